package com.peldavex.asha.shops.Model.ShopFilter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Gson model of the dropdowns response (app/dropdowns) of the shop filter.
 */
public class GetShopfilter {

    @SerializedName("data")
    @Expose
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }
}
