/*
 * Base for a two-item popup (like and comment). The constructor gets the layout from the subclass
 * through getPopupView, makes it the content and attaches this class as click listener to the like
 * and comment items when they exist. showPopupWindow measures the layout and places it to the left
 * of the anchor. onClick closes the popup, then routes to OnCommentPopupClickListener by view id.
 */
package com.mobile.community.fragment.neighborhood;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvono.base.R;

/**
 * 评论弹框的基类：点赞、评论两项，弹在锚点 View 的左侧。子类用 getPopupView 给出布局，
 * 布局里的 item_pop_like、item_pop_comment、tv_pop_like 由这里接上点击和文字。
 */
public abstract class BaseCommentPopup extends PopupWindow implements View.OnClickListener {

    /**
     * Set before getPopupView runs so a subclass can inflate with it. Subclass fields are not yet
     * initialised at that point, as Java runs the super constructor first.
     */
    protected Activity mContext;
    protected View mPopupView;
    private TextView mLikeTextView;
    /**
     * May stay null; onClick then only closes the popup.
     */
    private OnCommentPopupClickListener mOnCommentPopupClickListener;

    public BaseCommentPopup(Activity activity) {
        this(activity, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public BaseCommentPopup(Activity activity, int width, int height) {
        super(activity);
        mContext = activity;
        // 子类的构造在这之后才查找自己的 View，所以布局在这里就要 inflate 好
        mPopupView = getPopupView();
        setContentView(mPopupView);
        setWidth(width);
        setHeight(height);
        // Together with outside-touchable and a non-null transparent background, a touch outside
        // closes the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View likeView = mPopupView.findViewById(R.id.item_pop_like);
        if (likeView != null) {
            likeView.setOnClickListener(this);
        }
        View commentView = mPopupView.findViewById(R.id.item_pop_comment);
        if (commentView != null) {
            commentView.setOnClickListener(this);
        }
        // Null when the layout has no tv_pop_like; setLikeText then does nothing, and onLikeClick
        // receives null.
        mLikeTextView = (TextView) mPopupView.findViewById(R.id.tv_pop_like);
    }

    /**
     * 弹框的布局
     */
    public abstract View getPopupView();

    public void setLikeText(String likeText) {
        if (mLikeTextView != null) {
            mLikeTextView.setText(likeText);
        }
    }

    public void setOnCommentPopupClickListener(OnCommentPopupClickListener listener) {
        mOnCommentPopupClickListener = listener;
    }

    /**
     * 显示在锚点的左侧，上下居中对齐锚点
     */
    public void showPopupWindow(View anchorView) {
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // Measures with a zero, unspecified spec, which gives the layout's natural size before it
        // is shown.
        mPopupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Example: anchor at (500, 300), 40 high, popup 200 by 60, gives x = 500 - 200 = 300 and y
        // = 300 + (40 - 60) / 2 = 290, so the popup ends at the anchor's left edge and is centred
        // on it vertically.
        int x = location[0] - mPopupView.getMeasuredWidth();
        int y = location[1] + (anchorView.getHeight() - mPopupView.getMeasuredHeight()) / 2;
        showAtLocation(anchorView, android.view.Gravity.NO_GRAVITY, x, y);
    }

    @Override
    public void onClick(View v) {
        // 先关闭弹框再回调
        dismiss();
        if (mOnCommentPopupClickListener == null) {
            return;
        }
        int id = v.getId();
        // Clicks on views with other ids only close the popup.
        if (id == R.id.item_pop_like) {
            mOnCommentPopupClickListener.onLikeClick(v, mLikeTextView);
        } else if (id == R.id.item_pop_comment) {
            mOnCommentPopupClickListener.onCommentClick(v);
        }
    }

    /**
     * 点赞、评论回调
     */
    public interface OnCommentPopupClickListener {
        void onLikeClick(View view, TextView likeTextView);

        void onCommentClick(View view);
    }
}
