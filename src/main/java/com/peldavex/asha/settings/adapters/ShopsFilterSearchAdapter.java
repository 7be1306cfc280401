/*
 * Shows search results as course rows with an alert switch, and reports user toggles through
 * Shopswitchinterface.checked with "yes" or "no". The caller's list is kept by reference, so
 * changes the caller makes to it appear once the adapter is notified. Each row keeps its own touch
 * flag, and only a check change that follows a touch on that row's switch is reported.
 */
package com.peldavex.asha.settings.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.peldavex.asha.R;
import com.peldavex.asha.settings.Interface.Shopswitchinterface;
import com.peldavex.asha.shops.pojo.Course;

import java.util.ArrayList;
import java.util.List;

public class ShopsFilterSearchAdapter extends
        RecyclerView.Adapter<ShopsFilterSearchAdapter.ViewHolder> {
    private List<Course> shoplist = new ArrayList<>();

    private Shopswitchinterface shopswitchinterface;


    /**
     * The size is read for logging before anything else, so a null list throws here.
     */
    public ShopsFilterSearchAdapter(List<Course> shoplist, Shopswitchinterface shopswitchinterface) {

        System.out.println("CHECK_SEARCH_STORE 411: " + shoplist.size());
        this.shopswitchinterface = shopswitchinterface;
        this.shoplist = shoplist;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopsrecyclelist, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        System.out.println("CHECK_ADAP_POSITION" + position);
        // Rows whose entry is null are left unbound and keep whatever a recycled view last showed.
        if (shoplist != null && shoplist.size() > 0 && shoplist.get(position) != null) {
            if (shoplist.get(position).getCourseName() != null) {
                holder.coursename.setText(shoplist.get(position).getCourseName());
            }
            // A null status leaves the switch unchanged; a status of 1 turns it on and any other
            // value turns it off.
            if (shoplist.get(position).getAlertStatus() != null) {
                if (shoplist.get(position).getAlertStatus() == 1) {
                    System.out.println("Check_details_alertstatus 1: " + shoplist.get(position).getAlertStatus());
                    holder.shopswitch.setChecked(true);
                } else {
                    System.out.println("Check_details_alertstatus 0: " + shoplist.get(position).getAlertStatus());
                    holder.shopswitch.setChecked(false);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return shoplist.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView coursename;
        Switch shopswitch;
        /**
         * Belongs to this row only; it is set on touch and cleared by the next check change
         * whether or not that change is reported.
         */
        Boolean swichTouch = false;
        ConstraintLayout conLay;

        ViewHolder(View itemView) {
            super(itemView);
            coursename = itemView.findViewById(R.id.coursename);
            conLay = itemView.findViewById(R.id.conLay);
            shopswitch = itemView.findViewById(R.id.shopswitch);
            if (shopswitch != null) {
                // Returning false lets the switch still handle the touch itself.
                shopswitch.setOnTouchListener((v, event) -> {
                    swichTouch = true;
                    return false;
                });
                shopswitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    // setChecked calls made during binding arrive with the flag false and are
                    // dropped; the reported position is read when the change happens.
                    if (swichTouch) {
                        swichTouch = false;
                        if (isChecked) {
                            System.out.println("checkstatus : 1 ");
                            shopswitchinterface.checked(getAdapterPosition(), shoplist, "yes");
                        } else {
                            System.out.println("checkstatus : 2 ");
                            shopswitchinterface.checked(getAdapterPosition(), shoplist, "no");

                        }
                    } else {
                        swichTouch = false;

                    }
                });
            }
        }
    }
}
