/*
 * Displays business categories, stored as JSON in shared preferences, as cells showing a name, a
 * capitalised list of Google categories and an icon. init must run first. loadCategoryList then
 * parses the stored JSON with Gson and refills the list. Tapping a cell writes the chosen index
 * and its map value to shared preferences, then opens BusinessSubCategory with the category key as
 * an extra.
 */
package com.peldavex.asha.BaseFragment.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.BaseFragment.pojo.CategoryPojo;
import com.peldavex.asha.BaseFragment.pojo.Data;
import com.peldavex.asha.R;
import com.peldavex.asha.businessClass.BusinessSubCategory;
import com.peldavex.asha.commonclass.SaveSharedPrefernce;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class categoryHomePageAdapter extends RecyclerView.Adapter<categoryHomePageAdapter.holder> {

    private Activity context;
    private List<Data> objCatList = new ArrayList<>();
    private SaveSharedPrefernce objSharedPref;

    /**
     * Context and objSharedPref stay null until this is called, so call it before
     * loadCategoryList or any bind.
     */
    public void init(Activity activity) {
        context = activity;
        objSharedPref = new SaveSharedPrefernce(activity);
    }

    public void loadCategoryList() {
        // Nothing changes when the key is missing or the parsed data is null or empty, so the
        // categories loaded earlier stay on screen.
        if (objSharedPref.getSavedSharedPrefenceString("STORE_CATEGORIES") != null) {
            Gson gson = new Gson();
            Type collectionType = new TypeToken<CategoryPojo>() {
            }.getType();
            CategoryPojo obj = gson
                    .fromJson(objSharedPref
                            .getSavedSharedPrefenceString("STORE_CATEGORIES"),
                            collectionType);
            if (obj != null && obj.getData() != null && obj.getData().size() > 0) {
                if (objCatList != null) {
                    if (objCatList.size() > 0) {
                        // Calling removeAll with the list itself empties it before the new
                        // categories are added.
                        objCatList.removeAll(objCatList);
                    }
                    objCatList.addAll(obj.getData());
                    notifyDataSetChanged();
                }
            }
        }
    }

    @NonNull
    @Override
    public holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.business_homepage_cell, parent, false);
        return new holder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull holder holder, int position) {

        holder.txtBusinessCellTitle.setText(objCatList.get(position).getCategoryName());
        String googleCategory = objCatList.get(position).getGoogleCategory();
        // An empty string is shown as it is. Otherwise each comma-separated part gets its first
        // character upper-cased and ", " appended, so "cafe,bakery" becomes "Cafe, Bakery, " with
        // the trailing separator kept.
        if (googleCategory.equals("")) {
            holder.txtBusinessCellDescription.setText(googleCategory);
        } else {
            String[] split = googleCategory.split(",");
            StringBuilder setCategory = new StringBuilder();
            for (String category : split) {
                category = category.substring(0, 1).toUpperCase() + category.substring(1);
                setCategory.append(category + ", ");
            }
            holder.txtBusinessCellDescription.setText(setCategory.toString());
        }
        // getActive supplies the icon source that Glide loads into the cell.
        Glide.with(context).load(objCatList.get(position).getActive()).into(holder.imgBusinessCategoryType);
    }

    @Override
    public int getItemCount() {
        return objCatList.size();
    }


    class holder extends RecyclerView.ViewHolder {
        AppCompatTextView txtBusinessCellTitle;
        AppCompatTextView txtBusinessCellDescription;
        AppCompatImageView imgBusinessCategoryType;

        public holder(@NonNull View itemView) {
            super(itemView);
            // The handler reads getAdapterPosition at tap time rather than a bound position, and
            // it returns early when the holder has no position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    Intent intent = new Intent(context, BusinessSubCategory.class);
                    // Both preference values are written before the activity is started.
                    objSharedPref.saveAStringToSharedPrefernce("selectedCategory", String.valueOf(getAdapterPosition()));
                    objSharedPref.saveAStringToSharedPrefernce("selectedCategoryMap", objCatList.get(getAdapterPosition()).getMap());
                    intent.putExtra("categoryKey", objCatList.get(getAdapterPosition()).getCategoryKey());
                    context.startActivity(intent);
                }
            });

            imgBusinessCategoryType = itemView.findViewById(R.id.imgBusinessCategoryType);
            txtBusinessCellTitle = itemView.findViewById(R.id.txtBusinessCellTitle);
            txtBusinessCellDescription = itemView.findViewById(R.id.txtBusinessCellDescription);
        }
    }
}
