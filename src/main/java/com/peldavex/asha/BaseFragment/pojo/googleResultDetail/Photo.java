package com.peldavex.asha.BaseFragment.pojo.googleResultDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A Google place photo; its reference is what the Place Photo request takes.
 */
public class Photo {

    @SerializedName("photo_reference")
    @Expose
    private String photoReference;

    public String getPhotoReference() {
        return photoReference;
    }
}
