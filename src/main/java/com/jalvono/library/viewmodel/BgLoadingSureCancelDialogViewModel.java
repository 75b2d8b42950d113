/*
 * Adds a confirm/cancel dialog whose visibility and texts are observable fields. Every showDialog
 * overload resolves its strings and funnels into the four-string version. That version fills the
 * fields, substitutes default button labels and then raises the visibility flag. The default click
 * listeners only hide the dialog; subclasses override them to act on the choice.
 */
package com.jalvono.library.viewmodel;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.View;

import com.jalvono.library.R;
import com.jalvono.utils.StringUtils;

/**
 * 这个ViewModel继承自BgLoadingDialogViewModel，扩展了其以提供Dialog内容以及点击判断等扩展内容
 */
public abstract class BgLoadingSureCancelDialogViewModel extends BgLoadingDialogViewModel {
    // Dialog 是否显示
    public final ObservableBoolean isShowSureCancelDialog = new ObservableBoolean();
    // Dialog 是否能取消
    public final ObservableBoolean isCanCancel = new ObservableBoolean(true);
    // Dialog 的信息标题
    public final ObservableField<String> mDialogTitleTxt = new ObservableField<>();
    // Dialog 的信息主题
    public final ObservableField<String> mDialogMsgTxt = new ObservableField<>();
    // Dialog 确定按钮
    public final ObservableField<String> mDialogSureTxt = new ObservableField<>();
    // Dialog 取消按钮
    public final ObservableField<String> mDialogCancelTxt = new ObservableField<>();

    public void setCanCancel(boolean canCancel) {
        // Stored only; the view layer decides how a non-cancelable dialog behaves.
        isCanCancel.set(canCancel);
    }

    /**
     * --------------------------------------------内部 Dialog 控制-----------------------------------------
     */
    public void showDialog(int resId){
        // Goes through showDialog(String), so this single text becomes the message, not the title.
        showDialog(getAppContext().getString(resId));
    }

    public void showDialog(int titleResId, int msgResId){
        showDialog(getAppContext().getString(titleResId), getAppContext().getString(msgResId));
    }

    public void showDialog(int titleResId, int msgResId, int sureResId){
        showDialog(getAppContext().getString(titleResId), getAppContext().getString(msgResId),getAppContext().getString(sureResId));
    }

    public void showDialog(int titleResId, int msgResId, int sureResId, int cancelResId){
        // A resource id that does not exist makes getString throw before any field is set.
        showDialog(getAppContext().getString(titleResId), getAppContext().getString(msgResId),getAppContext().getString(sureResId),getAppContext().getString(cancelResId));
    }
    
    public void showDialog(String title){
        // The one string is passed as the message and the title is null, which convertNullString
        // then handles.
        showDialog(null,title);
    }

    public void showDialog(String title, String msg){
        showDialog(title,msg,null);
    }

    public void showDialog(String title, String msg, String sureMsg){
        showDialog(title,msg,sureMsg,null);
    }

    public void showDialog(String title, String msg, String sureMsg, String cancelMsg){
        mDialogTitleTxt.set(StringUtils.convertNullString(title));
        mDialogMsgTxt.set(StringUtils.convertNullString(msg));
        // Null or empty button text falls back to the confirm and cancel string resources.
        if (TextUtils.isEmpty(sureMsg)){
            sureMsg = getAppContext().getString(R.string.confirm);
        }
        mDialogSureTxt.set(StringUtils.convertNullString(sureMsg));
        if (TextUtils.isEmpty(cancelMsg)){
            cancelMsg = getAppContext().getString(R.string.cancel);
        }
        mDialogCancelTxt.set(StringUtils.convertNullString(cancelMsg));
        // The texts are set before the flag, so the dialog already has its content when the view
        // reacts.
        isShowSureCancelDialog.set(true);
    }

    public void dismissDialog(){
        isShowSureCancelDialog.set(false);
    }

    /**
     * Dialog确定监听，子类可重写，如果没有重写该方法，点击确定会自动关闭Dialog
     */
    public View.OnClickListener onSureClick(){
        // A new listener is returned on each call.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        };
    }

    /**
     * Dialog取消监听，子类可重写，如果没有重写该方法，点击取消会自动关闭Dialog
     */
    public View.OnClickListener onCancelClick(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        };
    }
}
