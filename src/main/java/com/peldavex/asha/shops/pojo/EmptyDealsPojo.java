/*
 * Plain mutable holder for two int image values and two strings, filled either by the
 * four-argument constructor or by the empty constructor followed by setters.
 */
package com.peldavex.asha.shops.pojo;

public class EmptyDealsPojo {
    private int img_big;
    private int img_icon;

    public String getTxt_title() {
        return txt_title;
    }

    public void setTxt_title(String txt_title) {
        this.txt_title = txt_title;
    }

    private String txt_title;

    public int getImg_big() {
        return img_big;
    }

    public void setImg_big(int img_big) {
        this.img_big = img_big;
    }

    public int getImg_icon() {
        return img_icon;
    }

    public void setImg_icon(int img_icon) {
        this.img_icon = img_icon;
    }

    public String getTxt_sub_title() {
        return txt_sub_title;
    }

    public void setTxt_sub_title(String txt_sub_title) {
        this.txt_sub_title = txt_sub_title;
    }

    private String txt_sub_title;

    /**
     * Leaves both ints at 0 and both strings null until the setters run.
     */
    public EmptyDealsPojo() {

    }

    /**
     * Sets all four fields at once; the strings are stored as given, null included.
     */
    public EmptyDealsPojo(int img_big, int img_icon, String txt_title, String txt_sub_title) {

        this.img_big = img_big;
        this.img_icon = img_icon;
        this.txt_title = txt_title;
        this.txt_sub_title = txt_sub_title;
    }
}
