/*
 * Shows a feed of pads in a RecyclerView in one of two modes, chosen by the "fromClass" argument.
 * In the default mode the list is read from the local TBL_ALL_PADS table and synced through
 * Commonclass; list responses are written to the database, and then the list is either rebuilt
 * from it or merged in memory. In course mode (fromClass set) it pages the "app/pads/list"
 * endpoint by company id and keeps results only in memory. Both modes share objAllPadList, where a
 * trailing null entry marks that the server reports more items than are held. Taps open detail
 * activities with request code 11, comments go through a bottom sheet, and a broadcast resyncs the
 * list after a pad is published.
 */
package com.peldavex.asha.dealsFragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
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
import com.peldavex.asha.commonclass.SaveSharedPrefernce;
import com.peldavex.asha.dealsFragments.bottomsheets.BottomSheetFragment;
import com.peldavex.asha.dealsFragments.bottomsheets.Dismissfrag;
import com.peldavex.asha.padPeopleSearch.commentlayout;
import com.peldavex.asha.padPeopleSearch.getCommentText;
import com.peldavex.asha.serializeable_class.Padslist.GetLastSyncDetailsForPad;
import com.peldavex.asha.serializeable_class.Padslist.Pad;
import com.peldavex.asha.serializeable_class.Padslist.PadsPojo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the callback target for API responses and errors, adapter clicks, swipe refresh, load
 * more, bottom sheet dismissal and comment text, so most behaviour starts from those callbacks
 * rather than from direct calls.
 */
