package com.peldavex.asha.BaseFragment.MyBusinessOperations.BusinessEdit.pojo;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * JSON body of app/business/edit/openHours: the business, the device's locale settings and the
 * whole new list of opening hours (an empty list clears them).
 */
public class OpeningHoursApiParams {

    @SerializedName("companyId")
    @Expose
    private String companyId;
    @SerializedName("countryCode")
    @Expose
    private String countryCode;
    @SerializedName("language")
    @Expose
    private String language;
    @SerializedName("timeZone")
    @Expose
    private String timeZone;
    @SerializedName("deviceId")
    @Expose
    private String deviceId;
    @SerializedName("openHours")
    @Expose
    private List<OpenHours> openHours = null;

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setOpenHours(List<OpenHours> openHours) {
        this.openHours = openHours;
    }

    /** The body as JSON: the text the request hash is made from. */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
