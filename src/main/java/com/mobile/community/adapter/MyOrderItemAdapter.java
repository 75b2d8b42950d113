/*
 * Lists the items of a single order inside that order's card, with image, name and quantity, and
 * an optional per-item button that opens FreshRefundActivity. MyOrderAdapter creates one instance
 * per bind and passes the list mode, the order's status and its id, which decide the button's
 * visibility and are sent with a refund request.
 */
package com.mobile.community.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.FreshRefundActivity;
import com.mobile.community.bean.MyOrderCommodityInfo;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.CircleImageView;

import java.util.List;

public class MyOrderItemAdapter extends BaseAdapter implements View.OnClickListener {

	List<MyOrderCommodityInfo> mItems = null;
	private String mode = null;
	/**
	 * Set by the constructor; used only in all_order mode to decide button visibility.
	 */
	private int mStatusInt = -1;
	private Activity mActivity;
	/**
	 * The parent order's id, sent with every item's refund request because the item record itself
	 * is not asked for one.
	 */
	private int mOrderId;
	
	public MyOrderItemAdapter(Activity activity, List<MyOrderCommodityInfo> items,String mode,int mStatusInt,int orderId) {
		this.mActivity = activity;
		this.mItems = items;
		this.mode = mode;
		this.mStatusInt = mStatusInt;
		this.mOrderId = orderId;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the item.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view;
		if (convertView == null) {
			view = mActivity.getLayoutInflater().inflate(R.layout.my_order_item_sub_item, parent, false);
			holder = new ViewHolder();
			holder.circleImageView = (CircleImageView) view.findViewById(R.id.order_commodity_icon);
			holder.orderCommodityName = (TextView) view.findViewById(R.id.order_commodity_name);
			holder.orderCommodityNumber = (TextView) view.findViewById(R.id.order_commodity_number);
			holder.currencyBtnTwo = (TextView) view.findViewById(R.id.currency_item_btn_two);
			holder.currencyBtnTwo.setOnClickListener(this);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		MyOrderCommodityInfo myOrderCommodityInfo = mItems.get(position);
		// The listener was attached at inflation; the tag updated here ties a recycled button to
		// the item now shown.
		holder.currencyBtnTwo.setTag(position);
		YjlImageLoader.getInstance().displayImage(myOrderCommodityInfo.getImageUrl(), 
				holder.circleImageView, YjlImageLoaderOption.createSquareDisplayImageOptions());
		holder.orderCommodityName.setText(myOrderCommodityInfo.getGoodsName());
		holder.orderCommodityNumber.setText(""+myOrderCommodityInfo.getNum());
		// The button is hidden in treat_payment and dispatching modes, shown in all_order only for
		// status 3 or 4, and shown in every other mode.
		if(mode.equals("treat_payment")) {
			holder.currencyBtnTwo.setVisibility(View.GONE);
		}else if(mode.equals("dispatching")) {
			holder.currencyBtnTwo.setVisibility(View.GONE);
		}else if(mode.equals("all_order")) {
			if(mStatusInt == 3 || mStatusInt == 4) {
				holder.currencyBtnTwo.setVisibility(View.VISIBLE);
			}else {
				holder.currencyBtnTwo.setVisibility(View.GONE);
			}
		}else {
			holder.currencyBtnTwo.setVisibility(View.VISIBLE);
		}
		return view;
	}

	public static class ViewHolder {
		CircleImageView circleImageView;
		TextView orderCommodityName;
		TextView orderCommodityNumber;
		TextView currencyBtnTwo;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.currency_item_btn_two) {
			// The tag set in getView gives the item, for example position 1 sends mItems.get(1)'s
			// total price and sku id along with mOrderId.
			int position = (Integer) view.getTag();
			MyOrderCommodityInfo myOrderCommodityInfo = mItems.get(position);
			Intent intent = new Intent(mActivity,FreshRefundActivity.class);
			intent.putExtra("totalPrice", myOrderCommodityInfo.getTotalPrice());
			intent.putExtra("orderId", mOrderId);
			intent.putExtra("skuId", myOrderCommodityInfo.getSkuId());
			mActivity.startActivity(intent);
		}
	}
}
