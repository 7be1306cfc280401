/*
 * Background handler for geofence events from Google Play services location. An error event is
 * logged and dropped. On an enter transition, when the network is up, it posts an alert request to
 * "app/alert/send" with the first triggering geofence's request id. Every other transition type is
 * only logged. The service registers itself as the Commonclass response listener, and both
 * listener methods have empty bodies.
 */
package com.peldavex.asha.BaseFragment.geofenc;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.commonclass.Commonclass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GeofenceTransitionsIntentService extends IntentService implements getAPIResponseFromCommonClass {
    private static final String TAG = "GeofenceTransitione";

    public GeofenceTransitionsIntentService() {
        // IntentService uses this name for its worker thread, on which onHandleIntent runs one
        // intent at a time.
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);

        // The error code is turned into readable text by GeofenceErrorMessages, and handling
        // stops.
        if (geofencingEvent.hasError()) {
            String errorMessage = GeofenceErrorMessages.getErrorString(this, geofencingEvent.getErrorCode());
            Log.e(TAG, errorMessage);
            return;
        }

        int geofenceTransition = geofencingEvent.getGeofenceTransition();

        // Only GEOFENCE_TRANSITION_ENTER sends an alert. Exit and dwell events fall to the error
        // log.
        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER) {
            List<Geofence> triggeringGeofences = geofencingEvent.getTriggeringGeofences();
            getGeofenceTransitionDetails(getApplicationContext(),geofenceTransition, triggeringGeofences);
            System.out.println("CHECK_REQUEST_ID"+triggeringGeofences.get(0).getRequestId());
            // Passing this as the listener routes the API reply to interfaceAPIPassResponse or
            // interfaceToPassError below.
            Commonclass commonclass = new Commonclass(getApplicationContext(), this);
            if (commonclass.checkNetworkConnection()){
                Map<String, Object> map = new HashMap<>();
                // When several geofences trigger at once, only the first one's request id is sent.
                map.put("locationId", triggeringGeofences.get(0).getRequestId());
                map.put("type", "location");
                commonclass.connectAPI("app/alert/send",map,"POST","normal",false,false,"deal");

            }
            System.out.println("CHECK_SEND_NOTIFICATION");
        } else {
            Log.e(TAG, "ERROR");
        }
    }

    /**
     * Builds a label such as "GEOFENCE_TRANSITION_ENTER: id1, id2" by joining all triggering
     * request ids with ", ".
     */
    private String getGeofenceTransitionDetails(Context context,int geofenceTransition, List<Geofence> triggeringGeofences) {
        String geofenceTransitionString = getTransitionString(geofenceTransition);

        // Get the Ids of each geofence that was triggered.
        ArrayList triggeringGeofencesIdsList = new ArrayList();
        for (Geofence geofence : triggeringGeofences) {
            triggeringGeofencesIdsList.add(geofence.getRequestId());
        }
        String triggeringGeofencesIdsString = TextUtils.join(", ", triggeringGeofencesIdsList);

        return geofenceTransitionString + ": " + triggeringGeofencesIdsString;
    }

    private String getTransitionString(int transitionType) {
        // Dwell and any other value map to "unknown_geofence_transition".
        switch (transitionType) {
            case Geofence.GEOFENCE_TRANSITION_ENTER:
                return "GEOFENCE_TRANSITION_ENTER";
            case Geofence.GEOFENCE_TRANSITION_EXIT:
                return "GEOFENCE_TRANSITION_EXIT";
            default:
                return "unknown_geofence_transition";
        }
    }

    @Override
    public void interfaceAPIPassResponse(JSONObject response, Boolean status, String msg, Boolean error, Boolean noSet, String apiType) {

    }

    @Override
    public void interfaceToPassError(String error, String fla) {

    }
}
