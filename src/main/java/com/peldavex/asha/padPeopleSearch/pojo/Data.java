/*
 * Carries the payload of a user list response: a count, the users parsed into ChatUser objects,
 * and sync and deletion lists. Gson fills the fields by their annotated keys. count is stored as
 * sent, and nothing here checks it against the size of the users list.
 */
package com.peldavex.asha.padPeopleSearch.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {
    @SerializedName("count")
    private Long mCount;
    @SerializedName("deleted")
    private List<Object> mDeleted;
    @SerializedName("last_sync_id")
    private List<String> mLastSyncId;
    @SerializedName("users")
    private List<ChatUser> mUsers;

    public Long getCount() {
        return mCount;
    }

    public void setCount(Long count) {
        mCount = count;
    }

    public List<Object> getDeleted() {
        return mDeleted;
    }

    public void setDeleted(List<Object> deleted) {
        mDeleted = deleted;
    }

    public List<String> getLastSyncId() {
        return mLastSyncId;
    }

    public void setLastSyncId(List<String> lastSyncId) {
        mLastSyncId = lastSyncId;
    }

    public List<ChatUser> getUsers() {
        return mUsers;
    }

    public void setUsers(List<ChatUser> users) {
        mUsers = users;
    }

}
