/*
 * Shows one scene-panel sub-device and switches it directly over the local network through
 * AreaNetClient rather than through the server. The SDK is initialised and started when the views
 * are built and stopped when they are destroyed. A tap first searches for the gateway whose number
 * equals mNum and caches its address and password. It then sends the opposite switch state to that
 * gateway. Success flips the local state and icon; any failure only shows an error toast. Rename
 * and delete notices from DataChangeListenerMgr update the name or close the page.
 */
package com.jalvono.smarthome.tc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.smarthome.R;
import com.jalvono.smarthome.model.tc.RequestRes;
import com.jalvono.smarthome.model.tc.TCSubDevice;
import com.jalvono.smarthome.tc.activity.TCDeviceSettingActivity;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.manager.smartLife.DataChangeListenerMgr;
import com.mobile.community.manager.smartLife.OnDataChangeListener;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.dialog.LoadingDialog;
import com.brirolor.areasdk.sdk.AreaNetClient;
import com.brirolor.areasdk.sdk.bean.Device;
import com.brirolor.areasdk.sdk.bean.Machine;
import com.brirolor.areasdk.sdk.callback.ControlDeviceCallBack;
import com.brirolor.areasdk.sdk.callback.SearchMachineCallBack;

import java.net.SocketException;
import java.util.List;

public class TCSceneControlFragemet extends BaseNewFragment implements View.OnClickListener, OnDataChangeListener {
    private static final String TAG = "TCLightControlFragemet";
    private TextView mLightNameTxt;
    private ImageView mLightSwitchImg;
    private TCSubDevice mSubDevices;
    /**
     * Gateway number from the Intent: matched against found machines, passed to controlDevice and
     * handed to the settings page.
     */
    private String mNum;

    private LoadingDialog mLoadingDialog;
    /**
     * Gateway address, empty until seach finds a match. Once set it is kept for the life of the
     * fragment, so later taps skip the search.
     */
    private String ip;
    /**
     * Password passed to controlDevice. The found machine's password replaces it only when that
     * password is non-empty; otherwise this default stays.
     */
    private String usePsw = "1234";
    private void showLoadingDialog(String msg) {
        if(mLoadingDialog == null) {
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
    protected void initHeaderView(TitleHeadLayout headerView) {
        super.initHeaderView(headerView);
        headerView.setTitleText("情景面板控制");
        headerView.setRightImageResource(R.drawable.personal_setting_green);
        headerView.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {
                TCDeviceSettingActivity.startActivity(getActivity(), mSubDevices, mNum);
            }
        });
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

        mLightNameTxt = getView(R.id.light_name_txt);
        mLightSwitchImg = getView(R.id.light_switch_img);
        mLightSwitchImg.setOnClickListener(this);

        if(mSubDevices != null) {
            mLightNameTxt.setText(StringUtils.toStringNull(mSubDevices.getName()));
            // Switch state 1 shows as selected; any other value shows as unselected.
            mLightSwitchImg.setSelected(mSubDevices.getSwitchState() == 1);
        }

        // Added here and removed in onDestroyView, so rename and delete notices reach only a live
        // view.
        DataChangeListenerMgr.getInstance().addListener(this);

        // Each time the views are built, the SDK is initialised and started; onDestroyView stops
        // it. If start throws SocketException, the page stays open and only a toast is shown.
        AreaNetClient.init(getActivity(), 7800, 10000);
        try {
            AreaNetClient.start();
        } catch (SocketException e) {
            ToastUtils.showNormalToast(getActivity(), "SDK 开启失败，端口被占用");
            e.printStackTrace();
        }

    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_tc_light_control;
    }

    @Override
    public void onDestroyView() {
        DataChangeListenerMgr.getInstance().removeListener(this);
        try {
            // Any exception from stop is caught, so removal of the listener above and
            // super.onDestroyView still complete.
            AreaNetClient.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.light_switch_img:
                control();
                break;
        }
    }

