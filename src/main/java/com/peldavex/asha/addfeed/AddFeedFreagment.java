/*
 * Runs the add-content tab. It shows a login prompt to signed-out users and lets signed-in users
 * start a news, event or deal entry, a social post, or an image pad. A news, event or deal choice
 * records the pad type in the static TitleActivity.params map before TitleActivity starts. The
 * deal choice also loads AddFeedTitleFragment into the container. From there the forward arrow
 * walks a multi-step flow: title, date and time, more info, publication date and time, then
 * delivery. Each step is picked by which fragment sits in the container, and the progress lines
 * are recoloured to match. Image picks, permission grants and API replies come back through
 * onActivityResult, onRequestPermissionsResult and the Commonclass callback methods, which update
 * the same view fields.
 */
package com.peldavex.asha.addfeed;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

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

import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.R;
import com.peldavex.asha.addfeed.addPadpojos.AddPadImages;
import com.peldavex.asha.addfeed.addfeedseven.TitleActivity;
import com.peldavex.asha.baseActivity.FeedActivity;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.login.MainActivity;
import com.peldavex.asha.login.pojo.UserDetail;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener for every view registered in declare, so onClick picks the
 * action by view id. It implements the Commonclass callback interface, so API results and errors
 * for calls made through objCommon come back to interfaceAPIPassResponse and interfaceToPassError.
 */
public class AddFeedFreagment extends Fragment implements getAPIResponseFromCommonClass, View.OnClickListener {

    private ConstraintLayout bottomLayout;
    private FrameLayout frameLayout;
    private LinearLayout selectContentLayout;
    AppCompatImageButton rightArrow, leftArrow;
    CardView rightArrowCard;
    CardView cardLeftArrow;
    private ConstraintLayout uploadImgLayout;
    AppCompatImageView imgUpload;
    AppCompatTextView txtUploadImg;
    AppCompatTextView txtTitle;
    AppCompatTextView txtDesc;
    CardView cardImg;
    AppCompatImageView uploadDot;
    AppCompatImageView titleDot;
    AppCompatImageView descDot;
    CardView cardTitle;
    CardView cardDesc;
    AppCompatImageView addContentContinue;
    AppCompatImageView btn_img_back;
    /**
     * Stays null until a gallery or camera result sets it in onActivityResult. checkifHaveImage
     * refuses to post a pad while it is null.
     */
    File selectedImage = null;
    String padType = "";
    Commonclass objCommon;
    /**
     * Holds values 1 to 5, one per progress segment line1 to line5. It is set as the flow moves
     * forward, so it names the step last shown, not the fragment now in the container.
     */
    private int flag = 1; // Flag will track progress bar
    private FragmentManager fragmentManager;
    /**
     * These codes tell results apart in onActivityResult. CAMERA_REQUEST_CODE is also matched as
     * the permission request code in onRequestPermissionsResult.
     */
    private int GALLERY_REQUEST_CODE = 1, CAMERA_REQUEST_CODE = 2;
    public int flowCount;
    /**
     * This is the request code for CreatePostActivity. Its RESULT_OK switches the host's bottom
     * navigation to another tab.
     */
    private int POST_ADD_REQUEST = 3;
    /**
     * DateTimeFeedFragment is shown twice in the flow, so the fragment type alone can't tell the
     * next step. A value of 2 means the first date screen, which leads to more info. A value of 3
     * is set when more info loads and stays for the second (publication) date screen, which leads
     * to delivery.
     */
    private int fragmentDecider = 1;
    AppCompatImageButton line1;
    AppCompatImageButton line2;
    AppCompatImageButton line3;
    AppCompatImageButton line4;
    AppCompatImageButton line5;
    AppCompatImageButton addFeedBack;
    AppCompatTextView txt_header;
    private CardView newEventView;
    CardView new_news_view;
    AppCompatEditText edt_pad_title;
    AppCompatEditText edt_pad_desc;
    CardView postLayout;
    AppCompatTextView txt_log_in;
    AppCompatTextView Id_empty_text;
    private View loginEmptyLayout;
    CardView cardDeal;
    private UserDetail userDetail;


