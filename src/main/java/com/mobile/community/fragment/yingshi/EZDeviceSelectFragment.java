/*
 * Shows a paged four-column grid of device types from the
 * smarthome.deviceQuery.queryDeviceTypeList service and routes a tap to an add-device flow chosen
 * by the prefix of the item's code. The base recycler fragment drives loading through
 * firstLoaindData, onRefreshData and getNextPageData, each building its request with
 * setRequestData. Responses come back to onBindData, which fills the adapter and records the codes
 * of certain AJB categories in preferences. While its view exists the fragment listens on
 * DataChangeListenerMgr and closes its activity as soon as one of several device add, bind or
 * remove events arrives.
 */
package com.mobile.community.fragment.yingshi;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.jalvono.base.R;
import com.github.zeng1990java.commonadapter.CommonRecyclerAdapter;
import com.github.zeng1990java.commonadapter.ViewHolder;
import com.mobile.community.activity.alinkiot.AlinkIotAddDeviceActivity;
import com.mobile.community.adapter.yingshi.EZDeviceSelectAdapter;
import com.mobile.community.bean.yingshi.EZSmartDevice;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseRecyclerViewFragment;
import com.mobile.community.manager.smartLife.DataChangeListenerMgr;
import com.mobile.community.manager.smartLife.OnDataChangeListener;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.PreferencesUtils;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.zxing.scanning.CaptureActivity;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备类型选择
 */

public class EZDeviceSelectFragment extends BaseRecyclerViewFragment implements OnDataChangeListener {

    /**
     * Created in getRecyclerViewAdapter and then read by the click listener, onBindData and
     * setRequestData, so all of them rely on that method having run first.
     */
    private EZDeviceSelectAdapter mAdapter;
    /**
     * Sent as the page size of every request, used to compute the next page index, and passed to
     * setLoadMoreState with each bound page.
     */
    private int pageSize = 20;

