/*
 * Holds one country record, filled from a local table row or from JSON and turned back into JSON
 * with Gson. Each field's JSON key comes from its @SerializedName. @Expose only takes effect when
 * Gson is built to exclude unannotated fields, and every field here carries it. The numeric fields
 * are Integer rather than int, so a value missing from the source stays null instead of becoming
 * 0. No equals or hashCode is defined, so list lookups compare instances.
 */
package com.peldavex.asha.login.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/*
 * Model class for a country entry
 */
public class CountryListPojo {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("cca2")
    @Expose
    private String cca2;
    @SerializedName("cca3")
    @Expose
    private String cca3;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("alert")
    @Expose
    private String alert;
    @SerializedName("currency")
    @Expose
    private String currency;
    /**
     * Stored without a leading plus; the list screen adds "+" itself before showing or returning
     * it.
     */
    @SerializedName("ext")
    @Expose
    private String ext;
    @SerializedName("amount")
    @Expose
    private Integer amount;
    @SerializedName("loadLimit")
    @Expose
    private Integer loadLimit;
    @SerializedName("order_payment")
    @Expose
    private Integer orderPayment;
    @SerializedName("reorder_payment")
    @Expose
    private Integer reorderPayment;
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCca2() {
        return cca2;
    }

    public void setCca2(String cca2) {
        this.cca2 = cca2;
    }

    public String getCca3() {
        return cca3;
    }

    public void setCca3(String cca3) {
        this.cca3 = cca3;
    }

    /**
     * The country search lower-cases this value and matches the query against it.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public Integer getLoadLimit() {
        return loadLimit;
    }

    public void setLoadLimit(Integer loadLimit) {
        this.loadLimit = loadLimit;
    }

    public Integer getOrderPayment() {
        return orderPayment;
    }

    public void setOrderPayment(Integer orderPayment) {
        this.orderPayment = orderPayment;
    }

    public Integer getReorderPayment() {
        return reorderPayment;
    }

    public void setReorderPayment(Integer reorderPayment) {
        this.reorderPayment = reorderPayment;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }}
