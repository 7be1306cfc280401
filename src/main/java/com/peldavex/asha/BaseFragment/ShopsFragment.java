/*
 * Shows stores near a saved location as a two-column grid, filtered by a horizontal category
 * strip, with a toggle to a map of store markers. Category and store requests go out through
 * Commonclass and return to interfaceAPIPassResponse, which tells them apart by API path and tag.
 * List pages are cached in TBL_ALLSTORES, and each category's paging state is kept in shared
 * preferences under the category key plus "LAST". The location is also kept in shared preferences.
 * GPS, the map's redo button or a NEW_LOCATION_SELECT_COURSE broadcast can set it, and each one
 * reloads the list and the map.
 */
package com.peldavex.asha.BaseFragment;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.LoadMoreShops;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.BaseFragment.adapters.StoreCategoryAdapter;
import com.peldavex.asha.BaseFragment.pojo.CategoryPojo;
import com.peldavex.asha.BaseFragment.pojo.Data;
import com.peldavex.asha.BaseFragment.pojo.googleResult.Result;
import com.peldavex.asha.OnClickInterface.ShopdetailsInterface;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.DBHelperClass;
import com.peldavex.asha.commonclass.SaveSharedPrefernce;
import com.peldavex.asha.favorites.FavoritesActivity;
import com.peldavex.asha.locationsearch.SearchLocation;
import com.peldavex.asha.serializeable_class.Padslist.GetLastSyncDetailsForPad;
import com.peldavex.asha.shops.ShopsDetails;
import com.peldavex.asha.shops.ShopsFilter;
import com.peldavex.asha.shops.ShopslistAdapter;
import com.peldavex.asha.shops.pojo.Course;
import com.peldavex.asha.shops.pojo.ShopsListPojo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

/**
 * The fragment is its own listener for clicks, app-bar offsets, API callbacks, location updates,
 * pull-to-refresh, load-more and category taps, so every one of these callbacks reads and changes
 * the same fields below.
 */
