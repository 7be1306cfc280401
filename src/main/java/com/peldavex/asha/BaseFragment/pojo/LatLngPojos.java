package com.peldavex.asha.BaseFragment.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of app/dropdowns with type "regions": the regions near the user that get a geofence.
 */
public class LatLngPojos {

    @SerializedName("data")
    @Expose
    private List<Region> data = null;

    public List<Region> getData() {
        return data;
    }

    public static class Region {
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("latitude")
        @Expose
        private Double latitude;
        @SerializedName("longitude")
        @Expose
        private Double longitude;

        public String getId() {
            return id;
        }

        public Double getLatitude() {
            return latitude;
        }

        public Double getLongitude() {
            return longitude;
        }
    }
}
