/*
 * Shows the result of a WeChat payment response and tells the rest of the app when it succeeded.
 * onCreate and onNewIntent give the incoming intent to the WeChat API, which calls onResp to store
 * the response and its error code. setInitializeView then uses that state to draw a success or
 * failure screen. A successful response sends a close broadcast and an event bus message and
 * closes the screen. A failure stays on screen with the response's message until a back control is
 * tapped.
 */
package com.jalvono.community.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.community.R;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

public class WXPayEntryActivity extends Activity implements
		android.view.View.OnClickListener, IWXAPIEventHandler {

	private ImageView refundPromptImage = null;

	private TextView sxApplyAlreadySubmitTv;

	private TextView sxRefundDescribe = null;

	private ImageView imgLeft = null;

	/**
	 * Begins at -3, not ERR_OK, so without a response the failure screen is shown.
	 */
	private int errCode = -3;

	private IWXAPI api;

	BaseResp baseResp = null;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wx_pay_success_and_failure_fragment);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		// Runs before setInitializeView, so onResp has already stored the code and response that
		// the view reads.
		api.handleIntent(getIntent(), this);
		setInitializeView();
	}

	private void setInitializeView() {
		refundPromptImage = (ImageView) findViewById(R.id.refund_prompt_image);
		sxApplyAlreadySubmitTv = (TextView) findViewById(R.id.sx_apply_already_submit_tv);
		sxRefundDescribe = (TextView) findViewById(R.id.sx_refund_describe);
		findViewById(R.id.btn_left).setOnClickListener(this);
		imgLeft = (ImageView) findViewById(R.id.img_left);
		imgLeft.setOnClickListener(this);
		if (errCode == BaseResp.ErrCode.ERR_OK) {// 支付成功处理
			refundPromptImage.setImageResource(R.drawable.pay_success_smile);
			sxApplyAlreadySubmitTv.setText(R.string.sx_pay_success);
			// Unlike WXEntryActivity, no response type or mini-program flag is checked here, so
			// every successful response triggers both the broadcast and the event.
			sendBroadcast(new Intent("close_pay_order"));
			EventBus.getDefault().post("treat_payment_sucess");
			finish();
		} else {
			refundPromptImage.setImageResource(R.drawable.pay_fail_emoj);
			String errorMsg = null;
			if (baseResp != null) {
				errorMsg=baseResp.errStr;
			}
			// Falls back to the stock failure text when the response has no error string or no
			// response was received.
			if(TextUtils.isEmpty(errorMsg)){
				errorMsg=getResources().getString(R.string.sx_pay_failure);
			}
			sxApplyAlreadySubmitTv.setText(errorMsg);
			sxRefundDescribe.setText(getResources().getString(
					R.string.sx_pay_failure_tips));
			sxRefundDescribe.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent in step with the intent just delivered.
		setIntent(intent);
		api.handleIntent(intent, this);
		setInitializeView();
	}

	@Override
	public void onReq(final BaseReq req) {
	}

	@Override
	public void onResp(BaseResp baseResp) {
		this.baseResp = baseResp;
		errCode = baseResp.errCode;
		if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
			WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) baseResp;
			String extraData =launchMiniProResp.extMsg;
			// Mini-program responses only log and toast their extra message; the screen is still
			// chosen by errCode.
			LogUtils.d("WXEntryActivity", "extraData:" + extraData);
			ToastUtils.showShortToast(getApplicationContext(), "extraData:" + extraData);
		}
	}

	@Override
	public void onClick(final View v) {
		// Both back controls just close the screen.
		if (v.getId() == R.id.img_left) {
			finish();
		} else if (v.getId() == R.id.btn_left) {
			finish();
		}
	}
}
