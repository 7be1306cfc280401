package com.peldavex.asha.BaseFragment.MyBusinessOperations.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A user who follows the business: name, picture and the user's own follower count.
 */
public class MyBusinessFollowerUser {

    @SerializedName("fullName")
    @Expose
    private String fullName;
    @SerializedName("mainImage")
    @Expose
    private String mainImage;
    @SerializedName("followers")
    @Expose
    private Integer followers;

    public String getFullName() {
        return fullName;
    }

    public String getMainImage() {
        return mainImage;
    }

    public Integer getFollowers() {
        return followers;
    }
}
