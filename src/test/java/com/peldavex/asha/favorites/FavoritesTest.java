package com.peldavex.asha.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.peldavex.asha.AppDriver;
import com.peldavex.asha.R;
import com.peldavex.asha.shops.ShopsHomeTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The favourites from the home's heart: listed, filtered by category, one opened. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    private final AppDriver driver = new AppDriver();

    /** Taps the nearest clickable view around this shown text. */
    private void tap(View root, String text) {
        View view = AppDriver.find(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        driver.idle();
    }

    /** Lets two seconds pass: a device's uptime is past the taps' throttle. */
    private static void pastTapThrottle() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    /** Starts the app from the launcher and taps the home's favourites heart. */
    private Activity openFavourites() {
        driver.launch(null);
        Activity home = driver.follow("com.peldavex.asha.baseActivity.FeedActivity");
        pastTapThrottle();
        // the pads tab's heart (the hidden tabs hold hearts too)
        ((androidx.fragment.app.FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("1").getView().findViewById(R.id.img_favorite).performClick();
        return driver.next();
    }

    @Test
    public void aGooglePlaceBookmarkedOnACategoryTabIsListedAndOpensItsPage() {
        Activity cafes = ShopsHomeTest.openShops(driver, 37.79, -122.40, 2, "coffee"); // Cafe: its Coffee shop tab
        View row = AppDriver.find(cafes.getWindow().getDecorView(), "Ferry Plaza Coffee");
        while (row.findViewById(R.id.favourite) == null) row = (View) row.getParent();
        pastTapThrottle();
        row.findViewById(R.id.favourite).performClick();
        driver.idleUntil("the bookmark", () -> driver.backend.find("favourites", "favId", "gp1") != null);
        Activity favs = openFavourites();
        // the backend's list gives the place's name and its category ("Cafe"; the tab's own row said "Coffee")
        driver.idleUntil("the place from the backend", () -> AppDriver.texts(favs).containsAll(List.of("Ferry Plaza Coffee", "Cafe")));
        tap(favs.findViewById(R.id.recycler_favorite), "Ferry Plaza Coffee");
        Activity place = driver.next();
        assertEquals("com.peldavex.asha.shops.ShopsDetails", place.getClass().getName());
        driver.idleUntil("its details", () -> AppDriver.texts(place).contains("1 Ferry Building, San Francisco, CA 94111, USA"));
    }

    @Test
    public void listsFiltersAndOpensFavourites() {
        // favourites made earlier (as Commonclass.addToFav sends them), one of another user
        String[][] made = {{"u1", "retail", "s2"}, {"u1", "golfcourse", "c1"}, {"u1", "pad", "p4"}, {"u1", "restaurant", "s3"}, {"u2", "cafe", "s1"}};
        for (String[] f : made)
            driver.backend.table("favourites").add(com.google.gson.JsonParser.parseString("{\"_userId\":\"" + f[0] + "\",\"favType\":\"" + f[1] + "\",\"favId\":\"" + f[2] + "\"}"));
        driver.logIn("+15551234567");
        Activity favs = openFavourites();
        List<String> all = List.of("Pine Street Books", "Lakeside Links", "What a morning on the bay!");
        driver.idleUntil("the favourites", () -> AppDriver.texts(favs).containsAll(all));
        assertFalse(AppDriver.texts(favs).contains("Harbor Cafe"));

        driver.click(favs, R.id.filter_card);
        tap(favs.findViewById(R.id.Id_fav_Cat_recycler), "Shops");
        driver.click(favs, R.id.Id_apply_filter);
        assertTrue(AppDriver.texts(favs).contains("Pine Street Books"));
        assertFalse(AppDriver.texts(favs).contains("Lakeside Links"));
        driver.click(favs, R.id.filter_card);
        driver.click(favs, R.id.txt_reset);
        assertTrue(AppDriver.texts(favs).containsAll(all));

        tap(favs.findViewById(R.id.recycler_favorite), "What a morning on the bay!");
        Activity pad = driver.next();
        assertEquals("com.peldavex.asha.dealsFragments.SocialDetails", pad.getClass().getName());
        assertTrue(pad.getIntent().getStringExtra("padlist").contains("p4"));

        // a registered store opens its page; one the app only knows as a (Google) place its place page
        tap(favs.findViewById(R.id.recycler_favorite), "Mission Tacos");
        Activity store = driver.next();
        driver.idleUntil("the store", () -> AppDriver.texts(store).contains("Mission Tacos"));
        tap(favs.findViewById(R.id.recycler_favorite), "Pine Street Books");
        Activity place = driver.next();
        assertEquals("s2", place.getIntent().getStringExtra("placeId"));
        tap(favs.findViewById(R.id.recycler_favorite), "Lakeside Links");
        Activity course = driver.next();
        driver.idleUntil("the course", () -> AppDriver.texts(course).contains("Lakeside Links"));
        assertEquals("com.peldavex.asha.course.CourseDetails", course.getClass().getName());
    }
}
