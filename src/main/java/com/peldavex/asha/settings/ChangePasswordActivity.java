/*
 * Screen for changing the password, with fields for the current password, the new password and its
 * confirmation. Each field has an eye button that reveals or masks its text. Save runs validate
 * first. Only if it passes does the screen hide the keyboard, pass both passwords through
 * Commonclass's generateHashWithHmac256 and post them with locale and time zone values.
 * Commonclass reports back through getAPIResponseFromCommonClass: an error shows a toast and
 * clears the spinner, and a true success flag closes the screen. One text watcher on all three
 * fields also calls preventSpace and strips underline spans while typing.
 */
package com.peldavex.asha.settings;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Class to provide change password interface and save it
 */

public class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener, getAPIResponseFromCommonClass, TextWatcher {
    private AppCompatEditText oldPwd, newPwd, confPwd;
    /**
     * Each flag is true while its field is treated as masked and flips after every eye tap. They
     * start true, so the first tap reveals.
     */
    private boolean isHideOldPwd = true, isHideNewPwd = true, isHideConfPwd = true;
    private AppCompatImageButton eyeOldPsw,eyeNewPsw,eyeConfPwd,goBack;
    /**
     * Helper for toasts, the spinner, hashing and the API call. onCreate creates it with this
     * activity as both constructor arguments, so it must exist before any listener fires.
     */
    private Commonclass objCommon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_change_password);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        objCommon = new Commonclass(this, this);
        objCommon.statusbarForWhiteScreen();
        eyeOldPsw = findViewById(R.id.img_eye_pwd_old);
        eyeNewPsw = findViewById(R.id.img_eye_pwd_new);
        eyeConfPwd = findViewById(R.id.img_eye_conf_pwd);
        oldPwd = findViewById(R.id.edit_txt_password_old);
        newPwd = findViewById(R.id.edit_txt_password_new);
        confPwd = findViewById(R.id.edit_txt_conf_pwd);
        RelativeLayout saveBtn = findViewById(R.id.save_layout);
        // This activity is the single click listener for all four buttons, and onClick tells them
        // apart by view id.
        eyeOldPsw.setOnClickListener(this);
        eyeNewPsw.setOnClickListener(this);
        eyeConfPwd.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        // One watcher serves all three fields, so onTextChanged uses focus to find the field being
        // edited.
        oldPwd.addTextChangedListener(this);
        newPwd.addTextChangedListener(this);
        confPwd.addTextChangedListener(this);
        findViewById(R.id.arrow_back).setOnClickListener(backButton -> {
            finish();
        });

        // header view
        AppCompatTextView header = findViewById(R.id.header);
        header.setText(R.string.str_change_pass_title);
        header.setTextColor(getResources().getColor(R.color.black));
    }

    @Override
    public void onClick(View view) {
        // Each eye case passes the current flag to viewHidePwd and then inverts it. For example,
        // the first tap on the old field passes true, shows plain text and sets isHideOldPwd to
        // false.
        switch (view.getId()) {
            case R.id.img_eye_pwd_old:
                if (isHideOldPwd) {
                    viewHidePwd(oldPwd,eyeOldPsw,isHideOldPwd);
                    isHideOldPwd = false;
                } else {
                    viewHidePwd(oldPwd,eyeOldPsw,isHideOldPwd);
                    isHideOldPwd = true;
                }
                break;

            case R.id.img_eye_pwd_new:
                if (isHideNewPwd) {
                    viewHidePwd(newPwd,eyeNewPsw,isHideNewPwd);
                    isHideNewPwd = false;
                } else {
                    viewHidePwd(newPwd,eyeNewPsw,isHideNewPwd);
                    isHideNewPwd = true;
                }
                break;
            case R.id.img_eye_conf_pwd:
                if (isHideConfPwd) {
                    viewHidePwd(confPwd,eyeConfPwd,isHideConfPwd);
                    isHideConfPwd = false;
                } else {
                    viewHidePwd(confPwd,eyeConfPwd,isHideConfPwd);
                    isHideConfPwd = true;
                }
                break;
            // validate has already shown a toast for the first rule that failed, so a failed check
            // just does nothing more here.
            case R.id.save_layout:
                if(validate()){
                    objCommon.hideKeyboard();
                    saveChanges();
                }
                break;
        }
    }

    /*toggle between hide/show password*/
    private void viewHidePwd(AppCompatEditText pwd, AppCompatImageButton eyePwd,boolean flag) {
        // A true flag means the field is masked now, so the characters are revealed and the
        // open-eye icon is set.
        if (flag) {
            pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // Puts the cursor after the last character once the transformation is swapped;
            // requireNonNull throws if the field has no text object.
            pwd.setSelection(Objects.requireNonNull(pwd.getText()).length());
            eyePwd.setImageResource(R.drawable.see_password);
        } else {
            pwd.setTransformationMethod(new PasswordTransformationMethod());
            pwd.setSelection(Objects.requireNonNull(pwd.getText()).length());
            eyePwd.setImageResource(R.drawable.eye_off);
        }
    }

    private boolean validate() {
        // The checks stop at the first failure and show one toast. Old must be non-empty with no
        // spaces; new must be non-empty, have no spaces and be over 3 characters; confirm must be
        // non-empty, have no spaces and equal new. With old "abc", new "abc1" and confirm "abc2",
        // only the final comparison fails, so the mismatch toast shows.
        if(oldPwd.getText() != null){
            if(!oldPwd.getText().toString().isEmpty()){
                if(!oldPwd.getText().toString().contains(" ")){
                    if(newPwd.getText() != null){
                        if(!newPwd.getText().toString().isEmpty()){
                            if(!newPwd.getText().toString().contains(" ")){
                                // Greater than 3 means at least four characters, so "abc" gets the
                                // minimum-length toast.
                                if(newPwd.getText().toString().length()  > 3){
                                    if(confPwd.getText() != null){
                                        if(!confPwd.getText().toString().isEmpty()){
                                            if(!confPwd.getText().toString().contains(" ")){
                                                if(confPwd.getText() != null){
                                                    if(newPwd.getText().toString().equals(confPwd.getText().toString())){
                                                        return true;
                                                    }else {
                                                        objCommon.showToast("New password and confirm new password must be same.");
                                                    }
                                                }else {
                                                    objCommon.showToast("New password and confirm new password must be same.");
                                                }
                                            }else {
                                                objCommon.showToast("Please enter confirm new password.");
                                            }
                                        }else {
                                            objCommon.showToast("Please enter confirm new password.");
                                        }
                                    }else {
                                        objCommon.showToast("Please enter confirm new password.");
                                    }
                                }else {
                                    objCommon.showToast("Password must have minimum 4 characters.");
                                }
                            }else {
                                objCommon.showToast("Please enter new password.");
                            }
                        }else {
                            objCommon.showToast("Please enter new password.");
                        }
                    }else {
                        objCommon.showToast("Please enter new password.");
                    }
                }else {
                    objCommon.showToast("Please enter old password.");
                }
            }else {
                objCommon.showToast("Please enter old password.");
            }
        }else {
            objCommon.showToast("Please enter old password.");
        }
        // Every failing branch ends here after its toast.
        return false;
    }

    /*hash the old and new passwords and send them to the server*/
    private void saveChanges() {
        // Both passwords go into the request as generateHashWithHmac256 output, keyed with the
        // SecretKey string resource.
        if (oldPwd.getText() != null && newPwd.getText() != null){
            String oldpass = oldPwd.getText().toString();
            String newpass = newPwd.getText().toString();
            Map<String, Object> map = new HashMap<>();
            map.put("currentPassword",objCommon.generateHashWithHmac256(oldpass,getResources().getString(R.string.SecretKey)));
            map.put("newPassword",objCommon.generateHashWithHmac256(newpass,getResources().getString(R.string.SecretKey)));
            map.put("country_code",objCommon.getIsoCountryCodelocale());
            map.put("timezone",objCommon.getTimeZone());
            // The spinner shows before the request; interfaceToPassError or a true success flag
            // hides it again.
            showLoading();
            objCommon.connectAPI("app/change/password", map, "POST", "normal", false, false, "change_password");
        }
    }

    /*API error response*/
    @Override
    public void interfaceToPassError(String error, String serviceName) {
        // Shows the request's error text and clears the spinner so the form can be used again.
        objCommon.showToast(error);
        hideLoading();
    }

    /*API success response*/
    @Override
    public void interfaceAPIPassResponse(JSONObject jsonObject, Boolean flag, String message, Boolean flagEmpty, Boolean pagination, String flagResponse) {
        // Only a true flag is handled: a toast shows, the spinner hides and finish returns the
        // user to the previous screen.
        if (flag) {
            objCommon.showToast("password changed successfully");
            hideLoading();
            finish();
        }
    }

    private void showLoading() {
        // These guards keep a second spinner from opening and skip hiding one that is not shown.
        if (!objCommon.isLoading()) {
            objCommon.showLoading();
        }
    }

    private void hideLoading() {
        if (objCommon.isLoading()) {
            objCommon.hideLoading();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int i, int i1) {
        // Only one view holds focus at a time, so at most one preventSpace call runs for each
        // change.
        if (oldPwd.hasFocus()) {
            objCommon.preventSpace(oldPwd);
        }

        if (newPwd.hasFocus()) {
            objCommon.preventSpace(newPwd);
        }
        if (confPwd.hasFocus()) {
            objCommon.preventSpace(confPwd);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Removes every UnderlineSpan across the whole text after each edit, so no underlined runs
        // stay in the fields.
        Object[] spans = editable.getSpans(0, editable.length(), UnderlineSpan.class);
        for (Object span : spans) {
            editable.removeSpan(span);
        }
    }
}
