/*
 * Shows the detail of one visitor pass in a fragment whose host activity supplies the pass id and
 * a visitor status through its intent. onActivityCreated builds the header, binds the views, then
 * queues one request whose parsed result fills the views in onResponseSuccess. That handler also
 * builds the share text and keeps the share URL and QR bitmap in fields, which the share dialog
 * and onDestroy use later. Sharing is offered only when the intent status is 1, 2 or 3.
 */
package com.mobile.community.fragment.housekeep;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.adapter.VisitorAuthRecordInfoAdapter;
import com.mobile.community.bean.activity.VisitorAuthDetailInfoRes;
import com.mobile.community.bean.activity.VisitorAuthRecordInfo;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.QRCodeUtils;
import com.mobile.community.utils.ResultDialog;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 新访客证详情页
 */


public class VisitorAuthDetailNewFragment extends BaseNewFragment implements View.OnClickListener{

	/**
	 * Takes no arguments because the pass id and status are read from the host activity's intent,
	 * not from fragment arguments.
	 */
	public static VisitorAuthDetailNewFragment newInstance() {
		return new VisitorAuthDetailNewFragment();
	}

	private List<VisitorAuthRecordInfo>          mVisitorAuthRecordInfos = new ArrayList<>();

	private VisitorAuthRecordInfoAdapter mVisitorAuthRecordInfoAdapter;

	private TextView mPassword;     //门禁密码
	private TextView mPasswordHint; //密码提示，有门禁密码时显示
	private ImageView mCodeIcon, mStatusIcon;           //二维码, 状态图标
	private TextView mName, mPhone, mTime, mStyle, mCustomName, mCustomPhone, mCustomAddress; //访客姓名,手机号,预计到访时间,通行方式,客户姓名,客户手机号,客户地址
	private ImageView mQuestionBtn;//问号

	/**
	 * Stays -1 when the intent has no "id" extra, and is then sent to the server as "-1".
	 */
	private int mID;
	/**
	 * Defaults to -1, which falls outside 1 to 3, so the share icon is hidden.
	 */
	private int visitorStatus;

	private String mShareContent;  // 分享内容
	private String shareUrl;
	private String pswValue; //门禁密码值,有密码则显示
	private Bitmap qrcode;

	private Dialog mHintDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void createView(LayoutInflater inflater) {
		super.createView(inflater);
		setNeedHead(true);
		// mContentView must exist before onActivityCreated, because setInitializeView looks up
		// every view in it.
		mContentView = inflater.inflate(R.layout.visitor_auth_detail_new_fragment, null, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Read before setHeadView, since the header decides from it whether to show the share
		// icon.
		visitorStatus = getActivity().getIntent().getIntExtra("visitorStatus",-1);
		setHeadView();
		setInitializeView();
		// setRequestData reads mID, which is only set inside setInitializeView, so this call must
		// come after it.
		addYJLGsonRequest2DefaultQueue(setRequestData());
		startDefaultQueueRequests(true);
	}

	/**  初始化UI控件以及传值  */
	private void setInitializeView() {

		mPassword = (TextView) mContentView.findViewById(R.id.password);
		mPasswordHint = (TextView) mContentView.findViewById(R.id.password_hint);
		mCodeIcon = (ImageView) mContentView.findViewById(R.id.code_icon);
		mName = (TextView) mContentView.findViewById(R.id.name);
		mPhone = (TextView) mContentView.findViewById(R.id.phone);
		mTime = (TextView) mContentView.findViewById(R.id.time);
		mStyle = (TextView) mContentView.findViewById(R.id.style);
		mStatusIcon = (ImageView) mContentView.findViewById(R.id.status_icon);
		mCustomName = (TextView) mContentView.findViewById(R.id.custom_name);
		mCustomPhone = (TextView) mContentView.findViewById(R.id.custom_phone);
		mCustomAddress = (TextView) mContentView.findViewById(R.id.custom_address);
		mQuestionBtn = (ImageView) mContentView.findViewById(R.id.question_btn);
		mQuestionBtn.setOnClickListener(this);

		mID = getActivity().getIntent().getIntExtra("id",-1);
	}

	/**
	 * 初始化请求体的数据
	 * @return
	 */
	private YJLGsonRequest<VisitorAuthDetailInfoRes> setRequestData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", String.valueOf(mID));
		YJLGsonRequest<VisitorAuthDetailInfoRes> request = new YJLGsonRequest<VisitorAuthDetailInfoRes>(
				"property.visitorAuth.getVisitorAuth", params, VisitorAuthDetailInfoRes.class, this);
		// The response body is parsed from its data.visitorAuth node into
		// VisitorAuthDetailInfoRes.
		request.setParserKey("data.visitorAuth");
		return request;
	}

