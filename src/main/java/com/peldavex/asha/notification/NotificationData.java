package com.peldavex.asha.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "notification_data" object of an alert: what it is about and who sent it.
 */
public class NotificationData {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("body")
    @Expose
    private String body;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("mainImage")
    @Expose
    private String mainImage;
    @SerializedName("padId")
    @Expose
    private String padId;
    @SerializedName("placeId")
    @Expose
    private String placeId;
    @SerializedName("channelId")
    @Expose
    private String channelId;
    @SerializedName("channelType")
    @Expose
    private String channelType;
    @SerializedName("chatUserId")
    @Expose
    private String chatUserId;
    @SerializedName("companyId")
    @Expose
    private String companyId;
    @SerializedName("companyName")
    @Expose
    private String companyName;
    @SerializedName("fromId")
    @Expose
    private String fromId;
    @SerializedName("userName")
    @Expose
    private String userName;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getImage() {
        return image;
    }

    public String getMainImage() {
        return mainImage;
    }

    public String getPadId() {
        return padId;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelType() {
        return channelType;
    }

    public String getChatUserId() {
        return chatUserId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getFromId() {
        return fromId;
    }

    public String getUserName() {
        return userName;
    }
}
