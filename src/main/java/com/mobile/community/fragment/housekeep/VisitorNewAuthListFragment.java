/*
 * Shows the user's past visitor passes as a paged list. First load and refresh request page 1 and
 * replace the adapter contents. Next page derives its index from the rows already loaded and
 * appends the results. Tapping a row opens the certificate for its pass number.
 */
package com.mobile.community.fragment.housekeep;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.jalvono.base.R;
import com.mobile.community.activity.housekeep.VisitorAuthCertificateActivity;
import com.mobile.community.adapter.VisitorNewAuthListAdapter;
import com.mobile.community.bean.card.VisitorNewAuthInfo;
import com.mobile.community.bean.card.VisitorNewAuthorityList;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.HashMap;
import java.util.List;

/**
 * 访客授权记录
 */
public class VisitorNewAuthListFragment extends BaseNewListViewFragment {

    public static VisitorNewAuthListFragment newInstance() {
        return new VisitorNewAuthListFragment();
    }

    /**
     * Holds every loaded row; its count drives the next page index.
     */
    private VisitorNewAuthListAdapter visitorAuthListAdapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.authorizationlist_fragment;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout titleLayout) {
        titleLayout.setTitleText(R.string.authorization_record);
        // The right header item is hidden, so its click handler is left empty.
        titleLayout.hideRighLayout();
        titleLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onRightClickListener() {
            }

            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }
        });
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        visitorAuthListAdapter = new VisitorNewAuthListAdapter(getActivity());
        mListView.setAdapter(visitorAuthListAdapter);
    }

    @Override
    public void firstLoaindData(String tag, BaseNewFragment.LoadingUiType loadingUi) {
        // The initial load uses the default queue; refresh and next page use the tag and loading
        // style passed in.
        addYJLGsonRequest2DefaultQueue(setRequestData(true));
        startDefaultQueueRequests(true);
    }

    @Override
    public void onRefreshData(String tag, BaseNewFragment.LoadingUiType loadingUi) {
        addYJLGsonRequest2QueueByTag(setRequestData(true), tag, loadingUi);
        startQueueRequests(true, tag);
    }

    @Override
    public void getNextPageData(String tag, BaseNewFragment.LoadingUiType loadingUi) {
        addYJLGsonRequest2QueueByTag(setRequestData(false), tag, loadingUi);
        startQueueRequests(false, tag);
    }

    @Override
    public void onBindData(Object response, Object errorResp, boolean isLoadMore) {
        // Load-more results are appended and refreshes replace the list; setLoadMoreState receives
        // the page just loaded together with PAGE_SIZE.
        if (response instanceof VisitorNewAuthorityList) {
            VisitorNewAuthorityList visitorAuthList = (VisitorNewAuthorityList) response;
            List<VisitorNewAuthInfo> authList = visitorAuthList.getInfos();
            if (isLoadMore) {
                visitorAuthListAdapter.addAll(authList);
            } else {
                visitorAuthListAdapter.replaceAll(authList);
            }
            setLoadMoreState(authList, PAGE_SIZE);
        }
    }

    private YJLGsonRequest<VisitorNewAuthorityList> setRequestData(boolean isRefresh) {
        HashMap<String, Object> pageMap = new HashMap<>();
        // Refresh always asks for page 1; otherwise getPageIndex derives the page from the
        // adapter's row count and PAGE_SIZE.
        pageMap.put("pageIndex", isRefresh ? 1 : getPageIndex(visitorAuthListAdapter.getCount(), PAGE_SIZE));
        pageMap.put("pageSize", PAGE_SIZE);
        YJLGsonRequest<VisitorNewAuthorityList> request = new YJLGsonRequest<VisitorNewAuthorityList>("property.centerguard.queryAuthorityListByUid", pageMap, VisitorNewAuthorityList.class, this);
        request.setParserKey("data");
        return request;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A row without a pass number shows a toast instead of opening the certificate.
        String authorityNo = visitorAuthListAdapter.getItem(position).getAuthorityNo();
        if (!TextUtils.isEmpty(authorityNo)) {
            VisitorAuthCertificateActivity.start(getActivity(), authorityNo);
        } else {
            toast("\u6388\u6743\u7f16\u7801\u4e0d\u5b58\u5728");
        }

    }

    @Override
    public boolean showDataEmptyUI(Object response) {
        // The empty view shows only for a list response whose infos are null or empty; any other
        // response returns false.
        if (response instanceof VisitorNewAuthorityList) {
            if (CollectionUtils.isNullOrEmpty(((VisitorNewAuthorityList) response).getInfos())) {
                return true;
            }
        }
        return false;
    }

}
