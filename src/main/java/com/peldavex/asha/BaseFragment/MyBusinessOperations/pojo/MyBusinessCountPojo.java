package com.peldavex.asha.BaseFragment.MyBusinessOperations.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of app/business/count: its "data".
 */
public class MyBusinessCountPojo {

    @SerializedName("data")
    @Expose
    private MyBusinessCountData data;

    public MyBusinessCountData getData() {
        return data;
    }
}
