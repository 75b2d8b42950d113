/*
 * Shows the details of one withholding signing and sends the user to rebind a card when needed.
 * The intent supplies an InfosBean and a list position, and initContentViews then requests fresh
 * sign info for that room on the default queue and a tip text silently under the getips tag.
 * onResponseSuccess tells the two responses apart by type, replaces info with the server copy and
 * fills the views, flagging the signing as signed or expired. Three paths open
 * PropertyFeeBindBankCardActivity and finish this screen: the confirmed change dialog, the expired
 * dialog and the event_sign_change string received over EventBus.
 */
package com.mobile.community.fragment.housekeep;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.activity.housekeep.PropertyFeeBindBankCardActivity;
import com.mobile.community.activity.housekeep.PropertyFeeByElectronicSignCardDetailActivity;
import com.mobile.community.activity.housekeep.PropertyFeeByElectronicSignRecordActivity;
import com.mobile.community.bean.GetTipByCodeAndCommIdRes;
import com.mobile.community.bean.activity.PropertyFeeElectronicSignRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.ResultDialog;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.UIUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class PropertyFeeByElectronicSignDetailFragment extends BaseNewFragment implements View.OnClickListener {

    private TextView tvTitle;
    private TextView tvLocation;
    private TextView tvContent;
    private TextView tvCardName;
    private TextView tvName;
    private TextView tvAcctNo;
    private TextView tvRecordTime;
    private RelativeLayout rltRecord;
    private RelativeLayout rltCrad;
    private TextView tvInvoiceTips;
    private ImageView imgFlag;

    /**
     * Starts as the intent copy and is replaced by the getSignInfo response, so row clicks and
     * rebinding pass the server version once it has arrived.
     */
    PropertyFeeElectronicSignRes.InfosBean info;
    /**
     * Passed unchanged to the rebind and card detail screens.
     */
    int position;
    Dialog dialog;
    /**
     * Set only from the intent copy and used by the signing record row. It stays null when no info
     * was passed.
     */
    String roomId;


    public static PropertyFeeByElectronicSignDetailFragment newInstance() {
        return new PropertyFeeByElectronicSignDetailFragment();
    }

    @Override
    protected void initIntentParam(Intent intent) {
        super.initIntentParam(intent);
        info = (PropertyFeeElectronicSignRes.InfosBean) intent.getSerializableExtra(PropertyFeeBindBankCardActivity.SIGN_INFO);
        position = intent.getIntExtra(PropertyFeeBindBankCardActivity.POSITION, 0);
    }

    @Override
    protected void initHeaderView(TitleHeadLayout titleHeadLayout) {
        super.initHeaderView(titleHeadLayout);
        titleHeadLayout.setTitleText(R.string.property_fee_electronic_sign_detail);
        titleHeadLayout.setRightAgainText(R.string.change);
        titleHeadLayout.hideRightImg();
        titleHeadLayout.setRightAgainTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built once on the first tap; after that it is shown again only if
                // it is not already visible.
                if(dialog==null){
                    dialog = ResultDialog.createTitleMsgDialogSingleButton(getActivity(), getString(R.string.change_card_tips), "","确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens binding with the current info and position before this screen
                            // closes.
                            PropertyFeeBindBankCardActivity.start(getContext(), info, position);
                            dialog.dismiss();
                            getActivity().finish();
                        }
                    });

                }

                if(dialog!=null&&!dialog.isShowing()){
                    dialog.show();
                }
            }
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_property_fee_by_electronic_sign_detail;
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        setInitializeView();
        // Stays subscribed until onDestroy, so the event_sign_change string can still reach this
        // fragment while screens started from here are open.
        EventBus.getDefault().register(this);
        // Without intent info no sign-info request is made and the fields keep their layout text,
        // but the tip request still runs.
        if(info!=null) {
            roomId =info.getRoomId();
            addYJLGsonRequest2DefaultQueue(getInfoRequest(info.getRoomId()));
            startDefaultQueueRequests(true);

        }

        // The separate tag and SILENCE loading type keep this request apart from the default queue
        // and its loading UI.
        addYJLGsonRequest2QueueByTag(getTipsRequest(), "getips", LoadingUiType.SILENCE);
        startQueueRequests(false, "getips");
    }


    private void setInitializeView() {
        tvRecordTime = getView(R.id.tv_record_time);
        tvCardName = getView(R.id.tv_card_name);
        tvLocation = getView(R.id.tv_location);
        tvTitle =  getView(R.id.tv_title);
        tvContent = getView(R.id.tv_content);
        tvName = getView(R.id.tv_name);
        tvAcctNo = getView(R.id.tv_acctNo);
        rltRecord = getView(R.id.rlt_record);
        rltCrad = getView(R.id.rlt_crad);
        tvInvoiceTips = getView(R.id.tv_invoice_tips);
        imgFlag = getView(R.id.img_flag);
        rltRecord.setOnClickListener(this);
        rltCrad.setOnClickListener(this);

    }

    @Override
    public void onResponseSuccess(Object data, boolean fromCache, Object loadingView, Object tag) {
        super.onResponseSuccess(data, fromCache, loadingView, tag);
        // Both response types arrive at this one callback, so each is recognised by instanceof.
        if(data instanceof PropertyFeeElectronicSignRes.InfosBean){
            info = (PropertyFeeElectronicSignRes.InfosBean) data;
            tvLocation.setText(info.getEntrustTimeStr());
            tvTitle.setText(info.getRoomName());
            tvContent.setText(info.getCommunityName());
            tvName.setText(UIUtils.hideString(info.getAcctName(),1,0));
            tvAcctNo.setText(UIUtils.hideString(info.getAcctNo(),3,4));
            tvCardName.setText(info.getBankName());
            // getSignTime must be a decimal number string; otherwise Long.valueOf throws
            // NumberFormatException.
            tvRecordTime.setText(DateUtils.yyyymmddhhmmFormat(Long.valueOf(info.getSignTime())));
            int status = info.getSignStatus(); //1签约成功 2过期

            // Any status other than 1 or 2 leaves the flag image as laid out and shows no dialog.
            if(status==1){
                imgFlag.setImageResource(R.drawable.ic_signed);
            }else if(status==2){
                imgFlag.setImageResource(R.drawable.ic_signed_outdate);
                // An expired signing also prompts at once; the dialog button opens binding and
                // closes this screen.
                ResultDialog.showOutDateDialog(getActivity(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PropertyFeeBindBankCardActivity.start(getContext(), info, position);
                        getActivity().finish();
                    }
                });
            }
        }
        if(data instanceof GetTipByCodeAndCommIdRes){
            GetTipByCodeAndCommIdRes res = (GetTipByCodeAndCommIdRes) data;
            // An empty tip keeps the layout's default text.
            if(!StringUtils.isEmpty(res.getTip())){
                tvInvoiceTips.setText(res.getTip());
            }

        }
    }

    @Override
    public void onResponseFailure(VolleyError error, Object loadingView, Object tag) {
        super.onResponseFailure(error, loadingView, tag);
    }

    @Override
    public void onResponseCodeFailure(int errorCode, String notes, String detailErrorInfo, Object loadingView, Object tag) {
        super.onResponseCodeFailure(errorCode, notes, detailErrorInfo, loadingView, tag);
    }

    private YJLGsonRequest<PropertyFeeElectronicSignRes.InfosBean> getInfoRequest(String roomId) {
        Map<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        YJLGsonRequest<PropertyFeeElectronicSignRes.InfosBean> request = new YJLGsonRequest<PropertyFeeElectronicSignRes.InfosBean>(
                "property.lateFeeService.getSignInfo", params, PropertyFeeElectronicSignRes.InfosBean.class, this);

        return request;
    }

    private YJLGsonRequest<GetTipByCodeAndCommIdRes> getTipsRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("code", "STATIC_STR_SIGNING_DETAILS");
        YJLGsonRequest<GetTipByCodeAndCommIdRes> tipsRequest = new YJLGsonRequest<GetTipByCodeAndCommIdRes>(
                "property.tips.getTipByCodeAndCommId", params, GetTipByCodeAndCommIdRes.class, this);
        tipsRequest.setDataParserKey();
        return tipsRequest;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rlt_record) {
            // roomId comes from the intent info, not from the refreshed response.
            PropertyFeeByElectronicSignRecordActivity.start(getActivity(),roomId);

        } else if (id == R.id.rlt_crad) {
            PropertyFeeByElectronicSignCardDetailActivity.start(getActivity(),info,position);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives String events on the main thread. Only event_sign_change, posted by the card detail
     * screen's change dialog, triggers rebinding with the current info and position.
     */
    public void onEventMainThread(String event) {
        if("event_sign_change".equals(event)){
            PropertyFeeBindBankCardActivity.start(getContext(), info, position);
            getActivity().finish();
        }
    }
}
