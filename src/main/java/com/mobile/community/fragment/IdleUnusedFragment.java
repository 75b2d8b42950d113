/*
 * Lists second-hand posts by reusing the neighborhood home base class. getNeighborhoodAdapter
 * creates the adapter and keeps it in a field. getRequestTopics reads that adapter's count to work
 * out the page to fetch. First load and refresh ask for page 1, and next-page loading asks for the
 * page after the items already shown. A new-post event clears the loading views and puts the new
 * item at the top of the list.
 */
package com.mobile.community.fragment;

import com.mobile.community.activity.neighborhood.NeighborhoodPostActivity;
import com.mobile.community.adapter.BaseNeighborhoodAdapter;
import com.mobile.community.adapter.NeighborhoodAllAdapter;
import com.mobile.community.bean.neighborhood.NeighborhoodListRes;
import com.mobile.community.event.neighborhood.NeighborhoodItemPostEvent;
import com.mobile.community.fragment.neighborhood.NeighborhoodBaseHomeFragment;
import com.mobile.community.request.RequestUiManager;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.loadingmanager.LoadingManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 二手闲置
 */
public class IdleUnusedFragment extends NeighborhoodBaseHomeFragment {
    /**
     * Only read by getNeighborhoodSearchType; no code here assigns it.
     */
    private int mType;
    private NeighborhoodAllAdapter adapter;

    public static IdleUnusedFragment newInstance() {
        return new IdleUnusedFragment();
    }

    @Override
    protected BaseNeighborhoodAdapter getNeighborhoodAdapter() {
    	// The adapter is kept in a field because getRequestTopics and the post event read its
    	// count. This method must run before either of them.
    	adapter = new NeighborhoodAllAdapter(getActivity());
    	return adapter;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout headLayout) {
        super.initHeaderView(headLayout);
        headLayout.setTitleText("二手闲置");
        headLayout.hideRightImg();
        // The right image is hidden and replaced by a "发帖" text button that opens the post screen.
        headLayout.setRightAgainText("发帖");
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onRightClickListener() {
				// 2: second-hand post type
				NeighborhoodPostActivity.start(getActivity(), 2);
            }

            @Override
            public void onBackClickListener() {
                mActivity.finish();
            }
        });
    }

    @Override
    protected String getNeighborhoodSearchType() {
        // A type of 7 searches both types "1,2". Any other value is sent as its decimal string,
        // e.g. 3 gives "3".
        if (7 == mType) {
            return "1,2";
        } else {
            return String.valueOf(mType);
        }
    }

    @Override
    public void getNextPageData(String queueStringTag, LoadingUiType loadingUiType) {
        // Paging passes isClear false, so the page index comes from the items already loaded.
        addYJLGsonRequest2QueueByTag(getRequestTopics(false), queueStringTag, loadingUiType);
        startQueueRequests(true, queueStringTag);
    }

    @Override
    public void firstLoaindData(String queueStringTag, LoadingUiType loadingUiType) {
        addYJLGsonRequest2QueueByTag(getRequestTopics(true), queueStringTag, loadingUiType);
        startQueueRequests(true, queueStringTag);
    }

    @Override
    public void onRefreshData(String queueStringTag, LoadingUiType loadingUiType) {
        addYJLGsonRequest2QueueByTag(getRequestTopics(true), queueStringTag, loadingUiType);
        startQueueRequests(true, queueStringTag);
    }

    /**
     * Only reacts when the event carries an item. It clears the loading views on both the
     * "default" and the current tagged queue. Any empty or error view they show is replaced by the
     * list.
     */
    public void onEventMainThread(NeighborhoodItemPostEvent event) {
    	if (event.item != null) {
    		RequestUiManager requestUiManager = getRequestUiManager(String.valueOf("default"));
    		if (requestUiManager != null) {
    			LoadingManager loadingManager = requestUiManager.getLoadingManager();
    			if (loadingManager != null) {
    				loadingManager.clearViews();
    				loadingManager.showSuccessView(mRootViewRelative);
    			} else {
    				LogUtils.d("loadingManager is null cann't show emptyUI");
    			}
    		}  else {
    			LogUtils.d("requestUiManager is null cann't show emptyUI");
    		}
    		
    		RequestUiManager requestUiManager2 = getRequestUiManager(getQueueStringTag());
    		if (requestUiManager2 != null) {
    			LoadingManager loadingManager = requestUiManager2.getLoadingManager();
    			if (loadingManager != null) {
    				loadingManager.clearViews();
    				loadingManager.showSuccessView(mRootViewRelative);
    			} else {
    				LogUtils.d("loadingManager is null cann't show emptyUI");
    			}
    		} else {
    			LogUtils.d("requestUiManager is null cann't show emptyUI");
    		}
    		
    		//未搜索出内容
    		if (adapter.getCount() == 0) {
    			// An empty adapter takes the item through addAll; otherwise insert at index 0 puts
    			// the newest post first.
    			adapter.addAll(event.item);
    		} else {
    			adapter.insert(event.item, 0);
    		}
		}
    }
    
    private YJLGsonRequest<NeighborhoodListRes> getRequestTopics(boolean isClear) {
        Map<String, String> params = new HashMap<>();
        // Integer division gives the next page. For example, with 25 loaded items and a page size
        // of 10, 25/10+1 = 3; with 20 items it is 3 as well.
        params.put("pageIndex", String.valueOf(isClear ? 1 : adapter.getCount() / PAGE_SIZE + 1));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        return new YJLGsonRequest<NeighborhoodListRes>(
				"Linli.YaActivityService.topics", params, NeighborhoodListRes.class, this);
    }

	@Override
	protected boolean isHasHeader() {
		return true;
	}
}
