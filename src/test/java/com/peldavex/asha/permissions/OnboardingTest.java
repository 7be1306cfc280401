package com.peldavex.asha.permissions;

import static com.peldavex.asha.login.LoginSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.peldavex.asha.AppDriver;
import com.peldavex.asha.R;
import com.peldavex.asha.baseActivity.FeedActivity;
import com.peldavex.asha.GpsLocation.GetAddressLocation;
import com.peldavex.asha.GpsLocation.LocationUpdateService;
import com.peldavex.asha.commonclass.SaveSharedPrefernce;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The onboarding screens after the first log-in (or its skip) lead on to the home and store the choices. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    private final AppDriver driver = new AppDriver();
    private final SaveSharedPrefernce prefs = new SaveSharedPrefernce(driver.app);

    /** The first log-in (by phone, from the start) opens the location screen. */
    private Activity afterLogIn() {
        Activity phone = phoneScreen(driver, R.id.email_layout);
        pickCountry(driver, phone, "united", "United States");
        code(driver, verify(driver, phone, "555 123 4567"), "123456");
        return driver.next();
    }

    private int push() {
        return driver.backend.find("users", "id", "u1").getAsJsonObject("notificationPref").get("primary").getAsInt();
    }

    @Test
    public void allowingEachStoresTheChoiceAndOpensTheHome() {
        Activity allow = afterLogIn();
        driver.backend.find("users", "id", "u1").getAsJsonObject("notificationPref").addProperty("primary", 0);
        LocationManager locations = (LocationManager) driver.app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        driver.click(allow, R.id.btn_permission_continue);
        ShadowActivity.PermissionsRequest asked = shadowOf(allow).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, asked.requestedPermissions[0]);
        shadowOf(driver.app).grantPermissions(asked.requestedPermissions);
        allow.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        for (String provider : locations.getAllProviders()) {
            Location fix = new Location(provider);
            fix.setLatitude(37.7955);
            fix.setLongitude(-122.3937);
            shadowOf(locations).simulateLocation(fix);
        }
        Intent next = started(driver);
        assertScreen(AllowPushNotifications.class, next);
        Activity push = driver.start(next);
        assertEquals("37.7955", prefs.getSavedSharedPrefenceString("Lattitude"));
        assertTrue(prefs.getBooleanValue("firstTime"));
        driver.click(push, R.id.AllowNotification);
        Activity bluetooth = driver.start(started(driver)); // past the permission dialog's intent
        assertEquals(1, push());
        driver.click(bluetooth, R.id.AllowBluetooth);
        assertEquals(GetAddressLocation.class.getName(), shadowOf(driver.app).getNextStartedService().getComponent().getClassName());
        assertEquals(LocationUpdateService.class.getName(), shadowOf(driver.app).getNextStartedService().getComponent().getClassName());
        assertScreen(FeedActivity.class, started(driver));
    }

    /** With location unticked and contacts already granted there is nothing to ask: Continue opens the home. */
    @Test
    public void continueWithLocationUntickedAndContactsGrantedOpensTheHome() {
        Activity allow = afterLogIn();
        shadowOf(driver.app).grantPermissions(Manifest.permission.READ_CONTACTS);
        driver.click(allow, R.id.checkbox_loc);
        driver.click(allow, R.id.btn_permission_continue);
        assertScreen(FeedActivity.class, started(driver));
        assertTrue(allow.isFinishing());
    }

    /** Back from the location settings with GPS still off, and contacts granted, the user goes on to the home. */
    @Test
    public void backFromSettingsWithGpsStillOffOpensTheHome() {
        Activity allow = afterLogIn();
        shadowOf(driver.app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_CONTACTS);
        LocationManager locations = (LocationManager) driver.app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        driver.click(allow, R.id.btn_permission_continue);
        Intent settings = shadowOf(allow).getNextStartedActivityForResult().intent;
        shadowOf(allow).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertScreen(FeedActivity.class, started(driver));
        assertTrue(allow.isFinishing());
    }

    @Test
    public void notNowAtEachStepOpensTheHomeAndTheNextStartSkipsOnboarding() {
        driver.click(afterLogIn(), R.id.btn_permission_notnow);
        Activity push = driver.next();
        assertEquals("Four", prefs.getSavedSharedPrefenceString("screen"));
        driver.click(push, R.id.btnNotnow);
        Activity bluetooth = driver.next();
        assertEquals(0, push());
        assertEquals("Five", prefs.getSavedSharedPrefenceString("screen"));
        driver.click(bluetooth, R.id.btnNotnow);
        assertScreen(FeedActivity.class, started(driver));
        assertTrue(prefs.getBooleanValue("firstTime"));
        driver.launch(null);
        assertScreen(FeedActivity.class, started(driver));
    }

    /** Skipping the log-in leads through the welcome and privacy screens to the location screen, then home. */
    @Test
    public void aGuestIsWelcomedThenGoesHome() {
        driver.launch(null);
        driver.click(driver.next(), R.id.img_close);
        driver.click(driver.next(), R.id.btnYes);
        driver.click(driver.next(), R.id.PrivacyAllow);
        assertEquals("Two", prefs.getSavedSharedPrefenceString("screen"));
        driver.click(driver.next(), R.id.btn_permission_notnow);
        assertEquals("Three", prefs.getSavedSharedPrefenceString("screen"));
        assertScreen(FeedActivity.class, started(driver));
        assertTrue(prefs.getBooleanValue("firstTime"));
    }
}
