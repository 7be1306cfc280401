package com.peldavex.asha.dealsFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.JsonArray;
import com.peldavex.asha.AppDriver;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.ViewFullImage;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A pad's images open in the full-screen viewer, which shows them, pages through them and plays their video, or shows its PDF (then shared through GenericFileProvider). */
@RunWith(RobolectricTestRunner.class)
public class PlayVideoActivityTest {
    private static final String URL = "http://127.0.0.1:18089/";

    private static JsonArray list(String... urls) {
        JsonArray a = new JsonArray();
        for (String u : urls) a.add(URL + u);
        return a;
    }

    /** Gives the author's post these files (thumbnails beside them), opens it and taps its first image. */
    private static Activity viewer(Home h, String... files) {
        String[] thumbs = new String[files.length];
        for (int i = 0; i < files.length; i++) thumbs[i] = "img/t" + i + ".png";
        h.driver.backend.find("pads", "id", "p7").add("images", list(files));
        h.driver.backend.find("pads", "id", "p7").add("thumbnails", list(thumbs));
        h.click(h.row(h.tab(4), 0), R.id.Id_layout);
        Activity pad = h.driver.next();
        ViewPager images = pad.findViewById(R.id.social_viewPager);
        h.driver.idleUntil("the pad's images", () -> images.getAdapter() != null && images.getAdapter().getCount() == files.length);
        images.getChildAt(0).findViewById(R.id.large_image).performClick();
        return h.driver.next();
    }

    @Test
    public void padImagesPageInTheViewerAndTheVideoPlays() throws Exception {
        Home h = new Home("+15557654321");
        Activity viewer = viewer(h, "img/p7a.png", "img/p7b.png", "vid/p7.mov");
        assertEquals(ViewFullImage.class, viewer.getClass());
        ViewPager pages = viewer.findViewById(R.id.image_viewpager);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(0, pages.getCurrentItem());
        ImageView first = pages.getChildAt(0).findViewById(R.id.full_image);
        h.driver.idleUntil("the pad's first image", () -> first.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) first.getDrawable()).getBitmap().getPixel(0, 0) == 0xFF9E9E9E); // the backend's grey placeholder
        pages.setCurrentItem(2);
        h.wait(100);
        View video = null;
        for (int i = 0; i < pages.getChildCount(); i++)
            if (pages.getChildAt(i).findViewById(R.id.large_image_play).isShown()) video = pages.getChildAt(i);
        video.findViewById(R.id.large_image_play).performClick();
        Intent play = shadowOf(h.driver.app).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(URL + "vid/p7.mov", play.getStringExtra("videoFile"));

        // The player streams the pad's video from the backend (a second of sound) and shows its length.
        Activity player = h.driver.start(play);
        Player exo = ((PlayerView) player.findViewById(R.id.video_view)).getPlayer();
        h.driver.idleUntil("the video to be ready", () -> {
            h.wait(100); // the player works in steps of the (test) clock
            return exo.getPlaybackState() >= Player.STATE_READY;
        });
        assertEquals(1000, exo.getDuration());
        assertTrue(AppDriver.texts(player).toString(), AppDriver.texts(player).contains("00:01"));
        assertEquals(View.GONE, player.findViewById(R.id.Id_video_loading).getVisibility());
    }

    @Test
    public void padPdfShowsInTheViewerAndTheSavedFileIsShared() throws Exception {
        // A new process has no FileProvider roots yet; Robolectric keeps them between tests, whose folders differ.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Home h = new Home("+15557654321");
        Activity viewer = viewer(h, "files/menu.pdf");
        TextView pdf = viewer.findViewById(R.id.pdfView);
        h.driver.idleUntil("the PDF", () -> pdf.getText().length() > 0);
        assertEquals(View.GONE, viewer.findViewById(R.id.image_viewpager).getVisibility());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "ASHA_PDF_DIR").listFiles();
        assertEquals(1, saved.length);
        byte[] bytes = Files.readAllBytes(saved[0].toPath());
        assertTrue(pdf.getText().toString(), pdf.getText().toString().matches("PDF: (1 page\\(s\\)|" + bytes.length + " bytes)"));
        Uri shared = FileProvider.getUriForFile(h.driver.app, "com.peldavex.asha.provider", saved[0]);
        assertEquals("content", shared.getScheme());
        assertEquals("application/pdf", h.driver.app.getContentResolver().getType(shared));
        try (Cursor c = h.driver.app.getContentResolver().query(shared, null, null, null, null)) {
            c.moveToFirst();
            assertEquals(saved[0].getName() + " " + bytes.length, c.getString(0) + " " + c.getLong(1));
        }
    }
}
