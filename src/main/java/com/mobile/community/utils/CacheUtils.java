/*
 * Measures and empties the app's internal cache directory and, only while external storage is
 * mounted, its external cache directory. Both operations walk the tree recursively. Clearing
 * deletes files at every depth but keeps every directory, the cache roots included.
 */
package com.mobile.community.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 应用缓存（内部与外部缓存目录）的大小与清理
 */
public class CacheUtils {

    public static long getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        // External cache is counted only when mounted, matching the condition clearAllCache uses
        // before deleting.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return size;
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    private static boolean deleteDir(File dir) {
        if (dir == null) {
            return true;
        }
        // A directory, including each subdirectory, is emptied but never removed, and the walk
        // stops at the first file that fails to delete.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    if (!deleteDir(new File(dir, child))) {
                        return false;
                    }
                }
            }
            // 缓存目录本身保留
            return true;
        }
        return dir.delete();
    }

    private static long getFolderSize(File file) {
        // A null or missing path counts as zero bytes, and a directory whose listing fails adds
        // nothing.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }
}
