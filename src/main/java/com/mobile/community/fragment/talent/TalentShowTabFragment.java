/*
 * Hosts the talent show screen: a ViewPager of child pages whose tab titles come from the
 * talent_show_title string array, bound to a PagerSlidingTabStrip. The header's right action opens
 * TalentPostingActivity and its back action closes the activity. A search button in the header is
 * wired to open SearchActivity but is hidden here. All setup runs in onActivityCreated, after the
 * content view has been inflated in createView.
 */
package com.mobile.community.fragment.talent;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.jalvono.base.R;
import com.mobile.community.activity.SearchActivity;
import com.mobile.community.activity.TalentPostingActivity;
import com.mobile.community.adapter.TalentShowTabFragmentAdapter;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.widgets.PagerSlidingTabStrip;
import com.mobile.community.widgets.TitleHeadLayout;

public class TalentShowTabFragment extends BaseNewFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private PagerSlidingTabStrip mPagerSlidingTabStrip;
	private ViewPager mViewPager;

	private String mTitle = null;
	
	private ImageView searchBtn = null;

	public static TalentShowTabFragment newInstance() {
		return new TalentShowTabFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void createView(LayoutInflater inflater) {
		super.createView(inflater);
		setNeedHead(true);
		// The layout is inflated here, so the tab strip and pager can only be looked up from
		// onActivityCreated onward.
		mContentView = inflater.inflate(R.layout.my_action_tab_layout, null, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mPagerSlidingTabStrip = (PagerSlidingTabStrip) mContentView.findViewById(R.id.tabs);
		mViewPager = (ViewPager) mContentView.findViewById(R.id.fragment_viewpager);

		// The indicator and the selected tab text use the same color resource.
		mPagerSlidingTabStrip.setIndicatorColorResource(R.color.pagerTabStrip_selectTextColor);
		mPagerSlidingTabStrip.setSelectTextColorResource(R.color.pagerTabStrip_selectTextColor);

		mTitle = getActivity().getIntent().getStringExtra("title");

		mHeadLayout.setTitleText("达人秀");
		mHeadLayout.setHeadBackgroundResource(R.color.white);
		mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {

			@Override
			public void onRightClickListener() {
				Intent intent = new Intent(getActivity(), TalentPostingActivity.class);
				getActivity().startActivity(intent);
			}

			@Override
			public void onBackClickListener() {
				getActivity().finish();
			}
		});
		
		// The search button belongs to the header layout, not the content view, so it is found
		// through mHeadLayout.
		searchBtn = (ImageView) mHeadLayout.findViewById(R.id.btn_search);
		// Hidden, but its click listener is still set, so showing it again would open the search
		// screen.
		searchBtn.setVisibility(View.GONE);
		searchBtn.setOnClickListener(this);

		String[] titleArr = getResources().getStringArray(R.array.talent_show_title);
		// The child fragment manager is used, so the tab pages belong to this fragment rather than
		// to the activity.
		TalentShowTabFragmentAdapter adapter = new TalentShowTabFragmentAdapter(getChildFragmentManager(), titleArr);
		mViewPager.setAdapter(adapter);

		// The adapter is set before the strip is bound, so the pager already has its pages when
		// the strip is linked to it.
		mPagerSlidingTabStrip.setViewPager(mViewPager);
		mPagerSlidingTabStrip.setOnPageChangeListener(this);

		mViewPager.setCurrentItem(0);
		// Keeps up to three pages on each side of the current one alive, so switching tabs does
		// not rebuild those pages.
		mViewPager.setOffscreenPageLimit(3);
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_search) {
			Intent intent = new Intent(getActivity(), SearchActivity.class);
			// Search type 3 is the value this screen passes to SearchActivity.
			intent.putExtra("searchType", 3);
			
			getActivity().startActivity(intent);
		}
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

}
