/*
 * Lazily creates one LoadingDialog per activity and reuses it, so repeated show calls only swap
 * the message on the visible dialog instead of stacking new dialogs.
 */
package com.mobile.community.activity;

import com.mobile.community.widgets.dialog.LoadingDialog;

public class BaseLoadingFragmentActivity extends BaseFragmentActivity{
	protected LoadingDialog mLoadingDialog;
	protected void showLoadingDialog(String message){
		if(mLoadingDialog == null){
			mLoadingDialog = new LoadingDialog(this);
		}
		mLoadingDialog.setMessage(message);
		if(!mLoadingDialog.isShowing()){
			mLoadingDialog.show();
		}
	}
	protected void showLoadingDialog(int messageResId){
		if(mLoadingDialog == null){
			mLoadingDialog = new LoadingDialog(this);
		}
		mLoadingDialog.setMessage(messageResId);
		if(!mLoadingDialog.isShowing()){
			mLoadingDialog.show();
		}
	}
	
	/**
	 * Does nothing if no show call has created the dialog yet.
	 */
	protected void dismissDialog(){
		if(mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}
	}

}
