/*
 * Shows one business's detail screen: banner images, name, category, opening hours, a follow
 * button, a chat entry, and Products, Feed and Info tabs. onCreate reads the intent's storeType
 * and loads the business from one of three sources: Google or own JSON, a featured Course JSON, or
 * an admin parcel. setData then fills the header and rewrites store_type, and only after that are
 * the tab fragments created with business_id and store_type. Following is toggled against the
 * local TBL_FAVOURITES table and reported to the server through Commonclass.addToFav. Chat is a
 * two-step server exchange, creating a channel and then fetching its block status, whose replies
 * arrive in interfaceAPIPassResponse before chatHome opens.
 */
package com.peldavex.asha.BusinessSearch;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.Api;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.AllViewPagerAdapter;
import com.peldavex.asha.BaseFragment.MyBusinessOperations.BusinessEdit.OpeningHrsParcel;
import com.peldavex.asha.BaseFragment.MyBusinessOperations.pojo.MyBusinessOpenHours;
import com.peldavex.asha.BaseFragment.pojo.GoogleBusinessDetail.Data;
import com.peldavex.asha.BaseFragment.pojo.GoogleBusinessDetail.GoogleBusinessDetail;
import com.peldavex.asha.BaseFragment.pojo.googleResultDetail.Example;
import com.peldavex.asha.BaseFragment.pojo.googleResultDetail.Result;
import com.peldavex.asha.BusinessSearch.Adapter.BusinessDetailTabAdapter;
import com.peldavex.asha.BusinessSearch.Pojo.AdminBusinessDetailParcel;
import com.peldavex.asha.R;
import com.peldavex.asha.baseActivity.FeedActivity;
import com.peldavex.asha.chat.chatHome;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.DBHelperClass;
import com.peldavex.asha.commonclass.SaveSharedPrefernce;
import com.peldavex.asha.favorites.pojo.Favourite;
import com.peldavex.asha.login.MainActivity;
import com.peldavex.asha.login.pojo.Company;
import com.peldavex.asha.login.pojo.User;
import com.peldavex.asha.login.pojo.UserDetail;
import com.peldavex.asha.padPeopleSearch.AppBarStateChangeListener;
import com.peldavex.asha.shops.FeaturedViewPagerAdapter;
import com.peldavex.asha.shops.SeeallAdapter.EmptyAdapter;
import com.peldavex.asha.shops.pojo.Course;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
 * Commonclass is built with this activity as its listener, so each connectAPI reply or error lands
 * in interfaceAPIPassResponse or interfaceToPassError. The back arrow and the follow button both
 * route through onClick.
 */
public class BusinessDetailActivity extends AppCompatActivity implements getAPIResponseFromCommonClass, View.OnClickListener {

    /**
     * The seven opening-hours rows, filled top to bottom by showOpeninghrsView, which takes the
     * first row not yet visible.
     */
    private ConstraintLayout lyt_openHr1, lyt_openHr2, lyt_openHr3, lyt_openHr4, lyt_openHr5, lyt_openHr6, lyt_openHr7;
    /**
     * Favourite flag taken from the Google data, the Course or the admin parcel; 0 shows "Follow"
     * and any other value shows "Following".
     */
    int follow;
    private ConstraintLayout chatLayout;
    /**
     * isOpeningHrs turns true once a non-empty opening-hours list is read. isMyBusiness is the
     * intent's flag and is separate from the isMyBusiness(String) method, which checks ownership
     * against the saved user.
     */
    private boolean isOpeningHrs,isMyBusiness;
    private BusinessFeedFragment businessFeedFragment;
    private BusinessInfoFragment businessInfoFragment;
    private BusinessProductsFragment businessProductsFragment;
    /**
     * store_type starts as the intent's storeType and is rewritten while loading: "google" or
     * "own" becomes "own_google" and then "own" inside setData, "featured" becomes "own", and
     * "admin" becomes the parcel's company type. Its final value is handed to the fragments and
     * picks the chat company_type.
     */
    private String store_type, fav_storeType;
    private String placeId;
    private AppCompatTextView hrs_dayTxt1, hrs_dayTxt2, hrs_dayTxt3, hrs_dayTxt4, hrs_dayTxt5, hrs_dayTxt6, hrs_dayTxt7, business_type, business_hours1, business_hours2, business_hours3, business_hours4, business_hours5, business_hours6, business_hours7, txt_about, business_name, business_website_txt;
    private TabLayout tableLayout;
    FeaturedViewPagerAdapter featuredViewPagerAdapter;
    private ViewPager viewPager;
    EmptyAdapter objEmptyViewAdapter;
    private TabLayout tabLayout;
    private AppBarLayout appBarLayout;
    private ConstraintLayout lyt_chat;
    private View collapsingTempView;
    private AppCompatImageButton back_arrow;
    private DotsIndicator dotsIndicator;
    private BusinessDetailTabAdapter businessDetailsTabAdapter;
    private AppCompatImageView bannerImage;
    private AppCompatButton btn_follow;
    /**
     * Identify the business for favourites. fav_placeId is the TBL_FAVOURITES key: the Google
     * place id on the own_google path and the company id on the featured and admin paths.
     */
    private String fav_companyId, fav_CompanyName, fav_placeId;

