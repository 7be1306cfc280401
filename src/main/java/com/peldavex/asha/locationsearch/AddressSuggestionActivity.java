/*
 * Lets the user type an address, shows autocomplete suggestions and returns the chosen place as an
 * AddressParcel result. Each edit of three or more characters goes to
 * Commonclass.callplace_autocomplete, and the "PlacesApi" response fills the suggestion list. A
 * tapped suggestion's place id goes to getPlaceId. The "PlaceDetails" response is turned into an
 * AddressParcel, put in the result intent under "objAddressParcel", and the activity then
 * finishes. The "isFrom" intent extra picks both the autocomplete kind ("street" for
 * "BusinessCreation", "regions" otherwise) and how the details are parsed, while isTouched,
 * searchText and fullAddress carry state between these callbacks.
 */
package com.peldavex.asha.locationsearch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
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
import com.peldavex.asha.locationsearch.adapters.SearchCityAdapter;
import com.peldavex.asha.locationsearch.pojo.AddressParcel;
import com.peldavex.asha.locationsearch.pojo.Pad;
import com.peldavex.asha.locationsearch.pojo.RecomandPojo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddressSuggestionActivity extends AppCompatActivity implements TextWatcher, getAPIResponseFromCommonClass, SearchNameInterface {

    private Commonclass commonclass;

    private RecyclerView rcy_address_suggession;

    private AppCompatEditText seachEditText;
    private AppCompatImageButton back_arrow;
    /**
     * Set in onTextChanged and cleared at the start of afterTextChanged, so each edit runs the
     * search logic at most once.
     */
    private boolean isTouched;
    /**
     * Latest text of the search field; the PlacesApi handler reads it so that results arriving
     * after the field was emptied are not shown.
     */
    String searchText = "";
    private boolean isAddressSelected;
    private boolean isFromAddressSelection;
    SearchCityAdapter searchNameAdapter;

    /**
     * The address fields below are overwritten from the details response only for keys it holds
     * with a non-empty value; otherwise they keep these initial values, so country can stay
     * "United States". fullAddress also holds the tapped suggestion's description.
     */
    String fullAddress = "",countryCode = "", postalcode = "", miles = "30 mi";
    double lattitude;
    double longitude;
    String addOne = "";
    String addTwo = "";
    String city = "", state = "", country = "United States",str_placeId = "";
    /**
     * Read from the "isFrom" extra in onCreate and null when the extra is absent, which selects
     * "regions" autocomplete and makes PlaceDetails responses do nothing.
     */
    String isFrom = "";
    String placeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_suggestion);
        // This activity implements getAPIResponseFromCommonClass, and the calls made through
        // commonclass are answered in interfaceAPIPassResponse, keyed by apiName.
        commonclass = new Commonclass(AddressSuggestionActivity.this,this);
        commonclass.statusbarForWhiteScreen();

        rcy_address_suggession = findViewById(R.id.Id_search_recycler);
        seachEditText = findViewById(R.id.searchfilter);
        back_arrow = findViewById(R.id.IdAddressSuggestionBackArrow);
        // Registering the activity as TextWatcher makes the three callbacks below drive the
        // search.
        seachEditText.addTextChangedListener(this);
        back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (getIntent() != null) {
            isFrom = getIntent().getStringExtra("isFrom");
        }
        searchNameAdapter = new SearchCityAdapter(AddressSuggestionActivity.this, "addressSuggestion");
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(AddressSuggestionActivity.this);
        rcy_address_suggession.setLayoutManager(mLayoutManager);
        rcy_address_suggession.setAdapter(searchNameAdapter);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Holds the text before the edit; afterTextChanged replaces it with the new text.
        searchText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Marks a real edit so that afterTextChanged runs its search logic; the selection flag is
        // reset on every edit.
        isTouched = true;
        isAddressSelected = false;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (isTouched) {
            isTouched = false;
            searchText = s.toString();
            // An empty field hides the list here, and the else branch below hides it again, since
            // 0 is not above 2.
            if (searchText.length() == 0) {
                isTouched = false;
                rcy_address_suggession.setVisibility(View.GONE);
            }
            // Only three or more characters start a request: "ab" hides the list, while "abc"
            // calls autocomplete.
            if (searchText.length() > 2) {
                // "BusinessCreation" asks for "street" results; any other or missing isFrom asks
                // for "regions".
                if(isFrom!=null) {
                    if (isFrom.equals("BusinessCreation")) {
                        commonclass.callplace_autocomplete(searchText, "all", "street");
                    }else {
                        commonclass.callplace_autocomplete(searchText, "all", "regions");
                    }
                } else {
                    commonclass.callplace_autocomplete(searchText, "all", "regions");
                }

            } else {
                if (rcy_address_suggession.getVisibility() == View.VISIBLE) {
                    rcy_address_suggession.setVisibility(View.GONE);
                }

            }
        }
    }

    @Override
    public void interfaceAPIPassResponse(JSONObject response, Boolean IsSuccess, String apiName, Boolean isLoadMore, Boolean isFeedPage, String oldTS) {
        switch (apiName) {

            case "PlacesApi":
                // Gson maps the whole JSON response into GetLocation; a failed call or a null
                // response leaves the list as it is.
                if (response != null && IsSuccess) {
                    GetLocation objgetlocation = new Gson().fromJson(response.toString(), new TypeToken<GetLocation>() {
                    }.getType());
                    // A response without a predictions list changes nothing, and an empty list
                    // hides the suggestions.
                    if (objgetlocation != null && objgetlocation.getPredictions() != null) {
                        if (objgetlocation.getPredictions().size() > 0) {
                            // If the field was emptied before this response came, the list stays
                            // hidden even when there are predictions.
                            if (searchText.length() > 0) {
                                rcy_address_suggession.setVisibility(View.VISIBLE);
                                setadapter(objgetlocation.getPredictions());
                            } else {
                                rcy_address_suggession.setVisibility(View.GONE);
                            }

                        } else {
                            rcy_address_suggession.setVisibility(View.GONE);
                        }
                    }
                }
                break;

            case "PlaceDetails":
                if (response != null && IsSuccess) {
                    // PlaceDetails does nothing when isFrom is null, or when it is neither
                    // SearchLocation nor BusinessCreation.
                    if(isFrom!=null) {
                        if (isFrom.equals("SearchLocation")) {
                            // The SearchLocation path: commonclass.getAddress flattens the details
                            // JSON into a map, and each key is copied to both the field and the
                            // parcel only when it is present and non-empty after toString.
                            Map mapAddressfromGoogleAPi = commonclass.getAddress(response);
                            AddressParcel addressParcel = new AddressParcel();
                            if(mapAddressfromGoogleAPi.containsKey("lattitude")&&mapAddressfromGoogleAPi.get("lattitude")!=null&&Objects.requireNonNull(mapAddressfromGoogleAPi.get("lattitude")).toString().length()>0) {
                                // Double.parseDouble throws NumberFormatException if the map value
                                // is not numeric text, and nothing here catches it.
                                lattitude = Double.parseDouble(Objects.requireNonNull(mapAddressfromGoogleAPi.get("lattitude")).toString());
                                addressParcel.setLatitude(lattitude);
                            }
                            if(mapAddressfromGoogleAPi.containsKey("longitude")&&mapAddressfromGoogleAPi.get("longitude")!=null&&Objects.requireNonNull(mapAddressfromGoogleAPi.get("longitude")).toString().length()>0) {
                                longitude = Double.parseDouble(Objects.requireNonNull(mapAddressfromGoogleAPi.get("longitude")).toString());
                                addressParcel.setLongtitude(longitude);
                            }

                            if(mapAddressfromGoogleAPi.containsKey("city")&&mapAddressfromGoogleAPi.get("city")!=null&&Objects.requireNonNull(mapAddressfromGoogleAPi.get("city")).toString().length()>0) {
                                city = Objects.requireNonNull(mapAddressfromGoogleAPi.get("city")).toString();
                                addressParcel.setCity(city);
                            }
                            if(mapAddressfromGoogleAPi.containsKey("state")&&mapAddressfromGoogleAPi.get("state")!=null&&Objects.requireNonNull(mapAddressfromGoogleAPi.get("state")).toString().length()>0) {
                                state = Objects.requireNonNull(mapAddressfromGoogleAPi.get("state")).toString();
                                addressParcel.setState(state);
                            }
                            if(mapAddressfromGoogleAPi.containsKey("postalCode")&&mapAddressfromGoogleAPi.get("postalCode")!=null&&Objects.requireNonNull(mapAddressfromGoogleAPi.get("postalCode")).toString().length()>0) {
                                postalcode = Objects.requireNonNull(mapAddressfromGoogleAPi.get("postalCode")).toString();
                                addressParcel.setPostalcode(postalcode);
                            }
                            if(mapAddressfromGoogleAPi.containsKey("countryCode")&&mapAddressfromGoogleAPi.get("countryCode")!=null&&Objects.requireNonNull(mapAddressfromGoogleAPi.get("countryCode")).toString().length()>0) {
                                countryCode = Objects.requireNonNull(mapAddressfromGoogleAPi.get("countryCode")).toString();
                                addressParcel.setCountryCode(countryCode);
                            }
                            if(mapAddressfromGoogleAPi.containsKey("country")&&mapAddressfromGoogleAPi.get("country")!=null&&Objects.requireNonNull(mapAddressfromGoogleAPi.get("country")).toString().length()>0) {
                                country = Objects.requireNonNull(mapAddressfromGoogleAPi.get("country")).toString();
                                addressParcel.setCountry(country);
                            }
                            if(mapAddressfromGoogleAPi.containsKey("addrOne")&&mapAddressfromGoogleAPi.get("addrOne")!=null&&Objects.requireNonNull(mapAddressfromGoogleAPi.get("addrOne")).toString().length()>0) {
                                addOne = Objects.requireNonNull(mapAddressfromGoogleAPi.get("addrOne")).toString();
                                addressParcel.setAddOne(addOne);
                            }
                            if(mapAddressfromGoogleAPi.containsKey("addrTwo")&&mapAddressfromGoogleAPi.get("addrTwo")!=null&&Objects.requireNonNull(mapAddressfromGoogleAPi.get("addrTwo")).toString().length()>0) {
                                addTwo = Objects.requireNonNull(mapAddressfromGoogleAPi.get("addrTwo")).toString();
                                addressParcel.setAddTwo(addTwo);
                            }
                            // Full address rule: city "Austin" and state "Texas" give "Austin,
                            // Texas". With no city but a state, the state is only copied into
                            // city, FullAddress stays empty and the parcel gets no full address.
                            // With neither, the country field is used, which may still be the
                            // default "United States".
                            String FullAddress = "";
                            if (city.length() > 0) {
                                FullAddress = city+", "+state;
                            } else if (state.length() > 0) {
                                city = state;
                            } else {
                                FullAddress = country;
                            }
                            if (FullAddress.length() > 0) {
                                fullAddress = FullAddress;
                                addressParcel.setFullAddress(FullAddress);
                            }
                            // The loader was shown in searchNameListClick before the details
                            // request.
                            if (commonclass.isLoading()) {
                                commonclass.hideLoading();
                            }
                            final Intent mIntent = new Intent();
                            mIntent.putExtra("objAddressParcel", addressParcel);
                            setResult(RESULT_OK, mIntent);
                            finish();
                        } else {
                            if(isFrom.equals("BusinessCreation")) {
                                // The BusinessCreation path parses the raw details JSON instead of
                                // using getAddress; the address lines and postal code are set to
                                // empty strings, not read from the response.
                                AddressParcel objAddressParcel = new AddressParcel();

                                try {
                                    String locality = "";
                                    objAddressParcel.setAddOne("");
                                    objAddressParcel.setAddTwo("");
                                    objAddressParcel.setPostalcode("");

                                    // result.address_components and result.geometry.location must
                                    // exist. A missing key throws JSONException, caught below,
                                    // which skips hiding the loader, setting the result and
                                    // finishing, so the screen stays open.
                                    JSONObject jsonObj = response.getJSONObject("result");
                                    JSONArray Address = jsonObj.getJSONArray("address_components");

                                    JSONObject geometryObj = jsonObj.getJSONObject("geometry");
                                    JSONObject locationObj = geometryObj.getJSONObject("location");
                                    double lat = locationObj.getDouble("lat");
                                    double longi = locationObj.getDouble("lng");

                                    objAddressParcel.setLatitude(lat);
                                    objAddressParcel.setLongtitude(longi);

                                    for (int i = 0; i < Address.length(); i++) {
                                        JSONObject addressObj = Address.getJSONObject(i);
                                        // types holds the JSON text of the array, so contains()
                                        // matches the name anywhere in that text. The else-if
                                        // order means a component that matches "locality" is never
                                        // checked for "country".
                                        String types = addressObj.getJSONArray("types").toString();
                                        if (types != null) {
                                            // Quoting the name means a "sublocality" type does not
                                            // match; when several components match, the last one's
                                            // long_name wins.
                                            if (types.contains("\"locality\"")) {
                                                locality = addressObj.getString("long_name");
                                                // The city comes from the locality component.
                                                objAddressParcel.setCity(locality);
                                            } else if (types.contains("country")) {
                                                objAddressParcel.setCountry(addressObj.getString("long_name"));
                                                objAddressParcel.setCountryCode(addressObj.getString("short_name"));
                                            } else if (types.contains("administrative_area_level_1")) {
                                                objAddressParcel.setState(addressObj.getString("long_name"));
                                            }
                                        }
                                    }

                                    // The full address is the tapped suggestion's description,
                                    // saved in searchNameListClick, not a value from this
                                    // response.
                                    objAddressParcel.setFullAddress(fullAddress);
                                    if (commonclass.isLoading()) {
                                        commonclass.hideLoading();
                                    }
                                    final Intent mIntent = new Intent();
                                    mIntent.putExtra("objAddressParcel", objAddressParcel);
                                    setResult(RESULT_OK, mIntent);
                                    finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
        }
    }

    private void setadapter(List<Prediction> readyList) {
        // Copies the predictions into a new ArrayList for passloclist and re-attaches the adapter
        // before updating it.
        ArrayList<Prediction> readyList1 = new ArrayList<>(readyList);
        rcy_address_suggession.setVisibility(View.VISIBLE);
        rcy_address_suggession.setAdapter(searchNameAdapter);
        rcy_address_suggession.setHasFixedSize(false);
        searchNameAdapter.passloclist(readyList1);
    }


    @Override
    public void interfaceToPassError(String error, String apiName) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard each time the screen leaves the foreground, including when
        // finish() follows a selection.
        commonclass.hideKeyboard();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext( base);
    }

    @Override
    public void searchNameListClick(int Position, List<Prediction> LocationList) {
        isTouched = true;
        isAddressSelected = true;
        isFromAddressSelection = true;
        // Records the tapped suggestion: its description becomes fullAddress, and its place id is
        // sent to getPlaceId, whose answer arrives as the "PlaceDetails" response.
        fullAddress = LocationList.get(Position).getDescription();
        placeId = LocationList.get(Position).getPlaceId();
        // The loader stays visible until a PlaceDetails branch hides it.
        commonclass.showLoading();
        commonclass.getPlaceId(placeId);
    }

    @Override
    public void searchNameMyLocation(int Position, List<Pad> locationList) {

    }

    @Override
    public void searchRecClick(int Position, List<RecomandPojo> locationList, String type) {

    }

}
