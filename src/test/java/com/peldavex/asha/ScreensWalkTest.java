package com.peldavex.asha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A walk by touch from the start on a phone of 360 by 740 dp: on each screen reached, every shown
 * control has a size, lies on the screen (or scrolls onto it) and is what a touch at its centre reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class ScreensWalkTest {
    private final AppDriver driver = new AppDriver();

    @Test
    public void everyControlOnTheWayInCanBeTouched() {
        driver.launch(null);
        Activity login = driver.next();
        check(login);
        touch(login, login.findViewById(R.id.txt_email_login));
        check(driver.next());
        touch(login, login.findViewById(R.id.email_layout));
        check(driver.next());

        driver.logIn("+15557654321"); // the owner of a business
        driver.launch(null);
        Activity home = driver.next();
        RecyclerView pads = home.findViewById(R.id.feed_all_recycler_view);
        driver.idleUntil("the pads", () -> pads.getChildCount() > 0);
        check(home);
        touch(home, pads.getChildAt(1).findViewById(R.id.Id_layout)); // a deal
        check(driver.next());
        touch(home, home.findViewById(R.id.img_add_new_pad));
        check(driver.next());
        for (int item : new int[]{R.id.navigation_feed, R.id.navigation_notify, R.id.navigation_settings}) {
            touch(home, home.findViewById(item));
            check(home);
        }
        touch(home, home.findViewById(R.id.IdSettingBusinessCountLyt));
        Activity businesses = driver.next();
        RecyclerView list = businesses.findViewById(R.id.IdMyBusinessRecyView);
        driver.idleUntil("my businesses", () -> list.getChildCount() > 0);
        check(businesses);
        touch(businesses, list.getChildAt(0).findViewById(R.id.cardview));
        check(driver.next());
    }

    /** A finger down and up at the centre of the view, after the pause that the screens' tap guards ask for. */
    private void touch(Activity activity, View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(name(view) + " can't be touched", reachable(activity.getWindow().getDecorView(), view));
        Rect shown = new Rect();
        view.getGlobalVisibleRect(shown);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, shown.centerX(), shown.centerY(), 0));
        driver.idle();
    }

    private void check(Activity screen) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        List<String> faults = new ArrayList<>();
        View root = screen.getWindow().getDecorView();
        for (View control : controls(root, new ArrayList<>()))
            if (!reachable(root, control)) faults.add(name(control));
        assertEquals(screen.getClass().getSimpleName() + ": controls that are 0 px, off the screen or covered", List.of(), faults);
    }

    /** The shown views that act on a touch (a click listener or a switch), in the shown page of a pager. */
    private static List<View> controls(View view, List<View> found) {
        if (!view.isShown()) return found;
        if (view.hasOnClickListeners() || view instanceof CompoundButton) found.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (!(view instanceof ViewPager) || child.getLeft() == view.getScrollX()) controls(child, found);
            }
        return found;
    }

    /** Whether the view has a size and, scrolled onto the screen, gets a touch at its centre. */
    private boolean reachable(View root, View view) {
        if (view.getWidth() == 0 || view.getHeight() == 0) return false;
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        driver.idle();
        Rect shown = new Rect();
        if (!view.getGlobalVisibleRect(shown) || shown.width() < view.getWidth() / 2 || shown.height() < view.getHeight() / 2) return false;
        for (View hit = target(root, shown.centerX(), shown.centerY()); hit != null; hit = hit.getParent() instanceof View ? (View) hit.getParent() : null)
            if (hit == view) return true;
        return false;
    }

    /** The view that Android hands a touch at this point: the topmost clickable one under it. */
    private static View target(View view, int x, int y) {
        Rect shown = new Rect();
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(shown) || !shown.contains(x, y)) return null;
        if (view instanceof ViewGroup)
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View hit = target(((ViewGroup) view).getChildAt(i), x, y);
                if (hit != null) return hit;
            }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    private static String name(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException noName) {
            return view.getClass().getSimpleName();
        }
    }
}
