/*
 * Runs a Bluetooth door-card screen that opens the nearest permitted door. It loads the user's
 * door permissions from a per-user preferences cache and then from the server, and scans nearby
 * door devices in a loop through LibDevModel. Each scan result is matched against the permission
 * list into parallel lists of devices and signal strengths. openDoor reads those lists, opens the
 * strongest device by proximity, shake or button tap depending on an operate-type code, and the
 * SDK outcome reaches dealResult through myHandler. dealResult plays a sound, may offer a
 * home-screen shortcut and records an open log. Logs are uploaded at once when online; otherwise a
 * background task writes them as files under saveLogPath, and they are batch-uploaded and deleted
 * the next time the screen starts with a network.
 */
package com.mobile.community.fragment.card;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.jalvono.library.BaseApplication;
import com.android.volley.VolleyError;
import com.intelligoo.sdk.LibDevModel;
import com.intelligoo.sdk.LibInterface;
import com.intelligoo.sdk.ScanCallback;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.activity.card.DoorCardElectronicKeyActivity;
import com.mobile.community.activity.card.DoorCardOverDueActivity;
import com.mobile.community.activity.card.ElectronicDoorCardActivity;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.card.DoorCardInfo;
import com.mobile.community.bean.card.DoorCardOpenLog;
import com.mobile.community.bean.card.DoorCardPower;
import com.mobile.community.bean.card.DoorCardRes;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.receive.GetDataService;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.threadpool.manager.ThreadTaskObject;
import com.mobile.community.utils.BluetoothUtils;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.FileUtils;
import com.mobile.community.utils.GsonTools;
import com.mobile.community.utils.IntentExtraUtils;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.NetworkUtils;
import com.mobile.community.utils.PlaySoundPool;
import com.mobile.community.utils.PreferencesUtils;
import com.mobile.community.utils.RSAUtils;
import com.mobile.community.utils.ResultDialog;
import com.mobile.community.utils.ShakeHelper;
import com.mobile.community.utils.ShortCutUtils;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.yingshi.VibrationUtils;
import com.mobile.community.widgets.ScreenUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 电子门卡界面
 */
public class ElectronicDoorCardFragment extends BaseNewFragment implements View.OnClickListener {

    /**
     * Log tag passed to LogUtils for scan messages.
     */
    private static final String TAG = "ElectronicDoorCardFragment";
    /**
     * Intent extra key whose string value initIntentParam parses into operateType.
     */
    public static final String OPEN_DOOR_OPERATE_WAY = "operate_way";

    /**
     * Request tags; the response callbacks match them with String.contains.
     * "record_batch_open_door_log" does not contain "record_open_door_log", so a failed batch
     * upload never takes the single-log save path.
     */
    public static final String REQUEST_TAG_OPEN_DOOR_LOG = "record_open_door_log";
    public static final String REQUEST_TAG_OPEN_DOOR_BATCH_LOG = "record_batch_open_door_log";

    /**
     * Parallel to permitedRssiList: index i in both lists is the same matched device. Both are
     * cleared and rebuilt together on each non-empty scan result.
     */
    private List<DoorCardPower> permitedList = new ArrayList<DoorCardPower>(); // 扫描到并且有权限的门禁列表
    private List<Integer> permitedRssiList = new ArrayList<Integer>();// 扫描到并且有权限的门禁rssi列表
    /**
     * Assigned from the card info in dealCardInfoData; scan matching and the key-list screen read
     * it.
     */
    private List<DoorCardPower> powerList;// 权限列表
    private AnimationDrawable animationDrawable;//动画帧
    private ObjectAnimator rotationAnim;//手机旋转动画
    private AnimatorSet animSet;//手机平移动画
    private TextView tvElectronicKey;// 钥匙包: 2/3
    private Button btKeyToOpenDoor;// 点击开门按钮
    /**电子开门**/
    private TextView tvOperateState;// 开门操作状态： 电子开门/正在连接设备
    private ImageView ivHoldMobilePhone;// 手机拖动动画
    private ImageView ivElectronicDoorCard;// 电子门卡动画
    /**手机摇一摇开门 点击开门**/
    private ImageView ivRotationMobilePhone;// 手机摇一摇开门旋转动画
    private ImageView ivRockMobile;// 手机摇一摇图标
    private TextView tvRock;// 手机摇一摇 文字
    private TextView tvDoorStateTips;//  门禁状态提示
    private ImageButton btnHelp;// 左上角 ？
    private View ivArrowRight;
    private View llOperateDoor;
    private TextView tvDoorCardTips;//门卡提示,如门卡禁用或者过期


    /**
     * Last single log built by recordOpenDoorLog, kept so the failure callbacks can persist it to
     * a file.
     */
    private DoorCardOpenLog doorCardOpenLog;
    private Dialog shortCutDialog;// 快捷方式/生成对话框

    /** 开门操作方式：1.靠近开门 2.点击开门 3.靠近开门并点击开门 4.手机摇一摇开门 5.靠近开门或手机摇一摇开门 6.手机摇一摇开门并点击开门 7. 组合（靠近开门并点击开门&手机摇一摇开门）*/
    private int operateType;
    /**
     * Names only the three single modes; the combined codes 3, 5, 6 and 7 appear as literals in
     * chooseOpenDoorType and onClick.
     */
    public interface OperateWay {
        int SENSORS = 1;
        int ROCK = 4;
        int CLICK = 2;
    }

    /**
     * Stays null when the external files directory is unavailable.
     */
    private String saveLogPath;// 开门记录缓存路径

    /**
     * Request codes checked in onActivityResult: one for the Bluetooth-enable prompt, one for the
     * key-list screen.
     */
    public static final int REQ_CODE_OPEN_BLUE = 1;
    public static final int REQ_CODE_OPEN_DIV_LIST = 2;

    /**
     * 组合开门方式下，
     * true: 靠近开门、false: 手机摇一摇开门(默认是靠近开门)
     */
    private boolean isSensors = false;

