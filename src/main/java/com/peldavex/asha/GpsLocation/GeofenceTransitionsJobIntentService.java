package com.peldavex.asha.GpsLocation;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.google.gson.Gson;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.BaseFragment.geofenc.GeofenceErrorMessages;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Handles geofence events. When a region is entered, it posts a location alert for the first
 * triggering geofence.
 */
public class GeofenceTransitionsJobIntentService extends JobIntentService implements getAPIResponseFromCommonClass
{

    /**
     * This job id must stay the same for every enqueue of this service class.
     */
    private static final int JOB_ID = 573;
    private static final String  TAG = "GeofenceTransitionsIS";
    @Override
    protected void onHandleWork(@NonNull Intent intent)
    {
        System.out.println("Location GEO 8");
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        // An error event is logged and then dropped.
        if (geofencingEvent.hasError())
        {
            String errorMessage = GeofenceErrorMessages.getErrorString(getApplicationContext(), geofencingEvent.getErrorCode());
            Log.e(TAG, errorMessage);
            return;
        }
        int geofenceTransition = geofencingEvent.getGeofenceTransition();
        System.out.println("Location GEO 81 INT"+geofenceTransition);
        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER)
        {
            System.out.println("Location GEO 9");
            List<Geofence> triggeringGeofences = geofencingEvent.getTriggeringGeofences();
            String geofenceTransitionDetails = getGeofenceTransitionDetails(getApplicationContext(), geofenceTransition, triggeringGeofences);
            System.out.println("CHECK_REQUEST_ID"+triggeringGeofences.toString());
            System.out.println("CHECK_REQUEST_ID "+geofenceTransitionDetails);
            Commonclass Ch_commons = new Commonclass(getApplicationContext(),this);
            // Makes sure a base URL is stored before the API call, falling back to the BaseUrl
            // resource when none is saved.
            if (Ch_commons.objSharedPref !=null && Ch_commons.objSharedPref.getSavedSharedPrefenceString("appURL")==null)
            {
                Ch_commons.objSharedPref.saveAStringToSharedPrefernce("appURL",  getResources().getString(R.string.BaseUrl));
            }
            if(Ch_commons.checkNetworkConnection())
            {
                // Only the first triggering geofence is reported, even when several fire together.
                String geofenceId = triggeringGeofences.get(0).getRequestId();
                // The request id is built as "id,latitude,longitude" in GetAddressLocation. For
                // example, "12,13.08,80.27" gives locationId 12.
                String[] check_split_values = geofenceId.split(",");
                List<String> items = Arrays.asList(geofenceId.split(","));
                System.out.println("check_split_values :"+items.size());
                Map<String, Object> params = new HashMap<>();
                // Any other number of parts sends only type "location", with no id or coordinates.
                if(items != null && items.size() == 3)
                {
                    params.put("locationId", items.get(0));
                    params.put("latitude", items.get(1));
                    params.put("longitude", items.get(2));
                }
                params.put("type", "location");
                System.out.println("CHECK_LOCATION "+"app/alert/send:"+new Gson().toJson(params));
                Ch_commons.connectAPI("app/alert/send", params, "POST", "normal", false, false, "deal");
            }
            System.out.println("CHECK_SEND_NOTIFICATION");
        }
        else
        {
            System.out.println("Location GEO 81 INT: NULL");
            Log.e(TAG, "ERROR");
        }
    }
    private String getGeofenceTransitionDetails(Context context,int geoFenceTransition,List<Geofence> triggeringGeofences)
    {
        // The result is only printed.
        String geofenceTransitionString = getTransitionString(geoFenceTransition);
        List<String> triggeringGeofencesIdsList = new ArrayList<>();
        for (Geofence geofence : triggeringGeofences)
        {
            triggeringGeofencesIdsList.add(geofence.getRequestId());
        }
        String triggeringGeofencesIdsString = TextUtils.join(", ",  triggeringGeofencesIdsList);
        return geofenceTransitionString + ": " + triggeringGeofencesIdsString;
    }
    private String getTransitionString(int transitionType)
    {
        switch (transitionType)
        {
            case Geofence.GEOFENCE_TRANSITION_ENTER:
                return "GEOFENCE_TRANSITION_ENTER";
            case Geofence.GEOFENCE_TRANSITION_EXIT:
                return "GEOFENCE_TRANSITION_EXIT";
            default:
                return "unknown_geofence_transition";
        }
    }
    public static void enqueueWork(Context context, Intent intent) {
        enqueueWork(context, GeofenceTransitionsJobIntentService.class, JOB_ID, intent);
    }
    @Override
    public void interfaceAPIPassResponse(JSONObject jsonObject, Boolean isSuccess, String apiName, Boolean isStore, Boolean isNearby, String apiNameHeader)
    {
        // Only success is logged; errors are ignored.
        if(isSuccess)
        {
           Log.d(TAG,"NOTIFICATION SENT");
        }
    }
    @Override
    public void interfaceToPassError(String errorMsg, String apiName)
    {

    }
}
