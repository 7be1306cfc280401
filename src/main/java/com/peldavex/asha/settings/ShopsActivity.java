/*
 * Shows a list of shops, or of golf courses when the "shoptype" extra is "golfcourse", where each
 * row has a switch that turns alerts on or off. The list is backed by the local table
 * TBL_ALLSTORES_SETT and by a list API. declare() either shows cached rows and then refreshes, or
 * calls the API straight away. Every response comes back through interfaceAPIPassResponse, which
 * writes rows to the table and saves sync state (last sync ids, page, count, ts) in shared
 * preferences under shoptype + "SETT". It then fills the adapter, adding a trailing null row when
 * more items remain. Sort buttons, pull-to-refresh, load-more, the filter screens and the location
 * broadcast all set the str_sortType/str_sortBy state and go through callsortApi or
 * callcourseList.
 */
package com.peldavex.asha.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.SearchView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.LoadMoreShops;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.DBHelperClass;
import com.peldavex.asha.course.CourseFilter;
import com.peldavex.asha.course.pojo.CourseDetail;
import com.peldavex.asha.course.pojo.CoursePojo;
import com.peldavex.asha.serializeable_class.Padslist.GetLastSyncDetailsForPad;
import com.peldavex.asha.settings.Interface.Shopswitchinterface;
import com.peldavex.asha.settings.adapters.CourseNotificationAdapter;
import com.peldavex.asha.shops.Model.ShopFilter.Datum;
import com.peldavex.asha.shops.ShopsFilter;
import com.peldavex.asha.shops.ShopsInterface.SearchFilter;
import com.peldavex.asha.shops.ShopsSearchLocation;
import com.peldavex.asha.shops.pojo.Course;
import com.peldavex.asha.shops.pojo.ShopsListPojo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Acts as its own API callback, load-more source, refresh listener, switch listener, click
 * listener and search filter, so the adapters and Commonclass report back to this one instance.
 */
