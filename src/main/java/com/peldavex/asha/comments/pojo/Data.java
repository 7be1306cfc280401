/*
 * Gson model for one response payload, mapping the JSON keys count, course, last_sync_id, comments
 * and update_status onto fields read and written through getters and setters.
 */
package com.peldavex.asha.comments.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    /**
     * Boxed Integer, so a missing or null "count" key leaves it null rather than zero.
     */
    @SerializedName("count")
    @Expose
    private Integer count;

    @SerializedName("course")
    @Expose
    private List<Course> course = null;

    @SerializedName("last_sync_id")
    @Expose
    private List<String> lastSyncId = null;

    /**
     * Has a getter but no setter, so only deserialization fills it; when the key is absent it
     * stays null like the other lists.
     */
    @SerializedName("comments")
    @Expose
    private List<Comment> comments = null;

    @SerializedName("update_status")
    @Expose
    private String updateStatus;

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public List<Course> getCourse() {
        return course;
    }

    public void setCourse(List<Course> course) {
        this.course = course;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public List<String> getLastSyncId() {
        return lastSyncId;
    }

    public void setLastSyncId(List<String> lastSyncId) {
        this.lastSyncId = lastSyncId;
    }

    public String getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(String updateStatus) {
        this.updateStatus = updateStatus;
    }

}