public class ALLPads extends Fragment implements getAPIResponseFromCommonClass,
        DealdetailsInterface, SwipeRefreshLayout.OnRefreshListener, LoadMoreShops, Dismissfrag, getCommentText {
    private DBHelperClass objDbHelper;
    private Commonclass objCommon;
    private SaveSharedPrefernce objSharedPref;
    private ConstraintLayout emptyLyt;
    /**
     * Static, so the value outlives any single fragment instance; onPause sets it to
     * "yes_please_call" and onStart reads it, and no shown code sets it back.
     */
    private static String DetectPullToRefresh = "";
    /**
     * The list handed to the adapter; it may end in a null entry used as the load-more marker, and
     * getPadDataFromDB replaces it with a new list object.
     */
    private List<Pad> objAllPadList = new ArrayList<>();
    private SwipeRefreshLayout pullToRefreshLayout;
    RecyclerView recyclerView;
    private FeedAllRecycAdapter feedAllRecycAdapter;
    /**
     * Set by refreshPads and cleared in onLoadMore when no refresh spinner is showing; it decides
     * whether a default-mode list response rebuilds from the database or merges in memory.
     */
    private Boolean isFromPullToRefresh = false;
    /**
     * Blocks a second detail screen from opening while one is pending; it is reset in onResume, in
     * setMenuVisibility(true) and on an OK result for request 11.
     */
    private Boolean isclicked = false;
    /**
     * Stays false until the first onStop, so the automatic refresh in onStart is skipped on the
     * fragment's first start.
     */
    private Boolean CallPulltoRefresh = false;
    private ConstraintLayout commentLyt;
    private AppCompatEditText writeComment;
    private AppCompatImageButton addComment;
    private AppCompatImageButton comment_img_btn;
    /**
     * Remembered by writeComment so the comment-add response can update the right pad and row.
     */
    private Pad objPad;
    private int position;
    //variables to display pad in course details page
    private String strFromClass = null;
    private String strCourseId;
    /**
     * Course-mode paging: page starts at 1 and count holds the total reported by the server for
     * the last response.
     */
    private int page = 1, count = 0;
    private FragmentManager manager;
    /**
     * Sync ids gathered across course-mode pages without duplicates; they are sent as last_sync_id
     * for every page after the first and cleared on refresh.
     */
    private List<String> objLastSyncDate = new ArrayList<>();
    /**
     * Created once in onCreateView and reused for every comment, with this fragment as its
     * getCommentText callback.
     */
    commentlayout bottomSheetFragment;

    public ALLPads() {
        // Required empty public constructor
    }

    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_all, container, false);

        // With no arguments strFromClass stays null and the fragment runs in the default,
        // database-backed mode.
        if (this.getArguments() != null) {
            if (this.getArguments().getString("fromClass") != null) {
                strFromClass = this.getArguments().getString("fromClass");
            }
            if (this.getArguments().getString("courseId") != null) {
                strCourseId = this.getArguments().getString("courseId");
            }
        }
        // objSharedPref is created only after declare, which is fine because declare does not use
        // it; onResume, which does, runs after onCreateView.
        declare(view);
        manager = requireActivity().getSupportFragmentManager();
        bottomSheetFragment = new commentlayout(this, getActivity());
        objSharedPref = new SaveSharedPrefernce(getActivity());
        return view;
    }

    @SuppressLint("RestrictedApi")
    private void declare(View view) {
        recyclerView =  view.findViewById(R.id.feed_all_recycler_view);
        // All helpers and views below need a host Activity; without one objCommon and objDbHelper
        // stay null, and the null checks in showAllDealsNews then make it do nothing.
        if (getActivity() != null) {
            objCommon = new Commonclass(getActivity(), this, ALLPads.this);
            objDbHelper = new DBHelperClass(getActivity());
            objDbHelper.openDatabase();

            pullToRefreshLayout = view.findViewById(R.id.Id_PullToRefresh_All);
            pullToRefreshLayout.setColorSchemeColors(getActivity().getResources().getColor(R.color.colorGreen));
            pullToRefreshLayout.setOnRefreshListener(ALLPads.this);
            emptyLyt = view.findViewById(R.id.Id_Empty_lyt);

            if (getContext() != null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            }
            // A zero change duration makes an item change, such as a new comment count, redraw in
            // place without the default cross-fade.
            Objects.requireNonNull(recyclerView.getItemAnimator()).setChangeDuration(0);

            feedAllRecycAdapter = new FeedAllRecycAdapter(getActivity(), ALLPads.this,
                    recyclerView, this, false);

            //caching
            recyclerView.setItemViewCacheSize(20);
            recyclerView.setDrawingCacheEnabled(true);
            recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            recyclerView.setAdapter(feedAllRecycAdapter);

            commentLyt = view.findViewById(R.id.Id_write_comment_lyt);
            commentLyt.setBackground(getResources().getDrawable(R.drawable.bg_gradient));

            addComment = view.findViewById(R.id.add_comment);

            writeComment = view.findViewById(R.id.txt_write_comment);
            writeComment.setHintTextColor(getResources().getColor(R.color.write_comment));
        }
        // The inline comment row starts hidden; comment text is collected through the
        // commentlayout bottom sheet instead.
        commentLyt.setVisibility(View.GONE);
    }

    /**
     * Called when the fragment is visible to the user and actively running.
     * This is generally
     * tied to {@link Activity#onResume() Activity.onResume} of the containing
     * Activity's lifecycle.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Returning to the fragment re-enables taps and reloads the list.
        isclicked = false;
        showAllDealsNews();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        // Treated as the signal that this page became visible, for example in a pager, and reloads
        // the same way onResume does.
        if (menuVisible) {
            // make fragment visible
            isclicked = false;
            showAllDealsNews();
        }
    }

    /**
     * show the deals news data from the local sqlite. If table is empty then
     * take data by calling from the API
     */
    private void showAllDealsNews() {
        // Default mode: serve cached rows first and then sync, or do a first full load when the
        // table is empty.
        if (strFromClass == null) {
            if (objDbHelper != null) {
                if (objDbHelper.checkIfTableValueExist("SELECT * FROM TBL_ALL_PADS")) {
                    // When isNewPadAdded is set the stale cache is not shown; the list waits for
                    // the sync, and getPadDataFromDB then scrolls to the top and clears the flag.
                    if (!objSharedPref.getBooleanValue("isNewPadAdded")) {
                        getPadDataFromDB();
                        Log.d("()DateTest()", "showallDealsNews1: " + " AllPads ");
                    }
                    Log.d("()DateTest()", "showallDealsNews2: " + " AllPads ");
                    // Runs whenever cached rows exist, so the cache is always followed by a sync
                    // with isFromPullToRefresh set.
                    refreshPads();
                } else {
                    // Empty table: a first sync with the loader shown, or a toast when there is no
                    // network.
                    if (objCommon != null) {
                        if (objCommon.checkNetworkConnection()) {
                            if (!objCommon.isLoading()) {
                                objCommon.showLoading();
                            }
                            objCommon.syncPadAPI("TBL_ALL_PADS", false);
                        } else {
                            Toast.makeText(getContext(), "There is no internet connection please try again", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        } else {
            // Course mode asks for 10 items per page of four pad types, filtered by the course id
            // sent as company_id.
            Map<String, Object> params = new HashMap<>();
            params.put("limit", "10");
            params.put("pad_type", "[\"post\",\"news\",\"event\",\"deal\"]");
            params.put("company_id", strCourseId);
            // The first page shows the loader and sends no sync ids. Later pages send all ids
            // collected so far; after page 1 returns ids a, b and c, page 2 carries page=2 plus
            // those three ids through returnArray.
            if (page == 1) {
                params.put("page", page);

                if (!objCommon.isLoading()) {
                    objCommon.showLoading();
                }
            } else {
                params.put("page", page);
                params.put("last_sync_id", objCommon.returnArray(objLastSyncDate));
            }
            if (objCommon != null) {
                objCommon.connectAPI("app/pads/list", params, "POST", "normal", false, false, "news");
            }
        }
    }

    /**
     * post data processing to API call
     *
     * @param jObject     API response
     * @param resultvalue result status
     * @param APINAME     APInameas a tag
     */
    @Override
    public void interfaceAPIPassResponse(JSONObject jObject, Boolean resultvalue,
                                         String APINAME, Boolean isLoadMoreList,
                                         Boolean isShowLoading, String strTag) {
        // Responses are routed by API name: pad detail, comment add, and any other name treated as
        // a pad-list response.
        if (APINAME.equals("app/pad/detail")) {
            // A successful detail call opens SocialDetails with the raw "data" JSON and request
            // code 11; the loader is hidden only when "data" is present.
            if (resultvalue) {
                try {
                    if (jObject.has("data")) {
                        JSONObject data = jObject.getJSONObject("data");
                        Intent Dealsdetail = new Intent(getActivity(), SocialDetails.class);
                        Dealsdetail.putExtra("padlist", data.toString());
                        Dealsdetail.putExtra("fromTag", "fav_pads");
                        startActivityForResult(Dealsdetail, 11);
                        if (objCommon.isLoading()) {
                            objCommon.hideLoading();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (APINAME.equals("app/pad/comment/add")) {
            // This branch reads neither resultvalue nor the body. It re-enables the add button and
            // raises the remembered pad's comment count by one, so 4 becomes 5, then asks the
            // adapter to redraw only that row.
            if (objCommon != null) {
                if (objCommon.isLoading()) {
                    objCommon.hideLoading();
                }
            }
            commentLyt.setVisibility(View.GONE);
            addComment.setClickable(true);
            int commentsCount = objPad.getCommentsCount() + 1;
            objPad.setCommentsCount(commentsCount);
            feedAllRecycAdapter.updateCommentCount(position, objPad);
            Log.d("ADD_COMMENT_TEST", "Result " + jObject.toString());
        } else {
            // Default mode: the response is written into TBL_ALL_PADS and the saved sync record is
            // updated.
            if (strFromClass == null) {
                pullToRefreshLayout.setRefreshing(false);
                if (resultvalue) {
                    Gson gson = new Gson();
                    PadsPojo objPadPojoFromAPI = gson.fromJson(jObject.toString(), new TypeToken<PadsPojo>() {
                    }.getType());
                    if (objPadPojoFromAPI != null) {
                        // The sync record is stored as JSON under the key TBL_ALL_PADS; when
                        // nothing has been saved yet a fresh record is started.
                        GetLastSyncDetailsForPad objLastSyncId = new Gson().fromJson(objCommon.objSharedPref.getSavedSharedPrefenceString("TBL_ALL_PADS"),
                                GetLastSyncDetailsForPad.class);

                        if (objLastSyncId == null) {
                            objLastSyncId = new GetLastSyncDetailsForPad();
                        }

                        // page is the number of sync ids divided by 5 with integer division, so 12
                        // ids give 2 and 4 ids give 0; count is the server's total.
                        objLastSyncId.last_sync_id = objPadPojoFromAPI.getData().getLastSyncId();
                        objLastSyncId.page = (objPadPojoFromAPI.getData().getLastSyncId().size() / 5);
                        objLastSyncId.count = objPadPojoFromAPI.getData().getCount();

                        // A trailing null marker is removed before new pads are merged. An empty
                        // list means a first load, so the server timestamp is recorded then.
                        if (objAllPadList != null) {
                            if (objAllPadList.size() > 0) {
                                if (objAllPadList.get(objAllPadList.size() - 1) == null) {
                                    if (objAllPadList.size() > 0) {
                                        objAllPadList.remove(objAllPadList.size() - 1);
                                    }
                                }
                            } else {
                                objLastSyncId.ts = objPadPojoFromAPI.getTs();
                            }
                        }

                        // Returned pads are written and deleted ids removed before any rebuild, so
                        // a reload from the database already reflects this response.
                        if (objPadPojoFromAPI.getData().getPads() != null) {
                            if (objPadPojoFromAPI.getData().getPads().size() > 0) {
                                for (int i = 0; i < objPadPojoFromAPI.getData().getPads().size(); i++) {
                                    objDbHelper.insertPadDetails("TBL_ALL_PADS", objPadPojoFromAPI.getData().getPads().get(i));
                                }
                            }
                        }
                        if (objPadPojoFromAPI.getData().getDeleted() != null) {
                            objDbHelper.deletePadList("TBL_ALL_PADS", objPadPojoFromAPI.getData().getDeleted());
                        }

                        // Refresh path: the record is saved with the new timestamp and the whole
                        // list is rebuilt from the database instead of merged in memory.
                        if (isFromPullToRefresh) {
                            objLastSyncId.ts = objPadPojoFromAPI.getTs();
                            objCommon.objSharedPref.saveAStringToSharedPrefernce("TBL_ALL_PADS", new Gson().toJson(objLastSyncId));
                            Log.d("()DateTest()", "api result5456: " + " AllPads ");
                            getPadDataFromDB();
                        } else {
                            if (objPadPojoFromAPI.getData().getPads() != null) {
                                if (objPadPojoFromAPI.getData().getPads().size() > 0) {
                                    // A normal load replaces the list and a load-more appends to
                                    // it.
                                    if (!isLoadMoreList) {
                                        objAllPadList.clear();
                                    }
                                    objAllPadList.addAll(objPadPojoFromAPI.getData().getPads());
                                    // A marker is added only while fewer pads are held than the
                                    // server total; with 20 held and a count of 35, a null goes on
                                    // the end.
                                    if (objAllPadList.size() < objPadPojoFromAPI.getData().getCount()) {
                                        if (objAllPadList.size() > 0) {
                                            objAllPadList.add(null);
                                        }
                                    }

                                    if (objAllPadList != null) {
                                        if (objAllPadList.size() > 0) {
                                            for (int i = 0; i < objAllPadList.size(); i++) {
                                                if (objAllPadList.get(i) != null) {
                                                    // Each real pad gets its favourite flag from
                                                    // TBL_FAVOURITES; single quotes in the id are
                                                    // doubled so it stays inside the SQL string literal.
                                                    if (objDbHelper.checkIfTableValueExist("SELECT * FROM TBL_FAVOURITES WHERE FLD_ID='"
                                                            + String.valueOf(objAllPadList.get(i).getId()).replace("'", "''") + "'")) {
                                                        objAllPadList.get(i).setFavorite("yes");
                                                    } else {
                                                        objAllPadList.get(i).setFavorite("no");
                                                    }
                                                }
                                            }
                                            Log.d("()DateTest()", "api result5: " + " AllPads ");
                                            feedAllRecycAdapter.passPadList(objAllPadList);
                                            emptyLyt.setVisibility(View.GONE);
                                        } else {
                                            emptyLyt.setVisibility(View.VISIBLE);
                                            objAllPadList.clear();
                                            Log.d("()DateTest()", "api result6: " + " AllPads ");
                                            feedAllRecycAdapter.passPadList(objAllPadList);
                                        }
                                    }
                                } else {
                                    // An empty page clears the list and shows the empty view on a
                                    // normal load. On load-more the held pads stay, with the
                                    // marker already removed, so the list simply stops growing.
                                    if (!isLoadMoreList) {
                                        emptyLyt.setVisibility(View.VISIBLE);
                                        objAllPadList.clear();
                                    }
                                    Log.d("()DateTest()", "api result7: " + " AllPads ");
                                    feedAllRecycAdapter.passPadList(objAllPadList);
                                }
                            }

                            // The updated record is saved even when the response held no pads
                            // list.
                            objCommon.objSharedPref.saveAStringToSharedPrefernce("TBL_ALL_PADS", new Gson().toJson(objLastSyncId));
                        }
                    }
                }
            } else {
                // Course mode writes nothing to the database; pages are merged only into memory.
                pullToRefreshLayout.setRefreshing(false);
                if (resultvalue) {
                    Gson gson = new Gson();
                    PadsPojo objPadPojoFromAPI = gson.fromJson(jObject.toString(), new TypeToken<PadsPojo>() {
                    }.getType());
                    if (objPadPojoFromAPI != null) {
                        emptyLyt.setVisibility(View.GONE);
                        // New sync ids are appended once each, so repeated ids across pages are
                        // sent only once on later requests.
                        for (String strSyncId : objPadPojoFromAPI.getData().getLastSyncId()) {
                            if (!objLastSyncDate.contains(strSyncId)) {
                                objLastSyncDate.add(strSyncId);
                            }
                        }
                        count = objPadPojoFromAPI.getData().getCount();
                        // The marker is dropped, pads whose id is already held are skipped, and
                        // the marker is re-added only while the list is short of count; with count
                        // 25 and 20 held a null is added, and at 25 none is.
                        if (objAllPadList.size() > 0) {
                            if (objAllPadList.get(objAllPadList.size() - 1) == null) {
                                objAllPadList.remove(objAllPadList.size() - 1);
                            }
                        }
                        for (Pad objNewPad : objPadPojoFromAPI.getData().getPads()) {
                            if (!containsPad(objNewPad)) {
                                objAllPadList.add(objNewPad);
                            }
                        }

                        if (objAllPadList.size() < count) {
                            objAllPadList.add(null);
                        }

                        feedAllRecycAdapter.passPadList(objAllPadList);
                    }
                }
            }
            // The loader is hidden after a list response in either mode, even when parsing
            // produced nothing.
            if (objCommon != null) {
                if (objCommon.isLoading()) {
                    objCommon.hideLoading();
                }
            }
        }
    }

    /**
     * Catch the error message
     *
     * @param errorMessage error message return from API
     * @param errorCode    error code return from API
     */
    @Override
    public void interfaceToPassError(String errorMessage, String errorCode) {
        // On any API error the spinner and loader stop; the list and the sync record stay
        // unchanged.
        pullToRefreshLayout.setRefreshing(false);
        if (objCommon.isLoading()) {
            objCommon.hideLoading();
        }
    }

    /**
     * to listen for the details page
     *
     * @param position selected pad item
     * @param arrayList array list of all pads
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void getSelectedItem(int position, List<Pad> arrayList, String strFromWhere) {
        // Routes on strFromWhere: "detele" removes a row, "Mute" and "unMute" change the mute
        // value, and any other value opens a detail screen.
        commentLyt.setVisibility(View.GONE);
        if (strFromWhere.equals("detele")) {
            // Removes from this fragment's own list at the given position, not from arrayList,
            // then passes the list with the "yes" flag; an emptied list also shows the empty view.
            objAllPadList.remove(position);
            if (objAllPadList.size() == 0) {
                emptyLyt.setVisibility(View.VISIBLE);
                feedAllRecycAdapter.passPadList(objAllPadList, "yes");
            } else {
                feedAllRecycAdapter.passPadList(objAllPadList, "yes");
            }
        } else if (strFromWhere.equals("unMute")) {
            replacePadNotificationValue(position, "unMute");
        } else if (strFromWhere.equals("Mute")) {
            replacePadNotificationValue(position, "Mute");
        } else {
            // Post and forsale pads open SocialDetails; every other type opens DealsDetails with
            // the position as a string. A null row or null type opens nothing.
            if (!isclicked) {
                isclicked = true;
                if (arrayList != null) {
                    if (arrayList.get(position) != null) {
                        if (arrayList.get(position).getPadType() != null) {
                            if (arrayList.get(position).getPadType().equals("post")
                                    || arrayList.get(position).getPadType().equals("forsale")) {
                                Intent SocialPostDetailActivity = new Intent(getActivity(), SocialDetails.class);
                                SocialPostDetailActivity.putExtra("padlist", new Gson().toJson(arrayList.get(position)));
                                SocialPostDetailActivity.putExtra("fromTag", "fav_pads");
                                startActivityForResult(SocialPostDetailActivity, 11);
                            } else {
                                Intent Dealsdetail = new Intent(getActivity(), DealsDetails.class);
                                Dealsdetail.putExtra("padlist", new Gson().toJson(arrayList.get(position)));
                                Dealsdetail.putExtra("position", String.valueOf(position));
                                Dealsdetail.putExtra("fromTag", "fav_pads");
                                startActivityForResult(Dealsdetail, 11);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true when a pad with the same id is already in the list.
     */
    private boolean containsPad(Pad objNewPad) {
        // Compares ids with Objects.equals and skips the null marker; it scans the whole list, so
        // merging a page costs one pass per new pad.
        for (Pad objExisting : objAllPadList) {
            if (objExisting != null && Objects.equals(objExisting.getId(), objNewPad.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * "unMute" maps to 0 and any other value, null included, maps to 1. Only the in-memory Pad
     * changes; the adapter is not told here.
     */
    private void replacePadNotificationValue(int position, String strValue) {
        Integer objMuteValue;

        if (strValue != null) {
            if (strValue.equals("unMute")) {
                objMuteValue = new Integer(0);
            } else {
                objMuteValue = new Integer(1);
            }
        } else {
            objMuteValue = new Integer(1);
        }

        objAllPadList.get(position).setMuteNotification(objMuteValue);
    }


    /**
     * get selected option from more button context menu
     *
     * @param objData  pad data
     * @param position selected position
     */
    @Override
    public void moreButton(Pad objData, int position) {
        // A logged-in user gets the options sheet with this fragment as listener and the tag
        // "AllPads"; anyone else gets an alert with the more-options title. Nothing happens
        // without objCommon or an Activity.
        if (objCommon != null) {
            if (getActivity() != null) {
                if (objCommon.isLogin()) {
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    BottomSheetFragment bottomSheetFragment = new BottomSheetFragment(objData, ALLPads.this, position, getActivity(),
                            this, "AllPads");
                    bottomSheetFragment.show(fragmentManager, bottomSheetFragment.getTag());
                } else {
                    objCommon.alertBuilderdialog(getActivity().getResources().getString(R.string.dlg_msg_title_more), "", "");
                }
            }
        }
    }

    /**
     * get all specific pads details by calling API and pad_id
     *
     * @param str pass the pad_id
     */
    private void callPadDetailsApi(String str) {
        // pad_id is left out when str is null; the reply is handled by the "app/pad/detail" branch
        // of interfaceAPIPassResponse.
        Map<String, Object> params = new HashMap<>();
        if (str != null)
            params.put("pad_id", str);
        if (!objCommon.isLoading()) {
            objCommon.showLoading();
        }
        objCommon.connectAPI("app/pad/detail", params, "POST", "normal", false, false, "paddetails");
    }

    /**
     * Static, so it holds no reference to the fragment; it runs the TBL_ALL_PADS sync on a
     * background thread. The Boolean argument is not stored.
     */
    public static class AsyncTaskForRefresh extends AsyncTask<String, String, String> {
        Commonclass commonclass;

        public AsyncTaskForRefresh(Commonclass commonclass, Boolean call) {
            super();
            this.commonclass = commonclass;
        }

        @Override
        protected String doInBackground(String... strings) {
            if (commonclass != null) {
                commonclass.syncPadAPI("TBL_ALL_PADS", false);
            }
            return null;
        }
    }

    /**
     * called when on swipe down to refresh
     */
    @Override
    public void onRefresh() {
        // Default mode resyncs. Course mode resets to page 1, clears the sync ids and the list,
        // shows the empty list, then fetches the first page again.
        if (strFromClass == null) {
            refreshPads();
        } else {
            page = 1;
            objLastSyncDate.clear();
            objAllPadList.clear();
            feedAllRecycAdapter.passPadList(objAllPadList);
            showAllDealsNews();
        }
    }

    private void refreshPads() {
        // Makes the next default-mode list response rebuild from the database rather than merge.
        isFromPullToRefresh = true;
        if (objCommon != null) {
            objCommon.syncPadAPI("TBL_ALL_PADS", false);
        }
    }

    /**
     * called when on load more in recycler view
     */
    @Override
    public void onLoadMore() {
        // The flag is cleared only when no refresh spinner is showing, so a load-more during a
        // refresh still ends in a database rebuild.
        if (!pullToRefreshLayout.isRefreshing()) {
            isFromPullToRefresh = false;
        }
        if (strFromClass == null) {
            if (objCommon != null) {
                objCommon.syncPadAPI("TBL_ALL_PADS", true);
            }
        } else {
            // Course mode asks for the next page, which sends the collected sync ids because page
            // is now above 1.
            page = page + 1;
            showAllDealsNews();
        }
    }


    /**
     * retrive all pads from te DB
     */
    private void getPadDataFromDB() {
        if (objAllPadList != null) {
            objAllPadList.clear();
            // The saved last_sync_id list supplies the values for the FLD_ID=? placeholder; with
            // nothing saved the id list is empty.
            GetLastSyncDetailsForPad objLastSyncId = new Gson().fromJson(objCommon.objSharedPref.getSavedSharedPrefenceString("TBL_ALL_PADS"),
                    GetLastSyncDetailsForPad.class);
            List<String> objTempIdList = new ArrayList<>();
            if (objLastSyncId != null) {
                objTempIdList.addAll(objLastSyncId.last_sync_id);
            }
            objAllPadList = objDbHelper.getPadsList("SELECT DISTINCT FLD_ID,OBJECT FROM TBL_ALL_PADS WHERE FLD_ID=?", objTempIdList);
            if (objLastSyncId != null) {
                if (objLastSyncId.count != null) {
                    if (objAllPadList.size() < objLastSyncId.count) {
                        // As in the API path, a marker is appended only to a non-empty list that
                        // is shorter than the saved count.
                        if (objAllPadList.size() > 0) {
                            objAllPadList.add(null);
                        }
                    }
                }
            }

            if (objAllPadList != null) {
                if (objAllPadList.size() > 0) {

                    for (int i = 0; i < objAllPadList.size(); i++) {
                        if (objAllPadList.get(i) != null) {
                            if (objDbHelper.checkIfTableValueExist("SELECT * FROM TBL_FAVOURITES WHERE FLD_ID='"
                                    + String.valueOf(objAllPadList.get(i).getId()).replace("'", "''") + "'")) {
                                objAllPadList.get(i).setFavorite("yes");
                            } else {
                                objAllPadList.get(i).setFavorite("no");
                            }
                        }
                    }
                    Log.d("()DateTest()", "showallDealsNews3: " + " AllPads ");
                    feedAllRecycAdapter.passPadList(objAllPadList);

                    // After a new pad was added the list jumps to the top and the flag is cleared,
                    // so the next showAllDealsNews shows the cache again.
                    if (objSharedPref.getBooleanValue("isNewPadAdded")) {
                        recyclerView.scrollToPosition(0);
                        objSharedPref.saveABoolean("isNewPadAdded", false);
                    }
                    emptyLyt.setVisibility(View.GONE);
                } else {
                    emptyLyt.setVisibility(View.VISIBLE);
                    feedAllRecycAdapter.passPadList(objAllPadList);
                }
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from request 11 re-enables taps and, outside course mode, reloads the
        // list from the database.
        if (requestCode == 11) {
            if (resultCode == Activity.RESULT_OK) {
                isclicked = false;
                if (strFromClass == null) {
                    getPadDataFromDB();
                }
            }
        }
    }

    /**
     * implemented for the post comment in social details
     *
     * @param pos the position of the pad
     * @param pad specific pad details to which comment is posted to
     */
    @Override
    public void writeComment(int pos, Pad pad) {
        // The pad and position are kept for the comment-add response. The sheet is shown from a
        // posted Runnable on the current thread's looper, so show runs after the current callback
        // returns.
        this.objPad = pad;
        this.position = pos;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                bottomSheetFragment.show(manager, bottomSheetFragment.getTag());
            }
        }, 1);
    }

    /**
     * Post comment data and call the API
     *
     * @param strComment
     */
    private void addComment(String strComment) {
        // A pad with an id is required. A null comment does nothing, and an empty one shows a
        // toast.
        if (objPad != null && objPad.getId() != null) {
            if (strComment != null) {
                if (strComment.length() > 0) {
                    // An accepted comment is 1 to 1000 characters long.
                    if (strComment.length() <= 1000) {
                        if (!objCommon.isLoading()) {
                            objCommon.showLoading();
                        }
                        Map<String, Object> params = new HashMap<>();
                        params.put("comment", strComment);
                        params.put("padId", objPad.getId());
                        objCommon.connectAPI("app/pad/comment/add", params, "POST", "normal", false, false, "comment");
                        // The add button stays unclickable until the comment-add branch of
                        // interfaceAPIPassResponse re-enables it, which stops double posting; the
                        // text box is cleared right away.
                        addComment.setClickable(false);
                        writeComment.setText("");
                        // wait for api response
                    } else {
                        Toast.makeText(getActivity(), "Review content should not exceed 1000 characters", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Please write Comments", Toast.LENGTH_LONG).show();
                }
            }
        } else {
            Toast.makeText(getActivity(), "Pad Id null", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * implemeted for the close sheet
     */
    @Override
    public void fragmentdismissed() {
        if (strFromClass != null) {
            onRefresh();
            return;
        }
        // Course mode reloads its first page. Otherwise closing the bottom sheet resyncs pads
        // from the server with the loader shown, and a toast is shown instead when offline.
        if (objCommon.checkNetworkConnection()) {
            if (!objCommon.isLoading()) {
                objCommon.showLoading();
            }
            objCommon.syncPadAPI("TBL_ALL_PADS", false);
        } else {
            Toast.makeText(getContext(), "There is no internet connection please try again", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * get String of the comment to post
     *
     * @param str comment string
     */
    @Override
    public void getString(String str) {
        // Comment text coming back from the bottom sheet goes straight into addComment's checks.
        addComment(str);
    }

    // receiver that refreshes the list once a pad has been published
    public static final String BROADCAST_UPDATE_LIST = "BROADCAST_APPOINTMENT_UPDATE";

    /**
     * Registered against the host Activity in onStart and unregistered in onDestroy; extras with
     * no "type" are ignored.
     */
    private final BroadcastReceiver padUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle info = intent.getExtras();
            if (info != null) {
                if (info.getString("type") != null) {
                    // Only a "LIST_UPDATE" type triggers the published message and, outside course
                    // mode, a resync.
                    if (info.getString("type").equals("LIST_UPDATE")) {
                        if (strFromClass == null) refreshPads();
                        Toast.makeText(getActivity(), "Your content has been published successfully", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    };


    @Override
    public void onPause() {
        super.onPause();
        // The field starts as an empty string, so this check passes and each pause arms the
        // refresh checked in onStart.
        if (DetectPullToRefresh != null) {
            DetectPullToRefresh = "yes_please_call";
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onStart on the same Activity.
        if (getActivity() != null) {
            getActivity().unregisterReceiver(padUpdateReceiver);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() != null) {
            getActivity().registerReceiver(padUpdateReceiver, new IntentFilter(BROADCAST_UPDATE_LIST));
        }
        // A refresh runs only on a start that follows an onStop, and only after a pause has set
        // the flag, so the first start does not trigger one. Course mode never runs it.
        if (CallPulltoRefresh && strFromClass == null) {
            if (DetectPullToRefresh.equals("yes_please_call")) {
                // Run through the layout's message queue so the spinner is set once the current
                // start has finished, and the resync then runs with isFromPullToRefresh set.
                pullToRefreshLayout.post(() -> {
                    pullToRefreshLayout.setRefreshing(true);
                    refreshPads();
                });
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // From now on a later onStart may run the automatic refresh.
        CallPulltoRefresh = true;
    }
}
