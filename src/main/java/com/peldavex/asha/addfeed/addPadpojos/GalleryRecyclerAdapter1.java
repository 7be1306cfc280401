/*
 * Supplies a RecyclerView with an add-media header at position 0, followed by one gallery row per
 * AlbumFile, with positions offset by one. passPictureList replaces the list and refreshes it.
 * getItemViewType picks header (20), image (1), video (2) or other (3), and create and bind switch
 * on that value. Image rows hide their remove button and load with Glide. Video rows are clickable
 * as a whole, report the adapter position to the OnItemClickListener, and load through the album
 * library's configured loader.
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
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.impl.OnItemClickListener;

import java.util.ArrayList;

/**
 * <p>Adapter of Gallery, with a header item at position 0.</p>
 */
public class GalleryRecyclerAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<AlbumFile> mAlbumFiles = new ArrayList<>();
    private SelectedPos objSelectPos;
    private OnItemClickListener mItemClickListener;
    /**
     * Public, so callers can read or replace the file passed in at construction.
     */
    public AlbumFile ProductEditImage;
    private boolean isFromEdit;
    private static final int TYPE_HEADER = 20;

    public GalleryRecyclerAdapter1(Activity activity, AlbumFile ProductEditImage, boolean isFromEdit, SelectedPos objSelectPos, OnItemClickListener listener) {
        this.objSelectPos = objSelectPos;
        this.mItemClickListener = listener;
        this.isFromEdit = isFromEdit;
        this.ProductEditImage = ProductEditImage;
    }

    /**
     * Clears before copying, so repeated calls never duplicate rows. An empty list leaves just the
     * header.
     */
    public void passPictureList(ArrayList<AlbumFile> list) {
        this.mAlbumFiles.clear();
        this.mAlbumFiles.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        System.out.println("First Override");
        switch (viewType) {
            case 1:
                // Images and videos share the item_gallery_image layout here. They differ only in
                // holder behaviour.
                return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_image, parent, false), mItemClickListener);

            case 2:
                return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_image, parent, false), mItemClickListener);

            case TYPE_HEADER: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_feed_header, parent, false);
                return new HeaderViewHolder(v);
            }
        }
        // Type 3 and any other unmatched value fall back to an image holder, matching the default
        // bind branch.
        return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_image, parent, false), mItemClickListener);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        System.out.println("Second Override");

        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_HEADER: {
                HeaderViewHolder holders = (HeaderViewHolder) holder;
                if (holders.addImage != null)
                    holders.addImage.setOnClickListener(view -> {

                        // The header always binds at position 0, so the callback always receives
                        // 0.
                        objSelectPos.selected_pos(position);
                    });
                break;
            }

            case 1: {

                ((ImageViewHolder) holder).setData(mAlbumFiles.get(position-1));
                break;
            }

            case 2: {
                ((VideoViewHolder) holder).setData(mAlbumFiles.get(position-1));
                break;
            }
            default: {
                ((ImageViewHolder) holder).setData(mAlbumFiles.get(position-1));
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        System.out.println("Third Override");
        // One row per file plus the header, so the count is never below one.
        return mAlbumFiles.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        System.out.println("fourth Override");
        if (position == 0)
            return TYPE_HEADER;

        // Example: with files [video, image], position 1 reads file 0 and returns 2, and position
        // 2 reads file 1 and returns 1.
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

    private static class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final OnItemClickListener mItemClickListener;
        private ImageView mIvImage;
        private AppCompatImageButton removeImage;

        ImageViewHolder(View itemView, OnItemClickListener itemClickListener) {
            super(itemView);
            this.mItemClickListener = itemClickListener;
            this.mIvImage = itemView.findViewById(R.id.iv_album_content_image);
            this.removeImage = itemView.findViewById(R.id.removeImage);


            // The remove button is hidden and gets no click listener, so image rows report no
            // taps.
            removeImage.setVisibility(View.GONE);

        }


        public void setData(AlbumFile albumFile) {
            Glide.with(mIvImage.getContext()).load(albumFile.getPath()).into(mIvImage);
        }

        /**
         * Loads from a path string rather than an AlbumFile. onBindViewHolder only calls setData.
         */
        public void setDataForEdit(String ProductEditImage) {
            Glide.with(mIvImage.getContext()).load(ProductEditImage).into(mIvImage);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null)
                mItemClickListener.onItemClick(v, getAdapterPosition());
        }
    }

    private static class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final OnItemClickListener mItemClickListener;
        private ImageView mIvImage;

        VideoViewHolder(View itemView, OnItemClickListener itemClickListener) {
            super(itemView);
            this.mItemClickListener = itemClickListener;
            this.mIvImage = itemView.findViewById(R.id.iv_album_content_image);
            // The whole row is the click target. The listener receives the adapter position, which
            // is the file index plus one because of the header.
            itemView.setOnClickListener(this);
        }

        void setData(AlbumFile albumFile) {
            // Uses the loader set in the album library's configuration instead of Glide, so video
            // thumbnails follow that setup.
            Album.getAlbumConfig().getAlbumLoader().load(mIvImage, albumFile);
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
     * Header row. A tap on its add_img card, when present, calls SelectedPos.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        CardView addImage;

        HeaderViewHolder(View headerView) {
            super(headerView);
            addImage = headerView.findViewById(R.id.add_img);
        }
    }
}
