/*
 * Confirms a phone number with an SMS code through Firebase phone authentication, then sends the
 * user on to sign-up or into the app. onStart builds the verification callbacks and requests a
 * code for the extension and number in the "signUpInput" map. onCodeSent stores the verification
 * id and resend token, which the verify button, the keyboard Done key and the resend link then
 * use. A successful sign-in fetches a fresh Firebase ID token, saves it and clears cached data. A
 * "signUp" user is handed to NewAccountActivity; a "login" user goes through the login and
 * user-detail endpoints, whose replies come back through interfaceAPIPassResponse.
 */
package com.peldavex.asha.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.R;
import com.peldavex.asha.addfeed.addPadpojos.PadCreator;
import com.peldavex.asha.baseActivity.FeedActivity;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.DBHelperClass;
import com.peldavex.asha.login.pojo.UserDetail;
import com.peldavex.asha.permissions.AllowLocation;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Commonclass is built with this activity as both context and listener, so replies to connectAPI
 * calls arrive in interfaceAPIPassResponse and interfaceToPassError.
 */
public class SMSVerificationActivity extends AppCompatActivity implements getAPIResponseFromCommonClass {

    public static final String TAG = "SMS_VERIFICATION";
    private Commonclass objCommonClass;
    private DBHelperClass objDbHelper;
    private HashMap<String, String> passIntent;
    private FirebaseAuth mAuth;
    /**
     * Stays null until onStart runs, so the resend link and getVErificationCode rely on onStart
     * having built it first.
     */
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks = null;
    /**
     * Filled by onCodeSent and handed to the resend request so Firebase can send a new code for
     * the same number.
     */
    private PhoneAuthProvider.ForceResendingToken mResendToken;
    String strExt, strPhone;
    /**
     * Null until onCodeSent fires; while it is null, verifyPhoneNumberWithCode shows the
     * invalid-phone message instead of signing in.
     */
    private String verificationId;
    AppCompatImageButton btn_img_smsVerfication_back;
    AppCompatButton btn_smsVerification;
    AppCompatTextView tv_resent;
    private AppCompatEditText etv1, etv2, etv3, etv4, etv5, etv6;
    private boolean isOnTextchanged = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_verification);


        passIntent = new HashMap<String, String>();

        FirebaseApp.initializeApp(this);
        mAuth = FirebaseAuth.getInstance();

        objDbHelper = new DBHelperClass(this);

        if (getIntent() != null) {
            // The map must hold "phoneExt", "phoneNo" and "user"; "firebaseToken" is added after
            // sign-in and the whole map is passed on to NewAccountActivity.
            passIntent = (HashMap<String, String>) getIntent().getSerializableExtra("signUpInput");
        }

        // Kept in fields for the resend link, which joins extension and number with no separator,
        // the same way getVErificationCode does.
        strExt = passIntent.get("phoneExt");
        strPhone = passIntent.get("phoneNo");

        objCommonClass = new Commonclass(this, this);
        objCommonClass.statusbarTransparent();


        tv_resent = findViewById(R.id.txt_smsVerification_resend);

        tv_resent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Resends with the same 60-second timeout and the saved resend token, then empties
                // all six fields so digits from the old code are not submitted with the new one.
                PhoneAuthProvider.getInstance().verifyPhoneNumber(strExt + strPhone, 60, TimeUnit.SECONDS, SMSVerificationActivity.this, mCallbacks, mResendToken);
                etv1.setText("");
                etv2.setText("");
                etv3.setText("");
                etv4.setText("");
                etv5.setText("");
                etv6.setText("");
                Toast.makeText(SMSVerificationActivity.this, getResources().getString(R.string.verificationcode_hasbeensend), Toast.LENGTH_LONG).show();
            }
        });


        btn_img_smsVerfication_back = findViewById(R.id.btn_img_smsVerfication_back);
        btn_img_smsVerfication_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn_smsVerification = findViewById(R.id.btn_smsVerication);
        btn_smsVerification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code is the six fields joined in order, so fields holding 1, 2, 3, 4, 5, 6
                // give "123456"; vali has already stopped the submit if any field is empty.
                if (vali()) {
                    String strotp=etv1.getText().toString()+etv2.getText().toString()+etv3.getText().toString()+etv4.getText().toString()+etv5.getText().toString()+etv6.getText().toString();
                    verifyPhoneNumberWithCode(verificationId, Objects.requireNonNull(strotp));
                }

            }
        });


        etv1 = findViewById(R.id.txt_vcode1);
        etv2 = findViewById(R.id.txt_vcode2);
        etv3 = findViewById(R.id.txt_vcode3);
        etv4 = findViewById(R.id.txt_vcode4);
        etv5 = findViewById(R.id.txt_vcode5);
        etv6 = findViewById(R.id.txt_vcode6);

        // Each code field moves focus to the next one once a digit is entered
        etv1.requestFocus();
        // Each watcher moves focus forward only when its field holds exactly one character, so
        // deleting a digit does not move focus back; the sixth field has no watcher and submits
        // through the Done key instead.
        etv1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (editable.length() == 1) {
                    etv1.clearFocus();
                    etv2.requestFocus();

                }
            }
        });
        etv2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (editable.length() == 1) {
                    etv2.clearFocus();
                    etv3.requestFocus();

                }
            }
        });
        etv3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (editable.length() == 1) {
                    etv3.clearFocus();
                    etv4.requestFocus();

                }
            }
        });
        etv4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (editable.length() == 1) {
                    etv4.clearFocus();
                    etv5.requestFocus();

                }
            }
        });
        etv5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (editable.length() == 1) {
                    etv5.clearFocus();
                    etv6.requestFocus();

                }
            }
        });

        // The Done key runs the same check and submit as the verify button.
        etv6.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if(i== EditorInfo.IME_ACTION_DONE){
                    if(vali()){
                        String strotp=etv1.getText().toString()+etv2.getText().toString()+etv3.getText().toString()+etv4.getText().toString()+etv5.getText().toString()+etv6.getText().toString();
                        verifyPhoneNumberWithCode(verificationId, Objects.requireNonNull(strotp));
                    }
                    // Returning true consumes Done even when validation fails, so the keyboard
                    // does not treat the action as unhandled; any other action returns false.
                    return true;
                }

                return false;
            }
        });

    }


    /**
     * Checks the fields from first to sixth and stops at the first empty one, showing the no-code
     * message and focusing that field; only emptiness is checked, not whether the character is a
     * digit.
     */
    private boolean vali() {
        if (etv1.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(this, getString(R.string.noCodeEntered), Toast.LENGTH_LONG).show();
            etv1.requestFocus();
            return false;
        } else if (etv2.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(this, getString(R.string.noCodeEntered), Toast.LENGTH_LONG).show();
            etv2.requestFocus();
            return false;
        } else if (etv3.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(this, getString(R.string.noCodeEntered), Toast.LENGTH_LONG).show();
            etv3.requestFocus();
            return false;
        } else if (etv4.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(this, getString(R.string.noCodeEntered), Toast.LENGTH_LONG).show();
            etv4.requestFocus();
            return false;
        } else if (etv5.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(this, getString(R.string.noCodeEntered), Toast.LENGTH_LONG).show();
            etv5.requestFocus();
            return false;
        } else if (etv6.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(this, getString(R.string.noCodeEntered), Toast.LENGTH_LONG).show();
            etv6.requestFocus();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Runs on every start, not only the first, so each return to this screen builds new callbacks
     * and requests another code.
     */
    @Override
    protected void onStart() {
        super.onStart();

        // Initialize phone auth callbacks
        mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {
                signInWithPhoneAuthCredential(credential);
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                // A malformed phone number closes the screen after the message, because no code
                // can reach it; other failures only show Firebase's message and leave the screen
                // open.
                if (e instanceof FirebaseAuthInvalidCredentialsException) {
                    Toast.makeText(SMSVerificationActivity.this, getResources().getString(R.string.invalidPhoneNo), Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    Toast.makeText(SMSVerificationActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onCodeSent(String verifyID, PhoneAuthProvider.ForceResendingToken token) {
                super.onCodeSent(verifyID, token);
                // Replaced on every code sent, so after a resend only the id from the newest
                // request is used for verification.
                verificationId = verifyID;
                mResendToken = token;
            }
        };
        getVErificationCode();
    }

    /**
     * The first request has no resend token, unlike the resend link.
     */
    private void getVErificationCode() {
        String phoneExt = passIntent.get("phoneExt");
        String phoneNo = passIntent.get("phoneNo");

        PhoneAuthProvider.getInstance().verifyPhoneNumber(phoneExt + phoneNo, 60, TimeUnit.SECONDS, this, mCallbacks);
    }

    private void verifyPhoneNumberWithCode(String verificationId, String code) {
        // Shows the loading indicator unless it is already showing, so repeated submits do not
        // stack indicators.
        if(!objCommonClass.isLoading())
        {
            objCommonClass.showLoading();
        }
        if (verificationId != null) {
            // Builds the credential from the stored verification id and the typed six-character
            // code; a wrong code fails in signInWithPhoneAuthCredential, not here.
            PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, code);
            signInWithPhoneAuthCredential(credential);
        } else {
            if(objCommonClass.isLoading())
            {
                objCommonClass.hideLoading();
            }
            Toast.makeText(this, getResources().getString(R.string.invalidPhone), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause()
    {
        // The indicator is hidden whenever the screen leaves the foreground or is destroyed, so it
        // is not left showing over another activity.
        if(objCommonClass != null)
            if(objCommonClass.isLoading())
            {
                objCommonClass.hideLoading();
            }
        super.onPause();
    }
    @Override
    public void onDestroy()
    {
        if(objCommonClass != null)
            if(objCommonClass.isLoading())
            {
                objCommonClass.hideLoading();
            }
        super.onDestroy();
    }
    /**
     * Runs two asynchronous steps in sequence: sign in with the credential, then fetch the user's
     * ID token.
     */
    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {

        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {

                            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                            if (user != null) {

                                // Passing true forces a fresh token from Firebase instead of a
                                // cached one.
                                user.getIdToken(true).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                                    @Override
                                    public void onComplete(Task<GetTokenResult> task2) {
                                        if (task2.isSuccessful()) {
                                            String idToken = task2.getResult().getToken();


                                            // The token goes into the map, which goes to
                                            // NewAccountActivity, and into shared preferences
                                            // under "firebaseToken".
                                            passIntent.put("firebaseToken", idToken);

                                            if(objCommonClass.isLoading()) {
                                                objCommonClass.hideLoading();
                                            }
                                            objCommonClass.objSharedPref.saveAStringToSharedPrefernce("firebaseToken", idToken);
                                            // Runs only after the token is saved.
                                            callLoginOrSignup();
                                        } else {
                                            if(objCommonClass.isLoading()) {
                                                objCommonClass.hideLoading();
                                            }
                                            Toast.makeText(SMSVerificationActivity.this, getString(R.string.FBTokenFailure), Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });
                            }
                        } else {

                            if(objCommonClass.isLoading())
                            {
                                objCommonClass.hideLoading();
                            }
                            System.out.println("Task" + task.getException());
                            // A failed sign-in, such as a wrong code, shows Firebase's message and
                            // leaves the fields as they are so the user can correct them.
                            Toast.makeText(SMSVerificationActivity.this, task.getException().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Opens the local database and empties the "isFrom" table, then removes the cached
     * shared-preference entries listed below, before choosing a flow from the "user" value.
     */
    private void callLoginOrSignup() {
        objDbHelper.openDatabase();
        objDbHelper.truncateDB("isFrom");
        objCommonClass.objSharedPref.removeSharedPrefernceValue("TBL_ALLSTORES");
        objCommonClass.objSharedPref.removeSharedPrefernceValue("TBL_ALLCOURSES");
        objCommonClass.objSharedPref.removeSharedPrefernceValue("TBL_ALLSTORES_SETT");
        objCommonClass.objSharedPref.removeSharedPrefernceValue("TBL_FAVOURITES");
        objCommonClass.objSharedPref.removeSharedPrefernceValue("TBL_ALL_PADS");
        objCommonClass.objSharedPref.removeSharedPrefernceValue("TBL_DEAL_PADS");
        objCommonClass.objSharedPref.removeSharedPrefernceValue("TBL_EVENT_PADS");
        objCommonClass.objSharedPref.removeSharedPrefernceValue("TBL_SOCIAL_PADS");
        objCommonClass.objSharedPref.removeSharedPrefernceValue("TBL_FORSALE_PADS");

        // "signUp" forwards the map, now including "firebaseToken", to NewAccountActivity and
        // closes this screen; "login" calls the login endpoint; any other value does nothing
        // further.
        if (passIntent.get("user").equals("signUp")) {
            Intent it = new Intent(SMSVerificationActivity.this, NewAccountActivity.class);
            it.putExtra("signUpInput", passIntent);
            startActivity(it);
            finish();
        } else if (passIntent.get("user").equals("login")) {
            Map<String, Object> params = new HashMap<>();

            // The indicator stays up across both the login call and the user-detail call that
            // follows, and is hidden when the detail reply arrives or an error is reported.
            if (!objCommonClass.isLoading())
                objCommonClass.showLoading();


            // Only "type" is sent here; interfaceAPIPassResponse recognises the reply by the
            // endpoint path "app/signup/login".
            params.put("type", "manual");
            objCommonClass.connectAPI("app/signup/login", params, "POST", "normal", false, false, "signup");
        }
    }

    /**
     * Chains two calls: a successful login reply requests "app/user/detail", and a successful
     * detail reply saves the user data and opens the next screen.
     */
    @Override
    public void interfaceAPIPassResponse(JSONObject response, Boolean success, String interfaceFrom, Boolean isReload, Boolean isShowImg, String passParams) {
        if (interfaceFrom.equals("app/signup/login")) {
            if (success) {
                HashMap<String, Object> params = new HashMap<>();
                objCommonClass.connectAPI("app/user/detail", params, "POST", "normal", false, false, "getDetail");

            } else {

                // A failed login only hides the indicator, so the user stays on this screen.
                if (objCommonClass.isLoading()) {
                    objCommonClass.hideLoading();
                }
            }
        } else if (interfaceFrom.equals("app/user/detail") && success && objCommonClass.objSharedPref != null) {
            Log.d("()()UserDetails()()", "interfaceAPIPassResponse: "+response.toString());
            // The raw JSON is stored under "user_detail" before parsing, so it is kept even when
            // the fields checked below are missing.
            objCommonClass.objSharedPref.saveAStringToSharedPrefernce("user_detail", response.toString());
            UserDetail userDetail = new Gson().fromJson(response.toString(),
                    new TypeToken<UserDetail>() {}.getType());
            // The account ID, user ID and pad creator are saved only when data, user and id are
            // all present; callBaseActivity runs in either case.
            if (userDetail.getData() != null && userDetail.getData().getUser() != null
                    && userDetail.getData().getUser().getId() != null){
                String userID = userDetail.getData().getUser().getId();
                String stripeID = userDetail.getData().getUser().getStripeAccountId();
                objCommonClass.objSharedPref.saveAStringToSharedPrefernce("accountID", stripeID);
                objCommonClass.objSharedPref.saveAStringToSharedPrefernce("userId", userID);

                // Builds the current user as a post creator. The name is first and last name
                // joined by a space, so "Ann" and "Lee" give "Ann Lee". The id is empty, the type
                // is "user", and the result is stored as JSON under "pad_creator".
                PadCreator padCreator = new PadCreator();
                padCreator.setName(userDetail.getData().getUser().getFirstName() + " " + userDetail.getData().getUser().getLastName());
                padCreator.setId("");
                padCreator.setImage(userDetail.getData().getUser().getImage());
                padCreator.setCreator_type("user");

                objCommonClass.objSharedPref.saveAStringToSharedPrefernce("pad_creator", new Gson().toJson(padCreator));
            }
            callBaseActivity();
            if (objCommonClass.isLoading()) {
                objCommonClass.hideLoading();
            }
        }

    }

    @Override
    public void interfaceToPassError(String error, String from) {
        // Every reported error hides the indicator, but only login errors are printed, as the
        // endpoint followed directly by the error text.
        if (objCommonClass.isLoading()) {
            objCommonClass.hideLoading();
        }
        if (from.equals("app/signup/login")) {
            System.out.println(from + error);
        }
    }

    private void callBaseActivity() {
        // When "firstTime" reads false, the user is sent to AllowLocation; otherwise
        // "STORE_CATEGORIES" is removed if present and the feed opens with no transition
        // animation.
        if (objCommonClass.objSharedPref.getBooleanValue("firstTime") == false) {
            if (objCommonClass.isLoading()) {
                objCommonClass.hideLoading();
            }
            startActivity(new Intent(getApplicationContext(), AllowLocation.class));
            // finishAffinity closes this activity and those below it in the task, so Back from the
            // next screen does not return to the login flow.
            finishAffinity();
        } else {
            if(objCommonClass.objSharedPref.getSavedSharedPrefenceString("STORE_CATEGORIES") != null){
                objCommonClass.objSharedPref.removeSharedPrefernceValue("STORE_CATEGORIES");
            }
            if (objCommonClass.isLoading()) {
                objCommonClass.hideLoading();
            }
            startActivity(new Intent(getApplicationContext(), FeedActivity.class));
            overridePendingTransition(0, 0);
            finishAffinity();
        }
    }

}
