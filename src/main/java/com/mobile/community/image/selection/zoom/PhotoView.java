/*
 * Image view with pinch zoom between 1x and 3x, built from two matrices. mBaseMatrix fits the
 * drawable centred in the view and is rebuilt on every size change or new drawable, which also
 * resets the zoom. mDrawMatrix holds the pinch scale around the gesture's focus points.
 * applyMatrix combines the two into the image matrix. Touches go to the scale detector, and the
 * parent is kept from intercepting while zoomed or multi-touch.
 */
package com.mobile.community.image.selection.zoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放（1～3 倍）的图片；图片先按 FIT_CENTER 放进控件
 */
public class PhotoView extends ImageView {

    /**
     * Upper zoom bound; the lower bound of 1 is written into onScale.
     */
    private static final float MAX_SCALE = 3f;

    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    /**
     * Total zoom held in mDrawMatrix, kept in step with it by onScale.
     */
    private float mScale = 1f;
    private ScaleGestureDetector mScaleDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps before scaling so the matrix never passes the bounds. Example: at 2.5
                // with a gesture factor of 1.5 the target is 3.75, clamped to 3, so the matrix is
                // scaled by 3 / 2.5 = 1.2.
                float target = Math.max(1f, Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
                float factor = target / mScale;
                mScale = target;
                mDrawMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                // Back at 1x the matrix is reset, which drops any shift from the focus points so
                // the image returns exactly to its fitted position.
                if (mScale == 1f) {
                    mDrawMatrix.reset();
                }
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateBaseMatrix();
    }

    private void updateBaseMatrix() {
        Drawable d = getDrawable();
        // Before layout the size is 0; onSizeChanged calls this again once the view is measured.
        if (d == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        mBaseMatrix.reset();
        android.graphics.RectF src = new android.graphics.RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        android.graphics.RectF dst = new android.graphics.RectF(0, 0, getWidth(), getHeight());
        mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        // A new size or drawable discards the user's zoom.
        mDrawMatrix.reset();
        mScale = 1f;
        applyMatrix();
    }

    private void applyMatrix() {
        Matrix m = new Matrix(mBaseMatrix);
        // postConcat applies the fit first and the zoom after it, in view coordinates, which are
        // the coordinates the focus points of onScale use.
        m.postConcat(mDrawMatrix);
        setImageMatrix(m);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        if (getParent() != null) {
            // 放大时不让外层 ViewPager 抢走滑动
            getParent().requestDisallowInterceptTouchEvent(mScale > 1f || event.getPointerCount() > 1);
        }
        // Always consumes the event so the detector receives the whole gesture.
        return true;
    }
}
