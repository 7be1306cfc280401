package com.peldavex.asha.BaseFragment.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A store category: its key and names, its sub-categories (values and labels), its icons (active,
 * inactive, map marker), the Google place type it searches, and whether the user picked it
 * (selected_Cat "yes").
 */
public class Data {

    @SerializedName("categoryKey")
    @Expose
    private String categoryKey;
    @SerializedName("categoryName")
    @Expose
    private String categoryName;
    @SerializedName("categoryPlural")
    @Expose
    private String categoryPlural;
    @SerializedName("categoryLabel")
    @Expose
    private List<String> categoryLabel = null;
    @SerializedName("subCategory")
    @Expose
    private List<SubCategory> subCategory = null;
    @SerializedName("googleCategory")
    @Expose
    private String googleCategory;
    @SerializedName("active")
    @Expose
    private String active;
    @SerializedName("deactive")
    @Expose
    private String deactive;
    @SerializedName("map")
    @Expose
    private String map;
    @SerializedName("selected_Cat")
    @Expose
    private String selected_Cat;

    public String getCategoryKey() {
        return categoryKey;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryPlural() {
        return categoryPlural;
    }

    public List<String> getCategoryLabel() {
        return categoryLabel;
    }

    public List<SubCategory> getSubCategory() {
        return subCategory;
    }

    public String getGoogleCategory() {
        return googleCategory;
    }

    public String getActive() {
        return active;
    }

    public String getDeactive() {
        return deactive;
    }

    public String getMap() {
        return map;
    }

    public String getSelected_Cat() {
        return selected_Cat;
    }

    public void setSelected_Cat(String selected_Cat) {
        this.selected_Cat = selected_Cat;
    }
}
