/*
 * Shows the gift pickup details passed in through the host activity's intent and submits the
 * pickup when the user confirms. setInitializeView reads seven string extras into fields and
 * displays six of them; the phone number is kept only for the request. The confirm button sends
 * all seven values to the exchange service. A BaseReslutRes response shows a success toast, sets
 * RESULT_OK on the activity and finishes it; that is the result the pickup form checks before
 * closing itself as well.
 */
package com.mobile.community.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.HashMap;
import java.util.Map;

public class PickGoodsDetailFragment extends BaseNewFragment implements View.OnClickListener{
	
	private Button confirmBtn = null;	
	/**
	 * Views filled once from intent extras; the value fields below hold the same strings for the
	 * request.
	 */
	private TextView mCardNumber;
	private TextView mExchangeNumber;
	private TextView mName;
	private TextView mAddress;
	private TextView mTitle;
	private TextView mRemark;
	
	/**
	 * Values of the intent extras; any of them is null if the sender left that extra out, and
	 * setText then shows empty text.
	 */
	private String mCardNumberValue;
	private String mExchangeNumberValue;
	private String mNameValue;
	private String mAddressValue;
	private String mPhoneNumberValue;
	private String mTitleValue;
	private String mRemarkValue;	
	
	public static PickGoodsDetailFragment newInstance() {
		
		return new PickGoodsDetailFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
}

	@Override
	protected void createView(LayoutInflater inflater) {
		super.createView(inflater);
		setNeedHead(true);
		mContentView = inflater.inflate(R.layout.pick_goods_detail_fragment,
				null, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Both steps need the attached activity and the inflated mContentView, so they run here
		// and not in onCreate.
		setHeadView();
		setInitializeView();
	}
	
	private void setInitializeView() {
		
		mCardNumber = (TextView)mContentView.findViewById(R.id.card_number);
		mExchangeNumber = (TextView)mContentView.findViewById(R.id.exchange_number);
		mName = (TextView)mContentView.findViewById(R.id.name);
	    mAddress = (TextView)mContentView.findViewById(R.id.address);
	    mTitle = (TextView)mContentView.findViewById(R.id.title);
	    mRemark = (TextView)mContentView.findViewById(R.id.remark);
	    
		confirmBtn = (Button)mContentView.findViewById(R.id.confirm_btn);
		confirmBtn.setOnClickListener(this);
		
		// Extras are read from the activity's intent, not from fragment arguments, so the host
		// activity must be started with these keys, as PickGoodsFragment does.
		Intent intent = getActivity().getIntent();
		mTitleValue = intent.getStringExtra("title");
		mRemarkValue = intent.getStringExtra("remark");
		mExchangeNumberValue = intent.getStringExtra("exchangeNumber");
		mCardNumberValue = intent.getStringExtra("cardNumber");
		mNameValue = intent.getStringExtra("name");
		mAddressValue = intent.getStringExtra("address");
		mPhoneNumberValue = intent.getStringExtra("phoneNumber");
		
		mCardNumber.setText(mCardNumberValue);
		mExchangeNumber.setText(mExchangeNumberValue);
		mName.setText(mNameValue);
		mAddress.setText(mAddressValue);
		mTitle.setText(mTitleValue);
		mRemark.setText(mRemarkValue);
	}
	
	private void setHeadView() {
		mHeadLayout.setTitleText(R.string.pick_goods);
		mHeadLayout.setHeadBackgroundResource(R.color.white);
		mHeadLayout.hideRightImg();	
		// Clears the right image and text, so the right side of the header offers nothing; its
		// click handler is left empty.
		mHeadLayout.setRightAgainText("");
		mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
			
			@Override
			public void onRightClickListener() {
				
			}
			
			@Override
			public void onBackClickListener() {
				getActivity().finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.confirm_btn) {
			setPickGoodsRequest();
		}
	}
	
	/**
	 * Sends the pickup using the server's field names, which differ from the intent keys:
	 * exchangeNumber goes as redeemCode, phoneNumber as mobile and name as userName.
	 */
	private void setPickGoodsRequest() {
		
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("cardNumber", mCardNumberValue);
		params.put("title", mTitleValue);
		params.put("remark", mRemarkValue);
		params.put("redeemCode", mExchangeNumberValue);
		params.put("mobile", mPhoneNumberValue);
		params.put("address", mAddressValue);
		params.put("userName", mNameValue);
		
		YJLGsonRequest<BaseReslutRes> req = new YJLGsonRequest<BaseReslutRes>(
				"base.crdTakeGoodsService.exchange", params,
				BaseReslutRes.class, this);
		req.setParserKey("");
		this.addYJLGsonRequest2DefaultQueue(req);
		// Shows a loading dialog while the default queue runs, then starts the queue.
		setDefaultQueueDialogLoadingManager();

		startDefaultQueueRequests(true);
	}
	
	@Override
	public void onResponseSuccess(Object reslutObj, boolean reslutOk, Object loading, Object parserKeyObject) {
		super.onResponseSuccess(reslutObj, reslutOk, loading,
				parserKeyObject);
		
		// Any BaseReslutRes reaching this point counts as success; failures go to the two handlers
		// below, which only pass to the base class.
		if (reslutObj instanceof BaseReslutRes) {
			ToastUtils.showSuccessToast(getActivity(), "提货成功!");
//			  提货成功，通知上一界面
			getActivity().setResult(FragmentActivity.RESULT_OK);
			getActivity().finish();
		}
	}
	
	@Override
	public void onResponseCodeFailure(int errorCode, String description,
			String errorMsg, Object loading, Object parserKeyObject) {
		super.onResponseCodeFailure(errorCode, description, errorMsg, loading,
				parserKeyObject);
	}
	
	@Override
	public void onResponseFailure(VolleyError error, Object loading,
			Object parserKeyObject) {
		super.onResponseFailure(error, loading, parserKeyObject);
	};
}
