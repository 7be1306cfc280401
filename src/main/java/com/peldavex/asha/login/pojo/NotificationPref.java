/*
 * Carries a user's notification preference flags as Gson-mapped JSON fields, one per category plus
 * a sleep mode setting, with only getters and setters and no logic.
 */
package com.peldavex.asha.login.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationPref {

    /**
     * Integer rather than int, so a category absent from the JSON reads back as null, not 0.
     * Callers need to handle null before unboxing.
     */
    @SerializedName("primary")
    @Expose
    private Integer primary;
    @SerializedName("posts")
    @Expose
    private Integer posts;
    @SerializedName("news")
    @Expose
    private Integer news;
    @SerializedName("deal")
    @Expose
    private Integer deal;
    @SerializedName("event")
    @Expose
    private Integer event;
    @SerializedName("favourite")
    @Expose
    private Integer favourite;
    @SerializedName("business")
    @Expose
    private Integer business;
    /**
     * Typed as Object, so Gson fills it with whatever JSON shape arrives: a number becomes a
     * Double, a string becomes a String and a JSON object becomes a LinkedTreeMap. Callers must
     * check the type before use.
     */
    @SerializedName("sleepMode")
    @Expose
    private Object sleepMode;

    public Integer getPrimary() {
        return primary;
    }

    public void setPrimary(Integer primary) {
        this.primary = primary;
    }

    public Integer getPosts() {
        return posts;
    }

    public void setPosts(Integer posts) {
        this.posts = posts;
    }

    public Integer getNews() {
        return news;
    }

    public void setNews(Integer news) {
        this.news = news;
    }

    public Integer getDeal() {
        return deal;
    }

    public void setDeal(Integer deal) {
        this.deal = deal;
    }

    public Integer getEvent() {
        return event;
    }

    public void setEvent(Integer event) {
        this.event = event;
    }

    public Integer getFavourite() {
        return favourite;
    }

    public void setFavourite(Integer favourite) {
        this.favourite = favourite;
    }

    public Integer getBusiness() {
        return business;
    }

    public void setBusiness(Integer business) {
        this.business = business;
    }

    public Object getSleepMode() {
        return sleepMode;
    }

    public void setSleepMode(Object sleepMode) {
        this.sleepMode = sleepMode;
    }

}
