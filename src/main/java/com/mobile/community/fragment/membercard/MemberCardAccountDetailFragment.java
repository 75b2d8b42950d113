/*
 * Shows the account history of one member card: a list header with the card balance, then a paged
 * list of trades grouped by day. The card comes from the launching intent, and each load sends
 * findSellerTrades for that card's seller with a page number. onBindData flattens the returned day
 * groups into one row list in which a built header row comes before each day's trades. mPageIndex
 * and mLastTradeGroup carry state from one page to the next, so a day split across two pages gets
 * only one header row.
 */
package com.mobile.community.fragment.membercard;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.adapter.membercard.MemberCardTransactionAdapter;
import com.mobile.community.bean.membercard.MemberCard;
import com.mobile.community.bean.membercard.MemberCardTrade;
import com.mobile.community.bean.membercard.MemberCardTradeGroup;
import com.mobile.community.bean.membercard.MemberCardTradeGroupRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.HttpParam;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.MoneyUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.ArrayList;
import java.util.List;

public class MemberCardAccountDetailFragment extends BaseNewListViewFragment {

    private MemberCard mMemberCard;

    private MemberCardTransactionAdapter mTransactionAdapter;

    /**
     * Page number used by load-more. First load and refresh always ask for page 1; onBindData
     * resets it to 1 and then increments it, so after a first page it holds 2.
     */
    private int mPageIndex = 1;

    /**
     * Last day group of the most recently bound page. groupToItem compares the next page's first
     * group against it, and it is cleared on any bind that is not load-more.
     */
    private MemberCardTradeGroup mLastTradeGroup;

    private TextView mCardRemainingAmount; // 会员卡余额

    private TextView mCardRemainingGiveAmount; // 会员卡剩余赠送金额

    public static MemberCardAccountDetailFragment newInstance() {
        return new MemberCardAccountDetailFragment();
    }

    @Override
    protected void initIntentParam(Intent intent) {
        super.initIntentParam(intent);
        // initContentViews and every request builder read mMemberCard without a null check, so the
        // "member_card" extra has to be present.
        mMemberCard = (MemberCard) intent.getSerializableExtra("member_card");
    }

    @Override
    protected void initHeaderView(TitleHeadLayout headerLayout) {
        super.initHeaderView(headerLayout);
        headerLayout.setTitleText("账户明细");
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
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.member_card_account_detail_header, null);
        mListView.addHeaderView(view);

        mCardRemainingAmount = (TextView) view.findViewById(R.id.mc_card_remaining_amount);
        mCardRemainingGiveAmount = (TextView) view.findViewById(R.id.mc_card_remaining_give_amount);

        // Amounts are in pennies, as passed to pennyToString. The shown balance is the charged
        // remainder plus the gift remainder: for example, 5000 charged plus 1000 given gives 6000
        // pennies.
        int remainAmount = mMemberCard.getRemainChargeAmount() + mMemberCard.getRemainGiveAmount();
        int remainGiveAmount = mMemberCard.getRemainGiveAmount();
        mCardRemainingAmount.setText("￥" + MoneyUtils.pennyToString(remainAmount));
        // The gift note appears only for a positive gift remainder; zero or a negative value hides
        // it.
        if (remainGiveAmount > 0) {
            mCardRemainingGiveAmount.setVisibility(View.VISIBLE);
            mCardRemainingGiveAmount.setText(String.format("(含赠送%s元)", MoneyUtils.pennyToString(remainGiveAmount)));
        } else {
            mCardRemainingGiveAmount.setVisibility(View.GONE);
        }

