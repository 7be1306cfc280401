package com.peldavex.asha.dealsFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.EditText;

import com.peldavex.asha.AppDriver;
import com.peldavex.asha.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A pad's comments are listed and one is added; an empty comment is not sent. */
@RunWith(RobolectricTestRunner.class)
public class PadCommentsTest {
    private final Home h = new Home("+15557654321");

    private boolean shows(Activity screen, String text) {
        return String.join("|", AppDriver.texts(screen)).contains(text);
    }

    @Test
    public void commentsAreListedAndAdded() {
        h.click(h.row(h.tab(1), 1), R.id.Id_layout); // Two coffees for one
        Activity pad = h.driver.next();
        h.driver.idleUntil("the comment count", () -> shows(pad, "Great deal"));
        h.driver.click(pad, R.id.txt_comment_count);
        Activity comments = h.driver.next();
        h.driver.idleUntil("the comments", () -> shows(comments, "Kim Lee Great deal, see you there!"));

        h.driver.click(comments, R.id.add_comment);
        assertEquals("Please write Comments", ShadowToast.getTextOfLatestToast());
        assertFalse(h.driver.calls().contains("app/pad/comment/add"));

        ((EditText) comments.findViewById(R.id.txt_write_comment)).setText("Count me in");
        h.driver.click(comments, R.id.add_comment);
        h.driver.idleUntil("the new comment", () -> shows(comments, "Sam Rivera Count me in"));
        assertEquals(2, h.driver.backend.find("pads", "id", "p1").get("commentsCount").getAsInt());
    }
}
