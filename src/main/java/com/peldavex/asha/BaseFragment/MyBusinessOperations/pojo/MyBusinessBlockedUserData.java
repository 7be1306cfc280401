/*
 * Gson model for a blocked-user list response: a count, BlockedUsers entries, last_sync_id strings
 * and a deleted list, each left null when its key is missing.
 */
package com.peldavex.asha.BaseFragment.MyBusinessOperations.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyBusinessBlockedUserData {

    @SerializedName("count")
    @Expose
    private Integer count;
    /**
     * Starts null, not empty, so anything reading getBlockedUser must check for null.
     */
    @SerializedName("blockedUser")
    @Expose
    private List<BlockedUsers> blockedUser = null;

    @SerializedName("last_sync_id")
    @Expose
    private List<String> lastSyncId = null;

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public List<BlockedUsers> getBlockedUser() {
        return blockedUser;
    }

    public void setBlockedUser(List<BlockedUsers> blockedUser) {
        this.blockedUser = blockedUser;
    }

    public List<String> getLastSyncId() {
        return lastSyncId;
    }

    public void setLastSyncId(List<String> lastSyncId) {
        this.lastSyncId = lastSyncId;
    }

    /**
     * Typed Object, so Gson fills it with generic values: maps for JSON objects and Double for
     * numbers.
     */
    @SerializedName("deleted")
    @Expose
    private List<Object> deleted = null;

    public List<Object> getDeleted() {
        return deleted;
    }

    public void setDeleted(List<Object> deleted) {
        this.deleted = deleted;
    }

}
