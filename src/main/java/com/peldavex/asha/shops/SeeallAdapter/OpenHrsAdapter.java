/*
 * Lists opening-hours strings, one per row, in the list_item_opon_hrs layout. Each string goes
 * whole into the day text view, and the separate time view is hidden, so each row shows only the
 * string as given.
 */
package com.peldavex.asha.shops.SeeallAdapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;

import java.util.List;

public class OpenHrsAdapter extends RecyclerView.Adapter<OpenHrsAdapter.MyViewHolder> {

    private List<String> objListOpenHrs;
    private Commonclass objcommon;


    public OpenHrsAdapter(Activity objActivity, List<String> objListOpenHrs) {

        this.objListOpenHrs = objListOpenHrs;
        objcommon = new Commonclass(objActivity);

    }

    /**
     * Caches the day and time text views of one inflated row.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView txt_day, txt_open_time;

        MyViewHolder(View itemView) {
            super(itemView);
            txt_day = itemView.findViewById(R.id.txt_open_hours);
            txt_open_time = itemView.findViewById(R.id.Id_open_time);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_opon_hrs, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        if (objListOpenHrs != null) {

            holder.txt_day.setText(objListOpenHrs.get(position));
            // The time view is hidden on every bind, so rows show a single text and recycled rows
            // never reveal the time view.
            holder.txt_open_time.setVisibility(View.GONE);

        }


    }


    @Override
    public int getItemCount() {
        // The count follows the size of the list given to the constructor.
        return objListOpenHrs.size();
    }
}
