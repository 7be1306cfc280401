package com.peldavex.asha.serializeable_class.Padslist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Gson model of one pad (deal, event, news, social post or item for sale).
 */
public class Pad {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("padTitle")
    @Expose
    private String padTitle;
    @SerializedName("pad_type")
    @Expose
    private String padType;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("images")
    @Expose
    private List<String> images;
    @SerializedName("thumbnails")
    @Expose
    private List<String> thumbnails;
    @SerializedName("startsOn")
    @Expose
    private String startsOn;
    @SerializedName("endsOn")
    @Expose
    private String endsOn;
    @SerializedName("latitude")
    @Expose
    private Double latitude;
    @SerializedName("longitude")
    @Expose
    private Double longitude;
    @SerializedName("padLink")
    @Expose
    private String padLink;
    @SerializedName("shortLink")
    @Expose
    private String shortLink;
    @SerializedName("favorite")
    @Expose
    private String favorite;
    @SerializedName("liked")
    @Expose
    private Integer liked;
    @SerializedName("likesCount")
    @Expose
    private Integer likesCount;
    @SerializedName("commentsCount")
    @Expose
    private Integer commentsCount;
    @SerializedName("shareCount")
    @Expose
    private Integer shareCount;
    @SerializedName("shared")
    @Expose
    private int shared;
    @SerializedName("muteNotification")
    @Expose
    private Integer muteNotification;
    @SerializedName("ins_update_flag")
    @Expose
    private String insUpdateFlag;
    @SerializedName("company")
    @Expose
    private PadCompany company;

    public String getId() {
        return id;
    }

    public String getPadTitle() {
        return padTitle;
    }

    public String getPadType() {
        return padType;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public List<String> getImages() {
        return images;
    }

    public List<String> getThumbnails() {
        return thumbnails;
    }

    public String getStartsOn() {
        return startsOn;
    }

    public String getEndsOn() {
        return endsOn;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getPadLink() {
        return padLink;
    }

    public String getShortLink() {
        return shortLink;
    }

    public String getFavorite() {
        return favorite;
    }

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }

    public Integer getLiked() {
        return liked;
    }

    public void setLiked(Integer liked) {
        this.liked = liked;
    }

    public Integer getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(Integer likesCount) {
        this.likesCount = likesCount;
    }

    public Integer getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(Integer commentsCount) {
        this.commentsCount = commentsCount;
    }

    public Integer getShareCount() {
        return shareCount;
    }

    public void setShareCount(Integer shareCount) {
        this.shareCount = shareCount;
    }

    public int getShared() {
        return shared;
    }

    public Integer getMuteNotification() {
        return muteNotification;
    }

    public void setMuteNotification(Integer muteNotification) {
        this.muteNotification = muteNotification;
    }

    public String getInsUpdateFlag() {
        return insUpdateFlag;
    }

    public PadCompany getCompany() {
        return company;
    }
}
