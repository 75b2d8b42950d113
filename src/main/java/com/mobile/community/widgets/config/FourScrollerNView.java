/*
 * Shows a module's functions in one horizontally scrolling row, each item a quarter of the screen
 * width, using the same home_four_n_item layout as the grid view. setConfigModule stores the
 * module through the base class and then rebuilds all children from getConfFuncs, and each item
 * carries its ConfigFunction as a tag so onClick can pass it to the item listener. With more than
 * four functions, a right arrow is laid over the right edge of the row.
 */
package com.mobile.community.widgets.config;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.bean.config.ConfigModule;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

/**
 * 水平滚动四个宫格
 * 
 * 
 */
public class FourScrollerNView extends ConfigBaseModuleView<ConfigFunction> implements View.OnClickListener {
	public FourScrollerNView(Context context) {
		super(context);
		init();
	}

	private void init() {
		setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * Items visible across the screen at once; static, so shared by every instance.
	 */
	public static int FUNCTIONG_COUNT = 4;

	@Override
	public void setConfigModule(ConfigModule configModule) {
		super.setConfigModule(configModule);
		addChildViews();
	}

	private void addChildViews() {
		// Clearing first makes each setConfigModule call replace the row; a null module or a null
		// function list leaves the view empty.
		removeAllViews();
		if (configModule == null) {
			return;
		}
		if (configModule.getConfFuncs() == null) {
			return;
		}
		int width = Resources.getSystem().getDisplayMetrics().widthPixels;
		// The 3 pixels leave room for the three 1-pixel dividers; on a 1080-pixel screen each item
		// is (1080 - 3) / 4 = 269 pixels wide, and items past the fourth extend beyond the screen
		// and are reached by scrolling.
		int itemWidth = (width - 3) / FUNCTIONG_COUNT;

		HorizontalScrollView scrollView = new HorizontalScrollView(getContext());
		scrollView.setHorizontalScrollBarEnabled(false);
		scrollView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		final LinearLayout buttomLayout = new LinearLayout(getContext());


		// A HorizontalScrollView hosts a single child, so all items and dividers go into this
		// inner row.
		scrollView.addView(buttomLayout, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		for (int i = 0; i < configModule.getConfFuncs().size(); i++) {
			ConfigFunction data = configModule.getConfFuncs().get(i);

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
			// Corner images load with createDisplayImageOptionsWithOutRis rather than the square
			// options used for the icon.
			if(!TextUtils.isEmpty(data.getCornerUrl())){
				cornerImg.setVisibility(View.VISIBLE);
				YjlImageLoader.getInstance().displayImage(data.getCornerUrl(),
						cornerImg, YjlImageLoaderOption.createDisplayImageOptionsWithOutRis());
			}else{
				cornerImg.setVisibility(View.GONE);
			}
			fillTextColorToView(headtitle, data.getHeadlineStyle());
			fillTextColorToView(subtitle, data.getSubtitleStyle());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT);
			buttomLayout.addView(itemView, layoutParams);
			// Adds a 1-pixel divider after each item except every fourth: with six functions the
			// dividers follow items 1, 2, 3, 5 and 6.
			if ((i + 1) % FUNCTIONG_COUNT != 0) {
				View slipLine = new View(getContext());
				slipLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.line_gray));
				buttomLayout.addView(slipLine, new LinearLayout.LayoutParams(
						1, LayoutParams.MATCH_PARENT));
			}
		}
		// The RelativeLayout lets the arrow overlay the scroll view, pinned right and vertically
		// centered; with four or fewer items the scroll view is added directly.
		if(configModule.getConfFuncs().size() > FUNCTIONG_COUNT){
			ImageView moreImageView = new ImageView(getContext());
			moreImageView.setImageResource(R.drawable.personal_gray_right_arrow);
			RelativeLayout topLayout = new RelativeLayout(getContext());
			topLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
			topLayout.addView(scrollView);
			RelativeLayout.LayoutParams moreParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			moreParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
			moreParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
			topLayout.addView(moreImageView,moreParams);
			addView(topLayout);
		}else{
			addView(scrollView);
		}

	}

	@Override
	public void setOnItemClickListener(OnConfigItemClickListener<ConfigFunction> onItemClickListener) {
		super.setOnItemClickListener(onItemClickListener);
	}

	@Override
	public void onClick(View view) {
		// Taps do nothing until a listener is set; the tag gives the tapped function.
		if (onItemClickListener != null) {
			ConfigFunction data = (ConfigFunction) view.getTag();
			onItemClickListener.onItemClickListener(data);
		}
	}
}
