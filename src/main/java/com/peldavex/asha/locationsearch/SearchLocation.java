/*
 * A location picker screen collects a place, a search radius and optional saved places, then sends
 * the choice to the rest of the app as a local broadcast and closes. A place is set in one of
 * three ways: from the address-suggestion activity's result, by tapping a recent search, or by
 * tapping one of the user's saved locations. Each way fills the same address and coordinate fields
 * and then runs callapiforlocation. Recent searches are stored as a JSON list in shared
 * preferences under "last_search_location". Saved locations are cached as the raw server response
 * under "my_location_list", and that cache is shown first and then refreshed from a POST request.
 */
package com.peldavex.asha.locationsearch;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.GpsLocation.locationserialize.Prediction;
import com.peldavex.asha.R;
import com.peldavex.asha.SearchNameInterface;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.locationsearch.adapters.MyLocationsAdapter;
import com.peldavex.asha.locationsearch.adapters.RecLocationAdapter;
import com.peldavex.asha.locationsearch.adapters.SearchCityAdapter;
import com.peldavex.asha.locationsearch.pojo.AddressParcel;
import com.peldavex.asha.locationsearch.pojo.LocationList;
import com.peldavex.asha.locationsearch.pojo.Pad;
import com.peldavex.asha.locationsearch.pojo.RecomandPojo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the click, API-callback, list-item-click and text-watcher target all at once, so the
 * fields below are shared state written by several callbacks and read by callapiforlocation.
 */
