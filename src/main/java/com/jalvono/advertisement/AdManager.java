/*
 * Keeps one AdResp in memory behind a lazily created singleton, mirrored to a disk cache entry
 * under AD_KEY, and extracts the splash ad from it. setAdResp writes both copies, while getAdResp
 * and isEmpty reload from disk as long as memory is empty. downloadLanuchAd asks ImageLoader to
 * fetch the splash image. getLanuchAdBitmap later finds that URL's file through ImageLoader's disk
 * cache and decodes it through getBigBitmap.
 */
package com.jalvono.advertisement;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalvono.advertisement.model.AdResp;
import com.jalvono.aptapi.cacheable.Cacheable;
import com.jalvono.cache.CacheManager;
import com.jalvono.imageload.ImageDownLoadListener;
import com.jalvono.imageload.ImageLoader;
import com.jalvono.utils.DateUtils;
import com.jalvono.utils.DisplayUtil;
import com.jalvono.utils.LogUtils;

import java.io.File;
import java.util.List;

/**
 * 开屏页广告管理器
 */

public class AdManager {
    private static final String TAG = "AdManager";
    private final String AD_KEY = "adInfo";

    /**
     * Null until setAdResp runs or a disk read succeeds; downloadLanuchAd and getLanuchAdBitmap
     * read it directly and never trigger the disk load.
     */
    private AdResp mAdResp;

    public static class AD_TAG {
        /**
         * 闪屏广告code
         */
        public static final String SPLASH_AD_TAG = "YGJ_2_YSH_START_001";

        /**
         * 首页顶部公告广告
         */
        public static final String MAIN_TOP_AD_TAG = "YGJ_2_SYTBBJGG";
    }


    private AdManager() {
    }

    public static AdManager getInstance() {
        return SingletonHolder.ourInstance;
    }


    private static class SingletonHolder {
        private static final AdManager ourInstance = new AdManager();
    }


    /**
     * Calls getAdResp first, so a response cached on disk by an earlier run counts as present.
     */
    public boolean isEmpty() {
        getAdResp();
        return mAdResp == null;
    }

    /**
     * Disk is read only while the field is null; a null read leaves it null, so the next call
     * tries again.
     */
    public AdResp getAdResp() {
        if (mAdResp == null) {
            mAdResp = readAdRespCache();
        }
        return mAdResp;
    }

    public void setAdResp(AdResp adResp) {
        mAdResp = adResp;
        writeAdRespCache(adResp);
    }

    private void writeAdRespCache(AdResp adResp)//写入缓存
    {
        CacheManager.getInstance().put(Cacheable.CACHETYPE.DISK, AD_KEY, adResp);
    }

    private AdResp readAdRespCache()//读取 缓存
    {
        return CacheManager.getInstance().get(Cacheable.CACHETYPE.DISK, AD_KEY, AdResp.class);
    }


    /**
     * 下载启动页广告
     */
    public void downloadLanuchAd() {
        if (mAdResp == null || mAdResp.getInfos() == null) return;
        for (AdResp.AdInfo adInfo : mAdResp.getInfos()) {
            if (adInfo == null) continue;
            // Every splash entry gets a download, but each one only for its first
            // AdvertisementInfo.
            if (AD_TAG.SPLASH_AD_TAG.equals(adInfo.getCode()) && adInfo.getAdvertisementInfo() != null) {
                List<AdResp.AdvertisementInfo> advertisementInfos = adInfo.getAdvertisementInfo();
                if (advertisementInfos.size() > 0) {
                    AdResp.AdvertisementInfo advertisementInfo = advertisementInfos.get(0);
                    // The listener only logs; getLanuchAdBitmap later looks the file up by this
                    // same URL.
                    String imgUrl = advertisementInfo.getImageUrl();

                    //下载图
                    ImageLoader.getInstance().download(null,imgUrl, new ImageDownLoadListener() {
                        @Override
                        public void onDownLoadingFailed(String url) {
                            LogUtils.d(TAG, "onDownLoadingFailed:" + url);

                        }

                        @Override
                        public void onDownLoadingComplete(String url) {
                            LogUtils.d(TAG, "onDownLoadingComplete:" + url);

                        }

                        @Override
                        public void onDownLoadingProgress(String url, int progress) {
                            LogUtils.d(TAG, url + ":onDownLoadingProgress:" + progress);
                        }
                    });
                }
            }
        }
    }

