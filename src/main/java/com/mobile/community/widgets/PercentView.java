/*
 * Draws a horizontal progress bar that fills mPercent of the view's width with a rounded-end
 * colored fill. A grey rounded frame is drawn first, then a white inset over it. The fill is built
 * from three pieces, a left cap, a middle rectangle and an optional right cap, so its ends stay
 * rounded at any width. setPercent triggers a redraw, and the percent is saved and restored with
 * the view state.
 */
package com.mobile.community.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

public class PercentView extends View {

	private RectF mRectF = new RectF();
	private Paint mRectPaint,mPaint;

	private int mBorderColor = Color.parseColor("#999999");
	private int mFillColor = Color.parseColor("#14c8b7");

	/**
	 * A fraction of the width, where 0.35 fills 35%. It is not clamped, so values above 1 make the
	 * fill width larger than the view.
	 */
	private float mPercent = 0.35f;

	public PercentView(Context context) {
		this(context, null);
	}

	public PercentView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PercentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// The border is 2dp converted to pixels and truncated, e.g. density 3 gives 6px.
		int borderWidth = (int) (2 * getResources().getDisplayMetrics().density);

		mRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mRectPaint.setStrokeWidth(borderWidth);
		mRectPaint.setColor(mBorderColor);

		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setStrokeWidth(borderWidth);
		mPaint.setColor(mFillColor);
		mPaint.setStyle(Paint.Style.FILL);
	}

	public float getPercent() {
		return mPercent;
	}

	public void setPercent(float percent) {
		mPercent = percent;
		invalidate();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int width = getMeasuredWidth();
		int height = getMeasuredHeight();

		// The corner radius is a quarter of the height using integer division, so a height of 50
		// gives 12 rather than 12.5.
		float rx = height / 4;
		int pwidth = (int) (width * mPercent);

		mRectF.set(0f, 0f, width, height);
		mRectPaint.setColor(mBorderColor);
		canvas.drawRoundRect(mRectF, rx, rx, mRectPaint);

		// Both paint passes fill, because the style is never set. The full grey rect is then
		// covered by a white rect inset by half the stroke (6px gives 3), which leaves a grey
		// ring.
		int gap = (int) (mRectPaint.getStrokeWidth()) / 2;
		mRectF.set(gap, gap, width - gap, height - gap);
		mRectPaint.setColor(Color.WHITE);
		canvas.drawRoundRect(mRectF, rx, rx, mRectPaint);

		if (pwidth > 0) {
			// The left cap is clipped to the fill width, or to rx if that is smaller. A rounded
			// rect 2*rx wide is drawn inside it, so only its left rounded half shows. Example:
			// width 300, height 40, rx 10, percent 0.35 gives pwidth 105.
			canvas.save();
			mRectF.right = pwidth > rx ? rx : pwidth;
			canvas.clipRect(mRectF);
			mRectF.right = rx * 2;
			canvas.drawRoundRect(mRectF, rx, rx, mPaint);
			canvas.restore();

			// A fill no wider than the corner radius is fully covered by the cap alone.
			if (pwidth <= rx) {
				return;
			}

			// The middle runs from rx to the start of the right corner or to the fill edge,
			// whichever is smaller; in the example that is 10 to 105.
			float rightCornerPos = width - rx;
			float right = pwidth > rightCornerPos ? rightCornerPos : pwidth;
			mRectF.left = rx;
			mRectF.right = right;
			canvas.drawRect(mRectF, mPaint);

			// The right cap is drawn only once the fill reaches the right corner, e.g. percent
			// 0.99 gives 297 > 290. A right half-ellipse over 280..300 is drawn, and the clip at
			// 297 cuts it off.
			if (pwidth > rightCornerPos) {
				mRectF.left = rightCornerPos - rx;
				mRectF.right = pwidth;
				canvas.save();
				canvas.clipRect(mRectF);
				mRectF.right = width;
				canvas.drawArc(mRectF, -90, 180, true, mPaint);
				canvas.restore();
			}
		}
	}

	/**
	 * These are bundle keys: the superclass state is nested under one key and the percent is
	 * stored under the other.
	 */
	private static final String INSTANCE_STATE = "instance_state";
    private static final String PERCENT_STATE = "percent_state";

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(INSTANCE_STATE, super.onSaveInstanceState());
        bundle.putFloat(PERCENT_STATE, this.mPercent);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // A missing percent restores as 0, and the superclass receives its own nested state
            // back.
            this.mPercent = bundle.getFloat(PERCENT_STATE, 0);
            super.onRestoreInstanceState(bundle.getParcelable(INSTANCE_STATE));
        }
    }
}
