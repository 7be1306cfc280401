/*
 * Hosts one of the deal, event or combined listing fragments in a full-screen container and titles
 * the toolbar to match. onCreate reads the "fromTag", "fromClass" and "courseId" extras and maps
 * the tag to a position. It then places the chosen fragment into R.id.Id_framg_login, passing the
 * class and course ids on as arguments. Only after that does it set up the toolbar, so the header
 * shows the title the switch picked.
 */
package com.peldavex.asha.shops;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.dealsFragments.ALLPads;
import com.peldavex.asha.dealsFragments.DealsPads;
import com.peldavex.asha.dealsFragments.EventsPads;

public class SeeAllPads extends AppCompatActivity {
    //Class Object Declaration
    DealsPads  objPads;
    EventsPads objPads1;
    /**
     * isfrom starts empty so the switch on it still runs when no "fromTag" extra is given.
     * strTitle starts empty and stays so when no title-setting case runs.
     */
    String     isfrom = "", strTitle = "";
    private String strCourseId   = null;
    private String strFromClass = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_all_pads);
        Commonclass commonclass = new Commonclass(SeeAllPads.this);
        commonclass.statusbarForWhiteScreen();


        // Get passed data from bundle
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("fromTag") != null) {
                isfrom = getIntent().getExtras().getString("fromTag");
            }
            if (getIntent().getExtras().getString("fromClass") != null) {
                strFromClass = getIntent().getExtras().getString("fromClass");
            }
            if (getIntent().getExtras().getString("courseId") != null) {
                strCourseId = getIntent().getExtras().getString("courseId");
            }
        }

        //Set Title
        int pos = -1;
        // Maps the caller's tag to a position. An unknown or missing tag leaves pos at -1, so no
        // case below matches, no fragment is added and the header gets the empty title.
        switch (isfrom) {
            case "All Pads":
                pos = 2;
                break;
            case "Deals":
                pos = 0;
                break;
            case "News & Events":
                pos = 1;
                break;
            case "Videos":
                pos = 3;
                break;
        }

        switch (pos) {
            case 0:
                strTitle = "Deals";
                DealsPads objDeals = new DealsPads();
                Bundle bundle1 = new Bundle();
                // Either value is null when its extra was absent, and it is forwarded as null to
                // the fragment.
                bundle1.putString("fromClass", strFromClass);
                bundle1.putString("courseId", strCourseId);
                objDeals.setArguments(bundle1);
                getSupportFragmentManager().beginTransaction().replace(R.id.Id_framg_login, objDeals).commit();
                break;
            case 1:
                strTitle = "News & Events";
                EventsPads objEvents = new EventsPads();
                Bundle bundle2 = new Bundle();
                bundle2.putString("fromClass", strFromClass);
                bundle2.putString("courseId", strCourseId);
                objEvents.setArguments(bundle2);
                getSupportFragmentManager().beginTransaction().replace(R.id.Id_framg_login, objEvents).commit();
                break;
            case 2:
                strTitle = "Nearby Deals & Events";
                ALLPads objallpads = new ALLPads();
                Bundle bundle3 = new Bundle();
                bundle3.putString("fromClass", strFromClass);
                bundle3.putString("courseId", strCourseId);
                objallpads.setArguments(bundle3);
                getSupportFragmentManager().beginTransaction().replace(R.id.Id_framg_login, objallpads).commit();
                break;
            case 3:
                // The "Videos" tag opens the events fragment with an empty argument bundle and
                // sets no title, so the header text stays the empty string.
                EventsPads objVideovaction = new EventsPads();
                objVideovaction.setArguments(new Bundle());
                getSupportFragmentManager().beginTransaction().replace(R.id.Id_framg_login, objVideovaction).commit();
                break;
        }

        // Must run after the switch because the header text is read from strTitle, which the
        // switch sets.
        declareToolbare();

    }

    private void declareToolbare() {
        //Declare Toolbar Items
        AppCompatImageView arrow_back = findViewById(R.id.arrow_back);
        AppCompatTextView  header     = findViewById(R.id.header);
        // The back arrow only finishes this activity and returns to whatever screen started it.
        arrow_back.setOnClickListener(view -> finish());
        header.setText(strTitle);

    }
}
