/*
 * Binds course reviews to a RecyclerView and asks its listener for the next page when the user
 * scrolls to a trailing load-more row. A null entry in the list stands for that row and gets its
 * own view type and layout. The scroll listener and reviewList share the isPadLoadMoreIsInProgress
 * flag: a page request sets it, and the next list handed in through reviewList clears it, so only
 * one request is made per page.
 */
package com.peldavex.asha.reviews;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldavex.asha.APIInterface.LoadMoreShops;
import com.peldavex.asha.R;
import com.peldavex.asha.reviews.pojo.Course;

import java.util.ArrayList;
import java.util.List;

public class ReviewsAdapter extends RecyclerView.Adapter<ReviewsAdapter.MyViewHolder> {
    /**
     * Filled only through reviewList, which copies the caller's entries, so later changes to the
     * caller's list have no effect until it is passed in again.
     */
    private List<Course> reviewList = new ArrayList<>();
    private Activity activity;
    private Boolean isPadLoadMoreIsInProgress = false;
    /**
     * The recycler view must already have a LinearLayoutManager, because it is cast and kept here
     * for the scroll checks.
     */
    ReviewsAdapter(Activity mInstance, RecyclerView recyclerView, LoadMoreShops objLoadListner) {
        this.activity = mInstance;
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // A request is sent only when scrolling changes state with the last row visible, that row
        // is a null marker, no request is pending and there are at least two rows. For example,
        // with 10 reviews and a marker, the request fires once row 10 is in view.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastVisibleItemIndex = linearLayoutManager.findLastVisibleItemPosition();
                if (reviewList != null && reviewList.size() > 0 && lastVisibleItemIndex + 1 == linearLayoutManager.getItemCount()) {
                    int lastContentindex = reviewList.size() - 1;
                    if (reviewList.get(lastContentindex) == null && isPadLoadMoreIsInProgress == false && linearLayoutManager.getItemCount() >= 2) {
                        isPadLoadMoreIsInProgress = true;
                        objLoadListner.onLoadMore();
                    }
                }
            }
        });
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 3 uses the review layout, so a marker at position 1 looks like an empty review row,
        // not a loading row.
        if (viewType == 1) {
            View view = LayoutInflater.from(activity).inflate(R.layout.review_recycler_item, parent, false);
            return new MyViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(activity).inflate(R.layout.shopsloadmore, parent, false);
            return new MyViewHolder(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.review_recycler_item, parent, false);
            return new MyViewHolder(view);
        }
    }
    /**
     * Replaces every row with the given list, clears the pending-load flag so the next marker can
     * trigger another page, and redraws the whole list.
     */
    public void reviewList(List<Course> model) {
        reviewList.clear();
        reviewList.addAll(model);
        isPadLoadMoreIsInProgress = false;
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Marker rows are skipped, so a loading row keeps its layout as it is with no data bound.
        if(reviewList != null && reviewList.size()>0 && reviewList.get(position)!=null){

            // Written only when all five fields are non-null, as "first last / city, state".
            // Otherwise the view is cleared.
            if(reviewList.get(position).getReviewedBy() != null && reviewList.get(position).getReviewedBy().getFirstName() != null && reviewList.get(position).getReviewedBy().getLastName() != null && reviewList.get(position).getReviewedBy().getCity() != null && reviewList.get(position).getReviewedBy().getState() != null)
                holder.reviewUseraddress.setText(reviewList.get(position).getReviewedBy().getFirstName() + " " + reviewList.get(position).getReviewedBy().getLastName() + " / " + reviewList.get(position).getReviewedBy().getCity() + ", " + reviewList.get(position).getReviewedBy().getState());
            else
                holder.reviewUseraddress.setText("");

            if(reviewList.get(position).getReviewComment() != null)
                holder.reviewContent.setText(reviewList.get(position).getReviewComment());
            else
                holder.reviewContent.setText("");

            // Negative ratings are not applied, and the bar is reset to zero.
            if(reviewList.get(position).getRating() >= 0.0f)
                holder.reviews.setRating(reviewList.get(position).getRating());
            else
                holder.reviews.setRating(0);
        }
    }

    @Override
    public int getItemCount() {
        return reviewList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (reviewList != null) {
            if (reviewList.get(position) != null) {
                return 1;//item
            } else {
                // A marker at position 1, as in [review, null], gets type 3; a marker anywhere
                // else gets type 2.
                if (reviewList.get(position) == null && position == 1) {
                    return 3;
                } else
                    return 2;//load more
            }
        }
        return 0;//null
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RatingBar reviews;
        private AppCompatTextView reviewUseraddress;
        private AppCompatTextView reviewContent;
        private ConstraintLayout review_layout;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            review_layout = itemView.findViewById(R.id.review_layout);
            reviews = itemView.findViewById(R.id.reviews);
            reviewUseraddress = itemView.findViewById(R.id.reviewUseraddress);
            reviewContent = itemView.findViewById(R.id.reviewContent);
        }
    }
}
