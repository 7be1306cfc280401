/*
 * Lists Course rows, each with a name and an on/off switch, and treats a null entry at the end of
 * the list as a load-more row. The scroll listener set up in the constructor asks objLoadMore for
 * the next page when the last row comes into view. shopdNotificationList then swaps in the new
 * list and allows paging again. User toggles go to shopswitchinterface with the row position, and
 * onBind keeps setChecked calls made during binding from being reported.
 */
package com.peldavex.asha.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldavex.asha.APIInterface.LoadMoreShops;
import com.peldavex.asha.R;
import com.peldavex.asha.settings.Interface.Shopswitchinterface;
import com.peldavex.asha.shops.pojo.Course;

import java.util.ArrayList;
import java.util.List;

public class ShopsActivityAdapter extends RecyclerView.Adapter<ShopsActivityAdapter.ViewHolder> {
    /**
     * The adapter's own copy of the rows; a null entry stands for the load-more row, and paging
     * only starts when that null is the last element.
     */
    private List<Course> shoplist = new ArrayList<>();
    /**
     * Set when a page request is fired and cleared only by refreshStatus, so reaching the bottom
     * several times issues one onLoadMore until new data arrives.
     */
    private Boolean isPadLoadMoreIsInProgress = false;
    /**
     * True only while onBindViewHolder runs.
     */
    private boolean onBind;
    private Shopswitchinterface shopswitchinterface;

     ShopsActivityAdapter(final Activity activity, LoadMoreShops objLoadMore, RecyclerView recyclerView, Shopswitchinterface shopswitchinterface) {
         this.shopswitchinterface=shopswitchinterface;
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (shoplist != null) {
                    int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();

                    // Example: with ten rows whose tenth is null, the last visible position 9 plus
                    // 1 equals the item count 10, so a request is made if none is in progress.
                    if (shoplist != null && shoplist.size() > 0 && lastVisibleItemPosition + 1 == linearLayoutManager.getItemCount() && shoplist.get(shoplist.size() - 1) == null && !isPadLoadMoreIsInProgress) {
                        // With a single item the list holds only the null marker itself, so no
                        // request is made.
                        if (linearLayoutManager.getItemCount() >= 2) {
                            isPadLoadMoreIsInProgress = true;
                            objLoadMore.onLoadMore();
                        }
                    }
                }
            }
        });
    }

    /**
     * Copies the given rows instead of keeping the caller's list, and clears the in-progress flag
     * so the next scroll to the bottom can load again.
     */
    void shopdNotificationList(List<Course> shoplist) {
        this.shoplist.clear();
        this.shoplist.addAll(shoplist);
        refreshStatus();
        notifyDataSetChanged();

    }

    public void refreshStatus() {
        isPadLoadMoreIsInProgress = false;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopsrecyclelist, parent, false);
                return new ViewHolder(view);
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopsloadmore, parent, false);
                return new ViewHolder(view);
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        onBind=true;
         if (this.shoplist.get(position) != null) {
                    if (this.shoplist.get(position).getCourseName() != null) {
                        holder.coursename.setText(this.shoplist.get(position).getCourseName());
                    }
                    // AlertStatus 1 checks the switch; any other value, or null, unchecks it, so a
                    // recycled holder never keeps the previous row's state.
                    if(this.shoplist.get(position).getAlertStatus()!=null) {
                        if (this.shoplist.get(position).getAlertStatus() == 1) {
                            holder.shopswitch.setChecked(true);
                        } else
                            holder.shopswitch.setChecked(false);
                    }
                    else
                        holder.shopswitch.setChecked(false);
            }
        onBind=false;
    }

    @Override
    public int getItemCount() {
        return (shoplist == null) ? 0 : this.shoplist.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (this.shoplist != null) {
            if (this.shoplist.get(position) != null)
                return 1;
            else if (this.shoplist.get(position) == null && position == 1)
                return 2;
            return 2;
        }

        return 0;
    }

    @SuppressLint("ClickableViewAccessibility")
    class ViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {
        AppCompatTextView coursename;
        ConstraintLayout conLay;
        Switch shopswitch;
        Boolean switchtouch=false;

        ViewHolder(View itemView) {
            super(itemView);
            coursename=itemView.findViewById(R.id.coursename);
            conLay=itemView.findViewById(R.id.conLay);
            shopswitch=itemView.findViewById(R.id.shopswitch);
            // shopswitch is null when the inflated layout has no view with that id, so both
            // listeners are attached only to rows that have a switch. The touch listener returns
            // false so the switch still handles the touch itself.
            if(shopswitch!=null) {
                shopswitch.setOnTouchListener((v, event) -> {
                    switchtouch=true;
                    return false;
                });
                shopswitch.setOnCheckedChangeListener(this);
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // A change is passed on only when the touch listener set switchtouch, no bind is
            // running and the switch is pressed. The interface then gets the adapter position, the
            // whole list, and yes or no for the new state.
            if(switchtouch) {
                switchtouch=false;
            if (shopswitch != null && !onBind)
            if(buttonView.isPressed()) {
                if (isChecked)
                    shopswitchinterface.checked(getAdapterPosition(), shoplist, "yes");
                else
                    shopswitchinterface.checked(getAdapterPosition(), shoplist, "no");
                }
            }
            else
                switchtouch=true;
        }
    }

}
