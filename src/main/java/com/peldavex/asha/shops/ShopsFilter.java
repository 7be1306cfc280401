/*
 * Activity that searches stores by typed text and shows the matches in a RecyclerView through
 * ShopFilterAdapter. The launching intent's "isfrom" and "storeType" extras pick the mode: in
 * "shop_sort" mode queries go through callsortApi and leaving returns a result, while other modes
 * use DropDownApi and show the stores picked earlier (kept in shared preferences) whenever the
 * query is shorter than three characters. Every request goes through Commonclass.connectAPI, and
 * the replies come back to interfaceAPIPassResponse, which branches on the API path. Paging state
 * (last sync ids, page, timestamp, count) is stored as JSON under "sortStore" in shared
 * preferences, which both DropDownApi and the store list reply handler read. filterlist1 holds the
 * rows that are shown and may end with a null entry that marks more pages.
 */
package com.peldavex.asha.shops;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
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
import com.peldavex.asha.course.CorseSearchFilter;
import com.peldavex.asha.course.pojo.CourseDetail;
import com.peldavex.asha.padPeopleSearch.pojo.GetPeoplePOJO;
import com.peldavex.asha.padPeopleSearch.pojo.PeopleName;
import com.peldavex.asha.serializeable_class.Padslist.GetLastSyncDetailsForPad;
import com.peldavex.asha.settings.Interface.Shopswitchinterface;
import com.peldavex.asha.settings.adapters.ShopsFilterSearchAdapter;
import com.peldavex.asha.shops.Model.ShopFilter.Datum;
import com.peldavex.asha.shops.Model.ShopFilter.GetShopfilter;
import com.peldavex.asha.shops.pojo.Course;
import com.peldavex.asha.shops.pojo.ShopsListPojo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements four callback interfaces: API replies and errors, course search callbacks (left empty
 * here), the alert switch callback (checked), and load-more from the adapter.
 */
