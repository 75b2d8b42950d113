/*
 * Implements all three ViewPager page-change callbacks with empty bodies, so a subclass overrides
 * only the ones it needs and the rest do nothing.
 */
package me.nereo.multi_image_selector.listener;

import android.support.v4.view.ViewPager;

/**
 * ViewPager.OnPageChangeListener 的空实现，只重写要用的方法
 */
public class OnPagerChangeAdapgter implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
