/*
 * Binds each claim request in its list to a request_status row: a Picasso-loaded banner, the
 * company name, the full address, and a status label, color and icon chosen from inviteStatus. The
 * list is empty until passList replaces its contents, after which getItemCount and
 * onBindViewHolder read from it by position.
 */
package com.peldavex.asha.BaseFragment.RequestStatus;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.peldavex.asha.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

public class RequestStatusAdapter extends RecyclerView.Adapter<RequestStatusAdapter.ViewHolder> {

    // ----- ArrayList
    private List<CompanyList> requestStatusList = new ArrayList<CompanyList>();

    // ---- CONTEXT
    private Context context;

    // ------ CONSTRUCTOR
    public RequestStatusAdapter(Context context) {
        // The context is used both to inflate rows and to read colors in onBindViewHolder.
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return requestStatusList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view;
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still applies its layout params to the inflated root.
        view = inflater.inflate(R.layout.request_status, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {

        // An image is requested only when mainImage is non-null, non-empty and does not contain
        // the text "undefined"; otherwise the default store image is set directly.
        if (requestStatusList.get(i).getMainImage() != null && !requestStatusList.get(i).getMainImage().equals("") && !requestStatusList.get(i).getMainImage().contains("undefined")) {

            try {
                // The Target is stored in holder.bannerTarget because Picasso keeps only a weak
                // reference to a Target, and an anonymous one held nowhere else could be
                // garbage-collected before the image arrives.
                Picasso.get()
                        .load(requestStatusList.get(i).getMainImage())
                        .placeholder(R.drawable.ic_stores_default_imglist)
                        .into(holder.bannerTarget = new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                int currentBitmapWidth = bitmap.getWidth();
                                int currentBitmapHeight = bitmap.getHeight();
                                // Scaling to the bitmap's own width and height keeps its size, so
                                // a 400 by 200 bitmap is set as a 400 by 200 copy.
                                Bitmap ScaledBitmap = Bitmap.createScaledBitmap(bitmap, currentBitmapWidth, currentBitmapHeight, false);
                                holder.img_req_stus_banner.setImageBitmap(ScaledBitmap);
                            }

                            // A failure shows the default store image, and prepare shows the
                            // placeholder.
                            @Override
                            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                                holder.img_req_stus_banner.setImageResource(R.drawable.ic_stores_default_imglist);
                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {
                                holder.img_req_stus_banner.setImageDrawable(placeHolderDrawable);
                            }

                        });
            } catch (Exception e) {
                // A thrown exception is only printed; binding carries on with the text fields
                // below.
                e.printStackTrace();
            }

        } else {
            holder.img_req_stus_banner.setImageResource(R.drawable.ic_stores_default_imglist);
        }

        holder.tv_req_stus_title.setText(requestStatusList.get(i).getCompanyName());

        // A null address clears the text instead of leaving a recycled row's old address.
        if (requestStatusList.get(i).getAddress() != null) {
            holder.tv_req_stus_address.setText(requestStatusList.get(i).getAddress().getFullAddress());
        } else {
            holder.tv_req_stus_address.setText("");
        }

        // Status strings map "approve" to Approved, "waiting" to In Process, and "not" to
        // Rejected. Matching is exact and case-sensitive. Any other value clears the text and
        // icon.
        holder.tv_requst_status.setText("");
        // Clearing the icon before matching matters because rows are reused: without it, a row
        // whose status matches none of the three cases would keep the previous row's icon.
        holder.img_req_stus_indicator.setImageDrawable(null);
        // A null inviteStatus skips the matching and leaves the row cleared.
        if (requestStatusList.get(i).getInviteStatus() != null) {

            if (requestStatusList.get(i).getInviteStatus().equals("approve")) {

                holder.tv_requst_status.setText("Approved");
                holder.tv_requst_status.setTextColor(context.getResources().getColor(R.color.color_approved));
                holder.img_req_stus_indicator.setImageResource(R.drawable.ic_requeststatus_approved);

            } else if (requestStatusList.get(i).getInviteStatus().equals("waiting")) {

                holder.tv_requst_status.setText("In Process");
                holder.tv_requst_status.setTextColor(context.getResources().getColor(R.color.color_star));
                holder.img_req_stus_indicator.setImageResource(R.drawable.ic_requeststatus_process);

            } else if (requestStatusList.get(i).getInviteStatus().equals("not")) {

                holder.tv_requst_status.setText("Rejected");
                holder.tv_requst_status.setTextColor(context.getResources().getColor(R.color.txt_color_of_claims));
                holder.img_req_stus_indicator.setImageResource(R.drawable.ic_requeststatus_rejected);

            }
        }
    }

    public void passList(List<CompanyList> companyLists) {
        // Clearing first makes the call a full replacement. For example, passing 3 items to an
        // adapter holding 5 leaves exactly 3.
        requestStatusList.clear();
        requestStatusList.addAll(companyLists);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView img_req_stus_banner, img_req_stus_indicator;
        AppCompatTextView tv_req_stus_title, tv_req_stus_address, tv_requst_status;
        /**
         * Holds the current banner Target strongly for as long as the holder lives, and is
         * replaced on each bind that loads an image.
         */
        Target bannerTarget;

        ViewHolder(View itemView) {
            super(itemView);
            img_req_stus_banner = itemView.findViewById(R.id.img_request_status_banner);
            img_req_stus_indicator = itemView.findViewById(R.id.img_req_stus_indicator);
            tv_req_stus_title = itemView.findViewById(R.id.tv_req_stus_title);
            tv_req_stus_address = itemView.findViewById(R.id.tv_req_stus_address);
            tv_requst_status = itemView.findViewById(R.id.tv_request_status);

        }

    }
}
