/*
 * Single, lazily created holder of the current connectivity type that broadcasts connect and
 * disconnect events to NetworkChangeObserver instances. The type is read once from NetworkUtils
 * when the instance is built and changes only through setNetWorkType; the notify methods don't
 * update it, so callers set it themselves.
 */
package com.mobile.community.manager;

import android.database.Observable;

import com.mobile.community.common.CommunityApplication;
import com.mobile.community.observer.NetworkChangeObserver;
import com.mobile.community.utils.NetworkUtils;

import java.util.Iterator;

public class NetworkInfoManager extends Observable<NetworkChangeObserver> {
	private static NetworkInfoManager mInstance;
	protected int mNetWorkType = NetworkUtils.getConnectivityType(CommunityApplication
			.getContext());

	public int getNetWorkType() {
		return mNetWorkType;
	}

	public void setNetWorkType(int netWorkType) {
		this.mNetWorkType = netWorkType;
	}

	private NetworkInfoManager() {
	}

	public static NetworkInfoManager getInstance() {
		if (mInstance == null) {
			synchronized (NetworkInfoManager.class) {
				if (mInstance == null) {
					mInstance = new NetworkInfoManager();
				}
			}
		}
		return mInstance;
	}

	public void notifyNetWorkStateConnected(int type) {
		// Holding the observer list's lock keeps registrations and removals from changing it
		// mid-iteration.
		synchronized (mObservers) {
			for (Iterator<NetworkChangeObserver> iter = mObservers.iterator(); iter
					.hasNext();) {
				NetworkChangeObserver observer = iter.next();
				observer.onNetWorkStateConnected(type);
			}
		}
	}

	public void notifyNetWorkStateDisConnected() {
		synchronized (mObservers) {
			for (Iterator<NetworkChangeObserver> iter = mObservers.iterator(); iter
					.hasNext();) {
				NetworkChangeObserver observer = iter.next();
				observer.onNetWorkStateDisConnected();
			}
		}
	}
}
