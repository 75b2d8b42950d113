/*
 * Shows the device linkages stored on one area-network gateway as a list, and lets the user add,
 * switch on or off, and delete them. The gateway is found by the number passed in the intent. The
 * first load runs a machine search, caches the matching IP and password, then queries the linkages
 * and labels each one with scene and sub-device names taken from the intent's lists. Add, edit and
 * delete reuse the cached IP and password, show one shared loading dialog while pending, and
 * update the adapter on success. The SDK client is started when the content views are built and
 * stopped in onDestroyView.
 */
package com.jalvono.smarthome.tc.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.jalvono.smarthome.R;
import com.jalvono.smarthome.model.tc.TCDeviceLinkage;
import com.jalvono.smarthome.model.tc.TCSenceRes;
import com.jalvono.smarthome.model.tc.TCSubDevice;
import com.jalvono.smarthome.tc.adapter.TCDeviceLinkageAdapter;
import com.jalvono.smarthome.tc.dialog.TCDeviceLinkageAddDialog;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.utils.ResultDialog;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.dialog.LoadingDialog;
import com.mobile.community.widgets.loadingmanager.LoadingManager;
import com.brirolor.areasdk.sdk.AreaNetClient;
import com.brirolor.areasdk.sdk.bean.DeviceLinkage;
import com.brirolor.areasdk.sdk.bean.Machine;
import com.brirolor.areasdk.sdk.callback.AddDeviceLinkageCallBack;
import com.brirolor.areasdk.sdk.callback.DeleteDeviceLinkageCallBack;
import com.brirolor.areasdk.sdk.callback.EditDeviceLinkageCallBack;
import com.brirolor.areasdk.sdk.callback.SearchDeviceLinkageCallBack;
import com.brirolor.areasdk.sdk.callback.SearchMachineCallBack;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 设备联动列表
 */
public class TCDeviceLinkageFragment extends BaseNewListViewFragment implements TCDeviceLinkageAdapter.OnDeviceLinkageItemClickListener {

    /**
     * Used for the first load and for retrying from the empty view. It is created lazily with the
     * BACKGROUND style and reloads the list when clicked.
     */
    private LoadingManager loadingManager;
    /**
     * Used only for pull-to-refresh and built with the style the refresh call passes in.
     * hideLoadingView clears it together with loadingManager.
     */
    private LoadingManager mPullUpDownUI;

    private View mNoDataView; //无数据外部布局

    private TCDeviceLinkageAdapter mAdapter;

    private Dialog mDialog;

    /**
     * The row waiting for delete confirmation. It is set before the dialog opens and read again
     * when the delete succeeds, so its linkage ID decides which row is removed.
     */
    private TCDeviceLinkage mDeleteTCDeviceLinkage;

    /**
     * Gateway address, empty until seach finds a machine whose number equals mNum. While it is
     * empty, every searchDeviceLinkage call runs discovery first.
     */
    private String ip;
    private String mNum;
    private ArrayList<TCSubDevice> mSubDevices;
    private ArrayList<TCSenceRes.TCSence> mSences;
    /**
     * Default password sent with every gateway call. seach replaces it only when the matched
     * machine reports a non-empty password.
     */
    private String usePsw = "" + 1234;

    /**
     * One lazily created dialog shared by add, update and delete. showLoadingDialog only changes
     * its message when it is already showing.
     */
    private LoadingDialog mLoadingDialog;

