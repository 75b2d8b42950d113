/*
 * Passes the bridge data string to the Kepler SDK's web view service, which reports progress
 * through mOpenAppAction. Each status report is reposted to a Handler. Status 1 shows a loading
 * dialog. Any other status clears the stored task and hides the dialog. Statuses 2, 3, 4 and -1100
 * also show a matching toast. One KeplerAttachParameter instance is reused for every call.
 */
package com.mobile.community.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.jalvono.base.R;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KelperTask;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.dialog.LoadingDialog;

public class OpenJdAppHandler implements BridgeHandler {
	String TAG = OpenJdAppHandler.class.getSimpleName();
	
    Context mContext;
    Handler mHandler;
    LoadingDialog mLoadingDialog ;
    
    
    KeplerAttachParameter mKeplerAttachParameter = new KeplerAttachParameter();
    
    KelperTask mKelperTask;
    
	public OpenJdAppHandler(Context context) {
		this.mContext = context;
		// The Handler binds to the constructing thread's Looper, so construction must happen on a
		// thread that has one.
		mHandler = new Handler();
	}
	
	OpenAppAction mOpenAppAction = new OpenAppAction() {
        @Override
        public void onStatus(final int type, final String errMessage) {
            // Posting runs the dialog and toast work on the Handler's thread, whatever thread the
            // SDK reports from.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (type == 1) {
                        showLoading();
                    } else {
                        mKelperTask = null;
                        dismissLoading();
                    }

                    // For example, status 3 first hides the dialog and then shows the install
                    // prompt. A status not listed here, such as 0, only hides the dialog.
                    if (type == 3) {
                        ToastUtils.showNormalToast(mContext, "您未安装京东app，您可以先下载安装。");
                    } else if (type == 4) {
                        ToastUtils.showErrorToast(mContext, "不好意思，链接出错咯！");
                    } else if (type == 2) {
                        ToastUtils.showErrorToast(mContext, "不好意思，未能正常打开京东App");
                    } else if (type == -1100) {
                        ToastUtils.showErrorToast(mContext, mContext.getString(R.string.network_error_tips));
                    }
                }
            });
        }
    };
    
    public void showLoading(){
		// The dialog is created on first use and reused afterwards.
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
		// Null or empty data shows the link error without calling the SDK.
		if(TextUtils.isEmpty(data)){
			ToastUtils.showErrorToast(mContext, "不好意思，链接出错咯！");
			return ;
		}
		
		// The returned task is kept until a status other than 1 arrives.
		mKelperTask = KeplerApiManager.getWebViewService().openAppWebViewPage(mContext, data, mKeplerAttachParameter, mOpenAppAction);
	}
 
}
