package com.peldavex.asha.Search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.peldavex.asha.AppDriver;
import com.peldavex.asha.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The search page finds people and pads by the typed text and keeps the recent searches. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    final AppDriver driver = new AppDriver();

    /** Lets time pass, past the screens' one-second tap guards. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    /** From the launcher, logged in as this user, to the search page of the pads home. */
    public static Activity searchPage(AppDriver driver, String phone) {
        driver.logIn(phone);
        driver.launch(null);
        Activity home = driver.follow("com.peldavex.asha.baseActivity.FeedActivity");
        settle();
        driver.click(home, R.id.txt_search_people);
        return driver.next();
    }

    /** Types the text and presses the keyboard's search key; returns the results screen. */
    public static Activity search(AppDriver driver, Activity page, String text) {
        EditText field = page.findViewById(R.id.editTextSearchInAsha);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity result = driver.next();
        RecyclerView people = result.findViewById(R.id.searchPeopleRecycleView);
        driver.idleUntil("the results", () -> people.getChildCount() > 0 || result.findViewById(R.id.emptySearch).isShown());
        return result;
    }

    /** Taps the row's view (or the row) once the tap guards allow it. */
    public static void tap(AppDriver driver, RecyclerView list, int position, int id) {
        settle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
        driver.idle();
    }

    /** Leaves the top screen as the back key does, and brings the one below back to the front. */
    public static void back(AppDriver driver, Activity top, Activity under) {
        top.finish();
        Instrumentation in = InstrumentationRegistry.getInstrumentation();
        in.callActivityOnRestart(under);
        in.callActivityOnStart(under);
        in.callActivityOnResume(under);
        driver.idle();
    }

    static List<String> rows(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return texts;
    }

    @Test
    public void searchListsMatchingPeopleAndPadsAndKeepsTheOpenedOnesAsRecent() {
        Activity page = searchPage(driver, "+15557654321");
        assertFalse(AppDriver.texts(page).contains("Recent searches"));
        Activity result = search(driver, page, "le");
        RecyclerView people = result.findViewById(R.id.searchPeopleRecycleView), feed = result.findViewById(R.id.searchFeedRecycleView);
        driver.idleUntil("the pads", () -> feed.getChildCount() == 2);
        assertEquals(List.of("Alex Green", "Kim Lee"), rows(people, R.id.tv_people_name));
        assertEquals(List.of("Alex Green", "Mission Tacos"), rows(feed, R.id.Id_pad_Description));
        assertTrue(AppDriver.texts(result).containsAll(List.of("People", "Posts", "0 follower", "What a morning on the bay!")));
        driver.click(result, R.id.btnSearchPost); // the posts filter hides the people until closed
        assertTrue(feed.isShown() && !people.isShown());
        driver.click(result, R.id.btnSearchClose);
        assertTrue(feed.isShown() && people.isShown());

        tap(driver, people, 1, 0);
        Activity person = driver.next();
        assertTrue(AppDriver.texts(person).contains("Kim Lee"));
        settle();
        driver.click(person, R.id.btn_person_follow);
        long replied = System.currentTimeMillis() + 1000;
        driver.idleUntil("the follow reply", () -> driver.calls().contains("app/user/follow") && System.currentTimeMillis() > replied);
        driver.click(person, R.id.btn_img_person_back);
        back(driver, person, result);
        shadowOf(result).callOnActivityResult(112, shadowOf(person).getResultCode(), shadowOf(person).getResultIntent());
        driver.idleUntil("the new count", () -> rows(people, R.id.tv_people_followers).equals(List.of("0 follower", "1 follower")));
        tap(driver, feed, 0, R.id.Id_layout);
        Activity pad = driver.next();
        assertEquals("SocialDetails", pad.getClass().getSimpleName());
        back(driver, pad, result);
        back(driver, result, page);

        RecyclerView recent = page.findViewById(R.id.recyclerRecentSearch);
        settle();
        assertEquals(List.of("Sunrise at the harbor", "KimLee"), rows(recent, R.id.txtRecentSearchImage));
        assertTrue(AppDriver.texts(page).contains("Recent searches"));
        tap(driver, recent, 1, 0);
        person = driver.next();
        assertTrue(AppDriver.texts(person).contains("Kim Lee"));
        back(driver, person, page);
        assertEquals(List.of("KimLee", "Sunrise at the harbor"), rows(recent, R.id.txtRecentSearchImage));
    }

    /** Searches the text; the texts of each store row found, scrolled into view one by one (the last row is the list's footer). */
    List<List<String>> stores(Activity page, String text) {
        EditText field = page.findViewById(R.id.editTextSearchInAsha);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity result = driver.next();
        RecyclerView list = result.findViewById(R.id.searchBusinessRecycleView);
        driver.idleUntil("the stores", () -> list.getAdapter().getItemCount() > 1);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount() - 1; i++) {
            list.scrollToPosition(i);
            driver.idle();
            rows.add(AppDriver.texts(list.findViewHolderForAdapterPosition(i).itemView));
        }
        back(driver, result, page);
        return rows;
    }

    @Test
    public void storesFoundByTextShowNearestFirstAndAWordOfTheAddressNarrowsThem() {
        com.peldavex.asha.shops.ShopsHomeTest.openShops(driver, 37.8044, -122.2712); // the shops screen keeps the phone's location, in Oakland
        Activity page = searchPage(driver, "+15551234567");
        List<String> oakland = List.of("Cafe", "1.2km", "200 Grand Ave, Oakland, C...", "Lake Merritt Coffee");
        assertEquals(List.of(oakland, List.of("Cafe", "10.8km", "1 Ferry Building, San Fra...", "Ferry Plaza Coffee"),
                List.of("Cafe", "109.7km", "1000 K St, Sacramento, CA...", "Capitol Coffee House")), stores(page, "coffee"));
        assertEquals(List.of(oakland), stores(page, "coffee oakland"));
    }

    @Test
    public void anEmptyFieldStartsNoSearchAndNoMatchShowsTheSorryText() {
        Activity page = searchPage(driver, "+15557654321");
        EditText field = page.findViewById(R.id.editTextSearchInAsha);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(shadowOf(driver.app).getNextStartedActivity());
        Activity result = search(driver, page, "zebra");
        assertTrue(AppDriver.texts(result).toString(), AppDriver.texts(result).contains("Sorry, we couldn't find anything to show for zebra"));
        assertFalse(result.findViewById(R.id.searchPeopleRecycleView).isShown());
    }

    @Test
    public void searchByLocationOffersTheCountryAndCloses() {
        Activity page = searchPage(driver, "+15557654321");
        for (int button : new int[]{R.id.back_arrow, R.id.btn_close}) {
            driver.click(page, R.id.txtSearchByLocation);
            Activity location = driver.next();
            assertEquals("United States", ((android.widget.Spinner) location.findViewById(R.id.spin_states)).getSelectedItem());
            driver.click(location, button);
            assertTrue(location.isFinishing());
        }
    }
}
