/*
 * A video pane for one network camera (IPC). It toggles live playback, switches between two stream
 * resolutions, toggles two-way voice talk, takes snapshots and records video, and sends a pan-tilt
 * move on long press. Playback, talk and pan-tilt first ask LANCommunicationWrapper whether the
 * IPC's serial number has LAN info: if it does, the pane plays the camera's own stream URL or
 * messages the camera directly; if not, it asks the owning activity's SDK for an RTSP address or a
 * talk session. The activity's media SDK, counters and executor are shared by all panes, so
 * setContext must run before setIpc and before the first touch. play and talk flip their flags and
 * end by refreshing the activity UI.
 */
package com.jalvono.smarthome.norvivik.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.jalvono.smarthome.norvivik.AJBMediaActivity;
import com.jalvono.smarthome.norvivik.interfaces.IPlayer;
import com.norvivik.LANCommunicationWrapper;
import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.EStreamType;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.norvivik.SDKCommonDef.IpcControlPTZ;
import com.norvivik.SDKCommonDef.IpcInfomation;
import com.norvivik.SDKCommonDef.MoveToPosition;
import com.norvivik.SDKCommonDef.ReqStartTalkIpc;
import com.norvivik.SDKCommonDef.ReqWatchIpc;
import com.norvivik.SDKCommonDef.VoiceTalkReqInfo;
import com.norvivik.SDKCommonDef.VoiceTalkStop;
import com.norvivik.base.GLView;
import com.norvivik.base.LANCommunication.IPCInfo;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 实现功能：
 * 视频播放：调用SDK方法根据当前网络环境判断是走局域网还是公网，并获取视频播放地址进行播放；
 * 对讲功能
 * 录像功能
 * 定格功能
 */
public class AJBGLView extends GLView implements IPlayer, GestureDetector.OnGestureListener {

    /**
     * Slot number stored by setIndex; stays -1 until then.
     */
    int _index = -1;
    /**
     * Media SDK play handle, -1 when no stream is open; Stop, CloseSound, Snapshot and the record
     * calls all take it.
     */
    int _handle = -1;
    /**
     * Source id of the active talk session, -1 when none; the public stop path passes it back to
     * the server.
     */
    int _ssrc = -1;

    /**
     * Public-network watch reply, kept so stopping can hand its RTSP URL back to reqStopWatchIpc.
     */
    SDKCommonDef.ReqWatchIpc _lastReq = null;

    AJBMediaActivity _context;

    /**
     * Set true when play takes the LAN branch; stopping, stream changes and talk then follow the
     * LAN route.
     */
    boolean _is_lan = false;
    public boolean _isPlaying = false;
    public boolean _isTalking = false;
    public boolean _isRecording = false;//是否开启 录像
    /**
     * Current resolution; E_STR_NOTYPE while stopped.
     */
    public SDKCommonDef.EStreamType _streamType = SDKCommonDef.EStreamType.E_STR_NOTYPE;
    private String recordFilePath = null;//录像文件路径
    
    public int _ipcIndex = -1;
    SDKCommonDef.IpcInfomation _ipc;

    /**
     * Surface size from surfaceChanged, used to map a long-press point to a camera position.
     */
    int _width;
    int _height;
	private GestureDetector _gestureDetector;

    public AJBGLView(Context context) {
        super(context);
    }

    public AJBGLView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * 功能描述：实现视频播放功能
     *
     * 实现过程：
     *              1、未播放时，根据是否能获取到局域网IPC信息，选择走局域网或公网的地址进行播放；
     *              2、正在播放时，停止播放并清空播放状态；
     *              3、最后调用 _context.updateUI() 更新界面。
     */

