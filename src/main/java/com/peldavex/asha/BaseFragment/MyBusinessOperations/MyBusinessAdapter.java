/*
 * Adapter that shows the user's businesses as cards, one MyBusinessessPojo per row. Each row gets
 * an image loaded by Picasso, the company name, the store type with its first letter in upper case
 * and the full address. A tap goes to MyBusineesInterface with the row's item and position.
 * passBusinessList replaces the whole data set, and notifyDataSetChanged then rebinds every row.
 */
package com.peldavex.asha.BaseFragment.MyBusinessOperations;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.peldavex.asha.BaseFragment.MyBusinessOperations.pojo.MyBusinessessPojo;
import com.peldavex.asha.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MyBusinessAdapter extends RecyclerView.Adapter<MyBusinessAdapter.ViewHolder> {

    private Activity context;
    /**
     * The adapter owns this list, and passBusinessList copies entries into it.
     */
    private List<MyBusinessessPojo> myBusinessLists = new ArrayList<>();
    private MyBusineesInterface myBusineesInterface;

    public MyBusinessAdapter(Activity context, MyBusineesInterface myBusineesInterface) {
        this.myBusineesInterface = myBusineesInterface;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.mybuinsess_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Loads only a non-null, non-empty URL that does not contain "undefined"; any other value
        // takes the clearing branch below.
        if (myBusinessLists.get(position).getMainImage() != null && !myBusinessLists.get(position).getMainImage().equals("") && !myBusinessLists.get(position).getMainImage().contains("undefined")) {
            try {
                Picasso.get()
                        .load(myBusinessLists.get(position).getMainImage())
                        .into(holder.business_image);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // A recycled holder may still have a pending load from an earlier row. Cancelling it
            // and clearing the drawable keeps a stale image from appearing.
            Picasso.get().cancelRequest(holder.business_image);
            holder.business_image.setImageDrawable(null);
        }
        holder.business_name_txt.setText(myBusinessLists.get(position).getCompanyName());
        // The isEmpty check stops substring(0, 1) from throwing on "". For example, "store"
        // becomes "Store", and only the first character changes, so "gOLF" becomes "GOLF".
        if (myBusinessLists.get(position).getStoreType() != null && !myBusinessLists.get(position).getStoreType().isEmpty()) {
            String businessType = myBusinessLists.get(position).getStoreType();
            String first = businessType.substring(0, 1);
            String rest = businessType.substring(1);
            first = first.toUpperCase();
            holder.business_type.setText(first + rest);

        } else {
            // Holders are reused, so the text is cleared explicitly rather than left from an
            // earlier row.
            holder.business_type.setText("");
        }
        if (myBusinessLists.get(position).getAddress() != null) {
            holder.businees_location_txt.setText(myBusinessLists.get(position).getAddress().getFullAddress());
        } else {
            holder.businees_location_txt.setText("");
        }
        // The lambda keeps the bound position. This matches the list because passBusinessList
        // rebinds every row.
        holder.item.setOnClickListener((view) -> myBusineesInterface.getSelectedBusiness(myBusinessLists.get(position), position));
    }

    public void passBusinessList(List<MyBusinessessPojo> myBusinesslist) {
        myBusinessLists.clear();
        myBusinessLists.addAll(myBusinesslist);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return myBusinessLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView business_type, business_name_txt, businees_location_txt,businessFollowingCount;
        private AppCompatImageView business_image;
        private CardView item;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            item = itemView.findViewById(R.id.cardview);
            business_type = itemView.findViewById(R.id.txt_store_miles);
            business_name_txt = itemView.findViewById(R.id.txt_business_name);
            businees_location_txt = itemView.findViewById(R.id.txt_business_loc);
            business_image = itemView.findViewById(R.id.business_image);
            businessFollowingCount = itemView.findViewById(R.id.IdMyBusinessFollowingCountTxt);

        }
    }
}
