/*
 * Shows a paged list of pick-up records fetched from the
 * "base.crdTakeGoodsService.takeGoodsRecord" service. The base list fragment drives the flow:
 * initDataOnActivityCreated builds the header and binds the adapter to the shared
 * mPickGoodsHistoryInfos list, then firstLoaindData or onRefreshData queue a page-1 request with
 * this fragment as callback. Replies come back through onBindData, which rewrites the list and
 * notifies the adapter, while showDataEmptyUI tells the base class when to show its empty state.
 */
package com.mobile.community.fragment.mine;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.jalvono.base.R;
import com.mobile.community.adapter.PickGoodsHistoryAdapter;
import com.mobile.community.bean.activity.PickGoodsHistoryInfo;
import com.mobile.community.bean.activity.PickGoodsHistoryInfoRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PickGoodsHistoryFragment extends BaseNewListViewFragment {

	/**
	 * Created in setInitializeView, so onBindData relies on initDataOnActivityCreated having run
	 * before any reply arrives.
	 */
	private PickGoodsHistoryAdapter mPickGoodsHistoryAdapter=null;//adapter
	/**
	 * The one list that both the adapter and onBindData use; replies change it in place and the
	 * adapter is then notified, so replacing it with a new list would leave the adapter showing
	 * stale data.
	 */
	private List<PickGoodsHistoryInfo> mPickGoodsHistoryInfos=new ArrayList<>();
	public static PickGoodsHistoryFragment newInstance() {
		return new PickGoodsHistoryFragment();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void createView(LayoutInflater inflater) {
		mLayoutId = R.layout.pick_goods_history_fragment;
		super.createView(inflater);
        setNeedHead(true); //需要头布局
	}
	
	private void setInitializeView(){
		mPickGoodsHistoryAdapter=new PickGoodsHistoryAdapter(getActivity(), mPickGoodsHistoryInfos);
		mListView.setAdapter(mPickGoodsHistoryAdapter);
		// Divider height is 5 passed through DisplayUtil.dip2px, which spaces out the records.
		mListView.setDividerHeight(DisplayUtil.dip2px(getActivity(), 5));
	}
	/**
	 * 设置头布局
	 */
	private void setHeadView(){
		mHeadLayout.setTitleText(R.string.pick_goods_history);
		mHeadLayout.setHeadBackgroundResource(R.color.white);
		mHeadLayout.hideRightImg();
		mHeadLayout.setRightAgainText("");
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
	
	/**
	 * Builds the request for one page; both load paths pass 1, and pageSize comes from the base
	 * class's PAGE_SIZE, both sent as strings.
	 */
	private YJLGsonRequest<PickGoodsHistoryInfoRes> setRequestData(int pageIndex){
		Map<String,String> params = new HashMap<String, String>();
		params.put("pageIndex", String.valueOf(pageIndex));
		params.put("pageSize", String.valueOf(PAGE_SIZE));
		return new YJLGsonRequest<PickGoodsHistoryInfoRes>("base.crdTakeGoodsService.takeGoodsRecord", params, PickGoodsHistoryInfoRes.class, this);
	}

	@Override
	public void initDataOnActivityCreated() {
		setHeadView();
		setInitializeView();
		// Marks loading as over right after setup; onRefreshData sets it back to false before
		// asking again.
		setLoadOver(true);
	}

	@Override
	public void firstLoaindData(String requestTag, BaseNewFragment.LoadingUiType showLoadingType) {
		// The first load always asks for page 1 through the default queue.
		addYJLGsonRequest2DefaultQueue(setRequestData(1));
		startDefaultQueueRequests(true);
	}

	@Override
	public void onRefreshData(String requestTag, BaseNewFragment.LoadingUiType showLoadingType) {
		setLoadOver(false);
		// A refresh also asks for page 1, but on the queue named by requestTag so the loading UI
		// follows showLoadingType.
		addYJLGsonRequest2QueueByTag(setRequestData(1),requestTag,showLoadingType);
		startQueueRequests(true, requestTag);
	}

	@Override
	public void getNextPageData(String requestTag, BaseNewFragment.LoadingUiType showLoadingType) {
	}

	@Override
	public void onBindData(Object object, Object requestId,boolean isLoadMore) {
		// Replies of any other type are ignored and the adapter is not notified.
		if(object instanceof PickGoodsHistoryInfoRes){
			List<PickGoodsHistoryInfo> heatRankingGallerys=((PickGoodsHistoryInfoRes)object).getInfos();
			// During a pull-to-refresh the old records are dropped even when the reply carries no
			// list.
			if(isTopRefreshing()){
				mPickGoodsHistoryInfos.clear();
			}
			if(heatRankingGallerys==null){
			}else{
				// A reply that is not a load-more replaces the list: with 3 records shown, a
				// 2-record reply leaves 2; with isLoadMore true the same reply would give 5.
				if(isLoadMore==false){
					mPickGoodsHistoryInfos.clear();
				}
				if(heatRankingGallerys.size()>0){
					mPickGoodsHistoryInfos.addAll(heatRankingGallerys);
				}
			}
			mPickGoodsHistoryAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public boolean showDataEmptyUI(Object object) {
		// A null or empty infos list counts as empty; any object that is not a
		// PickGoodsHistoryInfoRes returns false.
		if(object instanceof PickGoodsHistoryInfoRes){
			List<PickGoodsHistoryInfo> heatRankingGallerys=((PickGoodsHistoryInfoRes)object).getInfos();
			if(heatRankingGallerys==null){
				return true;
			}else{
				if(heatRankingGallerys.size()==0){
					return true;
				}
			}
		}
		return false;
	}

}
