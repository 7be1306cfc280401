package com.peldavex.asha.reviews.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The "data" object of a review list response; "course" holds the reviews.
 */
public class Data {

    @SerializedName("count")
    @Expose
    private Integer count;
    @SerializedName("course")
    @Expose
    private List<Course> course;
    @SerializedName("last_sync_id")
    @Expose
    private List<String> lastSyncId;

    public Integer getCount() {
        return count;
    }

    public List<Course> getCourse() {
        return course;
    }

    public List<String> getLastSyncId() {
        return lastSyncId;
    }
}
