/*
 * Gson maps one JSON object onto these fields, using the keys given in each @SerializedName. The
 * numeric keys become boxed Integers, so a key that is missing from the JSON leaves its field null
 * rather than 0. The "courses" array is kept as untyped objects, and "sleepMode" is bound to the
 * SleepMode type in this package, which has no fields. The getters and setters only pass the
 * values through.
 */
package com.peldavex.asha.settings.models.GetAlertsstatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    @SerializedName("all")
    @Expose
    private Integer all;
    @SerializedName("deal")
    @Expose
    private Integer deal;
    @SerializedName("event")
    @Expose
    private Integer event;
    @SerializedName("news")
    @Expose
    private Integer news;
    @SerializedName("video")
    @Expose
    private Integer video;
    @SerializedName("image")
    @Expose
    private Integer image;
    @SerializedName("course")
    @Expose
    private Integer course;
    /**
     * Starts as null, not empty, so callers must null-check before iterating. Gson turns each
     * element into maps, lists or primitives because the element type is Object.
     */
    @SerializedName("courses")
    @Expose
    private List<Object> courses = null;
    @SerializedName("favourite")
    @Expose
    private Integer favourite;
    /**
     * Refers to the field-less SleepMode in this same package, so Gson creates an empty instance
     * and drops every value inside the JSON object.
     */
    @SerializedName("sleepMode")
    @Expose
    private SleepMode sleepMode;

    public Integer getAll() {
        return all;
    }

    public void setAll(Integer all) {
        this.all = all;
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

    public Integer getNews() {
        return news;
    }

    public void setNews(Integer news) {
        this.news = news;
    }

    public Integer getVideo() {
        return video;
    }

    public void setVideo(Integer video) {
        this.video = video;
    }

    public Integer getImage() {
        return image;
    }

    public void setImage(Integer image) {
        this.image = image;
    }

    public Integer getCourse() {
        return course;
    }

    public void setCourse(Integer course) {
        this.course = course;
    }

    public List<Object> getCourses() {
        return courses;
    }

    public void setCourses(List<Object> courses) {
        this.courses = courses;
    }

    public Integer getFavourite() {
        return favourite;
    }

    public void setFavourite(Integer favourite) {
        this.favourite = favourite;
    }

    public SleepMode getSleepMode() {
        return sleepMode;
    }

    public void setSleepMode(SleepMode sleepMode) {
        this.sleepMode = sleepMode;
    }
}
