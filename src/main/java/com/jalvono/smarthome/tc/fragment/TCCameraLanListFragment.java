/*
 * Lists cameras found on the local network through the FunSupport singleton. When one is tapped,
 * it sends an addTcDevice request to the server built from that device's index, serial number and
 * name. firstLoaindData switches FunSupport to local login, registers for device callbacks and
 * starts a LAN search; onLanDeviceListChanged then copies FunSupport's list into the adapter and
 * schedules a status poll whose replies redraw the rows. A successful add broadcasts TC_ADD_CAMERA
 * through DataChangeListenerMgr, which this fragment and the add-camera fragment both answer by
 * finishing their activity, and onDestroyView unregisters everything and restores intent login.
 */
package com.jalvono.smarthome.tc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvono.smarthome.R;
import com.jalvono.smarthome.model.tc.RequestRes;
import com.jalvono.smarthome.model.tc.request.TCAddDevice;
import com.jalvono.smarthome.model.tc.request.TCAddDeviceReq;
import com.jalvono.smarthome.tc.activity.TCCameraWifiActivity;
import com.jalvono.smarthome.tc.adapter.TCCamerLanDeviceListAdapter;
import com.jalvono.smarthome.tc.tcsdk.support.FunSupport;
import com.jalvono.smarthome.tc.tcsdk.support.OnAddSubDeviceResultListener;
import com.jalvono.smarthome.tc.tcsdk.support.OnFunDeviceListener;
import com.jalvono.smarthome.tc.tcsdk.support.models.FunDevice;
import com.jalvono.smarthome.tc.tcsdk.support.models.FunLoginType;
import com.android.volley.VolleyError;
import com.lib.MsgContent;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.manager.smartLife.DataChangeListenerMgr;
import com.mobile.community.manager.smartLife.OnDataChangeListener;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.dialog.LoadingDialog;
import com.mobile.community.widgets.loadingmanager.LoadingManager;

import java.util.ArrayList;
import java.util.List;

public class TCCameraLanListFragment extends BaseNewListViewFragment implements OnFunDeviceListener, OnAddSubDeviceResultListener, OnDataChangeListener {


    private TCCamerLanDeviceListAdapter mAdapter;
    /**
     * Local copy of FunSupport's LAN list, cleared and refilled on each refresh; its size decides
     * whether a status poll is scheduled.
     */
    private List<FunDevice> mLanDeviceList = new ArrayList<>();
    private LoadingDialog mLoadingDialog;
    private FrameLayout mNoDataView;
    /**
     * Created lazily on the first pull-to-refresh and cleared by hideLoadingView; stays null if
     * the list is never pulled.
     */
    private LoadingManager mPullUpDownUI;


    /**
     * The only message the handler acts on; its arrival asks FunSupport for the status of every
     * LAN device.
     */
    private final int MESSAGE_REFRESH_DEVICE_STATUS = 256;
    /**
     * Read from the DEVICE_TYPE extra, 7 when absent, and handed to the Wi-Fi setup screen from
     * the header's add button.
     */
    private int mDeviceType;

