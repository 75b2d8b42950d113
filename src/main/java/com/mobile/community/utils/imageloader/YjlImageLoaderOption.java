/*
 * Factory methods for Universal Image Loader display options. Most start from one shared builder
 * that sets the loading, empty-URI and failure placeholders and turns on memory and disk caching,
 * EXIF orientation and the RGB_565 bitmap format. Variants then pick fixed placeholder drawables,
 * drop disk caching, or swap the displayer for a circle or for rounded corners. Each call builds a
 * new options object.
 */
package com.mobile.community.utils.imageloader;

import android.graphics.Bitmap;

import com.jalvono.base.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 常用的图片显示选项：加载中、地址为空、失败时的占位图，是否缓存，圆形或圆角
 */
public class YjlImageLoaderOption {

    /**
     * RGB_565 stores two bytes per pixel instead of four and has no alpha channel, so transparent
     * areas of images are not kept.
     */
    private static DisplayImageOptions.Builder builder(int loadingRes, int emptyRes, int failRes) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingRes)
                .showImageForEmptyUri(emptyRes)
                .showImageOnFail(failRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }

    public static DisplayImageOptions createDisplayImageOptions(int loadingRes, int emptyRes, int failRes) {
        return builder(loadingRes, emptyRes, failRes).build();
    }

    /**
     * 本地图片，不做磁盘缓存
     */
    public static DisplayImageOptions createDisplayImageOptionsNoDisk(int loadingRes, int emptyRes, int failRes) {
        // Overrides the disk-cache flag that builder set to true; the builder keeps the last value
        // given.
        return builder(loadingRes, emptyRes, failRes).cacheOnDisk(false).build();
    }

    /**
     * 没有占位图
     */
    public static DisplayImageOptions createDisplayImageOptionsWithOutRis() {
        // Sets no placeholder images at all, but keeps the same caching, EXIF and bitmap format
        // settings as builder.
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public static DisplayImageOptions createDisplayRoundImageOptions(int loadingRes, int emptyRes, int failRes) {
        // Uses a fixed 10-pixel corner radius, unlike createRoundDisplayImageOptions, which takes
        // its radius and margin as arguments.
        return builder(loadingRes, emptyRes, failRes).displayer(new RoundedBitmapDisplayer(10)).build();
    }

    public static DisplayImageOptions createSquareDisplayImageOptions() {
        return createDisplayImageOptions(R.drawable.default_gray_square, R.drawable.default_gray_square,
                R.drawable.default_gray_square);
    }

    public static DisplayImageOptions createRectangleDisplayImageOptions() {
        return createDisplayImageOptions(R.drawable.default_error, R.drawable.default_error, R.drawable.default_error);
    }

    public static DisplayImageOptions createSqurePortraitDisplayImageOptions() {
        return createDisplayImageOptions(R.drawable.default_gray_corner, R.drawable.default_gray_corner,
                R.drawable.default_gray_corner);
    }

    public static DisplayImageOptions createCircleDisplayImageOptions() {
        // Circle displayer with the square placeholder; the portrait variant below differs only in
        // using the corner placeholder.
        return builder(R.drawable.default_gray_square, R.drawable.default_gray_square, R.drawable.default_gray_square)
                .displayer(new CircleBitmapDisplayer()).build();
    }

    public static DisplayImageOptions createCirclePortraitDisplayImageOptions() {
        return builder(R.drawable.default_gray_corner, R.drawable.default_gray_corner, R.drawable.default_gray_corner)
                .displayer(new CircleBitmapDisplayer()).build();
    }

    public static DisplayImageOptions createRoundDisplayImageOptions() {
        // Delegates with a 10-pixel radius and no margin.
        return createRoundDisplayImageOptions(10, 0);
    }

    /**
     * 圆角 cornerRadiusPixels，marginPixels 为图片与边框的间距
     */
    public static DisplayImageOptions createRoundDisplayImageOptions(int cornerRadiusPixels, int marginPixels) {
        return builder(R.drawable.default_gray_corner, R.drawable.default_gray_corner, R.drawable.default_gray_corner)
                .displayer(new RoundedBitmapDisplayer(cornerRadiusPixels, marginPixels)).build();
    }
}
