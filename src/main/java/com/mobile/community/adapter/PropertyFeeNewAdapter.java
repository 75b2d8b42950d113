/*
 * Binds a list of PropertyFeeInfo records into fee cards and routes taps on them. getView fills a
 * row from the record at its position and stores in tags what onClick needs later: the record on
 * the pay button, the position on the parent layout, and a position-to-row map on the delete icon.
 * onClick reads those tags back to open PropertyFeeDetailActivity, pass the record to the button
 * listener, or report a position to the delete listener. Both listeners are set from outside and
 * held in fields, and the list is kept as passed in, not copied.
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
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.housekeep.PropertyFeeDetailActivity;
import com.mobile.community.bean.activity.PropertyFeeInfo;
import com.mobile.community.bean.activity.PropertyFeeInfoItem;
import com.mobile.community.utils.MoneyFormatUtil;
import com.mobile.community.utils.ViewHolder;
import com.mobile.community.widgets.SlideView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PropertyFeeNewAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * Backing list, read by position in getView and onClick; getCount returns its size, so it must
	 * not be null once the adapter is attached.
	 */
	List<PropertyFeeInfo> mPropertyFeeInfos = null;
	private Context mActivity;

	public PropertyFeeNewAdapter(Context mActivity, List<PropertyFeeInfo> mPropertyFeeInfos) {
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
	public View getView(int position, View convertView, ViewGroup viewGroup) {

		// A recycled row is reused as it is, so each view state set below for one isPay case must
		// be set again in the other, or it carries over from an earlier record.
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_list_property_fee_new, null);

		}

		TextView propertyMoney = ViewHolder.get(convertView, R.id.property_money);

		TextView itemTitle = ViewHolder.get(convertView, R.id.property_item_title);
		// On the first bind of a row view, the title's layout text colors are saved in its tag.
		// The isPay == 0 branch restores them, because a recycled row may still have the
		// head_line_text_color set by an isPay == 1 record.
		if (itemTitle.getTag() == null) {
			itemTitle.setTag(itemTitle.getTextColors());
		}

		TextView itemStyle = ViewHolder.get(convertView, R.id.property_item_style);

		TextView itemContentHint = ViewHolder.get(convertView, R.id.property_item_content_hint);

		TextView itemContent = ViewHolder.get(convertView, R.id.property_item_content);

		TextView prepayBtn = ViewHolder.get(convertView, R.id.prepay_btn);

		ImageView iv_delete = ViewHolder.get(convertView, R.id.iv_delete);

		ImageView itemIcon1 = ViewHolder.get(convertView, R.id.property_item_icon1);

		ImageView itemIcon2 = ViewHolder.get(convertView, R.id.property_item_icon2);

		ImageView itemIcon3 = ViewHolder.get(convertView, R.id.property_item_icon3);

		ImageView itemIcon4 = ViewHolder.get(convertView, R.id.property_item_icon4);

		LinearLayout parent = ViewHolder.get(convertView, R.id.parent);

		TextView roomIdText = ViewHolder.get(convertView, R.id.property_item_room_id);

		LinearLayout property_item_top = ViewHolder.get(convertView, R.id.property_item_top);

		// The adapter handles all three clicks itself and tells them apart by view id in onClick.
		prepayBtn.setOnClickListener(this);

		iv_delete.setOnClickListener(this);

		parent.setOnClickListener(this);

		// A new single-entry map on each bind links this position to this row view, so the delete
		// handler gets both; binding position 3, for example, tags iv_delete with {3 -> row}.
		HashMap<Integer, View> hashMap = new HashMap<>();

		PropertyFeeInfo item = mPropertyFeeInfos.get(position);

		int isPay = item.getIsPay();

		// Tags are reset on every bind so that a recycled row's views point at its current record
		// and position, not the ones it showed before.
		prepayBtn.setTag(item);

		hashMap.put(position, convertView);

		iv_delete.setTag(hashMap);

		parent.setTag(position);

		// Only isPay values 1 and 0 restyle the card. With 1 the money line shows the balance;
		// with 0 it shows the total amount. Any other value leaves the money, status, button text,
		// header and title color as the row last had them.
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

		if (!TextUtils.isEmpty(item.getDescriptions())) {
			itemContent.setVisibility(View.VISIBLE);
			itemContent.setText(item.getDescriptions());
		} else {
			itemContent.setVisibility(View.GONE);
		}

		// Title and room text are set for every record, whatever its isPay value.
		itemTitle.setText(item.getLateAddress());
		roomIdText.setText("房间号：" + item.getHouseCode());
		return convertView;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.parent) {
			// The parent layout's tag is the Integer position set in getView, unboxed here to
			// fetch the current record.
			int tag = (int) v.getTag();
			PropertyFeeInfo item = mPropertyFeeInfos.get(tag);

			Intent intent = new Intent(mActivity, PropertyFeeDetailActivity.class);
			ArrayList<PropertyFeeInfoItem> fees = item.getFees();
			// Fee items are added to the intent only when the list has entries, while the whole
			// record is always added under propertyFeeInfo.
			if (fees != null && fees.size() > 0) {
				intent.putParcelableArrayListExtra("propertyFeeInfoItems", fees);
			}
			intent.putExtra("propertyFeeInfo", item);
			mActivity.startActivity(intent);
		} else if (id == R.id.prepay_btn) {
			PropertyFeeInfo item = (PropertyFeeInfo) v.getTag();
			// In either isPay case the record goes to onPrePayPropertyFee; nothing is sent when no
			// listener is set.
			if (item.getIsPay() == 1) {
				if (mPropertyFeeAdapterBtnClickListener != null) {
					mPropertyFeeAdapterBtnClickListener.onPrePayPropertyFee(item);
				}
			} else {
				if (mPropertyFeeAdapterBtnClickListener != null) {
					mPropertyFeeAdapterBtnClickListener.onPrePayPropertyFee(item);
				}
			}
		} else if (id == R.id.iv_delete) {

			// The tag is the one-entry map from getView, so the loop runs once. If the row view is
			// a SlideView it is closed with shrinkCurrent, and then its position goes to the
			// delete listener, which must be set before any delete tap.
			HashMap<Integer, View> hashMap = (HashMap<Integer, View>) v.getTag();
			Iterator<Map.Entry<Integer, View>> iterator = hashMap.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<Integer, View> vEntry = iterator.next();
				Object value = vEntry.getValue();
				if (value instanceof SlideView) {
					((SlideView) value).shrinkCurrent();
				}
				mPropertyFeeAdapterDeleteBtnClickListener.onDeletePropertyFee(vEntry.getKey());
			}

		}
	}

	/**
	 * Receives pay-button taps; it may stay null, in which case those taps do nothing.
	 */
	PropertyFeeAdapterBtnClickListener mPropertyFeeAdapterBtnClickListener;

	/**
	 * Receives the list position of a row whose delete icon was tapped.
	 */
	PropertyFeeAdapterDeleteBtnClickListener mPropertyFeeAdapterDeleteBtnClickListener;

	public void setmPropertyFeeAdapterBtnClickListener(
			PropertyFeeAdapterBtnClickListener mPropertyFeeAdapterBtnClickListener) {
		this.mPropertyFeeAdapterBtnClickListener = mPropertyFeeAdapterBtnClickListener;
	}

	public interface PropertyFeeAdapterBtnClickListener {
		public void onPrePayPropertyFee(PropertyFeeInfo item);

		public void onPayPropertyFeeNow(PropertyFeeInfo item);

	}

	/**
	 * Called with the position key taken from the delete icon's tag map.
	 */
	public interface PropertyFeeAdapterDeleteBtnClickListener {
		public void onDeletePropertyFee(int position);
	}

	public void setmPropertyFeeAdapterDeleteBtnClickListener(
			PropertyFeeAdapterDeleteBtnClickListener mPropertyFeeAdapterDeleteBtnClickListener) {
		this.mPropertyFeeAdapterDeleteBtnClickListener = mPropertyFeeAdapterDeleteBtnClickListener;
	}

}
