/*
 * Collects the title, location and description of a new pad on one screen with three panels, of
 * which one is open at a time, and stores the values in the static params map. The pad type is
 * read from params and changes the flow: "news" has no location step, and other types need a
 * location before the next arrow turns on. Typing a location sends autocomplete queries through
 * commonclass. Tapping a suggestion fetches place details, which fill the field and put the
 * address data into params. The next arrow first sends a server title-exists check, and only a
 * "success" reply leads to validate(), saving the text and starting the next screen.
 */
package com.peldavex.asha.addfeed.addfeedseven;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.GpsLocation.locationserialize.GetLocation;
import com.peldavex.asha.GpsLocation.locationserialize.Prediction;
import com.peldavex.asha.R;
import com.peldavex.asha.SearchNameInterface;
import com.peldavex.asha.addfeed.addPadpojos.PadTitlePojo;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.locationsearch.adapters.SearchCityAdapter;
import com.peldavex.asha.locationsearch.pojo.Pad;
import com.peldavex.asha.locationsearch.pojo.RecomandPojo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

/**
 * The activity is its own listener for clicks, editor actions, search-list taps and API results,
 * so every callback below runs on this one instance and shares its fields.
 */
public class TitleActivity extends AppCompatActivity implements View.OnClickListener, getAPIResponseFromCommonClass, SearchNameInterface, TextView.OnEditorActionListener {
    Toolbar toolbar;
    /**
     * Static, so values outlive this activity instance and are shared with any code that uses
     * TitleActivity.params. Here "pad_type" is read, "pad_title" and "description" are written
     * from the edit texts' tags, and "location" is written as a JSON string.
     */
    public static Map<String, Object> params = new HashMap<String, Object>();
    private AppCompatEditText txtTitle, txtLocation, txtDescription;
    private AppCompatTextView txt_header, txt_title, txt_location, txt_description;
    AppCompatImageView img_clear;
    private AppCompatImageButton btn_right_image;
    private CircleImageView title_dot, location_dot, description_dot;
    private CardView title, location, lyt_description;
    private RecyclerView location_search_recycler;
    private Commonclass commonclass;
    SearchCityAdapter searchCityAdapter;
    /**
     * While true, location text changes do not query autocomplete. It is set before the code
     * writes text into fields, and cleared again when the user touches or selects the location
     * field.
     */
    private Boolean istouch = false;
    /**
     * Latest location query. Autocomplete results are shown only while it is non-empty, so results
     * that arrive after the field was cleared stay hidden.
     */
    private String search_text = "";
    /**
     * Stays "" when params has no "pad_type". Every check compares it with "news".
     */
    private String str_padtype = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title);
        declare();
    }

    /**
     * To declare all the variables and set within with the view
     */
    @SuppressLint({"NonConstantResourceId"})
    private void declare() {
        // The activity is passed to Commonclass twice; it implements the API response interface,
        // whose methods below receive the results of connectAPI, callplace_autocomplete and
        // getPlaceId.
        commonclass = new Commonclass(TitleActivity.this, this);
        commonclass.statusbarForWhiteScreen();
        btn_right_image = findViewById(R.id.Id_btn_next);
        btn_right_image.setOnClickListener(this);
        // Starts disabled; setvisiblelyts enables it once checkifhavetxt finds the required text,
        // or when the description panel opens.
        btn_right_image.setEnabled(false);
        AppCompatImageButton btn_left_image = findViewById(R.id.Id_btn_back);
        btn_left_image.setOnClickListener(this);
        AppCompatImageView arrow_back = findViewById(R.id.arrow_back);
        toolbar = findViewById(R.id.action_bar_layout);
        txtTitle = findViewById(R.id.IdAddProdcutTittleValueTxt);
        txtTitle.requestFocus();
        // Together with the focus request above, this opens the keyboard on the title field when
        // the screen appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        txt_header = toolbar.findViewById(R.id.header);
        txt_header.setTextColor(getResources().getColor(R.color.black));
        txtLocation = findViewById(R.id.txtLocation);
        txtDescription = findViewById(R.id.txtDescription);
        title = findViewById(R.id.IdAddProductTitleValueCardView);
        location = findViewById(R.id.location);
        lyt_description = findViewById(R.id.description_lyt);
        title_dot = findViewById(R.id.title_dot);
        location_dot = findViewById(R.id.location_dot);
        description_dot = findViewById(R.id.description_dot);
        txt_title = findViewById(R.id.txt_title);
        txt_location = findViewById(R.id.txt_location);
        txt_description = findViewById(R.id.txt_description);
        location_search_recycler = findViewById(R.id.location_search_recycler);
        img_clear = findViewById(R.id.img_clear);
        img_clear.setOnClickListener(this);
        txt_title.setOnClickListener(this);
        txt_location.setOnClickListener(this);
        txt_description.setOnClickListener(this);
        arrow_back.setOnClickListener(this);
        location_search_recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // One adapter is made here and reused; setadapter only swaps its prediction list.
        searchCityAdapter = new SearchCityAdapter(this, "");

        View bottom_line = findViewById(R.id.bottom_line);
        AppCompatImageView bootom_one = bottom_line.findViewById(R.id.Id_bootom_one);
        bootom_one.setBackgroundColor(getResources().getColor(R.color.colorLightBlue));
        AppCompatImageView bootom_three = bottom_line.findViewById(R.id.Id_bootom_three);
        AppCompatImageView bootom_four = bottom_line.findViewById(R.id.Id_bootom_four);
        AppCompatImageView bootom_five = bottom_line.findViewById(R.id.Id_bootom_five);
        // Each tag is the params key used by checksetdata to restore text and by addparams to save
        // it. The location text is not saved under its tag; place data goes to params under
        // "location" in the PlaceDetails handler.
        txtTitle.setTag("pad_title");
        txtLocation.setTag("");
        txtDescription.setTag("description");
        // A touch re-arms autocomplete by clearing istouch and attaching a watcher. Returning
        // false lets the EditText still handle the touch for focus and cursor placement.
        txtLocation.setOnTouchListener((view, event) -> {
            istouch = false;
            txtLocation.addTextChangedListener(new GenericTextWatcher());
            txtLocation.setFocusableInTouchMode(true);
            txtLocation.setFocusable(true);
            txtLocation.setClickable(true);
            return false;
        });
        txtTitle.setOnEditorActionListener(this);
        txtLocation.setOnEditorActionListener(this);
        txtDescription.setOnEditorActionListener(this);
        // For example, pad_type "event" gives the header "Your new event" and hides progress steps
        // four and five. "news" also hides step three and the location label and dot.
        if (params.containsKey("pad_type")) {
            str_padtype = Objects.requireNonNull(params.get("pad_type")).toString();
            if (str_padtype.equals("news")) {
                txt_header.setText("Your new news");
                bootom_three.setVisibility(View.GONE);
                bootom_four.setVisibility(View.GONE);
                bootom_five.setVisibility(View.GONE);
                txt_location.setVisibility(View.GONE);
                location_dot.setVisibility(View.GONE);

            } else {
                txt_header.setText("Your new " + str_padtype);
                bootom_four.setVisibility(View.GONE);
                bootom_five.setVisibility(View.GONE);
            }
        }
    }

    /**
     * To check value and set within txt
     */
    private void checksetdata() {
        // Copies any non-empty params value whose key matches a field's tag back into that field.
        // For example, params "pad_title" = "Fair" puts "Fair" into txtTitle. istouch is set
        // before setText so that writing text does not start a location search. Only the arrow
        // image changes here, not its enabled state.
        for (AppCompatEditText editText : new AppCompatEditText[]{txtTitle, txtLocation, txtDescription}) {
            if (editText != null) {
                if (editText.getTag() != null) {
                    if (params.containsKey(editText.getTag().toString())) {
                        if (Objects.requireNonNull(params.get(editText.getTag())).toString().length() > 0) {
                            istouch = true;
                            btn_right_image.setImageResource(R.drawable.arrow_right);
                            editText.setText(String.valueOf(params.get(editText.getTag())));
                        }
                    }
                }
            }
        }
    }

    //Override methods
    @Override
    protected void onResume() {
        super.onResume();
        // The order matters: checksetdata may set istouch while restoring text, and clearing it
        // afterwards lets later typing search again.
        checksetdata();
        istouch = false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super so the slide-back animation replaces the default finish transition.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Id_btn_back:
                onBackPressed();
                break;
            case R.id.Id_btn_next:
                // The next arrow does not navigate by itself. It sends pad_type and the title to
                // the server, and the response handler below matches this same API name and calls
                // passnextScreen only on a "success" message.
                String str_title = txtTitle.getText().toString();
                Map<String, Object> map = new HashMap<>();
                map.put("pad_type", str_padtype);
                map.put("pad_title", str_title);
                commonclass.connectAPI("app/pads/title/exsist", map, "POST", "normal", false, false, "");
                break;
            case R.id.arrow_back:
                onBackPressed();
                break;
            case R.id.img_clear:
                // Clearing the text fires the watcher with empty text, which hides this clear icon
                // and the suggestion list.
                if (!Objects.requireNonNull(txtLocation.getText()).toString().isEmpty()) {
                    txtLocation.getText().clear();
                }
                break;
            case R.id.txt_title:
                txtTitle.requestFocus();
                setvisiblelyts("title");
                break;
            case R.id.txt_location:
                // Re-arms autocomplete and attaches a watcher before showing the location panel,
                // so typing there sends queries.
                istouch = false;
                txtTitle.clearFocus();
                txtLocation.requestFocus();
                txtLocation.addTextChangedListener(new GenericTextWatcher());
                setvisiblelyts("location");
                break;
            case R.id.txt_description:
                txtLocation.clearFocus();
                txtDescription.requestFocus();
                setvisiblelyts("description");
                break;
        }
    }

    /**
     * To go nextScreen
     */
    @SuppressLint("NonConstantResourceId")
    private void passnextScreen() {
        if (validate()) {
            addparams();
            // Prints the params map as JSON to standard output before the next screen starts.
            System.out.println("CHECK_PARAMS 1: " + new Gson().toJson(params));
            // News skips the date and time step and goes straight to its publication date. Other
            // types pass pad_type along to DateTimeActivity.
            if (str_padtype.equals("news")) {
                startActivity(new Intent(TitleActivity.this, DealEventDateTime.class));
            } else {
                Intent intent = new Intent(TitleActivity.this, DateTimeActivity.class);
                intent.putExtra("pad_type", str_padtype);
                startActivity(intent);
            }
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }

    /**
     * To set visibility of textviews
     *
     * @param typetochange "title", "location" or "description"
     */
    private void setvisiblelyts(String typetochange) {
        // Opens the panel for the given step and hides the other two. The active step's dot and
        // label get the dark colour and the rest get the background colour. The next arrow follows
        // checkifhavetxt for title and location, but is always enabled for description, because
        // validate() runs later anyway.
        switch (typetochange) {
            case "title":
                title.setVisibility(View.VISIBLE);
                location.setVisibility(View.GONE);
                lyt_description.setVisibility(View.GONE);
                title_dot.setImageResource(R.color.colorTextLightBlack);
                location_dot.setImageResource(R.color.deal_background);
                description_dot.setImageResource(R.color.deal_background);
                txt_title.setTextColor(getResources().getColor(R.color.colorTextLightBlack));
                txt_location.setTextColor(getResources().getColor(R.color.deal_background));
                txt_description.setTextColor(getResources().getColor(R.color.deal_background));
                // The suggestion list belongs to the location panel, so it is hidden whenever that
                // panel closes.
                location_search_recycler.setVisibility(View.GONE);
                if (checkifhavetxt()) {
                    btn_right_image.setImageResource(R.drawable.arrow_right);
                    btn_right_image.setEnabled(true);
                } else {
                    btn_right_image.setImageResource(R.drawable.arrow_right_light);
                    btn_right_image.setEnabled(false);
                }
                break;
            case "location":
                title_dot.setImageResource(R.color.deal_background);
                description_dot.setImageResource(R.color.deal_background);
                txt_title.setTextColor(getResources().getColor(R.color.deal_background));
                location_dot.setImageResource(R.color.colorTextLightBlack);
                location.setVisibility(View.VISIBLE);
                lyt_description.setVisibility(View.GONE);
                title.setVisibility(View.GONE);
                txt_location.setTextColor(getResources().getColor(R.color.colorTextLightBlack));
                txt_description.setTextColor(getResources().getColor(R.color.deal_background));
                if (checkifhavetxt()) {
                    btn_right_image.setImageResource(R.drawable.arrow_right);
                    btn_right_image.setEnabled(true);
                } else {
                    btn_right_image.setEnabled(false);
                    btn_right_image.setImageResource(R.drawable.arrow_right_light);
                }
                break;
            case "description":
                title_dot.setImageResource(R.color.deal_background);
                location_dot.setImageResource(R.color.deal_background);
                txt_title.setTextColor(getResources().getColor(R.color.deal_background));
                txt_location.setTextColor(getResources().getColor(R.color.deal_background));
                description_dot.setImageResource(R.color.colorTextLightBlack);
                txt_description.setTextColor(getResources().getColor(R.color.colorTextLightBlack));
                lyt_description.setVisibility(View.VISIBLE);
                title.setVisibility(View.GONE);
                location.setVisibility(View.GONE);
                location_search_recycler.setVisibility(View.GONE);
                btn_right_image.setImageResource(R.drawable.arrow_right);
                btn_right_image.setEnabled(true);
                break;
        }
    }

    /**
     * To check if editview have some value
     *
     * @return true when the title (and, except for news, the location) is filled
     */
    private Boolean checkifhavetxt() {
        // Example: for news, title "A" returns true even with an empty location. For any other
        // type, title "A" with an empty location returns false, and adding a location makes it
        // true.
        if (txtTitle != null) {
            if (txtTitle.getText() != null) {
                if (txtTitle.getText().toString().length() > 0) {
                    if (str_padtype.equals("news")) {
                        return true;
                    } else {
                        if (txtLocation != null) {
                            if (txtLocation.getText() != null) {
                                if (txtLocation.getText().toString().length() > 0) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * To adding value to params
     */
    private void addparams() {
        // Only title and description are saved here. A field that is now empty is skipped, so any
        // earlier value under its key stays in params.
        for (AppCompatEditText editText : new AppCompatEditText[]{txtTitle, txtDescription}) {
            if (editText != null) {
                if (editText.getText() != null) {
                    if (editText.getText().toString().length() > 0) {
                        params.put(editText.getTag().toString(), editText.getText().toString());
                    }
                }
            }
        }
    }

    @Override
    public void interfaceAPIPassResponse(JSONObject responce, Boolean status, String apinam, Boolean functionRecallNeed, Boolean isAvoidDuplicates, String key) {
        // Autocomplete results: the JSON is parsed into GetLocation, and the list is shown only
        // when there is at least one prediction and search_text is still non-empty. Otherwise the
        // list is hidden.
        if (apinam.equals("PlacesApi")) {
            //set within places in recycler
            if (responce != null) {
                if (status) {
                    GetLocation getLocation = new Gson().fromJson(responce.toString(), new TypeToken<GetLocation>() {
                    }.getType());
                    if (getLocation != null) {
                        if (getLocation.getPredictions() != null) {
                            if (getLocation.getPredictions().size() > 0 && search_text.length() > 0) {
                                location_search_recycler.bringToFront();
                                location_search_recycler.setVisibility(View.VISIBLE);
                                setadapter(getLocation.getPredictions());
                            } else
                                location_search_recycler.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else if (apinam.equals("PlaceDetails")) {
            //get place details using place id
            Map map;
            if (status) {
                // commonclass.getAddress turns the place details into a map. When the map has
                // "cityStateName", that name becomes the field text.
                map = commonclass.getAddress(responce);
                if (map.containsKey("cityStateName")) {
                    hideSoftKeyboard();
                    location_search_recycler.setVisibility(View.GONE);
                    txtLocation.clearFocus();
                    // Set before setText so the watcher does not send a new autocomplete query for
                    // the chosen name.
                    istouch = true;
                    if (map.get("cityStateName") != null) {
                        txtLocation.setText(Objects.requireNonNull(map.get("cityStateName")).toString());
                        txtLocation.setTextColor(getResources().getColor(R.color.colorTextDarkBlack));
                    }
                    // The display name is removed, so params "location" holds only the remaining
                    // address entries as JSON. It is stored even when no name was present.
                    map.remove("cityStateName");
                }
                params.put("location", new Gson().toJson(map));
            }
        } else if (apinam.equals("app/pads/title/exsist")) {
            System.out.println("TT EX " + responce.toString());
            PadTitlePojo padTitlePojo = new Gson().fromJson(responce.toString(), new TypeToken<PadTitlePojo>() {
            }.getType());
            if (padTitlePojo != null && padTitlePojo.getData() != null) {
                // A "success" message still has to pass validate() inside passnextScreen before
                // any navigation.
                if (padTitlePojo.getData().getMessage().equals("success")) {
                    passnextScreen();
                }
            }
        }
    }

    /**
     * To hide keyboard
     */
    private void hideSoftKeyboard() {
        InputMethodManager imm;
        // The input manager is looked up only on API level M and above. Hiding also needs a
        // focused view for its window token, so nothing happens when no view has focus.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        } else {
            imm = null;
        }
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void interfaceToPassError(String error, String apiname) {
        // Any error reported for the title check appears to the user as this one toast.
        if (apiname.equals("app/pads/title/exsist")) {
            Toast.makeText(this, "Title already exists", Toast.LENGTH_SHORT).show();
        }
    }

    //Onkeylistener

    /**
     * For keylistener for title,location and description
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Only the keyboard's "next" action is handled. It moves title to location (news goes
        // straight to description), then location to description, and from description it runs the
        // next button. Returning false leaves the default editor handling in place.
        if (i == EditorInfo.IME_ACTION_NEXT) {
            if (textView.getId() == R.id.IdAddProdcutTittleValueTxt) {
                txtTitle.clearFocus();
                setvisiblelyts("description");
                if (str_padtype.equals("news")) {
                    setvisiblelyts("description");
                    txtDescription.requestFocus();
                } else {
                    setvisiblelyts("location");
                    txtLocation.requestFocus();
                    txtLocation.addTextChangedListener(new GenericTextWatcher());
                }
            } else if (textView.getId() == R.id.txtLocation) {
                txtLocation.clearFocus();
                setvisiblelyts("description");
                txtDescription.requestFocus();
            } else if (textView.getId() == R.id.txtDescription) {
                // Pressing "next" on the keyboard in the description field does what the next
                // button does: the server title check first.
                onClick(btn_right_image);
            }
        }
        return false;
    }

    //text change listener

    public class GenericTextWatcher implements TextWatcher {
        GenericTextWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Every change replaces search_text. The PlacesApi handler uses it to drop results
            // that arrive after the text was cleared.
            search_text = charSequence.toString();
            if (search_text.length() > 0) {
                if (!istouch) {
                    //set within autocomplete using text change listener
                    img_clear.setVisibility(View.VISIBLE);
                    location_search_recycler.setVisibility(View.VISIBLE);
                    // The results come back through interfaceAPIPassResponse as "PlacesApi".
                    commonclass.callplace_autocomplete(search_text, "all", "regions");
                } else {
                    location_search_recycler.setVisibility(View.GONE);
                }
            } else {
                // Empty text hides both the clear icon and the suggestions.
                img_clear.setVisibility(View.GONE);
                location_search_recycler.setVisibility(View.GONE);
            }
            if (charSequence.toString().length() == 0) {
                search_text = "";
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Resets search_text once the edit is applied, so an emptied field always leaves the
            // query empty.
            if (editable.toString().length() == 0) {
                search_text = "";
            }
        }
    }

    @Override
    public void searchNameListClick(int pos, List<Prediction> predictionList) {
        //get place details using place id on click of adapter item view.
        if (predictionList != null) {
            // The tapped prediction's place id goes to commonclass.getPlaceId, and the details
            // arrive in the "PlaceDetails" branch above.
            if (predictionList.size() > 0 && predictionList.get(pos) != null) {
                if (predictionList.get(pos).getPlaceId() != null) {
                    System.out.println("CHECK_PLACE_ID: " + predictionList.get(pos).getPlaceId());
                    commonclass.getPlaceId(predictionList.get(pos).getPlaceId());
                }
            }
        }
    }

    /**
     * Called for each non-empty autocomplete result. It replaces the adapter's list and attaches
     * the adapter to the list again.
     */
    private void setadapter(List<Prediction> searchList) {
        searchCityAdapter.passloclist(searchList);
        location_search_recycler.setVisibility(View.VISIBLE);
        location_search_recycler.setAdapter(searchCityAdapter);
        location_search_recycler.setHasFixedSize(false);
    }

    /**
     * To check the validation for title and description of the pad
     *
     * @return true when title and description are valid
     */
    private boolean validate() {
        // Title must be non-empty and the description must be 1 to 1000 characters. A 1000-character
        // description passes, a 1001-character one is rejected. Location is not checked here.
        if (str_padtype.equals("news")) {
            // News and other types check the same conditions; only the toast wording differs. The
            // first check that fails shows its toast and the method returns false.
            if (!Objects.requireNonNull(txtTitle.getText()).toString().isEmpty()) {
                if (txtTitle.getText().toString().length() > 0) {
                    if (!Objects.requireNonNull(txtDescription.getText()).toString().isEmpty() && txtDescription.getText().toString().length() > 0) {
                        if (txtDescription.getText().toString().length() <= 1000) {
                            return true;
                        } else {
                            commonclass.showToast("Description should not be more than 1000 characters");
                        }
                    } else {
                        commonclass.showToast("Please Enter the Description");
                    }
                } else {
                    commonclass.showToast("Please Enter the Title");
                }
            } else {
                commonclass.showToast("Please Enter the Title");
            }
        } else {
            if (!Objects.requireNonNull(txtTitle.getText()).toString().isEmpty()) {
                if (txtTitle.getText().toString().length() > 0) {
                    if (!Objects.requireNonNull(txtDescription.getText()).toString().isEmpty() && txtDescription.getText().toString().length() > 0) {
                        if (txtDescription.getText().toString().length() <= 1000) {
                            return true;
                        } else {
                            commonclass.showToast("Description should not be more than 1000 characters");
                        }
                    } else {
                        commonclass.showToast("Please enter the description.");
                    }
                } else {
                    commonclass.showToast("Please enter the title.");
                }
            } else {
                commonclass.showToast("Please enter the title.");
            }
        }
        return false;
    }

    /**
     * Required by SearchNameInterface. Recommendation taps do nothing on this screen.
     */
    @Override
    public void searchRecClick(int pos, List<RecomandPojo> predictionList, String types) {

    }

    /**
     * Required by SearchNameInterface. My-location taps do nothing on this screen.
     */
    @Override
    public void searchNameMyLocation(int pos, List<Pad> predictionList) {

    }
}
