package com.peldavex.asha.BaseFragment.MyBusinessOperations.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An own business's details as its info tab shows them: contact, position, description,
 * opening hours and social links.
 */
public class MyBusinessDetailData {

    @SerializedName("companyName")
    @Expose
    private String companyName;
    @SerializedName("address")
    @Expose
    private MyBusinessAddressPojo address;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("website")
    @Expose
    private String website;
    @SerializedName("phoneNo")
    @Expose
    private String phoneNo;
    @SerializedName("latitude")
    @Expose
    private Double latitude;
    @SerializedName("longitude")
    @Expose
    private Double longitude;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("openHours")
    @Expose
    private List<MyBusinessOpenHours> openHours = null;
    @SerializedName("socialNets")
    @Expose
    private MyBusinessSocialNets socialNets;

    public String getCompanyName() {
        return companyName;
    }

    public MyBusinessAddressPojo getAddress() {
        return address;
    }

    public String getEmail() {
        return email;
    }

    public String getWebsite() {
        return website;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getDescription() {
        return description;
    }

    public List<MyBusinessOpenHours> getOpenHours() {
        return openHours;
    }

    public MyBusinessSocialNets getSocialNets() {
        return socialNets;
    }

    public void setSocialNets(MyBusinessSocialNets socialNets) {
        this.socialNets = socialNets;
    }
}
