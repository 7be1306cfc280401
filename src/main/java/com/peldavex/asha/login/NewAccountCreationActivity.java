/*
 * Collects a country dial prefix and a phone number, asks the server whether an account exists for
 * the joined number, and then opens SMS verification marked as login or sign-up. onCreate sets the
 * title from the "screen_type" extra, fills the prefix from the SIM's country, and wires the back
 * button, a debounced next button, the country picker and the clickable terms text. The next
 * button runs vali and then checkPhoneExist, which shows the loader and posts through Commonclass.
 * The reply comes back through interfaceAPIPassResponse or interfaceToPassError, and either one
 * leads to getSMSForVErification. The prefix text view is shared state: validation, the request
 * and the hand-off all read it, and onActivityResult can replace it after request code 11.
 */
package com.peldavex.asha.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.WebView_SignUp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewAccountCreationActivity extends AppCompatActivity implements getAPIResponseFromCommonClass {
    static final String TAG = "ACCOUNT_CREATION";
    /**
     * Uptime in milliseconds of the last tap on the next button, ignored or not. It starts at 0,
     * so the first tap's elapsed time is simply the device uptime.
     */
    private long mLastClickTime;
    private static final long MIN_CLICK_INTERVAL = 1000;
    AppCompatImageButton btn_img_acCreate_back;
    AppCompatTextView txt_lyt_title, txt_base_phoneno, txt_create;
    AppCompatButton next_Btn;
    AppCompatEditText etv_ac_phoneno;
    AppCompatTextView tv_terms_condition;

    /**
     * Reused on every hand-off: the keys "phoneExt", "phoneNo" and "user" are overwritten each
     * time, and the whole map is sent as one intent extra.
     */
    private HashMap<String, String> passIntent = new HashMap<>();
    private Commonclass objCommonClass;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ac_create);
        // Passes this activity both as context and as the response listener, so API results arrive
        // in the two interface methods below. It must exist before any loading or API call.
        objCommonClass = new Commonclass(this, this);
        objCommonClass.statusbarTransparent();

        txt_lyt_title = findViewById(R.id.txt_ac_newAccount);
        txt_create = findViewById(R.id.txt_ac_create);
        if (getIntent() != null) {
            // "login" hides the create text and retitles the screen. Any other value makes sure
            // the create text is visible.
            if (getIntent().getStringExtra("screen_type").equals("login")) {
                txt_create.setVisibility(View.GONE);
                txt_lyt_title.setText("Login");
            } else {
                if(txt_create.getVisibility() == View.GONE){
                    txt_create.setVisibility(View.VISIBLE);
                }
            }
        }


        tv_terms_condition = findViewById(R.id.tv_ac_terms_conditioin);
        next_Btn = findViewById(R.id.btn_ac_next);

        btn_img_acCreate_back = findViewById(R.id.btn_img_acCreate_back);
        etv_ac_phoneno = findViewById(R.id.etv_ac_phoneno);
        // Focus starts in the number field so the user can type straight away.
        etv_ac_phoneno.requestFocus();

        btn_img_acCreate_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        next_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // uptimeMillis is monotonic, so changing the wall clock cannot defeat the
                // debounce.
                long currentClickTime = SystemClock.uptimeMillis();
                long elapsedTime = currentClickTime - mLastClickTime;
                // The time is stored before the check, so an ignored tap also restarts the window.
                // Taps at 5000 and 5800 give 800, which is ignored, and a tap at 6900 then gives
                // 1100 and goes through.
                mLastClickTime = currentClickTime;

                // Ignore clicks that occur too quickly
                if (elapsedTime <= MIN_CLICK_INTERVAL) {
                    Log.d("*Clicked_earlier*", "onClick: ");
                    return;
                }
                if (vali()) {
                    Log.d("*Clicked_earlier*", "onClick:2 ");
                    checkPhoneExist();
                }

            }
        });
        txt_base_phoneno = findViewById(R.id.txt_base_phoneno);
        // Setting Simcard iso code to String in upper case
        String simCountryIso = ((TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso().toUpperCase();

        // Setting country Phone Code with above compared ISO from Simcard
        String countryCodeValue = String.valueOf(PhoneNumberUtil.getInstance().getCountryCodeForRegion(simCountryIso));
        // libphonenumber returns 0 for a region it does not know, for example an empty SIM ISO.
        // The prefix is left empty instead, so the user must pick a country.
        if (countryCodeValue.equals("0")) {
            countryCodeValue = "";
        }
        // The "+" is added only to a known code: "IN" gives "+91", and an unknown region gives
        // an empty prefix.
        String baseNoExt = countryCodeValue.equals("") ? countryCodeValue : "+" + countryCodeValue;

        txt_base_phoneno.setText(baseNoExt);
        // Request code 11 is the one onActivityResult matches to read back the chosen prefix.
        txt_base_phoneno.setOnClickListener(v -> startActivityForResult(new Intent(NewAccountCreationActivity.this, SignupCountryList.class), 11));
        setTermsText();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or any other request code leaves the current prefix unchanged.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getExtras() != null &&
                    data.getExtras().getString("phoneExt") != null) {
                // The returned "phoneExt" is shown exactly as given; no "+" is added here, unlike
                // the SIM-derived value in onCreate.
                txt_base_phoneno.setText(data.getExtras().getString("phoneExt"));
            }
        }
    }

    /**
     * Builds the agreement line as plain white text with two bold clickable phrases. Each phrase
     * opens WebView_SignUp with "fromTag" set to "terms" or "privacy".
     */
    private void setTermsText() {
        SpannableStringBuilder SS = new SpannableStringBuilder();
        SpannableString span1 = new SpannableString("By signing up you agree to our");
        span1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBrightWhite)), 0, span1.length(), 0);
        SS.append(span1);

        ClickableSpan click_term_con = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Drops the default link underline and colour so the links match the surrounding
                // white text, leaving bold as their only mark.
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.colorBrightWhite));
            }

            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(NewAccountCreationActivity.this, WebView_SignUp.class);
                intent.putExtra("fromTag", "terms");
                startActivity(intent);
            }
        };

        SS.append(" ");
        SpannableString span2 = new SpannableString("Terms of use");
        span2.setSpan(new StyleSpan(Typeface.BOLD), 0, span2.length(), 0);
        span2.setSpan(click_term_con, 0, span2.length(), 0);
        SS.append(span2);

        SS.append(" ");
        SpannableString span3 = new SpannableString("and");
        span3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBrightWhite)), 0, span3.length(), 0);
        SS.append(span3);
        SS.append(" ");

        ClickableSpan click_pro_con = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(getColor(R.color.colorBrightWhite));
            }

            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(NewAccountCreationActivity.this, WebView_SignUp.class);
                intent.putExtra("fromTag", "privacy");
                startActivity(intent);
            }
        };

        SS.append(" ");
        SpannableString span4 = new SpannableString("Privacy Policy");

        span4.setSpan(new StyleSpan(Typeface.BOLD), 0, span4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span4.setSpan(click_pro_con, 0, span4.length(), 0);
        SS.append(span4);
        tv_terms_condition.setText(SS, TextView.BufferType.SPANNABLE);
        // LinkMovementMethod is what routes taps to ClickableSpan.onClick. Without it the spans
        // draw but never respond.
        tv_terms_condition.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    public void interfaceAPIPassResponse(JSONObject responseData, Boolean api_success, String api_url, Boolean signupTYpe, Boolean
            eventApi, String eventName) {
        // Only the check-user reply is handled here; replies for any other URL are ignored and the
        // loader is not touched.
        if (api_url.equals("app/check/user")) {
            if (objCommonClass.isLoading()) {
                objCommonClass.hideLoading();
            }
            Log.d(TAG, "response objtct " + responseData.toString());
            try {
                JSONObject data = responseData.getJSONObject("data");
                // "exists" true leads to login and false leads to signUp. A missing or non-boolean
                // "data" or "exists" throws JSONException, which is only printed, so no screen
                // opens, though the loader was already hidden.
                if (data.getBoolean("exists")) {
                    getSMSForVErification("login");
                } else if (!data.getBoolean("exists")) {
                    getSMSForVErification("signUp");
                } else {
                    Toast.makeText(this, "Account doesn't Exits", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void interfaceToPassError(String error_string, String api_url) {
        // A failed check still continues, as a login, with the typed number. The loader is hidden
        // for any failing URL.
        if (api_url.equals("app/check/user")) {
            getSMSForVErification("login");
        }
        if (objCommonClass.isLoading()) {
            objCommonClass.hideLoading();
        }
    }

    /**
     * The prefix is checked first, then the number; the first empty one shows its toast and
     * returns false. With prefix "+91" and an empty number, the empty-number message appears. A
     * null getText counts as filled.
     */
    public boolean vali() {
        if (txt_base_phoneno.getText() != null && txt_base_phoneno.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(this, getString(R.string.emptyCountryCodeMessage), Toast.LENGTH_LONG).show();
            return false;
        } else if (etv_ac_phoneno.getText() != null && etv_ac_phoneno.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(this, getString(R.string.emptyPhoneNoMessage), Toast.LENGTH_LONG).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Joins the prefix text to the number with its spaces removed: "+91" and "98 765 43210" give
     * "+919876543210". This is sent with checkType "phone". The loader is shown only if it is not
     * already up.
     */
    private void checkPhoneExist() {
        Map<String, Object> objParam = new HashMap<>();
        if (!objCommonClass.isLoading()) {
            objCommonClass.showLoading();
        }
        String phoneNumber = "";
        if (txt_base_phoneno.getText() != null) {
            phoneNumber = txt_base_phoneno.getText().toString();
        }
        if (etv_ac_phoneno.getText() != null) {
            phoneNumber = phoneNumber + etv_ac_phoneno.getText().toString().replace(" ", "");
        }
        objParam.put("checkType", "phone");
        objParam.put("checkValue", phoneNumber);
        // The reply is delivered asynchronously to interfaceAPIPassResponse or
        // interfaceToPassError.
        objCommonClass.connectAPI("app/check/user", objParam, "POST", "normal", false, false, "login");
    }

    /**
     * Unlike checkPhoneExist, this stores the prefix and the space-stripped number separately,
     * plus the "login" or "signUp" tag under "user". HashMap is Serializable, so the map travels
     * as a serializable extra. This activity is not finished, so going back from verification
     * returns here.
     */
    private void getSMSForVErification(String tag) {
        if (txt_base_phoneno.getText() != null) {
            passIntent.put("phoneExt", txt_base_phoneno.getText().toString());
        }
        if (etv_ac_phoneno.getText() != null) {
            String userNo = etv_ac_phoneno.getText().toString().replace(" ", "");
            passIntent.put("phoneNo", userNo);
        }
        passIntent.put("user", tag);
        Intent intent = new Intent(this, SMSVerificationActivity.class);
        intent.putExtra("signUpInput", passIntent);
        startActivity(intent);
    }

}