public class ShopsFilter extends AppCompatActivity implements getAPIResponseFromCommonClass, CorseSearchFilter, Shopswitchinterface, LoadMoreShops {
    public SaveSharedPrefernce objSharedPref;
    RecyclerView shopsearchRecycler;
    /**
     * Both start as empty strings, so the equals checks in Declare and the listeners still work
     * when the intent has no extras.
     */
    String isfrom = "", shoptype = "";
    SearchView Shopsearch;
    ShopFilterAdapter shopFilterAdapter;
    Commonclass commonclass;
    ConstraintLayout emptyfilter;
    private int apiCallDecider;
    /**
     * Holds the Datum rows parsed from the "app/dropdowns" reply; clearn and that reply both empty
     * it.
     */
    List<Datum> filterlist = new ArrayList<>();
    /**
     * Rows handed to the adapter through addStoreList. When more pages remain on the server, the
     * last entry is null, and getIDposition reads this list by adapter position.
     */
    List<Course> filterlist1 = new ArrayList<Course>();
    /**
     * Set on each query text change and read by callsortApi, onLoadMore and the empty-state
     * checks.
     */
    String search_text;
    ShopsFilterSearchAdapter shopsActivityAdapter;
    ImageView closeButton;
    AppCompatImageView close;
    Course course;
    double lat = 0.0, lng = 0.0;
    DBHelperClass objDbHelper;
    private static int inc = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shops_filter);
        // The first child of the content frame is the root view inflated from the layout, so a tap
        // on empty space in the screen hides the keyboard.
        ViewGroup contentView = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard(ShopsFilter.this);
            }
        });
        // getValues has to run before Declare, because Declare passes isfrom to the adapter and
        // branches on it.
        getValues();
        Declare();
    }

    private void getValues() {
        if (this.getIntent().getExtras() != null) {
            if (this.getIntent().getExtras().getString("isfrom") != null) {
                isfrom = this.getIntent().getExtras().getString("isfrom");
            }
            if (this.getIntent().getExtras().getString("storeType") != null) {
                shoptype = this.getIntent().getExtras().getString("storeType");
            }
        }
    }

    private void Declare() {
        objSharedPref = new SaveSharedPrefernce(getApplicationContext());
        commonclass = new Commonclass(this, ShopsFilter.this);
        objDbHelper = new DBHelperClass(this);
        // The database opened here is used by checked to write a store's alert status to the local
        // table.
        objDbHelper.openDatabase();
        Shopsearch = findViewById(R.id.searchPeople);
        shopsearchRecycler = findViewById(R.id.shopsearchRecycler);
        // Looks up the SearchView's built-in clear button by its platform id name, then disables
        // it and removes its icon. The query can't be cleared that way, and the separate close
        // view handles leaving the screen.
        int searchClose = Shopsearch.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null);
        closeButton = Shopsearch.findViewById(searchClose);
        closeButton.setEnabled(false);
        closeButton.setImageDrawable(null);
        close = findViewById(R.id.close);
        emptyfilter = findViewById(R.id.empty_shopname_LinerLayout);
        if (commonclass != null)
            commonclass.statusbarForWhiteScreen();
        setupUI(findViewById(R.id.parentid));
        // The adapter is created and attached only once here; every later result reaches it
        // through addStoreList.
        shopFilterAdapter = new ShopFilterAdapter(this, this, this, shopsearchRecycler, isfrom);
        shopsearchRecycler.setAdapter(shopFilterAdapter);
        // Sort mode shows no recent stores when the screen opens; every other mode loads them
        // straight away through checkPreviousSearch.
        if (isfrom.equals("shop_sort")) {
            LinearLayoutManager linearlayout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            shopsearchRecycler.setLayoutManager(linearlayout);
        } else {
            LinearLayoutManager linearlayout = new LinearLayoutManager(this.getApplicationContext());
            shopsearchRecycler.setLayoutManager(linearlayout);
            checkPreviousSearch();
        }
        Shopsearch.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        Shopsearch.onWindowFocusChanged(true);
        Shopsearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The text is saved before any branch runs, so the request builders and the
                // empty-state checks read the current query.
                search_text = newText;
                emptyfilter.setVisibility(View.GONE);
                // Only queries of three or more characters reach the server: "ab" takes the else
                // branch and "abc" sends a request. In "Pads" mode no request is sent at all.
                if (newText.length() > 2) {
                    if (isfrom.equals("shop_sort")) {
                        callsortApi(newText);
                    } else if (!isfrom.equals("Pads")) {
                        DropDownApi(newText, false);
                    }
                } else {
                    // OLD_RETROSERVICE being set marks a pending request. It is cancelled through
                    // Commonclass and the key removed before the list is cleared.
                    if (commonclass.objSharedPref != null && commonclass.objSharedPref.getSavedSharedPrefenceString("OLD_RETROSERVICE") != null) {
                        commonclass.cancelRequest();
                        commonclass.objSharedPref.removeSharedPrefernceValue("OLD_RETROSERVICE");
                    }
                    emptyfilter.setVisibility(View.GONE);
                    // clearn shows the empty view and hands the adapter an empty list. Outside
                    // sort mode, the recent stores are then loaded again in its place.
                    clearn();
                    if (!isfrom.equals("shop_sort"))
                        checkPreviousSearch();
                }
                return false;
            }
        });
        // In sort mode this returns a result through setNotifyStatus. Otherwise it calls the base
        // back handling directly and skips this class's override.
        close.setOnClickListener(view -> {
            if (isfrom.equals("shop_sort")) {
                setNotifyStatus();
            } else {
                super.onBackPressed();
            }
        });
    }

    /**
     * Finishes with RESULT_OK and puts the current mode in "fromTag", so the calling screen can
     * tell which flow closed.
     */
    private void setNotifyStatus() {
        Intent intent = new Intent();
        intent.putExtra("fromTag", isfrom);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Reads the JSON list of recent stores that getIDposition saves (at most five Course rows) and
     * shows it. A missing key leaves the screen unchanged. An empty saved list hides the
     * RecyclerView, and it shows the empty view only when the query has text.
     */
    private void checkPreviousSearch() {
        String searchDetails = objSharedPref.getSavedSharedPrefenceString("last_search_store");
        if (searchDetails != null) {
            Type type = new TypeToken<List<Course>>() {
            }.getType();
            List<Course> LsitData = new Gson().fromJson(searchDetails, type);
            if (LsitData != null) {
                if (LsitData.size() > 0) {
                    shopsearchRecycler.setVisibility(View.VISIBLE);
                    emptyfilter.setVisibility(View.GONE);
                    shopFilterAdapter.addStoreList(LsitData);
                    // The same rows go into filterlist1 so that getIDposition can look up a tapped
                    // row by its adapter position.
                    filterlist1.addAll(LsitData);
                } else {
                    shopsearchRecycler.setVisibility(View.GONE);
                    if (search_text.length() > 0)
                        emptyfilter.setVisibility(View.VISIBLE);
                    else
                        emptyfilter.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * In sort mode the back key closes with a result for the caller instead of just finishing.
     */
    @Override
    public void onBackPressed() {
        if (isfrom.equals("shop_sort")) {
            setNotifyStatus();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Walks the view tree recursively from the given root. Each SearchView it finds gets a touch
     * listener that hides the keyboard and returns false, so the touch still reaches the
     * SearchView.
     */
    public void setupUI(View view) {
        //Hide the keyboard when a search view is touched.
        if (view instanceof SearchView) {
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftKeyboard(ShopsFilter.this);
                    return false;
                }

            });
        }
        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }

    /**
     * Uses the window token of the focused view, so nothing happens when no view has focus or the
     * input service is missing.
     */
    public static void hideSoftKeyboard(ShopsFilter activity) {
        InputMethodManager inputMethodManager = (InputMethodManager)
                activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null && activity.getCurrentFocus() != null)
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus()
                    .getWindowToken(), 0);
    }

    /**
     * filterlist is emptied on the line before the size test, so the else branch runs: the empty
     * view is shown and the adapter gets an emptied filterlist1.
     */
    private void clearn() {
        filterlist.clear();
        if (filterlist.size() > 0) {
            emptyfilter.setVisibility(View.GONE);
        } else {
            emptyfilter.setVisibility(View.VISIBLE);
            filterlist1.clear();
            shopFilterAdapter.addStoreList(filterlist1);
        }
    }

    /**
     * Builds the sort-mode store list request. It always asks for page 1, sorted by name in
     * ascending order, with up to 20 rows, and passes nextpage false with no header flag.
     */
    private void callsortApi(String name) {
        Map<String, Object> params = new HashMap<>();
        params.put("search", name);
        // Both name and search_text come from the same onQueryTextChange call, so the value under
        // "search" does not change.
        if (search_text.length() > 0) {
            params.put("search", search_text);
        }
        // The store type is sent as a JSON array written into a string: a shoptype of X becomes
        // ["X"].
        params.put("storeType", "[\"" + shoptype + "\"]");
        params.put("limit", "20");
        params.put("page", 1);
        params.put("sortType", "name");
        params.put("sortBy", "asc");
        params.put("limitData", "short");
        // Any pending request is cancelled first, so only the newest query's request stays in
        // flight.
        if (commonclass.objSharedPref != null && commonclass.objSharedPref.getSavedSharedPrefenceString("OLD_RETROSERVICE") != null) {
            commonclass.cancelRequest();
            commonclass.objSharedPref.removeSharedPrefernceValue("OLD_RETROSERVICE");
        }
        // The reply is handled by the "app/store/list" case of interfaceAPIPassResponse.
        commonclass.connectAPI("app/store/list", params, "POST", "normal", false, false, "cancelRequest");
    }

    /**
     * Builds the store list request for the typed query. A nextpage of false means a fresh search,
     * and true means the adapter asked for the next page, which is built from the saved
     * "sortStore" state.
     */
    private void DropDownApi(String name, Boolean nextpage) {
        if (!nextpage) {
            // Removing the saved state before it is read below means a fresh search finds no state
            // and sends page 1, with no last_sync_id or last_sync_date.
            objSharedPref.removeSharedPrefernceValue("sortStore");
        }
        Map<String, Object> param = new HashMap<>();
        // In "course" mode the type sent is "golfcourse"; every other mode sends "storeSearch".
        if (isfrom.equals("course"))
            param.put("type", "golfcourse");
        else
            param.put("type", "storeSearch");
        param.put("search", name);
        // Page 1 is only a default here; the paging branch below writes over it.
        param.put("page", 1);
        param.put("limit", "20");
        param.put("sortType", "name");
        param.put("sortBy", "asc");
        param.put("country_code", getIsoCountryCodelocale());
        param.put("language", "en");
        // requireNonNull throws a NullPointerException if Commonclass returns no time zone.
        param.put("timezone", Objects.requireNonNull(commonclass.getTimeZone()));
        param.put("deviceId", commonclass.objSharedPref.getSavedSharedPrefenceString("device_id"));
        param.put("limitData", "short");
        // In sort mode, later pages keep the same store type as the first page.
        if (isfrom.equals("shop_sort"))
            param.put("storeType", "[\"" + shoptype + "\"]");
        // Reads the paging state saved by the last store list reply; a missing or unreadable value
        // gives null, which leads to page 1.
        GetLastSyncDetailsForPad lastsyncId = new Gson().fromJson(objSharedPref.getSavedSharedPrefenceString("sortStore"), GetLastSyncDetailsForPad.class);
        if (lastsyncId != null) {
            if (lastsyncId.last_sync_id != null) {
                if (lastsyncId.last_sync_id.size() > 0) {
                    param.put("last_sync_id", commonclass.returnArray(lastsyncId.last_sync_id));
                    // For a load-more call with a saved page of 3, the page is raised to 4 and 4
                    // is sent. The local copy then reaches 5, but it is never saved here: the
                    // reply handler works out the page again from the size of last_sync_id.
                    if (nextpage) {
                        lastsyncId.page = lastsyncId.page + 1;
                        Integer pagecheck = lastsyncId.page;
                        lastsyncId.page = lastsyncId.page + 1;
                        param.put("page", pagecheck);
                    } else {
                        // On a call that is not a load-more and has a saved page above 0, the
                        // saved timestamp goes out as last_sync_date and page stays at its default
                        // of 1.
                        if (lastsyncId.page != null) {
                            if (lastsyncId.page > 0)
                                param.put("last_sync_date", lastsyncId.ts);
                            else
                                param.put("page", 1);
                        } else
                            param.put("page", 1);
                    }
                } else {
                    param.put("page", 1);
                }
            } else {
                param.put("page", 1);
            }
        } else {
            param.put("page", 1);
        }
        // The header flag is true only when last_sync_date is part of the request, and it is
        // passed to connectAPI with the request.
        boolean header = false;
        if (param.containsKey("last_sync_date")) {
            header = true;
        } else {
            header = false;
        }
        // Only fresh searches cancel the pending request; a load-more call leaves it running.
        if (!nextpage) {
            if (commonclass.objSharedPref != null) {
                System.out.println("CHECK_SEARCH_STORE 071");
                if (commonclass.objSharedPref.getSavedSharedPrefenceString("OLD_RETROSERVICE") != null) {
                    System.out.println("CHECK_SEARCH_STORE 072");
                    commonclass.cancelRequest();
                    commonclass.objSharedPref.removeSharedPrefernceValue("OLD_RETROSERVICE");
                }
            }
        }
        // nextpage goes to connectAPI, and the store list reply branch reads its own nextpage
        // argument to decide between appending and replacing.
        commonclass.connectAPI("app/store/list", param, "POST", "normal", nextpage, header, "cancelRequest");
    }

    private void DropDownApi(String name) {
        Map<String, Object> param = new HashMap<>();
        if (isfrom.equals("course"))
            param.put("type", "golfcourse");
        else
            param.put("type", "storeSearch");
        param.put("searchTxt", name);
        param.put("limit", "20");
        param.put("sortType", "name");
        param.put("sortBy", "asc");
        param.put("country_code", getIsoCountryCodelocale());
        shopsearchRecycler.setVisibility(View.GONE);
        System.out.println("*** My Param" + param.toString());
        commonclass.connectAPI("app/dropdowns", param, "POST", "normal", false, false, "cancelRequest");
    }

    /**
     * Returns the country part of the configured locale, for example "US" for en_US. A locale with
     * no country gives an empty string.
     */
    private String getIsoCountryCodelocale() {
        Configuration config = getResources().getConfiguration();
        Locale sysLocale = config.locale;
        String countryCode = sysLocale.getCountry();
        return countryCode;
    }

    /**
     * Each reply first hides the loading indicator, then goes to a branch chosen by API path.
     * Paths with no case, such as "app/alert/status", do nothing more.
     */
    @Override
    public void interfaceAPIPassResponse(JSONObject jsonObject, Boolean success, String api_path, Boolean nextpage, Boolean header, String foreground) {
        JSONObject jsonObject1;
        if (commonclass.isLoading()) {
            commonclass.hideLoading();
        }
        switch (api_path) {
            // Parses the reply into GetShopfilter and refills filterlist. The RecyclerView is
            // shown only when rows came back and the query has text, and the empty view only when
            // no rows came back for a non-empty query.
            case "app/dropdowns":
                if (success == true) {
                    System.out.println("*** My ApiCall Decider" + apiCallDecider);
                    GetShopfilter ls_data = new Gson().fromJson(
                            jsonObject.toString(), new TypeToken<GetShopfilter>() {
                            }.getType()
                    );
                    if (ls_data != null) {
                        if (ls_data.getData() != null) {
                            if (ls_data.getData().size() > 0) {
                                if (search_text.length() > 0) {
                                    emptyfilter.setVisibility(View.GONE);
                                    shopsearchRecycler.setVisibility(View.VISIBLE);
                                } else {
                                    emptyfilter.setVisibility(View.GONE);
                                    shopsearchRecycler.setVisibility(View.GONE);
                                }
                                filterlist.clear();
                                filterlist.addAll(ls_data.getData());
                                System.out.println("@@@ My dropdown list " + filterlist.size() + " " + filterlist.toString());
                                // Sets the same adapter object again and allows the RecyclerView
                                // to change size.
                                shopsearchRecycler.setAdapter(shopFilterAdapter);
                                shopsearchRecycler.setHasFixedSize(false);
                            } else {
                                filterlist.clear();
                                shopsearchRecycler.setVisibility(View.GONE);
                                if (search_text.length() > 0)
                                    emptyfilter.setVisibility(View.VISIBLE);
                                else
                                    emptyfilter.setVisibility(View.GONE);
                            }
                        } else {
                            filterlist.clear();
                            shopsearchRecycler.setVisibility(View.GONE);
                            emptyfilter.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            // Parses the store list reply, updates the paging state, then either appends the rows
            // to filterlist1 or replaces it with them.
            case "app/store/list":
                if (success) {
                    Log.d("CHECK_SEARCH_MAP", jsonObject.toString());
                    ShopsListPojo ls_data = new Gson().fromJson(
                            jsonObject.toString(), new TypeToken<ShopsListPojo>() {
                            }.getType()
                    );
                    if (ls_data != null) {
                        System.out.println("*** My Last Sync PeopleDetialActivity" + commonclass.objSharedPref.getSavedSharedPrefenceString("sortStore"));
                        // Starts from the saved paging state when there is one, otherwise from a
                        // new object, and then overwrites its fields from this reply.
                        GetLastSyncDetailsForPad lastsyncId = new Gson().fromJson(commonclass.objSharedPref.getSavedSharedPrefenceString("sortStore"), GetLastSyncDetailsForPad.class);
                        if (lastsyncId == null) {
                            lastsyncId = new GetLastSyncDetailsForPad();
                        }
                        lastsyncId.last_sync_id = ls_data.getData().getLastSyncId();
                        // The page is half the number of sync ids: 6 ids give page 3, and the next
                        // load-more sends page 4.
                        lastsyncId.page = ls_data.getData().getLastSyncId().size() / 2;
                        lastsyncId.count = ls_data.getData().getCount();
                        // A null at the end of the list is the load-more marker from the last
                        // page, and it is removed before new rows are added. When the list is
                        // empty, this reply's timestamp is kept as the source of last_sync_date.
                        if (filterlist1 != null) {
                            if (filterlist1.size() > 0) {
                                if (filterlist1.get(filterlist1.size() - 1) == null) {
                                    filterlist1.remove(filterlist1.size() - 1);
                                }
                            } else {
                                lastsyncId.ts = ls_data.getTs();
                            }
                        }
                        if (ls_data.getData().getCourse() != null) {
                            if (ls_data.getData().getCourse().size() > 0) {
                                // nextpage true means a load-more page, which is appended. False
                                // replaces the list with the fresh result.
                                if (!nextpage) {
                                    filterlist1.clear();
                                }
                                filterlist1.addAll(ls_data.getData().getCourse());
                                // With a count of 45 and 20 rows held, a null marker is appended
                                // so the adapter can ask for more. Once 45 rows are held, no
                                // marker is added.
                                if (filterlist1.size() < ls_data.getData().getCount() && filterlist1.size() > 0) {
                                    filterlist1.add(null);
                                }
                                if (filterlist1 != null) {
                                    if (filterlist1.size() > 0) {
                                        shopsearchRecycler.setVisibility(View.VISIBLE);
                                        emptyfilter.setVisibility(View.GONE);
                                        shopFilterAdapter.addStoreList(filterlist1);
                                    } else {
                                        shopsearchRecycler.setVisibility(View.GONE);
                                        if (search_text.length() > 0)
                                            emptyfilter.setVisibility(View.VISIBLE);
                                        else
                                            emptyfilter.setVisibility(View.GONE);
                                    }
                                } else {
                                    System.out.println("check_data_clear 2");
                                    filterlist1.clear();
                                    shopFilterAdapter.addStoreList(filterlist1);
                                    shopsearchRecycler.setVisibility(View.GONE);
                                    if (search_text.length() > 0)
                                        emptyfilter.setVisibility(View.VISIBLE);
                                    else
                                        emptyfilter.setVisibility(View.GONE);
                                }
                            } else {
                                shopsearchRecycler.setVisibility(View.GONE);
                                if (search_text.length() > 0)
                                    emptyfilter.setVisibility(View.VISIBLE);
                                else
                                    emptyfilter.setVisibility(View.GONE);
                            }
                            // The paging state is saved only when the reply has a course list,
                            // even if that list is empty.
                            commonclass.objSharedPref.saveAStringToSharedPrefernce("sortStore", new Gson().toJson(lastsyncId));
                        }
                    }
                }
                break;
            // Opens FeaturedDetails with the reply's "data" object as raw JSON under "shoplist",
            // using request code 11. A JSON error is printed and nothing opens.
            case "app/store/detail":
                if (success) {
                    try {
                        jsonObject1 = jsonObject.getJSONObject("data");
                        course = new Gson().fromJson(jsonObject1.toString(), new TypeToken<Course>() {
                        }.getType());
                        if (course != null) {
                            Intent intent = new Intent(getApplicationContext(), FeaturedDetails.class);
                            intent.putExtra("shoplist", jsonObject1.toString());
                            intent.putExtra("from_tag", "fav_shop");
                            intent.putExtra("isFrom", "course");
                            startActivityForResult(intent, 11);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Logs the reply and the name of the first person in its data list; a failure is only
            // logged.
            case "app/user/search":
                if (success) {
                    System.out.println("(**) My Search response " + jsonObject.toString());
                    GetPeoplePOJO datum = new Gson().fromJson(jsonObject.toString(), new TypeToken<GetPeoplePOJO>() {
                    }.getType());
                    PeopleName peoplename = datum.getData().get(0);
                    System.out.println("()()() My Pojo Name " + peoplename.getName());
                } else {
                    System.out.println("(**) My Search Response failier");
                }
                break;
        }
    }

    /**
     * An API error hides the empty view and the loading indicator, and leaves the list as it was.
     */
    @Override
    public void interfaceToPassError(String reason, String api_path) {
        emptyfilter.setVisibility(View.GONE);
        if (commonclass.isLoading()) {
            commonclass.hideLoading();
        }
    }

    /**
     * Shows the loading indicator before the detail request. It is hidden again at the start of
     * interfaceAPIPassResponse or interfaceToPassError.
     */
    private void StoreDetailsApi(String store_id) {
        Map<String, Object> param = new HashMap<>();
        param.put("storeId", store_id);
        if (!commonclass.isLoading()) {
            commonclass.showLoading();
        }
        commonclass.connectAPI("app/store/detail", param, "POST", "normal", false, false, "dropdowns");
    }

    /**
     * Left empty: this screen takes no action on the course switch callback.
     */
    @Override
    public void checkcourseswitch(int position, List<CourseDetail> store_details, String status) {

    }

    /**
     * Left empty: this screen takes no action on the course name click callback.
     */
    @Override
    public void searchNameListClickId(int position, List<CourseDetail> store_details) {

    }

    /**
     * position indexes namelist. A "yes" status sets the alert flag to 1, and any other value
     * sets it to 0. The local table row is written before the status request is sent. A null
     * status, empty list, null row or null id does nothing.
     */
    @Override
    public void checked(int position, List<Course> namelist, String status) {
        if (status != null) {
            Map<String, Object> params = new HashMap<>();
            params.clear();
            params.put("status", status);
            params.put("type", "storeIndv");
            if (namelist != null && namelist.size() > 0) {
                if (namelist.get(position) != null) {
                    if (namelist.get(position).getId() != null) {
                        params.put("record_id", namelist.get(position).getId());
                        if (status.equals("yes")) {
                            namelist.get(position).setAlertStatus(1);
                        } else {
                            namelist.get(position).setAlertStatus(0);
                        }
                        // The row is written to TBL_ALLSTORES_SETT under the list key shoptype
                        // plus "LIST", so a shoptype of X gives "XLIST".
                        objDbHelper.insertStoreDataNoti("TBL_ALLSTORES_SETT", namelist.get(position), shoptype + "LIST", "search", "atoz");
                        // The switch in interfaceAPIPassResponse has no case for this path, so its
                        // reply only hides the loading indicator.
                        commonclass.connectAPI("app/alert/status", params, "POST", "normal", false, false, "pads");
                    }
                }
            }
        }
    }

    /**
     * Called by the adapter when the user scrolls to the load-more marker. With query text it asks
     * for the next page; otherwise it hides both views and clears the list.
     */
    @Override
    public void onLoadMore() {
        if (search_text.length() >= 1) {
            System.out.println("My Stroe filter chext_next_val2: " + search_text);
            DropDownApi(search_text, true);
        } else {
            emptyfilter.setVisibility(View.GONE);
            shopsearchRecycler.setVisibility(View.GONE);
            clearn();
        }
    }

    /**
     * Saves the tapped store into the recent list, then asks for its details. position indexes
     * filterlist1, and stores are compared by id. Saved [A,B,C,D,E] with C tapped gives
     * [C,A,B,D,E]. With F tapped it gives [F,A,B,C,D,E], which is cut to [F,A,B,C,D].
     */
    @Override
    public void getIDposition(int position) {
        String searchDetails = objSharedPref.getSavedSharedPrefenceString("last_search_store");
        List<Course> LsitData = new ArrayList<>();
        LsitData.add(filterlist1.get(position));
        if (searchDetails != null) {
            Type type = new TypeToken<List<Course>>() {
            }.getType();
            List<Course> savedList = new Gson().fromJson(searchDetails, type);
            if (savedList != null && savedList.size() > 0) {
                // Keep the selected store first, followed by earlier searches without duplicates
                for (int i = 0; i < savedList.size(); i++) {
                    if (!(filterlist1.get(position).getId().equals(savedList.get(i).getId()))) {
                        LsitData.add(savedList.get(i));
                    }
                }
                if (LsitData.size() > 5) {
                    // Keeps the first five entries, so the oldest stores drop off the end.
                    LsitData = LsitData.subList(0, 5);
                }
            }
        }
        commonclass.objSharedPref.saveAStringToSharedPrefernce("last_search_store", new Gson().toJson(LsitData));
        // The detail reply opens FeaturedDetails for this store through the "app/store/detail"
        // case.
        StoreDetailsApi(filterlist1.get(position).getId());
    }
}
