/*
 * Paints a divider drawable under attached rows, in onDrawOver so it stays above the row content.
 * getItemOffsets either reserves the divider height under every row or, in overlap mode, reserves
 * nothing. A null drawable or a zero height turns drawing off entirely, while the offsets still
 * follow mDividerHeight.
 */
package com.jalvono.library.widget.advrecyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a horizontal divider below each row of a vertical list but the last. With overlap the
 * divider covers the bottom of the row; otherwise each row gets room for it below.
 */
public class SimpleListDividerDecorator extends RecyclerView.ItemDecoration {
    private final Drawable mHorizontalDrawable;
    private final int mDividerHeight;
    private final boolean mOverlap;

    public SimpleListDividerDecorator(@Nullable Drawable divider, boolean overlap) {
        mHorizontalDrawable = divider;
        // A drawable with no intrinsic height reports −1, which is clamped to 0 here; that
        // disables drawing and reserves no space.
        mDividerHeight = (divider != null) ? Math.max(divider.getIntrinsicHeight(), 0) : 0;
        mOverlap = overlap;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mOverlap) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, 0, 0, mDividerHeight);
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mHorizontalDrawable == null || mDividerHeight == 0) {
            return;
        }
        int childCount = parent.getChildCount();
        // Stops one short of the child count, so the last attached child view gets no divider.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }
            // The row's vertical translation is included, so the divider moves with rows that are
            // animating.
            int bottom = (int) (child.getBottom() + child.getTranslationY() + 0.5f);
            // For example, with a row bottom of 200 and a 2 px divider, overlap draws over
            // 198..200 inside the row, and otherwise 200..202 in the reserved gap.
            int top = mOverlap ? bottom - mDividerHeight : bottom;
            int tx = (int) (child.getTranslationX() + 0.5f);
            // The divider fades with its row; a row at alpha 0.5 gives a drawable alpha of 128.
            mHorizontalDrawable.setAlpha((int) (child.getAlpha() * 255 + 0.5f));
            mHorizontalDrawable.setBounds(child.getLeft() + tx, top, child.getRight() + tx, top + mDividerHeight);
            mHorizontalDrawable.draw(c);
        }
    }
}
