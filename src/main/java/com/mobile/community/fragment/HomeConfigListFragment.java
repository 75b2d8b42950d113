/*
 * Home screen that builds its body from a server-sent page configuration and, when that
 * configuration holds a shop module, adds a paged shop list below it. onCreate starts a one-shot
 * location fix and queues silent requests for ad and config data, the access-token refresh, an app
 * dictionary value and, when enabled, the user's coupons. Responses arrive through
 * onResponseSuccess and onBindData, which branch on the result type. getViewsFromFactory sets
 * hasBussinessModule, which whenConfigViewsAllAdded, getNextPageData and onRefreshData read to
 * decide whether to request shops. The location fields filled by the listener decide whether shop
 * requests carry coordinates and whether distances are shown.
 */
package com.mobile.community.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalvono.base.R;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.mobile.community.activity.MainNewActivity;
import com.mobile.community.activity.MyCommunityAddressActivity;
import com.mobile.community.activity.NewManGiftActivity;
import com.mobile.community.activity.card.DoorCarCardActivity;
import com.mobile.community.activity.identicalfloor.IdenticalFloorActivity;
import com.mobile.community.activity.mine.HouseholdAuthenticationActivity;
import com.mobile.community.adapter.SurroundingListAdapter;
import com.mobile.community.bean.ActivateAccessTokenRes;
import com.mobile.community.bean.MsgCount;
import com.mobile.community.bean.Seller;
import com.mobile.community.bean.Sellers;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.bean.activity.CouponInfoRes;
import com.mobile.community.bean.activity.MySettingPhoneRes;
import com.mobile.community.bean.ad.AdRes;
import com.mobile.community.bean.config.ConfigApp;
import com.mobile.community.bean.config.ConfigAppRes;
import com.mobile.community.bean.config.ConfigModule;
import com.mobile.community.bean.config.ConfigPage;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.ConfigActionUtil;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.MsgCountTool;
import com.mobile.community.utils.ResultDialog;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.config.ConfigBaseModuleView;
import com.mobile.community.widgets.config.ConfigViewFactory;
import com.mobile.community.widgets.config.HomeConfigOneView;
import com.mobile.community.zxing.scanning.CaptureActivity;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页
 */
public class HomeConfigListFragment extends BaseConfigListFrag implements OnClickListener {
	
	/**
	 * Overlay button created in addCarEntryView; getViewsFromFactory sets its visibility with no
	 * null check, so addCarEntryView has to have run first.
	 */
	private View carView;//车辆出入通行

	/**
	 * 商铺列表适配器
	 */
	private SurroundingListAdapter surroundingListAdapter = null;
	
	
	/**
	 * 是否有商铺模块
	 */
	private boolean hasBussinessModule = false;
	
	/**
	 * 分页加载，1页多少条数据
	 */
	private int pageSize = 10;
	/**
	 * Kept in a field because the dialog's own button listeners are built before the dialog exists
	 * and need it to dismiss it.
	 */
	private Dialog myAuthDialog;
	private LocationClient mLocationClient;
	/**
	 * -1 means no usable fix yet; only a network or GPS fix from the location listener replaces
	 * these values.
	 */
	private double mLon = -1;
	private double mLat = -1;
	
	
	public static HomeConfigListFragment newInstance() {
		return new HomeConfigListFragment();
    }
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The fix arrives asynchronously, so shop requests built soon after may still go out
		// without coordinates.
		locationStartPosition();//定位
		requestConfigDataSilence();
	
		activateAccessToken();//更新token			
			
