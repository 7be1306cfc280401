/*
 * Signs an existing user in with email and password and loads local data before opening the first
 * screen. A valid form posts the email with a hashed password to app/login. Each response in
 * interfaceAPIPassResponse starts the next request, so login, app/user/detail and
 * app/favourite/list run strictly in that order. Favourites are written to the local database, and
 * callBaseActivity then opens the location-permission screen or the feed. The loader shown in
 * login is cleared when favourites arrive or when interfaceToPassError reports a failure.
 */
package com.peldavex.asha.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.R;
import com.peldavex.asha.baseActivity.FeedActivity;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.DBHelperClass;
import com.peldavex.asha.commonclass.SaveSharedPrefernce;
import com.peldavex.asha.favorites.pojo.FavListPojo;
import com.peldavex.asha.login.pojo.UserDetail;
import com.peldavex.asha.permissions.AllowLocation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EmailActivity extends AppCompatActivity implements View.OnClickListener, getAPIResponseFromCommonClass,
        TextWatcher {


    private AppCompatEditText editTxtEmail, editTxtPassword;
    AppCompatTextView txtForgotPwd;
    private Commonclass objCommonClass;
    /**
     * Used to save userId and user_detail. callBaseActivity instead reads the "firstTime" flag and
     * categories through the common class's own objSharedPref.
     */
    public SaveSharedPrefernce objSharedPref;
    /**
     * Filled by validateInputs and read by login; they hold the raw field text.
     */
    private String email, password;
    CardView loginView;
    /**
     * True while the password is masked; each eye tap flips it together with the transformation
     * and the icon.
     */
    private boolean isEyeHide = true;
    DBHelperClass dbHelperClass;
    AppCompatImageButton imgBackArrow, imgEyePwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email);


        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        dbHelperClass = new DBHelperClass(EmailActivity.this);
        // Opened once here; callBaseActivity truncates and the favourites step writes without
        // reopening it.
        dbHelperClass.openDatabase();

        txtForgotPwd = findViewById(R.id.txt_forgot_pwd);
        imgBackArrow = findViewById(R.id.img_back_arrow);
        editTxtEmail = findViewById(R.id.edit_txt_email);
        editTxtPassword = findViewById(R.id.edit_txt_password);
        loginView = findViewById(R.id.log_in_view);
        imgEyePwd = findViewById(R.id.img_eye_pwd);

        imgBackArrow.setOnClickListener(this);

        txtForgotPwd.setOnClickListener(this);
        loginView.setOnClickListener(this);
        imgEyePwd.setOnClickListener(this);

        // Both fields share this activity as their watcher, so onTextChanged checks focus to tell
        // which one changed.
        editTxtEmail.addTextChangedListener(this);
        editTxtPassword.addTextChangedListener(this);

        objCommonClass = new Commonclass(EmailActivity.this, EmailActivity.this);
        objSharedPref = new SaveSharedPrefernce(EmailActivity.this);

        if (objCommonClass != null) {
            objCommonClass.statusbarTransparent();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back_arrow:
                finish();
                break;
            case R.id.img_eye_pwd:
                // Each tap swaps the password between masked and plain and moves the cursor to the
                // end of the text.
                if (isEyeHide) {
                    isEyeHide = false;
                    editTxtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    if (editTxtPassword.getText() != null) {
                        editTxtPassword.setSelection(editTxtPassword.getText().length());
                        imgEyePwd.setImageResource(R.drawable.see_password);
                    }
                } else {
                    isEyeHide = true;
                    editTxtPassword.setTransformationMethod(new PasswordTransformationMethod());
                    if (editTxtPassword.getText() != null) {
                        editTxtPassword.setSelection(editTxtPassword.getText().length());
                        imgEyePwd.setImageResource(R.drawable.eye_off);
                    }
                }
                break;
            case R.id.txt_forgot_pwd:
                startActivity(new Intent(getApplicationContext(), ForgotPwdActivity.class));
                break;
            case R.id.log_in_view:
                // Hides the keyboard, then validates and sends the login request.
                objCommonClass.hideKeyboard();
                login();
                break;
        }
    }

    /**
     * Does nothing unless validateInputs passes. The loader is shown before the request and stays
     * until the favourites response or an error.
     */
    private void login() {

        if (validateInputs()) {
            showLoading();

            Map<String, Object> parms = new HashMap<>();
            parms.put("email", email);
            // The password is replaced by generateHashWithHmac256 of it, keyed with the SecretKey
            // string resource, so the map never holds the raw password.
            parms.put("password", objCommonClass.generateHashWithHmac256(password,
                    getResources().getString(R.string.SecretKey)));

            if (objCommonClass != null) {
                objCommonClass.connectAPI("app/login", parms,
                        "POST", "normal", false, false, "login");
            }
        }
    }

    private boolean validateInputs() {
        if (editTxtEmail.getText() != null) {
            email = editTxtEmail.getText().toString();
        }
        if (editTxtPassword.getText() != null) {
            password = editTxtPassword.getText().toString();
        }

        if (!editTxtEmail.getText().toString().isEmpty())
            if (editTxtEmail.getText().toString().length() > 0) {
                if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    if (!editTxtPassword.getText().toString().isEmpty())
                        if (editTxtPassword.getText().toString().length() > 0) {
                            return true;
                        } else {
                            objCommonClass.showToast("Please, enter your password");
                        }
                    else {
                        objCommonClass.showToast("Please, enter your password");
                    }
                } else {
                    objCommonClass.showToast("Please, enter valid email id");
                }
            } else {
                objCommonClass.showToast("Please, enter valid email id");
            }
        else {
            objCommonClass.showToast("Please, enter valid email id");
        }
        return false;
    }


    @Override
    public void interfaceAPIPassResponse(JSONObject response, Boolean statusCode, String endPoint,
                                         Boolean flagForAPI, Boolean isData, String user) {
        // Each case handles one endpoint, and all but the last step fire the next request, so the
        // chain depends on these strings matching those passed to connectAPI.
        switch (endPoint) {
            case "app/login":
                if (statusCode) {

                    System.out.println("CHECK LOGIN RESPONSE " + response);

                    if (response != null) {
                        try {
                            // getJSONObject and get throw JSONException when data, user or id is
                            // missing; the exception is caught and logged, and no detail request
                            // is sent.
                            if (response.getJSONObject("data") != null &&
                                    response.getJSONObject("data").getJSONObject("user") != null &&
                                    response.getJSONObject("data").getJSONObject("user").get("id") != null) {

                                // The id is stored via toString, so a numeric id is kept in its
                                // text form.
                                objSharedPref.saveAStringToSharedPrefernce("userId",
                                        response.getJSONObject("data").getJSONObject("user").get("id").toString());

                                // Empty local map, so the detail request sends no body parameters.
                                HashMap<String, Object> hashMap = new HashMap<>();
                                objCommonClass.connectAPI("app/user/detail", hashMap, "POST", "normal",
                                        false, false, "getDetail");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case "app/favourite/list":
                // Hidden before the status check, so the loader clears even for a failed
                // favourites response.
                hideLoading();
                if (statusCode) {
                    System.out.println("CHECK_RESPONSE_FAV_LIST " + response.toString());
                    FavListPojo objFavList = new Gson().fromJson(response.toString(),
                            new TypeToken<FavListPojo>() {
                            }.getType());

                    // With no data or a null favourites list, nothing navigates and the user stays
                    // on this screen.
                    if (objFavList != null && objFavList.getData() != null &&
                            objFavList.getData().getFavourites() != null) {

                        // Both branches navigate; the size only decides whether records are
                        // written first. Records with a null insUpdateFlag are skipped.
                        if (objFavList.getData().getFavourites().size() > 0) {
                            for (int i = 0; i < objFavList.getData().getFavourites().size(); i++) {
                                if (objFavList.getData().getFavourites().get(i).getInsUpdateFlag() != null) {
                                    dbHelperClass.favouriteRecordeList("TBL_FAVOURITES",
                                            objFavList.getData().getFavourites().get(i));
                                }
                            }
                            callBaseActivity();
                        } else {
                            callBaseActivity();
                        }
                    }

                }
                break;

            case "app/user/detail":
                // The favourites request is sent before this response is parsed, with storeType
                // "all", limit "200" and page 1.
                Map<String, Object> params = new HashMap<>();
                params.put("storeType", "all");
                params.put("limit", "200");
                params.put("page", 1);

                objCommonClass.connectAPI("app/favourite/list", params,
                        "POST", "normal", false, false, "allFavorite");

                Log.d("()()UserDetails()()", "interfaceAPIPassResponse: " + response.toString());
                // The raw detail JSON is cached under "user_detail", and the userId saved from
                // login is overwritten with the id parsed from data.user.id.
                objSharedPref.saveAStringToSharedPrefernce("user_detail", response.toString());
                UserDetail userDetail = new Gson().fromJson(response.toString(), new TypeToken<UserDetail>() {
                }.getType());
                String userId = userDetail.getData().getUser().getId();
                objSharedPref.saveAStringToSharedPrefernce("userId", userId);
                break;
        }
    }


    @Override
    public void interfaceToPassError(String error, String api) {
        System.out.println("CHECK LOGIN RESPONSE ERROR " + error);
        objCommonClass.showToast(error);
        hideLoading();
    }

    /**
     * Routes on "firstTime". False opens AllowLocation; true clears cached store categories and
     * the "isFrom" table, then opens the feed with "isFrom"="login" in a fresh task. This activity
     * finishes in both cases.
     */
    private void callBaseActivity() {
        if (!objCommonClass.objSharedPref.getBooleanValue("firstTime")) {
            startActivity(new Intent(getApplicationContext(), AllowLocation.class));
            finish();

        } else {

            if (objCommonClass.objSharedPref.getSavedSharedPrefenceString("STORE_CATEGORIES") != null) {
                objCommonClass.objSharedPref.removeSharedPrefernceValue("STORE_CATEGORIES");
            }

            if (dbHelperClass != null) {
                dbHelperClass.truncateDB("isFrom");
            }

            Intent intent = new Intent(getApplicationContext(), FeedActivity.class);
            // setFlags replaces earlier flags, so it must come first. NEW_TASK with CLEAR_TASK
            // removes the login screens from the back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            overridePendingTransition(0, 0);
            intent.putExtra("isFrom", "login");
            startActivity(intent);
            finish();
        }
    }

    private void showLoading() {
        if (objCommonClass != null) {
            // Does not show the loader again when it is already up; hideLoading below mirrors this
            // check.
            if (!objCommonClass.isLoading()) {
                objCommonClass.showLoading();
            }
        }
    }

    private void hideLoading() {
        if (objCommonClass != null) {
            if (objCommonClass.isLoading()) {
                objCommonClass.hideLoading();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Only the focused field is passed to preventSpace, since an edit to either field calls
        // this one method.
        if (editTxtEmail.hasFocus()) {
            objCommonClass.preventSpace(editTxtEmail);
        }

        if (editTxtPassword.hasFocus()) {
            objCommonClass.preventSpace(editTxtPassword);
        }
    }

    @Override
    public void afterTextChanged(Editable text) {
        // Removes every UnderlineSpan from whichever field changed, after each edit.
        UnderlineSpan[] underlineSpans = text.getSpans(0, text.length(), UnderlineSpan.class);
        for (UnderlineSpan span : underlineSpans) {
            text.removeSpan(span);
        }
    }
}
