// Stand-in for the dots indicator (not served): draws one dot per page of the pager, the current
// page in the selected colour.
package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DotsIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pointsColor = Color.LTGRAY;
    private int selectedPointColor = Color.DKGRAY;
    private ViewPager pager;

    public DotsIndicator(Context context) { super(context); }

    public DotsIndicator(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) { invalidate(); }
        });
        invalidate();
    }

    public void setPointsColor(int color) { pointsColor = color; invalidate(); }

    public void setSelectedPointColor(int color) { selectedPointColor = color; invalidate(); }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int height = (int) (16 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), resolveSize(height, heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        float r = getHeight() / 4f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == pager.getCurrentItem() ? selectedPointColor : pointsColor);
            canvas.drawCircle(getWidth() / 2f + (i - (count - 1) / 2f) * r * 3, getHeight() / 2f, r, paint);
        }
    }
}
