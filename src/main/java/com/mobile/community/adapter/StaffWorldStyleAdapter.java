/*
 * Lays out TalentsItem entries two per row: row n shows items 2n and 2n+1 side by side, each as a
 * square image with a title. The adapter owns its list, and setTalentsList appends to it rather
 * than replacing it, so callers clear it with cleanTalentsList first to swap contents, then notify
 * the list. With an odd item count the last row shows only the left cell and hides the right one.
 * Each cell's tag holds its item index for click handling.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.talent.TalentsItem;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

import java.util.ArrayList;
import java.util.List;

public class StaffWorldStyleAdapter extends BaseAdapter implements
		View.OnClickListener {

	private Context mContext = null;
	private List<TalentsItem> myTalentsList = null;

	public StaffWorldStyleAdapter(Context context) {
		mContext = context;
		myTalentsList = new ArrayList<TalentsItem>();
	}

	/**
	 * Appends to the items already held; call cleanTalentsList first when the whole list should be
	 * replaced.
	 */
	public void setTalentsList(List<TalentsItem> talentsItems) {
		myTalentsList.addAll(talentsItems);
	}

	public void cleanTalentsList() {
		myTalentsList.clear();
	}

	@Override
	public int getCount() {
		if (null != myTalentsList) {
			// Row count is size/2 rounded up: 4 items give 2 rows, while 5 items give 5/2 + 1 = 3
			// rows.
			if (myTalentsList.size() % 2 == 0) {
				return myTalentsList.size() / 2;
			} else {
				return myTalentsList.size() / 2 + 1;
			}
		}
		return 0;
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
		ViewHolders holdres = null;
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_list_staff_world_style, null);

			holdres = new ViewHolders();
			holdres.parent1 = (RelativeLayout) convertView
					.findViewById(R.id.item_pllist_1);
			// Both cells send clicks to this adapter; the listener is set once at inflation
			// because recycled views keep it.
			holdres.parent1.setOnClickListener(this);
			holdres.parent2 = (RelativeLayout) convertView
					.findViewById(R.id.item_pllist_2);
			holdres.parent2.setOnClickListener(this);
			holdres.image1 = (ImageView) convertView
					.findViewById(R.id.item_image_1);
			holdres.image2 = (ImageView) convertView
					.findViewById(R.id.item_image_2);
			holdres.content1 = (TextView) convertView
					.findViewById(R.id.item_text_1);
			holdres.content2 = (TextView) convertView
					.findViewById(R.id.item_text_2);
			convertView.setTag(holdres);
		} else {
			holdres = (ViewHolders) convertView.getTag();
			convertView.setTag(holdres);
		}

		// The left cell is filled only when index 2*position exists, which the row count from
		// getCount ensures. For example, with 5 items, row 2 gives 4 >= 4, so item 4 fills the
		// left cell.
		if ((myTalentsList.size() - 1) >= 2 * position) {
			holdres.parent1.setTag(2 * position);
			YjlImageLoader.getInstance().displayImage(
					myTalentsList.get(2 * position).getImageUrl(),
					holdres.image1,
					YjlImageLoaderOption.createSquareDisplayImageOptions());
			holdres.content1.setText(myTalentsList.get(2 * position).getTitle());

			// The right cell needs index 2*position+1. With 5 items, row 2 would need index 5,
			// which is past the end, so the cell is set to GONE. VISIBLE is set again on other
			// rows because a recycled view may still be GONE from an earlier odd row.
			if ((myTalentsList.size() - 1) >= 2 * position + 1) {
				holdres.parent2.setVisibility(View.VISIBLE);
				holdres.parent2.setTag(2 * position + 1);
				YjlImageLoader.getInstance().displayImage(
						myTalentsList.get(2 * position + 1).getImageUrl(),
						holdres.image2,
						YjlImageLoaderOption
								.createSquareDisplayImageOptions());
				holdres.content2.setText(myTalentsList.get(2 * position + 1)
						.getTitle());
			} else {
				holdres.parent2.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	public class ViewHolders {
		private RelativeLayout parent1;
		private RelativeLayout parent2;
		private ImageView image1;
		private ImageView image2;
		private TextView content1;
		private TextView content2;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.item_pllist_1) {
		} else if (view.getId() == R.id.item_pllist_2) {
		}

	}

}
