/*
 * Runs the scan loop between the main thread and a private decode thread. The constructor starts
 * that thread and the preview, then asks the camera for one frame, which goes to the decode
 * thread's handler as a decode message. Each frame is rotated, decoded and answered with
 * decode_succeeded (result plus thumbnail) or decode_failed back on this handler. A failure
 * requests the next frame; a success calls ICapture.handleDecode and pauses the loop until
 * restartPreviewAndDecode runs, directly or through restart_preview. The state field keeps a
 * restart from requesting a second frame while one is in flight.
 */
package com.mobile.community.zxing.scanning;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.jalvono.base.R;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * 扫码页的消息处理：开始预览并让解码线程解每一帧，解出结果时交给页面的 handleDecode，
 * 没解出时再取下一帧
 */
public final class CaptureActivityHandler extends Handler {

    /**
     * PREVIEW means a frame request or decode is in flight, and SUCCESS means the loop is paused
     * after a result; SUCCESS is also the starting state. DONE is set on quit and blocks every
     * later restart.
     */
    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final ICapture activity;
    private final DecodeThread decodeThread;
    private final CameraManager cameraManager;
    private State state;

    public CaptureActivityHandler(ICapture activity, Collection<BarcodeFormat> decodeFormats, String characterSet,
                                  CameraManager cameraManager) {
        // Bound to the main looper, so results posted from the decode thread reach handleDecode on
        // the UI thread.
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        decodeThread = new DecodeThread(decodeFormats, characterSet);
        decodeThread.start();
        // Starting at SUCCESS lets the restartPreviewAndDecode call below pass its state check and
        // request the first frame.
        state = State.SUCCESS;
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == R.id.decode_succeeded) {
            // SUCCESS pauses the loop: no new frame is requested until a restart.
            state = State.SUCCESS;
            activity.handleDecode((Result) message.obj, (Bitmap) message.getData().getParcelable("barcode_bitmap"));
        } else if (message.what == R.id.decode_failed) {
            state = State.PREVIEW;
            // A frame without a code just asks for the next one; getHandler blocks until the
            // decode thread has built its handler.
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        }
    }

    /**
     * 停止解码线程（等它结束）并停止预览
     */
    public void quitSynchronously() {
        state = State.DONE;
        cameraManager.stopPreview();
        // The quit message is queued on the decode thread's looper, so any decode already queued
        // there runs first.
        Message quit = Message.obtain(decodeThread.getHandler(), R.id.quit);
        quit.sendToTarget();
        try {
            // Waits at most 500 ms for the decode thread to end, then continues either way.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Drops results already posted by the decode thread, so handleDecode is not called after
        // shutdown.
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    /**
     * 重新开始取帧解码
     */
    public void restartPreviewAndDecode() {
        // Only a paused loop, or the start, requests a frame; while a frame is in flight or after
        // quit, this does nothing.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
            activity.drawViewfinder();
        }
    }

    /**
     * 解码线程：收到一帧就解，结果发回 CaptureActivityHandler
     */
    private final class DecodeThread extends Thread {

        private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        /**
         * Counted down once run has created the handler, so getHandler called from the main thread
         * waits until the handler exists.
         */
        private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
        private Handler handler;

        DecodeThread(Collection<BarcodeFormat> decodeFormats, String characterSet) {
            if (decodeFormats == null || decodeFormats.isEmpty()) {
                // A null or empty format list falls back to these four formats.
                decodeFormats = EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_128, BarcodeFormat.EAN_13,
                        BarcodeFormat.DATA_MATRIX);
            }
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
            if (characterSet != null) {
                hints.put(DecodeHintType.CHARACTER_SET, characterSet);
            }
        }

        Handler getHandler() {
            try {
                // If interrupted while waiting, it restores the interrupt flag and may return a
                // handler that is still null.
                handlerInitLatch.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return handler;
        }

        @Override
        public void run() {
            // The handler is created inside run so that it binds to this thread's looper, which
            // Looper.prepare must create first.
            Looper.prepare();
            final MultiFormatReader reader = new MultiFormatReader();
            reader.setHints(hints);
            handler = new Handler() {
                // Once quit has been handled, messages still queued are ignored.
                private boolean running = true;

                @Override
                public void handleMessage(Message message) {
                    if (!running) {
                        return;
                    }
                    if (message.what == R.id.decode) {
                        decode(reader, (byte[]) message.obj, message.arg1, message.arg2);
                    } else if (message.what == R.id.quit) {
                        running = false;
                        // Ends Looper.loop so run returns and the thread finishes, which the join
                        // in quitSynchronously waits for.
                        Looper.myLooper().quit();
                    }
                }
            };
            handlerInitLatch.countDown();
            Looper.loop();
        }

        private void decode(MultiFormatReader reader, byte[] data, int width, int height) {
            // 预览帧是横向的，竖屏扫码时先转 90 度
            byte[] rotated = new byte[data.length];
            // Pixel (x, y) of a width × height frame moves to row x, column height - y - 1 of a
            // height-wide image; for width 4 and height 3, pixel (0, 0) lands at index 0*3 + 3 - 0
            // - 1 = 2, the top-right corner.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    rotated[x * height + height - y - 1] = data[x + y * width];
                }
            }
            Result rawResult = null;
            PlanarYUVLuminanceSource source = null;
            try {
                // Width and height are passed swapped because the image is rotated; if the camera
                // manager rejects them, the whole rotated frame is used uncropped.
                source = cameraManager.buildLuminanceSource(rotated, height, width);
            } catch (IllegalArgumentException e) {
                source = new PlanarYUVLuminanceSource(rotated, height, width, 0, 0, height, width, false);
            }
            try {
                // A frame with no code throws ReaderException and leaves rawResult null.
                rawResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException re) {
                // 这一帧没有码
            } finally {
                // Clears the reader's state between frames, whether decoding succeeded or not.
                reader.reset();
            }
            Message message = rawResult != null
                    ? Message.obtain(CaptureActivityHandler.this, R.id.decode_succeeded, rawResult)
                    : Message.obtain(CaptureActivityHandler.this, R.id.decode_failed);
            if (rawResult != null) {
                // 解出的那一帧（缩略图）随结果交给页面
                Bundle bundle = new Bundle();
                // Stored under the same "barcode_bitmap" key that handleMessage reads.
                bundle.putParcelable("barcode_bitmap", Bitmap.createBitmap(source.renderThumbnail(),
                        source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888));
                message.setData(bundle);
            }
            message.sendToTarget();
        }
    }
}
