/*
 * Lets a resident prepay property fees for the house passed in the launching intent, then creates
 * an order on the server and opens a payment screen. On start it reads the fee info and a source
 * flag from the intent, and silently fetches a config tip to show under the form. Pressing pay
 * checks the amount and converts it to fen. It then sends either a prestore request (source 1) or
 * a quick-pay order request. onResponseSuccess builds a CounterPayParam, saves it as JSON in
 * preferences and launches PaymentV5Activity or DefrayOrderActivity depending on the reply's
 * isNewPay flag, while a String event from EventBus closes the host activity.
 */
package com.mobile.community.fragment.housekeep;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.mobile.community.activity.DefrayOrderActivity;
import com.mobile.community.activity.PaymentV5Activity;
import com.mobile.community.bean.CounterPayParam;
import com.mobile.community.bean.activity.MySettingPhoneRes;
import com.mobile.community.bean.activity.PrestoreFeeReq;
import com.mobile.community.bean.activity.PrestoreFeeRes;
import com.mobile.community.bean.activity.PropertyFeeInfo;
import com.mobile.community.bean.activity.PropertyGetOrderRes;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.AndroidUtils;
import com.mobile.community.utils.EditUtil;
import com.mobile.community.utils.MoneyFormatUtil;
import com.mobile.community.utils.PreferencesUtils;
import com.mobile.community.utils.UmAnaliticsUtils;
import com.mobile.community.widgets.PhoneNumEditText;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 预存物业费
 */

public class PropertyFeePrestoreFragment extends BaseNewFragment implements View.OnClickListener {

    private TextView mHouseAddress;
    private PhoneNumEditText mPreAmount;
    private TextView mPaymentBtn;
    private TextView tvPropertyFeeProstoreTips;
    /**
     * Trimmed text of the amount field, kept after the click so onResponseSuccess can convert the
     * same input to fen again when the prestore reply arrives.
     */
    private String mPreAmountValue;

    /**
     * Read from the intent extra "source", defaulting to 1; 1 sends a prestore request, any other
     * value takes the quick-pay order path.
     */
    private int source;

    /**
     * Fee data for the house, read from the intent extra "propertyFeeInfo"; several methods read
     * it directly, so the launching intent must carry it.
     */
    private PropertyFeeInfo mPropertyFeeInfo;

    public static PropertyFeePrestoreFragment newInstance() {
        return new PropertyFeePrestoreFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEventMainThread receives events for
        // the fragment's whole lifetime.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        mContentView = inflater.inflate(R.layout.property_fee_prostore_fragment, null, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both helpers look up views in mContentView and mHeadLayout, so they run only after the
        // view has been created.
        setHeadView();
        setInitializeView();
    }

    private void setInitializeView() {
        mPreAmount = (PhoneNumEditText) mContentView.findViewById(R.id.pre_amount);
        mHouseAddress = (TextView) mContentView.findViewById(R.id.house_address);
        tvPropertyFeeProstoreTips = (TextView) mContentView.findViewById(R.id.tv_property_fee_prostore_tips);

        mPaymentBtn = (TextView) mContentView.findViewById(R.id.payment_btn);
        mPaymentBtn.setOnClickListener(this);

        mPropertyFeeInfo = getActivity().getIntent().getParcelableExtra("propertyFeeInfo");
        source = getActivity().getIntent().getIntExtra("source", 1);

        mHouseAddress.setText("" + mPropertyFeeInfo.getLateAddress());

        EditUtil.setPricePoint(mPreAmount);

        // The config request runs silently under the tag "silence"; its MySettingPhoneRes reply
        // fills the tips text.
        addYJLGsonRequest2QueueByTag(getConfigDataRequest(), "silence", LoadingUiType.SILENCE);
        startQueueRequests(true,"silence");
    }

