/*
 * Shows the signed-in user's grid-shop purchase history as a paged list with a white title bar,
 * where the back button finishes the host activity. The base list fragment drives loading through
 * firstLoaindData, onRefreshData and getNextPageData, and each of them queues an "orderRecord"
 * request built by getOrderRecordListRequest. Results come back through onBindData, which fills
 * the shared mBuyHistoryAdapter. showDataEmptyUI then reads that same adapter to decide whether
 * the empty state is shown.
 */
package com.mobile.community.fragment.gridshop;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jalvono.base.R;
import com.mobile.community.adapter.GridShopBuyHistoryAdapter;
import com.mobile.community.bean.gridshop.OrderRecordListRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.AndroidUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.HashMap;

public class GridShopBuyHistoryFragment extends BaseNewListViewFragment {
    private GridShopBuyHistoryAdapter mBuyHistoryAdapter;


    /**
     * Copies the extras of the launching Intent into the fragment arguments, so the fragment can
     * be rebuilt from them later.
     */
    public static GridShopBuyHistoryFragment newInstance( Intent intent) {
        GridShopBuyHistoryFragment fragment = new GridShopBuyHistoryFragment();
        fragment.setArguments(AndroidUtils.intentToFragmentArguments(intent));
        return fragment;
    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout mHeadLayout) {
        mHeadLayout.setTitleText(R.string.gs_bug_history_title);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {

            }
        });
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        mBuyHistoryAdapter = new GridShopBuyHistoryAdapter(getActivity());
        mListView.setAdapter(mBuyHistoryAdapter);
    }


    @Override
    public void firstLoaindData(String tag, BaseNewFragment.LoadingUiType uiType) {
        // A first load always asks for page 1.
        YJLGsonRequest<OrderRecordListRes> request = getOrderRecordListRequest(1, PAGE_SIZE);
        addYJLGsonRequest2QueueByTag(request, tag, uiType);
        startQueueRequests(true, tag);
    }

    @Override
    public void onRefreshData(String tag, BaseNewFragment.LoadingUiType uiType) {
        // A refresh also restarts from page 1, the same request as the first load.
        YJLGsonRequest<OrderRecordListRes> request = getOrderRecordListRequest(1, PAGE_SIZE);
        addYJLGsonRequest2QueueByTag(request, tag, uiType);
        startQueueRequests(true, tag);
    }

    @Override
    public void getNextPageData(String tag, BaseNewFragment.LoadingUiType uiType) {
        // The next page index comes from the number of rows already in the adapter and PAGE_SIZE,
        // so the adapter must hold every earlier page when this is called.
        YJLGsonRequest<OrderRecordListRes> request = getOrderRecordListRequest(getPageIndex(mBuyHistoryAdapter.getCount(), PAGE_SIZE), PAGE_SIZE);
        addYJLGsonRequest2QueueByTag(request, tag, uiType);
        startQueueRequests(true, tag);

    }

    @Override
    public void onBindData(Object infos, Object tag, boolean isCache) {
        if (infos instanceof OrderRecordListRes) {
            OrderRecordListRes mRes = (OrderRecordListRes) infos;

            // Cached results are appended to what the adapter already holds, and network results
            // replace the whole list.
            if (isCache) {
                mBuyHistoryAdapter.addAll(mRes.getInfos());
            } else {
                mBuyHistoryAdapter.replaceAll(mRes.getInfos());
            }
            // Hands the items just returned, with PAGE_SIZE, to the base fragment's load-more
            // handling.
            setLoadMoreState(mRes.getInfos(), PAGE_SIZE);
        }
    }

    @Override
    public boolean showDataEmptyUI(Object o) {
        // The empty view is shown only after an order-record response leaves the adapter with no
        // rows, and any other object yields false.
        if (o instanceof OrderRecordListRes && mBuyHistoryAdapter.getCount() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Builds the order-record request with this fragment as its callback, so responses arrive in
     * onBindData. Page numbers travel as decimal strings, for example pageIndex 2 and pageSize 10
     * become "2" and "10".
     */
    private YJLGsonRequest<OrderRecordListRes> getOrderRecordListRequest(int pageIndex, int pageSize) {
        HashMap<String, String> paramas = new HashMap<String, String>();
        paramas.put("type", "1");
        paramas.put("pageIndex", pageIndex + "");
        paramas.put("pageSize", pageSize + "");
        return new YJLGsonRequest<OrderRecordListRes>("Linli.orderService.orderRecord", paramas, OrderRecordListRes.class, this);
    }


}
