/*
 * Callbacks reporting a tapped place result, by its position in the list, or a favourite id.
 */
package com.peldavex.asha.OnClickInterface;

import com.peldavex.asha.BaseFragment.pojo.googleResult.Result;

import java.util.List;

public interface ShopdetailsInterface {
    void getSelectedItem(int position, List<Result> resultsArrayList);

    void getSelectedItemfav(String id);

}
