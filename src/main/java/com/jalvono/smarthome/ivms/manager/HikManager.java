/*
 * Wraps the Hikvision SDKs for three jobs: native library setup, login and logout against a video
 * platform, and live video playback. Accounts are tracked in loginStatusMap under the key
 * address+userName+password, which SDK callbacks write and hasLogin, login and logoutAll read.
 * Before logging in, login logs out another key marked TRUE and calls itself again from that
 * logout's callback, repeating until no other key is TRUE. Every listener result is posted to the
 * main thread through mMainHandler. startLiveOpt and stopLiveOpt share mLiveLooper, so each start
 * or stop quits the looper of the previous live thread.
 */
package com.jalvono.smarthome.ivms.manager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.hik.mcrsdk.MCRSDK;
import com.hik.mcrsdk.rtsp.RtspClient;
import com.hikvision.sdk.VMSNetSDK;
import com.hikvision.sdk.net.bean.LoginData;
import com.hikvision.sdk.net.business.OnVMSNetSDKBusiness;
import com.mobile.community.utils.AndroidUtils;
import com.mobile.community.utils.LogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class HikManager {
    private static final String TAG = "HikManager";
    private static HikManager sInstance;
    /**
     * Lets listeners run on the UI thread whatever thread the SDK calls back on.
     */
    protected Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Maps a login key to its last known state: TRUE after login success, FALSE after login
     * failure, logout success, or once login starts logging that key out for another account.
     */
    private Map<String, Boolean> loginStatusMap = new HashMap<>();
    /**
     * Looper of the thread the running live view was started on; quit when the live view stops or
     * the next one starts.
     */
    private Looper mLiveLooper;

    private HikManager() {

    }

    public static HikManager getInstance() {
        if (sInstance == null) {
            synchronized (HikManager.class) {
                if (sInstance == null) {
                    sInstance = new HikManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 初始化SDK
     */
    public void init(Application application) {
        // Starts the streaming libraries first, then VMSNetSDK with the application context.
        MCRSDK.init();
        RtspClient.initLib();
        MCRSDK.setPrint(1, null);
        VMSNetSDK.init(application);
    }

    /**
     * 是否登录成功
     *
     * @param loginAddress 登录平台地址
     * @param userName     登录的用户名
     * @param password     登录密码
     * @return true 登录过，false 没有登录过
     */
    public boolean hasLogin(String loginAddress, String userName, String password) {
        String key = loginAddress + userName + password;
        // A key never tried has no entry and reports false, as does one marked FALSE.
        if (loginStatusMap != null && loginStatusMap.get(key) != null) {
            return loginStatusMap.get(key);
        }

        return false;
    }

    /**
     * @param loginAddress 登录平台地址
     * @param userName     登录的用户名
     * @param password     登录密码
     * @param loginListener Hik设备登录回调
     */
    public void login(final String loginAddress, final String userName, final String password, final OnHikLoginListener loginListener) {
        // 生成Key
        final String key = loginAddress + userName + password;

        // 注销其他已登录的账号
        if (loginStatusMap != null) {
            Set<String> keys = loginStatusMap.keySet();
            Iterator<String> iterator = keys.iterator();
            while (iterator.hasNext()) {
                String itemKey = iterator.next();
                // Only keys marked TRUE are logged out. Their entries turn FALSE at once, and the
                // login starts again after the asynchronous logout has finished.
                if (!itemKey.equals(key) && loginStatusMap.get(itemKey) == Boolean.TRUE) {
                    // Replacing the value of an existing key does not change the map's structure,
                    // so the iterator stays valid, and the return below ends the loop anyway.
                    loginStatusMap.put(itemKey, Boolean.FALSE);
                    logout(itemKey, new OnHikLoginListener() {
                        @Override
                        public void onLoginSuccess(int type) {
                            // The retry runs whether logout succeeds or fails; since this key is
                            // already FALSE, the retry cannot pick it again.
                            login(loginAddress, userName, password, loginListener);
                        }

                        @Override
                        public void onLoginFailed(int type) {
                            login(loginAddress, userName, password, loginListener);
                        }
                    });
                    return;
                }
            }
        }

        // 已经登录成功了，则不会重复登录
        if (loginStatusMap.get(key) != null) {
            if (Boolean.TRUE == loginStatusMap.get(key)) {
                if (loginListener != null) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // 0 is OnHikLoginListener.LOGIN.
                            loginListener.onLoginSuccess(0);
                        }
                    });
                }
                return;
            }
        }

        String macAddress = AndroidUtils.getMacAddr();
        LogUtils.d(TAG, "loginAddress:" + loginAddress);
        LogUtils.d(TAG, "userName:" + userName);
        // The password is masked in the log, unlike the other values.
        LogUtils.d(TAG, "password:" + "******");
        LogUtils.d(TAG, "macAddress:" + macAddress);

        VMSNetSDK.getInstance().Login(loginAddress, userName, password, macAddress,
                new OnVMSNetSDKBusiness() {
                    @Override
                    public void onFailure() {
                        // Recording FALSE makes hasLogin report false and lets the next login call
                        // try again.
                        loginStatusMap.put(key, Boolean.FALSE);
                        if (loginListener != null) {
                            mMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    loginListener.onLoginFailed(0);
                                }
                            });
                        }
                    }

                    @Override
                    public void onStatusCallback(int status) {
                        super.onStatusCallback(status);
                        LogUtils.d(TAG, "login status:" + status);
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        // The key becomes TRUE for any success, but the listener is only called
                        // when the result is a LoginData.
                        loginStatusMap.put(key, Boolean.TRUE);
                        if (obj instanceof LoginData) {
                            if (loginListener != null) {
                                mMainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        loginListener.onLoginSuccess(0);
                                    }
                                });
                            }
                        }
                    }
                }
        );
    }


    /**
     * 注销登录
     */
    public void logout(final String key, final OnHikLoginListener loginListener) {
        // The SDK Logout takes no account; key only selects which entry turns FALSE on success,
        // and a failed logout leaves the entry untouched.
        VMSNetSDK.getInstance().Logout(new OnVMSNetSDKBusiness() {
            /**
             * 退出登录失败
             */
            @Override
            public void onFailure() {
                if (loginListener != null) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // 1 is OnHikLoginListener.LOGOUT.
                            loginListener.onLoginFailed(1);
                        }
                    });
                }

            }

            /**
             * 退出登录成功
             */
            @Override
            public void onSuccess(Object obj) {
                loginStatusMap.put(key, Boolean.FALSE);
                if (loginListener != null) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            loginListener.onLoginSuccess(1);
                        }
                    });
                }
            }


        });
    }

    /**
     * 注销所有
     */
    public void logoutAll() {
        // Each TRUE key gets a logout with no listener; entries turn FALSE only as those
        // asynchronous logouts succeed.
        if (loginStatusMap != null) {
            Set<String> keys = loginStatusMap.keySet();
            Iterator<String> iterator = keys.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (loginStatusMap.get(key) == Boolean.TRUE) {
                    logout(key, null);
                }
            }
        }
    }

    /**
     * Each call starts a new thread with its own Looper, so SDK work started from it has a message
     * queue, and registering that Looper quits the previous live thread's.
     */
    public void startLiveOpt(final String cameraIndexCode, final String devCode, final SurfaceView sv, final int playModel, final OnVMSNetSDKBusiness onVMSNetSDKBusiness) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                setLiveLooper(Looper.myLooper());
                VMSNetSDK.getInstance().startLiveOpt(cameraIndexCode, devCode, sv, playModel, onVMSNetSDKBusiness);
                // loop() does not return until this thread's Looper is quit by stopLiveOpt or the
                // next startLiveOpt.
                Looper.loop();
            }
        };
        thread.start();
    }

    public boolean stopLiveOpt() {
        // Quits the live thread's Looper before stopping playback in the SDK.
        setLiveLooper(null);
        return VMSNetSDK.getInstance().stopLiveOpt();
    }

    /**
     * Synchronized because live threads and the caller of stopLiveOpt both swap this field.
     */
    private synchronized void setLiveLooper(Looper looper) {
        if (mLiveLooper != null) {
            mLiveLooper.quit();
        }
        mLiveLooper = looper;
    }
}
