/*
 * Lets the user pick a place by typing its name: a place autocomplete web service fills a
 * prediction list, and a saved history of earlier picks is shown while the box holds fewer than
 * three characters. Tapping a prediction saves it to the front of that history (outside sort mode)
 * and requests the place's details. The details callback then stores the coordinates in shared
 * preferences, broadcasts them locally and closes the screen. The fromTag extra "shop_sort"
 * switches the hints, skips the history and changes the broadcast action and keys. The class also
 * receives store and course list responses from Commonclass and alert switch toggles from the list
 * adapters, which it writes to the local database and posts to the server.
 */
package com.peldavex.asha.shops;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.Api;
import com.peldavex.asha.APIInterface.LoadMoreShops;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.GpsLocation.locationserialize.GetLocation;
import com.peldavex.asha.GpsLocation.locationserialize.Prediction;
import com.peldavex.asha.R;
import com.peldavex.asha.SearchNameInterface;
import com.peldavex.asha.SearchbyNameAdapter;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.DBHelperClass;
import com.peldavex.asha.commonclass.SaveSharedPrefernce;
import com.peldavex.asha.course.CorseSearchFilter;
import com.peldavex.asha.course.CourseFilterAdapter;
import com.peldavex.asha.course.pojo.CourseDetail;
import com.peldavex.asha.course.pojo.CoursePojo;
import com.peldavex.asha.locationsearch.pojo.Pad;
import com.peldavex.asha.locationsearch.pojo.RecomandPojo;
import com.peldavex.asha.settings.Interface.Shopswitchinterface;
import com.peldavex.asha.settings.adapters.ShopsFilterSearchAdapter;
import com.peldavex.asha.shops.pojo.Course;
import com.peldavex.asha.shops.pojo.ShopsListPojo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Several interface methods below have empty bodies, so those callbacks do nothing on this screen.
 */
public class ShopsSearchLocation extends AppCompatActivity implements getAPIResponseFromCommonClass, SearchNameInterface, CorseSearchFilter, LoadMoreShops, Shopswitchinterface {
    public SaveSharedPrefernce objSharedPref;
    RecyclerView notify_recycler;
    List<Course> listCourseList = new ArrayList<>();
    List<CourseDetail> filterlist = new ArrayList<>();
    /**
     * Parsed from the "position" string extra and sent back unchanged, as a string, in the
     * location broadcast.
     */
    int postion;
    SearchView Shopsearch;
    ImageView closeButton;
    /**
     * Shared by the history loader, the autocomplete callback and SearchbyNameAdapter; history
     * loading appends to this list, while an autocomplete response replaces the reference with a
     * newly parsed list.
     */
    List<Prediction> predictions = new ArrayList<>();
    /**
     * The most recent autocomplete call, or null after the query drops below three characters;
     * callbacks compare against it to drop answers from older calls.
     */
    private Call<ResponseBody> placesCall;

