/*
 * Shows a stop-car order before payment and starts the payment screen for it. The order arrives as
 * a serialized StopCarOrderItem in the fragment arguments. onActivityCreated reads it, configures
 * the header, looks up the text views and then fills them, in that order because binding uses the
 * fields the lookup sets. Tapping the pay button hands the order's fields to DefrayOrderActivity.
 * From onCreate to onDestroy the fragment stays registered on the default EventBus, and it closes
 * its host activity when the payment-success string message arrives.
 */
package com.mobile.community.fragment.stopcarpayment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.DefrayOrderActivity;
import com.mobile.community.activity.stopcarpayment.PaymentHistoryActivity;
import com.mobile.community.bean.stopcar.StopCarOrderItem;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.utils.PaymentUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

public class PaymentInfoFragment extends BaseNewFragment implements View.OnClickListener {
    private TextView mCarNumberView;
    private TextView mStartTimeView;
    private TextView mEndTimeView;
    private TextView mCommunityView;
    private TextView mConsumptionView;
    private TextView mConsumptionBottomView;
    private TextView mTimeServerView;
    /**
     * Set once in onActivityCreated from the "order_item" argument and read by both bindDataToView
     * and pay(); nothing here refreshes it from the network.
     */
    private StopCarOrderItem mOrderItem;

    public static PaymentInfoFragment newInstance() {
        return new PaymentInfoFragment();
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        setNeedHead(true);
        mContentView = inflater.inflate(R.layout.fragment_payment_info, null);
        super.createView(inflater);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requires arguments holding a StopCarOrderItem under "order_item"; without arguments,
        // getArguments() returns null and this line throws.
        mOrderItem = (StopCarOrderItem) getArguments().getSerializable("order_item");
        setHeadView();
        setInitializeView();
        bindDataToView();
    }

    private void bindDataToView() {
        mCarNumberView.setText(mOrderItem.getPlateNo());
        mStartTimeView.setText(mOrderItem.getServiceStime());
        mEndTimeView.setText(mOrderItem.getServiceEtime());
        // The community name is shown after a fixed label prefix, while the other text fields are
        // set exactly as the order returns them.
        mCommunityView.setText("临停小区：" + mOrderItem.getCommName());
        // The same formatted total fee fills both the upper and the bottom amount views.
        mConsumptionView.setText(PaymentUtils.getShowPayment(mOrderItem.getTotalFee()));
        mConsumptionBottomView.setText(PaymentUtils.getShowPayment(mOrderItem.getTotalFee()));
        // The total service time is formatted by PaymentUtils.getTimeService rather than shown
        // raw.
        mTimeServerView.setText(PaymentUtils.getTimeService(mOrderItem.getServiceTotalTime()));
    }

    private void setInitializeView() {
        mCarNumberView = (TextView) mContentView.findViewById(R.id.payment_car_number);
        mConsumptionView = (TextView) mContentView.findViewById(R.id.payment_consumption);
        mStartTimeView = (TextView) mContentView.findViewById(R.id.payment_start_time);
        mEndTimeView = (TextView) mContentView.findViewById(R.id.payment_end_time);
        mTimeServerView = (TextView) mContentView.findViewById(R.id.payment_time_server);
        mConsumptionBottomView = (TextView) mContentView.findViewById(R.id.payment_consumption_bottom);
        mCommunityView = (TextView) mContentView.findViewById(R.id.payment_community);
        // Only the pay button gets a click listener, and onClick filters by its id.
        mContentView.findViewById(R.id.pay_btn).setOnClickListener(this);
    }

    private void setHeadView() {
        mHeadLayout.showRightImg();
        mHeadLayout.setTitleText(R.string.stop_car_payment_title);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.setRightImageResource(R.drawable.ic_stop_car_history_icon);
        // The right header icon opens the payment history, and back finishes the host activity.
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onRightClickListener() {
                PaymentHistoryActivity.start(getActivity());
            }

            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }
        });
    }

    @Override
    public void onResponseSuccess(Object result, boolean fromNetCached, Object rsKey, Object extKey) {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.pay_btn) {
            pay();
        }
    }

    private void pay() {
        // Builds the payment intent from the order's number, fee (converted with Long.valueOf),
        // merchant and callback fields; the goods title fills two adjacent parameters.
        Intent intent = DefrayOrderActivity.getStartActivityIntentByOrderNo(getActivity(), mOrderItem.getOrderNo(), Long.valueOf(mOrderItem.getTotalFee()),
                mOrderItem.getAppId(), mOrderItem.getMerchantId(), mOrderItem.getSecretCode(), mOrderItem.getCallUrl(),
                mOrderItem.getGoodsTitle(), mOrderItem.getGoodsTitle(), mOrderItem.getDisablePayway());
        getActivity().startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration happens before super.onCreate and is undone in onDestroy, so
        // onEventMainThread can receive posts for the fragment's whole lifetime.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * greenrobot EventBus delivers posted String events to this method on the main thread, and any
     * other string is ignored. getActivity() can be null once the fragment is detached, hence the
     * check before finish().
     */
    public void onEventMainThread(String message) {
        if (TextUtils.equals("treat_payment_sucess", message)) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

}
