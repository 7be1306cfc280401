package com.peldavex.asha.shops;

import static com.peldavex.asha.shops.ShopsHomeTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.peldavex.asha.AppDriver;
import com.peldavex.asha.R;
import com.peldavex.asha.course.CoursesTest;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A course with more than five deals shows the see-all arrow, which lists all its deals. */
@RunWith(RobolectricTestRunner.class)
public class SeeAllPadsTest {
    final AppDriver driver = new AppDriver();

    @Test
    public void seeAllListsTheCoursesDeals() {
        for (int i = 1; i <= 6; i++) {
            JsonObject pad = driver.backend.find("pads", "id", "p1").deepCopy();
            pad.addProperty("id", "d" + i);
            pad.addProperty("description", "Course deal " + i);
            pad.getAsJsonObject("company").addProperty("id", "c1");
            driver.backend.table("pads").add(pad);
        }
        driver.click(CoursesTest.courseTab(driver), R.id.conLay);
        Activity course = driver.next();
        driver.idleUntil("the arrow", () -> { settle(); return course.findViewById(R.id.img_arrow_deals_course).getVisibility() == View.VISIBLE; });
        driver.click(course, R.id.img_arrow_deals_course);
        Intent[] started = new Intent[1];
        driver.idleUntil("the see-all screen", () -> (started[0] = shadowOf(driver.app).getNextStartedActivity()) != null);
        ActivityController<SeeAllPads> screen = Robolectric.buildActivity(SeeAllPads.class, started[0]).setup();
        Activity all = screen.get();
        driver.idleUntil("the deals", () -> { settle(); return AppDriver.texts(all).containsAll(List.of("Deals", "Course deal 6")); });
        assertFalse(AppDriver.texts(all).contains("Buy one coffee, get one free before 10 AM."));
        // Back on the screen (as from a deal's page): the first page is asked again and replaces the list.
        androidx.recyclerview.widget.RecyclerView rows = all.findViewById(R.id.feed_all_recycler_view);
        int shown = rows.getAdapter().getItemCount(), calls = driver.calls().size();
        screen.pause().resume();
        driver.idleUntil("the reload", () -> { settle(); return driver.calls().size() > calls; });
        settle();
        assertEquals(shown, rows.getAdapter().getItemCount());
    }
}
