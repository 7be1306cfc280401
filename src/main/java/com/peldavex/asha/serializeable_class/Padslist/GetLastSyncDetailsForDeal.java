/*
 * Gson model for a deal's last-sync details, where each field reads the JSON key named in its
 * annotation. Fields whose key is absent stay null, including last_sync_id.
 */
package com.peldavex.asha.serializeable_class.Padslist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetLastSyncDetailsForDeal {

    @SerializedName("last_sync_date")
    @Expose
    public String last_sync_date;
    @SerializedName("last_sync_id")
    @Expose
    public List<String> last_sync_id = null;

    @SerializedName("ts")
    @Expose
    public Long ts;

    @SerializedName("count")
    @Expose
    public Integer count;

    @SerializedName("page")
    @Expose
    public Integer page;
}
