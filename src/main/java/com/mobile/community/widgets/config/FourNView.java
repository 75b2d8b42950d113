/*
 * Lays out a module's functions as a grid of rows, four items per row, each row a white horizontal
 * LinearLayout as wide as the screen. setConfigModule stores the module through the base class and
 * then rebuilds all children from getConfFuncs. Every item is inflated from home_four_n_item with
 * an icon, headline, subtitle and an optional corner image, and carries its ConfigFunction as a
 * tag so onClick can pass it to the item listener.
 */
package com.mobile.community.widgets.config;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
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
 * 四个宫格完整样式
 * 
 * 
 */
public class FourNView extends ConfigBaseModuleView<ConfigFunction> implements
		View.OnClickListener {
	public FourNView(Context context) {
		super(context);
		init();
	}

	private void init() {
		setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * Items per row; static, so one value is shared by every instance.
	 */
	public static int FUNCTIONG_COUNT = 4;

	@Override
	public void setConfigModule(ConfigModule configModule) {
		super.setConfigModule(configModule);
		addChildViews();
	}

	private void addChildViews() {
		// Clearing first makes each setConfigModule call replace the grid; a null module or a null
		// function list leaves the view empty.
		removeAllViews();
		if (configModule == null) {
			return;
		}
		if (configModule.getConfFuncs() == null) {
			return;
		}
		LinearLayout layout = null;
		int width = Resources.getSystem().getDisplayMetrics().widthPixels;
		// Each item gets a quarter of the screen width after 3 pixels are taken off; a 1080-pixel
		// screen gives (1080 - 3) / 4 = 269 pixels per item.
		int itemWidth = (width - 3) / FUNCTIONG_COUNT;
		for (int i = 0; i < configModule.getConfFuncs().size(); i++) {
			ConfigFunction data = configModule.getConfFuncs().get(i);
			// A new row starts at indexes 0, 4, 8 and so on, so six functions give one full row of
			// four and a second row of two; since index 0 always opens a row, layout is never null
			// when items are added below.
			if (i % FUNCTIONG_COUNT == 0) {
				View line = new View(getContext());
				line.setBackgroundColor(ContextCompat.getColor(getContext(),
						R.color.line_gray));
				LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, 1);
				layout = generateLayout();
				addView(layout);
			}
			View itemView = inflate(getContext(), R.layout.home_four_n_item,
					null);
			itemView.setTag(data);
			itemView.setOnClickListener(this);
			ImageView iconIv = (ImageView) itemView
					.findViewById(R.id.home_four_n_iv);
			YjlImageLoader.getInstance().displayImage(data.getIconUrl(),
					iconIv, YjlImageLoaderOption.createSquareDisplayImageOptions());
			TextView headtitle = (TextView) itemView
					.findViewById(R.id.home_four_n_headtitle);
			headtitle.setText(data.getHeadline());
			TextView subtitle = (TextView) itemView
					.findViewById(R.id.home_four_n_subtitle);
			subtitle.setText(data.getSubtitle());
			ImageView cornerImg = (ImageView) itemView.findViewById(R.id.home_four_n_corner);
			// The corner image shows only when the function has a corner URL; otherwise it is set
			// to GONE so it takes no space.
			if(!TextUtils.isEmpty(data.getCornerUrl())){
				cornerImg.setVisibility(View.VISIBLE);

				YjlImageLoader.getInstance().displayImage(data.getCornerUrl(),
						cornerImg, YjlImageLoaderOption.createSquareDisplayImageOptions());
			}else{
				cornerImg.setVisibility(View.GONE);
			}
			// Colors come from each function's own style strings.
			fillTextColorToView(headtitle, data.getHeadlineStyle());
			fillTextColorToView(subtitle, data.getSubtitleStyle());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT);
			layout.addView(itemView, layoutParams);
			if ((i + 1) % FUNCTIONG_COUNT != 0) {
				View slipLine = new View(getContext());
				slipLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.line_gray));
				LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
						1, LayoutParams.MATCH_PARENT);
			}
		}
		View slipLine = new View(getContext());
		slipLine.setBackgroundColor(ContextCompat.getColor(getContext(),
				R.color.line_gray));
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 1);
	}

	/**
	 * Row width is the full screen width from the system display metrics, not the parent's width.
	 */
	private LinearLayout generateLayout() {
		LinearLayout lineLayout = new LinearLayout(getContext());
		lineLayout.setBackgroundColor(ContextCompat.getColor(getContext(),
				R.color.white));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				Resources.getSystem().getDisplayMetrics().widthPixels, LayoutParams.WRAP_CONTENT);
		lineLayout.setOrientation(LinearLayout.HORIZONTAL);
		lineLayout.setLayoutParams(layoutParams);
		return lineLayout;
	}

	@Override
	public void onClick(View view) {
		// Reads back the tag set on each item; taps do nothing until a listener is set.
		if (onItemClickListener != null) {
			ConfigFunction data = (ConfigFunction) view.getTag();
			onItemClickListener.onItemClickListener(data);
		}
	}
}
