/*
 * Runs a three-step form for a new pad. Tapping the title, location or description label shows
 * that step's card and greys the other labels. Title and description text goes into the static
 * objmap under each label's tag. Location text is sent to Commonclass as a place autocomplete
 * query, and the results are filtered in setadapter and listed. A tapped result's place id goes
 * back to Commonclass, and the "PlaceDetails" answer stores the address JSON under "location" and
 * locks the box. The istouch flag and re-adding locationWatcher stop further queries until the box
 * is touched or erased.
 */
package com.peldavex.asha.addfeed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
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
import com.peldavex.asha.locationsearch.pojo.Pad;
import com.peldavex.asha.locationsearch.pojo.RecomandPojo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public class AddFeedTitleFragment extends Fragment implements View.OnClickListener, getAPIResponseFromCommonClass, SearchNameInterface {

    private CardView cardLoc, cardDesc,cardTitle;
    private AppCompatTextView txtTitle, txtLocation, txtDesc;
    private AppCompatImageView imgDotTitle, imgDotLoc;
    private CardView rightArrowCard;
    private AppCompatImageButton imgRightArrow, imgLeaftArrow;
    private Commonclass commonclass;
    private AppCompatEditText edt_pad_location;
    private SearchCityAdapter searchNameAdapter;
    private RecyclerView recyclerView_Search;
    /**
     * Static, so one map is shared by every instance of this fragment and outlives it; keys are
     * "pad_title", "description" and "location".
     */
    static Map<String, Object> objmap = new HashMap<>();
    /**
     * Becomes true once a place has been picked, which makes the location watcher hide the list
     * instead of querying; touching the box or pressing erase sets it back to false.
     */
    private Boolean istouch=false;
    /**
     * Kept in a field so the same instance can be removed and re-added; a fresh instance could not
     * be detached later.
     */
    private GenericTextWatcher locationWatcher;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_feed_title, container, false);
        commonclass = new Commonclass(getActivity(), this);
        txtTitle = view.findViewById(R.id.txt_title);
        cardTitle=view.findViewById(R.id.card_title_select);
        txtLocation = view.findViewById(R.id.txt_location);
        txtDesc = view.findViewById(R.id.txt_desc);
        cardLoc = view.findViewById(R.id.card_location);
        cardDesc = view.findViewById(R.id.card_desc);
        imgDotTitle = view.findViewById(R.id.title_dot);
        imgDotLoc = view.findViewById(R.id.location_dot);
        AppCompatEditText edtTitlePad = view.findViewById(R.id.Id_txt_title_pad);
        edt_pad_location = view.findViewById(R.id.Id_txt_location);
        // The location box's tag is set to "" below, which sends this watcher's afterTextChanged
        // to the autocomplete branch instead of storing text.
        locationWatcher = new GenericTextWatcher(edt_pad_location);
        AppCompatEditText edtDescriptionPad = view.findViewById(R.id.Id_txt_description_pad);
        recyclerView_Search = view.findViewById(R.id.Id_location_serach_recycler);
        recyclerView_Search.setLayoutManager(new LinearLayoutManager(getContext()));
        AppCompatImageButton img_erase = view.findViewById(R.id.txt_erase);
        img_erase.setOnClickListener(this);
        // One adapter is reused for every result list; passing this makes row taps come back to
        // searchNameListClick.
        searchNameAdapter = new SearchCityAdapter(this, "");
        if (getActivity() != null) {
            // The arrow views belong to the host activity's layout, not this fragment's, so they
            // are looked up there.
            rightArrowCard = getActivity().findViewById(R.id.card_right_arrow);
            imgRightArrow = getActivity().findViewById(R.id.right_arrow);
            imgLeaftArrow = getActivity().findViewById(R.id.left_arrow);

        }
        // Forward navigation stays off until the description step, which turns it back on in
        // onClick.
        rightArrowCard.setClickable(false);
        txtDesc.setClickable(false);
        // Removing before adding keeps exactly one copy of the watcher attached, since adding the
        // same watcher twice would fire it twice per edit. Returning false lets the touch carry on
        // to normal focus and cursor handling, after the box was made unfocusable by a chosen
        // place.
        edt_pad_location.setOnTouchListener((touchedView, event) -> {
            istouch=false;
            edt_pad_location.removeTextChangedListener(locationWatcher);
            edt_pad_location.addTextChangedListener(locationWatcher);
            edt_pad_location.setFocusableInTouchMode(true);
            edt_pad_location.setFocusable(true);
            edt_pad_location.setClickable(true);

            return false;
        });

        // These tags double as objmap keys for GenericTextWatcher; the empty tag on the location
        // box marks it as the autocomplete field.
        txtTitle.setTag("pad_title");
        txtLocation.setTag("location");
        txtDesc.setTag("description");
        edt_pad_location.setTag("");

        /*
        ----------------------------------------------------
        Tag Fix                  Values to store
        ----------------------------------------------------
        pad_title                     pad_title
        location                      location
        description                   description
        ----------------------------------------------------
         */

        // The typed title and description are stored under their labels' tags.
        edtTitlePad.addTextChangedListener(new GenericTextWatcher(txtTitle));
        edtDescriptionPad.addTextChangedListener(new GenericTextWatcher(txtDesc));

        txtTitle.setOnClickListener(this);
        txtLocation.setOnClickListener(this);
        txtDesc.setOnClickListener(this);

        return view;
    }


    @Override
    public void interfaceAPIPassResponse(JSONObject responsedata, Boolean responseStatus, String methodName, Boolean isError, Boolean isResponse, String response) {
        // "PlacesApi" carries autocomplete predictions and "PlaceDetails" carries the address of a
        // chosen place.
        if (methodName.equals("PlacesApi")) {
            if (null != responsedata) {
                if (responseStatus) {
                    Gson locGson = new Gson();
                    GetLocation objlocalationserialize = locGson.fromJson(responsedata.toString(), new TypeToken<GetLocation>() {
                    }.getType());
                    //model class for Location List Response
                    if (null != objlocalationserialize) {
                        if (null != objlocalationserialize.getPredictions()) {
                            // An empty prediction list hides the results; a null list or null
                            // response leaves visibility as it was.
                            if (objlocalationserialize.getPredictions().size() > 0) {
                                recyclerView_Search.bringToFront();
                                recyclerView_Search.setVisibility(View.VISIBLE);
                                setadapter(objlocalationserialize.getPredictions());
                            } else {
                                recyclerView_Search.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        } else if (methodName.equals("PlaceDetails")) {
            if (responseStatus) {
              // The whole address map is stored as a JSON string before cityStateName is checked,
              // so "location" is saved even when that key is absent.
              Map<String, Object> mapData=commonclass.getAddress(responsedata);
              objmap.put("location", new Gson().toJson(mapData));


              if (mapData.containsKey("cityStateName")){
                hideSoftKeyboard(getActivity());
                // Detaching the watcher first stops the setText below from firing another
                // autocomplete request for the chosen name.
                edt_pad_location.removeTextChangedListener(locationWatcher);
                if (mapData.get("cityStateName") != null) {
                    edt_pad_location.setText(Objects.requireNonNull(mapData.get("cityStateName")).toString());
                    edt_pad_location.setTextColor(getResources().getColor(R.color.colorTextDarkBlack));
                }
                recyclerView_Search.setVisibility(View.GONE);
                // Locks the box against further typing; the touch listener in onCreateView undoes
                // these three calls.
                edt_pad_location.setFocusableInTouchMode(false);
                edt_pad_location.setFocusable(false);
                edt_pad_location.setClickable(false);
                istouch=true;
            }
        }
    }

}

    /**
     * The input manager is only fetched on API 23 and up; below that, and when no view has focus,
     * nothing happens.
     */
    private void hideSoftKeyboard(FragmentActivity activity) {
        InputMethodManager inputMethodManager = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (inputMethodManager != null && activity.getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }


    /**
     * Works on a copy and walks it backwards so a removal never shifts an index that is still to
     * be checked. A prediction is dropped only when it has a non-empty types list with neither
     * "locality" nor "city". For example, types ["locality", "political"] is kept, ["route"] is
     * dropped, and an empty or null list is kept.
     */
    private void setadapter(List<Prediction> prediction) {
        List<Prediction> filteredList = null;
        filteredList = new ArrayList<>(prediction);

        for (int i = filteredList.size() - 1; i >= 0; i--) {
            if (null != (filteredList.get(i).getTypes())) {
                if (filteredList.get(i).getTypes().size() > 0) {
                    if (!filteredList.get(i).getTypes().contains("locality")) {
                        if (!filteredList.get(i).getTypes().contains("city")) {
                            filteredList.remove(i);
                        }
                    }
                }
            }
        }
        // The filtered list is handed over and the adapter re-attached on every response, so the
        // list always shows the latest query's results.
        searchNameAdapter.passloclist(filteredList);
        recyclerView_Search.setVisibility(View.VISIBLE);
        recyclerView_Search.setAdapter(searchNameAdapter);
        recyclerView_Search.setHasFixedSize(false);
    }

    @Override
    public void searchNameListClick(int position, List<Prediction> referencesList) {
        if (null != referencesList) {
            if (referencesList.size() > 0) {
                if (null != referencesList.get(position)) {
                    if (null != referencesList.get(position).getPlaceId()) {
                        System.out.println("CHECK_PLACE_ID: " + referencesList.get(position).getPlaceId());
                        commonclass.getPlaceId(referencesList.get(position).getPlaceId());
                    }
                }
            }
        }
    }

    /**
     * Required by SearchNameInterface; this screen takes no action for recommendation or saved-pad
     * taps.
     */
    @Override
    public void searchRecClick(int position, List<RecomandPojo> referencesList, String condition) {

    }

    @Override
    public void searchNameMyLocation(int position, List<Pad> filteredNameList2) {

    }

    /**
     * Errors reported by Commonclass are ignored here, so a failed lookup leaves the list as it
     * was.
     */
    @Override
    public void interfaceToPassError(String error, String type) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_arrow:
                Toast.makeText(getActivity(), "Right Arrow is clicked", Toast.LENGTH_LONG).show();
                break;
            case R.id.txt_title:
                cardTitle.setVisibility(View.VISIBLE);
                cardDesc.setVisibility(View.GONE);
                recyclerView_Search.setVisibility(View.GONE);
                cardLoc.setVisibility(View.GONE);
                // A label is lifted from grey to light black only when it is currently grey, so a
                // label in any other colour keeps it.
                if (txtTitle.getTextColors().getDefaultColor() == getResources().getColor(R.color.colorDotGray))
                    txtTitle.setTextColor(getResources().getColor(R.color.colorTextLightBlack));
                txtLocation.setTextColor(getResources().getColor(R.color.colorDotGray));
                txtDesc.setTextColor(getResources().getColor(R.color.colorDotGray));
                break;
            case R.id.txt_location:
                cardTitle.setVisibility(View.GONE);
                cardDesc.setVisibility(View.GONE);
                cardLoc.setVisibility(View.VISIBLE);
                if (txtLocation.getTextColors().getDefaultColor() == getResources().getColor(R.color.colorDotGray))
                    txtLocation.setTextColor(getResources().getColor(R.color.colorTextLightBlack));
                txtTitle.setTextColor(getResources().getColor(R.color.colorDotGray));
                txtDesc.setTextColor(getResources().getColor(R.color.colorDotGray));

                // Reaching the location step greys the title dot.
                imgDotTitle.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorDotGray)));
                imgRightArrow.setImageResource(R.drawable.arrow_right);
                break;
            case R.id.txt_desc:
                cardLoc.setVisibility(View.GONE);
                recyclerView_Search.setVisibility(View.GONE);
                cardTitle.setVisibility(View.GONE);
                cardDesc.setVisibility(View.VISIBLE);
                if (txtDesc.getTextColors().getDefaultColor() == getResources().getColor(R.color.colorDotGray))
                    txtDesc.setTextColor(getResources().getColor(R.color.colorTextLightBlack));
                txtLocation.setTextColor(getResources().getColor(R.color.colorDotGray));
                txtTitle.setTextColor(getResources().getColor(R.color.colorDotGray));
                // Reaching the description step greys the location dot and makes the right arrow
                // clickable, which is the only place it is turned back on.
                imgDotLoc.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorDotGray)));

                imgRightArrow.setImageResource(R.drawable.arrow_right);
                imgLeaftArrow.setImageResource(R.drawable.left_arrow_blue);

                rightArrowCard.setClickable(true);
                imgRightArrow.setClickable(true);
                break;
            case R.id.txt_erase:
                // Clearing istouch lets new typing query again. The empty setText hides the list
                // if the watcher is attached, and the touch listener restores full focusability.
                istouch=false;
                edt_pad_location.setFocusable(true);
                edt_pad_location.setText("");
                txtLocation.setTextColor(getResources().getColor(R.color.colorDotGray));
                break;
        }
    }

    /**
     * One class serves all three boxes; the tag of the view it is bound to decides whether text is
     * stored in objmap or sent as a query.
     */
    public class GenericTextWatcher implements TextWatcher {
        private View view;

        GenericTextWatcher(View view) {
            this.view = view;
        }


        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // do nothing
        }


        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // do nothing
        }


        public void afterTextChanged(Editable editable) {
            String text = editable.toString();
            if (text.length() > 0) {
                // The bound view must carry a non-null tag, which onCreateView sets on all three
                // views before any text can change.
                if (view.getTag().equals("")) {
                    if (!istouch) {
                        recyclerView_Search.setVisibility(View.VISIBLE);
                        // Every non-empty edit sends a new request with the fixed "all" and
                        // "regions" arguments.
                        commonclass.callplace_autocomplete(text, "all", "regions");
                    } else
                        recyclerView_Search.setVisibility(View.GONE);
                } else {
                    // Only non-empty text is stored, so clearing a box keeps its last value. For
                    // example, typing "ab" and then deleting both letters leaves "a" in objmap.
                    objmap.put(String.valueOf(view.getTag()), text);
                }
            } else {
                // Empty text hides the result list for whichever box was edited.
                recyclerView_Search.setVisibility(View.GONE);
            }
        }



    }
}
