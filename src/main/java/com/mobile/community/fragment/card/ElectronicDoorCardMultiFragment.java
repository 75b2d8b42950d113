/*
 * Shows a Bluetooth door-card screen inside a resized activity window. It reads the opening mode
 * and visitor-auth flag from the intent, checks phone-state and coarse-location permissions,
 * location services and the Bluetooth adapter, then loads the user's key powers: first from a
 * cached JSON stored under "cardInfo" plus the uid, then from the network. Once powers are known
 * it shows the scan view and starts scanning. Scan callbacks choose the mode view once per scan
 * cycle and, in proximity mode, try to open the strongest permitted reader whose RSSI passes a
 * per-door-type threshold. Flags shared with the base class, such as operateType, isSensors,
 * hasScanComplete and doorOpening, decide which path each callback takes and stop repeated work.
 */
package com.mobile.community.fragment.card;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.jalvono.easypermission.AppSettingsDialog;
import com.jalvono.easypermission.EasyPermissions;
import com.jalvono.library.BaseApplication;
import com.android.volley.VolleyError;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.activity.card.BleVisitorAuthActivity;
import com.mobile.community.activity.card.DoorCardElectronicKeyActivity;
import com.mobile.community.activity.card.DoorCardOverDueActivity;
import com.mobile.community.activity.card.ElectronicDoorCardActivity;
import com.mobile.community.bean.ad.AdvertisementInfo;
import com.mobile.community.bean.card.DoorCardInfo;
import com.mobile.community.bean.card.DoorCardPower;
import com.mobile.community.bean.card.DoorCardRes;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.manager.bleopendoor.BleSDKType;
import com.mobile.community.receive.GetDataService;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.BluetoothUtils;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.FileUtils;
import com.mobile.community.utils.GsonTools;
import com.mobile.community.utils.IntentExtraUtils;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.NetworkUtils;
import com.mobile.community.utils.PreferencesUtils;
import com.mobile.community.utils.ResultDialog;
import com.mobile.community.utils.ShakeHelper;
import com.mobile.community.utils.ShortCutUtils;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.UmAnaliticsUtils;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.utils.yingshi.VibrationUtils;
import com.mobile.community.widgets.ScreenUtils;
import com.mobile.community.widgets.config.ConfigBaseModuleView;

import java.util.List;

/**
 * Acts as its own click listener for the key pack, click-to-open, mode switch, visitor auth and
 * help views.
 */
public class ElectronicDoorCardMultiFragment extends BaseOpenDoorFragment implements View.OnClickListener {
    private final static String TAG = "ElectronicDoorCardMultiFragment";
    /**
     * Request codes for the activities started here. The first three come back through
     * onActivityResult; RC_PHONE_DEMO_LOC comes back through the EasyPermissions grant and deny
     * callbacks.
     */
    private static final int REQUEST_CODE_CONNECT_BLUETOOTH = 1;
    private static final int REQUEST_CODE_ELECTRONIC_KEY = 2;
    private static final int REQUEST_CODE_LOCATION = 3;
    private static final int RC_PHONE_DEMO_LOC = 17;

    private TextView tvDoorStateTips;
    private TextView tvElectronicKey;
    private ImageView ivHoldMobilePhone;
    private ImageView ivElectronicDoorCard;//电子门卡
    private ImageView ivRotationMobilePhone;
    private ImageView ivRockMobile;
    private View ivArrowRight;
    private Button btKeyToOpenDoor;
    private ImageButton btnHelp;
    private TextView tvGuestAuth;//访客授权
    private TextView tvOperateState;//扫描状态
    private TextView tvRock;
    private AnimatorSet animSet;
    private ObjectAnimator rotationAnim;
    private View llOperateDoor;//操作蓝牙门禁区域
    private TextView tvDoorCardTips;
    private ShakeHelper shakeListener;//摇一摇监听对象
    private AnimationDrawable animationDrawable;
    private boolean displayVisitorAuth;//是否显示访客授权
    private String mAuthTime;
    private Dialog shortCutDialog;
    /**
     * mKeyCount is the number of readers found so far, shown as x in the "钥匙包(x/y)" label;
     * totalKeyCount is y, the size of powerList.
     */
    private int mKeyCount;
    private int totalKeyCount;
    /**
     * Reacts to Bluetooth adapter state changes only until card data has loaded. STATE_ON loads
     * the card data and STATE_OFF shows the tip. A missing EXTRA_STATE defaults to 0, which
     * matches neither branch, so it is ignored.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // loadCardData sets hasLoadDate, so later Bluetooth toggles do not reload the data or
            // overwrite the tip.
            if (hasLoadDate) return;
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                int btState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                if (btState == BluetoothAdapter.STATE_ON) {
                    loadCardData();
                } else if (btState == BluetoothAdapter.STATE_OFF) {
                    bleNotAvailableTips();
                }
            }
        }
    };
    private FrameLayout mAdLayout;

    /**
     * Passes an empty argument bundle; the real parameters arrive through initIntentParam from the
     * host intent.
     */
    public static ElectronicDoorCardMultiFragment newInstance() {
        Bundle args = new Bundle();
        ElectronicDoorCardMultiFragment fragment = new ElectronicDoorCardMultiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_electronic_door_card;
    }

    @Override
    protected boolean isHasHeader() {
        return false;
    }

