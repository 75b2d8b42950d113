/*
 * Hosts the village rules screen as swipeable tabs, with one page per title in
 * R.array.procedure_title. The page fragments come from VillageProcedureTabFragmentAdapter and are
 * managed by this fragment's child fragment manager. The tab strip is bound to the ViewPager and
 * passes page changes back here, though those callbacks are empty. In the header, the right action
 * opens HairIssueActivity, and a search button is shown whose click does nothing yet.
 */
package com.mobile.community.fragment.issue;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.jalvono.base.R;
import com.mobile.community.activity.HairIssueActivity;
import com.mobile.community.adapter.VillageProcedureTabFragmentAdapter;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.widgets.PagerSlidingTabStrip;
import com.mobile.community.widgets.TitleHeadLayout;

/**
 * @description:村规村约
 */
public class VillageProcedureTabFragment extends BaseNewFragment implements ViewPager.OnPageChangeListener,View.OnClickListener {
    //--Definition Of Layout Variables Fields
    private PagerSlidingTabStrip mPagerSlidingTabStrip;
    private ViewPager mViewPager;
    /**
     * 搜索
     * */
    private ImageView searchBtn;

    public static VillageProcedureTabFragment newInstance() {
        return new VillageProcedureTabFragment();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        mContentView = inflater.inflate(R.layout.village_procedure_tab_fragment, null, false);
    }

    /**
     * setHeadView runs first because it configures mHeadLayout and finds the search button in it.
     * The pager must have its adapter before setViewPager, since the strip builds its tabs from
     * that adapter. The offscreen limit of 3 keeps up to three pages on each side of the current
     * one alive instead of recreating them on swipe.
     */
    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHeadView();
        mPagerSlidingTabStrip = (PagerSlidingTabStrip) mContentView.findViewById(R.id.tabs);
        mViewPager = (ViewPager) mContentView.findViewById(R.id.fragment_viewpager);
        mPagerSlidingTabStrip.setIndicatorColorResource(R.color.pagerTabStrip_selectTextColor);
        mPagerSlidingTabStrip.setSelectTextColorResource(R.color.pagerTabStrip_selectTextColor);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        String[] titles = getResources().getStringArray(R.array.procedure_title);
        // The child fragment manager is used because the pages are nested inside this fragment
        // rather than owned by the activity.
        VillageProcedureTabFragmentAdapter adapter = new VillageProcedureTabFragmentAdapter(getChildFragmentManager(), titles);
        mViewPager.setAdapter(adapter);
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        // Page-change events are received through the strip rather than being set directly on the
        // ViewPager.
        mPagerSlidingTabStrip.setOnPageChangeListener(this);
        mViewPager.setCurrentItem(0);
        mViewPager.setOffscreenPageLimit(3);
    }

    /**
     * 设置头部及搜索按钮
     * */
    private void setHeadView() {
        mHeadLayout.setTitleText(R.string.issues_title);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override public void onBackClickListener() {
               getActivity().finish();
            }
            @Override public void onRightClickListener() {
                Intent intent = new Intent(getActivity(), HairIssueActivity.class);
                getActivity().startActivity(intent);
            }
        });
        // The search button is part of the header layout, so it is looked up in mHeadLayout rather
        // than in mContentView.
        searchBtn = (ImageView) mHeadLayout.findViewById(R.id.btn_search);
        searchBtn.setVisibility(View.VISIBLE);
        searchBtn.setOnClickListener(this);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
        // A click on the search button is recognised by its id, but nothing happens yet.
        if (v.getId() == R.id.btn_search) {
        }
    }
}
