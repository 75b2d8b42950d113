/*
 * Shows one member card. The card name is always shown; a received card also shows its number and
 * balances, and any other card shows the seller's name instead. The recharge, account-detail and
 * rules taps all read mMemberCard at click time, so they use whichever card was last passed to
 * setMemberCard. The card area's height is derived from its measured width after layout.
 */
package com.mobile.community.widgets.membercard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.activity.membercard.MemberCardAccountDetailActivity;
import com.mobile.community.activity.membercard.MemberCardRechargeActivity;
import com.mobile.community.bean.membercard.MemberCard;
import com.mobile.community.bean.membercard.MemberCardSellerInfo;
import com.mobile.community.utils.MoneyUtils;

/**
 * 显示会员卡的信息 的容器
 */
public class MemberCardInfoView extends FrameLayout {

	private TextView mCardNoView, mCardDetailView;
	private TextView mRemainingAmountView, mRemainingTipView;
	private TextView mCardNameView;
	private MemberCard mMemberCard;
	private View mRemainingLayout;
	private MemberCardSellerInfo mSellerInfo;

	private Button mRechargeBtn;

	public MemberCardInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public MemberCardInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MemberCardInfoView(Context context) {
		super(context);
		init();
	}

	private void init() {
		inflate(getContext(), R.layout.member_card_info_view, this);

		mCardNoView = (TextView) findViewById(R.id.mc_card_no);
		mCardDetailView = (TextView) findViewById(R.id.mc_account_detail);
		mRemainingAmountView = (TextView) findViewById(R.id.mc_remaining_amount);
		mRemainingTipView = (TextView) findViewById(R.id.mc_remaining_tip);
		mCardNameView = (TextView) findViewById(R.id.mc_card_name);
		mRechargeBtn = (Button) findViewById(R.id.mc_recharge_btn);
		mRemainingLayout = findViewById(R.id.mc_remaining_layout);

		final View cardLayout = findViewById(R.id.mc_card_layout);
		// Posted so it runs after layout, once the width has been measured. Example: a width of
		// 680 px gives a height of 230 px, and 1080 px gives 365 px (from 365.29, truncated).
		cardLayout.post(new Runnable() {

			@Override
			public void run() {
				int width = cardLayout.getMeasuredWidth();
				ViewGroup.LayoutParams params = cardLayout.getLayoutParams();
				// 按 680:230 的宽高比设置卡片高度
				params.height = (int) (230f * width / 680f);
				cardLayout.setLayoutParams(params);
			}
		});

		mRechargeBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				MemberCardRechargeActivity.start(view.getContext(),mMemberCard);
			}
		});

		// 账户明细入口
		mCardDetailView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MemberCardAccountDetailActivity
						.start(v.getContext(), mMemberCard);
			}
		});

		// 会员卡相关规则
		findViewById(R.id.mc_card_rule).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				WebViewActivity.start(getContext(), mMemberCard.getCardRuleUrl(), "会员卡相关规则");
			}
		});
	}

	public void setMemberCard(MemberCard memberCard) {
		this.mMemberCard = memberCard;
		this.mSellerInfo = this.mMemberCard.getSellerInfo();

		// Status 1 shows the card number and balances; any other value puts the seller's name in
		// the card-number slot and hides the balance area.
		if(mMemberCard.getReceiveStatus() == 1){
			mRemainingLayout.setVisibility(VISIBLE);
			mCardNoView.setText("卡号：" + mMemberCard.getCardNo());	
			
			//设置剩余金额 
			int amount = mMemberCard.getRemainChargeAmount() + mMemberCard.getRemainGiveAmount();
			// Both amounts are in pennies. Example: 10000 charged plus 2000 given shows the total
			// of 12000 through pennyToString, and the gift part is listed separately below.
			mRemainingAmountView.setText("￥"+MoneyUtils.pennyToString(amount));
			
			mRemainingTipView.setText(String.format("(含赠送%s元)", MoneyUtils.pennyToString(mMemberCard.getRemainGiveAmount())));
		}else{
			//设置商家名称
			mCardNoView.setText(mSellerInfo.getSellerName());
			
			mRemainingLayout.setVisibility(GONE);
		}
		
		// 设置会员卡的名称
		this.mCardNameView.setText(mMemberCard.getCardName());
	}
}
