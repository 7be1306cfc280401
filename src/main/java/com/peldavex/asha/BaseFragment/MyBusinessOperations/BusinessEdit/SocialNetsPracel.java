/*
 * Parcelable carrier for seven social-network strings, used by BusinessSocialNetsEdit both to
 * receive the current values through an intent extra and to return the edited ones. The Parcel
 * constructor reads the seven strings in the same order writeToParcel writes them. Any field may
 * be null, which writeString and readString pass through.
 */
package com.peldavex.asha.BaseFragment.MyBusinessOperations.BusinessEdit;

import android.os.Parcel;
import android.os.Parcelable;

public class SocialNetsPracel implements Parcelable {
    private String fb;
    private String tw;
    private String inst;
    private String yt;
    private String frsq;
    private String gp;
    private String wa;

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

    public String getWa() {
        return wa;
    }

    public void setWa(String wa) {
        this.wa = wa;
    }

    public SocialNetsPracel(){

    }

    /**
     * The read order must mirror writeToParcel exactly, since fields are matched by position
     * alone.
     */
    SocialNetsPracel(Parcel in) {
        fb = in.readString();
        tw = in.readString();
        inst = in.readString();
        yt = in.readString();
        frsq = in.readString();
        gp = in.readString();
        wa = in.readString();

    }

    /**
     * Arguments are stored positionally, so callers must pass them in the fb, tw, inst, yt, frsq,
     * gp, wa order.
     */
    public SocialNetsPracel(String fb, String tw, String inst, String yt, String frsq, String gp, String wa) {
        this.fb = fb;
        this.tw = tw;
        this.inst = inst;
        this.yt = yt;
        this.frsq = frsq;
        this.gp = gp;
        this.wa = wa;
    }

    /**
     * Writes all seven values, including frsq and gp, which the edit screen never fills.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fb);
        dest.writeString(tw);
        dest.writeString(inst);
        dest.writeString(yt);
        dest.writeString(frsq);
        dest.writeString(gp);
        dest.writeString(wa);
    }

    public static Creator<SocialNetsPracel> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this factory by reflection when unparcelling, so it must remain public, static
     * and final under this name.
     */
    public static final Creator<SocialNetsPracel> CREATOR = new Creator<SocialNetsPracel>() {
        public SocialNetsPracel createFromParcel(Parcel in) {
            return new SocialNetsPracel(in);
        }

        public SocialNetsPracel[] newArray(int size) {
            return new SocialNetsPracel[size];
        }
    };
}
