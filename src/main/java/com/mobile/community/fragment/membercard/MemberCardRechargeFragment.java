/*
 * Lets the user enter a recharge amount for a member card and creates a recharge order before
 * going to payment. The card, its seller info and its recharge rules come from the "member_card"
 * intent extra, and the rules are sorted once. While the user types, a watcher shows the give
 * amount of the matching rule. The next-step button turns the text into cents, remembers the
 * amount in mTotalMoney and sends createOrder; the order response then opens DefrayOrderActivity
 * with that amount. A payment-success event posted on the EventBus finishes the host activity.
 */
package com.mobile.community.fragment.membercard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.DefrayOrderActivity;
import com.mobile.community.bean.membercard.MemberCard;
import com.mobile.community.bean.membercard.MemberCardCreateOrderRes;
import com.mobile.community.bean.membercard.MemberCardRechargeRule;
import com.mobile.community.bean.membercard.MemberCardSellerInfo;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.HttpParam;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.EditUtil;
import com.mobile.community.utils.MoneyUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.List;

public class MemberCardRechargeFragment extends BaseNewFragment {

    private ImageView mImageView;
    private TextView mSellerNameView;
    private EditText mRechargeView;
    private TextView mGiveRechargeView;
    private Button mNextStepBtn;

    /**
     * Card passed in the intent; it is needed here and again when the order request reads its
     * seller uid.
     */
    private MemberCard mMemberCard;
    private MemberCardSellerInfo mSellerInfo;
    /**
     * Recharge rules sorted in their natural order; the watcher scans them from the end and relies
     * on that order.
     */
    private List<MemberCardRechargeRule> mRechargeRules;
    /**
     * Amount in cents from the last order request; the order response needs it to start the
     * payment screen.
     */
    private int mTotalMoney;

    public static MemberCardRechargeFragment newInstance() {
        return new MemberCardRechargeFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_member_card_recharge;
    }

    @Override
    protected void initIntentParam(Intent intent) {
        super.initIntentParam(intent);
        mMemberCard = (MemberCard) intent.getSerializableExtra("member_card");
        // Seller info may be null; initContentViews then leaves the name and image unset.
        mSellerInfo = mMemberCard.getSellerInfo();
        mRechargeRules = MemberCard.getRechargeRuleList(mMemberCard);
        if (mRechargeRules != null) {
            // Sorting happens once here, so the watcher's backward scan sees the same order on
            // every keystroke.
            Collections.sort(mRechargeRules);
        }
    }

