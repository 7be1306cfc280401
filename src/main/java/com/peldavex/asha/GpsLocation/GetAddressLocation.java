package com.peldavex.asha.GpsLocation;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.BaseFragment.pojo.LatLngPojos;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.SaveSharedPrefernce;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Listens to GPS fixes. For each fix it fetches up to 20 nearby regions and registers a 250 m
 * enter geofence around each, and it also reports the fix to the server.
 */
public class GetAddressLocation extends Service implements LocationListener,getAPIResponseFromCommonClass
{
    LocationManager loc_manager;
    Commonclass objCommon;
    public SaveSharedPrefernce objSharedPref;
    GeofencingClient geofencingClient;
    ArrayList<Geofence> geofenceList = new ArrayList<>();
    PendingIntent pendingIntent;
    @Override
    public void onCreate()
    {
        super.onCreate();
        objSharedPref = new SaveSharedPrefernce(getApplicationContext());
        objCommon = new Commonclass(getApplicationContext(),this);
        geofencingClient = LocationServices.getGeofencingClient(this);
        System.out.println("CHECK_SERVICE_CLASS");
    }
    public IBinder onBind(Intent arg0)
    {
        return null;
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        System.out.println("CHECK_SERVICE_CLASS onStartCommand");
        System.out.println("CHECK_ONSTART_COMMAND");
        getLocationService();
        return super.onStartCommand(intent, flags, startId);
    }
    private void getLocationService()
    {
        System.out.println("CHECK_SERVICE_CLASS getLocationService");
        loc_manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Returns without updates only when both fine and coarse location are denied.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
          return;
        }
        // The arguments are 0 ms minimum time and 1000 m minimum distance, so a fix arrives at
        // most once per kilometre moved.
        if(loc_manager!=null)
            loc_manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 1000, this);
    }
    @Override
    public void onLocationChanged(Location location)
    {
        System.out.println("CHECK_LOC_SERVICE 5");
        System.out.println("Latitude:"+location.getLatitude()+", Longitude:"+location.getLongitude());
        if(objCommon !=null && objCommon.checkNetworkConnection())
        {
            // Stores the base URL when missing so the calls below have one.
            if (objCommon.objSharedPref !=null && objCommon.objSharedPref.getSavedSharedPrefenceString("appURL")==null)
            {
                objSharedPref.saveAStringToSharedPrefernce("appURL",  getResources().getString(R.string.BaseUrl));
            }
            Map<String,Object> params = new HashMap<>();
            params.put("limit","20");
            params.put("latitude" , location.getLatitude());
            params.put("longitude",location.getLongitude());
            params.put("type","regions");
            // The response is handled in interfaceAPIPassResponse under "app/dropdowns", which
            // rebuilds the geofences.
            objCommon.connectAPI("app/dropdowns", params, "POST","normal", false, false, "deal");

            Map<String,Object> params1 = new HashMap<>();
            params1.put("latitude" , location.getLatitude());
            params1.put("longitude",location.getLongitude());
            // The response to this call is only printed.
            objCommon.connectAPI("app/significat/change", params1, "POST","normal", false, false, "nearby");
        }
    }
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
    @Override
    public void onDestroy()
    {
        System.out.println("CHECK_SERVICE_CLASS onDestroy");
        if (loc_manager != null) loc_manager.removeUpdates(this);
        super.onDestroy();
        // Broadcasts a restart action whenever the service is destroyed.
        startBroadcasting();
    }
    @SuppressWarnings("MissingPermission")
    public void startBroadcasting()
    {
        sendBroadcast(new Intent("com.peldavex.com.appadia.asha.GpsLocation.RestartBeaconService"));
    }
    @Override
    public void interfaceAPIPassResponse(JSONObject jsonObject, Boolean isSuccess, String apiName, Boolean isNormalUrl, Boolean isStore, String isNearBy)
    {
        if(apiName.equals("app/dropdowns"))
        {
            System.out.println("Location GEO FENCE ADDED gobi : "+jsonObject.toString());
            Type type = new TypeToken<LatLngPojos>() {}.getType();
            LatLngPojos regionPojos = new Gson().fromJson(jsonObject.toString(),type);
            if (regionPojos != null && regionPojos.getData() != null && regionPojos.getData().size() > 0)
            {
                System.out.println("Location GEO 1");
                // Clear previously built geofences
                if(geofenceList.size()>0)
                {
                    geofenceList.removeAll(geofenceList);
                    if(pendingIntent != null)
                    {
                        System.out.println("Location GEO 2");
                    }
                }
                for(int i=0;i<regionPojos.getData().size();i++)
                {
                    // The request id packs "id,latitude,longitude", and the job service splits it
                    // back on commas expecting exactly three parts. Each geofence is a 250 m
                    // circle that never expires and reports enter only.
                    geofenceList.add(new Geofence.Builder()
                    .setRequestId(regionPojos.getData().get(i).getId()+","+regionPojos.getData().get(i).getLatitude()+","+regionPojos.getData().get(i).getLongitude())
                    .setExpirationDuration(Geofence.NEVER_EXPIRE).setCircularRegion(regionPojos.getData().get(i).getLatitude(),regionPojos.getData().get(i).getLongitude(), 250) .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER)
                        .build());
                }
                if(geofenceList != null && geofenceList.size() > 0)
                {
                    System.out.println("Location GEO 3");
                    System.out.println("Location GEO 4");
                    startGeofencing();
                }
            }
        }
        else if(apiName.equals("app/significat/change"))
        {
            System.out.println("CHECK_SIGNIFICANT_RESPONSE"+jsonObject.toString());
        }
        else if(apiName.equals("GetAPI"))
        {
            // Saves the server-provided apiURL. A missing data or apiURL field throws, and the
            // exception is only printed.
            if (isSuccess && jsonObject != null)
            {
                try
                {
                    System.out.println("CHECK_APP_OPEN 95");
                    objCommon.objSharedPref.saveAStringToSharedPrefernce("appURL",  jsonObject.getJSONObject("data").getString("apiURL"));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void interfaceToPassError(String errorMessage, String apiName)
    {

    }

    private void startGeofencing()
    {
        // Geofences need fine location, so without it nothing is registered.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            return;
        }
        if(geofencingClient != null)
        {
            geofencingClient.addGeofences(getGeofencingRequest(), getGeofencePendingIntent()).addOnSuccessListener(aVoid -> {
                System.out.println("Location GEO 5");
                System.out.println("ADDED SUCCESS");
                // A fresh request is built here just for logging.
                System.out.println("LOCATION_ID:" + getGeofencingRequest().getGeofences().toString());
            }).addOnFailureListener(e -> {
                System.out.println("ADDED FAILURE");
            });
        }
    }
    private GeofencingRequest getGeofencingRequest()
    {
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        // Fires enter at once for any geofence the device is already inside.
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);
        builder.addGeofences(geofenceList);
        return builder.build();
    }
    private PendingIntent getGeofencePendingIntent()
    {
        System.out.println("Location GEO 6");
        // The PendingIntent is cached so every addGeofences call targets the same broadcast.
        if (pendingIntent != null)
        {
            return pendingIntent;
        }
        Intent intent = new Intent(getApplicationContext(), GeofenceBroadcastReceiver.class);
        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }
    @Override
    public void onTaskRemoved(Intent rootIntent)
    {
        super.onTaskRemoved(rootIntent);
        // When the task is removed, a one-shot alarm restarts this service about 1 s later.
        // ELAPSED_REALTIME does not wake the device, so the restart can come later while the
        // device is asleep.
        Intent restartService = new Intent(getApplicationContext(),this.getClass());
        restartService.setAction("");
        PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1, restartService,PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        alarmService.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000, restartServicePendingIntent);
    }
}
