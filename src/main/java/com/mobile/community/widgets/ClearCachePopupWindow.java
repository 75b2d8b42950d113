/*
 * Popup that reports the app's cache size and clears the cache on request. Both jobs run on a
 * thread-pool task, and results come back through a handler. Callers start with calcCacheSize,
 * which computes and formats the size off the main thread; the handler then shows the popup at the
 * bottom of the anchor's window with that size. The clear button queues the clearing task with a
 * centered progress bar, and on completion the handler hides the bar, dismisses the popup and
 * toasts the cleared amount. Busy flags, raised by the tasks and lowered by the handler, turn
 * repeated requests into a toast while they are set.
 */
package com.mobile.community.widgets;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.threadpool.ThreadPoolFactory;
import com.mobile.community.threadpool.interfaces.IThreadPoolManager;
import com.mobile.community.threadpool.manager.ThreadTaskObject;
import com.mobile.community.utils.CacheUtils;
import com.mobile.community.utils.FileUtils;
import com.mobile.community.utils.ToastUtils;

/**
 * 清理缓存popupWindow
 */
public class ClearCachePopupWindow extends CommonPopupWindow {
    private static final int MSG_CALC_CACHE_SIZE = 16;
    private static final int MSG_CLEAR_CACHE = MSG_CALC_CACHE_SIZE + 1;

    private View mAnchorView;
    private TextView mPopupCacheSizeTv;
    private TextView mPopupClearCacheTv;
    private TextView mPopupCancelTv;
    private ProgressBar mCalcSizeProgressBar;
    private ProgressBar mProgressBar;

    private boolean mIsCalculatingCache;
    private boolean mIsCleaningCache;
    // 缓存大小，默认为0
    private String mCacheSizeString = "0MB";

    private IThreadPoolManager mThreadPoolManager;

    public ClearCachePopupWindow(Activity context, View anchorView) {
        super(context);
        mAnchorView = anchorView;
        init();
    }

    private void init() {
        super.setContentView(R.layout.popup_clear_cache);
        super.setBottomLayoutId(R.id.popup_clear_cache_root);

        mPopupCacheSizeTv = (TextView) findViewById(R.id.popup_clear_cache_textview_size);
        mPopupClearCacheTv = (TextView) findViewById(R.id.popup_clear_cache_textview_clear);
        mPopupCancelTv = (TextView) findViewById(R.id.popup_clear_cache_textview_cancel);

        mPopupClearCacheTv.setOnClickListener(this);
        mPopupCancelTv.setOnClickListener(this);

        mThreadPoolManager = ThreadPoolFactory.getThreadPoolManager();
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
        // 初始化进度条
        mProgressBar = (ProgressBar) LayoutInflater.from(mContext).inflate(R.layout.clear_cache_progress_bar, null);
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The bar is added to the root with RelativeLayout rules that center it in the parent.
        progressParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mRootView.addView(mProgressBar, progressParams);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Hiding the bar on every dismissal resets it for the next time the popup is shown.
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.popup_clear_cache_textview_clear) {
            // 清理缓存
            clearCache();
        } else if (id == R.id.popup_clear_cache_textview_cancel) {
            // 取消按钮点击
            dismiss();
        }
    }

    /**
     * 清理缓存
     */
    private void clearCache() {
        if (mIsCleaningCache) {
            ToastUtils.showShortToast(mContext, "正在清理，请稍候");
        } else {
            mProgressBar.setVisibility(View.VISIBLE);
            mThreadPoolManager.addTask(mClearCacheTask);
        }
    }

    /**
     * 计算缓存大小
     *
     * @param progressBar 显示大小时的加载框
     */
    public void calcCacheSize(ProgressBar progressBar) {
        // The bar is stored before the busy check, so a call rejected while busy still replaces
        // the bar that the handler will later hide.
        mCalcSizeProgressBar = progressBar;
        if (mIsCalculatingCache) {
            ToastUtils.showShortToast(mContext, "正在计算缓存大小，请稍候");
        } else {
            if (null != mCalcSizeProgressBar) {
                // 显示缓存计算ProgressBar
                mCalcSizeProgressBar.setVisibility(View.VISIBLE);
            }
            mThreadPoolManager.addTask(mCalcCacheSizeTask);
        }
    }

    /**
     * A Handler built with no arguments binds to the looper of the thread that creates this popup,
     * normally the main thread, so handleMessage can update views.
     */
    private Handler mClearCacheHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CALC_CACHE_SIZE:
                    // 缓存计算结束
                    mIsCalculatingCache = false;
                    if (null != mCalcSizeProgressBar) {
                        // 隐藏加载框
                        mCalcSizeProgressBar.setVisibility(View.GONE);
                    }
                    // The popup appears only once the size is known; calcCacheSize is therefore
                    // the entry point for showing it.
                    showAtLocation(mAnchorView, Gravity.BOTTOM, 0, 0);
                    mPopupCacheSizeTv.setText("缓存文件大小为" + mCacheSizeString + "，确定是否清空？");
                    break;
                case MSG_CLEAR_CACHE:
                    // 清理缓存结束
                    mIsCleaningCache = false;
                    mPopupClearCacheTv.setClickable(true);
                    mProgressBar.setVisibility(View.GONE);
                    dismiss();
                    // The amount shown is mCacheSizeString from the last calculation.
                    ToastUtils.showSuccessToast(mContext, "成功清理" + mCacheSizeString + "缓存");
                    break;
            }
        }
    };

    private ThreadTaskObject mCalcCacheSizeTask = new ThreadTaskObject() {
        @Override
        public void run() {
            // The busy flag is raised on the pool thread when the task starts running, not when it
            // is queued.
            mIsCalculatingCache = true;
            // The size string is written on the pool thread and read by the handler only after
            // this task's message arrives.
            mCacheSizeString = FileUtils.formatFileSize(CacheUtils.getTotalCacheSize(mContext));
            mClearCacheHandler.sendMessage(mClearCacheHandler.obtainMessage(MSG_CALC_CACHE_SIZE));
        }
    };

    private ThreadTaskObject mClearCacheTask = new ThreadTaskObject() {
        @Override
        public void run() {
            mIsCleaningCache = true;
            // Clears on the pool thread; the handler message is sent only after clearAllCache
            // returns.
            CacheUtils.clearAllCache(mContext);
            mClearCacheHandler.sendMessage(mClearCacheHandler.obtainMessage(MSG_CLEAR_CACHE));
        }
    };

}
