package com.peldavex.asha.BusinessSearch;

import static com.peldavex.asha.shops.ShopsHomeTest.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.peldavex.asha.AppDriver;
import com.peldavex.asha.R;
import com.peldavex.asha.shops.ShopsHomeTest;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A featured store opens its business page: products, feed and info tabs from the backend. */
@RunWith(RobolectricTestRunner.class)
public class BusinessPageTest {
    final AppDriver driver = new AppDriver();

    /** Taps the store in the list and waits until its business page shows these texts. */
    Activity open(Activity shops, int position, List<String> shown) {
        RecyclerView list = shops.findViewById(R.id.featured_recyler_view);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.conLay).performClick();
        Activity page = driver.next();
        driver.idleUntil(shown.toString(), () -> { settle(); return AppDriver.texts(page).containsAll(shown); });
        return page;
    }

    @Test
    public void businessPageShowsProductsFeedAndInfo() {
        Activity shops = ShopsHomeTest.openShops(driver, 37.79, -122.40);
        open(shops, 0, List.of("Harbor Cafe", "Products", "Feed", "Info", "Latte", "Croissant",
                "Buy one coffee, get one free before 10 AM.", "1 Harbor Way, San Francisco, CA 94111", "7:00 AM to 5:00 PM"));
        Activity tacos = open(shops, 2, List.of("Mission Tacos", "Taco plate", "Our winter menu is here: pozole and champurrado."));
        driver.click(tacos, R.id.IdBusinessDetailsChatTxt);
        driver.idleUntil("chat", () -> shadowOf(driver.app).peekNextStartedActivity() != null);
        Intent chat = shadowOf(driver.app).getNextStartedActivity();
        assertEquals("com.peldavex.asha.chat.chatHome", chat.getComponent().getClassName());
        assertEquals("s3 Mission Tacos", chat.getStringExtra("businessID") + " " + chat.getStringExtra("businessName"));
    }

    /** An opening time that is not hour:minute:second shows as the server gives it. */
    @Test
    public void openingTimeInAnotherFormShowsAsGiven() {
        driver.backend.find("stores", "id", "s1").getAsJsonArray("openHours").get(0).getAsJsonObject().addProperty("dispFTime", "07:00");
        open(ShopsHomeTest.openShops(driver, 37.79, -122.40), 0, List.of("Harbor Cafe", "07:00 to 5:00 PM"));
    }
}
