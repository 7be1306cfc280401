/*
 * Second onboarding screen: records itself as screen "Two", shows a "Privacy Policy" link that
 * opens the Web screen, and offers a single button that moves on to AllowLocation. The privacy
 * flag lets the link fire once per visit and is reset in onResume. Back navigation is disabled, so
 * the button is the only way forward.
 */
package com.peldavex.asha.permissions;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.SaveSharedPrefernce;
import com.peldavex.asha.shops.shopsList.Web;

public class YourPrivacy extends AppCompatActivity implements View.OnClickListener{
    AppCompatButton PrivacyAllow ;
    Commonclass commonclass;
    AppCompatTextView moreInfoText;
    /**
     * True while the privacy link may open Web; cleared on tap and reset when the screen resumes.
     */
    Boolean privacy=true;
    SaveSharedPrefernce objSaveSharedPreferncesplash;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_your_privacy);
        commonclass = new Commonclass(this);
        objSaveSharedPreferncesplash=new SaveSharedPrefernce(getApplicationContext());
        // Stores "Two" under the "screen" key, the same key AllowPushNotifications later
        // overwrites with "Four".
        objSaveSharedPreferncesplash.saveAStringToSharedPrefernce("screen","Two");

        moreInfoText =findViewById(R.id.moreInfoText);
        setPrivacyText();

        if (commonclass!=null) {
            commonclass.statusbarTransparent();
        }
        description();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from Web re-arms the link for another tap.
        privacy=true;
    }

    private void setPrivacyText() {
        Handler ha = new Handler();
        final SpannableStringBuilder sp = new SpannableStringBuilder();
        sp.append(new SpannableString("For more info, you can read our" + '\n'));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Black, non-underlined text, so the link stands out only by its bold face.
                ds.setColor(getResources().getColor(R.color.black));
                ds.setUnderlineText(false);

            }

            @Override
            public void onClick(View view) {
                // Blocks extra Web launches from quick repeated taps until onResume sets the flag
                // again.
                if (privacy) {
                    privacy = false;
                    Intent intent = new Intent(YourPrivacy.this, Web.class);
                    intent.putExtra("fromTag", "privacy");
                    startActivity(intent);
                }

            }
        };

        sp.append("");
        SpannableString privacyLink = new SpannableString(Html.fromHtml("<b>Privacy Policy</b>"));
        privacyLink.setSpan(clickableSpan, 0, privacyLink.length(), 0);
        sp.append(privacyLink);

        moreInfoText.setText(sp, TextView.BufferType.SPANNABLE);
        // Needed for the ClickableSpan to receive taps inside the TextView.
        moreInfoText.setMovementMethod(LinkMovementMethod.getInstance());


    }

    private void description() {
        PrivacyAllow=findViewById(R.id.PrivacyAllow);
        PrivacyAllow.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // back navigation is disabled on this screen
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.PrivacyAllow:
                startActivity(new Intent(getApplicationContext(), AllowLocation.class));
                // Finishing removes this screen from the back stack, so back from AllowLocation
                // cannot return here.
                finish();
                break;
        }
    }
}
