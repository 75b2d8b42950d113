/*
 * Shows the outstanding property fee for one house and lets the user pay it, pre-store money, or
 * open the history and pre-store record screens. setInitializeView reads the fee summary and its
 * line items from the hosting activity's intent, fills the amount views and list, and picks the
 * tip code from the paid flag. onActivityCreated then sends the tip and rebate-URL requests
 * together. The pay button posts an order request; its response and the stored fee data are turned
 * into a cashier parameter object, saved to preferences and handed to a payment screen. A posted
 * "treat_payment_sucess" event closes the hosting activity.
 */
package com.mobile.community.fragment.housekeep;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.mobile.community.activity.DefrayOrderActivity;
import com.mobile.community.activity.PaymentV5Activity;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.activity.housekeep.PropertyFeeHistoryBillActivity;
import com.mobile.community.activity.housekeep.PropertyFeePrestoreActivity;
import com.mobile.community.activity.housekeep.PropertyFeePrestoreRecordActivity;
import com.mobile.community.adapter.PropertyFeeDetailAdapter;
import com.mobile.community.bean.CounterPayParam;
import com.mobile.community.bean.FindRebateIndexUrl;
import com.mobile.community.bean.GetTipByCodeAndCommIdRes;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.bean.activity.PropertyFeeInfo;
import com.mobile.community.bean.activity.PropertyFeeInfoItem;
import com.mobile.community.bean.activity.PropertyOrderReq;
import com.mobile.community.bean.activity.PropertyOrderRes;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.AndroidUtils;
import com.mobile.community.utils.BalanceAliasStringUtil;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.MoneyFormatUtil;
import com.mobile.community.utils.PreferencesUtils;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.UIUtils;
import com.mobile.community.utils.UmAnaliticsUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the click listener for every tappable view and as the callback for every request it
 * builds, so onClick dispatches on view id and onResponseSuccess dispatches on response type.
 */
public class PropertyFeeDetailFragment extends BaseNewFragment implements View.OnClickListener {

    private LinearLayout mPayTitleLayout;

    private View viewLine;

    private RelativeLayout mBaseLayout;

    private RelativeLayout mLateLayout;

    private RelativeLayout mAmoutLayout;

    private LinearLayout mMediumLayout;

    private LinearLayout mPreStoreLayout;

    private TextView mBaseAmount;

    private TextView mLateFee;

    private TextView mTotalAmount;

    private TextView mPreAmount;

    private TextView mPaymentBtn;

    private TextView mPrestoreBtn;

    private RelativeLayout mHistoryBillBtn;

    private ListView listview;

    private TextView tvYabi;

    private TextView tvYabiCount;

    private TextView tvInvoiceTips;

    private LinearLayout lltTips;

    private RelativeLayout rltYabi;

    /**
     * Fee summary read from the intent extra "propertyFeeInfo"; most handlers dereference it
     * directly, so the intent is expected to carry it.
     */
    private PropertyFeeInfo mPropertyFeeInfo;

    /**
     * Line items from the intent extra "propertyFeeInfoItems"; when null or empty the pay section
     * is hidden and the cashier goods list is sent empty.
     */
    private ArrayList<PropertyFeeInfoItem> mPropertyFeeInfoItems;

    private PropertyFeeDetailAdapter mPropertyFeeDetailAdapter;

    /**
     * Numeric copy of the fee total, kept for the pay amount in the order response; it stays 0
     * when no fee summary was passed.
     */
    private double mTotalAmountValue;
    /**
     * Filled by the rebate URL response and opened when tv_tips is tapped; it is null until that
     * response arrives.
     */
    String url;

    public static PropertyFeeDetailFragment newInstance() {
        return new PropertyFeeDetailFragment();
    }

    /**
     * Tip code sent with the tips request; setInitializeView overwrites it from the paid flag, and
     * onActivityCreated builds the request only after that call, so the updated code is the one
     * sent.
     */
    String key = "STATIC_STR_PAY_PROPERTY_PRE";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy so the bus stops delivering events once the fragment
        // is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void createView(LayoutInflater layoutInflater) {
        super.createView(layoutInflater);
        setNeedHead(true);
        // Inflated without a parent into mContentView, the view that setInitializeView searches
        // for every widget.
        mContentView = layoutInflater.inflate(R.layout.property_fee_detail_fragment, null, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The head is set up before the views, and setInitializeView must come before
        // getTipsRequest because it decides key.
        setHeadView();
        setInitializeView();
        // Both requests share the "getips" tag and silent loading, so the single
        // startQueueRequests call below sends them together.
        addYJLGsonRequest2QueueByTag(getTipsRequest(), "getips", LoadingUiType.SILENCE);
        addYJLGsonRequest2QueueByTag(getURLRequest(), "getips", LoadingUiType.SILENCE);
        startQueueRequests(false, "getips");

    }

