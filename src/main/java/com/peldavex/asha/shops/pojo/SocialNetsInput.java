package com.peldavex.asha.shops.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the edit-social-networks request.
 */
public class SocialNetsInput {

    @SerializedName("companyId")
    @Expose
    private String companyId;
    @SerializedName("socialNets")
    @Expose
    private SocialNets socialNets;

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setSocialNets(SocialNets socialNets) {
        this.socialNets = socialNets;
    }
}
