/*
 * Binds a bank card for property-fee withholding: the user enters a card number, name, ID number
 * and phone, requests an SMS code, then submits that code to sign. Leaving the card field starts a
 * bank lookup that fills the issuer label. The get-code button checks each field and the issuer,
 * then sends the details and stores the returned reqSN. Next sends the roomId, that reqSN and the
 * typed code. A successful sign posts an EventBus event, opens the success screen and closes this
 * activity; the agreement flag and the reqSN link these steps.
 */
package com.mobile.community.fragment.housekeep;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.activity.housekeep.PropertyFeeBindBankCardActivity;
import com.mobile.community.activity.housekeep.PropertyFeeByElectronicSignSuccessActivity;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.activity.PropertyEntrustSignCode;
import com.mobile.community.bean.activity.PropertyFeeElectronicSignRes;
import com.mobile.community.bean.activity.PropertyFindCardNoRes;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.event.PropertyFeeByElectronicChangeSuccessEvent;
import com.mobile.community.event.PropertyFeeByElectronicSuccessEvent;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.CheckPhone;
import com.mobile.community.utils.IDCardUtil;
import com.mobile.community.utils.PhoneUtils;
import com.mobile.community.utils.PreferencesUtils;
import com.mobile.community.utils.ResultDialog;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.widgets.CountdownButton;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class PropertyFeeBindBankCardFragment extends BaseNewFragment implements View.OnClickListener {

    private TextView tvCardSender, tvLocation, tvAgreement, tvAgreement1, tvAgreementText,phoneTxt;
    private LinearLayout lltPhone;
    private EditText editCard, editName, editIdentify, editPhone, editCode;
    private CountdownButton btnGetCode;
    /**
     * Agreement state: 0 until the agreement text is toggled to agreed (1); while it is 0,
     * btn_next shows the agreement dialog instead of signing.
     */
    private int flag = 0;
    /**
     * card holds the digits of the latest edit with spaces removed; cardStr is the last accepted
     * text, spaces included, used both to detect growth and to roll back rejected input.
     */
    private String card = "", cardStr = "";
    /**
     * Sign info from the intent; when non-null it supplies roomId and the room name, enables the
     * field listeners below and makes success post the change event instead of the position event.
     */
    private PropertyFeeElectronicSignRes.InfosBean info;
    /**
     * roomId stays empty unless info gives one; reqSN is filled only by a successful get-code
     * response and is sent back with entrustSign, so it is empty if no code was obtained.
     */
    private String roomId = "", reqSN = "";
    /**
     * Defaults to 0 when the extra is absent; it is passed on in the success event and to the
     * success screen.
     */
    private int position;

    public static PropertyFeeBindBankCardFragment newInstance() {
        return new PropertyFeeBindBankCardFragment();
    }

    @Override
    protected void initIntentParam(Intent data) {
        super.initIntentParam(data);
        // Null when the extra is missing; later code checks info before using it.
        info = (PropertyFeeElectronicSignRes.InfosBean) data.getSerializableExtra(PropertyFeeBindBankCardActivity.SIGN_INFO);
        position = data.getIntExtra(PropertyFeeBindBankCardActivity.POSITION, 0);
    }

    @Override
    protected void initHeaderView(TitleHeadLayout titleHeadLayout) {
        super.initHeaderView(titleHeadLayout);
        titleHeadLayout.setTitleText(R.string.property_fee_bind_bank_card);
        titleHeadLayout.setRightImageResource(R.drawable.icon_question_green);
        titleHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {
                // The help page URL is built from the application's H5 base address.
                String url = CommunityApplication.H5_URL+"h5/active-a/54.html";
                WebViewActivity.start(getActivity(), url,"");
            }
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_property_fee_bind_bank_card;
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        setInitializeView();
        setListener();
        setDefaultQueueDialogLoadingManager();
    }

    private void setInitializeView() {
        tvCardSender = (TextView) getView(R.id.tv_card_sender);
        tvLocation = (TextView) getView(R.id.tv_location);
        editCard = (EditText) getView(R.id.edit_card);
        tvAgreement = (TextView) getView(R.id.tv_agreement);
        tvAgreement1 = (TextView) getView(R.id.tv_agreement1);
        tvAgreementText = (TextView) getView(R.id.tv_agreement_text);
        editName = (EditText) getView(R.id.edit_name);
        editIdentify = (EditText) getView(R.id.edit_identify);
        editPhone = (EditText) getView(R.id.edit_phone);
        btnGetCode = (CountdownButton) getView(R.id.btn_get_code);
        editCode = (EditText) getView(R.id.edit_code);
        lltPhone=(LinearLayout)getView(R.id.llt_phone);
        phoneTxt=(TextView)getView(R.id.phone_txt);
        getView(R.id.btn_pic_card).setOnClickListener(this);
        getView(R.id.btn_pic_identify).setOnClickListener(this);
        // The hotline number comes from preferences with a fallback default; the same key is read
        // again when llt_phone is tapped to dial.
        phoneTxt.setText(PreferencesUtils.getString(getActivity(),"phone_400","400-000-0000"));

        if (CommunityApplication.getUserInfo() != null) {
            editPhone.setText(CommunityApplication.getUserInfo().getMobile());
        }
        // Every focus and text listener below is attached only in this branch, so without info
        // there is no inline ID or phone warning and no bank lookup.
        if (info != null) {
            roomId = info.getRoomId();
            tvLocation.setText(info.getRoomName());
            editPhone.setText("");
            editIdentify.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The warning is hidden on every focus change and shown again only when focus
                    // leaves with non-empty text that IDCardUtil rejects; empty text leaves it
                    // hidden.
                    getView(R.id.tv_warning_identify).setVisibility(View.GONE);
                    if (!hasFocus) {
                        String idStr = editIdentify.getText().toString().trim();
                        if (!StringUtils.isEmpty(idStr)) {
                            boolean id_card = IDCardUtil.isIDCard(idStr);
                            if (!id_card) {
                                getView(R.id.tv_warning_identify).setVisibility(View.VISIBLE);
                                return;
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    }
                }
            });
            editPhone.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Any edit hides the phone warning, whether the focus check or the get-code
                    // check showed it.
                    getView(R.id.tv_warning_phone).setVisibility(View.GONE);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            editPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Same pattern as the ID field: hide on focus change, then show only when
                    // focus leaves with non-empty text that CheckPhone rejects.
                    getView(R.id.tv_warning_phone).setVisibility(View.GONE);
                    if (!hasFocus) {
                        String phoneStr = editPhone.getText().toString().trim();
                        if (!StringUtils.isEmpty(phoneStr)) {
                            boolean id_card = CheckPhone.isPhone(phoneStr);
                            if (!id_card) {
                                getView(R.id.tv_warning_phone).setVisibility(View.VISIBLE);
                                return;
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    }
                }
            });
            editCard.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    getView(R.id.tv_warning_phone).setVisibility(View.GONE);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // Looks up the issuing bank once the card number field loses focus
            editCard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    getView(R.id.tv_warning_phone).setVisibility(View.GONE);
                    if (!hasFocus) {
                        // Strips the grouping spaces the formatting watcher inserts, so "1234
                        // 5678" is sent as "12345678".
                        String phoneStr = editCard.getText().toString().trim().replace(" ", "");
                        if (!StringUtils.isEmpty(phoneStr)) {
                            // Silent lookup; onResponseSuccess writes the bank name or the
                            // not-found text into tvCardSender, and onResponseCodeFailure writes
                            // the not-found text.
                            addYJLGsonRequest2QueueByTag(findByCardNoCode(phoneStr), "find_card", LoadingUiType.SILENCE);
                            startQueueRequests(true, "find_card");
                        }
                    }
                }
            });
        }

    }

    private void setListener() {
        getView(R.id.btn_next).setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
        tvAgreement1.setOnClickListener(this);
        tvAgreementText.setOnClickListener(this);
        btnGetCode.setOnClickListener(this);
        lltPhone.setOnClickListener(this);
        // Keeps the card number numeric (max 19 digits) and groups it in blocks of four while typing
        editCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trace: typing the fourth digit gives "1234"; it is longer than cardStr, numeric
                // and 4 digits long, so two spaces are appended. The append re-enters this method
                // with "1234  ", which ends with a space, so nothing more is added. Deleting makes
                // the text shorter, so isNext stays false and no spaces are added.
                String str = s.toString();
                boolean isNext = false;
                if (str.length() > cardStr.length()) {
                    isNext = true;
                }
                card = str.replace(" ", "");
                // Accepts at most 19 digits; grouping happens at each multiple of four digits,
                // only when the text grew.
                if (StringUtils.isNumeric(card) && card.length() <= 19) {
                    cardStr = str;
                    if (card.length() % 4 == 0) {
                        if (!str.endsWith(" ") && isNext) {
                            s.append("  ");
                        }
                    }
                } else {
                    // Rejected input (a non-digit, or a 20th digit) restores the last accepted
                    // text and puts the cursor at its end; setText re-enters this watcher with
                    // cardStr, which passes unchanged.
                    editCard.setText(cardStr);
                    editCard.setSelection(cardStr.length());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.btn_next) {
            // The SMS code is checked before the agreement flag, so an empty code is reported
            // first.
            if (StringUtils.isEmpty(editCode.getText().toString().trim())) {
                toast(getString(R.string.sms_code_edit_hint));
                return;
            }
            String code = editCode.getText().toString().trim();
            if (flag == 0) {
                String msg = "绑卡前，请先阅读并同意《网上支付委托扣款服务协议》";
                // The last two arguments are msg.length() - 13 and msg.length(), the range
                // covering the final 13 characters of the message.
                ResultDialog.createSingleGreenButtonDialog(getActivity(), msg
                        , "https://www.property-pay.example/h5/active-a/15.html", msg.length() - 13, msg.length()).show();
                return;
            }
            // Sends the reqSN saved from the get-code response together with this code; the result
            // is routed by the "entrustSign" tag.
            addYJLGsonRequest2QueueByTag(entrustSignRequest(code), "entrustSign", LoadingUiType.DIALOGTOAST);
            startQueueRequests(true, "entrustSign");

        } else if (vId == R.id.btn_get_code) {
            // Checks the raw text; spaces are stripped only further down, for the request.
            if (StringUtils.isEmpty(editCard.getText().toString())) {
                toast(getString(R.string.bank_card_edit_hint));
                return;
            }
            // Blocks the code request while the issuer label is empty (no lookup result yet) or
            // holds the not-found text; contains also matches any substring of that text.
            if (StringUtils.isEmpty(tvCardSender.getText().toString().trim())
                    || "未找到发卡行信息".contains(tvCardSender.getText().toString().trim())) {
                String msg = "未找到发卡银行信息，查看《代扣支持银行及额度说明》";
                ResultDialog.createSingleGreenButtonDialog(getActivity(), msg,
                        "https://www.property-pay.example/h5/active-a/45.html", msg.length() - 13, msg.length()).show();
                return;
            }
            // This local shadows the card field and holds the digits only.
            String card = editCard.getText().toString().trim().replace(" ", "");
            if (StringUtils.isEmpty(editName.getText().toString())) {
                toast(getString(R.string.name_edit_hint));
                return;
            }
            // The special-character check runs on the untrimmed name, while the trimmed name is
            // what gets sent.
            if(StringUtils.isSpecialChar(editName.getText().toString())){
                toast("名字中不能有特殊字符");
                return;
            }
            String name = editName.getText().toString().trim();
            String iden = editIdentify.getText().toString().trim();
            if (StringUtils.isEmpty(iden)) {
                toast(getString(R.string.cert_no_edit_hint));
                return;
            }
            boolean id_card = IDCardUtil.isIDCard(iden);
            if (!id_card) {
                toast("请填写正确的身份证");
                return;
            }
            // Unlike the other inputs, the phone number is not trimmed before checking and
            // sending.
            String phone = editPhone.getText().toString();
            if(StringUtils.isEmpty(phone)){
                toast(getString(R.string.phone_num_edit_hint));
                return;
            }
            boolean b = CheckPhone.isPhone(phone);
            if(!b){
                // A bad phone number shows the inline warning instead of a toast, and the request
                // is not sent.
                getView(R.id.tv_warning_phone).setVisibility(View.VISIBLE);
                return;
            }
            // Passes "01" as the certificate type alongside the ID number; success stores reqSN
            // and locks the fields.
            addYJLGsonRequest2QueueByTag(getSignCodeRequest(phone, card, name, "01", iden), "getSignCode", LoadingUiType.DIALOGTOAST);
            startQueueRequests(true, "getSignCode");
        } else if (vId == R.id.tv_agreement) {
            WebViewActivity.start(getActivity(), "https://www.property-pay.example/h5/active-a/15.html","");
        } else if (vId == R.id.tv_agreement1) {
            WebViewActivity.start(getActivity(), "https://www.property-pay.example/h5/active-a/176.html","");
        } else if (vId == R.id.tv_agreement_text) {
            // Toggles the agreement flag between 0 and 1 and swaps the checkbox icon to match.
            if (flag == 1) {
                flag = 0;
                tvAgreementText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_disagree, 0, 0, 0);
            } else {
                flag = 1;
                tvAgreementText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_agree, 0, 0, 0);
            }
        } else if (vId == R.id.btn_pic_card) {
            String url = CommunityApplication.H5_URL+"h5/active-a/41.html";
            WebViewActivity.start(getActivity(), url,"");
        } else if (vId == R.id.btn_pic_identify) {

        } else if (vId==R.id.llt_phone){
            // Dials the same preference-backed hotline number shown in phoneTxt.
            PhoneUtils.call(getActivity(),PreferencesUtils.getString(getActivity(),"phone_400","400-000-0000"));
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (btnGetCode != null) {
            // Stops the SMS countdown when the fragment is destroyed; the null check covers
            // destruction before the views were bound.
            btnGetCode.stopCount();
        }
    }


    @Override
    public void onResponseSuccess(Object obj, boolean byCache, Object target, Object tag) {
        super.onResponseSuccess(obj, byCache, target, tag);
        // Responses are first dispatched by type and then by tag, so one response can pass through
        // both blocks.
        if (obj instanceof PropertyFindCardNoRes) {
            PropertyFindCardNoRes findCardNoRes = (PropertyFindCardNoRes) obj;
            if (StringUtils.isEmpty(findCardNoRes.getBankName())) {
                tvCardSender.setText("未找到发卡行信息");
            } else {
                tvCardSender.setText(findCardNoRes.getBankName());
            }
        } else if (obj instanceof PropertyEntrustSignCode) {
            // The countdown starts only once the server has accepted the code request.
            btnGetCode.startCount();
            toastSuccess(getString(R.string.get_code_tips));
            // Keeps reqSN for entrustSignRequest, which sends it back along with the SMS code.
            reqSN = ((PropertyEntrustSignCode) obj).getReqSN();
            // Locks card, name, ID and phone so the values sent with the code request stay the
            // ones shown until signing.
            editCard.setEnabled(false);
            editName.setEnabled(false);
            editIdentify.setEnabled(false);
            editPhone.setEnabled(false);
        }
        if ("regetSignCode".equals(tag)) {
            btnGetCode.startCount();
            toastSuccess(getString(R.string.get_code_tips));
        } else if ("entrustSign".equals(tag)) {
            // With info present the change event is posted, otherwise the success event carries
            // position; either way the success screen opens with the same info and position.
            if (info != null) {
                EventBus.getDefault().post(new PropertyFeeByElectronicChangeSuccessEvent());
            } else {
                EventBus.getDefault().post(new PropertyFeeByElectronicSuccessEvent(position));
            }
            PropertyFeeByElectronicSignSuccessActivity.start(getActivity(), info, position);
            getActivity().finish();
        }
    }

    @Override
    public void onResponseFailure(VolleyError error, Object target, Object tag) {
        // Network-level failures are left entirely to the base class.
        super.onResponseFailure(error, target, tag);
    }

    @Override
    public void onResponseCodeFailure(int resultCode, String msg, String data, Object originData, Object tag) {
        super.onResponseCodeFailure(resultCode, msg, data, originData, tag);
        // A failed lookup shows the same not-found text as an empty bank name does in
        // onResponseSuccess.
        if ("find_card".equals(tag)) {
            tvCardSender.setText("未找到发卡行信息");
        }
        if ("getSignCode".equals(tag)) {
            // For result code 19070006 the issuer label is reset and the same supported-banks
            // dialog as in onClick is shown; any other code shows the server message.
            if (resultCode == 19070006) {
                tvCardSender.setText("未找到发卡行信息");
                String s = "未找到发卡银行信息，查看《代扣支持银行及额度说明》";
                ResultDialog.createSingleGreenButtonDialog(getActivity(), s,
                        "https://www.property-pay.example/h5/active-a/45.html", s.length() - 13, s.length()).show();
            } else {
                ResultDialog.createSingleGreenButtonDialog(getActivity(), msg).show();
            }
        }
        // Both signing requests turn the request toast off, and the server message is shown in a
        // dialog here.
        if ("entrustSign".equals(tag)) {
            ResultDialog.createSingleGreenButtonDialog(getActivity(), msg).show();
        }
    }

    /**
     * Sign request: roomId, the stored reqSN and the SMS code; reqSN is empty if no code request
     * succeeded.
     */
    private YJLGsonRequest<BaseReslutRes> entrustSignRequest(String code) {
        HashMap<String, String> param = new HashMap<>();
        param.put("roomId", roomId);
        param.put("reqSN", reqSN);
        param.put("smsCode", code);
        YJLGsonRequest<BaseReslutRes> request = new YJLGsonRequest<BaseReslutRes>("property.lateFeeService.entrustSign", param, BaseReslutRes.class, this);
        request.setNeedShowToast(false);
        return request;
    }

    /**
     * Card lookup keyed by the space-free number; unlike the other requests it keeps the default
     * toast setting and calls setDataParserKey.
     */
    private YJLGsonRequest<PropertyFindCardNoRes> findByCardNoCode(String cardNo) {
        HashMap<String, String> param = new HashMap<>();
        param.put("acctNo", cardNo);
        YJLGsonRequest<PropertyFindCardNoRes> request = new YJLGsonRequest<PropertyFindCardNoRes>("property.lateFeeService.findByCardNo", param, PropertyFindCardNoRes.class, this);
        request.setDataParserKey();
        return request;
    }

    /**
     * Maps the arguments to the server's fields: cardNo to acctNo, cardType to certType and
     * cardNum to certId.
     */
    private YJLGsonRequest<PropertyEntrustSignCode> getSignCodeRequest(String phone, String cardNo, String name, String cardType, String cardNum) {
        HashMap<String, String> param = new HashMap<>();
        param.put("acctNo", cardNo);
        param.put("acctName", name);
        param.put("certType", cardType);
        param.put("certId", cardNum);
        param.put("phoneNo", phone);
        YJLGsonRequest<PropertyEntrustSignCode> request = new YJLGsonRequest<PropertyEntrustSignCode>("property.lateFeeService.getSignCheckCode2", param, PropertyEntrustSignCode.class, this);
        request.setNeedShowToast(false);
        return request;
    }

    /**
     * Asks for another code using only the stored reqSN, with the request's default toast
     * behaviour.
     */
    private YJLGsonRequest<BaseReslutRes> regetSignCodeRequest() {
        HashMap<String, String> param = new HashMap<>();
        param.put("reqSN", reqSN);
        return new YJLGsonRequest<BaseReslutRes>("property.lateFeeService.getSignCheckCode", param, BaseReslutRes.class, this);
    }
}
