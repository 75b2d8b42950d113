/*
 * Lists the user's member cards with a single findMyCards request for page 1 and a page size of
 * Integer.MAX_VALUE, after which loading is marked over. Tapping a card opens it only when it has
 * seller info; the title's search icon and a "get more" button open other screens. showDataEmptyUI
 * toggles an empty layout from the adapter count after each list reply. The fragment is registered
 * with EventBus for payment-success strings and card-receive events, and each one reloads the full
 * list in the background under the "default" tag.
 */
package com.mobile.community.fragment.membercard;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.jalvono.base.R;
import com.mobile.community.activity.membercard.MemberCardActivity;
import com.mobile.community.activity.membercard.MemberCardReceiveMoreActivity;
import com.mobile.community.activity.membercard.MemberCardReceivedCardSearchActivity;
import com.mobile.community.adapter.membercard.MemberCardAdapter;
import com.mobile.community.bean.membercard.MemberCard;
import com.mobile.community.bean.membercard.MemberCardListRes;
import com.mobile.community.event.MemberCardReceiveEvent;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.HttpParam;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 我的会员卡列表
 */
public class MemberCardListFragment extends BaseNewListViewFragment {

    private MemberCardAdapter mMemberCardAdapter;

    /**
     * Hidden in initContentViews and shown only by showDataEmptyUI.
     */
    private View mEmptyLayout; // 空布局

    public static MemberCardListFragment newInstance() {
        return new MemberCardListFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_member_card_list;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout headerLayout) {
        super.initHeaderView(headerLayout);
        headerLayout.setTitleText("我的会员卡");
        headerLayout.setRightImageResource(R.drawable.search_icon_selector);
        headerLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {

            @Override
            public void onRightClickListener() {
                MemberCardReceivedCardSearchActivity.start(getActivity());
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
        mEmptyLayout = getView(R.id.emptydata_ll);
        mEmptyLayout.setVisibility(View.GONE);
        mMemberCardAdapter = new MemberCardAdapter(getActivity());
        // A 10dp spacer footer. It is added before setAdapter because older Android versions
        // require footers to be added before the adapter is set.
        View footerView = new View(getActivity());
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtil
                .dip2px(10)));
        mListView.addFooterView(footerView);
        mListView.setAdapter(mMemberCardAdapter);
        mListView.setOnItemClickListener(this);

        getView(R.id.btn_get_more_card).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                MemberCardReceiveMoreActivity.start(getActivity());
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No header views are added here, so the click position is used directly as the adapter
        // index.
        MemberCard memberCard = mMemberCardAdapter.getItem(position);
        if(memberCard == null ){
            return;
        }

        // Cards that are null or have no seller info are not opened; only cards with seller info
        // are passed to MemberCardActivity.
        if(mMemberCardAdapter.getItem(position).getSellerInfo() == null){
            return;
        }

        MemberCardActivity.start(getActivity(), memberCard);
    }

    @Override
    public void getNextPageData(String requestTag, BaseNewFragment.LoadingUiType loadingUiType) {
        // Uses the same Integer.MAX_VALUE page size as the first load, so the page index computed
        // from the adapter count matches how the cards were fetched.
        addYJLGsonRequest2QueueByTag(getMemberCardListRequest(getPageIndex(mMemberCardAdapter.getCount(), Integer.MAX_VALUE), Integer.MAX_VALUE), requestTag, loadingUiType);
        startQueueRequests(true, requestTag);
    }

    @Override
    public void firstLoaindData(String requestTag, BaseNewFragment.LoadingUiType loadingUiType) {
        addYJLGsonRequest2QueueByTag(getMemberCardListRequest(1,Integer.MAX_VALUE), requestTag, loadingUiType);
        startQueueRequests(true, requestTag);
    }

    @Override
    public void onRefreshData(String requestTag, BaseNewFragment.LoadingUiType loadingUiType) {
        addYJLGsonRequest2QueueByTag(getMemberCardListRequest(1,Integer.MAX_VALUE), requestTag, loadingUiType);
        startQueueRequests(true, requestTag);
    }

    @Override
    public void onBindData(Object result, Object tag, boolean loadMore) {
       if(result instanceof MemberCardListRes){
           List<MemberCard> memberCards = ((MemberCardListRes)result).getInfos();
           bindDataToAdapter(mMemberCardAdapter, memberCards, loadMore);
           // Every bind marks loading as over, whatever the reply's size, because one request
           // returns all cards.
           setLoadOver(true);
       }
    }

    @Override
    public boolean showDataEmptyUI(Object result) {
        if(result instanceof MemberCardListRes){
            // The empty layout is decided from the adapter's count, not from the size of this
            // reply.
            if (mMemberCardAdapter.getCount() == 0) {
                mEmptyLayout.setVisibility(View.VISIBLE);
            } else {
                mEmptyLayout.setVisibility(View.GONE);
            }
        }
        // Returns false for every result, including when the empty layout is shown.
        return false;
    }

    private YJLGsonRequest<MemberCardListRes> getMemberCardListRequest(int pageIndex, int pageSize) {
        HttpParam httpParam = HttpParam.getPagingParam(pageIndex, pageSize);
        return new YJLGsonRequest<>("Business.MscTradeServer.findMyCards", httpParam, MemberCardListRes.class, this);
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

    public void onEventMainThread(String commad) {
        if (TextUtils.equals("treat_payment_sucess", commad)) { // 支付完成后刷新列表
            // Reloads from page 1 with the full page size, the same request as refresh, but with
            // BACKGROUND loading under the "default" tag.
            YJLGsonRequest request = getMemberCardListRequest(1, Integer.MAX_VALUE);
            addYJLGsonRequest2QueueByTag(request, "default", BaseNewFragment.LoadingUiType.BACKGROUND);
            startQueueRequests(true, "default");
        }
    }

    /**
     * Any MemberCardReceiveEvent, whatever it contains, reloads the whole card list.
     */
    public void onEventMainThread(MemberCardReceiveEvent event) {
        YJLGsonRequest request = getMemberCardListRequest(1, Integer.MAX_VALUE);
        addYJLGsonRequest2QueueByTag(request, "default", BaseNewFragment.LoadingUiType.BACKGROUND);
        startQueueRequests(true, "default");
    }
}