    @Override
    public void play() {
    	// Looked up on every call, but the result is used only when starting playback.
    	IPCInfo ipcInfo = LANCommunicationWrapper.getIpcInfo(_ipc.ipc_serial_number);

        if (!_isPlaying) {
        	//1.判断是不是局域网
        	if (ipcInfo==null) {//走公网  
				LogUtils.d("AJBGLView", "走公网56");
				// The request passes E_STR_NOTYPE, so the reply's ss_type decides which type is
				// recorded.
				_lastReq = _context.sdk.reqWatchIpc(
						SDKCommonDef.EStreamType.E_STR_NOTYPE, _ipc.ipc_id);
				if (ErrorCode.ERR_OK == _lastReq.res) {
					_streamType = _lastReq.ss_type;
					
					_handle = _context.mediaSdk.Play(_lastReq.url_address_rtsp,
							this, true, 1, 200, "", _ipc.ipc_id, true, false,
							_context.mediaSdkCallback);
					
					if (_handle >= 0) {
						_isPlaying = true;
						// totalPlay counts open streams across the activity, and every stream
						// after the first is muted: with two panes started, only the first one has
						// sound.
						_context.totalPlay++;
						if (_context.totalPlay > 1) {
							_context.mediaSdk.CloseSound(_handle);
						}
					} else {
						// Play failed (negative handle), so the watch request that just succeeded
						// is released again.
						_context.sdk.reqStopWatchIpc(_ipc.ipc_id,
								_lastReq.url_address_rtsp, true);
					}
				}
			}else{//走局域网
				LogUtils.d("AJBGLView", "走局域网78");
				_is_lan = true;
                _handle = _context.mediaSdk.Play(ipcInfo.mainStreamUrl, this, true, 1, 200, "", _ipc.ipc_id, true, false,_context.mediaSdkCallback);
                if(_handle >= 0){
                	// The LAN start always plays mainStreamUrl, so it is recorded as 720P,
                	// matching the mapping in changeStreamType.
                	_streamType = SDKCommonDef.EStreamType.E_STR_SUB_720P;
                	_isPlaying = true;
                    _context.totalPlay++;
                    if(_context.totalPlay > 1){
                        _context.mediaSdk.CloseSound(_handle);
                    }
                }
			}
           

        } else {//停止播放视频源
			if (!_is_lan) {// 如果不是局域网
				LogUtils.d("AJBGLView", "走公网94");
				if (_handle >= 0) {
					_context.mediaSdk.Stop(_handle);
					_handle = -1;
				}

				// The public stop also ends the server watch, using the URL kept from the start
				// request.
				_context.sdk.reqStopWatchIpc(_ipc.ipc_id,
						_lastReq.url_address_rtsp, false);

			} else {
				LogUtils.d("AJBGLView", "走局域网102");
				if (_handle >= 0) { // 调用SDK方法停止播放
					_context.mediaSdk.Stop(_handle);
					_handle = -1;
				}
			}

            _streamType = SDKCommonDef.EStreamType.E_STR_NOTYPE;
        	_lastReq = null;

            _isPlaying = false;
            // Paired with the increment made at start, so the mute rule above keeps an accurate
            // count.
            _context.totalPlay--;
        }
        _context.updateUI();
    }
    
    /**
     * 功能描述：变更流类型，即 视频的分辨率
     *
     * 实现过程：
     *  			判断方法：
     *              1、是局域网：停止当前播放，按新的分辨率重新播放对应的地址；
     *              2、不是，向公网请求新的流类型，失败则停止播放。
     */
    @Override
    public void changeStreamType(){
        System.out.println("changeStreamType");
        EStreamType streamType;
        // Toggle: 720P becomes CIF, and any other value, CIF or NOTYPE included, becomes 720P.
        if (_streamType == EStreamType.E_STR_SUB_720P) {
            streamType = EStreamType.E_STR_SUB_CIF;
        } else {
            streamType = EStreamType.E_STR_SUB_720P;
        }
        IPCInfo ipcInfo = LANCommunicationWrapper.getIpcInfo(_ipc.ipc_serial_number);
        // On LAN each resolution has its own URL, so the running stream is stopped before the
        // other URL is played.
        if(_is_lan && _handle != -1) {
            _context.mediaSdk.Stop(_handle);
            _handle = -1;
        }
        if (!_is_lan) {

            // On the public route, only the type is updated on success; the current handle is
            // kept.
            ReqWatchIpc watchIpc = _context.sdk.reqWatchIpc(streamType, _ipc.ipc_id);
            if (ErrorCode.ERR_OK == watchIpc.res) {
                _streamType = watchIpc.ss_type;
            } else {
                // A failed request ends playback and decrements totalPlay, as play's stop branch
                // does.
                if(_handle != -1) {
                    _context.mediaSdk.Stop(_handle);
                    _handle = -1;
                }
                _isPlaying = false;
                _context.totalPlay--;
            }

        } else {
            // 720P plays mainStreamUrl and CIF plays subStreamUrl; _streamType changes only when
            // the new Play returns a handle of 0 or more.
            _handle = _context.mediaSdk.Play(streamType == EStreamType.E_STR_SUB_720P ? ipcInfo.mainStreamUrl : ipcInfo.subStreamUrl, this, true, 1, 200, "", _ipc.ipc_id, true, false,_context.mediaSdkCallback);

            if(_handle >= 0) {
                _streamType = streamType;
            }
        }

    }

