/*
 * Shows the same fee card layout as PropertyFeeNewAdapter, but without the room row or delete
 * handling: each bind hides the room block and wires only the pay button. getView fills a row from
 * the PropertyFeeInfo at its position and tags the pay button with that record, and onClick reads
 * the record back and passes it to the button listener. onClick also has a branch for the parent
 * id that reads a position tag and opens PropertyFeeDetailActivity with the record and its fee
 * items. The list is kept as passed in, not copied.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.housekeep.PropertyFeeDetailActivity;
import com.mobile.community.bean.activity.PropertyFeeInfo;
import com.mobile.community.bean.activity.PropertyFeeInfoItem;
import com.mobile.community.utils.MoneyFormatUtil;
import com.mobile.community.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PropertyFeeNewFastAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * Read by position in getView and onClick; getCount returns its size.
	 */
	List<PropertyFeeInfo> mPropertyFeeInfos = null;
	private Context mActivity;

	public PropertyFeeNewFastAdapter(Context mActivity, List<PropertyFeeInfo> mPropertyFeeInfos) {
		this.mActivity = mActivity;
		this.mPropertyFeeInfos = mPropertyFeeInfos;

	}

	@Override
	public int getCount() {

		return mPropertyFeeInfos.size();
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

		// Recycled rows keep their earlier styling, so each isPay branch below sets the card's
		// colors and texts in full.
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_list_property_fee_new, null);

		}

		TextView propertyMoney = ViewHolder.get(convertView, R.id.property_money);

		TextView itemTitle = ViewHolder.get(convertView, R.id.property_item_title);
		// Saves the layout's title colors once per row view, so an unpaid record can restore them
		// after a paid record has recolored the title.
		if (itemTitle.getTag() == null) {
			itemTitle.setTag(itemTitle.getTextColors());
		}

		TextView itemStyle = ViewHolder.get(convertView, R.id.property_item_style);

		TextView itemContentHint = ViewHolder.get(convertView, R.id.property_item_content_hint);

		TextView itemContent = ViewHolder.get(convertView, R.id.property_item_content);

		TextView prepayBtn = ViewHolder.get(convertView, R.id.prepay_btn);

		ImageView itemIcon1 = ViewHolder.get(convertView, R.id.property_item_icon1);

		ImageView itemIcon2 = ViewHolder.get(convertView, R.id.property_item_icon2);

		ImageView itemIcon3 = ViewHolder.get(convertView, R.id.property_item_icon3);

		ImageView itemIcon4 = ViewHolder.get(convertView, R.id.property_item_icon4);

		RelativeLayout rtl_room = ViewHolder.get(convertView, R.id.rtl_room);

		// The room block is hidden on every bind, whether the row is new or recycled.
		rtl_room.setVisibility(View.GONE);

		TextView roomIdText = ViewHolder.get(convertView, R.id.property_item_room_id);

		LinearLayout property_item_top = ViewHolder.get(convertView, R.id.property_item_top);

		// Only the pay button gets a click listener here. The tag set just after lets onClick find
		// the current record even when the row was recycled.
		prepayBtn.setOnClickListener(this);

		PropertyFeeInfo item = mPropertyFeeInfos.get(position);

		int isPay = item.getIsPay();

		prepayBtn.setTag(item);

		// isPay 1 shows the balance in property_text_color under a gray header; isPay 0 shows the
		// total amount in white under a green header. Other values skip both branches and keep the
		// previous row styling.
		if (isPay == 1) {
			propertyMoney.setTextColor(ContextCompat.getColor(mActivity, R.color.property_text_color));
			propertyMoney.setText("预存余额：￥" + MoneyFormatUtil.format2Bit(item.getBalance()));
			itemStyle.setBackgroundResource(R.drawable.text_bg_gray);
			itemStyle.setText("已缴费");
			prepayBtn.setText("马上预存");
			property_item_top.setBackgroundResource(R.drawable.card_top_bg_gary);
			itemTitle.setTextColor(ContextCompat.getColor(mActivity, R.color.head_line_text_color));
		} else if (isPay == 0) {
			propertyMoney.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
			propertyMoney.setText("账单金额：￥" + MoneyFormatUtil.format2Bit(item.getTotalAmount()));
			itemStyle.setBackgroundResource(R.drawable.text_bg_orange);
			itemStyle.setText("未缴费");
			prepayBtn.setText("马上缴费");
			property_item_top.setBackgroundResource(R.drawable.card_top_bg_green);
			itemTitle.setTextColor((ColorStateList) itemTitle.getTag());
		}

		// Description text is shown only when it is non-empty. Otherwise itemContent is hidden.
		if (!TextUtils.isEmpty(item.getDescriptions())) {
			itemContent.setVisibility(View.VISIBLE);
			itemContent.setText(item.getDescriptions());
		} else {
			itemContent.setVisibility(View.GONE);
		}

		itemTitle.setText(item.getLateAddress());
		roomIdText.setText("房间号：" + item.getHouseCode());
		return convertView;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.parent) {
			// Expects the clicked view's tag to be an Integer list position.
			int tag = (int) v.getTag();
			PropertyFeeInfo item = mPropertyFeeInfos.get(tag);

			Intent intent = new Intent(mActivity, PropertyFeeDetailActivity.class);
			ArrayList<PropertyFeeInfoItem> fees = item.getFees();
			// Fee items go into the intent only when present, while the record itself is always
			// added.
			if (fees != null && fees.size() > 0) {
				intent.putParcelableArrayListExtra("propertyFeeInfoItems", fees);
			}
			intent.putExtra("propertyFeeInfo", item);
			mActivity.startActivity(intent);
		} else if (id == R.id.prepay_btn) {
			PropertyFeeInfo item = (PropertyFeeInfo) v.getTag();
			// Both isPay cases call onPrePayPropertyFee, and only when a listener is set.
			if (item.getIsPay() == 1) {
				if (mPropertyFeeAdapterBtnClickListener != null) {
					mPropertyFeeAdapterBtnClickListener.onPrePayPropertyFee(item);
				}
			} else {
				if (mPropertyFeeAdapterBtnClickListener != null) {
					mPropertyFeeAdapterBtnClickListener.onPrePayPropertyFee(item);
				}

			}

		}
	}

	/**
	 * Optional; when it is null, pay taps are ignored.
	 */
	PropertyFeeAdapterBtnClickListener mPropertyFeeAdapterBtnClickListener;

	public void setmPropertyFeeAdapterBtnClickListener(
			PropertyFeeAdapterBtnClickListener mPropertyFeeAdapterBtnClickListener) {
		this.mPropertyFeeAdapterBtnClickListener = mPropertyFeeAdapterBtnClickListener;
	}

	/**
	 * This is a separate type from PropertyFeeNewAdapter's interface of the same name, so a
	 * listener written for one adapter does not fit the other.
	 */
	public interface PropertyFeeAdapterBtnClickListener {
		public void onPrePayPropertyFee(PropertyFeeInfo item);

		public void onPayPropertyFeeNow(PropertyFeeInfo item);

	}

}
