/*
 * Plays the live stream of one IPC camera, given in the launch intent, and sends the player view's
 * play, snapshot, record and talk commands from two mirrored sets of controls, one for portrait
 * and one for landscape full screen. onCreate reads the camera info and sizes the video area to
 * 16:9. It then wires every control to this activity's click and check handlers, builds the
 * MediaSDK with a callback that only logs, and binds the player view to slot 0 and the camera.
 * Full screen mode hides the title bar, shows the landscape controls and switches the video area
 * between MATCH_PARENT and the 16:9 height saved in mVideoHeight. The two sound toggles mirror
 * each other and set the stream volume. A permission denial or an unbind notification finishes the
 * activity.
 */
package com.jalvono.smarthome.norvivik;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.easypermission.EasyPermissions;
import com.jalvono.smarthome.R;
import com.jalvono.smarthome.norvivik.interfaces.IPlayer;
import com.jalvono.smarthome.norvivik.widgets.AJBGLView;
import com.jalvono.smarthome.norvivik.widgets.AJBSurfaceView;
import com.norvivik.SDK;
import com.norvivik.SDKCommonDef;
import com.norvivik.base.MediaSDK;
import com.norvivik.base.VoiceControllerJni;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.manager.smartLife.DataChangeListenerMgr;
import com.mobile.community.manager.smartLife.OnDataChangeListener;
import com.mobile.community.utils.AndroidUtils;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.utils.UIUtils;
import com.mobile.community.widgets.ScreenUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AJBMediaActivity extends BaseFragmentActivity implements OnDataChangeListener, View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, EasyPermissions.PermissionCallbacks {
	private static final String TAG = AJBMediaActivity.class.getSimpleName();
	private TitleHeadLayout mTitleBar;
	RelativeLayout linearLayout;
	/**
	 * Permissions checked on every resume and again after returning from the settings screen; a
	 * denial callback finishes the activity.
	 */
	String[] mPerms = new String[] { Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
			Manifest.permission.READ_PHONE_STATE };
	int PERMISSION_REQUEST = 1;

	private ImageView mPlayImg;
	private ImageView mFullScreenImg;
	private ImageView mCaputureBtn;
	private ImageView mRecordBtn;
	private CheckBox mSoundCheckBox;
	private ImageView mTalkBtn;

	private ImageView mLandscapeBackImg;
	private TextView mLandscapeTitleTxt;
	private ImageView mLandscapeCaputureBtn;
	private ImageView mLandscapeRecordBtn;
	private CheckBox mLandscapeSoundCheckBox;
	private ImageView mLandscapeTalkBtn;
	private LinearLayout mLandscapeBackLayout;

	/**
	 * Written only by switchFullScreen; the full screen button and onBackPressed read it to decide
	 * which way to switch.
	 */
	private boolean isFullScreen;

	/**
	 * Portrait height of the video area: first computed in onCreate, then saved again from the
	 * layout params just before they become MATCH_PARENT, so leaving full screen restores the last
	 * portrait height.
	 */
	private int mVideoHeight;
	private LinearLayout mLandscapeControlLayout;
	public ExecutorService executorService = Executors.newCachedThreadPool();
	/**
	 * The player view found at surface_view_0; updateUI treats it as either an AJBGLView or an
	 * AJBSurfaceView.
	 */
	IPlayer windows;
	public volatile int totalPlay = 0;
	SDKCommonDef.IpcInfomation selectedIpc;
	public MediaSDK mediaSdk;
	public SDK sdk = SDK.getInstance();
	public MediaSDK.Callback mediaSdkCallback;
	public VoiceControllerJni voiceController;
	public static final boolean scaleToFillWindow = false;

	/**
	 * The extra key must match the one onCreate reads back with getSerializableExtra, or
	 * selectedIpc is null there.
	 */
	public static void start(Context context, SDKCommonDef.IpcInfomation selectedIpc) {
		Intent intent = new Intent(context, AJBMediaActivity.class);
		intent.putExtra("ipcInfomation", selectedIpc);
		context.startActivity(intent);
	}

	/**
	 * Returns the current local time as a fourteen-digit string, year down to seconds, with no
	 * separators. A new formatter is built on every call.
	 */
	String getDateTime() {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		Date date = new Date(System.currentTimeMillis());
		return format.format(date);
	}

	// Maps a view coordinate onto the device's 511 x 287 position grid
	public SDKCommonDef.MoveToPosition getPosition(int width, int height, float x, float y) {
		SDKCommonDef.MoveToPosition position = new SDKCommonDef.MoveToPosition();
		// Float division, then truncation: x 540 in a width of 1080 gives 540 / 1080 * 511 =
		// 255.5, stored as 255; y 300 in a height of 607 gives about 141.8, stored as 141.
		position.setX((int) (x / width * 511.0F));
		position.setY((int) (y / height * 287.0F));
		return position;
	}

	public void updateUI() {
		updateUI(false);
	}

	/**
	 * Copies the player's recording and talking flags onto both the portrait and the landscape
	 * buttons so the two sets stay in step. It branches on the concrete class because the flags
	 * are read as fields of each view class, not through IPlayer.
	 */
	public void updateUI(boolean isStart) {

		if (AJBGLView.class.isInstance(windows)) {
			mRecordBtn.setSelected(((AJBGLView) windows)._isRecording);
			mLandscapeRecordBtn.setSelected(((AJBGLView) windows)._isRecording);
			mTalkBtn.setSelected(((AJBGLView) windows)._isTalking);
			mLandscapeTalkBtn.setSelected(((AJBGLView) windows)._isTalking);
		} else {
			mRecordBtn.setSelected(((AJBSurfaceView) windows)._isRecording);
			mLandscapeRecordBtn.setSelected(((AJBSurfaceView) windows)._isRecording);
			mTalkBtn.setSelected(((AJBSurfaceView) windows)._isTalking);
			mLandscapeTalkBtn.setSelected(((AJBSurfaceView) windows)._isTalking);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_ajb_media);
		// Registered here and removed in onDestroy; notifications arrive in onDataChange.
		DataChangeListenerMgr.getInstance().addListener(this);
		// selectedIpc.name is used right after, so the activity must be launched with the extra
		// set by start.
		selectedIpc = (SDKCommonDef.IpcInfomation) getIntent().getSerializableExtra("ipcInfomation");
		mTitleBar = (TitleHeadLayout) findViewById(R.id.title_bar);
		mTitleBar.setTitleText(selectedIpc.name);
		mTitleBar.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {

			@Override
			public void onRightClickListener() {
				AJBIpcSettingActivity.start(AJBMediaActivity.this, selectedIpc);
			}

			@Override
			public void onBackClickListener() {
				AJBMediaActivity.this.finish();
			}
		});

		linearLayout = (RelativeLayout) findViewById(R.id.surface_grid);
		// Sets the video area to 16:9 across the width. Example: on a 1080-wide screen,
		// 1080 * 9 / 16 = 607 after integer division.
		mVideoHeight = ScreenUtils.getScreenW(this) * 9 / 16;
		// The cast requires the parent of surface_grid to be a LinearLayout.
		android.widget.LinearLayout.LayoutParams layoutParam = (android.widget.LinearLayout.LayoutParams) linearLayout
				.getLayoutParams();
		layoutParam.height = mVideoHeight;
		linearLayout.setLayoutParams(layoutParam);

		mPlayImg = (ImageView) findViewById(R.id.play_img);
		mPlayImg.setOnClickListener(this);
		mFullScreenImg = (ImageView) findViewById(R.id.fullscreen_img);
		mFullScreenImg.setOnClickListener(this);

		mCaputureBtn = (ImageView) findViewById(R.id.caputure_cb);
		mCaputureBtn.setOnClickListener(this);

		mRecordBtn = (ImageView) findViewById(R.id.record_cb);
		mRecordBtn.setOnClickListener(this);

		mSoundCheckBox = (CheckBox) findViewById(R.id.sound_cb);
		// The initial state comes from silent mode. It is set before the listener is attached, so
		// it does not trigger a volume change.
		mSoundCheckBox.setChecked(!AndroidUtils.isSlientMode(this));
		mSoundCheckBox.setOnCheckedChangeListener(this);
		mTalkBtn = (ImageView) findViewById(R.id.talk_cb);
		mTalkBtn.setOnClickListener(this);

		mLandscapeBackLayout = (LinearLayout) findViewById(R.id.landscape_back_layout);
		mLandscapeControlLayout = (LinearLayout) findViewById(R.id.media_control_layout);
		mLandscapeBackImg = (ImageView) findViewById(R.id.landscape_back_img);
		mLandscapeBackImg.setOnClickListener(this);

		mLandscapeTitleTxt = (TextView) findViewById(R.id.landscape_title_txt);
		mLandscapeTitleTxt.setText(selectedIpc.name);
		mLandscapeCaputureBtn = (ImageView) findViewById(R.id.landscape_caputure_cb);
		mLandscapeCaputureBtn.setOnClickListener(this);

		mLandscapeRecordBtn = (ImageView) findViewById(R.id.landscape_record_cb);
		mLandscapeRecordBtn.setOnClickListener(this);

		mLandscapeSoundCheckBox = (CheckBox) findViewById(R.id.landscape_sound_cb);
		mLandscapeSoundCheckBox.setChecked(!AndroidUtils.isSlientMode(this));
		mLandscapeSoundCheckBox.setOnCheckedChangeListener(this);
		mLandscapeTalkBtn = (ImageView) findViewById(R.id.landscape_talk_cb);
		mLandscapeTalkBtn.setOnClickListener(this);
		windows = (IPlayer) findViewById(R.id.surface_view_0);
		mediaSdk = new MediaSDK(this.getApplicationContext());
		// Hardware acceleration is turned on only from API level 16 (JELLY_BEAN) upward.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			mediaSdk.SetHWAccelEnable(true);
		} else {
			mediaSdk.SetHWAccelEnable(false);
		}
		mediaSdk.SetRootPath("/sdcard/NorvivikSDK/");

		// Each callback only logs. The bitrate line divides by 8 and then by 1024, for example
		// 819200 prints as 100.0 KB/s.
		mediaSdkCallback = new MediaSDK.Callback() {

			@Override
			public void onResult(int nObject, int msg) {
				LogUtils.d(TAG, "onResult:handle->" + nObject + " result:" + msg);
			}

			@Override
			public void onStatusChanged(int handle, int status) {
				LogUtils.d(TAG, "onStatusChanged:handle->" + handle + " status:" + status);
			}

			@Override
			public void onBitrateChanged(int handle, int bytesPerSecond) {
				System.out.println("onBitrateChanged " + handle + ": " + bytesPerSecond / 8.0 / 1024.0 + " KB/s");
			}

			@Override
			public void onPosChanged(int handle, int ms) {

				LogUtils.d(TAG, "onPosChanged:handle->" + handle + " pos:" + ms);

			}

			@Override
			public void onNetStatus(int handle, int netStatus) {
				LogUtils.d(TAG, "onNetStatus:handle->" + handle + " netStatus:" + netStatus);
			}

			@Override
			public void onDownloadPlayPosChanged(int handle, int ms) {
				LogUtils.d(TAG, "onDownloadPlayPosChanged:handle->" + handle + " netStatus:" + ms);

			}

			@Override
			public void onResolutionChanged(int handle, int w, int h) {
				System.out.println("onResolutionChanged " + handle + ": " + w + ", " + h);
			}
		};
		voiceController = new VoiceControllerJni();

		// Gives the player its slot, its context and the camera at index 0 before any play click
		// can reach it.
		windows.setIndex(0);
		windows.setContext(this);
		windows.setIpc(0, selectedIpc);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Permission Check
		if (!EasyPermissions.hasPermissions(this, mPerms)) {
			EasyPermissions.requestPermissions(this, PERMISSION_REQUEST, mPerms);
		}
	}

	/**
	 * Switches between portrait and landscape full screen: it sets visibility, window flags,
	 * orientation, video height and icons together, and stores the new mode in isFullScreen.
	 */
	private void switchFullScreen(boolean isFullScreen) {
		this.isFullScreen = isFullScreen;
		if (this.isFullScreen) {
			mTitleBar.setVisibility(View.GONE);
			mLandscapeControlLayout.setVisibility(View.VISIBLE);
			mLandscapeBackLayout.setVisibility(View.VISIBLE);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 横屏

			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
			// Saves the portrait height before it is overwritten, so the else branch can restore
			// it.
			mVideoHeight = layoutParams.height;
			layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
			linearLayout.setLayoutParams(layoutParams);
			mPlayImg.setBackgroundResource(R.drawable.ic_ajb_media_play_landscape);
			// The play overlay shows only while the player reports it is not playing.
			mPlayImg.setVisibility(((AJBGLView) windows)._isPlaying ? View.GONE : View.VISIBLE);
			mFullScreenImg.setBackgroundResource(R.drawable.ic_ajb_unfullscreen);
		} else {
			mTitleBar.setVisibility(View.VISIBLE);
			mLandscapeControlLayout.setVisibility(View.GONE);
			mLandscapeBackLayout.setVisibility(View.GONE);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 竖屏

			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
			layoutParams.height = mVideoHeight;
			linearLayout.setLayoutParams(layoutParams);
			mPlayImg.setBackgroundResource(R.drawable.ic_ajb_media_play_portrait);
			mPlayImg.setVisibility(((AJBGLView) windows)._isPlaying ? View.GONE : View.VISIBLE);
			mFullScreenImg.setBackgroundResource(R.drawable.ic_ajb_fullscreen);
		}
	}

	/**
	 * Handles rotation: it sets only the video height and the two icons from the current
	 * orientation. The title bar, landscape controls, window flags and isFullScreen stay as they
	 * are.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
			layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
			linearLayout.setLayoutParams(layoutParams);
			mPlayImg.setBackgroundResource(R.drawable.ic_ajb_media_play_landscape);
			mPlayImg.setVisibility(((AJBGLView) windows)._isPlaying ? View.GONE : View.VISIBLE);
			mFullScreenImg.setBackgroundResource(R.drawable.ic_ajb_unfullscreen);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
			layoutParams.height = mVideoHeight;
			linearLayout.setLayoutParams(layoutParams);
			mPlayImg.setBackgroundResource(R.drawable.ic_ajb_media_play_portrait);
			mPlayImg.setVisibility(((AJBGLView) windows)._isPlaying ? View.GONE : View.VISIBLE);
			mFullScreenImg.setBackgroundResource(R.drawable.ic_ajb_fullscreen);
		}
	}

	@Override
	public void onClick(View v) {
		// Drops a repeated click on the same view that arrives too soon after the previous one.
		if (UIUtils.isFastClick(v.getId()))
			return;
		int viewId = v.getId();
		if (viewId == R.id.play_img) {
			// Starts playback, calls changeStreamType, then hides the overlay; the portrait and
			// landscape variants of the other buttons issue the same player command.
			windows.play();
			windows.changeStreamType();

			mPlayImg.setVisibility(View.GONE);
		} else if (viewId == R.id.fullscreen_img) {
			switchFullScreen(!isFullScreen);
		} else if (viewId == R.id.landscape_back_img) {
			switchFullScreen(false);
		} else if (viewId == R.id.caputure_cb) {
			windows.snapshot();
		} else if (viewId == R.id.landscape_caputure_cb) {
			windows.snapshot();
		} else if (viewId == R.id.record_cb) {
			windows.record();
		} else if (viewId == R.id.landscape_record_cb) {
			windows.record();
		} else if (viewId == R.id.talk_cb) {
			windows.talk();
		} else if (viewId == R.id.landscape_talk_cb) {
			windows.talk();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView.getId() == R.id.sound_cb) {
			// The twin checkbox's listener is detached while it is synced, so its setChecked does
			// not call back into this method; the volume is still set only once per user toggle.
			mLandscapeSoundCheckBox.setOnCheckedChangeListener(null);
			mLandscapeSoundCheckBox.setChecked(isChecked);
			mLandscapeSoundCheckBox.setOnCheckedChangeListener(this);
		} else if (buttonView.getId() == R.id.landscape_sound_cb) {
			mSoundCheckBox.setOnCheckedChangeListener(null);
			mSoundCheckBox.setChecked(isChecked);
			mSoundCheckBox.setOnCheckedChangeListener(this);
		}
		if (isChecked) {
			// Checked sets the stream volume to 5, unchecked sets it to 0.
			AndroidUtils.setStreamVolume(this, 5);
		} else {
			AndroidUtils.setStreamVolume(this, 0);
		}

	}

	@Override
	public void onDataChange(int type, Object... params) {
		// Closes the player once the camera is unbound.
		if (type == AJB_UNBIND_IPC) {
			finish();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the player, then unregisters from the data change manager.
		if (windows != null)
			windows.release();
		DataChangeListenerMgr.getInstance().removeListener(this);
	}

	@Override
	public void onBackPressed() {
		// In full screen, Back only leaves full screen; a second Back leaves the activity.
		if (isFullScreen) {
			switchFullScreen(false);
			return;
		}
		super.onBackPressed();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// 将结果转发给EasyPermissions
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {

	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		// Any denied permission ends the activity.
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 16061: returning from the app settings screen
		if (requestCode == 16061) {
			if (!EasyPermissions.hasPermissions(this, mPerms)) {
				ToastUtils.showShortToast(this, R.string.no_permission);
			}
		}
	}

}
