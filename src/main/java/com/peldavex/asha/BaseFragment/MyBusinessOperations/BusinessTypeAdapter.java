/*
 * Adapter for a RecyclerView list that works in one of two modes, chosen by isFrom. When isFrom is
 * "businessSubCategory", it shows the plain strings from the subCategory list given to the
 * constructor. Otherwise it shows category names from the Data list that passBusinessTypes fills.
 * Taps go to the BusinessTypeSelection callback: selectedSubCategory in sub-category mode,
 * selectedBusinessType otherwise.
 */
package com.peldavex.asha.BaseFragment.MyBusinessOperations;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.peldavex.asha.BaseFragment.pojo.Data;
import com.peldavex.asha.R;

import java.util.ArrayList;
import java.util.List;

public class BusinessTypeAdapter extends RecyclerView.Adapter<BusinessTypeAdapter.ViewHolder> {
    private Context context;
    /**
     * The adapter owns this list, and passBusinessTypes copies entries into it. Later changes to
     * the caller's list do not show up until passBusinessTypes is called again.
     */
    private List<Data> businessTypes = new ArrayList<>();
    private BusinessTypeSelection typeSelection;
    private List<String> subCategory;
    private String isFrom;

    public BusinessTypeAdapter(Context context, BusinessTypeSelection typeSelection) {
        this.context = context;
        this.typeSelection = typeSelection;
    }

    public BusinessTypeAdapter(Context context, BusinessTypeSelection typeSelection, List<String> subCategory, String isFrom) {
        this.context = context;
        this.typeSelection = typeSelection;
        this.subCategory = subCategory;
        this.isFrom = isFrom;
    }

    public void passBusinessTypes(List<Data> businessTypes) {
        this.businessTypes.clear();
        this.businessTypes.addAll(businessTypes);
        // Redraws every row, because the whole contents may have changed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BusinessTypeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.businesstype, parent, false);
        return new BusinessTypeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BusinessTypeAdapter.ViewHolder holder, final int position) {


        // A null isFrom (from the two-argument constructor) selects category mode, in which
        // subCategory is null and is never read.
        if (isFrom != null && isFrom.equals("businessSubCategory")){
            holder.txt_businessType.setText(subCategory.get(position));
            holder.txt_businessType.setOnClickListener((v)-> typeSelection.selectedSubCategory(subCategory.get(position),position));
        }else {
            holder.txt_businessType.setText(businessTypes.get(position).getCategoryName());
            holder.txt_businessType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the category key, its SubCategory objects and its label list; the
                    // label list fills the interface's List<String> parameter.
                    typeSelection.selectedBusinessType(businessTypes.get(position).getCategoryKey(), businessTypes.get(position).getSubCategory(),businessTypes.get(position).getCategoryLabel());
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        // Uses the same mode test as onBindViewHolder so that each bound position indexes the list
        // that is actually read.
        if (isFrom != null && isFrom.equals("businessSubCategory"))
        return subCategory.size();
        else
        return businessTypes.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView txt_businessType;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_businessType = itemView.findViewById(R.id.txt_businesstype);
        }
    }
}
