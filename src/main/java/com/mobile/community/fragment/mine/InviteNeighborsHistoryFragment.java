/*
 * Loads the invite history once and shows the registered count, the invited count and a list of
 * entries. onActivityCreated sets up the header, binds the adapter to mInviteNeighborsHistoryInfos
 * and then sends the request. onResponseSuccess first asks showDataEmptyUI whether to show the
 * empty view from the request's loading manager. Otherwise it writes the counts and refills the
 * shared list in place.
 */
package com.mobile.community.fragment.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.adapter.InviteNeighborsHistoryAdapter;
import com.mobile.community.bean.activity.InviteNeighborsHistoryInfo;
import com.mobile.community.bean.activity.InviteNeighborsHistoryInfoRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.RequestUiManager;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.UIUtils;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.loadingmanager.LoadingManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 邻里召集令历史
 */
public class InviteNeighborsHistoryFragment extends BaseNewFragment {

    /**
     * The adapter holds this very list, so it must be changed in place with clear and addAll
     * rather than reassigned.
     */
    private List<InviteNeighborsHistoryInfo> mInviteNeighborsHistoryInfos = new ArrayList<InviteNeighborsHistoryInfo>();
    private InviteNeighborsHistoryAdapter mInviteNeighborsHistoryAdapter;
    private ListView listview;
    private TextView mRegistNumber;
    private TextView mAllNumber;
    public static InviteNeighborsHistoryFragment newInstance(){

        return new InviteNeighborsHistoryFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        mContentView = inflater.inflate(R.layout.invite_neighbors_history_fragment, null, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHeadView();
        setInitializeView();
        // Must come after setInitializeView, because the response handler writes to the count
        // views and the adapter.
        setDataRequest();
    }
    
    /**
     * 初始化view
     */
    private void setInitializeView() {
        listview = (ListView) mContentView.findViewById(R.id.listview);
        mInviteNeighborsHistoryAdapter = new InviteNeighborsHistoryAdapter(getActivity(), mInviteNeighborsHistoryInfos);
        listview.setAdapter(mInviteNeighborsHistoryAdapter);
        mRegistNumber = (TextView) mContentView.findViewById(R.id.regist_number);
        mAllNumber = (TextView) mContentView.findViewById(R.id.all_number);
    }

    /**
     * 初始化titlehead
     */
    private void setHeadView() {
        mHeadLayout.setTitleText(R.string.invite_neighbors_history);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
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

    private void setDataRequest() {
        HashMap<String, String> params = new HashMap<String, String>();
        // The params map stays empty, so the request carries only its method name.
        YJLGsonRequest<InviteNeighborsHistoryInfoRes> gsonRequest = new YJLGsonRequest<InviteNeighborsHistoryInfoRes>("account.statistics.getVisitorRecord", params , InviteNeighborsHistoryInfoRes.class, this);
        addYJLGsonRequest2DefaultQueue(gsonRequest);
        startDefaultQueueRequests(true);
    }


    @Override
    public void onResponseSuccess(Object response, boolean isCacheData, Object tag, Object reqid) {
        super.onResponseSuccess(response, isCacheData, tag, reqid);
        //对返回数据进行空数据处理
        if(showDataEmptyUI(response)){
            // The reqid is turned into a String to find the UI manager the request was registered
            // under; when something is missing, this is only logged.
            RequestUiManager requestUiManager = getRequestUiManager(String.valueOf(reqid));
            if(requestUiManager != null){
                LoadingManager loadingManager = requestUiManager.getLoadingManager();
                if(loadingManager != null){
                    loadingManager.showEmptyDataView(mRootViewRelative, getSpecialEmpetyData(response), getParms());
                }else{
                    LogUtils.d("loadingManager is null cann't show emptyUI");
                }
            }else{
                LogUtils.d("requestUiManager is null cann't show emptyUI");
            }
            return;
        }
        //邻里召集令历史 
        if(response instanceof InviteNeighborsHistoryInfoRes){
            InviteNeighborsHistoryInfoRes res=(InviteNeighborsHistoryInfoRes)response;
            // Each count is followed by the unit character; for example, 5 is shown as "5位".
            mRegistNumber.setText(res.getRegisterCount()+"位");
            mAllNumber.setText(res.getInviteCount()+"位");
            List<InviteNeighborsHistoryInfo> infos=res.getInfos();
            if (infos!=null && infos.size()>0) {
                // Clearing first keeps a repeated response from adding the same rows twice.
                mInviteNeighborsHistoryInfos.clear();
                mInviteNeighborsHistoryInfos.addAll(infos);
                mInviteNeighborsHistoryAdapter.notifyDataSetChanged();
                //设置listview高度
                UIUtils.getInstance().setListViewHeightBasedOnChildren(listview);
            }
            return;
        }
    }
    
    @Override
    public void onResponseCodeFailure(int reqCode, String resultCode,
            String resultMsg, Object tag, Object reqid) {
        super.onResponseCodeFailure(reqCode, resultCode, resultMsg, tag, reqid);
    }

    @Override
    public void onResponseFailure(VolleyError volleyError, Object tag, Object reqid) {
        super.onResponseFailure(volleyError, tag, reqid);
    }

    /**
     * Returns true for a null or empty list and for any other response type (a null response fails
     * instanceof too); for example, a list of 3 entries gives false.
     */
    public boolean showDataEmptyUI(Object result) {
        if (result instanceof InviteNeighborsHistoryInfoRes) {
            InviteNeighborsHistoryInfoRes res=(InviteNeighborsHistoryInfoRes)result;
            List<InviteNeighborsHistoryInfo> infos=res.getInfos();
            if (infos==null || infos.size()==0) {
                return true;
            }
            return false;
        }
        return true;
    }

}
