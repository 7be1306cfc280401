package com.peldavex.asha.dealsFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.peldavex.asha.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pads tabs list the backend's pads of their types, page on scroll, refresh on pull. */
@RunWith(RobolectricTestRunner.class)
public class PadsFeedTest {
    private final Home h = new Home("+15551234567");

    private String company(RecyclerView list, int position) {
        TextView name = h.row(list, position).findViewById(R.id.Id_pad_Description);
        return name == null ? "" : name.getText().toString();
    }

    @Test
    public void allTabPagesOnScrollAndRefreshesOnPull() {
        RecyclerView all = h.tab(0);
        assertEquals(6, all.getAdapter().getItemCount()); // 5 pads and the load-more row
        assertEquals("Sam Rivera", company(all, 0));
        all.smoothScrollToPosition(5);
        h.wait(2000);
        h.driver.idleUntil("page 2", () -> company(all, 5).equals("Harbor Cafe"));

        JsonObject pad = h.driver.backend.find("pads", "id", "p7").deepCopy();
        pad.addProperty("id", "p8");
        pad.getAsJsonObject("company").addProperty("name", "Kim Lee");
        h.driver.backend.table("pads").add(pad);
        all.scrollToPosition(0);
        h.wait(100);
        long t = SystemClock.uptimeMillis();
        android.view.View swipe = (android.view.View) all.getParent();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 20; y < 400; y += 20) swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
        // The pull starts the spinner; its end animation (not run here, nothing draws) calls onRefresh.
        assertTrue(((SwipeRefreshLayout) swipe).isRefreshing());
        ((SwipeRefreshLayout.OnRefreshListener) h.page(0)).onRefresh();
        h.driver.idleUntil("the new pad", () -> company(all, 0).equals("Kim Lee"));
    }

    @Test
    public void eachTabListsItsTypes() {
        String[][] tabs = {{}, {"Mission Tacos", "Harbor Cafe"}, {"Mission Tacos", "Pine Street Books"}, {"Mission Tacos"}, {"Sam Rivera", "Alex Green"}, {"Alex Green"}};
        for (int n = 1; n < tabs.length; n++) {
            RecyclerView list = h.tab(n);
            assertEquals(tabs[n].length, list.getAdapter().getItemCount());
            for (int i = 0; i < tabs[n].length; i++) assertEquals(tabs[n][i], company(list, i));
        }
    }
}
