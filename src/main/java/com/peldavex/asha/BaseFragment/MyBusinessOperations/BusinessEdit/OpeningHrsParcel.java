/*
 * Parcelable holder for one day of opening hours. The start and end times are kept as separate
 * hour, minute and second ints, next to display strings for the day, both times and a second day
 * value. The Parcel constructor rebuilds an instance by reading the six ints and then the four
 * strings in exactly the order writeToParcel writes them. CREATOR is the factory Android uses to
 * recreate instances, for example from intent extras.
 */
package com.peldavex.asha.BaseFragment.MyBusinessOperations.BusinessEdit;

import android.os.Parcel;
import android.os.Parcelable;

public class OpeningHrsParcel implements Parcelable {


    /**
     * Package-private fields, so classes in this package can read or set them without the
     * accessors.
     */
    int fromTime_hr;
    int fromTime_min;
    int fromTime_sec;
    int toTime_hr;
    int toTime_min;
    int toTime_sec;
    String  dispDay;
    String  dispFromTime;
    String  dispToTime;
    String  intDispDay;

    public int getFromTime_hr() {
        return fromTime_hr;
    }

    public void setFromTime_hr(int fromTime_hr) {
        this.fromTime_hr = fromTime_hr;
    }

    public int getFromTime_min() {
        return fromTime_min;
    }

    public void setFromTime_min(int fromTime_min) {
        this.fromTime_min = fromTime_min;
    }

    public int getFromTime_sec() {
        return fromTime_sec;
    }

    public void setFromTime_sec(int fromTime_sec) {
        this.fromTime_sec = fromTime_sec;
    }

    public int getToTime_hr() {
        return toTime_hr;
    }

    public void setToTime_hr(int toTime_hr) {
        this.toTime_hr = toTime_hr;
    }

    public int getToTime_min() {
        return toTime_min;
    }

    public void setToTime_min(int toTime_min) {
        this.toTime_min = toTime_min;
    }

    public int getToTime_sec() {
        return toTime_sec;
    }

    public void setToTime_sec(int toTime_sec) {
        this.toTime_sec = toTime_sec;
    }

    public String getDispDay() {
        return dispDay;
    }

    public void setDispDay(String dispDay) {
        this.dispDay = dispDay;
    }

    public String getDispFromTime() {
        return dispFromTime;
    }

    public void setDispFromTime(String dispFromTime) {
        this.dispFromTime = dispFromTime;
    }

    public String getDispToTime() {
        return dispToTime;
    }

    public void setDispToTime(String dispToTime) {
        this.dispToTime = dispToTime;
    }

    public String getIntDispDay() {
        return intDispDay;
    }

    public void setIntDispDay(String intDispDay) {
        this.intDispDay = intDispDay;
    }

    public OpeningHrsParcel(){

    }

    /**
     * Must read fields in the same order and types as writeToParcel, since a Parcel holds no field
     * names. Swapping two reads would silently assign one value to the other field.
     */
    OpeningHrsParcel(Parcel in) {

        fromTime_hr = in.readInt();
        fromTime_min = in.readInt();
        fromTime_sec = in.readInt();
        toTime_hr = in.readInt();
        toTime_min = in.readInt();
        toTime_sec = in.readInt();
        dispDay = in.readString();
        dispFromTime = in.readString();
        dispToTime = in.readString();
        intDispDay = in.readString();
    }

    /**
     * Writes six ints and then four strings; writeString accepts null, so unset display strings
     * survive the round trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(fromTime_hr);
        dest.writeInt(fromTime_min);
        dest.writeInt(fromTime_sec);
        dest.writeInt(toTime_hr);
        dest.writeInt(toTime_min);
        dest.writeInt(toTime_sec);
        dest.writeString(dispDay);
        dest.writeString(dispFromTime);
        dest.writeString(dispToTime);
        dest.writeString(intDispDay);
    }

    /**
     * Returns the same CREATOR instance that the Android framework finds through the static field.
     */
    public static Creator<OpeningHrsParcel> getCREATOR() {
        return CREATOR;
    }

    /**
     * Zero means the object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android locates this factory by reflection, so it must stay public, static, final and named
     * CREATOR.
     */
    public static final Creator<OpeningHrsParcel> CREATOR = new Creator<OpeningHrsParcel>() {
        public OpeningHrsParcel createFromParcel(Parcel in) {
            return new OpeningHrsParcel(in);
        }

        public OpeningHrsParcel[] newArray(int size) {
            return new OpeningHrsParcel[size];
        }
    };

}
