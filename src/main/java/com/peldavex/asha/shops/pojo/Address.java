package com.peldavex.asha.shops.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A store's or course's postal address.
 */
public class Address {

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
    @SerializedName("county")
    @Expose
    private String county;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("postalCode")
    @Expose
    private String postalCode;
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("countryCode")
    @Expose
    private String countryCode;
    @SerializedName("countryName")
    @Expose
    private String countryName;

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

    public String getCounty() {
        return county;
    }

    public String getState() {
        return state;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }
}
