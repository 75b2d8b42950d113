/*
 * Hosts one React Native page inside a FrameLayout and drives it from a bundle description to a
 * rendered, lifecycle-aware view. loadBundle stores the page fields and calls startRender, which
 * takes one of two paths. With devSupport set, it builds its own ReactInstanceManager against a
 * dev server. Without it, it looks up the plugin detail, borrows a pooled instance by sdkId, has
 * the hot loader fetch the business bundle, then starts the root view on the main thread. Progress
 * is published as LoadingStatus values to listeners, and the host must forward its Activity
 * lifecycle, key, back and result callbacks, because the Context is cast to Activity.
 */
package com.aliyun.alink.alirn;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.aliyun.alink.alirn.cache.CacheHolder;
import com.aliyun.alink.alirn.cache.modules.PluginDetail;
import com.aliyun.alink.alirn.dev.BoneDevHelper;
import com.aliyun.alink.alirn.launch.LaunchOptionsFactoryHolder;
import com.aliyun.alink.alirn.launch.LoadingStatus;
import com.aliyun.alink.alirn.launch.OnLoadingStatusChangedListener;
import com.aliyun.alink.alirn.preloadV2.ReactInstanceManagerWrapperPool;
import com.aliyun.alink.alirn.preloadV2.sdk.SDKInfo;
import com.aliyun.alink.alirn.rnpackage.alinkcore.ALinkCorePackage;
import com.aliyun.alink.alirn.rnpackage.alinkcore.nativemodules.bone.BoneBootStrap;
import com.aliyun.alink.alirn.rnpackage.alinkcore.nativemodules.bone.BoneBridge;
import com.aliyun.alink.alirn.rnpackage.alinkcore.nativemodules.hotloader.HotLoaderModuleV2;
import com.aliyun.alink.alirn.rnpackage.biz.BizPackageHolder;
import com.aliyun.alink.sdk.alirn.ErrorReporter;
import com.aliyun.alink.sdk.alirn.ErrorDispatcher;
import com.aliyun.alink.sdk.alirn.ExceptionHandlerHolder;
import com.aliyun.alink.sdk.alirn.InstanceCallback;
import com.aliyun.alink.sdk.alirn.ReactInstanceManagerWrapper;
import com.aliyun.alink.sdk.alirn.AppLogger;
import com.aliyun.iot.aep.sdk.threadpool.ThreadPool;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.devsupport.NativeModuleCallExceptionHandlerProvider;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.shell.MainReactPackage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * RN容器APIv2
 */
public class RNContainerV2 extends FrameLayout implements BoneBridge.ReloadHandler {

    /* model */
    protected String pageUrl;
    /**
     * moduleName, together with pageUrl, marks the container as loaded: loadBundle refuses to run
     * again once either is non-empty, and reload does nothing while either is empty.
     */
    protected String moduleName;
    protected String pluginId;
    protected String configId;
    /**
     * The caller's extras; buildLunchOption sends them to JS under "params", with the
     * "bone-mobile-config" entry moved to "config".
     */
    protected Bundle launchExtras;
    /**
     * Chooses the render path, how reload works, and how much onDestroy tears down.
     */
    protected boolean devSupport;

    /* rn */
    protected ReactRootView rootView;
    /**
     * In the dev path this manager is created and owned here. In the preload path it comes from
     * sdkWrapper and is only borrowed.
     */
    protected ReactInstanceManager reactInstanceManager;
    /**
     * Set only by the preload path; the dev path leaves it null.
     */
    protected ReactInstanceManagerWrapper sdkWrapper;
    /**
     * The host's fallback for a back press that JS does not handle; backButtonHandler calls it.
     */
    protected DefaultHardwareBackBtnHandler defaultBackHandler;
    protected boolean started = false;
    /**
     * Lets an instance that arrives after onResume be resumed at once, because onResume had
     * nothing to resume at that time.
     */
    protected boolean resumed = false;
    protected boolean paused = false;
    /**
     * Set by onDestroy and checked by async callbacks so a late instance is released or destroyed
     * instead of attached.
     */
    protected boolean destroyed = false;
    protected boolean backPressed = false;
    /**
     * Filled when the plugin detail arrives in the preload path; the volume-up debug toast needs
     * it.
     */
    protected PluginDetail pluginDetail;

