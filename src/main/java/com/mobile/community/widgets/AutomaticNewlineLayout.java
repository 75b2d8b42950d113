/*
 * Flow layout in which onMeasure and onLayout run the same left-to-right pass over visible
 * children. A child wraps to a new row whenever it would cross the inner width, with an 8 dp gap
 * between children and between rows. onMeasure records only child sizes and the total height, and
 * onLayout repeats the wrap decisions on those measured sizes, so the two loops must stay
 * identical.
 */
package com.mobile.community.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自动换行的标签容器：子 View 按自身宽度从左到右排，放不下时换到下一行
 */
public class AutomaticNewlineLayout extends ViewGroup {

    private final int mSpacing;

    public AutomaticNewlineLayout(Context context) {
        this(context, null);
    }

    public AutomaticNewlineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp converted to pixels and truncated; at density 2.75 this gives 22 px.
        mSpacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // AT_MOST with the inner width lets a child be no wider than one row.
        int childSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST);
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // 子 View 一律按内容宽高测量
            child.measure(childSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth();
            // x > 0 keeps the first child on a row even when it alone is too wide, so no row is
            // empty. With maxWidth 300, spacing 20 and children 150 and 140 wide, x is 170 after
            // the first child; 170 + 140 = 310 exceeds 300, so the second child wraps.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + mSpacing;
                lineHeight = 0;
            }
            // The gap added here sits before the next child, so the wrap test checks the new
            // child's right edge.
            x += w + mSpacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // Rows plus the gaps between them; resolveSize caps this at an AT_MOST limit or replaces
        // it with an EXACTLY size.
        int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Must match the wrap rule in onMeasure, or children would land outside the height
            // that onMeasure reported.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + mSpacing;
                lineHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + mSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
