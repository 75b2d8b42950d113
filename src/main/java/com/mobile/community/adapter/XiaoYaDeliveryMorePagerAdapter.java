/*
 * Pager adapter over a list of list fragments built by the caller. Each page is the fragment at
 * that position, and its tab title comes from that fragment's arguments. A null list gives no
 * pages.
 */
package com.mobile.community.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.mobile.community.fragment.fresh.XiaoYaDeliveryListFragment;

import java.util.List;

/**
 * 小雅配送“更多”页的分类标签页：每个商品分类一个 XiaoYaDeliveryListFragment，标签名为该页的分类编码。
 */
public class XiaoYaDeliveryMorePagerAdapter extends FragmentStatePagerAdapter {

    private List<XiaoYaDeliveryListFragment> mFragmentList;

    public XiaoYaDeliveryMorePagerAdapter(FragmentManager fm, List<XiaoYaDeliveryListFragment> fragmentList) {
        super(fm);
        mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList == null ? 0 : mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Fragment fragment = mFragmentList.get(position);
        // A fragment with no arguments, or with no goodClassCode entry, gets an empty title
        // instead of null.
        String title = fragment.getArguments() == null ? null : fragment.getArguments().getString("goodClassCode");
        return title == null ? "" : title;
    }
}