    /**
     * 获取启动页广告
     */
    public AdResp.AdvertisementInfo getLanuchAd() {
        if (getAdResp() == null || mAdResp.getInfos() == null) return null;
        for (AdResp.AdInfo adInfo : mAdResp.getInfos()) {
            if (adInfo == null) continue;
            // The first splash entry with a non-empty list wins; one with a null or empty list is
            // skipped and the search goes on.
            if (AD_TAG.SPLASH_AD_TAG.equals(adInfo.getCode())) {
                List<AdResp.AdvertisementInfo> advertisementInfos = adInfo.getAdvertisementInfo();
                if (advertisementInfos != null && !advertisementInfos.isEmpty()) {
                    return advertisementInfos.get(0);
                }
            }
        }
        return null;
    }


    /**
     * Unlike getLanuchAd, the search ends at the first splash entry: if that entry is empty, ended
     * or not yet on disk, null is returned even when a later entry could match.
     */
    public Bitmap getLanuchAdBitmap(Context context) {
        if (mAdResp == null || mAdResp.getInfos() == null) return null;
        for (AdResp.AdInfo adInfo : mAdResp.getInfos()) {
            if (adInfo == null) continue;
            if (AD_TAG.SPLASH_AD_TAG.equals(adInfo.getCode())) {
                List<AdResp.AdvertisementInfo> advertisementInfos = adInfo.getAdvertisementInfo();
                if (advertisementInfos != null && !advertisementInfos.isEmpty()) {
                    AdResp.AdvertisementInfo advertisementInfo = advertisementInfos.get(0);
                    long endTime = advertisementInfo.getEndTime();
                    // Only a nonzero endTime can end the ad; 0 skips the check.
                    if (endTime != 0L && DateUtils.isEndTimeByCurrent(endTime)) {
                        return null;
                    }

                    String url = advertisementInfo.getImageUrl();
                    File file = ImageLoader.getInstance().getFileFromDiskCache(url);
                    if (file != null && file.exists()) {
                        Bitmap bitmap = getBigBitmap(context,file.getAbsolutePath());
                        if (bitmap != null) return bitmap;
                        else {
                            // A file that fails to decode, or that getBigBitmap rejects as too
                            // large, is deleted so the same file is not tried again.
                            file.delete();
                            return null;
                        }
                    }
                }
                return null;
            }
        }
        return null;
    }


    /**
     * Example: a 2160x1080 image on a 1080-wide screen gives scale 2160/1080 = 2 and decodes at
     * half size; a 4400-wide image gives 4.07, truncated to 4, and null is returned.
     */
    public Bitmap getBigBitmap(Context context, String path) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        // Only fills outWidth and outHeight; if the file cannot be decoded both are -1, scale
        // stays 1, and the final decode returns null.
        BitmapFactory.decodeFile(path, newOpts);
        newOpts.inJustDecodeBounds = false;

        //图片宽度
        int bitmapWidth = newOpts.outWidth;
        //图片高度
        int bitmapHeight = newOpts.outHeight;
        //缩放比
        int scale = 1;
        //屏幕高度
        float screenHeight = DisplayUtil.getScreenHeight(context);
        //屏幕宽度
        float screenWidth = DisplayUtil.getScreenWidth(context);

        //当图片宽或者高比屏幕高宽大时，根据大的那个缩放，否者不缩放

        if (bitmapWidth > bitmapHeight && bitmapWidth > screenWidth) {
            //计算缩放比
            scale = (int) (newOpts.outWidth / screenWidth);
        } else if (bitmapWidth < bitmapHeight && bitmapHeight > screenHeight) {
            //计算缩放比
            scale = (int) (newOpts.outHeight / screenHeight);
        }

        // A square image, or one within the screen, enters neither branch and decodes at full size
        // with scale 1.
        if (scale <= 0) {
            scale = 1;
        }

        // Downsampled images also drop to RGB_565, two bytes per pixel instead of four, without
        // alpha.
        if(scale > 1){
            newOpts.inPreferredConfig = Bitmap.Config.RGB_565;// 默认是Bitmap.Config.ARGB_8888
        }
        // Factors of 4 and up are refused rather than decoded; the caller then deletes the file.
        if(scale > 3){
            return null;
        }
        newOpts.inSampleSize = scale;// 设置采样率
        return BitmapFactory.decodeFile(path, newOpts);
    }


}
