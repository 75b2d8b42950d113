/*
 * Vertical container that tells each child implementing ConfigModuleInform when it is added or
 * removed, through the onViewAdded and onViewRemoved callbacks. Saving and restoring state only
 * log and then defer to LinearLayout.
 */
package com.mobile.community.widgets.config;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.mobile.community.utils.LogUtils;

public class ConfigModuleBaseContainer extends LinearLayout {

	public ConfigModuleBaseContainer(Context context) {
		super(context);
	}

	public ConfigModuleBaseContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ConfigModuleBaseContainer(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		// Children that do not implement ConfigModuleInform are added without notice.
		if (child != null && child instanceof ConfigModuleInform) {
			((ConfigModuleInform) child).onParentViewAttached();
		}
	}

	@Override
	public void onViewRemoved(View child) {
		super.onViewRemoved(child);
		// Runs after the base removal handling, once for each removed module view.
		if (child != null && child instanceof ConfigModuleInform) {
			((ConfigModuleInform) child).onParentViewDetached();
		}
	}
	
	@Override
	protected Parcelable onSaveInstanceState() {
		LogUtils.e("ConfigModuleBaseContainer onSaveInstanceState()");
		return super.onSaveInstanceState();
	}
	
	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		LogUtils.e("ConfigModuleBaseContainer onRestoreInstanceState()");
		super.onRestoreInstanceState(state);
	}
	
}
