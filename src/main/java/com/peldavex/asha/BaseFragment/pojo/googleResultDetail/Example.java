package com.peldavex.asha.BaseFragment.pojo.googleResultDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Google Place Details answer.
 */
public class Example {

    @SerializedName("result")
    @Expose
    private Result result;

    public Result getResult() {
        return result;
    }
}
