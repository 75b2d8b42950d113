/*
 * A PagerAdapter over full-size ImageViews, one per image URL. setDetailsImageList builds every
 * view up front and starts its image load, and clearAdvertisementList empties the list.
 * instantiateItem adds the prebuilt view for a position to the container and returns that view as
 * the page key. destroyItem removes it, and isViewFromObject matches by identity. getItemPosition
 * forces all pages to be rebuilt from the list after notifyDataSetChanged.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

import java.util.ArrayList;
import java.util.List;

public class DetailsImagePager  extends PagerAdapter {
	private List<View> list=null;
	private Context mContext=null;

	public DetailsImagePager(Context context) {
		this.mContext = context;
		list = new ArrayList<View>();
	}
	
	public void clearAdvertisementList(){
		list.clear();
	}
	
	/**
	 * Appends without clearing. For example, 3 URLs followed by 2 URLs gives 5 pages unless
	 * clearAdvertisementList is called in between.
	 */
	public void setDetailsImageList(List<String> detailsImageList){
		for(int i=0;i<detailsImageList.size();i++){
			ImageView imageView=new ImageView(mContext);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			// FIT_XY stretches each image to fill the page and ignores its aspect ratio.
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			YjlImageLoader.getInstance().displayImage(detailsImageList.get(i), imageView, YjlImageLoaderOption.createSquareDisplayImageOptions());
			list.add(imageView);
		}
	}
	
	@Override
	public int getCount() {
		if(list!=null&&list.size()>0){
			return list.size();
		}else{
			return 0;
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The page key is the view itself, so it can be removed directly.
		container.removeView((View)object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(list.get(position));
		return list.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	/** 
     * 返回POSITION_NONE，使notifyDataSetChanged时重新创建各页
     */ 
    @Override 
    public int getItemPosition(Object object) { 
        return POSITION_NONE; 
    } 
	
}
