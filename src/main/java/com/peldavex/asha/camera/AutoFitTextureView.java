/*
 * A TextureView that, once given a width:height ratio, measures itself to the largest size of that
 * ratio fitting inside the space the parent offers. A ratio with either side zero keeps the
 * parent's size.
 */
package com.peldavex.asha.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class AutoFitTextureView extends TextureView {



    private int mRatioWidth = 0;
    private int mRatioHeight = 0;



    public AutoFitTextureView(Context context){
        this(context,null);
    }


    public AutoFitTextureView(Context context,AttributeSet attrs){
        this(context, attrs, 0);
    }



    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Negative values throw; zero is allowed and turns the ratio off, and requestLayout makes
     * onMeasure run again with the new ratio.
     */
    public void setAspectRatio(int width, int height){
        if (width < 0 || height < 0){
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        mRatioWidth = width;
        mRatioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if ( 0== mRatioWidth || 0 == mRatioHeight) {
            setMeasuredDimension(width, height);
        }else{
            // Integer math multiplies before dividing, so results truncate. Ratio 4:3 in 1080x1920
            // gives 1080 < 2560, so 1080x810; in 1920x1080 it gives 1920 >= 1440, so 1440x1080.
            if ( width < height*mRatioWidth /mRatioHeight){
                setMeasuredDimension(width, width* mRatioHeight/mRatioWidth);
            }else{
                setMeasuredDimension(height*mRatioWidth/mRatioHeight, height);
            }
        }



    }



}
