/*
 * Draws a nine-patch shadow behind each visible row, enlarged on each side by the drawable's own
 * padding. It draws in onDraw, so the shadow lies beneath the rows, and it adds each row's
 * translation so the shadow follows rows that are animating or being dragged.
 */
package com.jalvono.library.widget.advrecyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a nine-patch shadow around every row, for devices without view elevation. The shadow
 * reaches out of the row by the nine-patch's padding.
 */
public class ItemShadowDecorator extends RecyclerView.ItemDecoration {
    private final NinePatchDrawable mShadowDrawable;
    private final Rect mShadowPadding = new Rect();

    public ItemShadowDecorator(@NonNull NinePatchDrawable shadow) {
        mShadowDrawable = shadow;
        // The padding is read once here, so a drawable whose padding later changes keeps the old
        // shadow size.
        mShadowDrawable.getPadding(mShadowPadding);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // Hidden and fully transparent rows get no shadow, so a faded-out row leaves no dark
            // outline behind.
            if (child.getVisibility() != View.VISIBLE || child.getAlpha() == 0f) {
                continue;
            }
            // Translations are rounded to the nearest pixel; for example, 3.6 becomes 4.
            int tx = (int) (child.getTranslationX() + 0.5f);
            int ty = (int) (child.getTranslationY() + 0.5f);
            mShadowDrawable.setBounds(
                    child.getLeft() - mShadowPadding.left + tx,
                    child.getTop() - mShadowPadding.top + ty,
                    child.getRight() + mShadowPadding.right + tx,
                    child.getBottom() + mShadowPadding.bottom + ty);
            mShadowDrawable.draw(c);
        }
    }
}
