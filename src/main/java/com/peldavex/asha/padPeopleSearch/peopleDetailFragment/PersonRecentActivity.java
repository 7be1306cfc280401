/*
 * Shows a person's pads in a feed list and lets the signed-in user comment on them. onCreateView
 * takes myPads and the user id from PersonDetailActivity, creates the commentlayout sheet and the
 * views, then getRecentPads posts to "app/user/pad" when opened from settings, or to
 * "app/pads/list" otherwise. interfaceAPIPassResponse switches on the endpoint path. List replies
 * refill objDPadList and hand it to FeedAllRecycAdapter, "app/pad/detail" opens SocialDetails, and
 * "app/pad/comment/add" bumps the comment count. That count update uses objPad and position, which
 * writeComment stores, so a comment submission depends on writeComment having run first. Returning
 * from SocialDetails with RESULT_OK reloads the list.
 */
package com.peldavex.asha.padPeopleSearch.peopleDetailFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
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
import com.peldavex.asha.dealsFragments.FeedAllRecycAdapter;
import com.peldavex.asha.dealsFragments.SocialDetails;
import com.peldavex.asha.dealsFragments.bottomsheets.BottomSheetFragment;
import com.peldavex.asha.dealsFragments.bottomsheets.Dismissfrag;
import com.peldavex.asha.login.pojo.UserDetail;
import com.peldavex.asha.padPeopleSearch.PersonDetailActivity;
import com.peldavex.asha.padPeopleSearch.commentlayout;
import com.peldavex.asha.padPeopleSearch.getCommentText;
import com.peldavex.asha.padPeopleSearch.pojo.GetPersonRecentPadsPOJO;
import com.peldavex.asha.serializeable_class.Padslist.Pad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing getCommentText lets the commentlayout sheet, built with this fragment, hand typed
 * text back through getString. Dismissfrag supplies fragmentdismissed, which BottomSheetFragment
 * is given as a listener.
 */
public class PersonRecentActivity extends Fragment implements getAPIResponseFromCommonClass, DealdetailsInterface, LoadMoreShops, SwipeRefreshLayout.OnRefreshListener, Dismissfrag, getCommentText {



    // position of the pad being commented on
    private int position;
    private AppCompatImageButton comment_img_btn;
    private AppCompatEditText writeComment;

    // pad being commented on
    private Pad objPad;

    private AppCompatImageButton addComment;

    //hide and show
    private ConstraintLayout commentLyt, emptyLyt;
    private InputMethodManager imgr;

    public PersonRecentActivity() {
        //empty constructor
    }


