/*
 * Base fragment for opening company doors over Bluetooth. It registers a scan listener with the
 * shared BleCompanyOpenDoorScanManager singleton, passes scan and open callbacks to abstract
 * handlers that subclasses implement, and picks a per-supplier SDK from BleOpenDoorFactory when a
 * door is opened. doorOpening is set before a connection and cleared by openListener, and
 * startScan returns early while it is set, so scanning and connecting don't overlap. Each open
 * attempt can be logged by recordOpenDoorLog, which sends the log at once or, when offline, writes
 * it to a file under saveLogPath on a background task. With isSave false, the same task reads the
 * saved files back and posts them as one batch.
 */
package com.mobile.community.fragment.card;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.jalvono.base.R;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.card.CompanyDoorCardOpenLog;
import com.mobile.community.bean.card.CompanyDoorCardPower;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.manager.bleopendoor.BaseBleSDKOptImpl;
import com.mobile.community.manager.bleopendoor.BleCompanyOpenDoorScanManager;
import com.mobile.community.manager.bleopendoor.BleOpenDoorFactory;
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
import java.util.Map;

/**
 * Subclasses must implement the four handler methods. This class only routes callbacks to them and
 * manages scanning, SDK instances and logging.
 */
public abstract class BaseCompanyOpenDoorFragment extends BaseNewFragment {

    private static final String TAG = "BaseCompanyOpenDoorFragment";
    /**
     * 蓝牙授权次数
     */
    public final static String BLE_VISITOR_AUTH_TIMES = "auth_times";
    /**
     * 是否显示访客蓝牙授权
     */
    public final static String DISPLEY_BLE_VISITOR_AUTH = "displey_ble_visitor_auth";
    public final static String OPEN_DOOR_OPERATE_WAY = "operate_way";
    public static final int REQ_CODE_OPEN_BLUE = 1;
    public static final int REQ_CODE_OPEN_DIV_LIST = 2;
    public static final int REQ_CODE_OPEN_LOCATION = 3;
    /**
     * Single logs sent right away use REQUEST_TAG_OPEN_DOOR_LOG. Batches rebuilt from saved files
     * use REQUEST_TAG_OPEN_DOOR_BATCH_LOG, so the two kinds are queued under separate tags.
     */
    public static final String REQUEST_TAG_OPEN_DOOR_LOG = "record_open_door_log";
    public static final String REQUEST_TAG_OPEN_DOOR_BATCH_LOG = "record_batch_open_door_log";

    public interface OperateWay {
        int SENSORS = 1;// 感应开门
        int CLICK = 2;// 点击开门
        int ROCK = 4;// 摇一摇开门
    }

    /**
     * True from the moment openDoor hands a card to an SDK until openListener gets a result. It is
     * still true while handlerOnOpenResult runs.
     */
    protected boolean doorOpening = false;
    protected boolean isSensors = false;// 是否感应开门标记
    protected boolean offLine = false;// 是否离线开门
    protected boolean hasLoadDate = false;// 是否已经加载过数据
    protected boolean hasScanComplete = false;

