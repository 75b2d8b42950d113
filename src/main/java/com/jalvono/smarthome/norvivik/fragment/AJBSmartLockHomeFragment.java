/*
 * Shows the event history of one smart-lock sensor as a paged list under a lock header image. The
 * sensor and address id come from the launching Intent. First load, pull-to-refresh and load-more
 * each set mPageNo, isRefresh and isLoadMore, then call AJBManager.getDeviceEventList with this
 * fragment as the callback. onAJBSuccess or onAJBFailure later reads those same fields to decide
 * whether rows are replaced or appended and which loading views to clear. The fragment registers
 * with DataChangeListenerMgr when its views are built and unregisters in onDestroyView, so unbind
 * and rename broadcasts reach it only while its view exists.
 */
package com.jalvono.smarthome.norvivik.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalvono.base.R;
import com.jalvono.smarthome.norvivik.AJBSensorSettingActivity;
import com.norvivik.SDKCommonDef;
import com.mobile.community.adapter.yingshi.EZOpenDoorAdapter;
import com.mobile.community.bean.yingshi.EZOpenDoorRecords;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.manager.smartLife.DataChangeListenerMgr;
import com.mobile.community.manager.smartLife.OnDataChangeListener;
import com.mobile.community.manager.smartLife.norvivik.AJBManager;
import com.mobile.community.manager.smartLife.norvivik.IAJBCallable;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.loadingmanager.LoadingManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 安居宝门锁（智能家居） 详情
 */
public class AJBSmartLockHomeFragment extends BaseNewListViewFragment implements View.OnClickListener, IAJBCallable, OnDataChangeListener {

    private EZOpenDoorAdapter mAdapter;
    /**
     * Drives the full-screen loading and empty views for the first load; it is created lazily on
     * the first firstLoaindData call and reused afterwards.
     */
    private LoadingManager loadingManager;
    /**
     * A separate loading UI for pull-to-refresh and load-more, created once from the first type it
     * is asked for.
     */
    private LoadingManager mPullUpDownUI;

    private SDKCommonDef.AppSensorInfo sensorInfo;

    private String addressId;

    /**
     * Zero-based page sent to the server; load-more increments it before the request, and a failed
     * load-more steps it back.
     */
    private int mPageNo = 0;
    /**
     * isRefresh and isLoadMore describe the request in flight and are read when its callback
     * arrives; both false means the first load.
     */
    private boolean isRefresh = false;

    private boolean isLoadMore = false;

    public static AJBSmartLockHomeFragment newInstance() {
        return new AJBSmartLockHomeFragment();
    }