		sendDataRequest();
		sendCounpRequest();
		
	}

	/**
	 * Does nothing while no ad info is cached; both requests share the tag "ad", so
	 * onResponseSuccess handles their results itself instead of passing them to the base class.
	 */
	private void requestConfigDataSilence() {
		if(CommunityApplication.getAdInfo() == null){
			return;
		}
		addYJLGsonRequest2QueueByTag(adRequest(), "ad", BaseNewFragment.LoadingUiType.SILENCE);					//配置引导页
		addYJLGsonRequest2QueueByTag(configAppRequest(), "ad", BaseNewFragment.LoadingUiType.SILENCE);					//配置首页
		startQueueRequests(false, "ad");
	}

	/***
	 * 获取用户优惠券
	 */
	private void sendCounpRequest(){
		 // Only runs when the application's new-gift flag is set; it asks for page 1 with up to 60
		 // coupons, and a non-empty answer opens NewManGiftActivity in onBindData.
		 if(CommunityApplication.getApplication().isShowNewGiftWindow()){
		Map<String, String> sendData = new HashMap<String, String>();
		sendData.put("pageIndex", String.valueOf(1));
		sendData.put("pageSize", "60");
		YJLGsonRequest<CouponInfoRes> req = new YJLGsonRequest<CouponInfoRes>(
				"base.coupons.getUserCoupons", sendData, CouponInfoRes.class,
				this);
		
		addYJLGsonRequest2QueueByTag(req, "ss", BaseNewFragment.LoadingUiType.SILENCE);
		startQueueRequests(false, "ss");
		 }
	}
	
	
	@Override
	protected void createView(LayoutInflater inflater) {
		mLayoutId = R.layout.fragment_neighborhood;
		super.createView(inflater);
		setNeedHead(true); 
	}
	/***
	 * 加入出入车辆的视图
	 */
	private void addCarEntryView(){
		// The overlay is aligned right with a top margin of 115 dp in pixels less its measured
		// height, e.g. 230 px at density 2 minus that height; bringToFront keeps it drawn above
		// the list in the relative root.
		carView = View
				.inflate(getActivity(), R.layout.home_car_view, null);
		carView.findViewById(R.id.home_car_view_id).setOnClickListener(this);
		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
				relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				relativeParams.topMargin = DisplayUtil.dip2px(getActivity(), 115)-carView.getMeasuredHeight();
				mRootViewRelative.addView(carView, relativeParams);
			carView.bringToFront();
		}
	private void locationStartPosition() {
		// One-shot locating: the listener stops the client after its first callback whatever the
		// result type, and coordinates come back in the bd09ll system.
		mLocationClient = new LocationClient(getActivity());
		LocationClientOption option = new LocationClientOption();
		option.setIgnoreKillProcess(true);// 停止定位时不杀死定位服务进程
		option.setOpenGps(true);
		option.setIsNeedAddress(true);

		// 设置地图坐标类型
		// gcj02：国测局加密经纬度坐标
		// bd09ll：百度加密经纬度坐标
		// bd09：百度加密墨卡托坐标
		option.setCoorType("bd09ll");// gcj02、bd09ll、bd09
		//定位模式
		option.setPriority(2); // 网络定位优先
		option.setProdName("ysh");
		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation location) {
				// Other location types leave the earlier values (at first -1) in place, but the
				// client is still stopped below.
				if (location.getLocType() == BDLocation.TypeNetWorkLocation
						|| location.getLocType() == BDLocation.TypeGpsLocation) {
					mLat = location.getLatitude();
					mLon = location.getLongitude();
				}
				LogUtils.e("mLat "+mLat+" mLon "+mLon);
				mLocationClient.stop();
			}
		});
		// 开始定位
		if (null != mLocationClient && !mLocationClient.isStarted()) {
			mLocationClient.start();
		}
	}
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// 设置社区名称
		setCommutiyTitle();
		
	}
	
	/**
	 * Builds the shop list request for a 1-based page; e.g. page 3 with pageSize 10 sends
	 * pageIndex "3" and pageSize "10", and the result is parsed from the "data" key.
	 */
	private YJLGsonRequest<Sellers> setRequestData(int pageIndex) {
		Map<String, String> sendData = new HashMap<String, String>();
		sendData.put("communityId", String.valueOf(1));
		sendData.put("pageIndex", String.valueOf(pageIndex));
		sendData.put("pageSize", String.valueOf(pageSize));
		sendData.put("type", String.valueOf(1));
		sendData.put("sortType", String.valueOf(1));// 排序规则
		// Coordinates are sent as "lat,lon" only when both have been set, e.g. "31.2,121.5".
		if (mLat != -1 && mLon != -1) {
			sendData.put("locationYX", mLat + "," + mLon);
		}
		//商铺 列表
		YJLGsonRequest<Sellers> mSellersRep = new YJLGsonRequest<Sellers>(
				"Business.SellerService.sellers", sendData, Sellers.class, this);

		mSellersRep.setParserKey("data");
		return mSellersRep;
	}

	
	
	
	@Override
	protected void setTitleData() {
		// Wires the scan button (request code 1), the message button and the community title
		// (request code 4), then creates the list adapter and the car overlay;
		// surroundingListAdapter stays null until this runs, yet onBindData and getNextPageData
		// use it.
		setCommutiyTitle();
		mHeadLayout.setTitleRightImageRes(R.drawable.arrow_down_small);
		mHeadLayout.setTitleTextColorByRes(R.color.black_small_print);
		mHeadLayout.setHeadBackgroundResource(R.color.white);		
		mHeadLayout.setLeftImageResource(R.drawable.home_scan_icon_selector);//左上角button
		mHeadLayout.setLeftAgainText(R.string.scan);
		mHeadLayout.setLeftTextColorByRes(R.color.black);
		mHeadLayout.setRightImageResource(R.drawable.home_message_icon_selector);//title 上面右边的button
		mHeadLayout.setRightAgainText(R.string.message);
		mHeadLayout.setRightAgainTextSize(12);
		mHeadLayout.setRightTextColor(getResources().getColorStateList(R.color.black));
		mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
					@Override
					public void onBackClickListener() {
						Intent intent = new Intent(getActivity(), CaptureActivity.class);//跳转到扫描二维码
						startActivityForResult(intent, 1);
					}

					@Override
					public void onRightClickListener() {
						Intent intent = new Intent(getActivity(),
								IdenticalFloorActivity.class); // 消息中心
						startActivity(intent);
					}
				});
		mHeadLayout
			.setmCenterTitleClickListerner(new TitleHeadLayout.OnTitleHeadCenterItemClickListener() {

				@Override
				public void onTileClickListener() {
					Intent intent = new Intent(getActivity(),
							MyCommunityAddressActivity.class);//跳转到我的小区
					startActivityForResult(intent, 4);
				}
			});

		initViews();
		addCarEntryView();
	}

	/**
	 * 设置小区名称
	 */
	private void setCommutiyTitle(){
		UserInfo userInfo = CommunityApplication.getUserInfo();
		// The placeholder is set first so the header still has a title when no user info is
		// stored.
		mHeadLayout.setTitleText("示例社区");
		if(userInfo != null){
			mHeadLayout.setTitleText(userInfo.getCommunityShortName());
		}
	}
	
	

	private void initViews() {
		
		mListView.setScrollbarFadingEnabled(true);
		surroundingListAdapter = new SurroundingListAdapter(getActivity(),1);
		mListView.setAdapter(surroundingListAdapter);
		 
	}

	@Override
	public void onClick(View v) {
		// Only the car overlay is handled; a user without household authentication gets a confirm
		// dialog, anyone else goes straight to DoorCarCardActivity.
		if (v.getId() == R.id.home_car_view_id) {
			//判断是否已认证
			if(!finihedAuth()){
				//提示认证
				myAuthDialog = ResultDialog.createMsgDialog(getActivity(),
						"您选择的服务需要住户认证？", "现在去", "再想想", new OnClickListener() {
							@Override
							public void onClick(View v) {
								myAuthDialog.dismiss();
							}
						}, new OnClickListener() {
							// Of the two listeners, only this one opens
							// HouseholdAuthenticationActivity; the first just dismisses.
							@Override
							public void onClick(View v) {
								myAuthDialog.dismiss();
								Intent mIntent = new Intent(getActivity(),
										HouseholdAuthenticationActivity.class);
								getActivity().startActivity(mIntent);
							}
						});

				// Neither back nor an outside tap closes the dialog, so it ends only through one
				// of its two buttons.
				myAuthDialog.setCancelable(false);
				myAuthDialog.setCanceledOnTouchOutside(false);
				myAuthDialog.show();
			}else{
				//跳转到车辆出入通行
				Intent mIntent = new Intent(getActivity(), DoorCarCardActivity.class);
				getActivity().startActivity(mIntent);
			}
		}
	}

	@Override
	public void onBindData(Object data, Object info, boolean append) {
		super.onBindData(data, info, append);
		// Shop pages: distances are shown once a fix exists, the list is cleared on a top refresh
		// or a non-append load, then the new rows are added.
		if(data instanceof Sellers){
			List<Seller> infos = ((Sellers) data).getInfos();
			//当商圈的数据里面含有经纬度参数后才显示 距离
			if (mLat != -1 && mLon != -1)
				surroundingListAdapter.setShowDistance(true);
			
			//-------------------------分页数据------------------------------

			if (isTopRefreshing())
				surroundingListAdapter.clearSellerList();

			if (!append)
				surroundingListAdapter.clearSellerList();

			if (infos != null && infos.size() > 0)
				surroundingListAdapter.addSellerList(infos);

			// 是否加载完成？
			if (infos != null && infos.size() >= pageSize) {
				setLoadOver(false);
			} else {
				setLoadOver(true);
			}
			surroundingListAdapter.notifyDataSetChanged();
		}else if (data instanceof MsgCount) {//未读消息数
			MsgCount msgCount = (MsgCount) data;
			MsgCountTool.getInstance().setNoReadCount(msgCount.getNotReadCount());
			showNoreadMsgNumber();
		}else if(data instanceof CouponInfoRes){
			//获取用户优惠券信息列表
			CouponInfoRes mCouponInfoRes = (CouponInfoRes) data;
			if (mCouponInfoRes.getInfos() != null && mCouponInfoRes.getInfos().size() > 0) {
				//有优惠券,打开新人礼包页面
				Intent mIntent = new Intent(getActivity(), NewManGiftActivity.class);
				mIntent.putExtra("myCouponInfos",
						(Serializable) mCouponInfoRes.getInfos());
				getActivity().startActivity(mIntent);
			}
		}else if (data instanceof MySettingPhoneRes) {//配置app启动时间
			// A missing or non-numeric value makes parseLong throw; the exception is caught and a
			// splash time of 0 is stored.
			String appDict = ((MySettingPhoneRes) data).getAppDict();
			long time = 0;
			try {
				time = Long.parseLong(appDict);
			} catch (Exception e) {
				e.printStackTrace();
			}
			CommunityApplication.getApplication().setShowSplashTime(time);
		}else if (data instanceof ActivateAccessTokenRes) {
			ActivateAccessTokenRes activateAccessTokenRes = (ActivateAccessTokenRes) data;
			// An empty token in the reply leaves the stored access token unchanged.
			if(!TextUtils.isEmpty(activateAccessTokenRes.getAccessToken())){
				CommunityApplication.setAccessToken(activateAccessTokenRes.getAccessToken());
			}		
		}
		
	}
	
	/***
	 * 请求自己的参数
	 * @return 
	 */
	private  YJLGsonRequest<MySettingPhoneRes> sendDataRequest(){
		// onCreate ignores the returned request; the reply is handled in onBindData as
		// MySettingPhoneRes.
		YJLGsonRequest<MySettingPhoneRes> myConfigRequst = new YJLGsonRequest<MySettingPhoneRes>(
				"base.appDictConfig.get", null, MySettingPhoneRes.class, this);
		addYJLGsonRequest2QueueByTag(myConfigRequst, "12", BaseNewFragment.LoadingUiType.SILENCE);
		startQueueRequests(false, "12");
		return myConfigRequst;
	}
	
	/**
	 * 设置未读消息数的显示
	 */
	public void showNoreadMsgNumber(){
		// A count of zero or below hides the badge; anything higher shows that number.
		if(MsgCountTool.getInstance().getNoReadCount()<=0){
			mHeadLayout.setMsgNumberTextViewVisible(View.GONE);
		}else{
			mHeadLayout.setMsgNumber(MsgCountTool.getInstance().getNoReadCount());
			mHeadLayout.setMsgNumberTextViewVisible(View.VISIBLE);
		}
	}
	
	/***
	 * 消息数量
	 */
	public void sendSlienceMsgCountReq() {
		// The first call while isReloginSucess is false sends nothing and only sets the flag, so
		// requests start with the next call; the count is parsed from "data.msgCount".
		if (isReloginSucess) {
			YJLGsonRequest<MsgCount> request = new YJLGsonRequest<MsgCount>(
					"base.msgPush.loadMsgCount", MsgCount.class, this);
			addYJLGsonRequest2QueueByTag(request, "slience",
					BaseNewFragment.LoadingUiType.SILENCE);
			request.setParserKey("data.msgCount");
			startQueueRequests(true, "slience");
		} else {// 登陆成功后回调
			isReloginSucess = true;
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {	
		super.onActivityResult(requestCode, resultCode, data);				
		// For the scanner (code 1) a RESULT_OK reply shows its "scan_result" text as a toast.
		if (requestCode == 1) {
			if (resultCode == getActivity().RESULT_OK) {
				String mResult = data.getStringExtra("scan_result");
				toast(mResult);
			} else if (resultCode == getActivity().RESULT_OK) {
				String mResult = data.getStringExtra("scan_result");
				toast(mResult);
			}
		}else if( requestCode == 4){
			// After a community change an event string is posted and MainNewActivity is started
			// again.
			if(resultCode == getActivity().RESULT_OK){
				EventBus.getDefault().post("changeCommunity");		//通知小区已切换
				Intent mIntent=new Intent(getActivity(), MainNewActivity.class);
				getActivity().startActivity(mIntent);
			}
		}
	}
	
	/**
	 * 根据配置，利用工厂方法获得的view列表添加到容器
	 */
	@Override
	protected List<ConfigBaseModuleView> getViewsFromFactory(ConfigApp configApp) {
		// A null configApp gives an empty list; otherwise only the page with code "YGJ_2_YSH_SY"
		// is used. For each module, a factory view wins; failing that, content style
		// "viewItem_999" adds a HomeConfigOneView and marks the shop module, and module code
		// "YSH_SY_NEW_CKMK" shows the car overlay. A null module list returns early and leaves
		// hasBussinessModule and carView as they were.
		int moduesSize;
		List<ConfigBaseModuleView> configViews = new ArrayList<ConfigBaseModuleView>();		
		if(configApp == null){
			return configViews;
		}
		List<ConfigPage> pages = configApp.getConfPages();
		for(ConfigPage page : pages){
			if("YGJ_2_YSH_SY".equals(page.getPageCode())){//当前页才适配
				List<ConfigModule> modules = page.getConfModules();//所有模块
				if(modules == null){
					return configViews;
				}
				moduesSize = modules.size();
				// Reset on each build so a configuration without the shop module turns shop paging
				// off.
				hasBussinessModule = false;
				int visibility = View.GONE;//车辆 出入通行默认不显示
				//遍历加载进来所有模块，根据配置结果判断是否有商铺模块				
				for( int i = 0; i < moduesSize; i++){
					ConfigModule cm  = modules.get(i);
					if(cm != null){
						ConfigBaseModuleView configView = ConfigViewFactory.getConfigView(getActivity(), cm);
						//计算控件的LayoutParams					
						if(configView != null){
							configView.setLayoutParams(configView.generateLayouParams());
							configViews.add(configView);	
						}else if("viewItem_999".equals(cm.getContentStyle())){
							hasBussinessModule = true;
							configView = new  HomeConfigOneView(getActivity());
							configView.setConfigModule(cm);
							configView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
							configViews.add(configView);
						}else if("YSH_SY_NEW_CKMK".equals(cm.getModuleCode())){// 车辆 出入模块
							visibility = View.VISIBLE;//显示
						}
					}
				}
				carView.setVisibility(visibility);
			}
		}				
		return configViews;
	}
	
	/**
	 * 商铺UI在所有的配置UI添加完成后由最后一个view调用
	 * @param recurringQueueRequest ： true ,表示由轮询调用
	 */
	@Override
	protected void whenConfigViewsAllAdded(boolean recurringQueueRequest) {
		// With a shop module, page 1 is requested either through the running queue when called by
		// polling or through the default queue otherwise; without one, loading is marked over.
		if(hasBussinessModule){
			setLoadOver(false);		
			if(recurringQueueRequest){ //区分轮询调用和默认队列调用
				addRequst2RunningQueue(setRequestData(1));
			}else{
				addYJLGsonRequest2DefaultQueue(setRequestData(1));	
				startDefaultQueueRequests(true);
			}			
		}else{
			setLoadOver(true);
		}		
	}
	

	@Override
	public void onResponseSuccess(Object data, boolean isFromCache,Object info, Object tag) {
		// Responses tagged "ad" stop here and never reach onBindData; an ad reply downloads the
		// start picture, is cached, and then push tag and alias are set from the current user.
		if("ad".equals(String.valueOf(tag))){
			if(data instanceof ConfigAppRes){
				CommunityApplication.setConfigApp(((ConfigAppRes)data).getConfApp());
			}else if(data instanceof AdRes){
				AdRes mAdRes = (AdRes) data;					
				ConfigActionUtil.downloadAndSaveAPPStartPic(mAdRes,getActivity());		
				CommunityApplication.setAdInfo(mAdRes);
				CommunityApplication.setTagAndAlias2Jpush(CommunityApplication.getUserInfo());
			}
		}else{
			super.onResponseSuccess(data, isFromCache, info, tag);
		}
	}
	/**
	 * 激活访问 token
	 */
	public void activateAccessToken(){
		// The reply is parsed from "data" and stored by onBindData only when its token is
		// non-empty.
		YJLGsonRequest<ActivateAccessTokenRes> request = new YJLGsonRequest<ActivateAccessTokenRes>(
				"account.login.delayAccessToken", ActivateAccessTokenRes.class,
				this);
		request.setParserKey("data");
		addYJLGsonRequest2QueueByTag(request, "AccessToken", BaseNewFragment.LoadingUiType.SILENCE);
		startQueueRequests(false, "AccessToken");
		
	
	}
	
	@Override
	public boolean showDataEmptyUI(Object data) {
		// Returning false for every response keeps the empty-data UI from being chosen.
		return false;
	}

	@Override
	public void getNextPageData(String tag, BaseNewFragment.LoadingUiType mLoadingUiType) {
		if(hasBussinessModule){
			// The next page index comes from rows already held, e.g. 20 rows with pageSize 10 give
			// page 3.
			int currentPagerIndex =  surroundingListAdapter.getCount()/pageSize + 1;	
			addYJLGsonRequest2QueueByTag(setRequestData(currentPagerIndex), tag, mLoadingUiType);
			startQueueRequests(false, tag);
		}
	}

	@Override
	public void onRefreshData(String tag, BaseNewFragment.LoadingUiType mLoadingUiType) {
		 // Refresh re-sends the config requests plus shop page 1 when the shop module exists, and
		 // starts the queue only if at least one request was added.
		 setLoadOver(false);		
		 List<YJLGsonRequest> requests = getConfigRequests();
		 if(hasBussinessModule){
			 requests.add(setRequestData(1));
		 }
		 for(YJLGsonRequest req : requests){
			addYJLGsonRequest2QueueByTag(req, tag,  mLoadingUiType);			
		}		
		if (requests.size() > 0) {
			startQueueRequests(false, tag);
		}
		
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops locating here as well, since the listener only stops the client once a callback
		// arrives.
		if(mLocationClient != null){
			mLocationClient.stop();
		}
	}
}
