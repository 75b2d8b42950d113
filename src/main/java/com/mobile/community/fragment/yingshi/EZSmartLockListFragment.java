/*
 * Lists the child devices of one gateway passed in the launching intent. firstLoaindData and
 * onRefreshData both query the gateway's sub-devices through the Alink SDK with its uuid. The
 * answer comes back to onAlinkSuccess or onAlinkFailed, where the JSON is parsed into IOTLock and
 * its device list fills the adapter, or else an empty-state footer is shown. Tapping a row opens
 * that lock's home screen, the header row opens device adding, and the title's right image opens
 * gateway settings. While the view exists, the fragment listens on DataChangeListenerMgr for bind,
 * rename and unbind events, which reload the list, rename entries or close the screen.
 */
package com.mobile.community.fragment.yingshi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.aliyun.alink.sdk.net.anet.api.transitorynet.TransitoryResponse;
import com.google.gson.Gson;
import com.mobile.community.activity.alinkiot.AlinkIotAddDeviceActivity;
import com.mobile.community.activity.alinkiot.YTGratewaySettingActivity;
import com.mobile.community.activity.alinkiot.YTSmartLockHomeActivity;
import com.mobile.community.adapter.yingshi.EZSmartLockListAdapter;
import com.mobile.community.bean.alinkiot.IOTGateWay;
import com.mobile.community.bean.alinkiot.IOTLock;
import com.mobile.community.bean.yingshi.EZOpenDoorRecords;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.manager.iot.AlinkSDKManager;
import com.mobile.community.manager.iot.OnAlinkResponseListener;
import com.mobile.community.manager.smartLife.DataChangeListenerMgr;
import com.mobile.community.manager.smartLife.OnDataChangeListener;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.loadingmanager.LoadingManager;

import java.util.List;

/**
 * 智能家居门锁列表
 */
public class EZSmartLockListFragment extends BaseNewListViewFragment implements View.OnClickListener, OnAlinkResponseListener, OnDataChangeListener {

    /**
     * Gateway whose child devices are listed; initIntentParam reads it from the intent and
     * finishes the activity when it is missing. Its uuid drives the device query and its nickname
     * the title.
     */
    private IOTGateWay mIOTGateWay;

    private EZSmartLockListAdapter mAdapter;

    /**
     * Loading UI for pull-to-refresh, created lazily on the first refresh; loadingManager plays
     * the same role for the first load. Both are cleared when the query succeeds.
     */
    private LoadingManager mPullUpDownUI;
    private LoadingManager loadingManager;
    private ImageView lockLogoImg;

