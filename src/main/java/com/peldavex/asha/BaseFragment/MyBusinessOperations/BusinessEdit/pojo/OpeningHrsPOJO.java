/*
 * Mutable bean for one opening-hours entry: start and end times, display strings for the days and
 * both times, and a list of day names. Its fields are private, so they are reached only through
 * the accessors. Each setter stores the given reference as is, and each getter returns it.
 */
package com.peldavex.asha.BaseFragment.MyBusinessOperations.BusinessEdit.pojo;

import com.peldavex.asha.BaseFragment.MyBusinessOperations.pojo.MyBusinessFromTime;

import java.util.List;

public class OpeningHrsPOJO {
    private MyBusinessFromTime fromTime;

    private MyBusinessFromTime toTime;

    private String dispDays;

    private String dispFTime;

    private String dispTTime;

    private List<String> days;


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
