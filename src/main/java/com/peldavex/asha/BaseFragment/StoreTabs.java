/*
 * Shows nearby stores for one saved category, either as a pager of tabs (one page per subcategory,
 * or a single Featured page) or as markers on a map. onCreateView reads the category index and the
 * cached category JSON from shared preferences, builds the tabs and loads the first one. Each tab
 * load uses cached results or queries the Places nearby-search endpoint through Retrofit, then
 * caches the answer through Commonclass. A device fix or the map's redo button sends a
 * NEW_LOCATION_SELECT_COURSE local broadcast, which this fragment also receives to clear cached
 * results and reload the selected tab.
 */
package com.peldavex.asha.BaseFragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.Api;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.BaseFragment.adapters.StoreTabAdapter;
import com.peldavex.asha.BaseFragment.adapters.shopCategoryViewPageAdapter;
import com.peldavex.asha.BaseFragment.pojo.CategoryPojo;
import com.peldavex.asha.BaseFragment.pojo.SubCategory;
import com.peldavex.asha.BaseFragment.pojo.googleResult.Example;
import com.peldavex.asha.BaseFragment.pojo.googleResult.Result;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.DBHelperClass;
import com.peldavex.asha.commonclass.SaveSharedPrefernce;
import com.peldavex.asha.favorites.FavoritesActivity;
import com.peldavex.asha.locationsearch.SearchLocation;
import com.peldavex.asha.serializeable_class.Padslist.GetLastSyncDetailsForPad;
import com.peldavex.asha.shops.FeaturedDetails;
import com.peldavex.asha.shops.ShopsDetails;
import com.peldavex.asha.shops.ShopsFilter;
import com.peldavex.asha.shops.pojo.Course;
import com.peldavex.asha.shops.pojo.ShopsListPojo;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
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
 * Lint's MissingPermission check is silenced for the whole class; the location calls are guarded
 * at run time by checkSelfPermission in the click handler, marshmelowPermission and LocationGet.
 * Commonclass delivers API results back through interfaceAPIPassResponse and interfaceToPassError.
 * The app bar offset, location and click callbacks are also implemented here so that one object
 * owns all of them.
 */
