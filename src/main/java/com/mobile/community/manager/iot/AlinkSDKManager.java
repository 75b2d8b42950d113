/*
 * Keeps the process-wide Alink SDK setup and the cached gateway and device lists. init() sets the
 * log level and environment, creates and registers the login adaptor once, passes it to
 * AlinkSDK.init, opens the push channel, and logs in to the SDK if the app already holds a token.
 * After a login, AlinkSDKRequestImpl's listeners fill the two cached lists. A pushed UNBIND
 * message clears both lists and notifies DataChangeListenerMgr. onDestory removes the adaptor's
 * listener registration. The singleton and the request object are both created lazily on first
 * use.
 */
package com.mobile.community.manager.iot;

import android.content.Context;

import com.jalvono.library.BaseApplication;
import com.aliyun.alink.AlinkSDK;
import com.aliyun.alink.business.alink.ALinkEnv;
import com.aliyun.alink.business.downstream.DeviceBusiness;
import com.aliyun.alink.business.login.IAlinkLoginAdaptor;
import com.aliyun.alink.sdk.net.anet.api.persistentnet.IOnPushListener;
import com.mobile.community.bean.alinkiot.IOTDevice;
import com.mobile.community.bean.alinkiot.IOTGateWay;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.manager.account.LoginListenerMgr;
import com.mobile.community.manager.account.OnLoginListener;
import com.mobile.community.manager.smartLife.DataChangeListenerMgr;
import com.mobile.community.manager.smartLife.OnDataChangeListener;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.ToastUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * AlinkSDK 管理
 */

public class AlinkSDKManager {
    private static final String TAG = "AlinkSDKManager";
    // 请改成您申请的appKey和ttid
    private final static String APPKEY = "YOUR_APP_KEY";
    private static final String TTID = "";
    /**
     * The same object serves as the SDK login adaptor and as an app OnLoginListener. The casts in
     * init and onDestory depend on it being an AlinkLoginAdapterImpl.
     */
    private IAlinkLoginAdaptor mIAlinkLoginAdaptor;
    private IAlinkSDKRequest mAliknkSDKRequest;
    private static AlinkSDKManager sInstance;
    private static final String PUSH_CLASSNAME = "com.mobile.community.manager.iot.AlinkPushService";

    /**
     * Both lists stay null until a login response fills them, and are set back to null on failure,
     * on a parse error, or on a pushed unbind. Readers must handle null.
     */
    private List<IOTGateWay> mIOTGateWayList;   // 网关列表
    private List<IOTDevice> mIOTDeviceList;     // 产品设备列表

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second
     * check stops two threads from both creating one.
     */
    public static AlinkSDKManager getInstance() {
        if (sInstance == null) {
            synchronized (AlinkSDKManager.class) {
                if (sInstance == null) {
                    sInstance = new AlinkSDKManager();
                }
            }
        }
        return sInstance;
    }

    private AlinkSDKManager() {

    }

    /**
     * Created on first use and reused afterwards, so the adaptor and the other callers share one
     * AlinkSDKRequestImpl.
     */
    public IAlinkSDKRequest getAliknkSDKRequest() {
        if (mAliknkSDKRequest == null) {
            mAliknkSDKRequest = new AlinkSDKRequestImpl();
        }
        return mAliknkSDKRequest;
    }

    /**
     * 初始化Almk
     */
    public void init(Context context) {
        // 初始化AlinkSDK
        AlinkSDK.setLogLevel((byte) 1);
        AlinkSDK.setEnv(context, ALinkEnv.Online);
        // This guard keeps repeated init() calls from registering the adaptor twice with
        // LoginListenerMgr. After onDestory sets the field to null, the next init() registers a
        // new adaptor.
        if (mIAlinkLoginAdaptor == null) {
            mIAlinkLoginAdaptor = new AlinkLoginAdapterImpl();
            LoginListenerMgr.getInstance().addListener((OnLoginListener) mIAlinkLoginAdaptor);
        }

        // The SDK must be initialised with the adaptor before the login below, because the SDK
        // calls back into the adaptor for session and user data.
        AlinkSDK.init(context, APPKEY, mIAlinkLoginAdaptor);
        // Opens the push channel before logging in.
        initPushTunnel();
        // 登录
        if (CommunityApplication.getAccessToken() != null) {
            // Logs in to the SDK at startup only when the app session already exists. Otherwise
            // the adaptor's onLoginSuccess starts the SDK login later.
            getAliknkSDKRequest().login(context, null);
        }
        LogUtils.d(TAG, "init()...");
    }

    private void initAccs(Context context) {
    }


    /**
     * 初始化推送
     */
    private void initPushTunnel() {
        DeviceBusiness mDeviceBusiness = new DeviceBusiness();
        mDeviceBusiness.startWatching(1);// 设置下推通道模式
        mDeviceBusiness.setDownstreamListener(new IOnPushListener() {
            @Override
            public boolean filter(String s) {
                // Returning true accepts every pushed message, so onCommand sees all of them.
                return true;
            }

            @Override
            public void onCommand(String s) {
                // For example,
                // {"method":"open.deviceBindRelChange","params":{"relation":"UNBIND","uuid":"g1"}}
                // clears both cached lists, fires Alink_YT_UNBIND with "g1" and shows a toast. Any
                // other relation or method is only logged.
                try {
                    JSONObject object = new JSONObject(s);
                    if ("open.deviceBindRelChange".equals(object.getString("method"))) {
                        JSONObject paramsObject = object.getJSONObject("params");
                        String relation = paramsObject.getString("relation");
                        // getString throws when "params", "relation" or "uuid" is missing. The
                        // catch below absorbs that, so a malformed message changes no state.
                        String gratewayUUid = paramsObject.getString("uuid");
                        //更新通知 解绑 首页消息列表刷新数据
                        if ("UNBIND".equals(relation)) {
                            //刷新设备数据
                            AlinkSDKManager.getInstance().setIOTDeviceList(null);
                            // Setting both lists to null marks them stale, so the next reader has
                            // to fetch them again.
                            AlinkSDKManager.getInstance().setIOTGateWayList(null);
                            DataChangeListenerMgr.getInstance().notifyDataChanged(OnDataChangeListener.Alink_YT_UNBIND, gratewayUUid);
                            ToastUtils.showShortToast(BaseApplication.getApplication(), "设备已被解绑");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after both the normal path and a caught exception, so every pushed message
                // is logged.
                LogUtils.d(TAG, "收到下推数据:" + s);
            }
        }, true);

    }

    /**
     * Activity 销毁处理
     */
    public void onDestory() {
        // Unregisters the adaptor and clears the field, so a later init() creates and registers
        // it again.
        if (mIAlinkLoginAdaptor != null) {
            // Removing the listener first means the old adaptor no longer reacts to app login
            // events once the field is cleared.
            LoginListenerMgr.getInstance().removeListener((OnLoginListener) mIAlinkLoginAdaptor);
            mIAlinkLoginAdaptor = null;
        }
    }

    public List<IOTGateWay> getIOTGateWayList() {
        return mIOTGateWayList;
    }

    public void setIOTGateWayList(List<IOTGateWay> mIOTGateWayList) {
        this.mIOTGateWayList = mIOTGateWayList;
    }

    public List<IOTDevice> getIOTDeviceList() {
        return mIOTDeviceList;
    }

    public void setIOTDeviceList(List<IOTDevice> mIOTDeviceList) {
        this.mIOTDeviceList = mIOTDeviceList;
    }
}
