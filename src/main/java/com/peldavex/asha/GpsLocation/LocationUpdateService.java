package com.peldavex.asha.GpsLocation;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.commonclass.Commonclass;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Requests network and GPS updates and posts each fix with non-zero coordinates to the course
 * location notification endpoint three times.
 */
public class LocationUpdateService extends Service implements getAPIResponseFromCommonClass
{

    private Commonclass commonclass;
    public LocationManager locationManager;
    public MyLocationListener listener;
    public static final String TAG = "LOC_SERVICE";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate()
    {
        Log.i(TAG, "onCreate: STARTED ");
        commonclass= new Commonclass(this);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        listener = new MyLocationListener();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // No location permission: no updates are requested
            return;
        }
        // Uses a 4000 ms minimum interval with no distance limit for each of the two providers, so
        // fixes can arrive from both within one interval.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,4000,0,listener);
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,4000,0,listener);
    }


    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void onDestroy()
    {
        if (locationManager != null && listener != null) {
            locationManager.removeUpdates(listener);
        }
        super.onDestroy();
    }

    public class MyLocationListener implements LocationListener
    {

        @Override
        public void onLocationChanged(Location location) {
            // Shows a toast for every fix received.
            Toast.makeText(getApplicationContext(),"Location Changed",Toast.LENGTH_SHORT).show();
            Log.i(TAG, "Location changed " + location.getLatitude());
            // Fixes with exactly 0.0 latitude or longitude are skipped.
            if(location !=null && location.getLatitude() != 0.0 && location.getLongitude() != 0.0)
            {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();

                // The same map is changed between calls, so the three requests carry type
                // golfcourse, then type store, then no type. connectAPI receives the same map
                // instance each time.
                Map<String,Object> params = new HashMap<>();
                params.put("type", "golfcourse");
                params.put("latitude", latitude);
                params.put("longitude",longitude);

                commonclass.connectAPI("app/course/location/notification",params,"POST","normal",false,false,"");


                params.put("type","store");
                commonclass.connectAPI("app/course/location/notification",params,"POST","normal",false,false,"");

                params.remove("type");
                commonclass.connectAPI("app/course/location/notification",params,"POST","normal",false,false,"");


            }
        }
        @Override
        public void onProviderDisabled(String provider) {
            Toast.makeText(getApplicationContext(),"Gps Disabled",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onProviderEnabled(String provider) {
            Toast.makeText(getApplicationContext(),"Gps Enabled",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras)
        {

        }
    }
    @Override
    public void interfaceAPIPassResponse(JSONObject jsonObject, Boolean aBoolean, String apiName, Boolean isStore, Boolean isNearby, String apiNameHeader) {

    }

    @Override
    public void interfaceToPassError(String errorMsg, String apiName) {

    }
}
