/*
 * Collects real name, ID card number, phone number and bank card number and submits them for
 * real-name verification. Header and fields are set up once the activity is created; tapping the
 * authentication button runs setDataRequest, which trims every field, stops with a toast at the
 * first empty one, then queues a "base.certification.certificationByUnion" request behind a
 * loading dialog. A RealnameAuthInfoRes reply shows a success toast and closes the activity, while
 * failures are left to the base class.
 */
package com.mobile.community.fragment.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.bean.activity.RealnameAuthInfoRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.widgets.PhoneNumEditText;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * function :实名认证
 *
 */
public class RealnameAuthenticationFragment extends BaseNewFragment implements android.view.View.OnClickListener{
	/**
	 * All four inputs are PhoneNumEditText, the name field included.
	 */
	private PhoneNumEditText mName,mNumber,mPhoneNumber,mBankNumber;
	private Button authenticationBtn;

	public static RealnameAuthenticationFragment newInstance() {
		return new RealnameAuthenticationFragment();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void createView(LayoutInflater inflater) {
		super.createView(inflater);
        setNeedHead(true); //需要头布局
        mContentView=inflater.inflate(R.layout.realname_authentication_fragment, null, false);
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHeadView();
		setInitializeView();
	}

	private void setInitializeView(){
		authenticationBtn=(Button)mContentView.findViewById(R.id.authentication_btn);
		// The fragment itself is the click listener; onClick checks the view id before submitting.
		authenticationBtn.setOnClickListener(this);
		mName = (PhoneNumEditText) mContentView.findViewById(R.id.name);
		mNumber = (PhoneNumEditText) mContentView.findViewById(R.id.number);
		mPhoneNumber = (PhoneNumEditText) mContentView.findViewById(R.id.phone_number);
		mBankNumber = (PhoneNumEditText) mContentView.findViewById(R.id.bank_number);
	}

    /**
     * 设置头布局
     */
	private void setHeadView(){
		mHeadLayout.setTitleText(R.string.realname_authentication);
		mHeadLayout.setHeadBackgroundResource(R.color.white);
		mHeadLayout.hideRightImg();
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

	private void setDataRequest(){
		// Values are trimmed, so a field holding only spaces counts as empty.
		String userName=mName.getText().toString().trim();
		String idCard=mNumber.getText().toString().trim();
		String phoneNum=mPhoneNumber.getText().toString().trim();
		String cardNum=mBankNumber.getText().toString().trim();
		// Checks run in the order name, ID card, bank card, phone, so with both the bank card and
		// phone blank only the bank card toast shows.
		if(userName.equals("")||userName.equals(null)){
			toast("真实姓名不能为空.");
			return;
		}
		if(idCard.equals("")||idCard.equals(null)){
			toast("身份证号不能为空.");
			return;
		}
		if(cardNum.equals("")||cardNum.equals(null)){
			toast("银行卡号不能为空.");
			return;
		}
		if(phoneNum.equals("")||phoneNum.equals(null)){
			toast("手机号不能为空.");
			return;
		}
		// Sent under the keys userName, phoneNum, idCard and cardNum.
		Map<String,String> params = new HashMap<String, String>();
		params.put("userName", userName);
		params.put("phoneNum", phoneNum);
		params.put("idCard", idCard);
		params.put("cardNum", cardNum);
		addYJLGsonRequest2DefaultQueue(new YJLGsonRequest<RealnameAuthInfoRes>("base.certification.certificationByUnion", params, RealnameAuthInfoRes.class, this));
		// A loading dialog manager is set for the default queue before it starts, which the detail
		// screen's plain load does not do.
		setDefaultQueueDialogLoadingManager();
		startDefaultQueueRequests(true);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Only the authentication button triggers a submission; other ids are ignored.
		if (id == R.id.authentication_btn) {
			setDataRequest();

		}
	}

	@Override
	public void onResponseSuccess(Object baseRes, boolean isFromCache,
			Object requestId, Object netTag) {
		super.onResponseSuccess(baseRes, isFromCache, requestId, netTag);
		if(baseRes instanceof RealnameAuthInfoRes){
			// The reply body is not read; any RealnameAuthInfoRes reply counts as success.
			@SuppressWarnings("unused")
			RealnameAuthInfoRes realnameAuthInfoRes=(RealnameAuthInfoRes)baseRes;
			toastSuccess("提交实名认证成功!");
			// Closing the activity right after the toast ends the flow, so the form cannot be sent
			// again from this screen.
			getActivity().finish();
		}
	}

	@Override
	public void onResponseCodeFailure(int errorCode, String errorMessage,
			String requestMethod, Object requestId, Object netTag) {
		// Server error codes and network failures are left to the base class, and the form stays
		// open for another try.
		super.onResponseCodeFailure(errorCode, errorMessage, requestMethod,
				requestId, netTag);
	}

	@Override
	public void onResponseFailure(VolleyError volleyError, Object requestId,
			Object netTag) {
		super.onResponseFailure(volleyError, requestId, netTag);
	}

}
