/*
 * Shows the user's repair requests as a paged list in the list view that BaseNewListViewFragment
 * provides. The first load and pull-to-refresh both ask for page 1, while load-more derives its
 * page from how many rows the adapter already holds. Each reply arrives in onBindData, which
 * either appends to or replaces the adapter's rows. That page is also kept in a field so that
 * showDataEmptyUI can decide on the empty state. Tapping a row opens RepairDetailActivity for that
 * row's item.
 */
package com.mobile.community.fragment.housekeep;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.jalvono.base.R;
import com.mobile.community.activity.housekeep.RepairDetailActivity;
import com.mobile.community.adapter.MyRepairAdapter;
import com.mobile.community.bean.bighoursekeeper.ServiceInfo;
import com.mobile.community.bean.bighoursekeeper.ServiceInfoRes;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的报修
 */
public class MyRepairFragment extends BaseNewListViewFragment {

    /**
     * Holds only the page from the latest reply, not every row the adapter shows; showDataEmptyUI
     * reads it.
     */
    private List<ServiceInfo> repairInfos;
    private MyRepairAdapter repairAdapter;

    public static Fragment getInstance() {
        return new MyRepairFragment();
    }

    @Override
    protected void initHeaderView(TitleHeadLayout mTitleHead) {
        mTitleHead.setTitleText(R.string.my_repair_title);
        mTitleHead.hideRightImg();
    }

    @Override
    public void initDataOnActivityCreated() {
        // The adapter must exist before any request is built, because getMyRepairRes(false) reads
        // its row count.
        repairAdapter = new MyRepairAdapter(getContext());
        mListView.setBackgroundResource(R.color.common_bg);
        mListView.setDivider(getResources().getDrawable(R.color.line_gray));
        mListView.setDividerHeight(DisplayUtil.dip2px(0.5));
        mListView.setFooterDividersEnabled(false);
        mListView.setHeaderDividersEnabled(false);
        mListView.setAdapter(repairAdapter);

    }

    @Override
    public void getNextPageData(String tag, LoadingUiType loadingUiType) {
        // The request is built now, so its page index reflects the rows bound before this
        // load-more call.
        addYJLGsonRequest2QueueByTag(getMyRepairRes(false), tag, loadingUiType);
        startQueueRequests(true, tag);
    }

    @Override
    public void firstLoaindData(String tag, LoadingUiType loadingUiType) {
        addYJLGsonRequest2QueueByTag(getMyRepairRes(true), tag, loadingUiType);
        startQueueRequests(true, tag);
    }

    @Override
    public void onRefreshData(String tag, LoadingUiType loadingUiType) {
        addYJLGsonRequest2QueueByTag(getMyRepairRes(true), tag, loadingUiType);
        startQueueRequests(true, tag);
    }

    @Override
    public void onBindData(Object obtainData, Object errorData, boolean isnext) {
        ServiceInfoRes res = (ServiceInfoRes) obtainData;
        repairInfos = res.getInfos();
        // isnext marks a load-more reply, whose rows are added after the existing ones; a first
        // load or refresh reply replaces them.
        if (isnext) {
            repairAdapter.addAll(repairInfos);
        } else {
            repairAdapter.replaceAll(repairInfos);
        }
        // Hands this page and PAGE_SIZE to the base class's load-more handling.
        setLoadMoreState(repairInfos, PAGE_SIZE);
    }

    @Override
    public boolean showDataEmptyUI(Object obj) {
        return (repairInfos == null || repairInfos.isEmpty());
    }

    private YJLGsonRequest getMyRepairRes(boolean isFirstPage) {
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("serviceType", 2);
        // Page 1 for a first load or refresh; otherwise getPageIndex works out the page from the
        // adapter's current row count and PAGE_SIZE. serviceType is always sent as 2.
        params.put("pageIndex", isFirstPage ? 1 : getPageIndex(repairAdapter.getCount(), PAGE_SIZE));
        params.put("pageSize", PAGE_SIZE);
        // This fragment is passed as the response listener for the request.
        return new YJLGsonRequest("property.serviceApply.getRequsetList", params, ServiceInfoRes.class, this);
    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ServiceInfo info = repairAdapter.getItem(position);
        RepairDetailActivity.start(getActivity(), info);
    }
}
