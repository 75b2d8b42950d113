/*
 * Searches the member cards the user has received by seller name and lists the matches page by
 * page. Pressing the keyboard's search action stores the typed text in mCurrentSearchText and
 * queues page 1 under the "default" tag. getMemberCardListRequest reads that field, so next-page
 * loads and the reload after a payment-success event use the same search text. List responses come
 * back through onBindData into mMemberCardAdapter, and tapping a row opens MemberCardActivity for
 * that card. The fragment is on the EventBus from onCreate until onDestroy.
 */
package com.mobile.community.fragment.membercard;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.membercard.MemberCardActivity;
import com.mobile.community.adapter.membercard.MemberCardAdapter;
import com.mobile.community.bean.membercard.MemberCard;
import com.mobile.community.bean.membercard.MemberCardListRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.HttpParam;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.widgets.InputEditText;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 搜索我领取的卡
 */
public class MemberCardReceivedCardSearchFragment extends BaseNewListViewFragment {

    private InputEditText mSearchEditText;
    /**
     * Text of the last search that was sent; it is sent as sellerName and stays null until the
     * first search.
     */
    private String mCurrentSearchText;
    private MemberCardAdapter mMemberCardAdapter;

    public static MemberCardReceivedCardSearchFragment newInstance() {
        return new MemberCardReceivedCardSearchFragment();
    }


    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout titleHeadLayout) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.search_input_customer_title,
                null);

        getView(view, R.id.fresh_img_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        addCustomerTitleView(view);

        mSearchEditText = (InputEditText) getView(view, R.id.search_edittext);
        mSearchEditText.setHint("搜索");
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only the search action is handled; returning false for other actions leaves them
                // to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String text = mSearchEditText.getText().toString();
                    // An empty query sends nothing but still returns true, so the search action is
                    // treated as handled.
                    if (TextUtils.isEmpty(text)) {
                        return true;
                    }

                    mCurrentSearchText = text;

                    // A new search always restarts at page 1, so its results replace whatever the
                    // previous query had loaded.
                    addYJLGsonRequest2QueueByTag(getMemberCardListRequest(1, PAGE_SIZE),
                            "default", LoadingUiType.BACKGROUND);

                    startQueueRequests(true, "default");

                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);

        mMemberCardAdapter = new MemberCardAdapter(getActivity());
        View footerView = new View(getActivity());
        // A 10dp blank footer that adds space below the last card.
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT
                , DisplayUtil.dip2px(10)));
        // The footer is added before setAdapter because older Android versions reject
        // addFooterView once an adapter is set.
        mListView.addFooterView(footerView);
        mListView.setAdapter(mMemberCardAdapter);
        mListView.setOnItemClickListener(this);

        // Pull-to-refresh is turned off, so results only come from a search, a next-page load or
        // the payment event.
        mPullRefreshLayout.setEnabled(false);

    }

    @Override
    public void onRefreshData(String tag, LoadingUiType loadingUiType) {

    }

    @Override
    public void firstLoaindData(String tag, LoadingUiType loadingUiType) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MemberCard memberCard = mMemberCardAdapter.getItem(position);
        // Rows with no card, or with a card that has no seller info, are ignored and open nothing.
        if (memberCard == null) {
            return;
        }

        if (mMemberCardAdapter.getItem(position).getSellerInfo() == null) {
            return;
        }

        MemberCardActivity.start(getActivity(), memberCard);
    }

    @Override
    public void getNextPageData(String tag, LoadingUiType loadingUiType) {
        // The next page index is worked out from how many cards are already in the adapter,
        // together with PAGE_SIZE.
        int pageIndex = getPageIndex(mMemberCardAdapter.getCount(), PAGE_SIZE);
        addYJLGsonRequest2QueueByTag(getMemberCardListRequest(pageIndex, PAGE_SIZE),
                tag, loadingUiType);
        startQueueRequests(true, tag);
    }

    @Override
    public void onBindData(Object object, Object footer, boolean isLoadMore) {
        if (object instanceof MemberCardListRes) {
            MemberCardListRes res = (MemberCardListRes) object;
            List<MemberCard> memberCardList = res.getInfos();
            // isLoadMore is passed on so the base helper can tell a first page from a following
            // page.
            bindDataToAdapter(mMemberCardAdapter, memberCardList, isLoadMore);
        }
    }

    @Override
    public boolean showDataEmptyUI(Object response) {
        // The empty-state UI is requested only for a list response that leaves the adapter with no
        // items.
        return response instanceof MemberCardListRes && mMemberCardAdapter.getCount() == 0;
    }

    private YJLGsonRequest<MemberCardListRes> getMemberCardListRequest(int pageIndex, int pageSize) {
        HttpParam httpParam = HttpParam.getPagingParam(pageIndex, pageSize);
        // Every page request carries the current search text, so paging stays inside the same
        // query.
        httpParam.put("sellerName", mCurrentSearchText);

        return new YJLGsonRequest<>("Business.MscTradeServer.findMyCards"
                , httpParam, MemberCardListRes.class, this);

    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the register in onCreate, so events stop reaching a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * EventBus calls this on the main thread for every String posted; the method is only reached
     * that way, which is why it is marked unused.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(String changeType) {
        // A payment-success notice reloads page 1 for the current search so the listed cards show
        // fresh data.
        if (TextUtils.equals("treat_payment_sucess", changeType)) {
            addYJLGsonRequest2QueueByTag(getMemberCardListRequest(1, PAGE_SIZE)
                    , "default", LoadingUiType.BACKGROUND);

            startQueueRequests(true, "default");
        }
    }
}
