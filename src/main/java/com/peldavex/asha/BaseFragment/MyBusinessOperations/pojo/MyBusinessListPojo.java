package com.peldavex.asha.BaseFragment.MyBusinessOperations.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of app/business/claim/list with status "own": its "data".
 */
public class MyBusinessListPojo {

    @SerializedName("data")
    @Expose
    private MyBusinessDataPojo data;

    public MyBusinessDataPojo getData() {
        return data;
    }
}
