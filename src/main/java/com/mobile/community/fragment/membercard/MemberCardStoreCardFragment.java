/*
 * Shows one store's member card and lets the user receive it if they do not already have it. The
 * card and a sellerType come from the intent, and the views are filled right away from that card.
 * A background request to sellerIndexMsc then replaces the card with server data. The receive
 * button sends receiveCard on its own tag; its MemberCard response updates the views, hides the
 * button, writes the card back into the activity intent and posts a MemberCardReceiveEvent. A
 * payment-success String event repeats the background info load.
 */
package com.mobile.community.fragment.membercard;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.jalvono.base.R;
import com.mobile.community.bean.membercard.MemberCard;
import com.mobile.community.bean.membercard.MemberCardMyCardRes;
import com.mobile.community.event.MemberCardReceiveEvent;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.HttpParam;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.membercard.MemberCardAddressPhoneView;
import com.mobile.community.widgets.membercard.MemberCardInfoView;

import de.greenrobot.event.EventBus;

/**
 * 门店会员卡
 */
public class MemberCardStoreCardFragment extends BaseNewFragment {

    /**
     * A separate queue tag keeps the receive request and its dialog/toast loading apart from the
     * background "default" loads.
     */
    private static final String HTTP_TAG_RECEIVE_CARD = "receive_card";

    MemberCardInfoView mMemberCardInfoView;
    MemberCardAddressPhoneView mAddressPhoneView;
    Button mGetCardBtn;

    private MemberCard mMemberCard;

    /**
     * Seller type from the intent, or 0 if it is absent; it is sent back with every info request.
     */
    private int mSellerType;

    public static MemberCardStoreCardFragment newInstance() {
        return new MemberCardStoreCardFragment();
    }

    @Override
    protected void initIntentParam(Intent intent) {
        super.initIntentParam(intent);
        this.mMemberCard = (MemberCard) intent.getSerializableExtra("member_card");
        mSellerType = intent.getIntExtra("sellerType", 0);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_member_card_store_card;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout titleHeadLayout) {
        super.initHeaderView(titleHeadLayout);
        // The title needs the card and its seller info from initIntentParam, so the intent must
        // carry a card with seller info.
        titleHeadLayout.setTitleText(mMemberCard.getSellerInfo().getSellerName() + "会员卡");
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

        mMemberCardInfoView = (MemberCardInfoView) getView(R.id.mc_card_info);
        mAddressPhoneView = (MemberCardAddressPhoneView) getView(R.id.mc_card_address_phone);
        mGetCardBtn = (Button) getView(R.id.mc_card_get_btn);

        // A receive status of 1 hides the button; any other value shows it and lets it send the
        // receive request for this card's seller.
        if (mMemberCard.getReceiveStatus() == 1) {
            mGetCardBtn.setVisibility(View.GONE);
        } else {
            mGetCardBtn.setVisibility(View.VISIBLE);
            mGetCardBtn.setEnabled(true);
            mGetCardBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addYJLGsonRequest2QueueByTag(getReceiveCardRequest(mMemberCard.getSellerUid()),
                            HTTP_TAG_RECEIVE_CARD, LoadingUiType.DIALOGTOAST);
                    startQueueRequests(true, HTTP_TAG_RECEIVE_CARD);
                }
            });
        }

        // The views are filled from the intent card first, so something shows before the server
        // data arrives.
        mMemberCardInfoView.setMemberCard(mMemberCard);
        mAddressPhoneView.setMemberCardSellerInfo(mMemberCard.getSellerInfo());

        loadMemberCardInfo();
    }

    @Override
    public void onResponseSuccess(Object response, boolean command, Object postData, Object saveCache) {
        super.onResponseSuccess(response, command, postData, saveCache);
        // The two response types are told apart by class: MemberCardMyCardRes comes from the info
        // load and MemberCard from the receive request.
        if (response instanceof MemberCardMyCardRes) {
            MemberCardMyCardRes res = (MemberCardMyCardRes) response;
            mMemberCard = res.getInfos();
            mMemberCardInfoView.setMemberCard(mMemberCard);
            mAddressPhoneView.setMemberCardSellerInfo(mMemberCard.getSellerInfo());

        } else if (response instanceof MemberCard) {
            toastSuccess("领取成功");
            mMemberCard = (MemberCard) response;
            // The received card is written back into the host activity's intent, so later reads of
            // the "member_card" extra get the updated card.
            getActivity().getIntent().putExtra("member_card", mMemberCard);
            mMemberCardInfoView.setMemberCard(mMemberCard);
            mAddressPhoneView.setMemberCardSellerInfo(mMemberCard.getSellerInfo());
            mGetCardBtn.setText("已领取");
            mGetCardBtn.setEnabled(false);
            mGetCardBtn.setVisibility(View.GONE);
            // Other screens subscribed to MemberCardReceiveEvent get the newly received card.
            EventBus.getDefault().post(new MemberCardReceiveEvent(mMemberCard));
        }
    }

    private YJLGsonRequest<MemberCardMyCardRes> getMyCardRequest() {
        HttpParam httpParam = HttpParam.getBaseHttpParam();
        // The seller uid is concatenated with an empty string so it is sent as text.
        httpParam.put("sellerUid", mMemberCard.getSellerUid() + "");
        httpParam.putInt("sellerType", mSellerType);
        return new YJLGsonRequest<>("Business.MscTradeServer.sellerIndexMsc",
                httpParam, MemberCardMyCardRes.class, this);
    }

    @Override
    public void onDestroy() {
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
        if (TextUtils.equals("treat_payment_sucess", changeType)) {
            // A payment-success notice re-runs the background load, so balances on this card
            // refresh.
            loadMemberCardInfo();
        }
    }

    /**
     * Queues the card info request on the "default" tag with background loading, so no dialog is
     * shown.
     */
    private void loadMemberCardInfo() {
        addYJLGsonRequest2QueueByTag(getMyCardRequest(), "default", LoadingUiType.BACKGROUND);
        startQueueRequests(true, "default");
    }

    private YJLGsonRequest<MemberCard> getReceiveCardRequest(String sellerUid) {
        HttpParam httpParam = HttpParam.getBaseHttpParam();
        httpParam.put("sellerUid", sellerUid);
        // The receive response is parsed straight into a MemberCard, which is how
        // onResponseSuccess recognises it by type.
        return new YJLGsonRequest<MemberCard>("Business.MscTradeServer.receiveCard",
                httpParam, MemberCard.class, this)
                .setDataInfosParserKey();

    }
}
