/*
 * Fetches one person's videos and thumbnails from the server and lists them vertically, or shows
 * an empty layout when there are none. onCreateView reads the user id from PersonDetailActivity
 * and builds the views in declare. The request is sent from onResume, so every resume re-posts to
 * "app/pad/files" with reqType "videos". interfaceAPIPassResponse parses the reply into
 * GetPersonVideosPOJO and installs a new PersonVideoAdapter built from two parallel lists of video
 * URLs and thumbnails.
 */
package com.peldavex.asha.padPeopleSearch.peopleDetailFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.LoadMoreShops;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.OnClickInterface.DealdetailsInterface;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.padPeopleSearch.PersonDetailActivity;
import com.peldavex.asha.padPeopleSearch.adapters.PersonVideoAdapter;
import com.peldavex.asha.padPeopleSearch.pojo.GetPersonVideosPOJO;
import com.peldavex.asha.serializeable_class.Padslist.Pad;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Of the callback methods, only interfaceAPIPassResponse has a body; the others are empty.
 */
public class PersonVideos extends Fragment implements getAPIResponseFromCommonClass, DealdetailsInterface, LoadMoreShops {


    private RecyclerView recyclerView;
    private Commonclass objCommon;
    private String user_Id;
    private List<String> thumbnails;
    private List<String> videoUrls;
    private PersonVideoAdapter adapter;
    private ConstraintLayout lyt_empty;

    public PersonVideos() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        PersonDetailActivity activity = (PersonDetailActivity) getActivity();
        // Index 1 of the host's array is the user id; the cast requires a PersonDetailActivity
        // host.
        user_Id = activity.sendDataToRecentActivityFrag()[1];
        View view = inflater.inflate(R.layout.fragment_person_videos, container, false);
        declare(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, not once per view, so returning to this tab fetches the list again
        // and rebuilds the adapter.
        getVideos();
    }

    private void declare(View view) {
        // The fragment is passed as the callback target, so the reply arrives in
        // interfaceAPIPassResponse.
        objCommon = new Commonclass(getActivity(), this, this);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        lyt_empty = view.findViewById(R.id.empty_vidoes_lyt);
        recyclerView = view.findViewById(R.id.recycle_person_video);
        recyclerView.setLayoutManager(manager);


    }

    @Override
    public void interfaceAPIPassResponse(JSONObject srtResult, Boolean error, String apiFlag, Boolean doPadSync, Boolean swipetoRefresh, String strMessage) {
        // The flag is the endpoint path used in getVideos; replies to other requests are ignored.
        if (apiFlag.equals("app/pad/files")) {
            GetPersonVideosPOJO object = new Gson().fromJson(srtResult.toString(), new TypeToken<GetPersonVideosPOJO>() {
            }.getType());
            // At least one video shows the list; zero videos shows the empty layout instead.
            if (object.getData().getVideos().size() >0) {
                recyclerView.setVisibility(View.VISIBLE);
                lyt_empty.setVisibility(View.GONE);
               videoUrls = object.getData().getVideos();
               thumbnails = object.getData().getThumbnail();
               // The URL and thumbnail lists are passed separately, so the adapter pairs them by
               // index.
               adapter = new PersonVideoAdapter(getActivity(), videoUrls,thumbnails);
                recyclerView.setAdapter(adapter);
            } else {
                lyt_empty.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    private void getVideos() {
        Map<String, Object> map = new HashMap<>();
        map.put("reqType", "videos");
        map.put("userId", user_Id);
        // The images fragment posts to the same endpoint; only reqType "videos" selects this list.
        objCommon.connectAPI("app/pad/files", map, "POST", "normal", false, false, "");
    }

    @Override
    public void interfaceToPassError(String strMessage, String tag) {

    }

    @Override
    public void getSelectedItem(int position, List<Pad> padList, String fragmentType) {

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
}
