/*
 * Subclass of ViewPagerFixed that adds only the two constructors; the (Context, AttributeSet) one
 * lets layout XML inflate it, and all paging behaviour comes from ViewPagerFixed.
 */
package me.nereo.multi_image_selector.view;

import android.content.Context;
import android.util.AttributeSet;

import com.mobile.community.image.selection.zoom.ViewPagerFixed;

/**
 * 放大图片时多指触摸会让 ViewPager 抛 IllegalArgumentException：同 ViewPagerFixed，吞掉它
 */
public class HackyViewPager extends ViewPagerFixed {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
