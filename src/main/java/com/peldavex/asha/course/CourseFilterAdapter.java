/*
 * Shows a list of courses as text rows of name, city and state, each with an alert switch, and
 * pages in more rows when the user scrolls to a trailing null entry. The caller fills the list
 * through addCourseList, and a null entry marks the load-more row, which binds nothing. When
 * scrolling stops at the end and the last entry is null, LoadMoreShops.onLoadMore is called once,
 * and the in-progress flag stays set until the next addCourseList. Row taps go to
 * CorseSearchFilter. Switch flips made by touch go to Shopswitchinterface with the row's position
 * and the whole list.
 */
package com.peldavex.asha.course;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class CourseFilterAdapter extends RecyclerView.Adapter<CourseFilterAdapter.ViewHolder> {

    private Activity activity;

    /**
     * Receives row taps, with the position captured when the row was bound and the full backing
     * list.
     */
    private CorseSearchFilter corseSearchFilter;
   private Shopswitchinterface shopswitchinterface;
   /**
    * Only the value "course_sort" makes the switch visible. A null value leaves the switch at its
    * layout default and attaches no listeners to it.
    */
   private String fromTag;


    /**
     * Backing list owned by the adapter; addCourseList replaces its contents instead of keeping
     * the caller's list object. A null entry stands for the load-more row.
     */
    private List<CourseDetail> storeList = new ArrayList<>();
    /**
     * Stops repeat load-more requests while the scroll state keeps changing. It is set when
     * onLoadMore is called and cleared only by addCourseList.
     */
    private Boolean isPadLoadMoreIsInProgress = false;

    public CourseFilterAdapter(Activity activity, CorseSearchFilter CorseSearchFilter, LoadMoreShops objLoadMore,
                               RecyclerView recyclerView, Shopswitchinterface shopIntrface, String fromTag) {
        this.activity = activity;
        this.corseSearchFilter = CorseSearchFilter;
        this.shopswitchinterface=shopIntrface;
        this.fromTag=fromTag;

        // Cast to LinearLayoutManager, so a GridLayoutManager, which is a subclass, also passes.
        // With no manager set this is null and the listener does nothing.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (linearLayoutManager != null) {
                    int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    if (storeList != null) {
                        if (storeList.size() > 0) {
                            // Matches only when the last adapter position is visible. With 8 rows
                            // whose last entry is null, last visible position 7 gives 7 + 1 == 8,
                            // and 8 >= 8 allows the call; the same case with 7 rows never requests
                            // more.
                            if (lastVisibleItem + 1 == linearLayoutManager.getItemCount()) {
                                if (storeList.get(storeList.size() - 1) == null) {
                                    if(!isPadLoadMoreIsInProgress){
                                        if (linearLayoutManager.getItemCount() >= 8) {
                                            isPadLoadMoreIsInProgress = true;
                                            objLoadMore.onLoadMore();
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Replaces every row rather than appending, and clears the in-progress flag so the next scroll
     * to the end can request another page.
     */
    public void addCourseList(List<CourseDetail> courseList) {
        System.out.println("@@ inside addCoureselist ");
        storeList.clear();
        storeList.addAll(courseList);
        isPadLoadMoreIsInProgress = false;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 2 (a null entry anywhere except position 1) gets the load-more layout. Types 1 and
        // 3 and any other value get the course row layout.
        if (viewType == 1) {
            System.out.println("@@ courselistviewholder 1");
            View v = LayoutInflater.from(activity).inflate(R.layout.searchby_name_item_list, parent, false);
            return new ViewHolder(v);
        } else if (viewType == 2) {
            System.out.println("@@ courselistviewholder 2");
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopsloadmore, parent, false);
            return new ViewHolder(v);
        } else {
            System.out.println("@@ courselistviewholder 3");
            View v = LayoutInflater.from(activity).inflate(R.layout.searchby_name_item_list, parent, false);
            return new ViewHolder(v);
        }



    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (storeList == null || storeList.size() <= 0) {

        }else{
            System.out.println("@@ onCourseBindView 1");
            // A null entry is the load-more row and binds nothing.
            if (storeList.get(position) == null) {

            }else{
                System.out.println("@@ onCourseBindView 2");
                if (storeList.get(position).getCourseName() != null) {
                    System.out.println("@@ onCourseBindView 3");
                    // Joins the parts with bare commas and skips empty city or state. For example,
                    // name Pine Hill, city Austin and state TX give "Pine Hill,Austin,TX", and
                    // with an empty city the result is "Pine Hill,TX".
                    StringBuilder torecord = new StringBuilder();
                    torecord.append(storeList.get(position).getCourseName());
                    if (storeList.get(position).getAddress() != null) {
                        System.out.println("@@ onCourseBindView 4");
                        if (storeList.get(position).getAddress().getCity() != null) {
                            System.out.println("@@ onCourseBindView 5");
                            if(storeList.get(position).getAddress().getCity().length()>0) {
                                torecord.append(",");
                                torecord.append(storeList.get(position).getAddress().getCity());
                            }
                        }
                        if (storeList.get(position).getAddress().getState() != null) {
                            System.out.println("@@ onCourseBindView 6");
                            if(storeList.get(position).getAddress().getState().length()>0) {
                                torecord.append(",");
                                torecord.append(storeList.get(position).getAddress().getState());
                            }
                        }
                    }
                    if (holder.searchedName != null) {

                        holder.searchedName.setText(torecord);
                    }
                }
                // Set on every bind so a recycled row does not keep another course's state. Unless
                // a touch has just set the ViewHolder's flag, this programmatic change is not
                // reported back.
                if (storeList.get(position).getAlertStatus() == 1) {
                    holder.shopswitch.setChecked(true);
                }else{
                    holder.shopswitch.setChecked(false);
                }



                // Passes the position captured at bind time, not getAdapterPosition, together with
                // the whole list.
                holder.searchItemsLay.setOnClickListener(view -> corseSearchFilter.searchNameListClickId(position, storeList));


            }


        }
    }

    @Override
    public int getItemCount() {
        int count = storeList.size();
        System.out.println("@@ Item Count" + count);
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry at position 1 returns 3, which onCreateViewHolder gives the course row
        // layout, while any other null returns 2 for the load-more layout.
        if (storeList != null) {
            if (storeList.get(position) != null) {
                return 1;
            } else {
                if (storeList.get(position) == null && position == 1) {
                    return 3;
                }
                return 2;
            }
        }
        return 0;
    }

    //Search Filter
    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView searchedName;
        ConstraintLayout searchItemsLay;
        Switch shopswitch;
        /**
         * Set by a touch on the switch, so the next checked change can be told apart from
         * setChecked calls made while binding.
         */
        Boolean swichTouch=false;


        @SuppressLint("ClickableViewAccessibility")
        ViewHolder(View itemView) {
            super(itemView);
            searchedName = itemView.findViewById(R.id.clubName);
            searchItemsLay = itemView.findViewById(R.id.searchItemLay);
           shopswitch = itemView.findViewById(R.id.shopswitch);
            // findViewById gives null when the inflated layout lacks this id, and then no
            // listeners are attached.
            if(shopswitch !=null) {
                if(fromTag !=null) {
                    if(fromTag.equals("course_sort")) {
                        shopswitch.setVisibility(View.VISIBLE);
                    }else {
                        shopswitch.setVisibility(View.GONE);
                    }
                    // Returns false so the touch is not consumed and the switch still toggles as
                    // usual.
                    shopswitch.setOnTouchListener((view, motionEvent) -> {
                        swichTouch=true;
                        return false;
                    });
                    shopswitch.setOnCheckedChangeListener((compoundButton, b) -> {

                            // A change is reported only while the flag is set, and reporting
                            // clears it. A change that arrives with the flag clear is not reported
                            // and leaves the flag clear.
                            if(swichTouch){
                                swichTouch=false;
                                if (b){
                                // getAdapterPosition is read when the change happens, so it gives
                                // the row's current position rather than the one it was bound at.
                                shopswitchinterface.checkcourseswitch(getAdapterPosition(),storeList,"yes");
                            } else{
                              shopswitchinterface.checkcourseswitch(getAdapterPosition(),storeList,"no");
                             }
                            }else{
                              swichTouch=false;

                            }


                    });
                }
            }


        }
    }

}
