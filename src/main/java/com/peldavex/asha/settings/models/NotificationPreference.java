package com.peldavex.asha.settings.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The array_value of app/alert/status: push switches for favourites and posts (1 on, 0 off), under
 * the keys of the user's notificationPref. Unset fields are left out of the JSON.
 */
public class NotificationPreference {
    @SerializedName("favourite")
    @Expose
    private Integer favourite;
    @SerializedName("posts")
    @Expose
    private Integer post;

    public void setFavourite(Integer favourite) {
        this.favourite = favourite;
    }

    public void setPost(Integer post) {
        this.post = post;
    }
}
