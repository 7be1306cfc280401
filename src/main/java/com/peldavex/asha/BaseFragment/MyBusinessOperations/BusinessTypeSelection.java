/*
 * Callback through which the business type list reports a tapped category with its sub-categories,
 * or a tapped sub-category with its index.
 */
package com.peldavex.asha.BaseFragment.MyBusinessOperations;

import com.peldavex.asha.BaseFragment.pojo.SubCategory;

import java.util.List;

public interface BusinessTypeSelection {
    public void selectedBusinessType(String categoryTitle, List<SubCategory> subCategory, List<String> subCategoryIdName);
    public void selectedSubCategory(String subCategoryTitle ,int postion);
}
