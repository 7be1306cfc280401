/*
 * Displays place predictions whose descriptions go into one of two text views, chosen by the
 * isFrom mode given at construction. passloclist swaps in a new prediction list and redraws it.
 * Tapping a row passes its position and the current list to
 * SearchNameInterface.searchNameListClick.
 */
package com.peldavex.asha.locationsearch.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.peldavex.asha.GpsLocation.locationserialize.Prediction;
import com.peldavex.asha.R;
import com.peldavex.asha.SearchNameInterface;

import java.util.ArrayList;
import java.util.List;

public class SearchCityAdapter extends RecyclerView.Adapter<SearchCityAdapter.ViewHolder> {

    private String isFrom;
    private SearchNameInterface searchName_interface;
    private List<Prediction> predictionList = new ArrayList<>();

    class ViewHolder extends RecyclerView.ViewHolder{
        ConstraintLayout searchItemsLay;
        AppCompatTextView clubCity;
        View line;
        AppCompatTextView addressSuggestionTxt;
        ViewHolder(View view) {
            super(view);
            searchItemsLay = view.findViewById(R.id.searchItemLay);
            clubCity = view.findViewById(R.id.clubCity);
            addressSuggestionTxt = view.findViewById(R.id.IdAddressSuggestionTxt);
            line = view.findViewById(R.id.IdAddressSuggestionLine);
        }
    }

    public SearchCityAdapter(SearchNameInterface interfaceCity,String isFrom) {
        this.searchName_interface = interfaceCity;
        this.isFrom = isFrom;
    }

    /**
     * clear() empties the previously held list object before the adapter switches to the new
     * reference, so a caller still holding the old list sees it emptied.
     */
    public void passloclist(List<Prediction> loclist) {
        predictionList.clear();
        this.predictionList = loclist;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.searchby_city_item_list,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null entry gets neither text nor a click listener; a non-null entry with a null or
        // empty description still gets its click listener.
        if(predictionList.get(position) != null){
            if (!(predictionList.get(position).getDescription() ==null)) {
                if (predictionList.get(position).getDescription().length() > 0) {

                    // In "addressSuggestion" mode the address text and its separator line are
                    // shown; any other mode, including null, writes the text into clubCity.
                    if (isFrom != null && isFrom.equals("addressSuggestion")) {
                        holder.addressSuggestionTxt.setVisibility(View.VISIBLE);
                        holder.line.setVisibility(View.VISIBLE);
                        holder.addressSuggestionTxt.setText(predictionList.get(position).getDescription());
                    } else {
                        holder.clubCity.setText(predictionList.get(position).getDescription());
                    }
                }
            }

            holder.searchItemsLay.setOnClickListener(v -> {
                searchName_interface.searchNameListClick(position, predictionList);
            });
        }
    }

    @Override
    public int getItemCount() {
        return predictionList.size();
    }

}
