/*
 * Builds the screen where a signed-in user writes a feed entry. The entry is either a plain post
 * with text and up to ten media files, or a for-sale entry with a title, a price in a chosen
 * currency and a description. Spinner choices and field values are gathered into the shared
 * objMapApiCall, and publishing sends that map as a POST to app/pad/add through Commonclass. When
 * the reply carries a padId and files were picked, the files go up in one multipart request to
 * app/pad/image/more, tied to that id. Only after the last step succeeds is the text cleared and
 * the activity's bottom navigation moved to another tab.
 */
package com.peldavex.asha.addfeed;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.R;
import com.peldavex.asha.addfeed.addPadpojos.AddPadImages;
import com.peldavex.asha.addfeed.addPadpojos.GalleryRecyclerAdapter;
import com.peldavex.asha.baseActivity.FeedActivity;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.DBHelperClass;
import com.peldavex.asha.login.MainActivity;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MultipartBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the API reply callbacks, the click handling for publish, login and the for-sale step
 * labels, the SelectedPos hook that opens the media picker, and an editor-action listener that
 * consumes nothing.
 */
public class AddFeedPostFragment extends Fragment implements getAPIResponseFromCommonClass, View.OnClickListener,
        SelectedPos, TextView.OnEditorActionListener {

    CardView lyt_spinner;
    Spinner spinner;
    Spinner spinner_currency;
    private CardView location;
    private CardView lyt_dropdown;
    private CardView lyt_description;
    private AppCompatTextView txt_title, txt_location, txt_description;
    private AppCompatTextView txt_header;
    private AppCompatEditText txtDesc, txtTitle, txtLocation, txtDescription;
    private CardView title;
    View saleView;
    private CircleImageView title_dot;
    private CircleImageView location_dot;
    private CircleImageView description_dot;
    Pattern mPattern;
    AppCompatTextView txt_empty_text, txt_log_in;
    View login_empty_view;
    ConstraintLayout parent_layout;
    FeedActivity feedActivity;
    RelativeLayout btnPublish;
    private Commonclass objCommon;
    AppCompatImageView btnBack;
    GalleryRecyclerAdapter galleryAdapter;
    DBHelperClass objDbHelperClass;
    RecyclerView gvGallery;
    /**
     * Request code sent with the runtime permission request in selected_pos.
     */
    private int CAMERA_REQUEST_CODE = 2;
    /**
     * Media chosen in the album screen. Each picker result replaces this list outright, the list
     * is handed back to the picker as its pre-checked items, and it is cleared after a successful
     * upload.
     */
    ArrayList<AlbumFile> mAlbumFiles = new ArrayList<>();
    /**
     * All three permissions must be granted before the picker opens; perimssiocheck stops at the
     * first one that is not.
     */
    String[] permiss = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
    /**
     * Index 2 is not a real type: choosing it restores the previous choice.
     */
    private String[] spinnerDropdown = {"Posts tab", "For Sale tab", "Cancel"};
    /**
     * Last real post type chosen, 0 for post and 1 for sale. It keeps its old value when Cancel is
     * picked, so the spinner can jump back.
     */
    int selected_pos = 0;
    int selected_currency = 0;
    /**
     * Each symbol is padded with a space on both sides for the dropdown, and addsymbol strips all
     * spaces when it joins symbol and amount.
     */
    private String[] currencylist = {" $ ", " " + '\u20ac' + " ", " " + '\u00a3' + " ", " " + '\u00a5' + " "};
    /**
     * Shared request map. Keys used here are pad_type, price_symbol, pad_title, price, description
     * and hasImage. Entries stay in the map between publishes until they are overwritten or removed.
     */
    Map<String, Object> objMapApiCall = new HashMap();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_add_feed_post, container, false);
        // The fragment itself is handed to Commonclass; it implements
        // getAPIResponseFromCommonClass, whose two methods below handle the publish and upload
        // replies.
        objCommon = new Commonclass(getActivity(), this);
        objDbHelperClass = new DBHelperClass(getActivity());
        objCommon.statusbarForWhiteScreen();
        feedActivity = (FeedActivity) getActivity();
        // declare must run after objCommon is built, because it ends with objCommon.isLogin() to
        // choose between the login prompt and the form.
        declare(view);
        return view;
    }

    private void declare(View view) {
        feedActivity = (FeedActivity) getActivity();
        txtDesc = view.findViewById(R.id.txt_desc);
        btnPublish = view.findViewById(R.id.save_btn_layout);
        btnBack = view.findViewById(R.id.arrow_back);
        btnBack.setVisibility(View.GONE);
        gvGallery = view.findViewById(R.id.Id_setImages_recycler);
        login_empty_view = view.findViewById(R.id.login_empty_view);
        txt_log_in = view.findViewById(R.id.txt_log_in);
        txt_empty_text = view.findViewById(R.id.Id_empty_text);
        txt_empty_text.setText(getResources().getString(R.string.empty_post));
        parent_layout = view.findViewById(R.id.parent_layout);
        txt_header = view.findViewById(R.id.header);
        txt_header.setTextColor(getResources().getColor(R.color.black));
        txt_header.setText("Your new post");
        saleView = view.findViewById(R.id.Id_for_sale_lyt);
        lyt_spinner = view.findViewById(R.id.Id_lyt_spinner);
        spinner = view.findViewById(R.id.spinner_postType);


        // Measures how much of the root view the window's visible frame leaves uncovered. For
        // example, a 2000 px root with a visible frame from 0 to 900 gives a difference of 1100.
        // Only the closed case changes the screen, by showing the activity's bottom navigation
        // again; the open case just refreshes feedActivity.
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int heightDiff = 0;
                Rect r = new Rect();
                v.getWindowVisibleDisplayFrame(r);
                heightDiff = v.getRootView().getHeight() - (r.bottom - r.top);
                if (heightDiff > 500) { // a large height difference is taken as the keyboard being open
                    Log.d("KeyBoard_Test", "key opne");
                    feedActivity = (FeedActivity) getActivity();
                } else {
                    Log.d("KeyBoard_Test", "key close");
                    feedActivity.navigation.setVisibility(View.VISIBLE);
                }
            }
        });


        // Index 0 and 1 set pad_type and swap between the single text box and the for-sale form.
        // The map value is what onClick reads to choose the publish path.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    // The selection is set now and again in a posted runnable that runs after this
                    // callback returns, so the spinner ends on the chosen index.
                    spinner.post(() -> {
                        adapterView.setSelection(i);
                        spinner.setSelection(i);
                    });

                    selected_pos = i;
                    spinner.setSelection(selected_pos);
                    objMapApiCall.put("pad_type", "post");
                    saleView.setVisibility(View.GONE);
                    txtDesc.setVisibility(View.VISIBLE);

                } else if (i == 1) {
                    spinner.post(() -> {
                        spinner.setSelection(i);
                        adapterView.setSelection(i);
                    });
                    selected_pos = i;
                    spinner.setSelection(selected_pos);
                    objMapApiCall.put("pad_type", "forsale");

                    saleView.setVisibility(View.VISIBLE);
                    txtDesc.setVisibility(View.GONE);
                } else {
                    // Cancel is never stored. selected_pos is reapplied instead, so the spinner
                    // shows the last real type and pad_type in the map stays as it was.
                    spinner.post(() -> {
                        spinner.setSelection(selected_pos);
                        adapterView.setSelection(selected_pos);
                    });
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinner_currency = view.findViewById(R.id.Id_country_selector);
        // selected_currency keeps the index, and the map gets the padded symbol text.
        spinner_currency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                spinner_currency.post(() -> {
                    adapterView.setSelection(i);
                    spinner_currency.setSelection(i);
                });
                selected_currency = i;
                // The item text is the padded symbol, for example " $ ", which addsymbol later
                // puts in front of the formatted price.
                String text = (String) adapterView.getItemAtPosition(i);
                objMapApiCall.put("price_symbol", text);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The for-sale inputs live inside saleView, so they are looked up there rather than on the
        // root view.
        txtTitle = saleView.findViewById(R.id.IdAddProdcutTittleValueTxt);
        txtLocation = saleView.findViewById(R.id.txtLocation);
        txtDescription = saleView.findViewById(R.id.txtDescription);

        title = saleView.findViewById(R.id.IdAddProductTitleValueCardView);
        location = saleView.findViewById(R.id.location);
        lyt_dropdown = saleView.findViewById(R.id.Id_country_dropdown);
        lyt_description = saleView.findViewById(R.id.description_lyt);


        title_dot = saleView.findViewById(R.id.title_dot);
        location_dot = saleView.findViewById(R.id.location_dot);
        description_dot = saleView.findViewById(R.id.description_dot);

        txt_title = saleView.findViewById(R.id.txt_title);
        txt_location = saleView.findViewById(R.id.txt_location);
        txt_description = saleView.findViewById(R.id.txt_description);

        txt_title.setOnClickListener(this);
        txt_location.setOnClickListener(this);
        txt_description.setOnClickListener(this);


        // Tags double as request keys. addparams puts each field's text into objMapApiCall under
        // its tag, so the price field, named txtLocation, is sent as price.
        txtTitle.setTag("pad_title");
        txtLocation.setTag("price");
        txtDescription.setTag("description");

        // The middle step reuses the location views but shows the price label and hint.
        txt_location.setText(getResources().getString(R.string.str_price));
        txtLocation.setHint(getResources().getString(R.string.str_price));


        txtTitle.setOnEditorActionListener(this);
        txtLocation.setOnEditorActionListener(this);
        txtDescription.setOnEditorActionListener(this);

        // The spinner index therefore maps directly onto spinnerDropdown: 0 post, 1 for sale, 2
        // cancel.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, spinnerDropdown);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(selected_pos);

        ArrayAdapter<String> adapter1 = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, currencylist);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_currency.setAdapter(adapter1);
        spinner_currency.setSelection(selected_currency);


        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        gvGallery.setLayoutManager(horizontalLayoutManager);
        // The per-item click handler does nothing; picking media starts from selected_pos, which
        // this class implements for SelectedPos.
        galleryAdapter = new GalleryRecyclerAdapter(getActivity(), false, this, (v, position) -> {
        });
        gvGallery.setAdapter(galleryAdapter);

        btnPublish.setOnClickListener(AddFeedPostFragment.this);

        txt_log_in.setOnClickListener(AddFeedPostFragment.this);

        // Guests see only the login prompt and the form container stays hidden; signed-in users
        // see the form instead.
        if (objCommon.isLogin()) {
            login_empty_view.setVisibility(View.GONE);
            parent_layout.setVisibility(View.VISIBLE);
        } else {
            login_empty_view.setVisibility(View.VISIBLE);
            parent_layout.setVisibility(View.GONE);
        }

    }

    /**
     * Runs when the fragment's menu visibility changes. On becoming visible while attached, the
     * post text box gets a Done action and the plain text input class, so the keyboard can offer
     * Done instead of a new-line key.
     */
    @Override
    public void setMenuVisibility(final boolean visible) {
        if (visible) {
            if (getActivity() != null) {
                txtDesc.setImeOptions(EditorInfo.IME_ACTION_DONE);
                txtDesc.setRawInputType(InputType.TYPE_CLASS_TEXT);
            }

        }
    }


    /**
     * Input filter for decimal amounts. Its pattern is stored in the fragment's mPattern field
     * rather than in the filter itself, so the most recently constructed filter sets the pattern
     * every instance reads.
     */
    public class DecimalDigitsInputFilter implements InputFilter {

        DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            // For digitsBeforeZero 5 and digitsAfterZero 2, the built pattern is
            // [0-9]{0,4}+((\.[0-9]{0,1})?)||(\.)?, so each count is used minus one.
            mPattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero - 1) + "}+((\\.[0-9]{0,"
                    + (digitsAfterZero - 1) + "})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                   int dend) {
            // The match is tested on dest, the field's text before this edit. As InputFilter
            // defines, returning "" drops the typed characters and null keeps them unchanged.
            Matcher matcher = mPattern.matcher(dest);
            if (!matcher.matches())
                return "";
            return null;
        }

    }

    /**
     * Copies the three for-sale fields into objMapApiCall under their tags, skipping any that are
     * null or empty, which leaves an earlier value for that key in the map. The price goes through
     * addsymbol and must already parse as a number, which validate checks before onClick calls
     * this.
     */
    private void addparams() {
        for (AppCompatEditText compatEditText : new AppCompatEditText[]{txtTitle, txtLocation, txtDescription}) {
            if (compatEditText != null && compatEditText.getText() != null && compatEditText.getText().toString().length() > 0) {
                if (compatEditText.getId() == R.id.txtLocation) {
                    objMapApiCall.put(compatEditText.getTag().toString(), addsymbol(compatEditText.getText().toString()));
                } else {
                    objMapApiCall.put(compatEditText.getTag().toString(), compatEditText.getText().toString());
                }
            }
        }
    }

    /**
     * Precondition: amount parses as a double, else NumberFormatException is thrown. For example,
     * "12.5" becomes "12.50", and with symbol " $ " the joined " $ 12.50" has its spaces removed
     * to give "$12.50". When price_symbol is not in the map, the price sent is the empty string.
     */
    private String addsymbol(String amount) {
        double saleamount = Double.parseDouble(amount);
        amount = String.format("%.2f", saleamount);
        if (objMapApiCall.containsKey("price_symbol")) {
            String value = Objects.requireNonNull(objMapApiCall.get("price_symbol")).toString() + amount;
            return value.replace(" ", "");
        }
        return "";

    }


    /**
     * Fields are checked in screen order: title, price, description. Only the first problem is
     * shown as a toast. The description may be at most 1000 characters.
     */
    private boolean validate() {
        if (!Objects.requireNonNull(txtTitle.getText()).toString().isEmpty() && txtTitle.getText().toString().length() > 0) {
            if (!Objects.requireNonNull(txtLocation.getText()).toString().isEmpty() && txtLocation.getText().toString().length() > 0 && isNumber(txtLocation.getText().toString())) {
                if (!Objects.requireNonNull(txtDescription.getText()).toString().isEmpty() && txtDescription.getText().toString().length() > 0) {
                    if (txtDescription.getText().toString().length() <= 1000) {
                        return true;
                    } else {
                        objCommon.showToast("Description should not be more than 1000 characters");
                    }
                } else {
                    objCommon.showToast("Please Enter the Description");
                }

            } else {
                objCommon.showToast("Please Enter the Price");
            }
        } else {
            objCommon.showToast("Please Enter the Title");
        }

        return false;
    }


    /**
     * True for any string Double.parseDouble accepts, which includes forms such as "1e3" and
     * values with surrounding spaces. "12,5" and the empty string give false.
     */
    static boolean isNumber(String s) {
        try {
            Double.parseDouble(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public void onClick(View view) {
        // One handler serves publish, login and the three for-sale step labels, chosen by view id.
        switch (view.getId()) {

            case R.id.arrow_back:
                getActivity().finish();
                break;
            case R.id.save_btn_layout:
                // A for-sale entry is published only if validate passes. Any other pad_type, or
                // none yet, goes through callAddPadAPI, which forces a plain post.
                if (objMapApiCall.containsKey("pad_type")) {
                    if (Objects.requireNonNull(objMapApiCall.get("pad_type")).toString().equals("forsale")) {
                        if (validate()) {
                            addparams();
                            // hasImage is only set by callAddPadAPI, so removing it keeps a value
                            // left from an earlier plain post out of the sale request.
                            objMapApiCall.remove("hasImage");
                            objCommon.connectAPI("app/pad/add", objMapApiCall, "POST", "normal", false, false, "");
                            // The loader is shown after the request is started and only if it is
                            // not already showing; the reply handlers hide it.
                            if (objCommon != null) {
                                if (!objCommon.isLoading()) {
                                    objCommon.showLoading();
                                }
                            }
                        }
                    } else {
                        callAddPadAPI();
                    }
                } else {
                    callAddPadAPI();
                }
                break;
            case R.id.txt_log_in:
                startActivity(new Intent(getActivity(), MainActivity.class));
                getActivity().finish();
                break;
            case R.id.txt_title:
                setvisiblelyts("title");
                break;
            case R.id.txt_location:
                // Focus moves from the previous step's field to this step's field before its
                // section is shown.
                txtTitle.clearFocus();
                txtLocation.requestFocus();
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
     * Shows one for-sale step at a time and marks it: the current step's dot and label use
     * colorTextLightBlack, and the others use deal_background. The price step also shows the
     * currency dropdown, and an unknown hint changes nothing.
     */
    private void setvisiblelyts(String hint) {
        switch (hint) {
            case "title":
                title.setVisibility(View.VISIBLE);
                location.setVisibility(View.GONE);
                lyt_dropdown.setVisibility(View.GONE);
                lyt_description.setVisibility(View.GONE);

                title_dot.setImageResource(R.color.colorTextLightBlack);
                location_dot.setImageResource(R.color.deal_background);
                description_dot.setImageResource(R.color.deal_background);

                txt_title.setTextColor(getResources().getColor(R.color.colorTextLightBlack));
                txt_location.setTextColor(getResources().getColor(R.color.deal_background));
                txt_description.setTextColor(getResources().getColor(R.color.deal_background));

                break;
            // In the price step only the title label and the dots are recolored among the other
            // steps; the description label keeps the color it had.
            case "location":
                title_dot.setImageResource(R.color.deal_background);
                description_dot.setImageResource(R.color.deal_background);
                txt_title.setTextColor(getResources().getColor(R.color.deal_background));
                location_dot.setImageResource(R.color.colorTextLightBlack);
                location.setVisibility(View.VISIBLE);
                lyt_dropdown.setVisibility(View.VISIBLE);
                lyt_description.setVisibility(View.GONE);
                title.setVisibility(View.GONE);
                txt_location.setTextColor(getResources().getColor(R.color.colorTextLightBlack));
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
                lyt_dropdown.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * This always sends pad_type "post", even if the spinner last chose sale. Text or at least one
     * attachment is required, and text may have at most 1000 characters. hasImage tells the server
     * whether an image upload follows.
     */
    private void callAddPadAPI() {
        // The for-sale keys pad_title and price are dropped, so a post sent after editing the sale
        // form carries neither. description is replaced below.
        objMapApiCall.put("pad_type", "post");
        objMapApiCall.remove("pad_title");
        objMapApiCall.remove("price");
        if (txtDesc.getText() != null) {
            // For example, no files and empty text shows the toast and sends nothing, while two
            // files and empty text sends description "" with hasImage set to yes.
            if (mAlbumFiles.size() == 0 && txtDesc.getText().toString().length() == 0) {
                Toast.makeText(getActivity(), "Please, enter post content", Toast.LENGTH_LONG).show();
            } else if (txtDesc.getText().toString().length() <= 1000) {
                objMapApiCall.put("description", txtDesc.getText().toString());
                if (mAlbumFiles.size() == 0) {
                    objMapApiCall.put("hasImage", "no");
                } else {
                    objMapApiCall.put("hasImage", "yes");
                }
                objCommon.connectAPI("app/pad/add", objMapApiCall, "POST", "normal", false, false, "");
                if (objCommon != null) {
                    if (!objCommon.isLoading()) {
                        objCommon.showLoading();
                    }
                }
            } else {
                Toast.makeText(getActivity(), "Feed content should not exceed 1000 characters", Toast.LENGTH_LONG).show();
            }
        }
    }


    @Override
    public void interfaceAPIPassResponse(JSONObject object, Boolean status, String endpoint, Boolean
            Status, Boolean history, String check) {

        // Dispatches on the endpoint the reply belongs to; replies for other endpoints are
        // ignored.
        switch (endpoint) {
            case "app/pad/add":
                try {
                    // Both post and for-sale publishes land here. A padId with picked files hands
                    // off to the upload and keeps the loader up, while without files the flow ends
                    // here. When data or padId is missing, no branch runs and the loader stays as
                    // it was.
                    if (object != null && object.has("data")) {
                        if (object.getJSONObject("data").has("padId")) {
                            if (mAlbumFiles != null && mAlbumFiles.size() > 0) {
                                callimgUpload4pad(object.getJSONObject("data").getString("padId"));
                            } else {
                                if (objCommon != null && objCommon.isLoading()) {
                                    objCommon.hideLoading();
                                }
                                txtDesc.getText().clear();
                                Toast.makeText(getActivity(), "Your content has been published successfully", Toast.LENGTH_LONG).show();
                                FeedActivity feedActivity = (FeedActivity) getActivity();
                                // After success the user is moved to the navigation_course tab of
                                // the activity's bottom bar.
                                feedActivity.navigation.setSelectedItemId(R.id.navigation_course);
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "app/pad/image/more":
                // The screen resets only when the message is exactly "success"; any other reply
                // hides the loader and tells the user that the files did not go up.
                AddPadImages objResponse = new Gson().fromJson(object.toString(), new TypeToken<AddPadImages>() {
                }.getType());
                // A missing data object or message counts as failure and falls through to the
                // toast below.
                if (objResponse != null && objResponse.getData() != null && objResponse.getData().getMessage() != null) {
                    if (objResponse.getData().getMessage().equals("success")) {
                        if (objCommon != null && objCommon.isLoading()) {
                            objCommon.hideLoading();
                        }
                        if (mAlbumFiles != null && mAlbumFiles.size() > 0) {
                            mAlbumFiles.clear();
                        }
                        txtDesc.getText().clear();
                        Toast.makeText(getActivity(), "Your content has been published successfully", Toast.LENGTH_LONG).show();
                        FeedActivity feedActivity = (FeedActivity) getActivity();
                        feedActivity.navigation.setSelectedItemId(R.id.navigation_course);
                        // This break leaves the switch, so the failure toast after the if is
                        // skipped only on success.
                        break;
                    }
                }
                if (objCommon != null && objCommon.isLoading()) {
                    objCommon.hideLoading();
                }
                Toast.makeText(getActivity(), "Unable to upload the files", Toast.LENGTH_LONG).show();
                break;
        }
    }


    @Override
    public void interfaceToPassError(String result, String urlType) {
        // The error text is shown twice in a row, using the application context from FacebookSdk
        // rather than the fragment's activity.
        for (int i = 0; i < 2; i++) {
            Toast.makeText(FacebookSdk.getApplicationContext(), result, Toast.LENGTH_LONG).show();
        }
        if (objCommon != null && objCommon.isLoading()) {
            objCommon.hideLoading();
        }
        // Only an upload failure closes the activity; a failed app/pad/add leaves the form as it
        // was.
        if (urlType.equals("app/pad/image/more")) {
            getActivity().finish();
        }

    }

    /**
     * Returns false at the first permission in permiss that is not granted, and true only when all
     * three are granted.
     */
    private boolean perimssiocheck() {
        for (String s : permiss) {
            if (ContextCompat.checkSelfPermission(getActivity(), s) == PackageManager.PERMISSION_GRANTED) {
                // permission is granted
                continue;
            } else {
                // permission is not granted, it must be requested
                return false;
            }

        }
        return true;
    }

    /**
     * Only position 0 reacts. Without every permission, it asks for all three under request code 2
     * and does not open the picker in this call.
     */
    @Override
    public void selected_pos(int pos) {
        if (pos == 0) {
            if (!perimssiocheck()) {
                ActivityCompat.requestPermissions(getActivity(), permiss, CAMERA_REQUEST_CODE);
            } else {
                selectAlbum();
            }
        }
    }

    /**
     * Opens the album picker with up to 10 choices in a 4-column grid, with camera capture allowed
     * and camera video capped at 20 × 1024 × 1024 = 20,971,520 bytes. The current mAlbumFiles is
     * passed as the checked list, so earlier picks show as already selected.
     */
    private void selectAlbum() {

        int statusColor = getResources().getColor(R.color.statusBar_);
        int checkColor = getResources().getColor(R.color.colorGreen);

        Album.album(AddFeedPostFragment.this)
                .multipleChoice()
                .columnCount(4)
                .selectCount(10)
                .camera(true)
                .cameraVideoQuality(1)
                .cameraVideoLimitBytes(20 * 1024 * 1024)
                .checkedList(mAlbumFiles)
                .widget(
                        Widget.newLightBuilder(getActivity())
                                .title("PICK FROM GALLERY")
                                .statusBarColor(statusColor)
                                .toolBarColor(statusColor)
                                .mediaItemCheckSelector(checkColor, checkColor)
                                .build()
                )
                .onResult(result -> {
                    // Any file over 50 × 1024 × 1024 = 52,428,800 bytes is dropped with a toast,
                    // images and videos alike. For example, picking three files that include a 60
                    // MB video keeps two and shows one toast.
                    if (result.size() > 0) {
                        ArrayList<AlbumFile> pic_list = new ArrayList<>();
                        for (int i = 0; i < result.size(); i++) {
                            if (result.get(i).getMediaType() == AlbumFile.TYPE_VIDEO) {
                                if (result.get(i).getSize() > (50 * 1024 * 1024)) {
                                    Toast.makeText(getActivity(), "Please upload video below 50 MB", Toast.LENGTH_LONG).show();
                                } else {
                                    pic_list.add(result.get(i));
                                }
                            } else {
                                if (result.get(i).getSize() > (50 * 1024 * 1024)) {
                                    Toast.makeText(getActivity(), "Please upload image below 50 MB", Toast.LENGTH_LONG).show();
                                } else {
                                    pic_list.add(result.get(i));
                                }
                            }
                        }
                        // A non-empty kept list replaces mAlbumFiles outright. If every file was
                        // dropped or nothing came back, the list is cleared, so in each case the
                        // adapter gets the current list.
                        if (pic_list.size() > 0) {
                            mAlbumFiles = pic_list;
                            // Lists longer than 10 are cut to their first 10 with a toast, a
                            // second bound next to selectCount(10).
                            if (mAlbumFiles.size() > 10) {
                                mAlbumFiles = new ArrayList<>(mAlbumFiles.subList(0, 10));
                                galleryAdapter.passPictureList(mAlbumFiles);
                                Toast.makeText(getActivity(), "Please select only 10 files ", Toast.LENGTH_LONG).show();
                            } else {
                                galleryAdapter.passPictureList(mAlbumFiles);
                            }
                        } else {
                            System.out.println("CHECK_LIST_SIZE 1");
                            mAlbumFiles.clear();
                            galleryAdapter.passPictureList(mAlbumFiles);
                        }
                    } else {
                        System.out.println("CHECK_LIST_SIZE 2");
                        mAlbumFiles.clear();
                        galleryAdapter.passPictureList(mAlbumFiles);
                    }
                })
                .onCancel(result -> {
                })
                .start();
    }

    /**
     * Builds a separate request map from the saved device_id and the padId, turns each picked file
     * into a multipart part, and sends them in one call to app/pad/image/more. The reply to that
     * call is handled in interfaceAPIPassResponse.
     */
    private void callimgUpload4pad(String recordId) {
        Map<String, Object> objMap = new HashMap();
        objMap.put("deviceId", objCommon.objSharedPref.getSavedSharedPrefenceString("device_id"));
        if (recordId != null) {
            objMap.put("recordId", recordId);
        }
        if (mAlbumFiles != null && mAlbumFiles.size() > 0) {
            List<MultipartBody.Part> image_list = new ArrayList<>();
            for (int i = 0; i < mAlbumFiles.size(); i++) {
                if (mAlbumFiles.get(i).getMediaType() == AlbumFile.TYPE_VIDEO) {
                    // Videos are sent from their own file unchanged, and their path also goes
                    // under url; with several videos, only the last path remains in the map.
                    objMap.put("url", mAlbumFiles.get(i).getPath());
                    File f = new File(mAlbumFiles.get(i).getPath());
                    image_list.add(objCommon.returnFilePartvideo(f));
                } else {
                    // Images are decoded, passed with their path through
                    // imageOreintationValidator, and written to a new file numbered by i before
                    // becoming a part.
                    Bitmap myBitmap = BitmapFactory.decodeFile(mAlbumFiles.get(i).getPath());
                    Bitmap myBitmapConvetredDegree = objCommon.imageOreintationValidator(myBitmap, mAlbumFiles.get(i).getPath());
                    File f = objCommon.convertbitmaptoFile(myBitmapConvetredDegree, i);
                    image_list.add(objCommon.returnFilePart(f));
                }
            }
            objCommon.connectImageApimultiple("app/pad/image/more", objMap, image_list, "multiple_image");
        }
    }

    /**
     * Returning false leaves each editor action to the field's default handling.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }
}
