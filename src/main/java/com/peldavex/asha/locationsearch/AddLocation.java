/*
 * Runs a screen where the user picks a city or postal code and posts it as a new location. Typing
 * in the search field asks commonclass for place autocomplete, and the replies handled in the
 * PlacesApi case of interfaceAPIPassResponse fill a suggestion list. searchNameListClick asks for
 * place details, and the PlaceDetails case fills the address fields and locks the field. Recent
 * picks, stored as JSON under last_search_location in shared preferences, show in a two-column
 * grid and can fill the same fields or be deleted. The istouch flag, shared by the pick handlers
 * and onTextChanged, stops a search for text that a pick writes into the field.
 */
package com.peldavex.asha.locationsearch;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.GpsLocation.locationserialize.GetLocation;
import com.peldavex.asha.GpsLocation.locationserialize.Prediction;
import com.peldavex.asha.R;
import com.peldavex.asha.SearchNameInterface;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.locationsearch.adapters.RecLocationAdapter;
import com.peldavex.asha.locationsearch.adapters.SearchCityAdapter;
import com.peldavex.asha.locationsearch.pojo.Pad;
import com.peldavex.asha.locationsearch.pojo.RecomandPojo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Is handed to both adapters and to commonclass as their callback target, and is also the search
 * field's TextWatcher, so clicks, API replies, errors and typing all come back to this one
 * activity.
 */
public class AddLocation extends AppCompatActivity implements View.OnClickListener, getAPIResponseFromCommonClass, SearchNameInterface, TextWatcher {


