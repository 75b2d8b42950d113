/*
 * Shows one seller's member card: a header with the card view and the seller's address and phone,
 * a tip header, then a paged list of that seller's coupons. The intent's card fills the header and
 * supplies the parameters for both requests. First load and refresh queue coupon page 1 and a
 * sellerIndexMsc card query under the same tag. onBindData routes each reply by type: coupon pages
 * go to the adapter, and a card reply replaces mMemberCard and redraws both header views. The
 * fragment is registered with EventBus from onCreate to onDestroy, so a "treat_payment_sucess"
 * string triggers a background reload of the card.
 */
package com.mobile.community.fragment.membercard;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.jalvono.base.R;
import com.mobile.community.activity.CouponsDetailActivity;
import com.mobile.community.adapter.CouponsDetailAdapter;
import com.mobile.community.bean.membercard.MemberCard;
import com.mobile.community.bean.membercard.MemberCardMyCardRes;
import com.mobile.community.bean.talent.PeripheryDiscountDetailsItem;
import com.mobile.community.bean.talent.PeripheryDiscountDetailsListInfo;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.HttpParam;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.membercard.MemberCardAddressPhoneView;
import com.mobile.community.widgets.membercard.MemberCardInfoView;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 商家会员卡
 *
 */
public class MemberCardFragment extends BaseNewListViewFragment {

    private MemberCard mMemberCard;

    private CouponsDetailAdapter mRecommendAdapter;

    private MemberCardInfoView mMemberCardInfoView; // 会员卡样式view
    private MemberCardAddressPhoneView mAddressPhoneView; // 商家地址，电话

    public static MemberCardFragment newInstance() {
        return new MemberCardFragment();
    }

