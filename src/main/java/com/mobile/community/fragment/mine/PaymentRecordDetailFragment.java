/*
 * Read-only detail view of one payment record, which the host activity passes in its intent as the
 * "paymentRecordInfo" parcelable. createView inflates the layout. onActivityCreated then sets up
 * the title bar, binds nine text views and fills them from the record. Money values are divided by
 * 100 and shown with a currency prefix through format2Bit. The two times arrive as
 * epoch-millisecond strings.
 */
package com.mobile.community.fragment.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.activity.PaymentRecordInfo;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.MoneyFormatUtil;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.Date;

/**
 * 缴费详情
 */
public class PaymentRecordDetailFragment extends BaseNewFragment {
    private TextView mOrderNo;//订单编号
    private TextView mCommunityName;//小区名称
    private TextView mPrice;//本次缴费金额
    private TextView mAmount; //实际缴费金额
    private TextView mCreateTime; //提交时间
    private TextView mPayTime; //交易时间
    private TextView mStatus; //缴费状态
    private TextView mBalanceDeduction;//余额抵扣
    private TextView mIntegralDeduction;//积分抵扣


    public static PaymentRecordDetailFragment newInstance() {
        return new PaymentRecordDetailFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        // 设置是否有标题
        setNeedHead(true);
        // Inflated with no parent and kept in mContentView, where setInitializeView finds every
        // field.
        mContentView = inflater.inflate(R.layout.payment_record_detail_fragment, null, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 初始化头部信息view
        setHeadView();
        // 对一些控件事件初始化
        setInitializeView();
    }

    /**
     * 初始化数据
     */
    private void setInitializeView() {
        //订单编号
        mOrderNo= (TextView) mContentView.findViewById(R.id.order_no);
        //小区名称
        mCommunityName=(TextView) mContentView.findViewById(R.id.community_name);
        //本次缴费
        mPrice=  (TextView) mContentView.findViewById(R.id.price);
        //实际缴费
        mAmount= (TextView) mContentView.findViewById(R.id.amount);
        //提交时间
        mCreateTime= (TextView) mContentView.findViewById(R.id.create_time);
        //交易时间
        mPayTime= (TextView) mContentView.findViewById(R.id.pay_time);
        //交易状态
        mStatus= (TextView) mContentView.findViewById(R.id.status);
        //余额抵扣
        mBalanceDeduction= (TextView) mContentView.findViewById(R.id.balance_deduction);
        //积分抵扣
        mIntegralDeduction= (TextView) mContentView.findViewById(R.id.integral_deduction);

        // With no record in the intent, this returns after binding, and every field keeps its
        // layout default.
        PaymentRecordInfo info =getActivity().getIntent().getParcelableExtra("paymentRecordInfo");
        if(info==null) return;
        //设置数据
        //订单编号
        mOrderNo.setText(info.getOrderNo());
        //小区名称
        mCommunityName.setText(info.getSubject());
        //本次缴费
        double dPrice = info.getAmount()/100.0f;
        // The billed amount is divided by 100, so 12345 is shown as 123.45.
        mPrice.setText("\u00a5" + MoneyFormatUtil.format2Bit(dPrice));
        //实际缴费
        double dAmount = (info.getAmount() - info.getBalanceDeduction() - info.getPointDeduction())/100.0f;
        // Paid amount = amount minus balance and point deductions, then divided by 100: 10000 −
        // 2000 − 500 = 7500, shown as 75.00.
        mAmount.setText("\u00a5" + MoneyFormatUtil.format2Bit(dAmount));
        //提交时间
        try {
            // A null or non-numeric string makes parseLong throw; the catch leaves only this field
            // unset and the rest still fill.
            Date itemCreateTime = new Date(Long.parseLong(info.getCreateTime()));
            mCreateTime.setText(DateUtils.yyyymmddhhmmFormat(itemCreateTime));
        }catch (Exception e){
            e.printStackTrace();
        }
        //交易时间
        try {
            // Handled the same way as the submit time: a bad pay-time string leaves just this
            // field empty.
            Date itemPayTime = new Date(Long.parseLong(info.getPayTime()));
            mPayTime.setText(DateUtils.yyyymmddhhmmFormat(itemPayTime));
        }catch (Exception e){
            e.printStackTrace();
        }
        //交易状态
        if(info.getPayStatus() == 0) mStatus.setText("\u672a\u7f34\u8d39");
        else mStatus.setText("\u5df2\u7f34\u8d39");
        //余额抵扣
        double dBalanceDeduction = info.getBalanceDeduction()/100.0f;
        // The balance deduction is divided by 100, like the other amounts.
        mBalanceDeduction.setText("\u00a5" +MoneyFormatUtil.format2Bit(dBalanceDeduction));
        //积分抵扣
        double dIntegralDeduction = info.getPointDeduction()/100.0f;
        // Point deductions are also shown as money, divided by 100.
        mIntegralDeduction.setText("\u00a5" + MoneyFormatUtil.format2Bit(dIntegralDeduction));
    }
    /**
     * 设置头部信息
     */
    private void setHeadView(){
        // Same header setup as the pay manager screen: no right-hand label, and back finishes the
        // host activity.
        mHeadLayout.setTitleText(R.string.payment_record_detail);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        mHeadLayout.setRightAgainText("");
        mHeadLayout
                .setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
                    @Override
                    public void onBackClickListener() {
                        getActivity().finish();
                    }

                    @Override
                    public void onRightClickListener() {

                    }
                });
    }
}