    /**
     * Set when a cached 200 response was processed; it makes the network load silent and stops
     * onResponseSuccess from processing the card a second time.
     */
    private boolean offLine = false;// 是否已使用缓存的门卡数据
    /**
     * Set at the start of loadCardData so the Bluetooth receiver and onActivityResult do not start
     * a second load.
     */
    private boolean hasLoadDate = false;// 是否已加载门卡数据
    /**
     * Reset by showScan and set by chooseOpenDoorType, so the mode UI is chosen once per scan
     * session.
     */
    private boolean hasScanComplete = false;// 是否已选定开门方式

    /**
     * Key handed to RSAUtils.decryptByPublicKey in getLibDev to recover each equipment key.
     */
    private String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCVuTsWWgGFMKp8PlD2MwQ2IAYoI35OPtyWhyu8WVrxBDdFUMoyeft893VKyTR8LC5OU3r6u1cBLZhFdyOBLvGf907ow6981lQRlE7KsDrOwltkNVg7fdlySeehGYYRaWjgkVxZOlI0RpdnDF3AhplD8x3tCaD0UXiF3qFZwF7JAwIDAQAB";

    // 获取到的rssi值不小于-70,即为靠近成功
    public static final int SENSOR_LIMIT = -70;

    // 消防限制
    public static final int FIRE_SENSOR_LIMIT = -56;

    // 摇一摇开门等点击开门的有效距离为3米
    public static final int CLICK_ROCK_LIMIT = -80;

    /**
     * Equals powerList.size(); used as the denominator in the key-pack text, e.g. "钥匙包(2/3)".
     */
    private int totalKeyCount;//钥匙包数量
    /**
     * 匹配时间
     **/
    private long beginOpenDoorTime;

    /**
     * 当前开门
     **/
    private DoorCardPower strongRssidev;

    /**
     * Factory with no arguments; the operate type comes later from the host intent via
     * initIntentParam.
     */
    public static ElectronicDoorCardFragment newInstance() {
        return new ElectronicDoorCardFragment();
    }

    /**
     * Set just before the SDK open call. It is cleared on a failed result or an exception, but
     * stays true after success, so later shakes and taps are ignored until the page closes.
     */
    private boolean doorOpening = false;// 正在开门

    /**
     * Background task with two jobs: with isSave and a non-null log it writes that log as a JSON
     * file; otherwise it reads every saved log file and uploads them in one batch request. The
     * fragment is held through a SoftReference.
     */
    private static class MyThreadTaskObject extends ThreadTaskObject {

        private SoftReference<ElectronicDoorCardFragment> sf;
        private DoorCardOpenLog myDoorOpenLog;
        private boolean isSave;//是保存还是批量上传

        public MyThreadTaskObject(ElectronicDoorCardFragment fragment, DoorCardOpenLog myDoorOpenLog, boolean isSave) {
            sf = new SoftReference<ElectronicDoorCardFragment>(fragment);
            this.myDoorOpenLog = myDoorOpenLog;
            this.isSave = isSave;
        }

        @Override
        public void run() {
            // Stops when the fragment has been collected or detached, so no file work or request
            // runs for a dead screen.
            if (sf.get() == null) return;
            ElectronicDoorCardFragment fragment = sf.get();
            if (!fragment.isAdded()) return;

            if (isSave && myDoorOpenLog != null) {//保存到本地
                // The millisecond timestamp keeps names distinct between saves, and the
                // "_open_door.log" suffix is the filter the batch branch uses to find these files.
                String logFileName = fragment.saveLogPath + File.separator + System.currentTimeMillis() + "_open_door.log";
                String jsonStr = GsonTools.toJson(myDoorOpenLog);
                try {
                    FileUtils.writeFileFromString(logFileName, jsonStr, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {//批量上传
                // A save task created with a null log also falls through to this branch and
                // performs a batch upload.
                List<File> fileList = FileUtils.listFilesInDirWithFilter(fragment.saveLogPath, "_open_door.log");//过滤出开门日志文件
                if (CollectionUtils.isNullOrEmpty(fileList)) return;

                ArrayList<DoorCardOpenLog> logList = new ArrayList<>();
                try {
                    for (File file : fileList) {
                        // Rebuilds the full path from saveLogPath and the file name before reading
                        // it as UTF-8.
                        String textOut = FileUtils.readFile2String(fragment.saveLogPath + File.separator + file.getName(), "utf-8");
                        // Empty files are skipped instead of producing a null log entry.
                        if (StringUtils.isEmpty(textOut)) continue;

                        DoorCardOpenLog cabinetRepairLog = GsonTools.changeGsonToBean(textOut, DoorCardOpenLog.class);
                        logList.add(cabinetRepairLog);
                    }
                    // All logs go out in one request. The files are deleted only when this batch
                    // tag succeeds; otherwise they remain for the next start.
                    fragment.recordOpenDoorLogReq(logList, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Handler created with the no-argument constructor, so it is bound to the looper of the thread
     * that constructs the fragment. msg.obj carries the boxed SDK result code.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int result = (int) msg.obj;
            dealResult(result);
        }
    };

    /**
     * Scan callback that keeps scanning in a loop: every path through onScanResult, including both
     * early returns, starts the next scan with the same arguments.
     */
    ScanCallback oneKeyScanCallback = new ScanCallback() {

        @Override
        public void onScanResult(ArrayList<String> usefulDevice,
                                 ArrayList<Integer> rssiArray) {
            if (!isAdded()) return;
            // No devices found: rescan at once and leave the permitted lists and UI unchanged.
            if (usefulDevice.size() == 0) {
                LogUtils.d(TAG, "没有扫描到设备..");
                LibDevModel.scanDevice(getActivity(), false, 2,
                        oneKeyScanCallback);
                return;
            }
            permitedList.clear();
            permitedRssiList.clear();
            LogUtils.d(TAG,"扫描到设备" + usefulDevice.size() + "个");
            // Matches by equipment code. A scanned code that matches several permissions adds each
            // of them, all with the same rssi.
            for (int i = 0; i < usefulDevice.size(); i++) {
                for (int j = 0; j < powerList.size(); j++) {
                    if (usefulDevice.get(i).equals(
                            powerList.get(j).getEquipmentCode())) {
                        permitedList.add(powerList.get(j));
                        permitedRssiList.add(rssiArray.get(i));// 找到有权限的设备
                    }

                }
            }

            // Devices were seen but none is permitted: rescan without touching the UI.
            if (permitedList.size() == 0) {
                LibDevModel.scanDevice(getActivity(), false, 2,
                        oneKeyScanCallback);
                return;
            }

            // Shows permitted-and-nearby over total keys, e.g. 2 matched of 3 keys gives
            // "钥匙包(2/3)".
            tvElectronicKey.setText("钥匙包(" + permitedList.size() + "/" + totalKeyCount + ")");// 把有权限的门禁数全部显示出来
            // Only the first successful scan after showScan picks the mode, because
            // hasScanComplete guards it.
            chooseOpenDoorType();

            // In proximity mode, every scan round tries an automatic open; openDoor(true) then
            // applies the distance limits.
            if (isSensors) {
                openDoor(true);
            }

            LibDevModel.scanDevice(getActivity(), false, 2,
                    oneKeyScanCallback);

        }

        /*
         *
         * 实时扫描数据
         */
        @Override
        public void onScanResultAtOnce(String code, int rssi) {
        }
    };

    /**
     * SDK result callback; it only posts the code to myHandler so dealResult runs on the handler's
     * thread.
     */
    LibInterface.ManagerCallback callback = new LibInterface.ManagerCallback() {
        @Override
        public void setResult(int result, Bundle bundle) {
            Message msg = Message.obtain();
            msg.obj = result;
            myHandler.sendMessage(msg);
        }
    };

    // 广播接收
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Once card data is loading, Bluetooth state changes are ignored.
            if (hasLoadDate) return;
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                // A missing EXTRA_STATE falls back to 0, which matches neither case and does
                // nothing.
                switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)) {
                    case BluetoothAdapter.STATE_ON:
                        loadCardData();
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        bleNotAvailableTips();
                        break;
                }
            }
        }
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_electronic_door_card;
    }

