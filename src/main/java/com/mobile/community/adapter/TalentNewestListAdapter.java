/*
 * Lays out TalentsItem entries in a grid of four per list row: getCount reports ceil(size/4) rows.
 * getView fills a row's slots from indices position*4 to position*4+3 and hides trailing slots
 * past the end of the list. Items are appended with addTalentsList and removed with
 * cleanTalentsList, while getListSize gives the item count rather than the row count. Each slot
 * stores its absolute item index as its tag, and the adapter handles slot clicks itself by opening
 * TalentDetailActivity for that item's id.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.TalentDetailActivity;
import com.mobile.community.bean.talent.TalentsItem;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

import java.util.ArrayList;
import java.util.List;

public class TalentNewestListAdapter extends BaseAdapter implements View.OnClickListener {
	private Context mContext = null;
	private List<TalentsItem> myTalentsList = null;

	public TalentNewestListAdapter(Context context) {
		mContext = context;
		myTalentsList = new ArrayList<TalentsItem>();
	}
	
	public List<TalentsItem> getMyTalentsList() {
		return myTalentsList;
	}
	/**
	 * Appends the batch after the existing items; the parameter shadows the field, which is why
	 * the field is reached through this.
	 */
	public void addTalentsList(List<TalentsItem> myTalentsList) {
		this.myTalentsList.addAll(myTalentsList);
	}
	
	public void cleanTalentsList() {
		this.myTalentsList.clear();
	}

	@Override
	public int getCount() {
		if (myTalentsList != null) {
			// Rounds up so a final partial group still gets a row: 8 items give 8/4 = 2 rows, and
			// 10 items give 10/4+1 = 3.
			if (myTalentsList.size()%4 == 0) {
				return myTalentsList.size()/4;
			} else {
				return (myTalentsList.size()/4+1);
			}
		} else {
			return 0;
		}
	}
	/**
	 * Counts items, not rows: with 10 items this returns 10 while getCount returns 3.
	 */
	public int getListSize(){
		if (myTalentsList != null) {
			return myTalentsList.size();
		}else{
			return 0;
		}
	}
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolders mHolder = null;
		
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pllist_talent_normal, null);
			mHolder = new ViewHolders();
			// The adapter is the one listener for all four slots of every row. It is attached once
			// at inflation because the index it needs comes from the slot's tag, which is
			// refreshed on each bind.
			mHolder.parent1 = (LinearLayout) convertView.findViewById(R.id.item_pllist_1);
			mHolder.parent1.setOnClickListener(this);
			mHolder.parent2 = (LinearLayout) convertView.findViewById(R.id.item_pllist_2);
			mHolder.parent2.setOnClickListener(this);
			mHolder.parent3 = (LinearLayout) convertView.findViewById(R.id.item_pllist_3);
			mHolder.parent3.setOnClickListener(this);
			mHolder.parent4 = (LinearLayout) convertView.findViewById(R.id.item_pllist_4);
			mHolder.parent4.setOnClickListener(this);
			
			mHolder.image1 = (ImageView) convertView.findViewById(R.id.item_image_1);
			mHolder.image2 = (ImageView) convertView.findViewById(R.id.item_image_2);
			mHolder.image3 = (ImageView) convertView.findViewById(R.id.item_image_3);
			mHolder.image4 = (ImageView) convertView.findViewById(R.id.item_image_4);
			
			mHolder.content1 = (TextView) convertView.findViewById(R.id.item_text_1);
			mHolder.content2 = (TextView) convertView.findViewById(R.id.item_text_2);
			mHolder.content3 = (TextView) convertView.findViewById(R.id.item_text_3);
			mHolder.content4 = (TextView) convertView.findViewById(R.id.item_text_4);

			mHolder.like_text1 = (TextView) convertView.findViewById(R.id.like_text_1);
			mHolder.like_text2 = (TextView) convertView.findViewById(R.id.like_text_2);
			mHolder.like_text3 = (TextView) convertView.findViewById(R.id.like_text_3);
			mHolder.like_text4 = (TextView) convertView.findViewById(R.id.like_text_4);

			mHolder.money_bag_text1 = (TextView) convertView.findViewById(R.id.money_bag_text_1);
			mHolder.money_bag_text2 = (TextView) convertView.findViewById(R.id.money_bag_text_2);
			mHolder.money_bag_text3 = (TextView) convertView.findViewById(R.id.money_bag_text_3);
			mHolder.money_bag_text4 = (TextView) convertView.findViewById(R.id.money_bag_text_4);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolders) convertView.getTag();
		}

		// Slot k (0 to 3) shows item position*4+k only if that index is within the list. For 10
		// items and row 2, indices 8 and 9 fit (9 >= 8, 9 >= 9), so slots one and two are filled.
		// Index 10 does not fit, so slots three and four are set GONE.
		if (myTalentsList.size()-1 >= position*4) {
			mHolder.parent1.setTag(position*4);
			YjlImageLoader.getInstance().displayImage(myTalentsList.get(position*4).getImageUrl(), 
					mHolder.image1, YjlImageLoaderOption.createSquareDisplayImageOptions());
			mHolder.content1.setText(myTalentsList.get(position*4).getTitle());
			mHolder.like_text1.setText(""+myTalentsList.get(position*4).getLikeCount());
			mHolder.money_bag_text1.setText(""+myTalentsList.get(position*4).getRewardCount());
			if (myTalentsList.size()-1 >= position*4+1) {
				// Set back to VISIBLE explicitly because a recycled row may have had this slot
				// hidden while it last showed a final, partial group.
				mHolder.parent2.setVisibility(View.VISIBLE);
				mHolder.parent2.setTag(position*4+1);
				YjlImageLoader.getInstance().displayImage(myTalentsList.get(position*4+1).getImageUrl(), 
						mHolder.image2, YjlImageLoaderOption.createSquareDisplayImageOptions());
				mHolder.content2.setText(myTalentsList.get(position*4+1).getTitle());
				mHolder.like_text2.setText(""+myTalentsList.get(position*4+1).getLikeCount());
				mHolder.money_bag_text2.setText(""+myTalentsList.get(position*4+1).getRewardCount());
				if (myTalentsList.size()-1 >= position*4+2) {
					mHolder.parent3.setVisibility(View.VISIBLE);
					mHolder.parent3.setTag(position*4+2);
					YjlImageLoader.getInstance().displayImage(myTalentsList.get(position*4+2).getImageUrl(), 
							mHolder.image3, YjlImageLoaderOption.createSquareDisplayImageOptions());
					mHolder.content3.setText(myTalentsList.get(position*4+2).getTitle());
					mHolder.like_text3.setText(""+myTalentsList.get(position*4+2).getLikeCount());
					mHolder.money_bag_text3.setText(""+myTalentsList.get(position*4+2).getRewardCount());
					if (myTalentsList.size()-1 >= position*4+3) {
						mHolder.parent4.setVisibility(View.VISIBLE);
						mHolder.parent4.setTag(position*4+3);
						YjlImageLoader.getInstance().displayImage(myTalentsList.get(position*4+3).getImageUrl(), 
								mHolder.image4, YjlImageLoaderOption.createSquareDisplayImageOptions());
						mHolder.content4.setText(myTalentsList.get(position*4+3).getTitle());
						mHolder.like_text4.setText(""+myTalentsList.get(position*4+3).getLikeCount());
						mHolder.money_bag_text4.setText(""+myTalentsList.get(position*4+3).getRewardCount());
					} else {
						mHolder.parent4.setVisibility(View.GONE);
					}
				} else {
					// Because the checks are nested, a missing item also hides every later slot,
					// which keeps the visible slots contiguous from the left.
					mHolder.parent3.setVisibility(View.GONE);
					mHolder.parent4.setVisibility(View.GONE);
				}
			} else {
				mHolder.parent2.setVisibility(View.GONE);
				mHolder.parent3.setVisibility(View.GONE);
				mHolder.parent4.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	public static class ViewHolders {
		private LinearLayout parent1;
		private LinearLayout parent2;
		private LinearLayout parent3;
		private LinearLayout parent4;

		private ImageView image1;
		private ImageView image2;
		private ImageView image3;
		private ImageView image4;
		
		private TextView content1;
		private TextView content2;
		private TextView content3;
		private TextView content4;
		
		private TextView like_text1;
		private TextView like_text2;
		private TextView like_text3;
		private TextView like_text4;
		
		private TextView money_bag_text1;
		private TextView money_bag_text2;
		private TextView money_bag_text3;
		private TextView money_bag_text4;
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.item_pllist_1 || v.getId() == R.id.item_pllist_2
			|| v.getId() == R.id.item_pllist_3 || v.getId() == R.id.item_pllist_4) {
			// The tag holds the absolute list index set in getView, not the row position, so it
			// indexes myTalentsList directly.
			int index = (Integer) v.getTag();
			Intent intent = new Intent(mContext, TalentDetailActivity.class);
			// Passes the item's talentId together with isMine set to 0 for TalentDetailActivity to
			// read.
			intent.putExtra("talentId", myTalentsList.get(index).getTalentId());
			intent.putExtra("isMine", 0);
			mContext.startActivity(intent);
		}
	}
}
