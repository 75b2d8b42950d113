/*
 * Shows a smart-lock sub-device's name and serial, and lets the user open the temp-password
 * screen, open the rename screen, or delete the device after a confirmation dialog. Deleting needs
 * the gateway's ip, so delete() first runs a LAN search through seach(). The search fills ip and
 * usePsw from the machine whose number equals mNum, then calls delete() again. The fragment
 * listens on DataChangeListenerMgr from initContentViews until onDestroyView to pick up renames.
 * After a successful delete it broadcasts the event and finishes its activity.
 */
package com.jalvono.smarthome.tc.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalvono.smarthome.R;
import com.jalvono.smarthome.model.tc.TCSubDevice;
import com.jalvono.smarthome.tc.activity.TCDeviceUpdateNameActivity;
import com.jalvono.smarthome.tc.activity.TCSmartLockTempPasswordActivity;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.manager.smartLife.DataChangeListenerMgr;
import com.mobile.community.manager.smartLife.OnDataChangeListener;
import com.mobile.community.utils.ResultDialog;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.dialog.LoadingDialog;
import com.brirolor.areasdk.sdk.AreaNetClient;
import com.brirolor.areasdk.sdk.bean.Device;
import com.brirolor.areasdk.sdk.bean.Machine;
import com.brirolor.areasdk.sdk.callback.DeleteDeviceCallBack;
import com.brirolor.areasdk.sdk.callback.SearchMachineCallBack;

import java.util.List;

