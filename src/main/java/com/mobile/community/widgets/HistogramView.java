/*
 * Draws a rounded bar: a full grey track, then a coloured segment sized by the stored fraction.
 * The segment grows from the left edge when horizontal, or up from the bottom otherwise. The
 * setters only store a value and invalidate, and onDraw reads all three values on the next frame.
 */
package com.mobile.community.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 占比柱状条：灰色底上按 progress（0~1 的比例）画出彩色部分。
 * orientation 为 1 时横向（从左往右），0 时竖向（从下往上）
 */
public class HistogramView extends View {

    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRatePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private double mProgress;
    private int mOrientation = HORIZONTAL;

    public HistogramView(Context context) {
        this(context, null);
    }

    public HistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBgPaint.setColor(Color.parseColor("#E5E5E5"));
        mRatePaint.setColor(Color.parseColor("#41b9b2"));
    }

    public void setProgress(double progress) {
        // Clamps to 0..1, so 1.4 draws a full bar and -0.2 draws none.
        mProgress = Math.max(0, Math.min(1, progress));
        invalidate();
    }

    public void setRateBackgroundColor(String color) {
        mRatePaint.setColor(Color.parseColor(color));
        invalidate();
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Unless the parent gives an exact size, the bar is 8dp each way (16px at density 2). An
        // EXACTLY spec overrides it, and an AT_MOST spec caps it.
        int defaultSize = (int) (8 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec), resolveSize(defaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        // Half the shorter side, so both ends are fully round; the coloured segment uses the same
        // radius.
        float radius = Math.min(width, height) / 2f;
        mRect.set(0, 0, width, height);
        canvas.drawRoundRect(mRect, radius, radius, mBgPaint);
        // At zero only the grey track is drawn.
        if (mProgress <= 0) {
            return;
        }
        // Any value other than HORIZONTAL takes the vertical branch. Horizontal, width 200,
        // progress 0.25 fills x 0..50; vertical, height 100, progress 0.3 fills from y 70 down to
        // 100.
        if (mOrientation == HORIZONTAL) {
            mRect.set(0, 0, (float) (width * mProgress), height);
        } else {
            mRect.set(0, (float) (height * (1 - mProgress)), width, height);
        }
        canvas.drawRoundRect(mRect, radius, radius, mRatePaint);
    }
}
