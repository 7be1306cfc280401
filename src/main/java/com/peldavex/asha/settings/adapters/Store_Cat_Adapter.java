/*
 * Shows store categories as rows with an image and a plural name, and reports a tap on a row to
 * CategorySelection.selectedCat with the category key and position. addCatList replaces the
 * adapter's own list with a copy of the given items and redraws. Images load through Picasso with
 * a placeholder, and a category without a key gets no click handler.
 */
package com.peldavex.asha.settings.adapters;

import android.app.Activity;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.peldavex.asha.BaseFragment.CategorySelection;
import com.peldavex.asha.BaseFragment.pojo.Data;
import com.peldavex.asha.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class Store_Cat_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Data> objCategories = new ArrayList<>();
    private CategorySelection objCatSelection;

    /**
     * The Activity argument is not stored; only the selection callback is kept.
     */
    public Store_Cat_Adapter(CategorySelection objShopCat, Activity fragmentActivity) {

        System.out.println("CHECK_CAEGORY 4");
        objCatSelection = objShopCat;
    }

    /**
     * Clears and then copies, so later changes to catlist are not seen; a null catlist throws at
     * addAll after the list has already been emptied.
     */
    public void addCatList(List<Data> catlist) {
        objCategories.clear();
        System.out.println("CHECK_CAEGORY 41" + new Gson().toJson(catlist));
        objCategories.addAll(catlist);
        notifyDataSetChanged();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_settings_categories, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only creates this type; the check guards the cast.
        if (holder instanceof ViewHolder) {
            final ViewHolder objCatHolder = (ViewHolder) holder;

            if (objCategories != null) {

                System.out.println("CHECK_CAEGORY 6" + position);
                final Data objCategory = objCategories.get(position);
                if (objCategory != null) {

                    // Loads the image from the deactive value with a placeholder; any exception is
                    // printed so the rest of the row still binds.
                    if (objCategory.getDeactive() != null) {
                        try {
                            Picasso.get().load(objCategory.getDeactive())
                                    .placeholder(R.drawable.ic_filter_inact_dispensaries)
                                    .into(objCatHolder.img_store_cat);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (objCategory.getCategoryPlural() != null) {
                        System.out.println("CHECK_CAEGORY 7" + new Gson().toJson(objCategories));
                        // Sets a capitalise-sentences input flag on the text view before the name
                        // is set.
                        objCatHolder.txt_cat_name.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                        System.out.println("CAT_NAME " + objCategory.getCategoryPlural());
                        objCatHolder.txt_cat_name.setText(objCategory.getCategoryPlural());
                    }
                    if (objCategory.getCategoryKey() != null) {
                        // The click handler captures the key and position from bind time. The else
                        // branch clears any listener a recycled row may still carry from another
                        // category.
                        objCatHolder.conLay.setOnClickListener(view -> objCatSelection.selectedCat(objCategory.getCategoryKey(), position));
                    } else {
                        objCatHolder.conLay.setOnClickListener(null);
                    }
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        return objCategories.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView txt_cat_name;
        ConstraintLayout conLay;
        AppCompatImageView img_store_cat;

        public ViewHolder(View itemView) {
            super(itemView);

            txt_cat_name = itemView.findViewById(R.id.Id_category_name);
            conLay = itemView.findViewById(R.id.Id_parent_category);
            img_store_cat = itemView.findViewById(R.id.Id_store_cat_img);

        }
    }
}
