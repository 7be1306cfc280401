package com.peldavex.asha.locationsearch.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The "data" object of the saved locations response; "favorites" holds the locations.
 */
public class Data {

    @SerializedName("count")
    @Expose
    private Integer count;
    @SerializedName("favorites")
    @Expose
    private List<Pad> favorites;
    @SerializedName("last_sync_id")
    @Expose
    private List<String> lastSyncId;

    public Integer getCount() {
        return count;
    }

    public List<Pad> getFavorites() {
        return favorites;
    }

    public List<String> getLastSyncId() {
        return lastSyncId;
    }
}
