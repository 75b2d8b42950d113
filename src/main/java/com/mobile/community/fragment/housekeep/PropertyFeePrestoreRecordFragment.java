/*
 * Shows the prepayment history of one house as a list, with a header that can show a tip and a
 * fixed footer. Loading follows the list base class. initDataOnActivityCreated builds the head and
 * list, then firstLoaindData requests the history for the intent's houseId and, on a separate
 * silent queue, the tip text. onBindData either fills the adapter's list or reveals the tip, and
 * getNextPageData does nothing, so there is no paging.
 */
package com.mobile.community.fragment.housekeep;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.adapter.PropertyFeePrestoreRecordAdapter;
import com.mobile.community.bean.GetTipByCodeAndCommIdRes;
import com.mobile.community.bean.activity.PropertyFeePrestoreRecordInfo;
import com.mobile.community.bean.activity.PropertyFeePrestoreRecordRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 预存记录
 */

public class PropertyFeePrestoreRecordFragment extends BaseNewListViewFragment {

    private PropertyFeePrestoreRecordAdapter mPropertyFeePrestoreRecordAdapter = null;
    /**
     * Passed to the adapter when it is built; onBindData changes this list in place and then calls
     * notifyDataSetChanged.
     */
    private List<PropertyFeePrestoreRecordInfo> mPropertyFeePrestoreRecordInfos = new ArrayList<PropertyFeePrestoreRecordInfo>();
    /**
     * Tip view inside the list header; hidden at setup and shown only when a non-empty tip
     * arrives.
     */
    TextView tv_invoice_tips;

    public static PropertyFeePrestoreRecordFragment newInstance() {
        return new PropertyFeePrestoreRecordFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        // Set before super.createView, so the base method already sees this layout ID and the
        // no-footer setting when it runs.
        mLayoutId = R.layout.pre_store_fragment;
        setAddFooterView(false);
        super.createView(inflater);
        setNeedHead(true);
    }

    private void setInitializeView() {
        mPropertyFeePrestoreRecordAdapter = new PropertyFeePrestoreRecordAdapter(getActivity(), mPropertyFeePrestoreRecordInfos);
        LinearLayout headV = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.head_pre_store_recode, null);
        LinearLayout footV = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.foot_pre_store_recode, null);
        tv_invoice_tips = (TextView) headV.findViewById(R.id.tv_invoice_tips);
        tv_invoice_tips.setVisibility(View.GONE);
        // Header and footer are added before setAdapter, which ListView requires on older platform
        // versions.
        mListView.addHeaderView(headV);
        mListView.addFooterView(footV);
        mListView.setFooterDividersEnabled(false);
        mListView.setAdapter(mPropertyFeePrestoreRecordAdapter);
    }

    private void setHeadView() {
        mHeadLayout.setTitleText(R.string.prestore_record);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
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

    private YJLGsonRequest<PropertyFeePrestoreRecordRes> setRequestData() {
        HashMap<String, String> param = new HashMap<String, String>();
        // A missing extra yields -1, which is still sent as the string "-1".
        int houseId = getActivity().getIntent().getIntExtra("houseId",-1);
        param.put("houseId", houseId + "");
        return new YJLGsonRequest<PropertyFeePrestoreRecordRes>("property.lateFeeService.getPreJnlHistory", param, PropertyFeePrestoreRecordRes.class, this);
    }


    //获取发票信息提示
    private YJLGsonRequest<GetTipByCodeAndCommIdRes> getTipsRequest() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("code","STATIC_STR_PRE_STORED_RECORD");
        YJLGsonRequest<GetTipByCodeAndCommIdRes> applyForInvoiceRecordRequest = new YJLGsonRequest<GetTipByCodeAndCommIdRes>("property.tips.getTipByCodeAndCommId", param, GetTipByCodeAndCommIdRes.class, this);
        applyForInvoiceRecordRequest.setDataParserKey();
        return applyForInvoiceRecordRequest;
    }

    @Override
    public void initDataOnActivityCreated() {
        setHeadView();
        setInitializeView();
        setLoadOver(true);
    }

    @Override
    public void firstLoaindData(String tag, LoadingUiType loadingUiType) {
        addYJLGsonRequest2DefaultQueue(setRequestData());
        startDefaultQueueRequests(true);

        // The tip goes on its own queue tag "getips" with silent loading, apart from the default
        // queue that carries the history.
        addYJLGsonRequest2QueueByTag(getTipsRequest(), "getips", LoadingUiType.SILENCE);
        startQueueRequests(false,"getips");
    }

    @Override
    public void onRefreshData(String tag, LoadingUiType loadingUiType) {
        // A refresh reloads only the history; the tip from the first load stays as it is.
        addYJLGsonRequest2QueueByTag(setRequestData(), tag, loadingUiType);
        startQueueRequests(true, tag);
    }

    /**
     * Left empty: the history is fetched in one request with no pages.
     */
    @Override
    public void getNextPageData(String tag, LoadingUiType loadingUiType) {

    }

    @Override
    public void onBindData(Object result, Object tag, boolean isLoadMore) {
        if (result instanceof  PropertyFeePrestoreRecordRes){
            PropertyFeePrestoreRecordRes propertyFeePrestoreRecordRes = (PropertyFeePrestoreRecordRes)result;
            List<PropertyFeePrestoreRecordInfo> infos = propertyFeePrestoreRecordRes.getInfos();
            // Clears only during a top refresh, so refreshed results replace the list, while the
            // first load appends to the still-empty list.
            if (isTopRefreshing()) {
                mPropertyFeePrestoreRecordInfos.clear();
            }
            if (infos != null && infos.size() > 0) {
                mPropertyFeePrestoreRecordInfos.addAll(infos);
            }
            mPropertyFeePrestoreRecordAdapter.notifyDataSetChanged();
        }else if (result instanceof GetTipByCodeAndCommIdRes){
            GetTipByCodeAndCommIdRes getTipByCodeAndCommIdRes = (GetTipByCodeAndCommIdRes)result;
            // An empty or missing tip leaves the header text hidden.
            if (!StringUtils.isEmpty(getTipByCodeAndCommIdRes.getTip())) {
                tv_invoice_tips.setVisibility(View.VISIBLE);
                tv_invoice_tips.setText(getTipByCodeAndCommIdRes.getTip());
            }

        }
    }

    /**
     * Only a history reply with a null or empty list asks for the empty state; the tip reply and
     * any other result return false.
     */
    @Override
    public boolean showDataEmptyUI(Object result) {
        boolean flag = false;
        if (result instanceof PropertyFeePrestoreRecordRes){
            PropertyFeePrestoreRecordRes getOpenDoorRecordRes = (PropertyFeePrestoreRecordRes)result;
            List<PropertyFeePrestoreRecordInfo> infos = getOpenDoorRecordRes.getInfos();
            if(infos == null || infos.size() == 0){
                flag = true;
            }
        }
        return flag;
    }

}
