/*
 * Lists reviews with the reviewer's portrait, name, time and content. Items are held in an
 * internal list that callers fill with setTalentReviewItems and empty with clearList. After either
 * call, notifyDataSetChanged is needed before the list redraws. Rows reuse views through a
 * ViewHolder stored in the view tag.
 */
package com.mobile.community.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.talent.TalentReviewItem;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HouserkeepCommentAdapter extends BaseAdapter {

	private Activity mActivity = null;
	/**
	 * Created empty in the constructor, so getCount returns 0 until items are added.
	 */
	private List<TalentReviewItem> mTalentReviewItems = null;
	
	public static class ViewHolder {
		private CircleImageView imageView;
        private TextView name;
        private TextView time;
        private TextView content;
	}
	
	public HouserkeepCommentAdapter(Activity activity) {
		mActivity = activity;
		mTalentReviewItems = new ArrayList<TalentReviewItem>();
	}
	
	/**
	 * Appends rather than replaces, so successive loads accumulate. Call clearList first to get a
	 * fresh set.
	 */
	public void setTalentReviewItems(List<TalentReviewItem> talentReviewItems){
		mTalentReviewItems.addAll(talentReviewItems);
	}
	
	public void clearList(){
		mTalentReviewItems.clear();
	}
	
	@Override
	public int getCount() {
		if(mTalentReviewItems!=null){
			return mTalentReviewItems.size();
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
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_list_housekeep_comment, null);
			holder = new ViewHolder();
			holder.imageView = (CircleImageView) convertView.findViewById(R.id.talent_detail_image);
			holder.name = (TextView) convertView.findViewById(R.id.talent_detail_name);
			holder.time = (TextView) convertView.findViewById(R.id.talent_detail_time);
			holder.content = (TextView) convertView.findViewById(R.id.talent_detail_content);
			// Storing the holder in the tag lets later calls with this recycled view skip the four
			// findViewById lookups.
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		if(mTalentReviewItems!=null){
			TalentReviewItem talentReviewItem = mTalentReviewItems.get(position);
			if(talentReviewItem != null){
				// The same gray corner drawable is passed for all three image-option arguments of
				// the portrait load.
				YjlImageLoader.getInstance().displayImage(talentReviewItem.getPortrait(),
						holder.imageView, 
						YjlImageLoaderOption.createDisplayImageOptions(R.drawable.default_gray_corner, 
								R.drawable.default_gray_corner,
								R.drawable.default_gray_corner));
				holder.name.setText(talentReviewItem.getUsername());
				// Review time is a millisecond timestamp held as a string. A non-numeric value
				// prints its trace and clears the time text for this row.
				try {
					Date dateCust = new Date(Long.parseLong(talentReviewItem.getTime()));
					holder.time.setText(DateUtils.mmddhhmmFormat(dateCust));
				} catch (Exception e) {
					holder.time.setText("");
					e.printStackTrace();
				}
				holder.content.setText(talentReviewItem.getReviewContent());
			}
		}
		return convertView;
	}
}
