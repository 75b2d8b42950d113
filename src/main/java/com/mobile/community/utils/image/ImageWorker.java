/*
 * Loads images into ImageViews off the main thread. loadImage first checks an in-memory LRU cache;
 * on a miss it shows a placeholder, tags the view with the key and queues processBitmap on a
 * shared pool. The result is cached and posted to the main thread, where it is shown only if the
 * view's tag still matches, so recycled list rows never receive a stale image. setPauseWork holds
 * queued tasks back, and setExitTasksEarly makes pending and waiting tasks return without loading.
 */
package com.mobile.community.utils.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台加载图片到 ImageView：先查内存缓存，没有时在线程池里取（processBitmap），
 * 加载中显示占位图；可暂停（列表滑动时）与提前结束（页面退出时）
 */
public abstract class ImageWorker {

    public interface OnImageLoadListener {
        void onFinish(BitmapDrawable drawable, Object obj);
    }

    /**
     * 内存缓存，按图片字节数限制大小（最大内存的 1/8）
     */
    public static class ImageCache {

        private final LruCache<String, BitmapDrawable> mMemoryCache;

        ImageCache() {
            // Measured in bytes through sizeOf; example: 256 MB max memory allows about 32 MB of
            // bitmaps.
            int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
            mMemoryCache = new LruCache<String, BitmapDrawable>(cacheSize) {
                @Override
                protected int sizeOf(String key, BitmapDrawable value) {
                    Bitmap bitmap = value.getBitmap();
                    // Never 0, because LruCache does not accept entries of size zero.
                    return bitmap == null ? 1 : Math.max(1, bitmap.getByteCount());
                }
            };
        }

        public BitmapDrawable getBitmapFromMemCache(String data) {
            return data == null ? null : mMemoryCache.get(data);
        }

        public void addBitmapToCache(String data, BitmapDrawable value) {
            if (data != null && value != null) {
                mMemoryCache.put(data, value);
            }
        }

        public void clearCache() {
            mMemoryCache.evictAll();
        }
    }

    /**
     * Static, so all instances share these three threads.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

    protected final Resources mResources;
    protected final Context mContext;
    /**
     * Each worker instance has its own cache.
     */
    private final ImageCache mImageCache = new ImageCache();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Object mPauseWorkLock = new Object();
    private Bitmap mLoadingBitmap;
    private boolean mExitTasksEarly = false;
    private boolean mPauseWork = false;

    protected ImageWorker(Context context) {
        mContext = context;
        mResources = context.getResources();
    }

    public void loadImage(Object data, ImageView imageView, int loadingResId) {
        loadImage(data, imageView, 0, 0, loadingResId, null);
    }

    /**
     * 加载 data（地址或文件路径）的图片到 imageView；width/height 大于 0 时按它缩小解码
     */
    public void loadImage(final Object data, final ImageView imageView, final int width, final int height,
                          int loadingResId, final OnImageLoadListener listener) {
        // Nothing happens for null input; a listener is not called.
        if (data == null || imageView == null) {
            return;
        }
        final String key = String.valueOf(data);
        BitmapDrawable cached = mImageCache.getBitmapFromMemCache(key);
        if (cached != null) {
            // The tag is set on a cache hit too, so an older pending load for this view cannot
            // overwrite it.
            imageView.setTag(key);
            imageView.setImageDrawable(cached);
            if (listener != null) {
                listener.onFinish(cached, data);
            }
            return;
        }
        // A resource id wins over the default loading bitmap; with neither, the old image stays
        // until the load finishes.
        if (loadingResId != 0) {
            imageView.setImageResource(loadingResId);
        } else if (mLoadingBitmap != null) {
            imageView.setImageBitmap(mLoadingBitmap);
        }
        // The tag marks which request the view is waiting for.
        imageView.setTag(key);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (mPauseWorkLock) {
                    // Paused tasks wait here until setPauseWork(false) or setExitTasksEarly(true)
                    // notifies the lock; an interrupt ends the task.
                    while (mPauseWork && !mExitTasksEarly) {
                        try {
                            mPauseWorkLock.wait();
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
                if (mExitTasksEarly) {
                    return;
                }
                // Runs on a pool thread, so subclasses may block here.
                Bitmap bitmap = processBitmap(data, width, height);
                if (bitmap == null) {
                    return;
                }
                final BitmapDrawable drawable = new BitmapDrawable(mResources, bitmap);
                // Cached even if the view has since moved on, so a later request for the same key
                // hits the cache.
                mImageCache.addBitmapToCache(key, drawable);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked on the main thread, where the tag is set, so a row reused for
                        // another key is skipped.
                        if (mExitTasksEarly || !key.equals(imageView.getTag())) {
                            return;
                        }
                        imageView.setImageDrawable(drawable);
                        if (listener != null) {
                            listener.onFinish(drawable, data);
                        }
                    }
                });
            }
        });
    }

    public void setLoadingImage(Bitmap bitmap) {
        mLoadingBitmap = bitmap;
    }

    public void setLoadingImage(int resId) {
        // Decoded once here and reused for every later load.
        mLoadingBitmap = BitmapFactory.decodeResource(mResources, resId);
    }

    public ImageCache getImageCache() {
        return mImageCache;
    }

    public void setExitTasksEarly(boolean exitTasksEarly) {
        mExitTasksEarly = exitTasksEarly;
        // Also unpauses, so waiting tasks wake up, see the exit flag and return.
        setPauseWork(false);
    }

    public void setPauseWork(boolean pauseWork) {
        synchronized (mPauseWorkLock) {
            mPauseWork = pauseWork;
            if (!mPauseWork) {
                // Wakes every task waiting on the lock so each can recheck the flags.
                mPauseWorkLock.notifyAll();
            }
        }
    }

    /**
     * 内存缓存没有要写到磁盘的内容；保留调用点
     */
    public void flushCache() {
    }

    public void clearCache() {
        // Evicts every entry; views keep the drawables they already show.
        mImageCache.clearCache();
    }

    /**
     * 在后台线程取出并解码图片；取不到时为 null
     */
    protected abstract Bitmap processBitmap(Object data, int width, int height);
}
