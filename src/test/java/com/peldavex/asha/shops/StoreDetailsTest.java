package com.peldavex.asha.shops;

import static com.peldavex.asha.shops.ShopsHomeTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;

import com.peldavex.asha.AppDriver;
import com.peldavex.asha.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J18: a store opened from its map marker shows its info and pads; follow toggles on the backend; chat opens a channel. */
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
        Activity shops = ShopsHomeTest.openShops(driver, 37.79, -122.40);
        driver.click(shops, R.id.mapviewImage);
        settle();
        Activity tacos = open(shops, 2, List.of("Mission Tacos", "Restaurant", "2400 Mission St, San Francisco, CA 94110",
                "hello@s3.example.com", "Tacos and burritos.", "New winter menu", "Follow"));
        driver.click(tacos, R.id.btnFollowStore);
        driver.idleUntil("follow", () -> following("s3"));
        assertTrue(AppDriver.texts(tacos).contains("Following"));
        SystemClock.sleep(1100);
        driver.click(tacos, R.id.btnFollowStore);
        driver.idleUntil("unfollow", () -> !following("s3"));
        driver.click(tacos, R.id.startChat);
        driver.idleUntil("chat", () -> shadowOf(driver.app).peekNextStartedActivity() != null);
        Intent chat = shadowOf(driver.app).getNextStartedActivity();
        assertEquals("com.peldavex.asha.chat.chatHome", chat.getComponent().getClassName());
        assertEquals(driver.backend.find("channels", "_pair", "s3|u1").get("channelId").getAsString(), chat.getStringExtra("channelID"));
        tacos.finish();
        open(shops, 0, List.of("Harbor Cafe", "Cafe", "Two coffees for one"));
    }
}
