/*
 * Shows the signed-in user's favourites in a two-column grid, with a category filter panel and
 * links into detail screens. For a logged-in user, onCreate sends a favourite-list request through
 * Commonclass. Its response arrives in interfaceAPIPassResponse, which rewrites the local
 * TBL_FAVOURITES table and refreshes the grid adapter. Filter, reset and back all read that table
 * rather than the network, so they reflect the last list response. An item tap reaches
 * getSelectedItem, which sends a detail request whose response opens the matching screen with
 * request code 11; a RESULT_OK return reloads the list from the table and then from the server.
 */
package com.peldavex.asha.favorites;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.LoadMoreShops;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.BaseFragment.CategorySelection;
import com.peldavex.asha.BaseFragment.StoreTabs;
import com.peldavex.asha.BaseFragment.pojo.BusinessClaimStatusPojo;
import com.peldavex.asha.BaseFragment.pojo.CategoryPojo;
import com.peldavex.asha.BaseFragment.pojo.Data;
import com.peldavex.asha.BaseFragment.pojo.GoogleBusinessDetail.GoogleBusinessDetail;
import com.peldavex.asha.BaseFragment.pojo.googleResult.Result;
import com.peldavex.asha.BusinessSearch.BusinessDetailActivity;
import com.peldavex.asha.OnClickInterface.ShopdetailsInterface;
import com.peldavex.asha.OnClickInterface.favouriteDetailsInterface;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.DBHelperClass;
import com.peldavex.asha.commonclass.SaveSharedPrefernce;
import com.peldavex.asha.course.CourseDetails;
import com.peldavex.asha.dealsFragments.DealsDetails;
import com.peldavex.asha.dealsFragments.SocialDetails;
import com.peldavex.asha.favorites.pojo.FavListPojo;
import com.peldavex.asha.favorites.pojo.Favourite;
import com.peldavex.asha.login.MainActivity;
import com.peldavex.asha.login.pojo.Company;
import com.peldavex.asha.login.pojo.User;
import com.peldavex.asha.login.pojo.UserDetail;
import com.peldavex.asha.shops.ShopsDetails;
import com.peldavex.asha.shops.pojo.Course;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class FavoritesActivity extends AppCompatActivity implements ShopdetailsInterface, View.OnClickListener
        , CategorySelection, getAPIResponseFromCommonClass, favouriteDetailsInterface, LoadMoreShops {
    /**
     * Opened in onCreate and shared by every method below; it holds the favourites table, which is
     * rewritten from each list response and queried by filter, reset and back.
     */
    DBHelperClass dbHelperClass;
    public SaveSharedPrefernce objSharedPref;
    List<Course> favList = new ArrayList<>();
    RecyclerView favoriteRecycler;
    FavoritesGridAdapter favoritesGridAdapter;
    GridLayoutManager gridLayoutManager;
    AppCompatImageView filterCard;
    ConstraintLayout empty_favourite_LinerLayout;
    ConstraintLayout lyt_filter;
    AppCompatImageView Id_empty_img;
    AppCompatTextView txt_log_in;
    View login_empty_layout;
    AppCompatTextView txt_close_filter, txt_reset_filter;
    RecyclerView rcyrl_filter;
    Fav_Filter_Adapter objFilterAdapter;
    /**
     * -1 means no category is chosen; any other value is an index into objCatList after its "all"
     * entry has been removed, not into the raw cached list.
     */
    int selected_cat_position = -1;
    /**
     * Read from the "catergory_postion" extra, default 0, and handed back to the StoreTabs adapter
     * when the back arrow closes this screen.
     */
    private int store_category_position;
    CardView btn_openFilter, btn_filterApply;
    /**
     * Category id reported by Fav_Filter_Adapter through selectedCat; null until a category is
     * tapped. Apply uses it to query FLD_CATID.
     */
    String selected_cat;
    List<Data> objCatList = new ArrayList<>();
    /**
     * Records currently shown by the grid adapter. getFavIds assigns a new list to this field
     * rather than filling the old one, so other code should read the field again instead of
     * keeping a reference.
     */
    List<Favourite> objRecordList = new ArrayList<>();
    Commonclass objCommonClass;
    /**
     * Kept from the last item tap so that later asynchronous responses (claim status, store
     * detail) know which business and company name they belong to.
     */
    String mPlaceId, selectedCompayName;
    int postion;
    int selected_fav;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Opened before anything else can read it; setFavAdapter, the filter, reset and back all
        // query TBL_FAVOURITES.
        dbHelperClass = new DBHelperClass(this);
        dbHelperClass.openDatabase();

        //share preferences
        objSharedPref = new SaveSharedPrefernce(getApplicationContext());
        // Commonclass gets this activity both as context and as the listener, so each connectAPI
        // call below reports back to interfaceAPIPassResponse or interfaceToPassError.
        objCommonClass = new Commonclass(this, this);
        statusbarColor(getResources().getDrawable(R.drawable.bg_white));
        favoriteRecycler = findViewById(R.id.recycler_favorite);
        filterCard = findViewById(R.id.filter_card);
        empty_favourite_LinerLayout = findViewById(R.id.empty_favourite_LinerLayout);
        btn_openFilter = findViewById(R.id.Id_btn_filter);

        lyt_filter = findViewById(R.id.Id_favorites_filter);
        login_empty_layout = findViewById(R.id.login_empty_view);
        txt_log_in = login_empty_layout.findViewById(R.id.txt_log_in);
        Id_empty_img = login_empty_layout.findViewById(R.id.Id_empty_img);
        // The login-prompt layout is reused as the empty state, with its own image set here.
        Id_empty_img.setBackgroundResource(R.drawable.ic_nothing_saved);

        AppCompatImageView arrow_back = findViewById(R.id.arrow_back);
        arrow_back.setImageResource(R.drawable.arrow_left);

        arrow_back.setOnClickListener(this);

        AppCompatTextView header = findViewById(R.id.header);
        header.setVisibility(View.GONE);

        AppCompatTextView header1 = findViewById(R.id.header1);
        header1.setVisibility(View.VISIBLE);
        header1.setText(getResources().getString(R.string.str_favorites));
        header1.setTextColor(getResources().getColor(R.color.black));

        // The activity is passed in several roles because it implements the callback interfaces
        // the adapter reports through, such as getSelectedItemfav for the empty state.
        favoritesGridAdapter = new FavoritesGridAdapter(this, this, this, this, favoriteRecycler);
        favoriteRecycler.setAdapter(favoritesGridAdapter);
        // Two items per row in the favourites grid.
        gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        favoriteRecycler.setLayoutManager(gridLayoutManager);
        txt_log_in.setOnClickListener(this);

        // Extras are optional. "position" arrives as a string and is parsed, so a non-numeric
        // value would throw NumberFormatException here.
        if (getIntent().getExtras() != null) {
            store_category_position = getIntent().getExtras().getInt("catergory_postion", 0);
            if (getIntent().getExtras().getString("position") != null) {
                postion = Integer.parseInt(Objects.requireNonNull(getIntent().getExtras().getString("position")));
            }
        }
        filterCard.setOnClickListener(this);

        // Logged in: show the spinner, request the list, and keep the filter button hidden until a
        // filter is applied. Logged out: only the login prompt is shown and no request is sent.
        if (objCommonClass.isLogin()) {
            // The isLoading check stops a second spinner from being shown while one is already up.
            if (objCommonClass != null && !objCommonClass.isLoading()) {
                objCommonClass.showLoading();
            }
            callFavListApi();
            login_empty_layout.setVisibility(View.GONE);
            btn_openFilter.setVisibility(View.GONE);
        } else {
            login_empty_layout.setVisibility(View.VISIBLE);
            favoriteRecycler.setVisibility(View.GONE);
            empty_favourite_LinerLayout.setVisibility(View.GONE);
            btn_openFilter.setVisibility(View.GONE);
        }

    }


    /**
     * Requests the first page of up to 200 favourites of every store type in one call; the
     * response is handled by the "app/favourite/list" branch. Without a connection only a toast is
     * shown and no request goes out.
     */
    private void callFavListApi() {
        if (objCommonClass != null) {
            if (objCommonClass.checkNetworkConnection()) {
                Map<String, Object> params = new HashMap<>();
                params.put("storeType", "all");
                params.put("limit", "200");
                params.put("page", 1);
                // Arguments are positional: path, params, method, "normal", two false flags and a
                // tag. The tag comes back as the last argument of interfaceAPIPassResponse.
                objCommonClass.connectAPI(
                        "app/favourite/list",
                        params,
                        "POST",
                        "normal",
                        false,
                        false, "allFavorite");
            } else {
                Toast.makeText(getApplicationContext(), "Poor Network Connection", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Rebuilds the grid from TBL_FAVOURITES alone. For example, with 3 rows the grid shows 3 items
     * and the spinner is hidden; with 0 rows the cleared list is passed to the adapter and the
     * empty view shows.
     */
    private void setFavAdapter() {
        if (dbHelperClass != null && favoriteRecycler != null) {
            if (objRecordList != null) {
                if (objRecordList.size() > 0) {
                    objRecordList.removeAll(objRecordList);
                }
                // The existence check comes first, so getFavIds runs only on a table with rows;
                // otherwise objRecordList stays the list just emptied.
                if (dbHelperClass.checkIfTableValueExist("SELECT * FROM TBL_FAVOURITES")) {
                    objRecordList = dbHelperClass.getFavIds("TBL_FAVOURITES");
                }

                if (objRecordList != null) {
                    if (objRecordList.size() > 0) {
                        // The spinner is hidden only on the non-empty path.
                        if (objCommonClass.isLoading()) {
                            objCommonClass.hideLoading();
                        }
                        favoritesGridAdapter.refreshRecords(objRecordList);
                        favoriteRecycler.setVisibility(View.VISIBLE);
                        empty_favourite_LinerLayout.setVisibility(View.GONE);
                    } else {
                        favoritesGridAdapter.refreshRecords(objRecordList);
                        favoriteRecycler.setVisibility(View.GONE);
                        empty_favourite_LinerLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    favoriteRecycler.setVisibility(View.GONE);
                    empty_favourite_LinerLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    //interface get invoked from the adapter class
    public void getSelectedItemfav(String str) {
        // The adapter sends the string "empty" when it has nothing left to show; only visibility
        // changes here, and objRecordList is left as it is.
        if (str != null && str.equals("empty")) {
            favoriteRecycler.setVisibility(View.GONE);
            empty_favourite_LinerLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getSelectedItem(int layout_position, List<Result> groupProjects) {
    }

    //reload the favourites when a detail screen returns with RESULT_OK
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every startActivityForResult in this class uses code 11. The table is shown at once, and
        // the server list replaces it when that response comes in.
        if (requestCode == 11) {
            if (resultCode == Activity.RESULT_OK) {
                setFavAdapter();
                callFavListApi();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves the back arrow, the login prompt, the filter card and the filter
        // panel's buttons; the panel's listeners are wired only once showFilterDialog has run.
        switch (v.getId()) {
            case R.id.Id_apply_filter:
                // Apply with no category chosen just closes the panel.
                if (selected_cat != null) {
                    setFilterAdapter(selected_cat);
                } else {
                    lyt_filter.setVisibility(View.GONE);
                    btn_openFilter.setVisibility(View.GONE);
                }
                break;
            case R.id.txt_log_in:
                // The login screen replaces this one, and finish keeps back navigation from
                // returning to the logged-out view.
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                finish();
                break;
            case R.id.arrow_back:
                // The list is reloaded from the table before StoreTabs' shared adapter is told the
                // stored category position. onBackPressed does the same but passes 0.
                objRecordList.clear();
                if (dbHelperClass.checkIfTableValueExist("SELECT * FROM TBL_FAVOURITES")) {
                    objRecordList = dbHelperClass.getFavIds("TBL_FAVOURITES");
                }
                // The static adapter can be null when StoreTabs has not created it.
                if (StoreTabs.objshopCategoryViewPageAdapter != null) {
                    StoreTabs.objshopCategoryViewPageAdapter.passcatname(store_category_position, "");
                }
                finish();
                break;
            case R.id.btn_close:
                lyt_filter.setVisibility(View.GONE);
                btn_openFilter.setVisibility(View.GONE);
                break;
            case R.id.filter_card:
                showFilterDialog();
                break;
            case R.id.txt_reset:
                // The selection is cleared and every category marked "no" only inside the
                // non-empty-table branch; with an empty table, selected_cat and
                // selected_cat_position keep their values.
                if (objRecordList != null) {
                    objRecordList.clear();
                    if (dbHelperClass.checkIfTableValueExist("SELECT * FROM TBL_FAVOURITES")) {
                        objRecordList = dbHelperClass.getFavIds("TBL_FAVOURITES");
                        selected_cat = null;
                        selected_cat_position = -1;
                        if (objCatList.size() > 0) {
                            for (int i = 0; i < objCatList.size(); i++) {
                                objCatList.get(i).setSelected_Cat("no");
                            }
                        }
                    }
                }
                // setCatListAdapter redraws the category marks from selected_cat_position, then
                // setFavAdapter reloads the whole, unfiltered table.
                setCatListAdapter();
                setFavAdapter();
                lyt_filter.setVisibility(View.GONE);
                // No filter is active after a reset, so the filter button stays hidden.
                btn_openFilter.setVisibility(View.GONE);
                break;
        }

    }

    //filter dialog
    private void showFilterDialog() {

        // bringToFront makes the panel draw above the grid it overlaps.
        lyt_filter.setVisibility(View.VISIBLE);
        lyt_filter.bringToFront();
        btn_openFilter.setVisibility(View.GONE);

        // The views are looked up each time the panel opens, and a new Fav_Filter_Adapter replaces
        // the old one. Its marks therefore come only from objCatList, filled by setCatListAdapter
        // below.
        txt_reset_filter = findViewById(R.id.txt_reset);
        txt_close_filter = findViewById(R.id.btn_close);
        btn_filterApply = findViewById(R.id.Id_apply_filter);
        rcyrl_filter = findViewById(R.id.Id_fav_Cat_recycler);
        // Four categories per row in the filter panel.
        GridLayoutManager gridLayoutManager_filter = new GridLayoutManager(this, 4);
        rcyrl_filter.setLayoutManager(gridLayoutManager_filter);
        objFilterAdapter = new Fav_Filter_Adapter(FavoritesActivity.this, this);
        rcyrl_filter.setAdapter(objFilterAdapter);

        setCatListAdapter();
        txt_reset_filter.setOnClickListener(this);
        btn_filterApply.setOnClickListener(this);
        txt_close_filter.setOnClickListener(this);

    }

    /**
     * Reads the category list cached as JSON under STORE_CATEGORIES in shared preferences. If the
     * entry or its data is missing or empty, objCatList and the adapter keep their earlier
     * contents. objFilterAdapter must already exist; the reset path that calls this is only
     * clickable after showFilterDialog has created it.
     */
    private void setCatListAdapter() {
        if (objSharedPref != null && objSharedPref.getSavedSharedPrefenceString("STORE_CATEGORIES") != null) {
            CategoryPojo objPojoList = new Gson().fromJson(objSharedPref.getSavedSharedPrefenceString("STORE_CATEGORIES"), new TypeToken<CategoryPojo>() {
            }.getType());

            System.out.println();
            if (objPojoList != null) {
                if (objPojoList.getData() != null) {
                    if (objPojoList.getData().size() > 0) {
                        // Cleared before refilling so that reopening the panel does not duplicate
                        // categories.
                        objCatList.clear();
                        objCatList.addAll(objPojoList.getData());

                        // The "all" entry is removed first, walking backwards so removal does not
                        // shift indexes still to be visited; then only the index equal to
                        // selected_cat_position is marked "yes", every other one "no".
                        for (int i = objCatList.size() - 1; i >= 0; i--) {
                            if (objCatList.get(i).getCategoryKey() != null && objCatList.get(i).getCategoryKey().equals("all")) {
                                objCatList.remove(i);
                            }
                        }
                        // Example: cached [all, food, golf] with selected_cat_position 1 becomes
                        // [food, golf], with golf marked "yes" and food "no". With -1, both are
                        // "no".
                        for (int i = 0; i < objCatList.size(); i++) {
                            if (selected_cat_position != -1) {
                                if (selected_cat_position == i) {
                                    objCatList.get(selected_cat_position).setSelected_Cat("yes");
                                } else {
                                    objCatList.get(i).setSelected_Cat("no");
                                }
                            } else {
                                objCatList.get(i).setSelected_Cat("no");
                            }

                        }
                        objFilterAdapter.addCataList(objCatList);
                    }
                }
            }
        }
    }

    //filter records by category
    private void setFilterAdapter(String selected_cat) {
        // The same table query as setFavAdapter, narrowed to rows whose FLD_CATID equals the
        // chosen category.
        objRecordList.clear();
        if (dbHelperClass.checkIfTableValueExist("SELECT * FROM TBL_FAVOURITES")) {
            // quotes are doubled so the category id stays a single SQL string literal
            objRecordList = dbHelperClass.getFavIds("TBL_FAVOURITES WHERE FLD_CATID='" + selected_cat.replace("'", "''") + "'");
        }
        if (objRecordList != null) {
            if (objRecordList.size() > 0) {
                favoriteRecycler.setVisibility(View.VISIBLE);
                empty_favourite_LinerLayout.setVisibility(View.GONE);
                favoritesGridAdapter.refreshRecords(objRecordList);
            } else {
                favoritesGridAdapter.refreshRecords(objRecordList);
                favoriteRecycler.setVisibility(View.GONE);
                empty_favourite_LinerLayout.setVisibility(View.VISIBLE);
            }
        } else {
            favoriteRecycler.setVisibility(View.GONE);
            empty_favourite_LinerLayout.setVisibility(View.VISIBLE);
        }
        // Unlike reset and close, apply leaves the filter button visible afterwards, since a
        // filter is now active.
        lyt_filter.setVisibility(View.GONE);
        btn_openFilter.setVisibility(View.VISIBLE);
    }

    @Override
    public void selectedCat(String selected_cat, int selected_cat_position) {
        this.selected_cat = selected_cat;
        this.selected_cat_position = selected_cat_position;
        if (objCatList != null) {
            for (int i = 0; i < objCatList.size(); i++) {
                if (this.selected_cat_position == i) {
                    objCatList.get(this.selected_cat_position).setSelected_Cat("yes");
                } else {
                    objCatList.get(i).setSelected_Cat("no");
                }
            }
            objFilterAdapter.addCataList(objCatList);
        }
    }

    @Override
    public void interfaceAPIPassResponse(JSONObject objJson, Boolean success, String apiName, Boolean loadmore,
                                         Boolean change_country_code, String tag) {

        // Responses are routed by the endpoint path, while tag only tells pad kinds apart. Each
        // branch acts only when success is true, except store detail.
        switch (apiName) {
            case "app/favourite/list":
                if (success) {
                    // The table is emptied before inserting, so the response replaces local
                    // contents instead of merging with them; favourites are then inserted one at a
                    // time.
                    dbHelperClass.deleteAllCourse("TBL_FAVOURITES");
                    FavListPojo objFavList = new Gson().fromJson(objJson.toString(), new TypeToken<FavListPojo>() {
                    }.getType());
                    if (objFavList != null) {
                        if (objFavList.getData().getFavourites() != null) {
                            if (objFavList.getData().getFavourites().size() > 0) {
                                for (int i = 0; i < objFavList.getData().getFavourites().size(); i++) {
                                    dbHelperClass.favouriteRecordeList("TBL_FAVOURITES", objFavList.getData().getFavourites().get(i));
                                }
                            } else {
                                dbHelperClass.deleteAllCourse("TBL_FAVOURITES");
                            }
                        }
                        // Ids listed under deleted are removed through deletePadList after the
                        // inserts have run.
                        if (objFavList.getData().getDeleted() != null) {
                            dbHelperClass.deletePadList("TBL_FAVOURITES", objFavList.getData().getDeleted());
                        }
                        // The grid is filled from the response list itself rather than read back
                        // from the table, so it shows the favourites in the order they were
                        // received.
                        if (objFavList.getData() != null && objFavList.getData().getFavourites() != null) {
                            if (objFavList.getData().getFavourites().size() > 0) {
                                if (objRecordList.size() > 0) {
                                    objRecordList.removeAll(objRecordList);
                                }
                                objRecordList.addAll(objFavList.getData().getFavourites());


                                if (objRecordList != null) {
                                    if (objRecordList.size() > 0) {
                                        favoriteRecycler.setVisibility(View.VISIBLE);
                                        empty_favourite_LinerLayout.setVisibility(View.GONE);
                                        favoritesGridAdapter.refreshRecords(objRecordList);
                                    } else {
                                        favoriteRecycler.setVisibility(View.GONE);
                                        favoritesGridAdapter.refreshRecords(objRecordList);
                                        empty_favourite_LinerLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                favoriteRecycler.setVisibility(View.GONE);
                                empty_favourite_LinerLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        // The spinner is hidden here only when success is true and the response
                        // parsed.
                        if (objCommonClass.isLoading()) {
                            objCommonClass.hideLoading();
                        }
                    }
                }
                break;

            // Opens BusinessDetailActivity with the raw response JSON when it has data, using
            // mPlaceId and the company name stored at tap time. It uses plain startActivity, so
            // returning from it does not reload the list.
            case "app/store/detail":
                if (objCommonClass.isLoading()) {
                    objCommonClass.hideLoading();
                }
                GoogleBusinessDetail objGoogleBusinessDetail = new Gson().
                        fromJson(objJson.toString(), new TypeToken<GoogleBusinessDetail>() {
                        }.getType());
                if (objGoogleBusinessDetail != null) {
                    if (objGoogleBusinessDetail.getData() != null) {
                        Intent intent = new Intent(FavoritesActivity.this, BusinessDetailActivity.class);
                        intent.putExtra("storeType", "google");
                        intent.putExtra("business_Id", mPlaceId);
                        intent.putExtra("google_business_details", objJson.toString());
                        intent.putExtra("isMyBusiness", isMyCompany(selectedCompayName));
                        startActivity(intent);
                    }
                }
                break;
            // An invite status of "registered" triggers a second request for the store detail; any
            // other status, including null, opens ShopsDetails marked "waiting" for result code
            // 11.
            case "app/business/claim/status":
                if (success) {
                    BusinessClaimStatusPojo objBusinessClaimStatusPojo = new Gson().fromJson(objJson.toString(),
                            new TypeToken<BusinessClaimStatusPojo>() {
                            }.getType());
                    if (objBusinessClaimStatusPojo != null) {
                        if (objBusinessClaimStatusPojo.getData() != null) {
                            if (objBusinessClaimStatusPojo.getData().getInviteStatus() != null &&
                                    objBusinessClaimStatusPojo.getData().getInviteStatus().equals("registered")) {
                                getStoreDetails(mPlaceId, "registered");
                            } else {
                                Intent intent = new Intent(FavoritesActivity.this, ShopsDetails.class);
                                intent.putExtra("placeId", mPlaceId);
                                intent.putExtra("selectedCategory", selectedCompayName);
                                intent.putExtra("business_status", "waiting");
                                intent.putExtra("from_tag", "all_shop");
                                startActivityForResult(intent, 11);
                            }
                        }
                    }
                }
                break;

            case "app/pad/detail":
                // The tags "post" and "forsale" open SocialDetails; any other tag opens
                // DealsDetails. In both cases only the "data" object is forwarded as the padlist
                // string.
                if (tag.equals("post") || tag.equals("forsale")) {
                    if (success) {
                        try {
                            if (objJson.has("data")) {
                                JSONObject jsonObject = objJson.getJSONObject("data");
                                Intent intent = new Intent(FavoritesActivity.this, SocialDetails.class);
                                intent.putExtra("padlist", jsonObject.toString());
                                intent.putExtra("fromTag", "fav_pads");
                                startActivityForResult(intent, 11);
                                if (objCommonClass.isLoading()) {
                                    objCommonClass.hideLoading();
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                } else {
                    if (success && objJson != null) {
                        try {
                            if (objJson.has("data")) {
                                JSONObject jsonObject = objJson.getJSONObject("data");
                                if (objCommonClass != null && objCommonClass.isLoading()) {
                                    objCommonClass.hideLoading();
                                }
                                Intent intent = new Intent(getApplicationContext(), DealsDetails.class);
                                intent.putExtra("padlist", jsonObject.toString());
                                intent.putExtra("fromTag", "fav_pads");
                                startActivityForResult(intent, 11);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                break;

            // CourseDetails receives only the "data" object, plus fromTag and isFrom values that
            // tell it the screen was opened from favourites.
            case "app/course/detail":
                if (success && objJson != null) {
                    try {
                        if (objJson.has("data")) {
                            JSONObject jsonObject = objJson.getJSONObject("data");
                            if (objCommonClass != null && objCommonClass.isLoading()) {
                                objCommonClass.hideLoading();
                            }
                            Intent intent = new Intent(getApplicationContext(), CourseDetails.class);
                            intent.putExtra("courseList", jsonObject.toString());
                            intent.putExtra("fromTag", "fav_course");
                            intent.putExtra("isFrom", "course");
                            startActivityForResult(intent, 11);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }

    }

    /**
     * Parses the cached user_detail JSON and compares each company name with the tapped name using
     * exact, case-sensitive equals. Returns true on the first match, and false when the data, the
     * user or the company list is null.
     */
    private boolean isMyCompany(String selectedCompayName) {
        UserDetail objUserDetail = new Gson().
                fromJson(objCommonClass.objSharedPref.getSavedSharedPrefenceString("user_detail"), new TypeToken<UserDetail>() {
                }.getType());
        if (objUserDetail.getData() != null) {
            User user = objUserDetail.getData().getUser();
            if (user != null) {
                if (user.getCompany() != null) {
                    for (Company company : user.getCompany()) {
                        if (company.getCompanyName().equals(selectedCompayName)) {
                            return true;
                        }
                    }
                }

            }
        }

        return false;
    }

    @Override
    public void interfaceToPassError(String selection, String loadmore) {
        if (objCommonClass != null && objCommonClass.isLoading()) {
            objCommonClass.hideLoading();
        }
    }

    @Override
    public void getSelectedItem(String placeId, String type_tag, String selectedCompayName) {
        mPlaceId = placeId;
        this.selectedCompayName = selectedCompayName;
        if (type_tag != null && type_tag.equals("post")) {
            getPadDetails(mPlaceId, type_tag);
        } else if (type_tag != null && type_tag.equals("golfcourse")) {
            Map<String, Object> params = new HashMap<>();
            params.put("courseId", mPlaceId);
            objCommonClass.connectAPI("app/course/detail", params, "POST", "normal", false, false, type_tag);
        } else {
            getClaimStatus(mPlaceId);
        }
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * The tag is passed through unchanged so the "app/pad/detail" response can choose between
     * SocialDetails and DealsDetails.
     */
    private void getPadDetails(String padId, String tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("pad_id", padId);
        objCommonClass.connectAPI(
                "app/pad/detail",
                params,
                "POST",
                "normal",
                false,
                false, tag);
    }


    /**
     * The claim-status response is routed by its path, so the "readunread" tag is not read by that
     * branch.
     */
    private void getClaimStatus(String placeid) {
        Map<String, Object> params = new HashMap<>();
        params.put("companyId", placeid);
        params.put("placeType", "google");
        objCommonClass.connectAPI(
                "app/business/claim/status",
                params,
                "POST",
                "normal",
                false,
                false, "readunread");
    }


    /**
     * Reached from the claim-status response when the business is registered. The spinner is shown
     * here and hidden by the "app/store/detail" branch before it parses.
     */
    private void getStoreDetails(String mPlaceId, String tag) {

        Map<String, Object> params = new HashMap<>();
        params.put("companyId", mPlaceId);
        params.put("companyType", "google");
        if (objCommonClass == null) {
            objCommonClass = new Commonclass(this, this);
        }
        objCommonClass.showLoading();
        objCommonClass.connectAPI(
                "app/store/detail", params,
                "POST",
                "normal",
                false,
                false, tag);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and after each return from another screen, and hides any
        // spinner showing at that moment.
        if (objCommonClass.isLoading()) {
            objCommonClass.hideLoading();
        }
    }

    @Override
    public void onBackPressed() {
        // Mirrors the back arrow in onClick, except that StoreTabs' adapter is given position 0
        // instead of store_category_position.
        objRecordList.clear();
        if (dbHelperClass.checkIfTableValueExist("SELECT * FROM TBL_FAVOURITES")) {
            objRecordList = dbHelperClass.getFavIds("TBL_FAVOURITES");
        }
        if (StoreTabs.objshopCategoryViewPageAdapter != null) {
            StoreTabs.objshopCategoryViewPageAdapter.passcatname(0, "");
        }

        finish();
    }

    /**
     * Makes the status bar transparent over the given window background and the navigation bar
     * black. On API 23 and above, the light-status-bar flag is set so status icons draw dark;
     * setSystemUiVisibility replaces any other visibility flags with this one.
     */
    public void statusbarColor(Drawable drawable) {
        if (getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
            if (drawable != null) {
                getWindow().setBackgroundDrawable(drawable);
            }
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.black));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }
}