    @Override
    protected void initHeaderView(TitleHeadLayout titleHeadLayout) {
        super.initHeaderView(titleHeadLayout);
        titleHeadLayout.setTitleText("会员卡充值");
        titleHeadLayout.hideRightImg();
        titleHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onRightClickListener() {

            }

            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }
        });
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);

        mImageView = (ImageView) getView(R.id.mc_image_view);
        mSellerNameView = (TextView) getView(R.id.mc_seller_name);
        mRechargeView = (EditText) getView(R.id.mc_recharge_amount);
        // The price-point setup from EditUtil is applied to the amount field before any text is
        // read from it.
        EditUtil.setPricePoint(mRechargeView);
        mGiveRechargeView = (TextView) getView(R.id.mc_give_recharge_amount);
        mNextStepBtn = (Button) getView(R.id.mc_next_step_btn);
        // The watcher is attached only when there are rules, because without rules there is never
        // a give amount to show.
        if (!CollectionUtils.isNullOrEmpty(mRechargeRules)) {
            mRechargeView.addTextChangedListener(mTextWatcher);
        }

        mNextStepBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String priceText = mRechargeView.getText().toString().trim();
                if (TextUtils.isEmpty(priceText)) {
                    toast("请输入金额");
                    return;
                }

                // A value of zero or less counts the same as empty and gets the same prompt, so no
                // order is created for it.
                int priceCent = MoneyUtils.parseToPenny(priceText);
                if (priceCent > 0) {
                    mTotalMoney = priceCent;
                    addYJLGsonRequest2DefaultQueue(getCreateOrderRequst(priceCent));
                    // The default queue uses dialog loading, so a dialog is shown while the order
                    // is created.
                    setDefaultQueueDialogLoadingManager();
                    startDefaultQueueRequests(true);
                } else {
                    toast("请输入金额");
                }
            }
        });

        if (mSellerInfo != null) {
            mSellerNameView.setText(mSellerInfo.getSellerName());
            YjlImageLoader.getInstance().displayImage(mSellerInfo.getSellerImageUrl(),
                    mImageView, YjlImageLoaderOption.createCircleDisplayImageOptions());
        }

    }

    @Override
    public void onResponseSuccess(Object response, boolean command, Object postData, Object saveCache) {
        super.onResponseSuccess(response, command, postData, saveCache);
        if (response instanceof MemberCardCreateOrderRes) {
            Activity activity = getActivity();
            // The response can arrive after the fragment has left its activity; in that case there
            // is nothing to start from, so it returns.
            if (activity == null) {
                return;
            }

            MemberCardCreateOrderRes bean = (MemberCardCreateOrderRes) response;
            // The payment screen gets the amount saved when the request was sent, widened to long,
            // plus the order fields from the response; the last argument is null.
            activity.startActivity(DefrayOrderActivity.getStartActivityIntent(activity,
                    (long)mTotalMoney,
                    bean.getAppId(),
                    bean.getSecurityCode(),
                    bean.getPayeeUid(),
                    bean.getCallUrl(),
                    bean.getOrderNo(),
                    null));
        }

    }

    private YJLGsonRequest<MemberCardCreateOrderRes> getCreateOrderRequst(int priceCent) {
        HttpParam httpParam = HttpParam.getBaseHttpParam();
        httpParam.put("sellerUid", mMemberCard.getSellerUid());
        // The amount is sent as a decimal string of cents, for example 15000 for an entry the
        // parser turns into 15000.
        httpParam.put("amount", String.valueOf(priceCent));
        return new YJLGsonRequest<>("Business.MscTradeServer.createOrder",
                httpParam, MemberCardCreateOrderRes.class, this);
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String trim = s.toString().trim();
            // With text, the code looks for a matching rule; with empty text, the give label is
            // simply hidden.
            if (!trim.isEmpty()) {
                int price = MoneyUtils.parseToPenny(trim);
                boolean notHasGive = true;
                int size = mRechargeRules.size();
                // The scan starts at the last rule and stops at the first one whose charge amount
                // is at most the entered value. For example, with charge amounts 10000 and 20000
                // at indices 0 and 1 and an entered value of 15000, index 1 fails, index 0 matches
                // and its give amount is shown.
                for (int i = size - 1; i >= 0; i--) {
                    MemberCardRechargeRule rule = mRechargeRules.get(i);
                    if (price >= rule.getChargeAmount()) {
                        notHasGive = false;
                        mGiveRechargeView.setVisibility(View.VISIBLE);
                        mGiveRechargeView.setText("赠送金额：" + MoneyUtils.pennyToString(rule.getGiveAmount()) + "元");
                        break;
                    }
                }

                // INVISIBLE rather than GONE keeps the label's space, so the layout does not shift
                // while typing; the check skips redundant visibility calls.
                if (notHasGive && mGiveRechargeView.getVisibility() != View.INVISIBLE) {
                    mGiveRechargeView.setVisibility(View.INVISIBLE);
                }
            } else {
                if (mGiveRechargeView.getVisibility() != View.INVISIBLE) {
                    mGiveRechargeView.setVisibility(View.INVISIBLE);
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the register in onCreate, so payment events stop reaching
        // this fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(String changeType) {
        // After a successful payment the recharge screen closes itself by finishing its activity.
        if (TextUtils.equals("treat_payment_sucess", changeType)) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
