/*
 * Shows the sensors linked to one camera, which arrives through the intent. A header above the
 * list holds a link-device row, an arming checkbox and a strip of scene buttons. Requests go
 * through the `AJBManager` singleton with this fragment as the callback, and replies come back to
 * `onAJBSuccess` or `onAJBFailure` keyed by request code. The fragment also listens on
 * `DataChangeListenerMgr` for changes made on other pages, from `initContentViews` until
 * `onDestroyView`. Whenever code sets the arming checkbox, its listener is detached first, so only
 * a user's tap sends an arming request.
 */
package com.jalvono.smarthome.norvivik.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalvono.smarthome.R;
import com.jalvono.smarthome.norvivik.AJBIpcSettingActivity;
import com.jalvono.smarthome.norvivik.AJBSensorSettingActivity;
import com.jalvono.smarthome.norvivik.adapter.AJBDeviceListAdapter;
import com.norvivik.SDKCommonDef;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.manager.smartLife.DataChangeListenerMgr;
import com.mobile.community.manager.smartLife.OnDataChangeListener;
import com.mobile.community.manager.smartLife.norvivik.AJBConfig;
import com.mobile.community.manager.smartLife.norvivik.AJBManager;
import com.mobile.community.manager.smartLife.norvivik.IAJBCallable;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.ResultDialog;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.dialog.LoadingDialog;
import com.mobile.community.widgets.loadingmanager.LoadingManager;
import com.mobile.community.zxing.scanning.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 传感器列表页面
 */