    public static TCCameraLanListFragment newInstance() {
        Bundle args = new Bundle();

        TCCameraLanListFragment fragment = new TCCameraLanListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Bound to the Looper of the thread that constructs the fragment; used only to delay the
     * status request.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_REFRESH_DEVICE_STATUS:
                    FunSupport.getInstance().requestAllLanDeviceStatus();
                    break;
            }
        }
    };


    /**
     * Reuses one dialog instance and only swaps its text, so moving from the search message to the
     * add message does not stack dialogs.
     */
    private void showLoadingDialog(String msg) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity());
        }
        mLoadingDialog.setMessage(msg);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void initHeaderView(TitleHeadLayout titleHeadLayout) {
        titleHeadLayout.setTitleText("设备列表");
        titleHeadLayout.setRightImageResource(R.drawable.add_green_icon_new);
        titleHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {
                TCCameraWifiActivity.startActivity(getActivity(), mDeviceType);
            }
        });
    }

    @Override
    protected void initIntentParam(Intent intent) {
        super.initIntentParam(intent);
        mDeviceType = intent.getIntExtra("DEVICE_TYPE", 7);
    }


    @Override
    public void onDestroyView() {
        // Teardown mirrors firstLoaindData: both FunSupport listeners are removed, and the local
        // login type set there is reset so the singleton does not stay in local mode after this
        // screen.
        FunSupport.getInstance().removeOnFunDeviceListener(this);
        FunSupport.getInstance().removeOnAddSubDeviceResultListener(this);
        //重新设置成登陆方式
        FunSupport.getInstance().setLoginType(FunLoginType.LOGIN_BY_INTENTT);
        DataChangeListenerMgr.getInstance().removeListener(this);
        super.onDestroyView();
    }


    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);

        mNoDataView = new FrameLayout(getActivity());
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_data, mNoDataView, false);
        TextView mEmptyErrorHintTv = (TextView) rootView.findViewById(R.id.empty_tv);
        // The whole empty-state view is clickable and retries the search with the loading dialog
        // shown.
        mEmptyErrorHintTv.setText("未搜索到设备，请切换WiFi重新搜索\r\n　　　　　　点击重试");
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestToGetLanDeviceList();
            }
        });

        View headerView=LayoutInflater.from(getActivity()).inflate(R.layout.head_tc_net,null,false);
        TextView tipsView=(TextView) headerView.findViewById(R.id.tips_txt);
        tipsView.setText(R.string.tc_camera_areanet);
        // The header is added before setAdapter, which older ListView versions require; it also
        // shifts item positions by one, which onItemClick relies on.
        mListView.addHeaderView(headerView);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mNoDataView.addView(rootView, layoutParams);
        mAdapter = new TCCamerLanDeviceListAdapter(getActivity());
        mListView.setDivider(getResources().getDrawable(R.drawable.line_gray));
        mListView.setDividerHeight(1);
        mListView.setAdapter(mAdapter);
        DataChangeListenerMgr.getInstance().addListener(this);
    }

    private void hideLoadingView() {
        if (mPullUpDownUI != null) {
            mPullUpDownUI.clearViews();
        }
        //隐藏下拉刷新
        if (mPullRefreshLayout != null)
            mPullRefreshLayout.setRefreshing(false);
    }

    @Override
    public void firstLoaindData(String paramsTag, LoadingUiType loadingUiType) {
        // Order matters: FunSupport is initialised with the application context and switched to
        // local login, and the listeners are registered before the search starts, so the resulting
        // list callback reaches this fragment.
        FunSupport.getInstance().init(getActivity().getApplicationContext());
        FunSupport.getInstance().setLoginType(FunLoginType.LOGIN_BY_LOCAL);
        FunSupport.getInstance().registerOnFunDeviceListener(this);
        FunSupport.getInstance().registerOnAddSubDeviceResultListener(this);
        requestToGetLanDeviceList();
    }

    @Override
    public void getNextPageData(String paramsTag, LoadingUiType loadingUiType) {

    }

    @Override
    public void onRefreshData(String paramsTag, LoadingUiType loadingUiType) {
        if (mPullUpDownUI == null)
            mPullUpDownUI = LoadingManagerFactory(loadingUiType);

        // Pull-to-refresh has its own indicator, so the search below runs without the loading
        // dialog.
        mPullUpDownUI.showBeginLoaingView(mRootViewRelative, getParms());
        requestToGetLanDeviceList(false);
    }

    @Override
    public boolean showDataEmptyUI(Object data) {
        return false;
    }

    private void requestToGetLanDeviceList() {
        requestToGetLanDeviceList(true);
    }

    /**
     * Results arrive later through onLanDeviceListChanged, not as a return value; the boolean here
     * only reports whether the search was started.
     */
    private void requestToGetLanDeviceList(boolean showLoadingDailog) {
        // The dialog is shown only if FunSupport accepted the search request. A false return
        // clears any pull-to-refresh loading view.
        if (!FunSupport.getInstance().requestLanDeviceList())
            hideLoadingView();
        else if (showLoadingDailog)
            showLoadingDialog("搜索中...");
    }


    private void refreshLanDeviceList(boolean isScroller) {
        // Both loading indicators are cleared before the adapter is rebuilt, whichever of them
        // started the search.
        dismissLoadingDialog();
        hideLoadingView();
        refreshAdapter(isScroller);
        // Any pending poll is dropped first, so repeated list changes leave at most one queued
        // request, and an empty list schedules none. Two list updates within 100 ms, for example,
        // produce one status request.
        mHandler.removeMessages(MESSAGE_REFRESH_DEVICE_STATUS);
        if (mLanDeviceList.size() > 0) {
            mHandler.sendEmptyMessageDelayed(MESSAGE_REFRESH_DEVICE_STATUS, 100);
        }
    }

    private void refreshAdapter(boolean isScroller) {
        // Rebuilt wholesale from FunSupport each time rather than merged, so devices that have
        // left the LAN drop out of the list.
        mLanDeviceList.clear();
        List<FunDevice> childList = FunSupport.getInstance().getLanDeviceList();
        mLanDeviceList.addAll(childList);
        mAdapter.replaceAll(mLanDeviceList);
        if (mAdapter != null) {
            if (mAdapter.isEmpty()) {
                // The no-data view is removed before being added so it is attached at most once,
                // because addView on a view that already has a parent throws. Every caller passes
                // false, so an empty list always shows it.
                if (!isScroller) {
                    mRootViewRelative.removeView(mNoDataView);
                    mRootViewRelative.addView(mNoDataView, getParms());
                }
            } else {
                // A non-empty list detaches the empty-state view; removeView on a view that is not
                // a child does nothing.
                mRootViewRelative.removeView(mNoDataView);
                mAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // getItemAtPosition counts the header, so tapping the header yields null and is skipped by
        // the check below, while device rows yield their FunDevice.
        FunDevice funDevice = (FunDevice) parent.getItemAtPosition(position);
        if (funDevice != null) {
            showLoadingDialog("添加中...");
            // The device's index chooses the model and nickname, its serial number becomes the
            // device serial, and its name goes into the remark.
            YJLGsonRequest addDeviceRequest = getAddDeviceRequest(funDevice.getDevType().getDevIndex(), funDevice.getSerialNo(), funDevice.getDevName());
            addDeviceRequest.sendRequest();
        }
    }

    @Override
    public void onDataChange(int key, Object... values) {
        // The null check covers a broadcast that arrives after the fragment has detached.
        if (key == TC_ADD_CAMERA && getActivity() != null)
            getActivity().finish();
    }

    @Override
    public void onResponseSuccess(Object obj, boolean isCache, Object requestTag, Object queueTag) {
        super.onResponseSuccess(obj, isCache, requestTag, queueTag);
        // getAddDeviceRequest parses into RequestRes, so this branch handles add replies. A code
        // of 0 is success; any other code shows getMsg_cn, or the fixed failure text when that is
        // empty.
        if (obj instanceof RequestRes) {
            dismissLoadingDialog();
            RequestRes requestRes = (RequestRes) obj;
            if (requestRes.getCode() == 0) {
                toastSuccess("添加成功");
                // Key TC_ADD_CAMERA closes both this screen and the add-camera screen.
                DataChangeListenerMgr.getInstance().notifyDataChanged(TC_ADD_CAMERA);
            } else
                toastError(TextUtils.isEmpty(requestRes.getMsg_cn()) ? "添加失败" : requestRes.getMsg_cn());
        }
    }

    @Override
    public void onResponseCodeFailure(int code, String msg, String rel, Object requestTag, Object queueTag) {
        super.onResponseCodeFailure(code, msg, rel, requestTag, queueTag);
        dismissLoadingDialog();
        // The dialog is dismissed on any failure, but a toast appears only when the requestTag names
        // the add-device request.
        if (requestTag.toString().contains("smarthome.deviceOperation.addTcDevice")) {
            toastError(TextUtils.isEmpty(msg) ? "添加失败" : msg);
        }
    }

    @Override
    public void onResponseFailure(VolleyError error, Object requestTag, Object queueTag) {
        super.onResponseFailure(error, requestTag, queueTag);
        // Same split as the code-failure path: the dialog closes on any network failure, but the
        // toast appears only for the add request.
        dismissLoadingDialog();
        if (requestTag.toString().contains("smarthome.deviceOperation.addTcDevice")) {
            toastError("添加失败");
        }
    }

    /**
     * As a worked case, a device whose index is 7 gets the first nickname and model
     * TC.DEVICE.CAMERA07, while any other index, say 3, gets the second nickname and
     * TC.DEVICE.CATSEYE01. The list always holds exactly this one device.
     */
    private YJLGsonRequest getAddDeviceRequest(int deviceType, String deviceId, String bindCode) {
        TCAddDeviceReq request = new TCAddDeviceReq();
        List<TCAddDevice> addDeviceList = new ArrayList<>();
        TCAddDevice addDevice = new TCAddDevice();
        addDevice.setDeviceSerial(deviceId);
        addDevice.setNickName(deviceType == 7 ? "雅智联摄像头" : "雅智联猫眼");
        addDevice.setRemark(bindCode);
        addDevice.setModel(deviceType == 7 ? "TC.DEVICE.CAMERA07" : "TC.DEVICE.CATSEYE01");
        addDeviceList.add(addDevice);
        request.setDeviceList(addDeviceList);
        YJLGsonRequest<RequestRes> addDeviceNew = new YJLGsonRequest<RequestRes>("smarthome.deviceOperation.addTcDevice", request, RequestRes.class, this);
        // Server replies are parsed from their data field into RequestRes.
        addDeviceNew.setParserKey("data");
        return addDeviceNew;
    }

    @Override
    public void onDeviceStatusChanged(FunDevice funDevice) {
        // Status replies only redraw the rows and do not reschedule the poll, so one list change
        // leads to one status round.
        refreshAdapter(false);
    }

    @Override
    public void onLanDeviceListChanged() {
        // Passing false means an empty result shows the no-data view.
        refreshLanDeviceList(false);
    }

    @Override
    public void onDeviceListChanged() {

    }

    @Override
    public void onDeviceRemovedSuccess() {

    }

    @Override
    public void onDeviceRemovedFailed(Integer errorId) {

    }

    @Override
    public void onDeviceAddedSuccess() {

    }

    @Override
    public void onDeviceAddedFailed(Integer errorId) {

    }

    @Override
    public void onAPDeviceListChanged() {

    }

    @Override
    public void onAddSubDeviceFailed(FunDevice parentDevice, MsgContent msgContent) {
        // Sub-device results only close the loading dialog; no list refresh or toast follows.
        dismissLoadingDialog();
    }

    @Override
    public void onAddSubDeviceSuccess(FunDevice parentDevice, MsgContent msgContent) {
        dismissLoadingDialog();
    }

    @Override
    public void onBindData(Object itemData, Object bindData, boolean flag) {

    }
}
