package com.peldavex.asha.BaseFragment.RequestStatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of app/business/claim/list: the companies the user asked to claim, each with its invite
 * status.
 */
public class CompanyClaimList {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("companyList")
        @Expose
        private List<CompanyList> companyList = null;

        public List<CompanyList> getCompanyList() {
            return companyList;
        }
    }
}
