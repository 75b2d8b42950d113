/*
 * Scans a door QR code with the camera and sends its text to BingoBoxController to open the door.
 * onResume calls resetCamera, which closes any running capture and then either opens the camera at
 * once or waits for surfaceCreated, depending on hasSurface. openCamera checks the CAMERA
 * permission, opens the shared CameraManager on the saved holder and creates a
 * CaptureActivityHandler. Decoded codes arrive through handleDecode, an ICapture method;
 * dealBingoBox needs a logged-in user, shows a progress dialog and calls scanOpenDoor. mScanResult
 * finishes the activity only when the door opened; every other outcome shows an error and restarts
 * the preview. onPause releases the handler and the camera driver.
 */
package com.mobile.community.fragment.bingo;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.jalvono.base.R;
import com.jalvono.easypermission.EasyPermissions;
import com.jalvono.library.BaseApplication;
import com.evberix.bingoboxopendoor.listener.IResultInfo;
import com.evberix.bingoboxopendoor.presente.BingoBoxController;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.mobile.community.activity.bingo.BingoOpenDoorActivity;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.bean.bingo.BingoOpenResult;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.utils.UIUtils;
import com.mobile.community.zxing.scanning.CameraManager;
import com.mobile.community.zxing.scanning.CaptureActivityHandler;
import com.mobile.community.zxing.scanning.ICapture;
import com.mobile.community.zxing.scanning.ResultHandler;
import com.mobile.community.zxing.scanning.ViewfinderView;

import java.io.IOException;
import java.util.List;

/**
 * Bingo Box
 * 扫码开门页面: scans the store's door QR code with the camera and opens the door with it
 */
public class BingoScanOpenDoorFragment extends BaseNewFragment implements SurfaceHolder.Callback, ICapture {
    /**
     * Log tag for every LogUtils call in this class.
     */
    private static final String TAG = BingoScanOpenDoorFragment.class.getSimpleName();

    /**
     * A singleton from the application: opened in openCamera and closed in releaseCapture.
     */
    private CameraManager cameraManager;
    /**
     * Null whenever no capture is running, so getHandler can hand ICapture callers a null.
     */
    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    private SurfaceHolder mSurfaceHolder;
    /**
     * True between surfaceCreated and surfaceDestroyed; resetCamera uses it to choose between
     * opening the camera now and waiting for the surface callback.
     */
    private boolean hasSurface;
    /**
     * Set when the user refuses the camera. It keeps onResume from calling resetCamera, which
     * would ask for the permission again on every resume. A later grant clears it.
     */
    private boolean permissionHaveBeenDenied = false;
    /**
     * Holds the last decoded code until the preview is restarted; onKeyDown reads it to decide
     * whether back starts a new scan.
     */
    private Result lastResult;

    public static BingoScanOpenDoorFragment newInstance() {
        return new BingoScanOpenDoorFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_bingo_scan_opendoor;
    }

