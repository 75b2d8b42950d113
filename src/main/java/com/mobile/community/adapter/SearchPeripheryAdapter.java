/*
 * Lists nearby-shop coupons, each shown by its own CounponCountDownView, which reports button taps
 * and timer expiry back to this adapter. A tap on a coupon's button sends a claim request with
 * this adapter as the callback. On success, a non-cancellable dialog names the seller, offers a
 * call and links to the user's coupon list. A successful claim and an expired timer both broadcast
 * "uppv". Every created view is kept in views so that stop() can call stop on each one.
 */
package com.mobile.community.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.activity.mine.MyCouponActivity;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.bean.ppreferential.PeripheryPreferentialItem;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.PhoneUtils;
import com.mobile.community.utils.ResultDialog;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.utils.UIUtils;
import com.mobile.community.widgets.CounponCountDownView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchPeripheryAdapter extends YJLArrayAdapter<PeripheryPreferentialItem> implements YJLGsonRequest.ResponseCallbackListener, CounponCountDownView.CounponStatusListener {

	private Activity mActivity = null;

	private Dialog dialog;


	private List<CounponCountDownView> views = new ArrayList<>();

	public SearchPeripheryAdapter(Activity activity) {
		super(activity);
		this.mActivity = activity;
	}

	@Override
	protected View newView(LayoutInflater inflater, int position, ViewGroup parent) {
		// Each row view is a new CounponCountDownView built in code and recorded for stop().
		CounponCountDownView counponView = new CounponCountDownView(mActivity);
		views.add(counponView);
		return counponView;
	}

	@Override
	public void bindItemData(View view, final PeripheryPreferentialItem item, YJLArrayAdapter.ViewHolder holder) {
		CounponCountDownView countDownView = (CounponCountDownView) holder.itemView;
		// The listener and data are set on every bind, so a recycled view reports to this adapter
		// with its current item.
		countDownView.setCounponStatusListener(SearchPeripheryAdapter.this);
		countDownView.setData(item);
	}



	@Override
	public void onResponseSuccess(Object object, boolean isAction, Object tag, Object backupKey) {
		// Only a parsed coupon item is handled; other result types are ignored.
		if (object instanceof PeripheryPreferentialItem) {
			Intent intent = new Intent("uppv");
			mActivity.sendBroadcast(intent);
			UIUtils.getInstance().hideProgressDialog(mActivity);
			final PeripheryPreferentialItem peripheryPreferentialItem = (PeripheryPreferentialItem) object;

			dialog = ResultDialog.createPeripheryPreferentialVolumeDialog(mActivity, "", peripheryPreferentialItem.getSellerName(), new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// Closes the dialog first, then dials the phone number from the claimed item.
					dialog.dismiss();
					PhoneUtils.call(mActivity, peripheryPreferentialItem.getPhone());
				}
			}, new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					dialog.dismiss();
				}
			});
			TextView describe = ((TextView) dialog.findViewById(R.id.pr_dialog_describe));
			// The text is built in three parts so that only "我的优惠券" in the middle is clickable.
			SpannableString msp = new SpannableString(peripheryPreferentialItem.getBatchName() + "  已发放至“");
			SpannableString secondmsp = new SpannableString("我的优惠券");
			SpannableString thirdmsp = new SpannableString("”中");
			secondmsp.setSpan(new ClickableSpan() {
				@Override
				public void updateDrawState(TextPaint ds) {
					// Only the colour is set; because super is not called, the default link
					// styling such as the underline is not applied.
					ds.setColor(ContextCompat.getColor(getContext(), R.color.tv_submit));
				}

				@Override
				public void onClick(View view) {
					Intent intent = new Intent(mActivity, MyCouponActivity.class);
					mActivity.startActivity(intent);
					dialog.dismiss();
				}
			}, 0, secondmsp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			describe.append(msp);
			describe.append(secondmsp);
			describe.append(thirdmsp);
			describe.setFocusable(false);
			describe.setClickable(false);
			describe.setLongClickable(false);
			// LinkMovementMethod is what delivers taps to the ClickableSpan.
			describe.setMovementMethod(LinkMovementMethod.getInstance());
			// Neither Back nor a tap outside closes it; only the call button, the close button or
			// the coupon link do.
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
	}

	@Override
	public void onResponseFunctionPoint(ConfigFunction object, Object tag, Object backupKey) {
		// Every response callback hides the progress dialog opened by onGetButtonClick, whatever
		// the outcome.
		UIUtils.getInstance().hideProgressDialog(mActivity);
	}

	@Override
	public void onResponseCodeFailure(int code, String responseText, String dataKey, Object tag, Object backupKey) {
		ToastUtils.showErrorToast(mActivity, responseText);
		UIUtils.getInstance().hideProgressDialog(mActivity);
	}

	@Override
	public void onResponseFailure(VolleyError error, Object tag, Object backupKey) {
		ToastUtils.showErrorToast(mActivity, mActivity.getString(R.string.network_error));
		UIUtils.getInstance().hideProgressDialog(mActivity);
	}

	public void stop() {
		for (CounponCountDownView countDownView : views) {
			countDownView.stop();
		}
	}
	@Override
	public void onGetButtonClick(final PeripheryPreferentialItem period) {
		// The progress dialog stays up until one of the response callbacks hides it.
		UIUtils.getInstance().showProgressDialog(mActivity, "正在加载...");
		HashMap<String, Object> params = new HashMap<>();
		params.put("batchId", period.getBatchId());
		params.put("sellerId", period.getSellerId());
		YJLGsonRequest<PeripheryPreferentialItem> request = new YJLGsonRequest<>("Business.SurroundingService.receiveCoupons", params,PeripheryPreferentialItem.class, this);
		// The response is parsed from "data.infos" into a PeripheryPreferentialItem, which
		// onResponseSuccess checks for.
		request.setParserKey("data.infos");
		request.sendRequest();
	}

	@Override
	public void onTimeIsUp(PeripheryPreferentialItem period) {
		// The same broadcast as after a successful claim.
		Intent intent = new Intent("uppv");
		mActivity.sendBroadcast(intent);
	}
}
