/*
 * Lists the user's company door-card permissions as a key list, marks which doors are currently in
 * Bluetooth range, and opens the door of a tapped card. The permissions are copied from
 * CommunityApplication.companyDoorCardPowers into powerList, and scanning runs from onResume to
 * onPause through the base class's scan listener. A scan success marks as near each card whose MAC
 * matches a permitted result and sorts near cards first. A scan failure with no permitted results
 * clears the near flags. Neither handler touches the rows while isScrolling is set. Tapping a
 * valid, permitted, near card shows a blocking dialog and calls openDoor. The open result produces
 * a toast, a log record and a new scan, and log-upload responses either delete saved log files or
 * hand the log to a background task.
 */
package com.mobile.community.fragment.card;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.mobile.community.activity.card.BluetoothDeviceInfoActivity;
import com.mobile.community.activity.card.DoorCardShortCutSettingActivity;
import com.mobile.community.adapter.CompanyDoorCardElectronicKeyAdapter;
import com.mobile.community.bean.card.CompanyDoorCardPower;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.manager.bleopendoor.BleSDKType;
import com.mobile.community.utils.BluetoothUtils;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.FileUtils;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CompanyDoorCardElectronicKeyFragment extends BaseCompanyOpenDoorFragment implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
    public static final String TAG = "CompanyDoorCardElectronicKeyFragment";
    public static final String DOOR_DEVICE_LIST = "device_list";


    private SwipeMenuListView mListView;
    private CompanyDoorCardElectronicKeyAdapter electronicKeyAdapter;
    /**
     * True while the list is scrolling or a swipe menu is open. The scan handlers skip reordering
     * and redrawing rows while it is set.
     */
    private boolean isScrolling;

    public static CompanyDoorCardElectronicKeyFragment newInstance() {
        return new CompanyDoorCardElectronicKeyFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_door_card_electronic_key;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout titleLayout) {
        titleLayout.setTitleText("钥匙包");
        titleLayout.hideRightImg();
        titleLayout.showTextRight();
        titleLayout.hideRighLayout();
        titleLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {

            @Override
            public void onRightClickListener() {
                DoorCardShortCutSettingActivity.start(getActivity());
            }

            @Override
            public void onBackClickListener() {
                setResult();
            }
        });
    }

    @Override
    protected void initIntentParam(Intent activityIntent) {
        // A new list, so the sort in handlerOnScanSuccess reorders only this fragment's list; the
        // card objects, and their near flags, are shared with the application list. If the
        // application list is null, powerList stays empty and the scan handlers only restart
        // scanning.
        powerList = new ArrayList<>();
        if (CommunityApplication.companyDoorCardPowers != null) {
            powerList.addAll(CommunityApplication.companyDoorCardPowers);
        }
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        mListView = (SwipeMenuListView) getView(R.id.listview);
        // The 10dp top padding with clipToPadding off lets rows scroll through the padded area
        // instead of being cut at it.
        mListView.setPadding(0, DisplayUtil.dip2px(getActivity(), 10), 0, 0);
        mListView.setDividerHeight(0);
        mListView.setClipToPadding(false);
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);
        electronicKeyAdapter = new CompanyDoorCardElectronicKeyAdapter(getActivity());
        mListView.setAdapter(electronicKeyAdapter);
        electronicKeyAdapter.replaceAll(powerList);
        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "details" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getActivity());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(18,
                        0xa2, 0x94)));
                // set item width
                openItem.setWidth(DisplayUtil.dip2px(60));
                // set item title
                openItem.setTitle("详情");
                // set item title fontsize
                openItem.setTitleSize(12);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);

            }
        };
        // set creator
        mListView.setMenuCreator(creator);

        // step 2. listener item click event
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    // Index 0 is the only menu item, the details button, and it opens the device
                    // info screen for that row's card. Returning false lets the library close the
                    // menu after the tap.
                    case 0:
                        // open device details
                        CompanyDoorCardPower power = (CompanyDoorCardPower) electronicKeyAdapter.getItem(position);
                        BluetoothDeviceInfoActivity.start(getActivity(), power);
                        break;
                }
                return false;
            }
        });
        // an open swipe menu pauses list refreshes like scrolling does
        mListView.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
            @Override
            public void onMenuOpen(int position) {
                isScrolling = true;
            }

            @Override
            public void onMenuClose(int position) {
                isScrolling = false;
            }
        });
        // Runs the success handler once with the permitted results the base already holds, so near
        // cards can show before the first scan round ends. With an empty list it just starts a
        // scan.
        setDoorCardPowerList(powerList);
        handlerOnScanSuccess(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d(TAG, "onResume()...");
        // Paired with onPause, so scanning and its callbacks are active only while the fragment is
        // resumed.
        addScanListener(scanListener);
        startScan();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.d(TAG, "onPause()...");
        removeScanListener(scanListener);
        stopScanWhenConnect();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mCurrentOpenDoorCard = (CompanyDoorCardPower) electronicKeyAdapter.getData().get(position);
        openDoorLogType = 4;
        long expiryEndTime = mCurrentOpenDoorCard.getExpiryEndTime();
        beginOpenDoorTime = System.currentTimeMillis();
        // permissionType ranks the checks in order: 0 when now is past expiryEndTime, 1 when
        // status is 0, 2 when the card is near, and 3 when it is valid but out of range. For
        // example, an expired card is 0 even if it is near. Only 2 starts an open; the other
        // values do nothing.
        int permissionType = 0;
        if (beginOpenDoorTime > expiryEndTime) {
            permissionType = 0;
        } else if (mCurrentOpenDoorCard.getStatus() == 0) {
            // status字段1门禁有权限，为0无权限
            permissionType = 1;
        } else if (mCurrentOpenDoorCard.isNear()) {
            permissionType = 2;
        } else {
            permissionType = 3;
        }
        if (permissionType == 2) {
            // The dialog cannot be cancelled. It is dismissed when Bluetooth is off, when openDoor
            // throws, or in dealResult.
            showLoadingDialog();
            openDoorOpt();
        }
    }

    private void setResult() {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public boolean onBackPressed() {
        setResult();
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        LogUtils.d(TAG, "onDestroy...");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        LogUtils.d(TAG, "onDestroyView...");
        isNeedDestoryResource = true;
        super.onDestroyView();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (SCROLL_STATE_IDLE == scrollState) {
            isScrolling = false;
        } else {
            isScrolling = true;
        }
    }

    private void openDoorOpt() {
        if (!BluetoothUtils.isBluetoothEnable()) {
            dismissLoadingDialog();
            toast("蓝牙已关闭，请打开蓝牙再试");
            return;
        }
        // If doorOpening is already true, no new open starts, and the dialog stays up until
        // dealResult for the pending open dismisses it.
        if (!doorOpening) {
            try {
                openDoor(mCurrentOpenDoorCard);

            } catch (Exception e) {
                doorOpening = false;
                dismissLoadingDialog();
                e.printStackTrace();
            }
        }
    }

    private void dealResult(int result) {
        // When the fragment is detached, the result is dropped entirely: doorOpening is not reset,
        // and no dismiss, toast or log happens.
        if (!isAdded()) {
            return;
        }
        String message = "";
        String mobileOSInfo = "";
        if (mCurrentOpenDoorCard != null) {
            // Builds the diagnostic string for the log. For example, result 0, supplier X and rssi
            // -60 give "0_X_rssi:-60" followed by mMobileOSInfo.
            mobileOSInfo = result + "_" + mCurrentOpenDoorCard.getEquipmentSupplier() + "_rssi:" + mCurrentOpenDoorCard.getRssi()
                    + mMobileOSInfo;
        } else {
            mobileOSInfo = result + mMobileOSInfo;
        }
        doorOpening = false;
        // Only a result of 0 counts as success; any other value is reported as a failure.
        if (result == 0) {
            message = "开门成功";
            if (playSoundPool != null) {
                playSoundPool.play(1);
            }
        } else {
            message = "开门失败";
        }
        dismissLoadingDialog();
        toast(message);
        recordOpenDoorLog(mobileOSInfo);
    }

    @Override
    public void onResponseSuccess(Object data, boolean isCache, Object requestTag, Object queueTag) {
        // Tags are matched by substring. A successful batch upload deletes the locally saved log
        // files in saveLogPath.
        if (String.valueOf(queueTag).contains("record_batch_open_door_log")) {
            try {
                boolean isSuccess = FileUtils.deleteFilesInDir(saveLogPath);
                LogUtils.d("deleteFile=" + saveLogPath + "，success=" + isSuccess);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onResponseCodeFailure(int code, String msg, String rel, Object requestTag, Object queueTag) {
        // A single log record that the server rejects is passed to MyThreadTaskObject on a new
        // thread. A network failure below is treated the same way.
        if (String.valueOf(queueTag).contains("record_open_door_log")) {
            if (doorCardOpenLog != null) {
                new MyThreadTaskObject(this, doorCardOpenLog, true).start();
            }
        }
    }


    @Override
    public void onResponseFailure(VolleyError volleyError, Object requestTag, Object queueTag) {
        if (String.valueOf(queueTag).contains("record_open_door_log")) {
            if (doorCardOpenLog != null) {
                new MyThreadTaskObject(this, doorCardOpenLog, true).start();
            }
        }
    }

    /**
     * Created on first use and reused for every later open.
     */
    LoadingDialog mLoadingDialog;

    private void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity(), "正在开门...");
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        mLoadingDialog.show();
    }

    private void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 扫描到符合设备的结果刷新列表
     */
    @Override
    public void handlerOnScanSuccess(int type) {
        // When the list is empty or rows are busy, this round is skipped and a new scan starts
        // right away.
        if (CollectionUtils.isNullOrEmpty(powerList)||isScrolling) {
            startScan();
            return;
        }
        getPermitedList(mBleSDKType);
        // With no permitted results nothing changes here and no new scan is started. A round
        // without permitted devices arrives as a failure, which clears the near flags.
        if(mPermitedList.size()==0){
            return;
        }
        for (CompanyDoorCardPower power : powerList) {
            // Cards without a MAC are skipped and keep whatever near flag they had.
            if (TextUtils.isEmpty(power.getEquipmentMac())) {
                continue;
            }
            // Each card is reset first, then set near if any permitted result has the same MAC,
            // ignoring case; for example "AA:BB" matches "aa:bb".
            power.setNear(false);
            for (CompanyDoorCardPower filterPower : mPermitedList) {
                if (!TextUtils.isEmpty(filterPower.getEquipmentMac())) {
                    if (power.getEquipmentMac() != null && power.getEquipmentMac().equalsIgnoreCase(filterPower.getEquipmentMac())) {
                        power.setNear(true);
                    }
                }

            }
        }
        // 按距离排序，离门较远的垫底
        Collections.sort(powerList, new Comparator<CompanyDoorCardPower>() {
            @Override
            public int compare(CompanyDoorCardPower lhs, CompanyDoorCardPower rhs) {
                // Collections.sort is stable, so cards with the same near flag keep their order.
                // For example, [far A, near B, far C] becomes [B, A, C].
                return lhs.isNear() == rhs.isNear() ? 0 : (lhs.isNear() ? -1 : 1);
            }
        });
        electronicKeyAdapter.replaceAll(powerList);
    }

    @Override
    public void handlerOnScanFailed(int type) {
        // A round that found no permitted device leaves no card near, so a far card is not
        // opened. Rows are not refreshed while scrolling or while a swipe menu is open.
        if (!CollectionUtils.isNullOrEmpty(powerList) && !isScrolling && getPermitedList(mBleSDKType).isEmpty()) {
            boolean changed = false;
            for (CompanyDoorCardPower power : powerList) {
                if (!TextUtils.isEmpty(power.getEquipmentMac()) && power.isNear()) {
                    power.setNear(false);
                    changed = true;
                }
            }
            if (changed) {
                electronicKeyAdapter.replaceAll(powerList);
            }
        }
        // A scan is started again after every failure, whether or not the rows changed.
        startScan();
    }

    @Override
    public void handlerOnOpenResult(BleSDKType bleSDKType, int result) {
        // Each open result restarts scanning after it is handled.
        dealResult(result);
        startScan();
    }

    @Override
    public void handlerOnRssiRefresh(String address, int rssi) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

}
