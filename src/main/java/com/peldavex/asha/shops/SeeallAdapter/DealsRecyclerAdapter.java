/*
 * Binds a list of Pad objects to deal cards, each showing a title, a date line and the first
 * image, and reports a tapped card through a DealdetailsInterface callback. The constructor stores
 * the activity, the list and the callback, and builds one Commonclass from the activity.
 * onBindViewHolder uses that Commonclass to format the dates for every row. Rows are inflated from
 * deals_recycler_layout, and their views are looked up once in MyViewHolder.
 */
package com.peldavex.asha.shops.SeeallAdapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.peldavex.asha.OnClickInterface.DealdetailsInterface;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.serializeable_class.Padslist.Pad;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DealsRecyclerAdapter extends RecyclerView.Adapter<DealsRecyclerAdapter.MyViewHolder> {


    private Activity activity;
    private List<Pad> listPadsList;
    private Commonclass objCompanyAdapterCommonClass;
    private DealdetailsInterface inter_padDetails;


    public DealsRecyclerAdapter(Activity objActivity, List<Pad> listPadsList, DealdetailsInterface inter_padDetails) {
        this.activity = objActivity;
        this.listPadsList = listPadsList;
        // A single Commonclass is made here and shared by all bindings rather than created for
        // each row.
        objCompanyAdapterCommonClass = new Commonclass(objActivity);
        this.inter_padDetails = inter_padDetails;
    }

    /**
     * Holds the image, title, date and card views found in one inflated row, so binding does not
     * search the layout again.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView imgDeals;
        private AppCompatTextView txtOffer;
        private AppCompatTextView txtDate;
        CardView lyt_parent;


        public MyViewHolder(View view) {
            super(view);
            imgDeals = view.findViewById(R.id.img_deals);
            txtOffer = view.findViewById(R.id.txt_offer);
            txtDate = view.findViewById(R.id.date);
            lyt_parent = view.findViewById(R.id.Id_lyt_parent);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.deals_recycler_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // A null title is written as an empty string, so a recycled card does not keep the
        // previous row's title.
        if (listPadsList != null) {
            if (listPadsList.get(position).getPadTitle() != null) {
                holder.txtOffer.setText(listPadsList.get(position).getPadTitle());
            } else {
                holder.txtOffer.setText("");
            }

            // Date rules for start S and end E: if either is null, the line is empty. If S is
            // empty, the line is empty whatever E holds. If S is set and E is empty, the line is
            // convertDate(S, ""). If both are set, it is convertDate(S, E). Every branch sets the
            // text, so recycled cards are cleared.
            if (listPadsList.get(position).getStartsOn() != null && listPadsList.get(position).getEndsOn() != null) {
                if (listPadsList.get(position).getStartsOn().equals("") && listPadsList.get(position).getEndsOn().equals("")) {
                    holder.txtDate.setText("");
                } else if (listPadsList.get(position).getStartsOn().equals("")) {
                    holder.txtDate.setText("");
                } else if (listPadsList.get(position).getEndsOn().equals("")) {
                    holder.txtDate.setText(objCompanyAdapterCommonClass.convertDate(listPadsList.get(position).getStartsOn(), ""));
                } else
                    holder.txtDate.setText(objCompanyAdapterCommonClass.convertDate(listPadsList.get(position).getStartsOn(), listPadsList.get(position).getEndsOn()));
            } else {
                holder.txtDate.setText("");
            }

            // Only the first image is shown.
            if (listPadsList.get(position).getImages() != null && listPadsList.get(position).getImages().size() > 0) {
                // Picasso shows the deal default drawable while the first URL loads.
                Picasso.get().load(listPadsList.get(position).getImages().get(0))
                        .placeholder(R.drawable.ic_deals_default_imgnew).into(holder.imgDeals);
            } else {
                // With no images, the deal default drawable is loaded and is the placeholder as well.
                Picasso.get().load(R.drawable.ic_deals_default_imgnew)
                        .placeholder(R.drawable.ic_deals_default_imgnew).into(holder.imgDeals);
            }



            // The click hands back the position captured at bind time, the whole list and the
            // literal "isfrom", leaving it to the callback to pick the item.
            if (holder.lyt_parent != null) {
                holder.lyt_parent.setOnClickListener(view -> {
                    inter_padDetails.getSelectedItem(position, listPadsList, "isfrom");
                });
            }

        }

    }

    @Override
    public int getItemCount() {
        // The row count comes straight from the list size, so the list must be non-null whenever
        // the RecyclerView asks for it.
        return listPadsList.size();
    }

}
