/*
 * Shows the user's property-fee bills, one row per room, and lets the user open, pay or delete
 * each bill. Every server response arrives in onBindData and is handled by its type: the bill
 * list, a created pay order, a delete result or the quick-pay status. Paying stores the chosen
 * bill in mSelectedPropertyFeeInfo before the order request, so the response can build the payment
 * screen. Deleting stores the confirmed bill in deletePropertyFeeInfo before the delete request,
 * so the response can drop that row. The list reloads on the ROOM_UPDATE broadcast or a
 * payment-success EventBus message; both listeners are registered in onCreate and removed in
 * onDestroy.
 */
package com.mobile.community.fragment.housekeep;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.DefrayOrderActivity;
import com.mobile.community.activity.PaymentV5Activity;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.activity.housekeep.PropertyFeeAddRoomActivity;
import com.mobile.community.activity.housekeep.PropertyFeeByElectronicActivity;
import com.mobile.community.activity.housekeep.PropertyFeeDetailActivity;
import com.mobile.community.activity.housekeep.PropertyFeeFastActivity;
import com.mobile.community.adapter.PropertyFeeNewAdapter;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.activity.PropertyFeeInfo;
import com.mobile.community.bean.activity.PropertyFeeInfoItem;
import com.mobile.community.bean.activity.PropertyFeeInfoRes;
import com.mobile.community.bean.activity.PropertyOrderReq;
import com.mobile.community.bean.activity.PropertyOrderRes;
import com.mobile.community.bean.ad.AdvertisementInfo;
import com.mobile.community.bean.bighoursekeeper.QuickStatus;
import com.mobile.community.fragment.BaseNewFragment.LoadingUiType;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.MoneyFormatUtil;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.UmAnaliticsUtils;
import com.mobile.community.widgets.DeletePopupWindow;
import com.mobile.community.widgets.TitleHeadLayout.OnTitleHeadItemClickListener;
import com.mobile.community.widgets.config.ADModule;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文件描述：物业账单
 */
