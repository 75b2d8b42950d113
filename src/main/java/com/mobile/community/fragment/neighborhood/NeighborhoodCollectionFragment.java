/*
 * Paged list of the user's collected posts. First load and refresh request page 1; the next page
 * uses an index computed from how many items the adapter already holds. onBindData appends or
 * replaces the items and lets the base class decide whether more pages remain. EventBus keeps the
 * list in step with the rest of the app: a deleted item is removed locally, and a cancelled
 * collection reloads page 1 in the background.
 */
package com.mobile.community.fragment.neighborhood;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;

import com.jalvono.base.R;
import com.mobile.community.activity.neighborhood.NeighborhoodSocialDetailActivity;
import com.mobile.community.adapter.NeighborhoodCollectionAdapter;
import com.mobile.community.bean.neighborhood.NeighborhoodItem;
import com.mobile.community.bean.neighborhood.NeighborhoodListRes;
import com.mobile.community.event.CancelCollectionEvent;
import com.mobile.community.event.NeighborhoodItemDelEvent;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：我的收藏
 */
public class NeighborhoodCollectionFragment extends BaseNewListViewFragment {

    /**
     * Created in initContentViews; binding, paging, clicks and both event handlers all read it.
     */
    private NeighborhoodCollectionAdapter mCollectionAdapter;

    public static NeighborhoodCollectionFragment newInstance() {
        return new NeighborhoodCollectionFragment();
    }

    @Override
    protected void initHeaderView(TitleHeadLayout headLayout) {
        headLayout.setTitleText("我的收藏");
        headLayout.hideRightImg();
        headLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onRightClickListener() {

            }

            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }
        });
    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        // Draws a 1 px gray line between rows.
        mListView.setDivider(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.line_gray)));
        mListView.setDividerHeight(1);

        mCollectionAdapter = new NeighborhoodCollectionAdapter(getActivity());
        mListView.setAdapter(mCollectionAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position counts header rows, so they are subtracted and a negative result means a
        // header was tapped; for example, with one header, position 3 maps to item 2.
        int p = position - mListView.getHeaderViewsCount();
        if (p < 0) {
            return;
        }
        NeighborhoodItem item = mCollectionAdapter.getItem(p);
        NeighborhoodSocialDetailActivity.start(getActivity(),item.getType(), item.getId(), true);
    }

    @Override
    public void firstLoaindData(String httpTag, LoadingUiType loadingManager) {
        // Always starts at page 1 with PAGE_SIZE items.
        addYJLGsonRequest2QueueByTag(getCollectionListRequest(1, PAGE_SIZE), httpTag, loadingManager);
        startQueueRequests(true, httpTag);
    }

    @Override
    public void onRefreshData(String httpTag, LoadingUiType loadingManager) {
        addYJLGsonRequest2QueueByTag(getCollectionListRequest(1, PAGE_SIZE), httpTag, loadingManager);
        startQueueRequests(true, httpTag);
    }

    @Override
    public void getNextPageData(String httpTag, LoadingUiType loadingManager) {
        // The page index comes from the adapter's item count, so paging follows what is actually
        // loaded rather than a separate counter.
        addYJLGsonRequest2QueueByTag(getCollectionListRequest(getPageIndex(mCollectionAdapter.getCount(), PAGE_SIZE), PAGE_SIZE), httpTag, loadingManager);
        startQueueRequests(true, httpTag);
    }

    @Override
    public void onBindData(Object data, Object tag, boolean isAppend) {
        // Pages marked as appended extend the list and other responses replace it;
        // setLoadMoreState then compares the new page against PAGE_SIZE.
        if (data instanceof NeighborhoodListRes) {
            List<NeighborhoodItem> infos = ((NeighborhoodListRes) data).getInfos();
            if (isAppend) {
                mCollectionAdapter.addAll(infos);
            } else {
                mCollectionAdapter.replaceAll(infos);
            }
            setLoadMoreState(infos, PAGE_SIZE);
        }
    }

    @Override
    public boolean showDataEmptyUI(Object data) {
        if (data instanceof NeighborhoodListRes) {
            // The adapter's count is checked rather than the response, so an empty later page does
            // not show the empty UI while earlier items remain.
            if (mCollectionAdapter.getCount() == 0) {
                return true;
            }
        }
        return false;
    }

    private YJLGsonRequest<NeighborhoodListRes> getCollectionListRequest(int pageIndex, int pageSize) {
        // Paging values are sent as strings; for example, page 2 becomes "2".
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageIndex", "" + pageIndex);
        params.put("pageSize", "" + pageSize);
        return new YJLGsonRequest<>("Linli.CollectService.myCollects", params, NeighborhoodListRes.class, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration is paired with unregister in onDestroy, so the handlers below receive
        // events for the fragment's lifetime.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(NeighborhoodItemDelEvent event) {
        // Ignores the event once the fragment is detached from its activity.
        if (getActivity() == null) {
            return;
        }
        mCollectionAdapter.remove(event.neighborhoodItem);
    }

    public void onEventMainThread(CancelCollectionEvent event) {
        // Reloads page 1 through the default queue; the loading manager is set to BACKGROUND for
        // "default" before the queue starts, so the reload shows no foreground loading UI.
        addYJLGsonRequest2DefaultQueue(getCollectionListRequest(1, PAGE_SIZE));
        setRequestQueueLoadingManagerByTag("default", LoadingUiType.BACKGROUND);
        startDefaultQueueRequests(true);
    }

}
