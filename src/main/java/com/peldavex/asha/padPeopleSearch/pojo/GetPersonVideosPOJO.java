package com.peldavex.asha.padPeopleSearch.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of app/pad/files with reqType "videos": the video URLs of a person's pads and their
 * thumbnails, in the same order.
 */
public class GetPersonVideosPOJO {
    @Expose
    @SerializedName("data")
    private Videos data;

    public Videos getData() {
        return data;
    }

    public static class Videos {
        @Expose
        @SerializedName("videos")
        private List<String> videos;
        @Expose
        @SerializedName("thumbnail")
        private List<String> thumbnail;

        public List<String> getVideos() {
            return videos;
        }

        public List<String> getThumbnail() {
            return thumbnail;
        }
    }
}
