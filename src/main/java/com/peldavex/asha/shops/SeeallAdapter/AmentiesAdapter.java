/*
 * Shows a list of Amenity objects in a RecyclerView, one text row each, using the same row layout
 * and text view as the license list. The adapter keeps the list passed to its constructor.
 * onCreateViewHolder inflates a row and caches its text view in MyViewHolder, and onBindViewHolder
 * writes the amenity name into that view.
 */
package com.peldavex.asha.shops.SeeallAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.peldavex.asha.R;
import com.peldavex.asha.shops.pojo.Amenity;

import java.util.List;

public class AmentiesAdapter extends RecyclerView.Adapter<AmentiesAdapter.MyViewHolder> {

    private List<Amenity> objAmenityList;


    public AmentiesAdapter(List<Amenity> objAmenityList) {
        this.objAmenityList = objAmenityList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_lincenses, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        String name = "";

        // The text is written only when the list, the item and its name are all non-null. For
        // example, a name of Wifi is shown as "- Wifi".
        if (objAmenityList != null && objAmenityList.get(position) != null) {
            if (objAmenityList.get(position).getAmenityName() != null) {
                name = "- " + objAmenityList.get(position).getAmenityName();
                holder.txt_license.setText(name);
            }
        }
    }


    @Override
    public int getItemCount() {
        // The row count is read from the list on every call.
        return objAmenityList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView txt_license;

        MyViewHolder(View itemView) {
            super(itemView);
            txt_license = itemView.findViewById(R.id.Id_linces_num);
        }
    }
}
