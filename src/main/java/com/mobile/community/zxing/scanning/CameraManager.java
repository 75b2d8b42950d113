/*
 * Process-wide singleton around the legacy Camera API. openDriver opens or reuses one static
 * camera, picks a preview size, enables continuous focus if offered, sets portrait orientation and
 * starts the preview; closeDriver stops and releases it. Frames come one at a time:
 * requestPreviewFrame registers a one-shot callback that sends the next frame to the given Handler
 * and then forgets it, so the caller must ask again for each frame. getFramingRect places a square
 * scan box on screen, getFramingRectInPreview scales it into frame coordinates, and
 * buildLuminanceSource crops frames to it.
 */
package com.mobile.community.zxing.scanning;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * 相机：打开/关闭、预览、补光灯，取预览帧交给解码线程，并给出取景框的位置
 */
public final class CameraManager {

    private static final int MIN_FRAME_SIZE = 240;
    private static CameraManager sCameraManager;
    /**
     * Static, so the open camera is shared by every caller and stays open between openDriver calls
     * until closeDriver.
     */
    private static Camera sCamera;

    private final Context context;
    private final OpenCameraInterface openCameraInterface = new DefaultOpenCameraInterface();
    private Rect framingRect;
    private Rect framingRectInPreview;
    private Point previewSize;
    private boolean previewing;
    private Handler previewHandler;
    private int previewMessage;

    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // The field is read once into a local so the check and the send use the same handler.
            Handler thePreviewHandler = previewHandler;
            if (previewSize != null && thePreviewHandler != null) {
                // arg1 and arg2 carry the preview width and height, and obj carries the raw frame
                // bytes.
                Message message = thePreviewHandler.obtainMessage(previewMessage, previewSize.x, previewSize.y, data);
                message.sendToTarget();
                // Cleared so later frames are dropped until requestPreviewFrame sets a new target.
                previewHandler = null;
            }
        }
    };

    private CameraManager(Context context) {
        // Keeps the application context, so the singleton holds no Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * The first caller's context is used; later arguments are ignored.
     */
    public static synchronized CameraManager getInstance(Context context) {
        if (sCameraManager == null) {
            sCameraManager = new CameraManager(context);
        }
        return sCameraManager;
    }

    /**
     * 当前打开的相机；没有时为 null
     */
    public static Camera getCamera() {
        return sCamera;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera theCamera = sCamera;
        // An already open camera is reused; only the surface and parameters are set again.
        if (theCamera == null) {
            theCamera = openCameraInterface.open();
            if (theCamera == null) {
                throw new IOException("no camera");
            }
            sCamera = theCamera;
        }
        theCamera.setPreviewDisplay(holder);
        Camera.Parameters parameters = theCamera.getParameters();
        Camera.Size size = chooseSize(parameters.getSupportedPreviewSizes());
        // Falls back to the camera's current preview size when no list is offered, since frame
        // delivery and the preview rect both need previewSize.
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
            previewSize = new Point(size.width, size.height);
        } else {
            Camera.Size current = parameters.getPreviewSize();
            previewSize = new Point(current.width, current.height);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        theCamera.setParameters(parameters);
        // Rotates the displayed preview 90 degrees for portrait; frames still arrive in the
        // sensor's landscape layout.
        theCamera.setDisplayOrientation(90);
        startPreview();
    }

    private Camera.Size chooseSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Picks the size whose width is nearest the longer screen side, and ties keep the earlier
        // entry. Example: on a 1080x1920 screen, widths 1280, 1920 and 640 give 1920.
        int target = Math.max(dm.widthPixels, dm.heightPixels);
        Camera.Size best = sizes.get(0);
        for (Camera.Size size : sizes) {
            if (Math.abs(size.width - target) < Math.abs(best.width - target)) {
                best = size;
            }
        }
        return best;
    }

    public synchronized void closeDriver() {
        if (sCamera != null) {
            // The preview stops before release, and the framing rects are reset so they are
            // recomputed for the next session.
            stopPreview();
            sCamera.release();
            sCamera = null;
            framingRect = null;
            framingRectInPreview = null;
        }
    }

    public synchronized void startPreview() {
        if (sCamera != null && !previewing) {
            // The previewing flag makes repeated start or stop calls no-ops.
            sCamera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (sCamera != null && previewing) {
            // Clears any pending frame callback and handler so no frame reaches a caller after
            // stop.
            sCamera.setPreviewCallback(null);
            sCamera.stopPreview();
            previewHandler = null;
            previewing = false;
        }
    }

    /**
     * 开关补光灯
     */
    public synchronized void setTorch(boolean newSetting) {
        if (sCamera == null) {
            return;
        }
        Camera.Parameters parameters = sCamera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        String mode = newSetting ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        // An unsupported mode is skipped silently, leaving the flash as it was.
        if (flashModes != null && flashModes.contains(mode)) {
            parameters.setFlashMode(mode);
            sCamera.setParameters(parameters);
        }
    }

    /**
     * 取一帧预览，交给 handler 的 message 消息（arg1/arg2 为宽高，obj 为数据）
     */
    public synchronized void requestPreviewFrame(Handler handler, int message) {
        // Ignored unless the preview is running, in which case no frame is sent.
        if (sCamera != null && previewing) {
            previewHandler = handler;
            previewMessage = message;
            sCamera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /**
     * 屏幕上取景框的位置
     */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // A square 5/8 of the shorter screen side, at least 240 px, centered horizontally and
            // placed a third of the way down. Example: 1080x1920 gives size 675, left 202, top
            // 415, and rect (202, 415, 877, 1090).
            int size = Math.max(MIN_FRAME_SIZE, Math.min(dm.widthPixels, dm.heightPixels) * 5 / 8);
            int leftOffset = (dm.widthPixels - size) / 2;
            int topOffset = (dm.heightPixels - size) / 3;
            framingRect = new Rect(leftOffset, topOffset, leftOffset + size, topOffset + size);
        }
        return framingRect;
    }

    /**
     * 取景框在转成竖向的预览帧中的位置
     */
    public synchronized Rect getFramingRectInPreview() {
        if (framingRectInPreview == null) {
            // Null until openDriver has set previewSize; once computed, the result is cached until
            // closeDriver.
            if (previewSize == null) {
                return null;
            }
            Rect rect = new Rect(getFramingRect());
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // 预览帧是横向的（宽 previewSize.x），转 90 度后宽为 previewSize.y、高为 previewSize.x
            rect.left = rect.left * previewSize.y / dm.widthPixels;
            // Example with a 1280x720 preview and the 1080x1920 rect above: left 202*720/1080 =
            // 134, right 584, top 415*1280/1920 = 276, bottom 726, with integer division
            // truncating.
            rect.right = rect.right * previewSize.y / dm.widthPixels;
            rect.top = rect.top * previewSize.x / dm.heightPixels;
            rect.bottom = rect.bottom * previewSize.x / dm.heightPixels;
            framingRectInPreview = rect;
        }
        return framingRectInPreview;
    }

    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRectInPreview();
        // Without a preview rect the whole frame is decoded.
        if (rect == null) {
            return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        }
        // Crops the luminance source to the rect; the final false means no horizontal flip.
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(),
                false);
    }
}
