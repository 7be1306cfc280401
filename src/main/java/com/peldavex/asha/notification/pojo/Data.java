package com.peldavex.asha.notification.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The "data" object of the alert list response.
 */
public class Data {

    @SerializedName("notifications")
    @Expose
    private List<Notification> notifications;

    public List<Notification> getNotifications() {
        return notifications;
    }
}
