/*
 * Drives a manual test screen for the Alink IoT SDK: each button in onClick starts one step, such
 * as login, fetching the gateway or product list, or a uuid-based device or door-record request,
 * and results come back through onAlinkSuccess or onAlinkFailed, which branch on the api name and
 * print the outcome into the label. The gateway uuid is the shared state. It is loaded from
 * preferences under "iotuuid", replaced by the first gateway of a fetched list or by a joined
 * device, and required before the uuid-based requests. Provisioning needs a fetched gateway or
 * product first, then the Wi-Fi screen's ssid and pwd arriving in onActivityResult, which starts
 * startConfigNet and its staged add-device callbacks.
 */
package com.mobile.community.fragment.alinkiot;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.jalvono.base.R;
import com.aliyun.alink.business.devicecenter.api.add.AddDeviceBiz;
import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.alink.business.devicecenter.api.add.IAddDeviceListener;
import com.aliyun.alink.business.devicecenter.api.discovery.LocalDeviceMgr;
import com.aliyun.alink.business.devicecenter.base.DCErrorCode;
import com.aliyun.alink.business.login.AlinkLoginBusiness;
import com.aliyun.alink.business.login.IAlinkLoginCallback;
import com.aliyun.alink.sdk.net.anet.api.transitorynet.TransitoryResponse;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.mobile.community.activity.alinkiot.AlinkIotWifiSettingActivity;
import com.mobile.community.bean.alinkiot.IOTDevice;
import com.mobile.community.bean.alinkiot.IOTGateWay;
import com.mobile.community.bean.alinkiot.IOTOpenDoorRecord;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.manager.iot.AlinkSDKManager;
import com.mobile.community.manager.iot.OnAlinkResponseListener;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.PreferencesUtils;
import com.mobile.community.utils.ResultDialog;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import java.lang.reflect.Type;
import java.util.List;

public class AlinkIotTestFragment extends BaseNewFragment implements View.OnClickListener, OnAlinkResponseListener {

    private TextView mLabel;
    private TextView mUUIDTxt;
    /**
     * Set from the first entry of the last fetched gateway list; together with mIOTDevice, at
     * least one must be non-null before Wi-Fi setup or provisioning may start.
     */
    private IOTGateWay mIOTGateWay;
    /**
     * Last product entry whose model matched the one checked in onAlinkSuccess; its model is used
     * for provisioning only when no gateway is set.
     */
    private IOTDevice mIOTDevice;

    /**
     * Created lazily by showSearchDialog and reused; setLabel dismisses it on every label change.
     */
    private Dialog mDialog;

    /**
     * Filled from the Wi-Fi screen's result extras and handed to toggleProvision when the SDK asks
     * to provision; empty strings until that result arrives.
     */
    private String ssid = "";
    private String pwd = "";
    /**
     * Gateway uuid; null means none is known yet, which blocks the register, connect and
     * door-record buttons.
     */
    private String mUUID;

    private static final String TAG = "AlinkIotTestFragment";

    public static AlinkIotTestFragment newInstance() {
        AlinkIotTestFragment alinkIotTestFragment = new AlinkIotTestFragment();

        return alinkIotTestFragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_alinkiot_test;
    }

    @Override
    protected void initIntentParam(Intent intent) {
        super.initIntentParam(intent);
    }