    DBHelperClass objDbHelper;
    ShopsFilterSearchAdapter shopsActivityAdapter;
    CourseFilterAdapter courseFilterAdapter;
    Commonclass commonclass;
    private String selectedName = null;
    RecyclerView shopsearchRecycler;
    AppCompatTextView txt_google_power;
    AppCompatImageView close;
    ConstraintLayout emptyfilter;
    /**
     * Stays empty unless the "fromtag" extra is present; the value "shop_sort" selects sort mode
     * everywhere below.
     */
    private String fromTag = "";
    /**
     * The value "golfcourse" routes requests to the course endpoints and alert type; any other
     * value uses the store ones.
     */
    private String shope_Type = "";
    SearchbyNameAdapter searchNameAdapter;
    /**
     * True while the search box is empty; the autocomplete callback then keeps the prediction list
     * hidden even if a response arrives.
     */
    boolean textempty = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shops_search_location);
        getValues();
        Declare();
    }

    /**
     * Each extra is read only when present, so fromTag and shope_Type keep their empty defaults
     * otherwise and the later equals calls never see null from here.
     */
    private void getValues() {

        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("position") != null) {
                // Integer.parseInt throws NumberFormatException if the extra is not a whole
                // number, which would stop onCreate.
                postion = Integer.parseInt(Objects.requireNonNull(getIntent().getExtras().getString("position")));
                System.out.println("CHECK_OBJDATA_position" + postion);
            }
            if (getIntent().getExtras().getString("fromtag") != null) {
                fromTag = getIntent().getExtras().getString("fromtag");
                System.out.println("CHECK_FROMTAG: " + fromTag);
            }
            if (getIntent().getExtras().getString("storeType") != null) {

                shope_Type = getIntent().getExtras().getString("storeType");
                System.out.println("CHECK_FROMTAG:2 " + shope_Type);

            }


        }
    }

    /**
     * Must run after getValues, because the hint and the history loading here depend on fromTag.
     */
    private void Declare() {
        objSharedPref = new SaveSharedPrefernce(getApplicationContext());
        commonclass = new Commonclass(this, this);
        objDbHelper = new DBHelperClass(this);
        objDbHelper.openDatabase();
        Shopsearch = findViewById(R.id.Shopsearch);
        shopsearchRecycler = findViewById(R.id.shopsearchRecycler);
        txt_google_power = findViewById(R.id.Id_google_text);
        // The SearchView's built-in clear button has no public id in the app's resources, so it is
        // found by name in the framework package.
        int searchCloseId = Shopsearch.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null);
        closeButton = Shopsearch.findViewById(searchCloseId);
        // The original clear icon is kept so onQueryTextChange can restore it once text is typed;
        // until then a transparent drawable hides it.
        final Drawable closeIcon = closeButton.getDrawable();
        closeButton.setEnabled(false);//disable before first character input
        closeButton.setImageDrawable(getResources().getDrawable(R.color.transparent));

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null)
            imm.showSoftInput(Shopsearch, 0);// show the keyboard on create
        if (commonclass != null) {

            commonclass.statusbarForWhiteScreen();

        }

        // Sort mode shows no history; other modes show saved picks straight away.
        if (fromTag.equals("shop_sort")) {
            Shopsearch.setQueryHint("Sort by location");


        } else {

            Shopsearch.setQueryHint("Search by city, state");
            checkPreviousSearch();
        }
        close = findViewById(R.id.close);
        emptyfilter = findViewById(R.id.empty_News_LinerLayout);
        emptyfilter.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        shopsearchRecycler.setLayoutManager(layoutManager);

        //shop
        notify_recycler = findViewById(R.id.Id_shop_notifi_recycler);
        LinearLayoutManager notify_layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        notify_recycler.setLayoutManager(notify_layoutManager);

        //course

        courseFilterAdapter = new CourseFilterAdapter(this, this, this, shopsearchRecycler, ShopsSearchLocation.this, "course_sort");
        // notify_recycler starts with the course adapter; a store list response later swaps in a
        // ShopsFilterSearchAdapter.
        notify_recycler.setAdapter(courseFilterAdapter);


        notify_recycler.setHasFixedSize(false);


        Shopsearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            // Returning false leaves the submit key to the SearchView's default handling; results
            // come only from typing.
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // The clear button is active and visible only while there is text, e.g. "a"
                // enables it and deleting back to "" disables it again.
                closeButton.setEnabled(query.length() > 0);
                closeButton.setImageDrawable(query.length() > 0 ? closeIcon : getResources().getDrawable(R.color.transparent));

                // Runs when the box becomes empty and resets every list and the empty-state view
                // to hidden.
                if (Shopsearch.getQuery().toString().isEmpty() || query.length() == 0) {

                    if (fromTag != null) {

                        if (fromTag.equals("shop_sort")) {
                            Shopsearch.setQueryHint("Sort by location");


                        } else {

                            Shopsearch.setQueryHint("Search by Location");
                            // With an empty query the else branch below also runs, clearing
                            // predictions and loading the history again, so the list ends with one
                            // copy of it.
                            checkPreviousSearch();


                        }
                    } else {
                        Shopsearch.setQueryHint("Search by Location");
                    }


                    notify_recycler.setVisibility(View.GONE);
                    shopsearchRecycler.setVisibility(View.GONE);
                    emptyfilter.setVisibility(View.GONE);
                    // Marks the box as empty so an autocomplete answer that still arrives is not
                    // shown.
                    textempty = true;
                }


                // Autocomplete runs only from the third character on. Each further keystroke sends
                // a new request, and only the response to the latest request fills the list.
                if (query.length() > 2) {
                    // From here a request is pending, so its answer may show the list.
                    textempty = false;
                    Map<String, String> searchNameMap = new HashMap<>();
                    searchNameMap.put("input", query);
                    searchNameMap.put("types", "(regions)");
                    // Predictions are requested in the device's language, e.g. "en" for an English
                    // locale.
                    searchNameMap.put("language", Locale.getDefault().getLanguage());
                    searchNameMap.put("sensor", "false");
                    searchNameMap.put("key", getResources().getString(R.string.MAP_API_KEY));

                    Retrofit mRetrofit = new Retrofit.Builder()
                            .baseUrl(getResources().getString(R.string.PlacesUrl) + "maps/api/place/autocomplete/")
                            // Answers touch views, so they are handled on the main thread (Retrofit's own default only on Android).
                            .callbackExecutor(ShopsSearchLocation.this::runOnUiThread)
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                    Api callApinearSearch = mRetrofit.create(Api.class);

                    Call<ResponseBody> call = callApinearSearch.GetPlaces(searchNameMap);
                    // Cancelling the previous request before replacing placesCall keeps a single
                    // live request; its failure callback then sees a different placesCall and
                    // returns early.
                    if (placesCall != null) {
                        placesCall.cancel();
                    }
                    placesCall = call;
                    call.enqueue(autocompleteCallback);
                } else {
                    // One or two characters, e.g. "Lo", send nothing; the list is hidden and the
                    // history is reloaded instead.
                    Shopsearch.setQueryHint("");
                    // Clearing the reference makes any late answer fail the identity check in the
                    // callbacks.
                    if (placesCall != null) {
                        placesCall.cancel();
                        placesCall = null;
                    }
                    notify_recycler.setVisibility(View.GONE);
                    shopsearchRecycler.setVisibility(View.GONE);
                    emptyfilter.setVisibility(View.GONE);
                    predictions.clear();


                    if (!fromTag.equals("shop_sort")) {

                        checkPreviousSearch();
                    }
                }
                return false;
            }
        });


        // The on-screen close button behaves like the back key.
        close.setOnClickListener(v -> {

            if (fromTag.equals("shop_sort")) {

                setNotifyStatus();
            } else {

                // Inside a lambda, super refers to AppCompatActivity, so this skips the
                // onBackPressed override below and closes the screen directly.
                super.onBackPressed();
            }
        });

    }

    /**
     * Returns RESULT_OK with fromTag to the caller and closes, without a location; a picked
     * location is sent by broadcast instead.
     */
    private void setNotifyStatus() {

        Intent intent = new Intent();
        intent.putExtra("fromTag", fromTag);
        setResult(RESULT_OK, intent);
        this.finish();
    }


    @Override
    public void onBackPressed() {

        if (fromTag.equals("shop_sort")) {

            setNotifyStatus();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Builds a new adapter over the current predictions list on each call and shows the
     * attribution text with it.
     */
    private void setadapter() {
        searchNameAdapter = new SearchbyNameAdapter(this, predictions, this);
        txt_google_power.setVisibility(View.VISIBLE);
        shopsearchRecycler.setVisibility(View.VISIBLE);
        shopsearchRecycler.setAdapter(searchNameAdapter);
        shopsearchRecycler.setHasFixedSize(false);
    }

    /**
     * Called by Commonclass with the parsed reply of a server request; serviceName tells which
     * list the JSON holds.
     */
    @Override
    public void interfaceAPIPassResponse(JSONObject response_json, Boolean status, String serviceName,
                                         Boolean showPopup, Boolean showLoader, String respnonceMsgStr) {
        // Store results replace listCourseList and get a new ShopsFilterSearchAdapter, even when
        // empty, so stale rows are not left in notify_recycler.
        if (serviceName.equals("app/store/list")) {
            if (response_json != null) {
                ShopsListPojo shopsListPojo = new Gson().fromJson(response_json.toString(), new TypeToken<ShopsListPojo>() {
                }.getType());
                if (shopsListPojo != null && shopsListPojo.getData().getCourse() != null) {
                    listCourseList.clear();
                    listCourseList.addAll(shopsListPojo.getData().getCourse());

                    if (listCourseList.size() > 0) {

                        notify_recycler.setVisibility(View.VISIBLE);

                        shopsearchRecycler.setVisibility(View.GONE);

                        txt_google_power.setVisibility(View.GONE);
                        //shops list
                        shopsActivityAdapter = new ShopsFilterSearchAdapter(listCourseList, this);
                        notify_recycler.setAdapter(shopsActivityAdapter);
                        emptyfilter.setVisibility(View.GONE);


                        // The keyboard is hidden and focus cleared so the result list is not
                        // covered by the keyboard.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                        if (imm != null)
                            imm.hideSoftInputFromWindow(Shopsearch.getWindowToken(), 0);

                        Shopsearch.clearFocus();


                    } else {

                        // An empty result shows the empty-state view in place of both lists.
                        shopsearchRecycler.setVisibility(View.GONE);
                        notify_recycler.setVisibility(View.GONE);
                        //shops list
                        shopsActivityAdapter = new ShopsFilterSearchAdapter(listCourseList, this);
                        notify_recycler.setAdapter(shopsActivityAdapter);
                        emptyfilter.setVisibility(View.VISIBLE);


                    }

                }

            }

        } else if (serviceName.equals("app/course/list")) {

            if (response_json != null) {
                //course
                CoursePojo coursePojo = new Gson().fromJson(response_json.toString(), new TypeToken<CoursePojo>() {
                }.getType());

                // Course results go to courseFilterAdapter through addCourseList in both branches;
                // only the visibility of the views differs.
                if (coursePojo != null && coursePojo.getData() != null && coursePojo.getData().getCourse() != null) {

                    if (coursePojo.getData().getCourse().size() > 0) {

                        shopsearchRecycler.setVisibility(View.GONE);
                        notify_recycler.setVisibility(View.VISIBLE);

                        txt_google_power.setVisibility(View.GONE);

                        emptyfilter.setVisibility(View.GONE);
                        courseFilterAdapter.addCourseList(coursePojo.getData().getCourse());

                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                        if (imm != null)
                            imm.hideSoftInputFromWindow(Shopsearch.getWindowToken(), 0);

                        Shopsearch.clearFocus();

                    } else {

                        shopsearchRecycler.setVisibility(View.GONE);

                        courseFilterAdapter.addCourseList(coursePojo.getData().getCourse());
                        notify_recycler.setVisibility(View.GONE);
                        emptyfilter.setVisibility(View.VISIBLE);

                    }


                }

            }


        }
        // Runs for every service name, so the loader shown for a request is dismissed whatever
        // list it was.
        if (commonclass.isLoading()) {
            commonclass.hideLoading();
        }

    }

    @Override
    public void interfaceToPassError(String errorMsg, String serviceName) {
        if (commonclass.isLoading()) {
            commonclass.hideLoading();
        }
    }


    /**
     * Reads the saved history JSON and appends at most five entries to predictions; a saved list
     * that parses as empty shows the empty-state view.
     */
    private void checkPreviousSearch() {

        String searchHistory = objSharedPref.getSavedSharedPrefenceString("last_search_location");

        if (searchHistory != null) {

            List<Prediction> find_near_list_Data = new Gson().fromJson(searchHistory, new TypeToken<List<Prediction>>() {
            }.getType());


            if (find_near_list_Data != null) {
                if (find_near_list_Data.size() > 0) {
                    // Because new picks are saved first, the first five are the most recent, e.g.
                    // eight saved entries show entries 0 to 4.
                    if (find_near_list_Data.size() > 5) {
                        predictions.addAll(find_near_list_Data.subList(0, 5));

                    } else {
                        predictions.addAll(find_near_list_Data);
                    }

                    setadapter();
                } else {


                    emptyfilter.setVisibility(View.VISIBLE);
                    shopsearchRecycler.setVisibility(View.GONE);

                }

            }
        }
    }

    @Override
    public void searchNameListClick(int position, List<Prediction> predictions) {


        // Keeps the description of the first tapped row; later taps do not change it.
        if (selectedName == null) {
            selectedName = predictions.get(position).getDescription();
        }
        if (predictions.get(position).getPlaceId() != null) {


            // Sort mode skips saving, so sort picks never appear in the history.
            if (!fromTag.equals("shop_sort")) {

                String fetchSearch = objSharedPref.getSavedSharedPrefenceString("last_search_location");

                // The history is rebuilt with the new pick first, followed by older entries whose
                // place id differs. This moves a repeated pick to the front instead of duplicating it.
                // Example: stored [A, B, C], pick B, saved as [B, A, C]. The stored list is never
                // trimmed, only the display is capped at 5.
                List<Prediction> new_search_list_Data = new ArrayList<>();
                new_search_list_Data.add(predictions.get(position));

                if (fetchSearch != null) {

                    List<Prediction> find_near_list_Data = new Gson().fromJson(fetchSearch, new TypeToken<List<Prediction>>() {
                    }.getType());


                    if (find_near_list_Data != null && find_near_list_Data.size() > 0) {

                        for (int i = 0; i < find_near_list_Data.size(); i++) {
                            System.out.println("List Value:" + find_near_list_Data.size());

                            if (!Objects.equals(find_near_list_Data.get(i).getPlaceId(), predictions.get(position).getPlaceId())) {
                                new_search_list_Data.add(find_near_list_Data.get(i));


                            }
                        }
                    }

                }

                // The whole rebuilt list is stored as one JSON string under the same key
                // checkPreviousSearch reads.
                commonclass.objSharedPref.saveAStringToSharedPrefernce("last_search_location", new Gson().toJson(new_search_list_Data));


            }


            // The details lookup runs after the history is saved, so the pick is stored even if
            // the lookup fails.
            placeid(predictions.get(position).getPlaceId());
        }


    }


    /**
     * Requests the details of one place; the answer goes to placeDetailsCallback on the main
     * thread. Calls are not cancelled, so each tap sends its own request.
     */
    public void placeid(String placeid) {

        Map<String, String> searchNameMap = new HashMap<>();
        searchNameMap.put("placeid", placeid);
        searchNameMap.put("language", Locale.getDefault().getLanguage());
        searchNameMap.put("sensor", "false");
        searchNameMap.put("key", getResources().getString(R.string.MAP_API_KEY));


        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl(getResources().getString(R.string.PlacesUrl) + "maps/api/place/details/")
                .callbackExecutor(this::runOnUiThread)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Api callApinearSearch = mRetrofit.create(Api.class);

        Call<ResponseBody> call = callApinearSearch.GetPlaces(searchNameMap);
        call.enqueue(placeDetailsCallback);

    }

    /**
     * Handles autocomplete answers; the identity check drops any answer whose call is no longer
     * placesCall.
     */
    public Callback<ResponseBody> autocompleteCallback = new Callback<ResponseBody>() {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (call != placesCall) {
                return;
            }
            try {
                if (response.isSuccessful()) {
                    // Any parse error, including a missing body, is caught below and leaves the
                    // views unchanged; a non-successful response also changes nothing.
                    JSONObject results = new JSONObject(response.body().string());

                    results.optJSONArray("predictions");
                    GetLocation filter_listData = new Gson().fromJson(results.toString(), new TypeToken<GetLocation>() {
                    }.getType());
                    // Reassigning the field means the next setadapter call shows this list, and
                    // later history loads append to it.
                    predictions = filter_listData.getPredictions();
                    if (predictions.size() == 0) {
                        emptyfilter.setVisibility(View.VISIBLE);
                        shopsearchRecycler.setVisibility(View.GONE);
                    } else {
                        emptyfilter.setVisibility(View.GONE);
                        txt_google_power.setVisibility(View.VISIBLE);
                        shopsearchRecycler.setVisibility(View.VISIBLE);

                        setadapter();
                    }
                    // If the box was emptied while the request ran, the list and empty view are
                    // hidden again after being filled.
                    if (textempty) {
                        shopsearchRecycler.setVisibility(View.GONE);
                        emptyfilter.setVisibility(View.GONE);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {

            if (call != placesCall) {
                return;
            }
            emptyfilter.setVisibility(View.GONE);
            shopsearchRecycler.setVisibility(View.GONE);
        }
    };

    /**
     * Handles the place-details answer: reads the address and coordinates from "result" and passes
     * them to place_address.
     */
    public Callback<ResponseBody> placeDetailsCallback = new Callback<ResponseBody>() {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            try {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        JSONObject response_json = new JSONObject(response.body().string());
                        // getJSONObject throws when "result" is missing, and the outer catch then
                        // leaves the screen open.
                        JSONObject result = response_json.getJSONObject("result");

                        JSONArray address_component = result.optJSONArray("address_components");
                        if (address_component != null) {
                            String sublocality = "";
                            // Takes the long name of the first component whose types include
                            // street_address, route or locality, and stops there; a component that
                            // fails to parse is skipped.
                            for (int i = 0; i < address_component.length(); i++) {
                                try {
                                    String long_name = address_component.getJSONObject(i).getString("long_name");
                                    address_component.getJSONObject(i).getString("short_name");

                                    JSONArray type_ar = address_component.getJSONObject(i).getJSONArray("types");
                                    if (hasData(type_ar, "street_address") || hasData(type_ar, "route") || hasData(type_ar, "locality")) {
                                        sublocality = long_name;
                                    }

                                    if (sublocality.length() > 0) {
                                        break;
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            String formatted_address = "";
                            // The formatted address stays an empty string when absent or blank.
                            if (result.has("formatted_address") && result.getString("formatted_address") != null && result.getString("formatted_address").length() > 0) {
                                formatted_address = result.getString("formatted_address");
                            }
                            JSONObject geometry = result.getJSONObject("geometry");

                            if (geometry != null) {
                                if (geometry.has("location")) {
                                    JSONObject loc = geometry.getJSONObject("location");

                                    if (loc != null) {
                                        if (loc.has("lat")) {
                                            // Coordinates are forwarded only when "lat" exists; a
                                            // missing "lng" makes getDouble throw, caught by the
                                            // outer catch.
                                            place_address(loc.getDouble("lat"), loc.getDouble("lng"), formatted_address);
                                        }
                                    }
                                }
                            }
                        }
                    }


                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Saves the coordinates as strings, e.g. 12.5 becomes "12.5", then broadcasts them with
        // the address and closes the screen.
        private void place_address(Double latt, Double longi, String formatted_address) {


            String latitude = String.valueOf(latt);
            String longitude = String.valueOf(longi);
            // The old values are removed before the new ones are written under the same keys.
            commonclass.objSharedPref.removeSharedPrefernceValue("Lattitude");
            commonclass.objSharedPref.removeSharedPrefernceValue("longitude");

            commonclass.objSharedPref.saveAStringToSharedPrefernce("Lattitude", latitude);
            commonclass.objSharedPref.saveAStringToSharedPrefernce("longitude", longitude);


            // Sort mode uses the NEW_LOCATION_SORT action with plain keys; other modes use
            // NEW_LOCATION_COURSE1 with keys ending in "1", so each listener reads its own set.
            if (fromTag.equals("shop_sort")) {

                Intent intent = new Intent("NEW_LOCATION_SORT");
                intent.putExtra("STATUS", "SEARCH_LOCATION");
                intent.putExtra("full_address", formatted_address);
                intent.putExtra("Lattitude", latitude);
                intent.putExtra("longitude", longitude);
                intent.putExtra("position", String.valueOf(postion));
                intent.putExtra("course", fromTag);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

                ShopsSearchLocation.this.finish();
            } else {


                Intent intent = new Intent("NEW_LOCATION_COURSE1");
                intent.putExtra("STATUS", "SELECT_LOCATION1");
                intent.putExtra("full_address1", formatted_address);
                intent.putExtra("Lattitude1", latitude);
                intent.putExtra("longitude1", longitude);
                intent.putExtra("position1", String.valueOf(postion));
                intent.putExtra("course1", fromTag);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

                ShopsSearchLocation.this.finish();
            }

        }

        // Builds a location sort request for the list endpoints; the loader is shown first and
        // dismissed in interfaceAPIPassResponse or interfaceToPassError.
        private void callsortApi(String latitude, String longitude) {

            if (commonclass != null) {


                if (!commonclass.isLoading()) {
                    commonclass.showLoading();
                }
                Map<String, Object> new_map = new HashMap<>();

                new_map.put("sortType", "location");
                new_map.put("latitude", latitude);
                new_map.put("longitude", longitude);

                new_map.put("sortBy", "asc");
                // The store type is sent as JSON array text, e.g. "golfcourse" becomes
                // ["golfcourse"].
                new_map.put("storeType", "[\"" + shope_Type + "\"]");
                new_map.put("limit", "100");
                new_map.put("page", 1);


                // "golfcourse" posts to the course list endpoint; every other type posts to the
                // store list.
                if (!shope_Type.equals("golfcourse")) {

                    commonclass.connectAPI("app/store/list", new_map, "POST", "normal", false, false, "");

                } else {

                    commonclass.connectAPI("app/course/list", new_map, "POST", "normal", false, false, "");

                }
            }

        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
        }
    };


    /**
     * Returns false for a null or empty array; otherwise matches against the array's JSON text, so
     * ["route","political"] with "route" returns true.
     */
    private Boolean hasData(JSONArray type_ar, String name) {

        if (type_ar != null && type_ar.length() > 0) {
            return type_ar.toString().contains(name);
        }
        return false;
    }


    /**
     * No-op callbacks required by the implemented interfaces.
     */
    @Override
    public void getIDposition(int pos) {
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void searchNameMyLocation(int position, List<Pad> data) {

    }

    @Override
    public void searchRecClick(int position, List<RecomandPojo> data, String tag) {

    }

    @Override
    public void searchNameListClickId(int position, List<CourseDetail> predictions) {

    }


    /**
     * Called when an alert switch changes on a store or course row; stores the new state locally
     * and posts it to the server.
     */
    @Override
    public void checked(int pos, List<Course> list, String status) {

        if (status != null) {

            Map<String, Object> alert_status = new HashMap<>();
            alert_status.clear();
            alert_status.put("status", status);
            // For example, shope_Type "golfcourse" with status "no" sends type courseIndv, sets
            // alert status 0 and saves under the category "golfcourseLIST".
            if (!shope_Type.equals("golfcourse")) {

                alert_status.put("type", "storeIndv");
            } else {
                alert_status.put("type", "courseIndv");
            }


            if (list != null && list.size() > 0) {
                if (list.get(pos) != null) {
                    if (list.get(pos).getId() != null) {

                        alert_status.put("record_id", list.get(pos).getId());
                        // Only "yes" turns the alert on; any other status sets it to 0.
                        if (status.equals("yes")) {

                            list.get(pos).setAlertStatus(1);
                        } else {

                            list.get(pos).setAlertStatus(0);
                        }
                        // The local row is written before the server request, so it reflects the
                        // switch even if the request fails.
                        objDbHelper.insertStoreDataNoti("TBL_ALLSTORES_SETT", list.get(pos), shope_Type + "LIST", "search", "location");
                        commonclass.connectAPI("app/alert/status", alert_status, "POST", "normal", false, false, "pads");

                    }
                }
            }
        }
    }

    /**
     * Same flow as checked for course rows, but the type is always courseIndv whatever shope_Type
     * holds.
     */
    @Override
    public void checkcourseswitch(int pos, List<CourseDetail> list, String status) {

        if (status != null) {

            Map<String, Object> alert_status = new HashMap<>();
            alert_status.clear();
            alert_status.put("status", status);

            alert_status.put("type", "courseIndv");


            if (list != null && list.size() > 0) {
                if (list.get(pos) != null) {
                    if (list.get(pos).getId() != null) {

                        alert_status.put("record_id", list.get(pos).getId());
                        if (status.equals("yes")) {

                            list.get(pos).setAlertStatus(1);
                        } else {

                            list.get(pos).setAlertStatus(0);
                        }
                        // The category is still built from shope_Type, e.g. an empty type gives
                        // "LIST".
                        objDbHelper.insertCourseDataNoti("TBL_ALLSTORES_SETT", list.get(pos), shope_Type + "LIST", "search", "location");
                        commonclass.connectAPI("app/alert/status", alert_status, "POST", "normal", false, false, "pads");

                    }
                }
            }
        }
    }

}
