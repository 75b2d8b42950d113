/*
 * Shows payment records in a list with an optional tips header, and opens a detail screen when a
 * record is tapped. The base list fragment drives loading: firstLoaindData sends the record
 * request together with a silent tips request on a separate queue, onRefreshData and
 * getNextPageData send more record requests, and onBindData handles both response types. Records
 * live in mPaymentRecordAdapter, which onItemClick reads after subtracting header rows. The
 * adapter and header built in setInitializeView must exist before any response or click arrives.
 */
package com.mobile.community.fragment.mine;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.housekeep.PropertyFeeByElectronicSignPayDetailActivity;
import com.mobile.community.activity.mine.PaymentRecordDetailActivity;
import com.mobile.community.adapter.PaymentRecordAdapter;
import com.mobile.community.bean.GetTipByCodeAndCommIdRes;
import com.mobile.community.bean.activity.PaymentRecordInfo;
import com.mobile.community.bean.activity.PaymentRecordInfoRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 缴费记录
 * </p>
 *
 */
public class PaymentRecordFragment extends BaseNewListViewFragment {
	/**
	 * Holds every record shown; it is created in setInitializeView, so data callbacks and clicks
	 * depend on initDataOnActivityCreated having run first.
	 */
	private PaymentRecordAdapter mPaymentRecordAdapter = null;
	/**
	 * Tip text shown above the records; it stays hidden until a tips response carries non-empty
	 * text.
	 */
	TextView tvInvoiceTips;

	public static PaymentRecordFragment newInstance() {

		return new PaymentRecordFragment();
	}

	@Override
	protected void initHeaderView(TitleHeadLayout mHeadLayout) {
		super.initHeaderView(mHeadLayout);
		mHeadLayout.setTitleText(R.string.payment_record);
		mHeadLayout.hideRightImg();
	}

