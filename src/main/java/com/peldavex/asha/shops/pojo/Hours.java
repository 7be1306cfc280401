/*
 * Gson-mapped record of one opening-hours entry: structured from and to times, display strings for
 * days and times, and a list of day strings. Each field is bound to the JSON key named in its
 * SerializedName annotation, and the getters and setters only read and replace the stored
 * references.
 */
package com.peldavex.asha.shops.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Hours {

    /**
     * Nested objects stay null when the JSON has no matching key.
     */
    @SerializedName("fromTime")
    @Expose
    private FromTime fromTime;
    @SerializedName("toTime")
    @Expose
    private ToTime toTime;

    /**
     * Text fields are kept exactly as parsed; nothing in this class formats or checks them.
     */
    @SerializedName("dispDays")
    @Expose
    private String dispDays;
    @SerializedName("dispFTime")
    @Expose
    private String dispFTime;
    @SerializedName("dispTTime")
    @Expose
    private String dispTTime;

    /**
     * Starts null and stays null when the JSON has no days key, so callers must check before
     * iterating.
     */
    @SerializedName("days")
    @Expose
    private List<String> days = null;

    public FromTime getFromTime() {
        return fromTime;
    }

    public void setFromTime(FromTime fromTime) {
        this.fromTime = fromTime;
    }

    public ToTime getToTime() {
        return toTime;
    }

    public void setToTime(ToTime toTime) {
        this.toTime = toTime;
    }

    public String getDispDays() {
        return dispDays;
    }

    public void setDispDays(String dispDays) {
        this.dispDays = dispDays;
    }

    public String getDispFTime() {
        return dispFTime;
    }

    public void setDispFTime(String dispFTime) {
        this.dispFTime = dispFTime;
    }

    public String getDispTTime() {
        return dispTTime;
    }

    public void setDispTTime(String dispTTime) {
        this.dispTTime = dispTTime;
    }

    public List<String> getDays() {
        return days;
    }

    public void setDays(List<String> days) {
        this.days = days;
    }


}
