/*
 * Launch screen that decides where the app goes after start-up and carries deep-link or
 * third-party payloads along. onCreate splits on the launching intent: a data URI takes the scheme
 * path (optional ad, then a delayed SCHEME message to dealFromSchemePage), non-empty token and
 * mingyuan extras take the third-party path, and anything else goes through defaultOpen, which
 * posts a delayed GUIDE or GOHOMEPAGE message and may show a cached ad. The handler turns those
 * messages into navigation, and removeHandlerMsg cancels them when the user taps the ad or skip
 * text or the activity is destroyed. An unlogged third-party launch runs a chain of requests:
 * getkey, then sendFocusEventToServer, then getUserInfo and, when the community's config is
 * missing, getConfigInfo. Session state is read from and written to CommunityApplication statics.
 */
package com.mobile.community.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.mobile.community.bean.ThirdParty;
import com.mobile.community.bean.ThirdPartyExtra;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.bean.ad.AdInfo;
import com.mobile.community.bean.ad.AdReq;
import com.mobile.community.bean.ad.AdRes;
import com.mobile.community.bean.ad.AdvertisementInfo;
import com.mobile.community.bean.config.ConfigAppRes;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.bean.config.ConfigReq;
import com.mobile.community.bean.login.AuthorityConnect;
import com.mobile.community.bean.login.UserLoginRes;
import com.mobile.community.cache.ShoppingCartCommodity;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.manager.ActivityManager;
import com.mobile.community.manager.account.LoginListenerMgr;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.AppVariantUtils;
import com.mobile.community.utils.ConfigActionUtil;
import com.mobile.community.utils.FileUtils;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.PreferencesUtils;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.utils.imageloader.YJLUrlFilter;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.zxinsight.MLink;
import com.zxinsight.MWConfiguration;
import com.zxinsight.MagicWindowSDK;
import com.zxinsight.mlink.MLinkCallback;
import com.zxinsight.mlink.MLinkIntentBuilder;
import com.zxinsight.mlink.YYBCallback;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashActivity extends BaseFragmentActivity implements View.OnClickListener {
	
	private ImageView adImageView;
	private RelativeLayout adLayout;
	/**
	 * Ad currently displayed; set by dealSplashAd only when its image decodes, and read by onClick
	 * to decide whether a tap on the ad navigates.
	 */
	private AdvertisementInfo advertisementInfo = null;
	/**
	 * Function handed to MainNewActivity by goToFirstPage; filled from the configFunction extra in
	 * defaultOpen or from the tapped ad in onClick.
	 */
	private ConfigFunction clickFunction = null;
	
	private TextView skipTextView;
	
	
	private RelativeLayout defaultLayout;
	
	private static final int GOHOMEPAGE = 3;
	private static final int GUIDE = 5;
	
	/**
	 * Delay in milliseconds before GOHOMEPAGE fires; defaultOpen replaces it with the
	 * application's splash time, falling back to 3000 when that value is zero or negative.
	 */
	private long countdown = 3000;
	
	/**
	 * URI of the launching intent; non-null means the scheme path, and dealFromSchemePage reads
	 * its agile and paramsDeep query parameters.
	 */
	private Uri data;
	private boolean isFromScheme = false;
	
	/**
	 * Maps delayed message codes to navigation; SCHEME is a static constant, so using it here
	 * before its declaration compiles.
	 */
	private Handler handler = new Handler() {
		
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case GOHOMEPAGE:
				goToFirstPage();
				break;
			case SCHEME:
				dealFromSchemePage();
				break;
			case GUIDE:
				Intent intent = new Intent(SplashActivity.this,GuidePageActivity.class);
				startActivity(intent);
				finish();
				break;
			default:
				break;
			}
		}
	};
	
	private static final int SCHEME = 4;
	
	/**
	 * Routes a scheme launch using the agile query parameter, a JSON ThirdParty, and the session.
	 * Without a session the login center opens carrying paramsDeep; with a session, a URI without
	 * agile is handed to the MLink routes registered in mWLinkRegister, and one with agile opens
	 * MainNewActivity.
	 */
	private void dealFromSchemePage() {
		String agile = data.getQueryParameter("agile");
		
		// 截掉 json 末尾 "}" 之后多余的字符
		if (!TextUtils.isEmpty(agile)) {
			// Example: agile {"a":1}xy has its last } at index 6 of 9 characters, so it becomes
			// {"a":1}. With no } at all, lastIndexOf gives -1 and substring(0, 0) leaves an empty
			// string, which the later checks treat as no agile.
			int index = agile.lastIndexOf("}");
			if (index != agile.length()-1) {
				agile = agile.substring(0, index+1);
			}
		}
		
		// A session here means a non-empty access token and a loaded app config.
		if (TextUtils.isEmpty(CommunityApplication.getAccessToken()) || CommunityApplication.getConfigApp() == null) {
			if (TextUtils.isEmpty(agile)) {
				Intent intent = new Intent(SplashActivity.this,UserLoginCenterTabActivity.class);
				intent.putExtra("paramsDeep", data.getQueryParameter("paramsDeep"));
				intent.putExtra("isFromScheme", isFromScheme);
				startActivity(intent);
			} else {
				Intent intent = new Intent(SplashActivity.this,UserLoginCenterTabActivity.class);
				// If parsing fails or the extra is empty, the login page still opens, just without
				// paramsDeep or isFromScheme extras.
				try {
					Gson gson = new Gson();
					ThirdParty thirdParty = gson.fromJson(agile, ThirdParty.class);
					
					if (!TextUtils.isEmpty(thirdParty.getExtra())) {
						intent.putExtra("paramsDeep", thirdParty.getExtra());
						intent.putExtra("isFromScheme", isFromScheme);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				startActivity(intent);
			}
		} else {
			if (TextUtils.isEmpty(agile)) {
				// Lets the MLink callbacks registered in mWLinkRegister build and start the target
				// activity for this URI.
				MLink.getInstance(CommunityApplication.getContext()).router(CommunityApplication.getContext(), data);
			} else {
				Intent intent = new Intent(SplashActivity.this,MainNewActivity.class);
				// CLEAR_TOP brings an existing MainNewActivity forward and closes the activities
				// above it in its task.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
				try {
					Gson gson = new Gson();
					ThirdParty thirdParty = gson.fromJson(agile, ThirdParty.class);
					
					if (!TextUtils.isEmpty(thirdParty.getExtra())) {
						intent.putExtra("isFromScheme", true);
						intent.putExtra("paramsDeep", thirdParty.getExtra());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				startActivity(intent);
			}
		}
		
		// Runs after every branch, including the MLink route, so back never returns to the splash.
		finish();
	}

	/**
	 * 检查应用宝回调后进入首页：<br>
	 * 未登录时进入登录页；已登录但未选择小区时进入选择小区页；否则进入主页。
	 */
	private void goToFirstPage() {
		// The routing runs inside the checkYYB onFailed callback, so it happens only when MLink
		// invokes that method; clickFunction, when set, is forwarded to MainNewActivity under the
		// configFunction key.
		MLink.getInstance(this).checkYYB(this, new YYBCallback() {

			@Override
			public void onFailed(Context context) {
				if(TextUtils.isEmpty(CommunityApplication.getAccessToken())||CommunityApplication.getUserInfo()==null || CommunityApplication.getConfigApp() == null){
					//登录判断
					Intent intent = new Intent(SplashActivity.this, UserLoginCenterTabActivity.class);
					startActivity(intent);
				}else{
					if(CommunityApplication.getUserInfo().getCommunityId() <=0){
						SelectCommunityActivity.startActivity(SplashActivity.this, true);
					} else {
						Intent intent = new Intent(SplashActivity.this, MainNewActivity.class);
						if (clickFunction != null) {
							intent.putExtra("configFunction", clickFunction);
						}
						startActivity(intent);
					}
				}
				// Finishes after whichever target was started.
				finish();
			}
		});
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LogUtils.d("yajubaolink","SplashActivity onCreate()...");
		
		// 判断activity 是否在一个任务栈中的任务的根部
		if (!isTaskRoot()) {
			final Intent intent = getIntent();
			final String intentAction = intent.getAction();
			// A launcher intent reaching a splash that is not the task root means the app is
			// already running, so finishing returns the user to the existing task.
			if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intentAction)) {
				// 避免重复启动
				finish();
				return;
			}
		}
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);
		
		adImageView = (ImageView) findViewById(R.id.splash_new_ad);
		adLayout = (RelativeLayout) findViewById(R.id.splash_ad_root);
		defaultLayout = (RelativeLayout) findViewById(R.id.splash_default_root);
		skipTextView = (TextView) findViewById(R.id.splash_guide_skip);
		
		ImageView splashBgIv = (ImageView)findViewById(R.id.splash_bg_iv);
		splashBgIv.setImageResource(AppVariantUtils.getFitResId(R.drawable.splash_bg, R.drawable.splash_ysh_bg));
		
		// Registers the MLink routes before any scheme handling, because dealFromSchemePage may
		// route the URI through them.
		initializeMW();
		
		Intent intent = getIntent();
		data = intent.getData();
		
		// Scheme path: the ad may show, but the delay is a fixed 3000 ms rather than countdown,
		// and there is no guide page even on first open.
		if (data != null) {
			isFromScheme = true;
			
			int isFirstShow = PreferencesUtils.getIsFirstOpenApp(this);
			if (isFirstShow == 0) {
				//第一次进入不显示广告
			} else {
				dealSplashAd();
			}
			
			handler.sendEmptyMessageDelayed(SCHEME, 3000);
			
			return ;
		} else {
			String token = intent.getStringExtra("token");
			String mingyuan = intent.getStringExtra("mingyuan");
			// Both extras must be non-empty for the third-party path; otherwise the launch is
			// treated as a normal start.
			if(StringUtils.isEmpty(token) || StringUtils.isEmpty(mingyuan)){
				defaultOpen(intent);
			}else{
				LogUtils.e("robin mingyuan  " , mingyuan);


				try {
					Gson gson = new Gson();
					// Assigns the thirdParty field; a parse failure leaves it unchanged, which is
					// null on a fresh activity.
					thirdParty = gson.fromJson(mingyuan, ThirdParty.class);
				} catch (Exception e) {
					e.printStackTrace();
				}


				// 1、判断当前是否已经登陆
				// 已经登陆，判断任务栈中有无MainActivity, 如果有直接解析 json 传进来的 function 参数然后走参数流程
				// 如果没有就保存负载并走默认启动流程

				if(!TextUtils.isEmpty(CommunityApplication.getAccessToken()) && CommunityApplication.getUserInfo() != null && CommunityApplication.getConfigApp() != null){
					// With a live main screen the payload is acted on at once instead of going
					// through the splash delay.
					if(ActivityManager.getInstance().isMainActivityActive()){
						String extra = thirdParty != null ? thirdParty.getExtra() : null;
						ThirdPartyExtra thirdPartyExtra = null;
						try {
							Gson gson = new Gson();
							// extra is itself a JSON string; a null extra makes Gson return null,
							// which falls through to defaultOpen.
							thirdPartyExtra = gson.fromJson(extra, ThirdPartyExtra.class);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if(thirdPartyExtra !=null) {
							//把负载拆成 ConfigFunction 走点击流程
							ConfigFunction configFunction = new ConfigFunction();
							// The payload carries no H5 URL, so an empty one is set and only the
							// link page code and params drive the click action.
							configFunction.setH5Url("");
							configFunction.setLinkPageCode(thirdPartyExtra.getLinkPageCode());
							configFunction.setParams(thirdPartyExtra.getParams());


							ConfigActionUtil.processConfigClickAction(configFunction, SplashActivity.this);//调一个处理负载函数
							finish();

						} else {
							defaultOpen(intent);
						}

					}else{
						// 保存负载后走默认启动流程
						if(thirdParty!=null) {
							// Persisted under the third_party key, then the normal start runs.
							PreferencesUtils.putBean(this, "third_party", thirdParty);
						}
						defaultOpen(intent);
					}


				}else{
					// 未登录，保存负载后用第三方 token 登录

					if(thirdParty!=null) {
						// The payload is persisted first, then its from field and the token start
						// the key, login and user info chain; with no parsed payload the launch
						// falls back to a normal start.
						PreferencesUtils.putBean(this, "third_party", thirdParty);
						getkey(thirdParty.getFrom(), token);
					} else {
						defaultOpen(intent);
					}

				}

			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only logs; data and thirdParty still reflect the intent handled in onCreate.
		LogUtils.d("yajubaolink","SplashActivity onNewIntent()...");
	}


	/**
	 * Normal start: first open (preference value 0) posts GUIDE after 3000 ms and shows no ad;
	 * otherwise GOHOMEPAGE fires after countdown and dealSplashAd may swap in a cached ad.
	 * Example: a splash time of 0 gives countdown 3000, so home opens after three seconds unless
	 * the user taps first.
	 */
	private void defaultOpen(Intent intent){
		clickFunction = (ConfigFunction) intent.getSerializableExtra("configFunction");
		int isFirstShow = PreferencesUtils.getIsFirstOpenApp(this);
		if (isFirstShow == 0) {
			//第一次进入用户显示引导页
			handler.sendEmptyMessageDelayed(GUIDE, 3000);
		} else {
			countdown = CommunityApplication.getApplication().getShowSplashTime();
			if (countdown <= 0) {
				countdown = 3000;
			}
			handler.sendEmptyMessageDelayed(GOHOMEPAGE, countdown);

			dealSplashAd();
		}
	}



	/**
	 * Shows a cached ad without downloading: it finds the first entry with the start-ad code whose
	 * advertisement list is non-empty, takes its first advertisement, and looks in the picture
	 * directory for a file named by HashCodeFileNameGenerator over the filtered image URL.
	 */
	private void dealSplashAd() {
		if (CommunityApplication.getAdInfo() != null) {
			AdRes res = CommunityApplication.getAdInfo();

			File path = FileUtils.picSaveDir(this);
			if (path == null) {
				return;
			}

			if (res.getInfos() == null) {
				return;
			}

			for (int i = 0; i < res.getInfos().size(); i++) {
				AdInfo info = res.getInfos().get(i);
				if (info != null && "YGJ_2_YSH_START_001".equals(info.getCode())) {
					List<AdvertisementInfo> list = info.getAdvertisementInfo();
					if (list == null || list.isEmpty()) {
						// An entry with the right code but no advertisements does not stop the
						// scan; later entries are still checked.
						continue;
					}

					AdvertisementInfo adv = list.get(0);
					String url = YJLUrlFilter.createYjlUrl(adv.getImageUrl());
					// The lookup only hits a file saved under this same hash-based name of the
					// filtered URL.
					String fileName = new HashCodeFileNameGenerator().generate(url);
					File file = new File(path, fileName);
					if (file.exists()) {
						Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
						if (bitmap != null) {
							adImageView.setImageBitmap(bitmap);
							// The skip text's click listener is set only here in this class, so
							// skipping is possible only while an ad is displayed.
							adImageView.setOnClickListener(this);
							skipTextView.setOnClickListener(this);

							defaultLayout.setVisibility(View.GONE);
							adLayout.setVisibility(View.VISIBLE);

							// Recorded only after the image is shown, so onClick never acts on an
							// ad that did not appear.
							advertisementInfo = adv;
							return;
						}

						//删除错误的图片
						file.delete();
					}

					// Reached when the file is missing or undecodable: the default layout stays
					// and later entries are not tried.
					return;
				}
			}
		}
	}

	private void initializeMW() {
		// Initialises the MagicWindow SDK with this activity's configuration before the MLink
		// routes are registered.
		MWConfiguration config = new MWConfiguration(this);
		config.setDebugModel(true).setSharePlatform(0);
		MagicWindowSDK.initSDK(config);
		
		// 注册 mlink
		mWLinkRegister(this);
	}

	@SuppressWarnings("deprecation")
	private void mWLinkRegister(Context context) {
		MLink.getInstance(context).registerDefault(new MLinkCallback() {

			@SuppressWarnings("unchecked")
			@Override
			public void execute(Map<String, Object> stringObjectMap, Uri uri,
					Context context) {

				// 使用mlink 提供的Intent 初始化 提供的Builder. Builder 参见 MLinkIntentBuilder 类
				MLinkIntentBuilder.buildIntent(stringObjectMap, context, MainNewActivity.class);

			}
		});

		// Route for the agileYGJ_link key: opens MainNewActivity with NEW_TASK and CLEAR_TOP,
		// forwarding a paramsDeep link parameter as a string with isFromScheme true when present.
		MLink.getInstance(context).register("agileYGJ_link", new MLinkCallback() {

			@Override
			public void execute(Map<String, Object> stringObjectMap, Uri uri, Context context) {
				Intent intent = new Intent(context, MainNewActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
				if (stringObjectMap != null) {
					Object obj = stringObjectMap.get("paramsDeep");
					if (obj != null) {
						intent.putExtra("isFromScheme", true);
						intent.putExtra("paramsDeep",obj.toString());
					}
				}

				startActivity(intent);
			}
		});

	}

	@Override
	public void onClick(View v) {
		// An ad tap navigates only when the ad has a link page code or web URL, and always through
		// goToFirstPage, even on the scheme path; the skip text follows whichever path the launch
		// took. Pending messages are removed first so the delayed navigation does not also fire.
		int id = v.getId();
		if (id == R.id.splash_new_ad) {
			if (advertisementInfo != null) {
				if (!TextUtils.isEmpty(advertisementInfo.getLinkPageCode()) || !TextUtils.isEmpty(advertisementInfo.getWebLinkurl())) {
					removeHandlerMsg();
					clickFunction = advertisementInfo.change2ConfigFunction();
					goToFirstPage();
				}
			}
		} else if (id == R.id.splash_guide_skip) {
			removeHandlerMsg();
			
			if (isFromScheme) {
				dealFromSchemePage();
			} else {
				goToFirstPage();
			}
		}
	}

	/**
	 * Cancels every pending navigation code so a manual tap or destruction is not followed by a
	 * second delayed start.
	 */
	private void removeHandlerMsg() {
		handler.removeMessages(GOHOMEPAGE);
		handler.removeMessages(SCHEME);
		handler.removeMessages(GUIDE);
		handler.removeCallbacks(null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Forwards resume to JPush with the application context; paired with the onPause call
		// below.
		JPushInterface.onResume(getApplicationContext());
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(getApplicationContext());
	}
	
	@Override
	protected void onDestroy() {
		// Clears pending messages before teardown so the handler does not start activities after
		// the splash is gone.
		removeHandlerMsg();
		super.onDestroy();
	}
	
	
	/**
	 * Payload parsed from the mingyuan extra in onCreate; null when the extra is absent or does
	 * not parse.
	 */
	ThirdParty thirdParty;


	/**
	 * First step of the third-party login: fetches connection info, stores it through
	 * setConnectInfo, and only then sends the login request with the same from and token. Either
	 * failure shows a toast, using a default message when the server gives no text, and finishes
	 * the splash.
	 */
	private void getkey(final String from, final String token) {
		YJLGsonRequest<AuthorityConnect> key = new YJLGsonRequest<AuthorityConnect>("account.authority.getkey", AuthorityConnect.class, new YJLGsonRequest.ResponseCallbackListener<AuthorityConnect>() {

			@Override
			public void onResponseSuccess(AuthorityConnect result, boolean fromCache, Object extra, Object extra2) {
				CommunityApplication.setConnectInfo(result);

				sendFocusEventToServer(from, token);

			}

			@Override
			public void onResponseCodeFailure(int errorCode, String errorInfo, String detail, Object extra, Object extra2) {
				ToastUtils.showShortToast(SplashActivity.this,TextUtils.isEmpty(errorInfo)?"打开失败":errorInfo);
				finish();
			}

			@Override
			public void onResponseFailure(VolleyError error, Object extra, Object extra2) {
				ToastUtils.showShortToast(SplashActivity.this, "打开失败");
				finish();
			}

			@Override
			public void onResponseFunctionPoint(ConfigFunction function, Object extra, Object extra2) {

			}
		});
		key.sendRequest();
	}


	private void sendFocusEventToServer(String fromStr, String tokenStr){
		HashMap<String,String> maps = new HashMap<>();
		maps.put("from", fromStr);
		maps.put("token", tokenStr);
		// Logs in with the third-party from and token; on success stores access token, uid and
		// login count in CommunityApplication and the mobile under loginname, then loads the user
		// info.
		YJLGsonRequest<UserLoginRes> mCancelFocusRequest = new YJLGsonRequest<UserLoginRes>("account.login.loginByThird", maps, UserLoginRes.class, new YJLGsonRequest.ResponseCallbackListener<UserLoginRes>() {
			@Override
			public void onResponseSuccess(UserLoginRes response,
					boolean fromCache, Object requestTag,Object extra) {

				LogUtils.e("robin -----------UserLoginRes------------getUid------  " + response.getUid());
				LogUtils.e("robin -----------UserLoginRes-----------getLoginCount-------  " + response.getLoginCount());

				CommunityApplication.setAccessToken(response.getAccessToken());
				CommunityApplication.setUid(response.getUid());
				CommunityApplication.setLoingCount(response.getLoginCount());
				PreferencesUtils.putString(SplashActivity.this, "loginname", response.getMobile());


				getUserInfo();


			}

			@Override
			public void onResponseCodeFailure(int errorCode, String errorInfo,
					String detail, Object requestTag,Object extra) {
				ToastUtils.showShortToast(SplashActivity.this,TextUtils.isEmpty(errorInfo)?"打开失败":errorInfo);
				finish();

			}

			@Override
			public void onResponseFailure(VolleyError error, Object requestTag,Object extra) {
				ToastUtils.showShortToast(SplashActivity.this, "打开失败");
				finish();
			}

			@Override
			public void onResponseFunctionPoint(ConfigFunction function,
					Object requestTag, Object extra) {

			}
		});
		mCancelFocusRequest.sendRequest();
	}




	/**
	 * Stores the user, sets the JPush tag and alias and notifies login listeners, then routes: a
	 * community id of zero or less goes to community selection, a community with stored config
	 * goes to the main screen, and otherwise getConfigInfo loads the config first.
	 */
	private void getUserInfo() {
		YJLGsonRequest<UserInfo> mOrderListRequest = new YJLGsonRequest<UserInfo>(
				"base.customerservice.getCustomerInfo", UserInfo.class,
				new YJLGsonRequest.ResponseCallbackListener<UserInfo>() {
					@Override
					public void onResponseSuccess(UserInfo userinfo,
							boolean fromCache, Object requestTag, Object extra) {
						CommunityApplication.setUserInfo(userinfo);
						CommunityApplication.setTagAndAlias2Jpush(userinfo);
						// 通知成功
						LoginListenerMgr.getInstance().notifySuccess();
						if (userinfo.getCommunityId() <= 0) {
							SelectCommunityActivity.startActivity(SplashActivity.this, true);
							finish();
						} else if (CommunityApplication
								.getApplication()
								.hasConfigAppInfo(userinfo.getCommunityId() + "")) {
							// Resets the shopping cart count to zero before entering the app.
							ShoppingCartCommodity.getInstance().setGoodNumber(0);
							// When the over-time flag is set, the splash returns RESULT_OK to its
							// caller instead of opening the main screen, then clears the flag.
							if(CommunityApplication.getApplication().isOverTime()){
								setResult(RESULT_OK);
								finish();
								CommunityApplication.getApplication().setOverTime(false);
							}else{
								Intent intent = new Intent(SplashActivity.this, MainNewActivity.class);

								if (data != null && !TextUtils.isEmpty(data.getQueryParameter("paramsDeep"))) {
									intent.putExtra("isFromScheme", isFromScheme);
									intent.putExtra("paramsDeep",data.getQueryParameter("paramsDeep"));
								}

								startActivity(intent);
								finish();
							}
						} else {
							getConfigInfo();
						}
					}

					@Override
					public void onResponseCodeFailure(int errorCode,
							String errorInfo, String detail, Object requestTag, Object extra) {
						ToastUtils.showShortToast(SplashActivity.this, errorInfo);
						finish();
					}

					@Override
					public void onResponseFailure(VolleyError error,
							Object requestTag, Object extra) {
						ToastUtils.showShortToast(SplashActivity.this, "打开失败");
						finish();
					}

					@Override
					public void onResponseFunctionPoint(
							ConfigFunction functionPoint, Object requestTag, Object extra) {

					}
				});
		mOrderListRequest.sendRequest();

	
	}
	
	/**
	 * Sends the ad request and the app config request together, both for the current community id.
	 * Only the config response navigates; the ad response just refreshes the cached ad info, and
	 * ad failures do not finish the activity.
	 */
	private void getConfigInfo() {
		// 获取广告信息
		AdReq req = new AdReq();
		req.setCommunityId(CommunityApplication.getCommunityId());

		YJLGsonRequest<AdRes> adRequest = new YJLGsonRequest<AdRes>(req.getMethod(), req, AdRes.class, new YJLGsonRequest.ResponseCallbackListener<AdRes>() {
					@Override
					public void onResponseSuccess(
							AdRes response, boolean fromCache, Object requestTag, Object extra) {

						// 联动广告
						CommunityApplication.setAdInfo(response);
					}

					@Override
					public void onResponseCodeFailure(int errorCode, String errorInfo, String detail, Object requestTag, Object extra) {
						ToastUtils.showShortToast(SplashActivity.this, errorInfo);
					}

					@Override
					public void onResponseFailure(VolleyError error, Object requestTag, Object extra) {
					}

					@Override
					public void onResponseFunctionPoint(
							ConfigFunction functionPoint, Object requestTag, Object extra) {

					}
				});
		adRequest.sendRequest();
		
		// 获取能力信息
		ConfigReq configRequest = new ConfigReq();
		configRequest.setMethod("base.confAppService.findCommunityAppConf");
		configRequest.setCommunityId(CommunityApplication.getCommunityId());
		if (CommunityApplication.getConfigApp() != null) {
			// Sends the cached config's version number when a config exists; otherwise the request
			// goes without one.
			configRequest.setVersionNo(CommunityApplication.getConfigApp().getVersionNo());
		}

		YJLGsonRequest<ConfigAppRes> mConfigAppRequest = new YJLGsonRequest<ConfigAppRes>(configRequest.getMethod(),
				configRequest, ConfigAppRes.class,
				new YJLGsonRequest.ResponseCallbackListener<ConfigAppRes>() {
					@Override
					public void onResponseSuccess(
							ConfigAppRes response, boolean fromCache, Object requestTag, Object extra) {
						// After the config is stored, the same cart reset, over-time and
						// main-screen handling as in getUserInfo follows.
						CommunityApplication.setConfigApp(response.getConfApp());
						ShoppingCartCommodity.getInstance().setGoodNumber(0);
						if(CommunityApplication.getApplication().isOverTime()){
							setResult(RESULT_OK);
							finish();
							CommunityApplication.getApplication().setOverTime(false);
						}else{
							Intent intent = new Intent(SplashActivity.this, MainNewActivity.class);
							if (data != null && !TextUtils.isEmpty(data.getQueryParameter("paramsDeep"))) {
								intent.putExtra("isFromScheme", isFromScheme);
								intent.putExtra("paramsDeep",data.getQueryParameter("paramsDeep"));
							}

							startActivity(intent);
							finish();
						}
					}

					@Override
					public void onResponseCodeFailure(int errorCode, String errorInfo, String detail, Object requestTag, Object extra) {
						ToastUtils.showShortToast(SplashActivity.this, errorInfo);
						finish();
					}

					@Override
					public void onResponseFailure(VolleyError error, Object requestTag, Object extra) {
						ToastUtils.showShortToast(SplashActivity.this, "打开失败");
						finish();
					}

					@Override
					public void onResponseFunctionPoint(ConfigFunction functionPoint, Object requestTag, Object extra) {
					}
				});
		mConfigAppRequest.setParserKey("data");
		mConfigAppRequest.sendRequest();

	}
	
}
