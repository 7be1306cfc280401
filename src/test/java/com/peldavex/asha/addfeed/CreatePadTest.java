package com.peldavex.asha.addfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peldavex.asha.AppDriver;
import com.peldavex.asha.R;
import com.peldavex.asha.addfeed.addfeedseven.DealEventDateTime;
import com.peldavex.asha.addfeed.addfeedseven.ImageUploadActivity;
import com.peldavex.asha.baseActivity.FeedActivity;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/** Pads of every type made through the app's own create screens reach the backend and the feed. */
@RunWith(RobolectricTestRunner.class)
public class CreatePadTest {
    static {
        // Spinners select as Android does (Robolectric's default calls the listener on every setSelection).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    private final AppDriver driver = new AppDriver();

    /** The app's home, a moment after it opened (its buttons ignore taps within a second). */
    private Activity home() {
        driver.launch(null);
        Activity home = driver.follow(FeedActivity.class.getName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return home;
    }

    /** Taps the row of this name in the create screen's open post-as sheet. */
    private void postAs(Activity create, String name) {
        RecyclerView sheet = ((AppCompatActivity) create).getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("post_as").requireView().findViewById(R.id.post_as_recycler);
        for (int i = 0; i < sheet.getChildCount(); i++) {
            View row = sheet.getChildAt(i);
            if (((TextView) row.findViewById(R.id.post_creator_name1)).getText().toString().equals(name)) row.performClick();
        }
        driver.idle();
    }

    /** Lets the screens lay out (a frame). */
    static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Answers the gallery the screen opened with these pictures, as the system picker would. */
    static void pick(AppDriver driver, Activity host, String... names) throws Exception {
        ClipData clip = null;
        for (String name : names) {
            File f = new File(host.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ClipData.Item item = new ClipData.Item(Uri.fromFile(f));
            if (clip == null) clip = new ClipData("pictures", new String[]{"image/png"}, item);
            else clip.addItem(item);
        }
        Intent picker = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(host).receiveResult(picker, Activity.RESULT_OK, data);
        driver.idle();
    }

    private JsonObject newest() {
        var pads = driver.backend.table("pads");
        return pads.get(pads.size() - 1).getAsJsonObject();
    }

    /** Picks this date (month from 0) and time in the pickers that these views open. */
    void when(Activity a, int dateView, int timeView, int month, int day, int hour) {
        driver.click(a, dateView);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2027, month, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.click(a, timeView);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Deal, event and news: chooser, title (checked), date and time (an event's end picked), publication
     * date and time, pictures, posting as the business, delivery type.
     */
    @Test
    public void dealEventAndNewsOfABusiness() throws Exception {
        driver.logIn("+15557654321");
        shadowOf(driver.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String[][] pads = {{"deal", "Half-price nachos"}, {"event", "Salsa night"}, {"news", "We open on Sundays"}};
        for (String[] p : pads) {
            driver.click(home(), R.id.img_add_new_pad);
            Activity chooser = driver.next();
            driver.click(chooser, p[0].equals("deal") ? R.id.card_deal_btn : p[0].equals("event") ? R.id.new_event_view : R.id.new_news_view);
            Activity title = driver.next();
            type(title, R.id.IdAddProdcutTittleValueTxt, p[1]);
            type(title, R.id.txtDescription, p[1] + " at Mission Tacos");
            if (p[0].equals("deal")) {
                driver.click(title, R.id.txt_location);
                for (String key : new String[]{"o", "a", "k"}) ((EditText) title.findViewById(R.id.txtLocation)).append(key); // one keystroke at a time
                driver.idleUntil("the place suggestions", () -> AppDriver.texts(title).contains("Oakland, CA, USA"));
                driver.click(title, R.id.searchItemLay);
                driver.idleUntil("the picked place", () -> AppDriver.texts(title).contains("Oakland, California"));
            }
            driver.click(title, R.id.txt_description);
            driver.click(title, R.id.Id_btn_next);
            Activity step = driver.next();
            if (p[0].equals("event")) {
                driver.click(step, R.id.txt_to);
                when(step, R.id.txt_to_date, R.id.txt_to_time, 0, 15, 12);
                assertTrue(AppDriver.texts(step).containsAll(java.util.List.of("15/01/2027", "12:00 PM")));
            }
            if (!p[0].equals("news")) {
                driver.click(step, R.id.Id_btn_next);
                step = driver.next();
            }
            assertEquals(DealEventDateTime.class, step.getClass());
            when(step, R.id.IdAddProductTitleValueEtxt, R.id.txt_from_time, 0, 10, 12);
            if (!p[0].equals("news")) {
                driver.click(step, R.id.txt_to);
                when(step, R.id.txt_to_date, R.id.txt_to_time, 0, 20, 12);
            }
            driver.click(step, R.id.Id_btn_next);
            Activity upload = driver.next();
            assertEquals(ImageUploadActivity.class, upload.getClass());
            if (!p[0].equals("news")) {
                frame();
                driver.click(upload, R.id.add_img);
                pick(driver, upload, "a.png", "b.png");
            }
            driver.click(upload, R.id.txt_connect);
            frame();
            assertTrue(AppDriver.texts(upload).contains("Mission Tacos"));
            driver.click(upload, R.id.Id_btn_next);
            Activity deliver = driver.next();
            driver.idleUntil("the beacons", () -> AppDriver.texts(deliver).contains("No Beacons Available"));
            driver.click(deliver, R.id.go_next);
            driver.idleUntil("the pad to be published", deliver::isFinishing);
            assertEquals("Your content has been published successfully", ShadowToast.getTextOfLatestToast());
            JsonObject pad = newest();
            assertEquals(p[0], pad.get("pad_type").getAsString());
            assertEquals(p[1], pad.get("padTitle").getAsString());
            assertEquals("s3", pad.getAsJsonObject("company").get("id").getAsString());
            assertEquals(p[0].equals("news") ? 0 : 2, pad.getAsJsonArray("images").size());
            if (p[0].equals("event")) assertTrue(pad.get("endsOn").getAsString().startsWith("2027-01-15"));
            Backend.Request add = driver.backend.calls.stream().filter(c -> c.path.equals("app/pad/add")).reduce((x, y) -> y).get();
            if (p[0].equals("deal")) {
                JsonObject at = JsonParser.parseString(add.get("location")).getAsJsonObject();
                assertEquals(List.of("Oakland", "California", "37.8044", "-122.2712"), List.of(at.get("city").getAsString(),
                        at.get("state").getAsString(), at.get("lattitude").getAsString(), at.get("longitude").getAsString()));
            }
            assertTrue(add.get("publish_starts_on").startsWith("2027-01-10"));
            assertTrue(add.get("publish_ends_on").startsWith(p[0].equals("news") ? "" : "2027-01-20"));
            driver.next();
        }
        Activity again = home();
        driver.idleUntil("the new pads in the feed", () -> AppDriver.texts(again).containsAll(java.util.List.of(
                "Half-price nachos at Mission Tacos", "Salsa night at Mission Tacos", "We open on Sundays at Mission Tacos")));
    }

    /** Social post (with a picture) and for-sale item of a golfer, whose add button opens the post screen; both shown in their tabs. */
    @Test
    public void socialPostAndForSale() throws Exception {
        driver.logIn("+15551234567");
        shadowOf(driver.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        driver.click(home(), R.id.img_add_new_pad);
        Activity post = driver.next();
        type(post, R.id.txt_desc, "Morning round by the bay");
        frame();
        driver.click(post, R.id.add_img);
        pick(driver, post, "c.png");
        driver.click(post, R.id.save_btn_layout);
        driver.idleUntil("the post to be published", post::isFinishing);
        JsonObject pad = newest();
        assertEquals("post", pad.get("pad_type").getAsString());
        assertEquals("Morning round by the bay", pad.get("description").getAsString());
        assertEquals("u1", pad.getAsJsonObject("company").get("id").getAsString());
        assertEquals(1, pad.getAsJsonArray("images").size());

        driver.click(home(), R.id.img_add_new_pad);
        Activity sale = driver.next();
        ((Spinner) sale.findViewById(R.id.spinner_postType)).setSelection(1);
        frame();
        type(sale, R.id.IdAddProdcutTittleValueTxt, "Golf cart");
        type(sale, R.id.txtLocation, "1200");
        type(sale, R.id.txtDescription, "Electric cart, new battery.");
        driver.click(sale, R.id.save_btn_layout);
        driver.idleUntil("the item to be published", sale::isFinishing);
        pad = newest();
        assertEquals("forsale", pad.get("pad_type").getAsString());
        assertEquals("Golf cart", pad.get("padTitle").getAsString());
        assertEquals("$1200.00", pad.get("_price").getAsString());
        assertEquals("u1", pad.get("_by").getAsString());
        Activity feed = home();
        driver.idleUntil("the post in the feed", () -> AppDriver.texts(feed).contains("Morning round by the bay"));
        ViewPager tabs = feed.findViewById(R.id.all_deals_events_vp);
        tabs.setCurrentItem(5);
        View forSale = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(5).requireView();
        driver.idleUntil("the item in the for-sale tab", () -> AppDriver.texts(forSale).contains("Electric cart, new battery."));
    }

    /**
     * The home's create button: a post with a picture and a video from the gallery, made as one of
     * the user's businesses (chosen in the post-as sheet); the files go up in the background.
     */
    @Test
    public void postFromTheCreateButtonAsABusiness() throws Exception {
        driver.logIn("+15551234567");
        ((BottomNavigationView) home().findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_others);
        Activity create = driver.next();
        assertTrue(AppDriver.texts(create).contains("Posting as Alex Green"));
        type(create, R.id.Id_create_post_desc, "Fresh croissants all day");
        frame();
        driver.click(create, R.id.add_img);
        pick(driver, create, "croissant.png", "oven.mp4");
        driver.click(create, R.id.Id_create_post_creator);
        frame();
        postAs(create, "Harbor Cafe");
        assertTrue(AppDriver.texts(create).contains("Posting as Harbor Cafe"));
        driver.click(create, R.id.Id_create_post_publish);
        driver.idleUntil("the post to be published", create::isFinishing);
        JsonObject pad = newest();
        assertEquals("Fresh croissants all day", pad.get("description").getAsString());
        assertEquals("s1", pad.getAsJsonObject("company").get("id").getAsString());
        driver.idleUntil("the files to be uploaded", () -> pad.getAsJsonArray("images").size() == 2);
    }

    /** The post-as sheet, open while the screen turns, still sets who posts. */
    @Test
    public void thePostAsSheetStillChoosesAfterTheScreenTurns() throws Exception {
        driver.logIn("+15551234567");
        ((BottomNavigationView) home().findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_others);
        Intent[] started = new Intent[1];
        driver.idleUntil("the create screen", () -> (started[0] = shadowOf(driver.app).getNextStartedActivity()) != null);
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class), started[0]).setup();
        driver.idle();
        driver.click(screen.get(), R.id.Id_create_post_creator);
        frame();
        screen.recreate();
        frame();
        Activity create = screen.get();
        postAs(create, "Harbor Cafe");
        assertTrue(AppDriver.texts(create).contains("Posting as Harbor Cafe"));
    }

    /** Kim (no business) picks this kind of pad and fills its title screen up to the description. */
    private Activity titled(int card, String text, String description) {
        driver.logIn("+15550001111");
        driver.click(home(), R.id.img_add_new_pad);
        driver.click(driver.next(), card);
        Activity title = driver.next();
        type(title, R.id.IdAddProdcutTittleValueTxt, text);
        type(title, R.id.txtDescription, description);
        driver.click(title, R.id.txt_description);
        return title;
    }

    /** A deal by a user with no business: the title must be new (from the button or the keyboard) and described, the publication dates in order, and without a business it is not sent. */
    @Test
    public void dealTitleRulesAndNoBusiness() {
        Activity title = titled(R.id.card_deal_btn, "Two coffees for one", "Coffee");
        driver.click(title, R.id.Id_btn_next);
        driver.idleUntil("the title check", () -> "Title already exists".equals(ShadowToast.getTextOfLatestToast()));
        int shown = ShadowToast.shownToastCount();
        ((TextView) title.findViewById(R.id.txtDescription)).onEditorAction(EditorInfo.IME_ACTION_NEXT);
        driver.idleUntil("the keyboard's next to check the title too", () -> ShadowToast.shownToastCount() > shown);
        assertTrue(shadowOf(driver.app).peekNextStartedActivity() == null);
        type(title, R.id.IdAddProdcutTittleValueTxt, "Coffee and a bagel");
        type(title, R.id.txtDescription, "");
        driver.click(title, R.id.Id_btn_next);
        driver.idleUntil("the description rule", () -> "Please enter the description.".equals(ShadowToast.getTextOfLatestToast()));
        type(title, R.id.txtDescription, "Bagel included");
        driver.click(title, R.id.Id_btn_next);
        Activity date = driver.next();
        driver.click(date, R.id.Id_btn_next);
        Activity publish = driver.next();
        driver.click(publish, R.id.txt_to);
        driver.click(publish, R.id.Id_btn_next);
        assertEquals("Please select Publish start date", ShadowToast.getTextOfLatestToast());
        driver.click(publish, R.id.IdAddProductTitleTxt);
        when(publish, R.id.IdAddProductTitleValueEtxt, R.id.txt_from_time, 0, 10, 12);
        driver.click(publish, R.id.txt_to);
        driver.click(publish, R.id.Id_btn_next);
        assertEquals("Please select Publish end date", ShadowToast.getTextOfLatestToast());
        when(publish, R.id.txt_to_date, R.id.txt_to_time, 0, 5, 12);
        driver.click(publish, R.id.Id_btn_next);
        assertEquals("Publish To date/time should be greater than or equal to current date/time", ShadowToast.getTextOfLatestToast());
        when(publish, R.id.txt_to_date, R.id.txt_to_time, 0, 20, 12);
        driver.click(publish, R.id.Id_btn_next);
        Activity upload = driver.next();
        driver.click(upload, R.id.txt_connect);
        frame();
        driver.click(upload, R.id.Id_btn_next);
        driver.idle();
        assertTrue(!driver.calls().contains("app/pad/add") && !upload.isFinishing());
    }

    /** The video upload is signed with the key, as HMAC-SHA256 in hex like every other request. */
    @Test
    public void videoUploadHashIsKeyed() {
        assertEquals("f7bc83f430538424b13298e6aa6fb143ef4d59a14946175997479dbc2d1a3cd8",
                new AsyncTaskVideosUpload(null, null, null, null).generateHashWithHmac256("The quick brown fox jumps over the lazy dog", "key"));
    }

    /** An empty post and an item without a price are refused with their messages. */
    @Test
    public void emptyPostAndItemWithoutPrice() {
        driver.logIn("+15551234567");
        driver.click(home(), R.id.img_add_new_pad);
        Activity post = driver.next();
        driver.click(post, R.id.save_btn_layout);
        assertEquals("Please, enter post content", ShadowToast.getTextOfLatestToast());
        ((Spinner) post.findViewById(R.id.spinner_postType)).setSelection(1);
        frame();
        type(post, R.id.IdAddProdcutTittleValueTxt, "Golf cart");
        type(post, R.id.txtDescription, "Electric cart");
        driver.click(post, R.id.save_btn_layout);
        assertEquals("Please Enter the Price", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        type(post, R.id.txtLocation, ".");
        driver.click(post, R.id.save_btn_layout);
        assertEquals("Please Enter the Price", ShadowToast.getTextOfLatestToast());
        assertTrue(!driver.calls().contains("app/pad/add"));
    }

    /** An event by a user with no business goes out under the user's own name. */
    @Test
    public void eventWithoutABusiness() {
        Activity title = titled(R.id.new_event_view, "Beach cleanup", "Bring gloves");
        driver.click(title, R.id.Id_btn_next);
        driver.click(driver.next(), R.id.Id_btn_next);
        Activity publish = driver.next();
        when(publish, R.id.IdAddProductTitleValueEtxt, R.id.txt_from_time, 0, 10, 12);
        driver.click(publish, R.id.txt_to);
        when(publish, R.id.txt_to_date, R.id.txt_to_time, 0, 20, 12);
        driver.click(publish, R.id.Id_btn_next);
        Activity upload = driver.next();
        driver.click(upload, R.id.txt_connect);
        frame();
        driver.click(upload, R.id.Id_btn_next);
        Activity deliver = driver.next();
        driver.click(deliver, R.id.go_next);
        driver.idleUntil("the event to be published", deliver::isFinishing);
        assertEquals("u3", newest().getAsJsonObject("company").get("id").getAsString());
    }

    /** The price field takes a number with at most two decimals, one key at a time. */
    @Test
    public void priceKeysBeyondANumberAreRefused() {
        driver.logIn("+15551234567");
        driver.click(home(), R.id.img_add_new_pad);
        Activity sale = driver.next();
        ((Spinner) sale.findViewById(R.id.spinner_postType)).setSelection(1);
        frame();
        EditText price = sale.findViewById(R.id.txtLocation);
        for (String key : new String[]{"1", "2", ".", ".", "5", "0", "7"}) price.append(key);
        assertEquals("12.50", price.getText().toString());
    }

    /** The post tab of the home: a picture picked in its gallery goes up with the post. */
    @Test
    public void postTabSendsItsPicture() throws Exception {
        driver.logIn("+15551234567");
        shadowOf(driver.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        AppCompatActivity feed = (AppCompatActivity) home();
        AddFeedPostFragment post = new AddFeedPostFragment();
        feed.getSupportFragmentManager().beginTransaction().add(android.R.id.content, post).commitNow();
        frame();
        post.requireView().findViewById(R.id.add_img).performClick();
        pick(driver, feed, "f.png");
        ((EditText) post.requireView().findViewById(R.id.txt_desc)).setText("Pier at dawn");
        post.requireView().findViewById(R.id.save_btn_layout).performClick();
        driver.idleUntil("the post with its picture", () -> "Pier at dawn".equals(newest().get("description").getAsString())
                && newest().getAsJsonArray("images").size() == 1);
    }

    /** The add-content screen: the picked picture goes up with the pad, and the deal title step keeps what is typed. */
    @Test
    public void addContentScreen() throws Exception {
        driver.logIn("+15551234567");
        AddFeedActivity add = (AddFeedActivity) driver.start(new Intent(driver.app, AddFeedActivity.class));
        File f = new File(add.getCacheDir(), "g.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        add.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        type(add, R.id.Id_edt_pad_title, "Harbor view");
        type(add, R.id.Id_edt_pad_desc, "The harbor at noon");
        driver.click(add, R.id.add_continue);
        driver.idleUntil("the pad with its picture", add::isFinishing);
        assertEquals(1, newest().getAsJsonArray("images").size());
        Activity deal = driver.start(new Intent(driver.app, AddFeedActivity.class));
        driver.click(deal, R.id.card_deal_btn);
        type(deal, R.id.Id_txt_title_pad, "Taco Tuesday");
        assertEquals("Taco Tuesday", AddFeedTitleFragment.objmap.get("pad_title"));
    }
}
