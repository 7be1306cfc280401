/*
 * Gson-parsed payload pairing a UserDetails object with a list of PayList entries, with setters so
 * either can also be filled in code.
 */
package com.peldavex.asha.payment.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * <p>This is used as pojo class when converting Api response in json to java</p>
 */

public class paymentData {

    @SerializedName("userDetails")
    @Expose
    private UserDetails userDetails;
    @SerializedName("payLists")
    @Expose
    private List<PayList> payLists = null;

    public UserDetails getUserDetails() {
        return userDetails;
    }

    public void setUserDetails(UserDetails userDetails) {
        this.userDetails = userDetails;
    }

    public List<PayList> getPayLists() {
        return payLists;
    }

    public void setPayLists(List<PayList> payLists) {
        this.payLists = payLists;
    }

}
