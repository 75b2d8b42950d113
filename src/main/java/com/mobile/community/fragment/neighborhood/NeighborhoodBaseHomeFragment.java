/*
 * Builds a paged neighborhood feed on top of the item-action base: it fills a subclass-supplied
 * adapter from a single search endpoint and wires clicks, long presses and a comment input popup
 * into the base fragment's actions. Page requests and item actions share the base's tag queue, and
 * list responses are handled here while every other response falls through to the base onBindData.
 * Event bus subscriptions, held from onCreate until onDestroy, keep the list in step when an item
 * is deleted or a talent receives a reward. Subclasses supply the adapter and search type and may
 * narrow the feed to one circle.
 */
package com.mobile.community.fragment.neighborhood;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.jalvono.base.R;
import com.mobile.community.adapter.BaseNeighborhoodAdapter;
import com.mobile.community.bean.neighborhood.NeighborhoodItem;
import com.mobile.community.bean.neighborhood.NeighborhoodListRes;
import com.mobile.community.bean.neighborhood.NeighborhoodReview;
import com.mobile.community.event.NeighborhoodItemDelEvent;
import com.mobile.community.event.TalentMoneyBagEvent;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.RequestUiManager;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.widgets.CommentInputPopupWindow;
import com.mobile.community.widgets.loadingmanager.LoadingManager;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

