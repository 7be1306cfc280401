/*
 * Shows one Google Places shop as a profile screen and lets a signed-in user follow it, claim it
 * or open its deals and events. Place details come from the Places details endpoint through
 * Retrofit, and setData turns the parsed result into the photo pager, name, type, address,
 * website, phone, opening hours, map preview and share text. Backend calls go through
 * Commonclass.connectAPI, and every answer returns to interfaceAPIPassResponse, which routes it
 * first by apiPath and then by the tag passed with the request. Follow state lives in the local
 * TBL_FAVOURITES table and is mirrored to the server with addToFav. The from_tag extra picks both
 * how the screen starts loading and what result the back navigation returns.
 */
package com.peldavex.asha.shops;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.Api;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.AllViewPagerAdapter;
import com.peldavex.asha.BaseFragment.pojo.BusinessClaimStatusPojo;
import com.peldavex.asha.BaseFragment.pojo.googleResultDetail.Example;
import com.peldavex.asha.BaseFragment.pojo.googleResultDetail.Photo;
import com.peldavex.asha.BaseFragment.pojo.googleResultDetail.Result;
import com.peldavex.asha.OnClickInterface.DealdetailsInterface;
import com.peldavex.asha.R;
import com.peldavex.asha.baseActivity.FeedActivity;
import com.peldavex.asha.chat.chatHome;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.DBHelperClass;
import com.peldavex.asha.commonclass.SaveSharedPrefernce;
import com.peldavex.asha.commonclass.WebView_SignUp;
import com.peldavex.asha.dealsFragments.DealsDetails;
import com.peldavex.asha.favorites.pojo.Favourite;
import com.peldavex.asha.login.MainActivity;
import com.peldavex.asha.login.pojo.Company;
import com.peldavex.asha.login.pojo.User;
import com.peldavex.asha.login.pojo.UserDetail;
import com.peldavex.asha.serializeable_class.Padslist.Data;
import com.peldavex.asha.serializeable_class.Padslist.Pad;
import com.peldavex.asha.shops.SeeallAdapter.DealsRecyclerAdapter;
import com.peldavex.asha.shops.SeeallAdapter.EmptyAdapter;
import com.peldavex.asha.shops.SeeallAdapter.EventsRecyclerAdapter;
import com.peldavex.asha.shops.SeeallAdapter.NearRecyclerAdapter;
import com.peldavex.asha.shops.SeeallAdapter.OpenHrsAdapter;
import com.peldavex.asha.shops.pojo.Amenity;
import com.peldavex.asha.shops.pojo.EmptyDealsPojo;
import com.peldavex.asha.shops.pojo.License;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implements four callbacks: backend answers and errors from Commonclass, clicks on the views
 * registered in declare, the notify switch, and pad-card taps from the three pad adapters, which
 * each receive this activity as their third argument.
 */
public class ShopsDetails extends AppCompatActivity implements getAPIResponseFromCommonClass, View.OnClickListener, CompoundButton.OnCheckedChangeListener, DealdetailsInterface {

