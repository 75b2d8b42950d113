/*
 * Base fragment that puts a subclass layout under an optional title bar inside a RelativeLayout it
 * builds itself, and runs network requests through queues keyed by a tag. Each queue is a
 * RequestUiManager with its own LoadingManager for loading, error and success views. Each request
 * added to a queue has its callback listener replaced by a dynamic proxy backed by invoke. invoke
 * updates the queue, handles logout codes, calls the original listener and, on success, sends the
 * queue's next request, so a queue's requests go out one at a time. The class also handles image
 * pick, preview and crop results, EasyPermissions callbacks, dialogs, share boards, ad modules and
 * a resident-authentication prompt. onCreate must run before any queue method, because it builds
 * the manager list and the default queue.
 */
package com.mobile.community.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.jalvono.base.R;
import com.jalvono.configurable.ConfigurableManager;
import com.jalvono.configurable.model.ConfigPage;
import com.jalvono.database.greendao.UserManager;
import com.jalvono.easypermission.AppSettingsDialog;
import com.jalvono.easypermission.EasyPermissions;
import com.jalvono.eventbus.EventBusManager;
import com.jalvono.eventbus.EventMessage;
import com.jalvono.http.HttpRequestCache;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.activity.mine.HouseholdAuthenticationActivity;
import com.mobile.community.adapter.ImagePickAdapter;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.bean.ad.AdInfo;
import com.mobile.community.bean.ad.AdRes;
import com.mobile.community.bean.ad.AdStatisticsReq;
import com.mobile.community.bean.ad.AdvertisementInfo;
import com.mobile.community.bean.ad.BaseAdStatisticsRes;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.bean.login.AuthorityConnect;
import com.mobile.community.cache.DataCache;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.common.Constants;
import com.mobile.community.observer.NetworkChangeObserver;
import com.mobile.community.request.RequestUiManager;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.ResultDialog;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.utils.UIUtils;
import com.mobile.community.widgets.CustomShareBoard;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.config.ADModule;
import com.mobile.community.widgets.config.ConfigBaseModuleView;
import com.mobile.community.widgets.loadingmanager.BgLoadingManager;
import com.mobile.community.widgets.loadingmanager.BgLoadingOnceManager;
import com.mobile.community.widgets.loadingmanager.BgToastLoadingManager;
import com.mobile.community.widgets.loadingmanager.DialogAllLoadingManager;
import com.mobile.community.widgets.loadingmanager.DialogToastEmptyLoading;
import com.mobile.community.widgets.loadingmanager.DialogToastLoading;
import com.mobile.community.widgets.loadingmanager.ListViewLoaingManager;
import com.mobile.community.widgets.loadingmanager.LoadingManager;
import com.mobile.community.widgets.loadingmanager.SilenceLoadingManager;
import com.mobile.community.widgets.loadingmanager.ToastLoadingManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import me.nereo.multi_image_selector.MultiImageSelector;

/**
 * Implements the response listener so it can be passed as a request listener. It implements
 * InvocationHandler so it can be the proxy handler for every queued request's callbacks, and
 * PermissionCallbacks so EasyPermissions can report grants and denials back to it.
 */
public class BaseNewFragment extends Fragment implements YJLGsonRequest.ResponseCallbackListener, NetworkChangeObserver, InvocationHandler, EasyPermissions.PermissionCallbacks {

    /**
     * Key names for paging parameters, exposed for subclasses building paged requests.
     */
    public static final String PARAM_PAGE_INDEX = "pageIndex";
    public static final String PARAM_PAGE_SIZE = "pageSize";
    /**
     * Request code given to the login route when codes 1000 or 1104 arrive; onActivityResult
     * matches it to set isReloginSucess.
     */
    public static final int RELOGING_SUCCESS_REQ_CODE = 789;
    /**
     * 选择图片
     */
    public static final int REQUEST_CODE_SELECT_IMAGE = 9567;

    /**
     * 预览图片
     */
    public static final int REQUEST_CODE_PREVIEW_IMAGE = 9568;

    /**
     * Overwritten in each onAttach, so it refers to whichever instance of any subclass attached
     * most recently.
     */
    public static BaseNewFragment mFragmentInstance;
    /**
     * Title bar height in pixels. onCreate reads it from the dimension, onCreateView zeroes it
     * when there is no header, and addCustomerTitleView replaces it. getParms uses it as the
     * content's top margin.
     */
    public int headHeight = 0;
    /**
     * Built lazily on the first permanent denial and reused for later ones, with its texts reset
     * each time.
     */
    protected AppSettingsDialog.Builder dialogBuilder;
    /**
     * Set in onAttach and used as the context for permission checks in processClickAction and
     * selectImage.
     */
    protected Activity mActivity;
    /**
     * Inflated by createView only when getContentLayoutId is non-zero; otherwise it stays null and
     * onCreateView returns the superclass view instead of the wrapper.
     */
    protected View mContentView;
    /**
     * 头布局
     */
    protected TitleHeadLayout mHeadLayout;
    /**
     * 根view
     */
    protected RelativeLayout mRootViewRelative;
    /**
     * Starts true and is set from the login screen's result code in onActivityResult.
     */
    protected boolean isReloginSucess = true;
    /**
     * Tag of the queue last passed to processSigleRequestManage. addRequst2RunningQueue and the
     * retry and dismiss listeners of the dialog loading managers read it when they run, not when
     * they are created.
     */
    protected String runningQueueTag = DEFAULT_REQUEST_TAG;
    /**
     * Read through isHasHeader; changing it only affects header creation if done before
     * onCreateView.
     */
    protected boolean mhasHead = true;
    /**
     * 是否需要进行用户认证，决定是否进行用户认证
     */
    protected boolean isNeedAuth = false;
    /**
     * Tag of the queue that onCreate creates in BACKGROUND mode; the reload buttons of background
     * loading managers restart this queue.
     */
    protected static final String DEFAULT_REQUEST_TAG = "default";
    /**
     * Request codes passed to EasyPermissions. onPermissionsGranted and onPermissionsDenied match
     * on them to replay an action or pick a denial message.
     */
    protected static final int RC_READ_PIC_PERM = 6;
    protected static final int RC_STORAGE_PIC_PERM = 5;
    protected static final int RC_CAMERA_PERM = 4;
    protected static final int TAKE_PICTURE = 1;
    protected static final int RC_CALL_PHONE_PERM = 7;
    protected static final int RC_READ_CONTACTS_PERM = 8;
    protected static final int RC_READ_PHONE_STATE_PERM = 9;
    protected static final int RC_ACCESS_COARSE_LOCATION_PERM = 17;
    protected static final int RC_RECORD_AUDIO_PERM = 16;
    /**
     * Request code for the contact picker started by startContacts; this class's onActivityResult
     * has no branch for it.
     */
    protected static final int REQUEST_CONTACTS = 2;
    /**
     * Bundle key under which the picked image paths survive recreation.
     */
    private static final String SELECT_IMAGES = "select_images";
    /**
     * 请求码
     */
    protected static final int TAKE_CAMERA_PICTURE = 3;
    /**
     * One manager per tag. A ConcurrentLinkedQueue has weakly consistent iterators, so
     * clearRequestByQueueTag can remove an element while iterating without a
     * ConcurrentModificationException.
     */
    private ConcurrentLinkedQueue<RequestUiManager> requestUiManagerList;
    /**
     * The default queue's request map, captured once in onCreate; isAllRequestOver checks only
     * this map.
     */
    private Map<Object, YJLGsonRequest> requestsMap;
    /**
     * Only one dialog from the showDialog family is tracked; each show dismisses the previous one
     * first.
     */
    private Dialog mDialog;
    private Gson mGson = new Gson();
    private ImagePickAdapter mImagePickAdapter;
    /**
     * Remembered so selectImage(int) can be replayed with the same limit once storage permission
     * is granted.
     */
    private int myMaxCount = 9;
    private Dialog authDialog = null;
    /**
     * Function held while READ_PHONE_STATE is being requested, so onPermissionsGranted can replay
     * its click.
     */
    private ConfigFunction configFunction;

