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

/** J16: business tab, Featured category: the stores near the phone are listed, and the map marks each. */
@RunWith(RobolectricTestRunner.class)
public class ShopsHomeTest {
    final AppDriver driver = new AppDriver();

    /**
     * With the phone at lat/lng: logs in, opens the business tab, taps the Featured category and
     * "current location" on the shops screen, and waits for the store list request to be answered.
     */
    public static Activity openShops(AppDriver driver, double lat, double lng) {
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
        grid.scrollToPosition(5);
        settle();
        grid.findViewHolderForAdapterPosition(5).itemView.performClick();
        Activity shops = driver.next();
        settle();
        driver.click(shops, R.id.currentLocationButton);
        // The answer is handled once the screen keeps the list's paging under FeaturedLIST.
        driver.idleUntil("store list", () -> { settle(); return PreferenceManager.getDefaultSharedPreferences(driver.app).contains("FeaturedLIST"); });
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
    public void allCategoryOpensItsTab() {
        driver.logIn("+15551234567");
        driver.launch(null);
        Activity home = driver.follow("com.peldavex.asha.baseActivity.FeedActivity");
        driver.click(home, R.id.navigation_feed);
        RecyclerView grid = home.findViewById(R.id.recycleCategory);
        driver.idleUntil("categories", () -> grid.getAdapter().getItemCount() == 6);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity shops = driver.next();
        settle();
        assertTrue(AppDriver.texts(shops).toString(), AppDriver.texts(shops).contains("All"));
    }

    @Test
    public void storesFarFromThePhoneAreNotListed() {
        Activity shops = openShops(driver, 34.05, -118.24);
        List<String> texts = AppDriver.texts(shops);
        assertFalse(texts.contains("Harbor Cafe"));
        assertTrue(texts.toString(), texts.contains("No matches"));
    }
}
