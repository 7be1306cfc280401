/*
 * Shows one post, called a pad, in full: its media pager, the creator's avatar or initials, its
 * date and description, its like, comment and share counts, a comment list and a comment box. The
 * pad JSON comes either from the launching intent or from the "app/pad/detail" endpoint when the
 * screen is opened from a push notification. Either way it is stored under the "social_detail"
 * preference, and setData rebuilds the screen from that stored copy. Requests go through
 * Commonclass.connectAPI, and interfaceAPIPassResponse switches on the endpoint path of each
 * reply. Like, share, comment-count and favourite changes go to the server and are also written to
 * local tables through DBHelperClass.
 */
package com.peldavex.asha.dealsFragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.LoadMoreShops;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.BaseFragment.pojo.GoogleBusinessDetail.GoogleBusinessDetail;
import com.peldavex.asha.BusinessSearch.BusinessDetailActivity;
import com.peldavex.asha.BusinessSearch.Pojo.AdminBusinessDetailParcel;
import com.peldavex.asha.OnClickInterface.DealdetailsInterface;
import com.peldavex.asha.R;
import com.peldavex.asha.baseActivity.FeedActivity;
import com.peldavex.asha.comments.CommentsActivity;
import com.peldavex.asha.comments.CommentsAdapter;
import com.peldavex.asha.comments.pojo.PadCommentsPojo;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.DBHelperClass;
import com.peldavex.asha.commonclass.SaveSharedPrefernce;
import com.peldavex.asha.dealsFragments.bottomsheets.BottomSheetFragment;
import com.peldavex.asha.dealsFragments.bottomsheets.Dismissfrag;
import com.peldavex.asha.favorites.pojo.Favourite;
import com.peldavex.asha.login.pojo.Company;
import com.peldavex.asha.login.pojo.UserDetail;
import com.peldavex.asha.padPeopleSearch.PersonDetailActivity;
import com.peldavex.asha.serializeable_class.Padslist.Pad;
import com.squareup.picasso.Picasso;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, API-response receiver and bottom-sheet callback. onLoadMore,
 * writeComment and moreButton do nothing, while fragmentdismissed and getSelectedItem close the
 * screen.
 */
public class SocialDetails extends AppCompatActivity implements LoadMoreShops, getAPIResponseFromCommonClass, View.OnClickListener, Dismissfrag, DealdetailsInterface {

