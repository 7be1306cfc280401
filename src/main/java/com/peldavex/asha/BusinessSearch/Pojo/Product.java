package com.peldavex.asha.BusinessSearch.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One product of a business (app/product/list), with the fields the create/update calls send.
 */
public class Product {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("productName")
    @Expose
    private String productName;
    @SerializedName("costPerQuantity")
    @Expose
    private String costPerQuantity;
    @SerializedName("productCost")
    @Expose
    private Double productCost;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("mainImage")
    @Expose
    private String mainImage;

    public String getId() {
        return id;
    }

    public String getProductName() {
        return productName;
    }

    public String getCostPerQuantity() {
        return costPerQuantity;
    }

    public Double getProductCost() {
        return productCost;
    }

    public String getDescription() {
        return description;
    }

    public String getMainImage() {
        return mainImage;
    }
}
