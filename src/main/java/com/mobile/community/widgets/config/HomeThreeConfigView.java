/*
 * Shows up to three configured functions in one fixed layout: the first two fill the left column
 * and the third fills the right slot. Each setConfigModule call clears and re-inflates the layout,
 * then binds the icon, headline, subtitle and their colors for each function. Every bound slot
 * carries its ConfigFunction as the view tag and sends clicks to onClick, which passes that tag to
 * the inherited item listener. A module with no function list leaves the view empty.
 */
package com.mobile.community.widgets.config;

import android.content.Context;
import android.view.View;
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
 * 一个左边两个，右边一个
 * 
 */

public class HomeThreeConfigView extends ConfigBaseModuleView<ConfigFunction>
		implements View.OnClickListener {
	public HomeThreeConfigView(Context context) {
		super(context);
		init();
	}

	private void init() {
		setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * The rebuild runs right after the superclass call, so the children always match the latest
	 * module, and setting the same module again redraws it from scratch.
	 */
	@Override
	public void setConfigModule(ConfigModule configModule) {
		super.setConfigModule(configModule);
		addChildViews();
	}

	/**
	 * removeAllViews runs before the null checks, so a null module or a null function list clears
	 * any slots shown earlier instead of leaving old ones in place.
	 */
	private void addChildViews() {
		removeAllViews();
		if (configModule == null) {
			return;
		}
		if (configModule.getConfFuncs() == null) {
			return;
		}
		// The layout is inflated with this view as root, so the returned container is this view
		// itself and the lookups below search its whole tree.
		View container = inflate(getContext(),
				R.layout.home_confing_left_right_item, this);
		// The loop stops at three even for longer lists; with two functions, i takes only 0 and 1,
		// and the right slot keeps whatever the layout defines.
		for (int i = 0; i < configModule.getConfFuncs().size() && i < 3; i++) {
			ConfigFunction configFunction = configModule.getConfFuncs().get(i);
			if (i == 2) {
				View rightView = container
						.findViewById(R.id.home_config_right_layout);
				rightView.setTag(configFunction);
				rightView.setId(++Constants.id);
				rightView.setOnClickListener(this);
				ImageView iconIv = (ImageView) rightView
						.findViewById(R.id.home_config_right_iv);
				YjlImageLoader.getInstance().displayImage(
						configFunction.getIconUrl(), iconIv,
						YjlImageLoaderOption.createSquareDisplayImageOptions());
				TextView titleTv = (TextView) rightView
						.findViewById(R.id.home_config_right_title);
				titleTv.setText(configFunction.getHeadline());
				TextView subtitleTv = (TextView) rightView
						.findViewById(R.id.home_config_right_subtitle);
				subtitleTv.setText(configFunction.getSubtitle());
				fillTextColorToView(titleTv, configFunction.getHeadlineStyle());
				fillTextColorToView(subtitleTv, configFunction.getSubtitleStyle());
			} else if (i == 0) {
				View oneView = container
						.findViewById(R.id.home_config_left_one_layout);
				oneView.setTag(configFunction);
				oneView.setId(++Constants.id);
				oneView.setOnClickListener(this);
				ImageView iconIv = (ImageView) oneView
						.findViewById(R.id.home_config_right_one_iv);
				YjlImageLoader.getInstance().displayImage(
						configFunction.getIconUrl(), iconIv,
						YjlImageLoaderOption.createSquareDisplayImageOptions());
				TextView titleTv = (TextView) oneView
						.findViewById(R.id.home_config_left_one_title);
				titleTv.setText(configFunction.getHeadline());
				TextView subtitleTv = (TextView) oneView
						.findViewById(R.id.home_config_left_one_subtitle);
				subtitleTv.setText(configFunction.getSubtitle());
				fillTextColorToView(titleTv, configFunction.getHeadlineStyle());
				fillTextColorToView(subtitleTv, configFunction.getSubtitleStyle());
			} else if (i == 1) {
				View twoView = container
						.findViewById(R.id.home_config_left_two_layout);
				twoView.setTag(configFunction);
				twoView.setId(++Constants.id);
				twoView.setOnClickListener(this);
				ImageView iconIv = (ImageView) twoView
						.findViewById(R.id.home_config_left_two_iv);
				YjlImageLoader.getInstance().displayImage(
						configFunction.getIconUrl(), iconIv,
						YjlImageLoaderOption.createSquareDisplayImageOptions());
				TextView titleTv = (TextView) twoView
						.findViewById(R.id.home_config_left_two_title);
				titleTv.setText(configFunction.getHeadline());
				TextView subtitleTv = (TextView) twoView
						.findViewById(R.id.home_config_left_two_subtitle);
				subtitleTv.setText(configFunction.getSubtitle());
				fillTextColorToView(titleTv, configFunction.getHeadlineStyle());
				fillTextColorToView(subtitleTv, configFunction.getSubtitleStyle());
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (onItemClickListener == null) {
			return;
		}
		// The tag set on each slot during binding is the ConfigFunction itself, so the cast holds
		// for every view this class registers.
		ConfigFunction function = (ConfigFunction) v.getTag();
		onItemClickListener.onItemClickListener(function);
	}
}
