/*
 * Vertical container in the payment dialog that holds at most one selected coupon item. It reports
 * each change to a listener with the new item and the previous one. setMemberCardCouponDatas
 * rebuilds the children and clears the selection. A tap selects an item only when the spend total
 * is positive and the coupon applies to it. setTotalConsume drops a selected coupon that the new
 * total no longer meets, and setCurrentCouponView selects without checking the total.
 */
package com.mobile.community.widgets.membercard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.mobile.community.bean.membercard.MemberCardCouponInfo;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.ToastUtils;

import java.util.List;

/**
 * 支付对话框 选择优惠券 用的 容器
 */
public class MemberCardCouponLinearLayout extends LinearLayout implements View.OnClickListener{

    private MemberCardCouponItemView mCurrentCouponView;
    private OnCouponSelectChangeListener mOnCouponSelectChangeListener;
    /**
     * Total spend in pennies, compared with each coupon's limit. It starts at 0, which blocks
     * every tap until it is set.
     */
    private int mTotalConsume;


	public MemberCardCouponLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public MemberCardCouponLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MemberCardCouponLinearLayout(Context context) {
		super(context);
		init();
	}

	private void init() {
		setOrientation(LinearLayout.VERTICAL);
	}

    public void setmOnCouponSelectChangeListener(OnCouponSelectChangeListener mOnCouponSelectChangeListener) {
        this.mOnCouponSelectChangeListener = mOnCouponSelectChangeListener;
    }

    public void setTotalConsume(int mTotalConsume) {
        this.mTotalConsume = mTotalConsume;

        // With nothing selected, the method only stores the new total.
        if(mCurrentCouponView == null){
            return;
        }
        //如果当前选择的优惠券 不能用那么 将取消选择。
        if( !mCurrentCouponView.canUseCoupon(this.mTotalConsume) ){
            clearCurrentSelected();
            return;
        }
    }

    public void setCurrentCouponView(MemberCardCouponItemView mCurrentCouponView) {
        // Selecting the same item again, or null when nothing is selected, fires no callback.
        if (this.mCurrentCouponView == mCurrentCouponView) {
            return;
        }

        if(this.mCurrentCouponView!=null){
            this.mCurrentCouponView.setSelectCurrentView(false);
        }
        MemberCardCouponItemView previousCouponView = this.mCurrentCouponView;
        this.mCurrentCouponView = mCurrentCouponView;
        if (this.mCurrentCouponView != null) {
            this.mCurrentCouponView.setSelectCurrentView(true);
        }

        // When the selection is cleared, the listener receives null as the new item.
        if (mOnCouponSelectChangeListener != null) {
            mOnCouponSelectChangeListener.onCouponSelectChange(this.mCurrentCouponView,previousCouponView);
        }
    }

    public void clearCurrentSelected(){
        setCurrentCouponView(null);
    }

	public void setMemberCardCouponDatas(List<MemberCardCouponInfo> memberCardCouponInfoList) {
		// The selection is cleared first, so the listener hears about the deselection before the
		// old item views are removed.
		clearCurrentSelected();
		removeAllViews();
		// A null or empty list hides the whole container.
		if(CollectionUtils.isNullOrEmpty(memberCardCouponInfoList)){
			this.setVisibility(GONE);
		}else{
			this.setVisibility(VISIBLE);
			for(MemberCardCouponInfo memberCardCouponInfo : memberCardCouponInfoList){
				MemberCardCouponItemView itemView = new MemberCardCouponItemView(
						getContext());
				itemView.setMemberCardCouponInfo(memberCardCouponInfo);
				itemView.setOnClickListener(this);
				addView(itemView);
			}
		}
	}

	@Override
	public void onClick(View v) {

        // setMemberCardCouponDatas gives this listener only to coupon items.
        MemberCardCouponItemView itemView = (MemberCardCouponItemView)v;
        //如果重复点击 那么无操作
        if(mCurrentCouponView == itemView){
            return;
        }
        //总消费为0的时候不让选择优惠券
        if(mTotalConsume<=0){
            return;
        }

        // Example: with a total of 3000 and a coupon limit that parses to 5000, the tap is refused
        // with a toast and the current selection stays.
        if(!itemView.canUseCoupon(mTotalConsume)) {
            ToastUtils.showShortToast(getContext(),"消费总额不足");
            return;
        }

        MemberCardCouponItemView oldCouponView = mCurrentCouponView;
        if(mCurrentCouponView!=null){
            mCurrentCouponView.setSelectCurrentView(false);
        }
        mCurrentCouponView = itemView;
        mCurrentCouponView.setSelectCurrentView(true);


        if (mOnCouponSelectChangeListener != null) {
            mOnCouponSelectChangeListener.onCouponSelectChange(itemView,oldCouponView);
        }
	}

    /**
     * 监听选择优惠券变化
     */
    public static interface OnCouponSelectChangeListener{

        public void onCouponSelectChange(MemberCardCouponItemView coupon,MemberCardCouponItemView oldCoupon);
    }
}
