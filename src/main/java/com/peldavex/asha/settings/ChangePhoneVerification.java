/*
 * Confirms a new phone number by SMS code through Firebase phone auth, then saves it to the
 * signed-in Firebase user and to the app's backend. onCreate reads the number and optional profile
 * data from the launching intent and wires six one-character code fields. onStart builds the
 * Firebase callbacks and requests the SMS. A typed code or an automatic verification leads to
 * updatePhoneNumber; on success either an image upload or the profile update call is sent. Backend
 * replies come back through interfaceAPIPassResponse, which chains the upload into the update and,
 * once the update succeeds, signs the user out of every provider and clears cached preference
 * entries.
 */
package com.peldavex.asha.settings;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.twitter.sdk.android.core.TwitterCore;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;

import org.json.JSONObject;

/**
 * Implements getAPIResponseFromCommonClass so that Commonclass can report each API result or error
 * back to this activity by API name.
 */
public class ChangePhoneVerification extends AppCompatActivity implements getAPIResponseFromCommonClass {

    private HashMap<String, String> passIntent = new HashMap<>();
    private Commonclass objCommonClass;
    private AppCompatEditText etv1, etv2, etv3, etv4, etv5, etv6;
    /**
     * Verification id from onCodeSent, despite its name; it stays null until Firebase has sent a
     * code, and verifyPhoneNumberWithCode refuses to build a credential while it is null.
     */
    private String verificationCode;
    /**
     * Set in onCodeSent and passed on resend so Firebase sends a fresh SMS; it is null until the
     * first code has been sent.
     */
    private PhoneAuthProvider.ForceResendingToken mResendToken;
    /**
     * Built in onStart rather than here, so it is ready before getVErificationCode and any resend
     * click use it.
     */
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks = null;
    private FirebaseAuth mAuth;
    /**
     * Country prefix and local number, always joined as strExt + strPhone, so "+44" and
     * "7700900000" become "+447700900000".
     */
    String strExt, strPhone;
    /**
     * Optional profile image; when it is present, callLoginOrSignup uploads it before the profile
     * update is sent.
     */
    File selectedImage = null;
    String idToken = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_verification);
        // The Firebase app is initialised before FirebaseAuth.getInstance is called on the next
        // line.
        FirebaseApp.initializeApp(this);
        mAuth = FirebaseAuth.getInstance();
        // Passing this as the second argument makes this activity the receiver of the API
        // callbacks from Commonclass.
        objCommonClass = new Commonclass(this, this);
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("phoneExt") != null) {
            strExt = getIntent().getExtras().getString("phoneExt");
        }

        if (getIntent().getExtras() != null && getIntent().getExtras().getString("phone") != null) {
            strPhone = getIntent().getExtras().getString("phone");
        }

        // The image arrives as a Serializable File extra and is kept only if present.
        if (getIntent().getSerializableExtra("file") != null) {
            selectedImage = (File) getIntent().getSerializableExtra("file");
        }

        // Resend the verification code.
        AppCompatTextView txt_resend = findViewById(R.id.txt_smsVerification_resend);
        txt_resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-requests the SMS with the stored resend token and the same 60-second timeout;
                // a new verification id later replaces verificationCode through onCodeSent.
                PhoneAuthProvider.getInstance().verifyPhoneNumber(strExt + strPhone, 60, TimeUnit.SECONDS, ChangePhoneVerification.this,
                        mCallbacks, mResendToken);
                Toast.makeText(ChangePhoneVerification.this, getResources().getString(R.string.verificationcode_hasbeensend), Toast.LENGTH_LONG).show();

                // Clears all six boxes so the old code cannot be mixed with digits from the new
                // SMS.
                etv1.setText("");
                etv2.setText("");
                etv3.setText("");
                etv4.setText("");
                etv5.setText("");
                etv6.setText("");
            }
        });


        // Close this activity.
        AppCompatImageButton img_cancel = findViewById(R.id.Id_img_search_people);
        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The fields are bound here, after the click listeners above; those listeners only read
        // them when clicked, so the order is harmless.
        etv1 = findViewById(R.id.txt_vcode1);
        etv2 = findViewById(R.id.txt_vcode2);
        etv3 = findViewById(R.id.txt_vcode3);
        etv4 = findViewById(R.id.txt_vcode4);
        etv5 = findViewById(R.id.txt_vcode5);
        etv6 = findViewById(R.id.txt_vcode6);

        etv1.requestFocus(); //first automatically activated.

        etv1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Focus moves forward once a box holds exactly one character; emptying a box does
                // not move focus back.
                if (s.length() == 1) {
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
            public void afterTextChanged(Editable s) {
                if (s.length() == 1) {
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
            public void afterTextChanged(Editable s) {
                if (s.length() == 1) {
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
            public void afterTextChanged(Editable s) {
                if (s.length() == 1) {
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
            public void afterTextChanged(Editable s) {
                if (s.length() == 1) {
                    etv5.clearFocus();
                    etv6.requestFocus();
                }
            }
        });
        // The last box has no text watcher; the keyboard's Done action submits the code instead.
        etv6.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (vali()) {
                        // The boxes are joined in order, so digits 1 to 6 give "123456".
                        String strCode = etv1.getText().toString() + etv2.getText().toString() + etv3.getText().toString()
                                + etv4.getText().toString() + etv5.getText().toString() + etv6.getText().toString();
                        verifyPhoneNumberWithCode(verificationCode, Objects.requireNonNull(strCode));
                    }
                    // Done is reported as handled even when validation fails, so the keyboard
                    // action is consumed either way.
                    return true;
                }
                return false;

            }
        });

        // Save button.
        AppCompatButton btn_save = findViewById(R.id.save_btn_layout);
        // The save button runs the same validation and submission as the Done action.
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vali()) {
                    String strCode = etv1.getText().toString() + etv2.getText().toString() + etv3.getText().toString()
                            + etv4.getText().toString() + etv5.getText().toString() + etv6.getText().toString();
                    verifyPhoneNumberWithCode(verificationCode, Objects.requireNonNull(strCode));
                }
            }
        });

    }

    // Checks that all six code fields are filled.
    private boolean vali() {
        // Boxes are checked from first to last; only the first empty one gets the toast and focus.
        // A box holding a space counts as filled.
        if (etv1.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(this, getString(R.string.noCodeEntered), Toast.LENGTH_LONG).show();
            etv1.requestFocus();
            return false;
        }
        if (etv2.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(this, getString(R.string.noCodeEntered), Toast.LENGTH_LONG).show();
            etv2.requestFocus();
            return false;
        }
        if (etv3.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(this, getString(R.string.noCodeEntered), Toast.LENGTH_LONG).show();
            etv3.requestFocus();
            return false;
        }

        if (etv4.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(this, getString(R.string.noCodeEntered), Toast.LENGTH_LONG).show();
            etv4.requestFocus();
            return false;
        }
        if (etv5.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(this, getString(R.string.noCodeEntered), Toast.LENGTH_LONG).show();
            etv5.requestFocus();
            return false;
        }
        if (etv6.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(this, getString(R.string.noCodeEntered), Toast.LENGTH_LONG).show();
            etv6.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Shows the loader, which stays visible until updatePhoneNumber completes or until this method
     * finds no verification id.
     */
    private void verifyPhoneNumberWithCode(String verificationId, String code) {
        if (!objCommonClass.isLoading()) {
            objCommonClass.showLoading();
        }
        // verificationId is null if Firebase has not yet called onCodeSent, for example when the
        // user submits before the SMS request completes.
        if (verificationId != null) {
            PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, code);
            signInWithPhoneAuthCredential(credential);
        } else {
            if (objCommonClass.isLoading()) {
                objCommonClass.hideLoading();
            }
            Toast.makeText(this, getResources().getString(R.string.invalidPhone), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Recreated on every onStart, and getVErificationCode runs each time too, so returning to
        // this activity requests another SMS.
        mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
                // Firebase can verify without the user typing the code; the credential then goes
                // straight to the phone-number update, and no loader was shown on this path.
                signInWithPhoneAuthCredential(phoneAuthCredential);
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                // A rejected number closes the screen; any other failure only shows Firebase's
                // message and leaves the screen open.
                if (e instanceof FirebaseAuthInvalidCredentialsException) {
                    Toast.makeText(ChangePhoneVerification.this, getResources().getString(R.string.invalidPhoneNo), Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    Toast.makeText(ChangePhoneVerification.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onCodeSent(@NonNull String verificationId, @NonNull PhoneAuthProvider.ForceResendingToken token) {
                super.onCodeSent(verificationId, token);
                // Stores the id that verifyPhoneNumberWithCode needs to turn the typed code into a
                // credential.
                verificationCode = verificationId;
                mResendToken = token;
            }
        };
        getVErificationCode();
    }

    private void getVErificationCode() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks the input method to show the keyboard for the code boxes before the SMS request
        // goes out.
        imm.showSoftInput(etv6, InputMethodManager.SHOW_IMPLICIT);
        // The first request passes no resend token; the token comes back through onCodeSent.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(strExt + strPhone, 60, TimeUnit.SECONDS, this, mCallbacks);
    }

    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        // Replaces the phone number on the currently signed-in Firebase user with the verified
        // one; the loader is hidden whatever the outcome.
        mAuth.getCurrentUser()
                .updatePhoneNumber(credential)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (objCommonClass.isLoading())
                            objCommonClass.hideLoading();
                        if (task.isSuccessful()) {
                            // Only after Firebase has accepted the new number does the backend get
                            // the update.
                            callLoginOrSignup();
                        } else {
                            Toast.makeText(ChangePhoneVerification.this, getResources().getString(R.string.invalidPhone), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Picks the backend path: without an image the profile update is sent at once, otherwise the
     * upload goes first and its reply triggers the update.
     */
    private void callLoginOrSignup() {
        if (selectedImage == null) {
            userDetailUpdate();
        } else {
            callAddress_IMG_Upload_Api();
        }
    }

    //get the API data
    @Override
    public void interfaceAPIPassResponse(JSONObject serverResponse, Boolean status, String apiName, Boolean
            isSaving, Boolean isOperationalData, String Type) {


        // Replies are told apart by the endpoint string, which must match the strings passed to
        // connectAPI and connectImageApi below. When status is false, neither case does anything
        // further.
        switch (apiName) {

            case "app/user/image/upload":
                if (status) {
                    // A successful upload chains into the profile update, so the update always
                    // follows the image.
                    userDetailUpdate();
                }
                break;

            case "app/user/update":
                if (status) {
                    // After the number change the user must log in again, so every session and
                    // cached entry is cleared next.
                    Toast.makeText(this, "Please login again to continue using the app", Toast.LENGTH_LONG).show();
                    deleteDatabase();
                    objCommonClass.deleteUser();
                }
                break;
        }
    }

    /**
     * Revokes the app's Facebook permissions with a DELETE on /me/permissions and logs out in the
     * request's callback; it does nothing when no access token exists.
     */
    private void logoutFromFacebook() {
        if (AccessToken.getCurrentAccessToken() == null) {
            return; // already logged out
        }

        new GraphRequest(AccessToken.getCurrentAccessToken(),
                "/me/permissions/",
                null,
                HttpMethod.DELETE,
                response -> LoginManager.getInstance().logOut()).executeAsync();
    }

    private void logoutTwitter() {
        // Drops the active Twitter session kept by the Twitter SDK.
        TwitterCore.getInstance().getSessionManager().clearActiveSession();
    }

    /**
     * Signs out of Facebook, Twitter and Firebase, then removes the listed cached keys from shared
     * preferences.
     */
    private void deleteDatabase() {
        logoutFromFacebook();
        logoutTwitter();
        // This local variable shadows the field, but getInstance returns the same default
        // FirebaseAuth instance.
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        mAuth.signOut();
        objCommonClass.objSharedPref.removeSharedPrefernceValue("TBL_ALLSTORES");
        objCommonClass.objSharedPref.removeSharedPrefernceValue("TBL_ALLCOURSES");
        objCommonClass.objSharedPref.removeSharedPrefernceValue("TBL_ALLSTORES_SETT");
        objCommonClass.objSharedPref.removeSharedPrefernceValue("TBL_FAVOURITES");
        objCommonClass.objSharedPref.removeSharedPrefernceValue("TBL_ALL_PADS");
        objCommonClass.objSharedPref.removeSharedPrefernceValue("TBL_DEAL_PADS");
        objCommonClass.objSharedPref.removeSharedPrefernceValue("TBL_EVENT_PADS");
        objCommonClass.objSharedPref.removeSharedPrefernceValue("TBL_SOCIAL_PADS");
        objCommonClass.objSharedPref.removeSharedPrefernceValue("TBL_FORSALE_PADS");
    }
    //Error message.

    @Override
    public void interfaceToPassError(String error, String apiName) {
        // Errors from either endpoint hide the loader and show the error text; no retry is made.
        hideLoading();
        objCommonClass.showToast(error);
    }

    //call API.
    private void userDetailUpdate() {
        // Optional profile fields are sent only when the intent carries them; the four phone and
        // country entries below are always sent.
        Map<String, Object> userParam = new HashMap<String, Object>();

        if (getIntent().getExtras() != null && getIntent().getExtras().getString("firstName") != null) {
            String strfname = getIntent().getExtras().getString("firstName");
            userParam.put("firstName", strfname);
        }

        if (getIntent().getExtras() != null && getIntent().getExtras().getString("lastName") != null) {
            String strlname = getIntent().getExtras().getString("lastName");
            userParam.put("lastName", strlname);
        }

        if (getIntent().getExtras() != null && getIntent().getExtras().getString("dateOfBirth") != null) {
            String strdob = getIntent().getExtras().getString("dateOfBirth");
            userParam.put("dateOfBirth", strdob);
        }
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("zipCode") != null) {
            String strzipCode = getIntent().getExtras().getString("zipCode");
            userParam.put("zipCode", strzipCode);
        }

        if (getIntent().getExtras() != null && getIntent().getExtras().getString("email") != null) {
            String strEmail = getIntent().getExtras().getString("email");
            userParam.put("email", strEmail);
        }
        userParam.put("phoneExt", strExt);
        userParam.put("mobileNo", strPhone);
        // phoneNo is the joined number, for example "+44" and "7700900000" give "+447700900000",
        // while phoneExt and mobileNo keep the two parts.
        userParam.put("phoneNo", strExt + strPhone);
        // The country code comes from Commonclass, not from the phone prefix.
        userParam.put("countryCode", objCommonClass.getIsoCountryCodelocale());

        showLoading();
        // The endpoint string doubles as the key that interfaceAPIPassResponse switches on.
        objCommonClass.connectAPI("app/user/update", userParam, "POST", "normal", false, false, "update");
    }

    /**
     * Uploads the profile image as a multipart part together with device and locale fields; its
     * reply arrives in interfaceAPIPassResponse under the upload endpoint.
     */
    private void callAddress_IMG_Upload_Api() {
        showLoading();
        if (objCommonClass != null) {
            Map<String, Object> otherFields = new HashMap<String, Object>();
            otherFields.put("deviceId", objCommonClass.objSharedPref.getSavedSharedPrefenceString("device_id"));
            otherFields.put("type", "profile");
            // The language comes from the default locale, while the country on the next line comes
            // from the resources configuration locale.
            otherFields.put("language", Locale.getDefault().getLanguage());
            otherFields.put("country_code", getResources().getConfiguration().locale.getCountry());
            otherFields.put("image", selectedImage.getName());

            objCommonClass.connectImageApi("app/user/image/upload", otherFields, new MultipartBody.Part[]{objCommonClass.returnFilePart(selectedImage)}, "Edit_profile");
        }
    }

    /**
     * Shows the loader only when it is not already showing, so repeated calls do not stack it.
     */
    private void showLoading() {
        if (!objCommonClass.isLoading()) {
            objCommonClass.showLoading();
        }
    }

    /**
     * Hides the loader only when it is showing, so the error path can call this unconditionally.
     */
    private void hideLoading() {
        if (objCommonClass.isLoading()) {
            objCommonClass.hideLoading();
        }
    }
}
