package com.peldavex.asha.dealsFragments;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.peldavex.asha.AppDriver;
import com.peldavex.asha.R;

import java.time.Duration;

/** The pads home of a logged-in user, reached from the launcher, and its tab lists. */
final class Home {
    final AppDriver driver = new AppDriver();
    FragmentActivity home;

    Home(String phone) {
        driver.logIn(phone);
        driver.launch(null);
        home = (FragmentActivity) driver.next();
    }

    /** Lets time pass (animations, frames, the app's double-tap guards). */
    void wait(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Swipes the pads pager to tab n and returns its list once it holds rows. */
    RecyclerView tab(int n) {
        ViewPager pager = home.findViewById(R.id.all_deals_events_vp);
        pager.setCurrentItem(n);
        wait(100);
        RecyclerView list = page(n).requireView().findViewById(R.id.feed_all_recycler_view);
        driver.idleUntil("pads in tab " + n, () -> list.getChildCount() > 0);
        return list;
    }

    Fragment page(int n) {
        ViewPager pager = home.findViewById(R.id.all_deals_events_vp);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(n);
    }

    /** The row at this position, scrolled into view. */
    View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        wait(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    void click(View row, int id) {
        row.findViewById(id).performClick();
        driver.idle();
    }
}