public class SearchLocation extends AppCompatActivity implements View.OnClickListener, getAPIResponseFromCommonClass, SearchNameInterface, TextWatcher {
    /**
     * Request code passed to startActivityForResult; onActivityResult acts on a result only when
     * both this code and RESULT_OK match.
     */
    public static final int REQ_ADDRESS_CODE = 1;
    ConstraintLayout lyt_search_loc, lyt_search_miles;
    AppCompatTextView txt_miles_name, txt_reset, txt_rec_loc_title, txt_manage_loc_title, txt_manage_locs, txt_empty_my_locs;
    AppCompatTextView edt_search_state;
    String searchText = "";
    AppCompatButton btn_search_locs;
    AppCompatImageButton imgbackbtn;
    RecyclerView recyclerView_search, recyclerView_rec_locs, recyclerView_my_locs;
    SearchCityAdapter searchNameAdapter;
    RecLocationAdapter locationAdapter;
    MyLocationsAdapter myLocationsAdapter;
    RecomandPojo recomandPojo;
    Commonclass commonclass;
    /**
     * miles holds a radius label such as "30 km"; callapiforlocation drops its last three
     * characters to send only the number.
     */
    String fullAddress = "", countryCode = "", postalcode = "", miles = "30 mi";
    String addOne = "", addTwo = "", city = "", state = "", country = "United States";
    String str_placeId = "";
    double lattitude, longitude;
    /**
     * Gates autocomplete in beforeTextChanged: while false, non-empty text opens the suggestion
     * list and queries places; while true, the list is hidden instead. onResume and reset set it
     * back to false.
     */
    Boolean istouch = false;
    String[] listitemiles;
    /**
     * Index into listitemiles that the radius dialog preselects; 2 is the third entry, "30 km".
     */
    int selectedMiles = 2;
    View view_shadow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_location);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Must run before the login check below, because declare is what creates commonclass.
        declare();
        // The saved-locations section is shown only to logged-in users, since its data comes from
        // the authenticated location list request.
        if (commonclass.isLogin()) {
            txt_manage_loc_title.setVisibility(View.VISIBLE);
            txt_manage_locs.setVisibility(View.VISIBLE);
            txt_empty_my_locs.setVisibility(View.VISIBLE);
            recyclerView_my_locs.setVisibility(View.VISIBLE);
        } else {
            txt_manage_loc_title.setVisibility(View.GONE);
            txt_manage_locs.setVisibility(View.GONE);
            txt_empty_my_locs.setVisibility(View.GONE);
            recyclerView_my_locs.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the shared Commonclass helper with this activity as its API-response target, binds
     * every view, gives each list a layout manager and routes all clicks to onClick.
     */
    private void declare() {
        commonclass = new Commonclass(this, this);
        commonclass.statusbarTransparent();
        lyt_search_loc = findViewById(R.id.searchByLocationLayout);
        lyt_search_miles = findViewById(R.id.searchmiles);
        edt_search_state = findViewById(R.id.searchfilter);
        txt_miles_name = findViewById(R.id.Id_txt_miles);
        txt_manage_locs = findViewById(R.id.Id_manage_locs);
        recyclerView_my_locs = findViewById(R.id.Id_my_loc_recycler);
        recyclerView_rec_locs = findViewById(R.id.Id_rec_loc_recycler);
        btn_search_locs = findViewById(R.id.Id_btn_loc_search);
        imgbackbtn = findViewById(R.id.Id_img_back);
        txt_reset = findViewById(R.id.Id_reset_btn);
        txt_rec_loc_title = findViewById(R.id.Id_rec_loc_title);
        txt_empty_my_locs = findViewById(R.id.Id_my_loc_empty);
        recyclerView_search = findViewById(R.id.Id_search_recycler);
        txt_manage_loc_title = findViewById(R.id.Id_my_loc_title);
        view_shadow = findViewById(R.id.Id_shadow_view);

        recyclerView_search.setLayoutManager(new LinearLayoutManager(this));
        // Recent and saved locations are shown as two-column grids; the suggestion list is a
        // single column.
        recyclerView_rec_locs.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView_my_locs.setLayoutManager(new GridLayoutManager(this, 2));
        searchNameAdapter = new SearchCityAdapter(this, "");
        edt_search_state.setOnClickListener(this);
        imgbackbtn.setOnClickListener(this);
        btn_search_locs.setOnClickListener(this);
        txt_reset.setOnClickListener(this);
        lyt_search_miles.setOnClickListener(this);
        txt_manage_locs.setOnClickListener(this);
        lyt_search_loc.setOnClickListener(this);

    }

    /**
     * Walks the view tree depth-first and gives every view that is not an AppCompatEditText a
     * touch listener that hides the suggestion overlay and the keyboard. A ViewGroup gets the
     * listener itself and then passes each child through the same call.
     */
    public void setupUI(View view) {
        //Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof AppCompatEditText)) {
            // Returning false leaves the touch unconsumed, so the view's own click handling still
            // runs after the overlay is hidden.
            view.setOnTouchListener((v, event) -> {
                view_shadow.setVisibility(View.GONE);
                recyclerView_search.setVisibility(View.GONE);
                hideSoftKeyboard(SearchLocation.this);
                return false;
            });
        }

        //If a layout container, iterate over children
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }

    /**
     * The keyboard can only be dismissed through the window token of the focused view, so nothing
     * happens when no view has focus.
     */
    public static void hideSoftKeyboard(SearchLocation activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            if (activity.getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    /**
     * Both lists are rebuilt on every resume, so changes made on another screen, such as
     * ManageLocations, show up when the user returns here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        istouch = false;
        callLocationList();
        setRecomadAdapter();
    }

    /**
     * Reads the recent-search JSON and shows the titled grid only when it has at least one entry.
     * A missing key hides the section; an empty list such as "[]" also hides it.
     */
    private void setRecomadAdapter() {
        if (commonclass != null) {
            if (commonclass.objSharedPref != null) {
                if (commonclass.objSharedPref.getSavedSharedPrefenceString("last_search_location") != null) {
                    String str_visited_locs = commonclass.objSharedPref.getSavedSharedPrefenceString("last_search_location");
                    // The anonymous TypeToken subclass keeps the generic type List<RecomandPojo>,
                    // so Gson builds RecomandPojo objects and not plain maps.
                    List<RecomandPojo> listsearched = new Gson().fromJson(str_visited_locs, new TypeToken<List<RecomandPojo>>() {
                    }.getType());
                    if (listsearched != null) {

                        if (listsearched.size() > 0) {
                            txt_rec_loc_title.setVisibility(View.VISIBLE);
                            recyclerView_rec_locs.setVisibility(View.VISIBLE);
                            locationAdapter = new RecLocationAdapter(SearchLocation.this, listsearched, this);
                            recyclerView_rec_locs.setAdapter(locationAdapter);
                        } else {
                            txt_rec_loc_title.setVisibility(View.GONE);
                            recyclerView_rec_locs.setVisibility(View.GONE);
                        }
                    }
                } else {
                    txt_rec_loc_title.setVisibility(View.GONE);
                    recyclerView_rec_locs.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Runs only for a logged-in user. It first draws whatever list is cached, then asks the server
     * for a fresh one; interfaceAPIPassResponse stores that reply and draws again.
     */
    private void callLocationList() {

        if (commonclass != null) {
            if (commonclass.isLogin()) {
                setMyLocationAdapter();
                HashMap<String, Object> hashMapLocationList = new HashMap<>();

                // The reply arrives in interfaceAPIPassResponse under the same api name
                // "app/location/list", and that name is what the switch there matches on.
                commonclass.connectAPI("app/location/list", hashMapLocationList, "POST", "normal", false, false, "");
            }
        }

    }

    /**
     * Dispatches by view id. The search text view and its surrounding layout share one branch, so
     * a tap on either opens the address picker.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Id_manage_locs:
                if (commonclass.isLogin()) {
                    startActivity(new Intent(SearchLocation.this, ManageLocations.class));
                } else {
                    commonclass.alertBuilderdialog(getResources().getString(R.string.str_login_manage), "", "");
                }
                break;
            case R.id.searchfilter:
            case R.id.searchByLocationLayout:
                Intent intent = new Intent(this, AddressSuggestionActivity.class);
                intent.putExtra("isFrom", "SearchLocation");
                // The chosen address comes back through onActivityResult, which fills the address
                // fields and shows fullAddress in the search box.
                startActivityForResult(intent, REQ_ADDRESS_CODE);
                break;
            case R.id.Id_btn_loc_search:

                callapiforlocation();
                break;
            case R.id.Id_img_back:
                finish();
                break;
            // Puts the screen back to its start state: the address and coordinates are cleared,
            // the country returns to "United States" and the radius returns to index 2, which is
            // "30 km" in the dialog list.
            case R.id.Id_reset_btn:
                istouch = false;
                edt_search_state.setFocusable(true);
                edt_search_state.setFocusableInTouchMode(true);
                edt_search_state.setClickable(true);
                edt_search_state.setText("");
                edt_search_state.setHint(getResources().getString(R.string.city_zip_code));
                edt_search_state.setHintTextColor(getResources().getColor(R.color.unselectsearch_type));
                fullAddress = "";
                state = "";
                city = "";
                postalcode = "";
                country = "United States";
                view_shadow.setVisibility(View.GONE);
                recyclerView_search.setVisibility(View.GONE);
                lattitude = 0.0;
                longitude = 0.0;
                countryCode = "";
                miles = "30 km";
                selectedMiles = 2;
                txt_miles_name.setHint("Within " + miles);

                break;
            case R.id.searchmiles:

                if (listitemiles != null) {
                    listitemiles = new String[0];
                }
                // The six labels are rebuilt on each tap; each must keep a three-character suffix
                // such as " km", because callapiforlocation removes exactly three characters.
                listitemiles = new String[]{"10 km", "20 km", "30 km", "40 km", "50 km", "100 km",};
                createalertdialogmiles();
                break;
        }
    }


    /**
     * Acts only when an address has been chosen. It records the place in recent searches,
     * broadcasts it in-process with coordinates as strings, and closes the screen. With an empty
     * fullAddress it shows a toast and stays open. Either way it hides any loader that the recent
     * or saved tap handlers showed.
     */
    private void callapiforlocation() {
        if (fullAddress.length() > 0) {
            // Runs before the broadcast, so the place is already at the front of the recent list
            // when this screen is opened again.
            saveReclocations();
            Intent intent = new Intent("NEW_LOCATION_SELECT_COURSE");
            intent.putExtra("STATUS", "SELECT_LOCATION");
            intent.putExtra("full_address", fullAddress);
            intent.putExtra("Lattitude", String.valueOf(lattitude));
            intent.putExtra("longitude", String.valueOf(longitude));
            intent.putExtra("countryCode", countryCode);
            if (miles.length() > 0) {
                // Sends the number only: "30 km" has length 5, and substring(0, 2) gives "30".
                intent.putExtra("miles", miles.substring(0, miles.length() - 3));
            }
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            if (commonclass.isLoading()) {
                commonclass.hideLoading();
            }
            finish();
        } else {
            if (commonclass.isLoading()) {
                commonclass.hideLoading();
            }
            Toast.makeText(SearchLocation.this, "Please select the location.", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Copies every field from the returned AddressParcel. Unlike the recent and saved tap
     * handlers, it keeps the picker's own fullAddress and does not rebuild it from city and state.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == REQ_ADDRESS_CODE) {
            if (data != null) {
                AddressParcel addressParcel = (AddressParcel) data.getParcelableExtra("objAddressParcel");
                if (addressParcel != null) {
                    lattitude = addressParcel.getLatitude();
                    longitude = addressParcel.getLongtitude();
                    city = addressParcel.getCity();
                    state = addressParcel.getState();
                    country = addressParcel.getCountry();
                    countryCode = addressParcel.getCountryCode();
                    addOne = addressParcel.getAddOne();
                    addTwo = addressParcel.getAddTwo();
                    fullAddress = addressParcel.getFullAddress();
                    postalcode = addressParcel.getPostalcode();
                    edt_search_state.setText(fullAddress);
                }
            }
        }
    }

    /**
     * Shows a single-choice list with selectedMiles preselected. A tap stores both the index, so
     * the dialog reopens on the same entry, and the label, which callapiforlocation sends. The
     * dialog then closes at once.
     */
    private void createalertdialogmiles() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SearchLocation.this);
        builder.setTitle("Select miles");
        builder.setSingleChoiceItems(listitemiles, selectedMiles,
                (dialog, which) -> {
                    // For example, tapping "50 km" stores index 4 here and the label "50 km" in
                    // miles, and the hint becomes "Within 50 km".
                    selectedMiles = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                    miles = listitemiles[which];
                    txt_miles_name.setHint("Within " + listitemiles[which]);
                    dialog.dismiss();
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Only the location-list reply is handled. A successful reply is cached as its full JSON text
     * and redrawn, and the loader is hidden whatever the status.
     */
    @Override
    public void interfaceAPIPassResponse(JSONObject responseObject, Boolean status, String apiname, Boolean otherStringsTaskListArrayList, Boolean hasFavoriteList, String Message) {
        switch (apiname) {
            case "app/location/list":
                if (responseObject != null) {
                    if (status == true) {
                        Log.d("*LocationManageTest*", "interfaceAPIPassResponse: " + responseObject.toString());
                        // Stores the whole response so setMyLocationAdapter can parse it as
                        // LocationList, both now and on the next resume before the network
                        // answers.
                        commonclass.objSharedPref.saveAStringToSharedPrefernce("my_location_list", responseObject.toString());
                        setMyLocationAdapter();
                    }

                }
                if (commonclass.isLoading()) {
                    commonclass.hideLoading();
                }
                break;
        }
    }

    /**
     * Parses the cached response and shows its favorites. When the key is missing, Gson returns
     * null for a null string and nothing changes. An empty favorites list swaps the grid for the
     * empty-state text.
     */
    private void setMyLocationAdapter() {
        String str_myloc = commonclass.objSharedPref.getSavedSharedPrefenceString("my_location_list");
        LocationList locList = new Gson().fromJson(str_myloc, new TypeToken<LocationList>() {
        }.getType());
        if (locList != null) {
            if (locList.getData() != null) {
                if (locList.getData().getFavorites() != null) {
                    if (locList.getData().getFavorites().size() > 0) {
                        recyclerView_my_locs.setVisibility(View.VISIBLE);
                        txt_empty_my_locs.setVisibility(View.GONE);
                        // At most six favorites are shown: with eight, subList(0, 6) gives items 0
                        // through 5. The sublist is a view backed by the parsed list.
                        if (locList.getData().getFavorites().size() > 6) {

                            myLocationsAdapter = new MyLocationsAdapter(SearchLocation.this, locList.getData().getFavorites().subList(0, 6), SearchLocation.this);
                        } else {
                            myLocationsAdapter = new MyLocationsAdapter(SearchLocation.this, locList.getData().getFavorites(), SearchLocation.this);
                        }
                        recyclerView_my_locs.setAdapter(myLocationsAdapter);
                    } else {
                        recyclerView_my_locs.setVisibility(View.GONE);
                        txt_empty_my_locs.setVisibility(View.VISIBLE);
                    }
                }
            }
        }


    }




    /**
     * Any failed request only hides the loader; the cached lists already on screen stay as they
     * are.
     */
    @Override
    public void interfaceToPassError(String error, String apiname) {
        if (commonclass.isLoading()) {
            commonclass.hideLoading();
        }
    }

    /**
     * p must be a valid index into predictionList. The tapped suggestion's place id goes to
     * commonclass.getPlaceId, and the rest of the lookup happens there.
     */
    @Override
    public void searchNameListClick(int p, List<Prediction> predictionList) {
        if (predictionList != null) {
            if (predictionList.size() > 0) {
                if (predictionList.get(p) != null) {
                    if (predictionList.get(p).getPlaceId() != null) {
                        commonclass.getPlaceId(predictionList.get(p).getPlaceId());

                    }
                }
            }
        }
    }


    /**
     * Puts the current place first, then copies each stored entry whose coordinates differ from
     * it, so a place is kept only once and the newest search comes first. For example, stored
     * [A(1,2), B(3,4)] plus a new place at (3,4) becomes [new, A]. Entries with no coordinates are
     * dropped.
     */
    private void saveReclocations() {

        recomandPojo = new RecomandPojo("", fullAddress, city, state, country, countryCode, postalcode, lattitude, longitude);
        String str_visited_locs = commonclass.objSharedPref.getSavedSharedPrefenceString("last_search_location");
        List<RecomandPojo> recomandPojoList = new ArrayList<>();
        recomandPojoList.add(recomandPojo);
        if (str_visited_locs != null) {
            List<RecomandPojo> listsearched1 = new Gson().fromJson(str_visited_locs, new TypeToken<List<RecomandPojo>>() {
            }.getType());
            if (listsearched1 != null) {
                if (listsearched1.size() > 0) {
                    // keep earlier entries whose latitude or longitude differs from the new one
                    for (int i = 0; i < listsearched1.size(); i++) {
                        // The comparison boxes the primitive fields and uses Double.equals, so
                        // only exact coordinate values count as the same place.
                        if (listsearched1.get(i) != null
                                && listsearched1.get(i).getLattitude() != null
                                && listsearched1.get(i).getLongitude() != null
                                && !(listsearched1.get(i).getLattitude().equals(lattitude)
                                && listsearched1.get(i).getLongitude().equals(longitude))) {
                            recomandPojoList.add(listsearched1.get(i));
                        }
                    }
                }
            }
        }
        commonclass.objSharedPref.saveAStringToSharedPrefernce("last_search_location", new Gson().toJson(recomandPojoList));

    }

    /**
     * Joins city and state with a comma, skipping a null part. For example, ("Austin", "Texas")
     * gives "Austin, Texas", (null, "Texas") gives "Texas", and (null, null) gives "".
     */
    private String cityStateText(String c, String s) {
        if (c == null) {
            return s == null ? "" : s;
        }
        return s == null ? c : c + ", " + s;
    }

    /**
     * Applies a tapped saved location. Each field is overwritten only when the item has a value,
     * so a null field keeps whatever the last selection left. It then submits at once through
     * callapiforlocation.
     */
    @Override
    public void searchNameMyLocation(int position, List<Pad> myLocationsList) {
        if (myLocationsList != null) {
            if (myLocationsList.size() > 0) {
                if (myLocationsList.get(position) != null) {
                    // The loader shown here is hidden again inside callapiforlocation on both of
                    // its branches.
                    if (!commonclass.isLoading()) {
                        commonclass.showLoading();
                    }
                    if (myLocationsList.get(position).getId() != null) {
                        str_placeId = myLocationsList.get(position).getId();
                    }
                    if (myLocationsList.get(position).getAddrOne() != null) {
                        addOne = myLocationsList.get(position).getAddrOne();
                    }
                    if (myLocationsList.get(position).getAddrTwo() != null) {
                        addTwo = myLocationsList.get(position).getAddrTwo();
                    }
                    if (myLocationsList.get(position).getState() != null) {
                        state = myLocationsList.get(position).getState();
                    }
                    if (myLocationsList.get(position).getCity() != null) {
                        city = myLocationsList.get(position).getCity();
                    }
                    if (myLocationsList.get(position).getCountry() != null) {
                        country = myLocationsList.get(position).getCountry();
                    }
                    if (myLocationsList.get(position).getCountryCode() != null) {
                        countryCode = myLocationsList.get(position).getCountryCode();
                    }
                    if (myLocationsList.get(position).getPostalCode() != null) {
                        postalcode = myLocationsList.get(position).getPostalCode();
                    }
                    if (myLocationsList.get(position).getLatitude() != null) {
                        lattitude = myLocationsList.get(position).getLatitude();
                    }
                    if (myLocationsList.get(position).getLongitude() != null) {
                        longitude = myLocationsList.get(position).getLongitude();
                    }
                    // As in searchRecClick, the address is built from whichever of city and state
                    // are present; with neither, callapiforlocation takes its toast branch.
                    fullAddress = cityStateText(myLocationsList.get(position).getCity(), myLocationsList.get(position).getState());
                    callapiforlocation();
                }

            }
        }
    }


    /**
     * The "delete" action removes every stored recent search with the same coordinates as the
     * tapped item, saves the list and redraws the grid. Any other action applies the tapped entry
     * the same way searchNameMyLocation applies a saved one.
     */
    @Override
    public void searchRecClick(int position, List<RecomandPojo> recomandPojoList, String action) {
        if (action.equals("delete")) {
            String lastsearchlocation = commonclass.objSharedPref.getSavedSharedPrefenceString("last_search_location");
            if (lastsearchlocation != null) {
                List<RecomandPojo> searchedloclist = new Gson().fromJson(lastsearchlocation, new TypeToken<List<RecomandPojo>>() {
                }.getType());
                if (searchedloclist != null) {
                    if (searchedloclist.size() > 0) {
                        for (int i = 0; i < searchedloclist.size(); i++) {
                            if (searchedloclist.get(i) == null) {

                            } else if (searchedloclist.get(i).getLattitude() == null || searchedloclist.get(i).getLongitude() == null) {

                            } else if (searchedloclist.get(i).getLattitude().equals(recomandPojoList.get(position).getLattitude()) && searchedloclist.get(i).getLongitude().equals(recomandPojoList.get(position).getLongitude())) {
                                searchedloclist.remove(searchedloclist.get(i));
                            }
                        }
                    }
                    // The filtered list is written back even when it ends up empty, and an empty
                    // list makes setRecomadAdapter hide the section.
                    commonclass.objSharedPref.saveAStringToSharedPrefernce("last_search_location", new Gson().toJson(searchedloclist));
                }
            }
            setRecomadAdapter();
        } else if (recomandPojoList != null) {
            if (recomandPojoList.size() > 0) {
                if (recomandPojoList.get(position) != null) {
                    // The loader shown here is hidden again inside callapiforlocation on both of
                    // its branches.
                    if (!commonclass.isLoading()) {
                        commonclass.showLoading();
                    }
                    if (recomandPojoList.get(position).getState() != null) {
                        state = recomandPojoList.get(position).getState();
                    }
                    if (recomandPojoList.get(position).getCity() != null) {
                        city = recomandPojoList.get(position).getCity();
                    }
                    if (recomandPojoList.get(position).getCountry() != null) {
                        country = recomandPojoList.get(position).getCountry();
                    }
                    if (recomandPojoList.get(position).getCountryCode() != null) {
                        countryCode = recomandPojoList.get(position).getCountryCode();
                    }
                    if (recomandPojoList.get(position).getPostalcode() != null) {
                        postalcode = recomandPojoList.get(position).getPostalcode();
                    }
                    if (recomandPojoList.get(position).getLattitude() != null) {
                        lattitude = recomandPojoList.get(position).getLattitude();
                    }
                    if (recomandPojoList.get(position).getLongitude() != null) {
                        longitude = recomandPojoList.get(position).getLongitude();
                    }
                    // Built from city and state only; it is empty only when both are missing,
                    // and then callapiforlocation takes its toast branch.
                    fullAddress = cityStateText(recomandPojoList.get(position).getCity(), recomandPojoList.get(position).getState());
                    callapiforlocation();
                }

            }
        }
    }


    /**
     * Acts on the text as it is before the edit. Empty text cancels any pending autocomplete
     * marked by "OLD_AUTOCOMPLTEE" and hides the overlay. Non-empty text queries places while
     * istouch is false, and cancels and hides while it is true.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        System.out.println("+_+_+ beforeTextChanged 2");
        searchText = s.toString();
        if (searchText.length() == 0) {
            if (commonclass.objSharedPref != null) {
                if (commonclass.objSharedPref.getSavedSharedPrefenceString("OLD_AUTOCOMPLTEE") != null) {
                    commonclass.cancelAutoComplete();
                    commonclass.objSharedPref.removeSharedPrefernceValue("OLD_AUTOCOMPLTEE");
                }
            }
            view_shadow.setVisibility(View.GONE);
            recyclerView_search.setVisibility(View.GONE);
        } else {
            if (!istouch) {
                view_shadow.setVisibility(View.VISIBLE);
                recyclerView_search.bringToFront();
                recyclerView_search.setVisibility(View.VISIBLE);
                // Raised to the front first so the suggestion list draws above the shadow view and
                // the grids it overlaps.
                commonclass.callplace_autocomplete(searchText, "all", "regions");
            } else {
                if (commonclass.objSharedPref != null) {
                    if (commonclass.objSharedPref.getSavedSharedPrefenceString("OLD_AUTOCOMPLTEE") != null) {
                        commonclass.cancelAutoComplete();
                        commonclass.objSharedPref.removeSharedPrefernceValue("OLD_AUTOCOMPLTEE");
                    }
                }
                view_shadow.setVisibility(View.GONE);
                recyclerView_search.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Clears searchText once the box is empty; non-empty text is captured in beforeTextChanged
     * instead.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().length() == 0) {
            searchText = "";
        }
    }

    /**
     * Repeats the empty check after the edit settles, so searchText ends as "" whenever the box is
     * cleared.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().length() == 0) {
            searchText = "";
        }
    }
}
