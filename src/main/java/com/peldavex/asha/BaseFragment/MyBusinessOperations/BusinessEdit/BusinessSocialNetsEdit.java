/*
 * Activity for editing a business's social-network links and WhatsApp number. onCreate reads the
 * company id and a SocialNetsPracel from the launching intent, fills the fields from it through
 * setData, and labels the WhatsApp prefix with the calling code of the SIM's country. Save runs
 * validate and then callSocialNetEditApi, which posts a SocialNetsInput through Commonclass.
 * Commonclass then calls back interfaceAPIPassResponse or interfaceToPassError. On success the
 * field values go back to the caller as a SocialNetsPracel with RESULT_OK, and a country picked in
 * SignupCountryList (request code 22) replaces the prefix label.
 */
package com.peldavex.asha.BaseFragment.MyBusinessOperations.BusinessEdit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.login.SignupCountryList;
import com.peldavex.asha.shops.pojo.SocialNets;
import com.peldavex.asha.shops.pojo.SocialNetsInput;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BusinessSocialNetsEdit extends AppCompatActivity implements getAPIResponseFromCommonClass, View.OnClickListener {

    private String mBusinessId;
    private Commonclass commonclass;

    private ImageButton back_arrow;
    private AppCompatEditText facebook_etv,twitter_etv,instagram_etv,youtube_etv,whatsapp_etv;
    private Button saveBtn;
    /**
     * Pre-edit values from the intent, or null when none were passed, in which case setData leaves
     * every field empty.
     */
    private SocialNetsPracel socialNets;
    private Gson        gson;

    //**Phone Number Extension
    private AppCompatTextView       txt_base_phoneno;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_social_nets_edit);

        commonclass = new Commonclass(this, BusinessSocialNetsEdit.this);
        commonclass.statusbarForWhiteScreen();
        gson = new GsonBuilder().create();

        back_arrow = findViewById(R.id.IdBusinessSocialNetsEditBackIcon);
        saveBtn     = findViewById(R.id.IdBusSocialNetsSaveBtn);
        facebook_etv = findViewById(R.id.IdBusSocicalNetsFacebookValueEtxt);
        twitter_etv = findViewById(R.id.IdBusSocialNetsTwitterEditValueEtxt);
        instagram_etv = findViewById(R.id.IdBusSocialNetsInstagramValueEtxt);
        youtube_etv = findViewById(R.id.IdBusSocialNetsYoutubeEditValueEtxt);
        whatsapp_etv = findViewById(R.id.IdBusSocialNetsWhatsappEditValueEtxt);
        txt_base_phoneno            = findViewById(R.id.IdMyBusinessWhatsUpBaseNoTv);

       // getSimCountryIso gives a lower-case region such as "in", which is upper-cased for
       // libphonenumber. "IN" yields 91 and so the label "+91", while an unknown or empty region
       // yields 0.
       TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        String countrycode = String.valueOf(PhoneNumberUtil.getInstance().getCountryCodeForRegion(tm.getSimCountryIso().toUpperCase()));
        if(countrycode.equals("0"))
            countrycode = "Ext";
        // The plus is prepended to a known calling code only, so an unknown region shows as
        // plain "Ext".
        if(!countrycode.equals("Ext"))
            countrycode = "+"+countrycode;
        txt_base_phoneno.setText(countrycode);
        txt_base_phoneno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BusinessSocialNetsEdit.this, SignupCountryList.class);
                // Request code 22 is the one onActivityResult matches to take the picked calling
                // code.
                startActivityForResult(intent, 22);
            }
        });

        // Without these extras mBusinessId and socialNets stay null, so the form starts empty and
        // the request carries a null company id.
        if(getIntent() != null){
            mBusinessId     = getIntent().getStringExtra("companyId");
            socialNets  = getIntent().getParcelableExtra("socialnets");

        }

        // Must run after the views are found and socialNets is read, since it writes straight into
        // those fields.
        setData();
        back_arrow.setOnClickListener(this);
        saveBtn.setOnClickListener(this);

    }

    /**
     * Returns false only when the Facebook, Twitter, Instagram and YouTube fields are all empty;
     * the WhatsApp field is not checked, so a form with only a number is rejected. Length is taken
     * without trimming, so a field holding just " " counts as filled.
     */
    private boolean validate(){
        boolean valid = true;
        if(facebook_etv != null && facebook_etv.getText().toString().length() == 0){
            if(twitter_etv != null && twitter_etv.getText().toString().length() == 0) {
                if(instagram_etv != null && instagram_etv.getText().toString().length() == 0){
                    if(youtube_etv != null && youtube_etv.getText().toString().length() == 0){
                        valid = false;
                    }
                }
            }
        }
        return valid;
    }



    /**
     * Copies five of the parcel's seven values into the fields; frsq and gp have no field here.
     */
    private void setData() {
        if(socialNets != null){
            facebook_etv.setText(socialNets.getFb());
            twitter_etv.setText(socialNets.getTw());
            instagram_etv.setText(socialNets.getInst());
            youtube_etv.setText(socialNets.getYt());
            whatsapp_etv.setText(socialNets.getWa());
        }
    }

    /**
     * Builds the request from the trimmed field values. The loading indicator shown here is hidden
     * in whichever callback Commonclass invokes.
     */
    private void callSocialNetEditApi() {
        Map<String, String> headers = new HashMap<>();
        Map<String, String> params = new HashMap<>();

        SocialNetsInput socialNetInputPojoStuff = new  SocialNetsInput();
        socialNetInputPojoStuff.setCompanyId(mBusinessId);
        SocialNets socialNet = new SocialNets();
        socialNet.setFb(facebook_etv.getText().toString().trim());
        socialNet.setTw(twitter_etv.getText().toString().trim());
        socialNet.setInst(instagram_etv.getText().toString().trim());
        socialNet.setYt(youtube_etv.getText().toString().trim());
        // The calling code label is prepended unless the number already contains a plus anywhere,
        // e.g. "98765" with "+44" -> "+4498765". With the label "Ext" only a plus is prepended, and
        // an empty field becomes "+".
        String callingCode = txt_base_phoneno.getText().toString().startsWith("+") && whatsapp_etv.getText().toString().trim().length() > 0 ? txt_base_phoneno.getText().toString() : "+";
        String whatsAppNo = (whatsapp_etv.getText().toString().trim().contains("+"))? whatsapp_etv.getText().toString().trim() : callingCode+whatsapp_etv.getText().toString().trim();
        socialNet.setWa(whatsAppNo);
        // Foursquare and the other unused network are always sent as empty strings, whatever the
        // parcel held.
        socialNet.setFrsq("");
        socialNet.setGp("");
        socialNetInputPojoStuff.setSocialNets(socialNet);

        commonclass.showLoading();
        // The path doubles as the tag that the response handler matches through apiName.
        commonclass.connectAPIForSocial("app/business/edit/socialNets", socialNetInputPojoStuff, "POST", "normal", false, false, "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 22 that carries a non-null "phoneExt" changes the
        // label. Cancelling the picker keeps the SIM-based or earlier label.
        if (requestCode == 22) {
            if (resultCode == RESULT_OK) {
                if (data != null && data.getExtras()!=null  && data.getExtras().getString("phoneExt")!=null){
                    txt_base_phoneno.setText(data.getExtras().getString("phoneExt"));
                }
            }
        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }

    /**
     * Back finishes without calling setResult, so the caller gets RESULT_CANCELED and no data.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.IdBusinessSocialNetsEditBackIcon: {
                finish();
                break;
            }

            case R.id.IdBusSocialNetsSaveBtn :{
                if(validate()){
                    callSocialNetEditApi();
                }else{
                    // Shown when validate finds all four link fields empty; no request is sent.
                    Toast.makeText(this, "At least one file need to be filled", Toast.LENGTH_SHORT).show();
                }

                break;
            }

            default: {
                break;
            }
        }
    }

    /**
     * Any response tagged with the edit path is treated as finished. The result is only logged,
     * and the values returned are the ones in the fields, not the server's.
     */
    @Override
    public void interfaceAPIPassResponse(JSONObject result, Boolean successcode, String apiName, Boolean jsonobjectstatus, Boolean jsonArraystatus, String isEncrypted) {
        if (commonclass.isLoading())
            commonclass.hideLoading();
                if(apiName.equals("app/business/edit/socialNets")){
                    Log.d("**SocialNet_Edit", result.toString());
                    Intent intent = new Intent();
                    SocialNetsPracel pracelData = new SocialNetsPracel();
                    if(facebook_etv.getText().toString() != null){
                        pracelData.setFb(facebook_etv.getText().toString().trim());
                    }
                    if(twitter_etv.getText().toString().trim() != null){
                        pracelData.setTw(twitter_etv.getText().toString().trim());
                    }
                    if(youtube_etv.getText().toString().trim() != null){
                        pracelData.setYt(youtube_etv.getText().toString().trim());
                    }
                    if(instagram_etv.getText().toString() != null){
                        pracelData.setInst(instagram_etv.getText().toString().trim());
                    }
                    // The WhatsApp value goes back as typed, without the prefix added to the
                    // request. With a "+44" label and "98765" typed, the server gets "+4498765"
                    // while the caller gets "98765", and a field holding exactly "+" leaves wa
                    // null.
                    if(whatsapp_etv.getText().toString() != null){
                        if(!whatsapp_etv.getText().toString().equals("+"))
                        pracelData.setWa(whatsapp_etv.getText().toString().trim());
                    }

                    // Callers read this with the key "socialNets" (capital N), not the
                    // "socialnets" key used for the incoming extra.
                    intent.putExtra("socialNets" , pracelData);
                    setResult(RESULT_OK, intent);
                    finish();
                }
    }

    /**
     * Only logs and hides the loading indicator; the activity stays open with its fields intact,
     * so Save can be tapped again.
     */
    @Override
    public void interfaceToPassError(String errorMsg, String apiName) {
        Log.d("ERROR" , apiName +" "+errorMsg);
        if (commonclass.isLoading())
        commonclass.hideLoading();
    }
}
