/*
 * Lets the user edit a business's name, category and sub-category, then posts the change to the
 * server. onCreate fills the fields from the launch extras and requests the category dropdown.
 * Both server calls answer through interfaceAPIPassResponse, which tells them apart by the
 * endpoint string. The dropdown answer finds the launch category and loads its sub-category
 * labels, its API values and the index of the launch sub-category. Picking a category (request
 * 101) or a sub-category (request 102) in BusinessTypeListActivity replaces these values. Saving
 * sends the API value at the stored index, then returns the edited texts to the caller and
 * finishes.
 */
package com.peldavex.asha.BaseFragment.MyBusinessOperations.BusinessEdit;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.BaseFragment.MyBusinessOperations.BusinessTypeListActivity;
import com.peldavex.asha.BaseFragment.pojo.CategoryPojo;
import com.peldavex.asha.BaseFragment.pojo.Data;
import com.peldavex.asha.BaseFragment.pojo.SubCategory;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BusinessBasicInfoEdit extends AppCompatActivity implements getAPIResponseFromCommonClass, View.OnClickListener {
    private AppCompatEditText business_nameetv;
    private CardView category_cardView,subCategory_cardView;
    private TextView category_etv,subcategory_etv;
    private Button saveBtn;
    private Commonclass commonclass;
    private String mBusinessId;
    /**
     * Index into subCategoryApiValuesList of the chosen sub-category. It stays 0 until the
     * dropdown answer finds the launch value or a pick sets it.
     */
    private int subCategorySelectedPosition;
    /**
     * Category and sub-category text at launch. The "" start values are overwritten by the launch
     * extras. Both are matched against the dropdown data and used in the unchanged-sub-category
     * check.
     */
    private String oldStoreTypeValue="",oldStoreSubTypeValue="";
    private AppCompatImageButton back_arrow;

    /**
     * Display labels and server values for the current category's sub-categories. The save step
     * reads the values list with an index chosen from the labels, so both lists must come from the
     * same category.
     */
    private List<String> subCatergoryLableList,subCategoryApiValuesList;
    /**
     * Categories kept from the dropdown answer. Each answer appends to this list rather than
     * replacing it.
     */
    private List<Data> businessTypesList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_basic_info_edit);
        commonclass = new Commonclass(this, this);
        commonclass.statusbarForWhiteScreen();
        commonclass.hideKeyboard();

        business_nameetv = findViewById(R.id.IdBusBasicInfoValueEtxt);

        category_etv = findViewById(R.id.IdBusCategoryEditValueEtxt);
        subcategory_etv = findViewById(R.id.IdBusSubCategoryValueEtxt);

        category_cardView = findViewById(R.id.IdBusCategoryEditCardView);
        subCategory_cardView = findViewById(R.id.IdBusSubCategoryEditCardView);

        category_cardView.setOnClickListener(this);
        subCategory_cardView.setOnClickListener(this);

        subcategory_etv.setOnClickListener(this);
        category_etv.setOnClickListener(this);

        saveBtn = findViewById(R.id.IdBusBasicInfoSaveBtn);
        back_arrow = findViewById(R.id.IdBusinessContactEditBackIcon);

        // Launch extras are shown as they are and kept as the old values. A missing extra gives
        // null.
        if(getIntent()!=null){
            mBusinessId=getIntent().getStringExtra("companyId");
            oldStoreSubTypeValue=getIntent().getStringExtra("business_sub_type");
            subcategory_etv.setText(oldStoreSubTypeValue);
            oldStoreTypeValue=getIntent().getStringExtra("businessType");
            category_etv.setText(oldStoreTypeValue);
            business_nameetv.setText(getIntent().getStringExtra("businessName"));
        }

        // The dropdown is fetched only after the old values are set, because its answer is matched
        // against them.
        callAPIForStoreCategory();

        saveBtn.setOnClickListener(this);

        back_arrow.setOnClickListener(this);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    private void callAPIForStoreCategory() {
        commonclass.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("type", "category");
        // The answer comes back through interfaceAPIPassResponse under the function name
        // "app/dropdowns". The loader shown here is hidden there or in interfaceToPassError.
        commonclass.connectAPI("app/dropdowns", params, "POST", "normal", false, false, "readunread");
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.IdBusBasicInfoSaveBtn:
                if(validate()){
                    Map<String, Object> params = new HashMap<>();

                    params.put("companyId", mBusinessId);
                    params.put("companyName", business_nameetv.getText().toString());
                    // The category is sent lowercased, so "Food" is sent as "food".
                    params.put("storeType", category_etv.getText().toString().toLowerCase());
                    // If no sub-category values are loaded, nothing is sent and only a toast is
                    // shown.
                    if(subCategoryApiValuesList!=null && subCategoryApiValuesList.size()>0){
                        // The server gets the API value at the picked index, not the displayed
                        // label. The index starts at the launch sub-category's position, a result
                        // for request 102 sets it, and picking a new category resets it.
                        params.put("storeSubType", subCategoryApiValuesList.get(subCategorySelectedPosition));

                        commonclass.showLoading();
                        // The answer arrives in interfaceAPIPassResponse under
                        // "app/business/edit/basicInfo".
                        commonclass.connectAPI("app/business/edit/basicInfo", params, "POST", "normal", false, false, "");

                    }else{
                        Toast.makeText(this,"Error In SubCategorySelection",Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.IdBusCategoryEditCardView:
            case R.id.IdBusCategoryEditValueEtxt:

                Intent intentActivity=new Intent(BusinessBasicInfoEdit.this, BusinessTypeListActivity.class);

                // The result comes back to onActivityResult as request 101, carrying the new
                // category and its two sub-category lists.
                startActivityForResult(intentActivity,101);
                break;

            case R.id.IdBusSubCategoryEditCardView:
            case R.id.IdBusSubCategoryValueEtxt:

                // Sub-categories can only be picked once a label list exists. It comes either from
                // the dropdown answer for the launch category or from a category pick.
                if(subCatergoryLableList !=null && subCatergoryLableList.size()>0) {
                    Intent intentSubActivity = new Intent(BusinessBasicInfoEdit.this, BusinessTypeListActivity.class);
                    // Passing the labels makes BusinessTypeListActivity list sub-categories. The
                    // answer returns as request 102 with the chosen label and its position.
                    intentSubActivity.putStringArrayListExtra("subCategory",(ArrayList<String>) subCatergoryLableList);
                    startActivityForResult(intentSubActivity, 102);
                }else{
                    Toast.makeText(this,"Please Select Category First",Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.IdBusinessContactEditBackIcon:

                finish();
                break;
        }
    }

    /**
     * Name, category and sub-category must all be non-empty, and each empty field fails without a
     * message. Only the unchanged-sub-category case explains itself with a toast.
     */
    private boolean validate() {

        if(business_nameetv!=null && business_nameetv.getText().toString().length()>0){

            if(category_etv!=null && category_etv.getText().toString().length()>0)
            {
                if(subcategory_etv!=null && subcategory_etv.getText().toString().length()>0){
                    if(isSubCategoryUnchangedForNewCategory()){
                        Toast.makeText(this,"SubCategory should be changed",Toast.LENGTH_SHORT).show();
                        return false;
                    }else{
                        return true;
                    }

                }else{

                    return false;
                }
            }else{

                return false;
            }

        }else{

            return false;
        }
    }

    /**
     * True only when the category text differs from the launch value while the sub-category text
     * still equals it. For example, launched as Food/Cafe, picking Drinks and then a Cafe
     * sub-category gives true and blocks the save. Both comparisons are case-sensitive, so
     * re-picking the same category with different capitalization counts as a change.
     */
    private boolean isSubCategoryUnchangedForNewCategory() {
        if(oldStoreTypeValue.equals(category_etv.getText().toString())){
            return false;
        }
        if(oldStoreSubTypeValue.equals(subcategory_etv.getText().toString())){
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                if (data != null) {
                    String selectedBussinesType = data.getStringExtra("selectedtype");
                    // The first letter is uppercased, so "bakery" is shown as "Bakery". This needs
                    // a non-empty value.
                    String firstLetterCapitalType = selectedBussinesType.substring(0, 1).toUpperCase() + selectedBussinesType.substring(1);
                    category_etv.setText(firstLetterCapitalType);
                    subCatergoryLableList = data.getStringArrayListExtra("subCategory");
                    subCategoryApiValuesList = data.getStringArrayListExtra("SbuCategoryApiValue");
                    // The old index and text no longer belong to the new category, so the index
                    // goes back to 0 and the sub-category text is cleared. validate then fails
                    // until a sub-category is picked.
                    subCategorySelectedPosition = 0;
                    subcategory_etv.setText("");


                }
            }else if(requestCode==102){
                if(data!=null){
                    subcategory_etv.setText(data.getStringExtra("selectedBusinessSubCategory"));
                    // Without the position extra, the index falls back to 0.
                    subCategorySelectedPosition = data.getIntExtra("selectedSubCate_Postion",0);
                }
            }
        }
    }

    @Override
    public void interfaceAPIPassResponse(JSONObject jsoninter, Boolean status, String functionName, Boolean isNewRegOnDev, Boolean isServerRegenrated, String authkey) {
        // The function name is the endpoint passed to connectAPI and tells the two calls apart. A
        // false status only hides the loader.
        if(functionName.equals("app/business/edit/basicInfo")) {
            if (commonclass.isLoading()) {
                commonclass.hideLoading();
            }

            if (status) {
                // The result texts are read before the fields are cleared, so the caller gets the
                // edited values.
                Intent intent = new Intent();
                intent.putExtra("editedBusinessName", business_nameetv.getText().toString());
                intent.putExtra("editedBusinessType", category_etv.getText().toString());
                intent.putExtra("editedBusinessSubType", subcategory_etv.getText().toString());

                /**Clearing the texts**/
                business_nameetv.getText().clear();
                category_etv.setText("");
                subcategory_etv.setText("");

                setResult(RESULT_OK, intent);
                finish();
            }
        }else if(functionName.equals("app/dropdowns")){
            if (commonclass.isLoading()) {
                commonclass.hideLoading();
            }

            if(status){
                Log.d("app/dropdowns*)",jsoninter.toString());
                Gson gson = new Gson();
                Type type = new TypeToken<CategoryPojo>() {
                }.getType();
                CategoryPojo obj = gson.fromJson(jsoninter.toString(), type);

                if (obj!=null && obj.getData().size()>0) {
                    for (int i = 0; i < obj.getData().size(); i++) {
                        // Entries with the key "golfcourse" or "all", or with the name "Featured",
                        // are left out.
                        if (!obj.getData().get(i).getCategoryKey().equals("golfcourse") &&
                                !obj.getData().get(i).getCategoryKey().equals("all") &&
                                !obj.getData().get(i).getCategoryName().equals("Featured")) {
                            businessTypesList.add(obj.getData().get(i));
                        }
                    }
                    // The launch sub-category lists and index are set only when some category
                    // survived the filter.
                    if(businessTypesList!=null && businessTypesList.size()>0){
                        setSubCategoriesList(businessTypesList);
                    }
                }
            }
        }
    }

    @Override
    public void interfaceToPassError(String errorMessage, String taggedFn) {
        Log.d("ERROR " , taggedFn + "" + " " + errorMessage);
        if (commonclass.isLoading()) {
            commonclass.hideLoading();
        }
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Matches the launch category name case-insensitively, and if several entries match, the last
     * one decides the lists and the index. The launch sub-category is looked up among the labels
     * first and then among the API values, since the launch text may be either. If neither list
     * holds it, the index keeps its earlier value.
     */
    private void setSubCategoriesList(List<Data> businessTypesList) {

        for (Data obj : businessTypesList){

            if(obj.getCategoryName().toLowerCase().equals(oldStoreTypeValue.toLowerCase())){
                subCatergoryLableList=obj.getCategoryLabel();
                setSubCategoryAPIValuesList(obj.getSubCategory());
                int oldIndex = subCatergoryLableList != null ? subCatergoryLableList.indexOf(oldStoreSubTypeValue) : -1;
                if (oldIndex < 0) {
                    oldIndex = subCategoryApiValuesList.indexOf(oldStoreSubTypeValue);
                }
                if (oldIndex >= 0) {
                    subCategorySelectedPosition = oldIndex;
                }
            }
        }
    }

    /**
     * Keeps each SubCategory's getCategory() value in list order and replaces the whole API value
     * list with them.
     */
    private void setSubCategoryAPIValuesList(List<SubCategory> subCategory) {
        List<String> subCategoryApiValues=new ArrayList<>();

        for(SubCategory mObj : subCategory){
            subCategoryApiValues.add(mObj.getCategory());
        }

        this.subCategoryApiValuesList=subCategoryApiValues;
    }
}
