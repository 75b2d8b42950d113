/*
 * Builds the housekeeper tab from server configuration, with an ad carousel as the list header.
 * initDataOnActivityCreated inflates the carousel into a hidden header and queues a silent cover
 * request under the "notice" tag before the base setup runs. getViewsFromFactory turns the modules
 * of config pages coded YGJ_2_YSH_GJ into views. When cover data binds, the carousel is shown and
 * a Handler starts auto-scrolling one second later. A refresh stops auto-scrolling and re-queues
 * the config requests together with the cover request.
 */
package com.mobile.community.fragment.firstui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvono.base.R;
import com.mobile.community.activity.VillageNoticeActivity;
import com.mobile.community.activity.VillageNoticeDetailsActivity;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.bean.BaseImageBean;
import com.mobile.community.bean.HouseKeepAd;
import com.mobile.community.bean.HouseKeepAdRes;
import com.mobile.community.bean.config.ConfigApp;
import com.mobile.community.bean.config.ConfigModule;
import com.mobile.community.bean.config.ConfigPage;
import com.mobile.community.fragment.BaseConfigListFrag;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.widgets.CommonAdView;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.autoscrollviewpager.ImagePagerAdapter;
import com.mobile.community.widgets.config.ConfigBaseModuleView;
import com.mobile.community.widgets.config.ConfigViewFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页--管家tab
 * 
 */