    /* dep */
    protected LoadingStatus loadingStatus = LoadingStatus.Init;
    protected CacheHolder cacheHolder;
    protected BizPackageHolder bizPackageHolder;
    protected LaunchOptionsFactoryHolder launchOptionsFactoryHolder;
    /**
     * Listeners are called in the order they were added. An exception thrown by one is swallowed
     * so the rest still run.
     */
    protected List<OnLoadingStatusChangedListener> loadingStatusListeners;

    /* error */
    protected ExceptionHandlerHolder devExceptionHandlerHolder;
    /**
     * Comes from setRNConfig. ExceptionHandlerForwarder reads it when an exception happens, so a
     * later change still takes effect there.
     */
    protected NativeModuleCallExceptionHandler exceptionHandler;

    public static final String ALINK_CDN_HOST = "static-host.example";

    public static final String VERSION = "2.0.0";

    public static final int API_LEVEL = 2;

    public RNContainerV2(Context context) {
        this(context, null);
    }

    public RNContainerV2(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Takes the cache, business-package and launch-option holders from RNGlobalConfig, so that
     * global config must be ready before any container is built.
     */
    public RNContainerV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.loadingStatusListeners = new ArrayList<>(3);
        this.devExceptionHandlerHolder = null;
        this.exceptionHandler = null;

        this.cacheHolder = RNGlobalConfig.getCacheHolder();
        this.bizPackageHolder = RNGlobalConfig.getBizPackageHolder();
        this.launchOptionsFactoryHolder = RNGlobalConfig.getLaunchOptionsFactoryHolder();
        this.loadingStatus = LoadingStatus.Init;
        this.started = false;
        this.resumed = false;
        this.paused = false;
        this.destroyed = false;
        this.backPressed = false;
    }

    /**
     * Call this before loadBundle: the dev path reads exceptionHandler while it builds, and
     * statuses sent before a listener is added are not replayed. The back handler is replaced even
     * with null. The other two are set only when non-null, and each call appends another listener.
     */
    public void setRNConfig(RNContainerConfig config) {
        defaultBackHandler = config.getDefaultHardwareBackBtnHandler();

        if (null != config.getNativeModuleCallExceptionHandler()) {
            exceptionHandler = config.getNativeModuleCallExceptionHandler();
        }

        if (null != config.getOnLoadingStatusChangedListener()) {
            loadingStatusListeners.add(config.getOnLoadingStatusChangedListener());
        }
    }

    /**
     * Can run only once per container. A null bundle or a null Context returns quietly. An empty
     * url or moduleName, a second call, or a call after onDestroy throws a RuntimeException. Use
     * reload to render again.
     */
    public void loadBundle(RNBundle bundle) {
        if (null == bundle) {
            return;
        }

        String pluginId = bundle.getPluginId();
        String url = bundle.getBizUrl();
        String moduleName = bundle.getModuleName();
        final Bundle extras = bundle.getExtras();
        boolean devSupport = bundle.isDevSupport();
        String configId = bundle.getConfigId();

        AppLogger.debug("RNContainerV2", String.format("loadBundle:pluginId=%s;bizUrl=%s;moduleName=%s;configId=%s;extras=%s&devSupport=%s", pluginId, url, moduleName, configId, extras, devSupport));

        if (null == getContext()) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            throw new RuntimeException("url is empty, nothing to be done");
        }

        if (TextUtils.isEmpty(moduleName)) {
            throw new RuntimeException("moduleName is empty, nothing to be done");
        }

        if (!TextUtils.isEmpty(pageUrl) || !TextUtils.isEmpty(this.moduleName)) {
            throw new RuntimeException("page has loaded, if need reload, please call reload");
        }

