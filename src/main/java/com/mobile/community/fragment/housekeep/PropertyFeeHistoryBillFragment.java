/*
 * Shows a house's past property-fee bills in an expandable list, with one group row per bill
 * showing its pay time and total, and that bill's line items as child rows. When the activity is
 * created, the header is configured and the list is bound to two shared lists. Only then is one
 * request, keyed by the houseId intent extra, queued and started. The response handler either
 * shows the empty-data view or appends to the group and child lists, which stay index-aligned, and
 * then notifies the adapter.
 */
package com.mobile.community.fragment.housekeep;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.widget.ExpandableListView;

import com.jalvono.base.R;
import com.mobile.community.adapter.PropertyFeeHistoryBillAdapter;
import com.mobile.community.bean.activity.PropertyFeeHistoryBillInfo;
import com.mobile.community.bean.activity.PropertyFeeHistoryBillRes;
import com.mobile.community.bean.activity.PropertyFeeInfoItem;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.RequestUiManager;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.loadingmanager.LoadingManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 物业费历史账单
 */
public class PropertyFeeHistoryBillFragment extends BaseNewFragment {
    private ExpandableListView mExpandableListView;

    private PropertyFeeHistoryBillAdapter mPropertyFeeHistoryBillAdapter;
    /**
     * mGroupList and mItemList are parallel: the children of group i are mItemList.get(i). The
     * adapter is given these same list objects, so adding to them and calling notifyDataSetChanged
     * is how rows appear.
     */
    private List<PropertyFeeInfoItem> mGroupList = new ArrayList<PropertyFeeInfoItem>();
    private List<List<PropertyFeeInfoItem>> mItemList = new ArrayList<List<PropertyFeeInfoItem>>();
    public static PropertyFeeHistoryBillFragment newInstance() {
        return new PropertyFeeHistoryBillFragment();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        mContentView = inflater.inflate(R.layout.property_fee_history_bill_fragment, null, false);
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Header and list must be set up before the request starts, because onResponseSuccess
        // notifies the adapter that setInitializeView creates.
        setHeadView();
        setInitializeView();
        addYJLGsonRequest2DefaultQueue(setDataRequest());
        startDefaultQueueRequests(true);
    }

    private void setInitializeView() {
        mExpandableListView = (ExpandableListView) mContentView.findViewById(R.id.expandable_listview);
        // A null indicator removes the default expand/collapse arrow from group rows.
        mExpandableListView.setGroupIndicator(null);
        mPropertyFeeHistoryBillAdapter = new PropertyFeeHistoryBillAdapter(
                getActivity(), mGroupList, mItemList);
        mExpandableListView.setAdapter(mPropertyFeeHistoryBillAdapter);
    }

    private void setHeadView() {
        mHeadLayout.setTitleText(R.string.property_fee_history_bill);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        // Empty right text and a hidden right image leave the right slot blank, matching the no-op
        // onRightClickListener below.
        mHeadLayout.setRightAgainText("");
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
    
    private YJLGsonRequest<PropertyFeeHistoryBillRes> setDataRequest() {
        HashMap<String, String> queueParams = new HashMap<String, String>();
        // The house id comes from the hosting activity's intent. With no extra it becomes "-1",
        // which is still sent.
        queueParams.put("houseId", getActivity().getIntent().getIntExtra("houseId",-1)+"");
        return new YJLGsonRequest<PropertyFeeHistoryBillRes>("property.lateFeeService.getLateFeeHistory",
                queueParams, PropertyFeeHistoryBillRes.class, this);
    }

    @Override
    public void onResponseSuccess(Object response, boolean requestQueue, Object taskTag, Object requestTag) {
        super.onResponseSuccess(response, requestQueue, taskTag, requestTag);
        // The empty check runs first. Any other response type, or a bill response with null or no
        // infos, shows the empty view and stops here. If the UI manager or loading manager is
        // missing, it only logs.
        if (showDataEmptyUI(response)) {
            RequestUiManager requestUI = getRequestUiManager(String.valueOf(requestTag));
            if (requestUI != null) {
                LoadingManager loadingManager = requestUI.getLoadingManager();
                if (loadingManager != null) {
                    loadingManager.showEmptyDataView(mRootViewRelative, getSpecialEmpetyData(response), getParms());
                } else {
                    LogUtils.d("loadingManager is null cann't show emptyUI");
                }
            } else {
                LogUtils.d("requestUiManager is null cann't show emptyUI");
            }
            return;
        }
        // Rows are appended without clearing, so each successful response adds groups after those
        // already shown.
        if (response instanceof PropertyFeeHistoryBillRes) {
            PropertyFeeHistoryBillRes res = (PropertyFeeHistoryBillRes) response;
            List<PropertyFeeHistoryBillInfo> infos = res.getInfos();
            if (infos != null && infos.size() > 0) {
                for (PropertyFeeHistoryBillInfo info : infos) {
                    PropertyFeeInfoItem item = new PropertyFeeInfoItem();
                    // Group rows reuse PropertyFeeInfoItem: the bill's pay time is stored as
                    // calcStartDate and its total as baseAmount.
                    item.setCalcStartDate(info.getPayTime());
                    item.setBaseAmount(info.getTotalAmount());
                    mGroupList.add(item);
                    List<PropertyFeeInfoItem> children = info.getBody();
                    // getBody() is added as is, so group i's child list is whatever the bill
                    // carried, including null.
                    mItemList.add(children);
                }
                mPropertyFeeHistoryBillAdapter.notifyDataSetChanged();
            }
            return;
        }
    }

    /**
     * Returns true for any response that is not a bill response, and for one whose infos are null
     * or empty. It returns false only when at least one bill is present.
     */
    public boolean showDataEmptyUI(Object response) {
        if (response instanceof PropertyFeeHistoryBillRes) {
            PropertyFeeHistoryBillRes res = (PropertyFeeHistoryBillRes) response;
            List<PropertyFeeHistoryBillInfo> asList = res.getInfos();
            if (asList == null || asList.size() == 0) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }
}
