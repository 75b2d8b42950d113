/*
 * Shows one smart lock's open-door history as a paged list under a header with the lock's picture
 * and battery state. The lock and its gateway come in as intent extras. Each load path (first
 * load, pull-to-refresh, load more) sets isRefresh, isLoadMore and mPageNo, then calls
 * getOpenDoorRecord. The shared onAlinkSuccess and onAlinkFailed callbacks read those flags to
 * choose between replacing and appending rows and to pick which loading views to clear. A rename
 * made elsewhere reaches the title through DataChangeListenerMgr key 12291. A successful return
 * from the settings screen sets hasNameChg, and then leaving the screen posts a device-list
 * refresh string on EventBus.
 */
package com.mobile.community.fragment.alinkiot;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalvono.base.R;
import com.aliyun.alink.sdk.net.anet.api.transitorynet.TransitoryResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mobile.community.activity.alinkiot.YTLockSettingActivity;
import com.mobile.community.adapter.yingshi.EZOpenDoorAdapter;
import com.mobile.community.bean.alinkiot.IOTGateWay;
import com.mobile.community.bean.alinkiot.IOTLock;
import com.mobile.community.bean.alinkiot.IOTOpenDoorRecord;
import com.mobile.community.bean.yingshi.EZOpenDoorRecords;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.manager.iot.AlinkSDKManager;
import com.mobile.community.manager.iot.OnAlinkResponseListener;
import com.mobile.community.manager.smartLife.DataChangeListenerMgr;
import com.mobile.community.manager.smartLife.OnDataChangeListener;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.loadingmanager.LoadingManager;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 智能门锁首页（开门记录列表）
 *
 */
public class YTSmartLockHomeFragment extends BaseNewListViewFragment implements View.OnClickListener,OnAlinkResponseListener,OnDataChangeListener {

    private ImageView lockLogoImg;
    /**
     * Set only from the "device_iot" extra. The header, the settings launch and every record
     * request read the nick name, attributes or uuid from it.
     */
    private IOTLock.DeviceListBean mIOTLock;



    /**
     * Used for first-load spinners and for the empty or failed placeholders. mPullUpDownUI serves
     * refresh and load-more, so the two sets of views are cleared separately.
     */
    private LoadingManager loadingManager;
    private EZOpenDoorAdapter mAdapter;


    private LoadingManager mPullUpDownUI;

    /**
     * Passed to YTLockSettingActivity.start and matched again in onActivityResult.
     */
    private static final int REQ_CODE_DEVICE_SET = 1; // 设备设置请求码


    /**
     * 是否改过名
     */
    private boolean hasNameChg = false;

    private boolean hasDefaultChecked = false;
    private int currentCheck = 0;


    /**
     * Zero-based page index sent with each record request. It moves forward only in
     * getNextPageData, resets to 0 on first load and refresh, and steps back in onAlinkFailed.
     */
    private int mPageNo = 0;
    private boolean isRefresh = false;
    private boolean isLoadMore = false;


    private IOTGateWay mIOTGateWay;


    public static YTSmartLockHomeFragment newInstance() {
        return new YTSmartLockHomeFragment();
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so onEvent receives posted strings for the
        // whole life of the fragment.
        EventBus.getDefault().register(this);
    }




