/*
 * Shows the sub-devices of one gateway, identified by the serial in mNum, in a list below a header
 * that switches the gateway's scene and clears alarms. initIntentParam reads the gateway, serial
 * and title, and initContentViews builds the header, empty-state footer and adapter and registers
 * with DataChangeListenerMgr. firstLoaindData queues the device-list and scene-list requests, and
 * onBindData tells the replies apart by their response class. setScence records the requested
 * scene in mCurrentMode before sending it, and the DeleteRes reply reads that field to choose a
 * toast or roll back the selection. Events from other screens patch the adapter's rows in place,
 * and the listener is removed again in onDestroyView.
 */
package com.jalvono.smarthome.tc.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalvono.smarthome.R;
import com.jalvono.smarthome.model.tc.DeleteRes;
import com.jalvono.smarthome.model.tc.TCSenceRes;
import com.jalvono.smarthome.model.tc.TCSubDevice;
import com.jalvono.smarthome.model.tc.TCSubDeviceRes;
import com.jalvono.smarthome.tc.activity.TCCurtainCntrolActivity;
import com.jalvono.smarthome.tc.activity.TCDeviceAddActivity;
import com.jalvono.smarthome.tc.activity.TCDeviceAlarmListActivity;
import com.jalvono.smarthome.tc.activity.TCDeviceSettingActivity;
import com.jalvono.smarthome.tc.activity.TCGatewaySettingActivity;
import com.jalvono.smarthome.tc.activity.TCLightCntrolActivity;
import com.jalvono.smarthome.tc.activity.TCOutletCntrolActivity;
import com.jalvono.smarthome.tc.activity.TCSmartLockHomeActivity;
import com.jalvono.smarthome.tc.adapter.TCDeviceListAdapter;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.bean.tc.TCDevices;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.manager.smartLife.DataChangeListenerMgr;
import com.mobile.community.manager.smartLife.OnDataChangeListener;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网关模式下的设备列表
 */

