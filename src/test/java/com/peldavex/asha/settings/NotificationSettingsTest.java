package com.peldavex.asha.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.peldavex.asha.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J34: push preferences and the sleep-mode schedule, from user settings. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsTest extends SettingsSteps {

    private JsonObject pref() {
        return driver.backend.find("users", "id", "u1").getAsJsonObject("notificationPref");
    }

    /** A finger's touch and tap on the switch. */
    private void flip(Activity a, int id) {
        View v = a.findViewById(id);
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        v.performClick();
        driver.idle();
    }

    private boolean on(Activity a, int id) {
        return ((CompoundButton) a.findViewById(id)).isChecked();
    }

    private void pickTime(Activity a, int id, int hour, int minute) {
        driver.click(a, id);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.idle();
    }

    @Test
    public void pushPreferencesAndSleepModeReachTheBackendAndShowAgain() {
        Activity push = userSetting(R.id.IdUserSettingNotifyLyt);
        driver.idleUntil("the preferences", () -> on(push, R.id.switch_post) && on(push, R.id.pushswitch));
        flip(push, R.id.switch_post);
        driver.idleUntil("posts off", () -> pref().get("posts").getAsInt() == 0);
        Activity again = driver.start(push.getIntent());
        driver.idleUntil("the preferences again", () -> on(again, R.id.switch_fav));
        assertFalse(on(again, R.id.switch_post));

        flip(again, R.id.pushswitch);
        driver.idleUntil("push off", () -> pref().get("primary").getAsInt() == 0);
        assertFalse(on(again, R.id.switch_fav));
        flip(again, R.id.pushswitch);
        driver.idleUntil("push on", () -> pref().get("primary").getAsInt() == 1 && on(again, R.id.switch_fav));

        flip(again, R.id.scheduleswitch);
        Activity schedule = driver.next();
        driver.click(schedule, R.id.btn_schedule_save);
        assertEquals("Please select From time.", ShadowToast.getTextOfLatestToast());
        pickTime(schedule, R.id.fromTime, 22, 0);
        driver.click(schedule, R.id.btn_schedule_save);
        assertEquals("Please select To time.", ShadowToast.getTextOfLatestToast());
        pickTime(schedule, R.id.toTime, 6, 30);
        driver.click(schedule, R.id.btn_schedule_save);
        assertEquals("Please Select Day.", ShadowToast.getTextOfLatestToast());
        driver.click(schedule, R.id.MondaySwitch);
        driver.click(schedule, R.id.fridaySwitch);
        driver.click(schedule, R.id.btn_schedule_save);
        driver.idleUntil("the schedule to save", schedule::isFinishing);
        JsonObject sleep = driver.backend.find("users", "id", "u1").getAsJsonObject("_sleepMode");
        assertEquals("22:00:00", sleep.get("from_time").getAsString());
        assertEquals("06:30:00", sleep.get("to_time").getAsString());
        assertEquals("[0,4]", sleep.get("days").getAsString());
        assertEquals(1, pref().get("sleepMode").getAsInt());
        Activity reopened = driver.start(schedule.getIntent());
        assertEquals("22:00", ((TextView) reopened.findViewById(R.id.fromTime)).getText().toString());
        assertTrue(on(reopened, R.id.fridaySwitch));
    }

    @Test
    public void permissionsPageAsksForLocationWhenSwitchedOn() {
        Activity page = userSetting(R.id.IdUserSettingPermissionLyt);
        assertFalse(on(page, R.id.Locationswitch));
        flip(page, R.id.Locationswitch);
        assertEquals(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                org.robolectric.Shadows.shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
    }
}