    // write Comments
    @Override
    public void writeComment(int position, Pad objPad) {

        // Broadcasts "CommentClicked" within the app through LocalBroadcastManager.
        // requireActivity throws if the fragment is no longer attached.
        Intent intent = new Intent("CommentClicked");

        LocalBroadcastManager.getInstance(PersonRecentActivity.this.requireActivity()).sendBroadcast(intent);
        // These two fields are read later by addComment and by the "app/pad/comment/add" reply, so
        // they must be set before the sheet can submit.
        this.objPad = objPad;
        this.position = position;

        // Defers showing the sheet to a later main-thread message instead of showing it inside
        // this call. bottomSheetFragment and manager come from onCreateView, so this needs the
        // view to have been created.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                bottomSheetFragment.show(manager, bottomSheetFragment.getTag());
            }
        }, 1);
    }


    //call restAPI
    private void addComment(String message) {
        // Accepted length is 1 to 1000 characters. Empty text or more than 1000 characters shows
        // a toast and sends nothing.
        if (message.length() > 0) {

            if(message.length()<=1000) {

                // The guard keeps a second loader from being shown if one is already visible.
                if (!objCommon.isLoading()) {
                    objCommon.showLoading();
                }
                Map<String, Object> map = new HashMap<>();
                map.put("comment", message);
                // objPad is the pad from the last writeComment call; without one, this dereference
                // fails.
                map.put("padId", objPad.getId());
                // The reply comes back with apiFlag "app/pad/comment/add", the endpoint path, and
                // not with the "comment" tag.
                objCommon.connectAPI("app/pad/comment/add", map, "POST", "normal", false, false, "comment");
                // The button stays disabled until the comment-add reply re-enables it, which
                // blocks duplicate submissions while a request is in flight.
                addComment.setClickable(false);

                writeComment.setText("");
            }

            else {
                Toast.makeText(getActivity(), "Review content should not exceed 1000 characters", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getActivity(), "Please write Comments", Toast.LENGTH_LONG).show();
        }
    }


    // pads shown in the list
    private List<Pad> objDPadList = new ArrayList<>();

    /**
     * Typed with the locationsearch Pad class, unlike objDPadList.
     */
    private List<com.peldavex.asha.locationsearch.pojo.Pad> objPadList = new ArrayList<>();

    // set when this page is opened from settings
    private String Recent_activity_from_setting;


    @Override
    public void getSelectedItem(int position, List<Pad> padList, String fragmentTag) {
        // Only pads whose type is "post" open SocialDetails; other types, a null list or a null
        // entry do nothing. An out-of-range position throws from get.
        if (padList != null && padList.get(position) != null && padList.get(position).getPadType() != null && padList.get(position).getPadType().equals("post")) {
            if (padList.get(position).getPadType() != null && padList.get(position).getPadType().equals("post")) {

                //open a social page activity
                Intent intent = new Intent(getActivity(), SocialDetails.class);
                Gson gson = new Gson();
                // The pad is sent as Gson JSON under "padlist". Request code 11 is the value
                // onActivityResult checks before reloading.
                intent.putExtra("padlist", gson.toJson(padList.get(position)));
                intent.putExtra("fromTag", "personRecentActivity");
                startActivityForResult(intent, 11);

            }

        }


    }

    /**
     * pad_id is left out of the body when padId is null. The reply is handled by the
     * "app/pad/detail" case, which opens SocialDetails.
     */
    private void callPadDetailsApi(String padId) {
        Map<String, Object> map = new HashMap<>();
        if (padId != null) {
            map.put("pad_id", padId);
        }
        if (!objCommon.isLoading()) {
            objCommon.showLoading();
        }
        objCommon.connectAPI("app/pad/detail", map, "POST", "normal", false, false, "paddetails");

    }


    @Override
    public void moreButton(Pad modelObject, int position) {
        // Returns quietly before setup or after detach, when there is no helper or activity.
        if (objCommon == null || getActivity() == null) {
            return;
        }
        // Signed-in users get the options sheet; everyone else gets the login dialog.
        if (objCommon.isLogin()) {
            // This also overwrites the shared manager field that writeComment uses to show the
            // comment sheet.
            manager = getActivity().getSupportFragmentManager();
            BottomSheetFragment bottomSheetFragment = new BottomSheetFragment(modelObject, this, position, getActivity(), this, "PersonRecentActivity");
            bottomSheetFragment.show(manager, bottomSheetFragment.getTag());
        } else {
            objCommon.alertBuilderdialog(getActivity().getResources().getString(R.string.dlg_msg_title_more), "", "");
        }
    }

    //lifecycle method
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored here because onCreateView passes this field to commentlayout before it declares a
        // local variable with the same name.
        activity = getActivity();
    }

    //bottom sheet content
    commentlayout bottomSheetFragment;
    private FragmentManager manager;
    //activity
    private Activity activity;
    //my pads
    private String myPads, user_Id;


    //inflating the view
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        //initalize comments layouts fragment
        manager = requireActivity().getSupportFragmentManager();
        // activity still refers to the field set in onCreate here; the local PersonDetailActivity
        // declared below shadows it only from that point on.
        bottomSheetFragment = new commentlayout(this, activity);

        // get mypads and user Id from person detail activity
        PersonDetailActivity activity = (PersonDetailActivity) getActivity();
        // Element 0 is the myPads value and element 1 is the user id; a host that is not a
        // PersonDetailActivity fails the cast.
        String hostData[] = activity.sendDataToRecentActivityFrag();
        myPads = hostData[0];
        user_Id = hostData[1];

        // this is to check from which activity visite this page
        if (activity.Recent_activity_from_setting() != null) {
            // A non-null value here makes getRecentPads use "app/user/pad".
            Recent_activity_from_setting = activity.Recent_activity_from_setting();
        }

        View view = inflater.inflate(R.layout.fragment_person_recent, container, false);
        declare(view);
        // Must follow declare, which creates the objCommon this request uses.
        getRecentPads();

        //initalize
        //comment layout
        imgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        commentLyt = view.findViewById(R.id.Id_write_comment_lyt);

        commentLyt.setBackground(getResources().getDrawable(R.drawable.bg_gradient));

        addComment = view.findViewById(R.id.add_comment);
        // Hides the bar and keyboard, then hands the raw text to addComment, which enforces the 1
        // to 1000 character rule.
        addComment.setOnClickListener(v -> {
            commentLyt.setVisibility(View.GONE);
            objCommon.hideKeyboard();
            addComment(writeComment.getText().toString());
        });
        commentLyt.setVisibility(View.GONE);
        writeComment = view.findViewById(R.id.txt_write_comment);
        writeComment.setHintTextColor(getResources().getColor(R.color.write_comment));
        // Signed-out users cannot focus the field, so tapping it does not open the keyboard.
        if (objCommon.isLogin()) {
            writeComment.setFocusableInTouchMode(true);
        } else {
            writeComment.setFocusable(false);
        }

        //when clicked of enter key of keypad, add comment clicked
        writeComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the Done action is handled; returning true consumes it, and false lets the
                // editor apply its default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    commentLyt.setVisibility(View.GONE);
                    if (objCommon.isLogin()) {
                        // Blank text returns false without submitting, so no request or toast
                        // occurs from the keyboard path.
                        if (writeComment != null && !writeComment.getText().toString().equals("")) {
                            writeComment.setFocusableInTouchMode(true);
                            objCommon.hideKeyboard();
                            addComment(writeComment.getText().toString());
                            return true;
                        }
                        return false;
                    } else {
                        writeComment.setFocusable(false);
                        // For signed-out users, the action is consumed and the login dialog is
                        // shown instead.
                        objCommon.alertBuilderdialog(getResources().getString(R.string.dlg_msg_title), "", "");
                        return true;
                    }


                }

                return false;
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    private void declare(View view) {
        //hide and show
        emptyLyt = view.findViewById(R.id.id_empty_lyt);

        recyclerView = view.findViewById(R.id.person_recent_activity_recly);
        if (getActivity() != null) {
            // Creates the request helper with this fragment as the reply target, plus the
            // shared-preferences store that the list reply reads the user detail from.
            objCommon = new Commonclass(getActivity(), this, this);
            objSharedPref = new SaveSharedPrefernce(getActivity());
        }

        if (getActivity() != null)
            objDbHelper = new DBHelperClass(getActivity());
        // callSocialPads checks objDbHelper later, so the list reloads only if this helper was
        // created.
        objDbHelper.openDatabase();


        AppCompatTextView emptyTV = view.findViewById(R.id.Id_empty_text);

        if (getContext() != null) {
            LinearLayoutManager layoutManager;
            layoutManager = new LinearLayoutManager(getActivity());

            recyclerView.setLayoutManager(layoutManager);
        }

        if (getActivity() != null) {
            // The adapter starts empty and is filled by passPadList when a list reply arrives. The
            // fragment is handed over as its callback.
            feedAllRecycAdapter = new FeedAllRecycAdapter(getActivity(), this, recyclerView, this, false);
            recyclerView.setAdapter(feedAllRecycAdapter);
        }



        // On any layout change of the fragment view, the comment bar is hidden. Both branches of
        // the height test hide it: a root height of 2000 with a visible frame of 1200 gives 800,
        // which takes the first branch.
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int l, int t, int r, int b, int oldl, int oldt, int oldr, int oldb) {

                final Rect r1 = new Rect();
                view.getWindowVisibleDisplayFrame(r1);

                if (view.getRootView().getHeight() - (r1.bottom - r1.top) > 100) {
                    commentLyt.setVisibility(View.GONE);
                } else {

                    if (commentLyt != null) {
                        commentLyt.setVisibility(View.GONE);
                    }
                }

            }
        });
    }



    /**
     * Shows the comment bar while the gap between the root height and the visible frame bottom
     * exceeds 15% of the root height. For example, a root of 2000 with a bottom of 1400 gives 600,
     * which is above 300, so the bar is shown.
     */
    private void keyPadStatus(View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                view.getWindowVisibleDisplayFrame(r);

                int heightDiff = view.getRootView().getHeight() - r.bottom;
                if (heightDiff > (view.getRootView().getHeight() * 0.15)) { // if more than 15% of the height, its probably a keyboard...
                    commentLyt.setVisibility(View.VISIBLE);
                } else {
                    commentLyt.setVisibility(View.GONE);
                }
            }
        });
    }


    private SaveSharedPrefernce objSharedPref;
    private Commonclass objCommon;
    private DBHelperClass objDbHelper;

    private RecyclerView recyclerView;

    //initalize adapter
    private FeedAllRecycAdapter feedAllRecycAdapter;

    /*
        Request the person's pads from the server
    */
    private void getRecentPads() {

        // The body always sends myPads "yes" with the user id; only the endpoint depends on where
        // the page was opened from.
        Map<String, Object> map = new HashMap<>();
        map.put("myPads", "yes");
        map.put("userId", user_Id);

        // An empty string counts the same as null and selects "app/pads/list".
        if (Recent_activity_from_setting != null && !Recent_activity_from_setting.equals("")) {
            objCommon.connectAPI("app/user/pad", map, "POST", "normal", false, false, "");
        } else {
            objCommon.connectAPI("app/pads/list", map, "POST", "normal", false, false, "");
        }

    }

    /*
    this method is called after getting the json response from backend
    and passes the result to the adapter
    */
    @Override
    public void interfaceAPIPassResponse(JSONObject srtResult, Boolean success, String apiFlag, Boolean doPadSync, Boolean swipetoRefresh, String strMessage) {
        // apiFlag carries the endpoint path from connectAPI, so each case matches one request sent
        // from this class.
        switch (apiFlag) {
            case "app/pad/detail": {
                // The details page opens only when the success flag passed back is true and the body
                // contains "data".
                if (success) {
                    try {
                        if (srtResult.has("data")) {
                            JSONObject objPadDetails = srtResult.getJSONObject("data");
                            Intent intent = new Intent(getActivity(), SocialDetails.class);
                            intent.putExtra("padlist", objPadDetails.toString());
                            intent.putExtra("fromTag", "fav_pads");
                            startActivityForResult(intent, 11);
                        }
                        // The loader is hidden whether or not "data" was present, but only on the
                        // success path.
                        if (objCommon.isLoading()) {
                            objCommon.hideLoading();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case "app/pads/list":
            case "app/user/pad": {
                GetPersonRecentPadsPOJO object = new Gson().fromJson(srtResult.toString(), new TypeToken<GetPersonRecentPadsPOJO>() {
                }.getType());
                // A list reply with zero pads hides the list, shows the empty layout and hides the
                // comment bar.
                if (object.getData().getPads().size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLyt.setVisibility(View.GONE);

                    //before add the remove the list
                    if (objDPadList.size() > 0) {
                        // Removing every element clears the list in place, so a reload replaces
                        // the earlier pads instead of appending to them. The same list instance is
                        // kept for the adapter.
                        objDPadList.removeAll(objDPadList);
                    }
                    //add the list
                    objDPadList.addAll(object.getData().getPads());
                    //making userDetail
                    UserDetail detail = new Gson().fromJson(objSharedPref.getSavedSharedPrefenceString("user_detail"), new TypeToken<UserDetail>() {
                    }.getType());
                    //setting to adapter
                    feedAllRecycAdapter.passPadList(objDPadList, "yes", detail);

                } else {
                    // if the data is empty set the visibility
                    recyclerView.setVisibility(View.GONE);
                    emptyLyt.setVisibility(View.VISIBLE);
                    commentLyt.setVisibility(View.GONE);
                }
                // Sent after both non-empty and empty list replies, so the host can drop its
                // loading state either way.
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("hideLoading"));
                break;
            }
            // Re-enables the comment button and adds one to the stored pad's count, for example 4
            // to 5. The adapter then redraws the row at the saved position. This case does not
            // read the success flag.
            case "app/pad/comment/add":
                if (objCommon != null && objCommon.isLoading()) {
                    objCommon.hideLoading();
                }
                commentLyt.setVisibility(View.GONE);
                addComment.setClickable(true);

                // add +1 comment is count if add new comment sucessfully
                int count = objPad.getCommentsCount() + 1;
                objPad.setCommentsCount(count);

                feedAllRecycAdapter.updateCommentCount(position, objPad);

                Log.d("ADD_COMMENT_TEST", "Result " + srtResult.toString());
        }
    }

    /*
       when the bottom sheet is dismissed, sync the pads
    */
    @Override
    public void fragmentdismissed() {
        // When online, a sheet dismissal triggers a sync of "TBL_ALL_PADS"; when offline, only a
        // toast is shown.
        if (objCommon.checkNetworkConnection()) {
            objCommon.syncPadAPI("TBL_ALL_PADS", false);
        } else {
            Toast.makeText(getContext(), "There is no internet connection please try again", Toast.LENGTH_LONG).show();
        }
    }

    // if from social page come
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 11 is the request code used by both startActivityForResult calls; any other code or
        // result is ignored.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            callSocialPads();
        }
    }

    private void callSocialPads() {
        // The reload sends the same list request as the first load, so objDPadList is refilled
        // from the server.
        if (objDbHelper != null) {
            getRecentPads();
        }
    }

    @Override
    public void interfaceToPassError(String strMessage, String tag) {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }



    @Override
    public void getString(String message) {
        // Text from the comment sheet goes through the same length checks and request as the
        // inline bar.
        addComment(message);
    }
}
