/*
 * Displays one verified coupon. initIntentParam reads a CouponInfo from the intent extra
 * EXTRA_COUPON_INFO, and initContentViews writes its code, amount, title, validity range and
 * remark into text views. The header has no back image. Its right text button posts a
 * MyCouponVerifyResultFragmentEvent and then finishes the activity; MyCouponTabFragment handles
 * that event by refreshing its counts. The fragment is on the default EventBus from onCreate to
 * onDestroy.
 */
package com.mobile.community.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.activity.CouponInfo;
import com.mobile.community.event.MemberCardReceiveEvent;
import com.mobile.community.event.MyCouponVerifyResultFragmentEvent;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.MoneyFormatUtil;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

/**
 * 核销结果页
 * 
 */
public class MyCouponVerifyResultFragment extends BaseNewFragment {

	/**
	 * Intent extra key under which callers must put a Serializable CouponInfo.
	 */
	public static final String EXTRA_COUPON_INFO = "coupon_info";

	/**
	 * Stays null when the extra is absent. In that case initContentViews fills no views and the
	 * layout shows as inflated.
	 */
	private CouponInfo couponInfo;

	public static MyCouponVerifyResultFragment newInstance(){
		return new MyCouponVerifyResultFragment();
	}

	@Override
	protected boolean isHasHeader() {
		return true;
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.my_coupon_verify_result_fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	protected void initHeaderView(TitleHeadLayout headLayout) {
		headLayout.hideRightImg();
		// With the left image hidden and onBackClickListener empty, the right text button is the
		// header's way out.
		headLayout.hideLeftImg();
		headLayout.setTitleText(R.string.my_coupon_verify_result_title);
		headLayout.setRightAgainText(R.string.my_coupon_finish);
		headLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {

			@Override
			public void onRightClickListener() {
				// The event is posted before finish so the coupon tab page can re-request its
				// counts and select tab 1.
				EventBus.getDefault().post(new MyCouponVerifyResultFragmentEvent(true));
				getActivity().finish();
			}

			@Override
			public void onBackClickListener() {
			}
		});
	}

	@Override
	protected void initIntentParam(Intent intent) {
		Serializable serializable = intent.getSerializableExtra(EXTRA_COUPON_INFO);
		// The cast throws ClassCastException if a Serializable of another type was stored under
		// this key.
		if (serializable != null){
			couponInfo = (CouponInfo) serializable;
		}
	}

	@Override
	protected void initContentViews(@Nullable Bundle savedInstanceState) {
		if (couponInfo != null){
			TextView tvCode = (TextView) mContentView.findViewById(R.id.tv_mycounp_code);
			TextView tvBalance = (TextView) mContentView.findViewById(R.id.tv_amount);
			TextView tvTitle = (TextView) mContentView.findViewById(R.id.tv_title);
			TextView tvTime = (TextView) mContentView.findViewById(R.id.tv_time);
			TextView tvContent = (TextView) mContentView.findViewById(R.id.tv_content);
			tvCode.setText(String.format(getString(R.string.my_coupon_code), couponInfo.getCode()));
			// The balance goes through MoneyFormatUtil before it is inserted into the
			// my_coupon_money format string.
			tvBalance.setText(String.format(getString(R.string.my_coupon_money), MoneyFormatUtil.format2BitIfNeed(couponInfo.getBalance())));
			tvTitle.setText(couponInfo.getBatchName());
			String start = "";
			String end = "";
			// If either date fails to format, both are reset to empty in the catch block. The
			// validity line then shows blank dates rather than one date and one blank.
			try {
				start = DateUtils.mmddhhmmFormat(couponInfo.getValidDateFrom()); 
				end = DateUtils.mmddhhmmFormat(couponInfo.getValidDateTo());
			} catch (Exception e) {
				e.printStackTrace();
				start = "";
				end = "";
			}
			tvTime.setText(String.format(getString(R.string.my_coupon_validity),start,end));
			tvContent.setText(couponInfo.getBatchRemark());
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * Empty handler. greenrobot EventBus rejects registering a subscriber that has no onEvent
	 * method.
	 */
	public void onEventMainThread(MemberCardReceiveEvent event) {
	}


}
