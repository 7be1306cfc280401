package com.peldavex.asha.BusinessSearch.Adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.peldavex.asha.BaseFragment.adapters.AllDealsEventsTabAdapter;

/**
 * Tab pager of a business's page (Products, Feed, Info), filled through addFrag.
 */
public class BusinessDetailTabAdapter extends AllDealsEventsTabAdapter {

    public BusinessDetailTabAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }
}
