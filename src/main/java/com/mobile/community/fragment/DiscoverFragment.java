/*
 * Hosts the discover screen: a ViewPager with three child tabs, benefits, activities and unused
 * items in that order, under a PagerSlidingDiscoverTabStrip. initContentViews builds the tab
 * descriptions from two string arrays and three drawable selectors and hands them to
 * DiscoverTabFragmentAdapter through the child fragment manager. The fragment registers with
 * EventBus in onCreate and unregisters in onDestroy; while it is registered, a posted
 * neighbourhood item switches the pager to the third tab. It also pads its root below the status
 * bar and puts the status bar back in light mode whenever the fragment becomes visible.
 */
package com.mobile.community.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvono.base.R;
import com.jalvono.library.view.systembar.StatusBarUtil;
import com.mobile.community.adapter.DiscoverTabFragmentAdapter;
import com.mobile.community.event.neighborhood.NeighborhoodItemPostEvent;
import com.mobile.community.utils.AppVariantUtils;
import com.mobile.community.widgets.PagerSlidingDiscoverTabStrip;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现
 */
public class DiscoverFragment extends BaseNewFragment implements ViewPager.OnPageChangeListener {

    private PagerSlidingDiscoverTabStrip mPagerSlidingTabStrip;/** ViewPager页签指示器*/
    private ViewPager mViewPager;

    public static DiscoverFragment newInstance() {
        return new DiscoverFragment();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // This registration is paired with the unregister in onDestroy; without that pairing,
        // EventBus would keep a reference to this fragment after it is destroyed.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= super.onCreateView(inflater, container, savedInstanceState);
        // The top padding equals the status bar height, so the content starts below the status bar
        // area on a white background.
        mRootViewRelative.setPadding(0, getResources().getDimensionPixelSize(R.dimen.statusbar_view_height), 0, 0);

        mRootViewRelative.setBackgroundColor(getResources().getColor(R.color.white));
        StatusBarUtil.setLightMode(getActivity());
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment switched with show and hide does not run onCreateView again, so light mode is
        // reapplied each time it is shown. The activity check covers a detached fragment.
        if(!hidden && getActivity()!=null) {
            StatusBarUtil.setLightMode(getActivity());
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_discover;
    }


    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        mPagerSlidingTabStrip = (PagerSlidingDiscoverTabStrip) mContentView.findViewById(R.id.tabs);
        mViewPager = (ViewPager) mContentView.findViewById(R.id.fragment_viewpager);

        mPagerSlidingTabStrip.setIndicatorColorResource(R.color.pagerTabStrip_selectTextColor);

        //默认选择的颜色
        mPagerSlidingTabStrip.setSelectTextColorResource(R.color.pagerTabStrip_selectTextColor);

        // TypeBean is an inner class of the tab strip, so each instance is created through the
        // strip object.
        PagerSlidingDiscoverTabStrip.TypeBean  benefit= mPagerSlidingTabStrip.new TypeBean();;
        PagerSlidingDiscoverTabStrip.TypeBean  activities=mPagerSlidingTabStrip.new TypeBean();;
        PagerSlidingDiscoverTabStrip.TypeBean  unuse = mPagerSlidingTabStrip.new TypeBean();;
        List<PagerSlidingDiscoverTabStrip.TypeBean> viewPageInfos = new ArrayList<>();
        // Both arrays are read at indexes 0 to 2, so each must hold at least three entries.
        String[] titleStringArray = getResources().getStringArray(R.array.discover_title);
        String[] contentStringArray = getResources().getStringArray(R.array.discover_content);
        benefit.setTitle(titleStringArray[0]);
        // The first tab's content is prefixed with one of two app names chosen by
        // AppVariantUtils.getFitString, joined by a space.
        benefit.setContent(AppVariantUtils.getFitString(getResources().getString(R.string.ygj_app_name),
                getResources().getString(R.string.ysh_app_name))+" "+contentStringArray[0]);
        benefit.setRes(R.drawable.discover_benefit_selector);

        activities.setTitle(titleStringArray[1]);
        activities.setContent(contentStringArray[1]);
        activities.setRes(R.drawable.discover_activities_selector);

        unuse.setTitle(titleStringArray[2]);
        unuse.setContent(contentStringArray[2]);
        unuse.setRes(R.drawable.discover_unuse_selector);

        // The order of adding fixes the tab order, and onEventMainThread relies on index 2 being
        // the unused-items tab.
        viewPageInfos.add(benefit);
        viewPageInfos.add(activities);
        viewPageInfos.add(unuse);
        DiscoverTabFragmentAdapter adapter = new DiscoverTabFragmentAdapter(getChildFragmentManager(), viewPageInfos);
        mViewPager.setAdapter(adapter);
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        mPagerSlidingTabStrip.setOnPageChangeListener(this);

        mViewPager.setCurrentItem(0);
        // A limit of 5 is larger than the three pages, so every child page stays attached once it
        // has been created.
        mViewPager.setOffscreenPageLimit(5);
    }

    /**
     * The page-change callbacks are required by the listener interface but do nothing here.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void onEventMainThread(NeighborhoodItemPostEvent event) {
        if(event.item != null) {
            // getChildCount counts attached page views, not adapter pages, so the jump happens
            // only once all three pages exist; the offscreen limit keeps them attached after that.
            if(mViewPager !=null && mViewPager.getChildCount() == 3) {
                // 跳转到第三个界面,在流程走完以后，会触发EventBus把贴子添加到第三个界面（列表）里面
                mViewPager.setCurrentItem(2);
            }
        }
    }

    @Override
    protected boolean isHasHeader() {
        return false;
    }
}
