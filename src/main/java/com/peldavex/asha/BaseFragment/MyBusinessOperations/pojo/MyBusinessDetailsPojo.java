package com.peldavex.asha.BaseFragment.MyBusinessOperations.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of app/store/detail for an own business: its "data".
 */
public class MyBusinessDetailsPojo {

    @SerializedName("data")
    @Expose
    private MyBusinessDetailData data;

    public MyBusinessDetailData getData() {
        return data;
    }
}
