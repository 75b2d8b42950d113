/*
 * Callbacks reporting a bitmap download's outcome, each keyed by the requested URL.
 */
package com.jalvono.imageload;

import android.graphics.Bitmap;

public interface BitmapDownLoadListener {

  /**
   * 下载失败的回调
   */
  void onDownLoadingFailed(String url);

  /**
   * 下载成功的回调
   */
  void onDownLoadingComplete(String url, Bitmap bitmap);
}
