/*
 * Holds one contact's display data: a profile image URI, a name, a phone number, a selection flag
 * and a circle colour int. Each value is read and written through a plain getter and setter with
 * no checks or defaults.
 */
package com.peldavex.asha.settings.models;

import android.net.Uri;

public class ContactListModel {

    private Uri ImgProfile;
    private String contactName,phonenumber;
    /**
     * A boxed Boolean, so getSelected returns null until setSelected is called, and unboxing that
     * null into a boolean throws.
     */
    private Boolean isSelected;
    private int circleColor;

    public Uri getImgProfile() {
        return ImgProfile;
    }

    public void setImgProfile(Uri imgProfile) {
        ImgProfile = imgProfile;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public Boolean getSelected() {
        return isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }
}