    public AddFeedFreagment() {
        // Required empty public constructor
    }

    /**
     * Inflates the screen and takes the activity's support fragment manager, so loadFragment swaps
     * the container through the host's manager. It builds Commonclass with this fragment as the
     * callback, binds the views, and then gates the screen on login state.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.activity_add_feed, container, false);


        // fragmentManager is only assigned when the fragment is attached. loadFragment depends on
        // it being set.
        if (getActivity() != null) {
            fragmentManager = getActivity().getSupportFragmentManager();
        }
        // Passing this fragment as the callback is what routes connectAPI results back into
        // interfaceAPIPassResponse.
        objCommon = new Commonclass(getActivity(), this);

        declare(view);
        // Signed-out users see the empty view with a login prompt, and the content chooser is
        // hidden. Signed-in users only get the empty view hidden. The chooser keeps its layout
        // visibility until an app/user/detail reply may show it.
        if (!objCommon.isLogin()) {
            Id_empty_text.setText("Login to Add Content");
            loginEmptyLayout.setVisibility(View.VISIBLE);
            selectContentLayout.setVisibility(View.GONE);
        } else {
            loginEmptyLayout.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Binds every view field and hides the left arrow and the top back arrow. It registers this
     * fragment as the click listener on the views that onClick handles. loginEmptyLayout must be
     * found before txt_log_in and Id_empty_text, because both are looked up inside it.
     */
    private void declare(View view) {
        bottomLayout = view.findViewById(R.id.bottom_layout);
        frameLayout = view.findViewById(R.id.fragment_container);
        selectContentLayout = view.findViewById(R.id.select_content_layout);
        rightArrow = view.findViewById(R.id.right_arrow);
        leftArrow = view.findViewById(R.id.left_arrow);
        leftArrow.setVisibility(View.GONE);
        rightArrowCard = view.findViewById(R.id.card_right_arrow);
        cardLeftArrow = view.findViewById(R.id.card_left_arrow);
        uploadImgLayout = view.findViewById(R.id.upload_img_layout);
        imgUpload = view.findViewById(R.id.img_upload);
        txtUploadImg = view.findViewById(R.id.txt_upload_img);
        txtTitle = view.findViewById(R.id.txt_title);
        txtDesc = view.findViewById(R.id.txt_desc);
        cardImg = view.findViewById(R.id.card_img);
        uploadDot = view.findViewById(R.id.upload_dot);
        titleDot = view.findViewById(R.id.title_dot);
        descDot = view.findViewById(R.id.desc_dot);
        cardTitle = view.findViewById(R.id.card_title);
        cardDesc = view.findViewById(R.id.card_desc);
        addContentContinue = view.findViewById(R.id.add_continue);
        txt_header = view.findViewById(R.id.header);
        txt_header.setTextColor(getResources().getColor(R.color.black));

        line1 = view.findViewById(R.id.line_1);
        line2 = view.findViewById(R.id.line_2);
        line3 = view.findViewById(R.id.line_3);
        line4 = view.findViewById(R.id.line_4);
        line5 = view.findViewById(R.id.line_5);

        new_news_view = view.findViewById(R.id.new_news_view);
        newEventView = view.findViewById(R.id.new_event_view);

        edt_pad_title = view.findViewById(R.id.Id_edt_pad_title);
        edt_pad_desc = view.findViewById(R.id.Id_edt_pad_desc);

        postLayout = view.findViewById(R.id.post_layout);
        loginEmptyLayout = view.findViewById(R.id.login_empty_view);
        txt_log_in = loginEmptyLayout.findViewById(R.id.txt_log_in);

        Id_empty_text = loginEmptyLayout.findViewById(R.id.Id_empty_text);
        cardDeal = view.findViewById(R.id.card_deal_btn);

        btn_img_back = view.findViewById(R.id.arrow_back);
        btn_img_back.setVisibility(View.GONE);

        txt_log_in.setOnClickListener(this);
        new_news_view.setOnClickListener(this);
        newEventView.setOnClickListener(this);
        rightArrowCard.setOnClickListener(this);
        cardLeftArrow.setOnClickListener(this);
        addContentContinue.setOnClickListener(this);
        txtTitle.setOnClickListener(this);
        txtDesc.setOnClickListener(this);
        postLayout.setOnClickListener(this);
        cardDeal.setOnClickListener(this);
        rightArrow.setOnClickListener(this);

        // The right arrow shows a green tick only if, when the views are bound, the description
        // card is already visible and the description field holds text. Otherwise the arrow keeps
        // its layout image.
        if (cardDesc.getVisibility() == View.VISIBLE) {
            if (edt_pad_desc.getText() != null && edt_pad_desc.getText().toString().length() > 0) {
                rightArrow.setImageResource(R.drawable.green_tick);
            }
        }
    }

