/*
 * Supplies three pages of product details (product info, HTML details and reviews) to a ViewPager,
 * creating each fragment only when the pager asks for that page. As a FragmentStatePagerAdapter,
 * it lets off-screen pages be destroyed with their state saved. Page titles and page count both
 * come from the titles array.
 */
package com.mobile.community.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.mobile.community.fragment.fresh.CommodityDetailsEvaluationFragment;
import com.mobile.community.fragment.fresh.CommodityDetailsHTMLFragment;
import com.mobile.community.fragment.fresh.CommodityDetailsNewFragment;

import java.io.Serializable;

/**
 * 商品详情 - 商品、详情、评价
 *
 */
public class CommodityDetailsTabFragmentAdapter extends FragmentStatePagerAdapter {

    private String[] mTitles;
    /**
     * The goods id and the two flags are handed unchanged to the fragment factories.
     */
    private Serializable goodsId;
    private Serializable isScan;
    private Serializable isNeedCount;

    public CommodityDetailsTabFragmentAdapter(FragmentManager fm, String[] titles, Serializable goodsId, Serializable isScan, Serializable isNeedCount) {
        super(fm);
        mTitles = titles;
        this.goodsId = goodsId;
        this.isScan = isScan;
        this.isNeedCount = isNeedCount;
    }

    @Override
    public Fragment getItem(int position) {
        // Only positions 0, 1 and 2 map to a fragment, while getCount returns the length of the
        // titles array.
        switch (position){
            case 0:
                return CommodityDetailsNewFragment.newInstance(goodsId, isScan, isNeedCount);
            case 1:
                return CommodityDetailsHTMLFragment.newInstance();
            case 2:
                return CommodityDetailsEvaluationFragment.newInstance(goodsId);
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }
}
