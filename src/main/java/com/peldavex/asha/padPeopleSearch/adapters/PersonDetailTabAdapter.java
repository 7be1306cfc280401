package com.peldavex.asha.padPeopleSearch.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.peldavex.asha.BaseFragment.adapters.AllDealsEventsTabAdapter;

/**
 * Tab pager of the person screen (recent activity, photos, videos): the same pager as the pads
 * screen's.
 */
public class PersonDetailTabAdapter extends AllDealsEventsTabAdapter {
    public PersonDetailTabAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }
}
