/*
 * Lists the locations passed in at construction as "city, state" above the country. Tapping a card
 * passes the bound position and the whole list to SearchNameInterface.searchNameMyLocation. The
 * adapter keeps the caller's list reference rather than a copy, so the caller's changes appear
 * after a notify.
 */
package com.peldavex.asha.locationsearch.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.peldavex.asha.R;
import com.peldavex.asha.SearchNameInterface;
import com.peldavex.asha.locationsearch.pojo.Pad;

import java.util.List;

public class  MyLocationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Pad> locLists ;
    private Activity activity;
    private SearchNameInterface searchName_interface;

    public class MyViewHolder extends RecyclerView.ViewHolder{
        AppCompatTextView txt_state_city;
        AppCompatTextView txt_country_name;
        CardView lyt_parent;
        public MyViewHolder(View view) {
            super(view);
            txt_state_city = view.findViewById(R.id.Id_txt_cityname);
            lyt_parent = view.findViewById(R.id.Id_lyt_parent);
            txt_country_name = view.findViewById(R.id.Id_txt_country_name);
        }
    }

    public MyLocationsAdapter(Activity activity, List<Pad> loclist, SearchNameInterface interfaceCity) {
        this.activity = activity;
        this.locLists = loclist;
        this.searchName_interface = interfaceCity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recomm_locations_content,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // There is no null check, so string concatenation shows a missing city or state as the
            // text "null".
            String addString = locLists.get(position).getCity() + ", " +
                    locLists.get(position).getState();

            myViewHolder.txt_state_city.setText(addString);
            myViewHolder.txt_country_name.setText(locLists.get(position).getCountry());
            // The lambda captures the position from bind time, and the list itself is handed over
            // so the receiver can look up the tapped entry.
            myViewHolder.lyt_parent.setOnClickListener(v -> {
                searchName_interface.searchNameMyLocation(position, locLists);
            });
        }
    }

    @Override
    public int getItemCount() {
        return locLists.size();
    }
}
