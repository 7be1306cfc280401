package com.peldavex.asha.BaseFragment.MyBusinessOperations.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of app/business/followers/list: its "data".
 */
public class MyBusinessFollowersPojo {

    @SerializedName("data")
    @Expose
    private MyBusinessFollowersData data;

    public MyBusinessFollowersData getData() {
        return data;
    }
}