        if (destroyed) {
            throw new RuntimeException("RNContainer has been destroyed, can not invoke loadBundle");
        }

        // pluginId may be empty here; only the preload path checks it, reporting GetPluginIdError.
        this.pluginId = pluginId;
        this.pageUrl = url;
        this.moduleName = moduleName;
        this.launchExtras = extras;
        this.devSupport = devSupport;
        this.configId = configId;

        startRender();
    }

    /**
     * In dev mode this reloads JS on the same manager, and only after it has begun creating its
     * first context. Otherwise it drops the current view, instance and wrapper and runs the whole
     * preload flow again, so a fresh pooled instance is fetched.
     */
    @Override
    public void reload() {
        if (TextUtils.isEmpty(pageUrl) || TextUtils.isEmpty(moduleName)) {
            return;
        }

        // 打开了开发者选项，用reactInstanceManager.getDevSupportManager().handleReloadJS();
        // 没有开开发者选项，直接取出rootview，然后重新renderByPreload
        if (devSupport) {
            if (null != reactInstanceManager) {
                if (reactInstanceManager.hasStartedCreatingInitialContext()) {
                    if (null != reactInstanceManager.getDevSupportManager()) {
                        reactInstanceManager.getDevSupportManager().handleReloadJS();
                    }
                }
            }
        } else {
            // 释放当前持有的引用
            releaseInstance();
            startRender();
        }
    }

    /**
     * Builds the initial props for the root component. Example: extras {a=1,
     * bone-mobile-config={x=2}} with configId "c" gives {url=pageUrl, params={a=1}, config={x=2},
     * cid="c"}, plus whatever the factory supplied. A null factory result starts from an empty
     * Bundle.
     */
    public Bundle buildLunchOption() {
        //补充默认参数
        Bundle launchOptions = launchOptionsFactoryHolder.getLaunchOptionsFactoryV2().create();

        if (null == launchOptions) {
            launchOptions = new Bundle();
        }

        //业务包参数
        launchOptions.putString("url", pageUrl);

        // 注入config对象
        Bundle boneMobileConfig = null;
        // 注入业务方参数
        if (null != launchExtras) {
            // "bone-mobile-config" is left out of a copy of the caller's extras, so it is sent only
            // under "config" and not inside "params".
            boneMobileConfig = launchExtras.getBundle("bone-mobile-config");
            // The copy keeps the caller's launchExtras unchanged, so a rebuild on reload or
            // re-render still finds the config entry.
            Bundle params = new Bundle(launchExtras);
            params.remove("bone-mobile-config");
            launchOptions.putBundle("params", params);
        }

        if (null != boneMobileConfig) {
            launchOptions.putBundle("config", boneMobileConfig);
        }

        if (!TextUtils.isEmpty(configId)) {
            launchOptions.putString("cid", configId);
        }

        return launchOptions;
    }

    /**
     * Does nothing until a React context exists. Null data is sent as an empty map.
     */
    @Deprecated
    public void emitDeviceEvent(String eventName, Bundle data) {
        if (null == reactInstanceManager) {
            return;
        }

        if (null == reactInstanceManager.getCurrentReactContext()) {
            return;
        }

        DeviceEventManagerModule.RCTDeviceEventEmitter eventEmitter = reactInstanceManager
                .getCurrentReactContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);

        if (null != eventEmitter) {
            eventEmitter.emit(eventName, Arguments.fromBundle(data == null ? new Bundle(0) : data));
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Two debug shortcuts, and both may fire and consume the same event. MENU opens the dev menu
     * only in dev mode. VOLUME_UP shows a toast only in the preload path, because the dev path
     * never sets sdkWrapper or pluginDetail.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean hasConsumed = false;

        // for debug
        if (devSupport && KeyEvent.ACTION_DOWN == event.getAction() && KeyEvent.KEYCODE_MENU == keyCode && null != reactInstanceManager) {
            reactInstanceManager.showDevOptionsDialog();
            hasConsumed = true;
        }

        // for debug 提示当前所使用的配置
        if (KeyEvent.KEYCODE_VOLUME_UP == keyCode &&
                null != reactInstanceManager &&
                null != sdkWrapper &&
                null != sdkWrapper.getSdkInfo() &&
                null != pluginDetail) {
            SDKInfo sdkInfo = sdkWrapper.getSdkInfo();
            String _pluginId = pluginId;
            String _pluginDeatilVersion = pluginDetail.version;
            String _pageUrl = pageUrl;
            String _configId = configId;
            String _sdkInfo_version = sdkInfo.version;
            String _sdkInfo_url_raw = sdkInfo.url;
            String _pageUrl_simple = pageUrl;

            // Drops the query for display, e.g. "…/index.js?v=3" shows as "…/index.js".
            if (_pageUrl_simple.contains("?")) {
                _pageUrl_simple = _pageUrl.substring(0, _pageUrl.indexOf("?"));
            }

            String message = String.format(Locale.ENGLISH, "插件id:%s\r\n版本号:%s;\r\n包地址:%s\r\n配置id:%s\r\nsdk版本:%s\r\nsdk地址:%s", _pluginId, _pluginDeatilVersion, _pageUrl_simple, _configId, _sdkInfo_version, _sdkInfo_url_raw);
            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
            AppLogger.debug("RNContainerV2", message);
            hasConsumed = true;
        }

        return hasConsumed;
    }

    /**
     * Returns true only when the press was handed to React. If JS does not handle it, React calls
     * backButtonHandler. On false the host should do its own default back action.
     */
    public boolean onBackPressed() {
        boolean onBackPressed = false;
        if (LoadingStatus.Done != loadingStatus) {
            return false;
        }

        if (null == reactInstanceManager) {
            return false;
        }

        ReactContext reactContext =  reactInstanceManager.getCurrentReactContext();
        if (null == reactContext) {
            return false;
        }

        if (!reactContext.hasActiveCatalystInstance()) {
            return false;
        }

        reactInstanceManager.onBackPressed();
        onBackPressed = true;
        return onBackPressed;
    }

    public void onStart() {
        started = true;
    }

    /**
     * Needs an Activity Context. backButtonHandler is passed so React can fall back to the host
     * when JS ignores a back press.
     */
    public void onResume() {
        if (null != reactInstanceManager) {
            reactInstanceManager.onHostResume((Activity) getContext(), backButtonHandler);
        }

        resumed = true;
        paused = false;
    }

    public void onPause() {
        if (null != reactInstanceManager) {
            reactInstanceManager.onHostPause();
        }

        resumed = false;
        paused = true;
    }

    public void onStop() {
        started = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != reactInstanceManager) {
            reactInstanceManager.onActivityResult((Activity) getContext(), requestCode, resultCode, data);
        }
    }

    /**
     * Acts on the shared pool, so it affects instances beyond this container.
     */
    public void onTrimMemory(int level) {
        ReactInstanceManagerWrapperPool.getInstance().onTrimMemory(level);
        ErrorDispatcher.reportTrimMemory(ErrorReporter.getInstance());
    }

    /**
     * Removes the views first. The dev path fully destroys the manager it created. The preload
     * path only sends onHostDestroy, then releases the pooled wrapper and clears its exception
     * handler so the shared instance stops forwarding to this container.
     */
    public void onDestroy() {
        destroyed = true;
        removeAllViews();

        if (devSupport) {
            if (null != devExceptionHandlerHolder) {
                devExceptionHandlerHolder.setHandler(null);
                devExceptionHandlerHolder = null;
            }

            if (null != rootView) {
                rootView.removeAllViews();
                rootView.unmountReactApplication();
                rootView = null;
            }

            if (null != reactInstanceManager) {
                reactInstanceManager.onHostDestroy((Activity) getContext());
                reactInstanceManager.destroy();
                reactInstanceManager = null;
            }

        } else {
            if (null != rootView) {
                rootView.unmountReactApplication();
                rootView = null;
            }

            if (null != reactInstanceManager) {
                reactInstanceManager.onHostDestroy((Activity) getContext());
                reactInstanceManager = null;
            }

            if (null != sdkWrapper) {
                sdkWrapper.release();
                sdkWrapper.setExceptionHandler((NativeModuleCallExceptionHandler) null);
                sdkWrapper = null;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Resets the shared ErrorReporter and records the runtime version, bundle URL, environment and
     * a "begin" mark. The later marks (getReactInstance, waitingBackgroundThreadToDownload,
     * waitingUIThreadToRender, render, end) are added along the preload path.
     */
    void startRender() {
        ErrorReporter err = ErrorReporter.getInstance();
        err.reset();
        err.put("runtimeVersion", RNContainerV2.VERSION);
        err.put("jsBundle", pageUrl);
        err.put("cdnEnv", RNGlobalConfig.pluginEnv);
        err.mark("begin");

        if (devSupport) {
            renderByDevSupport();
        } else {
            renderByPreload();
        }
    }

    /**
     * The URL must point at a dev server on port 8081. Any other port logs an error and returns
     * without sending any status.
     */
    void renderByDevSupport() {
        AppLogger.debug("RNContainerV2", "renderByDevSupport");
        Context context = getContext();
        if (null == context) {
            return;
        }

        final Application application = (Application) context.getApplicationContext();

        final String moduleName = RNContainerV2.this.moduleName;
        final String url = RNContainerV2.this.pageUrl;

        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        int port = uri.getPort();
        if (8081 != port) {
            AppLogger.error("RNContainerV2", "invalid dev server port : " + port);
            return;
        }
        BoneDevHelper.setDebugServerAndPort(context, host, port);


        String path = uri.getPath();
        // Derives the JS main module from the URL path. "/apps/index.bundle" has length 18, slash
        // 5 and dot 18-7=11, giving substring(6,11)="index". A path too short to leave a name,
        // such as "/x", falls back to moduleName.
        int _slash = path.lastIndexOf("/");
        if (-1 == _slash) {
            _slash = 0;
        }
        int _dot = path.length() - ".bundle".length();
        String mainModuleName = (_slash < _dot) ? path.substring(_slash + 1, _dot) : moduleName;

        // 构造reactInstanceManager
        final ReactInstanceManager.Builder builder = ReactInstanceManager.builder()
                .setApplication(application)
                .setUseDeveloperSupport(true)
                .setJSBundleFile(url)
                .setJSMainModuleName(mainModuleName)
                .setInitialLifecycleState(LifecycleState.BEFORE_RESUME);

        // 异常处理
        ExceptionHandlerHolder exceptionHandlerHolder = new ExceptionHandlerHolder();
        if (null != RNContainerV2.this.exceptionHandler) {
            exceptionHandlerHolder.setHandler(RNContainerV2.this.exceptionHandler);
        }
        // Installs the holder as the React Native default handler through a static call, so it
        // reaches beyond this container until onDestroy clears it.
        NativeModuleCallExceptionHandlerProvider.setDefaultNativeModuleCallExceptionHandler(exceptionHandlerHolder);
        RNContainerV2.this.devExceptionHandlerHolder = exceptionHandlerHolder;

        builder.addPackage(new MainReactPackage());
        builder.addPackage(new ALinkCorePackage());
        builder.addPackage(bizPackageHolder.getBizPackage());

        final ReactInstanceManager instanceManager = builder.build();

        //绑定view，启动插件
        final ReactRootView view = new ReactRootView(getContext());
        // Index 0 places the React view beneath any children the host already added.
        addView(view, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The dev path always runs the component "Bone"; moduleName only serves as the fallback
        // main-module name above.
        view.startReactApplication(instanceManager, "Bone", buildLunchOption());

        // The container takes over this view and manager only when the context is ready, so until
        // then onBackPressed returns false and lifecycle calls skip the manager.
        instanceManager.addReactInstanceEventListener(new ReactInstanceManager.ReactInstanceEventListener() {
            @Override
            public void onReactContextInitialized(ReactContext reactContext) {
                // onDestroy ran before the context was ready and never saw this manager, so it is
                // torn down here.
                if (destroyed) {
                    instanceManager.detachRootView(view);
                    instanceManager.destroy();
                    return;
                }

                if (null != reactContext) {
                    BoneBridge boneBridge = reactContext.getNativeModule(BoneBridge.class);

                    if (null != boneBridge) {
                        boneBridge.setReloadHandler(RNContainerV2.this);
                    }
                }

                // A repeat event for the context already adopted is ignored, so Done is not sent
                // twice.
                if (null != RNContainerV2.this.reactInstanceManager && RNContainerV2.this.reactInstanceManager.getCurrentReactContext() == reactContext) {
                    // 忽略
                    return;
                }

                RNContainerV2.this.rootView = view;
                RNContainerV2.this.reactInstanceManager = instanceManager;
                RNContainerV2.this.sdkWrapper = null;
                notifyLoadingStatus(LoadingStatus.Done);
                // Replays onHostResume that was missed while the manager was not yet stored.
                if (resumed && RNContainerV2.this.reactInstanceManager != null && getContext() instanceof Activity) {
                    RNContainerV2.this.reactInstanceManager.onHostResume((Activity) getContext(), backButtonHandler);
                }
            }
        });
    }

    void renderByPreload() {
        AppLogger.debug("RNContainerV2", "renderByPreload");
        // Sends Init then WaitingInstance on every render, including reloads. The later failures
        // each end the flow with their own status.
        notifyLoadingStatus(LoadingStatus.Init);
        notifyLoadingStatus(LoadingStatus.WaitingInstance);

        if (TextUtils.isEmpty(pluginId)) {
            notifyLoadingStatus(LoadingStatus.GetPluginIdError);
            AppLogger.error("RNContainerV2", "can not get plugin Id");
            return;
        }

        final ReactInstanceManagerWrapperPool pool = ReactInstanceManagerWrapperPool.getInstance();

        if (!pool.isEnable()) {
            notifyLoadingStatus(LoadingStatus.GetInstanceError);
            AppLogger.error("RNContainerV2", "ReactInstanceManagerWrapperPool has not initialized");
            return;
        }

        AppLogger.debug("RNContainerV2", "getPluginDetailAsync");

        cacheHolder.getPluginDetailAsync(getContext(), pluginId, new CacheHolder.PluginDetailListener() {
            @Override
            public void onReady(PluginDetail detail) {
                if (null == detail) {
                    notifyLoadingStatus(LoadingStatus.GetPluginDetailError);
                    AppLogger.error("RNContainerV2", "can not get plugin detail");
                    return;
                }

                RNContainerV2.this.pluginDetail = detail;
                ErrorReporter err = ErrorReporter.getInstance();
                err.mark("getReactInstance");
                AppLogger.debug("RNContainerV2", "getReactInstanceManagerWrapperAsync");

                // Instances are pooled by the plugin's sdkId, so plugins on the same SDK draw from
                // the same pool.
                pool.getReactInstanceManagerWrapperAsync(detail.sdkId, new InstanceCallback() {
                    @Override
                    public void onSuccess(ReactInstanceManagerWrapper wrapper) {
                        setupBoneFake(wrapper);
                    }

                    @Override
                    public void onFailure(int code, String message, Exception e) {
                        notifyLoadingStatus(LoadingStatus.GetInstanceError);
                    }
                });
            }
        });
    }

    /**
     * Adopts a pooled instance. If the container was destroyed while it waited, the wrapper is
     * released and nothing is attached.
     */
    void setupBoneFake(ReactInstanceManagerWrapper wrapper) {
        if (null == wrapper) {
            AppLogger.error("RNContainerV2", "invalid reactInstanceManagerWrapper");
            notifyLoadingStatus(LoadingStatus.GetInstanceError);
            return;
        }

        if (!wrapper.isValid()) {
            AppLogger.error("RNContainerV2", "invalid reactInstanceManagerWrapper");
            notifyLoadingStatus(LoadingStatus.GetInstanceError);
            return;
        }

        if (destroyed) {
            wrapper.release();
            return;
        }

        // Drops any previous view, manager and wrapper, which exist on a preload reload, before
        // adopting the new one.
        releaseInstance();

        ReactInstanceManager reactInstanceManager = wrapper.getReactInstanceManager();
        if (null != reactInstanceManager) {
            ReactContext reactContext = reactInstanceManager.getCurrentReactContext();

            if (null != reactContext) {
                BoneBridge boneBridge = reactContext.getNativeModule(BoneBridge.class);

                if (null != boneBridge) {
                    // Registered only if the pooled context already exists, so JS reload requests
                    // come back to this container.
                    boneBridge.setReloadHandler(this);
                }
            }
        }

        notifyLoadingStatus(LoadingStatus.InstanceReady);
        // 将native模块异常转发给容器配置的处理器
        wrapper.setExceptionHandler(new ExceptionHandlerForwarder());

        if (resumed) {
            // The container may already be resumed, and onResume could not resume an instance that
            // was not there yet.
            reactInstanceManager.onHostResume((Activity) getContext(), backButtonHandler);
        }

        // Stored before renderBizBundle, which reads the reactInstanceManager field.
        this.sdkWrapper = wrapper;
        this.reactInstanceManager = wrapper.getReactInstanceManager();

        //启动插件
        renderBizBundle();
    }

    /**
     * Pauses only a RESUMED manager before onHostDestroy, so the lifecycle steps down in order.
     * The manager itself is not destroyed here; the wrapper is released instead.
     */
    void releaseInstance() {
        if (null != RNContainerV2.this.rootView) {
            removeView(RNContainerV2.this.rootView);
            RNContainerV2.this.rootView.unmountReactApplication();
        }

        RNContainerV2.this.rootView = null;

        if (null != RNContainerV2.this.reactInstanceManager) {
            if (LifecycleState.RESUMED == reactInstanceManager.getLifecycleState()) {
                RNContainerV2.this.reactInstanceManager.onHostPause((Activity) getContext());
            }

            RNContainerV2.this.reactInstanceManager.onHostDestroy((Activity) getContext());
            RNContainerV2.this.reactInstanceManager = null;
        }

        if (null != sdkWrapper) {
            sdkWrapper.release();
            sdkWrapper = null;
        }
    }

    /**
     * Needs reactInstanceManager set. With no context or no hot loader module it returns without a
     * status, so the state stays at InstanceReady.
     */
    void renderBizBundle() {
        AppLogger.debug("RNContainerV2", "renderBizBundle");
        ReactContext reactContext = RNContainerV2.this.reactInstanceManager.getCurrentReactContext();
        if (null == reactContext) {
            return;
        }
        final HotLoaderModuleV2 hotLoaderModule = reactContext.getNativeModule(HotLoaderModuleV2.class);
        if (null == hotLoaderModule) {
            return;
        }

        notifyLoadingStatus(LoadingStatus.LoadingBundle);
        ErrorReporter err = ErrorReporter.getInstance();
        err.mark("waitingBackgroundThreadToDownload");
        String url = pageUrl;
        //把get参数先切走
        if (url.contains("#")) {
            url = url.substring(0, url.indexOf("#"));
        }
        if (url.contains("?")) {
            url = url.substring(0, url.indexOf("?"));
        }
        AppLogger.debug("RNContainerV2", "loadComponent");
        //loadComponent 支持回调
        hotLoaderModule.loadComponent(pluginId, url, new HotLoaderModuleV2.LoadCallback() {
            @Override
            public void onLoadComplete(String status, Exception error) {
                AppLogger.debug("RNContainerV2", "onCompleted");
                final ErrorReporter err = ErrorReporter.getInstance();
                err.mark("waitingUIThreadToRender");
                if ("success".equalsIgnoreCase(status)) {
                    // The view is created and started on the main thread through a posted task.
                    // Statuses other than success, failed or exception change nothing.
                    ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            startReactView();
                        }
                    });
                } else if ("failed".equalsIgnoreCase(status) || "exception".equalsIgnoreCase(status)) {
                    notifyLoadingStatus(LoadingStatus.DownloadBundleError);
                    ErrorDispatcher.reportFailure(err);
                }
            }
        });
    }

    /**
     * Runs moduleName as the root component. Done is sent only when BoneBootStrap reports that
     * rendering finished. If that module is missing, the status stays at Render and onBackPressed
     * keeps returning false.
     */
    void startReactView() {
        //渲染
        Context context = getContext();
        final ReactRootView rootView = new ReactRootView(context);
        addView(rootView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RNContainerV2.this.rootView = rootView;
        String moduleName = RNContainerV2.this.moduleName;
        ReactInstanceManager reactInstanceManager = RNContainerV2.this.reactInstanceManager;
        AppLogger.debug("RNContainerV2", "startReactApplication");
        rootView.startReactApplication(reactInstanceManager, moduleName, buildLunchOption());
        ErrorReporter err = ErrorReporter.getInstance();
        err.mark("render");
        notifyLoadingStatus(LoadingStatus.Render);

        ReactContext reactContext = RNContainerV2.this.reactInstanceManager.getCurrentReactContext();
        if (null == reactContext) {
            return;
        }

        final BoneBootStrap bootStrap = reactContext.getNativeModule(BoneBootStrap.class);
        if (null == bootStrap) {
            return;
        }

        bootStrap.setRenderCompletedListener(new BoneBootStrap.RenderCompletionListener() {
            @Override
            public void onRenderCompleted() {
                ErrorReporter err = ErrorReporter.getInstance();
                err.mark("end");
                ErrorDispatcher.reportSuccess();
                notifyLoadingStatus(LoadingStatus.Done);
            }
        });
    }

    /**
     * The field is updated before any listener runs, so a listener that reads loadingStatus sees
     * the new value.
     */
    void notifyLoadingStatus(LoadingStatus status) {
        AppLogger.debug("RNContainerV2", "notifyLoadingStatusChanged:" + status);
        RNContainerV2.this.loadingStatus = status;

        for (OnLoadingStatusChangedListener listener : RNContainerV2.this.loadingStatusListeners) {
            try {
                listener.onLoadingStatusChanged(status, status.progress);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * React calls this when JS does not consume a back press. It forwards to the host's handler,
     * if one was configured, and records the press.
     */
    DefaultHardwareBackBtnHandler backButtonHandler = new DefaultHardwareBackBtnHandler() {
        @Override
        public void invokeDefaultOnBackPressed() {
            if (RNContainerV2.this.defaultBackHandler != null) {
                RNContainerV2.this.defaultBackHandler.invokeDefaultOnBackPressed();
            }
            RNContainerV2.this.backPressed = true;
        }
    };

    /**
     * Passed to each pooled wrapper so native-module exceptions reach the configured handler. With
     * no handler the exception is dropped, and a failure inside the handler is logged, not
     * rethrown.
     */
    class ExceptionHandlerForwarder implements NativeModuleCallExceptionHandler {
        @Override
        public void handleException(Exception e) {
            if (null != RNContainerV2.this.exceptionHandler) {
                try {
                    RNContainerV2.this.exceptionHandler.handleException(e);
                } catch (Exception ee) {
                    AppLogger.debug("RNContainerV2", "exception happen when call nativeModuleCallExceptionHandler.handleException(e)");
                    ee.printStackTrace();
                }
            }
        }
    }
}
