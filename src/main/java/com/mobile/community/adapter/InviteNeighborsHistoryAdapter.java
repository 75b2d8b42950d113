/*
 * Binds a caller-supplied list of invite records to list rows, one row per record, showing a
 * masked phone number, the invite time and whether the invitee has registered. Rows are inflated
 * once and reused through a ViewHolder kept as the view tag, so getView usually only rebinds
 * values.
 */
package com.mobile.community.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.activity.InviteNeighborsHistoryInfo;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.UIUtils;

import java.util.Date;
import java.util.List;

/**
 * 
 * 我的-邀请记录 数据适配器
 * 
 */
public class InviteNeighborsHistoryAdapter extends BaseAdapter {

	private Activity mActivity;
	/**
	 * Held by reference, not copied; getCount calls size() on it directly, so it must not be null.
	 */
	private List<InviteNeighborsHistoryInfo> mInviteNeighborsHistoryInfos = null;

	public InviteNeighborsHistoryAdapter(Activity act,
			List<InviteNeighborsHistoryInfo> mHistoryInfos) {
		this.mActivity = act;
		this.mInviteNeighborsHistoryInfos = mHistoryInfos;
	}

	@Override
	public int getCount() {
		return mInviteNeighborsHistoryInfos.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the record; code that needs the data indexes the
		// list instead.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public static class ViewHolder {
		private TextView phone_number;
		private TextView time;
		private TextView regist;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;// 内部类书写方式
		// A null convertView means there is no recycled row: inflate one, look up its TextViews
		// once and store them as the tag so later reuse skips findViewById.
		if (convertView == null) {
			convertView = mActivity.getLayoutInflater().inflate(
					R.layout.item_list_invite_neighbors_history, parent, false);
			viewHolder = new ViewHolder();

			viewHolder.phone_number = (TextView) convertView
					.findViewById(R.id.phone_number);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			viewHolder.regist = (TextView) convertView.findViewById(R.id.regist);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		InviteNeighborsHistoryInfo mInfo = mInviteNeighborsHistoryInfos.get(position);

		viewHolder.phone_number.setText(UIUtils.hidePhoneNumber(mInfo.getMobile()));
		try {
			// If building or formatting the date throws, the exception is logged and the raw
			// invite time value is shown instead, so the time text is still set.
			Date invitetime = new Date(mInfo.getInviteTime());
			viewHolder.time.setText(DateUtils.yyyymmddhhmmFormat(invitetime));

		} catch (Exception e) {
			e.printStackTrace();
			viewHolder.time.setText(mInfo.getInviteTime());
		}
		
		// Only 0 (unregistered) and 1 (registered) set a label; for any other value this TextView
		// is not touched.
		if (mInfo.getIsRegister() == 0) {// 未注册
			viewHolder.regist.setText("未注册");
		} else if (1 == mInfo.getIsRegister()) {// 已注册
			viewHolder.regist.setText("已注册");
		}

		return convertView;
	}

}
