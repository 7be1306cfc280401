package com.peldavex.asha.course.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a course list response (app/course/list).
 */
public class CoursePojo {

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
