/*
 * Lets a logged-in user compose and publish a pad, either as a plain post (text plus media) or as
 * a for-sale item with a title, a price and a description. The type spinner writes pad_type into
 * the shared objMapApiCall map and switches between the two forms. The currency spinner and
 * addparams() add the for-sale fields to the same map. Publishing sends app/pad/add; when the
 * reply carries data.padId and media are picked, the files follow in a second app/pad/image/more
 * request keyed by that id. The screen closes with RESULT_OK after the last step that succeeds,
 * and the media picker opens only once the camera, storage and audio permissions are all granted.
 */
package com.peldavex.asha.addfeed;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.R;
import com.peldavex.asha.addfeed.addPadpojos.AddPadImages;
import com.peldavex.asha.addfeed.addPadpojos.GalleryRecyclerAdapter;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.DBHelperClass;
import com.peldavex.asha.login.MainActivity;
import com.yanzhenjie.album.Action;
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
 * One activity handles its own clicks, keyboard actions, API replies and media-picker requests, so
 * the flow from form to request to reply stays inside this class.
 */
public class AddFeedPostActivity extends AppCompatActivity implements View.OnClickListener, getAPIResponseFromCommonClass, SelectedPos, TextView.OnEditorActionListener {
    AppCompatImageView btnBack;
    /**
     * These hold the last real choice of each spinner. When "Cancel" is picked, the type spinner
     * goes back to selected_pos.
     */
    int selected_pos = 0, selected_currency = 0;
    AppCompatEditText txtDesc;
    RecyclerView gvGallery;
    RelativeLayout btnPublish;
    /**
     * This is the request code passed to requestPermissions; onRequestPermissionsResult reacts
     * only to this code.
     */
    private int CAMERA_REQUEST_CODE = 2;
    /**
     * These are the media picked now. Their count sets hasImage, decides whether an upload follows
     * app/pad/add, preselects items when the picker reopens, and is cleared after a successful
     * upload.
     */
    ArrayList<AlbumFile> mAlbumFiles = new ArrayList<>();
    /**
     * All three must be granted before the picker opens; perimssiocheck() rejects the set if any
     * one is missing.
     */
    String[] permiss = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
    Spinner spinner, spinner_currency;
    View saleView, login_empty_view;
    AppCompatEditText txtTitle, txtLocation, txtDescription;
    CardView lyt_spinner;
    GalleryRecyclerAdapter galleryAdapter;
    private Commonclass objCommon;
    DBHelperClass objDbHelperClass;
    /**
     * One map serves every request from this screen. Values put by the spinners and addparams()
     * stay until they are overwritten or removed.
     */
    Map<String, Object> objMapApiCall = new HashMap<>();
    /**
     * Index 0 maps to pad_type "post" and index 1 to "forsale". Index 2 sends no value and only
     * restores the previous choice.
     */
    private String[] spinnerDropdown = {"Posts tab", "For Sale tab", "Cancel"};
    private AppCompatTextView txt_description, txt_location, txt_title;
    private CardView title, location, lyt_description, lyt_dropdown;
    AppCompatTextView txt_empty_text, txt_log_in;
    ConstraintLayout parent_layout;
    /**
     * The DecimalDigitsInputFilter constructor assigns this pattern and that filter's filter()
     * reads it, so the field belongs to the activity while the inner class owns its use.
     */
    Pattern mPattern;

