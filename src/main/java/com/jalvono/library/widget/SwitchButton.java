/*
 * A two-state switch that draws its own pill-shaped track and round white thumb instead of using a
 * button drawable. Measurement asks for 48 by 28 dp unless the parent's spec overrides it. Every
 * draw reads isChecked() to pick the track color and the thumb side, so the look follows the
 * checked state that CompoundButton toggles on click.
 */
package com.jalvono.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * An on/off switch drawn as a rounded track with a round thumb; a tap toggles it and tells the
 * OnCheckedChangeListener.
 */
public class SwitchButton extends CompoundButton {
    private static final int COLOR_ON = 0xFF2FC26B;
    private static final int COLOR_OFF = 0xFFDDDDDD;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setFocusable(true);
        // With the button drawable and background cleared, only the shapes painted in onDraw are
        // visible.
        setButtonDrawable(null);
        setBackground(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // For example, at density 2 under wrap_content this asks for 96 by 56 px; an exact size
        // from the layout wins over these defaults.
        int w = resolveSize((int) (48 * density), widthMeasureSpec);
        int h = resolveSize((int) (28 * density), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // A corner radius of half the height turns the track into a pill and also gives the
        // thumb's centre line.
        float r = h / 2f;
        mRect.set(0, 0, w, h);
        mPaint.setColor(isChecked() ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(mRect, r, r, mPaint);
        mPaint.setColor(Color.WHITE);
        float inset = h * 0.1f;
        float cx = isChecked() ? w - r : r;
        // For example, with h = 56 the thumb has radius 28 − 5.6 = 22.4, centred at x = 28 when
        // off or at w − 28 when on.
        canvas.drawCircle(cx, r, r - inset, mPaint);
    }
}
