/*
 * Lists the user's orders for one status tab, pages them from the order service and opens a detail
 * screen on tap. The mode string from the fragment arguments picks both the status code sent to
 * the server and the broadcast action that triggers a reload. The base list fragment drives
 * loading through firstLoaindData, onRefreshData and getNextPageData, each queuing a request from
 * setRequestData. onBindData then fills myOrderList, which the adapter shows, and records whether
 * more pages remain.
 */
package com.mobile.community.fragment.fresh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.jalvono.base.R;
import com.mobile.community.activity.OrderDetailsActivity;
import com.mobile.community.adapter.MyOrderAdapter;
import com.mobile.community.bean.MyOrder;
import com.mobile.community.bean.MyOrderList;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class MyOrderFragment extends BaseNewListViewFragment implements AdapterView.OnItemClickListener{
	/**
	 * One of treat_payment, dispatching, treat_evaluate or customer_service; an empty or missing
	 * argument becomes treat_payment in onCreate.
	 */
	private String mMode = null;
	private MyOrderAdapter myOrderAdapter = null;
	/**
	 * Shared with MyOrderAdapter and changed in place by onBindData.
	 */
	private List<MyOrder> myOrderList = new ArrayList<MyOrder>();

	public static MyOrderFragment newInstance(String mode) {
		MyOrderFragment fragment = new MyOrderFragment();
		Bundle b = new Bundle();
		b.putString("mode", mode);
		fragment.setArguments(b);
		return fragment;
	}

	public MyOrderFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMode = getArguments().getString("mode");
		if(TextUtils.isEmpty(mMode)) {
			mMode = "treat_payment";
		}
	}

	@Override
	protected void createView(LayoutInflater inflater) {
		mLayoutId = R.layout.my_order_fragment;
		super.createView(inflater);
		setNeedHead(false);
	}

	@Override
	public void initDataOnActivityCreated() {
		setInitializeView();
	}

	private YJLGsonRequest<MyOrderList> setRequestData(boolean isReflesh) {
		TreeMap paramsMap = new TreeMap();
		// The mode maps to status 0, 2, 3 or 4; any other mode keeps 0.
		int status = 0;
		if (mMode.equals("treat_payment")) {
			//待付款
			status = 0;
		}else if(mMode.equals("dispatching")){
			//配送中
			status = 2;
		}else if(mMode.equals("treat_evaluate")){
			//待评价
			status = 3;
		}else if(mMode.equals("customer_service")){
			//售中售后
			status = 4;
		}
		paramsMap.put("status", status);
		paramsMap.put("pageSize", PAGE_SIZE);
		// The next page is derived from rows already shown: with a page size of 10 and 20 rows, 1
		// + 20/10 asks for page 3; a refresh always asks for page 1.
		paramsMap.put("pageIndex", isReflesh ? 1 : 1 + myOrderAdapter.getCount() / PAGE_SIZE);

		YJLGsonRequest<MyOrderList> request = new YJLGsonRequest("eshop.OrderService.orders", paramsMap,
				MyOrderList.class, this);
		request.setParserKey("data");
		return request;
	}

	private void setInitializeView() {
		myOrderAdapter = new MyOrderAdapter(getActivity(), myOrderList,
				mMode);
		mListView.setAdapter(myOrderAdapter);
		mListView.setOnItemClickListener(this);

		IntentFilter intentFilter = new IntentFilter();
		// Listens only for the action named after this fragment's own mode, so a broadcast for one
		// tab reloads just that tab.
		if (mMode.equals("treat_payment")) {
			intentFilter.addAction("treat_payment");
		}else if (mMode.equals("dispatching")) {
			intentFilter.addAction("dispatching");
		}else if (mMode.equals("treat_evaluate")) {
			intentFilter.addAction("treat_evaluate");
		}else if (mMode.equals("customer_service")) {
			intentFilter.addAction("customer_service");
		}
		// Released in onDestroy.
		getActivity().registerReceiver(updateMyOrderReceiver, intentFilter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// Subtracts list header rows so the position indexes myOrderList; taps outside that range
		// are ignored.
		position = position - mListView.getHeaderViewsCount();
		if(position >= 0 && position < myOrderList.size()){
			int orderId = myOrderList.get(position).getOrderId();
			int statusInt = myOrderList.get(position).getStatusInt();
			String orderNo = myOrderList.get(position).getOrderNo();
			Intent intent = new Intent(getActivity(),OrderDetailsActivity.class);
			intent.putExtra("orderId", orderId);
			intent.putExtra("orderNo", orderNo);
			// The detail screen gets the order id, order number, this tab's mode and the order's
			// status value.
			intent.putExtra("mMode", mMode);
			intent.putExtra("statusInt", statusInt);
			getActivity().startActivity(intent);
		}
	}

	private BroadcastReceiver updateMyOrderReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Every handled action clears pending request UI and reloads from page 1.
			if (intent.getAction().equals("treat_payment")) {
				clearAllRequestManagerUI();
				onRefresh();
			}else if (intent.getAction().equals("dispatching")) {
				clearAllRequestManagerUI();
				onRefresh();
			}else if (intent.getAction().equals("treat_evaluate")) {
				clearAllRequestManagerUI();
				onRefresh();
			}else if (intent.getAction().equals("customer_service")) {
				clearAllRequestManagerUI();
				onRefresh();
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (updateMyOrderReceiver != null)
			getActivity().unregisterReceiver(updateMyOrderReceiver);
	}

	@Override
	public void getNextPageData(String flag, LoadingUiType type) {
		// Each loader queues its request under the caller's flag and starts that same flag's
		// queue; only this one uses the count-based page index.
		addYJLGsonRequest2QueueByTag(setRequestData(false), flag, type);
		startQueueRequests(true, flag);
	}

	@Override
	public void firstLoaindData(String flag, LoadingUiType type) {
		addYJLGsonRequest2QueueByTag(setRequestData(true), flag, type);
		startQueueRequests(true, flag);
	}

	@Override
	public void onRefreshData(String flag, LoadingUiType type) {
		addYJLGsonRequest2QueueByTag(setRequestData(true), flag, type);
		startQueueRequests(true, flag);
	}

	@Override
	public void onBindData(Object response, Object tag,boolean isRefresh)
	{
		if (response instanceof MyOrderList)
		{
			MyOrderList myOrderRes = (MyOrderList) response;
			// When isRefresh is false the old rows are cleared before the new ones are added; when
			// true the new rows are appended.
			if(!isRefresh){
				myOrderList.clear();
			}

			if (myOrderRes.getInfos() != null && myOrderRes.getInfos().size() > 0) {
				myOrderList.addAll(myOrderRes.getInfos());
			}
			// A full page (at least PAGE_SIZE rows) means more may follow, so loading stays open;
			// a shorter or null page marks the end.
			if (myOrderRes.getInfos() != null
					&& myOrderRes.getInfos().size() >= PAGE_SIZE)
				setLoadOver(false);
			else
				setLoadOver(true);
			myOrderAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean showDataEmptyUI(Object response)
	{
		// A null or empty info list tells the base class to show the empty state; any other
		// response returns false after refreshing the adapter.
		if(response instanceof MyOrderList){
			MyOrderList myOrderList = (MyOrderList) response;
			if(myOrderList.getInfos() == null || myOrderList.getInfos().size() <= 0){
				return true;
			}
			myOrderAdapter.notifyDataSetChanged();
		}
		return false;
	}
}
