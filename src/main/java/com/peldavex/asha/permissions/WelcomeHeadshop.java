/*
 * First onboarding screen: shows a two-line notice whose "Privacy Policy" and "Terms of use."
 * parts are tappable links into the Web screen, plus two buttons to accept or leave. Each link has
 * its own flag so that it opens Web once, and onResume resets both flags when the user returns.
 * Back is disabled, so the only ways out are accepting, which opens YourPrivacy and finishes this
 * screen, or declining, which sends the app's task to the background.
 */
package com.peldavex.asha.permissions;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.shops.shopsList.Web;

public class WelcomeHeadshop extends AppCompatActivity implements View.OnClickListener{
    Commonclass commonclass;
    AppCompatButton btnYes, btnNo ;
    AppCompatTextView terms;

    /**
     * One-shot guards for the two links: true means the link may open Web. Each is cleared on tap
     * and reset in onResume.
     */
    Boolean Terms=true,privacy=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_headshop);
        commonclass = new Commonclass(this);
        terms=findViewById(R.id.terms);
        setTermsAndPrivacyText();
        description();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from Web resumes this activity, so resetting here re-arms both links.
        Terms=true;
        privacy=true;
    }

    private void setTermsAndPrivacyText() {

        Handler ha = new Handler();
        final SpannableStringBuilder sp = new SpannableStringBuilder();
        sp.append(new SpannableString("By accessing this app, you accept the" + '\n'));

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Draws link text in plain black without the default underline, so the links stand
                // out only by their bold face.
                ds.setColor(getResources().getColor(R.color.black));
                ds.setUnderlineText(false);

            }

            @Override
            public void onClick(View view) {

                // Repeated taps before Web appears would otherwise start several Web screens; the
                // flag lets only the first through.
                if (privacy) {
                    privacy = false;
                    Intent intent = new Intent(WelcomeHeadshop.this, Web.class);
                    intent.putExtra("fromTag", "privacy");
                    startActivity(intent);
                }
            }
        };

        sp.append("");
        SpannableString privacyLink = new SpannableString(Html.fromHtml("<b>Privacy Policy</b>"));
        privacyLink.setSpan(new StyleSpan(Typeface.BOLD), privacyLink.length(), privacyLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The clickable span covers the whole link text, from 0 to its length.
        privacyLink.setSpan(clickableSpan, 0, privacyLink.length(), 0);
        sp.append(privacyLink);
        sp.append(" ");
        sp.append(new SpannableString("and"));
        ClickableSpan cs1 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.black));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {

                if (Terms) {
                    Terms = false;
                    Intent intent = new Intent(WelcomeHeadshop.this, Web.class);
                    intent.putExtra("fromTag", "terms");
                    startActivity(intent);
                }
            }
        };

        sp.append(" ");
        SpannableString termsLink = new SpannableString(Html.fromHtml("<b>Terms of use.</b>"));
        // Same pattern as the privacy link, but the tapped link passes the tag "terms" instead of
        // "privacy".
        termsLink.setSpan(cs1, 0, termsLink.length(), 0);
        sp.append(termsLink);
        terms.setText(sp, TextView.BufferType.SPANNABLE);
        // Without LinkMovementMethod the TextView would not route taps to the ClickableSpans.
        terms.setMovementMethod(LinkMovementMethod.getInstance());

    }

    private void description() {

        btnYes = findViewById(R.id.btnYes);
        btnNo = findViewById(R.id.btnNo);

        btnYes.setOnClickListener(this);
        btnNo.setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {
        // back navigation is disabled on this screen
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btnYes:

                startActivity(new Intent(getApplicationContext(), YourPrivacy.class));
                finish();
                break;

            case R.id.btnNo:

                // Moves the whole task behind other apps without finishing this activity, so it
                // stays on top of the task when the app is brought back.
                moveTaskToBack(true);
                break;
        }
    }
}