    private SaveSharedPrefernce objPrefereence;
    private Commonclass commonclass;
    AllViewPagerAdapter allViewPagerAdapter;
    GoogleBusinessDetail googleBusinessDetail;
    Data googlBusinessData;
    Course objBusiness;
    private AdminBusinessDetailParcel adminBusinessDetailParcel;
    /**
     * Intent extras used as chat extras. On the featured path mainStoreType and strMainImage are
     * replaced by the Course's values.
     */
    String strMainImage = "";
    Favourite objRecord;
    String isFrom = "", mainStoreType = "";
    private DBHelperClass dbHelperClass;
    /**
     * Channel id from the create-channel reply. It is sent with the block-status request and then
     * passed to chatHome.
     */
    private String mStrChannelId;
    /**
     * Result part of the Places details reply parsed in getPlaceDetails.
     */
    Result objDetailResult;
    /**
     * Id of the business shown: the Google data id, the Course id or the admin parcel's company
     * id. It stays null when storeType is missing or matches no source.
     */
    private String business_id;
private ViewPager img_person_banner_viewPager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout has to be set before any findViewById call below, or every lookup returns
        // null.
        setContentView(R.layout.activity_business_detail);
        setTransparentStatusBar();
        // Passing this as the second argument makes this activity the receiver of Commonclass API
        // replies.
        commonclass = new Commonclass(BusinessDetailActivity.this, this);
        objPrefereence = new SaveSharedPrefernce(BusinessDetailActivity.this);
        appBarLayout = findViewById(R.id.appBarLayout);
        collapsingTempView = findViewById(R.id.IdBusinessDetailsTempView);
        dbHelperClass = new DBHelperClass(BusinessDetailActivity.this);
        // The database is opened here because setData and the follow click both query
        // TBL_FAVOURITES.
        dbHelperClass.openDatabase();

        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                Log.d("*FullScreenIssue*", state.name());
                // Only COLLAPSED and EXPANDED change the extra view. Any other state leaves its
                // visibility as it was.
                if (state.name().equals("COLLAPSED")) {
                    collapsingTempView.setVisibility(View.VISIBLE);
                } else if (state.name().equals("EXPANDED")) {
                    collapsingTempView.setVisibility(View.GONE);
                }
            }
        });
        AppCompatTextView txtChat = findViewById(R.id.IdBusinessDetailsChatTxt);
        txtChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Chat is reached through the channel-create request. chatHome opens only after
                // both server replies succeed.
                createChatChannel();
            }
        });

        btn_follow = findViewById(R.id.btn_person_follow);
        chatLayout=findViewById(R.id.IdBusinessDetailsChatLyt);

        if (!commonclass.isLogin()) {
            chatLayout.setVisibility(View.GONE);
        }
        back_arrow = findViewById(R.id.btn_img_person_back);
        img_person_banner_viewPager = findViewById(R.id.img_person_banner_viewPager);
        dotsIndicator = findViewById(R.id.IdMyBuseinessDeatilsDotIndicator);
        business_name = findViewById(R.id.IdMyBusinessBusinessNameTxt);
        business_type = findViewById(R.id.IdMyBusinessBTypeTxt);
        tabLayout = findViewById(R.id.IdBusinessDetailsTabLayout);
        viewPager = findViewById(R.id.IdBusinessDetailsViewPager);
        lyt_chat = findViewById(R.id.IdBusinessDetailsChatLyt);

        lyt_openHr1 = findViewById(R.id.IdBusOpeningHrsLyt1);
        lyt_openHr2 = findViewById(R.id.IdBusOpeningHrsLyt2);
        lyt_openHr3 = findViewById(R.id.IdBusOpeningHrsLyt3);
        lyt_openHr4 = findViewById(R.id.IdBusOpeningHrsLyt4);
        lyt_openHr5 = findViewById(R.id.IdBusOpeningHrsLyt5);
        lyt_openHr6 = findViewById(R.id.IdBusOpeningHrsLyt6);
        lyt_openHr7 = findViewById(R.id.IdBusOpeningHrsLyt7);

        business_hours1 = findViewById(R.id.IdBusinessInfoHoursTxt1);
        business_hours2 = findViewById(R.id.IdBusinessInfoHoursTxt2);
        business_hours3 = findViewById(R.id.IdBusinessInfoHoursTxt3);
        business_hours4 = findViewById(R.id.IdBusinessInfoHoursTxt4);
        business_hours5 = findViewById(R.id.IdBusinessInfoHoursTxt5);
        business_hours6 = findViewById(R.id.IdBusinessInfoHoursTxt6);
        business_hours7 = findViewById(R.id.IdBusinessInfoHoursTxt7);

        hrs_dayTxt1 = findViewById(R.id.IdBusinessInfoDay1Txt);
        hrs_dayTxt2 = findViewById(R.id.IdBusinessInfoDay2Txt);
        hrs_dayTxt3 = findViewById(R.id.IdBusInfoDay3Txt);
        hrs_dayTxt4 = findViewById(R.id.IdBusInfoDay4Txt);
        hrs_dayTxt5 = findViewById(R.id.IdBusInfoDay5Txt);
        hrs_dayTxt6 = findViewById(R.id.IdBusInfoDay6Txt);
        hrs_dayTxt7 = findViewById(R.id.IdBusInfoDay7Txt);

        // getStringExtra returns null for a missing key, so a missing storeType skips every
        // loading branch. isMyBusiness defaults to false.
        if (getIntent() != null) {
            Log.d("+=PushAct_Start+=", "onCreate: BusDetail 1");
            store_type = getIntent().getStringExtra("storeType");
            strMainImage = getIntent().getStringExtra("mainImage");
            mainStoreType = getIntent().getStringExtra("mainStoreType");
            isMyBusiness=getIntent().getBooleanExtra("isMyBusiness",false);
            isFrom = getIntent().getStringExtra("isfrom");
        }

        back_arrow.setOnClickListener(this);

        if (store_type != null) {
            if (store_type.equals("google") || store_type.equals("own")) {
                // Google and own businesses share this path. setData later turns "own_google" into
                // "own".
                store_type = "own_google";

                // Gson returns null for a null JSON string, so a missing "google_business_details"
                // extra leaves googleBusinessDetail null and nothing is loaded.
                googleBusinessDetail = new Gson().fromJson(getIntent().getStringExtra("google_business_details"), new TypeToken<GoogleBusinessDetail>() {
                }.getType());

                if (googleBusinessDetail != null) {
                    googlBusinessData = googleBusinessDetail.getData();
                    business_id = googlBusinessData.getId();

                    if(!isMyBusiness || !isMyBusiness(business_id)) {
                        btn_follow.setVisibility(View.VISIBLE);
                        follow = googlBusinessData.getFavourite();
                        if (follow == 0) {
                            btn_follow.setText("Follow");
                        } else {
                            btn_follow.setText("Following");
                            btn_follow.setBackground(getResources().getDrawable(R.drawable.rectangle_shadow1));
                        }
                    }
                    // On this path setData sets store_type to "own", so the "featured" and "admin"
                    // checks below do not match and the screen is not loaded twice.
                    setData();
                }
            }

            if (store_type.equals("featured")) {
                Log.d("+=PushAct_Start+=", "onCreate: BusDetail 2");
                store_type = "own";

                // The "shoplist" extra must hold Course JSON, because getId is called on the
                // result without a null check.
                objBusiness = new Gson().fromJson(getIntent().getStringExtra("shoplist"), new TypeToken<Course>() {
                }.getType());
                business_id = objBusiness.getId();
                // Overwriting the intent's category and image means the chat extras use the
                // Course's own values.
                mainStoreType = objBusiness.getStoreType();
                strMainImage = objBusiness.getMainImage();
                // Hidden first, then shown again by the same ownership rule as the Google path.
                btn_follow.setVisibility(View.GONE);

                if(!isMyBusiness || !isMyBusiness(business_id)) {
                    btn_follow.setVisibility(View.VISIBLE);
                    follow = objBusiness.getFavourite();
                    if (follow == 0) {
                        btn_follow.setText("Follow");
                    } else {
                        btn_follow.setText("Following");
                        btn_follow.setBackground(getResources().getDrawable(R.drawable.rectangle_shadow1));
                    }
                }
                // setData's "own" branch runs next. When the intent flag is false, the local
                // favourites table replaces the label set from the Course's flag.
                setData();
            }
            if (store_type.equals("admin")) {
                adminBusinessDetailParcel = getIntent().getParcelableExtra("adminParcel");
                if (adminBusinessDetailParcel != null) {

                    business_id = adminBusinessDetailParcel.getCompanyId();

                    // Unlike the other two sources, this branch does not make the button visible.
                    // It only hides it when the intent flag is set and the id is owned.
                    if(isMyBusiness&&isMyBusiness(business_id)){
                        btn_follow.setVisibility(View.GONE);
                    }else {
                        follow = adminBusinessDetailParcel.getFavourte();
                        if (follow == 0) {
                            btn_follow.setText("Follow");
                        } else {
                            btn_follow.setText("Following");
                            btn_follow.setBackground(getResources().getDrawable(R.drawable.rectangle_shadow1));
                        }
                    }
                    // setData's admin branch replaces store_type with the parcel's company type.
                    setData();
                }
            }
        }

        // The fragments are created after setData so they get the final business_id and
        // store_type. For example, intent storeType "featured" reaches them as "own".
        businessFeedFragment = BusinessFeedFragment.newInstance(business_id, store_type,"business_detail_page");
        businessInfoFragment = BusinessInfoFragment.newInstance(business_id, store_type,isMyBusiness);
        businessProductsFragment = BusinessProductsFragment.newInstance(business_id, store_type,"business_detail_page",isMyBusiness);

        // The TabLayout is linked before the adapter exists. With setupWithViewPager's default
        // auto-refresh, it rebuilds its tabs from the adapter's titles once setAdapter runs.
        tabLayout.setupWithViewPager(viewPager);
        setUpViewPager(viewPager);

        // Final rule for both sources: the follow listener is attached only when the intent flag
        // is false and the id is not owned. Any other case hides both the follow button and chat.
        if (!isMyBusiness && !isMyBusiness(business_id)) {
            btn_follow.setOnClickListener(this);
        } else {
            btn_follow.setVisibility(View.GONE);
            lyt_chat.setVisibility(View.GONE);
        }
    }

    // True if the id belongs to the logged-in user or to one of the user's companies
    private boolean isMyBusiness(String id) {
        // The saved "user_detail" JSON is parsed again on every call. When nothing is saved,
        // objUserDetail is null and the method returns false.
        UserDetail objUserDetail = new Gson().fromJson(commonclass.objSharedPref.getSavedSharedPrefenceString("user_detail"), new TypeToken<UserDetail>() {
        }.getType());
        if(objUserDetail!=null) {
            User user = objUserDetail.getData().getUser();
            if(user!=null&&objUserDetail.getData() != null) {
                // A null id never matches, because equals is called on the stored id.
                if (user.getId() != null && user.getId().equals(id)) {
                    return true;
                } else {
                    List<Company> company = user.getCompany();
                    if (company != null && company.size() > 0) {
                        for (Company comp : company) {
                            // Null or empty company ids are skipped.
                            if (comp != null && comp.getId() != null && !comp.getId().equals("")) {
                                if (comp.getId().equals(id)) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Starts the chat flow: creating the channel, then checking its block status in
     * interfaceAPIPassResponse, then opening chatHome. The business id is the screen's
     * business_id. store_type only switches company_type between "own" and "google".
     */
    private void createChatChannel() {
        Map<String, Object> params = new HashMap<>();
        params.put("identityType", "business");
        // store_type must be non-null here. Only "own" sends company_type "own"; for example, an
        // admin parcel whose company type is "google" sends "google".
        if (store_type.equals("own")) {
            params.put("businessId", business_id);
            params.put("company_type", "own");
        } else {
            params.put("businessId", business_id);
            params.put("company_type", "google");
        }
        // The loading indicator is hidden again in interfaceAPIPassResponse or
        // interfaceToPassError.
        if (!commonclass.isLoading()) {
            commonclass.showLoading();
        }
        // The reply comes back in interfaceAPIPassResponse under this same path string.
        commonclass.connectAPI("app/conversation/create/channel", params, "POST", "normal", false, false, "");
    }

    private void setData() {
        // Google or own data parsed in onCreate.
        if (store_type.equals("own_google")) {
            if (googlBusinessData != null) {
                fav_companyId = googlBusinessData.getId();
                // Switching to "own" here means the "own" block below also runs, but it tests
                // objBusiness, which stays null on this path, so it does nothing.
                store_type = "own";
                // On this path the favourites key is the Google place id, not the company id.
                fav_placeId = googlBusinessData.getPlaceId();
                fav_CompanyName = googlBusinessData.getCompanyName();

                business_name.setText(googlBusinessData.getCompanyName());
                ArrayList<String> arrImages = new ArrayList<>();

                if (googlBusinessData.getImages() != null && googlBusinessData.getImages().size() > 0) {
                    arrImages.addAll(googlBusinessData.getImages());
                }

                String mStoreType = googlBusinessData.getStoreType();
                fav_storeType = mStoreType;
                // Upper-cases only the first letter, e.g. "restaurant" becomes "Restaurant". The
                // store type must be non-null; an empty one is not shown.
                if (!mStoreType.isEmpty()) {
                    String mStoreTypeUpper = mStoreType.substring(0, 1).toUpperCase() + mStoreType.substring(1);
                    business_type.setText(mStoreTypeUpper);
                }
                // An empty gallery still gets one page, whose element is null, so the banner pager
                // is never empty.
                if (arrImages.size() <= 0) {
                    arrImages.add(null);
                }
                allViewPagerAdapter = new AllViewPagerAdapter(BusinessDetailActivity.this, arrImages, "course");
                img_person_banner_viewPager.setAdapter(allViewPagerAdapter);
                dotsIndicator.setViewPager(img_person_banner_viewPager);
                // Dots appear only when there is more than one page to swipe through.
                if (arrImages.size() > 1) {
                    dotsIndicator.setVisibility(View.VISIBLE);
                } else {
                    dotsIndicator.setVisibility(View.GONE);
                }

                if (googlBusinessData.getOpenHours() != null && googlBusinessData.getOpenHours() != null) {
                    List<MyBusinessOpenHours> openHoursList = googlBusinessData.getOpenHours();
                    if (openHoursList.size() > 0) {
                        isOpeningHrs = true;
                        for (MyBusinessOpenHours obj : openHoursList) {
                            List<String> intDaysList = obj.getDays();
                            String[] dispDaysArr = obj.getDispDays().split(",");
                            // getDispDays() must split on commas into at least as many parts as
                            // getDays() has entries, since index a reads both.
                            for (int a = 0; a < intDaysList.size(); a++) {
                                OpeningHrsParcel openingHrsParcel = new OpeningHrsParcel();
                                openingHrsParcel.setFromTime_hr(obj.getFromTime().getHour());
                                openingHrsParcel.setFromTime_min(obj.getFromTime().getMinute());
                                openingHrsParcel.setFromTime_sec(obj.getFromTime().getSecond());
                                openingHrsParcel.setToTime_hr(obj.getToTime().getHour());
                                openingHrsParcel.setToTime_min(obj.getToTime().getMinute());
                                openingHrsParcel.setToTime_sec(obj.getToTime().getSecond());
                                openingHrsParcel.setDispDay(dispDaysArr[a]);
                                openingHrsParcel.setDispFromTime(obj.getDispFTime());
                                openingHrsParcel.setDispToTime(obj.getDispTTime());
                                openingHrsParcel.setIntDispDay(intDaysList.get(a));
                            }
                            // One row is used per opening-hours entry, not per day. For example,
                            // "Mon,Tue" 09:00:00–17:00:00 and "Sat" 10:00:00–14:00:00 fill row 1
                            // with "9:00 AM to 5:00 PM" and row 2 with "10:00 AM to 2:00 PM". An
                            // eighth entry finds no free row and is not shown.
                            showOpeninghrsView(obj.getDispFTime(), obj.getDispTTime(), obj.getDispDays());
                        }
                    }
                }
                // The intent flag alone hides chat here, whether or not the id is owned.
                if (isMyBusiness) {
                    lyt_chat.setVisibility(View.GONE);
                }
            }
        }
        // Featured Course data. It is also reached, with objBusiness null, right after the
        // own_google branch.
        if (store_type.equals("own")) {
            Log.d("+=PushAct_Start+=", "onCreate: BusDetail 3");
            if (objBusiness != null) {
                fav_companyId = objBusiness.getId();
                // The company id doubles as the favourites key, matching the query below and the
                // follow click.
                fav_placeId = objBusiness.getId();
                fav_CompanyName = objBusiness.getCompanyName();
                fav_storeType = objBusiness.getStoreType();

                business_name.setText(objBusiness.getCompanyName());
                if (objBusiness.getStoreType() != null && !objBusiness.getStoreType().isEmpty()) {
                    String mStoreType = objBusiness.getStoreType();
                    // Unlike the Google path, the rest of the word is lower-cased; for example,
                    // "BAKERY" becomes "Bakery".
                    String mStoreTypeUpper = mStoreType.substring(0, 1).toUpperCase() + objBusiness.getStoreType().substring(1).toLowerCase();
                    business_type.setText(mStoreTypeUpper);

                }
                // When the intent flag is false, the local favourites table decides the label, so
                // the Course's favourite flag only shows until this point.
                if (objBusiness.getId() != null&&!isMyBusiness) {
                    // Single quotes in the id are doubled so the id stays inside one SQL string
                    // literal.
                    boolean isFollowed = dbHelperClass.checkIfTableValueExist("SELECT * FROM TBL_FAVOURITES WHERE FLD_ID='" + objBusiness.getId().replace("'", "''") + "'");
                    if (isFollowed) {
                        btn_follow.setText("Following");
                        btn_follow.setBackground(getResources().getDrawable(R.drawable.follow_select_bg));
                    } else {
                        btn_follow.setText("Follow");
                        btn_follow.setBackground(getResources().getDrawable(R.drawable.rectangle_shadow));
                    }
                }
                // The main image comes first, then the gallery. An empty result gets one "" entry,
                // so the pager has a page.
                ArrayList<String> arrImages = new ArrayList<>();
                if (objBusiness.getMainImage() != null && objBusiness.getMainImage().length() > 0) {
                    arrImages.add(objBusiness.getMainImage());
                }
                if (objBusiness.getImages() != null && objBusiness.getImages().size() > 0) {
                    arrImages.addAll(objBusiness.getImages());
                }
                if (arrImages.size() <= 0) {
                    arrImages.add("");
                }
                featuredViewPagerAdapter = new FeaturedViewPagerAdapter(BusinessDetailActivity.this, arrImages, "");
                if (img_person_banner_viewPager != null) {
                    img_person_banner_viewPager.setAdapter(featuredViewPagerAdapter);
                    dotsIndicator.setViewPager(img_person_banner_viewPager);
                }
                if (arrImages.size() > 1) {
                    dotsIndicator.setVisibility(View.VISIBLE);
                } else {
                    dotsIndicator.setVisibility(View.GONE);
                }
            }
        }
        // adminBusinessDetailParcel is non-null here because onCreate calls setData for "admin"
        // only after its null check.
        if (store_type.equals("admin")) {
            fav_companyId = adminBusinessDetailParcel.getCompanyId();
            // After this, store_type holds the parcel's company type, which the fragments and
            // createChatChannel use. This is the last branch, so no further check sees the new
            // value.
            store_type = adminBusinessDetailParcel.getCompanyType();
            fav_placeId = adminBusinessDetailParcel.getCompanyId();
            fav_CompanyName = adminBusinessDetailParcel.getCompanyName();
            business_name.setText(adminBusinessDetailParcel.getCompanyName());

            // The company type is shown as it comes, without the capitalisation used on the other
            // paths.
            business_type.setText(adminBusinessDetailParcel.getCompanyType());

            if (adminBusinessDetailParcel.getCompanyId() != null&&!isMyBusiness) {
                // The same favourites lookup as the featured path, keyed by the parcel's company
                // id with quotes doubled.
                boolean isFollowed = dbHelperClass.checkIfTableValueExist("SELECT * FROM TBL_FAVOURITES WHERE FLD_ID='" + adminBusinessDetailParcel.getCompanyId().replace("'", "''") + "'");
                if (isFollowed) {
                    btn_follow.setText("Following");
                    btn_follow.setBackground(getResources().getDrawable(R.drawable.follow_select_bg));
                } else {
                    btn_follow.setText("Follow");
                    btn_follow.setBackground(getResources().getDrawable(R.drawable.rectangle_shadow));
                }
            }
            ArrayList<String> arrImages = new ArrayList<>();

            if (adminBusinessDetailParcel.getImages() != null && adminBusinessDetailParcel.getImages().size() > 0) {
                arrImages.addAll(adminBusinessDetailParcel.getImages());
            }
            if (arrImages.size() <= 0) {
                arrImages.add("");
            }
            featuredViewPagerAdapter = new FeaturedViewPagerAdapter(BusinessDetailActivity.this, arrImages, "");
            if (img_person_banner_viewPager != null) {
                img_person_banner_viewPager.setAdapter(featuredViewPagerAdapter);
                dotsIndicator.setViewPager(img_person_banner_viewPager);
            }
            if (arrImages.size() > 1) {
                dotsIndicator.setVisibility(View.VISIBLE);
            } else {
                dotsIndicator.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The tab order is Products, Feed, Info, so Products is the page shown first.
     */
    private void setUpViewPager(ViewPager viewPager) {
        businessDetailsTabAdapter = new BusinessDetailTabAdapter(getSupportFragmentManager());
        businessDetailsTabAdapter.addFrag(businessProductsFragment, "Products");
        businessDetailsTabAdapter.addFrag(businessFeedFragment, "Feed");
        businessDetailsTabAdapter.addFrag(businessInfoFragment, "Info");

        // A limit of 4 is above the three pages, so all fragments stay alive when the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(businessDetailsTabAdapter);
    }

    private void setTransparentStatusBar() {
        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        // Up to API 28, FLAG_LAYOUT_NO_LIMITS lets the layout run under the status bar, which is
        // then made transparent.
        if (currentApiVersion <= android.os.Build.VERSION_CODES.P) {

            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    , WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().setStatusBarColor(ContextCompat.getColor(BusinessDetailActivity.this, android.R.color.transparent));
            Log.d("FULLSCREEN_TEST", "api 28 and lse");

        } else {

            // From API 29, layout flags draw behind a transparent status bar with dark status
            // icons. SYSTEM_UI_FLAG_IMMERSIVE keeps the bars from coming back on a touch.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            | View.SYSTEM_UI_FLAG_IMMERSIVE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
            getWindow().setStatusBarColor(ContextCompat.getColor(BusinessDetailActivity.this, android.R.color.transparent));
            Log.d("FULLSCREEN_TEST", "api 29 and above");
        }
    }

    /**
     * Hides every visible opening-hours row, so the next showOpeninghrsView calls start again from
     * row 1.
     */
    private void hideOpeningHrsView() {

        if (lyt_openHr1.getVisibility() == View.VISIBLE) {
            lyt_openHr1.setVisibility(View.GONE);
        }
        if (lyt_openHr2.getVisibility() == View.VISIBLE) {
            lyt_openHr2.setVisibility(View.GONE);
        }
        if (lyt_openHr3.getVisibility() == View.VISIBLE) {
            lyt_openHr3.setVisibility(View.GONE);
        }
        if (lyt_openHr4.getVisibility() == View.VISIBLE) {
            lyt_openHr4.setVisibility(View.GONE);
        }
        if (lyt_openHr5.getVisibility() == View.VISIBLE) {
            lyt_openHr5.setVisibility(View.GONE);
        }
        if (lyt_openHr6.getVisibility() == View.VISIBLE) {
            lyt_openHr6.setVisibility(View.GONE);
        }
        if (lyt_openHr7.getVisibility() == View.VISIBLE) {
            lyt_openHr7.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new Retrofit client on each call, with lenient Gson, header-only HTTP logging and
     * 90-second timeouts.
     */
    private Api connectRetroFitGet() {
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .readTimeout(90, TimeUnit.SECONDS)
                .connectTimeout(90, TimeUnit.SECONDS)
                .writeTimeout(90, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getResources().getString(R.string.PlacesUrl) + "maps/api/place/details/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        return retrofit.create(Api.class);
    }

    void getPlaceDetails() {
        if (!commonclass.isLoading()) {
            commonclass.showLoading();
        }
        // business_id and the google_api_key resource are passed to the details call. The null
        // check guards the enqueue.
        Call<ResponseBody> call = connectRetroFitGet().getPlaceDetailsFromGoogle(business_id, getResources().getString(R.string.google_api_key));
        if (call != null) {
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // The loading indicator is hidden before the status is checked, so a failed
                    // HTTP status also clears it.
                    if (commonclass.isLoading()) {
                        commonclass.hideLoading();
                    }
                    if (response.isSuccessful()) {
                        ResponseBody responseBody = response.body();
                        try {
                            // Retrofit gives a non-null body for successful responses. string()
                            // reads the body fully, which it can do once.
                            JSONObject jsonObject = new JSONObject(Objects.requireNonNull(responseBody).string());
                            Log.d("*GooglePlaceDetails*", "response_object " + jsonObject.toString());
                            Example objDetailExample = new Gson().fromJson(jsonObject.toString(), new TypeToken<Example>(){}.getType());
                            objDetailResult = objDetailExample.getResult();
                            // The parsed result is kept in objDetailResult and setData runs again
                            // with the current store_type. Retrofit on Android delivers this
                            // callback on the main thread, so the view updates are allowed.
                            setData();

                        } catch (JSONException e) {
                            // A JSON or read failure is only printed. The indicator is already
                            // hidden and the screen keeps its earlier data.
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // On network failure only the indicator is cleared; nothing is retried.
                    Log.d("Error", "Error");
                    t.toString();
                    if (commonclass.isLoading()) {
                        commonclass.hideLoading();
                    }

                }

            });

        }

    }

    // Fills the first opening-hours row that is not shown yet
    private void showOpeninghrsView(String dispFTime, String dispTTime, String dispDays) {

        // Each branch checks the row for null and picks the first row not visible. Once all seven
        // are visible, the call changes nothing.
        if (lyt_openHr1 != null && lyt_openHr1.getVisibility() != View.VISIBLE) {

            lyt_openHr1.setVisibility(View.VISIBLE);
            hrs_dayTxt1.setText(dispDays);
            business_hours1.setTextSize(15);
            // Both times go through convert24hrs, so "09:00:00" and "17:00:00" read "9:00 AM to
            // 5:00 PM".
            business_hours1.setText(convert24hrs(dispFTime) + " to " + convert24hrs(dispTTime));
        } else if (lyt_openHr2 != null && lyt_openHr2.getVisibility() != View.VISIBLE) {
            lyt_openHr2.setVisibility(View.VISIBLE);
            hrs_dayTxt2.setText(dispDays);
            business_hours2.setTextSize(15);
            business_hours2.setText(convert24hrs(dispFTime) + " to " + convert24hrs(dispTTime));
        } else if (lyt_openHr3 != null && lyt_openHr3.getVisibility() != View.VISIBLE) {
            lyt_openHr3.setVisibility(View.VISIBLE);
            hrs_dayTxt3.setText(dispDays);
            business_hours3.setTextSize(15);
            business_hours3.setText(convert24hrs(dispFTime) + " to " + convert24hrs(dispTTime));
        } else if (lyt_openHr4 != null && lyt_openHr4.getVisibility() != View.VISIBLE) {
            lyt_openHr4.setVisibility(View.VISIBLE);
            hrs_dayTxt4.setText(dispDays);
            business_hours4.setTextSize(15);
            business_hours4.setText(convert24hrs(dispFTime) + " to " + convert24hrs(dispTTime));
        } else if (lyt_openHr5 != null && lyt_openHr5.getVisibility() != View.VISIBLE) {
            lyt_openHr5.setVisibility(View.VISIBLE);
            hrs_dayTxt5.setText(dispDays);
            business_hours5.setTextSize(15);
            business_hours5.setText(convert24hrs(dispFTime) + " to " + convert24hrs(dispTTime));
        } else if (lyt_openHr6 != null && lyt_openHr6.getVisibility() != View.VISIBLE) {
            lyt_openHr6.setVisibility(View.VISIBLE);
            hrs_dayTxt6.setText(dispDays);
            business_hours6.setTextSize(15);
            business_hours6.setText(convert24hrs(dispFTime) + " to " + convert24hrs(dispTTime));
        } else if (lyt_openHr7 != null && lyt_openHr7.getVisibility() != View.VISIBLE) {
            lyt_openHr7.setVisibility(View.VISIBLE);
            hrs_dayTxt7.setText(dispDays);
            business_hours7.setTextSize(15);
            business_hours7.setText(convert24hrs(dispFTime) + " to " + convert24hrs(dispTTime));
        }
    }

    /**
     * Turns a 24-hour "HH:mm:ss" string into 12-hour text, e.g. "14:30:00" becomes "2:30 PM". The
     * AM/PM marker follows the default locale. Text without the seconds part is returned as it is.
     */
    public String convert24hrs(String timeString) {

        // Without an explicit locale, both formats use the device's default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        // "h" has no leading zero, so 09 becomes "9".
        SimpleDateFormat output = new SimpleDateFormat("h:mm a");
        Date d = null;
        try {
            d = sdf.parse(timeString);
        } catch (ParseException e) {
            e.printStackTrace();
            return timeString;
        }
        return output.format(d);
    }

    /**
     * The second step of the chat flow. Its reply is handled under "app/chat/block/status" and
     * opens chatHome.
     */
    private void checkUserStatus(String mStrChannelId) {
        Map<String, Object> params = new HashMap<>();
        params.put("channelId", mStrChannelId);
        commonclass.connectAPI("app/chat/block/status", params, "POST", "normal", false, false, "");
    }

    @Override
    public void interfaceAPIPassResponse(JSONObject object, Boolean success, String apiName, Boolean isHandledLocally, Boolean useOpenGw, String apiEndPoint) {
        // Replies are told apart by the endpoint string passed to connectAPI.
        if (apiName.equals("app/conversation/create/channel")) {
            if (success) {
                if (object.has("data")) {
                    try {
                        JSONObject jsonObject = object.getJSONObject("data");
                        // A "data" object without "channelId" throws JSONException, which is
                        // printed, and no block-status request is sent.
                        mStrChannelId = jsonObject.getString("channelId");
                        checkUserStatus(mStrChannelId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (apiName.equals("app/chat/block/status")) {
            if (success) {
                try {
                    // The reply must carry "data" with an integer "channelBlockedStatus".
                    // Otherwise JSONException is printed and chatHome is not started.
                    JSONObject dataObject = object.getJSONObject("data");
                    Intent intent = new Intent(this, chatHome.class);
                    // For "own" the chat extras are the screen's business id, name, category and
                    // image; any other store type uses the screen's id and name with the intent's
                    // category and image.
                    if (!store_type.equals("own")) {
                        intent.putExtra("businessID", business_id);
                        intent.putExtra("category", mainStoreType);
                        intent.putExtra("image", strMainImage);
                        intent.putExtra("businessName", fav_CompanyName);
                        intent.putExtra("type", "business");
                        intent.putExtra("companyType", "google");
                        intent.putExtra("CtoB_For_GetConversationToken", true);
                    } else {
                        intent.putExtra("businessID", business_id);
                        intent.putExtra("type", "business");
                        intent.putExtra("companyType", "own");
                        if (mainStoreType != null) {
                            intent.putExtra("category", mainStoreType);
                            intent.putExtra("image", strMainImage);
                        } else {
                            intent.putExtra("category", googlBusinessData.getStoreType());
                            intent.putExtra("image", googlBusinessData.getMainImage());
                        }
                        intent.putExtra("businessName", fav_CompanyName);
                    }
                    intent.putExtra("CtoB_For_GetConversationToken", true);
                    intent.putExtra("channelID", mStrChannelId);
                    // The block status is passed on unchanged, so chatHome decides what a blocked
                    // channel allows.
                    intent.putExtra("channel_blocked_status", dataObject.getInt("channelBlockedStatus"));
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs after every reply. After a successful create-channel reply, the block-status
        // request has already been sent when the indicator is hidden, so the indicator is not
        // shown again for it.
        if (commonclass.isLoading()) {
            commonclass.hideLoading();
        }
    }

    @Override
    public void interfaceToPassError(String errorResponse, String apiName) {
        // Errors from either chat request only clear the indicator; the user gets no message here.
        if (commonclass.isLoading()) {
            commonclass.hideLoading();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_img_person_back:
                // Opened from a push notification, the back arrow starts MainActivity when logged
                // out or FeedActivity when logged in, then finishes.
                if (isFrom != null && isFrom.equals("push_notification")) {
                    if (!commonclass.isLogin()) {
                        startActivity(new Intent(BusinessDetailActivity.this, MainActivity.class));
                        finish();
                    } else {
                        startActivity(new Intent(BusinessDetailActivity.this, FeedActivity.class));
                        finish();
                    }
                }
                // Runs for every back press, so this screen closes in both cases.
                finish();
                break;
            case R.id.btn_person_follow:
                // A logged-out user gets a dialog instead of a favourites change.
                if (!commonclass.isLogin()) {
                    commonclass.alertBuilderdialog(getResources().getString(R.string.dlg_msg_title_forbusiness), "", "");
                } else {
                    // String.valueOf turns a null fav_placeId into "null", so the query still runs
                    // and simply finds no row.
                    boolean isFollowed = dbHelperClass.checkIfTableValueExist("SELECT * FROM TBL_FAVOURITES WHERE FLD_ID='" + String.valueOf(fav_placeId).replace("'", "''") + "'");
                    if (isFollowed) {
                        btn_follow.setText("Follow");
                        btn_follow.setBackground(getResources().getDrawable(R.drawable.rectangle_shadow));
                        // Unfollow removes the local row keyed by fav_placeId, then reports 0 for
                        // fav_companyId to the server. The two keys differ on the Google path.
                        dbHelperClass.deleteFirstRow("TBL_FAVOURITES", fav_placeId);
                        commonclass.addToFav("company", fav_companyId, 0);
                    } else {
                        // The stored photo entry is a Places photo request URL built from the
                        // PlacesUrl and google_api_key resources.
                        String photoStr = getResources().getString(R.string.PlacesUrl) + "maps/api/place/photo?maxwidth=600&photoreference=&key=" + getResources().getString(R.string.google_api_key);

                        List<String> photoArr = new ArrayList<>();
                        photoArr.add(photoStr);
                        btn_follow.setBackground(getResources().getDrawable(R.drawable.follow_select_bg));
                        btn_follow.setText("Following");
                        // The local record is keyed by fav_placeId and carries the name, store
                        // type and a one-entry photo list. It is inserted before the server is
                        // told 1 for fav_companyId.
                        objRecord = new Favourite(fav_placeId, fav_CompanyName, "", fav_storeType, photoArr, 1, "");
                        dbHelperClass.favouriteRecordeList("TBL_FAVOURITES", objRecord);
                        commonclass.addToFav("company", fav_companyId, 1);
                    }
                }
        }
    }
}
