package com.peldavex.asha.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.peldavex.asha.AppDriver;
import com.peldavex.asha.commonclass.SaveSharedPrefernce;
import com.peldavex.asha.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Push preferences, the sleep-mode schedule, shop alerts, permissions, share app and my feed. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsTest extends SettingsSteps {

    private JsonObject pref() {
        return driver.backend.find("users", "id", "u1").getAsJsonObject("notificationPref");
    }

    /** A finger's touch and tap on the switch. */
    private void flip(Activity a, int id) {
        flip(a.findViewById(id));
    }

    private void flip(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        v.setPressed(true);
        v.performClick();
        driver.idle();
    }

    /** The alert switch of the list row that shows this name. */
    private CompoundButton rowSwitch(Activity a, String name) {
        android.view.ViewGroup list = a.findViewById(R.id.shopsrecycler);
        for (int i = 0; i < list.getChildCount(); i++)
            if (AppDriver.texts(list.getChildAt(i)).contains(name)) return list.getChildAt(i).findViewById(R.id.shopswitch);
        throw new AssertionError("no row " + name);
    }

    /** A finger's pull down on the list; the spinner's end animation (not run here) calls onRefresh. Waits for the reply. */
    private void pull(Activity a) {
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipe = a.findViewById(R.id.Id_PullToRefresh_All);
        long t = android.os.SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 20; y < 400; y += 20) swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
        assertTrue(swipe.isRefreshing());
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) a).onRefresh();
        driver.idleUntil("the refreshed list", () -> !swipe.isRefreshing());
    }

    /** The notification page's category list, once the store categories are known. */
    private View categories() {
        Activity tab = openTab();
        driver.idleUntil("the categories", () -> new SaveSharedPrefernce(driver.app).getSavedSharedPrefenceString("STORE_CATEGORIES") != null);
        driver.click(tab, R.id.IdSettingUserSettingsLyt);
        driver.click(driver.next(), R.id.IdUserSettingNotifyLyt);
        return driver.next().findViewById(R.id.ryclrCats);
    }

    private JsonObject alerts() {
        JsonObject on = driver.backend.find("users", "id", "u1").getAsJsonObject("_alertStatus");
        return on == null ? new JsonObject() : on;
    }

    private boolean on(Activity a, int id) {
        return ((CompoundButton) a.findViewById(id)).isChecked();
    }

    private void pickTime(Activity a, int id, int hour, int minute) {
        driver.click(a, id);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.idle();
    }

    @Test
    public void pushPreferencesAndSleepModeReachTheBackendAndShowAgain() {
        Activity push = userSetting(R.id.IdUserSettingNotifyLyt);
        driver.idleUntil("the preferences", () -> on(push, R.id.switch_post) && on(push, R.id.pushswitch)
                && on(push, R.id.switch_deals) && on(push, R.id.switch_news) && on(push, R.id.switch_event));
        flip(push, R.id.switch_post);
        flip(push, R.id.switch_deals);
        flip(push, R.id.switch_news);
        flip(push, R.id.switch_event);
        driver.idleUntil("posts, deals, news and events off", () -> pref().get("posts").getAsInt() + pref().get("deal").getAsInt()
                + pref().get("news").getAsInt() + pref().get("event").getAsInt() == 0);
        Activity again = driver.start(push.getIntent());
        driver.idleUntil("the preferences again", () -> on(again, R.id.switch_fav));
        assertFalse(on(again, R.id.switch_post) || on(again, R.id.switch_deals) || on(again, R.id.switch_news) || on(again, R.id.switch_event));

        flip(again, R.id.pushswitch);
        driver.idleUntil("push off", () -> pref().get("primary").getAsInt() == 0);
        assertFalse(on(again, R.id.switch_fav));
        flip(again, R.id.pushswitch);
        driver.idleUntil("push on", () -> pref().get("primary").getAsInt() == 1 && on(again, R.id.switch_fav));

        flip(again, R.id.scheduleswitch);
        Activity schedule = driver.next();
        driver.click(schedule, R.id.btn_schedule_save);
        assertEquals("Please select From time.", ShadowToast.getTextOfLatestToast());
        pickTime(schedule, R.id.fromTime, 22, 0);
        driver.click(schedule, R.id.btn_schedule_save);
        assertEquals("Please select To time.", ShadowToast.getTextOfLatestToast());
        pickTime(schedule, R.id.toTime, 6, 30);
        driver.click(schedule, R.id.btn_schedule_save);
        assertEquals("Please Select Day.", ShadowToast.getTextOfLatestToast());
        driver.click(schedule, R.id.MondaySwitch);
        driver.click(schedule, R.id.fridaySwitch);
        driver.click(schedule, R.id.btn_schedule_save);
        driver.idleUntil("the schedule to save", schedule::isFinishing);
        JsonObject sleep = driver.backend.find("users", "id", "u1").getAsJsonObject("_sleepMode");
        assertEquals("22:00:00", sleep.get("from_time").getAsString());
        assertEquals("06:30:00", sleep.get("to_time").getAsString());
        assertEquals("[0,4]", sleep.get("days").getAsString());
        assertEquals(1, pref().get("sleepMode").getAsInt());
        Activity reopened = driver.start(schedule.getIntent());
        assertEquals("22:00", ((TextView) reopened.findViewById(R.id.fromTime)).getText().toString());
        assertTrue(on(reopened, R.id.fridaySwitch));
    }

    @Test
    public void permissionsPageAsksForLocationWhenSwitchedOn() {
        Activity page = userSetting(R.id.IdUserSettingPermissionLyt);
        assertFalse(on(page, R.id.Locationswitch));
        flip(page, R.id.Locationswitch);
        assertEquals(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                org.robolectric.Shadows.shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
        // Granted with a fix cached, which comes before the single update: the services start.
        LocationManager locations = driver.app.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(37.7955);
        fix.setLongitude(-122.3937);
        shadowOf(locations).simulateLocation(fix);
        while (shadowOf(driver.app).getNextStartedService() != null) { }
        shadowOf(driver.app).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
        answerPermission(page, android.content.pm.PackageManager.PERMISSION_GRANTED);
        shadowOf(locations).simulateLocation(fix);
        driver.idle();
        java.util.List<String> services = new java.util.ArrayList<>();
        for (android.content.Intent s; (s = shadowOf(driver.app).getNextStartedService()) != null; ) services.add(s.getComponent().getShortClassName());
        assertEquals(List.of(".GpsLocation.GetAddressLocation", ".GpsLocation.LocationUpdateService"), services);
    }

    @Test
    public void shopAlertsOfACategoryKeepEachStoreAndCourseSwitch() {
        View cats = categories();
        assertEquals(List.of("Golf courses", "Cafes", "Restaurants", "Shops", "Featured"), AppDriver.texts(cats));
        tap(cats, "Featured");
        Activity stores = driver.next();
        driver.idleUntil("the stores", () -> AppDriver.texts(stores).containsAll(List.of("Featured", "Harbor Cafe", "Pine Street Books", "Mission Tacos")));
        flip(rowSwitch(stores, "Mission Tacos"));
        flip(rowSwitch(stores, "Pine Street Books"));
        driver.idleUntil("two alerts on", () -> alerts().has("storeIndv:s3") && alerts().has("storeIndv:s2"));
        flip(rowSwitch(stores, "Pine Street Books"));
        driver.idleUntil("one off again", () -> alerts().get("storeIndv:s2").getAsInt() == 0);
        assertEquals(1, alerts().get("storeIndv:s3").getAsInt());
        driver.click(stores, R.id.Id_filter_card);
        driver.click(stores, R.id.Id_search_active);
        driver.idleUntil("alerts on first", () -> AppDriver.texts(stores.findViewById(R.id.shopsrecycler)).get(0).equals("Mission Tacos"));
        assertTrue(AppDriver.texts(stores).contains("Alerts on"));
        Activity again = driver.start(stores.getIntent());
        driver.idleUntil("the switches again", () -> rowSwitch(again, "Mission Tacos").isChecked());
        assertFalse(rowSwitch(again, "Harbor Cafe").isChecked() || rowSwitch(again, "Pine Street Books").isChecked());
        driver.click(again, R.id.Id_filter_card); // sorting by a place offers the typed input's cities and states; the list is asked again near the picked one
        driver.click(again, R.id.searchByLocationLayout);
        Activity where = driver.next();
        ((android.widget.SearchView) where.findViewById(R.id.Shopsearch)).setQuery("oak", false);
        driver.idleUntil("the regions", () -> AppDriver.texts(where).contains("Oakland"));
        assertEquals(List.of("Oakland", "CA, USA"), AppDriver.texts(where.findViewById(R.id.shopsearchRecycler)));
        tap(where.findViewById(R.id.shopsearchRecycler), "Oakland");
        driver.idleUntil("the list near Oakland", () -> where.isFinishing() && driver.backend.calls.stream()
                .filter(c -> c.path.equals("app/store/list")).reduce((x, y) -> y).get().get("longitude").equals("-122.2712"));

        driver.backend.find("courses", "id", "c1").remove("ins_update_flag"); // sent as unchanged since the last sync: not cached
        tap(cats, "Golf courses");
        Activity courses = driver.next();
        driver.idleUntil("the courses", () -> AppDriver.texts(courses).containsAll(List.of("Lakeside Links", "Ridge Golf Club")));
        driver.click(courses, R.id.Id_filter_card);
        driver.click(courses, R.id.Id_search_ztoa);
        driver.idleUntil("Z to A", () -> AppDriver.texts(courses.findViewById(R.id.shopsrecycler)).get(0).equals("Ridge Golf Club"));
        flip(rowSwitch(courses, "Ridge Golf Club"));
        driver.idleUntil("the course alert", () -> alerts().has("courseIndv:c2"));
        pull(courses); // only that course is cached: the list is rebuilt as its row and the load-more row
        assertTrue(rowSwitch(courses, "Ridge Golf Club").isChecked());
    }

    @Test
    public void aCategoryWithOneStoreAlertRefreshesOnPull() {
        tap(categories(), "Featured");
        Activity stores = driver.next();
        driver.idleUntil("the stores", () -> AppDriver.texts(stores).contains("Harbor Cafe"));
        flip(rowSwitch(stores, "Harbor Cafe"));
        driver.idleUntil("the alert", () -> alerts().has("storeIndv:s1"));
        pull(stores); // only that store is cached: the list is rebuilt as its row and the load-more row
        assertTrue(rowSwitch(stores, "Harbor Cafe").isChecked());
    }

    /** The device's contacts, as its contacts app answers them. */
    public static class PhoneBook extends android.content.ContentProvider {
        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] p, String s, String[] args, String o) {
            android.database.MatrixCursor c;
            if (uri.getPath().startsWith("/contacts")) {
                c = new android.database.MatrixCursor(new String[]{"_id", "display_name", "photo_uri", "has_phone_number"});
                c.addRow(new Object[]{"1", "Zoe Park", null, "1"});
                c.addRow(new Object[]{"2", "No Phone", null, "0"});
                c.addRow(new Object[]{"3", "Ben Ray", null, "1"});
            } else {
                c = new android.database.MatrixCursor(new String[]{"data1"});
                c.addRow(new Object[]{"555-010" + args[0]});
            }
            return c;
        }

        public boolean onCreate() { return true; }
        public String getType(android.net.Uri u) { return null; }
        public android.net.Uri insert(android.net.Uri u, android.content.ContentValues v) { return null; }
        public int delete(android.net.Uri u, String s, String[] a) { return 0; }
        public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void shareAppInvitesTheChosenContactsBySms() {
        org.robolectric.Robolectric.buildContentProvider(PhoneBook.class).create(android.provider.ContactsContract.AUTHORITY);
        Activity tab = openTab();
        driver.click(tab, R.id.IdSettingShareAppLyt);
        answerPermission(tab, android.content.pm.PackageManager.PERMISSION_GRANTED);
        Activity share = driver.next();
        driver.idleUntil("the contacts", () -> AppDriver.texts(share).containsAll(List.of("Ben Ray", "Zoe Park")));
        assertFalse(AppDriver.texts(share).contains("No Phone"));
        driver.click(share, R.id.txt_invite);
        assertEquals("Please select contact", ShadowToast.getTextOfLatestToast());
        type(share, R.id.search_edit_text_top, "zo");
        driver.idle();
        assertFalse(AppDriver.texts(share).contains("Ben Ray"));
        type(share, R.id.search_edit_text_top, "");
        driver.click(share, R.id.txt_select_all);
        driver.click(share, R.id.txt_invite);
        assertEquals("smsto:555-0103;555-0101", org.robolectric.Shadows.shadowOf(driver.app).getNextStartedActivity().getDataString());
    }

    @Test
    public void myFeedShowsTheUsersOwnPads() {
        driver.click(openTab(), R.id.IdSettingProfileLyt);
        Activity feed = driver.next();
        driver.idleUntil("my pads", () -> AppDriver.texts(feed).toString().startsWith("[Alex Green, United States, Alex Green, 14 Dec 2026, Barely used putter"));
        androidx.recyclerview.widget.RecyclerView pads = feed.findViewById(R.id.my_feeds_recycler);
        assertEquals(3, pads.getAdapter().getItemCount()); // p5, p4, p1: not the other users' pads
        pads.getChildAt(0).findViewById(R.id.Id_comment_img_list).performClick(); // a comment on p5, sent with the send button
        android.view.ViewGroup screen = (android.view.ViewGroup) feed.findViewById(R.id.add_comment).getParent();
        ((TextView) screen.getChildAt(screen.getChildCount() - 1)).setText("Nice one"); // the screen's field; the rows hold views of its id too
        driver.click(feed, R.id.add_comment);
        driver.idleUntil("the comment count", () -> ((TextView) pads.getChildAt(0).findViewById(R.id.Id_comment_img_list)).getText().toString().equals("1"));
        assertEquals(1, driver.backend.find("pads", "id", "p5").get("commentsCount").getAsInt());
        pads.scrollToPosition(2);
        driver.idle();
        assertTrue(AppDriver.texts(feed).contains("Buy one coffee, get one free before 10 AM."));
    }
}
