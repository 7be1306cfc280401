package com.peldavex.asha.GpsLocation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GeofenceBroadcastReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        System.out.println("Location GEO 7");
        // Hands the geofence intent to the job service instead of working inside onReceive.
        GeofenceTransitionsJobIntentService.enqueueWork(context, intent);
    }
}
