/*
 * Shows one pad (a deal, news item or event) on a collapsing-header screen, rendering it from JSON
 * kept in shared preferences under "deal_detail". onCreate reads the intent extras, binds the
 * views, sets up the toolbar and then calls setData, which fills every section from the parsed
 * Pad. Network calls go through Commonclass.connectAPI, and their replies come back to
 * interfaceAPIPassResponse, which branches on the endpoint path. A pad-detail reply overwrites
 * "deal_detail" and runs setData again, so both launch paths render the same way. On the way out,
 * callBacPressKey uses fromTag to choose what result, if any, goes back to the caller.
 */
package com.peldavex.asha.dealsFragments;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.LoadMoreShops;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.OnClickInterface.DealdetailsInterface;
import com.peldavex.asha.R;
import com.peldavex.asha.baseActivity.FeedActivity;
import com.peldavex.asha.comments.CommentsActivity;
import com.peldavex.asha.comments.CommentsAdapter;
import com.peldavex.asha.comments.pojo.PadCommentsPojo;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.DBHelperClass;
import com.peldavex.asha.commonclass.SaveSharedPrefernce;
import com.peldavex.asha.course.CourseDetails;
import com.peldavex.asha.dealsFragments.bottomsheets.BottomSheetFragment;
import com.peldavex.asha.dealsFragments.bottomsheets.Dismissfrag;
import com.peldavex.asha.favorites.pojo.Favourite;
import com.peldavex.asha.serializeable_class.Padslist.Pad;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for the pad detail screen. It is the listener for API replies and errors, for view
 * clicks, and for the bottom sheet's dismissal, so most work returns here through the callbacks
 * below.
 */
public class DealsDetails extends AppCompatActivity implements getAPIResponseFromCommonClass, View.OnClickListener, LoadMoreShops, Dismissfrag, DealdetailsInterface {

    /**
     * Local database helper. declare opens it, and it is then used for the favourite lookup, the
     * favourite insert and delete, and caching the pad after its comment count is refreshed.
     */
    private DBHelperClass objDBHelper;
    private AppCompatTextView txtname, txtPara, txtMoreLess, Timing, Date, companyname, txt_toolbar_title, txt_comment_count, txt_comment_title, txt_user_first_letter, Companyaddress;
    private RecyclerView recycler_comments;
    private ConstraintLayout moreLessLayout;
    ConstraintLayout courseProfileLayout, lyt_date_time, lyt_share_view, lyt_map_view, write_comment_lyt, lyt_shadow, content;
    Toolbar toolbar;
    AppCompatImageView img_toolbar_Back, companyimg, img_more_up, img_less, img_favorite, img_map;
    LinearLayout timelinearlayout, datelinearLayout;
    /**
     * Parsed from the "position" string extra. For example, "3" gives 3, and a non-numeric string
     * makes Integer.parseInt throw NumberFormatException.
     */
    int position;
    SaveSharedPrefernce saveSharedPrefernce;
    View date_divider, view_date_time, para_view, view_map, share_devider, title_devider;
    AppCompatEditText etv_write_comment;
    DotsIndicator dotsIndicator;
    CardView lyt_fav;
    AppCompatImageButton img_share_btn, img_call_btn, imgBack, img_btn_more;
    /**
     * Launch origin from the "fromTag" extra. "push_noti", "fav_pads" and "notifyList" get special
     * handling. It starts as "" and is only replaced by a non-null extra, so the equals and switch
     * calls on it never see null.
     */
    String fromTag = "";
    ViewPager allViewPager;
    DealsViewpagerAdapter dealsViewpagerAdapter;
    /**
     * str_padType holds the pad type in lower case, or stays "" when the pad has none, which sends
     * every news/event check to its default branch. favAdded records a favourite change as "yes"
     * or "remove" so callBacPressKey can report it.
     */
    String str_padType = "", favAdded = "";
    Commonclass commonClass;
    /**
     * Raw pad JSON from the "padlist" extra, copied into shared preferences before rendering.
     */
    String padlist;
    /**
     * The pad being shown. It stays null until setData parses it, which is why the click handlers
     * and addComment check it first.
     */
    Pad objPadFavs;
    /**
     * Favourite record most recently written to TBL_FAVOURITES by addToFav.
     */
    Favourite objRecord;
    /**
     * Comment list adapter. callcommentsApi replaces it on every call, and the comment-list reply
     * fills whichever instance is current.
     */
    private CommentsAdapter commentsAdapter;


