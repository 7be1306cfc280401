/*
 * Holds seven string fields, fb, tw, inst, yt, frsq, gp and wa, which Gson maps from keys of the
 * same names. An instance can also be built in code through the all-argument constructor.
 */
package com.peldavex.asha.BaseFragment.MyBusinessOperations.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyBusinessSocialNets {

    @SerializedName("fb")
    @Expose
    private String fb;
    @SerializedName("tw")
    @Expose
    private String tw;
    @SerializedName("inst")
    @Expose
    private String inst;
    @SerializedName("yt")
    @Expose
    private String yt;
    @SerializedName("frsq")
    @Expose
    private String frsq;
    @SerializedName("gp")
    @Expose
    private String gp;

    @SerializedName("wa")
    @Expose
    private String wa;

    public String getWa() {
        return wa;
    }

    public void setWa(String wa) {
        this.wa = wa;
    }

    public String getFb() {
        return fb;
    }

    public void setFb(String fb) {
        this.fb = fb;
    }

    public String getTw() {
        return tw;
    }

    public void setTw(String tw) {
        this.tw = tw;
    }

    public String getInst() {
        return inst;
    }

    public void setInst(String inst) {
        this.inst = inst;
    }

    public String getYt() {
        return yt;
    }

    public void setYt(String yt) {
        this.yt = yt;
    }

    public String getFrsq() {
        return frsq;
    }

    public void setFrsq(String frsq) {
        this.frsq = frsq;
    }

    public String getGp() {
        return gp;
    }

    public void setGp(String gp) {
        this.gp = gp;
    }

    /**
     * The only constructor takes all seven values by position as Strings, so swapped arguments
     * still compile; pass them in the order fb, tw, inst, yt, frsq, gp, wa. Because there is no
     * no-argument constructor, Gson creates instances without running this one and leaves absent
     * keys null.
     */
    public MyBusinessSocialNets(String fb, String tw, String inst, String yt, String frsq, String gp,String wa) {
        this.fb = fb;
        this.tw = tw;
        this.inst = inst;
        this.yt = yt;
        this.frsq = frsq;
        this.gp = gp;
        this.wa=wa;
    }
}
