package com.peldavex.asha.BaseFragment.MyBusinessOperations.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The other side of a chat channel or block entry: a user or a business (id, name, image, its
 * follower count and, for a business, its admin's user id).
 */
public class MyUserRecords {

    @SerializedName("recordId")
    @Expose
    private String recordId;
    @SerializedName("recordName")
    @Expose
    private String recordName;
    @SerializedName("recordImage")
    @Expose
    private String recordImage;
    @SerializedName("followers")
    @Expose
    private Integer followers;
    @SerializedName("adminId")
    @Expose
    private String adminId;

    public String getRecordId() {
        return recordId;
    }

    public String getRecordName() {
        return recordName;
    }

    public String getRecordImage() {
        return recordImage;
    }

    public Integer getFollowers() {
        return followers;
    }

    public String getAdminId() {
        return adminId;
    }
}
