/*
 * Lists the user's reservations page by page. The adapter is built over mServiceInfos, which this
 * fragment owns. Binding therefore edits that list in place and then calls notifyDataSetChanged,
 * instead of passing new data to the adapter. The first load goes through the default queue, while
 * refresh and load-more use tagged queues. setLoadOver blocks load-more from setup until a reply
 * brings a full page.
 */
package com.mobile.community.fragment.housekeep;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.jalvono.base.R;
import com.mobile.community.adapter.MyReservationAdapter;
import com.mobile.community.bean.activity.ServiceInfo;
import com.mobile.community.bean.activity.ServiceInfoRes;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyReservationFragment extends BaseNewListViewFragment{
    private  MyReservationAdapter mMyReservationAdapter;
    /**
     * Shared with the adapter by reference; it is only cleared and refilled, never reassigned, so
     * the adapter keeps seeing the current rows.
     */
    private List<ServiceInfo> mServiceInfos = new ArrayList<>();
	
	public static MyReservationFragment newInstance(){
		return new MyReservationFragment();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
    protected void createView(LayoutInflater inflater) {
		// Set before super.createView runs, so the value is in place when the base method
		// executes.
		mLayoutId = R.layout.my_reservation_fragment;
        super.createView(inflater);
        setNeedHead(true);
      
    }
	
	private YJLGsonRequest<ServiceInfoRes> setRequestData(int pageIndexr) {
        Map<String, String> guestParams = new HashMap<String, String>();
        // Here page index and size go as strings, unlike the Object-valued maps in the repair
        // list.
        guestParams.put("pageIndex", String.valueOf(pageIndexr));
        guestParams.put("pageSize", String.valueOf(PAGE_SIZE));
       return new YJLGsonRequest<ServiceInfoRes>("property.serviceApply.getRequsetList", guestParams,ServiceInfoRes.class, this); 
    }
	
	@Override
	public void getNextPageData(String tag, LoadingUiType loadingUiType) {
		// Next page from rows already shown: if PAGE_SIZE were 10 and 20 rows were loaded, 20 / 10
		// + 1 = 3.
		int pageIndex = mMyReservationAdapter.getCount() / PAGE_SIZE + 1;
		addYJLGsonRequest2QueueByTag(setRequestData(pageIndex), tag, loadingUiType);
		startQueueRequests(false, tag);
	}
	
	@Override
	public void initDataOnActivityCreated() {
		// The adapter is attached in setInitializeView, and it must exist before getNextPageData
		// reads its count.
		setHeadView();
		setInitializeView();
		
		//先阻止刷新相应，等请求成功后置为false
		setLoadOver(true);
	}
	
	@Override
	public void firstLoaindData(String tag, LoadingUiType loadingUiType) {
		// The first page uses the default queue, without the tag and loading type that refresh and
		// load-more pass.
		addYJLGsonRequest2DefaultQueue(setRequestData(1));
		startDefaultQueueRequests(true);
	}

	@Override
	public void onRefreshData(String tag, LoadingUiType loadingUiType) {
		// Refresh reopens load-more before requesting page 1; the reply then decides whether more
		// pages remain.
		setLoadOver(false);
		addYJLGsonRequest2QueueByTag(setRequestData(1), tag, loadingUiType);
		startQueueRequests(true, tag);
	}

	@Override
	public void onBindData(Object resultData, Object output, boolean isnext) {
		if (resultData instanceof ServiceInfoRes) {
			List<ServiceInfo> serviceInfos = ((ServiceInfoRes) resultData).getInfos();
			// A top refresh empties the list even when the reply carries no rows.
			if (isTopRefreshing()) {
				mServiceInfos.clear();
			}
			if (null != serviceInfos) {
				// Any reply that is not load-more replaces the rows; load-more replies are added
				// after them.
				if (!isnext) {
					mServiceInfos.clear();
				}
				if (serviceInfos.size() > 0) {
					mServiceInfos.addAll(serviceInfos);
				}
				//分页处理
				if((serviceInfos.size()<PAGE_SIZE)){
					// A short page ends paging: with PAGE_SIZE 10, a reply of 7 rows stops
					// load-more, while a reply of 10 leaves it on. A null row list leaves the
					// load-over state unchanged.
					setLoadOver(true);
				}else{
					setLoadOver(false);
				}
			}
			// Runs for every ServiceInfoRes reply, so clears done above also reach the screen.
			mMyReservationAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean showDataEmptyUI(Object resultData) {
		// Judges only the current reply, not the accumulated list; anything that is not a
		// ServiceInfoRes yields false.
		boolean flag = false;
		if (resultData instanceof ServiceInfoRes) {
			List<ServiceInfo> serviceInfos = ((ServiceInfoRes) resultData).getInfos();
			if (serviceInfos == null || serviceInfos.size() == 0) {
				flag = true;
			} else {
				flag = false;
			}
		}
		return flag;
	}
	
	private void setInitializeView() {
		mMyReservationAdapter = new MyReservationAdapter(getActivity(),mServiceInfos);
		mListView.setAdapter(mMyReservationAdapter);
		// Rows are separated by a 5 dp gap, converted to pixels for this activity.
		mListView.setDividerHeight(DisplayUtil.dip2px(getActivity(), 5));
	}

	private void setHeadView() {
		mHeadLayout.setTitleText(R.string.my_reservation);
		mHeadLayout.setHeadBackgroundResource(R.color.white);
		mHeadLayout.hideRightImg();
		mHeadLayout.setRightAgainText("");
		mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener(){
		    @Override
		    public void onBackClickListener() {
		    	getActivity().finish();
		    }
		    
		    @Override
		    public void onRightClickListener() {
		    }
		});
	}
}
