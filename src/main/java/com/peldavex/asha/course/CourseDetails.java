/*
 * Renders a course profile screen from a CourseDetail JSON kept in shared preferences under
 * "golf_profile", and keeps it current by requesting fresh detail, reviews and three pad lists
 * through objCommon.connectAPI. onCreate must run getValues, declare, checkifFromPush, setToolbar
 * and setData in that order. That order saves the intent's JSON before setData reads it, creates
 * the views and objCommon before any request, and binds the toolbar title before setData writes to
 * it. Every reply comes back through interfaceAPIPassResponse, which switches on the endpoint path
 * and, for pad lists, on the request tag; a fresh course detail overwrites the preference and is
 * rendered again by setData. Favourite and alert-switch changes update courseDetail, the local
 * database and the server together, and the back path hands those results to the caller when it
 * was opened from favourites.
 */
package com.peldavex.asha.course;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.LoadMoreShops;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.AllViewPagerAdapter;
import com.peldavex.asha.OnClickInterface.DealdetailsInterface;
import com.peldavex.asha.R;
import com.peldavex.asha.CoursesWeatherActivity;
import com.peldavex.asha.baseActivity.FeedActivity;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.DBHelperClass;
import com.peldavex.asha.commonclass.SaveSharedPrefernce;
import com.peldavex.asha.commonclass.WebView_SignUp;
import com.peldavex.asha.commonclass.YoutubeActivity;
import com.peldavex.asha.course.pojo.CourseDetail;
import com.peldavex.asha.dealsFragments.DealsDetails;
import com.peldavex.asha.favorites.pojo.Favourite;
import com.peldavex.asha.reviews.AddReview;
import com.peldavex.asha.reviews.ReviewsActivity;
import com.peldavex.asha.reviews.pojo.Review;
import com.peldavex.asha.serializeable_class.Padslist.Data;
import com.peldavex.asha.serializeable_class.Padslist.Pad;
import com.peldavex.asha.shops.SeeAllPads;
import com.peldavex.asha.shops.SeeallAdapter.DealsRecyclerAdapter;
import com.peldavex.asha.shops.SeeallAdapter.EmptyAdapter;
import com.peldavex.asha.shops.SeeallAdapter.EventsRecyclerAdapter;
import com.peldavex.asha.shops.SeeallAdapter.NearRecyclerAdapter;
import com.peldavex.asha.shops.pojo.Address;
import com.peldavex.asha.shops.pojo.Amenity;
import com.peldavex.asha.shops.pojo.EmptyDealsPojo;
import com.peldavex.asha.shops.pojo.License;
import com.peldavex.asha.shops.pojo.OpenHour;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, switch and API-callback listener, so every view wired in declare is
 * dispatched by id in onClick and every connectAPI reply arrives in interfaceAPIPassResponse; the
 * LoadMoreShops and DealdetailsInterface methods serve the pad adapters, which are given this
 * activity as their listener.
 */
public class CourseDetails extends AppCompatActivity implements getAPIResponseFromCommonClass, View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, LoadMoreShops, DealdetailsInterface {

    public SaveSharedPrefernce objSharedPref;
    /**
     * from_Tag selects the back behaviour in setdatatoPrevious ("fav_course" returns a result,
     * "push_noti" opens the feed) and gates checkifFromPush; favAdded becomes "add" or "remove"
     * after each addToFav call and stays empty if the bookmark was never tapped; str_course_detail
     * holds the raw course JSON taken from the intent.
     */
    String shoplist, Fulladdress = "", from_Tag = "", favAdded = "", str_course_detail, isFrom = "";
    DBHelperClass dbHelperClass;
    Commonclass objCommon;
    View events_view, deals_view;

    NearRecyclerAdapter nearAdapter;
    EventsRecyclerAdapter eventsAdapter;
    DealsRecyclerAdapter dealsAdapter;
    private RatingBar objRatingbar;
    ConstraintLayout  lyt_nearBy, lyt_news, moreLessLayout, lyt_course_map, lyt_buttons;
            ConstraintLayout lyt_deals;
    RecyclerView recyclerDeals, recyclerEvents, recyclerNearby;
    AppCompatButton nearby_btn_layout;
    AppCompatTextView txt_deals, txt_events, txt_nearby,  txtMoreLess, txt_reviews_all;
    AppCompatImageView img_arrow_deals, img_arrow_events, img_arrow_nearby, img_course_map, img_more_up, img_more_down,
            img_videos_seeall, img_toolbar_Back;
    AppCompatTextView txt_followers;

    CollapsingToolbarLayout lyt_collapse;
    AppCompatTextView txt_toolbar_title, Description, CourseName, Courseaddress, Coursewebsite, txt_course_email;
    Switch shopswitch;
    Toolbar toolbar;
    ViewPager viewPager;
    DotsIndicator dotsIndicator;
    AllViewPagerAdapter allViewPagerAdapter;
    AppCompatImageButton img_call_button, img_browse_button, img_share_button, img_fb_btn, img_tw_btn, img_ins_btn,
            img_fw_btn, img_frsq_btn, img_google_btn, img_ybe_btn, add_fav ;
    LinearLayout lyt_social;
    AppCompatImageButton imgBack;
    EmptyAdapter objEmptyViewAdapter;
    List<EmptyDealsPojo> listEmptypages_deals = new ArrayList<>();
    List<EmptyDealsPojo> listEmptyNews = new ArrayList<>();
    List<OpenHour> openHourList = new ArrayList<>();
    List<License> licenseList = new ArrayList<>();
    List<Amenity> amentiesList = new ArrayList<>();
    String caps;
    AppCompatButton btn_verified, btn_first_review, btn_videos;
    /**
     * Last alert choice made through the switch: "yes", "no", or null until onCheckedChanged sets
     * it; callcourseAlert sends it, the app/alert/status reply applies it to courseDetail, and
     * setdatatoPrevious reports it as notify_status.
     */
    String status = null;

