/*
 * Shows placeholder cards from a list of EmptyDealsPojo items. When a card is tapped, it opens a
 * claim page for the course given to the constructor, in whatever app handles ACTION_VIEW for that
 * URL. Each row gets its large image from the item through Picasso, plus its subtitle text. The
 * stored activity supplies both the base URL string resource and the startActivity call.
 */
package com.peldavex.asha.shops.SeeallAdapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.peldavex.asha.R;
import com.peldavex.asha.shops.pojo.EmptyDealsPojo;
import com.squareup.picasso.Picasso;

import java.util.List;

public class EmptyAdapter extends RecyclerView.Adapter<EmptyAdapter.MyViewHolder> {


    private List<EmptyDealsPojo> objEmptyList;
    private Activity objActivity;

    /**
     * Course id placed as the storeId query value in the claim URL. It keeps the constructor
     * argument, so a null argument is written as the text null by the string concatenation.
     */
    private String courseId = "";


    public EmptyAdapter(Activity objAcivity, List<EmptyDealsPojo> objEmptyList, String courseId) {
        this.objActivity = objAcivity;
        this.objEmptyList = objEmptyList;
        this.courseId = courseId;

    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        CardView lyt_parent;
        private AppCompatImageView img_empty_icon;
        private AppCompatImageView img_empty_big;
        private AppCompatTextView txt_empty_offer, txt_empty_title;

        MyViewHolder(View view) {
            super(view);
            lyt_parent = view.findViewById(R.id.Id_parent_empty);
            img_empty_icon = view.findViewById(R.id.Id_img_empty_deals_icon);
            img_empty_big = view.findViewById(R.id.Id_img_empty_deals);
            txt_empty_offer = view.findViewById(R.id.Id_txt_offer);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_empty_pads, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        if (objEmptyList != null) {
            // The image load is wrapped so that any exception thrown while starting it is printed,
            // and the text and click wiring below still run.
            try {

                Picasso.get().load(objEmptyList.get(position).getImg_big()).placeholder(objEmptyList.get(position).getImg_big()).into(holder.img_empty_big);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (objEmptyList.get(position) != null) {

                // The subtitle is set only when the item and its subtitle are non-null.
                if (objEmptyList.get(position).getTxt_sub_title() != null)
                    holder.txt_empty_offer.setText(objEmptyList.get(position).getTxt_sub_title());
            }

            holder.lyt_parent.setOnClickListener(v -> {

                // With a base URL B from claim_course_url and course id C, the result is
                // B?storeId=C&plan=free&storeType=course. The URL is rebuilt on each tap.
                String FormUrl = objActivity.getResources().getString(R.string.claim_course_url)
                        + "?storeId=" + courseId + "&plan=free" + "&" + "storeType=course";
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(FormUrl));
                objActivity.startActivity(intent);

            });
        }
    }

    @Override
    public int getItemCount() {
        return objEmptyList.size();
    }


}
