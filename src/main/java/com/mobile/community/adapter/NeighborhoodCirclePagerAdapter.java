/*
 * Pages hot topics, each page a prebuilt view showing image, title, content, like and reply
 * counts, and the source circle name on a randomly chosen background. setHotTopticList replaces
 * both the stored topics and the page views, tags each view with its index and makes the adapter
 * its click listener. onClick reads that index back to open the topic detail screen. Reporting
 * POSITION_NONE makes the pager rebuild its pages after the data changes.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.DynamicDetailsActivity;
import com.mobile.community.bean.circle.HotToptic;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

import java.util.ArrayList;
import java.util.List;

/**
 * 小区圈子Tab页的动态hot topic
 *
 */
public class NeighborhoodCirclePagerAdapter extends PagerAdapter implements View.OnClickListener{
	private Context mContext = null;
	/**
	 * An adapter-owned list filled by addAll, so the caller's list can change later without
	 * shifting the indexes stored in view tags.
	 */
	private List<HotToptic> mHotTopticList = null;
	private List<View> list = null;
	
	public NeighborhoodCirclePagerAdapter(Context mContext) {
		this.mContext = mContext;
		list = new ArrayList<View>();
		mHotTopticList = new ArrayList<HotToptic>();
	}
	
	public void setHotTopticList(List<HotToptic> mHotTopticList) {
		// Clearing both lists together keeps view i paired with topic i, which onClick relies on.
		this.list.clear();
		this.mHotTopticList.clear();
		
		this.mHotTopticList.addAll(mHotTopticList);
		for (int i = 0; i < this.mHotTopticList.size(); i++) {
			// Each topic gets a freshly inflated view; views are built here, not in
			// instantiateItem.
			View view = LayoutInflater.from(mContext).inflate(R.layout.neighborhood_hot_item, null);
			
			YjlImageLoader.getInstance().displayImage(this.mHotTopticList.get(i).getImageUrl(), 
					(ImageView)view.findViewById(R.id.hot_img), YjlImageLoaderOption.createSquareDisplayImageOptions());
			( (TextView)view.findViewById(R.id.hot_title)).setText(this.mHotTopticList.get(i).getTitle());
			( (TextView)view.findViewById(R.id.hot_content)).setText(this.mHotTopticList.get(i).getTopicContent());
			( (TextView)view.findViewById(R.id.like_text)).setText(this.mHotTopticList.get(i).getLikeCount()+"");
			( (TextView)view.findViewById(R.id.say_text)).setText(this.mHotTopticList.get(i).getReviewCount()+"");
			
			TextView textComeFrom = (TextView)view.findViewById(R.id.text_come_from);
			textComeFrom.setText(this.mHotTopticList.get(i).getCircleName());
			randomColor(textComeFrom);
			
			view.setOnClickListener(this);
			// The tag is the index into mHotTopticList read by onClick.
			view.setTag(i);
			list.add(view);
		}
	}
	/**
	 * 随机设置textView背景颜色
	 */
	private void randomColor(TextView textComeFrom) {
		// Math.random gives a value in [0, 1), split into four quarters; for example 0.6 falls in
		// the second test and gets come_from_2, while 0.25 or below gets come_from_4.
		double r = Math.random();
		if (r > 0.75) {
			textComeFrom.setBackgroundResource(R.drawable.come_from_1);
		} else if (r > 0.5) {
			textComeFrom.setBackgroundResource(R.drawable.come_from_2);
		} else if (r > 0.25) {
			textComeFrom.setBackgroundResource(R.drawable.come_from_3);
		} else {
			textComeFrom.setBackgroundResource(R.drawable.come_from_4);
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
		container.removeView((View)object);
	} 
      
	@Override 
	public Object instantiateItem(ViewGroup container, int position) { 
		container.addView(list.get(position)); 
		return list.get(position); 
	} 
	
	
	@Override
	public void onClick(View v) {
		// The index stored as the tag in setHotTopticList.
		int position = (Integer)v.getTag();
		
		Intent intent = new Intent(mContext, DynamicDetailsActivity.class);
		intent.putExtra("topicId", mHotTopticList.get(position).getTopicId());
		intent.putExtra("selectItemIndex", position);
		intent.putExtra("mode", 1);
		mContext.startActivity(intent);
	}

	@Override
	public int getItemPosition(Object object) {
        // Every page is treated as gone, so notifyDataSetChanged rebuilds all pages from the new
        // view list.
        return POSITION_NONE;
    }
}
