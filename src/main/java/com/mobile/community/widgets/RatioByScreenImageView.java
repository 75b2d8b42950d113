/*
 * An image view that sizes itself to the screen's width-to-height ratio, fitting the largest such
 * box into the space its parent offers.
 */
package com.mobile.community.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.mobile.community.utils.LogUtils;

/**
 * ImageView的宽高比例跟手机屏幕有关系，根据屏幕的尺寸自动设置宽度
 * 
 */
public class RatioByScreenImageView extends ImageView {


    private static final int STANDARD_WIDTH = 720;
    private static final int STANDARD_HEIGHT = 1280;
    // 屏幕的宽度
    private int mScreenWidth;
    // 屏幕的高度
    private int mScreenHeight;

    public RatioByScreenImageView(Context context) {
        this(context, null);
        initScreenVariable();
    }

    public RatioByScreenImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initScreenVariable();
    }

    public RatioByScreenImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initScreenVariable();
    }

    /**
     * Reads the display's pixel size through the hosting activity's window manager, so the context
     * has to be an Activity for the cast to succeed.
     */
    private void initScreenVariable() {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        LogUtils.d("widthSize " + widthSize + " heightSize " + heightSize);

        // Width is first derived from the height; if it would not fit, height is derived from the
        // width instead. On a 1080x1920 screen with 600x800 offered, width becomes 450 and height
        // stays 800; with 300x800 offered, height becomes 533 and width stays 300.
        int scaledWidth = (int) (heightSize * (float) mScreenWidth / mScreenHeight);
        if (scaledWidth > widthSize) {
            heightSize = (int) (widthSize * (float) mScreenHeight / mScreenWidth);
        } else {
            widthSize = scaledWidth;
        }

        setMeasuredDimension(widthSize, heightSize);
    }

}