/** 设置 */
public class TCSmarLockSettingFragemet extends BaseNewFragment implements View.OnClickListener,
        OnDataChangeListener {

    TextView deviceNameTxt;
    TextView deviceSerialTxt;

    private TCSubDevice mSubDevices;
    /**
     * Gateway serial from the "num" extra; it is matched against Machine.getNum() in the search
     * and passed to deleteDevice and to the other screens.
     */
    private String mNum;

    /**
     * Empty until a search finds the matching machine; once set, later deletes skip the search and
     * reuse it.
     */
    private String ip;
    /**
     * Password sent with deleteDevice; it stays at its initial value unless the matched machine
     * reports a non-empty password.
     */
    private String usePsw = "1234";

    /**
     * Held in a field so the dialog's own button listeners can dismiss it.
     */
    private Dialog mDialog;

    private LoadingDialog mLoadingDialog;

    /**
     * Creates the dialog lazily and reuses it, so the nested delete() → seach() → delete() calls
     * update one dialog's message instead of stacking dialogs; show() is skipped when it is
     * already showing.
     */
    private void showLoadingDialog(String msg) {
        if (mLoadingDialog == null ) {
            mLoadingDialog = new LoadingDialog(getActivity());
        }

        mLoadingDialog.setMessage(msg);

        if (!mLoadingDialog.isShowing()){
            mLoadingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }


    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout headLayout) {
        super.initHeaderView(headLayout);
        headLayout.setTitleText("设置");
        headLayout.hideRighLayout();
    }

    @Override
    protected void initIntentParam(Intent intent) {
        super.initIntentParam(intent);

        mNum = intent.getStringExtra("num");
        // The parcelable under the key "name" is the whole TCSubDevice, not a name string;
        // initContentViews dereferences it, so the intent must carry it.
        mSubDevices = intent.getParcelableExtra("name");
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);

        deviceNameTxt = (TextView) getView(R.id.device_name_txt);
        deviceNameTxt.setText(StringUtils.toStringNull(mSubDevices.getName()));

        deviceSerialTxt = (TextView) getView(R.id.device_serial_txt);
        deviceSerialTxt.setText(StringUtils.toStringNull(mSubDevices.getId()));

        getView(R.id.tc_smartlock_body_layout).setOnClickListener(this);

        getView(R.id.device_layout).setOnClickListener(this);

        getView(R.id.delete_btn).setOnClickListener(this);

        // Paired with removeListener in onDestroyView, so rename events reach onDataChange only
        // while the views exist.
        DataChangeListenerMgr.getInstance().addListener(this);
    }

    @Override
    public void onDestroyView() {
        DataChangeListenerMgr.getInstance().removeListener(this);
        super.onDestroyView();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_tc_smartlock_setting;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tc_smartlock_body_layout) {
            TCSmartLockTempPasswordActivity.startActivity(getActivity(), mNum, mSubDevices.getId());
        } else if (id == R.id.delete_btn) {
            // Of the two listeners passed here, only the second starts delete(); the first just
            // dismisses the dialog.
            mDialog = ResultDialog.createGreenRightTitleMsgDialog(getActivity(),
                    "温馨提示", "确定删除设备吗?", "确定", "取消", new View.OnClickListener() {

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
            TCDeviceUpdateNameActivity.startActivity(getActivity(), mSubDevices, mNum);
        }

    }

    /** 搜索设备 */
    private void seach() {
        // The callback walks the returned machines and stops at the first one whose number equals
        // mNum.
        AreaNetClient.searchMachine(1500L, new SearchMachineCallBack() {

            @Override
            public void onSuccess(List<Machine> data) {
                if (data != null) {
                    for (Machine machine : data) {
                        if (mNum.equals(machine.getNum())) {
                            ip = machine.getIp();

                            if (!TextUtils.isEmpty(machine.getPassword())) {
                                usePsw = machine.getPassword();
                            }
                            // ip is now set, so re-entering delete() takes the deleteDevice branch
                            // and the search runs at most once per chain; the return keeps the
                            // failure toast below from firing.
                            delete();
                            return;
                        }
                    }
                    // Reached when the list is non-null but nothing matches, including an empty
                    // list.
                    dismissLoadingDialog();
                    ToastUtils.showShortToast(getActivity(), "删除失败");
                }else {
                    dismissLoadingDialog();
                    ToastUtils.showShortToast(getActivity(), "删除失败");
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                dismissLoadingDialog();
                ToastUtils.showShortToast(getActivity(), "删除失败");
            }
        });
    }


    /** 删除设备 */
    private void delete() {

        showLoadingDialog("请稍候...");
        // Example: on the first tap ip is empty, so seach() runs; on a match ip is set and
        // delete() runs again, this time building the Device.
        if (TextUtils.isEmpty(ip)) {
            seach();
        }else {
            final Device device = new Device();
            // The sub-device id must be a decimal integer string for parseInt; the parsed value
            // becomes both the Device id and the payload of the delete event.
            final int deviceId = Integer.parseInt(mSubDevices.getId());
            device.setDevID(deviceId);
            AreaNetClient.deleteDevice(ip, mNum, usePsw, device,new DeleteDeviceCallBack() {

                @Override
                public void onSuccess() {
                    dismissLoadingDialog();
                    ToastUtils.showShortToast(getActivity(), "删除成功");

                    // Event TC_DELETE_DEVICE carries the deleted id. TCSmartLockHomeFragment
                    // finishes its activity on this code, so both screens close.
                    DataChangeListenerMgr.getInstance()
                            .notifyDataChanged(TC_DELETE_DEVICE, deviceId);

                    // getActivity() can be null if the fragment was detached before the callback
                    // returned.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    dismissLoadingDialog();
                    ToastUtils.showShortToast(getActivity(), "删除失败");
                }
            });
        }
    }

    @Override
    public void onDataChange(int eventCode, Object... objects) {
        // Event TC_DEVICE_UPDATE_NAME carries the renamed TCSubDevice in objects[0]. Copying the
        // name into mSubDevices keeps later rename and delete screens in step.
        if (eventCode == TC_DEVICE_UPDATE_NAME && getActivity() != null && objects != null) {
            TCSubDevice device = (TCSubDevice) objects[0];
            mSubDevices.setName(device.getName());
            deviceNameTxt.setText(StringUtils.toStringNull(device.getName()));
        }
    }
}
