/*
 * Fetches one person's images from the server and shows them in a two-column staggered grid, or
 * shows an empty layout when there are none. onCreateView reads the user id from the hosting
 * PersonDetailActivity, builds the views and the Commonclass helper in delcare, then calls
 * getPhotos, which posts to "app/pad/files" with reqType "images". The reply comes back through
 * interfaceAPIPassResponse. That method parses it into GetPersonImagesPOJO and either installs a
 * new PersonGallleryAdapter or swaps in the empty layout. delcare must run before getPhotos,
 * because getPhotos uses the objCommon that delcare creates.
 */
package com.peldavex.asha.padPeopleSearch.peopleDetailFragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.LoadMoreShops;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.OnClickInterface.DealdetailsInterface;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.padPeopleSearch.PersonDetailActivity;
import com.peldavex.asha.padPeopleSearch.adapters.PersonGallleryAdapter;
import com.peldavex.asha.padPeopleSearch.pojo.GetPersonImagesPOJO;
import com.peldavex.asha.serializeable_class.Padslist.Pad;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Of the callback methods, only interfaceAPIPassResponse has a body; the other interface methods
 * here are empty.
 */
public class PersonPhotos extends Fragment implements getAPIResponseFromCommonClass, DealdetailsInterface, LoadMoreShops, SwipeRefreshLayout.OnRefreshListener {


    private Commonclass objCommon;
    private RecyclerView recyclerView;
    private PersonGallleryAdapter gallleryAdapter;
    private String user_Id;
    private ConstraintLayout lyt_empty;
    /**
     * Replaced, not appended, on every successful images response.
     */
    private List<String> images;

    public PersonPhotos() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The host must be a PersonDetailActivity, or this cast throws ClassCastException.
        PersonDetailActivity activity = (PersonDetailActivity) getActivity();
        // Index 1 of the host's array holds the user id; PersonRecentActivity reads the same slot.
        user_Id = activity.sendDataToRecentActivityFrag()[1];

        View view = inflater.inflate(R.layout.fragment_person_photos, container, false);
        delcare(view);
        // The request is sent once per view creation, not on resume, so the grid refreshes only
        // when the view is rebuilt.
        getPhotos();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void delcare(View view) {
        if (getActivity() != null) {
            // The fragment is passed in as the callback target, which is how server replies reach
            // interfaceAPIPassResponse.
            objCommon = new Commonclass(getActivity(), this, this);

            recyclerView = view.findViewById(R.id.id_rec_person_img_gallary);
            lyt_empty = view.findViewById(R.id.empty_photo_lyt);
            StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            // Lets items shift between the two spans so that gaps left by images of different
            // heights get filled.
            manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
            recyclerView.setLayoutManager(manager);
            // Tells RecyclerView that adapter content changes do not resize the list itself, which
            // saves layout passes.
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }
    }

    private void getPhotos() {
        Map<String, Object> map = new HashMap<>();
        map.put("reqType", "images");
        map.put("userId", user_Id);
        objCommon.connectAPI("app/pad/files", map, "POST", "normal", false, false, "");
    }

    @Override
    public void interfaceAPIPassResponse(JSONObject srtResult, Boolean error, String apiFlag, Boolean doPadSync, Boolean swipetoRefresh, String strMessage) {
        // The flag is the endpoint path given to connectAPI in getPhotos, so replies to other
        // requests are ignored.
        if (apiFlag.equals("app/pad/files")) {
            GetPersonImagesPOJO object = new Gson().fromJson(srtResult.toString(), new TypeToken<GetPersonImagesPOJO>() {
            }.getType());

            if (object != null) {
                // A non-empty list shows the grid and hides the empty layout; zero images does the
                // reverse.
                if (object.getData().getImages().size() > 0) {
                    lyt_empty.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    images = object.getData().getImages();
                    // A fresh adapter is built for each reply instead of updating the old one, so
                    // the grid is fully rebound.
                    gallleryAdapter = new PersonGallleryAdapter(getActivity(), images);

                    recyclerView.setAdapter(gallleryAdapter);
                } else {
                    lyt_empty.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void interfaceToPassError(String strMessage, String tag) {

    }

    @Override
    public void getSelectedItem(int position, List<Pad> padList, String tag) {

    }

    @Override
    public void moreButton(Pad itemPosition, int tag) {

    }

    @Override
    public void writeComment(int position, Pad pad) {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }


    /**
     * Adds spacing to each item on the left, right and bottom, and on top only for position 0.
     * With space 8, every item gets 8 below it, so stacked items in a column sit 8 apart rather
     * than 16.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;

            // Add top margin only for the first item to avoid double space between items
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.top = space;
            } else {
                outRect.top = 0;
            }
        }
    }

}