    /**
     * 初始化数据
     */
    private void setInitializeView() {
        mPayTitleLayout = (LinearLayout) mContentView.findViewById(R.id.pay_title);
        viewLine = mContentView.findViewById(R.id.view_line);
        mBaseLayout = (RelativeLayout) mContentView.findViewById(R.id.layout_base);
        mLateLayout = (RelativeLayout) mContentView.findViewById(R.id.layout_late);
        mAmoutLayout = (RelativeLayout) mContentView.findViewById(R.id.layout_should);
        mMediumLayout = (LinearLayout) mContentView.findViewById(R.id.ll_medium);
        mBaseAmount = (TextView) mContentView.findViewById(R.id.base_amount);
        mLateFee = (TextView) mContentView.findViewById(R.id.late_fee);
        tvYabiCount = (TextView) mContentView.findViewById(R.id.tv_yabi_count);
        mPreStoreLayout = (LinearLayout) mContentView.findViewById(R.id.ll_prestore);

        UserInfo userInfo = CommunityApplication.getUserInfo();
        if (userInfo != null) {
            // Concatenation turns the balance into text so it can go through format2Bit.
            String balance = userInfo.getBalance() + "";
            tvYabiCount.setText("￥" + MoneyFormatUtil.format2Bit(balance));
        }

        tvYabi = (TextView) mContentView.findViewById(R.id.tv_yabi);
        tvYabi.setText(BalanceAliasStringUtil.getBalanceAliasString() + "可抵扣金额数");
        mTotalAmount = (TextView) mContentView.findViewById(R.id.total_amount);
        mPreAmount = (TextView) mContentView.findViewById(R.id.pre_amount);
        tvInvoiceTips = (TextView) mContentView.findViewById(R.id.tv_invoice_tips);
        listview = (ListView) mContentView.findViewById(R.id.listview);
        lltTips = (LinearLayout) getView(R.id.llt_tips);
        rltYabi = (RelativeLayout) getView(R.id.rlt_yabi);
        mPropertyFeeDetailAdapter = new PropertyFeeDetailAdapter(getActivity());
        listview.setAdapter(mPropertyFeeDetailAdapter);
        // Fee totals are shown only when the extra is present; otherwise the amount views keep
        // their layout text.
        mPropertyFeeInfo = getActivity().getIntent().getParcelableExtra("propertyFeeInfo");

        if (mPropertyFeeInfo != null) {
            mBaseAmount.setText("¥" + MoneyFormatUtil.format2Bit(mPropertyFeeInfo.getArrearsAmcount()));
            mLateFee.setText("¥" + MoneyFormatUtil.format2Bit(mPropertyFeeInfo.getTotalLateFee()));
            mTotalAmount.setText("¥" + MoneyFormatUtil.format2Bit(mPropertyFeeInfo.getTotalAmount()));
            mPreAmount.setText(MoneyFormatUtil.format2Bit(mPropertyFeeInfo.getBalance()) + "元");
            // Saved as a number because onResponseSuccess prices the payment from it rather than
            // from the order response.
            mTotalAmountValue = mPropertyFeeInfo.getTotalAmount();
        }

        mPropertyFeeInfoItems = getActivity().getIntent().getParcelableArrayListExtra("propertyFeeInfoItems");
        if (mPropertyFeeInfoItems != null && mPropertyFeeInfoItems.size() > 0) {
            mPropertyFeeDetailAdapter.setPropertyFeeInfoItemList(mPropertyFeeInfoItems);
            mPropertyFeeDetailAdapter.notifyDataSetChanged();
            UIUtils.getInstance().setListViewHeightBasedOnChildren(listview);
        }

        mPaymentBtn = (TextView) mContentView.findViewById(R.id.payment_btn);
        mPrestoreBtn = (TextView) mContentView.findViewById(R.id.prestore_btn);
        mHistoryBillBtn = (RelativeLayout) mContentView.findViewById(R.id.history_bill_btn);
        mPaymentBtn.setOnClickListener(this);
        mPrestoreBtn.setOnClickListener(this);
        mHistoryBillBtn.setOnClickListener(this);
        mPreStoreLayout.setOnClickListener(this);
        getView(R.id.tv_tips).setOnClickListener(this);

        // When getIsPay() is 1 the pay button and the rlt_yabi row are hidden and pre-store stays
        // visible; any other value shows the pay button labelled with the formatted total, hides
        // pre-store, and uses the non-"PRE" tip code.
        if (mPropertyFeeInfo.getIsPay() == 1) {
            mPaymentBtn.setEnabled(false);
            mPaymentBtn.setVisibility(View.GONE);
            rltYabi.setVisibility(View.GONE);
            key = "STATIC_STR_PAY_PROPERTY_PRE";
        } else {
            mPaymentBtn.setText(getActivity().getResources().getString(R.string.property_pay, "¥" + MoneyFormatUtil.format2Bit(mPropertyFeeInfo.getTotalAmount())));
            mPaymentBtn.setEnabled(true);
            mPrestoreBtn.setVisibility(View.GONE);
            rltYabi.setVisibility(View.VISIBLE);
            key = "STATIC_STR_PAY_PROPERTY";
        }

        if (mPropertyFeeInfoItems == null || mPropertyFeeInfoItems.size() == 0) {
            mPaymentBtn.setEnabled(false);
            mPayTitleLayout.setVisibility(View.GONE);
            mMediumLayout.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }
    }

