/*
 * Builds a configured home screen from two values cached in CommunityApplication: the app
 * configuration and the advertising data. fillDatas finds the page with code YSH_SY and asks
 * ConfigViewFactory for one view per module. It gives advertising views their matching ad list and
 * stacks all the views vertically in containerLayout. If either cached value is missing, it
 * requests both from the server instead. onResponseSuccess caches each reply and calls fillDatas
 * once both are present, using mWaitingForAd to remember when the config arrived first. Item
 * clicks from the module views are only logged.
 */
package com.mobile.community.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.jalvono.base.R;
import com.mobile.community.bean.ad.AdInfo;
import com.mobile.community.bean.ad.AdReq;
import com.mobile.community.bean.ad.AdRes;
import com.mobile.community.bean.ad.AdvertisementInfo;
import com.mobile.community.bean.config.ConfigApp;
import com.mobile.community.bean.config.ConfigAppRes;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.bean.config.ConfigModule;
import com.mobile.community.bean.config.ConfigPage;
import com.mobile.community.bean.config.ConfigReq;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.config.ConfigBaseModuleView;
import com.mobile.community.widgets.config.ConfigViewFactory;

import java.util.List;

/**
 * 配置化首页
 *
 */
public class HomeConfigFragment extends BaseNewFragment implements ConfigBaseModuleView.OnConfigItemClickListener<Object>{
	
	/**
	 * 容器布局
	 */
	private LinearLayout containerLayout;

	/**
	 * 配置已返回,等待广告数据
	 */
	private boolean mWaitingForAd;

	public static HomeConfigFragment newInstance() {
		return new HomeConfigFragment();
	}

	@Override
	protected void createView(LayoutInflater inflater) {
		super.createView(inflater);
		setNeedHead(true);
		mContentView = inflater.inflate(R.layout.config_container,null,false);
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitleData();
		initViews();
		fillDatas();
	}

	/**
	 * 填充数据
	 */
	private void fillDatas(){
		// Both caches must be non-null; otherwise nothing is built here and getConfigJson starts
		// loading, and onResponseSuccess later calls back into this method.
		if(CommunityApplication.getConfigApp() != null && CommunityApplication.getAdInfo() != null){
			ConfigApp configApp = CommunityApplication.getConfigApp();
			AdRes adRes = CommunityApplication.getAdInfo();
			if(configApp.getConfPages() != null){
				for (ConfigPage configPage : configApp.getConfPages()) {
					// Only pages with this code are used; if several pages carry it, each page's
					// modules are appended in turn.
					if("YSH_SY".equals(configPage.getPageCode())){
						List<ConfigModule> list = configPage.getConfModules();
						// This return leaves fillDatas entirely, not just the loop.
						if(list == null)return;
						int size = list.size();
						for (int i = 0;i < size;i ++) {
							ConfigModule configModule = list.get(i);
							if(configModule != null){
								// Null results from the factory are skipped. generateLayouParams
								// still uses the module index i, so a skipped first module leaves
								// the next view with a top margin.
								ConfigBaseModuleView view = ConfigViewFactory.getConfigView(getActivity(), configModule);
								if(view != null){
									if(view.isAdvertise() && adRes.getInfos() != null){
										for(int k = 0;k < adRes.getInfos().size();k ++){
											AdInfo adInfo = adRes.getInfos().get(k);
											// An ad list matches when the module's ad position
											// code equals the AdInfo code, so getAdPositionCode
											// must be non-null for advertising modules. If several
											// entries match, each one replaces the previous list
											// and calls onResumeAction again, so the last match is
											// the one kept.
											if(adInfo != null && configModule.getAdPositionCode().equals(adInfo.getCode())){
												view.setObjectBeanList(adInfo.getAdvertisementInfo());
												view.onResumeAction();
											}
										}
									}
									view.setOnItemClickListener(this);
									// Only the final module gets the bottom margin. For three
									// modules, indexes 1 and 2 get the 5 dp top margin and index 2
									// also gets the 30 dp bottom margin.
									containerLayout.addView(view, generateLayouParams(i,i == size - 1));
								}
							}
						}
					}
				}
			}
		}else{ // 缓存丢失,重新加载
			getConfigJson();
		}
	}
	
	/**
	 * 初始化View
	 */
	private void initViews(){
		containerLayout = (LinearLayout) mContentView.findViewById(R.id.config_container);
		containerLayout.setOrientation(LinearLayout.VERTICAL);
	}
	