    DealsViewpagerAdapter dealsViewpagerAdapter;
    Favourite objRecord;
    ViewPager social_viewPager;
    DotsIndicator social_dotsIndicator;
    ConstraintLayout lyt_shadow_image, tlbar_content_lyt;
    /**
     * Passed as the pad type of the Favourite record built in addToFav. Nothing in this class
     * assigns it after its empty initial value.
     */
    String str_padType = "";
    AppCompatButton btn_like, btn_comment, btn_share, btn_view_all_comments;
    AppCompatImageButton img_back, img_btn_more;
    ConstraintLayout lyt_write_comment;
    private AppCompatEditText etv_write_comment;
    AppCompatImageView img_add_favourite, img_add_favourite1;
    CircleImageView img_creater;
    AppCompatTextView txt_creater_name, txt_creater_initals, txt_created_date, txt_description, txt_pad_title, txt_pad_price, txt_comment_title;
    /**
     * The pad on display. setData deserializes it from the "social_detail" preference. Likes,
     * shares, the comment count and the favourite flag then change it in place before it is
     * written back to the local tables.
     */
    Pad objPadFavs;
    private SaveSharedPrefernce objSharedPref;
    private ConstraintLayout NoLoginView;
    private Commonclass objCommon;
    private DBHelperClass objDBHelper;
    private InputMethodManager imgr;
    CommentsAdapter commentsAdapter;
    /**
     * favAdded becomes "yes" after a favourite is added and "remove" after one is removed, and the
     * "fav_pads" back result reports it. padId is read from the "padlist_id" extra only when a
     * "fromTag" extra is present.
     */
    String favAdded = "", padId = "";
    ConstraintLayout Id_social_content;
    /**
     * Set true in the header click when the signed-in user appears to own the pad's company.
     * Nothing sets it back to false, so once true it stays true for the life of the activity.
     */
    boolean mPadCreator = false;
    /**
     * Clicks that come within this many milliseconds of the previous click are dropped by onClick.
     * mLastClickTime starts at zero, so the first click passes once the device has been up for
     * more than a second.
     */
    private static final long MIN_CLICK_INTERVAL = 1000;
    private long mLastClickTime;
    /**
     * A Google place id or a company id. It is sent as "companyId" to the store-detail endpoint
     * and later forwarded as "business_Id" when that reply opens BusinessDetailActivity.
     */
    private String mPlaceId;
    ConstraintLayout lyt_write_comments;
    /**
     * Copied from the "fromTag" extra. It selects the push-notification handling, the header-click
     * rules and the result returned on back navigation.
     */
    String fromTag = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_details);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Keeps the keyboard closed on entry even though the layout contains a comment box.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        objCommon = new Commonclass(SocialDetails.this, this);
        objSharedPref = new SaveSharedPrefernce(SocialDetails.this);
        // The order matters. getValues saves the intent's pad JSON under "social_detail", which
        // setData reads. declare opens the database and binds the views that setData uses.
        // checkiffromPush runs last, so its detail request re-renders a screen that is already
        // built.
        getValues();
        declare();
        objCommon.statusbarForWhiteScreen();
        setData();
        checkiffromPush();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Acts only when fromTag is "push_noti". It parses the "Prefvalue" extra as JSON, marks the
     * notification read when "notifyId" is non-empty, and fetches the pad when "padId" is
     * non-empty. For example, {"notifyId":"7","padId":""} marks notification 7 read and fetches
     * nothing.
     */
    private void checkiffromPush() {
        if (fromTag.equals("push_noti")) {
            if (getIntent().getExtras() != null) {
                try {
                    // requireNonNull makes a missing "Prefvalue" extra fail with
                    // NullPointerException rather than JSONException.
                    JSONObject json = new JSONObject(Objects.requireNonNull(getIntent().getStringExtra("Prefvalue")));
                    if (json.has("notifyId")) {
                        String id = json.getString("notifyId");
                        if (id.length() > 0) {
                            readUnreadApi(id);
                        }
                    }
                    if (json.has("padId")) {
                        // This local variable shadows the padId field, so the field is not updated
                        // here.
                        String padId = json.getString("padId");
                        if (padId.length() > 0) {
                            callDetailApi(padId);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Posts the notification id with update_type "read". The response switch has no case for this
     * path, so on reply only the loader is hidden.
     */
    private void readUnreadApi(String id) {
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("nty_id", id);
        mMap.put("update_type", "read");
        objCommon.connectAPI("app/alert/read/update", mMap, "POST", "normal", false, false, "readunread");
    }

    /**
     * The loader is shown only if it is not already up, which avoids stacking a second one over
     * the loader getValues shows for push launches. The reply lands in the "app/pad/detail" case,
     * which stores the data and calls setData again.
     */
    private void callDetailApi(String padId) {
        Map<String, Object> mMap = new HashMap<>();
        if (padId != null) {
            mMap.put("pad_id", padId);
        }
        if (!objCommon.isLoading()) {
            objCommon.showLoading();
        }
        objCommon.connectAPI("app/pad/detail", mMap, "POST", "normal", false, false, "paddetails");
    }

    private void getValues() {

        // With no extras, nothing is stored and fromTag stays "", so setData falls back to
        // whatever JSON was last saved under "social_detail".
        if (getIntent().getExtras() != null) {

            if (getIntent().getExtras().getString("padlist") != null) {
                String jsonResource = getIntent().getExtras().getString("padlist");

                if (objCommon.objSharedPref != null) {
                    objCommon.objSharedPref.saveAStringToSharedPrefernce("social_detail", jsonResource);
                }

            }

            if (getIntent().getExtras().getString("fromTag") != null) {
                fromTag = getIntent().getExtras().getString("fromTag");
                padId = getIntent().getExtras().getString("padlist_id");
            }


            // The early loader for push launches is dismissed by the first API reply or error,
            // because both callbacks hide it.
            if (fromTag != null && fromTag.equals("push_noti")) {
                if (!objCommon.isLoading()) {
                    objCommon.showLoading();
                }
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from CommentsActivity refreshes the list. On first
        // start, setData may already have sent the same request when the comment count is above
        // zero, so two list calls can go out.
        callcommentsApi();
    }

    //declare method
    private void declare() {
        objDBHelper = new DBHelperClass(this);
        // Must be open before setData queries TBL_FAVOURITES. Later write paths call openDatabase
        // again before writing.
        objDBHelper.openDatabase();

        RecyclerView recyclerView = findViewById(R.id.Id_social_comments_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(SocialDetails.this));
        commentsAdapter = new CommentsAdapter(getApplicationContext(), recyclerView, this, "post");
        recyclerView.setAdapter(commentsAdapter);

        lyt_shadow_image = findViewById(R.id.Id_social_img_shadow);
        social_viewPager = findViewById(R.id.social_viewPager);
        social_dotsIndicator = findViewById(R.id.Id_socail_dots_indicator);


        img_creater = findViewById(R.id.Id_social_creater_img1);
        txt_creater_name = findViewById(R.id.Id_creater_name1);
        txt_creater_initals = findViewById(R.id.Id_txt_initials1);
        txt_created_date = findViewById(R.id.Id_created_date1);
        txt_description = findViewById(R.id.Id_txtPara);
        btn_like = findViewById(R.id.Id_like_img);
        btn_comment = findViewById(R.id.Id_comment_img);
        btn_share = findViewById(R.id.Id_share_img);
        lyt_write_comment = findViewById(R.id.Id_write_commnet_lyt);
        btn_view_all_comments = findViewById(R.id.Id_comments_count);
        img_add_favourite = findViewById(R.id.Id_social_favorite);
        img_back = findViewById(R.id.Id_social_back);
        img_btn_more = findViewById(R.id.Id_pad_img_more_pads);
        txt_pad_title = findViewById(R.id.Id_txt_pad_title);
        txt_pad_price = findViewById(R.id.Id_txt_pad_price);
        txt_comment_title = findViewById(R.id.Id_title_comments);
        img_add_favourite1 = findViewById(R.id.Id_social_favorite1);
        NoLoginView = findViewById(R.id.NoLoginView);
        Id_social_content = findViewById(R.id.Id_social_content);
        lyt_write_comments = findViewById(R.id.lyt_write_comments);
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        etv_write_comment = findViewById(R.id.Id_etv_write_comment);

        // Signed-in users get click handling on the comment box and the NoLoginView overlay is
        // removed. Signed-out users keep the overlay, and tapping it shows the sign-in prompt.
        if (objCommon.isLogin()) {
            NoLoginView.setVisibility(View.GONE);
            lyt_write_comment.setOnClickListener(this);
            etv_write_comment.setOnClickListener(this);
        } else {
            NoLoginView.setOnClickListener(this);
        }
        img_btn_more.setOnClickListener(this);
        // Once a pad is loaded, setData replaces this listener with its own lambda. After that the
        // Id_like_img case in onClick is reached only when setData found no stored pad.
        btn_like.setOnClickListener(this);
        btn_comment.setOnClickListener(this);
        btn_share.setOnClickListener(this);
        btn_view_all_comments.setOnClickListener(this);
        img_add_favourite.setOnClickListener(this);
        img_add_favourite1.setOnClickListener(this);
        img_back.setOnClickListener(this);
        tlbar_content_lyt = findViewById(R.id.tlbar_content_lyt);
        tlbar_content_lyt.setOnClickListener(this);

        etv_write_comment.setHintTextColor(getResources().getColor(R.color.write_comment));
        // On the Done action, a signed-out user gets an unfocusable box and the sign-in prompt,
        // and the event is consumed. Non-empty text hides the keyboard and goes to addComment.
        // Empty text returns false, so the editor's default handling applies.
        etv_write_comment.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (!objCommon.isLogin()) {
                    etv_write_comment.setFocusable(false);
                    objCommon.alertBuilderdialog(getResources().getString(R.string.dlg_msg_title), "", "");
                    return true;
                }
                if (etv_write_comment != null && !etv_write_comment.getText().toString().equals("")) {
                    etv_write_comment.setFocusableInTouchMode(true);
                    objCommon.hideKeyboard();
                    addComment();
                    return true;
                }
            }
            return false;
        });

        if (!objCommon.isLogin()) {
            // INVISIBLE rather than GONE keeps the icons' space in the layout for signed-out
            // users.
            img_add_favourite.setVisibility(View.INVISIBLE);
            img_add_favourite1.setVisibility(View.INVISIBLE);

        } else {
            img_add_favourite.setVisibility(View.VISIBLE);
            img_add_favourite1.setVisibility(View.VISIBLE);
        }
        imgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

    }

    @SuppressLint("SetTextI18n")
    private void setData() {
        // With no stored pad the method does nothing and the views keep their layout defaults.
        if (objCommon.objSharedPref.getSavedSharedPrefenceString("social_detail") != null) {
            objPadFavs = new Gson().fromJson(objCommon.objSharedPref.getSavedSharedPrefenceString("social_detail"), new TypeToken<Pad>() {
            }.getType());
            if (objPadFavs != null) {
                // The bookmark state comes from the local favourites table, not from the pad's
                // favorite field. sqlEscapeString quotes the id so that it is compared as a string
                // literal.
                if (objDBHelper.checkIfTableValueExist("SELECT * FROM TBL_FAVOURITES WHERE FLD_ID=" + DatabaseUtils.sqlEscapeString(String.valueOf(objPadFavs.getId())))) {
                    img_add_favourite.setImageResource(R.drawable.bookmark_filled_green1);
                    img_add_favourite1.setImageResource(R.drawable.bookmark_filled_green1);
                } else {
                    img_add_favourite.setImageResource(R.drawable.add_favorite);
                    img_add_favourite1.setImageResource(R.drawable.add_favorite);
                }
                List<String> images = new ArrayList<>();
                List<String> ThumbLink = new ArrayList<>();
                Drawable drawable = getResources().getDrawable(R.drawable.default_profile_photo);
                int placeHolder = 0;
                String PDF_Link = String.valueOf(objPadFavs.getImages());
                System.out.println("PDF_Link :" + PDF_Link);
                // A null image list skips the whole media block, so the pager keeps its layout
                // state. An empty list takes the else branch below.
                if (objPadFavs.getImages() != null) {
                    if (objPadFavs.getImages().size() > 0) {
                        // When there is media, the second bookmark icon is hidden, leaving the one
                        // over the pager as the only visible bookmark.
                        if (img_add_favourite1.getVisibility() == View.VISIBLE) {
                            img_add_favourite1.setVisibility(View.GONE);
                        }
                        images.addAll(objPadFavs.getImages());
                        // The placeholder is reset for every entry, so the last entry decides. For
                        // example, ["a.jpg","b.mp4"] gives the video placeholder, while
                        // ["b.mp4","a.jpg"] on a "forsale" pad gives ic_defaultimage_sale.
                        for (String img : images) {
                            if (img.contains(".mov") || img.contains(".mp4")) {
                                drawable = getResources().getDrawable(R.drawable.socialpost_video_one);
                                placeHolder = R.drawable.socialpost_video_one;
                            } else {
                                if (objPadFavs.getPadType().equals("forsale")) {
                                    drawable = getResources().getDrawable(R.drawable.default_profile_photo);
                                    placeHolder = R.drawable.ic_defaultimage_sale;
                                } else {
                                    drawable = getResources().getDrawable(R.drawable.default_profile_photo);
                                    placeHolder = R.drawable.default_profile_photo;
                                }
                            }
                        }
                        if (objPadFavs.getThumbnails() != null && objPadFavs.getThumbnails().size() > 0) {
                            ThumbLink.addAll(objPadFavs.getThumbnails());
                        }
                        // The adapter gets its own copies of the image and thumbnail lists, so
                        // later changes to these local lists do not reach it.
                        dealsViewpagerAdapter = new DealsViewpagerAdapter(this, "", drawable, new ArrayList<>(images), true, placeHolder, new ArrayList<>(ThumbLink));
                        social_viewPager.setAdapter(dealsViewpagerAdapter);

                        social_dotsIndicator.setViewPager(social_viewPager);
                        // Dots appear only for two or more entries. When the first entry is a PDF,
                        // the dot colours change. A single entry hides them.
                        if (images.size() > 1) {
                            social_dotsIndicator.setVisibility(View.VISIBLE);
                            if (images.get(0).contains(".pdf")) {
                                social_dotsIndicator.setPointsColor(getResources().getColor(R.color.colorBusinessEnd));
                                social_dotsIndicator.setSelectedPointColor(getResources().getColor(R.color.blue));
                            }
                        } else {
                            social_dotsIndicator.setVisibility(View.GONE);
                        }


                    } else {
                        for (String img : images) {
                            if (img.contains(".mov") || img.contains("mp4")) {
                                drawable = getResources().getDrawable(R.drawable.socialpost_video_one);
                            } else {
                                if (objPadFavs.getPadType().equals("forsale")) {
                                    drawable = getResources().getDrawable(R.drawable.ic_defaultimage_sale);
                                } else {
                                    drawable = getResources().getDrawable(R.drawable.default_profile_photo);
                                }
                            }
                        }

                        // An empty image list hides the shadow. If the pager is showing, it also
                        // hides the pager, the first bookmark, the dots and the title, while the
                        // second bookmark stays as set above.
                        lyt_shadow_image.setVisibility(View.GONE);
                        if (social_viewPager.getVisibility() == View.VISIBLE) {
                            social_viewPager.setVisibility(View.GONE);
                            img_add_favourite.setVisibility(View.GONE);
                            social_dotsIndicator.setVisibility(View.GONE);
                            txt_pad_title.setVisibility(View.GONE);
                        }
                    }
                }

                // A flat divider-coloured placeholder is shown while Picasso loads the company
                // logo.
                ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.deals_divider));
                if (objPadFavs.getCompany() != null) {
                    if (objPadFavs.getCompany().getImage() != null && objPadFavs.getCompany().getImage().length() > 0) {
                        txt_creater_initals.setVisibility(View.GONE);
                        // Exceptions thrown while starting the load, for example on a malformed
                        // path, are printed and the avatar keeps its current image.
                        try {
                            Picasso.get().load(objPadFavs.getCompany().getImage()).placeholder(colorDrawable).into(img_creater);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Initials take the first letter of each space-separated word,
                        // upper-cased; empty pieces from repeated spaces are skipped. For example,
                        // "acme  food co" gives "AFC".
                        String[] words = objPadFavs.getCompany().getName() != null ? objPadFavs.getCompany().getName().split(" ") : new String[0];
                        StringBuilder initals = new StringBuilder();
                        for (String name : words) {
                            if (!name.equals("")) {
                                initals.append(name.substring(0, 1).toUpperCase());
                            }
                        }
                        // Initials are drawn over a plain light circle instead of a photo.
                        ColorDrawable placeholder = new ColorDrawable(getResources().getColor(R.color.colorLightWhite));
                        txt_creater_initals.setText(initals);
                        txt_creater_initals.setVisibility(View.VISIBLE);
                        img_creater.setImageDrawable(placeholder);
                    }
                    if (objPadFavs.getCompany().getName() != null) {
                        txt_creater_name.setText(objPadFavs.getCompany().getName());
                    }
                    if (objPadFavs.getStartsOn() != null) {
                        String mDate = objCommon.convertDate(objPadFavs.getStartsOn(), "");
                        System.out.println("CHECK_DATE_TIME4: " + mDate);
                        txt_created_date.setText(mDate);
                    }
                }

                if (objPadFavs.getDescription() != null) {
                    // Html.fromHtml turns the stored markup into plain text. trim removes the
                    // blank lines that block tags leave at the ends.
                    String description = Html.fromHtml(objPadFavs.getDescription()).toString().trim();
                    txt_description.setText(description);

                }

                if (objPadFavs.getLikesCount() != null) {
                    // A count of zero leaves the button's text untouched, so it keeps its layout
                    // default.
                    if (objPadFavs.getLikesCount() > 0) {
                        String likesCount = String.valueOf(objPadFavs.getLikesCount());
                        btn_like.setText(likesCount);
                    }
                }

                if (objPadFavs.getLiked() != null) {
                    if (objPadFavs.getLiked() == 1) {
                        btn_like.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_like), null, null, null);
                    } else {
                        btn_like.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_dislike), null, null, null);
                    }
                }

                // The like toggle updates the screen optimistically. It flips the liked flag,
                // adjusts the count and icon, saves the pad to its type table and to TBL_ALL_PADS,
                // and then tells the server "plus" or "minus". For example, liked 1 with count 3
                // becomes liked 0 with count 2. Liked 1 with count 1 becomes count 0 and blank
                // text. A null liked flag makes a tap do nothing.
                btn_like.setOnClickListener(v -> {
                    if (objCommon.isLogin()) {
                        if (objPadFavs.getLiked() != null) {
                            if (objPadFavs.getLiked() == 0) {
                                objPadFavs.setLiked(1);
                                objPadFavs.setLikesCount(objPadFavs.getLikesCount() + 1);
                                btn_like.setText(String.valueOf(objPadFavs.getLikesCount()));
                                btn_like.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_like), null, null, null);
                                objDBHelper.openDatabase();
                                if (objPadFavs.getPadType().equals("forsale")) {
                                    objDBHelper.insertPadDetails("TBL_FORSALE_PADS", objPadFavs);
                                } else {
                                    objDBHelper.insertPadDetails("TBL_SOCIAL_PADS", objPadFavs);
                                }
                                objDBHelper.insertPadDetails("TBL_ALL_PADS", objPadFavs);

                                objCommon.addlikeshare(objPadFavs.getId(), "like", "plus");
                            } else {
                                objPadFavs.setLiked(0);
                                objPadFavs.setLikesCount(objPadFavs.getLikesCount() - 1);
                                if (objPadFavs.getLikesCount() > 0) {
                                    btn_like.setText(String.valueOf(objPadFavs.getLikesCount()));
                                } else {
                                    btn_like.setText("");
                                }
                                btn_like.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_dislike), null, null, null);
                                objDBHelper.openDatabase();
                                if (objPadFavs.getPadType().equals("forsale")) {
                                    objDBHelper.insertPadDetails("TBL_FORSALE_PADS", objPadFavs);
                                } else {
                                    objDBHelper.insertPadDetails("TBL_SOCIAL_PADS", objPadFavs);
                                }
                                objDBHelper.insertPadDetails("TBL_ALL_PADS", objPadFavs);
                                objCommon.addlikeshare(objPadFavs.getId(), "like", "minus");
                            }
                        }
                    } else {
                        objCommon.alertBuilderdialog(getResources().getString(R.string.str_login_like), "", "");
                    }
                });

                // Comments are requested only when the pad reports at least one. Otherwise the
                // comment title is hidden and the count text is cleared.
                if (objPadFavs.getCommentsCount() != null && objPadFavs.getCommentsCount() > 0) {
                    txt_comment_title.setVisibility(View.VISIBLE);
                    callcommentsApi();
                } else {
                    txt_comment_title.setVisibility(View.GONE);
                    btn_comment.setText("");
                }

                // A null share count leaves the button text as it is, and zero clears it.
                if (objPadFavs.getShareCount() != null) {
                    if (objPadFavs.getShareCount() > 0) {
                        String sharecount = String.valueOf(objPadFavs.getShareCount());
                        btn_share.setText(sharecount);
                    } else {
                        btn_share.setText("");
                    }
                }

            }
        }
    }

    private void getYouTubeId(String youTubeUrl) {
        String pattern = "(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|watch\\?v%3D|%2Fvideos%2F|embed%2F|youtu.be%2F|%2Fv%2F)[^#\\&\\?\\n]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(youTubeUrl);
        matcher.find();
    }

    /**
     * Requests the first page of up to 100 comments, newest first, for the current pad. Nothing is
     * sent until objPadFavs and its id exist. The reply is handled in the "app/pad/comment/list"
     * case.
     */
    private void callcommentsApi() {
        if (objPadFavs != null) {
            if (objPadFavs.getId() != null) {
                Map<String, Object> mMap = new HashMap<>();
                mMap.put("padId", objPadFavs.getId());
                mMap.put("limit", "100");
                mMap.put("page", 1);
                mMap.put("order", "desc");

                if (objCommon != null) {

                    objCommon.connectAPI("app/pad/comment/list", mMap, "POST", "normal", false, false, "");
                }

            }

        }
    }

    @Override
    public void interfaceAPIPassResponse(JSONObject response, Boolean success, String apiMethodName, Boolean isSessionExpiry, Boolean status, String apiType) {


        // Every reply hides the loader before dispatch, whichever request opened it.
        if (objCommon.isLoading()) {
            objCommon.hideLoading();
        }

        switch (apiMethodName) {
            case "app/pad/comment/list":
                System.out.println("CHECK_RESPONSE_COMMENT_DETAIL: " + response.toString());
                PadCommentsPojo padCommentsPojo = new Gson().fromJson(response.toString(), new TypeToken<PadCommentsPojo>() {
                }.getType());

                if (padCommentsPojo != null) {
                    if (padCommentsPojo.getData() != null) {
                        if (padCommentsPojo.getData().getComments() != null) {
                            // Only a non-empty list is pushed to the adapter, so an empty reply
                            // leaves the earlier entries on screen.
                            if (padCommentsPojo.getData().getComments().size() > 0) {
                                commentsAdapter.commentsList(padCommentsPojo.getData().getComments());
                            }
                            if (padCommentsPojo.getData().getCount() != null) {
                                // A positive count updates the count text and the title, copies
                                // the count into the pad, and saves the pad to TBL_ALL_PADS and
                                // its type table. For example, a reply count of 5 shows "5" and
                                // stores commentsCount 5.
                                if (padCommentsPojo.getData().getCount() > 0) {
                                    String mCount = String.valueOf(padCommentsPojo.getData().getCount());
                                    btn_comment.setText(mCount);
                                    txt_comment_title.setText("COMMENTS");

                                    if (padCommentsPojo.getData().getCount() != null) {
                                        objPadFavs.setCommentsCount(padCommentsPojo.getData().getCount());
                                    }

                                    if (objDBHelper != null) {
                                        objDBHelper.insertPadDetails("TBL_ALL_PADS", objPadFavs);
                                        if (objPadFavs.getPadType().equals("forsale")) {
                                            objDBHelper.insertPadDetails("TBL_FORSALE_PADS", objPadFavs);
                                        } else {
                                            objDBHelper.insertPadDetails("TBL_SOCIAL_PADS", objPadFavs);
                                        }
                                    }


                                }
                            }
                        }
                    }
                }

                break;

            case "app/pad/like/share":
                // Only a successful reply to a share request counts. The count is raised only
                // while the pad's shared flag is 0. That flag is not changed here, so each later
                // successful share reply raises it again.
                if (apiType.equals("share") && success) {
                    if (objPadFavs != null && objPadFavs.getShared() == 0) {
                        objPadFavs.setShareCount(objPadFavs.getShareCount() + 1);
                        btn_share.setText(String.valueOf(objPadFavs.getShareCount()));
                        objDBHelper.openDatabase();
                        if (objPadFavs.getPadType().equals("forsale")) {
                            objDBHelper.insertPadDetails("TBL_FORSALE_PADS", objPadFavs);
                        } else {
                            objDBHelper.insertPadDetails("TBL_SOCIAL_PADS", objPadFavs);
                        }
                        objDBHelper.insertPadDetails("TBL_ALL_PADS", objPadFavs);
                    }
                }
                break;
            case "app/pad/comment/add":
                // The box is cleared and the list reloaded whether or not the add succeeded.
                etv_write_comment.setText("");
                callcommentsApi();
                Log.d("SOCIAL_DETAILS_COMMENTS", "Api Result " + response.toString());
                break;
            case "app/pad/detail": {
                if (success) {
                    System.out.println("CHECK_RESPONSE_PAD_DETAIL " + response.toString());
                    try {
                        if (objCommon.isLoading()) {
                            objCommon.hideLoading();
                        }
                        // The pad object from the reply replaces the stored "social_detail" JSON.
                        // setData then rebuilds everything from it, including a fresh like
                        // listener and, when the count is positive, a new comment request.
                        JSONObject data = response.getJSONObject("data");
                        if (objCommon.objSharedPref != null) {
                            objCommon.objSharedPref.saveAStringToSharedPrefernce("social_detail", data.toString());
                        }
                        img_add_favourite.setEnabled(true);
                        img_add_favourite1.setEnabled(true);
                        setData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case "app/store/detail":
                System.out.println("CHECK_RESPONSE_STORE_DETAIL " + response.toString());
                if (success) {
                    GoogleBusinessDetail googleBusinessDetail = new Gson().fromJson(response.toString(), new TypeToken<GoogleBusinessDetail>() {
                    }.getType());
                    if (googleBusinessDetail != null) {
                        if (googleBusinessDetail.getData() != null) {
                            String company_id = googleBusinessDetail.getData().getId();
                            Intent intent = new Intent(SocialDetails.this, BusinessDetailActivity.class);
                            // apiType is the type string that getStoreDetails passed along, so it
                            // tells a Google place lookup from the app's own store lookup.
                            if (apiType.equals("google")) {
                                intent.putExtra("storeType", "google");
                            } else {
                                intent.putExtra("storeType", "own");
                            }
                            intent.putExtra("business_Id", mPlaceId);
                            intent.putExtra("google_business_details", response.toString());
                            startActivity(intent);

                        }

                    }

                    Log.d("*StoreDeatils*", "interfaceAPIPassResponse: " + response.toString());
                }

                break;

        }
    }

    @Override
    public void interfaceToPassError(String errorMessage, String message) {
        // Errors only dismiss the loader. No message is shown and no state is rolled back.
        if (objCommon.isLoading()) {
            objCommon.hideLoading();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {

        // Elapsed time is measured from the last click even when that click was dropped, so rapid
        // tapping keeps the block going. For example, with taps at 5000, 5600 and 6400 ms, the
        // first runs, 5600 is dropped after 600 ms, and 6400 is dropped after 800 ms.
        long currentClickTime = SystemClock.uptimeMillis();
        long elapsedTime = currentClickTime - mLastClickTime;
        mLastClickTime = currentClickTime;

        // if click is fast , then ignore
        if (elapsedTime <= MIN_CLICK_INTERVAL) {
            return;
        }

        switch (v.getId()) {
            case R.id.Id_like_img:
                // Reached only when setData has not replaced this button's listener with its
                // toggle lambda.
                objCommon.addlikeshare(objPadFavs.getId(), "like", "plus");

                break;
            case R.id.Id_share_img: {
                // The server's share count is bumped first, and the chooser then offers the pad's
                // short link as plain text. The visible count changes only when the "share" reply
                // arrives.
                objCommon.addlikeshare(objPadFavs.getId(), "share", "plus");
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, objPadFavs.getShortLink());
                startActivity(Intent.createChooser(intent, "Sharing Post "));

                break;
            }
            case R.id.Id_comment_img:
                if (objCommon.isLogin()) {
                    // Focus and touch focus are both required before the forced keyboard can
                    // attach to the box.
                    etv_write_comment.requestFocus();
                    etv_write_comment.setFocusable(true);
                    etv_write_comment.setFocusableInTouchMode(true);
                    imgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
                } else {
                    objCommon.alertBuilderdialog(getResources().getString(R.string.dlg_msg_title), "", "");
                }
                break;
            case R.id.Id_write_commnet_lyt:
            case R.id.Id_etv_write_comment:
                if (objCommon.isLogin()) {
                    etv_write_comment.setFocusableInTouchMode(true);
                } else {
                    // For signed-out users the box is made unfocusable and the keyboard is closed
                    // before the sign-in prompt appears, so no text can be typed.
                    etv_write_comment.setFocusableInTouchMode(false);
                    etv_write_comment.setFocusable(false);
                    imgr.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
                    objCommon.alertBuilderdialog(getResources().getString(R.string.dlg_msg_title), "", "");

                }
                break;
            case R.id.Id_social_favorite:
            case R.id.Id_social_favorite1:

                // Passing "yes" makes addToFav also swap both bookmark icons.
                addToFav("yes");

                break;

            case R.id.Id_social_back:
                callBacPressKey();
                break;

            case R.id.Id_pad_img_more_pads:
                if (objCommon != null) {
                    if (objCommon.isLogin()) {
                        FragmentManager fm = getSupportFragmentManager();
                        // The sheet receives the current pad. This activity's fragmentdismissed
                        // and getSelectedItem close the screen when they are called.
                        BottomSheetFragment objbottom = new BottomSheetFragment(objPadFavs, this, 0, this, SocialDetails.this, "SocialDetails");
                        objbottom.show(fm, objbottom.getTag());
                    } else {
                        objCommon.alertBuilderdialog(getResources().getString(R.string.dlg_msg_title_more), "", "");

                    }
                }
                break;

            case R.id.Id_comments_count:
                if (objCommon.isLogin()) {
                    callCommentDetail();
                } else {
                    objCommon.alertBuilderdialog(getResources().getString(R.string.dlg_msg_title_see_comments), "", "");

                }
                break;

            case R.id.NoLoginView:
                objCommon.alertBuilderdialog(getResources().getString(R.string.dlg_msg_title), "", "");

                break;

            case R.id.tlbar_content_lyt:
                Log.d("*detailPageTest*", "onClick1:   isFrom" + fromTag);
                if (fromTag != null) {
                    Log.d("*detailPageTest*", "onClick2:   isFrom" + fromTag + " compayType " + objPadFavs.getCompany().getType());

                    // From "personRecentActivity" the header does nothing for any company type.
                    // From "fav_pads" it does nothing for admin companies.
                    if (fromTag.equals("personRecentActivity") && !objPadFavs.getCompany().getType().equals("admin")) {
                        return;
                    } else if (fromTag.equals("personRecentActivity") && objPadFavs.getCompany().getType().equals("admin")) {
                        return;
                    } else if (fromTag.equals("fav_pads") && objPadFavs.getCompany().getType().equals("admin")) {
                        return;
                    }
                }
                if (objSharedPref.getSavedSharedPrefenceString("user_detail") != null) {

                    UserDetail userDetail = new Gson().fromJson(objSharedPref.getSavedSharedPrefenceString("user_detail"), new TypeToken<UserDetail>() {
                    }.getType());
                    if (userDetail.getData() != null && userDetail.getData().getUser() != null) {

                        // The user counts as creator when "first last" equals the company name,
                        // for example "Ana Lee", or when any of the user's companies has that
                        // name.
                        String name = userDetail.getData().getUser().getFirstName() + " " + userDetail.getData().getUser().getLastName();
                        if (objPadFavs.getCompany().getName() != null && name != null
                                && objPadFavs.getCompany().getName().equals(name)) {
                            mPadCreator = true;
                            Log.d("*detailPageTest*", "onClick3:   mCreator true");
                        } else if (isPadCreator(userDetail.getData().getUser().getCompany(), objPadFavs.getCompany().getName())) {
                            Log.d("*detailPageTest*", "onClick4:   mCreator true");
                            mPadCreator = true;
                        }
                    }

                }
                // Companies that are neither admin nor store open the person screen with request
                // code 123. onActivityResult closes this screen when that screen returns
                // RESULT_OK.
                if (!objPadFavs.getCompany().getType().equals("admin") && !objPadFavs.getCompany().getType().equals("store")) {
                    Intent intent = new Intent(SocialDetails.this, PersonDetailActivity.class);
                    intent.putExtra("userId", objPadFavs.getCompany().getId());
                    intent.putExtra("user_first_name", objPadFavs.getCompany().getName());
                    intent.putExtra("user_last_name", "");
                    intent.putExtra("image", objPadFavs.getCompany().getImage());
                    intent.putExtra("followers", "");
                    intent.putExtra("bannerImage", "");
                    intent.putExtra("follow", "");
                    intent.putExtra("isFrom", "padDetail");
                    intent.putExtra("isPadCreator", mPadCreator);
                    startActivityForResult(intent, 123);
                } else {
                    // Google stores that are not admin are looked up by place id. Admin companies
                    // open the business screen directly from a parcel. All other stores are looked
                    // up as "own".
                    if (objPadFavs.getCompany().getCompanyType().equals("google") && !objPadFavs.getCompany().getType().equals("admin")) {
                        mPlaceId = objPadFavs.getCompany().getPlaceId();
                        getStoreDetails(mPlaceId, "google");

                    } else if (objPadFavs.getCompany().getType().equals("admin")) {
                        AdminBusinessDetailParcel adminBusinessDetailParcel = new AdminBusinessDetailParcel();
                        // The parcel's company id is the pad's id. The images are the pad's single
                        // image first, when it is non-empty, followed by the image list.
                        adminBusinessDetailParcel.setCompanyId(objPadFavs.getId());
                        List<String> images = new ArrayList<>();
                        if (objPadFavs.getImage() != null && !objPadFavs.getImage().equals("")) {
                            images.add(objPadFavs.getImage());
                        }
                        images.addAll(objPadFavs.getImages());
                        adminBusinessDetailParcel.setImages(images);
                        adminBusinessDetailParcel.setCompanyName(objPadFavs.getCompany().getName());
                        adminBusinessDetailParcel.setCompanyType(objPadFavs.getCompany().getCompanyType());
                        // Only an explicit "no" gives 0. A null favourite value gives 1.
                        if (objPadFavs.getFavorite() != null && objPadFavs.getFavorite().equals("no")) {

                            adminBusinessDetailParcel.setFavourte(0);
                        } else {
                            adminBusinessDetailParcel.setFavourte(1);
                        }

                        Intent intent = new Intent(SocialDetails.this, BusinessDetailActivity.class);
                        intent.putExtra("adminParcel", adminBusinessDetailParcel);
                        intent.putExtra("storeType", "admin");
                        intent.putExtra("isMyBusiness", mPadCreator);
                        startActivity(intent);
                    } else {
                        // An earlier Google place id stays in mPlaceId and is reused. Only an
                        // empty or null value falls back to the company id.
                        if (mPlaceId == null || mPlaceId.equals("")) {
                            if (objPadFavs.getCompany().getId() != null && !objPadFavs.getCompany().getId().equals("")) {
                                mPlaceId = objPadFavs.getCompany().getId();
                            }
                        }
                        getStoreDetails(mPlaceId, "own");
                    }


                }

                break;


        }
    }

    /**
     * The type is passed both as "companyType" and as the apiType of the call, so the reply case
     * can set storeType. The loader is shown unconditionally, and the reply or error hides it.
     */
    private void getStoreDetails(String placeId, String type) {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("companyId", placeId);
        requestMap.put("companyType", type);
        if (objCommon == null) {
            objCommon = new Commonclass(SocialDetails.this, this);
        }
        objCommon.showLoading();
        objCommon.connectAPI("app/store/detail", requestMap, "POST", "normal", false, false, type);

    }

    /**
     * Accepts 1 to 1000 characters; for example, a 1001-character comment is refused with a toast.
     */
    private void addComment() {
        // Text is sent exactly as typed, without trimming, so spaces alone count as a comment. The
        // reply clears the box and reloads the list.
        if (objPadFavs != null && objPadFavs.getId() != null) {
            if (etv_write_comment.getText() != null) {
                if (etv_write_comment.getText().toString().length() > 0) {
                    if (etv_write_comment.getText().toString().length() <= 1000) {
                        // add comment
                        if (!objCommon.isLoading()) {
                            objCommon.showLoading();
                        }
                        Map<String, Object> mMap = new HashMap<>();
                        mMap.put("comment", etv_write_comment.getText().toString());
                        mMap.put("padId", objPadFavs.getId());
                        objCommon.connectAPI("app/pad/comment/add", mMap, "POST", "normal", false, false, "comment");
                    } else {
                        Toast.makeText(this, "Review content should not exceed 1000 characters", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this, "Please write Comments", Toast.LENGTH_LONG).show();
                }
            }
        } else {
            Toast.makeText(SocialDetails.this, "Pad Id null", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * The whole pad is passed as JSON under "padDetail" with request code 22. onActivityResult
     * does not act on 22, and the list is refreshed by onResume on return.
     */
    private void callCommentDetail() {
        if (objPadFavs != null) {
            Intent intent = new Intent(getApplicationContext(), CommentsActivity.class);
            intent.putExtra("padDetail", new Gson().toJson(objPadFavs));
            startActivityForResult(intent, 22);
        }
    }

    /**
     * Toggles the favourite based on the local table. Removing sets the favorite field to "no",
     * tells the server 0 and deletes the row. Adding sets it to "yes", tells the server 1 and
     * stores a Favourite record. Signed-out users get no change.
     */
    private void addToFav(String isredirect) {
        if (objCommon.isLogin() && img_add_favourite != null) {
            if (objDBHelper.checkIfTableValueExist("SELECT * FROM TBL_FAVOURITES WHERE FLD_ID=" + DatabaseUtils.sqlEscapeString(String.valueOf(objPadFavs.getId())))) {

                // isredirect controls only the icon swap. The local and server updates happen
                // either way.
                if (isredirect.equals("yes")) {
                    img_add_favourite1.setImageResource(R.drawable.add_favorite);
                    img_add_favourite.setImageResource(R.drawable.add_favorite);
                }
                objPadFavs.setFavorite("no");
                favAdded = "remove";
                objDBHelper.openDatabase();
                if (objCommon != null) {
                    objCommon.addToFav("pad", objPadFavs.getId(), 0);
                }
                objDBHelper.deleteFirstRow("TBL_FAVOURITES", objPadFavs.getId());
            } else {

                if (isredirect.equals("yes")) {
                    img_add_favourite1.setImageResource(R.drawable.bookmark_filled_green1);
                    img_add_favourite.setImageResource(R.drawable.bookmark_filled_green1);
                }
                objPadFavs.setFavorite("yes");
                objCommon.addToFav("pad", objPadFavs.getId(), 1);
                favAdded = "yes";
                objDBHelper.openDatabase();
                objRecord = new Favourite(objPadFavs.getId(), objPadFavs.getPadTitle(), objPadFavs.getDescription(), str_padType, objPadFavs.getImages(), 1, "");
                objDBHelper.favouriteRecordeList("TBL_FAVOURITES", objRecord);
            }
        }
    }

    /**
     * A deep-link launch starts FeedActivity as a fresh task with no animation, clearing the back
     * stack. Any other launch hides the keyboard and then returns a result chosen by fromTag.
     */
    private void callBacPressKey() {


        String isFrom = this.fromTag;

        if (isFrom != null && isFrom.equals("deepLinking")) {
            Intent intentHome = new Intent(getApplicationContext(), FeedActivity.class);
            intentHome.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intentHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intentHome);
            overridePendingTransition(0, 0);
            finish();
        } else {
            etv_write_comment.clearFocus();
            imgr.hideSoftInputFromWindow(etv_write_comment.getWindowToken(), 0);
            Intent resultIntent = new Intent();
            // "fav_pads" returns the tag, adds isFav_added only when the favourite was changed,
            // and saves the pad under "social_detailback". "notifyList" returns the tag and the
            // pad id. "FeedActivity" stores the notification id and type when padId is set, and
            // asks for the notification list. Any other tag finishes with no result.
            switch (this.fromTag) {
                case "fav_pads":
                    resultIntent.putExtra("fromTag", this.fromTag);
                    if (favAdded.equals("yes")) {
                        resultIntent.putExtra("isFav_added", favAdded);
                    } else if (favAdded.equals("remove")) {
                        resultIntent.putExtra("isFav_added", favAdded);
                    }
                    objCommon.objSharedPref.saveAStringToSharedPrefernce("social_detailback", new Gson().toJson(objPadFavs));
                    setResult(RESULT_OK, resultIntent);
                    finish();
                    break;
                case "notifyList":
                    resultIntent.putExtra("fromTag", this.fromTag);
                    resultIntent.putExtra("padId", objPadFavs.getId());
                    setResult(RESULT_OK, resultIntent);
                    finish();
                    break;
                case "FeedActivity":
                    if (!padId.equals("")) {
                        Log.d("NOTIFICAITON_BACK", "go_to notifiylist 22");
                        objCommon.objSharedPref.saveAStringToSharedPrefernce("notificaiton_detail_id", padId);
                        objCommon.objSharedPref.saveAStringToSharedPrefernce("notification_type", "post");
                    }
                    Log.d("NOTIFICAITON_BACK", "go_to notifiylist 33");
                    resultIntent.putExtra("go_to", "notification_list");
                    setResult(RESULT_OK, resultIntent);
                    finish();
                    break;
                default:
                    finish();
                    break;
            }

        }
    }


    @Override
    public void onBackPressed() {
        // The system back button takes the same path as the toolbar back icon, so both return the
        // same result.
        callBacPressKey();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void fragmentdismissed() {
        // Closes any open keyboard before finishing, once the sheet reports it was dismissed.
        imgr.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
        finish();
    }

    @Override
    public void getSelectedItem(int position, List<Pad> mAddActiveList, String tag) {

        // Only the tag spelled "detele" closes the screen. Other tags are ignored.
        if (tag.equals("detele")) {
            imgr.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
            finish();
        }


    }

    /**
     * Returns true at the first company whose name equals the given name. An empty list gives
     * false.
     */
    private boolean isPadCreator(List<Company> companies, String name) {
        for (Company value : companies) {

            if (value.getCompanyName() != null && value.getCompanyName() != null) {
                if (value.getCompanyName().equals(name)) {
                    return true;
                }

            }
        }
        return false;
    }

    @Override
    public void writeComment(int position, Pad model) {

    }

    @Override
    public void moreButton(Pad model, int position) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 123 from the person screen with RESULT_OK closes this screen. Request 22
        // and all other results are ignored.
        if (resultCode == RESULT_OK && requestCode == 123) {
            finish();
        }
    }
}