    @Override
    protected void initIntentParam(Intent intent) {
        // Example: an extra of " 4 " is trimmed to 4 and also saved as the default. "abc" fails to
        // parse and falls back to the saved value, or 7 if nothing is saved.
        String operateStr = IntentExtraUtils.getString(intent, OPEN_DOOR_OPERATE_WAY);
        if (!TextUtils.isEmpty(operateStr)) {
            try {
                operateType = Integer.parseInt(operateStr.trim());
                // 记录默认操作模式
                PreferencesUtils.putInt(getActivity(), "open_door_operate_way", operateType);
            } catch (Exception e) {
                // 默认组合开门
                operateType = PreferencesUtils.getInt(getActivity(), "open_door_operate_way", 7);
            }
        } else {
            // 默认组合开门
            operateType = PreferencesUtils.getInt(getActivity(), "open_door_operate_way", 7);
        }

    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        // Checked first because getExternalFilesDir can return null; in that case saveLogPath
        // stays null.
        if (getActivity().getExternalFilesDir("openDoorLog") != null) {
            saveLogPath = getActivity().getExternalFilesDir("openDoorLog").getAbsolutePath();
        }

        setWindowAttr();
        // 注册广播
        getActivity().registerReceiver(mReceiver, makeFilter());
        // Without the required authorization the root view is hidden, and no views, scans or
        // sounds are set up.
        if (isNeedAuth && !finihedAuth()) {//需要获得授权并且没有授权的情况
            getView(R.id.rl_root).setVisibility(View.INVISIBLE);
            return;
        }
        initView();
        // Devices without Bluetooth support get a toast and the host activity is closed.
        if (!BluetoothUtils.isSupportBlue()) { // 本地蓝牙不支持直接返回
            toast("您的手机不支持手机开门");
            getActivity().finish();
            return;
        }
        useBluetoothLocationPerm();// 蓝牙已开启则加载门卡，否则提示开启蓝牙
        playSoundPool = PlaySoundPool.getInstance(getActivity());
        // Loaded into slot 1, which dealResult plays after a successful open.
        playSoundPool.loadSound(R.raw.open_door_sound, 1);
        // Starts a batch upload of logs saved while offline; the null log and false flag select
        // the upload branch.
        if (NetworkUtils.isNetworkConnected(getActivity())) {//上传离线数据的开门记录
            new MyThreadTaskObject(this, null, false).start();
        }
    }

    /**
     * Loads cards directly when Bluetooth is on; otherwise asks the user to enable it.
     */
    private void operationWhenHasLocationPerm() {
        if (BluetoothUtils.isBluetoothEnable()) {
            loadCardData();
        } else {
            startBluetoothDialog();
        }
    }

    /**
     * hasLoadDate is set first so repeated Bluetooth-on events or activity results cannot start a
     * second load.
     */
    private void loadCardData() {
        hasLoadDate = true;
        // The cache key includes the user id, so each user sees only their own cached card.
        String cardInfoStr = PreferencesUtils.getString(getActivity(), "cardInfo" + CommunityApplication.getUid());
        if (StringUtils.areNotEmpty(cardInfoStr)) {//有缓存数据
            DoorCardRes result = GsonTools.changeGsonToBean(cardInfoStr, DoorCardRes.class);
            // A cached 200 response is shown at once. The network refresh still runs, but
            // onResponseSuccess then only rewrites the cache.
            if (result != null && result.getResult_code() == 200) {
                dealCardInfoData(result);
                offLine = true;
            }
        }
        loadCardInfoData(offLine);
    }

    /**
     * Sizes the host window: fixed dimen height and 95% of screen width, e.g. 1080 px gives 1026
     * px.
     */
    private void setWindowAttr() {
        // 设置当前Activity的宽高
        Window win = getActivity().getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        winParams.height = getResources().getDimensionPixelSize(R.dimen.car_card_height);
        winParams.width = (int) (ScreenUtils.getScreenW(getActivity()) * 0.95);
        win.setAttributes(winParams);
        // 点击外部关闭当前界面
        getActivity().setFinishOnTouchOutside(true);
    }

