/*
 * Generates QR bitmaps with QRCodeUtils and decodes them with ZXing's QRCodeReader to check that
 * the content survives, including non-ASCII text. NATIVE graphics mode gives getPixels real pixel
 * data to work with.
 */
package com.mobile.community.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRCodeUtilsTest {

    /**
     * Copies the ARGB pixels row by row, with stride w, into a luminance source and binarizes them
     * before decoding.
     */
    private static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))))
                .getText();
    }

    @Test
    public void doorCardQrCodeDecodesToItsContent() throws Exception {
        String content = "content://com.jalvono.smarthome/ajb/inviteAccount/门卡-12345";
        Bitmap bitmap = QRCodeUtils.generateQRCode(content, 240, 240, 0);
        // The bitmap width is the 240 pixels requested.
        assertEquals(240, bitmap.getWidth());
        assertEquals(content, decode(bitmap));
        assertEquals(content, decode(QRCodeUtils.generateQRCode(content, 300, 300)));
    }

    @Test
    public void emptyContentGivesNoImage() {
        // Empty content and null content both give null instead of a bitmap.
        assertNull(QRCodeUtils.generateQRCode("", 240, 240));
        assertNull(QRCodeUtils.generateQRCode(null, 240, 240, 2));
    }
}