    // setMenuVisibility method will get called when tab fragment will be hidden and shown
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        // The tab host calls this when the tab is shown or hidden. On show it re-runs the login
        // check, and its return value is not used here. The null guard matters because this can
        // run before onCreateView has created objCommon.
        if (menuVisible) {
            // Check for login
            if (objCommon != null) {
                objCommon.isLogin();
            }
        }
    }

    /**
     * Replaces whatever sits in fragment_container and pushes the change onto the back stack, so
     * one popBackStack returns to the previous step. It needs fragmentManager to be non-null.
     */
    private void loadFragment(Fragment fragment) {
        // load fragment
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Starts post creation for a result. Only a RESULT_OK reply with POST_ADD_REQUEST
            // triggers the tab switch in onActivityResult.
            case R.id.post_layout:
                startActivityForResult(new Intent(FacebookSdk.getApplicationContext(), CreatePostActivity.class), POST_ADD_REQUEST);
                break;
            case R.id.txt_log_in: {
                // Opens the login screen with the SDK's application context. No result is
                // expected, so the login state here refreshes only when setMenuVisibility or
                // onCreateView runs again.
                Intent objLoginIntent = new Intent(FacebookSdk.getApplicationContext(), MainActivity.class);
                startActivity(objLoginIntent);
            }
            break;

            case R.id.new_news_view: {
                // The pad type goes into TitleActivity's shared static map before that activity
                // starts, so TitleActivity can read it. The same map entry is overwritten by
                // whichever content card was tapped last.
                TitleActivity.params.put("pad_type", "news");
                frameLayout.setVisibility(View.VISIBLE);
                titleActivity("news");
            }
            break;
            case R.id.new_event_view: {
                TitleActivity.params.put("pad_type", "event");
                frameLayout.setVisibility(View.VISIBLE);
                titleActivity("event");
            }
            break;
            // A deal stores pad_type "deal" but passes "event" as the isFrom extra. Unlike news
            // and event, it also hides the chooser and loads the title step into the container
            // under the launched activity.
            case R.id.card_deal_btn: {
                TitleActivity.params.put("pad_type", "deal");
                selectContentLayout.setVisibility(View.GONE);
                titleActivity("event");
                frameLayout.setVisibility(View.VISIBLE);
                loadFragment(new AddFeedTitleFragment());
                bottomLayout.setVisibility(View.VISIBLE);
            }
            break;
            // The card and the arrow button share this branch. The step is found from the fragment
            // currently in fragment_container, not from flag, so the look-up needs the host
            // activity to be attached.
            case R.id.card_right_arrow:
            case R.id.right_arrow:

                System.out.println("flowCount : " + flowCount);
                Fragment feedFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_container);

                if (feedFragment instanceof AddFeedTitleFragment) {
                    // The flow moves past the title step only when checkifdata finds a title,
                    // location and description. On failure a toast has already named the first
                    // missing field, and the screen stays put.
                    if (checkifdata("title")) {
                        fragmentDecider = 2;
                        flag = 2;
                        selectContentLayout.setVisibility(View.GONE);
                        frameLayout.setVisibility(View.VISIBLE);
                        Bundle bundle = new Bundle();
                        bundle.putString("indicator", "Set up the date and time of the deal, new or event");
                        Fragment fragment = new DateTimeFeedFragment();
                        fragment.setArguments(bundle);
                        loadFragment(fragment);
                        bottomLayout.setVisibility(View.VISIBLE);
                        // Each forward move paints the segment just left in colorBottomLine and
                        // the new segment in colorPrimary. Here segment 1 is turned off and
                        // segment 2 is turned on.
                        line1.setBackgroundColor(getResources().getColor(R.color.colorBottomLine));
                        line2.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    }

                } else if (feedFragment instanceof DateTimeFeedFragment) {
                    // With fragmentDecider at 2 this is the first date screen, so more info
                    // follows and the decider moves to 3. With 3 this is the publication date
                    // screen, so delivery follows and flag becomes 5.
                    if (fragmentDecider == 2) {
                        selectContentLayout.setVisibility(View.GONE);
                        frameLayout.setVisibility(View.VISIBLE);
                        loadFragment(new AddFeedMoreInfoFragment());
                        bottomLayout.setVisibility(View.VISIBLE);
                        fragmentDecider = 3;
                        flag = 3;
                        line2.setBackgroundColor(getResources().getColor(R.color.colorBottomLine));
                        line3.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    } else if (fragmentDecider == 3) {
                        selectContentLayout.setVisibility(View.GONE);
                        frameLayout.setVisibility(View.VISIBLE);
                        loadFragment(new AddFeedDeliverFragment());
                        bottomLayout.setVisibility(View.VISIBLE);
                        flag = 5;

                        line4.setBackgroundColor(getResources().getColor(R.color.colorBottomLine));
                        line5.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    }
                } else if (feedFragment instanceof AddFeedMoreInfoFragment) {
                    selectContentLayout.setVisibility(View.GONE);
                    frameLayout.setVisibility(View.VISIBLE);
                    Bundle bundle = new Bundle();
                    bundle.putString("indicator", "Set up the publication date and time of the deal, new or event");
                    Fragment fragment = new DateTimeFeedFragment();
                    fragment.setArguments(bundle);
                    loadFragment(fragment);
                    bottomLayout.setVisibility(View.VISIBLE);
                    flag = 4;


                    line3.setBackgroundColor(getResources().getColor(R.color.colorBottomLine));
                    line4.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                break;
            case R.id.card_left_arrow:
            case R.id.add_feed_back:
                break;
            // The pad is only posted when an image has been picked. Otherwise the user gets a
            // toast.
            case R.id.add_continue:
                checkifHaveImage();
                break;
            // Swaps the image card for the title card and greys the upload step's dot and label to
            // mark that step as passed.
            case R.id.txt_title:
                cardImg.setVisibility(View.GONE);
                cardTitle.setVisibility(View.VISIBLE);

                uploadDot.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.deal_background)));
                txtUploadImg.setTextColor(getResources().getColor(R.color.deal_background));

                break;
            // Swaps the title card for the description card. It greys the title step and gives the
            // description dot the highlight tint.
            case R.id.txt_desc:
                cardTitle.setVisibility(View.GONE);
                cardDesc.setVisibility(View.VISIBLE);
                titleDot.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.deal_background)));
                txtTitle.setTextColor(getResources().getColor(R.color.deal_background));
                descDot.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorLightTxtFeed)));


                break;
            case R.id.deal_event_layout:
                selectContentLayout.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
                loadFragment(new AddFeedTitleFragment());
                bottomLayout.setVisibility(View.VISIBLE);
                break;
            default:
                // Every view registered in declare has a case above, so reaching this line means a
                // new listener was added without a matching case. Add the case along with the
                // listener.
                throw new IllegalStateException("Unexpected value: " + v.getId());
        }
    }

    /**
     * Opens TitleActivity through the host activity with the isFrom extra. The slide animation is
     * applied right after startActivity, because overridePendingTransition only affects the
     * transition that has just been started.
     */
    private void titleActivity(String isFrom) {
        Intent intent = new Intent(FacebookSdk.getApplicationContext(), TitleActivity.class);
        intent.putExtra("isFrom", isFrom);
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * For "title" it checks AddFeedTitleFragment.objmap for pad_title, then location, then
     * description. Each one must be present, non-null and non-empty as a string. The first failure
     * shows its own toast and the method returns false. For example, pad_title "Sale" with
     * location "" shows "Please select any location" and returns false. Any other case value ends
     * at the final return false.
     */
    private boolean checkifdata(String case_value) {
        switch (case_value) {
            case "title":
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
                break;
            case "description":

                break;

        }
        return false;

    }

    private void backPressed() {

        if (flag == 2) {
            fragmentManager.popBackStack();
            line2.setBackgroundColor(getResources().getColor(R.color.colorBottomLine));
            line1.setBackgroundColor(getResources().getColor(R.color.colorLightBlue));
            leftArrow.setImageResource(R.drawable.arrow_back);

            rightArrow.setImageResource(R.drawable.arrow_right_light);
            flag = 1;

        } else if (flag == 3) {
            fragmentManager.popBackStack();

            line3.setBackgroundColor(getResources().getColor(R.color.colorBottomLine));
            line2.setBackgroundColor(getResources().getColor(R.color.colorLightBlue));

            flag = 2;
        } else if (flag == 4) {
            fragmentManager.popBackStack();

            line4.setBackgroundColor(getResources().getColor(R.color.colorBottomLine));
            line3.setBackgroundColor(getResources().getColor(R.color.colorLightBlue));

            flag = 3;
        } else if (flag == 5) {
            fragmentManager.popBackStack();

            line5.setBackgroundColor(getResources().getColor(R.color.colorBottomLine));
            line4.setBackgroundColor(getResources().getColor(R.color.colorLightBlue));
            rightArrow.setImageResource(R.drawable.arrow_right);
            flag = 4;
        }
    }

    /**
     * A cancelled result is ignored. With RESULT_OK, a gallery or camera result is turned into a
     * File by Commonclass, the chooser is hidden and the upload preview is shown. A
     * POST_ADD_REQUEST result casts the host to FeedActivity and selects the course tab in its
     * bottom navigation.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("**&", "onActivityResult Called from post creation1 ");

        getActivity();
        if (resultCode == Activity.RESULT_CANCELED) {
            // Cancelled by the user, nothing to do
        } else {
            getActivity();
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == GALLERY_REQUEST_CODE) {
                    // A null Intent leaves selectedImage and the views unchanged, so the pad still
                    // counts as having no image.
                    if (data != null) {
                        selectedImage = objCommon.onSelectFromGalleryResult(data);
                        selectContentLayout.setVisibility(View.GONE);
                        uploadImgLayout.setVisibility(View.VISIBLE);
                        // The bitmap is decoded from the file path only when the file exists.
                        // Otherwise the preview layout is shown without an image.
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
                } else if (requestCode == POST_ADD_REQUEST) {
                    ((FeedActivity) getActivity()).navigation.setSelectedItemId(R.id.navigation_course);
                }

            }
        }
    }

    /**
     * When the camera permission request comes back and the permission is now granted, the picture
     * dialog is shown again. A denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_REQUEST_CODE) {
            if (ContextCompat.checkSelfPermission(FacebookSdk.getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                if (objCommon != null) {
                    objCommon.showPictureDialog();
                }
            }
        }
    }

    /**
     * This is the gate before posting a pad. With no image it clears any loading indicator that
     * may still show, then asks for an image with a long toast.
     */
    private void checkifHaveImage() {
        if (selectedImage != null) {
            callAddPadAPI();
        } else {
            if (objCommon != null) {
                if (objCommon.isLoading()) {
                    objCommon.hideLoading();
                }
            }
            Toast.makeText(FacebookSdk.getApplicationContext(), "Please select an image to create pad", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the request body with pad_type fixed to "social". A description is added only when
     * the field holds text. The body is sent as a POST to app/pad/add, and the reply returns to
     * interfaceAPIPassResponse under that same api name.
     */
    private void callAddPadAPI() {
        Map<String, Object> postDataParams = new HashMap<>();
        postDataParams.put("pad_type", "social");
        if (edt_pad_desc.getText() != null && edt_pad_desc.getText().length() > 0) {
            postDataParams.put("description", edt_pad_desc.getText().toString());
        }
        objCommon.connectAPI("app/pad/add", postDataParams, "POST", "normal", false, false, "");

    }

    /**
     * Dispatches each reply by the api name given to connectAPI. Pad creation and image upload
     * replies come from the pad flow. User detail replies decide which content cards the user may
     * see.
     */
    @Override
    public void interfaceAPIPassResponse(JSONObject response, Boolean isSuccess, String apiName, Boolean callAPI, Boolean appbackground, String pageno) {
        if (apiName != null) {
            if (apiName.equals("app/pad/add")) {
                if (response != null) {
                    System.out.println("CHECK_PAD_ADD_RESPONSE: " + response.toString());
                    try {
                        // getJSONObject and getString throw JSONException when "data" or "padId"
                        // is missing. So a reply without a pad id lands in the catch, which clears
                        // the loading indicator and shows the failure toast.
                        JSONObject objJson = response.getJSONObject("data");
                        System.out.println("CHECK_PAD_ADD_RESPONSE: 1 " + objJson.toString());
                        if (response.getJSONObject("data").getString("padId") != null) {
                            System.out.println("CHECK_PAD_ADD_RESPONSE: 2 " + response.getJSONObject("data").getString("padId"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (objCommon != null && objCommon.isLoading()) {
                            objCommon.hideLoading();
                        }
                        Toast.makeText(FacebookSdk.getApplicationContext(), "Unable to create pad, please try again", Toast.LENGTH_LONG).show();
                    }

                }
            } else if (apiName.equals("app/pad/image/more")) {
                // The reply is parsed into AddPadImages. Only a data.message equal to "success"
                // clears loading, confirms with a toast, returns RESULT_OK with fromTag "add_pad"
                // to the host's caller, and finishes the host activity.
                System.out.println("CHECK_PAD_ADD_IMG_RESPONSE: " + response.toString());

                AddPadImages addPadImages = new Gson().fromJson(response.toString(), new TypeToken<AddPadImages>() {
                }.getType());

                if (addPadImages != null && addPadImages.getData() != null) {
                    if (addPadImages.getData().getMessage() != null) {
                        if (addPadImages.getData().getMessage().equals("success")) {
                            if (objCommon != null) {
                                if (objCommon.isLoading()) {
                                    objCommon.hideLoading();
                                }
                            }

                            Toast.makeText(getActivity(), "Pad created successfully", Toast.LENGTH_LONG).show();
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("fromTag", "add_pad");
                            getActivity().setResult(Activity.RESULT_OK, returnIntent);
                            getActivity().finish();

                        }
                    }
                }

            } else if (apiName.equals("app/user/detail")) {
                // The parsed user is kept in userDetail, and the raw JSON is cached in shared
                // preferences under "user_detail". A "customer" user type hides the deal, event
                // and news cards. Any other non-null type makes the chooser visible, and a null
                // type leaves the views unchanged.
                userDetail = new Gson().fromJson(response.toString(), new TypeToken<UserDetail>() {
                }.getType());
                if (objCommon.objSharedPref != null) {
                    objCommon.objSharedPref.saveAStringToSharedPrefernce("user_detail", response.toString());
                }
                if (userDetail.getData() != null) {
                    if (userDetail.getData().getUser() != null) {
                        if (userDetail.getData().getUser().getUserType() != null) {
                            if (userDetail.getData().getUser().getUserType().equals("customer")) {
                                cardDeal.setVisibility(View.GONE);
                                newEventView.setVisibility(View.GONE);
                                new_news_view.setVisibility(View.GONE);
                            } else {
                                selectContentLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }


        }
    }

    /**
     * Shows the error text as a long toast and clears a loading indicator if one is showing. The
     * details argument is not used here.
     */
    @Override
    public void interfaceToPassError(String error, String details) {
        Toast.makeText(FacebookSdk.getApplicationContext(), error, Toast.LENGTH_LONG).show();
        if (objCommon != null) {
            if (objCommon.isLoading()) {
                objCommon.hideLoading();
            }
        }
    }
}
