/*
 * Shows a configurable list page with an ad carousel in its header. initDataOnActivityCreated adds
 * the carousel header before handing over to the base class. getViewsFromFactory turns the modules
 * of one page code into views. Once those views are added, whenConfigViewsAllAdded queues the ad
 * request. onBindData then loads the returned items into the carousel. A pull-to-refresh sends the
 * config requests and a new ad request again on one tagged queue, and there is no next-page
 * loading.
 */
package com.mobile.community.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.jalvono.base.R;
import com.mobile.community.activity.SurroundingActivity;
import com.mobile.community.activity.VillageNoticeActivity;
import com.mobile.community.activity.VillageNoticeDetailsActivity;
import com.mobile.community.bean.BaseImageBean;
import com.mobile.community.bean.HouseKeepAd;
import com.mobile.community.bean.HouseKeepAdRes;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.bean.config.ConfigApp;
import com.mobile.community.bean.config.ConfigModule;
import com.mobile.community.bean.config.ConfigPage;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.widgets.CommonAdView;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.autoscrollviewpager.ImagePagerAdapter;
import com.mobile.community.widgets.config.ConfigBaseModuleView;
import com.mobile.community.widgets.config.ConfigViewFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 管家
 */
public class HouseKeeperConfigFragment extends BaseConfigListFrag {
	/**
	 * Assigned in initDataOnActivityCreated and used again in onBindData, so ad results must
	 * arrive after the header has been inflated.
	 */
	private CommonAdView commonAdView;

	@SuppressLint("InflateParams")
	@Override
	public void initDataOnActivityCreated() {
		View headView = View.inflate(getActivity(), R.layout.fragment_housekeeper_ad, null);
		commonAdView = (CommonAdView) headView.findViewById(R.id.housekeeper_ad);
		commonAdView.setOnAdViewClickListener(new ImagePagerAdapter.OnPageItemClickListener<BaseImageBean>() {
			@Override
			public void onPageItemClickListener(BaseImageBean data) {
				// Items in the carousel are assumed to be HouseKeepAd; any other BaseImageBean
				// subtype would throw ClassCastException here.
				HouseKeepAd houseKeepAd = (HouseKeepAd) data;
				Intent intent = new Intent(getActivity(), VillageNoticeDetailsActivity.class);
				intent.putExtra("id", houseKeepAd.getId());
				getActivity().startActivity(intent);
			}
		});
		// The fragment is the click listener for the "more" button, and onClick routes that id to
		// the notice list.
		headView.findViewById(R.id.keephouse_moread).setOnClickListener(this);
		mListView.addHeaderView(headView);
		mListView.setVerticalScrollBarEnabled(false);
		super.initDataOnActivityCreated();
	}

	public static HouseKeeperConfigFragment newInstance() {
		return new HouseKeeperConfigFragment();
	}

	@Override
	protected void createView(LayoutInflater inflater) {
		super.createView(inflater);
		setNeedHead(true);
		setLoadOver(true);
	}

