/*
 * Fills a coupon detail header from one PDDetailsInfos object. After inflation it looks up its
 * child views, then setPDDetailsInfos writes the name, amount text, validity range, claim
 * progress, store info and claim button state into them. setMemberCard separately shows or hides a
 * member card block. The bound object is kept in a field so the phone icon and the getter can
 * reach it later, and taps on the claim button are forwarded to the host through
 * OnCouponsDetailHeaderLayoutClickListener.
 */
package com.mobile.community.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.membercard.MemberCard;
import com.mobile.community.bean.talent.PDDetailsInfos;
import com.mobile.community.utils.EditUtil;
import com.mobile.community.utils.MoneyUtils;
import com.mobile.community.utils.PhoneUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.membercard.MemberCardRecommendView;

import java.text.SimpleDateFormat;

/**
 * 优惠券头部布局
 */
public class CouponsDetailHeaderLayout extends LinearLayout {
    private ImageView mImageView;
    private TextView mNameView;
    private TextView mAmountDescView;
    private TextArcProgress mArcProgress;
    private Button mReceiveBtn;
    private TextView mValidTimeView;
    private TextView mTotalView;
    private TextView mMerchantNameView;
    private ImageView mPhoneIcon;
    private TextView mAddressView;
    private TextView mShoppingTimeView;
    private IntroduceLayout mStoreDescView;
    private IntroduceLayout mStoreRecommendView;
    private TextView mUseDescView;
    private TextView mReceiveDescView;
    /**
     * Formats both ends of the validity range as year, month and day separated by dots; each
     * header has its own instance.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
    private OnCouponsDetailHeaderLayoutClickListener mOnCouponsDetailHeaderLayoutClickListener;
    /**
     * Holds the last bound object; it stays null until setPDDetailsInfos runs, which is why the
     * phone click checks it.
     */
    private PDDetailsInfos pDDetailsInfos;
    private MemberCardRecommendView mMemberCardRecommendView;

    /**
     * The constructors only delegate to LinearLayout; child views are resolved later in
     * onFinishInflate.
     */
    public CouponsDetailHeaderLayout(Context context) {
        super(context);
    }

    public CouponsDetailHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CouponsDetailHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCouponsDetailHeaderLayoutClickListener(OnCouponsDetailHeaderLayoutClickListener listener) {
        mOnCouponsDetailHeaderLayoutClickListener = listener;
    }

    /**
     * Runs once the XML children exist, and every view field stays null until then, so calling
     * setPDDetailsInfos or setMemberCard earlier would fail on a null view.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mImageView = getView(R.id.coupons_item_image);
        mNameView = getView(R.id.coupons_item_name);
        mAmountDescView = getView(R.id.coupons_item_amount_desc);
        mValidTimeView = getView(R.id.coupons_item_valid_time);
        mArcProgress = getView(R.id.coupons_item_progress);
        mReceiveBtn = getView(R.id.coupons_item_btn);
        mTotalView = getView(R.id.coupons_item_total);
        mMerchantNameView = getView(R.id.coupons_item_merchant_name);
        mPhoneIcon = getView(R.id.coupons_item_phone_icon);
        mAddressView = getView(R.id.coupons_item_address);
        mShoppingTimeView = getView(R.id.coupons_item_shopping_time);
        mStoreDescView = getView(R.id.coupons_item_store_desc);
        mStoreRecommendView = getView(R.id.coupons_item_store_recommend);
        mUseDescView = getView(R.id.coupons_item_use_desc);
        mReceiveDescView = getView(R.id.coupons_item_receive_desc);
        mMemberCardRecommendView = getView(R.id.coupons_item_membercard);

        // The listener reads the field at click time, so it dials the phone of whatever object was
        // bound most recently and does nothing before the first bind.
        mPhoneIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(pDDetailsInfos != null) {
                    PhoneUtils.call(v.getContext(),pDDetailsInfos.getPhone());
                }
            }
        });
    }

    /**
     * The result type is inferred from the assignment target and the cast is unchecked, so if an
     * id's real view class differs from the field type, a ClassCastException surfaces where the
     * result is assigned.
     */
    public <E extends View> E getView(int id) {
        return (E) findViewById(id);
    }

    /**
     * pDDetailsInfos must be non-null because its getters are called directly. Every branch below
     * sets both states (drawable on or off, visible or gone, button look), so rebinding with a
     * different object leaves nothing stale from the previous one.
     */
    public void setPDDetailsInfos(PDDetailsInfos pDDetailsInfos) {
        this.pDDetailsInfos = pDDetailsInfos;

        mNameView.setText(pDDetailsInfos.getBatchName() );
        // Only a value of exactly 1 puts the icon at the start of the name; any other value clears
        // the compound drawables.
        if(1==pDDetailsInfos.getWanCurrencyUser()){
            Drawable drawableLeft = EditUtil.getTextViewDrawable(getContext(), R.drawable.wan_bi_icon);
            mNameView.setCompoundDrawables(drawableLeft, null, null, null);
        }
        else {
            mNameView.setCompoundDrawables(null, null, null, null);
        }
        // 判断是否是抵用券 还是 现金券
        String descStr ;
        String amountStr ;

        // Type 2 is the cash coupon text; every other type is treated as a threshold coupon and
        // appends the minimum spend from getLimitUseBalance.
        if (pDDetailsInfos.getCouponsType() == 2) { // 现金券
            amountStr = MoneyUtils.pennyToString(pDDetailsInfos.getBalance());
            descStr = "元现金券";
        } else { // 抵用券
            amountStr = MoneyUtils.pennyToString(pDDetailsInfos.getBalance());
            descStr = String.format("元满%s可用", MoneyUtils.pennyToString(pDDetailsInfos.getLimitUseBalance()));
        }
        // Both spans cover [0, amountStr.length()), the amount part only. For example, if
        // amountStr were "10" with descStr "元现金券", characters 0 and 1 are drawn 1.5 times larger
        // in main_blue while the suffix keeps the view's style. INCLUSIVE_EXCLUSIVE means text
        // inserted at the start would take the style and text at the end would not.
        SpannableString spannableString = new SpannableString(amountStr + descStr);
        spannableString.setSpan(new RelativeSizeSpan(1.5f),0,amountStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.main_blue)), 0,amountStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        mAmountDescView.setText(spannableString);

