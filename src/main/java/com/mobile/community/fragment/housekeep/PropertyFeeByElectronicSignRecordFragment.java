/*
 * Lists a room's withholding records in pages, with a year header row before the first record of
 * each year. First load, refresh and next page all build the same entrustOrders request and differ
 * only in the page index. onBindData turns each record into a type-1 row and adds a type-0 year
 * row the first time a year appears, tracking seen years in integers. Tapping a record opens the
 * pay-detail screen with local = 1. That screen posts "event_sign_change", which makes this
 * fragment finish its activity, so the EventBus registration in initDataOnActivityCreated is
 * paired with unregistering in onDestroy.
 */
package com.mobile.community.fragment.housekeep;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.jalvono.base.R;
import com.mobile.community.activity.housekeep.PropertyFeeByElectronicSignPayDetailActivity;
import com.mobile.community.activity.housekeep.PropertyFeeByElectronicSignRecordActivity;
import com.mobile.community.adapter.PropertyFeeElectronicRecordAdapter;
import com.mobile.community.bean.activity.PropertyEntrustSignRecordRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PropertyFeeByElectronicSignRecordFragment extends BaseNewListViewFragment {
    String roomId;
    PropertyFeeElectronicRecordAdapter adapter;
    /**
     * Years that already have a header row. It is cleared together with list and the adapter on
     * each non-cached response.
     */
    List<Integer> integers = new ArrayList<>();
    /**
     * Rows built from responses, year headers included; the whole list is added to the adapter
     * after each response.
     */
    List<PropertyEntrustSignRecordRes.InfosBean> list = new ArrayList<>();

    public static PropertyFeeByElectronicSignRecordFragment newInstance() {
        return new PropertyFeeByElectronicSignRecordFragment();
    }

    @Override
    protected void initIntentParam(Intent intent) {
        super.initIntentParam(intent);
        roomId = intent.getStringExtra(PropertyFeeByElectronicSignRecordActivity.ROOMID);
    }

    @Override
    protected void initHeaderView(TitleHeadLayout headLayout) {
        super.initHeaderView(headLayout);
        headLayout.setTitleText(R.string.property_fee_electronic_sign_pay_record);
        headLayout.hideRightImg();
    }

    @Override
    public void initDataOnActivityCreated() {
        EventBus.getDefault().register(this);
        setInitializeView();
    }

    private void setInitializeView() {
        setLoadOver(true);
        adapter = new PropertyFeeElectronicRecordAdapter(getActivity());
        // A 10dp spacer added as a non-selectable list header. Adapter positions are therefore
        // shifted by one, which onItemClick corrects.
        View view = new View(getActivity());
        view.setLayoutParams(
                new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        DisplayUtil.dip2px((10.0))));
        mListView.addHeaderView(view, null, false);
        setListViewDivider(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.line_gray)), 1);
        mListView.setAdapter(adapter);
    }

    private YJLGsonRequest<PropertyEntrustSignRecordRes> getListRequest(boolean isReresh) {
        HashMap<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        // Refresh always asks for page 1. Otherwise the page is 1 + real count / PAGE_SIZE by
        // integer division, e.g. with a page size of 10, both 20 and 25 counted rows ask for page
        // 3.
        params.put("pageIndex", String.valueOf((isReresh == true ? 1 : 1 + adapter.getRealCount()
                / PAGE_SIZE)));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        YJLGsonRequest<PropertyEntrustSignRecordRes> request = new YJLGsonRequest<>("property.lateFeeService.entrustOrders", params, PropertyEntrustSignRecordRes.class, this);
        request.setDataParserKey();
        return request;
    }

    @Override
    public void getNextPageData(String requestUrl, LoadingUiType loadingType) {
        addYJLGsonRequest2QueueByTag(getListRequest(false), requestUrl, loadingType);
        startQueueRequests(true, requestUrl);
    }

    @Override
    public void firstLoaindData(String requestUrl, LoadingUiType loadingType) {
        addYJLGsonRequest2QueueByTag(getListRequest(true), requestUrl, loadingType);
        startQueueRequests(true, requestUrl);

    }

    @Override
    public void onRefreshData(String requestUrl, LoadingUiType loadingType) {
        addYJLGsonRequest2QueueByTag(getListRequest(true), requestUrl, loadingType);
        startQueueRequests(true, requestUrl);
    }

    @Override
    public void onBindData(Object result, Object tag, boolean isCache) {
        if (result instanceof PropertyEntrustSignRecordRes) {
            PropertyEntrustSignRecordRes response = (PropertyEntrustSignRecordRes) result;
            // A non-cached response clears the rows, seen years and adapter first, so the adapter
            // then holds only that response's rows.
            if (!isCache) {
                list.clear();
                integers.clear();
                adapter.clear();
            }
            for (int i = 0; i < response.getInfos().size(); i++) {
                PropertyEntrustSignRecordRes.InfosBean bean = response.getInfos().get(i);
                // entrustMonth is read as yyyyMM: the first four characters are the year and the
                // next two the month. Fewer than six characters make substring throw, and
                // non-digits make Integer.valueOf throw NumberFormatException.
                String entrustMonth = bean.getEntrustMonth();
                String y = entrustMonth.substring(0, 4);
                String m = entrustMonth.substring(4, 6);
                int year = Integer.valueOf(y);
                int month = Integer.valueOf(m);
                // isAdd records the year on its first sight, so a header goes before the first
                // record of each year only. A record whose year appeared earlier gets no new
                // header, even if other years came in between.
                if (!isAdd(year)) {
                    PropertyEntrustSignRecordRes.InfosBean infosBean = new PropertyEntrustSignRecordRes.InfosBean();
                    infosBean.setType(0);
                    infosBean.setYear(year);
                    list.add(infosBean);
                }
                // The record itself becomes a type-1 row with its year and month set for the
                // adapter.
                bean.setType(1);
                bean.setYear(year);
                bean.setMonth(month);
                list.add(bean);
            }
            if (list.size() > 0) {
                adapter.addAll(list);
            }
        }
    }

    @Override
    public boolean showDataEmptyUI(Object result) {
        // The empty view is chosen by the adapter's row count, not by the response, so year
        // headers count as rows.
        return adapter.getCount() == 0;
    }

    /**
     * Linear search over seen years. It returns true if the year was already present; otherwise it
     * records the year and returns false.
     */
    private boolean isAdd(int year) {
        for (int j = 0; j < integers.size(); j++) {
            if (year == integers.get(j)) {
                return true;
            }
        }
        integers.add(year);
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Removes the spacer header from the position so it indexes the adapter's data.
        position = position - mListView.getHeaderViewsCount();
        // Only record rows (type 1) open details; year headers ignore the tap. Passing 1 marks the
        // detail screen as opened from this list.
        if (adapter.getData().get(position).getType() == 1) {
            PropertyFeeByElectronicSignPayDetailActivity.start(getActivity(), adapter.getData().get(position).getOrderNo(), 1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus main-thread handler for String events. Only "event_sign_change" closes the
     * activity; any other string is ignored.
     */
    public void onEventMainThread(String event) {
        if ("event_sign_change".equals(event)) {
            getActivity().finish();
        }
    }
}
