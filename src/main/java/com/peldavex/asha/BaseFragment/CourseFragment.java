/*
 * Lists nearby courses in a two-column grid and as map markers, based on coordinates saved in
 * shared preferences under "Lattitude" and "longitude". Coordinates come from a device fix, from
 * the map camera via the redo button, or from the "NEW_LOCATION_SELECT_COURSE" local broadcast,
 * and each path then calls callAllCourseApi for the list and callmaplistapi for the markers.
 * interfaceAPIPassResponse handles "app/course/list" replies: the "maps" tag fills
 * coursemarkerList, and other replies write rows to TBL_ALLCOURSES, save paging state under
 * selected_cat + "LAST" and fill listCourseList. A trailing null in that list means more pages
 * remain, which onLoadMore fetches.
 */
package com.peldavex.asha.BaseFragment;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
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
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.peldavex.asha.OnClickInterface.CourseDetailsInterface;
import com.peldavex.asha.R;
import com.peldavex.asha.baseActivity.FeedActivity;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.DBHelperClass;
import com.peldavex.asha.commonclass.SaveSharedPrefernce;
import com.peldavex.asha.course.CourseDetails;
import com.peldavex.asha.course.CourseFilter;
import com.peldavex.asha.course.CourseListAdapter;
import com.peldavex.asha.course.pojo.CourseDetail;
import com.peldavex.asha.course.pojo.CoursePojo;
import com.peldavex.asha.favorites.FavoritesActivity;
import com.peldavex.asha.locationsearch.SearchLocation;
import com.peldavex.asha.serializeable_class.Padslist.GetLastSyncDetailsForPad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Of the listener methods implemented here, only onLocationChanged, onLoadMore, getSelectedItem,
 * onRefresh, onOffsetChanged and the two API callbacks have bodies. The provider, status,
 * back-stack and favourite-count callbacks are empty.
 */
