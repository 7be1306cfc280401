/*
 * Runs a two-step sign-up screen. The first step takes an email and a password, checks them
 * locally and asks the server about the email before switching to the second step. The second step
 * takes a first name, a last name and a nick-name field, then posts a signup request with the
 * phone data from the launching intent. Server replies arrive in interfaceAPIPassResponse, keyed
 * by endpoint path, and are chained: a successful signup triggers a user-detail request, and its
 * success stores the user in preferences and leaves for the location-permission or feed screen.
 * The two steps are two layouts whose visibility is swapped, and the in-screen back arrows and the
 * system back button both step back from the second layout.
 */
package com.peldavex.asha.login;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.R;
import com.peldavex.asha.addfeed.addPadpojos.PadCreator;
import com.peldavex.asha.baseActivity.FeedActivity;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.DBHelperClass;
import com.peldavex.asha.commonclass.SaveSharedPrefernce;
import com.peldavex.asha.commonclass.WebView_SignUp;
import com.peldavex.asha.login.pojo.UserDetail;
import com.peldavex.asha.permissions.AllowLocation;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, API callback and text watcher, so every registered view and
 * every server reply is routed through the single onClick, interfaceAPIPassResponse and
 * onTextChanged methods below.
 */
public class NewAccountActivity  extends AppCompatActivity implements View.OnClickListener, getAPIResponseFromCommonClass,  TextWatcher {
    private Commonclass objCommonClass;
    /**
     * Replaced in onCreate by the "signUpInput" extra, whose phoneExt and phoneNo entries are read
     * once into strExt and strPhone for the signup request.
     */
    private HashMap<String, String> passIntent=new HashMap<>();
    String strPhone,strExt;
    DBHelperClass dbHelperClass;
     private SaveSharedPrefernce saveSharedPrefernce;
     /**
      * True means the matching password field is masked. Each eye button flips its own flag, so
      * the two fields toggle independently.
      */
     private boolean isEyeHide=true,isEyeHideConf=true;
    private LinearLayout firstScnLayout,secondScnLayout;
    private AppCompatEditText editTxtEmailNew,editTxtPwdNew,editTxtConfirmPwd,editFname,editLname,editZipcode;
    private AppCompatImageButton imgEyePwdNew,imgEyeCnfmPwd,imgBackArrow,imgBackArrowSecond;
    /**
     * Filled by validateInputs and sent as the email in the existence check, so it holds whatever
     * the user typed at the last Next tap.
     */
    private String strEmail;
    /**
     * Filled by validateInputs (passwords) and secondValidate (names and nick name) just before
     * they are checked.
     */
    String strConfPassword,strPassword,strFName,strLName,strZipCode;
    private AppCompatTextView txtPrivacyTerms;
    CardView signUpView,nextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_account);
        if (getSupportActionBar() != null) getSupportActionBar().hide();

        // The extra is cast to HashMap, so the launching screen must put a serializable HashMap of
        // strings under "signUpInput", holding at least phoneExt and phoneNo.
        if (getIntent() != null)
            passIntent = (HashMap<String, String>) getIntent().getSerializableExtra("signUpInput");
        strExt = passIntent.get("phoneExt");
        strPhone = passIntent.get("phoneNo");
        // Commonclass is given this activity twice, as context and as the response listener, which
        // is how connectAPI results come back to interfaceAPIPassResponse.
        objCommonClass = new Commonclass(this, this);
        dbHelperClass = new DBHelperClass(this);
        saveSharedPrefernce = new SaveSharedPrefernce(this);
        if (objCommonClass != null) {
            objCommonClass.statusbarTransparent();
        }
        txtPrivacyTerms = findViewById(R.id.txt_privacy_terms);
        nextView = findViewById(R.id.next_view);
        firstScnLayout = findViewById(R.id.first_scn_layout);
        secondScnLayout = findViewById(R.id.second_scn_layout);
        imgBackArrow = findViewById(R.id.img_back_arrow);
        imgBackArrowSecond = findViewById(R.id.img_back_arrow_second);
        editTxtEmailNew = findViewById(R.id.edit_txt_email_new);
        editTxtPwdNew = findViewById(R.id.edit_txt_password_new);
        editTxtConfirmPwd = findViewById(R.id.edit_txt_conf_pwd);
        editFname = findViewById(R.id.edit_txt_fname);
        editFname.requestFocus();
        editLname = findViewById(R.id.edit_txt_lname);
        editZipcode = findViewById(R.id.edit_txt_zip);
        imgEyePwdNew = findViewById(R.id.img_eye_pwd_new);
        imgEyeCnfmPwd = findViewById(R.id.img_eye_conf_pwd);
        signUpView = findViewById(R.id.sign_up_view);
        nextView.setOnClickListener(this);
        imgBackArrow.setOnClickListener(this);
        imgBackArrowSecond.setOnClickListener(this);
        signUpView.setOnClickListener(this);
        imgEyePwdNew.setOnClickListener(this);
        imgEyeCnfmPwd.setOnClickListener(this);
        // One watcher instance is shared by the five text fields, so onTextChanged cannot tell
        // which field fired and checks focus instead.
        editFname.addTextChangedListener(this);
        editLname.addTextChangedListener(this);
        editTxtPwdNew.addTextChangedListener(this);
        editTxtConfirmPwd.addTextChangedListener(this);
        editTxtEmailNew.addTextChangedListener(this);
        // Built after the views are bound because it writes into txtPrivacyTerms.
        setTermsText();
    }

    /**
     * Builds the agreement line from four pieces: a dimmed lead-in, a bold clickable "Terms of
     * use", a dimmed "and", and a bold clickable "Privacy Policy". Both links open WebView_SignUp
     * and differ only in the fromTag extra, "terms" or "privacy".
     */
    private void setTermsText() {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        SpannableString msp1 = new SpannableString("By signing up you agree to our");
        msp1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorLightWhite)), 0, msp1.length(), 0);
        spannableString.append(msp1);

        ClickableSpan clickableSpanTerms;
        clickableSpanTerms = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(NewAccountActivity.this, WebView_SignUp.class);
                intent.putExtra("fromTag", "terms");
                startActivity(intent);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.colorBrightWhite));
            }
        };
        spannableString.append(" ");
        SpannableString msp2;
        msp2 = new SpannableString("Terms of use");
        msp2.setSpan(new StyleSpan(Typeface.BOLD), 0, msp2.length(), 0);
        msp2.setSpan(clickableSpanTerms, 0, msp2.length(), 0);
        spannableString.append(msp2);
        spannableString.append(" ");

        SpannableString msp3;
        msp3 = new SpannableString("and");
        msp3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorLightWhite)), 0, msp3.length(), 0);
        spannableString.append(msp3);
        spannableString.append(" ");

        ClickableSpan  clickableSpanPrivacy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(NewAccountActivity.this, WebView_SignUp.class);
                intent.putExtra("fromTag", "privacy");
                startActivity(intent);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.colorBrightWhite));
            }
        };
        spannableString.append(" ");
        SpannableString msp4;
        msp4 = new SpannableString("Privacy Policy");
        msp4.setSpan(new StyleSpan(Typeface.BOLD), 0, msp4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp4.setSpan(clickableSpanPrivacy, 0, msp4.length(), 0);
        spannableString.append(msp4);
        // LinkMovementMethod is what forwards taps on the text to the ClickableSpan objects.
        // Without it the two links would draw but not respond.
        txtPrivacyTerms.setText(spannableString, TextView.BufferType.SPANNABLE);
        txtPrivacyTerms.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        // Routes taps from the six registered views by id. Ids not listed here fall through
        // without action.
        switch (v.getId()) {
            case R.id.img_eye_pwd_new:
                // Unmasks the password with HideReturnsTransformationMethod when it is hidden,
                // masks it again when shown, and swaps the icon to match. The selection is then
                // placed at the end of the text so the cursor stays after the last character once
                // the transformation changes.
                if (isEyeHide) {
                    isEyeHide = false;
                    editTxtPwdNew.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    editTxtPwdNew.setSelection(editTxtPwdNew.getText().length());
                    imgEyePwdNew.setImageResource(R.drawable.see_password);

                } else {
                    isEyeHide = true;
                    editTxtPwdNew.setTransformationMethod(new PasswordTransformationMethod());
                    editTxtPwdNew.setSelection(editTxtPwdNew.getText().length());
                    imgEyePwdNew.setImageResource(R.drawable.eye_off);
                }
                break;

            // Same toggle as above, applied to the confirm-password field with its own flag and
            // icon.
            case R.id.img_eye_conf_pwd:
                if (isEyeHideConf) {
                    isEyeHideConf = false;
                    editTxtConfirmPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    editTxtConfirmPwd.setSelection(editTxtConfirmPwd.getText().length());
                    imgEyeCnfmPwd.setImageResource(R.drawable.see_password);
                } else {
                    isEyeHideConf = true;
                    editTxtConfirmPwd.setTransformationMethod(new PasswordTransformationMethod());
                    editTxtConfirmPwd.setSelection(editTxtConfirmPwd.getText().length());
                    imgEyeCnfmPwd.setImageResource(R.drawable.eye_off);
                }
                break;
            // Second-step submit: the keyboard is hidden first, then callSignUpAPI runs its own
            // field checks before sending anything.
            case R.id.sign_up_view:
                objCommonClass.hideKeyboard();
                callSignUpAPI();
                break;

            // First-step submit: only when email and passwords pass validateInputs is the email
            // posted to the existence check, with the "emailExist" tag. The step switch itself
            // waits for that reply.
            case R.id.next_view:
                objCommonClass.hideKeyboard();
                if (validateInputs()) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("email", strEmail);
                    if (!objCommonClass.isLoading()){
                        showLoading();
                    }
                    objCommonClass.connectAPI("app/email/exists", params,
                            "POST",  "normal", false, false, "emailExist");
                }
                break;
            // Leaving from the first step removes the stored firebaseToken preference before
            // closing the screen.
            case R.id.img_back_arrow:
                objCommonClass.objSharedPref.removeSharedPrefernceValue("firebaseToken");
                finish();
                break;

            // Returns from the second step to the first without clearing any typed values, so the
            // email and passwords are still there.
            case R.id.img_back_arrow_second:
                firstScnLayout.setVisibility(View.VISIBLE);
                secondScnLayout.setVisibility(View.INVISIBLE);
                imgBackArrow.setVisibility(View.VISIBLE);
                imgBackArrowSecond.setVisibility(View.INVISIBLE);
                break;
        }
    }
    @Override
    public void onBackPressed() {
        if (secondScnLayout.getVisibility() == View.VISIBLE) {
            firstScnLayout.setVisibility(View.VISIBLE);
            secondScnLayout.setVisibility(View.INVISIBLE);
            imgBackArrow.setVisibility(View.VISIBLE);
            imgBackArrowSecond.setVisibility(View.INVISIBLE);
        }else {
            finish();
            objCommonClass.objSharedPref.removeSharedPrefernceValue("firebaseToken");
        }
    }

    /**
     * Runs only when secondValidate passes. It then truncates the local "isFrom" table and removes
     * the listed cached preference entries before the request is sent, so these are cleared even
     * if the request later fails.
     */
    private void callSignUpAPI() {
        if (secondValidate()) {
            dbHelperClass.openDatabase();
            dbHelperClass.truncateDB("isFrom");
            objCommonClass.objSharedPref.removeSharedPrefernceValue("TBL_ALLSTORES");
            objCommonClass.objSharedPref.removeSharedPrefernceValue("TBL_ALLCOURSES");
            objCommonClass.objSharedPref.removeSharedPrefernceValue("TBL_ALLSTORES_SETT");
            objCommonClass.objSharedPref.removeSharedPrefernceValue("TBL_FAVOURITES");
            objCommonClass.objSharedPref.removeSharedPrefernceValue("TBL_ALL_PADS");
            objCommonClass.objSharedPref.removeSharedPrefernceValue("TBL_DEAL_PADS");
            objCommonClass.objSharedPref.removeSharedPrefernceValue("TBL_EVENT_PADS");
            objCommonClass.objSharedPref.removeSharedPrefernceValue("TBL_SOCIAL_PADS");
            objCommonClass.objSharedPref.removeSharedPrefernceValue("TBL_FORSALE_PADS");
            Map<String, Object> params = new HashMap<>();
            if (!objCommonClass.isLoading()) {
                showLoading();
            }

            // The text of editZipcode is sent under the nickName key, matching the nick-name toast
            // in secondValidate. The phone values come from the launching intent, and no email or
            // password is put in this request.
            params.put("firstName", Objects.requireNonNull(editFname.getText()).toString());
            params.put("lastName", Objects.requireNonNull(editLname.getText()).toString());
            params.put("nickName", Objects.requireNonNull(editZipcode.getText()).toString());
            params.put("phoneExt", strExt);
            params.put("mobileNo", strPhone);
            params.put("type", "manual");
            // The reply for this endpoint is handled in the "app/signup/login" case of
            // interfaceAPIPassResponse.
            objCommonClass.connectAPI("app/signup/login", params,
                    "POST", "normal", false, false, "signup");
        }

    }

    private void userSignUp() {
        Map<String, Object> params = new HashMap<>();
        params.put("email", Objects.requireNonNull(editTxtEmailNew.getText()).toString());
        params.put("password", objCommonClass
                .generateHashWithHmac256(Objects.requireNonNull(editTxtPwdNew.getText()).toString(),
                        getResources().getString(R.string.SecretKey)));
        params.put("firstName", Objects.requireNonNull(editFname.getText()).toString());
        params.put("lastName", Objects.requireNonNull(editLname.getText()).toString());
        params.put("deviceId", saveSharedPrefernce.getSavedSharedPrefenceString("device_id"));
        params.put("zipCode", Objects.requireNonNull(editZipcode.getText()).toString());
        params.put("timezone", objCommonClass.getTimeZone());
        params.put("country_code", objCommonClass.getIsoCountryCodelocale());
        if (!objCommonClass.isLoading()) {
            showLoading();
        }
        objCommonClass.connectAPI("app/golfer/signup", params,
                "POST", "normal", false, false, "signup");
    }

    /**
     * Sends the user on after a completed signup. If the "firstTime" flag is not set, the
     * location-permission screen opens. Otherwise cached store categories and the "isFrom" table
     * are cleared and the feed opens as the only activity in a new task.
     */
    private void callBaseActivity(){
        boolean isPermissionSaved;
        isPermissionSaved = objCommonClass.objSharedPref.getBooleanValue("firstTime");
        if (!isPermissionSaved) {
            Intent ob = new Intent(getApplicationContext(), AllowLocation.class);
            startActivity(ob);
            finish();
        } else {
            if (objCommonClass.objSharedPref.getSavedSharedPrefenceString("STORE_CATEGORIES") != null) {
                objCommonClass.objSharedPref.removeSharedPrefernceValue("STORE_CATEGORIES");
            }
         if (dbHelperClass != null) {
             dbHelperClass.openDatabase();
             dbHelperClass.truncateDB("isFrom");
         }
            Intent ob = new Intent(getApplicationContext(), FeedActivity.class);
            // setFlags replaces any earlier flags with NO_ANIMATION. The two addFlags calls then
            // add NEW_TASK and CLEAR_TASK, which together drop the sign-up screens from the back
            // stack.
            ob.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            ob.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ob.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(ob);
            // Zero resources for both enter and exit turn off the transition animation for this
            // switch as well.
            overridePendingTransition(0, 0);
            finish();
        }
    }

    /**
     * Copies the three fields into strEmail, strPassword and strConfPassword, then checks in this
     * order: email present, without spaces, and matching Patterns.EMAIL_ADDRESS; password present,
     * without spaces and longer than three characters; confirm present and without spaces; both
     * passwords equal. The first failed check shows one toast and returns false.
     */
    private boolean validateInputs() {
        if (editTxtEmailNew.getText() != null) {
            strEmail = editTxtEmailNew.getText().toString();
        }
        if (editTxtPwdNew.getText() != null) {
            strPassword = editTxtPwdNew.getText().toString();
        }
        if (editTxtConfirmPwd.getText() != null) {
            strConfPassword = editTxtConfirmPwd.getText().toString();
        }
        if (!editTxtEmailNew.getText().toString().isEmpty()) {
            if (!editTxtEmailNew.getText().toString().contains(" ")) {
                if (Patterns.EMAIL_ADDRESS.matcher(strEmail).matches()) {
                    if (!editTxtPwdNew.getText().toString().isEmpty()) {
                        if (!editTxtPwdNew.getText().toString().contains(" ")) {
                            // The length check means more than three characters: "abc" (3) is
                            // rejected with the minimum-4 toast, while "abcd" (4) passes on to the
                            // confirm checks.
                            if (editTxtPwdNew.getText().toString().length() > 3) {
                                if (!editTxtConfirmPwd.getText().toString().isEmpty()) {
                                    if (!editTxtConfirmPwd.getText().toString().contains(" ")) {
                                        // Comparison is exact and case-sensitive: "Pass1" against
                                        // "pass1" fails with the must-be-same toast.
                                        if (strPassword.equals(strConfPassword)) {
                                            return true;
                                        } else {
                                            objCommonClass.showToast("Password and confirm password must be same.");
                                        }
                                    } else {
                                        // A confirm password containing a space gets the same
                                        // toast as an empty one.
                                        objCommonClass.showToast("Please, enter the confirm password.");
                                    }
                                } else {
                                    objCommonClass.showToast("Please, enter the confirm password.");

                                }
                            } else {
                                objCommonClass.showToast("Password must have minimum 4 characters ");
                            }
                        } else {
                            // A space inside the password gets the same toast as an empty
                            // password, not a separate message.
                            objCommonClass.showToast("Please, enter the password");
                        }
                    } else {
                        objCommonClass.showToast("Please, enter the password");
                    }
                } else {
                    objCommonClass.showToast("Please, enter valid email id");
                }
            } else {
                objCommonClass.showToast("Please, enter valid email id");
            }
        } else {
            objCommonClass.showToast("Please, enter valid email id");
        }
        return false;
    }

    /**
     * Reads the three second-step fields and requires each to be non-empty, checking first name,
     * then last name, then nick name. Only the first failure is reported. Whitespace-only input
     * counts as filled, because only isEmpty is tested.
     */
    private boolean secondValidate() {
        if (editFname.getText() != null) {
            strFName = editFname.getText().toString();
        }
        if (editLname.getText() != null) {
            strLName = editLname.getText().toString();
        }
        if (editZipcode.getText() != null) {
            strZipCode = editZipcode.getText().toString();
        }
        if (!strFName.isEmpty()) {
            if (!strLName.isEmpty()) {
                if (!strZipCode.isEmpty()) {
                    return true;
                } else {
                    objCommonClass.showToast("Please enter the nick name");
                }
            }else {
                objCommonClass.showToast("Please enter the last name.");
            }
        }else {
            objCommonClass.showToast("Please enter the first name.");
        }

        return false;
    }



    /**
     * Dispatches each reply on apiName, whose cases are the endpoint paths passed to connectAPI.
     * The signup and golfer-signup cases both continue into a user-detail request, and only the
     * user-detail case leaves the screen.
     */
    @Override
    public void interfaceAPIPassResponse(JSONObject response, Boolean isSuccess, String apiName,
                                         Boolean userVisibleHint, Boolean isVisible, String screenName) {
        switch (apiName) {
            case "app/signup/login":
                if (isSuccess){
                    try {
                        // org.json's get throws JSONException when the key is absent, so a reply
                        // without "data" lands in the catch and no detail request is made.
                        if (response.get("data") != null){
                            HashMap<String, Object> params = new HashMap<>();
                            objCommonClass.connectAPI("app/user/detail", params,
                                    "POST", "normal", false, false, "getDetail");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                break;
            case "app/golfer/signup":
                if (isSuccess){
                    System.out.println("CHECK SIGNUP RESPONSE "+response);
                    if (response != null) {
                        try {
                            // Stores the returned userId under "userId" before asking for user
                            // details. A missing data object or userId key throws into the catch
                            // below and stops the chain.
                            if (response.get("data") != null
                                    && response.getJSONObject("data").getString("userId") != null){
                                saveSharedPrefernce.saveAStringToSharedPrefernce("userId",
                                        response.getJSONObject("data").getString("userId"));
                                if (objCommonClass != null)  {
                                    HashMap<String, Object> params = new HashMap<>();
                                    objCommonClass.connectAPI("app/user/detail", params,
                                            "POST", "normal", false, false, "getDetail");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                break;
            case "app/email/exists":
                // The loading indicator is hidden first, so it is gone whatever branch follows.
                if (objCommonClass.isLoading()){
                    objCommonClass.hideLoading();
                }
                if (response != null){
                    if (isSuccess){
                        System.out.println("CHECK_RESPONSE_EMAIL_EXIST "+response.toString());
                        try {
                            // The "success" value is compared with the string "false". On a match
                            // the server message is shown and the first step stays visible. Any
                            // other value switches to the second step.
                            if (response.get("success").equals("false")) {
                                objCommonClass.showToast(response.get("message").toString());
                            }else{
                                firstScnLayout.setVisibility(View.INVISIBLE);
                                secondScnLayout.setVisibility(View.VISIBLE);
                                imgBackArrow.setVisibility(View.INVISIBLE);
                                imgBackArrowSecond.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else{
                        // When isSuccess is false, the second step is shown too, so the user moves
                        // on without a confirmed existence check. A null response changes nothing
                        // beyond hiding the loader.
                        firstScnLayout.setVisibility(View.INVISIBLE);
                        secondScnLayout.setVisibility(View.VISIBLE);
                        imgBackArrow.setVisibility(View.INVISIBLE);
                        imgBackArrowSecond.setVisibility(View.VISIBLE);
                    }
                }

                break;
            case "app/user/detail":
                if (isSuccess){
                    System.out.println("CHECK RESPONSE GET DETAIL "+response.toString());
                    if (objCommonClass != null)  {
                        if (objCommonClass.objSharedPref != null) {
                            // The raw reply is kept under "user_detail" before parsing, so the
                            // full JSON stays available even for fields UserDetail does not map.
                            objCommonClass.objSharedPref.saveAStringToSharedPrefernce("user_detail",
                                    response.toString());
                        }
                        Gson gson = new Gson();
                        Type userType = new TypeToken<UserDetail>() {}.getType();
                        UserDetail userDetail = gson.fromJson(response.toString(), userType);
                        // Navigation happens only when data, user and user id are all present.
                        // Otherwise the loader is hidden below and the user stays on this screen.
                        if (userDetail.getData() != null) {
                            if (userDetail.getData().getUser() != null) {
                                if (userDetail.getData().getUser().getId() != null) {
                                    String userId = userDetail.getData().getUser().getId();
                                    saveSharedPrefernce.saveAStringToSharedPrefernce("userId", userId);
                                    //Save creator info
                                    PadCreator creator = new PadCreator();
                                    // The creator name joins first and last name with one space,
                                    // e.g. first "A" and last "B" give "A B". The id is set empty
                                    // and the type is fixed to "user" before the creator is saved
                                    // as JSON under "pad_creator".
                                    creator.setName(userDetail.getData().getUser().getFirstName()+" "
                                            +  userDetail.getData().getUser().getLastName());
                                    creator.setId("");
                                    creator.setImage(userDetail.getData().getUser().getImage());
                                    creator.setCreator_type("user");
                                    objCommonClass.objSharedPref.saveAStringToSharedPrefernce(
                                            "pad_creator",
                                            new Gson().toJson(creator));
                                    /*   Call Base Activity*/
                                    hideLoading();
                                    callBaseActivity();
                                }
                            }
                        }
                        // Catches the paths where no navigation happened, so the loader is not
                        // left on screen. After callBaseActivity it has already been hidden.
                        if (objCommonClass.isLoading()){
                            objCommonClass.hideLoading();
                        }
                    }
                }
                break;
            default:
                // Replies for any other endpoint are only printed. This calls toString on the
                // response, so it expects a non-null object.
                System.out.println("CHECK_RESPONSE_ELSE SIGNUP" + response.toString());
                break;
        }
    }
    @Override
    public void interfaceToPassError(String errormsg, String screenName) {
        System.out.println("CHECK SIGNUP RESPONSE ERROR "+errormsg);
        objCommonClass.showToast(errormsg);
        hideLoading();
    }

    /**
     * Guards against showing the loader twice when several requests overlap.
     */
    private void showLoading() {
        if (!objCommonClass.isLoading())
            objCommonClass.showLoading();
    }
    /**
     * Mirror of showLoading: hides only when a loader is up, so repeated calls are harmless.
     */
    private void hideLoading() {
        if (objCommonClass.isLoading())
            objCommonClass.hideLoading();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    /**
     * Because the shared watcher gets no view reference, the focused field is taken to be the one
     * being edited. The name and nick-name fields reach this method too, but none of the checks
     * match them.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // prevent spaces in the email and password fields
        if (editTxtEmailNew.hasFocus()) {
            objCommonClass.preventSpace(editTxtEmailNew);
        }
        if (editTxtPwdNew.hasFocus()) {
            objCommonClass.preventSpace(editTxtPwdNew);
        }
        if (editTxtConfirmPwd.hasFocus()) {
            objCommonClass.preventSpace(editTxtConfirmPwd);
        }
    }

    @Override
    // to prevent edittext auto suggestion
    public void afterTextChanged(Editable editable) {

        // Runs after every edit in any of the five watched fields and removes all UnderlineSpan
        // objects across the whole text, not only the changed range.
        UnderlineSpan[] spans = editable.getSpans(0, editable.length(), UnderlineSpan.class);
        for (UnderlineSpan span : spans) editable.removeSpan(span);

    }


}
