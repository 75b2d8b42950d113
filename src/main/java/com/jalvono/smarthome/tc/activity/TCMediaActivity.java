/*
 * Shows a live preview of one camera, taken from the launching Intent, and drives it through the
 * FunSupport SDK. onCreate wires the views, then wakes an IDR-type device, logs in, or requests
 * the "SystemInfo" and "Camera.Param" configs right away. The SDK callbacks chain these steps
 * until the first SystemInfo reply starts playback. Snapshots, recording, press-to-talk and
 * pan-tilt commands all act on the shared FunVideoView, FunDevice and TalkManager. mHandler
 * carries delayed work back to the UI thread. The portrait and landscape control sets mirror each
 * other's state.
 */
package com.jalvono.smarthome.tc.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.easypermission.EasyPermissions;
import com.jalvono.smarthome.R;
import com.jalvono.smarthome.tc.tcsdk.support.FunError;
import com.jalvono.smarthome.tc.tcsdk.support.FunSupport;
import com.jalvono.smarthome.tc.tcsdk.support.OnFunDeviceOptListener;
import com.jalvono.smarthome.tc.tcsdk.support.config.CameraParam;
import com.jalvono.smarthome.tc.tcsdk.support.models.FunDevType;
import com.jalvono.smarthome.tc.tcsdk.support.models.FunDevice;
import com.jalvono.smarthome.tc.tcsdk.support.models.FunStreamType;
import com.jalvono.smarthome.tc.tcsdk.support.struct.H264_DVR_FILE_DATA;
import com.jalvono.smarthome.tc.tcsdk.support.utils.TalkManager;
import com.jalvono.smarthome.tc.tcsdk.support.widget.FunVideoView;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.bean.tc.TCDevices;
import com.mobile.community.manager.smartLife.DataChangeListenerMgr;
import com.mobile.community.manager.smartLife.OnDataChangeListener;
import com.mobile.community.utils.AndroidUtils;
import com.mobile.community.utils.FileUtils;
import com.mobile.community.utils.ImageUtils;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.utils.UIUtils;
import com.mobile.community.widgets.ScreenUtils;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.dialog.LoadingDialog;

import java.io.File;
import java.util.List;

/**
 * Tc摄像头预览类
 */
