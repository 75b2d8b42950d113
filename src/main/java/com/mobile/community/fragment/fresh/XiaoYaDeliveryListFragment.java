/*
 * Shows one paged product list for a single goods class, searchable and backed by the list base
 * class. onCreate reads goodClassCode plus either platformType or sellerId from the arguments.
 * getRequestDate turns those, the search key and the page index into one "eshop.GoodService.goods"
 * request, which the first-load, refresh, next-page and search paths each queue and start.
 * onBindData fills mFreshList, the list the SearchFreshAdapter shares, and decides whether more
 * pages remain. setShoppingTrolley has to run before initDataOnActivityCreated, because that is
 * when the adapter is built with the view.
 */
package com.mobile.community.fragment.fresh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.jalvono.base.R;
import com.mobile.community.activity.MyOrderTabActivity;
import com.mobile.community.activity.ShoppingCartActivity;
import com.mobile.community.activity.XiaoYaDeliveryMoreActivity;
import com.mobile.community.adapter.SearchFreshAdapter;
import com.mobile.community.bean.FreshList;
import com.mobile.community.bean.FreshSerchList;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class XiaoYaDeliveryListFragment extends BaseNewListViewFragment implements View.OnClickListener,PopupWindow.OnDismissListener,
		AdapterView.OnItemClickListener{
	/**
	 * Passed as sortType on every request this class sends.
	 */
	private static final int HOME_SORT = -1;
    /**
     * The same list instance is handed to the adapter, so onBindData edits it in place and then
     * notifies the adapter instead of replacing it.
     */
    private List<FreshList> mFreshList=new ArrayList<FreshList>();
    private String sellerId;
	private String goodClassCode = null;
	private String platformType;
	private SearchFreshAdapter mSearchFreshAdapter = null;
    /**
     * An empty key adds no searchKey parameter; search() replaces it and later page loads reuse
     * it.
     */
    private String mSearchKey = "";
    private View mShoppingTrolleyView;
    private String mTitle;

	/**
	 * platformType must really be a String, since onCreate casts the stored Serializable back to
	 * String.
	 */
	public static XiaoYaDeliveryListFragment newInstanceForPlatformType(String goodClassCode, Serializable platformType){
		XiaoYaDeliveryListFragment xiaoYaDeliveryListFragment = new XiaoYaDeliveryListFragment();
		Bundle args = new Bundle();
		args.putString("goodClassCode", goodClassCode);
		args.putSerializable("platformType", platformType);
		xiaoYaDeliveryListFragment.setArguments(args);
		return xiaoYaDeliveryListFragment;
	}

	/**
	 * No platformType is stored, so requests from this instance are scoped by sellerId instead.
	 */
	public static XiaoYaDeliveryListFragment newInstanceForSeller(String goodClassCode, String sellerId){
		XiaoYaDeliveryListFragment xiaoYaDeliveryListFragment = new XiaoYaDeliveryListFragment();
		Bundle args = new Bundle();
		args.putString("goodClassCode", goodClassCode);
		args.putString(XiaoYaDeliveryMoreActivity.SELLER_ID, sellerId);
		xiaoYaDeliveryListFragment.setArguments(args);
		return xiaoYaDeliveryListFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// Keys that are absent leave their fields null; a null goodClassCode sends no
		// goodsClassCode filter.
		if(bundle != null){
			if(bundle.containsKey("goodClassCode")){
				goodClassCode = bundle.getString("goodClassCode");
			}
			if(bundle.containsKey("platformType")){
				platformType = (String)bundle.getSerializable("platformType");
			}
			if(bundle.containsKey(XiaoYaDeliveryMoreActivity.SELLER_ID)){
				sellerId = bundle.getString(XiaoYaDeliveryMoreActivity.SELLER_ID);
			}
		}
	}

	@Override
    protected void createView(LayoutInflater inflater) {
        // The layout id is set before super.createView so the base class inflates this layout.
        mLayoutId = R.layout.fresh_search_listview;
        super.createView(inflater);
        setNeedHead(false);
    }

    @Override
    public void initDataOnActivityCreated() {
        setInitialView();
    }

    private void setInitialView() {
        // Reads mShoppingTrolleyView at this moment, so a later setShoppingTrolley call does not
        // reach the adapter.
        mSearchFreshAdapter = new SearchFreshAdapter(getActivity(),mFreshList,mShoppingTrolleyView);
        mListView.setDividerHeight(DisplayUtil.dip2px(getActivity(),5));
        mListView.setAdapter(mSearchFreshAdapter);
    }

    public void setShoppingTrolley(View mShoppingTrolleyView) {
    	this.mShoppingTrolleyView = mShoppingTrolleyView; 
	}
    
	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * Builds the goods query in a TreeMap, so the parameters are kept in key order. An empty
	 * platformType scopes the query by sellerId (possibly null), otherwise by platformType. A
	 * first load always asks for page 1.
	 */
	protected YJLGsonRequest<FreshSerchList> getRequestDate(int sortType,String searchKey,boolean bfirstLoad) {

		 TreeMap<String,Object> paramsMap = new TreeMap<String, Object>();
		 paramsMap.put("communityId", 1);
	     String key =  searchKey;
	     if(!TextUtils.isEmpty(key))	{
	    	 paramsMap.put("searchKey", key);
	     }
	     if(!TextUtils.isEmpty(goodClassCode)){
	    	 paramsMap.put("goodsClassCode", goodClassCode);
	     }
	     paramsMap.put("sortType", sortType);
	     int pageIndex = 1;
         // For a next page the index is derived from the items already loaded, using integer
         // division. With a PAGE_SIZE of 20, 40 items give 40/20+1 = 3, and so do 45 items. This
         // needs mSearchFreshAdapter, so it only works after setInitialView.
         if(!bfirstLoad)	 {
        	 pageIndex = mSearchFreshAdapter.getListSize()/PAGE_SIZE + 1;
         }

		if (StringUtils.isEmpty(platformType)) {
			paramsMap.put("sellerId", sellerId);
		} else {
			paramsMap.put("platformType", platformType);
		}
         paramsMap.put("pageIndex", pageIndex);
         paramsMap.put("pageSize", PAGE_SIZE);
         paramsMap.put("actFlag", 1);
		 YJLGsonRequest<FreshSerchList> request = new YJLGsonRequest<FreshSerchList>("eshop.GoodService.goods",paramsMap,
				FreshSerchList.class,this);
		 request.setParserKey("data");
		 return request;
	}
	
	@Override
	public boolean onBackPressed() {
		getActivity().setResult(Activity.RESULT_CANCELED);
		return super.onBackPressed();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId(); 
		if(viewId == R.id.relative_shopping_trolley){
				Intent shoppingCart = new Intent(getActivity(),ShoppingCartActivity.class);
				startActivity(shoppingCart);
		}else if(viewId == R.id.fresh_fruit_order){
			 Intent fruit = new Intent(getActivity(),MyOrderTabActivity.class);
			 startActivity(fruit);
		}else if(viewId == R.id.fresh_search_img_left){
			getActivity().finish();
		}
	}

	/**
	 * Sets the whole window's alpha (0 transparent to 1 opaque); onDismiss puts it back to 1.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		getActivity().getWindow().setAttributes(lp);
	}

	@Override
	public void onDismiss() {
		backgroundAlpha(1);
	}


	@Override
	public void onResponseSuccess(Object data,boolean isResponse,Object mark,Object target) {
		super.onResponseSuccess(data,isResponse,mark,target);
	}

	@Override
	public void getNextPageData(String tag, BaseNewFragment.LoadingUiType loadingType) {
		// false makes getRequestDate compute the next page index from the adapter's current size.
		addYJLGsonRequest2QueueByTag(getRequestDate(HOME_SORT,mSearchKey,false), tag, loadingType);
        startQueueRequests(true, tag);
	}

	@Override
	public void firstLoaindData(String tag, BaseNewFragment.LoadingUiType loadingType) {
		// Closes the keyboard before the first page request goes out.
		hideSoftInput();
		addYJLGsonRequest2QueueByTag(getRequestDate(HOME_SORT,mSearchKey,true), tag, loadingType);
        startQueueRequests(true, tag);
	}

	@Override
	public void onRefreshData(String tag, BaseNewFragment.LoadingUiType loadingType) {
		// Clears the request UI state, then reloads from page 1 with the current search key.
		clearAllRequestManagerUI();
		addYJLGsonRequest2QueueByTag(getRequestDate(HOME_SORT,mSearchKey,true), tag, loadingType);
        startQueueRequests(true, tag);
	}

	@Override
	public void onBindData(Object result, Object target, boolean isResponse) {
		 // Only FreshSerchList results are bound; anything else is ignored. When isResponse is
		 // false the old items are dropped first, otherwise new items are appended.
		 if (result instanceof FreshSerchList) {
			clearAllRequestManagerUI();
			FreshSerchList mFreshSearchList = (FreshSerchList) result;
			if (!isResponse) {
				mFreshList.clear();
			}
			if (mFreshSearchList.getInfos() != null) {
				mFreshList.addAll(mFreshSearchList.getInfos());
			}
			// A full page means more may follow. With a PAGE_SIZE of 20, 20 items keep loading
			// enabled, while 7 items or a null list mark the end.
			if (mFreshSearchList.getInfos() != null
					&& mFreshSearchList.getInfos().size() >= PAGE_SIZE) {
				setLoadOver(false);
			} else {
				setLoadOver(true);
			}
			mSearchFreshAdapter.notifyDataSetChanged();
		 }
	}

	@Override
	public boolean showDataEmptyUI(Object data) {
		// true only for a FreshSerchList with null or empty infos; any other data type counts as
		// not empty.
		boolean isNoData = false;
		if(data instanceof FreshSerchList){
			FreshSerchList entity = (FreshSerchList) data;
			isNoData = true;
			if (entity.getInfos() !=null && entity.getInfos().size() > 0 ) {
				isNoData = false;
			}
    	}
		return isNoData;
    }

	/**
	 * The key is stored even when the fragment is not added, so its later first load uses it. When
	 * the fragment is attached, page 1 is requested on the "default" tag with background loading
	 * UI.
	 */
	public void search(String text){
		mSearchKey = text;
		if(isAdded()) {
			addYJLGsonRequest2QueueByTag(getRequestDate(HOME_SORT, mSearchKey, true), "default", BaseNewFragment.LoadingUiType.BACKGROUND);
			startQueueRequests(true, "default");
		}
	}

	/**
	 * Filled by the host fragment with the goods class name, or "" when the class entry is null.
	 */
	public void setTitle(String title){
		this.mTitle = title;
	}

	public String getTitle(){
		return mTitle;
	}
}
