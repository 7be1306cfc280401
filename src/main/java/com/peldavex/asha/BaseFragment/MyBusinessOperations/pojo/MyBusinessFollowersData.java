/*
 * Gson model for a follower list response with the same shape as MyBusinessBlockedUserData: a
 * count, MyBusinessFollowerUser entries in followUser, last_sync_id strings and a deleted list.
 */
package com.peldavex.asha.BaseFragment.MyBusinessOperations.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyBusinessFollowersData {

    @SerializedName("count")
    @Expose
    private Integer count;
    /**
     * Every list field starts null, so an absent key yields null from its getter rather than an
     * empty list.
     */
    @SerializedName("followUser")
    @Expose
    private List<MyBusinessFollowerUser> followUser = null;

    @SerializedName("last_sync_id")
    @Expose
    private List<String> lastSyncId = null;
    /**
     * Elements are typed Object, so Gson produces generic maps, numbers and strings instead of
     * model objects.
     */
    @SerializedName("deleted")
    @Expose
    private List<Object> deleted = null;

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public List<MyBusinessFollowerUser> getFollowUser() {
        return followUser;
    }

    public void setFollowUser(List<MyBusinessFollowerUser> followUser) {
        this.followUser = followUser;
    }

    public List<String> getLastSyncId() {
        return lastSyncId;
    }

    public void setLastSyncId(List<String> lastSyncId) {
        this.lastSyncId = lastSyncId;
    }

    public List<Object> getDeleted() {
        return deleted;
    }

    public void setDeleted(List<Object> deleted) {
        this.deleted = deleted;
    }
}
