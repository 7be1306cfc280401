package com.peldavex.asha.BaseFragment.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of app/dropdowns with type "category": the store categories (also kept as
 * STORE_CATEGORIES in the preferences).
 */
public class CategoryPojo {

    @SerializedName("data")
    @Expose
    private List<Data> data = null;

    public List<Data> getData() {
        return data;
    }
}
