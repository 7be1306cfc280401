package com.peldavex.asha;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): a new install launched from the launcher, followed past the
 * splash to the first real screen, whose name and visible texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        AppDriver driver = new AppDriver();
        Activity splash = driver.launch(null);
        Activity screen = driver.next();
        System.out.println("Started " + splash.getClass().getSimpleName() + " with the backend at " + driver.backend.baseUrl());
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : AppDriver.texts(screen)) System.out.println("  " + text);
    }
}
