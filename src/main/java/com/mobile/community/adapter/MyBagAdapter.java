/*
 * Renders the user's gift packs as rows showing the batch name, receive time, and how many point
 * packages and coupons each pack holds. The list comes from the caller by reference, and rows are
 * reused through a ViewHolder stored as the view tag.
 */
package com.mobile.community.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.activity.MyBagInfo;
import com.mobile.community.utils.DateUtils;

import java.util.Date;
import java.util.List;

/**
 * 
 * 我的-礼包 数据适配器
 * 
 */
public class MyBagAdapter extends BaseAdapter {

	private Activity mActivity;
	/**
	 * Must be non-null; getCount reads its size directly.
	 */
	private List<MyBagInfo> mMyBagInfos = null;
	
	public MyBagAdapter(Activity act, List<MyBagInfo> mInfos) {
		this.mActivity = act;
		this.mMyBagInfos = mInfos;
	}

	@Override
	public int getCount() {
		return mMyBagInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public static class ViewHolder {
		private TextView title;
		private TextView time;
		private TextView coupon_number;
		private TextView point_number;
		private LinearLayout item_btn;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;// 内部类书写方式
		if (convertView == null) {
			convertView = mActivity.getLayoutInflater().inflate(
					R.layout.item_list_my_bag_fragment, parent, false);
			viewHolder = new ViewHolder();

			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			viewHolder.coupon_number = (TextView) convertView.findViewById(R.id.coupon_number);
			viewHolder.point_number = (TextView) convertView.findViewById(R.id.point_number);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		MyBagInfo mInfo = mMyBagInfos.get(position);
		
		viewHolder.title.setText(mInfo.getBatchName());

		// If the receive time cannot be turned into a date and formatted, the exception is only
		// logged and the time text is left unchanged.
		try {
			Date invitetime = new Date(mInfo.getReceiveTime());
			viewHolder.time.setText(DateUtils.yyyymmddhhmmFormat(invitetime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The count is shown only when the list is present, e.g. three point packages display as
		// "3个"; a null list leaves this TextView unchanged.
		List<?> mGpPointsPkgs = mInfo.getGpPointsPkgList();
		if (mGpPointsPkgs != null) {
			viewHolder.point_number.setText(mGpPointsPkgs.size() + "个");
		}
		
		// Coupons follow the same pattern with a sheet unit, e.g. two coupons show as "2张".
		List<?> mCoupons = mInfo.getCouponsList();
		if (mCoupons != null) {
			viewHolder.coupon_number.setText(mCoupons.size() + "张");
		}

		return convertView;
	}

}
