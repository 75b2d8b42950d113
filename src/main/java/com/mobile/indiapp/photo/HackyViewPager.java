package com.mobile.indiapp.photo;

import android.content.Context;
import android.util.AttributeSet;

import com.mobile.community.image.selection.zoom.ViewPagerFixed;

/**
 * ViewPager that hosts PhotoViews. A pinch that ends with one finger can hand ViewPager a pointer
 * index it no longer knows, and ViewPager then throws IllegalArgumentException from its touch
 * handling; ViewPagerFixed drops such an event instead.
 */
public class HackyViewPager extends ViewPagerFixed {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
