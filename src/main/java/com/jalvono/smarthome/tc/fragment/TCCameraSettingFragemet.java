/*
 * Shows a settings screen for one camera device taken from the intent: its name, serial and image,
 * a delete button, and three toggle buttons tied to the device's motion-detect config. On setup it
 * registers with DataChangeListenerMgr and FunSupport, finds the FunDevice that matches the passed
 * TCDevices, picks a config list by channel count and requests each config. The FunSupport
 * callbacks then refresh the toggles from the cached motion-detect config, and they close the
 * loading dialog once every listed config is present. Toggling a button writes the changed fields
 * back into that config and sends it; the config name stays in mSettingConfigs until the
 * set-success callback removes it. Deleting goes through a confirm dialog and a queued request,
 * whose DeleteRes reply closes the screen.
 */
package com.jalvono.smarthome.tc.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.smarthome.R;
import com.jalvono.smarthome.model.tc.DeleteRes;
import com.jalvono.smarthome.tc.activity.TCGatewayUpdateNameActivity;
import com.jalvono.smarthome.tc.tcsdk.support.FunError;
import com.jalvono.smarthome.tc.tcsdk.support.FunSupport;
import com.jalvono.smarthome.tc.tcsdk.support.OnFunDeviceOptListener;
import com.jalvono.smarthome.tc.tcsdk.support.bean.DeviceConfigType;
import com.jalvono.smarthome.tc.tcsdk.support.config.AlarmOut;
import com.jalvono.smarthome.tc.tcsdk.support.config.DetectBlind;
import com.jalvono.smarthome.tc.tcsdk.support.config.DetectMotion;
import com.jalvono.smarthome.tc.tcsdk.support.config.LocalAlarm;
import com.jalvono.smarthome.tc.tcsdk.support.models.FunDevice;
import com.jalvono.smarthome.tc.tcsdk.support.struct.H264_DVR_FILE_DATA;
import com.lib.DevSDK;
import com.mobile.community.bean.tc.TCDevices;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.manager.smartLife.DataChangeListenerMgr;
import com.mobile.community.manager.smartLife.OnDataChangeListener;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.ResultDialog;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TCCameraSettingFragemet extends BaseNewFragment implements View.OnClickListener, OnDataChangeListener,OnFunDeviceOptListener {

    TextView deviceNameTxt;
    private LoadingDialog mLoadingDialog;
    private FunDevice mFunDevice;
    // 所有设备能获取的设置
    private final String DEV_CONFIGS_FOR_CAMERA[] = {"Detect.MotionDetect", "Detect.BlindDetect", "Alarm.LocalAlarm", "Alarm.AlarmOut"};
    // 所有通道能获取的设置
    private final String DEV_CONFIGS_FOR_CHANNELS[] = {"Detect.MotionDetect", "Detect.BlindDetect", "Alarm.AlarmOut"};
    /**
     * Set in initContentViews to one of the two arrays above, and stays null when no matching
     * device is found. tryGetAlarmConfig, isCurrentUsefulConfig and isAllConfigGetted read it only
     * on paths where mFunDevice is non-null.
     */
    private String DEV_CONFIGS[] = null;
    /**
     * Names of configs sent to the device and not yet confirmed. It is cleared before each save,
     * and set-path access is synchronized on the list itself.
     */
    private List<String> mSettingConfigs = new ArrayList<>();
    /**
     * Each button's selected state mirrors one field of the motion-detect config: Enable,
     * event.RecordEnable and event.SnapEnable.
     */
    private ImageButton mBodyCB, mRecordCB, mCaptureCB;

    /**
     * Kept as a field so the two button listeners created inline can dismiss the same dialog.
     */
    private Dialog mDialog;
    /**
     * Read from the "TCDevices" extra; initContentViews dereferences it without a null check, so
     * the extra must be present.
     */
    private TCDevices mTCDevices;

    @Override
    protected void initHeaderView(TitleHeadLayout titleHeadLayout) {
        super.initHeaderView(titleHeadLayout);
        titleHeadLayout.setTitleText("设置");
        titleHeadLayout.hideRighLayout();
        titleHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {

            }
        });
    }

    @Override
    protected void initIntentParam(Intent intent) {
        super.initIntentParam(intent);
        mTCDevices = intent.getParcelableExtra("TCDevices");
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        DataChangeListenerMgr.getInstance().addListener(this);
        // FunSupport is initialised with the application context before the listener registration
        // and device lookup below.
        FunSupport.getInstance().init(getActivity().getApplicationContext());
        deviceNameTxt = ((TextView) getView(R.id.device_name_txt));
        deviceNameTxt.setText(StringUtils.toStringNull(mTCDevices.getNickName()));
        ImageView deviceImg = (ImageView) getView(R.id.device_img);
        // Only the type code "TC.DEVICE.CATSEYE" swaps the image; any other type keeps the
        // layout's default drawable.
        if (mTCDevices.getTypeCode().equals("TC.DEVICE.CATSEYE")) {
            deviceImg.setImageResource(R.drawable.ic_tc_cateye);
        }
        ((TextView) getView(R.id.device_serial_txt)).setText(StringUtils.toStringNull(mTCDevices.getDeviceSerial()));
        getView(R.id.delete_btn).setOnClickListener(this);
        getView(R.id.device_layout).setOnClickListener(this);

        // init cb layout
        mBodyCB = (ImageButton) getView(R.id.body_cb);
        mBodyCB.setOnClickListener(this);
        mRecordCB = (ImageButton) getView(R.id.record_cb);
        mRecordCB.setOnClickListener(this);
        mCaptureCB = (ImageButton) getView(R.id.capture_cb);
        mCaptureCB.setOnClickListener(this);
        // Registration happens before any config request, so replies for this device reach the
        // callbacks below.
        FunSupport.getInstance().registerOnFunDeviceOptListener(this);
        // The temporary device only derives an id from the TCDevices; the lookup returns
        // FunSupport's own instance, which carries channel info and the config cache.
        FunDevice tempDevice = new FunDevice();
        tempDevice.initWith(mTCDevices);
        mFunDevice = FunSupport.getInstance().findDeviceById(tempDevice.getId());
        // 按通道数选择要获取的配置
        if (mFunDevice != null) {
            // 判断设备类型
            DEV_CONFIGS = DEV_CONFIGS_FOR_CHANNELS;
            // A single-channel device gets the camera list, which adds Alarm.LocalAlarm. For
            // example, nChnCount 1 gives 4 names, nChnCount 4 gives 3, and missing channel info
            // also gives the 3-name list.
            if (mFunDevice.channel != null && mFunDevice.channel.nChnCount == 1)
                DEV_CONFIGS = DEV_CONFIGS_FOR_CAMERA;
        } else {
            toastError("获取配置失败");
            // tryGetAlarmConfig still runs after this, but it returns at once because mFunDevice
            // is null.
            getActivity().finish();
        }
        tryGetAlarmConfig();
    }

    /**
     * Each name is invalidated first, so isAllConfigGetted waits for fresh replies instead of
     * cached values. Common configs are requested for the whole device, and per-channel configs
     * for CurrChannel. A name found in neither array is invalidated but not requested.
     */
    private void tryGetAlarmConfig() {
        if (mFunDevice != null) {
            showLoadingDialog("加载配置中...");
            for (String config : DEV_CONFIGS) {
                mFunDevice.invalidConfig(config);
                if (contains(DeviceConfigType.DeviceConfigCommon, config)) {
                    FunSupport.getInstance().requestDeviceConfig(mFunDevice, config);
                } else if (contains(DeviceConfigType.DeviceConfigByChannel, config)) {
                    FunSupport.getInstance().requestDeviceConfig(mFunDevice, config, mFunDevice.CurrChannel);
                }
            }
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_tc_camera_setting;
    }

    @Override
    public void onDestroyView() {
        // Both listeners are removed before super so no callback reaches this fragment after its
        // views are gone.
        DataChangeListenerMgr.getInstance().removeListener(this);
        FunSupport.getInstance().removeOnFunDeviceOptListener(this);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.delete_btn) {
            // The second listener passed dismisses the dialog and then calls delete; the first
            // only dismisses.
            mDialog = ResultDialog.createGreenRightTitleMsgDialog(getActivity(), "温馨提示", "确定删除设备吗?", "确定", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    delete();
                }
            });
            mDialog.show();
        } else if (id == R.id.device_layout) {
            TCGatewayUpdateNameActivity.startActivity(getActivity(), mTCDevices);
        } else if (id == R.id.body_cb || id == R.id.record_cb || id == R.id.capture_cb) {
            // The selection is flipped first so trySaveAlarmConfig compares the buttons' new state
            // against the cached config.
            v.setSelected(!v.isSelected());
            trySaveAlarmConfig();
        }
    }

    /**
     * Each button is compared with the cached motion-detect config, and only differing fields are
     * written; restoreDev records whether any field changed. Level is set to 3 on every call but
     * does not by itself cause a send. Record and snapshot masks are updated through
     * DevSDK.SetSelectHex for CurrChannel using the new flag. If the config has not loaded yet,
     * nothing is sent and the button keeps its flipped state. Example: body selected while Enable
     * is false, with the others matching, sets Enable and sends one request.
     */
    private void trySaveAlarmConfig() {
        if (mFunDevice == null)
            return;
        boolean restoreDev = false;
        DetectMotion alarmDetect = (DetectMotion) mFunDevice.getConfig("Detect.MotionDetect");
        if (alarmDetect != null) {
            alarmDetect.Level = 3;
            if (mBodyCB.isSelected() != alarmDetect.Enable) {
                alarmDetect.Enable = mBodyCB.isSelected();
                restoreDev = true;
            }
            if (mRecordCB.isSelected() != alarmDetect.event.RecordEnable) {
                alarmDetect.event.RecordEnable = mRecordCB.isSelected();
                alarmDetect.event.RecordMask = DevSDK.SetSelectHex(alarmDetect.event.RecordMask, mFunDevice.CurrChannel, alarmDetect.event.RecordEnable);
                restoreDev = true;
            }
            if (mCaptureCB.isSelected() != alarmDetect.event.SnapEnable) {
                alarmDetect.event.SnapEnable = mCaptureCB.isSelected();
                alarmDetect.event.SnapShotMask = DevSDK.SetSelectHex(alarmDetect.event.SnapShotMask, mFunDevice.CurrChannel, alarmDetect.event.SnapEnable);
                restoreDev = true;
            }
        }
        DetectBlind blindDetect = (DetectBlind) mFunDevice.getConfig("Detect.BlindDetect");
        LocalAlarm localAlarm = (LocalAlarm) mFunDevice.getConfig("Alarm.LocalAlarm");
        AlarmOut alarmOut = (AlarmOut) mFunDevice.getConfig("Alarm.AlarmOut");
        // Clearing here drops names left over from an earlier save so they cannot keep the dialog
        // open.
        mSettingConfigs.clear();
        if (restoreDev)
            showLoadingDialog("保存中");

        if (restoreDev) {
            synchronized (mSettingConfigs) {
                // The name is added before the request goes out, so the success callback can find
                // and remove it.
                mSettingConfigs.add(alarmDetect.getConfigName());
            }
            FunSupport.getInstance().requestDeviceSetConfig(mFunDevice, alarmDetect);
        }
    }


    @Override
    public void onResponseSuccess(Object response, boolean isCache, Object requestTag, Object queueTag) {
        super.onResponseSuccess(response, isCache, requestTag, queueTag);
        if(response instanceof DeleteRes){
            // A code of 0 means the device was deleted. Listeners are told with type
            // TC_DELETE_CAMERA before the screen closes.
            if(((DeleteRes)response).getCode()==0){
                toastSuccess("删除成功");
                DataChangeListenerMgr.getInstance().notifyDataChanged(TC_DELETE_CAMERA,true);
                getActivity().finish();
            }else{
                toastError("删除失败");
            }
        }
    }

    private void delete() {
        // The request is queued under the tag "default" with dialog and toast loading UI, and that
        // same tag's queue is then started.
        addYJLGsonRequest2QueueByTag(deleteRequest(), "default", BaseNewFragment.LoadingUiType.DIALOGTOAST);
        startQueueRequests(true, "default");
    }


    /**
     * The body is a map whose "deviceList" key holds a one-element list with this device. The
     * reply is parsed from its "data" key into DeleteRes and delivered to this fragment's
     * onResponseSuccess.
     */
    private YJLGsonRequest deleteRequest() {
        List<TCDevices> tcDevicesList = new ArrayList<>();
        tcDevicesList.add(mTCDevices);
        Map<String, Object> mParamsMap = new HashMap<>();
        mParamsMap.put("deviceList", tcDevicesList);
        YJLGsonRequest mJRequest = new YJLGsonRequest<DeleteRes>("smarthome.deviceOperation.deleteTcDevice", mParamsMap, DeleteRes.class, this);
        mJRequest.setParserKey("data");
        return mJRequest;
    }

    @Override
    public void onDataChange(int reqType, Object... params) {
        // For this type the new name is expected at params[1], so the array needs at least
        // two entries.
        if (reqType == TC_GATEWAY_UPDATE_NAME) {
            // The activity check skips the label update once the fragment is detached.
            if (getActivity() != null && params != null) {
                String newBindName = params[1].toString();
                deviceNameTxt.setText(StringUtils.toStringNull(newBindName));
            }
        }
    }

    /**
     * Exact-match linear search, returning true when key equals any element of arr.
     */
    public static boolean contains(final String[] arr, final String key) {
        return Arrays.asList(arr).contains(key);
    }

    /**
     * A single dialog is created once and reused; later calls only change its message and show it
     * if hidden, so repeated calls never stack dialogs.
     */
    private void showLoadingDialog(String msg) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity(), msg);
        } else {
            mLoadingDialog.setMessage(msg);
        }

        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    private void hideLoadingDialog() {
        if (mLoadingDialog != null) {

            mLoadingDialog.dismiss();
        }
    }

    /**
     * Filters config callbacks down to the names in the active list for this device type.
     */
    private boolean isCurrentUsefulConfig(String configName) {
        for (int i = 0; i < DEV_CONFIGS.length; i++) {
            if (DEV_CONFIGS[i].equals(configName))
                return true;
        }
        return false;
    }

    /**
     * Returns true only when every name in DEV_CONFIGS has a cached value. With the 4-name list
     * and 3 replies it returns false, and the dialog stays open.
     */
    private boolean isAllConfigGetted() {
        for (String config : DEV_CONFIGS) {
            if (mFunDevice.getConfig(config) == null) {
                return false;
            }
        }
        return true;
    }

    private void refreshAlarmConfig() {
        // The toggles are copied from the cached config; if that config is absent, the buttons are
        // left unchanged.
        DetectMotion alarmDetect = (DetectMotion) mFunDevice.getConfig("Detect.MotionDetect");
        if (alarmDetect != null) {
            mBodyCB.setSelected(alarmDetect.Enable);
            mRecordCB.setSelected(alarmDetect.event.RecordEnable);
            mCaptureCB.setSelected(alarmDetect.event.SnapEnable);
        }
    }

    @Override
    public void onDeviceGetConfigSuccess(FunDevice funDevice, String configName, int nSeq) {
        // The toggles refresh on every matching reply, but the dialog is hidden only once all
        // listed configs are cached.
        if (mFunDevice != null && funDevice.getId() == mFunDevice.getId()) {
            if (isCurrentUsefulConfig(configName)) {
                if (isAllConfigGetted())
                    hideLoadingDialog();
                refreshAlarmConfig();
            }
        }
    }

    @Override
    public void onDeviceGetConfigFailed(FunDevice funDevice, Integer errorId) {
        // The dialog is hidden for any device's failure, with no id check, and the error text is
        // logged.
        hideLoadingDialog();
        Log.e("test", "---------->onDeviceGetConfigFailed:" + FunError.getErrorStr(errorId));
    }

    @Override
    public void onDeviceSetConfigSuccess(FunDevice funDevice, String configName) {
        // The name is removed from the pending set, and the success toast appears only when that
        // set becomes empty; the toggles then resync from the cache.
        if (mFunDevice != null && funDevice.getId() == mFunDevice.getId()) {
            synchronized (mSettingConfigs) {
                if (mSettingConfigs.contains(configName)) {
                    mSettingConfigs.remove(configName);
                }
                if (mSettingConfigs.size() == 0) {
                    hideLoadingDialog();
                    toastSuccess("设置成功");
                }
            }
            refreshAlarmConfig();
        }
    }

    @Override
    public void onDeviceSetConfigFailed(FunDevice funDevice, String configName, Integer errorId) {
        // The pending name is dropped and the configs are re-requested for this device; the error
        // toast below is shown whatever device failed.
        if (mFunDevice != null && funDevice.getId() == mFunDevice.getId()) {
            synchronized (mSettingConfigs) {
                mSettingConfigs.remove(configName);
            }
            hideLoadingDialog();
            // Reload the stored configs so the switches show the device state again.
            tryGetAlarmConfig();
        }
        toast(FunError.getErrorStr(errorId));
    }

    // 接口回调
    @Override
    public void onDeviceLoginSuccess(FunDevice funDevice) {
    }

    /**
     * The login, wake-up, file-list, info-change and option callbacks required by
     * OnFunDeviceOptListener have empty bodies, so this screen ignores them.
     */
    @Override
    public void onDeviceLoginFailed(FunDevice funDevice, Integer errCode) {
    }


    @Override
    protected boolean isHasHeader() {
        return true;
    }


    @Override
    public void onDeviceFileListChanged(FunDevice funDevice, H264_DVR_FILE_DATA[] data) {
    }


    @Override
    public void onDeviceWakeUpSuccess(FunDevice funDevice) {
    }

    @Override
    public void onDeviceWakeUpFailed(FunDevice funDevice) {
    }

    @Override
    public void onDeviceFileListChanged(FunDevice funDevice) {
    }

    @Override
    public void onDeviceFileListGetFailed(FunDevice funDevice) {
    }

    @Override
    public void onDeviceChangeInfoSuccess(FunDevice funDevice) {
    }

    @Override
    public void onDeviceChangeInfoFailed(FunDevice funDevice, Integer errCode) {
    }

    @Override
    public void onDeviceOptionSuccess(FunDevice funDevice, String option) {
    }

    @Override
    public void onDeviceOptionFailed(FunDevice funDevice, String option, Integer errCode) {
    }
}
