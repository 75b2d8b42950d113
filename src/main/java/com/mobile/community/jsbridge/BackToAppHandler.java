/*
 * Bridge handler that calls the registered back listener when the page sends valid JSON. If the
 * data fails to parse, it shows a parameter error toast instead.
 */
package com.mobile.community.jsbridge;

import android.content.Context;
import android.os.Handler;

import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BackToAppHandler implements BridgeHandler {
	String TAG = BackToAppHandler.class.getSimpleName();
	
    Context mContext;
    Handler mHandler;
    CallBackListener backListener;
     
	public BackToAppHandler(Context context, CallBackListener listener) {
		this.mContext = context;
		mHandler = new Handler();
		this.backListener = listener;
	}
	
	@Override
	public void handler(String data, CallBackFunction function) {
		LogUtils.d(TAG, data);
		try {
			// The JSON's content is never read; it only has to parse. For example, "{}" triggers
			// back(), while an empty string throws and shows the toast.
			JSONObject jsonObject = new JSONObject(data);
			if(jsonObject == null){
				ToastUtils.showErrorToast(mContext, "参数错误！");
				return ;
			}
			// With no listener, a valid call does nothing.
			if(backListener!=null){
				backListener.back();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtils.showErrorToast(mContext, "参数错误！");
		}
	}
	
	public interface CallBackListener {
		public void back();
	}
 
}