	/**
	 * 获取相关数据: 广告、首页配置文件
	 */
	public void getConfigJson() {
		AdReq adReq = new AdReq();
		adReq.setCommunityId(1);
		// The ad and config requests share the default queue and are sent together by
		// startDefaultQueueRequests. Their replies may arrive in either order, and
		// onResponseSuccess handles both orders.
		addYJLGsonRequest2DefaultQueue(new YJLGsonRequest<>(adReq.getMethod(), adReq, AdRes.class,this));
		ConfigReq configReq = new ConfigReq();
		configReq.setMethod("base.confAppService.findCommunityAppConf");
		configReq.setCommunityId(1);
		// Sends the cached config's version number when a config is cached; with no cache, the
		// request carries no version.
		if(CommunityApplication.getConfigApp() != null){
			configReq.setVersionNo(CommunityApplication.getConfigApp().getVersionNo());
		}
		YJLGsonRequest<ConfigAppRes> request = new YJLGsonRequest<>(configReq.getMethod(), configReq, ConfigAppRes.class,this);
		// The parser key is set to data only on the config request; the ad request keeps the
		// default parsing.
		request.setParserKey("data");
		addYJLGsonRequest2DefaultQueue(request);
		startDefaultQueueRequests(true);
	}
	
	private void setTitleData() {
		mHeadLayout.setTitleText("示例家园");
		mHeadLayout.setTitleRightImageRes(R.drawable.home_white_arrow);
		mHeadLayout.setTitleTextColorByRes(R.color.home_sidetext_color_selector);
		mHeadLayout.setHeadBackgroundResource(R.color.tv_submit);
		mHeadLayout.setLeftImageResource(R.drawable.home_scan_icon_selector);
		mHeadLayout.setLeftAgainText(R.string.scan); // 扫一扫
		mHeadLayout.setLeftTextColorByRes(R.color.home_sidetext_color_selector);
		mHeadLayout.setRightImageResource(R.drawable.home_message_icon_selector);
		mHeadLayout.setRightAgainText(R.string.message);
		mHeadLayout.setRightAgainTextSize(12);
		mHeadLayout.setRightTextColor(getResources().getColorStateList(R.color.home_sidetext_color_selector));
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
	public void onResponseSuccess(Object response, boolean forceRefresh,
								  Object header, Object lastObj) {
		super.onResponseSuccess(response, forceRefresh, header, lastObj);

		// The page is built once both the config and the ad data are cached. If the config
		// arrives before the ad data, the build waits for the ad response.
		if(response instanceof ConfigAppRes){
			// The config is stored before the ad check because fillDatas reads both values from
			// the cache, not from this response.
			CommunityApplication.setConfigApp(((ConfigAppRes) response).getConfApp());
			if(CommunityApplication.getAdInfo() != null){
				fillDatas();
			}else{
				mWaitingForAd = true;
			}
		}else if(response instanceof AdRes){
			CommunityApplication.setAdInfo((AdRes) response);
			// An ad reply that arrives before the config only fills the cache. The later config
			// reply then finds it and builds the page itself.
			if(mWaitingForAd){
				mWaitingForAd = false;
				fillDatas();
			}
		}
	}
	
	/**
	 * 生成LinearLayout LayoutParams
	 * @param position	position
	 * @param isLast	isLast
	 * @return LinearLayout.LayoutParams
	 */
	private LinearLayout.LayoutParams generateLayouParams(int position,boolean isLast){
		LinearLayout.LayoutParams layouParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Every module after the first is spaced 5 dp below the one above; dip2px converts dp to
		// pixels for the current screen.
		if (position != 0) {
			layouParams.topMargin = DisplayUtil.dip2px(getActivity(),5);
		}
		if(isLast){
			layouParams.bottomMargin = DisplayUtil.dip2px(getActivity(), 30);
		}
		return layouParams;
	}

	@Override
	public void onItemClickListener(Object object) {
		// Module views report either a function entry or an advertisement; any other object is
		// ignored.
		if(object instanceof ConfigFunction){
			LogUtils.d("debug",((ConfigFunction)object).getFuncCode());
		}else if(object instanceof AdvertisementInfo){
			LogUtils.d("debug",((AdvertisementInfo)object).getImageUrl());
		}
	}
}
