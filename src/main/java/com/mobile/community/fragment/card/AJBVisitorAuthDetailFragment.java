/*
 * Shows one visitor door pass on a detail screen: status icon, guest, date, access type, inviter,
 * room, and either a QR image or a temporary numeric code. The card bean stored by initIntentParam
 * is rendered by setViewData once initContentViews has set up the header and bound the views.
 * setViewData also builds the share text that the header's share button later posts through a
 * confirm dialog. onResponseSuccess can refill the same views from a server visitor-auth record,
 * using different fields. The QR bitmap is kept in a field so onDestroy can recycle it.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.activity.card.AJBOpenDoorListActivity;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.bean.activity.VisitorAuthDetailInfoRes;
import com.mobile.community.bean.card.AJBDoorCard;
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

/**
 * Serves as the click listener for the question button and QR image that it registers itself on;
 * the header buttons use their own anonymous listeners.
 */
public class AJBVisitorAuthDetailFragment extends BaseNewFragment implements View.OnClickListener {
    private ImageView mStatusIcon;
    private TextView mTime;
    private TextView mName;
    private TextView mPhone;
    private TextView mCustomName;
    private TextView mCustomAddress;
    private TextView mCustomPhone;
    private TextView mStyle;
    private LinearLayout mPwdlayout;
    private TextView mPassword;
    private TextView mPasswordHint;
    private ImageView mCodeIcon;
    private ImageView mQuestionBtn;
    /**
     * Visitor-auth id sent as the only parameter by setRequestData, converted with String.valueOf,
     * so the int default 0 becomes "0".
     */
    private int mID;
    /**
     * Kept in a field so the confirm button's listener can dismiss the dialog it belongs to.
     */
    private Dialog mHintDialog;
    /**
     * Built by setViewData or onResponseSuccess and reused as both the description and the body
     * prefix when sharing.
     */
    private String mShareContent;
    /**
     * Latest generated QR bitmap, held so onDestroy can recycle its pixel memory.
     */
    private Bitmap qrcode;
    private TextView mTitleTxt;
    private String pswValue;
    /**
     * Link appended to the share body and also passed as the share URL.
     */
    private String shareUrl;

    /**
     * Card read from the intent extra "ajb_door_card"; rendered by setViewData and handed to the
     * history list from the header.
     */
    private AJBDoorCard.AJBDoorCardBean mAJBDoorCardBean;

    public static AJBVisitorAuthDetailFragment newInstance() {
        return new AJBVisitorAuthDetailFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        // Inflated without a parent and stored in mContentView, where setInitializeView looks up
        // every child view.
        mContentView = inflater.inflate(R.layout.fragment_qrcode_visitor_auth_detail, null, false);
    }

    @Override
    protected void initIntentParam(Intent intent) {
        super.initIntentParam(intent);
        // Null if the extra is missing, in which case setViewData closes the activity.
        mAJBDoorCardBean = intent.getParcelableExtra("ajb_door_card");
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        // Views must be bound before setViewData, which writes into them and reads mTime back.
        setHeadView();
        setInitializeView();
        setViewData(mAJBDoorCardBean);
    }

    private void setInitializeView() {
        mTitleTxt = (TextView) mContentView.findViewById(R.id.title_txt);
        mPwdlayout = (LinearLayout) mContentView.findViewById(R.id.ll_password);
        mPassword = (TextView) mContentView.findViewById(R.id.password);
        mPasswordHint = (TextView) mContentView.findViewById(R.id.password_hint);
        mCodeIcon = (ImageView) mContentView.findViewById(R.id.code_icon);
        mCodeIcon.setOnClickListener(this);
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
    }

