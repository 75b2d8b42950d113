/*
 * Hosts a Weex page for one module, keeping its JS bundle in a folder under the app's files
 * directory. Creating the view sends a version check to the server, either directly or once
 * storage permission is granted. The reply decides whether the cached entry script is rendered, or
 * a zip is downloaded, checked against the server's MD5, unzipped and then rendered. If that path
 * fails, the page falls back to the cached script or to a dialog that closes the activity.
 * Lifecycle events are forwarded to the single WXSDKInstance. The JS side talks back through a
 * stored JSCallback that receives session data, launch parameters and results from other
 * activities.
 */
package com.mobile.community.weex.core;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.jalvono.base.R;
import com.jalvono.easypermission.AppSettingsDialog;
import com.jalvono.easypermission.EasyPermissions;
import com.google.gson.Gson;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.bean.login.AuthorityConnect;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.FJsonTools;
import com.mobile.community.utils.FileUtils;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.Md5Utils;
import com.mobile.community.utils.PreferencesUtils;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.weex.DownloadUtil;
import com.mobile.community.weex.entity.WeexJsEntity;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.utils.WXFileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered as the render listener in initContentViews, so onViewCreated places the Weex root
 * view and onRenderSuccess hides the loading indicator.
 */
public class WeexContentFragment extends BaseNewFragment implements IWXRenderListener {
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_weex_content;
    }

    public static WeexContentFragment newInstance() {
        return new WeexContentFragment();
    }

    /**
     * Created in initContentViews; every lifecycle override dereferences it, so it must exist
     * before those callbacks run.
     */
    WXSDKInstance mWXSDKInstance;
    FrameLayout frameLayout;
    /**
     * Module name from the arguments; it is sent to the server as modulename and names the cached
     * folder used by the fallback renders.
     */
    String module;
    /**
     * Appended to getFilesDir(), so module "shop" resolves to <filesDir>/YGJ/weex/shop/ and its
     * entry script to <filesDir>/YGJ/weex/shop/index.js.
     */
    static String filedir = "/YGJ/weex/";
    /**
     * Raw launch parameters, passed unchanged to JS by getParma.
     */
    String jsonstring;

    /**
     * Entry script appended to the module folder; a FILE argument of "list" turns it into
     * "/list.js".
     */
    String defaultfile = "/index.js";
    /**
     * Version reported to the server; it stays "1.0" unless the stored entity belongs to the same
     * module.
     */
    String ver = "1.0";
    View loadingView;
    /**
     * Expected MD5 of the zip, set from the latest server reply and compared in the download
     * listener.
     */
    String md;
    /**
     * Filled at the end of initContentViews; a saveCallBack before that would send the empty
     * initial value.
     */
    String sessionJson = "";

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        mWXSDKInstance = new WXSDKInstance(getActivity());
        mWXSDKInstance.registerRenderListener(this);
        // getArguments() is dereferenced without a check, so the fragment must be created with
        // these argument keys.
        module = getArguments().getString(WeexContentActivity.MODULE);
        String file = getArguments().getString(WeexContentActivity.FILE);
        jsonstring = getArguments().getString(WeexContentActivity.JSONSTRIGN);
        if (!StringUtils.isEmpty(file)) {
            defaultfile = "/" + file + ".js";
        }
        // An existing module folder lets the request go out without a permission check; otherwise
        // WRITE_EXTERNAL_STORAGE must be held or requested, and the grant comes back through
        // onPermissionsGranted.
        boolean exists = FileUtils.isFileExist(new File(mActivity.getFilesDir(), filedir + module + "/").getAbsolutePath());
        if (exists) {
            doReq();
        } else if (EasyPermissions.hasPermissions(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            doReq();
        } else {
            EasyPermissions.requestPermissions(this, RC_WRITE_EXTERNAL_STORAGE_PERM, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // These views are used only later, by the render callbacks.
        frameLayout = (FrameLayout) getView(R.id.frameLayout);
        loadingView = getView(R.id.loading);


        // Bundles the token, server URL and connect info into sessionJson, which saveCallBack
        // hands to the JS side.
        Test test = new Test();
        test.setAccesstoken(CommunityApplication.getAccessToken());
        test.setSeverurl(CommunityApplication.APP_URL);
        test.setAuthorityInfokeyWX(CommunityApplication.getConnectInfo());
        sessionJson = FJsonTools.toJSONString(test);

    }


    /**
     * Queues the version check; its reply arrives in onResponseSuccess or onResponseCodeFailure.
     */
    private void doReq() {
        addYJLGsonRequest2DefaultQueue(getUserInfoRequest());
        startDefaultQueueRequests(true);
    }

    /**
     * Request code matched by both permission callbacks to tell this request apart.
     */
    protected static final int RC_WRITE_EXTERNAL_STORAGE_PERM = 18;

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        switch (requestCode) {
            case RC_WRITE_EXTERNAL_STORAGE_PERM:
                doReq();
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // Only a permanent denial shows the settings dialog; a plain denial leaves the loading
        // view showing and sends no version check.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            //当用户拒绝且选择不再提醒的时候 都做此提示。
            if (dialogBuilder == null)
                dialogBuilder = new AppSettingsDialog.Builder(this);
            dialogBuilder.setTitle(getString(R.string.common_title_tips));
            dialogBuilder.setPositiveButton(getString(R.string.common_setup));
            dialogBuilder.setNegativeButton(getString(R.string.common_cancel), null);
            String rational = null;
            // The storage rationale is element 6 of this array; for other request codes rational
            // stays null and no dialog is built.
            String[] rationals = getResources().getStringArray(R.array.common_denied_tips);
            switch (requestCode) {
                case RC_WRITE_EXTERNAL_STORAGE_PERM:
                    rational = rationals[6];
                    break;
            }
            if (!TextUtils.isEmpty(rational)) {
                dialogBuilder.setRationale(rational);
                dialogBuilder.build().show();
            }
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Weex hands over its root view once rendering starts, and it goes into the container from the
     * layout.
     */
    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        frameLayout.addView(view);

    }

    /**
     * The loading indicator stays visible until the first successful render.
     */
    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {

    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {

    }


    /**
     * Each lifecycle callback is forwarded so the Weex page sees the same start, pause, resume,
     * stop, back and destroy events as the host.
     */
    @Override
    public void onStart() {
        super.onStart();
        mWXSDKInstance.onActivityStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        mWXSDKInstance.onActivityPause();
    }


    @Override
    public boolean onBackPressed() {
        mWXSDKInstance.onActivityBack();
        return super.onBackPressed();
    }

    @Override
    public void onStop() {
        super.onStop();
        mWXSDKInstance.onActivityStop();
    }


    @Override
    public void onResume() {
        super.onResume();
        mWXSDKInstance.onActivityResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mWXSDKInstance.onActivityDestroy();
    }

    /**
     * Only one entity is kept under the "weex" key. If it was saved for model "a" at "2.0" while
     * module is "b", the request still sends "1.0".
     */
    private YJLGsonRequest<WeexJsEntity> getUserInfoRequest() {
        Map<String, String> requestParams = new HashMap<>();
        WeexJsEntity weexJsEntity = (WeexJsEntity) PreferencesUtils.getBean(getActivity(), "weex");
        if (weexJsEntity != null && TextUtils.equals(module, weexJsEntity.getModelCode())) {
            ver = weexJsEntity.getModelVer();
        }
        requestParams.put("modulever", ver);
        requestParams.put("modulename", module);
        YJLGsonRequest<WeexJsEntity> yjlGsonRequest = new YJLGsonRequest<>(
                "base.weexVersionService.checkVersion", requestParams,
                WeexJsEntity.class, this);
        yjlGsonRequest.setDataInfosParserKey();
        return yjlGsonRequest;
    }

    @Override
    public void onResponseCodeFailure(int requestId, String response, String requestUrl, Object dataInfos, Object dataInfosParserKey) {
        super.onResponseCodeFailure(requestId, response, requestUrl, dataInfos, dataInfosParserKey);
        // When the server reports an error code, the cached entry script is rendered if present;
        // otherwise the response text is shown and closing the dialog finishes the activity.
        final String file = new File(mActivity.getFilesDir(), filedir + module + "/").getAbsolutePath() + defaultfile;
        boolean exists = FileUtils.isFileExist(file);
        if (exists) {
            // 从本地 bundle 文件里加载 js
            mWXSDKInstance.render("WXSample", WXFileUtils.loadFileOrAsset(file, getActivity()), null, null, WXRenderStrategy.APPEND_ASYNC);
        } else {
            showDialog(response, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }

    }

    @Override
    public void onResponseSuccess(Object requestId,
                                  boolean isCacheData, Object response,
                                  Object responseCodeKey) {
        super.onResponseSuccess(requestId, isCacheData, response, responseCodeKey);
        // The code treats the first callback argument as the parsed WeexJsEntity.
        final WeexJsEntity weexJsEntity = (WeexJsEntity) requestId;
        md = weexJsEntity.getMd5();
        // Saved before any download, so the next check reports this version even if the download
        // below fails.
        PreferencesUtils.putBean(getActivity(), "weex", weexJsEntity);
        String file = new File(mActivity.getFilesDir(), filedir + weexJsEntity.getModelCode() + "/").getAbsolutePath() + defaultfile;
        boolean exists = FileUtils.isFileExist(file);
        if (exists) {
            String[] split = getSave(weexJsEntity.getModelCode());
            // A history entry whose version is not older than the server's means the cache is
            // current and is rendered. No entry, or a newer server version, triggers a download:
            // saved "1.2" against server "1.10" compares 2 with 10 and downloads.
            if (split != null && !judgeVersion(split[1], weexJsEntity.getModelVer())) {
                final String file1 = new File(mActivity.getFilesDir(), filedir + module + "/").getAbsolutePath() + defaultfile;
                // 从本地 bundle 文件里加载 js
                mWXSDKInstance.render("WXSample", WXFileUtils.loadFileOrAsset(file1, getActivity()), null, null, WXRenderStrategy.APPEND_ASYNC);
            } else {
                downR(weexJsEntity);
            }

        } else {
            downR(weexJsEntity);
        }


    }

    /**
     * Downloads <modelCode>.zip into the weex folder. The string "code_ver" is added to the
     * history only after a verified unzip, which is what getSave reads on the next visit.
     */
    private void downR(final WeexJsEntity weexJsEntity) {
        final String save = weexJsEntity.getModelCode() + "_" + weexJsEntity.getModelVer();
        final String filename = weexJsEntity.getModelCode() + ".zip";
        final String modelCode = weexJsEntity.getModelCode();
        DownloadUtil downloadUtil = new DownloadUtil(getActivity(), weexJsEntity.getDownloadUrl(), filename, new File(mActivity.getFilesDir(), filedir));
        downloadUtil.setDownloadListener(new DownloadUtil.DownloadListener() {
            @Override
            public void onDownloadSuccess() {
                File zipFile = new File(new File(mActivity.getFilesDir(), filedir), filename);
                // The branch runs whenever the zip exists; isDirectory adds no case beyond exists.
                if (zipFile.exists() || zipFile.isDirectory()) {//如果下载的文件存在，则进行此操作。否则认为下载文件失败。加载本地。
                    String _md5 = Md5Utils.getFileMD5(zipFile.getAbsolutePath());
                    // Unzips into the weex folder only on an MD5 match, so the archive must hold
                    // the modelCode folder. The zip is deleted in every case, and a mismatch or
                    // unzip error leaves the history unchanged.
                    if (md.equals(_md5)) {
                        try {
                            LogUtils.e("zipFile.getAbsolutePath()  " + zipFile.getAbsolutePath());
                            FileUtils.unZip(zipFile.getAbsolutePath(), new File(mActivity.getFilesDir(), filedir).getAbsolutePath());
                            LogUtils.e("unZip ");
                            PreferencesUtils.setWeexHistory(getActivity(), save);
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        } finally {
                            FileUtils.deleteFile(zipFile);
                            LogUtils.e("deleteFile 1");
                        }
                    } else {
                        LogUtils.e("deleteFile 2");
                        FileUtils.deleteFile(zipFile);

                    }


                    // Renders whatever entry script now sits in the model's folder, whether newly
                    // unzipped or left from an earlier version.
                    final String file1 = new File(mActivity.getFilesDir(), filedir + modelCode + "/").getAbsolutePath() + defaultfile;
                    LogUtils.e("robin -- " + file1);
                    boolean exists = FileUtils.isFileExist(file1);
                    if (exists) {
                        LogUtils.e("加载新数据");
                        // 从本地 bundle 文件里加载 js
                        mWXSDKInstance.render("WXSample", WXFileUtils.loadFileOrAsset(file1, getActivity()), null, null, WXRenderStrategy.APPEND_ASYNC);
                    } else {
                        LogUtils.e("解压失败");
                    }


                } else {
                    LogUtils.e("下载数据失败");
                    // The listener reported success but no zip exists, so the cached module script
                    // is tried before showing a failure dialog.
                    final String file1 = new File(mActivity.getFilesDir(), filedir + module + "/").getAbsolutePath() + defaultfile;
                    boolean exists = FileUtils.isFileExist(file1);
                    if (exists) {
                        LogUtils.e("加载旧数据");
                        // 从本地 bundle 文件里加载 js
                        mWXSDKInstance.render("WXSample", WXFileUtils.loadFileOrAsset(file1, getActivity()), null, null, WXRenderStrategy.APPEND_ASYNC);
                    } else {
                        showDialog("下载数据失败！！", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getActivity().finish();
                            }
                        });
                    }

                }


            }

            @Override
            public void onDownloadFail() {
                // Same fallback as a missing zip: cached script first, otherwise a dialog that
                // finishes the activity.
                final String file1 = new File(mActivity.getFilesDir(), filedir + module + "/").getAbsolutePath() + defaultfile;
                boolean exists = FileUtils.isFileExist(file1);
                if (exists) {
                    // 从本地 bundle 文件里加载 js
                    mWXSDKInstance.render("WXSample", WXFileUtils.loadFileOrAsset(file1, getActivity()), null, null, WXRenderStrategy.APPEND_ASYNC);
                } else {
                    showDialog("加载失败", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getActivity().finish();
                        }
                    });
                }
            }
        });
        downloadUtil.download();
    }


    /**
     * Returns the first history entry prefixed "code_", split on "_". "shop_1.2.0" gives
     * ["shop","1.2.0"]; with no match the result is null.
     */
    @Nullable
    private String[] getSave(String modelCode) {
        ArrayList<String> weexHistory = PreferencesUtils.getWeexHistory(getActivity());
        for (int i = 0; i < weexHistory.size(); i++) {
            if (weexHistory.get(i).startsWith(modelCode + "_")) {
                return weexHistory.get(i)
                        .split("_");
            }
        }
        return null;
    }


    /**
     * Returns true only when url is strictly newer than syscode, comparing the first three
     * dot-separated parts numerically with missing parts as 0. "1.2" against "1.2.1" becomes
     * [1,2,0] against [1,2,1], so true; equal versions give false. A fourth part is ignored, and a
     * non-numeric part throws NumberFormatException.
     */
    private boolean judgeVersion(String syscode, String url) {
        String[] sysarr = syscode.split("\\.");
        int[] syscodeInt = new int[3];
        String[] urlarr = url.split("\\.");
        int[] urlInt = new int[3];
        // missing version parts count as 0
        for (int i = 0; i < 3; i++) {
            syscodeInt[i] = i < sysarr.length ? Integer.valueOf(sysarr[i]) : 0;
            urlInt[i] = i < urlarr.length ? Integer.valueOf(urlarr[i]) : 0;
        }
        for (int i = 0; i < 3; i++) {
            if (urlInt[i] != syscodeInt[i]) {
                return urlInt[i] > syscodeInt[i];
            }
        }
        return false;
    }

    /**
     * Holder serialized by FJsonTools into sessionJson for the JS side.
     */
    public class Test {
        String severurl;
        String accesstoken;
        AuthorityConnect AuthorityInfokeyWX;

        public String getSeverurl() {
            return severurl;
        }

        public void setSeverurl(String severurl) {
            this.severurl = severurl;
        }

        public String getAccesstoken() {
            return accesstoken;
        }

        public void setAccesstoken(String accesstoken) {
            this.accesstoken = accesstoken;
        }

        public AuthorityConnect getAuthorityInfokeyWX() {
            return this.AuthorityInfokeyWX;
        }

        public void setAuthorityInfokeyWX(AuthorityConnect connectInfo) {
            this.AuthorityInfokeyWX = connectInfo;
        }


    }

    /**
     * Branches on resultCode, not requestCode. Code 10002 forwards the "key" extra to the stored
     * callback, and the intent is read without a null check.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 10002:
                String keyJson = data.getStringExtra("key");
                if (!StringUtils.isEmpty(keyJson)) {
                    if (callback != null) {
                        callback.invokeAndKeepAlive(keyJson);
                    }
                }

                break;
        }
    }

    /**
     * Set by saveCallBack; invokeAndKeepAlive keeps it usable for later calls from getParma and
     * onActivityResult.
     */
    JSCallback callback;

    /**
     * Stores the callback and answers at once with the session JSON.
     */
    public void saveCallBack(JSCallback callback) {
        this.callback = callback;
        this.callback.invokeAndKeepAlive(sessionJson);
    }

    /**
     * Turns a JS request into a native click action; empty input is ignored, and parse or action
     * errors are caught and printed.
     */
    public void jumpToNative(String json) {
        if (!StringUtils.isEmpty(json)) {
            Gson gson = new Gson();
            try {
                processClickAction(gson.fromJson(json, ConfigFunction.class));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Sends the launch parameters through the stored callback, so saveCallBack must have run first
     * or callback is null.
     */
    public void getParma() {
        this.callback.invokeAndKeepAlive(jsonstring);
    }

    /**
     * Returns false so the base fragment shows no header over the Weex page.
     */
    @Override
    protected boolean isHasHeader() {
        return false;
    }
}
