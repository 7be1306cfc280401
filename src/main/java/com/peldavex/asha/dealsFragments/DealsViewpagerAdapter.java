/*
 * Builds the pages of a ViewPager that shows one media entry per page from a list of paths or
 * URLs. The constructor stores the lists, a flag, two placeholders and a mode string. getCount
 * uses the flag to decide the page count. For each page, instantiateItem inflates a layout and
 * either reveals a dummy image for the modes "NewsOREvent" and "Others" or loads the entry with
 * Glide. For video, PDF and extensionless entries it then loads a thumbnail and wires a play
 * overlay, and taps open PlayVideoActivity or ViewFullImage. destroyItem removes the page view
 * that instantiateItem added and returned as its key.
 */
package com.peldavex.asha.dealsFragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.ViewFullImage;

import java.io.File;
import java.util.ArrayList;

public class DealsViewpagerAdapter extends PagerAdapter {
    private Activity context;
    private LayoutInflater layoutInflater;
    /**
     * Both lists are indexed by the same pager position, so when thumbnail1 is non-empty it must
     * have an entry at every position whose entry is treated as video or PDF. The play-overlay
     * click also reads thumbnail1 at that position.
     */
    private ArrayList<String> imagess,thumbnail1;
    private Boolean hasImages;
    private Drawable emptyImg;
    /**
     * Resource id passed to ViewFullImage as "empty_image", while the emptyImg drawable is what
     * Glide shows here as its placeholder.
     */
    private int placeholder;
    /**
     * Mode string: "NewsOREvent" and "Others" replace Glide loads with a dummy view, and any other
     * value loads images. Every equals call on it sits inside a try block, so a null mode only
     * prints a stack trace and leaves the page blank.
     */
    private  String CheckNewsOROthers;



