/*
 * Shows one tab of sold-order records, filtered by the order status passed in its arguments; a
 * status of 0 or less sends no filter. First load and refresh fetch page 1 and replace the list,
 * while later pages are appended. Marking an order as handled asks for confirmation, stores the
 * order in mOrderRecord, and on the response sets its seller status to 2. It then posts
 * GridShopDisponseOrderEvent, so other registered tabs mark the same order in their own lists.
 */
package com.mobile.community.fragment.gridshop;

import android.os.Bundle;
import android.view.View;

import com.mobile.community.adapter.GridShopStoreOrderAdapter;
import com.mobile.community.bean.gridshop.DisponseOrderRes;
import com.mobile.community.bean.gridshop.OrderRecordItem;
import com.mobile.community.bean.gridshop.OrderRecordListRes;
import com.mobile.community.event.GridShopDisponseOrderEvent;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.LogUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * Receives dispose clicks from the adapter rows.
 */
public class GridShopStoreOrderListFragment extends BaseNewListViewFragment implements GridShopStoreOrderAdapter.OnStoreSoldOrderEventListener {
    /**
     * Tag for the dispose request, kept apart from the list-loading tags.
     */
    private static final String DISPONSE_ORDER = "disponse_order";
    private GridShopStoreOrderAdapter mStoreOrderAdapter;
    public static final String ORDER_STATUS = "order_status";
    /**
     * Read from the arguments; it is sent as sellerOrderStatus only when greater than 0, and it is
     * attached to posted events so the sending tab can skip its own event.
     */
    private int mOrderStatus;

    /**
     * Stores the status in the arguments so it survives fragment re-creation.
     */
    public static GridShopStoreOrderListFragment newInstance(int orderStatus) {
        GridShopStoreOrderListFragment fragment = new GridShopStoreOrderListFragment();
        Bundle args = new Bundle();
        args.putInt(ORDER_STATUS, orderStatus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isHasHeader() {
        return false;
    }

    @Override
    public void initDataOnActivityCreated() {
        // Arguments and adapter are set up once the activity exists, before any data request is
        // made.
        mOrderStatus = getArguments().getInt(ORDER_STATUS);
        mStoreOrderAdapter = new GridShopStoreOrderAdapter(getActivity());
        mListView.setAdapter(mStoreOrderAdapter);
        mStoreOrderAdapter.setOnStoreSoldOrderEventListener(this);
    }

    @Override
    public void firstLoaindData(String tag, LoadingUiType loadingType) {
        // First load and refresh both ask for page 1 so the list is rebuilt from the start.
        addYJLGsonRequest2QueueByTag(getOrderRecordListRequest(1, PAGE_SIZE), tag, loadingType);
        startQueueRequests(true, tag);
    }

    @Override
    public void onRefreshData(String tag, LoadingUiType loadingType) {
        addYJLGsonRequest2QueueByTag(getOrderRecordListRequest(1, PAGE_SIZE), tag, loadingType);
        startQueueRequests(true, tag);
    }

    @Override
    public void getNextPageData(String tag, LoadingUiType loadingType) {
        // Derives the next page number from how many records are already shown and the page size,
        // using the base class helper.
        addYJLGsonRequest2QueueByTag(getOrderRecordListRequest(getPageIndex(mStoreOrderAdapter.getCount(), PAGE_SIZE), PAGE_SIZE),
                tag, loadingType);
        startQueueRequests(true, tag);
    }

    @Override
    public void onBindData(Object resultInfo, Object tag, boolean isMore) {
       if(resultInfo instanceof OrderRecordListRes) {
           OrderRecordListRes res = (OrderRecordListRes) resultInfo;
           // isMore appends a following page; otherwise the list is replaced.
           if(isMore)
               mStoreOrderAdapter.addAll(res.getInfos());
           else
               mStoreOrderAdapter.replaceAll(res.getInfos());
           // Passes the returned page and page size so the base class can decide whether more
           // pages may follow.
           setLoadMoreState(res.getInfos(), PAGE_SIZE);
       } else if(resultInfo instanceof DisponseOrderRes) {
           // The response can arrive after the fragment has left its activity, so the update and
           // toast are skipped.
           if(getActivity() == null)
               return;
           // Status 2 is set locally on the remembered order rather than reloading the list; other
           // tabs apply the same value in onEventMainThread.
           mOrderRecord.setSellerOrderStatus(2);
           mStoreOrderAdapter.notifyDataSetChanged();
           EventBus.getDefault().post(new GridShopDisponseOrderEvent(mOrderStatus, mOrderRecord));
           toast("处理成功");
       }
    }

    @Override
    public boolean showDataEmptyUI(Object resultInfo) {
        // Only an empty list response shows the empty UI; a dispose response never does.
        return (resultInfo instanceof OrderRecordListRes) && mStoreOrderAdapter.getCount() == 0;
    }

    @Override
    public void onDisposeOrderClick(final OrderRecordItem order) {
        // The order is disposed only after the user confirms.
        showDialog("确定已处理?", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disponseOrder(order);
            }
        });
    }

    /**
     * Holds the order being disposed until its response reaches onBindData.
     */
    private OrderRecordItem mOrderRecord;
    protected void disponseOrder(OrderRecordItem order) {
        mOrderRecord = order;
        addYJLGsonRequest2QueueByTag(getDisponseOrderRequest(order), DISPONSE_ORDER, LoadingUiType.DIALOGTOAST);
        startQueueRequests(true, DISPONSE_ORDER);
    }

    private YJLGsonRequest<OrderRecordListRes> getOrderRecordListRequest(int pageIndex, int pageSize) {
        HashMap<String, String> params = new HashMap<>();
        // The type is always "2"; for example, status 0 and page 3 send type, pageIndex 3 and
        // pageSize only.
        params.put("type", "2");
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", pageSize + "");
        if(mOrderStatus > 0)
            params.put("sellerOrderStatus", mOrderStatus + "");
        LogUtils.d("orderStatus="+mOrderStatus);
        String url = "Linli.orderService.orderRecord";
        return new YJLGsonRequest<>(url,
                params, OrderRecordListRes.class, this);
    }

    private YJLGsonRequest<DisponseOrderRes> getDisponseOrderRequest(OrderRecordItem item) {
        String url = "Linli.orderService.disposeOrder";
        HashMap<String, String> params = new HashMap<>();
        // The order is identified to the server by its order number only.
        params.put("orderNo", item.getOrderNo());
        return new YJLGsonRequest<>(url,
                params, DisponseOrderRes.class, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from onCreate to onDestroy so the tab still receives events from sibling tabs
        // while it is off screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 处理订单事件
     */
    public void onEventMainThread(GridShopDisponseOrderEvent event) {
        //如果状态相同，则不执行任何操作
        if(mOrderStatus == event.currentOrderStatus)
            return;
        //更改相应的订单记录状态
        List<OrderRecordItem> listData = mStoreOrderAdapter.getData();
        // Finds the order in this tab's own data with OrderRecordItem.equals, marks it status 2
        // and stops at the first match.
        for(OrderRecordItem item : listData) {
            if(item.equals(event.order)) {
                item.setSellerOrderStatus(2);
                mStoreOrderAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

}
