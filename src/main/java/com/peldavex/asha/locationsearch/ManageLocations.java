/*
 * Shows the user's saved locations in a paged list and opens AddLocation to add one. Each onResume
 * requests page 1 of "app/location/list" through Commonclass, and the adapter's onLoadMore
 * callback requests the next page. Paging state (last_sync_id, page, count, ts) is kept as
 * GetLastSyncDetailsForPad JSON in shared preferences under "manageLocations": callLocationList
 * reads it to build the request, and the response handler rewrites it. locLists holds the rows
 * shown, with a trailing null entry as the load-more marker while more rows remain.
 */
package com.peldavex.asha.locationsearch;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.peldavex.asha.APIInterface.LoadMoreShops;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.locationsearch.adapters.ManageLocationsAdapter;
import com.peldavex.asha.locationsearch.pojo.LocationList;
import com.peldavex.asha.locationsearch.pojo.Pad;
import com.peldavex.asha.serializeable_class.Padslist.GetLastSyncDetailsForPad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ManageLocations extends AppCompatActivity implements getAPIResponseFromCommonClass, View.OnClickListener, LoadMoreShops {
    AppCompatButton btn_add_loc;
    RecyclerView recyclerView;
    ManageLocationsAdapter adapter;
    Commonclass commonclass;
    AppCompatImageButton img_back_btn;
    /**
     * Rows given to the adapter; a null last element marks that more pages remain.
     */
    List<Pad> locLists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_locations);
        declare();
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    private void declare() {
        commonclass = new Commonclass(ManageLocations.this, this);
        commonclass.statusbarForWhiteScreen();
        recyclerView = findViewById(R.id.Id_manage_locs_recycler);
        btn_add_loc = findViewById(R.id.Id_btn_add_locs);
        recyclerView.setLayoutManager(new LinearLayoutManager(ManageLocations.this));
        adapter = new ManageLocationsAdapter(ManageLocations.this, recyclerView, this);
        recyclerView.setAdapter(adapter);
        img_back_btn = findViewById(R.id.add_feed_back);

        img_back_btn.setOnClickListener(this);
        btn_add_loc.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on each return, for example after AddLocation, so the list
        // restarts from page 1.
        callLocationList(false);
    }

    /**
     * Builds the request body from the saved paging state. A first load, or a load-more with no
     * saved state or a null last_sync_id, sends page 1. A load-more with saved ids sends them with
     * the saved page plus one, and an empty id list sends neither key.
     */
    private void callLocationList(Boolean isLoadMore) {
        Map<String, Object> map = new HashMap<>();
        if (!isLoadMore) {
            if (!commonclass.isLoading()) {
                commonclass.showLoading();
            }
        }
        // Missing or empty saved JSON makes Gson return null, which leads to page 1.
        GetLastSyncDetailsForPad objGetLastSyncDetailsForPad = new Gson().fromJson(commonclass.objSharedPref.getSavedSharedPrefenceString("manageLocations"), GetLastSyncDetailsForPad.class);
        if (objGetLastSyncDetailsForPad != null) {
            if (isLoadMore) {
                if (objGetLastSyncDetailsForPad.last_sync_id != null) {
                    if (objGetLastSyncDetailsForPad.last_sync_id.size() > 0) {
                        map.put("last_sync_id", commonclass.returnArray(objGetLastSyncDetailsForPad.last_sync_id));
                        // The incremented page lives only in this local copy; the response handler
                        // recomputes the page and saves it.
                        objGetLastSyncDetailsForPad.page = objGetLastSyncDetailsForPad.page + 1;
                        map.put("page", objGetLastSyncDetailsForPad.page);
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

        // The map only ever gets last_sync_id and page, so this argument is false.
        commonclass.connectAPI("app/location/list", map, "POST", "normal", isLoadMore, map.containsKey("last_sync_date"), "");
    }


    @Override
    public void interfaceAPIPassResponse(JSONObject response, Boolean IsSuccess, String apiName, Boolean isLoadMore, Boolean isFeedPage, String oldTS) {
        if (apiName.equals("app/location/list")) {
            if (commonclass.isLoading()) {
                commonclass.hideLoading();
            }
           // mainList is the same list object as locLists, not a copy.
           List<Pad> mainList = locLists;
            if (response != null && IsSuccess) {
                System.out.println("CHECK_LOCATION_LIST: "+response.toString());

                LocationList objLocationList = new Gson().fromJson(response.toString(), new TypeToken<LocationList>() {
                }.getType());
                if (objLocationList != null) {
                    if (objLocationList.getData() != null) {

                        GetLastSyncDetailsForPad objGetLastSyncDetailsForPad = new Gson().fromJson(commonclass.objSharedPref.getSavedSharedPrefenceString("manageLocations"), GetLastSyncDetailsForPad.class);
                        if (objGetLastSyncDetailsForPad == null) {
                            // A new state object is used when nothing was saved yet.
                            objGetLastSyncDetailsForPad = new GetLastSyncDetailsForPad();
                        }
                        objGetLastSyncDetailsForPad.last_sync_id = objLocationList.getData().getLastSyncId();
                        // Integer division of the returned id count: 25 ids give page 2, and 9
                        // give page 0.
                        objGetLastSyncDetailsForPad.page = objLocationList.getData().getLastSyncId().size() / 10;


                        objGetLastSyncDetailsForPad.count = objLocationList.getData().getCount();



                        if (locLists != null) {
                            if (locLists.size() > 0) {
                                // drop the trailing null load-more placeholder
                                if (mainList.get(mainList.size() - 1) == null) {
                                    mainList.remove(mainList.size() - 1);
                                }
                            } else {
                                // ts is stored only when locLists is empty at this point, such as
                                // on the first response after onCreate.
                                objGetLastSyncDetailsForPad.ts = objLocationList.getTs();
                            }
                        }


                        if (objLocationList.getData().getFavorites() != null) {
                            if (objLocationList.getData().getFavorites().size() > 0) {

                                // A fresh load replaces the rows; load-more appends after the
                                // placeholder was removed above.
                                if (!isLoadMore) {
                                    locLists.clear();
                                }
                                locLists.addAll(objLocationList.getData().getFavorites());
                                // With count 25, ten rows become eleven with the null marker;
                                // after the third page, 25 rows are not fewer than 25, so no
                                // marker is added.
                                if (locLists.size() < objLocationList.getData().getCount()) {
                                    if (locLists.size() > 0) {
                                        locLists.add(null);
                                    }
                                }
                                if (locLists != null) {

                                    if (locLists.size() > 0) {
                                        adapter.addLocationList(locLists);
                                    } else {
                                        adapter.addLocationList(locLists);
                                    }
                                }
                            } else {
                                // An empty favorites page clears the whole list on a fresh
                                // load. During load-more the rows already shown are kept.
                                if (!isLoadMore) {
                                    locLists.clear();
                                }
                                adapter.addLocationList(locLists);
                            }

                        }

                        // The saved paging state is read back by the next callLocationList.
                        commonclass.objSharedPref.saveAStringToSharedPrefernce("manageLocations", new Gson().toJson(objGetLastSyncDetailsForPad));

                    }
                }
            }

        }
        else {
            // Any other apiName is only logged.
            Log.d("*locationdelete*", "interfaceAPIPassResponse: 21  in activity "+ response.toString());
        }
    }


    @Override
    public void interfaceToPassError(String error, String apiName) {
        // Errors only hide the loader; the list is left unchanged.
        if (commonclass.isLoading()) {
            commonclass.hideLoading();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Id_btn_add_locs:
                // Coming back from AddLocation triggers onResume, which reloads page 1.
                startActivity(new Intent(ManageLocations.this, AddLocation.class));
                break;

            case R.id.add_feed_back:
                finish();

        }
    }


    @Override
    public void onLoadMore() {
        // Called through the LoadMoreShops interface this activity passes to the adapter; it loads
        // the next page without the full-screen loader.
        callLocationList(true);
    }
}
