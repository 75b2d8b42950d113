/*
 * Shows a module header, made of an optional icon, a title and a title color, above a FourNView
 * grid that receives the same module. Each setConfigModule call clears the view, re-inflates the
 * header and creates a new grid. The grid gets whatever item listener this view holds at that
 * moment, so the listener should be set before the module.
 */
package com.mobile.community.widgets.config;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.bean.config.ConfigModule;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

/**
 * 家务管家（四个图标）
 * 
 */
public class KeepHouseFourView extends ConfigBaseModuleView<ConfigFunction> {
	private boolean hasMeasured = false;

	public KeepHouseFourView(Context context) {
		super(context);
		init();
	}

	private void init() {
		setOrientation(LinearLayout.VERTICAL);
	}

	@Override
	public void setConfigModule(ConfigModule configModule) {
		super.setConfigModule(configModule);
		addChildViews();
	}

	/**
	 * Existing children are removed first, so each call rebuilds one header and one grid. A null
	 * module leaves the view empty.
	 */
	private void addChildViews() {
		removeAllViews();
		if (configModule == null) {
			return;
		}
		View container = inflate(getContext(), R.layout.keep_house_module,
				this);
		ImageView titleIv = (ImageView) container
				.findViewById(R.id.keephourse_headicon);// 图标
		TextView titleTv = (TextView) container
				.findViewById(R.id.keephourse_headtitle);// 标题

		// An empty or null icon URL hides the header icon instead of loading nothing into it.
		if (TextUtils.isEmpty(configModule.getIconUrl())) {
			titleIv.setVisibility(View.GONE);
		} else {
			titleIv.setVisibility(View.VISIBLE);
			YjlImageLoader.getInstance().displayImage(configModule.getIconUrl(),
					titleIv, YjlImageLoaderOption.createSquareDisplayImageOptions());
		}
		titleTv.setText(configModule.getHeadline());
		try {
			fillTextColorToView(titleTv, configModule.getHeadlineStyle());
		} catch (Exception e) {
			e.printStackTrace();
		}

		FourNView moduleView = new FourNView(getContext());
		moduleView.setOnItemClickListener(onItemClickListener);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		moduleView.setConfigModule(configModule);
		// The grid is added after the inflated header, so it sits below the header in this
		// vertical layout.
		addView(moduleView, params);

	}

}
