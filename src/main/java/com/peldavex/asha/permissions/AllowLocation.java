/*
 * Runs the onboarding permission flow as a chain of asynchronous callbacks. Continue enters
 * marshmelowPermission: its location request answers in onRequestPermissionsResult, and its trips
 * to the system location settings come back in onActivityResult, where GPS and high accuracy are
 * checked again before LocationGet runs. LocationGet starts a cached fused-provider lookup and one
 * fresh LocationManager fix, and the shared gotLatitudeAndLongitude flag lets only the first fix
 * to arrive store coordinates. Contacts are asked for after the location step, and
 * isContactCheckNeed keeps onClick from asking at the same time once the location flow has set it
 * to false. The result callbacks write "false" to "Loc_Permission" when location fails, which
 * makes the next Continue show a warning toast.
 */
package com.peldavex.asha.permissions;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.snackbar.Snackbar;
import com.peldavex.asha.R;
import com.peldavex.asha.baseActivity.FeedActivity;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.DBHelperClass;
import com.peldavex.asha.commonclass.SaveSharedPrefernce;

/**
 * Permission screen with contacts, location and notification checkboxes. Continue asks for
 * location, then contacts, and ends on FeedActivity, or after a fix or "Not now" on the push
 * screen for a logged-in user. Opening it
 * records "Three" as the current "screen".
 */
