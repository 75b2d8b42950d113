package com.mobile.community.observer;

import android.content.pm.PackageInfo;

/**
 * 包情况观察者
 */
public interface PackageInfoChangeObserver {
    /**
     * 添加安装包信息
     */
    public void onAddPackageInfo(PackageInfo packageInfo);

    /**
     * 删除pkg安装包信息
     */
    public void onRemovePackageInfo(String pkg);

    /**
     * 获取全部PackageInfo
     */
    public void onRestPackageInfos();
}