    /**
     * Order matters here. Commonclass must exist before getValues, because getValues uses its
     * preferences and loader. declare needs fromTag from getValues for the push branch.
     * setToolbar's listener touches views that declare binds. setData needs all of them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_pads);
        // The layout has its own collapsing toolbar, so the theme's action bar is hidden.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        commonClass = new Commonclass(this, this);
        commonClass.statusbarTransparent();

        getValues();
        declare();
        setToolbar();
        setData();

    }

    /**
     * Binds the compact toolbar inside the collapsing layout and switches between the expanded and
     * collapsed headers as the app bar scrolls.
     */
    private void setToolbar() {

        final AppBarLayout appBarLayout = this.findViewById(R.id.app_bar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setElevation(0);
        }
        // Zero elevation on the app bar removes its shadow under the image header.
        appBarLayout.setElevation(0);
        lyt_collapse = findViewById(R.id.collapse_toolbar);
        toolbar = lyt_collapse.findViewById(R.id.toolbar_lyt);
        img_toolbar_Back = toolbar.findViewById(R.id.arrow_back);
        // The toolbar arrow goes through onBackPressed, so it returns the same result to the
        // caller as the system back key.
        img_toolbar_Back.setOnClickListener(v -> onBackPressed());
        txt_toolbar_title = toolbar.findViewById(R.id.header_title);

        // scrollRange is read on the first callback because the total range is only known once the
        // app bar has been laid out. That first call also shows the expanded header. The toolbar
        // counts as collapsed when the offset equals minus the range. For example, with a range of
        // 600, an offset of -600 sums to 0 and shows the compact toolbar. isShow makes the header
        // switch back only once on the way down.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                    settooltitle(isShow);
                }
                if (scrollRange + verticalOffset == 0) {
                    isShow = true;
                    settooltitle(true);
                } else if (isShow) {
                    isShow = false;
                    settooltitle(false);
                }
            }
        });
    }

    /**
     * true shows the compact toolbar with the title and a white-screen status bar, and hides the
     * image pager, the large title and the more button. false restores the expanded header with a
     * transparent status bar.
     */
    private void settooltitle(boolean isShow) {
        if (isShow) {
            toolbar.setVisibility(View.VISIBLE);
            allViewPager.setVisibility(View.GONE);
            commonClass.statusbarForWhiteScreen();
            txtname.setVisibility(View.GONE);
            img_btn_more.setVisibility(View.GONE);
        } else {
            toolbar.setVisibility(View.GONE);
            allViewPager.setVisibility(View.VISIBLE);
            commonClass.statusbarTransparent();
            txtname.setVisibility(View.VISIBLE);
            img_btn_more.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A click on the company card disables it while the store detail request runs. The card is
        // re-enabled here and when a request fails.
        courseProfileLayout.setClickable(true);
        // Reloads comments each time the screen comes back to the foreground, including the first
        // resume after onCreate.
        callcommentsApi();


    }

    /**
     * Each call builds a new layout manager and adapter, so the old list is dropped before the
     * reply arrives. The request asks for page 1, at most 100 comments, newest first. With no pad
     * or pad id, no request is sent and the list stays empty.
     */
    private void callcommentsApi() {
        recycler_comments.setLayoutManager(new LinearLayoutManager(this));
        commentsAdapter = new CommentsAdapter(getApplicationContext(), recycler_comments, this, "deals");
        recycler_comments.setAdapter(commentsAdapter);

        if (objPadFavs != null && objPadFavs.getId() != null) {
            Map<String, Object> jsonParams = new HashMap<>();
            jsonParams.put("padId", objPadFavs.getId());
            jsonParams.put("page", 1);
            jsonParams.put("limit", "100");
            jsonParams.put("order", "desc");
            // The reply arrives in the "app/pad/comment/list" case of interfaceAPIPassResponse.
            commonClass.connectAPI("app/pad/comment/list", jsonParams, "POST", "normal", false, false, "");
        }
    }

    /**
     * Copies the extras into fields. The pad JSON goes to shared preferences instead of a field,
     * so setData always reads the pad from the same key that the detail reply also writes. Without
     * extras nothing is stored, and setData reads whatever that key already held.
     */
    private void getValues() {

        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("padlist") != null) {
                padlist = getIntent().getExtras().getString("padlist");
                System.out.println("CHECK_OBJDATA 01: " + padlist);
                if (commonClass.objSharedPref != null) {
                    // Saved under "deal_detail", the key setData reads.
                    commonClass.objSharedPref.saveAStringToSharedPrefernce("deal_detail", padlist);
                }
                System.out.println("CHECK_OBJDATA 06: " + padlist);

            }
            if (getIntent().getExtras().getString("position") != null) {
                position = Integer.parseInt(Objects.requireNonNull(getIntent().getExtras().getString("position")));
            }
            if (getIntent().getExtras().getString("fromTag") != null) {

                fromTag = getIntent().getExtras().getString("fromTag");
            }
            // A push launch has no pad yet, so the loader is shown until the detail reply or an
            // error hides it.
            if (fromTag != null && fromTag.equals("push_noti")) {
                if (!commonClass.isLoading())
                    commonClass.showLoading();
            }

        }


    }

    /**
     * Opens the database, binds the views and click listeners, sets up the comment box, starts the
     * push-notification requests and shows or hides the favourite card by login state.
     */
    private void declare() {

        objDBHelper = new DBHelperClass(this);
        saveSharedPrefernce = new SaveSharedPrefernce(this);
        objDBHelper.openDatabase();

        txtname = findViewById(R.id.txtname);
        txtPara = findViewById(R.id.txtPara);
        Date = findViewById(R.id.Date);
        Timing = findViewById(R.id.Timing);
        datelinearLayout = findViewById(R.id.datelinearLayout);
        timelinearlayout = findViewById(R.id.timelinearlayout);
        companyname = findViewById(R.id.companyname);
        Companyaddress = findViewById(R.id.Companyaddress);
        content = findViewById(R.id.content);
        txt_comment_count = findViewById(R.id.txt_comment_count);
        txt_comment_title = findViewById(R.id.txt_comments);
        recycler_comments = findViewById(R.id.recycler_comments);
        // Raises the content layout above its siblings in z-order, so it draws over the header
        // views it overlaps.
        content.bringToFront();
        share_devider = findViewById(R.id.share_devider);
        moreLessLayout = findViewById(R.id.more_less_layout_event);
        txtMoreLess = findViewById(R.id.txt_more_less);

        allViewPager = findViewById(R.id.viewPager);
        dotsIndicator = findViewById(R.id.IdMyBuseinessDeatilsDotIndicator);
        courseProfileLayout = findViewById(R.id.course_profile_layout);

        imgBack = findViewById(R.id.img_back);
        img_favorite = findViewById(R.id.img_favorite);
        view_map = findViewById(R.id.view_map);
        view_date_time = findViewById(R.id.view);
        para_view = findViewById(R.id.para_view);
        img_more_up = findViewById(R.id.img_more_txt);
        img_less = findViewById(R.id.Id_img_more_up);
        img_call_btn = findViewById(R.id.Id_img_call);
        img_share_btn = findViewById(R.id.Id_img_share);
        img_map = findViewById(R.id.Id_event_map_view);
        lyt_map_view = findViewById(R.id.map_layout);
        lyt_shadow = findViewById(R.id.Id_img_shadow);
        lyt_share_view = findViewById(R.id.img_call_share_layout);
        lyt_date_time = findViewById(R.id.date_time_layout);
        title_devider = findViewById(R.id.title_devider);


        // Clicks on these views all go to onClick, which branches on the view id.
        courseProfileLayout.setOnClickListener(this);
        moreLessLayout.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        img_favorite.setOnClickListener(this);
        companyimg = findViewById(R.id.companyimg);
        txt_comment_count.setOnClickListener(this);
        img_btn_more = findViewById(R.id.Id_pad_img_more_pads);
        img_btn_more.setOnClickListener(this);
        lyt_fav = findViewById(R.id.Id_btn_add_fav);

        date_divider = findViewById(R.id.dates_devider);
        txt_user_first_letter = findViewById(R.id.Id_txt_first_letter);
        etv_write_comment = findViewById(R.id.Id_etv_write_comment);
        etv_write_comment.setHintTextColor(getResources().getColor(R.color.write_comment));
        // Only the keyboard's Done action is handled. A logged-out user gets a login prompt and
        // the field stops taking focus. A logged-in user with non-empty text sends the comment.
        // Empty text returns false, so the keyboard's default handling runs.
        etv_write_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!commonClass.isLogin()) {
                        etv_write_comment.setFocusable(false);
                        commonClass.alertBuilderdialog(getResources().getString(R.string.dlg_msg_title), "", "");
                        return true;
                    } else {
                        if (etv_write_comment != null && !etv_write_comment.getText().toString().equals("")) {
                            etv_write_comment.setFocusableInTouchMode(true);
                            commonClass.hideKeyboard();
                            addComment();
                            return true;

                        }
                    }
                }

                return false;
            }
        });

        // A push launch carries a JSON string in the "Prefvalue" extra. If that extra is missing,
        // requireNonNull throws NullPointerException, which the JSONException catch below does not
        // handle.
        if (fromTag.equals("push_noti") && getIntent().getExtras() != null) {
            try {
                System.out.println("CHECK_PUSH_DATA 91");
                JSONObject jsonObject = new JSONObject(Objects.requireNonNull(getIntent().getStringExtra("Prefvalue")));
                // A non-empty notifyId marks the notification as read, and a non-empty padId
                // fetches the pad, whose reply renders the screen. Each is sent only when present.
                if (jsonObject.has("notifyId") && jsonObject.getString("notifyId").length() > 0) {
                    System.out.println("CHECK_PUSH_DATA 92");
                    readUnreadApi(jsonObject.getString("notifyId"));
                }
                if (jsonObject.has("padId") && jsonObject.getString("padId").length() > 0) {
                    System.out.println("CHECK_PUSH_DATA 93");
                    callDetailApi(jsonObject.getString("padId"));

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Favouriting needs a login, so the favourite card is shown only to logged-in users.
        if (!commonClass.isLogin()) {
            lyt_fav.setVisibility(View.GONE);
        } else {
            lyt_fav.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Collapsing header container, bound in setToolbar.
     */
    private CollapsingToolbarLayout lyt_collapse;

    /**
     * Posts the notification id with update_type "read". interfaceAPIPassResponse has no case for
     * this endpoint, so its reply only hides the loader.
     */
    private void readUnreadApi(String notyId) {
        System.out.println("CHECK_PUSH_DATA 71");
        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("nty_id", notyId);
        jsonParams.put("update_type", "read");
        String data = new Gson().toJson(jsonParams);
        System.out.println("CHECK_READ_API" + data);
        commonClass.connectAPI("app/alert/read/update", jsonParams, "POST", "normal", false, false, "readunread");

    }

    /**
     * Fetches the full pad by id. A null id sends an empty parameter map. The reply is handled in
     * the "app/pad/detail" case, which stores the data and calls setData.
     */
    private void callDetailApi(String padId) {
        Map<String, Object> jsonParams = new HashMap<>();
        if (padId != null)
            jsonParams.put("pad_id", padId);
        if (!commonClass.isLoading())
            commonClass.showLoading();
        commonClass.connectAPI("app/pad/detail", jsonParams, "POST", "normal", false, false, "paddetails");

    }

    /**
     * Parses the pad saved under "deal_detail" and fills every section from it. Nothing is drawn
     * when the key or the parsed pad is null. It runs once from onCreate and again after each
     * pad-detail reply, so every branch sets visibility both ways rather than assuming defaults.
     */
    private void setData() {

        if (commonClass.objSharedPref.getSavedSharedPrefenceString("deal_detail") != null) {
            objPadFavs = new Gson().fromJson(commonClass.objSharedPref.getSavedSharedPrefenceString("deal_detail"), new TypeToken<Pad>() {
            }.getType());

            if (objPadFavs != null) {
                Drawable placeholderImage = null;
                int defaultPlaceholder = R.drawable.eventsdefaultimg;
                String newsOrOthers = null;

                // quotes are doubled so the id stays inside the SQL string literal
                String query = "SELECT * FROM TBL_FAVOURITES WHERE FLD_ID='" + String.valueOf(objPadFavs.getId()).replace("'", "''") + "'";
                // The bookmark icon follows the local TBL_FAVOURITES table, not the pad's own
                // favorite field.
                if (objDBHelper.checkIfTableValueExist(query)) {
                    img_favorite.setImageResource(R.drawable.bookmark_filled_green1);
                } else {
                    img_favorite.setImageResource(R.drawable.add_favorite);
                }

                // "news" and "event" use the event placeholder, and any other type uses the deal
                // placeholder. With no pad type, placeholderImage and newsOrOthers stay null and
                // defaultPlaceholder stays the event image.
                if (objPadFavs.getPadType() != null) {
                    str_padType = objPadFavs.getPadType().toLowerCase();

                    if (str_padType.equals("news") || str_padType.equals("event")) {
                        newsOrOthers = "NewsOREvent";
                        placeholderImage = ContextCompat.getDrawable(this, R.drawable.eventsdefaultimg);
                        defaultPlaceholder = R.drawable.eventsdefaultimg;
                    } else {
                        placeholderImage = ContextCompat.getDrawable(this, R.drawable.ic_deals_default_imgnew);
                        newsOrOthers = "Others";
                        defaultPlaceholder = R.drawable.ic_deals_default_imgnew;
                    }
                }

                // News items have no share or call row.
                if (str_padType.equals("news")) {
                    lyt_share_view.setVisibility(View.GONE);
                    share_devider.setVisibility(View.GONE);
                } else {
                    lyt_share_view.setVisibility(View.VISIBLE);

                }
                ArrayList<String> imgList = new ArrayList<>();

                ArrayList<String> imgthuList = new ArrayList<>();

                // A non-empty image list feeds the pager with images and thumbnails. An empty list
                // gives a pager showing the event placeholder, tagged with newsOrOthers. A null
                // list leaves the pager without a new adapter.
                if (objPadFavs.getImages() != null) {
                    if (objPadFavs.getImages().size() > 0) {
                        if (objPadFavs.getThumbnails() != null && objPadFavs.getThumbnails().size() > 0) {
                            imgthuList.addAll(objPadFavs.getThumbnails());

                        }

                        lyt_shadow.setVisibility(View.VISIBLE);
                        imgList.addAll(objPadFavs.getImages());
                        dealsViewpagerAdapter = new DealsViewpagerAdapter(DealsDetails.this, "", placeholderImage, imgList, true, defaultPlaceholder, imgthuList);
                    } else {
                        lyt_shadow.setVisibility(View.VISIBLE);
                        placeholderImage = getResources().getDrawable(R.drawable.eventsdefaultimg);
                        dealsViewpagerAdapter = new DealsViewpagerAdapter(DealsDetails.this, newsOrOthers, placeholderImage, imgList, false, defaultPlaceholder, imgthuList);

                    }
                    allViewPager.setAdapter(dealsViewpagerAdapter);
                    dotsIndicator.setViewPager(allViewPager);


                    // Dots only appear for two or more images. For example, one image, or an empty
                    // list, hides them.
                    if (imgList.size() > 1) {
                        dotsIndicator.setVisibility(View.VISIBLE);
                    } else {
                        dotsIndicator.setVisibility(View.GONE);
                    }
                }

                // A company of type "user" gets a 220-pixel circular avatar, showing its photo or,
                // without one, its initials over a light circle. Any other company gets a
                // 400-pixel centre-cropped image with the course default as placeholder and
                // fallback. Layout params take pixels.
                if (objPadFavs.getCompany() != null) {
                    if (objPadFavs.getCompany().getType() != null && objPadFavs.getCompany().getType().equals("user")) {
                        companyimg.getLayoutParams().height = 220;
                        companyimg.getLayoutParams().width = 220;
                        companyimg.setBackground(getResources().getDrawable(R.drawable.radius_circle));
                        if (objPadFavs.getCompany().getImage() != null && objPadFavs.getCompany().getImage().length() > 0) {
                            txt_user_first_letter.setVisibility(View.GONE);
                            Glide.with(DealsDetails.this).
                                    load(objPadFavs.getCompany().getImage())
                                    .apply(RequestOptions.circleCropTransform())
                                    .into(companyimg);
                        } else {
                            String finalName;
                            // One initial per space-separated word. For example, "Green Valley
                            // Club" gives "GVC". A missing name gives no initials, and empty words
                            // from leading or doubled spaces are skipped.
                            String[] splitStr = objPadFavs.getCompany().getName() != null ? objPadFavs.getCompany().getName().split(" ") : new String[0];

                            StringBuilder name = new StringBuilder();

                            for (String aSplitStr : splitStr) {
                                if (!aSplitStr.isEmpty())
                                    name.append(aSplitStr.substring(0, 1).toUpperCase());
                            }
                            finalName = String.valueOf(name);
                            // The light colour is loaded through Glide with a circle crop so the
                            // initials sit on a round background.
                            ColorDrawable emptyDrawable = new ColorDrawable(getResources().getColor(R.color.colorLightWhite));

                            txt_user_first_letter.setText(finalName);
                            txt_user_first_letter.setVisibility(View.VISIBLE);
                            Glide.with(DealsDetails.this).
                                    load(emptyDrawable)
                                    .apply(RequestOptions.circleCropTransform())
                                    .into(companyimg);
                        }

                    } else {
                        companyimg.getLayoutParams().height = 400;
                        companyimg.getLayoutParams().width = 400;
                        if (objPadFavs.getCompany().getImage() != null && objPadFavs.getCompany().getImage().length() > 0) {
                            txt_user_first_letter.setVisibility(View.GONE);
                            Glide.with(DealsDetails.this).
                                    load(objPadFavs.getCompany().getImage())
                                    .placeholder(R.drawable.golf_cour_def)
                                    .apply(RequestOptions.centerCropTransform())

                                    .into(companyimg);
                        } else {
                            Glide.with(DealsDetails.this).
                                    load(R.drawable.golf_cour_def)
                                    .placeholder(R.drawable.golf_cour_def)
                                    .apply(RequestOptions.centerCropTransform())
                                    .into(companyimg);
                        }

                    }
                } else {
                    // Without company data, the default course image is shown.
                    Glide.with(DealsDetails.this).
                            load(R.drawable.golf_cour_def)
                            .placeholder(R.drawable.golf_cour_def)

                            .into(companyimg);
                }


                if (objPadFavs.getPadTitle() != null) {
                    txtname.setText(objPadFavs.getPadTitle());
                    txt_toolbar_title.setText(objPadFavs.getPadTitle());

                }
                // Comments are fetched here only when the pad reports some. onResume also fetches
                // them whatever the count.
                if (objPadFavs.getCommentsCount() != null && objPadFavs.getCommentsCount() > 0) {
                    txt_comment_title.setVisibility(View.VISIBLE);
                    callcommentsApi();
                } else {

                    txt_comment_title.setVisibility(View.GONE);
                }

                if (objPadFavs.getDescription() != null) {
                    if (objPadFavs.getDescription().length() > 0) {
                        String description = objPadFavs.getDescription();

                        txtPara.setVisibility(View.VISIBLE);
                        txtPara.setText(Html.fromHtml(description));

                        // collapse long descriptions to three lines once the text is laid out
                        txtPara.post(() -> {

                            // For example, a five-line description is cut to three lines and the
                            // more/less toggle appears. Three lines or fewer hide the toggle.
                            if (txtPara.getLineCount() > 3) {
                                txtPara.setMaxLines(3);
                                moreLessLayout.setVisibility(View.VISIBLE);
                            } else {
                                moreLessLayout.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        txtPara.setVisibility(View.GONE);
                    }
                } else {
                    txtPara.setVisibility(View.GONE);
                }

                // News hides the date/time row and its dividers, and every other type shows it.
                if (str_padType.equals("news")) {
                    title_devider.setVisibility(View.GONE);
                    lyt_date_time.setVisibility(View.GONE);
                    date_divider.setVisibility(View.GONE);
                } else {
                    date_divider.setVisibility(View.VISIBLE);
                    lyt_date_time.setVisibility(View.VISIBLE);
                }


                // Runs only when both start and end are non-null. Both empty hides the date row.
                // An empty start blanks the text but keeps the row. An empty end shows only the
                // start date. Otherwise it shows "start - end", each formatted by convertDate.
                if (objPadFavs.getStartsOn() != null && objPadFavs.getEndsOn() != null) {
                    if (objPadFavs.getStartsOn().equals("") && objPadFavs.getEndsOn().equals("")) {
                        datelinearLayout.setVisibility(View.GONE);
                        Date.setText("");
                    } else if (objPadFavs.getStartsOn().equals("")) {
                        Date.setText("");
                    } else if (objPadFavs.getEndsOn().equals("")) {
                        Date.setText(commonClass.convertDate(objPadFavs.getStartsOn(), ""));
                    } else {
                        Date.setText(commonClass.convertDate(objPadFavs.getStartsOn(), "") + " - " + commonClass.convertDate(objPadFavs.getEndsOn(), ""));
                    }
                }
                // Same cases as the date row, using convertUTCTime for the times.
                if (objPadFavs.getStartsOn() != null && objPadFavs.getEndsOn() != null) {
                    if (objPadFavs.getStartsOn().equals("") && objPadFavs.getEndsOn().equals("")) {
                        timelinearlayout.setVisibility(View.GONE);
                        Timing.setText("");
                    } else if (objPadFavs.getStartsOn().equals("")) {
                        Timing.setText("");
                    } else if (objPadFavs.getEndsOn().equals("")) {
                        Timing.setText(commonClass.convertUTCTime(objPadFavs.getStartsOn(), ""));
                    } else {
                        Timing.setText(commonClass.convertUTCTime(objPadFavs.getStartsOn(), "") + " - " + commonClass.convertUTCTime(objPadFavs.getEndsOn(), ""));
                    }
                }
                if (objPadFavs.getCompany() != null) {

                    if (objPadFavs.getCompany().getName() != null) {
                        companyname.setText(objPadFavs.getCompany().getName());
                    }

                    // Builds one line from the non-empty address parts in order. The county is
                    // used only when the city is missing. For example, "1 Main St", city
                    // "Springfield", state "IL", postal "62701" and country "US" give "1 Main St,
                    // Springfield, IL, 62701, US."
                    if (objPadFavs.getCompany().getAddress() != null) {
                        StringBuilder ss = new StringBuilder();

                        if (objPadFavs.getCompany().getAddress().getAddrOne() != null && objPadFavs.getCompany().getAddress().getAddrOne().length() > 0) {
                            ss.append(objPadFavs.getCompany().getAddress().getAddrOne());
                            ss.append(", ");
                        }

                        if (objPadFavs.getCompany().getAddress().getAddrTwo() != null && objPadFavs.getCompany().getAddress().getAddrTwo().length() > 0) {
                            ss.append(objPadFavs.getCompany().getAddress().getAddrTwo());
                            ss.append(", ");
                        }

                        if (objPadFavs.getCompany().getAddress().getCity() != null && objPadFavs.getCompany().getAddress().getCity().length() > 0) {

                            ss.append(objPadFavs.getCompany().getAddress().getCity());
                            ss.append(", ");

                        } else {
                            if (objPadFavs.getCompany().getAddress().getCounty() != null && objPadFavs.getCompany().getAddress().getCounty().length() > 0) {
                                ss.append(objPadFavs.getCompany().getAddress().getCounty());
                                ss.append(".");
                            }
                        }
                        if (objPadFavs.getCompany().getAddress().getState() != null && objPadFavs.getCompany().getAddress().getState().length() > 0) {
                            ss.append(objPadFavs.getCompany().getAddress().getState());
                            ss.append(", ");
                        }
                        if (objPadFavs.getCompany().getAddress().getPostalCode() != null && objPadFavs.getCompany().getAddress().getPostalCode().length() > 0) {
                            ss.append(objPadFavs.getCompany().getAddress().getPostalCode());
                            ss.append(", ");
                        }
                        if (objPadFavs.getCompany().getAddress().getCountry() != null && objPadFavs.getCompany().getAddress().getCountry().length() > 0) {
                            ss.append(objPadFavs.getCompany().getAddress().getCountry());
                            ss.append(".");
                        }


                        if (objPadFavs.getCompany().getAddress().getCountryName() != null && objPadFavs.getCompany().getAddress().getCountryName().length() > 0) {
                            ss.append(objPadFavs.getCompany().getAddress().getCountryName());
                            ss.append(".");
                        }

                        Companyaddress.setText(ss);
                    }

                }

                // Only events can show a map. Both pad coordinates must be present and neither may
                // print as "0.0". For example, latitude 0.0 hides the map even with a non-zero
                // longitude.
                if (str_padType.equals("event")) {

                    if (objPadFavs.getLatitude() != null && objPadFavs.getLongitude() != null) {

                        Double doubLat = objPadFavs.getLatitude();
                        Double doubLong = objPadFavs.getLongitude();

                        if (doubLat.toString().equals("0.0") || doubLong.toString().equals("0.0")) {
                            lyt_map_view.setVisibility(View.GONE);
                            view_map.setVisibility(View.GONE);
                        } else {
                            lyt_map_view.setVisibility(View.VISIBLE);

                            // The key comes from a string resource and is added to a static map
                            // image URL centred on the pad's coordinates, with a marker there.
                            String apiKey = getResources().getString(R.string.MAP_API_KEY);
                            String url = "http://maps.google.com/maps/api/staticmap?center=" + objPadFavs.getLatitude() + "," + objPadFavs.getLongitude() + "&maptype=roadmap&zoom=10&size=400x240&sensor=false&markers=icon:https://assets.example/assets/media/icons/ic_map.png|" + objPadFavs.getLatitude() + "," + objPadFavs.getLongitude() + "&key=" + apiKey;

                            img_map.setVisibility(View.VISIBLE);

                            Glide.with(getApplicationContext()).
                                    load(url).
                                    listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            lyt_map_view.setVisibility(View.GONE);
                                            view_map.setVisibility(View.GONE);
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            lyt_map_view.setVisibility(View.VISIBLE);
                                            view_map.setVisibility(View.VISIBLE);
                                            img_map.setVisibility(View.VISIBLE);
                                            img_map.bringToFront();

                                            return false;
                                        }
                                    })
                                    .centerCrop()
                                    .dontAnimate()
                                    .into(img_map);

                            // Tapping the map asks for confirmation. "Yes" opens a map view at the
                            // company's coordinates, not the pad's, and only when the company and
                            // both of its coordinates are present. Otherwise nothing opens.
                            lyt_map_view.setOnClickListener(v -> {

                                AlertDialog.Builder builder = new AlertDialog.Builder(DealsDetails.this);
                                builder.setMessage("Would you like to see an overhead image view of this pad?");
                                builder.setCancelable(true);


                                builder.setPositiveButton(
                                        "Yes",
                                        (dialog, id) -> {
                                            if (objPadFavs.getCompany() != null && objPadFavs.getCompany().getLatitude() != null && objPadFavs.getCompany().getLongitude() != null) {

                                                String uri = "http://maps.google.com/maps?q=loc:" + objPadFavs.getCompany().getLatitude() + "," + objPadFavs.getCompany().getLongitude();
                                                Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                                                startActivity(mapIntent);
                                            }
                                        });

                                builder.setNegativeButton(
                                        "No",
                                        (dialog, id) -> dialog.cancel());

                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();

                                // The buttons are recoloured after show() because
                                // AlertDialog.getButton returns null until the dialog has been
                                // shown.
                                Button nbutton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                                nbutton.setTextColor(getResources().getColor(R.color.wallet_holo_blue_light));
                                Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                                pbutton.setTextColor(getResources().getColor(R.color.wallet_holo_blue_light));

                            });
                        }

                    } else {
                        lyt_map_view.setVisibility(View.GONE);
                        view_map.setVisibility(View.GONE);
                    }

                } else {
                    lyt_map_view.setVisibility(View.GONE);
                    view_map.setVisibility(View.GONE);

                }
                // Shares plain text: the title, the pad link if present, then a download line. The
                // subject is built from the description.
                img_share_btn.setOnClickListener(v -> {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Look what I found at Asha: " + objPadFavs.getDescription());

                    StringBuilder data = new StringBuilder();
                    if (objPadFavs.getPadTitle() != null)
                        data.append(objPadFavs.getPadTitle());

                    if (objPadFavs.getPadLink() != null) {
                        data.append("\n");
                        data.append(objPadFavs.getPadLink());
                    }

                    data.append("\n");
                    data.append("Download Asha app at:");
                    data.append("\n");
                    data.append("https://share.example/app");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, data.toString());
                    shareIntent.setType("text/plain");
                    startActivity(shareIntent);

                });


                // The call button is hidden when the company or its phone number is null. On
                // click, an empty number disables the button and swaps its icon instead of asking.
                // A non-empty number gets a confirmation dialog first.
                if (objPadFavs.getCompany() != null) {
                    if (objPadFavs.getCompany().getPhoneNo() != null) {
                        img_call_btn.setOnClickListener(v -> {
                            if (objPadFavs.getCompany().getPhoneNo() != null) {
                                if (objPadFavs.getCompany().getPhoneNo().length() > 0) {

                                    final String phoneNo = objPadFavs.getCompany().getPhoneNo();
                                    AlertDialog.Builder builder = new AlertDialog.Builder(DealsDetails.this);
                                    builder.setMessage("Do you want to call this number?\n" + phoneNo);
                                    builder.setCancelable(true);


                                    builder.setPositiveButton(
                                            "Yes",
                                            (dialog, id) -> {


                                                // The dialer needs no call permission, so it opens either way.
                                                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                                                callIntent.setData(Uri.parse("tel:" + phoneNo));
                                                startActivity(callIntent);
                                            });

                                    builder.setNegativeButton(
                                            "No",
                                            (dialog, id) -> dialog.cancel());

                                    AlertDialog alertDialog = builder.create();
                                    alertDialog.show();

                                    // Recoloured after show() for the same reason as the map
                                    // dialog's buttons.
                                    Button nbutton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                                    nbutton.setTextColor(getResources().getColor(R.color.wallet_holo_blue_light));
                                    Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                                    pbutton.setTextColor(getResources().getColor(R.color.wallet_holo_blue_light));

                                } else {
                                    img_call_btn.setClickable(false);
                                    img_call_btn.setImageResource(R.drawable.ic_phone_green);
                                }
                            }
                        });

                    } else {
                        img_call_btn.setVisibility(View.GONE);
                    }

                } else {
                    img_call_btn.setVisibility(View.GONE);

                }
                // The paragraph divider is hidden for every pad type.
                para_view.setVisibility(View.GONE);

            }


        }
    }


    /**
     * Every API reply ends here, keyed by the endpoint path that was passed to connectAPI. The
     * loader is hidden before any branch runs, so even unmatched endpoints clear it.
     */
    @Override
    public void interfaceAPIPassResponse(JSONObject result, Boolean isSuccess, String apiName, Boolean withheaderToken, Boolean authorizationrequired, String fromTag) {
        if (commonClass.isLoading())
            commonClass.hideLoading();

        switch (apiName) {
            // On success the "data" object replaces the saved pad and the whole screen is drawn
            // again. A reply without "data" throws JSONException, which is only logged. A failed
            // reply changes nothing.
            case "app/pad/detail":
                if (isSuccess) {
                    System.out.println("CHECK_RESPONSE_PAD_DETAIL " + result.toString());
                    try {
                        JSONObject jsonObject = result.getJSONObject("data");

                        if (commonClass.objSharedPref != null)
                            commonClass.objSharedPref.saveAStringToSharedPrefernce("deal_detail", jsonObject.toString());

                        setData();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case "app/pad/comment/list":
                System.out.println("CHECK_RESPONSE_COMMENT_DETAIL: " + result.toString());
                // The reply is parsed whether or not isSuccess is true.
                PadCommentsPojo padCommentsPojo = new Gson().fromJson(result.toString(), new TypeToken<PadCommentsPojo>() {
                }.getType());

                // Non-empty comments go into the current adapter. A positive total also updates
                // the pad's count and caches the pad in its type table and in TBL_ALL_PADS. News
                // and event share TBL_EVENT_PADS, only "deal" goes to TBL_DEAL_PADS, and other
                // types are cached only in the all-pads table.
                if (padCommentsPojo != null && padCommentsPojo.getData() != null && padCommentsPojo.getData().getComments() != null) {
                    if (padCommentsPojo.getData().getComments().size() > 0) {
                        commentsAdapter.commentsList(padCommentsPojo.getData().getComments());
                    }

                    if (padCommentsPojo.getData().getCount() != null) {
                        if (padCommentsPojo.getData().getCount() > 0) {
                            objPadFavs.setCommentsCount(padCommentsPojo.getData().getCount());
                            if (objDBHelper != null) {
                                if (str_padType.equals("news") || str_padType.equals("event")) {
                                    objDBHelper.insertPadDetails("TBL_EVENT_PADS", objPadFavs);

                                } else if (str_padType.equals("deal")) {
                                    objDBHelper.insertPadDetails("TBL_DEAL_PADS", objPadFavs);

                                }
                                objDBHelper.insertPadDetails("TBL_ALL_PADS", objPadFavs);
                            }
                        }
                    }


                }

                break;
            // On success the input is cleared and the list is reloaded with a new adapter, so the
            // new comment shows. A failed add leaves the typed text in place.
            case "app/pad/comment/add":
                if (isSuccess) {
                    etv_write_comment.setText("");
                    callcommentsApi();

                    Log.d("SOCIAL_DETAILS_COMMENTS", "Api Result " + result.toString());
                }
                break;


            // Both endpoints open CourseDetails with the returned data and request code 11. A
            // reply without "data" or a failed one does nothing, and the company card is then only
            // re-enabled by onResume or an error.
            case "app/course/detail":
            case "app/store/detail":
                if (isSuccess && result != null) {
                    System.out.println("FAV_COURSE_DETAIL " + result.toString());
                    try {
                        if (result.has("data")) {
                            JSONObject dataObject = result.getJSONObject("data");
                            System.out.println("OBJJSON_DATA " + dataObject.toString());
                            if (commonClass != null && commonClass.isLoading()) {
                                commonClass.hideLoading();
                            }


                            Intent i = new Intent(getApplicationContext(), CourseDetails.class);
                            i.putExtra("courseList", dataObject.toString());
                            i.putExtra("fromTag", "fav_course");
                            i.putExtra("isFrom", "course");
                            startActivityForResult(i, 11);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;


        }
    }


    /**
     * Any failed request hides the loader and re-enables the company card, which a store-detail
     * tap may have disabled.
     */
    @Override
    public void interfaceToPassError(String errormsg, String code) {
        if (commonClass.isLoading())
            commonClass.hideLoading();
        courseProfileLayout.setClickable(true);
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Routes the click listeners set in declare by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_back:
                callBacPressKey();
                break;
            case R.id.img_favorite:

                addToFav();
                break;


            // Logged-in users get the bottom sheet for this pad, with this activity passed to it
            // as its listeners, and logged-out users get a login prompt. Nothing happens before
            // the pad is parsed.
            case R.id.Id_pad_img_more_pads:
                if (commonClass != null && objPadFavs != null) {


                    if (commonClass.isLogin()) {
                        FragmentManager fm = getSupportFragmentManager();
                        BottomSheetFragment bottomSheet = new BottomSheetFragment(objPadFavs, this, 0, this, DealsDetails.this, "DealDetails");
                        bottomSheet.show(fm, bottomSheet.getTag());

                    } else {
                        commonClass.alertBuilderdialog(getResources().getString(R.string.dlg_msg_title_more), "", "");
                    }

                }
                break;

            case R.id.course_profile_layout:

                if (objPadFavs != null) {
                    if (objPadFavs.getCompany() != null && objPadFavs.getCompany().getType() != null) {

                        // Only non-user companies with an id open a store detail. The card stays
                        // disabled until onResume or a request error re-enables it.
                        if (!objPadFavs.getCompany().getType().equals("user")) {
                            if (objPadFavs.getCompany().getId() != null) {
                                if (!commonClass.isLoading()) {
                                    commonClass.showLoading();
                                }
                                courseProfileLayout.setClickable(false);
                                padDetailsAPI(objPadFavs.getCompany().getId(), objPadFavs.getCompany().getType());
                            }
                        }
                    }
                }
                break;
            // Expansion happens only when the label reads "MORE", ignoring case. It lifts the
            // limit to 500 lines and flips the label and arrows. Any other label collapses the
            // text back to three lines.
            case R.id.more_less_layout_event:
                if ((txtMoreLess != null) && txtMoreLess.getText() != null) {
                    if (txtMoreLess.getText().toString().equalsIgnoreCase("MORE")) {
                        txtPara.setMaxLines(500);
                        txtMoreLess.setText(getResources().getString(R.string.str_descript_less));

                        img_more_up.setVisibility(View.GONE);
                        img_less.setVisibility(View.VISIBLE);
                    } else {
                        txtPara.setMaxLines(3);
                        txtMoreLess.setText(getResources().getString(R.string.str_descript_more));
                        img_more_up.setVisibility(View.VISIBLE);
                        img_less.setVisibility(View.GONE);
                    }

                }
                break;
            // Opens the full comments screen with the pad serialized as JSON. onResume reloads the
            // comments when this screen returns.
            case R.id.txt_comment_count:
                if (objPadFavs != null) {
                    Intent callCommets = new Intent(getApplicationContext(), CommentsActivity.class);
                    callCommets.putExtra("padDetail", new Gson().toJson(objPadFavs));
                    startActivity(callCommets);
                }
                break;

            default:
                break;

        }

    }

    /**
     * Requests a course by id. Its reply shares the store-detail case and opens CourseDetails the
     * same way.
     */
    private void courseDeatilsApi(String courseId) {


        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("courseId", courseId);
        commonClass.connectAPI("app/course/detail", jsonParams, "POST", "normal", false, false, "shopdetails");


    }

    /**
     * Posts the company id and type to the store-detail endpoint, with the type also passed as
     * connectAPI's tag. The reply opens CourseDetails.
     */
    private void padDetailsAPI(String id, String companyType) {

        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("companyId", id);
        jsonParams.put("companyType", companyType);

        commonClass.connectAPI("app/store/detail", jsonParams, "POST", "normal", false, false, companyType);

    }

    /**
     * System back takes the same fromTag-based route as the on-screen back buttons.
     */
    @Override
    public void onBackPressed() {
        callBacPressKey();
    }

    /**
     * Does nothing for logged-out users or before the pad is parsed. A pad marked "no" becomes a
     * favourite on the server and in the local table. Any other non-null value removes it from
     * both. A pad with no favorite value is only marked and stored locally, with a different flag
     * and no server call.
     */
    private void addToFav() {
        if (commonClass.isLogin()) {
            if (img_favorite != null && objPadFavs != null) {
                System.out.println("CHECK_FAV_LISAt 01:" + new Gson().toJson(objPadFavs));
                if (objPadFavs.getFavorite() != null) {

                    if (objPadFavs.getFavorite().equals("no")) {
                        System.out.println("CHECK_FAV_LISAt 0");
                        img_favorite.setImageResource(R.drawable.bookmark_filled_green1);
                        objPadFavs.setFavorite("yes");
                        if (commonClass != null) {
                            commonClass.addToFav("pad", objPadFavs.getId(), 1);
                        }
                        favAdded = "yes";
                        objDBHelper.openDatabase();
                        objRecord = new Favourite(objPadFavs.getId(), objPadFavs.getPadTitle(), objPadFavs.getDescription(), str_padType, objPadFavs.getImages(), 1, "");
                        objDBHelper.favouriteRecordeList("TBL_FAVOURITES", objRecord);
                    } else {

                        img_favorite.setImageResource(R.drawable.add_favorite);
                        objPadFavs.setFavorite("no");
                        favAdded = "remove";
                        objDBHelper.openDatabase();

                        if (commonClass != null) {
                            commonClass.addToFav("pad", objPadFavs.getId(), 0);
                        }
                        objDBHelper.deleteFirstRow("TBL_FAVOURITES", objPadFavs.getId());

                    }
                } else {
                    img_favorite.setImageResource(R.drawable.bookmark_filled_green1);
                    objPadFavs.setFavorite("yes");
                    favAdded = "yes";

                    objDBHelper.openDatabase();
                    objRecord = new Favourite(objPadFavs.getId(), objPadFavs.getPadTitle(), objPadFavs.getDescription(), str_padType, objPadFavs.getImages(), 0, "");
                    objDBHelper.favouriteRecordeList("TBL_FAVOURITES", objRecord);
                }

            }
        }


    }


    /**
     * Sends the typed comment for the current pad. It needs a pad id and 1 to 1000 characters, and
     * shows a toast otherwise. The reply is handled in the "app/pad/comment/add" case.
     */
    private void addComment() {
        if (objPadFavs != null && objPadFavs.getId() != null) {

            if (etv_write_comment.getText() != null) {
                if (etv_write_comment.getText().toString().length() > 0) {
                    // Accepts 1 to 1000 characters. Longer text is rejected.
                    if (etv_write_comment.getText().toString().length() <= 1000) {

                        if (!commonClass.isLoading()) {
                            commonClass.showLoading();
                        }
                        Map<String, Object> jsonParams = new HashMap<>();

                        jsonParams.put("comment", etv_write_comment.getText().toString());

                        jsonParams.put("padId", objPadFavs.getId());

                        commonClass.connectAPI("app/pad/comment/add", jsonParams, "POST", "normal", false, false, "comment");
                    } else {
                        Toast.makeText(DealsDetails.this, "Review content should not exceed 1000 characters", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(DealsDetails.this, "Please write Comments", Toast.LENGTH_LONG).show();
                }
            }

        } else {
            Toast.makeText(DealsDetails.this, "Pad Id null", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * "fav_pads" returns RESULT_OK with fromTag and, only when the favourite changed, isFav_added
     * set to "yes" or "remove". "notifyList" returns the pad id and needs the pad to be parsed.
     * "push_noti" opens the feed before closing. Any other tag just closes the screen.
     */
    private void callBacPressKey() {
        Intent resultIntent;
        switch (fromTag) {
            case "fav_pads":
                resultIntent = new Intent();
                resultIntent.putExtra("fromTag", fromTag);
                if (favAdded.equals("yes")) {
                    resultIntent.putExtra("isFav_added", favAdded);
                } else if (favAdded.equals("remove")) {
                    resultIntent.putExtra("isFav_added", favAdded);
                }
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
                break;
            case "notifyList":
                resultIntent = new Intent();
                resultIntent.putExtra("fromTag", fromTag);
                resultIntent.putExtra("padId", objPadFavs.getId());
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
                break;
            case "push_noti":
                // The "DealsDetail" tag tells the feed screen where it was opened from.
                Intent intent = new Intent(this, FeedActivity.class);
                intent.putExtra("fromTag", "DealsDetail");
                startActivity(intent);
                finish();
                break;
            default:
                finish();
                break;

        }
    }

    /**
     * Dismissal callback. It closes this screen.
     */
    @Override
    public void fragmentdismissed() {
        finish();
    }

    /**
     * Interface callback with no action on this screen.
     */
    @Override
    public void moreButton(Pad pad, int pos) {

    }

    /**
     * Interface callback with no action on this screen.
     */
    @Override
    public void getSelectedItem(int posttion, List<Pad> moreList, String tag) {

    }


    /**
     * Interface callback with no action on this screen. Comments are written through the input box
     * instead.
     */
    @Override
    public void writeComment(int pos, Pad pad) {

    }
}
