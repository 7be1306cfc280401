package com.peldavex.asha.commonclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.peldavex.asha.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A push message posts a notification that opens its pad; a new token reaches the backend. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    private final AppDriver driver = new AppDriver();

    private void deliver(Intent intent) {
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        driver.idle();
    }

    @Test
    public void pushPostsANotificationThatOpensThePad() {
        driver.logIn("+15551234567");
        deliver(new Intent().putExtra("userId", "u1").putExtra("title", "Harbor Cafe posted a new deal")
                .putExtra("body", "Two coffees for one").putExtra("notifyId", "a1").putExtra("alertType", "pad").putExtra("padId", "p1"));
        NotificationManager manager = (NotificationManager) driver.app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Harbor Cafe posted a new deal", shadowOf(posted).getContentTitle().toString());
        assertEquals("Two coffees for one", shadowOf(posted).getContentText().toString());
        assertEquals("Two coffees for one", posted.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());

        driver.start(shadowOf(posted.contentIntent).getSavedIntent());
        driver.follow("com.peldavex.asha.baseActivity.FeedActivity");
        Activity pad = driver.next();
        assertEquals("com.peldavex.asha.dealsFragments.DealsDetails", pad.getClass().getName());
        assertTrue(AppDriver.texts(pad).contains("Two coffees for one"));
        assertEquals(1, driver.backend.find("alerts", "id", "a1").get("status").getAsInt());
    }

    @Test
    public void newTokenReachesTheBackend() {
        driver.logIn("+15551234567");
        deliver(new Intent(FirebaseMessagingService.NEW_TOKEN).putExtra("token", "push-42"));
        driver.idleUntil("the token upload", () -> driver.backend.find("users", "id", "u1").has("_pushToken"));
        assertEquals("push-42", driver.backend.find("users", "id", "u1").get("_pushToken").getAsString());
        assertEquals("push-42", new SaveSharedPrefernce(driver.app).getSavedSharedPrefenceString("fcmToken"));
    }
}
