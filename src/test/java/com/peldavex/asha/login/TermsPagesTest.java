package com.peldavex.asha.login;

import static com.peldavex.asha.login.LoginSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.peldavex.asha.AppDriver;
import com.peldavex.asha.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The terms and privacy links of the sign-up screen open their pages in the app's web view. */
@RunWith(RobolectricTestRunner.class)
public class TermsPagesTest {
    private final AppDriver driver = new AppDriver();

    private Activity open(Activity screen, String link) {
        TextView text = screen.findViewById(R.id.tv_ac_terms_conditioin);
        Spanned spanned = (Spanned) text.getText();
        for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class))
            if (spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString().equals(link)) span.onClick(text);
        return driver.next();
    }

    @Test
    public void termsAndPrivacyOpenInTheWebView() {
        Activity phone = phoneScreen(driver, R.id.account_layout);
        Activity terms = open(phone, "Terms of use");
        assertTrue(AppDriver.texts(terms).contains("Terms of use"));
        assertTrue(shadowOf((WebView) terms.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("/terms-and-conditions/"));
        terms.finish();
        Activity privacy = open(phone, "Privacy Policy");
        assertTrue(AppDriver.texts(privacy).contains("Privacy policy"));
        assertEquals("https://www.company.example/privacy-policy/", shadowOf((WebView) privacy.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
