/*
 * Shows the results of a text search in up to three sections: people, posts, and businesses from a
 * place text search. onCreate reads "searchText" and "searchType" from the intent. With "all", it
 * sends a people request and a feed request through Commonclass, and it always runs a place search
 * through Retrofit. Every search answer, success or failure, raises apiCheckCount and calls
 * showEmpty. Tapping a person, pad or business fetches its details, records a recent search (at
 * most 15 kept) and opens a detail screen, whose result comes back through onActivityResult.
 * Filter buttons narrow the view to one section, and the close button brings back every non-empty
 * section.
 */
package com.peldavex.asha.Search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.Api;
import com.peldavex.asha.APIInterface.LoadMoreShops;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.BaseFragment.pojo.BusinessClaimStatusPojo;
import com.peldavex.asha.BaseFragment.pojo.GoogleBusinessDetail.GoogleBusinessDetail;
import com.peldavex.asha.BaseFragment.pojo.googleResult.Example;
import com.peldavex.asha.BaseFragment.pojo.googleResult.Result;
import com.peldavex.asha.BusinessSearch.BusinessDetailActivity;
import com.peldavex.asha.OnClickInterface.DealdetailsInterface;
import com.peldavex.asha.OnClickInterface.ShopdetailsInterface;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.dealsFragments.DealsDetails;
import com.peldavex.asha.dealsFragments.FeedAllRecycAdapter;
import com.peldavex.asha.dealsFragments.SocialDetails;
import com.peldavex.asha.dealsFragments.bottomsheets.BottomSheetFragment;
import com.peldavex.asha.dealsFragments.bottomsheets.Dismissfrag;
import com.peldavex.asha.login.pojo.Company;
import com.peldavex.asha.login.pojo.User;
import com.peldavex.asha.padPeopleSearch.PeopleSearchFilterInterface;
import com.peldavex.asha.padPeopleSearch.PersonDetailActivity;
import com.peldavex.asha.padPeopleSearch.adapters.PeopleDetailSearchFilterAdpater;
import com.peldavex.asha.padPeopleSearch.commentlayout;
import com.peldavex.asha.padPeopleSearch.getCommentText;
import com.peldavex.asha.padPeopleSearch.pojo.GetPeopleDetailPOJO;
import com.peldavex.asha.padPeopleSearch.pojo.GetRecentPeoplePOJO;
import com.peldavex.asha.padPeopleSearch.pojo.GetUserDetailPOJO;
import com.peldavex.asha.padPeopleSearch.pojo.PeopleDetails;
import com.peldavex.asha.padPeopleSearch.pojo.UserDetail;
import com.peldavex.asha.serializeable_class.Padslist.Pad;
import com.peldavex.asha.serializeable_class.Padslist.PadsPojo;
import com.peldavex.asha.shops.ShopsDetails;
import com.peldavex.asha.shops.ShopslistAdapter;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SearchResult extends AppCompatActivity implements getAPIResponseFromCommonClass, View.OnClickListener, PeopleSearchFilterInterface, ShopdetailsInterface, LoadMoreShops, DealdetailsInterface,
        getCommentText, Dismissfrag {


    /**
     * Section titles stay hidden until their section gets at least one result, and the filter
     * buttons hide them again.
     */
    private AppCompatTextView
            txtSearchTextTitle,
            txtPeopleTitle,
            txtBusinessTitle,
            txtFeedTitle;

    private AppCompatTextView
            txtEmptySearchText;

    private ConstraintLayout
            searchContent,
            emptySearch;

    private AppCompatImageButton
            btnSearchClose;

    private AppCompatButton
            btnSearchPeople,
            btnSearchBusiness,
            btnSearchPost;

    private ConstraintLayout
            topSectionLayout;

    private RecyclerView
            searchPeopleRecycleView,
            searchBusinessRecycleView,
            searchFeedRecycleView;

    /**
     * Filled from the "searchText" extra and left as "" when it is absent; sent as searchKey by
     * all three searches and shown as the screen title.
     */
    private String
            strSearchText = "";


    /**
     * People results, cleared and refilled only when a user search returns a non-empty list; the
     * same list object is handed to the adapter's peopleDetails, so edits here show after
     * notifyDataSetChanged.
     */
    List<PeopleDetails> peopleDetailsFilter = new ArrayList<>();

    PeopleDetailSearchFilterAdpater peopleDetailSearchAdpater;

    private ShopslistAdapter
            store_list_adapter;

    private FeedAllRecycAdapter
            feedAllRecycAdapter;

    /**
     * Pad and adapter position saved by writeComment; the "app/pad/comment/add" answer raises this
     * pad's comment count and updates that row.
     */
    private Pad
            objPad;

    private int
            position;

    /**
     * Place id and name of the business tapped last. The claim-status and store-detail answers
     * read them later, so a second tap before those answers arrive replaces them.
     */
    String
            mPlaceId,
            mSelectedCompay;

    /**
     * Second Commonclass instance, used only for comments and the more menu; its loading state is
     * checked apart from that of commonclass.
     */
    private Commonclass
            objCommon;

    private FragmentManager
            manager;

    /**
     * Comment sheet built once in onCreate and shown again on each writeComment; its text comes
     * back through getString.
     */
    private commentlayout
            bottomSheetFragment;

    /**
     * Pads from the feed search; addAll appends, so a repeated answer adds to the list instead of
     * replacing it. selectedPosition indexes into it when a post detail screen returns.
     */
    private List<Pad>
            objAllPadList = new ArrayList<>();

    /**
     * Places from the text search, appended on each answer that has results; the business filter
     * and close button pass this list to the adapter again.
     */
    private List<Result>
            arrayResult = new ArrayList<>();

    private Commonclass
            commonclass;

    /**
     * Set when a profile answer opens PersonDetailActivity; onStart clears it and copies the saved
     * follower count back into the list.
     */
    boolean
            isBackFromDetail = false;

    /**
     * Recent searches, newest first, capped at 15 entries by saveRecentSearch and written back
     * through Commonclass after each change.
     */
    private List<Map<String, String>>
            arraySaveLastSearch = new ArrayList<Map<String, String>>();

    /**
     * Number of searches that have answered, out of people, feed and business; showEmpty acts only
     * when it is exactly 3.
     */
    int
            apiCheckCount = 0;

    /**
     * "all" gives the three-section layout; any other value, including "" when the extra is
     * missing, gives the business-only grid.
     */
    String
            searchType = "";

    private String
            profile_img,
            followers;

    /**
     * Index of the post opened through the pad-detail request; starts at -1 and is set only for
     * "post" and "forsale" pads.
     */
    int
            selectedPosition = -1;


    /**
     * Index in peopleDetailsFilter of the person last opened, where onStart writes the updated
     * follower count.
     */
    int lastPostion;

    boolean
        isFromBusiness = false;

    /**
     * Request code for PersonDetailActivity; its result says whether the people list must be
     * fetched again.
     */
    private final int
            PERSON_DETAIL_REQ_CODE = 112;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_result);

        // Each level is null-checked, so a missing extra leaves the "" default in place.
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().getString("searchText") != null) {
                    strSearchText = getIntent().getExtras().getString("searchText");
                }

                if(getIntent().getExtras().getString("searchType") != null){
                    searchType = getIntent().getExtras().getString("searchType");
                }
            }
        }

        manager = getSupportFragmentManager();

        bottomSheetFragment = new commentlayout(this, this);

        searchContent = findViewById(R.id.searchContent);

        // Tapping the content background closes the screen, just like the back button below.
        searchContent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                finish();
            }
        });

        findViewById(R.id.btnSearchResultBack).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                finish();
            }
        });

        commonclass = new Commonclass(this, this);

        // Loads the saved recent searches first, so saveRecentSearch adds to the stored list
        // rather than overwriting it with one entry.
        if (commonclass.getLastSearch() != null) {

            arraySaveLastSearch.addAll(commonclass.getLastSearch());
        }

        commonclass.statusbarColorCommon();

        searchPeopleRecycleView = findViewById(R.id.searchPeopleRecycleView);
        // The people list stays hidden until the people search returns at least one person.
        searchPeopleRecycleView.setVisibility(View.GONE);

        searchBusinessRecycleView = findViewById(R.id.searchBusinessRecycleView);
        searchFeedRecycleView = findViewById(R.id.searchFeedRecycleView);

        emptySearch = findViewById(R.id.emptySearch);
        topSectionLayout = findViewById(R.id.topSectionLayout);

        txtPeopleTitle = findViewById(R.id.txtPeopleTitle);
        txtPeopleTitle.setVisibility(View.GONE);

        txtBusinessTitle = findViewById(R.id.txtBusinessTitle);
        txtBusinessTitle.setVisibility(View.GONE);

        txtFeedTitle = findViewById(R.id.txtFeedTitle);
        txtFeedTitle.setVisibility(View.GONE);

        txtSearchTextTitle = findViewById(R.id.txtSearchTextTitle);
        txtSearchTextTitle.setText(strSearchText);

        txtEmptySearchText = findViewById(R.id.txtEmptySearchText);

        btnSearchPeople = findViewById(R.id.btnSearchPeople);
        btnSearchPeople.setOnClickListener(this);

        btnSearchBusiness = findViewById(R.id.btnSearchBusiness);
        btnSearchBusiness.setOnClickListener(this);

        btnSearchPost = findViewById(R.id.btnSearchPost);
        btnSearchPost.setOnClickListener(this);

        btnSearchClose = findViewById(R.id.btnSearchClose);
        btnSearchClose.setOnClickListener(this);
        // The close button is shown only after a filter button narrows the view to one section.
        btnSearchClose.setVisibility(View.GONE);


        objCommon = new Commonclass(this, this);

        // In "all" mode, the people and feed searches and their adapters start here; the business
        // search below runs in both modes. Each mode uses its own empty-result text.
        if(searchType.equals("all"))
        {
            txtEmptySearchText.setText(getResources().getString(R.string.sorry_we_couldn_t_find_anything_to_show_for)+" "+strSearchText);

            getPeople();
            setPeopleAdapter();
            setFeedAdapter();
            getFeed();

        }else {

            // Business-only mode hides the top section and every filter button. The loader is
            // shown here because getBusiness does not show one itself; its callback hides it.
            isFromBusiness = true;

            txtEmptySearchText.setText(getResources().getString(R.string.sorry_we_couldn_t_find_anything_to_show_for1)+" "+strSearchText);

            if (!commonclass.isLoading()) {

                commonclass.showLoading();
            }

            topSectionLayout.setVisibility(View.GONE);

            btnSearchPeople.setVisibility(View.GONE);
            btnSearchBusiness.setVisibility(View.GONE);
            btnSearchPost.setVisibility(View.GONE);

            btnSearchClose.setVisibility(View.GONE);

        }

        // The business adapter must exist before the place search callback hands results to it.
        setBusinessAdapter();
        getBusiness();

    }

    @Override
    public void onStart() {

        super.onStart();


        // On return from a profile opened through "app/user/profile", reads the "RECENT_PEOPLE"
        // preference and copies the followers of its first entry onto the person at lastPostion,
        // then redraws the list.
        if (isBackFromDetail) {
            isBackFromDetail = false;

            String strRecentPeople = commonclass.objSharedPref.getSavedSharedPrefenceString("RECENT_PEOPLE");
            if (strRecentPeople != null) {

                Gson gson = new Gson();
                GetRecentPeoplePOJO recentPeoplePOJO = gson.fromJson(strRecentPeople, new TypeToken<GetRecentPeoplePOJO>() {
                }.getType());

                List<PeopleDetails> peopleDetails = recentPeoplePOJO.getData();

                peopleDetailsFilter.get(lastPostion).setFollowers(peopleDetails.get(0).getFollowers());
                peopleDetailSearchAdpater.peopleDetails = peopleDetailsFilter;
                peopleDetailSearchAdpater.notifyDataSetChanged();

            }

        }
    }

   /**
    * Sends the user search with searchType "detail"; the answer is matched in
    * interfaceAPIPassResponse by the same path, "app/user/search".
    */
   private void getPeople() {

        if (!commonclass.isLoading()) {

            commonclass.showLoading();
        }
        Map<String, Object> jsondata = new HashMap<>();
        jsondata.put("searchKey", strSearchText);
        jsondata.put("searchType", "detail");

        commonclass.connectAPI("app/user/search", jsondata, "POST", "normal", false, false, "cancelRequest");
    }

    private void getFeed() {

        if (!commonclass.isLoading()) {

            commonclass.showLoading();
        }
        Map<String, Object> jsondata = new HashMap<>();
        jsondata.put("limit", "10");
        jsondata.put("searchKey", strSearchText);
        // The four pad types go in one field as a JSON array text, not as a list.
        jsondata.put("pad_type", "[\"post\",\"news\",\"event\",\"deal\"]");

        Log.d("*PeoplePostTest*", "getPeople:  json "+jsondata.toString());

        commonclass.connectAPI("app/pads/list", jsondata, "POST", "normal", false, false, "news");
    }

    /**
     * Vertical list with a divider between rows; results are put into it later through its
     * peopleDetails field.
     */
    private void setPeopleAdapter() {

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        searchPeopleRecycleView.setLayoutManager(layoutManager);
        peopleDetailSearchAdpater = new PeopleDetailSearchFilterAdpater(this, searchPeopleRecycleView, this);
        searchPeopleRecycleView.addItemDecoration(new DividerItemDecoration(searchPeopleRecycleView.getContext(), DividerItemDecoration.VERTICAL));
        searchPeopleRecycleView.setAdapter(peopleDetailSearchAdpater);


    }


    private void setBusinessAdapter() {

        // "all" shows businesses as a one-row horizontal strip, and business-only mode as a
        // two-column vertical grid. The close button and the business filter switch between these
        // same two layouts.
        if(searchType.equals("all")){
            GridLayoutManager layoutManager = new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false);
            searchBusinessRecycleView.setLayoutManager(layoutManager);
        }else{
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
            searchBusinessRecycleView.setLayoutManager(layoutManager);
        }


        store_list_adapter = new ShopslistAdapter(this, this,
                this, searchBusinessRecycleView);
        searchBusinessRecycleView.setAdapter(store_list_adapter);

    }

    private void setFeedAdapter() {

        RecyclerView.LayoutManager layoutManagerfeed = new LinearLayoutManager(this);
        searchFeedRecycleView.setLayoutManager(layoutManagerfeed);

        feedAllRecycAdapter = new FeedAllRecycAdapter(this, this,
                searchFeedRecycleView, this, true);
        searchFeedRecycleView.setAdapter(feedAllRecycAdapter);
    }


    /**
     * One callback for all Commonclass requests, routed by strRequestUrl. The loader is hidden
     * first for every URL, so in "all" mode the first answer hides it while other searches may
     * still be pending.
     */
    @Override
    public void interfaceAPIPassResponse(JSONObject response, Boolean isSuccess, String strRequestUrl,
                                         Boolean isSendHeader, Boolean isAuth, String strRequestTag) {

        if (commonclass.isLoading()) {

            commonclass.hideLoading();
        }

        // Only a non-empty result replaces the people list. The count is raised whether or not the
        // request succeeded, so showEmpty can still fire.
        if (strRequestUrl.equals("app/user/search")) {

            if (isSuccess) {

                Log.d("*searchedUser*", "interfaceAPIPassResponse: "+"  "+response.toString());

                Gson gson = new Gson();
                GetPeopleDetailPOJO getPeopleDetail = gson.fromJson(response.toString(), new TypeToken<GetPeopleDetailPOJO>() {
                }.getType());

                if (getPeopleDetail.getData() != null) {

                    if (getPeopleDetail.getData().size() > 0) {

                        searchPeopleRecycleView.setVisibility(View.VISIBLE);
                        txtPeopleTitle.setVisibility(View.VISIBLE);

                        peopleDetailsFilter.clear();
                        peopleDetailsFilter.addAll(getPeopleDetail.getData());
                        peopleDetailSearchAdpater.peopleDetails = peopleDetailsFilter;
                        peopleDetailSearchAdpater.notifyDataSetChanged();

                    }
                }

            }

            apiCheckCount++;
            showEmpty();

        }else if (strRequestUrl.equals("app/pads/list")) {

            Log.d("*PeoplePostTest*", "interfaceAPIPassResponse: json "+response.toString());

            if (isSuccess) {

                Gson gson = new Gson();
                PadsPojo padsList = gson.fromJson(response.toString(),
                        new TypeToken<PadsPojo>() {
                        }.getType());

                // Appends this answer's pads; the feed section is shown only if the combined list
                // is non-empty.
                objAllPadList.addAll(padsList.getData().getPads());

                if(objAllPadList.size() > 0){

                    searchFeedRecycleView.setVisibility(View.VISIBLE);
                    txtFeedTitle.setVisibility(View.VISIBLE);
                    feedAllRecycAdapter.passPadList(objAllPadList, true);
                }
            }

            apiCheckCount++;
            showEmpty();

        }else if (strRequestUrl.equals("app/pad/detail")) {

            // A post detail answer opens SocialDetails with the whole data object as JSON under
            // "padlist", after saving it as a recent search. Request code 12 lets onActivityResult
            // replace the edited pad.
            if (isSuccess) {

                try {

                    if (response.has("data")) {

                        JSONObject padListData = response.getJSONObject("data");

                        final Intent detailsIntent = new Intent(this, SocialDetails.class);


                        detailsIntent.putExtra("padlist", padListData.toString());
                        detailsIntent.putExtra("fromTag", "fav_pads");

                        String padId = padListData.getString("id");
                        // Uses the first image URL as the recent-search picture, or "" when there
                        // are no images.
                        JSONArray imagesArray = padListData.optJSONArray("images");
                        String padImgurl = "";

                        if (imagesArray != null && imagesArray.length() > 0) {
                            padImgurl = imagesArray.getString(0);
                        }

                        String padTitle = "";
                        // An empty pad_title falls back to the description for the recent-search
                        // name. A missing key is read as an empty string.
                        if (!padListData.optString("pad_title").equals("")) {

                            padTitle = padListData.optString("pad_title");
                        } else {
                            padTitle = padListData.optString("description");
                        }
                        saveRecentSearch(padId, "pad", padTitle, padImgurl);

                        startActivityForResult(detailsIntent, 12);

                        if (commonclass.isLoading()) {

                            commonclass.hideLoading();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
        else if (strRequestUrl.equals("app/user/profile")) {

            // This branch has no isSuccess check; it opens the profile only when data is present
            // and sets isBackFromDetail so onStart refreshes followers.
            GetUserDetailPOJO getPeopleDetail = new Gson().fromJson(response.toString(), new TypeToken<GetUserDetailPOJO>() {
            }.getType());

            if (getPeopleDetail.getData() != null) {
                isBackFromDetail = true;

                UserDetail user = getPeopleDetail.getData();

                String strName = "";

                profile_img = user.getImage();

                // The names are joined without a space, so "Ann" and "Lee" are saved as "AnnLee"
                // in the recent search.
                strName = user.getFirstName() + user.getLastName();

                saveRecentSearch(user.getId(), "people", strName, profile_img);

                Intent intent = new Intent(SearchResult.this, PersonDetailActivity.class);
                intent.putExtra("userId", user.getId());
                intent.putExtra("user_first_name", user.getFirstName());
                intent.putExtra("user_last_name", user.getLastName());
                intent.putExtra("image", profile_img);
                followers = String.valueOf(user.getFollowers());
                intent.putExtra("followers", followers);
                intent.putExtra("bannerImage", user.getBannerImage());
                intent.putExtra("follow", user.getFollow());
                startActivityForResult(intent,PERSON_DETAIL_REQ_CODE);


            }

        } else if (strRequestUrl.equals("app/business/claim/status")) {
            // "registered" leads to a store-detail request. Any other status, or a missing one,
            // opens ShopsDetails as "waiting" with code 11. A null body or null data does nothing.
            if (isSuccess) {

                BusinessClaimStatusPojo businessClaimStatusPojo = new Gson().fromJson(response.toString(),
                        new TypeToken<BusinessClaimStatusPojo>() {
                        }.getType());

                if (businessClaimStatusPojo != null) {
                    if (businessClaimStatusPojo.getData() != null) {
                        if (businessClaimStatusPojo.getData().getInviteStatus() != null) {
                            if (businessClaimStatusPojo.getData().getInviteStatus().equals("registered")) {
                                getStoreDetails(mPlaceId, "registered");
                            } else {
                                Intent intent = new Intent(SearchResult.this, ShopsDetails.class);
                                intent.putExtra("placeId", mPlaceId);
                                intent.putExtra("business_status", "waiting");
                                intent.putExtra("from_tag", "all_shop");
                                startActivityForResult(intent, 11);
                            }
                        } else {
                            Intent intent = new Intent(SearchResult.this, ShopsDetails.class);
                            intent.putExtra("placeId", mPlaceId);
                            intent.putExtra("business_status", "waiting");
                            intent.putExtra("from_tag", "all_shop");
                            startActivityForResult(intent, 11);
                        }
                    }
                }

            }
        } else if (strRequestUrl.equals("app/store/detail")) {
            // Opens BusinessDetailActivity with the full response text. isMyBusiness is true when
            // one of the user's companies has the same name as the tapped place.
            if (isSuccess) {
                GoogleBusinessDetail googleBusinessDetail = new Gson().fromJson(response.toString(), new TypeToken<GoogleBusinessDetail>() {
                }.getType());

                if (googleBusinessDetail != null && googleBusinessDetail.getData() != null) {

                    Intent intentMyBusiness = new Intent(this, BusinessDetailActivity.class);
                    intentMyBusiness.putExtra("storeType", "google");
                    intentMyBusiness.putExtra("business_Id", mPlaceId);
                    intentMyBusiness.putExtra("google_business_details", response.toString());
                    intentMyBusiness.putExtra("isMyBusiness", isMyCompany(mSelectedCompay));
                    startActivity(intentMyBusiness);
                }
                Log.d("*StoreDeatils*", "interfaceAPIPassResponse: " + response.toString());
            }
        }

        else if (strRequestUrl.equals("app/pad/comment/add")) {

            // This branch has no isSuccess check. The count is raised locally, for example 4
            // becomes 5, and the adapter updates the row at the saved position.
            if (objCommon != null) {
                if (objCommon.isLoading()) {
                    objCommon.hideLoading();
                }
            }
            int commentCount = objPad.getCommentsCount() + 1;
            objPad.setCommentsCount(commentCount);
            feedAllRecycAdapter.updateCommentCount(position, objPad);
        }
    }

    /**
     * Reads the logged-in user from the "user_detail" preference and compares company names by
     * exact, case-sensitive equality. Any missing level of the data gives false.
     */
    private boolean isMyCompany(String companyName) {
        Gson gson = new Gson();
        String strLoginResponse = commonclass.objSharedPref.getSavedSharedPrefenceString("user_detail");
        com.peldavex.asha.login.pojo.UserDetail userDetail = gson.fromJson(strLoginResponse,
                new TypeToken<com.peldavex.asha.login.pojo.UserDetail>() {
                }.getType());

        if (userDetail != null) {
            if (userDetail.getData() != null) {
                User user = userDetail.getData().getUser();
                if (user != null) {
                    if (user.getCompany() != null) {
                        for (Company company : user.getCompany()) {
                            if (company.getCompanyName().equals(companyName)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void fragmentdismissed() {

    }

    @Override
    public void interfaceToPassError(String Message, String strRequestUrl) {

        // Only people and feed failures are counted here. Errors from detail, claim-status or
        // comment requests leave apiCheckCount unchanged, and place search failures are counted in
        // getBusiness's onFailure.
        if(strRequestUrl.equals("app/user/search") || strRequestUrl.equals("app/pads/list") ){

            apiCheckCount++;
            showEmpty();

        }

    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            // The people filter highlights its button and hides the other buttons, every title and
            // the feed and business lists; the people list keeps its current visibility.
            case R.id.btnSearchPeople:

                btnSearchPeople.setTextColor(getResources().getColor(R.color.quantum_white_text));
                btnSearchPeople.setBackground(getResources().getDrawable(R.drawable.search_button_select_bg));

                btnSearchBusiness.setVisibility(View.GONE);
                btnSearchPost.setVisibility(View.GONE);

                txtBusinessTitle.setVisibility(View.GONE);
                txtFeedTitle.setVisibility(View.GONE);
                txtPeopleTitle.setVisibility(View.GONE);

                searchFeedRecycleView.setVisibility(View.GONE);
                searchBusinessRecycleView.setVisibility(View.GONE);

                btnSearchClose.setVisibility(View.VISIBLE);
                break;

            // The business filter switches to the two-column grid and passes the full place list
            // with flag false; the people and feed lists are hidden.
            case R.id.btnSearchBusiness:

                btnSearchBusiness.setTextColor(getResources().getColor(R.color.quantum_white_text));
                btnSearchBusiness.setBackground(getResources().getDrawable(R.drawable.search_button_select_bg));

                btnSearchPeople.setVisibility(View.GONE);
                btnSearchPost.setVisibility(View.GONE);

                txtBusinessTitle.setVisibility(View.GONE);
                txtFeedTitle.setVisibility(View.GONE);
                txtPeopleTitle.setVisibility(View.GONE);

                GridLayoutManager layoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
                searchBusinessRecycleView.setLayoutManager(layoutManager);

                searchFeedRecycleView.setVisibility(View.GONE);
                searchPeopleRecycleView.setVisibility(View.GONE);
                store_list_adapter.passtoreList(arrayResult,false);

                btnSearchClose.setVisibility(View.VISIBLE);
                break;

            // The post filter passes the pads with flag false and hides the business and people
            // lists; the feed list keeps its current visibility.
            case R.id.btnSearchPost:

                btnSearchPost.setTextColor(getResources().getColor(R.color.quantum_white_text));
                btnSearchPost.setBackground(getResources().getDrawable(R.drawable.search_button_select_bg));

                btnSearchPeople.setVisibility(View.GONE);
                btnSearchBusiness.setVisibility(View.GONE);

                txtBusinessTitle.setVisibility(View.GONE);
                txtFeedTitle.setVisibility(View.GONE);
                txtPeopleTitle.setVisibility(View.GONE);

                feedAllRecycAdapter.passPadList(objAllPadList, false);
                searchBusinessRecycleView.setVisibility(View.GONE);
                searchPeopleRecycleView.setVisibility(View.GONE);

                btnSearchClose.setVisibility(View.VISIBLE);
                break;


            // Close resets all three buttons to the unselected style and shows each section again
            // only if it has results. Businesses go back to the horizontal strip, and their title
            // shows only in "all" mode.
            case R.id.btnSearchClose:

                btnSearchPeople.setVisibility(View.VISIBLE);
                btnSearchPeople.setTextColor(getResources().getColor(R.color.color_approved));
                btnSearchPeople.setBackground(getResources().getDrawable(R.drawable.search_button_unselect_bg));

                btnSearchPost.setVisibility(View.VISIBLE);
                btnSearchPost.setTextColor(getResources().getColor(R.color.color_approved));
                btnSearchPost.setBackground(getResources().getDrawable(R.drawable.search_button_unselect_bg));

                btnSearchBusiness.setVisibility(View.VISIBLE);
                btnSearchBusiness.setTextColor(getResources().getColor(R.color.color_approved));
                btnSearchBusiness.setBackground(getResources().getDrawable(R.drawable.search_button_unselect_bg));

                btnSearchClose.setVisibility(View.GONE);

                if(peopleDetailsFilter.size() > 0){

                    searchPeopleRecycleView.setVisibility(View.VISIBLE);
                    txtPeopleTitle.setVisibility(View.VISIBLE);
                }

                if(objAllPadList.size() > 0){
                    searchFeedRecycleView.setVisibility(View.VISIBLE);
                    txtFeedTitle.setVisibility(View.VISIBLE);
                    feedAllRecycAdapter.passPadList(objAllPadList, true);
                }

                if(arrayResult.size() > 0){

                    GridLayoutManager searchBusinessRecycleViewLayout = new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false);
                    searchBusinessRecycleView.setLayoutManager(searchBusinessRecycleViewLayout);
                    searchBusinessRecycleView.setVisibility(View.VISIBLE);
                    if(searchType.equals("all")){
                        txtBusinessTitle.setVisibility(View.VISIBLE);
                    }else{
                        txtBusinessTitle.setVisibility(View.GONE);
                    }

                    store_list_adapter.passtoreList(arrayResult, true);
                }

                break;
        }

    }

    /**
     * Saves the tapped row index and the display values, then asks for the full profile. The
     * answer, in the "app/user/profile" branch, opens PersonDetailActivity.
     */
    @Override
    public void showPeoleDetials(String userId, String userName, String image, int followercount, int lastposition) {
        if (!commonclass.isLoading()) {

            commonclass.showLoading();
        }
        lastPostion = lastposition;

        profile_img = image;
        followers = followercount + "";

        Map<String, Object> jsondata = new HashMap<>();
        jsondata.put("userId", userId);

        commonclass.connectAPI("app/user/profile", jsondata, "POST", "normal", false, false, "cancelRequest");

    }

    /**
     * Uses the saved coordinates when either one is present. For example, latitude "12.5" with no
     * longitude gives latlng "12.5," and the location call is still used; only when both are ""
     * does the plain text search run.
     */
    private void getBusiness() {

        String latitude = "";
        if (commonclass.objSharedPref.getSavedSharedPrefenceString("Lattitude") != null) {
            latitude = commonclass.objSharedPref.getSavedSharedPrefenceString("Lattitude");
        }
        String longitude = "";
        if (commonclass.objSharedPref.getSavedSharedPrefenceString("longitude") != null) {
            longitude = commonclass.objSharedPref.getSavedSharedPrefenceString("longitude");
        }

        //for global use latlng for location parameter
        String latlng = latitude + "," + longitude;

        final Call<ResponseBody> body;
        if (latitude.equals("") && longitude.equals("")) {
            // Both calls send the search text and the Google API key from resources; the location
            // call also sends "US" and the latlng text.
            body = connectRetroFitGet().getTextSearchFromGoogle(strSearchText, getResources()
                    .getString(R.string.google_api_key));
        } else {
            body = connectRetroFitGet().getTextSearchFromGoogleWithLocation(strSearchText, "US",
                    latlng, getResources().getString(R.string.google_api_key));
        }

        if (body != null) {
            // The Retrofit client posts callbacks through runOnUiThread, so these view changes run
            // on the main thread.
            body.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    if (commonclass.isLoading()) {

                        commonclass.hideLoading();
                    }

                    if (response.isSuccessful()) {

                        ResponseBody value = response.body();

                        try {
                            JSONObject responseObject = new JSONObject(Objects.requireNonNull(value).string());

                            Gson gson = new Gson();
                            //json to data model convert use this
                            Example example = gson.fromJson(responseObject.toString(), new TypeToken<Example>() {
                            }.getType());

                            // A non-empty result is appended and shown with the
                            // "Searched_Category" tag. An empty result shows the empty view only
                            // in business-only mode; "all" mode leaves that to showEmpty.
                            if (example.getResults().size() > 0) {

                                arrayResult.addAll(example.getResults());

                                if (arrayResult.size() > 0) {
                                    searchBusinessRecycleView.setVisibility(View.VISIBLE);

                                    if(searchType.equals("all")){
                                        txtBusinessTitle.setVisibility(View.VISIBLE);
                                    }else{
                                        txtBusinessTitle.setVisibility(View.GONE);
                                    }

                                    if (arrayResult.size() > 0) {

                                        if(isFromBusiness){
                                            store_list_adapter.passtoreList(arrayResult, "Searched_Category");
                                        }else{
                                            store_list_adapter.passtoreList(arrayResult, "Searched_Category");
                                        }

                                    } else{

                                        if(searchType.equals("all")){
                                            emptySearch.setVisibility(View.VISIBLE);
                                        }

                                    }
                                }
                            }else{

                                if(!searchType.equals("all")){

                                    emptySearch.setVisibility(View.VISIBLE);
                                }

                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // Reached after successful answers, HTTP error codes and parse errors alike,
                    // so the business search always counts as one answer.
                    apiCheckCount++;
                    showEmpty();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                    Log.d("Error", "Error");
                    // A network failure also counts as an answer, so the other searches can still
                    // lead to the empty view.
                    apiCheckCount++;
                    showEmpty();

                    t.toString();

                    if (commonclass.isLoading()) {

                        commonclass.hideLoading();
                    }
                }
            });
        }
    }

    private void showEmpty(){

        // The empty view shows only after all three searches have answered and every result list
        // is empty. In business-only mode the count reaches only 1, so getBusiness shows the empty
        // view itself.
        if(apiCheckCount == 3){
            if(arrayResult.size() == 0 && objAllPadList.size() == 0 && peopleDetailsFilter.size() == 0){
                emptySearch.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Builds a new Retrofit client on every call, with lenient Gson, header-level logging and
     * 90-second read, connect and write timeouts. The base URL is the PlacesUrl resource plus the
     * text search path.
     */
    private Api connectRetroFitGet() {

        //gson json parsing
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        ///create interceptor to debug the API response in logcat
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);

        //okHttpClient is object which can be added with interceptor in our retrofit
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .readTimeout(90, TimeUnit.SECONDS)
                .connectTimeout(90, TimeUnit.SECONDS)
                .writeTimeout(90, TimeUnit.SECONDS)
                .build();

        //file responsible for building retrofit connects with server using retrofit
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getResources().getString(R.string.PlacesUrl) + "maps/api/place/textsearch/")
                .client(okHttpClient)
                // Answers touch views, so they are handled on the main thread (Retrofit's own default only on Android).
                .callbackExecutor(this::runOnUiThread)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        return retrofit.create(Api.class);
    }

    private void getStoreDetails(String companyId, String type) {
        final Map<String, Object> jsondata = new HashMap<>();
        jsondata.put("companyId", companyId);
        jsondata.put("companyType", "google");
        // Builds commonclass if it is null. The loader is always shown, and the claim status is
        // passed on as the request tag.
        if (commonclass == null)
            commonclass = new Commonclass(this, this);

        commonclass.showLoading();
        commonclass.connectAPI("app/store/detail", jsondata, "POST", "normal", false, false, type);
    }

    @Override
    public void getSelectedItem(int selectedPosition, List<Result> listShopsGoogle) {

        // selectedPosition indexes the list handed over by the adapter. Only the first photo
        // reference is used, and only when photos is neither null nor empty. The first place type
        // picks the map logo image.
        mPlaceId = listShopsGoogle.get(selectedPosition).getPlaceId();
        mSelectedCompay = listShopsGoogle.get(selectedPosition).getName();
        String photo = "";

        if(listShopsGoogle.get(selectedPosition).getPhotos() != null && !listShopsGoogle.get(selectedPosition).getPhotos().isEmpty()){

           photo = listShopsGoogle.get(selectedPosition).getPhotos().get(0).getPhotoReference();
        }

        // The chosen map image is stored under "selectedCategoryMap" in shared preferences.
        String storelogoimage = commonclass.getStoreImageUrl(listShopsGoogle.get(selectedPosition).getTypes().get(0), "map");
        commonclass.objSharedPref.saveAStringToSharedPrefernce("selectedCategoryMap", storelogoimage);

        //saving the selected store as a recent search
        saveRecentSearch(mPlaceId, "business", mSelectedCompay, photo);
        // The claim-status answer decides which detail screen opens, using mPlaceId as set above.
        getClaimStatus(mPlaceId);

    }

    /* this method reads the claim status of the selected store using its unique place id */
    private void getClaimStatus(String companyId) {
        final Map<String, Object> jsondata = new HashMap<>();
        jsondata.put("companyId", companyId);
        jsondata.put("placeType", "google");
        // The answer is handled in the "app/business/claim/status" branch, which reads mPlaceId
        // rather than any id in the response.
        commonclass.connectAPI("app/business/claim/status", jsondata, "POST", "normal", false, false, "readunread");
    }

    private void saveRecentSearch(String id, String type, String name, String image) {

        // Each stored entry must have an "id" key, because every entry is compared by id with no
        // null check.
        if (arraySaveLastSearch.size() > 0) {
            Map<String, String> lastSearch = new HashMap<>();
            for (int i = 0; i < arraySaveLastSearch.size(); i++) {
                lastSearch = arraySaveLastSearch.get(i);

                //drop an earlier entry with the same id so the new one moves to the top
                if (lastSearch.get("id").equals(id)) {
                    arraySaveLastSearch.remove(i);
                    break;
                }
            }
        }

        Map<String, String> newRecentSearch = new HashMap<>();
        newRecentSearch.put("id", id);
        newRecentSearch.put("type", type);
        newRecentSearch.put("name", name);
        newRecentSearch.put("image", image);

        // New entry goes on top. Fifteen entries plus a new id makes 16, and the oldest is
        // dropped. A repeated id was removed first, so 14 plus 1 makes 15 and nothing is dropped.
        arraySaveLastSearch.add(0, newRecentSearch);

        if (arraySaveLastSearch.size() > 15) {
            arraySaveLastSearch.remove(arraySaveLastSearch.size() - 1);
        }
        commonclass.insertLastSearch(arraySaveLastSearch);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 11 is used by both ShopsDetails and DealsDetails; the store list reloads only on
        // RESULT_OK.
        if (requestCode == 11) {
            if (resultCode == RESULT_OK) {

                store_list_adapter.refreshTable();
            }
        } else if (requestCode == 12) {


            // For code 12, the edited pad is read from the "social_detailback" preference,
            // whatever the result code, and replaces the entry at selectedPosition.
            String padListString = commonclass.objSharedPref.getSavedSharedPrefenceString("social_detailback");
            Pad pad = new Gson().fromJson(padListString,
                    new TypeToken<Pad>() {
                    }.getType());
            objAllPadList.set(selectedPosition, pad);


            feedAllRecycAdapter.passPadList(objAllPadList, true);

        }

        else if (requestCode == PERSON_DETAIL_REQ_CODE) {

            if (data != null) {
                // The person list is fetched again only when the detail screen reports a change;
                // otherwise the current results stay.
                boolean isUpdated = data.getBooleanExtra("isPeopleDetailUpdated", false);
                if (isUpdated) {
                    getPeople();
                }
            }
        }

    }

    @Override
    public void getPeopleDeaitls(String user_id, String user_name) {


    }

    @Override
    public void getSelectedItem(int selectedPosition, List<Pad> objFavPadList, String fromTag) {

        if(objFavPadList != null){

            if(objFavPadList.get(selectedPosition) != null){

                if(objFavPadList.get(selectedPosition).getPadType() != null){

                    // "post" and "forsale" pads fetch full details first, and the answer opens
                    // SocialDetails. All other types open DealsDetails at once with the pad as
                    // JSON and code 11. Only the first path stores selectedPosition.
                    if (objFavPadList.get(selectedPosition).getPadType().equals("post") || objFavPadList.get(selectedPosition).getPadType().equals("forsale")) {
                        callPadDetailsApi(objFavPadList.get(selectedPosition).getId());
                        this.selectedPosition = selectedPosition;
                    } else {
                        Intent intent = new Intent(this, DealsDetails.class);
                        intent.putExtra("padlist", new Gson().toJson(objFavPadList.get(selectedPosition)));
                        intent.putExtra("position", String.valueOf(selectedPosition));
                        intent.putExtra("fromTag", "fav_pads");
                        startActivityForResult(intent, 11);
                    }

                }

            }

        }


    }

    private void callPadDetailsApi(String padId) {

        final Map<String, Object> jsondata = new HashMap<>();
        // A null id sends a request with no pad_id key at all.
        if (padId != null) {
            jsondata.put("pad_id", padId);
        }

        if (!commonclass.isLoading()) {

            commonclass.showLoading();
        }

        commonclass.connectAPI("app/pad/detail", jsondata, "POST", "normal", false, false, "paddetails");

    }

    @Override
    public void getSelectedItemfav(String type) {

    }

    @Override
    public void moreButton(Pad objPad, int position) {

        // Logged-in users get the action sheet tagged "AllPads"; others see a dialog. Nothing
        // happens when objCommon is null.
        if (objCommon != null) {
            if (objCommon.isLogin()) {

                FragmentManager manager = getSupportFragmentManager();
                BottomSheetFragment bottomSheetFragment = new BottomSheetFragment(objPad, this, position, this, this, "AllPads");
                bottomSheetFragment.show(manager, bottomSheetFragment.getTag());

            } else {

                objCommon.alertBuilderdialog(getResources().getString(R.string.dlg_msg_title_more), "", "");

            }
        }


    }

    @Override
    public void onLoadMore() {

    }



    @Override
    public void writeComment(int position, Pad objPad) {

        this.objPad = objPad;
        this.position = position;

        // Saves the pad and position before showing the sheet. The show is posted on a Handler
        // with a 1 ms delay, so it runs after the current event has finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                bottomSheetFragment.show(manager, bottomSheetFragment.getTag());

            }
        }, 1);
    }

    @Override
    public void getString(String str) {

        // Text typed in the comment sheet arrives here and goes through the checks in addComment.
        addComment(str);
    }

    private void addComment(String comment) {
        // Without a pad id no request is sent, and a toast reports it.
        if (objPad == null || objPad.getId() == null) {
            Toast.makeText(this, "Pad Id null", Toast.LENGTH_LONG).show();
            return;
        }
        if (comment != null) {
            if (comment.length() > 0) {
                // Accepts 1 to 1000 characters. A null comment is ignored without any message.
                if (comment.length() <= 1000) {
                    if (!objCommon.isLoading()) {

                        objCommon.showLoading();
                    }

                    final Map<String, Object> jsondata = new HashMap<>();
                    jsondata.put("comment", comment);
                    jsondata.put("padId", objPad.getId());
                    // The answer, handled under "app/pad/comment/add", raises the pad's comment
                    // count at the saved position.
                    objCommon.connectAPI("app/pad/comment/add", jsondata, "POST", "normal", false, false, "comment");
                } else {
                    Toast.makeText(this, "Review content should not exceed 1000 characters", Toast.LENGTH_LONG).show();
                }

            } else {
                // An empty comment shows a prompt instead of sending a request.
                Toast.makeText(this, "Please write Comments", Toast.LENGTH_LONG).show();
            }
        }
    }
}
