/*
 * Detects the soft keyboard appearing or disappearing by checking the window's visible display
 * height on each global layout pass and reporting any change larger than 200 pixels to a listener.
 * The first pass only records a baseline height; later passes compare against that baseline and
 * update it when they report. The static setListener helpers build a manager for an activity's
 * window and attach the listener in one call.
 */
package com.jalvono.utils.manager;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

public class KeyBoardManager {
    /**
     * 视图可见高度
     */
    int rootViewVisibleHeight;
    private View rootView;

    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    public KeyBoardManager(Window window) {

        try {
            // If the window is null, the resulting exception is caught below and no layout
            // listener is registered.
            rootView = window.getDecorView();
            // 监听视图树中全局布局发生改变或者视图树中的某个视图的可视状态发生改变
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect r = new Rect();
                    //获取当前界面可视部分
                    rootView.getWindowVisibleDisplayFrame(r);
                    //获取可视部分的高度
                    int screenHeight = r.height();

                    // The first pass only records the baseline, so nothing is reported for it.
                    if (rootViewVisibleHeight == 0) {
                        rootViewVisibleHeight = screenHeight;
                        return;
                    }

                    //rootView视图可见高度没有变化，可以不做键盘变化处理
                    if (rootViewVisibleHeight == screenHeight) {
                        return;
                    }

                    // Example: with a baseline of 1920 and a new height of 1100, the difference is
                    // 820, so keyBoardShow(820) fires and 1100 becomes the new baseline.
                    if (rootViewVisibleHeight - screenHeight > 200) {
                        // The listener may still be null because it is set after construction; the
                        // baseline is updated regardless.
                        if (onSoftKeyBoardChangeListener != null) {
                            onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - screenHeight);
                        }
                        rootViewVisibleHeight = screenHeight;
                        return;
                    }
                    // Example: going back from 1100 to 1920 fires keyBoardHide(820). A change of
                    // 200 or less leaves the baseline as it was.
                    if (screenHeight - rootViewVisibleHeight > 200) {
                        if (onSoftKeyBoardChangeListener != null) {
                            onSoftKeyBoardChangeListener.keyBoardHide(screenHeight - rootViewVisibleHeight);
                        }
                        rootViewVisibleHeight = screenHeight;
                        return;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //设置监听器
    public void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
        onSoftKeyBoardChangeListener = listener;
    }

    //设置监听回调
    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    /**
     * A null activity is ignored.
     */
    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        if (activity == null) return;
        new KeyBoardManager(activity.getWindow()).setOnSoftKeyBoardChangeListener(onSoftKeyBoardChangeListener);
    }

    /**
     * Same behaviour as the Activity overload; Java chooses this overload for FragmentActivity
     * arguments because it is the more specific type.
     */
    public static void setListener(FragmentActivity activity, OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        if (activity == null) return;
        new KeyBoardManager(activity.getWindow()).setOnSoftKeyBoardChangeListener(onSoftKeyBoardChangeListener);
    }
}