	@Override
	public void onResponseSuccess(Object result, boolean fromCache, Object params, Object response) {
		super.onResponseSuccess(result, fromCache, params, response);
		if(result instanceof VisitorAuthDetailInfoRes){
			VisitorAuthDetailInfoRes info = (VisitorAuthDetailInfoRes)result;
			List<VisitorAuthRecordInfo> visitRecords = info.getVisitRecords();
			// A null or empty record list leaves the previous records in place rather than
			// clearing them.
			if (visitRecords != null && visitRecords.size()>0){
				mVisitorAuthRecordInfos.clear();
				mVisitorAuthRecordInfos.addAll(visitRecords);
				if (mVisitorAuthRecordInfoAdapter != null) {
					mVisitorAuthRecordInfoAdapter.notifyDataSetChanged();
				}
			}

            /** 二维码 */
			if(!TextUtils.isEmpty(info.getQrCode())){
				// Width and height are both 104dp converted to pixels. The bitmap is kept in a
				// field so onDestroy can recycle it.
				qrcode = QRCodeUtils.generateQRCode(info.getQrCode(), DisplayUtil.dip2px(getActivity(), 104.0), DisplayUtil.dip2px(getActivity(), 104.0), 0);
				mCodeIcon.setImageBitmap(qrcode);
			}

			StringBuffer shareContext = new StringBuffer();
			shareUrl = info.getShareUrl();
			try {
				// A null or non-numeric status makes parseInt throw, which is caught, and the icon
				// is then left unchanged. Numbers outside 1 to 5 also change nothing.
				int statu = Integer.parseInt(info.getStatusEnum());
                if(statu == 1){
					mStatusIcon.setImageResource(R.drawable.visitor_status_1);
				}else if(statu == 2){
					mStatusIcon.setImageResource(R.drawable.visitor_status_2);
				}else if(statu == 3){
					mStatusIcon.setImageResource(R.drawable.visitor_status_3);
				}else if(statu == 4){
					mStatusIcon.setImageResource(R.drawable.visitor_status_4);
				}else if(statu == 5){
					mStatusIcon.setImageResource(R.drawable.visitor_status_5);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			mName.setText(info.getVisitorName());
			try {
				// Date(long) treats the value as epoch milliseconds. Any exception here is caught
				// and leaves mTime showing its previous text.
				Date date = new Date(info.getVisitDate());
				mTime.setText(DateUtils.yyyymmddFormat(date));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Types other than 0 and 1 leave the pass-type text unset.
			if(info.getValidPeriodType() == 0 ) { // 当天有效
				mStyle.setText("当天");
			}else if(1 == info.getValidPeriodType()){ // 进出一次
				mStyle.setText("一进一出");
			}
			mPhone.setText(info.getVisitorMobile());
			mCustomName.setText(info.getAuthorizer());
			mCustomPhone.setText(info.getAuthMobile());
			mCustomAddress.setText(info.getVisitorAddress());
			// Reads the date back from mTime, so it must run after mTime is set. If the date
			// failed, whatever mTime already held goes into the text. Example: authorizer A,
			// visitor B and address C give "A邀请B于<date> C访问。".
			mShareContent = shareContext.append(info.getAuthorizer()+"邀请"+info.getVisitorName()+"于"+mTime.getText().toString()+" "+info.getVisitorAddress()+"访问。").toString();
			String gatePwd = info.getGatePwd();
			// An empty password hides only the hint view, and mPassword keeps whatever text it
			// had.
			if (TextUtils.isEmpty(gatePwd)){
				mPasswordHint.setVisibility(View.GONE);
			}else {
				mPasswordHint.setVisibility(View.VISIBLE);
				mPassword.setText(gatePwd);
			}

		}
	}



	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.question_btn) {
			// Opens the explanation page under the app's H5 base URL in a web view titled "相关说明".
			String urlHead = StringUtils.getH5UrlHead(getActivity());
			String stringBuffer =  urlHead + "/h5/app/v-caption.html";
			WebViewActivity.start(getActivity(), stringBuffer, "相关说明");
		}
	}

	@Override
	public void onResponseCodeFailure(int code, String msg, String detailMsg, Object params, Object response) {
		super.onResponseCodeFailure(code, msg, detailMsg, params, response);
	}

	@Override
	public void onResponseFailure(VolleyError error, Object params, Object response) {
		super.onResponseFailure(error, params, response);
	}

	/**
	 * The confirm button shares mShareContent and shareUrl, which stay null until a successful
	 * response has filled them.
	 */
	private void showHintDialog() {
		mHintDialog = ResultDialog.createTitleMsgDialogSingleButton(getActivity(), getActivity().getResources().getString(R.string.diglog_single_button_hint),
				getActivity().getResources().getString(R.string.diglog_visitor_content_hint),
				getActivity().getResources().getString(R.string.diglog_visitor_ok_hint),new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mHintDialog.dismiss();
						// The share body is the invitation text followed by "访客证：" and the URL.
						// The visitor phone shown in mPhone is passed as the number.
						postShare("访客证", mShareContent, mShareContent+"访客证："+shareUrl, null, shareUrl, 22)
								.setNumber(mPhone.getText().toString());
					}
				});
		mHintDialog.show();
	}


	@Override
	public void onDestroy() {
		// The isRecycled check avoids recycling twice. Nulling the field drops the reference after
		// its pixel memory is freed.
		if (qrcode!=null && !qrcode.isRecycled()) {
			qrcode.recycle();
			qrcode = null;
		}
		super.onDestroy();
	}

	private void setHeadView() {
		mHeadLayout.setTitleText(R.string.visitor_auth);
		// The icon is always set first, and the else branch then hides it for any status other
		// than 1 to 3.
		mHeadLayout.setRightImageResource(R.drawable.seller_share_new);
		if(visitorStatus == 1 || visitorStatus == 2 || visitorStatus ==3) {
		    mHeadLayout.setRightImageResource(R.drawable.seller_share_new);
		}else{
			mHeadLayout.hideRightImg();
			mHeadLayout.setRightAgainText("");
		}
		mHeadLayout.setHeadBackgroundResource(R.color.white);
		mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {

			@Override
			public void onRightClickListener() {

				// The status check is repeated here, so a click reaches the share dialog only for
				// statuses 1 to 3.
				if(visitorStatus == 1 || visitorStatus == 2 || visitorStatus ==3){
					showHintDialog();
				}
			}

			@Override
			public void onBackClickListener() {
				// Back finishes the whole host activity, not just this fragment.
				getActivity().finish();
			}
		});
	}

}
