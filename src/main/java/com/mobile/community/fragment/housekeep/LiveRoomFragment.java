/*
 * Shows a paged list of live-room news for community "1", using the load hooks of
 * BaseNewListViewFragment. The first load and pull-to-refresh request page 1, and the next-page
 * hook works out the page from how many items the adapter already holds. onBindData merges each
 * page into LiveRoomAdapter and sets the load-over flag from the page size. showDataEmptyUI tells
 * the base class when to show its empty state. setRequestLiveRoomNewsList builds every query.
 */
package com.mobile.community.fragment.housekeep;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.AdapterView;

import com.jalvono.base.R;
import com.mobile.community.adapter.LiveRoomAdapter;
import com.mobile.community.bean.activity.LiveRoomNews;
import com.mobile.community.bean.activity.LiveRoomNewsRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.HashMap;
import java.util.List;

public class LiveRoomFragment extends BaseNewListViewFragment implements AdapterView.OnItemClickListener {

	private LiveRoomAdapter mLiveRoomAdapter = null;
	
	public static LiveRoomFragment newInstance() {
		return new LiveRoomFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void createView(LayoutInflater inflater) {
		mLayoutId = R.layout.live_room_fragment;
		super.createView(inflater);
		setNeedHead(true);
	}
	
	private void setHeadView(){
		mHeadLayout.setTitleText(R.string.live_room);
		mHeadLayout.setHeadBackgroundResource(R.color.white);
		mHeadLayout.hideRightImg();
		mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
			
			@Override
			public void onRightClickListener() {
				
			}
			
			@Override
			public void onBackClickListener() {
				getActivity().finish();
			}
		});
	}
	
	private void setInitializeView(){
		mLiveRoomAdapter = new LiveRoomAdapter(getActivity());
		mListView.setAdapter(mLiveRoomAdapter);
		// The 5 dp gap between items is converted to pixels for the divider.
		mListView.setDividerHeight(DisplayUtil.dip2px(getActivity(), 5));
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void getNextPageData(String tag, BaseNewFragment.LoadingUiType loadingType) {
		// The page is count / PAGE_SIZE + 1 with integer division; with a page size of 10, both 20
		// and 25 items held give page 3.
		addYJLGsonRequest2QueueByTag(setRequestLiveRoomNewsList((mLiveRoomAdapter.getCount()/PAGE_SIZE)+1), tag, loadingType);
		startQueueRequests(false, tag);
	}

	@Override
	public void initDataOnActivityCreated() {
		setHeadView();
		setInitializeView();
	}

	@Override
	public void firstLoaindData(String tag, BaseNewFragment.LoadingUiType loadingType) {
		addYJLGsonRequest2DefaultQueue(setRequestLiveRoomNewsList(1));
		startDefaultQueueRequests(true);
	}

	@Override
	public void onRefreshData(String tag, BaseNewFragment.LoadingUiType loadingType) {
		// Clearing load-over lets paging resume after a refresh that follows a short final page.
		setLoadOver(false);
		addYJLGsonRequest2QueueByTag(setRequestLiveRoomNewsList(1), tag, loadingType);
		startQueueRequests(true, tag);
	}

	@Override
	public void onBindData(Object resultObject, Object param, boolean isAppend){
		if(resultObject instanceof LiveRoomNewsRes){
			LiveRoomNewsRes res = (LiveRoomNewsRes) resultObject;
			List<LiveRoomNews> list = res.getInfos();
			// A top refresh drops the old items before the new first page is bound.
			if(isTopRefreshing()){
				mLiveRoomAdapter.clearLiveRoomNewsList();
			}
			if(list!= null){
				// A non-append bind also clears, but only when the response has a list.
				if(!isAppend){
					mLiveRoomAdapter.clearLiveRoomNewsList();
				}
				if(list.size() > 0){
					mLiveRoomAdapter.setLiveRoomNewsList(list);
				}
				// A page shorter than PAGE_SIZE marks the end; a full page keeps paging open, so
				// an exact multiple costs one more request that comes back short.
				if(list.size() < PAGE_SIZE){
					setLoadOver(true);
				}else{
					setLoadOver(false);
				}
			}
			// The adapter is notified even when the list is null, so a cleared list is redrawn.
			mLiveRoomAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean showDataEmptyUI(Object resultObject) {
		if(resultObject instanceof LiveRoomNewsRes){
			LiveRoomNewsRes res = (LiveRoomNewsRes) resultObject;
			// A null or empty infos list shows the empty UI; any other result type never does.
			if(res.getInfos() == null){
				return true;
			}else if(res.getInfos().size() == 0){
				return true;
			}
		}
		return false;
	}

	private YJLGsonRequest<LiveRoomNewsRes> setRequestLiveRoomNewsList(int pageIndex){
		HashMap<String, String> params = new HashMap<>();
		// The community id is always sent as "1".
		params.put("communityId", 1+"");
		params.put("pageIndex", String.valueOf(pageIndex));
		params.put("pageSize", String.valueOf(PAGE_SIZE));
		return new YJLGsonRequest<>("property.liveroomNewsService.query", params, LiveRoomNewsRes.class, this);
	}
}
