/*
 * Keeps views removed by destroyItem in a scrap list. On the next instantiateItem it hands the
 * last one back to the subclass's getView as convertView, and the subclass decides how to rebind
 * it. getRealCount defaults to getCount and can be overridden when the pager loops.
 */
package com.mobile.community.widgets.autoscrollviewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 会复用页面 View 的 PagerAdapter：移出的页面放进回收池，创建新页时交给 getView 作 convertView
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private final List<View> mScrapViews = new ArrayList<>();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Takes from the end of the list, which is cheap for an ArrayList. The value is null when
        // nothing has been recycled yet.
        View convertView = mScrapViews.isEmpty() ? null : mScrapViews.remove(mScrapViews.size() - 1);
        View view = getView(position, convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // Stays in the scrap list after removal, ready for the next instantiateItem.
        mScrapViews.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 真实的数据条数（循环显示时 getCount 会更大）
     */
    public int getRealCount() {
        return getCount();
    }

    /**
     * 取第 position 页的 View；convertView 不为 null 时可复用它
     */
    public abstract View getView(int position, View convertView, ViewGroup container);
}
