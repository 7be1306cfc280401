package com.peldavex.asha.shops.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a store list response (app/store/list).
 */
public class ShopsListPojo {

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
