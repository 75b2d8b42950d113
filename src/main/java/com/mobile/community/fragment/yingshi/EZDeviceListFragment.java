/*
 * Builds a single list of smart-home devices gathered from three independent sources: the Alink
 * gateway list, the AJB IPC and sensor list, and the "smarthome.deviceQuery.list" server request.
 * It also shows a weather header and an optional ad footer. Each source sets its flag in
 * requestTagMap to false when it starts and to true when it succeeds or fails, adding its items to
 * the shared deviceList as they arrive. handlerAllRequestComplete hands deviceList to the adapter
 * only once every flag is true. Change notifications from DataChangeListenerMgr and EventBus
 * trigger a refetch, a rename or a removal in place. Item clicks open a screen chosen by the
 * item's runtime type.
 */
package com.mobile.community.fragment.yingshi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.aliyun.alink.sdk.net.anet.api.transitorynet.TransitoryResponse;
import com.android.volley.VolleyError;
import com.norvivik.SDKCommonDef;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.mobile.community.activity.yingshi.EZDeviceSelectActivity;
import com.mobile.community.activity.yingshi.EZSeeTheHelpActivity;
import com.mobile.community.activity.yingshi.EZSmartLockListActivity;
import com.mobile.community.adapter.yingshi.EZDeviceListAdapter;
import com.mobile.community.bean.ad.AdInfo;
import com.mobile.community.bean.ad.AdRes;
import com.mobile.community.bean.ad.AdStatisticsReq;
import com.mobile.community.bean.ad.AdvertisementInfo;
import com.mobile.community.bean.ad.BaseAdStatisticsRes;
import com.mobile.community.bean.alinkiot.IOTGateWay;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.bean.tc.TCDeviceRes;
import com.mobile.community.bean.tc.TCDevices;
import com.mobile.community.bean.yingshi.AJBLightContrl;
import com.mobile.community.bean.yingshi.EZAccessTokenInfo;
import com.mobile.community.bean.yingshi.EZWeather;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.manager.iot.AlinkSDKManager;
import com.mobile.community.manager.iot.OnAlinkResponseListener;
import com.mobile.community.manager.iot.TCManager;
import com.mobile.community.manager.smartLife.DataChangeListenerMgr;
import com.mobile.community.manager.smartLife.OnDataChangeListener;
import com.mobile.community.manager.smartLife.norvivik.AJBConfig;
import com.mobile.community.manager.smartLife.norvivik.AJBManager;
import com.mobile.community.manager.smartLife.norvivik.IAJBCallable;
import com.mobile.community.request.RequestUiManager;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.IntentExtraUtils;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.PreferencesUtils;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.loadingmanager.EZListViewLoadingManager;
import com.mobile.community.widgets.yingshi.EZDeviceSettingDialog;
import com.mobile.community.zxing.scanning.CaptureActivity;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 影视视频设备列表
 */
public class EZDeviceListFragment extends BaseNewListViewFragment implements View.OnClickListener,OnDataChangeListener{

	public final static String AD_CODE_DEVICE_LIST = "ad_code_device_list";// 设备列表广告编码的参数名
	private EZDeviceListAdapter mAdapter;
	private View mAddDeviceView;
	private View footerView;// 广告视图
	private AdvertisementInfo adInfo;// 广告的详情
	private String deviceListAdCode;// 设备列表广告的编码
	private View mWeatherView;
	
	private TextView mTemperatureTxt;
	private TextView mCityTxt;
	private TextView mweatherTxt;
	private TextView mweatherInfoTxt;
	
	/**
	 * Background loading UI manager, created in initDataOnActivityCreated. firstLoaindData shows
	 * it, and handlerAllRequestComplete dismisses it once every source has finished.
	 */
	private RequestUiManager bgUIMng;

	/**
	 * Completion flags for each device source (ALINK_YT, NORVIVIK, TC). A source puts false when
	 * its request starts and true on success or failure. The weather request is not tracked here,
	 * so it never holds back the list.
	 */
	private Map<Integer,Boolean> requestTagMap = new ConcurrentHashMap<Integer,Boolean>();

	/**
	 * Shared accumulator that every source callback writes into. It is a Vector because callbacks
	 * may add to it from other threads. onRefreshData clears it, and the adapter only receives it
	 * through replaceAll.
	 */
	private List<Object> deviceList = new Vector<>();
	/**
	 * Keys into requestTagMap, one per device source. Weather has no key.
	 */
	private static final Integer ALINK_YT = 1;
	private static final Integer NORVIVIK=2;
	private static final Integer TC=3;

	private RequestUiManager dialogToastUIMng;
	private int deviceListSize;
	private EZDeviceSettingDialog.Builder builder;

	private boolean isFirstLoadPage = false;
	private boolean isLoadMore = false;

	@NonNull
	public static EZDeviceListFragment newInstance() {
		return new EZDeviceListFragment();
	}

	/**
	 * 返回内容界面资源id
	 *
	 */
	@Override
	protected int getContentLayoutId() {
		return R.layout.fragment_ez_device_list;
	}

	/**
	 * 重写方法，获取从前一界面过来的参数
	 *
	 */
	@Override
	protected void initIntentParam(Intent intent) {
		// Defaults to null, so when the intent carries no ad code the footer ad is skipped.
		deviceListAdCode = IntentExtraUtils.getString(intent, AD_CODE_DEVICE_LIST, null);
	}

