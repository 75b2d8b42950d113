/*
 * Shows a list of circles fetched from the "Linli.CircleService.moreCircles" service, in a mode
 * read from the fragment arguments. In "my_circle" mode only entries whose join flag equals 1 are
 * kept, and an ATTENTION_UPDATE broadcast triggers a fresh fetch; any other mode shows every
 * returned entry. nCircleList is the same list object the adapter draws, so each response clears
 * and refills it in place and then notifies the adapter. Tapping a row opens CircleDetailActivity
 * for that circle. The broadcast receiver is registered only in "my_circle" mode and unregistered
 * in onDestroy under the same check, so mMode must not change in between.
 */
package com.mobile.community.fragment.circle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalvono.base.R;
import com.mobile.community.activity.CircleDetailActivity;
import com.mobile.community.adapter.NeighborhoodCircleAdapter;
import com.mobile.community.bean.circle.MoreCirclesRes;
import com.mobile.community.bean.circle.NeighborhoodCircle;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.NetworkUtils;
import com.mobile.community.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NeighborhoodCircleFragment extends BaseNewFragment implements AdapterView.OnItemClickListener{
	// 我的圈子
	public static String ATTENTION_UPDATE = "attention_update";
	private ListView neighborhoodCircleListview = null;
    private NeighborhoodCircleAdapter neighborhoodCircleAdapter = null;
    private String mMode;
    /**
     * Handed to the adapter in setInitializeView, so it must be changed in place and never
     * reassigned, or the adapter would keep drawing the old list.
     */
    private List<NeighborhoodCircle> nCircleList = new ArrayList<NeighborhoodCircle>();
    /**
     * Keeps the mode in the arguments bundle, which the framework restores when it re-creates the
     * fragment.
     */
    public static NeighborhoodCircleFragment newInstance(String mode) {
        NeighborhoodCircleFragment neighborhoodFragment = new NeighborhoodCircleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mode", mode);
        neighborhoodFragment.setArguments(bundle);
        return neighborhoodFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Relies on the arguments bundle set by newInstance. A missing "mode" key falls back to
        // "my_circle".
        mMode = bundle.getString("mode");
        if (null == mMode) {
            mMode = "my_circle";
        }
    }

    @Override
    protected void createView(LayoutInflater inflate) {
        super.createView(inflate);
        setNeedHead(false);
        mContentView = inflate.inflate(R.layout.fragment_neighborhood_circle, null, false);
       
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
     
        // The adapter and list view are set up before the request is queued, so the response
        // always finds an adapter to notify. setRequestData only adds to the default queue, and
        // the call after it starts the queue.
        setInitializeView();
        setRequestData();
        startDefaultQueueRequests(true);   	
    }
    private void setRequestData() {
        // Without a network nothing is queued and only a toast is shown.
        if(NetworkUtils.networkIsAvailable(getActivity())){
        	Map<String,String> map = new HashMap<String,String>();
        	map.put("communityId","1");
        	YJLGsonRequest<MoreCirclesRes> streamRequest = new YJLGsonRequest<MoreCirclesRes>(
    				"Linli.CircleService.moreCircles",map, MoreCirclesRes.class,
    				this);
    		streamRequest.setParserKey("data");
    		addYJLGsonRequest2DefaultQueue(streamRequest);
    		
  
        }else{
            ToastUtils.showNormalToast(getActivity(),R.string.network_anomaly);
        }   	
    }
    
    private void setInitializeView() {
    	neighborhoodCircleListview =(ListView)mContentView.findViewById(R.id.neighborhood_circle_listview);
    	neighborhoodCircleAdapter = new NeighborhoodCircleAdapter(getActivity(),mMode,nCircleList);
   
    	neighborhoodCircleListview.setAdapter(neighborhoodCircleAdapter);
    	neighborhoodCircleListview.setOnItemClickListener(this);
    	// Only "my_circle" mode listens for ATTENTION_UPDATE. onDestroy repeats this check before
    	// unregistering.
    	if(mMode.equals("my_circle")){
    	IntentFilter filter = new IntentFilter();
		filter.addAction(ATTENTION_UPDATE);
		getActivity().registerReceiver(attentionUpdate, filter);
    	}
    }
   
    private BroadcastReceiver attentionUpdate = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ATTENTION_UPDATE)) {
				// Resets the request manager's UI, queues the same fetch again, sets up the
				// loading dialog, then starts the queue. This is the same order used at start-up,
				// plus the dialog.
				clearAllRequestManagerUI();
				setRequestData();				
				setDefaultQueueDialogLoadingManager();
				startDefaultQueueRequests(true);							
			}
		}
	};
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
				// position indexes nCircleList directly, because that is the list the adapter
				// draws and the list has no header views.
				NeighborhoodCircle nc= nCircleList.get(position);
				Intent intent =new Intent(getActivity(),CircleDetailActivity.class);
				// The id is concatenated with "" so it travels as a String extra.
				intent.putExtra("circleId", nc.getCircleId()+"");
				startActivity(intent);
			 
	}
	@Override
	public void onResponseSuccess(Object response, boolean isFromCache,
			Object tag, Object extra) {
		super.onResponseSuccess(response, isFromCache, tag, extra);
		String tags = String.valueOf(tag);
		// Tags are matched by substring on the service name, so only responses to the circle fetch
		// change the list.
		if(tags.contains("Linli.CircleService.moreCircles")){
			MoreCirclesRes moreCirclesRes =(MoreCirclesRes)response;
			if(moreCirclesRes!=null){
				List<NeighborhoodCircle> nc = moreCirclesRes.getInfos();
				 // Example: if the returned join flags are [1, 0, 1], "my_circle" keeps the first
				 // and third entries, and any other mode keeps all three.
				 if(mMode.equals("my_circle")){
				 List<NeighborhoodCircle> newList = new ArrayList<NeighborhoodCircle>();
					for(int i=0;i<nc.size();i++){
						if(nc.get(i).getJoinFlag()==1){
							System.out.println("i=="+i+"name=="+nc.get(i).getCircleName());
							newList.add(nc.get(i));
						}		
					}
					// The filtered list is built first and then swapped into the shared list, so
					// the adapter never sees a half-filled list.
					nCircleList.clear();
					nCircleList.addAll(newList);
				 }else{
					nCircleList.clear();
					nCircleList.addAll(nc);
				 }
				
				neighborhoodCircleAdapter.notifyDataSetChanged();
			}
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Uses the same mode check as registration. Unregistering a receiver that was never
		// registered throws IllegalArgumentException.
		if (attentionUpdate != null && mMode.equals("my_circle")) {
			getActivity().unregisterReceiver(attentionUpdate);
		}
	}	
}
