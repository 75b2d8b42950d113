/*
 * Base for dialogs whose content is a data-binding layout chosen by a subclass, with optional view
 * animations on showing and dismissing. onCreate sizes the window, loads the enter and exit
 * animations, inflates the layout into mBinding and then calls onInit, so subclasses can use
 * mBinding from onInit onward. show plays the enter animation on the root view. dismiss plays the
 * exit animation and closes the window only when it ends, or closes at once when there is none.
 */
package com.jalvono.library.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;

public abstract class BaseDialog<B extends ViewDataBinding> extends Dialog {
    /**
     * Null until onCreate runs, which the framework does on the first show.
     */
    protected B mBinding;
    private Animation mEnterAnim;
    private Animation mExitAnim;

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 对Dialog基本的样式进行设置
     * 子类也可以重写本方法，在方法的第一行调用super.onWindowSetting()方法
     */
    protected void onWindowSetting() {
        Window window = getWindow();
        //消除白边
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Window animations are turned off, so the view animations from getEnterAnim and
        // getExitAnim are the only ones played.
        window.setWindowAnimations(0);
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window setup runs ahead of super.onCreate and setContentView.
        onWindowSetting();//设置
        super.onCreate(savedInstanceState);
        mEnterAnim = getEnterAnim();
        mExitAnim = getExitAnim();
        // Only the exit animation gets a listener, since the real dismiss waits for its end.
        if (mExitAnim != null) {
            mExitAnim.setAnimationListener(mExitAnimListener);
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with no parent; the root becomes the dialog's content view.
        mBinding = DataBindingUtil.inflate(inflater, getLayoutResId(), null, false);
        setContentView(mBinding.getRoot());
        onInit();
    }

    @LayoutRes
    protected abstract int getLayoutResId();

    /**
     * Returning null from either method means no animation for that step. A null exit animation
     * makes dismiss close the window at once.
     */
    protected abstract Animation getEnterAnim();

    protected abstract Animation getExitAnim();

    /**
     * 判断当前Dialog所在的Activity是否已经被销毁了
     */
    protected boolean isActivityFinishing() {
        Context context = getContext();
        // A context that is not an Activity gives false, so show goes ahead.
        return context instanceof Activity && ((Activity) context).isFinishing();
    }

    @Override
    public void show() {
        if (isActivityFinishing()) {
            return;
        }
        if (!isShowing()) {
            // super.show runs onCreate the first time, which builds mBinding and loads mEnterAnim,
            // so both are read only after this call.
            super.show();
            // Stops any animation still running from an earlier show or dismiss before the enter
            // animation starts.
            cancelAnimation();
            if (mEnterAnim != null) {
                mBinding.getRoot().startAnimation(mEnterAnim);
            }
        }
    }

    @Override
    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        cancelAnimation();
        if (mExitAnim != null) {
            // The window stays up while the exit animation plays; the listener below closes it
            // when the animation ends.
            mBinding.getRoot().startAnimation(mExitAnim);
        } else {
            super.dismiss();
        }
    }

    private void cancelAnimation() {
        if (mExitAnim != null) {
            mExitAnim.cancel();
        }
        if (mEnterAnim != null) {
            mEnterAnim.cancel();
        }
    }

    private Animation.AnimationListener mExitAnimListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The close is posted to the root view's queue rather than run inside the animation
            // callback. BaseDialog.super.dismiss skips this class's override, so the exit
            // animation is not started a second time.
            mBinding.getRoot().post(new Runnable() {
                @Override
                public void run() {
                    BaseDialog.super.dismiss();
                }
            });
        }
    };

    /**
     * Called at the end of onCreate, once mBinding holds the inflated layout.
     */
    protected abstract void onInit();
}
