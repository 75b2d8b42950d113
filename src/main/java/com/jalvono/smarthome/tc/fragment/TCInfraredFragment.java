/*
 * Lists the infrared remotes of one gateway in a three-column grid and opens a control screen for
 * the tapped remote's device type. The gateway comes from the launching Intent, and its serial
 * keys a Preferences cache so the last list shows at once. AreaNetClient then finds the gateway on
 * the local network by serial, records its IP and password, and fetches the live remote list.
 * Whenever a lookup fails or returns nothing while the grid is empty, a built-in list of six
 * placeholder remotes is shown instead. A long press offers renaming, which is applied to the list
 * first and rolled back if the gateway call fails.
 */
package com.jalvono.smarthome.tc.fragment;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.jalvono.smarthome.R;
import com.jalvono.smarthome.tc.activity.TCGatewaySettingActivity;
import com.jalvono.smarthome.tc.activity.TCInfraredAirActivity;
import com.jalvono.smarthome.tc.activity.TCInfraredCustomActivity;
import com.jalvono.smarthome.tc.activity.TCInfraredDVDActivity;
import com.jalvono.smarthome.tc.activity.TCInfraredTVActivity;
import com.jalvono.smarthome.tc.activity.TCInfraredTopBoxActivity;
import com.jalvono.smarthome.tc.adapter.TCInfraredAdapter;
import com.jalvono.smarthome.tc.dialog.TCRenameDialog;
import com.github.zeng1990java.commonadapter.CommonRecyclerAdapter;
import com.github.zeng1990java.commonadapter.ViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mobile.community.bean.tc.TCDevices;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseRecyclerViewFragment;
import com.mobile.community.manager.smartLife.DataChangeListenerMgr;
import com.mobile.community.manager.smartLife.OnDataChangeListener;
import com.mobile.community.utils.PreferencesUtils;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.dialog.LoadingDialog;
import com.mobile.community.widgets.dialog.SheetDialog;
import com.mobile.community.widgets.loadingmanager.LoadingManager;
import com.brirolor.areasdk.sdk.AreaNetClient;
import com.brirolor.areasdk.sdk.bean.Machine;
import com.brirolor.areasdk.sdk.bean.Remote;
import com.brirolor.areasdk.sdk.callback.EditInfraredCallBack;
import com.brirolor.areasdk.sdk.callback.SearchInfraredCallBack;
import com.brirolor.areasdk.sdk.callback.SearchMachineCallBack;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:红外遥控界面
 */

public class TCInfraredFragment extends BaseRecyclerViewFragment implements OnDataChangeListener {

    /**
     * Carries no arguments; the gateway is read later in initIntentParam.
     */
    public static TCInfraredFragment newInstance() {
        return new TCInfraredFragment();
    }

    /**
     * Preferences key prefix for the last remote list, suffixed with the gateway serial and
     * stored as Gson JSON. It is written after a
     * non-empty search result or a successful rename, and read when the adapter is built.
     */
    private static final String CACHE_REMOTE_KEY = "tc_remote_list";
    /**
     * Gateway taken from the Intent; its serial becomes mNum and its nickname becomes the title.
     */
    private TCDevices mTCDevices;
    /**
     * Gateway IP found by seach(); while it is empty, searchTimedTask runs discovery instead of
     * querying remotes.
     */
    private String ip;
    private String mNum;
    /**
     * Password sent with every gateway call; it is replaced by the matched machine's password only
     * when that password is non-empty.
     */
    private String usePsw = "1234";
    /**
     * List handed to the adapter; every later update clears and refills it in place, so this
     * reference never changes after the adapter is built.
     */
    private List<Remote> mRemotes;
    private TCInfraredAdapter mAdapter;
    /**
     * Position of the long-pressed item, recorded by showSheetDialog and read by showRenameDialog
     * to pick the remote.
     */
    private int mCurrentOptPos;
    /**
     * Name before the pending rename, restored by editInfrared on failure; it holds a single
     * value, so it always refers to the most recent rename.
     */
    private String mRenameOldName;


