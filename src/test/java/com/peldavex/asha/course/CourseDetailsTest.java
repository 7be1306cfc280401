package com.peldavex.asha.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.peldavex.asha.AppDriver;
import com.peldavex.asha.R;
import com.peldavex.asha.reviews.AddReview;
import com.peldavex.asha.reviews.ReviewsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A course opened from the course tab shows its details, pads and reviews; a review is added. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailsTest {
    private final AppDriver driver = new AppDriver();

    /** The next activity the app starts, kept under a controller so it can be paused and resumed. */
    private <T extends Activity> ActivityController<T> next(Class<T> type) {
        Intent[] started = new Intent[1];
        driver.idleUntil("an activity to start", () -> (started[0] = shadowOf(driver.app).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, started[0]).setup();
        driver.idle();
        return controller;
    }

    /** Publishes a review with this text and rating; returns the toast shown, if any. */
    private String publish(Activity add, String text, float rating) {
        ((EditText) add.findViewById(R.id.txt_write_review)).setText(text);
        ((RatingBar) add.findViewById(R.id.reviews)).setRating(rating);
        driver.click(add, R.id.publishReview);
        return ShadowToast.getTextOfLatestToast();
    }

    private float rating(Activity details) {
        return ((RatingBar) details.findViewById(R.id.reviews)).getRating();
    }

    @Test
    public void readsTheReviewsAndAddsOne() {
        JsonObject pad = driver.backend.find("pads", "id", "p1").deepCopy();
        pad.addProperty("id", "p9");
        pad.addProperty("padTitle", "Twilight golf");
        pad.getAsJsonObject("company").addProperty("id", "c1");
        driver.backend.table("pads").add(pad);
        driver.click(CoursesTest.courseTab(driver), R.id.conLay);
        ActivityController<CourseDetails> details = next(CourseDetails.class);
        driver.idleUntil("the reviews", () -> AppDriver.texts(details.get()).contains("Windy but fun."));
        List<String> texts = AppDriver.texts(details.get());
        assertTrue(texts.containsAll(List.of("Lakeside Links", "Kim Lee / Daly City, CA", "Twilight golf")));
        assertFalse(texts.contains("Two coffees for one"));
        assertEquals(4, rating(details.get()), 0);

        driver.click(details.get(), R.id.txt_reviews_all);
        ActivityController<ReviewsActivity> reviews = next(ReviewsActivity.class);
        driver.idleUntil("the review list", () -> AppDriver.texts(reviews.get()).contains("Sam Rivera / San Francisco, CA"));
        driver.click(reviews.get(), R.id.Addreview);
        Activity add = driver.next();
        assertEquals(AddReview.class, add.getClass());
        assertEquals("Please, enter your review", publish(add, "", 0));
        assertEquals("Please give your ratings", publish(add, "Fast fairways.", 0));
        assertEquals("Review content should not exceed 1000 characters", publish(add, "x".repeat(1001), 3));
        assertEquals(" Average", ((android.widget.TextView) add.findViewById(R.id.txt_review)).getText().toString());
        ((RatingBar) add.findViewById(R.id.reviews)).setRating(0);
        assertEquals(1, ((RatingBar) add.findViewById(R.id.reviews)).getRating(), 0);
        assertFalse(driver.calls().contains("app/course/review/add"));
        publish(add, "Fast fairways.", 2);
        driver.idleUntil("the review to be published", add::isFinishing);

        assertEquals(3.7, driver.backend.find("courses", "id", "c1").get("rank").getAsDouble(), 0);
        reviews.pause().resume();
        driver.idleUntil("the new review", () -> AppDriver.texts(reviews.get()).contains("Fast fairways."));
        texts = AppDriver.texts(reviews.get());
        assertEquals(texts.indexOf("Alex Green / San Francisco, CA") + 1, texts.indexOf("Fast fairways."));
        assertTrue(texts.indexOf("Fast fairways.") < texts.indexOf("Great greens."));
        details.pause().resume();
        driver.idleUntil("the new rating", () -> rating(details.get()) == 3);
    }

    @Test
    public void aCourseNotificationOpensTheCourse() {
        driver.logIn("+15551234567");
        android.os.Bundle push = new android.os.Bundle();
        for (String[] kv : new String[][]{{"title", "Ridge Golf Club"}, {"notifyId", "a1"}, {"alertType", "golfcourse"}, {"placeId", "c2"}})
            push.putString(kv[0], kv[1]);
        driver.launch(push);
        driver.follow("com.peldavex.asha.baseActivity.FeedActivity");
        ActivityController<CourseDetails> details = next(CourseDetails.class);
        assertTrue(AppDriver.texts(details.get()).contains("9 holes with ocean views."));
        details.get().onBackPressed();
        assertTrue(details.get().isFinishing());
    }

    @Test
    public void aCourseWithoutReviewsAsksForTheFirst() {
        Activity home = CoursesTest.courseTab(driver);
        RecyclerView list = home.findViewById(R.id.nearbyRecycler);
        list.getChildAt(1).findViewById(R.id.conLay).performClick();
        ActivityController<CourseDetails> details = next(CourseDetails.class);
        driver.idleUntil("the empty review list", () -> AppDriver.texts(details.get()).contains("Write the first review"));
        assertTrue(AppDriver.texts(details.get()).contains("Ridge Golf Club"));
        assertFalse(AppDriver.texts(details.get()).contains("See all reviews"));
        assertEquals(0, rating(details.get()), 0);
        driver.click(details.get(), R.id.Id_btn_first_review);
        Activity add = driver.next();
        assertEquals(AddReview.class, add.getClass());
        publish(add, "Great views.", 5);
        driver.idleUntil("the review to be published", add::isFinishing);
        details.pause().resume();
        driver.idleUntil("the first review", () -> AppDriver.texts(details.get()).contains("Great views."));
        assertEquals(5, rating(details.get()), 0);
    }
}
