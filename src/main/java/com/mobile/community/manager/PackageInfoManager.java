/*
 * Single, lazily created cache of PackageInfo keyed by package name that tells
 * PackageInfoChangeObserver instances of each change. Each mutator updates the map at once on the
 * calling thread and then hands the matching notify method to CommunityApplication.post, so
 * observers run later and see the map already changed. The notify methods walk the observers under
 * the list's lock.
 */
package com.mobile.community.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Observable;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.SimpleArrayMap;

import com.mobile.community.common.CommunityApplication;
import com.mobile.community.observer.PackageInfoChangeObserver;

import java.util.Iterator;

public class PackageInfoManager extends Observable<PackageInfoChangeObserver> {
	private static PackageInfoManager mInstance;
	private ArrayMap<String, PackageInfo> mPackageInfos = new ArrayMap<String, PackageInfo>();

	private PackageInfoManager() {
	}

	public static PackageInfoManager getInstance() {
		if (mInstance == null) {
			synchronized (PackageInfoManager.class) {
				if (mInstance == null) {
					mInstance = new PackageInfoManager();
				}
			}
		}
		return mInstance;
	}

	protected void notifyResetPackageInfos() {
		synchronized (mObservers) {
			for (Iterator<PackageInfoChangeObserver> iter = mObservers
					.iterator(); iter.hasNext();) {
				PackageInfoChangeObserver observer = iter.next();
				observer.onRestPackageInfos();
			}
		}
	}

	protected void notifyAddPackageInfo(final PackageInfo packageInfo) {
		synchronized (mObservers) {
			for (Iterator<PackageInfoChangeObserver> iter = mObservers
					.iterator(); iter.hasNext();) {
				PackageInfoChangeObserver observer = iter.next();
				observer.onAddPackageInfo(packageInfo);
			}
		}
	}

	protected void notifyRemovePackageInfo(String packageName) {
		synchronized (mObservers) {
			for (Iterator<PackageInfoChangeObserver> iter = mObservers
					.iterator(); iter.hasNext();) {
				PackageInfoChangeObserver observer = iter.next();
				observer.onRemovePackageInfo(packageName);
			}
		}
	}

	public boolean containsPackageInfo(String packageName) {
		if (packageName != null) {
			return mPackageInfos.containsKey(packageName);
		}
		return false;
	}

	public PackageInfo getPackageInfo(String packageName) {
		if (packageName != null) {
			return mPackageInfos.get(packageName);
		}
		return null;
	}

	/**
	 * Looks the package up with no extra flags; if the system doesn't know the name, the trace is
	 * printed and nothing is cached or announced.
	 */
	public void addPackageInfoByPackageName(Context context, String packageName) {
		if (packageName != null) {
			PackageManager pm = context.getPackageManager();
			try {
				PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
				addPackageInfo(packageInfo);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Replaces the whole cache with the given entries and sends one reset notice rather than
	 * per-package ones.
	 */
	public void resetPackageInfos(SimpleArrayMap<String, PackageInfo> packageInfos) {
		mPackageInfos.clear();
		mPackageInfos.putAll(packageInfos);
		CommunityApplication.post(new Runnable() {
			public void run() {
				notifyResetPackageInfos();
			}
		});
	}

	public void addPackageInfo(final PackageInfo packageInfo) {
		if (packageInfo != null) {
			// A second info for the same package name replaces the first, and observers still get
			// an add notice.
			mPackageInfos.put(packageInfo.packageName, packageInfo);
			CommunityApplication.post(new Runnable() {
				public void run() {
					notifyAddPackageInfo(packageInfo);
				}
			});
		}
	}

	public void removePackageInfoByPackageName(final String packageName) {
		if (packageName != null) {
			// Observers are told of the removal even when no entry for the name was cached.
			mPackageInfos.remove(packageName);
			CommunityApplication.post(new Runnable() {
				public void run() {
					notifyRemovePackageInfo(packageName);
				}
			});
		}
	}

	/**
	 * Returns the live map, so changes made through it reach no observer.
	 */
	public ArrayMap<String, PackageInfo> getPackageInfos() {
		return mPackageInfos;
	}
}
