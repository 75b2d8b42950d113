/*
 * Payment screen for an order. Static builders pack payment details such as the total, app id,
 * order numbers and disabled payment ways into Intent extras, and onCreate hands those extras to a
 * DefrayOrderFragment through AndroidUtils.intentToFragmentArguments. The builders differ only in
 * which keys they fill; a key a builder skips is simply absent from the Intent. Only the start
 * methods launch the activity; the other builders return an Intent for the caller to start.
 */
package com.mobile.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.fragment.payment.DefrayOrderFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * 查看订单
 * 
 * 
 */
@Route(path = "/baseLib/defray_order")
public class DefrayOrderActivity extends BaseFragmentActivity {
	/**
	 * Holds the hosted fragment; it is set once in onCreate.
	 */
	private DefrayOrderFragment defrayOrderFragment = null;

	/**
	 * Extra keys shared by every builder; whoever reads the extras must use the same strings.
	 */
	public static final String TOTALMONEY_EXTRA_STRING = "totalMoney";
	public static final String APPID_EXTRA_STRING = "appId";
	public static final String RANDOMCODE_EXTRA_STRING = "randomCode";
	public static final String BENEFICIARYUID_EXTRA_STRING = "beneficiaryUid";
	public static final String CALLBACKURL_EXTRA_STRING = "callBackUrl";
	public static final String ORDERNO_EXTRA_STRING = "orderNo";
	public static final String DISABLEPAYWAY_EXTRA_STRING = "disablePayway";

	/**
	 * Written only by the two builders that take an is_eshop int.
	 */
	public static final String PAYORDERNO_IS_ESHOP = "is_eshop";
	public static final String PAYORDERNO_EXTRA_STRING = "payorderno";

	public static final String BODYSTR_EXTRA_STRING = "bodyStr";
	public static final String SUBJECT_EXTRA_STRING = "subject";
	/**
	 * Filled by the ByOrderNo builders and by start(); the plain getStartActivityIntent overloads
	 * never set it.
	 */
	public static final String BUSINESS_TYPE = "businessType";
	/**
	 * 是否是快速付款
	 */
	public static final String IS_FAST_FEE = "is_fast_fee";