    private void showLoadingDialog(String msg) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity());
        }
        mLoadingDialog.setMessage(msg);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    public static TCDeviceLinkageFragment newInstance() {
        return new TCDeviceLinkageFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_tc_time_task;
    }


    @Override
    protected void initHeaderView(TitleHeadLayout mTitleHeadLayout) {
        super.initHeaderView(mTitleHeadLayout);
        mTitleHeadLayout.setTitleText("设备联动");
        mTitleHeadLayout.hideRighLayout();
    }

    @Override
    protected void initIntentParam(Intent intent) {
        super.initIntentParam(intent);
        mNum = intent.getStringExtra("num");
        mSubDevices = intent.getParcelableArrayListExtra("SubDevicesList");
        mSences = intent.getParcelableArrayListExtra("TCSenceList");
        // When exactly five scenes arrive, the last one is dropped. Both the add dialog and the
        // name lookup then see only the first four. Any other count is kept whole.
        if (mSences != null && mSences.size() == 5) {
            mSences.remove(mSences.size() - 1);
        }
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        mNoDataView = getView(R.id.empty_layout);
        // Tapping the empty view retries the load the same way firstLoaindData does. It builds
        // loadingManager here if the first load has not built it yet.
        mNoDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingManager == null) {
                    loadingManager = LoadingManagerFactory(LoadingUiType.BACKGROUND);
                    loadingManager.setReloadDataWhenClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadingManager.showBeginLoaingView(mRootViewRelative, getParms());
                            searchDeviceLinkage();
                        }
                    });
                }
                loadingManager.showBeginLoaingView(mRootViewRelative, getParms());
                searchDeviceLinkage();
            }
        });
        mAdapter = new TCDeviceLinkageAdapter(getActivity());
        mAdapter.setOnDeviceLinkageItemClickListener(this);
        // A 1-pixel divider drawn from the line_gray drawable.
        mListView.setDivider(getResources().getDrawable(R.drawable.line_gray));
        mListView.setDividerHeight(1);
        mListView.setAdapter(mAdapter);
        getView(R.id.floating_action_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddDailog();
            }
        });
        // The client is initialised and started each time the content views are built. If the port
        // is taken, a toast is shown, but later searches are still attempted.
        AreaNetClient.init(getActivity(), 7800, 10000L);
        try {
            AreaNetClient.start();
        } catch (SocketException e) {
            ToastUtils.showErrorToast(getActivity(), "SDK 开启失败，端口被占用");
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        try {
            // Exceptions are only printed, so a failed stop never blocks the view teardown that
            // follows.
            AreaNetClient.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    @Override
    public void firstLoaindData(String tagName, LoadingUiType loadingUiType) {
        if (loadingManager == null) {
            loadingManager = LoadingManagerFactory(LoadingUiType.BACKGROUND);
            loadingManager.setReloadDataWhenClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingManager.showBeginLoaingView(mRootViewRelative, getParms());
                    searchDeviceLinkage();
                }
            });
        }
        loadingManager.showBeginLoaingView(mRootViewRelative, getParms());
        searchDeviceLinkage();
    }

    @Override
    public void onRefreshData(String tagName, LoadingUiType loadingUiType) {
        if (mPullUpDownUI == null) {
            mPullUpDownUI = LoadingManagerFactory(loadingUiType);
        }
        // Runs the same gateway query as the first load. Only the loading UI differs, so
        // hideLoadingView must clear both managers.
        mPullUpDownUI.showBeginLoaingView(mRootViewRelative, getParms());
        searchDeviceLinkage();
    }


    /**
     * Ends every load path, whether it succeeded or failed. It also picks between the list and the
     * empty view from the adapter's current contents.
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
            mNoDataView.setVisibility(View.VISIBLE);
        } else {
            mNoDataView.setVisibility(View.GONE);
        }
    }

    /**
     * 搜索
     */
    private void seach() {
        // Only the first machine whose number equals mNum is used. Calling searchDeviceLinkage
        // again is what actually fetches the list, because ip is no longer empty by then.
        AreaNetClient.searchMachine(1500L, new SearchMachineCallBack() {
            @Override
            public void onSuccess(List<Machine> searchResult) {
                if (searchResult != null) {
                    for (Machine machine : searchResult) {
                        if (mNum.equals(machine.getNum())) {
                            ip = machine.getIp();
                            if (!TextUtils.isEmpty(machine.getPassword())) {
                                usePsw = machine.getPassword();
                            }
                            searchDeviceLinkage();
                            return;
                        }
                    }
                    // The loop found no matching machine. This path and the two failure paths
                    // below all stop the loading UI and show the same toast.
                    hideLoadingView();
                    ToastUtils.showShortToast(getActivity(), "未搜索到网关设备");
                } else {
                    hideLoadingView();
                    ToastUtils.showShortToast(getActivity(), "未搜索到网关设备");
                }
            }

            @Override
            public void onFail(int error, String errorMsg) {
                hideLoadingView();
                ToastUtils.showShortToast(getActivity(), "未搜索到网关设备");
            }
        });
    }

    /**
     * 获取设备联动列表
     */
    private void searchDeviceLinkage() {
        // The first call goes through discovery. seach calls back into this method once ip is set,
        // so later refreshes skip the machine search.
        if (TextUtils.isEmpty(ip)) {
            seach();
        } else {
            AreaNetClient.searchDeviceLinkage(ip, mNum, usePsw, new SearchDeviceLinkageCallBack() {
                @Override
                public void onSuccess(List<DeviceLinkage> deviceLinkages) {
                    // A null result leaves the current rows as they are; an empty one clears them.
                    // hideLoadingView then chooses between the list and the empty view based on
                    // what the adapter still holds.
                    if (deviceLinkages != null) {
                        mAdapter.replaceAll(convertDeviceLinkage(deviceLinkages));
                    }
                    hideLoadingView();
                }

                @Override
                public void onFail(int error, String errorMsg) {
                    // On failure the adapter keeps its old rows. The empty view appears only if
                    // there were none.
                    hideLoadingView();
                }
            });
        }
    }

    /**
     * Paging is not used here, because one gateway query returns the whole list.
     */
    @Override
    public void getNextPageData(String tagName, LoadingUiType loadingUiType) {

    }

    @Override
    public boolean showDataEmptyUI(Object result) {
        // Returns false for every result. The empty view is toggled by hideLoadingView instead.
        return false;
    }

    @Override
    public void onBindData(Object headData, Object data, boolean hasMore) {

    }

    @Override
    public void onDeleteClick(TCDeviceLinkage tcDeviceLinkage) {
        // Stored on every click. The dialog is built once and reused, and its confirm path reads
        // this field, so the latest row is the one deleted.
        mDeleteTCDeviceLinkage = tcDeviceLinkage;
        if (mDialog == null) {
            mDialog = ResultDialog.createGreenRightTitleMsgDialog(getActivity(), "温馨提示", "确定删除设备联动吗?", "确定", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();//取消
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    delete();//确认
                }
            });
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void onCheckedChanged(boolean isChecked, TCDeviceLinkage tcDeviceLinkage) {
        // The row's status is changed in place before the request is sent. If the edit fails, the
        // list is reloaded from the gateway.
        tcDeviceLinkage.setDevStatus(isChecked ? 1 : 0);
        update(tcDeviceLinkage);
    }

    /**
     * 转换
     */
    private List<TCDeviceLinkage> convertDeviceLinkage(List<DeviceLinkage> list) {
        List<TCDeviceLinkage> results = new ArrayList<>();
        for (DeviceLinkage deviceLinkage : list) {
            // Entries whose device ID or scene ID is 0 are skipped and never shown.
            if (deviceLinkage.getDevID() == 0 || deviceLinkage.getSceneID() == 0) {
                continue;
            }
            TCDeviceLinkage tc = new TCDeviceLinkage(deviceLinkage);
            // IDs are matched as strings. For example, scene ID 3 matches a scene whose id is "3".
            // If nothing matches, this method leaves the name unset.
            for (TCSenceRes.TCSence tcSence : mSences) {
                if (tcSence.getId().equals(String.valueOf(tc.getSceneID()))) {
                    tc.setSceneName(tcSence.getName());
                    break;
                }
            }
            for (TCSubDevice tcSubDevice : mSubDevices) {
                if (tcSubDevice.getId().equals(String.valueOf(tc.getDevID()))) {
                    tc.setDeviceName(tcSubDevice.getName());
                    break;
                }
            }
            results.add(tc);
        }
        return results;
    }

    /**
     * 添加后的列表
     */
    private List<TCDeviceLinkage> addDeviceLinkageList(TCDeviceLinkage tcDeviceLinkage) {
        // Appends to the list that getData returns and hands that same list back for replaceAll.
        List<TCDeviceLinkage> list = mAdapter.getData();
        list.add(tcDeviceLinkage);
        return list;
    }

    private void delete() {
        if (mDeleteTCDeviceLinkage != null) {
            showLoadingDialog("请稍候...");
            // Deletes by linkage ID only. The local list is changed only after the gateway
            // confirms.
            AreaNetClient.deleteDeviceLinkage(ip, mNum, usePsw, mDeleteTCDeviceLinkage.getLinkageID(), new DeleteDeviceLinkageCallBack() {
                @Override
                public void onSuccess() {
                    dismissLoadingDialog();
                    ToastUtils.showShortToast(getActivity(), "刪除成功");
                    List<TCDeviceLinkage> list = mAdapter.getOriginalData();
                    Iterator<TCDeviceLinkage> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        TCDeviceLinkage tcDeviceLinkage = iterator.next();
                        // Only the first row with the same linkage ID is removed. The adapter is
                        // refreshed and the empty view re-checked only when such a row is found.
                        if (tcDeviceLinkage.getLinkageID() == mDeleteTCDeviceLinkage.getLinkageID()) {
                            iterator.remove();
                            mAdapter.notifyDataSetChanged();
                            hideLoadingView();
                            return;
                        }
                    }
                }

                @Override
                public void onFail(int error, String errorMsg) {
                    dismissLoadingDialog();
                    ToastUtils.showShortToast(getActivity(), "刪除失败");
                }
            });
        }
    }

    private void update(TCDeviceLinkage tcDeviceLinkage) {
        showLoadingDialog("请稍候...");
        AreaNetClient.editDeviceLinkage(ip, mNum, usePsw, tcDeviceLinkage.convertDeviceLinkage(), new EditDeviceLinkageCallBack() {
            @Override
            public void onSuccess() {
                dismissLoadingDialog();
                ToastUtils.showShortToast(getActivity(), "修改成功");
                // The row already holds the new status, so a redraw is enough and no reload is
                // needed.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int error, String errorMsg) {
                dismissLoadingDialog();
                ToastUtils.showShortToast(getActivity(), "修改失败");
                //重新获取，恢复网关上的状态
                searchDeviceLinkage();
            }
        });
    }

    private void add(final TCDeviceLinkage tcDeviceLinkage) {
        showLoadingDialog("请稍候...");
        // The new row is added to the adapter only after the gateway accepts it. On failure the
        // list is left unchanged.
        AreaNetClient.addDeviceLinkage(ip, mNum, usePsw, tcDeviceLinkage.convertDeviceLinkage(), new AddDeviceLinkageCallBack() {
            @Override
            public void onSuccess() {
                dismissLoadingDialog();
                ToastUtils.showShortToast(getActivity(), "添加成功");
                //刷新显示
                mAdapter.replaceAll(addDeviceLinkageList(tcDeviceLinkage));
                // Hides the empty view now that the list holds at least one row.
                hideLoadingView();
            }

            @Override
            public void onFail(int error, String errorMsg) {
                dismissLoadingDialog();
                ToastUtils.showShortToast(getActivity(), "添加失败");
            }
        });
    }

    private TCDeviceLinkageAddDialog mTCDeviceLinkageAddDialog;

    //添加
    private void showAddDailog() {
        // The dialog is built with the sub-device and scene lists as they are at the time,
        // including any trimmed scene list.
        if (mTCDeviceLinkageAddDialog == null) {
            mTCDeviceLinkageAddDialog = new TCDeviceLinkageAddDialog(getActivity(), mSubDevices, mSences);
            mTCDeviceLinkageAddDialog.setOnOkClickListener(new TCDeviceLinkageAddDialog.OnOkClickListener() {
                @Override
                public void onOkClick(TCDeviceLinkage tcDeviceLinkage) {
                    // Clearing the field makes the next tap build a fresh dialog after a confirmed
                    // add. A dialog closed without confirming is reused as it is.
                    mTCDeviceLinkageAddDialog = null;
                    add(tcDeviceLinkage);
                }
            });
        }
        if (!mTCDeviceLinkageAddDialog.isShowing()) {
            mTCDeviceLinkageAddDialog.show();
        }
    }
}
