/*
 * Plays a live camera stream in a full-screen activity and records whether each stream start
 * succeeded. HikManager starts the stream in onResume and its callbacks post messages to
 * MyHandler, which dismisses the loading dialog, schedules hiding the title bar and dimming the
 * screen, and logs the result. A log is sent to the server when online, and otherwise is written
 * as a JSON file under saveLogPath. The next launch with a network connection reads those files
 * back and sends them as one batch, and a successful batch response clears the directory. The
 * chosen stream quality is kept in preferences and restored in initStreamType.
 */
package com.jalvono.smarthome.ivms;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvono.smarthome.R;
import com.jalvono.smarthome.ivms.manager.HikManager;
import com.jalvono.smarthome.ivms.widget.IVMSSurfaceView;
import com.jalvono.smarthome.model.ivms.HikIpcPowers;
import com.jalvono.smarthome.model.ivms.HikLiveLog;
import com.jalvono.smarthome.utils.TrafficInfoUtils;
import com.android.volley.VolleyError;
import com.hikvision.sdk.net.business.OnVMSNetSDKBusiness;
import com.mobile.community.activity.BaseLoadingFragmentActivity;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.manager.NetworkInfoManager;
import com.mobile.community.observer.NetworkChangeObserver;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.threadpool.manager.ThreadTaskObject;
import com.mobile.community.utils.AndroidUtils;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.FileUtils;
import com.mobile.community.utils.GsonTools;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.NetworkUtils;
import com.mobile.community.utils.PreferencesUtils;
import com.mobile.community.utils.ResultDialog;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.ToastUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播
 */
