/*
 * Holds the balance payload that Gson parses from the "data" object of PayoutDetails, exposed
 * through read-only getters. Amounts are BigDecimal, so decimal values from the JSON keep their
 * exact digits, while currency, day and withdraw are kept as raw strings.
 */
package com.peldavex.asha.payment.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * <p>This is used as pojo class when converting Api response in json to java</p>
 */

public class WidthDrawDetails {


    /**
     * Any amount key missing from the JSON leaves its field null.
     */
    @SerializedName("available")
    @Expose
    private BigDecimal mAvailable;
    @SerializedName("balance")
    @Expose
    private BigDecimal mBalance;
    @SerializedName("currency")
    @Expose
    private String mCurrency;
    @SerializedName("day")
    @Expose
    private String mDay;
    @SerializedName("pending")
    @Expose
    private BigDecimal mPending;
    @SerializedName("withdraw")
    @Expose
    private String mWithdraw;


    public BigDecimal getAvailable() {
        return mAvailable;
    }


    public BigDecimal getBalance() {
        return mBalance;
    }


    public String getCurrency() {
        return mCurrency;
    }


    public String getDay() {
        return mDay;
    }


    public BigDecimal getPending() {
        return mPending;
    }


    public String getWithdraw() {
        return mWithdraw;
    }

}
