/*
 * Plays a frame-by-frame refresh animation as its background and sizes itself so its height keeps
 * the aspect ratio of a fixed end-frame bitmap. init decodes that bitmap for measuring and sets
 * the animation background, which startAnimation and stopAnimation then drive.
 */
package com.mobile.community.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.jalvono.base.R;

public class YaLifeRefreshThirdStepView extends View {

	private Bitmap endBitmap;
	private AnimationDrawable secondAnim;

	public YaLifeRefreshThirdStepView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();

	}

	public YaLifeRefreshThirdStepView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public YaLifeRefreshThirdStepView(Context context) {
		super(context);
		init();
	}

	private void init() {

		endBitmap = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.pull_end_image_frame_05_new);
		endBitmap = Bitmap.createBitmap(endBitmap);
		this.setBackgroundResource(R.drawable.pull_to_refresh_third_anim_new);
	
	}

	@Override
	public void setBackgroundResource(int resid) {
		super.setBackgroundResource(resid);
		// The resource must be an animation-list drawable, or this cast throws ClassCastException.
		secondAnim = (AnimationDrawable) this.getBackground();
	}

	public void startAnimation() {
		if (secondAnim != null) {
			// Stopping first makes start replay from the first frame.
			secondAnim.stop();
			secondAnim.start();
		}
	}

	public void stopAnimation() {
		if (secondAnim != null) {
			secondAnim.stop();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// The height spec is ignored: height is the width times the bitmap's height over its
		// width. A 200x100 bitmap with an exact width of 600 gives 600*100/200 = 300.
		setMeasuredDimension(measureWidth(widthMeasureSpec),
				measureWidth(widthMeasureSpec) * endBitmap.getHeight()
						/ endBitmap.getWidth());
	}

	private int measureWidth(int widthMeasureSpec) {

		int result = 0;

		int specSize = MeasureSpec.getSize(widthMeasureSpec);

		int specMode = MeasureSpec.getMode(widthMeasureSpec);

		// Bitmap width 200 with AT_MOST 150 gives 150, and UNSPECIFIED gives 200.
		if (specMode == MeasureSpec.EXACTLY)

		{

			result = specSize;

		}

		else {

			result = endBitmap.getWidth();

			if (specMode == MeasureSpec.AT_MOST)

			{

				result = Math.min(result, specSize);

			}

		}

		return result;

	}

}
