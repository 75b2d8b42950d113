/*
 * Shows one member-card coupon as a seller name, a rule line and a selection marker, and decides
 * whether the coupon applies to a given spend. Type 1 coupons display as cash coupons and are
 * usable at any total. Any other type displays as "spend X, save Y" and requires the total to
 * reach the limit balance.
 */
package com.mobile.community.widgets.membercard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.membercard.MemberCardCouponInfo;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.MoneyUtils;

/**
 * 会员卡优惠券选择的 每一个Item
 */
public class MemberCardCouponItemView extends FrameLayout {

	private TextView mNameView, mRuleView;
	private ImageView mSelectedView;
	
	public MemberCardCouponInfo mMemberCardCouponInfo;

	public MemberCardCouponItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public MemberCardCouponItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MemberCardCouponItemView(Context context) {
		super(context);
		init();
	}

	private void init() {
		inflate(getContext(), R.layout.member_card_payment_coupon_item, this);

		mNameView = (TextView) findViewById(R.id.mc_coupon_name);
		mRuleView = (TextView) findViewById(R.id.mc_coupon_rule);
		mSelectedView = (ImageView) findViewById(R.id.mc_coupon_selected);
		
	}
	
	/**
	 * Any exception during binding, such as from a null coupon, is printed and swallowed, which
	 * can leave the views partly filled.
	 */
	public void setMemberCardCouponInfo(MemberCardCouponInfo couponInfo){
		try {
			mMemberCardCouponInfo = couponInfo;
			
			mNameView.setText(mMemberCardCouponInfo.getSellerName());
			if(mMemberCardCouponInfo.getCouponsTypeEnum() == 1){
				mRuleView.setText(String.format("%s元现金券", mMemberCardCouponInfo.getBalance()));
			}else{
				mRuleView.setText(String.format("满%s减%s",
						mMemberCardCouponInfo.getLimitBalance(),
						mMemberCardCouponInfo.getBalance()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public MemberCardCouponInfo getMemberCardCouponInfo(){
		return mMemberCardCouponInfo;
	}
	
	public void setSelectCurrentView(boolean selected){
		mSelectedView.setSelected(selected);
	}
	
    /**
     * totalConsume is in pennies, and the limit string goes through MoneyUtils.parseToPenny.
     * Example: if the limit parses to 5000, a total of 4999 returns false and 5000 returns true.
     * The coupon info must already be set, because type 1 is checked on it first.
     */
    public boolean canUseCoupon(int totalConsume){

        if(mMemberCardCouponInfo.getCouponsTypeEnum()==1){
            return true;
        }

        String limitBalanceStr = mMemberCardCouponInfo.getLimitBalance();

        log(limitBalanceStr);

        if( totalConsume < MoneyUtils.parseToPenny(limitBalanceStr)){
            return false;
        }else{
            return true;
        }
    }
        private void log(String msg){
        LogUtils.d("CouponItemView", msg);
    }
	

}
