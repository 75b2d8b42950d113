/*
 * Fills the whole view with a vertical gradient that runs from the white color resource at the top
 * to the car_type_t16 color at the bottom. The colors, the shader and the paint are rebuilt on
 * every draw, so the gradient always spans the current height.
 */
package com.mobile.community.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.jalvono.base.R;

/**
 * 描述：自定义颜色过度view
 *
 */

public class GradientTestView extends View {


    public GradientTestView(Context context) {
        super(context);
    }

    public GradientTestView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientTestView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        Paint mPaint;
        //绘制渐变色彩
        int bgInitColor = getResources().getColor(R.color.white);//初始颜色
        int bgEndColor = getResources().getColor(R.color.car_type_t16);//结束颜色
        int[] colors = new int[]{bgInitColor, bgEndColor};
        // Null positions spread the two colors evenly from y 0 to y height. CLAMP holds the end
        // colors if anything is drawn beyond that range.
        LinearGradient shader = new LinearGradient(0, 0, 0, height, colors, null, Shader.TileMode.CLAMP);
        mPaint = new Paint();
        mPaint.setShader(shader);
        canvas.drawRect(0, 0, width, height, mPaint);
    }
}
