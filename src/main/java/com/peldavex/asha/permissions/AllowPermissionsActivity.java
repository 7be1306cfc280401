/*
 * Shows one checkbox each for location, contacts and notifications, ticks each to match the
 * current grant or notification state, and turns a user's tick into a runtime permission request
 * or a jump to a system settings screen. The isUserEvent flag separates user taps from
 * programmatic setChecked calls. It stays false while onCreate syncs the boxes and while
 * onRequestPermissionsResult re-syncs them, so those updates reach onCheckedChanged without
 * launching anything. onCreate also asks for external storage write access straight away.
 */
package com.peldavex.asha.permissions;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.SaveSharedPrefernce;

public class AllowPermissionsActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Request code shared by the storage request in onCreate and the location request, so a result
     * under this code re-syncs the location box whichever of the two asked.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 1;
    /**
     * Request code used for the contacts request; its result re-syncs the contacts box.
     */
    private final int REQUEST_CODE_ASK_LOCATION_RESULT = 100;
    public static String gpslatitude, gpslongitude;
    private AppCompatCheckBox checkBox_contact, checkBox_loc, checkBox_push;
    private Boolean gotLatitudeAndLongitude = false, istouched = false;
    private AppCompatButton btn_continue;
    private AppCompatTextView btn_notnow;
    private FusedLocationProviderClient fusedLocationClient;
    Commonclass objCommon;
    SaveSharedPrefernce objSharedPref;
    Boolean onActivity = false, isUserEvent = false;
    /**
     * Only the first entry, coarse location, is checked to decide whether location is granted, but
     * both entries are requested together.
     */
    private String[] mPermission = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, };
    private String[] mCantactPermission = new String[]{Manifest.permission.READ_CONTACTS};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allow_permissions);

        checkBox_contact = findViewById(R.id.checkbox_contact);
        checkBox_loc = findViewById(R.id.checkbox_loc);
        checkBox_push = findViewById(R.id.checkbox_notification);
        btn_continue = findViewById(R.id.btn_permission_continue);
        btn_notnow = findViewById(R.id.btn_permission_notnow);
        objCommon = new Commonclass(AllowPermissionsActivity.this);

        // Listeners are attached before the boxes are synced below. setChecked fires them only
        // when the state actually changes, and isUserEvent is still false here, so
        // onCheckedChanged ignores this sync.
        checkBox_loc.setOnCheckedChangeListener(this);
        checkBox_push.setOnCheckedChangeListener(this);
        checkBox_contact.setOnCheckedChangeListener(this);


        //Push notification permission check

        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            checkBox_push.setChecked(true);
        } else {
            checkBox_push.setChecked(false);

        }

        //location permission

        if (ActivityCompat.checkSelfPermission(this, mPermission[0]) == PackageManager.PERMISSION_GRANTED) {
            checkBox_loc.setChecked(true);
        } else {
            checkBox_loc.setChecked(false);

        }

        //contact permission

        if (ActivityCompat.checkSelfPermission(this, mCantactPermission[0]) == PackageManager.PERMISSION_GRANTED) {
            checkBox_contact.setChecked(true);
        } else {
            checkBox_contact.setChecked(false);
        }

        //write storage permission

        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
        // From here on checkbox changes count as user actions; the storage dialog requested just
        // above answers later through onRequestPermissionsResult.
        isUserEvent = true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_permission_continue:
                break;

            case R.id.btn_permission_notnow:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // The cast holds because all three views given this listener in onCreate are
        // AppCompatCheckBox.
        AppCompatCheckBox checkBox = (AppCompatCheckBox) buttonView;

        if (isUserEvent) {

            switch (checkBox.getId()) {
                case R.id.checkbox_loc:
                    // Unticking location or contacts sends no request; only a tick does.
                    if (checkBox_loc.isChecked()) {

                        //Location

                        if (ActivityCompat.checkSelfPermission(this, mPermission[0]) != PackageManager.PERMISSION_GRANTED) {
                            // When coarse location is not granted, both coarse and fine are
                            // requested, and the answer arrives under code 1, which re-syncs this
                            // box.
                            ActivityCompat.requestPermissions(this, mPermission,  REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);

                        } else {
                            // Permission is already granted, so the tick opens the device location
                            // settings screen instead, where location itself can be switched on.
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                        }
                    }

                    break;

                case R.id.checkbox_contact:
                    if (checkBox_contact.isChecked()) {

                        //Contact

                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(this, mCantactPermission, REQUEST_CODE_ASK_LOCATION_RESULT);

                        }
                    }

                    break;

                // Unlike the other two boxes, this case runs on both tick and untick: any user
                // change opens the app's notification settings, passing the package name and a
                // channel id.
                case R.id.checkbox_notification:
                    //Notification Push

                    Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);

                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, getApplicationContext().getPackageName());
                    intent.putExtra(Settings.EXTRA_CHANNEL_ID, "Asha Notification");

                    startActivity(intent);
                    break;
            }

            // Shown after every user-driven change, including ones that led to no request.
            Toast.makeText(AllowPermissionsActivity.this, " User Event ", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Bring the boxes back in line with the actual grant state without treating it as a user change.
        isUserEvent = false;
        if (requestCode == REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS) {
            // Example: the user denies location, checkSelfPermission is not GRANTED, and the box
            // is set back to unticked; with isUserEvent false that untick triggers nothing.
            checkBox_loc.setChecked(ActivityCompat.checkSelfPermission(this, mPermission[0]) == PackageManager.PERMISSION_GRANTED);
        } else if (requestCode == REQUEST_CODE_ASK_LOCATION_RESULT) {
            checkBox_contact.setChecked(ActivityCompat.checkSelfPermission(this, mCantactPermission[0]) == PackageManager.PERMISSION_GRANTED);
        }
        isUserEvent = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
