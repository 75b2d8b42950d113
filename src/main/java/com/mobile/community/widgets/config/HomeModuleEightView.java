/*
 * Builds a grid of tappable function entries from a configured module, four per row, and each cell
 * shows an icon, a title and an optional corner badge. The grid is built once, on the first
 * pre-draw pass after the module is set and the view is measured, so the row width can come from
 * the measured width. A window of up to maxCount functions, starting at startPosition, is shown. A
 * tap hands the tapped cell's ConfigFunction to the item click listener.
 */
package com.mobile.community.widgets.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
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
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

/**
 * 动态配置类
 *
 */
@SuppressLint("NewApi")
public class HomeModuleEightView extends ConfigBaseModuleView<ConfigFunction>
		implements View.OnClickListener {
	/**
	 * Guards the pre-draw hook so the grid is built on the first pass only, and later passes keep
	 * the cells already in place.
	 */
	private boolean hasMeasured = false;
	/**
	 * This is static, and addChildViews raises it to the list size when the list is larger, so
	 * every instance of this view shares the cap.
	 */
	private static int maxCount = 8;
	private static int FUNCTIONG_COUNT = 4;
	private int startPosition = 0;

	public HomeModuleEightView(Context context) {
		super(context);
		init();
	}

	public HomeModuleEightView(Context context, int startPosition) {
		super(context);
		this.startPosition = startPosition;
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		// Building here rather than in the constructor lets generateLayout use getMeasuredWidth,
		// which is zero before measuring.
		getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				if (!hasMeasured) {

					hasMeasured = true;
					addChildViews();
				}
				// Returning true lets the current draw go ahead.
				return true;
			}
		});
	}

	public void setConfigModule(ConfigModule module) {
		super.setConfigModule(module);

	}

	/**
	 * 按每行 FUNCTIONG_COUNT 个生成功能入口
	 */
	public void addChildViews() {
		// Clearing first stops a rebuild from stacking a second set of rows.
		removeAllViews();
		if (configModule == null) {
			return;
		}
		if (configModule.getConfFuncs() == null) {
			return;
		}
		if (configModule.getConfFuncs().size() > maxCount) {
			maxCount = configModule.getConfFuncs().size();
		}
		LinearLayout mLayout = null;
		// This uses the full screen width, not this view's width, so on a 1080 px screen each cell
		// is 270 px wide.
		int itemWith = Resources.getSystem().getDisplayMetrics().widthPixels
				/ FUNCTIONG_COUNT;

		// For 10 functions and a startPosition of 0, maxCount becomes 10, so indices 0 to 9 fill
		// rows that start at 0, 4 and 8 and hold 4, 4 and 2 cells.
		for (int i = startPosition; i < configModule.getConfFuncs().size()
				&& i < startPosition + maxCount; i++) {
			final ConfigFunction function = configModule.getConfFuncs().get(i);
			// Rows break on the absolute list index, not on the offset from startPosition.
			if (i % FUNCTIONG_COUNT == 0) {
				mLayout = generateLayout();
				addView(mLayout);
			}
			View layout = inflate(getContext(), R.layout.home_cell_one_item,
					null);
			// Each cell takes a new id from the shared counter, so ids stay distinct across
			// modules.
			layout.setId(++Constants.id);
			// onClick reads this tag to find the function for the tapped cell.
			layout.setTag(function);
			layout.setOnClickListener(this);
			ImageView mIv = (ImageView) layout.findViewById(R.id.home_eight_iv);
			TextView mTv = (TextView) layout
					.findViewById(R.id.home_eight_title);
			YjlImageLoader.getInstance().displayImage(function.getIconUrl(),
					mIv, YjlImageLoaderOption.createSquareDisplayImageOptions());
			mTv.setText(function.getHeadline());

			ImageView mCornerIv = (ImageView) layout
					.findViewById(R.id.home_eight_iv_corner);
			// An empty corner URL hides the badge, so the inflated layout never shows a badge it
			// did not load.
			if (TextUtils.isEmpty(function.getCornerUrl())) {
				mCornerIv.setVisibility(View.GONE);
			} else {
				mCornerIv.setVisibility(View.VISIBLE);
				YjlImageLoader.getInstance().displayImage(
						function.getCornerUrl(), mCornerIv,
						YjlImageLoaderOption
								.createDisplayImageOptionsWithOutRis());
			}
			fillTextColorToView(mTv, function.getHeadlineStyle());
			// Cell height is 88 dp converted to pixels for the current screen density.
			mLayout.addView(layout, new LayoutParams(itemWith, DisplayUtil
					.dip2px(getContext(), 88)));
		}
	}

	private LinearLayout generateLayout() {
		LinearLayout layout = new LinearLayout(getContext());
		LayoutParams params = new LayoutParams(getMeasuredWidth(),
				LayoutParams.WRAP_CONTENT);
		layout.setOrientation(HORIZONTAL);
		layout.setBackgroundColor(ContextCompat.getColor(getContext(),
				R.color.white));
		layout.setLayoutParams(params);

		return layout;
	}

	@Override
	public void onClick(View v) {
		// With no listener set, a tap does nothing.
		if (onItemClickListener != null) {
			final ConfigFunction function = (ConfigFunction) v.getTag();
			onItemClickListener.onItemClickListener(function);
		}
	}

}
