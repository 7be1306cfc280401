package com.peldavex.asha.reviews.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One review of a course.
 */
public class Course {

    @SerializedName("reviewedBy")
    @Expose
    private ReviewedBy reviewedBy;
    @SerializedName("reviewComment")
    @Expose
    private String reviewComment;
    @SerializedName("rating")
    @Expose
    private Float rating;

    public ReviewedBy getReviewedBy() {
        return reviewedBy;
    }

    public String getReviewComment() {
        return reviewComment;
    }

    public Float getRating() {
        return rating;
    }
}
