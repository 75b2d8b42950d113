/*
 * Builds a tabbed screen: tab titles come from a string-array resource and go to
 * StaffWorldTabFragmentAdapter, which is built on the child fragment manager, and the tab strip is
 * bound to the ViewPager. createView inflates the layout into mContentView, and onActivityCreated
 * looks up the strip and pager in it. The page-change and click callbacks are registered but have
 * empty bodies.
 */
package com.mobile.community.fragment.housekeep;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.jalvono.base.R;
import com.mobile.community.adapter.StaffWorldTabFragmentAdapter;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.widgets.PagerSlidingTabStrip;
import com.mobile.community.widgets.TitleHeadLayout;

/**
 * 管家团队Tab界面
 */
public class StaffWorldTabFragment extends BaseNewFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * tab标签条
     */
    private PagerSlidingTabStrip mPagerSlidingTabStrip;
    /**
     * 滑动条目
     */
    private ViewPager mViewPager;

    public static StaffWorldTabFragment newInstance() {
        return new StaffWorldTabFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        //设置布局资源
        mContentView = inflater.inflate(R.layout.staff_world_tab_fragment, null, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHeadView();
        mPagerSlidingTabStrip = (PagerSlidingTabStrip) mContentView.findViewById(R.id.tabs);
        mViewPager = (ViewPager) mContentView.findViewById(R.id.fragment_viewpager);
        mPagerSlidingTabStrip.setIndicatorColorResource(R.color.pagerTabStrip_selectTextColor);
        mPagerSlidingTabStrip.setSelectTextColorResource(R.color.pagerTabStrip_selectTextColor);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        String[] tabTitles = this.getResources().getStringArray(R.array.staff_world_tab_title);
        // The child fragment manager keeps the page fragments nested in this fragment's lifecycle.
        mViewPager.setAdapter(new StaffWorldTabFragmentAdapter(getChildFragmentManager(), tabTitles));
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        // Page changes reach this fragment through the strip's listener, not through the pager
        // directly.
        mPagerSlidingTabStrip.setOnPageChangeListener(this);
        // 默认显示第一个Tab
        mViewPager.setCurrentItem(0);
        // ViewPager keeps two pages on each side of the current one alive instead of recreating
        // them on swipe.
        mViewPager.setOffscreenPageLimit(2);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    private void setHeadView() {
        mHeadLayout.setTitleText(R.string.staff_world);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onRightClickListener() {
            }

            @Override
            public void onBackClickListener() {
                // Back finishes the hosting activity.
                getActivity().finish();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
