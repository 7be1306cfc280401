package com.peldavex.asha.GpsLocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.peldavex.asha.AppDriver;
import com.peldavex.asha.BaseFragment.geofenc.GeofenceTransitionsIntentService;
import com.peldavex.asha.R;
import com.peldavex.asha.permissions.AllowBluetooth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Location fixes and geofence events reach the backend. */
@RunWith(RobolectricTestRunner.class)
public class LocationServicesTest {
    private final AppDriver driver = new AppDriver();
    private final LocationManager locations = (LocationManager) driver.app.getSystemService(Context.LOCATION_SERVICE);

    public LocationServicesTest() {
        driver.logIn("+15551234567");
        shadowOf(driver.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private void fix(String provider, double latitude, double longitude) {
        Location at = new Location(provider);
        at.setLatitude(latitude);
        at.setLongitude(longitude);
        at.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(at);
        driver.idle();
    }

    private JsonArray rows(String table, int count) {
        driver.idleUntil(count + " rows of " + table, () -> driver.backend.table(table).size() >= count);
        return driver.backend.table(table);
    }

    private static Intent event(int transition, String... ids) {
        return new Intent().putExtra(GeofencingEvent.EXTRA_TRANSITION, transition).putExtra(GeofencingEvent.EXTRA_REQUEST_IDS, ids);
    }

    @Test
    public void aFixReportsTheChangeAndTheEnteredRegionSendsAnAlert() {
        driver.click(driver.start(new Intent(driver.app, AllowBluetooth.class)), R.id.AllowBluetooth);
        Intent start = shadowOf(driver.app).getNextStartedService();
        Robolectric.buildService(GetAddressLocation.class, start).create().startCommand(0, 1);
        fix(LocationManager.GPS_PROVIDER, 37.7955, -122.3937);
        JsonObject change = rows("locationChanges", 1).get(0).getAsJsonObject();
        assertEquals("37.7955", change.get("latitude").getAsString());
        assertEquals("u1", change.get("_userId").getAsString());

        // The region r1 holds the fix: its geofence fires; the receiver hands the event to the job.
        JobScheduler jobs = (JobScheduler) driver.app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        driver.idleUntil("the geofence job", () -> jobs.getPendingJob(573) != null);
        Intent entered = null;
        for (Intent sent : shadowOf(driver.app).getBroadcastIntents())
            if (sent.hasExtra(GeofencingEvent.EXTRA_REQUEST_IDS)) entered = sent;
        assertNotNull(entered);
        GeofenceTransitionsJobIntentService job = Robolectric.buildService(GeofenceTransitionsJobIntentService.class).create().get();
        job.onHandleWork(event(Geofence.GEOFENCE_TRANSITION_EXIT, entered.getStringArrayExtra(GeofencingEvent.EXTRA_REQUEST_IDS)));
        job.onHandleWork(entered);
        JsonObject alert = rows("locationAlerts", 1).get(0).getAsJsonObject();
        assertEquals("r1", alert.get("locationId").getAsString());
        assertEquals("37.7955", alert.get("latitude").getAsString());
        assertEquals(1, driver.backend.table("locationAlerts").size());
    }

    @Test
    public void courseLocationIsSentForCoursesStoresAndAll() {
        // Allowing location on the onboarding screen starts the course location service too.
        driver.click(driver.start(new Intent(driver.app, AllowBluetooth.class)), R.id.AllowBluetooth);
        shadowOf(driver.app).getNextStartedService();
        Intent start = shadowOf(driver.app).getNextStartedService();
        assertEquals(LocationUpdateService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(LocationUpdateService.class, start).create().startCommand(0, 1);
        fix(LocationManager.GPS_PROVIDER, 0.0, -122.4186);
        fix(LocationManager.NETWORK_PROVIDER, 37.7583, -122.4186);
        JsonArray sent = rows("courseLocations", 3);
        assertEquals("golfcourse", sent.get(0).getAsJsonObject().get("type").getAsString());
        assertEquals("store", sent.get(1).getAsJsonObject().get("type").getAsString());
        assertEquals(false, sent.get(2).getAsJsonObject().has("type"));
        assertEquals("37.7583", sent.get(2).getAsJsonObject().get("latitude").getAsString());
    }

    @Test
    public void theGeofenceServiceSendsOnlyEnteredRegions() {
        Intent failed = event(Geofence.GEOFENCE_TRANSITION_ENTER, "r1").putExtra(GeofencingEvent.EXTRA_ERROR_CODE, 1000);
        for (Intent e : new Intent[]{failed, event(Geofence.GEOFENCE_TRANSITION_EXIT, "r1"), event(Geofence.GEOFENCE_TRANSITION_ENTER, "r2", "r1")})
            Robolectric.buildService(GeofenceTransitionsIntentService.class, e).create().startCommand(0, 1);
        assertEquals("r2", rows("locationAlerts", 1).get(0).getAsJsonObject().get("locationId").getAsString());
        assertEquals(1, driver.backend.table("locationAlerts").size());
    }
}
