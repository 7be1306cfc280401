package com.peldavex.asha.BaseFragment.pojo.googleResultDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The details of one Google place: the search fields plus id, website, phone and opening hours.
 */
public class Result extends com.peldavex.asha.BaseFragment.pojo.googleResult.Result {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("website")
    @Expose
    private String website;
    @SerializedName("formatted_phone_number")
    @Expose
    private String formattedPhoneNumber;
    @SerializedName("opening_hours")
    @Expose
    private OpeningHours openingHours;

    public String getId() {
        return id;
    }

    public String getWebsite() {
        return website;
    }

    public String getFormattedPhoneNumber() {
        return formattedPhoneNumber;
    }

    public OpeningHours getOpeningHours() {
        return openingHours;
    }

    /** opening_hours: one display line per weekday. */
    public static class OpeningHours {
        @SerializedName("weekday_text")
        @Expose
        private List<String> weekdayText = null;

        public List<String> getWeekdayText() {
            return weekdayText;
        }
    }
}
