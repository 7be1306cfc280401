package com.peldavex.asha.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.peldavex.asha.AppDriver;
import com.peldavex.asha.CoursesWeatherActivity;
import com.peldavex.asha.R;
import com.peldavex.asha.course.CoursesTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A course's weather opens from its details; the weather settings open from user settings,
 * where each row opens its dialog (temperature unit, wind speed unit, update interval) and its
 * Close dismisses it; nothing is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherSettingsTest extends SettingsSteps {

    @Test
    public void aCourseShowsItsWeather() {
        driver.click(CoursesTest.courseTab(driver), R.id.conLay);
        Activity details = driver.next();
        driver.idleUntil("the course", () -> AppDriver.texts(details).contains("Lakeside Links"));
        driver.click(details, R.id.Id_course_weather);
        Activity weather = driver.next();
        assertEquals(CoursesWeatherActivity.class, weather.getClass());
        assertFalse(weather.isFinishing());
    }

    @Test
    public void eachSettingOpensItsDialogAndCloses() {
        Activity settings = userSetting(R.id.IdUserSettingWeatherLyt);
        assertEquals(WeatherSettingsActivity.class, settings.getClass());
        for (int row : new int[]{R.id.auto_cf_layout, R.id.auto_km_layout, R.id.hours_layout}) {
            driver.click(settings, row);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(R.id.txt_close).performClick();
            driver.idle();
            assertFalse(dialog.isShowing());
        }
        driver.click(settings, R.id.arrow_back);
        assertTrue(settings.isFinishing());
    }
}
