package com.peldavex.asha.BaseFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.peldavex.asha.AppDriver;
import com.peldavex.asha.R;
import com.peldavex.asha.baseActivity.FeedActivity;
import com.peldavex.asha.commonclass.SaveSharedPrefernce;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The notifications tab lists the user's alerts, opens them, mutes, removes and clears them. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsFragmentTest {
    private final AppDriver driver = new AppDriver();
    private ActivityController<FeedActivity> home;

    /** Logs in, starts the app and opens the notifications tab once its list shows. */
    private Activity openTab() {
        driver.logIn("+15551234567");
        driver.launch(null);
        Intent[] started = new Intent[1];
        driver.idleUntil("the home", () -> (started[0] = shadowOf(driver.app).getNextStartedActivity()) != null);
        home = Robolectric.buildActivity(FeedActivity.class, started[0]).setup();
        driver.click(home.get(), R.id.navigation_notify);
        driver.idleUntil("the alert list", () -> AppDriver.texts(home.get()).contains("Harbor Cafe"));
        return home.get();
    }

    /** The row of the list whose title is this text, scrolled into view. */
    private View row(String title) {
        RecyclerView list = home.get().findViewById(R.id.recycler_notify);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            driver.idle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) row.findViewById(R.id.padtitle)).getText().toString().equals(title)) return row;
        }
        throw new AssertionError("no row " + title);
    }

    /** Taps a row's "more" and returns the text view of the bottom sheet. */
    private TextView sheet(String title, int id) {
        row(title).findViewById(R.id.more).performClick();
        driver.idle();
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private Intent nextIntent() {
        Intent[] started = new Intent[1];
        driver.idleUntil("a screen to open", () -> (started[0] = shadowOf(driver.app).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void opensAPadAndAStoreAlertAndMarksThemRead() {
        openTab();
        assertTrue(AppDriver.texts(home.get()).containsAll(java.util.List.of("Sam Rivera", "Two coffees for one")));
        assertTrue(driver.backend.find("alerts", "id", "a2").has("_viewed"));
        row("Harbor Cafe").performClick();
        Activity pad = driver.start(nextIntent());
        assertEquals("com.peldavex.asha.dealsFragments.DealsDetails", pad.getClass().getName());
        assertTrue(AppDriver.texts(pad).contains("Two coffees for one"));
        assertEquals(1, driver.backend.find("alerts", "id", "a1").get("status").getAsInt());

        home.pause().resume();
        row("Pine Street Books").performClick();
        Intent store = nextIntent();
        assertEquals("com.peldavex.asha.BaseFragment.MyBusinessOperations.MyBusinessProfileActivity", store.getComponent().getClassName());
        assertEquals("s2", store.getStringExtra("businessId"));
        Activity profile = driver.start(store);
        driver.idleUntil("the store", () -> AppDriver.texts(profile).contains("Pine Street Books"));
        assertFalse(AppDriver.texts(profile).contains("Edit")); // not the user's: nothing to edit
        assertEquals(1, driver.backend.find("alerts", "id", "a4").get("status").getAsInt());
    }

    @Test
    public void aGooglePlaceAlertOpensThePlacesBusinessPage() {
        driver.backend.table("alerts").add(com.google.gson.JsonParser.parseString("{\"id\":\"a5\",\"_to\":\"u1\",\"alertType\":\"store\",\"alertUsing\":\"store\","
                + "\"title\":\"Post Street Outfitters has new arrivals\",\"image\":\"\",\"status\":0,\"notifydate\":\"2026-12-16 09:00:00\",\"padId\":\"\",\"padType\":\"\","
                + "\"storeId\":\"\",\"muteNotification\":0,\"userId\":\"\",\"followerId\":\"\",\"notification_data\":{\"title\":\"Post Street Outfitters\",\"body\":\"New arrivals\",\"placeId\":\"gp6\"}}"));
        openTab();
        row("Post Street Outfitters").performClick();
        Activity page = driver.start(nextIntent());
        assertEquals("com.peldavex.asha.BusinessSearch.BusinessDetailActivity", page.getClass().getName());
        assertTrue(AppDriver.texts(page).containsAll(java.util.List.of("Post Street Outfitters", "Retail")));
    }

    @Test
    public void mutesRemovesAndClearsAlerts() {
        openTab();
        TextView turn = sheet("Harbor Cafe", R.id.txtTurnOff);
        assertEquals("Turn on notifications about this post", turn.getText().toString());
        turn.performClick();
        driver.idleUntil("the reloaded list", () -> String.valueOf(new SaveSharedPrefernce(driver.app).getSavedSharedPrefenceString("notify_List")).contains("\"muteNotification\":1"));
        assertEquals(1, driver.backend.find("alerts", "id", "a1").get("muteNotification").getAsInt());
        assertEquals("Turn off notifications about this post", sheet("Harbor Cafe", R.id.txtTurnOff).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        assertFalse(sheet("Sam Rivera", R.id.txtTurnOff).isShown());
        ShadowDialog.getLatestDialog().findViewById(R.id.txtRemove).performClick();
        driver.idleUntil("the row to go", () -> !AppDriver.texts(home.get()).contains("Sam Rivera"));
        assertNull(driver.backend.find("alerts", "id", "a2"));

        driver.click(home.get(), R.id.clearAll);
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((AlertDialog) confirm).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        driver.idleUntil("the empty list", () -> AppDriver.texts(home.get()).contains("No notifications"));
        assertEquals(1, driver.backend.table("alerts").size());
    }
}