    /**
     * Keeps the caller's list objects rather than copies, so later changes to them show up in new
     * pages and in the extras sent on click.
     */
    DealsViewpagerAdapter(Activity activity, String CheckNewsOROthers, Drawable emptyImg, ArrayList<String> imagess, Boolean hasImages, int  placeholder, ArrayList<String> thumbnail1) {
        this.context = activity;
        this.imagess = imagess;
        this.hasImages = hasImages;
        this.emptyImg = emptyImg;
        this.placeholder=placeholder;
        this.thumbnail1 = thumbnail1;
        this.CheckNewsOROthers = CheckNewsOROthers;
        layoutInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        // hasImages is unboxed here, so it must not be null; when false the pager shows a single
        // page whatever the size of imagess.
        if (!hasImages) {
            return 1;
        }
        return imagess.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key, so a reference comparison
        // identifies the page.
        return view == (View) object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with a null parent and attached to the container only at the end of
        // instantiateItem, after every branch has configured its views.
        View  viewImg = layoutInflater.inflate(R.layout.new_all_view_pager_img_list, null);
        final AppCompatImageView largeImage = viewImg.findViewById(R.id.large_image);
        final AppCompatImageView play_img = viewImg.findViewById(R.id.large_image_play);
        AppCompatImageView dummyImgNewsEvent = viewImg.findViewById(R.id.large_image_dummy_news_event);
        AppCompatImageView dummyImgOthers = viewImg.findViewById(R.id.large_image_dummy_others);


        int screenWidth =getScreenWidth(context);




        // There are three cases. A null list uses the last else, an empty list uses the
        // placeholder branch below, and a non-null entry at this position uses the media path. A
        // null entry leaves the page with nothing loaded and no click listener.
        if (imagess != null) {
            if (imagess.size() > 0) {
                // When hasImages is false only position 0 is requested, so a non-empty list shows
                // just its first entry.
                if (imagess.get(position) != null) {

                    // An exception thrown while starting the first load is only printed, and the
                    // page still goes on to the file-type checks below.
                    try {
                        if (position == 0) {

                            String url = imagess.get(position);
                            if (CheckNewsOROthers.equals("NewsOREvent")) {
                                dummyImgNewsEvent.setVisibility(View.VISIBLE);
                            } else if (CheckNewsOROthers.equals("Others")) {
                                dummyImgOthers.setVisibility(View.VISIBLE);

                            } else {
                                Glide.with(context)
                                        .load(imagess.get(position))
                                        .placeholder(emptyImg)
                                        .fitCenter()
                                        .centerCrop().into(largeImage);
                            }
                        } else {

                            if (CheckNewsOROthers.equals("NewsOREvent")) {
                                dummyImgNewsEvent.setVisibility(View.VISIBLE);

                            } else if (CheckNewsOROthers.equals("Others")) {
                                dummyImgOthers.setVisibility(View.VISIBLE);

                            } else {
                                Glide.with(context)
                                        .load(imagess.get(position))
                                        .placeholder(emptyImg)
                                        .fitCenter()
                                        .centerCrop().into(largeImage);
                            }
                        }
                    }catch (Exception e){System.out.println("CHECK_THUMNAIL_IMAGE 1 Exception");e.printStackTrace();}

                        // An empty-string entry skips type detection and gets only the full-screen
                        // click.
                        if (imagess.get(position).length() > 0) {
                            // The path is wrapped as a file URI so getFileExtensionFromUrl can
                            // pick out the extension. Despite its name, mimeType holds that
                            // extension. For example, "/a/clip.mp4" gives "mp4" and "/a/photo.jpg"
                            // gives "jpg", which falls to the plain-image branch. "/a/doc" gives
                            // "", which is treated like media. The contains checks match anywhere
                            // in the path, and "mp4" needs no dot.
                            String file_url = (Uri.fromFile(new File(imagess.get(position)))).toString();
                            String mimeType = MimeTypeMap.getFileExtensionFromUrl(file_url);
                            // Videos, PDFs and files without an extension get a thumbnail and the play overlay
                            if (imagess.get(position).contains(".mov") || imagess.get(position).contains(".pdf") || mimeType.equals("") || imagess.get(position).contains("mp4")) {
                                // This size and index check runs outside the try, so a thumbnail
                                // list that is non-empty but shorter than imagess throws here
                                // rather than being caught.
                                if (thumbnail1.size() > 0 && thumbnail1.get(position) != null) {
                                    try {

                                        // Only video entries attach this listener. The play
                                        // overlay appears once the thumbnail is ready. Returning
                                        // false from both callbacks lets Glide still put the
                                        // image, or its error or placeholder, into largeImage
                                        // itself.
                                        if (imagess.get(position).contains(".mov") || imagess.get(position).contains("mp4")) {

                                            Glide.with(context)
                                                    .load(thumbnail1.get(position))
                                                    .placeholder(R.drawable.socialpost_video_one)
                                                    .fitCenter()
                                                    .listener(new RequestListener<Drawable>() {
                                                        @Override
                                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                            return false;
                                                        }

                                                        @Override
                                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                            play_img.setVisibility(View.VISIBLE);


                                                            return false;
                                                        }
                                                    })
                                                    .centerCrop().into(largeImage);
                                        } else {
                                            // PDF and extensionless entries with a thumbnail show
                                            // the dummy or the thumbnail, but the listener that
                                            // reveals the play overlay is not attached here.
                                            if (CheckNewsOROthers.equals("NewsOREvent")) {
                                                dummyImgNewsEvent.setVisibility(View.VISIBLE);

                                            } else if (CheckNewsOROthers.equals("Others")) {
                                                dummyImgOthers.setVisibility(View.VISIBLE);
                                            } else {
                                                Glide.with(context)
                                                        .load(thumbnail1.get(position))
                                                        .placeholder(emptyImg)
                                                        .fitCenter()
                                                        .centerCrop().into(largeImage);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {

                                        try {

                                            // Without a thumbnail the entry itself is loaded, and
                                            // unlike the other loads no centerCrop is applied.
                                            if (CheckNewsOROthers.equals("NewsOREvent")) {
                                                dummyImgNewsEvent.setVisibility(View.VISIBLE);
                                            } else if (CheckNewsOROthers.equals("Others")) {
                                                dummyImgOthers.setVisibility(View.VISIBLE);

                                            } else {
                                                Glide.with(context)
                                                        .load(imagess.get(position))
                                                        .placeholder(emptyImg)
                                                        .fitCenter()
                                                        .into(largeImage);
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                }

                                // findViewById returns null when the layout lacks the id, so the
                                // overlay setup and both media click handlers depend on the play
                                // view existing.
                                if (play_img != null) {
                                    largeImage.setVisibility(View.VISIBLE);
                                    play_img.bringToFront();
                                    System.out.println("CHECK_VIDEO_URL: " + imagess.get(position));
                                    // The lambda captures position and the list references, so the
                                    // path and thumbnail are read at tap time. An empty thumbnail
                                    // list makes this get throw when tapped.
                                    play_img.setOnClickListener(v -> {
                                        Intent intent = new Intent(context, PlayVideoActivity.class);
                                        intent.putExtra("videoFile", imagess.get(position));
                                        intent.putExtra("thumbnail", thumbnail1.get(position));
                                        context.startActivity(intent);
                                    });
                                    // The whole lists and the tapped index are sent so the
                                    // full-screen viewer can start at this entry.
                                    largeImage.setOnClickListener(v -> {
                                        Intent intent = new Intent(context, ViewFullImage.class);
                                        intent.putStringArrayListExtra("image_list", imagess);
                                        intent.putStringArrayListExtra("thumbnail", thumbnail1);
                                        intent.putExtra("empty_image", placeholder);
                                        intent.putExtra("position", position);
                                        context.startActivity(intent);
                                    });
                                }

                            } else {
                                // Entries with any other extension, such as jpg, get only the
                                // full-screen click.
                                largeImage.setOnClickListener(v -> {
                                    Intent intent = new Intent(context, ViewFullImage.class);
                                    intent.putStringArrayListExtra("image_list", imagess);
                                    intent.putStringArrayListExtra("thumbnail", thumbnail1);
                                    intent.putExtra("empty_image", placeholder);
                                    intent.putExtra("position", position);
                                    context.startActivity(intent);
                                });
                            }
                        } else {
                            largeImage.setOnClickListener(v -> {
                                Intent intent = new Intent(context, ViewFullImage.class);
                                intent.putStringArrayListExtra("image_list", imagess);
                                intent.putStringArrayListExtra("thumbnail", thumbnail1);
                                intent.putExtra("empty_image", placeholder);
                                intent.putExtra("position", position);
                                context.startActivity(intent);
                            });
                        }
                }
            } else {


                    // Reached only for an empty list with hasImages false, since otherwise
                    // getCount is 0 and no page is built. For other modes, Glide gets a null
                    // model, so largeImage shows emptyImg beneath the revealed news dummy.
                    try {

                        if (CheckNewsOROthers.equals("NewsOREvent")) {
                            dummyImgNewsEvent.setVisibility(View.VISIBLE);

                        }else if (CheckNewsOROthers.equals("Others")) {
                            dummyImgOthers.setVisibility(View.VISIBLE);

                        }
                        else {
                            dummyImgNewsEvent.setVisibility(View.VISIBLE);
                            Glide.with(context)
                                    .load((String) null)
                                    .placeholder(emptyImg)
                                    .fitCenter()
                                    .into(largeImage);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

        }else {

            // Reached when imagess is null, and a placeholder is shown: the dummy image, and for
            // other types also emptyImg in largeImage. Any exception is printed.
            try {
                if (CheckNewsOROthers.equals("NewsOREvent")) {
                    dummyImgNewsEvent.setVisibility(View.VISIBLE);
                }else if (CheckNewsOROthers.equals("Others")) {
                    dummyImgOthers.setVisibility(View.VISIBLE);

                }
                else {
                    dummyImgNewsEvent.setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .load((String) null)
                            .fitCenter()
                            .placeholder(emptyImg)
                            .centerCrop().into(largeImage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The same view is returned as the page key, which isViewFromObject and destroyItem depend
        // on.
        container.addView(viewImg);
        return viewImg;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the view that instantiateItem added, so pages are rebuilt from scratch when the
        // pager requests them again.
        container.removeView((View) object);
    }

    //Returns the width of the default display in pixels
    private static int getScreenWidth(Context context){
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // widthPixels follows the current orientation, so the value changes when the device
        // rotates.
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        return width;
    }
}
