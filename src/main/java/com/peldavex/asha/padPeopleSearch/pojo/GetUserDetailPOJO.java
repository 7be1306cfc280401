package com.peldavex.asha.padPeopleSearch.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of app/user/profile: one person's public profile.
 */
public class GetUserDetailPOJO {
    @Expose
    @SerializedName("data")
    private UserDetail data;

    public UserDetail getData() {
        return data;
    }
}
