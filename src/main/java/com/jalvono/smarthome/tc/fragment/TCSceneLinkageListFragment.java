/*
 * Shows and edits the device linkages of one scene on a local gateway. The gateway number, its
 * sub-devices and the scene come in through `newInstance` arguments, which `initIntentParam` reads
 * back. The first load happens lazily once the view exists and the page is visible.
 * `searchSceneLinkage` first finds the gateway's IP and password through `seach` when none is
 * cached, then fetches the linkage list. Every delete, toggle, brightness change or add rebuilds
 * the whole list from the adapter's data and sends it with `setSceneLinkage`, then updates the
 * adapter when the call succeeds.
 */
package com.jalvono.smarthome.tc.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.jalvono.smarthome.R;
import com.jalvono.smarthome.model.tc.TCSceneLinkage;
import com.jalvono.smarthome.model.tc.TCSenceRes;
import com.jalvono.smarthome.model.tc.TCSubDevice;
import com.jalvono.smarthome.tc.adapter.TCSceneLinkageListAdapter;
import com.jalvono.smarthome.tc.dialog.TCSceneLinkageAddDialog;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.manager.smartLife.DataChangeListenerMgr;
import com.mobile.community.manager.smartLife.OnDataChangeListener;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.ResultDialog;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.dialog.LoadingDialog;
import com.mobile.community.widgets.loadingmanager.LoadingManager;
import com.brirolor.areasdk.sdk.AreaNetClient;
import com.brirolor.areasdk.sdk.bean.Machine;
import com.brirolor.areasdk.sdk.bean.SceneLinkage;
import com.brirolor.areasdk.sdk.callback.SearchMachineCallBack;
import com.brirolor.areasdk.sdk.callback.SearchSceneLinkageCallBack;
import com.brirolor.areasdk.sdk.callback.SetSceneLinkageCallBack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 太川智能场景联动列表Fragment
 */
public class TCSceneLinkageListFragment extends BaseNewListViewFragment implements TCSceneLinkageListAdapter.OnSceneItemClickListener, OnDataChangeListener {
    private static final String TAG = "TCSceneLinkageListFragment";

    /**
     * Gateway number, compared with each searched machine's `getNum()` to choose which gateway to
     * talk to.
     */
    private String mNum;
    /**
     * Empty until `seach` finds the gateway; `searchSceneLinkage` checks it to decide whether a
     * machine search is needed first.
     */
    private String ip;
    /**
     * Default password, replaced only when the matched machine reports a non-empty one.
     */
    private String usePsw = "1234";
    protected boolean isPrepared;
    protected boolean isVisible;
    /**
     * Sub-devices whose id is matched against linkage device IDs to fill in names and types.
     */
    private ArrayList<TCSubDevice> mSubDevices;
    private TCSenceRes.TCSence mSences;
    private Dialog mDialog;
    private LoadingDialog mLoadingDialog;
    private TCSceneLinkageAddDialog mTCSceneLinkageAddDialog;
    private TCSceneLinkage mDeleteSceneLinkage;
    private TCSceneLinkageListAdapter mAdapter;

