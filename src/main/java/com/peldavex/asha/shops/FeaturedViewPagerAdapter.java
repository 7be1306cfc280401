/*
 * A ViewPager adapter that shows one page per image URL in a shared list. Each page loads its
 * image with Picasso using fit and centerCrop. Tapping a page opens ViewFullImage with the whole
 * list, a fallback drawable id and the tapped position. The fallback is the course image when
 * isFrom is null or "course", and the store image otherwise. passImagesToViewpager swaps the list,
 * and because getItemPosition returns POSITION_NONE, every page is rebuilt.
 */
package com.peldavex.asha.shops;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;

import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.ViewFullImage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FeaturedViewPagerAdapter extends PagerAdapter {
    private Activity context;
    /**
     * Kept by reference rather than copied. getCount calls size() on it directly, so it must never
     * be null.
     */
    private ArrayList<String> imagess;
    private String isFrom;

    public FeaturedViewPagerAdapter(Activity context, ArrayList<String> imagess, String isFrom) {
        this.context = context;
        this.imagess = imagess;
        this.isFrom = isFrom;
    }

    @Override
    public int getCount() {
        return imagess.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

   /**
    * A page whose URL is an empty string gets the fallback drawable and no tap listener, so it
    * cannot open the full-screen view.
    */
   @NonNull
  @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.all_view_pager_img_list, container, false);
        final AppCompatImageView imageView = view.findViewById(R.id.large_image);
        // Brought to the front so the overlay stays drawn above the loaded image.
        AppCompatImageView imageView1 = view.findViewById(R.id.Id_map_overlay);
        imageView1.bringToFront();
        // The drawable serves as this page's placeholder and fallback, while the matching resource
        // id is what gets passed through the intent extras.
        Drawable drawable=context.getResources().getDrawable(R.drawable.course_def);
        int emptyImage= R.drawable.course_def;
        if(isFrom!=null&&!isFrom.equals("course")){
            drawable=context.getResources().getDrawable(R.drawable.storesdefaultbigimg);
            emptyImage= R.drawable.storesdefaultbigimg;
        }
        if (imagess!=null){
            if (imagess.size()>0){
                if (imagess.get(position).length() > 0) {
                    try {
                        Picasso.get().load(imagess.get(position))
                                .placeholder(drawable)
                                .fit()
                                .centerCrop().into(imageView);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // A final copy is needed because emptyImage is reassigned above, and lambdas
                    // may only capture effectively final locals.
                    final int img=emptyImage;
                    imageView.setOnClickListener(view1 -> {
                        Intent intent=new Intent(context, ViewFullImage.class);
                        intent.putStringArrayListExtra("image_list",imagess);
                        intent.putExtra("empty_image",img);
                        intent.putExtra("position",position);
                        context.startActivity(intent);
                    });
                } else{
                    imageView.setImageDrawable(drawable);
                }
            }else{
                imageView.setImageDrawable(drawable);
            }
        }

        // The inflated view is itself the page key, which matches the identity check in
        // isViewFromObject and the removal in destroyItem.
        container.addView(view);
        return view;
    }
    /**
     * Replaces the list reference and triggers a rebuild of every page through getItemPosition.
     */
    public void passImagesToViewpager(ArrayList<String> coursesImages){
        imagess= coursesImages;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the same view that instantiateItem added and returned as the key.
        View view = (View) object;
        container.removeView(view);
    }

    /**
     * Forces all pages to be recreated when the data set changes.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