public class TCMediaActivity extends BaseFragmentActivity implements
        OnDataChangeListener,
        View.OnClickListener,
        CompoundButton.OnCheckedChangeListener,
        EasyPermissions.PermissionCallbacks,
        OnFunDeviceOptListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener {

    private static final String TAG = "TCMediaActivity";

    /**
     * Box that holds the video surface: a 16:9 height in portrait, MATCH_PARENT in landscape. Its
     * layout params are cast to LinearLayout.LayoutParams, so its parent must be a LinearLayout.
     */
    RelativeLayout linearLayout;

    /**
     * Parcelable read from the "TCDevices" extra; it supplies the nickname and seeds mFunDevice
     * through initWith.
     */
    private TCDevices mTCDevices;
    /**
     * Device that every SDK request here is sent for; login callbacks compare ids against it
     * because the listener hears about every device.
     */
    private FunDevice mFunDevice;

    /**
     * Checked on each onResume; if the request is denied, onPermissionsDenied closes the screen.
     */
    String[] mPerms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE};
    int PERMISSION_REQUEST = 1;

    public String NativeLoginPsw;

    /**
     * what-codes posted to and dispatched by mHandler.
     */
    private final int MESSAGE_PLAY_MEDIA = 0x100;
    private final int MESSAGE_AUTO_HIDE_CONTROL_BAR = 0x102;
    private final int MESSAGE_TOAST_SCREENSHOT_PREVIEW = 0x103;
    private final int MESSAGE_OPEN_VOICE = 0x104;


    /**
     * Created lazily by showLoadingDialog and reused, so overlapping steps (wake-up, login,
     * config, flip) share one non-cancelable dialog.
     */
    private Dialog mLoadingDialog;

    /**
     * 标题
     */
    private TitleHeadLayout mTitleBar;

    /**
     * 文字说明
     */
    private TextView mVideoStatusTxt;

    /**
     * 播放控件
     */
    private FunVideoView mFunVideoView = null;

    /**
     * Written only by switchFullScreen; read by the fullscreen button and by onBackPressed.
     */
    private boolean isFullScreen;
    private ImageView mPlayImg;
    private ImageView mFullScreenImg;
    private ImageView mVideoRotateImg;
    private ImageView mCaputureBtn;
    private ImageView mRecordBtn;
    private CheckBox mSoundCheckBox;
    private ImageButton mTalkBtn;

    /**
     * 云台布局
     */
    private LinearLayout mOpenPtzLayout;
    private RelativeLayout mPtzRootLayout;
    private ImageButton mPtzUpImg;
    private ImageButton mPtzDownImg;
    private ImageButton mPtzLeftImg;
    private ImageButton mPtzRightImg;

    /**
     * Portrait box height saved by switchFullScreen(true) and applied again by
     * onConfigurationChanged when the screen returns to portrait.
     */
    private int mVideoHeight;

    private TalkManager mTalkManager = null;
    private String mFilePath;
    /**
     * True while a talk press has silenced the sound boxes, so the release knows to re-check them.
     */
    private boolean mCacheSoundStatus;
    /**
     * Stays false until the first SystemInfo reply starts playback; after that, onResume restarts
     * the stream that onStop stopped.
     */
    private boolean mCanToPlay = false;


    /**
     * 横屏布局
     */
    private ImageView mLandscapeCaputureBtn;
    private ImageView mLandscapeRecordBtn;
    private CheckBox mLandscapeSoundCheckBox;
    private ImageButton mLandscapeTalkBtn;
    private LinearLayout mLandscapeControlLayout;
    private TextView mLandscapeTitleTxt;
    private ImageView mLandscapeBackImg;
    private LinearLayout mLandscapeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tc_media);
        // The SDK is set up with the application context before any other FunSupport call below.
        FunSupport.getInstance().init(getApplicationContext());
        // Listens for rename and delete events on this camera; the listener is removed in
        // onDestroy.
        DataChangeListenerMgr.getInstance().addListener(this);
        // The extra must be present, because its nickname and initWith are used right away.
        mTCDevices = getIntent().getParcelableExtra("TCDevices");
        mFunDevice = new FunDevice();
        mFunDevice.initWith(mTCDevices);

        mTitleBar = (TitleHeadLayout) findViewById(R.id.title_bar);
        mTitleBar.setTitleText(mTCDevices.getNickName());

        mTitleBar.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                finish();
            }

            @Override
            public void onRightClickListener() {
                TCCameraSettingActivity.startActivity(TCMediaActivity.this,mTCDevices);
            }
        });
        linearLayout = (RelativeLayout) findViewById(R.id.surface_grid);
        // Height of the video box is width × 9 / 16 in integer pixels. On a 1080-wide screen
        // that is 1080 × 9 / 16 = 607, a 16:9 box across the full width. Multiplying
        // before dividing keeps the precision that dividing first would truncate away.
        int height9x16 = (ScreenUtils.getScreenW(this)*9/16);
        // The cast holds only while the box's parent is a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        lp.height = height9x16;
        linearLayout.setLayoutParams(lp);


        mPlayImg = (ImageView)findViewById(R.id.play_img);
        mPlayImg.setOnClickListener(this);
        mVideoStatusTxt = (TextView) findViewById(R.id.video_status_txt);
        mFullScreenImg = (ImageView) findViewById(R.id.fullscreen_img);
        mFullScreenImg.setOnClickListener(this);
        mVideoRotateImg = (ImageView) findViewById(R.id.rotate_img);
        mVideoRotateImg.setOnClickListener(this);
        mCaputureBtn = (ImageView) findViewById(R.id.caputure_cb);
        mCaputureBtn.setOnClickListener(this);
        mRecordBtn = (ImageView)findViewById(R.id.record_cb);
        mRecordBtn.setOnClickListener(this);
        mSoundCheckBox = (CheckBox) findViewById(R.id.sound_cb);
        // Both sound boxes start checked unless AndroidUtils reports silent mode.
        mSoundCheckBox.setChecked(!AndroidUtils.isSlientMode(this));
        mSoundCheckBox.setOnCheckedChangeListener(this);
        mTalkBtn = (ImageButton) findViewById(R.id.talk_cb);
        // Both talk buttons share one touch listener, so press-and-hold works the same in either
        // orientation.
        mTalkBtn.setOnTouchListener(mIntercomTouchLs);

        mLandscapeBackLayout = (LinearLayout)findViewById(R.id.landscape_back_layout);
        mLandscapeControlLayout = (LinearLayout) findViewById(R.id.media_control_layout);
        mLandscapeBackImg = (ImageView)findViewById(R.id.landscape_back_img);
        mLandscapeBackImg.setOnClickListener(this);
        mLandscapeTitleTxt = (TextView)findViewById(R.id.landscape_title_txt);
        mLandscapeTitleTxt.setText(mTCDevices.getNickName());
        mLandscapeCaputureBtn = (ImageView) findViewById(R.id.landscape_caputure_cb);
        mLandscapeCaputureBtn.setOnClickListener(this);
        mLandscapeRecordBtn = (ImageView)findViewById(R.id.landscape_record_cb);
        mLandscapeRecordBtn.setOnClickListener(this);
        mLandscapeSoundCheckBox = (CheckBox) findViewById(R.id.landscape_sound_cb);
        mLandscapeSoundCheckBox.setChecked(!AndroidUtils.isSlientMode(this));
        mLandscapeSoundCheckBox.setOnCheckedChangeListener(this);
        mLandscapeTalkBtn = (ImageButton) findViewById(R.id.landscape_talk_cb);
        mLandscapeTalkBtn.setOnTouchListener(mIntercomTouchLs);

        // The player reports preparation, errors and buffering back to this activity's MediaPlayer
        // callbacks.
        mFunVideoView = (FunVideoView) findViewById(R.id.funVideoView);
        mFunVideoView.setOnPreparedListener(this);
        mFunVideoView.setOnErrorListener(this);
        mFunVideoView.setOnInfoListener(this);

        /**
         * ptz 布局
         */
        mOpenPtzLayout = (LinearLayout)findViewById(R.id.open_opt_layout);
        mOpenPtzLayout.setOnClickListener(this);
        mPtzRootLayout = (RelativeLayout)findViewById(R.id.ptz_opt_root_layout);
        findViewById(R.id.opt_close_img).setOnClickListener(this);
        mPtzUpImg = (ImageButton)findViewById(R.id.opt_up_img);
        mPtzUpImg.setOnTouchListener(onPtz_up);
        mPtzLeftImg = (ImageButton)findViewById(R.id.opt_left_img);
        mPtzLeftImg.setOnTouchListener(onPtz_left);
        mPtzRightImg = (ImageButton)findViewById(R.id.opt_right_img);
        mPtzRightImg.setOnTouchListener(onPtz_right);
        mPtzDownImg = (ImageButton)findViewById(R.id.opt_down_img);
        mPtzDownImg.setOnTouchListener(onPtz_down);

        // 注册回调函数
        FunSupport.getInstance().registerOnFunDeviceOptListener(this);
        // The talk manager is tied to mFunDevice, so it has to be built after initWith.
        mTalkManager = new TalkManager(mFunDevice);
        mCanToPlay = false;




        // The PTZ entry stays hidden unless the device reports PTZ support.
        if (mFunDevice.isSupportPTZ()) {
            mOpenPtzLayout.setVisibility(View.VISIBLE);
        }

        // IDR 设备需要先唤醒
        if (mFunDevice.getDevType() == FunDevType.EE_DEV_IDR) {
            // An IDR device must be woken before anything else. onDeviceWakeUpSuccess then
            // continues with the same login-or-config branch below, and the early return keeps it
            // from running twice.
            showLoadingDialog();
            mVideoRotateImg.setVisibility(View.GONE);
            FunSupport.getInstance().devWakeUp(mFunDevice);
            return;
        }

        // A device that is already logged in and connected skips straight to the config requests.
        if (mFunDevice.hasLogin() && mFunDevice.hasConnected()) {
            requestSystemInfo();
        } else {
            loginDevice();
        }
    }

    /**
     * The result comes back in onDeviceLoginSuccess, which requests configs, or in
     * onDeviceLoginFailed, which hides the dialog.
     */
    private void loginDevice(){
        showLoadingDialog();
        FunSupport.getInstance().requestDeviceLogin(mFunDevice);
    }

    /**
     * The "SystemInfo" reply is what starts playback. The "Camera.Param" reply is only logged
     * here, but rotateVideo later reads "Camera.Param" through checkConfig.
     */
    private void requestSystemInfo() {
        showLoadingDialog();
        FunSupport.getInstance().requestDeviceConfig(mFunDevice, "SystemInfo");
        FunSupport.getInstance().requestDeviceConfig(mFunDevice, "Camera.Param");
    }

    /**
     * Builds the dialog on first use and skips show() when it is already visible, so repeated
     * calls do not stack dialogs.
     */
    private void showLoadingDialog(){
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this, "加载中...");
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setCancelable(false);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * Must run only after showLoadingDialog has created the dialog, since the field is
     * dereferenced directly.
     */
    private void hideLoadingDialog(){
        if (mLoadingDialog.isShowing()){
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Permissions are asked again on every resume while any are missing. The stream replays only
     * when mCanToPlay shows that initial setup has finished.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!EasyPermissions.hasPermissions(this, mPerms)) {
            EasyPermissions.requestPermissions(this, PERMISSION_REQUEST, mPerms);
        }
        if (mCanToPlay){
            playRealMedia();
        }

    }

    /**
     * The talk thread and voice channel are closed before the stream stops. CloseVoiceChannel(0)
     * queues MESSAGE_OPEN_VOICE with no delay.
     */
    @Override
    protected void onStop() {
        super.onStop();
        stopTalk(0);
        CloseVoiceChannel(0);
        stopMedia();
    }

    /**
     * Clearing and nulling mHandler drops any pending delayed message; after this, startTalk and
     * stopTalk return early. An IDR device is sent back to sleep.
     */
    @Override
    protected void onDestroy() {
        stopMedia();
        if (mFunDevice.getDevType() == FunDevType.EE_DEV_IDR) {
            FunSupport.getInstance().devSleep(mFunDevice);
        }
        FunSupport.getInstance().removeOnFunDeviceOptListener(this);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        DataChangeListenerMgr.getInstance().removeListener(this);
        super.onDestroy();
    }


    /**
     * Created during field initialisation on the UI thread, so each message runs there. The
     * snapshot toast (200 ms) and sound restore (0 or 500 ms) arrive here with delays.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_PLAY_MEDIA:
                    playRealMedia();
                    break;
                case MESSAGE_TOAST_SCREENSHOT_PREVIEW:
                    String bmp = (String) msg.obj;
                    toastScreenShotPreview(bmp);
                    break;
                // Turns stream audio back on after CloseVoiceChannel, reversing the mute set in
                // OpenVoiceChannel.
                case MESSAGE_OPEN_VOICE:
                    mFunVideoView.setMediaSound(true);
                    break;
            }

        }
    };

    private void pauseMedia() {
        if (mFunVideoView != null) {
            mFunVideoView.pause();
        }
    }

    private void resumeMedia() {
        if (mFunVideoView != null) {
            mFunVideoView.resume();
        }
    }

    /**
     * A remote device is addressed by its serial number. A local one is addressed by the gateway
     * IP from the SDK's Wi-Fi manager. Both use CurrChannel, and the status text stays up until
     * onInfo sees buffering end.
     */
    private void playRealMedia() {
        mVideoStatusTxt.setText(R.string.media_player_opening);
        mVideoStatusTxt.setVisibility(View.VISIBLE);
        if (mFunDevice.isRemote) {
            mFunVideoView.setRealDevice(mFunDevice.getDevSn(), mFunDevice.CurrChannel);
        } else {
            String ip = FunSupport.getInstance().getDeviceWifiManager().getGatewayIp();
            mFunVideoView.setRealDevice(ip, mFunDevice.CurrChannel);
        }
        mFunVideoView.setMediaSound(true);
    }

    /**
     * Recording is stopped along with playback, so a recording never outlives the stream.
     */
    private void stopMedia() {
        if (mFunVideoView != null) {
            mFunVideoView.stopPlayback();
            mFunVideoView.stopRecordVideo();
        }
    }

    /**
     * Returns early when any of the three objects is null, which is the case for mHandler after
     * onDestroy.
     */
    private void startTalk(){
        if (mTalkManager == null || mHandler == null || mFunVideoView == null) {
            return;
        }
        mTalkManager.onStartThread();
        mTalkManager.setTalkSound(false);
    }

    /**
     * Same guards as startTalk; stops the talk thread and turns talk sound back on.
     */
    private void stopTalk(int delayMi){
        if (mTalkManager == null || mHandler == null || mFunVideoView == null) {
            return;
        }
        mTalkManager.onStopThread();
        mTalkManager.setTalkSound(true);
    }

    /**
     * Mutes the stream's own audio while the intercom is open; MESSAGE_OPEN_VOICE turns it back on
     * later.
     */
    private void OpenVoiceChannel(){
        mFunVideoView.setMediaSound(false);
        mTalkManager.onStartTalk();
        mTalkManager.setTalkSound(true);
    }

    /**
     * Called with 500 ms after a talk release and with 0 from onStop.
     */
    private void CloseVoiceChannel(int delayMi){
        mTalkManager.onStopTalk();
        mHandler.sendEmptyMessageDelayed(MESSAGE_OPEN_VOICE, delayMi);
    }


    /**
     * Free external storage in whole megabytes. Block count times block size is computed in long
     * before the two divisions by 1024. For example, 1,000,000 blocks × 4096 bytes = 4,096,000,000
     * bytes, which gives 3906 MB after truncation.
     */
    private long getAvailaleSize() {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();

        return (availableBlocks * blockSize / 1024 / 1024);
    }

    /**
     * 播放回调
     */
    @Override
    public void onPrepared(MediaPlayer mp) {

    }

    /**
     * After the toast and status text, extra codes -210009 and -210008 switch the view to the
     * secondary stream and replay. Returning true marks the error as handled.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        ToastUtils.showShortToast(this, getResources().getString(R.string.media_play_error));
        mVideoStatusTxt.setText("播放失败");
        if ((-210009 == extra || -210008 == extra)
                && mFunVideoView != null) {
            mFunVideoView.setStreamType(FunStreamType.STREAM_SECONDARY);
            playRealMedia();
        }
        return true;
    }

    /**
     * Shows the buffering text while buffering and hides it when buffering ends; returning true
     * marks the info as handled.
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            mVideoStatusTxt.setText(R.string.media_player_buffering);
            mVideoStatusTxt.setVisibility(View.VISIBLE);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            mVideoStatusTxt.setVisibility(View.GONE);
        }
        return true;
    }

    /**
     * Sizes the video box for the new orientation: full height in landscape, the saved
     * mVideoHeight in portrait. It swaps the same icons as switchFullScreen, so the icons match
     * whichever path caused the rotation.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;

            linearLayout.setLayoutParams(lp);

            mPlayImg.setBackgroundResource(R.drawable.ic_ajb_media_play_landscape);
            mFullScreenImg.setBackgroundResource(R.drawable.ic_ajb_unfullscreen);
            mVideoRotateImg.setBackgroundResource(R.drawable.ic_tc_video_rotate_full);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
            lp.height = mVideoHeight;
            linearLayout.setLayoutParams(lp);

            mPlayImg.setBackgroundResource(R.drawable.ic_ajb_media_play_portrait);
            mFullScreenImg.setBackgroundResource(R.drawable.ic_ajb_fullscreen);
            mVideoRotateImg.setBackgroundResource(R.drawable.ic_tc_video_rotate);
        }
    }

    /**
     * 语音按钮监听
     */
    private View.OnTouchListener mIntercomTouchLs = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            try {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    if (mSoundCheckBox.isChecked() || mLandscapeSoundCheckBox.isChecked()) {
                        mCacheSoundStatus = true;
                        mSoundCheckBox.setOnCheckedChangeListener(null);
                        mSoundCheckBox.setChecked(false);
                        mSoundCheckBox.setOnCheckedChangeListener(TCMediaActivity.this);

                        mLandscapeSoundCheckBox.setOnCheckedChangeListener(null);
                        mLandscapeSoundCheckBox.setChecked(false);
                        mLandscapeSoundCheckBox.setOnCheckedChangeListener(TCMediaActivity.this);
                    }

                    // The voice channel is opened, muting the stream, before the talk thread
                    // starts.
                    OpenVoiceChannel();
                    startTalk();

                } else if (event.getAction() == MotionEvent.ACTION_UP) {

                    if (mCacheSoundStatus) {
                        mCacheSoundStatus = false;
                        mSoundCheckBox.setOnCheckedChangeListener(null);
                        mSoundCheckBox.setChecked(true);
                        mSoundCheckBox.setOnCheckedChangeListener(TCMediaActivity.this);

                        mLandscapeSoundCheckBox.setOnCheckedChangeListener(null);
                        mLandscapeSoundCheckBox.setChecked(true);
                        mLandscapeSoundCheckBox.setOnCheckedChangeListener(TCMediaActivity.this);
                    }

                    // Stream sound comes back through MESSAGE_OPEN_VOICE 500 ms after release.
                    stopTalk(500);
                    CloseVoiceChannel(500);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    };

    /**
     * Toggles recording, but only while the stream plays and is not paused. Both record buttons
     * mirror the selected state. On stop, the toast shows the path reported by the player.
     */
    private void tryToRecord(){
        if (!mFunVideoView.isPlaying() || mFunVideoView.isPaused())
            return;

        if (mFunVideoView.bRecord) {
            mLandscapeRecordBtn.setSelected(false);
            mRecordBtn.setSelected(false);
            mFunVideoView.stopRecordVideo();
            toastRecordSucess(mFunVideoView.getFilePath());
        } else {
            mFunVideoView.startRecordVideo(null);
            mLandscapeRecordBtn.setSelected(true);
            mRecordBtn.setSelected(true);
        }
    }

    /**
     * A snapshot whose path is non-empty is posted to mHandler after 200 ms. There it is copied
     * into the gallery and announced with a toast.
     */
    private void  tryToCapture() {
        if (!mFunVideoView.isPlaying())
            return;
        String filePath = mFunVideoView.captureImage(null);
        if (!TextUtils.isEmpty(filePath)) {
            Message message = new Message();
            message.what = MESSAGE_TOAST_SCREENSHOT_PREVIEW;
            message.obj = filePath;
            mHandler.sendMessageDelayed(message, 200);
        }
    }

    @Override
    public void onClick(View v) {

        // Prevent quick click
        if (UIUtils.isFastClick(v.getId())) {
            return;
        }

        int id = v.getId();
        // The landscape back arrow always leaves fullscreen, while the fullscreen button toggles
        // it.
        if (id == R.id.landscape_back_img) {
            switchFullScreen(false);
        } else if (id == R.id.fullscreen_img) {
            switchFullScreen(!isFullScreen);
        } else if (id == R.id.caputure_cb || id == R.id.landscape_caputure_cb) {
            tryToCapture();
        } else if (id == R.id.record_cb || id == R.id.landscape_record_cb) {
            tryToRecord();
        } else if (id == R.id.open_opt_layout) {
            mPtzRootLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.opt_close_img) {
            mPtzRootLayout.setVisibility(View.GONE);
        } else if (id == R.id.rotate_img) {
            rotateVideo();
        }
    }


    /**
     * Works only while the stream is playing. It reads "Camera.Param" from the SDK's registered
     * copy of the device, inverts both flip and mirror (which turns the picture 180 degrees), and
     * sends it back. The dialog shown here is hidden by onDeviceSetConfigSuccess or
     * onDeviceSetConfigFailed.
     */
    private void rotateVideo() {
        if (mFunDevice==null){
            return;
        }
        if (!mFunVideoView.isPlaying() || mFunVideoView.isPaused())
            return;
        /**
         * 结果回调 onDeviceSetConfigSuccess / onDeviceSetConfigFailed
         */
        showLoadingDialog();
        FunDevice funDevice = FunSupport.getInstance().findDeviceById(mFunDevice.getId());
        CameraParam cameraParam = (CameraParam) funDevice.checkConfig("Camera.Param");
        LogUtils.d(TAG, "Flip:" + cameraParam.getPictureFlip());
        cameraParam.setPictureFlip(!cameraParam.getPictureFlip());
        cameraParam.setPictureMirror(!cameraParam.getPictureMirror());
        FunSupport.getInstance().requestDeviceSetConfig(funDevice, cameraParam);
    }

    // command：0 上，1 下，2 左，3 右，-1 无动作；flag 为 true 时停止
    private void onContrlPTZ(int command, boolean flag) {
        // Every PTZ command goes to the channel currently selected on mFunDevice.
        FunSupport.getInstance().requestDevicePTZControl(mFunDevice, command, flag,
                mFunDevice.CurrChannel);

    }

    /**
     * Press starts command 0 and release stops it. Moves use the bounds check to decide between
     * running and stopping. Any other action sends -1 with stop set. Returning false leaves the
     * event unconsumed.
     */
    private View.OnTouchListener onPtz_up = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int command = -1;
            boolean flag = true;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    Log.i("test", "onPtz_up -- KeyEvent.ACTION_DOWN");
                    command = 0;
                    flag = false;
                }
                break;
                case MotionEvent.ACTION_UP: {
                    Log.i("test", "onPtz_up -- KeyEvent.ACTION_UP");
                    command = 0;
                    flag = true;
                }
                break;
                case MotionEvent.ACTION_MOVE:
                    command = 0;
                    // Move events keep the motor running while the finger stays inside the button
                    // and send a stop once it leaves. getX and getY are relative to the view, so
                    // with a width of 100 an x of 150 stops, and so does an x of −30, because
                    // both lie outside the button.
                    flag = event.getX() < 0 || event.getX() > v.getWidth() || event.getY() < 0 || event.getY() > v.getHeight();
                    break;
            }

            onContrlPTZ(command, flag);
            return false;
        }
    };

    /**
     * Same pattern with command 1. On release, a stop is sent directly and again by the common
     * call at the end, so one release gives two stop requests.
     */
    private View.OnTouchListener onPtz_down = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int command = -1;
            boolean flag = true;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    command = 1;
                    flag = false;
                    break;
                case MotionEvent.ACTION_UP:
                    onContrlPTZ(1, true);
                    command = 1;
                    flag = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    command = 1;
                    flag = event.getX() < 0 || event.getX() > v.getWidth() || event.getY() < 0 || event.getY() > v.getHeight();
                    break;

                default:
                    flag = true;
                    break;
            }

            onContrlPTZ(command, flag);
            return false;
        }
    };

    /**
     * Same press/release/move pattern with command 2.
     */
    private View.OnTouchListener onPtz_left = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int command = -1;
            boolean flag = true;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    command = 2;
                    flag = false;
                    break;
                case MotionEvent.ACTION_UP:
                    command = 2;
                    flag = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    command = 2;
                    flag = event.getX() < 0 || event.getX() > v.getWidth() || event.getY() < 0 || event.getY() > v.getHeight();
                    break;
            }

            onContrlPTZ(command, flag);
            return false;
        }
    };

    /**
     * Same press/release/move pattern with command 3.
     */
    private View.OnTouchListener onPtz_right = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int command = -1;
            boolean flag = true;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    command = 3;
                    flag = false;
                    break;
                case MotionEvent.ACTION_UP:
                    command = 3;
                    flag = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    command = 3;
                    flag = event.getX() < 0 || event.getX() > v.getWidth() || event.getY() < 0 || event.getY() > v.getHeight();
                    break;
            }

            onContrlPTZ(command, flag);
            return false;
        }
    };


    /**
     * The callback fires for any device, so only a matching id moves on to the config requests.
     */
    @Override
    public void onDeviceLoginSuccess(FunDevice funDevice) {
        System.out.println("TTT---->>>> loginsuccess");
        if (mFunDevice != null && funDevice != null && mFunDevice.getId() == funDevice.getId()) {
            requestSystemInfo();
        }
    }

    /**
     * Hides the dialog and shows the SDK's text for the error code; nothing is retried.
     */
    @Override
    public void onDeviceLoginFailed(FunDevice funDevice, Integer errCode) {
        hideLoadingDialog();
        ToastUtils.showShortToast(this, FunError.getErrorStr(errCode));
        errCode.intValue();
    }

    @Override
    public void onDeviceChangeInfoSuccess(FunDevice funDevice) {

    }

    @Override
    public void onDeviceChangeInfoFailed(FunDevice funDevice, Integer errCode) {

    }

    /**
     * isGetSysFirst makes only the first SystemInfo reply start playback. If channel data is still
     * missing, channel names are requested and both configs are asked for again, repeating until a
     * reply carries channel data. Only then is the dialog hidden, the play icon dropped and
     * mCanToPlay set.
     */
    @Override
    public void onDeviceGetConfigSuccess(FunDevice funDevice, String configName, int nSeq) {
        if ("SystemInfo".equals(configName)) {
            if (!isGetSysFirst){
                return;
            }

            if (funDevice.channel == null) {
                FunSupport.getInstance().requestGetDevChnName(funDevice);
                requestSystemInfo();
                return;
            }
            int num = funDevice.channel.nChnCount;

            hideLoadingDialog();

            mPlayImg.setVisibility(View.GONE);
            mCanToPlay = true;
            isGetSysFirst = false;



            playRealMedia();
        } else if ("Camera.Param".equals(configName)) {
            Log.e(TAG,"CameraParam.CONFIG_NAME:"+funDevice.toString());
        }
    }

    /**
     * Every failed config read hides the dialog. Code -11406 additionally invalidates the device's
     * "Uart.PTZPreset" config.
     */
    @Override
    public void onDeviceGetConfigFailed(FunDevice funDevice, Integer errCode) {
        Log.e("test", "---------->onDeviceGetConfigFailed:" + FunError.getErrorStr(errCode));
        hideLoadingDialog();
        if (errCode.intValue() == -11406) {
            funDevice.invalidConfig("Uart.PTZPreset");
        }
    }

    @Override
    public void onDeviceFileListChanged(FunDevice funDevice) {

    }

    @Override
    public void onDeviceFileListChanged(FunDevice funDevice, H264_DVR_FILE_DATA[] datas) {

    }

    @Override
    public void onDeviceFileListGetFailed(FunDevice funDevice) {

    }

    @Override
    public void onDeviceOptionSuccess(FunDevice funDevice, String method) {

    }

    @Override
    public void onDeviceOptionFailed(FunDevice funDevice, String method, Integer errCode) {

    }

    /**
     * Only the "Camera.Param" write from rotateVideo is handled; it reports success and closes the
     * dialog shown there.
     */
    @Override
    public void onDeviceSetConfigSuccess(FunDevice funDevice, String configName) {
        if ("Camera.Param".equals(configName)){
            ToastUtils.showSuccessToast(this,"翻转成功");
            hideLoadingDialog();
        }
    }

    /**
     * The failure path for the same write; the dialog is closed here as well.
     */
    @Override
    public void onDeviceSetConfigFailed(FunDevice funDevice, String configName, Integer errCode) {
        if ("Camera.Param".equals(configName)) {
            ToastUtils.showErrorToast(this,"翻转失败");
            hideLoadingDialog();
        }
    }

    /**
     * Wake-up done: the same branch as in onCreate chooses between requesting configs and logging
     * in.
     */
    @Override
    public void onDeviceWakeUpSuccess(FunDevice funDevice) {
        hideLoadingDialog();
        if (mFunDevice.hasLogin() && mFunDevice.hasConnected()) {
            requestSystemInfo();
        } else {
            loginDevice();
        }
    }

    @Override
    public void onDeviceWakeUpFailed(FunDevice funDevice) {
        hideLoadingDialog();
        ToastUtils.showErrorToast(this, "唤醒失败");
    }

    /**
     * Set false by the first accepted SystemInfo reply; later replies are ignored.
     */
    private boolean isGetSysFirst = true;


    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Copies the captured file into the system gallery under its own file name, then confirms with
     * a toast.
     */
    private void toastScreenShotPreview(String bmp) {

        ImageUtils.saveImageToGallery(this,bmp,FileUtils.getFileName(bmp));
        ToastUtils.showShortToast(this,"截图已保存在系统相册");
    }

    private void toastRecordSucess(String filePath) {
        ToastUtils.showShortToast(this, "录像存放于:" + filePath + "目录");
    }

    /**
     * Entering fullscreen hides the title, shows the landscape controls, sets the window
     * fullscreen flag and forces landscape. The current box height is stored in mVideoHeight so
     * portrait can restore it. Leaving reverses each step; the height itself is restored in
     * onConfigurationChanged.
     */
    private void switchFullScreen(boolean bFull) {
        isFullScreen = bFull;
        if (bFull) {
            mTitleBar.setVisibility(View.GONE);
            mLandscapeControlLayout.setVisibility(View.VISIBLE);
            mLandscapeBackLayout.setVisibility(View.VISIBLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
            mVideoHeight = lp.height;

            mPlayImg.setBackgroundResource(R.drawable.ic_ajb_media_play_landscape);
            mFullScreenImg.setBackgroundResource(R.drawable.ic_ajb_unfullscreen);
            mVideoRotateImg.setBackgroundResource(R.drawable.ic_tc_video_rotate_full);
        } else {
            mTitleBar.setVisibility(View.VISIBLE);
            mLandscapeControlLayout.setVisibility(View.GONE);
            mLandscapeBackLayout.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


            mPlayImg.setBackgroundResource(R.drawable.ic_ajb_media_play_portrait);
            mFullScreenImg.setBackgroundResource(R.drawable.ic_ajb_fullscreen);
            mVideoRotateImg.setBackgroundResource(R.drawable.ic_tc_video_rotate);
        }
    }

    @Override
    public void onDataChange(int what, Object... param) {
        // For TC_GATEWAY_UPDATE_NAME the second parameter is taken as the new nickname, so param
        // needs at least two entries, and both the stored device and the title follow it.
        // TC_DELETE_CAMERA closes the screen.
        switch (what) {
            case TC_GATEWAY_UPDATE_NAME:
                if (param!=null){
                    // Reads index 1, relying on the sender's layout described above.
                    String newName = param[1].toString();
                    mTCDevices.setNickName(StringUtils.toStringNull(newName));
                    mTitleBar.setTitleText(StringUtils.toStringNull(newName));
                }
                break;
            case TC_DELETE_CAMERA:
                finish();
                break;
        }
    }

    /**
     * Back first leaves fullscreen and only closes the screen from portrait.
     */
    @Override
    public void onBackPressed() {
        if (isFullScreen) {
            switchFullScreen(false);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Any denial reported by EasyPermissions closes the preview.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从系统设置页返回
        if (requestCode == 16061) {

            if (!EasyPermissions.hasPermissions(this, mPerms)) {
                ToastUtils.showShortToast(this, R.string.no_permission);
            }
        }
    }

    /**
     * Each sound box mirrors the other with its listener detached, so setChecked does not bounce
     * back into this method. Checked sets the stream volume to 5; unchecked sets it to 0.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (id == R.id.sound_cb) {
            mLandscapeSoundCheckBox.setOnCheckedChangeListener(null);
            mLandscapeSoundCheckBox.setChecked(isChecked);
            mLandscapeSoundCheckBox.setOnCheckedChangeListener(this);
            if (isChecked) {
                AndroidUtils.setStreamVolume(this, 5);
            } else {
                AndroidUtils.setStreamVolume(this, 0);
            }
        } else if (id == R.id.landscape_sound_cb) {
            mSoundCheckBox.setOnCheckedChangeListener(null);
            mSoundCheckBox.setChecked(isChecked);
            mSoundCheckBox.setOnCheckedChangeListener(this);
            if (isChecked) {
                AndroidUtils.setStreamVolume(this, 5);
            } else {
                AndroidUtils.setStreamVolume(this, 0);
            }
        }

    }
}
