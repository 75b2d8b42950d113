/*
 * Screen for paying a merchant an amount the user types in. onActivityCreated reads the merchant
 * id from the host activity's intent, sets up the title and views, then requests the merchant's
 * info; the name and image are shown when the MerchantsStoreInfo response arrives. The pay button
 * checks the amount, converts it to hundredths and sends a pay request. The BusinessPayRes
 * response is turned into a DefrayOrderActivity launch. The fragment listens on the default
 * EventBus between onCreate and onDestroy and closes its activity when the payment-success string
 * event is posted.
 */
package com.mobile.community.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.DefrayOrderActivity;
import com.mobile.community.bean.BusinessPayReq;
import com.mobile.community.bean.BusinessPayRes;
import com.mobile.community.bean.talent.MerchantsStoreInfo;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.EditUtil;
import com.mobile.community.utils.IntentExtraUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 给商家付钱
 */

public class BossPayFragment extends BaseNewFragment implements View.OnClickListener {

    private ImageView imageView = null;

    private TextView nameTextView = null;

    private EditText moneyeEditText = null;

    private Button payBtn = null;

    /**
     * Read from the "boss_pay_id" intent extra. It is sent as text for the merchant lookup but
     * parsed with Integer.parseInt for payment, where a non-numeric or null id throws
     * NumberFormatException.
     */
    private String bossPayId = null;

    public static BossPayFragment newInstance() {
        return new BossPayFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEvent receive posted strings; it is undone in onDestroy.
        EventBus.getDefault().register(BossPayFragment.this);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        mContentView = inflater.inflate(R.layout.fragment_boss_pay, null, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read before setInitialView, because that method immediately sends the merchant request
        // using this id.
        bossPayId = IntentExtraUtils.getString(getActivity().getIntent(), "boss_pay_id");
        setTitleData();
        setInitialView();
    }

    // 初始化控件
    private void setInitialView() {
        imageView = (ImageView) mContentView.findViewById(R.id.image);
        nameTextView = (TextView) mContentView.findViewById(R.id.name);
        moneyeEditText = (EditText) mContentView.findViewById(R.id.money);
        EditUtil.setPricePoint(moneyeEditText);
        payBtn = (Button) mContentView.findViewById(R.id.pay_btn);
        payBtn.setOnClickListener(BossPayFragment.this);

        // Sent only after the views are bound, since the response handler writes into imageView
        // and nameTextView.
        setRequestBusinessPayment();
    }

    private void setTitleData() {
        mHeadLayout.setTitleText(R.string.boss_pay);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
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

    /**
     * 商家信息
     */
    private void setRequestBusinessPayment() {
        Map<String, String> param = new HashMap<>();
        param.put("sellerId", bossPayId);
        YJLGsonRequest<MerchantsStoreInfo> shopHomePageRequest
                = new YJLGsonRequest<MerchantsStoreInfo>(
                "Business.NSellerService.getSellerInfo", param, MerchantsStoreInfo.class, this);
        shopHomePageRequest.setParserKey("data.infos");
        addYJLGsonRequest2DefaultQueue(shopHomePageRequest);
        startDefaultQueueRequests(true);
    }

    /**
     * 支付订单
     */
    private void setRequestPaymentOrder(double tradingAmount) {
        BusinessPayReq businessPayReq = new BusinessPayReq();
        businessPayReq.setSellerId(Integer.parseInt(bossPayId));
        businessPayReq.setTradingAmount(tradingAmount);
        YJLGsonRequest<BusinessPayRes> request = new YJLGsonRequest<BusinessPayRes>("Business.SurroundingService.pay",
                businessPayReq,
                BusinessPayRes.class, this);
        request.setParserKey("data.infos");
        addYJLGsonRequest2DefaultQueue(request);
        // Only the pay request shows a loading dialog; the merchant lookup starts without one.
        setDefaultQueueDialogLoadingManager();
        startDefaultQueueRequests(true);
    }

    @Override
    public void onResponseSuccess(Object data, boolean success, Object tag, Object extra) {
        super.onResponseSuccess(data, success, tag, extra);
        // Both requests report to this one callback, and the response type decides which branch
        // runs.
        if (data instanceof MerchantsStoreInfo) {
            MerchantsStoreInfo merchantsStoreInfo = (MerchantsStoreInfo) data;
            //  设置商家图标
            YjlImageLoader.getInstance().displayImage(merchantsStoreInfo.getDefaultImgurl(), imageView,
                    YjlImageLoaderOption.createSquareDisplayImageOptions());
            //  设置商家名字
            nameTextView.setText(merchantsStoreInfo.getName());
        } else if (data instanceof BusinessPayRes) {
            BusinessPayRes businessPayRes = (BusinessPayRes) data;
            // Fields of the pay response are passed on to the order screen; only the amount goes
            // through Long.valueOf first.
            Intent orderIntent = DefrayOrderActivity.getStartActivityIntentByOrderNo(getActivity(), businessPayRes.getOrderNo(),
                    Long.valueOf(businessPayRes.getAmount()), businessPayRes.getAppId(), businessPayRes.getBeneficiaryUid(),
                    businessPayRes.getSecurityCode(), businessPayRes.getCallUrl(), "给商家付钱", "给商家付钱",
                    businessPayRes.getDisablePayway());
            // Started without a result code. Completion comes back through the EventBus event
            // handled in onEvent.
            getActivity().startActivity(orderIntent);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pay_btn) {
            // Blank or whitespace-only input is rejected. Input that is not blank but not a
            // number, such as ".", is rejected as well.
            if (moneyeEditText.getText() == null || "".equals(moneyeEditText.getText().toString().trim())) {
                toast("请输入付钱金额");
                return;
            }
            // The entered amount is multiplied by 100 and rounded before sending. For example, 12.5 becomes
            // 1250.0.
            double num;
            try {
                num = Math.round(Double.parseDouble(moneyeEditText.getText().toString()) * 100);
            } catch (NumberFormatException e) {
                toast("请输入付钱金额");
                return;
            }
            setRequestPaymentOrder(num);
        }
    }

    // 订单支付成功通知
    public void onEvent(String string) {
        // Only this exact string finishes the activity; any other posted string is ignored.
        if ("treat_payment_sucess".equals(string)) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after the base class's onDestroy, so events posted during that call can
        // still arrive.
        EventBus.getDefault().unregister(BossPayFragment.this);
    }
}
