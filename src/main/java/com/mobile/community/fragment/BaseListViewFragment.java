/*
 * Base fragment that shows a paged ListView inside a pull-to-refresh layout and fetches the next
 * page when the user scrolls to the bottom. createView inflates the layout, wires the list and
 * refresh listeners and adds a footer that can be collapsed. Reaching the end of the list, or
 * calling getListData, marks the footer busy, asks the subclass for its next request through
 * getNextPageData and starts the default request queue. Every response callback sets the footer
 * back to status 0 and collapses it, and a successful response also goes to the subclass through
 * onBindData. The footer status and isLoadOver are the shared state that stop duplicate or
 * needless page requests.
 */
package com.mobile.community.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.LayoutParams;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.widgets.FooterView;
import com.mobile.community.widgets.MeiTuanPullRefreshLayout;
import com.mobile.community.widgets.loadingmanager.ListViewLoaingManager;
import com.mobile.community.widgets.loadingmanager.LoadingManager;

public abstract class BaseListViewFragment extends BaseNewFragment implements
		OnItemClickListener, OnScrollListener,
		MeiTuanPullRefreshLayout.OnRefreshListener {

	/** * 每页数据项 */
	protected static final int PAGE_SIZE = 10;
	protected ListView mListView;
	/**
	 * mTotalCount and mStart are not changed in this class; getListData reads mStart to choose the
	 * argument it passes to startDefaultQueueRequests.
	 */
	protected int mTotalCount = 0, mStart = 0;
	protected int mLayoutId = 0;
	protected BaseAdapter mAdapter;
	protected FooterView mFooterView;
	/**
	 * Both use the screen width. pl_show lets the footer wrap its content, while pl_hide squeezes
	 * it to 1 dp, so the footer stays attached to the list but is almost invisible.
	 */
	protected LayoutParams pl_show, pl_hide;
	/**
	 * Once this is true, neither scrolling nor getListData starts another page request.
	 */
	private boolean isLoadOver = false;
	public MeiTuanPullRefreshLayout mPullRefreshLayout = null;

	public BaseListViewFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void onDestroy() {
		super.onDestroy();
	}

	@SuppressLint("NewApi")
	@Override
	protected void createView(LayoutInflater inflater) {
		super.createView(inflater);
		if (mLayoutId == 0) {
			mLayoutId = R.layout.normal_listview_layout;
		}
		// Replaces whatever content view super.createView produced with the list layout, which
		// must contain the listview and pull_view_main ids or the casts and calls below fail.
		mContentView = inflater.inflate(mLayoutId, null);
		mListView = (ListView) mContentView.findViewById(R.id.listview);
		mPullRefreshLayout = (MeiTuanPullRefreshLayout) mContentView.findViewById(R.id.pull_view_main);
		mPullRefreshLayout.setOnRefreshListener(this);
		mFooterView = new FooterView(getActivity());
		pl_show = new LayoutParams(DisplayUtil.getScreenWidth(getActivity()),
				LayoutParams.WRAP_CONTENT);
		pl_hide = new LayoutParams(DisplayUtil.getScreenWidth(getActivity()), DisplayUtil.dip2px(getActivity(), 1));
		mFooterView.setLayoutParams(pl_hide);
		mListView.setOnItemClickListener(this);
		// setOverScrollMode exists only from API 9, hence the version check and the NewApi
		// suppression.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
		mListView.setOnScrollListener(this);
		// On older platforms ListView accepts footer views only before an adapter is set, so
		// mAdapter should be attached after this method runs.
		mListView.addFooterView(mFooterView);
		mListView.setDividerHeight(0);
	}

	public abstract void onBindData(Object object, Object tag);

	public abstract void getNextPageData();

	/** * 判断数据是否全部加载完毕 */
	public void setLoadOver(boolean isLoadOver) {
		this.isLoadOver = isLoadOver;
	}

	public boolean isLoadOver() {
		return isLoadOver;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fires once scrolling settles with the last position, which counts the footer, on screen.
		// Status 2 is the value set while a page request is pending, so this check blocks a second
		// request.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			if (mFooterView.getStatus() != 2
					&& isLoadOver == false) {
				loadMore();
			}
		}
	}

	private void loadMore() {
		// Marks the footer busy and expands it before the request starts, so it becomes visible
		// and later scroll events are ignored until a response resets it.
		mFooterView.setStatus(2);
		mFooterView.setLayoutParams(pl_show);
		getNextPageData();
		startDefaultQueueRequests(false);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	public void getListData() {
		if (mFooterView.getStatus() != 2 && isLoadOver == false) {
			mFooterView.setStatus(2);
			getNextPageData();
			// Unlike loadMore, this leaves the footer at its current size.
			// startDefaultQueueRequests gets true only when mStart is exactly 1, and false
			// otherwise.
			if (mStart == 1) {
				startDefaultQueueRequests(true);
			} else {
				startDefaultQueueRequests(false);
			}
		}
	}

	@Override
	public void onResponseSuccess(Object baseDomain, boolean cached,
			Object responseObj, Object tag) {
		if(getActivity()==null){
			return;
		}
		super.onResponseSuccess(baseDomain, cached, responseObj, tag);
		// The footer is reset before onBindData, so a subclass that calls getListData while
		// binding is not blocked by status 2.
		mFooterView.setStatus(0);
		mFooterView.setLayoutParams(pl_hide);
		onBindData(baseDomain, responseObj);
		// The pull spinner stops only after isAllRequestOver reports every queued request
		// answered, so an early response does not end the refresh.
		if (isAllRequestOver() && mPullRefreshLayout!=null) {
			mPullRefreshLayout.setRefreshing(false);
		}
	}

	@Override
	public void onResponseCodeFailure(int jsonCode, String message,
			String desc, Object responseObj, Object tag) {
		super.onResponseCodeFailure(jsonCode, message, desc, responseObj, tag);
		// Failure paths reset the footer just as success does, so scrolling to the end again can
		// start a new page request.
		mFooterView.setStatus(0);
		mFooterView.setLayoutParams(pl_hide);
		if(mPullRefreshLayout!=null){
			mPullRefreshLayout.setRefreshing(false);
		}
	}

	@Override
	public void onResponseFailure(VolleyError error, Object responseObj,
			Object tag) {
		if(getActivity()==null){
			return;
		}
		super.onResponseFailure(error, responseObj, tag);
		mFooterView.setStatus(0);
		mFooterView.setLayoutParams(pl_hide);
		if(mPullRefreshLayout!=null){
			mPullRefreshLayout.setRefreshing(false);
		}
		if(getActivity()!=null){
			toast(R.string.network_anomaly);
		}
	}

	protected boolean isTopRefreshing() {
		if (mPullRefreshLayout != null) {
			return mPullRefreshLayout.isRefreshing();
		}
		return false;
	}

	protected void setDefaultQueuePullLoadingManager() {
		setRequestQueueLoadingManagerByTag("default", LoadingUiType.PULLUPDOWN);
	}

	/**
	 * The pull-to-refresh loading UI gets a list-specific loading manager; every other type falls
	 * back to the base factory.
	 */
	@Override
	protected LoadingManager LoadingManagerFactory(LoadingUiType loadingUiType) {
		if (loadingUiType == LoadingUiType.PULLUPDOWN)
			return new ListViewLoaingManager(getActivity());
		else
			return super.LoadingManagerFactory(loadingUiType);

	}
}
