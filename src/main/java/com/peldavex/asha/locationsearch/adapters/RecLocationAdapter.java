/*
 * Shows recommended locations from a RecomandPojo list. A card tap reports the position to
 * searchRecClick with an empty tag. The clear button reports the same position with "delete", then
 * removes the entry from the shared list and redraws everything. The list is the caller's own
 * reference, so removals here change the caller's list too.
 */
package com.peldavex.asha.locationsearch.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.peldavex.asha.R;
import com.peldavex.asha.SearchNameInterface;
import com.peldavex.asha.locationsearch.pojo.RecomandPojo;

import java.util.List;

public class RecLocationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<RecomandPojo> predictions;
    private SearchNameInterface searchNameInterface;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView txt_state_city;
        AppCompatTextView txt_country_name;
        CardView lyt_parent;
        AppCompatImageButton img_clear_loc;

        public MyViewHolder(View view) {
            super(view);
            txt_state_city = view.findViewById(R.id.Id_txt_cityname);
            lyt_parent = view.findViewById(R.id.Id_lyt_parent);
            txt_country_name = view.findViewById(R.id.Id_txt_country_name);
            img_clear_loc = view.findViewById(R.id.Id_cancle_rec_loc);
            // The row layout is shared with MyLocationsAdapter, so the clear button is made
            // visible only for this adapter.
            img_clear_loc.setVisibility(View.VISIBLE);
        }
    }

    public RecLocationAdapter(Activity activity, List<RecomandPojo> predictions, SearchNameInterface searchNameInterface) {
        this.predictions = predictions;
        this.searchNameInterface = searchNameInterface;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recomm_locations_content, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            if (predictions != null && predictions.get(position) != null) {
                String addString = "";
                // getCity and getState must be non-null. A non-empty city gives "city, state";
                // otherwise the state alone is shown, e.g. city "" with state "Goa" shows "Goa";
                // if both are empty, the text is "".
                if(predictions.get(position).getCity().length() > 0){
                    addString = predictions.get(position).getCity() + ", " +
                            predictions.get(position).getState();
                }else if(predictions.get(position).getState().length() > 0){
                    addString = predictions.get(position).getState() ;
                }

                myViewHolder.txt_state_city.setText(addString);
                myViewHolder.txt_country_name.setText(predictions.get(position).getCountry());
                myViewHolder.lyt_parent.setOnClickListener(v -> {
                    searchNameInterface.searchRecClick(position, predictions,"");
                });
                // The callback runs before the removal, so the handler still finds the deleted
                // entry at that position in the list.
                myViewHolder.img_clear_loc.setOnClickListener(v -> {
                    searchNameInterface.searchRecClick(position, predictions,"delete");
                    predictions.remove(position);
                    notifyDataSetChanged();
                });
            }

        }
    }

    @Override
    public int getItemCount() {
        return predictions.size();
    }
}
