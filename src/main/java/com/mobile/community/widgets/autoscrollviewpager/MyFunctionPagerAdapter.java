/*
 * Shows a fixed list of caller-supplied views, one per page, adding each view to the pager and
 * removing it as pages come and go.
 */
package com.mobile.community.widgets.autoscrollviewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 每页一个现成的 View 的 PagerAdapter
 */
public class MyFunctionPagerAdapter extends PagerAdapter {

    private final List<? extends View> mViews;

    public MyFunctionPagerAdapter(List<? extends View> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        // A null list is treated as having no pages.
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        // Detaches the view from any previous parent first, because addView throws for a view that
        // already has a parent.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
