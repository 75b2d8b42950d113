/*
 * Lists the cameras a user may view, grouped by community and shown one community at a time. Each
 * server page is merged into ipcListMap, keyed by community id. Entries with no code, account or
 * URL are skipped, and so are entries whose equipment code is already stored. The adapter then
 * shows the list for mCurrentCommunityId, which starts as the user's own community and falls back
 * to another key when that one has no cameras. The title opens a community picker when more than
 * one community is loaded. Tapping a camera logs into the device through HikManager when needed
 * and then opens HikLiveActivity; all logins are dropped when the view is destroyed.
 */
package com.jalvono.smarthome.ivms.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.smarthome.R;
import com.jalvono.smarthome.ivms.HikLiveActivity;
import com.jalvono.smarthome.ivms.manager.HikManager;
import com.jalvono.smarthome.ivms.manager.OnHikLoginListener;
import com.jalvono.smarthome.model.ivms.HikIpcPowers;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.RequestUiManager;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.NetworkUtils;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.SelectMyOwnCommunityPop;
import com.mobile.community.widgets.dialog.LoadingDialog;
import com.mobile.community.widgets.loadingmanager.LoadingManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 描述:智能监控列表Fragment
 */
public class HikListFragment extends BaseNewListViewFragment implements View.OnClickListener,SelectMyOwnCommunityPop.MyOwnCommunityPopItemClickListener {
    private HikListAdapter mAdapter;
    //以小区ID为key，摄像机列表
    private Map<Integer,List<HikIpcPowers.HikIpc>> ipcListMap=new HashMap<Integer,List<HikIpcPowers.HikIpc>>();

    private View mTitleView;
    private TextView mTitleTxt;
    private ImageView mTitleArrowImg;
    /**
     * The community whose cameras the list shows; it changes when the picker is used or when
     * onBindData finds no cameras for it.
     */
    private int mCurrentCommunityId;

    /**
     * Rebuilt each time the picker opens, in the map's key order; the picker returns a position
     * into this list, so onPopCommunityItemClickListener depends on it still matching the last
     * picker shown.
     */
    List<String> communityNames;

    public static HikListFragment newInstance() {
        return new HikListFragment();
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        // The base header is turned off; mTitleView is added as the title in initContentViews
        // instead.
        setNeedHead(false);

        //初始化TitleView,添加小区选择开关
        mTitleView = inflater.inflate(R.layout.view_hiklist_title,null);
        mTitleTxt= (TextView) mTitleView.findViewById(R.id.title_txt);
        mTitleTxt.setOnClickListener(this);

        mTitleArrowImg= (ImageView) mTitleView.findViewById(R.id.arrow_img);
        mTitleArrowImg.setOnClickListener(this);

        mTitleView.findViewById(R.id.img_left).setOnClickListener(this);

        // The starting community comes from the logged-in user; if none of the loaded cameras
        // belong to it, onBindData switches to another key.
        mCurrentCommunityId = CommunityApplication.getUserInfo().getCommunityId();
        mTitleTxt.setText(StringUtils.toStringNull(CommunityApplication.getUserInfo().getCommunityName()));

        //初始化海康SDK
        HikManager.getInstance().init(getActivity().getApplication());
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);

        addCustomerTitleView(mTitleView);

