package com.peldavex.asha.commonclass;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.google.gson.JsonElement;
import com.peldavex.asha.AppDriver;
import com.peldavex.asha.R;
import com.peldavex.asha.baseActivity.FeedActivity;
import com.peldavex.asha.favorites.pojo.Favourite;
import com.peldavex.asha.shops.ShopsHomeTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The featured stores a user bookmarks are kept in the app's SQLite favourites, shown from there and sent to the backend; logout empties them. */
@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {
    private final AppDriver driver = new AppDriver();

    private static ImageView star(Activity shops, int row) {
        RecyclerView grid = shops.findViewById(R.id.featured_recyler_view);
        return grid.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.favourite);
    }

    private static boolean starred(Activity shops, int row) {
        return shadowOf(star(shops, row).getDrawable()).getCreatedFromResId() == R.drawable.bookmark_filled_green1;
    }

    private void tap(Activity shops, int row) {
        SystemClock.sleep(2100);
        star(shops, row).performClick();
        driver.idle();
    }

    private List<String> stored(Activity shops) {
        List<String> titles = new ArrayList<>();
        for (Favourite f : new DBHelperClass(shops).openDatabase().getFavIds("TBL_FAVOURITES")) titles.add(f.getId() + " " + f.getTitle());
        return titles;
    }

    private List<String> backendFavourites() {
        List<String> ids = new ArrayList<>();
        for (JsonElement f : driver.backend.table("favourites")) ids.add(f.getAsJsonObject().get("favId").getAsString());
        return ids;
    }

    @Test
    public void bookmarkedStoresAreStoredShownAndRemoved() {
        Activity shops = ShopsHomeTest.openShops(driver, 37.79, -122.40);
        tap(shops, 0);
        tap(shops, 1);
        assertEquals(List.of("s1 Harbor Cafe", "s2 Pine Street Books"), stored(shops));
        driver.idleUntil("the backend's favourites", () -> backendFavourites().size() == 2);
        tap(shops, 0);
        assertEquals(List.of("s2 Pine Street Books"), stored(shops));
        driver.idleUntil("the backend's favourites", () -> backendFavourites().equals(List.of("s2")));

        // Back on the home, the user opens the featured stores again: a new list reads the table.
        shops.finish();
        Activity home = null;
        for (Stage stage : Stage.values())
            for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage)) if (a instanceof FeedActivity) home = a;
        SystemClock.sleep(2100);
        ((RecyclerView) home.findViewById(R.id.recycleCategory)).findViewHolderForAdapterPosition(5).itemView.performClick();
        Activity again = driver.next();
        ShopsHomeTest.settle();
        driver.click(again, R.id.currentLocationButton);
        driver.idleUntil("the stores", () -> ((RecyclerView) again.findViewById(R.id.featured_recyler_view)).getChildCount() > 2);
        assertEquals(List.of(false, true, false), List.of(starred(again, 0), starred(again, 1), starred(again, 2)));

        // Logging out from the settings tab empties the app's tables.
        again.finish();
        driver.click(home, R.id.navigation_settings);
        driver.click(home, R.id.IdSettingLogOutLyt);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.idle();
        assertEquals(List.of(), stored(home));
    }
}