    @Override
    protected boolean isHasHeader() {
        return false;
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        // Uses the application, not the activity, as the context for the shared camera manager.
        cameraManager = CameraManager.getInstance(getActivity().getApplication());
        viewfinderView = (ViewfinderView) getView(R.id.viewfinder_view);
        viewfinderView.setCameraManager(cameraManager);
        // The surface does not exist yet; surfaceCreated sets this and opens the camera.
        hasSurface = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!permissionHaveBeenDenied) {
            resetCamera();
        }
    }

    @Override
    public void onPause() {
        // Releases before super.onPause so the camera is free by the time the page is paused.
        releaseCapture();
        super.onPause();
    }

    private void resetCamera() {
        // Closes the handler and driver left from an earlier resume before anything is opened
        // again, and clears lastResult so the back key behaves normally.
        releaseCapture();
        lastResult = null;
        SurfaceView surfaceView = (SurfaceView) getView(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // When the surface survived the pause, the camera opens now. Otherwise the callback is
        // added, and it can be added more than once over several resumes. The hasSurface guard in
        // surfaceCreated makes sure the camera opens only once.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }
    }

    private void releaseCapture() {
        if (handler != null) {
            // Stops the decode loop before the driver is closed, and nulls the handler so
            // openCamera builds a fresh one.
            handler.quitSynchronously();
            handler = null;
        }
        // Failures while closing are printed and swallowed so that onPause always runs to the end.
        try {
            if (cameraManager != null) {
                cameraManager.closeDriver();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        // Kept in a field so openCamera can run again from onPermissionsGranted, which has no
        // holder of its own.
        this.mSurfaceHolder = surfaceHolder;
        openCamera();
    }

    private void openCamera() {
        // Without the permission it only asks; onPermissionsGranted calls openCamera again once
        // the user agrees.
        if (EasyPermissions.hasPermissions(mActivity, Manifest.permission.CAMERA)) {
            // The holder is still null if permission arrives before the surface exists;
            // surfaceCreated opens the camera later in that case.
            if (mSurfaceHolder != null) {
                try {
                    cameraManager.openDriver(mSurfaceHolder);
                    if (handler == null) {
                        handler = new CaptureActivityHandler(this, null, null, cameraManager);
                    }
                } catch (IOException ioe) {
                    LogUtils.w(TAG, ioe.toString());
                } catch (RuntimeException e) {
                    LogUtils.w(TAG, "Unexpected error initializing camera " + e);
                }
            }
        } else {
            EasyPermissions.requestPermissions(this, RC_CAMERA_PERM, Manifest.permission.CAMERA);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // RC_CAMERA_PERM is the request code openCamera used; other request codes are left to the
        // base class.
        if (requestCode == RC_CAMERA_PERM) {
            permissionHaveBeenDenied = false;
            openCamera();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        if (requestCode == RC_CAMERA_PERM) {
            ToastUtils.showShortToast(getActivity(), "您已拒绝了相机权限，请在设置中授权");
            permissionHaveBeenDenied = true;
        }
    }

    /**
     * Called by BingoOpenDoorActivity while this page shows: back after a result starts a new
     * scan, the volume keys switch the torch.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key. Back is consumed only while a result is held, so the
        // page stays open and scans again. Without a result, false lets the activity handle back.
        // Both volume keys are always consumed.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (lastResult != null) {
                    restartPreviewAfterDelay(0L);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                cameraManager.setTorch(false);
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                cameraManager.setTorch(true);
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * Queues restart_preview on the decode handler. lastResult is cleared even when the handler is
     * null. Every call site passes 0, so the restart is queued at once.
     */
    private void restartPreviewAfterDelay(long delayMS) {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
        }
        lastResult = null;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against the duplicate callbacks that repeated resetCamera calls can register.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag changes; the camera itself is released in onPause.
        hasSurface = false;
    }

    /**
     * These ICapture methods forward to the host activity or hand out this fragment's objects.
     */
    @Override
    public void finish() {
        getActivity().finish();
    }

    @Override
    public void setResult(int resultCode, Intent ret) {
        getActivity().setResult(resultCode, ret);
    }

    @Override
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    public void handleDecode(Result rawResult, Bitmap barcode) {
        // Stored before the text check, so even a code with empty text leaves back able to restart
        // the scan.
        lastResult = rawResult;
        // ResultParser turns the raw result into a typed result, and its display contents become
        // the text sent to the door; an empty text is ignored.
        String url = new ResultHandler(ResultParser.parseResult(rawResult)).getDisplayContents().toString();
        LogUtils.i(TAG, "scan result:" + url);
        if (!TextUtils.isEmpty(url)) {
            dealBingoBox(url);
        }
    }

    /**
     * A logged-in user is required, as on the scanner page.
     */
    private void dealBingoBox(String url) {
        // Initialised before each use with the application context.
        BingoBoxController.getInstance().init(BaseApplication.getApplication());
        UserInfo userInfo = CommunityApplication.getUserInfo();
        // Without a user nothing is sent and the preview is not restarted; lastResult stays set,
        // so back starts a new scan.
        if (userInfo == null) {
            ToastUtils.showShortToast(getActivity(), "请先登录");
            return;
        }
        // Both branches of mScanResult hide this dialog again.
        UIUtils.getInstance().showProgressDialog(getActivity(), getString(R.string.bingo_opening));
        // Sends the user's mobile and uid, the scanned text and BingoOpenDoorActivity.DEBUG, with
        // mScanResult as the reply listener.
        BingoBoxController.getInstance().scanOpenDoor(userInfo.getMobile(),
                CommunityApplication.getUid(),
                url, BingoOpenDoorActivity.DEBUG, mScanResult);
    }

    /**
     * onSuccess closes the page only when msg parses to a BingoOpenResult with status 200. An
     * empty msg, bad JSON, a null result or any other status, for example 500, falls through to
     * the failure toast and a new scan.
     */
    private IResultInfo mScanResult = new IResultInfo() {
        @Override
        public void onSuccess(String msg) {
            LogUtils.d(TAG, "开门成功..." + msg);
            UIUtils.getInstance().hideProgressDialog(getActivity());
            if (!TextUtils.isEmpty(msg)) {
                try {
                    BingoOpenResult result = new Gson().fromJson(msg, BingoOpenResult.class);
                    if (result != null && result.getStatus() == 200) {
                        ToastUtils.showShortToast(getActivity(), "无人便利店已打开");
                        getActivity().finish();
                        return;
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
            ToastUtils.showErrorToast(getActivity(), R.string.bingo_open_failed);
            restartPreviewAfterDelay(0L);
        }

        @Override
        public void onError(String error) {
            // A transport or server error takes the same path as a failed open: hide the dialog,
            // show a toast, scan again.
            LogUtils.d(TAG, "开门失败..." + error);
            UIUtils.getInstance().hideProgressDialog(getActivity());
            ToastUtils.showErrorToast(getActivity(), R.string.bingo_open_failed);
            restartPreviewAfterDelay(0L);
        }
    };
}
