/*
 * Renames one sub-device of a TC gateway over the local AreaNetClient. save() trims the entered
 * name, rejects it when empty, longer than 50 characters or without a network connection, closes
 * the keyboard and calls update(). update() follows the same pattern as the settings screen: while
 * the gateway IP is unknown it searches for the machine matching the num extra, stores its IP and
 * password, then re-enters itself to send editDevice. On success it writes the name into the held
 * TCSubDevice, broadcasts it as TC_DEVICE_UPDATE_NAME and closes the screen.
 */
package com.jalvono.smarthome.tc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jalvono.smarthome.R;
import com.jalvono.smarthome.model.tc.TCSubDevice;
import com.jalvono.smarthome.utils.KeyboardUtils;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.manager.smartLife.DataChangeListenerMgr;
import com.mobile.community.manager.smartLife.OnDataChangeListener;
import com.mobile.community.utils.NetworkUtils;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.dialog.LoadingDialog;
import com.brirolor.areasdk.sdk.AreaNetClient;
import com.brirolor.areasdk.sdk.bean.Device;
import com.brirolor.areasdk.sdk.bean.Machine;
import com.brirolor.areasdk.sdk.callback.EditDeviceCallBack;
import com.brirolor.areasdk.sdk.callback.SearchMachineCallBack;

import java.net.SocketException;
import java.util.List;

/**
 * @Description:TC 更新子设备名字
 */

public class TCDeviceUpdateNameFragemet extends BaseNewFragment implements View.OnClickListener{

    private  EditText deviceNameTxt;
    private TCSubDevice mSubDevices;
    private String mNum;
    /**
     * Empty until seach() finds the matching machine; afterwards edits go straight to editDevice.
     */
    private String ip ;
    /**
     * Password for editDevice, replaced only when the found machine reports a non-empty one.
     */
    private String usePsw = "1234";
    private LoadingDialog mLoadingDialog;
    /**
     * Marks that this fragment started the client, so only then does onDestroyView stop it.
     */
    private boolean mClientStarted;

    public TCDeviceUpdateNameFragemet() {

    }

    private void showLoadingDialog(String msg) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity());
        }
        mLoadingDialog.setMessage(msg);
        if(!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        if(mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }
    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout headerView) {
        super.initHeaderView(headerView);
        headerView.setTitleText("修改名称");
        headerView.hideRighLayout();
    }

    @Override
    protected void initIntentParam(Intent intent) {
        super.initIntentParam(intent);
        mSubDevices = intent.getParcelableExtra("TCSubDevice");
        mNum = intent.getStringExtra("num");
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        deviceNameTxt = getView(R.id.device_name_et);
        // Requires the TCSubDevice extra; a missing one fails here.
        deviceNameTxt.setText(StringUtils.toStringNull(mSubDevices.getName()));
        getView(R.id.save_btn).setOnClickListener(this);
        // A client already started by the calling screen is reused as is (init would stop it).
        // Otherwise it is started here and stopped in onDestroyView. A failed start is only reported.
        if (!AreaNetClient.checkStart()) {
            AreaNetClient.init(getActivity(), 7800, 10000);
            try {
                AreaNetClient.start();
                mClientStarted = true;
            } catch (SocketException e) {
                ToastUtils.showErrorToast(getActivity(),"SDK 开启失败，端口被占用");
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        try {
            if (mClientStarted) {
                // Cleared before stop so a throwing stop is not retried on a later call.
                mClientStarted = false;
                AreaNetClient.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_tc_update_name;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.save_btn) {
            save();
        }
    }

    /**
     * Checks run in order and stop at the first failure. For example "  Kitchen  " trims to
     * "Kitchen" (7 characters) and passes, a name of only spaces trims to empty and is rejected,
     * and 51 characters is rejected.
     */
    private void save(){
        String deviceName = deviceNameTxt.getText().toString().trim();
        if(TextUtils.isEmpty(deviceName)){
            ToastUtils.showShortToast(getActivity(),"设备名不能为空");
            return;
        }
        if (deviceName.length() > 50) {
            ToastUtils.showShortToast(getActivity(),"设备名不能超过50个字符");
            return;
        }
        if (!NetworkUtils.isNetworkConnected(getActivity())) {
            ToastUtils.showErrorToast(getActivity(), getActivity().getString(R.string.network_error));
            return;
        }
        KeyboardUtils.closeKeybord(getActivity());

        update(deviceName);
    }


    /**
     * Carries the validated name through the asynchronous search so update() resumes with the same
     * text once the IP is known; the first machine whose num equals mNum wins.
     */
    private void seach(final String deviceName){
        AreaNetClient.searchMachine(1500, new SearchMachineCallBack() {
            @Override
            public void onSuccess(List<Machine> machines) {
                if(machines != null) {
                    for (Machine ma : machines) {
                        if(mNum.equals(ma.getNum())) {
                            ip = ma.getIp();
                            if(!TextUtils.isEmpty(ma.getPassword())) {
                                usePsw = ma.getPassword();
                            }
                            update(deviceName);
                            return;
                        }
                    }
                }
                dismissLoadingDialog();
                ToastUtils.showErrorToast(getActivity(), "修改失败");
            }
            @Override
            public void onFail(int i, String s) {
                dismissLoadingDialog();
                ToastUtils.showErrorToast(getActivity(), "修改失败");
            }
        });
    }


    private void update(final String deviceName){
        showLoadingDialog("请稍候...");
        if(TextUtils.isEmpty(ip)){
           seach(deviceName);
        }else {
            Device device = new Device();
            // Every field except the name is copied from the held device, so the edit keeps its
            // id, type and room. The id must parse as an integer, and the room id is cast to
            // short, so a value such as 32768 wraps to -32768.
            device.setDevID(Integer.parseInt(mSubDevices.getId()));
            device.setDevType(mSubDevices.getType());
            device.setName(deviceName);
            device.setRoomID((short)mSubDevices.getRoomId());
            AreaNetClient.editDevice(ip, mNum, usePsw, device, new EditDeviceCallBack() {
                @Override
                public void onSuccess() {
                    dismissLoadingDialog();
                    ToastUtils.showSuccessToast(getActivity(), "修改成功");
                    // The name is set on this object before the notification because the settings
                    // screen reads the new name from it when tag TC_DEVICE_UPDATE_NAME arrives.
                    mSubDevices.setName(deviceName);
                    DataChangeListenerMgr.getInstance().notifyDataChanged(OnDataChangeListener.TC_DEVICE_UPDATE_NAME,mSubDevices);
                    // The callback can arrive after the fragment has left its activity, hence the
                    // check.
                    if(getActivity() != null){
                        getActivity().finish();
                    }
                }

                @Override
                public void onFail(int i, String s) {
                   dismissLoadingDialog();
                   ToastUtils.showErrorToast(getActivity(), "修改失败");

                }
            });

        }
    }
}
