/*
 * Wraps one location SDK client in a process-wide singleton that takes a fix and reports it to
 * registered callbacks. startLocation picks one of two lazily built option sets by mode, creates
 * and registers the client on first use, and starts it unless it is already running.
 * onReceiveLocation stops the client on every result, then reports success as a MapLocationInfo or
 * failure as an int code. Callbacks added after a result arrives do not get it.
 */
package com.mobile.community.manager.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.mobile.community.utils.LogUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Vector;

/**
 * 百度地图定位帮助类，负责百度地图返回的错误处理
 **/
public class BaiduLocationManager implements BDLocationListener {
    public static final int BINGO_MODE = 0;
    public static final int NORMAL_MODE = 1;
    private static final String TAG = BaiduLocationManager.class
            .getSimpleName();
    /**
     * Fifteen seconds, in milliseconds; only the BINGO_MODE option sets a scan span, and the
     * normal option leaves it unset.
     */
    private static final int SCAN_SPAN = 15 * 1000;
    private LocationClientOption mBingoOption;
    private LocationClient mLocationClient = null;
    private LocationClientOption mNormalOption;
    private Vector<LocationCallBack> locationListener = new Vector<LocationCallBack>();
    private int mCurrentLocMode;

    private BaiduLocationManager() {
    }

    public static BaiduLocationManager getInstance() {
        return SingletonHolder.ourInstance;
    }

    /**
     * 开始定位
     */
    public void startLocation(Context context, int mode) {
        mCurrentLocMode = mode;
        // Must run before setLocOption below, because the option objects are created here on first
        // use and would otherwise still be null.
        setLocationOption(mode);
        if (mLocationClient == null) {
            // The singleton keeps this client for the life of the process, so it is built from the
            // application context instead of the caller's context.
            mLocationClient = new LocationClient(context.getApplicationContext());
            // Registered only here, when the client is created, so repeated starts do not add this
            // listener twice and each fix is delivered once.
            mLocationClient.registerLocationListener(this);
        }
        // Applied on every call, even when the client is already running, so a mode change still
        // replaces the active options.
        mLocationClient.setLocOption(mode == BINGO_MODE ? mBingoOption
                : mNormalOption);
        if (mLocationClient.isStarted()) {
            // 已经开始定位则不再重复调用start
            return;
        }
        mLocationClient.start();
    }

    /**
     * 定位参数设置
     */
    private void setLocationOption(@LocationMode int mode) {


        switch (mode) {
            case BINGO_MODE:
                if (mBingoOption == null) {
                    mBingoOption = new LocationClientOption();
                    mBingoOption.setScanSpan(SCAN_SPAN);
                    mBingoOption.setIgnoreKillProcess(true);
                    mBingoOption.setOpenGps(true);
                    mBingoOption.setIsNeedAddress(true);
                    mBingoOption.setProdName("demoapp");
                    mBingoOption.setCoorType("gcj02");
                    mBingoOption.setPriority(LocationClientOption.GpsFirst);
                    mBingoOption
                            .setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
                }
                LogUtils.d(TAG, "LocationMode->BINGO_MODE");
                break;
            case NORMAL_MODE:
                if (mNormalOption == null) {
                    mNormalOption = new LocationClientOption();
                    mNormalOption.setIgnoreKillProcess(true);
                    mNormalOption.setOpenGps(true);
                    mNormalOption.setIsNeedAddress(true);
                    mNormalOption.setCoorType("bd09ll");
                    mNormalOption.setPriority(LocationClientOption.NetWorkFirst);
                    mNormalOption.setProdName("demoapp");
                }
                LogUtils.d(TAG, "LocationMode->NORMAL_MODE");
                break;
        }
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        LogUtils.d(TAG, "onReceiveLocation");
        /**
         * 定位一次后直接停止，所有的结果和错误都在这里通知给调用的地方
         */
        mLocationClient.stop();
        if (bdLocation != null) {
            int locTpe = bdLocation.getLocType();
            LogUtils.d(TAG, "locTpe:" + locTpe);
            // Only these four loc type values count as a fix; any other value is passed unchanged
            // as the error code, so callers see the SDK's own code.
            if (locTpe != 61 && locTpe != 161 && locTpe != 66 && locTpe != 65) {
                // 定位失败
                notifyLocationFailed(locTpe);
            } else {
                LogUtils.w(("latitude:" + bdLocation.getLatitude()
                        + "longitude:" + bdLocation.getLongitude()));
                notifyLocationSuccess(new MapLocationInfo(bdLocation));
            }
        } else {
            LogUtils.w("Location failed bdLocation is null");
            // Uses BDLOCATION_NULL (-1) so a missing result can be told apart from a loc type
            // code.
            notifyLocationFailed(LocationCallBack.BDLOCATION_NULL);
        }
    }

    /**
     * 停定位
     */
    public void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    /**
     * 添加监听
     */
    public void addListener(LocationCallBack back) {
        // contains uses equals, so adding a callback that is already present is ignored and it is
        // never notified twice.
        if (!locationListener.contains(back)) {
            locationListener.add(back);
        }
    }

    /**
     * 移除监听
     */
    public void removeListener(LocationCallBack back) {
        if (locationListener.contains(back)) {
            locationListener.remove(back);
        }
    }

    /**
     * 通知监听者
     */
    public void notifyLocationSuccess(MapLocationInfo locationInfo) {
        for (LocationCallBack callBack : locationListener) {
            callBack.onLocationSuccess(locationInfo);
        }
    }

    /**
     * 通知监听者
     */
    public void notifyLocationFailed(int errorCode) {
        for (LocationCallBack callBack : locationListener) {
            callBack.onLocationFailed(errorCode);
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface LocationMode {
    }

    /**
     * The JVM initializes this holder once, on the first getInstance call, so one instance is
     * created without explicit locking.
     */
    private static class SingletonHolder {
        private static final BaiduLocationManager ourInstance = new BaiduLocationManager();
    }
}
