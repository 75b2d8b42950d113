/*
 * Shows the user's coupons as tabs over a ViewPager, with the pages supplied by
 * MyCouponTabAdapter. The tabs first get plain titles from a string array. Then requestNum sends a
 * silent "base.coupons.getStatusCount" request, and onResponseSuccess rebuilds the titles with the
 * returned counts. The fragment is on the default EventBus from onCreate to onDestroy. When a
 * MyCouponVerifyResultFragmentEvent arrives, it fetches the counts again and switches to the
 * second tab.
 */
package com.mobile.community.fragment.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

import com.jalvono.base.R;
import com.mobile.community.adapter.MyCouponTabAdapter;
import com.mobile.community.bean.CounponNumRes;
import com.mobile.community.event.MyCouponVerifyResultFragmentEvent;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.widgets.PagerSlidingTabStripExpand;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的优惠券
 * 
 */
public class MyCouponTabFragment extends BaseNewFragment {

	private PagerSlidingTabStripExpand mPagerSlidingTabStrip;
	private ViewPager mViewPager;

	private MyCouponTabAdapter myCouponAdapter;

	@Override
	protected boolean isHasHeader() {
		return true;
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.my_action_tab_layout;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering here, paired with the unregister in onDestroy, lets onEventMainThread
		// receive verify-result events for the whole life of the fragment.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void initHeaderView(TitleHeadLayout headLayout) {
		mHeadLayout.setTitleText(R.string.my_coupon);
		mHeadLayout.setHeadBackgroundResource(R.color.white);
		mHeadLayout.hideRightImg();
		// An empty right text leaves no right-side label, and the right click handler below does
		// nothing.
		mHeadLayout.setRightAgainText("");
		mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
			@Override
			public void onRightClickListener() {

			}
			@Override
			public void onBackClickListener() {
				getActivity().finish();
			}
		});
	}

	@Override
	protected void initContentViews(@Nullable Bundle savedInstanceState) {
		mPagerSlidingTabStrip = (PagerSlidingTabStripExpand) mContentView.findViewById(R.id.tabs);
		mViewPager = (ViewPager) mContentView.findViewById(R.id.fragment_viewpager);

		mPagerSlidingTabStrip.setBackgroundColor(getActivity().getResources().getColor(R.color.common_bg));
		mPagerSlidingTabStrip.setTextColor(getActivity().getResources().getColor(R.color.head_line_text_color));
		mPagerSlidingTabStrip.setTabBackground(0);
		mPagerSlidingTabStrip.setShouldExpand(true);
		mPagerSlidingTabStrip.setDividerColor(getActivity().getResources().getColor(R.color.transparent));
		mPagerSlidingTabStrip.setIndicatorColor(getActivity().getResources().getColor(R.color.tv_submit));
		mPagerSlidingTabStrip.setSelectedTextColor(getActivity().getResources().getColor(R.color.tv_submit));
		mPagerSlidingTabStrip.setIndicatorinFollower(true);

		String[] titles = getResources().getStringArray(R.array.coupon_show_title);

		// The child fragment manager is used because the pages are fragments nested inside this
		// one.
		myCouponAdapter = new MyCouponTabAdapter(getChildFragmentManager());
		mViewPager.setAdapter(myCouponAdapter);

		ArrayList<String> titleList = new ArrayList<String>(Arrays.asList(titles));
		// The adapter gets its titles before the strip is bound to the pager on the next line, so
		// the strip has titles to show from the start.
		updateTabTitles(titleList);
		mPagerSlidingTabStrip.setViewPager(mViewPager);
		mViewPager.setCurrentItem(0);
		// createTabTitles builds three titles, so a limit of 3 keeps every tab's page alive when
		// the user switches tabs.
		mViewPager.setOffscreenPageLimit(3);

		requestNum();
	}
	
	private void updateTabTitles(List<String> titleList){
		myCouponAdapter.updateTitles(titleList);
		myCouponAdapter.notifyDataSetChanged();
	}
	
	private void requestNum(){
		Map<String, Object> params = new HashMap<String, Object>();
		// Asks for counts of statuses "2" and "3". The response getters getStatus2, getStatus3 and
		// getALL then fill the three tab titles.
		params.put("statusEnums", Arrays.asList("2","3"));
		YJLGsonRequest<CounponNumRes> significantReq = new YJLGsonRequest<CounponNumRes>(
				"base.coupons.getStatusCount", params, CounponNumRes.class, this);
		// The request goes into a queue tagged "sil" with SILENCE loading, so no loading UI is
		// shown; the next line starts only that tagged queue.
		addYJLGsonRequest2QueueByTag(significantReq, "sil", LoadingUiType.SILENCE);
		startQueueRequests(true, "sil");
	}
	
	@Override
	public void onResponseSuccess(Object tag, boolean fromCache, Object reqData, Object resData) {
		super.onResponseSuccess(tag, fromCache, reqData, resData);
		// Only a callback whose tag is a CounponNumRes is handled here; the tag itself is cast and
		// read as the count response.
		if (tag instanceof CounponNumRes){
			updateTabTitles(createTabTitles((CounponNumRes)tag));
			// The strip is told separately to redraw. Notifying the adapter inside updateTabTitles
			// only refreshes the pager's data.
			mPagerSlidingTabStrip.notifyDataSetChanged();
		}
	}
	
	private List<String> createTabTitles(CounponNumRes tag){
		List<String> titleList = new ArrayList<String>();
		// The format array must hold at least three entries in this order: index 0 for status 2,
		// index 1 for status 3, index 2 for the total. A shorter array throws
		// ArrayIndexOutOfBoundsException.
		String titles []= getResources().getStringArray(R.array.coupon_show_title_whit_symbol);
		titleList.add(String.format(titles[0], tag.getStatus2()));
		titleList.add(String.format(titles[1], tag.getStatus3()));
		titleList.add(String.format(titles[2], tag.getALL()));
		return titleList;
	}
	
	/**
	 * EventBus delivers this on the main thread. The event is posted by the verify result page's
	 * finish button; the method refreshes the counts and shows tab index 1.
	 */
	public void onEventMainThread(MyCouponVerifyResultFragmentEvent event) {
		requestNum();
		mViewPager.setCurrentItem(1);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

}
