/*
 * Abstract list fragment that builds its list header from server-driven module views and from ad
 * data cached on CommunityApplication. On activity creation it inflates a vertical container as
 * the list header and calls fillConfingDatas. That method stops early unless user, config and ad
 * info are all cached; otherwise it fills the container with the subclass's module views and shows
 * an ad module only when an ad code matches. firstLoaindData queues the ad and config requests
 * when the cache is incomplete. onBindData stores the ad response; when config arrives, it
 * compares and updates the cache, redraws if needed and posts change messages. Subclasses supply
 * the title and the module views.
 */
package com.mobile.community.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.jalvono.base.R;
import com.jalvono.eventbus.EventBusManager;
import com.jalvono.eventbus.EventMessage;
import com.mobile.community.activity.VillageNoticeDetailsActivity;
import com.mobile.community.adapter.SurroundingListAdapter;
import com.mobile.community.bean.HouseKeepAd;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.bean.ad.AdInfo;
import com.mobile.community.bean.ad.AdReq;
import com.mobile.community.bean.ad.AdRes;
import com.mobile.community.bean.ad.AdStatisticsReq;
import com.mobile.community.bean.ad.AdvertisementInfo;
import com.mobile.community.bean.ad.BaseAdStatisticsRes;
import com.mobile.community.bean.config.ConfigApp;
import com.mobile.community.bean.config.ConfigAppRes;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.bean.config.ConfigReq;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.firstui.HomeListFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.ConfigActionUtil;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.widgets.config.ConfigBaseModuleView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：配置化页面适配类
 */
