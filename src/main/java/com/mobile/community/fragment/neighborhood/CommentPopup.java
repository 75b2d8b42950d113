/*
 * Comment popup whose layout is popup_comment, inflated with mContext, which the base constructor
 * sets before it calls getPopupView.
 */
package com.mobile.community.fragment.neighborhood;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.jalvono.base.R;

/**
 * 邻里信息的评论弹框：只有点赞和评论
 */
public class CommentPopup extends BaseCommentPopup {

    public CommentPopup(Activity activity) {
        super(activity);
    }

    /**
     * 获取布局
     */
    @Override
    public View getPopupView() {
        // A null parent means the root's layout params are dropped; the size comes from the
        // popup's WRAP_CONTENT width and height.
        return LayoutInflater.from(mContext).inflate(R.layout.popup_comment, null);
    }
}
