/*
 * Base fragment for Bluetooth door opening that shares the BleOpenDoorScanManager singleton with
 * its subclasses. initContentViews registers scanListener, and scanListener hands scan results to
 * abstract handlers. openDoor picks an SDK object by the card's supplier code and sets
 * doorOpening, which blocks new scans until openListener reports back. recordOpenDoorLog sends
 * each open record to the server. When there is no network, it writes the record to a file, and a
 * later background task can send those files as one batch. onDestroyView removes the listener and
 * tears down the Bluetooth SDK, and onDestroy clears the handler and the sound pool.
 */
package com.mobile.community.fragment.card;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.jalvono.base.R;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.card.DoorCardOpenLog;
import com.mobile.community.bean.card.DoorCardPower;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.manager.bleopendoor.BaseBleSDKOptImpl;
import com.mobile.community.manager.bleopendoor.BleOpenDoorFactory;
import com.mobile.community.manager.bleopendoor.BleOpenDoorScanManager;
import com.mobile.community.manager.bleopendoor.BleSDKType;
import com.mobile.community.manager.bleopendoor.IOpenListener;
import com.mobile.community.manager.bleopendoor.IScanListener;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.threadpool.manager.ThreadTaskObject;
import com.mobile.community.utils.AndroidUtils;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.FileUtils;
import com.mobile.community.utils.GsonTools;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.NetworkUtils;
import com.mobile.community.utils.PlaySoundPool;
import com.mobile.community.utils.StringUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 开门基类
 */
@SuppressWarnings("SpellCheckingInspection")
public abstract class BaseOpenDoorFragment extends BaseNewFragment {
    private static final String TAG = "BaseOpenDoorFragment";
    // 开门记录地址
    protected String saveLogPath;
    // 设备信息 手机型号 手机版本号 app版本
    protected String mMobileOSInfo;
    // 当前正在开门的卡
    protected DoorCardPower mCurrentOpenDoorCard;
    // 开门logType
    protected int openDoorLogType;
    // 开门时间
    protected long beginOpenDoorTime;
    protected List<DoorCardPower> powerList;
    /**
     * 当前正在开门中 true正在开门中
     **/
    protected boolean doorOpening = false;
    // 门禁卡列表
    protected List<DoorCardPower> mPermitedList;

    protected boolean isSensors = false;
    protected boolean offLine = false;
    /*是否从服务器下载到了权限数据*/
    protected boolean hasLoadDate = false;
    protected boolean hasScanComplete = false;
    /*当前开门的方式，传感器、点击、摇一摇*/
    protected int operateType;
    protected boolean isFirstScan = true;
    //开门需要提交的记录
    protected DoorCardOpenLog doorCardOpenLog;

    // 上报开门记录的请求标签
    public static final String REQUEST_TAG_OPEN_DOOR_LOG = "record_open_door_log";
    public  static final String OPEN_DOOR_OPERATE_WAY = "operate_way";

    public static final String REQUEST_TAG_OPEN_DOOR_BATCH_LOG = "record_batch_open_door_log";

    public static final String BLE_VISITOR_AUTH_TIMES = "auth_times";
    public static final String DISPLEY_BLE_VISITOR_AUTH = "displey_ble_visitor_auth";

    public static final int REQ_CODE_OPEN_BLUE = 1;
    public static final int REQ_CODE_OPEN_DIV_LIST = 2;
    public static final int REQ_CODE_OPEN_LOCATION = 3;

    // 开门操作的方式
    public interface OperateWay {
        /**
         * 传感器*
         */
        public static final int SENSORS = 1;
        /**
         * 点击打开*
         */
        public static final int CLICK = 2;
        /**
         * 摇一摇打开*
         */
        public static final int ROCK = 4;
    }

    /**
     * Builds one log from mCurrentOpenDoorCard, beginOpenDoorTime, the current time as end time,
     * openDoorLogType and the remark. It does nothing when no card is set. Offline, the remark
     * gets "_离线" appended; for example "click" becomes "click_离线".
     */
    protected void recordOpenDoorLog(String remack) {
        LogUtils.d(TAG, "remack" + remack);
        LogUtils.d(TAG, "report openDoorLogType:" + openDoorLogType);
        if (mCurrentOpenDoorCard != null) {
            // Even a single log goes into a list, so the single send and the batch send share
            // recordOpenDoorLogReq.
            ArrayList<DoorCardOpenLog> dataList = new ArrayList<>();
            doorCardOpenLog = new DoorCardOpenLog();
            doorCardOpenLog.setDoorId(mCurrentOpenDoorCard.getDoorId());
            doorCardOpenLog.setEquipmentCode(mCurrentOpenDoorCard.getEquipmentCode());
            doorCardOpenLog.setOpenStartTime(beginOpenDoorTime);
            doorCardOpenLog.setOpenEndTime(System.currentTimeMillis());
            doorCardOpenLog.setOpenType(openDoorLogType);
            doorCardOpenLog.setRemark(remack);
            dataList.add(doorCardOpenLog);
            if (NetworkUtils.isNetworkConnected(getActivity())) {
                recordOpenDoorLogReq(dataList, false);
            } else {
                // 网络不可用
                doorCardOpenLog.setRemark(remack + "_离线");
                // isSave true selects the write-to-file branch of run, so the offline record is
                // kept on disk instead of being sent.
                new MyThreadTaskObject(BaseOpenDoorFragment.this, doorCardOpenLog, true).start();
            }
        }
    }


