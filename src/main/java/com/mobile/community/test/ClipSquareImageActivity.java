/*
 * Test screen that lets the user pick one gallery image and shows its centred square crop.
 * onCreate opens the picker at once. The result arrives in onActivityResult, which runs decode and
 * then clipSquare and puts the crop into the screen's only view. Any failure along that path just
 * finishes the activity.
 */
package com.mobile.community.test;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * 开发用的测试页：从相册选一张图，裁出中间的正方形显示出来
 */
public class ClipSquareImageActivity extends Activity {

    private static final int REQUEST_PICK_IMAGE = 1;

    private ImageView mImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImageView = new ImageView(this);
        mImageView.setAdjustViewBounds(true);
        setContentView(mImageView);
        // The picker starts right away, so the screen has nothing to show until the result comes
        // back.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel, a different request code or an empty result all close the screen instead of
        // leaving a blank view.
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            finish();
            return;
        }
        Bitmap bitmap = decode(data.getData());
        if (bitmap == null) {
            finish();
            return;
        }
        mImageView.setImageBitmap(clipSquare(bitmap));
    }

    private Bitmap decode(Uri uri) {
        InputStream in = null;
        try {
            in = getContentResolver().openInputStream(uri);
            // decodeStream returns null for data it cannot decode, which the caller treats like a
            // failed pick.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 以短边为边长，取图片中间的正方形
     */
    static Bitmap clipSquare(Bitmap bitmap) {
        // For a 400x300 image the side is 300, so x = (400-300)/2 = 50 and y = 0; an odd leftover
        // rounds down, putting the extra pixel on the right or bottom.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        int x = (bitmap.getWidth() - size) / 2;
        int y = (bitmap.getHeight() - size) / 2;
        return Bitmap.createBitmap(bitmap, x, y, size, size);
    }
}
