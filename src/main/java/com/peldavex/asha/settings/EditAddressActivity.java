/*
 * Lets the user view and edit their postal address. On start it requests the user detail from the
 * server and fills the seven text fields from the "user_detail" JSON cached in shared preferences.
 * When the detail response arrives, it saves that JSON and fills the form again unless a field has
 * already been changed. Saving checks that six fields are non-empty, builds a parameter map and
 * posts it to the address-update endpoint. Both requests go through Commonclass, which answers
 * through interfaceAPIPassResponse or interfaceToPassError, and the shared loader is shown and
 * hidden around them.
 */
package com.peldavex.asha.settings;

import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.SaveSharedPrefernce;
import com.peldavex.asha.login.pojo.UserDetail;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EditAddressActivity extends AppCompatActivity implements getAPIResponseFromCommonClass, View.OnClickListener {
    AppCompatImageView img_back_btn;
    private Commonclass objCommonClass;
    public SaveSharedPrefernce objSharedPref;
    AppCompatTextView txt_title, txt_title2;
    AppCompatButton SaveButton;
    AppCompatEditText Address1_Edittext, Address2_Edittext, Country_Edittext, CountryCode_Edittext, State_Edittext, City_Edittext, Pincode_Edittext;
    private UserDetail userDetail;
    /**
     * Becomes true on the first text change in any of the seven fields after the watcher is
     * attached, and then stays true. It stops the detail response from overwriting what the user
     * typed.
     */
    private boolean addressEdited = false;
    private final TextWatcher editWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
        @Override
        public void afterTextChanged(Editable s) { addressEdited = true; }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // A builder with no options enabled yields a VM policy with no checks, replacing any VM
        // policy set earlier in the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        objCommonClass = new Commonclass(this, this);
        objSharedPref = new SaveSharedPrefernce(this);
        // Views must be bound before setData writes into them, or its setText calls would hit null
        // fields.
        GetIdFromXML();
        setInitial();
        setData();
        // The watcher is attached only after the first fill from the cache, so that fill does not
        // count as a user edit.
        for (AppCompatEditText field : new AppCompatEditText[]{Address1_Edittext, Address2_Edittext, Country_Edittext, CountryCode_Edittext, State_Edittext, City_Edittext, Pincode_Edittext}) {
            field.addTextChangedListener(editWatcher);
        }
    }

    private void setInitial() {
        if (objCommonClass != null) {
            Map<String, Object> params = new HashMap<>();
            // The body is empty, and the reply is handled by the "app/user/detail" case in
            // interfaceAPIPassResponse.
            objCommonClass.connectAPI("app/user/detail", params, "POST", "normal", false, false, "getDetail");
        }
    }

    /**
     * Fills the form from the cached "user_detail" JSON. It runs twice: from onCreate with
     * whatever is cached, and again after the detail response is saved unless the user has
     * already edited a field. A null or empty field
     * leaves its box unchanged, so text already typed is kept. With no cache it only shows the
     * loader, and the detail response hides it.
     */
    private void setData() {
        if (objSharedPref != null) {
            // Parsing assumes the cached JSON has the UserDetail shape. The nested checks below
            // stop at the first null level and leave every field as it is.
            if (objSharedPref.getSavedSharedPrefenceString("user_detail") != null) {
                userDetail = new Gson().fromJson(objSharedPref.getSavedSharedPrefenceString("user_detail"), new TypeToken<UserDetail>() {
                }.getType());
                if (userDetail.getData() != null && userDetail.getData().getUser() != null) {
                    if (userDetail.getData().getUser().getAddress() != null && !userDetail.getData().getUser().getAddress().equals("")) {
                        if (userDetail.getData().getUser().getAddress().getAddrOne() != null && !userDetail.getData().getUser().getAddress().getAddrOne().equals("")) {
                            Address1_Edittext.setText(userDetail.getData().getUser().getAddress().getAddrOne());
                        }
                        if (userDetail.getData().getUser().getAddress().getAddrTwo() != null && !userDetail.getData().getUser().getAddress().getAddrTwo().equals("")) {
                            Address2_Edittext.setText(userDetail.getData().getUser().getAddress().getAddrTwo());
                        }
                        if (userDetail.getData().getUser().getAddress().getCity() != null && !userDetail.getData().getUser().getAddress().getCity().equals("")) {
                            City_Edittext.setText(userDetail.getData().getUser().getAddress().getCity());
                        }
                        if (userDetail.getData().getUser().getAddress().getCountry() != null && !userDetail.getData().getUser().getAddress().getCountry().equals("")) {
                            Country_Edittext.setText(userDetail.getData().getUser().getAddress().getCountry());
                        }
                        if (userDetail.getData().getUser().getAddress().getCountryCode() != null && !userDetail.getData().getUser().getAddress().getCountryCode().equals("")) {
                            CountryCode_Edittext.setText(userDetail.getData().getUser().getAddress().getCountryCode());
                        }
                        if (userDetail.getData().getUser().getAddress().getState() != null && !userDetail.getData().getUser().getAddress().getState().equals("")) {
                            State_Edittext.setText(userDetail.getData().getUser().getAddress().getState());
                        }
                        // The pin code comes from the user object's zip code, not the address
                        // object, but it is read only when an address is present.
                        if (userDetail.getData().getUser().getZipCode() != null && !userDetail.getData().getUser().getZipCode().equals("")) {
                            Pincode_Edittext.setText(userDetail.getData().getUser().getZipCode());
                        }
                    }
                }
            } else {
                showLoading();
            }
        }
    }

    private void GetIdFromXML() {
        SaveButton = findViewById(R.id.SaveButton);
        Address1_Edittext = findViewById(R.id.Address1_Edittext);
        Address2_Edittext = findViewById(R.id.Address2_Edittext);
        City_Edittext = findViewById(R.id.City_Edittext);
        Country_Edittext = findViewById(R.id.Country_Edittext);
        CountryCode_Edittext = findViewById(R.id.CountryCode_Edittext);
        State_Edittext = findViewById(R.id.State_Edittext);
        Pincode_Edittext = findViewById(R.id.Pincode_Edittext);
        img_back_btn = findViewById(R.id.arrow_back);
        img_back_btn.setImageResource(R.drawable.arrow_left);
        txt_title = findViewById(R.id.header);
        txt_title.setVisibility(View.GONE);
        txt_title2 = findViewById(R.id.header1);
        txt_title2.setVisibility(View.VISIBLE);
        txt_title2.setText("Address");
        txt_title.setTextColor(getResources().getColor(R.color.black));
        img_back_btn.setOnClickListener(this);
        SaveButton.setOnClickListener(this);
        // State is forced to upper case and capped at two characters, so typing "kar" leaves "KA".
        State_Edittext.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(2)});
        Country_Edittext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
        City_Edittext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
    }


    @Override
    public void onClick(View v) {
        // Validation must pass before the loader appears. On failure it has already shown its
        // toast, so nothing else happens.
        switch (v.getId()) {
            case R.id.SaveButton:
                if(Validation()) {
                    showLoading();
                    UserDetailUpdate();
                }
                break;
            case R.id.arrow_back:
                finish();
                break;
        }
    }

    /**
     * The cases match the first argument given to connectAPI. A response with PassResponse false
     * falls through without touching the form or the loader.
     */
    @Override
    public void interfaceAPIPassResponse(JSONObject Jsonobj, Boolean PassResponse, String apiCategory, Boolean Counter, Boolean CacheReq, String CacheTag) {
        switch (apiCategory) {
            case "app/user/detail":
                if(PassResponse) {
                    if (objSharedPref != null) {
                        // Saved before setData runs, because setData reads only from preferences
                        // and never from Jsonobj.
                        objSharedPref.saveAStringToSharedPrefernce("user_detail", Jsonobj.toString());
                    }
                    if (!addressEdited) {
                        setData();
                    }
                    hideLoading();
                }
                break;
            case "app/user/update/address":
                if(PassResponse) {
                    try {
                        Jsonobj.getJSONObject("data");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (objCommonClass != null) {
                        hideLoading();
                    }
                    // Requests a fresh user detail after the change, then the activity closes.
                    setInitial();
                    objCommonClass.showToast("Address updated successfully");
                    finish();
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void interfaceToPassError(String Message, String apiCategory) {
        // Every failed request, detail or update, ends here, clearing the loader and showing the
        // message it was given.
        hideLoading();
        objCommonClass.showToast(Message);
    }

    /**
     * Only non-empty fields are added, so an empty box omits its key instead of sending a blank
     * value. After Validation passes, all six user-entered keys are present.
     */
    private void UserDetailUpdate() {
        Map<String, Object> params = new HashMap<>();
        if (Address1_Edittext.getText() != null  && Address1_Edittext.getText().toString().length() > 0){
            params.put("addrOne", Address1_Edittext.getText().toString());
        }
        if (Address2_Edittext.getText() != null  && Address2_Edittext.getText().toString().length() > 0){
            params.put("addrTwo", Address2_Edittext.getText().toString());
        }
        if (City_Edittext != null  && City_Edittext.getText().toString().length() > 0){
            params.put("city", City_Edittext.getText().toString());
        }
        if (Country_Edittext.getText() != null  && Country_Edittext.getText().toString().length() > 0){
            params.put("country", Country_Edittext.getText().toString());
        }
        // Country code is always sent as "IN". The text in CountryCode_Edittext is never read
        // here.
        params.put("countryCode", "IN");
        if (State_Edittext.getText() != null  && State_Edittext.getText().toString().length() > 0){
            // Upper-cased before sending, matching the AllCaps filter on the field.
            params.put("state", State_Edittext.getText().toString().toUpperCase());
        }
        if (Pincode_Edittext.getText() != null  && Pincode_Edittext.getText().toString().length() > 0){
            params.put("postalCode", Pincode_Edittext.getText().toString());
        }
        // onClick has already called this. The isLoading check in showLoading keeps the loader
        // from being shown a second time.
        showLoading();
        objCommonClass.connectAPI("app/user/update/address", params, "POST", "normal", false, false, "update");
    }

    /**
     * Guarded by isLoading, so calls from several paths do not stack loaders.
     */
    private void showLoading() {
        if (objCommonClass.isLoading() == false) {
            objCommonClass.showLoading();
        }
    }

    /**
     * Skips the hide when no loader is up, so error and success paths can both call it freely.
     */
    private void hideLoading() {
        if (objCommonClass.isLoading() == true) {
            objCommonClass.hideLoading();
        }
    }

    /**
     * Checks the fields in form order and stops at the first empty one, showing its toast. For
     * example, Address1 "12 Main St" with Address2 empty shows "Please enter the address" and
     * returns false. Both address lines share that message.
     */
    private boolean Validation() {
        if(Address1_Edittext.getText() != null && !Address1_Edittext.getText().toString().equals("") && Address1_Edittext.getText().toString().length() > 0){
            if(Address2_Edittext.getText() != null && !Address2_Edittext.getText().toString().equals("") && Address2_Edittext.getText().toString().length() > 0){
                if(City_Edittext.getText() != null && !City_Edittext.getText().toString().equals("") && City_Edittext.getText().toString().length() > 0){
                    if(Country_Edittext.getText() != null && !Country_Edittext.getText().toString().equals("") && Country_Edittext.getText().toString().length() > 0){
                        if(State_Edittext.getText() != null && !State_Edittext.getText().toString().equals("") && State_Edittext.getText().toString().length() > 0){
                            if(Pincode_Edittext.getText() != null && !Pincode_Edittext.getText().toString().equals("") && Pincode_Edittext.getText().toString().length() > 0){
                                return true;
                            }else{
                                objCommonClass.showToast("Please enter the Pin code");
                            }
                        }else{
                            objCommonClass.showToast("Please enter the State code");
                        }
                    }else{
                        objCommonClass.showToast("Please enter the County");
                    }
                }else{
                    objCommonClass.showToast("Please enter the City");
                }
            }else{
                objCommonClass.showToast("Please enter the address");
            }
        }else{
            objCommonClass.showToast("Please enter the address");
        }
        return false;
    }
}
