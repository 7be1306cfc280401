/*
 * Shows full-screen images in a ViewPager, one page per item, in one of two modes chosen by the
 * constructor used. The list constructor gives gallery mode, which uses image paths with a
 * parallel thumbnail list and a placeholder drawable. Any page whose path contains ".mov" shows a
 * play button that opens PlayVideoActivity. The message constructor sets isFrom to "chatHome",
 * giving chat mode, which loads each message's image and shows its sender name. Each page's
 * inflated view is also the key object that ViewPager gets back, so isViewFromObject compares by
 * identity and destroyItem removes that same view.
 */
package com.peldavex.asha.commonclass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.peldavex.asha.R;
import com.peldavex.asha.chat.Pojo.ImageMessageDetails;
import com.peldavex.asha.dealsFragments.PlayVideoActivity;

import java.util.List;

public class FullImageVPAdapter extends PagerAdapter {
    private Activity activity;
    /**
     * Read in parallel by page position; thumbnail is read only for ".mov" entries, so it must
     * have an entry at every such position.
     */
    private List<String> images, thumbnail;
    private LayoutInflater layoutInflater;
    private List<ImageMessageDetails> imageMessageDetails;
    /**
     * Drawable resource id used as the placeholder in gallery mode; the value -1 selects loads
     * without a placeholder in the branches that test for it.
     */
    private int empty_image;
    /**
     * Empty means gallery mode; only the message constructor sets "chatHome", and every method
     * branches on this value.
     */
    private String isFrom="";
    FullImageVPAdapter(Activity activity, List<String> images, List<String> thumbnail, int empty_image){
        this.activity = activity;
        this.images = images;
        this.thumbnail = thumbnail;
        this.empty_image = empty_image;

        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    FullImageVPAdapter(Activity activity, List<ImageMessageDetails> imageMessageDetails){
        this.activity = activity;
        this.imageMessageDetails = imageMessageDetails;
        this.isFrom="chatHome";
        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The list not used by the current mode stays null, so the count must come from the list
        // that matches isFrom.
        if (isFrom.equals("chatHome"))
             return imageMessageDetails.size();
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view==object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with attachToRoot false and added to the container by hand before returning, so
        // the returned object is the page view itself.
        View view = layoutInflater.inflate(R.layout.full_image_layout, container, false);
        PhotoView full_image = view.findViewById(R.id.full_image);
        AppCompatImageView large_image_play = view.findViewById(R.id.large_image_play);
        AppCompatTextView IdImageSenderTV = view.findViewById(R.id.IdImageSenderTv);
        // The sender label is shown only in chat mode and hidden in gallery mode, whatever its
        // visibility in the layout.
        if (isFrom.equals("chatHome")) {
            if (IdImageSenderTV.getVisibility()!=View.VISIBLE) {
                IdImageSenderTV.setVisibility(View.VISIBLE);
            }
        }else {
            if (IdImageSenderTV.getVisibility()== View.VISIBLE) {
                IdImageSenderTV.setVisibility(View.GONE);
            }
        }
        if (isFrom.equals("chatHome")){
            if (imageMessageDetails!=null&&imageMessageDetails.size()>0){
                try {
                    Glide.with(activity).load(imageMessageDetails.get(position).getImagePath()).placeholder(activity.getDrawable(R.drawable.default_profile_photo)).into(full_image);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            IdImageSenderTV.setText(imageMessageDetails.get(position).getImageSenderName());
            container.addView(view);
            return view;
        }
        if (images!=null&&images.size()>0) {
            System.out.println("CHECK_THUMNAIL_IMAGE: " + images.get(position));
            if (empty_image==-1) {
                try {
                    Glide.with(activity).load(images.get(position)).into(full_image);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                Glide.with(activity).load(images.get(position)).placeholder(activity.getResources().getDrawable(empty_image)).into(full_image);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A plain substring test marks the page as video, so "clip.mov" gets a thumbnail and
            // play button while "photo.jpg" does not.
            if (images.get(position).contains(".mov")) {
                // The size check only guards an empty list; a non-empty list shorter than images
                // would fail at this position.
                if (thumbnail.size() > 0 && thumbnail.get(position) != null && thumbnail.get(position).length() > 0) {
                    System.out.println("CHECK_THUMNAIL_IMAGE 2: " + thumbnail.get(position));
                    try {
                        if (empty_image==-1) {
                            Glide.with(activity).load(thumbnail.get(position)).into(full_image);
                        } else {
                            Glide.with(activity).load(thumbnail.get(position)).placeholder(activity.getResources().getDrawable(empty_image)).into(full_image);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    System.out.println("CHECK_THUMNAIL_IMAGE 3: " + images.get(position));
                }
                large_image_play.setVisibility(View.VISIBLE);
                large_image_play.bringToFront();

                // The lambda captures this page's position and passes the full video path, not the
                // thumbnail, under the "videoFile" extra.
                large_image_play.setOnClickListener(view1 -> {
                    Intent intent = new Intent(activity,PlayVideoActivity.class);
                    intent.putExtra("videoFile",images.get(position));
                    activity.startActivity(intent);
                });
            }else {
                large_image_play.setVisibility(View.GONE);
            }
        }
        container.addView(view);
        return  view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View)object);
    }
}