    /**
     * Stores the three values in the argument bundle under the same keys `initIntentParam` reads
     * back.
     */
    public static TCSceneLinkageListFragment newInstance(String num, ArrayList<TCSubDevice> subDevices, TCSenceRes.TCSence sence) {
        Bundle bundle = new Bundle();
        bundle.putString("num", num);
        bundle.putParcelableArrayList("subDevices", subDevices);
        bundle.putParcelable("tcSence", sence);
        TCSceneLinkageListFragment fragment = new TCSceneLinkageListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reuses one `LoadingDialog`, only updating its message, so repeated requests never stack
     * several dialogs.
     */
    private void showLoadingDialog(String message) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity());
        }
        mLoadingDialog.setMessage(message);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void initIntentParam(Intent intent) {
        super.initIntentParam(intent);
        if (getArguments() != null) {
            mNum = getArguments().getString("num");
            mSubDevices = getArguments().getParcelableArrayList("subDevices");
            mSences = getArguments().getParcelable("tcSence");
        }
    }


    @Override
    public void onDestroyView() {
        // Resetting these flags makes a recreated view load again through `lazyLoad`, because
        // `initContentViews` sets `isPrepared` true and `isFirstLoad` is true once more.
        isPrepared = false;
        isFirstLoad = true;
        // Removes the registration made in `initContentViews`, so `onDataChange` stops reaching
        // this fragment once its view is gone.
        DataChangeListenerMgr.getInstance().removeListener(this);
        super.onDestroyView();
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        mAdapter = new TCSceneLinkageListAdapter(getActivity());
        mAdapter.setOnSceneItemClickListener(this);
        //设置分割线
        mListView.setDivider(getResources().getDrawable(R.drawable.line_gray));
        mListView.setDividerHeight(1);
        mListView.setAdapter(mAdapter);

        // From here on `lazyLoad` may run, provided the page is also visible.
        isPrepared = true;
        DataChangeListenerMgr.getInstance().addListener(this);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before the view exists; `lazyLoad` then logs and waits, and
        // `onResume` retries it.
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyLoad();
    }

    /**
     * 懒加载，仅当用户可见切view已经初始化才会被执行
     */
    protected void lazyLoad() {
        // All three flags must hold, so the search runs once per view: `isFirstLoad` turns false
        // afterwards and only `onDestroyView` sets it back.
        if (isPrepared && isVisible && isFirstLoad) {
            // Created on first use; its reload click shows the loading view again and repeats the
            // search.
            if (loadingManager == null) {
                loadingManager = LoadingManagerFactory(LoadingUiType.BACKGROUND);
                loadingManager.setReloadDataWhenClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadingManager.showBeginLoaingView(mRootViewRelative, getParms());
                        searchSceneLinkage();
                    }
                });
            }
            loadingManager.showBeginLoaingView(mRootViewRelative, getParms());
            searchSceneLinkage();
            isFirstLoad = false;
        } else {
            LogUtils.d(TAG, "isPrepared:" + isPrepared + " isVisible:" + isVisible + " isFirstLoad:" + isFirstLoad);
        }
    }

    protected void onInvisible() {
    }

    @Override
    public void onBindData(Object obj, Object objOld, boolean isNeeduUpdate) {
    }

    @Override
    public void firstLoaindData(String tag, LoadingUiType uiType) {

    }

    @Override
    public boolean showDataEmptyUI(Object obj) {
        return false;
    }

    private LoadingManager mPullUpDownUI;

    @Override
    public void getNextPageData(String tag, LoadingUiType uiType) {

    }

    @Override
    protected boolean isHasHeader() {
        return false;
    }

    /**
     * Clears whichever loading UIs exist and stops the pull-refresh spinner, then shows the
     * empty-data view on `loadingManager` if the adapter holds nothing.
     */
    private void hideLoadingView() {
        if (loadingManager != null) {
            loadingManager.clearViews();
        }
        if (mPullUpDownUI != null) {
            mPullUpDownUI.clearViews();
        }
        if (mPullRefreshLayout != null) {
            mPullRefreshLayout.setRefreshing(false);
        }
        if (mAdapter.isEmpty()) {
            loadingManager.showEmptyDataView(mRootViewRelative, "暂无数据", getParms());
        }
    }

    private LoadingManager loadingManager;

    /**
     * The pull-to-refresh path uses its own `LoadingManager` built for the requested UI type and
     * then repeats the same search as the first load.
     */
    @Override
    public void onRefreshData(String tag, LoadingUiType uiType) {
        if (null == mPullUpDownUI) {
            mPullUpDownUI = LoadingManagerFactory(uiType);
        }
        mPullUpDownUI.showBeginLoaingView(mRootViewRelative, getParms());
        searchSceneLinkage();
    }

    protected boolean isFirstLoad = true;

    /**
     * The item is stored before the dialog is shown, so the cached dialog acts on the most
     * recently clicked linkage.
     */
    @Override
    public void onDeleteClick(TCSceneLinkage sceneLinkage) {
        mDeleteSceneLinkage = sceneLinkage;
        // The dialog is built once; one listener only dismisses it, the other dismisses it and
        // then calls `delete`.
        if (mDialog == null)
            mDialog = ResultDialog.createGreenRightTitleMsgDialog(getActivity(), "温馨提示", "确定删除联动吗?", "确定", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    delete();
                }
            });

        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void onCheckedChanged(boolean isChecked, TCSceneLinkage sceneLinkage) {
        // A switch maps to status 1 when checked and 0 when not.
        updateSceneLinkage(isChecked ? 1 : 0, sceneLinkage);
    }

    @Override
    public void onSeekBarChanged(int progress, TCSceneLinkage sceneLinkage) {
        // Seek-bar progress is scaled by 20 into the status value; for example, progress 3 sends
        // status 60.
        updateSceneLinkage(progress * 20, sceneLinkage);
    }

    @Override
    public void onDataChange(int code, Object... params) {
        // When a `TC_ADD_CAMERA` event arrives, the hosting activity is closed, but only while the
        // fragment is still attached.
        if (code == TC_ADD_CAMERA && getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Searches the network for machines and stops at the first whose number equals `mNum`.
     */
    private void seach() {
        AreaNetClient.searchMachine(1500L, new SearchMachineCallBack() {
            @Override
            public void onSuccess(List<Machine> list) {
                isRequesting = false;
                if (list != null) {
                    for (Machine machine : list) {
                        // Caches the IP and any non-empty password, then calls
                        // `searchSceneLinkage` again, which now takes the IP branch and fetches
                        // the linkages.
                        if (mNum.equals(machine.getNum())) {
                            ip = machine.getIp();
                            if (!TextUtils.isEmpty(machine.getPassword())) {
                                usePsw = machine.getPassword();
                            }
                            searchSceneLinkage();
                            return;
                        }
                    }
                }
                // Reached when the list is null or holds no matching machine.
                hideLoadingView();
                ToastUtils.showShortToast(getActivity(), "未搜索到网关设备");
            }

            @Override
            public void onFail(int i, String s) {
                isRequesting = false;
                hideLoadingView();
                ToastUtils.showShortToast(getActivity(), "未搜索到网关设备");
            }
        });
    }

    /**
     * True from the start of `searchSceneLinkage` until a callback ends it, including the
     * machine-search leg.
     */
    private boolean isRequesting = false;

    private void searchSceneLinkage() {
        isRequesting = true;
        if (TextUtils.isEmpty(ip)) {
            seach();
        } else {
            // The scene id string is parsed as an int, so a non-numeric id throws
            // `NumberFormatException` here.
            AreaNetClient.searchSceneLinkage(ip, mNum, usePsw, Integer.parseInt(mSences.getId()), new SearchSceneLinkageCallBack() {
                @Override
                public void onSuccess(List<SceneLinkage> list) {
                    if (list != null) {
                        // A null result leaves the adapter as it was; a non-null list replaces its
                        // content after conversion.
                        mAdapter.replaceAll(convertSceneLinkage(list));
                    }
                    hideLoadingView();
                    isRequesting = false;
                }

                @Override
                public void onFail(int i, String s) {
                    hideLoadingView();
                    isRequesting = false;
                }
            });
        }
    }

    private void delete() {
        if (mDeleteSceneLinkage != null) {
            // Dropping the cached add dialog means the next add builds a new one.
            mTCSceneLinkageAddDialog = null;
            List<TCSceneLinkage> originalData = mAdapter.getData();
            if (originalData != null) {
                showLoadingDialog("请稍候...");
                // Builds the list to send without the deleted device; the adapter keeps the item
                // until the gateway confirms.
                List<SceneLinkage> sceneLinkages = convertAndDeleteTCSceneLinkage(mDeleteSceneLinkage, originalData);
                int sceneID = Integer.parseInt(mSences.getId());
                AreaNetClient.setSceneLinkage(ip, usePsw, sceneID, sceneLinkages, new SetSceneLinkageCallBack() {
                    @Override
                    public void onSuccess() {
                        dismissLoadingDialog();
                        ToastUtils.showShortToast(getActivity(), "刪除成功");
                        // Removes the first local item with the deleted device ID and refreshes
                        // the list; `hideLoadingView` then shows the empty view if none remain.
                        List<TCSceneLinkage> originalData = mAdapter.getOriginalData();
                        final Iterator<TCSceneLinkage> iterator = originalData.iterator();
                        while (iterator.hasNext()) {
                            if (iterator.next().getDeviceID() == mDeleteSceneLinkage.getDeviceID()) {
                                iterator.remove();
                                mAdapter.notifyDataSetChanged();
                                hideLoadingView();
                                break;
                            }
                        }
                    }

                    @Override
                    public void onFail(int i, String s) {
                        dismissLoadingDialog();
                        ToastUtils.showShortToast(getActivity(), "刪除失败");
                    }
                });
            }
        }
    }

    /**
     * Does nothing while a search is still running, so the add dialog is not opened during a load.
     */
    public void addSceneLinkageClick() {
        if (isRequesting) {
            return;
        }
        showAddDialog();
    }

    /**
     * The `enabled` value is written into the matching adapter items while the request list is
     * built, so on success `notifyDataSetChanged` only has to redraw them.
     */
    private void updateSceneLinkage(int enabled, final TCSceneLinkage sceneLinkage) {
        int sceneID = Integer.parseInt(mSences.getId());
        List<TCSceneLinkage> originalData = mAdapter.getData();
        if (originalData != null) {
            showLoadingDialog("请稍候...");
            List<SceneLinkage> sceneLinkages = convertTCSceneLinkage(enabled, sceneLinkage, originalData);
            AreaNetClient.setSceneLinkage(ip, usePsw, sceneID, sceneLinkages, new SetSceneLinkageCallBack() {
                @Override
                public void onSuccess() {
                    dismissLoadingDialog();
                    ToastUtils.showShortToast(getActivity(), "修改成功");
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFail(int i, String s) {
                    dismissLoadingDialog();
                    ToastUtils.showShortToast(getActivity(), "修改失败");
                }
            });
        }
    }

    /**
     * Sends the current linkages plus one new entry whose status is the device's switch state and
     * whose time is 0.
     */
    private void addSceneLinkage(final TCSenceRes.TCSence sence, final TCSubDevice device) {
        int sceneID = Integer.parseInt(sence.getId());
        List<TCSceneLinkage> originalData = mAdapter.getData();
        if (originalData != null) {
            showLoadingDialog("请稍候...");
            final List<SceneLinkage> sceneLinkages = convertTCSceneLinkage(originalData);
            SceneLinkage sceneLinkage = new SceneLinkage();
            sceneLinkage.setStatus(device.getSwitchState());
            sceneLinkage.setTime(0);
            sceneLinkage.setDeviceID(Integer.parseInt(device.getId()));
            sceneLinkage.setSceneID(sceneID);
            sceneLinkages.add(sceneLinkage);
            AreaNetClient.setSceneLinkage(ip, usePsw, sceneID, sceneLinkages, new SetSceneLinkageCallBack() {
                @Override
                public void onSuccess() {
                    dismissLoadingDialog();
                    ToastUtils.showShortToast(getActivity(), "添加成功");
                    //重新刷新列表
                    mAdapter.replaceAll(convertSceneLinkage(sceneLinkages));
                    hideLoadingView();
                }

                @Override
                public void onFail(int i, String s) {
                    dismissLoadingDialog();
                    ToastUtils.showShortToast(getActivity(), "添加失败");
                }
            });
        }
    }

    /**
     * 服务器的数据转性客户端使用的数据
     */
    private List<TCSceneLinkage> convertSceneLinkage(List<SceneLinkage> sceneLinkages) {
        // Returns null for a null or empty input rather than an empty list.
        if (sceneLinkages != null && !sceneLinkages.isEmpty()) {
            List<TCSceneLinkage> tempSceneLinkages = new ArrayList<>();
            for (SceneLinkage sceneLinkage : sceneLinkages) {
                // Entries with both device ID and scene ID equal to 0 are skipped.
                if (sceneLinkage.getDeviceID() == 0 && sceneLinkage.getSceneID() == 0) {
                    continue;
                }
                TCSceneLinkage tcSceneLinkage = new TCSceneLinkage(sceneLinkage);
                //遍历TCSubDevice，设置设备名称
                if (mSubDevices != null) {
                    // Compares each sub-device's string id with the device ID in decimal; when
                    // several match, the last one sets the name and type.
                    for (TCSubDevice subDevice : mSubDevices) {
                        if (subDevice.getId().equals(String.valueOf(sceneLinkage.getDeviceID()))) {
                            tcSceneLinkage.setDeviceName(subDevice.getName());
                            tcSceneLinkage.setType(subDevice.getType());
                        }
                    }
                }
                tcSceneLinkage.setSceneName(mSences.getName());
                tempSceneLinkages.add(tcSceneLinkage);
            }
            return tempSceneLinkages;
        }
        return null;
    }

    /**
     * 客户端的数据转性服务器使用的数据
     */
    private List<SceneLinkage> convertTCSceneLinkage(List<TCSceneLinkage> originalData) {
        // Unlike the other converters, this one returns an empty list for empty input, so
        // `addSceneLinkage` can always append to it.
        List<SceneLinkage> sLinkages = new ArrayList<>();
        if (originalData != null && !originalData.isEmpty()) {
            for (TCSceneLinkage sceneLinkage : originalData) {
                sLinkages.add(sceneLinkage.convertTCSceneLinkage());
            }
            return sLinkages;
        }
        return sLinkages;
    }

    /**
     * 删除客户端的数据时，构建发往服务器的数据，此处删除的是客户端的数据
     */
    private List<SceneLinkage> convertAndDeleteTCSceneLinkage(TCSceneLinkage sceneLinkage, List<TCSceneLinkage> originalData) {
        if (originalData != null && !originalData.isEmpty()) {
            List<SceneLinkage> tempSceneLinkages = new ArrayList<>();
            for (TCSceneLinkage linkage : originalData) {
                // Drops every entry whose device ID matches the item being deleted, not just the
                // first one.
                if (sceneLinkage.getDeviceID() == linkage.getDeviceID()) {
                    continue;
                }
                tempSceneLinkages.add(linkage.convertTCSceneLinkage());
            }
            return tempSceneLinkages;
        }
        return null;
    }

    /**
     * 更新客户端联动状态或亮度后，构建发往服务器的数据
     */
    private List<SceneLinkage> convertTCSceneLinkage(int enabled, TCSceneLinkage sceneLinkage, List<TCSceneLinkage> originalData) {
        if (originalData != null && !originalData.isEmpty()) {
            List<SceneLinkage> tempSceneLinkages = new ArrayList<>();
            for (TCSceneLinkage tmpSenceLinkage : originalData) {
                // Sets the status on every item with the same device ID.
                if (sceneLinkage.getDeviceID() == tmpSenceLinkage.getDeviceID()) {
                    tmpSenceLinkage.setStatus(enabled);
                }
                tempSceneLinkages.add(tmpSenceLinkage.convertTCSceneLinkage());
            }
            return tempSceneLinkages;
        }
        return null;
    }

    private void showAddDialog() {
        if (mTCSceneLinkageAddDialog == null) {
            // The dialog gets a copy of the sub-device list, so its own filtering does not change
            // `mSubDevices`.
            mTCSceneLinkageAddDialog = new TCSceneLinkageAddDialog(getActivity(), mSences, new ArrayList<>(mSubDevices));
            mTCSceneLinkageAddDialog.setOnOkClickListener(new TCSceneLinkageAddDialog.OnOkClickListener() {
                @Override
                public void onOkClick(TCSenceRes.TCSence sence, TCSubDevice device) {
                    addSceneLinkage(sence, device);
                    // Clearing the dialog after OK makes the next add start with a new dialog.
                    mTCSceneLinkageAddDialog = null;
                }
            });
        }

        // Passes the current linkages to the dialog's filter on every open; when the dialog then
        // reports it is empty, a toast is shown instead of the dialog.
        mTCSceneLinkageAddDialog.setFilterDevice(mAdapter.getData());
        if (mTCSceneLinkageAddDialog.isEmpty()) {
            ToastUtils.showShortToast(getActivity(), "暂无可添加设备");
        } else if (!mTCSceneLinkageAddDialog.isShowing()) {
            mTCSceneLinkageAddDialog.show();
        }
    }
}
