/*
 * Builds a list of the users stored on one lock. When the content views are set up, it sends one
 * getLockUser request for every index from 1 to 255 on the device from the IOTDeviceDetail extra.
 * Each asynchronous reply that parses as an IOTLockUser is added to YTSmartLockUserAdapter in the
 * order replies arrive. The paging, refresh and bind hooks from BaseNewListViewFragment have empty
 * bodies, so only those replies fill the list.
 */
package com.mobile.community.fragment.alinkiot;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import com.aliyun.alink.sdk.net.anet.api.transitorynet.TransitoryResponse;
import com.google.gson.Gson;
import com.mobile.community.adapter.yingshi.YTSmartLockUserAdapter;
import com.mobile.community.bean.alinkiot.IOTDeviceDetail;
import com.mobile.community.bean.alinkiot.IOTLockUser;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.manager.iot.AlinkSDKManager;
import com.mobile.community.manager.iot.OnAlinkResponseListener;
import com.mobile.community.request.RequestUiManager;
import com.mobile.community.widgets.PhoneNumEditText;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：门锁用户管理
 */
public class YTLockUserManagerFragment extends BaseNewListViewFragment implements View.OnClickListener,OnAlinkResponseListener{

    private static final String DEVICE_MODIFY_REQUEST_TAG = "device_modify_request_tag";
    private RequestUiManager requestUiManager;


    private PhoneNumEditText etDeviceName;
    private Button btDeviceSave;
    private YTSmartLockUserAdapter mAdapter;
    
    /**
     * 设备名称
     */
    private String deviceName;
    
    private List<IOTLockUser> userList = new ArrayList<>();

    IOTDeviceDetail mIOTDeviceDetail;

    public static YTLockUserManagerFragment newInstance(){
        return new YTLockUserManagerFragment();
    }

    @Override
    protected void initHeaderView(TitleHeadLayout mHeadview) {
        mHeadview.setTitleText("用户管理");
        mHeadview.hideRightImg();
    }

    @Override
    protected void initIntentParam(Intent intent) {
        requestUiManager = requestUiManagerFactory(DEVICE_MODIFY_REQUEST_TAG,LoadingUiType.DIALOGTOAST);
        // initContentViews reads the uuid from this without a null check, so the intent must carry
        // this extra.
        mIOTDeviceDetail = intent.getParcelableExtra("IOTDeviceDetail");
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {

        mAdapter = new YTSmartLockUserAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        // Indexes 1 to 255 inclusive give 255 separate requests, all with this fragment as
        // listener. No index is stored with a request, so rows appear in reply order, not index
        // order.
        for(int i = 1;i<=255;i++){
           AlinkSDKManager.getInstance().getAliknkSDKRequest().getLockUser(mIOTDeviceDetail.getUuid(), i, this);
        }

    }




    @Override
    public void onClick(View view) {
        
    }
    @Override
    public void onAlinkSuccess(String apiName, TransitoryResponse bean) {
        // A reply without data adds nothing. apiName is not checked, so every success is handled
        // as a lock-user reply.
        if(null != bean.data){
            IOTLockUser iLockUser = null;
            try {
                iLockUser = new Gson().fromJson(bean.data.toString(), IOTLockUser.class);
            } catch (Exception e) {
                e.printStackTrace();

            }
            if(null != iLockUser){
                // Rows are only ever added, so a lock user shows once for each successful reply
                // about that user.
                mAdapter.add(iLockUser);
            }
           
        }



    }

    @Override
    public void onAlinkFailed(String apiName, String msg) {
       // Each failed index shows its own toast, so many failures give many toasts.
       toast(msg);
    }

    @Override
    public void firstLoaindData(String tag, LoadingUiType uiType) {

    }

    @Override
    public void getNextPageData(String tag, LoadingUiType uiType) {

    }

    @Override
    public boolean showDataEmptyUI(Object o) {
        return false;
    }

    @Override
    public void onBindData(Object object, Object tag, boolean isLoadingMore) {

    }

    @Override
    public void onRefreshData(String tag, LoadingUiType uiType) {

    }
}
