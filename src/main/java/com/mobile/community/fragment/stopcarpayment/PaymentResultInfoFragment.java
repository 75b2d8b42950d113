/*
 * Displays the details of a completed stop-car order: order number, community, plate, service
 * window and duration, total fee, payment type, and the point and balance deductions. As on the
 * pre-payment screen, the order comes serialized in the "order_item" argument. onActivityCreated
 * sets up the header, looks up the views and binds them, in that order. Nothing is requested from
 * the network, and the history icon is hidden in the header.
 */
package com.mobile.community.fragment.stopcarpayment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.stopcarpayment.PaymentHistoryActivity;
import com.mobile.community.bean.stopcar.StopCarOrderItem;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.utils.PaymentUtils;
import com.mobile.community.widgets.TitleHeadLayout;

public class PaymentResultInfoFragment extends BaseNewFragment implements View.OnClickListener {
    private TextView mOrderNumberView;
    private TextView mCommunityView;
    private TextView mCarNumberView;
    private TextView mStarTimeView;
    private TextView mEndTimeView;
    private TextView mTimeServerView;
    private TextView mConsumptionView;
    private TextView mPayTypeView;
    private TextView mCouponsView;
    private TextView mYadouView;
    private TextView mBalanceView;
    /**
     * Read once from the arguments; every displayed value is derived from it.
     */
    private StopCarOrderItem mOrderItem;

    public static PaymentResultInfoFragment newInstance() {
        return new PaymentResultInfoFragment();
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        setNeedHead(true);
        mContentView = inflater.inflate(R.layout.fragment_payment_result_info, null);
        super.createView(inflater);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Throws if the fragment was created without arguments containing "order_item".
        mOrderItem = (StopCarOrderItem) getArguments().getSerializable("order_item");
        setHeadView();
        setInitializeView();
        bindDataToView();
    }

    private void bindDataToView() {
        mOrderNumberView.setText(mOrderItem.getOrderNo());
        mCommunityView.setText(mOrderItem.getCommName());
        mCarNumberView.setText(mOrderItem.getPlateNo());
        mStarTimeView.setText(mOrderItem.getServiceStime());
        mEndTimeView.setText(mOrderItem.getServiceEtime());
        // The duration goes through PaymentUtils.getTimeService, and the pay type code is mapped
        // to display text by PaymentUtils.getPayType.
        mTimeServerView.setText(PaymentUtils.getTimeService(mOrderItem.getServiceTotalTime()));
        mConsumptionView.setText(PaymentUtils.getShowPayment(mOrderItem.getTotalFee()));
        mPayTypeView.setText(PaymentUtils.getPayType(mOrderItem.getPayType()));
        // The points deduction and the balance deduction use the same money formatter as the total
        // fee.
        mYadouView.setText(PaymentUtils.getShowPayment(mOrderItem.getPointDeduction()));
        mBalanceView.setText(PaymentUtils.getShowPayment(mOrderItem.getBalanceDeduction()));
    }

    /**
     * Must run before bindDataToView, which dereferences every view field it uses from those
     * assigned here.
     */
    private void setInitializeView() {
        mOrderNumberView = (TextView) mContentView.findViewById(R.id.payment_order_number);
        mCommunityView = (TextView) mContentView.findViewById(R.id.payment_community);
        mCarNumberView = (TextView) mContentView.findViewById(R.id.payment_car_number);
        mStarTimeView = (TextView) mContentView.findViewById(R.id.payment_start_time);
        mEndTimeView = (TextView) mContentView.findViewById(R.id.payment_end_time);
        mTimeServerView = (TextView) mContentView.findViewById(R.id.payment_time_server);
        mConsumptionView = (TextView) mContentView.findViewById(R.id.payment_consumption);
        mPayTypeView = (TextView) mContentView.findViewById(R.id.payment_pay_type);
        mCouponsView = (TextView) mContentView.findViewById(R.id.payment_coupons);
        mYadouView = (TextView) mContentView.findViewById(R.id.payment_yadou);
        mBalanceView = (TextView) mContentView.findViewById(R.id.payment_balance);
    }

    private void setHeadView() {
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.setRightImageResource(R.drawable.ic_stop_car_history_icon);
        // The history image is assigned but then hidden, so the header shows no right icon on this
        // screen.
        mHeadLayout.hideRightImg();
        mHeadLayout.setTitleText(R.string.stop_car_payment_ph_title);
        // Back finishes the host activity; a right click would open the payment history.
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
        view.getId();
    }

}
