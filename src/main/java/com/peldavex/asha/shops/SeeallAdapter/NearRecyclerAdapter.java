/*
 * Binds Pad objects to nearby cards inflated from nearrecyclerlayout, showing a title, a formatted
 * date range and an image, and reports taps through a DealdetailsInterface callback. The default
 * picture depends on the pad type: deal pads use the deals drawable, and every other type, or a
 * null type, uses the events drawable. The activity kept by the constructor supplies those
 * drawables and the Commonclass used to format dates.
 */
package com.peldavex.asha.shops.SeeallAdapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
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

public class NearRecyclerAdapter extends RecyclerView.Adapter<NearRecyclerAdapter.MyViewHolder> {


    private Activity activity;
    private List<Pad> listPadsListnear;
    private Commonclass objCompanyAdapterCommonClass;
    private DealdetailsInterface inter_padDetails;

    public NearRecyclerAdapter(Activity objActivity, List<Pad> listPadsListnear, DealdetailsInterface inter_padDetails) {

        this.activity = objActivity;
        this.listPadsListnear = listPadsListnear;
        objCompanyAdapterCommonClass = new Commonclass(objActivity);
        this.inter_padDetails = inter_padDetails;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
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
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.nearrecyclerlayout, parent, false);
        return new MyViewHolder(itemView);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (listPadsListnear != null) {
            // The item is fetched once and reused for all checks below.
            Pad pad = listPadsListnear.get(position);
            if (pad.getPadTitle() != null)
                holder.txtOffer.setText(pad.getPadTitle());
            else
                holder.txtOffer.setText("");

            // The date line is blank unless both dates are non-null and the start is non-empty. An
            // empty end gives convertDate(start, ""), and a set end gives convertDate(start, end).
            if (pad.getStartsOn() != null && pad.getEndsOn() != null) {
                if (pad.getStartsOn().equals("") && pad.getEndsOn().equals("")) {
                    holder.txtDate.setText("");
                } else if (pad.getStartsOn().equals("")) {
                    holder.txtDate.setText("");
                } else if (pad.getEndsOn().equals("")) {
                    holder.txtDate.setText(objCompanyAdapterCommonClass.convertDate(pad.getStartsOn(), ""));
                } else
                    holder.txtDate.setText(objCompanyAdapterCommonClass.convertDate(pad.getStartsOn(), pad.getEndsOn()));
            } else {
                holder.txtDate.setText("");
            }

            // The drawables are read from the activity's resources on each bind. The events image
            // is the default and is swapped only for the exact padType "deal", so "Deal" would
            // keep the events image.
            Drawable defaultImage = activity.getResources().getDrawable(R.drawable.ic_feed_events_default_image);

            if (pad.getPadType() != null) {
                if (pad.getPadType().equals("deal")) {
                    defaultImage = activity.getResources().getDrawable(R.drawable.ic_deals_default_imgnew);
                }
            }

            if (pad.getImages() != null && pad.getImages().size() > 0) {
                // The chosen default drawable is the placeholder while the first image URL loads.
                Picasso.get().load(pad.getImages().get(0))
                        .placeholder(defaultImage).into(holder.imgDeals);
            } else {
                // Any pending Picasso request for this view is cancelled first. Otherwise a load
                // started when the holder showed an earlier pad with images could finish later and
                // overwrite the default.
                Picasso.get().cancelRequest(holder.imgDeals);
                holder.imgDeals.setImageDrawable(defaultImage);
            }

            // Clicks report the position from this bind, the full list and "isfrom" to the
            // callback.
            if (holder.lyt_parent != null) {
                holder.lyt_parent.setOnClickListener(view -> {
                    inter_padDetails.getSelectedItem(position, listPadsListnear, "isfrom");
                });
            }
        }

    }

    @Override
    public int getItemCount() {
        return listPadsListnear.size();
    }


}
