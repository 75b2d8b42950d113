/*
 * Hosts one Weex page inside a fragment-container activity. onCreate stores this activity in a
 * static field and builds a fresh WXSDKInstance that reports back through the IWXRenderListener
 * callbacks here. Callers then render a bundle read from a file or asset (weexRender) or fetched
 * by URL (weexRenderByUrl). When the SDK builds the root view, onViewCreated puts it into
 * mContainer and sizes that container, so mContainer must be set before the first render. The
 * lifecycle overrides forward pause, resume, stop and destroy to the current instance.
 */
package com.mobile.community.weex.core;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.widgets.TitleHeadLayout;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.utils.WXFileUtils;

import java.util.HashMap;
import java.util.Map;

public class WeexBaseActivity extends BaseFragmentContainerActivity implements IWXRenderListener {
	/**
	 * Static handle to the activity most recently created or resumed; it is set in onCreate and
	 * onResume and never cleared here.
	 */
	public static WeexBaseActivity mActivityInstance;
	public Object[] callbackData;
	public JSCallback callback;
	public TitleHeadLayout mTitleBar;
	public WXSDKInstance mWXSDKInstance;
	public final Handler mHandler = new Handler();
	public FrameLayout mContainer;

	@Override
	protected Fragment getFragment(Bundle savedInstanceState) {
		// Returns null so the container holds no fragment; WeexContentActivity overrides this to
		// supply one.
		return null;
	}

	/**
	 * Sets the container height to the second value from getDeviceWH minus 45 dp. For example, on
	 * a 1920 px screen where dip2px(45) gives 135, the height becomes 1785. The cast requires the
	 * container's parent to be a FrameLayout.
	 */
	private void setWindow() {
		int[] outSize = DisplayUtil.getDeviceWH(this);
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mContainer.getLayoutParams();
		layoutParams.height = outSize[1] - DisplayUtil.dip2px(WeexBaseActivity.this, 45);
		mContainer.setLayoutParams(layoutParams);
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handle is set before weexReset, so it is available before any render starts.
		mActivityInstance = this;
		// This creates the instance that every weexRender and weexRenderByUrl call needs.
		weexReset();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		if (mWXSDKInstance != null) {
			mWXSDKInstance.onActivityDestroy();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mWXSDKInstance != null) {
			mWXSDKInstance.onActivityPause();
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		// This re-points the handle at whichever Weex activity came back to the front.
		mActivityInstance = this;
		if (mWXSDKInstance != null) {
			mWXSDKInstance.onActivityResume();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mWXSDKInstance != null) {
			mWXSDKInstance.onActivityStop();
		}
	}

	public void setColor(Drawable drawable, boolean hasAnimation) {
		if (mTitleBar == null)
			return;
	}

	/**
	 * :设置标题栏的渐变背景
	 */
	public void setTitle(CharSequence title, String startColor, String endColor, boolean hasAnimation) {
		if (mTitleBar != null) {
			// Color.parseColor throws IllegalArgumentException for strings it cannot read, so both
			// colors must be valid, e.g. "#FF0000".
			int startColorValue = Color.parseColor(startColor);
			int endColorValue = Color.parseColor(endColor);
			setColor(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{startColorValue, endColorValue}), hasAnimation);
			return;
		}
	}

	public void weexRender(String targetInstanceId, String jsonFileName, String jsonInitData) {
		Map<String, Object> options = new HashMap();
		// Uses the assets base as bundleUrl. The -1 width and height and APPEND_ASYNC are passed
		// to render unchanged.
		options.put("bundleUrl", "file://assets/");
		weexRender(targetInstanceId, jsonFileName, options, jsonInitData, -1, -1, WXRenderStrategy.APPEND_ASYNC);
	}

	public void weexRender(String targetInstanceId, String jsonFileName, Map<String, Object> options, String jsonInitData, int width, int height, WXRenderStrategy renderStrategy) {
		// Reads the named file or asset into a string and renders it as the page source.
		mWXSDKInstance.render(targetInstanceId, WXFileUtils.loadFileOrAsset(jsonFileName, this), options, jsonInitData, width, height, renderStrategy);
	}

	public void weexRenderByUrl(String targetInstanceId, String jsonFileName, String jsonInitData) {
		Map<String, Object> options = new HashMap();
		StringBuilder builder = new StringBuilder();
		// Appends the debug flag with the right separator: "a.js" becomes "a.js?weexdebug=android"
		// and "a.js?x=1" becomes "a.js?x=1&weexdebug=android". Only the bundleUrl option gets the
		// flag; the URL passed to renderByUrl is still the plain jsonFileName.
		builder.append(jsonFileName).append(jsonFileName.contains("?") ? "&" : "?").append("weexdebug=android");
		options.put("bundleUrl", builder.toString());
		weexRenderByUrl(targetInstanceId, jsonFileName, options, jsonInitData, -1, -1, WXRenderStrategy.APPEND_ASYNC);
	}

	public void weexRenderByUrl(String targetInstanceId, String jsonFileName, Map<String, Object> options, String jsonInitData, int width, int height, WXRenderStrategy renderStrategy) {
		mWXSDKInstance.renderByUrl(targetInstanceId, jsonFileName, options, jsonInitData, width, height, renderStrategy);
		Log.d("weex", jsonFileName);
	}

	public void weexReset() {

		// Tears down any earlier instance first, and skips destroy when isDestroy reports it is
		// already done.
		if (mWXSDKInstance != null) {
			if (!mWXSDKInstance.isDestroy()) {
				mWXSDKInstance.destroy();
			}
			mWXSDKInstance = null;
		}
		mWXSDKInstance = new WXSDKInstance(this);
		// Registering this activity sends onViewCreated and the other render callbacks here.
		mWXSDKInstance.registerRenderListener(this);
	}

	/**
	 * Left empty here; subclasses can override it to react to errors or to finished renders.
	 */
	public void onException(WXSDKInstance instance, String errCode, String msg) {
	}

	public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
	}

	public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
	}

	@Override
	public void onViewCreated(WXSDKInstance instance, View view) {
		Log.d("weex", "onViewCreated");
		// Clears the view of any earlier page. The new root is added only when it has no parent,
		// because adding a view that already has one throws IllegalStateException.
		mContainer.removeAllViews();
		if (view.getParent() == null) {
			mContainer.addView(view);
		}
		setWindow();
	}
}
