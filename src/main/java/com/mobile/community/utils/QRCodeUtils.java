/*
 * Renders zxing bit matrices as Android Bitmaps: generateQRCode encodes text as a QR code,
 * creatBarcode as CODE_128 with an optional caption underneath. Both reject empty content or
 * non-positive sizes up front, log and return null when zxing rejects the content, and share
 * toBitmap, which paints set cells black and the rest white.
 */
package com.mobile.community.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码、条形码图片的生成（zxing）
 */
public class QRCodeUtils {

    /**
     * 生成二维码，使用 zxing 默认的白边
     */
    public static Bitmap generateQRCode(String content, int width, int height) {
        // -1 leaves the margin hint unset.
        return generateQRCode(content, width, height, -1);
    }

    /**
     * 生成二维码
     *
     * @param margin 白边宽度（二维码格子数），小于 0 时用 zxing 默认值
     * @return 内容为空或编码失败时为 null
     */
    public static Bitmap generateQRCode(String content, int width, int height, int margin) {
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // UTF-8 lets non-ASCII text such as Chinese be encoded; H is zxing's highest
        // error-correction level, which makes the code denser for the same content.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        if (margin >= 0) {
            // Only a margin of 0 or more overrides zxing's own quiet-zone width.
            hints.put(EncodeHintType.MARGIN, margin);
        }
        try {
            // QRCodeWriter scales the matrix to at least the requested width and height, so
            // toBitmap can map one matrix cell to one pixel.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            return toBitmap(matrix);
        } catch (WriterException | IllegalArgumentException e) {
            LogUtils.e("QRCodeUtils", "encode failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * 生成 CODE_128 条形码
     *
     * @param displayCode 是否在条码下方显示内容文字
     */
    public static Bitmap creatBarcode(Context context, String contents, int desiredWidth, int desiredHeight,
                                      boolean displayCode) {
        if (TextUtils.isEmpty(contents) || desiredWidth <= 0 || desiredHeight <= 0) {
            return null;
        }
        Bitmap barcode;
        try {
            // No hints are passed, so zxing's default margin and character handling apply.
            BitMatrix matrix = new MultiFormatWriter().encode(contents, BarcodeFormat.CODE_128, desiredWidth,
                    desiredHeight);
            barcode = toBitmap(matrix);
        } catch (WriterException | IllegalArgumentException e) {
            LogUtils.e("QRCodeUtils", "encode failed: " + e.getMessage());
            return null;
        }
        if (!displayCode) {
            return barcode;
        }
        int textHeight = DisplayUtil.sp2px(context, 16);
        // The canvas grows by two text heights below the barcode; e.g. desiredHeight 100 and
        // textHeight 40 give a 180-pixel-tall bitmap.
        Bitmap result = Bitmap.createBitmap(desiredWidth, desiredHeight + textHeight * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(barcode, 0, 0, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(textHeight);
        paint.setTextAlign(Paint.Align.CENTER);
        // The text is centered horizontally with its baseline 1.5 text heights below the bars (y =
        // 160 in the example above), leaving half a text height beneath it.
        canvas.drawText(contents, desiredWidth / 2f, desiredHeight + textHeight * 1.5f, paint);
        return result;
    }

    private static Bitmap toBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                // Pixels are row-major, so cell (x, y) lands at index y * width + x.
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
