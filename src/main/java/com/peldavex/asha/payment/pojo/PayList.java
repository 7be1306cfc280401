package com.peldavex.asha.payment.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One saved payment method: a card (brand, last4, expiry) or a bank account (holder name,
 * status). default is 1 for the default method, else 0.
 */
public class PayList {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("pmId")
    @Expose
    private String pmId;
    @SerializedName("brand")
    @Expose
    private String brand;
    @SerializedName("last4")
    @Expose
    private String last4;
    @SerializedName("expMonth")
    @Expose
    private Integer expMonth;
    @SerializedName("expYear")
    @Expose
    private Integer expYear;
    @SerializedName("default")
    @Expose
    private Integer _default;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("accountHolderName")
    @Expose
    private String accountHolderName;

    public String getId() {
        return id;
    }

    public String getPmId() {
        return pmId;
    }

    public String getBrand() {
        return brand;
    }

    public String getLast4() {
        return last4;
    }

    public Integer getExpMonth() {
        return expMonth;
    }

    public Integer getExpYear() {
        return expYear;
    }

    public Integer getDefault() {
        return _default;
    }

    public String getStatus() {
        return status;
    }

    public String getAccountHolderName() {
        return accountHolderName;
    }
}
