/*
 * Gson-mapped store response: a count, the Course entries under the stores key, and two string
 * lists for sync ids and deleted entries. Each list starts null and stays null if its key is
 * missing from the JSON.
 */
package com.peldavex.asha.shops.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoreData {

    /**
     * Boxed Integer, so a missing count reads as null rather than 0, and unboxing it unchecked
     * would throw.
     */
    @SerializedName("count")
    @Expose
    private Integer count;
    @SerializedName("stores")
    @Expose
    private List<Course> stores = null;

    /**
     * The field name differs from the JSON key last_sync_id, and the annotation carries that
     * mapping.
     */
    @SerializedName("last_sync_id")
    @Expose
    private List<String> lastSyncId = null;
    @SerializedName("deleted")
    @Expose
    private List<String> deleted = null;

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public List<Course> getStores() {
        return stores;
    }

    public void setStores(List<Course> stores) {
        this.stores = stores;
    }

    public List<String> getLastSyncId() {
        return lastSyncId;
    }

    public void setLastSyncId(List<String> lastSyncId) {
        this.lastSyncId = lastSyncId;
    }

    public List<String> getDeleted() {
        return deleted;
    }

    public void setDeleted(List<String> deleted) {
        this.deleted = deleted;
    }


}
