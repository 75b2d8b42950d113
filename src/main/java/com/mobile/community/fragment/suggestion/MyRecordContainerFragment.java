/*
 * Hosts the record list pages in a ViewPager with a tab strip above it, one tab per entry of the
 * suggestion_tab_title string array. The adapter is built from those titles with the child
 * fragment manager, so the page fragments are nested inside this one. displayPager wires the
 * pager, adapter and tabs together and opens on the first page.
 */
package com.mobile.community.fragment.suggestion;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.jalvono.base.R;
import com.mobile.community.adapter.MyRecordTabFragmentAdapter;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.widgets.PagerSlidingTabStrip;
import com.mobile.community.widgets.TitleHeadLayout;

/**
 * 描述：咨询投诉记录包含的fragment
 */
public class MyRecordContainerFragment extends BaseNewFragment {
    private ViewPager mViewPager;
    private PagerSlidingTabStrip mPagerTab;

    public static Fragment getInstance() {
        return new MyRecordContainerFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.myrecord_fragment;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout headerView) {
        headerView.hideRightImg();
        headerView.setTitleText("我的记录");
    }

    @Override
    protected void initContentViews(@Nullable Bundle intentParam) {
        mViewPager = (ViewPager) mContentView.findViewById(R.id.my_record_viewpager);
        mPagerTab = (PagerSlidingTabStrip) mContentView.findViewById(R.id.my_record_tabs);
        // The indicator and the selected tab text share one colour resource.
        mPagerTab.setIndicatorColorResource(R.color.pagerTabStrip_selectTextColor);
        mPagerTab.setSelectTextColorResource(R.color.pagerTabStrip_selectTextColor);

        String[] suggestionTabTitleList = getResources().getStringArray(R.array.suggestion_tab_title);
        // Uses getChildFragmentManager so the page fragments belong to this fragment rather than
        // to the activity.
        MyRecordTabFragmentAdapter myRecordTabFragmentAdapter = new MyRecordTabFragmentAdapter(getChildFragmentManager(), suggestionTabTitleList);
        displayPager(myRecordTabFragmentAdapter);
    }

    private void displayPager(MyRecordTabFragmentAdapter myRecordTabFragmentAdapter) {
        // Keeps one page on each side of the current one alive while swiping.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(myRecordTabFragmentAdapter);
        // The strip is attached after the adapter is set, so it binds to a pager that already has
        // its pages.
        mPagerTab.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        mViewPager.invalidate();
        myRecordTabFragmentAdapter.notifyDataSetChanged();
    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }
}
