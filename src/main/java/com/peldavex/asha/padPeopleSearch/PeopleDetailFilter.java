/*
 * Shows people matching a name. onCreate reads a "search_name" extra, puts it in the search field
 * and posts it to app/user/search with type "detail"; later query edits longer than two characters
 * post again. Search replies replace the result list the adapter reads. showPeoleDetials posts a
 * user id to app/user/profile, and that reply opens PersonDetailActivity. mLastClickTime,
 * lastPostion and isBackFromDetail carry state across these callbacks: one 1000 ms throttle covers
 * searches, row selections and the back arrow, and onStart updates the selected row's follower
 * count after the detail screen closes.
 */
package com.peldavex.asha.padPeopleSearch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputType;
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
import com.peldavex.asha.padPeopleSearch.pojo.GetPeopleDetailPOJO;
import com.peldavex.asha.padPeopleSearch.pojo.GetRecentPeoplePOJO;
import com.peldavex.asha.padPeopleSearch.pojo.GetUserDetailPOJO;
import com.peldavex.asha.padPeopleSearch.pojo.PeopleDetails;
import com.peldavex.asha.padPeopleSearch.pojo.UserDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PeopleDetailFilter extends AppCompatActivity implements getAPIResponseFromCommonClass, PeopleSearchFilterInterface {

    PeopleDetails peopleDetails;
    /**
     * Backing list for the result adapter. Replies clear and refill this same object and hand it
     * to the adapter, so onStart can edit a row in place.
     */
    List<PeopleDetails> peopleDetailsFilter = new ArrayList<>();

    AppCompatImageView img_back,close;
    ImageView closeBtn;
    SearchView peopleDetailSearch;
    ConstraintLayout Shopnamelayout,emptyfilter;
    PeopleDetailSearchFilterAdpater peopleDetailSearchAdpater;
    public SaveSharedPrefernce objSharedPref;
    Commonclass commonclass;
    String search_text;
    DBHelperClass objDbHelper;
    RecyclerView peopleDetialSearchRecycler;
    String isfrom="";
    String shoptype="";

    private SearchView people_details_searchview;
    /**
     * Uptime of the last search, row selection or back tap. Every attempt updates it, including
     * one the throttle drops.
     */
    private long mLastClickTime;
    private static final long MIN_CLICK_INTERVAL = 1000;
    String search_name;
    String profile_img, followers;
    /**
     * Set just before PersonDetailActivity starts, together with lastPostion from
     * showPeoleDetials, so the next onStart knows which row to refresh.
     */
    boolean isBackFromDetail = false;
    int lastPostion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.people_serach_details);
        ViewGroup vg = (ViewGroup) ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        vg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard(PeopleDetailFilter.this);
            }
        });
        // Declare must run first because it creates commonclass and the search view that the first
        // search and setQuery below use.
        Declare();
        getValues();
        if(search_name != null) {
            callApiForPeople(search_name, "detail");
            // setQuery fires onQueryTextChange on this same view. When the query has three or more
            // characters, that handler tries to search again, but the call above has only just set
            // mLastClickTime, so the repeat normally falls inside the 1000 ms window and is
            // dropped. Passing false keeps the query from being submitted.
            people_details_searchview.setQuery(search_name, false);
            people_details_searchview.setSubmitButtonEnabled(false);
        }
    }

    private void getValues() {
        if (getIntent().getExtras() != null) {
            search_name = getIntent().getExtras().getString("search_name");
        }
    }

    private void Declare(){
        objSharedPref = new SaveSharedPrefernce(getApplicationContext());
        commonclass = new Commonclass(PeopleDetailFilter.this, this);
        objDbHelper = new DBHelperClass(this);
        objDbHelper.openDatabase();
        // peopleDetailSearch and people_details_searchview both refer to the Shopsearch view, so
        // the listener set below also sees the text that onCreate puts in.
        peopleDetailSearch = findViewById(R.id.Shopsearch);
        // Tapping the search area or the shop name layout closes this screen instead of editing
        // the query.
        findViewById(R.id.searchViewClcik).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Shopnamelayout =findViewById(R.id.Shopnamelayout);
        Shopnamelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        peopleDetialSearchRecycler =findViewById(R.id.shopsearchRecycler);
        img_back  = findViewById(R.id.img_search_back);
        emptyfilter=findViewById(R.id.empty_shopname_LinerLayout);
        people_details_searchview = findViewById(R.id.Shopsearch);
        people_details_searchview.clearFocus();
        people_details_searchview.setInputType(InputType.TYPE_NULL);

        if(commonclass!= null)commonclass.statusbarForWhiteScreen();

        LinearLayoutManager layoutManager =new LinearLayoutManager(getApplicationContext());

        peopleDetialSearchRecycler.setLayoutManager(layoutManager);
        peopleDetailSearchAdpater = new PeopleDetailSearchFilterAdpater(PeopleDetailFilter.this, peopleDetialSearchRecycler,this);

        peopleDetialSearchRecycler.addItemDecoration(new DividerItemDecoration(peopleDetialSearchRecycler.getContext(),
                DividerItemDecoration.VERTICAL));
        peopleDetialSearchRecycler.setAdapter(peopleDetailSearchAdpater);

        peopleDetailSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                search_text = s;
                emptyfilter.setVisibility(View.GONE);
                // Only queries of three or more characters search. For "an" nothing is sent; for
                // "ann" a request goes out, subject to the throttle in callApiForPeople.
                if(search_text.length()>2) {

                    callApiForPeople(search_text,"detail");
                }
                return false;
            }
        });

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long currentClickTime = SystemClock.uptimeMillis();
                // The back arrow shares mLastClickTime with searches and row selections, so a back
                // tap within 1000 ms of any of them is ignored.
                long elapsedTime = currentClickTime - mLastClickTime;
                mLastClickTime = currentClickTime;
                if (elapsedTime <= MIN_CLICK_INTERVAL)
                    return;
                PeopleDetailFilter.super.onBackPressed();
            }
        });
    }


    @Override
    public void interfaceAPIPassResponse(JSONObject jsonObject, Boolean error, String api_name, Boolean is_showpogress, Boolean is_saveSharedPreference, String sharepreferencename) {

        // A non-empty reply replaces the list contents and the adapter gets the same list object.
        // A missing or empty data list leaves the previous results on screen.
        if(api_name.equals("app/user/search")) {
            final Gson gson = new Gson();
            GetPeopleDetailPOJO getPeopleSearchPOJO = gson.fromJson(jsonObject.toString(), new TypeToken<GetPeopleDetailPOJO>() {}.getType());
            if (getPeopleSearchPOJO.getData() != null			&& getPeopleSearchPOJO.getData().size() > 0) {
                peopleDetailsFilter.clear();
                peopleDetailsFilter.addAll(getPeopleSearchPOJO.getData());
                peopleDetailSearchAdpater.peopleDetails = peopleDetailsFilter;
                peopleDetailSearchAdpater.notifyDataSetChanged();
            }
        }
        else if(api_name.equals("app/user/profile")) {
            final Gson gson = new Gson();
            GetUserDetailPOJO getUserDetailPOJO = gson.fromJson(jsonObject.toString(), new TypeToken<GetUserDetailPOJO>() {}.getType());
            if (getUserDetailPOJO.getData() != null) {
                isBackFromDetail = true;
                UserDetail userDetails = getUserDetailPOJO.getData();
                // The extras come from the profile reply. The image and follower values also
                // overwrite profile_img and followers, replacing those stored by showPeoleDetials.
                Intent intent = new Intent(PeopleDetailFilter.this,PersonDetailActivity.class);
                intent.putExtra("userId", userDetails.getId());
                intent.putExtra("user_first_name", userDetails.getFirstName());
                intent.putExtra("user_last_name", userDetails.getLastName());
                intent.putExtra("image", profile_img = userDetails.getImage());
                intent.putExtra("followers", followers = String.valueOf(userDetails.getFollowers()));
                intent.putExtra("bannerImage", userDetails.getBannerImage());
                intent.putExtra("follow", userDetails.getFollow());
                startActivity(intent);
            }
        }


        // Loading is hidden after either branch, and also for replies with any other api name.
        if (commonclass.isLoading())commonclass.hideLoading();
    }



    /**
     * Walks the view tree depth-first and gives every SearchView a touch listener that hides the
     * keyboard. Returning false lets the touch still reach the view.
     */
    public void setupUI(View view) {

        // Hide the keyboard when a search view is touched.
        if (view instanceof SearchView) {
            view.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftKeyboard(PeopleDetailFilter.this);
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

    /**
     * The keyboard is hidden through the focused view's window token, so when no view has focus
     * nothing happens.
     */
    public static void hideSoftKeyboard(PeopleDetailFilter activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            if(activity.getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(
                        activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void interfaceToPassError(String Message, String api_name) {
        // A failed request only clears the loading indicator; the current results stay as they
        // are.
        if (commonclass.isLoading())commonclass.hideLoading();
    }


    @Override
    public void getPeopleDeaitls(String people_name, String type) {

    }

    @Override
    public void showPeoleDetials(String userID, String firstname, String profileimg, int followerCount, int position) {
        // Throttled like searches: a second selection within 1000 ms of any search, selection or
        // back tap is dropped, and its position is not recorded.
        long currentClickTime = SystemClock.uptimeMillis();
        long elapsedTime = currentClickTime - mLastClickTime;
        mLastClickTime = currentClickTime;
        if (elapsedTime <= MIN_CLICK_INTERVAL)
            return;
        // lastPostion is kept so onStart can update this row when the detail screen closes.
        // profile_img and followers hold the row's values until the profile reply overwrites them.
        lastPostion = position;
        if (!commonclass.isLoading()) commonclass.showLoading();
        profile_img = profileimg;
        followers = followerCount+"";
        Map<String, Object> JsonValues = new HashMap<>();
        JsonValues.put("userId", userID);
        commonclass.connectAPI("app/user/profile", JsonValues, "POST", "normal",
                false, false, "cancelRequest");
    }


    private void callApiForPeople(String search_name,String type) {

        // Example: after a quiet period, attempts at uptime 5000, 5600 and 6500 ms leave gaps of
        // 600 and 900 ms. Each attempt, sent or not, moves mLastClickTime, so only the first
        // request is sent.
        long currentClickTime = SystemClock.uptimeMillis();
        long elapsedTime = currentClickTime - mLastClickTime;
        mLastClickTime = currentClickTime;
        if (elapsedTime <= MIN_CLICK_INTERVAL)
            return;

        // The indicator is shown only if not already visible, and it is hidden in either reply
        // callback.
        if (!commonclass.isLoading()) commonclass.showLoading();
        Map<String, Object> JsonValues = new HashMap<>();
        JsonValues.put("searchKey", search_name);
        JsonValues.put("searchType", type);
        commonclass.connectAPI("app/user/search", JsonValues, "POST", "normal",
                false, false, "cancelRequest");
    }



    @Override
    public void onStart()
    {
        super.onStart();
        // Runs on every start but acts only after a profile reply opened the detail screen.
        // Clearing the flag first keeps later starts from repeating it.
        if(isBackFromDetail) {
            isBackFromDetail = false;
            String recentPeople = objSharedPref.getSavedSharedPrefenceString("RECENT_PEOPLE");
            if(recentPeople !=null) {
                final Gson gson = new Gson();
                GetRecentPeoplePOJO recentPeoplePOJO = gson.fromJson(recentPeople, new TypeToken<GetRecentPeoplePOJO>() {
                }.getType());
                List<PeopleDetails> peopleDetailsList = recentPeoplePOJO.getData();
                // Copies the follower count of the first entry saved under RECENT_PEOPLE into the
                // row at lastPostion. This needs that saved list to be non-empty and the row to
                // still exist in peopleDetailsFilter.
                peopleDetailsFilter.get(lastPostion).setFollowers(peopleDetailsList.get(0).getFollowers());
                peopleDetailSearchAdpater.peopleDetails = peopleDetailsFilter;
                peopleDetailSearchAdpater.notifyDataSetChanged();
            }
        }
    }
}
