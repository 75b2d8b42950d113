/*
 * Flattens a list of orders into one list row per purchased item and binds each row, showing an
 * order's header only on its first item and its totals and action buttons only on its last.
 * getView fills the row and passes the action buttons to processBtnNew, which resets them and then
 * picks labels, visibility and tags from the order status and the item status. Each button's tag
 * carries the row's item; onClick reads that tag, looks up the parent order by order number when
 * needed, and forwards to the registered OrderItemBtnClickListener. Whenever the order list is
 * replaced or changed through this class, orderItems is rebuilt from it.
 */
package com.mobile.community.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.MyOrder;
import com.mobile.community.bean.MyOrderCommodityInfo;
import com.mobile.community.utils.MoneyFormatUtil;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.ViewHolder;
import com.mobile.community.utils.image.Utils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.ColorSpanTextView;

import java.util.ArrayList;
import java.util.List;

public class MyOrderNewAdapter extends BaseAdapter implements View.OnClickListener {
	private static final String USER_CUSTOMER_SERVICE = "customer_service";
	private static final String USER_ALL_ORDER = "all_order";
	private Activity mActivity;
	private List<MyOrder> orderList = null;
	/**
	 * One entry per item across all orders, kept in order and item sequence, so items of the same
	 * order sit next to each other; getView relies on that adjacency to find the first and last
	 * row of an order.
	 */
	private List<MyOrderCommodityInfo> orderItems = new ArrayList<MyOrderCommodityInfo>();
	/**
	 * Tab mode string; only USER_CUSTOMER_SERVICE and USER_ALL_ORDER let processBtnNew show the
	 * refund button.
	 */
	private String mode = null;
	/**
	 * Text colours of the first button as inflated, kept so recycled rows can be restored.
	 */
	private ColorStateList btnOneTextColors = null;
	/**
	 * Item count cached by initOrderItems and used by getView to detect the last row; it matches
	 * orderItems only as of the latest rebuild.
	 */
	private int size = 0;

	public MyOrderNewAdapter(Activity activity, List<MyOrder> orderList, String mode) {
		super();
		this.mActivity = activity;
		this.orderList = orderList;
		this.mode = mode;
		initOrderItems();
	}

	/**
	 * Rebuilds orderItems from scratch by appending each order's items in turn; a null orderList
	 * leaves it empty with size 0. Every method here that replaces or changes orderList calls
	 * this, but none of them calls notifyDataSetChanged, so the caller must.
	 */
	private void initOrderItems() {
		orderItems.clear();
		if (orderList != null) {
			for (int i = 0; i < orderList.size(); i++) {
				MyOrder order = orderList.get(i);
				orderItems.addAll(order.itemsList());
			}
		}
		size = orderItems.size();
	}

	public List<MyOrder> getOrderList() {
		return orderList;
	}

	public void setOrderList(List<MyOrder> orderList) {
		this.orderList = orderList;
		initOrderItems();
	}

	@Override
	public int getCount() {
		// Counts items, not orders: two orders with 2 and 3 items give 5 rows.
		return orderItems.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as an Integer, not the item; getMyOrderCommodityInfoByPos returns
		// the item.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = mActivity.getLayoutInflater().inflate(R.layout.oreder_list_item, parent, false);
		}

