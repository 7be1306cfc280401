/*
 * Shows a list of news pads kept in the local TBL_NEWS_PADS table and brought up to date through
 * Commonclass.syncPadAPI. When the view is created, resumed or made visible, the fragment reads
 * the table and marks each pad as a favourite or not by checking TBL_FAVOURITES. It then hands the
 * list to FeedAllRecycAdapter and asks for a sync. Sync replies reach interfaceAPIPassResponse,
 * which writes the inserted and deleted pads to the table and saves paging and timestamp data as
 * JSON in shared preferences. It then either rebuilds the list from the table or merges the new
 * pads into memory, as isFromPullToRefresh decides.
 */
package com.peldavex.asha.dealsFragments;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import java.util.List;

import org.json.JSONObject;

public class NewsPads extends Fragment implements getAPIResponseFromCommonClass, DealdetailsInterface, LoadMoreShops,
        SwipeRefreshLayout.OnRefreshListener, Dismissfrag {

    private RecyclerView recyclerView;
    private ConstraintLayout emptyLyt;
    private SwipeRefreshLayout pullToRefreshLayout;
    private FeedAllRecycAdapter feedAllRecycAdapter;
    /**
     * Pads shown by the adapter. The list may end with a null entry while fewer pads are loaded
     * than the server count, and getSelectedItem indexes it by adapter position.
     */
    private List<Pad> objDealPadList = new ArrayList<>();
    private Commonclass objCommon;
    private DBHelperClass objDbHelper;
    /**
     * isFromPullToRefresh chooses how the next sync reply is applied. isclicked blocks a second
     * details screen until onResume, setMenuVisibility(true) or the details result clears it.
     */
    private Boolean isFromPullToRefresh = false, isclicked = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all, container, false);

        // declare must run first, because showAllDealsPads needs the helper, Commonclass and
        // adapter that it creates.
        declare(view);
        showAllDealsPads();
        return view;
    }

    private void declare(View view) {
        recyclerView = view.findViewById(R.id.feed_all_recycler_view);

        if (getActivity() != null)
            objCommon = new Commonclass(getActivity(), this, this);

        // The helper is created and opened once per fragment instance, and later onCreateView
        // calls reuse the open helper.
        if (getActivity() != null && objDbHelper == null) {
            objDbHelper = new DBHelperClass(getActivity());
            objDbHelper.openDatabase();
        }

        pullToRefreshLayout = view.findViewById(R.id.Id_PullToRefresh_All);
        pullToRefreshLayout.setColorSchemeColors(getActivity().getResources().getColor(R.color.colorGreen));
        pullToRefreshLayout.setOnRefreshListener(this);
        emptyLyt = view.findViewById(R.id.Id_Empty_lyt);
        AppCompatTextView isEmptyScreenTxt = view.findViewById(R.id.Id_empty_text);
        isEmptyScreenTxt.setText(getResources().getString(R.string.str_no_news));

        if (getContext() != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }

        if (getActivity() != null) {
            // The adapter receives this fragment, which implements the item-click and load-more
            // callbacks below.
            feedAllRecycAdapter = new FeedAllRecycAdapter(getActivity(), this, recyclerView, this, false);
            recyclerView.setAdapter(feedAllRecycAdapter);
        }
    }


    /**
     * There are three cases. A table with rows shows the cached pads and then syncs. A table that
     * exists but is empty syncs only when online and otherwise shows a toast. A missing table
     * shows the empty layout and makes no request. Nothing happens until declare has created the
     * helper.
     */
    private void showAllDealsPads() {
        if (objDbHelper != null) {
            // This queries SQLite's schema table, so it is true only once the TBL_NEWS_PADS table
            // has been created.
            if (objDbHelper.checkIfTableValueExist("SELECT name FROM sqlite_master WHERE type='table' AND name='TBL_NEWS_PADS'")) {
                System.out.println("CHECK_TABLE: 2");
                // check table have the values of not
                if (objDbHelper.checkIfTableValueExist("SELECT * FROM TBL_NEWS_PADS")) {
                    System.out.println("CHECK_TABLE: 3");
                    getPadDataFromDB();
                    // The cached list is shown first so the screen is not blank during the sync.
                    // refreshPads then routes the reply through the rebuild-from-database path.
                    refreshPads();
                } else {
                    System.out.println("CHECK_TABLE: 4");
                    // table dont have values so get data from sync api

                    if (objCommon.checkNetworkConnection()) {
                        objCommon.syncPadAPI("TBL_NEWS_PADS", false);
                    } else {
                        Toast.makeText(getContext(), "There is no internet connection please try again", Toast.LENGTH_LONG).show();
                    }
                }

            } else {
                if (emptyLyt != null) {
                    emptyLyt.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isclicked = false;
        showAllDealsPads();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        // Becoming visible clears the tap guard and reloads the same way onResume does.
        if (menuVisible) {
            isclicked = false;
            showAllDealsPads();
        }
    }


    /**
     * Marks the next reply as a full refresh, so interfaceAPIPassResponse saves the new timestamp
     * and rebuilds from the table instead of appending.
     */
    private void refreshPads() {
        isFromPullToRefresh = true;
        if (objCommon != null) {
            objCommon.syncPadAPI("TBL_NEWS_PADS", false);
        }
    }

    /**
     * Rebuilds objDealPadList from the table, running the query with the pad ids saved by the last
     * sync. With nothing saved, the id list passed in is empty.
     */
    private void getPadDataFromDB() {
        GetLastSyncDetailsForPad getLastSync = new Gson().fromJson(objCommon.objSharedPref.getSavedSharedPrefenceString("TBL_NEWS_PADS"), GetLastSyncDetailsForPad.class);

        List<String> last_sync_id_array = new ArrayList<>();

        if (getLastSync != null && getLastSync.last_sync_id != null) {
            last_sync_id_array.addAll(getLastSync.last_sync_id);
        }


        objDealPadList.clear();

        // The old list is emptied and then replaced by the new list the helper returns.
        objDealPadList = objDbHelper.getPadsList("SELECT DISTINCT FLD_ID,OBJECT FROM TBL_NEWS_PADS WHERE FLD_ID=?", last_sync_id_array);
        // this condition for show progress

        if (getLastSync != null) {
            // For example, a count of 12 with 10 pads read gives 11 entries, the last one null.
            // When no pads are read, no placeholder is added, so the empty layout can show.
            if (getLastSync.count != null && objDealPadList.size() < getLastSync.count) {
                if (objDealPadList.size() > 0) {
                    objDealPadList.add(null);
                }
            }
        }

        if (objDealPadList.size() > 0) {
            for (int obj = 0; obj < objDealPadList.size(); obj++) {
                if (objDealPadList.get(obj) != null) {
                    // Each id is quoted with sqlEscapeString before it goes into the favourites
                    // query. A matching row sets favourite to yes, otherwise no, and the null
                    // placeholder is skipped.
                    if (objDbHelper.checkIfTableValueExist("SELECT * FROM TBL_FAVOURITES WHERE FLD_ID=" + DatabaseUtils.sqlEscapeString(String.valueOf(objDealPadList.get(obj).getId())))) {
                        objDealPadList.get(obj).setFavorite("yes");
                    } else {
                        objDealPadList.get(obj).setFavorite("no");
                    }
                }
            }

            feedAllRecycAdapter.passPadList(objDealPadList);
            if (emptyLyt != null) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyLyt.setVisibility(View.GONE);
            }
        } else {

            if (emptyLyt != null) {
                recyclerView.setVisibility(View.GONE);
                emptyLyt.setVisibility(View.VISIBLE);
            }
            // The adapter still gets the empty list so that rows from an earlier load are dropped.
            feedAllRecycAdapter.passPadList(objDealPadList);
        }
    }

    @Override
    public void onRefresh() {
        refreshPads();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request code 11 matches the details launch in getSelectedItem. Only an OK result reloads
        // from the table, and isclicked is cleared so another pad can be opened.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            isclicked = false;
            getPadDataFromDB();
        }
    }

    @Override
    public void writeComment(int selectedItem, Pad objPad) {
    }

    @Override
    public void onLoadMore() {
        // A load-more that arrives while a pull refresh is still running keeps the refresh path,
        // so the reply rebuilds from the table. Otherwise the reply is appended to the current
        // list.
        if (!pullToRefreshLayout.isRefreshing())
            isFromPullToRefresh = false;

        if (objCommon != null) {
            objCommon.syncPadAPI("TBL_NEWS_PADS", true);
        }
    }

    @Override
    public void interfaceAPIPassResponse(JSONObject response, Boolean isSucess, String apiName, Boolean isAppend, Boolean isback, String tag) {

        if (objCommon != null) {
            // The refresh spinner is stopped on every reply, whether it succeeded or not.
            pullToRefreshLayout.setRefreshing(false);
            if (isSucess) {

                PadsPojo pads = new Gson().fromJson(response.toString(), new TypeToken<PadsPojo>() {
                }.getType());

                if (pads != null) {
                    GetLastSyncDetailsForPad getLastSync = new
                            Gson().fromJson(objCommon.objSharedPref.getSavedSharedPrefenceString("TBL_NEWS_PADS"), GetLastSyncDetailsForPad.class);

                    if (getLastSync == null)
                        getLastSync = new GetLastSyncDetailsForPad();

                    // add last_sync_id
                    getLastSync.last_sync_id = pads.getData().getLastSyncId();
                    // page adder
                    getLastSync.page = (pads.getData().getLastSyncId().size() / 5);
                    // page count values
                    getLastSync.count = pads.getData().getCount();
                    // drop the trailing progress placeholder, or add Ts for an empty list
                    if (objDealPadList != null) {
                        if (objDealPadList.size() > 0) {
                            if (objDealPadList.get(objDealPadList.size() - 1) == null) {
                                objDealPadList.remove(objDealPadList.size() - 1);
                            }
                        } else {
                            getLastSync.ts = pads.getTs();
                        }
                    }

                    // insert list
                    if (pads.getData().getPads() != null && pads.getData().getPads().size() > 0) {
                        for (int P = 0; P < pads.getData().getPads().size(); P++) {
                            objDbHelper.insertPadDetails("TBL_NEWS_PADS", pads.getData().getPads().get(P));
                        }
                    }

                    // delete list
                    if (pads.getData().getDeleted() != null) {
                        objDbHelper.deletePadList("TBL_NEWS_PADS", pads.getData().getDeleted());
                    }

                    // DB list bind
                    if (isFromPullToRefresh) {
                        getLastSync.ts = pads.getTs();
                        objCommon.objSharedPref.saveAStringToSharedPrefernce("TBL_NEWS_PADS", new Gson().toJson(getLastSync));
                        getPadDataFromDB();
                    } else {
                        objCommon.objSharedPref.saveAStringToSharedPrefernce("TBL_NEWS_PADS", new Gson().toJson(getLastSync));
                        if (pads.getData().getPads() != null) {
                            if (pads.getData().getPads().size() > 0) {
                                // A non-append reply replaces the list. An append reply adds to
                                // it, after the old null placeholder has been removed above.
                                if (!isAppend) {
                                    objDealPadList.clear();
                                }
                                objDealPadList.addAll(pads.getData().getPads());
                                // this condition for show progress
                                if (objDealPadList.size() < pads.getData().getCount()) {
                                    if (objDealPadList.size() > 0) {
                                        objDealPadList.add(null);
                                    }
                                }

                                if (objDealPadList.size() > 0) {
                                    recyclerView.setVisibility(View.VISIBLE);
                                    for (int obj = 0; obj < objDealPadList.size(); obj++) {
                                        if (objDealPadList.get(obj) != null) {
                                            if (objDbHelper.checkIfTableValueExist("SELECT * FROM TBL_FAVOURITES WHERE FLD_ID=" + DatabaseUtils.sqlEscapeString(String.valueOf(objDealPadList.get(obj).getId())))) {
                                                objDealPadList.get(obj).setFavorite("yes");
                                            } else {
                                                objDealPadList.get(obj).setFavorite("no");
                                            }
                                        }
                                    }
                                    feedAllRecycAdapter.passPadList(objDealPadList);
                                    emptyLyt.setVisibility(View.GONE);
                                } else {
                                    recyclerView.setVisibility(View.GONE);
                                    emptyLyt.setVisibility(View.VISIBLE);
                                    objDealPadList.clear();
                                    feedAllRecycAdapter.passPadList(objDealPadList);
                                }

                            } else if (isAppend) {
                                feedAllRecycAdapter.passPadList(objDealPadList);
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                emptyLyt.setVisibility(View.VISIBLE);
                                feedAllRecycAdapter.passPadList(objDealPadList);
                            }
                        }
                    }
                }
            }

            // The loader that fragmentdismissed shows is hidden after every reply, whether or not
            // it succeeded.
            if (objCommon.isLoading())
                objCommon.hideLoading();

        }
    }

    @Override
    public void interfaceToPassError(String errorMessage, String apiName) {
        // On an API error only the loader is hidden, and the list is left unchanged.
        if (objCommon.isLoading())
            objCommon.hideLoading();
    }


    @Override
    public void getSelectedItem(int pos, List<Pad> deallist, String s) {

        // The "detele" literal must match exactly what the caller passes. When the last item is
        // removed, the list is hidden and the empty layout is switched on.
        if (s.equals("detele")) {
            objDealPadList.remove(pos);
            if (objDealPadList.size() == 0) {
                feedAllRecycAdapter.passPadList(objDealPadList, "yes");
                recyclerView.setVisibility(View.GONE);
                emptyLyt.setVisibility(View.VISIBLE);
            } else {
                feedAllRecycAdapter.passPadList(objDealPadList, "yes");
            }
        } else if (s.equals("unMute") || s.equals("Mute")) {
            // Only the in-memory pad changes here: unMute sets 0 and Mute sets 1, and nothing is
            // written to the database.
            objDealPadList.get(pos).setMuteNotification(s.equals("unMute") ? 0 : 1);
        } else {

            // Only the first tap opens details, because the guard stays set until one of the
            // resets described for the field.
            if (!isclicked) {
                isclicked = true;
                Intent intent = new Intent(getActivity(), DealsDetails.class);
                if (objDealPadList != null) {
                    // The pad is sent as JSON along with its position as a string and the fav_pads
                    // tag. The result comes back to onActivityResult under code 11.
                    intent.putExtra("padlist", new Gson().toJson(objDealPadList.get(pos)));
                }
                intent.putExtra("position", String.valueOf(pos));
                intent.putExtra("fromTag", "fav_pads");
                startActivityForResult(intent, 11);
            }
        }
    }


    @Override
    public void moreButton(Pad pad, int position) {
        if (objCommon != null) {
            if (getActivity() != null) {
                //Then create it and show it
                if (objCommon.isLogin()) {
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    BottomSheetFragment bottomSheet = new BottomSheetFragment(pad, this, position, getActivity(), this, "NewsPads");
                    bottomSheet.show(fm, bottomSheet.getTag());
                } else {
                    objCommon.alertBuilderdialog(getActivity().getResources().getString(R.string.dlg_msg_title_more), "", "");
                }

            }
        }

    }

    @Override
    public void fragmentdismissed() {
        // After the bottom sheet closes, the pads are synced again without append, behind the
        // loader. isFromPullToRefresh is left unchanged, so the reply follows whichever path the
        // last refresh or load-more chose.
        if (objCommon.checkNetworkConnection()) {
            if (!objCommon.isLoading()) {
                objCommon.showLoading();
            }

            objCommon.syncPadAPI("TBL_NEWS_PADS", false);

        } else {
            Toast.makeText(getContext(), "There is no internet connection please try again", Toast.LENGTH_LONG).show();
        }
    }

}
