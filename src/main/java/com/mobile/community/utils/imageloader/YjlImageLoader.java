/*
 * Wraps Universal Image Loader behind a singleton that itself subclasses ImageLoader. The
 * overridden display, pause and resume calls all forward to the library's global ImageLoader,
 * which init must have configured before images are shown. On the way, network URLs are rewritten
 * through YJLUrlFilter and absolute local paths get a file scheme.
 */
package com.mobile.community.utils.imageloader;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 图片加载 (Universal Image Loader)，网络地址先经 YJLUrlFilter 处理。
 * 它本身也是一个 ImageLoader（可交给 PauseOnScrollListener），暂停、恢复转给全局的 ImageLoader
 */
public class YjlImageLoader extends ImageLoader {

    private static YjlImageLoader sInstance;

    private YjlImageLoader() {
    }

    /**
     * Created lazily under the class lock, so concurrent first calls share one instance.
     */
    public static synchronized YjlImageLoader getInstance() {
        if (sInstance == null) {
            sInstance = new YjlImageLoader();
        }
        return sInstance;
    }

    public static void init(Context context) {
        // The guard makes repeated init calls keep the first configuration. That configuration
        // uses three loader threads, one cached size per image in memory, and a 50 MB disk cache
        // (50 × 1024 × 1024 bytes).
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context)
                    .threadPoolSize(3)
                    .denyCacheImageMultipleSizesInMemory()
                    .diskCacheSize(50 * 1024 * 1024)
                    .build());
        }
    }

    private static String filter(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (url.startsWith("/")) {
            return "file://" + url;
        }
        return YJLUrlFilter.createYjlUrl(url);
    }

    @Override
    public void pause() {
        ImageLoader.getInstance().pause();
    }

    @Override
    public void resume() {
        ImageLoader.getInstance().resume();
    }

    @Override
    public void displayImage(String url, ImageView imageView) {
        // Defaults to the options that use the gray square drawable for all three placeholders.
        displayImage(url, imageView, YjlImageLoaderOption.createSquareDisplayImageOptions());
    }

    @Override
    public void displayImage(String url, ImageView imageView, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(filter(url), imageView, options);
    }

    /**
     * 显示本地文件
     */
    public static void displayFromSDCard(String path, ImageView imageView) {
        // Resource id 0 sets no placeholder for loading, empty or failed states, and disk caching
        // is turned off for the local file.
        displayFromSDCard(path, imageView, YjlImageLoaderOption.createDisplayImageOptionsNoDisk(0, 0, 0));
    }

    /**
     * Unlike filter, this prepends the file scheme unconditionally, so path must be an absolute
     * path without a scheme.
     */
    public static void displayFromSDCard(String path, ImageView imageView, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage("file://" + path, imageView, options);
    }
}
