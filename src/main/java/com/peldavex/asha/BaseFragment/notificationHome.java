/*
 * Hosts the notification tabs: onViewCreated builds a notificationViewPagerAdapter on this
 * fragment's child FragmentManager, attaches it to the pager and links the TabLayout to that
 * pager, so the tabs and the pages stay in step.
 */
package com.peldavex.asha.BaseFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.peldavex.asha.BaseFragment.adapters.notificationViewPagerAdapter;
import com.peldavex.asha.R;

public class notificationHome extends Fragment {

    private ViewPager objNotificationViewPager;
    private notificationViewPagerAdapter objNotificationViewPagerAdapter;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public notificationHome() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notification_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // Using the child FragmentManager ties the tab fragments to this fragment's lifecycle
        // instead of the activity's.
        objNotificationViewPagerAdapter = new notificationViewPagerAdapter(getChildFragmentManager(), getActivity());
        objNotificationViewPager = view.findViewById(R.id.objNotificationViewPager);
        objNotificationViewPager.setAdapter(objNotificationViewPagerAdapter);
        TabLayout notificationTab = view.findViewById(R.id.notificationTab);
        // setupWithViewPager builds the tabs from the adapter's page titles and keeps tab
        // selection and swiping in step. It must come after setAdapter.
        notificationTab.setupWithViewPager(objNotificationViewPager);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
