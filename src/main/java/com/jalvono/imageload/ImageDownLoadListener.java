/*
 * Callbacks for a file download: progress and completion are keyed by path, and failure by URL.
 */
package com.jalvono.imageload;

public interface ImageDownLoadListener {

  /**
   * 数据准备成功
   */
  void onDownLoadingComplete(String path);

  /**
   * 资源文件下载进度
   */
  void onDownLoadingProgress(String path,int progress);

  /**
   * 下载失败
   */
  void onDownLoadingFailed(String url);

}
