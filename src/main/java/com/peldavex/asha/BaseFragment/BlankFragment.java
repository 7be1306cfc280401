/*
 * Shows nearby shops in two-column grids. One grid holds a featured list kept in the local
 * database, and the other holds Google place results cached per category; the file also obtains
 * the device location both lists depend on. A host calls update() with a category. For Featured,
 * checkandshowdata and getDataFromdb read sync details from preferences and rows from
 * TBL_ALLSTORES, or ask Commonclass to sync, and interfaceAPIPassResponse merges the answer back
 * into the table and the adapter; for other categories, the cached array is shown and paged with
 * Google next-page tokens. The allow-location button leads through the permission request,
 * settings screens, a fused last location and a single LocationManager update to
 * onLocationChanged, which saves the coordinates and broadcasts them. A trailing null in either
 * list marks a load-more row and is removed before new items are appended.
 */
package com.peldavex.asha.BaseFragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.Api;
import com.peldavex.asha.APIInterface.LoadMoreShops;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.BaseFragment.pojo.BusinessClaimStatusPojo;
import com.peldavex.asha.BaseFragment.pojo.GoogleBusinessDetail.GoogleBusinessDetail;
import com.peldavex.asha.BaseFragment.pojo.googleResult.Example;
import com.peldavex.asha.BaseFragment.pojo.googleResult.Result;
import com.peldavex.asha.BusinessSearch.BusinessDetailActivity;
import com.peldavex.asha.OnClickInterface.FeatureDetailInterface;
import com.peldavex.asha.OnClickInterface.ShopdetailsInterface;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.DBHelperClass;
import com.peldavex.asha.commonclass.SaveSharedPrefernce;
import com.peldavex.asha.login.pojo.Company;
import com.peldavex.asha.login.pojo.User;
import com.peldavex.asha.login.pojo.UserDetail;
import com.peldavex.asha.serializeable_class.Padslist.GetLastSyncDetailsForPad;
import com.peldavex.asha.shops.FeaturedListAdatper;
import com.peldavex.asha.shops.ShopsDetails;
import com.peldavex.asha.shops.ShopslistAdapter;
import com.peldavex.asha.shops.pojo.Course;
import com.peldavex.asha.shops.pojo.ShopsListPojo1;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One instance serves as listener for clicks, location updates, Commonclass API answers, adapter
 * load-more and item taps, swipe refresh and host updates, so all these callbacks share the fields
 * below.
 */
