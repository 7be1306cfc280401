package com.peldavex.asha.shops.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the featured stores response, whose data holds "stores".
 */
public class ShopsListPojo1 {

    @SerializedName("data")
    @Expose
    private StoreData data;

    public StoreData getData() {
        return data;
    }
}
