package com.peldavex.asha.locationsearch.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the saved locations response (app/location/list).
 */
public class LocationList {

    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("ts")
    @Expose
    private Long ts;

    public Data getData() {
        return data;
    }

    public Long getTs() {
        return ts;
    }
}
