/*
 * Binds Pad objects to event cards inflated from eventsrecyclerlayout, each with a title, a
 * formatted date line and the first listed image, and forwards taps to a DealdetailsInterface
 * callback. One Commonclass, built from the activity in the constructor, formats the dates for all
 * rows. The click target is the card with id Id_parent_events.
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

public class EventsRecyclerAdapter extends RecyclerView.Adapter<EventsRecyclerAdapter.MyViewHolder> {

    private Activity activity;
    private List<Pad> listPadsListevent;
    private DealdetailsInterface dealdetailsInterface;
    private Commonclass objCompanyAdapterCommonClass;

    public EventsRecyclerAdapter(Activity objActivity, List<Pad> listPadsListevent, DealdetailsInterface dealdetailsInterface) {
        this.activity = objActivity;
        this.listPadsListevent = listPadsListevent;
        objCompanyAdapterCommonClass = new Commonclass(objActivity);
        this.dealdetailsInterface = dealdetailsInterface;
    }

    /**
     * Inner, non-static holder that caches the image, title, date and card views of one row.
     */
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
            lyt_parent = view.findViewById(R.id.Id_parent_events);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.eventsrecyclerlayout, parent, false);
        return new MyViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        if (listPadsListevent != null) {
            // The title is always set, with an empty string for null, so reused rows drop old
            // text.
            if (listPadsListevent.get(position).getPadTitle() != null)
                holder.txtOffer.setText(listPadsListevent.get(position).getPadTitle());
            else
                holder.txtOffer.setText("");

            // Date line for start S and end E: if either is null or S is empty, the line is blank.
            // With S set and E empty, it is convertDate(S, ""). With both set, it is
            // convertDate(S, E).
            if (listPadsListevent.get(position).getStartsOn() != null && listPadsListevent.get(position).getEndsOn() != null) {
                if (listPadsListevent.get(position).getStartsOn().equals("") && listPadsListevent.get(position).getEndsOn().equals("")) {
                    holder.txtDate.setText("");
                } else if (listPadsListevent.get(position).getStartsOn().equals("")) {
                    holder.txtDate.setText("");
                } else if (listPadsListevent.get(position).getEndsOn().equals("")) {
                    holder.txtDate.setText(objCompanyAdapterCommonClass.convertDate(listPadsListevent.get(position).getStartsOn(), ""));
                } else
                    holder.txtDate.setText(objCompanyAdapterCommonClass.convertDate(listPadsListevent.get(position).getStartsOn(), listPadsListevent.get(position).getEndsOn()));
            } else {
                holder.txtDate.setText("");
            }

            // Only the first image is shown.
            if (listPadsListevent.get(position).getImages() != null && listPadsListevent.get(position).getImages().size() > 0) {
                // Picasso shows the events default image as a placeholder while the first URL
                // loads.
                Picasso.get().load(listPadsListevent.get(position).getImages().get(0))
                        .placeholder(R.drawable.ic_feed_events_default_image).into(holder.imgDeals);
            } else {
                // With no images, the events default drawable is also loaded through Picasso.
                // Because of this, the new request replaces any image request still pending for
                // this reused ImageView.
                Picasso.get().load(R.drawable.ic_feed_events_default_image)
                        .placeholder(R.drawable.ic_feed_events_default_image).into(holder.imgDeals);
            }

            // The card may be missing from the layout, so the listener is set only when
            // findViewById found it. The click passes the bound position, the full list and
            // "isfrom".
            if (holder.lyt_parent != null) {
                holder.lyt_parent.setOnClickListener(view -> {
                    dealdetailsInterface.getSelectedItem(position, listPadsListevent, "isfrom");
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count is the list size, read on each call, so later changes to the same list appear
        // once the adapter is notified.
        return listPadsListevent.size();
    }

}
