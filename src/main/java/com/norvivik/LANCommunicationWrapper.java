/*
 * Keeps one process-wide LAN discovery session focused on a set of IPC UIDs. start() obtains the
 * LANCommunication singleton, registers its callback once, turns active search and broadcast on
 * and hands every focus UID to it. Connect and disconnect callbacks keep a lowercase-keyed map of
 * connected IPC info, switching broadcast off when the map count reaches the focus count and back
 * on when it falls below. Focus and connection state are changed only under the class monitor.
 */
package com.norvivik;

import com.norvivik.base.LANCommunication;

import java.util.HashMap;
import java.util.HashSet;

/**
 * LAN通信的wrapper包装
 * 记录关注的ipc，只要还有关注的ipc未连接，就保持局域网搜索与广播开启；
 * 全部连接上后关闭广播，有ipc断开时重新开启。
 * 提供添加/删除关注ipc的接口
 *   提供已连接ipc的属性查询
 */


public class LANCommunicationWrapper {
	/**
	 * Null until the first start(); addFocusIpc before then only records the UID and returns.
	 */
	static LANCommunication lan;
	/**
	 * Keys are lowercased UIDs of IPCs reported connected, so both getIpcInfo overloads must look
	 * up lowercase text.
	 */
	static HashMap<String, LANCommunication.IPCInfo> map = new HashMap<>();
	/**
	 * Survives stop(), so a later start() re-registers the same focus set.
	 */
	static HashSet<String> focusIpcs = new HashSet<>();
	
	public static LANCommunication.IPCInfo getIpcInfo(String ipc) {
		return map.get(ipc.toLowerCase());
	}
	
	public static LANCommunication.IPCInfo getIpcInfo(int ipcId) {
		// Renders the id as eight lowercase hex digits to match the map keys, e.g. 255 becomes
		// "000000ff" and -1 becomes "ffffffff".
		return map.get(String.format("%08x", ipcId));
	}

	/**
	 * Guards against re-enabling search and broadcast on repeated start() calls; the callback is
	 * attached only when lan is first created.
	 */
	static boolean _start;
	public static void start() {
		synchronized (LANCommunicationWrapper.class) {
			// 若未开启过，开启
			if (!_start) {
				if (lan == null) {
					lan = LANCommunication.getInstance();
					lan.setCallback1(new LANCommunication.Callback1() {
						@Override
						public void onHandleData(String pcUid, Object response) {
							System.out.println("onHandleData: " + pcUid + ", " + response.getClass().getName());
						}
						
						@Override
						public void onIpcConnect(String pcUid) {
							System.out.println("onIpcConnect: " + pcUid);
							// Fetched before taking the lock; a null result is not stored, so the
							// count stays below the focus count and broadcast stays on.
							LANCommunication.IPCInfo ipcInfo = lan.getIpcInfo(pcUid);
							synchronized (LANCommunicationWrapper.class) {
								if (ipcInfo != null) map.put(pcUid.toLowerCase(), ipcInfo);

								// 关注的ipc已全部连接，关闭广播
								if (map.size() == focusIpcs.size())
									lan.enableBroadcast(false);
							}
						}
						
						@Override
						public void onIpcDisconnect(String pcUid) {
							System.out.println("onIpcDisconnect: " + pcUid);
							synchronized (LANCommunicationWrapper.class) {
								map.remove(pcUid.toLowerCase());
								// Any drop below the focus count restarts both search and
								// broadcast so the lost IPC can be found again.
								if (map.size() < focusIpcs.size()) {
									lan.setActivelySearchJNI(true);
									lan.enableBroadcast(true);
								}
							}
						}
					});
				}

				lan.setActivelySearchJNI(true);
				lan.enableBroadcast(true);
				_start = true;
			}
			
			// Runs on every start() call, even when already started, re-sending each stored focus
			// UID.
			for (String pcUid : focusIpcs)
				lan.addFocusIpc(pcUid);
		}
	}
	
	public static void stop() {
		synchronized (LANCommunicationWrapper.class) {
			if (lan != null) {
				// lan and its callback are kept, so the next start() reuses them and only
				// re-enables search and broadcast.
				lan.closeLANCommunication();
			}
			map.clear();
			_start = false;
		}
	}
	
	public static void addFocusIpc(String pcUid) {
		synchronized (LANCommunicationWrapper.class) {
			// Stored lowercase for counting, but the UID is passed to lan unchanged below.
			focusIpcs.add(pcUid.toLowerCase());
			if (lan == null) return;
			// Only turns discovery on when some focus IPC is not yet in the connected map.
			if (focusIpcs.size() > map.size()) {
				lan.setActivelySearchJNI(true);
				lan.enableBroadcast(true);
			}
			lan.addFocusIpc(pcUid);
		}
	}
	
	public static void delFocusIpc(String pcUid) {
		synchronized (LANCommunicationWrapper.class) {
			focusIpcs.remove(pcUid.toLowerCase());
			// Drops the connection entry too, so the connected and focus counts stay comparable.
			map.remove(pcUid.toLowerCase());
			lan.delFocusIpc(pcUid);
		}
	}
	
	public static Object sendMsgToIpc(String pcUid, Object ack) {
		return lan.sendMsgToIpc(pcUid, ack);
	}
	
	public static byte[] sendMsgToIpc(String pcUid, byte[] data) {
		return lan.sendMsgToIpc(pcUid, data);
	}
}
