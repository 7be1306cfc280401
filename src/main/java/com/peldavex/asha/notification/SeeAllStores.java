/*
 * Screen that asks the app/store/list endpoint for shops near a location and sets up a two-column
 * grid for them. onCreate reads the query parameters from the launching intent, wires up the
 * database and the list, then sends the request. The reply comes back through
 * interfaceAPIPassResponse, which merges the shops into listCourseList and sets each one's
 * favourite flag from the local TBL_FAVOURITES table. Results returned from a shop's detail screen
 * update that list's favourite and alert flags. Back navigation that came from a push notification
 * is routed to FeedActivity.
 */
package com.peldavex.asha.notification;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.LoadMoreShops;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.BaseFragment.pojo.NotificationPojo;
import com.peldavex.asha.BaseFragment.pojo.googleResult.Result;
import com.peldavex.asha.OnClickInterface.ShopdetailsInterface;
import com.peldavex.asha.R;
import com.peldavex.asha.baseActivity.FeedActivity;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.DBHelperClass;
import com.peldavex.asha.notification.pojo.Details;
import com.peldavex.asha.notification.pojo.Notification;
import com.peldavex.asha.shops.ShopslistAdapter;
import com.peldavex.asha.shops.pojo.Course;
import com.peldavex.asha.shops.pojo.ShopsListPojo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SeeAllStores extends AppCompatActivity implements getAPIResponseFromCommonClass, LoadMoreShops,
        ShopdetailsInterface {
    RecyclerView objRecylr;
    /**
     * Shops gathered from successful store-list replies. New results are appended, and the list is
     * emptied only when a reply has no shops. Its favourite and alert flags are written both here
     * and in onActivityResult.
     */
    List<Course> listCourseList = new ArrayList<>();
    /**
     * Query source parsed from the Prefvalue extra. When it carries a store type and both
     * coordinates, it takes precedence over details.
     */
    NotificationPojo objNotification;
    Commonclass objCommon;
    DBHelperClass objDbHelper;
    private ShopslistAdapter othersAllAdapter;
    /**
     * Fallback query source in callstoresApi, used only when objNotification lacks a store type or
     * either coordinate.
     */
    Details details;
    /**
     * Index into listCourseList of the shop that onActivityResult updates.
     */
    int selected_pos;
    /**
     * Payload parsed from the padlist extra.
     */
    Notification notification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_all_stores);
        // Hides the default action bar; setToolbar later installs the layout's toolbar in its
        // place.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
            if (getActionBar() != null)
                getActionBar().hide();
        }
        // getValues must run before declare, because declare ends by calling callstoresApi, which
        // reads the fields getValues fills. In the other order the query would find no parameters
        // and send no request.
        getValues();
        declare();
        setToolbar();
    }

    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.Id_toolbar);
        toolbar.setTitle("All Shops");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("All Shops");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            // The up arrow goes through the same routing as the system back button.
            toolbar.setNavigationOnClickListener(v -> checkFromNotify());
        }
    }
    @Override
    public void onBackPressed() {
        checkFromNotify();
    }
    /**
     * A Prefvalue of push_noti opens FeedActivity with fromTag DealsDetail and finishes this
     * screen. When extras exist but carry no Prefvalue, the default back behaviour runs.
     */
    private void checkFromNotify() {
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("Prefvalue") != null) {
                if (getIntent().getExtras().getString("Prefvalue").equals("push_noti")) {
                    Intent com_intent = new Intent(SeeAllStores.this, FeedActivity.class);
                    com_intent.putExtra("fromTag", "DealsDetail");
                    startActivity(com_intent);
                    finish();
                }
            }else{
                super.onBackPressed();
            }
        }
    }
    /**
     * Only one source is read: when present, Prefvalue is parsed as a NotificationPojo JSON
     * string, and padlist is consulted only when Prefvalue is absent.
     */
    private void getValues() {
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("Prefvalue") != null) {
                objNotification = new Gson().fromJson(getIntent().getExtras().getString("Prefvalue"),
                        new TypeToken<NotificationPojo>() {
                        }.getType());
                System.out.println("CHECK_NOTIFY_DATA" + new Gson().toJson(objNotification));
            } else if (getIntent().getExtras().getString("padlist") != null) {
                // padlist holds a JSON-serialized Notification.
                notification = new Gson().fromJson(
                        getIntent().getExtras().getString("padlist"), new TypeToken<Notification>() {
                        }.getType());
                if (notification != null) {
                    System.out.println("CHECK_NOTIFY_DATA true" + details.getCount());
                }
            }
        }
    }
    /**
     * Opens the favourites database before any reply can arrive, since interfaceAPIPassResponse
     * queries it for every shop. It then binds a two-column grid to the adapter and starts the
     * first request.
     */
    private void declare() {
        objCommon = new Commonclass(this, this);
        objDbHelper = new DBHelperClass(this);
        objDbHelper.openDatabase();
        objRecylr = findViewById(R.id.Id_recycler_all_stores);

        if (objCommon != null) {
            objCommon.statusbarForWhiteScreen();
        }
        GridLayoutManager llm = new GridLayoutManager(getApplicationContext(), 2);
        objRecylr.setLayoutManager(llm);
        othersAllAdapter = new ShopslistAdapter(this, this, this, objRecylr);
        objRecylr.setAdapter(othersAllAdapter);
        callstoresApi();
    }
    /**
     * Does nothing without a network connection. The loader is shown only if it is not already
     * visible. Each source is used only when its store type, latitude and longitude are all
     * non-null, and objNotification is checked first.
     */
    private void callstoresApi() {
        if (objCommon != null && objCommon.checkNetworkConnection()) {
            if (!objCommon.isLoading()) {
                objCommon.showLoading();
            }
            if (objNotification != null && objNotification.getStoreType() != null && objNotification.getLatitude() != null && objNotification.getLongitude() != null) {
                StoreType(objNotification.getStoreType(), objNotification.getLatitude(), objNotification.getLongitude());
            } else {
                if (details != null && details.getStoreType() != null && details.getLatitude() != null && details.getLongitude() != null) {
                    StoreType(details.getStoreType(), details.getLatitude(), details.getLongitude());
                }
            }
        }
    }
    /**
     * Builds the POST body with a fixed limit of 100. For example, store type vape with latitude
     * 12.9 and longitude 77.6 gives limit 100, storeType ["vape"], latitude 12.9 and longitude
     * 77.6.
     */
    private void StoreType(String storeType, String latitude, String longitude) {
        Map<String, Object> object = new HashMap<>();
        object.put("limit", 100);
        // The API expects the store types as a JSON array string
        switch (storeType) {
            // all expands to the seven individual types in one array.
            case "all":
                object.put("storeType", "[\"dispensary\",\"headshop\",\"doctor\",\"delivery\",\"vape\",\"liquor\",\"rehab\"]");
                break;
            case "dispensary":
                object.put("storeType", "[\"dispensary\"]");
                break;
            case "headshop":
                object.put("storeType", "[\"headshop\"]");
                break;
            case "doctor":
                object.put("storeType", "[\"doctor\"]");
                break;
            case "delivery":
                object.put("storeType", "[\"delivery\"]");
                break;
            case "vape":
                object.put("storeType", "[\"vape\"]");
                break;
            case "rehab":
                object.put("storeType", "[\"rehab\"]");
                break;
            case "liquor":
                object.put("storeType", "[\"liquor\"]");
                break;
            // An unrecognized type leaves storeType out of the body entirely, so the request
            // carries only the limit and the coordinates.
            default:
                break;
        }
        if (latitude != null) {
            object.put("latitude", latitude);
        }
        if (longitude != null) {
            object.put("longitude", longitude);
        }

        System.out.println("check_response_data_in api : " + object);
        // interfaceAPIPassResponse handles replies whose apiTag equals this same path.
        objCommon.connectAPI("app/store/list", object, "POST", "normal", false, false, "");
    }
    
    /**
     * Only successful app/store/list replies are parsed. A non-empty course list is appended to
     * listCourseList. An empty list clears listCourseList and asks the adapter to refresh its
     * status.
     */
    @Override
    public void interfaceAPIPassResponse(JSONObject respnse, Boolean isSuccess, String apiTag,
                                         Boolean isAutherizationFailed, Boolean isNetTwrkIssues, String type) {
        if (apiTag.equals("app/store/list") && isSuccess) {
            System.out
                    .println("CHECK_STORES_RESPONSE" + respnse.toString());
            ShopsListPojo shopslistPojo = new Gson().fromJson(respnse.toString(),
                    new TypeToken<ShopsListPojo>() {
                    }.getType());

            if (shopslistPojo != null && shopslistPojo.getData().getCourse() != null) {
                if (shopslistPojo.getData().getCourse().size() > 0) {
                    System.out
                            .println(
                                    "data.getData().getCourse().size()" + shopslistPojo.getData().getCourse().size());
                    listCourseList.addAll(shopslistPojo.getData().getCourse());
                    if (listCourseList != null && listCourseList.size() > 0) {
                        // Walks the whole accumulated list, so shops from earlier replies are
                        // checked again too. Example: a shop with id 42 gets favourite 1 only if
                        // SELECT * FROM TBL_FAVOURITES WHERE FLD_ID='42' finds a row; otherwise it
                        // gets 0.
                        for (int j = 0; j < listCourseList.size(); j++) {
                            if (listCourseList.get(j) != null) {
                                // Quotes are doubled so the id stays inside the SQL string literal
                                if (objDbHelper.checkIfTableValueExist("SELECT * FROM TBL_FAVOURITES WHERE FLD_ID='"
                                        + String.valueOf(listCourseList.get(j).getId()).replace("'", "''") + "'")) {
                                    listCourseList.get(j).setFavourite(1);
                                } else {
                                    listCourseList.get(j).setFavourite(0);
                                }
                            }
                        }
                    }
                } else {
                    listCourseList.clear();
                    othersAllAdapter.refreshStatus();
                }
            }
        }
        // Sits outside the tag and success check, so the loader is dismissed for other tags and
        // for failed replies as well.
        if (objCommon.isLoading()) {
            objCommon.hideLoading();
        }
    }
    
    /**
     * Any API error only dismisses the loader and leaves listCourseList as it was.
     */
    @Override
    public void interfaceToPassError(String apiTag, String errorAlert) {
        if (objCommon.isLoading()) {
            objCommon.hideLoading();
        }
    }

    @Override
    public void getSelectedItem(int pos, List<Result> getAddedList) {

    }
    @Override
    public void getSelectedItemfav(String fav_value) {
    }
    /**
     * Handles only request code 11 with RESULT_OK and a fromTag of all_Stores. isFav_added add or
     * remove sets the favourite flag of the entry at selected_pos to 1 or 0. notify_status yes or
     * no sets that entry's alert status to 1 or 0. Any other value leaves the entry unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 11) && (resultCode == RESULT_OK)) {
            if (data != null && data.getExtras() != null && data.getExtras().getString("fromTag") != null
                    && data.getExtras().getString("fromTag").equals("all_Stores")) {
                if (data.getExtras().getString("isFav_added") != null) {
                    if (data.getExtras().getString("isFav_added").equals("add")) {
                        if (listCourseList != null) {
                            listCourseList.get(selected_pos).setFavourite(1);
                        }
                    } else if (data.getExtras().getString("isFav_added").equals("remove")) {
                        if (listCourseList != null) {
                            listCourseList.get(selected_pos).setFavourite(0);
                        }
                    }
                }
                if (data.getExtras().getString("notify_status") != null) {
                    if (data.getExtras().getString("notify_status").equals("yes")) {
                        if (listCourseList != null) {
                            listCourseList.get(selected_pos).setAlertStatus(1);
                        }
                    } else if (data.getExtras().getString("notify_status").equals("no")) {
                        if (listCourseList != null) {
                            listCourseList.get(selected_pos).setAlertStatus(0);
                        }
                    }
                }
                if (listCourseList != null)
                    listCourseList.size();
            }
        }
    }
    @Override
    public void onLoadMore() {
    }
}
