/*
 * Lets the user edit a business's address, website, email and phone, then posts them to the
 * server. onCreate reads the company id and a ContactInfoParcel from the launch intent and fills
 * the fields and an AddressParcel from it. The address is replaced through
 * AddressSuggestionActivity (request 401), which returns a new AddressParcel with coordinates. The
 * class also holds TextWatcher and suggestion-click handlers that query place autocomplete through
 * commonclass and show matches in a list. Saving, by button or the phone field's Done key, checks
 * the address and a 10-digit phone and posts them. On success it writes the screen values back
 * into the launch parcel and returns it.
 */
package com.peldavex.asha.BaseFragment.MyBusinessOperations.BusinessEdit;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.GpsLocation.locationserialize.Prediction;
import com.peldavex.asha.R;
import com.peldavex.asha.SearchNameInterface;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.locationsearch.AddressSuggestionActivity;
import com.peldavex.asha.locationsearch.adapters.SearchCityAdapter;
import com.peldavex.asha.locationsearch.pojo.AddressParcel;
import com.peldavex.asha.locationsearch.pojo.Pad;
import com.peldavex.asha.locationsearch.pojo.RecomandPojo;
import com.peldavex.asha.shops.pojo.Address;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class BusinessContactEdit extends AppCompatActivity implements getAPIResponseFromCommonClass, TextWatcher , SearchNameInterface, View.OnClickListener {
    AppCompatTextView address_tv;
    private CardView address_cardView,website_cardView,email_cardView,phone_cardView;
    private AppCompatEditText website_etv,email_etv,phone_etv;
    private Button saveButton;
    private Commonclass commonclass;
    private ContactInfoParcel contactInfoParcel;
    private String mCompanyId;
    private String placeId;
    SearchCityAdapter searchNameAdapter;
    private String searchText;
    /**
     * Marks a text change that afterTextChanged has not handled yet.
     */
    private boolean isTouched;
    private RecyclerView rclye_addressSuggestion;
    /**
     * Address sent on save as JSON. It is set from the launch parcel or from an address pick.
     */
    private AddressParcel objAddressParcel;
    private Gson gson;
    /**
     * Marks that the address text came from a picked suggestion rather than typing.
     */
    private boolean isAddressSelected = false;
    private ImageButton back_arrow;
    private Address objAddress ;
    /**
     * Coordinates sent on save. They stay null until a launch parcel or a picked address provides
     * them.
     */
    private Double mLangtute,mLatitude;

    public BusinessContactEdit() {
    }

    /**
     * Passes a layout id to the AppCompatActivity constructor. onCreate still sets its own layout.
     */
    public BusinessContactEdit(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_contact_edit);
        commonclass = new Commonclass(this, this);
        commonclass.statusbarForWhiteScreen();

        address_tv = findViewById(R.id.IdBusAddressValueEtxt);

        address_cardView = findViewById(R.id.IdBusAddressEditCardView);

        website_etv = findViewById(R.id.IdBusWebSiteEditValueEtxt);
        // Each editor listener returns false, so the keyboard's default handling still runs after
        // the focus moves.
        website_etv.setOnEditorActionListener((v, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_NEXT){
                email_etv.requestFocus();
            }
            return false;
        });

        email_etv = findViewById(R.id.IdBusEmailValueEtxt);
        email_etv.setOnEditorActionListener((v, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_NEXT){
                phone_etv.requestFocus();
            }
            return false;
        });

        phone_etv = findViewById(R.id.IdBusPhoneEditValueEtxt);
        phone_etv.setOnEditorActionListener((v, actionId, event) -> {
            // Done on the phone field saves the same way the save button does.
            if(actionId == EditorInfo.IME_ACTION_DONE){
                callContactEditSaveAPI();

            }
            return false;
        });
        rclye_addressSuggestion = findViewById(R.id.IdBusineessEditAddreedReyCV);
        saveButton = findViewById(R.id.IdBusContactSaveBtn);

        address_tv.setOnClickListener(this);
        address_cardView.setOnClickListener(this);
        // The suggestion list is shown only by setadapter and hidden again on short text or when a
        // suggestion is picked.
        searchNameAdapter = new SearchCityAdapter(this, "");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rclye_addressSuggestion.setLayoutManager(layoutManager);
        rclye_addressSuggestion.setAdapter(searchNameAdapter);

        gson = new GsonBuilder()
                .create();

        back_arrow = findViewById(R.id.IdBusinessContactEditBackIcon);

        if(getIntent()!=null){
            mCompanyId=getIntent().getStringExtra("companyId");
            contactInfoParcel = getIntent().getParcelableExtra("contactInfo");
        }

        // Called even when the intent has no parcel. setData then leaves every field, the address
        // parcel and the coordinates unset.
        setData(contactInfoParcel);

        saveButton.setOnClickListener(this);

        back_arrow.setOnClickListener(this);

    }

    /**
     * Builds the AddressParcel sent on save from the launch values, with both address lines empty.
     * Its coordinates are the ones sent unless an address is picked later.
     */
    private void setData(ContactInfoParcel contactInfoParcel) {
        if(contactInfoParcel!=null){
            objAddressParcel = new AddressParcel();
            objAddressParcel.setFullAddress(contactInfoParcel.getAddress());
            objAddressParcel.setLongtitude(contactInfoParcel.getLongitude());
            objAddressParcel.setLatitude(contactInfoParcel.getLatitude());
            objAddressParcel.setAddOne("");
            objAddressParcel.setAddTwo("");

            mLangtute = contactInfoParcel.getLongitude();
            mLatitude = contactInfoParcel.getLatitude();

            address_tv.setText(contactInfoParcel.getAddress());
            website_etv.setText(contactInfoParcel.getWebsite());
            email_etv.setText(contactInfoParcel.getEmail());
            phone_etv.setText(contactInfoParcel.getPhone());
        }

    }

    /**
     * Any text change marks the field as touched and the text as no longer a picked suggestion.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        isTouched = true;
        isAddressSelected = false;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs only for a touched field whose text is not a picked suggestion, and clears the
        // touched mark so each change is handled once. Text of three or more characters queries
        // street autocomplete: "Mai" triggers a query, while "Ma" hides the list. Empty text hides
        // the list too.
        if(isTouched && !isAddressSelected) {
            isTouched = false;
            searchText = s.toString();
            if (searchText.length() == 0) {
                isTouched = false;
                rclye_addressSuggestion.setVisibility(View.GONE);
            }
            if(searchText.length() > 2) {
                commonclass.callplace_autocomplete(searchText,"all","street");
            }
            else {
                if(rclye_addressSuggestion.getVisibility() == View.VISIBLE){
                    rclye_addressSuggestion.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {



    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){

            case R.id.IdBusAddressValueEtxt:
            case R.id.IdBusAddressEditCardView:

                Intent intent = new Intent(this, AddressSuggestionActivity.class);
                intent.putExtra("isFrom", "BusinessCreation");
                // The result comes back to onActivityResult under this code with the picked
                // AddressParcel.
                startActivityForResult(intent, ADDRESS_REQ_CODE);

                break;

            case R.id.IdBusContactSaveBtn:

                callContactEditSaveAPI();
                break;

            case R.id.IdBusinessContactEditBackIcon:

                finish();
                break;
        }
    }


    /**
     * Request code for the address picker, matched in onActivityResult.
     */
    public final int ADDRESS_REQ_CODE = 401;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK) {
            if(requestCode == ADDRESS_REQ_CODE) {
                objAddressParcel = data.getParcelableExtra("objAddressParcel");
                // The text and coordinates change only when a parcel came back. Otherwise the
                // launch or earlier values stay.
                if(objAddressParcel!=null){
                    address_tv.setText(objAddressParcel.getFullAddress());
                    mLatitude = objAddressParcel.getLatitude();
                    mLangtute = objAddressParcel.getLongtitude();
                }
            }
        }
    }

    /**
     * Builds the request only after validation passes. The loader shown here is hidden when the
     * answer or an error arrives.
     */
    private void callContactEditSaveAPI() {
        if(validateContactFields()){
            Map<String, Object> params = new HashMap<>();

            params.put("companyId", mCompanyId);
            params.put("email", email_etv.getText().toString());
            params.put("phoneNo", phone_etv.getText().toString());
            params.put("website", website_etv.getText().toString());
            // The address is sent as a JSON string of objAddressParcel. Latitude and longitude
            // are the picked address's, else the ones passed in at launch.
            params.put("address", gson.toJson(objAddressParcel));
            params.put("latitude", mLatitude);
            params.put("longitude", mLangtute);

            commonclass.showLoading();
            commonclass.connectAPI("app/business/edit/contactInfo", params, "POST", "normal", false, false, "");
        }
    }

    /**
     * The address must be non-empty before the phone is checked, and each failure shows its own
     * toast. Website and email are not checked.
     */
    private boolean validateContactFields() {

        if(address_tv.getText().length()>0){

            if(validatPhone(phone_etv.getText().toString()))
            {
                return true;
            }else{
                Toast.makeText(this,"Enter valid 10 digit phone number only",Toast.LENGTH_SHORT).show();
                return false;
            }

        }else{
            Toast.makeText(this,"Select address",Toast.LENGTH_SHORT).show();
            return false;
        }
    }


    /**
     * find() takes the first run of ten digits, and that match must equal the whole input.
     * "9876543210" passes. "98765432101" finds "9876543210", which differs from the input, so it
     * fails. "987-654-3210" and "" contain no such run and also fail.
     */
    private boolean validatPhone(String phoneNumber){
        Pattern p = Pattern.compile("[0-9]{10}");
        Matcher m = p.matcher(phoneNumber);
        return m.find() && m.group().equals(phoneNumber);
    }

    /**
     * Copies the predictions, raises the list above other views, shows it and hands the copy to
     * the adapter.
     */
    private void setadapter(List<Prediction> locList) {
        ArrayList<Prediction> list = new ArrayList<Prediction>(locList);
        rclye_addressSuggestion.bringToFront();
        rclye_addressSuggestion.setVisibility(View.VISIBLE);
        rclye_addressSuggestion.setAdapter(searchNameAdapter);
        rclye_addressSuggestion.setHasFixedSize(false);
        searchNameAdapter.passloclist(list);
    }


    @Override
    public void interfaceAPIPassResponse(JSONObject jsoninter, Boolean status, String functionName, Boolean isNewRegOnDev, Boolean isServerRegenrated, String authkey) {

        // The loader is hidden for every answer, whatever its endpoint. Only the contactInfo
        // answer is acted on, and a false status just leaves the screen open.
        if (commonclass.isLoading()) {
            commonclass.hideLoading();
        }

        if(functionName.equals("app/business/edit/contactInfo")) {
            if (status) {
                Intent intent = new Intent();
                // The launch parcel is updated in place with the screen values and returned under
                // "editedContactInfo". Its coordinates are the picked address's, else the launch values.
                contactInfoParcel.setAddress(address_tv.getText().toString());
                contactInfoParcel.setEmail(email_etv.getText().toString());
                contactInfoParcel.setWebsite(website_etv.getText().toString());
                contactInfoParcel.setPhone(phone_etv.getText().toString());
                contactInfoParcel.setLatitude(mLatitude);
                contactInfoParcel.setLongitude(mLangtute);
                intent.putExtra("editedContactInfo", contactInfoParcel);
                setResult(RESULT_OK,intent);
                finish();
            }
        }
    }

    @Override
    public void interfaceToPassError(String errorMessage, String taggedFn) {
        if (commonclass.isLoading()) {
            commonclass.hideLoading();
        }
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void searchNameListClick(int pos, List<Prediction> data) {
        isTouched = true;
        isAddressSelected = true;
        address_tv.setText(data.get(pos).getDescription());
        placeId = data.get(pos).getPlaceId();
        commonclass.showLoading();
        commonclass.getPlaceId(placeId);
        rclye_addressSuggestion.setVisibility(View.GONE);
    }

    @Override
    public void searchNameMyLocation(int pos, List<Pad> data) {

    }

    @Override
    public void searchRecClick(int pos, List<RecomandPojo> data, String getdataeo) {

    }
}
