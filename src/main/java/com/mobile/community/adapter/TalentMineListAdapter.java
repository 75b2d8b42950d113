/*
 * Shows the caller's list of TalentsItem entries one per row, each with an image, title, like
 * count and reward count. The constructor keeps a reference to the list it is given, and
 * getmMyTalentsList returns that same list. Edits made to it by the caller therefore change what
 * the adapter shows once the list view is notified.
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

import java.util.List;

public class TalentMineListAdapter extends BaseAdapter {
	private Context mContext = null;
	private List<TalentsItem> mMyTalentsList = null;

	public TalentMineListAdapter(Context context,List<TalentsItem> myTalentsList) {
		mContext = context;
		mMyTalentsList = myTalentsList; 
	}
	public List<TalentsItem> getmMyTalentsList() {
		return mMyTalentsList;
	}

	@Override
	public int getCount() {
		// A null list passed to the constructor gives an empty adapter, with a count of 0.
		if (mMyTalentsList != null) {
			return mMyTalentsList.size();
		} else {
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
		ViewHolder mHolder = null;
		
		// Inflates the row and caches its five child views only for a fresh row; a recycled row
		// gets its ViewHolder back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_talent_single, null);
			mHolder = new ViewHolder();
			mHolder.parent = (RelativeLayout) convertView.findViewById(R.id.parent);
			mHolder.image = (ImageView) convertView.findViewById(R.id.image);
			mHolder.content = (TextView) convertView.findViewById(R.id.content);
			mHolder.like_text = (TextView) convertView.findViewById(R.id.like_text);
			mHolder.money_bag_text = (TextView) convertView.findViewById(R.id.money_bag_text);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		// Records this row's list index on the container so code that reads the tag can find the
		// matching entry. It is reset on every bind because a recycled row moves to a new
		// position.
		mHolder.parent.setTag(position);
		YjlImageLoader.getInstance().displayImage(mMyTalentsList.get(position).getImageUrl(), 
				mHolder.image, YjlImageLoaderOption.createSquareDisplayImageOptions());
		
		mHolder.content.setText(mMyTalentsList.get(position).getTitle());
		// Concatenating with an empty string turns the count into a String for setText; the reward
		// count on the next line uses the same approach.
		mHolder.like_text.setText(""+mMyTalentsList.get(position).getLikeCount());
		mHolder.money_bag_text.setText(""+mMyTalentsList.get(position).getRewardCount());

		return convertView;
	}
	
	public static class ViewHolder {
		private RelativeLayout parent;
		private ImageView image;
		private TextView content;
		private TextView like_text;
		private TextView money_bag_text;
	}
}