    @Override
    public void talk() {
        if(!_isTalking){
            if(!_is_lan){
                // The server reply carries host, RTP port (a string, parsed here) and app ssrc for
                // the voice controller; if the controller does not start, the server session is
                // stopped.
                ReqStartTalkIpc startTalk = _context.sdk.reqStartTalkIpc(_ipc.ipc_id);
                if(ErrorCode.ERR_OK == startTalk.res){
                    if (_context.voiceController.startVoiceTalkJni(startTalk.server_host, Integer.parseInt(startTalk.rtp_port), startTalk.getApp_ssrc())) {
                        _ssrc = startTalk.getApp_ssrc();
                        _isTalking = true;
                    } else {
                        _context.sdk.reqStopTalkIpc(_ipc.ipc_id, startTalk.getApp_ssrc());
                    }
                }
            } else {
                VoiceTalkReqInfo talkReqInfo = new VoiceTalkReqInfo();
                // The production id is the serial number read as hexadecimal: "1A2B" gives 6699.
                talkReqInfo.setProduction_id(Integer.parseInt(_ipc.ipc_serial_number, 16));
                // A null reply leaves talk off; otherwise the camera's talk server address and its
                // ssrc start the voice controller.
                Object object = LANCommunicationWrapper.sendMsgToIpc(_ipc.ipc_serial_number, talkReqInfo);
                if(null != object){
                    VoiceTalkReqInfo ack = (VoiceTalkReqInfo) object;
                    if(ack.err_resp == ErrorCode.ERR_OK){
                        if (_context.voiceController.startVoiceTalkJni(ack.vts_addr.ip, ack.vts_addr.getPort(), ack.getIpc_ssrc())) {
                            _ssrc = ack.getIpc_ssrc();
                            _isTalking = true;
                        } else {
                            // Local voice start failed, so the camera is told to stop talk.
                            VoiceTalkStop talkStop = new VoiceTalkStop();
                            talkStop.setProduction_id(Integer.parseInt(_ipc.ipc_serial_number, 16));
                            LANCommunicationWrapper.sendMsgToIpc(_ipc.ipc_serial_number, talkStop);
                        }
                    }
                }
            }
        } else {
            if(!_is_lan){
                // The public stop runs only when a session id was recorded at start.
                if(_ssrc != -1){
                    _context.voiceController.stopVoiceTalkJni();
                    _context.sdk.reqStopTalkIpc(_ipc.ipc_id, _ssrc);
                    _ssrc = -1;
                }
            } else {
                _context.voiceController.stopVoiceTalkJni();
                VoiceTalkStop talkStop = new VoiceTalkStop();
                talkStop.setProduction_id(Integer.parseInt(_ipc.ipc_serial_number, 16));
                LANCommunicationWrapper.sendMsgToIpc(_ipc.ipc_serial_number, talkStop);
            }
            // Cleared on both routes, whatever the stop calls returned.
            _isTalking = false;
        }
        _context.updateUI();
    }

    String getDateTime()  {
        // 14-digit local timestamp used as the file name for snapshots and recordings.
        SimpleDateFormat _simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return _simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }
    /**
     * 功能描述：拍照功能实现
     *
     * 实现过程：
     *             1、先判断 _isPlaying 标记位：true表示在视频播放状态。
     *             2、组合文件保存的路径
     *             3、调用SDK进行拍照，参数为组合的保存路径；
     *             4、保存成功，提示保存路径。
     */
    @Override
    public void snapshot() {
        if(_isPlaying) {
            // Each camera gets its own folder named by serial number; a Snapshot return of 0
            // counts as success.
            String path = "/sdcard/NorvivikSDK/" + _ipc.ipc_serial_number + "/" + getDateTime() + ".jpg";
            if (0 == _context.mediaSdk.Snapshot(_handle, path)) {
            	ToastUtils.showSuccessToast(
						_context, "保存成功,路径:" + path);
            }
        }
    }
    /**
     * 功能描述：录像功能实现
     *
     * 实现过程：
     *             1、先判断 _isPlaying 标记位：true表示在视频播放状态。
     *             2、未录像时，组合文件保存的路径，调用SDK开始录像；
     *             3、正在录像时，调用SDK停止录像；
     *             4、停止成功，提示录像文件路径。
     */
    @Override
    public void record() {
        if(_isPlaying){
            if (!_isRecording) {
                // _isRecording is set without checking RecordStart's result.
                recordFilePath = "/sdcard/NorvivikSDK/" + _ipc.ipc_serial_number + "/" + getDateTime() + ".3gp";
                _context.mediaSdk.RecordStart(_handle, recordFilePath);
                _isRecording = true;
            } else {
                int ret = _context.mediaSdk.RecordStop(_handle);
                _isRecording = false;
                // The toast shows only when RecordStop returns 0 and a path was stored.
                if(ret == 0 && !TextUtils.isEmpty(recordFilePath)){
                	ToastUtils.showShortToast(
							_context, "录像成功,路径:" + recordFilePath);
                }
            }
            _context.updateUI();
        }
    }
    