@SuppressLint("MissingPermission")
public class StoreTabs extends Fragment implements getAPIResponseFromCommonClass, AppBarLayout.OnOffsetChangedListener,
        LocationListener, View.OnClickListener, CategorySelection {
    Updateable objInterfaceToFragment;
    selectedCategory mCallBack;
    FragmentManager fragmentManager;
    private View rootView;
    private Commonclass objCommon;
    private GoogleMap googleMap;
    private SupportMapFragment mapFragment;
    public static AppBarLayout.LayoutParams params;
    public static AppBarLayout appBarLayout;
    /**
     * Defaults that a location broadcast overwrites with its countryCode and miles extras. The
     * radius actually sent with a Places request comes from the kilometer preference, through
     * getKilometerFromSharedPrf.
     */
    private String countryCode = "US", miles = "30";
    private SaveSharedPrefernce objSharedPref;
    /**
     * The first three flags stop a second tap from opening the same activity twice; each is set on
     * its click and cleared in onResume. gotLatitudeAndLongitude lets only the first location fix
     * through, whichever of the two sources started in LocationGet answers first.
     */
    private Boolean isStoreSearchClicked = false, isLocationSearchClicked = false,gotLatitudeAndLongitude=false;
    private final int REQUEST_CODE_ASK_LOCATION_RESULT = 100;
    private AppCompatTextView txt_searched_loc,btn_redo_location;
    private ConstraintLayout lyt_current_loc;
    /**
     * Index 0, the coarse permission, is the one every permission check in this class tests.
     */
    static String[] mPermission = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private AlertDialog dialog;
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 1;
    private DBHelperClass objDbHelper;
    private LocationManager manager;
    /**
     * Cached results of the tab that was loaded last, rebuilt on every callGoogleAPIForCategory
     * call. The scroll receiver reads its size to decide whether the current-location bar stays
     * visible.
     */
    List<Result> objResult;
   /**
    * Subcategories of the chosen category. Index n here is also tab n and page n of the pager, so
    * this list and the adapter must be rebuilt together.
    */
   private List <SubCategory> objCatList = new ArrayList<>();//This holds category list
    /**
     * Featured stores read from the local database by getDataFromdb. A trailing null marks that
     * more rows exist than were loaded, and Featured marker tags index into this list.
     */
    private List <Course> listCourseList = new ArrayList<>();//This holds course list
    /**
     * Stores from the app/store/list maplist response. maps() reads only its size, to choose the
     * camera padding.
     */
    private List <Course> markerList = new ArrayList<>();
    /**
     * Markers made by createMarker, kept so that their open info windows can be closed before the
     * map is cleared.
     */
    private List <Marker> allmarkerList = new ArrayList<>();
    /**
     * Static, so it is shared by every instance; declare assigns it, and the last instance to
     * create its view owns it.
     */
    public static ConstraintLayout lyt_map_View;
    /**
     * Zoom saved when the redo button is pressed. When a list is empty, maps() centres on the
     * saved coordinates using this zoom, capped at 12.
     */
    private float mapZoomLevel=12;

    public static AppCompatImageView mapImageClick;
    /**
     * 0 means the list is showing and the button shows the map icon; 1 means the map is showing.
     */
    public static int whichImage = 0;
    private ViewPager recyclePager;
    private TabLayout shopTab;
    private StoreTabAdapter storeTabAdapter;
    private Boolean isfavclicked = false;
    public static shopCategoryViewPageAdapter objshopCategoryViewPageAdapter;
    /**
     * Page most recently selected in the pager; passed to FavoritesActivity as catergory_postion.
     */
    private int selected_position = 0;
    private BroadcastReceiver broadcastReceiver;
    private BroadcastReceiver scroll_broadcast;
    /**
     * fullAddress holds the last address that arrived in a location broadcast.
     */
    private String selected_category = "all", fullAddress = "";
    /**
     * Marker icon address of the Featured category, taken from its map field in setCategoryTabs
     * and read by getBitmap.
     */
    String strMapicon = "";

    public interface selectedCategory {
        void categorySelected(String category);
    }

    /**
     * Index into the category data list, parsed from the selectedCategory preference in
     * onCreateView. setCategoryTabs and the location receiver use it to pick the category.
     */
    int postion=-1;
    /**
     * True when the chosen category is Featured. Most branches check it to use the single Featured
     * page and the database list instead of per-tab Places results.
     */
    Boolean isFromCategoryFeatured=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getChildFragmentManager();
    }

    /**
     * Stores the listener given by the host.
     */
    public void setListner(Updateable objlistener) {
        objInterfaceToFragment = objlistener;

    }



    public StoreTabs() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_store_tabs, container, false);
        // Permitting everything on this thread keeps StrictMode from flagging main-thread work
        // such as getBitmap's download inside maps() or the address lookups done on click. Without
        // it, the platform's default policy throws on network access from the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // The helpers need a context, so they are built only while the fragment is attached.
        // objDbHelper opens its database here, and getDataFromdb reopens it if it has been closed.
        if (getActivity() != null) {
            objCommon = new Commonclass(getActivity(), this);
            objSharedPref = new SaveSharedPrefernce(getActivity());
            objDbHelper = new DBHelperClass(getActivity());
            objDbHelper.openDatabase();
        }
        // Integer.parseInt throws NumberFormatException if the preference is absent or not a
        // number, so the selectedCategory key must be saved before this fragment is shown.
        postion=Integer.parseInt(objSharedPref.getSavedSharedPrefenceString("selectedCategory"));
        // declare must run before the receivers and haveLocation, because both write to views that
        // declare looks up.
        declare();
        ActivateReceiver(true);
        ActivateReceiverScroll(true);

        // A saved value of Current Location, written by onLocationChanged, means the label must be
        // rebuilt from the saved coordinates by reverse lookup. Any other saved value is already
        // an address and is shown as it is. If either coordinate is absent, the label is left
        // untouched.
        if (objSharedPref.getSavedSharedPrefenceString("Location") != null) {
            if (objSharedPref.getSavedSharedPrefenceString("Location").equals("Current Location")) {
                Double latitude = null, longitude = null;
                if (objSharedPref.getSavedSharedPrefenceString("Lattitude") != null) {
                    latitude = Double.valueOf(objSharedPref.getSavedSharedPrefenceString("Lattitude"));
                }
                if (objSharedPref.getSavedSharedPrefenceString("longitude") != null) {
                    longitude = Double.valueOf(objSharedPref.getSavedSharedPrefenceString("longitude"));
                }
                if (latitude != null && longitude != null) {
                    String address = objCommon.getCompleteAddressString(latitude, longitude);
                    haveLocation(address);
                }

            } else {
                haveLocation(objSharedPref.getSavedSharedPrefenceString("Location"));
            }
        }
        // Builds the tabs from the cached category JSON and, 100 ms later, loads the first tab.
        setCategoryTabs();
        return rootView;
    }


    /**
     * Receivers registered in onCreateView are removed when the view is destroyed, and again here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ActivateReceiver(false);
        ActivateReceiverScroll(false);
        if (manager != null) {
            // Cancels a single location update that LocationGet may still have pending, so no fix
            // arrives after the view is gone.
            manager.removeUpdates(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters both receivers a second time, in case onDestroy runs without onDestroyView.
        ActivateReceiver(false);
        ActivateReceiverScroll(false);
    }
    //Local broadcast for when scroll happening or not
    private void ActivateReceiverScroll(Boolean shouldActivate) {
        if (shouldActivate) {
            // DOWN always shows the current-location bar. UP keeps it visible only while the
            // loaded tab has between 0 and 7 results, and hides it when there are 8 or more or
            // when nothing has been loaded. For example, 5 results leave it visible and 12 hide
            // it.
            scroll_broadcast = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getExtras() != null) {
                        // Drops broadcasts that arrive while the host activity is finishing, since
                        // the views may already be gone.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        if(intent.getExtras().getString("SCROLL") != null) {
                            if(Objects.requireNonNull(intent.getExtras().getString("SCROLL")).equals("DOWN")) {
                                lyt_current_loc.setVisibility(View.VISIBLE);
                            } else if(Objects.requireNonNull(intent.getExtras().getString("SCROLL")).equals("UP")) {
                                if(objResult != null) {
                                    if (objResult.size() != 0 && objResult.size() < 8) {
                                        lyt_current_loc.setVisibility(View.VISIBLE);
                                    } else if (objResult.size() == 0) {
                                        lyt_current_loc.setVisibility(View.VISIBLE);
                                    } else {
                                        lyt_current_loc.setVisibility(View.GONE);
                                    }
                                } else {
                                    lyt_current_loc.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            };
            if (getActivity() != null) {
                // SCROLLED is sent by onOffsetChanged with UP and, after permission results, with
                // DOWN.
                LocalBroadcastManager.getInstance(getActivity()).registerReceiver(scroll_broadcast,
                        new IntentFilter("SCROLLED"));
            }
        } else {
            if (getActivity() != null) {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(scroll_broadcast);
            }
        }
    }

    //Local broadcast for location selection or change
    private void ActivateReceiver(Boolean shouldActivate) {
        if (shouldActivate) {
            // Handles a new location in four steps: save the address, coordinates and radius;
            // remove cached results and page tokens for the category's tabs; expand the app bar;
            // reload the selected tab. onClick's redo button and onLocationChanged both send this
            // broadcast, so this fragment reacts to its own changes as well.
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getExtras() != null) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        if (intent.getExtras().getString("full_address") != null) {
                            // Saved under Location so that onCreateView can show the same label
                            // when the view is created again.
                            fullAddress = intent.getExtras().getString("full_address");
                            objSharedPref.saveAStringToSharedPrefernce("Location", fullAddress);
                            txt_searched_loc.setText(fullAddress);
                            haveLocation(fullAddress);

                        }
                        // getString yields null when the sender put the coordinate as a double, as
                        // the redo button does. That path has already written both coordinates to
                        // preferences itself before broadcasting.
                        if (intent.getExtras().getString("Lattitude") != null) {
                            objSharedPref.saveAStringToSharedPrefernce("Lattitude", intent.getExtras().getString("Lattitude"));
                        }
                        if (intent.getExtras().getString("longitude") != null) {
                            objSharedPref.saveAStringToSharedPrefernce("longitude", intent.getExtras().getString("longitude"));
                        }
                        if (intent.getExtras().getString("miles") != null) {
                            // The miles extra is stored under kilometer; getKilometerFromSharedPrf
                            // turns values such as 10 or 50 into metres.
                            objSharedPref.saveAStringToSharedPrefernce("kilometer", intent.getExtras().getString("miles"));
                        }

                        // With Featured, the stored Featured rows and the FeaturedLAST preference
                        // are removed. Otherwise objCatList is reloaded from the chosen category's
                        // subcategories, and each subcategory that has cached results loses both
                        // those results and its page token.
                        if(objSharedPref.getSavedSharedPrefenceString("STORE_CATEGORIES") != null){
                            CategoryPojo objCategory = new Gson().fromJson(objSharedPref.getSavedSharedPrefenceString("STORE_CATEGORIES"), new TypeToken<CategoryPojo>() {
                            }.getType());
                            if(objCategory!=null&&objCategory.getData()!=null&&objCategory.getData().size()>0){
                                for (int j=0;j<objCategory.getData().size();j++){
                                    if(objCategory.getData().get(postion)
                                            .getCategoryName().equals("Featured")) {
                                        if(objDbHelper!=null) {
                                            objDbHelper.deleteAllCourse("TBL_ALLSTORES");
                                        }
                                        objSharedPref.removeSharedPrefernceValue("FeaturedLAST");
                                    } else {
                                        if(objCatList.size()>0) {
                                            // removeAll with the list itself as the argument
                                            // empties it.
                                            objCatList.removeAll(objCatList);
                                        }
                                        objCatList.addAll(objCategory.getData().get(postion)
                                                .getSubCategory());
                                        for (int k = 0; k<objCatList.size(); k++) {
                                            if(objSharedPref.getSavedSharedPrefenceString(objCatList.get(k).getCategory())!=null)
                                            {
                                                objSharedPref.removeSharedPrefernceValue(objCatList.get(k).getCategory());
                                                // A category's next-page token is stored under the
                                                // category name followed by token, the key that
                                                // getAPILink writes.
                                                String key = objCatList.get(k).getCategory() + "token";
                                                objCommon.objSharedPref.removeSharedPrefernceValue(key);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Removing all tokens related to store tabs
                        for (int i = 0; i<objCatList.size(); i++) {
                            // This second pass removes the results and token of every current
                            // subcategory, whether or not a cached value was found in the pass
                            // above.
                            objSharedPref.removeSharedPrefernceValue(objCatList.get(i).getCategory());
                            String key = objCatList.get(i).getCategory() + "token";
                            objCommon.objSharedPref.removeSharedPrefernceValue(key);
                        }


                        if (intent.getExtras().getString("countryCode") != null) {
                            countryCode = Objects.requireNonNull(intent.getExtras().getString("countryCode"));
                        }
                        if (intent.getExtras().getString("miles") != null) {
                            miles = Objects.requireNonNull(intent.getExtras().getString("miles"));
                        }
                        // The app bar is expanded and scrolling turned back on, so the new address
                        // is visible after a map session has locked the toolbar.
                        appBarLayout.setExpanded(true, true);
                        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
                        if (objCommon != null) {
                            objCommon.removeLastCatList();
                        }
                        // Clears markers placed for the previous location.
                        if (googleMap != null) {
                            googleMap.clear();
                        }
                        // The Featured page is told to reload directly. Any other tab now has no
                        // cached results, so callGoogleAPIForCategory falls through to a network
                        // request with the new coordinates.
                        if(isFromCategoryFeatured){
                            objshopCategoryViewPageAdapter.passcatname(shopTab.getSelectedTabPosition(), "Featured");
                        } else {
                            callGoogleAPIForCategory(shopTab.getSelectedTabPosition());
                        }
                    }
                }
            };
            if (getActivity() != null) {
                LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver,
                        new IntentFilter("NEW_LOCATION_SELECT_COURSE"));
            }
        } else {
            if (getActivity() != null) {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
            }
        }
    }

    private void callApiSelectedCategory(String categoryName) {
        callmaplistapi();
        dismisdialog();
    }

    /**
     * Looks up the views and wires the click listeners; it must run after inflation. It also
     * assigns the static params, appBarLayout, mapImageClick and lyt_map_View, which other code
     * reads through the class.
     */
    private void declare() {
        if (getActivity() == null || rootView == null) {
            return;
        }
        ConstraintLayout lyt_searchby_name = rootView.findViewById(R.id.searchByNameLay);
        txt_searched_loc = lyt_searchby_name.findViewById(R.id.SearchLocation);
        txt_searched_loc.setOnClickListener(this);
        AppCompatImageButton btn_search = lyt_searchby_name.findViewById(R.id.Id_store_search);
        btn_search.setOnClickListener(this);
        AppCompatTextView btn_change_loc = lyt_searchby_name.findViewById(R.id.Id_btn_change_loc);
        btn_change_loc.setOnClickListener(this);
        // The map fragment is a child of this fragment; its map is obtained later through
        // getMapAsync in maps().
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        // The toolbar's layout params are kept so that scrolling can be switched: NO_SCROLL while
        // the map is shown, SCROLL plus ENTER_ALWAYS while the list is shown.
        params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        appBarLayout = rootView.findViewById(R.id.appbarLay);
        // A null outline provider removes the app bar's elevation shadow.
        appBarLayout.setOutlineProvider(null);
        //Expand and Collapse view
        appBarLayout.setExpanded(true, true);
        AppCompatImageButton backArrow = rootView.findViewById(R.id.catBack);
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        lyt_current_loc = rootView.findViewById(R.id.Id_bottom_lyt);
        mapImageClick = rootView.findViewById(R.id.mapviewImage);
        AppCompatButton currentLocationButton = rootView.findViewById(R.id.currentLocationButton);
        currentLocationButton.setOnClickListener(this);
        AppCompatImageView img_fav = rootView.findViewById(R.id.img_favorite);
        lyt_map_View = rootView.findViewById(R.id.Id_map_View_lyt);
        shopTab = rootView.findViewById(R.id.shopTab);
        recyclePager = rootView.findViewById(R.id.Id_recycler_pager);
        // The tabs take their titles from the pager's adapter, which setUpViewPagerWithCategory
        // sets later.
        shopTab.setupWithViewPager(recyclePager, false);
        recyclePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(final int position) {
                Log.d("**TABPOSITION**","TESTING "+position);
                selected_position = position;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callGoogleAPIForCategory(position);
                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The redo button is hidden whenever markers are drawn or the camera starts moving.
        btn_redo_location = rootView.findViewById(R.id.Id_map_move_btn);
        btn_redo_location.setOnClickListener(this);
        mapImageClick.setOnClickListener(this);
        img_fav.setOnClickListener(this);
    }
    //This method calls API for category click
    private void callGoogleAPIForCategory(final int position) {
        // Three outcomes. A subcategory named Featured refreshes its page. Cached results refresh
        // the adapter, redraw the map if it is showing, and set the tab margins. With nothing
        // cached, a Places request is sent, unless both saved coordinates are absent, in which
        // case the method returns without a request.
        objResult = new ArrayList<>();
        if (objCommon.getArrayValueOfShop(objCatList.get(position).getCategory()) != null) {
            objResult.addAll(objCommon.getArrayValueOfShop(objCatList.get(position).getCategory()));
        }
        if(objCatList.get(position).getCategory().equals("Featured")) {
            objshopCategoryViewPageAdapter.passcatname(shopTab.getSelectedTabPosition(), "allow");
        } else if(objResult!=null && objResult.size() > 0) {
            objshopCategoryViewPageAdapter.passcatname(position,"allow");
            // The map is refreshed only while it is shown.
            if(lyt_map_View.getVisibility()==View.VISIBLE){
                maps();
            }
            // The first child of a TabLayout is the strip that holds the tab views. End tabs get 5
            // px side margins and inner tabs 25 px; with 4 tabs, tabs 0 and 3 get 5 and tabs 1 and
            // 2 get 25.
            for (int te = 0; te < shopTab.getTabCount(); te++) {
                View tabView = ((ViewGroup) shopTab.getChildAt(0)).getChildAt(te);
                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();
                if (te != 0 && te != shopTab.getTabCount() - 1) {
                    p.setMargins(25, 0, 25, 0);
                } else {
                    p.setMargins(5, 0, 5, 0);
                }
                tabView.requestLayout();
            }
            recyclePager.setCurrentItem(position);
            shopTab.setTabGravity(TabLayout.GRAVITY_FILL);
        } else {
            // Commas in a category name become plus signs for the query; for example, cafe,bakery
            // is sent as cafe+bakery. The unaltered name is still passed as the cache key.
            String replacedCategory = objCatList.get(position).getCategory().replace(",", "+");
            String lat = "", lng = "";
            if (objSharedPref.getSavedSharedPrefenceString("Lattitude") != null) {
                lat = objSharedPref.getSavedSharedPrefenceString("Lattitude");
            }
            if (objSharedPref.getSavedSharedPrefenceString("longitude") != null) {
                lng = objSharedPref.getSavedSharedPrefenceString("longitude");
            }
            // Only when both coordinates are absent is the request skipped; if just one is
            // present, the location string sent has an empty half.
            if(lat.equals("")&&lng.equals("")) {
                return;
            }
            String location = lat + "," + lng;
            // The loading indicator shown here is hidden in both the response and the failure
            // callback of getAPILink.
            if (!objCommon.isLoading()) {
                objCommon.showLoading();
            }
            getAPILink(replacedCategory, location, objCatList.get(position).getCategory(), getKilometerFromSharedPrf());
        }
    }
    private Double getKilometerFromSharedPrf() {
        // Converts the saved radius choice from kilometres to metres for the Places request. Only
        // 10, 20, 30, 40, 50 and 100 are mapped; any other value, or no saved value, gives 30000.
        // For example, 50 gives 50000 and 25 gives 30000. A saved value that is not a number makes
        // Double.valueOf throw.
        double distance=0;
        if (objSharedPref.getSavedSharedPrefenceString("kilometer") != null) {
            distance = Double.valueOf(objSharedPref.getSavedSharedPrefenceString("kilometer"));
        } else {
            distance = 30000;
        }
        if (distance == 10) {
            distance = 10000;
        } else if (distance == 20) {
            distance = 20000;
        } else if (distance == 30) {
            distance = 30000;
        } else if (distance == 40) {
            distance = 40000;
        } else if (distance == 50) {
            distance = 50000;
        } else if (distance == 100) {
            distance = 100000;
        } else distance = 30000;
        return distance;
    }

    /**
     * Creates the loading window through Commonclass, keeps it in dialog for showdialog, and shows
     * it.
     */
    private void setProgressbarlayout() {
        if (getActivity() != null) {
            if (objCommon.getloadingwindow(getActivity()) != null) {
                dialog = objCommon.getloadingwindow(getActivity());
                dialog.show();
            }
        }

    }

             /**
              * Sends an asynchronous nearby-search request with the category keyword, the country
              * code US, the lat,lng string, the radius in metres and the API key from resources. A
              * successful answer is cached under strCategory and shown if that tab is still
              * selected. An unsuccessful status or a failure only hides the loading indicator.
              */
             public void getAPILink(String categoryname, String location, String strCategory, Double kilometer) {
                 Log.d("*KilometerTest*", "getAPILink:    "+kilometer+" "+location);
        Api mapAPI = connectRetroFitGet();
        Call<ResponseBody> call = mapAPI.getAPIDetailsFromGoogle(categoryname, "US", location, kilometer, getActivity().getResources().getString(R.string.google_api_key));
        if (call != null) {
            call.enqueue(new Callback<ResponseBody>() {
                  @Override
                  public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                      if (objCommon.isLoading()) {
                          objCommon.hideLoading();
                      }
                      if (response.isSuccessful()) {
                          ResponseBody body = response.body();
                          try {
                              // The body is read once as a string, checked as JSON, then mapped by
                              // Gson onto Example. A body that is not JSON lands in the
                              // JSONException handler, and nothing is cached.
                              JSONObject jsonObject = new JSONObject(Objects.requireNonNull(body).string());
                              Example objResponse = new Gson().fromJson(jsonObject.toString(), new TypeToken<Example>() {
                              }.getType());
                              List<Result> newObjResult = new ArrayList<>();
                              newObjResult.addAll(objResponse.getResults());
                              //Below null added so simultaneously for pagination signal can be send to Tab Adapter for loader img
                              if ((objResponse.getNextPageToken()) != null) {
                                  // The trailing null tells the tab adapter that another page can
                                  // be loaded and that it should show a loader row. maps() strips
                                  // this null before plotting.
                                  newObjResult.add(null);
                                  String key = strCategory + "token";
                                  objCommon.objSharedPref.saveAStringToSharedPrefernce(key, objResponse.getNextPageToken());
                              }
                              //Inserting new result data which are to be paginated to SharedPreference. So for cases loading from sharedpreferences can be done
                              objCommon.insertShopArrayToSharedPref(newObjResult, strCategory);
                              // The answer arrives asynchronously, so the selected tab is checked
                              // again. Only if it still shows this category are the page, the map
                              // and the tabs refreshed.
                              if (objCatList.get(shopTab.getSelectedTabPosition()).getCategory().equals(strCategory)) {
                                  objshopCategoryViewPageAdapter.passcatname(shopTab.getSelectedTabPosition(), "allow");
                                  if(lyt_map_View.getVisibility()==View.VISIBLE){
                                      maps();
                                  }

                                  //number of items in the bar and the total tabs are equal and there is no scroll available,
                                  //the remaining space you can either make the tabs fixed or set gravity to center
                                  //note: if the total width of your tabs is less than the tablayout width setTabMode(TabLayout.MODE_FIXED) does not have any effect
                                  for (int te = 0; te < shopTab.getTabCount(); te++) {
                                      View tabView = ((ViewGroup) shopTab.getChildAt(0)).getChildAt(te);
                                      ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();
                                      // Here every tab gets 25 px margins, the end tabs included,
                                      // unlike callGoogleAPIForCategory.
                                      p.setMargins(25, 0, 25, 0);
                                      tabView.requestLayout();
                                  }
                                  shopTab.setTabGravity(TabLayout.GRAVITY_FILL);
                                  recyclePager.setCurrentItem(shopTab.getSelectedTabPosition());

                              }
                          } catch (JSONException e) {
                              e.printStackTrace();
                          } catch (IOException e) {
                              e.printStackTrace();
                          }
                      }
                  }

                  @Override
                  public void onFailure(Call<ResponseBody> call, Throwable t) {
                      Log.d("Error", "Error");
                      t.toString();
                      if (objCommon.isLoading()) {
                          objCommon.hideLoading();
                      }
                  }
              }
            );
        }
    }

    @NonNull
    private Api connectRetroFitGet() {
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        OkHttpClient okClient = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .readTimeout(90, TimeUnit.SECONDS)
                .connectTimeout(90, TimeUnit.SECONDS)
                .writeTimeout(90, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getActivity().getResources().getString(R.string.PlacesUrl) + "maps/api/place/nearbysearch/")
                .client(okClient)
                // Answers touch views, so they are handled on the main thread (Retrofit's own default only on Android).
                .callbackExecutor(getActivity()::runOnUiThread)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        return retrofit.create(Api.class);
    }

    private void showdialog() {
        // Does nothing until setProgressbarlayout has created the dialog, and nothing while it is
        // already showing.
        if (dialog != null) {
            if (dialog.isShowing()) {
                return;
            }
            dialog.show();
        }

    }

    private void dismisdialog() {


    }


    /**
     * An empty address hides the map toggle; a non-empty one becomes the search label and shows
     * the toggle. A null address throws here.
     */
    private void haveLocation(String address) {
        if (address.isEmpty()) {
            mapImageClick.setVisibility(View.GONE);
        } else {
            txt_searched_loc.setText(address);
            mapImageClick.setVisibility(View.VISIBLE);
        }
    }


    private void callCategoryApi() {
        // The tabs are rebuilt at once from the cached categories. If the device is online, the
        // categories are also requested from app/dropdowns, and interfaceAPIPassResponse saves the
        // answer and rebuilds the tabs again.
        setCategoryTabs();
        if (objCommon.checkNetworkConnection()) {
            Map<String, Object> jsonParams = new HashMap<>();
            jsonParams.put("type", "category");
            objCommon.connectAPI("app/dropdowns", jsonParams, "POST", "normal", false, false, "readunread");
        }
    }

    private void setCategoryTabs() {
        // Without cached category JSON, no tabs are built. Featured yields one page and hides the
        // tab strip. Any other category fills objCatList with its subcategories and loads tab 0.
        // Both follow-ups are posted 100 ms later on a Handler, so they run after this call and
        // the adapter setup have returned.
        if(objSharedPref!=null&&objSharedPref.getSavedSharedPrefenceString("STORE_CATEGORIES") != null) {
            CategoryPojo objCategory = new Gson().fromJson(objSharedPref.getSavedSharedPrefenceString("STORE_CATEGORIES"), new TypeToken<CategoryPojo>() {
            }.getType());
            if(objCategory!=null&&objCategory.getData()!=null&&objCategory.getData().size()>0){
                if(objCategory.getData()
                        .get(postion).getCategoryName().equals("Featured")) {
                    isFromCategoryFeatured=true;
                    strMapicon=objCategory.getData().get(postion)
                            .getMap();

                    // setUpViewPagerWithCategory is called with Featured to build the single page.
                    setUpViewPagerWithCategory(recyclePager, "Featured");
                    shopTab.setVisibility(View.GONE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            objshopCategoryViewPageAdapter.passcatname(shopTab.getSelectedTabPosition(), "Featured");
                        }
                    }, 100);
                } else {
                    isFromCategoryFeatured=false;
                    if(objCatList!=null) {
                        objCatList.clear();
                        objCatList.addAll(objCategory.getData()
                                .get(postion).getSubCategory());
                        setUpViewPagerWithCategory(recyclePager, "");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                callGoogleAPIForCategory(0);
                            }
                        }, 100);
                    }
                }
            }
        }
    }

    private void setUpViewPagerWithCategory(ViewPager recyclePager, String strIsfrom) {
        // Each page is a BlankFragment; its title is the subcategory label and its category name
        // is the key used for cached results. The titles and names lists line up by index with
        // objCatList.
        List<Fragment> listOfFragment = new ArrayList<>();
        List<String> listOfTitles = new ArrayList<>();
        List<String> listOfCategoyName = new ArrayList<>();
       if(strIsfrom.equals("Featured")) {
           listOfFragment.add(new BlankFragment());
           listOfTitles.add("Featured");
           listOfCategoyName.add("Featured");
       } else {
           for (int n = 0; n < objCatList.size(); n++) {
               listOfFragment.add(new BlankFragment());
               listOfTitles.add(objCatList.get(n).getLabel());
               listOfCategoyName.add(objCatList.get(n).getCategory());

           }
       }
        // Every call replaces the static adapter with a new one, so earlier references to the old
        // adapter no longer drive the pager.
        objshopCategoryViewPageAdapter = new shopCategoryViewPageAdapter(getChildFragmentManager(), listOfFragment,listOfTitles, listOfCategoyName);
        // One page on each side of the current page is kept alive.
        recyclePager.setOffscreenPageLimit(1);
        recyclePager.setAdapter(objshopCategoryViewPageAdapter);
        //number of items in the bar and the total tabs are equal and there is no scroll available,
        //the remaining space you can either make the tabs fixed or set gravity to center
        //note: if the total width of your tabs is less than the tablayout width setTabMode(TabLayout.MODE_FIXED) does not have any effect
        for(int te=0;te< shopTab.getTabCount();te++) {
            View tabView = ((ViewGroup) shopTab.getChildAt(0)).getChildAt(te);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();
            p.setMargins(25, 0, 25, 0);
            tabView.requestLayout();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.SearchLocation:
            case R.id.Id_btn_change_loc:
                // The flag blocks a second launch until onResume clears it.
                if (getActivity() != null && !isLocationSearchClicked) {
                    isLocationSearchClicked = true;
                    Intent intent = new Intent(getActivity(), SearchLocation.class);
                    intent.putExtra("fromtag", "course");
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.Id_map_move_btn:
                // Uses the map's current centre as the new location. The centre and zoom are
                // saved, the address is looked up, and the same broadcast that a device fix sends
                // is posted; this fragment's own receiver then clears caches and reloads. With no
                // map yet, the coordinates already in preferences are used, and parseDouble throws
                // if none are saved.
                if (getActivity() != null) {
                    if (googleMap != null) {
                        mapZoomLevel = googleMap.getCameraPosition().zoom;
                        objSharedPref.saveAStringToSharedPrefernce("Lattitude", String.valueOf(googleMap.getCameraPosition().target.latitude));
                        objSharedPref.saveAStringToSharedPrefernce("longitude", String.valueOf(googleMap.getCameraPosition().target.longitude));
                    }
                    objSharedPref.saveAStringToSharedPrefernce("Loc_allowed","true");
                    double lat = 0.0, lng = 0.0;
                    lat = Double.parseDouble(objSharedPref.getSavedSharedPrefenceString("Lattitude"));
                    lng = Double.parseDouble(objSharedPref.getSavedSharedPrefenceString("longitude"));
                    String fulladdress = objCommon.getCompleteAddressString(lat, lng);
                    haveLocation(fulladdress);
                    Intent broadcastIntent = new Intent("NEW_LOCATION_SELECT_COURSE");
                    broadcastIntent.putExtra("STATUS", "SELECT_LOCATION");
                    broadcastIntent.putExtra("full_address", fulladdress);
                    // These coordinates are put as doubles, so the receiver's getString reads them
                    // as null and relies on the preferences written above.
                    broadcastIntent.putExtra("Lattitude", lat);
                    broadcastIntent.putExtra("longitude", lng);
                    broadcastIntent.putExtra("position", String.valueOf(0));
                    broadcastIntent.putExtra("isFrom", "course");

                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(broadcastIntent);
                    callApiSelectedCategory("");
                }
                break;
            case R.id.Id_store_search:
                if (!isStoreSearchClicked) {
                    isStoreSearchClicked = true;
                    Intent intent = new Intent(getContext(), ShopsFilter.class);
                    intent.putExtra("isfrom", "shop");
                    startActivity(intent);
                }
                break;
            case R.id.currentLocationButton:
                // Expands the app bar first so that the location bar is visible while permissions
                // and settings are handled.
                appBarLayout.setExpanded(true,true);
                params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
                if (getActivity() != null) {
                    // With permission missing: a saved perm_denied of true opens the app's system
                    // settings page, where the user can grant the permission by hand; otherwise it
                    // is requested. With permission granted, on Android 6 and later
                    // marshmelowPermission moves straight to the GPS checks, and a toast is shown
                    // only on older versions when Loc_Permission has been saved.
                    if (ActivityCompat.checkSelfPermission(getActivity(),mPermission[0]) != PackageManager.PERMISSION_GRANTED) {
                        if (objCommon != null && objCommon.objSharedPref != null) {
                            if (objCommon.objSharedPref.getSavedSharedPrefenceString("perm_denied") != null) {
                                if (objCommon.objSharedPref.getSavedSharedPrefenceString("perm_denied").equals("true")) {
                                    objCommon.startInstalledAppDetailsActivity(getActivity());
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
                    } else {
                        if (objCommon.objSharedPref.getSavedSharedPrefenceString("Loc_Permission") != null) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                marshmelowPermission();
                            } else {
                                Toast.makeText(getActivity(), "Unable to access your location, Please allow the location permission in Asha app settings", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                marshmelowPermission();
                            }
                        }
                    }
                }
                break;
            case R.id.img_favorite:
                if (!isfavclicked) {
                    isfavclicked = true;
                    Intent intent = new Intent(getContext(), FavoritesActivity.class);
                    intent.putExtra("catergory_postion", selected_position);
                    startActivity(intent);
                }
                break;
            case R.id.mapviewImage:
                // The map is shown when the toggle is in list mode or the map layout is hidden;
                // otherwise it switches back to the list. Showing the map locks the toolbar, hides
                // the tab strip and pager, then redraws markers; leaving it restores the pager,
                // the tabs, the window icon and scrolling.
                if (whichImage == 0 || lyt_map_View.getVisibility() != View.VISIBLE) {
                    mapImageClick.setImageResource(R.drawable.golf_course);
                    whichImage = 1;
                    if(lyt_map_View.getVisibility()!=View.VISIBLE){
                        lyt_map_View.setVisibility(View.VISIBLE);
                    }
                    params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL);
                    if (googleMap != null) {
                        googleMap.clear();
                        if(allmarkerList.size()>0) {
                            for (int k = 0; k < allmarkerList.size(); k++) {
                                if (allmarkerList.get(k).isInfoWindowShown()) {
                                    allmarkerList.get(k).hideInfoWindow();
                                }
                            }
                            // The pager is hidden here only when markers already existed; maps()
                            // hides it again after fitting the camera to new markers.
                            if(recyclePager.getVisibility()== View.VISIBLE) {
                                recyclePager.setVisibility(View.GONE);
                            }
                        }
                    }
                    shopTab.setVisibility(View.GONE);
                    maps();
                } else {
                    shopTab.setVisibility(View.VISIBLE);
                    if(lyt_map_View.getVisibility()==View.VISIBLE){
                        lyt_map_View.setVisibility(View.GONE);
                    }
                    if(recyclePager.getVisibility()==View.GONE) {
                        recyclePager.setVisibility(View.VISIBLE);
                    }
                    mapImageClick.setImageResource(R.drawable.window);
                    whichImage = 0;
                    params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
                }
                break;
        }
    }

    //Executed when the current location button is clicked
    private void marshmelowPermission() {
        // If coarse location is not granted, the permission dialog is opened and its answer
        // arrives in onRequestPermissionsResult. Otherwise GPS must be on and set to high accuracy
        // before LocationGet runs; if it is not, location settings open with request code 100. Any
        // exception is only printed.
        if (getActivity() != null) {
            if (getContext() != null) {
                try {
                    if (ActivityCompat.checkSelfPermission(getActivity(), mPermission[0]) != PackageManager.PERMISSION_GRANTED) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            this.requestPermissions(mPermission,REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                        }
                    } else {
                        if (objCommon.checkifGPSOn()) {
                            if (objCommon.checkIfHighAccuracy()) {
                                LocationGet();
                            } else {
                                Toast.makeText(getActivity(), "This app needs High Accuracy Location method", Toast.LENGTH_LONG).show();
                                startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_CODE_ASK_LOCATION_RESULT);
                            }
                        } else {
                            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_CODE_ASK_LOCATION_RESULT);
                        }
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Finds the app bar again so that onResume and onStop have it even if declare returned
        // early.
        if (rootView != null) {
            appBarLayout = rootView.findViewById(R.id.appbarLay);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the listener added in onResume, so offsets stop arriving while the fragment
        // is stopped.
        appBarLayout.removeOnOffsetChangedListener(this);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Only a collapse of 100 px or more sends SCROLL UP, and it is sent on every offset change
        // past that point. For example, an offset of -150 broadcasts and an offset of -40 does
        // nothing.
        if (verticalOffset > -100) {
            getActivity();
        } else {
            if (getActivity() != null) {

                Intent intent = new Intent("SCROLLED");
                intent.putExtra("SCROLL","UP");
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
            }
        }

    }

    @Override
    public void selectedCat(String category, int position) {
        // Only logs the category and position it receives.
        System.out.println("CHECK_NEW_TAB: 3 "+category+" POS:"+position);
        System.out.println("CHECK_NEW_TAB NAME TAB_CLICK 2:");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the double-tap guards, so the search, location and favourites screens can be
        // opened again after returning.
        isfavclicked = false;
        isStoreSearchClicked = false;
        isLocationSearchClicked = false;
        if (appBarLayout != null) {
            appBarLayout.addOnOffsetChangedListener(this);
        }
    }


    @SuppressLint("MissingPermission")
    private void LocationGet() {
        if (getActivity() != null) {
            FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(getActivity());
            manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            if (
                    ActivityCompat.checkSelfPermission(
                            getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) !=
                            PackageManager.PERMISSION_GRANTED
                            &&
                            ActivityCompat.checkSelfPermission(
                                    getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) !=
                                    PackageManager.PERMISSION_GRANTED) {
                return;
            }
            if (googleMap != null) {
                googleMap.clear();
            }
            // Reset before both requests so that the next fix, from either source, is accepted.
            gotLatitudeAndLongitude=false;
            fusedLocationProviderClient.getLastLocation()
                    .addOnSuccessListener(getActivity(),
                            new OnSuccessListener<Location>() {
                                @SuppressLint("MissingPermission")
                                @Override
                                public void onSuccess(Location location) {
                                    // No last known location is available; the single update
                                    // requested below is left to supply the fix.
                                    if (location == null) {
                                        return;
                                    }
                                    if(!gotLatitudeAndLongitude){
                                        onLocationChanged(location);
                                    }
                                }
                            }).addOnFailureListener(getActivity(), new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    Toast.makeText(getActivity(), "Unable to access your location, Please try again.", Toast.LENGTH_LONG).show();
                }
            });
            boolean network_enabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            Criteria crit = new Criteria();
            if (network_enabled) {
                crit.setAccuracy(Criteria.ACCURACY_COARSE);
            } else {
                crit.setAccuracy(Criteria.ACCURACY_FINE);
            }
            // A null looper delivers the update on the calling thread's looper, here the main
            // thread.
            manager.requestSingleUpdate(crit, this, null);
        }
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        // manager has already been set by LocationGet before either source can call this. The
        // first fix is saved, and Location is set to Current Location so that onCreateView
        // rebuilds the label from coordinates. The address is looked up, the coordinates are
        // broadcast as strings, and the stored TBL_ALLSTORES rows are deleted.
        if(!gotLatitudeAndLongitude) {
            manager.removeUpdates(this);
            gotLatitudeAndLongitude=true;
            String lati = String.valueOf(location.getLatitude());
            String longi = String.valueOf(location.getLongitude());
            objSharedPref.saveAStringToSharedPrefernce("Lattitude", lati);
            objSharedPref.saveAStringToSharedPrefernce("longitude", longi);
            objSharedPref.saveAStringToSharedPrefernce("Location", "Current Location");
            objSharedPref.saveAStringToSharedPrefernce("Loc_allowed", "true");
            if (objCommon != null) {
                if (objCommon.objSharedPref != null) {
                    objCommon.objSharedPref.saveAStringToSharedPrefernce("Loc_Permission", "true");
                }
                String fulladdress = objCommon.getCompleteAddressString(location.getLatitude(), location.getLongitude());
                haveLocation(fulladdress);
                if (getActivity() != null) {
                    Intent broadcastIntent = new Intent("NEW_LOCATION_SELECT_COURSE");
                    broadcastIntent.putExtra("STATUS", "SELECT_LOCATION");
                    broadcastIntent.putExtra("full_address", fulladdress);
                    broadcastIntent.putExtra("Lattitude", lati);
                    broadcastIntent.putExtra("longitude", longi);
                    broadcastIntent.putExtra("position", String.valueOf(0));
                    broadcastIntent.putExtra("isFrom", "course");
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(broadcastIntent);
                }
                dismisdialog();
                if(objDbHelper!=null) {
                    //Below code deletes all the stored store list
                    objDbHelper.deleteAllCourse("TBL_ALLSTORES");
                }
            }
        }
    }

    @Override
    public void onProviderDisabled(@NonNull String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(@NonNull String provider) {

    }

    @Override
    public void interfaceAPIPassResponse(JSONObject object, Boolean isSuccess, String apiName, Boolean fromFavourite, Boolean reloadForNewPermission, @Nullable String listType) {
        // For app/dropdowns, the category JSON is saved under STORE_CATEGORIES and the tabs are
        // rebuilt from it. For a maplist answer from app/store/list, markerList is replaced. An
        // empty answer shows a toast only while the bottom navigation has navigation_others
        // selected and the map is visible.
        if (apiName.equals("app/dropdowns")) {
            if (isSuccess.equals(true) && object != null) {
                objSharedPref.saveAStringToSharedPrefernce("STORE_CATEGORIES", object.toString());
                if(objCommon!=null) {
                    objCommon.saveBitmapImages();
                }
                setCategoryTabs();
            }
        } else if (apiName.equals("app/store/list")) {
            // listType must be non-null for store-list answers; equals is called on it directly.
            if (listType.equals("maplist")) {
                if (isSuccess.equals(true)) {
                    ShopsListPojo objShopsListPojo = new Gson().fromJson(object.toString(), new TypeToken<ShopsListPojo>() {}.getType());
                    if (objShopsListPojo != null && objShopsListPojo.getData() != null && objShopsListPojo.getData().getCourse() != null) {
                        if(objShopsListPojo.getData().getCourse().size()>0) {
                            markerList.clear();
                            markerList.addAll(objShopsListPojo.getData().getCourse());
                        } else {
                            markerList.clear();
                            if(getActivity()!=null && objCommon.getSelectedItem((BottomNavigationView) getActivity().findViewById(R.id.navigation))==R.id.navigation_others && lyt_map_View.getVisibility()==View.VISIBLE) {
                                objCommon.showToast("Nothing found in this area. Please, search again.");
                            }
                        }

                    }
                }
            }
            dismisdialog();
        }
    }

    @Override
    public void interfaceToPassError(String error, String apiName) {
        if (objCommon != null) {
            dismisdialog();
        }
        // After an API error, the map toggle is shown only when coarse location permission is
        // granted.
        if(objCommon!=null&&getActivity()!=null&&getActivity()!=null) {
            if(ActivityCompat.checkSelfPermission(getActivity(),mPermission[0]) != PackageManager.PERMISSION_GRANTED) {
                mapImageClick.setVisibility(View.GONE);
            } else {
                mapImageClick.setVisibility(View.VISIBLE);
            }
        }
    }

    private void getDataForSelectedTab() {
    }


    /**
     * Loads the marker icon from an address. Featured uses the
     * category's map value; other tabs use the selectedCategoryMap preference when the tab has
     * cached results. Any IOException, including an unparsable address, returns null, and
     * createMarker then uses the pin_location drawable.
     */
    private Bitmap getBitmap() {
        String picUrl = "";
        Bitmap bmp = null;
        if(isFromCategoryFeatured) {
            picUrl = (strMapicon);
        } else  if(objCommon.objSharedPref.getSavedSharedPrefenceString(objCatList.get(shopTab.getSelectedTabPosition()).getCategory())!=null){
            picUrl = objSharedPref.getSavedSharedPrefenceString("selectedCategoryMap");
        }
        try {
            URL url = new URL(picUrl);
            // The stream is closed by try-with-resources. decodeStream returns null for data it
            // cannot decode, which also falls back to the default pin.
            try (InputStream in = url.openConnection().getInputStream()) {
                bmp = BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmp;

    }

    private void getDataFromdb() {
        if (listCourseList.size() > 0) {
            listCourseList.clear();
        }
        // FeaturedLIST holds the last sync record: the ids to fetch and the total count. The ids
        // become the query's arguments.
        GetLastSyncDetailsForPad lastSyncDetails = new Gson().fromJson(objCommon.objSharedPref.getSavedSharedPrefenceString("FeaturedLIST"), GetLastSyncDetailsForPad.class);
        List<String> lastSyncIds = new ArrayList<>();
        if (lastSyncDetails != null) {
            lastSyncIds.addAll(lastSyncDetails.last_sync_id);
        }
        if (!objDbHelper.checkIfDBisOpened()) {
            objDbHelper.openDatabase();
        }
        listCourseList = objDbHelper.getCourseList("SELECT DISTINCT FLD_ID,OBJECT FROM TBL_ALLSTORES WHERE STORE_TYPE='FeaturedLIST' AND FLD_ID=?", lastSyncIds);
        // A null is appended when fewer rows were read than the recorded count and at least one
        // row was read. For example, a count of 40 with 20 rows gives 21 entries, the last one
        // null.
        if (lastSyncDetails != null && lastSyncDetails.count != null && listCourseList.size() < lastSyncDetails.count && listCourseList.size() > 0) {
            listCourseList.add(null);
        }
    }

    private void callmaplistapi() {
    }
    public void maps() {
        // The icon is downloaded synchronously before anything else. The data comes from the
        // database for Featured, or otherwise from the selected tab's cached results with the
        // trailing page sentinel removed. Existing markers are cleared before the map is drawn
        // again.
        final Bitmap icon = getBitmap();
        List<Result> objlist=new ArrayList<>();
        if(isFromCategoryFeatured){
            getDataFromdb();
        }
         else if (objCatList.size()>0&&objCommon.getArrayValueOfShop(objCatList.get(shopTab.getSelectedTabPosition()).getCategory()) != null) {
            objlist.addAll(objCommon.getArrayValueOfShop(objCatList.get(shopTab.getSelectedTabPosition()).getCategory()));
            if(objlist.size()>0&&objlist.get(objlist.size()-1)==null) {
                objlist.remove(objlist.size() - 1);
            }
        }
        // When the map object has not been obtained yet, clearing is skipped; getMapAsync below
        // assigns it.
        if(googleMap!=null) {
            googleMap.clear();
            if(allmarkerList.size()>0) {
                for (int k = 0; k < allmarkerList.size(); k++) {
                    if (allmarkerList.get(k).isInfoWindowShown()) {
                        allmarkerList.get(k).hideInfoWindow();
                    }
                }
                allmarkerList.clear();

            }
        }
        if(isFromCategoryFeatured) {
            if(listCourseList.size()>0) {

                if (mapFragment != null) {
                    mapFragment.getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap googleMap) {
                            // The map handed to the callback is kept in the field, because
                            // createMarker draws on the field.
                            StoreTabs.this.googleMap = googleMap;
                            btn_redo_location.setVisibility(View.GONE);
                            if (listCourseList != null) {
                                if (listCourseList.size() > 0) {
                                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                                    for (int d = 0; d < listCourseList.size(); d++) {
                                        // Null entries, such as the trailing row that marks more
                                        // pages, are skipped but still advance d, so a marker's
                                        // tag stays equal to its list index.
                                        if (listCourseList.get(d) != null) {
                                            builder.include(new com.google.android.gms.maps.model.LatLng(listCourseList.get(d).getLatitude(), listCourseList.get(d).getLongitude()));
                                            createMarker(listCourseList.get(d).getLatitude(), listCourseList.get(d).getLongitude(),
                                                    listCourseList.get(d).getCourseName(),
                                                    listCourseList.get(d).getCompanyName(), icon, d);
                                        }
                                    }
                                    StoreTabs.this.googleMap.setInfoWindowAdapter(new StoreTabs.MyInfoWindowAdapter());
                                    StoreTabs.this.googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                                        @Override
                                        public void onInfoWindowClick(Marker marker) {
                                            if (marker == null) {
                                                return;
                                            }
                                            if (getActivity() == null) return;
                                            if (marker.getTag() != null) {
                                                // The tag is the list index set by createMarker, so
                                                // it picks the tapped store as long as the list has
                                                // not been reloaded since drawing.
                                                int index = ((int) marker.getTag());
                                                Intent intent = new Intent(getActivity(), FeaturedDetails.class);
                                                intent.putExtra("shoplist", new Gson().toJson(listCourseList.get(index)));
                                                intent.putExtra("selectedCategory", "Featured");
                                                intent.putExtra("from_tag", "all_shop");
                                                startActivityForResult(intent, 11);
                                            }
                                        }
                                    });

                                    //When map is scrolled the btn_redo_location should disappear
                                    StoreTabs.this.googleMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
                                        @Override
                                        public void onCameraMoveStarted(int i) {
                                            btn_redo_location.setVisibility(View.GONE);
                                        }
                                    });

                                    LatLngBounds bounds;

                                    //Building bounds information
                                    double distance = 0.25;
                                    // The count comes from markerList, the maplist response, not
                                    // from the stores being plotted.
                                    if (markerList.size() > 50) { //when more than 50 markers, decrease the boundary
                                        distance = 0.10;
                                    }
                                    bounds = builder.build();
                                    // Padding is a fraction of the screen width; on a 1080 px wide
                                    // screen it is 270 px at 0.25 and 108 px at 0.10.
                                    int padding = (int) (getResources().getDisplayMetrics().widthPixels * distance);
                                    int width = getResources().getDisplayMetrics().widthPixels;
                                    int height = getResources().getDisplayMetrics().heightPixels;
                                    // Passing an explicit width and height lets the bounds update
                                    // work even before the map view has been laid out.
                                    CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding);
                                    StoreTabs.this.googleMap.animateCamera(cu);
                                    if (recyclePager.getVisibility() == View.VISIBLE)
                                        recyclePager.setVisibility(View.GONE);
                                } else { /*listdata.size = 0 i.e when nothing found on map view */
                                    if (objSharedPref.getSavedSharedPrefenceString("Lattitude") != null) {
                                        double lat = Double.parseDouble(objSharedPref.getSavedSharedPrefenceString("Lattitude"));
                                        if (objSharedPref.getSavedSharedPrefenceString("longitude") != null) {
                                            double lng = Double.valueOf(objSharedPref.getSavedSharedPrefenceString("longitude"));
                                            // A saved zoom above 12 is used for this move and then
                                            // reset to 12 for later moves; a saved zoom of 12 or
                                            // less gives 12. For example, 15 zooms to 15 and
                                            // stores 12, while 9 zooms to 12.
                                            float zoomLevel=mapZoomLevel;
                                            if(mapZoomLevel>12){
                                                mapZoomLevel=12;
                                            } else {
                                                zoomLevel=12;
                                            }
                                            StoreTabs.this.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new com.google.android.gms.maps.model.LatLng(lat, lng), zoomLevel));
                                        }
                                        StoreTabs.this.googleMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
                                            @Override
                                            public void onCameraMoveStarted(int i) {
                                                btn_redo_location.setVisibility(View.GONE);
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }
        else if(objlist.size()>0) {
            if (mapFragment != null) {
                mapFragment.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        StoreTabs.this.googleMap = googleMap;
                        btn_redo_location.setVisibility(View.GONE);
                        if (objlist != null) {
                            if (objlist.size() > 0) {
                                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                                for (int d = 0; d < objlist.size(); d++) {
                                    if (objlist.get(d) != null) {
                                        // Places results carry their coordinates under geometry,
                                        // then location.
                                        builder.include(new com.google.android.gms.maps.model.LatLng(objlist.get(d).getGeometry().getLocation().getLat(), objlist.get(d).getGeometry().getLocation().getLng()));
                                        createMarker(objlist.get(d).getGeometry().getLocation().getLat(), objlist.get(d).getGeometry().getLocation().getLng(),
                                                objlist.get(d).getName(),
                                                objCatList.get(shopTab.getSelectedTabPosition()).getCategory(), icon, d);
                                    }
                                }
                                StoreTabs.this.googleMap.setInfoWindowAdapter(new StoreTabs.MyInfoWindowAdapter());
                                StoreTabs.this.googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                                    @Override
                                    public void onInfoWindowClick(Marker marker) {
                                        if (marker == null) {
                                            return;
                                        }
                                        if (getActivity() == null) return;
                                        if (marker.getTag() != null) {
                                            int index = ((int) marker.getTag());
                                            Intent intent = new Intent(getActivity(), ShopsDetails.class);
                                            if (objlist.get(index) != null) {
                                                intent.putExtra("shoplist", new Gson().toJson(objlist.get(index)));
                                            }
                                            // The place id is read from the tapped result even
                                            // when the shoplist extra was skipped.
                                            intent.putExtra("placeId", objlist.get(index).getPlaceId());
                                            intent.putExtra("from_tag","all_shop");
                                            // Started through the host activity, so the result
                                            // with request code 11 goes to the activity rather
                                            // than to this fragment.
                                            getActivity().startActivityForResult(intent, 11);

                                        }
                                    }
                                });

                                //When map is scrolled the btn_redo_location should disappear
                                StoreTabs.this.googleMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
                                    @Override
                                    public void onCameraMoveStarted(int i) {
                                        btn_redo_location.setVisibility(View.GONE);
                                    }
                                });

                                LatLngBounds bounds;

                                //Building bounds information
                                CameraUpdate cu;
                                double distance = 0.25;
                                if (markerList.size() > 50) { //when more than 50 markers, decrease the boundary
                                    distance = 0.10;
                                }
                                bounds = builder.build();

                                int padding = (int) (getResources().getDisplayMetrics().widthPixels * distance);
                                int width = getResources().getDisplayMetrics().widthPixels;
                                int height = getResources().getDisplayMetrics().heightPixels;
                                cu = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding);
                                StoreTabs.this.googleMap.animateCamera(cu);
                                if (recyclePager.getVisibility() == View.VISIBLE)
                                    recyclePager.setVisibility(View.GONE);
                            } else { /*listdata.size = 0 i.e when nothing found on map view */
                                if (objSharedPref.getSavedSharedPrefenceString("Lattitude") != null) {
                                    double lat = Double.parseDouble(objSharedPref.getSavedSharedPrefenceString("Lattitude"));
                                    if (objSharedPref.getSavedSharedPrefenceString("longitude") != null) {
                                        double lng = Double.valueOf(objSharedPref.getSavedSharedPrefenceString("longitude"));
                                        float zoomLevel=mapZoomLevel;
                                        if(mapZoomLevel>12){
                                            mapZoomLevel=12;
                                        } else {
                                            zoomLevel=12;
                                        }
                                        StoreTabs.this.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new com.google.android.gms.maps.model.LatLng(lat, lng), zoomLevel));
                                    }
                                    StoreTabs.this.googleMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
                                        @Override
                                        public void onCameraMoveStarted(int i) {
                                            btn_redo_location.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            }
                        }
                    }
                });
            }
        }

    }

    /**
     * One inflated view is reused for every marker's window, showing only the marker title with
     * the rating bar hidden. Because getInfoWindow never returns null, the map uses this view for
     * the whole window and getInfoContents is not asked.
     */
    class MyInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

        private final View myContentsView;

        MyInfoWindowAdapter() {
            myContentsView = getLayoutInflater().inflate(R.layout.custom_info_contents, null);
        }

        @Override
        public View getInfoWindow(Marker marker) {
                AppCompatTextView   title = myContentsView.findViewById(R.id.Id_info_marker_name);
                RatingBar rt_bar = myContentsView.findViewById(R.id.Id_reviews_map);
                rt_bar.setVisibility(View.GONE);
                title.setText(marker.getTitle());
                return myContentsView;
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }
    }

    private void createMarker(final Double lt, final Double lg, String title, String category, Bitmap iconBitmapDescriptor, int markerIndex) {
        // A non-null category adds a marker anchored at its bottom centre, using the downloaded
        // icon or the pin_location drawable. It is tagged with its list index and recorded in
        // allmarkerList. With a null category, the camera moves there at zoom 12 and an untagged,
        // unrecorded pin is added. googleMap must already be set, so this is called only from
        // map-ready callbacks.
        if (category != null) {
            if (objCommon != null) {
                    if (iconBitmapDescriptor != null) {
                        Marker marker=googleMap.addMarker(new MarkerOptions()
                                .position(new com.google.android.gms.maps.model.LatLng(lt, lg))
                                .anchor(0.5f, 1.0f)// Anchors the marker on the bottom center
                                .title(title)
                                .icon(BitmapDescriptorFactory.fromBitmap(iconBitmapDescriptor)));// used for pin marker on google map
                        marker.setTag(markerIndex);
                        allmarkerList.add(marker);
                    }else{
                        Marker  marker= googleMap.addMarker(new MarkerOptions()
                                .position(new com.google.android.gms.maps.model.LatLng(lt, lg))
                                .anchor(0.5f, 1.0f)// Anchors the marker on the bottom center
                                .title(title)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_location))); // used for pin marker on google map
                        marker.setTag(markerIndex);
                        allmarkerList.add(marker);
                    }
            }
        } else {
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new com.google.android.gms.maps.model.LatLng(lt, lg), 12));
            googleMap.addMarker(new MarkerOptions()
                    .position(new com.google.android.gms.maps.model.LatLng(lt, lg))
                    .anchor(0.5f, 1.0f)// Anchors the marker on the bottom center
                    .title(title)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_location))); // used for pin marker on google map

        }
    }


    /**
     * The empty body means the base Fragment's menu-visibility handling does not run for this
     * fragment.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // The rationale check tells the two kinds of refusal apart. If a rationale should be
        // shown, the user refused without blocking further prompts, so only Loc_Permission is set
        // to false. If no rationale and no grant, perm_denied is set to true, which makes the next
        // location tap open app settings. In the refusal paths, a delayed SCROLL DOWN shows the
        // location bar.
        if (requestCode == REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS) {
            if (grantResults.length > 0) {
                if (getActivity() != null) {
                    // permissions[0] is coarse location, the first entry of mPermission.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0])) {
                        if (objCommon != null && objCommon.objSharedPref != null) {
                            objCommon.objSharedPref.saveAStringToSharedPrefernce("Loc_Permission", "false");
                        }
                        new Handler().postDelayed(() -> {
                                Intent intent = new Intent("SCROLLED");
                                intent.putExtra("SCROLL","DOWN");
                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                        }, 100);
                        dismisdialog();
                    }
                    else if (ActivityCompat.checkSelfPermission(getActivity(), permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                        // A grant follows the same GPS and high-accuracy checks as
                        // marshmelowPermission before fetching the location.
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            if (objCommon.checkifGPSOn()) {
                                if (objCommon.checkIfHighAccuracy()) {
                                    LocationGet();
                                } else {
                                    if (objCommon != null && objCommon.objSharedPref != null) {
                                        objCommon.objSharedPref.saveAStringToSharedPrefernce("Loc_Permission", "false");
                                    }
                                    new Handler().postDelayed(() -> {
                                        Intent intent = new Intent("SCROLLED");
                                        intent.putExtra("SCROLL", "DOWN");
                                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                                    }, 100);
                                    dismisdialog();
                                    Toast.makeText(getActivity(), "Please select High accuracy method", Toast.LENGTH_LONG).show();
                                    startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_CODE_ASK_LOCATION_RESULT);
                                }
                            } else {
                                if (objCommon != null && objCommon.objSharedPref != null) {
                                    objCommon.objSharedPref.saveAStringToSharedPrefernce("Loc_Permission", "false");
                                }
                                new Handler().postDelayed(() -> {
                                    Intent intent = new Intent("SCROLLED");
                                    intent.putExtra("SCROLL", "DOWN");
                                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                                }, 100);
                                dismisdialog();
                                startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_CODE_ASK_LOCATION_RESULT);
                            }
                        } else {
                            if (objCommon != null && objCommon.objSharedPref != null) {
                                objCommon.objSharedPref.saveAStringToSharedPrefernce("Loc_Permission", "false");
                            }
                            new Handler().postDelayed(() -> {
                                Intent intent = new Intent("SCROLLED");
                                intent.putExtra("SCROLL","DOWN");
                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                            }, 100);
                            dismisdialog();
                        }
                    } else {
                        if (objCommon != null && objCommon.objSharedPref != null) {
                            objCommon.objSharedPref.saveAStringToSharedPrefernce("Loc_Permission", "false");
                            objCommon.objSharedPref.saveAStringToSharedPrefernce("perm_denied", "true");
                        }
                        new Handler().postDelayed(() -> {
                            Intent intent = new Intent("SCROLLED");
                            intent.putExtra("SCROLL","DOWN");
                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                        }, 100);
                    }
                }
            } else {
                if (objCommon != null && objCommon.objSharedPref != null) {
                    objCommon.objSharedPref.saveAStringToSharedPrefernce("Loc_Permission", "false");
                }
                if (getActivity() != null) {
                    //Generating broadcasting with delay for the lyt_current_loc to be visible
                    new Handler().postDelayed(() -> {
                        Intent intent = new Intent("SCROLLED");
                        intent.putExtra("SCROLL","DOWN");
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                    }, 100);
                }
                dismisdialog();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }


}
