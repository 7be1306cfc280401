/*
 * Shows a list of pads stored in the local table TBL_SOCIAL_PADS. The list is backed by a sync
 * whose paging state is kept as JSON in shared preferences under the same key. callSocialPads
 * draws the list from the database at once when rows exist and then starts a sync through
 * Commonclass; with an empty table it only syncs. interfaceAPIPassResponse handles each result: it
 * writes pads into the table, updates the saved sync state and refills objSocialPadList, the list
 * handed to FeedAllRecycAdapter. Tapping a pad requests its details and opens SocialDetails, and a
 * successful return from that screen reloads the list.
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment itself is handed to Commonclass, the adapter and BottomSheetFragment as constructor
 * arguments. The overridden methods below are where refresh, load-more, API results, item taps and
 * sheet dismissal are handled.
 */
public class SocialPads extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        LoadMoreShops, getAPIResponseFromCommonClass, DealdetailsInterface, Dismissfrag {
    private View rootView;
    private Commonclass objCommon;
    private DBHelperClass objDbHelper;
    private SwipeRefreshLayout pullToRefreshLayout;
    private ConstraintLayout emptyLyt;
    private FeedAllRecycAdapter feedAllRecycAdapter;
    /**
     * Shared by the database load, the API handler and the adapter. When the known count exceeds
     * the pads held, its last entry is null, so code walking it must skip null entries.
     */
    private List<Pad> objSocialPadList = new ArrayList<>();
    private Boolean isFromPullToRefresh = false;
    /**
     * Lets only one detail request run at a time. It is cleared on resume, when the fragment
     * becomes visible, after a successful return from the details screen and when the detail
     * request fails.
     */
    private Boolean isclicked = false;
    /**
     * Row index of the pad whose details were last requested; it is sent to SocialDetails as the
     * "position" extra.
     */
    private int selected_position = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_all, container, false);
        declare();
        return rootView;
    }

    //call  the  social   details on   on   screen  resume  received from the   details  screen
    @Override
    public void onResume() {
        super.onResume();
        //  calling social   details api  in  dbs
        isclicked = false;
        callSocialPads();


    }

    //call  the  social   details api  on visible  of fragement  to user
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        if (menuVisible) {
            isclicked = false;
            callSocialPads();
        }
    }


    /**
     * Wires the refresh layout, the empty view and the recycler to this fragment. All setup runs
     * only while an activity is attached. The database helper is created and opened once and kept
     * across view recreations, while Commonclass and the adapter are rebuilt each time the view is
     * created.
     */
    private void declare() {
        if (rootView != null) {
            RecyclerView recyclerView = rootView.findViewById
                    (R.id.feed_all_recycler_view);
            if (getActivity() != null) {
                objCommon = new Commonclass(getActivity(), this, this);
                if (objDbHelper == null) {
                    objDbHelper = new DBHelperClass(getActivity());
                    objDbHelper.openDatabase();
                }
                pullToRefreshLayout = rootView.findViewById(R.id.Id_PullToRefresh_All);
                pullToRefreshLayout.setColorSchemeColors(getActivity()
                        .getResources().getColor(R.color.colorGreen));
                pullToRefreshLayout.setOnRefreshListener(this);
                emptyLyt = rootView.findViewById(R.id.Id_Empty_lyt);
                AppCompatTextView emptyTextTv = rootView.findViewById(R.id.Id_empty_text);
                emptyTextTv.setText(getResources().getString(R.string.str_no_posts));
                if (getContext() != null) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                }
                feedAllRecycAdapter = new FeedAllRecycAdapter(getActivity(), this,
                        recyclerView, this, false);
                recyclerView.setAdapter(feedAllRecycAdapter);

            }


        }

    }


    /**
     * call the  social   pads  api
     */

    private void callSocialPads() {
        // Null until declare() has run with an attached activity, so a call from setMenuVisibility
        // before the view exists does nothing.
        if (objDbHelper != null) {
            // Cached rows are shown first, then a sync is started to refresh them.
            if (objDbHelper.checkIfTableValueExist("SELECT * FROM TBL_SOCIAL_PADS")) {
                getPadDataFromDB();
                refreshPads();
            } else {
                // With an empty table there is nothing to show until the sync answers, so without
                // a network only a toast appears.
                if (objCommon.checkNetworkConnection()) {
                    objCommon.syncPadAPI("TBL_SOCIAL_PADS", false);

                } else {
                    Toast.makeText(getContext(),
                            "There is no internet connection please try again", Toast
                                    .LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * refresh  pads on   pull to   refresh
     */

    private void refreshPads() {
        isFromPullToRefresh = true;

        if (objCommon != null) {
            objCommon.syncPadAPI("TBL_SOCIAL_PADS", false);
        }
    }

    // get social pads det ils as  saved in db from last  call to api
    private void getPadDataFromDB() {
        objSocialPadList.clear();
        // Gson gives null when nothing has been saved yet, for example before the first sync; the
        // query then runs with no arguments and no count is known.
        GetLastSyncDetailsForPad lastSyncDetails = new Gson().fromJson(objCommon
                .objSharedPref.getSavedSharedPrefenceString("TBL_SOCIAL_PADS"),
                GetLastSyncDetailsForPad.class);

        List<String> paramsList = new ArrayList<>();
        if (lastSyncDetails != null) {
            paramsList.addAll(lastSyncDetails.last_sync_id);
        }
        // The last_sync_id values from the saved state are handed over as the arguments for this
        // query.
        objSocialPadList = objDbHelper.getPadsList
                ("SELECT DISTINCT FLD_ID,OBJECT FROM TBL_SOCIAL_PADS WHERE FLD_ID=?", paramsList);

        // A trailing null marks that more pads exist than are loaded. Example: count 12 with 5
        // rows loaded gives a list of 6 entries whose last one is null; with 0 rows nothing is
        // added, so the empty view still appears.
        if (lastSyncDetails != null && lastSyncDetails.count != null
                && objSocialPadList.size()<lastSyncDetails.count
                    && objSocialPadList.size()>0) {
            objSocialPadList.add(null);

        }
        if (objSocialPadList != null) {
            if (objSocialPadList.size() > 0) {
                // Each real pad gets its favourite flag from TBL_FAVOURITES: "yes" when a row with
                // its id exists, otherwise "no".
                for (int i=0;i<objSocialPadList.size();i++){
                    if(objSocialPadList.get(i)!=null){
                        // quotes in the id are doubled so it stays a single SQL literal
                        if(objDbHelper.checkIfTableValueExist("SELECT * FROM TBL_FAVOURITES WHERE FLD_ID='"
                                + String.valueOf(objSocialPadList.get(i).getId()).replace("'", "''") + "'")){
                            objSocialPadList.get(i).setFavorite("yes");
                        }else {
                            objSocialPadList.get(i).setFavorite("no");
                        }
                    }
                }

                feedAllRecycAdapter.passPadList(objSocialPadList);
                emptyLyt.setVisibility(View.GONE);


            } else {
                emptyLyt.setVisibility(View.VISIBLE);
                feedAllRecycAdapter.passPadList(objSocialPadList);

            }
        }

    }

    // on   pull to refresh
    @Override
    public void onRefresh() {
        refreshPads();
    }


    //on  load more
    @Override
    public void onLoadMore() {
        if (!pullToRefreshLayout.isRefreshing()) {
            isFromPullToRefresh = false;
        }
        if (objCommon != null) {
            // This is the only sync call here that passes true; refresh, resume and dismissal all
            // pass false.
            objCommon.syncPadAPI("TBL_SOCIAL_PADS", true);
        }
    }

    /**
     * Handles two kinds of results, told apart by Url. "app/pad/detail" opens the details screen,
     * and any other Url is treated as a pad sync result for TBL_SOCIAL_PADS. For sync results the
     * refresh spinner and loader are stopped whether or not the call succeeded.
     */
    @Override
    public void interfaceAPIPassResponse(JSONObject objResponse,
                                         Boolean isSuccess, String 
                                                 Url,
                                         Boolean isLoadMore, 
                                         Boolean isSyncOnly, 
                                         String tag) {
        //on   getting   details  we should   redirect  to pads  details
        if (Url.equals("app/pad/detail")) {
            if (isSuccess) {
                try {
                    if (objResponse.has("data")) {
                        JSONObject jsonObject = objResponse.getJSONObject("data");
                        // The pad JSON, the stored row index and the tag "fav_pads" go to
                        // SocialDetails. Request code 11 is the one onActivityResult checks.
                        // isclicked stays set here, so further taps are ignored until it is
                        // cleared.
                        Intent intent = new Intent(getActivity(), SocialDetails.class);
                        intent.putExtra("padlist", jsonObject.toString());
                        intent.putExtra("position", String.valueOf(selected_position));
                        intent.putExtra("fromTag", "fav_pads");
                        startActivityForResult(intent, 11);
                        if (objCommon.isLoading()) {
                            objCommon.hideLoading();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    isclicked = false;
                }
            }
            // Covers both a failed call and a success without "data"; clearing isclicked lets the
            // next tap request details again.
            if (!isSuccess || !objResponse.has("data")) {
                isclicked = false;
                if (objCommon.isLoading()) {
                    objCommon.hideLoading();
                }
            }

        } else if (objCommon != null) {
            pullToRefreshLayout.setRefreshing(false);

            if (isSuccess) {
                Gson gson = new Gson();
                PadsPojo objPads = gson.fromJson(objResponse.toString(), new
                        TypeToken<PadsPojo>() {
                        }.getType());
                if (objPads != null) {
                    GetLastSyncDetailsForPad lastSyncDetails = null;
                    lastSyncDetails = gson.fromJson(objCommon.objSharedPref
                            .getSavedSharedPrefenceString("TBL_SOCIAL_PADS"),
                            GetLastSyncDetailsForPad.class);
                    if (lastSyncDetails == null) {
                        lastSyncDetails = new GetLastSyncDetailsForPad();
                    }
                    // page is the number of returned sync ids divided by 5 using integer division,
                    // so 12 ids give page 2. count is the total later compared with the list size
                    // to decide whether a trailing null marker is needed.
                    lastSyncDetails.last_sync_id = objPads.getData().getLastSyncId();
                    lastSyncDetails.page =objPads.getData().getLastSyncId().size() / 5;
                    lastSyncDetails.count = objPads.getData().getCount();

                    // The old trailing null marker is removed before new pads are appended, so it
                    // never ends up in the middle of the list. When nothing is shown yet, the
                    // response ts is saved as well.
                    if (objSocialPadList != null) {
                        if (objSocialPadList.size() > 0) {
                            if (objSocialPadList.get(objSocialPadList.size() - 1) == 
                                    null) {
                                objSocialPadList.remove(objSocialPadList.size() - 1);
                            }
                        } else {
                            lastSyncDetails.ts = objPads.getTs();
                        }
                    }

                    //inserting the pads  objects  into  db
                    if (objPads.getData().getPads() != null) {
                        if (objPads.getData().getPads().size() > 0) {
                            for (int i = 0; i < objPads.getData().getPads().size(); i++) {
                                objDbHelper.insertPadDetails(
                                        "TBL_SOCIAL_PADS",
                                        objPads.getData().getPads().get(i));
                            }
                        }
                    }

                    //delete  if pad deleted is list having  has  any values
                    if (objPads.getData().getDeleted() != null) {
                        objDbHelper.deletePadList("TBL_SOCIAL_PADS",
                                objPads.getData().getDeleted());
                    }

                    // A sync-only result saves ts and then rebuilds the list from the table
                    // through getPadDataFromDB, instead of from the response.
                    if (isSyncOnly) {
                        lastSyncDetails.ts = objPads.getTs();
                        objCommon.objSharedPref.saveAStringToSharedPrefernce
                                ("TBL_SOCIAL_PADS",
                                        new Gson().toJson(lastSyncDetails));

                        getPadDataFromDB();
                    } else {
                        if (objPads.getData().getPads() != null) {
                            if (objPads.getData().getPads().size() > 0) {
                                // A load more appends to the current list; any other result
                                // replaces it. Example: with count 20 and 10 pads shown plus the
                                // marker, a load more of 10 removes the marker and appends to
                                // reach 20 pads, and no new marker is added because 20 is not
                                // below 20.
                                if (!isLoadMore) {
                                    objSocialPadList.clear();
                                }
                                objSocialPadList.addAll(objPads.getData().getPads());
                                if (objSocialPadList.size()<
                                        objPads.getData().getCount() && objSocialPadList.size()>0){
                                    objSocialPadList.add(null);

                                }
                                if (objSocialPadList.size() > 0) {

                                    for (int i=0;i<objSocialPadList.size();i++){
                                        if(objSocialPadList.get(i)!=null){
                                            // quotes in the id are doubled so it stays a single SQL literal
                                            if(objDbHelper.checkIfTableValueExist("SELECT * FROM TBL_FAVOURITES WHERE FLD_ID='"
                                                    + String.valueOf(objSocialPadList.get(i).getId()).replace("'", "''") + "'")){
                                                objSocialPadList.get(i).setFavorite("yes");
                                            }else {
                                                objSocialPadList.get(i).setFavorite("no");
                                            }
                                        }
                                    }
                                    feedAllRecycAdapter.passPadList(objSocialPadList);
                                    emptyLyt.setVisibility(View.GONE);
                                } else {
                                    emptyLyt.setVisibility(View.VISIBLE);
                                    objSocialPadList.clear();
                                    feedAllRecycAdapter.passPadList(objSocialPadList);
                                }
                            } else if (isLoadMore) {
                                feedAllRecycAdapter.passPadList(objSocialPadList);
                            } else {
                                //showing  empty   case
                                emptyLyt.setVisibility(View.VISIBLE);
                                objSocialPadList.clear();
                                feedAllRecycAdapter.passPadList(objSocialPadList);
                            }
                        }

                        // Saved here for the non-sync path; the sync-only path saved it before
                        // reloading, so the next getPadDataFromDB reads the new ids and count.
                        objCommon.objSharedPref.saveAStringToSharedPrefernce
                                ("TBL_SOCIAL_PADS",
                                        new Gson().toJson(lastSyncDetails));
                    }
                }
            }

            // Hides any loader left from fragmentdismissed for each sync result, success or not.
            if (objCommon.isLoading()) {
                objCommon.hideLoading();

            }
        }
    }

   

    @Override
    public void writeComment(int position, Pad pad) {
       
    }

    @Override
    public void interfaceToPassError(String errorMessage, String url) {
        // Any reported error clears the pending-detail guard so that taps request details again.
        isclicked = false;
        if (objCommon.isLoading()){
            objCommon.hideLoading();
        }

    }

    /**
     * Routes item actions by param. "detele" removes the row from the local list. "unMute" and
     * "Mute" set the mute flag on the local pad only, 0 for unMute and 1 for Mute. Any other value
     * requests that pad's details. Removal and mute work on objSocialPadList, while the pad id for
     * details is read from objList.
     */
    @Override
    public void getSelectedItem(int selected_position, List<Pad> objList, String param) {
        // if  pad detete  has success  Response  we should be delete   here  also
        if (param.equals("detele")){
            objSocialPadList.remove(selected_position);
            if (objSocialPadList.size()==0){
                emptyLyt.setVisibility(View.VISIBLE);
                feedAllRecycAdapter.passPadList(objSocialPadList,"yes");
            }else {
                feedAllRecycAdapter.passPadList(objSocialPadList,"yes");
            }
            return;
        }
        if (param.equals("unMute") || param.equals("Mute")) {
            objSocialPadList.get(selected_position).setMuteNotification(param.equals("unMute") ? 0 : 1);
            return;
        }
        // Taps that arrive while a detail request is pending are dropped.
        if (!isclicked){
            isclicked = true;

                //call pads details api
                this.selected_position = selected_position;

                Map<String, Object> objPadMap = new HashMap<>();
                // Without an id the request is still sent, with a body that has no pad_id.
                if (objList.get(selected_position).getId() != null) {
                    objPadMap.put("pad_id", objList.get(selected_position).getId());
                }
                if (!objCommon.isLoading()){
                    objCommon.showLoading();
                }
                objCommon.connectAPI("app/pad/detail",
                        objPadMap, "POST", "normal", false, false, "paddetails");

        }

    }

   

    @Override
    public void moreButton(Pad pad, int position) {
        if (objCommon != null) {
            if (getActivity() != null) {
                if (objCommon.isLogin()) {
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    BottomSheetFragment
                            bottomSheetDialog = new BottomSheetFragment(pad, this,
                            position, getActivity(), SocialPads.this,"SocialPads");
                    bottomSheetDialog.show(fm, bottomSheetDialog.getTag());
                } else {
                    objCommon.alertBuilderdialog(getActivity().getResources().getString
                            (R.string.dlg_msg_title_more), "", "");

                }
            }
        }
    }

    // refresh pads  again   on fragment  dismissed  from the details bottom sheet fragment

    @Override
    public void fragmentdismissed() {
        // The loader shown here is hidden at the end of interfaceAPIPassResponse or in
        // interfaceToPassError.
        if (objCommon.checkNetworkConnection()) {
            if (!objCommon.isLoading()) {
                objCommon.showLoading();
            }
            objCommon.syncPadAPI("TBL_SOCIAL_PADS", false);
        } else {
            Toast.makeText(getContext(),
                    "There is no internet connection please try again", Toast
                            .LENGTH_LONG).show();

        }

    }
    //call  social   deatils  api  on on activity result from the  social detail  screen
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent 
                                         data) {
        // 11 is the request code used when SocialDetails is started, and only an OK result reloads
        // the list.
        if (requestCode == 11 ) {
            if (resultCode== Activity.RESULT_OK){
                isclicked = false;
                callSocialPads();

            }
        }
    }




}
