/*
 * Onboarding step that records itself as screen "Four", then lets the user accept or decline push
 * alerts by posting the choice to the server. Both buttons require a network connection. The
 * request goes through Commonclass, which was given this activity as its response listener. Only a
 * successful reply for the alert-status url moves on to the Bluetooth screen and closes this one.
 */
package com.peldavex.asha.permissions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.SaveSharedPrefernce;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AllowPushNotifications extends AppCompatActivity implements View.OnClickListener, getAPIResponseFromCommonClass {
    AppCompatButton AllowNotification;
    AppCompatButton btn_not_now;
    public SaveSharedPrefernce objSharedPref;
    Commonclass objcommon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allow_push_notifications);
        // Binds both buttons and sets this activity as their click listener.
        Description();

        // The second argument registers this activity to receive the API callbacks implemented
        // below.
        objcommon = new Commonclass(this, this);

        //saving the current onboarding screen
        objSharedPref = new SaveSharedPrefernce(getApplicationContext());
        objSharedPref.saveAStringToSharedPrefernce("screen", "Four");
    }

    private void Description() {
        AllowNotification = findViewById(R.id.AllowNotification);
        btn_not_now = findViewById(R.id.btnNotnow);
        btn_not_now.setOnClickListener(this);
        AllowNotification.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnNotnow:
                //declines push notifications

                if (objcommon.checkNetworkConnection()) {
                    toallowPush("no");
                } else {
                    Toast.makeText(this, "App needs data connection", Toast.LENGTH_LONG).show();

                }

                break;
            case R.id.AllowNotification:
                //allows push notifications

                if (objcommon.checkNetworkConnection()) {
                    toallowPush("yes");
                } else {
                    Toast.makeText(this, "App needs data connection", Toast.LENGTH_LONG).show();
                }

                break;

        }
    }

    //push allows or not api
    private void toallowPush(String status) {
        // Sends status "yes" or "no", with type fixed to "all".
        Map<String, Object> params = new HashMap<>();
        params.put("status", status);
        params.put("type", "all");

        // The loading indicator shown here is hidden in either callback, success or error.
        objcommon.showLoading();
        objcommon.connectAPI("app/alert/status", params, "POST", "normal", false, false, "push");

    }

    @Override
    public void interfaceAPIPassResponse(JSONObject response, Boolean isSuccess, String url, Boolean is_shownoportunity, Boolean is_logout, String flag) {
        if (objcommon.isLoading()) {
            objcommon.hideLoading();
        }
        // The url check limits navigation to replies for this request; a failed or null reply
        // leaves the user on this screen to tap again.
        if (isSuccess && response != null && url.equals("app/alert/status")) {
            startActivity(new Intent(getApplicationContext(), AllowBluetooth.class));
            finish();
        }
    }

    @Override
    public void interfaceToPassError(String error, String url) {
        // On error only the loader is hidden; no message is shown and the screen stays open.
        if (objcommon.isLoading()) {
            objcommon.hideLoading();
        }
    }
}
