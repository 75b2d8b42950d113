/*
 * Shares a visitor pass using fields from the bridge's JSON data. The fields fill a
 * CustomShareBoard with a fixed title, a formatted invitation text and the share URL, and the type
 * field picks WeChat or QQ as the target. The board is created on the first call and then reused.
 * Any JSON error shows a parameter error toast instead of sharing.
 */
package com.mobile.community.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.CustomShareBoard;
import com.mobile.community.widgets.dialog.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
* 分享给访客的好友
 */
public class ShareToVisitorHandler implements BridgeHandler {
	String TAG = ShareToVisitorHandler.class.getSimpleName();
	
	Context mContext;
	Handler mHandler;
	LoadingDialog mLoadingDialog ;

	/**
	 * Reused across calls, so each call overwrites the title, content, second content and URL left
	 * by the previous one.
	 */
	CustomShareBoard shareBoard = null;

	public ShareToVisitorHandler(Context context) {
		this.mContext = context;
		mHandler = new Handler();
	}
	
	public void showLoading(){
		if(mLoadingDialog == null){
			mLoadingDialog = new LoadingDialog(mContext, "正在打开京东APP...");
		}
		mLoadingDialog.show();
		
	}
	
	
	public void dismissLoading() {
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}
	}

	@Override
	public void handler(String data, CallBackFunction function) {
		LogUtils.d(TAG, data);
		try {
			// audienceName, visitDate, visitRoomAddr, shareUrl and type are all required. A
			// missing field throws, shows the parameter error, and nothing is shared.
			JSONObject jsonObject = new JSONObject(data);
			if(jsonObject == null){
				ToastUtils.showErrorToast(mContext, "参数错误！");
				return ;
			}
			initShareData(jsonObject.getString("audienceName"), jsonObject.getString("visitDate"), 
					jsonObject.getString("visitRoomAddr"), jsonObject.getString("shareUrl"));
			// A type other than WX or QQ still fills the board, but nothing is shared. For
			// example, "SMS" only updates the board's data.
			if("WX".equals(jsonObject.getString("type"))){
				shareBoard.shareToWechat();
			}else if("QQ".equals(jsonObject.getString("type"))){
				shareBoard.shareToQQ();
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtils.showErrorToast(mContext, "参数错误！");
		}
	}

	/**
	 * The board is only built from an Activity context, with 4 as its second argument.
	 */
	private void initShareData(String audienceName, String visitDate, String visitRoomAddr, String shareUrl) {

		if (null == shareBoard) {
			if (mContext instanceof Activity) {
				shareBoard = new CustomShareBoard((Activity) mContext, 4);
			}
		}
		// For example, "Guest", "tomorrow" and "Room 3" produce "Guest邀请您tomorrow来访Room 3".
		String content = String.format("%s邀请您%s来访%s", audienceName, visitDate, visitRoomAddr);
		shareBoard.setShareTitleString("访客证");
		shareBoard.setShareContentString(content);
		// Cleared on every call because the board is reused.
		shareBoard.setShareSecondContentString("");
		shareBoard.setShareUrl(shareUrl);
		// The share listener only logs the platform name and id.
		shareBoard.setUMThirdShareListener(new CustomShareBoard.ThirdUMShareListener() {
			@Override
			public void onShareListener(String platformName, int platformID) {
				LogUtils.e("onShareListener===>", platformName + "，" + platformID);
			}
		});
	}

}
