/*
 * A banner pager that builds one full-size ImageView per advertisement when setAdvertisementList
 * runs and starts each image load at once. instantiateItem adds those same views to the pager and
 * destroyItem removes them. The setter appends, so clearAdvertisementList comes first when
 * replacing the banners.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mobile.community.bean.AdvertisementInfo;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

import java.util.ArrayList;
import java.util.List;

public class FreshADPageViewAdapter extends PagerAdapter {

	private List<View> list = null;
	private Context mContext = null;

	public FreshADPageViewAdapter(Context context) {
		this.mContext = context;
		list = new ArrayList<View>();
	}
	
	/**
	 * 清空数组
	 */
	public void clearAdvertisementList() {
		list.clear();
	}

	/**
	 * 设置Banner图片
	 * 
	 * @param imageList
	 */
	public void setAdvertisementList(List<AdvertisementInfo> imageList) {
		for (int i = 0; i < imageList.size(); i++) {
			ImageView imageView = new ImageView(mContext);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			YjlImageLoader.getInstance().displayImage(imageList.get(i).getImageUrl(), imageView, YjlImageLoaderOption.createSquareDisplayImageOptions());
			list.add(imageView);
		}
	}

	@Override
	public int getCount() {
		if (list != null && list.size() > 0) {
			return list.size();
		}
		return 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page object is the view itself, so identity is enough to match them.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Adds the view built earlier, so a page's image is not reloaded when it is shown again.
		container.addView(list.get(position));
		return list.get(position);
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so a
		// cleared and refilled list shows its new views.
		return POSITION_NONE;
	}

}
