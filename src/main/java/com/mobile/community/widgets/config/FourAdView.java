/*
 * Shows a module's advertisements as one horizontally scrolling row of images, each sized to a
 * quarter of the screen width. setObjectBeanList stores the list through the base class and then
 * rebuilds every child view, and each image carries its AdvertisementInfo as a tag so onClick can
 * hand it to the item listener. With more than four ads, a right arrow is laid over the right edge
 * of the row.
 */
package com.mobile.community.widgets.config;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalvono.base.R;
import com.mobile.community.bean.ad.AdvertisementInfo;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

import java.util.List;

public class FourAdView extends ConfigBaseModuleView<AdvertisementInfo> implements View.OnClickListener {
	public FourAdView(Context context) {
		super(context);
		init();
	}

	/**
	 * Items that fit across the screen; static and non-final, so one value is shared by every
	 * instance.
	 */
	public static int FUNCTIONG_COUNT = 4;
	
	private void init(){
		setOrientation(LinearLayout.VERTICAL);
	}

	private void addChildViews(List<AdvertisementInfo> objectBeanList) {
		// Clearing first lets repeated calls replace the row instead of stacking new ones; a null
		// list leaves the view empty.
		removeAllViews();
		if(objectBeanList == null){
			return;
		}
		int width = Resources.getSystem().getDisplayMetrics().widthPixels;
		// The 3 pixels leave room for the three 1-pixel dividers between four images; on a
		// 1080-pixel screen, (1080 - 3) / 4 = 269, and 269 / 0.783 gives a height of 343 after
		// truncation.
		int itemWidth = (width - 3) / FUNCTIONG_COUNT;
		int itemHeight = (int) (itemWidth / 0.783);

		HorizontalScrollView scrollView = new HorizontalScrollView(getContext());
		scrollView.setHorizontalScrollBarEnabled(false);
		scrollView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		final LinearLayout buttomLayout = new LinearLayout(getContext());
		
		
		scrollView.addView(buttomLayout, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		for (int i = 0; i < objectBeanList.size(); i++) {
			AdvertisementInfo data = objectBeanList.get(i);
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
					itemWidth,
					itemHeight);
			// The tag is what onClick reads back to know which ad was tapped.
			imageView.setTag(data);
			imageView.setOnClickListener(this);
			YjlImageLoader.getInstance().displayImage(data.getImageUrl(), imageView, YjlImageLoaderOption.createSquareDisplayImageOptions());
			buttomLayout.addView(imageView, layoutParams);
			// Adds a divider after each image except every fourth: with six ads the dividers
			// follow images 1, 2, 3, 5 and 6.
			if ((i + 1) % FUNCTIONG_COUNT != 0) {
				View slipLine = new View(getContext());
				slipLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.line_gray));
				buttomLayout.addView(slipLine, new LinearLayout.LayoutParams(
						1, LayoutParams.MATCH_PARENT));
			}
		}
		// The RelativeLayout lets the arrow sit on top of the scroll view, pinned to the right
		// edge and centered vertically.
		if(objectBeanList.size() > FUNCTIONG_COUNT){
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
		invalidate();
		requestLayout();
	}

	@Override
	public void setOnItemClickListener(OnConfigItemClickListener<AdvertisementInfo> onItemClickListener) {
		super.setOnItemClickListener(onItemClickListener);
	}

	@Override
	public void onClick(View view) {
		// Taps are ignored until a listener is set.
		if (onItemClickListener != null) {
			AdvertisementInfo info = (AdvertisementInfo) view.getTag();
			onItemClickListener.onItemClickListener(info);
		}
	}

	@Override
	public void setObjectBeanList(List<AdvertisementInfo> objectBeanList) {
		super.setObjectBeanList(objectBeanList);
        addChildViews(objectBeanList);
	}
	
	
}
