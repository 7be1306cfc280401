/*
 * Shows one business's posts in a vertical list. onCreateView builds the views and adapter, then,
 * when arguments are present, reads the business id, store type and source tag and requests one
 * page of up to 30 posts. The result is handled in interfaceAPIPassResponse, matched by the same
 * API path string. It either refills the shared pad list and adapter or reveals one of two empty
 * layouts, chosen by the source tag. Tapping a post opens its details, and the more button opens
 * an options sheet for logged-in users or an alert for others.
 */
package com.peldavex.asha.BusinessSearch;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.LoadMoreShops;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.OnClickInterface.DealdetailsInterface;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.dealsFragments.FeedAllRecycAdapter;
import com.peldavex.asha.dealsFragments.SocialDetails;
import com.peldavex.asha.dealsFragments.bottomsheets.BottomSheetFragment;
import com.peldavex.asha.serializeable_class.Padslist.Pad;
import com.peldavex.asha.serializeable_class.Padslist.PadsPojo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BusinessFeedFragment extends Fragment implements getAPIResponseFromCommonClass, DealdetailsInterface, LoadMoreShops {

    /**
     * Bundle keys shared by newInstance, which writes the arguments, and onCreateView, which reads
     * them back.
     */
    private static String BUSINESS_ID = "businessId", STORE_TYPE = "storeType", IS_FROM = "";
    private RecyclerView recyclerView;
    /**
     * List handed to the adapter; each non-empty response clears and refills this same instance
     * rather than replacing it.
     */
    private List<Pad> objAllPadList = new ArrayList<>();
    private Commonclass commonclass;
    private FeedAllRecycAdapter feedAllRecycAdapter;
    /**
     * emptyLyt is shown for the business_detail_page source and emptyLyt1 for every other source.
     */
    private ConstraintLayout emptyLyt, emptyLyt1;
    private String isFrom;


    public BusinessFeedFragment() {
        // Required empty public constructor
    }


    /**
     * onCreateView fetches only when arguments exist, so a fragment built with the empty
     * constructor and no arguments never loads its feed.
     */
    public static BusinessFeedFragment newInstance(String businessId, String storeType, String isFrom) {
        BusinessFeedFragment businessFeedFragment = new BusinessFeedFragment();
        Bundle args = new Bundle();
        args.putString(BUSINESS_ID, businessId);
        args.putString(STORE_TYPE, storeType);
        args.putString(IS_FROM, isFrom);
        businessFeedFragment.setArguments(args);
        return businessFeedFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Created with this fragment as the response callback, and before any request, because
        // getFeedList uses it.
        commonclass = new Commonclass(getActivity(), this);

        View view = inflater.inflate(R.layout.fragment_business_feed, container, false);
        recyclerView = view.findViewById(R.id.IdMyBusinessFeedRecyclerView);
        emptyLyt = view.findViewById(R.id.IdBusinessFeedEmptyLyt);
        emptyLyt1 = view.findViewById(R.id.IdBusinessFeedEmptyLyt1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The fragment is passed both as the post-interaction listener and as the load-more
        // listener.
        feedAllRecycAdapter = new FeedAllRecycAdapter(getActivity(), this, recyclerView, this, false);
        recyclerView.setAdapter(feedAllRecycAdapter);

        // Without arguments no request is sent, and the list and both empty layouts are left as
        // inflated.
        if (getArguments() != null) {
            isFrom = getArguments().getString(IS_FROM);
            getFeedList(getArguments().getString(BUSINESS_ID),
                    getArguments().getString(STORE_TYPE));
        }


        return view;
    }

    /**
     * Requires commonclass to exist and storeType to be non-null, since equals is called on it.
     * For storeType "own" and id "42" the body is status own, limit 30, company_id 42,
     * company_type own, page 1; any other store type omits status.
     */
    public void getFeedList(String businessId, String storeType) {

        Map<String, Object> params = new HashMap<>();
        if (storeType.equals("own")) {
            params.put("status", "own");
        }
        params.put("limit", 30);
        params.put("company_id", businessId);
        params.put("company_type", storeType);
        // The page is always 1, so at most the first 30 posts are shown.
        params.put("page", 1);

        // The loader shown here is hidden again in both the success and error callbacks.
        commonclass.showLoading();
        commonclass.connectAPI("app/store/post/list", params, "POST", "normal",
                false, false, "");
    }

    @Override
    public Lifecycle getLifecycle() {
        return super.getLifecycle();
    }


    @Override
    public void getSelectedItem(int position, List<Pad> list, String page) {

        Intent intent = new Intent(getActivity(), SocialDetails.class);
        // The tapped Pad is serialized with Gson into a JSON string extra; position must be a
        // valid index into list.
        intent.putExtra("padlist", new Gson().toJson(list.get(position)));
        intent.putExtra("fromTag", "fav_pads");
        startActivityForResult(intent, 11);

    }

    @Override
    public void writeComment(int position, Pad pad) {

    }

    @Override
    public void moreButton(Pad pad, int position) {
        // Both checks are needed: commonclass is set only in onCreateView, and the activity
        // supplies the fragment manager and string resources.
        if (commonclass != null && getActivity() != null)
            if (commonclass.isLogin()) {
                FragmentManager supportFm = getActivity().getSupportFragmentManager();
                BottomSheetFragment postOptionSheet = new BottomSheetFragment(pad, null, position, getActivity(), BusinessFeedFragment.this, "AllPads");
                postOptionSheet.show(supportFm, postOptionSheet.getTag());
            } else {
                commonclass.alertBuilderdialog(getActivity().getResources().getString(R.string.dlg_msg_title_more), "", "");
            }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void interfaceAPIPassResponse(JSONObject response, Boolean isFound, String APIName, Boolean isLogin, Boolean isRefreshCalled, String tag) {
        // The loader is hidden first, whatever API answered.
        if (commonclass.isLoading())
            commonclass.hideLoading();

        if (APIName.equals("app/store/post/list")) {
            if (isFound) {
                Log.d("**BusinessFeed**", response.toString());

                // Parses the whole response into PadsPojo; getData is dereferenced without a null
                // check.
                PadsPojo padsPojo = new Gson().fromJson(response.toString(), new TypeToken<PadsPojo>() {
                }.getType());
                // A null pads list leaves the list and both empty layouts unchanged.
                if (padsPojo.getData().getPads() != null) {
                    if (padsPojo.getData().getPads().size() > 0) {

                        if (objAllPadList.size() > 0)
                            objAllPadList.clear();
                        objAllPadList.addAll(padsPojo.getData().getPads());
                        feedAllRecycAdapter.passPadList(objAllPadList);
                        // Scrolling to the top shows the refreshed list from its first post.
                        recyclerView.getLayoutManager().scrollToPosition(0);
                        emptyLyt.setVisibility(View.GONE);
                        emptyLyt1.setVisibility(View.GONE);
                    } else {
                        // An empty page chooses the empty layout from the source tag saved in
                        // onCreateView.
                        if (isFrom != null && isFrom.equals("business_detail_page")) {
                            emptyLyt1.setVisibility(View.GONE);
                            emptyLyt.setVisibility(View.VISIBLE);
                        } else {
                            emptyLyt.setVisibility(View.GONE);
                            emptyLyt1.setVisibility(View.VISIBLE);
                        }
                        Log.d("*/ProdcutScrolling*/", "interfaceAPIPassResponse: ");
                    }
                }

            }
        }
    }

    @Override
    public void interfaceToPassError(String response, String APIName) {
        // Only logs and hides the loader; the current list and empty layouts stay as they were.
        Log.d("API_ERROR", "Api name" + APIName + " Error:" + response);
        if (commonclass.isLoading())
            commonclass.hideLoading();
    }
}
