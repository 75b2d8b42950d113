/*
 * Base fragment that shows a paged RecyclerView inside a pull-to-refresh layout, with paging
 * driven by a CommonRecyclerAdapter rather than a list footer. createView builds the layout
 * manager and adapter from subclass hooks and routes the adapter's load-more callback to
 * getNextPageData. onActivityCreated runs initDataOnActivityCreated and then firstLoaindData on
 * the "default" queue, and a pull refresh calls onRefreshData unless the adapter is loading more.
 * Responses go to onBindData with the adapter's loading flag, and only responses tagged with
 * getQueueStringTag end the load-more state and the refresh spinner. The adapter holds the paging
 * state, so setLoadOver and isLoadingMore work only after createView.
 */
package com.mobile.community.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.github.zeng1990java.commonadapter.CommonRecyclerAdapter;
import com.mobile.community.request.RequestUiManager;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.widgets.MeiTuanPullRefreshLayout;
import com.mobile.community.widgets.loadingmanager.ListViewLoaingManager;
import com.mobile.community.widgets.loadingmanager.LoadingManager;

import java.util.Collection;

public abstract class BaseRecyclerViewFragment extends BaseNewFragment
        implements MeiTuanPullRefreshLayout.OnRefreshListener {

    /** * 每页数据项 */
    protected static int PAGE_SIZE = 10;
    protected RecyclerView mRecyclerView;
    protected MeiTuanPullRefreshLayout mPullRefreshLayout = null;
    /**
     * Assigned in createView from getRecyclerViewAdapter. setLoadOver, isLoadingMore and the
     * response callbacks all dereference it, so they need createView to have run first.
     */
    private CommonRecyclerAdapter mCommonRecyclerAdapter;

    protected int getContentLayoutId() {
        return R.layout.pull_to_refresh_recycler_view_layout;
    }


    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        mPullRefreshLayout = (MeiTuanPullRefreshLayout) getView(R.id.pull_view_main);
        mRecyclerView = (RecyclerView) getView(R.id.listview);
        // getLayoutManager defaults to a vertical LinearLayoutManager, and subclasses may override
        // it to return another layout manager.
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        mRecyclerView.setLayoutManager(layoutManager);
        //创建adapter
        mCommonRecyclerAdapter = getRecyclerViewAdapter();
        mRecyclerView.setAdapter(mCommonRecyclerAdapter);
        // When the adapter reports the end of the list, loadMore requests the next page on the
        // list queue with the pull-style loading UI. The next line gives the adapter its load-more
        // layout.
        mCommonRecyclerAdapter.setOnLoadMoreListener(new CommonRecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        mCommonRecyclerAdapter.setLoadMoreLayoutId(R.layout.footer_progressbar_latest_layout);


        mPullRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Replaces the layout manager after createView; calling it earlier throws because
     * mRecyclerView is still null.
     */
    protected void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }


    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }


    protected abstract CommonRecyclerAdapter getRecyclerViewAdapter();


    public abstract void firstLoaindData(String queueTag, LoadingUiType finishLoadingUi);

    public abstract void getNextPageData(String queueTag, LoadingUiType finishLoadingUi);

    public abstract void onBindData(Object object, Object tag, boolean isLoadingMore);

    public abstract void onRefreshData(String loadMoreTag, LoadingUiType finishLoadingUi);

    public abstract boolean showDataEmptyUI(Object object);

    /**
     * 判断数据是否全部加载完毕
     */
    public void setLoadOver(boolean isLoadOver) {
        // Inverts the flag: when loading is over, the adapter is told it has nothing more to load.
        mCommonRecyclerAdapter.setIsHasLoadMore(!isLoadOver);
    }



    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initDataOnActivityCreated();

        // 加载第一页数据
        firstLoaindData("default", LoadingUiType.BACKGROUND);
    }

    public void initDataOnActivityCreated() {

    }


    /**
     * A refresh is dropped while the adapter is loading more, so a refresh and a page load do not
     * overlap.
     */
    @Override
    public final void onRefresh() {
        if (isLoadingMore()) {
            return;
        }
        onRefreshData(getQueueStringTag(), LoadingUiType.PULLUPDOWN);
    }


    private void loadMore() {
        getNextPageData(getQueueStringTag(), LoadingUiType.PULLUPDOWN);
    }

    protected boolean isLoadingMore() {
        return mCommonRecyclerAdapter.isLoadingMore();
    }

    @Override
    public void onResponseSuccess(Object baseDomain, boolean cached,
                                  Object responseObj, Object tag) {
        if (getActivity() == null) {
            return;
        }
        super.onResponseSuccess(baseDomain, cached, responseObj, tag);
        // isLoadingMore is read before onLoadMoreComplete below, so onBindData and the empty check
        // both see the state of the request this response answers.
        onBindData(baseDomain, responseObj, isLoadingMore());

        if (!isLoadingMore() && this.showDataEmptyUI(baseDomain)) {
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
        // The first load on "default" does not match this tag, so its response neither completes
        // load-more nor stops the spinner here.
        if (String.valueOf(tag).equals(getQueueStringTag())) {
            mCommonRecyclerAdapter.onLoadMoreComplete();
            // The spinner stops only once the list queue's request map is empty, so every parallel
            // request on that queue has answered first.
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
        if (String.valueOf(tag).equals(getQueueStringTag())) {
            // Failures call onLoadMoreComplete just as success does, but they stop the spinner
            // without waiting for the rest of the queue.
            mCommonRecyclerAdapter.onLoadMoreComplete();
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
            mCommonRecyclerAdapter.onLoadMoreComplete();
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

    protected void setDefaultQueuePullLoadingManager() {
        setRequestQueueLoadingManagerByTag("default", LoadingUiType.PULLUPDOWN);
    }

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

    /**
     * 获取当前页数
     */
    protected int getPageIndex(int i, int offset) {
        // The first page is 1. With 35 items and PAGE_SIZE 10, integer division gives 35 / 10 = 3,
        // so the next page is 4.
        return i / PAGE_SIZE + 1;
    }

    protected void setLoadMoreState(Collection<?> collection, int pageSize) {
        // Passes the result of CollectionUtils.isSmallThan to setLoadOver, which turns it into the
        // adapter's has-more flag.
        setLoadOver(CollectionUtils.isSmallThan(collection, pageSize));
    }

}
