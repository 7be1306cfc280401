package com.peldavex.asha.BaseFragment.MyBusinessOperations;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.BaseFragment.MyBusinessOperations.BusinessEdit.BusinessBasicInfoEdit;
import com.peldavex.asha.BusinessSearch.BusinessInfoFragment;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Profile of a business ("businessId"): its name and type above the business's info tab. For one
 * of the user's own businesses ("isMyBusiness") the name and type are editable through
 * BusinessBasicInfoEdit and the info tab is in edit mode (contact, about, hours, social links);
 * the edited name and type go back to the caller as the result.
 */
public class MyBusinessProfileActivity extends AppCompatActivity implements getAPIResponseFromCommonClass {
    private static final int BASIC_INFO_REQ_CODE = 1;
    private Commonclass commonclass;
    private String businessId, storeType = "", storeSubType = "";
    private TextView nameTxt, typeTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_business_profile);
        commonclass = new Commonclass(this, this);
        businessId = getIntent().getStringExtra("businessId");
        boolean isMyBusiness = getIntent().getBooleanExtra("isMyBusiness", false);
        nameTxt = findViewById(R.id.IdMyBusinessProfileNameTxt);
        typeTxt = findViewById(R.id.IdMyBusinessProfileTypeTxt);
        findViewById(R.id.IdMyBusinessProfileBackIcon).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.IdMyBusinessProfileEditTxt).setVisibility(isMyBusiness ? View.VISIBLE : View.GONE);
        findViewById(R.id.IdMyBusinessProfileEditTxt).setOnClickListener(v -> {
            Intent intent = new Intent(this, BusinessBasicInfoEdit.class);
            intent.putExtra("companyId", businessId);
            intent.putExtra("businessName", nameTxt.getText().toString());
            intent.putExtra("businessType", storeType);
            intent.putExtra("business_sub_type", storeSubType);
            startActivityForResult(intent, BASIC_INFO_REQ_CODE);
        });
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.IdMyBusinessProfileInfoContainer, BusinessInfoFragment.newInstance(businessId, "own", isMyBusiness))
                    .commit();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("companyId", businessId);
        params.put("companyType", "own");
        commonclass.connectAPI("app/store/detail", params, "POST", "normal", false, false, "");
    }

    @Override
    public void interfaceAPIPassResponse(JSONObject response, Boolean isSuccess, String apiName, Boolean recall, Boolean avoidDuplicates, String key) {
        if (apiName.equals("app/store/detail") && isSuccess && response != null) {
            JSONObject data = response.optJSONObject("data");
            if (data != null) {
                nameTxt.setText(data.optString("companyName"));
                storeType = data.optString("storeType");
                typeTxt.setText(storeType);
                JSONArray subTypes = data.optJSONArray("storeSubType");
                storeSubType = subTypes != null ? subTypes.optString(0) : data.optString("storeSubType");
            }
        }
    }

    @Override
    public void interfaceToPassError(String error, String apiName) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BASIC_INFO_REQ_CODE && resultCode == RESULT_OK && data != null) {
            nameTxt.setText(data.getStringExtra("editedBusinessName"));
            storeType = data.getStringExtra("editedBusinessType");
            storeSubType = data.getStringExtra("editedBusinessSubType");
            typeTxt.setText(storeType);
            Intent result = new Intent();
            result.putExtra("editedBusinessName", nameTxt.getText().toString());
            result.putExtra("editedBusinessType", storeType);
            setResult(RESULT_OK, result);
        }
    }
}
