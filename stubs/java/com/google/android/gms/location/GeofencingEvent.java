// Stand-in for Play services GeofencingEvent, read from intent extras: EXTRA_TRANSITION (int, Geofence.GEOFENCE_TRANSITION_*),
// EXTRA_REQUEST_IDS (String[] of fence request ids), EXTRA_ERROR_CODE (int, GeofenceStatusCodes; absent = no error).
package com.google.android.gms.location;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class GeofencingEvent {
    public static final String EXTRA_TRANSITION = "geofence_transition";
    public static final String EXTRA_REQUEST_IDS = "geofence_request_ids";
    public static final String EXTRA_ERROR_CODE = "geofence_error_code";

    private final Intent intent;

    private GeofencingEvent(Intent intent) {
        this.intent = intent;
    }

    public static GeofencingEvent fromIntent(Intent intent) {
        return new GeofencingEvent(intent);
    }

    public boolean hasError() {
        return intent.hasExtra(EXTRA_ERROR_CODE);
    }

    public int getErrorCode() {
        return intent.getIntExtra(EXTRA_ERROR_CODE, -1);
    }

    public int getGeofenceTransition() {
        return intent.getIntExtra(EXTRA_TRANSITION, -1);
    }

    public List<Geofence> getTriggeringGeofences() {
        List<Geofence> list = new ArrayList<>();
        String[] ids = intent.getStringArrayExtra(EXTRA_REQUEST_IDS);
        if (ids == null) return list;
        for (String id : ids) {
            Geofence g;
            synchronized (GeofencingClient.FENCES) {
                g = GeofencingClient.FENCES.get(id);
            }
            list.add(g != null ? g : new Geofence(id, 0, 0, 0, Geofence.GEOFENCE_TRANSITION_ENTER));
        }
        return list;
    }
}
