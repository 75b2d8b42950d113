/*
 * Builds the neighbourhood circle screen. It turns the server page config with code "YGJ_2_YSH_JL"
 * into module views. It then loads recommended circles, hot topics and a paged topic list, and
 * onBindData sends each response to its adapter by matching the request tag. A refresh, a pull-up
 * for the next page and a return from the posting screen each put a set of requests under one tag
 * and start that queue. An EventBus subscription lets other screens change review and like counts
 * in the cached hot topic list while the fragment lives. The adapters that onBindData uses are
 * created in setInitialView, which setTitleData calls.
 */
package com.mobile.community.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.activity.PersonalPostingActivity;
import com.mobile.community.adapter.NeighborhoodCirclePagerAdapter;
import com.mobile.community.adapter.NeighborhoodPLAdapter;
import com.mobile.community.adapter.NeighborhoodRecommendPagerAdapter;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.bean.ad.AdInfo;
import com.mobile.community.bean.ad.AdRes;
import com.mobile.community.bean.circle.CircleItem;
import com.mobile.community.bean.circle.HotToptic;
import com.mobile.community.bean.circle.HotTopticRes;
import com.mobile.community.bean.circle.HotTopticsReq;
import com.mobile.community.bean.circle.NeighborhoodActInfoItem;
import com.mobile.community.bean.circle.NeighborhoodActInfosRes;
import com.mobile.community.bean.circle.RecommendCircle;
import com.mobile.community.bean.circle.RecommendCircleRes;
import com.mobile.community.bean.circle.RecommendReq;
import com.mobile.community.bean.circle.TopticsRes;
import com.mobile.community.bean.config.ConfigApp;
import com.mobile.community.bean.config.ConfigModule;
import com.mobile.community.bean.config.ConfigPage;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.event.NeighborhoodFragmentEvent;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.UIUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.PageControlView;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.config.ConfigBaseModuleView;
import com.mobile.community.widgets.config.ConfigViewFactory;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: (邻里圈主界面)
 */
public class NeighborhoodFragment extends BaseConfigListFrag {
	/**
	 * Looked up in setInitialView. Nothing in this class reads it afterwards.
	 */
	private LinearLayout configLayout;
	//Adapter初始化
	private NeighborhoodPLAdapter mNeighborhoodPLAdapter = null;
	//推荐圈子的 ViewPager
	private ViewPager recommendViewPager = null;
	private NeighborhoodRecommendPagerAdapter mNeighborhoodRecommendPagerAdapter = null;
	private PageControlView recommendPageControlView = null;
	//列表圈子
	private ViewPager circleViewPager = null;
	private NeighborhoodCirclePagerAdapter mNeighborhoodCirclePagerAdapter = null;
	private PageControlView circlePageControlView = null;
	
	private TextView funtionTv = null;
	private TextView discussionTv = null;
	private TextView funtionDisTV = null;
	private TextView discussionDisTv = null;
	private ImageView funtionIv = null;
	private ImageView discussionIv = null;

	private RelativeLayout adRelativeLayout = null;

	/**
	 * Used three ways: as the page size sent to the server, as the divisor that works out the next
	 * page index, and as the count below which a page counts as the last one.
	 */
	private int pageSize = 8;
	/**
	 * Last non-empty hot topic list. The event handler changes its entries in place by index and
	 * hands the same list back to the pager adapter.
	 */
	private List<HotToptic> hotToptics;