    @Override
    protected void initHeaderView(TitleHeadLayout titleHeadLayout) {
        titleHeadLayout.setTitleText(R.string.setting);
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
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        getView(R.id.login_btn).setOnClickListener(this);
        getView(R.id.logout_btn).setOnClickListener(this);
        getView(R.id.request_btn).setOnClickListener(this);
        getView(R.id.devices_btn).setOnClickListener(this);
        getView(R.id.devices_info_btn).setOnClickListener(this);
        getView(R.id.stop_scan_btn).setOnClickListener(this);
        getView(R.id.dev_regiester_btn).setOnClickListener(this);
        getView(R.id.dev_connect_btn).setOnClickListener(this);
        getView(R.id.open_record_btn).setOnClickListener(this);

        mLabel = (TextView) getView(R.id.label);
        mUUIDTxt = (TextView) getView(R.id.uuid_txt);
        // Restores the uuid saved by an earlier gateway fetch or join, so the uuid buttons work
        // across launches; with nothing saved it stays null.
        mUUID = PreferencesUtils.getString(getActivity(), "iotuuid",null);

        if (!TextUtils.isEmpty(mUUID)) {
            mUUIDTxt.setText("uuid:" + mUUID);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_btn) {
            login();
        } else if (id == R.id.logout_btn) {
            logout();
        } else if (id == R.id.devices_btn) {
            // Each SDK request passes this fragment as listener, so its result reaches
            // onAlinkSuccess or onAlinkFailed rather than a local callback.
            AlinkSDKManager.getInstance().getAliknkSDKRequest().getDevicesList(this);
        } else if (id == R.id.devices_info_btn) {
            // Wi-Fi setup needs a model to provision, so a gateway or product list must be fetched
            // first; the ssid and pwd the screen returns are handled in onActivityResult.
            if (mIOTGateWay == null && mIOTDevice == null) {
                ToastUtils.showErrorToast(getActivity(), "请先获取网关列表或者产品列表!");
                setLabel("请先获取网关列表或者产品列表");
                return;
            }
            AlinkIotWifiSettingActivity.start(getActivity());
        } else if (id == R.id.stop_scan_btn) {
            LocalDeviceMgr.getInstance().stopDiscovery();
        } else if (id == R.id.request_btn) {
            //获取网关列表--当前登录用户的
            AlinkSDKManager.getInstance().getAliknkSDKRequest().getGratewayList(this);
        } else if (id == R.id.dev_regiester_btn) {
            if (mUUID == null) {
                ToastUtils.showErrorToast(getActivity(), "请先配网!");
                setLabel("请先配网");
                return;
            }
            AlinkSDKManager.getInstance().getAliknkSDKRequest().querySonDevices(mUUID, this);
        } else if (id == R.id.dev_connect_btn) {
            if (mUUID == null) {
                ToastUtils.showErrorToast(getActivity(), "请先配网!");
                setLabel("请先配网");
                return;
            }
            AlinkSDKManager.getInstance().getAliknkSDKRequest().deviceConnect(mUUID, "ffffffff",this);
        } else if (id == R.id.open_record_btn) {
            if (mUUID == null) {
                ToastUtils.showErrorToast(getActivity(), "请先配网!");
                setLabel("请先配网");
                return;
            }
            AlinkSDKManager.getInstance().getAliknkSDKRequest().getOpenDoorRecord(mUUID, 0, this);
        }
    }


