/*
 * Holds a pad listing parsed by Gson: a count plus the pads, last_sync_id and deleted lists. The
 * lists are List<Object>, so Gson's default settings turn JSON objects into maps and numbers into
 * Double, and callers must cast or convert each element.
 */
package com.peldavex.asha.padPeopleSearch.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PeopleDetialActivity {
    @Expose
    @SerializedName("count")
    private Integer count;
    @Expose
    @SerializedName("pads")
    private List<Object> pads = null;
    /**
     * last_sync_id is List<Object> here but List<String> in Data, so the same key is typed
     * differently across these responses.
     */
    @Expose
    @SerializedName("last_sync_id")
    private List<Object> lastSyncId = null;
    @Expose
    @SerializedName("deleted")
    private List<Object> deleted = null;

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public List<Object> getPads() {
        return pads;
    }

    public void setPads(List<Object> pads) {
        this.pads = pads;
    }

    public List<Object> getLastSyncId() {
        return lastSyncId;
    }

    public void setLastSyncId(List<Object> lastSyncId) {
        this.lastSyncId = lastSyncId;
    }

    public List<Object> getDeleted() {
        return deleted;
    }

    public void setDeleted(List<Object> deleted) {
        this.deleted = deleted;
    }
}
