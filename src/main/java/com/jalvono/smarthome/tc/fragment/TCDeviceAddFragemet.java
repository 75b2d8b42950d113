/*
 * Shows a screen that puts one gateway, picked by the "num" intent extra, into device-adding mode
 * through AreaNetClient and takes it out again. The SDK is started when the content view is set up
 * and stopped in onDestroyView. The button and the back actions check mMode: in MODE_IN they call
 * inAddMode, and in MODE_OUT they call exitAddMode. If the gateway IP is not yet known, inAddMode
 * runs seach first, and seach calls inAddMode again once the IP is found. mMode and the button
 * label change only in the SDK success callbacks.
 */
package com.jalvono.smarthome.tc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.jalvono.smarthome.R;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.manager.smartLife.DataChangeListenerMgr;
import com.mobile.community.manager.smartLife.OnDataChangeListener;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.dialog.LoadingDialog;
import com.brirolor.areasdk.sdk.AreaNetClient;
import com.brirolor.areasdk.sdk.bean.Device;
import com.brirolor.areasdk.sdk.bean.Machine;
import com.brirolor.areasdk.sdk.callback.AddDeviceCallBack;
import com.brirolor.areasdk.sdk.callback.SearchMachineCallBack;
import com.brirolor.areasdk.sdk.callback.ToAddDeviceStatusCallBack;
import com.brirolor.areasdk.sdk.callback.ToQuitAddDeviceStatusCallBack;

import java.net.SocketException;
import java.util.List;

public class TCDeviceAddFragemet extends BaseNewFragment implements View.OnClickListener, OnDataChangeListener {
    private static final String TAG = "TCDeviceAddFragemet";
    private static final int MODE_IN = 0;
    private static final int MODE_OUT = 1;
    private LoadingDialog mLoadingDialog;
    private Button mButton;
    /**
     * MODE_IN means the gateway is not in add mode, so a click enters it. MODE_OUT means it is in
     * add mode, so a click or back press leaves it.
     */
    private int mMode = MODE_IN;
    private String mNum;
    /**
     * Stays empty until seach finds a machine whose num equals mNum. After that it is reused, so
     * later entries into add mode skip the search.
     */
    private String ip;
    /**
     * Sent with every enter and quit request. It is replaced only when the search reports a
     * non-empty password for the matched machine.
     */
    private String usePsw = "1234";

    private void showLoadingDialog(String msg) {
        // The dialog is built once and then reused. Later calls only change its message, so when
        // seach calls inAddMode again no second dialog is stacked.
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
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout header) {
        super.initHeaderView(header);
        header.setTitleText("添加设备");
        header.hideRighLayout();
        header.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                // In add mode the header back button asks the gateway to leave add mode and does
                // not close the activity, even when the quit succeeds.
                if (mMode == MODE_OUT) {
                    exitAddMode();
                    return;
                }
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
        mNum = intent.getStringExtra("num");
    }

    //开启SDK
    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        mButton = (Button) getView(R.id.send_btn);
        mButton.setOnClickListener(this);
        DataChangeListenerMgr.getInstance().addListener(this);

        // If start throws SocketException, the error is only shown as a toast and the fragment
        // stays open; later SDK calls still run.
        AreaNetClient.init(getActivity(), 7800, 10000);
        try {
            AreaNetClient.start();
        } catch (SocketException e) {
            ToastUtils.showErrorToast(getActivity(), "SDK 开启失败，端口被占用");
            e.printStackTrace();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_tc_device_add;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the start call in initContentViews. Any exception is swallowed so that the
        // listener below is still removed.
        try {
            AreaNetClient.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        DataChangeListenerMgr.getInstance().removeListener(this);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.send_btn) {
            if (mMode == MODE_IN) {
                inAddMode();
            } else if (mMode == MODE_OUT) {
                exitAddMode();
            }

        }
    }