        mValidTimeView.setText(String.format("有效日期%s-%s",mSimpleDateFormat.format(pDDetailsInfos.getValidDateFrom()),mSimpleDateFormat.format(pDDetailsInfos.getValidDateTo())));

        // The arc uses total quantity as max and claimed count as progress. For example, quantity
        // 100 and useQuantity 30 fill 30 of 100, the arc label shows "已领" above "30", and the
        // total view reads "共100份".
        mArcProgress.setMax(pDDetailsInfos.getQuantity());
        mArcProgress.setProgress(pDDetailsInfos.getUseQuantity());
        mArcProgress.setText(String.format("已领\n%d",pDDetailsInfos.getUseQuantity()));

        mTotalView.setText(String.format("共%d份",pDDetailsInfos.getQuantity()));

        mMerchantNameView.setText(pDDetailsInfos.getSellerName());
        mAddressView.setText(String.format("门店地址:%s",pDDetailsInfos.getSellerAddress()));
        // Only the week start is tested. When it is empty, only the label is shown; otherwise both
        // the week range and the hour range are filled in.
        if (TextUtils.isEmpty(pDDetailsInfos.getWorkWeekSt())){
            mShoppingTimeView.setVisibility(VISIBLE);
            mShoppingTimeView.setText("营业时间：");
        }else {
            mShoppingTimeView.setVisibility(VISIBLE);
            mShoppingTimeView.setText(String.format("营业时间：%s至%s %s至%s",pDDetailsInfos.getWorkWeekSt(), pDDetailsInfos.getWorkWeekEd(),pDDetailsInfos.getWorkHourSt(),pDDetailsInfos.getWorkHourEd()));
        }
        // Each introduce block is hidden when its text is null or empty, so an empty block takes
        // no space.
        mStoreDescView.setDescText(pDDetailsInfos.getSellerTese());
        if (TextUtils.isEmpty(pDDetailsInfos.getSellerTese())) {
            mStoreDescView.setVisibility(GONE);
        } else {
            mStoreDescView.setVisibility(VISIBLE);
        }

        mStoreRecommendView.setDescText(pDDetailsInfos.getSellerRec());
        if (TextUtils.isEmpty(pDDetailsInfos.getSellerRec())) {
            mStoreRecommendView.setVisibility(GONE);
        } else {
            mStoreRecommendView.setVisibility(VISIBLE);
        }

        mUseDescView.setText(pDDetailsInfos.getUseRemark());
        mReceiveDescView.setText(pDDetailsInfos.getReceiveRemark());
        YjlImageLoader.getInstance().displayImage(pDDetailsInfos.getSellerImage(), mImageView, YjlImageLoaderOption.createSquareDisplayImageOptions());
        // Status 0 greys the button and removes its listener so taps do nothing; any other status
        // restores the green look and attaches a listener.
        if(pDDetailsInfos.getReceiveStatus()==0){
            mReceiveBtn.setText("抢光啦");
            mReceiveBtn.setBackgroundResource(R.drawable.gray_rect_radiu_search_periphery);
            mReceiveBtn.setOnClickListener(null);
        }else {
            mReceiveBtn.setBackgroundResource(R.drawable.green_rect_radiu_selector);
            mReceiveBtn.setText("立即领取");
            // The anonymous class captures the method parameter, which shadows the field, so it
            // reports the object passed to this call.
            mReceiveBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnCouponsDetailHeaderLayoutClickListener != null) {
                        mOnCouponsDetailHeaderLayoutClickListener.onCouponsReceiveClick(pDDetailsInfos);
                    }
                }
            });
        }
    }

    /**
     * A receive status of 2 hides the member card block; any other status shows it and passes the
     * card on. memberCard must be non-null.
     */
    public void setMemberCard(MemberCard memberCard){
        if(memberCard.getReceiveStatus()==2)
            mMemberCardRecommendView.setVisibility(GONE);
        else {
            mMemberCardRecommendView.setVisibility(VISIBLE);
            mMemberCardRecommendView.setMemberCard(memberCard);
        }
    }

    public PDDetailsInfos getPDDetailsInfos(){
        return pDDetailsInfos;
    }

    public interface OnCouponsDetailHeaderLayoutClickListener {
        void onCouponsReceiveClick(PDDetailsInfos pDDetailsInfos);
    }
}
