/*
 * Shows saved recent searches, each one a string map, as rows with a name, a round image and a
 * divider line. Taps are reported by adapter position to a SelectedPos callback. The list passed
 * in is held by reference, so it is the caller's own list, in its current order, that the adapter
 * binds. Business entries build a photo URL from string resources plus the stored reference; other
 * entries load their stored image value directly.
 */
package com.peldavex.asha.Search.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.peldavex.asha.R;
import com.peldavex.asha.addfeed.SelectedPos;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecentSearchAdapter extends RecyclerView.Adapter<RecentSearchAdapter.ViewHolder> {


    /**
     * The empty default is replaced by the constructor's argument.
     */
    private List<Map<String, String>> arraySaveLastSearch = new ArrayList<Map<String, String>>();

    /**
     * Receives every row tap; searchMainPage passes itself here.
     */
    SelectedPos objSelectedPos;

    /**
     * Used to read resource strings and as Glide's context when binding.
     */
    Context objContext;

    public RecentSearchAdapter(Context objContext, List<Map<String, String>> arraySaveLastSearch, SelectedPos objSelectedPos) {

        this.arraySaveLastSearch = arraySaveLastSearch;
        this.objSelectedPos = objSelectedPos;

        this.objContext = objContext;

    }


    /* recycler viewholder initialize here */
    public class ViewHolder extends RecyclerView.ViewHolder {

        CircleImageView imgProfile;
        AppCompatTextView txtContactName;
        View viewLine;

        public ViewHolder(View itemView) {
            super(itemView);

            imgProfile = itemView.findViewById(R.id.imgRecentSearchImage);
            txtContactName = itemView.findViewById(R.id.txtRecentSearchImage);
            viewLine = itemView.findViewById(R.id.viewLine);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time rather than captured at bind time,
                    // so it matches the row's current place in the list.
                    objSelectedPos.selected_pos(getAdapterPosition());
                }
            });
        }
    }


    @Override
    public RecentSearchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        /* set layout view for recycler*/
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_search, parent, false);
        return new ViewHolder(view);
    }

    /* bind the recent search entry at this position */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Map<String, String> objSelectedContact = new HashMap<>();
        objSelectedContact = arraySaveLastSearch.get(position);
        // Each entry is read by its "name", "image" and "type" keys; "image" and "type" must be
        // non-null, since equals is called on them directly.
        holder.txtContactName.setText(objSelectedContact.get("name"));

        /* display line for last item */
        holder.viewLine.setVisibility(View.GONE);
        // Holders are recycled, so the line is hidden first and then shown only for the last row;
        // with 3 entries, only position 2 shows it.
        if ((position + 1) == arraySaveLastSearch.size()) {
            holder.viewLine.setVisibility(View.VISIBLE);
        }

        /* display image */
        if (!objSelectedContact.get("image").equals("")) {
            // Only the exact type "business" builds a photo URL; any other type treats the image
            // value as a loadable address.
            if (objSelectedContact.get("type").equals("business")) {
                /* business images are Google Places photo references */
                String picUrl = objContext.getResources().getString(R.string.PlacesUrl) + "maps/api/place/photo?maxwidth=600&photoreference=" + objSelectedContact.get("image") + "&key="+objContext.getResources().getString(R.string.google_api_key);
                Glide.with(objContext).load(picUrl).placeholder(objContext.getResources().getDrawable(R.drawable.ic_recent_searches)).error(objContext.getResources().getDrawable(R.drawable.ic_recent_searches)).into(holder.imgProfile);
            } else {
                Glide.with(objContext).load(objSelectedContact.get("image")).placeholder(objContext.getResources().getDrawable(R.drawable.ic_recent_searches)).error(objContext.getResources().getDrawable(R.drawable.ic_recent_searches)).into(holder.imgProfile);
            }
        } else {
            // Loading a null model still runs through into(), which replaces any earlier request
            // on this recycled view and shows the same icon instead of a stale picture.
            Glide.with(objContext).load((String) null).placeholder(objContext.getResources().getDrawable(R.drawable.ic_recent_searches)).error(objContext.getResources().getDrawable(R.drawable.ic_recent_searches)).into(holder.imgProfile);
        }

    }

    @Override
    public int getItemCount() {
        // Reads the shared list's size on each call, so it follows changes the owner makes.
        return arraySaveLastSearch.size();
    }

}
