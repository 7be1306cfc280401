package com.peldavex.asha.reviews.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a course review list response (app/course/review/list).
 */
public class Review {

    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("ts")
    @Expose
    private Long ts;

    public Data getData() {
        return data;
    }

    public Long getTs() {
        return ts;
    }
}
