/*
 * Binds a list of community notices to rows showing an urgency label, category name, pinned badge,
 * browse count, title and a month-day creation date. Rows are recycled through a ViewHolder stored
 * as each row's tag, so every field is set on each bind to overwrite the previous notice's values.
 */
package com.mobile.community.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.activity.VillageNoticeInfo;
import com.mobile.community.utils.DateUtils;

import java.util.Date;
import java.util.List;

/*
 * 小区公告
 */
public class VillageNoticeAdapter extends BaseAdapter {

	private Activity mActivity;

	/**
	 * Held by reference, not copied: the caller's later changes show after notifyDataSetChanged,
	 * and a null list makes getCount throw.
	 */
	private List<VillageNoticeInfo> mVillageNoticeInfos = null;

	public VillageNoticeAdapter(Activity context,
			List<VillageNoticeInfo> parkTrance) {

		this.mActivity = context;
		mVillageNoticeInfos = parkTrance;
	}

	@Override
	public int getCount() {
		return mVillageNoticeInfos.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the notice.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder vh = null;
		if (convertView == null) {
			// Passing parent with attachToRoot false lets the row take the parent's layout params
			// without being added to it here.
			convertView = mActivity.getLayoutInflater().inflate(R.layout.village_notice_item, parent, false);

			vh = new ViewHolder();
			vh.tv_notice_importance = (TextView) convertView.findViewById(R.id.tv_notice_importance);
			vh.tv_notice_name = (TextView) convertView.findViewById(R.id.tv_notice_name);
			vh.tv_notice_content = (TextView) convertView.findViewById(R.id.tv_notice_content);
			vh.tv_notice_time = (TextView) convertView.findViewById(R.id.tv_notice_time);
			vh.tv_style = (TextView) convertView.findViewById(R.id.tv_style);
			vh.tv_brower_number = (TextView) convertView.findViewById(R.id.tv_brower_number);
			
			convertView.setTag(vh);

		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		VillageNoticeInfo villageNoticeInfo = mVillageNoticeInfos.get(position);
		// An isUrgeunt of 0 shows the important label in blue and 1 shows the urgent label in
		// orange. Any other value clears the text but keeps whatever color the recycled row last
		// had.
		if (villageNoticeInfo.getIsUrgeunt() == 0) {
			vh.tv_notice_importance.setText("重要*");
			vh.tv_notice_importance.setTextColor(ContextCompat.getColor(mActivity, R.color.indicator_blue));
		} else if(1 == villageNoticeInfo.getIsUrgeunt()) {
			vh.tv_notice_importance.setText("紧急*");
			vh.tv_notice_importance.setTextColor(ContextCompat.getColor(mActivity, R.color.orange_receipt));
		}else{
			vh.tv_notice_importance.setText("");
		}

		vh.tv_notice_name.setText(villageNoticeInfo.getCategoryName());
		// A stick value of 0 hides the pinned badge; any other value shows it.
		if(villageNoticeInfo.getStick()==0){
			vh.tv_style.setVisibility(View.GONE);
		}else {
			vh.tv_style.setVisibility(View.VISIBLE);
		}
		vh.tv_brower_number.setText(villageNoticeInfo.getBrowseTimes()+"");
		vh.tv_notice_content.setText(villageNoticeInfo.getTitle());
		
		// createTime is parsed as a string of epoch milliseconds. If it is null or not numeric,
		// the error is only logged and the time view is cleared.
		try {
			Date data = new Date(Long.parseLong(villageNoticeInfo
					.getCreateTime()));
			vh.tv_notice_time.setText(DateUtils.mmddFormat(data));
		} catch (Exception e) {
			e.printStackTrace();
			vh.tv_notice_time.setText("");
		}
		return convertView;
	}

	public static class ViewHolder {
		private TextView tv_notice_importance;
		private TextView tv_notice_name;
		private TextView tv_notice_content;
		private TextView tv_notice_time;
		private TextView tv_style;
		private TextView tv_brower_number;
		
		
	}

}
