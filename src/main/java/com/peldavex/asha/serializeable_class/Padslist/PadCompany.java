package com.peldavex.asha.serializeable_class.Padslist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Who posted a pad: a store, business, admin or user ("type").
 */
public class PadCompany {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("startDate")
    @Expose
    private String startDate;
    @SerializedName("companyType")
    @Expose
    private String companyType;
    @SerializedName("placeId")
    @Expose
    private String placeId;
    @SerializedName("phoneNo")
    @Expose
    private String phoneNo;
    @SerializedName("latitude")
    @Expose
    private Double latitude;
    @SerializedName("longitude")
    @Expose
    private Double longitude;
    @SerializedName("address")
    @Expose
    private com.peldavex.asha.shops.pojo.Address address;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getCompanyType() {
        return companyType;
    }

    public String getPlaceId() {
        return placeId;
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

    public com.peldavex.asha.shops.pojo.Address getAddress() {
        return address;
    }
}
