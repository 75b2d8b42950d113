/*
 * Shows a paged list of parking records for one car, taken from the MyCarInfo passed in the
 * launching intent. The car's model and plate form the title, and the plate is sent as a filter in
 * each request. First load and refresh both ask for page 1, while later pages take their index
 * from the adapter's row count. Every request is queued under its tag and started at once.
 * onBindData appends or replaces rows and decides whether paging has ended, and showDataEmptyUI
 * treats a null or empty record list as empty.
 */
package com.mobile.community.fragment.mine;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.jalvono.base.R;
import com.mobile.community.activity.mine.CarParkingCardHistoryActivity;
import com.mobile.community.adapter.CarParkingCardHistoryAdapter;
import com.mobile.community.bean.activity.MyCarInfo;
import com.mobile.community.bean.card.ParkingCarRecodeRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.HashMap;

public class CarParkingCardHistoryFragment extends BaseNewListViewFragment {

	/**
	 * Holds the rows on screen, and its count sets which page getNextPageData asks for next.
	 */
	CarParkingCardHistoryAdapter mCarCardApapter;

	private MyCarInfo myCarInfo;

	@Override
	protected int getContentLayoutId() {
		return R.layout.my_car_fragment;
	}


	@Override
	protected void initIntentParam(Intent intent) {
		super.initIntentParam(intent);
		// Stays null when the extra is absent, and the later null checks cover that case.
		myCarInfo = (MyCarInfo) intent.getSerializableExtra(CarParkingCardHistoryActivity.PARAM_INFO);
	}

	@Override
	protected void initHeaderView(TitleHeadLayout headLayout) {
		// With no car info the title is left unset, but the right layout is still hidden.
		if (myCarInfo != null) {
			// The %S conversion upper-cases the plate but not the model, so model "Sedan" and
			// plate "ab123" give "Sedan-AB123".
			headLayout.setTitleText(String.format("%s-%S", myCarInfo.getVechileMode(), myCarInfo.getPlateNo()));
		}
		headLayout.hideRighLayout();
	}

	@Override
	protected void initContentViews(@Nullable Bundle savedInstanceState) {
		super.initContentViews(savedInstanceState);
		// A transparent divider 16dp high acts as a gap between cards rather than a visible line.
		setListViewDivider(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.transparent)),
				DisplayUtil.dip2px(getActivity(), 16.0));
		// 底部的空一线的listview不被分隔线隐藏
		mListView.setFooterDividersEnabled(false);
		mCarCardApapter = new CarParkingCardHistoryAdapter(getActivity());
		mListView.setAdapter(mCarCardApapter);
	}


	@Override
	public void getNextPageData(String reqTag, BaseNewFragment.LoadingUiType showLoadingUi) {
		// The page index comes from the current row count, so the adapter must hold only loaded
		// pages when this runs.
		addYJLGsonRequest2QueueByTag(getParkingRecodeRequest(getPageIndex(mCarCardApapter.getCount(), PAGE_SIZE)), reqTag, showLoadingUi);
		startQueueRequests(true, reqTag);
	}


	@Override
	public void firstLoaindData(String reqTag, BaseNewFragment.LoadingUiType showLoadingUi) {
		addYJLGsonRequest2QueueByTag(getParkingRecodeRequest(1), reqTag, showLoadingUi);
		startQueueRequests(true, reqTag);

	}

	/**
	 * Builds one page's request with this fragment as the callback; platNumber is left out when no
	 * car info was passed, so the request then has no plate filter.
	 */
	YJLGsonRequest<ParkingCarRecodeRes> getParkingRecodeRequest(int pageIndex) {
		HashMap<String, Object> objectHashMap = new HashMap<>();
		objectHashMap.put("pageIndex", pageIndex);
		objectHashMap.put("pageSize", PAGE_SIZE);
		if (myCarInfo!=null){
			objectHashMap.put("platNumber", myCarInfo.getPlateNo());
		}
		return new YJLGsonRequest<>("property.carcard.getParkingRecordList",
				objectHashMap, ParkingCarRecodeRes.class, this);
	}


	@Override
	public void onRefreshData(String reqTag, BaseNewFragment.LoadingUiType fromType) {
		addYJLGsonRequest2QueueByTag(getParkingRecodeRequest(1), reqTag, fromType);
		startQueueRequests(true, reqTag);
	}


	@Override
	public void onBindData(Object data, Object reqParam, boolean netDataEqError) {

		if (data instanceof ParkingCarRecodeRes) {
			ParkingCarRecodeRes parkingCarRecodeRes = (ParkingCarRecodeRes) data;
			// An empty page ends paging and returns before the adapter is touched;
			// showDataEmptyUI decides whether the empty screen appears.
			if (CollectionUtils.isNullOrEmpty(parkingCarRecodeRes.getInfos())) {
				setLoadOver(true);
				return;
			}

			// A true flag appends the page to the rows already shown, while false replaces the
			// whole list with this page.
			if (netDataEqError) {
				mCarCardApapter.addAll(parkingCarRecodeRes.getInfos());
			} else {
				mCarCardApapter.replaceAll(parkingCarRecodeRes.getInfos());
			}


			// Only a short page ends paging. A page of exactly PAGE_SIZE rows keeps loading on,
			// and the empty page that follows ends paging at the check above.
			if (parkingCarRecodeRes.getInfos().size() < PAGE_SIZE) {
				setLoadOver(true);
			} else {
				setLoadOver(false);
			}
		}

	}

	@Override
	public boolean showDataEmptyUI(Object data) {
		// Returns true only for a ParkingCarRecodeRes whose list is null or empty, and any other
		// data gives false.
		if (data instanceof ParkingCarRecodeRes){
			ParkingCarRecodeRes parkingCarRecodeRes= (ParkingCarRecodeRes) data;
			if (CollectionUtils.isNullOrEmpty(parkingCarRecodeRes.getInfos())){
				return true;
			}
		}
		return false;
	}
}
