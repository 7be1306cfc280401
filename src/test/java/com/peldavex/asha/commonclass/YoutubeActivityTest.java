package com.peldavex.asha.commonclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.peldavex.asha.AppDriver;
import com.peldavex.asha.BaseFragment.CourseFragment;
import com.peldavex.asha.R;
import com.peldavex.asha.baseActivity.FeedActivity;
import com.peldavex.asha.course.CourseDetails;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J41: a course's videos play in the YouTube screen (stand-in player) and its website opens in the web view. */
@RunWith(RobolectricTestRunner.class)
public class YoutubeActivityTest {
    private final AppDriver driver = new AppDriver();

    /** Logs in near the courses, opens the course tab and the first course. */
    private Activity course() {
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
        FeedActivity home = (FeedActivity) driver.next();
        home.getSupportFragmentManager().beginTransaction().replace(R.id.frame_fragment_feed, new CourseFragment()).commitNow();
        driver.idle();
        driver.click(home, R.id.currentLocationButton);
        driver.idleUntil("the course list", () -> AppDriver.texts(home).contains("Ridge Golf Club"));
        driver.click(home, R.id.conLay);
        Activity details = driver.next();
        assertEquals(CourseDetails.class, details.getClass());
        driver.idleUntil("the course", () -> AppDriver.texts(details).contains("2"));
        return details;
    }

    @Test
    public void courseVideosPlayAndItsWebsiteOpens() {
        JsonArray videos = new JsonArray();
        videos.add("https://www.youtube.com/watch?v=aaaaaaaaaa1");
        videos.add("https://youtu.be/bbbbbbbbbb2");
        driver.backend.find("courses", "id", "c1").add("videos", videos);
        Activity details = course();
        driver.click(details, R.id.Id_img_btn_video);
        Activity list = driver.next();
        ListView rows = list.findViewById(R.id.videos_list);
        for (int i = 0; i < 2; i++) {
            rows.performItemClick(rows.getChildAt(i), i, i);
            Activity player = driver.next();
            assertEquals(YoutubeActivity.class, player.getClass());
            assertEquals(List.of("Videos", "YouTube video " + (i == 0 ? "aaaaaaaaaa1" : "bbbbbbbbbb2")), AppDriver.texts(player));
        }
        driver.click(details, R.id.Coursewebsite_course);
        Activity web = driver.next();
        assertEquals(WebView_SignUp.class, web.getClass());
        assertEquals("https://c1.example.com", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
