/*
 * Runs one UDP request and response exchange for subclasses. send registers the request on
 * MessageBus. It then starts a worker thread that arms a one-shot Timer and hands either the
 * packet list from buildPackets or the single buildPacket buffer to the UDP server. finish is
 * reached directly, or through fail when the timer fires. It unregisters, cancels the timer and
 * posts handleResult to context.handler, which calls onResponse for code 0 or passes the mapped
 * error text to callBack.onFail.
 */
package com.brirolor.areasdk.net.request;

import android.util.Log;

import com.brirolor.areasdk.event.MessageBus;
import com.brirolor.areasdk.event.EventListener;
import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.pool.Pool;
import com.brirolor.areasdk.pool.Task;
import com.brirolor.areasdk.protocol.UdpProtocol;
import com.brirolor.areasdk.protocol.UdpSendData;
import com.brirolor.areasdk.sdk.callback.BaseCallBack;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseRequest implements EventListener {
	protected final String tag = this.getClass().getSimpleName();
	protected BaseCallBack callBack;
	protected String host;
	protected int port;
	protected long timeoutMs;
	protected UdpProtocol session;
	protected AreaService context;
	/**
	 * Guarded by this object's monitor; send sets it when arming the timeout and finish clears it,
	 * so a second finish finds nothing to cancel.
	 */
	private Timer timer;
	private final int retryCount = 1;// 默认重试次数
	private Pool<Task> pool;

	protected BaseRequest(AreaService context, String host, int port,
			long timeoutMs, BaseCallBack callBack) {
		this.host = host;
		this.port = port;
		this.timeoutMs = timeoutMs;
		this.context = context;
		this.session = context.getDataCache();
		this.callBack = callBack;
	}

	protected abstract byte[] buildPacket();

	public abstract void onResponse();

	/**
	 * Turns a result code into the text given to callBack.onFail; -1 is the code the timeout timer
	 * reports through fail.
	 */
	private void reportError(int errCode) {
		String errormsg = "";
		if (errCode == -2) {
			errormsg = "password err";
		} else if (errCode == -1) {
			errormsg = "TimeOut";
		} else if (errCode == -4) {
			errormsg = "other err";
		} else if (errCode == -5) {
			errormsg = "Is Exist";
		} else if (errCode == -6) {
			errormsg = "No Device";
		} else if (errCode == -7) {
			errormsg = "Device Offline";
		} else if (errCode == -9) {
			errormsg = "Package Lost";
		} else if (errCode == -8) {
			errormsg = "No This Scene";
		} else if (errCode == -10) {
			errormsg = "DeviceNum Err";
		} else if (errCode == -11) {
			errormsg = "Receiver Data Length Err";
		} else if (errCode == -13) {
			errormsg = "主设备已被其他设备关联成从设备";
		} else if (errCode == -14) {
			errormsg = "从设备已被其他设备关联";
		} else if (errCode == -15) {
			errormsg = "临时密码数量达到上限";
		}
		callBack.onFail(errCode,errormsg);
	}

	private boolean isBusy() {
		if (pool == null) {
			return false;
		}
		return !pool.isFinished();
	}

	protected void handleResult(int code) {
		// 0 表示成功
		if (code == 0) {
			this.onResponse();
		} else {
			reportError(code);
		}
	}

	/**
	 * With isEventListener false the MessageBus registration stays in place. The callback is
	 * posted rather than called, so it runs on context.handler's thread instead of the timer or
	 * worker thread; with a null callBack nothing is reported.
	 */
	protected void finish(final int result, boolean isEventListener) {
		if (isEventListener) {
			MessageBus.unregister(this);
		}
		synchronized (this) {
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
		}
		if (callBack != null && !isBusy()) {
			context.handler.post(new Runnable() {
				@Override
				public void run() {
					handleResult(result);
				}
			});
		}
	}

	/**
	 * 发送UDP数据包
	 */
	protected void sendUdp(InetAddress address, int port, byte[] buffer) {
		// With retryCount at 1 this queues a single UdpSendData per buffer; repeats on the wire
		// come from the UDP service's resend loop.
		for (int i = 0; i < retryCount; i++) {
			Log.d(tag, "sendUDPData ");
			UdpSendData sendData = new UdpSendData(address, port, buffer);
			context.getUdpServer().send(sendData);
		}
	}

	// 是否可以发送到终端
	protected boolean canSend() {
		// Subclasses can override this to return false, which makes send return before registering
		// or arming the timer.
		return true;
	}

	public void send() {
		if (!canSend()) {
			return;
		}
		MessageBus.register(this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 如果长时间没有收到响应，就认为是超时
				synchronized (BaseRequest.this) {
					// The null check stops a second send on the same object from arming a second
					// timer while one is pending; the timeout counts from when the worker starts,
					// not from when the packet leaves.
					if (timer == null) {
						timer = new Timer();
						timer.schedule(new TimerTask() {
							@Override
							public void run() {
								fail(-1);
							}
						}, timeoutMs);
					}
				}
				// 检查是否需要拆分包
				try {
					// 需要拆分包
					List<byte[]> lstDatas = buildPackets();
					// A non-empty list from buildPackets wins and buildPacket is not called; each
					// part is queued separately and the host is resolved again for each one.
					if (lstDatas != null && lstDatas.size() > 0) {
						for (byte[] data : lstDatas) {
							sendUdp(InetAddress.getByName(host), port, data);
						}
					} else {
						// 不用拆分包
						byte[] buffer = buildPacket();
						if (buffer != null) {
							sendUdp(InetAddress.getByName(host), port, buffer);
						}
					}
				} catch (UnknownHostException e) {
					// If the host cannot be resolved, nothing is sent, but the timer started above
					// still runs, so the request ends as a timeout.
					e.printStackTrace();
				}
			}
		}).start();
	}

	protected List<byte[]> buildPackets() {
		return null;
	}

	protected void fail(int code) {
		finish(code, true);
	}
}
