package com.peldavex.asha.padPeopleSearch.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of app/pad/files with reqType "images": the image URLs of a person's pads.
 */
public class GetPersonImagesPOJO {
    @Expose
    @SerializedName("data")
    private Images data;

    public Images getData() {
        return data;
    }
}
