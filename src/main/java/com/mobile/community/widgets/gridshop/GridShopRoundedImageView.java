/*
 * An image view of fixed width whose height follows the aspect ratio given to setImageSize. When
 * no valid size is set, the view is square.
 */
package com.mobile.community.widgets.gridshop;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 该控件用于支持定宽定高图片展示
 */
public class GridShopRoundedImageView extends RoundedImageView {

	private int mImageWidth;

	private int mImageHeight;

	public GridShopRoundedImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public GridShopRoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridShopRoundedImageView(Context context) {
		super(context);
	}

	/**
	 * 设置图片大小
	 */
	public void setImageSize(int w, int h) {
		mImageWidth = w;
		mImageHeight = h;
		// Remeasures so that the new ratio takes effect.
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Only the size of the spec is used, not its mode, and a size of zero throws.
		int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
		if (measureWidth <= 0) {
			// 不支持自适应宽度
			throw new IllegalStateException(
					"GridShopRoundedImageView 只支持固定宽度");
		}
		if (mImageWidth <= 0 || mImageHeight <= 0) {
			setMeasuredDimension(measureWidth, measureWidth);
		} else {
			// The height scales the image size to the width; for example, a 400x300 image at width
			// 800 gives 300*800/400 = 600.
			setMeasuredDimension(measureWidth,
					(int) (mImageHeight * 1.0f * measureWidth / mImageWidth));
		}
	}
}
