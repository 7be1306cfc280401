package com.peldavex.asha.BaseFragment.MyBusinessOperations.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peldavex.asha.BaseFragment.RequestStatus.RequestCompany;

import java.util.List;

/**
 * One of the user's own businesses in the claim list: the claim fields of RequestCompany (name,
 * image, address) plus its id, type, Google place id (empty for an own company), images and
 * follower count.
 */
public class MyBusinessessPojo extends RequestCompany {

    @SerializedName("companyId")
    @Expose
    private String companyId;
    @SerializedName("storeType")
    @Expose
    private String storeType;
    @SerializedName("placeId")
    @Expose
    private String placeId;
    @SerializedName("images")
    @Expose
    private List<String> images = null;
    @SerializedName("following")
    @Expose
    private Integer following;

    public String getCompanyId() {
        return companyId;
    }

    public String getStoreType() {
        return storeType;
    }

    public String getPlaceId() {
        return placeId;
    }

    public List<String> getImages() {
        return images;
    }

    public Integer getFollowing() {
        return following;
    }
}