    /**
     * 设置头部视图
     */
    private void setHeadView() {
        mHeadLayout.setTitleText(R.string.property_fee);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.setRightAgainText("");
        mHeadLayout.hideRightImg();
        mHeadLayout.setRightAgainText(R.string.history_fee_record);
        mHeadLayout.setRightAgainTextSize(15);
        mHeadLayout.setRightTextColor(getResources().getColorStateList(R.color.tv_submit));
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {
                // Logs an analytics event keyed by house id, then opens the same history screen as
                // history_bill_btn with the same four fee fields.
                UmAnaliticsUtils.onEvent(getActivity(), "YGJ_WYJF_HISTORY_0", UmAnaliticsUtils.baseMapObj(mPropertyFeeInfo.getHouseId()));
                PropertyFeeHistoryBillActivity.start(getActivity(), mPropertyFeeInfo.getHouseId(), mPropertyFeeInfo.getMobile(), mPropertyFeeInfo.getiDNumber(), mPropertyFeeInfo.getIsReceipt());
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Pay sends the order request; tv_tips opens url, which may still be null if the rebate
        // response has not arrived; prestore_btn passes the whole fee summary with 1; ll_prestore
        // passes only the house id under "houseId".
        if (v.getId() == R.id.payment_btn) {
            setPayOrderRequest();
        } else if (v.getId() == R.id.tv_tips) {
            WebViewActivity.start(getActivity(), url, "");
        } else if (v.getId() == R.id.prestore_btn) {
            PropertyFeePrestoreActivity.start(getActivity(), mPropertyFeeInfo, 1);
        } else if (v.getId() == R.id.history_bill_btn) {
            PropertyFeeHistoryBillActivity.start(getActivity(), mPropertyFeeInfo.getHouseId(), mPropertyFeeInfo.getMobile(), mPropertyFeeInfo.getiDNumber(), mPropertyFeeInfo.getIsReceipt());
        } else if (v.getId() == R.id.ll_prestore) {//预存记录
            UmAnaliticsUtils.onEvent(getActivity(), "YGJ_WYJF_PRESTORE_QUERY_0", UmAnaliticsUtils.baseMapObj(mPropertyFeeInfo.getHouseId()));
            Intent intent = new Intent(getActivity(), PropertyFeePrestoreRecordActivity.class);
            intent.putExtra("houseId", mPropertyFeeInfo.getHouseId());
            startActivity(intent);
        }
    }

    /**
     * 请求对应物业费详情缴费单数据
     */
    private void setPayOrderRequest() {
        PropertyOrderReq propertyOrderReq = new PropertyOrderReq();
        // The total is scaled by 100, so a total of 123.45 is sent as 12345.0.
        propertyOrderReq.setAmount((mPropertyFeeInfo.getTotalAmount() * 100));
        // House id and order id come from the fee summary; the address doubles as the order
        // subject.
        propertyOrderReq.setRoomId(mPropertyFeeInfo.getHouseId() + "");
        propertyOrderReq.setSubject(mPropertyFeeInfo.getLateAddress());
        propertyOrderReq.setOrderId(mPropertyFeeInfo.getOrderId());

        // Queued on the default queue with this fragment as listener; the loading dialog manager
        // is attached before the queue starts, and the reply reaches onResponseSuccess as a
        // PropertyOrderRes.
        addYJLGsonRequest2DefaultQueue(new YJLGsonRequest<>("property.lateFeeService.ToPayByBills", propertyOrderReq, PropertyOrderRes.class, this));
        setDefaultQueueDialogLoadingManager();
        startDefaultQueueRequests(true);

    }

    /**
     * Sends {"code": key}, so the value read is whatever setInitializeView left in key when this
     * is called.
     */
    private YJLGsonRequest<GetTipByCodeAndCommIdRes> getTipsRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("code", key);
        YJLGsonRequest req = new YJLGsonRequest<>("property.tips.getTipByCodeAndCommId", params, GetTipByCodeAndCommIdRes.class, this);
        req.setDataParserKey();
        return req;
    }

