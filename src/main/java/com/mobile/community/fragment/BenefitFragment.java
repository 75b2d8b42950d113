/*
 * Paged list screen for benefit activities, loaded from the Linli.YaActivityService.infos service
 * into a DiscoverBenefitListAdapter. The base list fragment drives loading through
 * firstLoaindData, onRefreshData and getNextPageData. Each of these queues a request built by
 * getRequestInfos under the given tag and starts the queue. Responses come back through
 * onBindData, which fills the adapter and records whether more pages may remain. showDataEmptyUI
 * tells the base class when to show its empty view, and tapping a row opens the item's detail URL
 * in WebViewActivity.
 */
package com.mobile.community.fragment;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;

import com.jalvono.base.R;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.adapter.DiscoverBenefitListAdapter;
import com.mobile.community.bean.activity.DiscoverBenefitInfoRes;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 雅惠生活
 */
public class BenefitFragment extends BaseNewListViewFragment {
    /**
     * Created in setInitializeView during initDataOnActivityCreated. getRequestInfos reads its
     * count to choose the next page, so it must exist before a next-page request is built.
     */
    private DiscoverBenefitListAdapter adapter;

    public static BenefitFragment newInstance() {
        return new BenefitFragment();
    }

    @Override
    protected void initHeaderView(TitleHeadLayout layout) {
        super.initHeaderView(layout);
        layout.setTitleText("雅惠生活");
        mHeadLayout.hideRighLayout();
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                // The back button closes the whole host activity.
                mActivity.finish();
            }

            @Override
            public void onRightClickListener() {

            }
        });
    }

    @Override
    public void initDataOnActivityCreated() {
        super.initDataOnActivityCreated();
        setInitializeView();
    }

    private void setInitializeView() {
        // The list starts marked as fully loaded; onBindData clears this only after a full page
        // arrives.
        setLoadOver(true);
        adapter = new DiscoverBenefitListAdapter(getActivity());
        mListView.setAdapter(adapter);
        // Draws a divider of height 1 in the line_gray colour between rows.
        setListViewDivider(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.line_gray)), 1);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        super.onItemClick(parent, view, position, id);
        WebViewActivity.start(getActivity(), adapter.getItem(position).getDetailUrl(), "");
    }

    @Override
    public void getNextPageData(String tag, LoadingUiType loadingType) {
        // Built with false, so the page index is derived from how many items the adapter already
        // holds.
        addYJLGsonRequest2QueueByTag(getRequestInfos(false), tag, loadingType);
        startQueueRequests(true, tag);
    }

    @Override
    public void firstLoaindData(String tag, LoadingUiType loadingType) {
        // First load and refresh both request page 1.
        addYJLGsonRequest2QueueByTag(getRequestInfos(true), tag, loadingType);
        startQueueRequests(true, tag);
    }

    @Override
    public void onRefreshData(String tag, LoadingUiType loadingType) {
        addYJLGsonRequest2QueueByTag(getRequestInfos(true), tag, loadingType);
        startQueueRequests(true, tag);

    }

    @Override
    public void onBindData(Object data, Object key, boolean isFirstLoading) {
        if (data instanceof DiscoverBenefitInfoRes) {
            DiscoverBenefitInfoRes res = (DiscoverBenefitInfoRes) data;
            List<DiscoverBenefitInfoRes.InfosBean> list = null;
            if (res != null) {
                list = res.getInfos();
            }
            if (!isFirstLoading) {
                adapter.clear();
            }
            if (list != null && list.size() > 0) {
                adapter.addAll(list);
            }

            // A full page means more may exist. For instance, with a PAGE_SIZE of 10, a page of 10
            // items keeps paging open, while 7 items or a null list marks loading as over.
            if (list != null && list.size() >= PAGE_SIZE) {
                setLoadOver(false);
            } else {
                setLoadOver(true);
            }
        }
    }

    @Override
    public boolean showDataEmptyUI(Object data) {
        // Returns true only when the response is a DiscoverBenefitInfoRes whose infos list is
        // non-null and empty. A null list or any other data type returns false.
        boolean emptyUI = false;
        if (data instanceof DiscoverBenefitInfoRes) {
            DiscoverBenefitInfoRes mDiscoverBenefitInfoRes = (DiscoverBenefitInfoRes) data;

            if (mDiscoverBenefitInfoRes.getInfos() != null) {
                List<DiscoverBenefitInfoRes.InfosBean> list = mDiscoverBenefitInfoRes.getInfos();
                if (list != null && list.size() > 0) {
                    // 不需要显示自定义的空视图
                    emptyUI = false;
                } else {
                    emptyUI = true;
                }
            }
        }
        return emptyUI;
    }

    /**
     * 优惠活动 请求
     *
     * @param isFirstLoading 是否是首次刷新：true ，不是首次刷新：false
     */
    private YJLGsonRequest<DiscoverBenefitInfoRes> getRequestInfos(boolean isFirstLoading) {
        Map<String, String> params = new HashMap<String, String>();

        if (isFirstLoading) {
            params.put("pageIndex", String.valueOf(1));
        } else {
            // Integer division of the loaded count gives the pages already held. For instance,
            // with PAGE_SIZE 10 and 20 items loaded, 1 + 20 / 10 requests page 3; a partial 25
            // would also ask for page 3.
            int nextPageIndex = (1 + adapter.getCount() / PAGE_SIZE);
            params.put("pageIndex", String.valueOf(nextPageIndex));
        }
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        return new YJLGsonRequest<>("Linli.YaActivityService.infos", params, DiscoverBenefitInfoRes.class, this);
    }

    @Override
    protected boolean isHasHeader() {
        // Tells the base list fragment to show the title header configured in initHeaderView.
        return true;
    }
}
