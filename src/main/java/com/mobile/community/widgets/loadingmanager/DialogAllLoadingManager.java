/*
 * A loading manager that shows every request state as a modal dialog instead of inline views. Each
 * show method first dismisses the dialog held in the single dialog field and then builds a new one
 * through ResultDialog. Error and empty-data dialogs get a retry button wired by
 * setReloadDataWhenClick and a cancel button that dismisses the dialog and then forwards to
 * cancleClickListener. The dismiss listener given at construction runs when these dialogs close,
 * except after a retry touch or a success, where it is detached first. No method returns a view.
 */
package com.mobile.community.widgets.loadingmanager;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jalvono.base.R;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.NetworkUtils;
import com.mobile.community.utils.ResultDialog;
import com.mobile.community.utils.ToastUtils;

public class DialogAllLoadingManager implements LoadingManager {
    /**
     * Holds the current dialog and is replaced by every show method; the click and touch handlers
     * read this field when they run, so they act on whichever dialog is current at that moment.
     */
    private Dialog dialog;
    private Context mContext;
    protected boolean needShowToast=true;
    private View.OnClickListener clickListener;
    /**
     * Set through setCancleClickListener and read at click time, so it may be set after the dialog
     * is already shown.
     */
    private View.OnClickListener cancleClickListener;
    /**
     * Attached to each error and empty-data dialog; may be null, in which case no dismiss callback
     * runs.
     */
    private DialogInterface.OnDismissListener dilogDismissListerner;

    public DialogAllLoadingManager(Context context) {
        this.mContext = context;

    }
    public DialogAllLoadingManager(Context context,View.OnClickListener clickListener) {
        this.mContext = context;
        this.clickListener=clickListener;
    }
    public DialogAllLoadingManager(Context context,View.OnClickListener clickListener,DialogInterface.OnDismissListener dilogDismissListerner) {
        this.mContext = context;
        this.clickListener=clickListener;
        this.dilogDismissListerner=dilogDismissListerner;
    }
    @Override
    public boolean needRemoveRequest() {
        return false;
    }

    @Override
    public boolean needShowToast() {
        return needShowToast;
    }

    @Override
    public void setSetShowToast(boolean setShowToast) {
        this.needShowToast = setShowToast;
    }

    @Override
    public View showBeginLoaingView(ViewGroup parentView, ViewGroup.LayoutParams params) {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog=ResultDialog.createLoadingDialog(mContext,"正在加载...");
        dialog.show();
        // Returns null because nothing is added to parentView; parentView and params are ignored.
        return null;
    }

    @Override
    public View showNetErrorView(ViewGroup parentView, ViewGroup.LayoutParams params) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // With a connection, the failure is treated as a busy server and a toast is shown as well
        // as the dialog; without one, only the dialog appears, with a different message.
        if (NetworkUtils.isNetworkConnected(mContext)) {
            ToastUtils.showShortToast(mContext,"服务器忙，请稍候再试");
            dialog=ResultDialog.createTitleMsgDialog(mContext,"网络提示","服务器忙，请稍候再试","重试","取消",true,clickListener);
        } else {
            dialog=ResultDialog.createTitleMsgDialog(mContext,"网络提示","网络不佳，请稍后再试","重试","取消",true,clickListener);
        }
        // Must run after dialog is reassigned, because setReloadDataWhenClick wires the buttons of
        // whatever dialog is current.
        setReloadDataWhenClick(clickListener);
        dialog.setOnDismissListener(dilogDismissListerner);
        // Needs the dialog layout to contain tv_cancle; setOnClickListener replaces any handler
        // the factory set on that button.
        dialog.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                LogUtils.d("oncllick " + cancleClickListener);
                if (cancleClickListener != null) {
                    cancleClickListener.onClick(v);
                }
            }
        });
        dialog.show();
        return null;
    }

    @Override
    public View showEmptyDataView(ViewGroup parentView, String msg, ViewGroup.LayoutParams params) {
        if (dialog != null) {
            dialog.dismiss();
        }
        String tip=msg;
        // A null or empty msg falls back to a default tip.
        if(TextUtils.isEmpty(tip)){
            tip="数据为空";
        }
        dialog=ResultDialog.createTitleMsgDialog(mContext,"提示",tip,"重试","取消",true,clickListener);
        setReloadDataWhenClick(clickListener);
        dialog.setOnDismissListener(dilogDismissListerner);
        dialog.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                LogUtils.d("oncllick "+cancleClickListener);
                if(cancleClickListener!=null) {
                    cancleClickListener.onClick(v);
                }
            }
        });
        dialog.show();
        return null;
    }

    @Override
    public boolean isShowEmptyDataView() {
        // Always false, because empty data is shown in a dialog rather than as an inline view.
        return false;
    }

    @Override
    public View showResponseErrorView(ViewGroup parentView, int errorCode, String msg, ViewGroup.LayoutParams params) {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog=ResultDialog.createTitleMsgDialog(mContext,"提示",msg,"重试","取消",true,clickListener);
        setReloadDataWhenClick(clickListener);
        dialog.setOnDismissListener(dilogDismissListerner);
        dialog.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                LogUtils.d("oncllick "+cancleClickListener);
                if(cancleClickListener!=null) cancleClickListener.onClick(v);
            }
        });
        dialog.show();
        return null;
    }

    @Override
    public View showSuccessView(ViewGroup parentView) {
        if (dialog != null) {
            // Detach the listener first so that closing the dialog on success does not run
            // dilogDismissListerner.
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
        return null ;
    }

    @Override
    public void setReloadDataWhenClick(final View.OnClickListener onBgViewClickListener) {
        //重新加载
        if(dialog!=null) {
            // A touch on retry clears the dismiss listener before the click dismisses the dialog,
            // so a retry does not also run dilogDismissListerner; returning false lets the touch
            // go on to the click handler.
            dialog.findViewById(R.id.tv_ok).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    dialog.setOnDismissListener(null);
                    return false;
                }
            });
            // With a null listener, only the touch hook is set, and the retry button keeps
            // whatever click handling the dialog was created with.
            if(onBgViewClickListener!=null) {
                dialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(dialog!=null) {
                            dialog.dismiss();
                        }
                        onBgViewClickListener.onClick(v);
                    }
                });
            }
        }
    }

    @Override
    public void clearViews() {
        if (dialog != null) {
            // Dismisses with the dismiss listener still attached, so dilogDismissListerner may
            // run.
            dialog.dismiss();
        }
    }


    @Override
    public BaseNewFragment.LoadingUiType uiType() {
        return BaseNewFragment.LoadingUiType.DIALOG_ALL;
    }

    @Override
    public void setCancleClickListener(View.OnClickListener cancleClickListener) {
        this.cancleClickListener=cancleClickListener;
    }
}
