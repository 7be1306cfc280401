package com.peldavex.asha.camera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.peldavex.asha.AppDriver;
import com.peldavex.asha.R;
import com.peldavex.asha.baseActivity.FeedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Pictures taken with the camera screen go into a post and up to the backend. */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    private final AppDriver driver = new AppDriver();

    @Test
    public void twoPicturesFromTheCameraScreenArePosted() throws Exception {
        driver.logIn("+15551234567");
        driver.launch(null);
        Activity home = driver.follow(FeedActivity.class.getName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_others);
        Activity create = driver.next();
        for (int i = 0; i < 2; i++) {
            driver.click(create, R.id.Id_create_post_camera);
            Intent opened = shadowOf(driver.app).peekNextStartedActivity();
            Activity camera = driver.next();
            assertEquals(CameraActivity.class, camera.getClass());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            driver.click(camera, R.id.capture);
            assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
            shadowOf(create).receiveResult(opened, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
            driver.idle();
        }
        ((EditText) create.findViewById(R.id.Id_create_post_desc)).setText("Two shots from the green");
        driver.click(create, R.id.Id_create_post_publish);
        driver.idleUntil("the post to be published", create::isFinishing);
        JsonArray pads = driver.backend.table("pads");
        JsonObject pad = pads.get(pads.size() - 1).getAsJsonObject();
        assertEquals("Two shots from the green", pad.get("description").getAsString());
        assertEquals(2, pad.getAsJsonArray("images").size());
        for (var image : pad.getAsJsonArray("images")) { // each picture comes back as it was uploaded
            String name = image.getAsString().substring(image.getAsString().lastIndexOf('/') + 1);
            assertEquals(pad.getAsJsonObject("_files").get(name).getAsInt(), new java.net.URL(image.getAsString()).openStream().readAllBytes().length);
        }
    }
}