    @Override
    protected void initIntentParam(Intent data) {
        //0：不限制， 1：感应方式，2：点击开门，3：感应又点击 4：摇一摇方式，5：感应方式和摇一摇 6：点击开门和摇一摇
        String operateWay = IntentExtraUtils.getString(data, "operate_way");
        if (!TextUtils.isEmpty(operateWay)) {
            try {
                operateType = Integer.parseInt(operateWay.trim());
                PreferencesUtils.putInt(getActivity(), "open_door_operate_way", operateType);
            } catch (Exception e) {
                operateType = PreferencesUtils.getInt(getActivity(), "open_door_operate_way", 7);
            }
        } else {
            operateType = PreferencesUtils.getInt(getActivity(), "open_door_operate_way", 7);
        }

        // The visitor-auth button is enabled only when the extra parses to exactly 1; "2", "abc"
        // or a missing extra all give false. mAuthTime may stay null, and onClick then sends "10".
        String displayVisitorAuthValue = IntentExtraUtils.getString(data, "displey_ble_visitor_auth");
        mAuthTime = IntentExtraUtils.getString(data, "auth_times");
        if (!TextUtils.isEmpty(displayVisitorAuthValue)) {
            try {
                displayVisitorAuth = Integer.parseInt(displayVisitorAuthValue.trim()) == 1;
            } catch (Exception e) {
                displayVisitorAuth = false;
            }
        } else {
            displayVisitorAuth = false;
        }
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        setWindowAttr();
        initView();
        getActivity().registerReceiver(mReceiver, makeFilter());

        if (isNeedAuth && !finihedAuth()) {
            getView(R.id.rl_root).setVisibility(View.INVISIBLE);
        } else {
            if (!BluetoothUtils.isSupportBlue()) {
                toast("您的手机不支持手机开门");
                getActivity().finish();
                return;
            }

            useBluetoothLocationPerm();

            if (NetworkUtils.isNetworkConnected(getActivity())) {
                // Starts only when the network is connected. Here it gets null and false, while
                // the failure callbacks pass the pending open log and true.
                new MyThreadTaskObject(this, null, false).start();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d(TAG, "onResume()...");
        addScanListener(scanListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.d(TAG, "onPause()...");
        removeScanListener(scanListener);
        // Leaving the screen also asks the base class to stop scanning, in addition to detaching
        // the listener.
        stopScanWhenConnect();
    }

    /**
     * On API 23 and above, location services must be on before the Bluetooth check. Each failing
     * check opens a dialog whose outcome returns through onActivityResult. Only when both checks
     * pass is card data loaded.
     */
    private void operationWhenHasLocationPerm() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && !BluetoothUtils.isLocationEnable(getActivity())) {
            startLocationDialog();
        } else {
            if (BluetoothUtils.isBluetoothEnable()) {
                loadCardData();
            } else {
                startBluetoothDialog();
            }
        }
    }

    /**
     * Cache-first load. If a cached response exists and has result_code 200, it is rendered at
     * once and offLine is set. The network request always follows, silently when the cache was
     * shown. onResponseSuccess then only refreshes the cache, without rendering again.
     */
    private void loadCardData() {
        hasLoadDate = true;
        String json = PreferencesUtils.getString(getActivity(), "cardInfo" + CommunityApplication.getUid());
        if (StringUtils.areNotEmpty(json)) {
            DoorCardRes res = GsonTools.changeGsonToBean(json, DoorCardRes.class);
            if (res != null && res.getResult_code() == 200) {
                dealCardInfoData(res);
                offLine = true;
            }
        }
        loadCardInfoData(offLine);
    }

    /**
     * Sizes the host window to the car_card_height3 dimension and 95% of the screen width; for
     * example, 1080 px wide gives 1026. Touching outside the window closes the activity.
     */
    private void setWindowAttr() {
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = getResources().getDimensionPixelSize(R.dimen.car_card_height3);
        params.width = (int) (ScreenUtils.getScreenW(getActivity()) * 0.95);
        window.setAttributes(params);

        getActivity().setFinishOnTouchOutside(true);
    }

    private void initView() {
        ivHoldMobilePhone = (ImageView) getView(R.id.iv_hold_mobile_phone);
        ivElectronicDoorCard = (ImageView) getView(R.id.iv_electronic_door_card);
        ivRotationMobilePhone = (ImageView) getView(R.id.iv_rotation_mobile_phone);

        tvElectronicKey = (TextView) getView(R.id.tv_electronic_key);
        tvElectronicKey.setOnClickListener(this);

        btKeyToOpenDoor = (Button) getView(R.id.bt_click_to_open_door);
        btKeyToOpenDoor.setOnClickListener(this);
        tvOperateState = (TextView) getView(R.id.tv_operate_state);
        ivRockMobile = (ImageView) getView(R.id.iv_rock_mobile);
        getView(R.id.ll_change_mode).setOnClickListener(this);
        tvRock = (TextView) getView(R.id.tv_rock);

        tvDoorStateTips = (TextView) getView(R.id.tv_electronic_door_state_tips);
        ivArrowRight = getView(R.id.iv_arrow_right);
        llOperateDoor = getView(R.id.ll_operate_door);
        tvDoorCardTips = (TextView) getView(R.id.tv_door_card_tips);
        tvGuestAuth = (TextView) getView(R.id.tv_guest_auth);
        tvGuestAuth.setOnClickListener(this);
        if (displayVisitorAuth) {
            tvGuestAuth.setVisibility(View.VISIBLE);
        }
        btnHelp = (ImageButton) getView(R.id.btn_help);
        btnHelp.setOnClickListener(this);
        loadAd();
    }

    /**
     * When setAdView reports that an ad was placed, the window is resized again with the taller
     * car_card_height2 dimension and the root gets a rounded background. Clicking the ad closes
     * the activity.
     */
    private void loadAd() {
        mAdLayout = (FrameLayout) mContentView.findViewById(R.id.ad_layout);
        if (setAdView(mAdLayout, "YSH_2_ELEC_DOOR_CARD", YjlImageLoaderOption.createRoundDisplayImageOptions(DisplayUtil.dip2px(3.0), 12), new ConfigBaseModuleView.OnConfigItemClickListener<AdvertisementInfo>() {
            @Override
            public void onItemClickListener(AdvertisementInfo info) {
                getActivity().finish();
            }
        })) {
            getView(R.id.root_layout).setBackgroundResource(R.drawable.white_rect_radiu);
            Window window = getActivity().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.height = getResources().getDimensionPixelSize(R.dimen.car_card_height2);
            params.width = (int) (ScreenUtils.getScreenW(getActivity()) * 0.95);
            window.setAttributes(params);

            getActivity().setFinishOnTouchOutside(true);
        }
    }

    /**
     * Moves the hold-phone image 20 dp right and 20 dp up (negative Y) over 1500 ms. Both
     * animators repeat forever in the default restart mode, so the image jumps back each cycle. It
     * is built lazily on the first proximity-mode call.
     */
    private void initTranslationAnimation() {
        int distanceXY = DisplayUtil.dip2px(mActivity, 20.0);
        float transX = 0;
        float transY = 0;
        ObjectAnimator translationAnimatorX1 = ObjectAnimator.ofFloat(ivHoldMobilePhone, "translationX", transX, distanceXY);
        ObjectAnimator translationAnimatorY1 = ObjectAnimator.ofFloat(ivHoldMobilePhone, "translationY", transY, -distanceXY);
        translationAnimatorX1.setRepeatCount(ValueAnimator.INFINITE);
        translationAnimatorY1.setRepeatCount(ValueAnimator.INFINITE);


        animSet = new AnimatorSet();
        animSet.setDuration(1500);
        animSet.playTogether(translationAnimatorX1, translationAnimatorY1);
    }

    /**
     * Tilts the phone image from 0 to 18 degrees in 250 ms and back again in REVERSE mode, so one
     * full wobble takes 500 ms. It repeats until ended by showScan or rockAndClick.
     */
    private void initRotationAnimation() {
        rotationAnim = ObjectAnimator.ofFloat(ivRotationMobilePhone, "rotation", 0, 18);
        rotationAnim.setDuration(250);
        rotationAnim.setRepeatMode(ValueAnimator.REVERSE);
        rotationAnim.setRepeatCount(ValueAnimator.INFINITE);
    }

    @Override
    public void onResponseSuccess(Object json, boolean isCache, Object object1, Object object2) {
        if (json instanceof DoorCardRes) {
            DoorCardRes res = (DoorCardRes) json;
            if (!offLine) {
                dealCardInfoData(res);
            }
            try {
                if (getActivity() != null) {
                    PreferencesUtils.putString(getActivity(), "cardInfo" + CommunityApplication.getUid(), GsonTools.toJson(res));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (String.valueOf(object2).contains("record_batch_open_door_log")) {
            try {
                boolean success = FileUtils.deleteFilesInDir(saveLogPath);
                LogUtils.d("deleteFile=" + saveLogPath + "，success=" + success);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResponseCodeFailure(int rspCode, String errorCode, String errorMsg, Object object1, Object object2) {
        if (String.valueOf(object2).contains("record_open_door_log")) {
            if (doorCardOpenLog != null) {
                new MyThreadTaskObject(this, doorCardOpenLog, true).start();
            }
        }
    }

    @Override
    public void onResponseFailure(VolleyError error, Object object1, Object object2) {
        if (String.valueOf(object2).contains("record_open_door_log")) {
            if (doorCardOpenLog != null) {
                new MyThreadTaskObject(this, doorCardOpenLog, true).start();
            }
        }
    }

    @Override
    public void onResponseFunctionPoint(ConfigFunction configFunction, Object payload, Object extra) {
        super.onResponseFunctionPoint(configFunction, payload, extra);
        LogUtils.e("onResponseFunctionPoint " + configFunction.toString());
    }

    /**
     * Returns early if the activity is finishing or no access token exists. If getActivity is
     * null, the first check passes. A non-200 result only shows the server message.
     */
    private void dealCardInfoData(DoorCardRes res) {
        if (getActivity() != null && getActivity().isFinishing()) return;
        if (TextUtils.isEmpty(CommunityApplication.getAccessToken())) return;
        int resultCode = res.getResult_code();
        if (displayVisitorAuth && tvGuestAuth != null) {
            tvGuestAuth.setVisibility(View.VISIBLE);
        }
        if (resultCode == 200) {
            DoorCardInfo cardInfo = res.getCardInfo();
            // powerList is shared with onClick (key pack) and with the base class through
            // setDoorCardPowerList, which supplies the permitted readers used later.
            powerList = cardInfo.getPowerList();
            setDoorCardPowerList(powerList);

            //有过期或者禁用的门禁显示提示语
            long nowTime = System.currentTimeMillis();
            int isExpired = -1;
            //isExpired -1:正常 1:禁用  0 过期
            for (DoorCardPower power : powerList) {
                if (nowTime > power.getExpiryEndTime()) {
                    isExpired = 0;
                    break;
                } else {
                    if (power.getPowerStatus() == 0) {
                        isExpired = 1;
                    }
                }
            }

            // Either warning hides the visitor-auth button, which overrides the visibility set
            // just above.
            if (tvDoorCardTips != null && tvGuestAuth != null) {
                if (isExpired == 0) {
                    tvDoorCardTips.setText("您有钥匙已过期，为避免影响正常使用，请前往管理处续期");
                    tvDoorCardTips.setVisibility(View.VISIBLE);
                    tvGuestAuth.setVisibility(View.GONE);
                } else if (isExpired == 1) {
                    tvDoorCardTips.setText("您有钥匙已被禁用，为避免影响正常使用，请前往管理处处理");
                    tvDoorCardTips.setVisibility(View.VISIBLE);
                    tvGuestAuth.setVisibility(View.GONE);
                }
            }
            //钥匙总过期状态
            if (nowTime > cardInfo.getExpiryEndTime()) {
                Intent intent = new Intent(getActivity(), GetDataService.class);
                getActivity().startService(intent);
                DoorCardOverDueActivity.start(getActivity(), "您的门卡已过期，为避免影响正常使用，请前往管理处续期");
                getActivity().finish();
            }
            //显示钥匙包数量(x/0)
            totalKeyCount = powerList.size();
            if (ivElectronicDoorCard != null) {
                animationDrawable = (AnimationDrawable) ivElectronicDoorCard.getBackground();
            }

            // showScan clears hasScanComplete, so the next scan callback picks the mode view
            // again. startScan then begins the scan cycle whose callbacks follow below.
            showScan();
            startScan();
        } else {
            if (tvDoorStateTips != null) {
                tvDoorStateTips.setVisibility(View.VISIBLE);
                tvDoorStateTips.setText(res.getResult_Msg());
            }
        }
    }

    /**
     * Queries iot.blueToothGuard.queryUserCardInfo and parses its "data" field. The request is
     * queued under the "default" tag that clearAllRequests clears. The loading UI is silent when
     * cached data is already shown, and a background toast otherwise.
     */
    private void loadCardInfoData(boolean isCache) {
        YJLGsonRequest request = new YJLGsonRequest<DoorCardRes>("iot.blueToothGuard.queryUserCardInfo", DoorCardRes.class, this);
        request.setParserKey("data");
        addYJLGsonRequest2QueueByTag(request, "default", isCache ? BaseNewFragment.LoadingUiType.SILENCE : BaseNewFragment.LoadingUiType.BACKGROUNDTOAST);
        startDefaultQueueRequests(!isCache);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_electronic_key) {//钥匙包
            if (!CollectionUtils.isNullOrEmpty(powerList)) {
                //友盟统计 钥匙包点击情况
                UmAnaliticsUtils.onEvent(getActivity(), "YGJ_DZMK_KEYS_PACK_0", UmAnaliticsUtils.baseMapObj());
                isNeedDestoryResource = false;
                DoorCardElectronicKeyActivity.startForResult(getActivity(), powerList, REQUEST_CODE_ELECTRONIC_KEY);
                getActivity().finish();
            }
        } else if (id == R.id.bt_click_to_open_door) {//点击开门
            openDoorLogType = 2;
            onOpenDoorResult(false);
        } else if (id == R.id.ll_change_mode) {//切换方式
            if (operateType == 5) {
                sensorsOrRock(!isSensors);
            } else if (operateType == 7) {
                if (isSensors) {
                    rockAndClick();
                } else {
                    sensorsAndClick();
                }
            }
            isSensors ^= true;
            PreferencesUtils.putInt(getActivity(), "changeMode" + CommunityApplication.getUid(), isSensors ? 0 : 1);
        } else if (id == R.id.tv_guest_auth) {
            //友盟统计 点击访客授权
            UmAnaliticsUtils.onEvent(getActivity(), "YGJ_DZMK_GUEST_AUTH_0", UmAnaliticsUtils.baseMapObj());
            // Uses "10" when the auth_times extra was missing or empty.
            BleVisitorAuthActivity.start(getActivity(), TextUtils.isEmpty(mAuthTime) ? "10" : mAuthTime);
            getActivity().finish();
        } else if (id == R.id.btn_help) {
            //友盟统计 点击常见问题
            UmAnaliticsUtils.onEvent(getActivity(), "YGJ_DZMK_QUESTION_0", UmAnaliticsUtils.baseMapObj());
            // Builds the help URL from the H5 host prefix plus the path stored in the string
            // resource.
            String url = StringUtils.getH5UrlHead(getActivity()) + getString(R.string.electronic_door_help_url);
            WebViewActivity.start(getActivity(), url, "");
        }
    }

    /**
     * Opens the door with the strongest permitted reader. When Bluetooth is off, proximity calls
     * write the message to the status text and click or shake calls toast it. getPermitedList
     * fills mPermitedList for the current SDK type; an empty list or an open already in progress
     * does nothing.
     */
    private void onOpenDoorResult(boolean isSensors) {
        if (!BluetoothUtils.isBluetoothEnable()) {
            if (isSensors) {
                tvOperateState.setText("蓝牙已关闭，请打开蓝牙再试");
            } else {
                toast("蓝牙已关闭，请打开蓝牙再试");
            }
            return;
        }
        getPermitedList(mBleSDKType);

        if (mPermitedList.size() == 0) return;

        if (!doorOpening) {
            //选出信号最强的门禁
            Integer maxRssi = mPermitedList.get(0).getRssi();
            int index = 0;
            for (int i = 1; i < mPermitedList.size(); i++) {
                if (maxRssi < mPermitedList.get(i).getRssi()) {
                    maxRssi = mPermitedList.get(i).getRssi();
                    index = i;
                }
            }
            beginOpenDoorTime = System.currentTimeMillis();//记录开门时间
            mCurrentOpenDoorCard = mPermitedList.get(index);
            int doorType = mCurrentOpenDoorCard.getDoorType();
            // Proximity thresholds: fire doors (type 1) need at least -65, long-distance doors
            // (type 2) at least -110, and all others at least -80. For example, a type-0 reader at
            // -88 gets the "too far" status.
            if (isSensors) {//感应开门
                openDoorLogType = 3;
                switch (doorType) {
                    case 1://消防门禁
                        if (mPermitedList.get(index).getRssi() < getFireSensorLimit(mCurrentOpenDoorCard)) {
                            tvOperateState.setText("距离太远，请靠近蓝牙门禁");
                            return;
                        }
                        break;
                    case 2://长距离门禁
                        if (mPermitedList.get(index).getRssi() < getLongDistanceLimit(mCurrentOpenDoorCard)) {
                            tvOperateState.setText("距离太远，请靠近蓝牙门禁");
                            return;
                        }
                        break;
                    default:
                        if (mPermitedList.get(index).getRssi() < getSensorLimit(mCurrentOpenDoorCard)) {
                            tvOperateState.setText("距离太远，请靠近蓝牙门禁");
                            return;
                        }
                        break;
                }
            } else {//摇一摇，点击
                switch (doorType) {
                    case 1://消防门禁
                        toast("消防门禁只支持感应方式开门");
                        return;
                    case 2://长距离门禁
                        if (mPermitedList.get(index).getRssi() < getLongDistanceLimit(mCurrentOpenDoorCard)) {
                            toast("摇一摇和点击开门的有效距离为6米");
                            return;
                        }
                        break;
                    default:
                        if (mPermitedList.get(index).getRssi() < getClickRockLimit(mCurrentOpenDoorCard)) {
                            toast("摇一摇和点击开门的有效距离为3米");
                            return;
                        }
                        break;
                }


            }
            // The per-key expiry is checked only after the distance check passes, against the time
            // recorded at the start of this attempt.
            if (beginOpenDoorTime > mCurrentOpenDoorCard.getExpiryEndTime()) {
                String msg = "您的" + mCurrentOpenDoorCard.getEquipmentName() + "钥匙已过期，无法正常使用！请前往管理处续期";
                DoorCardOverDueActivity.start(getActivity(), msg);
                getActivity().finish();
                return;
            }

            // If openDoor throws, doorOpening is cleared so that the next scan callback or shake
            // can try again.
            try {
                tvOperateState.setText("正在开门...");
                openDoor(mCurrentOpenDoorCard);
            } catch (Exception e) {
                doorOpening = false;
                e.printStackTrace();
            }
        }
    }

    /**
     * Proximity RSSI floor for ordinary doors; every supplier branch returns -80.
     */
    private int getSensorLimit(DoorCardPower power) {
        String equipmentSupplier = power.getEquipmentSupplier();
        if ("itg".equals(equipmentSupplier)) {
            return -80;
        } else if ("lpt".equals(equipmentSupplier)) {
            return -80;
        }
        return -80;
    }

    /**
     * Proximity RSSI floor for fire doors; every branch returns -65, stricter than ordinary doors.
     */
    private int getFireSensorLimit(DoorCardPower power) {
        String equipmentSupplier = power.getEquipmentSupplier();
        if ("itg".equals(equipmentSupplier)) {
            return -65;
        } else if ("lpt".equals(equipmentSupplier)) {
            return -65;
        }
        return -65;
    }

    /**
     * Click and shake RSSI floor for ordinary doors. It is the only threshold that depends on the
     * supplier: -85 for "itg" and "lpt", -90 for any other value, including null.
     */
    private int getClickRockLimit(DoorCardPower power) {
        String equipmentSupplier = power.getEquipmentSupplier();
        if ("itg".equals(equipmentSupplier)) {
            return -85;
        } else if ("lpt".equals(equipmentSupplier)) {
            return -85;
        }
        return -90;
    }

    /**
     * RSSI floor for long-distance doors in every mode; every branch returns -110.
     */
    private int getLongDistanceLimit(DoorCardPower power) {
        String equipmentSupplier = power.getEquipmentSupplier();
        if ("itg".equals(equipmentSupplier)) {
            return -110;
        } else if ("lpt".equals(equipmentSupplier)) {
            return -110;
        }
        return -110;
    }

    /**
     * Picks the mode view once per scan cycle: hasScanComplete is set at the end and cleared again
     * by showScan. Modes 5 and 7 also show the shake hint, because only they can switch modes.
     */
    private void chooseOpenDoorType() {
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (!hasScanComplete) {
            if (operateType == 5 || operateType == 7) {
                if (ivRockMobile != null && tvRock != null) {
                    ivRockMobile.setVisibility(View.VISIBLE);
                    tvRock.setVisibility(View.VISIBLE);
                }
            }
            switch (operateType) {
                case 0:
                case 2:
                    clickOpen();
                    break;
                case 1:
                    isSensors = true;
                    sensorsOrRock(isSensors);
                    break;
                case 3:
                    isSensors = true;
                    sensorsAndClick();
                    break;
                case 4:
                    sensorsOrRock(false);
                    break;
                case 5:
                    if (getActivity() != null) {
                        // A missing preference (-1) or a stored 0 selects proximity; only a stored
                        // 1 selects shake.
                        int defaultSensors = PreferencesUtils.getInt(getActivity(), "changeMode" + CommunityApplication.getUid(), -1);
                        isSensors = defaultSensors != 1;
                        sensorsOrRock(isSensors);
                    }
                    break;
                case 6:
                    rockAndClick();
                    break;
                case 7:
                    if (getActivity() != null) {
                        int defaultSensors = PreferencesUtils.getInt(getActivity(), "changeMode" + CommunityApplication.getUid(), -1);
                        isSensors = defaultSensors != 1;
                        if (isSensors) {
                            sensorsAndClick();
                        } else {
                            rockAndClick();
                        }
                    }
                    break;
                default:
                    clickOpen();
                    break;
            }
            hasScanComplete = true;
        }
    }


    /**
     * 初始化扫描显示方式
     */
    private void showScan() {
        // Resets the view to the "connecting" state: the label reads 0 of total, all mode-specific
        // views are hidden, the card frame animation starts, and any rotation or translation
        // animation is ended.
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (llOperateDoor == null) return;
        hasScanComplete = false;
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

        if (animationDrawable != null) {
            animationDrawable.start();
        }

        if (rotationAnim != null) {
            rotationAnim.end();
        }

        if (animSet != null) {
            animSet.end();
        }
    }

    /**
     * 点击开门方式
     */
    private void clickOpen() {
        // Marks the open log as a click, gives the card image a fixed drawable in place of its
        // animated background, shows the button and hides the status text.
        openDoorLogType = 2;
        if (ivElectronicDoorCard != null)
            ivElectronicDoorCard.setBackgroundResource(R.drawable.electronic_door_card_04);
        if (btKeyToOpenDoor != null && tvOperateState != null) {
            btKeyToOpenDoor.setVisibility(View.VISIBLE);
            tvOperateState.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 靠近查找门禁
     */
    private void sensorsOrRock(boolean isSensors) {
        // The proximity branch sets log type 3, starts the translation animation and detaches the
        // shake callback. The shake branch sets log type 1, starts the rotation animation and
        // attaches the shake callback, so only one trigger is live at a time.
        if (isSensors) {//感应开门
            openDoorLogType = 3;
            tvOperateState.setText("开启蓝牙 靠近开门");
            ivHoldMobilePhone.setVisibility(View.VISIBLE);
            ivElectronicDoorCard.setVisibility(View.VISIBLE);
            ivRockMobile.setImageResource(R.drawable.guide_rock_hand_new);
            tvRock.setTextColor(getResources().getColor(R.color.gray_light));
            if (animSet == null) initTranslationAnimation();
            animSet.start();
            ivRotationMobilePhone.setVisibility(View.INVISIBLE);
            if (shakeListener != null) {
                shakeListener.setOnShakeListener(null);
            }
        } else {//摇一摇开门
            openDoorLogType = 1;
            tvOperateState.setText("手机摇一摇开门");
            ivRotationMobilePhone.setVisibility(View.VISIBLE);
            ivElectronicDoorCard.setVisibility(View.INVISIBLE);
            ivRockMobile.setImageResource(R.drawable.guide_rock_hand_blue_new);
            tvRock.setTextColor(getResources().getColor(R.color.tv_submit));
            if (rotationAnim == null) initRotationAnimation();
            rotationAnim.start();
            shakeListener();
            ivHoldMobilePhone.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 靠近和点击
     */
    private void sensorsAndClick() {
        // Proximity with the open button also visible. Both the card frame animation and the
        // rotation are stopped, leaving only the translation running, and the shake callback is
        // detached.
        tvOperateState.setText("开启蓝牙 靠近开门");
        ivHoldMobilePhone.setVisibility(View.VISIBLE);
        ivElectronicDoorCard.setVisibility(View.VISIBLE);
        btKeyToOpenDoor.setVisibility(View.VISIBLE);
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        if (rotationAnim != null) {
            rotationAnim.end();
        }
        if (animSet == null) initTranslationAnimation();
        animSet.start();
        ivRotationMobilePhone.setVisibility(View.INVISIBLE);
        ivRockMobile.setImageResource(R.drawable.guide_rock_hand_new);
        tvRock.setTextColor(getResources().getColor(R.color.gray_light));
        if (shakeListener != null) {
            shakeListener.setOnShakeListener(null);
        }
    }

    /**
     * 摇一摇和点击
     */
    private void rockAndClick() {
        // Shake with the open button also visible. The card frame animation and translation are
        // stopped, and the rotation and shake callback are started.
        tvOperateState.setText("手机摇一摇开门");
        btKeyToOpenDoor.setVisibility(View.VISIBLE);
        ivRotationMobilePhone.setVisibility(View.VISIBLE);
        ivRockMobile.setImageResource(R.drawable.guide_rock_hand_blue_new);
        tvRock.setTextColor(getResources().getColor(R.color.tv_submit));
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        if (animSet != null) {
            animSet.end();
        }

        if (rotationAnim == null) initRotationAnimation();
        rotationAnim.start();
        shakeListener();
        ivElectronicDoorCard.setVisibility(View.INVISIBLE);
        ivHoldMobilePhone.setVisibility(View.INVISIBLE);
    }

    /**
     * Creates the ShakeHelper once and replaces its callback on each call. Each shake is ignored
     * while a door is opening; otherwise the phone vibrates for 200 ms and a click or shake open
     * is attempted with log type 1.
     */
    private void shakeListener() {
        if (shakeListener == null) {
            shakeListener = new ShakeHelper(getActivity());
        }
        shakeListener.setOnShakeListener(new ShakeHelper.OnShakeListener() {
            @Override
            public void onShake() {
                if (doorOpening) return;
                VibrationUtils.vibrate(getActivity(), 200);
                openDoorLogType = 1;
                onOpenDoorResult(false);
            }
        });
    }

    /**
     * Returns if the fragment is detached. Result 0 means success. The log detail for result 0
     * with supplier "itg" at RSSI -70 starts "0_itg_rssi:-70", followed by mMobileOSInfo. Every
     * result is toasted and logged.
     */
    private void dealResult(int result) {
        if (!isAdded())
            return;
        String detail;
        if (mCurrentOpenDoorCard != null) {
            detail = result + "_" + mCurrentOpenDoorCard.getEquipmentSupplier() + "_rssi:" + mCurrentOpenDoorCard.getRssi() + mMobileOSInfo;
        } else {
            detail = result + mMobileOSInfo;
        }
        String toast;
        if (result == 0) {
            if (playSoundPool != null) {
                playSoundPool.play(1);
            }
            toast = "开门成功";

            //显示生成快捷方式的提示框
            if (!PreferencesUtils.getBoolean(BaseApplication.getApplication(), "hasAddShortcutTips") && !ShortCutUtils.hasShortcut(getActivity(), "电子门卡")) {
                generateShortCutTips();
            } else if (myHandler != null) {
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getActivity().finish();
                    }
                }, 800);
            }
        } else {

            toast = "开门失败";
        }
        toast(toast);
        recordOpenDoorLog(detail);
    }

    /**
     * 生成电子门卡快捷方式提示框
     */
    private void generateShortCutTips() {
        // Checks for a shortcut again using the name from the string resource. Both buttons record
        // that the prompt was answered, dismiss it and close the activity; "去生成" first adds the
        // shortcut, using the compat API on API 26 and above. The dialog is built once and cannot
        // be cancelled, so the user must choose.
        boolean hasShortCut = ShortCutUtils.hasShortcut(getActivity(), getString(R.string.electronic_card));
        if (hasShortCut) return;
        View.OnClickListener next = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= 26) {
                    ShortCutUtils.addShortCutCompact(BaseApplication.getApplication(), getString(R.string.electronic_card), R.drawable.ic_launcher_shortcut, ElectronicDoorCardActivity.class);
                } else {
                    ShortCutUtils.addShortcut(BaseApplication.getApplication(), getString(R.string.electronic_card), R.drawable.ic_launcher_shortcut, ElectronicDoorCardActivity.class);
                }
                PreferencesUtils.putBoolean(BaseApplication.getApplication(), "hasAddShortcutTips", true);
                shortCutDialog.dismiss();
                getActivity().finish();
            }
        };
        View.OnClickListener no = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferencesUtils.putBoolean(BaseApplication.getApplication(), "hasAddShortcutTips", true);
                shortCutDialog.dismiss();
                getActivity().finish();
            }
        };
        if (shortCutDialog == null) {
            shortCutDialog = ResultDialog.createTitleMsgDialog(getActivity(), "温馨提示", "生成电子门卡快捷方式，享受极速开门", "去生成", "再想想", no, next);
            TextView tvEnsure = (TextView) shortCutDialog.findViewById(R.id.tv_ok);
            tvEnsure.setTextColor(BaseApplication.getApplication().getResources().getColor(R.color.main_blue));
            shortCutDialog.setCancelable(false);
            shortCutDialog.setCanceledOnTouchOutside(false);
        }
        if (!shortCutDialog.isShowing()) {
            shortCutDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CONNECT_BLUETOOTH) {
            if (resultCode == Activity.RESULT_OK) {
                loadCardData();
            } else {
                bleNotAvailableTips();
            }
        } else if (requestCode == REQUEST_CODE_ELECTRONIC_KEY) {//从钥匙包返回
            if (resultCode == Activity.RESULT_OK && !hasScanComplete) {
                startScan();
            }
        } else if (requestCode == REQUEST_CODE_LOCATION) {
            if (BluetoothUtils.isLocationEnable(getActivity())) {
                if (BluetoothUtils.isBluetoothEnable()) {
                    loadCardData();
                } else {
                    startBluetoothDialog();
                }
            } else {
                locationNotAvailableTips();
            }
        }
    }

    /**
     * Shows the persistent "Bluetooth off" tip in the state text, used by the receiver,
     * onActivityResult and the Bluetooth dialog's cancel button.
     */
    private void bleNotAvailableTips() {
        if (tvDoorStateTips != null) {
            tvDoorStateTips.setVisibility(View.VISIBLE);
            tvDoorStateTips.setText("蓝牙尚未开启，请到设置中开启蓝牙");
            tvDoorStateTips.setTextColor(getResources().getColor(R.color.tv_submit));
        }
    }

    private void locationNotAvailableTips() {
        if (tvDoorStateTips != null) {
            tvDoorStateTips.setVisibility(View.VISIBLE);
            tvDoorStateTips.setText("定位尚未开启，请到设置中开启定位");
            tvDoorStateTips.setTextColor(getResources().getColor(R.color.tv_submit));
        }
    }

    /**
     * Listens only for adapter state changes, which the receiver sorts into on and off.
     */
    private IntentFilter makeFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return intentFilter;
    }

    @Override
    public boolean onBackPressed() {
        getActivity().finish();
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d(TAG, "onDestroy...");
        if (mReceiver != null) {
            getActivity().unregisterReceiver(mReceiver);
        }
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
        if (shakeListener != null) {
            shakeListener.stop();
            shakeListener = null;
        }
    }

    @Override
    public void onDestroyView() {
        LogUtils.d(TAG, "onDestroyView...");
        super.onDestroyView();
    }

    /**
     * Confirming first tries to enable Bluetooth without asking. If that returns false, it falls
     * back to the user request, whose result returns with REQUEST_CODE_CONNECT_BLUETOOTH. Cancel
     * shows the tip and dismisses the dialog.
     */
    private void startBluetoothDialog() {
        View.OnClickListener next = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!BluetoothUtils.startBleNotAskUser()) {
                    BluetoothUtils.startBleAskUser(ElectronicDoorCardMultiFragment.this
                            , REQUEST_CODE_CONNECT_BLUETOOTH);
                }
            }
        };
        showDialog("温馨提示", "手机开门必须开启蓝牙功能", "确定", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bleNotAvailableTips();
                dismissDialog();
            }
        }, next);
    }

    /**
     * Confirming opens the location request, whose result returns with REQUEST_CODE_LOCATION;
     * cancel shows the location tip. Both buttons dismiss the dialog.
     */
    private void startLocationDialog() {
        View.OnClickListener next = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BluetoothUtils.startLocationAskUser(ElectronicDoorCardMultiFragment.this
                        , REQUEST_CODE_LOCATION);
                dismissDialog();
            }
        };
        showDialog("温馨提示", "Android 6.0以上系统手机开门必须开启定位功能，且检查位置权限是否设置为始终允许访问", "确定", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationNotAvailableTips();
                dismissDialog();
            }
        }, next);
    }

    /**
     * Needs both phone-state and coarse-location permissions. If both are held, the flow continues
     * at once; otherwise the request result returns through onPermissionsGranted or
     * onPermissionsDenied with RC_PHONE_DEMO_LOC.
     */
    public void useBluetoothLocationPerm() {
        String[] perms = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (EasyPermissions.hasPermissions(mActivity, perms)) {
            operationWhenHasLocationPerm();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, RC_PHONE_DEMO_LOC, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        if (requestCode == RC_PHONE_DEMO_LOC)
            operationWhenHasLocationPerm();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            if (dialogBuilder == null) {
                dialogBuilder = new AppSettingsDialog.Builder(this);
            }
            dialogBuilder.setTitle(getString(R.string.common_title_tips));
            dialogBuilder.setPositiveButton(getString(R.string.common_setup));
            dialogBuilder.setNegativeButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (getActivity() != null)
                        getActivity().finish();
                }
            });
            String str = getResources().getStringArray(R.array.common_denied_tips)[5];
            if (TextUtils.isEmpty(str)) return;
            dialogBuilder.setRationale(str);
            dialogBuilder.build().show();
        } else {
            if (getActivity() != null)
                getActivity().finish();
        }
    }

    @Override
    protected void clearAllRequests() {
        clearRequestByQueueTag("default");
    }

    @Override
    public void handlerOnScanSuccess(int discoveryCount) {
        mKeyCount = discoveryCount;
        tvElectronicKey.setText("钥匙包(" + discoveryCount + "/" + totalKeyCount + ")");
        LogUtils.d(TAG, "扫描完一轮，开始处理扫描结果");
        chooseOpenDoorType();
        if (isSensors) {
            this.onOpenDoorResult(true);
        }
    }

    @Override
    public void handlerOnScanFailed(int errorCode) {
        startScan();
    }

    @Override
    public void handlerOnRssiRefresh(String address, int rssi) {
        if (mKeyCount == 0) {
            mKeyCount = 1;
            tvElectronicKey.setText("钥匙包(" + mKeyCount + "/" + totalKeyCount + ")");
        }
        chooseOpenDoorType();
        if (isSensors) {
            this.onOpenDoorResult(true);
        }
    }

    @Override
    public void handlerOnOpenResult(BleSDKType bleSDKType, int result) {
        dealResult(result);
    }


}
