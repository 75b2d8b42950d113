/*
 * A SurfaceView that plays, talks to, snapshots and records one IP camera through a host media
 * activity. The activity holds the server SDK, the media player, the voice controller and a count
 * of playing views shared by all views. Each action first looks the camera up on the LAN by serial
 * number. If found, it uses LAN stream URLs or LAN messages; otherwise it uses the server SDK's
 * watch and talk requests. play and talk are toggles keyed on _isPlaying and _isTalking.
 * setContext must come before setIpc and before the setIndex callbacks fire, and setIpc must come
 * before any action.
 */
package com.jalvono.smarthome.norvivik.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.jalvono.smarthome.norvivik.AJBMediaActivity;
import com.jalvono.smarthome.norvivik.interfaces.IPlayer;
import com.norvivik.LANCommunicationWrapper;
import com.norvivik.SDKCommonDef.EStreamType;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.norvivik.SDKCommonDef.IpcInfomation;
import com.norvivik.SDKCommonDef.ReqStartTalkIpc;
import com.norvivik.SDKCommonDef.ReqWatchIpc;
import com.norvivik.SDKCommonDef.VoiceTalkReqInfo;
import com.norvivik.SDKCommonDef.VoiceTalkStop;
import com.norvivik.base.LANCommunication.IPCInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AJBSurfaceView extends SurfaceView implements IPlayer {
	AJBMediaActivity _context;
	IpcInfomation _ipc;
	int _index = -1;
	/**
	 * Handle returned by mediaSdk.Play. A negative value means no player is open.
	 */
	int _handle = -1;
	/**
	 * ssrc of a server talk session, needed to stop it. -1 means none.
	 */
	int _ssrc = -1;
	/**
	 * Server watch reply, kept so stopping can release its RTSP URL. Null after stopping, and
	 * never set on the LAN path.
	 */
	ReqWatchIpc _lastReq = null;

	public boolean _isPlaying = false;
	public boolean _isTalking = false;
	public boolean _isRecording = false;
	public EStreamType _streamType = EStreamType.E_STR_NOTYPE;

	public int _ipcIndex = -1;

	public AJBSurfaceView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}

	public AJBSurfaceView(Context context) {
		super(context);
	}

	@Override
	public void play() {
		IPCInfo ipcInfo = LANCommunicationWrapper
				.getIpcInfo(_ipc.ipc_serial_number);
		// When not playing this call starts playback; when playing it stops everything.
		if (!_isPlaying) {
			if (ipcInfo == null) {
				_lastReq = _context.sdk.reqWatchIpc(EStreamType.E_STR_NOTYPE,
						_ipc.ipc_id);
				if (ErrorCode.ERR_OK == _lastReq.res) {
					_streamType = _lastReq.ss_type;
					_handle = _context.mediaSdk.Play(_lastReq.url_address_rtsp,
							getHolder(), true, 1, 200, "", _ipc.ipc_id, true, false,
							_context.mediaSdkCallback);
					// A non-negative handle means playback started. Otherwise the server watch
					// just granted is released at once.
					if (_handle >= 0) {
						_isPlaying = true;
						// Only the first playing view keeps its sound. Once totalPlay reaches 2,
						// the newly started view has its audio closed.
						_context.totalPlay++;
						if (_context.totalPlay > 1)
							_context.mediaSdk.CloseSound(_handle);
					} else {
						_context.sdk.reqStopWatchIpc(_ipc.ipc_id,
								_lastReq.url_address_rtsp, true);
					}
				}
			} else {
				_handle = _context.mediaSdk.Play(ipcInfo.mainStreamUrl,
						getHolder(), true, 1, 200, "", _ipc.ipc_id, true, false,
						_context.mediaSdkCallback);
				if (_handle >= 0) {

					// LAN playback starts on the main stream URL, recorded as 720P, so
					// changeStreamType switches next to the sub stream URL.
					_streamType = EStreamType.E_STR_SUB_720P;
					_isPlaying = true;
					_context.totalPlay++;
					if (_context.totalPlay > 1)
						_context.mediaSdk.CloseSound(_handle);
				}
			}
		} else {
			// Recording is stopped while the handle is still open, before the player is stopped.
			if (_isRecording) {
				_context.mediaSdk.RecordStop(_handle);
				_isRecording = false;
			}
			if (ipcInfo == null) {
				if (_handle >= 0) {
					_context.mediaSdk.Stop(_handle);
					_handle = -1;
				}
				if (_lastReq != null) {
					_context.sdk.reqStopWatchIpc(_ipc.ipc_id,
							_lastReq.url_address_rtsp, false);
				}
			} else {
				if (_handle >= 0) {
					_context.mediaSdk.Stop(_handle);
					_handle = -1;
				}
			}
			_streamType = EStreamType.E_STR_NOTYPE;
			_lastReq = null;
			_isPlaying = false;
			_context.totalPlay--;
		}
		_context.updateUI();
	}

	@Override
	public void changeStreamType() {
		// Alternates between 720P and CIF. Any other current type, including NOTYPE, moves to
		// 720P.
		EStreamType nextStreamType = (_streamType == EStreamType.E_STR_SUB_720P ? EStreamType.E_STR_SUB_CIF
				: EStreamType.E_STR_SUB_720P);
		IPCInfo ipcInfo = LANCommunicationWrapper
				.getIpcInfo(_ipc.ipc_serial_number);
		// On the LAN path the old player is closed and a new one opened on the other URL. On the
		// server path the handle is kept and only the watch request changes.
		if (ipcInfo != null && -1 != _handle) {
			_context.mediaSdk.Stop(_handle);
			_handle = -1;
		}

		if (ipcInfo == null) {
			ReqWatchIpc info = _context.sdk.reqWatchIpc(nextStreamType,
					_ipc.ipc_id);
			if (ErrorCode.ERR_OK == info.res) {
				_streamType = info.ss_type;
			} else {
				// When the server refuses the switch, the player and the server watch are released
				// and the view counts as stopped.
				if (-1 != _handle) {
					_context.mediaSdk.Stop(_handle);
					_handle = -1;
				}
				if (_lastReq != null) {
					_context.sdk.reqStopWatchIpc(_ipc.ipc_id,
							_lastReq.url_address_rtsp, false);
					_lastReq = null;
				}
				_isPlaying = false;
				_context.totalPlay--;
			}
		} else {
			_handle = _context.mediaSdk.Play(
					nextStreamType == EStreamType.E_STR_SUB_720P ? ipcInfo.mainStreamUrl
							: ipcInfo.subStreamUrl, getHolder(), true, 1, 200,
					"", _ipc.ipc_id, true, false, _context.mediaSdkCallback);
			// _streamType changes only if the new LAN player opened.
			if (_handle >= 0) {
				_streamType = nextStreamType;
			}
		}
	}

	@Override
	public void talk() {
		IPCInfo ipcInfo = LANCommunicationWrapper
				.getIpcInfo(_ipc.ipc_serial_number);
		if (!_isTalking) {
			if (ipcInfo == null) {
				ReqStartTalkIpc info = _context.sdk
						.reqStartTalkIpc(_ipc.ipc_id);
				if (ErrorCode.ERR_OK == info.res) {
					// rtp_port arrives as a string and is parsed here. A non-numeric value throws
					// NumberFormatException.
					if (_context.voiceController.startVoiceTalkJni(
							info.server_host, Integer.parseInt(info.rtp_port),
							info.getApp_ssrc())) {
						_ssrc = info.getApp_ssrc();
						_isTalking = true;
					} else {
						// If local voice fails to start, the server talk is cancelled so no
						// session stays open.
						_context.sdk.reqStopTalkIpc(_ipc.ipc_id,
								info.getApp_ssrc());
					}
				}
			} else {
				VoiceTalkReqInfo _req = new VoiceTalkReqInfo();
				// The production id is the serial number read as hexadecimal; for example, serial
				// 1A gives 26.
				_req.setProduction_id(Integer.parseInt(_ipc.ipc_serial_number,
						16));
				VoiceTalkReqInfo _resp = (VoiceTalkReqInfo) LANCommunicationWrapper
						.sendMsgToIpc(_ipc.ipc_serial_number, _req);
				// A null reply or an error code leaves talking off and sends nothing further.
				if (_resp != null
						&& _resp.err_resp == ErrorCode.ERR_OK) {
					if (_context.voiceController.startVoiceTalkJni(
							_resp.vts_addr.ip,
							_resp.vts_addr.getPort(),
							_resp.getIpc_ssrc())) {
						_ssrc = _resp.getIpc_ssrc();
						_isTalking = true;
					} else {
						VoiceTalkStop _end = new VoiceTalkStop();
						_end.setProduction_id(Integer.parseInt(
								_ipc.ipc_serial_number, 16));
						LANCommunicationWrapper.sendMsgToIpc(
								_ipc.ipc_serial_number, _end);
					}
				}
			}
		} else {
			if (ipcInfo == null) {
				// Server stop runs only if an ssrc was recorded when talk started.
				if (-1 != _ssrc) {
					_context.voiceController.stopVoiceTalkJni();
					_context.sdk.reqStopTalkIpc(_ipc.ipc_id, _ssrc);
					_ssrc = -1;
				}
			} else {
				_context.voiceController.stopVoiceTalkJni();
				VoiceTalkStop _end = new VoiceTalkStop();
				_end.setProduction_id(Integer.parseInt(_ipc.ipc_serial_number,
						16));
				LANCommunicationWrapper.sendMsgToIpc(_ipc.ipc_serial_number,
						_end);

			}
			_isTalking = false;
		}
		_context.updateUI();
	}
	
	/**
	 * Produces 14 digits, year through seconds, used as snapshot and recording file names.
	 */
	String getDateTime() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
	}

	@Override
	public void snapshot() {
		if(_isPlaying) {
			// Saves to a folder named after the camera serial. Nothing happens while the view is
			// not playing.
			_context.mediaSdk.Snapshot(_handle, "/sdcard/YGJ/"+_ipc.ipc_serial_number+"/" +getDateTime() + ".jpg");
		}
	}

	@Override
	public void record() {
		if(_isPlaying) {
			// Toggles recording to a timestamped .3gp file. Nothing happens unless playback is
			// active.
			if(!_isRecording){
				_context.mediaSdk.RecordStart(_handle, "/sdcard/YGJ/"+_ipc.ipc_serial_number+"/" +getDateTime() + ".3gp");
				_isRecording = true;
			}else{
				_context.mediaSdk.RecordStop(_handle);
				_isRecording = false;
			}
			_context.updateUI();
		}
	}

	@Override
	public void setIndex(int index) {
		_index = index;
		// Besides storing the index, this registers the click and surface callbacks, so calling it
		// twice adds a second surface callback.
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes whether this view is idle to the activity's UI update.
				_context.updateUI(!_isPlaying);
			}
		});
		getHolder().addCallback(new SurfaceHolder.Callback() {

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				System.out.println("surfaceDestroyed");
				// Detaches the player from the dying surface without stopping it, so
				// surfaceCreated can reattach it.
				if (_isPlaying && -1 != _handle) {
					_context.mediaSdk.SetPlayWindow(_handle, null, true);
				}
			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				// An idle view shows the camera's background image, while a playing view gets its
				// player window back.
				if(!_isPlaying&&_ipc!=null){
					_context.mediaSdk.SetBackgroundImage(_ipc.ipc_id, getHolder(), false, true, true, false);
				}else if (_isPlaying && -1 != _handle) {
					_context.mediaSdk.SetPlayWindow(_handle, getHolder(), true,
							false);
				}
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width,
					int height) {
				if(!_isPlaying&&_ipc!=null){
					_context.mediaSdk.SetBackgroundImage(_ipc.ipc_id, getHolder(), false, true, true, false);
				}
			}
		});
	}

	@Override
	public void setContext(AJBMediaActivity context) {
		_context = context;
	}

	@Override
	public void setIpc(int ipcIndex, IpcInfomation ipc) {
		_ipcIndex = ipcIndex;
		_ipc = ipc;
		// _context must already be set. The camera's background image is shown at once, before any
		// playback.
		_context.mediaSdk.SetBackgroundImage(_ipc.ipc_id, getHolder(), false, true, true, false);
	}

	@Override
	public void release() {
		// Uses the toggles to shut down: talk stops before playback, and each runs only if active.
		if (_isTalking) {
			talk();
		}
		if (_isPlaying) {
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
	
}
