package com.peldavex.asha.settings.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The array_value of app/alert/status: push switches for favourites, posts, deals, news and events
 * (1 on, 0 off), under the keys of the user's notificationPref. Unset fields are left out of the JSON.
 */
public class NotificationPreference {
    @SerializedName("favourite")
    @Expose
    private Integer favourite;
    @SerializedName("posts")
    @Expose
    private Integer post;
    @SerializedName("deal")
    @Expose
    private Integer deal;
    @SerializedName("news")
    @Expose
    private Integer news;
    @SerializedName("event")
    @Expose
    private Integer event;

    public void setFavourite(Integer favourite) {
        this.favourite = favourite;
    }

    public void setPost(Integer post) {
        this.post = post;
    }

    public void setDeal(Integer deal) {
        this.deal = deal;
    }

    public void setNews(Integer news) {
        this.news = news;
    }

    public void setEvent(Integer event) {
        this.event = event;
    }
}
