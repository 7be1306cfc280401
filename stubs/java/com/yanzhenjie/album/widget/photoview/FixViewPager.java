// Stand-in for the Album library's pager view, on the AndroidX ViewPager.
package com.yanzhenjie.album.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class FixViewPager extends ViewPager {
    public FixViewPager(Context context) { super(context); }

    public FixViewPager(Context context, AttributeSet attrs) { super(context, attrs); }
}
