/*
 * RecyclerView adapter that shows a list of Hours entries, one row each, inflated from
 * list_item_opon_hrs. Binding a row puts the toString text of the entry's fromTime object in the
 * day view and hides the time view. A null list is accepted and gives zero rows.
 */
package com.peldavex.asha.shops.shopsList;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.shops.pojo.Hours;

import java.util.List;

public class FeaturedHrsAdapter extends RecyclerView.Adapter<FeaturedHrsAdapter.MyViewHolder> {
    private List<Hours> objListOpenHrs = null;
    private Commonclass objcommon;

    static class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView txt_day, txt_open_time;

        MyViewHolder(View itemView) {
            super(itemView);
            txt_day = itemView.findViewById(R.id.txt_open_hours);
            txt_open_time = itemView.findViewById(R.id.Id_open_time);
        }
    }

    /**
     * Keeps the caller's list reference, so later changes to that list appear only after the
     * adapter is notified.
     */
    public FeaturedHrsAdapter(Activity activity, List<Hours> listopen) {

        this.objListOpenHrs = listopen;
        objcommon = new Commonclass(activity);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                           int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing parent
        // still gives the row its layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_opon_hrs, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Matches getItemCount: with a null list the count is 0, so no position is ever bound.
        if (null != objListOpenHrs) {

            holder.txt_day.setText(objListOpenHrs.get(position).getFromTime().toString());
            holder.txt_open_time.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return objListOpenHrs == null ? 0 : objListOpenHrs.size();
    }
}
