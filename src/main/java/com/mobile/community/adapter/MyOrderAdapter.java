/*
 * Shows one card per order, with its date, total and a nested list of items, plus up to two action
 * buttons and a status text chosen from the list's mode string and the order's numeric status.
 * Button taps look up the order through the position stored as the button's tag, then either send
 * a cancelOrder or confirmOrder request, open the payment screen, or open the evaluation screen.
 * The adapter is also the callback for both requests: it hides the progress dialog, shows the
 * server message, and on success broadcasts mode names as actions.
 */
package com.mobile.community.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.activity.DefrayOrderActivity;
import com.mobile.community.activity.FreshEvaluateActivity;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.MyOrder;
import com.mobile.community.bean.MyOrderCommodityInfo;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.NetworkUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.utils.UIUtils;
import com.mobile.community.utils.image.Utils;
import com.mobile.community.widgets.MyListView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class MyOrderAdapter extends BaseAdapter implements View.OnClickListener,YJLGsonRequest.ResponseCallbackListener {

	private List<MyOrder> orderList = null;
	/**
	 * Compared with "dispatching", "treat_evaluate", "customer_service", "all_order" and
	 * "treat_payment" in both getView and onClick, so it must not be null; any other value shows
	 * only the status text.
	 */
	private String mode = null;
	private Activity mActivity;
	
	public MyOrderAdapter(Activity activity,List<MyOrder> orderList,String mode) {
		this.mActivity = activity;
		this.orderList = orderList;
		this.mode = mode;
	}

	@Override
	public int getCount() {
		return orderList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the order.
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
			view = mActivity.getLayoutInflater().inflate(R.layout.my_order_item, parent, false);
			holder = new ViewHolder();
			holder.myOrderDetailedList = (MyListView) view.findViewById(R.id.my_order_detailed_list);
			// Makes the nested item list itself non-clickable, non-pressed and disabled.
			holder.myOrderDetailedList.setClickable(false);
			holder.myOrderDetailedList.setPressed(false);
			holder.myOrderDetailedList.setEnabled(false);
			holder.myOrderDate = (TextView) view.findViewById(R.id.my_order_date);
			holder.myOrderPaymentTotal = (TextView) view.findViewById(R.id.my_order_payment_total);
			holder.currencyBtnOne = (TextView) view.findViewById(R.id.currency_btn_one);
			holder.currencyBtnTwo = (TextView) view.findViewById(R.id.currency_btn_two);
			holder.currencyTvOne = (TextView) view.findViewById(R.id.currency_tv_one);
			// Listeners are attached once per inflated view; the position tag is refreshed on
			// every bind below, so a recycled button points at the row it currently shows.
			holder.currencyBtnOne.setOnClickListener(this);
			holder.currencyBtnTwo.setOnClickListener(this);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		MyOrder myOrder = orderList.get(position);
		holder.currencyBtnOne.setTag(position);
		holder.currencyBtnTwo.setTag(position);
		if(myOrder != null) {
			// The order time is passed to Utils.longConversionDate with the pattern "yyyy-MM-dd
			// HH:mm".
			holder.myOrderDate.setText(Utils.longConversionDate(myOrder.getOrderTime(), "yyyy-MM-dd HH:mm"));
			holder.myOrderPaymentTotal.setText(""+myOrder.getTotalPrice());
			// A new item adapter is built on every bind, carrying this order's mode, status and id
			// so item buttons can make per-order decisions.
			holder.myOrderDetailedList.setAdapter(new MyOrderItemAdapter(mActivity, myOrder.getItems(), mode, myOrder.getStatusInt(), myOrder.getOrderId()));
		}
		if(mode.equals("dispatching")) {
			holder.currencyBtnOne.setVisibility(View.GONE);
			// In this mode, status 1 shows only the status text; every other status shows button
			// two as confirm receipt.
			if(myOrder.getStatusInt() == 1) {
				holder.currencyBtnOne.setVisibility(View.GONE);
				holder.currencyBtnTwo.setVisibility(View.GONE);
				holder.currencyTvOne.setVisibility(View.VISIBLE);
				holder.currencyTvOne.setText(myOrder.getStatus());
			}else{
				holder.currencyBtnTwo.setVisibility(View.VISIBLE);
				holder.currencyTvOne.setVisibility(View.GONE);
				holder.currencyBtnTwo.setText(mActivity.getResources().getText(R.string.sx_confirm_goods_receipt));
			}
		}else if(mode.equals("treat_evaluate")) {
			holder.currencyBtnOne.setVisibility(View.GONE);
			holder.currencyBtnTwo.setText(mActivity.getResources().getText(R.string.sx_evaluate));
		}else if(mode.equals("customer_service")) {
			// Only status 3 shows a button here, and it is button one labelled evaluate, which
			// onClick sends to FreshEvaluateActivity for this mode.
			if(myOrder.getStatusInt() == 3) {
				holder.currencyBtnOne.setVisibility(View.VISIBLE);
				holder.currencyBtnOne.setText(mActivity.getResources().getText(R.string.sx_evaluate));
				holder.currencyBtnTwo.setVisibility(View.GONE);
			}else {
				holder.currencyBtnOne.setVisibility(View.GONE);
				holder.currencyBtnTwo.setVisibility(View.GONE);
			}
		}else if(mode.equals("all_order")) {
			// Status picks the layout: 2 shows confirm receipt, 3 evaluate, 0 cancel plus pay, 11
			// shows the status text without setting its content, and 4 or anything else shows only
			// the status string.
			int status = myOrder.getStatusInt();
			if(status == 2) {
				holder.currencyBtnOne.setVisibility(View.GONE);
				holder.currencyBtnTwo.setVisibility(View.VISIBLE);
				holder.currencyTvOne.setVisibility(View.GONE);
				holder.currencyBtnTwo.setText(mActivity.getResources().getText(R.string.sx_confirm_goods_receipt));
			}else if(status == 3) {
				holder.currencyBtnOne.setVisibility(View.GONE);
				holder.currencyTvOne.setVisibility(View.GONE);
				holder.currencyBtnTwo.setVisibility(View.VISIBLE);
				holder.currencyBtnTwo.setText(mActivity.getResources().getText(R.string.sx_evaluate));
			}else if(status == 4){
				holder.currencyBtnOne.setVisibility(View.GONE);
				holder.currencyBtnTwo.setVisibility(View.GONE);
				holder.currencyTvOne.setVisibility(View.VISIBLE);
				holder.currencyTvOne.setText(myOrder.getStatus());
			}else if(status == 11){
				holder.currencyBtnOne.setVisibility(View.GONE);
				holder.currencyBtnTwo.setVisibility(View.GONE);
				holder.currencyTvOne.setVisibility(View.VISIBLE);
			}else if (status == 0) {
				holder.currencyBtnOne.setVisibility(View.VISIBLE);
				holder.currencyBtnTwo.setVisibility(View.VISIBLE);
				holder.currencyBtnOne.setText(mActivity.getResources().getText(R.string.sx_cancel_order));
				holder.currencyBtnTwo.setText(mActivity.getResources().getText(R.string.sx_go_payment));
				holder.currencyTvOne.setVisibility(View.GONE);
			}else{
				holder.currencyBtnOne.setVisibility(View.GONE);
				holder.currencyBtnTwo.setVisibility(View.GONE);
				holder.currencyTvOne.setVisibility(View.VISIBLE);
				holder.currencyTvOne.setText(myOrder.getStatus());
			}
		}else if(mode.equals("treat_payment")) {
			// Status 12 relabels the pay button to continue payment; both buttons show in this
			// mode whatever the status.
			if(myOrder.getStatusInt() == 12) {
				holder.currencyBtnTwo.setText(mActivity.getResources().getText(R.string.sx_continue_to_payment));
			}else {
				holder.currencyBtnTwo.setText(mActivity.getResources().getText(R.string.sx_go_payment));
			}
			holder.currencyBtnOne.setVisibility(View.VISIBLE);
			holder.currencyBtnTwo.setVisibility(View.VISIBLE);
			holder.currencyTvOne.setVisibility(View.GONE);
		}else {
			holder.currencyBtnOne.setVisibility(View.GONE);
			holder.currencyBtnTwo.setVisibility(View.GONE);
			holder.currencyTvOne.setVisibility(View.VISIBLE);
			holder.currencyTvOne.setText(myOrder.getStatus());
		}
		return view;
	}

	public static class ViewHolder {
		private MyListView myOrderDetailedList;
		private TextView myOrderDate;
		private TextView myOrderPaymentTotal;
		private TextView currencyBtnOne;
		private TextView currencyBtnTwo;
		private TextView currencyTvOne;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.currency_btn_one) {
			int position = (Integer) view.getTag();
			MyOrder cOrder = orderList.get(position);
			// Cancel applies in treat_payment mode or to any order with status 0, and returns
			// before the customer_service check, so a status 0 order in customer_service mode is
			// cancelled rather than evaluated.
			if(mode.equals("treat_payment") || cOrder.getStatusInt() == 0) {
				if (NetworkUtils.networkIsAvailable(mActivity)) {
					// The progress dialog stays up until one of the response callbacks hides it.
					UIUtils.getInstance().showProgressDialog(mActivity, "正在加载...");
					TreeMap<String,Object> params = new TreeMap<String, Object>();
					params.put("orderId", cOrder.getOrderId());
					YJLGsonRequest<BaseReslutRes> request = new YJLGsonRequest<BaseReslutRes>(
							"eshop.OrderService.cancelOrder", params, BaseReslutRes.class, this);
					request.setParserKey("");
					request.sendRequest();
				} else {
					ToastUtils.showNormalToast(mActivity.getApplicationContext(), R.string.network_anomaly);
				}
				return;
			}
			if (mode.equals("customer_service")) {
				Intent intent = new Intent(mActivity,FreshEvaluateActivity.class);
				// The cast requires getItems to return an ArrayList, since the extra is written as
				// a parcelable ArrayList.
				intent.putParcelableArrayListExtra("myOrderCommodityInfo", (ArrayList<MyOrderCommodityInfo>)cOrder.getItems());
				intent.putExtra("orderId", cOrder.getOrderId());
				mActivity.startActivity(intent);
			}
		} else if (view.getId() == R.id.currency_btn_two) {
			int position = (Integer) view.getTag();
			MyOrder cOrder = orderList.get(position);
			// Checks run in order: pay, then evaluate, then confirm receipt; in all_order mode,
			// status 0, 3 or 2 selects them, so for example status 3 skips the first check and
			// opens FreshEvaluateActivity.
			if(mode.equals("treat_payment") || (mode.equals("all_order") && cOrder.getStatusInt() == 0)) {
				Intent intent = new Intent(mActivity, DefrayOrderActivity.class);
				intent.putExtra("totalMoney", cOrder.getTotalPrice());
				intent.putExtra("appId", cOrder.getAppId());
				intent.putExtra("randomCode", cOrder.getRandomCode());
				intent.putExtra("beneficiaryUid", cOrder.getBeneficiaryUid());
				intent.putExtra("callBackUrl", cOrder.getCallBackUrl());
				intent.putExtra("orderNo", cOrder.getOrderNo());
				intent.putExtra("disablePayway", cOrder.getDisablePayway());
				intent.putExtra("payorderno", cOrder.getSerialNumber());
				// The payment screen gets the order's total, app id, random code, beneficiary uid,
				// callback url, order number, disabled payment ways, serial number and an is_eshop
				// flag of 1.
				intent.putExtra("is_eshop", 1);
				mActivity.startActivity(intent);
				return;
			}
			if (mode.equals("treat_evaluate") || (mode.equals("all_order") && cOrder.getStatusInt() == 3)) {
				Intent intent = new Intent(mActivity, FreshEvaluateActivity.class);
				intent.putParcelableArrayListExtra("myOrderCommodityInfo", (ArrayList<MyOrderCommodityInfo>)cOrder.getItems());
				intent.putExtra("orderId", cOrder.getOrderId());
				mActivity.startActivity(intent);
				return;
			}
			if (mode.equals("dispatching") || (mode.equals("all_order") && cOrder.getStatusInt() == 2)) {
				orderConfirmAlertDialog(cOrder.getOrderId());
				return;
			}
		}
	}

	/**
	 * orderId is final so the positive button's listener can read it after this method returns.
	 */
	private void orderConfirmAlertDialog(final int orderId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setMessage("确定收到货品了吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The network is checked here to choose between an error toast and the request,
				// and sendOrderConfirmAlert checks it again before sending.
				if (NetworkUtils.networkIsAvailable(mActivity)) {
					sendOrderConfirmAlert(orderId);
				} else {
					ToastUtils.showErrorToast(mActivity.getApplicationContext(), "确认收货失败，请检查网络");
				}
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	
	private void sendOrderConfirmAlert(int orderId) {
		if (NetworkUtils.networkIsAvailable(mActivity)) {
			UIUtils.getInstance().showProgressDialog(mActivity, "正在加载...");
			TreeMap<String,Object> params = new TreeMap<String, Object>();
			params.put("orderId", orderId);
			YJLGsonRequest<BaseReslutRes> request = new YJLGsonRequest<BaseReslutRes>(
					"eshop.OrderService.confirmOrder", params, BaseReslutRes.class, this);
			request.setParserKey("");
			request.sendRequest();
		} else {
			ToastUtils.showNormalToast(mActivity.getApplicationContext(), R.string.network_anomaly);
		}
	}

	@Override
	public void onResponseSuccess(Object response, boolean cache, Object tag, Object parser) {
		UIUtils.getInstance().hideProgressDialog(mActivity);
		// The tag is matched by substring of the service method name, so each request's result is
		// told apart by that name.
		if(String.valueOf(tag).contains("eshop.OrderService.cancelOrder")) {
			BaseReslutRes baseReslutRes = (BaseReslutRes) response;
			ToastUtils.showNormalToast(mActivity.getApplicationContext(),baseReslutRes.getMsg_cn());
			// Broadcasts with the action "treat_payment" after a cancel; receivers are registered
			// elsewhere.
			Intent intent = new Intent("treat_payment");
			mActivity.sendBroadcast(intent);
			return;
		}
		if(String.valueOf(tag).contains("eshop.OrderService.confirmOrder")) {
			BaseReslutRes baseReslutRes = (BaseReslutRes) response;
			ToastUtils.showNormalToast(mActivity.getApplicationContext(), baseReslutRes.getMsg_cn());
			// A confirm broadcasts two actions, "dispatching" then "treat_evaluate".
			Intent intent = new Intent();
			intent.setAction("dispatching");
			mActivity.sendBroadcast(intent);
			Intent evaluateIntent = new Intent();
			evaluateIntent.setAction("treat_evaluate");
			mActivity.sendBroadcast(evaluateIntent);
			return;
		}
	}

	@Override
	public void onResponseCodeFailure(int errCode, String errMsg,
			String errArgs, Object tag, Object parser) {
		UIUtils.getInstance().hideProgressDialog(mActivity);
		// The server's error message is shown as a toast as it stands.
		ToastUtils.showNormalToast(mActivity.getApplicationContext(), errMsg);
	}

	@Override
	public void onResponseFailure(VolleyError error, Object tag, Object parser) {
		// A transport failure only hides the progress dialog and shows nothing to the user.
		UIUtils.getInstance().hideProgressDialog(mActivity);
	}

	@Override
	public void onResponseFunctionPoint(ConfigFunction data, Object tag, Object cookie) {
		
	}

}
