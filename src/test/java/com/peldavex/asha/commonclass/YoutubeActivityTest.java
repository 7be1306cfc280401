package com.peldavex.asha.commonclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.peldavex.asha.AppDriver;
import com.peldavex.asha.R;
import com.peldavex.asha.course.CourseDetails;
import com.peldavex.asha.course.CoursesTest;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A course's videos play in the YouTube screen (stand-in player) and its website opens in the web view. */
@RunWith(RobolectricTestRunner.class)
public class YoutubeActivityTest {
    private final AppDriver driver = new AppDriver();

    /** Logs in near the courses, opens the course tab and the first course. */
    private Activity course() {
        Activity home = CoursesTest.courseTab(driver);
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
