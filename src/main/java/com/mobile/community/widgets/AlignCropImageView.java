/*
 * Draws its drawable scaled to cover the whole view, like a center crop, but places it vertically
 * at the top, center or bottom according to an align value. The align value comes from the layout
 * attribute or from setAlign. onDraw renders the scaled drawable once into an offscreen bitmap the
 * size of the view and keeps that bitmap behind a weak reference. Later draws reuse it until the
 * drawable instance or the align value changes, or until the bitmap is reclaimed or recycled. The
 * align value is saved and restored with the view's instance state.
 */
package com.mobile.community.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalvono.base.R;

import java.lang.ref.WeakReference;

/**
 * 可以控制居中位置的ImageView
 */
public class AlignCropImageView extends ImageView {

    public static final int ALIGN_NONE = -1;
    public static final int ALIGN_TOP = 0;
    public static final int ALIGN_CENTER = 1;
    public static final int ALIGN_BOTTOM = 2;

    /**
     * Alignment the cached bitmap was drawn with; onDraw compares it with mAlign to decide whether
     * the cache is stale.
     */
    private int mCurrentAlign = ALIGN_NONE;

    /**
     * Alignment requested by the attribute or setAlign; read on every draw.
     */
    private int mAlign;

    private Drawable mCurrentDrawable;
    /**
     * Cached rendering; because the reference is weak the system may reclaim the bitmap, and
     * onDraw then draws it again.
     */
    private WeakReference<Bitmap> mWeakBitmap;

    public AlignCropImageView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
    }

    public AlignCropImageView(Context context) {
        this(context, null);
    }

    public AlignCropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray arr = context.obtainStyledAttributes(attrs,
                R.styleable.AlignCropImageView);
        // Falls back to bottom alignment when the attribute is absent.
        mAlign = arr.getInt(R.styleable.AlignCropImageView_align, ALIGN_BOTTOM);
        arr.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }

        Bitmap bmp = null;
        // The drawable is compared by identity, so the cache is dropped only when a different
        // drawable instance is set, not when the same instance changes.
        if (mCurrentDrawable != null) {
            if (mCurrentDrawable != drawable) {
                mWeakBitmap = null;
                mCurrentDrawable = drawable;
            }
        } else {
            mCurrentDrawable = drawable;
        }
        if (mAlign != mCurrentAlign) {
            mWeakBitmap = null;
            mCurrentAlign = mAlign;
        }

        if (mWeakBitmap != null) {
            bmp = mWeakBitmap.get();
        }

        // Rebuilds when there is no cached bitmap, or the bitmap was reclaimed or recycled.
        if (bmp == null || bmp.isRecycled()) {
            int bmpWidth = drawable.getIntrinsicWidth();
            int bmpHeight = drawable.getIntrinsicHeight();
            bmp = Bitmap.createBitmap(getWidth(), getHeight(),
                    Bitmap.Config.ARGB_8888);

            float scaleW = getWidth() * 1.0f / bmpWidth;
            float scaleH = getHeight() * 1.0f / bmpHeight;
            // The larger ratio makes the drawable cover both dimensions. For example, a 200x100
            // drawable in a 100x100 view gives scaleW 0.5 and scaleH 1.0, so scale is 1.0 and the
            // drawable overflows horizontally by 100 px.
            float scale = Math.max(scaleW, scaleH);

            Canvas c = new Canvas(bmp);
            drawable.setBounds(0, 0, (int) (bmpWidth * scale),
                    (int) (bmpHeight * scale));
            int count = c.save();

            // Horizontal placement is always centered; in the example above this is (100-200)*0.5
            // = -50, which crops 50 px on each side.
            float translateX = (getWidth() - drawable.getBounds().width()) * 0.5f;

            float translateY = 0.0f;

            // Bottom alignment shifts the drawable up by its overflow: a 100x300 drawable in a
            // 100x100 view gives translateY -200, so only the bottom third shows. Any other value,
            // ALIGN_NONE included, leaves translateY at 0, the same as top.
            if (mAlign == ALIGN_BOTTOM) {
                translateY = getHeight() - drawable.getBounds().height();
            } else if (mAlign == ALIGN_CENTER) {
                translateY = (getHeight() - drawable.getBounds().height()) * 0.5f;
            } else if (mAlign == ALIGN_TOP) {
                translateY = 0.0f;
            }

            c.translate(Math.round(translateX), Math.round(translateY));
            drawable.draw(c);
            c.restoreToCount(count);
            mWeakBitmap = new WeakReference<Bitmap>(bmp);
        }

        if (bmp != null) {
            canvas.drawBitmap(bmp, 0, 0, null);
        }
    }

    public int getAlign() {
        return mAlign;
    }

    public void setAlign(int align) {
        mAlign = align;
        // Only invalidates; on the next onDraw, mAlign no longer equals mCurrentAlign and the
        // bitmap is rebuilt.
        invalidate();
    }

    private static final String INSTANCE_STATE = "instance_state";
    private static final String INSTANCE_ALIGN = "instance_align";

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // The superclass state is nested under its own key so that onRestoreInstanceState can
        // unwrap it and pass it back up.
        bundle.putParcelable(INSTANCE_STATE, super.onSaveInstanceState());
        bundle.putInt(INSTANCE_ALIGN, mAlign);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // When the key is missing, Bundle.getInt returns 0, which is ALIGN_TOP.
            mAlign = bundle.getInt(INSTANCE_ALIGN);
            super.onRestoreInstanceState(bundle.getParcelable(INSTANCE_STATE));
        } else {
            super.onRestoreInstanceState(state);
        }
    }
}
