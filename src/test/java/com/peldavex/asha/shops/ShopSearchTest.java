package com.peldavex.asha.shops;

import static com.peldavex.asha.shops.ShopsHomeTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.SearchView;

import com.peldavex.asha.AppDriver;
import com.peldavex.asha.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shops screen's search finds stores by name from the third letter and opens their pages; an opened store is then shown as a recent search. */
@RunWith(RobolectricTestRunner.class)
public class ShopSearchTest {
    final AppDriver driver = new AppDriver();

    int searches() {
        return (int) driver.calls().stream().filter(c -> c.equals("app/store/list")).count();
    }

    /** Types the text and waits until the search screen shows what the backend answered. */
    void type(Activity search, String text, String shown) {
        int before = searches();
        ((SearchView) search.findViewById(R.id.searchPeople)).setQuery(text, false);
        driver.idleUntil("search " + text, () -> searches() > before);
        driver.idleUntil(shown, () -> { settle(); return AppDriver.texts(search).contains(shown); });
    }

    /** Taps the first found store and waits until its page shows these texts. */
    Activity open(Activity search, List<String> shown) {
        ((androidx.recyclerview.widget.RecyclerView) search.findViewById(R.id.shopsearchRecycler)).getChildAt(0).performClick();
        Activity store = driver.next();
        assertEquals(FeaturedDetails.class, store.getClass());
        driver.idleUntil(shown.toString(), () -> { settle(); return AppDriver.texts(store).containsAll(shown); });
        return store;
    }

    @Test
    public void searchByNameListsMatchingStoresAndOpensOne() {
        Activity shops = ShopsHomeTest.openShops(driver, 37.79, -122.40);
        driver.click(shops, R.id.Id_store_search);
        Activity search = driver.next();
        int before = searches();
        ((SearchView) search.findViewById(R.id.searchPeople)).setQuery("pi", false);
        settle();
        assertEquals(before, searches());
        type(search, "zzz", "No matches");
        type(search, "pine", "Pine Street Books, San Francisco, CA");
        assertFalse(AppDriver.texts(search).contains("No matches"));
        open(search, List.of("Pine Street Books", "Retail", "88 Pine St, San Francisco, CA 94104", "- Wheelchair access", "Retail : RT-2210")).finish();
        type(search, "tacos", "Mission Tacos, San Francisco, CA");
        open(search, List.of("Mission Tacos", "2400 Mission St, San Francisco, CA 94110", "11:00", "- Delivery", "Liquor : LQ-0911"));
        assertEquals("s3", driver.backend.calls.stream().filter(c -> c.path.equals("app/store/detail")).reduce((a, b) -> b).get().get("storeId"));
        ((SearchView) search.findViewById(R.id.searchPeople)).setQuery("t", false);
        settle();
        assertTrue(AppDriver.texts(search).containsAll(List.of("Mission Tacos, San Francisco, CA", "Restaurant")));
    }
}
