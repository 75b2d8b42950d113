/*
 * Lists happy-bean score records, showing each record's description, a month-day-time stamp and
 * the score change. Rows are recycled through a ViewHolder kept in the view's tag. A flow of 0
 * shows the amount in green with a leading plus. A flow of 1 shows it without a sign in a darker
 * colour.
 */
package com.mobile.community.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.activity.IntegralDetailInfo;
import com.mobile.community.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class HappyBeanAdapter extends BaseAdapter {

	private Activity mActivity = null;
	private List<IntegralDetailInfo> mIntegralDetailInfo = null;

	public static class ViewHolder {

		private TextView title;
		private TextView time;
		private TextView balance_number;
		private LinearLayout item_btn;
	}

	public HappyBeanAdapter(Activity activity, List<IntegralDetailInfo> integralDetailInfo) {
		mActivity = activity;
		mIntegralDetailInfo = integralDetailInfo;
	}

	@Override
	public int getCount() {
		// The list passed to the constructor is used directly, so changes to it show after the
		// adapter is notified.
		return mIntegralDetailInfo.size();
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
		ViewHolder holder;
		// Row views are looked up only when first inflated. Recycled rows reuse the holder from
		// the tag.
		if (convertView == null) {
			convertView = mActivity.getLayoutInflater().inflate(R.layout.item_list_happy_bean_detail, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.balance_number = (TextView) convertView.findViewById(R.id.balance_number);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		IntegralDetailInfo integralDetailInfo = mIntegralDetailInfo.get(position);

		holder.title.setText(integralDetailInfo.getDescription());
		
		try {
			// Creation time is a millisecond timestamp held as a string. Any parse failure prints
			// the trace and blanks the time instead of failing the row.
			Date dateCust=new Date(Long.parseLong(integralDetailInfo.getCreateTime()));
    		holder.time.setText(DateUtils.mmddhhmmFormat(dateCust));
		} catch (Exception e) {
			e.printStackTrace();
			holder.time.setText("");
		}
		// Example: flow 0 with score 20 shows "+20", while flow 1 with score 20 shows "20", so any
		// minus sign has to come from the score value itself.
		if(integralDetailInfo.getFlow() == 0){
			holder.balance_number.setTextColor(mActivity.getResources().getColor(R.color.green_gj_t));
			holder.balance_number.setText("+" +integralDetailInfo.getScoreNum());
		}
		if(1 == integralDetailInfo.getFlow()){
			holder.balance_number.setTextColor(mActivity.getResources().getColor(R.color.black_small_print));
			holder.balance_number.setText(""+integralDetailInfo.getScoreNum());
		}
		
		return convertView;
	}
}
