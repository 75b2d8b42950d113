/*
 * Shows a paged list of member cards the user can still receive, with a header button that opens a
 * search screen. The base list fragment calls firstLoaindData, onRefreshData and getNextPageData,
 * each of which queues findCanReceiveCard under the given tag, and onBindData puts the pages into
 * the adapter. Tapping receive records the tapped card and sends receiveCard; on success the
 * returned card replaces it in the adapter and a MemberCardReceiveEvent is posted. The fragment is
 * registered on EventBus for the same event, so it also gets its own posts and those from other
 * screens.
 */
package com.mobile.community.fragment.membercard;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jalvono.base.R;
import com.mobile.community.activity.membercard.MemberCardUneceiveCardSearchActivity;
import com.mobile.community.adapter.membercard.MemberCardReceivedMoreAdapter;
import com.mobile.community.bean.membercard.MemberCard;
import com.mobile.community.bean.membercard.MemberCardListRes;
import com.mobile.community.event.MemberCardReceiveEvent;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.HttpParam;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.membercard.MemberCardReceiveView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MemberCardReceiveMoreFragment extends BaseNewListViewFragment {
	/**
	 * Tag that keeps the receive request apart from the list-page tags chosen by the base class.
	 */
	private static final String HTTP_TAG_RECEIVE_CARD = "receive_card";

	MemberCardReceivedMoreAdapter mReceivedMoreAdapter;
	/**
	 * Card whose receive button was tapped last; it marks the entry to replace on success, and a
	 * second tap before the response overwrites it.
	 */
	private MemberCard mMemberCard;
	
	public static MemberCardReceiveMoreFragment newInstance(){
		return new MemberCardReceiveMoreFragment();
	}
	
	@Override
	protected void initHeaderView(TitleHeadLayout headerView) {
		super.initHeaderView(headerView);
		headerView.setTitleText("领取会员卡");
		headerView.setRightImageResource(R.drawable.search_icon_selector);
		headerView.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
			
			@Override
			public void onRightClickListener() {
				MemberCardUneceiveCardSearchActivity.start(getActivity());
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
		mReceivedMoreAdapter = new MemberCardReceivedMoreAdapter(getActivity());
		mListView.setAdapter(mReceivedMoreAdapter);
		
		mReceivedMoreAdapter.setOnMemberCardReceiveClickListener(new MemberCardReceiveView.OnMemberCardReceiveClickListener() {
			@Override
			public void onMemberCardReceiveClick(MemberCard memberCard) {
				mMemberCard = memberCard;
				// The receive request uses only the tapped card's seller uid.
				addYJLGsonRequest2QueueByTag(getReceiveCardRequest(mMemberCard.getSellerUid()), 
						HTTP_TAG_RECEIVE_CARD, BaseNewFragment.LoadingUiType.DIALOGTOAST);
				startQueueRequests(true, HTTP_TAG_RECEIVE_CARD);
			}
		});
	}

	@Override
	public void getNextPageData(String newTag, LoadingUiType loadingUiType) {
		// The next page index comes from how many cards the adapter already holds and PAGE_SIZE.
		int pageIndex = getPageIndex(mReceivedMoreAdapter.getCount(), PAGE_SIZE);
		addYJLGsonRequest2QueueByTag(getMemberCardListRequest(pageIndex, PAGE_SIZE), newTag, loadingUiType);
		startQueueRequests(true, newTag);
	}

	@Override
	public void firstLoaindData(String newTag, LoadingUiType loadingUiType) {
		// First load and pull-to-refresh both request page 1; isRefreshNet in onBindData tells the
		// adapter how to merge.
		addYJLGsonRequest2QueueByTag(getMemberCardListRequest(1, PAGE_SIZE), newTag, loadingUiType);
		startQueueRequests(true, newTag);
	}

	@Override
	public void onRefreshData(String newTag, LoadingUiType loadingUiType) {
		addYJLGsonRequest2QueueByTag(getMemberCardListRequest(1, PAGE_SIZE), newTag, loadingUiType);
		startQueueRequests(true, newTag);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onBindData(Object result, Object newTag, boolean isRefreshNet) {
		if(result instanceof MemberCardListRes){
			MemberCardListRes res = (MemberCardListRes)result;
			List<MemberCard> data = res.getInfos();
			bindDataToAdapter(mReceivedMoreAdapter, data, isRefreshNet);
		}else if(result instanceof MemberCard){
			//领取成功
			toastSuccess("领取成功");
			MemberCard memberCard = (MemberCard) result;
			// Swaps the tapped card for the server's returned card so the row shows its new state.
			mReceivedMoreAdapter.set(mMemberCard, memberCard);
			EventBus.getDefault().post(new MemberCardReceiveEvent(memberCard));
		}
	}

	@Override
	public boolean showDataEmptyUI(Object obj) {
		if(obj instanceof MemberCardListRes){
			// The empty view is shown only after a list response that leaves the adapter empty;
			// receive responses never show it.
			if(mReceivedMoreAdapter.getCount() == 0){
				return true;
			}else{
				return false;
			}
		}else{
			return false;
		}
	}
	
	/****************************************************************************************/
	@SuppressWarnings("unchecked")
	private YJLGsonRequest<MemberCardListRes> getMemberCardListRequest(int pageIndex, int pageSize){
		HttpParam param = HttpParam.getPagingParam(pageIndex, pageSize);
		return new YJLGsonRequest<MemberCardListRes>("Business.MscTradeServer.findCanReceiveCard", 
				param, MemberCardListRes.class, this);
	}
	
	@SuppressWarnings("unchecked")
	private YJLGsonRequest<MemberCard> getReceiveCardRequest(String sellerUid){
		HttpParam param = HttpParam.getBaseHttpParam();
		param.put("sellerUid", sellerUid);
		return new YJLGsonRequest<MemberCard>("Business.MscTradeServer.receiveCard", 
				param, MemberCard.class, this).setDataInfosParserKey();
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(MemberCardReceiveEvent event){
        MemberCard memberCard = event.memberCard;
        // The event's card is passed as both old and new value, the same set call used with the
        // tapped and returned card on success.
        mReceivedMoreAdapter.set(memberCard, memberCard);
    }
}
