/*
 * Lists the user's own businesses in a two-column grid. onCreate wires the buttons and an empty
 * adapter, then requests the claim list, and the reply is parsed into MyBusinessListPojo and
 * handed to the adapter. The plus button opens CreatingBusinessActivity with request code 111.
 * Tapping a business reaches getSelectedBusiness, which opens MyBusinessDetailsActivity with code
 * 121 and the business's fields as extras. When a launched screen returns, the list is fetched
 * again if the stored "isBusinessUpdated" flag is true, and also after a successful creation.
 */
package com.peldavex.asha.BaseFragment.MyBusinessOperations;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.BaseFragment.MyBusinessOperations.pojo.MyBusinessListPojo;
import com.peldavex.asha.BaseFragment.MyBusinessOperations.pojo.MyBusinessessPojo;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.SaveSharedPrefernce;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MyBusinesses extends AppCompatActivity implements View.OnClickListener,getAPIResponseFromCommonClass, MyBusineesInterface {

    private AppCompatImageButton back_arrow, add_symbol;
    private Commonclass commonclass;
    private RecyclerView businessRecyView;
    /**
     * Created empty before the first request. passBusinessList replaces what it shows with each
     * new list.
     */
    private MyBusinessAdapter businessAdapter;
    /**
     * Replaced by a new list on each usable reply rather than appended to.
     */
    private List<MyBusinessessPojo> businesslist;
    /**
     * Read in onActivityResult for the "isBusinessUpdated" flag.
     */
    private SaveSharedPrefernce prefernce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_business);
        commonclass = new Commonclass(this, this);
        prefernce=new SaveSharedPrefernce(this);
        commonclass.statusbarForWhiteScreen();

        back_arrow = findViewById(R.id.IdWithdrawBackIcon);
        add_symbol = findViewById(R.id.IdMyBusineesProductPlusIcon);
        businessRecyView = findViewById(R.id.IdMyBusinessRecyView);
        back_arrow.setOnClickListener(this);
        add_symbol.setOnClickListener(this);

        businessAdapter=new MyBusinessAdapter(this,this);
        // Two columns, so five businesses fill three rows, with the last row holding one card.
        GridLayoutManager layoutManager =new GridLayoutManager(getApplicationContext(),2);
        businessRecyView.setLayoutManager(layoutManager);
        businessRecyView.setAdapter(businessAdapter);

        getBusinessList();
    }

    private void getBusinessList() {
        Map<String, Object> hashmap = new HashMap<>();
        // The response handler matches on the same endpoint string passed to connectAPI.
        hashmap.put("status", "own");
        commonclass.showLoading();
        commonclass.connectAPI("app/business/claim/list", hashmap, "POST", "normal", false, false, "");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.IdWithdrawBackIcon:
                finish();
                break;
            case R.id.IdMyBusineesProductPlusIcon:
                Intent sendIntent = new Intent(this, CreatingBusinessActivity.class);
                sendIntent.putExtra("createType","business");
                sendIntent.putExtra("isFrom","MyBusiness");
                // Request code 111 is the code onActivityResult checks for the "isBusinessCreated"
                // extra.
                startActivityForResult(sendIntent,111);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

       // Runs for every returning screen and every result code, including a cancelled one, because
       // it depends only on the stored flag. A refresh here and one from the creation branch below
       // can both happen on the same return.
       if(prefernce.getBooleanValue("isBusinessUpdated")){
           getBusinessList();
       }

       if(resultCode==RESULT_OK){
           if(requestCode==111){
               // Guards against a result that carries no intent before reading the creation flag.
               if (data != null) {
                  boolean isBusinessCreated=data.getBooleanExtra("isBusinessCreated",false);
                  if(isBusinessCreated)
                      getBusinessList();
               }
           }
       }
    }

    @Override
    public void interfaceAPIPassResponse(JSONObject responseObject, Boolean isSuccess, String apiName, Boolean isSessionExpired, Boolean isWrapping, String wrappingName){
        // Hides the loader before parsing, so it closes even when the reply holds no usable list.
        if(commonclass.isLoading()){
            commonclass.hideLoading();
        }
        // The reply is parsed whatever isSuccess says. A missing company list leaves the grid with
        // its previous contents, while an empty one clears it.
        if(apiName.equals("app/business/claim/list")){
            Log.d("MyBusiness****","responseObject " + responseObject.toString());
            Gson gson=new Gson();
            MyBusinessListPojo businessListPojo=gson.fromJson(responseObject.toString(),new TypeToken<MyBusinessListPojo>(){}.getType());
            if(businessListPojo!=null && businessListPojo.getData()!=null && businessListPojo.getData().getCompanyList()!=null){
                businesslist=new ArrayList<>();
                businesslist.addAll(businessListPojo.getData().getCompanyList());
                businessAdapter.passBusinessList(businesslist);
            }
        }
    }

    @Override
    public void interfaceToPassError(String s, String error) {
        // On error only the loader is hidden, and the grid keeps whatever it showed before.
        if(commonclass.isLoading()){
            commonclass.hideLoading();
        }
    }

    @Override
    public void getSelectedBusiness(MyBusinessessPojo myBusinessessPojo, int position) {
        // Code 121 has no branch in onActivityResult, so after the details screen only the
        // "isBusinessUpdated" flag can trigger a refresh.
        Intent sendIntent=new Intent(this,MyBusinessDetailsActivity.class);
        sendIntent.putExtra("businessId",myBusinessessPojo.getCompanyId());
        sendIntent.putExtra("mainImage",myBusinessessPojo.getMainImage());
        sendIntent.putStringArrayListExtra("images",(ArrayList)myBusinessessPojo.getImages());
        // Following is sent as its toString() text rather than as its own type.
        sendIntent.putExtra("followings",myBusinessessPojo.getFollowing().toString());
        sendIntent.putExtra("companyName",myBusinessessPojo.getCompanyName());
        // "companyType" and "storeType" both carry getStoreType().
        sendIntent.putExtra("companyType",myBusinessessPojo.getStoreType());
        sendIntent.putExtra("storeType",myBusinessessPojo.getStoreType());
        sendIntent.putExtra("placeId",myBusinessessPojo.getPlaceId());
        startActivityForResult(sendIntent,121);
    }
}
