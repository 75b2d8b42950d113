/*
 * Shows a paged list of benefit entries from the "Linli.YaActivityService.infos" service and opens
 * an entry's detail URL in WebViewActivity when it is tapped. The adapter is created and attached
 * in initDataOnActivityCreated, so it exists before any request is built. The base list fragment
 * calls firstLoaindData, onRefreshData or getNextPageData to queue a request from getRequestInfos.
 * It then passes the reply to showDataEmptyUI and to onBindData, which fills the adapter and
 * enables load-more only after a full page.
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

import java.util.HashMap;
import java.util.List;

/**发现福利列表页面*/
public class DiscoverBenefitListFragment extends BaseNewListViewFragment {

    private DiscoverBenefitListAdapter adapter;

    public static DiscoverBenefitListFragment newInstance() {
        return new DiscoverBenefitListFragment();
    }

    @Override
    public void initDataOnActivityCreated() {
        super.initDataOnActivityCreated();

        setInitializeView();
    }

    private void setInitializeView(){
        // Load-more stays off until onBindData receives a full page.
        setLoadOver(true);
        // The adapter is attached here, before any request, so getRequestInfos can read its row
        // count on the very first next-page call.
        adapter=new DiscoverBenefitListAdapter(getActivity());
        mListView.setAdapter(adapter);

        setListViewDivider(new ColorDrawable(ContextCompat.getColor(getActivity(),R.color.line_gray)),1);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // This list never gets header views, so the ListView position is used directly as the
        // adapter index.
        DiscoverBenefitInfoRes.InfosBean infosBean = adapter.getItem(position);
        WebViewActivity.start(getActivity(), infosBean.getDetailUrl(),"");
    }

    @Override
    public void getNextPageData(String request_tag_string_by_class, LoadingUiType type) {
        addYJLGsonRequest2QueueByTag(getRequestInfos(false), request_tag_string_by_class, type);
        startQueueRequests(true, request_tag_string_by_class);
    }

    @Override
    public void firstLoaindData(String request_tag_string_by_class, LoadingUiType type) {
        addYJLGsonRequest2QueueByTag(getRequestInfos(true), request_tag_string_by_class, type);
        startQueueRequests(true, request_tag_string_by_class);
    }

    @Override
    public void onRefreshData(String request_tag_string_by_class, LoadingUiType ui_type) {
        addYJLGsonRequest2QueueByTag(getRequestInfos(true), request_tag_string_by_class, ui_type);
        startQueueRequests(true, request_tag_string_by_class);
    }

    @Override
    public void onBindData(Object result, Object tag, boolean first_page) {
        if (result instanceof DiscoverBenefitInfoRes) {
            DiscoverBenefitInfoRes res = (DiscoverBenefitInfoRes) result;

            List<DiscoverBenefitInfoRes.InfosBean> dataList = null;
            if (res != null) {
                dataList = res.getInfos();
            }

            /* 非刷新状态 将数据添加到适配器 刷新状态  将之前数据清空再添加 */
            if(!first_page) {
                adapter.clear();
            }
            if (dataList != null && dataList.size() > 0) {
                adapter.addAll(dataList);
            }

            // The full-page rule applies: PAGE_SIZE or more rows enables load-more, and fewer rows
            // or none marks the last page.
            if(dataList != null && dataList.size()>= PAGE_SIZE) {
                setLoadOver(false);
            } else {
                setLoadOver(true);
            }
        }
    }

    @Override
    public boolean showDataEmptyUI(Object result) {
        if (result instanceof DiscoverBenefitInfoRes) {
            DiscoverBenefitInfoRes res = (DiscoverBenefitInfoRes) result;
            // The empty state is shown only when the info list is present and empty; a null list
            // returns false.
            if (res.getInfos()!= null) {
                List<DiscoverBenefitInfoRes.InfosBean> datas = res.getInfos();
                if(datas==null || datas.size()<=0){
                    return true;
                }
            }
        }
        return false;
    }

    private YJLGsonRequest<DiscoverBenefitInfoRes> getRequestInfos(boolean first_page) {
        HashMap<String, String> params = new HashMap<>();
        int page=1;
        if (!first_page) {
            // The next page follows from the loaded row count by integer division: with a page
            // size of 10 and 30 rows, 1 + 30/10 = 4.
            page = (1 + adapter.getCount() / PAGE_SIZE);
        }
        params.put("pageIndex", String.valueOf(page));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        // The reply is parsed into DiscoverBenefitInfoRes and delivered back to this fragment as
        // listener.
        return new YJLGsonRequest<>("Linli.YaActivityService.infos", params, DiscoverBenefitInfoRes.class, this);
    }

    @Override
    protected boolean isHasHeader() {
        return false;
    }
}