    @Override
    public boolean onBackPressed() {
        // In add mode a back press starts exitAddMode and returns false instead of going to the
        // base handling.
        if (mMode == MODE_OUT) {
            exitAddMode();
            return false;
        }
        return super.onBackPressed();
    }


    private void seach(){
        AreaNetClient.searchMachine(1500, new SearchMachineCallBack() {
            @Override
            public void onSuccess(List<Machine> machineList) {
                if (machineList != null) {
                    for (Machine item:machineList){
                        // The first machine whose num equals mNum wins. Its IP and, when present,
                        // its password are stored before add mode is entered.
                        if (mNum.equals(item.getNum())){
                            ip = item.getIp();
                            if (!TextUtils.isEmpty(item.getPassword())){
                                usePsw = item.getPassword();
                            }
                            // ip is now non-empty, so this call takes the else branch. The loading
                            // dialog stays up until the add-status callback dismisses it.
                            inAddMode();
                            return;
                        }
                    }
                }
                // no list, or the gateway was not found in it
                dismissLoadingDialog();
                ToastUtils.showErrorToast(getActivity(), "进入添加设备状态失败");
            }

            @Override
            public void onFail(int errorCode, String engMsg) {
                dismissLoadingDialog();
                ToastUtils.showErrorToast(getActivity(), "进入添加设备状态失败");
            }
        });
    }

    private void inAddMode() {
        showLoadingDialog("请稍候...");
        // With no IP yet, the search runs first and comes back here. A search that fails or has no
        // match dismisses the dialog and shows an error.
        if (TextUtils.isEmpty(ip)){
            seach();
        }else {
            // The device listener is registered before the gateway is asked to enter add status.
            // Each reported device only produces a toast and leaves the dialog and mode alone.
            AreaNetClient.startListenAddDevice(new AddDeviceCallBack() {
                @Override
                public void onSuccess(Device device) {
                    ToastUtils.showSuccessToast(getActivity(), "添加设备成功");
                }

                @Override
                public void onFail(int errorCode, String engMsg) {
                    LogUtils.d(TAG, "toAddDeviceStatus onFail: errCode" + errorCode + " string:" + engMsg);
                    ToastUtils.showErrorToast(getActivity(), "进入添加设备状态失败");
                }
            });

            AreaNetClient.toAddDeviceStatus(ip,mNum, usePsw,new ToAddDeviceStatusCallBack() {
                @Override
                public void onSuccess() {
                    dismissLoadingDialog();
                    // Switching to MODE_OUT here means the next button click or back press exits
                    // add mode.
                    mMode = MODE_OUT;
                    mButton.setText(R.string.tc_gateway_exit_mode);
                    ToastUtils.showSuccessToast(getActivity(), "进入成功，请操作设备进行注册");
                }

                @Override
                public void onFail(int errorCode, String engMsg) {
                    dismissLoadingDialog();
                    LogUtils.d(TAG, "toAddDeviceStatus onFail: errCode" + errorCode + " string:" + engMsg);
                    ToastUtils.showErrorToast(getActivity(), "进入添加设备状态失败");
                }
            });
        }

    }

    private void exitAddMode() {
        // Listening stops first, then the gateway is asked to quit. mMode returns to MODE_IN only
        // on success; on failure it stays MODE_OUT, so the button can retry.
        AreaNetClient.stopListenAddDevice();
        AreaNetClient.toQuitAddDeviceStatus(ip,mNum, usePsw,new ToQuitAddDeviceStatusCallBack() {
            @Override
            public void onSuccess() {
                mMode = MODE_IN;
                mButton.setText(R.string.tc_gateway_add_mode);
                ToastUtils.showSuccessToast(getActivity(), "退出成功");
            }

            @Override
            public void onFail(int errorCode, String engMsg) {
                ToastUtils.showErrorToast(getActivity(), "退出失败");
            }
        });

    }

    @Override
    public void onDataChange(int msgType, Object... object) {
        // A message of type TC_ADD_CAMERA closes the host activity.
        if (msgType == TC_ADD_CAMERA){
            getActivity().finish();
        }
    }
}
