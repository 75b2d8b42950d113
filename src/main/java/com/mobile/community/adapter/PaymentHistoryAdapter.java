/*
 * Binds parking payment orders to history rows, showing plate, fee, start and end time and
 * community name from each StopCarOrderItem.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.stopcar.StopCarOrderItem;
import com.mobile.community.utils.PaymentUtils;

public class PaymentHistoryAdapter extends YJLArrayAdapter<StopCarOrderItem> {

	public PaymentHistoryAdapter(Context context) {
		// Starts with a null item list, so data has to be supplied through the parent
		// YJLArrayAdapter before any rows appear.
		super(context, null, R.layout.payment_history_item);
	}

	@Override
	public void bindItemData(View item, StopCarOrderItem itemData, ViewHolder vh) {
		TextView plateNo = (TextView) vh.getView(R.id.payment_item_car_number);
		TextView consumption = (TextView) vh.getView(R.id.payment_item_consumption);
		TextView startTime = (TextView) vh.getView(R.id.payment_item_start_time);
		TextView endTime = (TextView) vh.getView(R.id.payment_item_end_time);
		TextView community = (TextView) vh.getView(R.id.payment_item_community);
		plateNo.setText(itemData.getPlateNo());
		// The total fee is passed through PaymentUtils.getShowPayment for display rather than
		// shown as stored. The other fields are shown as they come.
		consumption.setText(PaymentUtils.getShowPayment(itemData.getTotalFee()));
		startTime.setText(itemData.getServiceStime());
		endTime.setText(itemData.getServiceEtime());
		community.setText(itemData.getCommName());

	}
}