	/**
	 * Builds the adapter and inflates the tips header, hidden by default, then adds the header to
	 * the list, so list positions are offset from adapter indexes by the header count.
	 */
	private void setInitializeView() {

		mPaymentRecordAdapter = new PaymentRecordAdapter(getActivity());
		mListView.setAdapter(mPaymentRecordAdapter);
		LinearLayout ll = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.head_invoice, null);
		tvInvoiceTips = (TextView) ll.findViewById(R.id.tv_invoice_tips);
		tvInvoiceTips.setVisibility(View.GONE);
		mListView.addHeaderView(ll);
	}

	/**
	 * Builds the record list request for a 1-based page; because pageSize is Integer.MAX_VALUE, a
	 * single page asks for all records.
	 */
	private YJLGsonRequest<PaymentRecordInfoRes> setRequestData(int pagerIndex) {

		Map<String, String> params = new HashMap<String, String>();

		params.put("pageIndex", String.valueOf(pagerIndex));

		params.put("pageSize", String.valueOf(Integer.MAX_VALUE));

		return new YJLGsonRequest<PaymentRecordInfoRes>(
				"property.lateFeeService.orderDetailList2", params, PaymentRecordInfoRes.class, this);
	}

	/**
	 * Asks for the tip text stored under a fixed code; the result reaches onBindData as a
	 * GetTipByCodeAndCommIdRes.
	 */
	private YJLGsonRequest<GetTipByCodeAndCommIdRes> getTipsRequest() {
		Map<String, String> map = new HashMap<String, String>();

		map.put("code", "STATIC_STR_CONTRIBUTION_RECORD");

		YJLGsonRequest<GetTipByCodeAndCommIdRes> request = new YJLGsonRequest<GetTipByCodeAndCommIdRes>(
				"property.tips.getTipByCodeAndCommId", map, GetTipByCodeAndCommIdRes.class, this);
		request.setDataParserKey();
		return request;
	}
	// ************************************************
	// Override
	// ************************************************

	@Override
	public void getNextPageData(String queueKey, BaseNewFragment.LoadingUiType loadingType) {

		// Page number comes from the rows already loaded: with a page size of Integer.MAX_VALUE,
		// any count below that gives 0 + 1, e.g. 25 rows gives page 1.
		int size = mPaymentRecordAdapter.getCount();
		int page = size / Integer.MAX_VALUE + 1;

		addYJLGsonRequest2QueueByTag(setRequestData(page), queueKey, loadingType);
		startQueueRequests(false, queueKey);
	}

	@Override
	public void initDataOnActivityCreated() {
		setInitializeView();
	}

	@Override
	public void firstLoaindData(String queueKey, BaseNewFragment.LoadingUiType loadingType) {
		// The record request goes on the default queue with loading UI, while the tips request
		// runs silently on its own "getips" queue.
		addYJLGsonRequest2DefaultQueue(setRequestData(1));

		startDefaultQueueRequests(true);
		addYJLGsonRequest2QueueByTag(getTipsRequest(), "getips", BaseNewFragment.LoadingUiType.SILENCE);

		startQueueRequests(false, "getips");

	}

	@Override
	public void onRefreshData(String queueKey, BaseNewFragment.LoadingUiType loadingType) {
		// Clears the load-over flag first so paging is allowed again after a refresh; a refresh
		// always reloads page 1.
		setLoadOver(false);

		addYJLGsonRequest2QueueByTag(setRequestData(1), queueKey, loadingType);

		startQueueRequests(true, queueKey);
	}

	@Override
	public void onBindData(Object reslutObj, Object parserKey, boolean isMore) {
		if (reslutObj instanceof PaymentRecordInfoRes) {
			PaymentRecordInfoRes res = (PaymentRecordInfoRes) reslutObj;

			List<PaymentRecordInfo> list = res.getInfos();

			// A pull-to-refresh result replaces the old rows instead of appending to them.
			if (isTopRefreshing()) {
				mPaymentRecordAdapter.clear();
			}

			if (list != null) {
				// Results that are not marked isMore also replace the rows; only isMore results
				// append.
				if (!isMore) {
					mPaymentRecordAdapter.clear();
				}

				if (list.size() > 0) {
					mPaymentRecordAdapter.addAll(list);
				}

				// A page shorter than the page size marks the end of data; with Integer.MAX_VALUE
				// as the page size, any real list ends loading, e.g. 25 < MAX_VALUE gives load
				// over.
				if (list.size() < Integer.MAX_VALUE) {
					setLoadOver(true);
				} else {
					setLoadOver(false);
				}

			}
		}

		// Shows the header only for a non-empty tip; an empty tip leaves it hidden.
		if (reslutObj instanceof GetTipByCodeAndCommIdRes) {
			final GetTipByCodeAndCommIdRes model = (GetTipByCodeAndCommIdRes) reslutObj;
			if (!StringUtils.isEmpty(model.getTip())) {
				tvInvoiceTips.setVisibility(View.VISIBLE);
				tvInvoiceTips.setText(model.getTip());
			}
		}
	}

	@Override
	public boolean showDataEmptyUI(Object reslutObj) {
		if (reslutObj instanceof PaymentRecordInfoRes) {
			PaymentRecordInfoRes res = (PaymentRecordInfoRes) reslutObj;

			List<PaymentRecordInfo> list = res.getInfos();

			if (list == null) {
				return true;
			} else if (list.size() == 0) {
				return true;
			} else {
				return false;
			}
		}

		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		// Converts a list position into an adapter index by removing header rows; e.g. with one
		// header, list position 1 is record 0.
		position -= mListView.getHeaderViewsCount();
		// a click on the tips header has no record behind it
		if (position < 0) {
			return;
		}

		PaymentRecordInfo info = (PaymentRecordInfo) mPaymentRecordAdapter.getData().get(position);
		// Order type 1 opens the general record detail with the whole record as an extra, type 2
		// opens the electronic-sign property fee detail by order number, and any other type does
		// nothing.
		if (info.getOrderType() == 1) {
			Intent intent = new Intent(getActivity(), PaymentRecordDetailActivity.class);

			intent.putExtra("paymentRecordInfo", info);

			getActivity().startActivity(intent);
		}
		else if (info.getOrderType() == 2) {
			PropertyFeeByElectronicSignPayDetailActivity.start(getActivity(), info.getOrderNo(), 0);

		}
	}

}
