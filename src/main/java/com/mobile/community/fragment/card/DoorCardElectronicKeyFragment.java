/*
 * Shows the user's door keys as a list, marks which keys are within Bluetooth range, and opens a
 * door when a near, unexpired key is tapped. The key list is copied from the application-wide card
 * list during setup. Each scan success resets every key's near flag, sets it again by matching the
 * key's equipment MAC against the permitted devices, moves near keys to the top and refreshes the
 * adapter. Scanning is registered and started in onResume and stopped in onPause, and each scan
 * failure or open result starts a new scan. An open shows a blocking dialog that dealResult
 * dismisses, and dealResult also shows a toast and records a log entry; a failed single upload is
 * handed on to a batch task.
 */
package com.mobile.community.fragment.card;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalvono.base.R;
import com.jalvono.database.greendao.UserManager;
import com.android.volley.VolleyError;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.mobile.community.activity.card.DoorCardShortCutSettingActivity;
import com.mobile.community.adapter.DoorCardElectronicKeyAdapter;
import com.mobile.community.bean.card.DoorCardPower;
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

/**
 * Key rows arrive through two paths, a row tap (onItemClick) and the adapter's own callback
 * (onClickItem), and both run the same expiry, status and proximity checks before opening.
 */
public class DoorCardElectronicKeyFragment extends BaseOpenDoorFragment implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener, DoorCardElectronicKeyAdapter.DoorCardClickListener {

    public static final String TAG = "DoorCardElectronicKeyFragment";
    /**
     * Receives a fresh copy of powerList after each change to near flags or order, so the rows
     * always follow the sorted copy.
     */
    private DoorCardElectronicKeyAdapter electronicKeyAdapter;
    /**
     * Tracks whether the list is moving: true for any non-idle scroll state.
     */
    private boolean isScrolling;
    private ListView mListView;
    public static final String DOOR_DEVICE_LIST = "device_list";

    public static DoorCardElectronicKeyFragment newInstance() {
        return new DoorCardElectronicKeyFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_door_card_electronic_key;
    }


