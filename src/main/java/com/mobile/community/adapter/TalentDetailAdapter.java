/*
 * Backs a list of review rows: callers append TalentReviewItem batches with addTalentReviewItems
 * or empty them with clearList. getView then binds the item at each position into a recycled row
 * showing a portrait, user name, time and review text. The list is created empty in the
 * constructor, so getCount follows it directly. Neither add nor clear notifies the list view, so
 * the caller has to do that after changing the data.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.talent.TalentReviewItem;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

import java.util.ArrayList;
import java.util.List;

public class TalentDetailAdapter extends BaseAdapter {
	private Context mContext = null;
	private List<TalentReviewItem> mTalentReviewItems = null;

	public TalentDetailAdapter(Context context) {
		mContext = context;
		mTalentReviewItems = new ArrayList<TalentReviewItem>();
	}

	/**
	 * Appends the batch after the existing items in order, so repeated calls build up pages;
	 * duplicates are kept.
	 */
	public void addTalentReviewItems(List<TalentReviewItem> talentReviewItems) {
		mTalentReviewItems.addAll(talentReviewItems);
	}
	
	public void clearList(){
		mTalentReviewItems.clear();
	}

	@Override
	public int getCount() {
		if (mTalentReviewItems != null) {
			return mTalentReviewItems.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position; getView reads each row straight from mTalentReviewItems
		// by index instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		
		// Inflates the row and looks up its four child views only for a fresh row; a recycled row
		// reuses the ViewHolder stored in its tag and skips the findViewById lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_talent_detail_list, null);
			mHolder = new ViewHolder();
			mHolder.imageView = (ImageView) convertView.findViewById(R.id.talent_detail_image);
			mHolder.name = (TextView) convertView.findViewById(R.id.talent_detail_name);
			mHolder.time = (TextView) convertView.findViewById(R.id.talent_detail_time);
			mHolder.content = (TextView) convertView.findViewById(R.id.talent_detail_content);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		// Every field is rebound on each call, because a recycled row still shows the previous
		// item's portrait and text until overwritten.
		YjlImageLoader.getInstance().displayImage(mTalentReviewItems.get(position).getPortrait(), 
				mHolder.imageView, YjlImageLoaderOption.createSquareDisplayImageOptions());
		
		mHolder.name.setText(mTalentReviewItems.get(position).getUsername());
		mHolder.time.setText(mTalentReviewItems.get(position).getTime());
		mHolder.content.setText(mTalentReviewItems.get(position).getReviewContent());

		return convertView;
	}
	/**
	 * Caches a row's child views; it is stored as the row's tag, so it stays paired with that view
	 * through recycling.
	 */
	public static class ViewHolder {
		private ImageView imageView;
		private TextView name;
		private TextView time;
		private TextView content;
	}
}
