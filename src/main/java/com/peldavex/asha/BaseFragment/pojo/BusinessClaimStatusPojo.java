package com.peldavex.asha.BaseFragment.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peldavex.asha.BaseFragment.RequestStatus.CompanyList;

/**
 * Answer of app/business/claim/status for a Google place: its claim entry, whose invite status is
 * "registered" once the place is a registered business.
 */
public class BusinessClaimStatusPojo {

    @SerializedName("data")
    @Expose
    private CompanyList data;

    public CompanyList getData() {
        return data;
    }
}
