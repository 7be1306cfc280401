/*
 * Shows the user's saved locations as swipeable rows with a delete icon, in a list that can grow a
 * page at a time. The three-argument constructor adds a scroll listener to the given RecyclerView.
 * When the last row comes into view and the list ends in a null placeholder, the listener calls
 * LoadMoreShops.onLoadMore once. addLocationList then replaces the contents and re-arms that
 * trigger. A delete sends a removal request through Commonclass and drops the row locally straight
 * away; the API callback only logs the reply.
 */
package com.peldavex.asha.locationsearch.adapters;

import android.app.Activity;
import android.content.res.TypedArray;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldavex.asha.APIInterface.LoadMoreShops;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.locationsearch.pojo.Pad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import mobile.sarproj.com.layout.SwipeLayout;

import org.json.JSONObject;

public class ManageLocationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements getAPIResponseFromCommonClass {

    private Activity activity;
    private List<Pad> locLists = new ArrayList<>();
    /**
     * Set when onLoadMore fires and cleared only by addLocationList, so repeated scroll events
     * while a page is pending do not request it again.
     */
    private Boolean isPadLoadMoreIsInProgress =  false;
    private Commonclass commonclass;

    /**
     * Leaves activity and commonclass null; binding rows and deleting depend on the three-argument
     * constructor having set them.
     */
    public ManageLocationsAdapter() {
    }

    /**
     * Commonclass reports API replies here because the adapter passes itself as the listener; the
     * row is already gone locally, so the remove reply is just logged.
     */
    @Override
    public void interfaceAPIPassResponse(JSONObject jsonObject, Boolean aBoolean, String apiName, Boolean aBoolean2, Boolean aBoolean3, String from) {
        Log.d("*locationdelete*", "interfaceAPIPassResponse: 1 ");
        if (apiName.equals("app/location/remove")) {
            Log.d("*locationdelete*", "interfaceAPIPassResponse:  "+jsonObject.toString());
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        SwipeLayout lyt_dragged;
        ConstraintLayout lyt_parent;
        AppCompatTextView txt_state_city;
        AppCompatTextView txt_country_name;
        AppCompatImageView  img_delete ;
        public MyViewHolder(View view) {
            super(view);
            lyt_dragged = view.findViewById(R.id.swipe_layout);
            txt_state_city = view.findViewById(R.id.Id_manage_locs_state);
            lyt_parent = view.findViewById(R.id.Id_lyt_parent);
            txt_country_name = view.findViewById(R.id.Id_manage_locs_country);
            img_delete = view.findViewById(R.id.Id_delete_image);
            if (this.lyt_dragged != null) {
                this.lyt_dragged.setFreeDragAfterOpen(true);
            }
        }
    }


    /**
     * The RecyclerView's layout manager must be a LinearLayoutManager, or null, in which case the
     * listener never triggers.
     */
    public ManageLocationsAdapter(Activity activity, RecyclerView recyclerView, LoadMoreShops objLoadMore) {
        this.activity = activity;
        commonclass = new Commonclass(activity,this);
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (linearLayoutManager != null) {
                    int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // Example: 10 locations plus a trailing null give 11 items; if the last
                    // visible position is 10, then 10 + 1 == 11, the last entry is null and no
                    // load is pending, so a load starts.
                    if (locLists != null && locLists.size() > 0 && lastVisibleItem + 1 == linearLayoutManager.getItemCount()
                            && locLists.get(locLists.size() - 1) == null
                            && !isPadLoadMoreIsInProgress && linearLayoutManager.getItemCount() >= 2) {
                        isPadLoadMoreIsInProgress = true;
                        objLoadMore.onLoadMore();
                    }
                }
            }
        });
    }

    /**
     * Copies the given entries into the adapter's own list rather than keeping the caller's
     * reference, and unblocks the next load-more.
     */
    public void addLocationList(List<Pad> loclist) {
        locLists.clear();

        locLists.addAll(loclist);
        isPadLoadMoreIsInProgress = false;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 2 comes from getItemViewType for null placeholders; every other type gets the
        // location row layout, and both are wrapped in MyViewHolder.
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopsloadmore, parent, false);
            return new MyViewHolder(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.manage_locations_content, parent, false);
            return new MyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            final MyViewHolder linearLayoutViewHolder = (MyViewHolder) holder;
            // Null placeholders are skipped here, so the loader row gets no text or listeners.
            if (locLists != null &&  locLists.size() > 0 && locLists.get(position) != null) {
                // Both city and state must be non-empty to show "city, state"; otherwise the first
                // line is blanked, e.g. city "Pune" with empty state shows "", while the country
                // is always set.
                if (locLists.get(position).getCity() != null && locLists.get(position).getCity().length() > 0
                        && locLists.get(position).getState() != null && locLists.get(position).getState().length() > 0) {
                    String addString = locLists.get(position).getCity() + ", " +
                            locLists.get(position).getState();
                    linearLayoutViewHolder.txt_state_city.setText(addString);
                    linearLayoutViewHolder.txt_country_name.setText(locLists.get(position).getCountry());
                } else {
                    linearLayoutViewHolder.txt_state_city.setText("");
                    linearLayoutViewHolder.txt_country_name.setText(locLists.get(position).getCountry());
                }

                if (linearLayoutViewHolder.img_delete != null) {
                    // The listener reads the holder's current adapter position at click time, so
                    // it stays correct before the list is laid out again.
                    linearLayoutViewHolder.img_delete.setOnClickListener(v  ->{
                        int pos = linearLayoutViewHolder.getAdapterPosition();
                        if (locLists != null && pos != RecyclerView.NO_POSITION && pos < locLists.size() && locLists.get(pos) != null) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("locationId", locLists.get(pos).getId());
                            // The request is fired and the row removed without waiting for the
                            // reply, so the list updates at once.
                            commonclass.connectAPI("app/location/remove", map, "POST", "normal", false, false, "");
                            locLists.remove(pos);
                            // A full refresh makes every remaining row rebind with its new
                            // position.
                            notifyDataSetChanged();
                        }
                    });
                }

                if(linearLayoutViewHolder.lyt_parent != null) {
                    // Each bind picks a random drawable from the myImages array, so a row's
                    // background can change whenever it is rebound; position is the fallback if
                    // the chosen entry holds no resource.
                    TypedArray drw_arr = activity.getResources().obtainTypedArray(R.array.myImages);
                    int rndInt = new Random().nextInt(drw_arr.length());
                    int resId = drw_arr.getResourceId(rndInt, position);
                    linearLayoutViewHolder.lyt_parent.setBackgroundResource(resId);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return locLists.size();
    }

    //for adding Progressbar to Recyclerview
    @Override
    public int getItemViewType(int position) {
        // Returns 1 for a real location and 2 for a null placeholder, except a null at position 1,
        // which gives 3. For example, [pad, null] yields 3 at index 1, while [pad, pad, null]
        // yields 2 at index 2.
        if (locLists != null) {
            if (locLists.get(position) != null) {
                return 1;
            } else {
                if (locLists.get(position) == null && position == 1) {
                    return 3;
                } else {
                    return 2;
                }
            }
        } else {
            return 0;
        }
    }

    /**
     * Errors reported by Commonclass are ignored.
     */
    @Override
    public void interfaceToPassError(String error, String from) {

    }
}
