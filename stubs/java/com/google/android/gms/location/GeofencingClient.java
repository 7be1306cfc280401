// Stand-in for Play services GeofencingClient: keeps the fences (process-wide, by request id); with INITIAL_TRIGGER_ENTER it
// sends the PendingIntent at once for the ENTER fences that hold the last known location (extras: see GeofencingEvent).
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GeofencingClient {
    static final Map<String, Geofence> FENCES = new LinkedHashMap<>();
    private final Context context;

    GeofencingClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public Task<Void> addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
        synchronized (FENCES) {
            for (Geofence g : request.geofences) FENCES.put(g.requestId, g);
        }
        if ((request.initialTrigger & GeofencingRequest.INITIAL_TRIGGER_ENTER) == 0) return Tasks.forResult(null);
        try {
            Location here = FusedLocationProviderClient.lastKnown(context);
            ArrayList<String> ids = new ArrayList<>();
            for (Geofence g : request.geofences) {
                float[] d = new float[1];
                if (here != null && (g.transitionTypes & Geofence.GEOFENCE_TRANSITION_ENTER) != 0) {
                    Location.distanceBetween(here.getLatitude(), here.getLongitude(), g.latitude, g.longitude, d);
                    if (d[0] <= g.radius) ids.add(g.requestId);
                }
            }
            if (!ids.isEmpty()) {
                pendingIntent.send(context, 0, new Intent()
                        .putExtra(GeofencingEvent.EXTRA_TRANSITION, Geofence.GEOFENCE_TRANSITION_ENTER)
                        .putExtra(GeofencingEvent.EXTRA_REQUEST_IDS, ids.toArray(new String[0])));
            }
            return Tasks.forResult(null);
        } catch (SecurityException | PendingIntent.CanceledException e) {
            return Tasks.forException(e);
        }
    }
}
