package com.peldavex.asha.serializeable_class.Padslist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The "data" object of a pads list response.
 */
public class Data {

    @SerializedName("count")
    @Expose
    private Integer count;
    @SerializedName("pads")
    @Expose
    private List<Pad> pads;
    @SerializedName("last_sync_id")
    @Expose
    private List<String> lastSyncId;
    @SerializedName("deleted")
    @Expose
    private List<String> deleted;

    public Integer getCount() {
        return count;
    }

    public List<Pad> getPads() {
        return pads;
    }

    public List<String> getLastSyncId() {
        return lastSyncId;
    }

    public List<String> getDeleted() {
        return deleted;
    }
}
