/*
 * Item decoration that reserves mSpace pixels to the right of and below every item, then fills
 * those gaps with one solid color in onDraw. Offsets and drawing use the same width, so the
 * painted strips line up with the reserved space.
 */
package com.mobile.community.widgets.myrecyclerview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项之间留 space 像素的间隔并涂上 color：每项的右边和下边各一条
 */
public class RecyclerSpace extends RecyclerView.ItemDecoration {

    private final int mSpace;
    private final Paint mPaint = new Paint();

    /**
     * @param orientation 列表方向；两个方向的间隔都会画，所以网格也适用
     */
    public RecyclerSpace(int space, int color, int orientation) {
        mSpace = space;
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the same offset whatever its position, so the last column and the last
        // row also get a trailing gap.
        outRect.set(0, 0, mSpace, mSpace);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Bounds are widened by the item's margins so the strips sit outside them; the bottom
            // strip runs to right + mSpace, which also covers the corner square where the two gaps
            // meet.
            int left = child.getLeft() - params.leftMargin;
            int right = child.getRight() + params.rightMargin;
            int top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            // 下边的间隔
            c.drawRect(left, bottom, right + mSpace, bottom + mSpace, mPaint);
            // 右边的间隔
            c.drawRect(right, top, right + mSpace, bottom, mPaint);
        }
    }
}
