/*
 * Lists visitor authorization records page by page in a ListView and opens a detail page for a
 * tapped record. The adapter wraps mVisitorAuthHistoryInfos itself, so onBindData changes that
 * list in place and then notifies the adapter. The header and adapter are set up in
 * initDataOnActivityCreated; first load uses the default queue, while refresh and next page use
 * queues keyed by the task id. Paging ends when a page comes back shorter than PAGE_SIZE.
 */
package com.mobile.community.fragment.housekeep;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.jalvono.base.R;
import com.mobile.community.activity.housekeep.VisitorAuthDetailNewActivity;
import com.mobile.community.adapter.AuthorizationListAdapter;
import com.mobile.community.bean.activity.VisitorAuthHistoryInfo;
import com.mobile.community.bean.activity.VisitorAuthHistoryInfoRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 授权列表页面
 */
public class AuthorizationListFragment extends BaseNewListViewFragment
{
    /**
     * 适配器对象
     */
    private AuthorizationListAdapter authorizationListAdapter = null;
	
	/**
	 * 记录集合
	 */
	private List<VisitorAuthHistoryInfo> mVisitorAuthHistoryInfos = new ArrayList<VisitorAuthHistoryInfo>();
	
	public static AuthorizationListFragment newInstance()
	{
		return new AuthorizationListFragment();
	}
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void createView(LayoutInflater inflater)
    {
        super.createView(inflater);
        
        // Picks this page's layout and asks for a head bar, which setHeadView fills in later.
        mLayoutId = R.layout.authorizationlist_fragment;
        setNeedHead(true);
    }
    
    @Override
    public void initDataOnActivityCreated()
    {
        setHeadView();
        // Creates the adapter that onBindData notifies and getNextPageData counts.
        setInitializeView();
    }
    
    @Override
    public void firstLoaindData(String taskId, BaseNewFragment.LoadingUiType loadingUiType)
    {
    	// The first load always asks for page 1.
    	addYJLGsonRequest2DefaultQueue(setRequestData(1));
    	startDefaultQueueRequests(true);
    }
    
    @Override
    public void onRefreshData(String taskId, BaseNewFragment.LoadingUiType loadingUiType)
    {
    	// Clears the load-over flag so paging can run again after a refresh.
    	setLoadOver(false);
    	addYJLGsonRequest2QueueByTag(setRequestData(1), taskId, loadingUiType);
        startQueueRequests(true, taskId);
    }

    @Override
    public void getNextPageData(String taskId, BaseNewFragment.LoadingUiType uiType)
    {
    	// Page index is the loaded count over PAGE_SIZE plus one; with PAGE_SIZE 10 and 20 rows
    	// loaded it asks for page 3.
    	addYJLGsonRequest2QueueByTag(setRequestData(authorizationListAdapter.getCount()/PAGE_SIZE+1), taskId, uiType);
        startQueueRequests(false, taskId);
    }
    
    @Override
    public void onBindData(Object result, Object error, boolean isLoadMore)
    {
        if(result instanceof VisitorAuthHistoryInfoRes)
        {
        	VisitorAuthHistoryInfoRes visitorAuthHistoryInfoRes = (VisitorAuthHistoryInfoRes)result;
        	List<VisitorAuthHistoryInfo> visitorAuthHistoryInfos = visitorAuthHistoryInfoRes.getInfos();
        	//下拉刷新  则清空集合
        	if(isTopRefreshing())
        	{
        		// On a top refresh the list is cleared even if this response has no infos.
        		mVisitorAuthHistoryInfos.clear();
        	}
        	
        	
        	
        	if(visitorAuthHistoryInfos != null)
        	{
            	// Any page that is not a load-more replaces the list rather than adding to it.
            	if(!isLoadMore)
            	{
            		mVisitorAuthHistoryInfos.clear();
            	}
            	
            	if(visitorAuthHistoryInfos.size() > 0)
				{
					mVisitorAuthHistoryInfos.addAll(visitorAuthHistoryInfos);
				}
            	//判断是否加载结束
            	if(visitorAuthHistoryInfos.size() < PAGE_SIZE)
            	{
            		// A short page ends paging, including an empty one; with PAGE_SIZE 10, a page
            		// of 7 rows sets load over.
            		setLoadOver(true);
            	}
            	else
            	{
            		setLoadOver(false);
            	}
            	
            	// The adapter shares the list, so this is enough to redraw the new rows.
            	authorizationListAdapter.notifyDataSetChanged();
        	}
            
        }
    }
    
    private YJLGsonRequest<VisitorAuthHistoryInfoRes> setRequestData(int currentPage)
    {
		Map<String, String> map = new HashMap<String, String>();
		// Page index and size are sent as strings.
		map.put("pageIndex", String.valueOf(currentPage));
		map.put("pageSize", String.valueOf(PAGE_SIZE));
		return new YJLGsonRequest<VisitorAuthHistoryInfoRes>(
				"property.visitorAuth.queryVisitorAuth", map, VisitorAuthHistoryInfoRes.class, this);
    }
    
    /**
     * 初始化值
     */
    private void setInitializeView(){
    	// Given the same list object that onBindData fills, not a copy.
    	authorizationListAdapter  = new AuthorizationListAdapter(getActivity(), mVisitorAuthHistoryInfos);
		
		mListView.setAdapter(authorizationListAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Intent intent = new Intent(getActivity(), VisitorAuthDetailNewActivity.class);
        // The click position indexes the shared list directly.
        VisitorAuthHistoryInfo visitorAuthHistoryInfo = mVisitorAuthHistoryInfos.get(position);
        intent.putExtra("id", visitorAuthHistoryInfo.getId());
        try
		{
        	// If statusEnum does not parse as an integer, the stack trace is printed and the
        	// detail page opens without the visitorStatus extra.
        	intent.putExtra("visitorStatus", Integer.parseInt(visitorAuthHistoryInfo.getStatusEnum()));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
        
        startActivity(intent);
    }
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
    
    private void setHeadView(){
		mHeadLayout.setTitleText(R.string.authorization_record);
		mHeadLayout.setHeadBackgroundResource(R.color.white);
		mHeadLayout.hideRightImg();
		mHeadLayout.setRightAgainText("");
		mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
			
			// The right side of the head has no action on this page.
			@Override
			public void onRightClickListener()
			{
				
			}
			
			@Override
			public void onBackClickListener(){
				getActivity().finish();
			}
		});
	}

	@Override
	public boolean showDataEmptyUI(Object result)
	{
		if (result instanceof VisitorAuthHistoryInfoRes) {
			VisitorAuthHistoryInfoRes mVisitorAuthHistoryInfoRes = (VisitorAuthHistoryInfoRes)result;
			List<VisitorAuthHistoryInfo> visitorAuthHistoryInfos = mVisitorAuthHistoryInfoRes.getInfos();
			// Judged only on this response's page: a null or empty infos list shows the empty
			// view.
			return visitorAuthHistoryInfos == null || visitorAuthHistoryInfos.size() == 0;
		}
		return false;
	}
    
}
