/*
 * A loading manager that shows a modal loading dialog and reports most outcomes by toast, opening
 * a retry dialog only when there is no network connection. Each show method first dismisses the
 * current loadingDialog and updates two flags. isEmptyData is read by showSuccessView to decide
 * whether to dismiss. needRemoveRequest is false only after an offline network error. Retry and
 * cancel are wired as in DialogAllLoadingManager: a touch on retry detaches the dismiss listener,
 * and cancel forwards to cancleClickListener.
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

public class DialogToastLoading implements LoadingManager {
   protected Dialog loadingDialog;
   /**
    * Set to true only by showEmptyDataView; the begin, network-error and response-error calls
    * clear it, while showSuccessView leaves it unchanged.
    */
   protected boolean isEmptyData=false;
   protected Context mContext;
   /**
    * Starts true and goes false only in the offline branch of showNetErrorView; it returns to true
    * on the next begin, empty, response-error or success call.
    */
   protected boolean needRemoveRequest=true;
   protected boolean needShowToast=true;
   private View.OnClickListener clickListener;
   private View.OnClickListener cancleClickListener;
   protected DialogInterface.OnDismissListener dilogDismissListerner;
   public DialogToastLoading(Context context) {
      this.mContext = context;
   }
   public DialogToastLoading(Context context,View.OnClickListener clickListener) {
      this.mContext = context;
      this.clickListener=clickListener;
   }
   public DialogToastLoading(Context context,View.OnClickListener clickListener,DialogInterface.OnDismissListener dilogDismissListerner) {
      this.mContext = context;
      this.clickListener=clickListener;
      this.dilogDismissListerner=dilogDismissListerner;
   }

   @Override
   public boolean needRemoveRequest() {
      return needRemoveRequest;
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
      if (loadingDialog != null) {
            loadingDialog.dismiss();
      }
      isEmptyData=false;
      // With a null context, no dialog is built and loadingDialog keeps pointing at the one just
      // dismissed.
      if(mContext!=null) {
         loadingDialog=ResultDialog.createLoadingDialog(mContext,"正在加载...");
         loadingDialog.show();
      }
      needRemoveRequest=true;
      return null;
   }

   @Override
   public View showNetErrorView(ViewGroup parentView, ViewGroup.LayoutParams params) {
      if (loadingDialog != null) {
         loadingDialog.dismiss();
      }
      isEmptyData=false;
      // When connected, only a toast is shown and needRemoveRequest stays true; when offline,
      // needRemoveRequest goes false and a dialog with retry and cancel appears.
      if (NetworkUtils.isNetworkConnected(mContext)) {
         needRemoveRequest=true;
         ToastUtils.showErrorToast(mContext, mContext.getString(R.string.network_error_tips));
      } else {
         needRemoveRequest=false;
         loadingDialog=ResultDialog.createTitleMsgDialog(mContext,"网络提示",mContext.getString(R.string.network_error_tips),"重试","取消",true,clickListener);
         // Called after loadingDialog is reassigned so the retry hooks land on the new dialog.
         setReloadDataWhenClick(clickListener);
         loadingDialog.setOnDismissListener(dilogDismissListerner);
         loadingDialog.show();

         // The cancel handler dismisses whichever loadingDialog is current at click time, then
         // forwards to cancleClickListener.
         loadingDialog.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               loadingDialog.dismiss();
               LogUtils.d("oncllick "+cancleClickListener);
               if(cancleClickListener!=null) cancleClickListener.onClick(v);
            }
         });
      }
      return null;
   }

   @Override
   public View showEmptyDataView(ViewGroup parentView, String msg, ViewGroup.LayoutParams params) {
      if (loadingDialog != null) {
            loadingDialog.dismiss();
      }
      isEmptyData=true;

      needRemoveRequest=true;
      // Falls back to the empty-data string resource when msg is null or empty.
      if(TextUtils.isEmpty(msg)){
         ToastUtils.showShortToast(mContext, mContext.getString(R.string.empty_data_tips));
      }else{
         ToastUtils.showShortToast(mContext, msg);
      }
      return null;
   }

   @Override
   public boolean isShowEmptyDataView() {
      return isEmptyData;
   }

   @Override
   public View showResponseErrorView(ViewGroup parentView, int errorCode, String msg, ViewGroup.LayoutParams params) {
      if (loadingDialog != null) {
         loadingDialog.dismiss();
      }
      isEmptyData=false;
      needRemoveRequest=true;
      // Only this method checks needShowToast; the other toasts in this class ignore the flag.
      if(needShowToast) {
         ToastUtils.showErrorToast(mContext, msg);
      }
      return null;
   }

   @Override
   public View showSuccessView(ViewGroup parentView) {
      //没数据时不要取消
      if (loadingDialog != null&&!isEmptyData) {
         // Example: begin, then empty (which dismisses the dialog and sets isEmptyData), then
         // success: the dialog is left alone, and isEmptyData stays true until the next begin or
         // error call.
         loadingDialog.setOnDismissListener(null);
         loadingDialog.dismiss();
      }
      needRemoveRequest=true;
      return null ;
   }

   @Override
   public void setReloadDataWhenClick(final View.OnClickListener onBgViewClickListener) {
      //重新加载
      if(loadingDialog!=null) {
         // A touch clears the dismiss listener and returns false, so the click still fires and
         // retry does not run dilogDismissListerner.
         loadingDialog.findViewById(R.id.tv_ok).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
               loadingDialog.setOnDismissListener(null);
               return false;
            }
         });
           if(onBgViewClickListener!=null) {
           loadingDialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {
                            if(loadingDialog!=null) {
                               loadingDialog.dismiss();
                            }
                            onBgViewClickListener.onClick(v);
                         }
                      });
           }
      }
   }

   @Override
   public void clearViews() {
      // Dismisses with dilogDismissListerner still attached.
      if(loadingDialog!=null) {
         loadingDialog.dismiss();
      }
   }

   @Override
   public BaseNewFragment.LoadingUiType uiType() {
      return BaseNewFragment.LoadingUiType.DIALOGTOAST;
   }

   @Override
   public void setCancleClickListener(View.OnClickListener cancleClickListener) {
      this.cancleClickListener=cancleClickListener;
   }
}
