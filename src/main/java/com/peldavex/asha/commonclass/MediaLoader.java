/*
 * Gives the album picker a Glide-based loader: the AlbumFile overload delegates to the string
 * overload with the file's path, which center-crops the image into the view and shows the
 * placeholder drawable both while loading and on error.
 */
package com.peldavex.asha.commonclass;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.peldavex.asha.R;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;

/**
 * <p>Load image.</p>
 */
class MediaLoader implements AlbumLoader {

    @Override
    public void load(ImageView imageView, AlbumFile albumFile) {
        load(imageView, albumFile.getPath());
    }

    @Override
    public void load(ImageView imageView, String url) {
        Glide.with(imageView.getContext())
                .load(url)
                .error(R.drawable.placeholder)
                .placeholder(R.drawable.placeholder)
                .centerCrop()
                .into(imageView);
    }

}
