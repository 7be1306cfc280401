package com.peldavex.asha.BaseFragment.MyBusinessOperations.BusinessEdit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A business's contact details as the info tab shows them, passed to BusinessContactEdit under
 * "contactInfo" and returned edited under "editedContactInfo". Coordinates may be null.
 */
public class ContactInfoParcel implements Parcelable {
    private String address;
    private String email;
    private String website;
    private String phone;
    private Double latitude;
    private Double longitude;

    public ContactInfoParcel() {
    }

    protected ContactInfoParcel(Parcel in) {
        address = in.readString();
        email = in.readString();
        website = in.readString();
        phone = in.readString();
        latitude = (Double) in.readValue(Double.class.getClassLoader());
        longitude = (Double) in.readValue(Double.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(email);
        dest.writeString(website);
        dest.writeString(phone);
        dest.writeValue(latitude);
        dest.writeValue(longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ContactInfoParcel> CREATOR = new Creator<ContactInfoParcel>() {
        @Override
        public ContactInfoParcel createFromParcel(Parcel in) {
            return new ContactInfoParcel(in);
        }

        @Override
        public ContactInfoParcel[] newArray(int size) {
            return new ContactInfoParcel[size];
        }
    };

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