    /**
     * Uses the Activity-based attach callback; stores the activity and records this fragment in
     * the static field.
     */
    @Override
    public void onAttach(Activity mActivity) {
        super.onAttach(mActivity);
        this.mActivity = mActivity;
        mFragmentInstance = this;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saves a copy of the adapter's image paths; onCreate adds them back into the new adapter.
        super.onSaveInstanceState(outState);
        outState.putStringArrayList(SELECT_IMAGES, new ArrayList<>(mImagePickAdapter.getData()));
    }

    public ImagePickAdapter getImagePickAdapter() {
        return mImagePickAdapter;
    }

    /**
     * Returns a new ArrayList holding the adapter's current items, so callers can change it
     * without touching the list the adapter hands out.
     */
    public ArrayList<String> getSelectImageList() {
        return new ArrayList<>(mImagePickAdapter.getData());
    }

    /**
     * Shortcut with the default title and confirm/cancel labels; the dialog can be cancelled.
     */
    protected void showDialog(String msg, final View.OnClickListener positiveOnClickListener) {
        showDialog("提示", msg, "确定", "取消", true, positiveOnClickListener);
    }

    protected void showDialog(String title, String msg, final View.OnClickListener positiveOnClickListener) {
        showDialog(title, msg, "确定", "取消", true, positiveOnClickListener);
    }