    /**
     * Background task with two modes. isSave with a non-null log writes that log as JSON to a
     * file. Otherwise it reads every saved log file and sends them together as one batch request.
     */
    protected static class MyThreadTaskObject extends ThreadTaskObject {
        /**
         * A SoftReference keeps the task from holding the fragment alive. run returns early if the
         * reference was cleared or the fragment is no longer added.
         */
        private SoftReference<BaseOpenDoorFragment> sf;
        private DoorCardOpenLog myDoorOpenLog;
        private boolean isSave;

        public MyThreadTaskObject(BaseOpenDoorFragment instance, DoorCardOpenLog myDoorOpenLog, boolean isSave) {
            this.sf = new SoftReference<>(instance);
            this.myDoorOpenLog = myDoorOpenLog;
            this.isSave = isSave;
        }

        @Override
        public void run() {
            if (sf.get() == null) {
                return;
            }
            BaseOpenDoorFragment context = sf.get();
            if (!context.isAdded()) {
                return;
            }
            if (isSave && myDoorOpenLog != null) {
                // Example name: saveLogPath + "/12345_open_door.log". The "_open_door.log" suffix
                // is the same one the read branch filters on, so this file is picked up later.
                String path = context.saveLogPath + File.separator + System.currentTimeMillis() + "_open_door.log";
                String json = GsonTools.toJson(myDoorOpenLog);
                try {
                    FileUtils.writeFileFromString(path, json, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // With no matching files, nothing is sent.
                List<File> filesName = FileUtils.listFilesInDirWithFilter(context.saveLogPath, "_open_door.log");
                if (CollectionUtils.isNullOrEmpty(filesName))
                    return;
                ArrayList<DoorCardOpenLog> dataList = new ArrayList<>();

                try {
                    for (File aFilesName : filesName) {
                        // Each path is rebuilt from saveLogPath and the file name.
                        String str = FileUtils.readFile2String(context.saveLogPath + File.separator + aFilesName.getName(), "utf-8");
                        // Empty files are skipped rather than parsed.
                        if (StringUtils.isEmpty(str)) continue;
                        DoorCardOpenLog doorCardOpenLog = GsonTools.changeGsonToBean(str, DoorCardOpenLog.class);
                        dataList.add(doorCardOpenLog);
                    }
                    // Every parsed log goes out in one batch request. An exception while reading
                    // or parsing any file skips the whole batch.
                    context.recordOpenDoorLogReq(dataList, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Puts the list under "logList", parses the reply's "data" key into BaseReslutRes, and sends
     * callbacks to this fragment with silent loading. isBatch false selects
     * REQUEST_TAG_OPEN_DOOR_LOG, and true selects REQUEST_TAG_OPEN_DOOR_BATCH_LOG.
     */
    private void recordOpenDoorLogReq(List<DoorCardOpenLog> logList, boolean isBatch) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("logList", logList);
        YJLGsonRequest<BaseReslutRes> request = new YJLGsonRequest<>("property.intelligoo.recordOpenDoorLog",
                params, BaseReslutRes.class, this);
        request.setParserKey("data");
        addYJLGsonRequest2QueueByTag(request, !isBatch ? REQUEST_TAG_OPEN_DOOR_LOG : REQUEST_TAG_OPEN_DOOR_BATCH_LOG,
                LoadingUiType.SILENCE);
        // The tag must match the one used when queueing, so that this request is the one started.
        startQueueRequests(false, !isBatch ? REQUEST_TAG_OPEN_DOOR_LOG : REQUEST_TAG_OPEN_DOOR_BATCH_LOG);
    }

    // 播放声音
    protected PlaySoundPool playSoundPool;

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {

        // getExternalFilesDir can return null, for example when external storage is unavailable.
        // In that case saveLogPath stays null.
        if (getActivity().getExternalFilesDir("openDoorLog") != null) {
            saveLogPath = getActivity().getExternalFilesDir("openDoorLog").getAbsolutePath();
        }
        // Example: OS release 10, phone name X, version 1.2 gives "_androidv10_X_appv1.2".
        mMobileOSInfo = "_android" + "v" + AndroidUtils.getOSRelease() + "_" + AndroidUtils.getPhoneName() + "_app" + "v" +
                AndroidUtils.getVersionName(getActivity());
        LogUtils.d(TAG, "mMobileOSInfo:" + mMobileOSInfo);

        // 开门的声音
        playSoundPool = PlaySoundPool.getInstance(getActivity());
        playSoundPool.loadSound(R.raw.open_door_sound, 1);

        // Registers with the shared scan manager. onDestroyView removes this same listener.
        addScanListener(scanListener);

    }


    /**
     * Runs on the main looper. onDestroy passes a null token, which removes all of its callbacks
     * and messages.
     */
    protected Handler myHandler = new Handler(Looper.getMainLooper());
    /*是否销毁蓝牙资源*/
    protected boolean isNeedDestoryResource = true;

    /**
     * The sound pool is destroyed only when isNeedDestoryResource is true. The field is then set
     * to null, so later code must check for null.
     */
    @Override
    public void onDestroy() {
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
        if (isNeedDestoryResource) {
            if (playSoundPool != null) {
                playSoundPool.destroy();
                playSoundPool = null;
            }
        }
        super.onDestroy();
    }

    private static final int MAX_FAILED_RESET = 1;
    private static final long MAX_FAILED_DELAY = 2 * 1000;
    private int failedTimes = 0;

    /**
     * Removes the listener first, then runs destoryBleSDK, which honours the same
     * isNeedDestoryResource flag.
     */
    @Override
    public void onDestroyView() {
        removeScanListener(scanListener);
        destoryBleSDK();
        super.onDestroyView();
    }

    // 蓝牙操作对象-++++++++++++++++++++++++++++++++++++++++
    protected BleSDKType mBleSDKType = BleSDKType.INTELLIGOO;

    /**
     * Creates each requested SDK object from the factory only if none exists yet; existing
     * instances are kept. The three-argument overload also covers AJB.
     */
    private void createBleSDKOpt(boolean isIntelligoo, boolean isLope) {
        if (isIntelligoo) {
            if (mIntelligooBleSDK == null) {
                mIntelligooBleSDK = BleOpenDoorFactory.createBleSDKOpt(BleSDKType.INTELLIGOO);
            }
        }
        if (isLope) {
            if (mLopeBleSDK == null) {
                mLopeBleSDK = BleOpenDoorFactory.createBleSDKOpt(BleSDKType.LOPE);
            }
        }
    }

    private void createBleSDKOpt(boolean isIntelligoo, boolean isLope, boolean isAjb) {
        if (isIntelligoo) {
            if (mIntelligooBleSDK == null) {
                mIntelligooBleSDK = BleOpenDoorFactory.createBleSDKOpt(BleSDKType.INTELLIGOO);
            }
        }
        if (isLope) {
            if (mLopeBleSDK == null) {
                mLopeBleSDK = BleOpenDoorFactory.createBleSDKOpt(BleSDKType.LOPE);
            }
        }
        if (isAjb) {
            if (mAjbBleSDK == null) {
                mAjbBleSDK = BleOpenDoorFactory.createBleSDKOpt(BleSDKType.AJB);
            }
        }
    }

    // 蓝牙操作对象

    protected BaseBleSDKOptImpl mIntelligooBleSDK;
    protected BaseBleSDKOptImpl mLopeBleSDK;
    protected BaseBleSDKOptImpl mAjbBleSDK;

    /**
     * Called from scanListener.onScanSuccess with the manager's scan time.
     */
    public abstract void handlerOnScanSuccess(int scanTimeNanos);

    public abstract void handlerOnScanFailed(int errorCode);

    /**
     * Called from openListener with code 0 on success, or the SDK's error code on failure.
     */
    public abstract void handlerOnOpenResult(BleSDKType sdkType, int code);

    /**
     * While a door is opening, this returns without scanning, so a new scan cannot start while a
     * connection is running.
     */
    protected void startScan() {
        /*正在开门，不允许执行其他扫描操作*/
        if (doorOpening) return;
        BleOpenDoorScanManager.getInstance().startScan();
    }

    protected void stopScan() {
        BleOpenDoorScanManager.getInstance().stopScan();
    }
    public abstract void handlerOnRssiRefresh(String deviceName, int rssi);
    // 设置门禁卡权限
    protected void setDoorCardPowerList(List<DoorCardPower> powerList) {
        // A null or empty list is ignored, so the manager keeps whatever list it had before.
        if (powerList == null || powerList.isEmpty()) {
            return;
        }
        BleOpenDoorScanManager.getInstance().setDoorCardPowerList(powerList);
    }

    protected void stopScanWhenConnect() {
        BleOpenDoorScanManager.getInstance().stopScanWhenConnect();
    }

    // 扫描监听
    protected IScanListener scanListener = new IScanListener() {

        @Override
        public void onScanSuccess(int scanTimeNanos) {
            BaseOpenDoorFragment.this.handlerOnScanSuccess(scanTimeNanos);
        }

        @Override
        public void onScanFailed(int errorCode) {
            BaseOpenDoorFragment.this.handlerOnScanFailed(errorCode);
        }

        @Override
        public void onRssiRefresh(String deviceName, int rssi) {
            BaseOpenDoorFragment.this.handlerOnRssiRefresh(deviceName, rssi);
        }
    };

    // 扫描监听
    protected void addScanListener(IScanListener listener) {
        BleOpenDoorScanManager.getInstance().addScanListener(listener);
    }

    protected void removeScanListener(IScanListener listener) {
        BleOpenDoorScanManager.getInstance().removeScanListener(listener);
    }

    // 通过蓝牙组件sdk过滤到得有权限数据
    protected List<DoorCardPower> getPermitedList(BleSDKType working_type) {
        if (mPermitedList == null) {
            mPermitedList = new ArrayList<>();
        }
        mPermitedList.clear();
        List<DoorCardPower> permitedList = BleOpenDoorScanManager.getInstance().getPermitedList();
        mPermitedList.addAll(permitedList);
        return mPermitedList;
    }

    /**
     * Both callbacks clear doorOpening after reporting the result. On failure the flag must be
     * cleared before startScan, because startScan returns early while it is true.
     */
    protected IOpenListener openListener = new IOpenListener() {

        @Override
        public void onOpenSuccess(BleSDKType sdkOption) {
            handlerOnOpenResult(sdkOption, 0);
            doorOpening = false;
        }

        @Override
        public void onOpenFailed(BleSDKType sdkOption, int errorCode) {
            handlerOnOpenResult(sdkOption, errorCode);
            doorOpening = false;
            startScan();
        }
    };

    // 开门
    protected void openDoor(DoorCardPower doorCardPower) {
        if ("itg".equals(doorCardPower.getEquipmentSupplier())) {
            if (mIntelligooBleSDK == null) {
                mIntelligooBleSDK = BleOpenDoorFactory.createBleSDKOpt(BleSDKType.INTELLIGOO);
            }
            if (mIntelligooBleSDK != null) {
                doorOpening = true;
                // Scanning is stopped before the SDK connects, and openListener restarts it only
                // on failure.
                stopScanWhenConnect();
                mIntelligooBleSDK.onOpenDoor(getActivity(), openListener, doorCardPower);
            }
        } else if ("ajb".equals(doorCardPower.getEquipmentSupplier())) {
            if (mAjbBleSDK == null) {
                mAjbBleSDK = BleOpenDoorFactory.createBleSDKOpt(BleSDKType.AJB);
            }
            if (mAjbBleSDK != null) {
                doorOpening = true;
                stopScanWhenConnect();
                mAjbBleSDK.onOpenDoor(getActivity(), openListener, doorCardPower);
            }
        } else if ("lpt".equals(doorCardPower.getEquipmentSupplier())) {
            if (mLopeBleSDK == null) {
                mLopeBleSDK = BleOpenDoorFactory.createBleSDKOpt(BleSDKType.LOPE);
            }
            if (mLopeBleSDK != null) {
                doorOpening = true;
                stopScanWhenConnect();
                mLopeBleSDK.onOpenDoor(getActivity(), openListener, doorCardPower);
            }
        } else {
            // An unknown supplier is reported through the same listener with NO_SUPPLIER. The subclass
            // therefore sees a failure, and scanning restarts.
            openListener.onOpenFailed(BleSDKType.INTELLIGOO, IOpenListener.NO_SUPPLIER);
        }

    }

    /**
     * Does nothing when isNeedDestoryResource is false. Otherwise it stops scanning, then releases
     * the factory's SDK objects and the scan manager's state.
     */
    protected void destoryBleSDK() {
        LogUtils.d(TAG, "destoryBleSDK->" + isNeedDestoryResource);
        if (!isNeedDestoryResource) {
            return;
        }
        stopScan();
        BleOpenDoorFactory.destoryBleSDK();
        BleOpenDoorScanManager.getInstance().onDestory();
    }

}
