/*
 * Shows coupons or vouchers as rows with name, validity range, code, remark, balance and a status
 * label derived from the coupon's status code. Status "2" is the only code that shows the use-now
 * label and sets the selected state on the left icon and right view. The list is supplied by the
 * caller, and rows are recycled through a ViewHolder kept in the view tag.
 */
package com.mobile.community.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.activity.CouponInfo;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.MoneyFormatUtil;

import java.util.Date;
import java.util.List;

/**
 * 优惠券或抵用券 数据适配器
 * 
 */
public class MyCouponAdapter extends BaseAdapter {
	private Activity mActivity;
	private List<CouponInfo> mCouponInfos = null;

	public MyCouponAdapter(Activity act, List<CouponInfo> mInfos) {
		this.mActivity = act;
		this.mCouponInfos = mInfos;
	}

	@Override
	public int getCount() {
		return mCouponInfos.size();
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
		private TextView amount;
		private TextView content;
		private ImageView lefeImageView;
		private View rightView;
		/**
		 * 二维码图片控件
		 */
		private ImageView qrcodeImageView;
		/**
		 * 券码控件
		 */
		private TextView myCouponCodeView;

		private RelativeLayout item_btn;
		private TextView statusTextView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;// 内部类书写方式
		if (convertView == null) {
			convertView = mActivity.getLayoutInflater().inflate(
					R.layout.item_list_my_coupon, parent, false);
			viewHolder = new ViewHolder();

			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			viewHolder.amount = (TextView) convertView
					.findViewById(R.id.amount);
			viewHolder.content = (TextView) convertView
					.findViewById(R.id.content);

			viewHolder.statusTextView = (TextView) convertView
					.findViewById(R.id.couponinfo_status);
			viewHolder.lefeImageView = (ImageView) convertView
					.findViewById(R.id.left_icon);
			viewHolder.rightView = convertView.findViewById(R.id.right_icon);

			viewHolder.qrcodeImageView = (ImageView) convertView
					.findViewById(R.id.qrcode_icon);
			viewHolder.myCouponCodeView = (TextView) convertView
					.findViewById(R.id.mycounp_code);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The QR code image is hidden on every bind; this adapter never makes it visible.
		viewHolder.qrcodeImageView.setVisibility(View.GONE);

		boolean isSelected = false;

		CouponInfo mInfo = mCouponInfos.get(position);

		viewHolder.title.setText(mInfo.getBatchName());

		// Each end of the validity range is formatted separately, so a failure on one side leaves
		// only that variable null while the other still formats.
		String validDateFrom = null;
		try {
			Date starttime = new Date(mInfo.getValidDateFrom());
			validDateFrom = DateUtils.mmddhhmmFormat(starttime);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		String validDateTo = null;
		try {
			java.util.Date endtime = new Date(mInfo.getValidDateTo());
			validDateTo = DateUtils.mmddhhmmFormat(endtime);
		} catch (Exception e) {
			e.printStackTrace();
		}

		viewHolder.myCouponCodeView.setText("优惠券码：" + mInfo.getCode());

		viewHolder.time.setText("有效期：" + validDateFrom + "至" + validDateTo);

		viewHolder.content.setText(mInfo.getBatchRemark());
		// The balance is converted with Double.valueOf, formatted by MoneyFormatUtil and prefixed
		// with the currency sign.
		viewHolder.amount.setText("¥"
				+ MoneyFormatUtil.format2BitIfNeed(Double.valueOf(mInfo.getBalance())));

		String mStatusEnum = mInfo.getStatusEnum();

		// Codes are compared as strings with the literal first, so a null code does not throw. Any
		// code other than "1" to "5", including null, keeps this invalid label; for example, "3"
		// gives the used label and leaves isSelected false.
		String mStatusString = "无效";

		if ("1".equals(mStatusEnum)) {
			mStatusString = "未发行";
		} else if ("3".equals(mStatusEnum)) {
			mStatusString = "已使用";
		} else if ("4".equals(mStatusEnum)) {
			mStatusString = "已作废";
		} else if ("5".equals(mStatusEnum)) {
			mStatusString = "已过期";
		} else if ("2".equals(mStatusEnum)) {
			mStatusString = "立即使用";
			isSelected = true;
		}

		viewHolder.statusTextView.setText(mStatusString);

		// Set on every bind, so recycled rows never keep the selected state from a previous
		// coupon.
		viewHolder.lefeImageView.setSelected(isSelected);
		viewHolder.rightView.setSelected(isSelected);

		return convertView;
	}
}
