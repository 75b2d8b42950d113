/*
 * Shows reviewed household certifications, with one row per certification entry rather than one
 * per applicant. Loading follows the list base class: first load, refresh and next page each queue
 * a request from getRequestInfos for the audit-list service with audit type 2, and onBindData
 * receives the reply. There, each applicant record is flattened into UserCetificationInfosEx rows.
 * Each row copies the applicant's name and phone alongside one entry's relation, address and
 * dates, and these rows feed the adapter. The list gets a top padding and a thin gray divider.
 */
package com.mobile.community.fragment.mine;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.jalvono.base.R;
import com.mobile.community.adapter.ReviewRecordOverAdapter;
import com.mobile.community.bean.bighoursekeeper.ListAduitingCertifications;
import com.mobile.community.bean.bighoursekeeper.ListAduitingCertificationsInfo;
import com.mobile.community.bean.bighoursekeeper.UserCetificationInfosEx;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 审核记录(已审核)
 */
public class HouseholdAuthenticationReviewRecordOverFragment extends BaseNewListViewFragment {
    ReviewRecordOverAdapter mReviewRecordOverAdapter;

    public static HouseholdAuthenticationReviewRecordOverFragment newInstance() {
        return new HouseholdAuthenticationReviewRecordOverFragment();
    }

    @Override
    protected void initHeaderView(TitleHeadLayout titleHeadLayout) {
        super.initHeaderView(titleHeadLayout);
        titleHeadLayout.setTitleText(R.string.review_record_over);
        titleHeadLayout.hideRightImg();
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        // 10dp is converted to pixels for the current screen density.
        mListView.setPadding(0, DisplayUtil.dip2px(10), 0, 0);
        mReviewRecordOverAdapter = new ReviewRecordOverAdapter(getActivity());
        mListView.setAdapter(mReviewRecordOverAdapter);
        // The divider is drawn in line_gray with a height of 1.
        setListViewDivider(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.line_gray)),
                1);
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
            // Cleared only when isFirst is false; otherwise the flattened rows are appended after
            // the existing ones.
            if (!isFirst) {
                mReviewRecordOverAdapter.clear();
            }

            if (list != null && list.size() > 0) {
                List<UserCetificationInfosEx> listEx = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    // Records whose nested list is null or empty add no rows, so two applicants
                    // with 3 and 0 entries produce 3 rows.
                    if (list.get(i).getUserCetificationInfos() != null && list.get(i).getUserCetificationInfos().size() > 0) {
                        for (int j = 0; j < list.get(i).getUserCetificationInfos().size(); j++) {
                            UserCetificationInfosEx userCetificationInfosEx = new UserCetificationInfosEx();
                            // Name and phone come from the outer applicant record, and the
                            // remaining fields come from nested entry j, so the applicant's
                            // details repeat on each of their rows.
                            userCetificationInfosEx.setApplyerName(list.get(i).getApplyerName());
                            userCetificationInfosEx.setApplyerPhoneNum(list.get(i).getApplyerPhoneNum());
                            userCetificationInfosEx.setRelationTypeDesc(list.get(i).getUserCetificationInfos().get(j).getRelationTypeDesc());
                            userCetificationInfosEx.setLateAddress(list.get(i).getUserCetificationInfos().get(j).getLateAddress());
                            userCetificationInfosEx.setCreateDate(list.get(i).getUserCetificationInfos().get(j).getCreateDate());
                            userCetificationInfosEx.setValidDate(list.get(i).getUserCetificationInfos().get(j).getValidDate());
                            listEx.add(userCetificationInfosEx);
                        }
                    }
                }
                mReviewRecordOverAdapter.addAll(listEx);
            }
            // Tested on the unflattened record count, not on the rows added; only a reply of
            // exactly Integer.MAX_VALUE records passes false.
            if (list != null && list.size() >= Integer.MAX_VALUE) {
                setLoadOver(false);
            } else {
                setLoadOver(true);
            }
        }
    }

    @Override
    public boolean showDataEmptyUI(Object cookie) {
        // Counts flattened rows, so a reply whose records all lack entries still shows the empty
        // state.
        return mReviewRecordOverAdapter.getCount() == 0 ? true : false;
    }

    private YJLGsonRequest<ListAduitingCertifications> getRequestInfos(boolean isRefresh) {
        HashMap<String, String> postParams = new HashMap<String, String>();
        String pageIndex = "1";
        if (!isRefresh) {
            // The count here is flattened rows, not records; any count below Integer.MAX_VALUE
            // divides to 0, so 12 rows gives 1 + 0, which is page "1".
            pageIndex = (1 + mReviewRecordOverAdapter.getCount() / Integer.MAX_VALUE) + "";
        }
        postParams.put("pageIndex", pageIndex); // 页码
        postParams.put("pageSize", Integer.MAX_VALUE + ""); // 一页多少条
        postParams.put("auditType", "2"); //审核类型(1:待审核、2：已审核)
        YJLGsonRequest<ListAduitingCertifications> request = new YJLGsonRequest<ListAduitingCertifications>(
                "property.residentService.listAduitingCertifications", postParams, ListAduitingCertifications.class, this);
        //使用该方法来解析
        request.setDataParserKey();
        return request;
    }

}
