/*
 * Lists the strongest talents in a paged list view, loading pages from the
 * Linli.TalentService.talents service and keeping like and reward counts in step with TalentEvent
 * posts on EventBus. The base list fragment calls firstLoaindData, onRefreshData or
 * getNextPageData; each builds a request with getRequestData and starts it under the given tag.
 * The response comes back to onBindData, which fills the adapter and decides whether more pages
 * remain. The adapter is only created in initDataOnActivityCreated, and every request, response
 * and event path dereferences it.
 */
package com.mobile.community.fragment.talent;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.jalvono.base.R;
import com.mobile.community.adapter.TalentStrongestListAdapter;
import com.mobile.community.bean.talent.TalentEvent;
import com.mobile.community.bean.talent.TalentsItem;
import com.mobile.community.bean.talent.TalentsReq;
import com.mobile.community.bean.talent.TalentsRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 达人 最强达人
 * */
public class TalentStrongestFragment extends BaseNewListViewFragment{

	private TalentStrongestListAdapter mTalentStrongestListAdapter = null;
	
	public static TalentStrongestFragment newInstance() {
		return new TalentStrongestFragment();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the unregister in onDestroy; the two must stay together so the bus never
		// keeps delivering to a destroyed fragment.
		EventBus.getDefault().register(this); // 注册事件 
	}
	
	@Override
	protected void createView(LayoutInflater inflaterView) {
		// Assigned ahead of super.createView so the value is already in place when the base method
		// runs.
		mLayoutId = R.layout.fragment_talent;
		super.createView(inflaterView);
		setNeedHead(false);
	}

	private void setInitializeView() {
		mTalentStrongestListAdapter = new TalentStrongestListAdapter(this.getActivity());
		mListView.setAdapter(mTalentStrongestListAdapter);
	}

	private YJLGsonRequest<TalentsRes> getRequestData(boolean isRefresh) {
		
		TalentsReq talentsReq = new TalentsReq();
		talentsReq.setCommunityId(1);
		// A refresh always asks for page 1; otherwise the page follows from what is loaded, e.g.
		// with PAGE_SIZE 20 and 40 items it is 40 / 20 + 1 = 3.
		talentsReq.setPageIndex(isRefresh ? 1 : (mTalentStrongestListAdapter.getListSize() / PAGE_SIZE) + 1);
		talentsReq.setPageSize(PAGE_SIZE);
		talentsReq.setSortType(1);
		
		return new YJLGsonRequest<TalentsRes>("Linli.TalentService.talents",talentsReq,
				TalentsRes.class, this);
	}
	
	@Override
	public void getNextPageData(String requestTag, BaseNewFragment.LoadingUiType uiType) {
		addYJLGsonRequest2QueueByTag(getRequestData(false), requestTag, uiType);
		startQueueRequests(true, requestTag);
	}

	@Override
	public void initDataOnActivityCreated() {
		setInitializeView();
	}

	@Override
	public void firstLoaindData(String requestTag, BaseNewFragment.LoadingUiType uiType) {
		addYJLGsonRequest2QueueByTag(getRequestData(true), requestTag, uiType);
		startQueueRequests(true, requestTag);
	}

	@Override
	public void onRefreshData(String requestTag, BaseNewFragment.LoadingUiType uiType) {
		addYJLGsonRequest2QueueByTag(getRequestData(true), requestTag, uiType);
		startQueueRequests(true, requestTag);
	}

	@Override
	public void onBindData(Object response, Object tag,
			boolean isHistoryData) {
		// A null response or one of any other type is ignored, leaving the list and load state
		// untouched.
		if ((response != null) && (response instanceof TalentsRes)) {
			List<TalentsItem> talentItems = ((TalentsRes) response).getInfos();
			// A first or refresh load clears the list before adding, so an empty fresh page leaves
			// the list empty.
			if (!isHistoryData) {
				mTalentStrongestListAdapter.cleanTalentsList();
			}

			if ((talentItems != null) && (talentItems.size() > 0)) {
				mTalentStrongestListAdapter.addTalentsList(talentItems);
			}

			// Fewer items than PAGE_SIZE, or none, marks loading as over; e.g. 7 items on a page
			// of 20 stop further page requests.
			setLoadOver(!((talentItems!=null) && (talentItems.size() >= PAGE_SIZE)));
			mTalentStrongestListAdapter.notifyDataSetChanged();
		} 
	}

	
	/** EventBus的 onEventMainThread的方法不能去掉，否则事件不会触发 */
	public void onEventMainThread(TalentEvent talentEvent) {
		
		// 更新点击对应的数据
		int data = talentEvent.getTalentId();
		// Only the first item whose talent id matches is updated, then the loop stops.
		for (int i = 0; i < mTalentStrongestListAdapter.getMyTalentsList().size(); i++) {
			TalentsItem info = (TalentsItem) mTalentStrongestListAdapter.getMyTalentsList().get(i);
			if (data!=info.getTalentId()) {
				continue;
			}
			
			// Type 1 adds a like, 2 removes one, 3 adds a reward; any other type changes nothing
			// but still refreshes the list.
			if (talentEvent.getType()==1){	// 点赞
				info.setLikeCount(info.getLikeCount() + 1);
			}else if (talentEvent.getType()==2){ // 取消点赞
				info.setLikeCount(info.getLikeCount() - 1);
			}else if (talentEvent.getType()==3) { // 打赏
				info.setRewardCount(info.getRewardCount() + 1);
			}
			
			mTalentStrongestListAdapter.notifyDataSetChanged();
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);	// 注销
	}
	
	
	@Override
	public boolean showDataEmptyUI(Object response) {
		// A null response fails the instanceof test and so never shows the empty view.
		if ((response instanceof TalentsRes) ) {
			List<TalentsItem> talentItems = ((TalentsRes) response).getInfos();
			if ((talentItems == null) || (talentItems.size() <= 0)) {
				return true;
			}
		}
		return false;
	}
}
