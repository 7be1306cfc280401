/*
 * Runs the people search screen. The search view's clear button is disabled, and people saved
 * under RECENT_PEOPLE fill a recent list. Query edits longer than two characters post to
 * app/user/search with type "search", and the reply fills a name list. getPeopleDeaitls opens
 * PeopleDetailFilter with the chosen name. showPeoleDetials posts a user id to app/user/profile,
 * and that reply opens PersonDetailActivity. On return from that screen, onStart rebuilds the
 * recent list. Name selections and profile replies share one 1000 ms throttle through
 * mLastClickTime.
 */
package com.peldavex.asha.padPeopleSearch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.DBHelperClass;
import com.peldavex.asha.commonclass.SaveSharedPrefernce;
import com.peldavex.asha.padPeopleSearch.adapters.PeopleDetailSearchFilterAdpater;
import com.peldavex.asha.padPeopleSearch.adapters.PeopleNameSearchFilterAdpater;
import com.peldavex.asha.padPeopleSearch.pojo.GetPeoplePOJO;
import com.peldavex.asha.padPeopleSearch.pojo.GetRecentPeoplePOJO;
import com.peldavex.asha.padPeopleSearch.pojo.GetUserDetailPOJO;
import com.peldavex.asha.padPeopleSearch.pojo.PeopleDetails;
import com.peldavex.asha.padPeopleSearch.pojo.PeopleName;
import com.peldavex.asha.padPeopleSearch.pojo.UserDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PeopleNameFilter extends AppCompatActivity implements getAPIResponseFromCommonClass,
PeopleSearchFilterInterface   {

    RecyclerView peopleSearchRecycler,reecentSearchRecycler;
    PeopleNameSearchFilterAdpater peopleSearchAdpater;
    AppCompatImageView close;
    ImageView closeBtn;
    SearchView peopleSearch;
    ConstraintLayout emptyfilter,lyt_recycler;
    String  filterType;
    Commonclass commonclass;
    public SaveSharedPrefernce objSharedPref;
    String search_text;

    /**
     * peopleNamesFilter backs the name result list and is cleared and refilled on each non-empty
     * search reply.
     */
    List<PeopleName> peopleNamesFilter = new ArrayList<>();
    List<PeopleDetails> peopleDetailsFilter = new ArrayList<>();
    PeopleName peopleName;
    PeopleDetails peopleDetails;
    PeopleDetailSearchFilterAdpater personDetailSearchFilterAdaptr;
    DBHelperClass objDbHelper;
    String isfrom="";
    String shoptype="";
    /**
     * Shared by getPeopleDeaitls and the profile branch of interfaceAPIPassResponse. Both update
     * it on every attempt, including a dropped one.
     */
    private long mLastClickTime;
    private static final long MIN_CLICK_INTERVAL = 1000;
    String profile_img, followers;

    /**
     * Set when a profile reply opens PersonDetailActivity, so that onStart rebuilds the recent
     * list once on return.
     */
    boolean isBackFromUserDetail = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shops_filter);
        // A tap on the layout's root view hides the keyboard.
        ViewGroup vg = (ViewGroup) ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        vg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard(PeopleNameFilter.this);
            }
        });
        Declare();

    }


    private void Declare(){
        objSharedPref = new SaveSharedPrefernce(getApplicationContext());
        commonclass = new Commonclass(PeopleNameFilter.this, this);
        objDbHelper = new DBHelperClass(this);
        objDbHelper.openDatabase();
        peopleSearch = findViewById(R.id.searchPeople);
        peopleSearchRecycler =findViewById(R.id.shopsearchRecycler);
        reecentSearchRecycler =findViewById(R.id.recent_search_recycler);
        int searchCloseBtn = peopleSearch.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null);//Id of the search view's close button
        closeBtn = peopleSearch.findViewById(searchCloseBtn);//Getting the close button of the search view
        closeBtn.setEnabled(false);//Disable the button
        closeBtn.setImageDrawable(null);//Remove the cross icon

        close=findViewById(R.id.close);
        // filterType stays "search" for this whole screen and is sent as searchType;
        // PeopleDetailFilter sends "detail" instead.
        filterType = "search";
        lyt_recycler=findViewById(R.id.lay_recent_search);
        emptyfilter=findViewById(R.id.empty_shopname_LinerLayout);
        peopleSearch.setQueryHint("Search people");

        if(commonclass!= null)commonclass.statusbarForWhiteScreen();
        // Every SearchView under parentid, including peopleSearch, gets a touch listener that
        // hides the keyboard.
        setupUI(findViewById(R.id.parentid));
        // layoutManager serves the recent list, and searchLayoutManager serves the search
        // results list.
        LinearLayoutManager layoutManager =new LinearLayoutManager(getApplicationContext());
        LinearLayoutManager searchLayoutManager =new LinearLayoutManager(this);
        // The recent list is built here only when RECENT_PEOPLE is saved. Otherwise the recent
        // recycler has no adapter until onStart builds one.
        String recentPeople = objSharedPref.getSavedSharedPrefenceString("RECENT_PEOPLE");
        if(recentPeople !=null){
            lyt_recycler.setVisibility(View.VISIBLE);
            final Gson gson = new Gson();
            GetRecentPeoplePOJO recentPeoplePOJO = gson.fromJson(recentPeople, new TypeToken<GetRecentPeoplePOJO>() {
            }.getType());
            List<PeopleDetails>     peopleDetailsList = recentPeoplePOJO.getData();
            reecentSearchRecycler.setLayoutManager(layoutManager);
            personDetailSearchFilterAdaptr = new PeopleDetailSearchFilterAdpater(PeopleNameFilter.this, reecentSearchRecycler,this);

            reecentSearchRecycler.addItemDecoration(new DividerItemDecoration(reecentSearchRecycler.getContext(),
                    DividerItemDecoration.VERTICAL));
            reecentSearchRecycler.setAdapter(personDetailSearchFilterAdaptr);
            // The adapter reads the parsed list directly. When onStart builds a new adapter, this
            // list is replaced, not merged.
            personDetailSearchFilterAdaptr.peopleDetails = peopleDetailsList;
            personDetailSearchFilterAdaptr.notifyDataSetChanged();
        }

        peopleSearchAdpater = new PeopleNameSearchFilterAdpater(PeopleNameFilter.this, peopleSearchRecycler,
                this);
        peopleSearchRecycler.setLayoutManager(searchLayoutManager);

        peopleSearchRecycler.setAdapter(peopleSearchAdpater);

        peopleSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                search_text = s;
                    emptyfilter.setVisibility(View.GONE);
                // Three or more characters hide the recent list and send a request. There is no
                // throttle on this path, so typing "anna" sends one request for "ann" and another
                // for "anna".
                if(search_text.length()>2) {
                    lyt_recycler.setVisibility(View.GONE);
                    callApiForPeople(search_text, filterType);
                }
                return false;
            }
        });




        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PeopleNameFilter.super.onBackPressed();
            }
        });
    }

    public void setupUI(View view) {

        // Hide the keyboard when a search view is touched.
        if (view instanceof SearchView) {
            view.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftKeyboard(PeopleNameFilter.this);
                    return false;
                }

            });
        }

        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }

    public static void hideSoftKeyboard(PeopleNameFilter activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            if(activity.getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(
                        activity.getCurrentFocus().getWindowToken(), 0);
        }
    }




    /**
     * Sends searchKey and searchType as a POST. Unlike the search in PeopleDetailFilter, this path
     * shows no loading indicator and is not throttled.
     */
    private void callApiForPeople(String searchtext, String filterType) {

        Map<String, Object> JsonValues = new HashMap<>();
        JsonValues.put("searchKey", searchtext);
        JsonValues.put("searchType", filterType);
        commonclass.connectAPI("app/user/search", JsonValues, "POST", "normal",
                false, false, "cancelRequest");

    }



    @Override
    public void interfaceAPIPassResponse(JSONObject jsonObject, Boolean error, String api_name, Boolean is_showpogress, Boolean is_saveSharedPreference, String sharepreferencename) {

        if(api_name.equals("app/user/search")) {
            final Gson gson = new Gson();
            GetPeoplePOJO getPeopleSearchPOJO = gson.fromJson(jsonObject.toString(), new TypeToken<GetPeoplePOJO>() {}.getType());
            // A reply with no data or an empty list changes nothing, so earlier name results stay
            // visible.
            if (getPeopleSearchPOJO != null && getPeopleSearchPOJO.getData() != null			&& getPeopleSearchPOJO.getData().size() > 0) {

                // if you seacrhing people go to this code
                    if (search_text.length() > 0) {
                        emptyfilter.setVisibility(View.GONE);
                        peopleSearchRecycler.setVisibility(View.VISIBLE);
                    } else {
                        emptyfilter.setVisibility(View.GONE);
                        peopleSearchRecycler.setVisibility(View.GONE);

                    }
                    peopleNamesFilter.clear();
                    peopleNamesFilter.addAll(getPeopleSearchPOJO.getData());
                    // The adapter receives this same list object after it is refilled.
                    peopleSearchAdpater.addPeopleNameList(peopleNamesFilter);

            }
        }else
            if (api_name.equals("app/user/profile")) {
                // A profile reply within 1000 ms of a name selection or an earlier profile reply
                // is dropped without opening the detail screen. Its arrival still moves
                // mLastClickTime.
                long currentClickTime = SystemClock.uptimeMillis();
                long elapsedTime = currentClickTime - mLastClickTime;
                mLastClickTime = currentClickTime;
                if (elapsedTime <= MIN_CLICK_INTERVAL)
                return;
                final Gson gson = new Gson();
                GetUserDetailPOJO getUserDetailPOJO = gson.fromJson(jsonObject.toString(), new TypeToken<GetUserDetailPOJO>() {}.getType());
                if (getUserDetailPOJO.getData() != null) {
                    // The flag is set before startActivity so the onStart that follows the return
                    // sees it.
                    isBackFromUserDetail = true;

                    UserDetail userDetails = getUserDetailPOJO.getData();
                    Intent intent = new Intent(this,PersonDetailActivity.class);
                    intent.putExtra("userId", userDetails.getId());
                    intent.putExtra("user_first_name", userDetails.getFirstName());
                    intent.putExtra("user_last_name", userDetails.getLastName());
                    // profile_img and followers are overwritten with the server's values,
                    // replacing those stored by showPeoleDetials.
                    intent.putExtra("image", profile_img = userDetails.getImage());
                    intent.putExtra("followers", followers = String.valueOf(userDetails.getFollowers()));
                    intent.putExtra("bannerImage", userDetails.getBannerImage());
                    intent.putExtra("follow", userDetails.getFollow());
                    startActivity(intent);

                }
            }


        // Reached after either branch that did not return early; hides the indicator that
        // showPeoleDetials turned on.
        if (commonclass.isLoading())commonclass.hideLoading();
    }


    @Override
    public void interfaceToPassError(String Message, String api_name) {
        // Errors only clear the loading indicator; both lists keep their current contents.
        if (commonclass.isLoading())commonclass.hideLoading();
    }

    @Override
    public void getPeopleDeaitls(String people_name, String type) {
        // Example: two name selections 400 ms apart give an elapsed time of 400, which is at most
        // 1000, so only the first opens PeopleDetailFilter.
        long currentClickTime = SystemClock.uptimeMillis();
        long elapsedTime = currentClickTime - mLastClickTime;
        mLastClickTime = currentClickTime;
        if (elapsedTime <= MIN_CLICK_INTERVAL)
            return;

        // The trimmed name becomes the "search_name" extra. PeopleDetailFilter.getValues reads it,
        // and that screen searches for it when created.
        String user_name = people_name.trim();
        Intent intent_people = new Intent(PeopleNameFilter.this, PeopleDetailFilter.class);
        intent_people.putExtra("search_name",user_name );
        startActivity(intent_people);
    }

    @Override
    public void showPeoleDetials(String userID, String first_name, String profile_img, int followerCount, int position) {

        // These fields hold the row's image and follower text only until the profile reply
        // replaces them; the request itself carries just userId.
        this.profile_img = profile_img;
        this.followers = followerCount+"";

        // No throttle is applied before this request; the throttle is checked when the reply comes
        // back.
        if (!commonclass.isLoading()) commonclass.showLoading();
        Map<String, Object> JsonValues = new HashMap<>();
        JsonValues.put("userId", userID);

        commonclass.connectAPI("app/user/profile", JsonValues, "POST", "normal",
                false, false, "cancelRequest");

    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Runs on every start but acts only after a profile reply opened the detail screen. The
        // flag is cleared first so later starts skip this.
        if(isBackFromUserDetail) {
            isBackFromUserDetail = false;
            String recentPeople = objSharedPref.getSavedSharedPrefenceString("RECENT_PEOPLE");
            if(recentPeople != null) {
                lyt_recycler.setVisibility(View.VISIBLE);
                final Gson gson = new Gson();
                GetRecentPeoplePOJO recentPeoplePOJO = gson.fromJson(recentPeople, new TypeToken<GetRecentPeoplePOJO>() {
                }.getType());
                List<PeopleDetails> peopleDetailsList = recentPeoplePOJO.getData();
                // A new adapter is built on each return so the recent list shows whatever
                // RECENT_PEOPLE holds now. The divider added in Declare stays because it belongs
                // to the reused RecyclerView, not to the adapter.
                personDetailSearchFilterAdaptr = new PeopleDetailSearchFilterAdpater(PeopleNameFilter.this, reecentSearchRecycler, this);
                reecentSearchRecycler.setAdapter(personDetailSearchFilterAdaptr);
                personDetailSearchFilterAdaptr.peopleDetails = peopleDetailsList;
                personDetailSearchFilterAdaptr.notifyDataSetChanged();
            }
        }
    }
}
