package com.peldavex.asha.shops;

import static com.peldavex.asha.shops.ShopsHomeTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.SearchView;

import com.peldavex.asha.AppDriver;
import com.peldavex.asha.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J17: the shops screen's search finds stores by name from the third letter; an opened store is then shown as a recent search. */
@RunWith(RobolectricTestRunner.class)
public class ShopSearchTest {
    final AppDriver driver = new AppDriver();

    int searches() {
        return (int) driver.calls().stream().filter(c -> c.equals("app/store/list")).count();
    }

    /** Types the text and waits until the search screen shows what the backend answered. */
    void type(Activity search, String text) {
        int before = searches();
        ((SearchView) search.findViewById(R.id.searchPeople)).setQuery(text, false);
        driver.idleUntil("search " + text, () -> searches() > before);
        for (int i = 0; i < 10; i++) settle();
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
        type(search, "pine");
        assertTrue(AppDriver.texts(search).toString(), AppDriver.texts(search).contains("Pine Street Books, San Francisco, CA"));
        assertFalse(AppDriver.texts(search).contains("No matches"));
        type(search, "zzz");
        assertTrue(AppDriver.texts(search).contains("No matches"));
        type(search, "tacos");
        View row = ((androidx.recyclerview.widget.RecyclerView) search.findViewById(R.id.shopsearchRecycler)).getChildAt(0);
        assertTrue(AppDriver.texts(search).contains("Mission Tacos, San Francisco, CA"));
        row.performClick();
        Activity store = driver.next();
        assertEquals(ShopsDetails.class, store.getClass());
        assertEquals("s3", driver.backend.calls.stream().filter(c -> c.path.equals("app/store/detail")).findFirst().get().get("storeId"));
        ((SearchView) search.findViewById(R.id.searchPeople)).setQuery("t", false);
        settle();
        assertTrue(AppDriver.texts(search).containsAll(List.of("Mission Tacos, San Francisco, CA", "Restaurant")));
    }
}
