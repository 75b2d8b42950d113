/*
 * Runs a camera barcode scanner screen and routes each decoded result according to boolean mode
 * flags read from the launching intent. The camera opens only once a preview surface exists and
 * the camera permission is held. CaptureActivityHandler, created in openCamera, decodes frames and
 * calls back into handleDecode; onPause, onDestroy and surfaceDestroyed tear the capture down
 * again. Decoded text goes to one of four places: a door-opening controller, a device-add screen,
 * the caller as an activity result, or a server lookup that may first need a key. Gallery images
 * take a separate path, decoded on a worker thread and reported back through barHandler.
 */
package com.mobile.community.zxing.scanning;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.jalvono.database.greendao.UserManager;
import com.jalvono.easypermission.EasyPermissions;
import com.jalvono.http.HttpRequestCache;
import com.jalvono.library.BaseApplication;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.VolleyError;
import com.norvivik.SDKCommonDef;
import com.evberix.bingoboxopendoor.listener.IResultInfo;
import com.evberix.bingoboxopendoor.presente.BingoBoxController;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.activity.bingo.BingoOpenDoorActivity;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.bean.bingo.BingoOpenResult;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.bean.config.QRCodeCommand;
import com.mobile.community.bean.login.AuthorityConnect;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.ConfigActionUtil;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.utils.UIUtils;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This activity opens the camera and does the actual scanning on a background
 * thread. It draws a viewfinder to help the user place the barcode correctly.
 * 
 * 二维码扫描主页面，处理安居宝设备二维码和宾歌售卖机相关逻辑，字符集为UTF8
 */
