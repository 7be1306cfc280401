package com.peldavex.asha.dealsFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.peldavex.asha.AppDriver;
import com.peldavex.asha.R;
import com.peldavex.asha.shops.shopsList.Web;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's web pages load in its web view screens. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private final AppDriver driver = new AppDriver();

    private static String loaded(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /** Taps the link with this text in the text view; returns the page it opens. */
    private Activity link(Activity screen, int id, String text) {
        TextView view = screen.findViewById(id);
        Spanned s = (Spanned) view.getText();
        for (ClickableSpan span : s.getSpans(0, s.length(), ClickableSpan.class))
            if (s.subSequence(s.getSpanStart(span), s.getSpanEnd(span)).toString().equals(text)) span.onClick(view);
        return driver.next();
    }

    /** The welcome screen opens when the log-in is skipped. */
    @Test
    public void welcomeLinksOpenTheirPages() {
        driver.launch(null);
        driver.click(driver.next(), R.id.img_close);
        Activity welcome = driver.next();
        Activity privacy = link(welcome, R.id.terms, "Privacy Policy");
        assertEquals(Web.class, privacy.getClass());
        assertTrue(AppDriver.texts(privacy).contains("Privacy Policy"));
        assertEquals("https://www.app-site.example/privacy-policy/", loaded(privacy));
        driver.click(privacy, R.id.add_feed_back);
        assertTrue(privacy.isFinishing());
        Activity terms = link(welcome, R.id.terms, "Terms of use.");
        assertTrue(AppDriver.texts(terms).contains("Terms of Use"));
        assertEquals("https://www.app-site.example/terms-and-conditions/", loaded(terms));
        driver.click(welcome, R.id.btnYes);
        Activity yourPrivacy = driver.next();
        assertEquals("https://www.app-site.example/privacy-policy/", loaded(link(yourPrivacy, R.id.moreInfoText, "Privacy Policy")));
    }

    /** Nothing in the app starts WebViewActivity: it is started with the "URL" extra it reads. */
    @Test
    public void webViewActivityLoadsTheGivenUrl() {
        Activity page = driver.start(new Intent(driver.app, WebViewActivity.class).putExtra("URL", "https://s1.example.com/menu"));
        assertEquals("https://s1.example.com/menu", loaded(page));
        assertTrue(AppDriver.texts(page).contains("Asha App"));
    }
}
