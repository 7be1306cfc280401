/*
 * Holds a Gson-parsed API response envelope: success and error flags, a status code with message
 * and description, a timestamp, and the WidthDrawDetails payload under "data". The @Expose marks
 * let these fields bind when Gson is built to require them. There are no setters, so values are
 * filled only by deserialization.
 */
package com.peldavex.asha.payment.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * <p>This is used as pojo class when converting Api response in json to java</p>
 */


public class PayoutDetails {

    @SerializedName("data")
    @Expose
    private WidthDrawDetails mData;
    /**
     * Boxed Boolean and Long fields stay null when their key is absent from the JSON, and unboxing
     * such a value throws NullPointerException.
     */
    @SerializedName("error")
    @Expose
    private Boolean mError;
    @SerializedName("statusCode")
    @Expose
    private Long mStatusCode;
    @SerializedName("statusDescription")
    @Expose
    private String mStatusDescription;
    @SerializedName("statusMessage")
    @Expose
    private String mStatusMessage;
    @SerializedName("success")
    @Expose
    private Boolean mSuccess;
    @SerializedName("ts")
    @Expose
    private Long mTs;

    public WidthDrawDetails getData() {
        return mData;
    }


    public Boolean getError() {
        return mError;
    }

    public Long getStatusCode() {
        return mStatusCode;
    }

    public String getStatusDescription() {
        return mStatusDescription;
    }

    public String getStatusMessage() {
        return mStatusMessage;
    }

    public Boolean getSuccess() {
        return mSuccess;
    }

    public Long getTs() {
        return mTs;
    }

}
