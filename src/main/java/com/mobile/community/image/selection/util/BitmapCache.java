/*
 * Loads album thumbnails. displayBmp uses the thumbnail path, or the source path if there is none.
 * A cached bitmap goes to the callback at once; otherwise the view is cleared, the file is decoded
 * on a shared pool, the bitmap is cached and the callback is posted to the main thread. The
 * callback, not this class, puts the bitmap on the view and receives the source path as its first
 * extra argument.
 */
package com.mobile.community.image.selection.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 相册缩略图的加载与内存缓存：在后台解码（缩小到约 256 像素），解码完回调 ImageCallback
 */
public class BitmapCache {

    public interface ImageCallback {
        void imageLoad(ImageView imageView, Bitmap bitmap, Object... params);
    }

    private static final int THUMB_SIZE = 256;
    /**
     * Static, so every BitmapCache instance shares these two worker threads.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);

    /**
     * Soft references can be cleared under memory pressure; getCached then returns null and the
     * image is decoded again. Workers write to it, so every access locks on the map.
     */
    private final HashMap<String, SoftReference<Bitmap>> mImageCache = new HashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 先取缩略图，没有时用原图；回调的第一个参数是原图路径
     */
    public void displayBmp(final ImageView imageView, final String thumbPath, final String sourcePath,
                           final ImageCallback callback) {
        // With both paths empty nothing happens: no callback, and the view is left as it was.
        if (TextUtils.isEmpty(thumbPath) && TextUtils.isEmpty(sourcePath)) {
            return;
        }
        final String path = TextUtils.isEmpty(thumbPath) ? sourcePath : thumbPath;
        Bitmap cached = getCached(path);
        if (cached != null) {
            if (callback != null) {
                callback.imageLoad(imageView, cached, sourcePath);
            }
            return;
        }
        // Clears the view so a reused view does not show an old picture while decoding.
        imageView.setImageBitmap(null);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(path);
                // A failed decode caches nothing and never calls back, so the view stays empty.
                if (bitmap == null) {
                    return;
                }
                synchronized (mImageCache) {
                    mImageCache.put(path, new SoftReference<>(bitmap));
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.imageLoad(imageView, bitmap, sourcePath);
                        }
                    }
                });
            }
        });
    }

    private Bitmap getCached(String path) {
        synchronized (mImageCache) {
            SoftReference<Bitmap> ref = mImageCache.get(path);
            return ref == null ? null : ref.get();
        }
    }

    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while both halved sides stay at least 256. For 4000 by 3000: sample 2
        // gives 2000/1500, 4 gives 1000/750, 8 gives 500/375, and 16 would make the width 250, so
        // the decode uses 8 and yields 500 by 375. If reading the bounds fails, outWidth is -1 and
        // the sample stays 1.
        while (options.outWidth / (sample * 2) >= THUMB_SIZE && options.outHeight / (sample * 2) >= THUMB_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
