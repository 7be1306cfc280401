/*
 * Runs a course search screen: typing three or more characters sends a course list request, and
 * the response fills a paged list in the recycler. The "isfrom" extra picks the mode.
 * "course_sort" sends one 100-item request and hands a result back on close. The default mode
 * pages through 20-item results, shows up to five recent picks, and opens course details on a
 * click. Paging state is kept as JSON under the "sortCourse" preference; it is read when a request
 * is built and rewritten after each list response.
 */
package com.peldavex.asha.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.LoadMoreShops;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.DBHelperClass;
import com.peldavex.asha.commonclass.SaveSharedPrefernce;
import com.peldavex.asha.course.pojo.CourseDetail;
import com.peldavex.asha.course.pojo.CoursePojo;
import com.peldavex.asha.serializeable_class.Padslist.GetLastSyncDetailsForPad;
import com.peldavex.asha.settings.Interface.Shopswitchinterface;
import com.peldavex.asha.shops.pojo.Course;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseFilter extends AppCompatActivity implements getAPIResponseFromCommonClass,
        CorseSearchFilter, LoadMoreShops, Shopswitchinterface {
    SearchView Shopsearch;
    RecyclerView shopsearchRecycler;
    /**
     * Shared result list fed to the adapter; a trailing null entry marks that more results can
     * still be loaded.
     */
    List<CourseDetail> filterlist = new ArrayList<>();
    ConstraintLayout emptyfilter;
    /**
     * Latest query text; besides driving load-more, a non-empty value decides whether an empty
     * result shows the empty view.
     */
    String search_text = "";
    ImageView closeButton;
    AppCompatImageView close;
    Commonclass commonclass;
    CourseFilterAdapter courseFilterAdapter;
    public SaveSharedPrefernce objSharedPref;
    /**
     * Both default to "" so the equals checks below work when the intent carries no extras;
     * fromTag "course_sort" selects the sort mode.
     */
    String fromTag = "", shoptype = "";
    DBHelperClass objDbHelper;
    /**
     * getValues must run before declare, since declare reads fromTag to choose the layout, the
     * recent-search list and the close behaviour.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_filter);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Tapping anywhere on the root content view hides the soft keyboard.
        View view = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard(CourseFilter.this);
            }
        });
        getValues();
        declare();
    }

    /**
     * Reads the "isfrom" and "storeType" extras; a missing extra leaves the "" default in place.
     */
    private void getValues() {
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("isfrom") != null) {
                fromTag = getIntent().getExtras().getString("isfrom");
                System.out.println("***My From Tag***" + fromTag);
                System.out.println("*** Store Type "
                        + getIntent().getExtras().getString("storeType"));
            }
            if (getIntent().getExtras().getString("storeType") != null) {
                shoptype = getIntent().getExtras().getString("storeType");
                System.out.println("***My Shoptype***" + shoptype);
            }
        }
    }
    /**
     * Builds the helpers, wires the views and installs the query and close listeners; the database
     * is opened here and later used by checkcourseswitch.
     */
    private void declare() {
        objSharedPref = new SaveSharedPrefernce(this);
        commonclass = new Commonclass(CourseFilter.this, this);
        objDbHelper = new DBHelperClass(CourseFilter.this);
        objDbHelper.openDatabase();

        Shopsearch =  findViewById(R.id.Shopsearch);
        shopsearchRecycler = findViewById(R.id.shopsearchRecycler);
        //Close button
        int closeButtonId = Shopsearch.getContext().getResources()
                .getIdentifier("android:id/search_close_btn", null, null);
        // The SearchView's own clear button is looked up by its platform resource name, then
        // disabled and left without an image, so it cannot clear the query.
        closeButton = Shopsearch.findViewById(closeButtonId);
        closeButton.setEnabled(false);
        closeButton.setImageDrawable(null);

        close = findViewById(R.id.close);
        emptyfilter = findViewById(R.id.empty_shopname_LinerLayout);

        if (commonclass != null)
            commonclass.statusbarForWhiteScreen();

        // Both branches give a vertical, non-reversed list; they differ only in the context passed
        // in.
        if (fromTag.equals("course_sort")) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CourseFilter.this,
                    LinearLayoutManager.VERTICAL, false);
            shopsearchRecycler.setLayoutManager(linearLayoutManager);
        } else {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
            shopsearchRecycler.setLayoutManager(linearLayoutManager);
        }

        // Walks the whole view tree under parentid so every SearchView in it gets the
        // keyboard-hiding touch listener.
        setupUI(findViewById(R.id.parentid));

        // The activity is passed for several callback roles (search clicks, API responses,
        // load-more and the course switch), so those calls all land in the methods below.
        courseFilterAdapter = new CourseFilterAdapter(CourseFilter.this,
                this, CourseFilter.this, shopsearchRecycler, this, fromTag);
        shopsearchRecycler.setAdapter(courseFilterAdapter);
        // Recent searches are shown only outside sort mode; in sort mode the list stays empty
        // until a query is typed.
        if (!fromTag.equals("course_sort"))
            checkPreviousSearch();

        Shopsearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            // Three or more characters start a request; anything shorter cancels the request
            // tracked under OLD_RETROSERVICE and empties the list. Returning false leaves the
            // SearchView's default handling in place.
            @Override
            public boolean onQueryTextChange(String newText) {
                emptyfilter.setVisibility(View.GONE);
                search_text = newText;

                // For example "ab" clears the list, while "abc" sends a request: callsortApi in
                // sort mode, otherwise a fresh first page through DropDownApi.
                if (newText.length() > 2) {
                    if (fromTag.equals("course_sort"))
                        callsortApi(newText);
                    else
                        DropDownApi(newText, false);

                } else {
                    if (commonclass.objSharedPref != null) {
                        if (commonclass.objSharedPref.
                                getSavedSharedPrefenceString("OLD_RETROSERVICE")
                                != null) {
                            commonclass.cancelRequest();
                            commonclass.objSharedPref.removeSharedPrefernceValue("OLD_RETROSERVICE");
                        }
                    }
                    emptyfilter.setVisibility(View.GONE);
                    shopsearchRecycler.setVisibility(View.GONE);
                    filterlist.clear();
                    courseFilterAdapter.addCourseList(filterlist);
                }
                return false;
            }
        });

        // In sort mode closing returns a result to the caller; otherwise it is a plain back press.
        close.setOnClickListener(v -> {
            if (fromTag.equals("course_sort"))
                setNotifyStatus();
            else
                super.onBackPressed();
        });

    }

    /**
     * Shows the stored recent picks, a JSON list of up to five courses, before any query is typed.
     * With no stored string nothing changes.
     */
    private void checkPreviousSearch() {
        String serchstring = objSharedPref.getSavedSharedPrefenceString("last_search_golfcourse");
        List<CourseDetail> savedList;
        if (serchstring != null) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<CourseDetail>>() {
            }.getType();
            savedList = gson.fromJson(serchstring, type);
            if (savedList != null){
                if (savedList.size() > 0) {
                    System.out.println("CHECK_LAST_SEARCH 2 SIZE: " + savedList.size());

                    shopsearchRecycler.setVisibility(View.VISIBLE);
                    emptyfilter.setVisibility(View.GONE);
                    courseFilterAdapter.addCourseList(savedList);
                } else {
                    courseFilterAdapter.addCourseList(savedList);
                    shopsearchRecycler.setVisibility(View.GONE);
                    // search_text is still "" when this runs from declare, so an empty saved list
                    // hides the empty view here.
                    if (search_text.length() > 0) {
                        emptyfilter.setVisibility(View.VISIBLE);
                    } else {
                        emptyfilter.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Sort-mode request: a single page of up to 100 matches with no paging state. Any earlier
     * tracked request is cancelled before the new one is sent.
     */
    private void callsortApi(String text) {
        System.out.println("CHECK_SEARCH_STORE SORT 07");
        Map<String, Object> map = new HashMap<>();
        map.put("search", text);
        // search_text already holds the newest text when this is called from onQueryTextChange, so
        // this normally writes the same value again.
        if (search_text.length() > 0)
            map.put("search", search_text);
        map.put("type", "sort");
        // requireNonNull throws if the timezone is null, so the request is never sent without one.
        map.put("timezone", Objects.requireNonNull(commonclass.getTimeZone()));
        // The store type is sent as a one-element JSON array string, e.g. "golf" becomes ["golf"].
        map.put("storeType", "[\"" + shoptype + "\"]");
        map.put("limit", "100");
        map.put("page", 1);
        map.put("country_code", commonclass.getIsoCountryCodelocale());
        map.put("language", Locale.getDefault().getLanguage());
        map.put("deviceId", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        System.out.println("CHECK_SEARCH_STORE MAP" + new Gson().toJson(map));
        if (commonclass.objSharedPref != null) {
            if (commonclass.
                    objSharedPref.
                    getSavedSharedPrefenceString("OLD_RETROSERVICE")
                    != null) {
                commonclass.cancelRequest();
                commonclass.
                        objSharedPref.removeSharedPrefernceValue("OLD_RETROSERVICE");
            }
        }
        commonclass.connectAPI("app/course/list",
                map, "POST", "normal",
                false, false, "cancelRequest");
    }

    /**
     * Recursive walk: each SearchView gets a touch listener that hides the keyboard. The listener
     * returns false, so the touch still reaches the view.
     */
    public void setupUI(View view) {
        if (view instanceof SearchView) {
            view.setOnTouchListener((v, event) -> {
                hideSoftKeyboard(CourseFilter.this);
                return false;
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
     * A window token is needed to hide the keyboard, so nothing happens when no view has focus.
     */
    public static void hideSoftKeyboard(CourseFilter CourseFilter) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) CourseFilter.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            if (CourseFilter.getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(
                        CourseFilter.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Builds a 20-item course list request. A fresh search (isFromLoadMore false) first removes
     * the stored paging state, while load-more reads it to choose the page. The request is sent
     * with the load-more and mixpanel flags that come back in interfaceAPIPassResponse.
     */
    private void DropDownApi(String name, Boolean isFromLoadMore) {
        if (!isFromLoadMore) {
            objSharedPref.removeSharedPrefernceValue("sortCourse");
        }
        Map<String, Object> map = new HashMap<>();
        map.put("type", "sort");
        map.put("search", name);
        map.put("sortBy", "asc");
        map.put("sortType", "name");
        // The limit of 20 matches the division by 20 that turns returned ids into a page count in
        // interfaceAPIPassResponse.
        map.put("limit", "20");
        map.put("timezone", Objects.requireNonNull(commonclass.getTimeZone()));
        // In sort mode, later pages keep the store type and country of the first page.
        if (fromTag.equals("course_sort")) {
            map.put("storeType", "[\"" + shoptype + "\"]");
            map.put("country_code", commonclass.getIsoCountryCodelocale());
        }
        Gson gson = new Gson();
        // Paging state saved by the last list response; when the preference is absent this yields
        // null and page 1 is requested.
        GetLastSyncDetailsForPad obj = gson.fromJson(objSharedPref.getSavedSharedPrefenceString("sortCourse"), GetLastSyncDetailsForPad.class);
        if (obj != null) {
            if (obj.last_sync_id != null) {
                if (obj.last_sync_id.size() > 0) {
                    // Ids already received are sent back with the request whenever some are
                    // stored.
                    map.put("last_sync_id", commonclass.returnArray(obj.last_sync_id));
                    if (isFromLoadMore) {
                        // The page sent is one above the stored one: with 40 stored ids the stored
                        // page is 2 and page 3 is requested. obj is not saved here; the response
                        // rebuilds page from the returned ids.
                        Integer storedPage = obj.page;
                        obj.page = obj.page + 1;
                        Integer requestPage = obj.page;
                        obj.page = obj.page + 1;
                        map.put("page", requestPage);
                    } else {
                        // For a non-load-more request with a stored page above zero, the stored
                        // timestamp is sent as last_sync_date instead of a page number.
                        if (obj.page != null) {
                            if (obj.page > 0) {
                                map.put("last_sync_date", obj.ts);
                            } else {
                                map.put("page", 1);
                            }
                        } else {
                            map.put("page", 1);
                        }
                    }
                } else {
                    map.put("page", 1);
                }
            } else {
                map.put("page", 1);
            }
        } else {
            map.put("page", 1);
        }
        // The mixpanel flag is true only when last_sync_date was sent.
        boolean is_mixpanel = false;
        if (map.containsKey("last_sync_date")) {
            is_mixpanel = true;
        }
        // Only a fresh search cancels the tracked request; a load-more must not cancel the search
        // it continues.
        if (!isFromLoadMore) {
            if (commonclass.objSharedPref != null) {
                System.out.println("CHECK_SEARCH_STORE 071");
                if (commonclass.objSharedPref.getSavedSharedPrefenceString("OLD_RETROSERVICE") != null) {
                    System.out.println("CHECK_SEARCH_STORE 072");
                    commonclass.cancelRequest();
                    commonclass.objSharedPref.removeSharedPrefernceValue("OLD_RETROSERVICE");
                }
            }
        }

        System.out.println("CHECK_SEARCH_MAP: " +map.toString());
        commonclass.connectAPI("app/course/list", map, "POST", "normal",
                isFromLoadMore, is_mixpanel, "cancelRequest");
    }

    /**
     * Empties the shared list, pushes it to the adapter and hides the empty view.
     */
    private void clearn() {
        filterlist.clear();
        courseFilterAdapter.addCourseList(filterlist);
        emptyfilter.setVisibility(View.GONE);
    }

    /**
     * Handles both responses this screen requests: course list results, which update the list and
     * paging state, and course detail, which opens the details screen. The loading indicator is
     * hidden first in every case.
     */
    @Override
    public void interfaceAPIPassResponse(JSONObject jsonObject, Boolean status,
                                         String servicename, Boolean isLoadMore,
                                         Boolean isMixPanel, String addressIdresponse) {
        if (commonclass.isLoading()) {
            commonclass.hideLoading();
        }

        if (servicename.equals("app/course/list")) {
            if (status) {
                System.out.println("COURSE LIST RESULT "+jsonObject.toString());
                CoursePojo courseModel = new Gson().fromJson(jsonObject.toString(),
                        new TypeToken<CoursePojo>() {
                        }.getType());
                if (courseModel != null) {
                    if (courseModel.getData() != null) {
                        Gson gson = new Gson();
                        // Existing paging state is reused, so a missing preference starts a new
                        // state object.
                        GetLastSyncDetailsForPad obj = gson.fromJson(commonclass.objSharedPref.getSavedSharedPrefenceString("sortCourse"), GetLastSyncDetailsForPad.class);
                        if (obj == null) {
                            System.out.println("@@ coursefilter api response 3");
                            obj = new GetLastSyncDetailsForPad();
                        }
                        obj.last_sync_id = courseModel.getData().getLastSyncId();
                        // Page counts whole 20-item pages of returned ids: 45 ids gives page 2,
                        // because of integer division.
                        obj.page = courseModel.getData().getLastSyncId().size() / 20;
                        obj.count = courseModel.getData().getCount();
                        // The null placeholder from the previous page is dropped before new items
                        // arrive. When the list was empty before this response, its timestamp is
                        // kept as ts for later last_sync_date requests.
                        if (filterlist != null) {
                            if (filterlist.size() > 0) {
                                if (filterlist.get(filterlist.size() - 1) == null) {
                                    filterlist.remove(filterlist.size() - 1);
                                }
                            } else {
                                obj.ts = courseModel.getTs();
                            }
                        }

                        if (courseModel.getData().getCourse() != null) {
                            if (courseModel.getData().getCourse().size() > 0) {
                                // A new search replaces the list, while load-more appends to it.
                                if (!isLoadMore) {
                                    filterlist.clear();
                                }
                                filterlist.addAll(courseModel.getData().getCourse());
                                // A null is appended while fewer items are held than the reported
                                // count. With count 50: 20 items gives 20 plus null, the next page
                                // gives 40 plus null, and a final 10 gives 50 with no null.
                                if (filterlist.size() < courseModel.getData().getCount()) {
                                    if (filterlist.size() > 0) {
                                        filterlist.add(null);
                                    }
                                }

                                if (filterlist != null){
                                    if (filterlist.size() > 0) {
                                        shopsearchRecycler.setVisibility(View.VISIBLE);
                                        emptyfilter.setVisibility(View.GONE);
                                        courseFilterAdapter.addCourseList(filterlist);
                                    } else {
                                        shopsearchRecycler.setVisibility(View.GONE);
                                        courseFilterAdapter.addCourseList(filterlist);
                                        if (search_text.length() > 0) {
                                            emptyfilter.setVisibility(View.VISIBLE);
                                        } else {
                                            emptyfilter.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            } else {
                                // An empty load-more page only drops the placeholder and leaves the
                                // stored paging state untouched, since this returns before
                                // sortCourse is saved.
                                if (isLoadMore) {
                                    courseFilterAdapter.addCourseList(filterlist);
                                    return;
                                }
                                // An empty first page clears the list; the empty view appears only
                                // if a query has been typed.
                                filterlist.clear();
                                courseFilterAdapter.addCourseList(filterlist);
                                shopsearchRecycler.setVisibility(View.GONE);
                                if (search_text.length() > 0) {
                                    emptyfilter.setVisibility(View.VISIBLE);
                                } else {
                                    emptyfilter.setVisibility(View.GONE);
                                }
                            }
                        }
                        // The paging state is saved here after each list response, except for the
                        // empty load-more page handled above.
                        commonclass.objSharedPref.saveAStringToSharedPrefernce("sortCourse", new Gson().toJson(obj));
                    }
                }
            }
        } else if (servicename.equals("app/course/detail")) {
            if (status) {
                if (jsonObject != null) {
                    System.out.println("FAV_COURSE_DETAIL "+jsonObject.toString());
                    try {
                        if (jsonObject.has("data")) {
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            System.out.println("OBJJSON_DATA " + jsonObject1.toString());
                            if(commonclass.isLoading()){
                                commonclass.hideLoading();
                            }
                            // The detail "data" object is passed on as a JSON string under
                            // "courseList".
                            Intent intent = new Intent(getApplicationContext(), CourseDetails.class);
                            intent.putExtra("courseList",jsonObject1.toString());
                            intent.putExtra("from_tag","fav_course");
                            intent.putExtra("from_tag","fav_course");
                            intent.putExtra("isFrom","course");
                            startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * A failed request only hides the empty view and the loader; the list keeps its current
     * contents.
     */
    @Override
    public void interfaceToPassError(String error, String servicename) {
        System.out.println("check_course_dropdowns_response error: " + error);
        emptyfilter.setVisibility(View.GONE);
        if (commonclass.isLoading()) {
            commonclass.hideLoading();
        }
    }

    /**
     * Default mode only: the tapped course is moved to the front of the recent list, then its
     * details are requested. Items without an id are not recorded, but their details are still
     * requested. Sort mode ignores taps here.
     */
    @Override
    public void searchNameListClickId(int position, List<CourseDetail> courseModelList) {
        System.out.println("check_search_filtername : " + courseModelList.get(position
        ).getCourseName());
        if (!fromTag.equals("course_sort")) {
            if (courseModelList.get(position) != null) {
                if ( courseModelList.get(position).getId() != null) {
                    String lastsearch = objSharedPref.
                            getSavedSharedPrefenceString("last_search_golfcourse");
                    // The recent list is rebuilt with the tapped course first, then the saved
                    // courses in order minus any with the same id.
                    List<CourseDetail> recentList = new ArrayList<>();
                    recentList.add(courseModelList.get(position));
                    List<CourseDetail> savedList = null;
                    if (lastsearch != null) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<CourseDetail>>() {
                        }.getType();
                        savedList = gson.fromJson(lastsearch, type);
                        if (savedList != null) {
                            if (savedList.size() > 0) {
                                for (int i = 0; i < savedList.size(); i++) {
                                    System.out.println("List Value:" + savedList.size());

                                    if (!savedList.get(i).getId().equals(
                                            courseModelList
                                                    .get(position).getId())) {
                                        recentList
                                                .add(savedList.get(i));
                                    }
                                }
                                //---------------------- Limit the Last Search Array
                                if (recentList.size() > 5) {
                                    // Keeps at most five: saved [A,B,C,D,E] plus a tap on F gives
                                    // [F,A,B,C,D,E], cut to [F,A,B,C,D]. A tap on C instead gives
                                    // [C,A,B,D,E].
                                    recentList = recentList
                                            .subList(0, 5);
                                }
                            }
                        }
                    }
                    System.out.println("CHECK_LAST_SEARCH 51 SIZE: " + recentList.size());

                    commonclass.objSharedPref.saveAStringToSharedPrefernce(
                            "last_search_golfcourse", new Gson().toJson(recentList));
                }
                StoreDetailsApi(courseModelList.get(position).getId());
            }
        }
    }

    /**
     * Shows the loader and requests details for one course id; the response is handled in
     * interfaceAPIPassResponse under "app/course/detail".
     */
    private void StoreDetailsApi(String storeCourseId) {

        Map<String, Object> map = new HashMap<>();
        map.put("courseId",storeCourseId);

        commonclass.showLoading();
        commonclass.connectAPI("app/course/detail", map, "POST", "normal",
                false, false, "dropdowns");
    }

    @Override
    public void getIDposition(int position) {

    }

    /**
     * Called by the adapter to fetch the next page for the current query; with no query text the
     * list is cleared instead.
     */
    @Override
    public void onLoadMore() {
        if (search_text.length() >= 1) {
            System.out.println("chext_next_val 2 : " + search_text);
            DropDownApi(search_text, true);
        } else {
            emptyfilter.setVisibility(View.GONE);
            shopsearchRecycler.setVisibility(View.GONE);
            clearn();
        }
    }

    /**
     * Same mode split as the close button: sort mode returns a result, while the default mode goes
     * back normally.
     */
    @Override
    public void onBackPressed() {
        if (fromTag.equals("course_sort"))
            setNotifyStatus();
        else
            super.onBackPressed();
    }

    /**
     * Returns RESULT_OK with the fromTag to the caller and closes the screen.
     */
    private void setNotifyStatus() {
        Intent intent = new Intent();
        intent.putExtra("fromTag", fromTag);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Toggles a course's alert: "yes" sets status 1 and any other non-null value sets 0. The item
     * is changed in place, written to the local settings table and posted to app/alert/status. A
     * null status, list, item or id does nothing.
     */
    @Override
    public void checkcourseswitch(int position, List<CourseDetail> courseModelList, String status) {
        if (status != null) {

            Map<String, Object> params = new HashMap<>();
            params.clear();
            params.put("status", status);
            params.put("type", "courseIndv");
            if (courseModelList != null) {
                if (courseModelList.size() > 0) {
                    if (courseModelList.get(position) != null) {
                        if (courseModelList.get(position).getId() != null) {
                            params.put("record_id", courseModelList.get(position).getId());
                            if (status.equals("yes"))
                                courseModelList.get(position).setAlertStatus(1);
                            else
                                courseModelList.get(position).setAlertStatus(0);
                            // The record is stored under the key shoptype plus "LIST", e.g.
                            // "golfLIST" for store type "golf".
                            objDbHelper.insertCourseDataNoti("TBL_ALLSTORES_SETT",
                                    courseModelList.get(position),
                                    shoptype + "LIST", "search", "atoz");
                            commonclass.connectAPI("app/alert/status", params, "POST",
                                    "normal", false, false, "pads");
                        }
                    }
                }
            }
        }
    }

    @Override
    public void checked(int adapterPos, List<Course> list, String check_val) {

    }
}
