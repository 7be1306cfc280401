/*
 * Activity that shows one web page in a WebView, chosen by the fromTag extra: fixed about,
 * privacy, terms and sign-up pages, or a caller-given course address when fromTag is
 * Coursewebsite. onCreate reads the extras and sets up the WebView before calling loadWebUrl, so
 * both fields are filled before the switch runs. A Commonclass loading indicator is shown at
 * start. It is hidden, if still showing, by a finished page, the back button, the close button, or
 * a four-second timer that also makes the WebView visible.
 */
package com.peldavex.asha.shops.shopsList;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;

public class Web extends AppCompatActivity {
    Commonclass commonclass;
    AppCompatImageButton add_feed_back;
    Activity activity;
    AppCompatButton location;
    boolean doubleBackToExitPressedOnce = false;
    private WebView webView;
    private ProgressDialog progDailog;
    /**
     * The empty default matches no case in loadWebUrl, so no page loads and the title is left
     * unchanged.
     */
    String fromTag = "";
    AppCompatTextView txt_add;
    /**
     * Stays null unless the course extra is present, and is read only for the Coursewebsite tag.
     */
    String coursepage = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        commonclass = new Commonclass(Web.this);
        commonclass.showLoading();

        add_feed_back = findViewById(R.id.add_feed_back);
        txt_add = findViewById(R.id.txt_add);

        if (commonclass != null) {
            commonclass.statusbarForWhiteScreen();
        }

        // Hides the indicator only if it is still showing, then closes the activity.
        add_feed_back.setOnClickListener((view) -> {
            if (commonclass.isLoading()) {
                commonclass.hideLoading();
            }
            finish();
        });


        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                Bundle bundle = getIntent().getExtras();
                // Each extra is read only when present, so a missing key keeps the field's
                // default.
                if (bundle.getString("fromTag") != null) {
                    fromTag = getIntent().getExtras().getString("fromTag");
                }
                if (bundle.getString("course") != null) {
                    coursepage = getIntent().getExtras().getString("course");
                }
            }
        }

        webView = findViewById(R.id.webview);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        // Mixed-content mode exists only from API 21; NEVER_ALLOW stops an https page from loading
        // http subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webView.setWebViewClient(new WebViewClient() {


            // Keeps every link navigation inside this WebView instead of handing it to another
            // app; returning true marks the request as handled after loadUrl.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            // Can run for each finished page, redirects included; the isLoading check keeps it
            // from hiding twice.
            @Override
            public void onPageFinished(WebView view, String url) {
                if (commonclass.isLoading()) {
                    commonclass.hideLoading();
                }
            }
        });
        // Fallback after 4000 ms that hides the indicator if no page has finished by then and
        // makes the WebView visible either way, even when nothing loaded.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            if (commonclass.isLoading()) {
                commonclass.hideLoading();
            }
            webView.setVisibility(View.VISIBLE);
        }, 4000);

        // Runs last, after fromTag, coursepage and the WebView settings are all in place.
        loadWebUrl();


    }

    /**
     * Maps fromTag to a title and a URL; matching is case-sensitive, so "About" falls to default
     * and loads nothing.
     */
    private void loadWebUrl() {
        switch (fromTag) {
            case "about":
                txt_add.setText("About Us");
                webView.loadUrl("https://www.app-site.example/community-guidelines/");
                break;

            case "privacy":
                txt_add.setText("Privacy Policy");
                webView.loadUrl("https://www.app-site.example/privacy-policy/");
                break;

            // The course address loads only when it has an http or https scheme; otherwise nothing
            // loads and the title stays empty.
            case "Coursewebsite":
                txt_add.setText("");
                if (coursepage != null && isWebUrl(coursepage)) {
                    webView.loadUrl(coursepage);
                }
                break;

            case "terms":
                txt_add.setText("Terms of Use");
                webView.loadUrl("https://www.app-site.example/terms-and-conditions/");
                break;

            case "empty":
                webView.loadUrl("https://subscribe.app-site.example/?storeid=STORE_ID&utm_source=app&utm_medium=android&utm_campaign=store_claim");
                txt_add.setText("Sign Up");
                break;
            default:
                break;
        }

    }

    /**
     * Trims, parses and compares the scheme ignoring case: HTTPS passes, ftp fails, and text with
     * no scheme gives a null scheme, which equalsIgnoreCase rejects.
     */
    private static boolean isWebUrl(String url) {
        String scheme = Uri.parse(url.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * Calls super first, which normally finishes the activity, then hides the indicator if it is
     * still showing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (commonclass.isLoading()) {
            commonclass.hideLoading();
        }
    }
}