    private void setHeadView() {
        mHeadLayout.setTitleText(R.string.property_fee_prestore);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.setRightAgainText("");
        mHeadLayout.hideRightImg();
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.payment_btn) {
            setPrestoreFeeRequest();
        }
    }

    private void setPrestoreFeeRequest() {
        PrestoreFeeReq req = new PrestoreFeeReq();
        mPreAmountValue = mPreAmount.getText().toString().trim();
        // Empty input is rejected here, before any conversion is tried.
        if (mPreAmountValue.equals("") || mPreAmountValue.equals(null)) {
            toast("请输入预存金额.");
            return;
        }
        // Stays 0 if the conversion throws, so unparsable input falls through to the amount <= 0
        // check below and is never sent.
        double amount = 0;
        try {
            //提交是以分作单位提交
            amount = MoneyFormatUtil.yuan2fenByStr(mPreAmountValue);
            req.setAmount(amount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Catches zero, negative and failed conversions alike; for example, "0.00" converts to 0
        // fen and is refused with a toast.
        if (amount <= 0) {
            toast("请输入大于0的预存金额.");
            return;
        }

        if (source == 1) {// 1:预存，其他为快速缴费
            //友盟
            UmAnaliticsUtils.onEvent(getActivity(), "YGJ_WYJF_PRESTORE_1", UmAnaliticsUtils.preStoreMapObj(mPreAmountValue, mPropertyFeeInfo.getHouseId(), mPropertyFeeInfo.getBalance()));
            // Prestore path: the request carries the amount in fen plus the holder's name, house
            // ID, ID number and mobile; the reply comes back as PrestoreFeeRes in
            // onResponseSuccess.
            req.setCname(mPropertyFeeInfo.getCname());
            req.setHouseId(mPropertyFeeInfo.getHouseId());
            req.setiDNumber(mPropertyFeeInfo.getiDNumber());
            req.setMobile(mPropertyFeeInfo.getMobile());
            addYJLGsonRequest2DefaultQueue(new YJLGsonRequest<PrestoreFeeRes>("property.lateFeeService.toPreJnl", req, PrestoreFeeRes.class, this));
            setDefaultQueueDialogLoadingManager();
            startDefaultQueueRequests(true);
        } else {
            //物业缴费 快速缴费
            UmAnaliticsUtils.onEvent(getActivity(), "YGJ_WYJF_QUICKFEE_PRESTORE_1", UmAnaliticsUtils.quickFeePreStoreMapObj(mPreAmountValue, mPropertyFeeInfo.getHouseId(), mPropertyFeeInfo.getBalance()));
            // The cast drops the fraction, so the parameter reads "1250" instead of the "1250.0"
            // that joining a double to a string would give.
            setPayOrderRequest((int) amount + "");
        }

    }

    //获取配置数据
    private YJLGsonRequest<MySettingPhoneRes> getConfigDataRequest() {
        // Sent with no parameters; the reply is handled in the MySettingPhoneRes branch of
        // onResponseSuccess.
        return new YJLGsonRequest<MySettingPhoneRes>("base.appDictConfig.get",
                null, MySettingPhoneRes.class, this);
    }

    //快速缴费生成订单
    private void setPayOrderRequest(String amount) {
        // The amount string is already in fen; "source" is always sent as "1" here, whatever the
        // fragment's own source field holds.
        HashMap<String, String> param = new HashMap<>();
        param.put("mobile", mPropertyFeeInfo.getMobile());
        param.put("houseId", mPropertyFeeInfo.getHouseId() + "");
        param.put("source", "1");
        param.put("amount", amount);
        YJLGsonRequest<PropertyGetOrderRes> propertyGetOrderRequest = new YJLGsonRequest<PropertyGetOrderRes>("property.lateFeeService.quickPreJnlPayOrder", param, PropertyGetOrderRes.class, this);
        addYJLGsonRequest2DefaultQueue(propertyGetOrderRequest);
        setDefaultQueueDialogLoadingManager();
        startDefaultQueueRequests(true);
    }

    /**
     * Routes each reply by its type: a quick-pay order, a prestore order, or the config tip. The
     * PropertyGetOrderRes check is a separate if, and the other two types form their own
     * if/else-if.
     */
    @Override
    public void onResponseSuccess(Object result, boolean isFromCache, Object tag, Object extraInfo) {
        super.onResponseSuccess(result, isFromCache, tag, extraInfo);
        Gson gson = new Gson();
        if (result instanceof PropertyGetOrderRes) {
            CounterPayParam counterPayParam = initCounterPayParam1();
            PropertyGetOrderRes propertyGetOrderRes = (PropertyGetOrderRes) result;

            String orderInfo = "";
            if (mPropertyFeeInfo != null) {
                orderInfo = "预存物业费-快速缴费-" + mPropertyFeeInfo.getLateAddress();
            }
            counterPayParam.setOrderDesc("预存物业费-快速缴费");
            // Quick-pay takes the amount and the pay order number from the server reply rather
            // than from the typed input; that one number fills both order fields.
            counterPayParam.setPayAmount(String.valueOf(propertyGetOrderRes.getAmount()));
            counterPayParam.setOutOrderNo(propertyGetOrderRes.getPayOrderNo());
            counterPayParam.setYsDealNo(propertyGetOrderRes.getPayOrderNo());
            // Saved as JSON under the key "counterPayParamObj"; each successful order reply
            // overwrites the stored value.
            PreferencesUtils.putString(getActivity(), "counterPayParamObj", gson.toJson(counterPayParam));

            // isNewPay 1 opens PaymentV5Activity with the order number and amount; any other value
            // opens DefrayOrderActivity with the order number only.
            if(propertyGetOrderRes.getIsNewPay() == 1){
                PaymentV5Activity.start(getActivity(),propertyGetOrderRes.getPayOrderNo(),propertyGetOrderRes.getAmount(),2);
            }else{
                DefrayOrderActivity.start(getActivity(), propertyGetOrderRes.getPayOrderNo(), 2);
            }

        }
        if (result instanceof PrestoreFeeRes) {
            PrestoreFeeRes prestoreFeeRes = (PrestoreFeeRes)result;
            // Built from the reply's callback URL and customer data; both branches below then add
            // the amount and order numbers.
            CounterPayParam counterPayParam = initCounterPayParam(prestoreFeeRes);
            if(prestoreFeeRes.getIsNewPay() == 1){

                String orderInfo = "";
                if (mPropertyFeeInfo != null) {
                    orderInfo = "预存物业费-" + mPropertyFeeInfo.getLateAddress();
                } else {
                    orderInfo = "预存物业费-";
                }
                // The payable amount is recomputed from the saved input text, not read from the
                // reply; for example, "12.5" gives 1250 fen.
                long amountLong = MoneyFormatUtil.yuan2fenByStr(mPreAmountValue);

                counterPayParam.setOrderDesc("预存物业费");
                counterPayParam.setPayAmount(String.valueOf(amountLong));
                // The new-pay flow stores the pay order number as the out-order number; the else
                // branch stores the order number instead.
                counterPayParam.setOutOrderNo(prestoreFeeRes.getPayOrderNo());
                counterPayParam.setYsDealNo(prestoreFeeRes.getPayOrderNo());
                PreferencesUtils.putString(getActivity(), "counterPayParamObj", gson.toJson(counterPayParam));


                // Passes the reply's order details, with orderInfo given as both text arguments,
                // and is started for result with request code 1.
                Intent intent = PaymentV5Activity.getStartActivityIntentByOrderNo(getActivity(),prestoreFeeRes.getOrderNo(),amountLong,prestoreFeeRes.getAppId(),prestoreFeeRes.getBeneficiaryUid(),prestoreFeeRes.getSecurityCode(),
                        prestoreFeeRes.getCallUrl(),orderInfo,orderInfo,prestoreFeeRes.getDisablePayway(),prestoreFeeRes.getPayOrderNo(),2);
                // onActivityResult only hands the result to the base class; closing after payment
                // is done by onEventMainThread.
                startActivityForResult(intent, 1);
            }else{
                String orderInfo = "";
                if (mPropertyFeeInfo != null) {
                    orderInfo = "预存物业费-" + mPropertyFeeInfo.getLateAddress();
                } else {
                    orderInfo = "预存物业费-";
                }
                long amountLong = MoneyFormatUtil.yuan2fenByStr(mPreAmountValue);
                counterPayParam.setOrderDesc("预存物业费");
                counterPayParam.setPayAmount(String.valueOf(amountLong));
                counterPayParam.setOutOrderNo(prestoreFeeRes.getOrderNo());
                counterPayParam.setYsDealNo(prestoreFeeRes.getOrderNo());
                PreferencesUtils.putString(getActivity(), "counterPayParamObj", gson.toJson(counterPayParam));
                // Older flow: the same arguments go to DefrayOrderActivity, also started for
                // result with request code 1.
                Intent intent = DefrayOrderActivity.getStartActivityIntentByOrderNo(getActivity(), prestoreFeeRes.getOrderNo(), amountLong, prestoreFeeRes.getAppId(), prestoreFeeRes.getBeneficiaryUid(), prestoreFeeRes.getSecurityCode(),
                        prestoreFeeRes.getCallUrl(), orderInfo, orderInfo, prestoreFeeRes.getDisablePayway(), prestoreFeeRes.getPayOrderNo(), 2);
                startActivityForResult(intent, 1);
            }

        }else if(result instanceof  MySettingPhoneRes){
            MySettingPhoneRes mySettingPhoneRes = (MySettingPhoneRes)result;
            // Fills the tip line under the form with the text from the config reply.
            tvPropertyFeeProstoreTips.setText(mySettingPhoneRes.getJeezFeePageTip());
        }


    }

    /**
     * Builds a PREDEPOSIT counter-pay payload for the prestore reply. Device ID, callback URL and
     * customer name and phone come from the reply, community ID and name from the logged-in user,
     * and the house name from mPropertyFeeInfo. The company fields are filled with the same
     * community ID and name, and the goods list is set empty.
     */
    private CounterPayParam initCounterPayParam(PrestoreFeeRes propertyGetOrder){
        CounterPayParam counterPayParam=new CounterPayParam();
        counterPayParam.setTransType("PREDEPOSIT");
        counterPayParam.setDeviceId(AndroidUtils.getDeviceId(getActivity()));
        counterPayParam.setBackUrl(propertyGetOrder.getCallUrl());
        counterPayParam.setCommunityId(String.valueOf(CommunityApplication.getUserInfo().getCommunityId()));
        counterPayParam.setCommunityName(CommunityApplication.getUserInfo().getCommunityName());
        counterPayParam.setCompanyId(String.valueOf(CommunityApplication.getUserInfo().getCommunityId()));
        counterPayParam.setCompanyName(CommunityApplication.getUserInfo().getCommunityName());
        counterPayParam.setCustomerName(propertyGetOrder.getCustomerName());
        counterPayParam.setCustomerMobile(propertyGetOrder.getPhoneNumber());
        counterPayParam.setHouseName(mPropertyFeeInfo.getLateAddress());
        //商品信息数据
        ArrayList<CounterPayParam.GoodInfo> goodsInfoList = new ArrayList<>();
        CounterPayParam.GoodInfo goodInfo = new CounterPayParam.GoodInfo();
        counterPayParam.setGoodsInfoList(goodsInfoList);
        return counterPayParam;
    }

    /**
     * Quick-pay variant: the callback URL is blank, and the customer name and mobile come from
     * mPropertyFeeInfo, because the order reply is not passed in.
     */
    private CounterPayParam initCounterPayParam1(){
        CounterPayParam counterPayParam=new CounterPayParam();
        counterPayParam.setTransType("PREDEPOSIT");
        counterPayParam.setDeviceId(AndroidUtils.getDeviceId(getActivity()));
        counterPayParam.setBackUrl("");
        counterPayParam.setCommunityId(String.valueOf(CommunityApplication.getUserInfo().getCommunityId()));
        counterPayParam.setCommunityName(CommunityApplication.getUserInfo().getCommunityName());
        counterPayParam.setCompanyId(String.valueOf(CommunityApplication.getUserInfo().getCommunityId()));
        counterPayParam.setCompanyName(CommunityApplication.getUserInfo().getCommunityName());
        counterPayParam.setCustomerName(mPropertyFeeInfo.getCname());
        counterPayParam.setCustomerMobile(mPropertyFeeInfo.getMobile());
        counterPayParam.setHouseName(mPropertyFeeInfo.getLateAddress());
        //商品信息数据
        ArrayList<CounterPayParam.GoodInfo> goodsInfoList = new ArrayList<>();
        counterPayParam.setGoodsInfoList(goodsInfoList);
        return counterPayParam;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register call in onCreate, so the destroyed fragment no
        // longer receives events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers posted String events here on the main thread; only "treat_payment_sucess"
     * finishes the host activity, and other strings are ignored.
     */
    public void onEventMainThread(String evt) {
        if ("treat_payment_sucess".equals(evt)) {
            getActivity().finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResponseCodeFailure(int code, String message, String errorCode, Object tag, Object extraInfo) {
        super.onResponseCodeFailure(code, message, errorCode, tag, extraInfo);
    }

    @Override
    public void onResponseFailure(VolleyError error, Object tag, Object extraInfo) {
        super.onResponseFailure(error, tag, extraInfo);
    }


}
