/*
 * Base fragment for a paged ListView in a pull-to-refresh layout, where subclasses issue the
 * requests and this class tracks which responses belong to paging. onActivityCreated runs the
 * setup hook and then firstLoaindData on the "default" queue. Pull-to-refresh calls onRefreshData
 * and reaching the list end calls getNextPageData, both on the queue named by getQueueStringTag.
 * Responses go to onBindData along with whether a load-more was in progress, and an empty-data
 * view is shown for non-paging responses the subclass reports as empty. Only responses tagged with
 * the list queue reset the footer and stop the pull spinner. isLoadOver starts true, so paging
 * stays off until the subclass clears it, for example through bindDataToAdapter or
 * setLoadMoreState.
 */
package com.mobile.community.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.mobile.community.adapter.YJLArrayAdapter;
import com.mobile.community.request.RequestUiManager;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.widgets.FooterView;
import com.mobile.community.widgets.MeiTuanPullRefreshLayout;
import com.mobile.community.widgets.loadingmanager.ListViewLoaingManager;
import com.mobile.community.widgets.loadingmanager.LoadingManager;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.Collection;
import java.util.List;

public abstract class BaseNewListViewFragment extends BaseNewFragment implements
		OnItemClickListener, OnScrollListener,
		MeiTuanPullRefreshLayout.OnRefreshListener {

	/** * 每页数据项 */
	protected static int PAGE_SIZE = 10;
	protected ListView mListView;
	protected int mLayoutId = 0;
	protected BaseAdapter mAdapter;
	protected FooterView mFooterView;
	protected LayoutParams pl_show, pl_hide;
	private boolean isLoadOver = true; // 默认隐藏footView
	/**
	 * Read only in createView, so it must be set to false before the view is created for the
	 * footer to be left out.
	 */
	private boolean isAddFooterView = true;
	public MeiTuanPullRefreshLayout mPullRefreshLayout = null;

	public BaseNewListViewFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@SuppressLint("NewApi")
	@Override
	protected void createView(LayoutInflater inflater) {
		if (mLayoutId == 0) {
			// Subclasses change the layout by overriding getContentLayoutId or by setting
			// mLayoutId before this runs; the layout needs the listview and pull_view_main ids.
			// super.createView is not called, so this method builds the content view alone.
			mLayoutId = getContentLayoutId();
		}
		mContentView = inflater.inflate(mLayoutId, null);
		mListView = (ListView) mContentView.findViewById(R.id.listview);
		mPullRefreshLayout = (MeiTuanPullRefreshLayout) mContentView
				.findViewById(R.id.pull_view_main);
		mPullRefreshLayout.setOnRefreshListener(this);
		mFooterView = new FooterView(getActivity());
		pl_show = new LayoutParams(DisplayUtil.getScreenWidth(getActivity()),
				LayoutParams.WRAP_CONTENT);
		pl_hide = new LayoutParams(DisplayUtil.getScreenWidth(getActivity()),
				DisplayUtil.dip2px(getActivity(), 1));
		mFooterView.setLayoutParams(pl_hide);
		mListView.setOnItemClickListener(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
		// Universal Image Loader's PauseOnScrollListener pauses image loading during scroll and
		// fling and forwards each scroll event to this fragment, so onScrollStateChanged still
		// runs.
		mListView.setOnScrollListener(new PauseOnScrollListener(YjlImageLoader
				.getInstance(), true, true, this));
		if (isAddFooterView) {
			mListView.addFooterView(mFooterView);
		}
		mListView.setDividerHeight(0);
	}

	protected int getContentLayoutId() {
		return R.layout.normal_listview_layout;
	}

	public abstract void firstLoaindData(String queueTag, LoadingUiType finishLoadingUi);

	public abstract void getNextPageData(String queueTag, LoadingUiType finishLoadingUi);

	public abstract void onBindData(Object object, Object tag, boolean isLoadingMore);

	public abstract void onRefreshData(String loadMoreTag, LoadingUiType finishLoadingUi);

	public abstract boolean showDataEmptyUI(Object object);

	/**
	 * Declared final so every subclass gets the same start order: initDataOnActivityCreated first,
	 * then the first page request.
	 */
	@Override
	public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initDataOnActivityCreated();

		// 加载第一页数据
		firstLoaindData("default", LoadingUiType.BACKGROUND);
	}

	public void initDataOnActivityCreated() {

	}

	/** * 判断数据是否全部加载完毕 */
	public void setLoadOver(boolean isLoadOver) {
		this.isLoadOver = isLoadOver;
	}

	public boolean isLoadOver() {
		return isLoadOver;
	}

	public boolean isAddFooterView() {
		return isAddFooterView;
	}

	public void setAddFooterView(boolean isAddFooterView) {
		this.isAddFooterView = isAddFooterView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	/**
	 * A pull refresh is ignored while a load-more is in progress, and loadMore is skipped during a
	 * pull refresh, so the two do not fill the list at the same time.
	 */
	@Override
	public final void onRefresh() {
		if (mFooterView.isLoading()) {
			return;
		}
		onRefreshData(getQueueStringTag(), LoadingUiType.PULLUPDOWN);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Paging starts only when scrolling settles on the last position, no page request is
		// pending (status 2), more data remains and no pull refresh is running.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			if (mFooterView.getStatus() != 2
					&& isLoadOver == false && !isTopRefreshing()) {
				loadMore();
			}
		}
	}

	/**
	 * Protected so subclasses can start paging themselves. It checks neither isLoadOver nor the
	 * footer status, so callers must check them.
	 */
	protected void loadMore() {
		mFooterView.setStatus(2);
		mFooterView.setLayoutParams(pl_show);
		getNextPageData(getQueueStringTag(), LoadingUiType.PULLUPDOWN);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onResponseSuccess(Object baseDomain, boolean cached,
			Object responseObj, Object tag) {
		if (getActivity() == null) {
			return;
		}
		super.onResponseSuccess(baseDomain, cached, responseObj, tag);
		// isLoading is read before the footer is reset below, so the subclass learns whether this
		// response answers a load-more and can append instead of replacing.
		onBindData(baseDomain, responseObj, mFooterView.isLoading());
		// For example, a first page that showDataEmptyUI reports as empty shows the loading
		// manager's empty view for that response tag, while an empty later page is only bound.
		if (mFooterView.isLoading() == false
				&& this.showDataEmptyUI(baseDomain)) {
			// 只有在非加载更多状态下才判定空数据
			RequestUiManager requestUiManager = getRequestUiManager(String
					.valueOf(tag));
			if (null != requestUiManager) {
				LoadingManager loadingManager = requestUiManager.getLoadingManager();
				if (loadingManager != null) {
					loadingManager.showEmptyDataView(mRootViewRelative,
							this.getSpecialEmpetyData(baseDomain), getParms());
				} else {
					LogUtils.d("loadingManager is null cann't show emptyUI");
				}
			} else {
				LogUtils.d("requestUiManager is null cann't show emptyUI");
			}
		}
		// The first load uses the "default" queue, not getQueueStringTag, so its response skips
		// this block and leaves the footer and spinner as they are.
		if (String.valueOf(tag).equals(getQueueStringTag())) {
			mFooterView.setStatus(0);
			mFooterView.setLayoutParams(pl_hide);
			LogUtils.e(getQueueStringTag() + " map size "
					+ getRequestMap(getQueueStringTag()).size());
			// The pull spinner stops only when no request remains in the list queue's map, so
			// parallel requests on that queue all finish first.
			if (getRequestMap(getQueueStringTag()).size() == 0
					&& mPullRefreshLayout != null) {
				mPullRefreshLayout.setRefreshing(false);
			}
		}

	}

	@Override
	public void onResponseCodeFailure(int jsonCode, String message,
			String desc, Object responseObj, Object tag) {
		super.onResponseCodeFailure(jsonCode, message, desc, responseObj, tag);
		// Uses the same tag filter as success, but the spinner stops at once without waiting for
		// the rest of the queue.
		if (String.valueOf(tag).equals(getQueueStringTag())) {
			mFooterView.setStatus(0);
			mFooterView.setLayoutParams(pl_hide);
			if (mPullRefreshLayout != null) {
				mPullRefreshLayout.setRefreshing(false);
			}
		}
	}

	@Override
	public void onResponseFailure(VolleyError error, Object responseObj,
			Object tag) {
		if (getActivity() == null) {
			return;
		}
		super.onResponseFailure(error, responseObj, tag);
		if (String.valueOf(tag).equals(getQueueStringTag())) {
			mFooterView.setStatus(0);
			mFooterView.setLayoutParams(pl_hide);
			if (mPullRefreshLayout != null) {
				mPullRefreshLayout.setRefreshing(false);
			}
		}
	}

	protected boolean isTopRefreshing() {
		if (mPullRefreshLayout != null) {
			return mPullRefreshLayout.isRefreshing();
		}
		return false;
	}

	/**
	 * Gives the "default" queue the PULLUPDOWN loading UI, which LoadingManagerFactory turns into
	 * a ListViewLoaingManager.
	 */
	protected void setDefaultQueuePullLoadingManager() {
		setRequestQueueLoadingManagerByTag("default", LoadingUiType.PULLUPDOWN);
	}

	/**
	 * Tag of the queue used for refresh and paging; responses with any other tag leave the footer
	 * and spinner untouched.
	 */
	public String getQueueStringTag() {
		return "listview";
	}

	@Override
	protected LoadingManager LoadingManagerFactory(LoadingUiType loadingUiType) {
		if (loadingUiType == LoadingUiType.PULLUPDOWN)
			return new ListViewLoaingManager(getActivity());
		else
			return super.LoadingManagerFactory(loadingUiType);
	}

	protected void setListViewDivider(Drawable drawable, int height) {
		mListView.setDivider(drawable);
		mListView.setDividerHeight(height);
	}

	/**
	 * 获取当前页数
	 */
	protected int getPageIndex(int dataLenght, int offset) {
		// Page numbers start at 1. With 25 items loaded and PAGE_SIZE 10, integer division gives
		// 25 / 10 = 2, so the next page is 3.
		return dataLenght / PAGE_SIZE + 1;
	}

	protected void setLoadMoreState(Collection<?> collection, int pageSize) {
		// isLoadOver becomes the result of CollectionUtils.isSmallThan for the collection and
		// pageSize, so paging stops once that call reports the page as smaller.
		setLoadOver(CollectionUtils.isSmallThan(collection, pageSize));
	}

	protected <T> void bindDataToAdapter(YJLArrayAdapter<T> adapter,
			List<T> datas, boolean loadMore) {
		bindDataToAdapter(adapter, datas, loadMore, PAGE_SIZE);
	}

	protected <T> void bindDataToAdapter(YJLArrayAdapter<T> adapter,
			List<T> datas, boolean loadMore, int pageSize) {
		// When loadMore is true the items are appended to the adapter, and when it is false they
		// replace its contents. A pageSize of 0 or less leaves isLoadOver unchanged.
		if (loadMore) {
			adapter.addAll(datas);
		} else {
			adapter.replaceAll(datas);
		}
		if (pageSize > 0) {
			setLoadMoreState(datas, pageSize);
		}
	}
}