    /**
     * Does nothing once detached. The positive handler closes the dialog before calling the
     * caller's listener, so that listener can open another dialog through mDialog without it being
     * closed right away.
     */
    protected void showDialog(String title, String msg, String btn1, String btn2, boolean iscancel, final View.OnClickListener positiveOnClickListener) {
        if (getActivity() == null) return;
        dismissDialog();
        mDialog = ResultDialog.createTitleMsgDialog(getActivity(), title, msg, btn1, btn2, iscancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
                if (positiveOnClickListener != null) {
                    positiveOnClickListener.onClick(view);
                }
            }
        });
        mDialog.show();
    }


    /**
     * Single-button variant with an empty title and a fixed confirm label; the same
     * dismiss-then-callback order applies.
     */
    protected void showSingleDialog(String msg, final View.OnClickListener positiveOnClickListener) {
        if (getActivity() == null) return;
        dismissDialog();
        mDialog = ResultDialog.createTitleMsgDialogSingleButton(getActivity(), "", msg, "确定", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissDialog();
                if (positiveOnClickListener != null) {
                    positiveOnClickListener.onClick(v);
                }
            }
        });
        mDialog.show();
    }

    /**
     * Single-button variant that leaves the button label to ResultDialog, passing only title and
     * message.
     */
    protected void showSingleDialog(String title, String msg, final View.OnClickListener positiveOnClickListener) {
        if (getActivity() == null) return;
        dismissDialog();
        mDialog = ResultDialog.createTitleMsgDialogSingleButton(getActivity(), title, msg, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissDialog();
                if (positiveOnClickListener != null) {
                    positiveOnClickListener.onClick(v);
                }
            }
        });
        mDialog.show();
    }

    /**
     * Variant with a separate negative listener. Back key and outside touches cannot close it, so
     * one of the two buttons must be pressed.
     */
    protected void showDialog(String title, String msg, String btn1, String btn2, View.OnClickListener listener, final View.OnClickListener positiveOnClickListener) {
        if (getActivity() == null) return;
        dismissDialog();
        mDialog = ResultDialog.createTitleMsgDialog(getActivity(), title, msg, btn1, btn2, listener,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissDialog();
                        if (positiveOnClickListener != null) {
                            positiveOnClickListener.onClick(view);
                        }
                    }
                });
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    /**
     * Clears the field after dismissing, so repeated calls, such as from the positive handlers
     * above, are harmless.
     */
    protected void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here. The adapter exists before saved paths are restored; the default
        // queue is registered before any subclass can add requests; the auth prompt is decided
        // last, from the arguments.
        super.onCreate(savedInstanceState);
        mImagePickAdapter = new ImagePickAdapter(getActivity(), this);
        if (savedInstanceState != null) {
            ArrayList<String> selectResult = savedInstanceState.getStringArrayList(SELECT_IMAGES);
            // Adds the restored paths after any already in the new adapter; the list is read from
            // the saved bundle under the same key that onSaveInstanceState wrote.
            mImagePickAdapter.addAll(selectResult);
        }
        // Subclasses read their parameters from the hosting activity's intent, not from fragment
        // arguments.
        initIntentParam(getActivity().getIntent());
        // getDimension returns float pixels, and the cast drops the fraction, for example 144.7
        // becomes 144.
        headHeight = (int) getResources().getDimension(R.dimen.topbar_title_height);
        requestUiManagerList = new ConcurrentLinkedQueue<>();
        RequestUiManager requestUiManager = requestUiManagerFactory(DEFAULT_REQUEST_TAG, LoadingUiType.BACKGROUND);
        requestsMap = requestUiManager.getRequestsMap();
        requestUiManagerList.add(requestUiManager);
        Bundle bundle = getArguments();
        if (bundle != null) {
            Object serializable = bundle.getSerializable("comfirmUser");
            // Only a serializable String equal to "1" enables the check; an Integer 1 or a missing
            // key leaves isNeedAuth false.
            if ("1".equals(serializable)) {
                isNeedAuth = true;
            } else {
                isNeedAuth = false;
            }
            //只有确认需要判断的时候才再去确认，是否点击的时候才会提示需要认证
            if (isNeedAuth && showAuthDialog() && !finihedAuth()) {
                showAuthDialodMethod();
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs first so mContentView is known before deciding which view to return.
        createView(inflater);
        mRootViewRelative = new RelativeLayout(getActivity());
        mRootViewRelative.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mRootViewRelative.setBackgroundResource(R.color.transparent);
        // Each wrapper takes the next value of the shared counter as its id, giving every created
        // root a distinct id.
        mRootViewRelative.setId(Constants.id++);
        mRootViewRelative.setPadding(0, 0, 0, 0);
        // 创建标题栏
        if (isHasHeader()) {
            mHeadLayout = new TitleHeadLayout(getActivity());
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headHeight);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            mRootViewRelative.addView(mHeadLayout, layoutParams);
        } else {
            // Zeroing the height makes getParms place the content flush at the top.
            headHeight = 0;
        }
        if (mContentView != null) {
            mRootViewRelative.addView(mContentView, getParms());
        }
        // Without a content layout the superclass view is returned and the wrapper, header
        // included, is never attached.
        return mContentView == null ? super.onCreateView(inflater, container, savedInstanceState)
                : mRootViewRelative;
    }


    public void addCustomerTitleView(View titleView) {
        // Uses the same dimension as the default header for the custom bar's height.
        addCustomerTitleView(titleView, (int) getResources().getDimension(R.dimen.topbar_title_height));
    }

    /**
     * 添加自定义的标题栏，并指定其高度
     *
     * @param titleView   标题栏
     * @param titleHeight 标题栏高度
     */
    public void addCustomerTitleView(View titleView, int titleHeight) {
        // Needs onCreateView to have run, because it uses the root and content views; a null
        // titleView changes nothing. Clearing mhasHead also stops onActivityCreated from calling
        // initHeaderView if this runs before it.
        if (titleView != null) {
            setNeedHead(false);
            if (mHeadLayout != null) {
                mRootViewRelative.removeView(mHeadLayout);
            }
            headHeight = titleHeight;
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headHeight);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            mRootViewRelative.addView(titleView, layoutParams);
            // The content's params are rebuilt so its top margin follows the new height, for
            // example 200 px instead of the default bar height.
            mContentView.setLayoutParams(getParms());
        }
    }

    public TitleHeadLayout getTitleHeadLayout() {
        return mHeadLayout;
    }

    /**
     * Only consulted when the header is created and when onActivityCreated decides whether to call
     * initHeaderView.
     */
    public void setNeedHead(boolean visiblity) {
        mhasHead = visiblity;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the header and content views exist when subclasses set them
        // up.
        if (isHasHeader()) {
            initHeaderView(mHeadLayout);
        }
        initContentViews(savedInstanceState);
    }


    public void showAuthDialodMethod() {
        // The first listener routes to onAuthDialogCancleClick and the second to
        // onAuthDialogSureClick; both default handlers finish the host activity.
        authDialog = ResultDialog.createMsgDialog(getActivity(), "您选择的服务需要住户认证", "现在去", "再想想",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onAuthDialogCancleClick(authDialog);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onAuthDialogSureClick(authDialog);
                    }
                });
        authDialog.setCancelable(false); // 触摸或按下物理按键dialog都不会取消了
        authDialog.setCanceledOnTouchOutside(false); //触摸dialog外的时候，dialog不会取消
        authDialog.show();

    }

    protected boolean finihedAuth() {
        // True only when application user info exists and its resident certification status equals
        // 2; a missing user counts as not certified.
        return (CommunityApplication.getUserInfo() != null && CommunityApplication.getUserInfo().getResidentCertiStatus() == 2);
    }

    /**
     * 请求统一队列，用法和yjlrequest一致
     *
     * @param yjlGsonRequest
     */
    protected void addYJLGsonRequest2DefaultQueue(YJLGsonRequest yjlGsonRequest) {
        // Keeps the default queue's current loading mode, so adding a request does not swap its
        // loading UI; with no manager or no loading manager it falls back to SILENCE.
        RequestUiManager manager = getRequestUiManager(DEFAULT_REQUEST_TAG);
        LoadingManager loadingManager = null == manager ? null : manager.getLoadingManager();
        if (loadingManager != null)
            addYJLGsonRequest2QueueByTag(yjlGsonRequest, DEFAULT_REQUEST_TAG, loadingManager.uiType());
        else
            addYJLGsonRequest2QueueByTag(yjlGsonRequest, DEFAULT_REQUEST_TAG, LoadingUiType.SILENCE);
    }

    /**
     * 添加一个request到指定的分类队列中
     *
     * @param yjlGsonRequest
     * @param tag            队列的分类 注意：tag 为唯一标示
     */
    protected void addYJLGsonRequest2QueueByTag(YJLGsonRequest yjlGsonRequest, String tag, LoadingUiType loadingMode) {
        // The request's own listener is swapped for a proxy that sends every callback into invoke.
        // The original listener is registered with the manager below, so processSigleRequestManage
        // can still call it. A request without a listener is queued unwrapped.
        YJLGsonRequest.ResponseCallbackListener responseCallbackListener = yjlGsonRequest
                .getmResponseCallbackListener();
        if (responseCallbackListener != null) {
            yjlGsonRequest.setmResponseCallbackListener((YJLGsonRequest.ResponseCallbackListener) Proxy.newProxyInstance(responseCallbackListener
                    .getClass().getClassLoader(), new Class[]{YJLGsonRequest.ResponseCallbackListener.class}, this));
        }
        // The queue tag goes with the request, so its callbacks report which queue they belong to.
        yjlGsonRequest.setOwerQueueTag(tag);
        RequestUiManager requestUiManager = null;
        if (null != requestUiManagerList) {
            // Scans every manager and keeps the last one whose tag matches exactly; tags are meant
            // to be unique.
            for (RequestUiManager tempRequestUiManager : requestUiManagerList) {
                if (tag.equals(tempRequestUiManager.getQueueTag())) {
                    requestUiManager = tempRequestUiManager;
                }
            }
        }
        // A tag seen for the first time creates its queue in the requested loading mode.
        if (requestUiManager == null) {
            requestUiManager = requestUiManagerFactory(tag, loadingMode);
            requestUiManagerList.add(requestUiManager);
        }
        // A mode change clears the old manager's views before replacing it. A default queue in
        // BACKGROUND given a DIALOGTOAST request loses its background views and gets a
        // DialogToastLoading.
        if (!requestUiManager.isSameLoadingManagerUi(loadingMode)) {
            LoadingManager loadingManager = requestUiManager.getLoadingManager();
            if (loadingManager != null) {
                loadingManager.clearViews();
            }
            LoadingManager creatLoadingManager = LoadingManagerFactory(loadingMode);
            requestUiManager.setLoadingManager(creatLoadingManager);
        }
        // The queue's toast flag follows the most recently added request.
        requestUiManager.setNeedShowToast(yjlGsonRequest.needShowToast());
        requestUiManager.addRequestAndCallbackListener(yjlGsonRequest, responseCallbackListener);
    }


    public void addRequst2RunningQueue(YJLGsonRequest yjlGsonRequest) {
        // The queue named by runningQueueTag must exist, since its manager is used without a null
        // check; the new request keeps that queue's current loading mode.
        RequestUiManager requestUiManager = getRequestUiManager(runningQueueTag);
        LoadingManager loadingManager = requestUiManager.getLoadingManager();
        if (loadingManager != null) {
            addYJLGsonRequest2QueueByTag(yjlGsonRequest, runningQueueTag, loadingManager.uiType());
        } else {
            addYJLGsonRequest2QueueByTag(yjlGsonRequest, runningQueueTag, LoadingUiType.SILENCE);
        }
    }

    /**
     * 清除所有队列，所有队列的数据均丢失，如想保留特殊队列数据，可调用{@link #clearQueueHistoryRequestsByTag(String)}
     *
     */
    public void clearAllQueueHistoryRequests() {
        // Empties each queue's data but keeps the managers in the list, unlike clearAllRequests.
        for (RequestUiManager requestUiManager : requestUiManagerList) {
            requestUiManager.clearData();
        }
    }


    /**
     * 清除指定分类队列列表
     *
     * @param tag
     */
    public void clearQueueHistoryRequestsByTag(String tag) {
        // Exact tag match; every manager with that tag is cleared.
        for (RequestUiManager requestUiManager : requestUiManagerList) {
            if (tag.equals(requestUiManager.getQueueTag()))
                requestUiManager.clearData();
        }
    }

    /**
     * 启动默认队列的所有request
     *
     */
    protected void startDefaultQueueRequests(boolean needShowBeginLoading) {
        startQueueRequests(needShowBeginLoading, DEFAULT_REQUEST_TAG);
    }

    /**
     * 启动指定队列的所有request
     *
     */
    protected void startQueueRequests(boolean needShowBeginLoading, String targetTag) {
        // For the matching queue this prepends the key request when the application has no connect
        // info. It shows the begin loading view and gives cached data, with isCache true, to each
        // request that allows the cache. Only the first entry is sent; onResultLogic sends the
        // rest one by one after each success. An empty queue sends nothing and shows no loading
        // view.
        for (RequestUiManager requestUiManager : requestUiManagerList) {
            if (targetTag.equals(requestUiManager.getQueueTag())) {//没有连接信息时，所有的request前面添加一个请求。
                if (CommunityApplication.getConnectInfo() == null) {
                    // After this the map begins with the key request, so that request is the one
                    // sent below; the page's own requests wait for it to succeed.
                    addConnectChannelInfoRequest(requestUiManager);
                }
                Set<Map.Entry<Object, YJLGsonRequest>> entrySet = requestUiManager.getRequestsMap().entrySet();
                int count = 0;
                for (Map.Entry<Object, YJLGsonRequest> entry : entrySet) {
                    count++;
                    // Set inside the loop, so the loading view is shown once per queued request,
                    // not once per call.
                    requestUiManager.setDisplayBeginLoding(needShowBeginLoading);
                    requestUiManager.showBeginLoaingView(mRootViewRelative, getParms());
                    YJLGsonRequest gsonRequest = entry.getValue();
                    // 优先获取缓存数据
                    if (gsonRequest.isCanGetDataFromCache()) {
                        YJLGsonRequest.ResponseCallbackListener callbackListener = requestUiManager
                                .getRequestCallBackListener(gsonRequest);
                        if (callbackListener != null) {
                            // Cached data goes straight to the listener the manager holds, outside
                            // sendRequest, so it does not remove the request or advance the queue.
                            Object data = DataCache.getInstance().getDataFromDiskCache(
                                    gsonRequest.getDataCacheKey());
                            if (data != null) {
                                callbackListener.onResponseSuccess(data, true, gsonRequest.getTag(), targetTag);
                            }
                        }
                    }
                    // With queue key, A, B: only key is sent here; A and B still get cached data
                    // if any, and go out after key succeeds.
                    if (count == 1) {
                        gsonRequest.sendRequest();
                    }
                }
            }
        }
    }

    /**
     * 结束所有队列的loading状态
     */
    protected void dismissAllLoadingDialog() {
        for (RequestUiManager requestUiManager : requestUiManagerList) {
            // Loading views belong to the root wrapper, so each manager removes its own from
            // there.
            requestUiManager.dismissLoadingView(mRootViewRelative);
        }
    }

    /**
     * 结束指定队列的loading状态
     *
     */
    protected void dismissLoadingDialogByTag(String tag) {
        for (RequestUiManager requestUiManager : requestUiManagerList) {
            if (tag.equals(requestUiManager.getQueueTag())) {
                requestUiManager.dismissLoadingView(mRootViewRelative);
            }
        }
    }

    /**
     * 启动下一个request请求
     *
     */
    private boolean startQueueNextRequests(RequestUiManager requestUiManager) {
        // Sends whatever entry now comes first in the map. A request that succeeds is removed
        // before this runs, so this moves the queue forward; false means the queue is empty.
        boolean isNextReqestExist = false;
        Set<Map.Entry<Object, YJLGsonRequest>> entrySet = requestUiManager.getRequestsMap().entrySet();
        for (Map.Entry<Object, YJLGsonRequest> entry : entrySet) {
            isNextReqestExist = true;
            entry.getValue().sendRequest();
            break;
        }
        return isNextReqestExist;
    }

    protected void createView(LayoutInflater inflater) {
        int layoutId = getContentLayoutId();
        // A zero id means the subclass has no layout. A non-zero id is inflated with no parent, so
        // the layout's own root params are replaced by getParms when it is added.
        if (layoutId != 0) {
            mContentView = inflater.inflate(layoutId, null);
        }
    }

    /**
     * Subclasses return their layout id; the default 0 leaves mContentView null.
     */
    protected int getContentLayoutId() {
        return 0;
    }

    protected String getSpecialEmpetyData(Object data) {
        // Default null; subclasses may override it.
        return null;
    }

    /**
     * 是否显示标题栏
     */
    protected boolean isHasHeader() {
        // Default follows mhasHead; subclasses can override it to force a header on or off.
        return mhasHead;
    }

    /**
     * 子类重写 初始化意图参数
     *
     * @param intent
     */
    protected void initIntentParam(Intent intent) {

    }

    /**
     * 子类重写 初始化头布局视图
     *
     */
    protected void initHeaderView(TitleHeadLayout headerLayout) {
    }

    /**
     * 子类重写 初始化内容视图
     *
     */
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
    }

    /**
     * 子类重写 用户返回键处理逻辑.
     *
     * @return 是否消费，true消费，false未消费交由系统后续处理
     */
    public boolean onBackPressed() {
        // Lets the host activity ask the fragment first; the default leaves back handling to the
        // caller.
        return false;
    }

    @Override
    public void onDestroy() {
        // Empties every queue before the superclass teardown, so late callbacks find no request in
        // any manager and return early.
        clearAllRequests();
        super.onDestroy();
    }


    /**
     * 清除所有队列及其数据
     */
    protected void clearAllRequests() {
        // Besides clearing data, this empties the list itself. Later lookups return null, and
        // addYJLGsonRequest2QueueByTag creates a fresh manager for a tag.
        if (requestUiManagerList != null) {
            for (RequestUiManager requestUiManager : requestUiManagerList) {
                requestUiManager.clearData();
            }
            requestUiManagerList.clear();
        }
    }

    /**
     * 清除指定queueTag的队列
     *
     * @param queueTag
     */
    protected void clearRequestByQueueTag(String queueTag) {
        if (requestUiManagerList != null) {
            for (RequestUiManager requestUiManager : requestUiManagerList) {
                // Matches by substring and clears and removes only the first match. With queues
                // order and orderDetail, passing order removes whichever of them comes first in
                // the list.
                if (requestUiManager.getQueueTag().contains(queueTag)) {
                    requestUiManager.clearData();
                    requestUiManagerList.remove(requestUiManager);
                    break;
                }
            }
        }
    }

    /**
     * 内容视图的布局参数，位于标题栏下方
     *
     */
    protected LayoutParams getParms() {
        // Content fills the root below the header. With headHeight 144 the top margin is 144 px;
        // with 0 the content starts at the top edge.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (headHeight != 0) {
            layoutParams.topMargin = headHeight;
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        }
        return layoutParams;
    }

    protected CustomShareBoard postShare(String title, String content, String pictureUrl, String url) {
        // Image URL variant with no bitmap or second line; share type 0.
        return postShare(title, content, null, null, pictureUrl, url, 0);
    }

    protected CustomShareBoard postShare(String title, String content, String pictureUrl, String url, int shareType) {
        return postShare(title, content, null, null, pictureUrl, url, shareType);
    }

    /**
     * Bitmap variant with no image URL; share type 0.
     */
    protected CustomShareBoard postShare(String title, String content, String secContent, Bitmap pic, String url) {
        return postShare(title, content, secContent, pic, null, url, 0);
    }

    protected CustomShareBoard postShare(String title, String content, String secContent, Bitmap pic, String url, int shareType) {
        return postShare(title, content, secContent, pic, null, url, shareType);
    }

    protected CustomShareBoard postShare(String title, String content, String secContent, Bitmap pic, String pictureUrl, String url, int shareType) {
        // The board fills the screen over the activity's decor view and is returned so callers can
        // keep or close it.
        CustomShareBoard customShareBoard = new CustomShareBoard(getActivity(), shareType);
        customShareBoard.setShareTitleString(title);
        customShareBoard.setShareContentString(content);
        customShareBoard.setShareSecondContentString(secContent);
        customShareBoard.setImageBitmap(pic);
        customShareBoard.setShareImageUrl(pictureUrl);
        customShareBoard.setShareUrl(url);
        customShareBoard.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.FILL,
                0, 0);
        return customShareBoard;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Every proxied callback from any queue arrives here and is offered to each manager.
        // Managers whose map lacks the request tag return early, so in the normal case only the
        // owning queue acts and the original listener is called once. Returns null because the
        // callback methods are void.
        for (RequestUiManager requestUiManager : requestUiManagerList) {
            processSigleRequestManage(requestUiManager, method, args);
        }
        return null;
    }

    public Object processSigleRequestManage(RequestUiManager requestUiManager, Method method, Object[] args) throws Throwable {
        // Assigned on every call, whether or not this manager owns the request, before the lookup
        // below.
        runningQueueTag = requestUiManager.getQueueTag();
        // In each callback signature the request tag is second to last, just before the queue tag,
        // so this works for success, failure and code failure.
        Object requestTag = args[args.length - 2];
        YJLGsonRequest originatingRequest = requestUiManager.getRequestsMap().get(requestTag);
        if (originatingRequest == null) {
            return null;
        }
        String url = originatingRequest.getUrl();
        YJLGsonRequest.ResponseCallbackListener responseCallbackListener = requestUiManager.getCallbackListenersMap().get(
                requestTag);
        boolean needRemove = true; // 是否移除该请求
        // The request is removed before the listener runs, so onResultLogic then sends the next
        // remaining entry, not this one.
        if ("onResponseSuccess".equals(method.getName())) {
            requestUiManager.removeRequestAndCallbackListener(requestTag);
        } else if ("onResponseCodeFailure".equals(method.getName())) {
            LogUtils.e("onResponseCodeFailure " + url);
            UIUtils.getInstance().hideProgressDialog(getActivity());
            // Arguments are code, message, rel, request tag, queue tag; a null message is replaced
            // by a fixed busy text.
            Object message = args[1];
            if (message == null) {
                message = "系统一直在忙忙忙忙忙忙碌碌……\n再给它两分钟~";
            }
            int code = (Integer) args[0];
            // Codes 1000 and 1104 lead to a toast, local logout, a broadcast event and the login
            // route opened for a result. The overtime flag is set and push alias tags are reset.
            // When detached it returns at once, so the original listener is not called.
            if (code == 1000 || code == 1104) {
                if (getActivity() == null)
                    return null;
                ToastUtils.showErrorToast(getActivity(), message.toString());
                UserManager.getInstance().logout();
                EventBusManager.getInstance().post(new EventMessage<>("from_account_login_out_to_all"));
                ARouter.getInstance().build("/account/login")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .navigation(getActivity(), RELOGING_SUCCESS_REQ_CODE);
                CommunityApplication.getApplication().setOverTime(true);
                //删除jpush别名标记
                CommunityApplication.resetTagAndAlias2Jpush();
            } else if (code == 1103) {
                HttpRequestCache.getInstance().setAuthorityConnect(null);
            } else if (code == 1101) {
                HttpRequestCache.getInstance().setAuthorityConnect(null);
            }
            if (requestUiManager != null) {
                // needRemoveRequest decides whether the failed request stays queued, so a later
                // restart resends it.
                needRemove = requestUiManager.needRemoveRequest();
                requestUiManager.showResponseErrorView(mRootViewRelative, code, message.toString(),
                        getParms());
            }
            if (needRemove)
                requestUiManager.removeRequestAndCallbackListener(requestTag);
        } else if ("onResponseFailure".equals(method.getName())) {
            if (requestUiManager != null)
                requestUiManager.showNetErrorView(mRootViewRelative, getParms());
            UIUtils.getInstance().hideProgressDialog(getActivity());
            // The request is removed only when the manager asks for it; the VolleyError is the
            // first argument.
            if (requestUiManager != null ? requestUiManager.needRemoveRequest() : needRemove)
                requestUiManager.removeRequestAndCallbackListener(requestTag);
            LogUtils.e("onResponseFailure " + url + " error " + ((VolleyError) args[0]).toString());
        }

        // 执行原始回调接口
        if (responseCallbackListener != null) {
            try {
                // Runs the same callback on the original listener with the same arguments. A
                // listener exception arrives wrapped in InvocationTargetException and is printed,
                // so the queue steps below still run.
                method.invoke(responseCallbackListener, args);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Called after the listener, so the page handles this response before the next request
        // goes out.
        onResultLogic(method.getName(), requestUiManager);
        return null;
    }

    private void onResultLogic(String methodName, RequestUiManager requestUiManager) {
        // Only success moves the queue on; after a failure the queue waits until it is restarted.
        // With A and B, A succeeds and B is sent; after B succeeds the map is empty and the
        // success view is shown.
        if ("onResponseSuccess".equals(methodName)) {
            //启动该队列的下一个request
            boolean isNextRequestExist = startQueueNextRequests(requestUiManager);
            if (!isNextRequestExist) {//所有该队列request发送完毕
                LogUtils.d(requestUiManager.getQueueTag() + " all request sended success");
                requestUiManager.showSuccessView(mRootViewRelative);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Records whether the login screen opened by the logout flow returned RESULT_OK.
        if (requestCode == RELOGING_SUCCESS_REQ_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                isReloginSucess = true;
            } else {
                isReloginSucess = false;
                LogUtils.d("no relogin ");
            }
        } else if (requestCode == REQUEST_CODE_SELECT_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing intent or an empty result list is ignored; cancelling calls
                // onSelectImageCancel.
                if (data == null) return;
                // 获取返回的图片列表
                List<String> resultImages = data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT);
                if (!CollectionUtils.isNullOrEmpty(resultImages))
                    onSelectImageCallback(resultImages);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                onSelectImageCancel();
            }
        } else if (requestCode == REQUEST_CODE_PREVIEW_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                List<String> resultImages = data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT);
                // A null preview result becomes an empty list, so replaceAll then clears the
                // adapter.
                if (resultImages == null) resultImages = new ArrayList<>();
                onPreviewImageCallback(resultImages);
            }
        } else if (requestCode == Crop.REQUEST_CROP) {
            if (resultCode == Activity.RESULT_OK) {
                // Success passes the cropped file's path; an error passes the crop library's
                // message.
                onCropImageCallback(Crop.getOutput(data).getPath());
            } else if (resultCode == Crop.RESULT_ERROR) {
                onCropImageError(Crop.getError(data).getMessage());
            }
        }
    }

    /**
     * Hook for subclasses using cropImage; receives the output file path.
     */
    protected void onCropImageCallback(String imgPath) {

    }

    protected void onSelectImageCallback(List<String> resultImages) {
        // Appends the selected paths to the ones already in the adapter.
        if (mImagePickAdapter != null) {
            mImagePickAdapter.addAll(resultImages);
        }
    }

    protected void onPreviewImageCallback(List<String> previewImages) {
        // Replaces the adapter contents, because the preview screen returns the full list the user
        // kept.
        if (mImagePickAdapter != null) {
            mImagePickAdapter.replaceAll(previewImages);
        }
    }

    /**
     * 清除所有队列loadingManager添加的view
     */
    public void clearAllRequestManagerUI() {
        // Removes loading, error and success views from every queue but leaves the queued requests
        // in place.
        for (RequestUiManager requestUiManager : requestUiManagerList) {
            LoadingManager loadingManager = requestUiManager.getLoadingManager();
            if (loadingManager != null) {
                loadingManager.clearViews();
            }
        }
    }

    /**
     * 首个请求添加到队列最前
     *
     * @param requestUiManager
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void addConnectChannelInfoRequest(final RequestUiManager requestUiManager) {
        // The key request's success stores the connection in the application, so later
        // startQueueRequests calls skip the prepend. On failure the error view is shown for the
        // queue in queueTag, and the first non-key request's listener gets the same failure so the
        // page still reacts. The queue is cleared when its manager asks for removal.
        YJLGsonRequest.ResponseCallbackListener yjlResponseCallbackListener = new YJLGsonRequest.ResponseCallbackListener<AuthorityConnect>() {
            @Override
            public void onResponseSuccess(AuthorityConnect data, boolean isCache, Object requestTag, Object queueTag) {
                CommunityApplication.setConnectInfo(data);
                LogUtils.d("onResponseSuccess " + data.toString());
            }

            @Override
            public void onResponseFailure(VolleyError volleyError, Object requestTag, Object queueTag) {
                LogUtils.e("onResponseFailure " + volleyError.toString());
                RequestUiManager temp = null;
                for (RequestUiManager uiManager : requestUiManagerList) {
                    if (queueTag != null && queueTag.equals(uiManager.getQueueTag())) {
                        temp = uiManager;
                        uiManager.showNetErrorView(mRootViewRelative, getParms());
                        YJLGsonRequest gsonRequest = getNextRequestEceptKeyReq(uiManager);
                        if (gsonRequest != null) {
                            YJLGsonRequest.ResponseCallbackListener callbackListener = uiManager.getRequestCallBackListener(gsonRequest);
                            if (callbackListener != null) {
                                callbackListener.onResponseFailure(volleyError, requestTag, queueTag);
                            }
                        }
                        break;
                    }
                }
                if (temp != null && temp.needRemoveRequest()) {
                    temp.clearData();
                }
            }

            @Override
            public void onResponseCodeFailure(int code, String msgCn, String rel, Object requestTag, Object queueTag) {
                RequestUiManager temp = null;
                for (RequestUiManager requestUiManager : requestUiManagerList) {
                    if (queueTag != null && queueTag.equals(requestUiManager.getQueueTag())) {
                        temp = requestUiManager;
                        temp.showResponseErrorView(mRootViewRelative, code, msgCn, getParms());
                        YJLGsonRequest gsonRequest = getNextRequestEceptKeyReq(requestUiManager);
                        if (gsonRequest != null) {
                            YJLGsonRequest.ResponseCallbackListener callbackListener = requestUiManager.getRequestCallBackListener(gsonRequest);
                            if (callbackListener != null) {
                                callbackListener.onResponseCodeFailure(code, msgCn, rel, requestTag, queueTag);
                            }
                        }
                        break;
                    }
                }
                if (temp != null && temp.needRemoveRequest()) {
                    temp.clearData();
                }
                LogUtils.e("code = " + code + " msg_cn = " + msgCn);
            }

            @Override
            public void onResponseFunctionPoint(ConfigFunction configFunction, Object requestTag, Object queueTag) {
            }
        };

        // This method name also marks the request, since getNextRequestEceptKeyReq skips tags
        // containing it.
        YJLGsonRequest spcialRequest = new YJLGsonRequest<AuthorityConnect>("account.authority.getkey", AuthorityConnect.class, yjlResponseCallbackListener);
        spcialRequest.setOwerQueueTag(requestUiManager.getQueueTag());
        // Its listener is proxied like any other, so a success removes it from the map and
        // onResultLogic then sends the page's first request.
        spcialRequest.setmResponseCallbackListener((YJLGsonRequest.ResponseCallbackListener) Proxy.newProxyInstance(yjlResponseCallbackListener
                .getClass().getClassLoader(), new Class[]{YJLGsonRequest.ResponseCallbackListener.class}, this));
        // Copies into a LinkedHashMap with the key request first, followed by the existing entries
        // in their order, then refills the manager's map from it.
        Map<Object, YJLGsonRequest> requestsMap = new LinkedHashMap<>();
        requestsMap.put(spcialRequest.getRequestTag(), spcialRequest);
        requestsMap.putAll(requestUiManager.getRequestsMap());
        requestUiManager.getRequestsMap().clear();
        requestUiManager.getRequestsMap().putAll(requestsMap);
        // Registers the unproxied listener, which processSigleRequestManage calls after its queue
        // handling.
        requestUiManager.getCallbackListenersMap().put(spcialRequest.getRequestTag(), yjlResponseCallbackListener);
    }

    /**
     * Returns the first request whose tag text does not contain the key method name, or null when
     * only the key request or nothing is queued.
     */
    public YJLGsonRequest getNextRequestEceptKeyReq(RequestUiManager requestUiManager) {
        YJLGsonRequest gsonRequest = null;
        Set<Map.Entry<Object, YJLGsonRequest>> entrySet = requestUiManager.getRequestsMap().entrySet();
        for (Map.Entry<Object, YJLGsonRequest> entry : entrySet) {
            YJLGsonRequest value = entry.getValue();
            String key = value.getTag().toString();
            if (!key.contains("account.authority.getkey")) {
                gsonRequest = value;
                break;
            }
        }
        return gsonRequest;
    }

    /**
     * 该方法会统一处理点击动作，如果该页面内处理了点击，也可以覆盖处理
     *
     */
    protected void processClickAction(ConfigFunction configFunction) {
        // Page code T80007 needs READ_PHONE_STATE. Without it, the function is saved and
        // permission requested, and onPermissionsGranted replays this call; all other codes go
        // straight to the configurable manager.
        if ("T80007".equals(configFunction.getLinkPageCode())) {
            if (EasyPermissions.hasPermissions(mActivity, Manifest.permission.READ_PHONE_STATE)) {
                ConfigurableManager.getInstance().processConfigClickAction(getActivity(), ConfigFunction.convertV5ConfigFunction(configFunction), null);
            } else {
                this.configFunction = configFunction;
                EasyPermissions.requestPermissions(this, RC_READ_PHONE_STATE_PERM, Manifest.permission.READ_PHONE_STATE);
            }
        } else {
            ConfigurableManager.getInstance().processConfigClickAction(getActivity(), ConfigFunction.convertV5ConfigFunction(configFunction), null);
        }

    }

    protected void startWebView(String h5url, String title) {
        // needToken is always true here, and the activity is started from the host activity, not
        // the fragment.
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("h5url", h5url); // h5url 地址
        intent.putExtra("title", title);
        intent.putExtra("needToken", true);
        getActivity().startActivity(intent);

    }

    /**
     * 获取指定名称的request map
     *
     * @param tag
     * @return
     */
    public Map<Object, YJLGsonRequest> getRequestMap(String tag) {

        // A missing tag yields a new empty map, so callers need no null check but changes to it
        // are not kept anywhere.
        for (RequestUiManager requestUiManager : requestUiManagerList) {
            if (requestUiManager.getQueueTag().equals(tag)) {
                return requestUiManager.getRequestsMap();
            }
        }
        return new HashMap<>();
    }

    public RequestUiManager getRequestUiManager(String tag) {
        // Exact tag match; null when the queue does not exist or was removed.
        for (RequestUiManager requestUiManager : requestUiManagerList) {
            if (requestUiManager.getQueueTag().equals(tag)) {
                return requestUiManager;
            }
        }
        return null;
    }

    protected RequestUiManager requestUiManagerFactory(String tag, LoadingUiType uiMode) {
        // The manager starts with a loading manager built for the given mode;
        // LoadingManagerFactory may return null.
        RequestUiManager requestUiManager = new RequestUiManager(LoadingManagerFactory(uiMode));
        requestUiManager.setQueueTag(tag);
        return requestUiManager;
    }

    /**
     * 重置默认队列为dialogLoading模式
     */
    protected void setDefaultQueueDialogLoadingManager() {
        // Replaces the default queue's loading manager without clearing the old one's views,
        // unlike the mode switch in addYJLGsonRequest2QueueByTag.
        setRequestQueueLoadingManagerByTag(DEFAULT_REQUEST_TAG, LoadingUiType.DIALOGTOAST);
    }


    /**
     * 重置默认队列为bgloading模式
     */
    protected void setDefaultQueueBgLoadingManager() {
        setRequestQueueLoadingManagerByTag(DEFAULT_REQUEST_TAG, LoadingUiType.BACKGROUND);
    }

    /**
     * 重置指定队列的loadingManager
     *
     */
    protected void setRequestQueueLoadingManagerByTag(String tag, LoadingUiType uiMode) {
        // No effect when no queue has the tag.
        for (RequestUiManager requestUiManager : requestUiManagerList) {
            if (tag.equals(requestUiManager.getQueueTag())) {
                requestUiManager.setLoadingManager(LoadingManagerFactory(uiMode));
            }
        }
    }

    protected LoadingManager LoadingManagerFactory(LoadingUiType uiMode) {
        // Covers each LoadingUiType constant; a null mode returns null. The background modes'
        // reload click always restarts the default queue. The two dialog modes retry the queue
        // named by runningQueueTag, and clear that queue's requests when the dialog is dismissed.
        LoadingManager loadingManager = null;
        if (uiMode == LoadingUiType.BACKGROUND) {
            loadingManager = new BgLoadingManager(getActivity());
            loadingManager.setReloadDataWhenClick(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startDefaultQueueRequests(true);
                }
            });
        } else if (uiMode == LoadingUiType.BACKGROUNDTOAST) {
            loadingManager = new BgToastLoadingManager(getActivity());
            loadingManager.setReloadDataWhenClick(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startDefaultQueueRequests(true);
                }
            });
        } else if (LoadingUiType.DIALOGTOAST == uiMode) {
            loadingManager = new DialogToastLoading(getActivity(), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startQueueRequests(true, runningQueueTag);
                }
            }, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    clearQueueHistoryRequestsByTag(runningQueueTag);
                }
            });
        } else if (LoadingUiType.SILENCE == uiMode) {
            loadingManager = new SilenceLoadingManager();
        } else if (LoadingUiType.DIALOG_EMPTYUI == uiMode) {
            loadingManager = new DialogToastEmptyLoading(getActivity());
        } else if (uiMode == LoadingUiType.PULLUPDOWN) {
            loadingManager = new ListViewLoaingManager(getActivity());
        } else if (uiMode == LoadingUiType.DIALOG_ALL) {
            loadingManager = new DialogAllLoadingManager(getActivity(), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startQueueRequests(true, runningQueueTag);
                }
            }, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    clearQueueHistoryRequestsByTag(runningQueueTag);
                }
            });
        } else if (uiMode == LoadingUiType.TOAST) {
            loadingManager = new ToastLoadingManager(getActivity());
        }
        // 一次性后台加载
        else if (uiMode == LoadingUiType.BACKGROUND_ONCE) {
            loadingManager = new BgLoadingOnceManager(getActivity());
        }
        return loadingManager;
    }

    public void hideSoftInput() {
        // Uses the decor view's token, so it hides the keyboard for whichever view has focus.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView()
                    .getWindowToken(), 0);
        }
    }

    @Override
    public void onResponseFunctionPoint(ConfigFunction data, Object requestTag, Object queueTag) {
        processClickAction(data);
    }

    /**
     * 恢复窗口不透明
     */
    public void lightOn() {
        // Restores full opacity after lightOff.
        WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
        attributes.alpha = 1f;
        getActivity().getWindow().setAttributes(attributes);
    }

    /**
     * 窗口变为半透明
     */
    public void lightOff() {
        WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
        // Dims the whole window to 60 percent opacity, for use while a popup is shown over it.
        attributes.alpha = 0.6f;
        getActivity().getWindow().setAttributes(attributes);
    }

    protected void toast(String msg) {
        // The toast helpers do nothing once the fragment is detached.
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        ToastUtils.showShortToast(activity, msg);
    }

    protected void toast(int resId) {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        ToastUtils.showShortToast(activity, resId);
    }

    protected void toastSuccess(String msg) {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        ToastUtils.showSuccessToast(activity, msg);
    }

    protected void toastSuccess(int resId) {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        ToastUtils.showSuccessToast(activity, resId);
    }

    protected void toastError(String msg) {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        ToastUtils.showErrorToast(activity, msg);
    }

    protected void toastError(int resId) {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        ToastUtils.showErrorToast(activity, resId);
    }

    @Override
    public void onResponseSuccess(Object data, boolean isCache, Object requestTag, Object queueTag) {

    }

    @Override
    public void onResponseFailure(VolleyError volleyError, Object requestTag, Object queueTag) {

    }

    @Override
    public void onResponseCodeFailure(int code, String msg, String rel, Object requestTag, Object queueTag) {

    }

    @Override
    public void onNetWorkStateConnected(int networkType) {
    }

    @Override
    public void onNetWorkStateDisConnected() {
    }

    /**
     * Chosen per queue and turned into a LoadingManager by LoadingManagerFactory; a queue's mode
     * can be switched by adding a request with another mode.
     */
    public enum LoadingUiType {
        /**
         * 后台加载
         */
        BACKGROUND,
        BACKGROUNDTOAST,
        /**
         * dialog加载
         */

        DIALOGTOAST,
        /**
         * 下拉刷新类型
         */
        PULLUPDOWN,
        /**
         * 沉默加载
         */

        SILENCE,

        DIALOG_EMPTYUI,
        DIALOG_ALL,
        /**
         * toast加载
         */

        TOAST,
        /**
         * 一次性后台加载
         */
        BACKGROUND_ONCE,
    }


    protected boolean showAuthDialog() {
        // Subclasses return false to never show the auth prompt, even when the arguments ask for
        // it.
        return true;
    }

    /**
     * 弹出框点击取消操作
     *
     */
    protected void onAuthDialogCancleClick(Dialog authDialog) {
        // Declining closes the dialog and finishes the host activity, so the page cannot be used
        // uncertified.
        authDialog.dismiss();
        getActivity().finish();
    }

    /**
     * 弹出框点击确认操作
     *
     */
    protected void onAuthDialogSureClick(Dialog authDialog) {
        // Accepting opens the authentication screen and finishes the host activity; the user has
        // to navigate back after certifying.
        authDialog.dismiss();
        Intent intent = new Intent(getActivity(), HouseholdAuthenticationActivity.class);
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    protected boolean isAllRequestOver() {
        // Only the default queue's map as captured in onCreate is checked; other tags are ignored.
        return requestsMap.size() == 0;
    }

    /**
     * 根据id查找View
     *
     * @param id R.id.name
     * @return View
     */
    @SuppressWarnings("unchecked")
    public <E extends View> E getView(int id) {
        // Searches only inside mContentView, so views in the header or custom title bar are not
        // found; a wrong target type fails with ClassCastException at the call site.
        return (E) getView(mContentView, id);
    }

    @SuppressWarnings("unchecked")
    public <E extends View> E getView(View view, int id) {
        return (E) view.findViewById(id);
    }

    public String getConfigTitle(String code, String defaultTitle) {
        // No logged-in user means the default title. Otherwise it takes the second reserve
        // parameter of the first config page with this code and a non-empty value, falling back to
        // the default.
        UserInfo userInfo = UserInfo.convertUserInfo(UserManager.getInstance().getUser());
        if (userInfo == null)
            return defaultTitle;
        String configTitle = null;
        if (!ConfigurableManager.getInstance().isEmptyConfig()) {
            List<ConfigPage> configPages = ConfigurableManager.getInstance().getConfigAppResp().getConfApp().getConfPages();
            if (CollectionUtils.getSize(configPages) > 0) {
                for (ConfigPage page : configPages) {
                    if (code.equals(page.getPageCode()) && !TextUtils.isEmpty(page.getReserveParams2())) {
                        configTitle = page.getReserveParams2();
                        break;
                    }
                }
            }
        }
        configTitle = TextUtils.isEmpty(configTitle) ? defaultTitle : configTitle;
        return configTitle;
    }

    public void selectImage() {
        // Single pick with count 1; this path does not check storage permission first.
        selectImage(1, true, new ArrayList<String>());
    }

    public void selectImage(int count) {
        myMaxCount = count;
        // Multi-pick with no preselection when storage can be read; otherwise permission is
        // requested and onPermissionsGranted calls back here with the saved count.
        if (EasyPermissions.hasPermissions(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            selectImage(count, false, new ArrayList<String>());
        } else {
            EasyPermissions.requestPermissions(this, RC_READ_PIC_PERM, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    public void selectImage(int count, boolean isSingle, ArrayList<String> selectedImages) {
        MultiImageSelector selector = MultiImageSelector.create(getActivity());
        // The camera entry is always shown; origin preselects the given paths, and the result
        // arrives with REQUEST_CODE_SELECT_IMAGE.
        selector.showCamera(true);
        selector.count(count);
        if (isSingle) {
            selector.single();
        } else {
            selector.multi();
        }
        selector.origin(selectedImages);
        selector.start(this, REQUEST_CODE_SELECT_IMAGE);
    }

    protected void hideKeyboard(View v) {
        if (getActivity() == null) return;
        InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Returns early when the input method is not active, so nothing is hidden.
        if (!manager.isActive()) return;
        manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public void cropImage(String imgPath) {
        // Writes a square crop to a new randomly named file in the app cache directory; the result
        // arrives with Crop.REQUEST_CROP.
        Crop.of(Uri.fromFile(new File(imgPath)), Uri.fromFile(new File(getActivity().getCacheDir(), UUID.randomUUID().toString()))).asSquare().start(getActivity(), this);
    }

    protected void onCropImageError(String message) {
        // Empty error messages are not shown.
        if (!TextUtils.isEmpty(message))
            toastError(message);
    }

    /**
     * Hook called when the image picker is cancelled; empty by default.
     */
    protected void onSelectImageCancel() {
    }

    protected void startContacts() {
        // Opens the system contact picker when contacts can be read; otherwise
        // onPermissionsGranted reruns this after the grant.
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.READ_CONTACTS)) {
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, REQUEST_CONTACTS);
        } else {
            EasyPermissions.requestPermissions(this, RC_READ_CONTACTS_PERM, Manifest.permission.READ_CONTACTS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Replays only the three actions that remember their input; grants for other codes, such
        // as camera or storage, do nothing here.
        switch (requestCode) {
            case RC_READ_PIC_PERM:
                selectImage(myMaxCount);
                break;
            case RC_READ_CONTACTS_PERM:
                startContacts();
                break;
            case RC_READ_PHONE_STATE_PERM:
                if (this.configFunction != null) {
                    processClickAction(this.configFunction);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A settings dialog appears only for permanent denials. The message comes from the tips
        // array by request code, indices 0 to 4. Codes without a message, such as call phone or
        // location, show nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            if (dialogBuilder == null) {
                dialogBuilder = new AppSettingsDialog.Builder(this);
            }
            dialogBuilder.setTitle(getString(R.string.common_title_tips));
            dialogBuilder.setPositiveButton(getString(R.string.common_setup));
            dialogBuilder.setNegativeButton(getString(R.string.common_cancel), null);
            String msg = null;
            String[] common_denied_tips = getResources().getStringArray(R.array.common_denied_tips);
            if (requestCode == RC_READ_CONTACTS_PERM) {
                msg = common_denied_tips[0];
            } else if (requestCode == RC_CAMERA_PERM) {
                msg = common_denied_tips[1];
            } else if (requestCode == RC_READ_PIC_PERM || requestCode == RC_STORAGE_PIC_PERM) {
                msg = common_denied_tips[2];
            } else if (requestCode == RC_READ_PHONE_STATE_PERM) {
                msg = common_denied_tips[3];
            } else if (requestCode == RC_RECORD_AUDIO_PERM) {
                msg = common_denied_tips[4];
            }
            if (!TextUtils.isEmpty(msg)) {
                dialogBuilder.setRationale(msg);
                dialogBuilder.build().show();
            }
        }
    }

    protected boolean setAdView(ViewGroup onAndLayout, String code) {
        // Uses default image options and no extra click listener.
        return setAdView(onAndLayout, code, null);
    }

    protected boolean setAdView(ViewGroup onAndLayout, String code, final ConfigBaseModuleView.OnConfigItemClickListener<AdvertisementInfo> listener) {
        return setAdView(onAndLayout, code, null, listener);
    }

    protected boolean setAdView(ViewGroup onAndLayout, String code, DisplayImageOptions options, final ConfigBaseModuleView.OnConfigItemClickListener<AdvertisementInfo> listener) {
        // Returns true only when an ad module was added. A null layout or code leaves the layout
        // untouched; a code with no ad hides the layout.
        boolean result = false;
        if (onAndLayout != null && code != null) {
            ADModule<AdvertisementInfo> advertisementInfoADModule = getAdModuleView(code, options, listener);
            if (advertisementInfoADModule != null) {
                onAndLayout.setVisibility(View.VISIBLE);
                // Old children are removed so repeated calls show only the newest module.
                onAndLayout.removeAllViews();
                onAndLayout.addView(advertisementInfoADModule);
                result = true;
            } else {
                onAndLayout.setVisibility(View.GONE);
            }
        }
        return result;
    }

    protected ADModule<AdvertisementInfo> getAdModuleView(String code) {
        return getAdModuleView(code, null);
    }

    protected ADModule<AdvertisementInfo> getAdModuleView(String code, ConfigBaseModuleView.OnConfigItemClickListener<AdvertisementInfo> listener) {
        return getAdModuleView(code, null, listener);
    }

    protected ADModule<AdvertisementInfo> getAdModuleView(String code, DisplayImageOptions options, final ConfigBaseModuleView.OnConfigItemClickListener<AdvertisementInfo> listener) {
        ADModule<AdvertisementInfo> moduleView = null;
        // Returns null when there is no code, no ad data in the application, or no entry with this
        // code; the first matching entry is used.
        if (code == null) return null;
        AdRes adInfo = CommunityApplication.getAdInfo();
        if (adInfo != null) {
            List<AdInfo> infoList = adInfo.getInfos();
            if (infoList != null) {
                for (AdInfo info : infoList) {
                    if (info != null && info.getCode() != null && code != null && info.getCode().equals(code)) {
                        // The module is fixed at 90 dp, converted to pixels; resume is started as
                        // soon as it is built.
                        moduleView = new ADModule<AdvertisementInfo>(getActivity(), DisplayUtil.dip2px(90.0));
                        if (options != null) moduleView.setImgeOptions(options);
                        moduleView.setObjectBeanList(info.getAdvertisementInfo());
                        moduleView.onResumeAction();
                        moduleView.setOnItemClickListener(new ConfigBaseModuleView.OnConfigItemClickListener<AdvertisementInfo>() {
                            @Override
                            public void onItemClickListener(AdvertisementInfo v) {
                                // A click first sends the statistics request, then runs the ad's
                                // config action, then calls the caller's listener if given.
                                ConfigFunction function = v.change2ConfigFunction();
                                sendAdStatisticsReqest(v);
                                processClickAction(function);
                                if (listener != null) {
                                    listener.onItemClickListener(v);
                                }
                            }
                        });
                        break;
                    }
                }
            }
        }
        return moduleView;
    }

    private void sendAdStatisticsReqest(AdvertisementInfo advertisementInfo) {
        // The report goes into the silence queue with its own tag, so it never touches the page's
        // loading views. It is started at once without a begin loading view, and this fragment's
        // empty callbacks receive the response.
        AdStatisticsReq adStatisticsReq = new AdStatisticsReq();
        adStatisticsReq.setAdId(advertisementInfo.getAdId());
        adStatisticsReq.setCode(advertisementInfo.getCode());
        YJLGsonRequest yjlGsonRequest = new YJLGsonRequest<BaseAdStatisticsRes>(adStatisticsReq.getMethodFromChild(), adStatisticsReq, BaseAdStatisticsRes.class, this);
        yjlGsonRequest.setParserKey("");
        addYJLGsonRequest2QueueByTag(yjlGsonRequest, "silence", LoadingUiType.SILENCE);
        startQueueRequests(false, "silence");
    }
}
