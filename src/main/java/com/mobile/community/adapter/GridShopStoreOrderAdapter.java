/*
 * Lists orders sold by the store in two row layouts chosen by seller order status. Status 2 counts
 * as dealt with, and any other value counts as not yet dealt with. newView inflates the layout for
 * the row's type, then bindItemData fills in the order number, first product line, quantity,
 * receiver, address, total and creation time. Only rows not yet dealt with get a handler on their
 * deal button, and that handler passes the order to the listener if one is set.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvono.base.R;
import com.mobile.community.bean.gridshop.OrderRecordDetail;
import com.mobile.community.bean.gridshop.OrderRecordItem;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GridShopStoreOrderAdapter extends YJLArrayAdapter<OrderRecordItem> {

	private static final int VIEW_TYPE_UN_DEAL = 0;
	private static final int VIEW_TYPE_DEAL = 1;
	/**
	 * Must equal the number of distinct values getItemViewType returns, so recycled views are only
	 * reused for rows with the same layout.
	 */
	private static final int VIEW_TYPE_COUNT = 2;
	
	private SimpleDateFormat mDateFormat;
	private DecimalFormat mPriceFormat;
	private OnStoreSoldOrderEventListener mEventListener;
	
	public GridShopStoreOrderAdapter(Context context) {
		super(context);
		// Formats millisecond creation times down to the minute.
		mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		mPriceFormat = new DecimalFormat("00");
	}
	
	public void setOnStoreSoldOrderEventListener(OnStoreSoldOrderEventListener eventListener) {
		mEventListener = eventListener;
	}
	
	@Override
	public int getItemViewType(int position) {
		OrderRecordItem recordItem = getItem(position);
		return recordItem.getSellerOrderStatus() == 2 ? VIEW_TYPE_DEAL : VIEW_TYPE_UN_DEAL;
	}
	
	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}
	
	@Override
	protected View newView(LayoutInflater li, int position, ViewGroup parent) {
		int type = getItemViewType(position);
		if (type == VIEW_TYPE_UN_DEAL) {
			return li.inflate(R.layout.gs_show_un_deal_list_item, parent, false);
		} else {
			return li.inflate(R.layout.gs_show_deal_list_item, parent, false);
		}
	}

	@Override
	public void bindItemData(View itemView, final OrderRecordItem data, ViewHolder holder) {
		holder.setText(R.id.gs_bh_item_order_number, data.getOrderNo());
		// Expects at least one detail entry. Only the first entry's name, SKU, unit price and
		// quantity are shown.
		holder.setText(R.id.gs_bh_item_order_detail, 
				getOrderDetail((OrderRecordDetail) data.getDetail().get(0)));
		holder.setText(R.id.gs_bh_item_number, ((OrderRecordDetail) data.getDetail().get(0)).getQuantity() + "");
		// Name and phone share one text view, separated by five tab characters.
		holder.setText(R.id.gs_bh_item_receive_name, data.getReciveName() + "\t\t\t\t\t" + data.getPhone());
		holder.setText(R.id.gs_bh_item_receive_address, getDetailAddress(data));
		holder.setText(R.id.gs_bh_item_total_pay, getPrice(data.getTotalAmount()));
		holder.setText(R.id.gs_bh_item_time, mDateFormat.format(new Date(data.getCreateTime())));
		// Deal rows get no button handler, since their layout comes from the other view type.
		if (getItemViewType(holder.getPosition()) == VIEW_TYPE_UN_DEAL) {
			holder.setOnClickListener(R.id.gs_bh_item_deal_btn, 
					new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if (mEventListener != null) {
								mEventListener.onDisposeOrderClick(data);
							}
						}
					});
		}
	}
	
	private String getDetailAddress(OrderRecordItem orderItem) {
		return orderItem.getAreaName() + " " + 
				orderItem.getCommunityName() + " " +
				orderItem.getAddress();
	}
	
	private String getOrderDetail(OrderRecordDetail orderDetail) {
		return orderDetail.getName() + "("  + orderDetail.getSku() + "/" +
				getPrice(orderDetail.getPrice()) + ")";
	}
	
	/**
	 * Splits cents the same way as the item prices: 1999 gives "19.99" and 7 gives "0.07".
	 */
	private String getPrice(int priceInCent) {
		return priceInCent/100 + "." + mPriceFormat.format(priceInCent%100);
	}
	
	public interface OnStoreSoldOrderEventListener {
		void onDisposeOrderClick(OrderRecordItem orderData);
	}
}
