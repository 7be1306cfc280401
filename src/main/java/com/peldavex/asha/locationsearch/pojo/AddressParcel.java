package com.peldavex.asha.locationsearch.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An address picked on the address suggestion screen, handed back to the caller as the
 * "objAddressParcel" extra.
 */
public class AddressParcel implements Parcelable {
    private String addOne;
    private String addTwo;
    private String city;
    private String state;
    private String country;
    private String countryCode;
    private String postalcode;
    private String fullAddress;
    private double latitude;
    private double longtitude;

    public String getAddOne() {
        return addOne;
    }

    public void setAddOne(String addOne) {
        this.addOne = addOne;
    }

    public String getAddTwo() {
        return addTwo;
    }

    public void setAddTwo(String addTwo) {
        this.addTwo = addTwo;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getPostalcode() {
        return postalcode;
    }

    public void setPostalcode(String postalcode) {
        this.postalcode = postalcode;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongtitude() {
        return longtitude;
    }

    public void setLongtitude(double longtitude) {
        this.longtitude = longtitude;
    }

    public AddressParcel() {
    }

    AddressParcel(Parcel in) {
        addOne = in.readString();
        addTwo = in.readString();
        city = in.readString();
        state = in.readString();
        country = in.readString();
        countryCode = in.readString();
        postalcode = in.readString();
        fullAddress = in.readString();
        latitude = in.readDouble();
        longtitude = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(addOne);
        dest.writeString(addTwo);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(country);
        dest.writeString(countryCode);
        dest.writeString(postalcode);
        dest.writeString(fullAddress);
        dest.writeDouble(latitude);
        dest.writeDouble(longtitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AddressParcel> CREATOR = new Creator<AddressParcel>() {
        @Override
        public AddressParcel createFromParcel(Parcel in) {
            return new AddressParcel(in);
        }

        @Override
        public AddressParcel[] newArray(int size) {
            return new AddressParcel[size];
        }
    };
}
