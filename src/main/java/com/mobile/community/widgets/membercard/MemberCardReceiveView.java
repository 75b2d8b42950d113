/*
 * Renders one member card as a tappable panel and lets the host react when the user asks to
 * receive it. setMemberCard fills every child view from the card and rebinds the receive button
 * for the card's receive status; the root click handler reads the same stored card later to choose
 * which activity to open. A receive status of 1 marks a received card: only such cards show a
 * balance, and for them the button is disabled and the root opens MemberCardActivity.
 * setMemberCard must run before the panel can be tapped, because the root handler reads
 * mMemberCard without a null check.
 */
package com.mobile.community.widgets.membercard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.membercard.MemberCardActivity;
import com.mobile.community.activity.membercard.MemberCardStoreCardActivity;
import com.mobile.community.bean.membercard.MemberCard;
import com.mobile.community.bean.membercard.MemberCardRechargeRule;
import com.mobile.community.bean.membercard.MemberCardSellerInfo;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

import java.util.List;

public class MemberCardReceiveView extends FrameLayout {
    /**
     * Callback for the receive button; it is read when the button is clicked, so setting it after
     * setMemberCard still takes effect.
     */
    private OnMemberCardReceiveClickListener mOnMemberCardReceiveClickListener;

    public void setOnMemberCardReceiveClickListener(OnMemberCardReceiveClickListener listener) {
        this.mOnMemberCardReceiveClickListener = listener;
    }

    /**
     * Reports whether tapping the panel may open a detail screen; see the field below.
     */
    public boolean isCanToMemberCardDetail() {
        return canToMemberCardDetail;
    }

    public void setCanToMemberCardDetail(boolean canToMemberCardDetail) {
        this.canToMemberCardDetail = canToMemberCardDetail;
    }

    /**
     * When false, the root click handler returns at once and no activity is started; the receive
     * button is not affected.
     */
    private boolean canToMemberCardDetail=true;

    public MemberCardReceiveView(Context context) {
        super(context);
        init();
    }

    public MemberCardReceiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MemberCardReceiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Card last passed to setMemberCard, shared by both click handlers; null until the first bind.
     */
    private MemberCard mMemberCard;

    /**
     * 商家信息
     */
    private MemberCardSellerInfo mSellerInfo;
    /**
     * 商家头像
     */
    private ImageView mImageView;
    /**
     * 卡名称
     */
    private TextView mCardNameView;
    /**
     * 商家名称
     */
    private TextView mSellerNameView;
    /**
     * 卡余额
     */
    private View mRemaingLayout;
    private TextView mRemainingAmountView;
    private TextView mRemainingGiveAmountView;

    /**
     * 特权描述
     */
    private TextView mPrivilegeDescView;
    /**
     * 充值规则
     */
    private TextView mRechargeRulesView;
    /**
     * 领取会员卡
     */
    private Button mReceiveCardBtn;

    /**
     * Only used when opening the store card screen: 0 calls the two-argument start, any other
     * value is passed through as an extra argument.
     */
    private int sellerType=0;