    @NonNull
    public static EZDeviceSelectFragment newInstance() {
        return new EZDeviceSelectFragment();
    }
    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_ez_device_select;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Four cells per row.
        return new GridLayoutManager(getActivity(), 4);
    }

    @Override
    protected CommonRecyclerAdapter<EZSmartDevice.SmartDevice> getRecyclerViewAdapter() {
        mAdapter = new EZDeviceSelectAdapter(getActivity());
        mAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder viewHolder, int position) {
                // A tap on a missing item or on an item with an empty code does nothing.
                EZSmartDevice.SmartDevice item = mAdapter.getItem(position);
                if (item == null){
                    return;
                }
                String companyType = item.getCode();
                if (TextUtils.isEmpty(companyType)) {
                    return;
                }
                String type = null;
                // Codes are matched by prefix in this order; a code that matches none of the
                // branches falls through and the tap does nothing.
                if (companyType.startsWith("YS.DEVICE")) {
                    // 启动扫描
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    intent.putExtra("isEZ",true);
                    startActivity(intent);
                    return;
                }else if (companyType.startsWith("YT.DEVICE")){

                    String deviceModel = null;
                    String failAddress = null;
                    try {
                        // getDeviceTypeInfo holds JSON text and getString throws when a key is
                        // missing: invalid JSON or a missing model leaves deviceModel null and
                        // drops the tap, while a missing failAddr alone leaves failAddress null
                        // and the flow still starts.
                        JSONObject jsObj = new JSONObject(item.getDeviceTypeInfo());
                        deviceModel = jsObj.getString("model");
                        failAddress = jsObj.getString("failAddr");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (deviceModel == null) {
                        return;
                    }

                    AlinkIotAddDeviceActivity.start(getActivity(), deviceModel, failAddress);
                    return;
                }else if ( companyType.startsWith("AJB.DEVICE.NET.CAMERA") ||
                        companyType.startsWith("AJB.DEVICE.SMARTLOCK") ||
                        companyType.startsWith("AJB.DEVICE.SCAN") ||
                        companyType.startsWith("AJB.DEVICE.SMARTSWITCH")) {

                    // All four AJB prefixes open the same scanner, flagged with isAJB where the YS
                    // branch uses isEZ.
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    intent.putExtra("isAJB",true);
                    startActivity(intent);

                    return;
                }else if (companyType.startsWith("TC.DEVICE.CAMERA")) { // 摄像头
                    // The TC screens are looked up by class name at runtime; if the class is
                    // absent the exception is only printed and nothing opens. Cameras pass
                    // DEVICE_TYPE 7.
                    type ="com.jalvono.smarthome.tc.activity.TCCameraLanListActivity";
                    try {
                        Class c = Class.forName(type);
                        Intent intent = new Intent(getActivity(), c);
                        intent.putExtra("DEVICE_TYPE",7);
                        startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    return;
                }else if (companyType.startsWith("TC.DEVICE.GATEWAY") || companyType.startsWith("TC.DEVICE.INFRARED")){
                    // 网关/红外
                    try {
                        type ="com.jalvono.smarthome.tc.activity.TCGatewayLanListActivity";
                        Class c = Class.forName(type);
                        Intent intent = new Intent(getActivity(), c);
                        // Gateways and infrared devices pass their full code as model instead of a
                        // DEVICE_TYPE number.
                        intent.putExtra("model",companyType);
                        startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    return;
                }else if (companyType.startsWith("TC.DEVICE.CATSEYE")) { // 猫眼
                    type ="com.jalvono.smarthome.tc.activity.TCCameraLanListActivity";
                    try {
                        Class c = Class.forName(type);
                        Intent intent = new Intent(getActivity(), c);
                        // Reuses the camera list activity but with DEVICE_TYPE 21 instead of 7.
                        intent.putExtra("DEVICE_TYPE",21);
                        startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    return;
                }

            }
        });
        return mAdapter;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout titleHeadLayout) {
        titleHeadLayout.setTitleText(R.string.select_devices_type);
        titleHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {

            }
        });
        titleHeadLayout.hideRighLayout();
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        // Adds per-cell spacing on top of the grid the base class has set up.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration(){
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);

            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every cell gets a 1-pixel inset on its right and bottom and none on its left or
                // top.
                outRect.set(0,0,1,1);
            }
        });
        // Registered here and removed in onDestroyView, so data-change events are only handled
        // while the view exists.
        DataChangeListenerMgr.getInstance().addListener(this);
    }

    @Override
    public void onDestroyView() {
        DataChangeListenerMgr.getInstance().removeListener(this);
        super.onDestroyView();
    }

    @Override
    public void getNextPageData(String requestTag, BaseNewFragment.LoadingUiType uiType) {
        addYJLGsonRequest2QueueByTag(setRequestData(false), requestTag, uiType);
        startQueueRequests(true, requestTag);
    }

    @Override
    public void firstLoaindData(String requestTag, BaseNewFragment.LoadingUiType uiType) {
        addYJLGsonRequest2QueueByTag(setRequestData(true), requestTag, uiType);
        startQueueRequests(true, requestTag);
    }

    @Override
    public void onRefreshData(String requestTag, BaseNewFragment.LoadingUiType uiType) {
        addYJLGsonRequest2QueueByTag(setRequestData(true), requestTag, uiType);
        startQueueRequests(true, requestTag);
    }

    @Override
    public void onBindData(@Nullable Object response, @Nullable Object tag, boolean isHistoryData) {
        // A null response or one of any other type is ignored.
        if ((response != null) && (response instanceof EZSmartDevice)) {
            EZSmartDevice smartDevice = (EZSmartDevice) response;
            List<EZSmartDevice.SmartDevice> smartDevices = smartDevice.getInfos();
            if (smartDevices!=null && !smartDevices.isEmpty()){
                // Every item is scanned, and the code of each AJB category is saved in
                // preferences; when several items share a prefix, the last one wins.
                for (EZSmartDevice.SmartDevice item : smartDevices) {
                    String companyType = item.getCode();
                    if (companyType == null) {
                        continue;
                    }
                    if (companyType.startsWith("AJB.DEVICE.NET.CAMERA")) { // 摄像头
                        PreferencesUtils.putString(getActivity(),"ajb_ipc_code",companyType);
                    }else if (companyType.startsWith("AJB.DEVICE.SMARTLOCK")) { // 门锁
                        PreferencesUtils.putString(getActivity(),"ajb_smartlock_code",companyType);
                    }else if (companyType.startsWith("AJB.DEVICE.SCAN")) { // 传感器
                        PreferencesUtils.putString(getActivity(), "ajb_sensors_code", companyType);
                    }else if (companyType.startsWith("AJB.DEVICE.SMARTSWITCH")) { // 开关
                        PreferencesUtils.putString(getActivity(), "ajb_light_code", companyType);
                    }
                }
            }
            // A next-page response is appended; a first or refresh response replaces the whole
            // list.
            if (isHistoryData) {
                mAdapter.addAll(smartDevices);
            } else {
                mAdapter.replaceAll(smartDevices);
            }
            setLoadMoreState(smartDevices,pageSize);
        }
    }

    @Override
    public boolean showDataEmptyUI(Object response) {
        // True only for an EZSmartDevice with a null or empty list; a null response gives false.
        return ((response instanceof EZSmartDevice))
                && CollectionUtils.isNullOrEmpty(((EZSmartDevice) response).getInfos());
    }

    /**
     * @param isRefresh 是否刷新，true为刷新
     * */
    private YJLGsonRequest<EZSmartDevice> setRequestData(boolean isRefresh) {
        HashMap<Object, Object> paramMap = new HashMap<>();
        // Refresh always asks for page 1; otherwise e.g. 40 loaded items with pageSize 20 give
        // page 3.
        paramMap.put("pageIndex", isRefresh?1:getPageIndex(mAdapter.getItemCount(),pageSize));
        paramMap.put("pageSize", pageSize);
        YJLGsonRequest<EZSmartDevice> request = new YJLGsonRequest<EZSmartDevice>("smarthome.deviceQuery.queryDeviceTypeList", paramMap, EZSmartDevice.class, this);
        // The device type list is parsed from the response's data element.
        request.setParserKey("data");
        return request;
    }

    @Override
    protected int getPageIndex(int itemCount, int pageSize) {
        // Integer division, so a partly filled last page maps to the next one up: 45 items with
        // pageSize 20 give 45 / 20 + 1 = 3.
        return itemCount / pageSize + 1;
    }

    @Override
    public void onDataChange(int type, Object... objs) {

        // An event can arrive after the fragment is detached; without this check finish would be
        // called on null.
        if (getActivity() == null)
            return;

        switch (type) {

            // Any of these five events closes the activity, for example EZ_DEVICE_ADD_REMOVE
            // broadcast by EZAlarmBoxSettingFragment after a successful delete; every other type
            // is ignored.
            case AJB_BIND_IPC:
            case AJB_BIND_SENSOR:
            case EZ_DEVICE_ADD_REMOVE:
            case TC_ADD_GATEWAY:
            case TC_ADD_CAMERA:
                getActivity().finish();
                break;
        }
    }

    @Override
    protected boolean isHasHeader() {
        // Tells the base class this screen has a header, which initHeaderView fills.
        return true;
    }
}
