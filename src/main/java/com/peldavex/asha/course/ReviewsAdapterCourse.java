/*
 * Binds course reviews one per row, showing the reviewer's name and location, the comment and a
 * star rating. The list passed to the constructor is kept as the same object, so changes the
 * caller makes to it appear once the adapter is notified.
 */
package com.peldavex.asha.course;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.peldavex.asha.R;
import com.peldavex.asha.reviews.pojo.Course;

import java.util.List;

public class ReviewsAdapterCourse extends RecyclerView.Adapter<ReviewsAdapterCourse.MyViewHolder> {
    private Activity activity;

    /**
     * The caller's list, not copied. It may be null, in which case no rows are shown.
     */
    private List<Course> reviewList;

    /**
     * Package-private, so only code in this package can create it.
     */
    ReviewsAdapterCourse(List<Course> reviewList, Activity activity) {
        this.reviewList = reviewList;
        this.activity = activity;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.review_recycler_item_course, parent, false);
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Rows exist only when the list is non-null and non-empty, because getItemCount returns
        // its size.
        if (reviewList != null && reviewList.size() > 0) {

            // The author line is set only when all five fields are non-null, e.g. "First Last /
            // City, State". Otherwise the view is cleared.
            if ((reviewList.get(position).getReviewedBy() != null) &&
                    (reviewList.get(position).getReviewedBy().getFirstName() != null) &&
                    (reviewList.get(position).getReviewedBy().getLastName() != null) &&
                    (reviewList.get(position).getReviewedBy().getCity() != null) &&
                    (reviewList.get(position).getReviewedBy().getState() != null)) {
                String reviewUser = reviewList.get(position).getReviewedBy().getFirstName() + " " +
                        reviewList.get(position).getReviewedBy().getLastName() + " / " +
                        reviewList.get(position).getReviewedBy().getCity() + ", " +
                        reviewList.get(position).getReviewedBy().getState();
                holder.reviewUseraddress.setText(reviewUser);
            } else {
                holder.reviewUseraddress.setText("");
            }

            // A null comment clears the text so a recycled row does not show an earlier review.
            if (reviewList.get(position).getReviewComment() != null) {
                holder.reviewContent.setText(reviewList.get(position).getReviewComment());
            } else {
                holder.reviewContent.setText("");
            }
            // A negative rating is not applied, and the bar is reset to zero.
            if ((reviewList.get(position).getRating()) >= 0) {
                holder.reviews.setRating(reviewList.get(position).getRating());
            } else {
                holder.reviews.setRating(0);
            }

        }

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than an exception.
        return reviewList != null ? reviewList.size() : 0;
    }

    /**
     * Looks up the three views once per row, so binding does not search the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView reviewUseraddress, reviewContent;
        private RatingBar reviews;

        public MyViewHolder(View view) {
            super(view);

            reviews = view.findViewById(R.id.reviews_course);

            reviewUseraddress = view.findViewById(R.id.reviewUseraddress_course);
            reviewContent = view.findViewById(R.id.reviewContent_course);
        }
    }
}
