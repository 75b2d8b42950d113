/*
 * Pages through a caller-owned list of prebuilt views; the adapter only attaches and detaches
 * them. setListViews swaps the list, and the caller must then refresh the pager.
 */
package com.mobile.community.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 本地图片预览的翻页适配器：每页是调用方事先建好的一个图片 View。
 */
public class PreviewPageAdapter extends PagerAdapter {

    private ArrayList<View> listViews;

    public PreviewPageAdapter(ArrayList<View> listViews) {
        this.listViews = listViews;
    }

    public void setListViews(ArrayList<View> listViews) {
        this.listViews = listViews;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return listViews == null ? 0 : listViews.size();
    }

    /**
     * Returning POSITION_NONE for every page makes ViewPager destroy and rebuild all pages on
     * notifyDataSetChanged.
     */
    @Override
    public int getItemPosition(Object object) {
        // 删除图片后整页刷新
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = listViews.get(position);
        // A view can have only one parent, so it is first removed from wherever it still sits;
        // otherwise addView throws IllegalStateException.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by the view itself, because instantiateItem returns it.
        return view == object;
    }
}
