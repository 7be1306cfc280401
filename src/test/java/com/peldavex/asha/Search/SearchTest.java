package com.peldavex.asha.Search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.peldavex.asha.AppDriver;
import com.peldavex.asha.R;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J26: the search page finds people and pads by the typed text and keeps the recent searches. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    final AppDriver driver = new AppDriver();

    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    /** From the launcher, logged in as this user, to the search page of the pads home. */
    static Activity searchPage(AppDriver driver, String phone) {
        driver.logIn(phone);
        driver.launch(null);
        Activity home = driver.follow("com.peldavex.asha.baseActivity.FeedActivity");
        settle();
        driver.click(home, R.id.txt_search_people);
        return driver.next();
    }

    @Test
    public void explore() {
        Activity page = searchPage(driver, "+15557654321");
        System.out.println("DBG page " + AppDriver.texts(page));
        EditText field = page.findViewById(R.id.editTextSearchInAsha);
        field.setText("le");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity result = driver.next();
        RecyclerView people = result.findViewById(R.id.searchPeopleRecycleView);
        RecyclerView feed = result.findViewById(R.id.searchFeedRecycleView);
        driver.idleUntil("results", () -> people.getAdapter().getItemCount() == 2 && feed.getAdapter().getItemCount() == 2);
        settle();
        System.out.println("DBG result " + AppDriver.texts(result));
        System.out.println("DBG calls " + driver.calls());
    }
}
