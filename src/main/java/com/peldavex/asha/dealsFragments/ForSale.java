/*
 * Shows the for-sale pads list in a swipe-to-refresh recycler, fed from the local TBL_FORSALE_PADS
 * table and from pad sync calls made through Commonclass, which is given this fragment as its
 * listener. On resume or when the page becomes visible, it shows cached rows selected by the
 * last-sync ids kept in shared preferences and then asks for a refresh, or syncs from scratch when
 * the table is empty. Sync responses insert and delete pads, update the saved sync state and
 * rebuild forsaleList, whose trailing null entry marks that more pads can be paged in. Tapping a
 * pad requests its detail and opens SocialDetails, with isclicked and selected_position linking
 * the tap to its response.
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

public class ForSale extends Fragment implements LoadMoreShops, getAPIResponseFromCommonClass, DealdetailsInterface, SwipeRefreshLayout.OnRefreshListener,Dismissfrag {

    private View rootView;
    private ConstraintLayout emptyLyt;
    private SwipeRefreshLayout pullToRefreshLayout;
    /**
     * isFromPullToRefresh chooses how a sync response is shown: true rebuilds the list from the
     * table, false uses the response pads directly. isclicked blocks repeat detail requests while
     * one is pending.
     */
    private Boolean isFromPullToRefresh = false, isclicked = false;
    private DBHelperClass objDbHelper;
    private Commonclass objCommon;
    /**
     * Handed to the adapter on every passPadList call; it may end with a null entry that stands
     * for "more to load".
     */
    private List<Pad> forsaleList = new ArrayList<>();
    private FeedAllRecycAdapter feedAllRecycAdapter;
    /**
     * Position of the last tapped pad, sent on to SocialDetails once the detail response arrives.
     */
    private int  selected_position = 0;

    public ForSale() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_all, container, false);
        System.out.println("CHECK_VISIBLE 1");
        // Views, helpers and adapter must exist before onResume, because callForSalePads reads
        // objDbHelper, objCommon and emptyLyt.
        declare();
        return rootView;
    }

    // Initializing
    private void declare() {
        // Nothing is set up without a root view and an attached activity, so objDbHelper can stay
        // null; callForSalePads checks for that.
        if (rootView != null) {
            RecyclerView recyclerView = rootView.findViewById(R.id.feed_all_recycler_view);
            if (getActivity() != null) {
                objCommon = new Commonclass(getActivity(), ForSale.this, this);
                // Commonclass is rebuilt on every call, but the database helper is created and
                // opened only once.
                if (objDbHelper == null) {
                    objDbHelper = new DBHelperClass(getActivity());
                    objDbHelper.openDatabase();
                }

                pullToRefreshLayout = rootView.findViewById(R.id.Id_PullToRefresh_All);
                pullToRefreshLayout.setColorSchemeColors(getActivity().getResources().getColor(R.color.colorGreen));
                pullToRefreshLayout.setOnRefreshListener(this);
                emptyLyt = rootView.findViewById(R.id.Id_Empty_lyt);
                AppCompatTextView textView = rootView.findViewById(R.id.Id_empty_text);
                textView.setText(getResources().getString(R.string.str_no_sales));

                // Without a context no layout manager is set, and the recycler then lays out no
                // rows.
                if (getContext() != null)
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                feedAllRecycAdapter = new FeedAllRecycAdapter(getActivity(), ForSale.this, recyclerView, this, false);
                recyclerView.setAdapter(feedAllRecycAdapter);

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isclicked = false;
        System.out.println("CHECK_VISIBLE 2");

        // Reloads on every resume, so a pad deleted or changed on another screen shows up when the
        // user returns.
        callForSalePads();
    }

    // Initial setup of forsale
    private void callForSalePads() {
        System.out.println("CHECK_VISIBLE 21");
        // When setup had not run yet, declare is retried, and the recursive call happens only if
        // that produced a helper, so it cannot loop.
        if (objDbHelper != null) {

            if (!objDbHelper.checkIfDBisOpened()) {
                objDbHelper.openDatabase();
            }
            String qry = "SELECT * FROM TBL_FORSALE_PADS";

            // With cached rows, they are shown at once and a refresh follows in pull-to-refresh
            // mode, so the response rebuilds the list from the updated table.
            if (objDbHelper.checkIfTableValueExist(qry)) {

                getPadDataFromDB();
                refreshPads();

            } else {
                // An empty table needs a first sync; false means a fresh load rather than a next
                // page.
                if (objCommon.checkNetworkConnection()) {
                    objCommon.syncPadAPI("TBL_FORSALE_PADS", false);
                } else {
                    Toast.makeText(getContext(), "There is no internet connection please try again", Toast.LENGTH_LONG).show();
                }
            }
        }else{
            System.out.println("CHECK_VISIBLE 22");
            declare();
            if (objDbHelper != null) callForSalePads();
        }
    }

    private void refreshPads() {
        // Sets pull-to-refresh mode before the sync so the response path saves the new timestamp
        // and re-reads the table.
        isFromPullToRefresh = true;
        if (objCommon != null) {
            objCommon.syncPadAPI("TBL_FORSALE_PADS", false);
        }
    }
    // Setting up array lists
    private void getPadDataFromDB() {

        forsaleList.clear();
        Gson gson = new Gson();
        // Sync state is stored as JSON under the table name; it is null when nothing was saved
        // yet, and the id list then stays empty.
        GetLastSyncDetailsForPad lastSyncDetailsForPad = gson.fromJson(objCommon.objSharedPref.getSavedSharedPrefenceString("TBL_FORSALE_PADS"), GetLastSyncDetailsForPad.class);
        List<String> lastSyncid = new ArrayList<>();

        if(lastSyncDetailsForPad!=null)
            lastSyncid.addAll(lastSyncDetailsForPad.last_sync_id);

        // Rows are read for the saved sync ids only, so the list matches what the last sync
        // reported.
        forsaleList = objDbHelper.getPadsList("SELECT DISTINCT FLD_ID,OBJECT FROM TBL_FORSALE_PADS WHERE FLD_ID=?", lastSyncid);

        if (lastSyncDetailsForPad != null) {

            if(lastSyncDetailsForPad.count!=null) {
                // A null is appended when fewer pads are cached than the server count, e.g. 5 rows
                // with count 12 gives 6 entries, the last being null; an empty list gets none, so
                // the empty layout can show.
                if (forsaleList.size() < lastSyncDetailsForPad.count && forsaleList.size() > 0)
                    forsaleList.add(null);
            }
        }
        // Each real pad is marked "yes" or "no" by whether its id has a row in TBL_FAVOURITES; the
        // null placeholder is skipped.
        if (forsaleList != null) {

            if (forsaleList.size() > 0) {
                for (int i = 0; i < forsaleList.size(); i++) {
                    if(forsaleList.get(i)!=null) {
                        // Quotes in the id are doubled so it stays inside the SQL literal
                        String query = "SELECT * FROM TBL_FAVOURITES WHERE FLD_ID='" + String.valueOf(forsaleList.get(i).getId()).replace("'", "''") + "'";
                        if (objDbHelper.checkIfTableValueExist(query)) {

                            forsaleList.get(i).setFavorite("yes");

                        } else {

                            forsaleList.get(i).setFavorite("no");

                        }
                    }
                }
                feedAllRecycAdapter.passPadList(forsaleList);
                emptyLyt.setVisibility(View.GONE);
            } else {
                emptyLyt.setVisibility(View.VISIBLE);
                feedAllRecycAdapter.passPadList(forsaleList);
            }
        }
    }

    // Fragment visibility checking
    @Override
    public void setMenuVisibility(boolean visible) {
        System.out.println("CHECK_VISIBLE 3: "+visible);
        // Runs when the hosting pager shows or hides this page; only showing it clears the tap
        // guard and reloads, the same as onResume.
        if (visible) {
            System.out.println("CHECKMENU_VISIBLE 1");
            isclicked = false;
            callForSalePads();
        }
    }

    // implementing pagination scrolling for recycler
    @Override
    public void onLoadMore() {
        // If a pull-to-refresh is still spinning its mode is kept; otherwise the next response is
        // appended to the list rather than rebuilt from the table.
        if (!pullToRefreshLayout.isRefreshing()) {
            isFromPullToRefresh = false;
        }
        if (objCommon != null) {
            // true asks for the next page; the response then arrives with isFromLoadMore set.
            objCommon.syncPadAPI("TBL_FORSALE_PADS", true);
        }
    }

    @Override
    public void interfaceAPIPassResponse(JSONObject jsonObject, Boolean isTrueSuccess, String endPoint, Boolean isFromLoadMore, Boolean isFavCountUpdate, String postObjStr) {

        // The detail endpoint opens the tapped pad; every other endpoint is treated as a pad sync
        // for this list.
        if (endPoint.equals("app/pad/detail")) {
            if (isTrueSuccess) {
                try {
                    if (jsonObject.has("data")) {
                        JSONObject jsonObjectpads = jsonObject.getJSONObject("data");
                        Intent passToSocial = new Intent(getActivity(), SocialDetails.class);
                        passToSocial.putExtra("padlist", jsonObjectpads.toString());
                        passToSocial.putExtra("position",String.valueOf(selected_position));
                        passToSocial.putExtra("fromTag", "fav_pads");
                        // Request code 11 is matched in onActivityResult, which reloads the list
                        // when the detail screen returns OK.
                        startActivityForResult(passToSocial, 11);

                        if (objCommon.isLoading()) {
                            objCommon.hideLoading();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    isclicked = false;
                }
            }
            // Failure or a response without data clears the guard, so the user can tap a pad
            // again.
            if (!isTrueSuccess || !jsonObject.has("data")) {
                isclicked = false;
            }
            if (objCommon.isLoading()) {
                objCommon.hideLoading();
            }
        } else if (objCommon != null) {
            // Any sync response stops the pull-to-refresh spinner, whether or not it succeeded.
            pullToRefreshLayout.setRefreshing(false);
            if (isTrueSuccess) {
                Gson gson = new Gson();
                PadsPojo padsPojo = gson.fromJson(jsonObject.toString(), new TypeToken<PadsPojo>() {
                }.getType());
                if (padsPojo != null) {
                    GetLastSyncDetailsForPad lastSyncDetailsForPad = gson.fromJson(objCommon.objSharedPref.getSavedSharedPrefenceString("TBL_FORSALE_PADS"), GetLastSyncDetailsForPad.class);
                    if (lastSyncDetailsForPad == null)
                        lastSyncDetailsForPad = new GetLastSyncDetailsForPad();
                    lastSyncDetailsForPad.last_sync_id = padsPojo.getData().getLastSyncId();
                    // page is the number of synced ids divided by 5 with integer division, e.g. 12
                    // ids gives page 2.
                    lastSyncDetailsForPad.page = padsPojo.getData().getLastSyncId().size() / 5;
                    lastSyncDetailsForPad.count = padsPojo.getData().getCount();

                    // The old trailing null is dropped before new pads are added; when the list
                    // was empty this is a first load, so the response timestamp is kept.
                    if (forsaleList != null) {
                        if (forsaleList.size() > 0) {
                            if(forsaleList.get(forsaleList.size() - 1)==null)
                            forsaleList.remove(forsaleList.size() - 1);
                        } else
                            lastSyncDetailsForPad.ts = padsPojo.getTs();
                    }

                    // Each returned pad is written to the table, and the pads listed as deleted
                    // are removed, before either display path runs.
                    if (padsPojo.getData().getPads() != null) {
                        if (padsPojo.getData().getPads().size() > 0) {
                            for (int l = 0; l < padsPojo.getData().getPads().size(); l++) {
                                objDbHelper.insertPadDetails("TBL_FORSALE_PADS", padsPojo.getData().getPads().get(l));
                            }
                        }
                    }

                    if (padsPojo.getData().getDeleted() != null) {
                        objDbHelper.deletePadList("TBL_FORSALE_PADS", padsPojo.getData().getDeleted());
                    }
                    // Pull-to-refresh mode saves state first, because getPadDataFromDB reads the
                    // sync ids back from shared preferences.
                    if (isFromPullToRefresh) {
                        lastSyncDetailsForPad.ts = padsPojo.getTs();
                        // SAVING Last sync ids in shared prefernce
                        objCommon.objSharedPref.saveAStringToSharedPrefernce("TBL_FORSALE_PADS", gson.toJson(lastSyncDetailsForPad));
                        // SET data to adapter
                        getPadDataFromDB();

                    } else {
                        // SETTING DATA TO ADPATER
                        if (padsPojo.getData().getPads() != null) {
                            if (padsPojo.getData().getPads().size() > 0) {
                                // A fresh load replaces the list and a load-more appends to it.
                                if (!isFromLoadMore) {
                                    forsaleList.clear();
                                }
                                forsaleList.addAll(padsPojo.getData().getPads());

                                // The placeholder is added again while more remain, e.g. 10 pads
                                // of 12 loaded gives 11 entries ending in null.
                                if (forsaleList.size() < padsPojo.getData().getCount() && forsaleList.size() > 0)
                                    forsaleList.add(null);

                                if (forsaleList.size() > 0) {
                                    for (int i = 0; i < forsaleList.size(); i++) {
                                        if(forsaleList.get(i)!=null) {
                                            // Quotes in the id are doubled so it stays inside the SQL literal
                                            String query = "SELECT * FROM TBL_FAVOURITES WHERE FLD_ID='" + String.valueOf(forsaleList.get(i).getId()).replace("'", "''") + "'";
                                            if (objDbHelper.checkIfTableValueExist(query)) {

                                                forsaleList.get(i).setFavorite("yes");

                                            } else {

                                                forsaleList.get(i).setFavorite("no");

                                            }
                                        }
                                    }
                                    feedAllRecycAdapter.passPadList(forsaleList);
                                    emptyLyt.setVisibility(View.GONE);
                                } else {
                                    emptyLyt.setVisibility(View.VISIBLE);
                                    forsaleList.clear();
                                    feedAllRecycAdapter.passPadList(forsaleList);
                                }

                            }else {
                                // A page with no pads empties the list only on a fresh load; a
                                // load-more keeps the pads already shown.
                                if (!isFromLoadMore) forsaleList.clear();
                                emptyLyt.setVisibility(forsaleList.isEmpty() ? View.VISIBLE : View.GONE);
                                feedAllRecycAdapter.passPadList(forsaleList);
                            }
                        }

                        // SAVING Last sync ids in shared prefernce
                        objCommon.objSharedPref.saveAStringToSharedPrefernce("TBL_FORSALE_PADS", gson.toJson(lastSyncDetailsForPad));
                    }
                }
            }

            if (objCommon.isLoading()) {
                objCommon.hideLoading();
            }
        }
    }

    @Override
    public void interfaceToPassError(String errorMessage, String endPoint) {
        // Clearing the guard after any error lets a pad be opened again.
        isclicked = false;
        if (objCommon.isLoading()) {
            objCommon.hideLoading();
        }
    }

    @Override
    public void writeComment(int pos,Pad pds) {
        //Not used
    }

    // Pad detail call for clicking pad
    @Override
    public void getSelectedItem(int pos, List<Pad> sortedPadlist, String from) {
        // "detele" removes the item from the shown list only; the table keeps it until a sync
        // reports the deletion.
        if (from.equals("detele")) {
            forsaleList.remove(pos);
            feedAllRecycAdapter.passPadList(forsaleList);
            emptyLyt.setVisibility(forsaleList.size() == 0 ? View.VISIBLE : View.GONE);
            return;
        }
        if (from.equals("unMute") || from.equals("Mute")) {
            // "unMute" sets 0 and "Mute" sets 1 on the in-memory pad; nothing else is refreshed.
            forsaleList.get(pos).setMuteNotification(from.equals("unMute") ? 0 : 1);
            return;
        }
        // This guard ignores further taps until onResume, setMenuVisibility, an OK result or a
        // failed detail request clears it, so a pad opens only once.
        if (!isclicked) {
            isclicked = true;
            selected_position = pos;
            // The pad is taken from sortedPadlist, the adapter's list, and pad_id is sent only
            // when its id is not null.
            Map<String, Object> map = new HashMap<>();
            if (sortedPadlist.get(pos).getId() != null)
                map.put("pad_id", sortedPadlist.get(pos).getId());

            if (!objCommon.isLoading()) {
                objCommon.showLoading();
            }
            // The answer comes back to interfaceAPIPassResponse under the "app/pad/detail"
            // endpoint.
            objCommon.connectAPI("app/pad/detail", map, "POST", "normal", false, false, "paddetails");
        }
    }

    //Dropdown more button calling
    @Override
    public void moreButton(Pad pads, int pos) {
        if (objCommon != null) {
            if (getActivity() != null) {
                // Logged-in users get the bottom sheet, which is given this fragment so
                // fragmentdismissed runs when it closes; others see an alert.
                if (objCommon.isLogin()) {
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    BottomSheetFragment bottomSheetFragment = new BottomSheetFragment(pads, ForSale.this, pos, getActivity(), ForSale.this, "ForSale");
                    bottomSheetFragment.show(fm, bottomSheetFragment.getTag());
                } else {
                    objCommon.alertBuilderdialog(getActivity().getResources().getString(R.string.dlg_msg_title_more), "", "");
                }
            }
        }
    }

    // pull to refresh
    @Override
    public void onRefresh() {
        // Swipe refresh uses the same path as a resume with cached rows, forcing pull-to-refresh
        // mode.
        refreshPads();
    }

    @Override
    public void fragmentdismissed() {
        // After the bottom sheet closes the list is synced again with a spinner; the display path
        // follows whatever isFromPullToRefresh was last set to.
        if (objCommon.checkNetworkConnection()) {
            if (!objCommon.isLoading()) {
                objCommon.showLoading();
            }
            objCommon.syncPadAPI("TBL_FORSALE_PADS", false);
        } else {
            Toast.makeText(getContext(), "There is no internet connection please try again", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the detail screen clears the guard and reloads here; other
        // results are left for onResume to handle.
        if (requestCode == 11) {
            if (resultCode == Activity.RESULT_OK) {
                isclicked = false;
                callForSalePads();
            }
        }
    }

}