public class AJBDeviceListFragment extends BaseNewListViewFragment implements
        View.OnClickListener,
        IAJBCallable,
        OnDataChangeListener,
        RadioGroup.OnCheckedChangeListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Comes from the intent. The title, the arming request and the sensor requests all use its
     * `ipc_id`. Arming and rename events update it in place.
     */
    SDKCommonDef.IpcInfomation ipcInfomation;
    private String addressId;
    private AJBDeviceListAdapter mAdapter;
    /**
     * Loading UI for pull-to-refresh, created on the first `onRefreshData`.
     */
    private LoadingManager mPullUpDownUI;
    /**
     * One dialog shared by scene switches and arming requests. Each caller only changes its
     * message.
     */
    private LoadingDialog mLoadingDialog;

    private RadioGroup rgGatewayMode;
    /**
     * Wraps the "尚未关联设备" empty view so it can hang as a list footer. Code removes it before adding
     * it, so it is never attached twice.
     */
    private FrameLayout mNoDataView;
    /**
     * Each result dialog is built once and reused on later results.
     */
    private Dialog mAgainstFailedDialog;
    private Dialog mAgainstArmingDialog;
    private Dialog mAgainstCancelArmingDialog;
    /**
     * Loading UI for the first load only, created in `firstLoaindData`.
     */
    private LoadingManager loadingManager;

    public static AJBDeviceListFragment newInstance() {
        return new AJBDeviceListFragment();
    }

    /**
     * Created on first use. A second call while the dialog is showing only changes the text and
     * does not show it again.
     */
    private void showLoadingDialog(String text) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity());
        }
        mLoadingDialog.setMessage(text);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * Does nothing if no dialog was ever made.
     */
    private void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * A null camera name becomes the output of `toStringNull` rather than null. The right icon
     * opens the camera's settings page with the same `ipcInfomation` object.
     */
    @Override
    protected void initHeaderView(TitleHeadLayout headLayout) {
        // 添加标题
        headLayout.setTitleText(StringUtils.toStringNull(ipcInfomation != null ? ipcInfomation.name : null));
        headLayout.setRightImageResource(R.drawable.personal_setting_green);
        headLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {
                // 打开设备设置界面
                AJBIpcSettingActivity.start(getActivity(), ipcInfomation);
            }
        });
    }

    /**
     * The `ipcInfomation` serializable extra is required. Without it the page toasts and closes,
     * but `finish()` does not stop the current lifecycle at once, so later methods still check for
     * null.
     */
    @Override
    protected void initIntentParam(Intent intent) {
        addressId = intent.getStringExtra("addressId");
        ipcInfomation = (SDKCommonDef.IpcInfomation) intent.getSerializableExtra("ipcInfomation");
        if (ipcInfomation == null) {
            toast("设备信息不存在");
            getActivity().finish();
        }
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {

        View vHead = View.inflate(getActivity(), R.layout.head_ajb_device_list, null);
        // The empty view sits in its own `FrameLayout` so it can be added as a footer with a 30dp
        // top margin.
        mNoDataView = new FrameLayout(getActivity());
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_data, mNoDataView, false);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        flp.topMargin = DisplayUtil.dip2px(30);
        mNoDataView.addView(emptyView, flp);
        TextView emptyTipsTV = (TextView) emptyView.findViewById(R.id.empty_tv);
        emptyTipsTV.setText("尚未关联设备");

        vHead.findViewById(R.id.rl_linked_device).setOnClickListener(this);
        // The box gets its state before the listener is attached, so this `setChecked` sends no
        // arming request.
        armingCB = (CheckBox) vHead.findViewById(R.id.arming_cb);
        armingCB.setChecked(ipcInfomation != null && ipcInfomation.getSafe_status());
        armingCB.setOnCheckedChangeListener(this);

        LinearLayout llScene = (LinearLayout) vHead.findViewById(R.id.scene_layout);

        // Builds one tab for each scene in the config. The first tab gets the left-end background,
        // the last gets the right end, and the rest get the center. With three scenes they go
        // left, center, right. With one scene, the `i == 0` check wins and it gets the left
        // background.
        if (AJBConfig.getInstance().getScences() != null && !AJBConfig.getInstance().getScences().isEmpty()) {
            llScene.removeAllViews();
            int count = AJBConfig.getInstance().getScences().size();
            for (int i = 0; i < count; i++) {
                // Marked `final` so each tab's click listener captures its own scene.
                final SDKCommonDef.ScenceEntity scenceEntity = (SDKCommonDef.ScenceEntity) AJBConfig.getInstance()
                        .getScences().get(i);
                TextView tvSceneName = new TextView(getActivity());
                if (i == 0) {
                    // 左
                    tvSceneName.setBackgroundResource(R.drawable.ez_alarm_box_mode_bar_selector_left);
                } else if (i == count - 1) {
                    // 右
                    tvSceneName.setBackgroundResource(R.drawable.ez_alarm_box_mode_bar_selector_right);
                } else {
                    tvSceneName.setBackgroundResource(R.drawable.ez_alarm_box_mode_bar_selector_center);
                }
                tvSceneName.setPadding(32, 18, 32, 18);
                tvSceneName.setText(StringUtils.toStringNull(scenceEntity.scence_name));
                tvSceneName.setTextColor(getResources().getColor(R.color.ez_white_gray_text_color));

                // The loading dialog stays up until `OPEN_SCENCE` success or failure dismisses it.
                tvSceneName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoadingDialog("正在切换模式");
                        AJBManager.getInstance().openScence(scenceEntity, AJBDeviceListFragment.this);
                    }
                });

                llScene.addView(tvSceneName);


            }
        }

        // The header is not selectable. Because of it, the list's own adapter is wrapped, and
        // positions seen in `onItemClick` include the header.
        mListView.addHeaderView(vHead, null, false);
        mAdapter = new AJBDeviceListAdapter(getActivity());
        mListView.setDivider(getResources().getDrawable(R.drawable.line_gray));
        mListView.setDividerHeight(1);
        mListView.setAdapter(mAdapter);
        // Must stay paired with the removal in `onDestroyView`, or the manager keeps calling into
        // a destroyed view.
        DataChangeListenerMgr.getInstance().addListener(this);

        //是否已设置ipc对应的场景
        if (AJBConfig.getInstance().scences.isEmpty()) {
            // With no scenes cached yet, this only fetches them. Adding the camera to scenes
            // happens only in the branch below.
            AJBManager.getInstance().getAllScence(this);

        } else if (ipcInfomation != null) {
            boolean has = false;
            // Iterates over a copy of the shared scene list, so changes made to that list during
            // the loop do not disturb the iteration.
            for (SDKCommonDef.ScenceEntity se : new ArrayList<>(AJBConfig.getInstance().scences)) {
                // `has` is reset for each scene. A scene with null or empty `ipc_infos` counts as
                // missing the camera. Each missing scene sends its own add request, and each
                // `EDIT_SCENCE` success reloads every scene, so two missing scenes cause two
                // reloads.
                has = false;
                if (se.ipc_infos != null && !se.ipc_infos.isEmpty())
                    for (SDKCommonDef.IpcInfomation ipc : se.ipc_infos) {
                        if (ipcInfomation.ipc_id.equals(ipc.ipc_id)) {
                            has = true;
                            break;
                        }
                    }
                if (!has) {
                    //将ipc添加到场景
                    AJBManager.getInstance().addIpcInScence(ipcInfomation, se, this);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view is torn down, so no change event reaches views that are
        // being released.
        DataChangeListenerMgr.getInstance().removeListener(this);
        super.onDestroyView();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_linked_device) {
            Intent linkedDeviceIt = new Intent(getActivity(), CaptureActivity.class);
            // The `isAJB` flag tells the scanner which device family to link.
            linkedDeviceIt.putExtra("isAJB", true);
            startActivity(linkedDeviceIt);
        }
    }

    RadioButton rbModeHome;
    RadioButton rbModeOut;
    RadioButton rbModeSleep;
    /**
     * Assigned in `initContentViews`. The arming handlers detach its listener around each
     * programmatic `setChecked`.
     */
    CheckBox armingCB;

    /**
     * Maps each mode button to a scene by its fixed Chinese name: sleep, home and out. If the
     * config has no scene with that name, nothing is sent and no loading dialog appears.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        SDKCommonDef.ScenceEntity se = null;
        if (checkedId == R.id.rb_mode_sleep) {
            se = AJBConfig.getInstance().getScenceByName("睡眠");
        } else if (checkedId == R.id.rb_mode_home) {
            se = AJBConfig.getInstance().getScenceByName("在家");
        } else if (checkedId == R.id.rb_mode_out) {
            se = AJBConfig.getInstance().getScenceByName("外出");
        }
        if (se != null) {
            showLoadingDialog("正在切换模式");
            AJBManager.getInstance().openScence(se, this);
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Runs for programmatic setChecked as well as taps. That is why case IPC_AGAINST detaches
        // this listener before it sets the box.
        if (buttonView.getId() == R.id.arming_cb) {
            // By now the box already shows the requested state. `IPC_AGAINST` failure puts it back
            // to the last confirmed state.
            showLoadingDialog("请求中");
            AJBManager.getInstance().againstIpc(ipcInfomation.ipc_id, isChecked, this);
        }
    }

    @Override
    public void onAJBSuccess(int what, Object... params) {
        // Request codes used here: EDIT_SCENCE = camera added to a scene, GET_SENSORS_BY_IPCID =
        // sensor list, OPEN_SCENCE = scene switch, IPC_AGAINST = arm or disarm.
        switch (what) {
            // Each successful add reloads the whole scene list, so the cache includes this camera.
            case EDIT_SCENCE:
                // 将ipc添加到场景成功
                AJBManager.getInstance().getAllScence(this);
                break;
            // Both the first-load UI and the pull-refresh UI are cleared, because a reply does not
            // say which one started the request.
            case GET_SENSORS_BY_IPCID:
                // 获取传感器列表
                if (loadingManager != null) {
                    loadingManager.clearViews();
                }

                mFooterView.setStatus(0);
                mFooterView.setLayoutParams(pl_hide);
                // 下拉刷新loadingUI去掉
                if (mPullRefreshLayout != null)
                    mPullRefreshLayout.setRefreshing(false);
                if (mPullUpDownUI != null) {
                    mPullUpDownUI.clearViews();
                }

                // Expects `params[0]` to be a `UserGetAddressIpcSensors`. A non-empty list
                // replaces all rows and returns early, so the empty footer stays off. An empty
                // list or any other payload leaves the rows as they were. The footer then appears
                // only when the adapter has no rows. For example, an empty reply after three rows
                // were shown keeps those three rows and shows no footer.
                if (params != null && params[0] instanceof SDKCommonDef.UserGetAddressIpcSensors) {
                    ArrayList<SDKCommonDef.AppSensorInfo> data = ((SDKCommonDef.UserGetAddressIpcSensors) params[0]).sensors;
                    if (data != null && !data.isEmpty()) {
                        mListView.removeFooterView(mNoDataView);
                        mAdapter.replaceAll(data);
                        return;
                    }
                }
                if (mAdapter.isEmpty()) {
                    // Removed first so a repeated empty reply does not add the footer twice.
                    mListView.removeFooterView(mNoDataView);
                    mListView.addFooterView(mNoDataView, null, false);
                }
                break;
            case OPEN_SCENCE:
                // 切换场景
                dismissLoadingDialog();
                // Only the toast reports the switch. Neither the scene tabs nor the mode buttons
                // are updated here.
                ToastUtils.showSuccessToast(getActivity(), "切换成功");
                break;
            case IPC_AGAINST:
                // 布防/撤防
                dismissLoadingDialog();
                if (params != null) {
                    // Detached so that `setChecked` below does not send a second `againstIpc`
                    // request.
                    armingCB.setOnCheckedChangeListener(null);
                    // `params[0]` is the arming state the camera confirmed, which can differ from
                    // what the box showed.
                    boolean status = (Boolean) params[0];
                    armingCB.setChecked(status);
                    ipcInfomation.setSafe_status(status);
                    // Broadcasts (ipc_id, status) as AJB_IPC_AGAINST. This fragment is also a
                    // listener and receives the same value back in onDataChange.
                    DataChangeListenerMgr.getInstance().notifyDataChanged(AJB_IPC_AGAINST, ipcInfomation.ipc_id, ipcInfomation.getSafe_status());

                    // The config entry is updated as well as this page's copy, because the adapter
                    // reads each row's state from the config. `notifyDataSetChanged` then redraws
                    // every row.
                    SDKCommonDef.IpcInfomation ipc = AJBConfig.getInstance().getIPCByID(ipcInfomation.ipc_id);
                    ipc.setSafe_status(status);
                    armingCB.setOnCheckedChangeListener(this);
                    mAdapter.notifyDataSetChanged();
                    if (status) {
                        showIPCAgainstArmingDialog();
                    } else {
                        showIPCAgainstCancelArmingDialog();
                    }
                }
                break;
        }
    }

    @Override
    public void onAJBFailure(int what, int errorCode) {
        switch (what) {
            case GET_SENSORS_BY_IPCID:

                // After a failed sensor load, the empty view with "请求失败" appears only when no rows
                // exist. Rows from an earlier success stay on screen.
                loadingManager.clearViews();
                if (mAdapter.isEmpty()) {
                    loadingManager.showEmptyDataView(mRootViewRelative, "请求失败", getParms());
                }
                mFooterView.setStatus(0);
                mFooterView.setLayoutParams(pl_hide);
                if (mPullRefreshLayout != null)
                    mPullRefreshLayout.setRefreshing(false);
                break;
            case OPEN_SCENCE:
                dismissLoadingDialog();
                // No UI state changed before the request, so there is nothing to revert.
                ToastUtils.showErrorToast(getActivity(), "切换失败");
                break;
            case IPC_AGAINST:
                dismissLoadingDialog();
                // Puts the box back to the last confirmed state without sending another request.
                armingCB.setOnCheckedChangeListener(null);
                armingCB.setChecked(ipcInfomation.getSafe_status());
                armingCB.setOnCheckedChangeListener(this);
                showIPCAgainstFailedDialog();
                break;
        }

    }

    /**
     * All three result dialogs follow the same pattern. Each is built once while the activity is
     * attached, then shown only if it is not already up. If the activity is gone, nothing appears.
     */
    private void showIPCAgainstFailedDialog() {
        if (mAgainstFailedDialog == null && getActivity() != null) {
            mAgainstFailedDialog = ResultDialog.createTitleDialogSingleButton(getActivity(),
                    getString(R.string.ajb_setting_failed), getString(R.string.confirm), new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mAgainstFailedDialog.dismiss();
                        }
                    });
        }
        if (mAgainstFailedDialog != null && !mAgainstFailedDialog.isShowing()) {
            mAgainstFailedDialog.show();
        }
    }

    private void showIPCAgainstArmingDialog() {
        if (mAgainstArmingDialog == null && getActivity() != null) {
            mAgainstArmingDialog = ResultDialog.createTitleDialogSingleButton(getActivity(),
                    getString(R.string.ajb_arming_success), getString(R.string.confirm), new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mAgainstArmingDialog.dismiss();
                        }
                    });
        }
        if (mAgainstArmingDialog != null && !mAgainstArmingDialog.isShowing()) {
            mAgainstArmingDialog.show();
        }
    }

    private void showIPCAgainstCancelArmingDialog() {
        if (mAgainstCancelArmingDialog == null && getActivity() != null) {
            mAgainstCancelArmingDialog = ResultDialog.createTitleDialogSingleButton(getActivity(),
                    getString(R.string.ajb_cancel_arming_success), getString(R.string.confirm), new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mAgainstCancelArmingDialog.dismiss();
                        }
                    });
        }
        if (mAgainstCancelArmingDialog != null && !mAgainstCancelArmingDialog.isShowing()) {
            mAgainstCancelArmingDialog.show();
        }
    }

    @Override
    public void onBindData(Object object, Object ex_data, boolean isSuccess) {

    }

    @Override
    public void firstLoaindData(String indicator, BaseNewFragment.LoadingUiType type) {
        // The first load uses loadingManager, while pull-to-refresh uses mPullUpDownUI; the
        // success branch of code GET_SENSORS_BY_IPCID clears both.
        if (ipcInfomation == null) {
            return;
        }

        if (loadingManager == null) {
            loadingManager = LoadingManagerFactory(type);
        }
        loadingManager.showBeginLoaingView(mRootViewRelative, getParms());

        // The reply arrives as `GET_SENSORS_BY_IPCID` in `onAJBSuccess` or `onAJBFailure`.
        AJBManager.getInstance().getSensorsByIpcId(ipcInfomation.ipc_id, this);
    }

    /**
     * No paging: the sensor reply carries the whole list and replaces every row.
     */
    @Override
    public void getNextPageData(String indicator, BaseNewFragment.LoadingUiType type) {

    }

    @Override
    public boolean showDataEmptyUI(Object object) {
        // The empty state is shown through the `mNoDataView` footer, not through the base class.
        return false;
    }

    /**
     * Sends the same request as the first load but with the pull-refresh UI. `AJB_BIND_SENSOR`
     * also calls this to reload after a sensor is linked.
     */
    @Override
    public void onRefreshData(String indicator, BaseNewFragment.LoadingUiType type) {
        if (ipcInfomation == null) {
            return;
        }
        if (mPullUpDownUI == null) {
            mPullUpDownUI = LoadingManagerFactory(type);
        }
        mPullUpDownUI.showBeginLoaingView(mRootViewRelative, getParms());
        AJBManager.getInstance().getSensorsByIpcId(ipcInfomation.ipc_id, this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // `parent.getAdapter()` is the header-wrapped adapter, so it maps the shifted position
        // back to the right sensor.
        SDKCommonDef.AppSensorInfo sensorInfo = (SDKCommonDef.AppSensorInfo) parent.getAdapter().getItem(position);
        AJBSensorSettingActivity.start(getActivity(), sensorInfo);
    }


    @Override
    public void onDataChange(int what, Object... params) {
        // Codes: AJB_UNBIND_IPC close page, AJB_BIND_SENSOR reload sensors, AJB_UNBIND_SENSOR
        // sensor removed, AJB_UPDATE_IPC_INFO camera renamed, AJB_UPDATE_SENSORS_NAME sensor
        // renamed, AJB_IPC_AGAINST arming changed.
        switch (what) {
            case AJB_UNBIND_IPC:
                // 关闭页面
                if (getActivity() != null)
                    getActivity().finish();
                break;
            // `params` are (`houseId`, `sensorId`). Rows whose `sensor_id` matches are removed. If
            // that empties the list, the empty footer is shown.
            case AJB_UNBIND_SENSOR: {
                // 删除传感器
                if (params != null && params.length == 2) {
                    String houseId = (String) params[0];
                    String sensorId = (String) params[1];
                    List<SDKCommonDef.AppSensorInfo> adapterData = mAdapter.getData();
                    if (adapterData != null) {
                        for (SDKCommonDef.AppSensorInfo info : adapterData) {
                            if (info.sensor_id.equals(sensorId)) {
                                mAdapter.remove(info);
                                if (mAdapter.isEmpty()) {
                                    mListView.removeFooterView(mNoDataView);
                                    mListView.addFooterView(mNoDataView, null, false);
                                }
                            }
                        }
                    }
                }
                break;
            }

            case AJB_BIND_SENSOR:
                // 刷新传感器列表
                onRefreshData("default", BaseNewFragment.LoadingUiType.PULLUPDOWN);
                break;
            // Only this page's copy is updated and the box is left as it is. The echo of this
            // page's own `IPC_AGAINST` broadcast carries the value already set there, so it
            // changes nothing.
            case AJB_IPC_AGAINST: {
                // 布防状态变化
                if (params != null && params.length == 2) {
                    String ipc_id = (String) params[0];
                    if (ipcInfomation.ipc_id.equals(ipc_id)) {
                        Boolean status = (Boolean) params[1];
                        ipcInfomation.setSafe_status(status);
                    }
                }
                break;
            }
            // `params[0]` is the device id and `params[1]` the new name. The title changes only
            // when the id matches this camera.
            case AJB_UPDATE_IPC_INFO: {
                // 设备名称变化
                if (ipcInfomation != null && params != null) {
                    String device_id = (String) params[0];
                    String name = (String) params[1];
                    if (ipcInfomation.ipc_id.equals(device_id)) {
                        ipcInfomation.name = name;
                        mHeadLayout.setTitleText(StringUtils.toStringNull(ipcInfomation.name));
                    }
                }
                break;
            }
            case AJB_UPDATE_SENSORS_NAME:
                // 传感器名称变化
                if (params != null && params.length == 2) {
                    String sensor_id = (String) params[0];
                    String sensor_name = (String) params[1];
                    List<SDKCommonDef.AppSensorInfo> adapterData = mAdapter.getData();
                    if (adapterData != null) {
                        for (SDKCommonDef.AppSensorInfo info : adapterData) {
                            if (info.sensor_id.equals(sensor_id)) {
                                // Stored as bytes in the default charset to match the adapter's
                                // `new String(byte[])` when the row is redrawn.
                                info.sensor_name = sensor_name.getBytes();
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                break;
            default:
                break;

        }
    }
}
