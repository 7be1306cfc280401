package com.peldavex.asha.favorites.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One favourite: a pad, store, course or business.
 */
public class Favourite {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("favType")
    @Expose
    private String favType;
    @SerializedName("placeId")
    @Expose
    private String placeId;
    @SerializedName("images")
    @Expose
    private List<String> images;
    @SerializedName("thumbnails")
    @Expose
    private List<String> thumbnails;
    @SerializedName("favourite")
    @Expose
    private Integer favourite;
    @SerializedName("ins_update_flag")
    @Expose
    private String insUpdateFlag;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    public String getFavType() {
        return favType;
    }

    public String getPlaceId() {
        return placeId;
    }

    public List<String> getImages() {
        return images;
    }

    public List<String> getThumbnails() {
        return thumbnails;
    }

    public String getInsUpdateFlag() {
        return insUpdateFlag;
    }

    public Favourite(String id, String title, String description, String type, List<String> images, int favourite, String insUpdateFlag) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.type = type;
        this.images = images;
        this.favourite = favourite;
        this.insUpdateFlag = insUpdateFlag;
    }
}
