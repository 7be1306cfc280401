/*
 * Gson reads the images key into a list of strings; with no setter, only deserialization fills it.
 */
package com.peldavex.asha.padPeopleSearch.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Images   {
    @Expose
    @SerializedName("images")
    private List<String> images = null;

    public List<String> getImages() {
        return images;
    }

}