	@Override
	protected void setTitleData() {
		setCommutiyTitle();
		mHeadLayout.setHeadBackgroundResource(R.color.white);
		mHeadLayout.hideLeftImg();
		mHeadLayout.setRightImageResource(R.drawable.surrounding_map_icon_selector);
		mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {

			@Override
			public void onRightClickListener() {
				Intent intent = new Intent(getActivity(), SurroundingActivity.class);
				// The communityId extra is only added when getUserInfo returns non-null; otherwise
				// SurroundingActivity starts without it.
				if (CommunityApplication.getUserInfo() != null) {
					intent.putExtra("communityId", CommunityApplication.getUserInfo().getCommunityId());
				}
				getActivity().startActivity(intent);
			}

			@Override
			public void onBackClickListener() {
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// The title is set again on every resume, so a community change made elsewhere shows once
		// the user returns.
		setCommutiyTitle();
	}

	private void setCommutiyTitle() {
		if (mHeadLayout != null) {
			UserInfo userInfo = CommunityApplication.getUserInfo();
			// The fixed text is set first and then replaced by the community short name only when
			// user info exists.
			mHeadLayout.setTitleText("示例社区");
			if (userInfo != null) {
				mHeadLayout.setTitleText(userInfo.getCommunityShortName());
			}
		}
	}

	@Override
	public void onItemClickListener(Object info) {
		super.onItemClickListener(info);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Only the "more" button is handled; clicks from any other view are ignored.
		if (id == R.id.keephouse_moread) {
			Intent intent = new Intent(getActivity(), VillageNoticeActivity.class);
			getActivity().startActivity(intent);
		}
	}

	@Override
	protected List<ConfigBaseModuleView> getViewsFromFactory(ConfigApp configApp) {
		List<ConfigBaseModuleView> configViewList = new ArrayList<>();
		if(configApp!=null){
			List<ConfigPage> pages = configApp.getConfPages();
			// Every page is scanned and each page whose code is "YGJ_2_YSH_GJ" adds its modules in
			// order. A matching page with null modules returns at once with only the views
			// collected so far.
			for(ConfigPage page:pages){
				if("YGJ_2_YSH_GJ".equals(page.getPageCode())){
					List<ConfigModule> modules = page.getConfModules();
			        if(modules==null)
			            return configViewList;
			        for (int i = 0, size = modules.size(); i < size; i++) {
			            ConfigModule module = modules.get(i);
			            // Null modules are skipped, and modules the factory returns null for are
			            // dropped, so the list can be shorter than modules.
			            if(module==null) continue;
			            ConfigBaseModuleView moduleView = ConfigViewFactory.getConfigView(getActivity(),module);
			            if(moduleView!=null) {
			                moduleView.setLayoutParams(moduleView.generateLayouParams());
			                configViewList.add(moduleView);
			            }
			        }
				}
			}
	
		}
        
        return configViewList;
	}

	@Override
	public void onBindData(Object result, Object extra, boolean fromCache) {
		super.onBindData(result, extra, fromCache);
		LogUtils.d(Thread.currentThread().getName());
		// Every response reaches this method; only HouseKeepAdRes is handled here. A null info
		// list leaves the current carousel untouched. Auto display is stopped before the list is
		// swapped and restarted after it.
		if (result instanceof HouseKeepAdRes) {
			HouseKeepAdRes houseKeepAdRes = (HouseKeepAdRes) result;
			if (houseKeepAdRes.getInfos() != null) {
				commonAdView.stopAutoDisplay();
				commonAdView.setObjectList(houseKeepAdRes.getInfos());
				commonAdView.startAutoDisplay();
			}
		}
	}

	@Override
	protected void whenConfigViewsAllAdded(boolean isHasRunningQueue) {
		super.whenConfigViewsAllAdded(isHasRunningQueue);
		// When a queue is already running, the ad request joins it. Otherwise it goes on the
		// default queue, and that queue is started.
		if (isHasRunningQueue) {
			addRequst2RunningQueue(setRequestData());
		} else {
			addYJLGsonRequest2DefaultQueue(setRequestData());
			startDefaultQueueRequests(true);
		}
		showListHeaderView();
	}

	@Override
	public void getNextPageData(String queueStringTag, LoadingUiType loadingUiType) {

	}

	@Override
	public void onRefreshData(String queueStringTag, LoadingUiType loadingUiType) {
		// getConfigRequests' returned list gets the ad request appended. All of them are then
		// queued under the caller's tag and started together.
		setLoadOver(true);
		List<YJLGsonRequest> yjlGsonRequests = getConfigRequests();
		yjlGsonRequests.add(setRequestData());
		for (int i = 0; i < yjlGsonRequests.size(); i++) {
			YJLGsonRequest yjlGsonRequest = yjlGsonRequests.get(i);
			addYJLGsonRequest2QueueByTag(yjlGsonRequest, queueStringTag, loadingUiType);
		}
		startQueueRequests(false, queueStringTag);
	}

	public YJLGsonRequest<HouseKeepAdRes> setRequestData() {
		// No parameters are sent, and the response is parsed from its "data" key into
		// HouseKeepAdRes.
		Map<String, String> requestParams = null;
		YJLGsonRequest<HouseKeepAdRes> gsonRequest = new YJLGsonRequest<HouseKeepAdRes>(
				"property.bulletin.findBulletinCover", requestParams, HouseKeepAdRes.class, this);
		gsonRequest.setParserKey("data");
		return gsonRequest;
	}

	@Override
	public boolean showDataEmptyUI(Object data) {
		// Returning false means this page never switches to the empty-data UI, whatever the
		// response holds.
		return false;
	}

	public void changeCommunity() {
		
	}
}
