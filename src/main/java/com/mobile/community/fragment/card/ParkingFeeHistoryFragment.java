/*
 * Lists payment or recharge bills for one card, page by page, and opens a detail screen for a
 * tapped bill. The intent's type extra picks both the API method and the title: type 1 uses the
 * value-card bill list titled 充值历史, and any other value uses the car-card bill list.
 * getDataRequest builds each page request from the card number, page index and PAGE_SIZE. First
 * load and refresh ask for page 1, and the next page derives its index from the adapter's row
 * count. onBindData replaces or appends rows, and the inner adapter shows an amount only for card
 * type 8.
 */
package com.mobile.community.fragment.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.card.ParkingFeeHistoryActivity;
import com.mobile.community.activity.card.ParkingFeeHistoryDetailActivity;
import com.mobile.community.activity.card.RenewCarCardActivity;
import com.mobile.community.adapter.YJLArrayAdapter;
import com.mobile.community.bean.ReportBean;
import com.mobile.community.bean.card.OrderHistory;
import com.mobile.community.bean.card.OrderHistoryRes;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.IntentExtraUtils;
import com.mobile.community.utils.MoneyFormatUtil;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.HashMap;
import java.util.List;

/**
 * 缴费记录
 */
public class ParkingFeeHistoryFragment extends BaseNewListViewFragment {

	public static ParkingFeeHistoryFragment newInstance() {
		return new ParkingFeeHistoryFragment();
	}

	private List<ReportBean> mMyReports = null;
	private ParkingFeeAdapter mAdapter;
	/**
	 * Card number from the intent, sent as the cardNumber request parameter.
	 */
	private Object cardNumber;
	/**
	 * API method name; the default matches type 1 and is overwritten in initIntentParam for every
	 * other type.
	 */
	private String methodUrl = "property.carcard.getValueCardPayBillList";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initIntentParam(Intent intent) {
		super.initIntentParam(intent);
		cardNumber = IntentExtraUtils.getString(intent, RenewCarCardActivity.CARNUMBER_EXTRA);
		int type = IntentExtraUtils.getInt(intent, ParkingFeeHistoryActivity.TYPE);
		if (type == 1) {
			methodUrl = "property.carcard.getValueCardPayBillList";
		}else {
			methodUrl = "property.carcard.getCarCardPayBillList";
		}

	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.parking_fee_history_fragment;
	}

	@Override
	protected void initHeaderView(TitleHeadLayout mHeadLayout) {
		super.initHeaderView(mHeadLayout);
		// The type is read again from the activity's intent here; title and method both switch on
		// the value 1, so they stay consistent only while both reads see the same intent.
		int type = IntentExtraUtils.getInt(getActivity().getIntent(), ParkingFeeHistoryActivity.TYPE);
		if (type == 1) {
			mHeadLayout.setTitleText("充值历史");
		}else {
			mHeadLayout.setTitleText(R.string.parking_fee_history);
		}
		mHeadLayout.setHeadBackgroundResource(R.color.white);
		mHeadLayout.hideRighLayout();
	}

	@Override
	protected void initContentViews(@Nullable Bundle savedInstanceState) {
		super.initContentViews(savedInstanceState);
		setInitializeView();
	}

	private void setInitializeView() {
		mListView.setDividerHeight(DisplayUtil.dip2px(getActivity(), 10));
		mListView.setDivider(getResources().getDrawable(R.drawable.line_gray2));

		mAdapter = new ParkingFeeAdapter(getActivity());
		mListView.setAdapter(mAdapter);
		// The fragment itself receives row taps, which are handled in onItemClick below.
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		// Positions include header rows, so the header count is subtracted before fetching the
		// bill from the adapter.
		int realPositon = position - mListView.getHeaderViewsCount();
		OrderHistory item = mAdapter.getItem(realPositon);
		ParkingFeeHistoryDetailActivity.start(getActivity(), item);
	}



