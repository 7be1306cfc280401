/*
 * Supplies one BlankFragment page per category to a ViewPager, creating each page from its
 * category key. passcatname records a reference string and the selected position and then calls
 * notifyDataSetChanged. getItemPosition then forwards both to every fragment the pager still
 * holds.
 */
package com.peldavex.asha.BaseFragment.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.peldavex.asha.BaseFragment.BlankFragment;
import com.peldavex.asha.BaseFragment.pojo.Data;

import java.util.List;

public class StoreTabAdapter extends FragmentStatePagerAdapter {
    private List<Data> objCatList;
    private String str_refer;
    /**
     * Index into objCatList; it must stay within the list's range because getItemPosition reads it
     * on every data set change.
     */
    private int selected_pos = 0;

    public StoreTabAdapter(@NonNull FragmentManager fm, List<Data> ojCatList) {
        super(fm);
        objCatList = ojCatList;
    }

    public void passcatname(int position, String str_refer) {
        this.str_refer = str_refer;
        selected_pos = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return BlankFragment.newInstance(objCatList.get(position).getCategoryKey());
    }

    @Override
    public int getCount() {
        return objCatList.size();
    }


    // Pushes the selected category to each live fragment whenever the data set changes
    @Override
    public int getItemPosition(Object instantiatedItem) {
        System.out.println("CHECK_CAT_NAME 1: "+ objCatList.get(selected_pos).getCategoryKey());
        ((BlankFragment) instantiatedItem).update(str_refer, objCatList.get(selected_pos).getCategoryKey(), null);

        // The default PagerAdapter result is POSITION_UNCHANGED, so existing fragments are kept
        // and updated in place rather than recreated.
        return super.getItemPosition(instantiatedItem);
    }
}
