/*
 * Lets a signed-in user start a new feed item: the deal, event and news cards all open
 * TitleActivity with a "pad_type" value, and the post card opens AddFeedPostActivity. Setup runs
 * in a fixed order. getValues may close the screen first. declare then binds views, reads the
 * stored "user_detail" JSON and swaps between the menu and a login prompt. setLayouts runs last
 * and trims the menu for "golfer" users. Signed-out users see only the login prompt, whose log-in
 * text restarts MainActivity in a fresh task.
 */
package com.peldavex.asha.addfeed.addfeedseven;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.R;
import com.peldavex.asha.addfeed.AddFeedPostActivity;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.SaveSharedPrefernce;
import com.peldavex.asha.login.MainActivity;
import com.peldavex.asha.login.pojo.UserDetail;

import java.lang.reflect.Type;

public class AddFeedActivities extends AppCompatActivity implements View.OnClickListener {
    CardView deal_lyt, events_lyt, soical_lyt, news_lyt;
    Commonclass commonclass;
    SaveSharedPrefernce objSharedPref;
    View login_empty_view;

    AppCompatTextView txt_log_in, txt_empty_text;
    ScrollView lyt_add_feed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_feed);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setElevation(0);
        }

        // Order matters: setLayouts calls courseadminuser, which needs the commonclass created in
        // declare. finish() in getValues only schedules the close, so declare and setLayouts still
        // run afterwards.
        getValues();
        declare();
        setLayouts();
    }

    private void setLayouts() {
        // Golfer users lose the deal and event cards here, and declare has already hidden news for
        // them. That leaves them only the social post card.
        if (courseadminuser()) {
            deal_lyt.setVisibility(View.GONE);
            events_lyt.setVisibility(View.GONE);
        }
    }

    private void getValues() {
        // Any non-null "feed" string extra closes this screen straight away, whatever its value.
        if(getIntent()!=null && getIntent().getExtras()!=null && getIntent().getExtras().getString("feed")!=null)
            finish();

    }

    private void declare() {
        commonclass = new Commonclass(this);
        objSharedPref = new SaveSharedPrefernce(getApplicationContext());
        commonclass.statusbarForWhiteScreen();
        lyt_add_feed = findViewById(R.id.Id_parent_add_feed);
        deal_lyt = findViewById(R.id.card_deal_btn);
        events_lyt = findViewById(R.id.new_event_view);
        soical_lyt = findViewById(R.id.post_layout);
        news_lyt = findViewById(R.id.new_news_view);
        // getUserType returns null when nothing is stored under "user_detail". In that case the
        // news card stays visible but never gets a click listener.
        if(getUserType()!=null) {
            if (getUserType().equals("golfer")) {
                news_lyt.setVisibility(View.GONE);
            } else {
                news_lyt.setOnClickListener(this);
            }
        }
        login_empty_view = findViewById(R.id.login_empty_view);
        txt_log_in = findViewById(R.id.txt_log_in);
        txt_log_in.setOnClickListener(this);
        txt_empty_text = findViewById(R.id.Id_empty_text);
        txt_empty_text.setText(getResources().getString(R.string.empty_post));
        AppCompatImageView img_back = findViewById(R.id.arrow_back);
        img_back.setOnClickListener(this);
        deal_lyt.setOnClickListener(this);
        events_lyt.setOnClickListener(this);
        soical_lyt.setOnClickListener(this);
        // The login check decides which of the two panes is shown. They are mutually exclusive:
        // either the empty login view or the scrolling menu.
        if (!commonclass.isLogin()) {
            login_empty_view.setVisibility(View.VISIBLE);
            lyt_add_feed.setVisibility(View.GONE);
        } else {
            login_empty_view.setVisibility(View.GONE);
            lyt_add_feed.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the user through commonclass.objSharedPref rather than this activity's own
     * objSharedPref. It returns true only when the stored user type is exactly "golfer". Any
     * missing link in the data → user → type chain gives false.
     */
    private boolean courseadminuser() {
        if(commonclass!= null && commonclass.objSharedPref!=null && commonclass.objSharedPref.getSavedSharedPrefenceString("user_detail")!=null){
            String jsonString = commonclass.objSharedPref.getSavedSharedPrefenceString("user_detail");
            Gson gson = new Gson();
            Type UserDetailBeanType = new TypeToken<UserDetail>() {
            }.getType();
            UserDetail user = gson.fromJson(jsonString, UserDetailBeanType);
            if(user.getData()!=null &&
                    user.getData().getUser()!=null &&
                    user.getData().getUser().getUserType()!=null){
                return user.getData().getUser().getUserType().equals("golfer");
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arrow_back:
                onBackPressed();
                break;
            case R.id.card_deal_btn:
                // params is static and shared with the later screens, so it is cleared first.
                // Otherwise date or time keys from an earlier flow would carry into the new item.
                // If params is null, TitleActivity opens without any "pad_type".
                if (TitleActivity.params != null) {
                    TitleActivity.params.clear();
                    TitleActivity.params.put("pad_type", "deal");
                }
                // Prints the current params map as JSON to standard output.
                System.out.println("CHECK_PARAMS 0: " + new Gson().toJson(TitleActivity.params));
                titleActivity();
                break;
            case R.id.new_event_view:
                if (TitleActivity.params != null) {
                    TitleActivity.params.clear();
                    TitleActivity.params.put("pad_type", "event");
                }
                System.out.println("CHECK_PARAMS 0 event: " + new Gson().toJson(TitleActivity.params));
                titleActivity();
                break;
            case R.id.new_news_view:
                if (TitleActivity.params != null) {
                    TitleActivity.params.clear();
                    TitleActivity.params.put("pad_type", "news");
                }
                titleActivity();
                break;
            case R.id.post_layout:
                Intent post = new Intent(this, AddFeedPostActivity.class);
                startActivity(post);
                break;
            case R.id.txt_log_in:
                Intent i = new Intent(this, MainActivity.class);
                // setFlags replaces any flags set before, then NEW_TASK and CLEAR_TASK are added.
                // Together these clear the existing task so MainActivity becomes its root.
                // finish() also closes this screen.
                i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
                break;
        }
    }
    private void titleActivity() {
        startActivity(new Intent(this, TitleActivity.class));
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * Uses this activity's objSharedPref, so it must run after declare assigns it. Gson returns
     * null for a null string, so a missing stored user gives a null result rather than an
     * exception.
     */
    private String getUserType() {
        String jsonString = objSharedPref.getSavedSharedPrefenceString("user_detail");
        Gson gson = new Gson();
        Type UserDetailBeanType = new TypeToken<UserDetail>() {
        }.getType();
        UserDetail user = gson.fromJson(jsonString, UserDetailBeanType);
        if (user != null && user.getData() != null && user.getData().getUser() != null) {
            return user.getData().getUser().getUserType();
        }
        return null;
    }
}
