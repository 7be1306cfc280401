/*
 * Mutable bean for one opening-hours entry: start and end times, three display strings and a list
 * of day names. Fields have no access modifier, so code in this package can read them directly.
 * The setters store the given references unchanged, with no checks.
 */
package com.peldavex.asha.BaseFragment.MyBusinessOperations.BusinessEdit.pojo;

import com.peldavex.asha.BaseFragment.MyBusinessOperations.pojo.MyBusinessFromTime;

import java.util.List;

public class OpenHours {

    MyBusinessFromTime fromTime;

    MyBusinessFromTime toTime;

    String dispDays;

    String dispFTime;

    String dispTTime;

    List<String> days;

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