public abstract class
        NeighborhoodBaseHomeFragment extends NeighborhoodBaseFragment implements CommentInputPopupWindow.CommentInputListener {

    /**
     * Created in initContentViews, so it is null before then; the event handlers check for that.
     */
    private BaseNeighborhoodAdapter mNeighborhoodAdapter;
    private CommentInputPopupWindow myCommentInputPopupWindow;


    /**
     * The base list fragment is told this screen has no header, although the long-press handler
     * still allows for header rows.
     */
    @Override
    protected boolean isHasHeader() {
        return false;
    }

    /**
     * The adapter must come from the subclass before setAdapter, and this fragment registers as
     * its click listener, so item clicks reach the base class's action handlers.
     */
    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        mNeighborhoodAdapter = getNeighborhoodAdapter();
        mListView.setDivider(new ColorDrawable(ContextCompat.getColor(
                getContext(), R.color.line_gray)));
        mListView.setDividerHeight(1);
        mListView.setAdapter(mNeighborhoodAdapter);
        myCommentInputPopupWindow = new CommentInputPopupWindow(getActivity());
        myCommentInputPopupWindow.setOnCommentInputListener(this);
        mNeighborhoodAdapter.setOnNeighborhoodClickEventListener(this);
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions count header rows; with one header, position 3 maps to
                // adapter item 2, and position 0 gives -1, which returns false so the press is not
                // consumed.
                final int realPosition = position - mListView.getHeaderViewsCount();
                if (realPosition < 0) {
                    //点击的是listview的header，需要排除
                    return false;
                }
                //长按弹出收藏对话框
                NeighborhoodItem selectedItem = mNeighborhoodAdapter.getItem(realPosition);
                NeighborhoodItem selectedItem1 = mNeighborhoodAdapter.getItem(position - mListView.getHeaderViewsCount());
                // Shop recommendation grid items get no long-press dialog.
                if (NeighborhoodUtil.isGridShopRecommend(selectedItem1.getType())) {//如果是店铺图文则不弹出长按对话框
                    return false;
                }
                showItemEventDialog(selectedItem);
                return true;
            }
        });

    }

    /**
     * Both the first load and a refresh request page 1, so the list restarts from the top.
     */
    @Override
    public void firstLoaindData(String queueTag, BaseNewFragment.LoadingUiType loadingUiType) {
        addYJLGsonRequest2QueueByTag(getCircleListRequest(1, PAGE_SIZE), queueTag, loadingUiType);
        startQueueRequests(true, queueTag);
    }

    @Override
    public void onRefreshData(String queueTag, BaseNewFragment.LoadingUiType loadingUiType) {
        addYJLGsonRequest2QueueByTag(getCircleListRequest(1, PAGE_SIZE), queueTag, loadingUiType);
        startQueueRequests(true, queueTag);
    }

    @Override
    public void getNextPageData(String queueTag, BaseNewFragment.LoadingUiType loadingUiType) {
        // The next page number is derived from how many items the adapter already holds and from
        // PAGE_SIZE.
        int pageIndex = getPageIndex(mNeighborhoodAdapter.getCount(), PAGE_SIZE);
        addYJLGsonRequest2QueueByTag(getCircleListRequest(pageIndex, PAGE_SIZE), queueTag, loadingUiType);
        startQueueRequests(true, queueTag);
    }

    @Override
    public void onBindData(Object model, Object tag, boolean fromCache) {
        if (getActivity() == null) {
            return;
        }

        if (model instanceof NeighborhoodListRes) {
            NeighborhoodListRes res = (NeighborhoodListRes) model;
            List<NeighborhoodItem> items = res.getInfos();
            // Cached results are appended to the adapter, while network results replace its whole
            // contents.
            if (fromCache) {
                //添加item
                mNeighborhoodAdapter.addAll(items);
            } else {
                //更新数据
                mNeighborhoodAdapter.replaceAll(items);
            }
            setLoadMoreState(items, PAGE_SIZE);
            // The success view is shown only for a non-empty page; an empty result is left to
            // showDataEmptyUI.
            if (!items.isEmpty()) {
                //数据非空时显示成功页面
                RequestUiManager requestUiManager = getRequestUiManager(getQueueStringTag());
                if (requestUiManager != null) {
                    LoadingManager loadingManager = requestUiManager.getLoadingManager();
                    if (loadingManager != null) {
                        loadingManager.showSuccessView(mRootViewRelative);
                    }
                }
            }
        } else {
            super.onBindData(model, tag, fromCache);
        }
    }

    @Override
    public boolean showDataEmptyUI(
            Object model) {
        // Reports an empty screen only for a list response when the adapter holds no items at all,
        // so an empty later page over existing rows is not treated as empty.
        if (model instanceof NeighborhoodListRes && mNeighborhoodAdapter.getCount() == 0) {
            //数据为空
            return true;
        }

        return false;
    }

    @Override
    public void onSendClick(String discussContent) {
        // Blank input sends nothing; otherwise the comment targets the item and review stored by
        // the last click.
        if (TextUtils.isEmpty(discussContent)) {
            return;
        }
        doCommentRequest(discussContent);
    }

    @Override
    public void onPopWindowDismiss() {

    }

    /**
     * Storing the review makes the next send a reply to it rather than a top-level comment.
     */
    @Override
    public void onNeighborhoodCommentClick(View targetView,
                                           NeighborhoodItem neighborhoodItem, NeighborhoodReview neighborhoodReview) {
        mNeighborhoodItem = neighborhoodItem;
        mNeighborhoodReview = neighborhoodReview;
        myCommentInputPopupWindow.showDiscuss(mContentView, "回复");
    }

    private YJLGsonRequest<NeighborhoodListRes> getCircleListRequest(int pageIndex, int pageSize) {
        HashMap<String, String> params = getCircleListRequestParam(pageIndex, pageSize);
        return new YJLGsonRequest<NeighborhoodListRes>("Linli.SearchService.searchAll", params, NeighborhoodListRes.class, this);
    }

    /**
     * searchType is sent only when non-empty, and circleId only when positive. With the default
     * circle id of -1, a request for page 1 carries just pageIndex=1 and pageSize.
     */
    protected HashMap<String, String> getCircleListRequestParam(int pageIndex, int pageSize) {
        HashMap<String, String> params = new HashMap<String, String>();

        final String searchType = getNeighborhoodSearchType();
        if (!TextUtils.isEmpty(searchType)) {
            params.put("searchType", searchType);
        }

        final int neighboorhoodCircleId = getNeighboorhoodCircleId();

        if (neighboorhoodCircleId > 0) {
            params.put("circleId", neighboorhoodCircleId + "");
        }

        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", pageSize + "");
        return params;
    }

    /**
     * The default of -1 leaves the circle filter out of the request; subclasses return a positive
     * id to narrow the feed.
     */
    protected int getNeighboorhoodCircleId() {
        return -1;
    }


    protected abstract BaseNeighborhoodAdapter getNeighborhoodAdapter();

    protected abstract String getNeighborhoodSearchType();

    /**
     * Registration spans onCreate to onDestroy, longer than the views exist, so both event
     * handlers guard against a missing activity or adapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Finds the first talent item whose id matches the event, raises its reward count by one (4
     * becomes 5) and redraws the list.
     */
    public void onEventMainThread(TalentMoneyBagEvent event) {
        if (getActivity() == null || mNeighborhoodAdapter == null) {
            return;
        }


        for (NeighborhoodItem item : mNeighborhoodAdapter.getData()) {
            if (event.talentId == item.getId() && NeighborhoodUtil.isTalent(item.getType())) {
                int rewardCount = item.getRewardCount();
                ++rewardCount;
                item.setRewardCount(rewardCount);
                mNeighborhoodAdapter.notifyDataSetChanged();
                break;
            }
        }

    }

    /**
     * Removes the item named by the delete event, whichever fragment posted it.
     */
    public void onEventMainThread(NeighborhoodItemDelEvent event) {
        if (getActivity() != null && mNeighborhoodAdapter != null) {
            //移除被删除的item
            mNeighborhoodAdapter.remove(event.neighborhoodItem);
        }
    }

    @Override
    public void onDatesetChange() {
        mNeighborhoodAdapter.notifyDataSetChanged();
    }

    /**
     * The target item and the cleared review were already stored by the comment icon handler, so
     * this only opens the input.
     */
    @Override
    public void onCommentClick(NeighborhoodItem neighborhoodItem) {
        myCommentInputPopupWindow.showDiscuss(mContentView, "回复");
    }

    @Override
    public void onCommentReplySuccess() {
        // The input text is emptied before the popup closes, so the next comment starts blank.
        myCommentInputPopupWindow.initInputTextString("");
        myCommentInputPopupWindow.dismiss();
    }

    /**
     * Removes the item the delete request targeted, read from the base class's stored field.
     */
    @Override
    public void onDeleteItemSuccess() {
        //删除成功
        mNeighborhoodAdapter.remove(mNeighborhoodItem);
    }
}