    @Override
    protected void initHeaderView(TitleHeadLayout headview) {
        if(null != mIOTLock){
            headview.setTitleText(mIOTLock.getNickName());
        }
        headview.hideRighLayout();
        headview.setRightImageResource(R.drawable.personal_setting_green);
        headview.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                // Same check as onBackPressed, so both the title back button and the system back
                // key tell the device list to reload after a rename.
                if(hasNameChg){
                    EventBus.getDefault().post("smarthome.deviceQuery.list");
                }
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {
                if (mIOTLock == null) {
                    toast("设备信息不存在");
                    return;
                }

                if (mIOTLock != null) {
                    //门锁设置
                    YTLockSettingActivity.start(getActivity(), mIOTLock, mIOTGateWay, REQ_CODE_DEVICE_SET);

                }
            }
        });
    }

    @Override
    protected void initIntentParam(Intent data) {
        mIOTLock = data.getParcelableExtra("device_iot");
        mIOTGateWay = data.getParcelableExtra("mIOTGateWay");
        if (mIOTLock == null) {
            toast("设备信息不存在");
            // Finishes the activity but does not return. Every later use of mIOTLock in this class
            // is guarded by a null check.
            getActivity().finish();
        }
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        View headView = View.inflate(getActivity(),R.layout.ez_head_lock_open_door,null);

        lockLogoImg = (ImageView) headView.findViewById(R.id.iv_gateway_img);
        RelativeLayout headLayout = (RelativeLayout) headView.findViewById(R.id.head_layout);
        ImageView lockPowerImg = (ImageView) headView.findViewById(R.id.elec_power_img);
        //门锁电量
        if(null != mIOTLock){
            headLayout.setBackgroundResource(R.drawable.ez_yt_smart_locks_logo);
            // Only the second attribute is read as the battery level. With a single attribute, the
            // battery icon keeps the visibility and image the layout gives it.
            if(mIOTLock.getAttrList().size()>1){
                lockPowerImg.setVisibility(View.VISIBLE);
                String value = mIOTLock.getAttrList().get(1).getValue();
                try {
                    // Every "%" is stripped before parsing: "20%" becomes 20 and shows the low
                    // icon, and "21%" shows the full one. A value that is not a whole number is
                    // logged, and no image is set here.
                    if(Integer.parseInt(value.replaceAll("%",""))<=20){
                        lockPowerImg.setImageResource(R.drawable.ez_lock_elec_low);
                    } else {
                        lockPowerImg.setImageResource(R.drawable.ez_lock_elec_full);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

        }

        mListView.addHeaderView(headView);
        mAdapter = new EZOpenDoorAdapter(getActivity());
        mListView.setDivider(getResources().getDrawable(R.drawable.line_gray));
        mListView.setDividerHeight(1);
        mListView.setAdapter(mAdapter);
        // Registered here and removed in onDestroyView, so title updates follow the life of the
        // view.
        DataChangeListenerMgr.getInstance().addListener(this);
    }

    @Override
    public void firstLoaindData(final String tag, final LoadingUiType uiType) {
        if(null !=mIOTLock){
            isRefresh = false;
            isLoadMore = false;
            // A first load appends page 0 to the adapter instead of replacing it, so it counts on
            // the adapter still being empty.
            mPageNo = 0;
            if(loadingManager == null){
                loadingManager = LoadingManagerFactory(uiType);
            }
            loadingManager.showBeginLoaingView(mRootViewRelative, getParms());

            AlinkSDKManager.getInstance().getAliknkSDKRequest().getOpenDoorRecord(mIOTLock.getUuid(),mPageNo,this);
        }
    }

    @Override
    public void getNextPageData(String tag, LoadingUiType uiType) {
        if(null !=mIOTLock) {
            isRefresh = false;
            isLoadMore = true;
            // Advanced before the request. If that page fails, onAlinkFailed steps it back, so a
            // failed page 3 returns mPageNo to 2 and the next load-more asks for page 3 again.
            mPageNo++;
            if(mPullUpDownUI == null){
                mPullUpDownUI = LoadingManagerFactory(uiType);
            }
            mPullUpDownUI.showBeginLoaingView(mRootViewRelative, getParms());
            AlinkSDKManager.getInstance().getAliknkSDKRequest().getOpenDoorRecord(mIOTLock.getUuid(),mPageNo,this);
        }
    }

    @Override
    public void onRefreshData(String tag, LoadingUiType uiType) {
        if(null !=mIOTLock) {
            // Restarting at page 0 with isRefresh set makes onAlinkSuccess replace the rows
            // instead of appending them.
            mPageNo = 0;
            isRefresh = true;
            isLoadMore = false;
            if(mPullUpDownUI == null){
                mPullUpDownUI = LoadingManagerFactory(uiType);
            }
            mPullUpDownUI.showBeginLoaingView(mRootViewRelative, getParms());
            AlinkSDKManager.getInstance().getAliknkSDKRequest().getOpenDoorRecord(mIOTLock.getUuid(),mPageNo,this);
        }
    }

    @Override
    public void onAlinkSuccess(String apiName, TransitoryResponse transitoryResponse) {
        // Only replies carrying this API name are handled; any other success is ignored.
        if ("mtop.openalink.dc.dynamicdata.get".equals(apiName)) {
            if (loadingManager !=null) {
                loadingManager.clearViews();
            }
            if (isRefresh || isLoadMore) {
                // Refresh and load-more replies hide the footer and stop the pull-refresh spinner;
                // a first load touches neither.
                mFooterView.setStatus(0);
                mFooterView.setLayoutParams(pl_hide);
                if (mPullRefreshLayout != null) {
                    mPullRefreshLayout.setRefreshing(false);
                }
            }
            if (mPullUpDownUI != null) {
                mPullUpDownUI.clearViews();
            }

            if (transitoryResponse.data != null) {
                Type listType = new TypeToken<List<IOTOpenDoorRecord>>() {}.getType();
                List<IOTOpenDoorRecord> iotOpenDoorRecordList = null;
                try {
                    iotOpenDoorRecordList = new Gson().fromJson(transitoryResponse.data.toString(), listType);
                } catch (Exception e) {
                    e.printStackTrace();

                }
                // An empty page, or a body that fails to parse, skips this block and falls through
                // to the empty-view check below.
                if(null != iotOpenDoorRecordList&&!iotOpenDoorRecordList.isEmpty()){
                    if(mPageNo == 0){
                        if(isRefresh){
                            List list = new ArrayList();
                            list.addAll(iotOpenDoorRecordList);
                            // Refresh drops all earlier pages: the adapter is reset to just this
                            // first page.
                            mAdapter.replaceAll(list);
                        } else{
                            mAdapter.addAll(iotOpenDoorRecordList);
                        }
                    } else{
                        mAdapter.addAll(iotOpenDoorRecordList);
                    }
                    // Returns after a non-empty page, so the empty placeholder is never shown over
                    // rows that just loaded.
                    setLoadMoreState(iotOpenDoorRecordList,PAGE_SIZE);
                    return;
                }
            }


            // The placeholder shows only when nothing is listed, so an empty later page keeps the
            // rows already loaded.
            if (mAdapter.isEmpty()) {
                loadingManager.showEmptyDataView(mRootViewRelative,"暂无记录",getParms());
            }
        }
    }

    @Override
    public void onAlinkFailed(String apiName, String s) {
        if ("mtop.openalink.dc.dynamicdata.get".equals(apiName)) {
            loadingManager.clearViews();
            if (mPullUpDownUI != null) {
                mPullUpDownUI.clearViews();
            }
            // Undoes the increment made in getNextPageData. The mPageNo > 0 test keeps the index
            // from going below zero.
            if (isLoadMore && mPageNo > 0) {
                mPageNo--;
            }

            // As on the success path, the failure placeholder appears only when the list has no
            // rows.
            if (mAdapter.isEmpty()) {
                loadingManager.showEmptyDataView(mRootViewRelative, "请求失败", getParms());
            }
            if (isRefresh || isLoadMore) {
                mFooterView.setStatus(0);
                mFooterView.setLayoutParams(pl_hide);
                if(mPullRefreshLayout!=null){
                    mPullRefreshLayout.setRefreshing(false);
                }
            }
        }
    }



    @Override
    public void onBindData(Object item, Object extra, boolean isChange) {

    }

    @Override
    public boolean showDataEmptyUI(Object o) {	//request 中data 为空时的 loading ui显示
        // Returns true only for an EZOpenDoorRecords whose infos are null or empty. Any other
        // object, null included, is reported as not empty.
        if(o instanceof EZOpenDoorRecords){
            EZOpenDoorRecords doorRecords = (EZOpenDoorRecords)o;
            if(CollectionUtils.isNullOrEmpty(doorRecords.getInfos())){
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK from the settings screen counts as a name change, and nothing in this
        // class clears the flag again.
        if (requestCode == REQ_CODE_DEVICE_SET && resultCode == Activity.RESULT_OK) {
            hasNameChg = true;
        }
    }

    @Override
    public boolean onBackPressed() {
        if(hasNameChg){
            EventBus.getDefault().post("smarthome.deviceQuery.list");
        }
        return super.onBackPressed();
    }




    @Override
    public void onDestroyView() {
        DataChangeListenerMgr.getInstance().removeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Any non-null deviceId updates this lock's title, because the id is not compared with
     * mIOTLock's uuid. Updating mIOTLock as well keeps the name passed to YTLockSettingActivity
     * current.
     */
    public void onDeviceNameChange(String deviceId, String newName) {
        if (deviceId != null) {
            if(null != mIOTLock){
                mIOTLock.setNickName(newName);
                mHeadLayout.setTitleText(newName);

            }

        }
    }

    @Override
    public void onDataChange(int key, Object... args) {
        if (key == 12291) { // 设备名改动监听
            // Expects exactly two String arguments, the device id and then the new name, which is
            // what YTLockUpdateNameFragment sends. Calls with another count are ignored, and a
            // non-String argument would throw ClassCastException.
            if (args != null && args.length == 2) {
                onDeviceNameChange((String) args[0], (String) args[1]);
            }
        }
    }

    /**
     * EventBus 字符串事件回调
     */
    public void onEvent(String msg) {
    }


}
