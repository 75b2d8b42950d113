/*
 * Builds a fresh-goods shopping screen from server-side page configuration. It turns the config
 * modules of one page into views, and runs a fixed goods list below them. While the module views
 * are built, the fragment keeps references to up to three special modules: theme, activity and
 * quick-send. Once all module views are added, or on a pull-to-refresh, it queues one network
 * request per tracked module plus the goods-list request. onBindData then routes each response to
 * its module view, the list adapter or the cart badge, depending on the response type. The title
 * bar holds search, cart, order and back actions, and its cart badge shows the count from the
 * shared cart singleton.
 */
package com.mobile.community.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.jalvono.library.view.systembar.StatusBarUtil;
import com.mobile.community.activity.CommodityDetailsTabActivity;
import com.mobile.community.activity.FreshGridViewSearchActivity;
import com.mobile.community.activity.MyOrderTabActivity;
import com.mobile.community.activity.ShoppingCartActivity;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.adapter.SpecialSellingCommodityAdapter;
import com.mobile.community.bean.FreshHome;
import com.mobile.community.bean.Goods;
import com.mobile.community.bean.GoodsInCar;
import com.mobile.community.bean.config.ConfigApp;
import com.mobile.community.bean.config.ConfigModule;
import com.mobile.community.bean.config.ConfigPage;
import com.mobile.community.bean.config.freshactivity.ActivityBean;
import com.mobile.community.bean.config.freshactivity.FreshActvityRes;
import com.mobile.community.bean.config.freshactivity.ThemeGood;
import com.mobile.community.bean.config.freshactivity.ThemeGoodGroup;
import com.mobile.community.bean.config.freshactivity.ThemeGoodGroupRes;
import com.mobile.community.bean.fresh.FreshQucikSendRes;
import com.mobile.community.cache.ShoppingCartCommodity;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.IntentExtraUtils;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.widgets.config.ConfigBaseModuleView;
import com.mobile.community.widgets.config.ConfigViewFactory;
import com.mobile.community.widgets.config.FreshActivityView;
import com.mobile.community.widgets.config.FreshQuickSendView;
import com.mobile.community.widgets.config.FreshThemeView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FreshConfigFragment extends BaseConfigListFrag {
	public static final String PLAYFORMTYPE_EXTRA = "plaformType";
	public static final String CONFIGPAGECODE_EXTRA = "configPageCode";
	private TextView freshFruitNumber;
	private TextView freshFruitOrder;
	private ImageView leftImageView;
	private RelativeLayout relativeShoppingTrolley;
	private RelativeLayout searchBar = null;
	private SpecialSellingCommodityAdapter specialSellingCommodityAdapter;
	/**
	 * Backing list shared with the adapter; it is cleared and refilled in place on each FreshHome
	 * response so the adapter keeps the same list instance.
	 */
	private List<Goods> goodsList = new ArrayList<>();
	private View titleView;
	
	/**
	 * The three module views below are reset and reassigned by getViewsFromFactory; each stays
	 * null when the configured page has no module of that style, which skips its request and its
	 * response binding.
	 */
	private FreshActivityView mFreshActivityView = null;
	private FreshThemeView mFreshThemeView = null;
	private FreshQuickSendView mFreshQuickSendView = null;
	/**
	 * Used as the key that selects which ConfigPage's modules are shown; it must be non-null
	 * before getViewsFromFactory runs, because equals is called on it.
	 */
	private String configPageCode;
	private String plaformType;
	/**
	 * Read from the host activity's intent; when true a back arrow is shown, and when false the
	 * status-bar padding and light mode are applied instead.
	 */
	boolean showBack;

	public static FreshConfigFragment newInstance() {
		return new FreshConfigFragment();
	}
	
	/**
	 * Values set here before onCreate are replaced there, because onCreate reassigns both fields
	 * from the intent extras or the application defaults.
	 */
	public void setArguements(String platFrom ,String congigPage) {
		this.plaformType = platFrom;
		this.configPageCode = congigPage;
	}
	
	@Override
	@SuppressLint("NewApi")
	protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        titleView = inflater.inflate(R.layout.fresh_customer_title,null);
        leftImageView = (ImageView) titleView.findViewById(R.id.fresh_img_left);
		// The extra defaults to false, so a host intent without it hides the back arrow.
		showBack = getActivity().getIntent().getBooleanExtra("showBack", false);
		if(showBack){
			leftImageView.setVisibility(View.VISIBLE);
		}else{
			leftImageView.setVisibility(View.GONE);
		}
		leftImageView.setOnClickListener(this);
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		mRootViewRelative.setBackgroundColor(getResources().getColor(R.color.white));
		if(!showBack){
			// Without a back arrow the content is pushed down by the status-bar height and the bar
			// is made transparent in light mode, so the title bar sits under a see-through status
			// bar.
			mRootViewRelative.setPadding(0,getResources().getDimensionPixelSize(R.dimen.statusbar_view_height),0,0);
			StatusBarUtil.setLightMode(getActivity());
			StatusBarUtil.setColorNoTranslucent(getActivity(), getResources().getColor(android.R.color.transparent));
		}
		return view;
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Re-applies the status-bar styling when the fragment becomes visible again; the
		// getActivity check skips the case where it is detached.
		if(!showBack){
			if (!hidden && getActivity() != null) {
				StatusBarUtil.setLightMode(getActivity());
				StatusBarUtil.setColorNoTranslucent(getActivity(), getResources().getColor(android.R.color.transparent));

			}
		}
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getActivity().getIntent();
		// Each extra falls back to the application-wide value when the intent does not carry it.
		plaformType = IntentExtraUtils.getString(intent, PLAYFORMTYPE_EXTRA, CommunityApplication.plaformType);
		configPageCode = IntentExtraUtils.getString(intent, CONFIGPAGECODE_EXTRA, CommunityApplication.configPageCode);
	}

	private void initViews() {
		relativeShoppingTrolley = (RelativeLayout) titleView.findViewById(R.id.relative_shopping_trolley);
		relativeShoppingTrolley.setOnClickListener(this);
		// The title-bar cart button is hidden when the app already has a cart tab, so the cart is
		// reachable from only one place.
		if (CommunityApplication.getConfigApp().hasShoppingCarTab()) {
			relativeShoppingTrolley.setVisibility(View.GONE);
		} else {
			relativeShoppingTrolley.setVisibility(View.VISIBLE);
		}
		freshFruitOrder  = (TextView) titleView.findViewById(R.id.fresh_fruit_order);
		freshFruitOrder.setOnClickListener(this);
		specialSellingCommodityAdapter = new SpecialSellingCommodityAdapter(getActivity(), goodsList);
		mListView.setAdapter(specialSellingCommodityAdapter);
		// Converts a 5 dp gap between goods rows into pixels for the current screen density.
		mListView.setDividerHeight(DisplayUtil.dip2px(getActivity(), 5.0));
		mListView.setOnItemClickListener(this);
	}

	protected LinearLayout.LayoutParams generateLayouParams(int position,boolean isLast) {
		// With isLast set, the bottom margin is 0 dp converted to pixels.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		if (isLast) {
			layoutParams.bottomMargin = DisplayUtil.dip2px(getActivity(),0.0);
		}
		return layoutParams;
	}

	/**
	 * Builds the goods request for the quick-send module, using the platform taken from that
	 * module's own config rather than the fragment's plaformType.
	 */
	public YJLGsonRequest<FreshQucikSendRes> getQuickSendData(Serializable platform) {
		LogUtils.e("getQuickSendData()");
		// TreeMap keeps the parameter keys in sorted order; the request asks for the first page of
		// 20 goods.
		TreeMap<String, Object> params = new TreeMap<String, Object>();
		params.put("test", SystemClock.currentThreadTimeMillis());
		params.put("platformType", platform);
		params.put("sortType", 1);
		params.put("actFlag", 1);
		params.put("pageIndex", 1);
		params.put("pageSize", 20);
		YJLGsonRequest<FreshQucikSendRes> request = new YJLGsonRequest<FreshQucikSendRes>("eshop.GoodService.goods", params, FreshQucikSendRes.class, this);
		// The response body is parsed from the "data" key of the reply.
		request.setParserKey("data");
		return request;
	}

	/**
	 * Same goods service and paging as the quick-send request, but for the fragment's own
	 * platform; its FreshHome response fills the list below the modules.
	 */
	public YJLGsonRequest<FreshHome> getRequestData() {
		TreeMap<String, Object> params = new TreeMap<String, Object>();
		params.put("platformType", plaformType);
		params.put("sortType", 1);
		params.put("actFlag", 1);
		params.put("pageIndex", 1);
		params.put("pageSize", 20);

		YJLGsonRequest<FreshHome> mYJLGsonRequest = new YJLGsonRequest<FreshHome>(
				"eshop.GoodService.goods", params, FreshHome.class, this);
		mYJLGsonRequest.setParserKey("data");
		return mYJLGsonRequest;
	}

	/**
	 * When isReloginSucess is false, this call sends nothing and only sets the flag, so the cart
	 * count is fetched from the next call onward.
	 */
	public void sendCarNumberRequest() {
		if (isReloginSucess) {
			Map<String, Object> params = new HashMap<String, Object>();
			// Integer.MAX_VALUE as page size asks for the whole cart in one page.
			params.put("pageSize", Integer.MAX_VALUE);
			params.put("pageIndex", 1);
			YJLGsonRequest<GoodsInCar> request = new YJLGsonRequest<GoodsInCar>("eshop.ShopcarService.goodsInCar", params, GoodsInCar.class, this);
			request.setParserKey("data");
			// Queued under the "silence" tag with silent loading UI, so the badge refresh shows no
			// progress indicator.
			addYJLGsonRequest2QueueByTag(request, "silence", LoadingUiType.SILENCE);
			startQueueRequests(false, "silence");
		} else {
			isReloginSucess = true;
		}
	}

	@Override
	protected void setTitleData() {
		// The title view inflated in createView becomes the custom top bar at the configured title
		// height, so createView must run before this.
		addCustomerTitleView(titleView, (int) getResources().getDimension(R.dimen.topbar_title_height));
        searchBar = (RelativeLayout)titleView.findViewById(R.id.search_bar);
        searchBar.setOnClickListener(this);
		freshFruitNumber = (TextView) titleView.findViewById(R.id.fresh_fruit_number);
		// initViews reads views from titleView and sets the list adapter, so it runs only after
		// the title bar is attached.
		initViews();
		setLoadOver(true);
	}

	@Override
	public void onBindData(Object object, Object tag, boolean isLoadingMore) {
		super.onBindData(object, tag, isLoadingMore);
		if (object instanceof FreshQucikSendRes) {
			LogUtils.e("FreshQucikSendRes");
			FreshQucikSendRes freshQucikSendRes = (FreshQucikSendRes) object;
			if(mFreshQuickSendView != null){
				mFreshQuickSendView.setObjectBeanList(freshQucikSendRes.getInfos());
			}
		
		}else if (object instanceof FreshHome) {
			FreshHome freshHome = (FreshHome) object;
			// Clearing first means an empty or null infos list leaves the goods list empty rather
			// than showing stale goods.
			goodsList.clear();
			LogUtils.e("freshHome.getInfos() " + (freshHome.getInfos() == null ? 0 : freshHome.getInfos().size()));
			if (freshHome.getInfos() != null) {
				goodsList.addAll(freshHome.getInfos());
			}
			specialSellingCommodityAdapter.notifyDataSetChanged();
		} else if (object instanceof GoodsInCar) {
			GoodsInCar gi = (GoodsInCar) object;
			// The badge count is updated only when the cart reply carries an infos list.
			if (gi.getInfos() != null) {
				ShoppingCartCommodity.getInstance().setGoodNumber(gi.getGoodsNumber());
				showCarGoodNumber();
			}
		}else if (object instanceof ThemeGoodGroupRes) {
			ThemeGoodGroupRes themeGoodGroupRes = (ThemeGoodGroupRes)object;
			if(mFreshThemeView != null){
				mFreshThemeView.setObjectBeanList( themeGoodGroupRes.getInfos());
			}
		}
		else if (object instanceof FreshActvityRes) {
			FreshActvityRes freshActvityRes = (FreshActvityRes)object;
			if(mFreshActivityView != null){
				mFreshActivityView.setObjectBeanList( freshActvityRes.getInfos());
			}
		}
	}

	/**
	 * 展示购物车商品数量
	 */
	private void showCarGoodNumber() {
		// Example: a count of 3 shows the badge with text "3"; a count of 0 or less hides it.
		int goodNumber = ShoppingCartCommodity.getInstance().getGoodNumber();
		if (goodNumber > 0) {
			freshFruitNumber.setVisibility(View.VISIBLE);
			freshFruitNumber.setText(goodNumber + "");
		} else {
			freshFruitNumber.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean showDataEmptyUI(Object object) {
		// Returning false keeps the empty-data UI from replacing the page.
		return false;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.search_bar) {
			Intent intent = new Intent(getActivity(), FreshGridViewSearchActivity.class);
			// Opens search in mode 4 for the current platform without starting a query
			// immediately.
			intent.putExtra("searchType", 4);
			intent.putExtra("plaformType", plaformType);
			intent.putExtra("searchNow", false);
			startActivity(intent);
		} else if (v.getId() == R.id.relative_shopping_trolley) {
			startActivity(new Intent(getActivity(), ShoppingCartActivity.class));
		} else if (v.getId() == R.id.fresh_fruit_order) {
			startActivity(new Intent(getActivity(), MyOrderTabActivity.class));
		} else if(v.getId() == R.id.fresh_img_left){
			// Only reachable when showBack made the back arrow visible.
			getActivity().finish();
		}
	}

	@Override
	protected List<ConfigBaseModuleView> getViewsFromFactory(ConfigApp configApp) {
		List<ConfigBaseModuleView> moduleViews = new ArrayList<ConfigBaseModuleView>();
		// Clears the tracked modules so that a rebuild from a config without them does not keep
		// views from an earlier build.
		mFreshActivityView = null;
		mFreshThemeView = null;
		mFreshQuickSendView = null;

		if (configApp != null) {
			for (ConfigPage page : configApp.getConfPages()) {
				// Every page with a matching code is processed, so duplicate pages append all
				// their modules, and a later module of a tracked style replaces the earlier
				// reference.
				if (configPageCode.equals(page.getPageCode())) {
					List<ConfigModule> moduleList = page.getConfModules();
					// A matching page without a module list returns the views collected so far,
					// skipping any later pages.
					if (moduleList == null)
						return moduleViews;
					int size = moduleList.size();
					for (int i = 0; i < size; i++) {
						ConfigModule cm = moduleList.get(i);
						if (cm != null) {
							ConfigBaseModuleView moduleView = ConfigViewFactory.getConfigView(getActivity(), cm);
							if (moduleView != null) {
								moduleView.setLayoutParams(moduleView.generateLayouParams());
								moduleViews.add(moduleView);
								// The casts here rely on ConfigViewFactory returning the matching
								// view class for each of these content styles; a different class
								// would throw ClassCastException.
								if("viewItem_995".equals(cm.getContentStyle())){
									mFreshThemeView = (FreshThemeView)moduleView;
								}
								if("viewItem_996".equals(cm.getContentStyle())){
									mFreshActivityView = (FreshActivityView)moduleView;
									// The module's "key1" parameter becomes the activity type
									// passed later to getActivityRequest.
									Serializable acttype = cm.getParamsHashMap().get("key1");
									mFreshActivityView.setActType(acttype);
								}
								if("viewItem_989".equals(cm.getContentStyle())){
									LogUtils.e("FreshQuickSendView");
									mFreshQuickSendView = (FreshQuickSendView)moduleView;
									// For the quick-send module, "key1" is read as the platform
									// type passed to getQuickSendData.
									Serializable platformType = cm.getParamsHashMap().get("key1");
									mFreshQuickSendView.setPlatformType(platformType);
								}
								
							}
						}

					}
				}
			}
		}

		return moduleViews;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,int listPosition, long id) {
		// List positions include header rows, so headers are subtracted; with 1 header, a tap at
		// position 3 opens goodsList index 2. Header taps and out-of-range positions are ignored.
		int headerCount = mListView.getHeaderViewsCount();
		final int position = listPosition - headerCount;
		if (position >= 0 && position < goodsList.size()) {
			Intent intent = new Intent(getActivity(), CommodityDetailsTabActivity.class);
			intent.putExtra("goodsId", goodsList.get(position).getGoodsId() + "");
			getActivity().startActivity(intent);
		}
	}

	@Override
	public void getNextPageData(String tag,LoadingUiType loadingUiType) {
		
	}

	@Override
	protected void whenConfigViewsAllAdded(boolean host) {
		super.whenConfigViewsAllAdded(host);
		// When host is true, every request goes to the running queue. When it is false, module
		// requests still go there, but the goods list goes through the default queue, which is
		// then started.
		if (host) {
			if (mFreshQuickSendView != null) {
				addRequst2RunningQueue(getQuickSendData(mFreshQuickSendView.getPlatformType()));
			}
			if (mFreshThemeView != null) {
				addRequst2RunningQueue(getThemeRequest());
			}
			if (mFreshActivityView != null) {
				addRequst2RunningQueue(getActivityRequest(mFreshActivityView.getActType()));
			}
			addRequst2RunningQueue(getRequestData());
		} else {
			if (mFreshQuickSendView != null) {
				addRequst2RunningQueue(getQuickSendData(mFreshQuickSendView.getPlatformType()));
			}
			if (mFreshThemeView != null) {
				addRequst2RunningQueue(getThemeRequest());
			}
			if (mFreshActivityView != null) {
				addRequst2RunningQueue(getActivityRequest(mFreshActivityView.getActType()));
			}
			addYJLGsonRequest2DefaultQueue(getRequestData());
			startDefaultQueueRequests(true);
		}

	}
	
	@Override
	public void onResume() {
		super.onResume();
		showCarGoodNumber();
	}

	/**
	 * Refresh sets the load-over state, then asks for the cart count before rebuilding the request
	 * set.
	 */
	@Override
	public void onRefreshData(String tag,LoadingUiType loadingUiType) {
		setLoadOver(true);
		sendCarNumberRequest();
		// The config requests supplied by the base class are extended with the goods, theme and
		// activity requests, so they all run under the caller's tag and loading UI.
		List<YJLGsonRequest> requests = getConfigRequests();
		requests.add(getRequestData());
		if (mFreshQuickSendView != null) {
			// The quick-send request is put on the running queue directly instead of joining the
			// tagged batch.
			addRequst2RunningQueue(getQuickSendData(mFreshQuickSendView.getPlatformType()));
		}
		if (mFreshThemeView != null) {
			requests.add(getThemeRequest());
		}
		if (mFreshActivityView != null) {
			requests.add(getActivityRequest(mFreshActivityView.getActType()));
		}
		for (YJLGsonRequest request : requests) {
			addYJLGsonRequest2QueueByTag(request, tag, loadingUiType);
		}
		startQueueRequests(false, tag);
	}

	/**
	 * Uses the fixed module code "viewItem_995", the same style that selects the theme view; no
	 * parser key is set, unlike the goods requests.
	 */
	private YJLGsonRequest<ThemeGoodGroupRes> getThemeRequest(){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("configModuleCode", "viewItem_995");
		return new YJLGsonRequest<ThemeGoodGroupRes>("eshop.ThemeActivityService.indexRecThemes", params, ThemeGoodGroupRes.class, this);
	}
	/**
	 * Fetches the activities for the type configured on the activity module, passing indexFlag 1.
	 */
	private YJLGsonRequest<FreshActvityRes> getActivityRequest(Serializable acttype){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("actType", acttype);
		params.put("indexFlag", 1);
		return new YJLGsonRequest<FreshActvityRes>("eshop.ActivityService.activities", params, FreshActvityRes.class, this);
	}

	@Override
	protected boolean isHasHeader() {
		return false;
	}
	
	@Override
	public void onItemClickListener(Object obj) {
		if(obj instanceof ThemeGoodGroup){
			ThemeGoodGroup themeGoodGroup = (ThemeGoodGroup)obj;
			if(themeGoodGroup.getClickFlag() == ThemeGoodGroup.ThemeGoodClickEmun.BANNERCLICK){
				// A banner click is converted to a config function and handled by the base class's
				// generic click routing.
				super.onItemClickListener(themeGoodGroup.changeBannerInfo2ConfigFunction());
			}else if(themeGoodGroup.getClickFlag() == ThemeGoodGroup.ThemeGoodClickEmun.LEFTCLICK){
				List<ThemeGood> themegoods = themeGoodGroup.getGoods();
				if(CollectionUtils.getSize(themegoods) > 0){
					CommodityDetailsTabActivity.start(getActivity(), themegoods.get(0).getGoodsId());
				}
			}else if(themeGoodGroup.getClickFlag() == ThemeGoodGroup.ThemeGoodClickEmun.RIGNTTOPCLICK){
				List<ThemeGood> themegoods = themeGoodGroup.getGoods();
				if(CollectionUtils.getSize(themegoods) > 1){
					CommodityDetailsTabActivity.start(getActivity(), themegoods.get(1).getGoodsId());
				}
			}else if(themeGoodGroup.getClickFlag() == ThemeGoodGroup.ThemeGoodClickEmun.RINGHTBOTTOMCLICK){
				List<ThemeGood> themegoods = themeGoodGroup.getGoods();
				if(CollectionUtils.getSize(themegoods) > 2){
					CommodityDetailsTabActivity.start(getActivity(), themegoods.get(2).getGoodsId());
				}
			}
		}else if(obj instanceof ActivityBean){
			// An activity opens its detail URL in the web view with an empty title argument.
			String detailUrl = ((ActivityBean)obj).getDetailUrl();
			WebViewActivity.start(getActivity(), detailUrl ,"");
		} else {
			super.onItemClickListener(obj);
		}
	}

}
