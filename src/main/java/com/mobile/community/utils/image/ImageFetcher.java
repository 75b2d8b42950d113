/*
 * Supplies bitmaps to ImageWorker by treating data as a file path when such a file exists,
 * otherwise as a URL to download. Either way it decodes twice: first bounds only, then with a
 * power-of-two sample size from calculateInSampleSize, so the bitmap is not much larger than the
 * target. With no target size the screen size is used.
 */
package com.mobile.community.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 从网络地址或本地文件取图片的 ImageWorker；按目标宽高缩小解码，未给宽高时按屏幕大小
 */
public class ImageFetcher extends ImageWorker {

    public ImageFetcher(Context context) {
        super(context);
    }

    @Override
    protected Bitmap processBitmap(Object data, int width, int height) {
        // Paths and URLs both arrive as data and are told apart only by whether the file exists.
        String url = String.valueOf(data);
        if (width <= 0 || height <= 0) {
            width = mResources.getDisplayMetrics().widthPixels;
            height = mResources.getDisplayMetrics().heightPixels;
        }
        byte[] bytes;
        if (new File(url).exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only pass: no pixels are allocated, only outWidth and outHeight are filled
            // for the sample-size choice.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(url, options);
            options.inSampleSize = calculateInSampleSize(options, width, height);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(url, options);
        }
        // Any network failure gives null, and ImageWorker then leaves the placeholder in place.
        bytes = download(url);
        if (bytes == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        options.inSampleSize = calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    private static byte[] download(String urlString) {
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            connection = (HttpURLConnection) new URL(urlString).openConnection();
            // Connect timeout 10 seconds, read timeout 20 seconds.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Doubles the sample size while the halved image still covers the target on both sides.
     * Example: 4000x3000 with target 1000x800 reaches 2 (2000x1500) and stops, because at 4 the
     * height 750 is below 800. Failed bounds leave outWidth negative, giving 1.
     */
    static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        while (options.outWidth / (inSampleSize * 2) >= reqWidth
                && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
