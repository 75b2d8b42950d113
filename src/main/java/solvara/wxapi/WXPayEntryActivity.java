/*
 * Shows the result of a WeChat payment. The SDK's handleIntent passes each incoming intent's
 * response to onResp, which stores it and its code in fields. setInitializeView then reads that
 * code to choose the image and message. On success it notifies other components and finishes; on
 * failure it stays open until a back control is tapped.
 */
package solvara.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.utils.LogUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

public class WXPayEntryActivity  extends Activity implements IWXAPIEventHandler, View.OnClickListener{
	
	private IWXAPI api;
	private ImageView refundPromptImage = null;
	private TextView sxApplyAlreadySubmitTv;
	private TextView sxRefundDescribe = null;

	private ImageView imgLeft = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.wx_pay_success_and_failure_fragment);
		
    	// handleIntent must run before setInitializeView, because it delivers the response to
    	// onResp, which sets the errCode the switch reads.
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this); 

        setInitializeView();
	}

	private void setInitializeView() {

		refundPromptImage = (ImageView) findViewById(com.jalvono.community.R.id.refund_prompt_image);
		sxApplyAlreadySubmitTv = (TextView) findViewById(com.jalvono.community.R.id.sx_apply_already_submit_tv);
		sxRefundDescribe = (TextView) findViewById(com.jalvono.community.R.id.sx_refund_describe);
		
		findViewById(com.jalvono.community.R.id.btn_left).setOnClickListener(this);
		
		imgLeft = (ImageView) findViewById(com.jalvono.account.R.id.img_left);
		imgLeft.setOnClickListener(this);

		// Success notifies others and closes at once. Communication error and user cancel show the
		// failure image. Any other code leaves the layout as it is.
		switch (errCode) {
		case BaseResp.ErrCode.ERR_OK:
			refundPromptImage.setImageResource(com.jalvono.community.R.drawable.pay_success_smile);
			sxApplyAlreadySubmitTv.setText(com.jalvono.community.R.string.sx_pay_success);		
			// Other screens learn of success through this broadcast action and the EventBus string
			// event.
			sendBroadcast(new Intent("close_pay_order"));
			EventBus.getDefault().post("treat_payment_sucess");	
			LogUtils.e("WXPayEntryActivity-------");
			finish();
			break;
		case BaseResp.ErrCode.ERR_COMM:
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			refundPromptImage.setImageResource(com.jalvono.community.R.drawable.pay_fail_emoj);
			String errStr = null;
			if (baseResp != null) {
				errStr = baseResp.errStr;
			}
			// Uses the generic failure text when there is no response or it carries no message.
			if (TextUtils.isEmpty(errStr)) {
				errStr = getResources().getString(com.jalvono.community.R.string.sx_pay_failure);
			}
			sxApplyAlreadySubmitTv.setText(errStr);
			break;
		}
	
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Lets later getIntent calls see the new intent; errCode keeps its old value if this
		// intent carries no response.
		setIntent(intent);
        api.handleIntent(intent, this);
        setInitializeView();
	}

	@Override
	public void onReq(BaseReq req) {
	}

	BaseResp baseResp = null;

	/**
	 * Starts outside the handled cases, so with no response the switch changes nothing.
	 */
	private int errCode = -3;

	@Override
	public void onResp(BaseResp baseResp) {
		this.baseResp = baseResp;
		errCode = baseResp.errCode;
	}
	@Override
	public void onClick(View v) {
		// Both back controls just close the screen.
		if (v.getId() == com.jalvono.account.R.id.img_left) {
			finish();
		} else if (v.getId() == com.jalvono.community.R.id.btn_left) {
			finish();
		}
	}
}
