/*
 * Shows a person's photos in a staggered grid where positions 0, 3, 6 and so on take the full
 * width and the rest share the columns. Images are loaded by URL with Glide. Tapping one opens
 * ViewFullImage with the whole list and the tapped position.
 */
package com.peldavex.asha.padPeopleSearch.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.ViewFullImage;

import java.util.ArrayList;
import java.util.List;

public class PersonGallleryAdapter extends RecyclerView.Adapter<PersonGallleryAdapter.ViewHolder> {
    private Context context;
    /**
     * The caller's list, kept by reference; its size drives getItemCount, so changes to it need a
     * notify call before the grid redraws.
     */
    private List<String> images;
    private ArrayList<Boolean> spanFlag = new ArrayList<>();
    int tempwidht;
    int tempheigh;

    public PersonGallleryAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public PersonGallleryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.person_photos, parent, false);
        return new PersonGallleryAdapter.ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // Every third item spans the full width of the grid.
        if (i % 3 == 0) {
            // The cast requires a StaggeredGridLayoutManager on the RecyclerView; any other layout
            // manager makes it throw ClassCastException.
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            // Full span is set both ways because recycled views keep their layout params; without
            // the false branch, a view reused at position 4 would stay full width.
            layoutParams.setFullSpan(true);
        } else {
            ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(false);
        }

        if (images.size()> 0) {
            try {
                // Exceptions thrown while starting the load are logged and the bind continues.
                Glide.with(context).load(images.get(i)).into(holder.img_person_photos);
            } catch (Exception e) {
                Log.d("Exception", e.toString());
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView img_person_photos;

        ViewHolder(View itemView) {
            super(itemView);
            img_person_photos = itemView.findViewById(R.id.img_person_photos);
            // Only the image view reacts to taps, not the whole tile.
            img_person_photos.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            List<String> imagList = new ArrayList<>();
            Intent intent = new Intent(context, ViewFullImage.class);
            // Builds a new ArrayList because putStringArrayListExtra needs an ArrayList, while the
            // field is typed only as a List.
            imagList.addAll(images);
            intent.putStringArrayListExtra("image_list", (ArrayList<String>) imagList);
            intent.putExtra("empty_image", 0);
            intent.putExtra("position", getAdapterPosition());
            // An extra with the same key replaces the earlier one, so ViewFullImage receives -1
            // for empty_image, not 0.
            intent.putExtra("empty_image", -1);
            // Tells ViewFullImage that the images came from this gallery.
            intent.putExtra("isFrom", "personGallery");
            context.startActivity(intent);
        }
    }
}
