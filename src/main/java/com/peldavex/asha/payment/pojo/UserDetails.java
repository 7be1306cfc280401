package com.peldavex.asha.payment.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The payout account holder's details. verifyStatus is "verified", "unverified" or "pending".
 */
public class UserDetails {
    @SerializedName("verifyStatus")
    @Expose
    private String verifyStatus;
    @SerializedName("address")
    @Expose
    private Address address;
    @SerializedName("dob")
    @Expose
    private String dob;
    @SerializedName("phoneNo")
    @Expose
    private String phoneNo;

    public String getVerifyStatus() {
        return verifyStatus;
    }

    public Address getAddress() {
        return address;
    }

    public String getDob() {
        return dob;
    }

    public String getPhoneNo() {
        return phoneNo;
    }
}