    RecyclerView reviews_recycler, recyclerView_videos, listOpeningHrs, licenseListRclr, listAmentiesRcylr;
    CardView Id_btn_add_fav;
    ConstraintLayout lyt_open_hrs;
    View line_below_claim;
    ScrollView parentscroll;
    /**
     * Copied from the course id in setData whenever the parsed profile carries one.
     */
    String golf_course_id = "";
    /**
     * Set by the switch's touch listener just before a user-driven check change, which lets
     * onCheckedChanged tell a tap apart from the setChecked calls made in setData; onResume clears
     * it.
     */
    Boolean touch = false;
    /**
     * Follower count shown under the title; addToFav keeps it in step with courseDetail and
     * setdatatoPrevious returns it to the caller as follow_count.
     */
    Integer followCount = 0;
    CoordinatorLayout parentCoordinateLayout;
    View Id_course_layout, view_Below_map, call_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_golf_course);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Created before getValues so the course JSON from the intent can be stored; without it
        // the null check in getValues would skip the save and setData would return early. declare
        // later replaces it with a fresh instance over the same context.
        objSharedPref = new SaveSharedPrefernce(CourseDetails.this);
        getValues();
        declare();
        if (objCommon != null) {
            objCommon.statusbarTransparent();
        }
        // The scroll container and coordinator are looked up after declare, because the course
        // layout must already be inflated by setContentView; onClick looks Id_course_layout up
        // again for the jump to the bottom.
        Id_course_layout = findViewById(R.id.Id_course_layout);
        parentscroll = Id_course_layout.findViewById(R.id.lyt_parentscroll1);
        parentCoordinateLayout = findViewById(R.id.parentCoordinateLayout);
        checkifFromPush();
        setToolbar();
        setData();
        // The loader goes up after the requests above are issued, and is taken down by the first
        // reply in interfaceAPIPassResponse or the first error in interfaceToPassError.
        if (objCommon != null) {
            objCommon.showLoading();


        }
    }

    /**
     * Binds the collapsing toolbar's back arrow and title, and swaps the image pager for a plain
     * toolbar as the app bar collapses; txt_toolbar_title must be bound here before setData sets
     * the course name on it.
     */
    private void setToolbar() {

        AppBarLayout app_bar = findViewById(R.id.app_bar);

        lyt_collapse = findViewById(R.id.collapse_toolbar);
        toolbar = lyt_collapse.findViewById(R.id.toolbar_lyt);
        img_toolbar_Back = toolbar.findViewById(R.id.arrow_back);
        img_toolbar_Back.setOnClickListener(v -> onBackPressed());
        txt_toolbar_title = toolbar.findViewById(R.id.header_title);
        lyt_buttons = lyt_collapse.findViewById(R.id.ID_lyt_one);



        // The listener keeps its own isShow flag and scrollRange, so it only calls settooltitle
        // when the collapsed state actually changes rather than on every scroll offset.
        app_bar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // scrollRange uses -1 as an unread marker; the first callback reads the total
                // scroll range once and sets the expanded look, since isShow starts false.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                    settooltitle(isShow);
                }
                // verticalOffset runs from 0 when fully expanded down to minus the scroll range;
                // with a range of 600, an offset of -600 gives 0 and shows the toolbar, and a
                // later offset of -590 while isShow is true switches back to the pager.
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
     * true means collapsed: the toolbar with the title is shown, the pager is hidden and the
     * status bar gets the white-screen style; false restores the pager with a transparent status
     * bar. Needs viewPager from declare and toolbar from setToolbar.
     */
    private void settooltitle(boolean options) {
        if (options) {
            toolbar.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            objCommon.statusbarForWhiteScreen();
        } else {
            viewPager.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.GONE);
            objCommon.statusbarTransparent();
        }

    }

    /**
     * Reads the launch extras; each key is optional, and missing keys leave the field defaults of
     * empty strings or null.
     */
    private void getValues() {
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("from_tag") != null) {
                from_Tag = getIntent().getExtras().getString("from_tag");
            }
            // Both spellings of the tag key are accepted; when an intent carries both, "fromTag"
            // wins because it is read second.
            if (getIntent().getExtras().getString("fromTag") != null) {
                from_Tag = getIntent().getExtras().getString("fromTag");
            }
            if (getIntent().getExtras().getString("isFrom")!=null){
                isFrom =getIntent().getExtras().getString("isFrom");
            }
            // The course JSON passed in by the caller is written to the "golf_profile" preference,
            // which is the only source setData parses, so the screen can show data before the
            // detail request answers.
            if (getIntent().getExtras().getString("courseList") != null) {
                str_course_detail = getIntent().getExtras().getString("courseList");
                if (objSharedPref != null) {
                    objSharedPref.saveAStringToSharedPrefernce("golf_profile", str_course_detail);
                }
                System.out.println("CHECK_OBJDATA 2" + str_course_detail);
            }
        }
    }

    CourseDetail courseDetail;
    /**
     * Creates the helpers used by every later step (preferences, objCommon, the database), binds
     * all views, and routes clicks on the arrows, social icons, bookmark, reviews, share,
     * more/less, back, weather and first-review views to onClick.
     */
    private void declare() {
        objSharedPref = new SaveSharedPrefernce(CourseDetails.this);
        objCommon = new Commonclass(CourseDetails.this, this);
        dbHelperClass = new DBHelperClass(this);
        // The database is opened here, before setData and addToFav run their favourite queries
        // against it.
        dbHelperClass.openDatabase();

        shopswitch = findViewById(R.id.shopswitch_course);

        Id_btn_add_fav = findViewById(R.id.Id_btn_add_fav_course);


        img_arrow_deals = findViewById(R.id.img_arrow_deals_course);
        img_arrow_events = findViewById(R.id.img_arrow_events_course);
        img_arrow_nearby = findViewById(R.id.img_arrow_nearby_course);
        img_videos_seeall = findViewById(R.id.img_arrow_videos);

        img_arrow_deals.setOnClickListener(CourseDetails.this);
        img_arrow_events.setOnClickListener(CourseDetails.this);
        img_arrow_nearby.setOnClickListener(CourseDetails.this);
        img_videos_seeall.setOnClickListener(CourseDetails.this);

        txt_deals = findViewById(R.id.txt_deals_course);
        txt_events = findViewById(R.id.txt_events_course);
        txt_nearby = findViewById(R.id.txt_nearby_course);
        deals_view = findViewById(R.id.deals_view_course);
        events_view = findViewById(R.id.events_view_course);

        objRatingbar = findViewById(R.id.reviews);
        lyt_deals = findViewById(R.id.Id_deals_recylr_lyt_course);
        lyt_news = findViewById(R.id.Id_news_recylr_lyt_course);

        lyt_nearBy = findViewById(R.id.Id_nearBy_recylr_lyt_course);

        recyclerDeals = findViewById(R.id.deals_recycler_course);
        recyclerEvents = findViewById(R.id.events_recycler_course);

        nearby_btn_layout = findViewById(R.id.nearby_btn_layout_course);
        call_view = findViewById(R.id.call_view_course);

        txt_reviews_all = findViewById(R.id.txt_reviews_all);

        recyclerNearby = findViewById(R.id.nearby_recycler_course);

        viewPager = findViewById(R.id.viewPager_course);
        dotsIndicator = findViewById(R.id.dots_indicator_course);

        moreLessLayout = findViewById(R.id.more_less_layout_course);
        txtMoreLess = findViewById(R.id.txt_more_less_course);
        img_more_up = findViewById(R.id.Id_img_more_up_course);
        img_more_down = findViewById(R.id.img_more_txt_course);

        imgBack = findViewById(R.id.img_back_SHOP_course);


        Description = findViewById(R.id.Description_course);
        lyt_description = findViewById(R.id.Id_description_lyt_course);
        lyt_course_map = findViewById(R.id.map_layout_course);

        img_course_map = findViewById(R.id.Id_course_map_course);
        view_Below_map = findViewById(R.id.view_course);

        img_call_button = findViewById(R.id.img_call_button_course);
        img_browse_button = findViewById(R.id.img_book_course);
        img_share_button = findViewById(R.id.img_share_course);

        CourseName = findViewById(R.id.Coursename_course);
        Courseaddress = findViewById(R.id.Courseaddress_course);
        Coursewebsite = findViewById(R.id.Coursewebsite_course);

        txt_course_email = findViewById(R.id.Id_course_EMAIL_course);

        lyt_social = findViewById(R.id.img_social_course);
        img_fb_btn = findViewById(R.id.Id_img_btn_fb_course);
        img_tw_btn = findViewById(R.id.Id_img_btn_tw_course);
        img_ins_btn = findViewById(R.id.Id_img_btn_ins_course);
        img_ybe_btn = findViewById(R.id.Id_img_btn_ybe_course);
        img_fw_btn = findViewById(R.id.Id_img_btn_fw_course);
        img_frsq_btn = findViewById(R.id.Id_img_btn_frsq_course);
        img_google_btn = findViewById(R.id.Id_img_btn_google_course);
        btn_verified = findViewById(R.id.Id_verified_btn_course);

        lyt_open_hrs = findViewById(R.id.Id_open_hrs_lyt_course);
        listOpeningHrs = findViewById(R.id.Id_open_hrs_listview_course);
        licenseListRclr = findViewById(R.id.Id_license_rcyrview_course);

        lyt_amenties = findViewById(R.id.Id_amenties_lyt_course);
        listAmentiesRcylr = findViewById(R.id.Id_amenties_rycerView_course);
        add_fav = findViewById(R.id.add_fav_course);
        reviews_recycler = findViewById(R.id.reviews_recycler);
        btn_first_review = findViewById(R.id.Id_btn_first_review);
        recyclerView_videos = findViewById(R.id.recycler_videos);
        txt_followers = findViewById(R.id.Id_followers);
        btn_videos = findViewById(R.id.Id_img_btn_video);
        line_below_claim = findViewById(R.id.Id_below_claim);

        nearby_btn_layout.setOnClickListener(CourseDetails.this);
        img_fb_btn.setOnClickListener(CourseDetails.this);
        img_tw_btn.setOnClickListener(CourseDetails.this);
        img_ins_btn.setOnClickListener(CourseDetails.this);
        img_ybe_btn.setOnClickListener(CourseDetails.this);
        img_fw_btn.setOnClickListener(CourseDetails.this);
        img_frsq_btn.setOnClickListener(CourseDetails.this);
        img_google_btn.setOnClickListener(CourseDetails.this);

        Coursewebsite.setOnClickListener(CourseDetails.this);

        add_fav.setOnClickListener(CourseDetails.this);
        txt_reviews_all.setOnClickListener(CourseDetails.this);
        img_share_button.setOnClickListener(CourseDetails.this);

        moreLessLayout.setOnClickListener(CourseDetails.this);
        imgBack.setOnClickListener(CourseDetails.this);
        imgBack.bringToFront();

        shopswitch.setOnCheckedChangeListener(CourseDetails.this);
        btn_first_review.setOnClickListener(CourseDetails.this);
        findViewById(R.id.Id_course_weather).setOnClickListener(CourseDetails.this);

        //for touch listener for switch button
        shopswitch.setOnTouchListener((v, event) -> {
            touch = true;
            return false;

        });

        // The bookmark card is hidden for guests, so addToFav can only be reached by a logged-in
        // user.
        if (!objCommon.isLogin()) {
            Id_btn_add_fav.setVisibility(View.GONE);
        } else {
            Id_btn_add_fav.setVisibility(View.VISIBLE);
        }

        // Each RecyclerView gets its own LinearLayoutManager, because one manager instance cannot
        // be attached to two recyclers at once.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        reviews_recycler.setLayoutManager(layoutManager);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView_videos.setLayoutManager(layoutManager2);

    }

    /**
     * Runs only when opened from a notification; the "Prefvalue" extra must hold a JSON object,
     * and any of notifyId, padId and courseId present triggers its own requests. Malformed JSON is
     * caught and logged, leaving the screen on the saved profile.
     */
    private void checkifFromPush() {

        if (from_Tag != null && from_Tag.equals("push_noti") && getIntent().getExtras() != null) {
            try {
                System.out.println("CHECK_PUSH_DATA 91");
                // A missing "Prefvalue" extra makes requireNonNull throw NullPointerException,
                // which the JSONException handler below does not catch.
                JSONObject jsonObject = new JSONObject(Objects.requireNonNull(getIntent().getStringExtra("Prefvalue")));
                if (jsonObject.has("notifyId")) {
                    System.out.println("CHECK_PUSH_DATA 92");
                    readUnreadApi(jsonObject.getString("notifyId"));
                }
                if (jsonObject.has("padId")) {
                    System.out.println("CHECK_PUSH_DATA 93");
                    // A padId is sent to the course detail endpoint as courseId, the same way as
                    // the courseId branch below.
                    callShopDetailsApi(jsonObject.getString("padId"));

                }
                // For a courseId the id is marked read, the course detail is fetched, and the user
                // detail is refreshed; their replies arrive under app/alert/read/update,
                // app/course/detail and app/user/detail.
                if (jsonObject.has("courseId")) {
                    readUnreadApi(jsonObject.getString("courseId"));
                    callShopDetailsApi(jsonObject.getString("courseId"));
                    callUserDetail();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends an empty body; the reply is stored under "user_detail" by the app/user/detail branch
     * of interfaceAPIPassResponse.
     */
    private void callUserDetail() {
        HashMap<String, Object> params = new HashMap<>();
        objCommon.connectAPI("app/user/detail", params, "POST", "normal", false, false, "getDetail");
    }


    /**
     * Asks for the first page of up to five reviews; a null id sends nothing. The reply is shown
     * by the app/course/review/list branch, which also trims to five.
     */
    private void callReviewList(String pad_id) {
        if (pad_id != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("courseId", pad_id);
            params.put("limit", 5);
            params.put("page", 1);
            objCommon.connectAPI("app/course/review/list", params, "POST", "normal", false, false, "reviewList");
        }


    }

    /**
     * Requests the full course record; its reply replaces the "golf_profile" preference and reruns
     * setData. A null id sends nothing.
     */
    private void callShopDetailsApi(String course_id) {
        if (course_id != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("courseId", course_id);
            if (objCommon != null) {
                objCommon.connectAPI("app/course/detail", params, "POST", "normal", false, false, "shopdetails");

            }
        }
    }

    /**
     * Marks one alert as read on the server; the reply's endpoint has no case in
     * interfaceAPIPassResponse, so it only takes down the loader.
     */
    private void readUnreadApi(String nty_id) {
        System.out.println("CHECK_PUSH_DATA 72");
        Map<String, Object> params = new HashMap<>();
        params.put("nty_id", nty_id);
        params.put("update_type", "read");
        System.out.println("CHECK_READ_API" + new Gson().toJson(params));
        objCommon.connectAPI("app/alert/read/update", params, "POST", "normal", false, false, "readunread");

    }

    /**
     * Last favourite row built by addToFav and written to TBL_FAVOURITES.
     */
    Favourite objRecord;
    /**
     * Toggles the bookmark. Removing sets favourite to 0, lowers the follower count without going
     * below zero, tells the server and deletes the local row; adding sets 1, raises the count,
     * tells the server and inserts a local row. favAdded records the last direction for
     * setdatatoPrevious. Does nothing until setData has parsed courseDetail.
     */
    private void addToFav() {
        if (courseDetail != null) {
            System.out.println("CHECK_FAV_LISAt 0: " + courseDetail.getFavourite());
            if (courseDetail.getFavourite() != null) {
                // When the server flag is present, the course counts as a favourite if either the
                // flag is 1 or a local TBL_FAVOURITES row exists, so a local row wins over a stale
                // 0 from the server.
                if (courseDetail.getFavourite() == 1 ||
                        dbHelperClass.checkIfTableValueExist(favouriteQuery(courseDetail.getId()))) {
                    add_fav.setImageResource(R.drawable.unfav);
                    if (courseDetail.getId() != null) {
                        courseDetail.setFavourite(0);

                        // With 4 followers the count becomes 3 and the label reads "3 followers";
                        // at 0 it stays 0 and setFollowCount hides the label. If the course has no
                        // count, the field keeps its previous value.
                        if (courseDetail.getFollowCount() != null) {
                            followCount = courseDetail.getFollowCount();
                            if (followCount > 0) {
                                followCount = followCount - 1;
                            }
                            courseDetail.setFollowCount(followCount);
                        }
                        setFollowCount(followCount);

                        objCommon.addToFav("golfcourse", courseDetail.getId(), 0);
                        favAdded = "remove";
                        dbHelperClass.deleteFirstRow("TBL_FAVOURITES", courseDetail.getId());
                    }

                } else {
                    // Adding raises the count by one, 4 becoming 5; when courseDetail has no
                    // count, followCount keeps its earlier value and is shown as is.
                    courseDetail.setFavourite(1);
                    if (courseDetail.getFollowCount() != null) {
                        followCount = courseDetail.getFollowCount();
                        followCount = followCount + 1;
                        courseDetail.setFollowCount(followCount);
                    }
                    setFollowCount(followCount);

                    add_fav.setImageResource(R.drawable.bookmark_filled_green1);
                    if (objCommon != null) {
                        objCommon.addToFav("golfcourse", courseDetail.getId(), 1);
                    }
                    favAdded = "add";
                    // The local row stores id, name, description, store type, images and update
                    // flag, with 0 in the sixth position, so later favouriteQuery lookups find
                    // this course.
                    objRecord = new Favourite(courseDetail.getId(),
                            courseDetail.getCourseName(),
                            courseDetail.getDescription(),
                            courseDetail.getStoreType(),
                            courseDetail.getImages(),
                            0,
                            courseDetail.getInsUpdateFlag());

                    dbHelperClass.favouriteRecordeList("TBL_FAVOURITES", objRecord);
                }
            } else {
                // Without a server flag, only the local TBL_FAVOURITES row decides which way the
                // toggle goes; both actions then match the branch above.
                if (dbHelperClass.checkIfTableValueExist(favouriteQuery(courseDetail.getId()))) {
                    add_fav.setImageResource(R.drawable.unfav);
                    if (courseDetail.getId() != null) {
                        courseDetail.setFavourite(0);

                        if (courseDetail.getFollowCount() != null) {
                            followCount = courseDetail.getFollowCount();
                            if (followCount > 0) {
                                followCount = followCount - 1;
                            }
                            courseDetail.setFollowCount(followCount);
                        }
                        setFollowCount(followCount);
                        objCommon.addToFav("golfcourse", courseDetail.getId(), 0);
                        favAdded = "remove";
                        dbHelperClass.deleteFirstRow("TBL_FAVOURITES", courseDetail.getId());
                    }

                } else {
                    courseDetail.setFavourite(1);

                    if (courseDetail.getFollowCount() != null) {
                        followCount = courseDetail.getFollowCount();
                        followCount = followCount + 1;
                        courseDetail.setFollowCount(followCount);
                    }
                    setFollowCount(followCount);

                    add_fav.setImageResource(R.drawable.bookmark_filled_green1);
                    if (objCommon != null) {
                        objCommon.addToFav("golfcourse", courseDetail.getId(), 1);
                    }
                    favAdded = "add";
                    objRecord = new Favourite(courseDetail.getId(),
                            courseDetail.getCourseName(),
                            courseDetail.getDescription(),
                            courseDetail.getStoreType(),
                            courseDetail.getImages(),
                            0,
                            courseDetail.getInsUpdateFlag());

                    dbHelperClass.favouriteRecordeList("TBL_FAVOURITES", objRecord);
                }
            }

        }
    }


    /**
     * Shows the follower label only for a positive count: 1 gives "1 follower", 7 gives "7
     * followers", and 0 or null hides it.
     */
    private void setFollowCount(Integer followCount) {
        if (followCount != null && followCount > 0) {
            txt_followers.setVisibility(View.VISIBLE);
            String countValue;
            if (followCount==1){
                countValue = followCount+ " follower";
            }else {
                countValue = followCount+ " followers";
            }
            txt_followers.setText(countValue);

        } else {
            txt_followers.setVisibility(View.GONE);

        }
    }
    /**
     * Builds the lookup for one favourite row; sqlEscapeString wraps the id in single quotes and
     * doubles any quote inside it, so id 12 gives WHERE FLD_ID='12'. A null id becomes the text
     * "null" through String.valueOf.
     */
    private static String favouriteQuery(String id) {
        return "SELECT * FROM TBL_FAVOURITES WHERE FLD_ID=" + DatabaseUtils.sqlEscapeString(String.valueOf(id));
    }

    /**
     * Scales by the screen density and adds 0.5 before the int cast to round to nearest: 16 dp at
     * density 2.75 is 44.0, plus 0.5 is 44.5, cast to 44.
     */
    public static int convertDipToPixels(float dips, Context context) {
        return (int) (dips * context.getResources().getDisplayMetrics().density + 0.5f);
    }
ConstraintLayout lyt_description;
    /**
     * Parses the saved "golf_profile" JSON into courseDetail and fills every section from it,
     * hiding sections whose data is missing or empty; it then asks for reviews and the three pad
     * lists. It runs at start and again after each course detail reply, and returns at once when
     * nothing is saved yet.
     */
    private void setData() {
        if (objSharedPref.getSavedSharedPrefenceString("golf_profile") == null) {
            return;
        }
        Gson gson = new Gson();
        // The TypeToken gives Gson the full CourseDetail type; the parsed object replaces any
        // earlier courseDetail, so later toggles work on the newest data.
        courseDetail = gson.fromJson(objSharedPref.getSavedSharedPrefenceString("golf_profile"), new TypeToken<CourseDetail>() {
        }.getType());


        if (courseDetail != null) {
            if (this.courseDetail.getId() != null) {
                golf_course_id = courseDetail.getId();
                // The bookmark icon reflects only the local favourites table here, not the
                // server's favourite flag.
                if (dbHelperClass.checkIfTableValueExist(favouriteQuery(courseDetail.getId()))) {
                    add_fav.setImageResource(R.drawable.bookmark_filled_green1);

                } else {
                    add_fav.setImageResource(R.drawable.add_favorite);

                }
            }
            if (courseDetail.getId() != null) {
                callReviewList(courseDetail.getId());
            }


            // The pager shows the main image first, then the extra images in their given order.
            ArrayList<String> stringArrayList = new ArrayList<>();
            if (courseDetail.getMainImage() != null && courseDetail.getMainImage().length() > 0) {
                stringArrayList.add(courseDetail.getMainImage());
            }
            if (courseDetail.getImages() != null && courseDetail.getImages().size() > 0) {
                stringArrayList.addAll(courseDetail.getImages());
            }

            // With no images at all, a single empty entry is added so the adapter still has one
            // page.
            if (stringArrayList.size() <= 0) {
                stringArrayList.add("");
            }
            allViewPagerAdapter = new AllViewPagerAdapter(CourseDetails.this, stringArrayList, "course");
            viewPager.setAdapter(allViewPagerAdapter);
            dotsIndicator.setViewPager(viewPager);
            // Dots appear only when there are two or more pages; a single image shows none.
            if (stringArrayList.size() > 1) {
                dotsIndicator.setVisibility(View.VISIBLE);
            } else {
                dotsIndicator.setVisibility(View.GONE);
            }

            if (courseDetail.getCourseName() != null) {
                CourseName.setText(courseDetail.getCourseName());
                txt_toolbar_title.setText(courseDetail.getCourseName());
            }
            if (courseDetail.getRank() != null) {
                // intValue drops the fraction, so a rank of 3.7 fills three stars.
                objRatingbar.setRating(courseDetail.getRank().intValue());
            }


            // Only a positive count updates the label; a missing or zero count leaves
            // txt_followers as it already was.
            if (courseDetail.getFollowCount()!=null && courseDetail.getFollowCount()>0){
                followCount = courseDetail.getFollowCount();
                setFollowCount(followCount);
            }

            // A provided full address is shown as is; otherwise the parts are joined with ", " in
            // the order line one, line two, state, city, country, postal code, skipping null
            // parts, so "1 Main St", city "Leeds" and postal code "LS1" give "1 Main St, Leeds,
            // LS1".
            if (courseDetail.getAddress() != null) {
                Address mAddress = courseDetail.getAddress();
                if (mAddress != null) {
                    if (mAddress.getFullAddress() != null) {
                        Courseaddress.setText(mAddress.getFullAddress());
                    } else {
                        StringBuilder stringBuilder = new StringBuilder();
                        if (mAddress.getAddrOne() != null) {
                            stringBuilder.append(mAddress.getAddrOne());
                            stringBuilder.append(", ");
                        }
                        if (mAddress.getAddrTwo() != null) {
                            stringBuilder.append(mAddress.getAddrTwo());
                            stringBuilder.append(", ");
                        }
                        if (mAddress.getState() != null) {
                            stringBuilder.append(mAddress.getState());
                            stringBuilder.append(", ");
                        }
                        if (mAddress.getCity() != null) {
                            stringBuilder.append(mAddress.getCity());
                            stringBuilder.append(", ");
                        }
                        if (mAddress.getCountry() != null) {
                            stringBuilder.append(mAddress.getCountry());
                            stringBuilder.append(", ");
                        }
                        if (mAddress.getPostalCode() != null) {
                            stringBuilder.append(mAddress.getPostalCode());
                        }
                        Courseaddress.setText(stringBuilder);
                        // Fulladdress is only assigned on this built-from-parts path, and the
                        // share text includes an address only when it is non-empty.
                        Fulladdress = Courseaddress.getText().toString();
                    }
                }
            }

            if (courseDetail.getEmail() != null) {
                if (courseDetail.getEmail().length() > 0) {
                    txt_course_email.setVisibility(View.VISIBLE);
                    txt_course_email.setText(courseDetail.getEmail());
                    // ACTION_SENDTO with a mailto: URI limits the choice to mail apps; subject and
                    // body carry the course name and address.
                    txt_course_email.setOnClickListener(v -> {

                        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                        emailIntent.putExtra(Intent.EXTRA_EMAIL, courseDetail.getEmail());
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, courseDetail.getCourseName());
                        emailIntent.putExtra(Intent.EXTRA_TEXT, courseDetail.getCourseName() + "\n" + courseDetail.getEmail());
                        emailIntent.setData(Uri.parse("mailto:" + courseDetail.getEmail()));
                        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        startActivity(emailIntent);


                    });
                } else {
                    txt_course_email.setVisibility(View.GONE);
                }
            } else {
                txt_course_email.setVisibility(View.GONE);
            }

            if (courseDetail.getWebsite() != null) {
                if (courseDetail.getWebsite().length() > 0) {
                    Coursewebsite.setVisibility(View.VISIBLE);
                    Coursewebsite.setText(courseDetail.getWebsite());
                    // The website text opens the in-app web view with tag "Coursewebsite"; this
                    // listener replaces the onClick routing set in declare.
                    Coursewebsite.setOnClickListener(v -> {
                        Intent webview_intent = new Intent(getApplicationContext(), WebView_SignUp.class);
                        webview_intent.putExtra("fromTag", "Coursewebsite");
                        if (courseDetail.getWebsite() != null && courseDetail.getWebsite().length() > 0) {
                            webview_intent.putExtra("course", courseDetail.getWebsite());
                        }
                        startActivity(webview_intent);


                    });
                } else {
                    Coursewebsite.setVisibility(View.GONE);
                }
            } else {
                Coursewebsite.setVisibility(View.GONE);
            }

            // setChecked fires onCheckedChanged only when the state actually changes, and touch is
            // false here, so this path is treated as not user-driven.
            if (courseDetail.getAlertStatus() != null) {
                if (courseDetail.getAlertStatus() == 1) {
                    shopswitch.setChecked(true);
                } else {
                    shopswitch.setChecked(false);
                }
            }

            //checking videos
            if (courseDetail.getVideos() != null) {
                // The button shows the number of videos; the click re-reads the list, so a single
                // video opens the player directly with its extracted id and two or more open
                // VideosList with a copy of the list.
                if (courseDetail.getVideos().size() > 0) {
                    btn_videos.setVisibility(View.VISIBLE);
                    String v_count = String.valueOf(courseDetail.getVideos().size());
                    btn_videos.setText(v_count);

                    btn_videos.setOnClickListener(v -> {
                        if (courseDetail.getVideos().size() == 1) {
                            //Youtube video id extracted from youtube video url
                            String ytId = objCommon.extractYTId(courseDetail.getVideos().get(0));
                            Intent intent_youtube = new Intent(CourseDetails.this, YoutubeActivity.class);
                            intent_youtube.putExtra("video_id",ytId);
                            startActivity(intent_youtube);
                        } else {
                            Intent intent_list = new Intent(CourseDetails.this, VideosList.class);
                            ArrayList<String> list = new ArrayList<>(courseDetail.getVideos());
                            intent_list.putExtra("video_list",list);
                            startActivity(intent_list);
                        }
                    });

                } else {
                    btn_videos.setVisibility(View.GONE);
                }
            }

            // The row appears whenever the social object exists, and each icon is shown only for a
            // non-empty link; its lambda listener replaces the one set in declare. Without the
            // object, the row keeps its layout visibility.
            if (courseDetail.getSocialNets() != null) {
                lyt_social.setVisibility(View.VISIBLE);
                if (courseDetail.getSocialNets().getFb() != null) {
                    if (courseDetail.getSocialNets().getFb().length() > 0) {
                        img_fb_btn.setVisibility(View.VISIBLE);
                        img_fb_btn.setOnClickListener(v -> intentSocialNetworks(courseDetail.getSocialNets().getFb()));

                    } else {
                        img_fb_btn.setVisibility(View.GONE);
                    }
                } else {
                    img_fb_btn.setVisibility(View.GONE);
                }

                if (courseDetail.getSocialNets().getFrsq() != null) {
                    if (courseDetail.getSocialNets().getFrsq().length() > 0) {
                        img_frsq_btn.setVisibility(View.VISIBLE);
                        img_frsq_btn.setOnClickListener(v -> intentSocialNetworks(courseDetail.getSocialNets().getFrsq()));

                    } else {
                        img_frsq_btn.setVisibility(View.GONE);
                    }
                } else {
                    img_frsq_btn.setVisibility(View.GONE);
                }

                if (courseDetail.getSocialNets().getGp() != null) {
                    if (courseDetail.getSocialNets().getGp().length() > 0) {
                        img_google_btn.setVisibility(View.VISIBLE);
                        img_google_btn.setOnClickListener(v -> intentSocialNetworks(courseDetail.getSocialNets().getGp()));

                    } else {
                        img_google_btn.setVisibility(View.GONE);
                    }
                } else {
                    img_google_btn.setVisibility(View.GONE);
                }

                if (courseDetail.getSocialNets().getInst() != null) {
                    if (courseDetail.getSocialNets().getInst().length() > 0) {
                        img_ins_btn.setVisibility(View.VISIBLE);
                        img_ins_btn.setOnClickListener(v -> intentSocialNetworks(courseDetail.getSocialNets().getInst()));

                    } else {
                        img_ins_btn.setVisibility(View.GONE);
                    }
                } else {
                    img_ins_btn.setVisibility(View.GONE);
                }

                if (courseDetail.getSocialNets().getTw() != null) {
                    if (courseDetail.getSocialNets().getTw().length() > 0) {
                        img_tw_btn.setVisibility(View.VISIBLE);
                        img_tw_btn.setOnClickListener(v -> intentSocialNetworks(courseDetail.getSocialNets().getTw()));

                    } else {
                        img_tw_btn.setVisibility(View.GONE);
                    }
                } else {
                    img_tw_btn.setVisibility(View.GONE);
                }

                if (courseDetail.getSocialNets().getYt() != null) {
                    if (courseDetail.getSocialNets().getYt().length() > 0) {
                        img_ybe_btn.setVisibility(View.VISIBLE);
                        img_ybe_btn.setOnClickListener(v -> intentSocialNetworks(courseDetail.getSocialNets().getYt()));
                    } else {
                        img_ybe_btn.setVisibility(View.GONE);
                    }
                } else {
                    img_ybe_btn.setVisibility(View.GONE);
                }


            }

            // Unclaimed courses (status "no" or "false") show a bold claim button that opens
            // objCommon's claim dialog for this course; any other status hides the button and its
            // divider, and a null status leaves both as they are.
            if (courseDetail.getClaimStatus()!=null){
                if ((courseDetail.getClaimStatus().equals("no") || courseDetail.getClaimStatus().equals("false"))){
                    line_below_claim.setVisibility(View.VISIBLE);
                    btn_verified.setVisibility(View.VISIBLE);
                    btn_verified.setClickable(true);
                    String claimStr = "<b>" + getResources().getString(R.string.str_Claim_stat) + "</b>" + " (Management Only)";
                    btn_verified.setText(Html.fromHtml(claimStr));
                    btn_verified.setOnClickListener(v -> {
                        if (courseDetail.getId()!=null){
                            objCommon.alertBuilderdialog(getResources().getString(R.string.str_claim_alert), "course", courseDetail.getId());
                        }
                    });
                }else {
                    btn_verified.setVisibility(View.GONE);
                    line_below_claim.setVisibility(View.GONE);
                }
            }


            if (courseDetail.getPhoneNo() != null) {
                // A number counts as dialable only when longer than five characters and not
                // containing "CLOSED"; "12345" or "CLOSED" disables the button and swaps its icon.
                if (courseDetail.getPhoneNo().length()>5 && !courseDetail.getPhoneNo().contains("CLOSED")) {
                    img_call_button.setOnClickListener(v -> {
                        String dial = courseDetail.getPhoneNo();
                        AlertDialog.Builder builder = new AlertDialog.Builder(CourseDetails.this);
                        builder.setMessage("Do you want to call this number?\n" + dial);
                        builder.setCancelable(true);
                        // ACTION_DIAL only opens the dialer with the number filled in, so the call
                        // still needs the user's confirmation and no call permission is involved.
                        builder.setPositiveButton("Yes", (dialog, which) -> {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + dial));
                            startActivity(intent);
                        });
                        builder.setNegativeButton("No", (dialog, which) -> {
                            dialog.cancel();
                        });

                        AlertDialog alert = builder.create();
                        alert.show();
                        // getButton returns the dialog's buttons only after show, so the colours
                        // are set after it.
                        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.wallet_holo_blue_light));
                        alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.wallet_holo_blue_light));
                    });


                } else {
                    img_call_button.setClickable(false);
                    img_call_button.setImageResource(R.drawable.ic_phone_green);
                }

            } else {
                img_call_button.setClickable(false);
                img_call_button.setImageResource(R.drawable.ic_phone_green);

            }

            // checking shareability

            if (courseDetail.getCourseName() == null && courseDetail.getWebsite() == null) {
                img_share_button.setBackgroundColor(getResources().getColor(R.color.shadowcolor));
            } else {
                // Sharing is enabled when the name or the website exists; the text joins name,
                // address and website on separate lines, skipping empty ones, followed by a
                // download line.
                img_share_button.setOnClickListener(v -> {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Look what I found at Asha: " + courseDetail.getCourseName());

                    StringBuilder shareText = new StringBuilder();
                    if (courseDetail.getCourseName() != null) {
                        shareText.append(courseDetail.getCourseName());
                    }
                    if (Fulladdress.length() > 0) {
                        shareText.append("\n");
                        shareText.append(Fulladdress);
                    }
                    if (courseDetail.getWebsite() != null && courseDetail.getWebsite().length() > 0) {
                        shareText.append("\n");
                        shareText.append(courseDetail.getWebsite());
                    }
                    shareText.append("\n");
                    shareText.append("Download Asha app at:");
                    shareText.append("\n");
                    shareText.append("https://download.example/app");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareText.toString());
                    shareIntent.setType("text/plain");
                    startActivity(shareIntent);

                });
            }

            List<OpenHour> openHourList = courseDetail.getOpenHours();
            List<License> licenseList = courseDetail.getLicense();
            List<Amenity> amentiesList = courseDetail.getAmenities();
            // courseid feeds the pad requests below and the see-all screens.
            if (courseDetail.getId() != null) {
                courseid = courseDetail.getId();
            }

            // map image
            String icon = objCommon.getStoreImageUrl("golfcourse", "map");

            // The map section needs only a latitude; the static image is centred on latitude and
            // longitude at zoom 10, 400 by 240 pixels, with a store-specific marker icon.
            if (courseDetail.getLatitude() != null) {
                lyt_course_map.setVisibility(View.VISIBLE);
                System.out.println("LATITUDE_LOGITUDE " + courseDetail.getLatitude() + "," + courseDetail.getLongitude());
                String getMapUrl = "http://maps.google.com/maps/api/staticmap?center=" + courseDetail.getLatitude() + "," + courseDetail.getLongitude() +
                        "&maptype=roadmap&zoom=" + 10 + "&size=400x240&sensor=false" +
                        "&markers=icon:" + icon +
                        "|" + courseDetail.getLatitude() + "," + courseDetail.getLongitude() +
                        "&key=" + getResources().getString(R.string.MAP_API_KEY);
                System.out.println("CHECK_MAP_DETAILS_URL" + getMapUrl);

                // Both callbacks return false, so Glide still delivers the image or error to
                // img_course_map; the listener only hides the map and its divider when loading
                // fails.
                Glide
                        .with(getApplicationContext()).load(getMapUrl)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                lyt_course_map.setVisibility(View.GONE);
                                view_Below_map.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                lyt_course_map.setVisibility(View.VISIBLE);
                                view_Below_map.setVisibility(View.VISIBLE);
                                img_course_map.setVisibility(View.VISIBLE);
                                img_course_map.bringToFront();
                                return false;
                            }
                        })
                        .centerCrop()
                        .dontAnimate()
                        .into(img_course_map);

                // Tapping the map asks first, then opens a maps view at the coordinates labelled
                // with the full address, or an empty label when there is no address.
                lyt_course_map.setOnClickListener(v -> {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CourseDetails.this);
                    builder.setMessage("Would you like to see an overhead image view of this course?");
                    builder.setCancelable(true);
                    builder.setPositiveButton("Yes", (dialog, which) -> {
                        String geoUri = "http://maps.google.com/maps?q=loc:" + courseDetail.getLatitude() + "," + courseDetail.getLongitude() + "(" + (courseDetail.getAddress() != null ? courseDetail.getAddress().getFullAddress() : "") + ")";
                        Intent mapIntnet = new Intent(Intent.ACTION_VIEW, Uri.parse(geoUri));
                        startActivity(mapIntnet);
                    });
                    builder.setNegativeButton("No", (dialog, which) -> {
                        dialog.cancel();
                    });

                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.wallet_holo_blue_light));
                    alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.wallet_holo_blue_light));
                });

            } else {
                lyt_course_map.setVisibility(View.GONE);
                view_Below_map.setVisibility(View.GONE);
            }

            // Driving directions need both coordinates; otherwise the button is only greyed out
            // and keeps no click listener.
            if (courseDetail.getLatitude() != null && courseDetail.getLongitude() != null) {
                img_browse_button.setOnClickListener(v -> {
                    String directions = "https://www.google.com/maps/dir/?api=1&destination=" + courseDetail.getLatitude() + "," + courseDetail.getLongitude() + "&travelmode=driving";
                    System.out.println("CHECK_CAR_URL"+directions);
                    Intent carIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(directions));
                    startActivity(carIntent);
                });
            } else {
                img_browse_button.setBackgroundColor(getResources().getColor(R.color.shadowcolor));
            }


            // A non-empty description is converted from HTML to plain text and shown; null or
            // empty hides the whole section.
            if (courseDetail.getDescription() != null) {
                if(courseDetail.getDescription().length() >0 ){
                    lyt_description.setVisibility(View.VISIBLE);
                    String desc = Html.fromHtml(courseDetail.getDescription()).toString();
                    // Multiline mode makes ^ and $ match at each line, so lines holding only
                    // whitespace are emptied instead of leaving gaps of spaces.
                    desc = desc.replaceAll("(?m)^\\s+$", "");
                    Description.setText(desc);
                    moreLessLayout.setVisibility(View.VISIBLE);
                    // getLineCount is only valid after the text view is laid out, so the check is
                    // posted to run after layout; three or more lines are clamped to three with a
                    // "more" control, and fewer hide the control.
                    Description.post(() -> {

                        int totallines = Description.getLineCount();
                        System.out.println("CHECK_LINE_COUNT 1" + totallines);
                        if (totallines >= 3) {
                            Description.setMaxLines(3);
                            txtMoreLess.setText(getResources().getString(R.string.str_descript_more));
                            img_more_down.setVisibility(View.VISIBLE);
                            img_more_up.setVisibility(View.GONE);
                            moreLessLayout.setVisibility(View.VISIBLE);
                        } else {
                            moreLessLayout.setVisibility(View.GONE);
                        }
                    });
                }else {
                    lyt_description.setVisibility(View.GONE);
                }

            }else {
                lyt_description.setVisibility(View.GONE);

            }


            // The three pad lists are requested with different type filters and told apart in the
            // reply by their tags "deal", "news" and "newsndeals".
            if (this.courseid != null) {
                callDealPads(this.courseid);
                callNewsPads(this.courseid);
                callNewsnDealPads(this.courseid);
            }
        }

    }

    @Override
    protected void onResume() {
        // Every return to the screen clears the touch flag and refreshes reviews and the course
        // detail, whose reply reruns setData; on first start, reviews are also requested by
        // setData.
        super.onResume();
        touch = false;
        if (courseDetail!= null && courseDetail.getId()!=null){
            callReviewList(courseDetail.getId());
            callShopDetailsApi(courseDetail.getId());

        }


    }

    String courseid;
    ConstraintLayout lyt_amenties;
    /**
     * Fills an empty deals or news section with two placeholder cards, but only for a course whose
     * claim status is exactly "no"; for any other status the section is left unchanged.
     */
    private void setEmptyDealsAdapter(String str, RecyclerView recycler, AppCompatTextView appCompatTextView, ConstraintLayout constraintLayout) {

        if (courseDetail.getClaimStatus()!=null && courseDetail.getClaimStatus().equals("no")) {
            LinearLayoutManager layoutManager=new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.HORIZONTAL,false);
            recycler.setLayoutManager(layoutManager);
        // str is the request tag from the reply: "deal" fills the deals placeholders and "news"
        // the events ones; any other value leaves objEmptyViewAdapter as it was.
        if(str.equals("deal")){
            prepareData();
            if(constraintLayout != null){
                constraintLayout.setVisibility(View.VISIBLE);
            }
            objEmptyViewAdapter = new EmptyAdapter(CourseDetails.this,listEmptypages_deals,courseid);
        }else if(str.equals("news")){
            prepareDataEvents();
            constraintLayout.setVisibility(View.VISIBLE);
            objEmptyViewAdapter = new EmptyAdapter(CourseDetails.this, listEmptyNews,courseid);
        }
        recycler.setAdapter(objEmptyViewAdapter);
        recycler.setVisibility(View.VISIBLE);
        appCompatTextView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The list is cleared first so repeated empty replies do not stack duplicate cards.
     */
    private void prepareDataEvents(){
        listEmptyNews.clear();
        EmptyDealsPojo emptyDealsPojo=new EmptyDealsPojo(R.drawable.noeventsone,R.drawable.events_content,"NO EVENTS\nAVAILABLE NOW","If this is your business you can\npublish deals and promotions\nhere");
        listEmptyNews.add(emptyDealsPojo);

        emptyDealsPojo=new EmptyDealsPojo(R.drawable.noeventsone,R.drawable.events_content,"NO EVENTS\nAVAILABLE NOW","Sign up to claim your business\nnow!");
        listEmptyNews.add(emptyDealsPojo);
    }

    /**
     * Like prepareDataEvents, it clears first and rebuilds the same two cards, with the second
     * using a different image.
     */
    private void prepareData(){
        listEmptypages_deals.clear();
        EmptyDealsPojo emptyDealsPojo=new EmptyDealsPojo(R.drawable.nodealsone,R.drawable.deals_content,"NO DEALS\nAVAILABLE NOW","If this is your business you can\npublish deals and promotions\nhere");
        listEmptypages_deals.add(emptyDealsPojo);

        emptyDealsPojo=new EmptyDealsPojo(R.drawable.nodealstwo,R.drawable.deals_content,"NO DEALS\nAVAILABLE NOW","Sign up to claim your business\nnow!");
        listEmptypages_deals.add(emptyDealsPojo);
    }

    /**
     * Opens the link in a matching app; if starting it throws, the same link is retried through a
     * chooser.
     */
    private void intentSocialNetworks(String social_link) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(social_link));
            startActivity(intent);
        } catch (Exception e) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(social_link));
            startActivity(Intent.createChooser(browserIntent, null));
        }
    }

    /**
     * Requests the first five deal pads for the course; pad_type is sent as the JSON array text
     * ["deal"], and the reply is handled under the "deal" tag.
     */
    private void callDealPads(String CourseId) {
        System.out.println("CHECK_EMPTY_ADAPTER1");
        Map<String, Object> params = new HashMap<>();
        params.put("limit", "5");
        params.put("pad_type", "[" + "\"" + "deal" + "\"" + "]");
        params.put("company_id", CourseId);
        params.put("page", 1);
        if (objCommon != null) {
            objCommon.connectAPI("app/pads/list", params, "POST", "normal", false, false, "deal");
        }
    }

    /**
     * Same request with news and events combined; handled under the "news" tag.
     */
    private void callNewsPads(String CourseId) {
        System.out.println("CHECK_EMPTY_ADAPTER2");
        Map<String, Object> params = new HashMap<>();
        params.put("limit", "5");
        params.put("pad_type", "[\"news\",\"event\"]");
        params.put("company_id", CourseId);
        params.put("page", 1);
        if (objCommon != null) {
            objCommon.connectAPI("app/pads/list", params, "POST", "normal", false, false, "news");
        }
    }
    /**
     * Same request with all three types; its reply fills the nearby section under the "newsndeals"
     * tag.
     */
    private void callNewsnDealPads(String CourseId) {
        System.out.println("CHECK_EMPTY_ADAPTER3");
        Map<String, Object> params = new HashMap<>();
        params.put("limit", "5");
        params.put("pad_type", "[\"news\",\"event\",\"deal\"]");
        params.put("company_id", CourseId);
        params.put("page", 1);
        if (objCommon != null) {
            objCommon.connectAPI("app/pads/list", params, "POST", "normal", false, false, "newsndeals");
        }
    }

    /**
     * Dispatches each reply by endpoint path; pad-list replies fall to the default branch and are
     * routed by pad_type, whose cases match the tags the three pad request methods pass. The
     * loader is taken down before and after handling.
     */
    @Override
    public void interfaceAPIPassResponse(JSONObject response, Boolean success, String apiendpoint,
                                         Boolean normal,
                                         Boolean training, String pad_type) {
        if (objCommon != null) {
            if (objCommon.isLoading()) {
                objCommon.hideLoading();
            }
        }
        switch (apiendpoint) {
            // A fresh detail replaces the saved profile and setData redraws everything; setData
            // asks for reviews and pads but not details again, so this does not loop.
            case "app/course/detail":
                try {
                    if (response.has("data")) {
                        JSONObject data = response.getJSONObject("data");
                        System.out.println("check_ShopDetails : " + data.toString());
                        if (objSharedPref != null) {
                            objSharedPref.saveAStringToSharedPrefernce("golf_profile", data.toString());
                        }
                        setData();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // The list is copied and cut to the first five, so a reply with 8 reviews shows 5; an
            // empty list shows the first-review button instead of "see all".
            case "app/course/review/list":
                if (success) {
                    System.out.println("CHECK_RESPONSE_REVIEW_LIST " + response.toString());
                    Gson gson = new Gson();
                    Review review = gson.fromJson(response.toString(), new TypeToken<Review>() {
                    }.getType());
                    if (review.getData() != null && review.getData().getCourse() != null) {
                        if (review.getData().getCourse().size() > 0) {
                            btn_first_review.setVisibility(View.GONE);
                            txt_reviews_all.setVisibility(View.VISIBLE);
                            List course = new ArrayList<>(review.getData().getCourse());
                            if (review.getData().getCourse().size() > 5) {
                                course = course.subList(0, 5);
                            }
                            ReviewsAdapterCourse reviewAdapter = new ReviewsAdapterCourse(course, CourseDetails.this);
                            reviews_recycler.setAdapter(reviewAdapter);
                        } else {
                            txt_reviews_all.setVisibility(View.GONE);
                            btn_first_review.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            // The new alert state is applied to courseDetail only once the server accepts it and a
            // choice has been made.
            case "app/alert/status":
                if (success) {
                    if (status != null) {
                        if (status.equals("yes")) {
                            courseDetail.setAlertStatus(1);
                        } else {
                            courseDetail.setAlertStatus(0);

                        }
                    }
                }
                break;
            // The raw user detail reply is saved under "user_detail" in objCommon's preferences.
            case "app/user/detail":
                if (success && response != null) {
                    if (objCommon != null && objCommon.objSharedPref != null) {
                        objCommon.objSharedPref.saveAStringToSharedPrefernce("user_detail", response.toString());
                    }

                }
                break;
            default:
                switch (pad_type) {
                    case "deal":
                        if (success) {
                            try {
                                JSONObject data = response.getJSONObject("data");
                                Data objects = new Gson().fromJson(data.toString(), new TypeToken<Data>() {
                                }.getType());
                                if (objects != null) {
                                    // A non-empty list shows the deals section; an empty one falls
                                    // back to placeholders through setEmptyDealsAdapter.
                                    if (objects.getPads().size() > 0) {
                                        lyt_deals.setVisibility(View.VISIBLE);
                                        recyclerDeals.setVisibility(View.VISIBLE);
                                        txt_deals.setVisibility(View.VISIBLE);
                                        events_view.setVisibility(View.VISIBLE);
                                        // Only five pads were requested, so a total count above
                                        // five reveals the see-all arrow; a count of 8 shows it,
                                        // while 5 does not.
                                        if (objects.getCount() > 5) {
                                            img_arrow_deals.setVisibility(View.VISIBLE);
                                        }

                                        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                                        recyclerDeals.setLayoutManager(layoutManager);
                                        dealsAdapter = new DealsRecyclerAdapter(this, objects.getPads(),
                                                this);
                                        recyclerDeals.setAdapter(dealsAdapter);

                                    }else {
                                        setEmptyDealsAdapter(pad_type,recyclerDeals,txt_deals,lyt_deals);
                                    }

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case "news":

                        if (success) {
                            try {
                                JSONObject data = response.getJSONObject("data");
                                Data objects = new Gson().fromJson(data.toString(), new TypeToken<Data>() {
                                }.getType());
                                if (objects != null ) {
                                    // Mirrors the deal branch for news and events, with the same
                                    // see-all rule on the count.
                                    if (objects.getPads().size() > 0) {
                                        lyt_news.setVisibility(View.VISIBLE);
                                        recyclerEvents.setVisibility(View.VISIBLE);
                                        txt_events.setVisibility(View.VISIBLE);
                                        deals_view.setVisibility(View.VISIBLE);
                                        if (objects.getCount() > 5) {
                                            img_arrow_events.setVisibility(View.VISIBLE);
                                        }
                                        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                                        recyclerEvents.setLayoutManager(layoutManager);
                                        eventsAdapter = new EventsRecyclerAdapter(this, objects.getPads(), CourseDetails.this);

                                        recyclerEvents.setAdapter(eventsAdapter);


                                    }else {
                                        setEmptyDealsAdapter(pad_type,recyclerEvents,txt_events,lyt_news);

                                    }

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case "newsndeals":
                        if (success) {
                            try {
                                JSONObject data = response.getJSONObject("data");
                                Data objects = new Gson().fromJson(data.toString(), new TypeToken<Data>() {
                                }.getType());
                                if (objects != null && objects.getPads()!=null ) {
                                    // The combined list fills the nearby section and its shortcut
                                    // button, with the arrow again shown only for more than five
                                    // pads.
                                    if (objects.getPads().size() > 0) {
                                        nearby_btn_layout.setVisibility(View.VISIBLE);
                                        lyt_nearBy.setVisibility(View.VISIBLE);
                                        recyclerNearby.setVisibility(View.VISIBLE);
                                        txt_nearby.setVisibility(View.VISIBLE);


                                        if (objects.getCount() > 5) {
                                            img_arrow_nearby.setVisibility(View.VISIBLE);
                                        }

                                        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                                        recyclerNearby.setLayoutManager(layoutManager);
                                        nearAdapter = new NearRecyclerAdapter(this, objects.getPads(), CourseDetails.this);
                                        recyclerNearby.setAdapter(nearAdapter);


                                    } else {
                                        // An empty combined list hides the shortcut button,
                                        // recycler and label, while lyt_nearBy keeps its current
                                        // visibility.
                                        nearby_btn_layout.setVisibility(View.GONE);
                                        recyclerNearby.setVisibility(View.GONE);
                                        txt_nearby.setVisibility(View.GONE);

                                    }

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                }
                break;
        }


        // Re-checked after handling, since the branches above can take time or call setData.
        if (objCommon != null) {
            if (objCommon.isLoading()) {
                objCommon.hideLoading();
            }
        }


    }

    /**
     * A failed request only takes down the loader, leaving the screen as it was.
     */
    @Override
    public void interfaceToPassError(String message, String apiPath) {
        if (objCommon.isLoading()) {
            objCommon.hideLoading();
        }
    }

    /**
     * Dispatches the views wired in declare by id; the see-all arrows pass a header title to
     * SeeAllPads.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_fav_course:
                addToFav();
                break;
            case R.id.nearby_btn_layout_course:

                // The shortcut only works while visible, which the newsndeals branch allows only
                // when nearby pads exist.
                if (nearby_btn_layout.getVisibility() == View.VISIBLE) {
                    View Id_course_layout = findViewById(R.id.Id_course_layout);
                    AppBarLayout app_bar = findViewById(R.id.app_bar);
                    if (Id_course_layout != null) {
                        // Posting the scroll waits until the view has been laid out, so getBottom
                        // reflects its real height.
                        Id_course_layout.post(new Runnable() {
                            @Override
                            public void run() {
                                Id_course_layout.scrollTo(0, Id_course_layout.getBottom());
                            }
                        });
                    }
                    // The app bar collapses without animation, so the scrolled content is not
                    // covered by the expanded images.
                    app_bar.setExpanded(false, false);
                }

                break;

            case R.id.img_arrow_deals_course:
                callseeallactivity("Deals");
                break;

            case R.id.img_arrow_events_course:
                callseeallactivity("News & Events");
                break;

            case R.id.img_arrow_nearby_course:
                callseeallactivity("All Pads");
                break;

            case R.id.img_arrow_videos:
                callseeallactivity("Videos");
                break;



            case R.id.img_back_SHOP_course:
                setdatatoPrevious();
                break;

            // The current state is read from the label text: it expands only when the label equals
            // "MORE" ignoring case, so the more and less string resources must keep that wording.
            // Expanded means up to 500 lines.
            case R.id.more_less_layout_course:
                if (txtMoreLess != null && txtMoreLess.getText() != null) {
                    if (txtMoreLess.getText().toString().equalsIgnoreCase("MORE")) {
                        Description.setMaxLines(500);
                        txtMoreLess.setText(getResources().getString(R.string.str_descript_less));
                        img_more_down.setVisibility(View.GONE);
                        img_more_up.setVisibility(View.VISIBLE);
                    } else {
                        Description.setMaxLines(3);
                        txtMoreLess.setText(getResources().getString(R.string.str_descript_more));
                        img_more_down.setVisibility(View.VISIBLE);
                        img_more_up.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.Id_course_weather:
                startActivity(new Intent(this, CoursesWeatherActivity.class));
                break;
            case R.id.txt_reviews_all:
                Intent reviews = new Intent(getApplicationContext(), ReviewsActivity.class);
                if (courseDetail != null && courseDetail.getId()!=null){
                    reviews.putExtra("courseId",courseDetail.getId());
                }

                startActivity(reviews);
                break;

            // Adding a review requires login; guests get objCommon's review message dialog
            // instead.
            case R.id.Id_btn_first_review:
                if(objCommon.isLogin()){
                    Intent addReview = new Intent(getApplicationContext(), AddReview.class);
                    if (courseDetail != null && courseDetail.getId() != null) {
                        addReview.putExtra("courseId", courseDetail.getId());

                    }
                    startActivity(addReview);
                } else{
                    objCommon.alertBuilderdialog(getResources().getString(R.string.msg_review),"","");
                }
        }
    }

    /**
     * Opens the full list with the section title as its tag, the course id, and "courseDetail" as
     * the source class.
     */
    private void callseeallactivity(String headerTitle) {
        Intent intent = new Intent(CourseDetails.this, SeeAllPads.class);
        intent.putExtra("fromTag", headerTitle);
        intent.putExtra("courseId", this.courseid);
        intent.putExtra("fromClass", "courseDetail");
        startActivity(intent);

    }

    /**
     * The system back key takes the same path as the on-screen back arrows.
     */
    @Override
    public void onBackPressed() {
        setdatatoPrevious();
    }

    /**
     * Decides how to leave the screen from from_Tag; for "fav_course" it returns RESULT_OK with
     * the favourite change (only if one happened), the follower count and the alert choice (only
     * if one was made).
     */
    private void setdatatoPrevious(){
        if (from_Tag != null) {
            if (from_Tag.equals("fav_course")) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("fromTag", from_Tag);
                if (favAdded.equals("add")) {
                    resultIntent.putExtra("isFav_added", "add");
                } else if (favAdded.equals("remove")) {
                    resultIntent.putExtra("isFav_added", "remove");
                }
                resultIntent.putExtra("follow_count",followCount);
                if (status != null) {
                    if (status.equals("yes")) {
                        resultIntent.putExtra("notify_status", "yes");
                    } else {
                        resultIntent.putExtra("notify_status", "no");
                    }
                }
                setResult(RESULT_OK, resultIntent);
                finish();

            } else if (from_Tag.equals("push_noti")) {
                // Screens opened from a notification may have no parent in the back stack, so the
                // feed is opened before finishing.
                Intent feed = new Intent(CourseDetails.this, FeedActivity.class);
                feed.putExtra("fromTag", "DealsDetail");
                startActivity(feed);
                finish();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Unchecking always records "no". Checking records "yes" only after a touch; a check without a
     * touch just sets touch to true and keeps the previous status. Either way the course row is
     * saved and the alert call is sent with the current status.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.shopswitch_course){
            if (isChecked){
                if (touch){
                    touch = false;
                    this.courseDetail.setAlertStatus(1);
                    status = "yes";
                }else {
                    touch = true;
                }

            }
            else{
                this.courseDetail.setAlertStatus(0);
                status = "no";
            }
            // The local TBL_ALLCOURSES row is rewritten with the updated courseDetail before the
            // server call, so the stored alert state changes even if the request fails.
            dbHelperClass.insertCourseData("TBL_ALLCOURSES", courseDetail, "golf_course");
            callcourseAlert(status);
        }
    }

    /**
     * Sends the alert setting for this course with the device country code and time zone; a null
     * status leaves out the status field, and nothing is sent before courseDetail is parsed.
     */
    private void callcourseAlert(String stattys) {
        if (this.courseDetail!=null) {
            Map<String, Object> params = new HashMap<>();
            if (stattys !=null){
                params.put("status", stattys);
            }
            params.put("type", "courseIndv");
            params.put("record_id", courseDetail.getId());
            params.put("country_code", objCommon.getIsoCountryCodelocale());
            params.put("timezone", objCommon.getTimeZone());
            objCommon.connectAPI("app/alert/status", params, "POST", "normal", false, false, "pads");


            }
    }

    /**
     * Each list here asks only for its first page, and the see-all screens handle paging, so
     * load-more has nothing to do.
     */
    @Override
    public void onLoadMore() {

    }

    /**
     * Opens the tapped pad in DealsDetails, passing it as JSON with its position as text and the
     * "fav_pads" tag.
     */
    @Override
    public void getSelectedItem(int position, List<Pad> pad_list, String from_tag) {

        if (pad_list!=null && pad_list.get(position)!=null){
            Intent intent = new Intent(this, DealsDetails.class);
            Gson gson= new Gson();
            String pad_data=gson.toJson(pad_list.get(position));
            intent.putExtra("padlist", pad_data);
            intent.putExtra("position",String.valueOf(position));
            intent.putExtra("fromTag", "fav_pads");
            startActivity(intent);
        }
    }

    /**
     * Comment writing is not offered from this screen's pad lists, so the callback does nothing.
     */
    @Override
    public void writeComment(int padPosition, Pad pad) {

    }

    /**
     * The pad overflow action has no effect on this screen.
     */
    @Override
    public void moreButton(Pad pad, int position) {

    }
}
