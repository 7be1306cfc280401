/*
 * Collects a new business listing and posts it to "app/business/create" through Commonclass. The
 * listing holds a name, a category and sub-category picked in BusinessTypeListActivity, an address
 * picked in AddressSuggestionActivity, optional website and email, and a phone number. Each picker
 * is started with startActivityForResult, and onActivityResult stores its answer in the value
 * views and in fields (sub-category lists, chosen position, AddressParcel). setSelectedColor
 * highlights one field at a time. Submitting runs validateBusiness, shows a confirmation dialog
 * and loads the saved user detail; on Yes, callCreateBusinessAPI sends the request, and
 * interfaceAPIPassResponse or interfaceToPassError handle the reply.
 */
package com.peldavex.asha.BaseFragment.MyBusinessOperations;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.GpsLocation.locationserialize.Prediction;
import com.peldavex.asha.R;
import com.peldavex.asha.SearchNameInterface;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.locationsearch.AddressSuggestionActivity;
import com.peldavex.asha.locationsearch.adapters.SearchCityAdapter;
import com.peldavex.asha.locationsearch.pojo.AddressParcel;
import com.peldavex.asha.locationsearch.pojo.Pad;
import com.peldavex.asha.locationsearch.pojo.RecomandPojo;
import com.peldavex.asha.login.pojo.UserDetail;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for titles, cards and buttons, the receiver of
 * Commonclass API replies, the callback for address suggestion rows and a TextWatcher for address
 * search.
 */
