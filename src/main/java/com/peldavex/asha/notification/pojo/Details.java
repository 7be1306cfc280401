package com.peldavex.asha.notification.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Where to look for stores: a store type and a position, with a count.
 */
public class Details {

    @SerializedName("count")
    @Expose
    private Integer count;
    @SerializedName("storeType")
    @Expose
    private String storeType;
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;

    public Integer getCount() {
        return count;
    }

    public String getStoreType() {
        return storeType;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
