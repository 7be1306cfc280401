/*
 * Supplies the pages of a shop-category ViewPager. Each page is a new BlankFragment made from its
 * title, and the page count comes from fragmentList. passcatname stores the chosen category and
 * calls notifyDataSetChanged. The pager then calls getItemPosition for each live page, which
 * pushes the new filter into it.
 */
package com.peldavex.asha.BaseFragment.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.peldavex.asha.BaseFragment.BlankFragment;

import java.util.List;

public class shopCategoryViewPageAdapter  extends FragmentStatePagerAdapter {

    private final List<Fragment> fragmentList;
    private final List<String> fragmentTitleList;
    private final List<String> fragmentTitleListCategory;
    private int selected_pos=0;
    private String str_refer="";

    public shopCategoryViewPageAdapter(FragmentManager fragmentManager,
                                       List<Fragment> fragmentList, List<String> fragmentTitleList,List<String> fragmentTitleListCategory) {
        super(fragmentManager);
        this.fragmentList = fragmentList;
        this.fragmentTitleList = fragmentTitleList;
        this.fragmentTitleListCategory=fragmentTitleListCategory;
    }

    @Override
    public Fragment getItem(int position) {
        // The page is built from its title string; the fragment instances in fragmentList only set
        // how many pages there are.
        return BlankFragment.newInstance(fragmentTitleList.get(position));
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragmentTitleList.get(position);
    }

    /**
     * Store the choice before notifying, because the getItemPosition calls that follow read
     * selected_pos and str_refer.
     */
    public void passcatname(int selectedpos, String referfrm){
        this.selected_pos=selectedpos;
        this.str_refer=referfrm;
        notifyDataSetChanged();
    }
    //Send the updated shops according to selected arguments.
    @Override
    public int getItemPosition(Object object) {
        // This cast holds because getItem only ever creates BlankFragment pages.
        BlankFragment objBlankFragment=(BlankFragment) object;
       // When the source is "Featured", that word is the filter; otherwise it is the category
       // title at selected_pos, which must be a valid index into fragmentTitleListCategory.
       if(str_refer.equals("Featured"))
           objBlankFragment.update("",str_refer,null);
       else  objBlankFragment.update("", fragmentTitleListCategory.get(selected_pos),null);
        // The base method returns POSITION_UNCHANGED, so pages are updated in place and not
        // destroyed and recreated.
        return super.getItemPosition(object);
    }
}