	@Override
	public void getNextPageData(String tag, LoadingUiType loadingType) {
		// The next page index comes from the rows already shown and PAGE_SIZE.
		addYJLGsonRequest2QueueByTag(getDataRequest(getPageIndex(mAdapter.getCount(), PAGE_SIZE)), tag, loadingType);
		startQueueRequests(true, tag);
	}

	@Override
	public void firstLoaindData(String tag, LoadingUiType loadingType) {
		addYJLGsonRequest2QueueByTag(getDataRequest(1), tag, loadingType);
		startQueueRequests(true, tag);
	}

	@Override
	public void onRefreshData(String tag, LoadingUiType loadingType) {
		addYJLGsonRequest2QueueByTag(getDataRequest(1), tag, loadingType);
		startQueueRequests(true, tag);
	}

	@Override
	public void onBindData(Object object, Object flag, boolean isLoadOver) {
		if (object instanceof OrderHistoryRes) {
			OrderHistoryRes orderHistoryRes = (OrderHistoryRes) object;
			// An empty or null page leaves both the rows and the load-over flag unchanged here;
			// whether the empty view shows is decided in showDataEmptyUI.
			if (!CollectionUtils.isNullOrEmpty(orderHistoryRes.getInfos())) {
				if (isLoadOver) {
					mAdapter.addAll(orderHistoryRes.getInfos());
				}else {
					mAdapter.replaceAll(orderHistoryRes.getInfos());
				}

				// A short page ends paging: if PAGE_SIZE were 20, 15 bills mark the last page,
				// while a full 20 allows another request.
				if (orderHistoryRes.getInfos().size() < PAGE_SIZE) {
					setLoadOver(true);
				}else {
					setLoadOver(false);
				}
			}
		}
	}

	@Override
	public boolean showDataEmptyUI(Object object) {
		return (object instanceof OrderHistoryRes && CollectionUtils.isNullOrEmpty(((OrderHistoryRes)object).getInfos()));
	}

	/**
	 * The card number, page index and PAGE_SIZE go to whichever method initIntentParam chose; the
	 * response is parsed into OrderHistoryRes.
	 */
	private YJLGsonRequest<OrderHistoryRes> getDataRequest(int pageIndex) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("cardNumber", cardNumber);
		params.put("pageIndex", pageIndex);
		params.put("pageSize", PAGE_SIZE);
		return new YJLGsonRequest<>(methodUrl,
				params, OrderHistoryRes.class, this);
	}



	class ParkingFeeAdapter extends YJLArrayAdapter<OrderHistory>{

		public ParkingFeeAdapter(Context context) {
			// Starts with a null list; rows arrive only through onBindData.
			super(context, null, R.layout.item_list_parking_fee_history);
		}

		@Override
		public void bindItemData(View convertView, OrderHistory item, ViewHolder helper) {
			super.bindItemData(convertView, item, helper);
			ImageView imageView = (ImageView) helper.getView(R.id.item_list_parking_icon);
			TextView cardNumberTextView = (TextView) helper.getView(R.id.item_list_parking_cardnumber);
			TextView statusTextView = (TextView) helper.getView(R.id.item_list_parking_status);
			TextView moneyTextView = (TextView) helper.getView(R.id.item_list_parking_money);
			TextView cardTypeTextView = (TextView) helper.getView(R.id.item_list_parking_cardtype);
			cardNumberTextView.setText(item.getCardNumber());
			statusTextView.setText(item.getPayStatusText());
			// Card type 8 gets its own icon and a visible amount, totalFee divided by 100 (3000
			// becomes 30 before formatting); any other type hides the amount and uses the other
			// icon.
			if ("8".equals(item.getCardTypeCode())) {
				imageView.setImageResource(R.drawable.payment_style_4);
				moneyTextView.setVisibility(View.VISIBLE);
				moneyTextView.setText("¥" + MoneyFormatUtil.format2BitIfNeed(item.getTotalFee()/100d));
			}else {
				moneyTextView.setVisibility(View.GONE);
				imageView.setImageResource(R.drawable.payment_style_1_new);
			}
			cardTypeTextView.setText(item.getCardTypeName());
		}
	}


	
}
