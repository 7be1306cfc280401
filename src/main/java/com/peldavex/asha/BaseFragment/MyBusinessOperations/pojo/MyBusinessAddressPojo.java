package com.peldavex.asha.BaseFragment.MyBusinessOperations.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A business's address: the full address line and its parts.
 */
public class MyBusinessAddressPojo {

    @SerializedName("fullAddress")
    @Expose
    private String fullAddress;
    @SerializedName("addrOne")
    @Expose
    private String addrOne;
    @SerializedName("addrTwo")
    @Expose
    private String addrTwo;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("postalCode")
    @Expose
    private String postalCode;

    public String getFullAddress() {
        return fullAddress;
    }

    public String getAddrOne() {
        return addrOne;
    }

    public String getAddrTwo() {
        return addrTwo;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }

    public String getPostalCode() {
        return postalCode;
    }
}