	public static NeighborhoodFragment newInstance() {
		return new NeighborhoodFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so onEventMainThread gets events for the
		// whole life of the fragment.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void createView(LayoutInflater inflater) {
		super.createView(inflater);
		this.mLayoutId = R.layout.fragment_neighborhood;
		setNeedHead(true);

	}
	/**
	 * Only pages with code "YGJ_2_YSH_JL" are read, and each non-null module becomes a view
	 * through the factory. A null module or a null factory result is skipped. An advertising
	 * module is added only when the cached ad info has a non-null list. Every ad entry whose code
	 * equals the module's ad position code gives that view its advertisement list and calls
	 * onResumeAction. If several entries match, the last one wins. If none match, the view is
	 * still added, with no data.
	 */
	@Override
	protected List<ConfigBaseModuleView> getViewsFromFactory(ConfigApp configApp){
		List<ConfigBaseModuleView> viewlist = new ArrayList<>();
		AdRes adInfo = CommunityApplication.getAdInfo();//获取广告位

		ConfigBaseModuleView moduleView = null;

		List<ConfigPage> pages = configApp.getConfPages();
		if (pages != null) {
			for (ConfigPage page : pages) {
				if ("YGJ_2_YSH_JL".equals(page.getPageCode())) {
					List<ConfigModule> modules = page.getConfModules();
					if(modules==null){
						// Break rather than continue: a matching page with no module list also
						// ends the scan of any later pages.
						break;
					}
					int size = modules.size();
					for (int j = 0; j < size; j++) {
						ConfigModule module = modules.get(j);

						if (module != null) {
							moduleView = ConfigViewFactory.getConfigView(getActivity(), module);
							if (moduleView == null) {
								continue;
							}
							if(moduleView.isAdvertise()){
								// 没有广告数据时不添加广告模块
								if(adInfo.getInfos()==null){
									continue;
								}
								for(int i=0;i<adInfo.getInfos().size();i++){
									AdInfo adInfo1 = adInfo.getInfos().get(i);
									if(adInfo1!=null){
										if(module.getAdPositionCode().equals(adInfo1.getCode())){
											moduleView.setObjectBeanList(adInfo1.getAdvertisementInfo());
											moduleView.onResumeAction();
										}
									}
								}
							}
							// Item clicks from every module view go back to this fragment.
							moduleView.setOnItemClickListener(this);
							viewlist.add(moduleView);
						}
					}
				}
			}
		}
		return viewlist;
	}

	@Override
	public void onResume() {
		super.onResume();
		setCommutiyTitle();
	}

	/**
	 * setInitialView:初始化控件
	 * 
	 */
	private void setInitialView() {
		View con = View.inflate(getActivity(), R.layout.linli_config_container_layout, null);
		// The header goes in before setAdapter, because older ListView versions reject
		// addHeaderView once an adapter is set.
		mListView.addHeaderView(con);
		mListView.setScrollbarFadingEnabled(true);
		mListView.requestFocus();
		mNeighborhoodPLAdapter = new NeighborhoodPLAdapter(getActivity());
		mListView.setAdapter(mNeighborhoodPLAdapter);

		// The pagers are found through mContentView after the header is attached, and the adapters
		// are created empty. Data comes later, from onBindData.
		recommendViewPager = (ViewPager) mContentView.findViewById(R.id.recommend_viewpager);
		mNeighborhoodRecommendPagerAdapter = new NeighborhoodRecommendPagerAdapter(getActivity());
		recommendViewPager.setAdapter(mNeighborhoodRecommendPagerAdapter);
		recommendPageControlView = (PageControlView) mContentView.findViewById(R.id.recommend_viewpager_control);
		
		circleViewPager = (ViewPager) mContentView.findViewById(R.id.neighborhood_circle_viewpager);
		mNeighborhoodCirclePagerAdapter = new NeighborhoodCirclePagerAdapter(getActivity());
		circleViewPager.setAdapter(mNeighborhoodCirclePagerAdapter);
		circlePageControlView = (PageControlView) mContentView.findViewById(R.id.circle_viewpager_control);
		mContentView.findViewById(R.id.neighborhood_more_rl).setOnClickListener(this);
		configLayout = (LinearLayout) mContentView.findViewById(R.id.linli_config_container);
		
	}

