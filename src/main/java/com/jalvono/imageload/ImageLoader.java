/*
 * Wraps Fresco as a process-wide singleton: init configures the image pipeline once, and the other
 * methods display, fetch, prefetch, evict, measure and copy images through it. init must run
 * before any method that reaches Fresco's static pipeline. It wires an OkHttp client with these
 * timeouts, a size-capped disk cache, a memory-trim registry fed by the application's component
 * callbacks, and the AgileCacheKeyFactory key scheme. getFileFromDiskCache reuses that same
 * factory, so the copy methods can find the files Fresco wrote. Display goes through DraweeView
 * controllers, while bitmap and disk fetches report back through listeners run on the
 * caller-thread executor.
 */
package com.jalvono.imageload;

import android.app.ActivityManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.jalvono.library.R;
import com.jalvono.imageload.fresco.AgileCacheKeyFactory;
import com.jalvono.imageload.fresco.LolipopBitmapMemoryCacheSupplier;
import com.jalvono.utils.LogUtils;
import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.common.references.CloseableReference;
import com.facebook.common.util.ByteConstants;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.DraweeView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class ImageLoader {
    /**
     * Created lazily by getInstance and null until the first call.
     */
    private static ImageLoader ourInstance;
    /**
     * Seconds, used for both the connect and the write timeout of the image HTTP client.
     */
    private static final int DEFAULT_TIME_OUT = 10;
    /**
     * Seconds, used for the read timeout.
     */
    private static final int DEFAULT_READ_TIME_OUT = 10;

    /**
     * The outer null check skips locking once the instance exists. The inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static ImageLoader getInstance() {
        if (ourInstance == null) { //如果没有初始化
            synchronized (ImageLoader.class) {
                if (ourInstance == null) { //如果没有初始化
                    ourInstance = new ImageLoader();
                }
            }
        }
        return ourInstance;
    }

    /**
     * Private, so getInstance is the only way to obtain the loader.
     */
    private ImageLoader() {
    }

    /**
     * 初始化Fresco
     */
    public void init(Context context) {
        //添加对于内存紧张情况下的内存清理回调
        // Fresco ships only a no-op registry, so the trimmables are kept here and trimmed when the
        // system reports low memory.
        final List<MemoryTrimmable> trimmables = new CopyOnWriteArrayList<>();
        // Keeps every trimmable that Fresco registers, so the component callback below can reach
        // them. The copy-on-write list lets onTrimMemory iterate while registrations or removals
        // happen.
        MemoryTrimmableRegistry memoryTrimmableRegistry = new MemoryTrimmableRegistry() {
            @Override
            public void registerMemoryTrimmable(MemoryTrimmable trimmable) {
                trimmables.add(trimmable);
            }

            @Override
            public void unregisterMemoryTrimmable(MemoryTrimmable trimmable) {
                trimmables.remove(trimmable);
            }
        };
        // Registered on the application context, so the callbacks follow the process rather than a
        // single activity.
        context.getApplicationContext().registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int level) {
                // Hiding the UI alone, or a moderate level while running, is no low memory.
                MemoryTrimType trimType = level >= TRIM_MEMORY_BACKGROUND ? MemoryTrimType.OnSystemLowMemoryWhileAppInBackground
                        : level >= TRIM_MEMORY_RUNNING_LOW && level < TRIM_MEMORY_UI_HIDDEN ? MemoryTrimType.OnSystemLowMemoryWhileAppInForeground : null;
                // A null type means the level is ignored. For example, RUNNING_MODERATE (5) and
                // UI_HIDDEN (20) trim nothing, RUNNING_LOW (10) maps to foreground low memory, and
                // BACKGROUND (40) or above maps to background low memory.
                if (trimType != null) {
                    for (MemoryTrimmable trimmable : trimmables) {
                        trimmable.trim(trimType);
                    }
                }
            }

            @Override
            public void onLowMemory() {
                // COMPLETE is above BACKGROUND, so a low-memory call is handled as background low
                // memory.
                onTrimMemory(TRIM_MEMORY_COMPLETE);
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
            }
        });
        // Compares suggested ratios rather than the types themselves, so any trim type whose ratio
        // equals one of these three also clears the caches.
        memoryTrimmableRegistry.registerMemoryTrimmable(new MemoryTrimmable() {
            @Override
            public void trim(MemoryTrimType trimType) {
                final double suggestedTrimRatio = trimType.getSuggestedTrimRatio();
                LogUtils.i("FrescoUtils", "onCreate suggestedTrimRatio : %f", suggestedTrimRatio);
                //系统内存紧张的时候,主动清理掉缓存图片,优化内存
                if (MemoryTrimType.OnCloseToDalvikHeapLimit.getSuggestedTrimRatio() == suggestedTrimRatio
                        || MemoryTrimType.OnSystemLowMemoryWhileAppInBackground.getSuggestedTrimRatio() == suggestedTrimRatio
                        || MemoryTrimType.OnSystemLowMemoryWhileAppInForeground.getSuggestedTrimRatio() == suggestedTrimRatio) {
                    LogUtils.w("DebugLog","清理fresco内存缓存");
                    // Drops the memory caches entirely instead of trimming them by the suggested
                    // ratio.
                    Fresco.getImagePipeline().clearMemoryCaches();
                }
            }
        });
        //okhttp初始化
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The finished client is passed to Fresco's OkHttp pipeline factory below, so every
        // network image fetch uses these timeouts.
        builder.connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);
        builder.writeTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);
        builder.readTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS);
        //fresco初始化
        Fresco.initialize(
                context,
                OkHttpImagePipelineConfigFactory.newBuilder(context, builder.build())
                        .setDownsampleEnabled(true)
                        .setBitmapMemoryCacheParamsSupplier(new LolipopBitmapMemoryCacheSupplier((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)))
                        .setMainDiskCacheConfig(
                                DiskCacheConfig.newBuilder(context)
                                        //文件存放根目录
                                        .setBaseDirectoryPath(context.getCacheDir())
                                        //文件存放子目录
                                        .setBaseDirectoryName(context.getString(R.string.app_name))
                                        //最大100MB
                                        .setMaxCacheSize(100 * ByteConstants.MB)
                                        //磁盘空间不足时最大50MB
                                        .setMaxCacheSizeOnLowDiskSpace(50 * ByteConstants.MB)
                                        //磁盘空间非常不足时最大30MB
                                        .setMaxCacheSizeOnVeryLowDiskSpace(30 * ByteConstants.MB)
                                        .setIndexPopulateAtStartupEnabled(true)
                                        .build())
                        .setMemoryTrimmableRegistry(memoryTrimmableRegistry)
                        .setResizeAndRotateEnabledForNetwork(true)
                        //自定义key生成算法
                        .setCacheKeyFactory(AgileCacheKeyFactory.getInstance())
                        .build());
    }

    /**
     * 加载图片
     * simpleDraweeView对象
     * url 图片地址
     */
    public void loadImage(ImageView simpleDraweeView, String url) {
        // Zero sizes make the full overload fall back to the view's measured size.
        loadImage(simpleDraweeView, url, 0, 0, null);
    }

    /**
     * 加载图片
     * simpleDraweeView对象
     * url 图片地址
     */
    public void loadImage(ImageView simpleDraweeView, String url, int targetW, int targetH) {
        loadImage(simpleDraweeView, url, targetW, targetH, null);
    }

    public void loadImage(ImageView imageView, String url, ControllerListener<ImageInfo> controllerListener) {
        // Zero sizes make the full overload fall back to the view's measured size.
        loadImage(imageView, url, 0, 0, controllerListener);
    }

    /**
     * 加载图片,强制按静态图解码,未指定尺寸时使用控件的测量尺寸
     */
    public void loadImage(ImageView simpleDraweeView, String url, int targetW, int targetH, ControllerListener controllerListener) {
        // A null view is ignored without error.
        if (simpleDraweeView == null) {
            return;
        }
        // A null URL is replaced by an empty string before it reaches Uri.parse.
        if (url == null) {
            url = "";
        }
        // A forced static decode shows animated sources as a single still image.
        ImageDecodeOptions imageDecodeOptions = new ImageDecodeOptionsBuilder()
                .setForceStaticImage(true)
                .build();
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setImageDecodeOptions(imageDecodeOptions)
                //本地文件缩略图
                .setLocalThumbnailPreviewsEnabled(true)
                //支持自动旋转图片位置
                .setRotationOptions(RotationOptions.autoRotate());
        // A non-positive size falls back to the measured size, which is 0 before layout. For
        // example, 200x0 on an unmeasured view gives 200x0, so no resize is set.
        if (targetW <= 0) {
            targetW = simpleDraweeView.getMeasuredWidth();
        }
        if (targetH <= 0) {
            targetH = simpleDraweeView.getMeasuredHeight();
        }
        LogUtils.v("FrescoUtils", "load image %dx%d, path:%s", targetW, targetH, url);
        if (targetW > 0 && targetH > 0) {
            //重新定义图片大小
            builder.setResizeOptions(new ResizeOptions(targetW, targetH));
        }
        // Only DraweeViews are loaded. For any other ImageView the request is built and the method
        // returns without submitting it.
        if (simpleDraweeView instanceof DraweeView) {
            DraweeView draweeView = (DraweeView) simpleDraweeView;
            // Passing the current controller lets Fresco reuse it, which matters when views are
            // recycled.
            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder().setOldController(draweeView.getController());
            draweeView.setController(controllerBuilder
                    .setImageRequest(builder.build())
                    .setControllerListener(controllerListener)
                    .build());
        }
    }

    /**
     * 从缓存中清除
     */
    public void removeFromCache(String picstr) {
        // Evicts the entry for this URI from the pipeline's caches.
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        imagePipeline.evictFromCache(Uri.parse(picstr));
    }

    /**
     * 获取缓存文件
     */
    public File getFileFromDiskCache(String path) {
        File file = null;
        if (!TextUtils.isEmpty(path)) {
            // The key comes from the same factory that init installs, so it matches what the
            // pipeline stored. The main cache is checked first, then the small-image cache. The
            // result is null when the path is empty or the image is in neither cache.
            CacheKey cacheKey = AgileCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(path), null);
            BinaryResource resource;
            if (ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey)) {
                resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
                // The cast relies on the disk cache storing each entry as a file.
                file = ((FileBinaryResource) resource).getFile();
            } else if (ImagePipelineFactory.getInstance().getSmallImageFileCache().hasKey(cacheKey)) {
                resource = ImagePipelineFactory.getInstance().getSmallImageFileCache().getResource(cacheKey);
                file = ((FileBinaryResource) resource).getFile();
            }
        }
        return file;
    }

    /**
     * 下载图片到磁盘缓存
     *
     * @param context  上下文
     * @param imageurl 图片路径
     */
    public void download(Context context, final String imageurl, final ImageDownLoadListener listener) {
        // A plain request with no resize or decode options.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageurl)).build();
        // Fetches the encoded bytes into the disk cache without decoding them, at high priority.
        final DataSource<Void> dataSource = Fresco.getImagePipeline().prefetchToDiskCache(imageRequest, context, Priority.HIGH);
        // The caller-thread executor runs these callbacks on whatever thread the pipeline delivers
        // on, not necessarily the main thread.
        dataSource.subscribe(new BaseDataSubscriber<Void>() {
            @Override
            protected void onNewResultImpl(DataSource<Void> dataSource) {
                if (listener != null) {
                    listener.onDownLoadingComplete(imageurl);
                }
            }

            @Override
            public void onProgressUpdate(DataSource<Void> dataSource) {
                super.onProgressUpdate(dataSource);
                if (listener != null) {
                    listener.onDownLoadingProgress(imageurl, (int) dataSource.getProgress());
                }
            }

            @Override
            protected void onFailureImpl(DataSource<Void> dataSource) {
                if (listener != null) {
                    listener.onDownLoadingFailed(imageurl);
                }
            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * 复制缓存文件到目标路径
     *
     * @param url               图片路径
     * @param path              目标文件夹
     * @param newNameWithSuffix 新文件名称,带后缀名
     * @return 是否复制成功
     */
    public boolean copyCacheFile(String url, File path, String newNameWithSuffix) {
        // Joins the folder and the name, then defers to the file overload.
        return copyCacheFile(url, new File(path, newNameWithSuffix));
    }

    /**
     * 复制缓存文件到目标路径
     *
     * @param url  图片路径
     * @param path 目标文件夹
     * @return 返回copy到新路径的文件
     */
    public File copyCacheFileToDir(String url, File path) {
        // A null folder yields null. An existing non-directory throws, and a missing folder is
        // created with its parents.
        if (path == null) {
            return null;
        }
        if (path.exists() && !path.isDirectory()) {
            throw new RuntimeException(path + "is not a directory,you should call copyCacheFile(String url,File path)");
        }
        if (!path.exists()) {
            path.mkdirs();
        }
        // The name is taken from the URL, with a random UUID as the fallback when it comes back
        // empty.
        String name = URLUtil.guessFileName(url, "", "");
        if (TextUtils.isEmpty(name)) {
            name = UUID.randomUUID().toString();
        }
        File newFile = new File(path, name);
        // Returns the file only when the copy succeeded. An existing file of the same name is
        // overwritten.
        if (copyCacheFile(url, newFile)) {
            return newFile;
        }
        return null;
    }

    /**
     * 复制缓存文件到新路径
     *
     * @param url     图片路径
     * @param newFile 新文件
     * @return 是否复制成功
     */
    public boolean copyCacheFile(String url, File newFile) {
        // Returns false when the target is null or the URL has no disk-cache file. It throws when
        // the target is a directory.
        if (newFile == null) {
            return false;
        }
        File oldFile = getFileFromDiskCache(url);
        if (oldFile == null) {
            return false;
        }
        if (newFile.isDirectory()) {
            throw new RuntimeException(newFile + "is a directory,you should call copyCacheFileToDir(String url,File dir)");
        }
        // The cached file is copied, so the disk cache keeps its entry.
        try (InputStream in = new FileInputStream(oldFile); OutputStream out = new FileOutputStream(newFile)) {
            // Streams in 8 KB chunks. The try-with-resources closes both streams on success or
            // failure, but a failed copy can leave a partly written target file.
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 获取网络图片中的bitmap
     */
    public void getBitmap(final String url, Context context, int width, int height, final BitmapDownLoadListener listener) {
        // Same fetch with no postprocessor.
        getBitmapWithProcessor(url, context, width, height, null, listener);
    }

    /**
     * 获取到处理以后的图片
     */
    public void getBitmapWithProcessor(final String url, Context context, int width, int height,
                                       BasePostprocessor processor, final BitmapDownLoadListener listener) {
        // Progressive rendering is off, so the subscriber receives only the final decoded image.
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setProgressiveRenderingEnabled(false);
        if (processor != null) {
            builder.setPostprocessor(processor);
        }
        ResizeOptions resizeOptions = null;
        // A resize is set only when both sizes are non-zero. Otherwise the request carries null
        // resize options.
        if (width != 0 && height != 0) {
            resizeOptions = new ResizeOptions(width, height);
        }
        builder.setResizeOptions(resizeOptions);
        ImageRequest request = builder.build();
        // Fetches a decoded image through the memory caches. Unlike download, this method calls
        // the listener without a null check, so the listener must be non-null. The subscriber
        // hands over a Bitmap that is only guaranteed valid while onNewResultImpl runs, so a
        // listener that keeps it must copy it.
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, context);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                listener.onDownLoadingComplete(url, bitmap);
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                listener.onDownLoadingFailed(url);
            }
        }, CallerThreadExecutor.getInstance());

    }

    /**
     * 设置成圆形的图片
     */
    public void setCircle(SimpleDraweeView simpleDraweeView, int ringColor) {
        /** 设置圆形 */
        RoundingParams roundingParams = RoundingParams.asCircle();
        // In overlay mode this colour fills the area outside the circle, so it should match
        // whatever lies behind the view.
        roundingParams.setOverlayColor(ringColor);
        simpleDraweeView.getHierarchy().setRoundingParams(roundingParams);
    }

    /**
     * 加载图片,blur和sampling参数当前未使用
     */
    public void loadUrlInBlur(String url, SimpleDraweeView simpleDraweeView, int targetW,
                              int targetH, Context context, int blur, int sampling) {
        // The context is ignored as well. This is a plain resized load.
        loadImage(simpleDraweeView, url, targetW, targetH);
    }

    /**
     * 获取图片总缓存大小
     *
     * @return -1:获取失败
     */
    public long getDiskCachesSize() {
        // getSize returns -1 when the size is not known. After trimToMinimum the size is read once
        // more, and a second -1 is returned as is.
        long size = Fresco.getImagePipelineFactory().getMainFileCache().getSize();
        if (size == -1) {
            Fresco.getImagePipelineFactory().getMainFileCache().trimToMinimum();
            size = Fresco.getImagePipelineFactory().getMainFileCache().getSize();
        }
        return size;
    }

    /**
     * 清除磁盘缓存
     */
    public void clearDiskCaches() {
        // Clears the pipeline's disk caches, both main and small-image.
        Fresco.getImagePipeline().clearDiskCaches();
    }

}