    @Override
    protected void initHeaderView(TitleHeadLayout titleHeadLayout) {
        super.initHeaderView(titleHeadLayout);
        // Dereferences mTCDevices, so initIntentParam must already have set it.
        titleHeadLayout.setTitleText(StringUtils.toStringNull(mTCDevices.getNickName()));
        titleHeadLayout.setRightImageResource(R.drawable.personal_setting_green);
        titleHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {

                TCGatewaySettingActivity.startActivity(getActivity(), mTCDevices, mNum, null, null);
            }
        });
    }

    @Override
    protected void initIntentParam(Intent intent) {
        super.initIntentParam(intent);
        // Expects a TCDevices parcelable under this key; the serial read on the next line requires
        // it to be present.
        mTCDevices = intent.getParcelableExtra("TCDevices");
        mNum = mTCDevices.getDeviceSerial();
    }

    @Override
    protected void initContentViews(@Nullable Bundle bundle) {
        super.initContentViews(bundle);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Offsets every cell by 1 pixel on the right and the bottom; onDraw above only
                // calls super and draws nothing extra.
                outRect.set(0, 0, 1, 1);
            }
        });
        // Sets up and starts the local-network client before any search can run; a SocketException
        // from start() is reported with a toast and a stack trace, and setup continues.
        AreaNetClient.init(getActivity(), 7800, 10000);
        try {
            AreaNetClient.start();
        } catch (SocketException e) {
            ToastUtils.showErrorToast(getActivity(), "SDK 开启失败，端口被占用");
            e.printStackTrace();
        }
        // Registered here and removed in onDestroyView, so events stop once the view is gone.
        DataChangeListenerMgr.getInstance().addListener(this);
    }

    @Override
    public void onDestroyView() {
        // Unregisters before stopping the client; any exception from stop() is only printed, so
        // the base teardown still runs.
        DataChangeListenerMgr.getInstance().removeListener(this);
        try {
            AreaNetClient.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(getActivity(), 3);
    }

    @Override
    protected CommonRecyclerAdapter getRecyclerViewAdapter() {

        // Reads this gateway's cached list so the grid is filled before any network reply; this
        // relies on mNum being set by initIntentParam.
        String tc_remote_list = PreferencesUtils.getString(getActivity(), CACHE_REMOTE_KEY + mNum);
        if (!TextUtils.isEmpty(tc_remote_list)) {
            mRemotes = new Gson().fromJson(tc_remote_list, new TypeToken<List<Remote>>() {
            }.getType());
        }
        // Covers both a missing cache and JSON that parses to null, so mRemotes is non-null for
        // every later clear and addAll.
        if (mRemotes == null) mRemotes = new ArrayList<>();
        mAdapter = new TCInfraredAdapter(getActivity(), mRemotes);
        mAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder viewHolder, int i) {
                Remote remote = mAdapter.getItem(i);
                // devType selects the control screen: values 1 through 5 each open their own
                // Activity, while 6 and any other value do nothing.
                switch (remote.getDevType()) {

                    case 1:
                        TCInfraredAirActivity.start(getActivity(), mTCDevices, remote);
                        break;
                    case 2:
                        TCInfraredTVActivity.start(getActivity(), mTCDevices, remote);
                        break;
                    case 3:
                        TCInfraredDVDActivity.start(getActivity(), mTCDevices, remote);
                        break;
                    case 4:
                        TCInfraredTopBoxActivity.start(getActivity(), mTCDevices, remote);
                        break;
                    case 5:
                        TCInfraredCustomActivity.start(getActivity(), mTCDevices, remote);
                        break;
                    case 6:
                        break;
                }
            }
        });

        mAdapter.setOnItemLongClickListener(new CommonRecyclerAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(ViewHolder viewHolder, int i) {
                // The adapter position doubles as the index into mRemotes in showRenameDialog.
                showSheetDialog(i);
                return true;
            }
        });
        return mAdapter;
    }

    private LoadingManager loadingManager;

    @Override
    public void firstLoaindData(String s, BaseNewFragment.LoadingUiType loadingUiType) {
        // Created once with the BACKGROUND style whatever loadingUiType is passed; its retry click
        // shows the loader again and repeats the whole search.
        if (loadingManager == null) {
            loadingManager = LoadingManagerFactory(BaseNewFragment.LoadingUiType.BACKGROUND);
            loadingManager.setReloadDataWhenClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingManager.showBeginLoaingView(mRootViewRelative, getParms());
                    searchTimedTask();
                }
            });
        }

        // The full-screen loader appears only when nothing is listed; with a cached list, the
        // search runs without it.
        if (mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
            loadingManager.showBeginLoaingView(mRootViewRelative, getParms());
        }
        searchTimedTask();
    }


    @Override
    public void getNextPageData(String s, BaseNewFragment.LoadingUiType loadingUiType) {

    }

    @Override
    public void onBindData(Object object, Object tag, boolean isLoadingMore) {

    }

    @Override
    public boolean showDataEmptyUI(Object o) {
        return false;
    }

    @Override
    public void onRefreshData(String s, BaseNewFragment.LoadingUiType loadingUiType) {
        // Created on the first refresh with that call's style and reused afterwards, even if a
        // later call passes a different style.
        if (mPullUpDownUI == null) mPullUpDownUI = LoadingManagerFactory(loadingUiType);
        mPullUpDownUI.showBeginLoaingView(mRootViewRelative, getParms());
        searchTimedTask();
    }

    private LoadingManager mPullUpDownUI;

    /**
     * Clears both loaders and the pull-to-refresh spinner, because a search may have started from
     * either the first load or a refresh.
     */
    private void hideLoadingView() {

        if (loadingManager != null) loadingManager.clearViews();

        if (mPullUpDownUI != null) mPullUpDownUI.clearViews();
        if (mPullRefreshLayout != null) mPullRefreshLayout.setRefreshing(false);
    }

    /**
     * Discovers gateways on the local network and picks the one whose number equals mNum, storing
     * its IP and any non-empty password, then calls searchTimedTask again, which now takes the
     * remote-query branch. With no match, a null list or a failure, it shows the placeholder list
     * only if the grid is empty, and it clears the loaders.
     */
    private void seach() {
        AreaNetClient.searchMachine(1500, new SearchMachineCallBack() {
            @Override
            public void onSuccess(List<Machine> list) {
                if (list != null) {
                    for (Machine machine : list) {

                        // mNum is the receiver, so a machine with a null number simply fails to
                        // match.
                        if (mNum.equals(machine.getNum())) {
                            ip = machine.getIp();
                            if (!TextUtils.isEmpty(machine.getPassword()))
                                usePsw = machine.getPassword();
                            // The loaders stay visible here; the second pass through
                            // searchTimedTask hides them once its query answers.
                            searchTimedTask();
                            return;
                        }
                    }

                    // no machine matched this device
                    if (mAdapter.getData() == null || mAdapter.getData().isEmpty())
                        getDefaultRemote();

                    hideLoadingView();

                } else {
                    if (mAdapter.getData() == null || mAdapter.getData().isEmpty()) getDefaultRemote();
                    hideLoadingView();
                    ToastUtils.showShortToast(getActivity(), "未搜索到红外主机");
                }
            }

            @Override
            public void onFail(int errCode, String s) {
                if (mAdapter.getData() == null || mAdapter.getData().isEmpty())
                    getDefaultRemote();
                hideLoadingView();
                ToastUtils.showShortToast(getActivity(), "未搜索到红外主机");
            }
        });
    }

    /**
     * Single entry point for loading. Without an IP it runs discovery, which re-enters here once
     * the IP is known; with an IP it asks that gateway for all remotes. ip is assigned only in
     * seach, so a found IP is reused by later refreshes.
     */
    private void searchTimedTask() {
        if (TextUtils.isEmpty(ip)) {
            seach();
        } else {
            AreaNetClient.searchAllInfrared(ip, mNum, usePsw, new SearchInfraredCallBack() {
                @Override
                public void onSuccess(List<Remote> list) {
                    // Only a non-empty reply replaces the list and the cache. An empty reply keeps
                    // what is shown, so a cached list of 4 stays at 4, and it falls back to
                    // placeholders only when nothing is shown.
                    if (list != null && !list.isEmpty()) {
                        mRemotes.clear();
                        mRemotes.addAll(list);
                        mAdapter.notifyDataSetChanged();
                        // The cache stores the reply as received, keyed by serial, for the next
                        // getRecyclerViewAdapter.
                        PreferencesUtils.putString(getActivity(), CACHE_REMOTE_KEY + mNum, new Gson().toJson(list));
                    } else {
                        if (mAdapter.getData() == null || mAdapter.getData().isEmpty())
                            getDefaultRemote();
                    }
                    hideLoadingView();
                }

                @Override
                public void onFail(int errCode, String s) {
                    hideLoadingView();
                    if (mAdapter.getData() == null || mAdapter.getData().isEmpty())
                        getDefaultRemote();
                }
            });
        }
    }

    /**
     * Fills the grid with a fixed six-entry list parsed from embedded JSON, with remoteID 1 to 6
     * and devType 1, 2, 3, 4, 5, 5, so a tap still reaches a control screen without a gateway
     * reply. Unlike live replies, this list is not written to the cache.
     */
    private void getDefaultRemote() {
        String json = "            [\n" +
                "                {\n" +
                "                    \"remoteID\": 1,\n" +
                "                    \"name\": \"空调遥控器\",\n" +
                "                    \"devType\": 1,\n" +
                "                    \"devID\": 0,\n" +
                "                    \"roomID\": 0,\n" +
                "                    \"status\": 0,\n" +
                "                    \"unitCode\": 0\n" +
                "                },\n" +
                "                {\n" +
                "                    \"remoteID\": 2,\n" +
                "                    \"name\": \"电视遥控器\",\n" +
                "                    \"devType\": 2,\n" +
                "                    \"devID\": 0,\n" +
                "                    \"roomID\": 0,\n" +
                "                    \"status\": 0,\n" +
                "                    \"unitCode\": 0\n" +
                "                },\n" +
                "                {\n" +
                "                    \"remoteID\": 3,\n" +
                "                    \"name\": \"红外音乐\",\n" +
                "                    \"devType\": 3,\n" +
                "                    \"devID\": 0,\n" +
                "                    \"roomID\": 0,\n" +
                "                    \"status\": 0,\n" +
                "                    \"unitCode\": 0\n" +
                "                },\n" +
                "                {\n" +
                "                    \"remoteID\": 4,\n" +
                "                    \"name\": \"机顶盒遥控\",\n" +
                "                    \"devType\": 4,\n" +
                "                    \"devID\": 0,\n" +
                "                    \"roomID\": 0,\n" +
                "                    \"status\": 0,\n" +
                "                    \"unitCode\": 0\n" +
                "                },\n" +
                "                {\n" +
                "                    \"remoteID\": 5,\n" +
                "                    \"name\": \"自定义遥控1\",\n" +
                "                    \"devType\": 5,\n" +
                "                    \"devID\": 0,\n" +
                "                    \"roomID\": 0,\n" +
                "                    \"status\": 0,\n" +
                "                    \"unitCode\": 0\n" +
                "                },\n" +
                "                {\n" +
                "                    \"remoteID\": 6,\n" +
                "                    \"name\": \"测试遥控器\",\n" +
                "                    \"devType\": 5,\n" +
                "                    \"devID\": 0,\n" +
                "                    \"roomID\": 0,\n" +
                "                    \"status\": 0,\n" +
                "                    \"unitCode\": 0\n" +
                "                }\n" +
                "\n" +
                "\n" +
                "            ]";

        List<Remote> list = new Gson().fromJson(json, new TypeToken<List<Remote>>() {
        }.getType());
        // Refilled in place, keeping the list reference the adapter was built with.
        mRemotes.clear();
        mRemotes.addAll(list);
        mAdapter.notifyDataSetChanged();

    }

    private List<MenuSheet> mMenuSheets;
    private SheetDialog mSheetDialog;

    /**
     * Builds the one-item menu on first use and reuses it afterwards; the position is stored
     * before the menu is shown so the menu callback knows which remote it acts on.
     */
    private void showSheetDialog(int pos) {
        mCurrentOptPos = pos;

        if (mSheetDialog == null) {
            mMenuSheets = new ArrayList<>();
            mMenuSheets.add(new MenuSheet("重命名"));
            mSheetDialog = new SheetDialog(getActivity(), mMenuSheets, new SheetDialog.OnSheetClickListener() {
                @Override
                public void onSheetItemClick(SheetDialog.BaseSheetBean bean, int pos) {
                    // Index 0 is the only entry, the rename item; the delete callback is left
                    // empty.
                    if (pos == 0) {
                        showRenameDialog();
                    }
                }

                @Override
                public void onSheetDeleteClick(SheetDialog.BaseSheetBean bean, int pos) {
                }
            }, false);
        }
        // Skips show() while the sheet is already open.
        if (!mSheetDialog.isShowing()) mSheetDialog.show();
    }

    private LoadingDialog mLoadingDialog;

    /**
     * One LoadingDialog is reused, so a repeat call only updates its message.
     */
    private void showLoadingDialog(String msg) {
        if (mLoadingDialog == null) mLoadingDialog = new LoadingDialog(getActivity());
        mLoadingDialog.setMessage(msg);
        if (!mLoadingDialog.isShowing()) mLoadingDialog.show();
    }

    private void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    private void showRenameDialog() {
        // Captured as final so the OK callback renames this remote even if mCurrentOptPos changes
        // before it fires.
        final Remote remote = mRemotes.get(mCurrentOptPos);
        TCRenameDialog renameDialog = new TCRenameDialog(getActivity(), remote.getName());
        renameDialog.setOnOkClickListener(new TCRenameDialog.OnOkClickListener() {
            @Override
            public void onOkClick(String msg) {
                // The old name is saved and the new one set on the list entry before the request,
                // so the grid shows the new name on success and editInfrared can restore the old
                // one on failure.
                mRenameOldName = remote.getName();
                remote.setName(msg);
                editInfrared(remote);
            }
        });
        renameDialog.show();
    }


    /**
     * Sends the already-renamed Remote to the gateway at the discovered ip. On success the whole
     * in-memory list is cached, so the new name appears on the next cache read; on failure the
     * saved name is written back and the grid is refreshed.
     */
    private void editInfrared(final Remote remote) {
        showLoadingDialog("请稍后");
        AreaNetClient.editInfrared(ip, mNum, usePsw, remote, new EditInfraredCallBack() {
            @Override
            public void onSuccess() {
                dismissLoadingDialog();
                ToastUtils.showSuccessToast(getActivity(), "修改成功");
                mAdapter.notifyDataSetChanged();
                //保存到缓存中
                PreferencesUtils.putString(getActivity(), CACHE_REMOTE_KEY + mNum, new Gson().toJson(mRemotes));
            }

            @Override
            public void onFail(int errCode, String s) {
                dismissLoadingDialog();
                remote.setName(mRenameOldName);
                mAdapter.notifyDataSetChanged();
                ToastUtils.showErrorToast(getActivity(), "修改失败");
            }
        });
    }


    /**
     * Menu row whose title is its name; it is used only for the rename entry.
     */
    private class MenuSheet implements SheetDialog.BaseSheetBean {
        private String name;

        public MenuSheet(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String getDisPlayTitle() {
            return name;
        }
    }

    @Override
    public void onDataChange(int type, Object... obj) {
        switch (type) {
            // The gateway was removed, so the host screen is closed, with a guard against a
            // detached fragment.
            case TC_DELETE_GATEWAY:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case TC_GATEWAY_UPDATE_NAME:
                // Type TC_GATEWAY_UPDATE_NAME expects obj to hold at least two elements, with the
                // nickname at index 1.
                if (getActivity() == null) return;
                if (obj == null) return;
                String deviceNickName = obj[1].toString();
                // Changes only the visible title; mTCDevices keeps the nickname it had.
                getTitleHeadLayout().setTitleText(StringUtils.toStringNull(deviceNickName));
                break;
        }
    }
}
