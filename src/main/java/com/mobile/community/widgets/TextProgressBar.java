/*
 * Draws the bar as a normal horizontal ProgressBar, then paints mText centred over it in white at
 * 11 scaled pixels. setText only stores the string and requests a redraw.
 */
package com.mobile.community.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 中间显示文字的横向进度条
 */
public class TextProgressBar extends ProgressBar {

    private String mText = "";
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextProgressBar(Context context) {
        this(context, null);
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        // Defaulting to the platform horizontal style makes the two-argument constructor, used by
        // XML inflation, produce a bar rather than a spinner.
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public TextProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(0xFFFFFFFF);
        mPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        // null becomes an empty string, so drawText never receives null.
        mText = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // ascent is negative and descent positive, so subtracting their average moves the baseline
        // to centre the glyphs vertically. Example: height 40, ascent -30, descent 8 gives a
        // baseline at 31.
        float y = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(mText, getWidth() / 2f, y, mPaint);
    }
}