    @Override
    protected void initHeaderView(TitleHeadLayout headTitleLayout) {
        // The right-hand text opens the shortcut settings screen, and the back button finishes the
        // activity with RESULT_OK, like the hardware back key.
        headTitleLayout.setTitleText("钥匙包");
        headTitleLayout.hideRightImg();
        headTitleLayout.showTextRight();
        headTitleLayout.setRightAgainText("设置");
        headTitleLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {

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
    protected void initIntentParam(Intent intent) {
        // A new list is used so that sorting reorders only this fragment's copy; the DoorCardPower
        // objects themselves are shared with CommunityApplication.doorCardPowers, so near flags
        // set here are also seen there.
        powerList = new ArrayList<>();
        if(CommunityApplication.doorCardPowers != null) {
            powerList.addAll(CommunityApplication.doorCardPowers);
        }
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        // The base setup runs first, before the list view is looked up and bound.
        super.initContentViews(savedInstanceState);
        mListView = getView(R.id.listview);
        // A 10dp top padding combined with setClipToPadding(false) offsets the first row, while
        // rows still scroll through the padded area.
        mListView.setPadding(0,DisplayUtil.dip2px(getActivity(),10),0,0);
        mListView.setDividerHeight(0);
        mListView.setClipToPadding(false);
        mListView.setOnItemClickListener(this);
        electronicKeyAdapter = new DoorCardElectronicKeyAdapter(getActivity());
        electronicKeyAdapter.setmDoorCardClickListener(this);
        mListView.setAdapter(electronicKeyAdapter);
        // Shows the keys in their copied order until the first proximity pass below sorts them.
        electronicKeyAdapter.replaceAll(powerList);
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "detail" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getActivity());
                // set item background
                deleteItem.setBackground(R.drawable.shape_green_aquare_coner1);
                // set item width
                deleteItem.setWidth(DisplayUtil.dip2px(60));
                deleteItem.setTitle("详情");
                deleteItem.setTitleSize(12);
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        // Hands the same list instance to the base class, so near flags set there and here apply
        // to the same objects.
        setDoorCardPowerList(powerList);
        // Runs one proximity pass straight away, so near keys are marked and moved up before any
        // scan callback arrives.
        handlerOnScanSuccess(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d(TAG, "onResume()...");
        // The listener is added before scanning starts so the first result is not lost; onPause
        // removes it again in the matching order.
        addScanListener(scanListener);
        startScan();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.d(TAG, "onPause()...");
        // 停止扫描
        removeScanListener(scanListener);
        // Scanning is stopped whenever the fragment leaves the foreground, so callbacks stop
        // touching the list while it is hidden.
        stopScanWhenConnect();
    }


    @Override
    public void onClickItem(DoorCardPower mDoorCardPower) {
        if (!UserManager.getInstance().isLogin()) {
            return;
        }
        // The tapped key becomes the target for openDoor and for the log text that dealResult
        // builds.
        mCurrentOpenDoorCard = mDoorCardPower;
        openDoorLogType = 4;
        long endTime = mCurrentOpenDoorCard.getExpiryEndTime();
        beginOpenDoorTime = System.currentTimeMillis();
        int result = 0;
        // Expiry compares wall-clock milliseconds: with an end time of 1000 and a current time of
        // 1500, result is 0 and nothing opens.
        if (beginOpenDoorTime > endTime) {
            result = 0;
        } else if (mCurrentOpenDoorCard.getPowerStatus() == 0) {
            result = 1;
        } else {
            boolean near = mCurrentOpenDoorCard.isNear();
            if (near) {
                result = 2;
            } else {
                result = 3;
            }
        }
        // Only a key that is unexpired, has a non-zero power status and is currently marked near
        // starts an open; the other outcomes end silently.
        if (result == 2) {
            showLoadingDialog();
            openDoorOpt();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (!UserManager.getInstance().isLogin()) {
            return;
        }
        // The position indexes the adapter's data, which is the sorted copy, so it matches the row
        // the user sees.
        mCurrentOpenDoorCard = electronicKeyAdapter.getData().get(position);
        openDoorLogType = 4;
        long endTime = mCurrentOpenDoorCard.getExpiryEndTime();
        beginOpenDoorTime = System.currentTimeMillis();
        int result = 0;
        if (beginOpenDoorTime > endTime) {
            result = 0;
        } else if (mCurrentOpenDoorCard.getPowerStatus() == 0) {
            result = 1;
        } else {
            boolean near = mCurrentOpenDoorCard.isNear();
            if (near) {
                result = 2;
            } else {
                result = 3;
            }
        }
        // Same gate as onClickItem: only result 2 shows the dialog and attempts the open.
        if (result == 2) {
            showLoadingDialog();
            openDoorOpt();
        }
    }

    /**
     * Marks the hosting activity's result as OK and finishes it; both the title back button and
     * the hardware back key route here.
     */
    private void setResult() {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public boolean onBackPressed() {
        // The activity is already finishing when the base handler runs, and the base's return
        // value is passed through unchanged.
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
        // The flag is set before super.onDestroyView() runs, so it is already true during the base
        // class's view teardown.
        isNeedDestoryResource = true;
        super.onDestroyView();
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any state other than idle, including fling, counts as scrolling.
        if (scrollState == SCROLL_STATE_IDLE) {
            isScrolling = false;
        } else {
            isScrolling = true;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    private void openDoorOpt() {
        if (!BluetoothUtils.isBluetoothEnable()) {
            // With Bluetooth off, the dialog shown by the click handler is closed here, because no
            // open result will arrive to close it.
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            toast("蓝牙已关闭，请打开蓝牙再试");
        } else {
            // While an open is in progress, a second tap is ignored; the flag is cleared in
            // dealResult or when openDoor throws.
            if (!doorOpening) {
                try {
                    openDoor(mCurrentOpenDoorCard);
                } catch (Exception e) {
                    doorOpening = false;
                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * An empty permitted list changes nothing here. A round without permitted devices arrives as a
     * failure, which clears the near flags.
     */
    @Override
    public void handlerOnScanSuccess(int errorCode) {
        // With no keys there is nothing to match, so the method simply scans again.
        if (CollectionUtils.isNullOrEmpty(powerList)) {
            startScan();
        } else {
            getPermitedList(mBleSDKType);
            if (mPermitedList.size() != 0) {
                // Keys without a MAC are skipped and keep whatever near flag they already had.
                for (DoorCardPower item : powerList) {
                    if (TextUtils.isEmpty(item.getEquipmentMac())) {
                        continue;
                    }
                    // Each key is reset before matching, so a key drops out of range once its
                    // device is no longer permitted.
                    item.setNear(false);
                    for (DoorCardPower permited : mPermitedList) {
                        // MACs match without regard to case, so "AA:BB" on a key matches "aa:bb"
                        // from the scan.
                        if (!TextUtils.isEmpty(permited.getEquipmentMac()) && item.getEquipmentMac() != null && item.getEquipmentMac().equalsIgnoreCase(permited.getEquipmentMac())) {
                            item.setNear(true);
                        }
                    }
                }
                // Near keys sort before far ones. Collections.sort is stable, so order within each
                // group is kept: [A far, B near, C far] becomes [B, A, C].
                Collections.sort(powerList, new Comparator<DoorCardPower>() {
                    @Override
                    public int compare(DoorCardPower lhs, DoorCardPower rhs) {
                        if (lhs.isNear() == rhs.isNear()){
                            return 0;
                        }
                        if (lhs.isNear()){
                            return -1;
                        }
                        return 1;
                    }
                });
                electronicKeyAdapter.replaceAll(powerList);
            }
        }
    }


    @Override
    public void handlerOnRssiRefresh(String mac, int rssi) {

    }

    @Override
    public void handlerOnScanFailed(int errorCode) {
        // A round that found no permitted device leaves no key near, so a far key is not opened.
        if (!CollectionUtils.isNullOrEmpty(powerList) && getPermitedList(mBleSDKType).isEmpty()) {
            // The adapter is refreshed only if at least one flag actually went from near to far.
            boolean changed = false;
            for (DoorCardPower item : powerList) {
                if (!TextUtils.isEmpty(item.getEquipmentMac()) && item.isNear()) {
                    item.setNear(false);
                    changed = true;
                }
            }
            if (changed) {
                electronicKeyAdapter.replaceAll(powerList);
            }
        }
        // Scanning restarts after every failure, whether or not any flags changed.
        startScan();
    }

    @Override
    public void handlerOnOpenResult(BleSDKType mBleSDKType, int result) {
        // The result is handled first, which clears doorOpening, and then scanning resumes for the
        // next tap.
        dealResult(result);
        startScan();
    }

    private void dealResult(int result) {
        // When the fragment is detached, the method returns before any toast, dialog or log work,
        // and doorOpening is also left unchanged.
        if (!isAdded()) {
            return;
        }
        String recordContent = "";
        if (mCurrentOpenDoorCard != null) {
            // The log text joins result, supplier and RSSI: result 3, supplier S and RSSI -60 give
            // "3_S_rssi:-60", followed by mMobileOSInfo.
            recordContent = result + "_" + mCurrentOpenDoorCard.getEquipmentSupplier() + "_rssi:"
                    + mCurrentOpenDoorCard.getRssi() + mMobileOSInfo;
        } else {
            recordContent = result + mMobileOSInfo;
        }
        doorOpening = false;
        String msg = "";
        // A result of 0 is treated as success and plays sound 1 if a sound pool exists; every
        // other value is reported as a failure.
        if (result == 0) {
            if (playSoundPool != null) {
                playSoundPool.play(1);
            }
            msg = "开门成功";
        } else {
            msg = "开门失败";
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()){
            mLoadingDialog.dismiss();
        }
        toast(msg);
        // A log entry is recorded for every handled result, whether the open succeeded or failed.
        recordOpenDoorLog(recordContent);

    }

    @Override
    public void onResponseSuccess(Object response, boolean isFromCache, Object tag, Object method) {
        // 批量开门记录成功
        if (String.valueOf(method).contains("record_batch_open_door_log")) {

            // After a successful batch upload, the local log files under saveLogPath are deleted;
            // any exception is only printed, so the response handling itself never fails.
            try {
                // 删除日志文件
                boolean isSuccess = FileUtils.deleteFilesInDir(saveLogPath);
                LogUtils.d("deleteFile=" + saveLogPath + "，success=" + isSuccess);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResponseCodeFailure(int errorCode, String message, String detailMessage, Object response, Object method) {
        // The match is on "record_open_door_log", which is not a substring of
        // "record_batch_open_door_log", so a failed batch upload does not start another batch
        // task.
        if (String.valueOf(method).contains("record_open_door_log")) {
            if (doorCardOpenLog != null) {
                // Starts a MyThreadTaskObject task with the pending doorCardOpenLog and true, only
                // when a log entry exists.
                MyThreadTaskObject batchRecordTask = new MyThreadTaskObject(this,
                        doorCardOpenLog, true);
                batchRecordTask.start();
            }
        }
    }

    @Override
    public void onResponseFailure(VolleyError error, Object response, Object method) {
        // Same handling as onResponseCodeFailure, for a network-level failure instead of an error
        // code.
        if (String.valueOf(method).contains("record_open_door_log")) {
            if (doorCardOpenLog != null) {
                MyThreadTaskObject batchRecordTask = new MyThreadTaskObject(this,
                        doorCardOpenLog, true);
                batchRecordTask.start();
            }
        }
    }

    /**
     * Created lazily on the first open and reused; openDoorOpt and dealResult check it for null
     * before dismissing.
     */
    LoadingDialog mLoadingDialog;

    private void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity(), "正在开门...");
            // Neither back nor an outside touch closes the dialog, so it stays up until a result,
            // a Bluetooth-off check or an exception dismisses it.
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        mLoadingDialog.show();
    }
}
