/*
 * Shows the user settings menu. onCreate inflates the layout, styles the window through
 * statusbarColor, and sends clicks on every row and on the back button to this activity's onClick.
 * onClick picks a screen by the clicked view's id and starts it; the edit-profile screen is
 * started for a result, and the back button finishes this activity.
 */
package com.peldavex.asha.settings;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.peldavex.asha.BaseFragment.MyBusinessOperations.MyBusinessBlockedUsersActivity;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;

public class UserSettings extends AppCompatActivity implements View.OnClickListener {

    private ConstraintLayout lyt_editProfile,lyt_NotifyPreference,lyt_changePassword,lyt_permission,lyt_blockedUsers,lyt_editAddress;

    private AppCompatImageButton back_arrow;
    /**
     * Request code passed with the edit-profile launch; it comes back with that screen's result.
     */
    private static final int EDIT_PROFILE_REQUEST_CODE = 1;
    
    Commonclass commonclass;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_settings);
        commonclass = new Commonclass(UserSettings.this);
        // Passes a white drawable so the window background behind the transparent status bar is
        // white.
        statusbarColor(getResources().getDrawable(R.drawable.bg_white));
        lyt_editProfile = findViewById(R.id.IdUserSettingEditLyt);
        lyt_NotifyPreference = findViewById(R.id.IdUserSettingNotifyLyt);
        lyt_changePassword = findViewById(R.id.IdUserSettingChangePasswordLyt);
        lyt_permission = findViewById(R.id.IdUserSettingPermissionLyt);
        lyt_blockedUsers = findViewById(R.id.IdUserSettingBlockedUserLyt);
        back_arrow = findViewById(R.id.IdUserSettingBackImg);
        lyt_editAddress = findViewById(R.id.IdUserSettingEditAddress);

        lyt_blockedUsers.setOnClickListener(this);
        lyt_editProfile.setOnClickListener(this);
        lyt_changePassword.setOnClickListener(this);
        lyt_permission.setOnClickListener(this);
        lyt_NotifyPreference.setOnClickListener(this);
        back_arrow.setOnClickListener(this);
        lyt_editAddress.setOnClickListener(this);
        // The weather row has no field; its id is matched directly in onClick.
        findViewById(R.id.IdUserSettingWeatherLyt).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Each case matches one of the ids registered in onCreate; a click on any other view does
        // nothing.
        switch (v.getId()) {

            case R.id.IdUserSettingEditLyt:
                startActivityForResult(new Intent(this, EditProfileActivity.class), EDIT_PROFILE_REQUEST_CODE);
                break;

            case R.id.IdUserSettingNotifyLyt:
                startActivity(new Intent(this, PushNotificationActivity.class));
                break;

            case R.id.IdUserSettingChangePasswordLyt:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;

            case R.id.IdUserSettingPermissionLyt:
                startActivity(new Intent(this, Permissions.class));
                break;

            case R.id.IdUserSettingBlockedUserLyt:
                Intent intent = new Intent(this, MyBusinessBlockedUsersActivity.class);
                // The blocked-users screen is the only one launched with an extra, the boolean
                // FromUserSetting set to true.
                intent.putExtra("FromUserSetting", true);
                startActivity(intent);
                break;

            case R.id.IdUserSettingEditAddress:
                startActivity(new Intent(this,EditAddressActivity.class));
                break;

            case R.id.IdUserSettingWeatherLyt:
                startActivity(new Intent(this, WeatherSettingsActivity.class));
                break;


            case R.id.IdUserSettingBackImg:
                finish();
                break;
        }
    }

    /**
     * Makes the status bar transparent over the given window background.
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take effect, and
     * FULLSCREEN is cleared so the bar is shown at all.
     */
    public void statusbarColor(Drawable drawable) {
        if (getWindow() != null) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
            // A null drawable leaves the current window background unchanged.
            if (drawable != null)
                getWindow().setBackgroundDrawable(drawable);
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.black));
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23 and turns the status bar icons
            // dark so they stay visible on a light background; setSystemUiVisibility replaces the
            // other visibility flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

}
