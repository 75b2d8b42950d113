/*
 * Base vertical LinearLayout for config-driven modules. It holds a ConfigModule, item and notice
 * listeners, and empty hooks that subclasses override for data, lifecycle and layout. While
 * attached, a global layout listener calls onViewLayout; event bus registration is dropped on
 * detach and restored on reattach. generateLayouParams turns the module's bottomInterval setting
 * into a bottom margin, and fillTextColorToView applies configured text colours.
 */
package com.mobile.community.widgets.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.community.bean.HouseKeepAd;
import com.mobile.community.bean.config.ConfigModule;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.StringUtils;

import java.util.List;

import de.greenrobot.event.EventBus;

@SuppressLint("NewApi")
public class ConfigBaseModuleView<T> extends LinearLayout implements ConfigModuleInform {

	protected OnNoticeTipClickListener onNoticeTipClickListener;
	/**
	 * Plain flag with a getter and setter; nothing in this class reads it.
	 */
	protected boolean isAdvertise = false;
	private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
	/**
	 * Records whether the view was on the event bus at its last detach, so onAttachedToWindow
	 * knows whether to register again.
	 */
	private boolean busRegisteredWhenDetached;

	public ConfigBaseModuleView(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		// This listener is registered while attached, so onViewLayout runs on every global layout
		// pass, not just the first. Overrides must tolerate repeated calls.
		globalLayoutListener =
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						onViewLayout();
					}
				};
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
		// A module that registered with the event bus for its children is registered again when
		// it comes back to a window.
		if (busRegisteredWhenDetached && getChildCount() > 0 && !EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removed on every detach and added again on every attach, so at most one registration is
		// active at a time.
		getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
		// Read before unregistering; otherwise the recorded value would always be false.
		busRegisteredWhenDetached = EventBus.getDefault().isRegistered(this);
		if (busRegisteredWhenDetached) {
			EventBus.getDefault().unregister(this);
		}
		super.onDetachedFromWindow();
	}

	/**
	 * Package-private, so subclasses in this package, such as ADModule, can forward page clicks to
	 * it.
	 */
	OnConfigItemClickListener<T> onItemClickListener;

	public void setOnItemClickListener(
			OnConfigItemClickListener<T> onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public boolean isAdvertise() {
		return isAdvertise;
	}

	public void setAdvertise(boolean isAdvertise) {
		this.isAdvertise = isAdvertise;
	}

	protected ConfigModule configModule;

	public void setConfigModule(ConfigModule configModule) {
		this.configModule = configModule;
	}

	public ConfigModule getConfigModule() {
		return configModule;
	}

	public OnNoticeTipClickListener getOnNoticeTipClickListener() {
		return onNoticeTipClickListener;
	}

	public void setOnNoticeTipClickListener(
			OnNoticeTipClickListener onNoticeTipClickListener) {
		this.onNoticeTipClickListener = onNoticeTipClickListener;
	}

	/**
	 * Empty hooks: subclasses override the ones they need, and calling one a subclass does not
	 * override does nothing.
	 */
	public void setData2Views(Object... datas) {

	}

	public void setObjectBeanList(List<T> list) {

	}

	public void setTipList(List<String> tipList) {
	}

	@Override
	public void onParentViewAttached() {
		LogUtils.d(ConfigModuleInform.TAG, "###"
				+ getClass().getSimpleName() + " onSelfAdded");
	}

	public void onResumeAction() {

	}

	public void onPauseAction() {

	}

	@Override
	public void onParentViewDetached() {
		LogUtils.i(ConfigModuleInform.TAG, "###"
				+ getClass().getSimpleName() + " onSelfRemoved");
	}

	protected void onViewLayout() {
	}

	public interface OnConfigItemClickListener<T> {
		void onItemClickListener(T itemBean);
	}

	public interface OnNoticeTipClickListener {
		void onNoticeClickListener(HouseKeepAd bean);
	}

	/**
	 * 底部间距取自配置的 bottomInterval，单位dp
	 */
	public LayoutParams generateLayouParams() {
		// Starts with a 0 dp bottom margin. A configured bottomInterval of "12" becomes
		// dip2px(12). An empty value, no config module or a parse result below 0 leaves the margin
		// at 0.
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.bottomMargin = DisplayUtil.dip2px(getContext(), 0);
		if (configModule != null) {
			String bottomIntvaulStr = configModule.getParamsHashMap().get(
					"bottomInterval");
			if (!TextUtils.isEmpty(bottomIntvaulStr)) {
				int interval = StringUtils.paserStr2Int(bottomIntvaulStr);
				if (interval >= 0) {
					layoutParams.bottomMargin = DisplayUtil.dip2px(
							getContext(), interval);
				}
			}
		}
		return layoutParams;
	}

	protected void fillTextColorToView(View view, String configFonColorStr) {
		try {
			if (view instanceof TextView) {
				TextView textView = (TextView) view;
				if (!TextUtils.isEmpty(configFonColorStr)) {
					// Color.parseColor throws IllegalArgumentException for an unknown colour
					// string; the catch below swallows it, so the text keeps its current colour.
					textView.setTextColor(Color.parseColor(configFonColorStr));
				}
			} else if (view instanceof Button) {
				Button button = (Button) view;
				if (!TextUtils.isEmpty(configFonColorStr)) {
					button.setTextColor(Color.parseColor(configFonColorStr));
				}
			}
		} catch (Exception e) {

		}
	}
}