    /**
     * 
     * 功能描述：设置监控窗口的唯一标记
     *
     * 实现过程：
     *            1、保存监控窗口的序号。
     *            2、把触屏事件交给手势识别处理（单击、长按）。
     *            3、为窗口添加 SurfaceHolder 回调，若窗口不处于播放状态，调用SDK设置背景图像。
     *
     * @参数 index ：唯一标识ID
     */
    @Override
    public void setIndex(int index) {
        _index = index;
        //添加触屏事件监听器
        this.setOnTouchListener(new OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
            	// Every touch is forwarded to the detector and consumed; the detector is built in
            	// setContext.
            	_gestureDetector.onTouchEvent(event);
            
                return true;
            }
        });

        //添加SurfaceHolder的回调函数
        this.getHolder().addCallback(new SurfaceHolder.Callback(){

            public void surfaceCreated(SurfaceHolder holder) {
                // While idle, the SDK draws the camera's background image on creation and on
                // resize; the null check covers a surface that appears before setIpc.
                if(!_isPlaying){
                    if(_ipc != null) {
                        _context.mediaSdk.SetBackgroundImage(_ipc.ipc_id, AJBGLView.this, false, true, true, false);
                    }
                }
            }
            public void surfaceChanged(SurfaceHolder holder, int format,int width, int height) {
                _width = width;
                _height = height;

                if(!_isPlaying){
                    if(_ipc != null) {
                        _context.mediaSdk.SetBackgroundImage(_ipc.ipc_id, AJBGLView.this, false, true, true, false);
                    }
                }
            }
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
    }

    @Override
    public void setContext(AJBMediaActivity context) {
        _context = context;
        // Routes this view's gestures to onLongPress and onSingleTapUp below.
        _gestureDetector = new GestureDetector(_context,this);
        _gestureDetector.setIsLongpressEnabled(true);
    }

    @Override
    public void setIpc(int index, IpcInfomation ipc) {
        _ipcIndex = index;
        _ipc = ipc;
        // Draws the background image at once, which needs _context to be set already.
        _context.mediaSdk.SetBackgroundImage(_ipc.ipc_id, this, false, true, true, false);
    }

    @Override
    public void release() {
        // Talk is ended before playback, each by calling its toggle while its flag is still true.
        if (_isTalking) {
            talk();
        }
        
        if(_isPlaying){
            play();
        }
    }

    @Override
    public boolean isPlaying() {
        return _isPlaying;
    }

    @Override
    public boolean isTalking() {
        return _isTalking;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {

        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

        System.out.println("OnGestureListener: onLongPress: "+e.getX()+", "+e.getY());
        // The position is computed on the UI thread from the view size and touch point; the
        // network request then runs on the activity's executor.
        final MoveToPosition pos = _context.getPosition(_width, _height, e.getX(), e.getY());
        _context.executorService.execute(new Runnable(){
            @Override
            public void run() {
                // Checked on the worker thread; if playback has stopped, nothing is sent.
                if (_isPlaying) {
                    ErrorCode ret = ErrorCode.ERR_UNKNOWN;
                    //判断是否走局域网
                    IPCInfo ipcInfo = LANCommunicationWrapper.getIpcInfo(_ipc.ipc_serial_number);
                    // Without LAN info the server moves the camera; otherwise an IpcControlPTZ
                    // goes directly to the camera, and ret stays ERR_UNKNOWN when no reply comes
                    // back.
                    if(ipcInfo == null){
                        ret = _context.sdk.appControlPTZ(_ipc.ipc_id, pos.getX(), pos.getY());
                    } else {
                        IpcControlPTZ ack = null;
                        IpcControlPTZ ptz = new IpcControlPTZ();
                        // The serial is read as a hexadecimal long and then cast to int.
                        ptz.setProduction_id((int)Long.parseLong(_ipc.ipc_serial_number, 16));
                        ptz.move_to_position = pos;
                        Object object = LANCommunicationWrapper.sendMsgToIpc(_ipc.ipc_serial_number, ptz);
                        if(null != object){
                            ack = (IpcControlPTZ) object;
                        }
                        if(null != ack){
                            ret = ack.err_resp;
                        }
                    }
                    final String show = "云台控制(" + pos.getX() + "," + pos.getY() + "): " + ret;
                    // The result text is shown through runOnUiThread because this code runs on an
                    // executor thread.
                    _context.runOnUiThread(new Runnable(){
                        @Override
                        public void run() {
                            ToastUtils.showNormalToast(_context, show);
                        }
                    });
                }
            }
        });
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // A tap passes the opposite of the playing state to updateUI and consumes the event.
        _context.updateUI(!_isPlaying);
        return true;
    }
}
