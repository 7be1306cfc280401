/*
 * Shows a list of image paths loaded with Glide and lets the user tap images to build an ordered
 * selection of at most five. The selection lives only in arraySelectedIndex as adapter positions
 * in tap order. Each tap updates that list, hands it to the callback and rebinds every row, so
 * each selected cell shows its overlay and its 1-based place in the order. removeSelectedImage
 * empties the selection and redraws.
 */
package com.peldavex.asha.chat.Adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.peldavex.asha.R;
import com.peldavex.asha.chat.callBackInterface.imageSelectCallBack;

import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

    private Activity objActivity;
    private ArrayList<String> arrayPath = new ArrayList<>();
    private imageSelectCallBack objimageSelectCallBack;
    /**
     * Positions of the selected images, oldest tap first; an entry's index plus one is the number
     * drawn on that cell, and the click handler keeps it at five entries or fewer.
     */
    private ArrayList<Integer> arraySelectedIndex = new ArrayList<>();


    public GalleryAdapter(Activity objActivity, ArrayList<String> arrayPath, imageSelectCallBack objimageSelectCallBack) {
        this.objActivity = objActivity;
        this.arrayPath = arrayPath;
        this.objimageSelectCallBack = objimageSelectCallBack;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_gallery_adapter, parent, false);

        return (new ViewHolder(itemView));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        Glide.with(holder.imgGallery.getContext()).load(arrayPath.get(position)).into(holder.imgGallery);


        // Tapping toggles a position. For example, with [3, 7], tapping 3 removes it and leaves
        // [7], so 7 now shows badge 1. With five entries, tapping a new position shows the toast
        // and returns early, so the callback is not called and nothing is redrawn.
        holder.imgGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arraySelectedIndex.size() == 0) {
                    arraySelectedIndex.add(position);
                    Log.d("GalleryTest", "onClick: 1");
                } else if (arraySelectedIndex.size() == 5 && !arraySelectedIndex.contains(position)) {
                    Toast.makeText(objActivity, "You can select maximum 5 images at a time", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    boolean isalreadyselected = false;
                    for (int i = 0; i < arraySelectedIndex.size(); i++) {
                        if (arraySelectedIndex.get(i) == position) {
                            isalreadyselected = true;
                            // remove(i) takes the int index found by the loop, so it drops the
                            // entry at that slot rather than searching for a value.
                            arraySelectedIndex.remove(i);
                            break;
                        }
                    }
                    if (!isalreadyselected) {
                        arraySelectedIndex.add(position);
                    }
                }
                // Passes the adapter's own list object, not a copy.
                objimageSelectCallBack.getImageCount(arraySelectedIndex);
                // A full rebind is needed because removing one entry shifts the badge numbers of
                // every later selection, not just the tapped cell.
                notifyDataSetChanged();
            }
        });
        // Both views are set in every branch because holders are recycled, and a holder that last
        // showed a selected cell would otherwise keep its overlay and number.
        if (arraySelectedIndex.size() == 0) {
            holder.viewSelected.setVisibility(View.GONE);
            holder.textSlectedPhotoNumber.setVisibility(View.GONE);
        } else if (arraySelectedIndex.contains(position)) {
            holder.viewSelected.setVisibility(View.VISIBLE);
            holder.textSlectedPhotoNumber.setVisibility(View.VISIBLE);
            // Badge is the 1-based index of this position in the list; for [4, 9, 2] and position
            // 2 the text becomes "3".
            for (int i = 0; i < arraySelectedIndex.size(); i++) {
                if (position == arraySelectedIndex.get(i)) {
                    String indexNumber = String.valueOf(i + 1);
                    holder.textSlectedPhotoNumber.setText(indexNumber);
                }
            }
        } else {
            holder.viewSelected.setVisibility(View.GONE);
            holder.textSlectedPhotoNumber.setVisibility(View.GONE);
        }
        Log.d("GlleryImgTest", "onBindViewHolder: " + position);
    }

    /**
     * Clears the whole selection and redraws, but does not call the callback.
     */
    public void removeSelectedImage() {
        Log.d("AdapterChatTest", "removeSelectedImage: imageArraySize " + arraySelectedIndex.size());
        if (arraySelectedIndex != null && arraySelectedIndex.size() > 0) {
            arraySelectedIndex.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return arrayPath.size();
    }


    /**
     * Looks up the image, overlay view and number text once per inflated row so binding does not
     * search the layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView imgGallery;
        View viewSelected;
        AppCompatTextView textSlectedPhotoNumber;

        public ViewHolder(View itemView) {
            super(itemView);
            imgGallery = itemView.findViewById(R.id.imgGallery);

            viewSelected = itemView.findViewById(R.id.viewSelected);
            textSlectedPhotoNumber = itemView.findViewById(R.id.textSlectedPhotoNumber);

        }
    }
}
