/*
 * Linear layout that paints a horizontal bar through its vertical center, inset 25dp from each
 * side and 5dp tall, in the fixed color bgColorRid.
 */
package com.mobile.community.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.mobile.community.utils.DisplayUtil;

/** 中间绘制背景线的linearLayout */
public class CenterLineLinearLayout extends LinearLayout {

    private int bgColorRid = 0xffff9600;

    private Paint bgPaint = new Paint();
    private int lineHeight = DisplayUtil.dip2px(5);
    private int lineWidthDelta = DisplayUtil.dip2px(25);

    public CenterLineLinearLayout(Context context) {
        super(context);
        init();
    }

    public CenterLineLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CenterLineLinearLayout(Context context, AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        bgPaint.setColor(bgColorRid);
    }

    public void setBgPaint(Paint bgPaint) {
        this.bgPaint = bgPaint;
        // A paint passed here is switched to stroke style and recolored with bgColorRid, so only
        // its other settings, such as stroke width, carry over.
        this.bgPaint.setStyle(Paint.Style.STROKE);

        bgPaint.setColor(bgColorRid);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // 在垂直居中处画背景线
        int height = getHeight();
        if (canvas != null) {
            // The bar is painted after the view's background and before the children, which
            // dispatchDraw draws on top of it. With a height of 100 px and a lineHeight of 15 px,
            // integer division gives a rectangle from y 42 to y 57.
            canvas.drawRect(lineWidthDelta, (height - lineHeight) / 2, getWidth() - lineWidthDelta,
                    (height + lineHeight) / 2, bgPaint);
        }

        super.onDraw(canvas);

    }

}
