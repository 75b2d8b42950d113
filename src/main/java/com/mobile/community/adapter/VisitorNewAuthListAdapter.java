/*
 * Binds visitor authorization entries to rows showing the visitor name, visit date, validity
 * description and a status icon.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.card.VisitorNewAuthInfo;

public class VisitorNewAuthListAdapter extends YJLArrayAdapter<VisitorNewAuthInfo>{
	
	public VisitorNewAuthListAdapter(Context context) {
		super(context, null, R.layout.authorization_new_list_item);
	}

	@Override
	public void bindItemData(View convertView, VisitorNewAuthInfo data,
			ViewHolder holder) {
		TextView mTvName = (TextView) holder.getView(R.id.tv_visitor_name);
		TextView mTvTime = (TextView) holder.getView(R.id.tv_visiting_time);
		TextView mTvValidityPeriod = (TextView) holder.getView(R.id.tv_validity_period);
		ImageView mIvExpand = (ImageView) holder.getView(R.id.iv_status_img);
		mTvValidityPeriod.setText(data.getVisitAuthorityDesc());
		mTvName.setText(data.getVisitorName());
		mTvTime.setText(data.getVisitDate());
		// Status 0, 1 and 2 each select their own icon; any other value, such as 3 or -1, falls
		// through to the small_5 icon.
		int status = data.getStatus();
		if(status == 0) {
			mIvExpand.setImageResource(R.drawable.visitor_status_small_1_new);
		}else if(status == 1){
			mIvExpand.setImageResource(R.drawable.visitor_status_small_2_new);
		}else if(status == 2){
			mIvExpand.setImageResource(R.drawable.visitor_status_small_3_new);
		}else {
			mIvExpand.setImageResource(R.drawable.visitor_status_small_5_new);
		}
	}
	
}
