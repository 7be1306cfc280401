/*
 * Hosts a BusinessProductsFragment that lists the products of the business whose id arrives as the
 * "businessId" extra. A plus button opens ProductAddingActivity and a back button closes the
 * screen. When the adding screen returns OK with "isProductListUpdated", the fragment reloads its
 * list and isPoductUpdated is set. After that, leaving by either the back icon or system back
 * returns RESULT_OK with "isProductedAdded" to the caller. The API callbacks are empty, so
 * Commonclass is used here only to style the status bar.
 */
package com.peldavex.asha.BaseFragment.MyBusinessOperations;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;

import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.BusinessSearch.BusinessProductsFragment;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;

import org.json.JSONObject;

public class MyBusinessProductsActivity extends AppCompatActivity implements getAPIResponseFromCommonClass, View.OnClickListener{

    private Commonclass commonclass;
    private AppCompatImageButton prodcut_back_arrow,prodcut_pluse_icon;
    private String business_id;
    /**
     * Read from the intent and passed unchanged to the fragment's newInstance.
     */
    private boolean MyBusinessVisibleEditOption;
    private BusinessProductsFragment productsFragment;
    /**
     * Set only in onActivityResult and read by both back paths to decide whether the caller gets a
     * result.
     */
    private boolean isPoductUpdated;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_prodcuts);
        commonclass=new Commonclass(this,this);
        commonclass.statusbarForWhiteScreen();
        prodcut_back_arrow=findViewById(R.id.IdWithdrawBackIcon);
        prodcut_pluse_icon=findViewById(R.id.IdMyBusineesProductPlusIcon);
        prodcut_pluse_icon.setOnClickListener(this);
        prodcut_back_arrow.setOnClickListener(this);


        if(getIntent()!=null){
            business_id=getIntent().getStringExtra("businessId");
            // Without a business id no fragment is added, and productsFragment stays null.
            if(business_id!=null) {
                MyBusinessVisibleEditOption = getIntent().getBooleanExtra("MyBusinessVisibleEditOption", false);
                // On first creation the fragment is added. After recreation the FragmentManager
                // has already restored it, so it is looked up by container id instead of adding a
                // second copy.
                if (savedInstanceState == null) {
                    productsFragment=BusinessProductsFragment.newInstance(business_id,"own","myProducts_activity",MyBusinessVisibleEditOption);
                    getSupportFragmentManager().beginTransaction().add(R.id.IdMyProductsContainer,productsFragment).commit();
                } else {
                    productsFragment=(BusinessProductsFragment) getSupportFragmentManager().findFragmentById(R.id.IdMyProductsContainer);
                }
            }
        }
    }


    @Override
    public void interfaceAPIPassResponse(JSONObject responseObject, Boolean isSuccess, String apiName, Boolean isSessionExpired, Boolean isWrapping, String wrappingName) {
    }

    @Override
    public void interfaceToPassError(String s, String error) {
    }

    @Override
    public void onClick(View v) {

        int view_id=v.getId();
        switch (view_id){
            case R.id.IdMyBusineesProductPlusIcon:{
                  Intent intent=new Intent(this,ProductAddingActivity.class);
                  intent.putExtra("businessId",business_id);
                  // Request code 11 is the value onActivityResult checks before reloading.
                  startActivityForResult(intent, 11);
                  break;
            }
            case R.id.IdWithdrawBackIcon:{
                // Mirrors onBackPressed, so the icon and the system back key report the same
                // result.
                if(isPoductUpdated){
                    Intent finishintent=new Intent();
                    finishintent.putExtra("isProductedAdded",true);
                    setResult(RESULT_OK,finishintent);
                    finish();
                }else{
                    finish();
                }
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Only when a product change was seen does back return RESULT_OK with the flag. Otherwise
        // the default back handling finishes without setting a result.
        if(isPoductUpdated){
            Intent finishintent=new Intent();
            finishintent.putExtra("isProductedAdded",true);
            setResult(RESULT_OK,finishintent);
            finish();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode== RESULT_OK ){
            if(requestCode==11) {
                // RESULT_OK and code 11 must both hold, and the list reloads only when the adding
                // screen reports a change, with "update" passed to the fragment.
                boolean isProductListUpdated = data.getBooleanExtra("isProductListUpdated", false);
                if (isProductListUpdated) {
                    isPoductUpdated = true;
                    // Relies on productsFragment having been set in onCreate, which happens only
                    // when a business id was supplied.
                    productsFragment.getProductList(business_id, "own", "update");
                }
            }
        }

    }
}