		LinearLayout myOrderItemhead = ViewHolder.get(convertView, R.id.my_order_item_head);
		TextView myOrderItemSellerName = ViewHolder.get(convertView, R.id.my_order_item_sellername);
		TextView myOrderCurrencyBtnOne = ViewHolder.get(convertView, R.id.my_order_currency_btn_one);
		// Listeners are attached on every bind; the row's data reaches onClick only through each
		// view's tag, which is set below and in processBtnNew.
		myOrderCurrencyBtnOne.setOnClickListener(this);
		TextView myOrderCurrencyBtnTwo = ViewHolder.get(convertView, R.id.my_order_currency_btn_two);
		myOrderCurrencyBtnTwo.setOnClickListener(this);
		TextView myOrderItemBtn = ViewHolder.get(convertView, R.id.my_order_item_btn);
		myOrderItemBtn.setOnClickListener(this);//退款
		TextView myOrderCurrencyGroup = ViewHolder.get(convertView, R.id.my_order_currency_btn_group);
		myOrderCurrencyGroup.setOnClickListener(this);
		TextView tv_logistics = ViewHolder.get(convertView, R.id.my_order_logistics);
		tv_logistics.setOnClickListener(this);
		TextView myOrderItemDate = ViewHolder.get(convertView, R.id.my_order_item_date);
		View listItemLine = ViewHolder.get(convertView, R.id.my_order_item_line);
		ImageView myOrderItemIcon = ViewHolder.get(convertView, R.id.my_order_item_icon);
		TextView myOrderItemName = ViewHolder.get(convertView, R.id.my_order_item_name);
		TextView myOrderItemSku = ViewHolder.get(convertView, R.id.my_order_item_sku);
		TextView myOrderItemNumber = ViewHolder.get(convertView, R.id.my_order_item_number);
		LinearLayout myOrderItemOperation = ViewHolder.get(convertView, R.id.my_order_item_operation_layout);
		ColorSpanTextView myOrderPaymentOrderStatus = ViewHolder.get(convertView, R.id.my_order_payment_order_status);
		ColorSpanTextView myOrderPaymentTotalTitle = ViewHolder.get(convertView, R.id.my_order_payment_total_title);
		LinearLayout myOrderItemBtnRoot = ViewHolder.get(convertView, R.id.my_order_item_btn_root);
		TextView myOrderShortStatus = ViewHolder.get(convertView, R.id.my_order_short_status);
		TextView myOrderShortTipsStatus = ViewHolder.get(convertView, R.id.tv_sel_remark);
		MyOrderCommodityInfo mo = orderItems.get(position);
		if (mo != null) {
			String orderNo = mo.getOrderNo();
			// A row is the head when the previous row has a different order number and the foot
			// when the next row does; the first and last rows are settled by the position checks.
			// For order numbers A, A, B: row 0 is head only, row 1 is foot only, row 2 is both.
			boolean isHead = true;
			boolean isFoot = true;
			if (position != 0 && TextUtils.equals(orderItems.get(position - 1).getOrderNo(), orderNo)) {
				isHead = false;
			}
			if (position != size - 1 && TextUtils.equals(orderItems.get(position + 1).getOrderNo(), orderNo)) {
				isFoot = false;
			}
			myOrderItemhead.setVisibility(isHead ? View.VISIBLE : View.GONE);
			// The divider follows the header, so it appears once per order.
			listItemLine.setVisibility(myOrderItemhead.getVisibility());
			myOrderItemOperation.setVisibility(isFoot ? View.VISIBLE : View.GONE);
			myOrderItemSellerName.setText(mo.getSellerName());
			myOrderItemDate.setText(Utils.longConversionDate(mo.getOrderTime(),
					"yyyy-MM-dd HH:mm"));
			YjlImageLoader.getInstance().displayImage(mo.getImageUrl(), myOrderItemIcon, YjlImageLoaderOption.createSquareDisplayImageOptions());
			myOrderItemName.setText(mo.getGoodsName());
			myOrderItemSku.setText("规格：" + mo.getSkuStr());
			myOrderItemNumber.setText("数量：" + mo.getNum());
			// The total price is formatted as given, while the carriage is divided by 100f first,
			// so a carriage of 500 is formatted from 5.0. The second argument repeats the price
			// text and is passed along with a colour resource.
			myOrderPaymentTotalTitle.settextValueKeywordColor("实付款: ¥"
							+ MoneyFormatUtil.format2Bit(mo
							.getAllOrderTotalPrice()) + "(含运费:¥"
							+ MoneyFormatUtil.format2Bit((mo.getCarriage() / 100f)) + ")",
					"¥" + MoneyFormatUtil.format2Bit(mo.getAllOrderTotalPrice()), R.color.red_balance_detail);
			// Group status and status are joined with a comma only when both are non-empty. When a
			// seller remark exists, the row shows it and the suffix is appended, and the same
			// suffix is the second argument to setTextVal.
			StringBuffer sb = new StringBuffer();
			sb.append(mo.getGroupStatusStr());
			if (!TextUtils.isEmpty(mo.getGroupStatusStr()) && !TextUtils.isEmpty(mo.getStatus())) {
				sb.append(",");
			}
			sb.append(mo.getStatus());
			if (TextUtils.isEmpty(mo.getSellerRemk())) {
				myOrderShortStatus.setVisibility(View.GONE);
			} else {
				myOrderShortStatus.setVisibility(View.VISIBLE);
				myOrderShortStatus.setText(mo.getSellerRemk());
				sb.append("(缺货)");
			}
			myOrderPaymentOrderStatus.setTextVal(sb.toString(), "(缺货)");
			// The group button is shown only when there is a group URL, but it is tagged with the
			// item either way; a GONE view receives no clicks.
			if (TextUtils.isEmpty(mo.getGroupH5Url())) {
				myOrderCurrencyGroup.setVisibility(View.GONE);
			} else {
				myOrderCurrencyGroup.setVisibility(View.VISIBLE);
			}
			myOrderCurrencyGroup.setTag(mo);
			processBtnNew(mo, myOrderItemBtnRoot, myOrderItemBtn, myOrderCurrencyBtnOne, myOrderCurrencyBtnTwo,
					tv_logistics, myOrderShortTipsStatus);
		}
		return convertView;
	}

	/**
	 * Sets the action area of one row from the order status and the item status. It first returns
	 * every button to its hidden default, clears the tags and restores colours and backgrounds,
	 * because a recycled row may still hold another order's state. A button left with a null tag
	 * does nothing when clicked.
	 */
	private void processBtnNew(MyOrderCommodityInfo info, View myOrderItemBtnRoot, TextView myOrderItemBtn, TextView myOrderCurrencyBtnOne, TextView myOrderCurrencyBtnTwo,
							   TextView px_logistics, TextView myOrderShortTipsStatus) {
		int status = info.getStatusInt();
		int itemStatus = info.getItemStatus();
		myOrderItemBtnRoot.setVisibility(View.GONE);
		myOrderCurrencyBtnOne.setVisibility(View.GONE);
		px_logistics.setVisibility(View.GONE);
		myOrderCurrencyBtnOne.setBackgroundResource(R.drawable.sx_cancel_order_btn_bg);
		if (btnOneTextColors == null) {
			btnOneTextColors = myOrderCurrencyBtnOne.getTextColors();
		}
		myOrderCurrencyBtnOne.setTextColor(btnOneTextColors);
		myOrderShortTipsStatus.setVisibility(View.GONE);
		myOrderCurrencyBtnTwo.setVisibility(View.GONE);
		//行 "申请退款"按钮
		myOrderItemBtn.setBackgroundResource(R.drawable.sx_go_payment_btn_bg);
		myOrderItemBtn.setTextColor(ContextCompat.getColor(mActivity, R.color.tv_submit));

		myOrderCurrencyBtnOne.setTag(null);
		myOrderCurrencyBtnTwo.setTag(null);
		myOrderItemBtn.setTag(null);
		// Statuses 12 and 0 both show the cancel and pay buttons; onClick sends button two for
		// either status to onGoPayClick and button one to onCancelOrderClick.
		if (12 == status) {
			myOrderCurrencyBtnOne.setTag(info);
			myOrderCurrencyBtnTwo.setTag(info);
			myOrderCurrencyBtnOne.setVisibility(View.VISIBLE);
			myOrderCurrencyBtnTwo.setVisibility(View.VISIBLE);
			myOrderCurrencyBtnOne.setText("取消订单");
			myOrderCurrencyBtnTwo.setText("继续支付");
		} else if (status == 0) {
			myOrderCurrencyBtnOne.setTag(info);
			myOrderCurrencyBtnTwo.setTag(info);
			myOrderCurrencyBtnOne.setVisibility(View.VISIBLE);
			myOrderCurrencyBtnTwo.setVisibility(View.VISIBLE);
			myOrderCurrencyBtnOne.setText("取消订单");
			myOrderCurrencyBtnTwo.setText("去支付");
		} else if (1 == status) {
			myOrderCurrencyBtnOne.setVisibility(View.VISIBLE);
			myOrderCurrencyBtnOne.setText(info.getStatus());
			myOrderCurrencyBtnOne.setText("取消订单");
			myOrderCurrencyBtnOne.setTag(info);
			myOrderCurrencyBtnTwo.setVisibility(View.GONE);
		} else if (2 == status) {
			myOrderCurrencyBtnTwo.setTag(info);
			myOrderCurrencyBtnTwo.setVisibility(View.VISIBLE);
			myOrderCurrencyBtnTwo.setText("确认收货");
			if (!TextUtils.isEmpty(info.getLogisticsUrl())) {
				px_logistics.setVisibility(View.VISIBLE);
				px_logistics.setTag(info);
			}
		} else {
			// For all other statuses, scans the items of the same order and stops at the first
			// with item status 3, so refundNum ends as 0 or 1.
			List<MyOrderCommodityInfo> ordersItemList = getOrdersByOrderNo(info.getOrderNo());
			int refundNum = 0;
			for (int i = 0; i < ordersItemList.size(); i++) {
				if (ordersItemList.get(i).getItemStatus() == 3) {
					refundNum++;
					break;
				}
			}
			// Status 3 with such an item shows button two; since 3 is not 12, 0 or 2, onClick
			// routes it to onCommentOrderClick.
			if (status == 3 && refundNum != 0) {
				myOrderCurrencyBtnTwo.setTag(info);
				myOrderCurrencyBtnTwo.setVisibility(View.VISIBLE);
				myOrderCurrencyBtnTwo.setText("去评价");
			}
			// This block and the next both end by hiding button one, so in this branch button one
			// stays hidden whatever text and colours they set.
			if (status > 4) {
				myOrderCurrencyBtnOne.setVisibility(View.VISIBLE);
				myOrderCurrencyBtnOne.setText(info.getStatus());
				myOrderCurrencyBtnOne.setBackgroundColor(mActivity.getResources().getColor(
						R.color.transparent));
				myOrderCurrencyBtnOne.setVisibility(View.GONE);
			}
			if (status != 3) {
				myOrderCurrencyBtnOne.setVisibility(View.VISIBLE);
				myOrderCurrencyBtnOne.setBackgroundColor(mActivity.getResources().getColor(
						R.color.transparent));
				myOrderCurrencyBtnOne.setTextColor(ContextCompat.getColor(mActivity, R.color.c666666));
				myOrderCurrencyBtnOne.setText(info.getStatus());
				myOrderCurrencyBtnOne.setVisibility(View.GONE);
			}

			// 控制中间按钮
			if (itemStatus == 3 || itemStatus == 4 || itemStatus == 7) {
				if (USER_CUSTOMER_SERVICE.equals(mode) ||
						USER_ALL_ORDER.equals(mode)) {
					myOrderItemBtnRoot.setVisibility(View.VISIBLE);
					myOrderItemBtn.setVisibility(View.VISIBLE);
					if (itemStatus == 7) {
						myOrderItemBtn.setText("重新申请");
					} else {
						myOrderItemBtn.setText("申请退款");
					}
					myOrderItemBtn.setTag(info);
				}
			} else if (itemStatus > 5 && itemStatus != 7) {
				myOrderItemBtnRoot.setVisibility(View.VISIBLE);
				myOrderItemBtn.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.transparent));
				myOrderItemBtn.setTextColor(ContextCompat.getColor(mActivity, R.color.c666666));
				myOrderItemBtn.setVisibility(View.VISIBLE);
				myOrderItemBtn.setText(info.getItemStatusStr());
			}

			// The seller tips line is filled only in this branch; for statuses 0, 1, 2 and 12 it
			// stays hidden by the reset above.
			if (StringUtils.isEmpty(info.getSelRemk())) {
				myOrderShortTipsStatus.setVisibility(View.GONE);
			} else {
				myOrderShortTipsStatus.setVisibility(View.VISIBLE);
				myOrderShortTipsStatus.setText(info.getSelRemk());
			}
		}
	}

	@Override
	public void onClick(View v) {
		// A null tag means this row's bind did not enable the view, so the click is ignored; any
		// non-null tag is cast to MyOrderCommodityInfo.
		Object object = v.getTag();
		if (object == null) {
			return;
		}
		MyOrderCommodityInfo info = (MyOrderCommodityInfo) object;
		int id = v.getId();
		if (id == R.id.my_order_item_btn) {
			//申请售后-- 申请退款
			if (orderItemBtnClickListener != null) {
				orderItemBtnClickListener.onRefundMoneyClick(info);
			}
		} else if (id == R.id.my_order_currency_btn_one) {
			//左
			if (orderItemBtnClickListener != null) {
				// Order-level callbacks receive the parent MyOrder found by order number, which is
				// null if that order is no longer in orderList.
				orderItemBtnClickListener.onCancelOrderClick(getBigOrderByByOrderNo(info.getOrderNo()));
			}
		} else if (id == R.id.my_order_currency_btn_two) {
			// Uses the same status tests as processBtnNew to decide which action button two was
			// showing.
			int status = info.getStatusInt();
			if (12 == status || status == 0) {
				if (orderItemBtnClickListener != null) {
					orderItemBtnClickListener.onGoPayClick(getBigOrderByByOrderNo(info.getOrderNo()));
				}
			} else if (2 == status) {
				if (orderItemBtnClickListener != null) {
					orderItemBtnClickListener.onReceiveClick(getBigOrderByByOrderNo(info.getOrderNo()));
				}
			} else {
				if (orderItemBtnClickListener != null) {
					orderItemBtnClickListener.onCommentOrderClick(getBigOrderByByOrderNo(info.getOrderNo()));
				}
			}
		} else if (id == R.id.my_order_currency_btn_group) {
			if (orderItemBtnClickListener != null) {
				orderItemBtnClickListener.onGroupDetailClick(info);
			}
		} else if (id == R.id.my_order_logistics) {
			if (orderItemBtnClickListener != null) {
				orderItemBtnClickListener.onLogisticsClick(info);
			}
		}
	}

	/**
	 * Clears the caller's own list object, since orderList is held by reference, and then rebuilds
	 * orderItems as empty.
	 */
	public void clearAllOrderList() {
		if (orderList != null) {
			orderList.clear();
		}
		initOrderItems();
	}

	/**
	 * Linear search that returns the first order whose number matches, or null when orderList is
	 * null or nothing matches.
	 */
	private MyOrder getBigOrderByByOrderNo(String orderNo) {
		if (orderList != null) {
			for (int i = 0; i < orderList.size(); i++) {
				MyOrder option = orderList.get(i);
				if (orderNo.equals(option.getOrderNo())) {
					return option;
				}
			}
		}
		return null;
	}

	/*根据orderNO 获取MyOrderCommodityInfo*/
	public List<MyOrderCommodityInfo> getOrdersByOrderNo(String orderNo) {
		// Always returns a new list, which is empty when orderNo is null or empty or nothing
		// matches; matches come back in row order.
		List<MyOrderCommodityInfo> matchedOrderList = new ArrayList<>();
		if (orderItems != null && !TextUtils.isEmpty(orderNo)) {
			for (int i = 0; i < orderItems.size(); i++) {
				MyOrderCommodityInfo option = orderItems.get(i);
				if (orderNo.equals(option.getOrderNo())) {
					matchedOrderList.add(option);
				}
			}
		}
		return matchedOrderList;
	}

	/**
	 * Appends to the existing list; when orderList is null the new orders are not stored and
	 * orderItems is rebuilt empty.
	 */
	public void addOrderList(List<MyOrder> orderList) {
		if (this.orderList != null) {
			this.orderList.addAll(orderList);
		}
		initOrderItems();
	}

	public static interface OrderItemBtnClickListener {
		public void onCommentOrderClick(MyOrder order);

		public void onCancelOrderClick(MyOrder order);

		public void onRefundMoneyClick(MyOrderCommodityInfo info);

		public void onGoPayClick(MyOrder order);

		public void onReceiveClick(MyOrder order);

		public void onDeleteOrderClick(MyOrder order);

		public void onGroupDetailClick(MyOrderCommodityInfo order);

		public void onLogisticsClick(MyOrderCommodityInfo info);
	}

	/**
	 * Optional; every onClick branch checks it for null and drops the click when it is unset.
	 */
	OrderItemBtnClickListener orderItemBtnClickListener;

	public OrderItemBtnClickListener getOrderItemBtnClickListener() {
		return orderItemBtnClickListener;
	}

	public void setOrderItemBtnClickListener(OrderItemBtnClickListener orderItemBtnClickListener) {
		this.orderItemBtnClickListener = orderItemBtnClickListener;
	}

	/**
	 * Returns null for any position at or past the end of orderItems.
	 */
	public MyOrderCommodityInfo getMyOrderCommodityInfoByPos(int pos) {
		if (orderItems != null && pos < orderItems.size()) {
			return orderItems.get(pos);
		}
		return null;
	}
}