public class BlankFragment extends Fragment implements View.OnClickListener, LocationListener, getAPIResponseFromCommonClass, LoadMoreShops, ShopdetailsInterface,
        SwipeRefreshLayout.OnRefreshListener, Updateable, FeatureDetailInterface {

    /**
     * Adapter for the Google results grid (recyclerView_store); update() and callLoadMoreAPI feed
     * it lists that may end in a null placeholder.
     */
    private ShopslistAdapter store_list_adapter;
    /**
     * Adapter for the featured grid; it is always handed listCourseList itself.
     */
    private FeaturedListAdatper featuredListAdatper;
    /**
     * Built with this fragment passed in as its getAPIResponseFromCommonClass, and used for
     * connectAPI, syncPadAPIshops, network and GPS checks and the loading indicator.
     */
    private Commonclass commonclass;
    private SaveSharedPrefernce sharedPrefernce;
    /**
     * Created and opened once; createObjects keeps an existing helper when it runs again for a
     * recreated view.
     */
    private DBHelperClass dbHelperClass;

    private ConstraintLayout lyt_empty_view;
    private AppCompatTextView empty_text;
    private AppCompatTextView empty_sub_text;
    private AppCompatImageView empty_img;
    private AppCompatButton btn_allo_loc;
    private View rootView;
    private RecyclerView recyclerView_store;

    /**
     * Featured rows in display order. A trailing null means the server count is larger than the
     * rows held, and it is removed before each merge.
     */
    private List<Course> listCourseList = new ArrayList<>();

    private LocationManager manager;
    /**
     * Set by the first fix that reaches onLocationChanged, so only one of the fused last location
     * and the single LocationManager update is saved.
     */
    private Boolean gotLatitudeAndLongitude = false;
    /**
     * Loading window from Commonclass; while null, dismisdialog and showdialog do nothing.
     */
    private AlertDialog dialog;
    private SwipeRefreshLayout pullToRefreshLayout;
    /**
     * Place id of the last tapped Google result; the claim status and store detail answers read
     * it, so it must be set before getClaimStatus runs.
     */
    private String mPlaceId;
    private String category_name;

    /**
     * JSON and name of the tapped Google result; the name is matched against the user's companies
     * in isMyCompany, and the JSON goes to ShopsDetails in the error path.
     */
    private String shopList, selectedCompayName;

    /**
     * Bundle key used by newInstance to store the category and by onCreate to read it back; both
     * go through this one constant.
     */
    private static final String ARG_CATEGORY_NAME = "";
    /**
     * Passed unchanged, together with miles, to every syncPadAPIshops call made here.
     */
    private String countryCode = "IN";
    private String miles = "30";

    /**
     * Used when opening the system location settings; onActivityResult here acts only on code 11,
     * so returning from settings triggers nothing in this fragment.
     */
    private final int REQUEST_CODE_ASK_LOCATION_RESULT = 100;
    /**
     * Matched in onRequestPermissionsResult; any other request code goes to the superclass.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 1;//This is for Marshmellow Permission

    /**
     * Currently shown category. "Featured" routes onLoadMore and onActivityResult to the featured
     * list; any other value names cached Google results and their token key (category + "token").
     */
    private String strSelectedCategory = "";
    /**
     * Working copy of the cached Google results for the current non-featured category, refilled on
     * each update().
     */
    private List<Result> arrayResult = new ArrayList<>();
    private long mLastClickTime;
    private static final long MIN_CLICK_INTERVAL = 1000;
    private int selected_position;
    private RecyclerView featrued_recycler_view;

    public BlankFragment() {
        // Required empty public constructor
    }

    /**
     * Category goes into the fragment arguments, which survive the framework recreating the
     * fragment through the empty constructor.
     */
    public static BlankFragment newInstance(String categoryName) {
        System.out.println(")*( CHECK_NEW_TAB NAME Blnk 2:");
        BlankFragment fragment = new BlankFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CATEGORY_NAME, categoryName);
        fragment.setArguments(args);
        return fragment;
    }

    //this will call when fragment intanstiate first

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When no arguments were set, category_name stays null.
        if (getArguments() != null) {
            System.out.println(")*( CHECK_NEW_TAB NAME Blnk 3:");
            category_name = getArguments().getString(ARG_CATEGORY_NAME);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The layout is inflated first because declareViews looks every view up in rootView.
        rootView = inflater.inflate(R.layout.fragment_stores, container, false);
        System.out.println("CHECK_NEW_TAB: 2 " + category_name);
        System.out.println(")*( CHECK_NEW_TAB NAME 6:");
        // commonclass must exist before the loading window is requested and before the permission
        // check below uses it.
        createObjects();
        // dialog is only replaced by a non-null window, so an earlier dialog is kept when none is
        // returned.
        if (commonclass.getloadingwindow(getActivity()) != null)
            dialog = commonclass.getloadingwindow(getActivity());

        declareViews();

        if (commonclass != null && getActivity() != null) {
            if (getActivity() != null) {

                // Initial state before any data arrives: without location permission, the allow
                // button and a no-location message appear; with it, the no-matches view appears
                // until update() supplies a list.
                if (ActivityCompat.checkSelfPermission(getActivity(), StoreTabs.mPermission[0]) != PackageManager.PERMISSION_GRANTED) {

                    if (lyt_empty_view != null && getActivity() != null) {
                        lyt_empty_view.setVisibility(View.VISIBLE);
                        btn_allo_loc.setVisibility(View.VISIBLE);
                        empty_img.setBackground(getActivity().getResources().getDrawable(R.drawable.ic_no_location));
                        empty_sub_text.setText(getActivity().getResources().getString(R.string.unable_to_access_to_your_location));
                        empty_text.setText(getActivity().getResources().getString(R.string.search_a_location));
                    }
                } else {

                    setEmptyView();
                }
            }
        }

        return rootView;
    }

    /**
     * Nothing is created while no activity is attached; commonclass and sharedPrefernce are
     * rebuilt on every call.
     */
    private void createObjects() {
        if (getActivity() != null) {
            commonclass = new Commonclass(getActivity(), this);
            sharedPrefernce = new SaveSharedPrefernce(getActivity());
            // Only the first call opens the database.
            if (dbHelperClass == null) {
                dbHelperClass = new DBHelperClass(getActivity());
                dbHelperClass.openDatabase();
            }

        }


    }

    private void declareViews() {
        if (rootView != null && getActivity() != null) {

            pullToRefreshLayout = rootView.findViewById(R.id.Id_PullToRefresh_All);
            // Pull-to-refresh starts disabled; onRefresh is wired but only fires once the layout
            // is enabled.
            pullToRefreshLayout.setEnabled(false);
            pullToRefreshLayout.setColorSchemeColors(getActivity().getResources().getColor(R.color.colorGreen));
            pullToRefreshLayout.setOnRefreshListener(this);

            recyclerView_store = rootView.findViewById(R.id.feed_all_recycler_view);
            featrued_recycler_view = rootView.findViewById(R.id.featured_recyler_view);

            lyt_empty_view = rootView.findViewById(R.id.Id_Empty_lyt);
            empty_img = rootView.findViewById(R.id.Id_empty_img);
            empty_sub_text = rootView.findViewById(R.id.Id_empty_text);
            empty_text = rootView.findViewById(R.id.Id_empty_text_sub);
            btn_allo_loc = rootView.findViewById(R.id.Id_allow_loc_btn);
            btn_allo_loc.setOnClickListener(this);

            GridLayoutManager layoutManagerRecentList;
            GridLayoutManager layoutManagerFeaturedList;
            // Both grids use two columns, which is why six items fill three rows in the app bar
            // checks later on.
            layoutManagerRecentList = new GridLayoutManager(getContext(), 2);
            layoutManagerFeaturedList = new GridLayoutManager(getContext(), 2);

            recyclerView_store.setLayoutManager(layoutManagerRecentList);
            // Each adapter is given this fragment for its callbacks and its own recycler view.
            store_list_adapter = new ShopslistAdapter(getActivity(), this, this, recyclerView_store);
            recyclerView_store.setAdapter(store_list_adapter);

            featrued_recycler_view.setLayoutManager(layoutManagerFeaturedList);
            featuredListAdatper = new FeaturedListAdatper(getActivity(), this, this, featrued_recycler_view);
            featrued_recycler_view.setAdapter(featuredListAdatper);

        }
    }

    //First check shared pref for shoplist,if shopList data is there after check db for shopList ,
    //if db data is containing shoplist then call it from then , else calling Api

    private void checkandshowdata(String category, String mode) {
        // All three helpers must exist, or nothing loads. Rendering from the database needs both
        // the FeaturedLIST preference (sync ids, page, count) and featured rows in the table;
        // otherwise the server is asked when online.
        if (sharedPrefernce != null && dbHelperClass != null && commonclass != null)

            if (sharedPrefernce.getSavedSharedPrefenceString("FeaturedLIST") != null) {

                // Rows exist, so they are rendered from the database; if the saved ids yield no
                // rows, a full fetch follows with the loading window shown.
                if (dbHelperClass.checkIfTableValueExist("SELECT 'FeaturedLIST' FROM TBL_ALLSTORES WHERE STORE_TYPE='FeaturedLIST'")) {
                    getDataFromdb(category);

                    if (listCourseList != null) {//Featured db not empty

                        if (listCourseList.size() > 0) {
                            featuredListAdatper.passtoreList(listCourseList);
                        } else {// table has no data

                            if (!commonclass.isLoading())
                                commonclass.showLoading();
                            callAllshopsAPi(category, false);

                        }
                    }
                } else {// table empty

                    // Preferences record a sync but the table has no featured rows, so the
                    // in-memory list and the category's LAST key are cleared before fetching
                    // again.
                    if (commonclass.checkNetworkConnection()) {
                        listCourseList.clear();

                        if (sharedPrefernce.getSavedSharedPrefenceString(this.category_name + "LAST") != null) {

                            sharedPrefernce.removeSharedPrefernceValue(this.category_name + "LAST");
                        }

                        if (!commonclass.isLoading())
                            commonclass.showLoading();
                        callAllshopsAPi(category, false);
                    } else
                        Toast.makeText(getActivity(), "There is no internet connection, Please try again.", Toast.LENGTH_LONG).show();
                }

            } else {

                // No sync details saved yet, so this is a first featured load from the server;
                // offline, only a toast appears.
                if (commonclass.checkNetworkConnection()) {
                    listCourseList.clear();

                    if (!commonclass.isLoading())
                        commonclass.showLoading();

                    callAllshopsAPi(category, false);
                } else
                    Toast.makeText(getActivity(), "There is no internet connection, Please try again.", Toast.LENGTH_LONG).show();
            }

    }

    /**
     * Shows the no-matches state and hides the Google grid; unlike the no-location state built in
     * onCreateView and callAllshopsAPi, the allow button is hidden.
     */
    private void setEmptyView() {
        if (lyt_empty_view != null && getActivity() != null) {

            recyclerView_store.setVisibility(View.GONE);
            lyt_empty_view.setVisibility(View.VISIBLE);
            btn_allo_loc.setVisibility(View.GONE);
            empty_img.setBackground(getActivity().getResources().getDrawable(R.drawable.nomatches));
            empty_sub_text.setText(getActivity().getResources().getString(R.string.str_nomatches));
            empty_text.setText(getActivity().getResources().getString(R.string.please_search_again));
        }
    }


    /**
     * Swipe-refresh path: reloads the category given at creation with isloadingmore set to true.
     */
    private void refreshstoreList() {

        callAllshopsAPi(category_name, true);


    }

    private void callAllshopsAPi(String category, boolean isloadingmore) {

        // Start at 0.0 so missing keys fall into the no-location check below.
        Double mLatitude = 0.0;
        Double mLongitude = 0.0;

        if (commonclass.objSharedPref.getSavedSharedPrefenceString("Lattitude") != null) {
            mLatitude = Double.parseDouble(commonclass.objSharedPref.getSavedSharedPrefenceString("Lattitude"));
        }

        if (commonclass.objSharedPref.getSavedSharedPrefenceString("longitude") != null) {
            mLongitude = Double.parseDouble(commonclass.objSharedPref.getSavedSharedPrefenceString("longitude"));
        }

        // Missing keys and a saved position of exactly 0,0 both stop here with only the loading
        // indicator hidden; for example, with only longitude saved as 12.5, the call proceeds with
        // latitude 0.0.
        if (mLatitude == 0.0 && mLongitude == 0.0) {

            if (commonclass.isLoading())
                commonclass.hideLoading();
            return;
        }

        if (commonclass.checkNetworkConnection()) {
            // The same keys are read again through sharedPrefernce rather than
            // commonclass.objSharedPref; if they are absent, refreshing stops and the view depends
            // on permission.
            if (sharedPrefernce.getSavedSharedPrefenceString("Lattitude") != null && sharedPrefernce.getSavedSharedPrefenceString("longitude") != null) {
                //Then select the current Location for Particular category
                StoreTabs.mapImageClick.setVisibility(View.VISIBLE);

                // The featured list answer is handled in the app/store/list branch of
                // interfaceAPIPassResponse.
                commonclass.syncPadAPIshops(category, false, isloadingmore, countryCode, miles);

            } else {

                pullToRefreshLayout.setRefreshing(false);
                dismisdialog();

                if (commonclass != null && getActivity() != null) {

                    if (getActivity() != null) {

                        if (ActivityCompat.checkSelfPermission(getActivity(), StoreTabs.mPermission[0]) != PackageManager.PERMISSION_GRANTED) {

                            if (lyt_empty_view != null && getActivity() != null) {
                                lyt_empty_view.setVisibility(View.VISIBLE);
                                btn_allo_loc.setVisibility(View.VISIBLE);
                                empty_img.setBackground(getActivity().getResources().getDrawable(R.drawable.ic_no_location));
                                empty_sub_text.setText(getActivity().getResources().getString(R.string.unable_to_access_to_your_location));
                                empty_text.setText(getActivity().getResources().getString(R.string.search_a_location));
                            }
                        } else {
                            // Permission is granted but no coordinates are stored, so the map
                            // button is hidden and no-matches is shown.
                            StoreTabs.mapImageClick.setVisibility(View.GONE);
                            setEmptyView();
                        }
                    }
                }

            }
        } else {

            // Offline: a toast, and the loading window closes; the list is left as it was.
            Toast.makeText(getActivity(), "There is no internet connection, Please try again.", Toast.LENGTH_LONG).show();
            dismisdialog();
        }
    }

    /**
     * Rebuilds listCourseList from TBL_ALLSTORES using the ids in the FeaturedLIST sync details,
     * then marks favourites and sets app bar scrolling to suit the list length.
     */
    private void getDataFromdb(String category) {
        if (listCourseList.size() > 0)
            listCourseList.clear();
        // A missing preference makes Gson return null, leaving tokens empty.
        GetLastSyncDetailsForPad getLastSyncDetailsForPad = new Gson().fromJson(sharedPrefernce.getSavedSharedPrefenceString("FeaturedLIST"), GetLastSyncDetailsForPad.class);
        ArrayList<String> tokens = new ArrayList<>();
        if (getLastSyncDetailsForPad != null && getLastSyncDetailsForPad.last_sync_id != null)
            tokens.addAll(getLastSyncDetailsForPad.last_sync_id);

        // The helper may have been closed since createObjects, so it is reopened before querying.
        if (!dbHelperClass.checkIfDBisOpened()) {
            dbHelperClass.openDatabase();
        }
        System.out.println("CHECK_CAT_NAME: " + category + "LIST");
        // The saved ids go with the query for its FLD_ID placeholder; DISTINCT drops rows whose id
        // and object are both repeated.
        listCourseList = dbHelperClass.getCourseList("SELECT DISTINCT FLD_ID,OBJECT FROM TBL_ALLSTORES WHERE STORE_TYPE='FeaturedLIST' AND FLD_ID=?", tokens);


        //If the saved count is greater than the loaded list then add [NULL] as a load-more placeholder
        if (getLastSyncDetailsForPad != null && getLastSyncDetailsForPad.count != null) {
            // Example: with count 25 and 10 rows loaded, the list becomes 11 entries ending in
            // null. An empty list gets no placeholder, so the empty view still shows.
            if (listCourseList.size() < getLastSyncDetailsForPad.count && listCourseList.size() > 0)
                listCourseList.add(null);
        }
        if (listCourseList.size() > 0) {

            for (int index = 0; index < listCourseList.size(); index++) {
                // The null placeholder is skipped. Each real row is marked yes or no by a lookup
                // in TBL_FAVOURITES, with single quotes in the id doubled so it stays a single SQL
                // string literal.
                if (listCourseList.get(index) != null)
                    if (dbHelperClass.checkIfTableValueExist("SELECT * FROM TBL_FAVOURITES WHERE FLD_ID='" + String.valueOf(listCourseList.get(index).getId()).replace("'", "''") + "'")) {
                        listCourseList.get(index).setFavorite("yes");
                    } else {
                        listCourseList.get(index).setFavorite("no");
                    }
            }

            // More than six rows (over three grid lines) let the app bar scroll away; six or fewer
            // keep it fixed by clearing its scroll flags.
            if (listCourseList.size() > 6) {

                // The bottom equals the height only while the bar is fully shown, because
                // scrolling it off moves its bottom up.
                Boolean isAppbarExpanted = (StoreTabs.appBarLayout.getHeight() - StoreTabs.appBarLayout.getBottom()) == 0; //true if Expanded, false if collapsed
                if (isAppbarExpanted) {

                    StoreTabs.appBarLayout.setExpanded(true, true);


                    if (getActivity() != null) {

                        // After a 100 ms delay, a local SCROLLED broadcast with SCROLL=DOWN is
                        // sent; the same delayed broadcast recurs in the branches below.
                        Handler h = new Handler();
                        h.postDelayed(() -> {
                            Intent intent = new Intent("SCROLLED");
                            intent.putExtra("SCROLL", "DOWN");
                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

                        }, 100L);
                    }

                } else
                    StoreTabs.appBarLayout.setExpanded(false, true);

                // SCROLL lets the bar leave as the list scrolls, and ENTER_ALWAYS brings it back
                // as soon as the list scrolls the other way.
                StoreTabs.params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS | AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
            } else {

                // Flags of 0 keep the app bar fixed while the list is short.
                StoreTabs.params.setScrollFlags(0);

                if (getActivity() != null) {

                    Handler h = new Handler();
                    h.postDelayed(() -> {
                        Intent intent = new Intent("SCROLLED");
                        intent.putExtra("SCROLL", "DOWN");
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

                    }, 100L);
                }

            }
            // Rows exist, so the list container shows and the empty view hides.
            pullToRefreshLayout.setVisibility(View.VISIBLE);
            lyt_empty_view.setVisibility(View.GONE);
            StoreTabs.mapImageClick.setVisibility(View.VISIBLE);

        } else {

            // No stored rows: the list container is hidden, no-matches is shown and the app bar is
            // fixed.
            pullToRefreshLayout.setVisibility(View.GONE);
            setEmptyView();
            StoreTabs.params.setScrollFlags(0);

            if (getActivity() != null) {

                Handler h = new Handler();
                h.postDelayed(() -> {
                    Intent intent = new Intent("SCROLLED");
                    intent.putExtra("SCROLL", "DOWN");
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

                }, 100L);
            }
        }

    }

    /**
     * Does nothing if there is no dialog or it is already hidden, so callers need no checks of
     * their own.
     */
    private void dismisdialog() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

    }

    /**
     * Shows the window only if one exists and is not already visible.
     */
    private void showdialog() {
        if (dialog != null && !dialog.isShowing())
            dialog.show();

    }


    @Override
    public void getSelectedItemfav(String id) {
        //this method for favourite
    }


    /**
     * Only the allow-location button is handled; the app bar is expanded and made scrollable
     * before any permission step.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.Id_allow_loc_btn:

                StoreTabs.appBarLayout.setExpanded(true, true);
                StoreTabs.params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS | AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
                if (getActivity() != null) {
                    // Permission already granted: a Loc_Permission of "true" or no value at all
                    // continues to the GPS checks, while any other saved value, such as the
                    // "false" written after a refused or settings path, just shows a toast.
                    if (ActivityCompat.checkSelfPermission(getActivity(), StoreTabs.mPermission[0]) == PackageManager.PERMISSION_GRANTED) {

                        if (commonclass.objSharedPref.getSavedSharedPrefenceString("Loc_Permission") != null) {
                            if (commonclass.objSharedPref.getSavedSharedPrefenceString("Loc_Permission").equals("true")) {

                                // Runtime permissions exist from Marshmallow (API 23); on older
                                // versions this tap does nothing further.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    marshmelowPermission();
                                }

                            }// if denied by user
                            else {
                                Toast.makeText(getActivity(), "Unable to access your location, Please allow the location permission in Asha app settings", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                marshmelowPermission();
                            }
                        }
                    } else {

                        // Not granted: once perm_denied is "true", asking again would show no
                        // dialog, so the app's settings page opens instead; otherwise the
                        // permission is requested.
                        if (commonclass != null && commonclass.objSharedPref != null) {

                            if (commonclass.objSharedPref.getSavedSharedPrefenceString("perm_denied") != null) {
                                if (commonclass.objSharedPref.getSavedSharedPrefenceString("perm_denied").equals("true")) {
                                    commonclass.startInstalledAppDetailsActivity(getActivity());

                                } else {

                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        marshmelowPermission();
                                    }
                                }
                            } else {

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    marshmelowPermission();
                                }
                            }
                        }
                    }

                }

                break;
        }
    }

    // Triggers the runtime permission for location
    private void marshmelowPermission() {
        // Needs both activity and context. Without permission, every entry of
        // StoreTabs.mPermission is requested; with it, GPS must be on and in high-accuracy mode
        // before LocationGet runs, otherwise location settings open under request code 100.
        if (getActivity() != null && getContext() != null)
            try {

                if (ActivityCompat.checkSelfPermission(getActivity(), StoreTabs.mPermission[0]) != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(StoreTabs.mPermission, REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);

                    }

                } else {

                    if (commonclass.checkifGPSOn()) {
                        if (commonclass.checkIfHighAccuracy()) {
                            LocationGet();
                        } else {
                            Toast.makeText(getActivity(), "This app needs High Accuracy Location method", Toast.LENGTH_LONG).show();
                            Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(myIntent, REQUEST_CODE_ASK_LOCATION_RESULT);
                        }
                    } else {

                        Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(myIntent, REQUEST_CODE_ASK_LOCATION_RESULT);
                    }


                }

            } catch (Exception e) {
                // Any exception is only printed, leaving the screen unchanged.
                e.printStackTrace();
            }

    }

    // Requests the current location
    @SuppressLint("MissingPermission")
    private void LocationGet() {
        // Two sources race: the fused client's last known location and a one-shot LocationManager
        // update. Resetting gotLatitudeAndLongitude here lets whichever reaches onLocationChanged
        // first be saved.
        if (getActivity() != null) {

            FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
            manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

            // Stops only when neither fine nor coarse location is granted; either one is enough to
            // continue.
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                return;
            }

            gotLatitudeAndLongitude = false;
            showdialog();

            mFusedLocationClient.getLastLocation().addOnSuccessListener(getActivity(), location -> {
                // With no cached location, the fused client yields null, and the single update
                // below becomes the only source.
                if (location == null) {
                    return;
                }
                if (!gotLatitudeAndLongitude) {
                    onLocationChanged(location);

                }
            }).addOnFailureListener(getActivity(), e -> {

                // A failure of the last-location lookup only shows a toast; the single update
                // below is still requested.
                Toast.makeText(getActivity(), "Unable to access your location, Please try again.", Toast.LENGTH_LONG).show();

            });

            // With the network provider on, coarse accuracy is requested for a quicker fix;
            // otherwise fine accuracy is asked for.
            boolean networkEnabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            Criteria criteria = new Criteria();

            if (networkEnabled)
                criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            else
                criteria.setAccuracy(Criteria.ACCURACY_FINE);

            // A null looper delivers the callback on the calling thread's looper, here the main
            // thread. onLocationChanged cancels the request after the first fix, and onDestroy
            // cancels it if no fix ever arrives.
            manager.requestSingleUpdate(criteria, this, null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {


        // Only this fragment's permission request is handled here; the first permission and first
        // result decide the outcome.
        switch (requestCode) {

            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS:

                if (grantResults.length > 0) {

                    if (getActivity() != null)

                        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0])) {
                            if (sharedPrefernce != null)
                                sharedPrefernce.saveAStringToSharedPrefernce("Loc_Permission", "false");

                            Handler h = new Handler();
                            h.postDelayed(() -> {
                                Intent intent = new Intent("SCROLLED");
                                intent.putExtra("SCROLL", "DOWN");
                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

                            }, 100L);
                            dismisdialog();


                        } else {
                            // Permission granted: the same GPS and high-accuracy checks as
                            // marshmelowPermission choose between LocationGet and the settings
                            // screen.
                            if (ActivityCompat.checkSelfPermission(getActivity(), permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                                    if (commonclass.checkifGPSOn()) {
                                        if (commonclass.checkIfHighAccuracy()) {
                                            LocationGet();
                                        } else {

                                            // Because "false" is saved here, a later allow-button
                                            // tap with permission granted shows a toast instead of
                                            // rechecking GPS, until onLocationChanged saves
                                            // "true".
                                            if (sharedPrefernce != null)
                                                sharedPrefernce.saveAStringToSharedPrefernce("Loc_Permission", "false");

                                            Handler h = new Handler();
                                            h.postDelayed(() -> {
                                                Intent intent = new Intent("SCROLLED");
                                                intent.putExtra("SCROLL", "DOWN");
                                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

                                            }, 100L);
                                            dismisdialog();

                                            Toast.makeText(getActivity(), "Please select High accuracy method", Toast.LENGTH_LONG).show();
                                            Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                            startActivityForResult(myIntent, REQUEST_CODE_ASK_LOCATION_RESULT);
                                        }

                                    } else {

                                        if (sharedPrefernce != null)
                                            sharedPrefernce.saveAStringToSharedPrefernce("Loc_Permission", "false");

                                        Handler h = new Handler();
                                        h.postDelayed(() -> {
                                            Intent intent = new Intent("SCROLLED");
                                            intent.putExtra("SCROLL", "DOWN");
                                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

                                        }, 100L);
                                        dismisdialog();

                                        Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                        startActivityForResult(myIntent, REQUEST_CODE_ASK_LOCATION_RESULT);
                                    }

                                } else {

                                    if (sharedPrefernce != null)
                                        sharedPrefernce.saveAStringToSharedPrefernce("Loc_Permission", "false");

                                    Handler h = new Handler();
                                    h.postDelayed(() -> {
                                        Intent intent = new Intent("SCROLLED");
                                        intent.putExtra("SCROLL", "DOWN");
                                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

                                    }, 100L);
                                    dismisdialog();
                                }
                            } else {//Finally Permission Denied then

                                // Refused with no rationale due, which is treated as "don't ask
                                // again": perm_denied "true" makes the next allow-button tap open
                                // app settings.
                                if (sharedPrefernce != null) {
                                    sharedPrefernce.saveAStringToSharedPrefernce("Loc_Permission", "false");
                                    sharedPrefernce.saveAStringToSharedPrefernce("perm_denied", "true");
                                }

                                Handler h = new Handler();
                                h.postDelayed(() -> {
                                    Intent intent = new Intent("SCROLLED");
                                    intent.putExtra("SCROLL", "DOWN");
                                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

                                }, 100L);
                            }

                        }

                } else {// no grant results returned
                    // An empty grantResults means the request was interrupted; it is treated as a
                    // refusal without setting perm_denied.
                    if (sharedPrefernce != null)
                        sharedPrefernce.saveAStringToSharedPrefernce("Loc_Permission", "false");

                    if (getActivity() != null) {

                        Handler h = new Handler();
                        h.postDelayed(() -> {
                            Intent intent = new Intent("SCROLLED");
                            intent.putExtra("SCROLL", "DOWN");
                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

                        }, 100L);
                    }

                    dismisdialog();
                }

                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    //Api Response
    @Override
    public void interfaceAPIPassResponse(JSONObject jsonObject, Boolean isSuccessful, String strApiName, Boolean isForpagination, Boolean isLoadMoreData, String readMode) {
        // The loading indicator is hidden for every answer before branching on strApiName.
        if (commonclass.isLoading()) {
            commonclass.hideLoading();
        }
        if (strApiName.equals("app/store/list")) {

            // Every featured list answer, successful or not, switches to the featured grid and
            // stops the refresh spinner.
            if (featrued_recycler_view.getVisibility() == View.GONE) {
                featrued_recycler_view.setVisibility(View.VISIBLE);
            }
            if (recyclerView_store.getVisibility() == View.VISIBLE) {
                recyclerView_store.setVisibility(View.GONE);
            }

            pullToRefreshLayout.setRefreshing(false);

            if (isSuccessful) {
                ShopsListPojo1 allStorropojo = new Gson().fromJson(jsonObject.toString(), new TypeToken<ShopsListPojo1>() {
                }.getType());
                if (allStorropojo != null) {

                    // Sync details are refreshed from the answer: the ids, page = id count / 10
                    // using integer division (25 ids give page 2), and the server's total count.
                    GetLastSyncDetailsForPad getLastSyncDetailsForPad = new Gson().fromJson(sharedPrefernce.getSavedSharedPrefenceString("FeaturedLIST"), GetLastSyncDetailsForPad.class);
                    if (getLastSyncDetailsForPad == null)
                        getLastSyncDetailsForPad = new GetLastSyncDetailsForPad();

                    getLastSyncDetailsForPad.last_sync_id = allStorropojo.getData().getLastSyncId();
                    getLastSyncDetailsForPad.page = allStorropojo.getData().getLastSyncId().size() / 10;
                    getLastSyncDetailsForPad.count = allStorropojo.getData().getCount();

                    // The load-more placeholder is dropped so new rows follow the real rows rather
                    // than the null.
                    if (listCourseList != null)
                        if (listCourseList.size() > 0)
                            if (listCourseList.get(listCourseList.size() - 1) == null)
                                listCourseList.remove(listCourseList.size() - 1);

                    if (allStorropojo.getData().getStores() != null) {

                        if (allStorropojo.getData().getStores() != null && allStorropojo.getData().getStores().size() > 0) {

                            // Each returned store is written to TBL_ALLSTORES as FeaturedLIST, so
                            // getDataFromdb can rebuild the list later.
                            for (int i = 0; i < allStorropojo.getData().getStores().size(); i++) {

                                //Now we have to add data at table which shoplist is FeaturedList

                                dbHelperClass.insertStoreData("TBL_ALLSTORES", allStorropojo.getData().getStores().get(i), "FeaturedLIST");
                            }
                        }

                    }

                    if (allStorropojo.getData().getDeleted() != null) {
                        // Ids the server reports as deleted are removed from the table, with
                        // readMode passed through unchanged.
                        dbHelperClass.delStoreList("TBL_ALLSTORES", allStorropojo.getData().getDeleted(), readMode);
                    }

                    if (allStorropojo.getData().getStores() != null) {
                        if (allStorropojo.getData().getStores().size() > 0) {

                            // A first load or refresh replaces the list; a pagination answer
                            // appends to it.
                            if (!isForpagination) {
                                //Init or refresh
                                listCourseList.clear();//clear list
                            }
                            listCourseList.addAll(allStorropojo.getData().getStores());

                            // Example: count 35 with 10 rows held gives 11 entries ending in null;
                            // at 35 rows, no placeholder is added.
                            if (listCourseList.size() < allStorropojo.getData().getCount()) {

                                if (listCourseList.size() > 0)
                                    listCourseList.add(null);
                            }

                            if (listCourseList != null) {

                                if (listCourseList.size() > 0) {

                                    if (listCourseList.size() > 6) {

                                        Boolean isAppbarExpanted = (StoreTabs.appBarLayout.getHeight() - StoreTabs.appBarLayout.getBottom()) == 0; //true if Expanded, false if collapsed
                                        if (isAppbarExpanted) {

                                            StoreTabs.appBarLayout.setExpanded(true, true);


                                            if (getActivity() != null) {

                                                Handler h = new Handler();
                                                h.postDelayed(() -> {
                                                    Intent intent = new Intent("SCROLLED");
                                                    intent.putExtra("SCROLL", "DOWN");
                                                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

                                                }, 100L);
                                            }

                                        } else
                                            StoreTabs.appBarLayout.setExpanded(false, true);

                                        StoreTabs.params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS | AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
                                    } else {

                                        StoreTabs.params.setScrollFlags(0);

                                        if (getActivity() != null) {

                                            Handler h = new Handler();
                                            h.postDelayed(() -> {
                                                Intent intent = new Intent("SCROLLED");
                                                intent.putExtra("SCROLL", "DOWN");
                                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

                                            }, 100L);
                                        }

                                    }

                                    pullToRefreshLayout.setVisibility(View.VISIBLE);

                                    // The adapter receives the same listCourseList object each
                                    // time.
                                    featuredListAdatper.passtoreList(listCourseList);
                                    lyt_empty_view.setVisibility(View.GONE);
                                    StoreTabs.mapImageClick.setVisibility(View.VISIBLE);
                                }

                            }

                        } else if (isForpagination) {
                            // An empty pagination page keeps the rows shown; only the placeholder
                            // removed above goes.
                            featuredListAdatper.passtoreList(listCourseList);
                        } else {// no stores: clear the list and show the empty view

                            // A non-pagination answer with no stores empties the list and the
                            // grid, shows no-matches and fixes the app bar.
                            pullToRefreshLayout.setVisibility(View.GONE);
                            listCourseList.clear();
                            featuredListAdatper.passtoreList(listCourseList);

                            setEmptyView();
                            StoreTabs.params.setScrollFlags(0);

                            if (getActivity() != null) {

                                Handler h = new Handler();
                                h.postDelayed(() -> {
                                    Intent intent = new Intent("SCROLLED");
                                    intent.putExtra("SCROLL", "DOWN");
                                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

                                }, 100L);
                            }
                        }

                        // Sync details are saved only while attached and only when the answer
                        // carried a stores list, so the next checkandshowdata sees the new ids and
                        // count.
                        if (getActivity() != null)
                            sharedPrefernce.saveAStringToSharedPrefernce("FeaturedLIST", new Gson().toJson(getLastSyncDetailsForPad));

                    }
                }

                if (commonclass != null) {
                    dismisdialog();
                }

                // For non-pagination answers, the empty view follows the list; after a failed
                // call, listCourseList is whatever it was before.
                if (!isForpagination) {

                    if (listCourseList != null) {

                        if (listCourseList.size() > 0) {

                            lyt_empty_view.setVisibility(View.GONE);
                            StoreTabs.mapImageClick.setVisibility(View.VISIBLE);
                        } else {
                            setEmptyView();
                        }
                    }
                }

            }

        } else if (strApiName.equals("app/business/claim/status")) {
            // Claim status picks the next screen: a registered business loads full details, and
            // any other status opens ShopsDetails as "waiting" with request code 11.
            if (isSuccessful) {
                BusinessClaimStatusPojo businessClaimStatusPojo = new Gson().fromJson(jsonObject.toString(), new TypeToken<BusinessClaimStatusPojo>() {
                }.getType());
                if (businessClaimStatusPojo != null && businessClaimStatusPojo.getData() != null) {

                    if (businessClaimStatusPojo.getData().getInviteStatus() != null && businessClaimStatusPojo.getData().getInviteStatus().equals("registered")) {
                        // "registered" is also passed as the last connectAPI argument in
                        // getStoreDetails.
                        getStoreDetails(mPlaceId, "registered");

                    } else {

                        Intent intent = new Intent(getActivity(), ShopsDetails.class);
                        intent.putExtra("placeId", mPlaceId);
                        intent.putExtra("selectedCategory", strSelectedCategory);
                        intent.putExtra("business_status", "waiting");
                        intent.putExtra("from_tag", "all_shop");
                        startActivityForResult(intent, 11);

                    }
                }

            }


        } else if (strApiName.equals("app/store/detail")) {
            // Opens the Google business screen with the raw answer JSON; isMyBusiness compares the
            // tapped place name with the user's companies.
            if (isSuccessful) {
                GoogleBusinessDetail googleBusinessDetail = new Gson().fromJson(jsonObject.toString(), new TypeToken<GoogleBusinessDetail>() {
                }.getType());
                if (googleBusinessDetail != null && googleBusinessDetail.getData() != null) {
                    Intent googleIntent = new Intent(getActivity(), BusinessDetailActivity.class);
                    googleIntent.putExtra("storeType", "google");
                    googleIntent.putExtra("business_Id", mPlaceId);
                    googleIntent.putExtra("mainStoreType", googleBusinessDetail.getData().getStoreType());
                    googleIntent.putExtra("mainImage", googleBusinessDetail.getData().getMainImage());
                    googleIntent.putExtra("google_business_details", jsonObject.toString());
                    googleIntent.putExtra("isMyBusiness", isMyCompany(selectedCompayName));
                    startActivity(googleIntent);
                }
                Log.d("*StoreDeatils*", "interfaceAPIPassResponse: " + jsonObject.toString());
            }
        }
    }


    /**
     * Parses user_detail from preferences and returns true at the first company whose name equals
     * compayName exactly (case-sensitive); returns false when no user or companies are stored.
     */
    private boolean isMyCompany(String compayName) {

        UserDetail userDetail = new Gson().fromJson(commonclass.objSharedPref.getSavedSharedPrefenceString("user_detail"), new TypeToken<UserDetail>() {
        }.getType());
        if (userDetail != null && userDetail.getData() != null) {
            User user = userDetail.getData().getUser();
            if (user != null && user.getCompany() != null) {
                for (Company company : user.getCompany()) {
                    if (company.getCompanyName().equals(compayName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void interfaceToPassError(String error_msg, String strApiName) {

        // Every error stops refreshing and closes both loading indicators.
        pullToRefreshLayout.setRefreshing(false);

        if (commonclass != null) {
            dismisdialog();
        }

        if (commonclass.isLoading())
            commonclass.hideLoading();

        // A claim status error whose message mentions inviteStatus of null is handled as an
        // unclaimed place: ShopsDetails opens with the tapped result's JSON and no business_status
        // extra.
        if (strApiName.equals("app/business/claim/status") && error_msg != null && error_msg.contains("'inviteStatus' of null")) {
            Intent intent = new Intent(getActivity(), ShopsDetails.class);
            intent.putExtra("shoplist", shopList);
            intent.putExtra("placeId", mPlaceId);
            intent.putExtra("selectedCategory", strSelectedCategory);
            intent.putExtra("from_tag", "all_shop");
            startActivityForResult(intent, 11);
        }
        // With location permission granted, any error also switches to the no-matches view.
        if (commonclass != null && getActivity() != null && getActivity() != null) {
            if (ActivityCompat.checkSelfPermission(getActivity(), StoreTabs.mPermission[0]) == PackageManager.PERMISSION_GRANTED) {
                StoreTabs.mapImageClick.setVisibility(View.GONE);
                setEmptyView();

            }
        }

    }

    //Call this method if App scrolled and reach last item
    @Override
    public void onLoadMore() {

        // Nothing happens offline. Featured pages go through Commonclass with the second flag
        // true, unlike the false passed by callAllshopsAPi; other categories page their Google
        // results.
        if (commonclass.checkNetworkConnection()) {

            if (strSelectedCategory.equals("Featured"))
                commonclass.syncPadAPIshops(category_name, true, false, countryCode, miles);
            else
                callLoadMoreAPI();
        }

    }

    // Loads the next page of Google places results for the selected category
    private void callLoadMoreAPI() {
        // The token saved under category + "token" is URL-decoded before use; if decoding fails,
        // the saved value is sent as it is.
        String strAPIretoken = sharedPrefernce.getSavedSharedPrefenceString(strSelectedCategory + "token");


        try {
            strAPIretoken = URLDecoder.decode(strAPIretoken, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Callbacks run on the UI thread through the executor set in connectRetroFitGet, so views
        // and adapters can be touched directly.
        Call<ResponseBody> call2 = connectRetroFitGet().getAPIDetailsFromGoogle(strAPIretoken, getActivity().getResources().getString(R.string.google_api_key));

        if (call2 != null) {
            call2.enqueue(new Callback<ResponseBody>() {

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    if (commonclass.isLoading()) {
                        commonclass.hideLoading();
                    }

                    if (response.isSuccessful()) {

                        ResponseBody responseBody = response.body();
                        try {
                            // requireNonNull throws if the body is missing, and the I/O and JSON
                            // catches below only print errors, leaving cache and list as they
                            // were.
                            JSONObject jsonObject = new JSONObject(Objects.requireNonNull(responseBody).string());
                            System.out.println("Check Response" + jsonObject.toString());
                            Example storePojo = new Gson().fromJson(jsonObject.toString(), new TypeToken<Example>() {
                            }.getType());
                            List<Result> result = new ArrayList<>();
                            // Starts from the cached results for the category and drops their
                            // trailing null before appending the new page.
                            result.addAll(commonclass.getArrayValueOfShop(strSelectedCategory));

                            if (result.get(result.size() - 1) == null)
                                result.remove(result.size() - 1);

                            result.addAll(storePojo.getResults());

                            // Example: 20 cached results plus a placeholder, and 20 new ones with
                            // a next token, give 41 entries ending in null, and the new token
                            // replaces the saved one.
                            if (storePojo.getNextPageToken() != null) {
                                result.add(null);

                                commonclass.objSharedPref.saveAStringToSharedPrefernce((strSelectedCategory + "token"), storePojo.getNextPageToken());
                            }
                            // The merged list is cached back, so update() and the next load-more
                            // start from it.
                            commonclass.insertShopArrayToSharedPref(result, strSelectedCategory);
                            store_list_adapter.passtoreList(result, strSelectedCategory);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }

                // A failed call leaves the cached results and token untouched and only hides the
                // loading indicator.
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.d("Error", "Error");
                    if (commonclass.isLoading()) {
                        commonclass.hideLoading();
                    }


                }
            });
        }
    }

    // Builds the Retrofit API for Google Places requests
    private Api connectRetroFitGet() {

        // Lenient Gson accepts loosely formed JSON; logging covers headers only, and connect, read
        // and write each allow 90 seconds.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        //logging
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);

        OkHttpClient oc = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .readTimeout(90, TimeUnit.SECONDS)
                .connectTimeout(90, TimeUnit.SECONDS)
                .writeTimeout(90, TimeUnit.SECONDS)
                .build();


        // The base URL ends in nearbysearch/, so relative paths in Api resolve beneath it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getActivity().getResources().getString(R.string.PlacesUrl) + "maps/api/place/nearbysearch/")
                .client(oc)
                // Answers touch views, so they are handled on the main thread (Retrofit's own default only on Android).
                .callbackExecutor(getActivity()::runOnUiThread)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();


        return retrofit.create(Api.class);


    }

    @Override
    public void getSelectedItem(int position, List<Result> mShopslist) {

        // The JSON, place id and name are stored before the claim request, because the answer
        // handlers read them.
        shopList = new Gson().toJson(mShopslist.get(position));
        mPlaceId = mShopslist.get(position).getPlaceId();
        selectedCompayName = mShopslist.get(position).getName();

        getClaimStatus(mPlaceId);
    }

    private void getClaimStatus(String placeId) {
        Map<String, Object> values = new HashMap<>();
        // The place id is sent as companyId with placeType "google"; the answer is handled in the
        // claim status branch of interfaceAPIPassResponse or in interfaceToPassError.
        values.put("companyId", placeId);
        values.put("placeType", "google");
        commonclass.connectAPI("app/business/claim/status", values, "POST", "normal", false, false, "readunread");
    }

    private void getStoreDetails(String placeId, String inviteStatus) {
        Map<String, Object> values = new HashMap<>();
        values.put("companyId", placeId);
        values.put("companyType", "google");
        // Commonclass is recreated if missing so the detail request can still be sent with the
        // loading indicator shown.
        if (commonclass == null) {
            commonclass = new Commonclass(getActivity(), BlankFragment.this);
        }
        commonclass.showLoading();
        commonclass.connectAPI("app/store/detail", values, "POST", "normal", false, false, inviteStatus);
    }

    @Override
    public void onRefresh() {
        refreshstoreList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Code 11 is used when opening ShopsDetails and BusinessDetailActivity; on RESULT_OK, the
        // adapter of the shown category reloads its table.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {

            if (strSelectedCategory.equals("Featured")) {
                featuredListAdatper.refreshTable();
            } else {
                store_list_adapter.refreshTable();
            }

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending single update so the location manager does not call back into a
        // destroyed fragment.
        if (manager != null) {
            manager.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {

        // Only the first fix counts; removeUpdates cancels the single update if it is still
        // pending.
        if (!gotLatitudeAndLongitude) {
            gotLatitudeAndLongitude = true;
            manager.removeUpdates(this);

            if (location != null) {

                // Coordinates are saved as strings under the keys callAllshopsAPi parses, and
                // Loc_Permission "true" sends later allow-button taps straight to the GPS checks.
                sharedPrefernce.saveAStringToSharedPrefernce("Lattitude", String.valueOf(location.getLatitude()));
                sharedPrefernce.saveAStringToSharedPrefernce("longitude", String.valueOf(location.getLongitude()));
                sharedPrefernce.saveAStringToSharedPrefernce("Location", "Current Location");
                sharedPrefernce.saveAStringToSharedPrefernce("Loc_allowed", "true");
                sharedPrefernce.saveAStringToSharedPrefernce("Loc_Permission", "true");

                if (getActivity() != null) {
                    // Broadcasts the new position with an address built by Commonclass from the
                    // coordinates; position is always "0" and isFrom "course".
                    Intent intent = new Intent("NEW_LOCATION_SELECT_COURSE");
                    intent.putExtra("STATUS", "SELECT_LOCATION");
                    intent.putExtra("full_address", commonclass.getCompleteAddressString(location.getLatitude(), location.getLongitude()));
                    intent.putExtra("Lattitude", String.valueOf(location.getLatitude()));
                    intent.putExtra("longitude", String.valueOf(location.getLongitude()));
                    intent.putExtra("position", String.valueOf(0));
                    intent.putExtra("isFrom", "course");
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

                }
            }
        }

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void setMenuVisibility(boolean menuVisibile) {
    }

    @Override
    public void update(String msg, String selectedCategory, List<Result> resultList) {
        // update() can arrive before onCreateView, so Commonclass is created here if needed.
        if (commonclass == null) {
            commonclass = new Commonclass(getActivity(), this);
        }
        // Featured shows the featured grid and loads it through checkandshowdata;
        // strSelectedCategory is set only after that call has started the load.
        if (selectedCategory.equals("Featured")) {

            if (featrued_recycler_view.getVisibility() == View.GONE) {
                featrued_recycler_view.setVisibility(View.VISIBLE);
            }
            if (recyclerView_store.getVisibility() == View.VISIBLE) {
                recyclerView_store.setVisibility(View.GONE);
            }
            checkandshowdata(selectedCategory, "");
            strSelectedCategory = "Featured";
        } else {
            if (featrued_recycler_view.getVisibility() == View.VISIBLE) {
                featrued_recycler_view.setVisibility(View.GONE);
            }
            // Other categories read the cached Google results; strSelectedCategory changes only
            // when the cache has results, so otherwise load-more and onActivityResult keep using
            // the previous category.
            if (commonclass.getArrayValueOfShop(selectedCategory) != null) {
                if (arrayResult.size() > 0) {
                    // removeAll on itself empties the list before the fresh copy is added.
                    arrayResult.removeAll(arrayResult);
                }

                arrayResult.addAll(commonclass.getArrayValueOfShop(selectedCategory));

                if (arrayResult.size() > 0) {
                    strSelectedCategory = selectedCategory;
                    store_list_adapter.passtoreList(arrayResult, selectedCategory);
                    lyt_empty_view.setVisibility(View.GONE);
                    StoreTabs.mapImageClick.setVisibility(View.VISIBLE);
                    recyclerView_store.setVisibility(View.VISIBLE);

                } else {
                    recyclerView_store.setVisibility(View.GONE);
                    lyt_empty_view.setVisibility(View.VISIBLE);
                }

            } else {
                recyclerView_store.setVisibility(View.GONE);
                lyt_empty_view.setVisibility(View.VISIBLE);
                StoreTabs.mapImageClick.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showSelectedFeatureDetails(int position, Course course) {
        // Featured items open the business screen with the course JSON under request code 11, so
        // onActivityResult can refresh the featured table on return.
        if (getActivity() != null) {
            Intent googleIntent = new Intent(getActivity(), BusinessDetailActivity.class);
            googleIntent.putExtra("business_Id", course.getId());
            googleIntent.putExtra("storeType", "featured");
            googleIntent.putExtra("shoplist", new Gson().toJson(course));
            startActivityForResult(googleIntent, 11);
        }

    }
}