public abstract class BaseConfigListFrag extends BaseNewListViewFragment implements View.OnClickListener,
		ConfigBaseModuleView.OnConfigItemClickListener<Object>, ConfigBaseModuleView.OnNoticeTipClickListener {
	protected LinearLayout mContainerLayout;
	protected AdRes mNewAdRes;
	@Override
	protected void createView(LayoutInflater inflater) {
		mLayoutId = 0;
		super.createView(inflater);
		/**是否需要头*/
		setNeedHead(true);
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.fragment_neighborhood;
	}	

	@Override
	public  void initDataOnActivityCreated(){
		// Must run before fillConfingDatas, which calls removeAllViews on this container and needs
		// it to be non-null.
		mContainerLayout = (LinearLayout) View.inflate(getActivity(),R.layout.home_config_container , null);
		mContainerLayout.setOrientation(LinearLayout.VERTICAL);
		mListView.addHeaderView(mContainerLayout);
		mListView.setScrollbarFadingEnabled(true);
		mListView.requestFocus();
		setTitleData();
		
		// false marks this first fill as not a refresh; the flag reaches subclasses through
		// whenConfigViewsAllAdded.
		fillConfingDatas(false);
	}

	/**
	 * Rebuilds the header container from the cached config and ad info. It returns without
	 * touching any view when user info is null. Each non-null module gets both click listeners and
	 * is added in the order the factory returns it. An ad module starts as GONE and becomes
	 * visible only when some AdInfo code equals its ad position code.
	 */
	public void fillConfingDatas(boolean isRefreshDate) {
		UserInfo userInfo = CommunityApplication.getUserInfo();
		if (userInfo == null) {
			return;
		}
		// Config info must also exist for this user's community id; if any piece is missing, the
		// current header stays as it is.
		if (CommunityApplication.getConfigApp() == null || !CommunityApplication.getApplication().hasConfigAppInfo(String.valueOf(userInfo.getCommunityId())) || CommunityApplication.getAdInfo() == null) {
			return;
		}
		// Clearing first keeps repeated fills from stacking duplicate modules.
		mContainerLayout.removeAllViews();
		AdRes adRes= CommunityApplication.getAdInfo();
		List<ConfigBaseModuleView> configBaseModuleViewList = getViewsFromFactory(CommunityApplication.getConfigApp());
		if(configBaseModuleViewList != null){
			for(int i=0;i<configBaseModuleViewList.size();i++){
				ConfigBaseModuleView configModuleView = configBaseModuleViewList.get(i);
				if (configModuleView != null && configModuleView.isAdvertise()) {
					configModuleView.setVisibility(View.GONE);
					// A null ad list leaves the module hidden; later modules are still added.
					if(adRes.getInfos() != null){
					// Example: with infos [A, B] and a module whose position code equals B's code,
					// A is skipped, and B makes the module visible, binds B's advertisement list
					// and calls onResumeAction. If both A and B matched, the list bound last would
					// be B's.
					for(int adinfoIndex =0;adinfoIndex< adRes.getInfos().size();adinfoIndex++ ){
						AdInfo adInfo=adRes.getInfos().get(adinfoIndex);
						// AdInfo entries that are null or have no code are skipped.
						if(adInfo != null && adInfo.getCode() != null && adInfo.getCode().equals(configModuleView.getConfigModule().getAdPositionCode())){
							configModuleView.setVisibility(View.VISIBLE);
							configModuleView.setObjectBeanList(adInfo.getAdvertisementInfo());
							configModuleView.onResumeAction();
							
						}
						
					}
					}
				}
				// Null entries from the factory are skipped; ad modules are added even when they
				// stay hidden.
				if(configModuleView!=null){
					configModuleView.setOnItemClickListener(this);
					configModuleView.setOnNoticeTipClickListener(this);
					mContainerLayout.addView(configModuleView);
				}
				
			}
		}
		// Runs only after the loop completes.
		whenConfigViewsAllAdded(isRefreshDate);
	}

	/**
	 * 当所有view配置好以后 调用
	 *
	 * @param isRefreshDate
	 */
	protected void whenConfigViewsAllAdded(boolean isRefreshDate) {

	}

	/**
	 * Sets a new SurroundingListAdapter on each call, replacing any adapter the list already had.
	 */
	public void showListHeaderView() {
		mListView.setAdapter(new SurroundingListAdapter(getActivity(), 1));
	}
	
	public void updateListHeaderView() {
	}

	/**
	 * Called from initDataOnActivityCreated after the header container is added and before the
	 * first fill.
	 */
	protected abstract void setTitleData();
	
	/**
	 * Called on every fill with the cached ConfigApp; the fill skips a null result and any null
	 * entries in the list.
	 */
	protected abstract List<ConfigBaseModuleView> getViewsFromFactory(ConfigApp configApp);
	
	@Override
	public void onBindData(Object bean, Object tag, boolean isFromCache) {
		if(bean instanceof ConfigAppRes){
			ConfigAppRes configAppRes = (ConfigAppRes)bean;
			// mNewAdRes stays null until an AdRes has been bound; in that case
			// refreshConfigDataSendMsg stores null as the cached ad info and reports a refresh.
			boolean isRefreshDate = refreshConfigDataSendMsg(mNewAdRes, configAppRes.getConfApp());
			if(isRefreshDate){
				fillConfingDatas(true);
			}
			// This message is posted whether or not a refresh happened.
			EventMessage message = new EventMessage("from_configurable_change_to_all");
			EventBusManager.getInstance().post(message);
		}else if(bean instanceof AdRes){
			//首页开屏广告去服务器拿数据
			mNewAdRes = (AdRes)bean;
			ConfigActionUtil.downloadAndSaveAPPStartPic(mNewAdRes, getActivity());
		}else if(bean == null){
			fillConfingDatas(true);
		}
	}

	@Override
	public void firstLoaindData(String tag, LoadingUiType loadingUiType) {
		UserInfo userInfo = CommunityApplication.getUserInfo();
		if(userInfo==null){
			return;
		}
		if (CommunityApplication.getConfigApp() == null || !CommunityApplication.getApplication().hasConfigAppInfo(String.valueOf(userInfo.getCommunityId())) || CommunityApplication.getAdInfo() == null) {
			for (YJLGsonRequest request : getConfigRequests()) {
				addYJLGsonRequest2QueueByTag(request, tag, loadingUiType);
			}
			startQueueRequests(true, tag);
		}
	}
	
	/**
	 * 刷新我的配置化信息
	 *
	 * @param adRes
	 * @param configApp
	 * @return 是否需要重新画view
	 */
	protected boolean refreshConfigDataSendMsg(AdRes adRes, ConfigApp configApp) {
		// Any non-null configApp replaces the cache and forces a refresh, without being compared
		// to the old one. Ad data is compared by toString text: when old and new both exist and
		// differ, the new one replaces the old. When either is null, the new value, possibly null,
		// is stored and a refresh is forced. Example: cached ads present, adRes null and configApp
		// null pass the first two checks unchanged, then the third stores null and the method
		// returns true.
		boolean isNeedRefresh = false;
		if (configApp != null) {
			CommunityApplication.setConfigApp(configApp);
			isNeedRefresh = true;
		}
		if(CommunityApplication.getAdInfo() != null && adRes != null){
			LogUtils.e("old " + CommunityApplication.getAdInfo().toString());
			LogUtils.e("new " + adRes.toString());
			// Equal text keeps the cached object and does not count as a change.
			if(!CommunityApplication.getAdInfo().toString().equals(adRes.toString())){
				CommunityApplication.setAdInfo(adRes);
				isNeedRefresh = true;
			}
		}
		
		if(CommunityApplication.getAdInfo() == null || adRes ==null){
			CommunityApplication.setAdInfo(adRes);
			isNeedRefresh = true;
		}
		LogUtils.e("needRefresh " + isNeedRefresh);
		if (isNeedRefresh) {
			// The message goes out on the default bus before the caller redraws with
			// fillConfingDatas.
			EventBus.getDefault().post(HomeListFragment.REFRESH_CONFIG_DATA_MSG);
		}
		return isNeedRefresh;
	}
	
	/**获取配置化的请求**/
	protected List<YJLGsonRequest> getConfigRequests() {
		// The ad request is queued before the config request.
		List<YJLGsonRequest> list = new ArrayList<YJLGsonRequest>();
		list.add(adRequest());
		list.add(configAppRequest());
		return list;
		
	}
	
	/**首页广告**/
	protected YJLGsonRequest<AdRes> adRequest() {
		final AdReq adReq =new AdReq();
		// The community id sent is the constant 1, not a value read from the user.
		adReq.setCommunityId(1); //小区
		return new YJLGsonRequest<AdRes>(adReq.getMethod(), adReq, AdRes.class, this);
	}

	/**配置化信息请求**/
	protected YJLGsonRequest<ConfigAppRes> configAppRequest() {
		final ConfigReq configAppInfoReq =new ConfigReq();
		configAppInfoReq.setMethod("base.confAppService.findCommunityAppConf");
		// Sends the cached config version number with the request.
		configAppInfoReq.setVersionNo(CommunityApplication.getConfigAppVersionNo());
		YJLGsonRequest<ConfigAppRes> request = new YJLGsonRequest<ConfigAppRes>(configAppInfoReq.getMethod(), configAppInfoReq, ConfigAppRes.class, this);
		// The response body is parsed from its data key.
		request.setParserKey("data");
		return request;
	}
	
	/**首页图片 点击**/
	@Override
	public void onItemClickListener(Object adView) {
		// A ConfigFunction is used as it is. An AdvertisementInfo is converted and also reported
		// to the statistics service. Any other type leaves configFunction null, and that null
		// still goes to processClickAction.
		ConfigFunction configFunction = null;
		if(adView instanceof ConfigFunction){
			configFunction  = (ConfigFunction)adView;
		}else if(adView instanceof AdvertisementInfo){
			AdvertisementInfo adInfo = (AdvertisementInfo)adView;
			configFunction = adInfo.change2ConfigFunction();
			sendAdStatisticsReqest(adInfo);
		}
		processClickAction(configFunction);
	}

	private void sendAdStatisticsReqest(AdvertisementInfo adInfo) {
		final AdStatisticsReq adReq =new AdStatisticsReq();
		adReq.setAdId(adInfo.getAdId());
		adReq.setCode(adInfo.getCode());
		YJLGsonRequest<?> request = new YJLGsonRequest<BaseAdStatisticsRes>(adReq.getMethodFromChild(), adReq, BaseAdStatisticsRes.class,
				BaseConfigListFrag.this);
		request.setParserKey("");
		// The statistics call runs under its own silence tag with a silent loading type, so it
		// does not share a tag with the page's load requests.
		addYJLGsonRequest2QueueByTag(request, "silence", LoadingUiType.SILENCE);
		startQueueRequests(false, "silence");
	}

	@Override
	public void onNoticeClickListener(HouseKeepAd notice) {
		Intent intent = new Intent(getActivity(), VillageNoticeDetailsActivity.class);
		// Passes the notice id to the details screen under the extra key id.
		intent.putExtra("id", notice.getId());
		startActivity(intent);
	}
}
