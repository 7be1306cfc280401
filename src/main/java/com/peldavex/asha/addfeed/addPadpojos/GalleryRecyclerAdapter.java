/*
 * Supplies a RecyclerView with an add-media header at position 0, followed by one row per picked
 * AlbumFile. passPictureList replaces the whole list and refreshes it. getItemViewType maps each
 * position to header (20), image (1), video (2) or other (3), and onCreateViewHolder and
 * onBindViewHolder inflate and bind by that type, reading the file at position minus one. Header
 * taps go to SelectedPos, and remove-button taps on media rows go to the OnItemClickListener with
 * the adapter position.
 */
package com.peldavex.asha.addfeed.addPadpojos;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.peldavex.asha.R;
import com.peldavex.asha.addfeed.SelectedPos;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.impl.OnItemClickListener;

import java.util.ArrayList;

/**
 * <p>Adapter of Gallery.</p>
 */
public class GalleryRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter's own list. passPictureList copies references into it, so later adds or removes
     * on the caller's list stay hidden until the list is passed again.
     */
    private ArrayList<AlbumFile> mAlbumFiles = new ArrayList<>();
    private SelectedPos objSelectPos;
    private OnItemClickListener mItemClickListener;
    private boolean isFromEdit;
    /**
     * Lies outside the media types 1 to 3, so the switches can tell the header apart from files.
     */
    private static final int TYPE_HEADER = 20;

    /**
     * The activity argument is not stored. Only the selection callback, the item listener and the
     * edit flag are kept.
     */
    public GalleryRecyclerAdapter(Activity activity, boolean isFromEdit, SelectedPos objSelectPos, OnItemClickListener listener) {
        this.objSelectPos = objSelectPos;
        this.mItemClickListener = listener;
        this.isFromEdit = isFromEdit;
    }

    /**
     * Clearing first means passing the same list twice leaves no duplicates. An empty list leaves
     * only the header row.
     */
    public void passPictureList(ArrayList<AlbumFile> list) {
        this.mAlbumFiles.clear();
        this.mAlbumFiles.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        switch (viewType) {
            case 1:
                return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content_image, parent, false), mItemClickListener);
            case 2:
                // Videos reuse the image row layout, and the video holder turns on the play icon.
                return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content_image, parent, false), mItemClickListener);
            case TYPE_HEADER: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_feed_header, parent, false);
                return new HeaderViewHolder(v);
            }
        }
        // Any unmatched type, including 3 for files that are neither image nor video, gets an
        // image holder, which matches the default branch in onBindViewHolder.
        return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content_image, parent, false), mItemClickListener);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 0 is the add-media header, so file positions are offset by one.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_HEADER: {
                HeaderViewHolder holders = (HeaderViewHolder) holder;
                if (holders.addImage != null)
                    holders.addImage.setOnClickListener(view -> {

                        // The header is always at position 0, so selected_pos always receives 0.
                        // The listener is set again on every bind.
                        objSelectPos.selected_pos(position);
                    });
                break;
            }

            case 1: {
                ((ImageViewHolder) holder).setData(mAlbumFiles.get(position - 1));
                break;
            }

            case 2: {
                ((VideoViewHolder) holder).setData(mAlbumFiles.get(position - 1));
                break;
            }
            default: {
                ((ImageViewHolder) holder).setData(mAlbumFiles.get(position - 1));
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the header, so an empty list still shows one item.
        return mAlbumFiles.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {

        if (isPositionHeader(position))
            return TYPE_HEADER;
        // Example: with files [image, video], position 1 reads file 0 and returns 1, and position
        // 2 reads file 1 and returns 2.
        AlbumFile file = mAlbumFiles.get(position - 1);
        if (file.getMediaType() == AlbumFile.TYPE_IMAGE) {
            return 1;
        } else {
            if (file.getMediaType() == AlbumFile.TYPE_VIDEO) {
                return 2;
            } else
                return 3;
        }


    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    /**
     * Row for an image file. Only the remove button is given a click listener, so tapping the
     * thumbnail reports nothing.
     */
    private static class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final OnItemClickListener mItemClickListener;
        private ImageView mIvImage;
        private AppCompatImageButton removeImage;

        ImageViewHolder(View itemView, OnItemClickListener itemClickListener) {
            super(itemView);
            this.mItemClickListener = itemClickListener;
            this.mIvImage = itemView.findViewById(R.id.iv_album_content_image);
            this.removeImage = itemView.findViewById(R.id.removeImage);

            this.removeImage.setOnClickListener(this);

        }


        public void setData(AlbumFile albumFile) {
            Glide.with(mIvImage.getContext()).load(albumFile.getPath()).into(mIvImage);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition counts the header, so the listener gets the file index plus one;
            // for example, the first file reports 1.
            if (mItemClickListener != null)
                mItemClickListener.onItemClick(v, getAdapterPosition());
        }
    }

    private static class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final OnItemClickListener mItemClickListener;
        private ImageView mIvImage;
        private AppCompatImageView videoIcon;
        private AppCompatImageButton removeImage;

        VideoViewHolder(View itemView, OnItemClickListener itemClickListener) {
            super(itemView);
            this.mItemClickListener = itemClickListener;
            this.mIvImage = itemView.findViewById(R.id.iv_album_content_image);
            this.videoIcon = itemView.findViewById(R.id.post_video_icon);
            // Set in the constructor because this holder is only created for type 2.
            this.videoIcon.setVisibility(View.VISIBLE);
            this.removeImage = itemView.findViewById(R.id.removeImage);
            this.removeImage.setOnClickListener(this);
        }

        void setData(AlbumFile albumFile) {
            Glide.with(mIvImage.getContext()).load(albumFile.getPath()).into(mIvImage);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null)
                mItemClickListener.onItemClick(v, getAdapterPosition());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView ivGallery;

        public ViewHolder(View v) {
            super(v);
            ivGallery = v.findViewById(R.id.ivGallery);
        }
    }

    /**
     * Header row. Its add_img card, if the layout has one, triggers the SelectedPos callback.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        CardView addImage;

        HeaderViewHolder(View headerView) {
            super(headerView);
            addImage = headerView.findViewById(R.id.add_img);
        }
    }
}