public class HouseKeeperFragment extends BaseConfigListFrag {
	/**
	 * Set in initDataOnActivityCreated; the handler, onBindData and onRefreshData all use it, so
	 * they must not run before that.
	 */
	private CommonAdView commonAdView;
	private final int AD_START_WHAT=10;
	/**
	 * Overrides dispatchMessage, so a message with AD_START_WHAT starts the carousel and every
	 * other message is dropped.
	 */
	private Handler mHandler=new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			if(msg.what==AD_START_WHAT){
				commonAdView.startAutoDisplay();
			}
		}
	};
	public HouseKeeperFragment() {
	}
	
	public static HouseKeeperFragment newInstance() {
		return new HouseKeeperFragment();
	}

	// 初始化视图，供子类重写
    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        // Marks loading over up front, because the tab has no paging and getNextPageData does
        // nothing.
        setLoadOver(true);
    }
	// 设置title，供子类重写
	@Override
	protected void setTitleData() {
		setCommutiyTitle();
		mHeadLayout.setHeadBackgroundResource(R.color.white);
		mHeadLayout.hideLeftImg();
		mHeadLayout.setRightImageResource(R.drawable.surrounding_map_icon_selector);
		mHeadLayout.hideRightImg();
		mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
			
			@Override
			public void onRightClickListener() {
			}
			
			@Override
			public void onBackClickListener() {
			}
		});
	}
    
    @Override
    public void onResume(){
    	super.onResume();
    }
	@Override
	public void initDataOnActivityCreated() {
		// The carousel comes from its own layout, has its height forced to 88 dp through
		// DisplayUtil, and is added below as a list header.
		View view = View.inflate(getActivity(), R.layout.fragment_housekeeper_ad, null);
		commonAdView = (CommonAdView) view.findViewById(R.id.housekeeper_ad);
		ViewGroup.LayoutParams layoutParams = commonAdView.getLayoutParams();
		layoutParams.height = DisplayUtil.dip2px(getActivity(),88);
		commonAdView.setLayoutParams(layoutParams);
		// Stays hidden until onBindData receives a non-null cover list.
		commonAdView.setVisibility(View.GONE);
		commonAdView.setOnAdViewClickListener(new ImagePagerAdapter.OnPageItemClickListener<BaseImageBean>() {
			@Override
			public void onPageItemClickListener(BaseImageBean object) {
				// Covers are bound from HouseKeepAd lists in onBindData, so this cast matches the
				// items placed there.
				HouseKeepAd houseKeepAd=(HouseKeepAd)object;
				// A cover with no detail URL opens the notice details screen by its id; otherwise
				// its URL opens in a web view titled 通知详情.
				if(TextUtils.isEmpty(houseKeepAd.getDetailUrl())){
					Intent intent = new Intent(getActivity(), VillageNoticeDetailsActivity.class);
					intent.putExtra("id", houseKeepAd.getId());
					getActivity().startActivity(intent);
				}else{
					WebViewActivity.start(getActivity(), houseKeepAd.getDetailUrl(),"通知详情");
				}
			}
		});
		mListView.addHeaderView(view);
		mListView.setVerticalScrollBarEnabled(false);
		// The cover request is queued before super.initDataOnActivityCreated, under its own
		// "notice" tag, with silent loading UI.
		addYJLGsonRequest2QueueByTag(setRequestData(), "notice", BaseNewFragment.LoadingUiType.SILENCE);
		startQueueRequests(true, "notice");
		super.initDataOnActivityCreated();
	}

	private void setCommutiyTitle() {
		if (mHeadLayout != null) {
			// The title comes from config for this page code and falls back to 管家.
			String title = getConfigTitle("YGJ_2_YSH_GJ", "管家");
			mHeadLayout.setTitleText(title);
		}
	}
    
	@Override
	public void onItemClickListener(Object object) {
		super.onItemClickListener(object);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.keephouse_moread) {
			Intent intent = new Intent(getActivity(), VillageNoticeActivity.class);
			getActivity().startActivity(intent);
		}
	}

	// 通过配置文件获得相应的view，供子类实现
	@Override
	protected List<ConfigBaseModuleView> getViewsFromFactory(ConfigApp app) {
		ArrayList<ConfigBaseModuleView> list = new ArrayList<ConfigBaseModuleView>();
		if (app != null) {
			ConfigPage page = null;
			List<ConfigModule> confModules = null;
			ConfigModule confModule = null;
			List<ConfigPage> pageList = app.getConfPages();
		    // Every page with the matching code adds its views; a matching page without a module
		    // list ends the scan and returns whatever was collected so far.
		    for (int i = 0; i < pageList.size(); i++) {
				page = pageList.get(i);
				if ("YGJ_2_YSH_GJ".equals(page.getPageCode())) {
					confModules = page.getConfModules();
					if(confModules==null){
						return list;
					}
					int moduleSize = confModules.size();
					for (int j = 0; j < moduleSize; j++) {
						confModule = confModules.get(j);
						if (confModule != null) {
							// Null modules are skipped, and so are modules for which the factory
							// returns no view.
							ConfigBaseModuleView view = ConfigViewFactory.getConfigView(getActivity(), confModule);
							if (view != null) {
								view.setLayoutParams(view.generateLayouParams());
								list.add(view);
							}
						}
					}
			}
		}
	}
	return list;
	}
	
	public void changeCommunity() {
        
    }
	
	@Override
	public void onBindData(Object object, Object extraData, boolean pullUp) {
		super.onBindData(object, extraData, pullUp);
		// Other data types are left to the base onBindData call above.
		if(object instanceof HouseKeepAdRes){
			HouseKeepAdRes houseKeepAdRes=(HouseKeepAdRes)object;
			List<HouseKeepAd> houseKeepAdList=houseKeepAdRes.getInfos();
			// Only a null list keeps the carousel hidden; an empty list still shows it.
			if(houseKeepAdList!=null ){
				LogUtils.e("houseKeepAdList");
				commonAdView.setVisibility(View.VISIBLE);
				commonAdView.setObjectList(houseKeepAdList);
				// Dropping any pending start before posting a new one makes repeated binds restart
				// the one-second delay rather than stack several starts.
				mHandler.removeMessages(AD_START_WHAT);
				mHandler.sendEmptyMessageDelayed(AD_START_WHAT,1000);
			}
		}
	}
	
	@Override
	public void getNextPageData(String tag, LoadingUiType type) {
		
	}
	
	@Override
	public boolean showDataEmptyUI(Object object) {
		// The empty-data view is never shown for this tab.
		return false;
	}
	
	@Override
	protected void whenConfigViewsAllAdded(boolean hasAddedViews) {
		// The list header is shown whatever hasAddedViews says.
		showListHeaderView();
	}
	
	@Override
	public void onRefreshData(String tag, LoadingUiType type) {
		setLoadOver(true);
		// Auto-scrolling stops for the refresh, and onBindData starts it again if a non-null cover
		// list arrives.
		commonAdView.stopAutoDisplay();
		// The base config requests plus the cover request are queued under the caller's tag; the
		// returned list is appended to, so it must accept add.
		List<YJLGsonRequest> requestList = getConfigRequests();
		YJLGsonRequest<?> request = setRequestData();
		requestList.add(request);
		
		for (int i = 0; i < requestList.size(); i++) {
			addYJLGsonRequest2QueueByTag(requestList.get(i), tag, type);
		}
		startQueueRequests(false, tag);
	}
	
	public YJLGsonRequest<HouseKeepAdRes> setRequestData() {
		// The cover request is sent with no parameters and parsed from the "data" key.
		String url = "property.bulletin.findBulletinCover";
		YJLGsonRequest<HouseKeepAdRes> request = new YJLGsonRequest<HouseKeepAdRes>(url,
				null, HouseKeepAdRes.class,this);
		// 参数：String parserKey;访问网络返回数据的key
		request.setParserKey("data");
		return request;
	}
}
