package com.peldavex.asha.BusinessSearch.Pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A business posted by an admin, handed to BusinessDetailActivity under "adminParcel": its id,
 * name, type, images and whether the user follows it (favourte 1) or not (0).
 */
public class AdminBusinessDetailParcel implements Parcelable {
    private String companyId;
    private String companyName;
    private String companyType;
    private List<String> images = new ArrayList<>();
    private int favourte;

    public AdminBusinessDetailParcel() {
    }

    protected AdminBusinessDetailParcel(Parcel in) {
        companyId = in.readString();
        companyName = in.readString();
        companyType = in.readString();
        images = in.createStringArrayList();
        favourte = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(companyId);
        dest.writeString(companyName);
        dest.writeString(companyType);
        dest.writeStringList(images);
        dest.writeInt(favourte);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AdminBusinessDetailParcel> CREATOR = new Creator<AdminBusinessDetailParcel>() {
        @Override
        public AdminBusinessDetailParcel createFromParcel(Parcel in) {
            return new AdminBusinessDetailParcel(in);
        }

        @Override
        public AdminBusinessDetailParcel[] newArray(int size) {
            return new AdminBusinessDetailParcel[size];
        }
    };

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public int getFavourte() {
        return favourte;
    }

    public void setFavourte(int favourte) {
        this.favourte = favourte;
    }
}
