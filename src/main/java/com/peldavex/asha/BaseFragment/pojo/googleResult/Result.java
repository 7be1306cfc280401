package com.peldavex.asha.BaseFragment.pojo.googleResult;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peldavex.asha.BaseFragment.pojo.googleResultDetail.Photo;

import java.util.List;

/**
 * One Google place: name, place id, position, photos, types and address (vicinity for a nearby
 * search, formatted_address for a text search).
 */
public class Result {

    @SerializedName("place_id")
    @Expose
    private String placeId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("geometry")
    @Expose
    private Geometry geometry;
    @SerializedName("photos")
    @Expose
    private List<Photo> photos = null;
    @SerializedName("types")
    @Expose
    private List<String> types = null;
    @SerializedName("vicinity")
    @Expose
    private String businessAddress;
    @SerializedName("formatted_address")
    @Expose
    private String formattedAddress;

    public String getPlaceId() {
        return placeId;
    }

    public String getName() {
        return name;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public List<String> getTypes() {
        return types;
    }

    public String getBusinessAddress() {
        return businessAddress;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    /** The place's position: geometry.location. */
    public static class Geometry {
        @SerializedName("location")
        @Expose
        private Location location;

        public Location getLocation() {
            return location;
        }
    }

    public static class Location {
        @SerializedName("lat")
        @Expose
        private Double lat;
        @SerializedName("lng")
        @Expose
        private Double lng;

        public Double getLat() {
            return lat;
        }

        public Double getLng() {
            return lng;
        }
    }
}
