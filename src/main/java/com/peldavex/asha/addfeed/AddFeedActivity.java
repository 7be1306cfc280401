/*
 * Drives the screen for creating a feed pad, showing a content-type chooser to logged-in users and
 * a login prompt to everyone else. Picking a type records "pad_type" in the shared
 * TitleActivity.params map and either opens TitleActivity or steps through fragments in one
 * container: title, date/time, more info, publication date/time and delivery. The flag and
 * fragmentDecider fields track which step is shown and drive the progress-line colours, both
 * forward in onClick and backward in backPressed. The continue button posts a pad through
 * Commonclass, and the reply to "app/pad/add" starts an image upload for the returned padId. Only
 * a "success" reply to that upload sets RESULT_OK and closes the screen; Commonclass reports
 * replies and errors back through the two interface callbacks.
 */
package com.peldavex.asha.addfeed;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.R;
import com.peldavex.asha.addfeed.addPadpojos.AddPadImages;
import com.peldavex.asha.addfeed.addfeedseven.TitleActivity;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.login.MainActivity;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the one click listener for every view registered in declare, and as the
 * getAPIResponseFromCommonClass callback that Commonclass reports API replies and errors to.
 */
public class AddFeedActivity extends AppCompatActivity implements View.OnClickListener, getAPIResponseFromCommonClass {
    /**
     * Created in declare with this activity as both context and callback target, so declare has to
     * run before onCreate asks it for the login state.
     */
    Commonclass objCommon;
    /**
     * Filled from the gallery or camera result; while it is null, checkifHaveImage refuses to
     * post, and callAddPadAPI's follow-up upload sends this file.
     */
    File selectedImage = null;
    private FrameLayout frameLayout;
    private ConstraintLayout bottomLayout,uploadImgLayout;
    private View loginEmptyLayout;
    private LinearLayout selectContentLayout;
    private CardView newEventView;
    AppCompatImageButton rightArrow,line1,line2,line3,line4,line5,leftArrow,addFeedBack;
    /**
     * Captured once when the activity is constructed; loadFragment and backPressed use it, while
     * onBackPressed and onClick ask getSupportFragmentManager directly.
     */
    private FragmentManager fragmentManager = getSupportFragmentManager();
    /**
     * flag is the step the progress lines show (1 title, 2 first date/time, 3 more info, 4
     * publication date/time, 5 delivery), and backPressed reads it to choose what to undo.
     * fragmentDecider tells the right arrow which date step is on screen, because both date steps
     * use the same DateTimeFeedFragment class.
     */
    private int flag = 1,fragmentDecider = 1;
    AppCompatTextView txtTitle,txtDesc,txtUploadImg,txt_log_in,Id_empty_text;
    AppCompatEditText edt_pad_title,edt_pad_desc;
    AppCompatImageView addContentContinue,imgUpload;
    CardView postLayout,cardTitle,cardDesc,cardDeal,rightArrowCard,cardLeftArrow,cardImg;
    /**
     * Both request codes must match the ones Commonclass uses when it launches the gallery and
     * camera; the camera code is also the permission request code checked in
     * onRequestPermissionsResult.
     */
    private int GALLERY_REQUEST_CODE = 1;
    private int CAMERA_REQUEST_CODE = 2;
    String padType = "";
    public int flowCount;
    AppCompatImageView uploadDot, titleDot, descDot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_feed);
        // getSupportActionBar returns null when the theme has no action bar, so it is hidden only
        // when present.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Must come before the login check, which needs objCommon and both layouts found here.
        declare();
        // Logged-out users see only the login prompt, whose button opens MainActivity; logged-in
        // users get the content chooser.
        if (!objCommon.isLogin()) {
            Id_empty_text.setText("Login to Add Content");
            loginEmptyLayout.setVisibility(View.VISIBLE);
            selectContentLayout.setVisibility(View.GONE);
        } else {
            loginEmptyLayout.setVisibility(View.GONE);
            selectContentLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Binds every view, creates Commonclass and registers listeners; the login prompt's text views
     * are looked up inside loginEmptyLayout, so that layout has to be found first.
     */
    private void declare() {
        objCommon = new Commonclass(this,this);
        bottomLayout = findViewById(R.id.bottom_layout);
        frameLayout = findViewById(R.id.fragment_container);
        selectContentLayout = findViewById(R.id.select_content_layout);
        rightArrow = findViewById(R.id.right_arrow);
        leftArrow = findViewById(R.id.left_arrow);
        rightArrowCard = findViewById(R.id.card_right_arrow);
        cardLeftArrow = findViewById(R.id.card_left_arrow);
        addFeedBack = findViewById(R.id.add_feed_back);
        uploadImgLayout = findViewById(R.id.upload_img_layout);
        imgUpload = findViewById(R.id.img_upload);
        txtUploadImg = findViewById(R.id.txt_upload_img);
        txtTitle = findViewById(R.id.txt_title);
        txtDesc = findViewById(R.id.txt_desc);
        cardImg = findViewById(R.id.card_img);
        uploadDot = findViewById(R.id.upload_dot);
        titleDot = findViewById(R.id.title_dot);
        descDot = findViewById(R.id.desc_dot);
        cardTitle = findViewById(R.id.card_title);
        cardDesc = findViewById(R.id.card_desc);
        addContentContinue = findViewById(R.id.add_continue);
        line1 = findViewById(R.id.line_1);
        line2 = findViewById(R.id.line_2);
        line3 = findViewById(R.id.line_3);
        line4 = findViewById(R.id.line_4);
        line5 = findViewById(R.id.line_5);
        newEventView = findViewById(R.id.new_event_view);
        edt_pad_title = findViewById(R.id.Id_edt_pad_title);
        edt_pad_desc = findViewById(R.id.Id_edt_pad_desc);
        postLayout = findViewById(R.id.post_layout);

        loginEmptyLayout = findViewById(R.id.login_empty_view);
        txt_log_in = loginEmptyLayout.findViewById(R.id.txt_log_in);
        Id_empty_text = loginEmptyLayout.findViewById(R.id.Id_empty_text);
        //cardview
        cardDeal = findViewById(R.id.card_deal_btn);

        //set on click listener
        txt_log_in.setOnClickListener(this);
        // This activity is the single listener, and onClick dispatches on view id, so a view
        // reacts only if it is registered here and its id has a case there.
        newEventView.setOnClickListener(this);
        rightArrowCard.setOnClickListener(this);
        addFeedBack.setOnClickListener(this);
        cardLeftArrow.setOnClickListener(this);
        addContentContinue.setOnClickListener(this);
        txtTitle.setOnClickListener(this);
        txtDesc.setOnClickListener(this);
        postLayout.setOnClickListener(this);
        cardDeal.setOnClickListener(this);
        rightArrow.setOnClickListener(this);

        // The green tick shows at start-up only if the layout already has the description card
        // visible and its field already holds text.
        if (cardDesc.getVisibility() == View.VISIBLE) {
            if (edt_pad_desc.getText() != null && edt_pad_desc.getText().toString().length() > 0) {
                rightArrow.setImageResource(R.drawable.green_tick);
            }
        }

    }
    //replaces the container content and adds it to the back stack
    private void loadFragment(Fragment fragment) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.fragment_container, fragment);
        // Each forward step pushes one entry, so the back-stack depth equals the number of steps
        // entered, and backPressed pops exactly one.
        ft.addToBackStack(null);
        ft.commit();
    }
    @Override
    public void onBackPressed() {
        // With exactly one entry, the first step, the activity finishes instead of leaving an
        // empty container; with more, backPressed undoes one step and its colours; with none, the
        // default behaviour applies. For example, after title then date/time the count is 2, so
        // back returns to title with flag reset to 1.
        int getbackstackcount = getSupportFragmentManager().getBackStackEntryCount();
        if (getbackstackcount == 1){
            finish();
        } else if (getbackstackcount > 1) {
            backPressed();
        } else {
            super.onBackPressed();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Posting needs a picked image; checkifHaveImage either calls the API or explains why
            // not.
            case R.id.add_continue:
                checkifHaveImage();
                break;
            case R.id.add_feed_back:
                finish();
                break;
            case R.id.card_right_arrow:
            case R.id.right_arrow:
                System.out.println("flowCount : " + flowCount);
                // Both arrow views share this branch, which picks the next step from the class of
                // the fragment currently in the container; when the delivery fragment is shown, no
                // branch matches and the arrow does nothing.
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                if (fragment instanceof AddFeedTitleFragment) {
                    // The title step moves on only when checkifdata finds title, location and
                    // description, and it then sets both counters to 2.
                    if (checkifdata("title")) {
                        fragmentDecider = 2;
                        flag = 2;
                        selectContentLayout.setVisibility(View.GONE);
                        frameLayout.setVisibility(View.VISIBLE);
                        Bundle args = new Bundle();
                        args.putString("indicator", "Set up the date and time of the deal, new or event");
                        Fragment fragment_obj = new DateTimeFeedFragment();
                        fragment_obj.setArguments(args);
                        loadFragment(fragment_obj);
                        bottomLayout.setVisibility(View.VISIBLE);
                        // The line of the step just left turns colorBottomLine and the new step's
                        // line turns colorPrimary; every forward step repeats this pattern.
                        line1.setBackgroundColor(getResources().getColor(R.color.colorBottomLine));
                        line2.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    }
                } else if (fragment instanceof DateTimeFeedFragment) {
                    // Forward moves set fragmentDecider; backPressed resets it to 2 when leaving more info.
                    if (fragmentDecider==2){
                        selectContentLayout.setVisibility(View.GONE);
                        frameLayout.setVisibility(View.VISIBLE);

                        // First date step (decider 2): more info comes next, and decider becomes 3
                        // so that the later second date step leads to delivery instead of back
                        // here.
                        loadFragment(new AddFeedMoreInfoFragment());
                        bottomLayout.setVisibility(View.VISIBLE);
                        fragmentDecider=3;
                        flag = 3;
                        line2.setBackgroundColor(getResources().getColor(R.color.colorBottomLine));
                        line3.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    } else if (fragmentDecider==3){
                        selectContentLayout.setVisibility(View.GONE);
                        frameLayout.setVisibility(View.VISIBLE);
                        // Second date step (decider 3): opens delivery as step 5. The full forward
                        // trace is title (1) → date (2, decider 2) → more info (3, decider 3) →
                        // publication date (4) → delivery (5).
                        loadFragment(new AddFeedDeliverFragment());
                        bottomLayout.setVisibility(View.VISIBLE);
                        flag = 5;
                        line4.setBackgroundColor(getResources().getColor(R.color.colorBottomLine));
                        line5.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    }
                } else if (fragment instanceof AddFeedMoreInfoFragment) {
                    // Leaving more info opens a second DateTimeFeedFragment with the publication
                    // indicator; fragmentDecider is still 3, which routes the next right arrow to
                    // delivery.
                    selectContentLayout.setVisibility(View.GONE);
                    frameLayout.setVisibility(View.VISIBLE);
                    Bundle args = new Bundle();
                    args.putString("indicator", "Set up the publication date and time of the deal, new or event");
                    Fragment fragment_obj = new DateTimeFeedFragment();
                    fragment_obj.setArguments(args);
                    loadFragment(fragment_obj);
                    bottomLayout.setVisibility(View.VISIBLE);
                    flag = 4;
                    line3.setBackgroundColor(getResources().getColor(R.color.colorBottomLine));
                    line4.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }
                break;
            case R.id.new_event_view:
                // The pad type is written into the static TitleActivity.params map before
                // TitleActivity starts, and no fragment is loaded for an event.
                TitleActivity.params.put("pad_type","event");
                frameLayout.setVisibility(View.VISIBLE);
                titleActivity("event");
                break;
            case R.id.card_left_arrow:
                backPressed();
                break;
            case R.id.post_layout:
                // Finishing here keeps back from AddFeedPostActivity from returning to this
                // chooser.
                startActivity(new Intent(getApplicationContext(),AddFeedPostActivity.class));
                finish();
                break;
            case R.id.deal_event_layout:
                // Loads the title step without recording a pad_type.
                selectContentLayout.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
                loadFragment(new AddFeedTitleFragment());
                bottomLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.card_deal_btn:
                // Records "deal", launches TitleActivity with isFrom "event", and also loads the
                // title fragment into this container behind it, so returning here lands on the
                // title step.
                TitleActivity.params.put("pad_type", "deal");
                selectContentLayout.setVisibility(View.GONE);
                titleActivity("event");
                frameLayout.setVisibility(View.VISIBLE);
                loadFragment(new AddFeedTitleFragment());
                bottomLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.txt_desc:
                // Switches the visible card from title to description, tinting the title dot and
                // title text with deal_background and the description dot with colorLightTxtFeed.
                cardTitle.setVisibility(View.GONE);
                cardDesc.setVisibility(View.VISIBLE);
                titleDot.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.deal_background)));
                txtTitle.setTextColor(getResources().getColor(R.color.deal_background));
                descDot.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorLightTxtFeed)));
                break;
            case R.id.txt_title:
                // Switches the visible card from image to title and retints the upload dot and its
                // text with deal_background.
                cardImg.setVisibility(View.GONE);
                cardTitle.setVisibility(View.VISIBLE);
                uploadDot.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.deal_background)));
                txtUploadImg.setTextColor(getResources().getColor(R.color.deal_background));
                break;
            case R.id.txt_log_in:
                // Finishing means a return from login lands on the caller rather than the
                // logged-out prompt.
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                finish();
                break;
        }
    }
    private void titleActivity(String intent_extra) {
        Intent intent = new Intent(getApplicationContext(), TitleActivity.class);
        intent.putExtra("isFrom", intent_extra);
        startActivity(intent);
        // overridePendingTransition only applies to an activity start that happened just before
        // it, so it has to follow startActivity.
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
    //checking all data are availabel or not
    private boolean checkifdata(String str) {
        // For "title", pad_title, location and description in AddFeedTitleFragment.objmap are
        // checked in that order, and each must be present, non-null and non-empty by toString. The
        // first failure shows its toast and returns false. For example, {pad_title:"Sale",
        // location:""} gives "Please select any location", and description is never checked. Any
        // other str returns false.
        if (str.equals("title")) {
            if (AddFeedTitleFragment.objmap.containsKey("pad_title")) {
                if (AddFeedTitleFragment.objmap.get("pad_title") != null) {
                    if (AddFeedTitleFragment.objmap.get("pad_title").toString().length() > 0) {
                        if (AddFeedTitleFragment.objmap.containsKey("location")) {
                            if (AddFeedTitleFragment.objmap.get("location") != null) {
                                if (AddFeedTitleFragment.objmap.get("location").toString().length() > 0) {
                                    if (AddFeedTitleFragment.objmap.containsKey("description")) {
                                        if (AddFeedTitleFragment.objmap.get("description") != null) {
                                            if (AddFeedTitleFragment.objmap.get("description").toString().length() > 0) {
                                                return true;
                                            } else {
                                                objCommon.showToast("Please enter the pad description");
                                            }
                                        } else {
                                            objCommon.showToast("Please enter the pad description");
                                        }
                                    } else {
                                        objCommon.showToast("Please enter the pad description");
                                    }
                                } else {
                                    objCommon.showToast("Please select any location");
                                }
                            } else {
                                objCommon.showToast("Please select any location");
                            }
                        } else {
                            objCommon.showToast("Please select any location");
                        }
                    } else {
                        objCommon.showToast("Please enter the pad title");
                    }
                } else {
                    objCommon.showToast("Please enter the pad title");
                }
            } else {
                objCommon.showToast("Please enter the pad title");
            }
        } else if (str.equals("")) {

        }
        return false;
    }
    private boolean validate() {
        // The && chain short-circuits, so when the title fails emptySpaceValidate the description
        // is not validated.
        return objCommon.emptySpaceValidate(edt_pad_title, "Title") &&
                objCommon.emptySpaceValidate(edt_pad_desc, "Description") &&
                selectedImage != null;
    }
    /**
     * Undoes one forward step, chosen by flag: it pops the container and sets the left step's line
     * back to colorBottomLine and the previous one to colorLightBlue. Going from 3 to 2 resets
     * fragmentDecider to 2 so the re-shown first date step again leads to more info. At flag 1
     * nothing happens.
     */
    private void backPressed() {
        if (flag == 2) {
                fragmentManager.popBackStack();
               line2.setBackgroundColor(getResources().getColor(R.color.colorBottomLine));
               line1.setBackgroundColor(getResources().getColor(R.color.colorLightBlue));
                // Back on the title step, both arrow icons return to their plain forms.
                leftArrow.setImageResource(R.drawable.arrow_back);
                rightArrow.setImageResource(R.drawable.arrow_right_light);
                flag = 1;
        } else if (flag == 3) {
            fragmentManager.popBackStack();
            line3.setBackgroundColor(getResources().getColor(R.color.colorBottomLine));
            line2.setBackgroundColor(getResources().getColor(R.color.colorLightBlue));
            flag = 2;
            fragmentDecider = 2;
        } else if (flag == 4) {
            fragmentManager.popBackStack();
            line4.setBackgroundColor(getResources().getColor(R.color.colorBottomLine));
            line3.setBackgroundColor(getResources().getColor(R.color.colorLightBlue));
            flag = 3;
        } else if (flag == 5) {
            fragmentManager.popBackStack();
            line5.setBackgroundColor(getResources().getColor(R.color.colorBottomLine));
            line4.setBackgroundColor(getResources().getColor(R.color.colorLightBlue));
            // Leaving delivery restores the normal right-arrow icon.
            rightArrow.setImageResource(R.drawable.arrow_right);
            flag = 4;
        }
    }
    //Intent call back function
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns at once and keeps any earlier image; only RESULT_OK with data
        // is handled, and any other result code is ignored.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == GALLERY_REQUEST_CODE) {
                if (data != null) {
                    // The result replaces selectedImage, and the upload layout takes the chooser's
                    // place.
                    selectedImage = objCommon.onSelectFromGalleryResult(data);
                    selectContentLayout.setVisibility(View.GONE);
                    uploadImgLayout.setVisibility(View.VISIBLE);
                    // The preview is decoded only when the file exists on disk; otherwise the
                    // layout is shown without one.
                    if (selectedImage.exists()) {
                        imgUpload.setImageBitmap(BitmapFactory.decodeFile(selectedImage.getAbsolutePath()));
                    }
                }
            } else if (requestCode == CAMERA_REQUEST_CODE) {
                if (data != null) {
                    selectedImage = objCommon.onCaptureImageResult(data);
                    selectContentLayout.setVisibility(View.GONE);
                    uploadImgLayout.setVisibility(View.VISIBLE);
                    if (selectedImage.exists()) {
                        imgUpload.setImageBitmap(BitmapFactory.decodeFile(selectedImage.getAbsolutePath()));
                    }
                }
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_REQUEST_CODE) {
            // The current camera permission is checked instead of grantResults, and the picture
            // dialog reopens only when it is granted.
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                // permission granted...
                if (objCommon != null) {
                    objCommon.showPictureDialog();
                }
            }
        }
    }
    /**
     * Without an image, any loader Commonclass is showing is hidden before the toast, so the
     * screen is not left blocked.
     */
    private void checkifHaveImage(){
        if (selectedImage != null) {
            {
                callAddPadAPI();
            }
        } else {
            if (objCommon != null) {
                if (objCommon.isLoading()) {
                    objCommon.hideLoading();
                }
            }
            Toast.makeText(getApplicationContext(), "Please select an image to create pad", Toast.LENGTH_LONG).show();
        }
    }
    private String getpadString(AppCompatEditText edt) {
        // Returns the field's text, or "" when it is null or empty, so pad_title is always sent.
        if (edt.getText() != null && edt.getText().toString().length() > 0) {
            return edt.getText().toString();
        }
        return "";
    }
    private void callAddPadAPI(){
        // pad_type is always "post" here, whatever TitleActivity.params holds; description is
        // added only when non-empty. The reply comes back to interfaceAPIPassResponse under
        // api_name "app/pad/add".
        Map<String, Object> params = new HashMap<>();
        params.put("pad_type", "post");
        params.put("pad_title", getpadString(edt_pad_title));
        if (edt_pad_desc.getText() != null && edt_pad_desc.getText().length() > 0) {
            params.put("description",edt_pad_desc.getText().toString());
        }
        objCommon.connectAPI("app/pad/add", params, "POST", "normal", false,
                false, "");
    }

    @Override
    public void interfaceAPIPassResponse(JSONObject response, Boolean success, String api_name, Boolean code_expired,
                                         Boolean token_expired, String collection_id) {
        // Replies are routed by api_name: the pad reply starts the image upload, and the upload
        // reply decides success.
        if (api_name != null) {
            if (api_name.equals("app/pad/add")) {
                if (response != null) {
                    System.out.println("CHECK_PAD_ADD_RESPONSE: " + response.toString());
                    try {
                        JSONObject data = response.getJSONObject("data");
                        System.out.println("CHECK_PAD_ADD_RESPONSE: 1 " + data.toString());
                        // org.json's getString throws on a missing key instead of returning null,
                        // so a reply without data or padId ends in the catch, where it is only
                        // printed.
                        if (response.getJSONObject("data").getString("padId") != null) {
                            System.out.println("CHECK_PAD_ADD_RESPONSE: 2 " + response.getJSONObject("data").getString("padId"));
                            // The picked image goes up under the new pad; its answer closes the screen.
                            Map<String, Object> imageParams = new HashMap<>();
                            imageParams.put("recordId", response.getJSONObject("data").getString("padId"));
                            // The picked file goes up as one multipart part, linked to the new pad
                            // by recordId.
                            objCommon.connectImageApi("app/pad/image/more", imageParams, new MultipartBody.Part[]{objCommon.returnFilePart(selectedImage)}, "");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (api_name.equals("app/pad/image/more")) {
                // The loader is hidden and the activity closes only when the message is "success".
                // Any other message is shown as a failed upload.
                System.out.println("CHECK_PAD_ADD_IMG_RESPONSE: " + response.toString());
                // Parses the reply into AddPadImages with Gson and null-checks each link down to
                // data.message. For example, {"data":{"message":"success"}} closes the screen,
                // while {"data":{"message":"failed"}} goes to interfaceToPassError.
                Gson gson = new Gson();
                Type addPadImagesType = new TypeToken<AddPadImages>() {
                }.getType();
                AddPadImages addPadImages = gson.fromJson(response.toString(), addPadImagesType);
                if (addPadImages != null && addPadImages.getData() != null && addPadImages.getData().getMessage() != null && addPadImages.getData().getMessage().equals("success")) {
                    if (objCommon != null) {
                        if (objCommon.isLoading()) {
                            objCommon.hideLoading();
                        }
                    }
                    Toast.makeText(this, "Pad created successfully", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent();
                    // The fromTag extra with "add_pad" lets the calling screen tell which flow
                    // produced this result.
                    intent.putExtra("fromTag","add_pad");
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    interfaceToPassError("Unable to upload the files", api_name);
                }
            }
        }
    }

    @Override
    public void interfaceToPassError(String error, String type) {
        // Serves both Commonclass failures and the failed-upload branch above: it shows the
        // message and hides any loader still shown.
        Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
        if (objCommon != null) {
            if (objCommon.isLoading()) {
                objCommon.hideLoading();
            }
        }
    }
}
