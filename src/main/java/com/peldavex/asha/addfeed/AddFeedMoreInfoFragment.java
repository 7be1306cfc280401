package com.peldavex.asha.addfeed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.peldavex.asha.R;

/**
 * More-info step of the add-feed flow, between the event date and the publication date.
 */
public class AddFeedMoreInfoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_feed_more_info, container, false);
    }
}
