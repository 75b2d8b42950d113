/*
 * Single, lazily created hub that tells registered CheckUpdateChangeObserver instances of
 * update-check changes when notifyOnCheckUpdateChange is called. Creating it also subscribes it to
 * PackageInfoManager's package add, remove and reset events.
 */
package com.mobile.community.manager;

import android.content.pm.PackageInfo;
import android.database.Observable;
import android.support.v4.util.ArrayMap;

import com.mobile.community.observer.CheckUpdateChangeObserver;
import com.mobile.community.observer.PackageInfoChangeObserver;

public class CheckUpdateManager extends
		Observable<CheckUpdateChangeObserver> implements
		PackageInfoChangeObserver{

	private static CheckUpdateManager mInstance;
	private ArrayMap<String, PackageInfo> mUpdatePackageInfos = new ArrayMap<String, PackageInfo>();

	private CheckUpdateManager() {
		// Registration happens once, because getInstance builds at most one instance under the
		// class lock.
		PackageInfoManager.getInstance().registerObserver(this);
	}

	public static CheckUpdateManager getInstance() {
		if (mInstance == null) {
			synchronized (CheckUpdateManager.class) {
				if (mInstance == null) {
					mInstance = new CheckUpdateManager();
				}
			}
		}
		return mInstance;
	}

	public void notifyOnCheckUpdateChange() {
		for (CheckUpdateChangeObserver observer : mObservers) {
			observer.onCheckUpdateChange();
		}
	}

	@Override
	public void onRestPackageInfos() {
		
	}

	@Override
	public void onAddPackageInfo(PackageInfo packageInfo) {
		
	}

	@Override
	public void onRemovePackageInfo(String packageName) {
		
	}

}
