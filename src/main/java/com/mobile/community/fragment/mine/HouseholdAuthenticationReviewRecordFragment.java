/*
 * Shows the household certification applications awaiting review and opens a chosen one's details.
 * The list base class calls firstLoaindData, onRefreshData or getNextPageData. Each of these
 * queues a request built by getRequestInfos for the audit-list service with audit type 1, and
 * replies come back through onBindData, which fills the adapter. The fragment is subscribed to
 * EventBus from initContentViews until onDestroy, and a "check_authentication" string posted there
 * reloads the first page. The title bar's right text opens the reviewed-records screen, and its
 * back action finishes the activity.
 */
package com.mobile.community.fragment.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.mine.HouseholdAuthenticationApplyInfoActivity;
import com.mobile.community.activity.mine.HouseholdAuthenticationReviewRecordOverActivity;
import com.mobile.community.adapter.ReviewRecordAdapter;
import com.mobile.community.bean.bighoursekeeper.ListAduitingCertifications;
import com.mobile.community.bean.bighoursekeeper.ListAduitingCertificationsInfo;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * 审核记录
 */
public class HouseholdAuthenticationReviewRecordFragment extends BaseNewListViewFragment {

    /**
     * Inflated in initContentViews with no parent view.
     */
    TextView header;
    ReviewRecordAdapter mReviewRecordAdapter;

    public static HouseholdAuthenticationReviewRecordFragment newInstance() {
        return new HouseholdAuthenticationReviewRecordFragment();
    }

    @Override
    protected void initHeaderView(TitleHeadLayout titleHeadLayout) {
        super.initHeaderView(titleHeadLayout);
        titleHeadLayout.setTitleText(R.string.review_record);
        titleHeadLayout.hideRightImg();
        titleHeadLayout.setRightAgainText(R.string.review_record_over);
        titleHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {
                HouseholdAuthenticationReviewRecordOverActivity.start(getActivity());
            }

        });
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEventMainThread receives events only
        // during that span.
        EventBus.getDefault().register(this);
        //初始化header
        header = (TextView) getActivity().getLayoutInflater().inflate(R.layout.item_review_record_header, null);
        mReviewRecordAdapter = new ReviewRecordAdapter(getActivity());
        mListView.setAdapter(mReviewRecordAdapter);
    }

    /**
     * 获取下一页的数据
     */
    @Override
    public void getNextPageData(String reqKey, BaseNewFragment.LoadingUiType loadingUiType) {
        addYJLGsonRequest2QueueByTag(getRequestInfos(false), reqKey, loadingUiType);
        startQueueRequests(true, reqKey);
    }

    /**
     * 第一次获取数据
     */
    @Override
    public void firstLoaindData(String reqKey, BaseNewFragment.LoadingUiType loadingUiType) {
        addYJLGsonRequest2QueueByTag(getRequestInfos(true), reqKey, loadingUiType);
        startQueueRequests(true, reqKey);
    }

    /**
     * 下拉刷新数据
     */
    @Override
    public void onRefreshData(String reqKey, BaseNewFragment.LoadingUiType loadingUiType) {
        addYJLGsonRequest2QueueByTag(getRequestInfos(true), reqKey, loadingUiType);
        startQueueRequests(true, reqKey);
    }

    @Override
    public void onBindData(Object result, Object cookie, boolean isFirst) {
        if (result instanceof ListAduitingCertifications) {
            ListAduitingCertifications reviewRecord = (ListAduitingCertifications) result;
            List<ListAduitingCertificationsInfo> list = null;
            if (reviewRecord != null) {
                list = reviewRecord.getInfos();
            }
            // The adapter is emptied only when isFirst is false; when it is true, the new items
            // are appended to what is already shown.
            if (!isFirst) {
                mReviewRecordAdapter.clear();
            }
            if (list != null && list.size() > 0) {
                mReviewRecordAdapter.addAll(list);
            }
            // A page may hold Integer.MAX_VALUE rows, so setLoadOver(false) is reached only when
            // the reply holds exactly that many; any shorter or null list passes true.
            if (list != null && list.size() >= Integer.MAX_VALUE) {
                setLoadOver(false);
            } else {
                setLoadOver(true);
            }
        }
    }

    @Override
    public boolean showDataEmptyUI(Object cookie) {
        // Decided by the rows held in the adapter, not by the size of the last reply.
        return mReviewRecordAdapter.getCount() == 0 ? true : false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // ListView positions include header views, so these are subtracted to index the adapter
        // data; with one header, position 1 maps to item 0.
        int index = position - mListView.getHeaderViewsCount();
        HouseholdAuthenticationApplyInfoActivity.start(getActivity(), mReviewRecordAdapter.getData().get(index));
    }

    private YJLGsonRequest<ListAduitingCertifications> getRequestInfos(boolean isRefresh) {
        HashMap<String, String> postParams = new HashMap<String, String>();
        String pageIndex = "1";
        if (!isRefresh) {
            // Integer division of the row count by the page size gives 0 for any count below
            // Integer.MAX_VALUE, so 40 rows yields 1 + 0, which is page "1".
            pageIndex = (1 + mReviewRecordAdapter.getCount() / Integer.MAX_VALUE) + "";
        }
        postParams.put("pageIndex", pageIndex); // 页码
        postParams.put("pageSize", Integer.MAX_VALUE + ""); // 一页多少条
        postParams.put("auditType", "1"); //审核类型(1:待审核、2：已审核)
        YJLGsonRequest<ListAduitingCertifications> request = new YJLGsonRequest<ListAduitingCertifications>(
                "property.residentService.listAduitingCertifications", postParams, ListAduitingCertifications.class, this);
        //使用该方法来解析
        request.setDataParserKey();
        return request;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(String signkey) {
        if ("check_authentication".equals(signkey)) {
            // Builds the same page-1 request as a pull-down refresh, under the fixed "refrash"
            // tag, so the list is rebuilt from the start.
            addYJLGsonRequest2QueueByTag(getRequestInfos(true), "refrash", BaseNewFragment.LoadingUiType.PULLUPDOWN);
            startQueueRequests(true, "refrash");
        }
    }

}
