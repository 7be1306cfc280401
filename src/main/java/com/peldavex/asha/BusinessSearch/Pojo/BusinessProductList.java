package com.peldavex.asha.BusinessSearch.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * app/product/list answer: one page of a business's products, with the total count and the
 * last_sync_id that the next page request sends back.
 */
public class BusinessProductList {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("count")
        @Expose
        private Integer count;
        @SerializedName("product")
        @Expose
        private List<Product> product = null;
        @SerializedName("last_sync_id")
        @Expose
        private List<String> lastSyncId = null;

        public Integer getCount() {
            return count;
        }

        public List<Product> getProduct() {
            return product;
        }

        public List<String> getLastSyncId() {
            return lastSyncId;
        }
    }
}
