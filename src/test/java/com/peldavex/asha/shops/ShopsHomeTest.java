package com.peldavex.asha.shops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.peldavex.asha.AppDriver;
import com.peldavex.asha.BaseFragment.StoreTabs;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.SaveSharedPrefernce;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Business tab, Featured and the other categories: the stores or places near the phone are listed, and the map marks each. */
@RunWith(RobolectricTestRunner.class)
public class ShopsHomeTest {
    final AppDriver driver = new AppDriver();

    /**
     * With the phone at lat/lng: logs in, opens the business tab, taps the Featured category and
     * "current location" on the shops screen, and waits for the store list request to be answered.
     */
    public static Activity openShops(AppDriver driver, double lat, double lng) {
        return openShops(driver, lat, lng, 5, "FeaturedLIST");
    }

    /** The same with the category at this place of the grid, waiting until its list is kept under listKey. */
    public static Activity openShops(AppDriver driver, double lat, double lng, int category, String listKey) {
        shadowOf(driver.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) driver.app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).simulateLocation(here);
        driver.logIn("+15551234567");
        // This device was registered on its first start, which stores its id.
        new SaveSharedPrefernce(driver.app).saveAStringToSharedPrefernce("device_id", AppDriver.DEVICE_ID);
        driver.launch(null);
        StoreTabs.whichImage = 0; // a new process: the list shows first
        Activity home = driver.follow("com.peldavex.asha.baseActivity.FeedActivity");
        driver.click(home, R.id.navigation_feed);
        RecyclerView grid = home.findViewById(R.id.recycleCategory);
        driver.idleUntil("categories", () -> grid.getAdapter().getItemCount() == 6);
        grid.scrollToPosition(category);
        settle();
        grid.findViewHolderForAdapterPosition(category).itemView.performClick();
        Activity shops = driver.next();
        settle();
        driver.click(shops, R.id.currentLocationButton);
        // The answer is handled once the screen keeps the list (Featured: its paging) under listKey.
        driver.idleUntil("store list", () -> { settle(); return PreferenceManager.getDefaultSharedPreferences(driver.app).contains(listKey); });
        settle();
        return shops;
    }

    /** Runs the main looper over a short while, for the screens' posted and delayed steps. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The map's view: the map stand-in lists a row per marker, titled as the marker. */
    public static ViewGroup map(Activity shops) {
        return (ViewGroup) ((FragmentActivity) shops).getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentById(R.id.map).getView();
    }

    /** The shown list that holds a row of this name. */
    static View listOf(Activity shops, String row) {
        View list = AppDriver.find(shops.getWindow().getDecorView(), row);
        while (!(list instanceof RecyclerView)) list = (View) list.getParent();
        return list;
    }

    @Test
    public void featuredListsTheStoresNearThePhoneAndTheMapMarksThem() {
        Activity shops = openShops(driver, 37.79, -122.40);
        List<String> texts = AppDriver.texts(shops);
        assertTrue(texts.toString(), texts.containsAll(List.of("Harbor Cafe", "Pine Street Books", "Mission Tacos", "0.3 km", "Retail")));
        assertEquals("[\"Featured\"]", driver.backend.calls.stream().filter(c -> c.path.equals("app/store/list")).findFirst().get().get("storeType"));
        driver.click(shops, R.id.mapviewImage);
        settle();
        ViewGroup map = map(shops);
        assertEquals(3, map.getChildCount());
        assertTrue(AppDriver.texts(shops).containsAll(List.of("Harbor Cafe", "Pine Street Books", "Mission Tacos")));
    }

    @Test
    public void aCategoryListsTheNearPlacesOfItsTypeNearestFirstAndTheMapMarksThem() {
        Activity shops = openShops(driver, 37.79, -122.40, 2, "coffee"); // Cafe, whose first tab is Coffee shop
        List<String> names = List.of("Ferry Plaza Coffee", "Lake Merritt Coffee", "Capitol Coffee House");
        assertTrue(AppDriver.texts(shops).contains("Coffee shop"));
        List<String> shown = AppDriver.texts(listOf(shops, "Ferry Plaza Coffee"));
        shown.retainAll(names);
        assertEquals(names.subList(0, 2), shown); // nearest first; Sacramento's is beyond the radius
        driver.click(shops, R.id.mapviewImage);
        settle();
        assertEquals(names.subList(0, 2), AppDriver.texts(map(shops)));
    }

    @Test
    public void allCategoryOpensItsTab() {
        Activity shops = openShops(driver, 37.79, -122.40, 0, "cafe,restaurant,store");
        List<String> names = List.of("Kearny Street Bakery", "Post Street Outfitters", "Ferry Plaza Coffee", "Market Street Books", "Columbus Trattoria", "La Palma Taqueria", "Lake Merritt Coffee");
        assertTrue(AppDriver.texts(shops).contains("All"));
        View list = listOf(shops, "Kearny Street Bakery");
        List<String> shown = AppDriver.texts(list);
        shown.retainAll(names);
        assertEquals(names.subList(0, 3), shown);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) // a swipe up the list
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, action == MotionEvent.ACTION_DOWN ? 300 : 100, 0));
        driver.idleUntil("the next page", () -> { settle(); return AppDriver.texts(list).contains("Market Street Books"); });
        shown = AppDriver.texts(list);
        shown.retainAll(names);
        assertEquals(names.subList(0, 6), shown);
    }

    @Test
    public void storesFarFromThePhoneAreNotListed() {
        Activity shops = openShops(driver, 34.05, -118.24);
        List<String> texts = AppDriver.texts(shops);
        assertFalse(texts.contains("Harbor Cafe"));
        assertTrue(texts.toString(), texts.contains("No matches"));
    }
}
