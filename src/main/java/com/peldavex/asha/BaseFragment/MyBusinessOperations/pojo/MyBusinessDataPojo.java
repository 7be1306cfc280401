/*
 * Gson wrapper whose only content is the companyList array, parsed into MyBusinessessPojo items;
 * the list stays null if the key is absent.
 */
package com.peldavex.asha.BaseFragment.MyBusinessOperations.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyBusinessDataPojo {

    @SerializedName("companyList")
    @Expose
    private List<MyBusinessessPojo> companyList = null;

    public List<MyBusinessessPojo> getCompanyList() {
        return companyList;
    }

    public void setCompanyList(List<MyBusinessessPojo> companyList) {
        this.companyList = companyList;
    }
}
