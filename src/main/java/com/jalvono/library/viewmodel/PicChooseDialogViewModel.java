/*
 * Exposes click listeners for a picture-source dialog: take a photo, pick from the local album, or
 * cancel. Each listener forwards to a single OnItemClickListener the owner registers. It does
 * nothing while no listener is set.
 */
package com.jalvono.library.viewmodel;

import android.view.View;

/**
 * 获取头像等选取图片来源的DialogViewModel
 */
public class PicChooseDialogViewModel extends BaseViewModel {

    private OnItemClickListener mOnItemClickListener;

    /**
     * 设置事件监听
     *
     * @param onClickListener 监听器
     */
    public void setOnItemClickListener(OnItemClickListener onClickListener) {
        // Stored listener is read when a click happens, not when the click listener is built, so
        // setting it later still takes effect.
        mOnItemClickListener = onClickListener;
    }

    /**
     * --------------------------------------------Binding 绑定值-----------------------------------------
     */

    /**
     * 拍照
     */
    public View.OnClickListener onTakePicClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before a listener is registered are dropped.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onTakePicClick();
                }
            }
        };
    }

    /**
     * 本地相册
     */
    public View.OnClickListener onLocalClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onLocalClick();
                }
            }
        };
    }

    /**
     * 取消
     */
    public View.OnClickListener onCancelClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onCancelClick();
                }
            }
        };
    }

    /**
     * --------------------------------------------Listener-----------------------------------------
     */

    public interface OnItemClickListener {
        /**
         * 照相
         */
        void onTakePicClick();

        /**
         * 获取本地图片
         */
        void onLocalClick();

        /**
         * 取消
         */
        void onCancelClick();
    }
}