	@Override
	protected void setTitleData() {
		setCommutiyTitle();
		mHeadLayout.setHeadBackgroundResource(com.jalvono.base.R.color.white);
		mHeadLayout.hideLeftImg();
		mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
			@Override
			public void onRightClickListener() {

				// Request code 0 is the value onActivityResult checks to refresh the topic list
				// after a post.
				Intent intent = new Intent(getActivity(),PersonalPostingActivity.class);
				startActivityForResult(intent,0);
			}

			@Override
			public void onBackClickListener() {

			}
		});
		// Runs last, after the head layout is set up, so the list, pagers and adapters exist
		// before any response is bound.
		setInitialView();
	}

	private void setCommutiyTitle(){
		if (mHeadLayout != null) {
			UserInfo user = CommunityApplication.getUserInfo();
			// The fixed title is shown first. When user info exists, the community short name
			// replaces it. onResume calls this again so the title follows any change of user.
			mHeadLayout.setTitleText("示例社区");
			if(user != null){
				mHeadLayout.setTitleText(user.getCommunityShortName());
			}
		}
	}

	/**
	 * 业主发布话题成功后刷新话题列表
     */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only the posting screen's request code with a success result triggers a reload. Here
		// just the config requests and page 1 of the topic list run, under tag "HE". Recommended
		// circles and hot topics are not fetched again.
		if (requestCode==0 && resultCode==Activity.RESULT_OK){

			// Clears the end-of-list flag, so paging can go on after the list is reloaded.
			setLoadOver(false);

			List<YJLGsonRequest> targetRequests = getConfigRequests() ;
			targetRequests.add(setRequestCircle(true)) ;

			for (YJLGsonRequest request : targetRequests){
				addYJLGsonRequest2QueueByTag(request,"HE", LoadingUiType.PULLUPDOWN);
			}

			startQueueRequests(true,"HE");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * @Description: (线上活动接口)
	 */
	private YJLGsonRequest setRequestData() {
		YJLGsonRequest request = new YJLGsonRequest("Linli.CircleService.actInfo", NeighborhoodActInfosRes.class, this);
		request.setParserKey("data");
		return request;
	}

	/**
	 * @Description: (推荐圈子接口)
	 */
	private YJLGsonRequest setRequestRecommend() {
		RecommendReq req = new RecommendReq();
		// The community id is fixed at 1 here, as it is in the hot topic and topic list requests.
		req.setCommunityId(1);
		YJLGsonRequest request = new YJLGsonRequest("Linli.CircleService.recommend", req, RecommendCircleRes.class,
				this);
		request.setParserKey("data");
		return request;
	}
	/**
	 * hot活题 接口
	 */
	private YJLGsonRequest setRequestHotToptics(){
		HotTopticsReq req = new HotTopticsReq();
		req.setCommunityId(1);
		YJLGsonRequest request = new YJLGsonRequest("Linli.TopicService.hotToptics", req, HotTopticRes.class, this);
		request.setParserKey("data");
		return request;
	}
	/**
	 * @Description: (获取圈子接口)
	 */
	private YJLGsonRequest setRequestCircle(boolean isRefresh) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("communityId", String.valueOf(1));
		// The next page index comes from how many items the list already holds. For example, 16
		// items with pageSize 8 gives 16 / 8 = 2, so page 3 is requested. Because of integer
		// division, 13 items also gives 1, so page 2 is requested again. A refresh always asks for
		// page 1.
		int currentCount = mNeighborhoodPLAdapter.getListSize();
		int workingCount = currentCount / pageSize;
		params.put("pageIndex", String.valueOf(isRefresh ? 1 : workingCount + 1));
		params.put("pageSize", String.valueOf(pageSize));
		params.put("sortType", String.valueOf(1));
		return new YJLGsonRequest("Linli.TopicService.toptics", params, TopticsRes.class, this);
	}

	@Override
	protected void whenConfigViewsAllAdded(boolean isLoadFromLocal){
        super.whenConfigViewsAllAdded(isLoadFromLocal);
		// Config loaded from local storage adds the three data requests to the running queue.
		// Otherwise they go to the default queue, which is then started here.
		if(isLoadFromLocal){
			addRequst2RunningQueue(setRequestRecommend());
			addRequst2RunningQueue(setRequestHotToptics());
			addRequst2RunningQueue(setRequestCircle(true));
		}else{
			addYJLGsonRequest2DefaultQueue(setRequestRecommend());
			addYJLGsonRequest2DefaultQueue(setRequestHotToptics());
			addYJLGsonRequest2DefaultQueue(setRequestCircle(true));
			startDefaultQueueRequests(true);
		}
	}
	
	@Override
	public boolean showDataEmptyUI(Object objects) {
		// Always false, so the base class never swaps in its empty-data view for this screen.
		return false ;
	}
	
	@Override
	public void onResponseFailure(VolleyError volleyError, Object tag, Object errorCode) {
		// The progress dialog is hidden before the base class handles the failure.
		UIUtils.getInstance().hideProgressDialog(getActivity());
		super.onResponseFailure(volleyError, tag, errorCode);
	}

	/**
	 * Rebuilds everything under the caller's level tag: config requests, recommended circles, hot
	 * topics and page 1 of topics. setLoadOver(false) reopens paging.
	 */
	@Override
	public void onRefreshData(String levelTag, LoadingUiType loadingUiType) {
		setLoadOver(false);
		List<YJLGsonRequest> targetRequests = getConfigRequests() ;
		targetRequests.add(setRequestRecommend()) ;
		targetRequests.add(setRequestHotToptics());
		targetRequests.add(setRequestCircle(true)) ;

		for (YJLGsonRequest request : targetRequests){
			addYJLGsonRequest2QueueByTag(request,levelTag, loadingUiType);
		}
		startQueueRequests(false,levelTag);

	}

	@Override
	public void getNextPageData(String levelTag, LoadingUiType loadingUiType) {
		// Asks for the page after the items already loaded (see setRequestCircle) and starts only
		// that tag's queue.
		addYJLGsonRequest2QueueByTag(setRequestCircle(false),levelTag, loadingUiType);
		startQueueRequests(false,levelTag);
	}

	@Override
	public void onBindData(Object object, Object tag, boolean isRefreshData) {
		if(object instanceof ConfigApp) {
			CommunityApplication.setConfigApp((ConfigApp) object);
		}else if(object instanceof AdRes){
			CommunityApplication.setAdInfo((AdRes) object);
			return;
		}else if(String.valueOf(tag).contains("Linli.CircleService.actInfo")){
			NeighborhoodActInfosRes res = (NeighborhoodActInfosRes)object;
			if(res!=null){
				List<NeighborhoodActInfoItem> actItems = res.getInfos();
				// Exactly two items are needed: index 0 fills the function row and index 1 the
				// discussion row. Any other count leaves both rows as they were.
				if(actItems!=null&&actItems.size()==2){
					funtionTv.setText(actItems.get(0).getName());
					funtionDisTV.setText(actItems.get(0).getDescription());
					YjlImageLoader.getInstance().displayImage(actItems.get(0).getLogoUrl(),funtionIv,YjlImageLoaderOption.createSquareDisplayImageOptions());
					discussionTv.setText(actItems.get(1).getName());
					discussionDisTv.setText(actItems.get(1).getDescription());
					YjlImageLoader.getInstance().displayImage(actItems.get(1).getLogoUrl(),discussionIv,YjlImageLoaderOption.createSquareDisplayImageOptions());
				}
			}
			return;
		}
		/** 推荐圈子*/
		if(String.valueOf(tag).contains("Linli.CircleService.recommend")){
			RecommendCircleRes res = (RecommendCircleRes)object;
			if (res != null) {
				List<RecommendCircle> infos = res.getInfos();
				// A null or empty list keeps the recommendations already on screen.
				if(infos!=null && infos.size() > 0){
					mNeighborhoodRecommendPagerAdapter.setRecommondList(infos);
					mNeighborhoodRecommendPagerAdapter.notifyDataSetChanged();
					recommendPageControlView.bindPageView(recommendViewPager);
				}
			}
			return ;
		}
		/**hot活题 数据返回**/
		if(String.valueOf(tag).contains("Linli.TopicService.hotToptics")){
			HotTopticRes res = (HotTopticRes) object;
			if (res != null){
				List<HotToptic> infos = res.getInfos();
				if (infos != null&& infos.size()>0){
					// A list is cached only when it is non-empty. The auto-scroll started below is
					// stopped in onDestroy.
					hotToptics = infos;
					mNeighborhoodCirclePagerAdapter.setHotTopticList(infos);
					mNeighborhoodCirclePagerAdapter.notifyDataSetChanged();
					circlePageControlView.bindPageView(circleViewPager);
					circlePageControlView.startScroll();
				}
			}return;
		}
		if(String.valueOf(tag).contains("Linli.TopicService.toptics")){
			TopticsRes res = (TopticsRes) object ;
			if(res!=null){
				List<CircleItem> infos = res.getInfos() ;
				// When isRefreshData is false, the list is cleared before this page goes in. When
				// it is true, the new items are added after the existing ones.
				if(!isRefreshData){
					mNeighborhoodPLAdapter.clearCircleList();
				}
				if (infos != null && infos.size() > 0) {
					mNeighborhoodPLAdapter.addCircleList(infos);
					mNeighborhoodPLAdapter.notifyDataSetChanged();
				}
				// A short page ends paging. For example, 5 items when 8 were asked for sets
				// load-over. A full page of 8, or a null list, keeps paging open.
				if (infos != null && infos.size() < pageSize) {
					setLoadOver(true);
				} else {
					setLoadOver(false);
				}
			}
			return ;
		}

	}

	/**
	 * Every view but the first gets a 5dp top margin. The last view is given a zero bottom margin.
	 */
	protected LinearLayout.LayoutParams generateLayouParams(int index,boolean isLastOne){
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		if(index != 0){
			params.topMargin = DisplayUtil.dip2px(getActivity(),5);
		}
		if(isLastOne){
			params.bottomMargin = DisplayUtil.dip2px(getActivity(),0);
		}

		return params;
	}

	@Override
	public void onClick(View v) {

	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(circlePageControlView!=null){
			// Stops the hot topic pager's auto-scroll before the fragment goes away.
			circlePageControlView.stopScroll();
		}
		EventBus.getDefault().unregister(this);
	}

	public void changeCommunity(){
	}

	/**
	 * 根据事件修改热门话题的评论数或点赞数
	 */
	public void onEventMainThread(NeighborhoodFragmentEvent  milestone) {
		// The index is a position in hotToptics. Type 1 adds one review, type 2 adds one like and
		// type 3 removes one like. Any other type changes nothing. After a change, the same list
		// is handed back and the pager is redrawn.
		int index = milestone.getIndex();
		int type = milestone.getType();
		if(type==1){
			int reviewCount = hotToptics.get(index).getReviewCount();
			hotToptics.get(index).setReviewCount(reviewCount+1);
			mNeighborhoodCirclePagerAdapter.setHotTopticList(hotToptics);
			mNeighborhoodCirclePagerAdapter.notifyDataSetChanged();
		}
		if(type==2){
			int likeCount = hotToptics.get(index).getLikeCount();
			hotToptics.get(index).setLikeCount(likeCount + 1);
			mNeighborhoodCirclePagerAdapter.setHotTopticList(hotToptics);
			mNeighborhoodCirclePagerAdapter.notifyDataSetChanged();
		}
		if(type==3){
			int likeCount = hotToptics.get(index).getLikeCount();
			hotToptics.get(index).setLikeCount(likeCount - 1);
			mNeighborhoodCirclePagerAdapter.setHotTopticList(hotToptics);
			mNeighborhoodCirclePagerAdapter.notifyDataSetChanged();
		}
	}
}
