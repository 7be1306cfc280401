package com.peldavex.asha.course.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The "data" object of a course list response.
 */
public class Data {

    @SerializedName("count")
    @Expose
    private Integer count;
    @SerializedName("course")
    @Expose
    private List<CourseDetail> course;
    @SerializedName("last_sync_id")
    @Expose
    private List<String> lastSyncId;
    @SerializedName("deleted")
    @Expose
    private List<String> deleted;

    public Integer getCount() {
        return count;
    }

    public List<CourseDetail> getCourse() {
        return course;
    }

    public List<String> getLastSyncId() {
        return lastSyncId;
    }

    public List<String> getDeleted() {
        return deleted;
    }
}