    private CircleImageView description_dot, location_dot, title_dot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_feed_post);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // objCommon must exist before declareViews(), which asks it for the login state; it also
        // serves the requests, toasts and loading indicator used below.
        objCommon = new Commonclass(this, this);
        objDbHelperClass = new DBHelperClass(AddFeedPostActivity.this);
        objCommon.statusbarForWhiteScreen();
        // This runs after setContentView so that every findViewById inside finds the inflated
        // layout.
        declareViews();
    }

    /**
     * The symbols are padded with spaces for the dropdown. addsymbol() strips every space, so " €
     * " is sent as "€".
     */
    private String[] currencylist = {" $ ", " € ", " £ ", " ¥ "};

    private void declareViews() {
        txtDesc = findViewById(R.id.txt_desc);
        btnPublish = findViewById(R.id.save_btn_layout);
        btnBack = findViewById(R.id.arrow_back);
        btnBack.setOnClickListener(this);
        gvGallery = findViewById(R.id.Id_setImages_recycler);
        login_empty_view = findViewById(R.id.login_empty_view);
        txt_log_in = findViewById(R.id.txt_log_in);
        txt_empty_text = findViewById(R.id.Id_empty_text);
        txt_empty_text.setText(getResources().getString(R.string.empty_post));
        parent_layout = findViewById(R.id.parent_layout);
        saleView = findViewById(R.id.Id_for_sale_lyt);
        lyt_spinner = findViewById(R.id.Id_lyt_spinner);
        spinner = findViewById(R.id.spinner_postType);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                if (position == 0) {
                    spinner.post(() -> {
                        adapter.setSelection(position);
                        spinner.setSelection(position);
                    });
                    // selected_pos is updated only for a real tab, which is why the Cancel branch
                    // can restore it.
                    selected_pos = position;
                    spinner.setSelection(selected_pos);
                    // The publish click reads pad_type: "post" leads to callAddPadAPI(), and the
                    // for-sale form becomes visible instead of txtDesc.
                    objMapApiCall.put("pad_type", "post");
                    saleView.setVisibility(View.GONE);
                    txtDesc.setVisibility(View.VISIBLE);
                } else if (position == 1) {
                    spinner.post(() -> {
                        spinner.setSelection(position);
                        adapter.setSelection(position);
                    });
                    selected_pos = position;
                    spinner.setSelection(selected_pos);
                    objMapApiCall.put("pad_type", "forsale");
                    saleView.setVisibility(View.VISIBLE);
                    txtDesc.setVisibility(View.GONE);
                } else {
                    // "Cancel" restores the previous selection
                    spinner.post(() -> {
                        // This uses selected_pos, which Cancel never changes, so the spinner shows
                        // the last tab that was really chosen.
                        spinner.setSelection(selected_pos);
                        adapter.setSelection(selected_pos);
                    });
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        spinner_currency = findViewById(R.id.Id_country_selector);
        spinner_currency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                spinner_currency.post(() -> {
                    adapter.setSelection(position);
                    spinner_currency.setSelection(position);
                });
                selected_currency = position;
                // The padded text (for example " $ ") is stored as price_symbol. addsymbol() later
                // puts it in front of the price and drops the spaces.
                String text = (String) adapter.getItemAtPosition(position);
                objMapApiCall.put("price_symbol", text);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // These views are looked up inside saleView, the for-sale panel, and not in the whole
        // layout.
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

        // Tags are used as the API parameter names in addparams()
        txtTitle.setTag("pad_title");
        // Despite the "location" names, this field holds the price: its tag is "price" and both
        // its label and hint are set to the price string.
        txtLocation.setTag("price");
        txtDescription.setTag("description");
        txt_location.setText(getResources().getString(R.string.str_price));
        txtLocation.setHint(getResources().getString(R.string.str_price));

        // This limits typing to at most 9 digits, then an optional dot and at most 2 decimals, so
        // the value can be parsed by addsymbol().
        txtLocation.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(9, 2)});

        // Each of the three fields reports its keyboard action to onEditorAction, which moves from
        // one step to the next.
        txtTitle.setOnEditorActionListener(this);
        txtLocation.setOnEditorActionListener(this);
        txtDescription.setOnEditorActionListener(this);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(AddFeedPostActivity.this, android.R.layout.simple_spinner_dropdown_item, spinnerDropdown);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // The screen starts with index 0, the "Posts tab".
        spinner.setSelection(selected_pos);

        ArrayAdapter<String> adapter_currency = new ArrayAdapter<String>(AddFeedPostActivity.this, android.R.layout.simple_spinner_dropdown_item, currencylist);
        adapter_currency.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_currency.setAdapter(adapter_currency);
        spinner_currency.setSelection(selected_currency);

        LinearLayoutManager layoutManager = new LinearLayoutManager(AddFeedPostActivity.this, RecyclerView.HORIZONTAL, false);
        gvGallery.setLayoutManager(layoutManager);
        // Item clicks on the gallery do nothing here; picking is started through selected_pos(int)
        // instead.
        galleryAdapter = new GalleryRecyclerAdapter(this, false, this, (v, position) -> {
        });
        gvGallery.setAdapter(galleryAdapter);
        btnPublish.setOnClickListener(this);
        txt_log_in.setOnClickListener(this);
        // When the user is not logged in, the form is hidden and only the login prompt shows; its
        // txt_log_in button opens MainActivity.
        if (!objCommon.isLogin()) {
            login_empty_view.setVisibility(View.VISIBLE);
            parent_layout.setVisibility(View.GONE);
        } else {
            login_empty_view.setVisibility(View.GONE);
            parent_layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The "next" key walks title → price → description. The description field has no next
        // step, so its action is ignored here.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            if (v.getId() == R.id.IdAddProdcutTittleValueTxt) {
                txtTitle.clearFocus();
                setvisiblelyts("location");
                txtLocation.requestFocus();
            } else if (v.getId() == R.id.txtLocation) {
                txtLocation.clearFocus();
                setvisiblelyts("description");
                txtDescription.requestFocus();
            }
        }
        // Returning false leaves the action unconsumed, so the keyboard's default handling still
        // runs.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arrow_back:
                finish();
                break;
            // The three labels act as step tabs; each one shows its own card and moves the focus.
            case R.id.txt_description:
                txtLocation.clearFocus();
                txtDescription.requestFocus();
                setvisiblelyts("description");
                break;
            case R.id.txt_location:
                txtTitle.clearFocus();
                txtLocation.requestFocus();
                setvisiblelyts("location");
                break;
            case R.id.txt_title:
                setvisiblelyts("title");
                break;
            case R.id.save_btn_layout:
                // A missing pad_type is handled like "post"; only "forsale" goes through
                // validate() and addparams().
                if (objMapApiCall.containsKey("pad_type")) {
                    if (Objects.requireNonNull(objMapApiCall.get("pad_type")).toString().equals("forsale")) {
                        if (validate()) {
                            addparams();
                            // The map is shared, so a hasImage put by an earlier callAddPadAPI()
                            // run could still be there; removing it keeps that key out of for-sale
                            // requests.
                            objMapApiCall.remove("hasImage");
                            objCommon.connectAPI("app/pad/add", objMapApiCall, "POST", "normal", false, false, "");
                            // The loading indicator is shown after the request is sent; it is
                            // hidden in interfaceAPIPassResponse on success or in
                            // interfaceToPassError.
                            if (objCommon != null && !objCommon.isLoading())
                                objCommon.showLoading();
                        }
                    } else {
                        callAddPadAPI();
                    }
                } else {
                    callAddPadAPI();
                }

                break;
            case R.id.txt_log_in:
                Intent intent = new Intent(AddFeedPostActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Shows one step card at a time and marks the active step's dot and label with
     * colorTextLightBlack, the other steps with deal_background. The "location" step also shows
     * the currency dropdown. Unlike the other cases, it leaves txt_description's color as it was.
     */
    private void setvisiblelyts(String type) {
        switch (type) {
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After the dialog, all three permissions are checked again. If any is still denied,
        // nothing happens and the picker stays closed.
        if (requestCode == CAMERA_REQUEST_CODE) {
            if (perimssiocheck()) {
                selectAlbum();
            }
        }
    }


    /**
     * Builds and sends a plain post. It sets pad_type to "post" and removes pad_title and price
     * left by an earlier for-sale attempt, because the map is shared.
     */
    private void callAddPadAPI() {
        objMapApiCall.put("pad_type", "post");
        objMapApiCall.remove("pad_title");
        objMapApiCall.remove("price");
        if (txtDesc.getText() != null) {
            // A post needs text or at least one media file. With no files and empty text it shows
            // a toast and sends nothing.
            if (mAlbumFiles.size() == 0 && txtDesc.getText().toString().length() == 0) {
                Toast.makeText(this, "Please, enter post content", Toast.LENGTH_LONG).show();
                return;
            }
            // Text may have at most 1000 characters.
            if (txtDesc.getText().toString().length() <= 1000) {
                objMapApiCall.put("description", txtDesc.getText().toString());
                // hasImage tells the server whether an upload will follow: "no" for zero files,
                // "yes" otherwise.
                if (mAlbumFiles.size() == 0) {
                    objMapApiCall.put("hasImage", "no");
                } else {
                    objMapApiCall.put("hasImage", "yes");
                }
                objCommon.connectAPI("app/pad/add", objMapApiCall, "POST", "normal", false, false, "");
                if (objCommon != null && !objCommon.isLoading())
                    objCommon.showLoading();
            } else {
                Toast.makeText(this, "Feed content should not exceed 1000 characters", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Uploads the picked media for a pad already created. recordId is the padId from the
     * app/pad/add reply, and the device id is read from shared preferences.
     */
    private void callimgUpload4pad(String recordId) {
        Map<String, Object> objMap = new HashMap<>();
        objMap.put("deviceId", objCommon.objSharedPref.getSavedSharedPrefenceString("device_id"));
        if (recordId != null) {
            objMap.put("recordId", recordId);
        }
        if (mAlbumFiles != null && mAlbumFiles.size() > 0) {
            List<MultipartBody.Part> file = new ArrayList<>();
            for (int i = 0; i < mAlbumFiles.size(); i++) {
                // Videos are sent from their own path. With several videos, each later path
                // overwrites the "url" value, so only the last remains.
                if (mAlbumFiles.get(i).getMediaType() == AlbumFile.TYPE_VIDEO) {
                    objMap.put("url", mAlbumFiles.get(i).getPath());
                    File filevideo = new File(mAlbumFiles.get(i).getPath());
                    file.add(objCommon.returnFilePartvideo(filevideo));
                } else {
                    // Images are decoded, rotated by imageOreintationValidator(), and written to a
                    // new file named by their index before being turned into a multipart part.
                    Bitmap d = BitmapFactory.decodeFile(mAlbumFiles.get(i).getPath());
                    Bitmap destImage = objCommon.imageOreintationValidator(d, mAlbumFiles.get(i).getPath());
                    File file1 = objCommon.convertbitmaptoFile(destImage, i);
                    file.add(objCommon.returnFilePart(file1));
                }
            }
            // All parts go in one request; its reply arrives as "app/pad/image/more" in
            // interfaceAPIPassResponse.
            objCommon.connectImageApimultiple("app/pad/image/more", objMap, file, "multiple_image");

        }

    }


    @Override
    public void interfaceAPIPassResponse(JSONObject response, Boolean aBoolean, String API, Boolean status, Boolean dialog, String title) {
        switch (API) {
            case "app/pad/add":
                try {
                    // A reply without data.padId leads to no action in this branch.
                    if (response != null && response.has("data")) {
                        if (response.getJSONObject("data").has("padId")) {
                            // With media picked, the screen stays open and the loading indicator
                            // stays up; completion moves to the reply for the image upload.
                            if (mAlbumFiles != null && mAlbumFiles.size() > 0) {
                                callimgUpload4pad(response.getJSONObject("data").getString("padId"));
                            } else {
                                if (objCommon != null && objCommon.isLoading())
                                    objCommon.hideLoading();
                                Toast.makeText(AddFeedPostActivity.this, "Your content has been published successfully", Toast.LENGTH_LONG).show();
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case "app/pad/image/more":
                // The JSON reply is parsed with Gson into AddPadImages to read data.message.
                AddPadImages response1 = new Gson().fromJson(response.toString(), new TypeToken<AddPadImages>() {
                }.getType());
                // The upload counts as done only when data.message is exactly "success". Any other
                // reply ends as a failed upload does.
                if (response1 != null && response1.getData() != null && response1.getData().getMessage() != null && response1.getData().getMessage().equals("success")) {
                    if (objCommon != null && objCommon.isLoading())
                        objCommon.hideLoading();
                    if (mAlbumFiles != null && mAlbumFiles.size() > 0) {
                        mAlbumFiles.clear();
                    }
                    Toast.makeText(AddFeedPostActivity.this, "Your content has been published successfully", Toast.LENGTH_LONG).show();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // A failed upload goes to interfaceToPassError, which closes the screen for
                    // this API even though the pad itself was created.
                    interfaceToPassError("Unable to upload the files", API);
                }
                break;
        }
    }

    /**
     * Copies the non-empty for-sale fields into the map, using each view's tag as the key. An
     * empty field is skipped, so any value from before stays in the map.
     */
    private void addparams() {
        AppCompatEditText[] arr = {txtTitle, txtLocation, txtDescription};
        for (AppCompatEditText cur : arr) {
            if (cur != null && cur.getText() != null && cur.getText().toString().length() > 0) {
                if (cur.getId() == R.id.txtLocation) {
                    // The price is sent with its symbol, through addsymbol().
                    objMapApiCall.put(cur.getTag().toString(), addsymbol(cur.getText().toString()));
                } else {
                    objMapApiCall.put(cur.getTag().toString(), cur.getText().toString());
                }
            }
        }
    }

    /**
     * Formats the amount to two decimals and puts the chosen symbol before it. For example, "12.5"
     * with price_symbol " € " gives "12.50", then " € 12.50", and finally "€12.50". If no symbol
     * was ever chosen, it returns "".
     */
    private String addsymbol(String amount) {
        double costvalue = Double.parseDouble(amount);
        amount = String.format("%.2f", costvalue);
        if (objMapApiCall.containsKey("price_symbol")) {
            String cost = Objects.requireNonNull(objMapApiCall.get("price_symbol")).toString() + amount;
            return cost.replace(" ", "");
        }
        return "";
    }


    /**
     * Checks title, price, then description in that order. Only the first empty field (or a
     * non-numeric price) gets a toast. The description may have at most 1000 characters.
     */
    private boolean validate() {
        if (!Objects.requireNonNull(txtTitle.getText()).toString().isEmpty() && txtTitle.getText().toString().length() > 0) {
            // The price must also pass AddFeedPostFragment.isNumber, so text the input filter
            // allows, such as a lone ".", fails here with the price toast.
            if (!Objects.requireNonNull(txtLocation.getText()).toString().isEmpty() && txtLocation.getText().toString().length() > 0 && AddFeedPostFragment.isNumber(txtLocation.getText().toString())) {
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

    @Override
    public void interfaceToPassError(String s, String API) {
        for (int i = 0; i < 2; i++) {
            Toast.makeText(getApplicationContext(), s, Toast.LENGTH_LONG).show();
        }
        if (objCommon != null && objCommon.isLoading())
            objCommon.hideLoading();
        if (API.equals("app/pad/image/more")) {
            finish();
        }
    }

    /**
     * Returns false at the first permission not granted, and true only when every entry in permiss
     * is granted.
     */
    private boolean perimssiocheck() {
        for (String cur : permiss) {
            if (ContextCompat.checkSelfPermission(this, cur) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void selected_pos(int pos) {
        if (pos == 0) {
            if (!perimssiocheck())
                ActivityCompat.requestPermissions(AddFeedPostActivity.this, permiss, CAMERA_REQUEST_CODE);
            else
                selectAlbum();
        }
    }

    /**
     * Opens the album picker with multiple choice and camera capture allowed. The current
     * mAlbumFiles are passed as already checked, and the result replaces them.
     */
    private void selectAlbum() {
        int color = getResources().getColor(R.color.statusBar_);
        int color1 = getResources().getColor(R.color.colorGreen);

        Album.album(AddFeedPostActivity.this) // 影像选择。
                .multipleChoice()
                .columnCount(4)
                .selectCount(10)
                .camera(true)
                .cameraVideoQuality(1) // The video quality.
                .cameraVideoLimitBytes(20971520) // 20M
                .checkedList(mAlbumFiles)
                .widget(
                        Widget.newLightBuilder(AddFeedPostActivity.this)
                                .title("PICK FROM GALLERY")
                                .statusBarColor(color)
                                .toolBarColor(color)
                                .mediaItemCheckSelector(color1, color1) // Image or video selection box.
                                .build()
                )

                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        // Each picked item over 52428800 bytes (50 × 1024 × 1024) is dropped with
                        // a toast, and the rest are kept in their picked order.
                        ArrayList<AlbumFile> file = new ArrayList<>();
                        if (result.size() > 0) {
                            for (int i = 0; i < result.size(); i++) {
                                if (result.get(i).getMediaType() == AlbumFile.TYPE_VIDEO) {
                                    if (result.get(i).getSize() > 52428800) {
                                        Toast.makeText(AddFeedPostActivity.this, "Please upload video below 50 MB", Toast.LENGTH_LONG).show();
                                    } else {
                                        file.add(result.get(i));
                                    }

                                } else {
                                    if (result.get(i).getSize() > 52428800) {
                                        Toast.makeText(AddFeedPostActivity.this, "Please upload image below 50 MB", Toast.LENGTH_LONG).show();
                                    } else {
                                        file.add(result.get(i));
                                    }
                                }
                            }
                            if (file.size() > 0) {
                                // The filtered list replaces mAlbumFiles instead of being added to
                                // it. Beyond ten items only the first ten are kept: with 12
                                // picked, items 0 to 9 stay.
                                mAlbumFiles = file;
                                if (mAlbumFiles.size() > 10) {
                                    mAlbumFiles = new ArrayList<>(mAlbumFiles.subList(0, 10));
                                    galleryAdapter.passPictureList(mAlbumFiles);
                                    Toast.makeText(AddFeedPostActivity.this, "Please select only 10 files ", Toast.LENGTH_LONG).show();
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
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(@NonNull String result) {
                    }
                })
                .start();
    }

    /**
     * An input filter that rejects any edit leaving the price field out of the digits-and-decimals
     * pattern. It is an inner class, so it stores the pattern in the activity's mPattern.
     */
    public class DecimalDigitsInputFilter implements InputFilter {

        DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            // With (9, 2) this builds "[0-9]{0,9}+((\.[0-9]{0,2})?)||(\.)?": up to 9 digits, then
            // optionally a dot and at most two decimal digits, or a lone dot. The empty alternative
            // left by "||" lets an empty field match.
            mPattern = Pattern.compile("[0-9]{0," + digitsBeforeZero + "}+((\\.[0-9]{0," + digitsAfterZero + "})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // The pattern is tested against the text the field would hold after this edit.
            // Returning "" drops the incoming characters and null accepts them unchanged.
            Matcher matcher = mPattern.matcher(new StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString()));
            // For example, with "12.3" in the field, typing "4" gives "12.34", which matches and
            // is accepted; typing "5" after that gives "12.345", which fails, so the "5" is
            // dropped.
            if (!matcher.matches())
                return "";
            return null;
        }
    }
}
