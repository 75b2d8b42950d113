/*
 * Hosts a tabbed screen with a white title bar and a ViewPager of two seller lists driven by a
 * PagerSlidingTabStrip. onActivityCreated fills the title bar, whose back button finishes the
 * activity, and then finds the strip and pager in the content view that createView inflated. It
 * binds the pager to an adapter that builds a NeiborBussinessFragement with show type 1 for the
 * first tab and 2 for the second. The page-change callbacks are empty, so tab switching is handled
 * by the strip and pager alone.
 */
package com.mobile.community.fragment.business;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.jalvono.base.R;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.widgets.PagerSlidingTabStrip;
import com.mobile.community.widgets.TitleHeadLayout;

public class NeiboorBusinessTabFragment extends BaseNewFragment implements ViewPager.OnPageChangeListener {

    private ViewPager mViewPager;
    private PagerSlidingTabStrip mPagerSlidingTabStrip;

    private ImageView searchBtn;

    public static NeiboorBusinessTabFragment newInstance(){
        return new NeiboorBusinessTabFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        // The layout is inflated without a parent and kept in mContentView, which
        // onActivityCreated later searches for the strip and the pager.
        mContentView = inflater.inflate(R.layout.neibor_bussiness,null,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHeadView();
        mPagerSlidingTabStrip = (PagerSlidingTabStrip)mContentView.findViewById(R.id.neibor_bussiness_tabs);
        mViewPager = (ViewPager)mContentView.findViewById(R.id.neibor_bussiness_fragment_viewpager);

        mPagerSlidingTabStrip.setIndicatorColorResource(R.color.pagerTabStrip_selectTextColor);
        mPagerSlidingTabStrip.setSelectTextColorResource(R.color.pagerTabStrip_selectTextColor);

        mHeadLayout.setHeadBackgroundResource(R.color.white);
        String[] mtitles = new String[]{"最热推荐", "最新推荐"};
        // The titles array sets the page count through getCount, while getItem only knows
        // positions 0 and 1, so the array and the switch must grow together.
        mViewPager.setAdapter(new NeiboorBusinessTabFragmentAdapter(getChildFragmentManager(), mtitles));
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        // The listener is registered on the strip rather than directly on the pager; the callbacks
        // it reaches below do nothing.
        mPagerSlidingTabStrip.setOnPageChangeListener(this);
        mViewPager.setCurrentItem(0);//设置当前页面
        // A limit of 2 is more than the single neighbour either tab has, so both list fragments
        // stay alive and keep their loaded data when the user switches tabs.
        mViewPager.setOffscreenPageLimit(2);
    }

    private void setHeadView() {
        mHeadLayout.setTitleText("格子铺");
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {

            }
        });
    }


    /**
     * Creates pages on demand through getItem and takes tab titles from the array passed in, one
     * title per page.
     */
    public class NeiboorBusinessTabFragmentAdapter extends FragmentStatePagerAdapter {

        private String[] mTitles;

        public NeiboorBusinessTabFragmentAdapter(FragmentManager fm,String[] titles) {
            super(fm);
            mTitles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 maps to show type 1 and position 1 to show type 2; any other position
            // falls through and returns null.
            switch (position){
                case 0:
                    return NeiborBussinessFragement.newInstance(1);
                case 1:
                    return NeiborBussinessFragement.newInstance(2);
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // There is no bounds check, so position must be below mTitles.length, which getCount
            // sets for the pager.
            return mTitles[position];
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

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