public class PropertyFeeNewFragment extends BaseNewListViewFragment implements OnClickListener,
		PropertyFeeNewAdapter.PropertyFeeAdapterBtnClickListener, PropertyFeeNewAdapter.PropertyFeeAdapterDeleteBtnClickListener, OnItemLongClickListener,
		DeletePopupWindow.DeletePopupWindowListener<PropertyFeeInfo> {
	/**
	 * Queue tag for the reloads started by the ROOM_UPDATE broadcast and by the payment-success
	 * event.
	 */
	protected static final String CUSTOM_QUEUE_TAG = "HE";
	/**
	 * Broadcast action that makes this fragment fetch the bill list again.
	 */
	public static final String ROOM_UPDATE = "room_update";

	private PropertyFeeNewAdapter mPropertyFeeAdapter = null;

	/**
	 * The adapter is built on this same list instance, so it is cleared and refilled in place,
	 * followed by notifyDataSetChanged, and never replaced.
	 */
	private List<PropertyFeeInfo> mPropertyFeeInfos = new ArrayList<PropertyFeeInfo>();
	/**
	 * Set by setPayOrderRequest and read when the order response arrives, to give the payment
	 * screen its title and amount.
	 */
	PropertyFeeInfo mSelectedPropertyFeeInfo;
	private BroadcastReceiver dataUpdate = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (ROOM_UPDATE.equals(intent.getAction().toString())) {
				clearAllRequestManagerUI();
				// The reload shows the pull-up/down loading UI on the custom queue.
				addYJLGsonRequest2QueueByTag(setDataRequest(), CUSTOM_QUEUE_TAG, LoadingUiType.PULLUPDOWN);
				startQueueRequests(true, CUSTOM_QUEUE_TAG);
			}
		}
	};

	public static PropertyFeeNewFragment newInstance() {
		PropertyFeeNewFragment mRepairFragment = new PropertyFeeNewFragment();

		return mRepairFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter();
		filter.addAction(PropertyFeeNewFragment.ROOM_UPDATE);// 房间信息更新
		// The receiver and the EventBus subscription are registered here and released in
		// onDestroy, so they live for the fragment's whole lifetime.
		getActivity().registerReceiver(dataUpdate, filter);
		EventBus.getDefault().register(this);
	}

	@Override
	protected void createView(LayoutInflater inflater) {
		// The head flag is set before super.createView runs, so it is already in place when the
		// base class builds the view.
		this.setNeedHead(true);
		super.createView(inflater);
	}

	/**
	 * 设置接口参数
	 * 
	 * @return
	 */
	private YJLGsonRequest<PropertyFeeInfoRes> setDataRequest() {
		// The bill list request sends an empty parameter map.
		Map<String, Object> params = new HashMap<String, Object>();
		return new YJLGsonRequest<PropertyFeeInfoRes>("property.lateFeeService.getLateFeeList", params, PropertyFeeInfoRes.class, this);
	}

	/**
	 * 快速缴费按钮状态
	 * 
	 * @return YJLGsonRequest<QuickStatus>
	 */
	private YJLGsonRequest<QuickStatus> getUuickStatusRequest() {
		Map<String, Object> params = new HashMap<String, Object>();
		YJLGsonRequest<QuickStatus> request = new YJLGsonRequest<QuickStatus>("property.lateFeeService.quickLateFeeStatus", params, QuickStatus.class, this);
		request.setDataParserKey();
		return request;
	}

	/**
	 * setInitializeView:初始化信息，设置adapter，dataView
	 */
	private void setInitializeView() {
		// Loading is marked as over because the list has only one page; getNextPageData loads
		// nothing.
		setLoadOver(true);
		mListView.setOnItemClickListener(this);
		mPropertyFeeAdapter = new PropertyFeeNewAdapter(getActivity(), mPropertyFeeInfos);
		mPropertyFeeAdapter.setmPropertyFeeAdapterBtnClickListener(this);
		mPropertyFeeAdapter.setmPropertyFeeAdapterDeleteBtnClickListener(this);
		View footView = View.inflate(getActivity(), R.layout.property_list_foot, null);
		// The footer holds the add-room button, which is wired to onClick below.
		mListView.addFooterView(footView);
		mListView.setAdapter(mPropertyFeeAdapter);
		mListView.setOnItemLongClickListener(this);
		TextView property_add_btn = (TextView) footView.findViewById(R.id.property_add_btn);
		property_add_btn.setOnClickListener(this);
		ADModule<AdvertisementInfo> adView = getAdModuleView("YSH_WUYEFEI");
		if (adView != null) {
			// The ad header is added as not selectable, but it still counts in
			// getHeaderViewsCount, which the click handlers subtract from positions.
			mListView.addHeaderView(adView, null, false);
		}

		View footFaq = View.inflate(getActivity(), R.layout.faq_foot, null);
		// Padding values are in pixels.
		footFaq.setPadding(0, 15, 0, 15);

		footFaq.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 物业账单帮助常见问题
				String url = StringUtils.getH5UrlHead(getActivity()) + getString(R.string.property_fee_help_url);
				WebViewActivity.start(getActivity(), url, "");

			}
		});

		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		// The FAQ link is pinned to the bottom of the root layout, outside the list, so it stays
		// visible while rows scroll.
		mRootViewRelative.addView(footFaq, layout);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		int size = ((ListView) parent).getHeaderViewsCount();
		// With the ad header and 3 bills, position 1 maps to index 0; the footer at position 4
		// maps to 3, fails the size check and is ignored.
		int positionFix = position - size;
		if (positionFix < mPropertyFeeInfos.size()) {
			PropertyFeeInfo bean = mPropertyFeeInfos.get(positionFix);
			// A bill whose room info changed (isChange 1) cannot be opened; the dialog tells the
			// user to delete and re-add it, and its button does nothing else.
			if (bean.getIsChange() == 1) {
				showSingleDialog("该房间信息已变更，请删除后重新添加", new OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				});
			} else {
				Intent it = new Intent(getActivity(), PropertyFeeDetailActivity.class);
				ArrayList<PropertyFeeInfoItem> items = bean.getFees();
				// The fee items are attached only when present and non-empty, while the bill
				// itself is always passed.
				if (items != null && items.size() > 0) {
					it.putParcelableArrayListExtra("propertyFeeInfoItems", items);
				}
				it.putExtra("propertyFeeInfo", bean);
				startActivity(it);
			}
		}

	}

	/**
	 * EventBus calls this on the main thread for String events. After a payment succeeds it waits
	 * 3000 ms before fetching the list again, with a dialog/toast loading UI.
	 */
	public void onEventMainThread(String msg) {
		if ("treat_payment_sucess".equals(msg)) {
			clearAllRequestManagerUI();
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					addYJLGsonRequest2QueueByTag(setDataRequest(), CUSTOM_QUEUE_TAG, LoadingUiType.DIALOGTOAST);
					startQueueRequests(true, CUSTOM_QUEUE_TAG);

				}
			}, 3000);

		}
	}

	@Override
	public void onDestroy() {
		if (dataUpdate != null) {
			getActivity().unregisterReceiver(dataUpdate);
		}

		// Pairs with the registration in onCreate; without it EventBus would keep this fragment
		// registered after it is destroyed.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private void setHeadView() {
		mHeadLayout.setTitleText(R.string.property_fee);
		mHeadLayout.setHeadBackgroundResource(R.color.white);
		mHeadLayout.hideRightImg();
	}

	@Override
	public void onClick(View v) {
		// The footer's add-room button logs an analytics event and opens the add-room screen;
		// tv_bind_tips opens the electronic-bill screen.
		if (v.getId() == R.id.property_add_btn) {
			UmAnaliticsUtils.onEvent(getActivity(), "YGJ_WYJF_ADD_ROOM_0",UmAnaliticsUtils.baseMapObj());
			Intent intent = new Intent(getActivity(), PropertyFeeAddRoomActivity.class);
			getActivity().startActivity(intent);
		} else if (v.getId() == R.id.tv_bind_tips) {
			PropertyFeeByElectronicActivity.start(getActivity());
		}

	}

	@Override
	public void initDataOnActivityCreated() {
		// The head is set up first because a later QuickStatus response adds a right button to it;
		// the quick-pay status is then fetched silently on the "sin" queue.
		setHeadView();
		setInitializeView();
		addYJLGsonRequest2QueueByTag(getUuickStatusRequest(), "sin", LoadingUiType.SILENCE);
		startQueueRequests(false, "sin");
	}

	@Override
	public void firstLoaindData(String customQueueTag, LoadingUiType loadingUiType) {
		// The first load uses the default queue with the background/toast loading UI.
		addYJLGsonRequest2DefaultQueue(setDataRequest());
		setRequestQueueLoadingManagerByTag("default", LoadingUiType.BACKGROUNDTOAST);
		startDefaultQueueRequests(true);

	}

	@Override
	public void onRefreshData(String customQueueTag, LoadingUiType loadingUiType) {
		// A refresh queues the list request on the tag and with the loading UI the caller passes
		// in.
		addYJLGsonRequest2QueueByTag(setDataRequest(), customQueueTag, loadingUiType);
		startQueueRequests(true, customQueueTag);

	}

	@Override
	public void getNextPageData(String customQueueTag, LoadingUiType loadingUiType) {

	}

	@Override
	public boolean showDataEmptyUI(Object result) {
		// Returns false for every result.
		return false;
	}

	@Override
	public void onBindData(Object result, Object pageIndex, boolean isCache) {
		if (result instanceof PropertyFeeInfoRes) {
			List<PropertyFeeInfo> propertyFeeInfoList = ((PropertyFeeInfoRes) result).getInfos();
			// A null or empty list leaves the rows already shown unchanged.
			if (propertyFeeInfoList != null && propertyFeeInfoList.size() > 0) {
				mPropertyFeeInfos.clear();
				mPropertyFeeInfos.addAll(propertyFeeInfoList);
				mPropertyFeeAdapter.notifyDataSetChanged();
			}

		} else if (result instanceof PropertyOrderRes) {
			// 生成账单返回
			PropertyOrderRes resp = (PropertyOrderRes) result;

			// isNewPay 1 opens PaymentV5Activity; any other value opens DefrayOrderActivity. Both
			// receive the same arguments and use request code 1.
			if (resp.getIsNewPay() == 1) { // 新一键支付
				if (mSelectedPropertyFeeInfo != null) {
					String useName = "缴纳物业费-" + mSelectedPropertyFeeInfo.getLateAddress();
					// The amount comes from the stored bill, not from the response, and is
					// converted by MoneyFormatUtil.
					int orderPrice = MoneyFormatUtil.parserDouble2MoneyInt(mSelectedPropertyFeeInfo.getTotalAmount());
					Intent it = PaymentV5Activity.getStartActivityIntentByOrderNo(getActivity(), resp.getOrderNo(), Long.valueOf(orderPrice), resp.getAppId(),
							resp.getMerchantId(), resp.getSecretCode(), resp.getCallUrl(), useName, useName, resp.getDisablePayway(), resp.getPayOrderNo(), 1);
					startActivityForResult(it, 1);

				}
			} else {
				if (mSelectedPropertyFeeInfo != null) {
					String useName = "缴纳物业费-" + mSelectedPropertyFeeInfo.getLateAddress();
					int orderPrice = MoneyFormatUtil.parserDouble2MoneyInt(mSelectedPropertyFeeInfo.getTotalAmount());
					Intent it = DefrayOrderActivity.getStartActivityIntentByOrderNo(getActivity(), resp.getOrderNo(), Long.valueOf(orderPrice), resp.getAppId(),
							resp.getMerchantId(), resp.getSecretCode(), resp.getCallUrl(), useName, useName, resp.getDisablePayway(), resp.getPayOrderNo(), 1);
					startActivityForResult(it, 1);

				}
			}

		} else if (result instanceof BaseReslutRes) {
			// 删除房间返回
			BaseReslutRes resp = (BaseReslutRes) result;

			// Removes the bill recorded in onDialogDeleteClick when the delete request was sent.
			mPropertyFeeInfos.remove(deletePropertyFeeInfo);
			mPropertyFeeAdapter.notifyDataSetChanged();
		} else if (result instanceof QuickStatus) {
			QuickStatus bean = (QuickStatus) result;
			// Only status 1 shows the quick-pay text. Setting the head listener here also makes
			// the back button finish the activity.
			if (bean.getStatus() == 1) {
				mHeadLayout.setRightAgainText("快速缴费");
				mHeadLayout.setOnTitleHeadItemClickListener(new OnTitleHeadItemClickListener() {

					@Override
					public void onRightClickListener() {
						// 快速缴费
						UmAnaliticsUtils.onEvent( getActivity(), "YGJ_WYJF_QUICKFEE_0",UmAnaliticsUtils.baseMapObj());
						PropertyFeeFastActivity.start(getActivity());
					}

					@Override
					public void onBackClickListener() {
						getActivity().finish();
					}
				});
			}
		}

	}

	@Override
	public void onPayPropertyFeeNow(PropertyFeeInfo propertyFeeInfo) {
		// Paying from a row's button goes straight to creating a pay order.
		setPayOrderRequest(propertyFeeInfo);
	}

	@Override
	public void onPrePayPropertyFee(PropertyFeeInfo propertyFeeInfo) {
		// Unlike onItemClick, this opens the detail screen without checking isChange.
		Intent it = new Intent(getActivity(), PropertyFeeDetailActivity.class);
		it.putExtra("propertyFeeInfo", propertyFeeInfo);
		ArrayList<PropertyFeeInfoItem> items = propertyFeeInfo.getFees();
		if (items != null && items.size() > 0) {
			it.putParcelableArrayListExtra("propertyFeeInfoItems", items);
		}
		startActivity(it);
	}

	private void setPayOrderRequest(PropertyFeeInfo propertyFeeInfo) {

		// The bill must be stored before the request is sent, because onBindData reads it when the
		// order response arrives.
		this.mSelectedPropertyFeeInfo = propertyFeeInfo;
		PropertyOrderReq req = new PropertyOrderReq();
		// The amount is multiplied by 100 before it is sent; an amount of 3 is sent as 300.
		req.setAmount(propertyFeeInfo.getTotalAmount() * 100);
		// The house id is turned into a string by concatenation with an empty string.
		req.setRoomId(propertyFeeInfo.getHouseId() + "");
		req.setSubject(propertyFeeInfo.getLateAddress());
		req.setOrderId(propertyFeeInfo.getOrderId());

		YJLGsonRequest<PropertyOrderRes> mYJLGsonRequest = new YJLGsonRequest<PropertyOrderRes>("property.lateFeeService.ToPayByBills", req, PropertyOrderRes.class, this);
		// Order creation runs on its own "ss" queue with a dialog/toast loading UI.
		addYJLGsonRequest2QueueByTag(mYJLGsonRequest, "ss", LoadingUiType.DIALOGTOAST);
		startQueueRequests(true, "ss");
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		int size = ((ListView) parent).getHeaderViewsCount();
		// Positions are shifted by the header count, the same way as in onItemClick.
		int positionFix = position - size;
		if (positionFix < mPropertyFeeInfos.size()) {
			PropertyFeeInfo bean = mPropertyFeeInfos.get(positionFix);
			mDeletePopupWindow = new DeletePopupWindow<PropertyFeeInfo>(getActivity(), bean);
			mDeletePopupWindow.setmDeletePopupWindowListener(PropertyFeeNewFragment.this);
			mDeletePopupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
			mDeletePopupWindow.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0);
			// The screen is dimmed while the popup shows; onPopWindowDismiss brightens it again.
			lightOff();
		}
		// Returns true for every long click, which consumes the event.
		return true;
	}

	private DeletePopupWindow<PropertyFeeInfo> mDeletePopupWindow;
	/**
	 * Set when deletion is confirmed and read when the delete response arrives.
	 */
	private PropertyFeeInfo deletePropertyFeeInfo;

	@Override
	public boolean showSureDeleteDialog() {
		// Returns true whenever the popup asks.
		return true;
	}

	@Override
	public void onDeletePropertyFee(int position) {
		LogUtils.e("onDeletePropertyFee", position + "");
		// The position comes from the adapter's delete button. The only guard is that the list is
		// not empty, and the index is not shifted by any header.
		if (mPropertyFeeInfos != null && mPropertyFeeInfos.size() > 0) {
			PropertyFeeInfo bean = mPropertyFeeInfos.get(position);
			mDeletePopupWindow = new DeletePopupWindow<PropertyFeeInfo>(getActivity(), bean);
			mDeletePopupWindow.setmDeletePopupWindowListener(PropertyFeeNewFragment.this);
			mDeletePopupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
			mDeletePopupWindow.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0);
			lightOff();
			UmAnaliticsUtils.onEvent( getActivity(), "YGJ_WYJF_DELETE_ROOM_0",UmAnaliticsUtils.baseMapObj(bean.getHouseId()));
		}

	}

	@Override
	public void onDialogDeleteClick(PropertyFeeInfo t) {
		// The bill is recorded before the request so the response handler knows which row to
		// remove.
		deletePropertyFeeInfo = t;
		sendDeleteRequest(t);
	}

	@Override
	public void onCancelClick() {

	}

	private void sendDeleteRequest(PropertyFeeInfo item) {
		Map<String, Object> params = new HashMap<String, Object>();
		// The only parameter sent is the bill's jcId.
		params.put("jcId", item.getJcId());
		YJLGsonRequest<BaseReslutRes> mYJLGsonRequest = new YJLGsonRequest<BaseReslutRes>("property.lateFeeService.deleteLateFee", params, BaseReslutRes.class, this);
		addYJLGsonRequest2QueueByTag(mYJLGsonRequest, "del", LoadingUiType.DIALOGTOAST);
		// Deletion runs on the "del" queue with a dialog/toast loading UI.
		startQueueRequests(true, "del");

	}

	@Override
	public void onPopDeleteClick(PropertyFeeInfo t) {

	}

	@Override
	public void onPopWindowDismiss() {
		// Undoes the lightOff called when the popup was shown.
		lightOn();
	}

}
