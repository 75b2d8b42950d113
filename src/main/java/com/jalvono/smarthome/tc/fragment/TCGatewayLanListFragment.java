/*
 * Lists devices found on the local network and adds a tapped one to the account. The AreaNetClient
 * SDK is started when the views are built and stopped when they are destroyed. Its searches report
 * back through onSuccess or onFail, which filter the results by mDeviceModel and hand them to
 * refreshAdapter. A tap sends a device-info request; its response triggers an add request, and
 * that reply decides success. On success the fragment posts TC_ADD_GATEWAY through
 * DataChangeListenerMgr and finishes its activity.
 */
package com.jalvono.smarthome.tc.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvono.smarthome.R;
import com.jalvono.smarthome.model.tc.RequestRes;
import com.jalvono.smarthome.model.tc.TCDeviceInfo;
import com.jalvono.smarthome.model.tc.TCDeviceInfoRes;
import com.jalvono.smarthome.model.tc.request.TCAddDevice;
import com.jalvono.smarthome.model.tc.request.TCAddDeviceReq;
import com.jalvono.smarthome.tc.activity.TCGatewayAddActivity;
import com.jalvono.smarthome.tc.adapter.TCGatewayLanDeviceListAdapter;
import com.android.volley.VolleyError;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.manager.smartLife.DataChangeListenerMgr;
import com.mobile.community.manager.smartLife.OnDataChangeListener;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.dialog.LoadingDialog;
import com.mobile.community.widgets.loadingmanager.LoadingManager;
import com.brirolor.areasdk.sdk.AreaNetClient;
import com.brirolor.areasdk.sdk.bean.Machine;
import com.brirolor.areasdk.sdk.callback.SearchMachineCallBack;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements SearchMachineCallBack to receive LAN search results, and OnDataChangeListener to
 * close itself when a gateway add is posted.
 */
