/*
 * Shows a paged list of housekeeper reports. The first load and a pull-down refresh request page
 * 1, and getNextPageData derives later pages from the adapter's row count. onBindData writes each
 * page into mReportInfos, the list the adapter was given, then refreshes the adapter. Tapping a
 * row bumps that report's browse count locally and opens its detail URL in a WebViewActivity.
 */
package com.mobile.community.fragment.housekeep;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.jalvono.base.R;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.adapter.HousekeeperReportAdapter;
import com.mobile.community.bean.activity.ReportInfo;
import com.mobile.community.bean.activity.ReportInfoRes;
import com.mobile.community.fragment.BaseNewFragment.LoadingUiType;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.widgets.TitleHeadLayout.OnTitleHeadItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 管家报告
 * 
 */
public class HousekeeperReportFragment extends BaseNewListViewFragment {
	private HousekeeperReportAdapter mHousekeeperReportAdapter;
	/**
	 * The adapter is given this same list object, so clearing or adding items here followed by
	 * notifyDataSetChanged updates the rows.
	 */
	private List<ReportInfo> mReportInfos = new ArrayList<ReportInfo>();

	public static HousekeeperReportFragment newInstance() {
		return new HousekeeperReportFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void createView(LayoutInflater inflater) {
		mLayoutId = R.layout.housekeeper_report_fragment;
		super.createView(inflater);
		setNeedHead(true);
	}

	/**
	 * 报告列表请求
	 */
	private YJLGsonRequest<ReportInfoRes> setRequestReports(int page_index) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pageIndex", String.valueOf(page_index));
		params.put("pageSize", String.valueOf(PAGE_SIZE));

		return new YJLGsonRequest<ReportInfoRes>(
				"property.reportService.query", params,
				ReportInfoRes.class, this);
	}

	@Override
	public void getNextPageData(String queueTag,
			LoadingUiType loadingUiManagerType) {
		// Page = loaded rows / PAGE_SIZE + 1. For example, with a page size of 10 and 30 reports
		// loaded, page 4 is requested.
		addYJLGsonRequest2QueueByTag(
				setRequestReports(mHousekeeperReportAdapter.getCount()
						/ PAGE_SIZE + 1), queueTag, loadingUiManagerType);
		startQueueRequests(false, queueTag);
	}

	@Override
	public void initDataOnActivityCreated() {
		setHeadView();
		setInitializeView();
	}

	@Override
	public void firstLoaindData(String queueTag,
			LoadingUiType loadingUiManagerType) {
		addYJLGsonRequest2DefaultQueue(setRequestReports(1));
		startDefaultQueueRequests(true);
	}

	@Override
	public void onRefreshData(String queueTag,
			LoadingUiType loadingUiManagerType) {
		setLoadOver(false);
		addYJLGsonRequest2QueueByTag(setRequestReports(1), queueTag,
				loadingUiManagerType);
		startQueueRequests(true, queueTag);
	}

	@Override
	public void onBindData(Object object, Object data, boolean isNextPage) {
		if (object instanceof ReportInfoRes) {
			List<ReportInfo> info = ((ReportInfoRes) object).getInfos();
			// A pull-down refresh or any response that is not a next page replaces the list;
			// next-page responses are appended.
			if (isTopRefreshing()) {
				mReportInfos.clear();
			}
			if (null != info) {
				if (!isNextPage) {
					mReportInfos.clear();
				}
				if (info.size() > 0) {
					mReportInfos.addAll(info);
				}
				// A page shorter than PAGE_SIZE marks the end of the data; a full page leaves
				// loading open.
				if (info.size() < PAGE_SIZE) {
					setLoadOver(true);
				} else {
					setLoadOver(false);
				}
			}
			mHousekeeperReportAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 初始化view
	 */
	private void setInitializeView() {
		mHousekeeperReportAdapter = new HousekeeperReportAdapter(
				getActivity(), mReportInfos);
		mListView.setAdapter(mHousekeeperReportAdapter);
		mListView
				.setDividerHeight(DisplayUtil.dip2px(getActivity(), 5));// 设置两个item之间内容的分割线

		// Taps go to this fragment's onItemClick override below.
		mListView.setOnItemClickListener(this);
		mListView.requestFocus();
	}

	/**
	 * 初始化头部局部
	 */
	private void setHeadView() {
		mHeadLayout.setTitleText(R.string.housekeeper_report);// 设置标题

		mHeadLayout.setHeadBackgroundResource(R.color.white);// 设置背景
		mHeadLayout.hideRightImg();// 隐藏右图标
		mHeadLayout.setRightAgainText("");
		mHeadLayout
				.setOnTitleHeadItemClickListener(new OnTitleHeadItemClickListener() {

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
	public boolean showDataEmptyUI(Object object) {
		// A null or empty report list lets the base class show its empty view; any other response
		// type does not.
		if (object instanceof ReportInfoRes) {
			List<ReportInfo> info = ((ReportInfoRes) object).getInfos();
			if (null == info) {
				return true;
			} else if (info.size() == 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		super.onItemClick(parent, view, position, id);

		// No header view is added to this list, so the row position indexes mReportInfos directly.
		ReportInfo mData = mReportInfos.get(position);
		// Browse times are held as a string and incremented locally, for example "12" becomes
		// "13", so the row shows the new count before the detail page opens.
		mData.setBrowseTimes((Integer.parseInt(mData.getBrowseTimes()) + 1)
				+ "");
		mHousekeeperReportAdapter.notifyDataSetChanged();
		WebViewActivity.start(getActivity(), mData.getDetailUrl(), "报告详情");
	}

}
