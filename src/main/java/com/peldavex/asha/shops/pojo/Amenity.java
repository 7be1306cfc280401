package com.peldavex.asha.shops.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One amenity of a store or course.
 */
public class Amenity {

    @SerializedName("amenityName")
    @Expose
    private String amenityName;

    public String getAmenityName() {
        return amenityName;
    }
}
