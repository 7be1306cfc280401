/*
 * Shows a row of category filters, each with a label and an icon that depend on whether the item's
 * selected flag is "yes". The caller replaces the whole item set through addCataList, which
 * redraws every row. Tapping a row whose category key is set reports that key and the row's
 * position to the CategorySelection callback and switches the row to its active icon.
 */
package com.peldavex.asha.favorites;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.peldavex.asha.BaseFragment.CategorySelection;
import com.peldavex.asha.BaseFragment.pojo.Data;
import com.peldavex.asha.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class Fav_Filter_Adapter extends RecyclerView.Adapter<Fav_Filter_Adapter.ViewHolder> {
    /**
     * Owned by the adapter: addCataList copies the caller's entries into it, so later changes to
     * the caller's list do not show until addCataList is called again.
     */
    private List<Data> filter_Cat_List = new ArrayList<>();
    private Activity objActivity;
    private CategorySelection objCatSelection;

    Fav_Filter_Adapter(Activity activity, CategorySelection objCatSelection) {
        objActivity = activity;
        this.objCatSelection = objCatSelection;
    }

    /* Setting data set of Category List */
    void addCataList(List<Data> filter_Cat) {
        // Clearing before addAll makes each call replace the set rather than append to it;
        // notifyDataSetChanged then redraws all rows, since no per-item change is reported.
        filter_Cat_List.clear();
        filter_Cat_List.addAll(filter_Cat);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.favorite_filter_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A null entry binds nothing, so a recycled holder keeps the text and image of whatever
        // row it showed before.
        if (filter_Cat_List.get(position) != null) {
            final Data data = filter_Cat_List.get(position);
            if (data != null) {
                if (data.getCategoryPlural()!=null){
                holder.txt_filter_type.setText(data.getCategoryPlural());}
                // A null selected flag skips the colour, the icon and the click listener; any
                // non-null value other than "yes" is drawn as unselected.
                if (data.getSelected_Cat() != null) {
                    if (data.getSelected_Cat().equals("yes")) {
                        holder.txt_filter_type.setTextColor(objActivity.getResources().getColor(R.color.colorLightBlue));

                        if (data.getActive() != null) {
                            try {
                                Picasso.get().load(data.getActive()).into(holder.img_filter_img);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        holder.txt_filter_type.setTextColor(objActivity.getResources().getColor(R.color.colorDate));
                        if (data.getDeactive() != null) {
                            try {
                                Picasso.get().load(data.getDeactive()).into(holder.img_filter_img);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The tap recolours and re-icons only this row; other rows keep their old look
                    // until the caller passes a new list to addCataList.
                    holder.lyt_parent.setOnClickListener(v -> {
                        holder.txt_filter_type.setTextColor(objActivity.getResources().getColor(R.color.colorLightBlue));

                        // With a null category key the tap only changes the text colour: the
                        // callback is not fired and the icon stays as it was.
                        if (data.getCategoryKey() != null) {
                            // position is the index captured when this row was bound.
                            objCatSelection.selectedCat(data.getCategoryKey(), position);

                        if (data.getActive() != null) {
                            try {
                                Picasso.get().load(data.getActive()).placeholder(R.drawable.ic_filter_inact_dispensaries).into(holder.img_filter_img);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        }
                    });
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return filter_Cat_List.size();
    }

    /**
     * Looks up the label, icon and clickable container once per inflated row, so binding does no
     * view searches.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView txt_filter_type;
        AppCompatImageView img_filter_img;
        ConstraintLayout lyt_parent;

        ViewHolder(View itemView) {
            super(itemView);
            txt_filter_type = itemView.findViewById(R.id.Id_txt_filter_type);
            img_filter_img = itemView.findViewById(R.id.Id_img_filter_type);
            lyt_parent = itemView.findViewById(R.id.Id_filter_parent);
        }
    }
}
