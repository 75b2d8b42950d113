/*
 * Shows the user's orders of every status in a paged list and handles the buttons on each order.
 * Each load builds a request with getRequestData and runs it through the base-class queue: first
 * addYJLGsonRequest2QueueByTag, then startQueueRequests. Replies come back in onBindData. An order
 * page replaces or extends the adapter's rows. A cancel or confirm reply posts an EventBus string
 * instead. onEventMainThread turns that string, and the other strings it knows, into a silent
 * reload of page one. The fragment registers with the bus in onCreate and unregisters in
 * onDestroy.
 */
package com.mobile.community.fragment.fresh;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.jalvono.base.R;
import com.mobile.community.activity.DefrayOrderActivity;
import com.mobile.community.activity.FreshEvaluateActivity;
import com.mobile.community.activity.FreshRefundActivity;
import com.mobile.community.activity.OrderDetailsActivity;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.adapter.MyOrderNewAdapter;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.MyOrder;
import com.mobile.community.bean.MyOrderCommodityInfo;
import com.mobile.community.bean.MyOrderList;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.BalanceAliasStringUtil;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.MoneyFormatUtil;
import com.mobile.community.utils.PhoneUtils;
import com.mobile.community.utils.PreferencesUtils;
import com.mobile.community.utils.ResultDialog;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class AllOrderFragment extends BaseNewListViewFragment implements AdapterView.OnItemClickListener,
		MyOrderNewAdapter.OrderItemBtnClickListener {

	/**
	 * Stays null until initDataOnActivityCreated runs setInitializeView. getRequestData(false)
	 * reads its count, so next-page loads need it in place.
	 */
	private MyOrderNewAdapter myOrderAdapter = null;
	private List<MyOrder> myOrderList = new ArrayList<MyOrder>();
	/**
	 * One dialog field is shared by the cancel and receive confirmations, so opening either one
	 * first dismisses whichever is showing.
	 */
	private Dialog dialog;
	/**
	 * Request code passed to startActivityForResult when the payment screen opens. START_EVALUATE
	 * plays the same part for the evaluation screen.
	 */
	private int START_PAYMENT = 123;
	private int START_EVALUATE = 122;
	private BroadcastReceiver updateMyOrderReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Clears the request manager's UI state before onRefresh starts a fresh load.
			clearAllRequestManagerUI();
			onRefresh();
		}
	};

	public static AllOrderFragment newInstance() {
		return new AllOrderFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	protected void createView(LayoutInflater inflater) {
		// Must be set before super.createView so that the base class builds its view from this
		// layout.
		mLayoutId = R.layout.my_order_fragment;
		super.createView(inflater);
		setNeedHead(true);
	}

	private void setHeadView() {
		mHeadLayout.setTitleText(R.string.sx_all_order);
		mHeadLayout.setHeadBackgroundResource(R.color.white);
		mHeadLayout.hideRightImg();
		mHeadLayout.setRightAgainText("");
		// Back finishes the host activity. The right-hand action does nothing.
		mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
			@Override
			public void onBackClickListener() {
				getActivity().finish();
			}

			@Override
			public void onRightClickListener() {
			}
		});
	}

	private void setInitializeView() {
		myOrderAdapter = new MyOrderNewAdapter(getActivity(), myOrderList,
				"all_order");
		myOrderAdapter.setOrderItemBtnClickListener(this);
		// A 5dp strip in the common background colour, added as a list header. Its width of -1 is
		// MATCH_PARENT. Because of it, every list position is offset by the header count, which
		// onItemClick corrects for.
		View headView = new View(getActivity());
		headView.setBackgroundColor(ContextCompat.getColor(getContext(),
				R.color.common_bg));
		headView.setLayoutParams(new AbsListView.LayoutParams(
				-1,
				DisplayUtil.dip2px(
						getActivity(), 5)));
		mListView.addHeaderView(headView);
		mListView.setAdapter(myOrderAdapter);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// With one header, position 0 is the strip and gives -1, so it returns. Position 3 gives
		// adapter row 2.
		int currentPosition = position - mListView.getHeaderViewsCount();

		if (currentPosition < 0) {
			return;
		}

		// Clicks past the adapter's rows are ignored. The details screen gets the order id, number
		// and status of the row clicked.
		if (currentPosition < myOrderAdapter.getCount()) {
			MyOrderCommodityInfo orderInfo = myOrderAdapter.getMyOrderCommodityInfoByPos(currentPosition);
			int orderId = orderInfo.getOrderId();
			int status = orderInfo.getStatusInt();
			String orderNo = orderInfo.getOrderNo();
			Intent intent = OrderDetailsActivity.getStartActivityIntent(
					getActivity(), orderId, orderNo, "all_order", status);
			getActivity().startActivity(intent);
		}
	}

	/**
	 * Each of these five strings leads to the same silent reload of page one. Any other string is
	 * ignored.
	 */
	public void onEventMainThread(String msg) {
		if ("treat_payment_sucess".equals(msg)) {
			clearAllRequestManagerUI();
			sendSileceGetData();

		} else if ("comment_success".equals(msg)) {
			clearAllRequestManagerUI();
			sendSileceGetData();

		} else if ("cancel_order_success".equals(msg)) {
			clearAllRequestManagerUI();
			sendSileceGetData();

		} else if ("refund_money_success".equals(msg)) {
			clearAllRequestManagerUI();
			sendSileceGetData();
		} else if ("receive_good_success".equals(msg)) {
			clearAllRequestManagerUI();
			sendSileceGetData();
		}
	}

	private void sendSileceGetData() {
		// Uses a separate "silence" tag, not the tags the base class passes to firstLoaindData and
		// onRefreshData.
		addYJLGsonRequest2QueueByTag(getRequestData(true), "silence",
				BaseNewFragment.LoadingUiType.PULLUPDOWN);
		startQueueRequests(true, "silence");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * A refresh always asks for page 1. A next page is 1 + count / PAGE_SIZE using integer
	 * division. With PAGE_SIZE 10 and 20 rows that is page 3. With 25 rows it is also 3.
	 */
	private YJLGsonRequest<MyOrderList> getRequestData(boolean isRefresh) {
		TreeMap<String, Object> bizParams = new TreeMap<String, Object>();
		bizParams.put("pageSize", PAGE_SIZE);
		int page = 1;
		if (isRefresh == false) {
			page = 1 + (myOrderAdapter.getCount() / PAGE_SIZE);
		} else {
			page = 1;
		}

		bizParams.put("pageIndex", page);
		bizParams.put("pageSize", PAGE_SIZE);
		YJLGsonRequest<MyOrderList> request = new YJLGsonRequest<MyOrderList>(
				"eshop.OrderService.orders", bizParams, MyOrderList.class, this);
		request.setParserKey("data");
		return request;
	}

	@Override
	public void getNextPageData(String currentTag,
			BaseNewFragment.LoadingUiType type) {
		// Passes false so the page index is taken from the rows already loaded.
		addYJLGsonRequest2QueueByTag(getRequestData(false), currentTag, type);
		startQueueRequests(true, currentTag);
	}

	@Override
	public void initDataOnActivityCreated() {
		setHeadView();
		setInitializeView();
	}

	@Override
	public void firstLoaindData(String tag,
			BaseNewFragment.LoadingUiType type) {
		// Both the first load and pull-to-refresh request page 1 under the tag the base class
		// supplies.
		addYJLGsonRequest2QueueByTag(getRequestData(true), tag, type);
		startQueueRequests(true, tag);
	}

	@Override
	public void onRefreshData(String tag, BaseNewFragment.LoadingUiType type) {

		addYJLGsonRequest2QueueByTag(getRequestData(true), tag, type);
		startQueueRequests(true, tag);
	}

	@Override
	public void onBindData(Object data, Object tag, boolean loadNextPage) {
		if (data instanceof MyOrderList) {
			MyOrderList myOrderList = (MyOrderList) data;
			// A first-page reply replaces the rows. A next-page reply appends to them.
			if (loadNextPage == false) {
				myOrderAdapter.clearAllOrderList();
			}
			if (myOrderList.getInfos() != null
					&& myOrderList.getInfos().size() > 0) {
				myOrderAdapter.addOrderList(myOrderList.getInfos());
			}
			// Loading stops once a page comes back short. With PAGE_SIZE 10, a page of 7 ends
			// paging. A full page of 10 allows one more request, which may return nothing.
			if (myOrderList.getInfos() != null
					&& myOrderList.getInfos().size() >= PAGE_SIZE) {
				setLoadOver(false);
			} else {
				setLoadOver(true);
			}
			myOrderAdapter.notifyDataSetChanged();
		} else {
			// Replies that are not an order list are told apart by the service method name in the
			// tag. A match posts the event that onEventMainThread turns into a reload.
			if(String.valueOf(tag).contains("eshop.OrderService.cancelOrder")){
				EventBus.getDefault().post("cancel_order_success");
			} else if(String.valueOf(tag).contains(
					"eshop.OrderService.confirmOrder")){
				EventBus.getDefault().post("receive_good_success");
			}
		}
	}

	@Override
	public boolean showDataEmptyUI(Object data) {
		if (data instanceof MyOrderList) {
			MyOrderList myOrderList = (MyOrderList) data;
			if (myOrderList.getInfos() == null
					|| myOrderList.getInfos().size() <= 0) {
				return true;
			}
			return false;
		}
		return false;
	}

	@Override
	public void onGoPayClick(MyOrder myOrder) {
		// Converts the total price to an integer money amount, which is passed on boxed as a Long.
		int parserDouble2MoneyInt = MoneyFormatUtil.parserDouble2MoneyInt(myOrder.getTotalPrice());
		Intent in = DefrayOrderActivity.getStartActivityIntentByOrderNo(
				getActivity(),
				myOrder.getOrderNo(),
				Long.valueOf(parserDouble2MoneyInt),
				myOrder.getAppId(),
				myOrder.getBeneficiaryUid(),
				myOrder.getRandomCode(),
				myOrder.getCallBackUrl(),
				myOrder.getGoodsDes(),
				myOrder.getGoodsTitle(),
				myOrder.getDisablePayway(),//禁用的支付方式
				myOrder.getSerialNumber(),
				1,
				1);
		startActivityForResult(in, START_PAYMENT);
	}

	@Override
	public void onCancelOrderClick(final MyOrder myOrder) {
		// Dismisses the previous confirmation before the field is replaced.
		if (dialog != null) {
			dialog.dismiss();
		}

		dialog = ResultDialog.createTitleMsgDialog(getActivity(), "提示",
				"确认取消该订单", "确认", "取消", true, new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// The cancel request goes out before the dialog closes. dismiss acts on
						// whatever dialog the field holds when the button is clicked.
						sendCancelOrder(myOrder);
						dialog.dismiss();

					}
				});
		dialog.show();
	}

	@Override
	public void onDeleteOrderClick(MyOrder myOrder) {
	}

	@Override
	public void onReceiveClick(final MyOrder myOrder) {
		if (dialog != null) {
			dialog.dismiss();
		}

		dialog = ResultDialog.createTitleMsgDialog(getActivity(), "提示",
				"确认已收货", "确认", "取消", true, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						sendReceiveGood(myOrder);

						dialog.dismiss();

					}
				});
		dialog.show();
	}

	@Override
	public void onCommentOrderClick(MyOrder myOrder) {
		// The cast requires getItems to return an ArrayList at runtime.
		startActivityForResult(
				FreshEvaluateActivity.getStartIntent(getActivity(),
						myOrder.getOrderId(),
						(ArrayList<MyOrderCommodityInfo>) myOrder.getItems()),
				START_EVALUATE);
	}

	@Override
	public void onRefundMoneyClick(MyOrderCommodityInfo orderInfo) {

		// A return flag of 1 allows a refund unless a rebate id above 0 is set. Any other flag
		// shows the expired-period notice, whose button listener does nothing.
		if (orderInfo.getReturnFlag() == 1) {
			if(orderInfo.getRebateId()>0){
				canNotRufund();
				return;
			}
			startActivity(FreshRefundActivity.getStartActivityIntent
					(getActivity(), orderInfo.getOrderId(), orderInfo.getSkuId()));
		} else {
			showDialog("您已超过申请售后期限,如有疑问请联系客服",
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {

						}
					});
		}
	}
	/**
	 * 返利不能退款
	 * */
	private void canNotRufund() {
		// The number is read from the "phone_400" preference, falling back to the default. One
		// button dismisses the dialog and the other dials that number.
		final String phone = PreferencesUtils.getString(getActivity(), "phone_400", "400-000-0000");
		showDialog("", "参与" + BalanceAliasStringUtil.getBalanceAliasString() +
				"赠送活动的商品不支持退款，详情请致电" + phone,
				"拨打", "返回", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismissDialog();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PhoneUtils.call(getActivity(), phone);
					}
				});
	}
	/** 发送取消订单请求 */
	@SuppressWarnings("unchecked")
	private void sendCancelOrder(MyOrder order) {
		// Sends only the order id. A success reply reaches onBindData, which posts
		// "cancel_order_success".
		TreeMap<String, Object> bizParams = new TreeMap<String, Object>();
		bizParams.put("orderId", order.getOrderId());
		YJLGsonRequest<BaseReslutRes> request = new YJLGsonRequest<BaseReslutRes>(
				"eshop.OrderService.cancelOrder", bizParams, BaseReslutRes.class, this);
		request.setParserKey("");
		addYJLGsonRequest2QueueByTag(request, "cancle",
				BaseNewFragment.LoadingUiType.DIALOG_EMPTYUI);
		startQueueRequests(true, "cancle");
	}

	/** 发送收货请求 */
	@SuppressWarnings("unchecked")
	private void sendReceiveGood(MyOrder order) {
		// Same shape as sendCancelOrder, but for confirmOrder. It ends in "receive_good_success".
		TreeMap<String, Object> bizParams = new TreeMap<String, Object>();
		bizParams.put("orderId", order.getOrderId());
		YJLGsonRequest<BaseReslutRes> request = new YJLGsonRequest<BaseReslutRes>(
				"eshop.OrderService.confirmOrder", bizParams,
				BaseReslutRes.class, this);
		request.setParserKey("");
		addYJLGsonRequest2QueueByTag(request, "receive", BaseNewFragment.LoadingUiType.DIALOG_EMPTYUI);
		startQueueRequests(true, "receive");
	}

	@Override
	public void onGroupDetailClick(MyOrderCommodityInfo orderInfo) {
		// Opens the order's group page in the web view.
		WebViewActivity.start(getActivity(), orderInfo.getGroupH5Url(), "团详情");
	}

	@Override
	public void onLogisticsClick(MyOrderCommodityInfo orderInfo) {
		// Opens the logistics page in the web view with an empty title.
		WebViewActivity.start(getActivity(), orderInfo.getLogisticsUrl(), "");
	}
}
