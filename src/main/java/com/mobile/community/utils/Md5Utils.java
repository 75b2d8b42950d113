/*
 * Computes a file's MD5 by streaming it through MessageDigest in 8 KB chunks, so a large file is
 * never held in memory whole; the digest bytes become text through StringUtils.bytesToHexString.
 * Failures are logged and reported as null.
 */
package com.mobile.community.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件的 MD5（小写十六进制）
 */
public class Md5Utils {

    /**
     * @return 读不到文件时为 null
     */
    public static String getFileMD5(String filePath) {
        InputStream is = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            is = new FileInputStream(filePath);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            return StringUtils.bytesToHexString(digest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            LogUtils.e("Md5Utils", "md5 of " + filePath + " failed: " + e.getMessage());
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
