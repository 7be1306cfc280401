/*
 * Gson model for one company in a request list: its companyName, an Integer active value, an
 * inviteStatus string, a mainImage string and a nested address. Each field maps to the JSON key in
 * its @SerializedName and is null when that key is missing.
 */
package com.peldavex.asha.BaseFragment.RequestStatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestCompany {

    @SerializedName("companyName")
    @Expose
    private String companyName;
    /**
     * Boxed Integer, so an absent key gives null.
     */
    @SerializedName("active")
    @Expose
    private Integer active;
    @SerializedName("inviteStatus")
    @Expose
    private String inviteStatus;
    @SerializedName("mainImage")
    @Expose
    private String mainImage;
    /**
     * Typed with the Address class from the course.pojo package, written out in full instead of
     * imported.
     */
    @SerializedName("address")
    @Expose
    private com.peldavex.asha.course.pojo.Address address;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public Integer getActive() {
        return active;
    }

    public void setActive(Integer active) {
        this.active = active;
    }

    public String getInviteStatus() {
        return inviteStatus;
    }

    public void setInviteStatus(String inviteStatus) {
        this.inviteStatus = inviteStatus;
    }

    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    public com.peldavex.asha.course.pojo.Address getAddress() {
        return address;
    }

    public void setAddress(com.peldavex.asha.course.pojo.Address address) {
        this.address = address;
    }
}
