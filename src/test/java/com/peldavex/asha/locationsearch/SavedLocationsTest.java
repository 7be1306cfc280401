package com.peldavex.asha.locationsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peldavex.asha.AppDriver;
import com.peldavex.asha.R;
import com.peldavex.asha.course.CoursesTest;
import com.peldavex.asha.commonclass.SaveSharedPrefernce;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Saved locations: listed on the location search (opened from the course list's "Change
 * location"), searched by a tap, removed and added again from the recent locations, added from the
 * place suggestions (the Places replacement's autocomplete, then the details of the one tapped), and
 * a place searched from the suggestions of the address screen.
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
        synchronized (driver.backend) {
            for (var e : driver.backend.table("locations")) if (e.getAsJsonObject().get("_userId").getAsString().equals("u1")) n++;
        }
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

        // a recent place tapped, then "oak" typed (one keystroke at a time): the suggested city's
        // details are saved, without the recent place's postal code
        Activity typed = driver.start(add.getIntent());
        EditText field = typed.findViewById(R.id.searchfilter);
        tap(typed, "Oakland, CA", 0);
        field.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        field.setText("");
        for (String key : new String[]{"o", "a", "k"}) field.append(key);
        driver.idleUntil("the suggestions", () -> AppDriver.texts(typed).contains("Oakland, CA, USA"));
        tap(typed, "Oakland, CA, USA", 0);
        driver.idleUntil("the details", () -> field.getText().toString().equals("Oakland, California"));
        driver.click(typed, R.id.btn_Search_loc);
        driver.idleUntil("the suggested location", () -> saved() == 3 && typed.isFinishing());
        var row = driver.backend.table("locations").get(driver.backend.table("locations").size() - 1).getAsJsonObject();
        assertEquals("Oakland California 37.8044 -122.2712 ", String.join(" ", row.get("city").getAsString(), row.get("state").getAsString(),
                row.get("latitude").getAsString(), row.get("longitude").getAsString(), row.get("postalCode").getAsString()));
        Activity shown = driver.start(manage.getIntent());
        driver.idleUntil("the list again", () -> AppDriver.texts(shown).containsAll(java.util.List.of("Oakland, California", "Oakland, CA", "Daly City, CA")));

        // the same place twice is refused
        Activity twice = driver.start(add.getIntent());
        tap(twice, "Oakland, CA", 0);
        driver.click(twice, R.id.btn_Search_loc);
        driver.idleUntil("the refusal", () -> "This location is already saved".equals(ShadowToast.getTextOfLatestToast()));

        // the search field's address screen suggests "Berkeley, CA, USA" for "berk"; searched, it is a recent location
        Activity located = driver.start(open);
        driver.click(located, R.id.searchfilter);
        Activity suggest = driver.next();
        ((EditText) suggest.findViewById(R.id.searchfilter)).setText("berk");
        driver.idleUntil("the address suggestions", () -> AppDriver.texts(suggest).contains("Berkeley, CA, USA"));
        tap(suggest, "Berkeley, CA, USA", 0);
        driver.idleUntil("the picked address", suggest::isFinishing);
        shadowOf(located).receiveResult(suggest.getIntent(), shadowOf(suggest).getResultCode(), shadowOf(suggest).getResultIntent());
        assertEquals("Berkeley, California", ((TextView) located.findViewById(R.id.searchfilter)).getText().toString());
        driver.click(located, R.id.Id_btn_loc_search);
        assertTrue(located.isFinishing());
        String recent = new SaveSharedPrefernce(driver.app).getSavedSharedPrefenceString("last_search_location");
        assertTrue(recent, recent.contains("\"fullAddress\":\"Berkeley, California\",\"city\":\"Berkeley\"") && recent.contains("37.8716"));
    }

    /** A city name pasted into the add screen's field is searched as the field reads it. */
    @Test
    public void aPastedCityIsSuggested() {
        driver.logIn("+15551234567");
        Activity add = driver.start(new Intent(driver.app, AddLocation.class));
        ((EditText) add.findViewById(R.id.searchfilter)).setText("oakland");
        driver.idleUntil("the suggestions", () -> AppDriver.texts(add).contains("Oakland, CA, USA"));
    }
}
