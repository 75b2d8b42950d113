/*
 * Shows a paged list that is either nearby sellers or coupons, chosen by two boolean extras read
 * from the host activity's intent in onCreate. In seller mode it starts a one-shot location fix.
 * Once that fix arrives, its coordinates go out with later seller requests and turn on distance
 * display. In coupon mode it sets its own scroll listener and opens coupon details on item taps.
 * Loading goes through the base class queue: firstLoaindData, onRefreshData and getNextPageData
 * each build a request, enqueue it under a tag and start the queue, and results return through
 * onBindData and showDataEmptyUI. A broadcast receiver, registered in onCreate and unregistered in
 * onDestroy, reloads the first coupon page.
 */
package com.mobile.community.fragment.firstui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.jalvono.base.R;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.mobile.community.activity.CouponsDetailActivity;
import com.mobile.community.activity.SearchPeripheryDiscountActivity;
import com.mobile.community.adapter.CouponsAdapter;
import com.mobile.community.adapter.SurroundingListAdapter;
import com.mobile.community.bean.Seller;
import com.mobile.community.bean.Sellers;
import com.mobile.community.bean.ppreferential.PeripheryPreferentialItem;
import com.mobile.community.bean.ppreferential.PeripheryPreferentialList;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DiscoverListSingleFragment extends BaseNewListViewFragment  implements View.OnClickListener{
	private static final int ACCESS_LOCATION_PERM = 18;//定位
	private SurroundingListAdapter surroundingListAdapter = null;
	private CouponsAdapter searchPeripheryAdapter =null;
	protected boolean hasBussinessModule = false;
	protected boolean hasCounponModule =false;
	/**
	 * Page size sent in seller requests and used for the seller page-index math; coupon requests
	 * use the inherited PAGE_SIZE instead.
	 */
	private int pageSize = 10;
	private LocationClient mLocationClient ;
	/**
	 * -1 marks that no location fix has arrived yet; seller requests and distance display check
	 * both coordinates against this value.
	 */
	private double mLon = -1;
	private double mLat = -1;
	public static DiscoverListSingleFragment newInstance() {
		return new DiscoverListSingleFragment();
	}


	private BroadcastReceiver updatePPVReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// An "uppv" broadcast silently reloads page 1 of the coupon list. It is ignored while
			// this screen shows the business module.
			if (intent.getAction().equals("uppv") && !hasBussinessModule){
				// Queued with SILENCE loading UI under the same "default" tag that the first load
				// uses.
				addYJLGsonRequest2QueueByTag(getPeripheryListRequest(1, PAGE_SIZE), "default", BaseNewFragment.LoadingUiType.SILENCE);
				startQueueRequests(true, "default");
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter();
		filter.addAction("uppv");
		// The receiver is registered on the activity, so onDestroy unregisters it from that same
		// activity.
		getActivity().registerReceiver(updatePPVReceiver, filter );
		Intent mIntent =getActivity().getIntent() ;
		// Both flags stay false when the extras are absent, and firstLoaindData then marks loading
		// over without sending any request.
		if(mIntent!=null){
			hasCounponModule =mIntent.getBooleanExtra("CounponModule",false);
			hasBussinessModule =mIntent.getBooleanExtra("BussinessModule",false);
		}
		// Location starts here, before the first request, but the fix arrives asynchronously, so
		// the first seller page may still be requested without coordinates.
		if(hasBussinessModule){
			locationStartPosition();
		}


	}

	@Override
	protected void createView(LayoutInflater inflater) {
		mLayoutId = R.layout.fragment_neighborhood;
		super.createView(inflater);
		setNeedHead(true);
	}


	private void locationStartPosition(){
		mLocationClient =  new LocationClient(getActivity());
		LocationClientOption option = new LocationClientOption();
		option.setIgnoreKillProcess(true);
		/* 是否打开GPS*/
		option.setOpenGps(true);
		/*设置是否返回地址信息（默认返回地址信息）*/
		option.setIsNeedAddress(true);
		/*返回百度经纬度坐标*/
		option.setCoorType("bd09ll");
		option.setPriority(2);
		option.setProdName("ysh");
		mLocationClient.setLocOption(option);
		// The listener copies the first fix into mLat and mLon and then stops the client, so each
		// start yields only one fix.
		mLocationClient.registerLocationListener(new BDLocationListener() {
			/*定位结果回调*/
			@Override
			public void onReceiveLocation(BDLocation bdLocation) {
				bdLocation.getLocType();
				mLat =    bdLocation.getLatitude();
				mLon = bdLocation.getLongitude();
				mLocationClient.stop();
			}
		});
		if(mLocationClient!=null&&!mLocationClient.isStarted()) {
			mLocationClient.start();
		}
	}


	@Override
	public void initDataOnActivityCreated() {
		super.initDataOnActivityCreated();
		// Adapters and listeners are picked by the module flags, which onCreate has already read
		// by this point.
		initViews();
	}

	@Override
	public void firstLoaindData(String tag, LoadingUiType type) {
		/*周边*/
		LogUtils.e("hasBussinessModule "+hasBussinessModule+" hasCounponModule "+hasCounponModule);
		// With neither module enabled, loading is marked over and no request is queued.
		if(!hasBussinessModule&&!hasCounponModule){
			setLoadOver(true);
		}else{
			setLoadOver(false);
			// Seller mode wins when both flags are true; a coupon request is made only when the
			// business flag is false.
			if(hasBussinessModule){
				addYJLGsonRequest2QueueByTag(getRequestData(1), "default", LoadingUiType.BACKGROUND);
			}else{/*优惠券*/
				addYJLGsonRequest2QueueByTag(getPeripheryListRequest(1, PAGE_SIZE), "default",LoadingUiType.BACKGROUND);
			}
			startQueueRequests(true, "default");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		setCommutiyTitle();
	}

	//获得周边商家列表
	private YJLGsonRequest<Sellers> getRequestData(int pageIndex) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("communityId", String.valueOf(1));
		params.put("pageIndex", String.valueOf(pageIndex));
		params.put("pageSize", String.valueOf(pageSize));
		params.put("type", String.valueOf(1));
		params.put("sortType", String.valueOf(1)); //1, 距离排序
		// The location is sent as "lat,lon", for example "30.5,114.3", and only once both
		// coordinates differ from -1.
		if(mLat!=-1&&mLon!=-1){
			params.put("locationYX",mLat+","+mLon); //按照距离算
		}
		YJLGsonRequest<Sellers> request = new YJLGsonRequest<Sellers>("Business.SellerService.sellers", params, Sellers.class, this);
		// Seller responses are parsed from their "data" key; the coupon request sets no parser
		// key.
		request.setParserKey("data");
		return request;
	}

	private  YJLGsonRequest<PeripheryPreferentialList> getPeripheryListRequest(int pageIndex, int pageSize) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("pageIndex", pageIndex);
		params.put("pageSize", pageSize);
		params.put("type", 3);
		return new YJLGsonRequest<PeripheryPreferentialList>("Business.SurroundingService.preferentials", params, PeripheryPreferentialList.class, this);
	}


	protected void setTitleData() {
		setCommutiyTitle();
		// The search icon is set but hidden here; onScroll shows it, and tapping it opens the
		// search activity.
		mHeadLayout.setRightImageResource(R.drawable.search_icon_selector);
		mHeadLayout.hideRightImg();
		mHeadLayout.hideRighLayout();
		mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
			@Override
			public void onBackClickListener() {
				getActivity().finish();
			}

			@Override
			public void onRightClickListener() {
				Intent intent =new Intent(getActivity(),SearchPeripheryDiscountActivity.class);
				getActivity().startActivity(intent);
			}
		});
	}
	private void setCommutiyTitle(){
		mHeadLayout.setTitleText("周边优惠");
	}

	private void initViews() {
		mListView.setScrollbarFadingEnabled(true);
		// Seller mode sets no scroll listener, so this fragment's onScroll, which reveals the
		// search icon, is not called there.
		if (hasBussinessModule){
			surroundingListAdapter = new SurroundingListAdapter(getActivity(),1);
			mListView.setAdapter(surroundingListAdapter);
			mListView.setOnScrollListener(null);
		}else{
			searchPeripheryAdapter = new CouponsAdapter(getActivity());
			mListView.setFooterDividersEnabled(false);
			mListView.setHeaderDividersEnabled(false);
			setListViewDivider(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.line_gray)), 1);
			mListView.setAdapter(searchPeripheryAdapter);
			mListView.setOnScrollListener(this);
		}
		setTitleData();
	}


	@Override
	public void onClick(View v) {
       switch (v.getId()) {

		default:
			break;
		}
	}


	@SuppressWarnings("unchecked")
	@Override
	public void onBindData(Object data, Object extra, boolean pullup) {
		if (data instanceof Sellers) {
			List<Seller> sellerList = ((Sellers) data).getInfos();
			// Distance display is switched on here after a fix and is never switched back off.
			if(mLat!=-1&&mLon!=-1){
				surroundingListAdapter.setShowDistance(true);
			}
			// A bind that is not a pull-up is a first page or a refresh, so it clears the list; a
			// pull-up appends.
			if (!pullup) {
				surroundingListAdapter.clearSellerList();
			}
			if (sellerList != null && sellerList.size() > 0) {
				surroundingListAdapter.addSellerList(sellerList);
			}
			// Passes the inherited PAGE_SIZE, not the pageSize field sent in the seller request.
			setLoadMoreState(sellerList, PAGE_SIZE);
			surroundingListAdapter.notifyDataSetChanged();
		} else if (data instanceof PeripheryPreferentialList){
			PeripheryPreferentialList periphreryList = (PeripheryPreferentialList) data;
			if (pullup){
				// Pull-up appends the new coupons; any other load replaces the adapter's contents.
				searchPeripheryAdapter.addAll(periphreryList.getInfos());
			}else {
				searchPeripheryAdapter.replaceAll(periphreryList.getInfos());
			}
			setLoadMoreState(periphreryList.getInfos(), PAGE_SIZE);
		}
	}


	@Override
	public boolean showDataEmptyUI(Object data) {
		// A null or empty list counts as empty, and any other data type is also treated as empty.
		if (data instanceof Sellers) {
			List<Seller> sellerList = ((Sellers) data).getInfos();
			return sellerList == null || sellerList.size() == 0;
		} else if (data instanceof PeripheryPreferentialList) {
			PeripheryPreferentialList discounFishList = (PeripheryPreferentialList) data;
			return discounFishList.getInfos() == null || discounFishList.getInfos().size() == 0;
		}
		return true;
	}



	@Override
	public void getNextPageData(String tag, LoadingUiType type) {
		if(hasBussinessModule){
			// The page is derived from the items already shown: 20 sellers with pageSize 10 gives
			// 20 / 10 + 1 = 3.
			int pageIndex = surroundingListAdapter.getCount() / pageSize + 1;
			addYJLGsonRequest2QueueByTag(getRequestData(pageIndex), tag, type);
			startQueueRequests(false, tag);
		}else{
			// Coupon paging leaves the index math to the base getPageIndex, using the adapter
			// count and PAGE_SIZE.
			int pageIndex = getPageIndex(searchPeripheryAdapter.getCount(), PAGE_SIZE);
			addYJLGsonRequest2QueueByTag(getPeripheryListRequest(pageIndex, PAGE_SIZE), tag, type);
			startQueueRequests(true, tag);
		}
	}



	@Override
	public void onRefreshData(String tag, LoadingUiType type) {
		// Clearing load-over lets paging resume after a refresh; exactly one page-1 request is
		// built, chosen by mode.
		setLoadOver(false);

		List<YJLGsonRequest<?>> requests = new ArrayList<YJLGsonRequest<?>>();
		if(hasBussinessModule){
			requests.add(getRequestData(1));
		}else{/*优惠券*/
			requests.add(getPeripheryListRequest(1, PAGE_SIZE));
		}
		for (YJLGsonRequest<?> request : requests) {
			addYJLGsonRequest2QueueByTag(request, tag, type);
		}
		if (requests.size()>0) {
			startQueueRequests(false, tag);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		// Positions include list header views, so those are subtracted; a tap on a header gives a
		// negative index and is ignored, and seller taps open nothing.
		int itemPosition = position - mListView.getHeaderViewsCount();
		if (itemPosition >= 0 ) {
			if(!hasBussinessModule){
				List<PeripheryPreferentialItem> infos = searchPeripheryAdapter.getData();
				CouponsDetailActivity.start(mActivity,infos.get(itemPosition));
			}
		}
	}



	@Override
	public void onDestroy() {
		super.onDestroy();
		// The client is stopped in case the fix never arrived; the receiver from onCreate is
		// removed from the same activity.
		if(mLocationClient!=null) {
			mLocationClient.stop();
		}
		if(updatePPVReceiver!=null) {
			getActivity().unregisterReceiver(updatePPVReceiver);
		}
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		if (mHeadLayout != null) {
			// Once the first visible item index reaches 1, the title is reset and the search icon
			// is shown; scrolling back up does not hide it again.
			if (firstVisibleItem >= 1) {
				mHeadLayout.setTitleText("周边优惠");
				mHeadLayout.showRightImg();
			}
		}
	}

}