    /**
     * 距离设备的已有权限数量
     */
    protected List<CompanyDoorCardPower> powerList;
    /**
     * These stay null until openDoor or createBleSDKOpt creates them. There is at most one
     * instance per supplier, and an existing instance is reused.
     */
    protected BaseBleSDKOptImpl mIntelligooBleSDK;
    protected BaseBleSDKOptImpl mLopeBleSDK;
    protected BaseBleSDKOptImpl mAjbBleSDK;
    protected BleSDKType mBleSDKType = BleSDKType.INTELLIGOO;// 默认为intelligoo开门
    /**
     * getPermitedList refills and returns this same list. A caller holding the returned reference
     * sees its contents replaced on the next call.
     */
    protected List<CompanyDoorCardPower> mPermitedList;// 可开门设备List
    protected int operateType;// 开门方式
    protected CompanyDoorCardPower mCurrentOpenDoorCard;// 当前开门设备卡片
    protected boolean isFirstScan = true;// 是否是跳至该页面第一次扫描
    /**
     * Bound to the main looper. onDestroy removes every callback and message (null token), so
     * nothing posted here runs after destruction.
     */
    protected Handler myHandler = new Handler(Looper.getMainLooper());
    protected PlaySoundPool playSoundPool;
    /**
     * Becomes the log's openStartTime. The end time is taken when recordOpenDoorLog runs, so the
     * span covers the whole attempt.
     */
    protected long beginOpenDoorTime;// 开门开始时间
    /**
     * 开门日志上传类型
     */
    protected int openDoorLogType;
    /**
     * Gates both the sound pool release in onDestroy and the Bluetooth teardown in destoryBleSDK.
     */
    protected boolean isNeedDestoryResource = true;// 默认是需要销毁资源
    /**
     * Stays null when the external files directory is unavailable.
     */
    protected String saveLogPath;
    protected CompanyDoorCardOpenLog doorCardOpenLog;
    protected String mMobileOSInfo;

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        // getExternalFilesDir returns null when shared storage is not available, hence the check
        // before reading the path.
        if (getActivity().getExternalFilesDir("companyOpenDoorLog") != null) {
            saveLogPath = getActivity().getExternalFilesDir("companyOpenDoorLog").getAbsolutePath();
        }
        // With OS release "10" and app version "1.2.0", this yields "_androidv10_" + phone name +
        // "_appv1.2.0".
        mMobileOSInfo = "_androidv" + AndroidUtils.getOSRelease() + "_" + AndroidUtils.getPhoneName() + "_appv" + AndroidUtils.getVersionName(getActivity());
        LogUtils.d(TAG, "mMobileOSInfo:" + mMobileOSInfo);
        playSoundPool = PlaySoundPool.getInstance(getActivity());
        playSoundPool.loadSound(R.raw.open_door_sound, 1);
        // Registered here and removed in onDestroyView, so scan callbacks arrive only while the
        // view exists.
        addScanListener(scanListener);
    }

    /**
     * 记录开门日志，无网络时保存到本地文件
     *
     * @param openResult 开门结果
     */
    protected void recordOpenDoorLog(String openResult) {
        LogUtils.d(TAG, "remack" + openResult);
        LogUtils.d(TAG, "report openDoorLogType:" + openDoorLogType);
        // Nothing is logged when no card is being opened.
        if (mCurrentOpenDoorCard != null) {
            List<CompanyDoorCardOpenLog> times = new ArrayList<>();
            doorCardOpenLog = new CompanyDoorCardOpenLog();
            doorCardOpenLog.setDoorId(mCurrentOpenDoorCard.getDoorId());
            // The employee id is the user's mobile number, or an empty string when no user info is
            // loaded.
            doorCardOpenLog.setEmployeeId(CommunityApplication.getUserInfo() == null ? "" : CommunityApplication.getUserInfo().getMobile());
            doorCardOpenLog.setEquipmentId(mCurrentOpenDoorCard.getEquipmentId());
            doorCardOpenLog.setOpenStartTime(beginOpenDoorTime);
            doorCardOpenLog.setOpenEndTime(System.currentTimeMillis());
            doorCardOpenLog.setOpenType(openDoorLogType);
            doorCardOpenLog.setOpenResult(openResult);
            times.add(doorCardOpenLog);
            // Online, the single-item list is posted at once. Offline, "_离线" is appended to the
            // result (result "X" becomes "X_离线") and the log is written to a file on a background
            // task.
            if (NetworkUtils.isNetworkConnected(getActivity())) {
                recordOpenDoorLogReq(times, false);
            } else {
                doorCardOpenLog.setOpenResult(openResult + "_离线");
                new MyThreadTaskObject(this, doorCardOpenLog, true).start();
            }
        }
    }

    /**
     * Holds the fragment through a SoftReference so a pending task does not keep it alive. isSave
     * true writes one log to its own file; isSave false uploads every saved log file in one
     * request.
     */
    protected static class MyThreadTaskObject extends ThreadTaskObject {

        private SoftReference<BaseCompanyOpenDoorFragment> sf;
        private CompanyDoorCardOpenLog myDoorOpenLog;
        private boolean isSave;

        public MyThreadTaskObject(BaseCompanyOpenDoorFragment fm, CompanyDoorCardOpenLog bodyBean, boolean isSave) {
            sf = new SoftReference<>(fm);
            myDoorOpenLog = bodyBean;
            this.isSave = isSave;
        }

        @Override
        public void run() {
            // If the fragment is gone or detached, the task ends quietly and the log it carries is
            // dropped.
            if (sf.get() == null) {
                return;
            }
            BaseCompanyOpenDoorFragment fragment = sf.get();
            if (!fragment.isAdded()) {
                return;
            }
            if (isSave && myDoorOpenLog != null) {
                // The file name is the current time in milliseconds plus the fixed suffix. The
                // read-back branch filters on that same suffix.
                String finalPath = fragment.saveLogPath + File.separator + System.currentTimeMillis() + "_company_open_door.log";
                String logJson = GsonTools.toJson(myDoorOpenLog);
                try {
                    // Write failures are only printed, so the log is lost without notice.
                    FileUtils.writeFileFromString(finalPath, logJson, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Only files matching the suffix are picked up. An empty or missing result ends
                // the task with no request.
                List<File> invoiceFiles = FileUtils.listFilesInDirWithFilter(fragment.saveLogPath, "_company_open_door.log");
                if (CollectionUtils.isNullOrEmpty(invoiceFiles)) {
                    return;
                }
                List<CompanyDoorCardOpenLog> times = new ArrayList<>();
                try {
                    for (File file : invoiceFiles) {
                        // The path is rebuilt from saveLogPath and the file name rather than taken
                        // from the File object.
                        String openDoorJson = FileUtils.readFile2String(fragment.saveLogPath + File.separator + file.getName(), "utf-8");
                        // Empty files are skipped instead of producing null entries.
                        if (StringUtils.isEmpty(openDoorJson)) {
                            continue;
                        }
                        CompanyDoorCardOpenLog bean = GsonTools.changeGsonToBean(openDoorJson, CompanyDoorCardOpenLog.class);
                        times.add(bean);
                    }
                    fragment.recordOpenDoorLogReq(times, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The logs go under the "logList" key. The response's "data" field is parsed into
     * BaseReslutRes and delivered to this fragment, and the loading UI stays silent.
     */
    private void recordOpenDoorLogReq(List<CompanyDoorCardOpenLog> times, boolean isFileLog) {
        Map<String, Object> params = new HashMap<>();
        params.put("logList", times);
        YJLGsonRequest request = new YJLGsonRequest<>("property.mansionGuard.recordOpenDoorLog", params, BaseReslutRes.class, this);
        request.setParserKey("data");
        addYJLGsonRequest2QueueByTag(request, !isFileLog ? REQUEST_TAG_OPEN_DOOR_LOG : REQUEST_TAG_OPEN_DOOR_BATCH_LOG, BaseNewFragment.LoadingUiType.SILENCE);
        startQueueRequests(false, !isFileLog ? REQUEST_TAG_OPEN_DOOR_LOG : REQUEST_TAG_OPEN_DOOR_BATCH_LOG);
    }

    @Override
    public void onDestroy() {
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
        // The shared sound pool is kept when isNeedDestoryResource is false.
        if (isNeedDestoryResource && playSoundPool != null) {
            playSoundPool.destroy();
            playSoundPool = null;
        }
        super.onDestroy();
    }

    /**
     * 蓝牙扫描监听
     */
    protected IScanListener scanListener = new IScanListener() {

        // Each callback only forwards to the abstract handler, so scan behaviour lives entirely in
        // subclasses.
        @Override
        public void onScanSuccess(int resultCode) {
            handlerOnScanSuccess(resultCode);
        }

        @Override
        public void onScanFailed(int errorCode) {
            handlerOnScanFailed(errorCode);
        }

        @Override
        public void onRssiRefresh(String next, int rssi) {
            handlerOnRssiRefresh(next, rssi);
        }
    };

    /**
     * 开门结果监听
     */
    protected IOpenListener openListener = new IOpenListener() {

        // Success is reported as result 0. Because doorOpening is cleared only after the handler
        // returns, a startScan call made inside handlerOnOpenResult is ignored.
        @Override
        public void onOpenSuccess(BleSDKType bleSDKType) {
            handlerOnOpenResult(bleSDKType, 0);
            doorOpening = false;
        }

        @Override
        public void onOpenFailed(BleSDKType bleSDKType, int errorCode) {
            // After a failure the flag is cleared first, so the startScan that follows actually
            // restarts scanning.
            handlerOnOpenResult(bleSDKType, errorCode);
            doorOpening = false;
            // 开门失败重新进行扫描
            startScan();
        }
    };

    @Override
    public void onDestroyView() {
        // The listener is removed before teardown so no scan callback reaches a fragment whose
        // view is gone.
        removeScanListener(scanListener);
        destoryBleSDK();
        super.onDestroyView();
    }

    public abstract void handlerOnScanSuccess(int resultCode);

    public abstract void handlerOnScanFailed(int errorCode);


    /**
     * Creates only the SDKs that are requested and still missing. Existing instances are left
     * untouched.
     */
    private void createBleSDKOpt(boolean createIntelligoo, boolean createLope) {
        if (createIntelligoo && mIntelligooBleSDK == null) {
            mIntelligooBleSDK = BleOpenDoorFactory.createBleSDKOpt(BleSDKType.INTELLIGOO);
        }

        if (createLope && mLopeBleSDK == null) {
            mLopeBleSDK = BleOpenDoorFactory.createBleSDKOpt(BleSDKType.LOPE);
        }
    }

    /**
     * 这里支持三中sdk的创建，按需创建蓝牙sdk对象实例，避免不必要的对象引用
     */
    private void createBleSDKOpt(boolean createIntelligoo, boolean createLope, boolean createAjb) {
        if (createIntelligoo && mIntelligooBleSDK == null) {
            mIntelligooBleSDK = BleOpenDoorFactory.createBleSDKOpt(BleSDKType.INTELLIGOO);
        }

        if (createLope && mLopeBleSDK == null) {
            mLopeBleSDK = BleOpenDoorFactory.createBleSDKOpt(BleSDKType.LOPE);
        }
        if (createAjb && mAjbBleSDK == null) {
            mAjbBleSDK = BleOpenDoorFactory.createBleSDKOpt(BleSDKType.AJB);
        }
    }

    /**
     * 设置一下用户有权限的门卡牌
     *
     * @param powerList
     */
    protected void setDoorCardPowerList(List<CompanyDoorCardPower> powerList) {
        // A null or empty list is ignored, so the scan manager keeps whatever list it had before.
        if (powerList == null || powerList.isEmpty()) {
            return;
        }
        BleCompanyOpenDoorScanManager.getInstance().setDoorCardPowerList(powerList);
    }

    /**
     * 开始扫描
     */
    protected void startScan() {
        // Refuses to scan while a connection is in progress, including the restart that
        // openListener triggers after a failure.
        if (doorOpening) {
            return;
        }
        BleCompanyOpenDoorScanManager.getInstance().startScan();
    }

    /**
     * 停止扫描
     */
    protected void stopScan() {
        BleCompanyOpenDoorScanManager.getInstance().stopScan();
    }

    /**
     * SDK连接时停止扫描
     */
    protected void stopScanWhenConnect() {
        // openDoor calls this rather than stopScan right before connecting.
        BleCompanyOpenDoorScanManager.getInstance().stopScanWhenConnect();
    }

    /**
     * 添加扫描回调
     *
     * @param listener
     */
    protected void addScanListener(IScanListener listener) {
        BleCompanyOpenDoorScanManager.getInstance().addScanListener(listener);
    }

    /**
     * 移除扫描回调
     *
     * @param listener
     */
    protected void removeScanListener(IScanListener listener) {
        BleCompanyOpenDoorScanManager.getInstance().removeScanListener(listener);
    }

    /**
     * 获取可开门设备列表
     *
     * @param type
     * @return
     */
    protected List<CompanyDoorCardPower> getPermitedList(BleSDKType type) {
        // Copies the scan manager's current permitted devices into the reused list.
        if (mPermitedList == null) {
            mPermitedList = new ArrayList<>();
        }
        mPermitedList.clear();
        mPermitedList.addAll(BleCompanyOpenDoorScanManager.getInstance().getPermitedList());
        return mPermitedList;
    }

    /**
     * 连接开门
     *
     * @param equipment
     */
    protected void openDoor(CompanyDoorCardPower equipment) {
        // Supplier codes "itg", "ajb" and "lpt" select the Intelligoo, AJB and Lope SDKs. The SDK
        // is created on first use.
        if ("itg".equals(equipment.getEquipmentSupplier())) {
            if (mIntelligooBleSDK == null) {
                // 初始化intelligoo
                mIntelligooBleSDK = BleOpenDoorFactory.createBleSDKOpt(BleSDKType.INTELLIGOO);
            }
            // If the factory returns null, nothing happens: doorOpening stays false and no
            // callback fires.
            if (mIntelligooBleSDK != null) {
                // 开门前，停止扫描
                doorOpening = true;
                stopScanWhenConnect();
                // 进行开门操作
                mIntelligooBleSDK.onOpenDoor(getActivity(), openListener, equipment);
            }
        } else if ("ajb".equals(equipment.getEquipmentSupplier())) {
            if (mAjbBleSDK == null) {
                // 初始化ajb
                mAjbBleSDK = BleOpenDoorFactory.createBleSDKOpt(BleSDKType.AJB);
            }
            if (mAjbBleSDK != null) {
                // 开门前，停止扫描
                doorOpening = true;
                stopScanWhenConnect();
                // 进行开门操作
                mAjbBleSDK.onOpenDoor(getActivity(), openListener, equipment);
            }
        } else if ("lpt".equals(equipment.getEquipmentSupplier())) {
            if (mLopeBleSDK == null) {
                // 初始化lope
                mLopeBleSDK = BleOpenDoorFactory.createBleSDKOpt(BleSDKType.LOPE);
            }
            if (mLopeBleSDK != null) {
                // 开门前，停止扫描
                doorOpening = true;
                stopScanWhenConnect();
                // 进行开门操作
                mLopeBleSDK.onOpenDoor(getActivity(), openListener, equipment);
            }
        } else {
            // An unknown supplier is reported as failure NO_SUPPLIER under the INTELLIGOO type, which
            // also restarts the scan.
            openListener.onOpenFailed(BleSDKType.INTELLIGOO, IOpenListener.NO_SUPPLIER);
        }
    }


    /**
     * Receives each device address and signal strength as the scan manager reports them.
     */
    public abstract void handlerOnRssiRefresh(String mac, int rssi);

    /**
     * result is 0 on success and the SDK's error code otherwise, for example
     * IOpenListener.NO_SUPPLIER for an unknown supplier.
     */
    public abstract void handlerOnOpenResult(BleSDKType type, int result);

    /**
     * 释放资源
     */
    protected void destoryBleSDK() {
        // When isNeedDestoryResource is false, the whole teardown is skipped and scanning and the
        // SDKs keep running.
        LogUtils.d(TAG, "destoryBleSDK->" + isNeedDestoryResource);
        if (isNeedDestoryResource) {
            stopScan();
            BleOpenDoorFactory.destoryBleSDK();
            BleCompanyOpenDoorScanManager.getInstance().onDestory();
        }
    }

}
