/*
 * Shows a paged list of balance changes fetched from "base.balanceService.getData". The base list
 * fragment drives it: firstLoaindData loads page 1, onRefreshData reloads page 1, and
 * getNextPageData asks for the page after the rows already shown. Every response reaches
 * onBindData, which edits the shared mBalanceDetailInfos list and then notifies the adapter. A
 * page shorter than PAGE_SIZE marks loading as finished.
 */
package com.mobile.community.fragment.mine;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.jalvono.base.R;
import com.mobile.community.adapter.BalanceDetailAdapter;
import com.mobile.community.bean.activity.BalanceDetailInfo;
import com.mobile.community.bean.activity.BalanceDetailInfoRes;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 余额变动明细
 */
public class BalanceDetailFragment extends BaseNewListViewFragment {
    private BalanceDetailAdapter mBalanceDetailAdapter = null;
    /**
     * The adapter is built on this same list object, so clearing or adding here changes what it
     * shows after notifyDataSetChanged.
     */
    private List<BalanceDetailInfo> mBalanceDetailInfos = new ArrayList<>();

    public static BalanceDetailFragment newInstance() {
        return new BalanceDetailFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void createView(LayoutInflater inflater) {
        mLayoutId = R.layout.balance_detail_fragment;
        super.createView(inflater);
        setNeedHead(true);
    }

    /***
     * 初始化数据
     */
    private void setInitializeView(){
        mBalanceDetailAdapter = new BalanceDetailAdapter(getActivity(),mBalanceDetailInfos);
        mListView.setAdapter(mBalanceDetailAdapter);
    }

    private void setHeadView() {
        mHeadLayout.setTitleText(R.string.balance_detail);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        mHeadLayout.setRightAgainText("");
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

    /***
     * 设置余额的JsonData
     */
    private YJLGsonRequest<BalanceDetailInfoRes>setRequestData(int pageIndex){
        Map<String,String> params = new HashMap<>();
        params.put("pageIndex",String.valueOf(pageIndex));
        params.put("pageSize",String.valueOf(PAGE_SIZE));
        return new YJLGsonRequest<>(
                "base.balanceService.getData", params, BalanceDetailInfoRes.class, this);
    }
    @Override
    public void getNextPageData(String httpTag, LoadingUiType loadingUiType) {
        // The next page is count / PAGE_SIZE + 1 with integer division. For example, with a page
        // size of 10, both 20 rows and 25 rows give page 3.
        addYJLGsonRequest2QueueByTag(setRequestData(mBalanceDetailAdapter.getCount()/PAGE_SIZE + 1),httpTag,loadingUiType);
        startQueueRequests(false, httpTag);
    }

    @Override
    public void initDataOnActivityCreated() {
        setHeadView();
        setInitializeView();
    }

    @Override
    public void firstLoaindData(String httpTag, LoadingUiType loadingUiType) {
        addYJLGsonRequest2DefaultQueue(setRequestData(1));
        startDefaultQueueRequests(true);
    }

    @Override
    public void onRefreshData(String httpTag, LoadingUiType loadingUiType) {
        // Re-opens load-more before page 1 is fetched again, so a list that had reached its end
        // can page again after a refresh.
        setLoadOver(false);
        addYJLGsonRequest2QueueByTag(setRequestData(1),httpTag,loadingUiType);
        startQueueRequests(true, httpTag);
    }

    @Override
    public void onBindData(Object successInfo, Object tag, boolean isLoadMore) {
        if (successInfo instanceof BalanceDetailInfoRes) {
            BalanceDetailInfoRes infoRes = (BalanceDetailInfoRes) successInfo;
            List<BalanceDetailInfo> infos = infoRes.getInfos();
            // A top refresh empties the list even when the response holds no infos.
            if (isTopRefreshing()) {
                mBalanceDetailInfos.clear();
            }
            if (infos != null) {
                // A response that is not a load-more replaces the list instead of appending to it.
                if (!isLoadMore) {
                    mBalanceDetailInfos.clear();
                }
                if (infos.size()>0) {
                    mBalanceDetailInfos.addAll(infos);
                }
                // A short page ends paging. For example, 7 items with a page size of 10 sets
                // load-over; a full page keeps it open.
                if (infos.size() < PAGE_SIZE) {
                    setLoadOver(true);
                } else {
                    setLoadOver(false);
                }
            }
            // The adapter is notified even when infos is null, so a cleared list is redrawn as
            // empty.
            mBalanceDetailAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public boolean showDataEmptyUI(Object obj) {
        if (obj instanceof BalanceDetailInfoRes){
            BalanceDetailInfoRes infoRes = (BalanceDetailInfoRes) obj;
            List<BalanceDetailInfo> infos = infoRes.getInfos();
            // The decision rests only on this response, not on rows already in the list, so an
            // empty later page also returns true.
            if (infos == null || infos.size() == 0){
                return true;
            }
            return false;
        }
        return false;
    }
}
