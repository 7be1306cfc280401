/*
 * Opens the page whose address arrives as the "URL" intent extra in a WebView with JavaScript
 * enabled, under a header titled "Asha App". A loader appears in onCreate and is hidden when the
 * WebViewClient reports that the page has finished. The back arrow closes the activity.
 */
package com.peldavex.asha.dealsFragments;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;

//Webview Activity
public class WebViewActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Stays null when the intent carries no extras.
     */
    String URL;
    Commonclass commonclass;
    AppCompatImageView img_back_btn;
    AppCompatTextView txt_title;
    AppCompatTextView txt_title2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        commonclass = new Commonclass(WebViewActivity.this);
        if (commonclass != null) {
            commonclass.showLoading();
        }
        GetIDFromXML();
        InitialWebView();
    }


    //Sets up the web view and loads the URL passed in the intent
    private void InitialWebView() {
        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        if (getIntent() != null && getIntent().getExtras() != null) {
            URL = getIntent().getExtras().getString("URL");
        }
        webView.loadUrl(URL);

        // The loader shown in onCreate is hidden only through this callback.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (commonclass != null) {
                    commonclass.hideLoading();
                }
            }
        });
    }

    //Getting Id's from XML
    private void GetIDFromXML() {
        img_back_btn = findViewById(R.id.arrow_back);
        img_back_btn.setImageResource(R.drawable.arrow_left);
        txt_title = findViewById(R.id.header);
        // The plain header is hidden, and header1 carries the fixed title instead.
        txt_title.setVisibility(View.GONE);
        txt_title2 = findViewById(R.id.header1);
        txt_title2.setVisibility(View.VISIBLE);
        txt_title2.setText("Asha App");
        txt_title.setTextColor(getResources().getColor(R.color.black));
        img_back_btn.setOnClickListener(WebViewActivity.this);
    }

    //onclick event
    @Override
    public void onClick(View view) {
        // Only the back arrow has this activity as its click listener.
        if (view.getId() == R.id.arrow_back) {
            finish();
        }
    }
}