public class TCGatewayLanListFragment extends BaseNewListViewFragment implements
        SearchMachineCallBack, OnDataChangeListener {

    private TCGatewayLanDeviceListAdapter mAdapter;
    private LoadingDialog mLoadingDialog;
    /**
     * Backing list copied from each search result; refreshAdapter clears and refills it before
     * passing it to the adapter.
     */
    private List<Machine> mLanDeviceList = new ArrayList<Machine>();
    /**
     * Wrapper for the empty-state view. It is attached to mRootViewRelative only while the adapter
     * is empty, and tapping it starts a new search with the dialog shown.
     */
    private FrameLayout mNoDataView;
    /**
     * Taken from the intent. It picks which machine prefix onSuccess drops, and with "01" appended
     * it becomes the model sent in the add request.
     */
    private String mDeviceModel;
    /**
     * Created lazily on the first pull-to-refresh, so hideLoadingView must tolerate null.
     */
    private LoadingManager mPullUpDownUI;

    public static TCGatewayLanListFragment newInstance() {
        Bundle bundle = new Bundle();
        TCGatewayLanListFragment fragment = new TCGatewayLanListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * One dialog is reused, and its message is updated even while it is showing, so the text can
     * change from searching to adding without a dismiss.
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
    protected void initHeaderView(TitleHeadLayout headerLayout) {
        headerLayout.setTitleText("网关设备列表");
        headerLayout.setRightImageResource(R.drawable.add_green_icon_new);
        headerLayout
                .setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {

                    @Override
                    public void onRightClickListener() {
                        TCGatewayAddActivity.startActivity(getActivity(), mDeviceModel);
                    }

                    @Override
                    public void onBackClickListener() {
                        getActivity().finish();
                    }
                });
    }

    @Override
    protected void initIntentParam(Intent intent) {
        super.initIntentParam(intent);
        mDeviceModel = intent.getStringExtra(TCGatewayAddActivity.DEVICE_MODEL);
    }

    /**
     * The SDK is stopped before the listener is removed; any exception from stop is caught so the
     * rest of teardown still runs.
     */
    @Override
    public void onDestroyView() {
        try {
            AreaNetClient.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        DataChangeListenerMgr.getInstance().removeListener(this);
        super.onDestroyView();
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        // Holds the inflated empty-state view so it can be added to and removed from the root as
        // one child.
        mNoDataView = new FrameLayout(getActivity());
        View noDataView = LayoutInflater.from(getActivity()).inflate(
                R.layout.empty_data, mNoDataView, false);
        TextView tvTips = (TextView) noDataView.findViewById(R.id.empty_tv);
        tvTips.setText("未搜索到设备，请切换WiFi重新搜索\r\n　　　　　　点击重试");
        noDataView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                requestToGetLanDeviceList();
            }
        });
        View headView = LayoutInflater.from(getActivity()).inflate(
                R.layout.head_tc_net, null, false);
        // Adding the header shifts adapter positions by one. On API levels before 19 a ListView
        // needs its headers added before setAdapter, which this order keeps.
        mListView.addHeaderView(headView);
        FrameLayout.LayoutParams parms = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
        mNoDataView.addView(noDataView, parms);

        mAdapter = new TCGatewayLanDeviceListAdapter(getActivity());
        Drawable divider = getResources().getDrawable(R.drawable.line_gray);
        mListView.setDivider(divider);
        mListView.setDividerHeight(1);
        mListView.setAdapter(mAdapter);

        // Registered here and removed in onDestroyView.
        DataChangeListenerMgr.getInstance().addListener(this);
        // init must come before start. If start throws SocketException, only a toast reports it
        // and the screen stays open.
        AreaNetClient.init(getActivity(), 7800, 10000);
        try {
            AreaNetClient.start();
        } catch (SocketException e) {
            ToastUtils.showErrorToast(getActivity(), "SDK 开启失败，端口被占用");
            e.printStackTrace();
        }
    }

    /**
     * Clears both the inline loading view and the pull-refresh spinner; each may be absent.
     */
    private void hideLoadingView() {
        if (mPullUpDownUI != null) {
            mPullUpDownUI.clearViews();
        }
        if (mPullRefreshLayout != null) {
            mPullRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * The first load uses the modal "searching" dialog.
     */
    @Override
    public void firstLoaindData(String Tag, LoadingUiType type) {
        requestToGetLanDeviceList();
    }

    /**
     * Pull-to-refresh shows the inline loading view, so the search runs without the dialog.
     */
    @Override
    public void onRefreshData(String Tag, LoadingUiType type) {
        if (mPullUpDownUI == null) {
            mPullUpDownUI = LoadingManagerFactory(type);
        }
        mPullUpDownUI.showBeginLoaingView(mRootViewRelative, getParms());
        requestToGetLanDeviceList(false);
    }

    private void requestToGetLanDeviceList() {
        requestToGetLanDeviceList(true);
    }

    /**
     * The search runs asynchronously. Its result comes back through onSuccess or onFail, and each
     * of these dismisses the dialog.
     */
    private void requestToGetLanDeviceList(boolean isLoading) {
        if (isLoading) {
            showLoadingDialog("搜索中...");
        }
        AreaNetClient.searchMachine(1500, this);
    }

    /**
     * Nothing is paged, and the base class's bind and empty hooks are no-ops. Data arrives only
     * through the SDK callbacks, and mNoDataView handles the empty state.
     */
    @Override
    public void getNextPageData(String Tag, LoadingUiType type) {
    }

    @Override
    public void onBindData(Object bean, Object tag, boolean isLoadMoreData) {
    }

    @Override
    public boolean showDataEmptyUI(Object bean) {
        return false;
    }

    /**
     * A null list means the search failed. If the adapter already has rows, the backing list is
     * cleared and the adapter notified. Otherwise the empty view is shown. A non-null list
     * replaces the adapter contents, and the empty view is toggled by whether the adapter is
     * empty. Each addView is preceded by removeView, because adding a child that already has a
     * parent throws IllegalStateException.
     */
    private void refreshAdapter(List<Machine> list) {
        hideLoadingView();
        if (list == null){
            if (mAdapter != null) {
                if (mAdapter.isEmpty()) {
                    mRootViewRelative.removeView(mNoDataView);
                    mRootViewRelative.addView(mNoDataView, getParms());
                } else {
                    mLanDeviceList.clear();
                    mRootViewRelative.removeView(mNoDataView);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }else {
            mLanDeviceList.clear();
            mLanDeviceList.addAll(list);
            mAdapter.replaceAll(mLanDeviceList);
            if (mAdapter != null) {
                if (mAdapter.isEmpty()) {
                    mRootViewRelative.removeView(mNoDataView);
                    mRootViewRelative.addView(mNoDataView, getParms());
                } else {
                    mRootViewRelative.removeView(mNoDataView);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        super.onItemClick(parent, view, position, id);
        // The dialog stays up across both chained requests. Only error branches, the add response
        // or failure callbacks dismiss it.
        // getItemAtPosition accounts for the header, so position 1 maps to the first machine.
        Machine item = (Machine) parent.getItemAtPosition(position);
        if (item != null) {
            showLoadingDialog("添加中...");
            getDeviceInfoRequest(item.getNum()).sendRequest();
        }
    }

    @Override
    public void onDataChange(int key, Object... params) {
        // Any TC_ADD_GATEWAY post ends this screen, including the one this fragment sends itself.
        // The getActivity check covers a detached fragment.
        if (key == TC_ADD_GATEWAY && getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onResponseSuccess(Object response, boolean isCache,
                                  Object requestTag, Object queueTag) {
        super.onResponseSuccess(response, isCache, requestTag, queueTag);
        // Responses arrive in two stages. A TCDeviceInfoRes is the answer to the info query, and a
        // RequestRes is the answer to the add.
        if (response instanceof TCDeviceInfoRes) {
            TCDeviceInfoRes res = (TCDeviceInfoRes) response;
            if (res.getCode() == 0) {
                TCDeviceInfo devices = res.getData();
                // The number and hardware code returned by the info query feed the add request,
                // which keeps the loading dialog showing.
                getAddDeviceRequest(devices.getNum(), devices.getCode())
                        .sendRequest();
            } else {
                dismissLoadingDialog();
                toastError(TextUtils.isEmpty(res.getMsg_cn()) ? "添加失败" : res
                        .getMsg_cn());
            }
        } else if (response instanceof RequestRes) {
            // The add request is the last stage, so the dialog is dismissed whatever the result.
            dismissLoadingDialog();
            RequestRes res = (RequestRes) response;
            if (res.getCode() == 0) {
                toastSuccess("添加成功");
                DataChangeListenerMgr.getInstance().notifyDataChanged(
                        TC_ADD_GATEWAY);
                getActivity().finish();
            } else {
                toastError(TextUtils.isEmpty(res.getMsg_cn()) ? "添加失败" : res
                        .getMsg_cn());
            }
        }
    }

    @Override
    public void onResponseCodeFailure(int code, String message,
                                      String rel, Object requestTag, Object queueTag) {
        // A failure in either stage ends the flow: the dialog is dismissed and the server message
        // is shown, or "添加失败" if the message is empty.
        super.onResponseCodeFailure(code, message, rel, requestTag, queueTag);
        dismissLoadingDialog();
        toastError(TextUtils.isEmpty(message) ? "添加失败" : message);
    }

    @Override
    public void onResponseFailure(VolleyError volleyError, Object requestTag,
                                  Object queueTag) {
        super.onResponseFailure(volleyError, requestTag, queueTag);
        dismissLoadingDialog();
        toastError("请求异常");
    }

    /**
     * Read from the reply's data, as TCGatewayAddFragemet reads the same call.
     */
    private YJLGsonRequest getDeviceInfoRequest(String devices) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        // The value is the machine number reported by the LAN search.
        paramsMap.put("num", devices);
        YJLGsonRequest<TCDeviceInfoRes> request = new YJLGsonRequest<TCDeviceInfoRes>(
                "smarthome.deviceQuery.queryTcDevice", paramsMap,
                TCDeviceInfoRes.class, this);
        request.setParserKey("data");
        return request;
    }

    /**
     * Sends a one-element device list. The model is mDeviceModel plus "01", so for example
     * "TC.DEVICE.GATEWAY" becomes "TC.DEVICE.GATEWAY01".
     */
    private YJLGsonRequest getAddDeviceRequest(String devices, String code) {
        TCAddDeviceReq req = new TCAddDeviceReq();
        List<TCAddDevice> list = new ArrayList<TCAddDevice>();
        TCAddDevice addDevice = new TCAddDevice();
        addDevice.setDeviceSerial(devices);
        addDevice.setHwCode(code);
        addDevice.setModel(mDeviceModel + "01");
        list.add(addDevice);
        req.setDeviceList(list);
        YJLGsonRequest<RequestRes> request = new YJLGsonRequest<RequestRes>(
                "smarthome.deviceOperation.addTcDevice", req, RequestRes.class, this);
        request.setParserKey("data");
        return request;
    }

    @Override
    public void onSuccess(List<Machine> list) {
        dismissLoadingDialog();
        if(list != null){
            // gateway search hides "E2" machines, infrared search hides "E1" machines
            Iterator<Machine> iterator = list.iterator();
            // Removal goes through the iterator, so the list can shrink during the loop without a
            // ConcurrentModificationException. Machines with an empty number are kept, and any
            // other model keeps every machine. For example, with the gateway model a result of
            // "E1A" and "E2B" leaves only "E1A".
            while (iterator.hasNext()){
                Machine machine = iterator.next();
                if(!TextUtils.isEmpty(machine.getNum())){
                    if("TC.DEVICE.GATEWAY".equals(mDeviceModel)){
                        if(machine.getNum().startsWith("E2")){
                            iterator.remove();
                        }
                    } else if("TC.DEVICE.INFRARED".equals(mDeviceModel)){
                        if(machine.getNum().startsWith("E1")){
                            iterator.remove();
                        }
                    }
                }
            }
        }
        refreshAdapter(list);
    }

    @Override
    public void onFail(int errorCode, String msg) {
        dismissLoadingDialog();
        refreshAdapter(null);
    }
}
