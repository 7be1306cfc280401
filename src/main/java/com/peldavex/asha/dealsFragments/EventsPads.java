/*
 * Shows a scrollable list of news and event pads in one of two modes, chosen by whether a
 * fromClass argument was passed. With no fromClass, pads are synced through Commonclass into the
 * TBL_EVENT_PADS table. The sync state (last sync ids, page, count, timestamp) is kept as JSON in
 * shared preferences, and the list is rebuilt from the database. With fromClass set, each page is
 * requested straight from app/pads/list for the given courseId and appended in memory. Both modes
 * receive results in interfaceAPIPassResponse, keep a trailing null row while more pads remain,
 * and set each row's favourite flag from TBL_FAVOURITES.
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

/**
 * This fragment serves as the API callback, the load-more and row-action listener, the
 * pull-to-refresh listener and the bottom-sheet dismiss listener. It passes itself to Commonclass,
 * the adapter and the bottom sheet in those roles.
 */
public class EventsPads extends Fragment implements getAPIResponseFromCommonClass, LoadMoreShops,
        DealdetailsInterface, SwipeRefreshLayout.OnRefreshListener, Dismissfrag {
    private FeedAllRecycAdapter feedAllRecycAdapter;
    private Commonclass objCommon;
    /**
     * These are the rows handed to the adapter. A null entry at the end marks that more pads
     * exist, and it is removed before new rows are appended. getPadDataFromDB replaces this field
     * with a new list.
     */
    private List<Pad> objNewsPadList = new ArrayList<>();
    private DBHelperClass objDbHelper;
    private RecyclerView recyclerView;
    /**
     * isFromPullToRefresh stays true after a refresh until onLoadMore runs with the indicator off,
     * so every sync response in between takes the reload-from-database path. isclicked stops a
     * second detail screen from opening until onResume, setMenuVisibility or a RESULT_OK result
     * resets it.
     */
    private Boolean isFromPullToRefresh = false, isclicked = false;
    private SwipeRefreshLayout pullToRefreshLayout;
    private ConstraintLayout emptyLyt;
    /**
     * Null selects sync mode. Any non-null value selects direct mode, in which the fragment pages
     * the API itself.
     */
    private String strFromClass = null;
    private String strCourseId;
    /**
     * This is the direct-mode page number. Page 1 clears the list and sends no last_sync_id.
     */
    private int page = 1;
    /**
     * This is the total reported by the last direct-mode response. While the list holds fewer
     * entries than this, it ends with a null placeholder.
     */
    private int count = 0;
    /**
     * These are the sync ids gathered over every direct-mode page loaded so far. They are sent
     * back as last_sync_id for every page after the first.
     */
    private List<String> objLastSyncDate = new ArrayList<>();
    /**
     * It lets the first onResume after onCreateView skip a second load, because onCreateView has
     * already started one.
     */
    private boolean isFromOnCreate = true;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_all, container, false);
        if (getArguments() != null) {
            if (getArguments().getString("fromClass") != null) {
                strFromClass = getArguments().getString("fromClass");
            }
            // courseId is only used in direct mode, where it is sent as company_id.
            if (getArguments().getString("courseId") != null) {
                strCourseId = getArguments().getString("courseId");
            }
        }
        isFromOnCreate = true;
        declare(v);
        callNewsEventsPads();
        return v;

    }

    @Override
    public void onResume() {
        super.onResume();
        isclicked = false;
        // Every resume after the first reloads from page 1. The first resume only clears the flag.
        if (!isFromOnCreate) {
            page = 1;
            callNewsEventsPads();
        } else {
            isFromOnCreate = false;
        }
    }

    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        // Becoming visible resets paging and the click guard, then reloads.
        if (isVisibleToUser) {
            isclicked = false;
            page = 1;
            callNewsEventsPads();
        }

    }

    /**
     * It builds the views, Commonclass and the adapter only while attached to an activity. The
     * database helper is created and opened once and is kept if declare runs again.
     */
    private void declare(View v) {
        if (getActivity() != null) {
            recyclerView = v.findViewById(R.id.feed_all_recycler_view);
            objCommon = new Commonclass(getActivity(), this, this);
            if (objDbHelper == null) {
                objDbHelper = new DBHelperClass(getActivity());
                objDbHelper.openDatabase();
            }
            pullToRefreshLayout = v.findViewById(R.id.Id_PullToRefresh_All);
            pullToRefreshLayout.setColorSchemeColors(getActivity().getResources().getColor(R.color.colorGreen));
            pullToRefreshLayout.setOnRefreshListener(this);
            emptyLyt = v.findViewById(R.id.Id_Empty_lyt);
            AppCompatTextView empty_text = v.findViewById(R.id.Id_empty_text);

            empty_text.setText(getActivity().getResources().getString(R.string.str_empty_events));
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            feedAllRecycAdapter = new FeedAllRecycAdapter(getActivity(), this, recyclerView,
                    this, false);
            recyclerView.setAdapter(feedAllRecycAdapter);


        }

    }

    /**
     * In sync mode, a non-empty TBL_EVENT_PADS is shown at once and then refreshed through a sync.
     * An empty table starts a first sync only when online, and shows a toast otherwise. Nothing
     * happens while there is no database helper. In direct mode it posts one request for 10 pads
     * of type news and event, and the spinner is shown only for page 1.
     */
    private void callNewsEventsPads() {
        if (strFromClass == null) {

            if (objDbHelper == null) {
            } else {
                if (objDbHelper.checkIfTableValueExist("SELECT * FROM TBL_EVENT_PADS")) {
                    getPadDataFromDB();
                    refreshPads();
                } else {
                    if (objCommon.checkNetworkConnection()) {
                        objCommon.syncPadAPI("TBL_EVENT_PADS", false);
                    } else {
                        Toast.makeText(getContext(), "There is no internet connection please try again", Toast.LENGTH_LONG).show();
                    }
                }
            }
        } else {
            Map<String, Object> objectMap = new HashMap<>();
            objectMap.put("limit", "10");
            // pad_type is sent as the text of a JSON array, not as a Java list.
            objectMap.put("pad_type", "[\"news\",\"event\"]");
            objectMap.put("company_id", strCourseId);
            if (page == 1) {
                if (!objCommon.isLoading()) {
                    objCommon.showLoading();
                }
                objectMap.put("page", page);
            } else {
                objectMap.put("page", page);
                // Later pages send every sync id collected so far, converted by returnArray.
                objectMap.put("last_sync_id", objCommon.returnArray(objLastSyncDate));
            }
            if (objCommon != null) {
                // The result comes back in interfaceAPIPassResponse, which replaces the rows for
                // page 1 and appends them for later pages.
                objCommon.connectAPI("app/pads/list", objectMap, "POST", "normal", false, false, "news");
            }
        }
    }

    /**
     * In sync mode it writes the response pads into TBL_EVENT_PADS, deletes the listed ids and
     * stores the new sync state. In direct mode it merges the page into memory. A failed response
     * only stops the refresh indicator and hides the spinner.
     */
    @Override
    public void interfaceAPIPassResponse(JSONObject object, Boolean isSuccessfull, String apiName, Boolean
            isLoadMore, Boolean isCached, String param) {
        if (objCommon != null) {
            pullToRefreshLayout.setRefreshing(false);

            if (strFromClass == null) {
                if (isSuccessfull) {
                    PadsPojo padPojo = new Gson().fromJson(object.toString(), new TypeToken<PadsPojo>() {
                    }.getType());
                    if (padPojo == null) {

                    } else {
                        // The stored sync state is loaded first, so fields this response does not
                        // set keep their saved values. For example, ts is kept on a load-more.
                        GetLastSyncDetailsForPad getLastSyncDetailsForPad = new Gson().fromJson(objCommon.objSharedPref.getSavedSharedPrefenceString("TBL_EVENT_PADS"), GetLastSyncDetailsForPad.class);
                        if (getLastSyncDetailsForPad == null) {
                            getLastSyncDetailsForPad = new GetLastSyncDetailsForPad();
                        }
                        getLastSyncDetailsForPad.last_sync_id = padPojo.getData().getLastSyncId();
                        // page is derived from the number of sync ids at 5 per page. For example,
                        // 23 ids give 23 / 5 = 4 by integer division.
                        getLastSyncDetailsForPad.page = padPojo.getData().getLastSyncId().size() / 5;
                        getLastSyncDetailsForPad.count = padPojo.getData().getCount();
                        if (objNewsPadList != null) {
                            // The trailing null placeholder is dropped before rows are added. ts
                            // is taken from the response only when the list is empty, as on a
                            // first load.
                            if (objNewsPadList.size() > 0) {
                                if (objNewsPadList.get(objNewsPadList.size() - 1) == null) {
                                    objNewsPadList.remove((objNewsPadList.size() - 1));
                                }
                            } else {
                                getLastSyncDetailsForPad.ts = padPojo.getTs();
                            }
                        }
                        if (padPojo.getData().getPads() != null) {
                            if (padPojo.getData().getPads().size() > 0) {
                                for (int i = 0; i < padPojo.getData().getPads().size(); i++) {
                                    objDbHelper.insertPadDetails("TBL_EVENT_PADS", padPojo.getData().getPads().get(i));
                                }
                            }
                        }

                        if (padPojo.getData().getDeleted() != null) {
                            objDbHelper.deletePadList("TBL_EVENT_PADS", padPojo.getData().getDeleted());
                        }
                        // A refresh saves the new timestamp and redraws from the database,
                        // ignoring isLoadMore and the rows already in memory.
                        if (isFromPullToRefresh) {
                            getLastSyncDetailsForPad.ts = padPojo.getTs();
                            objCommon.objSharedPref.saveAStringToSharedPrefernce("TBL_EVENT_PADS", new Gson().toJson(getLastSyncDetailsForPad));
                            getPadDataFromDB();
                        } else {
                            if (padPojo.getData().getPads() != null) {
                                if (padPojo.getData().getPads().size() > 0) {
                                    if (objNewsPadList != null) {
                                        // Without load-more the response replaces the list. With
                                        // load-more the new rows are appended after the
                                        // placeholder that was dropped above.
                                        if (!isLoadMore) {
                                            objNewsPadList.clear();
                                        }
                                        objNewsPadList.addAll(padPojo.getData().getPads());
                                        // A placeholder is added while fewer rows than the
                                        // reported count are held. For example, 10 rows of 25 give
                                        // 10 pads plus one null.
                                        if (objNewsPadList.size() < padPojo.getData().getCount()) {
                                            if (objNewsPadList.size() > 0) {
                                                objNewsPadList.add(null);
                                            }
                                        }
                                        if (objNewsPadList.size() > 0) {
                                            recyclerView.setVisibility(View.VISIBLE);
                                            emptyLyt.setVisibility(View.GONE);
                                            for (int i = 0; i < objNewsPadList.size(); i++) {
                                                if (objNewsPadList.get(i) != null) {
                                                    // Each row's favourite flag is set by looking up its
                                                    // id. Single quotes are doubled so the id fits
                                                    // inside the SQL string literal.
                                                    if (objDbHelper.checkIfTableValueExist("SELECT * FROM TBL_FAVOURITES WHERE FLD_ID='" + String.valueOf(objNewsPadList.get(i).getId()).replace("'", "''") + "'")) {
                                                        objNewsPadList.get(i).setFavorite("yes");
                                                    } else {
                                                        objNewsPadList.get(i).setFavorite("no");
                                                    }
                                                }
                                            }
                                            feedAllRecycAdapter.passPadList(objNewsPadList);
                                        } else {
                                            emptyLyt.setVisibility(View.VISIBLE);
                                            recyclerView.setVisibility(View.GONE);
                                            objNewsPadList.clear();
                                            feedAllRecycAdapter.passPadList(objNewsPadList);
                                        }
                                    }
                                } else if (isLoadMore) {
                                    // A load-more response with no pads keeps the current rows but
                                    // still passes them on, so the placeholder removed above also
                                    // leaves the view.
                                    feedAllRecycAdapter.passPadList(objNewsPadList);
                                } else {
                                    // A first-page response with no pads empties the list and
                                    // shows the empty layout.
                                    emptyLyt.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                    objNewsPadList.clear();
                                    feedAllRecycAdapter.passPadList(objNewsPadList);
                                }


                            }
                            // Sync state is saved here whether or not the response carried a pad
                            // list.
                            objCommon.objSharedPref.saveAStringToSharedPrefernce("TBL_EVENT_PADS", new Gson().toJson(getLastSyncDetailsForPad));

                        }

                    }
                }
            } else {
                if (isSuccessfull) {
                    PadsPojo padPojo = new Gson().fromJson(object.toString(), new TypeToken<PadsPojo>() {
                    }.getType());
                    if (padPojo != null) {
                        emptyLyt.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // Page 1 starts over, clearing both the rows and the collected sync ids.
                        if (page == 1) {
                            objNewsPadList.clear();
                            objLastSyncDate.clear();
                        }
                        // Sync ids build up across pages and are sent again with the next page
                        // request.
                        objLastSyncDate.addAll(padPojo.getData().getLastSyncId());
                        count = padPojo.getData().getCount();
                        if (objNewsPadList.size() > 0) {
                            if (objNewsPadList.get(objNewsPadList.size() - 1) == null) {
                                objNewsPadList.remove(objNewsPadList.size() - 1);
                            }
                        }
                        objNewsPadList.addAll(padPojo.getData().getPads());
                        // With a count of 25 and 20 rows after page 2, a null placeholder is added
                        // so that load-more can ask for page 3.
                        if (objNewsPadList.size() < count) {
                            objNewsPadList.add(null);
                        }
                        feedAllRecycAdapter.passPadList(objNewsPadList);
                    }
                }
            }
            // The spinner is hidden after every response, including failed ones.
            if (objCommon.isLoading()) {
                objCommon.hideLoading();
            }
        }
    }

    @Override
    public void interfaceToPassError(String errormsg, String from_where) {
        // Errors only hide the spinner. The pull-to-refresh indicator and the rows stay as they
        // were.
        if (objCommon.isLoading()) {
            objCommon.hideLoading();
        }
    }

    @Override
    public void getSelectedItem(int pos_item, List<Pad> padList, String tag) {
        // The tag is compared exactly as "detele". The row is removed only locally. When the last
        // row goes, the list is hidden and the empty layout is shown.
        if (tag.equals("detele")) {
            objNewsPadList.remove(pos_item);
            if (objNewsPadList.size() == 0) {
                emptyLyt.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                feedAllRecycAdapter.passPadList(objNewsPadList, "yes");
            } else {
                feedAllRecycAdapter.passPadList(objNewsPadList, "yes");
            }

        } else if (tag.equals("unMute") || tag.equals("Mute")) {
            // Mute state changes only on the in-memory row. unMute sets 0 and Mute sets 1.
            objNewsPadList.get(pos_item).setMuteNotification(tag.equals("unMute") ? 0 : 1);
        } else {
            // Any other tag opens the detail screen with request code 11, passing the row as JSON
            // and its position as a string. isclicked keeps a double tap from opening it twice.
            if (!isclicked) {
                isclicked = true;
                Intent intent = new Intent(getActivity(), DealsDetails.class);
                if (objNewsPadList != null) {
                    intent.putExtra("padlist", new Gson().toJson(objNewsPadList.get(pos_item)));
                }
                intent.putExtra("position", String.valueOf(pos_item));
                intent.putExtra("fromTag", "fav_pads");
                startActivityForResult(intent, 11);
            }
        }
    }

    @Override
    public void moreButton(Pad pad, int position) {
        if (objCommon == null) {

        } else {
            if (getActivity() == null) {
            } else {
                if (objCommon.isLogin()) {
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    BottomSheetFragment bottomSheetDialog = new BottomSheetFragment(pad, this,
                            position, getActivity(), this, "eventPad");
                    bottomSheetDialog.show(fragmentManager, bottomSheetDialog.getTag());
                } else {
                    objCommon.alertBuilderdialog(getActivity().getResources().getString(R.string.dlg_msg_title_more), "", "");
                }
            }
        }


    }

    /**
     * Called when the bottom sheet closes. A full sync runs, or in course mode page 1 reloads, so
     * any change made in the sheet shows up.
     */
    @Override
    public void fragmentdismissed() {
        if (strFromClass != null) {
            page = 1;
            callNewsEventsPads();
            return;
        }
        // Unlike refreshPads, this path shows the spinner before syncing. The spinner is hidden
        // again when the response or an error arrives.
        if (objCommon.checkNetworkConnection()) {
            if (!objCommon.isLoading()) {
                objCommon.showLoading();
            }
            objCommon.syncPadAPI("TBL_EVENT_PADS", false);
        } else {
            Toast.makeText(getContext(), "There is no internet connection please try again", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void writeComment(int pos_item, Pad pad) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result other than RESULT_OK leaves isclicked set until the next onResume.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            isclicked = false;
            // In sync mode the fragment redraws from the database so changes made on the detail
            // screen show up. In direct mode the in-memory rows are kept.
            if (strFromClass == null) {
                getPadDataFromDB();
            }
        }
    }

    @Override
    public void onRefresh() {
        refreshPads();
    }

    /**
     * It runs from onRefresh, and also from callNewsEventsPads right after a database-backed
     * display.
     */
    private void refreshPads() {
        if (strFromClass != null) {
            page = 1;
            callNewsEventsPads();
            return;
        }
        // Marks the next sync response as a refresh, which reloads from the database instead of
        // appending. Course mode reloads page 1 from the API instead.
        isFromPullToRefresh = true;
        if (objCommon != null) {
            objCommon.syncPadAPI("TBL_EVENT_PADS", false);
        }
    }

    @Override
    public void onLoadMore() {
        // If a refresh is still running, the refresh flag stays on, so this load-more response
        // also reloads from the database.
        if (!pullToRefreshLayout.isRefreshing()) {
            isFromPullToRefresh = false;
        }
        if (strFromClass == null) {
            if (objCommon != null) {
                objCommon.syncPadAPI("TBL_EVENT_PADS", true);
            }
        } else {
            // Direct mode moves to the next page. Page 1 is requested again only when the
            // fragment reloads on resume or on becoming visible.
            page++;
            callNewsEventsPads();
        }
    }

    /**
     * It rebuilds the rows from TBL_EVENT_PADS with a query that selects by FLD_ID, given the
     * stored last sync ids. The stored count decides whether a null placeholder goes at the end.
     * Each row's favourite flag is refreshed before the adapter receives the list.
     */
    private void getPadDataFromDB() {
        GetLastSyncDetailsForPad getLastSyncDetailsForPad = objCommon.getLastSyncIDAndTimeStamp("TBL_EVENT_PADS", "");
        List<String> arrayLastSyncId = new ArrayList<>();
        if (getLastSyncDetailsForPad != null) {
            if (getLastSyncDetailsForPad.last_sync_id != null) {
                arrayLastSyncId.addAll(getLastSyncDetailsForPad.last_sync_id);
            }
        }


        if (objNewsPadList.size() > 0) {
            objNewsPadList.clear();
        }
        objNewsPadList = objDbHelper.getPadsList("SELECT DISTINCT FLD_ID,OBJECT FROM TBL_EVENT_PADS WHERE FLD_ID=?", arrayLastSyncId);
        if (getLastSyncDetailsForPad != null) {
            if (getLastSyncDetailsForPad.count != null) {
                // No placeholder is added when the table gave no rows, so an empty table shows the
                // empty layout rather than a list holding only null.
                if (objNewsPadList.size() < getLastSyncDetailsForPad.count) {
                    if (objNewsPadList.size() > 0) {
                        objNewsPadList.add(null);
                    }
                }
            }

        }
        if (objNewsPadList.size() > 0) {
            for (int i = 0; i < objNewsPadList.size(); i++) {
                if (objNewsPadList.get(i) != null) {
                    // The same favourite lookup as in the response handler runs here, so rows read
                    // back from the database carry a fresh flag.
                    if (objDbHelper.checkIfTableValueExist("SELECT * FROM TBL_FAVOURITES WHERE FLD_ID='" + String.valueOf(objNewsPadList.get(i).getId()).replace("'", "''") + "'")) {
                        objNewsPadList.get(i).setFavorite("yes");
                    } else {
                        objNewsPadList.get(i).setFavorite("no");
                    }
                }
            }

            feedAllRecycAdapter.passPadList(objNewsPadList);

            // If declare never ran, emptyLyt is null, and both views are left untouched while the
            // adapter still gets the list.
            if (emptyLyt != null) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyLyt.setVisibility(View.GONE);
            }
        } else {

            if (emptyLyt != null) {
                recyclerView.setVisibility(View.GONE);
                emptyLyt.setVisibility(View.VISIBLE);
            }
            feedAllRecycAdapter.passPadList(objNewsPadList);
        }

    }
}