    private void control() {
        // The dialog stays up across both the search and the control call; each ending path
        // (success, failure, no match) dismisses it.
        showLoadingDialog("请稍候...");
        if(TextUtils.isEmpty(ip)) {
            // find the gateway on the LAN first, control() is called again once found
            seach();
        } else {
            // Opposite of the stored state, as a short: 0 gives 1, anything else gives 0.
            short status = (short) (mSubDevices.getSwitchState() == 0 ? 1 : 0);
            Device device = new Device();
            device.setStatus(status);
            // Uses the cached ip and usePsw. The sub-device id must be a decimal integer string,
            // or parseInt throws NumberFormatException before anything is sent.
            AreaNetClient.controlDevice(ip, mNum, usePsw, Integer.parseInt(mSubDevices.getId()), 0, status, new ControlDeviceCallBack() {
                @Override
                public void onSuccess(int i) {
                    dismissLoadingDialog();
                    // Only the local state and icon change on this path; no TC_DEVICE_CONTROL
                    // notice is sent from here.
                    mSubDevices.changeSwitchState();
                    mLightSwitchImg.setSelected(mSubDevices.getSwitchState() == 1);
                    ToastUtils.showSuccessToast(getActivity(), "控制成功");
                }

                @Override
                public void onFail(int i, String s) {
                    dismissLoadingDialog();
                    ToastUtils.showErrorToast(getActivity(), "控制失败");
                }
            });
        }
    }


    private void seach() {
        AreaNetClient.searchMachine(1500, new SearchMachineCallBack() {
            @Override
            public void onSuccess(List<Machine> list) {
                // The first machine whose number equals mNum wins. Example: for a list [A with
                // another num, B with num mNum], B's ip is stored, usePsw is kept if B's password
                // is empty, and control runs again, now taking the send branch.
                if(list != null) {
                    for (Machine item : list) {
                        if(mNum.equals(item.getNum())) {
                            ip = item.getIp();
                            if(!TextUtils.isEmpty(item.getPassword())) {
                                usePsw = item.getPassword();
                            }
                            control();
                            return;
                        }
                    }
                }
                // Reached on a null list or when no number matches; ip stays empty, so the next
                // tap searches again.
                dismissLoadingDialog();
                ToastUtils.showErrorToast(getActivity(), "控制失败");
            }

            @Override
            public void onFail(int i, String s) {
                dismissLoadingDialog();
                ToastUtils.showErrorToast(getActivity(), "控制失败");
            }
        });
    }

    @Override
    public void onResponseSuccess(Object response, boolean isCache, Object requestTag, Object queueTag) {
        super.onResponseSuccess(response, isCache, requestTag, queueTag);

        // Handles replies from the base class's request queue: a RequestRes flips the local state,
        // updates the icon and tells other pages through TC_DEVICE_CONTROL.
        if(response instanceof RequestRes) {
            mSubDevices.changeSwitchState();
            mLightSwitchImg.setSelected(mSubDevices.getSwitchState() == 1);

            // Tells the other pages that the switch state of the device changed
            DataChangeListenerMgr.getInstance().notifyDataChanged(TC_DEVICE_CONTROL, mSubDevices);
        }
    }

    @Override
    public void onDataChange(int code, Object... args) {
        switch (code) {
            case TC_DEVICE_UPDATE_NAME: // device renamed
                // Skipped when the fragment is detached or no payload came; args[0] must be a
                // TCSubDevice or the cast fails.
                if (getActivity() == null || args == null)
                    return;
                TCSubDevice subDevice = (TCSubDevice) args[0];
                mSubDevices.setName(subDevice.getName());
                mLightNameTxt.setText(StringUtils.toStringNull(subDevice.getName()));
                break;
            case TC_DELETE_DEVICE: // device deleted
                if (getActivity() == null)
                    return;
                // A deleted device closes the whole host activity.
                getActivity().finish();
                break;
        }

    }
}
