package com.peldavex.asha.serializeable_class.Padslist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a pads list response (app/pads/list, app/store/post/list): its data and the server time.
 */
public class PadsPojo {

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
