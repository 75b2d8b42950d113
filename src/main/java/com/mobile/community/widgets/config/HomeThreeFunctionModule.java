/*
 * Builds a titled grid of function icons, three per row, from the inherited config module. The
 * grid is built once, in the first pre-draw callback, not in setConfigModule, so the module must
 * be set before the view is first drawn and later module changes are not shown. Rows are
 * horizontal LinearLayouts stacked under a header and separated by 1-px gray lines, and every item
 * tags its ConfigFunction for onClick to forward.
 */
package com.mobile.community.widgets.config;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.bean.config.ConfigModule;
import com.mobile.community.common.Constants;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

/**
 * 底部图标默认一行三个
 * 
 */

public class HomeThreeFunctionModule extends ConfigBaseModuleView<ConfigFunction>
		implements View.OnClickListener {
	/**
	 * Static and not final, so a change alters the row length and item width of every instance at
	 * once.
	 */
	public static int FUNCTIONG_COUNT = 3;
	/**
	 * Set on the first pre-draw so later frames neither rebuild nor duplicate the grid.
	 */
	private boolean hasMeasured = false;

	public HomeThreeFunctionModule(Context context) {
		super(context);
		init();
	}

	private void init() {
		setOrientation(LinearLayout.VERTICAL);
		ViewTreeObserver vto = getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				if (!hasMeasured) {
					hasMeasured = true;
					addChildViews();
				}
				return true;
			}
		});
	}

	@Override
	public void setConfigModule(ConfigModule configModule) {
		super.setConfigModule(configModule);
	}

	/**
	 * A null module returns before removeAllViews, so any children already present stay.
	 */
	private void addChildViews() {
		if (configModule == null) {
			return;
		}
		removeAllViews();

		int width = Resources.getSystem().getDisplayMetrics().widthPixels;
		// Items are sized from the full screen width, not this view's width: on a 1080-px screen
		// each item is 1080 / 3 = 360 px.
		int itemwidth = width / FUNCTIONG_COUNT;
		View container = inflate(getContext(),
				R.layout.home_config_three_container, null);
		ImageView titleIv = (ImageView) container
				.findViewById(R.id.home_config_module_iv);
		TextView titleTv = (TextView) container
				.findViewById(R.id.home_config_module_title);
		if (TextUtils.isEmpty(configModule.getIconUrl())) {
			titleIv.setVisibility(View.GONE);
		} else {
			titleIv.setVisibility(View.VISIBLE);
			YjlImageLoader.getInstance().displayImage(configModule.getIconUrl(),
					titleIv, YjlImageLoaderOption.createSquareDisplayImageOptions());
		}
		titleTv.setText(configModule.getHeadline());
		// A null or malformed color string throws inside the try; the exception is logged and the
		// title keeps its layout color.
		try {
			titleTv.setTextColor(Color.parseColor(configModule.getHeadlineStyle()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The header is added before the null check on functions, so a module without functions
		// still shows its title.
		addView(container);
		if (configModule.getConfFuncs() == null) {
			return;
		}
		LinearLayout layout = null;
		for (int i = 0; i < configModule.getConfFuncs().size(); i++) {
			ConfigFunction configFunction = configModule.getConfFuncs().get(i);
			// A new row starts at indices 0, 3, 6 and so on, and each row after the first gets a
			// 1-px divider above it, so seven functions give rows of 3, 3 and 1 with two dividers.
			if (i % FUNCTIONG_COUNT == 0) {
				if (i != 0) {
					View view = new View(getContext());
					view.setBackgroundColor(ContextCompat.getColor(getContext(),
							R.color.line_gray));
					LayoutParams params = new LayoutParams(
							LayoutParams.MATCH_PARENT, 1);
					addView(view, params);
				}
				layout = generateLayout();
				addView(layout);
			}

			View itemView = inflate(getContext(),
					R.layout.home_config_three_item, null);
			itemView.setTag(configFunction);
			itemView.setId(++Constants.id);
			itemView.setOnClickListener(this);
			ImageView iconIv = (ImageView) itemView
					.findViewById(R.id.home_config_three_iv);
			YjlImageLoader.getInstance().displayImage(configFunction.getIconUrl(),
					iconIv, YjlImageLoaderOption.createSquareDisplayImageOptions());
			TextView itemTitleTv = (TextView) itemView
					.findViewById(R.id.home_config_three_title);
			itemTitleTv.setText(configFunction.getHeadline());
			TextView subtitleTv = (TextView) itemView
					.findViewById(R.id.home_config_three_subtitle);
			subtitleTv.setText(configFunction.getSubtitle());
			// Both colors share one try, so if the headline color fails to parse, the subtitle
			// color is not applied either.
			try {
				itemTitleTv.setTextColor(Color.parseColor(configFunction
						.getHeadlineStyle()));
				subtitleTv.setTextColor(Color.parseColor(configFunction
						.getSubtitleStyle()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			LayoutParams layoutParams = new LayoutParams(itemwidth,
					LayoutParams.WRAP_CONTENT);
			layout.addView(itemView, layoutParams);
		}
	}

	private LinearLayout generateLayout() {
		LinearLayout layout = new LinearLayout(getContext());
		layout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
		// The measured width read here is available because rows are built during pre-draw, after
		// this view has been measured.
		LayoutParams params = new LayoutParams(
				this.getMeasuredWidth(), LayoutParams.WRAP_CONTENT);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setLayoutParams(params);
		return layout;
	}

	@Override
	public void onClick(View v) {
		if (onItemClickListener == null) {
			return;
		}
		ConfigFunction function = (ConfigFunction) v.getTag();
		onItemClickListener.onItemClickListener(function);
	}

}
