package com.peldavex.asha.BaseFragment.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A sub-category of a store category: the value the API takes and its display label.
 */
public class SubCategory {

    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("label")
    @Expose
    private String label;

    public String getCategory() {
        return category;
    }

    public String getLabel() {
        return label;
    }
}
