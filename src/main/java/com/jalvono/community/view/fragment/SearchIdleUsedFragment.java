/*
 * Lists neighborhood posts that match the search keyword, plugging into
 * NeighborhoodBaseHomeFragment's loading flow through its adapter, search-type and request hooks.
 * First load, refresh and next page each queue a topics request built by getRequestTopics and
 * start the queue. The first two ask for page 1, while paging derives the page index from the item
 * count. A posted-item event inserts the new post at the top and switches loading views to
 * success. onSearchRefresh reloads only while the fragment is user-visible and not already
 * pull-refreshing.
 */
package com.jalvono.community.view.fragment;

import com.jalvono.community.view.listener.ISearchListener;
import com.jalvono.community.view.listener.ISearchRefreshListener;
import com.jalvono.utils.LogUtils;
import com.mobile.community.adapter.BaseNeighborhoodAdapter;
import com.mobile.community.adapter.NeighborhoodAllAdapter;
import com.mobile.community.bean.neighborhood.NeighborhoodItem;
import com.mobile.community.bean.neighborhood.NeighborhoodListRes;
import com.mobile.community.event.neighborhood.NeighborhoodItemPostEvent;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.neighborhood.NeighborhoodBaseHomeFragment;
import com.mobile.community.request.RequestUiManager;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.widgets.loadingmanager.LoadingManager;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 搜索闲置列表
 */
public class SearchIdleUsedFragment extends NeighborhoodBaseHomeFragment implements ISearchRefreshListener {

    private static final String TAG = "SearchIdleUsedFragment";

    private int mType;

    private NeighborhoodAllAdapter adapter;

    /**
     * 是否前台显示
     */
    protected boolean isVisible;

    /**
     * 创建新实例
     *
     * @return
     */
    public static SearchIdleUsedFragment newInstance() {
        return new SearchIdleUsedFragment();
    }

    @Override
    protected boolean isHasHeader() {
        return false;
    }

    @Override
    protected BaseNeighborhoodAdapter getNeighborhoodAdapter() {
        // Kept in a field because getRequestTopics, the post event and showDataEmptyUI read its
        // count and set its keyword.
        adapter = new NeighborhoodAllAdapter(getActivity());
        return adapter;
    }

    @Override
    protected String getNeighborhoodSearchType() {
        // Type 7 maps to the combined types "1,2"; any other value is sent as its decimal string,
        // so 0 gives "0".
        if (7 == mType) {
            return "1,2";
        } else {
            return String.valueOf(mType);
        }
    }

    @Override
    public void getNextPageData(String queueTag, BaseNewFragment.LoadingUiType loadingUiType) {
        addYJLGsonRequest2QueueByTag(getRequestTopics(false), queueTag, loadingUiType);
        startQueueRequests(true, queueTag);
    }

    @Override
    public void firstLoaindData(String queueTag, BaseNewFragment.LoadingUiType loadingUiType) {
        addYJLGsonRequest2QueueByTag(getRequestTopics(true), queueTag, loadingUiType);
        startQueueRequests(true, queueTag);
    }

    @Override
    public void onRefreshData(String queueTag, BaseNewFragment.LoadingUiType loadingUiType) {
        addYJLGsonRequest2QueueByTag(getRequestTopics(true), queueTag, loadingUiType);
        startQueueRequests(true, queueTag);
    }


    private YJLGsonRequest<NeighborhoodListRes> getRequestTopics(boolean refresh) {
        // Without an activity the keyword stays empty and the adapter's search keyword is not
        // updated.
        String keyword = "";
        if (getActivity() != null) {
            keyword = ((ISearchListener) getActivity()).getKeyword();
            adapter.setSearchKeyword(keyword);
        }

        Map<String, String> params = new HashMap<String, String>();
        int pageIndex = 1;
        if (!refresh) {
            // Uses integer division. If PAGE_SIZE were 20 with 45 items loaded, 1 + 45 / 20 = 3,
            // so the partly filled page 3 is requested.
            pageIndex += (adapter.getCount() / PAGE_SIZE); // 计算下一索引是多少：总数/每页多少
        }
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        params.put("searchKey", keyword);
        return new YJLGsonRequest<NeighborhoodListRes>("Linli.YaActivityService.topics", params, NeighborhoodListRes.class, this);
    }


    /**
     * 监听到发表了新动态，在列表开头插入这条动态
     *
     * @param event 最新的一条动态
     */
    public void onEventMainThread(NeighborhoodItemPostEvent event) {
        if (event.item == null) {
            return;
        }

        // Both the default manager and the queue-tag manager are switched to the success view so
        // no empty or loading view covers the inserted post.
        RequestUiManager requestUiManager = getRequestUiManager(String.valueOf("default"));
        if (requestUiManager != null) {
            LoadingManager loadingManager = requestUiManager.getLoadingManager();
            if (loadingManager != null) {
                loadingManager.clearViews();
                loadingManager.showSuccessView(mRootViewRelative);
            } else {
                LogUtils.d(TAG, "loadingManager is null cann't show emptyUI");
            }
        } else {
            LogUtils.d(TAG, "requestUiManager is null cann't show emptyUI");
        }

        RequestUiManager queueRequestUiManager = getRequestUiManager(getQueueStringTag());
        if (queueRequestUiManager != null) {
            LoadingManager loadingManager = queueRequestUiManager.getLoadingManager();
            if (loadingManager != null) {
                loadingManager.clearViews();
                loadingManager.showSuccessView(mRootViewRelative);
            } else {
                LogUtils.d(TAG, "loadingManager is null cann't show emptyUI");
            }
        } else {
            LogUtils.d(TAG, "requestUiManager is null cann't show emptyUI");
        }

        // An empty adapter takes the item through addAll instead of insert at index 0.
        if (adapter.getCount() == 0) {
            adapter.addAll(new NeighborhoodItem[]{event.item});
        } else {
            adapter.insert(event.item, 0);
        }
    }

    @Override
    public boolean showDataEmptyUI(Object responseObj) {
        // Reports empty only for a topics response while the adapter holds nothing; otherwise it
        // shows the success view on the queue manager and returns false.
        if (responseObj instanceof NeighborhoodListRes && adapter.getCount() == 0) {
            return true;
        }
        RequestUiManager queueRequestUiManager = getRequestUiManager(getQueueStringTag());
        if (queueRequestUiManager != null) {
            LoadingManager loadingManager = queueRequestUiManager.getLoadingManager();
            if (loadingManager != null) {
                loadingManager.showSuccessView(mRootViewRelative);
            }
        }

        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Mirrors the base visibility hint into isVisible, which onSearchRefresh checks.
        if (getUserVisibleHint()) {    //前台可见
            isVisible = true;
        } else {
            isVisible = false;
        }
    }

    @Override
    public void onSearchRefresh() {
        if (!isVisible) return;
        // Skips while a pull refresh is running so a second request is not queued on top of it;
        // otherwise it refreshes with BACKGROUND loading UI.
        if (mPullRefreshLayout.isRefreshing()) {
            return;
        }
        onRefreshData(getQueueStringTag(), BaseNewFragment.LoadingUiType.BACKGROUND);
    }
}
