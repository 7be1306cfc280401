package com.peldavex.asha.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peldavex.asha.AppDriver;
import com.peldavex.asha.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import backend.Backend;

/** The course tab lists the courses near the device; the name search filters them. */
@RunWith(RobolectricTestRunner.class)
public class CoursesTest {
    private final AppDriver driver = new AppDriver();

    /**
     * The course list of a logged-in user on a device with a location fix in San Francisco, opened
     * from the business tab's "Golf course" category, after a tap on "Current location".
     */
    public static Activity courseTab(AppDriver driver) {
        driver.logIn("+15551234567");
        shadowOf(driver.app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) driver.app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(37.7749);
        fix.setLongitude(-122.4194);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        driver.launch(null);
        Activity feed = driver.next();
        driver.click(feed, R.id.navigation_feed);
        RecyclerView grid = feed.findViewById(R.id.recycleCategory);
        driver.idleUntil("the categories", () -> grid.getChildCount() > 1);
        assertEquals("Golf course", ((TextView) grid.getChildAt(1).findViewById(R.id.txtBusinessCellTitle)).getText().toString());
        grid.getChildAt(1).performClick();
        Activity home = driver.next();
        driver.click(home, R.id.currentLocationButton);
        driver.idleUntil("the course list", () -> AppDriver.texts(home).contains("Lakeside Links"));
        return home;
    }

    @Test
    public void listsTheCoursesWithinTheMilesNearestFirst() {
        JsonObject far = driver.backend.find("courses", "id", "c2").deepCopy();
        far.addProperty("id", "c9");
        far.addProperty("courseName", "Valley Oaks");
        far.addProperty("latitude", 38.58);
        driver.backend.table("courses").add(far);
        Activity home = courseTab(driver);
        List<String> texts = AppDriver.texts(home);
        assertEquals(List.of("4.5", "5.3mi", "San Francisco, CA", "Lakeside Links", "11.7mi", "Pacifica, CA", "Ridge Golf Club"),
                texts.subList(texts.indexOf("4.5"), texts.indexOf("Ridge Golf Club") + 1));
        assertFalse(texts.contains("Valley Oaks"));
        assertEquals("37.7749", driver.backend.calls.stream().filter(c -> c.path.equals("app/course/list")).reduce((a, b) -> b).get().get("latitude"));
        driver.click(home, R.id.add_fav);
        driver.idleUntil("the favourite", () -> driver.backend.find("favourites", "favId", "c1") != null);
        assertEquals("golfcourse", driver.backend.find("favourites", "favId", "c1").get("favType").getAsString());
    }

    @Test
    public void searchFiltersByNameAndOpensTheCourse() {
        driver.click(courseTab(driver), R.id.id_search_by_name);
        Activity filter = driver.next();
        SearchView search = filter.findViewById(R.id.Shopsearch);
        search.setQuery("ri", false);
        driver.idle();
        long lists = driver.calls().stream().filter(p -> p.equals("app/course/list")).count();
        search.setQuery("RID", false);
        driver.idleUntil("the search results", () -> AppDriver.texts(filter).contains("Ridge Golf Club,Pacifica,CA"));
        assertFalse(AppDriver.texts(filter).contains("Lakeside Links,San Francisco,CA"));
        assertEquals(lists + 1, driver.calls().stream().filter(p -> p.equals("app/course/list")).count());
        search.setQuery("li", false);
        driver.idle();
        assertFalse(AppDriver.texts(filter).contains("Ridge Golf Club,Pacifica,CA"));
        search.setQuery("links", false);
        driver.idleUntil("the second search", () -> AppDriver.texts(filter).contains("Lakeside Links,San Francisco,CA"));
        driver.click(filter, R.id.searchItemLay);
        Activity details = driver.next();
        assertEquals(CourseDetails.class, details.getClass());
        assertTrue(AppDriver.texts(details).contains("Lakeside Links"));
        // The chosen course is kept as a recent search, shown before anything is typed.
        assertTrue(AppDriver.texts(driver.start(filter.getIntent())).contains("Lakeside Links,San Francisco,CA"));
    }

    /** Copies of course c1 as "Course i", ids c{from} to c{to - 1}. */
    private void addCourses(int from, int to) {
        for (int i = from; i < to; i++) {
            JsonObject course = driver.backend.find("courses", "id", "c1").deepCopy();
            course.addProperty("id", "c" + i);
            course.addProperty("courseName", "Course " + i);
            driver.backend.table("courses").add(course);
        }
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        addCourses(10, 20);
        RecyclerView list = courseTab(driver).findViewById(R.id.nearbyRecycler);
        assertEquals(12, list.getAdapter().getItemCount());
        list.smoothScrollToPosition(11);
        driver.idleUntil("the second page", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.getAdapter().getItemCount() == 13;
        });
        Backend.Request page2 = driver.backend.calls.stream().filter(c -> c.get("page").equals("2")).findFirst().get();
        assertEquals(10, JsonParser.parseString(page2.get("last_sync_id")).getAsJsonArray().size());
    }

    /** The sort screen's name search, scrolled to its end, asks the next page with the first page's store type and country. */
    @Test
    public void sortSearchNextPageKeepsItsFilters() {
        addCourses(10, 111);
        driver.logIn("+15551234567");
        Activity filter = driver.start(new Intent(driver.app, CourseFilter.class).putExtra("isfrom", "course_sort").putExtra("storeType", "golfcourse"));
        ((SearchView) filter.findViewById(R.id.Shopsearch)).setQuery("course", false);
        RecyclerView list = filter.findViewById(R.id.shopsearchRecycler);
        driver.idleUntil("the first page", () -> list.getAdapter().getItemCount() == 101);
        list.smoothScrollToPosition(100);
        Backend.Request[] next = new Backend.Request[1];
        driver.idleUntil("the next page", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return (next[0] = driver.backend.calls.stream().filter(c -> !c.get("last_sync_id").isEmpty()).findFirst().orElse(null)) != null;
        });
        Backend.Request first = driver.backend.calls.stream().filter(c -> c.get("search").equals("course")).findFirst().get();
        assertEquals(List.of("[\"golfcourse\"]", first.get("country_code")), List.of(next[0].get("storeType"), next[0].get("country_code")));
    }
}
