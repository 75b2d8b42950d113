/*
 * Shows one card payment order passed in the activity's intent: order number, community, card
 * number, amounts, deductions, times and pay status. onCreate reads the OrderHistory extra, and
 * initContentViews then looks up each view and fills it. The rows shown depend on the card type:
 * type code 8 gets the recharge and remaining-balance rows, and other cards get the extension
 * months and new expiry date. Amounts are divided by 100 before two-decimal formatting. The header
 * shows a fixed title and finishes the activity on back.
 */
package com.mobile.community.fragment.card;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.card.ParkingFeeHistoryDetailActivity;
import com.mobile.community.bean.card.OrderHistory;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.MoneyFormatUtil;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.Date;

public class ParkingFeeHistoryDetailFragment extends BaseNewFragment {

    public static ParkingFeeHistoryDetailFragment newInstance() {
        return new ParkingFeeHistoryDetailFragment();
    }

    /**
     * Read in onCreate from the hosting activity's intent, not from fragment arguments;
     * initContentViews uses it without a null check, so that extra has to be present.
     */
    private OrderHistory orderHistory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderHistory = (OrderHistory) getActivity().getIntent().getSerializableExtra(ParkingFeeHistoryDetailActivity.ORDER_HISTORY_EXTRA);

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.parking_fee_history_detail_fragment;
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        TextView orderNoTextView = getView(R.id.parking_fee_history_orderid);
        TextView addressTextView = getView(R.id.parking_fee_history_address);
        TextView cardNumberTextView = getView(R.id.parking_fee_history_cardnumber);
        TextView totalPriceTextView = getView(R.id.parking_fee_history_totalmoney);
        TextView balanceTextView = getView(R.id.parking_fee_history_balance_money);
        TextView jifenTextView = getView(R.id.parking_fee_history_point_money);
        TextView payTextView = getView(R.id.parking_fee_history_pay_money);
        TextView creatTimeTextView = getView(R.id.parking_fee_history_creattime);
        TextView payTextView2 = getView(R.id.parking_fee_history_paytime);
        TextView payStatusTextView = getView(R.id.parking_fee_history_status);

        View delayTimeLayout = getView(R.id.car_extend_time_layout);
        View delayDataLayout = getView(R.id.car_extend_date_layout);

        TextView delayTimeTextView = getView(R.id.car_extend_time);
        TextView delayDataTextView = getView(R.id.car_extend_date);
        View rechargeMoneyLayout = getView(R.id.parking_car_recode_detail_recharge_money_layout);
        View leftMoneyLayout = getView(R.id.parking_fee_history_left_money_layout);
        TextView rechargeMoneyTextView = getView(R.id.parking_car_recode_detail_recharge_money);
        TextView leftMoney = getView(R.id.parking_fee_history_left_money);
        View payTimeLayout = getView(R.id.parking_fee_history_paytime_layout);



        // 储值卡类型
        if ("8".equals(orderHistory.getCardTypeCode())) {
            delayTimeLayout.setVisibility(View.GONE);
            delayDataLayout.setVisibility(View.GONE);
            // Recharge shows the paid amount and the remaining row shows the balance after
            // payment, both divided by 100, so 5000 is formatted from 50.
            rechargeMoneyTextView.setText("￥"+ MoneyFormatUtil.format2Bit(orderHistory.getPayMoney()/100.0));
            leftMoney.setText("￥"+ MoneyFormatUtil.format2Bit(orderHistory.getAfterBalance()/100.0));
        }else {
            rechargeMoneyLayout.setVisibility(View.GONE);
            leftMoneyLayout.setVisibility(View.GONE);
            delayTimeTextView.setText(orderHistory.getPayMounthQuantity() + "个月");
            // The expiry value is passed through Long.valueOf and then formatted as a date and
            // time with seconds.
            delayDataTextView.setText(DateUtils.yyyymmddhhmmssFormat(Long.valueOf(orderHistory.getExpireTimeTo())));
        }
        // The pay-time row is hidden only for pay status 1; its text is still set further down.
        if (orderHistory.getPayStatus() == 1) {
            payTimeLayout.setVisibility(View.GONE);
        }
        orderNoTextView.setText(orderHistory.getOrderNo());
        addressTextView.setText(orderHistory.getCommunityName());
        cardNumberTextView.setText(orderHistory.getCardNumber());
        totalPriceTextView.setText("¥" + MoneyFormatUtil.format2Bit(orderHistory.getTotalFee()/100.0));
        // A deduction that parses to zero or less shows 未抵扣 (not deducted) instead of an amount;
        // the same rule applies to the point deduction below.
        if (StringUtils.paserStr2Long(orderHistory.getBalanceDeduction()) > 0) {
            balanceTextView.setText("¥" + MoneyFormatUtil.format2Bit(orderHistory.getBalanceDeduction()/100.0));
        }else {
            balanceTextView.setText("未抵扣");
        }
        if (StringUtils.paserStr2Long(orderHistory.getPointDeduction()) > 0) {
            jifenTextView.setText("¥" + MoneyFormatUtil.format2Bit(orderHistory.getPointDeduction()/100.0));
        }else {
            jifenTextView.setText("未抵扣");
        }
        // The paid line uses totalMoney while the total line above uses totalFee; both are divided
        // by 100.
        payTextView.setText("¥" + MoneyFormatUtil.format2Bit(orderHistory.getTotalMoney()/100.0));
        creatTimeTextView.setText(DateUtils.yyyymmddhhmmssFormat(new Date(orderHistory.getCreateTime())));
        payTextView2.setText(DateUtils.yyyymmddhhmmssFormat(new Date(orderHistory.getPayTime())));
        payStatusTextView.setText(orderHistory.getPayStatusText());



        // Any pay status other than 3 turns the status text orange; status 3 keeps the color set
        // in the layout.
        if (orderHistory.getPayStatus() != 3) {
            payStatusTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.orange_receipt));
        }

    }

    @Override
    protected void initHeaderView(TitleHeadLayout mHeadLayout) {
        // super is not called, so the base header setup is skipped; the right text is cleared, and
        // its click handler below does nothing.
        mHeadLayout.setTitleText(R.string.payment_record_detail);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        mHeadLayout.setRightAgainText("");
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                // Back finishes the whole host activity, not just this fragment.
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {

            }
        });

    }
}
