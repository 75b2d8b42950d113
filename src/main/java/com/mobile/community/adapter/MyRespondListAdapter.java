/*
 * Shows the user's own review entries as list rows, each with title, review content behind a
 * colored label, time, like count and reply count. getView reuses row views through a ViewHolder
 * kept in the view tag, then addForeColorSpan rewrites the content text it has just set. getItem
 * returns null and getItemId returns 0 for every row, so row data comes only from the list passed
 * to the constructor.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.circle.MyReview;

import java.util.List;

public class MyRespondListAdapter extends BaseAdapter{
	private Context mContext = null;
	/**
	 * Held as passed in, not copied; a null list is allowed and counts as zero rows.
	 */
	private List<MyReview> mMyReviewList = null;
	
	public MyRespondListAdapter(Context context,List<MyReview> mMyReviewList) {
		this.mContext = context;
		this.mMyReviewList = mMyReviewList;
	}
	@Override
	public int getCount() {
		if (mMyReviewList != null) {
			return mMyReviewList.size();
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_my_respond, null);
			
			holder = new ViewHolder();
			holder.titleText = (TextView)convertView.findViewById(R.id.title_text);
			holder.contentText = (TextView)convertView.findViewById(R.id.my_respond_text);
			holder.timeText = (TextView)convertView.findViewById(R.id.time);
			holder.likeText = (TextView)convertView.findViewById(R.id.like_text);
			holder.sayText = (TextView)convertView.findViewById(R.id.say_text);
			// Keeping the holder in the tag lets recycled rows skip the findViewById lookups in
			// the else branch.
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		holder.titleText.setText(mMyReviewList.get(position).getTitle());
		holder.contentText.setText(mMyReviewList.get(position).getReviewContent());
		// Must run after the setText above, because addForeColorSpan reads the text currently
		// shown and builds the prefixed version from it.
		addForeColorSpan(holder.contentText);//我的回复
		holder.timeText.setText(mMyReviewList.get(position).getTime());
		holder.likeText.setText(""+mMyReviewList.get(position).getLikeCount());
		holder.sayText.setText(""+mMyReviewList.get(position).getReviewCount());
		
		return convertView;
	}
	
	/**
	 * 为TextView的内容加上带颜色的标题前缀
	 * @param text
	 */
	private void addForeColorSpan(TextView text) {
		// Builds label, then a fullwidth colon, then the original content, so the span indexes
		// below count from the label's first character.
		SpannableString textSpannable = new SpannableString(mContext.getString(R.string.my_respond) + "\uff1a" + text
				.getText().toString());
		// The span always covers characters 0 to 4 (end index 5 is exclusive), whatever the label
		// length; a four-character label plus the colon fills exactly that range.
		// INCLUSIVE_INCLUSIVE means text inserted at either edge would also take the color.
		textSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#23d8b5")), 0, 5,
				Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		text.setText(textSpannable);
	}
	
	
	public static class ViewHolder{
		private TextView titleText;
		private TextView contentText;
		private TextView timeText;
		private TextView likeText;
		private TextView sayText;
	}

}
