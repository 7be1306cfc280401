package com.peldavex.asha.login.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A company of the user. The spinner that lists companies shows toString, the company name.
 */
public class Company {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("companyName")
    @Expose
    private String companyName;
    @SerializedName("companyType")
    @Expose
    private String companyType;
    @SerializedName("image")
    @Expose
    private String image;

    public Company(String id, String companyName, String companyType, String image) {
        this.id = id;
        this.companyName = companyName;
        this.companyType = companyType;
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyType() {
        return companyType;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public String toString() {
        return companyName;
    }
}
