package com.peldavex.asha.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.peldavex.asha.AppDriver;
import com.peldavex.asha.CoursesWeatherActivity;
import com.peldavex.asha.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * J22: the weather screens (nothing in the app starts them, so they are started by their manifest
 * names). Each settings row opens its dialog (temperature unit, wind speed unit, update interval)
 * and its Close dismisses it; nothing is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherSettingsTest {
    private final AppDriver driver = new AppDriver();

    @Test
    public void eachSettingOpensItsDialogAndCloses() {
        assertFalse(driver.start(new Intent(driver.app, CoursesWeatherActivity.class)).isFinishing());
        Activity settings = driver.start(new Intent(driver.app, WeatherSettingsActivity.class));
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
