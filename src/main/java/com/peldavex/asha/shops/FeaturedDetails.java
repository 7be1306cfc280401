/*
 * Shows one store's profile screen: it reads the store as JSON from shared preferences, fills the
 * header image pager, contact rows, map preview, opening hours, amenities, licences and
 * description, and wires the call, share, email, follow, favourite, claim and chat actions.
 * onCreate must run declare, getValues, setToolbar and setData in that order, because each step
 * uses views or values set by the one before. Server calls go through Commonclass.connectAPI, and
 * every reply comes back to interfaceAPIPassResponse. That method routes replies by API path, and
 * the three pad-list replies by the tag passed with each request. One timestamp debounces both
 * clicks and the back button, and the result sent back on exit reports favourite and alert
 * changes.
 */
package com.peldavex.asha.shops;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.OnClickInterface.DealdetailsInterface;
import com.peldavex.asha.R;
import com.peldavex.asha.baseActivity.FeedActivity;
import com.peldavex.asha.chat.chatHome;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.DBHelperClass;
import com.peldavex.asha.commonclass.SaveSharedPrefernce;
import com.peldavex.asha.commonclass.WebView_SignUp;
import com.peldavex.asha.favorites.pojo.Favourite;
import com.peldavex.asha.login.MainActivity;
import com.peldavex.asha.serializeable_class.Padslist.Data;
import com.peldavex.asha.serializeable_class.Padslist.Pad;
import com.peldavex.asha.shops.SeeallAdapter.DealsRecyclerAdapter;
import com.peldavex.asha.shops.SeeallAdapter.EmptyAdapter;
import com.peldavex.asha.shops.SeeallAdapter.EventsRecyclerAdapter;
import com.peldavex.asha.shops.SeeallAdapter.AmentiesAdapter;
import com.peldavex.asha.shops.SeeallAdapter.LincesAdapter;
import com.peldavex.asha.shops.SeeallAdapter.NearRecyclerAdapter;
import com.peldavex.asha.shops.pojo.Address;
import com.peldavex.asha.shops.pojo.Amenity;
import com.peldavex.asha.shops.pojo.Course;
import com.peldavex.asha.shops.pojo.EmptyDealsPojo;
import com.peldavex.asha.shops.pojo.Hours;
import com.peldavex.asha.shops.pojo.License;
import com.peldavex.asha.shops.shopsList.FeaturedHrsAdapter;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the Commonclass response callback, the click and switch listeners, and the pad
 * adapters' callback interface, so the activity itself is the single receiver for API replies,
 * view clicks and adapter events.
 */
public class FeaturedDetails extends AppCompatActivity implements getAPIResponseFromCommonClass, View.OnClickListener, CompoundButton.OnCheckedChangeListener, DealdetailsInterface {