public class HikLiveActivity extends BaseLoadingFragmentActivity implements View.OnClickListener, SurfaceHolder.Callback, YJLGsonRequest.ResponseCallbackListener,
		NetworkChangeObserver {

	private static final String TAG = "HikLiveActivity";
	private static final String HIKIPC = "hikIpc";
	/**
	 * What codes for MyHandler: stream start result, auto-hiding the title bar, screen dimming and
	 * speed display.
	 */
	private static final int GET_CAMERA_INFO_SUCCESS = 1;
	private static final int GET_CAMERA_INFO_FAILURE = 2;
	private static final int HIDE_NAVIGATION = 3;
	private static final int HIDE_NAVIGATION_INTERVAL = 3000;
	private static final int LIGHT_CONTROL = 4;
	private static final int NET_SPEED = 5;
	private static final int LIGHT_INTERVAL = 30000;
	private HikIpcPowers.HikIpc mHikIpc;
	/**
	 * Stream type passed to HikManager; 1, 2 and 3 are the only values the selection code sets.
	 */
	private int mStreamType = 1;
	/**
	 * The preference behind this key holds a menu index (0, 1, 2), not the stream type;
	 * initStreamType and onClick translate between the two.
	 */
	private String KEY_HIK_STREAMTYPE = "key_hik_StreamType";
	private IVMSSurfaceView mSurfaceView = null;
	private Handler mHandler = null;
	private boolean isFirstLoad = true;
	/**
	 * Brightness read once in onCreate and reapplied through setLight whenever the video is
	 * tapped.
	 */
	float maxLight ; // 最大亮度
	float currentLight; // 屏幕当前亮度

	private View mTitleLayout;
	private ImageView mBackImg;
	private TextView mTitleTxt;
	private TextView mStreamTypeTxt;
	private TextView mNetSpeedTxt;

	private boolean isNavigationShow;
	private PopupWindow mStreamPopWindow;

	/**
	 * Most recent log from recordOpenLiveLog, kept so the single-log failure callbacks can save it
	 * to a file.
	 */
	private HikLiveLog mHikLiveLog;
	private Dialog mOkCancelDialog;
	/**
	 * Prefix of every log result; a digit is appended, 1 for success and 0 for failure.
	 */
	private String mMobileOSInfo;

	/**
	 * Queue tags that tell single-log responses from batch responses. The batch tag does not
	 * contain the single tag as a substring, so the contains checks in the callbacks never mix
	 * them up.
	 */
	public static final String REQUEST_TAG_OPEN_DOOR_LOG = "record_open_door_log";
	public static final String REQUEST_TAG_OPEN_DOOR_BATCH_LOG = "record_batch_open_door_log";
	private String saveLogPath;

	private TrafficInfoUtils mTrafficInfoUtils;

	/**
	 * Opens the live view for one camera; the camera object travels as a Parcelable extra under
	 * HIKIPC.
	 */
	public static void start(Context context, HikIpcPowers.HikIpc ipc) {
		Intent intent = new Intent(context, HikLiveActivity.class);
		intent.putExtra(HIKIPC, ipc);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hik_live);
		if (getIntent() == null) {
			finish();
			return;
		}
		// Offline logs go to the app-specific external directory; if it is unavailable,
		// saveLogPath stays null.
		if (getExternalFilesDir("openDoorLog") != null) {
			saveLogPath = getExternalFilesDir("openDoorLog").getAbsolutePath();
		}
		mMobileOSInfo = "androidv" + AndroidUtils.getOSRelease() + "_" + AndroidUtils.getPhoneName() + "_appv" + AndroidUtils.getVersionName(this) + "_code_";
		// Everything below reads mHikIpc, starting with the title text.
		mHikIpc = getIntent().getParcelableExtra(HIKIPC);
		mHandler = new MyHandler(this);
		mSurfaceView = (IVMSSurfaceView) findViewById(R.id.surfaceView);
		mSurfaceView.getHolder().addCallback(this);
		mSurfaceView.setOnClickListener(this);
		maxLight=getLightness(this);

		mTitleLayout = findViewById(R.id.title_layout);
		mBackImg = (ImageView) findViewById(R.id.back_img);
		mTitleTxt = (TextView) findViewById(R.id.title_txt);
		mTitleTxt.setText(mHikIpc.getEquipmentName());
		mStreamTypeTxt = (TextView) findViewById(R.id.stream_type_txt);
		mStreamTypeTxt.setOnClickListener(this);
		mNetSpeedTxt=(TextView) findViewById(R.id.net_speed_txt);
		mBackImg.setOnClickListener(this);

		// When online, uploads logs left over from earlier offline sessions; a null log with
		// isSave false selects the batch path in MyThreadTaskObject.
		if (NetworkUtils.isNetworkConnected(this)) {
			new MyThreadTaskObject(this, null, false).start();
		}

		NetworkInfoManager.getInstance().registerObserver(this);
		initStreamType();
	}
	
	/**
	 * Maps the saved menu index to a stream type and label: 0 is type 1 (high), 1 is type 3, and 2
	 * is type 2. A missing or unknown value falls back to type 1.
	 */
	private void initStreamType() {
		int type = PreferencesUtils.getInt(getApplicationContext(), KEY_HIK_STREAMTYPE);
		switch (type) {
		case 0:
			mStreamType = 1;
			mStreamTypeTxt.setText(R.string.hik_live_stream_hight);
			break;
		case 1:
			mStreamType = 3;
			mStreamTypeTxt.setText(R.string.hik_live_stream_standard);
			break;
		case 2:
			mStreamType = 2;
			mStreamTypeTxt.setText(R.string.hik_live_stream_smooth);
			break;
		default:
			mStreamType = 1;
			mStreamTypeTxt.setText(R.string.hik_live_stream_hight);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Starting here pairs with surfaceDestroyed, which stops the stream, so the stream
		// restarts each time the activity comes back.
		startLive();
	}
	@Override
	public void onNetWorkStateConnected(int nType) {
		ToastUtils.showShortToast(this, "当前网络:" + NetworkUtils.getNetworkType(this));
	}

	/**
	 * Takes a 0–255 value and divides it by 255 for the window attribute. For example, 1 from
	 * LIGHT_CONTROL gives about 0.0039, a nearly dark screen.
	 */
	void setLight(Activity context, int brightness) {
		currentLight = brightness;
	    WindowManager.LayoutParams lp = context.getWindow().getAttributes();  
	    lp.screenBrightness = currentLight / 255f;  
	    context.getWindow().setAttributes(lp);  
	}
	float getLightness(Activity context) {
         // The window brightness is a float, and the cast truncates it to a whole number before it
         // is widened back to float.
         return (int)context.getWindow().getAttributes().screenBrightness;

	}

	/**
	 * Input is in KB/s. Above 1024 it is shown in MB/s rounded half up to two places: 1300 becomes
	 * 1.27MB/s. Exactly 1024 is not greater than 1, so it shows as 1024.0KB/s.
	 */
	private void setNetSpeedTxt(double rateValue) {
		double rate=rateValue/1024;
		if (rate > 1) {
			BigDecimal bigDecimal=new BigDecimal(rate);
			mNetSpeedTxt.setText(bigDecimal.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue()+"MB/s");
		}else{
			mNetSpeedTxt.setText(rateValue+"KB/s");
		}
	}

	private void showNetWork() {
		// Only the first call shows the network toast; later calls (resume, quality change, retry)
		// stay silent.
		if (isFirstLoad) {
			ToastUtils.showShortToast(this, "当前网络:" + NetworkUtils.getNetworkType(this));
		}
		isFirstLoad = false;
	}

	private void startLive() {
		showNetWork();
		showLoadingDialog(R.string.loading);
		// The SDK callbacks post messages instead of touching views, so all UI work and logging
		// happen in MyHandler.handleMessage.
		HikManager.getInstance().startLiveOpt(String.valueOf(mHikIpc.getNodeId()), mHikIpc.getEquipmentCode(), mSurfaceView, mStreamType, new OnVMSNetSDKBusiness() {

			@Override
			public void onFailure() {
				mHandler.sendEmptyMessage(GET_CAMERA_INFO_FAILURE);
			}

			@Override
			public void onSuccess(Object data) {
				mHandler.sendEmptyMessage(GET_CAMERA_INFO_SUCCESS);
			}

			@Override
			public void onStatusCallback(int status) {
				LogUtils.d(TAG, "status:" + status);
			}
		});
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.back_img) {
			finish();
		} else if (id == R.id.surfaceView) {
			// A tap resets the 30 s dim timer, restores brightness and toggles the title bar.
			mHandler.removeMessages(LIGHT_CONTROL);
			mHandler.sendEmptyMessageDelayed(LIGHT_CONTROL, LIGHT_INTERVAL);
			setLight(this, (int)maxLight);
			showNavigation(!isNavigationShow);
		} else if (id == R.id.stream_type_txt) {
			showStreamType();
		} else if (id == R.id.hight_txt) {
			// Choosing the current quality only closes the menu. A new quality updates the label
			// and preference, then stops the running stream before starting a new one.
			if (mStreamType != 1) {
				mStreamType = 1;
				mStreamTypeTxt.setText(R.string.hik_live_stream_hight);
				PreferencesUtils.putInt(getApplicationContext(), KEY_HIK_STREAMTYPE, 0);
				HikManager.getInstance().stopLiveOpt();
				startLive();
			}
			if (mStreamPopWindow != null) {
				mStreamPopWindow.dismiss();
			}
		} else if (id == R.id.standard_txt) {
			if (mStreamType != 2) {
				mStreamType = 2;
				mStreamTypeTxt.setText(R.string.hik_live_stream_smooth);
				PreferencesUtils.putInt(getApplicationContext(), KEY_HIK_STREAMTYPE, 2);
				HikManager.getInstance().stopLiveOpt();
				startLive();
			}
			if (mStreamPopWindow != null) {
				mStreamPopWindow.dismiss();
			}

		} else if (id == R.id.smooth_txt) {
			if (mStreamType != 3) {
				mStreamType = 3;
				mStreamTypeTxt.setText(R.string.hik_live_stream_standard);
				PreferencesUtils.putInt(getApplicationContext(), KEY_HIK_STREAMTYPE, 1);
				HikManager.getInstance().stopLiveOpt();
				startLive();
			}
			if (mStreamPopWindow != null) {
				mStreamPopWindow.dismiss();
			}
		}
	}

	private void showStreamType() {
		// The popup is built once and reused. Its dismiss listener brings back the 3 s auto-hide
		// that is cancelled while the menu is open, so the title bar stays visible during a
		// choice.
		if (mStreamPopWindow == null) {
			View view = LayoutInflater.from(this).inflate(R.layout.view_hiklist_stream_select, null);
			view.findViewById(R.id.hight_txt).setOnClickListener(this);
			view.findViewById(R.id.standard_txt).setOnClickListener(this);
			view.findViewById(R.id.smooth_txt).setOnClickListener(this);
			mStreamPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			mStreamPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					mHandler.sendEmptyMessageDelayed(HIDE_NAVIGATION, HIDE_NAVIGATION_INTERVAL);
				}
			});
		}
		if (!mStreamPopWindow.isShowing()) {
			mHandler.removeMessages(HIDE_NAVIGATION);
			mStreamPopWindow.showAsDropDown(mStreamTypeTxt, 0, DisplayUtil.dip2px(8f));
		}
	}

	public void showOkCancelDialog() {
		// The dialog is created once. The first listener closes the activity and the second
		// retries startLive.
		if (mOkCancelDialog == null) {
			mOkCancelDialog = ResultDialog.createLandscapeMsgDialog(this, getString(R.string.hik_live_start_failed), getString(R.string.retry),
					getString(R.string.cancel), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mOkCancelDialog.dismiss();
							finish();
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mOkCancelDialog.dismiss();
							startLive();
						}
					});
		}
		if (!mOkCancelDialog.isShowing()) {
			// Skipped when the activity is finishing, because the dialog would attach to a window
			// that is going away.
			if (isFinishing()) {
				return;
			}
			mOkCancelDialog.show();
		}
	}

	/**
	 * @description 是否显示导航
	 * @param isShow
	 */
	private void showNavigation(boolean isShow) {
		// Showing the bar always reschedules its hiding 3 s later. Hiding only changes visibility,
		// and any pending hide message simply repeats it.
		isNavigationShow = isShow;
		if (isShow) {
			mTitleLayout.setVisibility(View.VISIBLE);
			mTitleTxt.setVisibility(View.VISIBLE);
			mHandler.removeMessages(HIDE_NAVIGATION);
			mHandler.sendEmptyMessageDelayed(HIDE_NAVIGATION, HIDE_NAVIGATION_INTERVAL);
		} else {
			mTitleTxt.setVisibility(View.GONE);
			mTitleLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResponseCodeFailure(int statusCode, String message, String rel, Object requestTag, Object queueTag) {
		// Only a failed single-log upload is saved to a file for a later batch. A failed batch
		// leaves its files in place for the next launch.
		if(String.valueOf(queueTag).contains(REQUEST_TAG_OPEN_DOOR_LOG)) {
			if(mHikLiveLog!=null){
				new MyThreadTaskObject(this, mHikLiveLog, true).start();
			}
		}
	}

	@Override
	public void onResponseFailure(VolleyError error, Object requestTag, Object queueTag) {
		if(String.valueOf(queueTag).contains(REQUEST_TAG_OPEN_DOOR_LOG)) {
			if(mHikLiveLog!=null){
				new MyThreadTaskObject(this, mHikLiveLog, true).start();
			}
		}
		
	}
	@Override
	public void onResponseFunctionPoint(ConfigFunction configFunction,Object requestTag, Object queueTag) {
		
	}

	@Override
	public void onResponseSuccess(Object response, boolean isCache, Object requestTag, Object queueTag) {

		// After a batch is accepted, every file in the log directory is deleted, not only those
		// that were read for this batch.
		if(String.valueOf(queueTag).contains(REQUEST_TAG_OPEN_DOOR_BATCH_LOG)) {
			try {
				boolean success = FileUtils.deleteFilesInDir(saveLogPath);
				LogUtils.d("deleteFile="+saveLogPath+"，success="+success);
			} catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Stops the stream when its drawing surface goes away; onResume starts it again.
		HikManager.getInstance().stopLiveOpt();
	}

	@Override
	protected void onDestroy() {
		NetworkInfoManager.getInstance().unregisterObserver(this);
		// The speed calculator only exists after a stream has started successfully.
		if (null != mTrafficInfoUtils) {
			mTrafficInfoUtils.stopCalculateNetSpeed();
		}
		super.onDestroy();
	}

	@Override
	public void onNetWorkStateDisConnected() {

	}

	/**
	 * Builds one log with the equipment code, current time, result text and status (1 success, 0
	 * failure). Online it is sent at once. Offline, "_离线" is appended to the result and the log is
	 * written to a file.
	 */
	protected void recordOpenLiveLog(String result, int status) {
		LogUtils.d(TAG, "remack" + result);
		if (null == mHikIpc) {
			return;
		}
		List<HikLiveLog> logs = new ArrayList<HikLiveLog>();
		mHikLiveLog = new HikLiveLog();
		mHikLiveLog.setEquipmentCode(mHikIpc.getEquipmentCode());
		mHikLiveLog.setOpenTime(System.currentTimeMillis());
		mHikLiveLog.setOpenResult(result);
		mHikLiveLog.setOpenStatus(status);
		logs.add(mHikLiveLog);
		if (NetworkUtils.isNetworkConnected(this)) {
			recordOpenDoorLogReq(logs,false);
		} else {
			mHikLiveLog.setOpenResult(result + "_离线");
			new MyThreadTaskObject(this, mHikLiveLog, true).start();
		}

	}

	/**
	 * Sends the list under "logList". The queue tag decides which callback branch handles the
	 * response: single logs are saved on failure, and batches delete the files on success.
	 */
	private void recordOpenDoorLogReq(List<HikLiveLog> logs,boolean isBatch) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("logList", logs);
		YJLGsonRequest<BaseReslutRes> request = new YJLGsonRequest<BaseReslutRes>("iot.hikIpc.recordIpcOpenLog", params, BaseReslutRes.class, this);
		request.setParserKey("data");
		request.setOwerQueueTag(isBatch ? REQUEST_TAG_OPEN_DOOR_BATCH_LOG : REQUEST_TAG_OPEN_DOOR_LOG);
		request.sendRequest();
	}

	/**
	 * Background file task with two modes. With isSave true it writes one log as JSON to a
	 * timestamped "_open_live.log" file. Otherwise it reads every such file and uploads them as a
	 * batch. A SoftReference lets the activity be collected, and run exits if it is gone or
	 * finishing.
	 */
	protected static class MyThreadTaskObject extends ThreadTaskObject {

		private SoftReference<HikLiveActivity> sf;
		private HikLiveLog myDoorOpenLog;
		private boolean isSave;

		public MyThreadTaskObject(HikLiveActivity activity, HikLiveLog log, boolean isSave) {
			sf = new SoftReference<HikLiveActivity>(activity);
			myDoorOpenLog = log;
			this.isSave = isSave;
		}

		@Override
		public void run() {
			if (sf.get() == null) {
				return;
			}
			HikLiveActivity activity = sf.get();
			if (activity.isFinishing()) {
				return;
			}
			if (isSave && null != myDoorOpenLog) {
				// A millisecond timestamp in the name keeps each saved log in its own file.
				String filePath = activity.saveLogPath + File.separator + System.currentTimeMillis() + "_open_live.log";
				String gsonTemp = GsonTools.toJson(myDoorOpenLog);
				try {
					FileUtils.writeFileFromString(filePath, gsonTemp, false);
				} catch (Exception e){
					e.printStackTrace();
				}
			} else {
				List<File> files = FileUtils.listFilesInDirWithFilter(activity.saveLogPath, "_open_live.log");
				if (CollectionUtils.isNullOrEmpty(files)) {
					return;
				}
				List<HikLiveLog> list = new ArrayList<HikLiveLog>();
				try {
					for (File file : files) {
						// Empty files are skipped. Any read or parse exception abandons the whole
						// batch, so no request is sent and the files stay.
						String fileContent = FileUtils.readFile2String(activity.saveLogPath + File.separator + file.getName(), "utf-8");
						if (StringUtils.isEmpty(fileContent)) {
							continue;
						}
						HikLiveLog data = GsonTools.changeGsonToBean(fileContent, HikLiveLog.class);
						list.add(data);
					}
					activity.recordOpenDoorLogReq(list,true);
				}catch (Exception e){
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * A non-static inner class, so it calls the activity's members directly; the weak reference
	 * only gates whether a message is handled at all.
	 */
	private class MyHandler extends Handler {
		WeakReference<HikLiveActivity> mActivityReference;

		MyHandler(HikLiveActivity activity) {
			mActivityReference = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(android.os.Message msg) {
			HikLiveActivity mainActivity = mActivityReference.get();
			if (mainActivity == null) {
				return;
			}
			switch (msg.what) {
			case GET_CAMERA_INFO_SUCCESS:
				dismissDialog();
				// On success, the title bar hides after 3 s and the screen dims after 30 s. The
				// success is logged, and speed measurement starts, reusing one calculator across
				// restarts.
				mHandler.removeMessages(HIDE_NAVIGATION);
				mHandler.sendEmptyMessageDelayed(HIDE_NAVIGATION, HIDE_NAVIGATION_INTERVAL);
				mHandler.removeMessages(LIGHT_CONTROL);
				mHandler.sendEmptyMessageDelayed(LIGHT_CONTROL, LIGHT_INTERVAL);
				recordOpenLiveLog(mMobileOSInfo+1, 1);
				if(null==mTrafficInfoUtils){
					// The calculator receives this handler; any NET_SPEED message it gets must
					// carry a Double in obj for setNetSpeedTxt.
					mTrafficInfoUtils=new TrafficInfoUtils(HikLiveActivity.this, mHandler, TrafficInfoUtils.getUid(getApplication()));
				}
				mTrafficInfoUtils.startCalculateNetSpeed();
				break;
			case GET_CAMERA_INFO_FAILURE:
				dismissDialog();
				// On failure the retry dialog is shown and the failure is logged with status 0.
				showOkCancelDialog();
				recordOpenLiveLog(mMobileOSInfo+0, 0);
				break;
			case HIDE_NAVIGATION:
				showNavigation(false);
				break;
			case LIGHT_CONTROL:
				// Dims to brightness 1/255 after 30 s without a tap on the video.
				setLight(mainActivity,1);
				break;
			case NET_SPEED:
				setNetSpeedTxt((Double) msg.obj);
				break;
			default:
				break;
			}
		}
	}
}
