/*
 * Shows a refreshable, paged list of deal pads and keeps it in step with the server in one of two
 * modes. With no "fromClass" argument, pads come from a local table that a sync through
 * Commonclass fills, and the paging state is kept as JSON in shared preferences under the table
 * name. With that argument set, each page is fetched directly by a POST keyed on the "courseId"
 * argument. Both modes answer through interfaceAPIPassResponse, which rebuilds objDealPadList and
 * hands it to FeedAllRecycAdapter. A trailing null in that list marks that more items remain, and
 * each response strips it before adding pads.
 */
package com.peldavex.asha.dealsFragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.LoadMoreShops;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.OnClickInterface.DealdetailsInterface;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.DBHelperClass;
import com.peldavex.asha.dealsFragments.bottomsheets.BottomSheetFragment;
import com.peldavex.asha.dealsFragments.bottomsheets.Dismissfrag;
import com.peldavex.asha.serializeable_class.Padslist.GetLastSyncDetailsForPad;
import com.peldavex.asha.serializeable_class.Padslist.Pad;
import com.peldavex.asha.serializeable_class.Padslist.PadsPojo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DealsPads extends Fragment implements getAPIResponseFromCommonClass, DealdetailsInterface, LoadMoreShops, SwipeRefreshLayout.OnRefreshListener, Dismissfrag {
    private FeedAllRecycAdapter feedAllRecycAdapter;
    /**
     * Rows handed to the adapter. The list may end with a null placeholder when fewer pads are
     * held than the server count. getPadDataFromDB replaces this instance rather than refilling
     * it.
     */
    private List<Pad> objDealPadList = new ArrayList<>();
    private DBHelperClass objDbHelper;
    private SwipeRefreshLayout pullToRefreshLayout;
    private Commonclass objCommon;
    private ConstraintLayout emptyLyt;
    /**
     * Stops a second details screen from opening before the first returns. It is cleared on
     * resume, when the fragment is made visible, and on an OK result.
     */
    private Boolean isclicked = false;
    /**
     * Set by refreshPads so that the next database-mode response rereads the table instead of
     * merging pages. onLoadMore clears it unless the refresh spinner is showing.
     */
    private Boolean isFromPullToRefresh = false;
    /**
     * Null selects database mode; any value selects direct, company-scoped paging.
     */
    private String strFromClass=null;
    private String strCourseId;
    /**
     * Course-mode page number. It is reset to 1 on every fresh load and advanced by onLoadMore.
     */
    private int page = 1;
    /**
     * Server total from the latest course-mode response, compared with the row count to decide on
     * the placeholder.
     */
    private int count = 0;
    /**
     * Sync ids gathered across course-mode pages. They are sent back as last_sync_id on every page
     * after the first.
     */
    private List<String> objLastSyncDate = new ArrayList<>();
    /**
     * Lets onResume skip the load that onCreateView has already started.
     */
    private boolean isFromOnCreate = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_all, container, false);
        // Missing arguments leave both mode fields null, so the fragment runs in database mode.
        if (getArguments() != null) {
            if (getArguments().getString("fromClass") != null) {
                strFromClass = getArguments().getString("fromClass");
            }
            if (getArguments().getString("courseId") != null) {
                strCourseId = getArguments().getString("courseId");
            }
        }
        // Reset on every view creation so that the onResume that follows does not load a second
        // time.
        isFromOnCreate=true;
        declare(view);
        showAllDealsPads();
        return view;
    }

    private void declare(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.feed_all_recycler_view);
        if (getActivity() != null) {
            objCommon = new Commonclass(getActivity(), this, this);
        }
        if (getActivity() != null) {
            objDbHelper = new DBHelperClass(getActivity());
        }
        // Opened before showAllDealsPads runs, since database mode queries the table straight
        // away.
        objDbHelper.openDatabase();
        pullToRefreshLayout = view.findViewById(R.id.Id_PullToRefresh_All);
        pullToRefreshLayout.setColorSchemeColors(getActivity().getResources().getColor(R.color.colorGreen));
        pullToRefreshLayout.setOnRefreshListener(this);
        emptyLyt=view.findViewById(R.id.Id_Empty_lyt);
        AppCompatTextView emptyText=view.findViewById(R.id.Id_empty_text);
        emptyText.setText(getResources().getString(R.string.str_no_deals));
        if (getContext() != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        if (getActivity() != null) {
            feedAllRecycAdapter = new FeedAllRecycAdapter(getActivity(), this, recyclerView, this, false);
            recyclerView.setAdapter(feedAllRecycAdapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isclicked=false;
        // The first resume after creation only clears the flag. Later resumes, such as returning
        // from another screen, start over at page 1.
        if(!isFromOnCreate)
        {
            page = 1;
            showAllDealsPads();
        }else{
            isFromOnCreate = false;
        }
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        // Each time the fragment is made visible, taps are allowed again and the list reloads from
        // page 1.
        if (visible) {
            isclicked=false;
            page = 1;
            showAllDealsPads();
        }
    }
    /**
     * In database mode, stored rows are shown first and a full sync then runs; with an empty table
     * a sync runs only when the network is up, otherwise a toast is shown. In course mode a page
     * of 10 is requested.
     */
    private void showAllDealsPads() {
        if (strFromClass==null)
        {
            if (objDbHelper != null) {
                if (objDbHelper.checkIfTableValueExist("SELECT * FROM TBL_DEAL_PADS")) {
                    getPadDataFromDB();
                    refreshPads();
                } else if (objCommon.checkNetworkConnection()) {
                    objCommon.syncPadAPI("TBL_DEAL_PADS", false);
                } else {
                    Toast.makeText(getContext(), "There is no internet connection please try again", Toast.LENGTH_LONG).show();
                }
            }
        }else{
            Map<String, Object> mapList = new HashMap<>();
            mapList.put("limit", "10");
            mapList.put("pad_type", "[\"deal\"]");
            mapList.put("company_id", strCourseId);
            // Pages after the first also send every sync id gathered so far. Example: page 2 posts
            // limit 10, page 2, the company id and the ids collected from page 1.
            if (page == 1) {
                mapList.put("page", page);
            }else{
                mapList.put("page", page);
                mapList.put("last_sync_id", objCommon.returnArray(objLastSyncDate));
            }
            if (objCommon != null) {
                // The loader is shown only if it is not already up, and interfaceAPIPassResponse
                // hides it.
                if (!objCommon.isLoading())
                    objCommon.showLoading();
                objCommon.connectAPI("app/pads/list", mapList, "POST", "normal", false, false, "news");
            }
        }

    }

    @Override
    public void interfaceAPIPassResponse(JSONObject objJsonReceived, Boolean isSuccess, String apiName, Boolean isLoadMore, Boolean isCache, String APIcall) {
        // Handles both the database sync and the course-mode POST. The refresh spinner is stopped
        // first, whatever the result.
        if (objCommon != null) {
            pullToRefreshLayout.setRefreshing(false);
            if (strFromClass==null)
            {
                if (isSuccess) {
                    PadsPojo objPojo = new Gson().fromJson(objJsonReceived.toString(), new TypeToken<PadsPojo>() {
                    }.getType());

                    if (objPojo != null) {
                        // Starts from the stored paging state, or a new one when nothing is stored
                        // yet, so fields not set below keep their saved values.
                        GetLastSyncDetailsForPad lastSync = new Gson().fromJson(objCommon.objSharedPref.getSavedSharedPrefenceString("TBL_DEAL_PADS"), GetLastSyncDetailsForPad.class);
                        if (lastSync == null) {
                            lastSync = new GetLastSyncDetailsForPad();
                        }
                        lastSync.last_sync_id = objPojo.getData().getLastSyncId();
                        // Derived from the number of sync ids by integer division: 12 ids give
                        // page 2, and 4 ids give page 0.
                        lastSync.page = objPojo.getData().getLastSyncId().size() / 5;
                        lastSync.count = objPojo.getData().getCount();

                        // A trailing placeholder is dropped before new pads are merged. An empty
                        // list means this is the first load, so the server timestamp is kept.
                        if (objDealPadList != null) {
                            if (objDealPadList.size() > 0) {
                                if (objDealPadList.get(objDealPadList.size() - 1) == null)
                                    objDealPadList.remove(objDealPadList.size() - 1);
                            } else {
                                lastSync.ts = objPojo.getTs();
                            }
                        }
                        // Every returned pad is written to the table and the deleted ids are
                        // removed, so the table is updated before the list is rebuilt.
                        if (objPojo.getData().getPads() != null && objPojo.getData().getPads().size() > 0) {
                            for (int i = 0; i < objPojo.getData().getPads().size(); i++) {
                                objDbHelper.insertPadDetails("TBL_DEAL_PADS", objPojo.getData().getPads().get(i));
                            }
                        }
                        if (objPojo.getData().getDeleted() != null) {
                            objDbHelper.deletePadList("TBL_DEAL_PADS", objPojo.getData().getDeleted());
                        }
                        // After a full refresh the table is the source, so the list is reread from
                        // it rather than appended to.
                        if (isFromPullToRefresh) {
                            lastSync.ts = objPojo.getTs();
                            objCommon.objSharedPref.saveAStringToSharedPrefernce("TBL_DEAL_PADS", new Gson().toJson(lastSync));
                            getPadDataFromDB();
                        } else {
                            objCommon.objSharedPref.saveAStringToSharedPrefernce("TBL_DEAL_PADS", new Gson().toJson(lastSync));
                            if (objPojo.getData().getPads() != null) {
                                if (objPojo.getData().getPads().size() > 0) {
                                    // A plain sync replaces the list; a load-more appends to it.
                                    if (!isLoadMore)
                                        objDealPadList.clear();
                                    objDealPadList.addAll(objPojo.getData().getPads());
                                    // Example: holding 10 pads against a count of 25 appends the
                                    // placeholder, while 25 of 25 appends none.
                                    if (objDealPadList.size() < objPojo.getData().getCount() && objDealPadList.size() > 0)
                                        objDealPadList.add(null);

                                    if (objDealPadList.size() > 0) {
                                        for (int j = 0; j < objDealPadList.size(); j++) {
                                            if (objDealPadList.get(j) != null) {
                                                // Favourite state comes from the local favourites
                                                // table, looked up by id. Single quotes in the id
                                                // are doubled so the id stays inside the SQL string
                                                // literal.
                                                if (objDbHelper.checkIfTableValueExist("SELECT * FROM TBL_FAVOURITES WHERE FLD_ID='" + String.valueOf(objDealPadList.get(j).getId()).replace("'", "''") + "'")) {
                                                    objDealPadList.get(j).setFavorite("yes");
                                                } else {
                                                    objDealPadList.get(j).setFavorite("no");
                                                }
                                            }
                                        }
                                        feedAllRecycAdapter.passPadList(objDealPadList);
                                        emptyLyt.setVisibility(View.GONE);
                                        if(emptyLyt!=null){
                                            emptyLyt.setVisibility(View.GONE);
                                        }
                                    }else{

                                        emptyLyt.setVisibility(View.VISIBLE);
                                        objDealPadList.clear();
                                        feedAllRecycAdapter.passPadList(objDealPadList);
                                    }
                                } else {
                                    // A response with no pads shows the empty layout and passes
                                    // the current list as it is.
                                    if(emptyLyt!=null){
                                        emptyLyt.setVisibility(View.VISIBLE);
                                    }
                                    feedAllRecycAdapter.passPadList(objDealPadList);
                                }

                            }
                        }
                    }
                }
            }else{
                if (isSuccess) {
                    PadsPojo objPojo = new Gson().fromJson(objJsonReceived.toString(), new TypeToken<PadsPojo>() {
                    }.getType());

                    if (objPojo != null) {
                        emptyLyt.setVisibility(View.GONE);
                        // Page 1 starts over, dropping both the rows and the sync ids collected
                        // from earlier pages.
                        if (page == 1) {
                            objDealPadList.clear();
                            objLastSyncDate.clear();
                        }
                        objLastSyncDate.addAll(objPojo.getData().getLastSyncId());
                        count = objPojo.getData().getCount();
                        if (objDealPadList.size() > 0) {
                            if (objDealPadList.get(objDealPadList.size() - 1) == null)
                                objDealPadList.remove(objDealPadList.size() - 1);
                        }
                        objDealPadList.addAll(objPojo.getData().getPads());
                        // The placeholder is re-added while fewer rows than the server count are
                        // held, for example 20 of 34.
                        if (objDealPadList.size() < count)
                            objDealPadList.add(null);
                        feedAllRecycAdapter.passPadList(objDealPadList);
                    }
                }
            }

            // The loader is hidden for every response that reaches this point, successful or not.
            if (objCommon.isLoading()) {
                objCommon.hideLoading();
            }
        }
    }

    @Override
    public void interfaceToPassError(String errorMsg, String urlType) {
        // A failure only hides the loader, and the list keeps what it already had.
        if (objCommon.isLoading()) {
            objCommon.hideLoading();
        }
    }

    @Override
    public void getSelectedItem(int Position, List<Pad> list, String activity_Type) {
        // Only the exact action string "detele" removes the item and "Mute"/"unMute" answers mark
        // it; any other value opens the details screen.
        if (activity_Type.equals("detele")) {
            // Position indexes objDealPadList directly, since this is the list the adapter was
            // given.
            objDealPadList.remove(Position);
            if (objDealPadList.size() == 0) {
                emptyLyt.setVisibility(View.VISIBLE);
                feedAllRecycAdapter.passPadList(objDealPadList, "yes");
            } else {
                feedAllRecycAdapter.passPadList(objDealPadList,"yes");
            }
        } else if (activity_Type.equals("unMute") || activity_Type.equals("Mute")) {
            // unMute stores 0 and Mute stores 1 on the in-memory pad; nothing is written to the
            // table here.
            objDealPadList.get(Position).setMuteNotification(activity_Type.equals("unMute") ? 0 : 1);
        } else {
            // Only the first tap opens details until a result, a resume or a visibility change
            // clears the guard.
            if(!isclicked){
                isclicked=true;
                Intent intent = new Intent(getActivity(), DealsDetails.class);
                if (objDealPadList != null) {
                    intent.putExtra("padlist", new Gson().toJson(objDealPadList.get(Position)));
                }
                intent.putExtra("position", String.valueOf(Position));
                intent.putExtra("fromTag", "fav_pads");
                // Request code 11 is the one matched in onActivityResult.
                startActivityForResult(intent, 11);
            }

        }
    }

    @Override
    public void onLoadMore() {
        // A load-more during an active pull-to-refresh keeps the refresh flag, so that response
        // still rereads the table.
        if (!pullToRefreshLayout.isRefreshing()) {
            isFromPullToRefresh = false;
        }
        if (strFromClass==null){
            if (objCommon != null) {
                // Passes true where full syncs pass false, so the call is marked as a load-more.
                objCommon.syncPadAPI("TBL_DEAL_PADS", true);
            }
        }else{
            // Course mode advances the page and posts again; the response removes the placeholder
            // and appends the new rows.
            page++;
            showAllDealsPads();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed result reloads the list from the database, outside course mode.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            // A cancelled details screen leaves isclicked set until the next resume or visibility
            // change clears it.
            isclicked=false;
            if (strFromClass == null)
                getPadDataFromDB();
        }
    }

    @Override
    public void onRefresh() {
        // Database mode runs a full sync; course mode restarts from page 1.
        if (strFromClass == null) {
            refreshPads();
        } else {
            page = 1;
            showAllDealsPads();
        }
    }

    private void refreshPads() {
        // The flag is set before the sync starts so that its response reloads the table.
        isFromPullToRefresh = true;
        if (objCommon != null) {
            objCommon.syncPadAPI("TBL_DEAL_PADS", false);
        }
    }

    private void getPadDataFromDB() {
        // The paging state saved by the last sync selects which rows to read: its sync ids are
        // supplied for the FLD_ID parameter. With no stored state, the id list is empty.
        GetLastSyncDetailsForPad objGetLastSyncDetailsForPad = new Gson().fromJson(objCommon.objSharedPref.getSavedSharedPrefenceString("TBL_DEAL_PADS"), GetLastSyncDetailsForPad.class);
        List<String> lastSyncId = new ArrayList<>();
        if (objGetLastSyncDetailsForPad != null && objGetLastSyncDetailsForPad.last_sync_id != null) {
            lastSyncId.addAll(objGetLastSyncDetailsForPad.last_sync_id);
        }
        objDealPadList.clear();
        // The field is replaced by the helper's result, so the adapter receives a new instance.
        objDealPadList = objDbHelper.getPadsList("SELECT DISTINCT FLD_ID,OBJECT FROM TBL_DEAL_PADS WHERE FLD_ID=?", lastSyncId);

        // The placeholder is added only when a stored count exists and exceeds a non-empty row
        // count.
        if (objGetLastSyncDetailsForPad != null && objGetLastSyncDetailsForPad.count != null && objDealPadList.size() < objGetLastSyncDetailsForPad.count && objDealPadList.size() > 0) {
            objDealPadList.add(null);
        }
        if (objDealPadList.size() > 0) {
            for (int i = 0; i < objDealPadList.size(); i++) {
                if (objDealPadList.get(i) != null) {
                    if (objDbHelper.checkIfTableValueExist("SELECT * FROM TBL_FAVOURITES WHERE FLD_ID='" + String.valueOf(objDealPadList.get(i).getId()).replace("'", "''") + "'")) {
                        objDealPadList.get(i).setFavorite("yes");
                    } else {
                        objDealPadList.get(i).setFavorite("no");
                    }
                }
            }
            feedAllRecycAdapter.passPadList(objDealPadList);
            if(emptyLyt!=null){
                emptyLyt.setVisibility(View.GONE);
            }
        }else {
            if(emptyLyt!=null){
                emptyLyt.setVisibility(View.VISIBLE);
            }
            feedAllRecycAdapter.passPadList(objDealPadList);
        }
    }
    @Override
    public void moreButton(Pad objPad, int position) {
        if (objCommon != null && getActivity() != null) {
            // Only logged-in users get the bottom sheet. It receives this fragment, which
            // implements Dismissfrag, so fragmentdismissed can run when the sheet closes.
            if (objCommon.isLogin()) {
                FragmentManager fm = getActivity().getSupportFragmentManager();
                BottomSheetFragment bottomSheetFragment = new BottomSheetFragment(objPad, this, position, getActivity(), this,"DealsPads");
                bottomSheetFragment.show(fm, bottomSheetFragment.getTag());
            }else{
                // Users who are not logged in get an alert instead of the sheet.
                objCommon.alertBuilderdialog(getActivity().getResources().getString(R.string.dlg_msg_title_more),"","");
            }
        }

    }

    /**
     * After the bottom sheet closes, a full sync runs instead of a load-more; course mode reloads
     * its first page. The refresh flag is left as it was.
     */
    @Override
    public void fragmentdismissed() {
        if (strFromClass != null) {
            onRefresh();
            return;
        }
        if (objCommon.checkNetworkConnection()) {
            // The loader is shown here, unlike in a pull-to-refresh sync; the response hides it.
            if (!objCommon.isLoading())
                objCommon.showLoading();
            objCommon.syncPadAPI("TBL_DEAL_PADS",false);
        } else {
            Toast.makeText(getContext(), "There is no internet connection please try again", Toast.LENGTH_LONG).show();
        }
    }
    @Override
    public void writeComment(int position, Pad object) {

    }

}