    @Override
    public void onAlinkSuccess(String api, TransitoryResponse transitoryResponse) {
        // Results can arrive after the fragment has left its activity. This return skips such
        // late results, which would otherwise touch views and preferences without an activity.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // Gateway list: the JSON array is parsed into IOTGateWay objects; a syntax error is
        // printed and leaves the list null, which falls through to the empty-list label.
        if ("mtop.openalink.app.core.devices.getbyuser".equals(api)) {
            if (transitoryResponse.data != null) {
                List<IOTGateWay> mIOTDeviceList = null; //当前登录用户的设备
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<IOTGateWay>>() {
                    }.getType();
                    mIOTDeviceList = gson.fromJson(transitoryResponse.data.toString(), type);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

                // All gateways are printed into the label, but only the first becomes current;
                // e.g. with three gateways the label shows all three, while mUUID takes the first
                // one's uuid and saves it for later launches.
                if (mIOTDeviceList != null && !mIOTDeviceList.isEmpty()) {
                    StringBuilder sb = new StringBuilder();
                    for (IOTGateWay ios : mIOTDeviceList) {
                        sb.append(String.valueOf(ios.toString()));
                    }

                    mIOTGateWay = mIOTDeviceList.get(0);
                    mUUID = mIOTGateWay.getUuid();

                    PreferencesUtils.putString(getActivity(), "iotuuid", mUUID);

                    mUUIDTxt.setText("uuid:" + mUUID);
                    setLabel(sb.toString());
                } else {
                    LogUtils.d(TAG, "onSuccess()...mIOTDeviceList null");
                    setLabel("网关列表为空");
                }
            } else {
                LogUtils.d(TAG, "onSuccess:transitoryResponse.data == null");
                setLabel("网关列表为空");
            }
        } else if ("mtop.openalink.app.product.list".equals(api)) {
            // Product list: the raw data is shown first, then each entry is checked for one fixed
            // model; the loop does not stop at a match, so the last matching entry is kept, and an
            // earlier mIOTDevice survives if none match.
            if (transitoryResponse.data != null) {
                setLabel(transitoryResponse.data.toString());

                Gson gson = new Gson();
                Type type = new TypeToken<List<IOTDevice>>() {
                }.getType();
                List<IOTDevice> mIOTDeviceList = gson.fromJson(transitoryResponse.data.toString(), type);
                if (mIOTDeviceList != null) {
                    for (IOTDevice iotDevice : mIOTDeviceList) {
                        LogUtils.d(TAG, "device:" + iotDevice.toString());
                        if (iotDevice.getModel().equals("GUANGZHOUATECH_SECURITY_GATEWAY_GUANGZHOUATECH_G4200")) {
                            mIOTDevice = iotDevice;
                        }
                    }
                } else {
                    LogUtils.d(TAG, "onSuccess()...mIOTDeviceList null");
                }
            } else {
                LogUtils.d(TAG, "onSuccess:transitoryResponse.data == null");
            }
        } else if ("mtop.openalink.home.device.infolist".equals(api)) {
            // Device info results are only displayed, with a fixed text when data is null.
            if (transitoryResponse.data != null) {
                setLabel(transitoryResponse.data.toString());
            } else {
                setLabel("返回参数为空");
            }
        } else if ("mtop.openalink.app.core.device.requestremoteservice".equals(api)) {
            // With no data, the raw response is shown instead; if that is null too, the label and
            // any search dialog are left as they were.
            if (transitoryResponse.data != null) {
                setLabel(transitoryResponse.data.toString());
            } else {
                if (transitoryResponse.getOriginResponseObject() != null) {
                    setLabel(transitoryResponse.getOriginResponseObject().toString());
                }
            }
        } else if ("mtop.openalink.dc.dynamicdata.get".equals(api)) {
            // Door records: the label first shows the data, then the raw response replaces it once
            // the JSON parses as IOTOpenDoorRecord items; if parsing or reading the raw response
            // throws, the catch keeps the data text on screen.
            if (transitoryResponse.data != null) {
                setLabel(transitoryResponse.data.toString());

                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<IOTOpenDoorRecord>>() {
                    }.getType();
                    List<IOTOpenDoorRecord> mIOTDeviceList = gson.fromJson(transitoryResponse.data.toString(), type);

                    setLabel(transitoryResponse.getOriginResponseObject().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (transitoryResponse.getOriginResponseObject() != null) {
                    setLabel(transitoryResponse.getOriginResponseObject().toString());
                }
            }
        }
    }

    @Override
    public void onAlinkFailed(String api, String s) {
        // Same detached-activity guard as onAlinkSuccess; otherwise the SDK's error text is shown
        // as is.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        setLabel(s);
    }

    //登录处理
    private void login() {
        // Login reports its result both as a toast and in the label; logout below only logs, so
        // the screen does not change on logout.
        AlinkLoginBusiness.getInstance().login(getActivity(),
                new IAlinkLoginCallback() {
                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "login onSuccess()...");
                        ToastUtils.showSuccessToast(getContext(), "登录成功!");
                        setLabel("登录成功");
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        Log.d(TAG, "login onFailure()...");
                        ToastUtils.showErrorToast(getContext(), "登录失败!");
                        setLabel("登录失败");
                    }
                });
    }

    //登出处理
    private void logout() {
        AlinkLoginBusiness.getInstance().logout(getActivity(),
                new IAlinkLoginCallback() {
                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "logout onSuccess()...");
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        Log.d(TAG, "logout onFailure()...");
                    }
                });

    }

    /**
     * Starts adding a device through AddDeviceBiz; the SDK then calls the listener below in
     * stages, and onProvisionPrepare is where the ssid and pwd from the Wi-Fi screen are handed
     * over.
     */
    private void startConfigNet() {
        if (mIOTGateWay == null && mIOTDevice == null) {
            ToastUtils.showErrorToast(getActivity(), "请先获取网关列表或者产品列表!");
            setLabel("请先获取网关列表或者产品列表");
            return;
        }
        // Example: with only a product fetched, its model is sent; with both a gateway and a
        // product, the gateway model below overrides it.
        String productModel = null;
        if (mIOTDevice != null) {
            productModel = mIOTDevice.getModel();
        }

        // 网关型号优先，没有网关时使用产品型号
        String gatewayModel = productModel;
        if (mIOTGateWay != null) {
            gatewayModel = mIOTGateWay.getModel();
        }

        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.model = gatewayModel;
        AddDeviceBiz.getInstance().setDevice(deviceInfo);
        AddDeviceBiz.getInstance().startAddDevice(getActivity(), new IAddDeviceListener() {

            @Override
            public void onPreCheck(boolean result, DCErrorCode error) {
                LogUtils.d(TAG, "onPreCheck()...");
            }

            @Override
            public void onProvisionPrepare() {
                LogUtils.d(TAG, "onProvisioning()...");
                //配网 ssid和pwd必填
                AddDeviceBiz.getInstance().toggleProvision(ssid, pwd, 60);
            }

            @Override
            public void onProvisioning() {
                LogUtils.d(TAG, "onProvisioning()...");
                //配网中
                setLabel("配网中...");
            }

            @Override
            public void onProvisionedResult(boolean isSuccess, DCErrorCode error) {
                LogUtils.d(TAG, "onProvisionedResult:" + isSuccess);
                if (isSuccess) {
                    setLabel("配网成功");
                } else {
                    setLabel("配网失败");
                }

            }

            @Override
            public void onJoining(DeviceInfo.JoinStep joinStep) {
                LogUtils.d(TAG, "onJoining()..." + joinStep);
                // Only these three join steps change the label; any other step is just logged.
                if (joinStep == DeviceInfo.JoinStep.EnrolleeProtocol_ACTVING) {
                    //等待激活
                    setLabel("等待激活");
                } else if (joinStep == DeviceInfo.JoinStep.EnrolleeProtocol_ACTIVEFAILURE) {
                    //激活失败
                    setLabel("激活失败");
                } else if (joinStep == DeviceInfo.JoinStep.EnrolleeProtocol_ONLINING) {
                    //激活中
                    setLabel("激活中");
                }
            }

            @Override
            public void onJoinedResult(boolean isSuccess, String uuid, DCErrorCode error) {
                LogUtils.d(TAG, "onJoinedResult()..." + isSuccess + " s:" + uuid);
                // Stops before touching preferences or views once the fragment is detached.
                if (getActivity() == null) {
                    return;
                }
                //激活成功处理 激活失败处理
                // Only a non-empty uuid replaces the current and stored one, so a join without a
                // uuid keeps the previously saved value.
                if (!TextUtils.isEmpty(uuid)) {
                    mUUID = uuid;
                    PreferencesUtils.putString(getActivity(), "iotuuid", mUUID);
                    mUUIDTxt.setText("uuid:" + mUUID);
                }

                // The label includes uuid exactly as received, so it can show an empty uuid.
                if (isSuccess) {
                    setLabel("激活成功:" + uuid);
                } else {
                    setLabel("激活失败:" + uuid);
                }
            }
        });
    }

    /**
     * Posts the text to the UI thread, so SDK callbacks on any thread can call it; it also
     * dismisses the search dialog, and when the fragment is detached the text is dropped.
     */
    private void setLabel(final String s) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissSearchDialog();
                mLabel.setText(s);
            }
        });
    }

    private void showSearchDialog() {
        if (mDialog == null) {
            mDialog = ResultDialog.createLoadingDialog(getActivity(), "searching...");
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(true);
            // Dismissing the dialog, including when the user cancels it or taps outside, stops
            // local device discovery.
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    LocalDeviceMgr.getInstance().stopDiscovery();
                }
            });
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    private void dismissSearchDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result with RESULT_OK and data starts provisioning; any other result leaves ssid
        // and pwd unchanged.
        if (requestCode == AlinkIotWifiSettingActivity.REQUEST_WIFI_SETTING) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                ssid = data.getStringExtra("ssid");
                pwd = data.getStringExtra("pwd");

                startConfigNet();
            }
        }
    }
}
