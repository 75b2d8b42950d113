/*
 * Shows a paged list of recharge orders fetched with the "life.orders.queryOrders" request. The
 * base list fragment drives it: initDataOnActivityCreated sets up the header and adapter,
 * firstLoaindData and onRefreshData request page 1, and getNextPageData requests the page after
 * those already shown. Each response reaches onBindData, which edits the shared
 * mRechargeRecordInfos list in place and notifies the adapter. setInitializeView must run before
 * getNextPageData, because paging reads the adapter's count.
 */
package com.mobile.community.fragment.mine;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.jalvono.base.R;
import com.mobile.community.adapter.RechargeRecordAdapter;
import com.mobile.community.bean.activity.RechargeRecordInfo;
import com.mobile.community.bean.activity.RechargeRecordInfoRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RechargeRecordFragment extends BaseNewListViewFragment
{
    private RechargeRecordAdapter mRechargeRecordAdapter = null;

    /**
     * The adapter holds this same list object, so onBindData must change it in place and never
     * reassign it.
     */
    private List<RechargeRecordInfo> mRechargeRecordInfos = new ArrayList<RechargeRecordInfo>();

    public static RechargeRecordFragment newInstance() {
        return new RechargeRecordFragment();

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        // Set before super.createView so the value is already in place when the base method runs.
        mLayoutId = R.layout.recharge_record_fragment;
    	super.createView(inflater);
    	setNeedHead(true);
    }

    /**
     * 设置信息
     */
    private void setInitializeView()
    {
    	mRechargeRecordAdapter = new RechargeRecordAdapter(getActivity(), mRechargeRecordInfos);
    	mListView.setAdapter(mRechargeRecordAdapter);
    }
    
    /**
     * 设置
     */
    private void setHeadView() {
        mHeadLayout.setTitleText(R.string.recharge_record);
        mHeadLayout.setHeadBackgroundResource(R.color.white);

        // 顶部右侧图标覆盖
        mHeadLayout.hideRightImg();
        mHeadLayout.setRightAgainText("");
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {

            @Override
            public void onRightClickListener() {
            }

            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }
        });
    }
    
    /**
     * Page numbers start at 1, the page size comes from the base class PAGE_SIZE, and this
     * fragment receives the response.
     */
    private YJLGsonRequest<RechargeRecordInfoRes> setRequestData(int pageIndex)
    {
		HashMap<String, String> keyValues = new HashMap<String, String>();

		keyValues.put("pageIndex", String.valueOf(pageIndex));
		keyValues.put("pageSize", String.valueOf(PAGE_SIZE));
		return new YJLGsonRequest<RechargeRecordInfoRes>("life.orders.queryOrders", keyValues, RechargeRecordInfoRes.class, this);
    }

    @Override
    public void getNextPageData(String MethodName, BaseNewFragment.LoadingUiType loadingType) {
    	// The next page is rows shown divided by page size, plus one. For example, 20 rows with a
    	// page size of 10 gives 20/10+1, which is page 3.
    	addYJLGsonRequest2QueueByTag(setRequestData(mRechargeRecordAdapter.getCount() / PAGE_SIZE + 1), MethodName,loadingType);
        startQueueRequests(false, MethodName);
    }

    @Override
    public void initDataOnActivityCreated() {
        setHeadView();

        setInitializeView();
    }

    @Override
    public void firstLoaindData(String MethodName, BaseNewFragment.LoadingUiType loadingType) {
        // 第一次进入时进行数据加载
        addYJLGsonRequest2DefaultQueue(setRequestData(1));
        // The first load goes to the default queue, with no method tag, unlike refresh and paging.
        startDefaultQueueRequests(true);
    }

    @Override
    public void onRefreshData(String MethodName, BaseNewFragment.LoadingUiType loadingType) {
        // 下拉刷新
    	setLoadOver(false);
    	 // Load-over was cleared just above so paging can resume after a refresh, and page 1 is
    	 // queued under the caller's tag.
    	 addYJLGsonRequest2QueueByTag(setRequestData(1), MethodName, loadingType);
         startQueueRequests(true, MethodName);
    }

    @Override
    public boolean showDataEmptyUI(Object response) {
    	// Any other response type never counts as empty. A null or zero-length list does, and
    	// triggers the empty UI.
    	if (response instanceof RechargeRecordInfoRes) {
			List<RechargeRecordInfo> mRechargeRecordInfos = 	((RechargeRecordInfoRes) response).getInfos();
    		if (mRechargeRecordInfos == null
    				|| mRechargeRecordInfos.size() == 0) {
				return true;
			}
    	}
    	return false;
    }

    @Override
    public void onBindData(Object data, Object tag, boolean getMore) {
    	if (data instanceof RechargeRecordInfoRes) {
			List<RechargeRecordInfo> mRechargeRecordInfos = 	((RechargeRecordInfoRes) data).getInfos();
			// A pull-to-refresh result replaces the rows instead of adding to them.
			if (isTopRefreshing()) {
                this.mRechargeRecordInfos.clear();
            }
            // Although named totalPage, this holds the page size. A page shorter than it marks the
            // end: with a size of 10, a reply of 7 rows sets load-over.
            int totalPage = PAGE_SIZE;
            // A null list leaves the rows unchanged, apart from any clear made for a top refresh,
            // and the adapter is still notified.
            if (mRechargeRecordInfos != null) {
                // A load that is not a "get more" replaces the rows.
                if (!getMore) {
                    this.mRechargeRecordInfos.clear();
                }
                if (mRechargeRecordInfos.size() > 0) {
                	this.mRechargeRecordInfos.addAll(mRechargeRecordInfos);
                }
                if (mRechargeRecordInfos.size() < totalPage) {
                    setLoadOver(true);
                } else {
                    setLoadOver(false);
                }
            }
            mRechargeRecordAdapter.notifyDataSetChanged();
    	}
    }

}
