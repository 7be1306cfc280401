/*
 * Screen where the user picks a business category or, when started with a "subCategory" string
 * list extra, one of those sub-categories; the pick goes back to the caller through setResult and
 * finish. In category mode it posts type=category to app/dropdowns through Commonclass, and the
 * result arrives in interfaceAPIPassResponse. There it is parsed with Gson, filtered and handed to
 * the adapter. The adapter reports taps through selectedBusinessType or selectedSubCategory, and
 * each builds a result Intent. The category result carries its label list under "subCategory", the
 * same key this screen reads to open in sub-category mode.
 */
package com.peldavex.asha.BaseFragment.MyBusinessOperations;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.BaseFragment.pojo.CategoryPojo;
import com.peldavex.asha.BaseFragment.pojo.Data;
import com.peldavex.asha.BaseFragment.pojo.SubCategory;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BusinessTypeListActivity extends AppCompatActivity implements BusinessTypeSelection, getAPIResponseFromCommonClass {

    private RecyclerView rcyle_buinesstypes;
    BusinessTypeAdapter typeAdapter;
    private Commonclass commonclass;
    private List<Data>  businessTypesList = new ArrayList<>();
    private AppCompatImageButton btn_img_back;
    private AppCompatTextView businessTitleTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_type_list);
        // The activity is passed twice; it implements the response interface whose methods below
        // receive the API results.
        commonclass = new Commonclass(this, this);
        commonclass.statusbarForWhiteScreen();
        btn_img_back = findViewById(R.id.btn_img_businessTypeBack);
        businessTitleTxt = findViewById(R.id.tv_businesstype_page_title);
        rcyle_buinesstypes = findViewById(R.id.recycler_businesstypes);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rcyle_buinesstypes.setLayoutManager(layoutManager);
        // A non-null "subCategory" extra means sub-category mode, which needs no network call;
        // otherwise the categories are fetched.
        if (getIntent() != null && getIntent().getStringArrayListExtra("subCategory")!= null){
            businessTitleTxt.setText("Business SubType");
            typeAdapter = new BusinessTypeAdapter(this, this,getIntent().getStringArrayListExtra("subCategory"),"businessSubCategory");
            rcyle_buinesstypes.setAdapter(typeAdapter);
        }else {
            typeAdapter = new BusinessTypeAdapter(this, this);
            rcyle_buinesstypes.setAdapter(typeAdapter);
            // The adapter is attached before the request so the response only has to fill it.
            callAPIForStoreCategory();
        }
        btn_img_back.setOnClickListener((view)-> finish());

    }

    private void callAPIForStoreCategory() {
        commonclass.showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("type", "category");
        commonclass.connectAPI("app/dropdowns", map, "POST", "normal", false, false, "readunread");
    }

    @Override
    public void interfaceAPIPassResponse(JSONObject response, Boolean status, String apiName, Boolean show, Boolean cacheAvabile, String from) {
        // The loader shown in callAPIForStoreCategory is hidden first, so it also closes when
        // status is false or the apiName does not match.
        if (commonclass.isLoading()) {
            commonclass.hideLoading();
        }
        if (apiName.equals("app/dropdowns")){
            if (status){
                Log.d("app/dropdowns*)",response.toString());
                Gson gson = new Gson();
                CategoryPojo categoryPojo = gson.fromJson(response.toString(),new TypeToken<CategoryPojo>(){}.getType());
                // Only a non-empty data list reaches the adapter; an empty one leaves the screen
                // blank.
                if (categoryPojo != null && categoryPojo.getData().size() > 0){
                    for (int i = 0; i <categoryPojo.getData().size() ; i++) {
                        // Drops items whose key is "golfcourse" or "all", or whose name is
                        // "Featured". For example, keys [all, store, golfcourse] leave only the
                        // store item.
                        if (!categoryPojo.getData().get(i).getCategoryKey().equals("golfcourse") && !categoryPojo.getData().get(i).getCategoryKey().equals("all") && !categoryPojo.getData().get(i).getCategoryName().equals("Featured")) {
                            businessTypesList.add(categoryPojo.getData().get(i));
                        }

                    }
                    // passBusinessTypes copies businessTypesList into the adapter's own list.
                    typeAdapter.passBusinessTypes(businessTypesList);
                }
            }
        }
    }

    @Override
    public void interfaceToPassError(String errorMsg, String from) {

    }

    @Override
    public void selectedBusinessType(String value, List<SubCategory> subCategory, List<String> subCategoryValue) {
        Intent intent = new Intent();
        intent.putExtra("selectedtype",value);
        intent.putStringArrayListExtra("subCategory",(ArrayList<String>) subCategoryValue);
        intent.putStringArrayListExtra("SbuCategoryApiValue",getSubCategoryValuesList(subCategory));
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    /**
     * Keeps the order of the input; an empty input gives an empty list.
     */
    private ArrayList<String> getSubCategoryValuesList(List<SubCategory> subCategory) {
        ArrayList<String> subCategoryValues = new ArrayList<>();
        for (SubCategory c:subCategory){
            subCategoryValues.add(c.getCategory());
        }
        return subCategoryValues;
    }

    @Override
    public void selectedSubCategory(String subCategoryName, int postion) {
        Intent intent = new Intent();
        intent.putExtra("selectedBusinessSubCategory",subCategoryName);
        intent.putExtra("selectedSubCate_Postion",postion);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }
}
