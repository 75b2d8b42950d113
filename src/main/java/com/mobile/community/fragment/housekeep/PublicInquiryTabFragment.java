/*
 * Hosts the public inquiry screen: a header whose right button opens the posting activity, and a
 * ViewPager of tab fragments. PublicInquiriyTabFragmentAdapter supplies the tabs, with titles from
 * the public_inquiry_tab_title string array. PagerSlidingTabStrip is bound to the pager and
 * forwards page changes to this class, whose page callbacks do nothing.
 */
package com.mobile.community.fragment.housekeep;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;

import com.jalvono.base.R;
import com.mobile.community.activity.housekeep.PublicInquiryPostingActivity;
import com.mobile.community.adapter.PublicInquiriyTabFragmentAdapter;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.widgets.PagerSlidingTabStrip;
import com.mobile.community.widgets.TitleHeadLayout;

/**
 * 公共投诉
 */
public class PublicInquiryTabFragment extends BaseNewFragment implements ViewPager.OnPageChangeListener
{
    
    /** 自定义Viewpager的标题指示器 */
    private PagerSlidingTabStrip mPagerSlidingTabStrip;
    
    private PublicInquiriyTabFragmentAdapter mPublicInquiriyTabFragmentAdapter;
    
    private ViewPager mViewPager;
    
    public static PublicInquiryTabFragment newInstance()
    {
        return new PublicInquiryTabFragment();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void createView(LayoutInflater inflater)
    {
        super.createView(inflater);
        setNeedHead(true);
        mContentView = inflater.inflate(R.layout.public_inquiry_tab_fragment, null, false);
    }
    
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        setHeadView();
        mPagerSlidingTabStrip = (PagerSlidingTabStrip)mContentView.findViewById(R.id.tabs);
        mViewPager = (ViewPager)mContentView.findViewById(R.id.fragment_viewpager);
        
        mPagerSlidingTabStrip.setIndicatorColorResource(R.color.pagerTabStrip_selectTextColor);
        mPagerSlidingTabStrip.setSelectTextColorResource(R.color.pagerTabStrip_selectTextColor);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        String[] mTitles = getResources().getStringArray(R.array.public_inquiry_tab_title);
        // The child fragment manager is used because the tab pages are fragments nested inside
        // this one.
        mPublicInquiriyTabFragmentAdapter =
            new PublicInquiriyTabFragmentAdapter(getChildFragmentManager(), mTitles);
        mViewPager.setAdapter(mPublicInquiriyTabFragmentAdapter);
        // The strip is bound after the pager has its adapter, because the strip reads the tab
        // titles and count from that adapter.
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        // The page listener goes to the strip rather than the pager, because the strip holds the
        // pager's own listener and passes events on.
        mPagerSlidingTabStrip.setOnPageChangeListener(this);
        mViewPager.setCurrentItem(0);
        // Two pages are kept alive on each side of the current one, so a pager of up to three tabs
        // never destroys a tab's fragment when switching.
        mViewPager.setOffscreenPageLimit(2);
    }
    
    private void setHeadView()
    {
        mHeadLayout.setTitleText(R.string.public_inquirie);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener()
        {
            
            @Override
            public void onRightClickListener()
            {
                Intent intent = new Intent(getActivity(), PublicInquiryPostingActivity.class);
                // Request code 1 is used, but onActivityResult only passes the result to super.
                // The mine list learns of a new post through the INQUIRY_UPDATE broadcast instead.
                startActivityForResult(intent, 1);
            }
            
            @Override
            public void onBackClickListener()
            {
                getActivity().finish();
                
            }
        });
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onPageScrollStateChanged(int state)
    {
        
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        
    }
    
    @Override
    public void onPageSelected(int position)
    {
        
    }
    
}
