/*
 * Draws a centred row of dots, one per page, with the dot at the selected index in the highlight
 * colour. setUpView sets the dot count and setSelectIndex picks the highlighted dot; both
 * invalidate, and onDraw lays out the row from the current width.
 */
package com.mobile.community.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 轮播下方的圆点指示器：setUpView(页数) 画出圆点，setSelectIndex(下标) 高亮当前页
 */
public class IndicatorView extends View {

    private final Paint mNormalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mSpace;
    private int mCount;
    private int mSelectIndex;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mSpace = 8 * density;
        mNormalPaint.setColor(Color.parseColor("#CCCCCC"));
        mSelectPaint.setColor(Color.parseColor("#2BB8F3"));
    }

    public void setUpView(int count) {
        mCount = count;
        // Keeps the selection in range when the page count shrinks.
        if (mSelectIndex >= count) {
            mSelectIndex = 0;
        }
        invalidate();
    }

    public void setSelectIndex(int index) {
        if (mCount > 0) {
            // Wraps the index, so with count 4, index 5 selects dot 1. A negative index leaves a
            // negative remainder that matches no dot. With no count set, the index is ignored.
            mSelectIndex = index % mCount;
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // One diameter plus one space above and one below: 22dp.
        int height = (int) (mRadius * 2 + mSpace * 2);
        // Width is whatever the parent offers, under both EXACTLY and AT_MOST.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Zero or one page draws nothing.
        if (mCount <= 1) {
            return;
        }
        float step = mRadius * 2 + mSpace;
        // Row width is count*step minus the trailing space. At density 1 with 3 dots: step 14, row
        // 34, so in a 100px view the dot centres are at 36, 50 and 64.
        float startX = (getWidth() - (mCount * step - mSpace)) / 2f + mRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < mCount; i++) {
            canvas.drawCircle(startX + i * step, y, mRadius, i == mSelectIndex ? mSelectPaint : mNormalPaint);
        }
    }
}
