/*
 * A ViewPager that sets its own height to that of its tallest child instead of filling the space
 * it is given.
 */
package com.peldavex.asha.dealsFragments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class WrapContentHeightViewPager extends ViewPager {

    private int mCurrentPagePosition = 0;

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass measures the pager with the given specs before its children are measured
        // again below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // An unspecified height spec lets each child report its natural height at the pager's
            // width.
            child.measure(widthMeasureSpec, MeasureSpec
                    .makeMeasureSpec(0, MeasureSpec
                            .UNSPECIFIED));
            // Keeps the tallest child's height. For example, heights 300, 500, 200
            // give 500.
            height = Math.max(height, child.getMeasuredHeight());
        }
        // The pager is then measured again with exactly that height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height,
                MeasureSpec.EXACTLY));
    }

    // to  remeasure  current page
    public void reMeasureCurrentPage(int p) {
        mCurrentPagePosition = p;
        // requestLayout makes onMeasure run again, which recomputes the height from all children.
        requestLayout();
    }
}