public class ShopsFragment extends Fragment implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener,
        getAPIResponseFromCommonClass, ShopdetailsInterface, LocationListener,
        FragmentManager.OnBackStackChangedListener, LoadMoreShops, SwipeRefreshLayout.OnRefreshListener, CategorySelection {

    private View rootView;
    private Commonclass objCommon;
    /**
     * Preference store for the location (keys Lattitude, longitude and Location), the permission
     * flags and the cached category JSON. It is created only when onCreateView finds an attached
     * activity.
     */
    public SaveSharedPrefernce objSharedPref;
    static final int MIN_DISTANCE = 150;
    /**
     * One receiver handles NEW_LOCATION_SELECT_COURSE and the other handles SCROLLED. Both are
     * rebuilt and registered again in every onCreateView.
     */
    private BroadcastReceiver broadcastReceiver,scroll_broadcast;
    private String FullAddress;
    private ShopslistAdapter  store_list_adapter;
    /**
     * When isFromPullToRefresh is true, a list response is written to the database and the grid is
     * rebuilt from it rather than appended. isLoadmore blocks category changes while a next page
     * is pending.
     */
    private Boolean  isFromPullToRefresh = false, isLoadmore = false;
    private DBHelperClass objDbHelper ;
    CoordinatorLayout base_layout;
    private AppBarLayout appBarLayout;
    private Boolean  isNewLocation = false, isStoreClicked = false,gotLatitudeAndLongitude=false,isStoreSearchClicked=false,isLocationSearchClicked=false;
    private SupportMapFragment mapFragment;
    private GoogleMap googleMap;
    /**
     * Zoom captured by the redo-search button. maps() reuses it once when no stores came back and
     * it is above 12.
     */
    private float mapZoomLevel = 12.0f;
    /**
     * Stores shown in the grid. A trailing null entry means the server reports more rows than are
     * loaded; it is removed before the next page is appended.
     */
    private List<Course> listCourseList = new ArrayList<>();
    /**
     * Stores for the map. A custom marker's tag is its index in this list, and the info window and
     * its click listener use that index to find the store.
     */
    private List<Course> markerList = new ArrayList<>();
    /**
     * These are static, so they hold the views from the latest onCreateView and can be reached
     * without an instance of this fragment.
     */
    public static AppCompatImageView mapImageClick;
    public static ConstraintLayout searchByLocationLay;
    public static ConstraintLayout lyt_map_View;
    public static RecyclerView rycrl_Category;
    /**
     * position comes from the location broadcast and is passed on to the search and favourites
     * screens. selected_position is the index of the highlighted entry in objCatList.
     */
    private int position = 0 ,selected_position = 0;
    public static AppBarLayout.LayoutParams params;
    private AlertDialog dialog;
    private Boolean  hasDataAlready = false;
    private AppCompatTextView btn_redo_location ;
    /**
     * 0 while the list is shown and 1 while the map is shown. It is static, so it keeps its value
     * when the fragment is recreated.
     */
    public static int whichImage;
    private ConstraintLayout lyt_current_loc,lyt_recycler_list,no_loc_lyt,emptyLyt;
    /**
     * Key of the selected category. It prefixes the "LAST" preference key and the "LIST" tag
     * written on stored rows.
     */
    private String response = null,selected_cat;
    private List<Data> objCatList = new ArrayList<>();
    private StoreCategoryAdapter objCatAdapter;
    private SwipeRefreshLayout pullToRefreshLayout;
    /**
     * Request code for the runtime permission dialog. onRequestPermissionsResult handles only this
     * code and passes other codes to the superclass.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 1;
    /**
     * Coarse location comes first, and every permission check below tests only index 0.
     */
    private String [] mPermission = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private LocationManager manager; //for gps location
    /**
     * Request code for the system location settings screen. Each return from it makes
     * onActivityResult check GPS and accuracy again.
     */
    private final int REQUEST_CODE_ASK_LOCATION_RESULT = 100; //for gps location
    private String gpslatitude, gpslongitude; //for gps location
    private float x1,x2;
    private AppCompatTextView SearchLocation;
    /**
     * Holds only the markers drawn with a store-type bitmap, so their info windows can be hidden
     * when switching to the map.
     */
    private List<Marker> allmarkerList = new ArrayList<>();
    /**
     * Defaults sent with every store request. A location broadcast that carries these extras
     * replaces them.
     */
    private String countryCode = "IN",miles="30";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is retained across configuration changes, so the lists, the selected
        // category and the flags survive while the views are rebuilt in onCreateView.
        this.setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_shops, container, false);
        // permitAll switches off every StrictMode check on this thread, so main-thread disk or
        // network work done here or in the helpers is not reported.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        if (getActivity() != null) {
            // Commonclass gets this fragment as its callback target, so its API results arrive in
            // interfaceAPIPassResponse and interfaceToPassError.
            objCommon = new Commonclass(getActivity(),this);
            objSharedPref = new SaveSharedPrefernce(getActivity());
            objDbHelper = new DBHelperClass(getActivity());
            // The database is opened before declare runs, because the category response and the
            // favourite checks query it.
            objDbHelper.openDatabase();
        }
        declare(rootView);
        // Both receivers are registered on every view creation, replacing those of the previous
        // view, and unregistered in onDestroy.
        ActivateReceiver(false);
        // Unregistering first ensures that only one receiver of each kind stays registered after a
        // view is rebuilt.
        ActivateReceiverScroll(false);
        ActivateReceiver(true);
        ActivateReceiverScroll(true);
        // Restores the location label. "Current Location" is the marker the GPS paths save, so for
        // it the address is looked up again from the saved coordinates; any other saved value is
        // already an address.
        if(objSharedPref.getSavedSharedPrefenceString("Location")!=null){
            if(objSharedPref.getSavedSharedPrefenceString("Location").equals("Current Location")){
                Double lat = null;
                Double lng = null;
                if(objSharedPref.getSavedSharedPrefenceString("Lattitude")!=null){
                    // The saved coordinates are strings; Double.valueOf throws if one is not
                    // numeric.
                    lat = Double.valueOf(objSharedPref.getSavedSharedPrefenceString("Lattitude"));
                }
                if(objSharedPref.getSavedSharedPrefenceString("longitude")!=null){
                    lng = Double.valueOf(objSharedPref.getSavedSharedPrefenceString("longitude"));
                }
                // The address is looked up only when both coordinates exist, so a half-saved
                // location leaves the label as declare set it.
                if(lat!=null&&lng!=null){
                    String address = objCommon.getCompleteAddressString(lat,lng);
                    haveLocation(address);
                }
            }else{
                String full_address = objSharedPref.getSavedSharedPrefenceString("Location");
                haveLocation(full_address);
            }
        }
        return rootView;
    }

    //Initialize and implement click method
    private void declare(View rootView) {
        // Builds and shows a progress dialog, wires every view and listener, then starts the
        // category and map requests. Nothing here runs when no activity is attached, and the
        // fields this sets stay null in that case.
        if (getActivity() != null) {

            // The dialog's only content is a centred horizontal row holding an indeterminate
            // spinner. The dialog is cancelable and shown at once, and it stays up until a
            // response, an error or a permission outcome dismisses it.
            LinearLayout layout = new LinearLayout(getActivity());
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setPadding(30, 30, 30, 30);
            layout.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams dialogLayoutparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogLayoutparams.gravity = Gravity.CENTER;
            layout.setLayoutParams(dialogLayoutparams);
            ProgressBar progressBar = new ProgressBar(getActivity());
            progressBar.setIndeterminate(true);
            progressBar.setPadding(0, 0, 30, 0);
            progressBar.setLayoutParams(dialogLayoutparams);
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor("#CFDC45")));
            layout.addView(progressBar);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setCancelable(true);
            builder.setView(layout);
            dialog = builder.create();
            dialog.show();
            Window window = dialog.getWindow();

            // Setting the window to wrap its content with a transparent background leaves only the
            // spinner visible.
            if (window != null) {
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(dialog.getWindow().getAttributes());
                layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setAttributes(layoutParams);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            ConstraintLayout searchByNameLay = rootView.findViewById(R.id.searchByNameLay);
            searchByNameLay.setOnClickListener(this);
            SearchLocation = rootView.findViewById(R.id.SearchLocation);
            // The map is a child fragment of this fragment's layout, so it is looked up through
            // the child fragment manager.
            mapFragment = ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map));
            Toolbar toolbar = rootView.findViewById(R.id.toolbar);
            // Scroll plus enter-always lets the toolbar scroll off with the list and return on any
            // upward scroll. Several other paths set these same flags again after changing the app
            // bar.
            params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
            appBarLayout = rootView.findViewById(R.id.appbarLay);
            // A null outline provider removes the app bar's elevation shadow.
            appBarLayout.setOutlineProvider(null);
            appBarLayout.setExpanded(true, true);
            AppCompatTextView searchfilter = rootView.findViewById(R.id.searchfilter);
            ConstraintLayout searchLayout = rootView.findViewById(R.id.searchLayout);
            lyt_current_loc = rootView.findViewById(R.id.Id_bottom_lyt);
            mapImageClick = rootView.findViewById(R.id.mapviewImage);
            searchByLocationLay = rootView.findViewById(R.id.searchByLocationLayout);

            AppCompatButton allow_loca_btn = rootView.findViewById(R.id.currentLocationButton);
            allow_loca_btn.setOnClickListener(this);

            AppCompatImageView favoriteImage = rootView.findViewById(R.id.img_favorite);
            lyt_map_View = rootView.findViewById(R.id.Id_map_View_lyt);

            rycrl_Category = rootView.findViewById(R.id.Id_recyler_categories);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            rycrl_Category.setLayoutManager(layoutManager);
            // The category adapter receives this fragment as its CategorySelection, so a tap on a
            // category comes back to selectedCat.
            objCatAdapter = new StoreCategoryAdapter(this,getActivity());
            rycrl_Category.setAdapter(objCatAdapter);
            no_loc_lyt =  rootView.findViewById(R.id.Id_no_loc_lyt);
            AppCompatButton allow_loc_btn = rootView.findViewById(R.id.Id_allow_loc_btn);
            allow_loc_btn.setOnClickListener(this);

            pullToRefreshLayout = rootView.findViewById(R.id.Id_PullToRefresh_All);
            pullToRefreshLayout.setColorSchemeColors(getActivity().getResources().getColor(R.color.colorGreen));
            pullToRefreshLayout.setOnRefreshListener(this);

            emptyLyt = rootView.findViewById(R.id.empty_News_LinerLayout);

            btn_redo_location = rootView.findViewById(R.id.Id_map_move_btn);
            btn_redo_location.setOnClickListener(this);
            RecyclerView recycler_all = rootView.findViewById(R.id.recycler_all);
            GridLayoutManager layoutManager_all = new GridLayoutManager(getContext(), 2);
            recycler_all.setLayoutManager(layoutManager_all);
            // The store adapter receives this fragment for both interfaces it implements, so
            // opening details and asking for the next page call back into this class.
            store_list_adapter = new ShopslistAdapter(getActivity(), this,this, recycler_all);
            recycler_all.setAdapter(store_list_adapter);

            mapImageClick.setOnClickListener(this);
            searchByLocationLay.setOnClickListener(this);
            favoriteImage.setOnClickListener(this);

            ConstraintLayout  recyclerViewLayout = rootView.findViewById(R.id.Id_recycler_view);
            // The map toggle stays hidden until a location is known. onCreateView may show it
            // again after declare returns, if an address was saved.
            haveLocation("");
            showdialog();
            // The store list is not requested here. It follows the category response, in
            // setCategoryTabs, while the map request runs independently.
            callCategoryApi();
            callmaplistapi();
        }
    }
    /**
     * dialog is null when declare ran without an activity, so both helpers check it before use.
     */
    private void dismisdialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
    private void showdialog() {
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * An empty address hides the map toggle. Any other address becomes the label and shows the
     * toggle. A null argument would throw on isEmpty.
     */
    private void haveLocation(String full_address){
        if(full_address.isEmpty()){
            mapImageClick.setVisibility(View.GONE);
        }else{
            SearchLocation.setText(full_address);
            mapImageClick.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests up to 100 stores of every type around the saved location for the map. The reply
     * comes back to interfaceAPIPassResponse with the tag "maplist".
     */
    private void callmaplistapi() {

        Map<String, Object> map = new HashMap<>();
        map.put("limit", "100");

        Double requestLat = null;
        Double requestLon = null;
        if(objSharedPref.getSavedSharedPrefenceString("Lattitude") !=null){
            requestLat = Double.valueOf(objSharedPref.getSavedSharedPrefenceString("Lattitude"));
        }
        if(objSharedPref.getSavedSharedPrefenceString("longitude") !=null ) {
            requestLon = Double.valueOf(objSharedPref.getSavedSharedPrefenceString("longitude"));
        }

        if(requestLat!=null && requestLon!=null){
            // Coordinates are sent unless both are zero. For example, (0, 0) is left out, so the
            // server gets no position, while (0, 77.5) is sent.
            if(requestLat!=0 || requestLon!=0) {
                map.put("latitude", requestLat);
                map.put("longitude", requestLon);
            }
        }
        map.put("storeType","all");
        map.put("timezone", objCommon.getTimeZone());
        if(countryCode.length()>0) {
            map.put("countryCode", countryCode);
        }
        // An empty miles value falls back to "30". countryCode is omitted when it is empty.
        if(miles.length()>0) {
            map.put("miles",miles);
        }else{
            map.put("miles","30");
        }
        objCommon.connectAPI("app/store/list", map, "POST", "normal", false, false,"maplist");

    }

    @Override
    public void onResume() {
        // Clears the guards that stop double taps from opening the search screens twice. It also
        // re-adds the offset listener, which onStop removes.
        super.onResume();
        isStoreClicked = false;
        isStoreSearchClicked=false;
        isLocationSearchClicked = false;
        isLoadmore = false;
        appBarLayout.addOnOffsetChangedListener(this);
        if (objSharedPref != null) {
            // The redo button and the GPS listener set Loc_allowed to "true" once a new location
            // is saved, so the next resume reloads the label, the list and the map for it.
            if (objSharedPref.getSavedSharedPrefenceString("Loc_allowed") != null){
                if (objSharedPref.getSavedSharedPrefenceString("Loc_allowed").equals("true")) {
                    if (objCommon != null) {
                        // Loc_allowed is saved only after coordinates are stored, so both values
                        // are expected to parse. A missing value would make parseDouble throw.
                        double lat = Double.parseDouble(objSharedPref.getSavedSharedPrefenceString("Lattitude"));
                        double lng = Double.parseDouble(objSharedPref.getSavedSharedPrefenceString("longitude"));
                        String address = objCommon.getCompleteAddressString(lat, lng);
                        SearchLocation.setText(address);
                        haveLocation(address);
                        objCommon.removeLastCatList();
                    }
                    callApiSelectedCategory();
                    // The counter is a static field of CourseFragment, so that class shares it.
                    // Once it reaches 2, the flag is cleared and later resumes skip this reload
                    // until the flag is saved again.
                    CourseFragment.locationAllowedResumeCount++;
                    if (CourseFragment.locationAllowedResumeCount >= 2) {
                        objSharedPref.removeSharedPrefernceValue("Loc_allowed");
                    }
                }
            }
            // perm_denied is "true" after the user chose not to be asked again. If the permission
            // has since been granted in system settings, the flag is reset and the location is
            // fetched, or the user is sent to the settings to turn GPS on or set high accuracy.
            if (objSharedPref.getSavedSharedPrefenceString("perm_denied") != null) {
                if (objSharedPref.getSavedSharedPrefenceString("perm_denied").equals("true")) {
                    if (getActivity() != null) {
                        if (ActivityCompat.checkSelfPermission(getActivity(), mPermission[0]) == PackageManager.PERMISSION_GRANTED) {
                            objSharedPref.saveAStringToSharedPrefernce("perm_denied", "false");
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
                    }
                }
            }
        }
        if (listCourseList != null) {
            if (listCourseList.size() > 0) {
                for (int i = 0; i < listCourseList.size(); i++) {
                    if (listCourseList.get(i) != null) {
                        // Favourite flags are read again from TBL_FAVOURITES, so a change made on
                        // another screen shows after returning. The id is quoted by
                        // sqlEscapeString, and the null placeholder is skipped.
                        boolean isavailable = objDbHelper.checkIfTableValueExist("SELECT * FROM TBL_FAVOURITES WHERE FLD_ID=" + DatabaseUtils.sqlEscapeString(String.valueOf(listCourseList.get(i).getId())));
                        if (isavailable) {
                            listCourseList.get(i).setFavorite("yes");
                        } else {
                            listCourseList.get(i).setFavorite("no");
                        }
                    }
                }
                // This runs only when the list is not empty. This method never shows the empty
                // layout.
                emptyLyt.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the view id. Each branch handles one button or layout wired in declare.
        switch (view.getId()) {
            case R.id.searchByNameLay:
                if (getActivity() != null){
                    // The flag stops a second tap from starting another search screen. onResume
                    // clears it.
                    if(isLocationSearchClicked==false) {
                        isLocationSearchClicked=true;
                        Intent locIntent = new Intent(getActivity(), SearchLocation.class);
                        locIntent.putExtra("fromtag", "course");
                        locIntent.putExtra("position", String.valueOf(position));
                        getActivity().startActivity(locIntent);
                    }
                }
                break;
            case R.id.currentLocationButton: {
                // The app bar is expanded and its scroll flags are reset before the location flow
                // starts, so the toolbar is visible whatever happens next.
                appBarLayout.setExpanded(true, true);
                params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
                if (getActivity() != null) {
                    // The stored Loc_Permission decides the outcome when the permission is
                    // granted. "true" or no value goes on to fetch the location; "false" only
                    // shows the toast.
                    if (ActivityCompat.checkSelfPermission(getActivity(), mPermission[0]) == PackageManager.PERMISSION_GRANTED) {
                        if (objCommon.objSharedPref.getSavedSharedPrefenceString("Loc_Permission") != null) {
                            if (objCommon.objSharedPref.getSavedSharedPrefenceString("Loc_Permission").equals("true")) {
                                // marshmelowPermission is called only on API 23 and above, so on
                                // older releases this button does nothing.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    marshmelowPermission();
                                }
                            } else {
                                Toast.makeText(getActivity(), "Unable to access your location, Please allow the location permission in Asha app settings", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                marshmelowPermission();
                            }
                        }
                    } else {
                        // Without the permission, "perm_denied" set to "true" opens this app's
                        // settings page, because the system dialog would not appear again.
                        // Otherwise the permission is requested.
                        if (objCommon != null) {
                            if(objCommon.objSharedPref!=null){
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
                        }
                    }
                }
                break;
            }
            // Does the same as the current-location button, without expanding the app bar first.
            case R.id.Id_allow_loc_btn:
                if (getActivity() != null) {
                    if (ActivityCompat.checkSelfPermission(getActivity(), mPermission[0]) == PackageManager.PERMISSION_GRANTED) {
                        if (objCommon.objSharedPref.getSavedSharedPrefenceString("Loc_Permission") != null) {
                            if (objCommon.objSharedPref.getSavedSharedPrefenceString("Loc_Permission").equals("true")) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    marshmelowPermission();
                                }
                            } else {
                                Toast.makeText(getActivity(), "Unable to access your location, Please allow the location permission in Asha app settings", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                marshmelowPermission();
                            }
                        }
                    } else {
                        if (objCommon != null) {
                            if(objCommon.objSharedPref!=null){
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
                        }
                    }
                }
                break;
            case R.id.img_favorite: {
                Intent favoritesIntent = new Intent(getContext(), FavoritesActivity.class);
                // position is passed on as a string, in the same way as the search screen receives
                // it.
                favoritesIntent.putExtra("position", String.valueOf(position));
                startActivity(favoritesIntent);
                break;
            }
            case R.id.Id_map_move_btn:
                if (getActivity() != null) {
                    if (googleMap != null) {
                        // The map's current centre becomes the saved location, and its zoom is
                        // kept for the next camera move in maps().
                        mapZoomLevel = googleMap.getCameraPosition().zoom;
                        objSharedPref.saveAStringToSharedPrefernce("Lattitude",String.valueOf(googleMap.getCameraPosition().target.latitude));
                        objSharedPref.saveAStringToSharedPrefernce("longitude",String.valueOf(googleMap.getCameraPosition().target.longitude));
                    }
                    objSharedPref.saveAStringToSharedPrefernce("Loc_allowed","true");
                    // Both values are parsed from the preferences. If no map exists yet, the
                    // coordinates saved earlier are used, and they must be numeric.
                    double lat = Double.parseDouble(objSharedPref.getSavedSharedPrefenceString("Lattitude"));
                    double lng = Double.parseDouble(objSharedPref.getSavedSharedPrefenceString("longitude"));
                    String address = objCommon.getCompleteAddressString(lat, lng);
                    haveLocation(address);
                    // The coordinates are put in as double extras. LocalBroadcastManager posts
                    // delivery to the main thread, so this fragment's own receiver runs after this
                    // block has finished.
                    Intent broadcastIntent = new Intent("NEW_LOCATION_SELECT_COURSE");
                    broadcastIntent.putExtra("STATUS", "SELECT_LOCATION");
                    broadcastIntent.putExtra("full_address", address);
                    broadcastIntent.putExtra("Lattitude", lat);
                    broadcastIntent.putExtra("longitude", lng);
                    broadcastIntent.putExtra("position", String.valueOf(0));
                    broadcastIntent.putExtra("isFrom","course");
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(broadcastIntent);
                    // The loaders are shown before the requests, so the response or error handlers
                    // can dismiss them.
                    showdialog();
                    if (objCommon.isLoading() == false) {
                        objCommon.showLoading();
                    }
                    callmaplistapi();
                    // The list is reloaded only once a category has been chosen.
                    // isFromPullToRefresh is cleared so the response is appended rather than
                    // rebuilt from the database.
                    if (selected_cat != null) {
                        isFromPullToRefresh = false;
                        callAllshopsAPi(selected_cat, false);
                    }
                }
                break;
            case R.id.mapviewImage:
                // Switching to the map hides the category strip and the filter bar, closes any
                // open info window and refreshes the markers.
                if (whichImage == 0) {
                    rycrl_Category.setVisibility(View.GONE);
                    mapImageClick.setImageResource(R.drawable.golf_course);
                    whichImage = 1;
                    if (searchByLocationLay.getVisibility() == View.VISIBLE) {
                        searchByLocationLay.setVisibility(View.GONE);
                    }
                    if (lyt_map_View.getVisibility() != View.VISIBLE) {
                        lyt_map_View.setVisibility(View.VISIBLE);
                    }
                    if (googleMap != null) {
                        if (allmarkerList.size() > 0) {
                            for (int i = 0; i < allmarkerList.size(); i++) {
                                if (allmarkerList.get(i).isInfoWindowShown()) {
                                    allmarkerList.get(i).hideInfoWindow();
                                }
                            }
                        }
                    }
                    callmaplistapi();
                }
                else {
                    // Switching back to the list restores the strip, the filter bar and the
                    // toolbar's scroll flags, without any request.
                    if(lyt_map_View.getVisibility()==View.VISIBLE){
                        lyt_map_View.setVisibility(View.GONE);
                    }
                    if(searchByLocationLay.getVisibility()!=View.VISIBLE) {
                        searchByLocationLay.setVisibility(View.VISIBLE);
                    }
                    rycrl_Category.setVisibility(View.VISIBLE);
                    mapImageClick.setImageResource(R.drawable.window);
                    whichImage = 0;
                    params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
                }
                break;
            case R.id.searchByLocationLayout:
                // The guard stops the filter screen from opening twice. onResume clears it.
                if(isStoreSearchClicked==false) {
                    isStoreSearchClicked=true;
                    Intent classIntent = new Intent(getContext(), ShopsFilter.class);
                    classIntent.putExtra("isfrom","shop");
                    startActivity(classIntent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Requests the permission when coarse location is not granted. Otherwise it fetches the
     * location when GPS is on with high accuracy, and opens the location settings screen when it
     * is not. Any exception is only printed.
     */
    private void marshmelowPermission() {
        if (getActivity() != null) {
            if (getContext() != null) {
                try {
                    if (ActivityCompat.checkSelfPermission(getActivity(), mPermission[0]) != PackageManager.PERMISSION_GRANTED) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // Requesting through the fragment sends the answer to this fragment's
                            // onRequestPermissionsResult with code 1.
                            requestPermissions(mPermission, REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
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
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Takes markerList and redraws the map once the map is ready. The camera either fits every
     * store or centres on the saved location. Any camera move the user starts shows the redo
     * button, which this method hides first.
     */
    public void maps() {
        if (mapFragment != null) {
            mapFragment.getMapAsync(googleMap -> {
                this.googleMap = googleMap;
                btn_redo_location.setVisibility(View.GONE);
                if (markerList != null) {
                    if (markerList.size() > 0) {
                        // The bounds grow to include every store while its marker is drawn, so the
                        // camera below frames all of them.
                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        for (int i = 0; i < markerList.size(); i++) {
                            if (markerList.get(i) != null) {
                                LatLng mapLocation = new LatLng(markerList.get(i).getLatitude(), markerList.get(i).getLongitude());
                                builder.include(mapLocation);
                                createMarker(markerList.get(i).getLatitude(), markerList.get(i).getLongitude(),markerList.get(i).getCourseName(), markerList.get(i).getStoreType(), i);
                            }
                        }
                        MyInfoWindowAdapter infoWindowAdapter = new MyInfoWindowAdapter();
                        // One adapter instance renders every info window. Tapping a window opens
                        // the details of the store whose index is in the marker tag.
                        this.googleMap.setInfoWindowAdapter(infoWindowAdapter);
                        this.googleMap.setOnInfoWindowClickListener(marker -> {
                            if (marker != null) {
                                if (getActivity() != null) {
                                    if (marker.getTag() != null) {
                                        // Only markers made from a store-type bitmap carry a tag,
                                        // so tapping a default pin's window does nothing.
                                        int index = (int) marker.getTag();
                                        Intent classIntent = new Intent(getActivity(), ShopsDetails.class);
                                        if (markerList.get(index) != null) {
                                            // The whole store object goes to the details screen as
                                            // JSON under "shoplist".
                                            String shoplist = new Gson().toJson(markerList.get(index));
                                            classIntent.putExtra("shoplist",shoplist);
                                        }
                                        classIntent.putExtra("from_tag", "all_shop");
                                        // The details screen is started through the host activity
                                        // with request code 11.
                                        getActivity().startActivityForResult(classIntent, 11);
                                    }
                                }
                            }
                        });
                        this.googleMap.setOnCameraMoveStartedListener(reason -> btn_redo_location.setVisibility(View.VISIBLE));
                        LatLngBounds bounds = builder.build();
                        int width = getResources().getDisplayMetrics().widthPixels;
                        int height = getResources().getDisplayMetrics().heightPixels;
                        // For example, a 1080-pixel-wide screen gives a 108-pixel padding on each
                        // side of the fitted bounds.
                        int padding = (int) (width * 0.10); // offset from edges of the map 10% of screen
                        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding);
                        this.googleMap.animateCamera(cu);
                    } else {
                        // With no stores, the camera moves to the saved location, but only when
                        // both coordinates are stored.
                        if (objSharedPref.getSavedSharedPrefenceString("Lattitude") != null) {
                            double lattitude = Double.parseDouble(objSharedPref.getSavedSharedPrefenceString("Lattitude"));
                            if (objSharedPref.getSavedSharedPrefenceString("longitude") != null) {
                                double longitude = Double.valueOf(objSharedPref.getSavedSharedPrefenceString("longitude"));
                                // the stored level is reset to 12 once it exceeds it; this animation still uses the previous level
                                float zoomLevel = mapZoomLevel;
                                // For example, after a redo search at zoom 15 this move uses 15
                                // and the next uses 12. A stored 9 still gives 12.
                                if (zoomLevel > 12.0f) {
                                    mapZoomLevel = 12.0f;
                                } else {
                                    zoomLevel = 12.0f;
                                }
                                this.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                                        new LatLng(lattitude, longitude), zoomLevel));
                            }
                            this.googleMap.setOnCameraMoveStartedListener(reason -> btn_redo_location.setVisibility(View.VISIBLE));
                        }
                    }
                }
            });
        }
    }

    /**
     * The store type is used as a preference key. Its saved string is turned into a bitmap by
     * objCommon.stringToBitMap and used as the marker icon. If no bitmap is found, no marker is
     * added. If the type is null, a default pin is placed and the camera jumps to it.
     */
    private void createMarker(Double latitude ,Double longitude ,String name,String storeImageLoc, int markerIndex) {
        Bitmap bitmap = null;
        if(storeImageLoc!=null){
            if(objCommon!=null) {
                if (objCommon.objSharedPref.getSavedSharedPrefenceString(storeImageLoc) != null) {
                    bitmap = objCommon.stringToBitMap(objCommon.objSharedPref.getSavedSharedPrefenceString(storeImageLoc));
                }
                if(bitmap!=null) {
                    Marker customMarker = googleMap.addMarker(new MarkerOptions()
                            .position(new LatLng(latitude,longitude))
                            .anchor(0.5f, 0.5f)
                            .title(name)
                            .icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
                    // The tag is the store's index in markerList, which the info window and its
                    // click listener read back.
                    customMarker.setTag(markerIndex);
                    allmarkerList.add(customMarker);
                }
            }
        }else{
            // Every untyped store moves the camera to itself at zoom 12, so the last one drawn
            // decides where the camera ends up.
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude,longitude), 12.0f));
            googleMap.addMarker(new MarkerOptions()
                    .position(new LatLng(latitude,longitude))
                    .anchor(0.5f, 0.5f)
                    .title(name)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_location)));
        }
    }

    @Override
    public void interfaceAPIPassResponse(JSONObject response, Boolean getSucess, String apiIdentification, Boolean extraResponse, Boolean isOfflineSearchMedia, String TAG) {
            // Category responses are cached, then build the strip. Store-list responses are split
            // by tag: "maplist" feeds the map, and any other tag is a page of the grid.
            if (apiIdentification.equals("app/dropdowns")) {
                if (getSucess) {
                    if (response != null) {
                        // The raw category JSON is kept under STORE_CATEGORIES, and
                        // setCategoryTabs reads it back from there.
                        objSharedPref.saveAStringToSharedPrefernce("STORE_CATEGORIES", response.toString());
                        if(objCommon!=null) {
                            objCommon.saveBitmapImages();
                        }
                        setCategoryTabs();
                    }
                }
                // The loaders are hidden even when the category call failed, so a failed category
                // request does not leave the spinner up.
                if (objCommon != null) {
                    if (objCommon.isLoading()) {
                        objCommon.hideLoading();
                    }
                    dismisdialog();
                }
            } else if (apiIdentification.equals("app/store/list")) {
                // The refresh spinner stops for map replies and list replies alike.
                pullToRefreshLayout.setRefreshing(false);
                if (TAG.equals("maplist")) {
                    if (getSucess) {
                        ShopsListPojo dataList = new Gson().fromJson((response.toString()), new TypeToken<ShopsListPojo>() {
                        }.getType());
                        if (dataList != null) {
                            if (dataList.getData() != null) {
                                if (dataList.getData().getCourse() != null) {
                                    // Old markers are cleared and markerList is replaced before
                                    // maps() redraws it, so markers from an earlier area never
                                    // stay on the map.
                                    if (dataList.getData().getCourse().size() > 0) {
                                        if (googleMap != null) {
                                            googleMap.clear();
                                        }
                                        allmarkerList.clear();
                                        markerList.clear();
                                        markerList.addAll(dataList.getData().getCourse());
                                        maps();
                                    } else {
                                        if (googleMap != null) {
                                            googleMap.clear();
                                        }
                                        allmarkerList.clear();
                                        markerList.clear();
                                        maps();
                                        if(getActivity()!=null) {
                                            // The toast appears only while the bottom navigation
                                            // is on navigation_others and the map is visible, so
                                            // an empty map request in the background stays silent.
                                            if (objCommon.getSelectedItem((BottomNavigationView) getActivity().findViewById(R.id.navigation)) == R.id.navigation_others) {
                                                if (lyt_map_View.getVisibility() == View.VISIBLE) {
                                                    objCommon.showToast("Nothing found in this area. Please, search again.");
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // A list reply ends any pending load-more, which lets category taps through
                    // again.
                    isLoadmore = false;
                    if (getSucess) {
                        ShopsListPojo dataList = new Gson().fromJson((response.toString()), new TypeToken<ShopsListPojo>() {
                        }.getType());
                        if (dataList != null) {
                            GetLastSyncDetailsForPad last_id_obj;
                            // Paging state for this category is read from "LAST" and created fresh
                            // when none is saved.
                            last_id_obj = new Gson().fromJson(objCommon.objSharedPref.getSavedSharedPrefenceString(selected_cat + "LAST"), GetLastSyncDetailsForPad.class);
                            if (last_id_obj == null) {
                                last_id_obj = new GetLastSyncDetailsForPad();
                            }
                            last_id_obj.last_sync_id = dataList.getData().getLastSyncId();
                            // page is the number of full 10-item pages already received. For
                            // example, 25 sync ids give page 2 through integer division.
                            // getLastSyncId must not be null here, or size() throws.
                            last_id_obj.page = dataList.getData().getLastSyncId().size() / 10;
                            last_id_obj.count = dataList.getData().getCount();
                            if (listCourseList != null) {
                                if (listCourseList.size() > 0) {
                                    //Removing loading view before adding pagindated data
                                    if (listCourseList.get(listCourseList.size() - 1) == null) {
                                        listCourseList.remove(listCourseList.size() - 1);
                                    }
                                } else {
                                    // The server timestamp is kept only for the first page, when
                                    // the list is empty, or on a pull-to-refresh, so later pages
                                    // keep the first page's time.
                                    last_id_obj.ts = dataList.getTs();
                                }
                            }
                            if (dataList.getData().getCourse() != null) {
                                if (dataList.getData().getCourse().size() > 0) {
                                    for (int i = 0; i < dataList.getData().getCourse().size(); i++) {
                                        // Only stores with an insert/update flag are written to
                                        // TBL_ALLSTORES, tagged with the category's "LIST" key.
                                        if(dataList.getData().getCourse().get(i).getInsUpdateFlag() != null){
                                            objDbHelper.insertStoreData("TBL_ALLSTORES",dataList.getData().getCourse().get(i),selected_cat+"LIST");
                                        }
                                    }
                                }
                            }
                            if(dataList.getData().getDeleted() != null){
                                // Ids the server reports as deleted are removed from the stored
                                // rows of this category.
                                objDbHelper.delStoreList("TBL_ALLSTORES",dataList.getData().getDeleted(),selected_cat);
                            }
                            // A pull-to-refresh saves the new paging state, then rebuilds the grid
                            // from the database, so inserts and deletions both show.
                            if (isFromPullToRefresh) {
                                last_id_obj.ts = dataList.getTs();
                                if (getActivity() != null) {
                                    objCommon.objSharedPref.saveAStringToSharedPrefernce(selected_cat + "LAST", new Gson().toJson(last_id_obj));
                                }
                                getDataFromDatabase();
                            } else {
                                if (dataList.getData().getCourse() != null) {
                                    if (dataList.getData().getCourse().size() > 0) {
                                        // When extraResponse is false the list is replaced.
                                        // Otherwise the page is added after the placeholder
                                        // removed above.
                                        if (!extraResponse) {
                                            listCourseList.clear();
                                        }
                                        listCourseList.addAll(dataList.getData().getCourse());
                                        // For example, 20 stores loaded with count 45 gives a 21st
                                        // null entry as the loading row. At 45 of 45 none is
                                        // added.
                                        if(listCourseList.size()<dataList.getData().getCount() && listCourseList.size()>0){
                                            listCourseList.add(null);
                                        }
                                        if (listCourseList != null) {
                                            if (listCourseList.size() > 0) {
                                                for (int i = 0; i < listCourseList.size(); i++) {
                                                    if (listCourseList.get(i) != null) {
                                                        boolean isavailable = objDbHelper.checkIfTableValueExist("SELECT * FROM TBL_FAVOURITES WHERE FLD_ID=" + DatabaseUtils.sqlEscapeString(String.valueOf(listCourseList.get(i).getId())));
                                                        if (isavailable) {
                                                            listCourseList.get(i).setFavorite("yes");
                                                        } else {
                                                            listCourseList.get(i).setFavorite("no");
                                                        }
                                                    }
                                                }

                                                // Above six stores (three grid rows), an app bar
                                                // whose height equals its bottom counts as fully
                                                // expanded. It stays open, and after 100 ms a DOWN
                                                // broadcast shows the bottom location bar. Otherwise
                                                // the app bar collapses.
                                                if (listCourseList.size() > 6) {
                                                    boolean isExpanded = (appBarLayout.getHeight()==appBarLayout.getBottom());
                                                    if(isExpanded) {
                                                        appBarLayout.setExpanded(true,true);
                                                        if (getActivity() != null) {
                                                            new Handler().postDelayed(() -> {
                                                                Intent broadcastIntent = new Intent("SCROLLED");
                                                                broadcastIntent.putExtra("SCROLL", "DOWN");
                                                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(broadcastIntent);
                                                            }, 100);
                                                        }
                                                    }else{
                                                        appBarLayout.setExpanded(false,true);
                                                    }
                                                    params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
                                                } else {
                                                    // With six stores or fewer, an UP broadcast after
                                                    // 100 ms hides the bottom location bar.
                                                    if (getActivity() != null) {
                                                        new Handler().postDelayed(() -> {
                                                            Intent broadcastIntent = new Intent("SCROLLED");
                                                            broadcastIntent.putExtra("SCROLL", "UP");
                                                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(broadcastIntent);
                                                        }, 100);
                                                    }
                                                }
                                                pullToRefreshLayout.setVisibility(View.VISIBLE);
                                                no_loc_lyt.setVisibility(View.GONE);
                                                emptyLyt.setVisibility(View.GONE);

                                            }
                                        }


                                    } else {
                                        // An empty page clears the grid, shows the empty layout
                                        // and, after 100 ms, shows the bottom location bar.
                                        pullToRefreshLayout.setVisibility(View.GONE);
                                        listCourseList.clear();
                                        no_loc_lyt.setVisibility(View.GONE);
                                        emptyLyt.setVisibility(View.VISIBLE);
                                        if (getActivity() != null) {
                                            new Handler().postDelayed(() -> {
                                                Intent broadcastIntent = new Intent("SCROLLED");
                                                broadcastIntent.putExtra("SCROLL", "DOWN");
                                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(broadcastIntent);
                                            }, 100);
                                        }
                                    }
                                    // Paging state is saved here only when the reply contained a
                                    // store array. The refresh path saves it earlier.
                                    if (getActivity() != null) {
                                        objCommon.objSharedPref.saveAStringToSharedPrefernce(selected_cat + "LAST", new Gson().toJson(last_id_obj));
                                    }

                                }
                            }
                        }
                    }
                    if (objCommon != null) {
                        if (objCommon.isLoading()) {
                            objCommon.hideLoading();
                        }

                        dismisdialog();
                    }
                    // For replaced lists the empty layout follows the list size. Appended pages
                    // leave it as it is.
                    if (!extraResponse) {
                        if (listCourseList != null) {
                            if (listCourseList.size() > 0) {
                                emptyLyt.setVisibility(View.GONE);
                            } else {
                                emptyLyt.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // The list container is hidden whenever the empty layout or the no-location
                    // layout is showing.
                    if (emptyLyt.getVisibility() == View.VISIBLE || no_loc_lyt.getVisibility() == View.VISIBLE) {
                        pullToRefreshLayout.setVisibility(View.GONE);
                    } else {
                        pullToRefreshLayout.setVisibility(View.VISIBLE);
                    }
                }
        }
    }

    /**
     * Builds the category strip from the cached JSON and highlights selected_position. The stores
     * are loaded only when the first category is selected: from the database with a background
     * refresh if rows are cached, otherwise from the server.
     */
    private void setCategoryTabs() {
        if (objSharedPref != null) {
            if (objSharedPref.getSavedSharedPrefenceString("STORE_CATEGORIES") != null) {
                CategoryPojo categoryPojo = new Gson().fromJson(objSharedPref.getSavedSharedPrefenceString("STORE_CATEGORIES"), new TypeToken<CategoryPojo>() {
                }.getType());
                if (categoryPojo != null) {
                    if (categoryPojo.getData() != null) {
                        if (categoryPojo.getData().size() > 0) {
                            if (objCatList != null) {
                                objCatList.clear();
                                objCatList.addAll(categoryPojo.getData());
                                // The entry at index 1 of the server list is dropped, so this
                                // needs at least two categories.
                                objCatList.remove(1);
                                for (int i = 0; i < objCatList.size(); i++) {
                                    if (selected_position == i) {
                                        objCatList.get(selected_position).setSelected_Cat("yes");
                                    } else {
                                        objCatList.get(i).setSelected_Cat("no");
                                    }
                                }
                                objCatAdapter.addCategoryList(objCatList);
                                if (selected_position == 0) {
                                    selected_cat = objCatList.get(selected_position).getCategoryKey();
                                    String storeType = DatabaseUtils.sqlEscapeString(selected_cat + "LIST");
                                    // The escaped tag is both the selected expression and the
                                    // compared value. Only whether any row matches matters.
                                    boolean isavailable = objDbHelper.checkIfTableValueExist("SELECT " + storeType + " FROM TBL_ALLSTORES WHERE STORE_TYPE=" + storeType);
                                    if (isavailable) {
                                        // Cached rows appear at once, then refreshCourseList
                                        // fetches updates in the pull-to-refresh mode.
                                        getDataFromDatabase();
                                        refreshCourseList();
                                    } else {
                                        showdialog();
                                        if (objCommon.isLoading() == false) {
                                            objCommon.showLoading();
                                        }
                                        callAllshopsAPi(objCatList.get(selected_position).getCategoryKey(), false);
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Without cached categories, the loaders stay up until the category request
                // answers.
                showdialog();
                if (objCommon.isLoading() == false) {
                    objCommon.showLoading();
                }
            }
        }
    }

    /**
     * Any API failure stops the spinners. With the permission granted it shows the empty layout.
     * Without it, the no-location layout appears only when no coordinates are saved.
     */
    @Override
    public void interfaceToPassError(String identification, String apiTag) {
        pullToRefreshLayout.setRefreshing(false);
        if (objCommon != null) {
            if (objCommon.isLoading()) {
                objCommon.hideLoading();
            }
            dismisdialog();
        }
        if (objCommon != null) {
            if (getActivity() != null) {
                if (getActivity() != null) {
                    if (ActivityCompat.checkSelfPermission(getActivity(), mPermission[0]) == PackageManager.PERMISSION_GRANTED) {
                        mapImageClick.setVisibility(View.GONE);
                        emptyLyt.setVisibility(View.VISIBLE);
                    } else {
                        if (objSharedPref.getSavedSharedPrefenceString("Lattitude") != null && objSharedPref.getSavedSharedPrefenceString("longitude") != null) {
                            no_loc_lyt.setVisibility(View.GONE);
                        } else {
                            no_loc_lyt.setVisibility(View.VISIBLE);
                        }
                        mapImageClick.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
    private void callCategoryApi() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", "category");
        // The category request is tagged "readunread", but the response is chosen by its path,
        // app/dropdowns.
        objCommon.connectAPI("app/dropdowns", map, "POST", "normal", false, false,"readunread");
    }
    @Override
    public void onLoadMore() {
        // The next page is requested only online with a saved location. isLoadmore then blocks
        // category taps until the reply clears it.
        if (objCommon.checkNetworkConnection()) {
            if (objSharedPref.getSavedSharedPrefenceString("Lattitude") != null && objSharedPref.getSavedSharedPrefenceString("longitude") != null) {
                isLoadmore = true;
                objCommon.syncPadAPIshops(selected_cat, true ,false,countryCode,miles);

            }
        }
    }

    @Override
    public void onRefresh() {
        // A swipe makes the server call in refresh mode, so its reply is rebuilt from the
        // database.
        refreshCourseList();
    }

    @Override
    public void selectedCat(String category, int position) {
        // Taps are handled only when no refresh or next page is pending. Otherwise the highlight
        // is put back on the previous selected_position.
        if (pullToRefreshLayout.isRefreshing() == false && isLoadmore == false) {
            selected_position = position;
            selected_cat = category;
            if (objCatList != null) {
                for (int i = 0; i < objCatList.size(); i++) {
                    if (selected_position == i) {
                        objCatList.get(selected_position).setSelected_Cat("yes");
                    } else {
                        objCatList.get(i).setSelected_Cat("no");
                    }
                }
                objCatAdapter.addCategoryList(objCatList);
            }
            // With saved paging state and stored rows, the grid loads from the database and is
            // fetched only if that gave nothing. With state but no rows, or with no state, the
            // list is cleared and fetched when online.
            if (objCommon.objSharedPref.getSavedSharedPrefenceString(selected_cat + "LAST") != null) {
                String storeType = DatabaseUtils.sqlEscapeString(selected_cat + "LIST");
                boolean isavailable = objDbHelper.checkIfTableValueExist("SELECT " + storeType + " FROM TBL_ALLSTORES WHERE STORE_TYPE=" + storeType);
                if (isavailable) {
                    getDataFromDatabase();
                    if (listCourseList != null) {
                        // getDataFromDatabase adds a placeholder only to a non-empty list, so a
                        // size of zero means no stored store for this category.
                        if (listCourseList.size() <= 0) {
                            if (objCommon.isLoading() == false) {
                                objCommon.showLoading();
                            }
                            showdialog();
                            callAllshopsAPi(selected_cat, false);
                        }
                    }
                } else {
                    if (objCommon.checkNetworkConnection()) {
                        if (objCommon.isLoading() == false) {
                            objCommon.showLoading();
                        }
                        showdialog();
                        listCourseList.clear();
                        callAllshopsAPi(selected_cat, false);
                    } else {
                        Toast.makeText(getActivity(), "There is no internet connection, Please try again.", Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                if (objCommon.checkNetworkConnection()) {
                    showdialog();
                    listCourseList.clear();
                    callAllshopsAPi(selected_cat, false);
                } else {
                    Toast.makeText(getActivity(), "There is no internet connection, Please try again.", Toast.LENGTH_LONG).show();
                }
            }
        } else {
            if (objCatList != null) {
                for (int i = 0; i < objCatList.size(); i++) {
                    if (selected_position == i) {
                        objCatList.get(selected_position).setSelected_Cat("yes");
                    } else {
                        objCatList.get(i).setSelected_Cat("no");
                    }
                }
                objCatAdapter.addCategoryList(objCatList);
            }
        }
    }

    /**
     * Reloads the grid for the selected category, or for "all" before any is chosen, and then the
     * map markers.
     */
    private void callApiSelectedCategory() {
        if (selected_cat != null) {
            callAllshopsAPi(selected_cat, false);
        }else{
            callAllshopsAPi("all", false);
        }
        callmaplistapi();
    }

    /**
     * Store pages are requested only when online and with saved coordinates. Without coordinates,
     * the spinners stop and either the empty layout or the no-location layout is shown, depending
     * on the permission and the saved values.
     */
    private void callAllshopsAPi(String cat, boolean isPullToRefresh) {
        if (objCommon.checkNetworkConnection()) {
            if (objSharedPref.getSavedSharedPrefenceString("Lattitude") != null && objSharedPref.getSavedSharedPrefenceString("longitude") != null) {
                no_loc_lyt.setVisibility(View.GONE);
                mapImageClick.setVisibility(View.VISIBLE);
                // On success the paging request hides the no-location layout and shows the map
                // toggle before the reply arrives.
                objCommon.syncPadAPIshops(cat, false,isPullToRefresh,countryCode,miles);
            } else {
                pullToRefreshLayout.setRefreshing(false);
                if (objCommon.isLoading()) {
                    objCommon.hideLoading();
                }
                dismisdialog();
                if (objCommon != null) {
                    if (getActivity() != null) {
                        if (getActivity() != null) {
                            if (ActivityCompat.checkSelfPermission(getActivity(), mPermission[0]) == PackageManager.PERMISSION_GRANTED) {
                                pullToRefreshLayout.setRefreshing(false);
                                mapImageClick.setVisibility(View.GONE);
                                emptyLyt.setVisibility(View.VISIBLE);
                            } else {
                                if (objSharedPref.getSavedSharedPrefenceString("Lattitude") != null && objSharedPref.getSavedSharedPrefenceString("longitude") != null) {
                                    emptyLyt.setVisibility(View.VISIBLE);
                                    no_loc_lyt.setVisibility(View.GONE);
                                } else {
                                    emptyLyt.setVisibility(View.GONE);
                                    no_loc_lyt.setVisibility(View.VISIBLE);

                                }
                                mapImageClick.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        } else {
            // Offline, the loaders are dismissed right away because no callback will arrive.
            Toast.makeText(getActivity(), "There is no internet connection, Please try again.", Toast.LENGTH_LONG).show();
            dismisdialog();
            if (objCommon.isLoading()) {
                objCommon.hideLoading();
            }
        }
    }
    /**
     * Rebuilds listCourseList from TBL_ALLSTORES for the selected category, then sets the
     * favourite flags, the app bar and the visible layout in the same way as a list reply.
     */
    private void getDataFromDatabase() {
        if(listCourseList.size()>0) {
            listCourseList.clear();
        }
        GetLastSyncDetailsForPad last_id_obj;
        last_id_obj = new Gson().fromJson(objCommon.objSharedPref.getSavedSharedPrefenceString(selected_cat + "LAST"), GetLastSyncDetailsForPad.class);
        List<String> last_id = new ArrayList<>();
        // Without saved paging state the id list stays empty.
        if (last_id_obj != null) {
            last_id.addAll(last_id_obj.last_sync_id);
        }
        // The list object itself is replaced by the one getCourseList returns. The saved sync ids
        // are passed along for the FLD_ID placeholder.
        listCourseList = objDbHelper.getCourseList("SELECT DISTINCT FLD_ID,OBJECT FROM TBL_ALLSTORES WHERE STORE_TYPE=" + DatabaseUtils.sqlEscapeString(selected_cat + "LIST") + " AND FLD_ID=?",last_id);
        if(last_id_obj!=null) {
            if (last_id_obj.count != null) {
                // For example, 20 rows with a saved count of 35 gives 21 entries, the last being
                // the loading placeholder. An empty result gets none.
                if(listCourseList.size()<last_id_obj.count && listCourseList.size()>0){
                    listCourseList.add(null);
                }
            }
        }
        if (listCourseList.size() > 0) {
            for (int i = 0; i < listCourseList.size(); i++) {
                if (listCourseList.get(i) != null) {
                    boolean isavailable = objDbHelper.checkIfTableValueExist("SELECT * FROM TBL_FAVOURITES WHERE FLD_ID=" + DatabaseUtils.sqlEscapeString(String.valueOf(listCourseList.get(i).getId())));
                    if (isavailable) {
                        listCourseList.get(i).setFavorite("yes");
                    } else {
                        listCourseList.get(i).setFavorite("no");
                    }
                }
            }

            // Above six stores, the same expanded-or-collapsed app-bar handling as in the list
            // reply applies.
            if (listCourseList.size() > 6) {
                boolean isExpanded = (appBarLayout.getHeight()==appBarLayout.getBottom());
                if(isExpanded) {
                    appBarLayout.setExpanded(true,true);
                    if (getActivity() != null) {
                        new Handler().postDelayed(() -> {
                            Intent broadcastIntent = new Intent("SCROLLED");
                            broadcastIntent.putExtra("SCROLL", "DOWN");
                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(broadcastIntent);
                        }, 100);
                    }
                }else{
                    appBarLayout.setExpanded(false,true);
                }
                params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
            } else {
                if (getActivity() != null) {
                    new Handler().postDelayed(() -> {
                        Intent broadcastIntent = new Intent("SCROLLED");
                        broadcastIntent.putExtra("SCROLL", "UP");
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(broadcastIntent);
                    }, 100);
                }
            }
            pullToRefreshLayout.setVisibility(View.VISIBLE);
            no_loc_lyt.setVisibility(View.GONE);
            emptyLyt.setVisibility(View.GONE);

        } else {
            // No stored rows hides the grid and shows the empty layout.
            pullToRefreshLayout.setVisibility(View.GONE);
            no_loc_lyt.setVisibility(View.GONE);
            emptyLyt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * isFromPullToRefresh stays true until the redo button sets it false, so later list replies
     * also take the database-rebuild path.
     */
    private void refreshCourseList() {
        isFromPullToRefresh = true;
        callAllshopsAPi(selected_cat, true);
    }

    @Override
    public void getSelectedItem(int position, List<Result> resultObject) {
    }

    @Override
    public void getSelectedItemfav(String fav) {
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // appBarLayout is looked up again from the current root view after the activity is
        // created.
        if (rootView != null) {
            appBarLayout = rootView.findViewById(R.id.appbarLay);
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        // The listener is added in onResume, so each start and stop pair adds and removes it once.
        appBarLayout.removeOnOffsetChangedListener(this);
    }
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Within 100 pixels of fully expanded, a DOWN broadcast shows the bottom location bar.
        // Further up, UP hides it. For example, -40 gives DOWN and -150 gives UP.
        if (verticalOffset > -100) {
            if(getActivity()!=null) {
                Intent broadcastIntent = new Intent("SCROLLED");
                broadcastIntent.putExtra("SCROLL", "DOWN");
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(broadcastIntent);
            }
        } else {
            if(getActivity()!=null) {
                Intent broadcastIntent = new Intent("SCROLLED");
                broadcastIntent.putExtra("SCROLL", "UP");
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(broadcastIntent);
            }
        }
    }

    @Override
    public void onBackStackChanged() {
    }

    /**
     * Renders the whole info window from one view inflated once and reused for every marker: the
     * title from the marker and the rating from the store at the marker's tag.
     */
    class MyInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
        private final View myContentsView;
        MyInfoWindowAdapter() {
            myContentsView = getLayoutInflater().inflate(R.layout.custom_info_contents, null);
        }
        @Override
        public View getInfoWindow(Marker marker) {
            AppCompatTextView titleUi = myContentsView.findViewById(R.id.Id_info_marker_name);
            RatingBar mRatingBar = myContentsView.findViewById(R.id.Id_reviews_map);
            titleUi.setText(marker.getTitle());
            // Untagged pins show only their title, and the rating bar keeps whatever the last
            // tagged marker set.
            if (marker.getTag() == null) {
                return myContentsView;
            }
            int  i=(int)  marker.getTag();
            if (markerList.size() > 0) {
                if(markerList.get(i)!=null) {
                    if(markerList.get(i).getCalculated()!=null) {
                        // The store's "calculated" value must be a float string, or parseFloat
                        // throws.
                        mRatingBar.setRating(Float.parseFloat(markerList.get(i).getCalculated()));
                    }
                }
            }
            return myContentsView;
        }
        /**
         * Returns null because getInfoWindow always supplies the full window.
         */
        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }
    }

    /**
     * true builds a new NEW_LOCATION_SELECT_COURSE receiver and registers it, and false
     * unregisters the current one. Only a live, non-finishing activity lets the receiver act.
     */
    private void ActivateReceiver(Boolean status){
        if(status){
            broadcastReceiver =  new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getExtras() != null) {
                        if (getActivity() != null) {
                            if(!getActivity().isFinishing()){
                                if(intent.getExtras().getString("full_address") != null) {
                                    // The chosen address is saved as the Location preference, so
                                    // onCreateView can show it again later.
                                    FullAddress = intent.getExtras().getString("full_address");
                                    objSharedPref.saveAStringToSharedPrefernce("Location",FullAddress);
                                    SearchLocation.setText(FullAddress);
                                    haveLocation(FullAddress);
                                }
                                // Only string extras are read. The GPS paths send strings, while
                                // the redo button sends doubles, which getString reads as null. In
                                // that case the coordinates the button already saved are kept.
                                if(intent.getExtras().getString("Lattitude") != null) {
                                    objSharedPref.saveAStringToSharedPrefernce("Lattitude",intent.getExtras().getString("Lattitude"));
                                }
                                if(intent.getExtras().getString("longitude") != null) {
                                    objSharedPref.saveAStringToSharedPrefernce("longitude",intent.getExtras().getString("longitude"));
                                }
                                if(intent.getExtras().getString("position") != null) {
                                    // position must be an integer string, or parseInt throws.
                                    position = Integer.parseInt(intent.getExtras().getString("position"));
                                }
                                if(intent.getExtras().getString("countryCode") != null) {
                                    countryCode = Objects.requireNonNull(intent.getExtras().getString("countryCode"));
                                }
                                if(intent.getExtras().getString("miles") != null) {
                                    miles = Objects.requireNonNull(intent.getExtras().getString("miles"));
                                }
                                // The loaders appear and the map is cleared before the reload, so
                                // stale markers vanish while the new requests run.
                                appBarLayout.setExpanded(true, true);
                                params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
                                if(objCommon!=null){
                                    if(objCommon.isLoading()==false){
                                        objCommon.showLoading();
                                    }
                                    showdialog();
                                    objCommon.removeLastCatList();
                                }
                                if(googleMap!=null){
                                    googleMap.clear();
                                }
                                // Loads the selected category's stores and the map markers for the
                                // new location.
                                callApiSelectedCategory();
                            }
                        }
                    }
                }
            };
            if (getActivity() != null) {
                LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, new IntentFilter("NEW_LOCATION_SELECT_COURSE"));
            }
        }else{
            if (getActivity() != null) {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
            }
        }
    }

    private void ActivateReceiverScroll(Boolean status) {
        if(status){
            // A DOWN broadcast shows the bottom current-location layout, and UP hides it. Any
            // other value is ignored.
            scroll_broadcast =  new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getExtras() != null) {
                        if (getActivity() != null) {
                            if(!getActivity().isFinishing()){
                                if(intent.getExtras().getString("SCROLL")!=null){
                                    if (Objects.requireNonNull(intent.getExtras().getString("SCROLL")).equals("DOWN")) {
                                        lyt_current_loc.setVisibility(View.VISIBLE);
                                    } else if (Objects.requireNonNull(intent.getExtras().getString("SCROLL")).equals("UP")) {
                                        lyt_current_loc.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                }
            };
            if (getActivity() != null) {
                LocalBroadcastManager.getInstance(getActivity()).registerReceiver(scroll_broadcast, new IntentFilter("SCROLLED"));
            }
        }else{
            if (getActivity() != null) {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(scroll_broadcast);
            }
        }
    }

    /**
     * Both receivers are unregistered and any pending location request is cancelled, so no
     * callback reaches the destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivateReceiver(false);
        ActivateReceiverScroll(false);
        if (manager != null) {
            manager.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(Location location) { //for gps location
        // A single-update request ends after its first fix; removing it here also covers a
        // repeated delivery.
        manager.removeUpdates(this);

        // LocationGet resets this flag, so only the first LocationManager fix of each request is
        // used.
        if (gotLatitudeAndLongitude == false) { //for gps location
            gotLatitudeAndLongitude = true; //for gps location
            gpslatitude = String.valueOf(location.getLatitude());
            gpslongitude = String.valueOf(location.getLongitude());
            if(gpslatitude!=null) {
                objSharedPref.saveAStringToSharedPrefernce("Lattitude", gpslatitude);
                objSharedPref.saveAStringToSharedPrefernce("longitude", gpslongitude);
                objSharedPref.saveAStringToSharedPrefernce("Location", "Current Location");
                // Loc_allowed "true" makes the next onResume reload for this location.
                objSharedPref.saveAStringToSharedPrefernce("Loc_allowed","true");
                if (objCommon != null) {
                    if(objCommon.objSharedPref!=null){
                        objCommon.objSharedPref.saveAStringToSharedPrefernce("Loc_Permission", "true");
                    }
                }
                String address = objCommon.getCompleteAddressString(location.getLatitude(), location.getLongitude());
                haveLocation(address);
                if (getActivity() != null) {
                    // The broadcast is delivered later on the main thread, so this fragment's
                    // receiver updates the preferences and reloads after this method returns.
                    Intent broadcastIntent = new Intent("NEW_LOCATION_SELECT_COURSE");
                    broadcastIntent.putExtra("STATUS", "SELECT_LOCATION");
                    broadcastIntent.putExtra("full_address", address);
                    broadcastIntent.putExtra("Lattitude", gpslatitude);
                    broadcastIntent.putExtra("longitude", gpslongitude);
                    broadcastIntent.putExtra("position", String.valueOf(0));
                    broadcastIntent.putExtra("isFrom", "course");
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(broadcastIntent);
                }
                if (objCommon != null) {
                    dismisdialog();
                    if (objCommon.isLoading()) {
                        objCommon.hideLoading();
                    }
                    if (objDbHelper != null) {
                        // Stored stores belong to the old location, so all rows are deleted before
                        // the reload.
                        objDbHelper.deleteAllCourse("TBL_ALLSTORES");
                    }
                    objCommon.removeLastCatList();
                }
                callApiSelectedCategory();
            }
        }
    }

    /**
     * Asks for the location two ways at once: the fused client's last known fix and a single
     * LocationManager update. Each saves the coordinates, broadcasts the new location and reloads.
     * It returns early when there is no activity or neither location permission.
     */
    private void LocationGet() {
        if (getActivity() == null) {
            return;
        }
        FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        gotLatitudeAndLongitude = false;
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) { //for gps location
            return;
        }
        if(googleMap!=null){
            googleMap.clear();
        }
        // The loaders appear before either source answers. The response handlers dismiss them
        // later.
        if (objCommon.isLoading() == false) {
            objCommon.showLoading();
        }
        showdialog();
        fusedLocationClient.getLastLocation().addOnSuccessListener(getActivity(), location -> {
            // With no last known fix, this source does nothing and the single update below
            // decides.
            if (location == null) {
                return;
            }

            // The old coordinates are removed before the new ones are saved.
            if (objSharedPref.getSavedSharedPrefenceString("Lattitude") != null) {
                objSharedPref.removeSharedPrefernceValue("Lattitude");
            }
            if (objSharedPref.getSavedSharedPrefenceString("longitude") != null) {
                objSharedPref.removeSharedPrefernceValue("longitude");
            }
            gpslatitude = String.valueOf(location.getLatitude());
            gpslongitude = String.valueOf(location.getLongitude());
            if(gpslatitude!=null) {
                if(objCommon!=null) {
                    if(objCommon.objSharedPref!=null){
                        objCommon.objSharedPref.saveAStringToSharedPrefernce("Loc_Permission", "true");
                    }
                }
                objSharedPref.saveAStringToSharedPrefernce("Lattitude", gpslatitude);
                objSharedPref.saveAStringToSharedPrefernce("longitude", gpslongitude);
                objSharedPref.saveAStringToSharedPrefernce("Location", "Current Location");
                String address = objCommon.getCompleteAddressString(location.getLatitude(), location.getLongitude());
                haveLocation(address);
                Intent broadcastIntent = new Intent("NEW_LOCATION_SELECT_COURSE");
                broadcastIntent.putExtra("STATUS", "SELECT_LOCATION");
                broadcastIntent.putExtra("full_address", address);
                broadcastIntent.putExtra("Lattitude", gpslatitude);
                broadcastIntent.putExtra("longitude", gpslongitude);
                broadcastIntent.putExtra("position", String.valueOf(0));
                broadcastIntent.putExtra("isFrom","course");
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(broadcastIntent);
                // Rows for the old location are deleted before callApiSelectedCategory reloads.
                if(objDbHelper!=null) {
                    objDbHelper.deleteAllCourse("TBL_ALLSTORES");
                }
            } else {
                Toast.makeText(getActivity(), "Unable to access your location, Please try again.", Toast.LENGTH_LONG).show();
            }
            if(objCommon!=null) {
                objCommon.removeLastCatList();
            }
            callApiSelectedCategory();
        }).addOnFailureListener(getActivity(), e -> Toast.makeText(getActivity(), "Unable to access your location, Please try again.", Toast.LENGTH_LONG).show());

        // With the network provider on, a coarse fix is enough; otherwise a fine fix is requested.
        // The answer comes to onLocationChanged on the main looper.
        boolean isNetworkProvider = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        Criteria criteria = new Criteria();
        if (isNetworkProvider) {
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        } else {
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
        }
        manager.requestSingleUpdate(criteria, this, null);

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS) {
            // An empty result means the request was interrupted. It is handled like a denial that
            // can be asked again.
            if (grantResults.length > 0) {
                if (getActivity() != null) {
                    // When a rationale should be shown, the user denied but may be asked again, so
                    // Loc_Permission becomes "false" and the no-location layout is shown.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0])) {
                        if (objCommon != null) {
                            if(objCommon.objSharedPref!=null){
                                objCommon.objSharedPref.saveAStringToSharedPrefernce("Loc_Permission", "false");
                            }
                        }
                        new Handler().postDelayed(() -> {
                            Intent broadcastIntent = new Intent("SCROLLED");
                            broadcastIntent.putExtra("SCROLL", "DOWN");
                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(broadcastIntent);
                        }, 100);
                        no_loc_lyt.setVisibility(View.VISIBLE);
                        emptyLyt.setVisibility(View.GONE);
                        if (objCommon.isLoading()) {
                            objCommon.hideLoading();
                        }
                        dismisdialog();
                    } else {
                        // Granted, with GPS on and high accuracy, the location is fetched. Granted
                        // without them, the empty layout shows and the settings screen opens with
                        // code 100.
                        if (ActivityCompat.checkSelfPermission(getActivity(), permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                                if (objCommon.checkifGPSOn()) {
                                    if (objCommon.checkIfHighAccuracy()) {
                                        no_loc_lyt.setVisibility(View.GONE);
                                        LocationGet();
                                    } else {
                                        if (objCommon != null) {
                                            if(objCommon.objSharedPref!=null){
                                                objCommon.objSharedPref.saveAStringToSharedPrefernce("Loc_Permission", "false");
                                            }
                                        }
                                        new Handler().postDelayed(() -> {
                                            Intent broadcastIntent = new Intent("SCROLLED");
                                            broadcastIntent.putExtra("SCROLL", "DOWN");
                                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(broadcastIntent);
                                        }, 100);
                                        emptyLyt.setVisibility(View.VISIBLE);
                                        if (objCommon.isLoading()) {
                                            objCommon.hideLoading();
                                        }
                                        dismisdialog();
                                        Toast.makeText(getActivity(), "Please select High accuracy method", Toast.LENGTH_LONG).show();
                                        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_CODE_ASK_LOCATION_RESULT);
                                    }
                                } else {
                                    if (objCommon != null) {
                                        if(objCommon.objSharedPref!=null){
                                            objCommon.objSharedPref.saveAStringToSharedPrefernce("Loc_Permission", "false");
                                        }
                                    }
                                    new Handler().postDelayed(() -> {
                                        Intent broadcastIntent = new Intent("SCROLLED");
                                        broadcastIntent.putExtra("SCROLL", "DOWN");
                                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(broadcastIntent);
                                    }, 100);
                                    emptyLyt.setVisibility(View.VISIBLE);
                                    if (objCommon.isLoading()) {
                                        objCommon.hideLoading();
                                    }
                                    dismisdialog();
                                    startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_CODE_ASK_LOCATION_RESULT);
                                }
                            } else {
                                // The check passed but the result did not grant, so the
                                // no-location layout is shown.
                                if (objCommon != null) {
                                    if(objCommon.objSharedPref!=null){
                                        objCommon.objSharedPref.saveAStringToSharedPrefernce("Loc_Permission", "false");
                                    }
                                }
                                new Handler().postDelayed(() -> {
                                    Intent broadcastIntent = new Intent("SCROLLED");
                                    broadcastIntent.putExtra("SCROLL", "DOWN");
                                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(broadcastIntent);
                                }, 100);
                                no_loc_lyt.setVisibility(View.VISIBLE);
                                emptyLyt.setVisibility(View.GONE);
                                if (objCommon.isLoading()) {
                                    objCommon.hideLoading();
                                }
                                dismisdialog();
                            }
                        } else {
                            // Denied with no rationale means the user chose not to be asked again.
                            // perm_denied "true" makes later taps open the app's settings page
                            // instead.
                            if (objCommon != null) {
                                if(objCommon.objSharedPref!=null){
                                    objCommon.objSharedPref.saveAStringToSharedPrefernce("Loc_Permission", "false");
                                    objCommon.objSharedPref.saveAStringToSharedPrefernce("perm_denied", "true");
                                }
                            }
                            new Handler().postDelayed(() -> {
                                Intent broadcastIntent = new Intent("SCROLLED");
                                broadcastIntent.putExtra("SCROLL", "DOWN");
                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(broadcastIntent);
                            }, 100);
                            no_loc_lyt.setVisibility(View.VISIBLE);
                            emptyLyt.setVisibility(View.GONE);
                            if (objCommon.isLoading()) {
                                objCommon.hideLoading();
                            }
                            dismisdialog();
                        }
                    }
                }
            }
            else {
                if (objCommon != null) {
                    if(objCommon.objSharedPref!=null){
                        objCommon.objSharedPref.saveAStringToSharedPrefernce("Loc_Permission", "false");
                    }
                }
                if (getActivity() != null) {
                    new Handler().postDelayed(() -> {
                        Intent broadcastIntent = new Intent("SCROLLED");
                        broadcastIntent.putExtra("SCROLL", "DOWN");
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(broadcastIntent);
                    }, 100);
                }
                no_loc_lyt.setVisibility(View.VISIBLE);
                emptyLyt.setVisibility(View.GONE);
                if (objCommon.isLoading()) {
                    objCommon.hideLoading();
                }
                dismisdialog();
            }
            // The list container is shown only when neither the empty layout nor the no-location
            // layout is visible.
            if (emptyLyt.getVisibility() == View.VISIBLE || no_loc_lyt.getVisibility() == View.VISIBLE) {
                pullToRefreshLayout.setVisibility(View.GONE);
            } else {
                pullToRefreshLayout.setVisibility(View.VISIBLE);
            }
        }else{
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Code 100 returns from the location settings screen. Code 11 returns from store details and
     * reloads from the database. Code 12 only hides the loaders.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //for gps location
        if (requestCode == REQUEST_CODE_ASK_LOCATION_RESULT) {
            if (objCommon != null) {
                // High accuracy fetches the location. Otherwise the settings screen reopens, and
                // this repeats each time the user comes back without it.
                if (objCommon.checkifGPSOn()) {
                    if (objCommon.checkIfHighAccuracy()) {
                        LocationGet();
                    } else {
                        if (objCommon != null) {
                            if(objCommon.objSharedPref!=null){
                                objCommon.objSharedPref.saveAStringToSharedPrefernce("Loc_Permission", "false");
                            }
                        }
                        Toast.makeText(getActivity(), "This app needs High Accuracy Location method", Toast.LENGTH_LONG).show();
                        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_CODE_ASK_LOCATION_RESULT);
                    }
                } else {
                    // With GPS still off, Loc_Permission becomes "false" and nothing else happens.
                    if (objCommon != null) {
                        if(objCommon.objSharedPref!=null){
                            objCommon.objSharedPref.saveAStringToSharedPrefernce("Loc_Permission", "false");
                        }
                    }
                }
            }
        }
        // This is a separate if, so code 100 reaches it too without matching. 11 is the request
        // code of the store details launch.
        if(requestCode==11){
            // Only a RESULT_OK reply with extras triggers the reload.
            if(resultCode==Activity.RESULT_OK){
                if(data!=null){
                    if(data.getExtras()!=null){
                        getDataFromDatabase();
                    }
                }
            }
        }else if(requestCode==12) {
            if (objCommon.isLoading()) {
                objCommon.hideLoading();
            }
            dismisdialog();
        }
    }


    /**
     * Provider status changes are ignored. Only onLocationChanged acts on location updates.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }
}