        mAdapter = new HikListAdapter(getActivity());
        mListView.setDivider(getResources().getDrawable(com.jalvono.base.R.drawable.line_gray));
        mListView.setDividerHeight(1);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_left) {
            getActivity().finish();
        } else if (id == R.id.title_txt || id == R.id.arrow_img) {
            // With one community or none loaded there is nothing to choose, so tapping the title
            // does nothing.
            if(ipcListMap.size()>1){
                Set<Integer> communityIds=ipcListMap.keySet();
                if(communityNames==null){
                    communityNames=new ArrayList<String>();
                }
                communityNames.clear();
                for(Integer communityId:communityIds){
                    List<HikIpcPowers.HikIpc> ipcList=ipcListMap.get(communityId);
                    if(ipcList!=null&&!ipcList.isEmpty()){
                        // A community's display name is read from the first camera in its list.
                        communityNames.add(ipcList.get(0).getCommunityName());
                    }
                }

                SelectMyOwnCommunityPop pop = new SelectMyOwnCommunityPop(getActivity(),communityNames,19,R.color.main_blue);
                pop.setmPopItemClickListener(this);
                pop.setDefaultAnimationStyle();
                pop.showAtLocation(mListView, Gravity.BOTTOM, 0, 0);
                // lightOff here is paired with lightOn in onCommunityPopDismiss.
                lightOff();
            }
        }
    }

    @Override
    public void onPopCommunityItemClickListener(int position) {
        // The chosen community is found by comparing this name with the community name of each
        // list's first camera.
        String communityName=communityNames.get(position);
        Set<Integer> communityIds=ipcListMap.keySet();
        for(Integer communityId:communityIds){
            List<HikIpcPowers.HikIpc> ipcList=ipcListMap.get(communityId);
            if(ipcList!=null&&!ipcList.isEmpty()){
                for(HikIpcPowers.HikIpc ipc:ipcList){
                    // Flags are cleared in every community, not only the chosen one, so no stale
                    // marker is left when the user switches back.
                    ipc.setSelected(false);
                }
                if(communityName.equals(ipcList.get(0).getCommunityName())){
                    mCurrentCommunityId=ipcList.get(0).getCommunityId();
                    mTitleTxt.setText(ipcListMap.get(mCurrentCommunityId).get(0).getCommunityName());
                    mAdapter.replaceAll(ipcListMap.get(mCurrentCommunityId));
                    setLoadMoreState(ipcListMap.get(mCurrentCommunityId),PAGE_SIZE);
                }
            }
        }
    }

    @Override
    public void onCommunityPopDismiss() {
        lightOn();
    }

    @Override
    public void getNextPageData(String requestTag, BaseNewFragment.LoadingUiType loadingUiType) {
        // Passing false makes setRequestData work out the page index from the cameras already
        // stored.
        addYJLGsonRequest2QueueByTag(setRequestData(false), requestTag, loadingUiType);
        startQueueRequests(false, requestTag);
    }

    @Override
    public void firstLoaindData(String requestTag, BaseNewFragment.LoadingUiType loadingUiType) {
        // The first load goes through the default queue and always asks for page 1.
        addYJLGsonRequest2DefaultQueue(setRequestData(true));
        startDefaultQueueRequests(true);
    }

    @Override
    public void onRefreshData(String requestTag, BaseNewFragment.LoadingUiType loadingUiType) {
        // A refresh asks for page 1 but keeps ipcListMap as it is, so returned cameras merge into
        // it and repeated equipment codes are dropped.
        addYJLGsonRequest2QueueByTag(setRequestData(true), requestTag, loadingUiType);
        startQueueRequests(true, requestTag);
    }

    @Override
    public void onBindData(Object data, Object omittedResult, boolean requestFromServer) {
        if (data instanceof HikIpcPowers) {
            List<HikIpcPowers.HikIpc> list = ((HikIpcPowers) data).getPowerList();
            if (!CollectionUtils.isNullOrEmpty(list)) {
                for(HikIpcPowers.HikIpc ipc:list){
                    // An entry is skipped only when its code, account and URL are all empty; any
                    // one of them is enough to keep it.
                    if(TextUtils.isEmpty(ipc.getEquipmentCode())&&TextUtils.isEmpty(ipc.getVisitAccount())&&TextUtils.isEmpty(ipc.getVisitUrl())){
                        continue;
                    }
                    List<HikIpcPowers.HikIpc> ipcList=ipcListMap.get(ipc.getCommunityId());

                    if(ipcList!=null){
                        boolean isExist=false;
                        for(HikIpcPowers.HikIpc ipcItem:ipcList){
                            // Duplicates are matched by equipment code; a stored entry with a null
                            // code never matches, so a camera with a null code is always added.
                            if(ipcItem.getEquipmentCode()!=null&&ipcItem.getEquipmentCode().equals(ipc.getEquipmentCode())){
                                isExist=true;
                                break;
                            }
                        }
                        if(!isExist){
                            ipcList.add(ipc);
                        }
                    }else {
                        ipcList = new ArrayList<HikIpcPowers.HikIpc>();
                        ipcList.add(ipc);
                    }
                    // For a new community this stores the fresh list; for an existing one it puts
                    // back the same list reference.
                    ipcListMap.put(ipc.getCommunityId(),ipcList);
                }
            }else {
                // An empty page shows the "暂无监控" empty view through the default request's loading
                // manager, and the map is left unchanged.
                RequestUiManager requestUiManager = getRequestUiManager(String.valueOf("default"));
                if(requestUiManager!=null){
                    LoadingManager loadingManager = requestUiManager.getLoadingManager();
                    if(loadingManager!=null){
                        loadingManager.showEmptyDataView(this.mRootViewRelative, "暂无监控",getParms());
                    }else{
                        LogUtils.d("loadingManager is null cann't show emptyUI");
                    }
                }else{
                    LogUtils.d("requestUiManager is null cann't show emptyUI");
                }
            }

            // The arrow signals that the picker is available, so it is shown only when more than
            // one community is loaded.
            if(ipcListMap.size()>1){
                mTitleArrowImg.setVisibility(View.VISIBLE);
            }else {
                mTitleArrowImg.setVisibility(View.GONE);
            }

            // Every list in the map holds at least one camera because each is created with one
            // entry, so get(0) is always valid here.
            if(ipcListMap.get(mCurrentCommunityId)!=null){
                mTitleTxt.setText(ipcListMap.get(mCurrentCommunityId).get(0).getCommunityName());
                mAdapter.replaceAll(ipcListMap.get(mCurrentCommunityId));
                setLoadMoreState(ipcListMap.get(mCurrentCommunityId),PAGE_SIZE);
            }else{
                // If the current community has no cameras, the first key in HashMap iteration
                // order is used, not the order the server sent; with an empty map the loop does
                // not run and the adapter is left as it was.
                Set<Integer> communityIds=ipcListMap.keySet();
                for(Integer communityId:communityIds){
                    mCurrentCommunityId=communityId;
                    mTitleTxt.setText(ipcListMap.get(mCurrentCommunityId).get(0).getCommunityName());
                    mAdapter.replaceAll(ipcListMap.get(mCurrentCommunityId));
                    setLoadMoreState(ipcListMap.get(mCurrentCommunityId),PAGE_SIZE);
                    break;
                }
            }
        }
    }

    @Override
    public boolean showDataEmptyUI(Object data) {
        // The empty UI is requested only when the response's power list is null or empty.
        if (data instanceof HikIpcPowers && CollectionUtils.isNullOrEmpty(((HikIpcPowers) data).getPowerList())) {
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final HikIpcPowers.HikIpc hikIpc= (HikIpcPowers.HikIpc) mAdapter.getItem(position);
        // The tapped row is marked even when the camera turns out to be disabled.
        mAdapter.setSelected(position);
        if(hikIpc.getEquipmentStatus()==0){
            ToastUtils.showShortToast(getActivity(),"当前设备已禁用");
        }else{
            if(NetworkUtils.isNetworkConnected(getActivity())){
                // Login is skipped when HikManager already holds a session for the same host
                // without port, account and password.
                if(HikManager.getInstance().hasLogin(hikIpc.getVisitUrlWithoutPort(),hikIpc.getVisitAccount(),hikIpc.getVisitPwd())){
                    HikLiveActivity.start(getActivity(),hikIpc);
                }else{
                    showLoadingDialog("登录中...");
                    // The dialog is dismissed on both success and failure; the live view opens
                    // only after a successful login.
                    HikManager.getInstance().login(hikIpc.getVisitUrlWithoutPort(), hikIpc.getVisitAccount(), hikIpc.getVisitPwd(), new OnHikLoginListener() {
                        @Override
                        public void onLoginSuccess(int userID) {
                            dismissDialog();
                            HikLiveActivity.start(getActivity(),hikIpc);
                        }

                        @Override
                        public void onLoginFailed(int errorCode) {
                            dismissDialog();
                            ToastUtils.showErrorToast(getActivity(),"登录失败");
                        }
                    });
                }
            }else {
                ToastUtils.showErrorToast(getActivity(), R.string.network_error);
            }
        }
    }

    private YJLGsonRequest<HikIpcPowers> setRequestData(boolean isRefresh) {
        Map<String, Object> map = new HashMap<String,Object>();
        int pageIndex = 1;
        // The next page index comes from the count of all cameras in the map, across every
        // community.
        if (!isRefresh) {
            // Only stored entries are counted, so rows skipped as empty or duplicate lower the
            // count used for the page index.
            int loadedCount = 0;
            for (List<HikIpcPowers.HikIpc> ipcList : ipcListMap.values()) {
                loadedCount += ipcList.size();
            }
            pageIndex = getPageIndex(loadedCount, PAGE_SIZE);
        }
        map.put("pageIndex", pageIndex);
        map.put("pageSize", PAGE_SIZE);
        // Sends pageIndex and pageSize, parses the "data" field of the response into HikIpcPowers,
        // and reports back to this fragment.
        YJLGsonRequest<HikIpcPowers> request = new YJLGsonRequest<>("iot.hikIpc.queryHikIpcPowerListByUid", map,
                HikIpcPowers.class, this);
        request.setParserKey("data");
        return request;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every device session ends with the view, so the next tap after the view is recreated
        // logs in again.
        HikManager.getInstance().logoutAll();
    }

    /**
     * One loading dialog is created on first use and reused for all later messages.
     */
    protected LoadingDialog mLoadingDialog;

    protected void showLoadingDialog(String message) {
        if (mLoadingDialog == null)
            mLoadingDialog = new LoadingDialog(getActivity());
        mLoadingDialog.setMessage(message);
        // A call made while the dialog is already showing only changes its message.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * Same as the String version, but takes a string resource id for the message.
     */
    protected void showLoadingDialog(int title) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity());
        }

        mLoadingDialog.setMessage(title);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    protected void dismissDialog() {
        // The null check covers a dismiss that comes before any dialog was created.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }
}
