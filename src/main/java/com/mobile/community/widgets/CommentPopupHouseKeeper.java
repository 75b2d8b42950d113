/*
 * Shows a popup with reward, like and comment items and hands each tap to a
 * CommentPopupOperationListener. The constructor makes this popup the click handler of the three
 * item views inside mPopupView. onClick tells the items apart by view id, calls the matching
 * listener method with this popup, then dismisses it. When no listener has been set, a tap does
 * nothing and the popup stays open.
 */
package com.mobile.community.widgets;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.fragment.neighborhood.BaseCommentPopup;

public class CommentPopupHouseKeeper extends BaseCommentPopup {

    /**
     * Package-private and may be null; onClick checks it on every tap, so it can be set or
     * replaced while the popup is showing.
     */
    CommentPopupOperationListener commentPopupOperationListener;
    private TextView serviceTextView;


    public CommentPopupOperationListener getCommentPopupOperationListener() {
        return commentPopupOperationListener;
    }

    public void setCommentPopupOperationListener(CommentPopupOperationListener commentPopupOperationListener) {
        this.commentPopupOperationListener = commentPopupOperationListener;
    }

    public CommentPopupHouseKeeper(Activity act){
        super(act);
        mPopupView.findViewById(R.id.item_pop_gift).setOnClickListener(this);
        mPopupView.findViewById(R.id.item_pop_like).setOnClickListener(this);
        mPopupView.findViewById(R.id.item_pop_comment).setOnClickListener(this);
        // Kept so setServiceText can relabel the like item later; it is looked up in mPopupView,
        // so the base constructor must have filled that view before this line runs.
        serviceTextView = (TextView)mPopupView.findViewById(R.id.tv_pop_like);
    }

    public void setServiceText(String doLoveTxt) {
        serviceTextView.setText(doLoveTxt);
    }

    @Override
    public View getPopupView() {
        return View.inflate(mContext, R.layout.comment_popup_housekeeper, null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.item_pop_gift){ //打赏
            if(null != commentPopupOperationListener){
                commentPopupOperationListener.onRewardClick(this);
                this.dismiss();
            }
        }else if(id == R.id.item_pop_like){ //点赞
            if(null != commentPopupOperationListener){
                commentPopupOperationListener.onLikeClick(this);
                this.dismiss();
            }
        } else if (id == R.id.item_pop_comment) {
            if (null != commentPopupOperationListener) {
                commentPopupOperationListener.onCommentClick(this);
                this.dismiss();
            }
        }

    }

    public static interface CommentPopupOperationListener{
        void onRewardClick(BaseCommentPopup popupWindow);
        void onLikeClick(BaseCommentPopup popupWindow);
        void onCommentClick(BaseCommentPopup popupWindow);
    }

}
