/*
 * Hosts the sold-records screen: a header plus a ViewPager of order-status tabs linked to a
 * PagerSlidingTabStrip. createView inflates mContentView, and onActivityCreated then finds the
 * views in it and wires them up. Tab titles come from a string array, and
 * StoreOrderTabFragmentAdapter builds the pages on the child fragment manager.
 */
package com.mobile.community.fragment.gridshop;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.jalvono.base.R;
import com.mobile.community.activity.TalentPostingActivity;
import com.mobile.community.adapter.StoreOrderTabFragmentAdapter;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.widgets.PagerSlidingTabStrip;
import com.mobile.community.widgets.TitleHeadLayout;

/**
 * The page-change and click callbacks are implemented with empty bodies.
 */
public class GridShopStoreOrderTabFragment extends BaseNewFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private PagerSlidingTabStrip mPagerSlidingTabStrip;
    private ViewPager mViewPager;

    public static GridShopStoreOrderTabFragment newInstance() {
        return new GridShopStoreOrderTabFragment();
    }

    public GridShopStoreOrderTabFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        // Requests the base header before the content layout is inflated with no parent.
        setNeedHead(true);
        mContentView = inflater.inflate(R.layout.my_action_tab_layout, null, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views come from mContentView, so createView must have run before this.
        mPagerSlidingTabStrip = (PagerSlidingTabStrip) mContentView.findViewById(R.id.tabs);
        mViewPager = (ViewPager) mContentView.findViewById(R.id.fragment_viewpager);

        mPagerSlidingTabStrip.setIndicatorColorResource(R.color.pagerTabStrip_selectTextColor);
        mPagerSlidingTabStrip.setSelectTextColorResource(R.color.pagerTabStrip_selectTextColor);
        // The right image is hidden; the right-click callback still opens TalentPostingActivity.
        mHeadLayout.setTitleText("售出记录");
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                GridShopStoreOrderTabFragment.this.getActivity().finish();
            }

            @Override
            public void onRightClickListener() {
                Intent intent = new Intent(getActivity(), TalentPostingActivity.class);
                getActivity().startActivity(intent);
            }
        });

        String[] mTitles = getResources().getStringArray(R.array.gs_store_order_tab_title);
        // The tab titles array is handed to the adapter, so its length matches the tab strip.
        StoreOrderTabFragmentAdapter mAdapter = new StoreOrderTabFragmentAdapter(getChildFragmentManager(), mTitles);
        mViewPager.setAdapter(mAdapter);

        mPagerSlidingTabStrip.setViewPager(mViewPager);
        // Page-change callbacks are registered through the tab strip once it is bound to the
        // pager.
        mPagerSlidingTabStrip.setOnPageChangeListener(this);
        //默认选中第一个选项
        mViewPager.setCurrentItem(0);
        // Keeps up to three pages on each side alive, so tabs keep their loaded lists and their
        // EventBus registration while off screen.
        mViewPager.setOffscreenPageLimit(3);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {

    }
}
