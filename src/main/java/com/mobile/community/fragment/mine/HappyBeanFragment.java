/*
 * Shows a paged detail list of IntegralDetailInfo records under a white title bar. Rows are kept
 * in mIntegralDetailInfos, which is handed to the adapter, so onBindData edits that list and then
 * calls notifyDataSetChanged. The first load uses the default queue, while refresh and next page
 * use tagged requests. The next page index comes from the row count, page size decides whether
 * paging goes on, and showDataEmptyUI reports a null or empty list as empty.
 */
package com.mobile.community.fragment.mine;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.jalvono.base.R;
import com.mobile.community.adapter.HappyBeanAdapter;
import com.mobile.community.bean.activity.IntegralDetailInfo;
import com.mobile.community.bean.activity.IntegralDetailInfoRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 雅豆明细
 */
public class HappyBeanFragment extends BaseNewListViewFragment{

    private HappyBeanAdapter mHappyBeanAdapter=null;
    /**
     * The list given to the adapter, which onBindData clears and fills before it notifies the
     * adapter.
     */
    private List<IntegralDetailInfo> mIntegralDetailInfos=new ArrayList<IntegralDetailInfo>();

    public static HappyBeanFragment newInstance() {
        return new HappyBeanFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void createView(LayoutInflater inflater) {
        // The layout id is set before super.createView runs, so the base class builds the view
        // from it.
        mLayoutId= R.layout.happy_bean_fragment;
        super.createView(inflater);
        setNeedHead(true);
    }

    /**
     * 页面初始化控件
     */
    private void setInitializeView() {
        mHappyBeanAdapter=new HappyBeanAdapter(getActivity(),mIntegralDetailInfos);
        mListView.setAdapter(mHappyBeanAdapter);

    }


    /**
     * 头部控件设置
     */
    private void setHeadView() {
        mHeadLayout.setTitleText("雅豆明细");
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


    /**
     * 设置网络数据请求
     */
    private YJLGsonRequest<IntegralDetailInfoRes> setRequestData(int pageIndex) {
        HashMap<String, String> objectHashMap = new HashMap<>();
        objectHashMap.put("pageIndex", String.valueOf(pageIndex));
        objectHashMap.put("pageSize", String.valueOf(PAGE_SIZE));
        return new YJLGsonRequest<IntegralDetailInfoRes>("base.integralService.getData",
                objectHashMap, IntegralDetailInfoRes.class, this);
    }
    /**
     * 获取下一页数据
     * reqTag 用来区分请求的标识
     */
    @Override
    public void getNextPageData(String reqTag, BaseNewFragment.LoadingUiType fromType) {
        // Integer division turns the row count into the next page, so with a PAGE_SIZE of 10, 20
        // rows give 20/10+1 = 3.
        addYJLGsonRequest2QueueByTag(setRequestData(mHappyBeanAdapter.getCount()/PAGE_SIZE +1),reqTag,fromType);
        startQueueRequests(false,reqTag);
    }

    @Override
    public void initDataOnActivityCreated() {
        setHeadView();
        setInitializeView();
    }


    /**
     * 第一次加载数据
     */
    @Override
    public void firstLoaindData(String reqTag, BaseNewFragment.LoadingUiType fromType) {

        // Goes through the default queue, so reqTag and fromType are not used on first load.
        addYJLGsonRequest2DefaultQueue(setRequestData(1));
        startDefaultQueueRequests(true);

    }

    /**
     * 下拉刷新
     * reqTag 用来区分请求的标识
     */
    @Override
    public void onRefreshData(String reqTag, BaseNewFragment.LoadingUiType fromType) {
        setLoadOver(false); //重新请求数据后，需要看有没有加载下一页，所以标记可以加载下一页了；
        addYJLGsonRequest2QueueByTag(setRequestData(1),reqTag,fromType);
        startQueueRequests(true,reqTag);
    }

    /**
     * 绑定数据
     */
    @Override
    public void onBindData(Object data, Object reqParam, boolean netDataEqError) {
        if (data instanceof IntegralDetailInfoRes){
            IntegralDetailInfoRes integralDetailInfoRes=(IntegralDetailInfoRes) data;
            List<IntegralDetailInfo> infoList=integralDetailInfoRes.getInfos();
            // A pull-down refresh drops the old rows so page 1 is not added after them.
            if (isTopRefreshing()) {
                mIntegralDetailInfos.clear();
            }
            if (infoList!=null){
                // A false flag replaces the rows with this page, while true appends it to them.
                if (!netDataEqError) {
                    mIntegralDetailInfos.clear();
                }
                if (infoList.size()>0){
                    mIntegralDetailInfos.addAll(infoList);
                }
                // A short or empty page ends paging, but a null list leaves both the rows and the
                // load-over flag as they were, though the adapter is still notified.
                if (infoList.size()<PAGE_SIZE) {
                    setLoadOver(true);
                }else {
                    setLoadOver(false);
                }
            }
            mHappyBeanAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 如果显示暂无数据界面，返回true
     */
    @Override
    public boolean showDataEmptyUI(Object data) {
        // Returns true only for an IntegralDetailInfoRes whose list is null or has no items.
        if (data instanceof IntegralDetailInfoRes){
            IntegralDetailInfoRes integralDetailInfoRes=(IntegralDetailInfoRes) data;
            List<IntegralDetailInfo> infoList=integralDetailInfoRes.getInfos();
            if (infoList==null){
                return true;
            }else {
                if (infoList.size()==0){
                    return true;
                }
            }
        }
        return false;
    }
}
