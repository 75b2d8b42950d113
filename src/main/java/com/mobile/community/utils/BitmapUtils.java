/*
 * Flattens a bitmap onto an opaque white background, so transparent pixels come out white.
 */
package com.mobile.community.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

/**
 * 位图处理
 */
public class BitmapUtils {

    /**
     * 把透明部分填成白色（分享到不支持透明图的平台时用）
     */
    public static Bitmap changeColor(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // White is painted first and the source is drawn over it at its own size and offset, so
        // only transparent areas show white; the input bitmap is left unchanged.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return result;
    }
}
