/*
 * Uploads images through UploadManager from either a file path or a byte array, under a key and an
 * upload token. One shared instance comes from getInstance(); setConfiguration() must be called
 * first because it creates the UploadManager that both upload methods use. Each completion is
 * logged and forwarded to the single registered listener, if one is set.
 */
package com.mobile.qiniu;

import android.util.Log;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONObject;

public class QiNieImageUpload {

    private static QiNieImageUpload instance;
    private UploadManager uploadManager = null;

    private OnImageUploadRefreshListener onImageUploadRefreshListener = null;

    public static synchronized QiNieImageUpload getInstance() {
        if (instance == null) {
            instance = new QiNieImageUpload();
        }
        return instance;
    }

    public QiNieImageUpload() {

    }

    /**
     * 配置上传图片的参数
     */
    public void setConfiguration() {
        // Each call replaces the manager with a fresh one; until the first call, uploadImage
        // throws a NullPointerException.
        uploadManager = new UploadManager();

    }


    /**
     * 上传图片（传文件路径）
     */
    public void uploadImage(String filePath, String key, String token) {
        // The trailing null means no extra upload options are passed.
        uploadManager.put(filePath, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);
                // The listener is read when the upload completes, so a listener set after the
                // upload starts still receives the result.
                if (onImageUploadRefreshListener != null) {
                    onImageUploadRefreshListener.onImageUploadRefresh(key, info, response);
                }
            }
        }, null);
    }


    /**
     * 上传图片（传图片byte[] 数组）
     */
    public void uploadImage(byte[] data, String key, String token) {
        uploadManager.put(data, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);
                if (onImageUploadRefreshListener != null) {
                    onImageUploadRefreshListener.onImageUploadRefresh(key, info, response);
                }
            }
        }, null);
    }


    public void setOnImageUploadRefreshListener(OnImageUploadRefreshListener onImageUploadRefreshListener) {
        this.onImageUploadRefreshListener = onImageUploadRefreshListener;
    }

    public interface OnImageUploadRefreshListener {
        void onImageUploadRefresh(String key, ResponseInfo info, JSONObject response);
    }

}