    /**
     * Shared preferences wrapper; the store-detail answer saves its data object here under
     * "golf_profile".
     */
    public SaveSharedPrefernce objSharedPref;
    String caps = "";
    String Fulladdress = "";
    String from_Tag = "";
    /**
     * Compared with "add" and "remove" when the back result is built; while it holds neither, no
     * isFav_added extra is sent.
     */
    String favAdded = "";
    String isFrom = "";
    View deals_view;
    View events_view;
    View view_Below_map;
    View viewLoading;
    AppCompatImageView img_more_up;
    AppCompatImageView img_more_down;
    AppCompatButton nearby_btn_layout;
    AppCompatImageView img_arrow_deals;
    AppCompatImageView img_arrow_events;
    AppCompatImageView img_arrow_nearby;
    ConstraintLayout lyt_deals;
    ConstraintLayout lyt_news;
    ConstraintLayout lyt_nearBy;
    /**
     * Deal pads from the "deal" answer; each answer replaces this list rather than adding to it.
     */
    List<Pad> listPadsList = new ArrayList<>();
    /**
     * News and event pads from the "news" answer, replaced on each answer like the deal list.
     */
    List<Pad> listPadsListnews = new ArrayList<>();
    /**
     * Pads from the combined "newsndeals" answer; unlike the other two lists, answers are appended
     * here, so repeated answers accumulate.
     */
    List<Pad> listPadsListnear = new ArrayList<>();
    /**
     * Weekday opening-hour strings, cleared and refilled on every setData call that has opening
     * hours.
     */
    List<String> openHourList = new ArrayList<>();
    List<License> licenseList = new ArrayList<>();
    List<Amenity> amentiesList = new ArrayList<>();
    String strCategory = "";
    DealsRecyclerAdapter dealsAdapter;
    EventsRecyclerAdapter eventsAdapter;
    NearRecyclerAdapter nearAdapter;
    /**
     * Placeholder cards for the deals row, rebuilt by prepareData when a deal answer holds no
     * pads.
     */
    List<EmptyDealsPojo> listEmptypages_deals = new ArrayList<>();
    List<EmptyDealsPojo> listEmptyNews = new ArrayList<>();
    EmptyAdapter objEmptyViewAdapter;
    /**
     * Notify choice from the switch, "yes" or "no"; while null, no notify_status extra goes back
     * to the caller.
     */
    String status = null;
    /**
     * Set by the switch's touch listener so onCheckedChanged can tell a user tap from a check
     * change made without a touch.
     */
    Boolean touch = false;
    /**
     * Sent back as follow_count to the "all_shop" and "fav_shop" callers; no shown code changes it
     * from 0.
     */
    Integer followCount = 0;
    /**
     * Google place id from the placeId extra; it is sent as companyId for the claim status and
     * claim requests and saved on back from FeedActivity.
     */
    String strPlaceID = "";
    private RecyclerView recyclerDeals, recyclerEvents, recyclerNearby;
    AppCompatTextView txt_nearby;
    AppCompatTextView txt_store_followers;
    AppCompatTextView txt_deals;
    AppCompatTextView txt_events;
    ScrollView parentscroll;
    View call_view;
    CardView Id_btn_add_fav;
    AppCompatButton btnFollowStore;
    AppCompatButton btn_verify;
    ConstraintLayout lyt_chatOption;
    ConstraintLayout moreLessLayout;
    ConstraintLayout lyt_description;
    private AppCompatTextView txtMoreLess;
    AppCompatImageButton imgBack;
    ViewPager viewPager;
    AppCompatTextView Description;
    AppCompatTextView Courseaddress;
    AppCompatTextView Coursewebsite, txt_course_email;
    ConstraintLayout lyt_course_map;
    AppCompatImageView img_course_map;
    AppCompatTextView CourseName;
    AppCompatImageButton img_browse_button;
    AppCompatImageButton img_share_button;
    AppCompatImageView mapIcon;
    DotsIndicator dotsIndicator;
    AppCompatImageButton add_fav;
    AppCompatImageButton img_call_button;
    LinearLayout lyt_social;
    AppCompatImageButton img_fb_btn;
    AppCompatImageButton img_tw_btn;
    AppCompatImageButton img_ins_btn;
    AppCompatImageButton img_ybe_btn;
    AppCompatImageButton img_fw_btn;
    AppCompatImageButton img_frsq_btn;
    AppCompatImageButton img_google_btn;
    AppCompatTextView txt_storeType;
    View view_below_claim;
    ConstraintLayout lyt_open_hrs;
    RecyclerView listOpeningHrs;
    RecyclerView listAmentiesRcylr;
    ConstraintLayout lyt_amenties;
    RecyclerView licenseListRclr;
    Switch shopswitch;
    CollapsingToolbarLayout lyt_collapse;
    AppCompatImageView img_toolbar_Back;
    AppCompatTextView txt_toolbar_title;
    AllViewPagerAdapter allViewPagerAdapter;
    DBHelperClass dbHelperClass;
    String business_status;
    Commonclass objCommon;
    Gson objGsonShopsdetail;
    /**
     * Parsed Places result; null until the details answer arrives, and setData and the click
     * handlers check it before use.
     */
    Result objDetailResult;
    Favourite objRecord;
    String shoplist;
    /**
     * Taken from the result's getId and sent as company_id for all three pad requests; it keeps
     * its old value when the result has no id.
     */
    String courseid;
    String course_detail;
    String companyId;
    /**
     * Uptime of the last click or back press, shared by onClick and onBackPressed for debouncing.
     */
    private long mLastClickTime;
    /**
     * Minimum gap in milliseconds between accepted clicks; a click 1000 ms or less after the
     * previous one is dropped.
     */
    private static final long MIN_CLICK_INTERVAL = 1000;
    Toolbar toolbar;
    /**
     * Log tag used for the raw Places response.
     */
    static final String TAG="SHOP_DETAILS";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_profile);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide(); // hide the title bar
        }
        // The helpers are built before declare because declare calls objCommon.isLogin, and the
        // database is opened before setData runs its TBL_FAVOURITES lookup.
        objSharedPref = new SaveSharedPrefernce(this);
        objCommon = new Commonclass(this, this);
        dbHelperClass = new DBHelperClass(this);
        dbHelperClass.openDatabase();
        objCommon.statusbarTransparent();
        // declare must run before setToolbar: the toolbar's offset listener toggles viewPager,
        // which declare looks up.
        declare();
        setToolbar();


        // from_tag decides the startup load here and later the result chosen in setdatatoPrevious,
        // so it is stored in the field even for tags that load nothing at start.
        if (getIntent() != null && getIntent().getExtras().getString("from_tag") != null) {
            from_Tag = getIntent().getExtras().getString("from_tag");
            // Only these three tags load data at start. getValues reads the remaining extras.
            if (from_Tag.equals("push_notification") || from_Tag.equals("all_shop") || from_Tag.equals("FeedActivity")) {
                getValues();
            }
        }
        // Runs whatever the tag is, but acts only on "push_noti", a different tag from the
        // "push_notification" that is checked above.
        checkifFromPush();
    }

    /**
     * Switches between the expanded photo header and a collapsed toolbar showing the shop name as
     * the app bar scrolls.
     */
    private void setToolbar() {
        AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setElevation(0);
        }
        appBarLayout.setElevation(0);
        lyt_collapse = findViewById(R.id.collapse_toolbar);
        toolbar = lyt_collapse.findViewById(R.id.toolbar_lyt);
        img_toolbar_Back = toolbar.findViewById(R.id.arrow_back);
        img_toolbar_Back.setOnClickListener(v -> {
            onBackPressed();
        });
        txt_toolbar_title = toolbar.findViewById(R.id.header_title);

        // Both fields persist across callbacks; scrollRange is read on the first offset callback,
        // once layout has given the bar its total scroll range, and that first call applies the
        // hidden-toolbar state.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                    settooltitle(isShow);
                }

                // Fully collapsed when offset plus range is zero: with a range of 300, an offset
                // of -300 shows the toolbar, and an offset of -120 leaves 180, so the toolbar is
                // hidden again if it was showing. The isShow guard stops settooltitle from running
                // on every scroll step.
                if (scrollRange + verticalOffset == 0) {
                    isShow = true;
                    settooltitle(isShow);
                } else if (isShow) {
                    isShow = false;
                    settooltitle(isShow);
                }
            }

        });

    }

    /**
     * Shows either the toolbar or the photo pager, never both, and matches the status bar style to
     * the one that is visible.
     */
    private void settooltitle(boolean isShow) {
        if (isShow) {
            toolbar.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            objCommon.statusbarForWhiteScreen();
        } else {
            toolbar.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            objCommon.statusbarTransparent();
        }

    }

    /**
     * Reads the notification payload JSON from the Prefvalue extra. A non-empty notifyId marks the
     * alert read, and a non-empty padId requests the store detail; both can fire from one payload.
     * A malformed payload is only logged, and nothing is loaded.
     */
    private void checkifFromPush() {
        if (from_Tag.equals("push_noti") && getIntent().getExtras() != null) {
            try {
                if (getIntent().getStringExtra("Prefvalue") != null && Objects.requireNonNull(getIntent().getStringExtra("Prefvalue")).length() > 0) {
                    JSONObject jsonObject = new JSONObject(Objects.requireNonNull(getIntent().getStringExtra("Prefvalue")));

                    if (jsonObject.has("notifyId")) {
                        String notifyId = jsonObject.getString("notifyId");
                        if (notifyId.length() > 0) {
                            readUnreadApi(notifyId);
                        }
                    }
                    if (jsonObject.has("padId")) {
                        String padId = jsonObject.getString("padId");
                        if (padId.length() > 0) {
                            callShopDetailsApi(padId);
                        }
                    }


                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The answer comes back to interfaceAPIPassResponse under apiPath "app/store/detail", which
     * also enables the favourite button.
     */
    private void callShopDetailsApi(String padId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("storeId", padId);
        objCommon.connectAPI("app/store/detail", params, "POST", "normal", false, false, "shopdetails");
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    //CALLING READ_UNREAD_API
    private void readUnreadApi(String notifyId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("nty_id", notifyId);
        params.put("update_type", "read");
        objCommon.connectAPI("app/alert/read/update", params, "POST", "normal", false, false, "readunread");
    }

    /**
     * With a placeId extra, it starts the Places details request and the claim-status request side
     * by side. Without one, setData runs while objDetailResult is still null, which only hides the
     * amenities section and the loading placeholder.
     */
    private void getValues() {
        if (getIntent().getExtras() != null) {

            if (getIntent().getExtras().getString("companyId") != null)
                companyId = getIntent().getExtras().getString("companyId");
            if (getIntent().getExtras().getString("selectedCategory") != null)
                strCategory = getIntent().getExtras().getString("selectedCategory");
            // May be null; setData treats only the value "waiting" specially when deciding whether
            // to show the claim button.
            business_status = getIntent().getStringExtra("business_status");
            if (getIntent().getExtras().getString("placeId") != null) {
                strPlaceID = getIntent().getExtras().getString("placeId");
                getPlaceDetails();
                getClaimStatus();
            } else {
                setData();

            }


        }
    }

    /**
     * The answer is handled by its apiPath "app/business/claim/status", so the "readunread" tag
     * given here plays no part in routing it.
     */
    private void getClaimStatus() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("companyId", strPlaceID);
        params.put("placeType", "google");
        objCommon.connectAPI("app/business/claim/status", params, "POST", "normal", false, false, "readunread");
    }

    /**
     * Builds a new Retrofit client on each call, with lenient Gson parsing, header-level request
     * logging and 90-second timeouts. Retrofit requires the base URL to end with a slash, which
     * the appended "details/" segment provides, and the Api method's path resolves against it.
     */
    private Api connectRetroFitGet() {
        Gson gson = new GsonBuilder().setLenient().create();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        OkHttpClient client = new OkHttpClient.Builder().
                addInterceptor(loggingInterceptor)
                .readTimeout(90, TimeUnit.SECONDS)
                .connectTimeout(90, TimeUnit.SECONDS)
                .writeTimeout(90, TimeUnit.SECONDS)
                .build();
        Retrofit adapter = new Retrofit.Builder()
                .baseUrl(getResources().getString(R.string.PlacesUrl) + "maps/api/place/details/")
                .client(client)
                // Answers touch views, so they are handled on the main thread (Retrofit's own default only on Android).
                .callbackExecutor(this::runOnUiThread)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        return adapter.create(Api.class);
    }

    /**
     * Shows the loader only if it is not already up, so a loader shown by another request is
     * reused. On a successful answer the body is read once as a string, parsed with Gson into
     * Example, and its result is stored before setData redraws the screen. A non-successful HTTP
     * answer only hides the loader and leaves the screen as it was.
     */
    void getPlaceDetails() {
        if (!objCommon.isLoading()) {
            objCommon.showLoading();
        }

        Call<ResponseBody> call = connectRetroFitGet().getPlaceDetailsFromGoogle(strPlaceID, getResources().getString(R.string.google_api_key));
        if (call != null) {
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (objCommon.isLoading()) {
                        objCommon.hideLoading();
                    }
                    if (response.isSuccessful()) {
                        ResponseBody responseBody = response.body();
                        try {
                            // A response body can be read only once, so the string is taken here
                            // and every later step works from this JSONObject.
                            JSONObject responseobj = new JSONObject(Objects.requireNonNull(responseBody).string());
                            Log.d(TAG,"response_object "+responseobj.toString());
                            Example result = null;
                            Gson gson = new Gson();
                            result = gson.fromJson(responseobj.toString(), new TypeToken<Example>() {
                            }.getType());
                            // If getResult is null, setData skips everything that depends on the
                            // place and only hides amenities and the loading placeholder.
                            objDetailResult = result.getResult();
                            setData();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.d("Error", "Error");
                    String errorMsg = t.toString();
                    if (objCommon.isLoading()) {
                        objCommon.hideLoading();
                    }
                }
            });
        }
    }

    /**
     * Looks up every view and registers this activity as the click listener for the buttons that
     * onClick handles.
     */
    private void declare() {
        shopswitch = findViewById(R.id.shopswitch);
        Id_btn_add_fav = findViewById(R.id.Id_btn_add_fav);
        btnFollowStore = findViewById(R.id.btnFollowStore);
        btnFollowStore.setOnClickListener(this);
        img_arrow_deals = findViewById(R.id.img_arrow_deals);
        img_arrow_events = findViewById(R.id.img_arrow_events);
        img_arrow_nearby = findViewById(R.id.img_arrow_nearby);
        txt_deals = findViewById(R.id.txt_deals);
        txt_events = findViewById(R.id.txt_events);
        txt_nearby = findViewById(R.id.txt_nearby);
        deals_view = findViewById(R.id.deals_view);
        events_view = findViewById(R.id.events_view);
        viewLoading = findViewById(R.id.viewLoading);
        mapIcon = findViewById(R.id.mapIcon);
        lyt_deals = findViewById(R.id.Id_deals_recylr_lyt);
        lyt_news = findViewById(R.id.Id_news_recylr_lyt);
        lyt_nearBy = findViewById(R.id.Id_nearBy_recylr_lyt);
        lyt_chatOption = findViewById(R.id.IdBusinessDetailsChatLyt);
        recyclerDeals = findViewById(R.id.deals_recycler);
        recyclerEvents = findViewById(R.id.events_recycler);
        nearby_btn_layout = findViewById(R.id.nearby_btn_layout);
        nearby_btn_layout.setOnClickListener(this);
        parentscroll = findViewById(R.id.lyt_parentscroll);
        call_view = findViewById(R.id.call_view);
        recyclerNearby = findViewById(R.id.nearby_recycler);
        viewPager = findViewById(R.id.viewPager);
        dotsIndicator = findViewById(R.id.IdMyBuseinessDeatilsDotIndicator);
        moreLessLayout = findViewById(R.id.more_less_layout);
        txtMoreLess = findViewById(R.id.txt_more_less);
        img_more_up = findViewById(R.id.Id_img_more_up);
        img_more_down = findViewById(R.id.img_more_txt);
        imgBack = findViewById(R.id.img_back_store);
        Description = findViewById(R.id.Description);
        lyt_description = findViewById(R.id.Id_description_lyt);
        lyt_course_map = findViewById(R.id.map_layout);
        img_course_map = findViewById(R.id.Id_course_map1);
        view_Below_map = findViewById(R.id.view);
        img_call_button = findViewById(R.id.img_call_button);
        img_browse_button = findViewById(R.id.img_book);
        img_share_button = findViewById(R.id.img_share);
        CourseName = findViewById(R.id.Coursename);
        Courseaddress = findViewById(R.id.Courseaddress);
        Coursewebsite = findViewById(R.id.Coursewebsite);
        txt_course_email = findViewById(R.id.Id_course_EMAIL);
        lyt_social = findViewById(R.id.img_social);
        img_fb_btn = findViewById(R.id.Id_img_btn_fb);
        img_tw_btn = findViewById(R.id.Id_img_btn_tw);
        img_ins_btn = findViewById(R.id.Id_img_btn_ins);
        img_ybe_btn = findViewById(R.id.Id_img_btn_ybe);
        img_fw_btn = findViewById(R.id.Id_img_btn_fw);
        img_frsq_btn = findViewById(R.id.Id_img_btn_frsq);
        img_google_btn = findViewById(R.id.Id_img_btn_google);
        txt_storeType = findViewById(R.id.Id_store_type);
        view_below_claim = findViewById(R.id.view_below_claim);
        lyt_open_hrs = findViewById(R.id.Id_open_hrs_lyt);
        listOpeningHrs = findViewById(R.id.Id_open_hrs_listview);
        licenseListRclr = findViewById(R.id.Id_license_rcyrview);
        lyt_amenties = findViewById(R.id.Id_amenties_lyt);
        listAmentiesRcylr = findViewById(R.id.Id_amenties_rycerView);
        txt_store_followers = findViewById(R.id.Id_followers_store);
        btn_verify = findViewById(R.id.Id_verify_btn);
        add_fav = findViewById(R.id.add_fav_store);
        // Stays disabled until the store detail answer enables it in interfaceAPIPassResponse.
        add_fav.setEnabled(false);
        img_fb_btn.setOnClickListener(this);
        img_tw_btn.setOnClickListener(this);
        img_ins_btn.setOnClickListener(this);
        img_ybe_btn.setOnClickListener(this);
        img_fw_btn.setOnClickListener(this);
        img_frsq_btn.setOnClickListener(this);
        img_google_btn.setOnClickListener(this);
        Coursewebsite.setOnClickListener(this);
        txt_course_email.setOnClickListener(this);
        add_fav.setOnClickListener(this);
        // The claim button gets its listener only when the user is logged in; when logged out it
        // and its divider are hidden.
        if (!objCommon.isLogin()) {
            btn_verify.setVisibility(View.GONE);
            view_below_claim.setVisibility(View.GONE);
        } else {
            btn_verify.setOnClickListener(this);
        }
        img_share_button.setOnClickListener(this);
        moreLessLayout.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        imgBack.bringToFront();
        shopswitch.setOnCheckedChangeListener(this);
        // Returning false lets the switch still handle the touch itself. The flag is set before
        // the switch reports its new state to onCheckedChanged.
        shopswitch.setOnTouchListener((view, motionEvent) -> {
            touch = true;
            return false;
        });

        // Both branches hide the old favourite card, so following is offered only through the
        // follow button, and only to logged-in users.
        if (objCommon.isLogin()) {
            Id_btn_add_fav.setVisibility(View.GONE);
            btnFollowStore.setVisibility(View.VISIBLE);
        } else {
            Id_btn_add_fav.setVisibility(View.GONE);
            btnFollowStore.setVisibility(View.GONE);
        }
    }

    /**
     * A null count leaves the label untouched and zero or less hides it; 1 gives "1 follower" and
     * 3 gives "3 followers".
     */
    private void setFollowCount(Integer count) {
        if (count != null) {
            if (count > 0) {
                txt_store_followers.setVisibility(View.VISIBLE);
                String countText = "";
                if (count == 1) {
                    countText = count + " follower";
                } else {
                    countText = count + " followers";
                }
                txt_store_followers.setText(countText);
            } else {
                txt_store_followers.setVisibility(View.GONE);
            }
        }
    }

    private void setData() {
        // Everything up to the amenities step needs the Places result; with a null result, none of
        // these views are filled.
        if (objDetailResult != null) {

            // Collects the share text line by line in this order: name, address, website and
            // phone, each only when present.
            StringBuilder stringBuilder_EmailShare = new StringBuilder();
            if (objDetailResult.getPlaceId() != null) {
                // Doubling single quotes keeps the id inside the SQL string literal: an id of ab'c
                // becomes 'ab''c'. A stored row means the place is already followed.
                String checkExistQry = "SELECT * FROM TBL_FAVOURITES WHERE FLD_ID='" + objDetailResult.getPlaceId().replace("'", "''") + "'";
                Boolean isRecordExist = dbHelperClass.checkIfTableValueExist(checkExistQry);
                if (isRecordExist) {
                    add_fav.setImageResource(R.drawable.bookmark_filled_green1);
                    btnFollowStore.setText("Following");
                    btnFollowStore.setBackground(getResources().getDrawable(R.drawable.follow_select_bg));

                } else {
                    add_fav.setImageResource(R.drawable.add_favorite);
                    btnFollowStore.setText("Follow");
                    btnFollowStore.setBackground(getResources().getDrawable(R.drawable.rectangle_shadow));

                }
            }

            //create a collection of images to pass in viewpager
            ArrayList<Photo> imageList = new ArrayList<Photo>();
            // Each photo reference becomes one Places photo URL, 600 px wide, signed with the
            // app's API key; listImageUrl stays index-aligned with imageList.
            if (objDetailResult.getPhotos() != null && objDetailResult.getPhotos().size() > 0) {
                imageList.addAll(objDetailResult.getPhotos());
            }
            ArrayList<String> listImageUrl = new ArrayList<>();
            for (int t = 0; t < imageList.size(); t++) {
                String strImageUrl = getResources().getString(R.string.PlacesUrl) + "maps/api/place/photo?maxwidth=600&photoreference="
                        + imageList.get(t).getPhotoReference() + "&key=" + getResources().getString(R.string.google_api_key);
                listImageUrl.add(strImageUrl);
            }
            // With no photos, one null entry is added so the pager list is not empty, while the
            // URL list stays empty.
            if (imageList.size() <= 0) {
                imageList.add(null);
            }

            allViewPagerAdapter = new AllViewPagerAdapter(ShopsDetails.this, imageList, listImageUrl, "shop", "");
            viewPager.setAdapter(allViewPagerAdapter);
            dotsIndicator.setViewPager(viewPager);

            // Dots appear only with more than one page: three photos show them, and no photos
            // leaves one null page, so they are hidden.
            if (imageList.size() > 1) {
                dotsIndicator.setVisibility(View.VISIBLE);
            } else {
                dotsIndicator.setVisibility(View.GONE);
            }

            if (objDetailResult.getName() != null) {
                stringBuilder_EmailShare.append(objDetailResult.getName());
                stringBuilder_EmailShare.append("\n");
                CourseName.setText(objDetailResult.getName());
                txt_toolbar_title.setText(objDetailResult.getName());
            }
            if (objDetailResult.getTypes() != null) {
                // Only the first type is shown, with its first letter in upper case and
                // underscores turned into spaces: "shopping_mall" becomes "Shopping mall".
                String str = objDetailResult.getTypes().get(0);
                String str_first = str.substring(0, 1).toUpperCase() + str.substring(1);
                txt_storeType.setText(str_first.replace("_", " "));
            }
            if (objDetailResult.getFormattedAddress() != null) {
                stringBuilder_EmailShare.append(objDetailResult.getFormattedAddress());
                stringBuilder_EmailShare.append("\n");
                Courseaddress.setText(objDetailResult.getFormattedAddress());
                Fulladdress = Courseaddress.getText().toString();
            }
            if (objDetailResult.getWebsite() != null) {
                if (objDetailResult.getWebsite().length() > 0) {
                    Coursewebsite.setVisibility(View.VISIBLE);
                    stringBuilder_EmailShare.append(objDetailResult.getWebsite());
                    stringBuilder_EmailShare.append("\n");
                    Coursewebsite.setText(objDetailResult.getWebsite());
                    // This listener replaces the one set in declare, so a tap on the website opens
                    // it in WebView_SignUp instead of going through onClick.
                    Coursewebsite.setOnClickListener(v -> {
                        Intent intent = new Intent(this, WebView_SignUp.class);
                        intent.putExtra("fromTag", "Coursewebsite");
                        intent.putExtra("course", objDetailResult.getWebsite());
                        startActivity(intent);
                    });
                } else {
                    Coursewebsite.setVisibility(View.GONE);
                }
            } else {
                Coursewebsite.setVisibility(View.GONE);
            }
            // Email and social links are hidden for every Places shop; the result fills neither.
            txt_course_email.setVisibility(View.GONE);

            lyt_social.setVisibility(View.GONE);
            // First pass at claim visibility from the business_status extra; the isMyCompany check
            // at the end of setData and a later claim-status answer can both override it.
            if (business_status != null && business_status.equals("waiting")) {
                btn_verify.setVisibility(View.GONE);
                view_below_claim.setVisibility(View.GONE);
            } else {
                if (objCommon.isLogin()) {
                    btn_verify.setVisibility(View.VISIBLE);
                    btn_verify.setText("Claim Business");
                } else {
                    view_below_claim.setVisibility(View.GONE);
                }
            }

            if (objDetailResult.getFormattedPhoneNumber() != null) {
                img_call_button.setVisibility(View.VISIBLE);
                call_view.setVisibility(View.VISIBLE);
                // The tap asks for confirmation, then opens the dialer through ACTION_DIAL with
                // the number already filled in, so no call is placed without the user; an empty
                // number gives a toast instead.
                img_call_button.setOnClickListener(v -> {
                    if (objDetailResult.getFormattedPhoneNumber().length() > 0) {
                        String phoneCall = objDetailResult.getFormattedPhoneNumber();
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ShopsDetails.this);
                        alertDialogBuilder.setMessage(getResources().getString(R.string.str_call_alert) + phoneCall);
                        alertDialogBuilder.setCancelable(true);
                        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.str_Yes),
                                (dialog, id) -> {
                                    Intent intent1 = new Intent(Intent.ACTION_DIAL);
                                    intent1.setData(Uri.parse(getResources().getString(R.string.str_before_ph) + phoneCall));
                                    startActivity(intent1);
                                });

                        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.str_NO), (dialog, id) -> {
                            dialog.cancel();

                        });
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.wallet_holo_blue_light));
                        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.wallet_holo_blue_light));
                    } else {
                        Toast.makeText(ShopsDetails.this, getResources().getString(R.string.str_no_phone_alert), Toast.LENGTH_LONG).show();
                    }
                });
            } else {
                call_view.setVisibility(View.GONE);
            }

            if (objDetailResult.getFormattedPhoneNumber() != null && objDetailResult.getFormattedPhoneNumber().length() > 0) {
                String callText = objDetailResult.getFormattedPhoneNumber();
                // The "+91 " prefix goes only into the share text, not into the displayed number:
                // "098 765" is shared as "+91 098 765", and a number that already contains "+91"
                // is left alone.
                if (!callText.contains("+91")) {
                    callText = "+91 " + objDetailResult.getFormattedPhoneNumber();
                }
                stringBuilder_EmailShare.append(callText);
                stringBuilder_EmailShare.append("\n");
            }

            // The listener keeps this call's builder, so the shared text matches the most recent
            // setData; nothing is shared when the place has no name.
            img_share_button.setOnClickListener(v -> {
                if (objDetailResult.getName() != null) {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(
                            Intent.EXTRA_SUBJECT,
                            "Look what I found at Asha: " + objDetailResult.getName());
                    shareIntent.putExtra(
                            Intent.EXTRA_TEXT,
                            stringBuilder_EmailShare+"\nDownload Asha app at:\n"+"https://share.example/app");
                    shareIntent.setType("text/plain");
                    startActivity(shareIntent);
                }
            });
            // Shows the weekday lines from opening hours in a vertical list, or hides the section
            // when the result has none.
            if (objDetailResult.getOpeningHours() != null) {
                lyt_open_hrs.setVisibility(View.VISIBLE);
                openHourList.clear();
                openHourList.addAll(objDetailResult.getOpeningHours().getWeekdayText());
                listOpeningHrs.setLayoutManager(new LinearLayoutManager(this));
                OpenHrsAdapter objOpenHrsAdapter = new OpenHrsAdapter(this, openHourList);
                listOpeningHrs.setAdapter(objOpenHrsAdapter);
            } else {
                lyt_open_hrs.setVisibility(View.GONE);
            }
        }
        // Runs even when the result is null, so the amenities section is hidden on every setData
        // call.
        if (lyt_amenties != null) {
            lyt_amenties.setVisibility(View.GONE);
        }
        if (objDetailResult != null) {

            if (objDetailResult.getId() != null) {
                courseid = objDetailResult.getId();
            }
            String strIcon_Url = "";
            // With no saved "selectedCategoryMap", each place type is tried in order until
            // getStoreImageUrl returns a non-empty URL. For types ["cafe","food"], where only
            // "food" yields one, the loop stops at "food". A saved value is used directly.
            if (TextUtils.isEmpty(objCommon.objSharedPref.getSavedSharedPrefenceString("selectedCategoryMap"))) {
                for (int j = 0; objDetailResult.getTypes() != null && j < objDetailResult.getTypes().size(); j++) {
                    strIcon_Url = objCommon.getStoreImageUrl(objDetailResult.getTypes().get(j), "map");
                    if (!strIcon_Url.equals("")) {
                        break;
                    }
                }
            } else {
                strIcon_Url = objCommon.objSharedPref.getSavedSharedPrefenceString("selectedCategoryMap");
            }

            // No icon URL gives the default pin; otherwise Glide loads the icon.
            if (strIcon_Url.equals("")) {
                mapIcon.setImageDrawable(getResources().getDrawable(R.drawable.pin_location));
            } else {
                Glide.with(this).load(strIcon_Url).into(mapIcon);
            }

            // The preview is a 200x200 static map at zoom 15 centred on the place. A tap asks
            // first, then opens a map query at the same latitude and longitude, labelled with the
            // formatted address.
            if (objDetailResult.getGeometry() != null && objDetailResult.getGeometry().getLocation() != null) {
                lyt_course_map.setVisibility(View.VISIBLE);
                System.out.println("LATITUDE_LOGITUDE " + objDetailResult.getGeometry().getLocation().getLat() + "," + objDetailResult.getGeometry().getLocation().getLng());
                String strUrl = "http://maps.google.com/maps/api/staticmap?center=" + objDetailResult.getGeometry().getLocation().getLat() + "," + objDetailResult.getGeometry().getLocation().getLng() + "&zoom=15&size=200x200&sensor=false&key=" + this.getResources().getString(R.string.MAP_API_KEY);
                Glide.with(this).load(strUrl).centerCrop().dontAnimate().into(img_course_map);
                lyt_course_map.setOnClickListener(v -> {

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ShopsDetails.this);
                    alertDialogBuilder.setMessage("Would you like to see an overhead image view of this store?");
                    alertDialogBuilder.setCancelable(true);
                    alertDialogBuilder.setPositiveButton("Yes",
                            (dialog, id) -> {

                                String mapURL = "http://maps.google.com/maps?q=loc:" +
                                        objDetailResult.getGeometry().getLocation().getLat() + "," + objDetailResult.getGeometry().getLocation().getLng() + "(" +
                                        objDetailResult.getFormattedAddress() + ")";
                                Intent startActionView = new Intent(Intent.ACTION_VIEW, Uri.parse(mapURL));
                                startActivity(startActionView);
                            });

                    alertDialogBuilder.setNegativeButton("No", (dialog, id) -> {
                        dialog.cancel();

                    });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.wallet_holo_blue_light));
                    alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.wallet_holo_blue_light));
                });
            } else {
                lyt_course_map.setVisibility(View.GONE);
                view_Below_map.setVisibility(View.GONE);
            }

            // Opens driving directions to the place's coordinates, and does nothing when the
            // result has no location.
            img_browse_button.setOnClickListener(v -> {
                if (objDetailResult.getGeometry() == null || objDetailResult.getGeometry().getLocation() == null) {
                    return;
                }
                String mapURL = "https://www.google.com/maps/dir/?api=1" + "&destination=" + objDetailResult.getGeometry().getLocation().getLat() + ","
                        + objDetailResult.getGeometry().getLocation().getLng() + "&travelmode=driving";
                Intent startActionView = new Intent(Intent.ACTION_VIEW, Uri.parse(mapURL));
                startActivity(startActionView);
            });
            lyt_description.setVisibility(View.GONE);

            // The three pad requests run together and can answer in any order;
            // interfaceAPIPassResponse tells them apart by the tags "deal", "news" and
            // "newsndeals".
            if (courseid != null) {
                callDealPads(courseid);
                callNewsPads(courseid);
                callNewsnDealPads(courseid);

            }

        }
        // Hidden even when no result is present, so a failed or missing load does not leave the
        // placeholder on screen.
        viewLoading.setVisibility(View.GONE);

        // Runs last so it overrides the business_status decision above: a shop whose name matches
        // one of the user's companies never shows the claim button.
        if (objDetailResult != null && objDetailResult.getName() != null) {
            if (isMyCompany(objDetailResult.getName())) {
                btn_verify.setVisibility(View.GONE);
                view_below_claim.setVisibility(View.GONE);
            } else {
                if (objCommon.isLogin()) {
                    btn_verify.setVisibility(View.VISIBLE);
                } else {
                    view_below_claim.setVisibility(View.GONE);
                }

            }

        }
    }

    /**
     * Fills a pad row with placeholder cards when its answer has no pads. "deal" and "news"
     * rebuild their own two cards; any other tag would reuse the previous objEmptyViewAdapter. The
     * caller passes only "deal" or "news".
     */
    private void setEmptyDealsAdapter(String fromTag, RecyclerView recycler, AppCompatTextView txt, ConstraintLayout lytEmpty) {

        recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

        if (fromTag.equals("deal")) {
            prepareData();
            if (lytEmpty != null) {
                lytEmpty.setVisibility(View.GONE);
            }
            objEmptyViewAdapter = new EmptyAdapter(ShopsDetails.this, listEmptypages_deals, courseid);
        } else if (fromTag.equals("news")) {
            prepareDataEvents();
            lytEmpty.setVisibility(View.GONE);

            objEmptyViewAdapter = new EmptyAdapter(ShopsDetails.this, listEmptyNews, courseid);
        }
        recycler.setAdapter(objEmptyViewAdapter);
        recycler.setVisibility(View.VISIBLE);
        txt.setVisibility(View.VISIBLE);
    }

    /**
     * Cleared first so repeated empty answers do not stack up duplicate cards; the two cards
     * differ only in their message text.
     */
    private void prepareDataEvents() {
        listEmptyNews.clear();
        EmptyDealsPojo item = new EmptyDealsPojo(R.drawable.noeventsone, R.drawable.events_content, "NO EVENTS\nAVAILABLE NOW", "If this is your business you can\npublish deals and promotions\nhere");
        listEmptyNews.add(item);

        EmptyDealsPojo item_second = new EmptyDealsPojo(R.drawable.noeventsone, R.drawable.events_content, "NO EVENTS\nAVAILABLE NOW", "Sign up to claim your business\nnow!");
        listEmptyNews.add(item_second);
    }

    /**
     * Same two-card pattern as the events placeholder, but with deal images; the second card uses
     * a different main image from the first.
     */
    private void prepareData() {
        listEmptypages_deals.clear();
        EmptyDealsPojo item = new EmptyDealsPojo(R.drawable.nodealsone, R.drawable.deals_content, "NO DEALS\nAVAILABLE NOW", "If this is your business you can\npublish deals and promotions\nhere");
        listEmptypages_deals.add(item);

        EmptyDealsPojo item_second = new EmptyDealsPojo(R.drawable.nodealstwo, R.drawable.deals_content, "NO DEALS\nAVAILABLE NOW", "Sign up to claim your business\nnow!");
        listEmptypages_deals.add(item_second);
    }

    /**
     * Asks for page 1 with a limit of five, with pad_type sent as JSON array text; the answer is
     * routed by the "deal" tag.
     */
    private void callDealPads(String courseid) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("limit", "5");
        params.put("pad_type", "[\"deal\"]");
        params.put("company_id", courseid);
        params.put("page", 1);
        if (objCommon != null) {
            objCommon.connectAPI("app/pads/list", params, "POST", "normal", false, false, "deal");
        }

    }

    /**
     * Same request as the deal list but for news and event pads, tagged "news".
     */
    private void callNewsPads(String courseid) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("limit", "5");
        params.put("pad_type", "[\"news\",\"event\"]");
        params.put("company_id", courseid);
        params.put("page", 1);
        if (objCommon != null) {
            objCommon.connectAPI("app/pads/list", params, "POST", "normal", false, false, "news");
        }

    }

    /**
     * Requests all three pad types together under the "newsndeals" tag; its answer is appended to
     * listPadsListnear.
     */
    private void callNewsnDealPads(String companyId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("limit", "5");
        params.put("pad_type", "[\"news\",\"event\",\"deal\"]");
        params.put("company_id", companyId);
        params.put("page", 1);
        if (objCommon != null) {
            objCommon.connectAPI("app/pads/list", params, "POST", "normal", false, false, "newsndeals");
        }

    }

    /**
     * Parses the saved "user_detail" JSON and compares each company name with the shop name, exact
     * and case-sensitive, returning on the first match. A missing user, data or company list gives
     * false.
     */
    private boolean isMyCompany(String businessName) {
        UserDetail objUserDetail = null;
        Gson gson = new Gson();
        objUserDetail = gson.fromJson(objCommon.objSharedPref.getSavedSharedPrefenceString("user_detail"), new TypeToken<UserDetail>() {
        }.getType());
        if (objUserDetail != null && objUserDetail.getData() != null) {
            User objUser = objUserDetail.getData().getUser();
            if (objUser != null && objUser.getCompany() != null) {
                for (Company obj : objUser.getCompany()) {
                    if (obj.getCompanyName().equals(businessName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Routes by apiPath first, then by tag. The from_Tag parameter hides the field of the same
     * name inside this method, so the checks below see the request tag, not the screen's from_tag.
     */
    @Override
    public void interfaceAPIPassResponse(JSONObject result, Boolean isSuccess, String apiPath, Boolean isInternetOff, Boolean isTutorial, String from_Tag) {
        if (objCommon.isLoading()) {
            objCommon.hideLoading();
        }

        if (apiPath.equals("app/store/detail")) {
            add_fav.setEnabled(true);

            try {
                if (result.has("data")) {
                    JSONObject dataObj = result.getJSONObject("data");

                    if (objSharedPref != null) {
                        // Only the data object is saved to preferences; setData then redraws from
                        // the current objDetailResult, which this answer does not change.
                        objSharedPref.saveAStringToSharedPrefernce("golf_profile", dataObj.toString());
                    }
                    setData();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            if (apiPath.equals("app/alert/status")) {
                // nothing to update for the notification status response
            }
            else if (apiPath.equals("app/business/claim/status")) {
                // A "waiting" claim hides the button and divider; any other status shows the
                // button to logged-in users. With no status at all, the button is shown to
                // logged-in users and the divider is hidden either way. A failed answer changes
                // nothing.
                if (isSuccess) {
                    BusinessClaimStatusPojo objClaimStatusPojo = null;
                    Gson gson = new Gson();
                    objClaimStatusPojo = gson.fromJson(result.toString(), new TypeToken<BusinessClaimStatusPojo>() {
                    }.getType());
                    if (objClaimStatusPojo != null && objClaimStatusPojo.getData() != null) {
                        if (objClaimStatusPojo.getData().getInviteStatus() != null) {
                            if (objClaimStatusPojo.getData().getInviteStatus().equals("waiting")) {
                                btn_verify.setVisibility(View.GONE);
                                view_below_claim.setVisibility(View.GONE);
                            } else {
                                if(objCommon.isLogin()){
                                    btn_verify.setVisibility(View.VISIBLE);
                                }else {
                                    view_below_claim.setVisibility(View.GONE);
                                }

                            }
                        } else {
                            if (objCommon.isLogin()) {
                                btn_verify.setVisibility(View.VISIBLE);
                            }
                            view_below_claim.setVisibility(View.GONE);
                        }
                    }
                }
            } else if (apiPath.equals("app/business/claim")) {
                // A successful claim hides the button at once so the same place cannot be claimed
                // twice from this screen.
                if (isSuccess) {
                    Toast.makeText(ShopsDetails.this, getResources().getString(R.string.businessClaimSuccess), Toast.LENGTH_LONG).show();
                    btn_verify.setVisibility(View.GONE);
                    view_below_claim.setVisibility(View.GONE);
                }
            } else if (apiPath.equals("app/conversation/create/channel")) {
                // Opens the chat with the new channel id plus the place id and name; an answer
                // without channelId throws a JSONException, which is only logged.
                if (isSuccess) {
                    if (result.has("data")) {
                        try {
                            JSONObject jsonObject = result.getJSONObject("data");
                            String strChannelID = jsonObject.getString("channelId");
                            Intent intent = new Intent(ShopsDetails.this, chatHome.class);
                            intent.putExtra("businessID", objDetailResult.getPlaceId());
                            intent.putExtra("category", "");
                            intent.putExtra("image", "");
                            intent.putExtra("businessName", objDetailResult.getName());
                            intent.putExtra("channelID", strChannelID);
                            startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            } else {
                if (isSuccess) {
                    if (from_Tag.equals("news")) {
                        try {
                            JSONObject dataObj = result.getJSONObject("data");
                            Data data = new Gson().fromJson(dataObj.toString(), new TypeToken<Data>() {
                            }.getType());
                            if (data != null) {
                                // Five pads are requested, so the arrow appears only when the
                                // answer holds more than five. Three pads fill the row with no
                                // arrow, and zero pads switch the row to placeholder cards.
                                listPadsListnews = data.getPads();
                                if (listPadsListnews.size() > 0) {
                                    lyt_news.setVisibility(View.GONE);
                                    recyclerEvents.setVisibility(View.VISIBLE);
                                    txt_events.setVisibility(View.VISIBLE);
                                    deals_view.setVisibility(View.VISIBLE);
                                    if (listPadsListnews.size() > 5) {
                                        img_arrow_events.setVisibility(View.VISIBLE);
                                    }
                                    LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                                    recyclerEvents.setLayoutManager(horizontalLayoutManager);

                                    eventsAdapter = new EventsRecyclerAdapter(this, listPadsListnews, this);
                                    recyclerEvents.setAdapter(eventsAdapter);

                                } else {
                                    setEmptyDealsAdapter(from_Tag, recyclerEvents, txt_events, lyt_news);

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    } else if (from_Tag.equals("deal")) {
                        if (isSuccess) {
                            try {
                                JSONObject dataObj = result.getJSONObject("data");
                                Data data = new Gson().fromJson(dataObj.toString(), new TypeToken<Data>() {
                                }.getType());
                                if (data != null) {
                                    // The deal branch mirrors the news branch: a non-empty list
                                    // fills a horizontal row and shows the title, and an empty
                                    // list falls back to placeholder cards.
                                    listPadsList = data.getPads();
                                    if (listPadsList.size() > 0) {
                                        lyt_deals.setVisibility(View.GONE);
                                        recyclerDeals.setVisibility(View.VISIBLE);
                                        txt_deals.setVisibility(View.VISIBLE);
                                        events_view.setVisibility(View.VISIBLE);
                                        if (listPadsList.size() > 5) {
                                            img_arrow_deals.setVisibility(View.VISIBLE);
                                        }
                                        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                                        recyclerDeals.setLayoutManager(horizontalLayoutManager);

                                        dealsAdapter = new DealsRecyclerAdapter(this, listPadsList, this);
                                        recyclerDeals.setAdapter(dealsAdapter);

                                    } else {
                                        setEmptyDealsAdapter(from_Tag, recyclerDeals, txt_deals, lyt_deals);


                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }
                    } else if (from_Tag.equals("newsndeals")) {
                        if (isSuccess) {
                            try {
                                JSONObject dataObj = result.getJSONObject("data");
                                Data data = new Gson().fromJson(dataObj.toString(), new TypeToken<Data>() {
                                }.getType());
                                if (data != null) {
                                    if (data.getPads() != null && data.getPads().size() > 0) {
                                        // Appends rather than replaces, so the list keeps pads
                                        // from earlier "newsndeals" answers.
                                        listPadsListnear.addAll(data.getPads());
                                    }
                                    if (listPadsListnear.size() > 0) {
                                        nearby_btn_layout.setVisibility(View.GONE);
                                        lyt_nearBy.setVisibility(View.GONE);
                                        recyclerNearby.setVisibility(View.GONE);
                                        txt_nearby.setVisibility(View.GONE);
                                        if (listPadsListnear.size() > 5) {
                                            img_arrow_nearby.setVisibility(View.VISIBLE);
                                        }
                                        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                                        recyclerNearby.setLayoutManager(horizontalLayoutManager);
                                        nearAdapter = new NearRecyclerAdapter(this, listPadsListnear, this);
                                        recyclerNearby.setAdapter(nearAdapter);
                                    } else {
                                        nearby_btn_layout.setVisibility(View.GONE);
                                        recyclerNearby.setVisibility(View.GONE);
                                        txt_nearby.setVisibility(View.GONE);
                                    }


                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }
                    }


                }

            }
        }
        if (objCommon.isLoading()) {
            objCommon.hideLoading();
        }
    }

    /**
     * Needs objDetailResult to be set, since its place id is sent as businessId. The answer
     * arrives under "app/conversation/create/channel" and opens the chat screen.
     */
    private void createChatChannel() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("identityType", "business");
        params.put("businessId", objDetailResult.getPlaceId());
        params.put("company_type", "google");
        if (!objCommon.isLoading()) {
            objCommon.showLoading();
        }
        objCommon.connectAPI("app/conversation/create/channel", params, "POST", "normal", false, false, "");
    }

    @Override
    public void interfaceToPassError(String message, String apiPath) {

        if (objCommon.isLoading()) {
            objCommon.hideLoading();
        }
    }

    /**
     * Every click updates mLastClickTime, even a dropped one. With taps at 5000 and 5600 ms, the
     * second is dropped (600 ≤ 1000), and a tap at 6400 is dropped too, because it comes only 800
     * ms after 5600.
     */
    @Override
    public void onClick(View v) {


        long uptimeMillis;
        long elaspsedTime;
        uptimeMillis = SystemClock.uptimeMillis();
        elaspsedTime = uptimeMillis - mLastClickTime;
        mLastClickTime = uptimeMillis;
        if (elaspsedTime <= MIN_CLICK_INTERVAL) {
            return;
        }


        switch (v.getId()) {
            // Only a logged-in user with a loaded place id gets the confirm dialog; confirming
            // sends strPlaceID as companyId in the claim request.
            case R.id.Id_verify_btn:
                    if (objCommon.isLogin()) {
                        if (objDetailResult != null && objDetailResult.getPlaceId() != null) {
                            final android.app.AlertDialog.Builder popDialog = new android.app.AlertDialog.Builder(ShopsDetails.this);
                            popDialog.setTitle("Claim a Business");
                            popDialog.setMessage("Are you sure do you want to claim?");
                            popDialog.setCancelable(true);
                            popDialog.setPositiveButton("Login", (dialog, id) -> {
                                if (!objCommon.isLoading()) {
                                    objCommon.showLoading();
                                }

                                Map<String, Object> params = new HashMap<String, Object>();
                                params.put("companyId", strPlaceID);
                                params.put("placeType", "google");
                                objCommon.connectAPI("app/business/claim", params, "POST", "normal", false, false, "readunread");

                                dialog.cancel();
                            });
                            popDialog.setNegativeButton("Cancel", (dialog, id) -> {
                                dialog.cancel();

                            });

                            android.app.AlertDialog alert = popDialog.create();
                            alert.show();
                            TextView tv = alert.findViewById(android.R.id.message);
                            tv.setGravity(Gravity.LEFT);
                            // A dialog's buttons exist only after show(), so the positive label
                            // set on the builder is replaced here by "Yes, claim it".
                            final Button yesBtn = alert.getButton(DialogInterface.BUTTON_POSITIVE);

                            final Button cancel = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                            yesBtn.setAllCaps(true);
                            cancel.setAllCaps(true);
                            yesBtn.setText("Yes, claim it");
                            cancel.setText("Cancel");
                            yesBtn.setTextColor(getResources().getColor(R.color.wallet_holo_blue_light));
                            cancel.setTextColor(getResources().getColor(R.color.wallet_holo_blue_light));
                        }
                    } else {


                        // A logged-out user is offered the login screen. It starts in a cleared
                        // new task, and this activity finishes.
                        AlertDialog.Builder builder = new AlertDialog.Builder(ShopsDetails.this);
                        builder.setMessage("Please login to claim the Business");
                        builder.setCancelable(true);
                        builder.setPositiveButton("Login", (dialog, id) -> {
                            Intent o = new Intent(ShopsDetails.this, MainActivity.class);
                            o.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            o.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            o.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(o);
                            finish();
                            dialog.cancel();
                        });
                        builder.setNegativeButton("Cancel", (dialog, id) -> {
                            dialog.cancel();

                        });

                        AlertDialog alert = builder.create();
                        alert.show();
                        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.wallet_holo_blue_light));
                        alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.wallet_holo_blue_light));

                    }
                break;
            case R.id.img_back_store:
                setdatatoPrevious();
                break;
            case R.id.nearby_btn_layout:
                if (parentscroll != null) {
                    parentscroll.fullScroll(View.FOCUS_DOWN);
                }
                break;
            case R.id.more_less_layout:
                if (txtMoreLess != null && txtMoreLess.getText() != null) {
                    // The toggle relies on the more-label reading "MORE", ignoring case: expanded
                    // allows 500 lines and collapsed allows 3, and the arrow images swap to match.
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
            case R.id.IdBusinessDetailsChatLyt:
                createChatChannel();
                break;
            // The button label and background change before the database write. An existing row is
            // deleted and reported with addToFav flag 0; otherwise a Favourite is stored with the
            // first photo URL and the shown type, and reported with flag 1.
            case R.id.btnFollowStore:
                if (objDetailResult == null) {
                    break;
                }
                // String.valueOf turns a null place id into the text "null", so the query is still
                // built.
                String checkExistQry = "SELECT * FROM TBL_FAVOURITES WHERE FLD_ID='" + String.valueOf(objDetailResult.getPlaceId()).replace("'", "''") + "'";
                Boolean isRecordExist = dbHelperClass.checkIfTableValueExist(checkExistQry);
                if (isRecordExist) {
                    btnFollowStore.setText("Follow");
                    btnFollowStore.setBackground(getResources().getDrawable(R.drawable.rectangle_shadow));
                    dbHelperClass.deleteFirstRow("TBL_FAVOURITES", objDetailResult.getPlaceId());
                    objCommon.addToFav("google",objDetailResult.getPlaceId(),0);
                } else {

                    // With no photos, the photoreference parameter is left empty and the stored
                    // image URL still has the key appended.
                    String photo = getResources().getString(R.string.PlacesUrl) + "maps/api/place/photo?maxwidth=600&photoreference=" + (objDetailResult.getPhotos() != null && !objDetailResult.getPhotos().isEmpty() ? objDetailResult.getPhotos().get(0).getPhotoReference() : "") + "&key=" + getResources().getString(R.string.google_api_key);
                    List<String> listImages = new ArrayList<>();
                    listImages.add(photo);
                    btnFollowStore.setBackground(getResources().getDrawable(R.drawable.follow_select_bg));
                    btnFollowStore.setText("Following");
                    objRecord = new Favourite(objDetailResult.getPlaceId(), objDetailResult.getName(), "", txt_storeType.getText().toString(), listImages, 1, "");
                    dbHelperClass.favouriteRecordeList("TBL_FAVOURITES", objRecord);
                    objCommon.addToFav("google",objDetailResult.getPlaceId(),1);

                }
                break;


        }
    }

    /**
     * Shares the debounce timestamp with onClick, so a back press within a second of any click is
     * ignored.
     */
    @Override
    public void onBackPressed() {
        long uptimeMillis;
        long elaspsedTime;
        uptimeMillis = SystemClock.uptimeMillis();
        elaspsedTime = uptimeMillis - mLastClickTime;
        mLastClickTime = uptimeMillis;
        if (elaspsedTime <= MIN_CLICK_INTERVAL) {
            return;
        }
        if (isFrom.equals("push_notification")) {
            startActivity(new Intent(ShopsDetails.this, FeedActivity.class));
            finish();
        }

        setdatatoPrevious();

    }

    /**
     * Picks the result by from_tag. Shop lists get fromTag, the follow count and the optional
     * favourite and notify flags. "push_noti" opens the feed, and "FeedActivity" saves the place
     * id with type "store" and asks the caller to go to the notification list. Any other tag
     * returns a bare RESULT_OK.
     */
    private void setdatatoPrevious() {
        if (from_Tag != null) {
            if (from_Tag.equals("all_shop") || from_Tag.equals("fav_shop")) {
                Intent intent = new Intent();
                intent.putExtra("fromTag", from_Tag);
                if (favAdded.equals("add")) {
                    intent.putExtra("isFav_added", "yes");
                } else if (favAdded.equals("remove")) {
                    intent.putExtra("isFav_added", "no");
                }

                intent.putExtra("follow_count", followCount);
                if (status != null) {
                    if (status.equals("yes")) {
                        intent.putExtra("notify_status", "yes");
                    } else {
                        intent.putExtra("notify_status", "no");
                    }
                }
                setResult(RESULT_OK, intent);
                finish();
            } else if (from_Tag.equals("push_noti")) {
                Intent intent = new Intent(ShopsDetails.this, FeedActivity.class);
                intent.putExtra("fromTag", "DealsDetail");
                startActivity(intent);
                finish();

            } else if (from_Tag.equals("FeedActivity")) {
                if (strPlaceID != null && !strPlaceID.equals("")) {
                    Log.d("NOTIFICAITON_BACK", "go_to notifiylist 22");
                    objCommon.objSharedPref.saveAStringToSharedPrefernce("notificaiton_detail_id", strPlaceID);
                    objCommon.objSharedPref.saveAStringToSharedPrefernce("notification_type", "store");
                }
                Intent intent=new Intent();
                Log.d("NOTIFICAITON_BACK", "go_to notifiylist 33");
                intent.putExtra("go_to", "notification_list");
                setResult(RESULT_OK, intent);
                finish();
            } else {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * A checked state after a touch resets the flag and records "yes". A checked state with no
     * touch sets the flag instead, so the next checked change counts as touched. Unchecked always
     * records "no".
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.shopswitch:
                if (isChecked) {
                    if (touch) {
                        touch = false;
                        status = "yes";
                    } else {
                        touch = true;
                    }

                } else {
                    status = "no";
                }

        }


    }


    /**
     * Opens the tapped pad in DealsDetails, passing the pad as JSON and its position as a string,
     * with fromTag "fav_pads".
     */
    @Override
    public void getSelectedItem(int position, List<Pad> listPads, String selecttab) {
        if (listPads != null && listPads.get(position) != null) {
            Intent intent = new Intent(ShopsDetails.this, DealsDetails.class);
            intent.putExtra("padlist", new Gson().toJson(listPads.get(position)));
            intent.putExtra("position", String.valueOf(position));
            intent.putExtra("fromTag", "fav_pads");
            startActivity(intent);
        }
    }

    /**
     * Cards shown on this screen take no action for writing a comment.
     */
    @Override
    public void writeComment(int position, Pad pad) {

    }

    /**
     * The more button on a pad card does nothing on this screen.
     */
    @Override
    public void moreButton(Pad pad, int position) {

    }


    private void intentSocialNetworks(String url) {

        try {
            if (!(url.startsWith("https://") || url.startsWith("http://"))) {

                url = "http://" + url;
            }
            Intent startActionView = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(startActionView);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