public class ShopsActivity extends AppCompatActivity implements getAPIResponseFromCommonClass, LoadMoreShops, SwipeRefreshLayout.OnRefreshListener, Shopswitchinterface, View.OnClickListener, SearchFilter {
    Commonclass commonclass;
    RecyclerView recyclerView;
    DBHelperClass objDbHelper;
    ShopsActivityAdapter shopsActivityAdapter;
    CourseNotificationAdapter objCourseAdapter;
    /**
     * Rows shown for shops; a trailing null element marks that the server has more rows than are
     * loaded, and it is removed before the next page is appended.
     */
    List<Course> objStoreList = new ArrayList<>();
    /**
     * Course rows, kept with the same trailing-null rule as objStoreList; only one of the two
     * lists is in use, chosen by shoptype.
     */
    List<CourseDetail> objCourseList = new ArrayList<>();
    SwipeRefreshLayout pullToRefreshLayout;
    ConstraintLayout emptyLyt;
    AppCompatTextView header;
    /**
     * Picks the course or shop path and prefixes both the table's STORE_TYPE value (shoptype +
     * "LIST") and the preference key (shoptype + "SETT").
     */
    String shoptype = null;
    /**
     * Last parsed shop response, overwritten by each successful "app/store/list" reply.
     */
    ShopsListPojo data;
    AppCompatImageButton arrow_back;
    String shop_title;
    CardView filterCard, lyt_search_shop;
    AppCompatImageView img_shop_name_search;
    ConstraintLayout lyt_shop_name, lyt_parent_search;
    AppCompatImageView img_search_up, img_down_arrow, close;
    RecyclerView shopsearchRecycler;
    ConstraintLayout lyt_search_location;
    /**
     * dialogView is the sort panel inside this layout; its option views are looked up through it
     * and it is hidden whenever a list call starts.
     */
    View view_shop_Search, dialogView;
    AppCompatTextView txt_atoz, txt_ztoa, txt_active, txt_deactive, txt_searched, txt_searched_location;
    SearchView searchView_Shops;
    BroadcastReceiver broadcastReceiver;
    ImageView closeButton;
    ConstraintLayout emptyfilter;
    AlertDialog alertDialog;
    /*this flag will check if the user has page toRefresh  */
    private Boolean isFromPullToRefresh = false, issortClicked = false, hasDataAlready = false, isStoreSearchClicked = false;
    /**
     * Current sort sent with each list call; an empty string means no sort has been chosen yet,
     * which lets getDataFromDatabase adopt the sort stored with the cached rows.
     */
    String str_sortType = "", str_sortBy = "";
    /**
     * search_lattitude and search_longitude are sent only when str_sortType is "location"; they
     * come from the location broadcast or from saved preferences.
     */
    double lat = 0.0, lng = 0.0, search_lattitude, search_longitude;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras must be read before declare(), because declare() uses shoptype to pick the
        // adapter and the table key.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shops);
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("shoptype") != null) {
                shoptype = getIntent().getExtras().getString("shoptype");
            }
            if (getIntent().getExtras().getString("shop_title") != null)
                shop_title = getIntent().getExtras().getString("shop_title");
        }
        // The receiver is registered here and unregistered in onDestroy, so its lifetime matches
        // the activity's.
        ActivateReceiver(true);
        declare();
        // The loader shown here is hidden when a list response or an API error arrives.
        commonclass.showLoading();
    }

    /**
     * Binds views and adapters, then loads data: cached rows first when the table has any for this
     * store type, otherwise a network call.
     */
    private void declare() {
        commonclass = new Commonclass(this, this);
        commonclass.statusbarForWhiteScreen();
        objDbHelper = new DBHelperClass(this);
        // The database is opened before any query or insert made later in this class.
        objDbHelper.openDatabase();
        recyclerView = findViewById(R.id.shopsrecycler);
        pullToRefreshLayout = findViewById(R.id.Id_PullToRefresh_All);
        pullToRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorGreen));
        pullToRefreshLayout.setOnRefreshListener(this);
        emptyLyt = findViewById(R.id.empty_News_LinerLayout);
        filterCard = findViewById(R.id.Id_filter_card);
        filterCard.setOnClickListener(this);
        lyt_search_shop = findViewById(R.id.Id_search_shop_icon);
        lyt_search_shop.setOnClickListener(this);
        txt_searched = findViewById(R.id.Id_searched_txt);
        img_shop_name_search = findViewById(R.id.id_search_shops);
        img_shop_name_search.setOnClickListener(this);
        img_search_up = findViewById(R.id.Id_search_up_arrow);
        img_down_arrow = findViewById(R.id.Id_search_down_arrow);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Only the adapter matching shoptype is created and the other stays null, so every later
        // adapter call must follow the same golfcourse check.
        if (shoptype.equals("golfcourse")) {
            objCourseAdapter = new CourseNotificationAdapter(this, this, recyclerView, this);
            recyclerView.setAdapter(objCourseAdapter);
        } else {
            shopsActivityAdapter = new ShopsActivityAdapter(this, this, recyclerView, this);
            recyclerView.setAdapter(shopsActivityAdapter);
        }
        // The sort options live inside this panel view, which is why they are found through
        // dialogView rather than the activity.
        dialogView = findViewById(R.id.Id_search_parent);
        lyt_parent_search = dialogView.findViewById(R.id.Id_layout_parent_search);
        lyt_search_location = dialogView.findViewById(R.id.searchByLocationLayout);
        txt_atoz = dialogView.findViewById(R.id.Id_search_atoz);
        txt_ztoa = dialogView.findViewById(R.id.Id_search_ztoa);
        txt_active = dialogView.findViewById(R.id.Id_search_active);
        txt_deactive = dialogView.findViewById(R.id.Id_Search_deactive);
        txt_searched_location = dialogView.findViewById(R.id.searchfilter);
        findViewById(R.id.arrow_back).setOnClickListener(view12 -> finish());
        header = findViewById(R.id.header);
        // Capitalises only the first letter, for example "pharmacies" becomes "Pharmacies".
        if (shop_title != null)
            header.setText(shop_title.substring(0, 1).toUpperCase() + shop_title.substring(1));
        lyt_search_location.setOnClickListener(this);
        txt_atoz.setOnClickListener(this);
        txt_ztoa.setOnClickListener(this);
        txt_active.setOnClickListener(this);
        txt_deactive.setOnClickListener(this);
        // Every non-SearchView view in the tree gets a touch listener that hides the keyboard.
        setupUI(findViewById(R.id.Id_shops_parent));
        if (shoptype != null) {
            // sqlEscapeString wraps the value in single quotes and doubles any inner quote, so
            // "shops" becomes the literal 'shopsLIST' used in the WHERE clauses.
            String storeType = DatabaseUtils.sqlEscapeString(shoptype + "LIST");
            // With cached rows, the list is shown from the table at once and refreshCourseList
            // then asks the server for fresh data. Without them, a call is made only when the
            // network is up.
            if (objDbHelper.checkIfTableValueExist("SELECT " + storeType + " FROM TBL_ALLSTORES_SETT WHERE STORE_TYPE=" + storeType)) {
                getDataFromDatabase();
                refreshCourseList();
            } else {
                if (commonclass.checkNetworkConnection()) {
                    if (!shoptype.equals("golfcourse"))
                        callsortApi(false);
                    else
                        callcourseList(false);
                }
            }
        }
    }

    /**
     * Sends the course list request with the current sort. An empty str_sortType sends no sort
     * keys, and latitude/longitude are added only for the "location" sort. For example, sortType
     * "name" with sortBy "desc" sends just those two keys.
     */
    private void callcourseList(boolean isLoad) {
        Map<String, Object> params = new HashMap<String, Object>();
        if (str_sortType.length() > 0) {
            params.put("sortType", str_sortType);
            if (str_sortType.equals("location")) {
                params.put("latitude", search_lattitude);
                params.put("longitude", search_longitude);
            }
        }
        if (str_sortBy.length() > 0)
            params.put("sortBy", str_sortBy);
        // Collapses the sort panel and resets the arrows to the closed state, the same state the
        // filter card's second click produces.
        dialogView.setVisibility(View.GONE);

        img_search_up.setVisibility(View.VISIBLE);
        img_down_arrow.setVisibility(View.GONE);
        // The result arrives later in interfaceAPIPassResponse under "app/course/list", which
        // reads isFromPullToRefresh from the field, so the flag must be set before this call.
        commonclass.syncCourseAPIshopsnotification(shoptype, isLoad, isFromPullToRefresh, params);
    }

    /**
     * Walks the view tree recursively, attaching the keyboard-hiding touch listener to each view
     * and descending into ViewGroups.
     */
    public void setupUI(View view) {
        // Set up touch listener for non-text box views to hide keyboard.
        if (view != null) {
            // SearchView is skipped so touching the search field does not close the keyboard it
            // needs.
            if (!(view instanceof SearchView)) {
                view.setOnTouchListener((v, event) -> {
                    hideSoftKeyboard(ShopsActivity.this);
                    // Returning false leaves the touch unconsumed, so clicks and scrolling on the
                    // view still work.
                    return false;
                });
            }

            //If a layout container, iterate over children and seed recursion.
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View innerView = ((ViewGroup) view).getChildAt(i);
                    setupUI(innerView);
                }
            }
        }
    }

    /**
     * The keyboard can only be hidden through a focused view's window token, so nothing happens
     * when no view has focus.
     */
    public static void hideSoftKeyboard(ShopsActivity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null && activity.getCurrentFocus() != null)
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Shop counterpart of callcourseList with identical parameter rules; its response arrives
     * under "app/store/list". Keep the two builders in step when adding sort keys.
     */
    private void callsortApi(Boolean isLoad) {
        Map<String, Object> params = new HashMap<String, Object>();
        if (str_sortType.length() > 0) {
            params.put("sortType", str_sortType);
            if (str_sortType.equals("location")) {
                params.put("latitude", search_lattitude);
                params.put("longitude", search_longitude);
            }
        }
        if (str_sortBy.length() > 0)
            params.put("sortBy", str_sortBy);
        dialogView.setVisibility(View.GONE);
        img_search_up.setVisibility(View.VISIBLE);
        img_down_arrow.setVisibility(View.GONE);
        commonclass.syncPadAPIshopsnotification(shoptype, isLoad, isFromPullToRefresh, params);
    }

    /**
     * Routes each finished request by API name; isLoadBtn is true for load-more calls, which
     * append to the list instead of replacing it.
     */
    @Override
    public void interfaceAPIPassResponse(JSONObject response, Boolean status, String apiName, Boolean isLoadBtn, Boolean isTrue, String shopType) {
        switch (apiName) {
            case "app/course/list":
                // The loader and the refresh spinner are cleared before parsing, so they stop even
                // when the request failed or the parse throws.
                if (commonclass.isLoading()) {
                    commonclass.hideLoading();
                }
                pullToRefreshLayout.setRefreshing(false);
                if (status) {
                    try {
                        CoursePojo data = new Gson().fromJson(response.toString(), new TypeToken<CoursePojo>() {
                        }.getType());
                        if (data != null) {
                            GetLastSyncDetailsForPad getLastSyncDetailsForPad = null;
                            // Reuses the saved sync state for this shoptype, or starts a fresh one
                            // when nothing has been saved yet.
                            getLastSyncDetailsForPad = new Gson().fromJson(commonclass.objSharedPref.getSavedSharedPrefenceString(shoptype + "SETT"), GetLastSyncDetailsForPad.class);
                            if (getLastSyncDetailsForPad == null) {
                                getLastSyncDetailsForPad = new GetLastSyncDetailsForPad();
                            }
                            getLastSyncDetailsForPad.last_sync_id = data.getData().getLastSyncId();
                            // page comes from integer division of the id count by 15, for example
                            // 40 ids give page 2 and 14 ids give page 0.
                            getLastSyncDetailsForPad.page = data.getData().getLastSyncId().size() / 15;
                            getLastSyncDetailsForPad.count = data.getData().getCount();
                            // A trailing null placeholder from the previous page is removed before
                            // new rows are added. An empty list means this is the first page, so
                            // the server timestamp is recorded as ts.
                            if (objCourseList != null) {
                                if (objCourseList.size() > 0) {
                                    if (objCourseList.get(objCourseList.size() - 1) == null) {
                                        objCourseList.remove(objCourseList.size() - 1);
                                    }
                                } else {
                                    getLastSyncDetailsForPad.ts = data.getTs();
                                }
                            }
                            // Only rows with a non-null InsUpdateFlag are written, and each is
                            // stored together with the current sort type and direction.
                            if (data.getData().getCourse() != null && data.getData().getCourse().size() > 0) {
                                for (int k = 0; k < data.getData().getCourse().size(); k++) {
                                    if (data.getData().getCourse().get(k).getInsUpdateFlag() != null) {
                                        objDbHelper.insertCourseDataNoti("TBL_ALLSTORES_SETT", data.getData().getCourse().get(k), shoptype + "LIST", str_sortType, str_sortBy);
                                    }
                                }
                            }
                            // Ids the server reports as deleted are removed from the table for
                            // this store type.
                            if (data.getData().getDeleted() != null) {
                                objDbHelper.delStoreList("TBL_ALLSTORES_SETT", data.getData().getDeleted(), shoptype + "LIST");
                            }
                            // On pull-to-refresh the state is saved before getDataFromDatabase
                            // runs, because that method reads last_sync_id and count back from
                            // preferences.
                            if (isFromPullToRefresh) {
                                getLastSyncDetailsForPad.ts = data.getTs();
                                commonclass.objSharedPref.saveAStringToSharedPrefernce(shoptype + "SETT", new Gson().toJson(getLastSyncDetailsForPad));
                                getDataFromDatabase();
                                setSortTextColor();
                            } else {
                                if (data.getData().getCourse() != null) {
                                    if (data.getData().getCourse().size() > 0) {
                                        // A normal call replaces the list and a load-more call
                                        // appends to it.
                                        if (!isLoadBtn) {
                                            if (objCourseList.size() > 0)
                                                objCourseList.clear();
                                        }
                                        objCourseList.addAll(data.getData().getCourse());
                                        // The null placeholder is added only while fewer rows are
                                        // held than the server count, for example 15 of 40 rows.
                                        // At 40 of 40 nothing is added.
                                        if (objCourseList.size() < data.getData().getCount() && objCourseList.size() > 0) {
                                            objCourseList.add(null);
                                        }
                                        if (objCourseList != null && objCourseList.size() > 0) {
                                            objCourseAdapter.coursedNotificationList(objCourseList);
                                            emptyLyt.setVisibility(View.GONE);
                                        }

                                    } else {
                                        // An empty page clears the list, except for load-more,
                                        // which keeps the rows shown. The empty view is then
                                        // shown by the check below, for calls that are not
                                        // load-more.
                                        if (!isLoadBtn)
                                            objCourseList.clear();
                                        objCourseAdapter.coursedNotificationList(objCourseList);
                                        emptyLyt.setVisibility(View.GONE);
                                    }
                                }
                                // Saves page, count, ids and any first-page ts, so a later start
                                // can rebuild the list from the table.
                                commonclass.objSharedPref.saveAStringToSharedPrefernce(shoptype + "SETT", new Gson().toJson(getLastSyncDetailsForPad));
                            }
                        }
                        if (commonclass.isLoading()) {
                            commonclass.hideLoading();
                        }
                        // The empty view is updated only for non-load-more calls, so an empty
                        // extra page never hides rows already on screen.
                        if (!isLoadBtn) {
                            if (objCourseList.size() == 0) {
                                emptyLyt.setVisibility(View.VISIBLE);
                            } else {
                                emptyLyt.setVisibility(View.GONE);
                            }
                        }

                    } catch (Exception e) {
                        // A parse or database error is only logged; the list and saved state keep
                        // whatever was applied before the exception.
                        e.printStackTrace();
                    }
                } else {
                    // A failed request leaves the list as it was and only makes sure the loader is
                    // gone.
                    if (commonclass.isLoading()) {
                        commonclass.hideLoading();
                    }
                }
                break;
            // Shop branch with the same steps as the course branch. The difference is that sync
            // state is saved once for both the refresh and normal paths, and only afterwards is
            // the list rebuilt from the table on refresh.
            case "app/store/list":
                if (commonclass.isLoading()) {
                    commonclass.hideLoading();
                }
                pullToRefreshLayout.setRefreshing(false);
                if (status) {
                    try {
                        data = new Gson().fromJson(response.toString(), new TypeToken<ShopsListPojo>() {
                        }.getType());
                        // data is stored in the field rather than a local, so the last shop
                        // response stays reachable after this call.
                        if (data != null) {
                            GetLastSyncDetailsForPad getLastSyncDetailsForPad = null;
                            getLastSyncDetailsForPad = new Gson().fromJson(commonclass.objSharedPref.getSavedSharedPrefenceString(shoptype + "SETT"), GetLastSyncDetailsForPad.class);
                            if (getLastSyncDetailsForPad == null) {
                                getLastSyncDetailsForPad = new GetLastSyncDetailsForPad();
                            }
                            getLastSyncDetailsForPad.last_sync_id = data.getData().getLastSyncId();
                            // Same page rule as the course branch: the number of last sync ids
                            // divided by 15, rounded down.
                            getLastSyncDetailsForPad.page = data.getData().getLastSyncId().size() / 15;
                            getLastSyncDetailsForPad.count = data.getData().getCount();
                            if (objStoreList != null) {
                                if (objStoreList.size() > 0) {
                                    if (objStoreList.get(objStoreList.size() - 1) == null) {
                                        objStoreList.remove(objStoreList.size() - 1);
                                    }
                                } else {
                                    getLastSyncDetailsForPad.ts = data.getTs();
                                }
                            }
                            if (data.getData().getCourse() != null && data.getData().getCourse().size() > 0) {
                                for (int k = 0; k < data.getData().getCourse().size(); k++) {
                                    if (data.getData().getCourse().get(k).getInsUpdateFlag() != null) {
                                        objDbHelper.insertStoreDataNoti("TBL_ALLSTORES_SETT", data.getData().getCourse().get(k), shoptype + "LIST", str_sortType, str_sortBy);
                                    }
                                }
                            }
                            if (data.getData().getDeleted() != null) {
                                objDbHelper.delStoreList("TBL_ALLSTORES_SETT", data.getData().getDeleted(), shoptype + "LIST");
                            }
                            // On refresh only ts changes here; the list itself is reloaded from
                            // the table after the state is saved below.
                            if (isFromPullToRefresh) {
                                getLastSyncDetailsForPad.ts = data.getTs();
                            } else {
                                if (data.getData().getCourse() != null) {
                                    if (data.getData().getCourse().size() > 0) {
                                        if (!isLoadBtn) {
                                            if (objStoreList.size() > 0)
                                                objStoreList.clear();
                                        }
                                        objStoreList.addAll(data.getData().getCourse());
                                        // Adds the load-more placeholder while fewer rows are held
                                        // than the server count.
                                        if (objStoreList.size() < data.getData().getCount() && objStoreList.size() > 0) {
                                            objStoreList.add(null);
                                        }
                                        if (objStoreList != null && objStoreList.size() > 0) {
                                            shopsActivityAdapter.shopdNotificationList(objStoreList);
                                            emptyLyt.setVisibility(View.GONE);
                                        }

                                    } else {
                                        if (!isLoadBtn)
                                            objStoreList.clear();
                                        shopsActivityAdapter.shopdNotificationList(objStoreList);
                                        emptyLyt.setVisibility(View.GONE);
                                    }
                                }
                            }
                            // Saving before getDataFromDatabase matters, because that method reads
                            // this preference to pick which ids to load.
                            commonclass.objSharedPref.saveAStringToSharedPrefernce(shoptype + "SETT", new Gson().toJson(getLastSyncDetailsForPad));
                            if (isFromPullToRefresh) {
                                getDataFromDatabase();
                                setSortTextColor();
                            }
                        }
                        if (commonclass.isLoading()) {
                            commonclass.hideLoading();
                        }
                        // As in the course branch, load-more responses never toggle the empty
                        // view.
                        if (!isLoadBtn) {
                            if (objStoreList.size() == 0) {
                                emptyLyt.setVisibility(View.VISIBLE);
                            } else {
                                emptyLyt.setVisibility(View.GONE);
                            }
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // The alert switch has already been written to the local row in checked or
            // checkcourseswitch, so the reply only needs to close the loader.
            case "app/alert/status":
                if (commonclass.isLoading()) {
                    commonclass.hideLoading();
                }
                break;
        }
    }

    /**
     * Rebuilds the list from the table using the saved last sync ids as arguments for the FLD_ID
     * placeholder. It also restores the sort stored with those rows, and falls back to a fresh
     * name/asc fetch when nothing is cached.
     */
    private void getDataFromDatabase() {
        GetLastSyncDetailsForPad getLastSyncDetailsForPad;
        String storeType = DatabaseUtils.sqlEscapeString(shoptype + "LIST");

        if (shoptype.equals("golfcourse")) {
            if (objCourseList != null && objCourseList.size() > 0) {
                objCourseList.clear();
            }
            // When no sync state is saved, last_sync_id stays empty and the queries get no ids to
            // match.
            getLastSyncDetailsForPad = new Gson().fromJson(commonclass.objSharedPref.getSavedSharedPrefenceString(shoptype + "SETT"), GetLastSyncDetailsForPad.class);
            List<String> last_sync_id = new ArrayList<>();
            if (getLastSyncDetailsForPad != null) {
                last_sync_id.addAll(getLastSyncDetailsForPad.last_sync_id);
            }

            objCourseList = objDbHelper.getCourseListDB("SELECT DISTINCT FLD_ID,OBJECT FROM TBL_ALLSTORES_SETT WHERE STORE_TYPE=" + storeType + " AND FLD_ID=?", last_sync_id);
            // The sort type and direction are read from the same cached rows, so the sort buttons
            // can show what the cache was fetched with.
            String sort_type = objDbHelper.getSortType("SELECT * FROM TBL_ALLSTORES_SETT WHERE STORE_TYPE=" + storeType + " AND FLD_ID=?", "SORT_TYPE", last_sync_id);
            String sort_by = objDbHelper.getSortType("SELECT * FROM TBL_ALLSTORES_SETT WHERE STORE_TYPE=" + storeType + " AND FLD_ID=?", "SORT_BY", last_sync_id);

            // The stored sort is adopted only when no sort is chosen yet and this is not a
            // refresh, so a sort the user already picked is never overwritten.
            if (!isFromPullToRefresh && str_sortType.equals("")) {
                str_sortType = sort_type;
                str_sortBy = sort_by;
                // For a location sort, the coordinates saved by the location broadcast are parsed
                // back from preferences, so setSortTextColor can show the address.
                if (sort_type.equals("location")) {
                    if (commonclass.objSharedPref != null) {
                        if (commonclass.objSharedPref.getSavedSharedPrefenceString("noti_location_latt") != null) {
                            search_lattitude = Double.parseDouble(commonclass.objSharedPref.getSavedSharedPrefenceString("noti_location_latt"));
                        }
                        if (commonclass.objSharedPref.getSavedSharedPrefenceString("noti_location_long") != null) {
                            search_longitude = Double.parseDouble(commonclass.objSharedPref.getSavedSharedPrefenceString("noti_location_long"));
                        }
                    }
                }
                if (objCourseList.size() > 0) {
                    setSortTextColor();
                } else {
                    // An empty cache starts a name/asc fetch with the loader shown; its response
                    // fills the list through the normal path.
                    str_sortType = "name";
                    str_sortBy = "asc";
                    if (commonclass != null) {
                        if (!commonclass.isLoading()) {
                            commonclass.showLoading();
                        }
                    }
                    isFromPullToRefresh = false;
                    callcourseList(false);
                    setSortTextColor();
                }

            }

            // Uses the saved server count to decide whether to add the load-more placeholder, for
            // example 15 cached rows with a count of 40 gives one trailing null.
            if (getLastSyncDetailsForPad != null && getLastSyncDetailsForPad.count != null) {
                if (objCourseList.size() < getLastSyncDetailsForPad.count && objCourseList.size() > 0) {
                    objCourseList.add(null);
                }
            }
            // The adapter always receives the list, even when it is empty, so stale rows are
            // cleared; only the empty view's visibility differs.
            if (objCourseList.size() > 0) {
                objCourseAdapter.coursedNotificationList(objCourseList);
                emptyLyt.setVisibility(View.GONE);
            } else {
                objCourseAdapter.coursedNotificationList(objCourseList);
                emptyLyt.setVisibility(View.VISIBLE);
            }
        } else {
            if (objStoreList.size() > 0) {
                objStoreList.clear();
            }
            getLastSyncDetailsForPad = new Gson().fromJson(commonclass.objSharedPref.getSavedSharedPrefenceString(shoptype + "SETT"), GetLastSyncDetailsForPad.class);
            List<String> last_sync_id = new ArrayList<>();
            if (getLastSyncDetailsForPad != null) {
                last_sync_id.addAll(getLastSyncDetailsForPad.last_sync_id);
            }

            // Shop rows are read with getCourseList, while the course branch uses getCourseListDB;
            // both queries share the same WHERE clause.
            objStoreList = objDbHelper.getCourseList("SELECT DISTINCT FLD_ID,OBJECT FROM TBL_ALLSTORES_SETT WHERE STORE_TYPE=" + storeType + " AND FLD_ID=?", last_sync_id);
            String sort_type = objDbHelper.getSortType("SELECT * FROM TBL_ALLSTORES_SETT WHERE STORE_TYPE=" + storeType + " AND FLD_ID=?", "SORT_TYPE", last_sync_id);
            String sort_by = objDbHelper.getSortType("SELECT * FROM TBL_ALLSTORES_SETT WHERE STORE_TYPE=" + storeType + " AND FLD_ID=?", "SORT_BY", last_sync_id);

            // Same rule as the course branch: a stored sort applies only while none is chosen and
            // this is not a refresh.
            if (!isFromPullToRefresh && str_sortType.equals("")) {
                str_sortType = sort_type;
                str_sortBy = sort_by;
                if (sort_type.equals("location")) {
                    if (commonclass.objSharedPref != null) {
                        if (commonclass.objSharedPref.getSavedSharedPrefenceString("noti_location_latt") != null) {
                            search_lattitude = Double.parseDouble(commonclass.objSharedPref.getSavedSharedPrefenceString("noti_location_latt"));
                        }
                        if (commonclass.objSharedPref.getSavedSharedPrefenceString("noti_location_long") != null) {
                            search_longitude = Double.parseDouble(commonclass.objSharedPref.getSavedSharedPrefenceString("noti_location_long"));
                        }
                    }
                }
                if (objStoreList.size() > 0) {
                    setSortTextColor();
                } else {
                    // With no cached shop rows, the default sort is name ascending and a network
                    // fetch is started.
                    str_sortType = "name";
                    str_sortBy = "asc";
                    if (commonclass != null) {
                        if (!commonclass.isLoading()) {
                            commonclass.showLoading();
                        }
                    }
                    isFromPullToRefresh = false;
                    if (!shoptype.equals("golfcourse"))
                        callsortApi(false);
                    else
                        callcourseList(false);
                    setSortTextColor();
                }

            }

            // Adds the trailing null when fewer rows are cached than the saved count reports.
            if (getLastSyncDetailsForPad != null && getLastSyncDetailsForPad.count != null) {
                if (objStoreList.size() < getLastSyncDetailsForPad.count && objStoreList.size() > 0) {
                    objStoreList.add(null);
                }
            }
            if (objStoreList.size() > 0) {
                shopsActivityAdapter.shopdNotificationList(objStoreList);
                emptyLyt.setVisibility(View.GONE);
            } else {
                shopsActivityAdapter.shopdNotificationList(objStoreList);
                emptyLyt.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Any API error hides the loader; the list and saved state are left untouched.
     */
    @Override
    public void interfaceToPassError(String module_name, String strMsg) {
        if (commonclass.isLoading()) {
            commonclass.hideLoading();
        }
    }

    @Override
    public void onRefresh() {
        // Setting the flag makes the response go through the rebuild-from-table path instead of
        // filling the list directly.
        isFromPullToRefresh = true;
        if (shoptype != null) {
            if (!shoptype.equals("golfcourse")) {
                callsortApi(false);
            } else
                callcourseList(false);
        }
    }

    /**
     * Runs right after cached rows are shown. With the flag false, the response replaces the list
     * directly.
     */
    private void refreshCourseList() {
        isFromPullToRefresh = false;
        if (shoptype != null) {
            if (!shoptype.equals("golfcourse")) {
                callsortApi(false);
            } else
                callcourseList(false);
        }
    }

    @Override
    public void onLoadMore() {
        // Offline load-more requests are dropped silently, and the placeholder row stays at the
        // end of the list.
        if (!commonclass.checkNetworkConnection()) {
            return;
        }
        if (shoptype != null) {
            // The true argument marks the call as load-more, so the response appends rows and
            // leaves the empty view alone.
            isFromPullToRefresh = false;
            if (!shoptype.equals("golfcourse")) {
                callsortApi(true);
            } else
                callcourseList(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver created in onCreate.
        ActivateReceiver(false);
    }

    @Override
    public void checked(int position, List<Course> storeList, String value) {
        if (value != null) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.clear();
            params.put("status", value);
            if (!shoptype.equals("golfcourse"))
                params.put("type", "storeIndv");
            else
                params.put("type", "courseIndv");

            params.put("country_code", commonclass.getIsoCountryCodelocale());
            params.put("timezone", commonclass.getTimeZone());

            // The position must point to a real row with an id, so the null load-more placeholder
            // never triggers a request.
            if (storeList != null && storeList.size() > 0 && storeList.get(position) != null && storeList.get(position).getId() != null) {
                params.put("record_id", storeList.get(position).getId());
                if (value.equals("yes")) {
                    storeList.get(position).setAlertStatus(1);
                } else {
                    storeList.get(position).setAlertStatus(0);
                }
                objDbHelper.insertStoreDataNoti("TBL_ALLSTORES_SETT", storeList.get(position), shoptype + "LIST", str_sortType, str_sortBy);
                commonclass.connectAPI("app/alert/status", params, "POST", "normal", false, false, "");
            }
        }
    }

    @Override
    public void checkcourseswitch(int position, List<CourseDetail> courseList, String value) {
        if (value != null) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.clear();
            params.put("status", value);
            params.put("type", "courseIndv");
            params.put("country_code", commonclass.getIsoCountryCodelocale());
            params.put("timezone", commonclass.getTimeZone());

            if (courseList != null && courseList.size() > 0 && courseList.get(position) != null && courseList.get(position).getId() != null) {
                params.put("record_id", courseList.get(position).getId());
                if (value.equals("yes")) {
                    courseList.get(position).setAlertStatus(1);
                } else {
                    courseList.get(position).setAlertStatus(0);
                }
                objDbHelper.insertCourseDataNoti("TBL_ALLSTORES_SETT", courseList.get(position), shoptype + "LIST", str_sortType, str_sortBy);
                commonclass.connectAPI("app/alert/status", params, "POST", "normal", false, false, "");
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Id_filter_card:
                // The filter card toggles the sort panel; bringToFront keeps the opened panel
                // drawn above the list.
                if (dialogView.getVisibility() == View.GONE) {
                    dialogView.setVisibility(View.VISIBLE);
                    img_search_up.setVisibility(View.GONE);
                    img_down_arrow.setVisibility(View.VISIBLE);
                    dialogView.bringToFront();
                } else {
                    img_search_up.setVisibility(View.VISIBLE);
                    img_down_arrow.setVisibility(View.GONE);
                    dialogView.setVisibility(View.GONE);
                }
                break;
            // Each sort option sets the sort fields, shows the loader, clears the refresh flag so
            // the response replaces the list, and fetches page one. It then highlights the chosen
            // option.
            case R.id.Id_search_atoz:
                str_sortType = "name";
                str_sortBy = "asc";
                if (commonclass != null) {
                    if (!commonclass.isLoading()) {
                        commonclass.showLoading();
                    }
                }
                isFromPullToRefresh = false;
                if (!shoptype.equals("golfcourse"))
                    callsortApi(false);
                else
                    callcourseList(false);
                setSortTextColor();
                break;

            case R.id.Id_search_ztoa:
                str_sortType = "name";
                str_sortBy = "desc";
                if (commonclass != null) {
                    if (!commonclass.isLoading()) {
                        commonclass.showLoading();
                    }
                }
                isFromPullToRefresh = false;
                if (!shoptype.equals("golfcourse"))
                    callsortApi(false);
                else
                    callcourseList(false);
                setSortTextColor();
                break;

            case R.id.Id_search_active:
                str_sortType = "active";
                str_sortBy = "asc";
                if (commonclass != null) {
                    if (!commonclass.isLoading()) {
                        commonclass.showLoading();
                    }
                }
                isFromPullToRefresh = false;
                if (!shoptype.equals("golfcourse"))
                    callsortApi(false);
                else
                    callcourseList(false);
                setSortTextColor();
                break;

            // The "deactive" sort uses the same steps as "active", with only the sortType value
            // changed.
            case R.id.Id_Search_deactive:
                str_sortType = "deactive";
                str_sortBy = "asc";
                if (commonclass != null) {
                    if (!commonclass.isLoading()) {
                        commonclass.showLoading();
                    }
                }
                isFromPullToRefresh = false;
                if (!shoptype.equals("golfcourse"))
                    callsortApi(false);
                else
                    callcourseList(false);
                setSortTextColor();
                break;

            case R.id.id_search_shops:
            case R.id.Id_search_shop_icon:
                // The flag blocks a second filter screen from a quick repeat tap; onResume clears
                // it when this screen is shown again.
                if (!isStoreSearchClicked) {
                    isStoreSearchClicked = true;
                    if (!shoptype.equals("golfcourse")) {
                        Intent shops = new Intent(this, ShopsFilter.class);
                        shops.putExtra("isfrom", "shop_sort");
                        shops.putExtra("storeType", shoptype);
                        // Request code 11 is the one onActivityResult checks; a filter result is
                        // applied only when its fromTag is "shop_sort" or "course_sort".
                        startActivityForResult(shops, 11);
                    } else {
                        Intent shops = new Intent(this, CourseFilter.class);
                        shops.putExtra("isfrom", "course_sort");
                        shops.putExtra("storeType", shoptype);
                        startActivityForResult(shops, 11);
                    }
                }
                dialogView.setVisibility(View.GONE);
                break;

            // Opens the location picker. A chosen location comes back through the
            // NEW_LOCATION_SORT broadcast, which stores the coordinates and starts a
            // location-sorted fetch.
            case R.id.searchByLocationLayout:
                Intent shops = new Intent(this, ShopsSearchLocation.class);
                shops.putExtra("fromtag", "shop_sort");
                shops.putExtra("storeType", shoptype);
                startActivityForResult(shops, 11);
                break;
        }
    }

    /**
     * Maps the sort type to an index and updates the summary text and option colours. An unknown
     * or empty sort type leaves the index at -1, so nothing changes.
     */
    private void setSortTextColor() {
        int sort = -1;
        switch (str_sortType) {
            case "name":
                sort = 0;
                break;
            case "active":
                sort = 1;
                break;
            case "deactive":
                sort = 2;
                break;
            case "location":
                sort = 3;
                break;
        }
        switch (sort) {
            case 0:
                // Within the name sort, "asc" marks A to Z; any other direction marks Z to A.
                if (str_sortBy.equals("asc")) {
                    txt_searched_location.setText("");
                    txt_searched.setText(getResources().getString(R.string.str_searched_atoz));
                    txt_atoz.setTextColor(getResources().getColor(R.color.colorTextDarkBlack));
                    txt_ztoa.setTextColor(getResources().getColor(R.color.unselectsearch_type));
                    txt_active.setTextColor(getResources().getColor(R.color.unselectsearch_type));
                    txt_deactive.setTextColor(getResources().getColor(R.color.unselectsearch_type));
                } else {
                    txt_searched_location.setText("");
                    txt_searched.setText(getResources().getString(R.string.str_search_txt_ztoa));
                    txt_atoz.setTextColor(getResources().getColor(R.color.unselectsearch_type));
                    txt_ztoa.setTextColor(getResources().getColor(R.color.colorTextDarkBlack));
                    txt_active.setTextColor(getResources().getColor(R.color.unselectsearch_type));
                    txt_deactive.setTextColor(getResources().getColor(R.color.unselectsearch_type));
                }
                break;
            case 1:
                txt_searched_location.setText("");
                txt_searched.setText(getResources().getString(R.string.str_searched_active_noti));
                txt_atoz.setTextColor(getResources().getColor(R.color.unselectsearch_type));
                txt_ztoa.setTextColor(getResources().getColor(R.color.unselectsearch_type));
                txt_active.setTextColor(getResources().getColor(R.color.colorTextDarkBlack));
                txt_deactive.setTextColor(getResources().getColor(R.color.unselectsearch_type));
                break;
            case 2:
                txt_searched_location.setText("");
                txt_searched.setText(getResources().getString(R.string.str_searched_deactive_noti));
                txt_atoz.setTextColor(getResources().getColor(R.color.unselectsearch_type));
                txt_ztoa.setTextColor(getResources().getColor(R.color.unselectsearch_type));
                txt_active.setTextColor(getResources().getColor(R.color.unselectsearch_type));
                txt_deactive.setTextColor(getResources().getColor(R.color.colorTextDarkBlack));
                break;

            case 3:
                // For the location sort, the summary shows an address built from the stored
                // coordinates, and none of the options are highlighted.
                String address = commonclass.getCompleteAddressString(search_lattitude, search_longitude);
                txt_searched.setText(address);
                txt_searched_location.setText("");
                txt_atoz.setTextColor(getResources().getColor(R.color.unselectsearch_type));
                txt_ztoa.setTextColor(getResources().getColor(R.color.unselectsearch_type));
                txt_active.setTextColor(getResources().getColor(R.color.unselectsearch_type));
                txt_deactive.setTextColor(getResources().getColor(R.color.unselectsearch_type));
                break;
        }

    }

    @Override
    public void searchNameListClick(int type, List<Datum> data) {

    }


    /**
     * With true it creates and registers the location receiver; with false it unregisters that
     * same instance, so the true call must come first.
     */
    private void ActivateReceiver(Boolean val) {
        if (val) {
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Broadcasts that arrive after the activity starts finishing are ignored.
                    if (intent.getExtras() != null && !ShopsActivity.this.isFinishing()) {
                        if (intent.getExtras().getString("Lattitude") != null) {
                            // Each coordinate is stored in its field and in preferences, so
                            // getDataFromDatabase can restore it on a later start.
                            search_lattitude = Double.valueOf(Objects.requireNonNull(intent.getExtras().getString("Lattitude")));
                            if (commonclass != null && commonclass.objSharedPref != null)
                                commonclass.objSharedPref.saveAStringToSharedPrefernce("noti_location_latt", intent.getExtras().getString("Lattitude"));
                        }
                        if (intent.getExtras().getString("longitude") != null) {
                            search_longitude = Double.valueOf(Objects.requireNonNull(intent.getExtras().getString("longitude")));
                            if (commonclass != null && commonclass.objSharedPref != null)
                                commonclass.objSharedPref.saveAStringToSharedPrefernce("noti_location_long", intent.getExtras().getString("longitude"));
                        }
                        // Only the sort type changes; str_sortBy keeps its previous value and is
                        // still sent with the request.
                        str_sortType = "location";
                        if (!shoptype.equals("golfcourse"))
                            callsortApi(false);
                        else
                            callcourseList(false);
                        setSortTextColor();
                    }
                }
            };
            LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("NEW_LOCATION_SORT"));
        } else
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the search button after returning from a filter screen.
        isStoreSearchClicked = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from request code 11 with RESULT_OK and a known fromTag reload the list;
        // others, including a cancelled screen, change nothing.
        if (requestCode == 11 && resultCode == RESULT_OK) {
            if (data != null && data.getExtras() != null && data.getExtras().getString("fromTag") != null && (data.getExtras().getString("fromTag").equals("shop_sort") || data.getExtras().getString("fromTag").equals("course_sort"))) {
                // The list is rebuilt from the table and the sort panel is collapsed with its
                // arrows reset.
                getDataFromDatabase();
                img_search_up.setVisibility(View.VISIBLE);
                img_down_arrow.setVisibility(View.GONE);
                dialogView.setVisibility(View.GONE);
            }
        }
    }
}
