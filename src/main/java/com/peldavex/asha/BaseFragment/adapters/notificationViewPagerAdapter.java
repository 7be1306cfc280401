package com.peldavex.asha.BaseFragment.adapters;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.peldavex.asha.BaseFragment.NotificationsFragment;
import com.peldavex.asha.BaseFragment.chatList;

/**
 * Pages of the notifications tab: the notification list and the chat list.
 */
public class notificationViewPagerAdapter extends FragmentPagerAdapter {

    public notificationViewPagerAdapter(@NonNull FragmentManager fm, Context context) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new NotificationsFragment() : new chatList();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "Notifications" : "Messages";
    }
}