    private void initView() {
        ivHoldMobilePhone = getView(R.id.iv_hold_mobile_phone);
        ivElectronicDoorCard = getView(R.id.iv_electronic_door_card);
        ivRotationMobilePhone = getView(R.id.iv_rotation_mobile_phone);

        tvElectronicKey = getView(R.id.tv_electronic_key);
        tvElectronicKey.setOnClickListener(this);

        btKeyToOpenDoor = (Button) getView(R.id.bt_click_to_open_door);
        btKeyToOpenDoor.setOnClickListener(this);

        tvOperateState = getView(R.id.tv_operate_state);
        ivRockMobile = getView(R.id.iv_rock_mobile);
        getView(R.id.ll_change_mode).setOnClickListener(this);
        tvRock = getView(R.id.tv_rock);
        tvDoorStateTips = getView(R.id.tv_electronic_door_state_tips);
        ivArrowRight = getView(R.id.iv_arrow_right);
        llOperateDoor = getView(R.id.ll_operate_door);
        tvDoorCardTips = getView(R.id.tv_door_card_tips);
        btnHelp = getView(R.id.btn_help);
        btnHelp.setOnClickListener(this);

    }

    /*
     * 位移动画
     */
    private void initTranslationAnimation() {
        // Moves the phone image 20dp right and 20dp up, repeating forever, with each pass
        // lasting 1500 ms.
        int offset = DisplayUtil.dip2px(mActivity, 20);
        ObjectAnimator transAnimX = ObjectAnimator.ofFloat(ivHoldMobilePhone,
                "translationX", 0, offset);
        ObjectAnimator transAnimY = ObjectAnimator.ofFloat(ivHoldMobilePhone,
                "translationY", 0, -offset);
        transAnimX.setRepeatCount(ValueAnimator.INFINITE);
        transAnimY.setRepeatCount(ValueAnimator.INFINITE);
        animSet = new AnimatorSet();
        animSet.setDuration(1500);
        animSet.playTogether(transAnimX, transAnimY);
    }

    /*
     * 旋转动画
     */
    private void initRotationAnimation() {
        // Rocks the phone image between 0 and 18 degrees; REVERSE with INFINITE repeats makes each
        // swing 250 ms in each direction.
        rotationAnim = ObjectAnimator.ofFloat(ivRotationMobilePhone, "rotation", 0f, 18f);
        rotationAnim.setDuration(250);
        rotationAnim.setRepeatMode(ValueAnimator.REVERSE);
        rotationAnim.setRepeatCount(ValueAnimator.INFINITE);
    }