    private void init() {
        // Inflates the layout into this FrameLayout; each lookup below depends on the layout
        // having these ids.
        inflate(getContext(), R.layout.member_card_receive_layout, this);
        mImageView = (ImageView) findViewById(R.id.mc_image_view);
        mCardNameView = (TextView) findViewById(R.id.mc_card_name);
        mSellerNameView = (TextView) findViewById(R.id.mc_seller_name);
        mRemaingLayout = findViewById(R.id.mc_remaining_layout);
        mRemainingAmountView = (TextView) findViewById(R.id.mc_remaining_amount);
        mRemainingGiveAmountView = (TextView) findViewById(R.id.mc_remaining_give_amount);
        mPrivilegeDescView = (TextView) findViewById(R.id.mc_privilege_desc);
        mRechargeRulesView = (TextView) findViewById(R.id.mc_recharge_rules);
        mReceiveCardBtn = (Button) findViewById(R.id.mc_recharge_btn);
        findViewById(R.id.mc_root).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!canToMemberCardDetail){
                    return ;
                }
                // Cards without seller info open nothing.
                if (mMemberCard.getSellerInfo() == null) return;
                if (mMemberCard.getReceiveStatus() == 1) {
                    MemberCardActivity.start(getContext(), mMemberCard);
                } else {
                    if (sellerType==0){
                        MemberCardStoreCardActivity.start(getContext(), mMemberCard);
                    }else{
                        MemberCardStoreCardActivity.start(getContext(), mMemberCard,sellerType);
                    }

                }
            }
        });
    }


    /**
     * Binds the card to every child view and resets each view in both branches, so the view can be
     * rebound with a different card; card must not be null.
     */
    public void setMemberCard(MemberCard card) {
        mMemberCard = card;
        mSellerInfo = mMemberCard.getSellerInfo();
        mCardNameView.setText(mMemberCard.getCardName());
        // With no seller info, the image and seller name are cleared.
        if (mSellerInfo != null) {
            YjlImageLoader.getInstance().displayImage(mSellerInfo.getSellerImageUrl(), mImageView, YjlImageLoaderOption.createCircleDisplayImageOptions());
            mSellerNameView.setText(mSellerInfo.getSellerName());
        } else {
            mImageView.setImageDrawable(null);
            mSellerNameView.setText("");
        }

        //显示剩余金额
        if (mMemberCard.getReceiveStatus() == 1) {
            mRemaingLayout.setVisibility(VISIBLE);
            int remainGiveAmount = mMemberCard.getRemainGiveAmount();
            int remainRechargeAmount = mMemberCard.getRemainChargeAmount();
            // The balance is the sum of both parts, for example 500 given plus 2000 charged gives
            // 2500, which goes through pennyToString.
            int remainingAmount = remainGiveAmount + remainRechargeAmount;
            mRemainingAmountView.setText(String.format("￥%s", com.mobile.community.utils.MoneyUtils.pennyToString(remainingAmount)));
            // The given part is shown only when positive; with 0 it is hidden so a value from an
            // earlier card does not remain.
            if (remainGiveAmount > 0) {
                mRemainingGiveAmountView.setVisibility(VISIBLE);
                mRemainingGiveAmountView.setText(String.format("(含赠送%s元)",
                        com.mobile.community.utils.MoneyUtils.pennyToString(remainGiveAmount)));
            } else {
                mRemainingGiveAmountView.setVisibility(GONE);
            }
        } else {
            mRemaingLayout.setVisibility(GONE);
        }


        // An empty or null rule list hides the rules line instead of showing the bare prefix.
        List<MemberCardRechargeRule> rules = MemberCard.getRechargeRuleList(mMemberCard);
        if (CollectionUtils.isNullOrEmpty(rules)) {
            mRechargeRulesView.setVisibility(GONE);
        } else {
            mRechargeRulesView.setVisibility(VISIBLE);
            mRechargeRulesView.setText(getRechargeRuleDesc(rules));
        }
        mPrivilegeDescView.setText(mMemberCard.getPrivilegeDesc());

        if (mMemberCard.getReceiveStatus() == 1) {
            // Drops any listener left from an earlier unreceived card, so a received card cannot
            // trigger a receive callback.
            mReceiveCardBtn.setOnClickListener(null);
            mReceiveCardBtn.setText("已领取");
            mReceiveCardBtn.setEnabled(false);
        } else {
            mReceiveCardBtn.setText("立即领取");
            // Re-enables the button in case an earlier bind disabled it for a received card.
            mReceiveCardBtn.setEnabled(true);
            mReceiveCardBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both the card and the listener are checked at click time; with no listener a
                    // click does nothing.
                    if (mMemberCard == null) return;
                    if (mOnMemberCardReceiveClickListener == null) return;
                    mOnMemberCardReceiveClickListener.onMemberCardReceiveClick(mMemberCard);
                }
            });
        }


    }


    /**
     * Joins all rules into one line: two rules with 1000/100 and 2000/300 give "充值" followed by
     * two "，满…元送…元" parts, with amounts formatted by pennyToString in list order.
     */
    private String getRechargeRuleDesc(List<MemberCardRechargeRule> rules) {
        StringBuilder sb = new StringBuilder();
        sb.append("充值");
        for (MemberCardRechargeRule rule : rules) {
            sb.append(String.format("，满%s元送%s元",
                    com.mobile.community.utils.MoneyUtils.pennyToString(rule.getChargeAmount()),
                    com.mobile.community.utils.MoneyUtils.pennyToString(rule.getGiveAmount())));
        }
        return sb.toString();
    }

    public interface OnMemberCardReceiveClickListener {
        void onMemberCardReceiveClick(MemberCard card);
    }

    /**
     * Returns the card last bound, or null before setMemberCard.
     */
    public MemberCard getmMemberCard() {
        return mMemberCard;
    }

    public int getSellerType() {
        return sellerType;
    }

    public void setSellerType(int sellerType) {
        this.sellerType = sellerType;
    }
}
