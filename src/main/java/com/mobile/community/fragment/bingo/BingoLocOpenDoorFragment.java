/*
 * Runs a location-based door-opening screen. It checks the location and phone-state permissions,
 * then the system location switch, then Wi-Fi, and then starts a location fix. Each successful fix
 * is stored with its timestamp and triggers a nearby-box query. The JSON reply to that query sets
 * hasNearBingoBox and the displayed box name, and when mNeedAutoOpenDoor is set the fix also sends
 * an open-door request through the box controller. Settings screens report back through
 * onActivityResult, which resumes the chain at the matching step, while two loading dialogs and a
 * ripple animation show progress.
 */
package com.mobile.community.fragment.bingo;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.jalvono.easypermission.AppSettingsDialog;
import com.jalvono.easypermission.EasyPermissions;
import com.evberix.bingoboxopendoor.listener.IResultInfo;
import com.evberix.bingoboxopendoor.presente.BingoBoxController;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mobile.community.activity.bingo.BingoOpenDoorActivity;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.bean.bingo.BingoBoxList;
import com.mobile.community.bean.bingo.BingoOpenResult;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.manager.location.BaiduLocationManager;
import com.mobile.community.manager.location.LocationCallBack;
import com.mobile.community.manager.location.MapLocationInfo;
import com.mobile.community.utils.AndroidUtils;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.ResultDialog;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.utils.UIUtils;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.ripple.RippleAnimationView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Bingo Box
 * 定位开门页面
 */
public class BingoLocOpenDoorFragment extends BaseNewFragment implements View.OnClickListener, LocationCallBack {
    private static final String TAG = BingoLocOpenDoorFragment.class.getSimpleName();

    /**
     * Request codes for the settings screens opened with startActivityForResult; onActivityResult
     * uses them to pick the step at which the check chain resumes.
     */
    private static final int REQ_LOCATION_SOURCE_SETTING = 1001;
    private static final int REQ_WIFI_SETTING            = 1002;
    /**
     * A result with this code reruns the permission check, keeping the current auto-open flag.
     */
    private static final int REQ_WRITE_SETTINGS          = 1003;
    public static final String QRCODE = "qrcode";

    // 定位结果的有效时长
    private static final long SCAN_SPAN = 2 * 1000; // ms

    /**
     * These three permissions are requested together under request code 17, and a grant for that
     * code restarts checkLocationSwitch.
     */
    String accessCoarseLocation = Manifest.permission.ACCESS_COARSE_LOCATION;
    String accessFineLocation = Manifest.permission.ACCESS_FINE_LOCATION;
    String readPhoneState = Manifest.permission.READ_PHONE_STATE;

    /**
     * Last fix passed to onLocationSuccess, which may be null; openDoor reuses it while it is
     * younger than SCAN_SPAN.
     */
    MapLocationInfo mCurrentLocationInfo;
    private LinearLayout mRootLayout;
    private RippleAnimationView mRippleAnimationView;
    private Button mOpenBtn;
    private TextView mBingoBoxTxt;
    private TextView mBingoBoxTipsTxt;

    private TextView mLocationTxt;
    private TextView mLocationTypeTxt;

    private TextView mFindTxt;
    private TextView mOpenTxt;

    // 是否找到附近的Box
    private boolean hasNearBingoBox = false;

    // 最后一次定位时间
    private long mLastLocationTime = 0;

    // 是否触发自动自动打开BingoBox
    private boolean mNeedAutoOpenDoor = false;

    /**
     * Both loading dialogs are created on first show and then reused; whether mOpenDlg is showing
     * also decides if startLocation adds the locating dialog.
     */
    private Dialog mLocationDlg;
    private Dialog mOpenDlg;

    protected boolean isVisible;
    /**
     * 标志位，标志已经初始化完成。
     */
    protected boolean isPrepared;

    /**
     * 是否第一次加载
     */
    protected boolean isFirstLoad = true;

    private String mTitle = "";

