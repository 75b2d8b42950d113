/*
 * A TextView subclass whose three constructors only pass their arguments to TextView, adding no
 * behavior of its own.
 */
package com.mobile.community.widgets.gridshop;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class GridShopTextView extends TextView {

	public GridShopTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GridShopTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridShopTextView(Context context) {
		super(context);
	}
}
