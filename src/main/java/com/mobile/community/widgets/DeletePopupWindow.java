/*
 * Shows a full-width popup with delete and cancel buttons for one object of type T and reports the
 * user's choice through DeletePopupWindowListener. A delete click closes the popup, reports
 * onPopDeleteClick and, if the listener asks for it, shows a confirm dialog whose click reports
 * onDialogDeleteClick with the same object. Each button and a touch outside close through the
 * overridden dismiss, which reports onPopWindowDismiss; cancel then also reports onCancelClick.
 */
package com.mobile.community.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.utils.ResultDialog;

/**
 * 删除弹窗
 */
public class DeletePopupWindow<T> extends PopupWindow implements View.OnClickListener{

    private View mContentView;
    /**
     * The object passed back in every callback; set once, in the constructor.
     */
    private T deleteObj;
    private DeletePopupWindowListener<T> mDeletePopupWindowListener;
    private Context mContext;

    private  Dialog mDeleteHintDialog;

    public DeletePopupWindow(Context context,T obj){
        mContext = context;
        this.deleteObj = obj;
        // initPopViews must run first, because initViews looks up its buttons in the content view
        // that initPopViews inflates.
        initPopViews();
        initViews();
    }


    private void initViews()
    {
        TextView delete  = (TextView)mContentView.findViewById(R.id.item_delete_popupwindows_delete);
        TextView cancle = (TextView)mContentView.findViewById(R.id.item_delete_popupwindows_cancel);

        delete.setOnClickListener(this);
        cancle.setOnClickListener(this);
    }

    private void initDeleteDialog(){
        // The dialog is built on the first confirmed delete and reused after that.
        if(mDeleteHintDialog == null) {
            mDeleteHintDialog = ResultDialog.createTitleMsgDialog(mContext,
                    mContext.getResources().getString(R.string.delete_hint_title),
                    mContext.getResources().getString(R.string.delete_hint_content),
                    mContext.getResources().getString(R.string.delete_hint_confirm),
                    mContext.getResources().getString(R.string.delete_hint_cancle),
                    true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Closes the dialog before reporting, so the listener sees it already
                            // gone.
                            mDeleteHintDialog.dismiss();
                            if (mDeletePopupWindowListener != null) {
                                mDeletePopupWindowListener.onDialogDeleteClick(deleteObj);
                            }
                        }
                    });
        }

    }


    private void initPopViews()
    {
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.delete_popwindow, null);
        setContentView(mContentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight((int)ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        // Outside touches must be delivered for the interceptor below to receive ACTION_OUTSIDE.
        setOutsideTouchable(true);

        setBackgroundDrawable(mContext.getResources().getDrawable(R.color.transparent));

        setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // An outside touch dismisses the popup and is consumed; every other event returns
                // false and is handled normally.
                if(event.getAction() == MotionEvent.ACTION_OUTSIDE){

                    dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.item_delete_popupwindows_delete) {
            //点击删除时，显示确认对话框
            if(mDeletePopupWindowListener != null){
                dismiss();
                mDeletePopupWindowListener.onPopDeleteClick(deleteObj);
                if(mDeletePopupWindowListener.showSureDeleteDialog()){
                    initDeleteDialog();
                    mDeleteHintDialog.show();
                }


            }
        } else if (id == R.id.item_delete_popupwindows_cancel) {
            dismiss();
            if(mDeletePopupWindowListener != null){
                mDeletePopupWindowListener.onCancelClick();
            }
        }
    }
    public void setmDeletePopupWindowListener(DeletePopupWindowListener<T> mDeletePopupWindowListener) {
        this.mDeletePopupWindowListener = mDeletePopupWindowListener;
    }

    @Override
    public void dismiss() {
        // Both buttons and the outside-touch interceptor close through this override, so each of
        // them reports onPopWindowDismiss.
        super.dismiss();
        if(mDeletePopupWindowListener != null){
            mDeletePopupWindowListener.onPopWindowDismiss();
        }
    }

    public static interface DeletePopupWindowListener<T>
    {
        /**
         * 当pop上的取消按钮被点击时执行
         */
        public void onCancelClick();

        /**
         * 当pop上的删除按钮被点击时执行
         */
        public void onPopDeleteClick(T obj);

        /**
         * 当点击删除时，看否显示对话框
         * @return true 显示，否则，不显示
         */
        public boolean showSureDeleteDialog();

        /**
         * Called after the confirm dialog's click, with the object given to the constructor.
         */
        public void onDialogDeleteClick(T obj);

        /**
         * Called on each dismiss; when a button closed the popup, it comes before onPopDeleteClick
         * or onCancelClick.
         */
        public void onPopWindowDismiss();


    }


}
