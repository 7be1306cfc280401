/*
 * Feeds a ViewPager with one image page per entry, in one of two modes chosen by isFrom: "course"
 * pages load URL strings from images, while "shop" pages build a photo URL from each Photo's
 * reference in photos. Each page is inflated in instantiateItem, loaded through Picasso with a
 * mode-specific default drawable as placeholder, and on tap opens ViewFullImage with a list, the
 * default drawable id and the tapped position. The constructor used decides which list is filled,
 * and getCount reads the list that matches isFrom. destroyItem removes the view instantiateItem
 * returned.
 */
package com.peldavex.asha;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;

import com.peldavex.asha.BaseFragment.pojo.googleResultDetail.Photo;
import com.peldavex.asha.commonclass.RoundedCornersTransformation;
import com.peldavex.asha.commonclass.ViewFullImage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AllViewPagerAdapter extends PagerAdapter {

    private ArrayList<String> images;
    private ArrayList<Photo> photos;
    private Activity context;

    private String isFrom;
    /**
     * Full-screen list handed to ViewFullImage in shop mode; the first constructor leaves it
     * empty.
     */
    private ArrayList<String> sendImageToDetailPage = new ArrayList<>();

    /**
     * Course mode: pass "course" as isFrom so getCount and instantiateItem read images; photos
     * stays null.
     */
    public AllViewPagerAdapter(Activity context, ArrayList<String> images, String isFrom) {
        this.context = context;
        this.images = images;
        this.isFrom = isFrom;
    }

    /**
     * Shop mode: photos drive the pages, while sendImageToDetailPage is only what the viewer
     * receives on tap, with the tapped position used as an index into it.
     */
    public AllViewPagerAdapter(Activity context, ArrayList<Photo> images, ArrayList<String> sendImageToDetailPage, String isFrom, String unused) {
        this.context = context;
        this.photos = images;
        this.sendImageToDetailPage = sendImageToDetailPage;
        this.isFrom = isFrom;
    }

    @Override
    public int getCount() {
        // Any isFrom other than "course" counts photos, so that list must have been filled by the
        // constructor.
        int count = 0;
        if (isFrom.equals("course")) {
            count = images.size();
        } else {
            count = photos.size();
        }
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        RoundedCornersTransformation transformation;

        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        View itemView = mLayoutInflater.inflate(R.layout.all_view_pager_img_list, container, false);

        AppCompatImageView imageView = itemView.findViewById(R.id.large_image);
        AppCompatImageView backgroundImage = itemView.findViewById(R.id.Id_map_overlay);
        backgroundImage.bringToFront();

        // Course placeholder is the default; any non-null isFrom other than "course" swaps in the
        // store placeholder. The Drawable serves as placeholder here and the resource id goes into
        // the viewer intent.
        int emptyImage;
        Drawable emptyImg = context.getResources().getDrawable(R.drawable.course_def);
        emptyImage = R.drawable.course_def;

        if (isFrom != null) {
            if (!isFrom.equals("course")) {
                emptyImg = context.getResources().getDrawable(R.drawable.storesdefaultbigimg);
                emptyImage = R.drawable.storesdefaultbigimg;
            }
        }

        // Copied to a final local so the click lambdas can capture it.
        final int emptyImageRes = emptyImage;

        // Only "shop" and "course" fill the image; null, empty or any other value leaves the
        // inflated page untouched.
        if (isFrom != null) {
            if (!isFrom.equals("")) {
                if (isFrom.equals("shop")) {
                    if (photos != null && photos.size() > 0) {
                        // A null Photo at this position shows the store default with no click
                        // listener.
                        if (photos.get(position) == null) {
                            imageView.setImageDrawable(emptyImg);
                        } else {
                            if (photos.get(position).getPhotoReference() != null
                                    && !photos.get(position).getPhotoReference().equals("")
                                    && photos.get(position).getPhotoReference().length() > 0) {
                                try {
                                    transformation = new RoundedCornersTransformation(10, 0);

                                    // URL is the PlacesUrl string resource, the photo path with a
                                    // fixed maxwidth of 600, the reference and the key resource.
                                    String url = context.getResources().getString(R.string.PlacesUrl) + "maps/api/place/photo?maxwidth=600&photoreference=" + photos.get(position).getPhotoReference() + "&key=" +context.getResources().getString(R.string.google_api_key) ;
                                    Picasso.get()
                                            .load(url)
                                            .placeholder(emptyImg)
                                            .fit()
                                            .centerCrop()
                                            .into(imageView);

                                } catch (Exception e) {
                                    // Errors while building the request are only logged; the click
                                    // listener below is still attached.
                                    e.printStackTrace();
                                }

                                imageView.setOnClickListener(v -> {
                                    Intent inf = new Intent(context, ViewFullImage.class);
                                    inf.putExtra("image_list", sendImageToDetailPage);
                                    inf.putExtra("empty_image", emptyImageRes);
                                    inf.putExtra("position", position);
                                    context.startActivity(inf);
                                });
                            } else {
                                imageView.setImageDrawable(emptyImg);
                            }
                        }
                    }

                } else if (isFrom.equals("course")) {
                    // Course mode uses each entry of images directly as the URL to load.
                    if (images != null && images.size() > 0) {
                        if (images.get(position) != null && images.get(position).length() > 0) {
                            try {
                                String url = images.get(position);
                                Picasso.get()
                                        .load(url)
                                        .placeholder(emptyImg)
                                        .fit()
                                        .centerCrop()
                                        .into(imageView);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            imageView.setOnClickListener(v -> {
                                Intent inf = new Intent(context, ViewFullImage.class);
                                // Here the viewer receives the same list that drives the pages, so
                                // position indexes the same entries.
                                inf.putStringArrayListExtra("image_list", images);
                                inf.putExtra("empty_image", emptyImageRes);
                                inf.putExtra("position", position);
                                context.startActivity(inf);
                            });

                        } else {
                            imageView.setImageDrawable(emptyImg);
                        }

                    }
                }

            }
        }

        // The page must be added to the container here; the returned view is also the key checked
        // by isViewFromObject.
        container.addView(itemView);

        return itemView;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