    /**
     * Wrapper holding the empty-data view; it is attached as a list footer only while the adapter
     * has no items.
     */
    private FrameLayout mNoDataView;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_ez_smart_lock_list;
    }

    public static EZSmartLockListFragment newInstance() {
        return new EZSmartLockListFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initHeaderView(TitleHeadLayout headerView) {
        // Relies on mIOTGateWay having been read by initIntentParam.
        headerView.setTitleText(mIOTGateWay.getNickName());
        headerView.setRightImageResource(R.drawable.personal_setting_green);
        headerView.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {
                // The right image opens the settings of this gateway.
                YTGratewaySettingActivity.start(getActivity(), mIOTGateWay);
            }
        });
    }

    @Override
    protected void initIntentParam(Intent intent) {
        mIOTGateWay = intent.getParcelableExtra("IOTGateWay");
        if (mIOTGateWay == null) {
            toast("设备信息不存在");
            getActivity().finish();
        }
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        View lockHeaderView = View.inflate(getActivity(), R.layout.ez_head_lock_list, null);
        // The empty view sits inside a FrameLayout so that its FrameLayout.LayoutParams can give
        // it a 30dp top margin within the list footer.
        mNoDataView = new FrameLayout(getActivity());
        View emptyDataView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_data, mNoDataView, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.topMargin = DisplayUtil.dip2px(30);
        mNoDataView.addView(emptyDataView, params);
        TextView emptyTV = (TextView) emptyDataView.findViewById(R.id.empty_tv);
        emptyTV.setText("尚未关联设备");
        lockHeaderView.findViewById(R.id.rl_linked_device).setOnClickListener(this);
        // The header is added as not selectable, so taps on it reach only its rl_linked_device
        // click listener and never onItemClick.
        mListView.addHeaderView(lockHeaderView, null, false);
        mAdapter = new EZSmartLockListAdapter(getActivity());
        mListView.setDivider(getResources().getDrawable(R.drawable.line_gray));
        // Divider height is in pixels, giving a one-pixel line.
        mListView.setDividerHeight(1);
        mListView.setAdapter(mAdapter);
        // This registration is paired with the removal in onDestroyView.
        DataChangeListenerMgr.getInstance().addListener(this);
    }

    @Override
    public void onDestroyView() {
        DataChangeListenerMgr.getInstance().removeListener(this);
        super.onDestroyView();
    }

    @Override
    public void firstLoaindData(String description, BaseNewFragment.LoadingUiType loadingUiType) {
        // Without a gateway there is no uuid to query, so nothing loads.
        if (mIOTGateWay != null) {
            if (loadingManager == null) {
                loadingManager = LoadingManagerFactory(loadingUiType);
            }
            loadingManager.showBeginLoaingView(mRootViewRelative, getParms());
            // The result arrives in onAlinkSuccess or onAlinkFailed under the tag those callbacks
            // check.
            AlinkSDKManager.getInstance().getAliknkSDKRequest().querySonDevices(mIOTGateWay.getUuid(), this);
        }
    }

    /**
     * Pull-to-refresh path: the same sub-device query as firstLoaindData, with progress shown
     * through mPullUpDownUI.
     */
    @Override
    public void onRefreshData(String description, BaseNewFragment.LoadingUiType loadingUiType) {
        if (mIOTGateWay != null) {
            if (mPullUpDownUI == null) {
                mPullUpDownUI = LoadingManagerFactory(loadingUiType);
            }
            mPullUpDownUI.showBeginLoaingView(mRootViewRelative, getParms());
            AlinkSDKManager.getInstance().getAliknkSDKRequest().querySonDevices(mIOTGateWay.getUuid(), this);
        }
    }

    @Override
    public void onAlinkSuccess(String requestTag, TransitoryResponse transitoryResponse) {
        // Only results of the device list query are handled; other tags are ignored.
        if ("mtop.openalink.home.device.infolist".equals(requestTag)) {
            if (loadingManager != null) {
                // All loading indicators are reset before the data is examined, whether or not it
                // parses.
                loadingManager.clearViews();
            }
            mFooterView.setStatus(0);
            mFooterView.setLayoutParams(pl_hide);
            if (mPullRefreshLayout != null) {
                mPullRefreshLayout.setRefreshing(false);
            }
            if (mPullUpDownUI != null) {
                mPullUpDownUI.clearViews();
            }
            if (transitoryResponse.data != null) {
                IOTLock iotLock = null;
                try {
                    // A parse failure is swallowed and leaves iotLock null, which falls through to
                    // the empty-state check below.
                    iotLock = new Gson().fromJson(transitoryResponse.data.toString(), IOTLock.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A non-empty list replaces the adapter contents and drops the empty footer;
                // returning here skips the empty-state step.
                if (iotLock != null && iotLock.getDeviceList() != null && !iotLock.getDeviceList().isEmpty()) {
                    mListView.removeFooterView(mNoDataView);
                    mAdapter.replaceAll(iotLock.getDeviceList());
                    return;
                }
            }
            // Reached for missing, unparsable or empty data. Earlier items stay if the adapter
            // still holds any; otherwise the footer is removed before being added, so it never
            // appears twice.
            if (mAdapter.isEmpty()) {
                mListView.removeFooterView(mNoDataView);
                mListView.addFooterView(mNoDataView, null, false);
            }
        }
    }

    @Override
    public void onAlinkFailed(String requestTag, String errorMsg) {
        if ("mtop.openalink.home.device.infolist".equals(requestTag)) {
            if (mPullUpDownUI != null) {
                mPullUpDownUI.clearViews();
            }
            loadingManager.clearViews();
            // The failure view appears only when nothing is listed yet, so an existing list stays
            // visible after a failed refresh.
            if (mAdapter.isEmpty()) {
                loadingManager.showEmptyDataView(mRootViewRelative, "请求失败", getParms());
            }
            mFooterView.setStatus(0);
            mFooterView.setLayoutParams(pl_hide);
            if (mPullRefreshLayout != null) {
                mPullRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The header row opens the add-device screen for this gateway's model and uuid.
        if (id == R.id.rl_linked_device) {
            //添加关联设备
            AlinkIotAddDeviceActivity.start(getContext(), mIOTGateWay.getModel(), mIOTGateWay.getUuid(), "");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position counts the header row, but parent's adapter is the header-wrapping one ListView
        // creates, so getItem still returns the matching device bean.
        IOTLock.DeviceListBean IOTLockDevice = (IOTLock.DeviceListBean)parent.getAdapter().getItem(position);
        YTSmartLockHomeActivity.start(getActivity(),IOTLockDevice,mIOTGateWay);
    }


    @Override
    public boolean showDataEmptyUI(Object object) {
        // True only for an EZOpenDoorRecords whose infos are null or empty; any other object,
        // including IOTLock results, never triggers this empty UI.
        boolean showView = false;
        if (object instanceof EZOpenDoorRecords) {
            EZOpenDoorRecords records = (EZOpenDoorRecords) object;
            if (CollectionUtils.isNullOrEmpty(records.getInfos())) {
                showView = true;
            }
        }
        return showView;
    }

    @Override
    public void onBindData(Object response, Object tag, boolean isHistoryData) {
    }

    @Override
    public void getNextPageData(String requestTag, BaseNewFragment.LoadingUiType uiType) {
    }

    /**
     * Renames every listed device whose uuid matches, refreshing the adapter for each match, and
     * updates the stored gateway and the title when the uuid is the gateway's own. A null uuid
     * does nothing.
     */
    public void onDeviceNameChange(String uuid, String newName) {
        if (uuid != null) {
            List<IOTLock.DeviceListBean> list = mAdapter.getData();
            if (list != null) {
                for (IOTLock.DeviceListBean device : list) {
                    if (uuid.equals(device.getUuid())) {
                        device.setNickName(newName);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
            if (mIOTGateWay != null) {
                if (uuid.equals(mIOTGateWay.getUuid())) {
                    mIOTGateWay.setNickName(newName);
                    mHeadLayout.setTitleText(newName);
                }
            }
        }
    }

    /**
     * Closes the screen when the unbound uuid is this gateway's; the getActivity check covers a
     * fragment that is already detached.
     */
    public void onUnBind(String uuid) {
        if (uuid != null) {
            if (mIOTGateWay != null) {
                if (uuid.equals(mIOTGateWay.getUuid())) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }
        }
    }

    @Override
    public void onDataChange(int type, Object... values) {
        // Events that arrive while the fragment has no activity are ignored.
        if (getActivity() == null) return;
        switch (type) {
            case Alink_YT_BIND:
                // A bind event reloads the list in the background only when its first value is an
                // empty string; a non-empty uuid is ignored here.
                if (values != null && values[0] instanceof String) {
                    String uuid = (String) values[0];
                    if (TextUtils.isEmpty(uuid)) {
                        firstLoaindData("default", BaseNewFragment.LoadingUiType.BACKGROUND);
                    }
                }
                break;
            case Alink_YT_DEVICE_NAME_CHANGE:
                // Expects exactly two values, uuid then new name; any other count is ignored.
                if (values != null && values.length == 2) {
                    String uuid = (String) values[0];
                    String name = (String) values[1];
                    onDeviceNameChange(uuid, name);
                }
                break;
            case Alink_YT_UNBIND:
                if (values != null && values[0] instanceof String) {
                    String uuid = (String) values[0];
                    onUnBind(uuid);
                }
                break;
        }
    }
}
