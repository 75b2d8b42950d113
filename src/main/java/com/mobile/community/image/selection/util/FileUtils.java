/*
 * Folder "formats" at the external storage root for camera photos, plus a check that this storage
 * is mounted.
 */
package com.mobile.community.image.selection.util;

import android.os.Environment;

import java.io.File;

/**
 * 拍照图片的存放位置
 */
public class FileUtils {

    public static final String SD_PATH = Environment.getExternalStorageDirectory() + File.separator + "formats"
            + File.separator;

    public static boolean isSDExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