    ConstraintLayout lyt_add_loc;
    AppCompatButton btn_add_loc;
    /**
     * Request body for app/location/add. One map is reused, and each accepted Add press overwrites
     * all ten keys before sending.
     */
    Map<String, Object> objectMap = new HashMap<>();
    /**
     * True while the field shows a picked place, so onTextChanged clears suggestions instead of
     * searching. Both pick handlers set it; onResume, a touch on the field and Reset clear it.
     */
    Boolean istouch = false;
    View view_shadow;
    /**
     * Coordinates of the current pick. They start at 0.0 and Reset puts them back to 0.0; place
     * details overwrite them only when the reply has them.
     */
    double lattitude, longitude;
    /**
     * Label of the current pick. Empty means nothing is picked, and the Add button then shows a
     * toast instead of sending.
     */
    String fullAddress = "";
    /**
     * Starts as US. A pick overwrites it only when it supplies a code, and Reset sets it to IN.
     */
    String countryCode = "US";
    String postalcode = "";
    String addOne = "";
    String addTwo = "";
    String city = "";
    String state = "";
    String country = "";
    AppCompatImageButton img_back_btn;
    RecLocationAdapter locationAdapter;
    RecyclerView recyclerView;
    RecyclerView recyclerView_search;
    Commonclass commonclass;
    AppCompatTextView txt_rec_loc_title, txt_reset;
    AppCompatEditText edt_search_state;
    /**
     * Latest field text, read when autocomplete results arrive so they can be dropped if the field
     * has since been emptied.
     */
    String searched_text = "";
    int selectedItem = 0;
    /**
     * Suggestions handed to searchNameAdapter. setadapter replaces it with a copy, and
     * onTextChanged clears it whenever the list is hidden.
     */
    List<Prediction> cityName = new ArrayList<>();
    SearchCityAdapter searchNameAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_location);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Runs after setContentView, because declare looks up views in that layout.
        declare();
    }

    /**
     * Reloads recent picks from shared preferences into the grid. A JSON list with items shows the
     * title and grid, and an empty list hides both. A missing key or a null parse leaves them as
     * they were. It is called from onResume and after a delete, so the grid follows the stored
     * list.
     */
    private void setRecomadAdapter() {
        if (recyclerView != null && commonclass != null && commonclass.objSharedPref != null && commonclass.objSharedPref.getSavedSharedPrefenceString("last_search_location") != null) {
            String oldLocation = commonclass.objSharedPref.getSavedSharedPrefenceString("last_search_location");
            if (oldLocation != null) {
                Gson gson = new Gson();
                Type type = new TypeToken<List<RecomandPojo>>() {
                }.getType();
                List<RecomandPojo> loclist = gson.fromJson(oldLocation, type);
                if (loclist != null) {
                    if (loclist.size() > 0) {
                        txt_rec_loc_title.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                        locationAdapter = new RecLocationAdapter(this, loclist, this);
                        recyclerView.setAdapter(locationAdapter);
                    } else {
                        txt_rec_loc_title.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Shows the loader only if it is not already showing, then POSTs objectMap. The
     * app/location/add case below handles the reply: success hides the loader and closes the
     * screen.
     */
    private void callAddLocApi() {
        if (!commonclass.isLoading()) {
            commonclass.showLoading();
        }
        commonclass.connectAPI("app/location/add", objectMap, "POST", "normal", false, false, "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        istouch = false;
        if (edt_search_state != null) {
            edt_search_state.addTextChangedListener(this);
            edt_search_state.setFocusableInTouchMode(true);
            edt_search_state.setFocusable(true);
            edt_search_state.setClickable(true);
        }
        setRecomadAdapter();
    }

    /**
     * Binds views and listeners once, from onCreate. Recent picks use a two-column grid and
     * suggestions a single-column list. One SearchCityAdapter is built here and later fed new
     * lists through passloclist rather than rebuilt.
     */
    private void declare() {
        commonclass = new Commonclass(this, this);
        commonclass.statusbarTransparent();
        lyt_add_loc = findViewById(R.id.searchByLocationLayout);
        edt_search_state = findViewById(R.id.searchfilter);
        recyclerView = findViewById(R.id.Id_rec_loc_recycler);
        btn_add_loc = findViewById(R.id.btn_Search_loc);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        img_back_btn = findViewById(R.id.Id_img_back);
        txt_rec_loc_title = findViewById(R.id.Id_rec_loc_title);
        img_back_btn.setOnClickListener(this);
        btn_add_loc.setOnClickListener(this);
        lyt_add_loc.setOnClickListener(this);
        txt_reset = findViewById(R.id.Id_reset_btn);
        recyclerView_search = findViewById(R.id.Id_search_recycler);
        view_shadow = findViewById(R.id.Id_shadow_view);
        recyclerView_search.setLayoutManager(new LinearLayoutManager(this));
        searchNameAdapter = new SearchCityAdapter(this, "");
        setupUI(edt_search_state);
        txt_reset.setOnClickListener(this);
        // A touch on the field unlocks it after a pick: clearing istouch and re-adding the watcher
        // lets typing search again. Returning false lets the field still handle the touch itself,
        // so it can take focus.
        edt_search_state.setOnTouchListener((v, event) -> {
            istouch = false;
            edt_search_state.addTextChangedListener(this);
            edt_search_state.setFocusableInTouchMode(true);
            edt_search_state.setFocusable(true);
            edt_search_state.setClickable(true);
            return false;
        });

    }


    /**
     * Walks the view tree depth-first. Every view that is not an AppCompatEditText gets a touch
     * listener that hides the suggestion list and the keyboard. Each listener returns false, so
     * the view's own click handling still runs. ViewGroups are always recursed into, whether or
     * not they also got a listener.
     */
    public void setupUI(View view) {

        // Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof AppCompatEditText)) {

            view.setOnTouchListener((v, event) -> {
                recyclerView_search.setVisibility(View.GONE);
                hideSoftKeyboard(this);
                return false;
            });
        }
        // If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {

            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }

    /**
     * Hiding needs a window token from the focused view, so with no focused view or no input
     * service this does nothing.
     */
    public static void hideSoftKeyboard(AddLocation activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            if (null != activity.getCurrentFocus())
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Id_img_back:
                finish();
                break;
            case R.id.btn_Search_loc:
                // fullAddress becomes non-empty only when a place or recent pick has built a
                // label, so this blocks sending an empty location.
                if (fullAddress.length() > 0) {
                    objectMap.put("fullAddress", fullAddress);
                    objectMap.put("addrOne", addOne);
                    objectMap.put("addrTwo", addTwo);
                    objectMap.put("state", state);
                    // When the pick has no city the state is sent as the city; for example, city
                    // empty and state Goa sends city Goa.
                    if (city.length() > 0) {
                        objectMap.put("city", city);
                    } else {
                        objectMap.put("city", state);
                    }
                    objectMap.put("postalCode", postalcode);
                    objectMap.put("countryCode", countryCode);
                    objectMap.put("country", country);
                    objectMap.put("latitude", lattitude);
                    objectMap.put("longitude", longitude);
                    callAddLocApi();
                } else {
                    Toast.makeText(this, "Please select any city/zipcode.", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.Id_reset_btn:
                // Reset unlocks and empties the field and clears the pick. setText("") reaches
                // onTextChanged only while the watcher is attached, and with empty text that path
                // hides and clears the suggestions.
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
                country = "";
                selectedItem = 0;
                lattitude = 0.0;
                longitude = 0.0;
                countryCode = "IN";
                break;
        }
    }

    /**
     * Copies the predictions into a new cityName list, hands it to the shared adapter and shows
     * the list. setHasFixedSize(false) lets the list size vary, since each query returns a
     * different number of rows.
     */
    private void setadapter(List<Prediction> resltlist) {
        cityName = new ArrayList<>(resltlist);
        System.out.println("CHECK_TEXT_CHANGED 14: " + searched_text);
        searchNameAdapter.passloclist(cityName);
        recyclerView_search.setVisibility(View.VISIBLE);
        recyclerView_search.setAdapter(searchNameAdapter);
        recyclerView_search.setHasFixedSize(false);
    }

    @Override
    public void interfaceAPIPassResponse(JSONObject response, Boolean isSuccess, String apiName, Boolean flush, Boolean offline, String tag) {
        switch (apiName) {
            case "app/location/add":
                if (response != null) {
                    // The loading indicator is hidden only when isSuccess is true.
                    if (isSuccess) {
                        if (commonclass.isLoading()) {
                            commonclass.hideLoading();
                        }
                        System.out.println("CHECK_LOCATION_ADD: " + response.toString());
                        finish();
                    }
                }
                break;
            case "PlacesApi":
                if (response != null) {
                    if (isSuccess) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<GetLocation>() {
                        }.getType();
                        GetLocation locationmodel = gson.fromJson(response.toString(), type);
                        if (locationmodel != null && locationmodel.getPredictions() != null) {
                            // A reply with no predictions hides the list rather than showing it
                            // empty.
                            if (locationmodel.getPredictions().size() > 0) {
                                System.out.println("CHECK_TEXT_CHANGED 14: " + searched_text);
                                // A reply can arrive after the user has emptied the field.
                                // Checking searched_text then keeps those stale suggestions
                                // hidden.
                                if (searched_text.length() > 0) {
                                    recyclerView_search.bringToFront();
                                    recyclerView_search.setVisibility(View.VISIBLE);
                                    setadapter(locationmodel.getPredictions());
                                } else {
                                    recyclerView_search.setVisibility(View.GONE);
                                }
                            } else {
                                recyclerView_search.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                break;
            case "PlaceDetails":
                if (response != null) {
                    if (isSuccess) {
                        // Each field below is set only when the key is present and non-empty.
                        // The name and parts of an earlier pick are cleared first, so a part this
                        // place lacks stays empty.
                        Map<String, Object> placemap = commonclass.getAddress(response);
                        String cityname = "";
                        fullAddress = city = state = postalcode = country = addOne = addTwo = "";
                        // Coordinates and countryCode are not part of the reset above, so a reply
                        // without them keeps the earlier pick's values. Coordinates are parsed
                        // from their string form, so a non-numeric value would throw
                        // NumberFormatException here.
                        if (placemap.containsKey("lattitude") && placemap.get("lattitude") != null && Objects.requireNonNull(placemap.get("lattitude")).toString().length() > 0) {
                            lattitude = Double.parseDouble(Objects.requireNonNull(placemap.get("lattitude")).toString());
                        }
                        if (placemap.containsKey("longitude") && placemap.get("longitude") != null && Objects.requireNonNull(placemap.get("longitude")).toString().length() > 0) {
                            longitude = Double.parseDouble(Objects.requireNonNull(placemap.get("longitude")).toString());
                        }
                        if (placemap.containsKey("city") && placemap.get("city") != null && Objects.requireNonNull(placemap.get("city")).toString().length() > 0) {
                            city = Objects.requireNonNull(placemap.get("city")).toString();
                        }
                        if (placemap.containsKey("state") && placemap.get("state") != null && Objects.requireNonNull(placemap.get("state")).toString().length() > 0) {
                            state = Objects.requireNonNull(placemap.get("state")).toString();
                        }
                        if (placemap.containsKey("postalCode") && placemap.get("postalCode") != null && Objects.requireNonNull(placemap.get("postalCode")).toString().length() > 0) {
                            postalcode = Objects.requireNonNull(placemap.get("postalCode")).toString();
                        }
                        if (placemap.containsKey("countryCode") && placemap.get("countryCode") != null && Objects.requireNonNull(placemap.get("countryCode")).toString().length() > 0) {
                            countryCode = Objects.requireNonNull(placemap.get("countryCode")).toString();
                        }
                        if (placemap.containsKey("country") && placemap.get("country") != null && Objects.requireNonNull(placemap.get("country")).toString().length() > 0) {
                            country = Objects.requireNonNull(placemap.get("country")).toString();
                        }
                        if (placemap.containsKey("addrOne") && placemap.get("addrOne") != null && Objects.requireNonNull(placemap.get("addrOne")).toString().length() > 0) {
                            addOne = Objects.requireNonNull(placemap.get("addrOne")).toString();
                        }
                        if (placemap.containsKey("addrTwo") && placemap.get("addrTwo") != null && Objects.requireNonNull(placemap.get("addrTwo")).toString().length() > 0) {
                            addTwo = Objects.requireNonNull(placemap.get("addrTwo")).toString();
                        }
                        // With a city, the label is city, comma, then state; for example, Pune and
                        // Maharashtra give "Pune, Maharashtra". With neither city nor state, the
                        // label is the country. With a state only, city takes the state's value.
                        if (city.length() > 0) {
                            cityname = city + ", " + state;
                        } else if (state.length() > 0) {
                            city = state;
                        } else {
                            cityname = country;
                        }
                        // Only a non-empty label fills the field and fullAddress. The field is
                        // then locked against focus and clicks until a touch, Reset or onResume
                        // unlocks it.
                        if (cityname.length() > 0) {
                            fullAddress = cityname;
                            // istouch must be true before setText, because the watcher is still
                            // attached at that point. The resulting onTextChanged then clears
                            // the suggestions instead of searching for the chosen name.
                            istouch = true;
                            hideSoftKeyboard(this);
                            System.out.println("CHECK_CITY_NAME 3: " + cityname);
                            recyclerView_search.setVisibility(View.GONE);
                            edt_search_state.setFocusableInTouchMode(false);
                            edt_search_state.setFocusable(false);
                            edt_search_state.setClickable(false);
                            edt_search_state.setText(cityname);
                            edt_search_state.setTextColor(getResources().getColor(R.color.colorTextDarkBlack));
                            // The watcher is removed after setText, so later text changes do not
                            // search; onResume and the field's touch listener add it back.
                            edt_search_state.removeTextChangedListener(this);
                        }
                        // The loader shown by searchNameListClick is hidden on every successful
                        // detail reply, even when no label was built.
                        if (commonclass.isLoading()) {
                            commonclass.hideLoading();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void interfaceToPassError(String callerror, String apiName) {
        if (commonclass.isLoading()) {
            commonclass.hideLoading();
        }
        Toast.makeText(this, callerror, Toast.LENGTH_LONG).show();
    }

    @Override
    public void searchNameMyLocation(int pos, List<Pad> namelist) {

    }

    @Override
    public void searchNameListClick(int pos, List<Prediction> namelist) {
        if (namelist != null && namelist.size() > 0 && namelist.get(pos) != null && namelist.get(pos).getPlaceId() != null) {
            if (!commonclass.isLoading()) {
                commonclass.showLoading();
            }
            System.out.println("CHECK_PLACE_ID: " + namelist.get(pos).getPlaceId());
            commonclass.getPlaceId(namelist.get(pos).getPlaceId());
        }
    }

    @Override
    public void searchRecClick(int pos, List<RecomandPojo> recomandPojoList, String action) {
        if (action.equals("delete")) {
            String oldLocation = commonclass.objSharedPref.getSavedSharedPrefenceString("last_search_location");
            if (oldLocation != null) {
                Gson gson = new Gson();
                Type type = new TypeToken<List<RecomandPojo>>() {
                }.getType();
                List<RecomandPojo> loclist = gson.fromJson(oldLocation, type);
                if (loclist != null) {
                    if (loclist.size() > 0) {
                        for (int i = 0; i < loclist.size(); i++) {
                            // Stored entries are matched to the tapped item by equal latitude and
                            // longitude objects; an entry with either coordinate null is never
                            // matched.
                            if (loclist.get(i) != null && loclist.get(i).getLattitude() != null && loclist.get(i).getLongitude() != null && loclist.get(i).getLattitude().equals(recomandPojoList.get(pos).getLattitude()) && loclist.get(i).getLongitude().equals(recomandPojoList.get(pos).getLongitude())) {
                                loclist.remove(loclist.get(i));
                            }
                        }
                    }
                    // The list is written back even when it ends up empty. setRecomadAdapter then
                    // reads that empty list and hides the grid.
                    commonclass.objSharedPref.saveAStringToSharedPrefernce("last_search_location", new Gson().toJson(loclist));
                }
            }
            // Redraws from storage, not from recomandPojoList, so the grid shows what was saved.
            setRecomadAdapter();
        } else {
            if (recomandPojoList != null && recomandPojoList.size() > 0 && recomandPojoList.get(pos) != null) {

                // Only non-null fields of the recent item are copied. The name and parts of an
                // earlier pick are cleared first, so a null one stays empty.
                fullAddress = city = state = postalcode = country = addOne = addTwo = "";
                if (recomandPojoList.get(pos).getState() != null) {
                    state = recomandPojoList.get(pos).getState();
                }
                if (recomandPojoList.get(pos).getCity() != null) {
                    city = recomandPojoList.get(pos).getCity();
                }
                if (recomandPojoList.get(pos).getCountry() != null) {
                    country = recomandPojoList.get(pos).getCountry();
                }
                if (recomandPojoList.get(pos).getCountryCode() != null) {
                    countryCode = recomandPojoList.get(pos).getCountryCode();
                }
                if (recomandPojoList.get(pos).getPostalcode() != null) {
                    postalcode = recomandPojoList.get(pos).getPostalcode();
                }
                if (recomandPojoList.get(pos).getLattitude() != null) {
                    lattitude = recomandPojoList.get(pos).getLattitude();
                }
                if (recomandPojoList.get(pos).getLongitude() != null) {
                    longitude = recomandPojoList.get(pos).getLongitude();
                }
                String c = recomandPojoList.get(pos).getCity(), s = recomandPojoList.get(pos).getState();
                // Joins city and state, leaving out whichever is null. Pune and null give "Pune",
                // null and Goa give "Goa", and both give "Pune, Goa". If both are null the label
                // is empty and the field is left untouched.
                String cityname = c == null ? (s == null ? "" : s) : (s == null ? c : c + ", " + s);
                if (cityname.length() > 0) {
                    fullAddress = cityname;
                    istouch = true;
                    hideSoftKeyboard(this);
                    System.out.println("CHECK_CITY_NAME 3: " + cityname);
                    // Here the watcher is removed before setText, so the new label never reaches
                    // onTextChanged.
                    edt_search_state.removeTextChangedListener(this);
                    recyclerView_search.setVisibility(View.GONE);
                    edt_search_state.setFocusableInTouchMode(false);
                    edt_search_state.setFocusable(false);
                    edt_search_state.setClickable(false);
                    edt_search_state.setText(cityname);
                    edt_search_state.setTextColor(getResources().getColor(R.color.colorTextDarkBlack));
                }
            }
        }
    }

    /**
     * s is the field's text after this edit, so searched_text holds what the field reads.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        searched_text = s.toString();
        // An empty field hides and clears the suggestions. If shared preferences hold OLD_ADDLOC,
        // cancelAutoComplete is called and the key removed.
        if (searched_text.length() == 0) {
            cityName.clear();
            searchNameAdapter.passloclist(cityName);
            recyclerView_search.setVisibility(View.GONE);
            if (commonclass.objSharedPref != null && commonclass.objSharedPref.getSavedSharedPrefenceString("OLD_ADDLOC") != null) {
                commonclass.cancelAutoComplete();
                commonclass.objSharedPref.removeSharedPrefernceValue("OLD_ADDLOC");
            }
        } else {
            // Typed text starts an autocomplete on every change, and its results are handled in
            // the PlacesApi case.
            if (!istouch) {
                recyclerView_search.setVisibility(View.VISIBLE);
                commonclass.callplace_autocomplete(searched_text, "add_loc", "regions");
            } else {
                // Text that arrives while istouch is set takes the same clearing path as an empty
                // field, so a picked label does not start a search.
                cityName.clear();
                searchNameAdapter.passloclist(cityName);
                recyclerView_search.setVisibility(View.GONE);
                if (commonclass.objSharedPref != null && commonclass.objSharedPref.getSavedSharedPrefenceString("OLD_ADDLOC") != null) {
                    commonclass.cancelAutoComplete();
                    commonclass.objSharedPref.removeSharedPrefernceValue("OLD_ADDLOC");
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Matches the empty case of onTextChanged, so searched_text is empty whenever the field
        // is.
        if (s.toString().length() == 0) {
            searched_text = "";
        }
    }
}
