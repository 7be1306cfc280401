/*
 * A ViewPager whose height follows its content: onMeasure measures the first child with no height
 * limit, then passes that height on as an exact spec; with no child, or if measuring throws, the
 * caller's spec is used unchanged.
 */
package com.peldavex.asha.padPeopleSearch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Sizes the pager to the measured height of its first child.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        try {

            View child = getChildAt(0);
            if(child != null)
            {

                // UNSPECIFIED lets the child report its full natural height. Only child 0 is
                // measured, so other pages do not affect the pager's height.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }



}
