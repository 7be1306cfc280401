package com.peldavex.asha.shops.pojo;

import com.peldavex.asha.BaseFragment.MyBusinessOperations.pojo.MyBusinessSocialNets;

/**
 * A business's social network links, as sent in SocialNetsInput.
 */
public class SocialNets extends MyBusinessSocialNets {


    public SocialNets() {
        super(null, null, null, null, null, null, null);
    }
}