    /**
     * Takes no parameters; the reply is parsed at the key path "data.infos" into
     * FindRebateIndexUrl.
     */
    private YJLGsonRequest<FindRebateIndexUrl> getURLRequest() {
        YJLGsonRequest req = new YJLGsonRequest<>("eshop.GoodService.findRebateIndexUrl", null, FindRebateIndexUrl.class, this);
        req.setParserKey("data.infos");
        return req;
    }

    @Override
    public void onResponseSuccess(Object response, boolean cache, Object cookie, Object userContext) {
        super.onResponseSuccess(response, cache, cookie, userContext);
        if (response instanceof PropertyOrderRes) {
            PropertyOrderRes res = (PropertyOrderRes) response;
            CounterPayParam param = initCounterPayParam(res);
            Gson gson = new Gson();
            String subject;
            // getIsNewPay() equal to 1 opens PaymentV5Activity and uses the pay order number as
            // both out-order and deal number; any other value opens DefrayOrderActivity and uses
            // the order number for both.
            if (res.getIsNewPay() == 1){
                // The subject appends the house address to the fixed text when the fee summary
                // exists, otherwise the fixed text stands alone.
                subject = mPropertyFeeInfo != null ? "缴纳物业费"+mPropertyFeeInfo.getLateAddress() : "缴纳物业费";
                // The amount comes from the stored total, not from the response, and the same int
                // is written to the cashier param and passed to the payment screen.
                int totalAmount = MoneyFormatUtil.parserDouble2MoneyInt(mTotalAmountValue);
                param.setOrderDesc("缴纳物业费");
                param.setPayAmount(String.valueOf(totalAmount));
                param.setOutOrderNo(res.getPayOrderNo());
                param.setYsDealNo(res.getPayOrderNo());

                //参数存储sp
                PreferencesUtils.putString(getActivity(), "counterPayParamObj", gson.toJson(param));

                Intent intent = PaymentV5Activity.getStartActivityIntentByOrderNo(getActivity(), res.getOrderNo(),
                        Long.valueOf(totalAmount), res.getAppId(), res.getMerchantId(), res.getSecretCode(),
                        res.getCallUrl(),
                        subject, subject, res.getDisablePayway(), res.getPayOrderNo(),1);
                // Started with request code 1, but onActivityResult only forwards to super, so the
                // page closes through the EventBus event instead.
                startActivityForResult(intent, 1);
            }else{
                subject = mPropertyFeeInfo != null ? "缴纳物业费"+mPropertyFeeInfo.getLateAddress() : "缴纳物业费";
                int totalAmount = MoneyFormatUtil.parserDouble2MoneyInt(mTotalAmountValue);
                param.setOrderDesc("缴纳物业费");
                param.setPayAmount(String.valueOf(totalAmount));
                param.setOutOrderNo(res.getOrderNo());
                param.setYsDealNo(res.getOrderNo());

                //参数存储sp
                PreferencesUtils.putString(getActivity(), "counterPayParamObj", gson.toJson(param));

                Intent intent = DefrayOrderActivity.getStartActivityIntentByOrderNo(getActivity(), res.getOrderNo(), Long.valueOf(totalAmount),
                        res.getAppId(), res.getMerchantId(), res.getSecretCode(),
                        res.getCallUrl(),
                        subject, subject, res.getDisablePayway(),
                        res.getPayOrderNo(),1);
                startActivityForResult(intent, 1);
            }

        } else if (response instanceof GetTipByCodeAndCommIdRes) {
            GetTipByCodeAndCommIdRes getTip = (GetTipByCodeAndCommIdRes) response;
            // An empty tip leaves tvInvoiceTips with its layout text.
            if (!StringUtils.isEmpty(getTip.getTip())) {
                tvInvoiceTips.setText(getTip.getTip());
            }
        }
        if (response instanceof FindRebateIndexUrl) {
            FindRebateIndexUrl findRebateIndexUrl = (FindRebateIndexUrl) response;
            url = findRebateIndexUrl.getRebateIndexUrl();
            if (!StringUtils.isEmpty(url)) {
                mPropertyFeeInfo.getIsPay();
            }
        }
    }