    static final String TAG = "SHOP_DETAILS";
    Toolbar toolbar;
    AppCompatTextView CourseName, Courseaddress, Coursewebsite, Description, txt_course_email, txt_toolbar_title, txt_storeType, txt_store_followers;
    AppCompatImageButton img_call_button, img_browse_button, add_fav;
    AppCompatImageButton img_share_button, img_fb_btn, img_tw_btn, img_ins_btn, img_ybe_btn, img_fw_btn, img_frsq_btn, img_google_btn;
    AppCompatImageView img_course_map, mapIcon, img_more_down, img_more_up;
    ConstraintLayout lyt_open_hrs, lyt_deals, lyt_news, lyt_nearBy, lyt_course_map, lyt_description, moreLessLayout, lyt_amenties;
    CollapsingToolbarLayout lyt_collapse;
    RecyclerView listAmentiesRcylr, licenseListRclr, listOpeningHrs;
    LinearLayout lyt_social;
    AppCompatButton startChat, btn_verify, nearby_btn_layout;
    View view_Below_map;
    Commonclass objCommon;
    Gson objGsonShopsdetail;
    /**
     * shoplist holds the raw store JSON from the launching intent, and from_Tag names the screen
     * that opened this one, which decides how setdatatoPrevious leaves.
     */
    String shoplist, caps = "", Fulladdress = "", from_Tag = "";
    AppCompatImageView img_toolbar_Back;
    AppCompatImageButton imgBack;
    Favourite objRecord;
    Switch shopswitch;
    DBHelperClass dbHelperClass;
    AppCompatImageView img_arrow_deals, img_arrow_events, img_arrow_nearby;
    AppCompatTextView txt_deals, txt_events, txt_nearby;
    View deals_view, events_view;
    /**
     * favAdded records the last favourite toggle ("add" or "remove"); it stays empty until
     * addToFav runs, and setdatatoPrevious reports it to the caller.
     */
    String favAdded = "", isFrom = "";
    private AppCompatTextView txtMoreLess;
    ScrollView parentscroll;
    View call_view, coursebtn_below_line;
    private RecyclerView recyclerDeals, recyclerEvents, recyclerNearby;
    /**
     * Pads for the deals row, the news/events row and the nearby row, filled by the matching
     * pad-list replies.
     */
    List<Pad> listPadsList = new ArrayList<>(), listPadsListnews = new ArrayList<>(), listPadsListnear = new ArrayList<>();
    List<Hours> openHourList = new ArrayList<>();
    List<License> licenseList = new ArrayList<>();
    List<Amenity> amentiesList = new ArrayList<>();
    /**
     * Placeholder cards shown when the deals or news reply returns no pads; prepareData and
     * prepareDataEvents rebuild them.
     */
    List<EmptyDealsPojo> listEmptypages_deals = new ArrayList<>(), listEmptyNews = new ArrayList<>();
    DotsIndicator dotsIndicator;
    /**
     * Set to "yes" or "no" only when the alert switch changes; it stays null otherwise, and then
     * no notify_status extra is returned.
     */
    String status = null;
    EmptyAdapter objEmptyViewAdapter;
    public SaveSharedPrefernce objSharedPref;
    Boolean touch = false;
    Integer followCount = 0;
    NearRecyclerAdapter nearAdapter;
    String strCategory = "";
    DealsRecyclerAdapter dealsAdapter;
    EventsRecyclerAdapter eventsAdapter;
    FeaturedViewPagerAdapter featuredViewPagerAdapter;
    AppCompatButton btnFollowStore;
    /**
     * The parsed store profile, set by setData; the click handlers, the dialogs and the chat and
     * claim requests all read it.
     */
    Course objCourse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_featured_deatails);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        objSharedPref = new SaveSharedPrefernce(this);
        objCommon = new Commonclass(this, this);
        dbHelperClass = new DBHelperClass(this);
        // The database is opened once here; addToFav opens it again before each write.
        dbHelperClass.openDatabase();
        objCommon.statusbarTransparent();
        // declare must come first: getValues, setToolbar and setData all touch views found there,
        // and settooltitle uses the viewPager it assigns.
        declare();
        getValues();
        setToolbar();
        setData();
    }

    private void getValues() {
        if (getIntent().getExtras() != null) {
            // The store JSON is also saved under "store_profile" because setData reads the profile
            // from preferences, not from the intent; without this extra, setData shows whatever
            // profile was saved under that key before.
            if (getIntent().getExtras().getString("shoplist") != null) {
                shoplist = getIntent().getExtras().getString("shoplist");
                if (objSharedPref != null)
                    objSharedPref.saveAStringToSharedPrefernce("store_profile", shoplist);
            }

            if (getIntent().getExtras().getString("from_tag") != null) {
                from_Tag = getIntent().getExtras().getString("from_tag");
            }
            if (getIntent().getExtras().getString("selectedCategory") != null) {
                strCategory = getIntent().getExtras().getString("selectedCategory");
            }
        }
    }

    private void declare() {
        shopswitch = findViewById(R.id.shopswitch);
        img_arrow_deals = findViewById(R.id.img_arrow_deals);
        img_arrow_deals.setOnClickListener(this);
        img_arrow_events = findViewById(R.id.img_arrow_events);
        img_arrow_events.setOnClickListener(this);
        img_arrow_nearby = findViewById(R.id.img_arrow_nearby);
        txt_deals = findViewById(R.id.txt_deals);
        txt_events = findViewById(R.id.txt_events);
        txt_nearby = findViewById(R.id.txt_nearby);
        deals_view = findViewById(R.id.deals_view);
        events_view = findViewById(R.id.events_view);
        btnFollowStore = findViewById(R.id.btnFollowStore);
        btnFollowStore.setOnClickListener(this);
        mapIcon = findViewById(R.id.mapIcon);
        lyt_deals = findViewById(R.id.Id_deals_recylr_lyt);
        lyt_news = findViewById(R.id.Id_news_recylr_lyt);
        lyt_nearBy = findViewById(R.id.Id_nearBy_recylr_lyt);
        recyclerDeals = findViewById(R.id.deals_recycler);
        recyclerEvents = findViewById(R.id.events_recycler);
        nearby_btn_layout = findViewById(R.id.nearby_btn_layout);
        nearby_btn_layout.setOnClickListener(this);
        parentscroll = findViewById(R.id.lyt_parentscroll);
        call_view = findViewById(R.id.call_view);
        coursebtn_below_line = findViewById(R.id.view_below_claim);
        // The claim divider and the claim button start hidden; setData shows the button only for
        // unclaimed stores.
        coursebtn_below_line.setVisibility(View.GONE);
        startChat = findViewById(R.id.startChat);
        // The chat request reads objCourse, which only exists after setData has parsed a profile.
        startChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createChatChannel();
            }
        });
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
        btn_verify = findViewById(R.id.Id_verify_btn);
        btn_verify.setVisibility(View.GONE);
        lyt_open_hrs = findViewById(R.id.Id_open_hrs_lyt);
        listOpeningHrs = findViewById(R.id.Id_open_hrs_listview);
        licenseListRclr = findViewById(R.id.Id_license_rcyrview);
        lyt_amenties = findViewById(R.id.Id_amenties_lyt);
        listAmentiesRcylr = findViewById(R.id.Id_amenties_rycerView);
        txt_store_followers = findViewById(R.id.Id_followers_store);
        add_fav = findViewById(R.id.add_fav_store);
        add_fav.setOnClickListener(this);
        img_fb_btn.setOnClickListener(this);
        img_tw_btn.setOnClickListener(this);
        img_ins_btn.setOnClickListener(this);
        img_ybe_btn.setOnClickListener(this);
        img_fw_btn.setOnClickListener(this);
        img_frsq_btn.setOnClickListener(this);
        img_google_btn.setOnClickListener(this);
        Coursewebsite.setOnClickListener(this);
        txt_course_email.setOnClickListener(this);
        btn_verify.setOnClickListener(this);
        img_share_button.setOnClickListener(this);
        moreLessLayout.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        // Raised so the back button stays above the image pager inside the collapsing header.
        imgBack.bringToFront();
        // Following needs a signed-in user, so the follow button is hidden otherwise.
        if (!objCommon.isLogin()) {
            btnFollowStore.setVisibility(View.GONE);
        } else {
            btnFollowStore.setVisibility(View.VISIBLE);
        }
    }

    private void createChatChannel() {
        // The reply arrives in interfaceAPIPassResponse under this path, and that method opens the
        // chat screen with the returned channelId.
        Map<String, Object> o = new HashMap<>();
        o.put("identityType","business");
        o.put("businessId",objCourse.getId());
        // showLoading is skipped when a loader is already up, so repeated taps do not stack
        // loaders.
        if (!objCommon.isLoading()) {
            objCommon.showLoading();
        }
        objCommon.connectAPI("app/conversation/create/channel", o, "POST", "normal", false, false, "");
    }

    private void setToolbar() {
        final AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setElevation(0);
        // Zero elevation removes the shadow line under the transparent header.
        appBarLayout.setElevation(0);
        lyt_collapse = findViewById(R.id.collapse_toolbar);
        toolbar = lyt_collapse.findViewById(R.id.toolbar_lyt);
        img_toolbar_Back = toolbar.findViewById(R.id.arrow_back);
        img_toolbar_Back.setOnClickListener(this);
        txt_toolbar_title = toolbar.findViewById(R.id.header_title);
        // isShow and scrollRange live in the listener, so the collapsed state is tracked per
        // listener and not on the activity.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The scroll range is read on the first callback, once the layout has been
                // measured; the same call hides the toolbar, because isShow starts false.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                    settooltitle(isShow);
                }
                // verticalOffset runs from 0 (expanded) down to minus the scroll range; with a
                // range of 400, an offset of -400 sums to 0, which means fully collapsed, so the
                // toolbar shows.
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

    ViewPager viewPager;

    /**
     * The toolbar and the image pager swap places, and the status bar switches between the light
     * style for the toolbar and the transparent style over the images.
     */
    private void settooltitle(boolean set) {
        if (set) {
            toolbar.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            objCommon.statusbarForWhiteScreen();
        } else {
            toolbar.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            objCommon.statusbarTransparent();
        }
    }

    private void setData() {

        // Everything below runs only when a profile has been saved, so with no saved profile the
        // screen keeps its layout defaults and no pad requests are made.
        if (objSharedPref != null && objSharedPref.getSavedSharedPrefenceString("store_profile")!=null) {

            objCourse = new Gson().fromJson(objSharedPref.getSavedSharedPrefenceString("store_profile"), new TypeToken<Course>() {
            }.getType());

            // Collects one line each for the name, address, website, email and phone; the share
            // button sends the whole text.
            StringBuilder stringBuilder = new StringBuilder();

            if (objCourse.getId() != null) {
                // sqlEscapeString wraps the id in quotes and escapes any quotes inside it, so the
                // id drops into the WHERE clause as one string literal; a stored row means the
                // user already follows the store.
                if (dbHelperClass.checkIfTableValueExist("SELECT * FROM " +
                        "TBL_FAVOURITES" + " WHERE FLD_ID=" + DatabaseUtils.sqlEscapeString(objCourse.getId())))
                {
                    btnFollowStore.setText("Following");
                    btnFollowStore.setBackground(getResources().getDrawable(R.drawable.follow_select_bg));
                }else {
                    btnFollowStore.setText("Follow");
                    btnFollowStore.setBackground((getResources().getDrawable(R.drawable.rectangle_shadow)));
                }
            }
            ArrayList<String> data = new ArrayList<>();

            // The main image goes first so the pager opens on it; the gallery images follow in
            // their own order.
            if (objCourse.getMainImage()!=null && objCourse.getMainImage().length() > 0) {
                data.add(objCourse.getMainImage());
            }
            if (objCourse.getImages()!=null && objCourse.getImages().size() > 0) {
                data.addAll(objCourse.getImages());
            }

            // With no image at all, one empty entry still gives the pager a single page to draw.
            if (data.size() <= 0) {
                data.add("");
            }
            featuredViewPagerAdapter = new FeaturedViewPagerAdapter(FeaturedDetails.this, data,"");
            if (viewPager != null) {
                viewPager.setAdapter(featuredViewPagerAdapter);
                dotsIndicator.setViewPager(viewPager);
            }
            // Dots appear only with two or more pages; for example, a main image plus one gallery
            // image gives two pages, so the dots show.
            if (data.size() > 1) {
                dotsIndicator.setVisibility(View.VISIBLE);
            } else {
                dotsIndicator.setVisibility(View.GONE);
            }

            if (objCourse.getCompanyName() != null) {
                stringBuilder.append(objCourse.getCompanyName()).append("\n");
                CourseName.setText(objCourse.getCompanyName());
            }
            if (objCourse.getStoreType() != null && !objCourse.getStoreType().isEmpty()) {
                String Store_Type = objCourse.getStoreType();
                // Upper-cases only the first letter, so "cafe" becomes "Cafe"; the isEmpty check
                // above keeps substring(0, 1) from failing on an empty type.
                String capitalizedType = Store_Type.substring(0, 1).toUpperCase() + objCourse.getStoreType().substring(1);
                txt_storeType.setText(capitalizedType);
            }

            if (objCourse.getAddress() != null) {

                Address objAddress = objCourse.getAddress();
                if (objAddress!=null) {
                    // The full address is preferred; the parts below are used only when it is
                    // null.
                    if (objAddress.getFullAddress()!=null) {
                        stringBuilder.append(objAddress.getFullAddress()).append("\n");
                        Courseaddress.setText(objAddress.getFullAddress());
                    } else {
                        // The parts are joined in this order with no separators: line one, line
                        // two, state, city, country, postal code; null parts are skipped.
                        StringBuilder loactionbuffer = new StringBuilder();
                        if (objAddress.getAddrOne() != null) {
                            loactionbuffer.append(objAddress.getAddrOne());
                        }
                        if (objAddress.getAddrTwo() != null) {
                            loactionbuffer.append(objAddress.getAddrTwo());
                        }
                        if (objAddress.getState() != null) {
                            loactionbuffer.append(objAddress.getState());
                        }
                        if (objAddress.getCity() != null) {
                            loactionbuffer.append(objAddress.getCity());
                        }
                        if (objAddress.getCountry() != null) {
                            loactionbuffer.append(objAddress.getCountry());
                        }
                        if (objAddress.getPostalCode() != null) {
                            loactionbuffer.append(objAddress.getPostalCode());
                        }

                        stringBuilder.append(loactionbuffer).append("\n");
                        Courseaddress.setText(loactionbuffer);
                        // Fulladdress is set only on this pieced-together path, not when the full
                        // address exists.
                        Fulladdress = Courseaddress.getText().toString();
                    }
                }
            }

            if (objCourse.getWebsite()!=null) {
                if (objCourse.getWebsite().length() > 0) {
                    Coursewebsite.setVisibility(View.VISIBLE);
                    stringBuilder.append(objCourse.getWebsite()).append("\n");
                    Coursewebsite.setText(objCourse.getWebsite());
                    // This lambda replaces the activity listener set in declare, so taps on the
                    // website skip onClick and its one-second debounce.
                    Coursewebsite.setOnClickListener(v -> {
                        Intent webIntent = new Intent(FeaturedDetails.this, WebView_SignUp.class);
                        webIntent.putExtra("fromTag", "Coursewebsite");
                        webIntent.putExtra("course", objCourse.getWebsite());
                        startActivity(webIntent);
                    });
                }else {
                    Coursewebsite.setVisibility(View.GONE);
                }
            } else {
                Coursewebsite.setVisibility(View.GONE);
            }

            if (objCourse.getEmail()!=null) {
                if (objCourse.getEmail().length() > 0) {
                    txt_course_email.setVisibility(View.VISIBLE);
                    stringBuilder.append(objCourse.getEmail()).append("\n");
                    txt_course_email.setText(objCourse.getEmail());
                    txt_course_email.setOnClickListener(v -> {
                        // ACTION_SENDTO with a mailto: URI limits the chooser to email apps; the
                        // subject is the course name.
                        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                        emailIntent.putExtra(Intent.EXTRA_EMAIL, objCourse.getEmail());
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, objCourse.getCourseName());
                        emailIntent.putExtra(Intent.EXTRA_TEXT, objCourse.getCourseName() + "\n" + objCourse.getEmail());
                        emailIntent.setData(Uri.parse("mailto:" + objCourse.getEmail()));
                        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(emailIntent);
                    });
                }else {
                    txt_course_email.setVisibility(View.GONE);
                }
            }else {
                txt_course_email.setVisibility(View.GONE);
            }
            // The claim button shows, with its label, only when the claim status is "no" or
            // "false".
            if (objCourse.getClaimStatus() != null) {
                if (objCourse.getClaimStatus().equals("no") ||
                        objCourse.getClaimStatus().equals("false")) {
                    btn_verify.setVisibility(View.VISIBLE);
                    btn_verify.setClickable(true);
                    String html = "<b>" + getResources().getString(R.string.str_Claim_store) + "</b> (Management Only)";
                    btn_verify.setText(Html.fromHtml(html));
                } else {
                    btn_verify.setVisibility(View.GONE);
                }
            }
            // A non-null number shows the call button even when the number is empty; the click
            // handler then shows a toast in place of the dialog.
            if (objCourse.getPhoneNo()!=null) {
                img_call_button.setVisibility(View.VISIBLE);
                call_view.setVisibility(View.VISIBLE);
                img_call_button.setOnClickListener(v -> {
                    if (objCourse.getPhoneNo().length() > 0) {
                        final String storeNumber = objCourse.getPhoneNo();
                        AlertDialog.Builder builder = new AlertDialog.Builder(FeaturedDetails.this);
                        builder.setMessage(getResources().getString(R.string.str_call_alert)
                                + storeNumber);
                        builder.setCancelable(true);
                        builder.setPositiveButton(getResources().getString(R.string.str_Yes)
                                , (dialog, which) -> {
                                    Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                                    dialIntent.setData(Uri.parse(getResources().getString(R.string.str_before_ph) + storeNumber));
                                    startActivity(dialIntent);
                                });
                        builder.setNegativeButton(getResources().getString(R.string.str_NO),
                                (dialog, which) -> dialog.cancel());
                        final AlertDialog alert = builder.create();
                        alert.show();

                        // getButton returns the buttons only after show(), so the colours are set
                        // after the dialog appears.
                        Button positive = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        positive.setTextColor(getResources().getColor(R.color.wallet_holo_blue_light));
                        Button negative = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                        negative.setTextColor(getResources().getColor(R.color.wallet_holo_blue_light));
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.str_no_phone_alert), Toast.LENGTH_LONG).show();
                    }
                });
            } else {
                img_call_button.setVisibility(View.GONE);
                call_view.setVisibility(View.GONE);
            }
            // Numbers without "+91" get it put in front for the share text only: "12345" is shared
            // as "+91 12345", while a number that already contains "+91" is shared as it is.
            if (objCourse.getPhoneNo() != null && objCourse.getPhoneNo().length() > 0) {
                String Store_phoneno = objCourse.getPhoneNo();
                if (!Store_phoneno.contains("+91")) {
                    stringBuilder.append("+91").append(" ").append(Store_phoneno);

                } else {
                    stringBuilder.append(Store_phoneno);
                }
                stringBuilder.append("\n");
            }
            // The lambda holds stringBuilder, which setData has finished filling by the time
            // anyone can tap, so the shared text has every line added above.
            img_share_button.setOnClickListener(v -> {
                if (objCourse.getCourseName() != null || objCourse.getWebsite() != null) {
                    Intent sharingIntent = new Intent();
                    sharingIntent.setAction(Intent.ACTION_SEND);
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Look what I found at Asha: " + objCourse.getCourseName());
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, stringBuilder + "\n" + "Download Asha app at:\n" + "https://share.example/app");
                    sharingIntent.setType("text/plain");
                    startActivity(sharingIntent);
                }
            });
            if (objCourse.getOpenHours()!=null) {
                if (objCourse.getOpenHours().size() > 0) {
                    lyt_open_hrs.setVisibility(View.VISIBLE);
                    // The list is cleared before it is filled, so running setData again does not
                    // duplicate the hours.
                    openHourList.clear();
                    openHourList.addAll(objCourse.getOpenHours());
                    listOpeningHrs.setLayoutManager(new LinearLayoutManager(this));
                    FeaturedHrsAdapter objAdapter = new FeaturedHrsAdapter(this, openHourList);
                    listOpeningHrs.setAdapter(objAdapter);
                }else {
                    lyt_open_hrs.setVisibility(View.GONE);
                }
            }else {
                lyt_open_hrs.setVisibility(View.GONE);
            }


            // The social section is always hidden on this screen.
            lyt_social.setVisibility(View.GONE);
            // Either list may be null in the profile; each null list adds nothing, and an empty
            // amenities list hides its section.
            if (objCourse.getAmenities() != null) amentiesList.addAll(objCourse.getAmenities());
            if (objCourse.getLicense() != null) licenseList.addAll(objCourse.getLicense());
            listAmentiesRcylr.setAdapter(new AmentiesAdapter(amentiesList));
            licenseListRclr.setAdapter(new LincesAdapter(licenseList));
            lyt_amenties.setVisibility(amentiesList.isEmpty() ? View.GONE : View.VISIBLE);
            // Integer.valueOf(1).equals treats a null alert status as off without unboxing, so a
            // missing field gives an unchecked switch.
            shopswitch.setChecked(Integer.valueOf(1).equals(objCourse.getAlertStatus()));
            // The listener is attached after the switch's state is set, so setting that state does
            // not send an alert-status request.
            shopswitch.setOnCheckedChangeListener(this);

            if (objCourse.getId()!=null) {
                courseid = objCourse.getId();
            }

            // A saved category image URL replaces the default pin on the map preview; Glide loads
            // the stored string directly.
            String extraCategory = objCommon.objSharedPref.getSavedSharedPrefenceString("selectedCategoryMap");

            if (extraCategory==null){
                mapIcon.setImageDrawable(getResources().getDrawable(R.drawable.pin_location));
            }else {
                Glide.with(this)
                        .load(extraCategory)
                        .into(mapIcon);
            }

            // Only the latitude is checked; the preview and the map dialog both put latitude and
            // longitude into the URL.
            if (objCourse.getLatitude() != null) {
                lyt_course_map.setVisibility(View.VISIBLE);
                Log.d("FEATURED_DETAILS", "LATITUDE_LOGITUDE " + objCourse.getLatitude() + "," + objCourse.getLongitude());
                // Builds a static map image centred on the store at zoom 15 and 400x240 pixels,
                // loaded with Glide and centre-cropped into the preview.
                String uri = "http://maps.google.com/maps/api/staticmap?center=" + objCourse.getLatitude() + "," + objCourse.getLongitude() + "&zoom=15&size=400x240&sensor=false&key=" + getResources().getString(R.string.MAP_API_KEY);
                Glide.with(this).load(uri).centerCrop().dontAnimate().into(img_course_map);
                Log.d("FEATURED_DEATILS", "CHECK_MAP_DETAILS_URL" + uri);

                // The preview asks first, and only a Yes opens the point in a maps app or browser
                // through ACTION_VIEW.
                lyt_course_map.setOnClickListener(v -> {
                    AlertDialog.Builder builders = new AlertDialog.Builder(FeaturedDetails.this);
                    builders.setMessage("Would you like to see an overhead image view of this store?");
                    builders.setCancelable(true);
                    builders.setPositiveButton("Yes"
                            , (dialog, which) -> {
                                // Labels the point with the full address, or with an empty
                                // label when there is no address.
                                String uris = "http://maps.google.com/maps?q=loc:" + objCourse.getLatitude() + "," + objCourse.getLongitude() + "(" + (objCourse.getAddress() != null ? objCourse.getAddress().getFullAddress() : "") + ")";
                                Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(uris));
                                startActivity(in);
                            });
                    builders.setNegativeButton("No",
                            (dialog, which) -> dialog.cancel());
                    final AlertDialog alerts = builders.create();
                    alerts.show();

                    Button positive = alerts.getButton(DialogInterface.BUTTON_POSITIVE);
                    positive.setTextColor(getResources().getColor(R.color.wallet_holo_blue_light));
                    Button negative = alerts.getButton(DialogInterface.BUTTON_NEGATIVE);
                    negative.setTextColor(getResources().getColor(R.color.wallet_holo_blue_light));

                });
            } else {
                lyt_course_map.setVisibility(View.GONE);
                view_Below_map.setVisibility(View.GONE);
            }
            // Opens a driving-directions URL to the store's coordinates through ACTION_VIEW.
            img_browse_button.setOnClickListener(v -> {
                String directionsUrl = "https://www.google.com/maps/dir/?api=1&destination=" + objCourse.getLatitude() + "," + objCourse.getLongitude() + "&travelmode=driving";
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(directionsUrl));
                startActivity(mapIntent);
            });
            if (objCourse.getDescription()!=null) {
                if (objCourse.getDescription().length() > 0) {
                    lyt_description.setVisibility(View.VISIBLE);
                    Description.setText(Html.fromHtml(objCourse.getDescription()));
                    moreLessLayout.setVisibility(View.VISIBLE);
                    // post runs after the next layout pass, when getLineCount reflects the real
                    // wrapped text; read sooner, it could be 0.
                    Description.post(() -> {
                        // A description of 3 or more lines is cut to 3 and gets the "more" toggle;
                        // a 2-line text hides the toggle entirely.
                        if (Description.getLineCount() >= 3) {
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

            // The three pad lists go out together, and their replies come back in any order, each
            // told apart by its tag.
            if (courseid!=null) {
                callDealPads(courseid);
                callNewsPads(courseid);
                callNewsnDealPads(courseid);
            }
        }
    }

    /**
     * One timestamp shared by onClick and onBackPressed, so a tap and a back press within one
     * second of each other also count as a double action.
     */
    private long mLastClickTime;

    @Override
    public void onBackPressed() {
        // uptimeMillis is used because it cannot jump when the wall clock changes.
        final long SystemClockTime = SystemClock.uptimeMillis();
        final long elapsedTime = SystemClockTime - mLastClickTime;

        mLastClickTime = SystemClockTime;
        // The stamp is updated before the check, so presses 900 ms apart are all ignored: each one
        // resets the window.
        if (elapsedTime <= MIN_CLICK_INTERVAL) {
            return;
        }
        setdatatoPrevious();
    }

    private void setdatatoPrevious() {
        // Screens that launched this one for a result ("all_shop", "fav_shop") get the favourite,
        // follow and alert changes back; other callers just see it close.
        if (from_Tag!=null) {
            if ((from_Tag.equals("all_shop")) || (from_Tag.equals("fav_shop"))) {
                Intent intent = new Intent();
                intent.putExtra("fromTag", from_Tag);
                // With no favourite toggle, favAdded is empty and no isFav_added extra is sent.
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
                Intent intent = new Intent(FeaturedDetails.this, FeedActivity.class);
                intent.putExtra("fromTag", "DealsDetail");
                startActivity(intent);
                finish();
            } else {
                finish();
            }
        }else {
            finish();
        }
    }

    /**
     * Presses closer together than this, in milliseconds, are ignored.
     */
    private static final long MIN_CLICK_INTERVAL = 1000L;

    @Override
    public void onClick(View v) {
        {
            // mis-clicking prevention, using threshold of 1000 ms
            final long SystemClockTime = SystemClock.uptimeMillis();
            final long elapsedTime = SystemClockTime - mLastClickTime;

            mLastClickTime = SystemClockTime;
            if (elapsedTime <= MIN_CLICK_INTERVAL) {
                return;
            }
            // Website, email, share and call taps are not handled here, because setData gives
            // those views their own lambdas.
            switch (v.getId()) {
                case R.id.add_fav_store:
                    addToFav();
                    break;

                case R.id.Id_verify_btn:
                    if (objCourse != null) {
                        // A saved "user_detail" preference is the check for a signed-in user;
                        // without it a login prompt shows in place of the claim dialog.
                        String userDetail = objSharedPref.getSavedSharedPrefenceString("user_detail");
                        if (objCourse.getId() != null) {
                            if (userDetail != null) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setTitle("Claim a Course");
                                builder.setMessage("Are you sure do you want to claim" + "\n" + objCourse.getCourseName() + "?");
                                builder.setCancelable(true);
                                // The method reference passes the dialog and button index to
                                // claimCourse, which ignores both and sends the claim.
                                builder.setPositiveButton("Yes" + "," + "claim it", this::claimCourse);
                                builder.setNegativeButton("Cancel",
                                        (dialog, which) -> dialog.cancel());
                                final AlertDialog alert = builder.create();
                                alert.show();
                                Button positive = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                positive.setTextColor(getResources().getColor(R.color.alertTxtBlue));
                                Button negative = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                                negative.setTextColor(getResources().getColor(R.color.alertTxtBlue));
                            } else {
                                AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                                builder2.setMessage("Please login to claim the business");
                                builder2.setCancelable(true);
                                // Login opens the sign-in screen and leaves this one on the stack,
                                // so the user comes back here afterwards.
                                builder2.setPositiveButton("Login",
                                        (dialog, which) -> {
                                            Intent intent = new Intent(this, MainActivity.class);
                                            startActivity(intent);
                                        });
                                builder2.setNegativeButton("Cancel",
                                        (dialog, which) -> dialog.cancel());
                                final AlertDialog alert2 = builder2.create();
                                alert2.show();
                                Button positive = alert2.getButton(DialogInterface.BUTTON_POSITIVE);
                                positive.setTextColor(getResources().getColor(R.color.alertTxtBlue));
                                Button negative = alert2.getButton(DialogInterface.BUTTON_NEGATIVE);
                                negative.setTextColor(getResources().getColor(R.color.alertTxtBlue));
                            }
                        }
                    }
                    break;
                case R.id.img_back_store:
                    setdatatoPrevious();
                    break;
                // All the store's deals, as the course page lists its own.
                case R.id.img_arrow_deals:
                    startActivity(new Intent(this, SeeAllPads.class).putExtra("fromTag", "Deals").putExtra("courseId", courseid).putExtra("fromClass", "storeDetail"));
                    break;
                case R.id.img_arrow_events:
                    startActivity(new Intent(this, SeeAllPads.class).putExtra("fromTag", "News & Events").putExtra("courseId", courseid).putExtra("fromClass", "storeDetail"));
                    break;
                case R.id.more_less_layout:
                    if (txtMoreLess != null && txtMoreLess.getText() != null) {
                        // Which branch runs depends on the label: a label equal to MORE, ignoring
                        // case, expands to 500 lines; any other label collapses back to 3.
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
                case R.id.nearby_btn_layout:
                    // Scrolls the whole page to its end.
                    if (parentscroll!=null) {
                        parentscroll.fullScroll(View.FOCUS_DOWN);
                    }
                    break;
                case R.id.btnFollowStore:
                    // The local TBL_FAVOURITES row decides the state, the same table that set the
                    // label in setData; a tap flips both the local row and the server state.
                    if (dbHelperClass.checkIfTableValueExist("SELECT * FROM TBL_FAVOURITES WHERE FLD_ID="+DatabaseUtils.sqlEscapeString(String.valueOf(objCourse.getId())))) {
                        btnFollowStore.setText("Follow");
                        btnFollowStore.setBackground((getResources().getDrawable(R.drawable.rectangle_shadow)));
                        dbHelperClass.deleteFirstRow("TBL_FAVOURITES",objCourse.getId());
                        objCommon.addToFav("company", objCourse.getId(),0);
                    }else {

                        // The photoreference is the main image when the images list is non-null,
                        // and empty otherwise; the URL becomes the single image in the saved
                        // record.
                        String photoUrl = getResources().getString(R.string.PlacesUrl) + "maps/api/place/photo" +
                                "?maxwidth=600" +
                                "&photoreference=" +(objCourse.getImages() != null ? objCourse.getMainImage() : "") +
                                "&key=" + getResources().getString(R.string.google_api_key);

                        List<String> getImage = new ArrayList<>();
                        getImage.add(photoUrl);

                        btnFollowStore.setText("Following");
                        btnFollowStore.setBackground(getResources().getDrawable(R.drawable.follow_select_bg));
                        // The store-type label's current text is saved as the record's type, so
                        // the favourite shows the capitalised type.
                        objRecord=new Favourite(objCourse.getId(), objCourse.getCompanyName(), "",  txt_storeType.getText().toString(), getImage, 1,"");
                        dbHelperClass.favouriteRecordeList("TBL_FAVOURITES",objRecord);
                        // The server call uses type "company" and flag 1 for follow, and the
                        // unfollow branch sends 0.
                        objCommon.addToFav("company", objCourse.getId(),1);
                    }
                    break;
            }
        }
    }

    /**
     * Toggles the bookmark: the local table, the server flag, the icon and favAdded all change
     * together, so the caller learns of the change on exit.
     */
    private void addToFav() {
        if (objCourse != null) {
            {
                if (objCourse.getFavourite() != null) {
                    // A favourite flag of 1 or an existing local row both count as already saved,
                    // so either one triggers removal; with the flag null, only the local row
                    // decides.
                    if (objCourse.getFavourite() == 1
                            || dbHelperClass.checkIfTableValueExist("SELECT * FROM" +
                            " TBL_FAVOURITES WHERE FLD_ID=" + DatabaseUtils.sqlEscapeString(String.valueOf(objCourse.getId())))) {
                        add_fav.setImageResource(R.drawable.unfav);
                        favAdded = "remove";
                        objCourse.setFavorite("no");
                        objCourse.setFavourite(0);
                        // The database is reopened before each write, so the write does not depend
                        // on the connection opened in onCreate.
                        dbHelperClass.openDatabase();
                        if (objCommon != null)
                            objCommon.addToFav("store", objCourse.getId(), 0);
                        // Deletes the store's row by id from TBL_FAVOURITES, matching the row the
                        // existence check found.
                        dbHelperClass.deleteFirstRow("TBL_FAVOURITES", objCourse.getId());
                    } else {
                        add_fav.setImageResource(R.drawable.bookmark_filled_green1);
                        favAdded = "add";
                        objCourse.setFavorite("yes");
                        objCourse.setFavourite(1);
                        if (objCommon != null)
                            objCommon.addToFav("store", objCourse.getId(), 1);
                        dbHelperClass.openDatabase();
                        // The record is saved with type "store" and the whole gallery list, unlike
                        // the follow button's single-photo record.
                        objRecord = new Favourite(objCourse.getId(), objCourse.getCourseName(),
                                objCourse.getDescription(), "store", objCourse.getImages(), 1, objCourse.getInsUpdateFlag());
                        dbHelperClass.favouriteRecordeList("TBL_FAVOURITES", objRecord);
                    }
                } else  {

                    // Same remove/add steps as above, chosen only by whether the local row exists.
                    if (dbHelperClass.checkIfTableValueExist("SELECT * FROM" +
                            " TBL_FAVOURITES WHERE FLD_ID=" + DatabaseUtils.sqlEscapeString(String.valueOf(objCourse.getId())))) {
                        add_fav.setImageResource(R.drawable.unfav);
                        favAdded = "remove";
                        objCourse.setFavorite("no");
                        objCourse.setFavourite(0);
                        dbHelperClass.openDatabase();
                        if (objCommon != null)
                            objCommon.addToFav("store", objCourse.getId(), 0);
                        dbHelperClass.deleteFirstRow("TBL_FAVOURITES", objCourse.getId());
                    } else {
                        add_fav.setImageResource(R.drawable.bookmark_filled_green1);
                        favAdded = "add";
                        objCourse.setFavorite("yes");
                        objCourse.setFavourite(1);
                        if (objCommon != null)
                            objCommon.addToFav("store", objCourse.getId(), 1);
                        dbHelperClass.openDatabase();
                        objRecord = new Favourite(objCourse.getId(), objCourse.getCourseName(),
                                objCourse.getDescription(), "store", objCourse.getImages(), 1, objCourse.getInsUpdateFlag());
                        dbHelperClass.favouriteRecordeList("TBL_FAVOURITES", objRecord);
                    }
                }
            }

        }

    }

    /**
     * Its parameters match DialogInterface.OnClickListener so it can serve as the claim dialog's
     * button handler; the reply returns under "app/business/claim".
     */
    private void claimCourse(DialogInterface dialog, int which) {
        Map<String, Object> o = new HashMap<>();
        o.put("companyId", objCourse.getId());
        objCommon.showLoading();
        objCommon.connectAPI("app/business/claim", o, "POST", "normal", false, false, "");
    }

    @Override
    public void interfaceAPIPassResponse(JSONObject response,
                                         Boolean isSuccess, String apiPath
            , Boolean isRetry, Boolean isNew, String fromTag) {
        // The loader is hidden at the start and again at the end, so it closes whichever branch
        // runs.
        if (objCommon.isLoading()) {
            objCommon.hideLoading();
        }
        // After a store-detail reply the favourite button is enabled again and the data is stored
        // under "golf_profile"; setData then rebuilds the screen from the store_profile
        // preference.
        if (apiPath.equals("app/store/detail")) {
            add_fav.setEnabled(true);
            try {
                JSONObject payloadByidObject = null;
                if (response.has("data")) {

                    payloadByidObject = response.getJSONObject("data");

                    if (objSharedPref != null) {
                        objSharedPref.saveAStringToSharedPrefernce("golf_profile", payloadByidObject.toString());
                    }
                    setData();
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
        } else if (apiPath.equals("app/alert/status")) {

        } else if (apiPath.equals("app/business/claim/status")) {
            // Both outcomes hide the claim button; a false status also hides the divider below it.
            try {
                if (isSuccess && response.has("data")) {
                    JSONObject jsonObject = response.getJSONObject("data");
                    // getBoolean throws JSONException when the field is missing or not a boolean,
                    // and the catch below swallows it.
                    boolean status = jsonObject.getBoolean("status");
                    if (status) {
                        btn_verify.setVisibility(View.GONE);
                    } else {
                        btn_verify.setVisibility(View.GONE);
                        coursebtn_below_line.setVisibility(View.GONE);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (apiPath.equals("app/business/claim")) {
            // A successful claim hides the button so the same store cannot be claimed again from
            // this screen.
            if (isSuccess) {
                Toast.makeText(this, getResources().getString(R.string.businessClaimSuccess), Toast.LENGTH_LONG).show();
                btn_verify.setVisibility(View.GONE);
            }
        }
        // This check stands apart from the else-if chain above, so every other reply, store detail
        // and claim included, also reaches the fromTag switch below; their empty tag matches no
        // case.
        if (apiPath.equals("app/conversation/create/channel"))
        {
            if (isSuccess && response.has("data")) {
                try {
                    // The chat screen gets the channel id from the reply together with the store's
                    // id, type, main image and name.
                    String channelId = response.getJSONObject("data").getString("channelId");
                    Intent startChat = new Intent(FeaturedDetails.this, chatHome.class);
                    startChat.putExtra("businessID",objCourse.getId());
                    startChat.putExtra("channelID",channelId);
                    startChat.putExtra("category",objCourse.getStoreType());
                    startChat.putExtra("image",objCourse.getMainImage());
                    startChat.putExtra("businessName",objCourse.getCompanyName());
                    startActivity(startChat);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {

            // The tags come from the pad requests: "deal" from callDealPads, "news" from
            // callNewsPads and "newsndeals" from callNewsnDealPads. The three replies can arrive
            // in any order.
            switch (fromTag) {
                case "news":
                    if (isSuccess)
                        try {

                            // A failed reply skips the row entirely, leaving its views as the
                            // layout set them.
                            JSONObject newsObject = response.getJSONObject("data");

                            Data objdata = new Gson().fromJson(newsObject.toString(), new TypeToken<Data>() {
                            }.getType());

                            if (objdata !=null) {
                                // The list is replaced by the reply's pads, not appended to.
                                listPadsListnews = objdata.getPads();
                                if (listPadsListnews.size() > 0) {
                                    lyt_news.setVisibility(View.GONE);
                                    recyclerEvents.setVisibility(View.VISIBLE);
                                    txt_events.setVisibility(View.VISIBLE);
                                    deals_view.setVisibility(View.VISIBLE);
                                    // The request asks for five pads, so the arrow shows when the store has more.
                                    if (objdata.getCount() > 5) {
                                        img_arrow_events.setVisibility(View.VISIBLE);
                                    }

                                    // Each row scrolls sideways and gets a new adapter per reply,
                                    // tied to the list the reply just set.
                                    LinearLayoutManager layoutManager_deals = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                                    recyclerEvents.setLayoutManager(layoutManager_deals);
                                    eventsAdapter = new EventsRecyclerAdapter(this, listPadsListnews, this);
                                    recyclerEvents.setAdapter(eventsAdapter);
                                } else {
                                    // With zero pads the row shows the two "no events" placeholder
                                    // cards in its place.
                                    setEmptyDealsAdapter(fromTag, recyclerEvents, txt_events, lyt_news);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    break;
                case "deal":
                    if (isSuccess)
                        try {
                            JSONObject dealsObject = response.getJSONObject("data");
                            Data objdata = new Gson().fromJson(dealsObject.toString(), new TypeToken<Data>() {
                            }.getType());

                            if (objdata !=null) {
                                // getPads replaces the deals list; zero pads switch the row to the
                                // "no deals" placeholders.
                                listPadsList = objdata.getPads();
                                if (listPadsList.size() > 0) {

                                    lyt_deals.setVisibility(View.GONE);
                                    recyclerDeals.setVisibility(View.VISIBLE);
                                    txt_deals.setVisibility(View.VISIBLE);
                                    events_view.setVisibility(View.VISIBLE);
                                    // The request asks for five pads, so the arrow shows when the store has more.
                                    if (objdata.getCount() > 5) {
                                        img_arrow_deals.setVisibility(View.VISIBLE);
                                    }

                                    LinearLayoutManager layoutManager_deals = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                                    recyclerDeals.setLayoutManager(layoutManager_deals);
                                    dealsAdapter = new DealsRecyclerAdapter(this, listPadsList, this);
                                    recyclerDeals.setAdapter(dealsAdapter);
                                } else {
                                    setEmptyDealsAdapter(fromTag, recyclerDeals, txt_deals, lyt_deals);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    break;

                case "newsndeals":
                    if (isSuccess) {
                        try {


                            JSONObject nearbyObject;
                            nearbyObject = response.getJSONObject("data");


                            Data objdata = new Gson().fromJson(nearbyObject.toString(), new TypeToken<Data>() {
                            }.getType());

                            if (objdata !=null) {
                                // Nearby pads are appended, not replaced, and a null or empty pad
                                // list adds nothing.
                                if (objdata.getPads() != null)
                                    if (objdata.getPads().size() > 0)
                                        listPadsListnear.addAll(objdata.getPads());

                                if (listPadsListnear.size() > 0) {
                                    nearby_btn_layout.setVisibility(View.GONE);
                                    lyt_nearBy.setVisibility(View.GONE);
                                    recyclerNearby.setVisibility(View.GONE);
                                    txt_nearby.setVisibility(View.GONE);

                                    // Here the list size decides the arrow, not the reply's total
                                    // count; for example, six collected pads would show it.
                                    if (listPadsListnear.size() > 5) {
                                        img_arrow_nearby.setVisibility(View.VISIBLE);
                                    }
                                    LinearLayoutManager layoutManager_nearby = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                                    recyclerNearby.setLayoutManager(layoutManager_nearby);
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

                    break;
            }
        }
        // Hides the loader again in case one was shown while this reply was being handled.
        if (objCommon.isLoading()) {
            objCommon.hideLoading();
        }

    }

    @Override
    public void interfaceToPassError(String errorMsg, String apiPath) {
        // Errors only close the loader; the rows stay as they were.
        if (objCommon.isLoading()) {
            objCommon.hideLoading();
        }
    }

    /**
     * Shared by the deals and news rows: it builds that row's placeholder cards and shows the
     * recycler and its label in place of the hidden layout.
     */
    private void setEmptyDealsAdapter(String fromTag, RecyclerView recyclerpads, AppCompatTextView txt, ConstraintLayout constraintLayout) {
        recyclerpads.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        // Only the "deal" and "news" tags build new cards; any other tag would reuse whatever
        // adapter was last stored in objEmptyViewAdapter.
        if (fromTag.equals("deal")) {
            prepareData();
            if (constraintLayout != null) {
                constraintLayout.setVisibility(View.GONE);
            }
            objEmptyViewAdapter = new EmptyAdapter(this, listEmptypages_deals, courseid);
        } else if (fromTag.equals("news")) {
            prepareDataEvents();
            // Unlike the deals branch, there is no null check on the layout here, so callers must
            // pass a non-null one.
            constraintLayout.setVisibility(View.GONE);
            objEmptyViewAdapter = new EmptyAdapter(this, listEmptyNews, courseid);
        }
        // The store id goes to the empty adapter, so the placeholders can refer to this store.
        recyclerpads.setAdapter(objEmptyViewAdapter);
        recyclerpads.setVisibility(View.VISIBLE);
        txt.setVisibility(View.VISIBLE);

    }

    private void prepareDataEvents() {

        // Cleared first, so the row always holds exactly two event placeholders however many times
        // it is rebuilt.
        listEmptyNews.clear();
        EmptyDealsPojo objPojo = new EmptyDealsPojo(R.drawable.noeventsone, R.drawable.events_content, "NO EVENTS\nAVAILABLE NOW", "If this is your business you can\npublish deals and promotions\nhere");
        listEmptyNews.add(objPojo);

        EmptyDealsPojo objPojo2 = new EmptyDealsPojo(R.drawable.noeventsone, R.drawable.events_content, "NO EVENTS\nAVAILABLE NOW", "Sign up to claim your business\nnow!");
        listEmptyNews.add(objPojo2);

    }

    private void prepareData() {

        // Cleared first, so the row always holds exactly two deal placeholders; the second card
        // uses a different top image from the first.
        listEmptypages_deals.clear();
        EmptyDealsPojo objPojo = new EmptyDealsPojo(R.drawable.nodealsone, R.drawable.deals_content, "NO DEALS\nAVAILABLE NOW", "If this is your business you can\npublish deals and promotions\nhere");
        listEmptypages_deals.add(objPojo);

        EmptyDealsPojo objPojo2 = new EmptyDealsPojo(R.drawable.nodealstwo, R.drawable.deals_content, "NO DEALS\nAVAILABLE NOW", "Sign up to claim your business\nnow!");
        listEmptypages_deals.add(objPojo2);

    }

    /**
     * The store id, set in setData; it drives the three pad requests and the see-all screens.
     */
    String courseid;

    private void callDealPads(String selected) {
        Map<String, Object> padsDeal = new HashMap<>();
        // Asks for page 1 of at most 5 pads, which is why the see-all arrow checks for a count
        // above 5.
        padsDeal.put("limit", "5");
        // pad_type is sent as a JSON array inside a string.
        padsDeal.put("pad_type", "[\"deal\"]");
        padsDeal.put("company_id", selected);
        padsDeal.put("page", 1);
        // The "deal" tag returns with the reply and picks the deals branch in
        // interfaceAPIPassResponse.
        if (objCommon != null)
            objCommon.connectAPI("app/pads/list", padsDeal, "POST", "normal", false, false, "deal");
    }

    private void callNewsPads(String selected) {
        Map<String, Object> padsNews = new HashMap<>();
        padsNews.put("limit", "5");
        padsNews.put("pad_type", "[\"news\",\"event\"]");
        padsNews.put("company_id", selected);
        padsNews.put("page", 1);
        if (objCommon != null)
            objCommon.connectAPI("app/pads/list", padsNews, "POST", "normal", false, false, "news");
    }

    /**
     * Requests all three pad types in one list under the "newsndeals" tag, which fills the nearby
     * row.
     */
    private void callNewsnDealPads(String selected) {
        Map<String, Object> padsDeal = new HashMap<>();
        padsDeal.put("limit", "5");
        padsDeal.put("pad_type", "[\"news\",\"event\",\"deal\"]");
        padsDeal.put("company_id", selected);
        padsDeal.put("page", 1);
        if (objCommon != null)
            objCommon.connectAPI("app/pads/list", padsDeal, "POST", "normal", false, false, "newsndeals");
    }

    /**
     * The store's alert switch: turns this store's alerts on ("yes") or off ("no").
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The value is also kept in status, so setdatatoPrevious can report notify_status to the
        // calling screen.
        status = isChecked ? "yes" : "no";
        Map<String, Object> o = new HashMap<>();
        o.put("status", status);
        o.put("type", "storeIndv");
        o.put("record_id", objCourse.getId());
        // The reply path "app/alert/status" has an empty branch in interfaceAPIPassResponse, so
        // the switch stays where the user put it whatever the server answers.
        objCommon.connectAPI("app/alert/status", o, "POST", "normal", false, false, "");
    }


    /**
     * The pad adapters call these three callbacks, and this screen takes no action on any of them.
     */
    @Override
    public void writeComment(int pos, Pad objPads) {

    }

    @Override
    public void getSelectedItem(int pos, List<Pad> objPadslist, String fromtag) {

    }

    @Override
    public void moreButton(Pad objPads, int post) {

    }

}
