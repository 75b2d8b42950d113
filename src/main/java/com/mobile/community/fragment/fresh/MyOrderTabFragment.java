/*
 * Hosts the order screen. It sets up a white title bar whose back action finishes the activity and
 * whose right text opens AllOrderActivity. Below that is a ViewPager of tabs built from the
 * my_order_list string array and joined to a sliding tab strip. The content view is inflated in
 * createView and wired in onActivityCreated after the header is set up.
 */
package com.mobile.community.fragment.fresh;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.jalvono.base.R;
import com.mobile.community.activity.AllOrderActivity;
import com.mobile.community.adapter.MyOrderTabFragmentAdapter;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.widgets.PagerSlidingTabStrip;
import com.mobile.community.widgets.TitleHeadLayout;

public class MyOrderTabFragment extends BaseNewFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private ViewPager mViewPager ;
	private PagerSlidingTabStrip mPagerSlidingTabStrip;

	public static MyOrderTabFragment newInstance() {
		return new MyOrderTabFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void createView(LayoutInflater inflater) {
		super.createView(inflater);
		setNeedHead(true);
		// This fragment inflates its own content view after the base createView. onActivityCreated
		// then looks up the tab strip and pager in it.
		mContentView = inflater.inflate(R.layout.my_order_tab_fragment, null, false);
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
		// The tab titles array is passed to the pager adapter, which builds the pages under the
		// child fragment manager.
		String[] menuSelect = getResources().getStringArray(R.array.my_order_list);
		mViewPager.setAdapter(new MyOrderTabFragmentAdapter(getChildFragmentManager(),menuSelect));
		// The strip is bound only after the pager has its adapter, so it can read the pages.
		mPagerSlidingTabStrip.setViewPager(mViewPager);
		mPagerSlidingTabStrip.setOnPageChangeListener(this);
		mViewPager.setCurrentItem(0);
		// Keeps up to five pages on each side of the current one in memory instead of destroying
		// them during swipes.
		mViewPager.setOffscreenPageLimit(5);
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

	private void setHeadView() {
		mHeadLayout.setTitleText(R.string.my_order);
		mHeadLayout.setHeadBackgroundResource(R.color.white);
		mHeadLayout.hideRightImg();
		// The right slot shows text in place of an image. Its click goes to onRightClickListener
		// below.
		mHeadLayout.setRightAgainText(R.string.sx_all_order);
		mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
			@Override
			public void onBackClickListener() {
				getActivity().finish();
			}

			@Override
			public void onRightClickListener() {
				Intent intent = new Intent(getActivity(),AllOrderActivity.class);
				getActivity().startActivity(intent);
			}

		});
	}
}
