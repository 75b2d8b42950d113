/*
 * Shows the details of one recharge record, which the host activity's intent carries as a
 * serializable extra under "rechargeRecordInfo". createView inflates the layout into mContentView
 * and asks the base class for a header. onActivityCreated then sets up the header and fills every
 * field from the record, so view lookups happen only after the content view exists. The header's
 * back action finishes the host activity, and its right action does nothing.
 */
package com.mobile.community.fragment.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.activity.RechargeRecordInfo;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.Date;

public class RechargeRecordDetailFragment extends BaseNewFragment
{
	private TextView mOrderNo;
	private TextView mPhoneNumber;
	private TextView mPrice;
	private TextView mAmount;
	private TextView mCreateTime;
	private TextView mPayTime;
	private TextView mStatus;
	private TextView payTypeTextView;
	public static RechargeRecordDetailFragment newInstance() {
        return new RechargeRecordDetailFragment();

    }
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
    	super.createView(inflater);
    	setNeedHead(true);
        // The inflated view is stored in mContentView, which setInitializeView searches for every
        // field, so this must run before onActivityCreated.
        mContentView = inflater.inflate(R.layout.recharge_record_detail_fragment, null, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHeadView();
        setInitializeView();
    }

    private void setInitializeView() {
    	mOrderNo = (TextView) mContentView.findViewById(R.id.order_no);
    	mPhoneNumber = (TextView) mContentView.findViewById(R.id.phone_number);
    	mPrice = (TextView) mContentView.findViewById(R.id.price);
    	mAmount = (TextView) mContentView.findViewById(R.id.amount);
    	mCreateTime = (TextView) mContentView.findViewById(R.id.create_time);
    	mPayTime = (TextView) mContentView.findViewById(R.id.pay_time);
    	mStatus = (TextView) mContentView.findViewById(R.id.status);
    	payTypeTextView=(TextView) mContentView.findViewById(R.id.rechange_detail_pay_type);
		// These three views come from the base class getView helper rather than mContentView, and
		// are locals because only this method writes them.
		final TextView balanceDeductionTextView=(TextView) getView(R.id.recharge_balance_deducation);
		final TextView pointDeductionTextView=(TextView) getView(R.id.recharge_point_deducation);
		final TextView rechargeTypeTextView=(TextView) getView(R.id.recharge_recode_detail_type);
		
		// A missing extra leaves every field at its layout default, since the early return skips
		// all setText calls.
		RechargeRecordInfo rechargeRecordInfo = (RechargeRecordInfo) getActivity().getIntent().getSerializableExtra("rechargeRecordInfo");
		if (rechargeRecordInfo == null)
		{
			return;
		}
		mOrderNo.setText(rechargeRecordInfo.getOrderNo());
		mPhoneNumber.setText(rechargeRecordInfo.getMobile());
		mPrice.setText(rechargeRecordInfo.getDeno());
		
		mAmount.setText(rechargeRecordInfo.getOtherPay());
		// The timestamp is passed to Date, which reads a numeric value as milliseconds since the
		// epoch, so a zero value would display as the epoch start.
		Date mCreateDate = new Date(rechargeRecordInfo.getCreateTime());
		mCreateTime.setText(DateUtils.yyyymmddhhmmFormat(mCreateDate));

		Date mPayDate = new Date(rechargeRecordInfo.getPayTime());
		mPayTime.setText(DateUtils.yyyymmddhhmmFormat(mPayDate));

		mStatus.setText(rechargeRecordInfo.getStatusStr());
		balanceDeductionTextView.setText(rechargeRecordInfo.getBalanceDeduction());
		pointDeductionTextView.setText(rechargeRecordInfo.getPointDeduction());
		rechargeTypeTextView.setText(rechargeRecordInfo.getType());
		payTypeTextView.setText(rechargeRecordInfo.getPayType());
		// Logs the whole record through its toString for debugging.
		LogUtils.d("rechargeRecordInfo " + rechargeRecordInfo.toString());
    }

    /**
     * 设置
     */
    private void setHeadView() {
        mHeadLayout.setTitleText(R.string.recharge_record_detail);
        mHeadLayout.setHeadBackgroundResource(R.color.white);

        // 顶部右侧图标覆盖
        mHeadLayout.hideRightImg();
        // The empty string clears any right-side text along with the hidden icon.
        mHeadLayout.setRightAgainText("");
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {

            // The right item is hidden, so a click on it does nothing.
            @Override
            public void onRightClickListener() {
            }

            @Override
            public void onBackClickListener() {
                // Back closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
    }
}
