package com.peldavex.asha.locationsearch.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A recently searched location, kept as JSON in the shared preferences.
 */
public class RecomandPojo {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("fullAddress")
    @Expose
    private String fullAddress;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("countryCode")
    @Expose
    private String countryCode;
    @SerializedName("postalcode")
    @Expose
    private String postalcode;
    @SerializedName("lattitude")
    @Expose
    private Double lattitude;
    @SerializedName("longitude")
    @Expose
    private Double longitude;

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getPostalcode() {
        return postalcode;
    }

    public Double getLattitude() {
        return lattitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public RecomandPojo(String id, String fullAddress, String city, String state, String country, String countryCode, String postalcode, Double lattitude, Double longitude) {
        this.id = id;
        this.fullAddress = fullAddress;
        this.city = city;
        this.state = state;
        this.country = country;
        this.countryCode = countryCode;
        this.postalcode = postalcode;
        this.lattitude = lattitude;
        this.longitude = longitude;
    }
}
