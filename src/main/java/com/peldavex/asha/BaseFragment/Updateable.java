package com.peldavex.asha.BaseFragment;

import com.peldavex.asha.BaseFragment.pojo.googleResult.Result;

import java.util.List;

/**
 * Callback that receives a name, a selected category and a list of place results.
 */
public interface Updateable {

    public void update(String name, String selectedCategory, List<Result> objResultList);
}
