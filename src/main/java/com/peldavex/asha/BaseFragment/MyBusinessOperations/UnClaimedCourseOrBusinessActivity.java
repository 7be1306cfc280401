/*
 * Lists unclaimed golf courses or businesses, chosen by the "claimType" extra, in a two-column
 * grid and lets the user search and claim one. The full list comes from the claim-list endpoint at
 * start, on the clear button and when the search text becomes empty. Typing three or more
 * characters, or pressing done, queries the unclaim-list endpoint instead. Either list response
 * replaces unClaimedCourses and the adapter contents, or shows the empty layout when no courses
 * come back. Tapping an item posts a claim for the course at that position and closes the screen
 * on success. The flags isOnTextChanged and isTextCleared coordinate the text watcher with the
 * clear button's own reset of the field.
 */
package com.peldavex.asha.BaseFragment.MyBusinessOperations;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.LoadMoreShops;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.BaseFragment.pojo.googleResult.Result;
import com.peldavex.asha.OnClickInterface.ShopdetailsInterface;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.shops.ShopslistAdapter;
import com.peldavex.asha.shops.pojo.Course;
import com.peldavex.asha.shops.pojo.ShopsListPojo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UnClaimedCourseOrBusinessActivity extends AppCompatActivity implements getAPIResponseFromCommonClass, View.OnClickListener, TextWatcher, ShopdetailsInterface, LoadMoreShops {
    static int tmpCount;
    private RecyclerView rcyle_UnClaimedCoures, rcyle_locationSuggestion;
    private AppCompatEditText etv_seachText;
    private AppCompatImageButton btn_img_back,btn_img_close_search;
    private Commonclass commonClass;
    /**
     * Kept in the same order as the adapter's list so that a tapped position maps to a course id;
     * each non-empty list response replaces it.
     */
    private List<Course> unClaimedCourses = new ArrayList<>();
    private boolean istouch;
    private String searchText,cliamType;
    private AppCompatTextView tv_Title;
    /**
     * Set by onTextChanged and consumed by afterTextChanged, so each edit triggers at most one
     * search decision.
     */
    boolean isOnTextChanged = false;
    /**
     * False from a clear-button tap until the next API response, so the watcher ignores the field
     * being emptied and only the clear handler's full-list request goes out.
     */
    boolean isTextCleared = true;
    private ConstraintLayout lyt_empty_view;
    private ShopslistAdapter store_list_adapter;
    String mNext,mPrevious;

    public UnClaimedCourseOrBusinessActivity() {
    }

    public UnClaimedCourseOrBusinessActivity(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_claim_coures);
        if (getIntent() != null) {
           cliamType=getIntent().getStringExtra("claimType");
            tv_Title=findViewById(R.id.tv_unclaimedType_title);
            // Any claimType other than "golfcourse" gets the business title; the same value is
            // sent as companyType on every list request.
            if (cliamType.equals("golfcourse")){
                tv_Title.setText("Select the Course");
            }else {
                tv_Title.setText("Select the Business");
            }
        }
        declare();
        // Always non-null by this point, since declare() has just created it; the list response
        // hides the indicator again.
        if (commonClass != null) {
            commonClass.showLoading();
        }
        callUnClaimedTypeApi(cliamType);
    }

    private void declare() {
        commonClass = new Commonclass(this, this);
        commonClass.statusbarForWhiteScreen();
        btn_img_back = findViewById(R.id.btn_img_unclaimcourse_back);
        etv_seachText = findViewById(R.id.etv_unclaimedcoures_search);
        rcyle_UnClaimedCoures = findViewById(R.id.rcyle_unclaimedcourse);
        lyt_empty_view=findViewById(R.id.Id_Empty_lyt);
        btn_img_close_search=findViewById(R.id.btn_img_searchclose);
        rcyle_UnClaimedCoures.setLayoutManager(new GridLayoutManager(this,2));
        store_list_adapter=new ShopslistAdapter(this,this,this,rcyle_UnClaimedCoures);
        rcyle_UnClaimedCoures.setAdapter(store_list_adapter);
        btn_img_back.setOnClickListener(this);
        btn_img_close_search.setOnClickListener(this);
        etv_seachText.setOnEditorActionListener(editorListener);
        // The watcher is attached from the touch listener, so no search runs before the user first
        // touches the field. Returning false lets the touch still reach the EditText for focus and
        // cursor placement.
        etv_seachText.setOnTouchListener((v, event)->{
            etv_seachText.addTextChangedListener(this);
            etv_seachText.setFocusableInTouchMode(true);
            etv_seachText.setFocusable(true);
            etv_seachText.setClickable(true);
            return false;
        });
    }
    /**
     * Requests page 1 with up to 100 entries and no search term, tagged "myStart".
     */
    private void callUnClaimedTypeApi(String cliamType) {
        Map<String, Object> param = new HashMap<>();
        param.put("limit",100);
        param.put("page",1);
        param.put("companyType", cliamType);
        commonClass.connectAPI("app/business/claim/list", param, "POST", "normal", false, false, "myStart");
    }

    /**
     * The done action searches immediately at any length, even one or two characters or empty
     * text, and it does not cancel an earlier request first the way afterTextChanged does.
     */
    private TextView.OnEditorActionListener editorListener = (v, actionId, event) -> {

        if (actionId == EditorInfo.IME_ACTION_DONE) {
            commonClass.showLoading();
            System.out.println("?? search text in done " + v.getText().toString().trim());
            Map<String, Object> param = new HashMap<>();
            param.put("limit", 100);
            param.put("page", 1);
            param.put("search", v.getText().toString().trim());
            param.put("companyType", cliamType);
            commonClass.connectAPI("app/course/unclaim/list", param, "POST", "normal", false, false, "cancelRequest");
        }
        return false;
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        System.out.println("<> on beforeTextChanged");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        System.out.println("<> onTextChanged");
        isOnTextChanged = true;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both conditions must hold: a real edit reported by onTextChanged, and no clear-button
        // reset in progress.
        if (isOnTextChanged && isTextCleared) {
            isOnTextChanged = false;
            searchText = s.toString();
            if (searchText.length()>0){
                btn_img_close_search.setVisibility(View.VISIBLE);
            }else {
                btn_img_close_search.setVisibility(View.GONE);
            }
            // For example, "gol" (3 characters) cancels any pending request and searches. "go"
            // sends nothing, so the grid keeps its previous results. Empty text reloads the full
            // list.
            if (searchText.length() > 2) {

                /// cancel previous request while searching new request
                commonClass.cancelRequest();

                Map<String, Object> param = new HashMap<>();
                param.put("limit", 100);
                param.put("page", 1);
                param.put("search", searchText);
                param.put("companyType", cliamType);
                commonClass.connectAPI("app/course/unclaim/list", param, "POST", "normal", false, false, "cancelRequest");
            } else if (searchText.length() <= 0) {
                commonClass.cancelRequest();
                callUnClaimedTypeApi(cliamType);
            }
        }
    }

    /**
     * The adapter's resultList is ignored; the position indexes unClaimedCourses, which relies on
     * the two lists being filled in the same order.
     */
    @Override
    public void getSelectedItem(int position, List<Result> resultList) {
        Map<String, Object> param = new HashMap<>();
        param.put("companyId", unClaimedCourses.get(position).getId());
        commonClass.showLoading();
        commonClass.connectAPI("app/course/claim", param, "POST", "normal", false, false, "");
    }

    @Override
    public void getSelectedItemfav(String placeID) {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_img_unclaimcourse_back:
                finish();
                break;
            case R.id.btn_img_searchclose:
                // Order matters: isTextCleared is lowered before clear() so that the watcher
                // callbacks fired by clearing skip their own request. Any in-flight search is then
                // cancelled before the full list is requested.
                isOnTextChanged = false;
                btn_img_close_search.setVisibility(View.GONE);
                isTextCleared = false;
                etv_seachText.getText().clear();
                commonClass.cancelRequest();
                callUnClaimedTypeApi(cliamType);
                break;
        }
    }



    @Override
    public void interfaceAPIPassResponse(JSONObject responsejson, Boolean passed, String apiname, Boolean isPagination, Boolean retried, String taginfo) {
        // Any response, of any API, re-enables the text watcher after a clear.
        isTextCleared = true;
        if (apiname.equals("app/business/claim/list") || apiname.equals("app/course/unclaim/list")) {
            if (passed) {
                Gson gson = new Gson();
                // The same JSON is parsed twice: once into ShopsListPojo for the Course list used
                // for claiming, and again at the adapter call as a Result list for display.
                ShopsListPojo resultsData = gson.fromJson(responsejson.toString(), new TypeToken<ShopsListPojo>() {
                }.getType());
                if (resultsData.getData().getCourse()!=null&&resultsData.getData().getCourse().size()>0){
                    // Cleared before addAll so each response replaces the list rather than
                    // appending to it.
                    if (unClaimedCourses.size() > 0) {
                        unClaimedCourses.clear();
                    }
                    if (lyt_empty_view.getVisibility() == View.VISIBLE) {
                        lyt_empty_view.setVisibility(View.GONE);

                    }
                    if (rcyle_UnClaimedCoures.getVisibility() == View.GONE) {
                        rcyle_UnClaimedCoures.setVisibility(View.VISIBLE);

                    }
                    unClaimedCourses.addAll(resultsData.getData().getCourse());
                    store_list_adapter.passtoreList(gson.fromJson(responsejson.optJSONObject("data").optJSONArray("course").toString(), new TypeToken<List<Result>>() {}.getType()), cliamType);
                }else {
                    if (rcyle_UnClaimedCoures.getVisibility() == View.VISIBLE) {
                        rcyle_UnClaimedCoures.setVisibility(View.GONE);
                    }
                    lyt_empty_view.setVisibility(View.VISIBLE);
                }


                // Only the passed branch hides the loading indicator for list responses.
                if (commonClass.isLoading()) {
                    commonClass.hideLoading();
                }
            }
        }else if (apiname.equals("app/course/claim")){
            if (commonClass.isLoading()) {
                commonClass.hideLoading();
            }
            if (passed){
                // The toast uses this activity as its context; it still appears after finish()
                // because the context stays valid until the activity is destroyed.
                finish();
                Toast.makeText(this, "Your Request has been successfully sent to\nasha team.You will receive an answer soon", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void interfaceToPassError(String errorfrombackend, String apiName) {
        if (commonClass.isLoading()) {
            commonClass.hideLoading();
        }
        // Errors on this screen are only logged and never shown to the user, and the loading
        // indicator is hidden first.
        Log.d("RESPONSE ERROR", errorfrombackend);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