    /**
     * Builds a request for "property.visitorAuth.getVisitorAuth" with mID as its only parameter
     * and this fragment as callback target; the parser key "data.visitorAuth" names the part of
     * the reply that is parsed into VisitorAuthDetailInfoRes.
     */
    private YJLGsonRequest<VisitorAuthDetailInfoRes> setRequestData() {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(mID));
        YJLGsonRequest<VisitorAuthDetailInfoRes> request = new YJLGsonRequest<>("property.visitorAuth.getVisitorAuth", map, VisitorAuthDetailInfoRes.class, this);
        request.setParserKey("data.visitorAuth");
        return request;
    }

    private void setViewData(AJBDoorCard.AJBDoorCardBean visitorAuthDetailInfoRes) {
        // With no card there is nothing to show, so the hosting activity is closed.
        if (null == visitorAuthDetailInfoRes) {
            getActivity().finish();
            return;
        }

        if (!TextUtils.isEmpty(visitorAuthDetailInfoRes.getQrCode())) {
            // Encodes the card's QR payload as a square 240 dp bitmap, converted to pixels for the
            // screen density.
            qrcode = QRCodeUtils.generateQRCode(visitorAuthDetailInfoRes.getQrCode(), DisplayUtil.dip2px(getActivity(), 240), DisplayUtil.dip2px(getActivity(), 240), 0);
            mCodeIcon.setImageBitmap(qrcode);
        }
        StringBuffer buffer = new StringBuffer();
        shareUrl = visitorAuthDetailInfoRes.getShareUrl();
        try {
            // Status values 1 to 5 each pick a matching drawable; any other value leaves the icon
            // from the layout untouched.
            int status = visitorAuthDetailInfoRes.getStatus();
            if (status == 1) {
                mStatusIcon.setImageResource(R.drawable.visitor_status_1);
            } else if (status == 2) {
                mStatusIcon.setImageResource(R.drawable.visitor_status_2);
            } else if (status == 3) {
                mStatusIcon.setImageResource(R.drawable.visitor_status_3);
            } else if (status == 4) {
                mStatusIcon.setImageResource(R.drawable.visitor_status_4);
            } else if (status == 5) {
                mStatusIcon.setImageResource(R.drawable.visitor_status_5);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mName.setText(visitorAuthDetailInfoRes.getGuestName());
        try {
            // Any exception from building or formatting the end time is logged and leaves the time
            // text unchanged, and that text then also feeds the share text.
            Date date = new Date(visitorAuthDetailInfoRes.getEndTime());
            mTime.setText(DateUtils.yyyymmddFormat(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // isQr 2 labels the pass as a QR code and 3 as a pass card; other values keep the layout's
        // default text.
        if (2 == visitorAuthDetailInfoRes.getIsQr()) {
            mStyle.setText("二维码");
        }else if (3 == visitorAuthDetailInfoRes.getIsQr() ) {
            mStyle.setText("通行证");
        }
        mPhone.setText(visitorAuthDetailInfoRes.getGuestPhone());
        UserInfo userInfo = CommunityApplication.getUserInfo();
        if (null != userInfo) {
            // Display name falls back to the nickname when the real name is empty; the share text
            // below repeats the same choice.
            mCustomName.setText(TextUtils.isEmpty(userInfo.getName()) ? userInfo.getNickname() : userInfo.getName());
            mCustomPhone.setText(userInfo.getMobile());
            // This must come after mTime is set because it reads the formatted date back out of
            // the view. Without user info, the share text omits the inviter.
            mShareContent = buffer.append((TextUtils.isEmpty(userInfo.getName()) ? userInfo.getNickname() : userInfo.getName()) + "邀请" + visitorAuthDetailInfoRes.getGuestName() + "于" + mTime.getText().toString() + " " + visitorAuthDetailInfoRes.getRoomName() + "访问。").toString();
        } else {
            mShareContent = buffer.append(visitorAuthDetailInfoRes.getGuestName() + "于" + mTime.getText().toString() + " " + visitorAuthDetailInfoRes.getRoomName() + "访问。").toString();
        }
        mCustomAddress.setText(visitorAuthDetailInfoRes.getRoomName());
        String tempCode = visitorAuthDetailInfoRes.getTempCode();
        // A temporary code replaces the QR: when one is present the QR image is hidden even if a
        // bitmap was drawn above, the title switches to the numeric-code prompt and the code is
        // shown; with none, the password row is hidden.
        if (TextUtils.isEmpty(tempCode)) {
            mPwdlayout.setVisibility(View.GONE);
        } else {
            mCodeIcon.setVisibility(View.GONE);
            mTitleTxt.setText(R.string.qrcode_input_num_pwd);
            mPwdlayout.setVisibility(View.VISIBLE);
            mPassword.setText(tempCode);
        }
    }

    @Override
    public void onResponseSuccess(Object response, boolean isLocalData, Object requestCode, Object resultCode) {
        super.onResponseSuccess(response, isLocalData, requestCode, resultCode);
        // Only visitor-auth detail replies are handled and other response types are ignored; the
        // same views as in setViewData are filled, but from server fields.
        if (response instanceof VisitorAuthDetailInfoRes) {
            VisitorAuthDetailInfoRes visitorAuthDetailInfoRes = (VisitorAuthDetailInfoRes) response;
            visitorAuthDetailInfoRes.getVisitRecords();
            if (!TextUtils.isEmpty(visitorAuthDetailInfoRes.getQrCode())) {
                // The QR is drawn here at 104 dp, smaller than the 240 dp used for the intent
                // card.
                qrcode = QRCodeUtils.generateQRCode(visitorAuthDetailInfoRes.getQrCode(), DisplayUtil.dip2px(getActivity(), 104), DisplayUtil.dip2px(getActivity(), 104), 0);
                mCodeIcon.setImageBitmap(qrcode);
            }
            StringBuffer buffer = new StringBuffer();
            shareUrl = visitorAuthDetailInfoRes.getShareUrl();
            try {
                // The status arrives as a string; a non-numeric value throws
                // NumberFormatException, which is caught and leaves the icon unchanged.
                int status = Integer.parseInt(visitorAuthDetailInfoRes.getStatusEnum());
                if (status == 1) {
                    mStatusIcon.setImageResource(R.drawable.visitor_status_1);
                } else if (status == 2) {
                    mStatusIcon.setImageResource(R.drawable.visitor_status_2);
                } else if (status == 3) {
                    mStatusIcon.setImageResource(R.drawable.visitor_status_3);
                } else if (status == 4) {
                    mStatusIcon.setImageResource(R.drawable.visitor_status_4);
                } else if (status == 5) {
                    mStatusIcon.setImageResource(R.drawable.visitor_status_5);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mName.setText(visitorAuthDetailInfoRes.getVisitorName());
            try {
                Date date = new Date(visitorAuthDetailInfoRes.getVisitDate());
                mTime.setText(DateUtils.yyyymmddFormat(date));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Validity type 0 is labelled same-day and 1 one-entry-one-exit; other values leave
            // the text unchanged.
            if (visitorAuthDetailInfoRes.getValidPeriodType() == 0) {
                mStyle.setText("当天");
            } else if (1 == visitorAuthDetailInfoRes.getValidPeriodType()) {
                mStyle.setText("一进一出");
            }
            mPhone.setText(visitorAuthDetailInfoRes.getVisitorMobile());
            mCustomName.setText(visitorAuthDetailInfoRes.getAuthorizer());
            mCustomPhone.setText(visitorAuthDetailInfoRes.getAuthMobile());
            mCustomAddress.setText(visitorAuthDetailInfoRes.getVisitorAddress());
            // Built after mTime is set because it reads the time text back; for example authorizer
            // "A", visitor "B", time text T and address "R" give "A邀请B于T R访问。".
            mShareContent = buffer.append(visitorAuthDetailInfoRes.getAuthorizer() + "邀请" + visitorAuthDetailInfoRes.getVisitorName() + "于" + mTime.getText().toString() + " " + visitorAuthDetailInfoRes.getVisitorAddress() + "访问。").toString();
            String data = visitorAuthDetailInfoRes.getGatePwd();
            // Unlike setViewData, an empty gate password only hides the hint; the password row
            // itself stays as it was.
            if (TextUtils.isEmpty(data)) {
                mPasswordHint.setVisibility(View.GONE);
            } else {
                mPasswordHint.setVisibility(View.VISIBLE);
                mPassword.setText(data);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the question button opens a page, the help page under the H5 base URL titled with
        // the explanation label; clicks on any other registered view do nothing.
        if (v.getId() == R.id.question_btn) {
            String url = StringUtils.getH5UrlHead(getActivity()) + "/h5/app/v-caption.html";
            WebViewActivity.start(getActivity(), url, "相关说明");
            return;
        }
    }

    @Override
    public void onResponseCodeFailure(int requestCode, String resultCode, String errorMsg, Object response, Object tag) {
        // Both failure callbacks only delegate to the base fragment, so no screen state changes on
        // error.
        super.onResponseCodeFailure(requestCode, resultCode, errorMsg, response, tag);
    }

    @Override
    public void onResponseFailure(VolleyError error, Object requestCode, Object tag) {
        super.onResponseFailure(error, requestCode, tag);
    }

    private void showHintDialog() {
        // The dialog's single confirm button starts the share, so sharing happens only after the
        // user acknowledges the hint.
        mHintDialog = ResultDialog.createTitleMsgDialogSingleButton(getActivity(),
                getActivity().getResources().getString(R.string.diglog_single_button_hint),
                getActivity().getResources().getString(R.string.diglog_visitor_content_hint),
                getActivity().getResources().getString(R.string.diglog_visitor_ok_hint), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mHintDialog.dismiss();
                        // The body is the share text followed by the pass label and link, and the
                        // visitor phone shown on screen is passed on through setNumber.
                        postShare("访客证", mShareContent, mShareContent + "访客证：" + shareUrl, null, shareUrl, 22).setNumber(mPhone.getText().toString());
                    }
                });
        mHintDialog.show();
    }

    @Override
    public void onDestroy() {
        // Recycling frees the bitmap's pixel memory; the isRecycled check avoids recycling twice
        // and nulling drops the reference, all before super.onDestroy.
        if (null != qrcode && !qrcode.isRecycled()) {
            qrcode.recycle();
            qrcode = null;
        }
        super.onDestroy();
    }

    private void setHeadView() {
        mHeadLayout.setTitleText(R.string.visitor_auth);
        // The header's search button is reused as a history button that opens the door-open list
        // for this card.
        ImageView mBtnSearch = (ImageView) mHeadLayout.findViewById(R.id.btn_search);
        mBtnSearch.setVisibility(View.VISIBLE);
        mBtnSearch.setImageResource(R.drawable.history_icon_new);
        mBtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AJBOpenDoorListActivity.start(getActivity(), mAJBDoorCardBean);

            }
        });
        // The right header icon is the share action; tapping it opens the confirm dialog built in
        // showHintDialog.
        mHeadLayout.setRightImageResource(R.drawable.seller_share);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                // Back closes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {
                showHintDialog();
            }
        });
    }
}