	@Override
	protected void initContentViews(@Nullable Bundle savedInstanceState) {
		//标题栏
		getView(R.id.back_img).setTag(-1);
		getView(R.id.back_img).setOnClickListener(this);
		getView(R.id.add_device_img).setTag(-1);
		getView(R.id.add_device_img).setOnClickListener(this);

		// 天气视图
		mWeatherView = View.inflate(getActivity(),R.layout.ez_head_device_list,null);
		mTemperatureTxt = mWeatherView.findViewById(R.id.temperature_txt);
		mCityTxt = mWeatherView.findViewById(R.id.city_txt);
		mweatherTxt = mWeatherView.findViewById(R.id.weather_txt);
		mweatherInfoTxt = mWeatherView.findViewById(R.id.weather_info_txt);

		FrameLayout frameLayout = new FrameLayout(getActivity());
		frameLayout.addView(mWeatherView,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		mListView.addHeaderView(frameLayout,null,false);

		// Sets a 10dp top padding, for example about 30px at 3x density. With clipping off, rows
		// scroll through the padded area instead of being cut at it.
		int padding= DisplayUtil.dip2px(10);
		mListView.setPadding(0,padding,0,0);
		mListView.setClipToPadding(false);
		mAddDeviceView = getView(R.id.add_device_layout);


		mAddDeviceView.setOnClickListener(this);
		mAddDeviceView.setTag(-1);

		// deviceListAdCode has already been set by initIntentParam at this point, so the footer
		// can be matched before the adapter is attached.
		addAdToListViewFooter();
		mAdapter=new EZDeviceListAdapter(getActivity());
		mAdapter.setOnClickListener(this);
		mListView.setAdapter(mAdapter);

		// Registers for device change broadcasts handled in onDataChange. onDestroy removes this
		// listener.
		DataChangeListenerMgr.getInstance().addListener(this);
	}

	/**
	 * 重写方法，初始化数据，回调于onActivityCreated方法中
	 *
	 */
	@Override
	public void initDataOnActivityCreated() {
		// Registration is needed for onEventMainThread to receive events. onDestroy unregisters.
		EventBus.getDefault().register(this);
		// Restores the ad code that saveData stored in the arguments. On recreation this overrides
		// the value read from the intent.
		restoreStateFromArguments();
		String accessToken = PreferencesUtils.getString(getActivity(),"ysAccessToken");
		long expireTime = PreferencesUtils.getLong(getActivity(),"ysExpireTime");
		long currentTime = System.currentTimeMillis();

		// Fetches a new token when none is stored or when it has expired. For example, with
		// expireTime 5000 and currentTime 5000 the >= test is true and a fetch starts.
		if(TextUtils.isEmpty(accessToken) || currentTime >= expireTime) {
			getEZToken();
		}

		// The manager is created here, after the token check, and is the one that firstLoaindData
		// and handlerAllRequestComplete rely on.
		bgUIMng = requestUiManagerFactory("background", LoadingUiType.BACKGROUND);

	}

	/**
	 * 将广告加在ListView的尾部, 并做相关的初始化
	 */
	private void addAdToListViewFooter(){
		// Each early return below leaves the list without a footer: no ad code, no ad data, no
		// list, no matching code, or no advertisements.
		if(TextUtils.isEmpty(deviceListAdCode)){
			return;
		}
		AdInfo matchedAdInfo = null;
		AdRes adRes = CommunityApplication.getAdInfo();
		if(null == adRes){
			return;
		}
		List<AdInfo> adInfoList = adRes.getInfos();
		if(adInfoList != null){
			for(AdInfo ai : adInfoList){
				// The first AdInfo whose code equals deviceListAdCode wins, and null entries or
				// null codes are skipped.
				if(ai != null && ai.getCode() != null && ai.getCode().equals(deviceListAdCode)){
					matchedAdInfo = ai;
					break;
				}
			}
		}else{
			return;
		}
		if(matchedAdInfo == null){
			return;
		}
		List<AdvertisementInfo> advertisementInfoList = matchedAdInfo.getAdvertisementInfo();
		if(CollectionUtils.isNullOrEmpty(advertisementInfoList)){
			return;
		}

		// The footer and its click handlers are built only once. Later calls just re-attach the
		// existing view.
		if(null == footerView){
			footerView = View.inflate(getActivity(), R.layout.ez_device_list_footer, null);

			final View rlAdItem = footerView.findViewById(R.id.rl_ad_item);
			View llCloseAd = footerView.findViewById(R.id.ll_close_ad);
			llCloseAd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rlAdItem.setVisibility(View.GONE);
				}
			});

			TextView tvAdDesc = (TextView)footerView.findViewById(R.id.tv_add_desc);
			ImageView ivAdImg = (ImageView)footerView.findViewById(R.id.iv_ad_img);

			// Only the first advertisement of the matched entry is shown. adInfo is also reused by
			// the empty page's market action.
			this.adInfo = advertisementInfoList.get(0);

			String advertisingText = adInfo.getAdvertisingText();
			// Falls back to a fixed label when the advertising text is empty.
			tvAdDesc.setText(TextUtils.isEmpty(advertisingText)?"萤石商城":advertisingText);

			String imageUrl = adInfo.getImageUrl();
			YjlImageLoader.getInstance().displayImage(imageUrl, ivAdImg,
					YjlImageLoaderOption.createSqurePortraitDisplayImageOptions());

			ivAdImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap both reports a statistics hit and runs the configured click action for
					// the ad.
					ConfigFunction adFunction = adInfo.change2ConfigFunction();
					sendAdStatisticsRequest(adInfo);
					processClickAction(adFunction);
				}
			});
		}
		// Removing before adding keeps exactly one copy of the footer if this method runs again.
		mListView.removeFooterView(footerView);
		mListView.addFooterView(footerView);
	}

	private void getEZToken(){
		// The token request runs silently on the "default" queue.
		addYJLGsonRequest2QueueByTag(getYSAccessToken(),"default", LoadingUiType.SILENCE);
		startQueueRequests(false,"default");
	}

	/**
	 * 获取影视AccessToken
	 * @return
	 */
	private YJLGsonRequest getYSAccessToken(){
		YJLGsonRequest gsonRequest = new YJLGsonRequest<EZAccessTokenInfo>(
				"smarthome.account.getToken", EZAccessTokenInfo.class,
				this);
		// The token payload is parsed from the "data" field of the response.
		gsonRequest.setParserKey("data");

		return gsonRequest;
	}

	/*
	 * 向队列中添加一个请求
	 */
	private void getWeather(){
		// Weather uses its own silent "slience" queue, so it never waits on, or blocks, the device
		// queue.
		addYJLGsonRequest2QueueByTag(getWeatherRequest(),"slience", LoadingUiType.SILENCE);
		startQueueRequests(false,"slience");
	}

	/**
	 * 获取天气信息
	 * @return
	 */
	private YJLGsonRequest getWeatherRequest(){
		YJLGsonRequest gsonRequest = new YJLGsonRequest<EZWeather>(
				"base.weatherService.getWeatherByJdcloud", EZWeather.class, this);
		// The weather payload is parsed from the "data.infos" path.
		gsonRequest.setParserKey("data.infos");
		return gsonRequest;
	}

	// 第一次加载数据
	@Override
	public void firstLoaindData(String queueTag, LoadingUiType loadingUiType) {
		// Shows the background loading view, which stays up until handlerAllRequestComplete sees
		// every source flag set to true.
		bgUIMng.showBeginLoaingView(mRootViewRelative, getParms());
		// Drops flags from any earlier load, so only the three sources started below are awaited.
		requestTagMap.clear();

		// Weather is started but not tracked, so a slow or failed weather call never delays the
		// device list.
		getWeather();

		// Each flag is set to false before its request starts, so a callback that arrives quickly
		// cannot have its true overwritten afterwards.
		requestTagMap.put(ALINK_YT,false);
		AlinkSDKManager.getInstance().getAliknkSDKRequest().getGratewayList(gratewayInitListener);

		requestTagMap.put(NORVIVIK,false);
		isAjbRequesting =true;
		// The AJB manager is initialised only on the first load. onRefreshData calls getIPCList
		// without it.
		AJBManager.getInstance().init(false);
		AJBManager.getInstance().getIPCList(mIAJBCallable);

		// getTCDevicesRequest puts the TC flag to false as a side effect, so it must run before
		// startQueueRequests.
		addYJLGsonRequest2QueueByTag(getTCDevicesRequest(),queueTag,loadingUiType);
		startQueueRequests(true,queueTag);


	}

	/**
	 * Paging is a no-op, so the single TC request in getTCDevicesRequest is the only page ever
	 * loaded.
	 */
	@Override
	public void getNextPageData(String queueTag, LoadingUiType loadingUiType) {
		//no need to load data
	}

	@Override
	public void onRefreshData(String queueTag, LoadingUiType loadingUiType) {
		// Clears the accumulated devices but not requestTagMap. Each source below resets its own
		// flag, and the weather header is not reloaded.
		deviceList.clear();
		requestTagMap.put(ALINK_YT,false);
		AlinkSDKManager.getInstance().getAliknkSDKRequest().getGratewayList(gratewayInitListener);

		// While the first AJB list request is still running, it is not issued again. The NORVIVIK
		// flag stays false, and the running request's callback adds to the freshly cleared
		// deviceList.
		if (!isAjbRequesting){
			requestTagMap.put(NORVIVIK,false);
			isAjbRequesting =true;
			AJBManager.getInstance().getIPCList(mIAJBCallable);
		}
		// The TC request is rebuilt each time, which also puts its flag back to false.
		addYJLGsonRequest2QueueByTag(getTCDevicesRequest(),queueTag,loadingUiType);
		startQueueRequests(true,queueTag);
	}

	/**
	 * 网关列表请求回调
	 */
	private OnAlinkResponseListener gratewayInitListener = new OnAlinkResponseListener() {
		@Override
		public void onAlinkSuccess(String topic, TransitoryResponse transitoryResponse) {
			// The flag is set to true before parsing, so even a malformed payload still lets the
			// list publish.
			requestTagMap.put(ALINK_YT,true);
			if(transitoryResponse.data != null){
                List<IOTGateWay> iotGateWayList = null;

                // 处理解析数据
                try {
                    Type type = new TypeToken<List<IOTGateWay>>() {
                    }.getType();
                    // Parses the raw data string into a list of gateways. On a JsonSyntaxException
                    // the exception is printed and iotGateWayList stays null.
                    iotGateWayList = new Gson().fromJson(transitoryResponse.data.toString(), type);
                    if (iotGateWayList != null) {
                        // Gateways are prepended. A source that completes later ends up above the
                        // ones that completed earlier.
                        deviceList.addAll(0, iotGateWayList);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

                // Publishes the parsed list, which is null after a parse error, to AlinkSDKManager
                // for other screens.
                AlinkSDKManager.getInstance().setIOTGateWayList(iotGateWayList);
			}else {
				AlinkSDKManager.getInstance().setIOTGateWayList(null);
			}
			handlerAllRequestComplete();
		}

		@Override
		public void onAlinkFailed(String s, String s1) {
			// On failure, the gateway list held by AlinkSDKManager is set to null, and the flag
			// still completes so the other sources can be shown.
			requestTagMap.put(ALINK_YT,true);
			AlinkSDKManager.getInstance().setIOTGateWayList(null);
			handlerAllRequestComplete();
		}
	};

	/**
	 * 安居宝IPC及传感器
	 */
	private volatile boolean isAjbRequesting;
	/**
	 * Handles results from AJBManager.getIPCList. The isAjbRequesting flag above marks whether
	 * that call is still outstanding.
	 */
	private IAJBCallable mIAJBCallable = new IAJBCallable() {

		@Override
		public void onAJBSuccess(int event, Object... msg) {
			// Only event 6 closes the NORVIVIK flag and triggers publishing. Other events from the
			// same callable are ignored here.
			if (event == 6){
				isAjbRequesting =false;
				requestTagMap.put(NORVIVIK,true);

				// Reads the IPC and sensor lists from the AJBConfig singleton rather than from
				// msg.
				List<SDKCommonDef.IpcInfomation> ipcs = AJBConfig.getInstance().ipcs;
				if (ipcs!=null&&!ipcs.isEmpty()){
					// IPCs are prepended. Sensors are only examined when at least one IPC exists,
					// so with zero IPCs this source adds nothing.
					deviceList.addAll(0, ipcs);
					List<SDKCommonDef.AppSensorInfo> sensors = AJBConfig.getInstance().sensors;
					if (sensors!=null&&!sensors.isEmpty()){
                        SDKCommonDef.AppSensorInfo smartLockInfo=null;
						boolean isHaveLight=false;
						boolean isHaveSmartLock=false;
						// Scans the sensors without adding each one. Any light type sets a single
						// flag, and when several smart locks exist the last one scanned is the one
						// kept.
						for (SDKCommonDef.AppSensorInfo sensor : sensors) {
							if (sensor==null){
								continue;
							}
							switch (sensor.type) {
								case E_SMART_CODELOCK:
                                    isHaveSmartLock=true;
                                    smartLockInfo = sensor;
									break;
								case E_LIGHT_CONTROL:
                                case E_LIGHT_CONTROL_TWO:
                                case E_LIGHT_CONTROL_THREE:
                                case E_LIGHT_CONTROL_FOUR:
                                    isHaveLight=true;
									break;
								default:
									break ;
							}
						}
						if (isHaveLight){
                            // All light controllers collapse into one synthetic list entry,
                            // appended after the IPCs.
                            AJBLightContrl ajbLightContrl = new AJBLightContrl("灯光控制","drawable://"+R.drawable.ic_ajb_light_bg);
                            deviceList.add(ajbLightContrl);
						}
						if (isHaveSmartLock){
                            deviceList.add(smartLockInfo);
						}

					}
				}

				// Runs whether or not any IPCs were found, because the NORVIVIK flag is already
				// set to true.
				handlerAllRequestComplete();
			}
		}

		@Override
		public void onAJBFailure(int event, int error) {
			// Failure handling mirrors success: only event 6 clears the in-flight state and
			// completes the source.
			if (event == 6){
				isAjbRequesting =false;
				requestTagMap.put(NORVIVIK,true);
				handlerAllRequestComplete();
			}
		}
	};

	@Override
	protected void initHeaderView(TitleHeadLayout headerView) {

	}

	@Override
	protected boolean isHasHeader() {
		// Returning false means the base class supplies no title header. The layout's own back and
		// add buttons are used instead.
		return false;
	}

	@Override
	public void onResponseSuccess(Object response, boolean isFromCache, Object tag, Object queueTag) {


		// Weather responses update only the header text and never touch requestTagMap.
		if(response instanceof EZWeather){
			EZWeather ezWeather = ((EZWeather)response);
			mTemperatureTxt.setText(StringUtils.toStringNull(ezWeather.getTemp()));
			mCityTxt.setText(StringUtils.toStringNull(ezWeather.getCity()));
			mweatherTxt.setText(StringUtils.toStringNull(ezWeather.getWeather()));

			// Empty quality, water-quality or humidity values fall back to fixed default labels.
			String quality = TextUtils.isEmpty(ezWeather.getQuality())?"良":ezWeather.getQuality();
			String waterQuality = TextUtils.isEmpty(ezWeather.getWaterQuality())?"良":ezWeather.getWaterQuality();
			String humidity = TextUtils.isEmpty(ezWeather.getHumidity())?"适宜":ezWeather.getHumidity();

			// The three values fill the placeholders of the weather_info string in that order.
			String weatherInfo = String.format(getString(R.string.weather_info),quality,waterQuality,humidity);

			mweatherInfoTxt.setText(weatherInfo);

		}else if (response instanceof TCDeviceRes){
			// Setting the TC flag on every TCDeviceRes, even when infos is null, keeps the list
			// from hanging on this source.
			requestTagMap.put(TC,true);
			TCDeviceRes tcDeviceRes= (TCDeviceRes) response;
			List<TCDevices> infos = tcDeviceRes.getInfos();
			if (infos!=null){
				// Records that TC devices were received. onDestroy relies on this to send
				// TC_DESTORY.
				mHasTCDevices = true;
				TCManager.getInstance().setTCDeviceList(infos);
				// TC devices are also cached in TCManager and prepended to deviceList.
				deviceList.addAll(0, infos);
				mAdapter.notifyDataSetChanged();

				// Sent only when TC devices were received. onDestroy sends TC_DESTORY under the same
				// condition.
				DataChangeListenerMgr.getInstance().notifyDataChanged(TC_REFRESH_NOTIFY);

			}
			// Runs whether or not infos was null.
			handlerAllRequestComplete();
		}
		// The base class still sees every response, including weather and TC.
		super.onResponseSuccess(response, isFromCache, tag, queueTag);

	}

	@Override
	public void onResponseFailure(VolleyError error, Object tag, Object queueTag) {
		// Skips handling once the fragment is detached from its activity, which would otherwise
		// leave the TC flag unset.
		if (getActivity()==null){
			return;
		}
		// Failures are routed by comparing the tag with the request method strings. A weather
		// failure hides the header, and a TC failure still completes that source.
		if(TextUtils.equals("base.weatherService.getWeatherByJdcloud", tag.toString())) {
			setWeatherByFailer();
		}else if (TextUtils.equals("smarthome.deviceQuery.list",tag.toString())){
			requestTagMap.put(TC,true);
			handlerAllRequestComplete();
		} else {
			super.onResponseFailure(error, tag, queueTag);
		}

	}

	@Override
	public void onResponseFunctionPoint(ConfigFunction function, Object tag, Object queueTag) {
		if (getActivity()==null){
			return;
		}
		// Unlike the other two handlers, weather is matched here with contains instead of an exact
		// comparison.
		if(tag.toString().contains("base.weatherService.getWeatherByJdcloud"))
		{
			setWeatherByFailer();
		}else if (TextUtils.equals("smarthome.deviceQuery.list",tag.toString())){
			requestTagMap.put(TC,true);
			handlerAllRequestComplete();
		} else {
			super.onResponseFunctionPoint(function, tag, queueTag);
		}
	}
	@Override
	public void onResponseCodeFailure(int responseCode, String errorMsg, String title, Object tag, Object queueTag) {
		if (getActivity()==null){
			return;
		}
		if("base.weatherService.getWeatherByJdcloud".equals(tag.toString())) {
			setWeatherByFailer();
		} else if("smarthome.deviceQuery.list".equals(tag.toString())){
			requestTagMap.put(TC,true);
			handlerAllRequestComplete();
		} else {
			super.onResponseCodeFailure(responseCode, errorMsg, title, tag, queueTag);
		}

	}

	private void setWeatherByFailer(){
		// Placeholder text is written before the header is hidden.
		mTemperatureTxt.setText("-");
		mCityTxt.setText("--");
		mweatherTxt.setText("--");
		mweatherInfoTxt.setText("| | |");
		mWeatherView.setVisibility(View.GONE);
	}

	@Override
	public boolean showDataEmptyUI(Object result) {
		// Returning false keeps the base class's empty UI away. handlerAllRequestComplete shows
		// mAddDeviceView instead.
		return false;
	}

	@Override
	public void onBindData(Object data, Object tag, boolean isCache) {

	}
	/**
	 * Builds an empty view with two actions and installs it as bgUIMng's loading manager, so later
	 * loading calls go through it.
	 */
	private void showEmptyPage(){
		EZListViewLoadingManager listViewLoadingManager = new EZListViewLoadingManager(getActivity(),
				new EZListViewLoadingManager.OnEZClickListener() {
					@Override
					public void addDevice() {
						Intent intent = new Intent(getActivity(), CaptureActivity.class);
						// Opens the scanner with the isEZ extra set to true.
						intent.putExtra("isEZ",true);
						startActivity(intent);
					}

					@Override
					public void toMarket() {
						// Does nothing when no footer ad was matched, because adInfo is only set
						// in addAdToListViewFooter.
						if(adInfo != null){
							ConfigFunction adFunction = adInfo.change2ConfigFunction();
							processClickAction(adFunction);
							sendAdStatisticsRequest(adInfo);
						}
					}
		});
		listViewLoadingManager.showEmptyDataView(mRootViewRelative, "", getParms());
		bgUIMng.setLoadingManager(listViewLoadingManager);
	}

	@Override
	public void onClick(View v) {
		// Each clickable view must carry an Integer tag. Title views use -1, and row views carry
		// their adapter position.
		Object tag = v.getTag();
		if(tag==null){
			return;
		}
		int pos = (Integer) tag;
		int id = v.getId();
		// Dispatches on the clicked view's id. The row-level ids use pos, while the title ids
		// ignore it.
		if(id == R.id.back_img){
			getActivity().finish();
		}else if(id == R.id.ll_camera_setting){
			showSettingDialog(pos);
		}else if(id == R.id.ib_camera_setting){
			showSettingDialog(pos);
		}else if(id == R.id.iv_camera_img){
			LogUtils.e("EZDeviceList","点击打图片 " + pos);
			startItemClick(pos);
		}else if(id == R.id.ll_message){
			// builder is only dismissed here if it is non-null.
			if(builder!=null){
				builder.dismiss();
			}
		}else if(id == R.id.ll_more){
			if(builder!=null){
				builder.dismiss();
			}
		}else if(id==R.id.bt_view_help){
			//教授我HELP
			EZSeeTheHelpActivity.start(getActivity());
		}else if(id == R.id.add_device_img || id == R.id.add_device_layout){
			// Both the title icon and the empty-list layout open the same device-selection screen.
			EZDeviceSelectActivity.start(getContext());
		}

	}

	private void showSettingDialog(int position){

		// Opens the settings screen that matches the row item's runtime type. This differs from
		// startItemClick, which opens the media or main screen.
		if(mAdapter.getItem(position) instanceof IOTGateWay){
			IOTGateWay  iotGateWay= (IOTGateWay) mAdapter.getItem(position);
			EZSmartLockListActivity.start(getContext(),iotGateWay);
		}else if (mAdapter.getItem(position) instanceof SDKCommonDef.IpcInfomation){
			SDKCommonDef.IpcInfomation ipcInfomation= (SDKCommonDef.IpcInfomation) mAdapter.getItem(position);
			try{
				// Target activities are resolved by class name. If the class is absent, the
				// exception is printed and nothing opens.
				Class<?> loadClass = Class.forName("com.jalvono.smarthome.norvivik.AJBDeviceListActivity");
				Intent intent = new Intent(getActivity(), loadClass);
				intent.putExtra("ipcInfomation",ipcInfomation);
				getActivity().startActivity(intent);
			}catch (ClassNotFoundException e){
				e.printStackTrace();
			}
		}else if(mAdapter.getItem(position) instanceof SDKCommonDef.AppSensorInfo){
			SDKCommonDef.AppSensorInfo appSensorInfo = (SDKCommonDef.AppSensorInfo) mAdapter.getItem(position);
			// A sensor's screen needs the address of the IPC it belongs to, which is looked up
			// through the sensor's ipc_uuid.
			SDKCommonDef.IpcInfomation ipcInfomation = AJBConfig.getInstance().getIPCByID(appSensorInfo.ipc_uuid);
			try{
				Class<?> loadClass = Class.forName("com.jalvono.smarthome.norvivik.AJBSmartLockHomeActivity");
				Intent intent = new Intent(getActivity(), loadClass);
				intent.putExtra("addressId",ipcInfomation.address_id);
				intent.putExtra("sensorInfo",appSensorInfo);
				getActivity().startActivity(intent);
			}catch (ClassNotFoundException e){
				e.printStackTrace();
			}
		}else if (mAdapter.getItem(position) instanceof AJBLightContrl){
			try{
				Class<?> loadClass = Class.forName("com.jalvono.smarthome.norvivik.AJBLightControlActivity");
				Intent intent = new Intent(getActivity(), loadClass);
				getActivity().startActivity(intent);
			}catch (ClassNotFoundException e){
				e.printStackTrace();
			}
		}else if(mAdapter.getItem(position) instanceof TCDevices){
			try{
				TCDevices devices = (TCDevices) mAdapter.getItem(position);
				// Camera and catseye types open camera settings. Every other TC type opens the
				// sub-device list, with its serial and nickname passed as extras.
				if (devices.getTypeCode().equals("TC.DEVICE.CAMERA")||devices.getTypeCode().equals("TC.DEVICE.CATSEYE")){
					Class<?> loadClass = Class.forName("com.jalvono.smarthome.tc.activity.TCCameraSettingActivity");
					Intent intent = new Intent(getActivity(), loadClass);
					intent.putExtra("TCDevices",devices);
					getActivity().startActivity(intent);
				}else {
					Class<?> loadClass = Class.forName("com.jalvono.smarthome.tc.activity.TCSubDeviceListActivity");
					Intent intent = new Intent(getActivity(), loadClass);
					intent.putExtra("TCDevices",devices);
					intent.putExtra("num",devices.getDeviceSerial());
					intent.putExtra("name",devices.getNickName());
					getActivity().startActivity(intent);
				}
			}catch (ClassNotFoundException e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * 点击每一项，跳转到对应的界面
	 * @param pos
	 */
	private void startItemClick(int pos){
		// Row taps route by runtime type. An IPC opens its media screen, and a TC device picks one
		// of three screens from its type code.
		Object item = mAdapter.getItem(pos);
		if(item instanceof IOTGateWay){
			IOTGateWay  iotGateWay= (IOTGateWay) mAdapter.getItem(pos);
			EZSmartLockListActivity.start(getContext(),iotGateWay);
		}else if (item instanceof SDKCommonDef.IpcInfomation){
			SDKCommonDef.IpcInfomation ipcInfomation= (SDKCommonDef.IpcInfomation) mAdapter.getItem(pos);
			try{
				Class<?> loadClass = Class.forName("com.jalvono.smarthome.norvivik.AJBMediaActivity");
				Intent intent = new Intent(getActivity(), loadClass);
				intent.putExtra("ipcInfomation",ipcInfomation);
				getActivity().startActivity(intent);
			}catch (ClassNotFoundException e){
				e.printStackTrace();
			}
		}else if(item instanceof SDKCommonDef.AppSensorInfo){
			SDKCommonDef.AppSensorInfo appSensorInfo = (SDKCommonDef.AppSensorInfo) mAdapter.getItem(pos);
			SDKCommonDef.IpcInfomation ipcInfomation = AJBConfig.getInstance().getIPCByID(appSensorInfo.ipc_uuid);
			try{
				Class<?> loadClass = Class.forName("com.jalvono.smarthome.norvivik.AJBSmartLockHomeActivity");
				Intent intent = new Intent(getActivity(), loadClass);
				intent.putExtra("addressId",ipcInfomation.address_id);
				intent.putExtra("sensorInfo",appSensorInfo);
				getActivity().startActivity(intent);
			}catch (ClassNotFoundException e){
				e.printStackTrace();
			}
		}else if (item instanceof AJBLightContrl){
			try{
				Class<?> loadClass = Class.forName("com.jalvono.smarthome.norvivik.AJBLightControlActivity");
				Intent intent = new Intent(getActivity(), loadClass);
				getActivity().startActivity(intent);
			}catch (ClassNotFoundException e){
				e.printStackTrace();
			}
		}else if(item instanceof TCDevices){
			try{
				TCDevices devices = (TCDevices) item;
				// Putting the constants first means a null type code falls through to the
				// sub-device list.
				if ("TC.DEVICE.CAMERA".equals(devices.getTypeCode())||"TC.DEVICE.CATSEYE".equals(devices.getTypeCode())){
					Class<?> loadClass = Class.forName("com.jalvono.smarthome.tc.activity.TCMediaActivity");
					Intent intent = new Intent(getActivity(), loadClass);
					intent.putExtra("TCDevices",devices);
					getActivity().startActivity(intent);
				}else if("TC.DEVICE.INFRARED".equals(devices.getTypeCode())){
					Class<?> loadClass = Class.forName("com.jalvono.smarthome.tc.activity.TCInfraredActivity");
					Intent intent = new Intent(getActivity(), loadClass);
					intent.putExtra("TCDevices",devices);
					getActivity().startActivity(intent);
				}else {
					Class<?> loadClass = Class.forName("com.jalvono.smarthome.tc.activity.TCSubDeviceListActivity");
					Intent intent = new Intent(getActivity(), loadClass);
					intent.putExtra("TCDevices",devices);
					intent.putExtra("num",devices.getDeviceSerial());
					intent.putExtra("name",devices.getNickName());
					getActivity().startActivity(intent);
				}
			}catch (ClassNotFoundException e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * EventBus calls this on the main thread. A string event equal to the TC method name triggers
	 * a pull-down refresh.
	 */
	public void onEventMainThread(String event){
		if(TextUtils.equals(event,"smarthome.deviceQuery.list")){
			onRefreshData(getQueueStringTag(),LoadingUiType.PULLUPDOWN);
		}
	}

	/**
	 * 发送广告统计请求
	 * @param advertisementInfo
	 */
	private void sendAdStatisticsRequest(AdvertisementInfo advertisementInfo) {
		// Reports one ad hit, identified by the ad id and code, on its own silent "silence" queue.
		AdStatisticsReq adStatisticsReq = new AdStatisticsReq();
		adStatisticsReq.setAdId(advertisementInfo.getAdId());
		adStatisticsReq.setCode(advertisementInfo.getCode());

		YJLGsonRequest request = new YJLGsonRequest<BaseAdStatisticsRes>(adStatisticsReq.getMethodFromChild(), adStatisticsReq,
				BaseAdStatisticsRes.class, this);
		// An empty parser key is passed.
		request.setParserKey("");
		addYJLGsonRequest2QueueByTag(request, "silence", LoadingUiType.SILENCE);
		startQueueRequests(false, "silence");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Copies the ad code into the arguments so that restoreStateFromArguments can recover it.
		super.onSaveInstanceState(outState);
		saveData();
	}

	@Override
	public void onDestroy() {
		// Unregisters from EventBus, saves state, and removes the data-change listener before
		// notifying others.
		EventBus.getDefault().unregister(this);
		saveData();
		DataChangeListenerMgr.getInstance().removeListener(this);
		// TC_DESTORY is sent only when TC devices were received, matching the TC_REFRESH_NOTIFY
		// sent in onResponseSuccess.
		if(mHasTCDevices){
			DataChangeListenerMgr.getInstance().notifyDataChanged(TC_DESTORY);
		}
		// Tears down the AJB manager that firstLoaindData initialised.
		AJBManager.getInstance().onDestory();
		super.onDestroy();
	}

	/**
	 * 保存数据，备份
	 */
	private void saveData(){
		// Writes into the arguments Bundle itself, under a nested "adCodeBundle". Nothing is saved
		// when the fragment has no arguments.
		Bundle bundle = getArguments();
		if(null != bundle){
			Bundle adCodeBundle = new Bundle();
			adCodeBundle.putString("adCode", deviceListAdCode);
			bundle.putBundle("adCodeBundle", adCodeBundle);
		}
	}

	/**
	 * 从bundle中取出保存的数据
	 */
	private void restoreStateFromArguments() {
		// Only overwrites deviceListAdCode when the nested bundle exists, so a first launch keeps
		// the value read from the intent.
		Bundle b = getArguments();
		if (b != null) {
			Bundle adCodeBundle = b.getBundle("adCodeBundle");
			if(null != adCodeBundle) {
				deviceListAdCode = adCodeBundle.getString("adCode");
			}
		}
	}

	/**
	 * 设备名称变化监听
	 * */
	public void onDeviceNameChange(String mac,String name){

		// A null id is ignored. Otherwise every matching item in the adapter is renamed in place,
		// because the loop does not stop at the first match.
		if (mac==null){
			return;
		}

		// Works on the adapter's data rather than deviceList, so only what is on screen is
		// updated.
		List<Object> data = mAdapter.getData();
		if (data!=null){
			for (Object obj : data) {
				if(obj instanceof IOTGateWay){
					IOTGateWay iotGateWay = (IOTGateWay) obj;
					if (mac.equals(iotGateWay.getUuid())){
						iotGateWay.setNickName(name);
						mAdapter.notifyDataSetChanged();
					}
				}else if (obj instanceof SDKCommonDef.IpcInfomation){
					SDKCommonDef.IpcInfomation ipcInfomation = (SDKCommonDef.IpcInfomation) obj;
					if (mac.equals(ipcInfomation.ipc_id)){
						ipcInfomation.name = name;
						mAdapter.notifyDataSetChanged();
					}
				}else if (obj instanceof TCDevices){
					TCDevices TCDevices = (TCDevices) obj;
					if (mac.equals(TCDevices.getDeviceSerial())){
						TCDevices.setNickName(name);
						mAdapter.notifyDataSetChanged();
						// A TC rename also triggers a full refetch in addition to the local
						// change.
						onRefreshData(getQueueStringTag(),LoadingUiType.PULLUPDOWN);
					}
				}
			}
		}
	}

	/**
	 * 设备解绑
	 * @param mac
	 */
	public void onUnBind(String mac){
		// Removes gateways whose uuid or IPCs whose ipc_id equals mac. TC devices are not handled
		// here.
		if(mac==null){
			return;
		}
		List<Object> data = mAdapter.getData();
		if (data!=null){
			for (Object obj : data) {
				if(obj instanceof IOTGateWay){
					IOTGateWay iotGateWay = (IOTGateWay) obj;
					if (mac.equals(iotGateWay.getUuid())){
						// After a removal, the add-device view is shown only if the adapter became
						// empty.
						mAdapter.remove(iotGateWay);
						if (mAdapter.isEmpty()){
							mAddDeviceView.setVisibility(View.VISIBLE);
						}else {
							mAddDeviceView.setVisibility(View.GONE);
						}
					}
				}else if (obj instanceof SDKCommonDef.IpcInfomation){
					SDKCommonDef.IpcInfomation ipcInfomation = (SDKCommonDef.IpcInfomation) obj;
					if (mac.equals(ipcInfomation.ipc_id)){
						mAdapter.remove(ipcInfomation);
						if (mAdapter.isEmpty()){
							mAddDeviceView.setVisibility(View.VISIBLE);
						}else {
							mAddDeviceView.setVisibility(View.GONE);
						}
					}
				}
			}
		}
	}


	/**
	 * 安居宝移除所有传感器及灯光
	 */
	private void unBindAJBDevice(){
		// Removes every sensor entry and the synthetic light entry, leaving the IPCs in place.
		if (mAdapter==null){
			return;
		}
		List<Object> data = mAdapter.getData();
		if (data!=null){
			for (Object obj : data) {
				if(obj instanceof SDKCommonDef.AppSensorInfo){
					mAdapter.remove(obj);
				}
				
				if(obj instanceof AJBLightContrl){
					mAdapter.remove(obj);
				}
			}
		}
	}

	public void onAJBIPCStatusChange(String mac,boolean state){
		if(mac==null){
			return;
		}
		// Sets safe_status on each IPC whose ipc_id matches. No adapter refresh follows.
		List<Object> data = mAdapter.getData();
		if (data!=null){
			for (Object obj : data) {
				if(obj instanceof SDKCommonDef.IpcInfomation){
					SDKCommonDef.IpcInfomation ipcInfomation = (SDKCommonDef.IpcInfomation) obj;
					if (mac.equals(ipcInfomation.ipc_id)){
						ipcInfomation.setSafe_status(state);
					}
				}
			}
		}
	}

	@Override
	public void onDataChange(int type, Object... data) {
		// Ignores notifications once the fragment is detached from its activity.
		if(getActivity()==null){
			return;
		}
		switch (type){
			// 需要重新拉取设备列表的通知
			case AJB_BIND_IPC:
			case AJB_BIND_SENSOR:
			case AJB_UNBIND_SENSOR:
			case AJB_USER_OFFLINE:
			case EZ_DEVICE_ADD_REMOVE:
			case TC_DELETE_GATEWAY:
			case TC_ADD_GATEWAY:
			case TC_ADD_CAMERA:
			case TC_DELETE_CAMERA:
				// Shows the pull-to-refresh spinner before refetching, when the layout exists.
				if(null != mPullRefreshLayout) {
					mPullRefreshLayout.setRefreshing(true);
				}
				onRefreshData(getQueueStringTag(),LoadingUiType.PULLUPDOWN);
				break;
			case AJB_UNBIND_IPC:
				// Clears the AJB sensors and light entry first, then removes the IPC named in
				// data[0] when a string id was given.
				unBindAJBDevice();
				if (data!=null&&data.length>0&&data[0] instanceof String){
					onUnBind((String) data[0]);
				}
				break;
			// 设备名称变化
			case AJB_UPDATE_IPC_INFO:
			case Alink_YT_DEVICE_NAME_CHANGE:
			case TC_GATEWAY_UPDATE_NAME:
				// Expects exactly two values, an id and a new name. Any other count is ignored.
				if (data!=null&&data.length==2){
					onDeviceNameChange((String) data[0],(String) data[1]);
				}
				break;
			case Alink_YT_UNBIND:
				if (data!=null&&data.length>0&&data[0] instanceof String){
					onUnBind((String) data[0]);
				}
				break;
			case AJB_IPC_AGAINST:
				if (data!=null&&data.length==2){
					onAJBIPCStatusChange((String) data[0],(Boolean)data[1]);
				}
				break;
			case Alink_YT_BIND:
				// Refreshes only when data[0] is a non-empty string.
				if(data!=null&&data.length>0&& data[0] instanceof String && !TextUtils.isEmpty((String)data[0]) ){
					onRefreshData(getQueueStringTag(),LoadingUiType.PULLUPDOWN);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Publishes deviceList only when requestTagMap is non-empty and no flag is false. For example,
	 * with ALINK_YT=true, NORVIVIK=false and TC=true it returns early, and it publishes after the
	 * AJB callback sets NORVIVIK to true.
	 */
	private void handlerAllRequestComplete(){
		LogUtils.d("deviceListFragment", "handlerAllRequestComplete()...");
		if (requestTagMap!=null&&!requestTagMap.isEmpty()){
			for (Integer key : requestTagMap.keySet()) {
				LogUtils.d("deviceListFragment", "key:"+key+" value:"+requestTagMap.get(key));
				// The identity check works because an autoboxed false is the Boolean.FALSE
				// instance.
				if (requestTagMap.get(key)==Boolean.FALSE){
					return;
				}
			}

			// The adapter receives the combined list only here, which is why callbacks that arrive
			// earlier do not redraw the rows.
			mAdapter.replaceAll(deviceList);

			if (bgUIMng != null) {
				bgUIMng.dismissLoadingView(mRootViewRelative);
			}
			// The add-device prompt is shown only when every source returned nothing.
			if (deviceList!=null&&deviceList.isEmpty()){
				mAddDeviceView.setVisibility(View.VISIBLE);
			}else {
				mAddDeviceView.setVisibility(View.GONE);
			}

		}

	}


	/**
	 * Stores the "accessToken" extra of a received broadcast in CommunityApplication. When the
	 * extra is absent, null is stored.
	 */
	public class  MyReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent!=null){
				String ysAccessToken = intent.getStringExtra("accessToken");
				CommunityApplication.setAccessToken(ysAccessToken);
			}
		}
	}

	private YJLGsonRequest getTCDevicesRequest(){
		// Marking TC as pending here ties the flag to the building of each request.
		requestTagMap.put(TC,false);
		HashMap<String,Object> params = new HashMap<>();
		// Asks for page 1 with a page size of 10000. getNextPageData never requests another page.
		params.put("pageIndex",1);
		params.put("pageSize",10000);
		YJLGsonRequest gsonRequest = new YJLGsonRequest<TCDeviceRes>(
				"smarthome.deviceQuery.list", params,TCDeviceRes.class,this);
		gsonRequest.setParserKey("data");
		return gsonRequest;
	}

	/**
	 * Set once TC devices are received. It decides whether onDestroy broadcasts TC_DESTORY.
	 */
	private boolean mHasTCDevices;
}
