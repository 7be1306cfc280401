package com.peldavex.asha.shops.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Gson model of one store.
 */
public class Course {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("companyName")
    @Expose
    private String companyName;
    @SerializedName("courseName")
    @Expose
    private String courseName;
    @SerializedName("storeType")
    @Expose
    private String storeType;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("phoneNo")
    @Expose
    private String phoneNo;
    @SerializedName("website")
    @Expose
    private String website;
    @SerializedName("mainImage")
    @Expose
    private String mainImage;
    @SerializedName("images")
    @Expose
    private List<String> images;
    @SerializedName("address")
    @Expose
    private Address address;
    @SerializedName("latitude")
    @Expose
    private Double latitude;
    @SerializedName("longitude")
    @Expose
    private Double longitude;
    @SerializedName("calculated")
    @Expose
    private String calculated;
    @SerializedName("claimStatus")
    @Expose
    private String claimStatus;
    @SerializedName("favourite")
    @Expose
    private Integer favourite;
    @SerializedName("favorite")
    @Expose
    private String favorite;
    @SerializedName("alertStatus")
    @Expose
    private Integer alertStatus;
    @SerializedName("openHours")
    @Expose
    private List<Hours> openHours;
    @SerializedName("amenities")
    @Expose
    private List<Amenity> amenities;
    @SerializedName("license")
    @Expose
    private List<License> license;
    @SerializedName("ins_update_flag")
    @Expose
    private String insUpdateFlag;

    public String getId() {
        return id;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getStoreType() {
        return storeType;
    }

    public String getDescription() {
        return description;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getWebsite() {
        return website;
    }

    public String getMainImage() {
        return mainImage;
    }

    public List<String> getImages() {
        return images;
    }

    public Address getAddress() {
        return address;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getCalculated() {
        return calculated;
    }

    public String getClaimStatus() {
        return claimStatus;
    }

    public Integer getFavourite() {
        return favourite;
    }

    public void setFavourite(Integer favourite) {
        this.favourite = favourite;
    }

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }

    public Integer getAlertStatus() {
        return alertStatus;
    }

    public void setAlertStatus(Integer alertStatus) {
        this.alertStatus = alertStatus;
    }

    public List<Hours> getOpenHours() {
        return openHours;
    }

    public List<Amenity> getAmenities() {
        return amenities;
    }

    public List<License> getLicense() {
        return license;
    }

    public String getInsUpdateFlag() {
        return insUpdateFlag;
    }
}
