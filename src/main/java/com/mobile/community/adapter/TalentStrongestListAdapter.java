/*
 * Displays talent items as a list whose first row shows item 0 alone in a large layout, while each
 * later row packs up to four of the following items into four slots. getCount turns the item count
 * into a row count, getView maps each row back to item indices, and every clickable area stores
 * its item index in its tag. onClick reads that index and opens TalentDetailActivity with the
 * item's talentId. addTalentsList and cleanTalentsList change the list without calling
 * notifyDataSetChanged, so the caller must do that.
 */
package com.mobile.community.adapter;

import android.annotation.SuppressLint;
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

public class TalentStrongestListAdapter extends BaseAdapter implements View.OnClickListener {

	private Context mContext = null;
	/**
	 * Items in display order: index 0 fills the single top row, and indices from 1 on are grouped
	 * four per grid row. The list is created empty in the constructor and shared by reference
	 * through getMyTalentsList.
	 */
	private List<TalentsItem> myTalentsList = null;

	public TalentStrongestListAdapter(Context context) {
		super();
		mContext = context;
		myTalentsList = new ArrayList<TalentsItem>();
	}

	/**
	 * Appends after any existing items; a null argument makes addAll throw NullPointerException.
	 */
	public void addTalentsList(List<TalentsItem> talentsList) {
		myTalentsList.addAll(talentsList);
	}
	
	public void cleanTalentsList(){
		myTalentsList.clear();
	}
	
	/**
	 * Returns rows, not items: one row for item 0 plus one for each started group of four among
	 * the rest. For 5 items, (5-1)%4 is 0, giving 4/4+1 = 2 rows. For 6 items, (6-1)%4 is 1,
	 * giving 5/4+2 = 3 rows, and the last row holds only item 5. With 0 or 1 items the size itself
	 * is returned.
	 */
	@Override
	public int getCount() {
		if (myTalentsList != null) {
			// 比例 ： 1 - 4
			if (myTalentsList.size() <= 1) {
				return myTalentsList.size();
			} else {
				if ((myTalentsList.size() - 1) % 4 == 0) {
					return (myTalentsList.size() - 1) / 4 + 1;
				} else {
					return (myTalentsList.size() - 1) / 4 + 2;
				}
			}
		} else
			return 0;
	}
	
	/**
	 * Returns the item count, which differs from getCount whenever more than one item is loaded.
	 */
	public int getListSize() {
		
		if (myTalentsList != null) {
			return myTalentsList.size();
		} else
			return 0;
	}

