package com.peldavex.asha.course.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peldavex.asha.shops.pojo.Address;
import com.peldavex.asha.shops.pojo.Amenity;
import com.peldavex.asha.shops.pojo.License;
import com.peldavex.asha.shops.pojo.OpenHour;
import com.peldavex.asha.shops.pojo.SocialNets;
import java.util.List;

/**
 * Gson model of one golf course.
 */
public class CourseDetail {

    @SerializedName("id")
    @Expose
    private String id;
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
    @SerializedName("videos")
    @Expose
    private List<String> videos;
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
    private Double calculated;
    @SerializedName("rank")
    @Expose
    private Double rank;
    @SerializedName("claimStatus")
    @Expose
    private String claimStatus;
    @SerializedName("favourite")
    @Expose
    private Integer favourite;
    @SerializedName("followCount")
    @Expose
    private Integer followCount;
    @SerializedName("alertStatus")
    @Expose
    private Integer alertStatus;
    @SerializedName("openHours")
    @Expose
    private List<OpenHour> openHours;
    @SerializedName("amenities")
    @Expose
    private List<Amenity> amenities;
    @SerializedName("license")
    @Expose
    private List<License> license;
    @SerializedName("socialNets")
    @Expose
    private SocialNets socialNets;
    @SerializedName("ins_update_flag")
    @Expose
    private String insUpdateFlag;

    public String getId() {
        return id;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getStoreType() {
        return storeType;
    }

    public void setStoreType(String storeType) {
        this.storeType = storeType;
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

    public List<String> getVideos() {
        return videos;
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

    public Double getCalculated() {
        return calculated;
    }

    public Double getRank() {
        return rank;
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

    public Integer getFollowCount() {
        return followCount;
    }

    public void setFollowCount(Integer followCount) {
        this.followCount = followCount;
    }

    public Integer getAlertStatus() {
        return alertStatus;
    }

    public void setAlertStatus(Integer alertStatus) {
        this.alertStatus = alertStatus;
    }

    public List<OpenHour> getOpenHours() {
        return openHours;
    }

    public List<Amenity> getAmenities() {
        return amenities;
    }

    public List<License> getLicense() {
        return license;
    }

    public SocialNets getSocialNets() {
        return socialNets;
    }

    public String getInsUpdateFlag() {
        return insUpdateFlag;
    }
}
