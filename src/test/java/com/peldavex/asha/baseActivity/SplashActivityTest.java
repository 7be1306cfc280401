package com.peldavex.asha.baseActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.peldavex.asha.AppDriver;
import com.peldavex.asha.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launcher start reaches login for a new install, the home for a logged-in user, a pad from its notification. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final AppDriver driver = new AppDriver();

    @Test
    public void newInstallRegistersTheDeviceAndOpensLogin() {
        driver.launch(null);
        assertEquals("com.peldavex.asha.login.MainActivity", driver.next().getClass().getName());
        JsonObject device = driver.backend.find("devices", "identifier", AppDriver.DEVICE_ID);
        assertEquals("android", device.get("platform").getAsString());
    }

    @Test
    public void loggedInUserReachesTheHome() {
        driver.logIn("+15551234567");
        driver.launch(null);
        Activity home = driver.next();
        assertEquals(FeedActivity.class, home.getClass());
        assertTrue(home.findViewById(R.id.navigation).isShown());
    }

    /** Logs in, taps a push with these extras (key, value, ...) and returns the screen the home opens for it. */
    private Activity openNotification(String... extras) {
        driver.logIn("+15551234567");
        Bundle push = new Bundle();
        for (int i = 0; i < extras.length; i += 2) push.putString(extras[i], extras[i + 1]);
        driver.launch(push);
        driver.follow(FeedActivity.class.getName());
        return driver.next();
    }

    @Test
    public void padNotificationMarksTheAlertReadAndOpensThePad() {
        Activity pad = openNotification("title", "Harbor Cafe posted a new deal", "notifyId", "a1", "alertType", "pad", "padId", "p1");
        assertEquals("com.peldavex.asha.dealsFragments.DealsDetails", pad.getClass().getName());
        assertTrue(AppDriver.texts(pad).contains("Two coffees for one"));
        assertEquals(1, driver.backend.find("alerts", "id", "a1").get("status").getAsInt());
    }

    @Test
    public void googlePlaceNotificationOpensThePlacesPage() {
        Activity place = openNotification("title", "Market Street Books has a new event", "Success", "fromNotification",
                "alertType", "store", "placeId", "gp5", "storeId", "");
        assertEquals("com.peldavex.asha.shops.ShopsDetails", place.getClass().getName());
        driver.idleUntil("the place", () -> AppDriver.texts(place).containsAll(java.util.List.of("Market Street Books", "900 Market St, San Francisco, CA 94102, USA")));
    }
}
