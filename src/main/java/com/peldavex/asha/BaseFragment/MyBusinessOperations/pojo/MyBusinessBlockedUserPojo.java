package com.peldavex.asha.BaseFragment.MyBusinessOperations.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the blocked-users list: its "data".
 */
public class MyBusinessBlockedUserPojo {

    @SerializedName("data")
    @Expose
    private MyBusinessBlockedUserData data;

    public MyBusinessBlockedUserData getData() {
        return data;
    }
}