    public static BingoLocOpenDoorFragment newInstance() {
        return new BingoLocOpenDoorFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_bingo_loc_opendoor;
    }

    @Override
    protected void initIntentParam(Intent intent) {
        // A missing or empty "title" extra falls back to the default string; the title is later
        // formatted into several tip and toast templates.
        if (intent != null) {
            mTitle = intent.getStringExtra("title");
        }

        if (TextUtils.isEmpty(mTitle)) {
            mTitle = getResources().getString(R.string.bingo_open_door);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Lazy first load: onVisible acts only once initContentViews has set isPrepared, so
        // becoming visible before the views exist does nothing.
        if (this.getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
        }
    }

    protected void onVisible() {
        // Clearing isFirstLoad limits the automatic locate-and-open to the first visible showing;
        // onDestroyView sets it back so a recreated view runs it again.
        if (isPrepared && isFirstLoad) {
            isFirstLoad = false;
            useLocationPerm(true);
        }
    }

    @Override
    protected void initHeaderView(TitleHeadLayout headerBar) {
    }

    @Override
    protected boolean isHasHeader() {
        return false;
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        // Registered here and removed in onDestroyView, so location callbacks reach this fragment
        // only while its view exists.
        BaiduLocationManager.getInstance().addListener(this);
        mRootLayout = (LinearLayout) getView(R.id.root_layout);
        mRippleAnimationView = (RippleAnimationView) getView(R.id.ripple_animation_view);
        mOpenBtn = (Button) getView(R.id.bt_bingo_open);

        mBingoBoxTxt = (TextView) getView(R.id.tv_bingo_box);
        mBingoBoxTipsTxt = (TextView) getView(R.id.tv_loc_tips);
        mBingoBoxTxt.setText(String.format(getResources().getString(R.string.bingo_box_near_tips), mTitle));
        mBingoBoxTipsTxt.setText(String.format(getResources().getString(R.string.bingo_box_loc_open_tips), mTitle));

        mLocationTxt = (TextView) getView(R.id.location_txt);
        mLocationTypeTxt = (TextView) getView(R.id.location_type_txt);

        mFindTxt = (TextView) getView(R.id.find_txt);
        mOpenTxt = (TextView) getView(R.id.open_txt);

        mOpenBtn.setOnClickListener(this);

        // From here on, setUserVisibleHint(true) can start the first location, because every view
        // field used by the callbacks is now set.
        isPrepared = true;
        // The controller gets the application context, not the activity, before any nearBox or
        // openDoor call.
        BingoBoxController.getInstance().init(getActivity().getApplicationContext());
    }

    /**
     * 使用定位权限
     */
    public void useLocationPerm(boolean needAutoOpenDoor) {
        // The flag is stored before any asynchronous permission or settings round trip, so
        // onLocationSuccess still sees it when the fix arrives.
        this.mNeedAutoOpenDoor = needAutoOpenDoor;
        if (EasyPermissions.hasPermissions(mActivity, accessCoarseLocation,
                accessFineLocation, readPhoneState)) {
            checkLocationSwitch();
        } else {
            // 申请定位及手机状态权限
            EasyPermissions.requestPermissions(this,
                    17,
                    accessCoarseLocation,
                    accessFineLocation,
                    readPhoneState);
        }
    }

    /**
     * 申请修改系统设置权限
     *
     * @see #REQ_WRITE_SETTINGS
     */
    private void writeSetting() {
        // 检查"修改系统设置"权限
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Only on API levels above LOLLIPOP_MR1, and only if write permission is missing,
            // opens the system page for this package; its result returns with REQ_WRITE_SETTINGS.
            if (!Settings.System.canWrite(getActivity())) {
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                startActivityForResult(intent, REQ_WRITE_SETTINGS);
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);

        // Only code 17, used by both requestPermissions calls, continues the chain; other request
        // codes are ignored here.
        if (requestCode == 17) {
            checkLocationSwitch();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);

        // No fix will follow a denial, so the opening dialog and ripple are closed now.
        dismissOpenDialog();

        // (Optional) Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // The settings dialog builder is created once and reused on later denials.
            if (null == dialogBuilder) {
                dialogBuilder = new AppSettingsDialog.Builder(this);
            }
            dialogBuilder.setTitle(getString(R.string.common_title_tips));
            dialogBuilder.setPositiveButton(getString(R.string.common_setup));
            dialogBuilder.setNegativeButton(getString(R.string.common_cancel), null);

            // Uses the entry at index 5 of the denied-tips array; the settings dialog appears only
            // when that entry is non-empty.
            String tips = getResources().getStringArray(R.array.common_denied_tips)[5];
            if (!TextUtils.isEmpty(tips)) {
                dialogBuilder.setRationale(tips);
                // 显示设置权限Dialog
                dialogBuilder.build().show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that isFastClick reports for this view id are dropped before any dialog or request
        // starts.
        if (UIUtils.isFastClick(v.getId())) {
            return;
        }

        if (v.getId() == R.id.bt_bingo_open) {
            openDoor();
        }
    }

    /**
     * 已找到附近的Bingo box且定位未过期时直接开门,
     * 否则重新定位后开门
     */
    private void openDoor() {
        // 当获取到附近的bingo时,才去判断是否需要重新定位
        if (hasNearBingoBox) {
            // Example with SCAN_SPAN 2000 ms: fix at 10000 ms and tap at 11500 ms gives 1500, so
            // the stored fix opens directly; a tap at 12500 ms gives 2500, so it relocates with
            // auto-open.
            if (caluRefreshLocation()) {
                showOpenDialog();
                useLocationPerm(true);
            } else {
                bingoOpenDoor(mCurrentLocationInfo);
            }
        } else {
            // With no known box the tap always relocates, which also reruns the nearby query
            // before the open request.
            showOpenDialog();
            useLocationPerm(true);
        }
    }

    /**
     * True when strictly more than SCAN_SPAN has passed since the last fix; because
     * mLastLocationTime starts at 0, it is true before any fix.
     */
    private boolean caluRefreshLocation() {
        long curTime = System.currentTimeMillis();
        if (curTime - mLastLocationTime > SCAN_SPAN) {
            LogUtils.d(TAG, "距离上次定位时间太长，需要重新定位");
            return true;
        }

        return false;
    }

    /**
     * 监测定位开关
     */
    private void checkLocationSwitch() {
        // With location off, the dialog either opens the location settings, whose result rechecks
        // this switch, or on cancel closes the opening dialog and stops the chain.
        if (!AndroidUtils.isLocationEnabled(getActivity())) {
            View.OnClickListener goSettingListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, REQ_LOCATION_SOURCE_SETTING);
                    dismissDialog();
                }
            };
            View.OnClickListener cancelListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissOpenDialog();
                    dismissDialog();
                }
            };
            showDialog(getString(R.string.please_open_locatin_server),
                    getString(R.string.bingo_please_open_location),
                    getString(R.string.go_open), getString(R.string.common_cancel),
                    cancelListener, goSettingListener);
        } else {
            // 检测Wifi开关
            checkWifiEnabled();
        }
    }

    /**
     * 检测Wifi开关
     */
    private void checkWifiEnabled() {
        // Wi-Fi off does not block: cancel still starts location, and returning from Wi-Fi
        // settings starts location without checking Wi-Fi again.
        if (!AndroidUtils.isWifiEnabled(getActivity())) {
            View.OnClickListener goSettingListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                    startActivityForResult(intent, REQ_WIFI_SETTING);
                    dismissDialog();
                }
            };
            View.OnClickListener cancelListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLocation();
                    dismissDialog();
                }
            };
            showDialog(getString(R.string.common_title_tips),
                    getString(R.string.bingo_please_open_wifi),
                    getString(R.string.go_open), getString(R.string.common_cancel),
                    cancelListener, goSettingListener);
        } else {
            startLocation();
        }
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // Shows the locating dialog only when the opening dialog is not already up, so at most one
        // of the two loading dialogs is started here.
        if (mOpenDlg == null || !mOpenDlg.isShowing()) {
            showLocationDialog();
        }
        BaiduLocationManager.getInstance().startLocation(getActivity(), 0);
    }

    /**
     * 查询附近的Bingo Box
     *
     * @param info 当前的位置信息
     */
    private void bingoNearBox(MapLocationInfo info) {
        // Coordinates go to the controller as strings; the reply arrives in mNearBingoBoxListener.
        BingoBoxController.getInstance().nearBox(String.valueOf(info.getLatitude()),
                String.valueOf(info.getLongitude()),
                BingoOpenDoorActivity.DEBUG, mNearBingoBoxListener);
    }

    /**
     * 打开箱门
     *
     * @param info 当前的位置信息
     */
    private void bingoOpenDoor(MapLocationInfo info) {
        // Without a fix no request is sent and any dialog already showing is left as it is.
        if (info == null) {
            LogUtils.d(TAG, "mCurrentLocationInfo == null");
            return;
        }

        UserInfo userInfo = CommunityApplication.getUserInfo();
        // A request needs a logged-in user's mobile number; without one the user gets a toast and
        // nothing is sent.
        if (userInfo == null) {
            ToastUtils.showErrorToast(getActivity(), "请先登录!");
            return;
        }

        // Calling this again when the dialog is already up only restarts the ripple, since show
        // runs only when the dialog is hidden.
        showOpenDialog();
        LogUtils.d(TAG, "开门参数:mobile->" + userInfo.getMobile() + " uid->" + CommunityApplication.getUid());
        BingoBoxController.getInstance().openDoor(userInfo.getMobile(),
                String.valueOf(info.getLatitude()),
                String.valueOf(info.getLongitude()),
                CommunityApplication.getUid(),
                // Debug 开关
                BingoOpenDoorActivity.DEBUG,
                mOpenDoorListener);
    }

    /**
     * 开启水波纹动画
     */
    private void startRippleAnimation() {
        if (mRippleAnimationView == null) {
            return;
        }

        mRippleAnimationView.startRippleAnimation();
    }

    /**
     * 停止水波纹动画
     */
    private void stopRippleAnimation() {
        if (mRippleAnimationView == null) {
            return;
        }

        if (mRippleAnimationView.isRippleRunning()) {
            // Stopping is delayed by 1500 ms so the ripple keeps running briefly after a result,
            // and it is scheduled only while the ripple runs.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mRippleAnimationView != null) {
                        mRippleAnimationView.stopRippleAnimation();
                    }
                }
            }, 1500);
        }
    }

    @Override
    public void onLocationSuccess(MapLocationInfo info) {
        // In debug mode the fix is overwritten with fixed coordinates before it is displayed,
        // stored or sent.
        if (BingoOpenDoorActivity.DEBUG && info != null) {
            info.setLatitude(39.997267);
            info.setLongitude(116.48049000);
        }
        String locType = "未知";
        if (info != null) {
            // Each location type code the code knows maps to a label for the debug text; any other
            // code keeps "未知".
            if (info.getLocType() == 61) {
                locType = "GPS";
            } else if (info.getLocType() == 161) {
                locType = "网络->" + info.getNetworkLocationType();
            } else if (info.getLocType() == 66) {
                locType = "离线";
            } else if (info.getLocType() == 65) {
                locType = "缓存";
            }

            mLocationTxt.setText("lat:" + info.getLatitude() + " lng:" + info.getLongitude());
            mLocationTypeTxt.setText("精度:" + (int) info.getAccuracy() + " 定位类型:" + locType);
        }
        // Timestamp and stored fix are updated even when info is null, which resets the freshness
        // window used by caluRefreshLocation.
        mLastLocationTime = System.currentTimeMillis();
        mCurrentLocationInfo = info;

        // The open request below is sent without waiting for this nearby reply, so hasNearBingoBox
        // may still hold the previous query's result when the open reply arrives.
        bingoNearBox(mCurrentLocationInfo);

        dismissLocationDialog();

        // 自动开门
        if (mNeedAutoOpenDoor) {
            // The flag is not cleared here, so later fixes delivered to this listener also send an
            // open request.
            bingoOpenDoor(mCurrentLocationInfo);
        }
    }

    @Override
    public void onLocationFailed(int errorCode) {
        // A failed fix ends both the locating and opening stages, closing both dialogs and the
        // ripple.
        dismissLocationDialog();
        dismissOpenDialog();

        String reason = "未知";
        // Known error codes get a readable reason for the debug text; any other code keeps "未知".
        switch (errorCode) {
            case -1:
                reason = "返回null";
                break;
            case 0:
                reason = "无效定位结果，一般由于定位SDK内部逻辑异常时出现";
                break;
            case 62:
                reason = "没有有效的定位依据";
                break;
            case 63:
                reason = "网络连接失败";
                break;
            case 67:
                reason = "离线定位失败结果,离线定位策略但失败了";
                break;
            case 68:
                reason = "离线定位成功结果 ，已取消";
                break;
            case 167:
                reason = "server定位失败，没有对应的位置信息";
                break;
        }
        mLocationTypeTxt.setText("定位失败:" + errorCode + " 原因:" + reason);

        // Only the two location permissions are checked; if either is missing all three are
        // requested again under code 17, whose grant restarts the chain.
        if (!EasyPermissions.hasPermissions(mActivity, accessCoarseLocation,
                accessFineLocation)) {
            ToastUtils.showErrorToast(getActivity(), R.string.bingo_location_failed_auth);

            // 申请定位及手机状态权限
            EasyPermissions.requestPermissions(this,
                    17,
                    accessCoarseLocation,
                    accessFineLocation,
                    readPhoneState);
        } else {
            ToastUtils.showErrorToast(getActivity(), R.string.bingo_location_failed);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each result resumes at its own step: location settings recheck the switch, Wi-Fi
        // settings go straight to locating, and write settings restart from the permission check.
        if (requestCode == REQ_LOCATION_SOURCE_SETTING) {
            checkLocationSwitch();
        } else if (requestCode == REQ_WIFI_SETTING) {
            startLocation();
        } else if (requestCode == REQ_WRITE_SETTINGS) {
            useLocationPerm(mNeedAutoOpenDoor);
        }
    }

    private void showLocationDialog() {
        if (mLocationDlg == null) {
            // Cancelable, so back closes the dialog; the location request already started is not
            // stopped.
            mLocationDlg = ResultDialog.createLoadingDialog(getActivity(), getString(R.string.bingo_locationing));
            mLocationDlg.setCancelable(true);
        }
        if (!mLocationDlg.isShowing()) {
            mLocationDlg.show();
        }
    }

    private void dismissLocationDialog() {
        if (mLocationDlg != null) {
            mLocationDlg.dismiss();
        }
    }

    private void showOpenDialog() {
        startRippleAnimation();

        if (mOpenDlg == null) {
            mOpenDlg = ResultDialog.createLoadingDialog(getActivity(), getString(R.string.bingo_opening));
            mOpenDlg.setCancelable(true);
        }
        if (!mOpenDlg.isShowing()) {
            mOpenDlg.show();
        }
    }

    private void dismissOpenDialog() {
        if (mOpenDlg != null) {
            mOpenDlg.dismiss();
        }

        // The ripple stop runs even when the opening dialog was never created.
        stopRippleAnimation();
    }

    @Override
    public void onDestroyView() {
        LogUtils.d(TAG, "onDestroyView()");

        // Resetting both flags means the next view's first visible showing triggers the automatic
        // locate-and-open again.
        isPrepared = false;
        isFirstLoad = true;

        // Removing the listener here keeps location callbacks from touching the views once this
        // view is destroyed.
        BaiduLocationManager.getInstance().removeListener(this);

        super.onDestroyView();
    }

    private IResultInfo mNearBingoBoxListener = new IResultInfo() {
        @Override
        public void onSuccess(String result) {
            LogUtils.d(TAG, "NearBingoBox onSuccess:" + result);
            // The raw reply is shown in the debug text before parsing, whatever it contains.
            mFindTxt.setText(StringUtils.toStringNull(result));
            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                try {
                    BingoBoxList info = gson.fromJson(result, BingoBoxList.class);
                    // A box counts as found only with status 200 and a non-empty list; any other
                    // reply, an empty string or a JSON syntax error falls through to the reset
                    // below.
                    if (info != null && info.getStatus() == 200
                            && info.getList() != null && !info.getList().isEmpty()) {
                        hasNearBingoBox = true;

                        // 按距离排序
                        Collections.sort(info.getList(), new Comparator<BingoBoxList.BingoBox>() {
                            @Override
                            public int compare(BingoBoxList.BingoBox o1,
                                               BingoBoxList.BingoBox o2) {
                                // Sorts the parsed list in place, ascending by distance, so get(0)
                                // below is the nearest box; for example distances 120, 35 and 60
                                // become 35, 60, 120.
                                Integer distance1 = o1.getDistance();
                                Integer distance2 = o2.getDistance();
                                return distance1.compareTo(distance2);
                            }
                        });

                        mBingoBoxTxt.setText(StringUtils.toStringNull(info.getList().get(0).getDisplay_name()));
                        return;
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
            // Failure path: clears the flag so the next tap relocates, and puts the template text
            // back in place of a box name.
            hasNearBingoBox = false;
            mBingoBoxTxt.setText(String.format(getResources().getString(R.string.bingo_box_near_tips), mTitle));
        }

        @Override
        public void onError(String error) {
            LogUtils.d(TAG, "NearBingoBox onError:" + error);
            mFindTxt.setText(StringUtils.toStringNull(error));
            // A query error resets the state exactly as an unusable reply does.
            hasNearBingoBox = false;
            mBingoBoxTxt.setText(String.format(getResources().getString(R.string.bingo_box_near_tips), mTitle));
        }
    };

    private IResultInfo mOpenDoorListener = new IResultInfo() {
        @Override
        public void onSuccess(String result) {
            // Any reply, success or not, ends the opening stage, closing the dialog and stopping
            // the ripple.
            dismissOpenDialog();
            LogUtils.d(TAG, "OpenDoor onSuccess:" + result);
            mOpenTxt.setText(StringUtils.toStringNull(result));
            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                try {
                    BingoOpenResult info = gson.fromJson(result, BingoOpenResult.class);
                    // Only status 200 counts as opened; an empty reply, another status or bad JSON
                    // falls through to the failure toasts.
                    if (info != null && info.getStatus() == 200) {
                        ToastUtils.showShortToast(mActivity, String.format(getResources().getString(R.string.bingo_open_success), mTitle));
                        return;
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            // The failure message depends on the latest nearby result: with no box found it
            // repeats the near-box tip, otherwise it shows the generic open failure.
            if (!hasNearBingoBox) {
                ToastUtils.showShortToast(getActivity(), String.format(getResources().getString(R.string.bingo_box_near_tips), mTitle));
            } else {
                ToastUtils.showErrorToast(getActivity(), R.string.bingo_open_failed);
            }
        }

        @Override
        public void onError(String error) {
            dismissOpenDialog();
            LogUtils.d(TAG, "OpenDoor onError:" + error);
            mOpenTxt.setText(StringUtils.toStringNull(error));

            // Errors choose between the same two messages as an unsuccessful reply, based on
            // hasNearBingoBox.
            if (!hasNearBingoBox) {
                ToastUtils.showShortToast(getActivity(), String.format(getResources().getString(R.string.bingo_box_near_tips), mTitle));
            } else {
                ToastUtils.showErrorToast(getActivity(), R.string.bingo_open_failed);
            }
        }
    };
}
