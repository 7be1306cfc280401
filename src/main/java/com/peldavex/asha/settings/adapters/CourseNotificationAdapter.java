/*
 * Shows a paged list of courses, each with an alert switch, and asks for the next page when the
 * user scrolls to the end. The list holds a trailing null entry as a load-more marker, which gets
 * its own row layout. The scroll listener fires onLoadMore once, and does not fire again until
 * coursedNotificationList supplies a new list and clears the in-progress flag. Switch changes made
 * by the user are reported through checkcourseswitch with "yes" or "no"; changes made during
 * binding are filtered out by the onBind and switchtouch flags.
 */
package com.peldavex.asha.settings.adapters;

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
import com.peldavex.asha.course.pojo.CourseDetail;
import com.peldavex.asha.settings.Interface.Shopswitchinterface;

import java.util.ArrayList;
import java.util.List;

public class CourseNotificationAdapter extends RecyclerView.Adapter<CourseNotificationAdapter.ViewHolder> {
    /**
     * Owned by the adapter and refilled in place; this same instance is what the callback
     * receives.
     */
    private List<CourseDetail> shoplist = new ArrayList<>();
    /**
     * True only while onBindViewHolder runs, so its setChecked calls are not reported as user
     * changes.
     */
    private boolean onBind;
    /**
     * Prevents requesting the same next page twice; set by the scroll listener and cleared by
     * refreshStatus.
     */
    private Boolean isPadLoadMoreIsInProgress = false;
    /**
     * Shared by all rows: it is set when any switch is touched and consumed by the next check
     * change on any row.
     */
    private Boolean switchtouch = false;
    private Shopswitchinterface shopswitchinterface;

    public CourseNotificationAdapter(final Activity activity, final LoadMoreShops objLoadMore, RecyclerView recyclerView, Shopswitchinterface shopswitchinterface) {
        this.shopswitchinterface = shopswitchinterface;
        // The cast requires the RecyclerView to already have a LinearLayoutManager when this
        // adapter is constructed.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);
                // A trailing null entry marks that more items can be loaded
                if (shoplist != null) {
                    int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    // Fires only when the last item is visible; for example, with 11 items the
                    // last visible position must be 10.
                    if (shoplist != null && shoplist.size() > 0 && lastVisibleItemPosition + 1 == linearLayoutManager.getItemCount()) {
                        if (shoplist.get(shoplist.size() - 1) == null) {
                            // Requires at least two items (one course plus the null marker), so a
                            // list holding only the marker never pages.
                            if (!isPadLoadMoreIsInProgress && (linearLayoutManager.getItemCount() >= 2)) {
                                isPadLoadMoreIsInProgress = true;
                                objLoadMore.onLoadMore();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Copies the given items instead of keeping the caller's list, clears any pending touch flag,
     * and allows the next load-more request.
     */
    public void coursedNotificationList(List<CourseDetail> shoplist) {
        this.shoplist.clear();
        this.shoplist.addAll(shoplist);
        switchtouch = false;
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
        // View type 1 is a course row and 2 is the load-more row; see getItemViewType.
        switch (viewType) {
            case 1: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopsrecyclelist, parent, false);
                return new ViewHolder(view);
            }
            case 2: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopsloadmore, parent, false);
                return new ViewHolder(view);
            }
            default: {
                return null;
            }
        }

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Wraps the whole bind so the setChecked calls below are ignored by onCheckedChanged.
        onBind = true;
        if (shoplist.get(position) != null) {
            if (shoplist.get(position).getCourseName() != null) {
                holder.coursename.setText(shoplist.get(position).getCourseName());
            }
            // A status of 1 turns the switch on; any other value, or null, turns it off, which
            // also clears state left over on a recycled row.
            if (shoplist.get(position).getAlertStatus() != null) {
                System.out.println("CHECK_ALERT_STATUS: " + shoplist.get(position).getAlertStatus() + " : ID: " + shoplist.get(position).getId());
                if (shoplist.get(position).getAlertStatus() == 1) {

                    holder.shopswitch.setChecked(true);
                } else {
                    holder.shopswitch.setChecked(false);
                }
            } else {
                holder.shopswitch.setChecked(false);
            }
        }
        onBind = false;
    }

    @Override
    public int getItemCount() {
        return shoplist.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any null entry maps to the load-more layout, wherever it sits in the list.
        if (shoplist != null) {
            if (shoplist.get(position) != null) {
                return 1;
            } else if (shoplist.get(position) == null && position == 1) {
                return 2;
            } else {
                return 2;
            }
        } else {
            return 0;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {
        AppCompatTextView coursename;
        Switch shopswitch;
        ConstraintLayout conLay;

        public ViewHolder(View itemView) {
            super(itemView);
            coursename = itemView.findViewById(R.id.coursename);
            conLay = itemView.findViewById(R.id.conLay);
            shopswitch = itemView.findViewById(R.id.shopswitch);
            if (shopswitch != null) {
                // Returning false leaves the touch to the switch's normal handling; the flag only
                // records that a touch happened.
                shopswitch.setOnTouchListener((v, event) -> {
                    switchtouch = true;
                    return false;
                });
                shopswitch.setOnCheckedChangeListener(this);
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // A reported change needs a prior touch, no bind in progress, and a pressed button. A
            // change with no recorded touch instead sets the flag, so the next change passes this
            // first test.
            if (switchtouch) {
                switchtouch = false;
                if (shopswitch != null && !onBind && buttonView.isPressed()) {
                    if (isChecked) {
                        System.out.println("checkstatus : 1 ");
                        shopswitchinterface.checkcourseswitch(getAdapterPosition(), shoplist, "yes");
                    } else {
                        System.out.println("checkstatus : 2 ");
                        shopswitchinterface.checkcourseswitch(getAdapterPosition(), shoplist, "no");

                    }
                }
            } else {
                switchtouch = true;

            }
        }
    }
}
