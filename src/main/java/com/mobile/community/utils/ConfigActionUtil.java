/*
 * Turns a server-configured ConfigFunction into an action when the user taps it. Some page codes
 * trigger fixed behaviour directly: an ad request, launching another app or URL, or dialing. Every
 * other code is looked up in FunctionCodeUtil's map, and the result builds and starts an Intent
 * from local bundles, server JSON params and, for H5 entries, a URL with the params appended.
 * processConfigClickActionWithDialog can first show a disclaimer whose text comes from the params
 * key skey1, then runs the same dispatch. downloadAndSaveAPPStartPic separately caches a single
 * start-page ad image on a background thread.
 */
package com.mobile.community.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalvono.base.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mobile.community.bean.ad.AdInfo;
import com.mobile.community.bean.ad.AdRes;
import com.mobile.community.bean.ad.AdvertisementInfo;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.bean.config.ConfigLocalParam;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.utils.imageloader.YJLUrlFilter;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigActionUtil {

	/**
	 * When one of these page codes resolves in the function map, it is posted as a String on the
	 * default EventBus instead of starting an Activity, and the dispatch returns true right after
	 * the post.
	 */
	private static String[] FIRSTPAGECODES = new String[] { "I10000", "H20000", "N30000", "F40000", "F90000", "M50000", "D60000", "Z70000" };

	/**
	 * 判断是否安装支付宝
	 * 
	 * @param context
	 * @return 是否有可处理支付宝 scheme 的应用
	 */
	public static boolean checkAliPayInstalled(Context context) {

		Uri uri = Uri.parse("alipays://platformapi/startApp");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// resolveActivity returns null when no installed activity handles this scheme, so
		// availability is checked without launching anything.
		ComponentName componentName = intent.resolveActivity(context.getPackageManager());
		return componentName != null;
	}

	/**
	 * 
	 * 统一处理点击事件
	 * 
	 * @param configFunction
	 * @param context
	 * @param mIntent
	 * @return 是否已处理
	 */
	private static boolean processConfigClickAction(ConfigFunction configFunction, Context context, Intent mIntent) {
		// Steps run in this order: the analytics event, then hard-coded codes that return true at
		// once, then the H5 rewrite, then the function-map lookup. A null function returns false
		// before any of them.
		if (configFunction == null) {
			return false;
		}
		// The analytics event is sent only when both id and subtype are non-empty and the build is
		// not a debug build.
		if (!StringUtils.isEmpty(configFunction.getUmstasticsid()) 
		        && !StringUtils.isEmpty(configFunction.getUmstasticssubtype())) {
		    if (!AppUtils.isDebug()) {
		        MobclickAgent.onEvent(context, configFunction.getUmstasticsid(), configFunction.getUmstasticssubtype());
		    }
		}

		LogUtils.d("fxr", "linkPageCode " + configFunction.getLinkPageCode() + " params " + configFunction.getParams());
		// 启动广告
		if ("T80004".equals(configFunction.getLinkPageCode())) {
			CommunityApplication.getApplication().requestPopAd();
			return true;
		}
		// 手机充卡
		Gson gson = new Gson();
		if ("T90003".equals(configFunction.getLinkPageCode())) {
			if (checkAliPayInstalled(context)) {
				String params = configFunction.getParams();
				Map<String, String> serverParamsMap = gson.fromJson(params, new TypeToken<Map<String, String>>() {
				}.getType());
				// Gson returns null for a null or empty params string, which this null check
				// covers before the scheme is read.
				String scheme = serverParamsMap == null ? null : serverParamsMap.get("scheme");
				if (!StringUtils.isEmpty(scheme)) {
					Intent alipayIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
					context.startActivity(alipayIntent);
				}
			} else {
				ToastUtils.showShortToast(context, "该功能需要使用支付宝，请下载安装   ");
			}

			// True is returned even when the app is missing or no scheme was configured, so
			// callers treat the tap as handled either way.
			return true;
		}
		
		// 沈水移动充值中心
		if ("S10001".equals(configFunction.getLinkPageCode())) {
			// Starts the package when it is installed; otherwise AppUtils.goToMarket is used for
			// the same package name.
			if (AppUtils.checkPackInfo(context, "com.szsbay.cmcc")) {
				AppUtils.startApp(context, "com.szsbay.cmcc");
			} else {
				AppUtils.goToMarket(context, "com.szsbay.cmcc");
			}
			return true;
		}
		
		// 邻居通-生活类
		if ("S10010".equals(configFunction.getLinkPageCode())) {
			if (AppUtils.checkPackInfo(context, "com.lvjiangbj.rjt")) {
				Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse("ehousekeep://?appkey=YOUR_APP_KEY&login=auto"));
				context.startActivity(it);
			} else {
				// The fallback opens a web page, and ActivityNotFoundException is swallowed, so a
				// device that cannot open it simply does nothing.
				Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse("https://sj.qq.com/myapp/detail.htm?apkName=com.lvjiangbj.rjt"));
                try {
                    context.startActivity(it);
                } catch (ActivityNotFoundException e) {
                }
			}
			return true;
        }

		// The phone-call code is handled here and returns without the function-code lookup below.
		if ("T90004".equals(configFunction.getLinkPageCode())) {
			String params = configFunction.getParams();
			Map<String, String> serverParamsMap = gson.fromJson(params, new TypeToken<Map<String, String>>() {
			}.getType());
			// A missing params map or missing phone key shows the toast instead of dialing, and
			// the method still returns true.
			String phone = serverParamsMap == null ? null : serverParamsMap.get("phone");
			if (StringUtils.isEmpty(phone)) {
				ToastUtils.showShortToast(context, "后台没有配置电话");
			} else {
				PhoneUtils.call(context, phone);
			}
			return true;
		}

		boolean isH5 = false;
		// Any entry with an H5 URL, except code T80001, has its code rewritten to I10100 so the
		// lookup resolves the page registered for that code. The change stays on the passed
		// object.
		if (!TextUtils.isEmpty(configFunction.getH5Url()) && !"T80001".equals(configFunction.getLinkPageCode())) {
			isH5 = true;
			configFunction.setLinkPageCode("I10100");
		}
		HashMap<String, ConfigLocalParam> functionCodeMap = FunctionCodeUtil.getFunctionCodeMap();
		String linkPageCode = configFunction.getLinkPageCode();
		// A code absent from the map skips to the error log at the end and returns false.
		ConfigLocalParam configLocalParam = functionCodeMap.get(linkPageCode);
		if (configLocalParam != null) {
			// 首页发送广播

			boolean isMainPageCode = false;
			// The loop has no break, but the codes in FIRSTPAGECODES are distinct, so at most one
			// event is posted.
			for (int i = 0; i < FIRSTPAGECODES.length; i++) {
				if (FIRSTPAGECODES[i].equals(linkPageCode)) {
					EventBus.getDefault().post(linkPageCode);
					isMainPageCode = true;
				}
			}
			if (isMainPageCode) {
				return true;
			}

			Class<?> componentClass = configLocalParam.getComponentClass();
			// A map entry without a component class returns false, so the caller can treat the tap
			// as unhandled.
			if (componentClass == null) {
				return false;
			}
			// A caller-supplied Intent is reused and receives the class and extras. Otherwise a
			// fresh one is created.
			if (mIntent == null) {
				mIntent = new Intent();
			}

			mIntent.setClass(context, componentClass);
			LogUtils.e("jimmy", "jimmy class -0--" + componentClass);
			// Extras are layered as local bundle, function bundle, title, config bean, then server
			// params. Later puts win on equal keys, so a server param named title replaces the
			// headline.
			Bundle localBundle = configLocalParam.getLocalBundle();
			if (localBundle != null) {
				mIntent.putExtras(localBundle);
			}
			Bundle functionBundle = configFunction.getFunctionBundle();
			if (functionBundle != null) {
				mIntent.putExtras(functionBundle);
			}
			// 放置头标题
			if (!TextUtils.isEmpty(configFunction.getHeadline())) {
				mIntent.putExtra("title", configFunction.getHeadline());
			}
			// 判断此类是否需要configFuncbean
			if (configLocalParam.isNeedConfigFunBean()) {
				mIntent.putExtra("configFunBean", configFunction);
			}

			String params = configFunction.getParams();
			Map<String, String> localExtraKeysMap = configLocalParam.getLocalExtraKeysMap();
			Map<String, String> localOptionalKeysMap = configLocalParam.getLocalOptionalKeysMap();
			Map<String, String> serverParamsMap = null;
			// Parse failures here are caught and leave serverParamsMap null, which the branches
			// below treat as having no params.
			if (!TextUtils.isEmpty(params)) {
				try {
					serverParamsMap = gson.fromJson(params, new TypeToken<Map<String, String>>() {
					}.getType());
				} catch (Exception e) {
					LogUtils.e("parser server param json error " + params);
					e.printStackTrace();
				}
			}
			// 必选
			if (localExtraKeysMap != null && localExtraKeysMap.size() > 0) {
				if (serverParamsMap != null) {
					// The check compares counts only. For example, two required mappings with one
					// server param returns false. H5 entries skip this check.
					if (!isH5 && serverParamsMap.size() < localExtraKeysMap.size()) {
						LogUtils.e("server paramMap size less than local size");
						return false;
					}
					// Each server pair can be put up to three times: under its mapped required
					// key, under its mapped optional key, and under its own name, with skey0
					// stored as comfirmUser instead.
					for (Entry<String, String> entry : serverParamsMap.entrySet()) {
						String serverKey = entry.getKey();
						String serverValue = entry.getValue();
						LogUtils.d("key= " + entry.getKey() + " and value= " + entry.getValue());
						String clientKey = localExtraKeysMap.get(serverKey);
						if (!TextUtils.isEmpty(clientKey)) {
							mIntent.putExtra(clientKey, serverValue);
						}
						if (localOptionalKeysMap != null) {
							String localkey = localOptionalKeysMap.get(serverKey);
							if (!TextUtils.isEmpty(localkey)) {
								mIntent.putExtra(localkey, serverValue);
							}
						}

						if ("skey0".equals(serverKey)) {
							mIntent.putExtra("comfirmUser", serverValue);
						} else {
							mIntent.putExtra(serverKey, serverValue);
						}

					}

					if (isH5) {
						// For H5, every server pair is appended to the URL in map iteration order.
						// Title is put again, so the headline overrides any server title param
						// here.
						String h5Url = configFunction.getH5Url();

						if (serverParamsMap != null) {
							for (Entry<String, String> entry : serverParamsMap.entrySet()) {
								h5Url = StringUtils.appendUrlParams(h5Url, entry.getKey(), entry.getValue());
							}
						}

						mIntent.putExtra("h5url", h5Url);
						mIntent.putExtra("title", configFunction.getHeadline());

						mIntent.putExtra("needToken", true);
					}

					context.startActivity(mIntent);
					setOverridePendingTransition(context, configLocalParam);
					return true;
				} else {
					// Required keys with no parsable params start nothing.
					LogUtils.e("server paramMap is error,do not do anything");
					return false;
				}
			} else if (localOptionalKeysMap != null && localOptionalKeysMap.size() > 0) {
				// 可选
				if (serverParamsMap != null) {
					for (Entry<String, String> entry : serverParamsMap.entrySet()) {
						String serverKey = entry.getKey();
						String serverValue = entry.getValue();
						LogUtils.d("key= " + entry.getKey() + " and value= " + entry.getValue());
						if (localOptionalKeysMap != null) {
							String localkey = localOptionalKeysMap.get(serverKey);
							if (!TextUtils.isEmpty(localkey)) {
								mIntent.putExtra(localkey, serverValue);
							}
						}

						if ("skey0".equals(serverKey)) {
							mIntent.putExtra("comfirmUser", serverValue);
						} else {
							mIntent.putExtra(serverKey, serverValue);
						}

					}

				}

				// This branch is reached even when serverParamsMap is null, so optional keys never
				// block the launch; the page then gets only local extras.
				if (isH5) {
					String h5Url = configFunction.getH5Url();

					if (serverParamsMap != null) {
						for (Entry<String, String> entry : serverParamsMap.entrySet()) {
							h5Url = StringUtils.appendUrlParams(h5Url, entry.getKey(), entry.getValue());
						}
					}

					mIntent.putExtra("h5url", h5Url);
					mIntent.putExtra("title", configFunction.getHeadline());

					mIntent.putExtra("needToken", true);
				}

				context.startActivity(mIntent);
				setOverridePendingTransition(context, configLocalParam);
				return true;
			} else {

				// 都为null
				// 把serverParamsMap数据整合到extra 里边
				if (serverParamsMap != null) {
					// With no key maps at all, every server pair is copied under its own name,
					// apart from the skey0 rename.
					for (Entry<String, String> entry : serverParamsMap.entrySet()) {
						String serverKey = entry.getKey();
						String serverValue = entry.getValue();

						if ("skey0".equals(serverKey)) {
							mIntent.putExtra("comfirmUser", serverValue);
						} else {
							mIntent.putExtra(serverKey, serverValue);
						}
					}
				}

				if (isH5) {

					String h5Url = configFunction.getH5Url();

					if (serverParamsMap != null) {
						for (Entry<String, String> entry : serverParamsMap.entrySet()) {
							h5Url = StringUtils.appendUrlParams(h5Url, entry.getKey(), entry.getValue());
						}
					}

					mIntent.putExtra("h5url", h5Url);
					mIntent.putExtra("title", configFunction.getHeadline());

					mIntent.putExtra("needToken", true);
				}

				context.startActivity(mIntent);
				setOverridePendingTransition(context, configLocalParam);
				return true;
			}
		} else {
			LogUtils.e("调原生页面配置的linkpagecode " + configFunction.getLinkPageCode() + " 错误 或者是本地map集合出错  ");
		}

		return false;
	}

	/**
	 * 跳转页面过渡动画设置
	 * @param context
	 * @param configLocalParam
	 */
	private static void setOverridePendingTransition(Context context, ConfigLocalParam configLocalParam) {
		// Only an Activity context can override transitions. A value of -1 marks an unset
		// animation, and when only one side is set the other becomes 0, meaning no animation; for
		// example, enter 5 and exit -1 gives (5, 0).
		if (context == null) return;
		if (context instanceof Activity && configLocalParam != null) {
			Activity activity = (Activity) context;
			if (configLocalParam.getEnterAnim() > -1 || configLocalParam.getExitAnim() > -1) {
				int enterAnim = 0;
				int exitAnim = 0;
				if (configLocalParam.getEnterAnim() > -1) {
					enterAnim = configLocalParam.getEnterAnim();
				}
				if (configLocalParam.getExitAnim() > -1) {
					exitAnim = configLocalParam.getExitAnim();
				}
				activity.overridePendingTransition(enterAnim, exitAnim);
			}
		}
	}

	/**
	 * The disclaimer is shown only when params hold a non-empty skey1 and the preference stored
	 * under the function code is still true, which is its default. Otherwise the action is
	 * dispatched directly.
	 */
	public static boolean processConfigClickActionWithDialog(final ConfigFunction configFunction, final Context context, final Intent mIntent) {
		if (configFunction == null) {
			return false;
		}
		String message = "";

		if (!TextUtils.isEmpty(configFunction.getParams())) {
			try {
				JSONObject json = new JSONObject(configFunction.getParams());
				if (json.has("skey1")) {
					message = json.getString("skey1");

				}
			} catch (JSONException e) {
				// Malformed params JSON leaves the message empty, so no dialog is shown and the
				// action runs directly.
				e.printStackTrace();
			}
		}

		if (!TextUtils.isEmpty(message) && PreferencesUtils.getBoolean(context, configFunction.getFuncCode(), true)) {
			final Dialog dialog = ResultDialog.createTitleMsgDialogSingleButton(context, "免责声明", message, "朕知道了", null);
			TextView tv = (TextView) dialog.findViewById(R.id.dialog_title_msg_text);
			tv.setTextColor(ContextCompat.getColor(context, R.color.grey_small_print));
			TextView tvOk = (TextView) dialog.findViewById(R.id.tv_ok);
			tvOk.setTextColor(ContextCompat.getColor(context, R.color.black));
			// Tapping OK stores false under the function code, so the dialog is not shown again
			// for it, and then runs the dispatch. Back or an outside touch dismisses without
			// storing or dispatching, so the dialog returns on the next tap.
			tvOk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					PreferencesUtils.putBoolean(context, configFunction.getFuncCode(), false);
					processConfigClickAction(configFunction, context, mIntent);

				}
			});
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
			// True here means the dialog was shown, not that the action ran.
			return true;
		} else {
			return processConfigClickAction(configFunction, context, mIntent);
		}

	}

	public static boolean processConfigClickActionWithDialog(ConfigFunction configFunction, Context context) {
		// Passing null makes the dispatch create its own Intent.
		return processConfigClickActionWithDialog(configFunction, context, null);
	}

	public static boolean processConfigClickAction(ConfigFunction configFunction, Context context) {

		// Same dispatch without the disclaimer check and with a fresh Intent.
		return processConfigClickAction(configFunction, context, null);
	}

	/**
	 * 下载并保存启动页广告图
	 * 
	 * @param adRes
	 * @param context
	 */
	public static void downloadAndSaveAPPStartPic(AdRes adRes, final Context context) {
		if (adRes.getInfos() != null) {
			final File dir = FileUtils.picSaveDir(context);
			if (dir == null) return;
			List<AdInfo> infos = adRes.getInfos();
			if (infos == null) return;
			for (int i = 0; i < adRes.getInfos().size(); i++) {
				AdInfo adinfo = adRes.getInfos().get(i);
				if (adinfo != null) {
					// Only infos carrying this code are used, and only the first advertisement's
					// image is taken from each.
					if ("YGJ_2_YSH_START_001".equals(adinfo.getCode())) {
						if (adinfo.getAdvertisementInfo() != null && adinfo.getAdvertisementInfo().size() > 0) {

							final String url = adinfo.getAdvertisementInfo().get(0).getImageUrl();

							String spcialUrl = YJLUrlFilter.createYjlUrl(url);
							// The file name is a hash of the filtered URL, so a new URL gives a
							// new file, while an existing file counts as already cached and is
							// skipped.
							String fileName = new HashCodeFileNameGenerator().generate(spcialUrl);
							final File file = new File(dir, fileName);
							if (!FileUtils.isFileExist(file)) {
								if (file.length() <= 0) {
									try {
										file.createNewFile();
										// 只保留当前这一张图片
										FileUtils.deleteFileExceptSpcialFile(dir.getAbsolutePath(), file.getAbsolutePath());
										// The stream is opened on the calling thread and written
										// on a new thread. A failed download deletes the file, so
										// the next call tries again.
										final FileOutputStream fis = new FileOutputStream(file);
										new Thread(new Runnable() {

											@Override
											public void run() {
												if (!ImageUtils.downSavePic(context, url, fis)) {
													file.delete();
												}
											}
										}).start();
									} catch (Exception e) {
										// Any failure creating the file, clearing the directory or
										// opening the stream is only printed, and nothing is
										// retried in this call.
										e.printStackTrace();
									}
								}

							}

						}
					}
				}

			}
		}
	}
}