    /**
     * 初始化收银台参数param对象
     */
    private CounterPayParam initCounterPayParam(PropertyOrderRes res) {
        // Needs a non-null user from CommunityApplication, read four times; company id and name
        // are filled with the community's id and name, and the callback URL comes from the order
        // reply.
        CounterPayParam param = new CounterPayParam();
        //交易类型
        param.setTransType("WYJF");
        param.setDeviceId(AndroidUtils.getDeviceId(getActivity()));
        //支付成功回调地址
        param.setBackUrl(res.getCallUrl());
        param.setCommunityId(String.valueOf(CommunityApplication.getUserInfo().getCommunityId()));
        param.setCommunityName(CommunityApplication.getUserInfo().getCommunityName());
        param.setCompanyId(String.valueOf(CommunityApplication.getUserInfo().getCommunityId()));
        param.setCompanyName(CommunityApplication.getUserInfo().getCommunityName());
        param.setCustomerName(mPropertyFeeInfo.getCname());
        param.setCustomerMobile(mPropertyFeeInfo.getMobile());
        param.setHouseName(mPropertyFeeInfo.getLateAddress());
        List<CounterPayParam.GoodInfo> goods = new ArrayList<>();
        // One GoodInfo per line item; with no items the goods list stays empty but is still set.
        if (mPropertyFeeInfoItems != null && mPropertyFeeInfoItems.size() > 0) {
            for (PropertyFeeInfoItem item : mPropertyFeeInfoItems) {
                CounterPayParam.GoodInfo goodInfo = new CounterPayParam.GoodInfo();
                // The base amount goes through Double.valueOf and parserDouble2MoneyInt before
                // being stored as text.
                goodInfo.setBillAmount(String.valueOf(MoneyFormatUtil.parserDouble2MoneyInt(Double.valueOf(item.getBaseAmount()))));
                goodInfo.setGoodsName(item.getTollItem());
                goodInfo.setGoodsNo(item.getTollItemNo());
                // Start and end dates are strings of epoch milliseconds; Long.parseLong throws
                // NumberFormatException on non-numeric text, which would leave the order response
                // unhandled. The two dot-formatted dates are joined with "-" into one bill period.
                Date startdate = new Date(Long.parseLong(item.getCalcStartDate()));
                Date enddate = new Date(Long.parseLong(item.getCalcEndDate()));
                goodInfo.setBillDate(DateUtils.yyyymmddFormatDot(startdate) + "-" + DateUtils.yyyymmddFormatDot(enddate));
                goods.add(goodInfo);
            }
        }
        param.setGoodsInfoList(goods);
        return param;
    }

    /**
     * Invoked by EventBus on the main thread for each posted String; any other string is ignored.
     */
    public void onEventMainThread(final String event) {
        if ("treat_payment_sucess".equals(event)) { //支付成功，关闭当前页面
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResponseCodeFailure(int errorNo, String errorMsg, String erroCode, Object response, Object cookie) {
        super.onResponseCodeFailure(errorNo, errorMsg, erroCode, response, cookie);
    }

    @Override
    public void onResponseFailure(VolleyError error, Object cookie, Object userContext) {
        super.onResponseFailure(error, cookie, userContext);
    }
}
