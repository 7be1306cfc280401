package com.peldavex.asha.settings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.peldavex.asha.AppDriver;
import com.peldavex.asha.R;
import com.peldavex.asha.baseActivity.FeedActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The way to the settings tab and its screens, shared by the area's tests. */
public abstract class SettingsSteps {
    final AppDriver driver = new AppDriver();
    ActivityController<FeedActivity> home;

    /** Logs in, starts the app and opens the settings tab once the user's name shows. */
    Activity openTab() {
        return openTab("Alex Green");
    }

    /** Logs in, starts the app and opens the settings tab once the given text shows. */
    Activity openTab(String shown) {
        driver.logIn("+15551234567");
        driver.launch(null);
        Intent[] started = new Intent[1];
        driver.idleUntil("the home", () -> (started[0] = shadowOf(driver.app).getNextStartedActivity()) != null);
        home = Robolectric.buildActivity(FeedActivity.class, started[0]).setup();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); // a device's uptime is past the tab's tap throttle
        driver.click(home.get(), R.id.navigation_settings);
        driver.idleUntil("the settings tab", () -> AppDriver.texts(home.get()).contains(shown));
        return home.get();
    }

    /** Opens user settings, then the row's screen. */
    Activity userSetting(int row) {
        driver.click(openTab(), R.id.IdSettingUserSettingsLyt);
        Activity settings = driver.next();
        driver.click(settings, row);
        return driver.next();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the nearest clickable view around the shown text. */
    boolean tap(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && view.isShown() && ((android.widget.TextView) view).getText().toString().equals(text)) {
            while (!view.hasOnClickListeners()) view = (android.view.View) view.getParent();
            view.performClick();
            driver.idle();
            return true;
        }
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
                if (tap(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    /** The user's answer to the permission dialog the screen asked for last. */
    void answerPermission(Activity a, int result) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{result});
        driver.idle();
    }

}
