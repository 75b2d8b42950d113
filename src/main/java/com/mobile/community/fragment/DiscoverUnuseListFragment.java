/*
 * Shows a paged list of neighbourhood topic posts from the "Linli.YaActivityService.topics"
 * service. It reuses NeighborhoodBaseHomeFragment for display and supplies a
 * NeighborhoodAllAdapter through getNeighborhoodAdapter. First load, refresh and next-page calls
 * each queue one request from getRequestTopics under the caller's tag. When a
 * NeighborhoodItemPostEvent carries an item, onEventMainThread clears any loading or empty views
 * and puts the item at the top of the list.
 */
package com.mobile.community.fragment;

import com.mobile.community.adapter.BaseNeighborhoodAdapter;
import com.mobile.community.adapter.NeighborhoodAllAdapter;
import com.mobile.community.bean.neighborhood.NeighborhoodItem;
import com.mobile.community.bean.neighborhood.NeighborhoodListRes;
import com.mobile.community.event.neighborhood.NeighborhoodItemPostEvent;
import com.mobile.community.fragment.neighborhood.NeighborhoodBaseHomeFragment;
import com.mobile.community.request.RequestUiManager;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.widgets.loadingmanager.LoadingManager;

import java.util.HashMap;

/**
 * 发现闲置列表页面
 */
public class DiscoverUnuseListFragment extends NeighborhoodBaseHomeFragment {

    /**
     * Assigned in getNeighborhoodAdapter; getRequestTopics and onEventMainThread read it, so both
     * depend on that method having run.
     */
    private NeighborhoodAllAdapter adapter;

    private int mType;

    public static DiscoverUnuseListFragment newInstance() {
        return new DiscoverUnuseListFragment();
    }

    @Override
    protected BaseNeighborhoodAdapter getNeighborhoodAdapter() {
        adapter = new NeighborhoodAllAdapter(getActivity());
        return adapter;
    }

    @Override
    protected String getNeighborhoodSearchType() {
        // Type 7 maps to the combined value "1,2"; any other type is sent as its decimal string,
        // so 3 becomes "3".
        if (7 == mType) {
            return "1,2";
        } else {
            return String.valueOf(mType);
        }
    }

    @Override
    public void getNextPageData(String request_tag_string_by_class, LoadingUiType type) {
        addYJLGsonRequest2QueueByTag(getRequestTopics(false), request_tag_string_by_class, type);
        startQueueRequests(true, request_tag_string_by_class);
    }

    @Override
    public void firstLoaindData(String request_tag_string_by_class, LoadingUiType type) {
        // First load and refresh both ask for page 1, whatever rows are already shown.
        addYJLGsonRequest2QueueByTag(getRequestTopics(true), request_tag_string_by_class, type);
        startQueueRequests(true, request_tag_string_by_class);
    }

    @Override
    public void onRefreshData(String request_tag_string_by_class, LoadingUiType ui_type) {
        addYJLGsonRequest2QueueByTag(getRequestTopics(true), request_tag_string_by_class, ui_type);
        startQueueRequests(true, request_tag_string_by_class);
    }

    private YJLGsonRequest<NeighborhoodListRes> getRequestTopics(boolean first_page) {
        HashMap<String, String> params = new HashMap<>();
        int page = 1;
        if (!first_page) {
            // Integer division derives the next page from the loaded rows: with a page size of 10
            // and 40 rows, 1 + 40/10 = 5, and with 45 rows it is still 5.
            page = (1 + adapter.getCount() / PAGE_SIZE);
        }
        params.put("pageIndex", String.valueOf(page));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        // The reply is parsed into NeighborhoodListRes and delivered back to this fragment as
        // listener.
        return new YJLGsonRequest<>("Linli.YaActivityService.topics", params, NeighborhoodListRes.class, this);
    }

    public void onEventMainThread(NeighborhoodItemPostEvent event) {
        if (event.item != null) {

            // Loading or empty views may be held under two tags, "default" and this fragment's
            // queue tag. Both are cleared and switched to the success view so the new post is not
            // hidden behind an empty-state page.
            RequestUiManager defaultUiManager
                    = getRequestUiManager(String.valueOf("default"));
            if (defaultUiManager != null) {
                LoadingManager loadingManager = defaultUiManager.getLoadingManager();
                if(loadingManager!=null) {
                    loadingManager.clearViews();
                    loadingManager.showSuccessView(mRootViewRelative);
                }else {
                    LogUtils.d("loadingManager is null cann't show emptyUI");
                }
            }else {
                LogUtils.d("requestUiManager is null cann't show emptyUI");
            }


            RequestUiManager requestUiManager
                    = getRequestUiManager(getQueueStringTag());
            if (requestUiManager != null) {
                LoadingManager loadingManager = requestUiManager.getLoadingManager();
                if(loadingManager!=null) {
                    loadingManager.clearViews();
                    loadingManager.showSuccessView(mRootViewRelative);
                }else {
                    LogUtils.d("loadingManager is null cann't show emptyUI");
                }
            }else {
                LogUtils.d("requestUiManager is null cann't show emptyUI");
            }

            // An empty adapter receives the item through addAll with a one-element array.
            // Otherwise, inserting at index 0 puts the new post above the existing rows.
            if (adapter.getCount() == 0) {
                NeighborhoodItem[] items = new NeighborhoodItem[1];
                items[0] = event.item;
                adapter.addAll(items);
            } else {
                adapter.insert(event.item, 0);
            }
        }
    }

    @Override
    protected boolean isHasHeader() {
        return false;
    }
}
