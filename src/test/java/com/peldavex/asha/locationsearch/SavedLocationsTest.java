package com.peldavex.asha.locationsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.peldavex.asha.AppDriver;
import com.peldavex.asha.R;
import com.peldavex.asha.course.CoursesTest;
import com.peldavex.asha.commonclass.SaveSharedPrefernce;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * J35: saved locations: listed on the location search (opened from the course list's "Change
 * location"), searched by a tap, removed and added again from the recent locations (the app's own
 * suggestions; its Google Places suggestions can't be reached here).
 */
@RunWith(RobolectricTestRunner.class)
public class SavedLocationsTest {
    private final AppDriver driver = new AppDriver();

    /** Taps the row showing this text (or the row's view of this id). */
    private void tap(Activity activity, String text, int id) {
        View view = AppDriver.find(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners() && (id == 0 || view.findViewById(id) == null)) view = (View) view.getParent();
        (id == 0 ? view : view.findViewById(id)).performClick();
        driver.idle();
    }

    private int saved() {
        int n = 0;
        for (var e : driver.backend.table("locations")) if (e.getAsJsonObject().get("_userId").getAsString().equals("u1")) n++;
        return n;
    }

    @Test
    public void listsSearchesRemovesAndAddsSavedLocations() {
        driver.click(CoursesTest.courseTab(driver), R.id.Id_btn_cahnge_loc);
        Activity search = driver.next();
        Intent open = search.getIntent();
        driver.idleUntil("the saved locations", () -> AppDriver.texts(search).containsAll(java.util.List.of("Oakland, CA", "Daly City, CA")));
        assertFalse(AppDriver.texts(search).contains("Berkeley, CA"));
        tap(search, "Oakland, CA", 0);
        assertTrue(search.isFinishing());
        assertTrue(new SaveSharedPrefernce(driver.app).getSavedSharedPrefenceString("last_search_location").contains("Oakland"));

        Activity again = driver.start(open);
        driver.click(again, R.id.Id_manage_locs);
        Activity manage = driver.next();
        driver.idleUntil("the list", () -> AppDriver.texts(manage).contains("Oakland, CA"));
        tap(manage, "Oakland, CA", R.id.Id_delete_image);
        driver.idleUntil("the removal", () -> saved() == 1);
        assertFalse(AppDriver.texts(manage).contains("Oakland, CA"));

        driver.click(manage, R.id.Id_btn_add_locs);
        Activity add = driver.next();
        driver.click(add, R.id.btn_Search_loc);
        assertEquals("Please select any city/zipcode.", ShadowToast.getTextOfLatestToast());
        tap(add, "Oakland, CA", 0);
        driver.click(add, R.id.btn_Search_loc);
        driver.idleUntil("the new location and the screen closing", () -> saved() == 2 && add.isFinishing());
        Activity shown = driver.start(manage.getIntent());
        driver.idleUntil("the list again", () -> AppDriver.texts(shown).containsAll(java.util.List.of("Oakland, CA", "Daly City, CA")));

        // the same place twice is refused
        Activity twice = driver.start(add.getIntent());
        tap(twice, "Oakland, CA", 0);
        driver.click(twice, R.id.btn_Search_loc);
        driver.idleUntil("the refusal", () -> "This location is already saved".equals(ShadowToast.getTextOfLatestToast()));
    }
}
