/*
 * Lists the member cards the user can still receive, filtered by seller name, and lets the user
 * receive one from the list. The header's search box starts a page-1 "findCanReceiveCard" query
 * when the keyboard search action fires. Later pages reuse the same stored search text through
 * getNextPageData. Tapping receive on a row remembers that card and sends a "receiveCard" request.
 * onBindData tells the two responses apart by type: list pages go to the adapter, and a received
 * card replaces the remembered row. A MemberCardReceiveEvent also updates a row while the fragment
 * is registered on the EventBus.
 */
package com.mobile.community.fragment.membercard;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.adapter.membercard.MemberCardReceivedMoreAdapter;
import com.mobile.community.bean.membercard.MemberCard;
import com.mobile.community.bean.membercard.MemberCardListRes;
import com.mobile.community.event.MemberCardReceiveEvent;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.HttpParam;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.widgets.InputEditText;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.membercard.MemberCardReceiveView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MemberCardUnreceiveCardSearchFragment extends BaseNewListViewFragment
{
    /**
     * Tag for the receive-card queue, so a receive request is queued and started apart from list
     * searches, which use the "default" tag.
     */
    private static final String HTTP_TAG_RECEIVE_CARD = "receive_card";

    /**
     * Search box inside the custom header. It is assigned in initHeaderView and read when the
     * keyboard search action fires.
     */
    InputEditText mSearchEditText;

    MemberCardReceivedMoreAdapter mReceivedMoreAdapter;

    /** 当前搜索内容 */
    private String mCurrentSearchText;

    /** 当前点击领取卡的对象 */
    private MemberCard mMemberCard;

    public static MemberCardUnreceiveCardSearchFragment newInstance()
    {
        return new MemberCardUnreceiveCardSearchFragment();
    }

    @Override
    protected boolean isHasHeader()
    {
        return true;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout headLayout)
    {
        View headerView = LayoutInflater.from(getActivity())
                .inflate(R.layout.search_input_customer_title, null);
        // The back arrow in the custom header closes the whole hosting activity.
        getView(headerView, R.id.fresh_img_left).setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        getActivity().finish();
                    }
                });
        addCustomerTitleView(headerView);
        mSearchEditText = (InputEditText) getView(
                headerView, R.id.search_edittext);
        mSearchEditText.setHint("搜索");

        mSearchEditText
                .setOnEditorActionListener(new TextView.OnEditorActionListener()
                {
                    @Override
                    public boolean onEditorAction(TextView textView,
                            int actionId, KeyEvent keyEvent)
                    {
                        // Only the keyboard search action is handled; returning false for any
                        // other action leaves it to the default handling.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH)
                        {
                            String searchText = mSearchEditText.getText()
                                    .toString();
                            // Empty text is consumed without sending a request, so the previous
                            // results and mCurrentSearchText stay as they were.
                            if (TextUtils.isEmpty(searchText))
                            {
                                return true;
                            }
                            else
                            {
                                // Stored before the request is built because
                                // getMemberCardListRequest reads this field, and getNextPageData
                                // reuses it so later pages stay on the same search.
                                mCurrentSearchText = searchText;
                                // A new search always asks for page 1 and uses the background
                                // loading style rather than a dialog.
                                addYJLGsonRequest2QueueByTag(
                                        getMemberCardListRequest(1, PAGE_SIZE),
                                        "default", LoadingUiType.BACKGROUND);
                                startQueueRequests(true, "default");
                            }
                            return true;
                        }
                        return false;
                    }
                });
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState)
    {
        mReceivedMoreAdapter = new MemberCardReceivedMoreAdapter(getActivity());
        mListView.setAdapter(mReceivedMoreAdapter);

        mReceivedMoreAdapter.setOnMemberCardReceiveClickListener(
                new MemberCardReceiveView.OnMemberCardReceiveClickListener()
                {
                    @Override
                    public void onMemberCardReceiveClick(MemberCard memberCard)
                    {
                        // Remembered so onBindData can find this row when the receive response
                        // arrives; a second tap before that response replaces it.
                        mMemberCard = memberCard;
                        addYJLGsonRequest2QueueByTag(
                                getReceiveCardRequest(mMemberCard.getSellerUid()),
                                HTTP_TAG_RECEIVE_CARD, LoadingUiType.DIALOGTOAST);
                        startQueueRequests(true, HTTP_TAG_RECEIVE_CARD);
                    }
                });
        // Pull-to-refresh is off and onRefreshData is empty, so a new search is the only way to
        // reload the list.
        mPullRefreshLayout.setEnabled(false);
    }

    @Override
    public void getNextPageData(String httpTag, LoadingUiType loadingUiType)
    {
        // The page number comes from getPageIndex, using the rows the adapter already holds and
        // PAGE_SIZE.
        addYJLGsonRequest2QueueByTag(
                getMemberCardListRequest(getPageIndex(
                        mReceivedMoreAdapter.getCount(), PAGE_SIZE), PAGE_SIZE),
                httpTag, loadingUiType);
        startQueueRequests(true, httpTag);
    }

    @Override
    public void onRefreshData(String httpTag, LoadingUiType loadingUiType)
    {

    }

    @Override
    public void onBindData(Object successInfo, Object tag, boolean isLoadmore)
    {
        // The response type decides which request is being answered: a MemberCardListRes comes
        // from a search, a MemberCard from a receive.
        if (successInfo instanceof MemberCardListRes)
        {
            List<MemberCard> memberCardList = ((MemberCardListRes) successInfo)
                    .getInfos();
            bindDataToAdapter(
                    mReceivedMoreAdapter, memberCardList, isLoadmore);
        }
        else if (successInfo instanceof MemberCard)
        {
            toastSuccess("领取成功");
            MemberCard resultMemberCard = (MemberCard) successInfo;
            // Swaps the tapped card in the adapter for the card the server returned.
            mReceivedMoreAdapter.set(mMemberCard, resultMemberCard);
        }
    }

    @Override
    public void firstLoaindData(String httpTag, LoadingUiType loadingUiType)
    {

    }

    @Override
    public boolean showDataEmptyUI(Object obj)
    {
        if (obj instanceof MemberCardListRes)
        {
            // The empty view is shown only for list responses while the adapter holds no rows;
            // receive responses never trigger it.
            if (mReceivedMoreAdapter.getCount() == 0)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so receive events are delivered for the
        // whole life of the fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy()
    {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread under the EventBus naming rule. It passes the event's card both as
     * the card to find and as its replacement.
     */
    public void onEventMainThread(MemberCardReceiveEvent event)
    {
        MemberCard memberCard = event.memberCard;
        mReceivedMoreAdapter.set(memberCard, memberCard);
    }

    /**
     * 获取卡列表请求
     * 
     * @param currentPage
     * @param pageSize
     */
    private YJLGsonRequest<MemberCardListRes> getMemberCardListRequest(
            int currentPage,
            int pageSize)
    {
        // Adds the current search text as sellerName to the standard paging parameters.
        HttpParam httpParam = HttpParam.getPagingParam(currentPage, pageSize);
        httpParam.put("sellerName", mCurrentSearchText);
        return new YJLGsonRequest<MemberCardListRes>(
                "Business.MscTradeServer.findCanReceiveCard",
                httpParam, MemberCardListRes.class, this);
    }

    /**
     * 领取会员卡
     */
    private YJLGsonRequest<MemberCard> getReceiveCardRequest(String sellerUid)
    {
        HttpParam httpParam = HttpParam.getBaseHttpParam();
        httpParam.put("sellerUid", sellerUid);
        return new YJLGsonRequest<MemberCard>(
                "Business.MscTradeServer.receiveCard", httpParam,
                MemberCard.class, this)
                        .setDataInfosParserKey();
    }
}