    @Override
    public void onResponseSuccess(Object response, boolean fromNetWork, Object loadingFlag, Object tag) {
        // Card response: processed unless cached data was already used, and always written back to
        // the per-user cache.
        if (response instanceof DoorCardRes) {
            DoorCardRes result = (DoorCardRes) response;
            if (!offLine) {// 已用缓存数据处理过，不再重复处理
                dealCardInfoData(result);
            }
            try {
                // Guards against a response arriving after the fragment has detached, when there
                // is no Context for preferences.
                if (getActivity() != null) {
                    PreferencesUtils.putString(getActivity(), "cardInfo" + CommunityApplication.getUid(), GsonTools.toJson(result));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (String.valueOf(tag).contains(REQUEST_TAG_OPEN_DOOR_BATCH_LOG)) {
            try {
                boolean deleteFile = FileUtils.deleteFilesInDir(saveLogPath);
                LogUtils.d("deleteFile=" + saveLogPath + "，success=" + deleteFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only single-log failures are saved; a failed batch keeps its files already on disk.
     */
    @Override
    public void onResponseCodeFailure(int resultCode, String errorMessage, String errorDetailMsg, Object loadingFlag, Object tag) {
        // 上传失败，保存开门日志到本地
        if (String.valueOf(tag).contains(REQUEST_TAG_OPEN_DOOR_LOG) && doorCardOpenLog != null) {
            new MyThreadTaskObject(this, doorCardOpenLog, true).start();
        }
    }

    /**
     * Same save-on-failure rule as the result-code failure above, for transport-level errors.
     */
    @Override
    public void onResponseFailure(VolleyError error, Object loadingFlag, Object tag) {
        // 上传失败，保存开门日志到本地
        if (String.valueOf(tag).contains(REQUEST_TAG_OPEN_DOOR_LOG) && doorCardOpenLog != null) {
            new MyThreadTaskObject(this, doorCardOpenLog, true).start();
        }
    }

    /**
     * Only logs the function-point config after the base class handles it.
     */
    @Override
    public void onResponseFunctionPoint(ConfigFunction configFunction, Object response, Object tag) {
        super.onResponseFunctionPoint(configFunction, response, tag);
        LogUtils.e("onResponseFunctionPoint " + configFunction.toString());
    }

    /**
     * 处理电子门卡相关信息
     */
    private void dealCardInfoData(DoorCardRes result) {
        // Non-200 responses skip all setup and just display the server message.
        if (result.getResult_code() == 200) {

            DoorCardInfo cardInfo = result.getCardInfo();
            powerList = cardInfo.getPowerList();
            long currentTime = System.currentTimeMillis();
            //0过期，1禁用；-1有效，
            int powerTips = -1;
            // Expired wins over disabled. Example: keys [disabled, expired] set 1 and then 0 and
            // stop; keys [expired, disabled] stop at 0 immediately.
            for (DoorCardPower power : powerList) {//遍历这张卡上所有的钥匙，有一把钥匙过期就提示这张卡过期
                if (currentTime > power.getExpiryEndTime()) {
                    powerTips = 0;
                    break;
                }
                if (power.getPowerStatus() == 0) {//当前钥匙被禁用，其余钥匙未过期，提示这张卡被禁用
                    powerTips = 1;
                }
            }

            if (powerTips == 0) {
                tvDoorCardTips.setText("您有钥匙已过期，为避免影响正常使用，请前往管理处续期");
                tvDoorCardTips.setVisibility(View.VISIBLE);
            } else if (powerTips == 1) {
                tvDoorCardTips.setText("您有钥匙已被禁用，为避免影响正常使用，请前往管理处处理");
                tvDoorCardTips.setVisibility(View.VISIBLE);
            }

            // Whole-card expiry: starts GetDataService, shows the overdue screen with a message
            // and closes the host activity.
            if (currentTime > cardInfo.getExpiryEndTime()) {//过期，提示并退出
                Intent intent = new Intent(getActivity(), GetDataService.class);
                getActivity().startService(intent);
                DoorCardOverDueActivity.start(getActivity(), "您的门卡已过期，为避免影响正常使用，请前往管理处续期");
                getActivity().finish();
            }


            totalKeyCount = powerList.size();
            // The card image's background is the scan frame animation that showScan starts and the
            // mode methods stop.
            animationDrawable = (AnimationDrawable) ivElectronicDoorCard.getBackground();

            // showScan resets hasScanComplete before the first scan, so the first permitted result
            // chooses the mode.
            showScan();
            LibDevModel.scanDevice(getActivity(), false, 2,
                    oneKeyScanCallback);
        } else {
            tvDoorStateTips.setVisibility(View.VISIBLE);
            tvDoorStateTips.setText(result.getResult_Msg());
        }

    }

    /**
     * 获取用户自己的电子门卡
     */
    private void loadCardInfoData(boolean offLine) {
        // Queued on the "default" tag, which clearRequestsInQueue cancels.
        String api = "iot.blueToothGuard.queryUserCardInfo";
        YJLGsonRequest<DoorCardRes> req = new YJLGsonRequest<DoorCardRes>(api, DoorCardRes.class, this);
        req.setParserKey("data");
        // With cached data already on screen the request runs silently; otherwise it uses a
        // background toast loading style.
        addYJLGsonRequest2QueueByTag(req, "default", offLine ? LoadingUiType.SILENCE : LoadingUiType.BACKGROUNDTOAST);
        startDefaultQueueRequests(!offLine);
    }

    /**
     * 记录开门日志，有网络时上传到服务器，无网络时保存到本地
     *
     * @param remark 开门结果，如 0_android
     */
    private void recordOpenDoorLog(String remark) {
        // Nothing is logged when no door was ever selected by openDoor.
        if (strongRssidev != null) {
            ArrayList<DoorCardOpenLog> logList = new ArrayList<>();
            doorCardOpenLog = new DoorCardOpenLog();
            doorCardOpenLog.setDoorId(strongRssidev.getDoorId());
            doorCardOpenLog.setEquipmentCode(strongRssidev.getEquipmentCode());
            doorCardOpenLog.setOpenStartTime(beginOpenDoorTime);
            doorCardOpenLog.setOpenEndTime(System.currentTimeMillis());
            doorCardOpenLog.setOpenType(operateType);
            doorCardOpenLog.setRemark(remark);
            logList.add(doorCardOpenLog);
            // Online: the single log is sent now. Offline: "_离线" is appended to the remark, e.g.
            // "0_android_离线", and the log is written to a file.
            if (NetworkUtils.isNetworkConnected(getActivity())) {
                recordOpenDoorLogReq(logList, false);
            } else {
                doorCardOpenLog.setRemark(remark + "_离线");
                new MyThreadTaskObject(this, doorCardOpenLog, true).start();
            }
        }
    }

    /**
     * 记录开门记录到服务器
     *
     * @param doorCardOpenLogs 待上传的开门日志
     * @param isBatchUploadJog true：批量上传到服务器 false：单条上传到服务器
     */
    private void recordOpenDoorLogReq(List<DoorCardOpenLog> doorCardOpenLogs, boolean isBatchUploadJog) {
        // Uploads a list under "logList", whether it holds one log or a batch.
        String api = "property.intelligoo.recordOpenDoorLog";
        Map<String, Object> params = new HashMap<>();
        params.put("logList", doorCardOpenLogs);
        YJLGsonRequest<BaseReslutRes> req = new YJLGsonRequest<>(api, params, BaseReslutRes.class, this);
        req.setParserKey("data");
        // The tag decides the later handling: the batch tag deletes files on success, and the
        // single tag saves the log on failure.
        addYJLGsonRequest2QueueByTag(req, isBatchUploadJog ? REQUEST_TAG_OPEN_DOOR_BATCH_LOG : REQUEST_TAG_OPEN_DOOR_LOG, LoadingUiType.SILENCE);
        startQueueRequests(false, isBatchUploadJog ? REQUEST_TAG_OPEN_DOOR_BATCH_LOG : REQUEST_TAG_OPEN_DOOR_LOG);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Opens the key list only when permissions have loaded, then closes this screen.
        if (id == R.id.tv_electronic_key) {
            // 跳转到电子钥匙界面
            if (!CollectionUtils.isNullOrEmpty(powerList)) {
                DoorCardElectronicKeyActivity.startForResult(getActivity(), powerList, REQ_CODE_OPEN_DIV_LIST);
                getActivity().finish();
            }
        } else if (id == R.id.bt_click_to_open_door) {
            // 点击开门
            openDoor(false);
        } else if (id == R.id.ll_change_mode) {// 切换开门模式
            // 在靠近开门与摇一摇开门之间切换
            if (operateType == 5) {
                sensorsOrRock(!isSensors);
            } else if (operateType == 7) {
                if (isSensors) {
                    rockAndClick();
                } else {
                    sensorsAndClick();
                }
            }
            isSensors = !isSensors;
            // Saves 0 for proximity and 1 for shake; chooseOpenDoorType treats any value other
            // than 1, including a missing -1, as proximity.
            PreferencesUtils.putInt(getActivity(), "changeMode" + CommunityApplication.getUid(), isSensors ? 0 : 1);
        } else if (id == R.id.btn_help) {
            // 跳转到帮助界面
            String url = StringUtils.getH5UrlHead(getActivity()) + getString(R.string.electronic_door_help_url);
            WebViewActivity.start(getActivity(),url, "");
        }
    }

    // 开门 true：自动感应开门 false：点击开门或手机摇一摇开门
    private void openDoor(boolean autoSensors) {
        // Auto-proximity shows the Bluetooth warning in the status line, since it repeats every
        // scan; manual attempts get a toast.
        if (!BluetoothUtils.isBluetoothEnable()) {// 提示开启蓝牙
            if (autoSensors) {
                tvOperateState.setText("蓝牙已关闭，请打开蓝牙再试");
            } else {
                toast("蓝牙已关闭，请打开蓝牙再试");
            }

            return;
        }
        // Nothing to open until a scan has matched at least one permitted device.
        if (permitedRssiList.size() == 0 || permitedList.size() == 0) return;
        if (!doorOpening) {
            // Picks the strongest signal. Example: rssi [-75, -60, -68] selects index 1 (-60); on
            // a tie the earlier index is kept.
            Integer max = permitedRssiList.get(0);// 最靠近的门禁
            int position = 0;// 最靠近的门禁的位置
            for (int i = 1; i < permitedRssiList.size(); i++) {
                if (max < permitedRssiList.get(i)) {// 判断信号最强的
                    max = permitedRssiList.get(i);
                    position = i;
                }
            }

            beginOpenDoorTime = System.currentTimeMillis();
            strongRssidev = permitedList.get(position);

            int type = strongRssidev.getDoorType();
            // Proximity limits: type 0 doors need rssi >= -70 and other types need >= -56. For
            // example, -60 opens a type 0 door but is too far for another type.
            if (autoSensors) {// 判断主动靠近开门距离
                // 若权限是 非消防门禁(默认)
                if (type == 0) {
                    if (permitedRssiList.get(position) < SENSOR_LIMIT) {
                        tvOperateState.setText("距离太远，请靠近蓝牙门禁");
                        return;
                    }
                } else {// 若权限是 消防门禁，限制更小的范围拉近距离
                    if (permitedRssiList.get(position) < FIRE_SENSOR_LIMIT ) {
                        tvOperateState.setText("距离太远，请靠近蓝牙门禁");
                        return;
                    }
                }

            } else {// 判断主动点击开门距离
                // 点击开门，消防门禁不支持
                if (type != 0) {
                    toast("消防门禁只支持感应方式开门");
                    return;
                } else if (permitedRssiList.get(position) < CLICK_ROCK_LIMIT ) {
                    toast("摇一摇和点击开门的有效距离为3米");
                    return;
                }
            }

            // Checks the chosen key's own expiry against the attempt start time, even if the card
            // as a whole is still valid.
            if (beginOpenDoorTime > strongRssidev.getExpiryEndTime()) {// 本地再判断下门卡是否过期
                String msg = "您的" + strongRssidev.getEquipmentName() + "钥匙已过期，无法正常使用！请前往管理处续期";
                DoorCardOverDueActivity.start(getActivity(), msg);
                getActivity().finish();
                return;
            }
            try {
                tvOperateState.setText("正在开门...");
                // Set before the SDK call so shakes arriving during the call are ignored.
                doorOpening = true;
                // A non-zero return is handled right away through dealResult; a zero return leaves
                // the outcome to the callback.
                int res = LibDevModel.openDoor(getActivity(),
                        getLibDev(strongRssidev), callback);
                if (res != 0) {
                    dealResult(res);
                }
            } catch (Exception e) {
                // Exceptions, including a non-numeric equipment type in getLibDev, reset the flag
                // so a retry is possible.
                doorOpening = false;
                e.printStackTrace();
            }
        }
    }

    /**
     * 切换/选择开门类型方式
     */
    private void chooseOpenDoorType() {
        if (!hasScanComplete) {
            // Only the switchable modes 5 and 7 show the shake toggle, which showScan hid.
            if (operateType == 5 || operateType == 7) {// 可切换到手机摇一摇开门
                ivRockMobile.setVisibility(View.VISIBLE);
                tvRock.setVisibility(View.VISIBLE);
            }

            switch (operateType) {
                case OperateWay.SENSORS:// 靠近开门
                    isSensors = true;
                    sensorsOrRock(true);
                    break;
                case OperateWay.ROCK:// 手机摇一摇开门
                    sensorsOrRock(false);
                    break;
                case OperateWay.CLICK:// 点击开门
                    clickOpen();
                    break;
                case 3:// 靠近开门并点击开门
                    isSensors = true;
                    sensorsAndClick();
                    break;
                case 5:// 靠近开门或手机摇一摇开门，按上一次操作模式
                    // A missing preference returns -1, which is not 1, so the first use defaults
                    // to proximity.
                    isSensors = PreferencesUtils.getInt(getActivity(), "changeMode" + CommunityApplication.getUid(), -1) != 1;
                    sensorsOrRock(isSensors);
                    break;
                case 6:// 手机摇一摇开门并点击开门
                    rockAndClick();
                    break;
                case 7:// 组合操作方式 (靠近/点击开门、手机摇一摇开门)
                    isSensors= PreferencesUtils.getInt(getActivity(), "changeMode" + CommunityApplication.getUid(), -1) != 1;
                    if (isSensors) {// 判断上一次默认开门模式
                        sensorsAndClick();
                    } else {// "摇一摇开门"或"点击开门"
                        rockAndClick();
                    }
                    break;
                default:
                    // Unknown codes fall back to tap-only.
                    clickOpen();
                    break;// 点击开门
            }

            // Later scan results keep updating the lists but no longer change the mode UI.
            hasScanComplete = true;// 标识扫描开门类型完成
        }
    }

    /**
     * Returns the UI to its scanning state: mode controls hidden, key count reset to 0, scan
     * animation running and the mode animations stopped.
     */
    private void showScan() {
        hasScanComplete = false;// 重置开始扫描
        llOperateDoor.setVisibility(View.VISIBLE);
        tvOperateState.setVisibility(View.VISIBLE);
        tvElectronicKey.setVisibility(View.VISIBLE);
        ivElectronicDoorCard.setVisibility(View.VISIBLE);
        tvOperateState.setText("正在连接蓝牙门禁...");
        tvElectronicKey.setText("钥匙包(0/" + totalKeyCount + ")");
        ivArrowRight.setVisibility(View.VISIBLE);
        ivRockMobile.setVisibility(View.GONE);
        tvRock.setVisibility(View.GONE);
        ivHoldMobilePhone.setVisibility(View.INVISIBLE);
        ivRotationMobilePhone.setVisibility(View.INVISIBLE);
        btKeyToOpenDoor.setVisibility(View.INVISIBLE);
        // 开启扫描动画
        if (animationDrawable != null) {
            animationDrawable.start();
        }
        // 关闭手机摇一摇开门动画
        if (rotationAnim != null) {
            rotationAnim.end();
        }
        // 关闭靠近开门动画
        if (animSet != null) {
            animSet.end();
        }
    }

    /**
     * 点击开门方式
     */
    private void clickOpen() {
        // Tap-only mode swaps the card background to a static image and hides the status line.
        ivElectronicDoorCard.setBackgroundResource(R.drawable.electronic_door_card_1);
        btKeyToOpenDoor.setVisibility(View.VISIBLE);
        tvOperateState.setVisibility(View.INVISIBLE);
    }

    /**
     * 感应开门或摇一摇开门
     *
     * @param sensors true:感应开门  false:手机摇一摇开门
     */
    private void sensorsOrRock(boolean sensors) {
        // Proximity turns on the translation animation and detaches the shake listener; shake does
        // the reverse.
        if (sensors) {// 靠近开门
            tvOperateState.setText("开启蓝牙 靠近开门");
            ivHoldMobilePhone.setVisibility(View.VISIBLE);
            ivElectronicDoorCard.setVisibility(View.VISIBLE);
            ivRockMobile.setImageResource(R.drawable.guide_rock_hand);
            tvRock.setTextColor(getResources().getColor(R.color.gray_light));
            // 启动靠近开门动画
            if (animSet == null) initTranslationAnimation();
            // The animator is built lazily on first use and reused afterwards.
            animSet.start();
            ivRotationMobilePhone.setVisibility(View.INVISIBLE);
            // 关闭摇一摇开门
            if (shakeListener != null) shakeListener.setOnShakeListener(null);
        } else {// 手机摇一摇开门
            tvOperateState.setText("手机摇一摇开门");
            ivRotationMobilePhone.setVisibility(View.VISIBLE);
            ivElectronicDoorCard.setVisibility(View.INVISIBLE);
            ivRockMobile.setImageResource(R.drawable.guide_rock_hand_blue);
            tvRock.setTextColor(getResources().getColor(R.color.main_blue));
            // 启动手机摇一摇开门动画
            if (rotationAnim == null) initRotationAnimation();
            rotationAnim.start();
            // Attaches a shake listener that triggers openDoor(false).
            shakeListener();
            ivHoldMobilePhone.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 靠近开门并点击开门
     */
    private void sensorsAndClick() {
        // Unlike sensorsOrRock, both combined modes also show the tap button and stop the scan
        // frame animation.
        tvOperateState.setText("开启蓝牙 靠近开门");
        ivHoldMobilePhone.setVisibility(View.VISIBLE);
        ivElectronicDoorCard.setVisibility(View.VISIBLE);
        btKeyToOpenDoor.setVisibility(View.VISIBLE);
        // 关闭扫描动画
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        // 关闭手机摇一摇开门动画
        if (rotationAnim != null) {
            rotationAnim.end();
        }
        // 开启靠近开门动画
        if (animSet == null) initTranslationAnimation();
        animSet.start();
        ivRotationMobilePhone.setVisibility(View.INVISIBLE);
        ivRockMobile.setImageResource(R.drawable.guide_rock_hand);
        tvRock.setTextColor(getResources().getColor(R.color.gray_light));
        // 关闭摇一摇开门
        if (shakeListener != null) shakeListener.setOnShakeListener(null);
    }

    /**
     * 手机摇一摇开门和点击开门
     */
    private void rockAndClick() {
        tvOperateState.setText("手机摇一摇开门");
        btKeyToOpenDoor.setVisibility(View.VISIBLE);
        ivRotationMobilePhone.setVisibility(View.VISIBLE);
        ivRockMobile.setImageResource(R.drawable.guide_rock_hand_blue);
        tvRock.setTextColor(getResources().getColor(R.color.main_blue));
        // 关闭扫描动画
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        // 关闭靠近开门动画
        if (animSet != null) {
            animSet.end();
        }
        // 开启手机摇一摇开门动画
        if (rotationAnim == null) initRotationAnimation();
        rotationAnim.start();
        shakeListener();
        ivElectronicDoorCard.setVisibility(View.INVISIBLE);
        ivHoldMobilePhone.setVisibility(View.INVISIBLE);
    }

    private ShakeHelper shakeListener;//摇一摇监听

    /**
     * Creates the ShakeHelper once and replaces its listener on each call, so only one listener is
     * active.
     */
    private void shakeListener() {
        if (shakeListener == null) {
            shakeListener = new ShakeHelper(getActivity());
        }

        shakeListener.setOnShakeListener(new ShakeHelper.OnShakeListener() {
            @Override
            public void onShake() {
                // Ignores shakes while an open is in progress or after a successful open.
                if (doorOpening) {
                    return;
                }
                // Vibrates for 200 ms before a shake-triggered open attempt.
                VibrationUtils.vibrate(getActivity(), 200);
                openDoor(false);
            }
        });
    }

    /**
     * Handles both synchronous and callback results; it returns early if the fragment has
     * detached.
     */
    private void dealResult(int res) {
        if (!isAdded()) return;
        String openResult;
        // The remark records the raw code, e.g. a result of 3 gives "3_android".
        String remark = res + "_android";
        if (res == 0) {
            // 开门成功提示语音
            if (playSoundPool != null) {
                playSoundPool.play(1);
            }
            openResult = "开门成功";

            // 未提示过且未创建快捷方式时，弹出创建快捷方式提示，否则延时关闭页面
            if (PreferencesUtils.getBoolean(BaseApplication.getApplication(), "hasAddShortcutTips") || ShortCutUtils.hasShortcut(getActivity(), "电子门卡")) {
                if (myHandler != null) {
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getActivity().finish();
                        }
                    }, 800);
                }
            } else {
                generateShortCutTips();
            }

        } else {
            // Only failures reset doorOpening, which allows another attempt.
            doorOpening = false;
            openResult = "开门失败";
        }

        toast(openResult);

        // 记录开门日志，包括开门成功与开门失败  remark:如 0_android
        recordOpenDoorLog(remark);
    }

    /**
     * 生成快捷方式对话框提示
     */
    private void generateShortCutTips() {

        //创建快捷方式
        if (!ShortCutUtils.hasShortcut(getActivity(), "电子门卡")) {

            View.OnClickListener cancelClick = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Declining also marks the prompt as shown, so it will not appear again.
                    PreferencesUtils.putBoolean(BaseApplication.getApplication(), "hasAddShortcutTips", true);
                    shortCutDialog.dismiss();
                    getActivity().finish();
                }
            };
            View.OnClickListener confirmClick = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ShortCutUtils.addShortcut(BaseApplication.getApplication(), "电子门卡", R.drawable.ic_launcher_shortcut, ElectronicDoorCardActivity.class);
                    // 标记已提示过，避免弹框重复
                    PreferencesUtils.putBoolean(BaseApplication.getApplication(), "hasAddShortcutTips", true);
                    shortCutDialog.dismiss();
                    getActivity().finish();
                }
            };
            shortCutDialog = ResultDialog.createTitleMsgDialog(getActivity(), "温馨提示", "生成电子门卡快捷方式，享受极速开门", "去生成", "再想想", cancelClick, confirmClick);
            TextView ok = shortCutDialog.findViewById(R.id.tv_ok);
            ok.setTextColor(BaseApplication.getApplication().getResources().getColor(R.color.main_blue));
            // The dialog cannot be dismissed by back or an outside touch, so the user must press
            // one of the buttons, and each of them closes the page.
            shortCutDialog.setCancelable(false);
            shortCutDialog.setCanceledOnTouchOutside(false);
            shortCutDialog.show();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // If the user enabled Bluetooth, cards load unless loading already started; a refusal
        // shows the Bluetooth tip.
        if (requestCode == REQ_CODE_OPEN_BLUE) {
            if (resultCode == Activity.RESULT_OK) {
                if (!hasLoadDate) loadCardData();
            } else {
                bleNotAvailableTips();
            }
        } else if (requestCode == REQ_CODE_OPEN_DIV_LIST) {
            if (resultCode == Activity.RESULT_OK) {
                if (!hasScanComplete) {
                    LibDevModel.scanDevice(getActivity(), false, 2,
                            oneKeyScanCallback);
                }
            }
        }

    }

    /**
     * Tip for Bluetooth being off, set from the receiver, the dialog's cancel button and a refused
     * enable request.
     */
    private void bleNotAvailableTips() {
        tvDoorStateTips.setVisibility(View.VISIBLE);
        tvDoorStateTips.setText("蓝牙尚未开启，请到设置中开启蓝牙");
        tvDoorStateTips.setTextColor(getResources().getColor(R.color.gray_light));
    }

    /**
     * Builds the SDK device model from the permission. If decryption throws, eKey keeps the value
     * stored on the permission.
     */
    private LibDevModel getLibDev(DoorCardPower dev) {
        String eKey = dev.getEquipmentKey();
        try {
            eKey = RSAUtils.decryptByPublicKey(eKey, publicKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        LibDevModel device = new LibDevModel();
        device.devSn = dev.getEquipmentCode();
        device.devMac = dev.getEquipmentMac();
        // Integer.parseInt throws for a non-numeric type; openDoor's catch handles that.
        device.devType = Integer.parseInt(dev.getEquipmentType());
        device.eKey = eKey;

        return device;
    }

    /**
     * Listens only for Bluetooth adapter state changes.
     */
    private IntentFilter makeFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return intentFilter;
    }

    @Override
    public void onDestroy() {
        if (mReceiver != null) {
            getActivity().unregisterReceiver(mReceiver);
        }
        if (myHandler != null) {
            // Clears pending result messages and the delayed finish runnable.
            myHandler.removeCallbacksAndMessages(null);
        }

        if (shakeListener != null) {//关闭摇一摇监听
            shakeListener.stop();
            shakeListener = null;
        }

        // Calls scanDevice one last time with a null activity and a null callback.
        LibDevModel.scanDevice(null, false, 10, null);
        super.onDestroy();
    }

    private void startBluetoothDialog() {
        View.OnClickListener okClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tries to enable Bluetooth directly; if that fails, it asks the user through a
                // system request with REQ_CODE_OPEN_BLUE.
                if (!BluetoothUtils.startBleNotAskUser()) {
                    BluetoothUtils.startBleAskUser(ElectronicDoorCardFragment.this, REQ_CODE_OPEN_BLUE);
                }
            }
        };
        showDialog("温馨提示", "手机开门必须开启蓝牙功能", "确定", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bleNotAvailableTips();
                dismissDialog();
            }
        }, okClickListener);
    }

    private PlaySoundPool playSoundPool;

    /**
     * Public entry point that goes straight to the Bluetooth check and card load.
     */
    public void useBluetoothLocationPerm() {
        operationWhenHasLocationPerm();
    }

    @Override
    protected void clearAllRequests() {
        // Clears only the "default" queue used by the card-info request; the log upload tags are
        // left alone.
        clearRequestByQueueTag("default");
    }

    @Override
    protected boolean isHasHeader() {
        return false;
    }
}
