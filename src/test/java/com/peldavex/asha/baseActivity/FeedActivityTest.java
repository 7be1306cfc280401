package com.peldavex.asha.baseActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentManager;

import com.peldavex.asha.AppDriver;
import com.peldavex.asha.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home's bottom navigation switches its tabs and opens create; the unread alerts show. */
@RunWith(RobolectricTestRunner.class)
public class FeedActivityTest {
    private final AppDriver driver = new AppDriver();

    private FeedActivity home(String phone) {
        driver.logIn(phone);
        driver.launch(null);
        return (FeedActivity) driver.next();
    }

    private int alertsIcon(FeedActivity home) {
        return shadowOf(home.navigation.getMenu().findItem(R.id.navigation_notify).getIcon()).getCreatedFromResId();
    }

    @Test
    public void navigationSwitchesTabsAndUnreadAlertsShow() {
        FeedActivity home = home("+15551234567");
        driver.idleUntil("the unread icon", () -> alertsIcon(home) == R.drawable.unreadnotifi);
        assertEquals(R.drawable.unreadnotifi, alertsIcon(home));
        FragmentManager fm = home.getSupportFragmentManager();
        int[] items = {R.id.navigation_feed, R.id.navigation_notify, R.id.navigation_settings, R.id.navigation_course};
        String[] tags = {"2", "4", "5", "1"};
        for (int i = 0; i < items.length; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            driver.click(home, items[i]);
            for (String tag : tags) assertEquals(tag, tag.equals(tags[i]), !fm.findFragmentByTag(tag).isHidden());
        }
        assertEquals(R.drawable.notification_navigation, alertsIcon(home));
        driver.click(home, R.id.navigation_others);
        assertEquals("com.peldavex.asha.addfeed.CreatePostActivity", shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

}