    @Override
    protected void initHeaderView(TitleHeadLayout headLayout) {
        // sensor_name is a byte array decoded with the platform default charset; the title stays
        // unset when no sensor was passed.
        if (sensorInfo != null) {
            headLayout.setTitleText(new String(sensorInfo.sensor_name));
        }
        headLayout.setRightImageResource(R.drawable.personal_setting_green);
        headLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {
                if (sensorInfo == null) {
                    toast("设备信息不存在");
                    return;
                }

                if (sensorInfo != null) {
                    AJBSensorSettingActivity.start(getActivity(), sensorInfo);
                }
            }
        });
    }

    @Override
    protected void initIntentParam(Intent bundle) {
        addressId = bundle.getStringExtra("addressId");
        sensorInfo = (SDKCommonDef.AppSensorInfo) bundle.getSerializableExtra("sensorInfo");
        // Fall back to the sensor's camera uuid when no address id is passed
        if (TextUtils.isEmpty(addressId) && sensorInfo != null) {
            addressId = sensorInfo.ipc_uuid;
        }
        // A missing sensor closes the screen, and each loading method below also checks
        // sensorInfo, so no request is sent while it is null.
        if (sensorInfo == null) {
            toast("设备信息不存在");
            getActivity().finish();
        }
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        View headView = View.inflate(getActivity(), R.layout.ez_head_lock_open_door, null);
        RelativeLayout mHeadLayout = (RelativeLayout) headView.findViewById(R.id.head_layout);
        View elecPowerImg = headView.findViewById(R.id.elec_power_img);
        elecPowerImg.setVisibility(View.GONE);
        mHeadLayout.setBackgroundResource(com.jalvono.smarthome.R.drawable.ic_ajb_smartlock_list_bg);
        mListView.addHeaderView(headView);

        mAdapter = new EZOpenDoorAdapter(getActivity());
        mListView.setDivider(getResources().getDrawable(R.drawable.line_gray));
        mListView.setDividerHeight(1);
        mListView.setAdapter(mAdapter);

        DataChangeListenerMgr.getInstance().addListener(this);
    }

    @Override
    public void onBindData(Object item, Object viewData, boolean refresh) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void firstLoaindData(String url, BaseNewFragment.LoadingUiType type) {
        if (sensorInfo != null) {
            isRefresh = false;
            isLoadMore = false;
            mPageNo = 0;
            if (loadingManager == null) {
                loadingManager = LoadingManagerFactory(type);
            }
            loadingManager.showBeginLoaingView(mRootViewRelative, getParms());
            // Requests page 0; the result arrives through onAJBSuccess or onAJBFailure for event
            // GET_DEVICE_EVENT.
            AJBManager.getInstance().getDeviceEventList(addressId, mPageNo, sensorInfo.sensor_id, this);
        }
    }

    @Override
    public void getNextPageData(String url, BaseNewFragment.LoadingUiType type) {
        if (sensorInfo != null) {
            isRefresh = false;
            isLoadMore = true;
            // Example: after pages 0 and 1 have loaded, this asks for page 2, and a failure
            // returns mPageNo to 1.
            mPageNo = mPageNo + 1;
            if (mPullUpDownUI == null) {
                mPullUpDownUI = LoadingManagerFactory(type);
            }
            mPullUpDownUI.showBeginLoaingView(mRootViewRelative, getParms());

            AJBManager.getInstance().getDeviceEventList(addressId, mPageNo, sensorInfo.sensor_id, this);
        }
    }

    @Override
    public void onRefreshData(String url, BaseNewFragment.LoadingUiType type) {
        if (sensorInfo != null) {
            // Refresh asks for page 0 again but keeps the current rows until a non-empty response
            // replaces them.
            mPageNo = 0;
            isRefresh = true;
            isLoadMore = false;
            if (mPullUpDownUI == null) {
                mPullUpDownUI = LoadingManagerFactory(type);
            }
            mPullUpDownUI.showBeginLoaingView(mRootViewRelative, getParms());

            AJBManager.getInstance().getDeviceEventList(addressId, mPageNo, sensorInfo.sensor_id, this);
        }
    }



    @Override
    public void onAJBSuccess(int event, Object... msg) {
        // Only event GET_DEVICE_EVENT is handled; other events passed to this callback are ignored.
        if (event == GET_DEVICE_EVENT) {
            if (loadingManager != null) {
                loadingManager.clearViews();
            }
            // Pull gestures leave the footer and the refresh spinner active, so both are reset
            // here; the first load does not touch them.
            if (isRefresh || isLoadMore) {
                mFooterView.setStatus(0);
                mFooterView.setLayoutParams(pl_hide);
                if (mPullRefreshLayout != null) {
                    mPullRefreshLayout.setRefreshing(false);
                }
            }
            if (mPullUpDownUI != null) {
                mPullUpDownUI.clearViews();
            }

            // A response whose first element is not a ReDeviceEventlist_02, or whose DeviceEvents
            // is null or empty, falls through to the empty check below.
            if (msg != null && msg[0] instanceof SDKCommonDef.ReDeviceEventlist_02) {
                SDKCommonDef.ReDeviceEventlist_02 records = (SDKCommonDef.ReDeviceEventlist_02) msg[0];
                if (records.DeviceEvents != null && !records.DeviceEvents.isEmpty()) {
                    // Page 0 from a refresh replaces the list; page 0 from the first load and
                    // every later page are appended.
                    if (mPageNo == 0) {
                        if (isRefresh) {
                            List<Object> infos = new ArrayList<>();
                            infos.addAll(records.DeviceEvents);
                            mAdapter.replaceAll(infos);
                        } else {
                            mAdapter.addAll(records.DeviceEvents);
                        }
                    } else {
                        mAdapter.addAll(records.DeviceEvents);
                    }

                    // Passes this page and PAGE_SIZE to setLoadMoreState, then returns so the
                    // empty view is not shown.
                    setLoadMoreState(records.DeviceEvents, PAGE_SIZE);
                    return;
                }
            }
            // The empty message appears only when no rows exist at all; an empty later page leaves
            // the loaded rows in place.
            if (mAdapter.isEmpty()) {
                loadingManager.showEmptyDataView(mRootViewRelative, "暂无记录", getParms());
            }
        }
    }

    @Override
    public void onAJBFailure(int event, int errorCode) {
        if (event == GET_DEVICE_EVENT) {
            loadingManager.clearViews();
            // The failure message replaces the list area only when nothing was loaded before.
            if (mAdapter.isEmpty()) {
                loadingManager.showEmptyDataView(mRootViewRelative, "请求失败", getParms());
            }
            if (mPullUpDownUI != null) {
                mPullUpDownUI.clearViews();
            }
            // Undoes the increment from getNextPageData so the next load-more retries the same
            // page; the first load and refresh already use page 0.
            if (isLoadMore && mPageNo > 0) {
                mPageNo = mPageNo - 1;
            }
            if (isRefresh || isLoadMore) {
                mFooterView.setStatus(0);
                mFooterView.setLayoutParams(pl_hide);
                if (mPullRefreshLayout != null) {
                    mPullRefreshLayout.setRefreshing(false);
                }
            }
        }
    }

    @Override
    public boolean showDataEmptyUI(Object object) {
        // Reports empty only for an EZOpenDoorRecords whose info list is null or empty.
        return object instanceof EZOpenDoorRecords &&
                CollectionUtils.isNullOrEmpty(((EZOpenDoorRecords)object).getInfos());
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view goes away, so broadcasts no longer reach a fragment without
        // views.
        DataChangeListenerMgr.getInstance().removeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onDataChange(int flag, Object... msg) {
        switch (flag) {
            // Unbinding the sensor closes the screen; getActivity is null once the fragment is
            // detached.
            case AJB_UNBIND_SENSOR:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case AJB_UPDATE_SENSORS_NAME:
                // A rename carries exactly two values, sensor id then new name, and other lengths
                // are ignored; only a matching sensor id updates the stored name bytes and the
                // title.
                if (msg != null && msg.length == 2) {
                    String sensorId = (String) msg[0];
                    String sensorName = (String) msg[1];
                    if (sensorInfo.sensor_id.equals(sensorId)) {
                        sensorInfo.sensor_name = sensorName.getBytes();
                        mHeadLayout.setTitleText(new String(sensorInfo.sensor_name));
                    }
                }
                break;
        }
    }
}
