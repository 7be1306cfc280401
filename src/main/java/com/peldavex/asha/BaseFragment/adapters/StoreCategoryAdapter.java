/*
 * Shows store category names as tappable tabs in a RecyclerView and reports each tap to a
 * CategorySelection callback with the category key and position. addCategoryList replaces the
 * whole list. Each bind colours the name dark or unselected from the item's selection flag, with a
 * one-time override that darkens the first tab.
 */
package com.peldavex.asha.BaseFragment.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.peldavex.asha.BaseFragment.CategorySelection;
import com.peldavex.asha.BaseFragment.pojo.Data;
import com.peldavex.asha.R;

import java.util.ArrayList;
import java.util.List;

public class StoreCategoryAdapter extends RecyclerView.Adapter<StoreCategoryAdapter.ViewHolder> {

    /**
     * Owned by the adapter: addCategoryList copies the items into it, so later changes to the
     * caller's list do not show here.
     */
    private List<Data> objCategories = new ArrayList<>();
    private CategorySelection objCatSelection;
    private Activity objActivity;
    /**
     * Set to true after the first bind of position 0 and never reset, so the forced highlight
     * happens at most once per adapter instance.
     */
    private Boolean isonClickAll = false;

    public StoreCategoryAdapter(CategorySelection objCatSelection, Activity objActivity) {
        this.objCatSelection = objCatSelection;
        this.objActivity = objActivity;
    }

    public void addCategoryList(List<Data> objCatList) {
        objCategories.clear();
        objCategories.addAll(objCatList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_categories, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        if (objCategories != null) {
            final Data objCategory = objCategories.get(position);
            if (objCategory.getCategoryPlural() != null) {
                holder.txt_cat_name.setText(objCategory.getCategoryPlural());
            }
            // Only the value "yes" gives the dark colour. Any other non-null value gives the
            // unselected colour.
            if (objCategory.getSelected_Cat() != null) {
                if (objCategory.getSelected_Cat().equals("yes")) {
                    holder.txt_cat_name.setTextColor(objActivity.getResources().getColor(R.color.colorTextDarkBlack));
                } else {
                    holder.txt_cat_name.setTextColor(objActivity.getResources().getColor(R.color.tabunselected));
                }
            }

            // The first tab is highlighted once on first bind
            if (!isonClickAll && position == 0) {
                holder.txt_cat_name.setTextColor(objActivity.getResources().getColor(R.color.colorTextDarkBlack));
                isonClickAll = true;
            }

            // Taps on a category with a null key are ignored. The tapped tab darkens at once, but
            // other tabs change colour only when they are rebound with new flags.
            holder.conLay.setOnClickListener(v -> {
                if (objCategory.getCategoryKey() != null) {
                    System.out.println("CHECK_NEW_TAB NAME TAB_CLICK: 1");
                    objCatSelection.selectedCat(objCategory.getCategoryKey(), position);
                    holder.txt_cat_name.setTextColor(objActivity.getResources().getColor(R.color.colorTextDarkBlack));
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return objCategories.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView txt_cat_name;
        ConstraintLayout conLay;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_cat_name = itemView.findViewById(R.id.Id_category_name);
            conLay = itemView.findViewById(R.id.Id_parent_category);
        }
    }
}
