/*
 * Lists the messages left on one goods item, page by page, and offers a header button that opens
 * the compose screen for the same goods id. First load and refresh both request page 1, while
 * loading more derives the page index from how many messages the adapter already holds. onBindData
 * appends a page when loading more and otherwise replaces the list. The empty UI is requested
 * whenever a list response leaves the adapter with no items.
 */
package com.mobile.community.fragment.gridshop;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.jalvono.base.R;
import com.mobile.community.activity.gridshop.GridShopLeaveMessageAcitivity;
import com.mobile.community.adapter.GridShopLeaveMessageListAdapter;
import com.mobile.community.bean.gridshop.LeaveMessageItem;
import com.mobile.community.bean.gridshop.LeaveMessageListRes;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.AndroidUtils;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  Description:留言列表
 */
public class GridShopLeaveMessageListFragment extends BaseNewListViewFragment  {

    /**
     * Read from the "goods_id" extra, defaulting to 0; it is sent with every page request and
     * passed to the compose screen.
     */
    private int mGoodsId;
    private GridShopLeaveMessageListAdapter mLeaveMessageAdapter;

    /**
     * Copies the launching Intent's extras into the fragment arguments through AndroidUtils.
     */
    public static GridShopLeaveMessageListFragment newInstance(Intent intent) {
        GridShopLeaveMessageListFragment f = new GridShopLeaveMessageListFragment();
        Bundle arguments = AndroidUtils.intentToFragmentArguments(intent);
        f.setArguments(arguments);
        return f;
    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    protected void initIntentParam(Intent intent) {
        super.initIntentParam(intent);
        mGoodsId = intent.getIntExtra("goods_id", 0);
    }

    @Override
    protected void initHeaderView(TitleHeadLayout headerView) {
        headerView.setTitleText(R.string.gs_leave_msg_list_title);
        headerView.setHeadBackgroundResource(R.color.white);
        headerView.showRightImg();
        headerView.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {
                // Opens the compose screen for this goods id; the list does not reload by itself
                // when that screen closes.
                GridShopLeaveMessageAcitivity.start(getActivity(), mGoodsId);
            }
        });
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        mLeaveMessageAdapter = new GridShopLeaveMessageListAdapter(getActivity());
        // Draws a 1dp gray line between messages.
        mListView.setDivider(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.line_gray)));
        mListView.setDividerHeight( DisplayUtil.dip2px(1));
        mListView.setAdapter(mLeaveMessageAdapter);

    }

    @Override
    public void firstLoaindData(String loadDataTag, LoadingUiType loadingUiType) {
        // Always starts from page 1; onRefreshData repeats this, so a refresh discards loaded
        // pages.
        addYJLGsonRequest2QueueByTag(getLeaveMessageListRequest(1, PAGE_SIZE), loadDataTag, loadingUiType);
        startQueueRequests(true, loadDataTag);
    }

    @Override
    public void onRefreshData(String loadDataTag, LoadingUiType loadingUiType) {
        addYJLGsonRequest2QueueByTag(getLeaveMessageListRequest(1, PAGE_SIZE), loadDataTag, loadingUiType);
        startQueueRequests(true, loadDataTag);
    }

    @Override
    public void getNextPageData(String loadDataTag, LoadingUiType loadingUiType) {
        // The next page index is computed from the item count already in the adapter and
        // PAGE_SIZE, so pages are not tracked separately.
        addYJLGsonRequest2QueueByTag(getLeaveMessageListRequest(getPageIndex(mLeaveMessageAdapter.getCount(), PAGE_SIZE), PAGE_SIZE), loadDataTag, loadingUiType);
        startQueueRequests(true, loadDataTag);
    }

    @Override
    public void onBindData(Object response, Object requestTag, boolean isLoadMore) {
        if (response instanceof LeaveMessageListRes) {
            LeaveMessageListRes res = (LeaveMessageListRes) response;
            List<LeaveMessageItem> list = res.getInfos();
            if (isLoadMore) {
                mLeaveMessageAdapter.addAll(list);
            } else {
                mLeaveMessageAdapter.replaceAll(list);
            }
            // The received page and the page size are passed on after the adapter has been
            // updated.
            setLoadMoreState(list, PAGE_SIZE);
        }
    }

    @Override
    public boolean showDataEmptyUI(Object response) {
          // Returns true only for a list response that leaves the adapter empty; any other
          // response never triggers the empty UI.
          if (response instanceof LeaveMessageListRes){
              if (mLeaveMessageAdapter.getCount() == 0){
                  return true;
              }
              return false;
          }
        return false;
    }

    /**
     * Every parameter is sent as a string; pageIndex starts at 1 on first load and refresh.
     */
    private YJLGsonRequest<LeaveMessageListRes> getLeaveMessageListRequest(int pageIndex, int pageSize) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", pageSize + "");
        params.put("goodsId", mGoodsId + "");


        YJLGsonRequest<LeaveMessageListRes> request = new YJLGsonRequest<>("Linli.reviewService.reviews", params, LeaveMessageListRes.class, this);

        return request;
    }


}
