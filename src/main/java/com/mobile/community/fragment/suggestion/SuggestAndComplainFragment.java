/*
 * Shows a header plus a tab strip over a view pager of child fragments, and the header's right
 * text opens the record list. initIntentParam stores the host activity so that the back handler
 * can finish it. initContentViews finds the strip and the pager and builds the adapter from the
 * tab title string array. displayPage then connects the adapter, the pager and the strip.
 */
package com.mobile.community.fragment.suggestion;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.jalvono.base.R;
import com.mobile.community.activity.suggestion.MyRecordActivity;
import com.mobile.community.adapter.SuggestTabFragmentAdapter;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.widgets.PagerSlidingTabStrip;
import com.mobile.community.widgets.TitleHeadLayout;

public class SuggestAndComplainFragment extends BaseNewFragment {

    private PagerSlidingTabStrip mPagerTab;
    private ViewPager mViewPager;
    private SuggestTabFragmentAdapter mPagerAdapter;
    private FragmentActivity activity;

    /**
     * Factory with no arguments; nothing in this fragment reads its arguments or intent extras.
     */
    public static SuggestAndComplainFragment getInstance(){
        return new SuggestAndComplainFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.suggestion_tab_fragment;
    }

    @Override
    protected void initIntentParam(Intent intent) {
        // Kept for the back handler below, which hides the keyboard and then finishes this
        // activity, so it must be set before that click can happen.
        activity = getActivity();
    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout layout) {
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        layout.setTitleText(R.string.suggestion_tile);
        mHeadLayout.hideRightImg();
        layout.setRightAgainText(R.string.suggestion_my_record);
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                hideSoftInput();
                activity.finish();
            }

            @Override
            public void onRightClickListener() {
                startActivity(new Intent(getContext(), MyRecordActivity.class));
            }
        });
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        mPagerTab = (PagerSlidingTabStrip) mContentView.findViewById(R.id.suggest_tabs);
        mViewPager = (ViewPager) mContentView.findViewById(R.id.suggest_fragment_viewpager);

        mPagerTab.setIndicatorColorResource(R.color.pagerTabStrip_selectTextColor);
        mPagerTab.setSelectTextColorResource(R.color.pagerTabStrip_selectTextColor);
        String[] mPagerTitleArr = getResources().getStringArray(R.array.suggestion_tab_title);
        // The child fragment manager is used because the tab pages are fragments nested inside
        // this one.
        mPagerAdapter = new SuggestTabFragmentAdapter(getChildFragmentManager(), mPagerTitleArr);
        displayPage();
    }

    private void displayPage(){
        // Keeps one page alive on each side of the current one. The adapter is attached before the
        // strip is bound, so the strip is linked to a pager that already has its pages. The first
        // tab is then selected.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(mPagerAdapter);
        mPagerTab.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        mViewPager.invalidate();
        mPagerAdapter.notifyDataSetChanged();
    }
}