@SuppressLint("HandlerLeak")
@Route(path = "/baseLib/capture")
public final class CaptureActivity extends BaseFragmentActivity implements SurfaceHolder.Callback
         , ICapture
        ,View.OnClickListener
        , YJLGsonRequest.ResponseCallbackListener
        ,EasyPermissions.PermissionCallbacks
{

    private static final String TAG = CaptureActivity.class.getSimpleName();

    private CameraManager cameraManager;
    private CaptureActivityHandler handler;
    private InactivityTimer inactivityTimer;

    private ViewfinderView viewfinderView;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed. resetCamera reads it to decide
     * whether to open the camera now or wait for the surface callback.
     */
    private boolean hasSurface;
    private Collection<BarcodeFormat> decodeFormats;
    private String characterSet;
    private IntentSource source;
	/**
	 * Holds the most recent decoded result. resetStatusView and resetCamera clear it, and
	 * onKeyDown checks it before restarting the preview.
	 */
	private Result lastResult;
	private ProgressDialog mProgress;
	private String photoPath;
	/**
	 * Request code that onActivityResult requires before it treats the returned intent as a picked
	 * image.
	 */
	private final int from_photo = 8;

    private LinearLayout btnLeft = null;
    private ImageView btnRight = null;
    private ImageView switchImageView;
    private TextView switchTextView;
    private LinearLayout homeZxingTurnOnUpTv;
    /**
     * True while the torch is off, so the next tap on the light button turns it on. onClick flips
     * it after each parameter change it applies.
     */
    private boolean isOpen = true; // 控制闪关灯的开关
    /**
     * Message codes sent from the image-decoding worker thread to barHandler; RC_CAMERA_PERM tags
     * the camera permission request.
     */
    private static final int PARSE_BARCODE_SUC = 3035;
    private static final int PARSE_BARCODE_FAIL = 3036;
    private static final int RC_CAMERA_PERM = 3037;
    private SurfaceHolder mSurfaceHolder;
    private Camera.Parameters parameter; //控制闪光灯
    private Camera camera;//控制闪光灯
    /**
     * Set when the camera permission is refused and cleared when it is granted. While it is set,
     * onResume skips resetCamera and the light button does nothing.
     */
    private boolean permissionHaveBeenDenied = false;

    /**
     * 是否是给萤石设备添加的 入口
     */
    private boolean isEZQr = false;

    /**
     * true 说明是宾歌 扫一扫过来的 不需要进行下面的重复操作
     */
    private boolean isBingoBox = false;

    /**
     * true 说明是安居宝添加设备二维码扫描
     */
    private boolean isAJB = false;

    /**
     * true 说明是天创设备配网二维码扫描
     */
    private boolean isTC = false;

    /**
     * Created on the thread that constructs the activity, so its messages are handled there; this
     * is how the gallery-decoding worker hands its result back to the UI. Success passes the
     * decoded text to showDialog. Failure dismisses the scanning progress dialog and shows a
     * one-button alert.
     */
    Handler barHandler = new Handler() {

		public void handleMessage(Message message) {
			switch (message.what) {

            case PARSE_BARCODE_SUC:
                showDialog((String) message.obj);
                break;
            case PARSE_BARCODE_FAIL:
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(CaptureActivity.this);
                builder.setTitle("提示");
                builder.setMessage("扫描失败！");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                break;
            }

			super.handleMessage(message);
		}

	};

    /**
     * 返回扫码控件
     */
    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * 返回处理句柄
     */
    @Override
    public Handler getHandler() {
        return handler;
    }

    /**
     * 返回相机管理
     */
    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /**
     * Reads the four mode flags, each false when absent or when there is no intent, gets the
     * shared CameraManager, wires the buttons and registers for EventBus events. The camera itself
     * is opened later, from onResume. The right-hand button is visible only in the isEZQr or isAJB
     * modes.
     */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.zxing_capture);

        Intent intent = getIntent();
        if(intent !=null) {
            isEZQr = intent.getBooleanExtra("isEZ",false);
            isBingoBox = intent.getBooleanExtra("isBingoBox",false);
            isAJB = intent.getBooleanExtra("isAJB",false);
            isTC = intent.getBooleanExtra("isTC",false);
        }
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);

        cameraManager = CameraManager.getInstance(getApplication());

        switchImageView = (ImageView) findViewById(R.id.scan_switch_iv);
        switchTextView = (TextView)findViewById(R.id.scan_switch_tv);
        btnLeft = (LinearLayout)findViewById(R.id.btn_left);
        btnRight = (ImageView)findViewById(R.id.btn_right);

        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);

        if (isEZQr) {
            btnRight.setVisibility(View.VISIBLE);
        } else if (isAJB) {
            btnRight.setVisibility(View.VISIBLE);
        } else {
            btnRight.setVisibility(View.GONE);
        }

        homeZxingTurnOnUpTv = (LinearLayout) findViewById(R.id.home_zxing_turn_on_up_tv);
        homeZxingTurnOnUpTv.setOnClickListener(this);

        // Paired with the unregister in onDestroy; onEventMainThread receives the posted strings.
        EventBus.getDefault().register(this);
    }

    public void showDialog(String result) {
        if (result.startsWith("http")) {
        }
    }

	/**
	 * Decodes a QR code from an image file and returns its text. It returns null when the path is
	 * empty, the file cannot be decoded into a bitmap, or no valid QR code is found. A bounds-only
	 * pass reads the size without loading pixels, then the image is loaded with a sample factor of
	 * height / 200. For example, a 1000-pixel-high photo gives 5, while a 150-pixel-high one gives
	 * 0, which is raised to 1 so the image is not downsampled.
	 */
	public String parsLocalPic(String photoPath) {
		if (TextUtils.isEmpty(photoPath)) {
			return null;
		}
		Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
		hints.put(DecodeHintType.CHARACTER_SET, "UTF8"); // 设置二维码内容的编码

        BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true; // 先获取原大小
		BitmapFactory.decodeFile(photoPath, opts);
		opts.inJustDecodeBounds = false; // 获取新的大小
		int sampleSize = (int) (opts.outHeight / 200f);
		if (sampleSize <= 0) {
			sampleSize = 1;
		}
		opts.inSampleSize = sampleSize;
		Bitmap scanBitmap = BitmapFactory.decodeFile(photoPath, opts);
		if (scanBitmap == null) {
			return null;
		}
		// The bitmap's pixels become a luminance source, HybridBinarizer turns it into black and
		// white, and QRCodeReader decodes it with the UTF8 hint. Each of the three decode
		// exceptions is logged and falls through to return null.
		RGBLuminanceSource source = new RGBLuminanceSource(scanBitmap);
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
		QRCodeReader reader = new QRCodeReader();
		try {
			return reader.decode(bitmap, hints).getText();
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (ChecksumException e) {
			e.printStackTrace();
		} catch (FormatException e) {
			e.printStackTrace();
		}
		return null;
	}

    /**
     * Acts only for request code from_photo with RESULT_OK and non-null data. It resolves the file
     * path through the media provider's DATA column and shows a non-cancelable progress dialog.
     * Decoding then runs on a new thread, because parsLocalPic loads and scans a whole bitmap. If
     * the cursor has no row, photoPath keeps its previous value.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && requestCode == from_photo && resultCode == RESULT_OK) {
            mProgress = new ProgressDialog(this);
            mProgress.setMessage("正在扫描...");
            mProgress.setCancelable(false);
            mProgress.show();
            getContentResolver();
            if (requestCode == from_photo && resultCode == RESULT_OK) {

                Cursor cursor = this.getContentResolver().query(data.getData(), null, null, null, null);
                if (cursor.moveToFirst()) {
                    // 获取图片路径
                    photoPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));

                }
                cursor.close();

                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        Looper.prepare();
                        String resultString = parsLocalPic(photoPath);
                        // The outcome is passed back through barHandler rather than touching views
                        // here, since this code runs off the UI thread.
                        if (resultString != null) {
                            Message msg = Message.obtain();
                            msg.what = PARSE_BARCODE_SUC;
                            msg.obj = resultString;
                            barHandler.sendMessage(msg);
                        } else {
                            Message msg = Message.obtain();
                            msg.what = PARSE_BARCODE_FAIL;
                            msg.obj = "扫描失败！";
                            barHandler.sendMessage(msg);
                        }
                    }
                }).start();

            }

        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Once the user has refused the camera permission, resuming leaves the camera closed
        // instead of requesting it again on every resume.
        if (!permissionHaveBeenDenied){
            resetCamera();
        }

    }

    /**
     * Rebuilds the capture state from scratch, releasing any previous handler and camera first.
     * Because of that, calling it on a running scanner, as onResponseFailure does, restarts
     * scanning. The camera opens at once if the surface already exists; otherwise it opens in
     * surfaceCreated after this activity registers as the surface callback.
     */
    private void resetCamera (){
        releaseCapture();
        handler = null;
        lastResult = null;

        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        viewfinderView.setCameraManager(cameraManager);

        resetStatusView();

        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        inactivityTimer.onResume();

        source = IntentSource.NONE;

        decodeFormats = null;
        // In the isEZQr mode the viewfinder shows a two-line prompt asking the user to scan the
        // code on the device body or manual.
        if(isEZQr) {
            viewfinderView.setLabelText("请扫描设备机身或说明书上的");
            viewfinderView.setSubLabelText("二维码进行设备添加");
        }

    }

    /**
     * Reopens the camera on the current preview surface and, when a decode handler exists, asks it
     * to resume preview and decoding.
     */
    private void continuePreview(){
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        initCamera(surfaceHolder);
        if (handler != null) {
            handler.restartPreviewAndDecode();
        }
    }

    /**
     * Releases the decode handler, inactivity timer and camera driver before the activity loses
     * the foreground; onResume rebuilds them through resetCamera.
     */
    @Override
    protected void onPause() {
        releaseCapture();
        super.onPause();
    }

    /**
     * Stops decoding first, waiting for the handler to quit, then pauses the timer and closes the
     * driver. Failures in those last two steps are only logged, so a close error does not
     * interrupt the pause.
     */
    private void releaseCapture(){
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        try {
            inactivityTimer.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            cameraManager.closeDriver();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * closeCamera repeats the release steps, then the timer is shut down for good and any gallery
     * progress dialog is dismissed.
     */
    @Override
    protected void onDestroy() {
        closeCamera();
        inactivityTimer.shutdown();
		if (mProgress != null) {
			mProgress.dismiss();
		}
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Volume down and volume up turn the torch off and on through CameraManager and consume the
     * key. Back, when a result is stored and the source is NONE or ZXING_LINK, restarts the
     * preview immediately instead of leaving. Every other case goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if ((source == IntentSource.NONE || source == IntentSource.ZXING_LINK)	&& lastResult != null) {
                    restartPreviewAfterDelay(0L);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                cameraManager.setTorch(false);
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                cameraManager.setTorch(true);
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A null holder is only logged here; initCamera then throws IllegalStateException for it.
        if (holder == null) {
            Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // The hasSurface check keeps a repeated callback from opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    /**
     * Marks the surface as gone so the next resetCamera waits for a new one. The camera field is
     * assigned only in the light-button branch of onClick, so closeCamera runs here only after
     * that button has found an open camera.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
        if (camera != null) {
            cameraManager.stopPreview();
            closeCamera();
        }
    }

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

    /**
     * Converts ZXing's raw result into a typed ParsedResult for ResultHandler.
     */
    private static ParsedResult parseResult(Result rawResult) {
        return ResultParser.parseResult(rawResult);
    }

    /**
     * A valid barcode has been found, so handle its contents.
     *
     * @param rawResult
     *            The contents of the barcode.
     * @param barcode
     *            A greyscale bitmap of the camera data which was decoded.
     */
    public void handleDecode(Result rawResult, Bitmap barcode) {
        // Marks user activity for the inactivity timer and keeps the result so onKeyDown can
        // restart the preview.
        inactivityTimer.onActivity();
        lastResult = rawResult;
        ResultHandler resultHandler = new ResultHandler(parseResult(rawResult));

        // Without a barcode bitmap the result is only logged; every routing branch below sits in
        // the else.
        if (barcode == null) {

            LogUtils.i("devlog", "rawResult.getBarcodeFormat().toString():" + rawResult.getBarcodeFormat().toString());
            LogUtils.i("devlog", "resultHandler.getType().toString():" + resultHandler.getType().toString());
            LogUtils.i("devlog", "resultHandler.getDisplayContents():" + resultHandler.getDisplayContents());
        } else {
            // The branches are tried in order. Content that the controller's judgeScanURL
            // recognises (a return of 1) therefore goes to dealBingoBox even when isAJB or isTC is
            // set. The isAJB and isTC branches use the raw text; the others use the parsed display
            // contents.
            if (isBingoBox || 1 == BingoBoxController.getInstance().judgeScanURL(resultHandler.getDisplayContents().toString())) {
                //宾歌扫一扫入口，或取到了 宾歌的项目内容
                LogUtils.i("devlog", "rawResult.getBarcodeFormat().toString():" + rawResult.getBarcodeFormat().toString());
                LogUtils.i("devlog", "resultHandler.getType().toString():" + resultHandler.getType().toString());
                LogUtils.i("devlog", "resultHandler.getDisplayContents():" + resultHandler.getDisplayContents());
                dealBingoBox(resultHandler.getDisplayContents().toString());
            } else if(isAJB) {
                dealNorvivik(rawResult.getText());
            } else if (isTC) {
                dealTC(rawResult.getText());
            } else {
				String url = resultHandler.getDisplayContents().toString();
				// Empty contents are ignored. For an invite-account link, the last path segment is
				// passed on: a link ending in "/abc123" sends "abc123" as bindAccountMsg. The
				// target activity is looked up by class name at runtime; if the class is absent,
				// the error is only logged and the scanner stays open. Any other text is resolved
				// on the server through sendRequest.
				if (!TextUtils.isEmpty(url)) {
					if (url.startsWith("content://com.jalvono.smarthome/ajb/inviteAccount/")) {
						int index = url.lastIndexOf("/");
						String msg = url.substring(index + 1);
						LogUtils.d(TAG, "msg:" + msg);
						try {
							Class<?> activityClass = Class.forName("com.jalvono.smarthome.norvivik.AJBBindAccountActivity");
							Intent intent = new Intent(this, activityClass);
							intent.putExtra("bindAccountMsg", msg);
							startActivity(intent);
							finish();
						} catch (ClassNotFoundException e) {
							e.printStackTrace();
						}
					} else {
						sendRequest(url);
					}
				}
			}
        }
    }

    /**
     * Requires a logged-in user; without one it shows a login prompt and stops. Otherwise it shows
     * a progress dialog and asks the controller to open the door, passing the user's mobile
     * number, uid and the scanned URL. mScanResult hides the dialog when the controller answers.
     */
    private void dealBingoBox(String url) {
        BingoBoxController.getInstance().init(
                BaseApplication.getApplication());
        UserInfo userInfo = CommunityApplication.getUserInfo();
        if (userInfo == null) {
                       // 未登录
        	ToastUtils.showShortToast(this,"请先登录");
            return;
        }
        UIUtils.getInstance().showProgressDialog(this, "正在开门……");
        BingoBoxController.getInstance().scanOpenDoor(userInfo.getMobile(),
                CommunityApplication.getUid(),
                url , BingoOpenDoorActivity.DEBUG, mScanResult);
    }

    /**
     * Counts the call as a success only when the message parses as JSON into BingoOpenResult with
     * status 200; it then toasts and closes the scanner. An empty message, malformed JSON, a null
     * result or any other status shows the same failure toast as onError.
     */
    private IResultInfo mScanResult = new IResultInfo() {
        @Override
        public void onSuccess(String msg) {
            LogUtils.d(TAG, "开门成功..." + msg);
            UIUtils.getInstance().hideProgressDialog(CaptureActivity.this);
            boolean openSuccess = false;
            if (!TextUtils.isEmpty(msg)) {
                Gson gson = new Gson();
                try {
                    BingoOpenResult result = gson.fromJson(msg, BingoOpenResult.class);
                    if (result != null && result.getStatus() == 200) {
                        openSuccess = true;
                        ToastUtils.showShortToast(CaptureActivity.this, "无人便利店已打开");
                        finish();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
            if (!openSuccess) {
                ToastUtils.showErrorToast(CaptureActivity.this, R.string.bingo_open_failed);
            }
        }

        @Override
        public void onError(String error) {
            LogUtils.d(TAG, "开门失败..." + error);
            UIUtils.getInstance().hideProgressDialog(CaptureActivity.this);
            ToastUtils.showErrorToast(CaptureActivity.this, R.string.bingo_open_failed);
        }
    };

    /**
     * Parses a text of six fields separated by percent signs. Text with fewer than five separators
     * does not match, and the method returns silently; fields beyond the sixth are ignored. The
     * second field is the numeric type code, and a non-numeric one shows an invalid-serial toast.
     */
    private void dealNorvivik(String url) {
        String[] infos = null;
        Pattern pattern = Pattern.compile("([^%]*)%([^%]*)%([^%]*)%([^%]*)%([^%]*)%([^%]*)");
        Matcher matcher = pattern.matcher(url);
        int type = 0;
        if (matcher.find()) {
            infos = new String[matcher.groupCount()];
            for (int i = 1; i < matcher.groupCount() + 1; i++) {
                infos[i-1] = matcher.group(i);
            }

            try {
                type = Integer.parseInt(infos[1]);
            } catch (NumberFormatException e) {
                ToastUtils.showShortToast(getApplicationContext(), "串号无效");
                return;
            }
            // For the four listed controller and camera types, the serial is the type field
            // followed by the third field; for other types it is the type field followed by the
            // fourth. Example: for a listed type written "10" and a third field "12345678", the
            // serial is "1012345678", of length 10.
            String sn = null;
            if (type == SDKCommonDef.ESensorType.E_CONTROLLER_IPC.value()
                    || type == SDKCommonDef.ESensorType.E_CONTROLLER_AUDIO_GATEWAY.value()
                    || type == SDKCommonDef.ESensorType.E_CONTROLLER_NOAUDIO_GATEWAY.value()
                    || type == SDKCommonDef.ESensorType.E_PTZ_IPC.value()) {
                sn = infos[1] + infos[2];
                sn = sn.toLowerCase();
            } else {
                sn = infos[1] + infos[3];
                sn = sn.toLowerCase();
            }

            // Lengths 8 and 16 show a hint to enter the full serial, including the two-digit type
            // prefix. Lengths 10 and 18 are accepted, and any other length is rejected as invalid.
            // For accepted lengths the first two characters are dropped, so "1012345678" becomes
            // "12345678", and isIPC is true only for length 10.
            int len = sn.length();
            if (len == 8 || len == 16) {
                ToastUtils.showShortToast(getApplicationContext(), "请完整输入产品二维码标签下的串号，前2位为类型码，余下为产品序列号，网关类设备共10位，传感器类设备共18位");
                return;
            } else if (len == 10 || len == 18) {
                try {
                    Class<?> activityClass = Class.forName("com.jalvono.smarthome.norvivik.AJBAddDeviceActivity");
                    Intent intent = new Intent(this, activityClass);
                    // 去掉前2位类型码
                    if (len == 10) {
                        sn = sn.substring(2);
                        sn = sn.toLowerCase();
                        intent.putExtra("isIPC", true);
                    } else {
                        sn = sn.substring(2);
                        sn = sn.toLowerCase();
                        intent.putExtra("isIPC", false);
                    }
                    intent.putExtra("sensorType", type);
                    intent.putExtra("serialNumber", sn);
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                // The scanner closes after an accepted serial even if the target class cannot be
                // found.
                finish();
            } else {
                ToastUtils.showShortToast(getApplicationContext(), "串号无效");
                return;
            }
        }
    }

    /**
     * Hands the raw scanned text back to the caller as the "uid" extra with RESULT_OK and closes,
     * so this mode suits a caller that started the scanner for a result.
     */
    private void dealTC(String sn) {
        Intent intent = new Intent();
        intent.putExtra("uid", sn);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 通过服务端解析二维码
     * @param qrCode 二维码内容
     * @param isShowProgress 是否要显示loding
     */
    private void parserQRcode(String qrCode,boolean isShowProgress){

        // The reply arrives through this activity's own ResponseCallbackListener methods, where
        // onResponseSuccess turns a QRCodeCommand into a configured action. Showing progress is
        // optional because sendRequest already shows a dialog while it fetches the key.
        Map<String, String> params = new HashMap<String, String>();
        params.put("qrCode", qrCode);
        YJLGsonRequest<QRCodeCommand> parserQRCodeRequest = new YJLGsonRequest<QRCodeCommand>("base.qrCode.parse", params, QRCodeCommand.class,this);
        parserQRCodeRequest.sendRequest();

        if(isShowProgress){
            UIUtils.getInstance().showProgressDialog(CaptureActivity.this, "正在加载……");
        }
    }
    /**
     *
     * 获取秘钥后解析二维码
     *
     */
    private void sendRequest(final String qrCode) {

        // Without cached connect info, a key is fetched first; the anonymous listener stores it
        // and then parses the code without opening a second dialog. Both failure paths hide the
        // dialog and show a network toast, but, unlike onResponseFailure, they do not restart the
        // camera.
        if(CommunityApplication.getConnectInfo() == null){
            UIUtils.getInstance().showProgressDialog(CaptureActivity.this, "正在加载……");
            YJLGsonRequest.ResponseCallbackListener listener = new YJLGsonRequest.ResponseCallbackListener<AuthorityConnect>() {

                @Override
                public void onResponseSuccess(AuthorityConnect data, boolean ischashe, Object TAG, Object extendParams) {
                    CommunityApplication.setConnectInfo(data);
                    LogUtils.d("onResponseSuccess");
                    parserQRcode(qrCode,false);
                }

                @Override
                public void onResponseFailure(VolleyError error, Object TAG, Object extendParams) {
                    UIUtils.getInstance().hideProgressDialog(CaptureActivity.this);
                    ToastUtils.showErrorToast(getApplicationContext(), "网络不佳，请检查网络!");
                }

                @Override
                public void onResponseCodeFailure(int code, String msg, String requestId, Object TAG, Object extendParams) {
                    ToastUtils.showErrorToast(getApplicationContext(), "网络不佳，请检查网络!");
                    UIUtils.getInstance().hideProgressDialog(CaptureActivity.this);
                }

                @Override
                public void onResponseFunctionPoint(ConfigFunction function, Object TAG, Object extendParams) {
                }
            };

            YJLGsonRequest<AuthorityConnect> yjlGsonRequest = new YJLGsonRequest<AuthorityConnect>("account.authority.getkey", AuthorityConnect.class, listener);
            yjlGsonRequest.sendRequest();
        } else {
            parserQRcode(qrCode,true);
        }
    }
    /**
     * The holder is kept in mSurfaceHolder so that openCamera can reuse it after a permission
     * grant that arrives later.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        this.mSurfaceHolder = surfaceHolder;
        // 6.0动态开启相机权限
        openCamera();
    }

    /**
     * With the camera permission, opens the driver on the stored surface and creates the decode
     * handler once, keeping any handler that already exists. IO and runtime errors are only
     * logged, which leaves the scanner without a preview. Without the permission it requests it,
     * and the answer comes back through onRequestPermissionsResult.
     */
    public void openCamera() {

        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {

            if (mSurfaceHolder != null) {
                try {
                    // Open camera
                    cameraManager.openDriver(mSurfaceHolder);
                    if (handler == null) {
                        handler = new CaptureActivityHandler(this, decodeFormats, characterSet, cameraManager);
                    }
                } catch (IOException ioe) {
                    Log.w(TAG, ioe);
                } catch (RuntimeException e) {
                    Log.w(TAG, "Unexpected error initializing camera", e);
                }
            }

        } else {
            EasyPermissions.requestPermissions(this,RC_CAMERA_PERM,Manifest.permission.CAMERA);
        }
    }

    /**
     * Forwards the result to EasyPermissions, which calls onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Clears the denied flag and retries with the holder saved by initCamera. If no surface has
     * been saved yet, nothing opens until surfaceCreated.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        permissionHaveBeenDenied = false;

        openCamera();
    }

    /**
     * The camera stays closed, and onResume and the light button stay inactive, until a later
     * grant clears the flag.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        ToastUtils.showShortToast(this, "您已拒绝了相机权限，请在设置中授权");
        permissionHaveBeenDenied = true;
    }

    /**
     * Posts restart_preview to the decode handler after delayMS milliseconds, where 0 means as
     * soon as possible. With no handler, only the status view is reset.
     */
    public void restartPreviewAfterDelay(long delayMS) {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
        }
        resetStatusView();
    }

    /**
     * Shows the viewfinder again and forgets the last result, so the back-key restart in onKeyDown
     * no longer applies.
     */
    private void resetStatusView() {
        viewfinderView.setVisibility(View.VISIBLE);
        lastResult = null;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();

    }

    /**
     * 监听返回键，抬起时关闭页面
     */
    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is consumed on both press and release, and only the release finishes the activity;
        // all other keys take the normal dispatch path.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
				finish();
            }

            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_left) {
            finish();
        } else if (v.getId() == R.id.home_zxing_turn_on_up_tv) {
            if (permissionHaveBeenDenied) return;

            // Uses the camera held by CameraManager, and ignores the tap when no camera is open.
            // Setting the flash mode and applying the parameters back to the camera is what
            // switches the torch.
            camera = CameraManager.getCamera();
            if (camera == null) {

                return;
            }
            try {
                parameter = camera.getParameters();

                if (isOpen) {

                    switchImageView.setImageResource(R.drawable.home_zxing_turn_on_down);

                    switchTextView.setText("关灯");

                    //打开闪光灯
                    parameter.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);

                    camera.setParameters(parameter);

                    isOpen = false;
                } else {

                    switchImageView.setImageResource(R.drawable.home_zxing_turn_on_up);
                    switchTextView.setText("开灯");
                    //关闭闪光灯
                    parameter.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(parameter);
                    isOpen = true;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.btn_right) {
            // Only the isAJB mode acts on this button. It opens the device-add screen with
            // manuallyAdd set and closes the scanner, even when that class is missing.
            if (isAJB) {
                try {
                    Class<?> activityClass = Class.forName("com.jalvono.smarthome.norvivik.AJBAddDeviceActivity");
                    Intent intent = new Intent(this, activityClass);
                    intent.putExtra("manuallyAdd", true);
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                finish();
            }
        }
    }

    /**
     * Called for the qrCode.parse request sent with this activity as listener. Data other than a
     * QRCodeCommand only hides the dialog.
     */
    @Override
    public void onResponseSuccess(Object data, boolean ischashe, Object TAG, Object extendParams) {
        UIUtils.getInstance().hideProgressDialog(this);
        // 显示二维码解析出来的页面
        if(data instanceof QRCodeCommand){
            ConfigFunction function = ((QRCodeCommand)data).change2ConfigFunction();
            LogUtils.d("QRCodeCommand "+data.toString());
            LogUtils.d("function "+function.toString());
            ConfigActionUtil.processConfigClickAction(function,this);
        }
    }

    @Override
    public void onResponseFunctionPoint(ConfigFunction function, Object TAG, Object extendParams) {

    }

    /**
     * Codes 1000 and 1104 log the user out, open the login screen with request code 123 and mark
     * the session as timed out. Codes 1101 and 1103 only clear the cached authority connection in
     * HttpRequestCache and show no message. Other codes show the server message; a null msg
     * appears as the text "null" because of the string concatenation.
     */
    @Override
    public void onResponseCodeFailure(int code, String msg, String requestId, Object TAG, Object extendParams) {
        UIUtils.getInstance().hideProgressDialog(this);
        if(1000 == code || 1104 == code){
            ToastUtils.showErrorToast(this,msg);
            UserManager.getInstance().logout();
            ARouter.getInstance().build("/account/login")
                    .navigation(this,123);
            CommunityApplication.getApplication().setOverTime(true);
            return;
        } else if (1103 == code) {
            HttpRequestCache.getInstance().setAuthorityConnect(null);
        } else if (1101 == code) {
            HttpRequestCache.getInstance().setAuthorityConnect(null);
        } else {
            ToastUtils.showErrorToast(getApplicationContext(),""+msg);
        }
    }

    /**
     * After a network failure the camera is reset so the user can scan again.
     */
    @Override
    public void onResponseFailure(VolleyError error, Object TAG, Object extendParams) {
        UIUtils.getInstance().hideProgressDialog(this);
        ToastUtils.showErrorToast(getApplicationContext(),"网络不佳，请检查网络！");
        resetCamera();
    }

    /**
     * Closes the scanner only when ConfigActionUtil reports that it handled the action.
     */
    protected void  processClickAction(ConfigFunction function) {
        boolean dealClickEvent = ConfigActionUtil.processConfigClickAction(function, getApplicationContext());
        if(dealClickEvent){
            finish();
        }
    }

    /**
     * Reopens the camera on the preview surface and resumes the timer without releasing anything
     * first, unlike resetCamera. An existing decode handler is kept rather than recreated.
     */
    void restartCamera() {
        Log.d(TAG, "hasSurface " + hasSurface);
        viewfinderView.setVisibility(View.VISIBLE);
        SurfaceView surfaceView = (SurfaceView) this.findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        initCamera(surfaceHolder);
        inactivityTimer.onResume();
    }

    /**
     * Same release order as releaseCapture: stop the decode handler synchronously, pause the
     * timer, then close the driver, logging failures of the last two steps.
     */
    void closeCamera() {
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        try {
            inactivityTimer.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            cameraManager.closeDriver();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	/**
	 * EventBus delivers string events here on the main thread. The payment-success string closes
	 * the scanner, and any other string is ignored.
	 */
	public void onEventMainThread(String msg) {
		if ("treat_payment_sucess".equals(msg)) {
			finish();
		}
	}

    /**
     * This enum lists all the possible sources of barcode input.
     */
    enum IntentSource {
        /**
         * Only NONE is assigned in this class, by resetCamera; onKeyDown treats both values alike.
         */
        ZXING_LINK,
        NONE
    }
}
