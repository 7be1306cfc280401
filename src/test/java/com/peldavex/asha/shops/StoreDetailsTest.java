package com.peldavex.asha.shops;

import static com.peldavex.asha.shops.ShopsHomeTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.peldavex.asha.AppDriver;
import com.peldavex.asha.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A store opened from its map marker shows its info, hours, amenities, licences and pads, and all its deals from the see-all arrow; follow, alerts and claims change the backend; chat opens a channel; a Google place's page shows what Places details answered, and one without details can't be followed. */
@RunWith(RobolectricTestRunner.class)
public class StoreDetailsTest {
    final AppDriver driver = new AppDriver();

    /** Whether the backend holds the logged-in user's follow (favourite) of this store. */
    boolean following(String store) {
        for (var f : driver.backend.table("favourites"))
            if (f.getAsJsonObject().get("_userId").getAsString().equals("u1") && f.getAsJsonObject().get("favId").getAsString().equals(store)) return true;
        return false;
    }

    /** Taps the marker and waits until the store's page shows these texts. */
    Activity open(Activity shops, int marker, List<String> shown) {
        ShopsHomeTest.map(shops).getChildAt(marker).performClick();
        Activity store = driver.next();
        driver.idleUntil(shown.toString(), () -> { settle(); return AppDriver.texts(store).containsAll(shown); });
        return store;
    }

    @Test
    public void storeShowsItsInfoAndPadsFollowsAndStartsAChat() {
        for (int i = 1; i <= 5; i++) { // with p1, more deals than the page's five
            JsonObject pad = driver.backend.find("pads", "id", "p1").deepCopy();
            pad.addProperty("id", "d" + i);
            pad.addProperty("description", "Harbor deal " + i);
            driver.backend.table("pads").add(pad);
        }
        Activity shops = ShopsHomeTest.openShops(driver, 37.79, -122.40);
        driver.click(shops, R.id.mapviewImage);
        settle();
        Activity tacos = open(shops, 2, List.of("Mission Tacos", "Restaurant", "2400 Mission St, San Francisco, CA 94110",
                "hello@s3.example.com", "Tacos and burritos.", "New winter menu", "Follow", "11:00", "- Takeout", "- Parking", "Food service : FS-3307", "Liquor : LQ-0911"));
        driver.click(tacos, R.id.btnFollowStore);
        driver.idleUntil("follow", () -> following("s3"));
        assertTrue(AppDriver.texts(tacos).contains("Following"));
        SystemClock.sleep(1100);
        driver.click(tacos, R.id.btnFollowStore);
        driver.idleUntil("unfollow", () -> !following("s3"));
        SystemClock.sleep(1100);
        driver.click(tacos, R.id.add_fav_store); // the star: a favourite, kept on the phone too
        driver.idleUntil("favourite", () -> following("s3"));
        driver.click(tacos, R.id.startChat);
        driver.idleUntil("chat", () -> shadowOf(driver.app).peekNextStartedActivity() != null);
        Intent chat = shadowOf(driver.app).getNextStartedActivity();
        assertEquals("com.peldavex.asha.chat.chatHome", chat.getComponent().getClassName());
        assertEquals(driver.backend.find("channels", "_pair", "s3|u1").get("channelId").getAsString(), chat.getStringExtra("channelID"));
        tacos.finish();
        driver.click(open(shops, 2, List.of("Mission Tacos")), R.id.add_fav_store); // the phone's row: a second tap takes it back
        driver.idleUntil("no favourite", () -> !following("s3"));
        Activity cafe = open(shops, 0, List.of("Harbor Cafe", "Cafe", "Two coffees for one", "07:00", "08:00", "- Wi-Fi", "Food service : FS-1042"));
        driver.idleUntil("the arrow", () -> cafe.findViewById(R.id.img_arrow_deals).getVisibility() == View.VISIBLE);
        driver.click(cafe, R.id.img_arrow_deals);
        Activity all = driver.next();
        assertEquals(SeeAllPads.class, all.getClass());
        driver.idleUntil("the deals", () -> { settle(); return AppDriver.texts(all).containsAll(List.of("Deals", "Harbor deal 5")); });
        assertFalse(AppDriver.texts(all).contains("Two tacos for 5 USD every Tuesday."));
    }

