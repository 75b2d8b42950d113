/*
 * Pages through the user's parking payment orders from "property.tempParkService.findOrders" and
 * opens a result detail screen when a row is tapped. initDataOnActivityCreated attaches the
 * adapter and sets up the header. First load and refresh request page 1, while getNextPageData
 * derives the page from the adapter's row count through getPageIndex. onBindData replaces or
 * extends the rows and stops paging only when a page comes back empty.
 */
package com.mobile.community.fragment.stopcarpayment;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;

import com.jalvono.base.R;
import com.mobile.community.activity.stopcarpayment.PaymentResultInfoActivity;
import com.mobile.community.adapter.PaymentHistoryAdapter;
import com.mobile.community.bean.stopcar.StopCarHistoryOrderRes;
import com.mobile.community.bean.stopcar.StopCarOrderItem;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.HashMap;
import java.util.List;

public class PaymentHistoryFragment extends BaseNewListViewFragment{

    private PaymentHistoryAdapter mPaymentHistoryAdapter;

    public static PaymentHistoryFragment newInstance() {
        return new PaymentHistoryFragment();
    }

    @Override
    public void initDataOnActivityCreated() {
        mPaymentHistoryAdapter = new PaymentHistoryAdapter(getActivity());
        // Rows are separated by a 5dp divider.
        mListView.setDividerHeight(DisplayUtil.dip2px(5));
        mListView.setAdapter(mPaymentHistoryAdapter);
        setHeadView();
    }

    private void setHeadView() {
        mHeadLayout.setTitleText(R.string.stop_car_payment_ph_title);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        // The right-hand header text is blanked and its click handler does nothing, so the header
        // works only as a title and back button.
        mHeadLayout.setRightAgainText("");
        mHeadLayout.setRightTextColor(ContextCompat.getColor(getContext(), R.color.green_gj_t));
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
    public void firstLoaindData(String tagName, LoadingUiType type) {
        addYJLGsonRequest2QueueByTag(getHistoryOrderRequest(1, PAGE_SIZE), tagName, type);
        startQueueRequests(true, tagName);
    }

    @Override
    public void onRefreshData(String tagName, LoadingUiType type) {
        addYJLGsonRequest2QueueByTag(getHistoryOrderRequest(1, PAGE_SIZE), tagName, type);
        startQueueRequests(true, tagName);
    }

    @Override
    public void getNextPageData(String tagName, LoadingUiType type) {
        // The next page index is computed by the base class's getPageIndex from the rows already
        // loaded and PAGE_SIZE.
        addYJLGsonRequest2QueueByTag(getHistoryOrderRequest(getPageIndex(mPaymentHistoryAdapter.getCount(), PAGE_SIZE), PAGE_SIZE), tagName, type);
        startQueueRequests(true, tagName);
    }

    @Override
    public void onBindData(Object result, Object what, boolean isLoadMore) {
        if(result instanceof StopCarHistoryOrderRes){
            StopCarHistoryOrderRes stopCarHistoryOrderRes = (StopCarHistoryOrderRes) result;
            List<StopCarOrderItem> personArrayList = stopCarHistoryOrderRes.getInfos();

            // Load-more appends rows, while a first load or refresh replaces the whole list with
            // the new page.
            if (isLoadMore)
                mPaymentHistoryAdapter.addAll(personArrayList);
            else
                mPaymentHistoryAdapter.replaceAll(personArrayList);

            // Paging ends only on a null or empty page. A short last page therefore leads to one
            // more request, whose empty reply ends paging.
            if (personArrayList == null || personArrayList.size() == 0) {
                setLoadOver(true);
            } else {
                setLoadOver(false);
            }
        }
    }

    @Override
    public boolean showDataEmptyUI(Object result) {
        // The empty view is shown only for a history response that leaves the adapter with no
        // rows.
        return (result instanceof StopCarHistoryOrderRes) && mPaymentHistoryAdapter.getCount() == 0;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts the list's header views so that the position indexes the adapter's own rows.
        position = position - mListView.getHeaderViewsCount();
        StopCarOrderItem orderItem = mPaymentHistoryAdapter.getItem(position);
        PaymentResultInfoActivity.start(getActivity(), orderItem);
    }

    private YJLGsonRequest<StopCarHistoryOrderRes> getHistoryOrderRequest(int pageIndex, int pageSize){
        HashMap<String, String> mMap = new HashMap<>();
        mMap.put("pageIndex", pageIndex + "");
        mMap.put("pageSize", pageSize + "");
        return new YJLGsonRequest<StopCarHistoryOrderRes>("property.tempParkService.findOrders", mMap,
                StopCarHistoryOrderRes.class, this);
    }
}
