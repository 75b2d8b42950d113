/*
 * Shows one status tab of repair reports as a paged list. The mode passed to newInstance is turned
 * into a numeric queryType in initContentViews, and getListRequest sends that value with every
 * "property.repair.index" request. Results arrive in onBindData, which replaces or appends adapter
 * rows and decides whether more pages remain. The fragment registers with EventBus in onCreate and
 * unregisters in onDestroy. While registered, onEventMainThread reloads the first page when
 * another screen posts a login, new-report or review string event.
 */
package com.mobile.community.fragment.report;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.jalvono.base.R;
import com.mobile.community.adapter.report.ReportForRepaitAdapter;
import com.mobile.community.bean.report.ReportForRepairsInfo;
import com.mobile.community.bean.report.ReportForRepairsRes;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.DisplayUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * @描述: 报事报修
 */
public class ReportForRepairsTagFragment extends BaseNewListViewFragment {
    public static String KEY_MODE = "mode";
    ReportForRepaitAdapter mReportForRepaitAdapter;
    private String mode = "";

    public static ReportForRepairsTagFragment newInstance(String mode) {
        ReportForRepairsTagFragment fragment = new ReportForRepairsTagFragment();
        Bundle args = new Bundle();
        args.putString(KEY_MODE, mode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts at -1, the same value as "report_all", so an unrecognised mode also queries every
     * status.
     */
    int queryType = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected boolean isHasHeader() {
        return false;
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);

        // Expects the fragment to be built through newInstance, so that arguments and a non-null
        // mode are present before equals is called.
        mode = getArguments().getString(KEY_MODE);
        if (mode.equals("report_all")) {
            queryType = -1;
        } else if (mode.equals("report_to_dealing")) {
            queryType = 1;
        } else if (mode.equals("report_dealing")) {
            queryType = 2;
        } else if (mode.equals("report_dealed")) {
            queryType = 3;
        } else if (mode.equals("report_reviewd")) {
            queryType = 4;
        }

        // The adapter receives the raw mode string as well as the derived queryType.
        mReportForRepaitAdapter = new ReportForRepaitAdapter(getActivity(), mode, queryType);
        mListView.setAdapter(mReportForRepaitAdapter);
        // Uses a transparent divider, so rows are separated only by a 16dp gap.
        setListViewDivider(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.transparent)), DisplayUtil
                .dip2px(16));
    }

    @Override
    public void firstLoaindData(String tagName, LoadingUiType type) {
        // First load and refresh both build a request for page 1; only getNextPageData builds a
        // request from the current row count.
        addYJLGsonRequest2QueueByTag(getListRequest(true), tagName, type);
        startQueueRequests(true, tagName);
    }

    @Override
    public void getNextPageData(String tagName, LoadingUiType type) {
        addYJLGsonRequest2QueueByTag(getListRequest(false), tagName, type);
        startQueueRequests(true, tagName);
    }

    @Override
    public void onRefreshData(String tagName, LoadingUiType type) {
        addYJLGsonRequest2QueueByTag(getListRequest(true), tagName, type);
        startQueueRequests(true, tagName);
    }

    @Override
    public void onBindData(Object result, Object what, boolean isLoadMore) {
        if (result instanceof ReportForRepairsRes) {
            ReportForRepairsRes res = (ReportForRepairsRes) result;
            List<ReportForRepairsInfo> list = null;
            if (res.getInfos() != null)
                list = res.getInfos();

            // A first load or refresh clears old rows before adding the new ones, so the list is
            // replaced rather than extended.
            if (!isLoadMore)
                mReportForRepaitAdapter.clear();
            if (list != null && list.size() > 0)
                mReportForRepaitAdapter.addAll(list);
            // A page shorter than PAGE_SIZE, or a missing or empty list, marks loading as over. A
            // full page leaves further paging enabled.
            if (list == null || list.size() < PAGE_SIZE)
                setLoadOver(true);
            else
                setLoadOver(false);

        }
    }

    @Override
    public boolean showDataEmptyUI(Object result) {
        // Checks the adapter rather than the response, so rows already shown keep the empty view
        // hidden.
        return mReportForRepaitAdapter.getCount() == 0;
    }

    @Override
    protected String getSpecialEmpetyData(Object result) {
        return getString(R.string.no_data_report);
    }

    private YJLGsonRequest<ReportForRepairsRes> getListRequest(boolean isReftesh) {
        HashMap<String, String> mMap = new HashMap<>();
        mMap.put("queryType", String.valueOf(queryType));

        int pageIndex = 1;
        if (!isReftesh) {
            // The next page comes from the rows already loaded: with a PAGE_SIZE of 10 and 20
            // rows, this gives 1 + 20 / 10 = 3.
            pageIndex = pageIndex + mReportForRepaitAdapter.getCount() / PAGE_SIZE;
        }
        mMap.put("pageIndex", String.valueOf(pageIndex));
        mMap.put("pageSize", String.valueOf(PAGE_SIZE));
        YJLGsonRequest<ReportForRepairsRes> vo = new YJLGsonRequest<ReportForRepairsRes>("property.repair.index", mMap,
                ReportForRepairsRes.class, this);
        vo.setDataParserKey();
        return vo;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(Object result) {
        // All three events reload page 1 in the background under the "default" tag. The add and
        // review events also scroll to the top first.
        if ("eventbus_authed".equals(result)) {
            //重新登录后刷新列表
            firstLoaindData("default", LoadingUiType.BACKGROUND);
        } else if ("eventbus_add_report_success".equals(result)) {
            mListView.smoothScrollToPosition(0);
            firstLoaindData("default", LoadingUiType.BACKGROUND);
        } else if ("eventbus_review_report_success".equals(result)) {
            mListView.smoothScrollToPosition(0);
            firstLoaindData("default", LoadingUiType.BACKGROUND);
        }
    }
}