    @Test
    public void aGoogleStoreOfACategoryTabShowsItsPlaceDetails() {
        Activity cafes = ShopsHomeTest.openShops(driver, 37.79, -122.40, 2, "coffee"); // Cafe: its Coffee shop tab
        driver.click(cafes, R.id.mapviewImage);
        settle();
        int calls = driver.calls().size();
        Activity store = open(cafes, 0, List.of("Ferry Plaza Coffee", "Cafe", "1 Ferry Building, San Francisco, CA 94111, USA",
                "http://ferryplazacoffee.example.com", "Monday: 7:00 AM - 6:00 PM", "Sunday: 8:00 AM - 4:00 PM",
                "If this is your business you can\npublish deals and promotions\nhere")); // its deals: none yet
        store.findViewById(R.id.img_call_button).performClick();
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().endsWith("(415) 555-0141"));
        driver.idleUntil("its photo", () -> driver.calls().subList(calls, driver.calls().size()).contains("maps/api/place/photo"));
        store.finish();
        // Lake Merritt Coffee closes after the list came: Places has no details for it, and tapping Follow on its page follows nothing.
        driver.backend.table("places").remove(driver.backend.find("places", "place_id", "gp7"));
        ShopsHomeTest.map(cafes).getChildAt(1).performClick();
        Activity closed = driver.next();
        driver.idleUntil("its details answer", () -> closed.findViewById(R.id.viewLoading).getVisibility() == View.GONE);
        settle();
        driver.click(closed, R.id.btnFollowStore);
        assertFalse(AppDriver.texts(closed).contains("Following"));
        assertFalse(following("gp7"));
    }

    /** The store's alerts switch of the logged-in user on the backend (absent: never switched). */
    JsonElement alerts(String store) {
        return driver.backend.find("users", "id", "u1").getAsJsonObject("_alertStatus").get("storeIndv:" + store);
    }

    @Test
    public void claimsAnUnclaimedStoreAndSwitchesItsAlerts() {
        Activity shops = ShopsHomeTest.openShops(driver, 37.79, -122.40);
        driver.click(shops, R.id.mapviewImage);
        settle();
        Activity books = open(shops, 1, List.of("Pine Street Books", "Claim this store (Management Only)"));
        driver.click(books, R.id.Id_verify_btn);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        driver.idleUntil("the claim", () -> driver.backend.find("stores", "id", "s2").has("_claimBy"));
        driver.idleUntil("claim sent", () -> "Your claim has been sent".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AppDriver.texts(books).contains("Claim this store (Management Only)"));
        driver.click(books, R.id.shopswitch);
        driver.idleUntil("alerts on", () -> driver.backend.find("users", "id", "u1").has("_alertStatus") && alerts("s2").getAsInt() == 1);
        books.finish();
        Activity tacos = open(shops, 2, List.of("Mission Tacos"));
        assertFalse(AppDriver.texts(tacos).contains("Claim this store (Management Only)"));
        assertFalse(((Switch) tacos.findViewById(R.id.shopswitch)).isChecked());
        driver.click(tacos, R.id.shopswitch);
        driver.idleUntil("tacos alerts on", () -> alerts("s3") != null && alerts("s3").getAsInt() == 1);
        driver.click(tacos, R.id.shopswitch);
        driver.idleUntil("tacos alerts off", () -> alerts("s3").getAsInt() == 0);
        assertEquals(1, alerts("s2").getAsInt());
        tacos.finish();
        // A new store list carries the claim and the alert switch.
        int lists = driver.calls().size();
        driver.click(shops, R.id.currentLocationButton);
        driver.idleUntil("a new list", () -> driver.calls().subList(lists, driver.calls().size()).contains("app/store/list"));
        settle();
        if (com.peldavex.asha.BaseFragment.StoreTabs.whichImage == 1) driver.click(shops, R.id.mapviewImage); // back to the list
        driver.click(shops, R.id.mapviewImage);
        settle();
        books = open(shops, 1, List.of("Pine Street Books"));
        assertTrue(((Switch) books.findViewById(R.id.shopswitch)).isChecked());
        assertFalse(AppDriver.texts(books).contains("Claim this store (Management Only)"));
    }
}
