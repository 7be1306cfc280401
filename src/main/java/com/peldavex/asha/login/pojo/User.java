package com.peldavex.asha.login.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peldavex.asha.shops.pojo.Address;

import java.util.List;

public class User {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("userType")
    @Expose
    private String userType;
    @SerializedName("zipCode")
    @Expose
    private String zipCode;
    @SerializedName("stripeAccountId")
    @Expose
    private String stripeAccountId;
    @SerializedName("address")
    @Expose
    private Address address;
    @SerializedName("company")
    @Expose
    private List<Company> company;
    @SerializedName("notificationPref")
    @Expose
    private NotificationPref notificationPref;
    @SerializedName("accSetupStatus")
    @Expose
    private AccountSetUpStatus accSetupStatus;

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getImage() {
        return image;
    }

    public String getUserType() {
        return userType;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getStripeAccountId() {
        return stripeAccountId;
    }

    public Address getAddress() {
        return address;
    }

    public List<Company> getCompany() {
        return company;
    }

    public NotificationPref getNotificationPref() {
        return notificationPref;
    }

    public AccountSetUpStatus getAccSetupStatus() {
        return accSetupStatus;
    }
}
