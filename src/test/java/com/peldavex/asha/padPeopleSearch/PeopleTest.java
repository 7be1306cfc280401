package com.peldavex.asha.padPeopleSearch;

import static com.peldavex.asha.Search.SearchTest.back;
import static com.peldavex.asha.Search.SearchTest.settle;
import static com.peldavex.asha.Search.SearchTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.SearchView;

import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.peldavex.asha.AppDriver;
import com.peldavex.asha.R;
import com.peldavex.asha.Search.SearchTest;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A person's profile with recent pads, photos and videos; follow; the people filters. */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest {
    final AppDriver driver = new AppDriver();

    private int count(Activity screen, int list) {
        return ((RecyclerView) screen.findViewById(list)).getAdapter().getItemCount();
    }

    private JsonArray followers(String userId) {
        return driver.backend.find("users", "id", userId).getAsJsonArray("_followers");
    }

    @Test
    public void profileShowsPadsPhotosAndVideosAndFollowTogglesTheCount() {
        Activity result = SearchTest.search(driver, SearchTest.searchPage(driver, "+15551234567"), "Sam");
        tap(driver, result.findViewById(R.id.searchPeopleRecycleView), 0, 0);
        Activity person = driver.next();
        driver.idleUntil("the tabs", () -> count(person, R.id.person_recent_activity_recly) == 3
                && count(person, R.id.id_rec_person_img_gallary) == 2 && count(person, R.id.recycle_person_video) == 2);
        assertTrue(AppDriver.texts(person).containsAll(List.of("Sam Rivera", "1 follower", "Follow", "RECENT ACTIVITY", "PHOTOS", "VIDEOS")));
        for (String text : new String[]{"", "Looks tasty"}) { // a comment on a recent pad; an empty one is not sent
            tap(driver, person.findViewById(R.id.person_recent_activity_recly), 0, R.id.Id_comment_img_list);
            settle();
            View sheet = ((FragmentActivity) person).getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof commentlayout).findFirst().get().requireView();
            ((EditText) sheet.findViewById(R.id.Id_edt_comment)).setText(text);
            sheet.findViewById(R.id.Id_btn_send_comment).performClick();
            driver.idle();
        }
        assertEquals("Please write Comments", ShadowToast.getTextOfLatestToast());
        JsonObject p7 = driver.backend.find("pads", "id", "p7");
        driver.idleUntil("the comment", () -> p7.get("commentsCount").getAsInt() == 1);

        driver.click(person, R.id.btn_person_follow);
        driver.idleUntil("the follow", () -> followers("u2").size() == 2);
        assertTrue(AppDriver.texts(person).containsAll(List.of("2 followers", "Following")));
        settle();
        driver.click(person, R.id.btn_person_follow);
        driver.idleUntil("the unfollow", () -> followers("u2").size() == 1);
        assertTrue(AppDriver.texts(person).containsAll(List.of("1 follower", "Follow")));
    }

    @Test
    public void nameFilterNeedsThreeLettersAndLeadsToTheDetailFilterAndProfile() {
        Activity page = SearchTest.searchPage(driver, "+15551234567");
        driver.click(page, R.id.txtSearchPeopleByName);
        Activity names = driver.next();
        SearchView field = names.findViewById(R.id.searchPeople);
        field.setQuery("Ri", false);
        driver.idle();
        assertTrue(!driver.calls().contains("app/user/search"));
        field.setQuery("Riv", false);
        RecyclerView list = names.findViewById(R.id.shopsearchRecycler);
        driver.idleUntil("the names", () -> list.getChildCount() == 1);
        assertEquals("search", driver.backend.calls.get(driver.calls().indexOf("app/user/search")).get("searchType"));
        assertTrue(AppDriver.texts(names).contains("Sam Rivera"));

        tap(driver, list, 0, 0);
        Activity details = driver.next();
        RecyclerView people = details.findViewById(R.id.shopsearchRecycler);
        driver.idleUntil("the people", () -> people.getChildCount() == 1);
        assertTrue(AppDriver.texts(details).containsAll(List.of("Sam Rivera", "1 follower")));
        tap(driver, people, 0, 0);
        Activity person = driver.next();
        settle();
        driver.click(person, R.id.btn_person_follow);
        driver.idleUntil("the follow", () -> followers("u2").size() == 2);
        driver.click(person, R.id.btn_img_person_back);
        assertTrue(person.isFinishing());
        back(driver, person, details);

        driver.click(page, R.id.txtSearchPeopleByName);
        Activity again = driver.next();
        assertTrue(AppDriver.texts(again).contains("SamRivera")); // the recent people
    }

    @Test
    public void ownProfileFromSettingsListsOwnPadsWithEditControlsAndNoFollow() {
        driver.logIn("+15551234567");
        driver.launch(null);
        Activity home = driver.follow("com.peldavex.asha.baseActivity.FeedActivity");
        settle();
        driver.click(home, R.id.navigation_settings);
        settle();
        driver.click(home, R.id.IdSettingViewProfileTxt);
        Activity person = driver.next();
        driver.idleUntil("own pads", () -> driver.calls().contains("app/user/pad") && count(person, R.id.person_recent_activity_recly) == 3);
        settle();
        assertTrue(AppDriver.texts(person).containsAll(List.of("Alex Green", "Edit banner")));
        assertTrue(person.findViewById(R.id.IdMyProfileEditIcon).isShown());
        assertTrue(!person.findViewById(R.id.btn_person_follow).isShown());
    }
}