public class AllowLocation extends AppCompatActivity implements View.OnClickListener, LocationListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Request codes: 1 is the location permission prompt, 100 is the return from location settings
     * and also the contacts prompts sent from onActivityResult, and 101 is the contacts prompt
     * sent everywhere else.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 1;
    private final int REQUEST_CODE_ASK_LOCATION_RESULT = 100;
    private final int REQUEST_CODE_ASK_CONTACTS_PERMISSION = 101;

    /**
     * Armed by the first back press and cleared 2000 ms later, so only a second press inside that
     * window leaves the screen.
     */
    private boolean doubleBackToExitPressedOnce = false;

    public SaveSharedPrefernce objSharedPref;
    /**
     * Index 0, coarse location, is the entry the code tests with checkSelfPermission and reads
     * from grantResults[0].
     */
    private String[] mPermission = new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Used both to request the single fresh fix and to cancel it in onLocationChanged, onPause and
     * onDestroy.
     */
    private LocationManager manager;
    /**
     * Shared by the fused success callback and onLocationChanged, and reset to false by each
     * LocationGet call. Whichever source sees it false first stores the coordinates, and the other
     * only checks it.
     */
    private Boolean gotLatitudeAndLongitude = false;
    private Boolean isUserEvent = false;
    /**
     * Starts true. It is set to false whenever the location flow has either asked for contacts
     * itself or handed the user to permission or settings screens, so onClick then skips its own
     * contacts prompt.
     */
    private Boolean isContactCheckNeed = true;

    private AppCompatCheckBox checkBox_contact, checkBox_loc, checkBox_push;
    private AppCompatButton btn_continue;
    private AppCompatTextView btn_notnow;
    private String[] mCantactPermission = new String[]{android.Manifest.permission.READ_CONTACTS};
    Commonclass commonclass;
    DBHelperClass dbHelperClass;
    private FusedLocationProviderClient fusedLocationClient;
    String gpslatitude, gpslongitude;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allow_permissions);

        commonclass = new Commonclass(this);
        dbHelperClass = new DBHelperClass(this);
        objSharedPref = new SaveSharedPrefernce(this);
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        objSharedPref.saveAStringToSharedPrefernce("screen", "Three");
        checkBox_contact = findViewById(R.id.checkbox_contact);
        checkBox_loc = findViewById(R.id.checkbox_loc);
        checkBox_push = findViewById(R.id.checkbox_notification);
        btn_continue = findViewById(R.id.btn_permission_continue);
        btn_notnow = findViewById(R.id.btn_permission_notnow);
        btn_continue.setOnClickListener(this);
        btn_notnow.setOnClickListener(this);
        checkBox_loc.setOnCheckedChangeListener(this);
        checkBox_push.setOnCheckedChangeListener(this);
        checkBox_contact.setOnCheckedChangeListener(this);

        // All three boxes start checked, so Continue asks for everything unless the user unchecks
        // a box first.
        checkBox_push.setChecked(true);
        checkBox_loc.setChecked(true);
        checkBox_contact.setChecked(true);
        isUserEvent = true;
        if (commonclass != null)
            commonclass.statusbarTransparent();

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        AppCompatCheckBox compoundButton1 = (AppCompatCheckBox) compoundButton;
    }

    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Snackbar.make(findViewById(R.id.permissionParent), "Press BACK again to Exit", Snackbar.LENGTH_SHORT).show();

        // Created on the UI thread, this Handler posts the reset back to the main looper after
        // 2000 ms.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {


        // Answer to the location prompt sent by marshmelowPermission.
        if (requestCode == REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS) {
            if (grantResults.length > 0) {
                // grantResults[0] is ACCESS_COARSE_LOCATION, because it is listed first in
                // mPermission. The fine-location result is not read here.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission alone is not enough. GPS must be on and the high-accuracy mode
                    // selected before any fix is requested.
                    if (commonclass.checkifGPSOn()) {
                        if (commonclass.checkIfHighAccuracy()) {
                            // This starts the lookups, and the contacts step follows right away
                            // without waiting for a fix.
                            LocationGet();
                            if (checkBox_contact.isChecked()) {
                                if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                                    isContactCheckNeed = false;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                        requestPermissions(mCantactPermission, REQUEST_CODE_ASK_CONTACTS_PERMISSION);
                                    else
                                        ActivityCompat.requestPermissions(AllowLocation.this, mCantactPermission, REQUEST_CODE_ASK_CONTACTS_PERMISSION);
                                } else {
                                    startActivity(new Intent(this, FeedActivity.class));
                                    finish();
                                }
                            } else {
                                startActivity(new Intent(this, FeedActivity.class));
                                finish();
                            }
                        } else {
                            // The saved "false" makes the next Continue warn the user. The spinner
                            // is hidden before the user leaves for settings, and the return is
                            // handled in onActivityResult under code 100.
                            if (commonclass != null) {
                                if (commonclass.objSharedPref != null)
                                    commonclass.objSharedPref.saveAStringToSharedPrefernce("Loc_Permission", "false");
                                if (commonclass.isLoading())
                                    commonclass.hideLoading();
                            }
                            Toast.makeText(AllowLocation.this, "Please select High accuracy method", Toast.LENGTH_LONG).show();
                            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_CODE_ASK_LOCATION_RESULT);
                        }
                    } else {
                        // GPS is off. The same failure marker is saved and the user is sent to the
                        // location settings, without the accuracy toast.
                        if (commonclass != null) {
                            if (commonclass.objSharedPref != null)
                                commonclass.objSharedPref.saveAStringToSharedPrefernce("Loc_Permission", "false");
                            if (commonclass.isLoading())
                                commonclass.hideLoading();
                        }
                        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_CODE_ASK_LOCATION_RESULT);
                    }

                } else {
                    if (commonclass != null) {
                        if (commonclass.objSharedPref != null)
                            commonclass.objSharedPref.saveAStringToSharedPrefernce("Loc_Permission", "false");
                        if (commonclass.isLoading())
                            commonclass.hideLoading();
                    }
                    if (checkBox_contact.isChecked()) {
                        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                            isContactCheckNeed = false;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                requestPermissions(mCantactPermission, REQUEST_CODE_ASK_CONTACTS_PERMISSION);
                            else
                                ActivityCompat.requestPermissions(AllowLocation.this, mCantactPermission, REQUEST_CODE_ASK_CONTACTS_PERMISSION);
                        } else {
                            startActivity(new Intent(this, FeedActivity.class));
                            finish();
                        }
                    } else {
                        startActivity(new Intent(this, FeedActivity.class));
                        finish();
                    }
                }
            } else {
                // An empty grantResults array means the prompt was interrupted, and that case is
                // treated the same as a denial.
                if (commonclass != null) {
                    if (commonclass.objSharedPref != null)
                        commonclass.objSharedPref.saveAStringToSharedPrefernce("Loc_Permission", "false");
                    if (commonclass.isLoading())
                        commonclass.hideLoading();
                }
                if (checkBox_contact.isChecked()) {
                    if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                        isContactCheckNeed = false;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                            requestPermissions(mCantactPermission, REQUEST_CODE_ASK_CONTACTS_PERMISSION);
                        else
                            ActivityCompat.requestPermissions(AllowLocation.this, mCantactPermission, REQUEST_CODE_ASK_CONTACTS_PERMISSION);
                    } else {
                        startActivity(new Intent(this, FeedActivity.class));
                        finish();
                    }
                } else {
                    startActivity(new Intent(this, FeedActivity.class));
                    finish();
                }
            }
        } else if (requestCode == REQUEST_CODE_ASK_CONTACTS_PERMISSION) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(this, FeedActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(this, FeedActivity.class));
                    finish();
                }
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            if (checkBox_contact.isChecked()) {
                if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    isContactCheckNeed = false;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        requestPermissions(mCantactPermission, REQUEST_CODE_ASK_CONTACTS_PERMISSION);
                    else
                        ActivityCompat.requestPermissions(AllowLocation.this, mCantactPermission, REQUEST_CODE_ASK_CONTACTS_PERMISSION);
                } else {
                    startActivity(new Intent(this, FeedActivity.class));
                    finish();
                }
            } else {
                startActivity(new Intent(this, FeedActivity.class));
                finish();
            }
        }
    }

    /**
     * "Not now" performs the same reset as a successful location fix, without asking for anything.
     * It sets firstTime to true, drops the cached STORE_CATEGORIES and truncates "isFrom".
     * Both then lead a logged-in user on to the push screen, anyone else to the feed.
     */
    private void setNotNowLocation() {
        System.out.println("check");
        // Same state reset as a successful fix in LocationGet and onLocationChanged. Any change to
        // one copy needs the same change in the others.
        commonclass.objSharedPref.saveABoolean("firstTime", true);
        if (commonclass.objSharedPref.getSavedSharedPrefenceString("STORE_CATEGORIES") != null) {
            commonclass.objSharedPref.removeSharedPrefernceValue("STORE_CATEGORIES");
        }
        if (dbHelperClass != null) {
            dbHelperClass.openDatabase();
            dbHelperClass.truncateDB("isFrom");
        }
        startActivity(new Intent(this, commonclass.isLogin() ? AllowPushNotifications.class : FeedActivity.class));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("CHECK_RESULT_CODE:" + resultCode + "REQUEST_CODE:" + requestCode);
        // Only the return from the location settings screen, started under code 100, re-runs the
        // GPS and accuracy checks.
        if (requestCode == REQUEST_CODE_ASK_LOCATION_RESULT) {
            if (commonclass != null) {
                if (commonclass.checkifGPSOn()) {
                    if (commonclass.checkIfHighAccuracy()) {
                        // No navigation happens here when contacts need no prompt.
                        // onLocationChanged moves on once the fresh fix arrives.
                        LocationGet();
                        if (checkBox_contact.isChecked()) {
                            if (checkBox_contact.isChecked() && ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                                // Sent under code 100 rather than 101, so the answer is handled in
                                // the final else branch of onRequestPermissionsResult.
                                ActivityCompat.requestPermissions(this, mCantactPermission, REQUEST_CODE_ASK_LOCATION_RESULT);
                            }
                        }
                    } else {
                        // Accuracy is still not high, so the user is sent back to settings. Each
                        // return re-enters this branch until the mode is changed.
                        if (commonclass != null && commonclass.objSharedPref != null)
                            commonclass.objSharedPref.saveAStringToSharedPrefernce("Loc_Permission", "false");
                        Toast.makeText(this, "This app needs High Accuracy Location method", Toast.LENGTH_LONG).show();
                        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_CODE_ASK_LOCATION_RESULT);
                    }
                } else {
                    // GPS is still off after returning from settings. Location is given up, and
                    // the flow continues with contacts or the feed.
                    if (commonclass != null && commonclass.objSharedPref != null)
                        commonclass.objSharedPref.saveAStringToSharedPrefernce("Loc_Permission", "false");
                    if (checkBox_contact.isChecked() && checkBox_contact.isChecked() && ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, mCantactPermission, REQUEST_CODE_ASK_LOCATION_RESULT);

                    } else {
                        if (commonclass.isLoading())
                            commonclass.hideLoading();
                        startActivity(new Intent(this, FeedActivity.class));
                        finish();
                    }
                }
            } else {
                if (checkBox_contact.isChecked() && ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, mCantactPermission, REQUEST_CODE_ASK_LOCATION_RESULT);
                }

            }
        } else {
            // Returns from any other request code only lead to the contacts prompt, if it is still
            // needed.
            if (checkBox_contact.isChecked() && ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, mCantactPermission, REQUEST_CODE_ASK_LOCATION_RESULT);
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_permission_continue:
                // Location is handled first. The spinner shown here is hidden by a fix callback or
                // by the failure paths in the result callbacks.
                if (checkBox_loc.isChecked()) {
                    if (commonclass != null) {
                        if (!commonclass.isLoading())
                            commonclass.showLoading();
                    }
                    // Without permission, marshmelowPermission sends the system prompt, and the
                    // answer arrives in onRequestPermissionsResult under code 1.
                    if (ActivityCompat.checkSelfPermission(this, mPermission[0]) != PackageManager.PERMISSION_GRANTED) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                            marshmelowPermission();
                    } else {
                        // The permission is already granted at this point. A stored "false" from
                        // an earlier GPS, accuracy or permission failure shows the toast and then
                        // tries again. A stored "true" or a missing value proceeds.
                        if (commonclass.objSharedPref.getSavedSharedPrefenceString("Loc_Permission") != null) {
                            if (commonclass.objSharedPref.getSavedSharedPrefenceString("Loc_Permission").equals("true")) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                    marshmelowPermission();
                            } else {
                                Toast.makeText(this, "Unable to access your location, Please allow the location permission in Asha app settings", Toast.LENGTH_LONG).show();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                    marshmelowPermission();
                            }
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                            marshmelowPermission();
                    }
                }
                // Skipped once the location flow has set the flag to false, since that flow asks
                // for contacts itself. Otherwise contacts are asked here at most once per screen
                // instance, because the flag is cleared before the prompt.
                if (isContactCheckNeed)
                    if (checkBox_contact.isChecked()) {
                        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                            isContactCheckNeed = false;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                requestPermissions(mCantactPermission, REQUEST_CODE_ASK_CONTACTS_PERMISSION);
                            else
                                ActivityCompat.requestPermissions(AllowLocation.this, mCantactPermission, REQUEST_CODE_ASK_CONTACTS_PERMISSION);
                        }
                    }

                // With location unchecked and contacts unchecked or already granted there is
                // nothing to ask, so the user goes straight to the feed.
                if (!checkBox_loc.isChecked() && (!checkBox_contact.isChecked() || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED)) {
                    startActivity(new Intent(this, FeedActivity.class));
                    finish();
                }
                break;
            case R.id.btn_permission_notnow:
                // Unlike Continue, this path asks for no permission at all.
                setNotNowLocation();
                break;

        }

    }


    /**
     * Either requests the location permission, or, when it is already held, checks GPS and
     * accuracy and then starts LocationGet or opens the settings screen. Exceptions are only
     * printed, so a failure leaves the user on this screen.
     */
    private void marshmelowPermission() {
        try {
            if (ActivityCompat.checkSelfPermission(this, mPermission[0]) != PackageManager.PERMISSION_GRANTED) { // if not permission has granted
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Cleared before the prompt, so the contacts block in onClick, which runs
                    // right after this call, does not prompt at the same time.
                    isContactCheckNeed = false;
                    requestPermissions(mPermission, REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                }
            } else {
                if (commonclass.checkifGPSOn()) {
                    if (commonclass.checkIfHighAccuracy()) {
                        LocationGet();
                        // Uses code 101, so the answer goes to the branch that ends on the feed.
                        if (checkBox_contact.isChecked() && ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(this, mCantactPermission, REQUEST_CODE_ASK_CONTACTS_PERMISSION);
                        }
                    } else {
                        // The user leaves for settings. onActivityResult continues the flow,
                        // including the contacts prompt.
                        isContactCheckNeed = false;
                        Toast.makeText(this, "This app needs High Accuracy Location method", Toast.LENGTH_LONG).show();
                        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_CODE_ASK_LOCATION_RESULT);
                    }
                } else {
                    isContactCheckNeed = false;
                    startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_CODE_ASK_LOCATION_RESULT);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Resets the shared flag so that a new round of fixes can be stored, then starts both lookups
     * without waiting for either.
     */
    private void LocationGet() {
        gotLatitudeAndLongitude = false;
        // Returns only when neither fine nor coarse location is granted. Either one of them is
        // enough to continue.
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            System.out.println("ENTER FUSED LOCATION 1");
            return;
        } else {
            if (!commonclass.isLoading())
                commonclass.showLoading();
            // getLastLocation gives the cached fix and may give null when none is cached. In that
            // case this callback stores nothing and leaves the job to onLocationChanged.
            fusedLocationClient.getLastLocation()
                    .addOnSuccessListener(this, location -> {
                        // Example: the fresh fix arrives first, onLocationChanged sets the flag
                        // and stores its coordinates, and this cached result is then dropped here
                        // instead of overwriting them.
                        if (gotLatitudeAndLongitude) {
                            return;
                        }
                        System.out.println("ENTER FUSED LOCATION");
                        if (location == null)
                            return;
                        // This callback stores the fix and resets state but does not navigate.
                        // Navigation waits for onLocationChanged, which then finds the flag set
                        // and only moves on.
                        gotLatitudeAndLongitude = true;
                        gpslatitude = String.valueOf(location.getLatitude());
                        gpslongitude = String.valueOf(location.getLongitude());
                        if (gpslatitude != null) {
                            System.out.println("Latitude:" + gpslatitude + ", Longitude:" + gpslongitude);
                            objSharedPref.saveAStringToSharedPrefernce("Lattitude", gpslatitude);
                            objSharedPref.saveAStringToSharedPrefernce("longitude", gpslongitude);
                            objSharedPref.saveAStringToSharedPrefernce("Location", "Current Location");
                        }
                        this.commonclass.objSharedPref.saveABoolean("firstTime", true);
                        if (this.commonclass.objSharedPref.getSavedSharedPrefenceString("STORE_CATEGORIES") != null) {
                            this.commonclass.objSharedPref.removeSharedPrefernceValue("STORE_CATEGORIES");
                        }
                        if (dbHelperClass != null) {
                            dbHelperClass.openDatabase();
                            dbHelperClass.truncateDB("isFrom");
                        }
                        if (commonclass != null && commonclass.isLoading())
                            commonclass.hideLoading();
                    })
                    .addOnFailureListener(this, e -> {
                        Log.d("ERRPR", e.getMessage());
                    });
            // Also ask the location manager for one fresh fix
            boolean isNetworkEnabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            Criteria criteria = new Criteria();
            if (isNetworkEnabled) {
                criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            } else {
                criteria.setAccuracy(Criteria.ACCURACY_FINE);
            }
            // A null looper delivers the fix on the calling thread's looper, here the main thread,
            // to onLocationChanged on this activity.
            manager.requestSingleUpdate(criteria, this, null);
        }
    }

    /**
     * Unregisters first so no further fixes arrive. If the fused lookup already stored a fix, it
     * only moves on. Otherwise it stores this fix, performs the same reset and moves
     * on as "Not now" does.
     */
    @Override
    public void onLocationChanged(@NonNull Location location) {
        System.out.println("ENTER FUSED LOCATION 2");
        System.out.println("CHECK_ ON_LOCATION_CHANGED");
        manager.removeUpdates(this);
        if (gotLatitudeAndLongitude) {
            startActivity(new Intent(this, commonclass.isLogin() ? AllowPushNotifications.class : FeedActivity.class));
            finish();
            return;
        }
        gotLatitudeAndLongitude = true;
        // Coordinates are stored as decimal strings from the doubles, for example 12.9716 becomes
        // "12.9716", under the keys "Lattitude" and "longitude" exactly as spelled.
        gpslatitude = String.valueOf(location.getLatitude());
        gpslongitude = String.valueOf(location.getLongitude());
        if (gpslatitude != null) {
            System.out.println("Latitude:" + gpslatitude + ", Longitude:" + gpslongitude);
            objSharedPref.saveAStringToSharedPrefernce("Lattitude", gpslatitude);
            objSharedPref.saveAStringToSharedPrefernce("longitude", gpslongitude);
            objSharedPref.saveAStringToSharedPrefernce("Location", "Current Location");
        }
        this.commonclass.objSharedPref.saveABoolean("firstTime", true);
        if (this.commonclass.objSharedPref.getSavedSharedPrefenceString("STORE_CATEGORIES") != null) {
            this.commonclass.objSharedPref.removeSharedPrefernceValue("STORE_CATEGORIES");
        }
        if (dbHelperClass != null) {
            dbHelperClass.openDatabase();
            dbHelperClass.truncateDB("isFrom");
        }
        startActivity(new Intent(this, commonclass.isLogin() ? AllowPushNotifications.class : FeedActivity.class));
        if (commonclass != null && commonclass.isLoading())
            commonclass.hideLoading();
        finish();
    }

    /**
     * Provider status and on/off events are ignored. Only a delivered fix drives this screen.
     */
    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    /**
     * Cancels a pending single update whenever the screen is paused, so onLocationChanged cannot
     * run while another screen is in front. A later LocationGet call registers again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        LocationManager locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    /**
     * Removes the listener again on teardown so the location manager keeps no reference to this
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocationManager locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }
}
