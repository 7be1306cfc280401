/*
 * Forgot-password screen that takes an email address, checks it against Android's email pattern
 * and posts it to "app/forgot-password" through the shared Commonclass helper. Tapping send runs
 * validate, a network check, the request and then the loading indicator. The result returns
 * through interfaceAPIPassResponse or interfaceToPassError, which hide the loader and then close
 * the screen or show the message. While the field is edited, spaces are handled by preventSpace
 * and underline spans are removed.
 */
package com.peldavex.asha.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.Patterns;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;

import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.SaveSharedPrefernce;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ForgotPwdActivity extends AppCompatActivity implements getAPIResponseFromCommonClass, View.OnClickListener, TextWatcher {

    public SaveSharedPrefernce objSharedPref;
    AppCompatImageButton imgBackArrow;
    CardView sendMailView;
    private AppCompatEditText editEmailForgot;
    /**
     * Set by validate whenever the field text is non-null, even when it then fails the pattern;
     * onClick reads it only after validate returned true.
     */
    private String email;
    private Commonclass objCommonClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pwd);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        editEmailForgot = findViewById(R.id.edit_txt_email_forgot);
        sendMailView = findViewById(R.id.send_mail_forgot);
        imgBackArrow = findViewById(R.id.img_back_arrow);
        sendMailView.setOnClickListener(this);
        imgBackArrow.setOnClickListener(this);
        editEmailForgot.addTextChangedListener(this);
        // The activity is passed twice, as context and as the getAPIResponseFromCommonClass
        // listener, so connectAPI results come back to the two interface methods below.
        objCommonClass = new Commonclass(this, this);
        objSharedPref = new SaveSharedPrefernce(this);
        if (objCommonClass != null) {
            objCommonClass.statusbarTransparent();
        }
    }

    private boolean validate() {
        if (editEmailForgot.getText() != null) {
            email = editEmailForgot.getText().toString();
            if (!editEmailForgot.getText().toString().isEmpty()) {
                if (editEmailForgot.getText().toString().length() > 0) {
                    if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                        objCommonClass.showToast("Please, enter valid email id");
                    } else {
                        return true;
                    }
                } else {
                    objCommonClass.showToast("Please, enter valid email id");
                }
            } else {
                objCommonClass.showToast("Please, enter valid email id");
            }
        }
        return false;
    }

    @Override
    public void interfaceAPIPassResponse(JSONObject jsonObject, Boolean status, String service_name, Boolean success, Boolean create_flag, String tag) {
        // Only a true status is handled; a false status does nothing here.
        if (status) {
            System.out.println("CHECK FORGOT RESPONSE " + jsonObject);
            objCommonClass.showToast("We have sent you an email, please, check your inbox");
            if (objCommonClass.isLoading()) {
                objCommonClass.hideLoading();
            }
            // Closing the activity after a successful response returns the user to the previous
            // screen.
            finish();
        }
    }

    @Override
    public void interfaceToPassError(String s, String s1) {
        if (objCommonClass.isLoading()) {
            objCommonClass.hideLoading();
        }
        System.out.println("CHECK FORGOT ERROR " + s);
        objCommonClass.showToast(s);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs only while the field has focus, so text set while it is unfocused is not filtered.
        if (editEmailForgot.hasFocus()) {
            objCommonClass.preventSpace(editEmailForgot);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // strip the underline the keyboard adds to composing text
        for (UnderlineSpan u: s.getSpans(0, s.length(), UnderlineSpan.class))
            s.removeSpan(u);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_mail_forgot:
                // The keyboard is hidden before validation, so any toast from validate is not
                // covered by it.
                objCommonClass.hideKeyboard();
                if (validate()) {
                    if (objCommonClass.checkNetworkConnection()) {
                        System.out.println("email"+email);
                        Map<String, Object> params = new HashMap<>();
                        // The request body carries this single "email" key.
                        params.put("email", email);
                        // call API
                        objCommonClass.connectAPI("app/forgot-password", params, "POST", "normal", false,false, "forgotpwd");
                        // The loader is shown right after the request starts, and the isLoading
                        // guard keeps a repeated tap from showing it twice.
                        if (!objCommonClass.isLoading()) {
                            objCommonClass.showLoading();
                        }
                    }
                }
                break;
            case R.id.img_back_arrow:
                // The back arrow closes the screen without sending anything.
                finish();
                break;
        }
    }
}
