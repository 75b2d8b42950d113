/*
 * Hosts a titled screen with a tab strip over a ViewPager, with one page per title in the
 * my_acion_title string array, supplied by MyActionTabFragmentAdapter. createView inflates the
 * layout and onActivityCreated wires it together. The page-change callbacks are left empty.
 */
package com.mobile.community.fragment.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;

import com.jalvono.base.R;
import com.mobile.community.adapter.MyActionTabFragmentAdapter;
import com.mobile.community.fragment.BaseFragment;
import com.mobile.community.widgets.PagerSlidingTabStrip;
import com.mobile.community.widgets.TitleHeadLayout;

public class MyActionTabFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    private ViewPager mViewPager;
    private PagerSlidingTabStrip mPagerSlidingTabStrip;

    public static MyActionTabFragment newInstance() {
        return new MyActionTabFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        // mContentView is set to the tab layout after the base createView, so the views looked up
        // in onActivityCreated come from this layout.
        mContentView = inflater.inflate(R.layout.my_action_tab_layout, null, false);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPagerSlidingTabStrip = (PagerSlidingTabStrip)mContentView.findViewById(R.id.tabs);
        mViewPager = (ViewPager)mContentView.findViewById(R.id.fragment_viewpager);
        mPagerSlidingTabStrip.setIndicatorColorResource(R.color.pagerTabStrip_selectTextColor);
        mPagerSlidingTabStrip.setSelectTextColorResource(R.color.pagerTabStrip_selectTextColor);
        mHeadLayout.setTitleText(R.string.my_action);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                // Back in the title bar closes the host activity; the right-side action does
                // nothing.
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {

            }
        });
        String[] stringArray = getResources().getStringArray(R.array.my_acion_title);
        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        mViewPager.setAdapter(new MyActionTabFragmentAdapter(getChildFragmentManager(), stringArray));

        // The strip is bound after the pager has its adapter. The page listener is registered on
        // the strip rather than on the pager.
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        mPagerSlidingTabStrip.setOnPageChangeListener(this);
        mViewPager.setCurrentItem(0);//默认第一个选中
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
}
