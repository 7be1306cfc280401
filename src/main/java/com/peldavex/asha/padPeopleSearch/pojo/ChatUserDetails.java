/*
 * Wraps a response envelope that Gson fills from JSON, with status fields (error, success, code,
 * message, description, ts) beside a nested data payload. Every field is nullable, so any key
 * missing from the response leaves its field null.
 */
package com.peldavex.asha.padPeopleSearch.pojo;

import com.google.gson.annotations.SerializedName;

public class ChatUserDetails {
    /**
     * The type is written fully qualified, but it resolves to the Data class in this same package,
     * which carries the users list.
     */
    @SerializedName("data")
    private com.peldavex.asha.padPeopleSearch.pojo.Data mData;
    /**
     * error and success are separate keys, and nothing here ties them together. Both stay null if
     * absent.
     */
    @SerializedName("error")
    private Boolean mError;
    @SerializedName("statusCode")
    private Long mStatusCode;
    @SerializedName("statusDescription")
    private String mStatusDescription;
    @SerializedName("statusMessage")
    private String mStatusMessage;
    @SerializedName("success")
    private Boolean mSuccess;
    @SerializedName("ts")
    private Long mTs;

    public com.peldavex.asha.padPeopleSearch.pojo.Data getData() {
        return mData;
    }

    public void setData(com.peldavex.asha.padPeopleSearch.pojo.Data data) {
        mData = data;
    }

    public Boolean getError() {
        return mError;
    }

    public void setError(Boolean error) {
        mError = error;
    }

    public Long getStatusCode() {
        return mStatusCode;
    }

    public void setStatusCode(Long statusCode) {
        mStatusCode = statusCode;
    }

    public String getStatusDescription() {
        return mStatusDescription;
    }

    public void setStatusDescription(String statusDescription) {
        mStatusDescription = statusDescription;
    }

    public String getStatusMessage() {
        return mStatusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        mStatusMessage = statusMessage;
    }

    public Boolean getSuccess() {
        return mSuccess;
    }

    public void setSuccess(Boolean success) {
        mSuccess = success;
    }

    public Long getTs() {
        return mTs;
    }

    public void setTs(Long ts) {
        mTs = ts;
    }

}