public class CourseFragment extends Fragment implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener, getAPIResponseFromCommonClass, LocationListener, FragmentManager.OnBackStackChangedListener,
        LoadMoreShops, SwipeRefreshLayout.OnRefreshListener, CourseDetailsInterface {


    /**
     * Created in onCreateView when an activity is attached. Most methods below then dereference it
     * without a null check, so they assume onCreateView has already run.
     */
    private Commonclass objCommon;
    /**
     * Holds all persisted state this screen reads: "Lattitude", "longitude", "Location",
     * "Loc_allowed", "Loc_Permission", "perm_denied" and the paging entry selected_cat + "LAST".
     */
    public SaveSharedPrefernce objSharedPref;
    private AlertDialog dialog;
    private SwipeRefreshLayout pullToRefreshLayout;
    private CourseListAdapter courseListAdapter;
    /**
     * Rows shown in the grid. When the server count is larger than the rows loaded, a null entry
     * is appended as the last element, and it is stripped before the next page is appended.
     * getDataFromDatabase replaces the whole list object rather than refilling it.
     */
    private List<CourseDetail> listCourseList = new ArrayList<>();
    /**
     * Set as decimal strings from Location.getLatitude/getLongitude, then copied into shared
     * preferences and the outgoing broadcast.
     */
    private String gpslatitude;
    private String gpslongitude;
    /**
     * Both receivers are kept as fields so the same instances can later be passed to
     * unregisterReceiver in onCreateView and onDestroy.
     */
    private BroadcastReceiver broadcastReceiver,scroll_broadcast;
    private AppBarLayout appBarLayout_course;
    /**
     * Static, so the toolbar's scroll flags are shared by every instance. A flag value of 0 pins
     * the toolbar. SCROLL | ENTER_ALWAYS lets it scroll away with the list and come back on any
     * downward scroll.
     */
    public static AppBarLayout.LayoutParams paramsCourse;
    private String FullAddress = "";
    /**
     * Parsed from the "position" extra of the location broadcast, then passed on to
     * SearchLocation, FavoritesActivity and CourseDetails.
     */
    private int position = 0;
    /**
     * Static map panel. Several visibility rules below skip showing the empty or no-location
     * layout while this panel is visible.
     */
    public static ConstraintLayout lyt_map_View;
    private ConstraintLayout ly_course_curr_loc, no_loc_lyt;
    private SupportMapFragment mapFragment;
    private AppCompatTextView  btn_redo_location;
    private Boolean islistclicked = false;
    public static AppCompatImageView mapImageClick;
    /**
     * 0 means the list is showing and 1 means the map is showing. The map button in onClick flips
     * it together with the icon and the panel visibility.
     */
    public static int whichImage = 0;
    static int locationAllowedResumeCount;
    private ConstraintLayout emptyLayout;
    /**
     * Prefix for keys and stored rows. For example, the paging state lives under
     * "golf_courseLAST", and every row receives this value through setStoreType.
     */
    private String selected_cat = "golf_course";
    /**
     * Index of the row last opened in CourseDetails. onActivityResult uses it to update that same
     * row when request 11 returns.
     */
    private int selected_position  =  0;
    /**
     * Request code for the runtime permission dialog. onRequestPermissionsResult only handles this
     * code and passes any other code to super.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 1;
    /**
     * Request code used each time the system location settings screen opens. onActivityResult
     * re-checks GPS and accuracy when it returns.
     */
    private final int REQUEST_CODE_ASK_LOCATION_RESULT = 100;
    /**
     * Tap guards that stop a second copy of a screen from opening before the first one is shown.
     * onResume resets them all to false. gotLatitudeAndLongitude lets onLocationChanged handle
     * only one fix per LocationGet call.
     */
    private Boolean gotLatitudeAndLongitude = false, isStoreSearchClicked = false, isLocationSearchClicked = false, isfavclicked = false;
    /**
     * Only index 0, the coarse permission, is checked in the permission flow. Both permissions are
     * requested together.
     */
    private String[] mPermission = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Set by LocationGet for the single update request. onDestroy and onLocationChanged both call
     * removeUpdates on it.
     */
    private LocationManager manager;
    private DBHelperClass objDbHelper;
    private AppCompatTextView SearchLocation;
    private GoogleMap googleMap;
    /**
     * Holds only the markers that createMarker adds on its non-null-snippet branch. The map button
     * uses it to close open info windows.
     */
    private List<Marker> markerList = new ArrayList<>();
    FeedActivity feedActivity;
    /**
     * Courses returned by the "maps" request. Each marker's tag is its index in this list, which
     * the info window and its click handler use to find the course.
     */
    private List<CourseDetail> coursemarkerList = new ArrayList<>();
    /**
     * Sent with both the list and the map requests. callmaplistapi falls back to "US" only when
     * countryCode is empty and to "30" only when miles is empty.
     */
    private String countryCode = "IN", miles = "" + 30;
    /**
     * Kept so onActivityCreated can look up the app bar again from the same inflated view.
     */
    private View rootView;




    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance survives configuration changes with its fields intact, while
        // onCreateView runs again and builds a new view.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The utility objects are created before declareView because it immediately uses
        // objDbHelper and objCommon to load the first data.
        rootView = inflater.inflate(R.layout.fragment_course, container, false);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        if(getActivity() != null){
            objCommon = new Commonclass(getActivity(), this);
            objSharedPref = new SaveSharedPrefernce(getActivity());
            objDbHelper = new DBHelperClass(getActivity());
            objDbHelper.openDatabase();
            feedActivity = getActivity() instanceof FeedActivity ? (FeedActivity) getActivity() : null;
        }
        declareView(rootView);
        // Starts with the map toggle hidden. The address checks below show it again once a saved
        // location is found.
        haveLocation("");
        // With a retained instance the receiver fields outlive the old view, so any earlier
        // registration is removed before a fresh receiver is registered.
        if (broadcastReceiver != null) {
            ActivateReceiver(false);
        }
        ActivateReceiver(true);
        if (scroll_broadcast != null) {
            ActivateReceiverScroll(false);
        }
        ActivateReceiverScroll(true);

        // Restores the location label. The value "Current Location" means a device fix was stored,
        // so the label is rebuilt by reverse-geocoding the saved coordinates. Any other value is
        // itself the address text.
        if (objSharedPref.getSavedSharedPrefenceString("Location") != null) {

            if (objSharedPref.getSavedSharedPrefenceString("Location").equals("Current Location")) {
                Double lat = null, lng = null;
                if (objSharedPref.getSavedSharedPrefenceString("Lattitude") != null) {
                    lat = Double.valueOf(objSharedPref.getSavedSharedPrefenceString("Lattitude"));
                }
                if (objSharedPref.getSavedSharedPrefenceString("longitude") != null) {
                    lng = Double.valueOf(objSharedPref.getSavedSharedPrefenceString("longitude"));
                }
                // If either coordinate is missing, the label is not set and the map toggle stays
                // hidden.
                if (lat != null && lng != null) {
                    haveLocation(objCommon.getCompleteAddressString(lat, lng));
                }
            } else {
                haveLocation(objSharedPref.getSavedSharedPrefenceString("Location"));
            }
        }
        return rootView;
    }

    /**
     * An empty address hides the map toggle and leaves the label text unchanged. A non-empty
     * address sets the label and shows the toggle.
     */
    private void haveLocation(String address){
        if (address.isEmpty()) {
            mapImageClick.setVisibility(View.GONE);
        } else {
            SearchLocation.setText(address);
            mapImageClick.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both receivers are unregistered on destroy rather than on view destruction, so they stay
        // active for the life of the retained instance.
        ActivateReceiver(false);
        ActivateReceiverScroll(false);
        // manager stays null until LocationGet has run, so the null check covers screens that
        // never requested a fix.
        if (manager != null) {
            manager.removeUpdates(this);
        }
    }

    /**
     * Binds views, sets up the grid, app bar and refresh colours, and then starts the first load.
     * The list comes from the local table when checkIfTableValueExist reports a result, and from
     * the network otherwise. Markers are always requested.
     */
    private void declareView(View view) {
        if(getActivity() != null){
            RecyclerView rv = view.findViewById(R.id.nearbyRecycler);
            GridLayoutManager llm = new GridLayoutManager(getActivity(),2);
            rv.setLayoutManager(llm);
            // The fragment is passed twice because it implements both CourseDetailsInterface (row
            // taps) and LoadMoreShops (next page).
            courseListAdapter = new CourseListAdapter(getActivity(), this,this, rv);
            rv.setAdapter(courseListAdapter);
            ConstraintLayout searchByNameLay = view.findViewById(R.id.searchByNameLay);
            AppCompatTextView Id_btn_cahnge_loc = searchByNameLay.findViewById(R.id.Id_btn_cahnge_loc);
            Id_btn_cahnge_loc.setOnClickListener(this);
            AppCompatImageButton AppCompatImageButton_search_name = searchByNameLay.findViewById(R.id.id_search_by_name);
            AppCompatImageButton_search_name.setOnClickListener(this);
            SearchLocation = view.findViewById(R.id.SearchLocation);
            SearchLocation.setOnClickListener(this);
            mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
            emptyLayout = view.findViewById(R.id.empty_layout);
            Toolbar toolbar = view.findViewById(R.id.toolbar);
            paramsCourse = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
            // Starts with the toolbar scrollable. Later code sets the flags to 0 whenever the list
            // holds 6 entries or fewer, or the map is showing.
            paramsCourse.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
            appBarLayout_course = view.findViewById(R.id.appbarLay);
            // A null outline provider removes the app bar's elevation shadow.
            appBarLayout_course.setOutlineProvider(null);
            appBarLayout_course.setExpanded( true , true);
            no_loc_lyt = view.findViewById(R.id.Id_no_loc_lyt);
            AppCompatButton btn_allow_loc = view.findViewById(R.id.Id_allow_loc_btn);
            btn_allow_loc.setOnClickListener(this);
            pullToRefreshLayout = view.findViewById(R.id.Id_PullToRefresh);
            pullToRefreshLayout.setColorSchemeColors(getActivity().getResources().getColor(R.color.colorGreen));
            pullToRefreshLayout.setOnRefreshListener(this);
            ly_course_curr_loc = view.findViewById(R.id.Id_bottom_lyt);
            mapImageClick = view.findViewById(R.id.mapviewImage);
            AppCompatButton currentLocationButton = view.findViewById(R.id.currentLocationButton);
            currentLocationButton.setOnClickListener(this);
            AppCompatImageView img_favorite = view.findViewById(R.id.img_favorite);
            lyt_map_View =  view.findViewById(R.id.Id_map_View_lyt_course);
            // With cached rows, getDataFromDatabase shows them at once, and refreshCourseList
            // syncs with isFromSchedule true, which keeps the saved paging state. Without them,
            // callAllCourseApi(false) clears that state and fetches from the first page.
            if (objDbHelper.checkIfTableValueExist("SELECT '" + selected_cat + "LIST' FROM TBL_ALLCOURSES")) {
                getDataFromDatabase();
                refreshCourseList();
            } else {
                callAllCourseApi(false);
            }
            callmaplistapi();
            btn_redo_location = view.findViewById(R.id.Id_map_move_btn);
            btn_redo_location.setOnClickListener(this);
            mapImageClick.setOnClickListener(this);
            img_favorite.setOnClickListener(this);
            // The refresh layout, which holds the list, is shown only when neither the empty
            // layout nor the no-location layout is visible. The same rule runs again at the end of
            // the permission and response handlers.
            if(emptyLayout.getVisibility() != View.VISIBLE && no_loc_lyt.getVisibility() != View.VISIBLE){
                pullToRefreshLayout.setVisibility(View.VISIBLE);
            }else{
                pullToRefreshLayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * true builds and registers a new receiver for "NEW_LOCATION_SELECT_COURSE". false unregisters
     * the current one. This fragment also sends this action itself, so its own sends arrive here
     * as well.
     */
    private void ActivateReceiver(Boolean activate) {
        if (activate) {
            broadcastReceiver = new BroadcastReceiver() {
                public void onReceive(Context context, Intent intent) {
                    // Broadcasts that arrive while the activity is gone or finishing are ignored.
                    // Each extra is optional, and only the extras present overwrite saved state.
                    if(intent.getExtras() != null && getActivity() != null && !getActivity().isFinishing()) {
                        if (intent.getExtras().getString("full_address") != null) {
                            FullAddress = intent.getExtras().getString("full_address");
                            objSharedPref.saveAStringToSharedPrefernce("Location", FullAddress);
                            SearchLocation.setText(FullAddress);
                            haveLocation(FullAddress);
                        }
                        if (intent.getExtras().getString("Lattitude") != null) {
                            objSharedPref.saveAStringToSharedPrefernce("Lattitude", intent.getExtras().getString("Lattitude"));
                        }
                        if (intent.getExtras().getString("longitude") != null) {
                            objSharedPref.saveAStringToSharedPrefernce("longitude", intent.getExtras().getString("longitude"));
                        }
                        if (intent.getExtras().getString("position") != null) {
                            // The "position" extra must be a decimal string, such as "0".
                            // Integer.parseInt throws on any other text.
                            position = Integer.parseInt(Objects.requireNonNull(intent.getExtras().getString("position")));
                        }
                        if (intent.getExtras().getString("countryCode") != null) {
                            countryCode = Objects.requireNonNull(intent.getExtras().getString("countryCode"));
                        }
                        if (intent.getExtras().getString("miles") != null) {
                            miles = Objects.requireNonNull(intent.getExtras().getString("miles"));
                        }
                        // A new location resets the app bar to expanded and scrollable before new
                        // results replace the list.
                        appBarLayout_course.setExpanded(true, true);
                        paramsCourse.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
                        if (objCommon != null) {
                            objCommon.removeLastCatList();
                        }
                        // The loader is shown only once, since callmaplistapi performs the same
                        // check when it starts.
                        if (!objCommon.isLoading()) {
                            objCommon.showLoading();
                        }
                        callAllCourseApi(false);
                        callmaplistapi();
                    }
                }
            };
            if(getActivity() != null){
                // LocalBroadcastManager delivers only within this process, so these actions never
                // leave the app.
                LocalBroadcastManager.getInstance(getActivity()).registerReceiver((broadcastReceiver), new IntentFilter("NEW_LOCATION_SELECT_COURSE"));
            }
        } else {
            if(getActivity() != null){
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
            }
        }
    }

    /**
     * Shows the bottom current-location bar for "DOWN" and hides it for "UP". Any other value, or
     * a missing value, changes nothing. onOffsetChanged and the delayed handlers in this class
     * send these broadcasts.
     */
    private void ActivateReceiverScroll(Boolean activate) {
        if (activate) {
            scroll_broadcast = new BroadcastReceiver() {
                public void onReceive(Context context, Intent intent) {
                    if (intent.getExtras() != null && getActivity() != null && !getActivity().isFinishing() && intent.getExtras().getString("SCROLL_COURSE") != null) {
                        if (Objects.requireNonNull(intent.getExtras().getString("SCROLL_COURSE")).equals("DOWN")) {
                            ly_course_curr_loc.setVisibility(View.VISIBLE);
                        } else if (Objects.requireNonNull(intent.getExtras().getString("SCROLL_COURSE")).equals("UP")) {
                            ly_course_curr_loc.setVisibility(View.GONE);
                        }
                    }
                }
            };
            if(getActivity() != null){
                LocalBroadcastManager.getInstance(getActivity()).registerReceiver((scroll_broadcast), new IntentFilter("SCROLLED_COURSE"));
            }
        } else {
            if(getActivity() != null){
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(scroll_broadcast);
            }
        }
    }

    /**
     * Builds the request for up to 100 map courses around the saved coordinates. The "maps" tag
     * makes interfaceAPIPassResponse send the reply into coursemarkerList instead of the list
     * cache.
     */
    private void callmaplistapi() {
        if (!objCommon.isLoading()) {
            objCommon.showLoading();
        }
        Double lat = null, lng = null;
        // Coordinates are sent as numbers, the remaining values as strings
        Map params = new HashMap<>();
        params.put("limit", "100");
        if(objSharedPref != null) {
            if (objSharedPref.getSavedSharedPrefenceString("Lattitude") != null) {
                lat = Double.valueOf(objSharedPref.getSavedSharedPrefenceString("Lattitude"));
            }

            if (objSharedPref.getSavedSharedPrefenceString("longitude") != null) {
                lng = Double.valueOf(objSharedPref.getSavedSharedPrefenceString("longitude"));
            }
        }
        if(lat != null && lng != null){
            // Coordinates are left out only when both are exactly zero. For example, (0.0, 0.0) is
            // omitted, but (0.0, 77.5) is sent.
            if(lat != 0.0 || lng != 0.0){
                params.put("latitude", lat);
                params.put("longitude", lng);
            }
        }
        // The second put replaces the "US" default, so "US" is sent only when countryCode has been
        // set to an empty string by a broadcast.
        params.put("countryCode", "US");
        if(countryCode.length() > 0){
            params.put("countryCode", countryCode);
        }
        if(miles.length() > 0){
            params.put("miles", miles);
        }else{
            params.put("miles", "" + 30);
        }
        // Sends the device's default zone ID, for example "Asia/Kolkata".
        params.put("timezone", Objects.requireNonNull(getTimeZone()));

        if (objCommon != null) {
            objCommon.connectAPI("app/course/list", params, "POST", "normal", false, false, "maps");
        }
    }


    private String getTimeZone()  {
        if (java.util.TimeZone.getDefault() != null)
            return String.valueOf(java.util.TimeZone.getDefault().getID());
        return null;
    }

    /**
     * sqlEscapeString wraps the value in single quotes and doubles any quote inside it. For
     * example, id 42 becomes FLD_ID='42'.
     */
    private String favouriteQuery(Object id) {
        return "SELECT * FROM TBL_FAVOURITES WHERE FLD_ID=" + DatabaseUtils.sqlEscapeString(String.valueOf(id));
    }

    /**
     * Each navigation branch sets its guard flag before starting the screen, so a second tap
     * before onResume does nothing.
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.Id_btn_cahnge_loc || i == R.id.SearchLocation) {
            if (!isLocationSearchClicked) {
                isLocationSearchClicked = true;
                if(getActivity() != null) {
                    // SearchLocation.class here names the imported screen class. It is not the
                    // text-view field with the same name.
                    Intent intent3 = new Intent(getActivity(), SearchLocation.class);
                    intent3.putExtra("position", String.valueOf(position));
                    intent3.putExtra("fromtag", "course");
                    getActivity().startActivity(intent3);
                }
            }

        } else if(i == R.id.id_search_by_name) {
            if (!isStoreSearchClicked) {
                isStoreSearchClicked = true;
                if(getActivity() != null) {
                    Intent intent = new Intent(getActivity(), CourseFilter.class);
                    intent.putExtra("isfrom", "course");
                    getActivity().startActivity(intent);
                }
            }

        } else if(i == R.id.img_favorite) {
            if (!isfavclicked) {
                isfavclicked = true;
                Intent intent3 = new Intent(getActivity(), FavoritesActivity.class);
                intent3.putExtra("position", String.valueOf(position));
                // Unlike the other branches, this one starts the activity from the fragment
                // itself.
                startActivity(intent3);
            }

        } else if(i == R.id.Id_allow_loc_btn) {
            getLocationPermission();

        } else if(i == R.id.currentLocationButton) {
            // Re-expands the app bar and makes it scrollable again before the permission chain,
            // which may later pin it if no location can be obtained.
            appBarLayout_course.setExpanded(true, true);
            paramsCourse.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
            getLocationPermission();

        } else if(i == R.id.mapviewImage) {
            // Opens the map when it is marked closed or its panel is hidden, and closes it
            // otherwise. Opening pins the toolbar, closes any open info window and reloads
            // markers. Closing brings back the list or the empty layout.
            if (whichImage == 0 || lyt_map_View.getVisibility() != View.VISIBLE) {
                mapImageClick.setImageResource(R.drawable.golf_course);
                whichImage = 1;
                if (lyt_map_View.getVisibility() != View.VISIBLE) {
                    lyt_map_View.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                }
                paramsCourse.setScrollFlags(0);
                if(googleMap != null && markerList.size() > 0){
                    for(int i1 = 0; i1 < markerList.size(); i1++){
                        if(markerList.get(i1).isInfoWindowShown()){
                            markerList.get(i1).hideInfoWindow();
                        }
                    }
                }
                callmaplistapi();
            } else {
                if (lyt_map_View.getVisibility() == View.VISIBLE) {
                    lyt_map_View.setVisibility(View.GONE);
                     // A list that holds only the null placeholder still counts as non-empty here.
                     if (listCourseList.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                }
                mapImageClick.setImageResource(R.drawable.window);
                whichImage = 0;
                paramsCourse.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
            }
        } else if(i == R.id.Id_map_move_btn) {
            // Makes the current camera centre the search location. It is saved and
            // reverse-geocoded, then the broadcast and both fetches run. If there is no map yet,
            // the previously saved coordinates are used.
            if(getActivity() != null){
                if(googleMap != null){
                    objSharedPref.saveAStringToSharedPrefernce("Lattitude", String.valueOf(googleMap.getCameraPosition().target.latitude));
                    objSharedPref.saveAStringToSharedPrefernce("longitude", String.valueOf(googleMap.getCameraPosition().target.longitude));
                }
                // onResume reads "Loc_allowed" to decide whether to refetch the list when the
                // screen returns.
                objSharedPref.saveAStringToSharedPrefernce("Loc_allowed", "true");
                double lat = Double.parseDouble(objSharedPref.getSavedSharedPrefenceString("Lattitude"));
                double lng = Double.parseDouble(objSharedPref.getSavedSharedPrefenceString("longitude"));
                String full_address = objCommon.getCompleteAddressString(lat, lng);
                haveLocation(full_address);
                // Besides other listeners, this broadcast also reaches this fragment's own
                // receiver, which starts both fetches again.
                Intent intent = new Intent("NEW_LOCATION_SELECT_COURSE");
                intent.putExtra("STATUS", "SELECT_LOCATION");
                intent.putExtra("full_address", full_address);
                intent.putExtra("Lattitude", lat);
                intent.putExtra("longitude", lng);
                intent.putExtra("position", String.valueOf(0));
                intent.putExtra("isFrom", "course");
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                callAllCourseApi(false);
                callmaplistapi();
            }
        }
    }

    /**
     * When coarse permission is granted, it asks for a fix unless "Loc_Permission" is "false", in
     * which case it only shows a toast. When permission is missing, a "perm_denied" value of
     * "true" opens the app's system settings page, and otherwise the permission is requested.
     * Requests and fixes happen only on API 23 and above.
     */
    private void getLocationPermission(){
        if(getActivity() != null) {
            if (ActivityCompat.checkSelfPermission(getActivity(), mPermission[0]) == PackageManager.PERMISSION_GRANTED) {
                if (objCommon.objSharedPref.getSavedSharedPrefenceString("Loc_Permission") != null) {
                    if (objCommon.objSharedPref.getSavedSharedPrefenceString("Loc_Permission").equals("true")) { //Location permission is allowed
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            marshmelowPermission();
                        }
                    } else{
                        Toast.makeText(getActivity(), "Unable to access your location, Please allow the location permission in Asha app settings", Toast.LENGTH_LONG).show();
                    }
                }else{
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        marshmelowPermission();
                    }
                }
            } else { //permission not allowed
                if(objCommon != null && objCommon.objSharedPref != null){
                    if(objCommon.objSharedPref.getSavedSharedPrefenceString("perm_denied") != null){
                        if(objCommon.objSharedPref.getSavedSharedPrefenceString("perm_denied").equals("true")){
                            objCommon.startInstalledAppDetailsActivity(getActivity());
                        } else{
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                marshmelowPermission();
                            }
                        }
                    }else{
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            marshmelowPermission();
                        }
                    }
                }
            }
        }
    }

    /**
     * Calls the fragment's requestPermissions, so the result comes to this fragment's
     * onRequestPermissionsResult. When permission is already granted, it fetches a fix only if GPS
     * is on and set to high accuracy. Otherwise it opens location settings with request code 100.
     * Any exception is printed and ignored.
     */
    private void marshmelowPermission() {
        try {
            if(getActivity() != null && getContext() != null){
                if(ActivityCompat.checkSelfPermission(getActivity(), mPermission[0]) != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(mPermission, REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                    }
                } else {
                    if(objCommon.checkifGPSOn()){
                        if(objCommon.checkIfHighAccuracy()){
                            LocationGet();
                        }else{
                            Toast.makeText(getActivity(), "This app needs High Accuracy Location method", Toast.LENGTH_LONG).show();
                            startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_CODE_ASK_LOCATION_RESULT);
                        }
                    }else{
                        startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_CODE_ASK_LOCATION_RESULT);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no dialog exists or none is showing, so the handlers can call it
     * unconditionally.
     */
    private void dismisdialog() {
        if (dialog != null)
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
    }

    private void showdialog() {
        if (dialog != null)
            if (!dialog.isShowing()) {
                dialog.show();
            }
    }

    /**
     * Starts two fix sources: the fused client's last known location and a single LocationManager
     * update delivered to onLocationChanged. The flag reset here is checked only in
     * onLocationChanged, so the fused callback does not depend on it. When neither permission is
     * granted, it returns before showing the loader.
     */
    private void LocationGet() {
        if(getActivity() != null) {
            FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
            manager = (LocationManager) (getActivity().getSystemService(Context.LOCATION_SERVICE));
            gotLatitudeAndLongitude = false;
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            if(!objCommon.isLoading()){
                objCommon.showLoading();
            }
            if(googleMap != null){
                // Clears old markers before the new location's markers are loaded.
                googleMap.clear();
            }
            // Listeners bound to the activity are removed when that activity stops. A null last
            // location does nothing here and leaves the single update to supply the fix.
            mFusedLocationClient.getLastLocation().addOnSuccessListener(getActivity(), location -> {
                if (location != null) {
                    // The old coordinates are removed first, so only the new fix is saved.
                    objSharedPref.removeSharedPrefernceValue("Lattitude");
                    objSharedPref.removeSharedPrefernceValue("longitude");
                    gpslatitude = String.valueOf(location.getLatitude());
                    gpslongitude = String.valueOf(location.getLongitude());
                    if (gpslatitude != null) {
                        if(objCommon != null && objCommon.objSharedPref != null){
                            objCommon.objSharedPref.saveAStringToSharedPrefernce("Loc_Permission", "true");
                        }
                        objSharedPref.saveAStringToSharedPrefernce("Lattitude", gpslatitude);
                        objSharedPref.saveAStringToSharedPrefernce("longitude", gpslongitude);
                        // "Current Location" is the marker value that onCreateView checks to
                        // rebuild the label from coordinates.
                        objSharedPref.saveAStringToSharedPrefernce("Location", "Current Location");
                        String full_address = objCommon.getCompleteAddressString(location.getLatitude(), location.getLongitude());
                        haveLocation(full_address);
                        if (getActivity() != null) {
                            Intent intent = new Intent("NEW_LOCATION_SELECT_COURSE");
                            intent.putExtra("STATUS", "SELECT_LOCATION");
                            intent.putExtra("full_address", full_address);
                            intent.putExtra("Lattitude", gpslatitude);
                            intent.putExtra("longitude", gpslongitude);
                            intent.putExtra("position", String.valueOf(0));
                            intent.putExtra("isFrom", "course");
                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                        }
                        callAllCourseApi(false);
                        callmaplistapi();
                    }else{
                        Toast.makeText(getActivity(), "Unable to access your location, Please try again.", Toast.LENGTH_LONG).show();
                    }
                }
            }).addOnFailureListener(getActivity(), e -> Toast.makeText(getActivity(), "Unable to access your location, Please try again.", Toast.LENGTH_LONG).show());
            // Asks for a coarse fix when the network provider is on, and a fine fix otherwise. The
            // null looper delivers the update on the calling thread's looper.
            boolean network_enabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            Criteria criteria = new Criteria();
            if (network_enabled) {
                criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            } else {
                criteria.setAccuracy(Criteria.ACCURACY_FINE);
            }
            manager.requestSingleUpdate(criteria, this, null);
        }
    }
    /**
     * Handles only the multi-permission request. Every failure path sets "Loc_Permission" to
     * "false", hides the loaders and pins the toolbar when no coordinates are saved. Only the
     * branch where the system will not show a rationale also sets "perm_denied", which sends later
     * attempts to the settings page.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS) {
            if (grantResults.length > 0) {
                if(getActivity() != null){
                    // A rationale is shown when the user denied the permission but can still be
                    // asked again. The no-location layout appears unless the map is open.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0])) { //permission denied
                        if(objCommon != null && objCommon.objSharedPref != null){
                            objCommon.objSharedPref.saveAStringToSharedPrefernce("Loc_Permission", "false");
                        }
                        paramsCourse.setScrollFlags(0);
                        if(getActivity() != null) {
                            // After 100 ms, a "DOWN" scroll broadcast reaches
                            // ActivateReceiverScroll's receiver and shows the bottom
                            // current-location bar.
                            final Handler handler = new Handler();
                            handler.postDelayed(() -> {
                                Intent intent = new Intent("SCROLLED_COURSE");
                                intent.putExtra("SCROLL_COURSE", "DOWN");
                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                            }, 100);
                        }
                        if (lyt_map_View.getVisibility() != View.VISIBLE) {
                            no_loc_lyt.setVisibility(View.VISIBLE);
                        }
                        emptyLayout.setVisibility(View.GONE);
                        dismisdialog();
                        if (objCommon.isLoading()) {
                            objCommon.hideLoading();
                        }

                    } else if(ActivityCompat.checkSelfPermission(getActivity(), permissions[0]) == PackageManager.PERMISSION_GRANTED){ //permission is allowed
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) { //Allow the location
                            //Check for location service
                            if(objCommon.checkifGPSOn()){
                                if(objCommon.checkIfHighAccuracy()){
                                    no_loc_lyt.setVisibility(View.GONE);
                                    LocationGet();
                                }else { //High Accuracy In Location service not available
                                    if(objCommon != null && objCommon.objSharedPref != null){
                                        objCommon.objSharedPref.saveAStringToSharedPrefernce("Loc_Permission", "false");
                                    }
                                    paramsCourse.setScrollFlags(0);
                                    if(getActivity() != null) {
                                        final Handler handler = new Handler();
                                        handler.postDelayed(() -> {
                                            Intent intent = new Intent("SCROLLED_COURSE");
                                            intent.putExtra("SCROLL_COURSE", "DOWN");
                                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                                        }, 100);
                                    }
                                    if (lyt_map_View.getVisibility() != View.VISIBLE) {
                                        no_loc_lyt.setVisibility(View.VISIBLE);
                                    }
                                    dismisdialog();
                                    if (objCommon.isLoading()) {
                                        objCommon.hideLoading();
                                    }
                                    emptyLayout.setVisibility(View.GONE);
                                    Toast.makeText(getActivity(), "Please select High accuracy method", Toast.LENGTH_LONG).show();
                                    startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_CODE_ASK_LOCATION_RESULT);
                                }
                            }else{
                                if(objCommon != null && objCommon.objSharedPref != null){
                                    objCommon.objSharedPref.saveAStringToSharedPrefernce("Loc_Permission", "false");
                                }
                                paramsCourse.setScrollFlags(0);
                                if(getActivity() != null) {
                                    final Handler handler = new Handler();
                                    handler.postDelayed(() -> {
                                        Intent intent = new Intent("SCROLLED_COURSE");
                                        intent.putExtra("SCROLL_COURSE", "DOWN");
                                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                                    }, 100);
                                }
                                if (lyt_map_View.getVisibility() != View.VISIBLE) {
                                    no_loc_lyt.setVisibility(View.VISIBLE);
                                }
                                dismisdialog();
                                if (objCommon.isLoading()) {
                                    objCommon.hideLoading();
                                }
                                emptyLayout.setVisibility(View.GONE);
                                startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_CODE_ASK_LOCATION_RESULT);
                            }
                        } else { //Location Permission "Deny" but already allowed sessions, just stay on the same page
                            if(objCommon != null && objCommon.objSharedPref != null){
                                objCommon.objSharedPref.saveAStringToSharedPrefernce("Loc_Permission", "false");
                            }

                            // With coordinates already saved, the list stays usable and the
                            // no-location layout is hidden.
                            if (objSharedPref.getSavedSharedPrefenceString("Lattitude") != null && objSharedPref.getSavedSharedPrefenceString("longitude") != null) {
                                no_loc_lyt.setVisibility(View.GONE);
                            } else {
                                paramsCourse.setScrollFlags(0);
                                if(getActivity() != null) {
                                    final Handler handler = new Handler();
                                    handler.postDelayed(() -> {
                                        Intent intent = new Intent("SCROLLED_COURSE");
                                        intent.putExtra("SCROLL_COURSE", "DOWN");
                                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                                    }, 100);
                                }
                                if (emptyLayout.getVisibility() != View.VISIBLE && lyt_map_View.getVisibility() != View.VISIBLE) {
                                    no_loc_lyt.setVisibility(View.VISIBLE);
                                }
                            }
                            dismisdialog();
                            if (objCommon.isLoading()) {
                                objCommon.hideLoading();
                            }
                        }
                    }else{  //Location is not allowed
                        if(objCommon != null && objCommon.objSharedPref != null){
                            objCommon.objSharedPref.saveAStringToSharedPrefernce("Loc_Permission", "false");
                            // Makes later getLocationPermission calls open the app's system
                            // settings page, and makes onResume check whether permission was
                            // granted there.
                            objCommon.objSharedPref.saveAStringToSharedPrefernce("perm_denied", "true");
                        }
                        if (objSharedPref.getSavedSharedPrefenceString("Lattitude") != null && objSharedPref.getSavedSharedPrefenceString("longitude") != null) {
                            no_loc_lyt.setVisibility(View.GONE);
                        } else {
                            paramsCourse.setScrollFlags(0);
                            if(getActivity() != null) {
                                final Handler handler = new Handler();
                                handler.postDelayed(() -> {
                                    Intent intent = new Intent("SCROLLED_COURSE");
                                    intent.putExtra("SCROLL_COURSE", "DOWN");
                                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                                }, 100);
                            }
                            if (emptyLayout.getVisibility() != View.VISIBLE && lyt_map_View.getVisibility() != View.VISIBLE) {
                                no_loc_lyt.setVisibility(View.VISIBLE);
                            }
                        }
                        emptyLayout.setVisibility(View.GONE);
                        dismisdialog();
                        if (objCommon.isLoading()) {
                            objCommon.hideLoading();
                        }
                    }
                }
            }else{ //permission is not allowed at all or permission disabled for Asha app
                if(objCommon != null && objCommon.objSharedPref != null){
                    objCommon.objSharedPref.saveAStringToSharedPrefernce("Loc_Permission", "false");
                }
                paramsCourse.setScrollFlags(0);
                if(getActivity() != null) {
                    final Handler handler = new Handler();
                    handler.postDelayed(() -> {
                        Intent intent = new Intent("SCROLLED_COURSE");
                        intent.putExtra("SCROLL_COURSE", "DOWN");
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                    }, 100);
                }
                if (emptyLayout.getVisibility() != View.VISIBLE && lyt_map_View.getVisibility() != View.VISIBLE) {
                    no_loc_lyt.setVisibility(View.VISIBLE);
                }
                dismisdialog();
                if (objCommon.isLoading()) {
                    objCommon.hideLoading();
                }
                emptyLayout.setVisibility(View.GONE);
            }

            // Recomputes the list visibility from the layouts chosen in whichever branch ran
            // above.
            if(emptyLayout.getVisibility() != View.VISIBLE && no_loc_lyt.getVisibility() != View.VISIBLE){
                pullToRefreshLayout.setVisibility(View.VISIBLE);
            }else{
                pullToRefreshLayout.setVisibility(View.GONE);
            }

        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The user is returning from location settings. If high accuracy is still off, the
        // settings screen opens again with the same code, and this repeats until the user sets
        // high accuracy.
        if (requestCode == REQUEST_CODE_ASK_LOCATION_RESULT) {
            if(objCommon != null){
                if(objCommon.checkifGPSOn()){
                    if(objCommon.checkIfHighAccuracy()){
                        LocationGet();

                    }else{
                        if(objCommon != null && objCommon.objSharedPref != null){
                            objCommon.objSharedPref.saveAStringToSharedPrefernce("Loc_Permission", "false");
                        }

                        Toast.makeText(getActivity(), "This app needs High Accuracy Location method", Toast.LENGTH_LONG).show();
                        startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_CODE_ASK_LOCATION_RESULT);
                    }
                }else{
                    if(objCommon != null && objCommon.objSharedPref != null){
                        objCommon.objSharedPref.saveAStringToSharedPrefernce("Loc_Permission", "false");
                    }
                }
            }
        } else if(requestCode == 11) {
            if (resultCode == Activity.RESULT_OK && data!=null && data.getExtras() != null) {
                if (data.getExtras().getString("fromTag") != null && Objects.requireNonNull(data.getExtras().getString("fromTag")).equals("fav_course")) {
                    if (data.getExtras().getString("isFav_added") != null) {
                        if (Objects.requireNonNull(data.getExtras().getString("isFav_added")).equals("add")) {
                            if (listCourseList != null) {
                                listCourseList.get(selected_position).setFavourite(1);
                            }
                        } else if (Objects.requireNonNull(data.getExtras().getString("isFav_added")).equals("remove")) {
                            if (listCourseList != null) {
                                listCourseList.get(selected_position).setFavourite(0);
                            }
                        }
                    }
                    // A positive "follow_count" replaces the favourite flag with the count itself.
                    // For example, 3 is stored through setFavourite(3).
                    if( data.getExtras().getInt("follow_count") > 0){
                        if (listCourseList != null) {
                            listCourseList.get(selected_position).setFavourite(data.getExtras().getInt("follow_count"));
                        }
                    }

                    if (data.getExtras().getString("notify_status") != null) {
                        if (Objects.requireNonNull(data.getExtras().getString("notify_status")).equals("yes")) {
                            if(listCourseList != null){
                                listCourseList.get(selected_position).setAlertStatus(1);
                            }
                        }
                        else if (Objects.requireNonNull(data.getExtras().getString("notify_status")).equals("no")) {
                            if(listCourseList != null){
                                listCourseList.get(selected_position).setAlertStatus(0);
                            }
                        }

                    }
                    if (listCourseList != null) {
                        if (listCourseList.size() > 0) {
                            courseListAdapter.setCourseList(listCourseList);
                        }else{
                            courseListAdapter.setCourseList(listCourseList);
                        }
                    }
                }
            }
        }
    }


    /**
     * Always clears the loader, dialog and refresh spinner first, even for failed or other
     * replies. Only successful "app/course/list" replies are processed after that.
     */
    @Override
    public void interfaceAPIPassResponse(JSONObject response, Boolean apiStatus, String methodName, Boolean isFromListener, Boolean isFromSchedule, String fromTag) {
        if (objCommon.isLoading()) {
            objCommon.hideLoading();
        }
        dismisdialog();
        pullToRefreshLayout.setRefreshing(false);
        if (methodName.equals("app/course/list") && apiStatus) {
            if(fromTag.equals("maps")){
                // Parses with Gson into CoursePojo. Each null or empty level of the reply stops
                // processing at that point.
                CoursePojo coursePojo = new Gson().fromJson(response.toString(),
                        new TypeToken<CoursePojo>() {
                        }.getType());
                if (coursePojo != null) {
                    if(coursePojo.getData() != null){
                        if(coursePojo.getData().getCourse() != null){
                            if(coursePojo.getData().getCourse().size() > 0){
                                coursemarkerList.clear();
                                coursemarkerList.addAll(coursePojo.getData().getCourse());
                                maps();
                            }else{
                                // An empty marker list still runs maps(), which recentres on the
                                // saved coordinates. The toast appears only when the course tab is
                                // selected (or there is no tab bar) and the map is showing.
                                coursemarkerList.clear();
                                maps();
                                if(getActivity() != null){
                                    BottomNavigationView bnv = getActivity().findViewById(R.id.navigation);
                                    int selectedId = bnv == null ? R.id.navigation_course : objCommon.getSelectedItem(bnv);
                                    if(selectedId == R.id.navigation_course && lyt_map_View.getVisibility() == View.VISIBLE){
                                        objCommon.showToast("Nothing found in this area. Please, search again.");
                                    }
                                }
                            }
                        }
                    }
                }
            }else{
                pullToRefreshLayout.setRefreshing(false);
                CoursePojo coursePojo = new Gson().fromJson(response.toString(),
                        new TypeToken<CoursePojo>() {
                        }.getType());
                if (coursePojo != null) {
                    if(coursePojo.getData() != null){

                        // Reads the saved paging state for this category, or starts an empty one
                        // when nothing is saved.
                        GetLastSyncDetailsForPad getLastSync = new Gson().fromJson(objCommon.objSharedPref.getSavedSharedPrefenceString(selected_cat + "LAST"), GetLastSyncDetailsForPad.class);
                        if (getLastSync == null) {
                            getLastSync = new GetLastSyncDetailsForPad();
                        }
                        getLastSync.last_sync_id = coursePojo.getData().getLastSyncId();
                        // Integer division by ten. For example, 25 saved ids give page 2, and 30
                        // give page 3.
                        getLastSync.page = (coursePojo.getData().getLastSyncId().size() / 10);
                        getLastSync.count = coursePojo.getData().getCount();

                        // Removes the null placeholder before new rows are appended. The server
                        // timestamp is recorded here only when the list is empty, that is, on a
                        // first page.
                        if (listCourseList != null) {
                            if (listCourseList.size() > 0) {
                                if (listCourseList.get(listCourseList.size() - 1) == null) {
                                    listCourseList.remove(listCourseList.size() - 1);
                                }
                            } else {
                                getLastSync.ts = coursePojo.getTs();
                            }
                        }
                        if(coursePojo.getData().getCourse() != null){
                            if(coursePojo.getData().getCourse().size() > 0){
                                for (int i = 0; i < coursePojo.getData().getCourse().size(); i++) {
                                    // Rows with no insert/update flag are not written to the
                                    // table, but they are still added to listCourseList below.
                                    if(coursePojo.getData().getCourse().get(i).getInsUpdateFlag() == null){
                                        continue;
                                    }
                                    objDbHelper.insertCourseData("TBL_ALLCOURSES", coursePojo.getData().getCourse().get(i), selected_cat);
                                }
                            }
                        }

                        if (coursePojo.getData().getDeleted() != null) {
                            objDbHelper.delStoreList("TBL_ALLCOURSES", coursePojo.getData().getDeleted(), selected_cat);
                        }

                        // On a refresh sync the state, including the new timestamp, is saved
                        // first. The list is then rebuilt from the table instead of from this
                        // reply.
                        if (isFromSchedule) {
                            getLastSync.ts = coursePojo.getTs();
                            if (getActivity() != null) {
                                objCommon.objSharedPref.saveAStringToSharedPrefernce(selected_cat + "LAST", new Gson().toJson(getLastSync));
                            }
                            getDataFromDatabase();
                        } else {
                            if (coursePojo.getData().getCourse() != null) {
                                if (coursePojo.getData().getCourse().size() > 0) {
                                    // A load-more reply appends to the current rows. Any other
                                    // reply replaces them.
                                    if (!isFromListener) {
                                        listCourseList.clear();
                                    }
                                    listCourseList.addAll(coursePojo.getData().getCourse());
                                    // For example, 10 rows with a count of 25 gives 11 entries,
                                    // and the last entry is the null placeholder that asks for
                                    // another page.
                                    if (listCourseList.size() < coursePojo.getData().getCount()) {
                                        if (listCourseList.size() > 0) {
                                            listCourseList.add(null);
                                        }
                                    }
                                    if (listCourseList != null) {
                                        if (listCourseList.size() > 0) {
                                            // Each row's favourite flag is set from whether
                                            // TBL_FAVOURITES has its id, and each row is tagged
                                            // with selected_cat.
                                            for (int i = 0; i < listCourseList.size(); i++) {
                                                if(listCourseList.get(i) != null){
                                                    if (objDbHelper.checkIfTableValueExist(favouriteQuery(listCourseList.get(i).getId()))) {
                                                        listCourseList.get(i).setFavourite(1);
                                                    } else {
                                                        listCourseList.get(i).setFavourite(0);
                                                    }
                                                }
                                                if(listCourseList.get(i) != null && selected_cat != null){
                                                    listCourseList.get(i).setStoreType(selected_cat);
                                                }
                                            }

                                            // The null placeholder counts toward the 6. The app
                                            // bar is fully expanded when its bottom equals its
                                            // height. For example, height 200 and bottom 200 keep
                                            // it expanded and send "DOWN". Otherwise it is
                                            // collapsed.
                                            if(listCourseList.size() > 6){
                                                boolean isAppbarExpanded = appBarLayout_course.getHeight() - appBarLayout_course.getBottom() == 0;
                                                if (isAppbarExpanded) {
                                                    appBarLayout_course.setExpanded(true, true);
                                                    if(getActivity() != null) {
                                                        final Handler handler = new Handler();
                                                        handler.postDelayed(() -> {
                                                            Intent intent = new Intent("SCROLLED_COURSE");
                                                            intent.putExtra("SCROLL_COURSE", "DOWN");
                                                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                                                        }, 100);
                                                    }
                                                }else{
                                                    appBarLayout_course.setExpanded(false, true);
                                                }
                                                paramsCourse.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
                                            }else{
                                                paramsCourse.setScrollFlags(0);
                                                if(getActivity() != null) {
                                                    final Handler handler = new Handler();
                                                    handler.postDelayed(() -> {
                                                        Intent intent = new Intent("SCROLLED_COURSE");
                                                        intent.putExtra("SCROLL_COURSE", "DOWN");
                                                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                                                    }, 100);
                                                }
                                            }
                                            pullToRefreshLayout.setVisibility(View.VISIBLE);
                                            courseListAdapter.setCourseList(listCourseList);
                                            emptyLayout.setVisibility(View.GONE);
                                        }
                                    }


                                } else if (isFromListener) {
                                    // An empty load-more page keeps the rows shown; only the placeholder
                                    // removed above goes.
                                    courseListAdapter.setCourseList(listCourseList);
                                } else {
                                    // An empty first-page reply clears the rows and hides the
                                    // list. It shows the empty layout unless the map panel is
                                    // open.
                                    listCourseList.clear();
                                    no_loc_lyt.setVisibility(View.GONE);
                                    courseListAdapter.setCourseList(listCourseList);
                                    pullToRefreshLayout.setVisibility(View.GONE);
                                    if(lyt_map_View.getVisibility() != View.VISIBLE){
                                        emptyLayout.setVisibility(View.VISIBLE);
                                    }
                                    paramsCourse.setScrollFlags(0);
                                    if(getActivity() != null) {
                                        final Handler handler = new Handler();
                                        handler.postDelayed(() -> {
                                            Intent intent = new Intent("SCROLLED_COURSE");
                                            intent.putExtra("SCROLL_COURSE", "DOWN");
                                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                                        }, 100);
                                    }
                                }
                            }
                            // Saves the paging state for the first-page and load-more replies. The
                            // refresh branch already saved it above.
                            if(getActivity() != null) {
                                objCommon.objSharedPref.saveAStringToSharedPrefernce(selected_cat + "LAST", new Gson().toJson(getLastSync));
                            }
                        }
                    }
                }
                dismisdialog();
                // Load-more replies skip this check. A list holding only the placeholder still
                // counts as non-empty.
                if (!isFromListener) {
                    if (listCourseList != null) {
                        if (listCourseList.size() == 0) {
                            if (no_loc_lyt.getVisibility() != View.VISIBLE && lyt_map_View.getVisibility() != View.VISIBLE) {
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
            if(emptyLayout.getVisibility() != View.VISIBLE && no_loc_lyt.getVisibility() != View.VISIBLE){
                pullToRefreshLayout.setVisibility(View.VISIBLE);
            }else{
                pullToRefreshLayout.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void interfaceToPassError(String error, String methodName) {
        // On error, the layouts change only when the list is already hidden. The empty layout is
        // chosen when coordinates are saved and the map is hidden, and the no-location layout when
        // coordinates are missing.
        pullToRefreshLayout.setRefreshing(false);
        if(objCommon != null){
            dismisdialog();
            if(pullToRefreshLayout.getVisibility() != View.VISIBLE){
                if (objSharedPref.getSavedSharedPrefenceString("Lattitude") != null && objSharedPref.getSavedSharedPrefenceString("longitude") != null) {
                    no_loc_lyt.setVisibility(View.GONE);
                    if(lyt_map_View.getVisibility() != View.VISIBLE){
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    no_loc_lyt.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Runs inside the asynchronous map callback. Markers and markerList are rebuilt from
     * coursemarkerList, the redo button is hidden until the camera moves, and the camera fits all
     * markers or, with none, centres on the saved coordinates at zoom 12.
     */
    public void maps(){
        if (mapFragment != null) {
            mapFragment.getMapAsync(googleMap -> {
                this.googleMap = googleMap;
                this.googleMap.clear();
                markerList.clear();
                btn_redo_location.setVisibility(View.GONE);
                if(coursemarkerList != null){
                    if(coursemarkerList.size() > 0){
                        LatLngBounds.Builder latBuild = new LatLngBounds.Builder();
                        for(int p = 0; p < coursemarkerList.size(); p++){
                            if(coursemarkerList.get(p) != null){
                                latBuild.include(new LatLng(coursemarkerList.get(p).getLatitude(), coursemarkerList.get(p).getLongitude()));
                                createMarker(coursemarkerList.get(p).getLatitude(),coursemarkerList.get(p).getLongitude(),
                                        coursemarkerList.get(p).getCourseName(), coursemarkerList.get(p).getCourseName(),p);
                            }
                        }
                        this.googleMap.setInfoWindowAdapter(new MyInfoWindowAdapter());
                        this.googleMap.setOnInfoWindowClickListener(marker -> {
                            if(getActivity() != null){
                                // The tag is the index set in createMarker, so it selects the same
                                // course from coursemarkerList.
                                int pos1 = (int) marker.getTag();
                                Intent intent = new Intent(getActivity(), CourseDetails.class);
                                intent.putExtra("courseList", new Gson().toJson(coursemarkerList.get(pos1)));
                                intent.putExtra("position", position);
                                intent.putExtra("from_tag", "fav_course");
                                intent.putExtra("isFrom", "course");
                                getActivity().startActivityForResult(intent,11);
                            }

                        });

                        // The listener ignores the move reason, so any camera move that starts
                        // shows the redo button.
                        this.googleMap.setOnCameraMoveStartedListener(reason -> btn_redo_location.setVisibility(View.VISIBLE));
                        // The padding is a fraction of screen width. For example, a width of 1080
                        // gives 378 px, and with more than 50 markers it gives 162 px.
                        double mapPadding = 0.35;
                        if(coursemarkerList.size() > 50){
                            mapPadding = 0.15;
                        }
                        LatLngBounds latLngBounds = latBuild.build();
                        // Uses the full display size for the bounds view rather than the map
                        // view's own size.
                        int width = getResources().getDisplayMetrics().widthPixels;
                        int height = getResources().getDisplayMetrics().heightPixels;
                        int padding = (int) (width * mapPadding);
                        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(latLngBounds, width, height, padding);
                        this.googleMap.animateCamera(cu);
                    }else{
                        if (objSharedPref.getSavedSharedPrefenceString("Lattitude") != null) {
                            double lat = Double.parseDouble(objSharedPref.getSavedSharedPrefenceString("Lattitude"));
                            if (objSharedPref.getSavedSharedPrefenceString("longitude") != null) {
                                double lng = Double.valueOf(objSharedPref.getSavedSharedPrefenceString("longitude"));
                                this.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), (float) 12));
                            }
                            this.googleMap.setOnCameraMoveStartedListener(reason -> btn_redo_location.setVisibility(View.VISIBLE));
                        }
                    }
                }
            });
        }

    }

    /**
     * Each call animates the camera to its marker. maps() issues the fitting animation after the
     * loop. The index p becomes the marker tag for info-window lookups.
     */
    private void createMarker(final Double latitude, final Double longitude, final String title, final String snippet, int p) {
        Marker marker;
        // In maps() the snippet is the course name, so a course with a null name takes the second
        // branch: zoom 14, and not added to markerList.
        if(snippet != null){
            if(objCommon != null) {
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), (float) 12));
                marker = googleMap.addMarker(new MarkerOptions()
                        .position(new LatLng(latitude, longitude))
                        .anchor(0.5f, 0.5f)
                        .title(title)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.blue_flag)));
                marker.setTag(p);
                markerList.add(marker);
            }
        }else{
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), (float) 14));
            marker = googleMap.addMarker(new MarkerOptions()
                    .position(new LatLng(latitude, longitude))
                    .anchor(0.5f, 0.5f)
                    .title(title)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.blue_flag)));
            marker.setTag(p);
        }
    }

    /**
     * One view is inflated once and reused for every marker. Because getInfoWindow returns a full
     * window, getInfoContents is not used for these markers.
     */
    class MyInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

        private final View myContentsView;

        MyInfoWindowAdapter(){
            myContentsView = getLayoutInflater().inflate(R.layout.custom_info_contents, null);
        }

        @Override
        public View getInfoWindow(Marker marker) {
            int pos1 = (int) marker.getTag();
            if(coursemarkerList.get(pos1) != null){
                if (marker.isInfoWindowShown()) {
                    marker.hideInfoWindow();
                }
                myContentsView.setVisibility(View.VISIBLE);
                AppCompatTextView listTxt = (myContentsView.findViewById(R.id.Id_info_marker_name));
                RatingBar ratingBarMap = (myContentsView.findViewById(R.id.Id_reviews_map));
                listTxt.setText(marker.getTitle());
                // The rank is truncated to a whole number of stars, so 3.7 shows as 3.
                ratingBarMap.setRating(coursemarkerList.get(pos1).getRank().intValue());
            }
            return myContentsView;
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }


    }

    @Override
    public void onLocationChanged(Location location) {
        // Stops further updates first, and the flag lets only the first fix after LocationGet
        // through. Unlike the fused path, this one also sets "Loc_allowed", which makes onResume
        // refetch the list.
        manager.removeUpdates(this);
        if (!gotLatitudeAndLongitude) {
            gotLatitudeAndLongitude = true;
            gpslatitude = String.valueOf(location.getLatitude());
            gpslongitude = String.valueOf(location.getLongitude());
            if (gpslatitude != null) {
                if(objCommon != null && objCommon.objSharedPref != null){
                    objCommon.objSharedPref.saveAStringToSharedPrefernce("Loc_Permission", "true");
                }
                objSharedPref.saveAStringToSharedPrefernce("Lattitude", gpslatitude);
                objSharedPref.saveAStringToSharedPrefernce("longitude", gpslongitude);
                objSharedPref.saveAStringToSharedPrefernce("Location", "Current Location");
                objSharedPref.saveAStringToSharedPrefernce("Loc_allowed", "true");
                String full_address = objCommon.getCompleteAddressString(location.getLatitude(), location.getLongitude());
                haveLocation(full_address);
                if(getActivity() != null) {
                    Intent intent = new Intent("NEW_LOCATION_SELECT_COURSE");
                    intent.putExtra("STATUS", "SELECT_LOCATION");
                    intent.putExtra("full_address", full_address);
                    intent.putExtra("Lattitude", gpslatitude);
                    intent.putExtra("longitude", gpslongitude);
                    intent.putExtra("position", String.valueOf(0));
                    intent.putExtra("isFrom", "course");
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                }
                callAllCourseApi(false);
                callmaplistapi();
            }
        }
    }

    /**
     * A pull refresh syncs with isFromSchedule true, so the saved paging state is kept and the
     * list is rebuilt from the table.
     */
    @Override
    public void onRefresh() {
        refreshCourseList();
    }

    private void refreshCourseList() {
        callAllCourseApi(true);
    }

    /**
     * Needs a network connection and shows a toast otherwise. With both coordinates saved, a
     * non-refresh call removes the paging state so the sync starts from the beginning. With no
     * coordinates, the map toggle is hidden and the no-location layout appears if permission is
     * missing, or the empty layout if it is granted, unless the map is open.
     */
    private void callAllCourseApi(Boolean isFromSchedule) {
        if(objCommon.checkNetworkConnection()) {
            if (objSharedPref.getSavedSharedPrefenceString("Lattitude") != null && objSharedPref.getSavedSharedPrefenceString("longitude") != null) {
                no_loc_lyt.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                mapImageClick.setVisibility(View.VISIBLE);
                if (!isFromSchedule) {
                    if (objSharedPref.getSavedSharedPrefenceString(selected_cat + "LAST") != null) {
                        objSharedPref.removeSharedPrefernceValue(selected_cat + "LAST");
                    }
                }
                // The false argument marks a first-page sync. onLoadMore passes true in the same
                // position.
                objCommon.syncPadAPIshops(selected_cat, false, isFromSchedule, countryCode, miles);
            } else {
                dismisdialog();
                if(objCommon != null && getActivity() != null && getActivity() != null) {
                    if(ActivityCompat.checkSelfPermission(getActivity(), mPermission[0]) != PackageManager.PERMISSION_GRANTED) {
                        if (objSharedPref.getSavedSharedPrefenceString("Lattitude") != null && objSharedPref.getSavedSharedPrefenceString("longitude") != null) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            no_loc_lyt.setVisibility(View.GONE);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                            if (lyt_map_View.getVisibility() != View.VISIBLE) {
                                no_loc_lyt.setVisibility(View.VISIBLE);
                            }
                        }
                        mapImageClick.setVisibility(View.GONE);
                    }else{
                        mapImageClick.setVisibility(View.GONE);
                        if (lyt_map_View.getVisibility() != View.VISIBLE) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                    }

                }

            }
        } else {
            Toast.makeText(getActivity(), "There is no internet conncetion, Please try again", Toast.LENGTH_SHORT).show();
        }
    }

    private void getDataFromDatabase() { // Only local DB
        dismisdialog();
        listCourseList.clear();
        // The ids saved in last_sync_id become the query arguments. With no saved state the
        // argument list is empty.
        GetLastSyncDetailsForPad getLastSync = new Gson().fromJson(objCommon.objSharedPref.getSavedSharedPrefenceString(selected_cat + "LAST"), GetLastSyncDetailsForPad.class);
        List<String> args = new ArrayList<>();
        if (getLastSync != null) {
            args.addAll(getLastSync.last_sync_id);
        }
        listCourseList = objDbHelper.getCourseListCourse("SELECT DISTINCT FLD_ID,OBJECT FROM TBL_ALLCOURSES WHERE FLD_ID=?", args);
        // Adds the null placeholder when the table holds fewer rows than the saved server count,
        // just as interfaceAPIPassResponse does.
        if (getLastSync != null && getLastSync.count != null) {
            if (listCourseList.size() < getLastSync.count) {
                if (listCourseList.size() > 0) {
                    listCourseList.add(null);
                }
            }
        }
        if (listCourseList.size() > 0) {
            for (int i = 0; i < listCourseList.size(); i++) {
                if(listCourseList.get(i) != null){
                    if(listCourseList.get(i).getCalculated() != null){
                        System.out.println("CHECK_CALCULATED 8: " + listCourseList.get(i).getCalculated());
                    }
                    if (objDbHelper.checkIfTableValueExist(favouriteQuery(listCourseList.get(i).getId()))) {
                        listCourseList.get(i).setFavourite(1);
                    } else {
                        listCourseList.get(i).setFavourite(0);
                    }
                    listCourseList.get(i).setStoreType(selected_cat);
                }
            }

            // The same rule as the network reply: more than 6 entries make the toolbar scrollable,
            // and 6 or fewer pin it and show the bottom bar.
            if(listCourseList.size() > 6){
                boolean isAppbarExpanded = appBarLayout_course.getHeight() - appBarLayout_course.getBottom() == 0;
                if (isAppbarExpanded) {
                    appBarLayout_course.setExpanded(true, true);
                    if(getActivity() != null) {
                        final Handler handler = new Handler();
                        handler.postDelayed(() -> {
                            Intent intent = new Intent("SCROLLED_COURSE");
                            intent.putExtra("SCROLL_COURSE", "DOWN");
                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                        }, 100);
                    }
                }else{
                    appBarLayout_course.setExpanded(false, true);
                }
                paramsCourse.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
            }else{
                paramsCourse.setScrollFlags(0);
                if(getActivity() != null) {
                    final Handler handler = new Handler();
                    handler.postDelayed(() -> {
                        Intent intent = new Intent("SCROLLED_COURSE");
                        intent.putExtra("SCROLL_COURSE", "DOWN");
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                    }, 100);
                }
            }

            courseListAdapter.setCourseList(listCourseList);
            pullToRefreshLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            dismisdialog();
        } else {
            courseListAdapter.setCourseList(listCourseList);
            if (lyt_map_View.getVisibility() != View.VISIBLE) {
                emptyLayout.setVisibility(View.VISIBLE);
            }
            dismisdialog();
            pullToRefreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMore() {
        // Runs only with a network connection and both coordinates saved. Otherwise the
        // placeholder stays in place and nothing is requested.
        if(objCommon.checkNetworkConnection() && objSharedPref.getSavedSharedPrefenceString("Lattitude") != null && objSharedPref.getSavedSharedPrefenceString("longitude") != null) {
            objCommon.syncPadAPIshops(selected_cat, true, false, countryCode, miles);
        }
    }

    /**
     * Records the tapped index for onActivityResult and opens the course as JSON with request code
     * 11. Because the fragment's startActivityForResult is used, the result comes back to this
     * fragment.
     */
    @Override
    public void getSelectedItem(int position, List<CourseDetail> courseLists) {
        if (!islistclicked) {
            islistclicked = true;
            if (courseLists != null) {
                selected_position = position;
                if (courseLists.size() > 0 && getActivity() != null) {
                    Intent intent = new Intent(getActivity(), CourseDetails.class);
                    intent.putExtra("courseList", new Gson().toJson(courseLists.get(position)));
                    intent.putExtra("position", position);
                    intent.putExtra("from_tag", "fav_course");
                    intent.putExtra("isFrom", "course");
                    startActivityForResult(intent, 11);
                }
            }
        }

    }

    @Override
    public void getSelectedItemfav(String fav_count) {

    }

    @Override
    public void onResume() {
        super.onResume();
        islistclicked = false;
        isStoreSearchClicked = false;
        isfavclicked = false;
        isLocationSearchClicked = false;
        // Added on every resume and removed in onStop, so the offset listener is active only while
        // the screen is visible.
        appBarLayout_course.addOnOffsetChangedListener(this);
        if (objSharedPref != null) {
            // "Loc_allowed" set by a fix or the redo button makes the screen reverse-geocode the
            // saved coordinates and refetch the first page.
            if (objSharedPref.getSavedSharedPrefenceString("Loc_allowed") != null && objSharedPref.getSavedSharedPrefenceString("Loc_allowed").equals("true")) {
                if (objCommon != null) {
                    if (objSharedPref.getSavedSharedPrefenceString("Lattitude") != null) {
                        double lat = Double.parseDouble(objSharedPref.getSavedSharedPrefenceString("Lattitude"));
                        double lng = Double.parseDouble(objSharedPref.getSavedSharedPrefenceString("longitude"));
                        String full_address = objCommon.getCompleteAddressString(lat, lng);
                        SearchLocation.setText(full_address);
                        haveLocation(full_address);
                    }
                }
                callAllCourseApi(false);
                // locationAllowedResumeCount is static and never reset in this class. The first such resume
                // leaves Loc_allowed set (count 1). The second, and every later one, removes it
                // after fetching (count 2 and up).
                locationAllowedResumeCount++;
                if (locationAllowedResumeCount >= 2) {
                    objSharedPref.removeSharedPrefernceValue("Loc_allowed");
                }
            }
            if(objSharedPref.getSavedSharedPrefenceString("perm_denied") != null && objSharedPref.getSavedSharedPrefenceString("perm_denied").equals("true")){ //Permission was denied before but may have been granted from the settings since
                if(getActivity() != null) {
                    // Permission granted from the settings page clears "perm_denied" and runs the
                    // same GPS and accuracy checks as marshmelowPermission.
                    if(ActivityCompat.checkSelfPermission(getActivity(), mPermission[0]) == PackageManager.PERMISSION_GRANTED) {
                        objSharedPref.saveAStringToSharedPrefernce("perm_denied", "false");
                        if(objCommon.checkifGPSOn()){
                            if(objCommon.checkIfHighAccuracy()){
                                LocationGet();

                            }else{
                                Toast.makeText(getActivity(), "This app needs High Accuracy Location method", Toast.LENGTH_LONG).show();
                                startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_CODE_ASK_LOCATION_RESULT);
                            }
                        }else{
                            startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_CODE_ASK_LOCATION_RESULT);
                        }

                    }
                }
            }
        }



        // Re-reads each row's favourite flag from TBL_FAVOURITES and sends the list to the adapter
        // again. A list holding only the null placeholder also passes the size check.
        if (listCourseList != null) {
            if (listCourseList.size() > 0) {
                for (int i = 0; i < listCourseList.size(); i++) {
                    if(listCourseList.get(i) != null){
                        if (objDbHelper.checkIfTableValueExist(favouriteQuery(listCourseList.get(i).getId()))) {
                            listCourseList.get(i).setFavourite(1);
                        } else {
                            listCourseList.get(i).setFavourite(0);
                        }
                    }
                }
                courseListAdapter.setCourseList(listCourseList);
                emptyLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Looks up the app bar field again from the view inflated in onCreateView.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(rootView != null){
            appBarLayout_course = rootView.findViewById(R.id.appbarLay);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        appBarLayout_course.removeOnOffsetChangedListener(this);
    }

    /**
     * The offset is 0 when the app bar is fully expanded and grows negative as it collapses. For
     * example, -40 sends "DOWN" and shows the bottom bar, and -180 sends "UP" and hides it.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if(i > -100){
            if(getActivity() != null) {
                Intent intent = new Intent("SCROLLED_COURSE");
                intent.putExtra("SCROLL_COURSE", "DOWN");
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
            }
        }else{
            if(getActivity() != null) {
                Intent intent = new Intent("SCROLLED_COURSE");
                intent.putExtra("SCROLL_COURSE", "UP");
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
            }
        }
    }

    /**
     * LocationListener requires these provider and status callbacks. Only onLocationChanged reacts
     * to location events.
     */
    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onBackStackChanged() {

    }


}
