/*
 * Shows the settings screen for one sub-device of a TC gateway, built from the TCSubDevice and num
 * intent extras, and lets the user rename or delete that sub-device. Rename opens
 * TCDeviceUpdateNameActivity; the new name comes back through DataChangeListenerMgr as a
 * TC_DEVICE_UPDATE_NAME notification, which refreshes the label and the held device object.
 * Deletion runs confirm dialog, then delete(), which first calls seach() to find the gateway's IP
 * while none is known and then re-enters itself to send deleteDevice over the local AreaNetClient.
 * A successful delete broadcasts TC_DELETE_DEVICE with the device id and closes the screen.
 */
package com.jalvono.smarthome.tc.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.smarthome.R;
import com.jalvono.smarthome.model.tc.TCSubDevice;
import com.jalvono.smarthome.tc.activity.TCDeviceUpdateNameActivity;
import com.jalvono.smarthome.utils.TCDevicesImageUrl;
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

import java.net.SocketException;
import java.util.List;

public class TCDeviceSettingFragemet extends BaseNewFragment implements View.OnClickListener ,OnDataChangeListener {
    ImageView deviceImg;
    TextView deviceNameTxt;
    private LoadingDialog mLoadingDialog;
    /**
     * Replaced by the object carried in a rename notification, so later renames and deletes work
     * on the updated device.
     */
    private TCSubDevice mSubDevices;
    private String mNum;
    /**
     * Empty until a search finds the machine whose num matches mNum; once set, later deletes go
     * straight to deleteDevice without searching again.
     */
    private String ip ;
    /**
     * Password sent with deleteDevice; it is overwritten only when the matched machine reports a
     * non-empty password.
     */
    private String usePsw = "1234";
    /**
     * True only when this fragment started the client itself, so onDestroyView never stops a
     * client owned by the calling screen.
     */
    private boolean mClientStarted;
    /**
     * Kept in a field so the dialog's own button listeners can dismiss it.
     */
    private Dialog mDialog;

    public TCDeviceSettingFragemet() {

    }

    /**
     * The dialog is created once and reused, and show is skipped if it is already visible, so the
     * second delete() call after a search keeps the same dialog up with a fresh message.
     */
    private void showLoadingDialog(String msg) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity());
        }
        mLoadingDialog.setMessage(msg);
        if(!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * Does nothing when no dialog was ever created.
     */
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
        headerView.setTitleText("设置");
        headerView.hideRighLayout();
        headerView.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {

            @Override
            public void onRightClickListener() {

            }

            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }
        });
    }

    @Override
    protected void initIntentParam(Intent intent) {
        super.initIntentParam(intent);
        // mSubDevices must be non-null, because initContentViews reads its type, name and id right
        // away.
        mSubDevices = intent.getParcelableExtra("TCSubDevice");
        mNum = intent.getStringExtra("num");
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        // Registered here and removed in onDestroyView, so rename notifications are received only
        // while the view exists.
        DataChangeListenerMgr.getInstance().addListener(this);
        deviceImg = getView(R.id.device_img);
        // The numeric type is turned into a string key by appending an empty string, e.g. type 3
        // becomes "3".
        deviceImg.setImageResource(TCDevicesImageUrl.getInstance().getDeviceImageUrl(mSubDevices.getType() + ""));
        deviceNameTxt = getView(R.id.device_name_txt);
        deviceNameTxt.setText(StringUtils.toStringNull(mSubDevices.getName()));
        TextView deviceNumTxt = getView(R.id.device_serial_txt);
        deviceNumTxt.setText(StringUtils.toStringNull(mSubDevices.getId()));
        getView(R.id.delete_btn).setOnClickListener(this);
        getView(R.id.device_layout).setOnClickListener(this);
        // A client already started by the calling screen is reused as is (init would stop it).
        // Otherwise it is started here and stopped in onDestroyView. A failed start is only
        // reported, and the screen stays open.
        if (!AreaNetClient.checkStart()) {
            AreaNetClient.init(getActivity(), 7800, 10000);
            try {
                AreaNetClient.start();
                mClientStarted = true;
            } catch (SocketException e) {
                ToastUtils.showErrorToast(getActivity(), "SDK 开启失败，端口被占用");
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_tc_device_setting;
    }

    @Override
    public void onDestroyView() {
        // The listener is removed before the view is torn down, so no later notification touches
        // deviceNameTxt.
        DataChangeListenerMgr.getInstance().removeListener(this);
        try {
            if (mClientStarted) {
                // The flag is cleared before stop, so even if stop throws, a later call does not
                // try to stop the client again.
                mClientStarted = false;
                AreaNetClient.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.delete_btn) {
            // Both listeners dismiss the dialog, but only the second one goes on to delete().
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
        } else if (viewId == R.id.device_layout) {
            // The rename screen gets the same device and num; its result arrives through
            // onDataChange, not an activity result.
            TCDeviceUpdateNameActivity.startActivity(getActivity(),mSubDevices,mNum);
        }
    }


    /**
     * Lists machines and takes the first whose num equals mNum, stores its IP and any non-empty
     * password, then calls delete() again, which now takes the deleteDevice branch. A null list,
     * no match or a failed search all end with the loading dialog dismissed and an error toast.
     */
    private void seach(){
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
                            delete();
                            return;
                        }
                    }
                }
                dismissLoadingDialog();
                ToastUtils.showErrorToast(getActivity(), "删除失败");
            }
            @Override
            public void onFail(int i, String s) {
                dismissLoadingDialog();
                ToastUtils.showErrorToast(getActivity(), "删除失败");
            }
        });
    }


    private void delete(){
        showLoadingDialog("请稍候...");
        if(TextUtils.isEmpty(ip)){
            seach();
        }else {
            Device device = new Device();
            // The sub-device id must be a decimal integer string; otherwise parseInt throws before
            // any request is sent. It is final so the success callback can include it in the
            // notification.
            final int deviceId = Integer.parseInt(mSubDevices.getId());
            device.setDevID(deviceId);
            AreaNetClient.deleteDevice(ip, mNum, usePsw,device, new DeleteDeviceCallBack() {
                @Override
                public void onSuccess() {
                    dismissLoadingDialog();
                    ToastUtils.showShortToast(getActivity(), "删除成功");
                    // Listeners get the numeric id so they can drop that device; the activity
                    // check that follows covers a callback arriving after this fragment was
                    // detached.
                    DataChangeListenerMgr.getInstance().notifyDataChanged(TC_DELETE_DEVICE,deviceId);
                    if(getActivity() != null){
                        getActivity().finish();
                    }
                }

                @Override
                public void onFail(int i, String s) {
                    dismissLoadingDialog();
                    ToastUtils.showShortToast(getActivity(), "删除失败");
                }
            });

        }

    }

    @Override
    public void onDataChange(int dataTag, Object... objs) {
        switch(dataTag){
            case TC_DEVICE_UPDATE_NAME:
               // The first argument is expected to be the renamed TCSubDevice; storing it keeps
               // the shown name and the held object in step.
               if(getActivity() != null && objs != null){
                   TCSubDevice subDevices = (TCSubDevice) objs[0];
                   deviceNameTxt.setText(StringUtils.toStringNull(subDevices.getName()));
                   mSubDevices = subDevices;
               }
                break;
        }
    }
}