public class CreatingBusinessActivity extends AppCompatActivity implements View.OnClickListener, getAPIResponseFromCommonClass, SearchNameInterface, TextWatcher {
    private AppCompatTextView tv_coursename, tv_pageTitle, tv_webtitle, tv_emailtitle, tv_phonetitle, tv_businessType, tv_addresstitle, tv_subCategoryType;
    private AppCompatEditText tv_coursenameValue, tv_websiteValue, tv_emailValue, tv_phoneValue;
    private AppCompatTextView tv_busineessTypeValue, tv_addressvalue, tv_subCategoryValue;
    private AppCompatImageButton btn_img_back, btn_submit_creation;
    private CardView cardView_coursename, cardView_email, cardView_website, cardView_phone, cardView_address, cardView_businesstype, cardView_subCategoryType;
    private CardView cardView_done;
    private Commonclass commonclass;
    private String creationType;
    /**
     * Set by any text edit and by picking a suggestion; afterTextChanged searches only while this
     * is true and isAddressSelected is false, and clears it once it has handled the edit.
     */
    private boolean isTouched;
    private String searchText = " ";
    private RecyclerView rclye_addressSuggestion;
    SearchCityAdapter searchNameAdapter;
    private CircleImageView dot_coursename, dot_address, dot_website, dot_email, dot_phone, dot_businesstype, dot_subCategoryType;
    /**
     * These must stay distinct from each other and from ADDRESS_REQ_CODE, because onActivityResult
     * tells the pickers apart only by request code.
     */
    int CATEGORY_REQ_CODE = 2, SUBCATEGORY_REQ_CODE = 3;
    private boolean isAddressSelected = false;
    private String mLatitude, mLangtute, placeId;
    private String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    private Gson gson;
    private JSONObject jsonObject;
    /**
     * Filled only from the address picker result; validateBusiness refuses to submit while it is
     * null, because callCreateBusinessAPI reads its latitude and longitude directly.
     */
    private AddressParcel objAddress;
    private boolean isFromAddressSelection;
    /**
     * Parallel lists from the category picker: subCategory holds the names shown to the user and
     * is passed back to the picker, and subCategoryAPIValues holds the values sent to the server,
     * both indexed by selectedSubCategoryPosition.
     */
    private ArrayList<String> subCategory, subCategoryAPIValues;
    private View line_name, line_email, line_phone, line_businesstype, line_address, line_website, line_subCategoryType;
    /**
     * Reset to 0 whenever a new category is chosen, so an index from an earlier category's list is
     * not reused against a new one.
     */
    private int selectedSubCategoryPosition;
    /**
     * Defaults to "" and is forced back to "" when the extra is missing, so the equals check in
     * interfaceAPIPassResponse always has a non-null receiver.
     */
    private String isFrom = "";
    /**
     * Loaded from shared preferences when Submit is tapped; callCreateBusinessAPI reads the first
     * and last name from it, so it has to be loaded before the dialog's Yes button can be pressed.
     */
    private UserDetail userDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_creating_course_or_business);

        tv_pageTitle = findViewById(R.id.tv_creationType_title);
        if (getIntent() != null) {
            // The "isFrom" extra decides whether a successful create returns the
            // "isBusinessCreated" flag to the caller.
            isFrom = getIntent().getExtras().getString("isFrom");
            if (isFrom == null) {
                isFrom = "";
            }
        }

        // declare looks views up by id, so it has to run after setContentView; the keyboard is
        // then forced open for the first field.
        declare();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }


    private void declare() {
        commonclass = new Commonclass(this, this);
        commonclass.statusbarForWhiteScreen();

        dot_coursename = findViewById(R.id.IdDotProdcut);
        dot_address = findViewById(R.id.IdDotQuantity);
        dot_website = findViewById(R.id.IdDotDescription);
        dot_email = findViewById(R.id.dot_email);
        dot_phone = findViewById(R.id.dot_phone);
        dot_businesstype = findViewById(R.id.IdDotPrice);
        dot_subCategoryType = findViewById(R.id.IdDotSubCategory);
        tv_addresstitle = findViewById(R.id.IdAddProductQuantityTxt);
        tv_addressvalue = findViewById(R.id.IdAddProductQuantityValueEtxt);
        tv_coursenameValue = findViewById(R.id.IdAddProductTitleValueEtxt);
        // The name field's Next key skips straight to the category picker, because the category
        // has no text input of its own.
        tv_coursenameValue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    commonclass.hideKeyboard();
                    startActivityForResult(new Intent(CreatingBusinessActivity.this, BusinessTypeListActivity.class), CATEGORY_REQ_CODE);
                }
                return false;
            }
        });
        tv_coursename = findViewById(R.id.IdAddProductTitleTxt);
        tv_webtitle = findViewById(R.id.IdAddProductDescriptionTxt);
        tv_websiteValue = findViewById(R.id.IdAddProductDescriptionValueEtxt);
        // Next on the website field moves the highlight and focus to the email field, and Next on
        // email does the same for phone.
        tv_websiteValue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    setSelectedColor(R.id.tv_emailTitle);
                }
                return false;
            }
        });
        tv_subCategoryType = findViewById(R.id.IdSubCategoryLableTxt);
        tv_subCategoryValue = findViewById(R.id.IdSubCategoryValueTxt);
        tv_emailtitle = findViewById(R.id.tv_emailTitle);
        tv_emailValue = findViewById(R.id.tv_emailValue);
        tv_emailValue.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                setSelectedColor(R.id.tv_phoneTitle);
            }
            return false;
        });
        tv_phonetitle = findViewById(R.id.tv_phoneTitle);
        tv_phoneValue = findViewById(R.id.tv_phoneValue);
        tv_businessType = findViewById(R.id.IdAddProductPriceTxt);
        tv_busineessTypeValue = findViewById(R.id.IdAddProductPriceValueEtxt);
        // With a category already chosen, Next opens the same picker in sub-category mode by
        // passing the subCategory list; if that list is null, nothing opens and no message is
        // shown.
        tv_busineessTypeValue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (tv_busineessTypeValue.getText().toString().length() > 0) {
                        if (subCategory != null) {
                            Intent intent = new Intent(CreatingBusinessActivity.this, BusinessTypeListActivity.class);
                            intent.putStringArrayListExtra("subCategory", subCategory);
                            startActivityForResult(intent, SUBCATEGORY_REQ_CODE);
                        }
                    } else {
                        Toast.makeText(CreatingBusinessActivity.this, "please select the category to view the subcategory", Toast.LENGTH_SHORT).show();
                    }
                }
                return false;
            }
        });

        btn_img_back = findViewById(R.id.btn_img_createcourse_back);
        btn_submit_creation = findViewById(R.id.btn_img_submit_creation);
        cardView_address = findViewById(R.id.IdAddProductQuantityCardView);
        cardView_coursename = findViewById(R.id.IdAddProductTitleCardView);
        cardView_email = findViewById(R.id.cardview_email);
        cardView_website = findViewById(R.id.IdAddProductDescriptionCardView);
        cardView_phone = findViewById(R.id.cardview_phone);
        cardView_businesstype = findViewById(R.id.IdAddProductPriceCardView);
        cardView_done = findViewById(R.id.cardView_done);
        cardView_subCategoryType = findViewById(R.id.IdSubCategoryTypeCardView);
        line_name = findViewById(R.id.line_name);
        line_address = findViewById(R.id.IdLineQuantity);
        line_email = findViewById(R.id.line_email);
        line_website = findViewById(R.id.line_website);
        line_phone = findViewById(R.id.line_phone);
        line_businesstype = findViewById(R.id.IdLineProduct);
        line_subCategoryType = findViewById(R.id.IdLineSubCategory);
        rclye_addressSuggestion = findViewById(R.id.rcyle_addressSuggestion);


        // All of these clicks go to onClick, which dispatches on the view id.
        tv_coursename.setOnClickListener(this);
        tv_addresstitle.setOnClickListener(this);
        tv_emailtitle.setOnClickListener(this);
        tv_webtitle.setOnClickListener(this);
        tv_phonetitle.setOnClickListener(this);
        btn_img_back.setOnClickListener(this);
        btn_submit_creation.setOnClickListener(this);
        tv_busineessTypeValue.setOnClickListener(this);
        cardView_done.setOnClickListener(this);
        tv_addressvalue.setOnClickListener(this);
        tv_subCategoryType.setOnClickListener(this);

        gson = new GsonBuilder().create();

        // The category and sub-category rows are made visible here whatever the layout declares
        // for them.
        dot_businesstype.setVisibility(View.VISIBLE);
        tv_businessType.setVisibility(View.VISIBLE);
        dot_subCategoryType.setVisibility(View.VISIBLE);
        tv_subCategoryType.setVisibility(View.VISIBLE);
        line_subCategoryType.setVisibility(View.VISIBLE);
        line_businesstype.setVisibility(View.VISIBLE);
        tv_businessType.setOnClickListener(this);

        // findViewById returns null when the layout has no view with this id, so the listener is
        // attached only if the card exists.
        if (cardView_businesstype != null) {
            cardView_businesstype.setOnClickListener(this);
        }

        searchNameAdapter = new SearchCityAdapter(this, "");
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);

        // The address suggestion list is laid out vertically by a LinearLayoutManager.
        rclye_addressSuggestion.setLayoutManager(layoutManager);
        rclye_addressSuggestion.setAdapter(searchNameAdapter);
    }


    private boolean isEmailValid(String email) {
        final String EMAIL_PATTERN = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
        Pattern pattern = Pattern.compile(EMAIL_PATTERN, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }


    /**
     * Marks the address as chosen and shows the suggestion's description. It keeps the place id,
     * starts the loader, asks Commonclass to look up that place id, and hides the list.
     */
    @Override
    public void searchNameListClick(final int position, List<Prediction> beanPredictions) {
        isTouched = true;
        isAddressSelected = true;
        isFromAddressSelection = true;
        tv_addressvalue.setText(beanPredictions.get(position).getDescription());
        placeId = beanPredictions.get(position).getPlaceId();

        commonclass.showLoading();
        commonclass.getPlaceId(placeId);
        rclye_addressSuggestion.setVisibility(View.GONE);


    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Holds the text as it was before the change; afterTextChanged replaces it with the new
        // text.
        searchText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any edit counts as a fresh user change, so a previously picked suggestion no longer
        // counts as selected.
        isTouched = true;
        isAddressSelected = false;
    }

    @Override
    public void afterTextChanged(Editable s) {


        // Trace by length: "" hides the list. "ma" (2) only hides a visible list. "main" (4)
        // queries autocomplete and clears isFromAddressSelection. "main st" (7) queries and leaves
        // that flag alone.
        if (isTouched && !isAddressSelected) {
            isTouched = false;
            searchText = s.toString();
            if (searchText.length() == 0) {
                isTouched = false;
                rclye_addressSuggestion.setVisibility(View.GONE);
            }
            if (searchText.length() < 5) {
                isFromAddressSelection = false;
            }
            if (searchText.length() > 2) {
                // Autocomplete is restricted by the "all" and "street" arguments, and its results
                // are handled by Commonclass.
                commonclass.callplace_autocomplete(searchText, "all", "street");

            } else if (rclye_addressSuggestion.getVisibility() == View.VISIBLE) {
                rclye_addressSuggestion.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Request code for the address picker, checked in onActivityResult alongside CATEGORY_REQ_CODE
     * and SUBCATEGORY_REQ_CODE.
     */
    public final int ADDRESS_REQ_CODE = 4;


    @Override
    public void onClick(View v) {

        // A fresh picker intent is built on every click and is used only by the category and
        // sub-category cases.
        Intent it = new Intent(CreatingBusinessActivity.this, BusinessTypeListActivity.class);
        switch (v.getId()) {
            case R.id.IdAddProductPriceCardView:
            case R.id.IdAddProductPriceTxt:
            case R.id.IdAddProductPriceValueEtxt:
                startActivityForResult(it, CATEGORY_REQ_CODE);
                break;
            case R.id.btn_img_createcourse_back:
                finish();
                break;
            case R.id.btn_img_submit_creation:
            case R.id.cardView_done:
                // When validation fails, validateBusiness has already shown a message and either
                // highlighted the field or opened the right picker, so the click stops here.
                if (!validateBusiness()) {
                    return;
                }
                // The stored "user_detail" JSON is parsed into UserDetail now, so the names are
                // ready when the dialog's Yes button calls the API.
                userDetail = new Gson().fromJson(commonclass.objSharedPref.getSavedSharedPrefenceString("user_detail"), new TypeToken<UserDetail>() {
                }.getType());
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(CreatingBusinessActivity.this);
                alertDialog.setTitle("Create a business");
                String companyName = tv_coursenameValue.getText().toString().trim();
                String adress = tv_addressvalue.getText().toString().trim();

                if (companyName != null && companyName.length() > 0) {
                    companyName = companyName.substring(0, 1) + companyName.substring(1);
                }
                if (adress != null && adress.length() > 0) {
                    // Capitalises only the first letter shown in the dialog, so "main st" becomes
                    // "Main st". callCreateBusinessAPI reads the views again, so this change is
                    // not sent.
                    adress = adress.substring(0, 1).toUpperCase() + adress.substring(1);
                }

                alertDialog.setMessage("Are you sure do you want to create" + "\na business called " +
                        companyName + " " + adress + " ?");
                alertDialog.setCancelable(true);
                // Yes sends the request; Cancel only closes the dialog, and all entered values
                // stay as they are.
                alertDialog.setPositiveButton("Yes,Submit it", (dialog, which) -> {
                    callCreateBusinessAPI();
                });

                alertDialog.setNegativeButton("Cancel",
                        (dialog, which) -> {
                            dialog.cancel();
                        });

                AlertDialog alert = alertDialog.create();
                alert.show();
                // AlertDialog creates its buttons when the dialog is shown, so their colours can
                // be set only after show().
                Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                positiveButton.setTextColor(getResources().getColor(R.color.alertTxtBlue));
                Button negativeButton = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
                negativeButton.setTextColor(getResources().getColor(R.color.alertTxtBlue));
                break;
            case R.id.IdAddProductQuantityTxt:
            case R.id.IdAddProductQuantityValueEtxt:
                // Opens the address picker tagged "BusinessCreation"; its AddressParcel result
                // comes back under ADDRESS_REQ_CODE.
                Intent intent = new Intent(CreatingBusinessActivity.this, AddressSuggestionActivity.class);
                intent.putExtra("isFrom", "BusinessCreation");
                startActivityForResult(intent, ADDRESS_REQ_CODE);
                break;
            case R.id.IdAddProductTitleTxt:
                setSelectedColor(R.id.IdAddProductTitleTxt);
                break;
            case R.id.tv_emailTitle:
                setSelectedColor(R.id.tv_emailTitle);
                break;
            case R.id.tv_phoneTitle:
                setSelectedColor(R.id.tv_phoneTitle);
                break;
            case R.id.IdAddProductDescriptionTxt:
                setSelectedColor(R.id.IdAddProductDescriptionTxt);
                break;
            case R.id.IdSubCategoryLableTxt:
                // A sub-category list exists only after a category has been picked, so the
                // category text is checked first.
                if (tv_busineessTypeValue.getText().toString().length() > 0) {
                    if (subCategory != null) {
                        it.putStringArrayListExtra("subCategory", subCategory);
                        startActivityForResult(it, SUBCATEGORY_REQ_CODE);
                    }
                } else {
                    Toast.makeText(CreatingBusinessActivity.this, "please select the category to view the subcategory", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    /**
     * Shows the loader only if it is not already showing, so a loader started earlier is not
     * stacked.
     */
    private void callCreateBusinessAPI() {
        if (!commonclass.isLoading()) {
            commonclass.showLoading();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("companyName", tv_coursenameValue.getText().toString().trim());
        params.put("firstName", userDetail.getData().getUser().getFirstName());
        params.put("lastName", userDetail.getData().getUser().getLastName());
        // The category text is trimmed and lower-cased before sending, so a display value
        // "Restaurant" goes out as "restaurant".
        params.put("storeType", tv_busineessTypeValue.getText().toString().trim().toLowerCase());
        if (tv_subCategoryValue != null && tv_subCategoryValue.getText().toString().trim().length() > 0) {
            // Sends the API value at the chosen position, not the displayed name. For example, if
            // position 2 is picked, subCategoryAPIValues.get(2) is sent.
            params.put("storeSubType", subCategoryAPIValues.get(selectedSubCategoryPosition));
        }
        params.put("type", "store");
        // Email and website are optional and are added to the request only when non-empty; phone
        // is always sent because validation requires it.
        if (tv_emailValue.getText() != null && tv_emailValue.getText().toString().length() > 0) {
            params.put("email", tv_emailValue.getText().toString().trim());
        }
        params.put("phoneNo", tv_phoneValue.getText().toString().trim());
        if (tv_websiteValue != null && tv_websiteValue.getText().toString().length() > 0) {
            params.put("website", tv_websiteValue.getText().toString().trim());
        }
        try {
            // The AddressParcel is serialised with Gson and re-parsed into a JSONObject, so the
            // address goes out as a nested object rather than a string.
            jsonObject = new JSONObject(gson.toJson(objAddress));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        params.put("address", jsonObject);
        params.put("latitude", objAddress.getLatitude());
        params.put("longitude", objAddress.getLongtitude());

        // Posts the parameters to the create endpoint; the reply comes back through
        // interfaceAPIPassResponse or interfaceToPassError with this same endpoint name.
        commonclass.connectAPI("app/business/create", params, "POST", "normal", false, false, "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers, and pickers that return no data, leave every field unchanged.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == CATEGORY_REQ_CODE) {
                setSelectedColor(R.id.IdAddProductPriceTxt);
                tv_busineessTypeValue.setText(data.getExtras().getString("selectedtype"));
                subCategory = data.getStringArrayListExtra("subCategory");
                subCategoryAPIValues = data.getStringArrayListExtra("SbuCategoryApiValue");
                // A new category clears the sub-category text and resets its position, so a
                // sub-category from the old category cannot be submitted with the new one.
                tv_subCategoryValue.setText("");
                selectedSubCategoryPosition = 0;
            } else if (requestCode == SUBCATEGORY_REQ_CODE) {
                setSelectedColor(R.id.IdSubCategoryLableTxt);
                tv_subCategoryValue.setText(data.getStringExtra("selectedBusinessSubCategory"));
                // If the picker omits the position extra, the position falls back to 0, which is
                // the first API value.
                selectedSubCategoryPosition = data.getIntExtra("selectedSubCate_Postion", 0);
            } else if (requestCode == ADDRESS_REQ_CODE) {
                // objAddress is replaced even when the extra is missing, but the address text is
                // updated only when a parcel arrived.
                objAddress = data.getParcelableExtra("objAddressParcel");
                setSelectedColor(R.id.IdAddProductQuantityTxt);
                if (objAddress != null) {
                    tv_addressvalue.setText(objAddress.getFullAddress());
                }
            }
        }
    }

    /**
     * The five arrays are parallel, with index order name, category, sub-category, address,
     * website, email, phone. The row whose title id matches gets the dark colour and its card
     * shown; every other row is greyed and its card hidden. For example, tv_emailTitle matches at
     * i=5, so tv_emailValue takes focus and the keyboard.
     */
    private void setSelectedColor(int id) {

        AppCompatTextView[] fixedMenuItems = {tv_coursename, tv_businessType, tv_subCategoryType, tv_addresstitle, tv_webtitle, tv_emailtitle, tv_phonetitle};
        AppCompatEditText[] edittexts = {tv_coursenameValue, null, null, null, tv_websiteValue, tv_emailValue, tv_phoneValue};
        View[] lineView = {line_name, line_businesstype, line_subCategoryType, line_address, line_website, line_email, line_phone};
        CircleImageView[] dots = {dot_coursename, dot_businesstype, dot_subCategoryType, dot_address, dot_website, dot_email, dot_phone};
        CardView[] cardViews = {cardView_coursename, cardView_businesstype, cardView_subCategoryType, cardView_address, cardView_website, cardView_email, cardView_phone};

        for (int i = 0; i < fixedMenuItems.length; i++) {
            if (fixedMenuItems[i] != null) {
                if (fixedMenuItems[i].getId() == id) {
                    fixedMenuItems[i].setTextColor(getResources().getColor(R.color.colorTextLightBlack));

                    dots[i].setImageResource(R.color.colorTextLightBlack);
                    // business type, sub category and address have no editable field
                    if (i != 1 && i != 2 && i != 3) {
                        // Safe to index only because indexes 1 to 3 are the null slots in
                        // edittexts and are excluded just above.
                        edittexts[i].requestFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.showSoftInput(edittexts[i], InputMethodManager.SHOW_IMPLICIT);
                    }
                    cardViews[i].setVisibility(View.VISIBLE);
                } else {
                    // Only rows that are not selected get their line recoloured; the selected
                    // row's line keeps whatever colour it had.
                    lineView[i].setBackgroundColor(getResources().getColor(R.color.deal_background));
                    cardViews[i].setVisibility(View.GONE);
                    dots[i].setImageResource(R.color.deal_background);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground, including when a picker
        // activity opens.
        commonclass.hideKeyboard();
    }


    @Override
    public void interfaceToPassError(String apiResponse, String apiName) {

        // The error text is shown only for the create endpoint, but the loader is hidden for an
        // error from any API.
        if (apiName.equals("app/business/create")) {

            Toast.makeText(CreatingBusinessActivity.this, "" + apiResponse, Toast.LENGTH_LONG).show();
        }
        if (commonclass.isLoading()) {
            commonclass.hideLoading();
        }

    }

    @Override
    public void searchNameMyLocation(final int position, List<Pad> padli) {

    }

    @Override
    public void searchRecClick(int heading, List<RecomandPojo> responses, String headingtxt) {

    }

    @Override
    public void interfaceAPIPassResponse(JSONObject response, Boolean status, String APIURL, Boolean flag, Boolean flag1, String tag) {
        // The loader is hidden only for create-endpoint replies, so replies from other APIs do not
        // touch it here.
        if (APIURL.equals("app/business/create")) {
            if (commonclass.isLoading()) {
                commonclass.hideLoading();
            }
            // On failure the screen stays open with all its values, so the user can submit again.
            if (status) {
                Toast.makeText(CreatingBusinessActivity.this, "Your Request has been successfully sent to\nasha team.You will receive an answer soon", Toast.LENGTH_LONG).show();
                // The "isBusinessCreated" extra is set only when the screen was opened with isFrom
                // "MyBusiness" and tag is non-null. Every other caller gets a bare
                // RESULT_OK.
                if (tag != null && isFrom.equals("MyBusiness")) {
                    Intent intent = new Intent();
                    intent.putExtra("isBusinessCreated", true);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
            } else {
                Toast.makeText(CreatingBusinessActivity.this, "Error in Creation", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one message or picker
     * appears per tap. objAddress is checked last because the address text can be filled without a
     * parcel, for example by searchNameListClick.
     */
    private boolean validateBusiness() {
        if (tv_coursenameValue.getText().toString().trim().length() <= 0) {
            setSelectedColor(R.id.IdAddProductTitleTxt);
            Toast.makeText(CreatingBusinessActivity.this, "Enter the Business Name ", Toast.LENGTH_SHORT).show();
            return false;
        } else if (tv_busineessTypeValue.getText().toString().trim().length() <= 0) {
            Toast.makeText(CreatingBusinessActivity.this, "Select the BusinessType", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(CreatingBusinessActivity.this, BusinessTypeListActivity.class);
            startActivityForResult(intent, CATEGORY_REQ_CODE);
            return false;
        } else if (tv_subCategoryValue.getText().toString().trim().length() <= 0) {
            // A missing sub-category reopens the picker in sub-category mode with the stored
            // subCategory list.
            Toast.makeText(CreatingBusinessActivity.this, "Select the SubBusinessType", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(CreatingBusinessActivity.this, BusinessTypeListActivity.class);
            intent.putStringArrayListExtra("subCategory", subCategory);
            startActivityForResult(intent, SUBCATEGORY_REQ_CODE);
            return false;
        } else if (tv_addressvalue.getText().toString().trim().length() <= 0) {
            setSelectedColor(R.id.IdAddProductQuantityTxt);
            Toast.makeText(CreatingBusinessActivity.this, "Enter the Address ", Toast.LENGTH_SHORT).show();
            return false;
        } else if (validateEmail(tv_emailValue.getText().toString())) {
            setSelectedColor(R.id.tv_emailTitle);
            Toast.makeText(CreatingBusinessActivity.this, "Please enter valid email", Toast.LENGTH_SHORT).show();
            return false;
        } else if (tv_phoneValue.getText().toString().trim().length() <= 0) {
            setSelectedColor(R.id.tv_phoneTitle);
            Toast.makeText(CreatingBusinessActivity.this, "Enter the Phone No ", Toast.LENGTH_SHORT).show();
            return false;
        } else if (objAddress == null) {
            setSelectedColor(R.id.IdAddProductQuantityTxt);
            Toast.makeText(CreatingBusinessActivity.this, "Select Valid Address", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    // returns true when a non-empty email is invalid
    private boolean validateEmail(String email) {
        // An empty or null email counts as valid. For example, "" returns false and passes, while
        // "abc" returns true and blocks submission.
        boolean isInvalidEmail = false;
        if (email != null && email.length() != 0) {
            isInvalidEmail = !isEmailValid(email);
        }
        return isInvalidEmail;
    }
}