	/**
	 * Returns null for every row; item data is read from the list directly.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Row 0 is inflated anew on every call and its root gets no ViewHolders tag. A row 0 view
		// later recycled into a grid position therefore fails the instanceof check below and is
		// replaced.
		if (position == 0) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_talent_single, null);
			convertView.findViewById(R.id.parent).setOnClickListener(this);
			// The tag holds item index 0, which onClick uses to look up the talentId.
			convertView.findViewById(R.id.parent).setTag(position);
			YjlImageLoader.getInstance().displayImage(myTalentsList.get(position).getImageUrl(),
					(ImageView) convertView.findViewById(R.id.image), YjlImageLoaderOption.createSquareDisplayImageOptions());
			((TextView) convertView.findViewById(R.id.content)).setText(myTalentsList.get(position).getTitle());
			((TextView) convertView.findViewById(R.id.like_text)).setText("" + myTalentsList.get(position).getLikeCount());
			((TextView) convertView.findViewById(R.id.money_bag_text)).setText("" + myTalentsList.get(position).getRewardCount());
		} else {
			ViewHolders holder = null;
			// First use of a grid row: inflate it, cache the slot views in a ViewHolders, and
			// route taps on all four slot containers to this adapter's onClick.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pllist_talent_normal, null);

				holder = new ViewHolders();

				holder.parent1 = (LinearLayout) convertView.findViewById(R.id.item_pllist_1);
				holder.parent1.setOnClickListener(this);

				holder.parent2 = (LinearLayout) convertView.findViewById(R.id.item_pllist_2);
				holder.parent2.setOnClickListener(this);

				holder.parent3 = (LinearLayout) convertView.findViewById(R.id.item_pllist_3);
				holder.parent3.setOnClickListener(this);

				holder.parent4 = (LinearLayout) convertView.findViewById(R.id.item_pllist_4);
				holder.parent4.setOnClickListener(this);

				holder.image1 = (ImageView) convertView.findViewById(R.id.item_image_1);
				holder.image2 = (ImageView) convertView.findViewById(R.id.item_image_2);
				holder.image3 = (ImageView) convertView.findViewById(R.id.item_image_3);
				holder.image4 = (ImageView) convertView.findViewById(R.id.item_image_4);

				holder.content1 = (TextView) convertView.findViewById(R.id.item_text_1);
				holder.content2 = (TextView) convertView.findViewById(R.id.item_text_2);
				holder.content3 = (TextView) convertView.findViewById(R.id.item_text_3);
				holder.content4 = (TextView) convertView.findViewById(R.id.item_text_4);

				holder.like_text1 = (TextView) convertView.findViewById(R.id.like_text_1);
				holder.like_text2 = (TextView) convertView.findViewById(R.id.like_text_2);
				holder.like_text3 = (TextView) convertView.findViewById(R.id.like_text_3);
				holder.like_text4 = (TextView) convertView.findViewById(R.id.like_text_4);
				
				holder.money_bag_text1 = (TextView) convertView.findViewById(R.id.money_bag_text_1);
				holder.money_bag_text2 = (TextView) convertView.findViewById(R.id.money_bag_text_2);
				holder.money_bag_text3 = (TextView) convertView.findViewById(R.id.money_bag_text_3);
				holder.money_bag_text4 = (TextView) convertView.findViewById(R.id.money_bag_text_4);
				
				convertView.setTag(holder);
			} else if (convertView.getTag() instanceof ViewHolders == false) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pllist_talent_normal, null);

				holder = new ViewHolders();

				holder.parent1 = (LinearLayout) convertView.findViewById(R.id.item_pllist_1);
				holder.parent1.setOnClickListener(this);

				holder.parent2 = (LinearLayout) convertView.findViewById(R.id.item_pllist_2);
				holder.parent2.setOnClickListener(this);

				holder.parent3 = (LinearLayout) convertView.findViewById(R.id.item_pllist_3);
				holder.parent3.setOnClickListener(this);

				holder.parent4 = (LinearLayout) convertView.findViewById(R.id.item_pllist_4);
				holder.parent4.setOnClickListener(this);

				holder.image1 = (ImageView) convertView.findViewById(R.id.item_image_1);
				holder.image2 = (ImageView) convertView.findViewById(R.id.item_image_2);
				holder.image3 = (ImageView) convertView.findViewById(R.id.item_image_3);
				holder.image4 = (ImageView) convertView.findViewById(R.id.item_image_4);

				holder.content1 = (TextView) convertView.findViewById(R.id.item_text_1);
				holder.content2 = (TextView) convertView.findViewById(R.id.item_text_2);
				holder.content3 = (TextView) convertView.findViewById(R.id.item_text_3);
				holder.content4 = (TextView) convertView.findViewById(R.id.item_text_4);

				holder.like_text1 = (TextView) convertView.findViewById(R.id.like_text_1);
				holder.like_text2 = (TextView) convertView.findViewById(R.id.like_text_2);
				holder.like_text3 = (TextView) convertView.findViewById(R.id.like_text_3);
				holder.like_text4 = (TextView) convertView.findViewById(R.id.like_text_4);
				
				holder.money_bag_text1 = (TextView) convertView.findViewById(R.id.money_bag_text_1);
				holder.money_bag_text2 = (TextView) convertView.findViewById(R.id.money_bag_text_2);
				holder.money_bag_text3 = (TextView) convertView.findViewById(R.id.money_bag_text_3);
				holder.money_bag_text4 = (TextView) convertView.findViewById(R.id.money_bag_text_4);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolders) convertView.getTag();
			}

			// Maps the row to the index of its first item: row 1 starts at item 1, row 2 at item
			// 5, row 3 at item 9. With 6 items, lastPosition is 5, so row 2 fills slot 1 with item
			// 5 and hides slots 2 to 4.
			int lastPosition = myTalentsList.size() - 1;

			int realPosition = (position - 1) * 4 + 1;
			// With the row count from getCount, every grid row has at least one item, so this test
			// holds for each row it produces.
			if (lastPosition >= realPosition) {

				holder.parent1.setTag(realPosition);
				YjlImageLoader.getInstance().displayImage(myTalentsList.get(realPosition).getImageUrl(), holder.image1,
						YjlImageLoaderOption.createSquareDisplayImageOptions());
				holder.content1.setText(myTalentsList.get(realPosition).getTitle());
				holder.like_text1.setText(myTalentsList.get(realPosition).getLikeCount()+"");
				holder.money_bag_text1.setText(myTalentsList.get(realPosition).getRewardCount()+"");

				if (lastPosition >= realPosition + 1) {
					// Slots 2 to 4 are made VISIBLE again because a recycled view may come from a
					// shorter last row that hid them.
					holder.parent2.setVisibility(View.VISIBLE);

					holder.parent2.setTag(realPosition + 1);

					YjlImageLoader.getInstance().displayImage(myTalentsList.get(realPosition + 1).getImageUrl(), holder.image2,
							YjlImageLoaderOption.createSquareDisplayImageOptions());
					holder.content2.setText(myTalentsList.get(realPosition + 1).getTitle());
					holder.like_text2.setText(myTalentsList.get(realPosition + 1).getLikeCount() + "");
					holder.money_bag_text2.setText(myTalentsList.get(realPosition + 1).getRewardCount()+"");

					if (lastPosition >= realPosition + 2) {
						holder.parent3.setVisibility(View.VISIBLE);

						holder.parent3.setTag(realPosition + 2);

						YjlImageLoader.getInstance().displayImage(myTalentsList.get(realPosition + 2).getImageUrl(), holder.image3,
								YjlImageLoaderOption.createSquareDisplayImageOptions());
						holder.content3.setText(myTalentsList.get(realPosition + 2).getTitle());
						holder.like_text3.setText(myTalentsList.get(realPosition + 2).getLikeCount() + "");
						holder.money_bag_text3.setText(myTalentsList.get(realPosition + 2).getRewardCount()+"");

						if (lastPosition >= realPosition + 3) {
							holder.parent4.setVisibility(View.VISIBLE);

							holder.parent4.setTag(realPosition + 3);

							YjlImageLoader.getInstance().displayImage(myTalentsList.get(realPosition + 3).getImageUrl(),
									holder.image4, YjlImageLoaderOption.createSquareDisplayImageOptions());
							holder.content4.setText(myTalentsList.get(realPosition + 3).getTitle());
							holder.like_text4.setText(myTalentsList.get(realPosition + 3).getLikeCount() + "");
							holder.money_bag_text4.setText(myTalentsList.get(realPosition + 3).getRewardCount()+"");
						} else
							holder.parent4.setVisibility(View.GONE);

					} else {
						// A missing item hides its slot and all later ones, so a row with n items
						// shows exactly its first n slots.
						holder.parent3.setVisibility(View.GONE);
						holder.parent4.setVisibility(View.GONE);
					}

				} else {
					holder.parent2.setVisibility(View.GONE);
					holder.parent3.setVisibility(View.GONE);
					holder.parent4.setVisibility(View.GONE);
				}

			}
		}

		return convertView;
	}

	/**
	 * Holds the four slots' containers, images and text views so that a recycled grid row skips
	 * the lookups. Being a view's tag also marks that view as a grid row.
	 */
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

	/**
	 * Both branches read the item index from the clicked view's tag. A tap on row 0 sends only
	 * talentId, while a tap on a grid slot also sends isMine as 0; views with other ids are
	 * ignored.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.parent) {

			// The index is looked up in the list as it stands at click time, so the list must
			// still hold that position when the tap arrives.
			int position = (Integer) v.getTag();

			Intent intent = new Intent(mContext, TalentDetailActivity.class);
			intent.putExtra("talentId", myTalentsList.get(position).getTalentId());
			mContext.startActivity(intent);
		} else if (v.getId() == R.id.item_pllist_1 || v.getId() == R.id.item_pllist_2 || v.getId() == R.id.item_pllist_3
				|| v.getId() == R.id.item_pllist_4) {

		int position = (Integer) v.getTag();

		Intent intent = new Intent(mContext, TalentDetailActivity.class);
		intent.putExtra("talentId", myTalentsList.get(position).getTalentId());
		intent.putExtra("isMine", 0);
		mContext.startActivity(intent);
		}
	}

	/**
	 * Returns the backing list itself, so changes made through it alter what the adapter shows
	 * once it is notified.
	 */
	public List<TalentsItem> getMyTalentsList() {
		return myTalentsList;
	}
}
