/*
 * Pager adapter for a slide of detail images. setTalentDetailImageUrls builds one centre-cropped,
 * full-size ImageView per URL entry and starts loading its image. The pager then adds and removes
 * these prebuilt views as pages come into range and leave it.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mobile.community.bean.talent.TalentDetailImageUrls;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

import java.util.ArrayList;
import java.util.List;

public class HouseKeeperADPageViewAdapter extends PagerAdapter {
	private List<View> list = null;
	private Context mContext = null;
	private List<TalentDetailImageUrls> mTalentDetailImageUrls = null;
	
	public HouseKeeperADPageViewAdapter(Context context) {
		mContext = context;
		list = new ArrayList<View>();
	}


	/**
	 * Null input is ignored. Each call appends new pages to those already built, so the page count
	 * grows by the list size. Calling notifyDataSetChanged is left to the caller.
	 */
	public void setTalentDetailImageUrls(List<TalentDetailImageUrls> talentDetailImageUrls){
		if(talentDetailImageUrls != null){
			mTalentDetailImageUrls = talentDetailImageUrls;
			for (int i = 0; i < mTalentDetailImageUrls.size(); i++) {
				ImageView adImage = new ImageView(mContext);
				adImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				adImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
				YjlImageLoader.getInstance().displayImage(mTalentDetailImageUrls.get(i).getTempUrl(),
						adImage,
						YjlImageLoaderOption.createSquareDisplayImageOptions());
				
				list.add(adImage);
			}
		}
	}
	
	@Override
	public int getCount() {
		// Returns zero before any images have been set.
		if(list!=null&&list.size()>0){
			return list.size();
		}else{
			return 0;
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The same view object is both added and returned, which is what isViewFromObject compares
		// by identity.
		container.addView(list.get(position));
		return list.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}


	// Forces the pager to rebuild every page on notifyDataSetChanged
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
	
}
