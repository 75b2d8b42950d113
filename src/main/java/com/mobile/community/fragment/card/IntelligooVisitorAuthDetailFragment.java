/*
 * Displays one visitor authorization, taken from the "intelligoo_door_card" parcelable extra, as a
 * QR image, a status icon, visitor and owner fields, and share text. initContentViews sets up the
 * header, binds the views and then fills them through setViewData; a missing extra closes the
 * activity. onResponseSuccess can later overwrite the same views and share text from a
 * VisitorAuthDetailInfoRes, which also shows a gate password. Sharing runs from the header's right
 * button through a hint dialog to postShare. The QR bitmap is kept in a field and recycled in
 * onDestroy.
 */
package com.mobile.community.fragment.card;

import android.app.Dialog;
import android.content.Intent;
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
import com.mobile.community.bean.UserInfo;
import com.mobile.community.bean.activity.VisitorAuthDetailInfoRes;
import com.mobile.community.bean.card.IntelligooAuthorityInfo;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.QRCodeUtils;
import com.mobile.community.utils.ResultDialog;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class IntelligooVisitorAuthDetailFragment extends BaseNewFragment implements View.OnClickListener {

	private ImageView mCodeIcon;
	private TextView mName;
	private TextView mPhone;
	private TextView mTime;
	private TextView mAuthType;
	private TextView mStyle;
	private ImageView mStatusIcon;
	private TextView mCustomName;
	private TextView mCustomPhone;
	private TextView mCustomAddress;
	private IntelligooAuthorityInfo mIntelligooAuthorityInfo;
	private Dialog mHintDialog;
	private int mID;
	private String shareUrl;
	private TextView mPassword;
	private TextView mPasswordHint;
	/**
	 * The bitmap on mCodeIcon. It is replaced whenever a new QR string arrives and freed in
	 * onDestroy.
	 */
	private Bitmap qrcode;
	private String pswValue;
	private ImageView mQuestionBtn;
	/**
	 * Share text built from the inviter, visitor, date and address. It stays null when setViewData
	 * finds no logged-in user info.
	 */
	private String mShareContent;
	
	public static IntelligooVisitorAuthDetailFragment newInstance() {
		return new IntelligooVisitorAuthDetailFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void createView(LayoutInflater inflater) {
		super.createView(inflater);
		setNeedHead(true);
		mContentView = inflater.inflate(
				R.layout.fragment_qrcode_visitor_auth_detail, null, false);
	}

	@Override
	protected void initIntentParam(Intent intent) {
		super.initIntentParam(intent);
		mIntelligooAuthorityInfo = intent.getParcelableExtra("intelligoo_door_card");
	}

	@Override
	protected void initContentViews(@Nullable Bundle savedInstanceState) {
		super.initContentViews(savedInstanceState);
		setHeadView();
		setInitializeView();
		// Must run after setInitializeView, because setViewData writes straight into the bound
		// views.
		setViewData(mIntelligooAuthorityInfo);
	}
	
	private void setInitializeView(){
		mPassword = (TextView) mContentView.findViewById(R.id.password);
		mPasswordHint = (TextView) mContentView.findViewById(R.id.password_hint);
		mCodeIcon = (ImageView) mContentView.findViewById(R.id.code_icon);
		mCodeIcon.setOnClickListener(this);
		mName = (TextView) mContentView.findViewById(R.id.name);
		mPhone = (TextView) mContentView.findViewById(R.id.phone);
		mTime = (TextView) mContentView.findViewById(R.id.time);
		mAuthType = (TextView) mContentView.findViewById(R.id.auth_type_txt);
		mStyle = (TextView) mContentView.findViewById(R.id.style);
		mStatusIcon = (ImageView) mContentView.findViewById(R.id.status_icon);
		mCustomName = (TextView) mContentView.findViewById(R.id.custom_name);
		mCustomPhone = (TextView) mContentView.findViewById(R.id.custom_phone);
		mCustomAddress = (TextView) mContentView.findViewById(R.id.custom_address);
		mQuestionBtn = (ImageView) mContentView.findViewById(R.id.question_btn);
		mQuestionBtn.setOnClickListener(this);
	}
	
	/**
	 * Builds the detail lookup keyed by mID as a decimal string; the result is read from
	 * "data.visitorAuth".
	 */
	private YJLGsonRequest<VisitorAuthDetailInfoRes> setRequestData() {
		Map<String, String> mParams = new HashMap<String, String>();
		mParams.put("id", String.valueOf(mID));

	    YJLGsonRequest<VisitorAuthDetailInfoRes> reQuest = new YJLGsonRequest<VisitorAuthDetailInfoRes>(
	    		"property.visitorAuth.getVisitorAuth",
	    		mParams,
	    		VisitorAuthDetailInfoRes.class, this);
	    reQuest.setParserKey("data.visitorAuth");
	    return reQuest;
	}
	
	private void setViewData(IntelligooAuthorityInfo data) {
		// With no parcelable extra there is nothing to show, so the activity closes at once.
		if (data == null) {
			getActivity().finish();
			return;
		}
		if (!TextUtils.isEmpty(data.getQrcode())) {
			// The QR image is a square of 240 dp on each side, converted to pixels for this
			// screen.
			qrcode = QRCodeUtils.generateQRCode(data.getQrcode(),DisplayUtil
					.dip2px(getActivity(), 240), DisplayUtil
					.dip2px(getActivity(), 240),0);
				mCodeIcon.setImageBitmap(qrcode);
		}
		StringBuffer buffer = new StringBuffer();
		shareUrl = data.getShareUrl();
		try {
			int visitStatus = data.getStatus();
			// Status codes 1 to 5 each choose one icon. Any other value leaves the icon as it is
			// in the layout.
			if (visitStatus == 1) {
				mStatusIcon.setImageResource(R.drawable.visitor_status_1);
			} else if (visitStatus == 2) {
				mStatusIcon.setImageResource(R.drawable.visitor_status_2);
			} else if (visitStatus == 3) {
				mStatusIcon.setImageResource(R.drawable.visitor_status_3);
			} else if (visitStatus == 4) {
				mStatusIcon.setImageResource(R.drawable.visitor_status_4);
			} else if (visitStatus == 5) {
				mStatusIcon.setImageResource(R.drawable.visitor_status_5);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		mName.setText(data.getVisitName());
		try {
			// If building or formatting the date throws, the time field keeps its previous text,
			// and the share text below uses that text.
			Date date = new Date(data.getExpiryEndTime());
			mTime.setText(DateUtils.yyyymmddFormat(date));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		mAuthType.setVisibility(View.GONE);
		mStyle.setText("二维码");
		mStyle.setVisibility(View.GONE);
		mPhone.setText(data.getVisitPhone());
		UserInfo mUserInfo = CommunityApplication.getUserInfo();
		if(mUserInfo != null){
			// Uses the real name if it is set, and falls back to the nickname. The share text uses
			// the same choice.
			mCustomName.setText(TextUtils.isEmpty(mUserInfo.getName())?mUserInfo.getNickname():mUserInfo.getName());
			mCustomPhone.setText(mUserInfo.getMobile());
			buffer.append(TextUtils.isEmpty(mUserInfo.getName())?mUserInfo.getNickname():mUserInfo.getName());
			// Reads mTime after it has been set above, so this order has to stay or the share text
			// loses the date.
			buffer.append("邀请"+data.getVisitName()
					+ "于" +mTime.getText().toString() + " " 
					+ data.getVisitRoomAddr() + "访问。");
			mShareContent = buffer.toString();
		}
		mCustomAddress.setText(data.getVisitRoomAddr());
	}
	
	@Override
	public void onResponseSuccess(Object result, boolean isCache, Object tag,
			Object extra) {
		super.onResponseSuccess(result, isCache, tag, extra);
		if(result instanceof VisitorAuthDetailInfoRes){
			VisitorAuthDetailInfoRes mValue = (VisitorAuthDetailInfoRes) result;
			mValue.getVisitRecords();
			String mQRCode = mValue.getQrCode();
			if (!TextUtils.isEmpty(mQRCode)) {
				qrcode = QRCodeUtils.generateQRCode(mQRCode,DisplayUtil
						.dip2px(getActivity(), 240), DisplayUtil
						.dip2px(getActivity(), 240),0);
					mCodeIcon.setImageBitmap(qrcode);
			}
			StringBuffer buffer = new StringBuffer();
			shareUrl = mValue.getShareUrl();
			try {
				// The status comes as a string. A non-numeric value throws NumberFormatException,
				// which is caught, and the icon is left unchanged.
				int visitStatus = Integer.parseInt(mValue.getStatusEnum());
				if (visitStatus == 1) {
					mStatusIcon.setImageResource(R.drawable.visitor_status_1);
				} else if (visitStatus == 2) {
					mStatusIcon.setImageResource(R.drawable.visitor_status_2);
				} else if (visitStatus == 3) {
					mStatusIcon.setImageResource(R.drawable.visitor_status_3);
				} else if (visitStatus == 4) {
					mStatusIcon.setImageResource(R.drawable.visitor_status_4);
				} else if (visitStatus == 5) {
					mStatusIcon.setImageResource(R.drawable.visitor_status_5);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			mName.setText(mValue.getVisitorName());
			try {
				Date date = new Date(mValue.getVisitDate());
				mTime.setText(DateUtils.yyyymmddFormat(date));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Only types 0 and 1 set a label. Any other type keeps whatever text mStyle already
			// has.
			if(mValue.getValidPeriodType() == 0){
				mStyle.setText("当天");
			}else if(1 == mValue.getValidPeriodType()){
				mStyle.setText("一进一出");
			}
			mPhone.setText(mValue.getVisitorMobile());
			mCustomName.setText(mValue.getAuthorizer());
			mCustomPhone.setText(mValue.getAuthMobile());
			mCustomAddress.setText(mValue.getVisitorAddress());
			// The same sentence pattern as in setViewData, but with the inviter and address from
			// the server reply.
			buffer.append(""+mValue.getAuthorizer()+"邀请"+mValue.getVisitorName()
					+ "于" +mTime.getText().toString() + " " 
					+ mValue.getVisitorAddress() + "访问。");
			mShareContent = buffer.toString();
			// An empty gate password hides the hint. Otherwise the hint is shown and the password
			// is set.
			if(TextUtils.isEmpty(mValue.getGatePwd())){
				mPasswordHint.setVisibility(View.GONE);
			}else{
				mPasswordHint.setVisibility(View.VISIBLE);
				mPassword.setText(mValue.getGatePwd());
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.question_btn) {
			// The help page URL is the app's H5 base joined to a fixed path.
			String url = StringUtils.getH5UrlHead(getActivity())+"/h5/app/v-caption.html";
			WebViewActivity.start(getActivity(), url, "相关说明");
		}
	}

	@Override
	public void onResponseCodeFailure(int code, String msg, String url,
			Object tag, Object extra) {
		super.onResponseCodeFailure(code, msg, url, tag, extra);
	}
	
	@Override
	public void onResponseFailure(VolleyError error, Object tag, Object extra) {
		super.onResponseFailure(error, tag, extra);
	}
	
	private void showHintDialog() {
		// Builds a one-button dialog. Its button dismisses the dialog before starting the share.
		mHintDialog = ResultDialog
				.createTitleMsgDialogSingleButton(getActivity(),
						getActivity().getResources().getString(R.string.diglog_single_button_hint),
						getActivity().getResources().getString(R.string.diglog_visitor_content_hint),
						getActivity().getResources().getString(R.string.diglog_visitor_ok_hint),
						new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								mHintDialog.dismiss();
								// Shares with the title, the content, the content plus the URL,
								// and the URL itself, and sets the visitor phone number currently
								// shown on the request.
								postShare("访客证",mShareContent, mShareContent+"访客证："+shareUrl,null,
										shareUrl,22).setNumber(mPhone.getText().toString());
							}
						});
		mHintDialog.show();
	}
	
	@Override
	public void onDestroy() {
		// Recycles the QR bitmap before the base teardown and clears the field, so it is not
		// recycled twice.
		if (qrcode != null && !qrcode.isRecycled()) {
			qrcode.recycle();
			qrcode = null;
		}
		super.onDestroy();
	}
	

	private void setHeadView(){
		mHeadLayout.setTitleText(R.string.visitor_auth);
		mHeadLayout.setRightImageResource(R.drawable.seller_share_new);
		mHeadLayout.setHeadBackgroundResource(R.color.white);
		// The right header button starts sharing through the hint dialog, and back closes the host
		// activity.
		mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
			
			@Override
			public void onRightClickListener() {
				showHintDialog();
			}
			
			@Override
			public void onBackClickListener() {
				getActivity().finish();
			}
		});
		
	}
}
