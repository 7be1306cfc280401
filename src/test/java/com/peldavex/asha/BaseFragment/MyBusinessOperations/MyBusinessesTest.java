package com.peldavex.asha.BaseFragment.MyBusinessOperations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.peldavex.asha.AppDriver;
import com.peldavex.asha.R;
import com.peldavex.asha.baseActivity.FeedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My businesses from the settings tab: create, dashboard, edits, claims. */
@RunWith(RobolectricTestRunner.class)
public class MyBusinessesTest {
    final AppDriver driver = new AppDriver();
    Activity home;
    Intent asked;

    /** Logs in as Alex, opens the settings tab and its "Your N Business" row. */
    Activity myBusinesses() {
        settings();
        driver.click(home, R.id.IdSettingBusinessCountLyt);
        Activity list = driver.next();
        driver.idleUntil("the businesses", () -> AppDriver.texts(list).contains("Harbor Cafe"));
        return list;
    }

    void settings() {
        driver.logIn("+15551234567");
        driver.launch(null);
        Intent[] started = new Intent[1];
        driver.idleUntil("the home", () -> (started[0] = shadowOf(driver.app).getNextStartedActivity()) != null);
        home = Robolectric.buildActivity(FeedActivity.class, started[0]).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); // past the tab's tap throttle
        driver.click(home, R.id.navigation_settings);
        driver.idleUntil("the business row", () -> AppDriver.texts(home).contains("Your 1 Business"));
    }

    /** Starts the screen the activity asked a result of, and returns it. */
    Activity opened(Activity from) {
        return driver.start(asked = shadowOf(from).getNextStartedActivityForResult().intent);
    }

    /** Clicks the list row showing this text and hands the picker's result back. */
    void pick(Activity from, Activity picker, String text) {
        RecyclerView rows = picker.findViewById(R.id.recycler_businesstypes);
        driver.idleUntil(text, () -> AppDriver.texts(picker).contains(text));
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i).findViewById(R.id.txt_businesstype);
            if (((android.widget.TextView) row).getText().toString().equals(text)) row.performClick();
        }
        back(from, picker);
    }

    /** Types into the address picker that from opened, taps the suggestion reading row and hands the picker's result back. */
    void pickAddress(Activity from, String typed, String row) {
        Activity picker = opened(from);
        type(picker, R.id.searchfilter, typed);
        driver.idleUntil(row, () -> AppDriver.texts(picker).contains(row));
        ((View) AppDriver.find(picker.findViewById(R.id.Id_search_recycler), row).getParent()).performClick();
        driver.idleUntil("the picked address", picker::isFinishing);
        back(from, picker);
    }

    void back(Activity to, Activity from) {
        shadowOf(to).receiveResult(asked, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        driver.idle();
    }

    static void type(Activity a, int id, String text) {
        ((android.widget.TextView) a.findViewById(id)).setText(text);
    }

    @Test
    public void createsABusinessAndFindsItInMyBusinesses() {
        Activity list = myBusinesses();
        driver.click(list, R.id.IdMyBusineesProductPlusIcon);
        Activity create = opened(list);
        Intent toCreate = asked;
        type(create, R.id.IdAddProductTitleValueEtxt, "Bay Bakery");
        driver.click(create, R.id.IdAddProductPriceTxt);
        pick(create, opened(create), "Cafe");
        driver.click(create, R.id.IdSubCategoryLableTxt);
        Activity sub = opened(create);
        assertTrue(AppDriver.texts(sub).contains("Coffee shop"));
        pick(create, sub, "Bakery");
        driver.click(create, R.id.IdAddProductQuantityTxt);
        pickAddress(create, "500 broad", "500 Broadway, Oakland, CA 94607, USA");
        type(create, R.id.tv_phoneValue, "+15550009999");
        driver.click(create, R.id.cardView_done);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        driver.idleUntil("created", create::isFinishing);
        asked = toCreate;
        back(list, create);
        driver.idleUntil("the new business", () -> AppDriver.texts(list).contains("Bay Bakery"));
        assertTrue(AppDriver.texts(list).containsAll(java.util.List.of("Harbor Cafe", "Cafe", "500 Broadway, Oakland, CA 94607, USA")));
        JsonObject made = driver.backend.find("stores", "companyName", "Bay Bakery");
        assertEquals("bakery", made.get("storeSubType").getAsString());
        assertEquals("u1", made.get("_owner").getAsString());
        JsonObject at = made.getAsJsonObject("address");
        assertEquals(java.util.List.of("Oakland", "California", "37.8024", "-122.2721"), java.util.List.of(at.get("city").getAsString(), at.get("state").getAsString(), made.get("latitude").getAsString(), made.get("longitude").getAsString()));
    }

    @Test
    public void refusesMissingNameCategoryAndBadEmail() {
        Activity list = myBusinesses();
        driver.click(list, R.id.IdMyBusineesProductPlusIcon);
        Activity create = opened(list);
        driver.click(create, R.id.cardView_done);
        assertEquals("Enter the Business Name ", ShadowToast.getTextOfLatestToast());
        type(create, R.id.IdAddProductTitleValueEtxt, "Bay Bakery");
        driver.click(create, R.id.cardView_done);
        assertEquals("Select the BusinessType", ShadowToast.getTextOfLatestToast());
        pick(create, opened(create), "Restaurant");
        driver.click(create, R.id.cardView_done);
        pick(create, opened(create), "Italian");
        driver.click(create, R.id.IdAddProductQuantityTxt);
        shadowOf(create).getNextStartedActivityForResult();
        type(create, R.id.IdAddProductQuantityValueEtxt, "5 Bay St");
        type(create, R.id.tv_emailValue, "bad@");
        driver.click(create, R.id.cardView_done);
        assertEquals("Please enter valid email", ShadowToast.getTextOfLatestToast());
        type(create, R.id.tv_emailValue, "");
        type(create, R.id.tv_phoneValue, "+1555");
        driver.click(create, R.id.cardView_done);
        assertEquals("Select Valid Address", ShadowToast.getTextOfLatestToast());
    }

    /** The owner edits about, contact (an address picked from the suggestions), social networks (a local WhatsApp number under the SIM's calling code) and basic info, and opens the hours editor; reopened, the profile shows them. */
    @Test
    public void editsBusinessAndShowsSavedValuesWhenReopened() {
        Activity list = myBusinesses();
        RecyclerView rows = list.findViewById(R.id.IdMyBusinessRecyView);
        rows.getChildAt(0).findViewById(R.id.cardview).performClick();
        Activity details = opened(list);
        Activity profile = profile(details);
        driver.click(profile, R.id.IdBusinessInfoAboutTxtEditLyt);
        Activity about = opened(profile);
        type(about, R.id.IdBusAboutEditValueEtxt, "Fresh bread daily.");
        save(about, R.id.IdBusAboutSaveBtn);
        shadowOf(driver.app.getSystemService(android.telephony.TelephonyManager.class)).setSimCountryIso("gb");
        driver.click(profile, R.id.IdBusinessSocialEditLyt);
        Activity social = opened(profile);
        type(social, R.id.IdBusSocicalNetsFacebookValueEtxt, "fb.com/harbor");
        type(social, R.id.IdBusSocialNetsWhatsappEditValueEtxt, "7700900123");
        save(social, R.id.IdBusSocialNetsSaveBtn);
        driver.click(profile, R.id.IdBusinessContactEditLyt);
        Activity contact = opened(profile);
        driver.click(contact, R.id.IdBusAddressValueEtxt);
        pickAddress(contact, "2200 shat", "2200 Shattuck Ave, Berkeley, CA 94704, USA");
        type(contact, R.id.IdBusPhoneEditValueEtxt, "4155550123");
        save(contact, R.id.IdBusContactSaveBtn);
        driver.click(profile, R.id.IdBusinessInfoOpningHoursEditLyt);
        Activity hours = opened(profile);
        assertTrue(AppDriver.texts(hours).containsAll(java.util.List.of("07:00-17:00", "Mon,Tue,Wed,Thur,Fri", "08:00-15:00", "Sat,Sun")));
        hours.finish();
        driver.click(profile, R.id.IdMyBusinessProfileEditTxt);
        Activity basic = opened(profile);
        type(basic, R.id.IdBusBasicInfoValueEtxt, "Harbor Bakery");
        driver.click(basic, R.id.IdBusSubCategoryValueEtxt);
        pick(basic, opened(basic), "Bakery");
        save(basic, R.id.IdBusBasicInfoSaveBtn);
        profile.finish();
        Activity again = profile(details);
        assertTrue(AppDriver.texts(again).containsAll(java.util.List.of("Fresh bread daily.", "Harbor Bakery", "2200 Shattuck Ave, Berkeley, CA 94704, USA")));
        JsonObject s1 = driver.backend.find("stores", "id", "s1");
        assertEquals("fb.com/harbor", s1.getAsJsonObject("socialNets").get("fb").getAsString());
        assertEquals("+447700900123", s1.getAsJsonObject("socialNets").get("wa").getAsString());
        assertEquals("bakery", s1.get("storeSubType").getAsString());
        assertEquals(java.util.List.of("4155550123", "37.8699"), java.util.List.of(s1.get("phoneNo").getAsString(), s1.get("latitude").getAsString()));
        // Renamed again without opening the sub-category list: the sub-category stays.
        driver.click(again, R.id.IdMyBusinessProfileEditTxt);
        Activity rename = opened(again);
        type(rename, R.id.IdBusBasicInfoValueEtxt, "Harbor Bakehouse");
        save(rename, R.id.IdBusBasicInfoSaveBtn);
        assertEquals("Harbor Bakehouse", s1.get("companyName").getAsString());
        assertEquals("bakery", s1.get("storeSubType").getAsString());
    }

    /** Opening hours of a business without any, set with the time picker. */
    @Test
    public void setsOpeningHoursWithTheTimePicker() {
        Activity list = myBusinesses();
        driver.backend.find("stores", "id", "s1").add("openHours", new com.google.gson.JsonArray());
        ((RecyclerView) list.findViewById(R.id.IdMyBusinessRecyView)).getChildAt(0).findViewById(R.id.cardview).performClick();
        Activity details = opened(list);
        Activity profile = profile(details);
        driver.click(profile, R.id.IdBusinessInfoOpningHoursEditLyt);
        androidx.appcompat.app.AppCompatActivity hours = (androidx.appcompat.app.AppCompatActivity) opened(profile);
        driver.click(hours, R.id.IdBusOpeningHrsEditSaveBtn);
        assertEquals("Select Hrs", ShadowToast.getTextOfLatestToast());
        time(hours, R.id.IdOpeningHrStartCV, 9, 30);
        time(hours, R.id.IdOpeningHoursEndCV, 18, 0);
        driver.click(hours, R.id.IdBusOpeningHrsEditSaveBtn);
        assertEquals("Select Day", ShadowToast.getTextOfLatestToast());
        driver.click(hours, R.id.IdMondaycheckBox);
        driver.click(hours, R.id.IdTuesdaycheckBox);
        driver.click(hours, R.id.IdBusOpeningHrsEditSaveBtn);
        JsonObject s1 = driver.backend.find("stores", "id", "s1");
        driver.idleUntil("the hours", () -> s1.getAsJsonArray("openHours").size() > 0);
        JsonObject h = s1.getAsJsonArray("openHours").get(0).getAsJsonObject();
        assertEquals("09:30:00", h.get("dispFTime").getAsString());
        assertEquals(18, h.getAsJsonObject("toTime").get("hour").getAsInt());
        profile.finish();
        assertTrue(AppDriver.texts(profile(details)).containsAll(java.util.List.of("9:30 AM to 6:00 PM", "Monday,Tuesday")));
    }

    /** The opening hours request is signed with the key, as HMAC-SHA256 in hex like every other request. */
    @Test
    public void openingHoursHashIsKeyed() {
        assertEquals("f7bc83f430538424b13298e6aa6fb143ef4d59a14946175997479dbc2d1a3cd8", new com.peldavex.asha.BaseFragment.MyBusinessOperations.BusinessEdit.OpeningHoursEditOPtions()
                .generateHashWithHmac256("The quick brown fox jumps over the lazy dog", "key"));
    }

    /** Each of the two hours groups edited in turn; the weekdays group keeps all its days. Then the weekend group is deleted. */
    @Test
    public void editingTwoHoursGroupsKeepsTheirDays() {
        Activity list = myBusinesses();
        ((RecyclerView) list.findViewById(R.id.IdMyBusinessRecyView)).getChildAt(0).findViewById(R.id.cardview).performClick();
        Activity profile = profile(opened(list));
        driver.click(profile, R.id.IdBusinessInfoOpningHoursEditLyt);
        Activity hours = opened(profile);
        Intent toHours = asked;
        for (int row : new int[]{R.id.IdOPeningHrEditLyt1, R.id.IdOPeningHrEditLyt2}) {
            driver.click(hours, row);
            androidx.appcompat.app.AppCompatActivity edit = (androidx.appcompat.app.AppCompatActivity) opened(hours);
            time(edit, R.id.IdOpeningHoursEndCV, 18, 0);
            save(edit, R.id.IdBusOpeningHrsEditSaveBtn);
            shadowOf(hours).receiveResult(asked, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        }
        com.google.gson.JsonArray open = driver.backend.find("stores", "id", "s1").getAsJsonArray("openHours");
        assertEquals("[\"1\",\"2\",\"3\",\"4\",\"5\"]", open.get(0).getAsJsonObject().get("days").toString());
        assertEquals("[\"6\",\"7\"]", open.get(1).getAsJsonObject().get("days").toString());

        // The weekend group deleted, then the editor opened again from the same profile: the weekend is gone from it.
        driver.click(hours, R.id.IdOPeningHrEditLyt2);
        Activity edit = opened(hours);
        save(edit, R.id.IdBusOpeningHrsDeletTxt);
        back(hours, edit);
        asked = toHours;
        driver.click(hours, R.id.IdBusOpeingHoursEditBackIcon);
        int loads = org.robolectric.shadows.ShadowLog.getLogsForTag("**businessinfo**").size();
        back(profile, hours);
        driver.idleUntil("the hours fetched again", () -> org.robolectric.shadows.ShadowLog.getLogsForTag("**businessinfo**").size() > loads);
        driver.click(profile, R.id.IdBusinessInfoOpningHoursEditLyt);
        java.util.List<String> reopened = AppDriver.texts(opened(profile));
        assertTrue(reopened.toString(), reopened.contains("Mon,Tue,Wed,Thur,Fri") && !reopened.contains("Sat,Sun"));
    }

    void time(androidx.appcompat.app.AppCompatActivity a, int field, int hour, int minute) {
        driver.click(a, field);
        androidx.fragment.app.Fragment sheet = a.getSupportFragmentManager().getFragments().get(a.getSupportFragmentManager().getFragments().size() - 1);
        android.widget.TimePicker picker = sheet.requireView().findViewById(R.id.IdOpeningHrsTimePicker);
        picker.setHour(hour);
        picker.setMinute(minute);
        sheet.requireView().findViewById(R.id.IdOpeningHrsTimePickerDoneBtn).performClick();
        driver.idle();
    }

    /** The dashboard's counts, followers, chats, blocked users (one unblocked), feed (a post added); a product added with a picture, then updated. */
    @Test
    public void dashboardShowsCountsFollowersAndEditsProducts() throws Exception {
        Activity list = myBusinesses();
        ((RecyclerView) list.findViewById(R.id.IdMyBusinessRecyView)).getChildAt(0).findViewById(R.id.cardview).performClick();
        Activity details = opened(list);
        android.widget.TextView followers = details.findViewById(R.id.IdMyBusinessDetailsFollowerCount);
        driver.idleUntil("the counts", () -> followers.getText().toString().equals("2"));
        assertEquals("2", ((android.widget.TextView) details.findViewById(R.id.IdMyBusinessProductsCountTxt)).getText().toString());
        assertEquals("1", ((android.widget.TextView) details.findViewById(R.id.IdMyBusinessDetailsFeedCount)).getText().toString());
        driver.click(details, R.id.IdMyBusinessDetailsFollwersMenu);
        Activity people = driver.next();
        driver.idleUntil("the followers", () -> AppDriver.texts(people).containsAll(java.util.List.of("Sam Rivera", "Kim Lee")));
        JsonObject channel = new JsonObject(); // Sam and Kim wrote to the business earlier; it blocked both
        channel.addProperty("_pair", "s1|u2");
        channel.addProperty("channelId", "ch-s1");
        channel.addProperty("type", "business");
        channel.addProperty("_blockedBy", "s1");
        JsonObject kim = channel.deepCopy();
        kim.addProperty("_pair", "s1|u3");
        kim.addProperty("channelId", "ch-s2");
        driver.backend.table("channels").add(channel);
        driver.backend.table("channels").add(kim);
        driver.click(details, R.id.IdMyBusinessDetailsChatMenuLyt);
        Activity chats = driver.next();
        driver.idleUntil("the business chats", () -> AppDriver.texts(chats).contains("Sam Rivera"));
        driver.click(details, R.id.IdMyBusinessDetailsBlockedUserMenuLyt);
        Activity blocked = driver.next();
        driver.idleUntil("the blocked users", () -> AppDriver.texts(blocked).containsAll(java.util.List.of("Sam Rivera", "Kim Lee")));
        ((RecyclerView) blocked.findViewById(R.id.IdMyBusinessBlockedUserRecyView)).getChildAt(0).findViewById(R.id.MyBusinessUserBlockedBtn).performClick();
        driver.idleUntil("the unblock", () -> !AppDriver.texts(blocked).contains("Sam Rivera"));
        assertTrue(AppDriver.texts(blocked).contains("Kim Lee"));
        assertTrue(!channel.has("_blockedBy") && kim.has("_blockedBy"));
        driver.click(details, R.id.IdMyBusienssDetailsFeedMenuLyt);
        Activity feed = opened(details);
        Intent toFeed = asked;
        driver.idleUntil("the business feed", () -> AppDriver.texts(feed).contains("Buy one coffee, get one free before 10 AM."));
        driver.click(feed, R.id.IdMyBusineesProductPlusIcon);
        Activity post = opened(feed);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        type(post, R.id.Id_create_post_desc, "Scones are back");
        driver.click(post, R.id.Id_create_post_publish);
        driver.idleUntil("the post", post::isFinishing);
        back(feed, post);
        RecyclerView pads = feed.findViewById(R.id.IdMyBusinessFeedRecyclerView);
        driver.idleUntil("the post in the business feed", () -> { // the second post, below the first
            pads.scrollToPosition(1);
            return AppDriver.texts(feed).contains("Scones are back");
        });
        driver.click(feed, R.id.IdWithdrawBackIcon);
        asked = toFeed;
        back(details, feed);
        driver.idleUntil("the feed count", () -> ((android.widget.TextView) details.findViewById(R.id.IdMyBusinessDetailsFeedCount)).getText().toString().equals("2"));

        driver.click(details, R.id.IdMyBusinessDetailsProdcutMenuLyt);
        Activity products = opened(details);
        driver.idleUntil("the products", () -> AppDriver.texts(products).contains("Latte"));
        driver.click(products, R.id.IdMyBusineesProductPlusIcon);
        Activity add = opened(products);
        driver.click(add, R.id.IdAddProductNowBtn);
        assertEquals("Please enter prduct name", ShadowToast.getTextOfLatestToast());
        type(add, R.id.IdAddProductTitleValueEtxt, "Scone");
        type(add, R.id.IdAddProductPriceValueEtxt, "4");
        type(add, R.id.IdAddProductQuantityValueEtxt, "2");
        type(add, R.id.IdAddProductDescriptionValueEtxt, "Blueberry scone.");
        shadowOf(driver.app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((RecyclerView) add.findViewById(R.id.IdAddProductImageRecycleView)).getChildAt(0).findViewById(R.id.add_img).performClick();
        java.io.File picture = new java.io.File(add.getCacheDir(), "scone.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(add).receiveResult(shadowOf(driver.app).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        save(add, R.id.IdAddProductNowBtn);
        back(products, add);
        driver.idleUntil("the new product", () -> AppDriver.texts(products).contains("Scone"));
        RecyclerView rows = products.findViewById(R.id.IdBusinessProdcutRecycleView);
        rows.getChildAt(0).findViewById(R.id.ProductEdit).performClick();
        Activity edit = opened(products);
        type(edit, R.id.IdAddProductTitleValueEtxt, "Iced Latte");
        save(edit, R.id.IdAddProductNowBtn);
        back(products, edit);
        driver.idleUntil("the updated product", () -> AppDriver.texts(products).contains("Iced Latte"));
        assertEquals("s1", driver.backend.find("products", "productName", "Scone").get("_companyId").getAsString());
        assertTrue(driver.backend.find("products", "productName", "Scone").get("mainImage").getAsString().endsWith("/img/image_0.jpg"));
        assertEquals(8, android.graphics.BitmapFactory.decodeStream(new java.net.URL(driver.backend.find("products", "productName", "Scone").get("mainImage").getAsString()).openStream()).getWidth()); // the picture comes back
        assertEquals("5", driver.backend.find("products", "productName", "Iced Latte").get("productCost").getAsString().replace(".0", ""));
    }

    /** From the request status, unclaimed businesses listed and one claimed, then a course found and claimed; the status lists them. */
    @Test
    public void claimsABusinessAndACourseAndListsTheRequests() {
        settings();
        Activity unclaimed = unclaimed(R.id.claimBusiness);
        driver.idleUntil("the unclaimed businesses", () -> AppDriver.texts(unclaimed).containsAll(java.util.List.of("Select the Business", "Pine Street Books")));
        assertTrue(!AppDriver.texts(unclaimed).contains("Harbor Cafe") && !AppDriver.texts(unclaimed).contains("Mission Tacos"));
        android.widget.EditText search = unclaimed.findViewById(R.id.etv_unclaimedcoures_search);
        search.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        search.setText("Pinx");
        driver.idleUntil("no business found", () -> unclaimed.findViewById(R.id.Id_Empty_lyt).isShown());
        search.setText("Pine");
        driver.idleUntil("the business found", () -> AppDriver.texts(unclaimed).contains("Pine Street Books"));
        claim(unclaimed);
        assertEquals("u1", driver.backend.find("stores", "id", "s2").get("_claimBy").getAsString());
        Activity courses = unclaimed(R.id.claimCourse);
        android.widget.EditText courseSearch = courses.findViewById(R.id.etv_unclaimedcoures_search);
        courseSearch.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        courseSearch.setText("Lake");
        driver.idleUntil("the course found", () -> AppDriver.texts(courses).contains("Lakeside Links") && !AppDriver.texts(courses).contains("Ridge Golf Club"));
        claim(courses);
        assertEquals("u1", driver.backend.find("courses", "id", "c1").get("_claimBy").getAsString());
        driver.click(home, R.id.IdSettingRequestStatuslyt);
        Activity status = driver.next();
        driver.idleUntil("the requests", () -> AppDriver.texts(status).containsAll(java.util.List.of("Harbor Cafe", "Approved", "Pine Street Books", "In Process")));
        ((RecyclerView) status.findViewById(R.id.rcycle_req_stus)).scrollToPosition(2);
        driver.idleUntil("the course's request", () -> AppDriver.texts(status).contains("Lakeside Links"));
    }

    /** Opens the request status from the settings tab, its claim sheet and this option of the sheet. */
    Activity unclaimed(int option) {
        driver.click(home, R.id.IdSettingRequestStatuslyt);
        androidx.appcompat.app.AppCompatActivity status = (androidx.appcompat.app.AppCompatActivity) driver.next();
        driver.click(status, R.id.IdRequestStatusClaimBtn);
        status.getSupportFragmentManager().findFragmentByTag("claim").requireView().findViewById(option).performClick();
        return driver.next();
    }

    /** Taps the first unclaimed entry (past the list's tap throttle): the claim is sent and the screen closes. */
    void claim(Activity list) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        ((RecyclerView) list.findViewById(R.id.rcyle_unclaimedcourse)).getChildAt(0).findViewById(R.id.conLay).performClick();
        driver.idleUntil("the claim", list::isFinishing);
        assertEquals("Your Request has been successfully sent to\nasha team.You will receive an answer soon", ShadowToast.getTextOfLatestToast());
    }

    Activity profile(Activity details) {
        driver.click(details, R.id.IdMyBusinessDetailsProfileLyt);
        Activity profile = opened(details);
        driver.idleUntil("the profile", () -> AppDriver.texts(profile).contains("Harbor Cafe") || AppDriver.texts(profile).contains("Harbor Bakery"));
        return profile;
    }

    void save(Activity edit, int button) {
        driver.click(edit, button);
        driver.idleUntil("saved", edit::isFinishing);
    }
}
