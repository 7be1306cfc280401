/*
 * Screen with one switch that keeps the location permission, the device location setting and a
 * stored "Loc_Permission" flag in step. onCreate sets the switch from the current permission, GPS
 * and high-accuracy checks before it attaches the switch listener. A user toggle then leads to
 * marshmelowPermission, which opens either the runtime permission dialog (answered in
 * onRequestPermissionsResult) or the system location settings (answered in onActivityResult). When
 * permission is granted, GPS is on and the mode is high accuracy, LocationGet runs a fused
 * last-location lookup and a single LocationManager update in parallel. gotLatitudeAndLongitude
 * lets only the first result save coordinates and start the two location services, and onResume
 * retries after a denial recorded as "perm_denied".
 */
package com.peldavex.asha.settings;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.peldavex.asha.GpsLocation.GetAddressLocation;
import com.peldavex.asha.GpsLocation.LocationUpdateService;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.SaveSharedPrefernce;

public class Permissions extends AppCompatActivity implements LocationListener, CompoundButton.OnCheckedChangeListener {

    AppCompatImageButton arrow_back;
    Switch bluetoothswitch;
    Switch Locationswitch;
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult only handles results
     * with this value and hands all others to the superclass.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 1;
    Commonclass objCommon;
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Request code for the system location settings screen; onActivityResult re-reads the GPS and
     * accuracy state only for results carrying this code.
     */
    private final int REQUEST_CODE_ASK_LOCATION_RESULT = 100;
    /**
     * Set by whichever location path delivers first and never cleared, so one instance of this
     * screen saves coordinates and starts the services at most once.
     */
    private Boolean gotLatitudeAndLongitude = false;
    /**
     * Static, so the last fused fix stays at class level after this activity ends; only the fused
     * path in LocationGet writes these two, not onLocationChanged.
     */
    public static String gpslatitude;
    public static String gpslongitude;
    SaveSharedPrefernce objSharedPref;
    /**
     * Coarse first, fine second; every permission check in this class reads index 0, so the coarse
     * grant alone decides the branches, while the request asks for both.
     */
    private String[] mPermission = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Set by the touch listener and cleared when used; it lets the checked-change listener tell a
     * user flip apart from the setChecked calls this class makes itself.
     */
    private Boolean istouched = false;
    Boolean onActivity = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permissions);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        Locationswitch = findViewById(R.id.Locationswitch);
        statusbarColor(getResources().getDrawable(R.drawable.bg_white));
        objSharedPref = new SaveSharedPrefernce(this);
        objCommon = new Commonclass(this);
        // Initialize Fused Location
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        if(objCommon != null) {
            objCommon.statusbarForWhiteScreen();
        }
        // Remember that the switch was changed by the user rather than programmatically
        Locationswitch.setOnTouchListener((v, event) -> {
            istouched = true;
            return false;
        });

        AppCompatImageView arrow_back = findViewById(R.id.arrow_back);
        arrow_back.setImageResource(R.drawable.arrow_left);
        arrow_back.setOnClickListener(v -> finish());

        AppCompatTextView header = findViewById(R.id.header);
        header.setVisibility(View.GONE);
        AppCompatTextView header1 = findViewById(R.id.header1);
        header1.setVisibility(View.VISIBLE);
        header1.setText(getResources().getString(R.string.str_permission_title));
        header.setTextColor(getResources().getColor(R.color.black));

        // Initial sync: the switch is shown on only when coarse permission is held, GPS is on and
        // the mode is high accuracy; in every other case Loc_Permission is stored as "false".
        if (ActivityCompat.checkSelfPermission(this, mPermission[0])
                == PackageManager.PERMISSION_GRANTED) {
            if (objCommon.checkifGPSOn()) {
                if (objCommon.checkIfHighAccuracy()) {
                    Locationswitch.setChecked(true);
                    if (istouched) {
                        istouched = false;
                        if(objCommon != null && objCommon.objSharedPref != null) {
                            objCommon.objSharedPref.saveAStringToSharedPrefernce("Loc_Permission", "true");
                        }
                        LocationGet();
                    }
                } else {
                    if(objCommon != null && objCommon.objSharedPref != null) {
                        objCommon.objSharedPref.saveAStringToSharedPrefernce("Loc_Permission", "false");
                    }
                    Locationswitch.setChecked(false);

                }
            } else {
                if(objCommon != null && objCommon.objSharedPref != null) {
                    objCommon.objSharedPref.saveAStringToSharedPrefernce("Loc_Permission", "false");
                }
                Locationswitch.setChecked(false);

            }
        } else {
            if(objCommon != null && objCommon.objSharedPref != null) {
                objCommon.objSharedPref.saveAStringToSharedPrefernce("Loc_Permission", "false");
            }
            Locationswitch.setChecked(false);

        }


        // Attached only after the initial setChecked calls above, so those calls never reach this
        // listener.
        Locationswitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // isChecked is true if the switch is in the On position

            if (isChecked) {
                // Only a user flip goes further; when onActivityResult later calls
                // setChecked(true) on a switch that is off, the event arrives with istouched
                // already false and nothing happens.
                if (istouched) {
                    istouched = false;
                    // Runtime permission requests exist only from API 23; below that the switch
                    // simply stays on with no further checks.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        marshmelowPermission();
                    }
                }
            } else {
                // Turning the switch off cannot revoke the permission, so with permission held and
                // GPS on the user is sent to the system location settings, and onActivityResult
                // resets the switch from the real device state.
                if (ActivityCompat.checkSelfPermission(this, mPermission[0])
                        == PackageManager.PERMISSION_GRANTED) {
                    if (objCommon.checkifGPSOn()) {
                        Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(myIntent, REQUEST_CODE_ASK_LOCATION_RESULT);
                    } else {
                        if(objCommon != null && objCommon.objSharedPref != null) {
                            objCommon.objSharedPref.saveAStringToSharedPrefernce("Loc_Permission", "false");
                        }
                        Locationswitch.setChecked(false);

                    }
                } else {
                    if(objCommon != null && objCommon.objSharedPref != null) {
                        objCommon.objSharedPref.saveAStringToSharedPrefernce("Loc_Permission", "false");
                    }
                    Locationswitch.setChecked(false);

                }
            }
        });

    }


    /**
     * Runs after a user turns the switch on. Without coarse permission it shows the system dialog.
     * Otherwise it checks GPS and high accuracy and either fetches a location or opens the
     * location settings screen, whose result comes back through onActivityResult.
     */
    private void marshmelowPermission() {
        try {
            if (ActivityCompat.checkSelfPermission(this, mPermission[0])
                    != PackageManager.PERMISSION_GRANTED) {
                // Asks for both permissions at once; the answer arrives asynchronously in
                // onRequestPermissionsResult with request code 1.
                ActivityCompat.requestPermissions(this, mPermission, REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            } else {

                if (objCommon.checkifGPSOn()) {
                    if (objCommon.checkIfHighAccuracy()) {
                        Locationswitch.setChecked(true);
                        if(objCommon != null && objCommon.objSharedPref != null) {
                            objCommon.objSharedPref.saveAStringToSharedPrefernce("Loc_Permission", "true");
                        }
                        LocationGet();


                    } else {
                        if(objCommon != null && objCommon.objSharedPref != null) {
                            objCommon.objSharedPref.saveAStringToSharedPrefernce("Loc_Permission", "false");
                        }
                        Locationswitch.setChecked(false);
                        Toast.makeText(this, "This app needs High Accuracy Location method", Toast.LENGTH_LONG).show();
                        Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(myIntent, REQUEST_CODE_ASK_LOCATION_RESULT);
                    }
                } else {

                    Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(myIntent, REQUEST_CODE_ASK_LOCATION_RESULT);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not consulted; the switch and the stored flag are rebuilt from the GPS and
        // accuracy state read after the settings screen closes.
        if (requestCode == REQUEST_CODE_ASK_LOCATION_RESULT) {
            if(objCommon != null){
                if (objCommon.checkifGPSOn()) {
                    if (objCommon.checkIfHighAccuracy()) {
                        Locationswitch.setChecked(true);

                        if(objCommon != null && objCommon.objSharedPref != null) {
                            objCommon.objSharedPref.saveAStringToSharedPrefernce("Loc_Permission", "true");
                        }
                        LocationGet();

                    } else {
                        if(objCommon != null && objCommon.objSharedPref != null) {
                            objCommon.objSharedPref.saveAStringToSharedPrefernce("Loc_Permission", "false");
                        }
                        // When the switch was on, setChecked(false) fires the checked-change
                        // listener, which opens the settings screen itself if coarse permission is
                        // held and GPS is on. When it was already off no event fires, so the
                        // launch below is the only one.
                        boolean wasChecked = Locationswitch.isChecked();
                        Locationswitch.setChecked(false);

                        Toast.makeText(this, "This app needs High Accuracy Location method", Toast.LENGTH_LONG).show();
                        if (!wasChecked) {
                            Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(myIntent, REQUEST_CODE_ASK_LOCATION_RESULT);
                        }
                    }
                } else {

                    if(objCommon != null && objCommon.objSharedPref != null) {
                        objCommon.objSharedPref.saveAStringToSharedPrefernce("Loc_Permission", "false");
                    }
                    Locationswitch.setChecked(false);

                }
            }

        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // "perm_denied" set to "true" means the dialog can no longer be shown; coming back here
        // with the permission now granted clears that mark and continues with the GPS and accuracy
        // checks. The switch itself is not updated on this path.
        if (objSharedPref.getSavedSharedPrefenceString("perm_denied") != null
                && objSharedPref.getSavedSharedPrefenceString("perm_denied").equals("true")) {
            if (ActivityCompat.checkSelfPermission(this, mPermission[0])
                    == PackageManager.PERMISSION_GRANTED) {
                objSharedPref.saveAStringToSharedPrefernce("perm_denied", "false");
                if (objCommon.checkifGPSOn()) {
                    if (objCommon.checkIfHighAccuracy()) {
                        LocationGet();
                    } else {
                        Toast.makeText(this, "This app needs High Accuracy Location method", Toast.LENGTH_LONG).show();
                        Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(myIntent, REQUEST_CODE_ASK_LOCATION_RESULT);
                    }
                } else {


                    Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(myIntent, REQUEST_CODE_ASK_LOCATION_RESULT);
                }


            }

        }
    }


    @Override
    protected void onDestroy() {
        // Cancels the single update requested in LocationGet if it has not fired yet, so
        // onLocationChanged is not called on a destroyed activity.
        LocationManager mLocationManager = (LocationManager) (this.getSystemService(LOCATION_SERVICE));
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    /**
     * Called by requestSingleUpdate() in LocationGet(). Like the fused path, it starts
     * GetAddressLocation and LocationUpdateService; it also hides the loading view.
     */
    @Override
    public void onLocationChanged(@NonNull Location location) {
        // The fused lookup may have delivered first; the shared flag makes whichever path arrives
        // second return without writing anything.
        if (!gotLatitudeAndLongitude) {
            gotLatitudeAndLongitude = true;
            if (objSharedPref != null) {
                objSharedPref.saveAStringToSharedPrefernce("Loc_allowed", "true");
                startService(new Intent(getApplicationContext(), GetAddressLocation.class));
                startService(new Intent(getApplicationContext(), LocationUpdateService.class));
            }
            if(objCommon != null && objCommon.objSharedPref != null) {
                objCommon.objSharedPref.saveAStringToSharedPrefernce("Loc_Permission", "true");
            }
            // Stored as decimal strings under the keys "Lattitude" and "longitude", spelled
            // exactly as written, so readers must use the same keys; a latitude of 12.97 becomes
            // "12.97".
            objSharedPref.saveAStringToSharedPrefernce("Lattitude", String.valueOf(location.getLatitude()));
            objSharedPref.saveAStringToSharedPrefernce("longitude", String.valueOf(location.getLongitude()));
            objSharedPref.saveAStringToSharedPrefernce("Location", "Current Location");
            if(objCommon != null &&  objCommon.isLoading()) {
                objCommon.hideLoading();
            }

        }
    }


    /**
     * Empty: provider changes are not tracked through these callbacks; GPS and accuracy are
     * checked through Commonclass at each step instead.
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
     * Needs at least one of the fine or coarse permissions and returns without storing anything
     * when neither is held; then it starts the fused cached-location lookup and a one-shot
     * LocationManager request side by side.
     */
    private void LocationGet() {
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (fusedLocationClient != null) {
            fusedLocationClient.getLastLocation().addOnSuccessListener(this, location -> {
                if (!gotLatitudeAndLongitude) {
                    // getLastLocation can succeed with null when no fix is cached; the flag then
                    // stays false and the single update below can still supply the location.
                    if (location == null) return;
                    if(objCommon != null && objCommon.objSharedPref != null) {
                        objCommon.objSharedPref.saveAStringToSharedPrefernce("Loc_Permission", "true");
                    }
                    objSharedPref.saveAStringToSharedPrefernce("Loc_allowed", "true");
                    // The flag now keeps onLocationChanged out, so the services start here too.
                    startService(new Intent(getApplicationContext(), GetAddressLocation.class));
                    startService(new Intent(getApplicationContext(), LocationUpdateService.class));
                    gotLatitudeAndLongitude = true;
                    gpslatitude = String.valueOf(location.getLatitude());
                    gpslongitude = String.valueOf(location.getLongitude());
                    if (gpslatitude != null) {
                        objSharedPref.saveAStringToSharedPrefernce("Lattitude", gpslatitude);
                        objSharedPref.saveAStringToSharedPrefernce("longitude", gpslongitude);
                        objSharedPref.saveAStringToSharedPrefernce("Location", "Current Location");
                    }
                }
            }).addOnFailureListener(this, e -> {
                // A failure is only logged; the LocationManager request below is made either way,
                // since it does not depend on this callback.
                Log.d("ERRPR", e.getMessage());
            });

        }
        // Requested even when the fused client exists, so a fresh fix can still arrive when
        // nothing is cached; gotLatitudeAndLongitude decides which result is kept.
        LocationManager mLocationManager = (LocationManager) (this.getSystemService(LOCATION_SERVICE));

        if (mLocationManager != null) {

            boolean isNetworkLocationEnabled = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            Criteria criteria = new Criteria();
            // Coarse accuracy is requested when the network provider is enabled and fine accuracy
            // otherwise, and LocationManager picks a provider that matches the criteria.
            if (isNetworkLocationEnabled) {
                criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            } else {
                criteria.setAccuracy(Criteria.ACCURACY_FINE);
            }
            // A null looper delivers onLocationChanged on the calling thread's looper, the main
            // thread here; onDestroy cancels the request if it is still pending.
            mLocationManager.requestSingleUpdate(criteria, this, null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS: {
                if (grantResults.length > 0) {
                    // True after a plain denial that may be asked again; false with the permission
                    // still missing means the dialog will not appear again, which the last branch
                    // records as perm_denied.
                    boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]);
                    if (showRationale) {

                        if(objCommon != null && objCommon.objSharedPref != null) {
                            objCommon.objSharedPref.saveAStringToSharedPrefernce("Loc_Permission", "false");
                        }
                        Locationswitch.setChecked(false);

                    } else if (ActivityCompat.checkSelfPermission(this, permissions[0])
                            == PackageManager.PERMISSION_GRANTED) {
                        // Reached only when the coarse permission is already held; grantResults[0]
                        // is the answer for that same first entry.
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            //check if GPS is on
                            if (objCommon.checkifGPSOn()) {
                                // Set on as soon as GPS is on, even without high accuracy; in that
                                // case the settings screen opens and onActivityResult corrects the
                                // switch afterwards.
                                Locationswitch.setChecked(true);
                                if (objCommon.checkIfHighAccuracy()) {
                                    LocationGet();
                                } else {
                                    Toast.makeText(this, "This app needs High Accuracy Location method", Toast.LENGTH_LONG).show();
                                    Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivityForResult(myIntent, REQUEST_CODE_ASK_LOCATION_RESULT);
                                }
                            } else {
                                Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivityForResult(myIntent, REQUEST_CODE_ASK_LOCATION_RESULT);

                            }

                        } else {

                            if(objCommon != null && objCommon.objSharedPref != null) {
                                objCommon.objSharedPref.saveAStringToSharedPrefernce("Loc_Permission", "false");
                            }
                            Locationswitch.setChecked(false);

                        }
                    } else {

                        // Permission missing and no rationale to show: the request cannot be
                        // repeated, so perm_denied lets onResume pick up a grant made later.
                        if(objCommon != null && objCommon.objSharedPref != null) {
                            objCommon.objSharedPref.saveAStringToSharedPrefernce("Loc_Permission", "false");
                            objCommon.objSharedPref.saveAStringToSharedPrefernce("perm_denied", "true");
                        }
                        Locationswitch.setChecked(false);

                    }
                } else {

                    // An empty grantResults array means the request was interrupted, and it is
                    // treated like a denial.
                    if(objCommon != null && objCommon.objSharedPref != null) {
                        objCommon.objSharedPref.saveAStringToSharedPrefernce("Loc_Permission", "false");
                    }
                    Locationswitch.setChecked(false);

                }
            }
            break;
            default: {
                // Any other request code is left to the default handling of the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);

            }
        }
    }


    /**
     * Draws a transparent status bar over the given window background with a black navigation bar;
     * on API 23 and above the light status bar flag makes the status icons dark against the light
     * background.
     */
    public void statusbarColor(Drawable drawable) {
        if (getWindow() != null) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor and
            // setNavigationBarColor to take effect.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
            if (drawable != null) {
                getWindow().setBackgroundDrawable(drawable);
            }
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.black));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decorView = getWindow().getDecorView();
                // setSystemUiVisibility replaces all earlier visibility flags with this single
                // flag.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    /**
     * Empty: the switch uses the lambda listener set in onCreate, so no events reach this
     * interface method.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }
}