        mTransactionAdapter = new MemberCardTransactionAdapter(getActivity());
        mListView.setAdapter(mTransactionAdapter);
        setListViewDivider(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.line_gray)), 1);
    }

    @Override
    public void getNextPageData(String requestTag, BaseNewFragment.LoadingUiType loadingUiType) {
        // Requests mPageIndex, which onBindData has already advanced past the last page it bound.
        addYJLGsonRequest2QueueByTag(getTradeGroupRequest(mPageIndex, PAGE_SIZE), requestTag, loadingUiType);
        startQueueRequests(true, requestTag);
    }

    @Override
    public void firstLoaindData(String requestTag, BaseNewFragment.LoadingUiType loadingUiType) {
        // The page number is fixed at 1 here; mPageIndex itself is reset in onBindData when the
        // reply arrives, not when the request is sent.
        addYJLGsonRequest2QueueByTag(getTradeGroupRequest(1, PAGE_SIZE), requestTag, loadingUiType);
        startQueueRequests(true, requestTag);
    }

    @Override
    public void onRefreshData(String requestTag, BaseNewFragment.LoadingUiType loadingUiType) {
        addYJLGsonRequest2QueueByTag(getTradeGroupRequest(1, PAGE_SIZE), requestTag, loadingUiType);
        startQueueRequests(true, requestTag);
    }

    @Override
    public void onBindData(Object result, Object tag, boolean loadMore) {
        // Results of any other type are ignored.
        if(result instanceof MemberCardTradeGroupRes){
            List<MemberCardTradeGroup> transactionGroupList = ((MemberCardTradeGroupRes)result).getInfos();
            // A null or empty page only marks loading as over. The adapter, mPageIndex and
            // mLastTradeGroup stay as they were.
            if(CollectionUtils.isNullOrEmpty(transactionGroupList)){
                setLoadOver(true);
                return;
            }

            // This must be cleared before groupToItem runs, so that the first day of a fresh first
            // page always gets a header row.
            if (!loadMore) {
                mLastTradeGroup = null;
            }
            List<MemberCardTrade> tradeList = groupToItem(transactionGroupList);
            if(loadMore){
                mTransactionAdapter.addAll(tradeList);
            } else{
                mTransactionAdapter.replaceAll(tradeList);
                // Reset to 1 and then incremented just below, so after a refresh the next
                // load-more asks for page 2.
                mPageIndex = 1;
            }
            mPageIndex ++;
            // Recorded after groupToItem has used the old value, so the comparison always looks at
            // the previous page's last group.
            mLastTradeGroup = transactionGroupList.get(transactionGroupList.size() - 1);
        }
    }

    /**
     * Builds rows as a header row per group followed by that group's trades. Only the first group
     * of a page can skip its header, and only when a previous group exists with the same date key.
     * For example, if page 1 ends with day A and page 2 holds days A and B, page 2 adds A's
     * trades, a header for B, then B's trades.
     */
    private List<MemberCardTrade> groupToItem(List<MemberCardTradeGroup> list){


        List<MemberCardTrade> itemList = new ArrayList<>(20);
        for (int i = 0; i < list.size(); i++) {
            MemberCardTradeGroup group = list.get(i);
            if(i == 0 && mLastTradeGroup != null){
                if(mLastTradeGroup.getDateKey() != group.getDateKey()){
                    itemList.add(groupToTrade(group));
                }
            } else{
                itemList.add(groupToTrade(group));
            }

            // Trades are added whether or not a header was added. ArrayList.addAll throws
            // NullPointerException if getTrades returns null.
            itemList.addAll(group.getTrades());
        }

        return itemList;
    }

    /**
     * Turns a day group into a row marked with setSectionHeader(true), carrying the day key and
     * that day's consumed, charged and given totals.
     */
    private MemberCardTrade  groupToTrade(MemberCardTradeGroup group){
        MemberCardTrade trade = new MemberCardTrade();
        trade.setSectionHeader(true);
        trade.setSectionHeaderTime(group.getDateKey());
        trade.setConsumeAmount(group.getConsumeAmount());
        trade.setChargeAmount(group.getChargeAmount());
        trade.setGiveAmount(group.getGiveAmount());
        return trade;
    }

    @Override
    public boolean showDataEmptyUI(Object type) {
        return false;
    }

    /**
     * Paging parameters plus the card's seller uid. The reply is parsed as MemberCardTradeGroupRes
     * and delivered back through this fragment's callbacks.
     */
    private YJLGsonRequest<MemberCardTradeGroupRes> getTradeGroupRequest(int pageIndex, int pageSize) {
        HttpParam httpParam = HttpParam.getPagingParam(pageIndex, pageSize);
        httpParam.put("sellerUid", mMemberCard.getSellerUid());
        return new YJLGsonRequest<>("Business.MscTradeServer.findSellerTrades", httpParam, MemberCardTradeGroupRes.class, this);
    }
}