public class TCSubDeviceListFragment extends BaseNewListViewFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener,
        OnDataChangeListener {

    RadioButton rbModeHome, rbModeDefence, rbModeOut, rbModeInDefence;

    private static final String TAG = "TCSubDeviceListFragment";

    /**
     * Holds the rows as TCSubDevice objects; each device-list reply replaces its whole contents,
     * and data-change events edit, rename or remove single rows in place.
     */
    private TCDeviceListAdapter mAdapter;
    private RadioGroup rgGatewayMode;
    private FrameLayout mNoDataView;
    /**
     * Gateway parcel from the intent; while it is null the header's right button does nothing.
     */
    private TCDevices mTCDevices;
    /**
     * Gateway serial, sent as "num" in the device query and as "deviceSerial" in both scene
     * requests, and passed to every screen launched from here.
     */
    String mNum;
    private LoadingDialog mLoadingDialog;
    /**
     * Scene id of the last setScence call; the DeleteRes branch of onBindData reads it, so it is
     * set before any such reply can arrive.
     */
    private String mCurrentMode;
    String nickName;
    /**
     * Latest scene list from getSceneList; it stays null until that reply is bound and is
     * forwarded to the gateway settings screen.
     */
    private List<TCSenceRes.TCSence> mSenceList;

    private Dialog mAgainstArmingDialog, mAgainstCancelArmingDialog, mAgainstFailedDialog;

    Button armingCB;

    public static TCSubDeviceListFragment newInstance() {
        return new TCSubDeviceListFragment();
    }


    @Override
    protected void initHeaderView(TitleHeadLayout headLayout) {
        // Starts with nickName from the intent; a TC_GATEWAY_UPDATE_NAME event replaces it later.
        headLayout.setTitleText(nickName);
        headLayout.setRightImageResource(R.drawable.personal_setting_green);
        headLayout.setSearchImageResource(R.drawable.icon_question);
        headLayout.setSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Help page URL is the H5 host from StringUtils plus a fixed path.
                WebViewActivity.start(
                        getActivity(),
                        StringUtils.getH5UrlHead(getActivity()) + "/h5/smarthome/tc/security_depolyment_info.html",
                        "布防说明");
            }
        });
        headLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {

                if (mTCDevices == null) {
                    return;
                }

                // An empty list stands in for scenes that have not loaded yet, because copying a
                // null list below would throw NullPointerException.
                if (mSenceList == null) {
                    mSenceList = new ArrayList<>();
                }

                // Passes new ArrayList copies of the rows and scenes, so the settings screen gets
                // its own list instances while the row objects stay shared.
                TCGatewaySettingActivity.startActivity(getActivity(), mTCDevices, mNum,
                        new ArrayList<TCSubDevice>(mAdapter.getData()), new ArrayList<TCSenceRes.TCSence>(mSenceList));
            }
        });
    }


    @Override
    protected void initIntentParam(Intent intent) {
        mTCDevices = intent.getParcelableExtra("TCDevices");
        mNum = intent.getStringExtra("num");
        nickName = intent.getStringExtra("name");
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        // Registration here is paired with removeListener in onDestroyView, so events stop
        // reaching this fragment once its views are gone.
        DataChangeListenerMgr.getInstance().addListener(this);

        View headView = View.inflate(getActivity(), R.layout.head_tc_device_list, null);

        // Wrapper for the empty-state view; onBindData adds it as a list footer only when the
        // device list is empty.
        mNoDataView = new FrameLayout(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.empty_data, mNoDataView, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Keeps the empty message 30dp below the header.
        params.topMargin = DisplayUtil.dip2px(30);
        mNoDataView.addView(view, params);
        TextView textView = (TextView) view.findViewById(R.id.empty_tv);
        textView.setText("尚未关联设备");

        headView.findViewById(R.id.tc_rl_linked_device).setOnClickListener(this);
        armingCB = (Button) headView.findViewById(R.id.tc_arming_cb);
        armingCB.setOnClickListener(this);


        rgGatewayMode = (RadioGroup) headView.findViewById(R.id.tc_rg_gateway_mode);
        rbModeHome = (RadioButton) headView.findViewById(R.id.tc_rb_mode_home);
        rbModeDefence = (RadioButton) headView.findViewById(R.id.tc_rb_mode_defence);
        rbModeInDefence = (RadioButton) headView.findViewById(R.id.tc_rb_mode_indefence);
        rbModeOut = (RadioButton) headView.findViewById(R.id.tc_rb_mode_out);

        rgGatewayMode.setOnCheckedChangeListener(this);

        // The header is added as non-selectable and takes list position 0, which shifts every
        // adapter index by one (see onItemClick).
        mListView.addHeaderView(headView, null, false);

        mAdapter = new TCDeviceListAdapter(getActivity());
        mListView.setDivider(getResources().getDrawable(R.drawable.line_gray));
        mListView.setDividerHeight(1);
        mListView.setAdapter(mAdapter);
        mListView.setFooterDividersEnabled(false);
        mListView.setOnItemClickListener(this);


    }


    @Override
    public void onDestroyView() {
        // Unregistered before the base teardown, matching the addListener call in
        // initContentViews.
        DataChangeListenerMgr.getInstance().removeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tc_arming_cb) {

            // Scene id "5" is the header button's action; its reply shows a success toast, and a
            // failure does not roll back the radio group.
            setScence("5");

        } else if (id == R.id.tc_rl_linked_device) {//点击智能硬件

            TCDeviceAddActivity.startActivity(getActivity(), mNum);

        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the radio buttons to scene ids: home → "4", out → "3", defence → "2", indefence →
        // "1". onBindData detaches this listener while it checks buttons, so only user taps reach
        // here.
        if (checkedId == R.id.tc_rb_mode_home) {
            setScence("4");
        } else if (checkedId == R.id.tc_rb_mode_out) {
            setScence("3");
        } else if (checkedId == R.id.tc_rb_mode_defence) {

            setScence("2");

        } else if (checkedId == R.id.tc_rb_mode_indefence) {
            setScence("1");
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Sends the same scene "5" as the button's click path whenever that view's checked state
        // changes.
        if (buttonView.getId() == R.id.tc_arming_cb) {

            setScence("5");

        }
    }

    private void setScence(String id) {

        // Stored before the request so the reply handler knows which scene was asked for.
        mCurrentMode = id;

        // Queued under the "default" tag with the dialog-toast loading UI, then started right
        // away.
        addYJLGsonRequest2QueueByTag(setScenceRequest(id), "default", BaseNewFragment.LoadingUiType.DIALOGTOAST);
        startQueueRequests(true, "default");

    }

    @Override
    public void firstLoaindData(String tag, BaseNewFragment.LoadingUiType loadingUiType) {

        // Both requests share one tag and start together; their replies come back separately
        // through onBindData, each matched by response type.
        addYJLGsonRequest2QueueByTag(getSubDeviceRequest(), tag, loadingUiType);
        addYJLGsonRequest2QueueByTag(getScenceRequest(), tag, loadingUiType);
        startQueueRequests(true, tag);


    }


    @Override
    public void onRefreshData(String tag, BaseNewFragment.LoadingUiType loadingUiType) {

        // A refresh reloads only the devices; the scene list and radio selection keep their last
        // state.
        addYJLGsonRequest2QueueByTag(getSubDeviceRequest(), tag, loadingUiType);
        startQueueRequests(true, tag);
    }


    @Override
    public void getNextPageData(String tag, BaseNewFragment.LoadingUiType loadingUiType) {

    }

    @Override
    public boolean showDataEmptyUI(Object data) {
        // Always false, because emptiness is shown by the footer that onBindData adds, not by the
        // base class.
        return false;
    }


    @Override
    public void onBindData(Object model, Object obj, boolean isRefresh) {


        if (model instanceof TCSubDeviceRes) {

            setLoadOver(true);

            TCSubDeviceRes tcSubDeviceRes = (TCSubDeviceRes) model;

            // The footer is removed in both branches first, so repeated empty replies still leave
            // exactly one footer: empty, then empty again → remove, add → remove, add.
            if (tcSubDeviceRes.getDevices() != null && tcSubDeviceRes.getDevices().size() != 0) {
                mListView.removeFooterView(mNoDataView);
            } else {
                mListView.removeFooterView(mNoDataView);
                mListView.addFooterView(mNoDataView, null, false);
            }
            mAdapter.replaceAll(tcSubDeviceRes.getDevices());
            mAdapter.notifyDataSetChanged();

        } else if (model instanceof TCSenceRes) {
            TCSenceRes tcSenceRes = (TCSenceRes) model;

            mSenceList = tcSenceRes.getData();

            // With no scenes it returns before making the radio group visible, so the group keeps
            // the visibility set by its layout.
            if (mSenceList == null || mSenceList.size() <= 0) {
                return;
            }

            rgGatewayMode.setVisibility(View.VISIBLE);

            // Each active scene checks its button with the listener detached, so syncing the UI
            // does not call setScence and resend the scene. If more than one scene is active, the
            // last one in the list stays checked, since a RadioGroup holds only one.
            for (TCSenceRes.TCSence tcSence : mSenceList) {
                if ("1".equals(tcSence.getId())) {
                    if (tcSence.isIsActive()) {
                        rgGatewayMode.setOnCheckedChangeListener(null);
                        rgGatewayMode.check(R.id.tc_rb_mode_indefence);
                        rgGatewayMode.setOnCheckedChangeListener(this);
                    }
                } else if ("2".equals(tcSence.getId())) {

                    if (tcSence.isIsActive()) {
                        rgGatewayMode.setOnCheckedChangeListener(null);
                        rgGatewayMode.check(R.id.tc_rb_mode_defence);
                        rgGatewayMode.setOnCheckedChangeListener(this);
                    }
                } else if ("4".equals(tcSence.getId())) {

                    if (tcSence.isIsActive()) {
                        rgGatewayMode.setOnCheckedChangeListener(null);
                        rgGatewayMode.check(R.id.tc_rb_mode_home);
                        rgGatewayMode.setOnCheckedChangeListener(this);
                    }
                } else if ("3".equals(tcSence.getId())) {

                    if (tcSence.isIsActive()) {
                        rgGatewayMode.setOnCheckedChangeListener(null);
                        rgGatewayMode.check(R.id.tc_rb_mode_out);
                        rgGatewayMode.setOnCheckedChangeListener(this);
                    }
                }
            }
        } else if (model instanceof DeleteRes) {

            DeleteRes data = (DeleteRes) model;
            // A code of 0 means the scene request succeeded, and the toast follows mCurrentMode.
            if (data.getCode() == 0) {

                if (mCurrentMode.equals("1")) {
                    toast("已切换布防模式");
                } else if (mCurrentMode.equals("2")) {
                    toast("已切换撤防模式");
                } else if (mCurrentMode.equals("3")) {
                    toast("已切换外出模式，探测器检测到异常事件将会报警。");
                } else if (mCurrentMode.equals("4")) {
                    toast("已切换在家模式，探测器将会休眠，你的活动不会受到打扰。");
                } else if (mCurrentMode.equals("5")) {
                    toast(" 一键消警成功");
                } else {
                    // For a mode outside "1" to "5" the selection is cleared without firing
                    // setScence.
                    rgGatewayMode.setOnCheckedChangeListener(null);
                    rgGatewayMode.clearCheck();
                    rgGatewayMode.setOnCheckedChangeListener(this);
                }

            } else {

                toastError("操作失败");

                // When a scene switch fails, the selection is cleared silently and the scene list
                // is queried again, so the radio group returns to the scene the gateway reports as
                // active. The alarm-clear action "5" only shows the error toast.
                if (!"5".equals(mCurrentMode)) {
                    rgGatewayMode.setOnCheckedChangeListener(null);
                    rgGatewayMode.clearCheck();
                    rgGatewayMode.setOnCheckedChangeListener(this);
                    addYJLGsonRequest2QueueByTag(getScenceRequest(), "default", BaseNewFragment.LoadingUiType.DIALOGTOAST);
                    startQueueRequests(true, "default");
                }

            }
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts the header's slot: list position 1 is adapter item 0, and a tap on the header
        // gives -1 and is ignored.
        position = position -1 ;
        if (position < 0) {
            return;
        }
        TCSubDevice data = mAdapter.getItem(position);
        // Picks a screen from the device type code; any type not listed opens the alarm list for
        // that device.
        switch (data.getType()) {
            case 6:
                //灯
                TCLightCntrolActivity.startActivity(getActivity(), data, mNum);
                break;
            case 9:
                // 插座
                TCOutletCntrolActivity.startActivity(getActivity(), data, mNum);
                break;
            case 10:
                // 窗帘
                TCCurtainCntrolActivity.startActivity(getActivity(), data, mNum);
                break;
            case 18:
                //智能门锁
                TCSmartLockHomeActivity.startActivity(getActivity(), data, mNum);
                break;
            case 20:
                TCDeviceSettingActivity.startActivity(getActivity(), data, mNum);
                break;
            case 58:
                //环境监测页面
                WebViewActivity.start(getActivity(), StringUtils.getH5UrlHead(getActivity()) +
                        "/h5/smarthome/tc/env_detector_info.html?accessToken=" + CommunityApplication.getAccessToken()
                        , "环境监测");
                break;

            default:


                TCDeviceAlarmListActivity.startActivity(getActivity(), data, mNum);
                break;

        }
    }

    /**
     * Builds the device-list query keyed by "num"; the reply reaches this fragment's onBindData as
     * TCSubDeviceRes.
     */
    private YJLGsonRequest getSubDeviceRequest() {
        Map<String, String> params = new HashMap<>();

        params.put("num", mNum);

        YJLGsonRequest<TCSubDeviceRes> yjlGsonRequest = new YJLGsonRequest<>("smarthome.deviceQuery.queryTcDeviceList", params, TCSubDeviceRes.class, this);
        yjlGsonRequest.setParserKey("data");

        return yjlGsonRequest;
    }

    /**
     * Builds the scene-list query for this gateway, answered as TCSenceRes, which fills mSenceList
     * and syncs the radio group.
     */
    private YJLGsonRequest getScenceRequest() {
        Map<String, String> params = new HashMap<>();

        params.put("deviceSerial", mNum);

        YJLGsonRequest<TCSenceRes> yjlGsonRequest = new YJLGsonRequest<>("smarthome.deviceQuery.getSceneList", params, TCSenceRes.class, this);
        yjlGsonRequest.setParserKey("data");

        return yjlGsonRequest;
    }

    /**
     * Builds the scene switch request; its reply is read as DeleteRes, and only its code is
     * checked in onBindData.
     */
    private YJLGsonRequest setScenceRequest(String id) {
        Map<String, String> params = new HashMap<>();

        params.put("deviceSerial", mNum);
        params.put("sceneId", id);

        YJLGsonRequest<DeleteRes> yjlGsonRequest = new YJLGsonRequest<>("smarthome.deviceSet.setStartScene", params, DeleteRes.class, this);
        yjlGsonRequest.setParserKey("data");

        return yjlGsonRequest;
    }


    @Override
    public void onDataChange(int eventCode, Object... objects) {

        // Each branch checks getActivity() != null first, because events from
        // DataChangeListenerMgr can arrive while the fragment is not attached.
        switch (eventCode) {

            case TC_DELETE_GATEWAY:

                //网关删除事件
                if (getActivity() != null) {
                    getActivity().finish();
                }


                break;
            case TC_GATEWAY_UPDATE_NAME:
                //修改网关名称
                if (getActivity() != null && objects != null) {
                    // The new name is read from the second argument; the first is not used in this
                    // branch.
                    String name = objects[1].toString();
                    getTitleHeadLayout().setTitleText(StringUtils.toStringNull(name));
                }
                break;
            case TC_DELETE_DEVICE:
                //网关删除设备
                if (getActivity() != null && objects != null) {
                    // The first argument is cast to int, so it must be a boxed Integer or the cast
                    // throws.
                    int deviceId = (int) objects[0];
                    deleteDevice(deviceId);
                }
                break;

            case TC_DEVICE_CONTROL:

                //设备状态通知

                if (getActivity() != null && objects != null && objects[0] instanceof TCSubDevice) {
                    TCSubDevice device = (TCSubDevice) objects[0];
                    updateDeviceState(device);
                }


                break;
            case TC_DEVICE_UPDATE_NAME:

                //设备名称变化

                if (getActivity() != null && objects != null && objects[0] instanceof TCSubDevice) {
                    TCSubDevice device = (TCSubDevice) objects[0];
                    updateDeviceName(device);
                }

                break;

        }

    }

    /**
     * Copies only the switch state onto the first row whose id matches, refreshes the list and
     * stops; if no row matches, nothing changes.
     */
    private void updateDeviceState(TCSubDevice device) {


        List<TCSubDevice> data = mAdapter.getData();
        if (data != null) {
            for (TCSubDevice tcSubDevice : data) {
                if (tcSubDevice.getId().equals(device.getId())) {
                    tcSubDevice.setSwitchState(device.getSwitchState());
                    mAdapter.notifyDataSetChanged();
                    LogUtils.d(TAG, "device:" + tcSubDevice.getSwitchState());
                    break;
                }
            }

        }
    }

    /**
     * Same search as updateDeviceState, but it copies the name instead of the switch state.
     */
    private void updateDeviceName(TCSubDevice device) {

        List<TCSubDevice> data = mAdapter.getData();
        if (data != null) {
            for (TCSubDevice tcSubDevice : data) {
                if (tcSubDevice.getId().equals(device.getId())) {
                    tcSubDevice.setName(device.getName());
                    mAdapter.notifyDataSetChanged();
                    LogUtils.d(TAG, "device:" + tcSubDevice.getSwitchState());
                    break;
                }
            }

        }
    }

    private void deleteDevice(int deviceId) {
        List<TCSubDevice> data = mAdapter.getData();
        if (data != null) {
            for (TCSubDevice tcSubDevice : data) {
                // Row ids are strings, so the int is converted before comparing: deviceId 12 →
                // "12".
                if (tcSubDevice.getId().equals(String.valueOf(deviceId))) {

                    mAdapter.remove(tcSubDevice);

                    // Stops right after the removal, because iterating on after changing the list
                    // would throw ConcurrentModificationException.
                    break;
                }
            }
        }
    }


}
