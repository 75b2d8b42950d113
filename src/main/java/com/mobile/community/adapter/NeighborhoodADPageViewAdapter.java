/*
 * Pages a row of full-size advertisement images. setAdvertisementList builds one ImageView per
 * advertisement, starts its image load and appends it to an internal view list; the pager then
 * adds and removes those same views as pages are shown and dropped. Because setting appends rather
 * than replaces, clearAdvertisementList has to be called first to avoid duplicate pages.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalvono.base.R;
import com.mobile.community.bean.circle.Advertisement;
import com.mobile.community.utils.image.ImageFetcher;

import java.util.ArrayList;
import java.util.List;

public class NeighborhoodADPageViewAdapter extends PagerAdapter {
	private Context mContext = null;
	private ImageFetcher mImageFetcher = null;
	private List<View> list = null;

	public NeighborhoodADPageViewAdapter(Context context, ImageFetcher imageFetcher) {
		this.mContext = context;
		this.mImageFetcher = imageFetcher;
		list = new ArrayList<View>();
	}

	public void clearAdvertisementList() {
		list.clear();
	}

	public void setAdvertisementList(List<Advertisement> mAdvertisementList) {
		// Appends to whatever is already in the list; nothing is cleared here.
		for (int i = 0; i < mAdvertisementList.size(); i++) {
			ImageView imgv = new ImageView(mContext);
			imgv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			imgv.setScaleType(ImageView.ScaleType.FIT_XY);
			// The gray square drawable is shown while the remote image loads.
			mImageFetcher.loadImage(mAdvertisementList.get(i).getImageUrl(), imgv,
					R.drawable.default_gray_square);
			list.add(imgv);
		}
	}

	@Override
	public int getCount() {
		if (list != null && list.size() > 0) {
			return list.size();
		} else {
			return 0;
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(list.get(position));
		// The view itself is the page key, which isViewFromObject matches by identity.
		return list.get(position);
	}

	@Override
	public int getItemPosition(Object object) {
		// Reporting every page as gone makes the pager rebuild all pages on notifyDataSetChanged,
		// so a new advertisement list takes effect.
		return POSITION_NONE;
	}
}
