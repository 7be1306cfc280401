/*
 * Collects the extra fields a new user still lacks and completes sign-up. User data arrives in the
 * launching intent, and an email field is shown only when that data holds no email. The save
 * button validates the fields into the same map, adds device, timezone and country values, and
 * posts it to app/golfer/signup. Results come back through interfaceAPIPassResponse, keyed by
 * endpoint. A successful signup stores the userId and requests app/user/detail, whose cached
 * result ends in callBaseActivity, which opens the location-permission screen or the feed.
 */
package com.peldavex.asha.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.R;
import com.peldavex.asha.baseActivity.FeedActivity;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.DBHelperClass;
import com.peldavex.asha.login.pojo.UserDetail;
import com.peldavex.asha.permissions.AllowLocation;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AdditionalInfo extends AppCompatActivity implements getAPIResponseFromCommonClass, TextWatcher, View.OnClickListener {
    AppCompatTextView txt_user_name;
    AppCompatEditText edt_user_email, edt_user_zipcode;
    CardView lyt_email, lyt_zipcode;
    AppCompatButton btn_save_user;
    Commonclass objCommon;
    DBHelperClass dbHelperClass;
    /**
     * Request body for sign-up. It starts as the inner "key" map from the intent, then gains email
     * and zipCode from valaidation and deviceId, timezone and country_code from onClick before it
     * is sent.
     */
    HashMap<String, Object> hashMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_additional_info);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // getvalues must run before declare, because declare reads hashMap to build the greeting
        // and to decide whether the email card is shown.
        getvalues();
        declare();
        if (objCommon != null) {
            objCommon.statusbarTransparent();
        }
    }


    private void getvalues() {
        // The extra "hashMapKey" is a map whose "key" entry holds the user data. If the extra is
        // absent, hashMap keeps its empty initial value, so the greeting falls back and the email
        // card is shown.
        if (getIntent() != null && getIntent().getSerializableExtra("hashMapKey") != null) {
            // If the outer map has no "key" entry, the cast yields null, which is why declare
            // checks hashMap for null.
            hashMap = (HashMap<String, Object>) ((HashMap<String, Object>) getIntent().
                    getSerializableExtra("hashMapKey")).get("key");

            System.out.println("CHECK_USER_DATA 2: " + new Gson().toJson(hashMap));
        }
    }

    private void declare() {
        objCommon = new Commonclass(AdditionalInfo.this, AdditionalInfo.this);
        dbHelperClass = new DBHelperClass(AdditionalInfo.this);

        txt_user_name = findViewById(R.id.Id_txt_name);
        edt_user_email = findViewById(R.id.Id_edt_additional_email);
        edt_user_zipcode = findViewById(R.id.Id_edt_additional_zipcode);
        lyt_email = findViewById(R.id.Id_lyt_additional_email_lyt);
        lyt_zipcode = findViewById(R.id.Id_lyt_additional_zipcode_lyt);
        btn_save_user = findViewById(R.id.Id_btn_additional_save);

        // Only the email field gets this watcher, so the TextWatcher callbacks below always
        // concern email input.
        edt_user_email.addTextChangedListener(AdditionalInfo.this);

        //-- Enter Data For Valaidation
        edt_user_email.setTag("email");
        // The tags double as request keys: valaidation puts each field's text into hashMap under
        // its tag, so changing a tag renames the parameter sent to sign-up.
        edt_user_zipcode.setTag("zipCode");

        btn_save_user.setOnClickListener(AdditionalInfo.this);

        if (hashMap != null) {

            // Builds, for example, "Hi Sam,\nWelcome to Asha" when firstName is "Sam", or "Hi
            // Howdi,\nWelcome to Asha" when firstName is absent. Only the "Asha" part is coloured.
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            stringBuilder.append("Hi ");
            if (hashMap.containsKey("firstName")) {
                stringBuilder.append(String.valueOf(hashMap.get("firstName")));
            } else {
                stringBuilder.append("Howdi");
            }
            stringBuilder.append(",\nWelcome to ");

            SpannableString title = new SpannableString("Asha");
            title.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorLightBlue)), 0, title.length(), 0);
            stringBuilder.append(title);

            txt_user_name.setText(stringBuilder);

            //-- Check User Have Email Or Not
            if (hashMap.containsKey("email")) {
                // The email card's visibility mirrors valaidate: when the intent data already
                // holds an email, the field is hidden and only the zip code is checked.
                lyt_email.setVisibility(View.GONE);
            } else {
                lyt_email.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // preventSpace runs only while the email field holds focus.
        if (edt_user_email.hasFocus()) {
            objCommon.preventSpace(edt_user_email);
        }
    }

    @Override
    public void afterTextChanged(Editable text) {
        // Strips every UnderlineSpan across the whole email text after each edit.
        UnderlineSpan[] underlineSpans = text.getSpans(0, text.length(), UnderlineSpan.class);
        for (UnderlineSpan span : underlineSpans) {
            text.removeSpan(span);
        }
        if (edt_user_email.hasFocus()) {
            // Runs the empty/space check labelled "Email" on every edit made while the field is
            // focused.
            objCommon.emptySpaceValidate(edt_user_email, "Email");
        }
    }

    @Override
    public void interfaceAPIPassResponse(JSONObject response, Boolean StatusCode, String url, Boolean
            flagForAPI, Boolean isData, String user) {
        // Routes by endpoint string. These must match the exact paths passed to connectAPI in
        // onClick and below, or the response is not handled.
        if (url.equals("app/golfer/signup")) {
            if (StatusCode && response != null) {
                //-- Hide Loading
                if (objCommon.isLoading()) {
                    // The loader is hidden as soon as signup succeeds, before the detail request
                    // starts.
                    objCommon.hideLoading();
                }

                System.out.println("CHECK SIGNUP RESPONSE " + response.toString());

                try {
                    // getJSONObject throws JSONException when "data" is not an object, which the
                    // catch below only logs. A missing userId skips the detail request.
                    if (response.has("data") && response.getJSONObject("data").has("userId")) {
                        if (objCommon != null) {
                            if (objCommon.objSharedPref != null) {
                                objCommon.objSharedPref.saveAStringToSharedPrefernce("userId", response.getJSONObject("data").getString("userId"));
                            }

                            // This local empty map shadows the field, so the detail request
                            // carries no body parameters and the sign-up data in the field is left
                            // as it was.
                            HashMap<String, Object> hashMap = new HashMap<>();
                            objCommon.connectAPI("app/user/detail", hashMap, "POST", "normal", false, false, "getDetail");

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } else if (url.equals("app/user/detail")) {
            if (StatusCode) {
                System.out.println("CHECK RESPONSE GET DETAIL " + response.toString());
                if (objCommon != null) {
                    if (objCommon.objSharedPref != null) {
                        // The whole detail response is cached as raw JSON under "user_detail"
                        // before it is parsed.
                        objCommon.objSharedPref.saveAStringToSharedPrefernce("user_detail", response.toString());
                    }

                    UserDetail objUserDetail = new Gson().fromJson(response.toString(), new TypeToken<UserDetail>() {
                    }.getType());

                    // Navigation happens only when data.user.id is present; otherwise the activity
                    // stays on screen.
                    if (objUserDetail.getData() != null && objUserDetail.getData().getUser() != null &&
                            objUserDetail.getData().getUser().getId() != null) {

                        String userId = objUserDetail.getData().getUser().getId();

                        if (objCommon.objSharedPref != null) {
                            // Overwrites the userId saved from the signup response with the one
                            // from the detail payload.
                            objCommon.objSharedPref.saveAStringToSharedPrefernce("userId", userId);
                        }

                        callBaseActivity();
                    }

                    // Runs whether or not navigation happened, so the loader is cleared on both
                    // paths.
                    if (objCommon.isLoading()) {
                        objCommon.hideLoading();
                    }

                }
            }
        }
    }

    @Override
    public void interfaceToPassError(String error, String s) {
        // Shared by both requests, so a failure in either signup or detail clears the loader and
        // shows the message.
        if (objCommon.isLoading()) {
            objCommon.hideLoading();
        }
        System.out.println("CHECK SIGNUP RESPONSE ERROR " + error);
        Toast.makeText(AdditionalInfo.this, error, Toast.LENGTH_LONG).show();
    }

    /**
     * Chooses the next screen from the "firstTime" flag. False sends the user to AllowLocation;
     * true clears cached store categories and the "isFrom" table, then opens the feed. Nothing
     * happens when objSharedPref is null.
     */
    private void callBaseActivity() {
        if (objCommon.objSharedPref != null) {
            if (!objCommon.objSharedPref.getBooleanValue("firstTime")) {
                startActivity(new Intent(getApplicationContext(), AllowLocation.class));
                finish();

            } else {

                if (objCommon.objSharedPref.getSavedSharedPrefenceString("STORE_CATEGORIES") != null) {
                    objCommon.objSharedPref.removeSharedPrefernceValue("STORE_CATEGORIES");
                }

                if (dbHelperClass != null) {
                    // The database is opened right before truncation; this activity does not open
                    // it anywhere else.
                    dbHelperClass.openDatabase();
                    dbHelperClass.truncateDB("isFrom");
                }

                Intent intent = new Intent(getApplicationContext(), FeedActivity.class);
                // setFlags replaces all flags, so it must come before the addFlags calls. NEW_TASK
                // with CLEAR_TASK empties the back stack, so Back cannot return to this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                // Zero resource ids suppress the transition animation for this switch.
                overridePendingTransition(0, 0);
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Id_btn_additional_save:
                // Nothing is sent unless valaidate passes; each failure has already shown its own
                // toast.
                if (valaidate()) {
                    if (!objCommon.isLoading()) {
                        objCommon.showLoading();
                    }

                    if (objCommon.objSharedPref != null) {
                        if (objCommon.objSharedPref.getSavedSharedPrefenceString("device_id") != null) {
                            // deviceId is added only when one was saved earlier, so the request
                            // may omit it.
                            hashMap.put("deviceId", objCommon.objSharedPref.getSavedSharedPrefenceString("device_id"));
                        }
                    }

                    hashMap.put("timezone", objCommon.getTimeZone());
                    hashMap.put("country_code", objCommon.getIsoCountryCodelocale());

                    System.out.println("CHECK_SIGN_UP_PARAMS:" + new Gson().toJson(hashMap));

                    // The result arrives later in interfaceAPIPassResponse or
                    // interfaceToPassError, both of which can hide the loader shown above.
                    objCommon.connectAPI("app/golfer/signup", hashMap, "POST", "normal", false, false, "signup");
                }
                break;
        }
    }

    /**
     * Returns true only when every required field is filled: email and zip code when hashMap lacks
     * an email, zip code alone otherwise. Checks stop at the first failure, so at most one toast
     * appears.
     */
    private boolean valaidate() {
        if (!hashMap.containsKey("email")) {
            if (valaidation(edt_user_email, "Email")) {
                if (valaidation(edt_user_zipcode, "zipCode")) {
                    return true;
                }
                return false;
            }
            return false;
        } else {
            //-- We already have email now get zipcode
            if (valaidation(edt_user_zipcode, "zipCode")) {
                return true;
            }
            return false;
        }
    }

    /**
     * Accepts any text with length above zero and stores it in hashMap under the field's tag. For
     * example, a zip of "90210" puts zipCode=90210. Whitespace-only text counts as filled.
     */
    private boolean valaidation(AppCompatEditText editText, String fieldName) {
        if (editText != null && editText.getText() != null) {
            if (editText.getText().toString().length() > 0) {
                hashMap.put(editText.getTag().toString(), editText.getText().toString());
                return true;
            }
            showError("Please enter valid " + fieldName);
            return false;
        } else {
            showError("Please enter valid " + fieldName);
            return false;
        }

    }

    private void showError(String message) {
        Toast.makeText(AdditionalInfo.this, message, Toast.LENGTH_LONG).show();
    }
}
