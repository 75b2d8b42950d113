/*
 * Lists the QR door-opening records of one temporary pass, paging through the base list fragment's
 * queue callbacks. The pass arrives as the "ajb_door_card" intent extra, and its tempId goes into
 * every records request. The first load and a refresh ask for page 1. The next page derives its
 * index from the adapter's count and PAGE_SIZE. onBindData appends or replaces the rows and
 * updates the load-more state, and showDataEmptyUI reports an empty result.
 */
package com.mobile.community.fragment.card;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import com.jalvono.base.R;
import com.mobile.community.adapter.AJBOpenDoorListAdapter;
import com.mobile.community.bean.card.AJBDoorCard;
import com.mobile.community.bean.card.AJBLogicResponse;
import com.mobile.community.bean.card.AJBOpenDoorRecord;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 二维码开门记录列表
 */
public class AJBOpenDoorListFragment extends BaseNewListViewFragment {

	/**
	 * Holds every loaded record; its count decides which page is requested next.
	 */
	private AJBOpenDoorListAdapter visitorAuthListAdapter;

	public static AJBOpenDoorListFragment newInstance() {
		return new AJBOpenDoorListFragment();
	}

	@Override
	protected void initHeaderView(TitleHeadLayout headerView) {
		headerView.setTitleText(R.string.ajb_arcode_opendoor_record);
		headerView.hideRighLayout();
		headerView.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
			@Override
			public void onBackClickListener() {
				getActivity().finish();
			}

			@Override
			public void onRightClickListener() {
			}
		});
	}

	@Override
	protected void initContentViews(@Nullable Bundle savedInstanceState) {
		visitorAuthListAdapter = new AJBOpenDoorListAdapter(getActivity());
		mListView.setAdapter(visitorAuthListAdapter);
	}

	private AJBDoorCard.AJBDoorCardBean mAJBDoorCardBean;

	@Override
	protected void initIntentParam(Intent intent) {
		super.initIntentParam(intent);
		// The pass must be supplied, since setRequestData reads its tempId for every request
		// without a null check.
		mAJBDoorCardBean = intent.getParcelableExtra("ajb_door_card");
	}

	@Override
	public void firstLoaindData(String queueTag, BaseNewFragment.LoadingUiType loadUiType) {
		// The first load always requests page 1 on the default queue.
		addYJLGsonRequest2DefaultQueue(setRequestData(true));
		startDefaultQueueRequests(true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void onRefreshData(String queueTag, BaseNewFragment.LoadingUiType loadUiType) {
		// A refresh reuses the page-1 request but on the queue and loading UI chosen by the
		// caller.
		addYJLGsonRequest2QueueByTag(setRequestData(true), queueTag, loadUiType);
		startQueueRequests(true, queueTag);
	}

	@Override
	public void getNextPageData(String queueTag, BaseNewFragment.LoadingUiType loadUiType) {
		// false marks this as a next-page request for both the page index and the queue start.
		addYJLGsonRequest2QueueByTag(setRequestData(false), queueTag, loadUiType);
		startQueueRequests(false, queueTag);
	}

	@Override
	public void onBindData(Object object, Object type, boolean isNextPage) {
		if (object instanceof AJBOpenDoorRecord) {
			List<AJBOpenDoorRecord.OpenDoorRecord> recordList = ((AJBOpenDoorRecord) object).getContent();
			// A next page is appended and anything else replaces the list. setLoadMoreState then
			// receives the batch and PAGE_SIZE to decide whether more pages remain.
			if (isNextPage) {
				visitorAuthListAdapter.addAll(recordList);
			} else {
				visitorAuthListAdapter.replaceAll(recordList);
			}
			setLoadMoreState(recordList, PAGE_SIZE);
		}
	}

	@Override
	public void onResponseSuccess(Object object, boolean isCache, Object tag, Object extra) {
		super.onResponseSuccess(object, isCache, tag, extra);
	}

	private YJLGsonRequest<AJBOpenDoorRecord> setRequestData(boolean isRefresh) {
		Map<String, Object> paramMap = new HashMap<>();
		// A refresh always sends page 1. Otherwise getPageIndex turns the rows already loaded and
		// PAGE_SIZE into the next index.
		paramMap.put("pageIndex", isRefresh ? 1 : getPageIndex(visitorAuthListAdapter.getCount(), PAGE_SIZE));
		paramMap.put("pageSize", PAGE_SIZE);
		paramMap.put("tempId", mAJBDoorCardBean.getTempId());
		return new YJLGsonRequest<>("iot.ajbTempPass.findTempPassOpenDoorLogs", paramMap, AJBOpenDoorRecord.class, this);
	}

	private YJLGsonRequest<AJBLogicResponse> cancelVisitorInfoRequest(AJBDoorCard.AJBDoorCardBean cardBean, int operateType) {
		Map<String, Object> paramMap = new HashMap<>();
		paramMap.put("tempId", cardBean.getTempId());
		paramMap.put("operateType", operateType);
		YJLGsonRequest<AJBLogicResponse> request = new YJLGsonRequest<>("iot.ajbTempPass.cancelOrDeleteTempPassRecord",
				paramMap, AJBLogicResponse.class, this);
		request.setParserKey("data");
		return request;
	}

	@Override
	public boolean showDataEmptyUI(Object object) {
		// Only a records response can trigger the empty UI, and only when its content list is null
		// or empty.
		if (object instanceof AJBOpenDoorRecord) {
			List<AJBOpenDoorRecord.OpenDoorRecord> recordList = ((AJBOpenDoorRecord) object).getContent();
			return CollectionUtils.isNullOrEmpty(recordList);
		}
		return false;
	}

}