    @Override
    protected void initHeaderView(TitleHeadLayout headerLayout) {
        super.initHeaderView(headerLayout);
        // Reads sellerInfo from the intent's card without a null check, and before any card reload
        // has run.
        headerLayout.setTitleText(mMemberCard.getSellerInfo().getSellerName() + "会员卡");
        headerLayout.hideRightImg();
        headerLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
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
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View headerView = inflater.inflate(R.layout.member_card_item_detail, null);
        mMemberCardInfoView = (MemberCardInfoView) headerView.findViewById(R.id.mc_card_info);

        mAddressPhoneView = (MemberCardAddressPhoneView) headerView.findViewById(R.id.mc_card_address_phone);

        // The first render uses the intent's card, so the header has content before the
        // sellerIndexMsc reply arrives.
        mMemberCardInfoView.setMemberCard(mMemberCard);
        mAddressPhoneView.setMemberCardSellerInfo(mMemberCard.getSellerInfo());
        mListView.addHeaderView(headerView);


        // This is the second header view, and onItemClick subtracts the header count when mapping
        // positions.
        View recommendHeadView = inflater.inflate(R.layout.member_card_recommend_tip_head, null);
        mListView.addHeaderView(recommendHeadView);

        mListView.setDivider(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.line_gray)));
        mListView.setDividerHeight(1);
        mRecommendAdapter = new CouponsDetailAdapter(getActivity());
        mListView.setAdapter(mRecommendAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initIntentParam(Intent intent) {
        super.initIntentParam(intent);
        mMemberCard = (MemberCard) intent.getSerializableExtra("member_card");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions include both header views. For example, position 2 gives index 0, the
        // first coupon, and taps on the headers give a negative index that is ignored.
        int index = position - mListView.getHeaderViewsCount();
        if (index >= 0) {
            PeripheryDiscountDetailsItem item = mRecommendAdapter.getItem(index);
            CouponsDetailActivity.start(mActivity, item.to());
        }
    }

    @Override
    public void getNextPageData(String requestTag, BaseNewFragment.LoadingUiType loadingUiType) {
        // The page number is computed by getPageIndex from the number of coupons already loaded
        // and PAGE_SIZE, not kept in a field.
        addYJLGsonRequest2QueueByTag(getPeripheryDiscountDetailsListRequest(getPageIndex(mRecommendAdapter.getCount(), PAGE_SIZE), PAGE_SIZE), requestTag, loadingUiType);
        startQueueRequests(true, requestTag);
    }

    @Override
    public void firstLoaindData(String requestTag, BaseNewFragment.LoadingUiType loadingUiType) {
        addYJLGsonRequest2QueueByTag(getPeripheryDiscountDetailsListRequest(1, PAGE_SIZE), requestTag, loadingUiType);
        // Both requests share the request tag and are started together by the single
        // startQueueRequests call.
        addYJLGsonRequest2QueueByTag(getMyCardRequest(), requestTag, loadingUiType);
        startQueueRequests(true, requestTag);
    }

    @Override
    public void onRefreshData(String requestTag, BaseNewFragment.LoadingUiType loadingUiType) {
        addYJLGsonRequest2QueueByTag(getPeripheryDiscountDetailsListRequest(1, PAGE_SIZE), requestTag, loadingUiType);
        addYJLGsonRequest2QueueByTag(getMyCardRequest(), requestTag, loadingUiType);
        startQueueRequests(true, requestTag);
    }

    @Override
    public void onBindData(Object result, Object tag, boolean loadMore) {
        if (result instanceof PeripheryDiscountDetailsListInfo) {
            List<PeripheryDiscountDetailsItem> list = ((PeripheryDiscountDetailsListInfo) result).getInfos();
            bindDataToAdapter(mRecommendAdapter, list, loadMore);
        } else if (result instanceof MemberCardMyCardRes) { // 查询会员卡信息结果
            // The replaced card becomes the source for later requests, so later coupon pages use
            // its sellerInfo and sellerType.
            mMemberCard = ((MemberCardMyCardRes) result).getInfos();
            mMemberCardInfoView.setMemberCard(mMemberCard);
            mAddressPhoneView.setMemberCardSellerInfo(mMemberCard.getSellerInfo());
        }
    }

    @Override
    public boolean showDataEmptyUI(Object type) {
        return false;
    }

    private YJLGsonRequest<PeripheryDiscountDetailsListInfo> getPeripheryDiscountDetailsListRequest(int pageIndex, int pageSize) {
        HttpParam param = HttpParam.getPagingParam(pageIndex, pageSize);
        // sellerId comes from the card's seller info, and sellerType from the card itself.
        param.putInt("sellerId", mMemberCard.getSellerInfo().getSellerId());
        param.putInt("sellerType", mMemberCard.getSellerType());
        return new YJLGsonRequest<>("Business.SurroundingService.moreCoupons", param, PeripheryDiscountDetailsListInfo.class, this);
    }

    private YJLGsonRequest<MemberCardMyCardRes> getMyCardRequest() {
        HttpParam param = HttpParam.getBaseHttpParam();
        // sellerUid is sent as a string by concatenation. sellerType is fixed at 0 here, while the
        // coupon request uses the card's own type.
        param.put("sellerUid", "" + mMemberCard.getSellerUid());
        param.putInt("sellerType", 0);
        return new YJLGsonRequest<>("Business.MscTradeServer.sellerIndexMsc", param, MemberCardMyCardRes.class, this);
    }

    @Override
    public void onDestroy() {
        // Balances the registration in onCreate. Without it, EventBus would keep a reference to
        // the destroyed fragment and keep delivering events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * EventBus delivers every posted String to this method on the main thread, but only the
     * payment-success value triggers a request. That card reload runs under the "default" tag with
     * BACKGROUND loading.
     */
    public void onEventMainThread(String commad) {
        if (TextUtils.equals("treat_payment_sucess", commad)) {
            YJLGsonRequest request = getMyCardRequest();
            addYJLGsonRequest2QueueByTag(request, "default", BaseNewFragment.LoadingUiType.BACKGROUND);
            startQueueRequests(true, "default");
        }
    }
}
