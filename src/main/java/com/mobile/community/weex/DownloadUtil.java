/*
 * Downloads one URL to a file on a background thread and reports the outcome on the main thread.
 * download starts a new thread that runs doDownload. doDownload creates the target directory if
 * needed, streams an HTTP 200 body into dir/fileName in 8 KB chunks, and deletes the target on
 * error. The boolean result is then posted to a main-looper Handler, which calls the listener if
 * one is set at that moment.
 */
package com.mobile.community.weex;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 把一个地址的文件下载到外部公共目录 dirType (或给定目录 dir) 下的 fileName；完成或失败在主线程回调
 */
public class DownloadUtil {

    public interface DownloadListener {
        void onDownloadSuccess();

        void onDownloadFail();
    }

    private final Context mContext;
    private final String mUrl;
    private final String mFileName;
    private final File mDir;
    /**
     * Not final and read only when the result is delivered, so a listener set after download
     * starts is still called.
     */
    private DownloadListener mDownloadListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public DownloadUtil(Context context, String url, String fileName, String dirType) {
        // dirType is a standard public directory name such as Environment.DIRECTORY_DOWNLOADS; the
        // directory is resolved once, here.
        this(context, url, fileName, Environment.getExternalStoragePublicDirectory(dirType));
    }

    public DownloadUtil(Context context, String url, String fileName, File dir) {
        mContext = context;
        mUrl = url;
        mFileName = fileName;
        mDir = dir;
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        mDownloadListener = downloadListener;
    }

    public void download() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = doDownload();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked at delivery time, so clearing the listener before the result
                        // arrives silences it.
                        if (mDownloadListener == null) {
                            return;
                        }
                        if (ok) {
                            mDownloadListener.onDownloadSuccess();
                        } else {
                            mDownloadListener.onDownloadFail();
                        }
                    }
                });
            }
        }, "DownloadUtil").start();
    }

    private boolean doDownload() {
        File dir = mDir;
        // If the directory is missing and cannot be created, failure is reported without touching
        // the network.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File target = new File(dir, mFileName);
        HttpURLConnection connection = null;
        InputStream is = null;
        OutputStream os = null;
        try {
            connection = (HttpURLConnection) new URL(mUrl).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any final status other than 200 fails before the target file is opened, so nothing
            // is created or overwritten in that case.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            is = connection.getInputStream();
            os = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            os.flush();
            return true;
        } catch (IOException | RuntimeException e) {
            // Runs for any IOException or RuntimeException, including timeouts before the output
            // stream was opened. In that case a file already present at the target path is deleted
            // as well.
            target.delete();
            return false;
        } finally {
            // Close failures are swallowed, so they never change the result already returned.
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException ignored) {
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
