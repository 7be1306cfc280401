/*
 * Shows a person's videos as thumbnails loaded with Glide, each with a play icon that opens
 * PlayVideoActivity for that video. The thumbnail list sets the row count, and both lists are read
 * at the same position, so videoUrls must line up with thambnails entry for entry.
 */
package com.peldavex.asha.padPeopleSearch.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.peldavex.asha.R;
import com.peldavex.asha.dealsFragments.PlayVideoActivity;

import java.util.List;

public class PersonVideoAdapter extends RecyclerView.Adapter<PersonVideoAdapter.ViewHolder> {
    private List<String> videoUrls;
    private Context context;
    private List<String> thambnails;

    public PersonVideoAdapter(Context context, List<String> videoUrls,List<String> thambnails) {
        this.videoUrls = videoUrls;
        this.context = context;
        this.thambnails = thambnails;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        if (thambnails.size()>0) {
            try {
                // The placeholder drawable shows until the thumbnail arrives; exceptions while
                // starting the load are ignored.
                Glide.with(context).load(thambnails.get(i)).placeholder(R.drawable.socialpost_video_one).into(holder.img_video);
            } catch (Exception e) {
            }
        }
    }



    @Override
    public int getItemCount() {
        // Counted from the thumbnails, not videoUrls, so videoUrls needs at least as many entries
        // for every play tap to find its URL.
        return thambnails.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView img_video;
        private ImageView ic_play_vidoe;

        ViewHolder(View itemView) {
            super(itemView);
            img_video = itemView.findViewById(R.id.img_person_video);
            ic_play_vidoe = itemView.findViewById(R.id.img_video_play);
            // Only the play icon starts playback; no listener is set on the thumbnail.
            ic_play_vidoe.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Intent intent = new Intent(context, PlayVideoActivity.class);
            // Passes the video URL and its thumbnail at the tapped position as extras.
            intent.putExtra("videoFile", videoUrls.get(position));
            intent.putExtra("thumbnail", thambnails.get(position));
            context.startActivity(intent);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.person_video_layt, parent, false);
        return new PersonVideoAdapter.ViewHolder(view);
    }
}
