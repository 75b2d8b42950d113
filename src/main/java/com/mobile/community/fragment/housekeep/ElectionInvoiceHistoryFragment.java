/*
 * Lists the receipt history of one house, page by page, from the "property.receipt.history"
 * request. It opens the invoice detail screen for tapped receipts whose status is 2. The house id
 * is read from the intent before any request is built. First load, pull-to-refresh and load-more
 * all build their request in setRequestData, differing only in the page index and in which request
 * queue they use. Responses return through onBindData, which fills the adapter and sets the
 * load-more state, while showDataEmptyUI decides when the empty view appears.
 */
package com.mobile.community.fragment.housekeep;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;

import com.jalvono.base.R;
import com.mobile.community.activity.housekeep.ElectionInvoiceDetailActivity;
import com.mobile.community.activity.housekeep.PropertyFeeHistoryBillActivity;
import com.mobile.community.adapter.housekeep.ElectionInvoiceHistoryAdapter;
import com.mobile.community.bean.housekeep.BillResponse;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.IntentExtraUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.HashMap;

/**
 * @文件名称: ElectionInvoiceHistoryFragment
 * @文件描述: 选举费历史账单fragment
 */
public class ElectionInvoiceHistoryFragment extends BaseNewListViewFragment {

    private ElectionInvoiceHistoryAdapter mAdapter;
    /**
     * Read with the history activity's HOUSEID_EXTRA key and sent as houseId on every page
     * request.
     */
    private int houseId;

    public static ElectionInvoiceHistoryFragment newInstance(){
        Bundle args = new Bundle();
        ElectionInvoiceHistoryFragment fragment = new ElectionInvoiceHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.normal_swipemenu_listview_layout;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout titleHeadLayout) {
        titleHeadLayout.setTitleText(R.string.elec_invoice_history_title);
        titleHeadLayout.hideRighLayout();
        titleHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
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
        super.initContentViews(savedInstanceState);
        mAdapter = new ElectionInvoiceHistoryAdapter(getActivity());
        mListView.setAdapter(mAdapter);

        // A transparent divider 16dp high leaves spacing between rows without drawing a visible
        // line.
        setListViewDivider(new ColorDrawable(ContextCompat.getColor(getContext(),R.color.transparent)), DisplayUtil.dip2px(16));
    }

    @Override
    protected void initIntentParam(Intent intentData) {
        super.initIntentParam(intentData);
        houseId = IntentExtraUtils.getInt(intentData, PropertyFeeHistoryBillActivity.HOUSEID_EXTRA);
    }

    @Override
    public void getNextPageData(String requestTag, BaseNewFragment.LoadingUiType loadingRequestType) {
        addYJLGsonRequest2QueueByTag(setRequestData(false), requestTag, loadingRequestType);
        startQueueRequests(false, requestTag);
    }

    @Override
    public void firstLoaindData(String requestTag, BaseNewFragment.LoadingUiType loadingUiType) {
        // The first load ignores requestTag and loadingUiType and goes through the default queue,
        // whereas refresh and next-page requests use the tagged queue.
        addYJLGsonRequest2DefaultQueue(setRequestData(true));
        startDefaultQueueRequests(true);
    }

    @Override
    public void onRefreshData(String requestTag, BaseNewFragment.LoadingUiType loadingRequestType) {
        addYJLGsonRequest2QueueByTag(setRequestData(true), requestTag, loadingRequestType);
        startQueueRequests(true, requestTag);
    }

    @Override
    public void onBindData(Object object, Object tag, boolean isRefresh) {
        if (object instanceof BillResponse) {
            BillResponse response = (BillResponse) object;
            // Null or empty records return early, so neither the adapter contents nor the
            // load-more state change for an empty page.
            if (response.getRecords() == null || response.getRecords().isEmpty()) return;
            if (isRefresh) {
                mAdapter.addAll(response.getRecords());
            } else {
                mAdapter.replaceAll(response.getRecords());
            }
            setLoadMoreState(response.getRecords(), PAGE_SIZE);
        }
    }

    @Override
    public boolean showDataEmptyUI(Object resultData) {
        if (resultData instanceof BillResponse) {
            // The empty view is requested only for a BillResponse with null or empty records; any
            // other result type returns false.
            return CollectionUtils.isNullOrEmpty(((BillResponse) resultData).getRecords());
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        BillResponse.BillInfo bill = (BillResponse.BillInfo) parent.getItemAtPosition(position);
        // Only a non-null bill with receiptStatus 2 opens the detail screen; taps on receipts with
        // any other status do nothing.
        if(bill!=null && bill.getReceiptStatus()==2){
            ElectionInvoiceDetailActivity.start(getActivity(),bill);
        }
    }

    private YJLGsonRequest<BillResponse> setRequestData(boolean isRefresh) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("houseId", houseId);
        // Refresh and first load always ask for page 1; load-more derives the page from the number
        // of items already in the adapter and PAGE_SIZE.
        params.put("pageIndex", isRefresh ? 1 : getPageIndex(mAdapter.getCount(), PAGE_SIZE));
        params.put("pageSize", PAGE_SIZE);
        return new YJLGsonRequest<BillResponse>("property.receipt.history",
                params, BillResponse.class, this);
    }
}
