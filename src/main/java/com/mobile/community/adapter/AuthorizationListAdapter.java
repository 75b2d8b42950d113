/*
 * Shows the visitor authorization history. Each row shows visitor name, visit date, a validity
 * label and a status icon. The validity label comes from one of two string resources depending on
 * the period type, and the status icon is picked from five drawables by the parsed status number.
 * The date and status steps each run inside their own try block, so a failure in one only prints a
 * stack trace and the rest of the row is still bound.
 */
package com.mobile.community.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.activity.VisitorAuthHistoryInfo;
import com.mobile.community.utils.DateUtils;

import java.util.Date;
import java.util.List;

/**
 * 授权记录列表
 * 
 * 
 */
public class AuthorizationListAdapter extends BaseAdapter {

	private Activity mActivity;
	/**
	 * Held by reference and read live, so it must be non-null and kept in step with
	 * notifyDataSetChanged.
	 */
	private List<VisitorAuthHistoryInfo> mVisitorAuthHistoryInfos;

	public AuthorizationListAdapter(Activity mActivity, List<VisitorAuthHistoryInfo> mVisitorAuthHistoryInfos) {
		this.mActivity = mActivity;
		this.mVisitorAuthHistoryInfos = mVisitorAuthHistoryInfos;
	}

	@Override
	public int getCount() {
		return mVisitorAuthHistoryInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {

			convertView = mActivity.getLayoutInflater().inflate(R.layout.authorization_list_item, parent, false);
			holder = new ViewHolder();
			holder.dynamicDetailsName = (TextView) convertView.findViewById(R.id.dynamic_details_name);
			holder.visitingTime = (TextView) convertView.findViewById(R.id.visiting_time);
			holder.validityPeriod = (TextView) convertView.findViewById(R.id.validity_period);
			holder.status = (ImageView) convertView.findViewById(R.id.status);

			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		VisitorAuthHistoryInfo authHistoryInfo = mVisitorAuthHistoryInfos.get(position);

		// Period type 0 shows the same-day string, and any other value shows the other string
		// resource.
		if (authHistoryInfo.getValidPeriodType() == 0) {
			holder.validityPeriod.setText(mActivity.getResources().getText(R.string.same_day));
		} else {
			holder.validityPeriod.setText(mActivity.getResources().getText(R.string.got_int_hatch));
		}

		// 访客姓名
		holder.dynamicDetailsName.setText(authHistoryInfo.getVisitorName());

		// 访问时间
		try {
			// Any exception while building or formatting the date is caught and printed. The time
			// view then keeps the text it had before, which for a recycled row is the previous
			// visitor's date.
			Date d = new Date(authHistoryInfo.getVisitDate());
			holder.visitingTime.setText(DateUtils.yyyymmddFormat(d));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 权限流程 状态
		try {
			// statusEnum is a numeric string, and only 1 to 5 map to an icon. Other values leave
			// the image empty. A non-numeric value throws NumberFormatException, which is
			// caught below.
			holder.status.setImageDrawable(null);
			int status = Integer.parseInt(authHistoryInfo.getStatusEnum());
			if(status == 1){
				holder.status.setImageResource(R.drawable.visitor_status_small_1_new);
			}else if(status == 2){
				holder.status.setImageResource(R.drawable.visitor_status_small_2_new);
			}else if(status == 3){
				holder.status.setImageResource(R.drawable.visitor_status_small_3_new);
			}else if(status == 4){
				holder.status.setImageResource(R.drawable.visitor_status_small_4_new);
			}else if(status == 5){
				holder.status.setImageResource(R.drawable.visitor_status_small_5_new);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	/**
	 * Holds the row's four views, found once at inflation and stored in the row's tag for reuse.
	 */
	public static class ViewHolder {

		private TextView dynamicDetailsName;
		private TextView visitingTime;
		private TextView validityPeriod;
		private ImageView status;
	}
}
