/*
 * Shows an auto-scrolling image banner. init inflates the banner at a fixed height and finds the
 * pager and indicator. setObjectList builds or refreshes the pager adapter and picks cycling, the
 * indicator and visibility from the list size. The resume and pause hooks start and stop
 * scrolling, and scrolling starts only when an adapter with more than one real item exists.
 */
package com.mobile.community.widgets.config;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvono.base.R;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.widgets.autoscrollviewpager.AutoScrollViewPager;
import com.mobile.community.widgets.autoscrollviewpager.CirclePageIndicator;
import com.mobile.community.widgets.autoscrollviewpager.ImagePagerAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class ADModule<T> extends ConfigBaseModuleView<T> {

	private AutoScrollViewPager viewPager;
	private CirclePageIndicator indicator;
	private DisplayImageOptions imageOptions;
	private View adView;

	/**
	 * 设置ad默认高度
	 */
	public ADModule(Context context) {
		super(context);
		// -1 keeps the default 130 dp height chosen in init.
		init(-1);
	}

	public ADModule(Context context, int height) {
		super(context);
		init(height);
	}

	@Override
	public void onResumeAction() {
		startAutoDisplay();
	}

	@Override
	public void onPauseAction() {
		stopAutoDisplay();
	}

	public void startAutoDisplay() {
		// Stops first, so each call restarts scrolling from a stopped state.
		stopAutoDisplay();
		ImagePagerAdapter adapter = (ImagePagerAdapter) viewPager.getAdapter();
		if (null != adapter) {
			if (adapter.getRealCount() > 1)
				viewPager.startAutoScroll();
		}
	}

	public void stopAutoDisplay() {
		viewPager.stopAutoScroll();
	}

	private void init(int height) {

		adView = inflate(getContext(), R.layout.ad_module, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				DisplayUtil.dip2px(getContext(), 130));
		// Only a positive height overrides the 130 dp default, so 0 and -1 both keep it.
		if (height > 0)
			params.height = height;
		adView.setLayoutParams(params);
		addView(adView);

		viewPager = (AutoScrollViewPager) adView
				.findViewById(R.id.admodule_viewpager);
		indicator = (CirclePageIndicator) adView
				.findViewById(R.id.admodule_viewpager_indicator);
		// Auto-scroll interval is 5000 ms until setInterval changes it.
		viewPager.setInterval(5000);
	}

	/**
	 * 设置自动轮播 间隔时间
	 */
	public void setInterval(long time) {
		viewPager.setInterval(time);
	}

	@Override
	public void setObjectBeanList(List<T> list) {
		this.setObjectList(list);
	}

	public void setImgeOptions(DisplayImageOptions imageOptions) {
		// Only stored; it takes effect on the next setObjectList call.
		this.imageOptions = imageOptions;

	}

	/**
	 * 设置数据集
	 * 
	 * @param list
	 */
	public void setObjectList(List<T> list) {

		ImagePagerAdapter adapter = (ImagePagerAdapter) viewPager.getAdapter();
		// The adapter is created on first use but attached to the pager only for a non-empty list,
		// so an empty first list leaves the pager without an adapter.
		if (adapter == null) {
			adapter = new ImagePagerAdapter(getContext(), list,
					ImageView.ScaleType.FIT_XY);
			if (list.size() > 0) {
				viewPager.setAdapter(adapter);
			}
		} else {
			adapter.replaceObjextList(list);
		}
		if (imageOptions != null) {
			adapter.setImgeOptions(imageOptions);
		}
		indicator.setViewPagerAndRealCoumt(viewPager, list.size());

		setPageItemClickListener(new ImagePagerAdapter.OnPageItemClickListener<T>() {

			@Override
			public void onPageItemClickListener(T clickObjData) {
				if (onItemClickListener != null) {
					onItemClickListener.onItemClickListener(clickObjData);
				}
			}
		});
		this.setVisibility(View.VISIBLE);
		adView.setVisibility(View.VISIBLE);
		// With more than one item, cycling and the infinite loop turn on, and the indicator shows
		// and starts at 1000 times the count (4 items give 4000, a multiple of the count). With
		// zero items the whole module is hidden. Exactly one item keeps the module visible but
		// static, with no indicator.
		if (list.size() > 1) {
			viewPager.setCycle(true);
			adapter.setInfiniteLoop(true);
			indicator.setVisibility(View.VISIBLE);
			indicator.setCurrentItem(1000 * list.size());
		} else if (list.size() == 0) {

			indicator.setVisibility(View.GONE);
			viewPager.setCycle(false);
			this.setVisibility(View.GONE);
			adView.setVisibility(View.GONE);
		} else {
			indicator.setVisibility(View.GONE);
			viewPager.setCycle(false);
			adapter.setInfiniteLoop(false);
		}
		adapter.notifyDataSetChanged();
	}

	public void setPageItemClickListener(ImagePagerAdapter.OnPageItemClickListener<T> listener) {
		ImagePagerAdapter adapter = (ImagePagerAdapter) viewPager.getAdapter();
		if (adapter != null) {
			adapter.setOnPageItemClickListener(listener);
		}
	}

}
