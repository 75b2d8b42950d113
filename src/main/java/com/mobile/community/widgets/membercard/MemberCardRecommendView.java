/*
 * Shows a recommended member card with seller avatar and name, card name, balance for received
 * cards, recharge rules and privilege description. init wires two click handlers once; both read
 * mMemberCard when clicked, so later setMemberCard calls change their target without rewiring.
 * Tapping the panel opens the card screen or the store card screen based on receive status 1 and
 * sellerType, unless detail navigation is turned off. The recharge button opens
 * MemberCardRechargeActivity for the bound card whatever its receive status. setMemberCard must
 * run before the panel is tapped, as that handler reads the card without a null check.
 */
package com.mobile.community.widgets.membercard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.membercard.MemberCardActivity;
import com.mobile.community.activity.membercard.MemberCardRechargeActivity;
import com.mobile.community.activity.membercard.MemberCardStoreCardActivity;
import com.mobile.community.bean.membercard.MemberCard;
import com.mobile.community.bean.membercard.MemberCardRechargeRule;
import com.mobile.community.bean.membercard.MemberCardSellerInfo;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

import java.util.List;

public class MemberCardRecommendView extends FrameLayout {

    public MemberCardRecommendView(Context context) {
        super(context);
        init();
    }

    public MemberCardRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MemberCardRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Card from the last setMemberCard call; null until then.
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
     * Chooses the store card start variant: 0 uses the two-argument start, other values are passed
     * on.
     */
    private int sellerType=0;
    /**
     * When false, tapping the panel does nothing; the recharge button still works.
     */
    private boolean canToMemberCardDetail=true;

    public boolean isCanToMemberCardDetail() {
        return canToMemberCardDetail;
    }

    public void setCanToMemberCardDetail(boolean canToMemberCardDetail) {
        this.canToMemberCardDetail = canToMemberCardDetail;
    }

    private void init() {
        // Inflates the recommend layout; the lookups below rely on its ids.
        inflate(getContext(), R.layout.member_card_recommend_layout, this);
        mImageView = (ImageView) findViewById(R.id.mc_image_view);
        mCardNameView = (TextView) findViewById(R.id.mc_card_name);
        mSellerNameView = (TextView) findViewById(R.id.mc_seller_name);
        mRemaingLayout = findViewById(R.id.mc_remaining_layout);
        mRemainingAmountView = (TextView) findViewById(R.id.mc_remaining_amount);
        mRemainingGiveAmountView = (TextView) findViewById(R.id.mc_remaining_give_amount);
        mPrivilegeDescView = (TextView) findViewById(R.id.mc_privilege_desc);
        mRechargeRulesView = (TextView) findViewById(R.id.mc_recharge_rules);
        findViewById(R.id.mc_root).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!canToMemberCardDetail){
                    return ;
                }
                // Without seller info the panel tap opens nothing.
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
        // Set once here rather than in setMemberCard, so it always acts on whatever card is bound
        // when clicked.
        findViewById(R.id.mc_recharge_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores clicks made before any card is bound.
                if (mMemberCard == null) return;
                MemberCardRechargeActivity.start(v.getContext(), mMemberCard);
            }
        });
    }


    /**
     * Fills every child view from the card, resetting hidden or cleared states so a reused view
     * shows nothing from a previous card; card must not be null.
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
            // Sum of given and charged remainders, for example 300 + 1200 = 1500 before
            // pennyToString formatting.
            int remainingAmount = remainGiveAmount + remainRechargeAmount;
            mRemainingAmountView.setText(String.format("￥%s", com.mobile.community.utils.MoneyUtils.pennyToString(remainingAmount)));
            // The given part appears only when above 0 and is hidden otherwise.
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


        List<MemberCardRechargeRule> rules = MemberCard.getRechargeRuleList(mMemberCard);
        // A null or empty rule list hides the rules line.
        if (CollectionUtils.isNullOrEmpty(rules)) {
            mRechargeRulesView.setVisibility(GONE);
        } else {
            mRechargeRulesView.setVisibility(VISIBLE);
            mRechargeRulesView.setText(getRechargeRuleDesc(rules));
        }
        mPrivilegeDescView.setText(mMemberCard.getPrivilegeDesc());

    }


    /**
     * Builds "充值" followed by one "，满…元送…元" segment per rule in list order, converting both
     * amounts with pennyToString.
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

    /**
     * Returns the bound card, or null if none has been set.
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
