/*
 * Gson model of one notification record, mapping JSON keys such as alertType, padId, storeId and
 * notification_data to fields with getters and setters. It is filled from a JSON string, as
 * SeeAllStores does with the padlist extra. Gson writes the fields directly, so storeId, userId
 * and followerId still fill from JSON even though their setters are private.
 */
package com.peldavex.asha.notification.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peldavex.asha.notification.NotificationData;

public class Notification {

    @SerializedName("alertType")
    @Expose
    private String alertType;
    @SerializedName("alertUsing")
    @Expose
    private String alertUsing;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * Boxed Integer, so a missing status stays null rather than 0, and callers that unbox it must
     * check for null.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("notifydate")
    @Expose
    private String notifydate;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("padId")
    @Expose
    private String padId;
    @SerializedName("padType")
    private String padType;
    @SerializedName("storeId")
    @Expose
    private String storeId;

    public int getMuteNotification() {
        return muteNotification;
    }

    public void setMuteNotification(int muteNotification) {
        this.muteNotification = muteNotification;
    }

    /**
     * Primitive int, so an absent or null muteNotification key leaves it at 0.
     */
    @SerializedName("muteNotification")
    @Expose
    private int muteNotification;

    public String getUserId() {
        return userId;
    }

    @SerializedName("userId")
    @Expose
    private String userId;

    public String getFollowerId() {
        return followerId;
    }

    @SerializedName("followerId")
    @Expose

    private String followerId;

    public String getStoreId() {
        return storeId;
    }

    /**
     * Private, so code outside this class cannot change storeId once it is parsed.
     */
    private void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    @SerializedName("notification_data")
    @Expose
    private NotificationData notificationData;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAlertType() {
        return alertType;
    }

    public void setAlertType(String alertType) {
        this.alertType = alertType;
    }

    public String getAlertUsing() {
        return alertUsing;
    }

    public void setAlertUsing(String alertUsing) {
        this.alertUsing = alertUsing;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public NotificationData getNotificationData() {
        return notificationData;
    }

    public void setNotificationData(NotificationData notificationData) {
        this.notificationData = notificationData;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getNotifydate() {
        return notifydate;
    }

    public void setNotifydate(String notifydate) {
        this.notifydate = notifydate;
    }

    public String getPadId() {
        return padId;
    }

    public void setPadId(String padId) {
        this.padId = padId;
    }

    public String getPadType() {
        return padType;
    }

    public void setPadType(String padType) {
        this.padType = padType;
    }

    /**
     * Private like setStoreId and setFollowerId; userId is set only through Gson's direct field
     * access.
     */
    private void setUserId(String userId) {
        this.userId = userId;
    }

    private void setFollowerId(String followerId) {
        this.followerId = followerId;
    }
}
