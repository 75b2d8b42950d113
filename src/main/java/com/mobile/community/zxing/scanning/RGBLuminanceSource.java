/*
 * Converts a Bitmap's pixels once, in the constructor, into one luminance byte per pixel; ZXing
 * then reads them by row or as a whole matrix.
 */
package com.mobile.community.zxing.scanning;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * 从 Bitmap 取亮度（用于识别相册里的二维码图片）
 */
public class RGBLuminanceSource extends LuminanceSource {

    private final byte[] luminances;

    public RGBLuminanceSource(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        luminances = new byte[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            int r = (pixel >> 16) & 0xff;
            int g = (pixel >> 8) & 0xff;
            int b = pixel & 0xff;
            // Grey pixels keep their value. Others use (r + 2g + b) / 4: for example, r 100, g 200
            // and b 40 give 540 >> 2 = 135.
            if (r == g && g == b) {
                luminances[i] = (byte) r;
            } else {
                luminances[i] = (byte) ((r + g + g + b) >> 2);
            }
        }
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= getHeight()) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        int width = getWidth();
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        // Row y starts at index y * width of the row-major array; a null or too-short buffer is
        // replaced with a new one.
        System.arraycopy(luminances, y * width, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        // Returns the internal array itself, so callers must not change it.
        return luminances;
    }
}
