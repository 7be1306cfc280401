/*
 * Onboarding step that starts background location work only if the user agrees, then always moves
 * on to the feed. onCreate must inflate the layout before Description() runs, because
 * Description() looks up both buttons in that layout and registers this activity as their click
 * listener. The allow button starts two services, GetAddressLocation and LocationUpdateService.
 * Both buttons then share the same navigation, so the choice affects only which services run.
 */
package com.peldavex.asha.permissions;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.peldavex.asha.GpsLocation.GetAddressLocation;
import com.peldavex.asha.GpsLocation.LocationUpdateService;
import com.peldavex.asha.R;
import com.peldavex.asha.baseActivity.FeedActivity;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.SaveSharedPrefernce;

/**
 * Screen offering to start the GetAddressLocation service. Opening it records "Five" as the
 * current "screen" preference. Either button then opens the feed.
 */
public class AllowBluetooth extends AppCompatActivity implements View.OnClickListener {

    AppCompatButton AllowBluetooth;
    AppCompatButton btnNotnow;
    public static Boolean bluetooth_notnow = false;
    Commonclass commonclass;
    public SaveSharedPrefernce objSharedPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allow_bluetooth);

        Description();
    }

    private void Description() {
        commonclass = new Commonclass(this);
        objSharedPref = new SaveSharedPrefernce(getApplicationContext());
        objSharedPref.saveAStringToSharedPrefernce("screen", "Five");
        AllowBluetooth = findViewById(R.id.AllowBluetooth);
        AllowBluetooth.setOnClickListener(this);
        btnNotnow = findViewById(R.id.btnNotnow);
        btnNotnow.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.AllowBluetooth:
                // Both services are started with the application context. Started services keep
                // running until stopped, so they outlive this activity, which finishes a few lines
                // later.
                startService(new Intent(getApplicationContext(), GetAddressLocation.class));
                startService(new Intent(getApplicationContext(), LocationUpdateService.class));
                break;

            // Declining starts nothing. Control falls through to the same navigation the allow
            // button uses.
            case R.id.btnNotnow:
                break;

        }
        // Either answer ends the onboarding on the feed.
        startActivity(new Intent(getApplicationContext(), FeedActivity.class));
        // Finishing takes this screen off the back stack, so pressing back on the feed does not
        // return here.
        finish();
    }


    private boolean isMyServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (GetAddressLocation.class.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
