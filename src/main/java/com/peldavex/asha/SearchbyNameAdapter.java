/*
 * Lists place predictions in a RecyclerView, showing each prediction's main text as the name and
 * its secondary text as the city. Taps are not handled here but passed to the SearchNameInterface
 * given at construction, with the position and the whole list. The adapter keeps the caller's list
 * reference, so the caller must notify the adapter after changing that list.
 */
package com.peldavex.asha;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.peldavex.asha.GpsLocation.locationserialize.Prediction;

import java.util.List;

public class SearchbyNameAdapter extends RecyclerView.Adapter<SearchbyNameAdapter.ViewHolder> {

    private List<Prediction> names;
    private Context context;
    private SearchNameInterface searchName_interface;

    public SearchbyNameAdapter(Context context, List<Prediction> names, SearchNameInterface searchName_interface) {
        this.context = context;
        this.names = names;
        this.searchName_interface = searchName_interface;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflates against the parent without attaching, since RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.searchby_name_item_list, parent, false);
        return new SearchbyNameAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int i) {
        // Rows with a null prediction or no structured formatting are cleared and get no click
        // listener, so a recycled holder shows nothing from its earlier item.
        if(names.get(i) !=null && names.get(i).getStructuredFormatting()!=null){
            // A null main text leaves the name view as it was.
            if(names.get(i).getStructuredFormatting().getMainText()!=null){
                holder.searchedName.setText(names.get(i).getStructuredFormatting().getMainText());
            }
            // Null or empty secondary text clears the city text in a reused row.
            if(names.get(i).getStructuredFormatting().getSecondaryText()!=null && names.get(i).getStructuredFormatting().getSecondaryText().length()>0){
                holder.clubCity.setText(names.get(i).getStructuredFormatting().getSecondaryText());
            } else {
                holder.clubCity.setText("");
            }

            // The listener captures this bind's i; the receiver uses it with the same list
            // reference to look up the tapped prediction.
            holder.searchItemsLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchName_interface.searchNameListClick(i,names);
                }
            });
        } else {
            holder.searchedName.setText("");
            holder.clubCity.setText("");
            holder.searchItemsLay.setOnClickListener(null);
        }


    }

    @Override
    public int getItemCount() {
        // Counts every entry, null ones included; those render as blank, unclickable rows.
        return names.size();
    }

    /**
     * Inner holder that caches the two text views and the clickable container once per row view.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView searchedName, clubCity;
        ConstraintLayout searchItemsLay;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            searchedName = itemView.findViewById(R.id.clubName);
            searchItemsLay = itemView.findViewById(R.id.searchItemLay);
            clubCity = itemView.findViewById(R.id.clubCity);

            // Set visible once per holder; binding only changes the city text.
            clubCity.setVisibility(View.VISIBLE);


        }
    }
}
