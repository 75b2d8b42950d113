/*
 * Image helpers on Android and plain Java I/O: decodeBase64Pic turns base64 text into a Bitmap,
 * saveImageToGallery registers an existing file with the media store and asks the scanner to index
 * it, and downSavePic streams an HTTP response body into a stream the caller supplies. The three
 * methods share no state.
 */
package com.mobile.community.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片：解 base64 图片、存进系统相册、下载图片到文件
 */
public class ImageUtils {

    /**
     * 解 base64 图片（可带 “data:image/png;base64,” 前缀）；不是图片时为 null
     */
    public static Bitmap decodeBase64Pic(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        // Example: "data:image/png;base64,iVBO..." keeps only the text after "base64,"; a string
        // without that marker is decoded whole.
        int comma = base64.indexOf("base64,");
        String data = comma >= 0 ? base64.substring(comma + "base64,".length()) : base64;
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            // Bad base64 makes Base64.decode throw IllegalArgumentException, caught below; bytes
            // that decode but are not an image make decodeByteArray return null.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * 把图片文件登记进系统相册
     */
    public static void saveImageToGallery(Context context, String filePath, String fileName) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        try {
            // insertImage adds a copy to the media store; a missing file ends the method before
            // the scan broadcast is sent.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), filePath, fileName, null);
        } catch (FileNotFoundException e) {
            LogUtils.e("ImageUtils", "no image " + filePath);
            return;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));
    }

    /**
     * 把 url 的图片下载写入 os（写完关闭）；返回是否成功
     */
    public static boolean downSavePic(Context context, String url, OutputStream os) {
        HttpURLConnection connection = null;
        InputStream is = null;
        try {
            // A URL whose connection is not an HttpURLConnection fails this cast with
            // ClassCastException, which the RuntimeException catch turns into false.
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            // Any status other than 200 returns false, and os is still closed by the finally
            // block.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            is = connection.getInputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            os.flush();
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                // os is closed on every path, success or failure, so the caller must not write to
                // it after this call.
                os.close();
            } catch (IOException ignored) {
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
