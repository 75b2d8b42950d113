/*
 * Full-screen PopupWindow base class. The constructor creates a half-transparent black
 * RelativeLayout that becomes the window's real content. setContentView places the caller's view
 * inside it, aligned to the bottom. A click on the uncovered background dismisses the popup unless
 * setClickBgDismiss(false) was called. showAtLocation can also slide one child, chosen by
 * setBottomLayoutId, up by its own height.
 */
package com.mobile.community.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.mobile.community.fragment.BaseNewFragment;

/**
 * 全屏弹窗的基类：半透明背景上放内容布局，内容贴底；点背景时关闭（可关掉），
 * setBottomLayoutId 指定的 View 弹出时从底部滑入
 */
public class CommonPopupWindow extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {

    protected Context mContext;
    protected BaseNewFragment mFragment;
    protected RelativeLayout mRootView;
    private int mBottomLayoutId;
    private boolean mClickBgDismiss = true;

    public CommonPopupWindow(Context context) {
        this(context, null);
    }

    public CommonPopupWindow(Context context, BaseNewFragment fragment) {
        super(context);
        mContext = context;
        mFragment = fragment;
        mRootView = new RelativeLayout(context);
        // 0x80000000 is black with alpha 128, about half opacity.
        mRootView.setBackgroundColor(0x80000000);
        mRootView.setOnClickListener(this);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Together with focusable and outside-touchable, a background drawable lets back presses
        // and outside touches dismiss the window.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(this);
    }

    public void setContentView(int layoutResId) {
        // Inflating against mRootView without attaching gives the layout's root params a
        // RelativeLayout context; the overriding setContentView then replaces them.
        setContentView(LayoutInflater.from(mContext).inflate(layoutResId, mRootView, false));
    }

    /**
     * 内容放在背景层的底部
     */
    @Override
    public void setContentView(View contentView) {
        // Calls made before mRootView is assigned, and calls passing mRootView itself, go straight
        // to PopupWindow so the root is never nested in itself.
        if (mRootView == null || contentView == null || contentView == mRootView) {
            super.setContentView(contentView);
            return;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        // Holds one content view at a time, so a second call replaces the first.
        mRootView.removeAllViews();
        mRootView.addView(contentView, params);
        // 内容区的点击不传给背景
        contentView.setClickable(true);
        super.setContentView(mRootView);
    }

    public void setBottomLayoutId(int bottomLayoutId) {
        mBottomLayoutId = bottomLayoutId;
    }

    public void setClickBgDismiss(boolean clickBgDismiss) {
        mClickBgDismiss = clickBgDismiss;
    }

    /**
     * Searches only inside mRootView, which holds the content set through this class.
     */
    public View findViewById(int id) {
        return mRootView.findViewById(id);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Id 0 means no slide-in; the lookup runs after super.showAtLocation has shown the window.
        View bottom = mBottomLayoutId == 0 ? null : mRootView.findViewById(mBottomLayoutId);
        if (bottom != null) {
            // Y moves from 1 to 0 of the view's own height, so the view starts one full height
            // below its place and slides up over 250 ms.
            Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
            animation.setDuration(250);
            bottom.startAnimation(animation);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mRootView && mClickBgDismiss) {
            dismiss();
        }
    }

    /**
     * Empty hook for subclasses. The constructor registers this object as its own dismiss
     * listener, so another setOnDismissListener call replaces the hook.
     */
    @Override
    public void onDismiss() {
    }
}
