/*
 * Shows one of several web pages, or plain HTML text, selected by the "fromTag" extra. onCreate
 * copies the extras into fields and configures the WebView with JavaScript and DOM storage for
 * every tag except "about". It then calls loadWebUrl, whose switch loads the matching URL and sets
 * the header title. The Commonclass loading indicator is shown at the start and hidden by
 * whichever comes first: a finished page, a fixed four-second delay, back navigation or the back
 * arrow.
 */
package com.peldavex.asha.commonclass;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.peldavex.asha.R;

public class WebView_SignUp extends AppCompatActivity {

    private WebView webView;
    /**
     * Selects the branch in loadWebUrl; a missing or unknown tag loads nothing.
     */
    String fromTag = "";
    /**
     * Course page address from the "course" extra; it may arrive without a scheme.
     */
    String coursepage = null;
    String isFrom = "";
    AppCompatTextView txt_about_content, txt_title2;
    Commonclass commonclass;
    String courseId = "";
    /**
     * Used by the "youtube" tag when no "youtube" extra is supplied.
     */
    String youtubeUrl = "https://www.youtube.com/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        commonclass = new Commonclass(this);
        commonclass.showLoading();
        txt_about_content = findViewById(R.id.Id_txt_about_content);
        // txt_title2 first points at header only to set black text, then is reassigned to header1,
        // which receives all later titles while header is hidden.
        txt_title2 = findViewById(R.id.header);
        txt_title2.setTextColor(getResources().getColor(R.color.black));
        AppCompatImageView arrow_back = findViewById(R.id.arrow_back);
        arrow_back.setImageResource(R.drawable.arrow_left);
        AppCompatTextView txt_title1 = findViewById(R.id.header);
        txt_title1.setVisibility(View.GONE);
        txt_title2 = findViewById(R.id.header1);
        txt_title2.setVisibility(View.VISIBLE);
        statusbarColor(getResources().getDrawable(R.drawable.bg_white));
        arrow_back.setOnClickListener(v -> {
            if (commonclass.isLoading()) {
                commonclass.hideLoading();
            }
            finish();
        });
        if (commonclass != null) {
            commonclass.statusbarForWhiteScreen();
        }
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("fromTag") != null) {
                fromTag = getIntent().getExtras().getString("fromTag");
            }
            if (getIntent().getExtras().getString("course") != null) {
                System.out.println("CHECK_WEBSITE 04" + getIntent().getExtras().getString("course"));
                coursepage = getIntent().getExtras().getString("course");
            }
            if (getIntent().getExtras().getString("isFrom") != null) {
                isFrom = getIntent().getExtras().getString("isFrom");
            }
            if (getIntent().getExtras().getString("courseId") != null) {
                courseId = getIntent().getExtras().getString("courseId");
            }
            if (getIntent().getExtras().getString("youtube") != null) {
                youtubeUrl = getIntent().getExtras().getString("youtube");
            }
        }
        webView = findViewById(R.id.webview);

        if (!fromTag.equals("about")) {
            System.out.println("CHECK_WEBSITE 04 CHECK" + coursepage);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setDomStorageEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // https pages may not load http subresources; plain http pages still load.
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Loads each navigated link inside this WebView instead of handing it to
                    // another app.
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    if (commonclass.isLoading()) {
                        commonclass.hideLoading();
                    }
                }
            });
            // Fallback: after 4000 ms the indicator is hidden and the WebView made visible even if
            // onPageFinished has not fired.
            new Handler().postDelayed(() -> {
                if (commonclass.isLoading()) {
                    commonclass.hideLoading();
                }
                webView.setVisibility(View.VISIBLE);
            }, 4000);

        } else {
            System.out.println("CHECK_WEBSITE 04 CHECK 1");
            webView.setVisibility(View.GONE);
            txt_about_content.setVisibility(View.VISIBLE);
        }
        // Also runs for the "about" tag, where it fills the text view instead of loading a page.
        loadWebUrl();
    }

    /**
     * Removes all cookies. From API 21 it uses the asynchronous removeAllCookies followed by
     * flush; below that it uses the older synchronous CookieSyncManager calls.
     */
    public void clearCookiesAndCache() {
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(this);
            cookieSyncMngr.startSync();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }

    private void loadWebUrl() {
        switch (fromTag) {
            case "about":
                // Shows the "description" extra parsed as HTML; without that extra the text view
                // keeps its layout content.
                txt_title2.setText(getResources().getString(R.string.about_us));

                if (commonclass.isLoading()) {
                    commonclass.hideLoading();
                }
                if (getIntent() != null && getIntent().getExtras() != null) {
                    if (getIntent().getExtras().getString("description") != null) {
                        txt_about_content.setText(Html.fromHtml(getIntent().getExtras().getString("description")));
                        webView.setVisibility(View.GONE);
                    }
                }
                break;
            case "empty":
                // Example: courseId "12" and isFrom "app" append
                // ?storeId=12&plan=free&storeType=app to the claim_course_url string.
                String claim_url = getResources().getString(R.string.claim_course_url) + "?storeId=" + courseId + "&plan=free&storeType=" + isFrom;
                webView.loadUrl(claim_url);
                txt_title2.setText(getResources().getString(R.string.str_sign_up));
                break;
            case "privacy":
                txt_title2.setText(getResources().getString(R.string.privacy_policy));
                webView.loadUrl("https://www.company.example/privacy-policy/");
                break;
            case "terms":
                txt_title2.setText(getResources().getString(R.string.terms_of_use));
                webView.loadUrl("https://www.company.example/terms-and-conditions/");
                break;
            case "Coursewebsite":
                System.out.println("CHECK_WEBSITE 05: " +coursepage);
                txt_title2.setVisibility(View.GONE);
                // With a null coursepage nothing is loaded for this tag.
                if (coursepage != null) {
                    // Course links may come without a scheme
                    if (!coursepage.startsWith("https://") && !coursepage.startsWith("http://")) {
                        coursepage = "https://" + coursepage;
                    }
                    webView.loadUrl(coursepage);
                    webView.setVisibility(View.VISIBLE);

                }
                break;
            case "youtube":
                webView.loadUrl(youtubeUrl);
                webView.setWebChromeClient(new WebChromeClient());
                txt_title2.setText("Videos");
                break;
        }

    }


    /**
     * The indicator is hidden after the activity has already begun finishing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (commonclass.isLoading()) {
            commonclass.hideLoading();
        }
    }

    /**
     * Makes the status bar transparent over the given window background and sets a black
     * navigation bar; from API 23 it asks for dark status bar icons.
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the bar colour calls to take effect.
     */
    public void statusbarColor(Drawable backgroundDrawable) {
        if (getWindow() == null) {
            return;
        }
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
        if (backgroundDrawable != null) {
            window.setBackgroundDrawable(backgroundDrawable);
        }
        window.setNavigationBarColor(ContextCompat.getColor(this, R.color.black));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
