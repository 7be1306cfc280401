/*
 * Gson model for a count response: a message string and three Integer counts, each read from the
 * key named in its @SerializedName.
 */
package com.peldavex.asha.BaseFragment.MyBusinessOperations.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyBusinessCountData {

    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The counts are boxed Integer, so a missing key leaves null, and assigning that null to an
     * int would throw NullPointerException when it is unboxed.
     */
    @SerializedName("padCount")
    @Expose
    private Integer padCount;
    @SerializedName("productCount")
    @Expose
    private Integer productCount;
    @SerializedName("companyCount")
    @Expose
    private Integer companyCount;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getPadCount() {
        return padCount;
    }

    public void setPadCount(Integer padCount) {
        this.padCount = padCount;
    }

    public Integer getProductCount() {
        return productCount;
    }

    public void setProductCount(Integer productCount) {
        this.productCount = productCount;
    }

    public Integer getCompanyCount() {
        return companyCount;
    }

    public void setCompanyCount(Integer companyCount) {
        this.companyCount = companyCount;
    }
}