	/**
	 * Same as the next overload with payorderno null, so the PAYORDERNO extra is present but holds
	 * null.
	 */
	public static Intent getStartActivityIntent(Context context, Long totalMoney, String appId, String randomCode,
			String beneficiaryUid, String callBackUrl, String orderNo,String disablePayway){
		return getStartActivityIntent(context, totalMoney, appId, randomCode,
				beneficiaryUid, callBackUrl, orderNo,disablePayway, null);
	}
	/**
	 * Base of the plain builders: it writes eight extras, and payorderno is included even when it
	 * is null.
	 */
	public static Intent getStartActivityIntent(Context context, Long totalMoney, String appId, String randomCode,
			String beneficiaryUid, String callBackUrl, String orderNo,String disablePayway,String payorderno){
		Intent intent = new Intent(context, DefrayOrderActivity.class);
		// totalMoney is a boxed Long, so Java picks the Serializable putExtra overload and a null
		// total does not throw here.
		intent.putExtra(TOTALMONEY_EXTRA_STRING,totalMoney);
		intent.putExtra(DefrayOrderActivity.APPID_EXTRA_STRING,appId);
		intent.putExtra(DefrayOrderActivity.RANDOMCODE_EXTRA_STRING,randomCode);
		intent.putExtra(DefrayOrderActivity.BENEFICIARYUID_EXTRA_STRING,beneficiaryUid);
		intent.putExtra(DefrayOrderActivity.CALLBACKURL_EXTRA_STRING,callBackUrl);
		intent.putExtra(DefrayOrderActivity.ORDERNO_EXTRA_STRING,orderNo);
		intent.putExtra(DefrayOrderActivity.DISABLEPAYWAY_EXTRA_STRING,disablePayway);
		intent.putExtra(DefrayOrderActivity.PAYORDERNO_EXTRA_STRING,payorderno);
		return intent;
	}
	/**
	 * Copy of the previous overload that also stores is_eshop; neither of them sets BODYSTR,
	 * SUBJECT, BUSINESS_TYPE or IS_FAST_FEE.
	 */
	public static Intent getStartActivityIntent(Context context, Long totalMoney, String appId, String randomCode,
			String beneficiaryUid, String callBackUrl, String orderNo,String disablePayway,String payorderno,int is_eshop){
		Intent intent = new Intent(context, DefrayOrderActivity.class);
		intent.putExtra(TOTALMONEY_EXTRA_STRING,totalMoney);
		intent.putExtra(DefrayOrderActivity.APPID_EXTRA_STRING,appId);
		intent.putExtra(DefrayOrderActivity.RANDOMCODE_EXTRA_STRING,randomCode);
		intent.putExtra(DefrayOrderActivity.BENEFICIARYUID_EXTRA_STRING,beneficiaryUid);
		intent.putExtra(DefrayOrderActivity.CALLBACKURL_EXTRA_STRING,callBackUrl);
		intent.putExtra(DefrayOrderActivity.ORDERNO_EXTRA_STRING,orderNo);
		intent.putExtra(DefrayOrderActivity.DISABLEPAYWAY_EXTRA_STRING,disablePayway);
		intent.putExtra(DefrayOrderActivity.PAYORDERNO_EXTRA_STRING,payorderno);
		intent.putExtra(DefrayOrderActivity.PAYORDERNO_IS_ESHOP,is_eshop);
		return intent;
	}
	/**
	 * Shortest ByOrderNo form; beneficiaryUid comes before randomCode here, the reverse of
	 * getStartActivityIntent, so positional arguments must not be copied between the two families.
	 */
	public static Intent getStartActivityIntentByOrderNo(Context context,String orderNo,
			Long totalMoney, String appId,
			String beneficiaryUid,
			String randomCode, String callBackUrl, String bodyStr, String subject,
			String disablePayway){
		// Fills in payorderno null and businessType 1, then defers to the next overload.
		return getStartActivityIntentByOrderNo(context, orderNo, totalMoney, appId, beneficiaryUid, randomCode, callBackUrl, bodyStr, subject, disablePayway,null,1);
	}
	public static Intent getStartActivityIntentByOrderNo(Context context,String orderNo,
	                                                     Long totalMoney, String appId,
	                                                     String beneficiaryUid,
	                                                     String randomCode, String callBackUrl, String bodyStr, String subject,
	                                                     String disablePayway,String payorderno,int businessType){
		// Adds isFastFee false and defers to the full builder below.
		return getStartActivityIntentByOrderNo(context,orderNo, totalMoney, appId, beneficiaryUid, randomCode, callBackUrl, bodyStr, subject, disablePayway,payorderno,businessType,false);
	}
	/**
	 * Full ByOrderNo builder: it writes twelve extras, among them BODYSTR, SUBJECT, BUSINESS_TYPE
	 * and IS_FAST_FEE, but not PAYORDERNO_IS_ESHOP.
	 */
	public static Intent getStartActivityIntentByOrderNo(Context context, String orderNo,
	                                                     Long totalMoney, String appId,
	                                                     String beneficiaryUid,
	                                                     String randomCode, String callBackUrl,
	                                                     String bodyStr, String subject,
	                                                     String disablePayway, String payorderno, int businessType, boolean isFastFee){
			Intent intent = new Intent(context, DefrayOrderActivity.class);
			intent.putExtra(DefrayOrderActivity.ORDERNO_EXTRA_STRING,orderNo);
			intent.putExtra(DefrayOrderActivity.APPID_EXTRA_STRING,appId);
			intent.putExtra(TOTALMONEY_EXTRA_STRING,totalMoney);
			intent.putExtra(BODYSTR_EXTRA_STRING,bodyStr);
			intent.putExtra(SUBJECT_EXTRA_STRING,subject);
			intent.putExtra(BENEFICIARYUID_EXTRA_STRING,beneficiaryUid);
			intent.putExtra(RANDOMCODE_EXTRA_STRING,randomCode);
			intent.putExtra(CALLBACKURL_EXTRA_STRING,callBackUrl);
			intent.putExtra(DISABLEPAYWAY_EXTRA_STRING,disablePayway);
			intent.putExtra(PAYORDERNO_EXTRA_STRING,payorderno);
			intent.putExtra(BUSINESS_TYPE, businessType);
			intent.putExtra(IS_FAST_FEE, isFastFee);
			return intent;
	}
	/**
	 * Has the same parameter count as the boolean overload and is told apart only by the last
	 * type; here the final two ints are is_eshop and then businessType, so (..., "P1", 1, 3)
	 * stores is_eshop 1 and businessType 3. This overload does not write IS_FAST_FEE.
	 */
	public static Intent getStartActivityIntentByOrderNo(Context context,String orderNo,
			Long totalMoney, String appId,
			String beneficiaryUid,
			String randomCode, String callBackUrl, String bodyStr, String subject,
			String disablePayway,String payorderno,int is_eshop,int businessType){
			Intent intent = new Intent(context, DefrayOrderActivity.class);
			intent.putExtra(DefrayOrderActivity.ORDERNO_EXTRA_STRING,orderNo);
			intent.putExtra(DefrayOrderActivity.APPID_EXTRA_STRING,appId);
			intent.putExtra(TOTALMONEY_EXTRA_STRING,totalMoney);
			intent.putExtra(BODYSTR_EXTRA_STRING,bodyStr);
			intent.putExtra(SUBJECT_EXTRA_STRING,subject);
			intent.putExtra(BENEFICIARYUID_EXTRA_STRING,beneficiaryUid);
			intent.putExtra(RANDOMCODE_EXTRA_STRING,randomCode);
			intent.putExtra(CALLBACKURL_EXTRA_STRING,callBackUrl);
			intent.putExtra(DISABLEPAYWAY_EXTRA_STRING,disablePayway);
			intent.putExtra(PAYORDERNO_EXTRA_STRING,payorderno);
			intent.putExtra(PAYORDERNO_IS_ESHOP,is_eshop);
			intent.putExtra(BUSINESS_TYPE, businessType);
			return intent;
	}

	/**
	 * Launches with isFastFee false.
	 */
	public static void start(Context context, String payOrderNo, int businessType){
		start(context, payOrderNo, businessType, false);
	}
	/**
	 *
	 * @param isFastFee 快速付款
	 */
	public static void start(Context context, String payOrderNo, int businessType, boolean isFastFee){
		Intent intent = new Intent(context, DefrayOrderActivity.class);
		intent.putExtra(PAYORDERNO_EXTRA_STRING,payOrderNo);
		intent.putExtra(BUSINESS_TYPE, businessType);
		intent.putExtra(IS_FAST_FEE, isFastFee);
		context.startActivity(intent);
	}

	/**
	 * Hands every extra, whichever builder wrote it, to the fragment as arguments; the fragment
	 * replaces whatever sits in user_cencer_login_fragment.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login_cencer_layout);
		defrayOrderFragment =  DefrayOrderFragment.newInstance();
		defrayOrderFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
		getSupportFragmentManager().beginTransaction().replace(R.id.user_cencer_login_fragment, defrayOrderFragment).commit();
	}
	
	/**
	 * Only defers to the superclass.
	 */
	@Override
	protected void onDestroy() {	
		super.onDestroy();
	}
}
