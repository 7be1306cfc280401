package com.peldavex.asha.dealsFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import com.peldavex.asha.AppDriver;
import com.peldavex.asha.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A deal pad and a social pad opened from the feed show their text, images, store and comments. */
@RunWith(RobolectricTestRunner.class)
public class PadDetailsTest {
    private final Home h = new Home("+15557654321");

    private Activity open(int tab, int row) {
        h.click(h.row(h.tab(tab), row), R.id.Id_layout);
        return h.driver.next();
    }

    @Test
    public void dealPadShowsItsTextStoreAndComments() {
        Activity pad = open(1, 1);
        assertEquals(DealsDetails.class, pad.getClass());
        h.driver.idleUntil("its comments", () -> String.join("|", AppDriver.texts(pad)).contains("Great deal, see you there!"));
        assertTrue(AppDriver.texts(pad).containsAll(List.of("Two coffees for one", "Buy one coffee, get one free before 10 AM.", "Harbor Cafe")));
        assertEquals(1, ((ViewPager) pad.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    @Test
    public void socialPadShowsItsPost() {
        Activity pad = open(4, 0);
        assertEquals(SocialDetails.class, pad.getClass());
        assertTrue(AppDriver.texts(pad).containsAll(List.of("Sam Rivera", "Best burrito in town, come try it!")));
    }
}
