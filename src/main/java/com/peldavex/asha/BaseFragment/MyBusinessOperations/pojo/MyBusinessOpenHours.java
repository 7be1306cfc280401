/*
 * Gson model for one opening-hours entry. fromTime and toTime are nested objects of the same
 * MyBusinessFromTime type, and they sit alongside three strings, dispDays, dispFTime and
 * dispTTime, and a days list of strings.
 */
package com.peldavex.asha.BaseFragment.MyBusinessOperations.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyBusinessOpenHours {

    @SerializedName("fromTime")
    private MyBusinessFromTime fromTime;
    /**
     * The end time reuses MyBusinessFromTime, so both ends of the range are parsed with one class.
     */
    @SerializedName("toTime")
    @Expose
    private MyBusinessFromTime toTime;
    /**
     * These strings are read as given. Nothing in this class derives them from fromTime, toTime or
     * days, so a setter call on one never updates the others.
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

    @SerializedName("days")
    @Expose
    private List<String> days = null;

    public MyBusinessFromTime getFromTime() {
        return fromTime;
    }

    public void setFromTime(MyBusinessFromTime fromTime) {
        this.fromTime = fromTime;
    }

    public MyBusinessFromTime getToTime() {
        return toTime;
    }

    public void setToTime(MyBusinessFromTime toTime) {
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
