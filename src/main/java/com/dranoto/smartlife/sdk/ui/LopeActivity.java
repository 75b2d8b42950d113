/*
 * Sizes its window to fill the screen minus the status-bar strip and turns launching intents into
 * numbered messages for the SDK's MsgDispatcher. onCreate sends message 1101 and then handles the
 * first intent. Later intents arrive through onNewIntent and take the same handleIntent path. The
 * "action" int extra picks the message. A launcher MAIN intent without that extra counts as a
 * shortcut open, and unknown values close the activity. onDestroy posts message 2023.
 */
package com.dranoto.smartlife.sdk.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.dranoto.smartlife.sdk.log.SdkLogger;
import com.flyco.dialog.utils.StatusBarUtils;
import com.dranoto.smartlife.sdk.message.MsgDispatcher;
import com.dranoto.smartlife.sdk.controller.SdkCore;

import java.util.Set;

import net.neevek.android.lib.paginize.PageActivity;

/**
 * Hosts the SDK pages and registers itself in SdkCore.pageHolder. Its window sits below the
 * status bar.
 */
public class LopeActivity extends PageActivity {
    public static final String TAG = "LopeActivity";

    public static final String ACTION = "action";
    public static final String DATA = "data";

    /**
     * Values for the ACTION extra read in handleIntent; a missing extra or any other value
     * finishes the activity, unless the intent is a launcher start.
     */
    public static final int ACTION_SHOW_OPEN_LOCK = 1;
    public static final int ACTION_SHOW_WEB_VIEW = 2;
    public static final int ACTION_OPEN_LOCK_BY_SHORTCUT = 3;
    public static final int ACTION_CLOSE = 100;

    /**
     * Set from SdkCore in onCreate; onDestroy uses it, so it relies on onCreate having run.
     */
    private MsgDispatcher mMsgDispatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SdkLogger.tag(TAG).debug("onCreate");
        super.onCreate(savedInstanceState);

        DisplayMetrics dm = getResources().getDisplayMetrics();

        // 设置高度为除了状态栏高度以外的高度
        int statusBarHeight = StatusBarUtils.getHeight(this);
        // Shift down by statusBarHeight and shorten by the same amount. With a 1920 px screen and
        // 60, y=60 and height=1860, so the window still ends at the bottom.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.y = statusBarHeight;
        params.width = dm.widthPixels;
        params.height = dm.heightPixels - statusBarHeight;
        getWindow().setAttributes(params);

        // SdkCore has to be initialized before getInstance() on the next line.
        SdkCore.init(this);
        SdkCore.getInstance().pageHolder.activity = this;
        mMsgDispatcher = SdkCore.getInstance().msgDispatcher;

        // Sent before handleIntent, so it reaches the dispatcher ahead of any message the first
        // intent produces.
        mMsgDispatcher.send(1101);

        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        SdkLogger.tag(TAG).debug("onNewIntent. " + intent);
        super.onNewIntent(intent);

        handleIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SdkLogger.tag(TAG).debug("onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        SdkLogger.tag(TAG).debug("onResume");
        super.onResume();
    }

    @Override
    protected void onPause() {
        SdkLogger.tag(TAG).debug("onPause");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        SdkLogger.tag(TAG).debug("onDestroy");
        mMsgDispatcher.sendDelayed(2023, 0L);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void handleIntent(Intent intent) {
        // With no intent there is nothing to show, so the activity closes.
        if (intent == null) {
            finish();
            return;
        }

        String action = intent.getAction();
        Set<String> categories = intent.getCategories();

        int intentAction = intent.getIntExtra(ACTION, -1);
        Bundle extras = intent.getBundleExtra(DATA);

        // An explicit ACTION extra always wins. Only a MAIN intent with category LAUNCHER and no
        // extra becomes ACTION_OPEN_LOCK_BY_SHORTCUT.
        if (intentAction == -1 && Intent.ACTION_MAIN.equals(action)
                && categories != null && categories.contains(Intent.CATEGORY_LAUNCHER)) {
            /**
             * 从桌面快捷方式启动
             */
            intentAction = ACTION_OPEN_LOCK_BY_SHORTCUT;
        }

        switch (intentAction) {
            case ACTION_SHOW_WEB_VIEW: {
                // Precondition: the caller puts a DATA bundle holding "url" into the intent.
                String url = extras.getString("url");
                mMsgDispatcher.send(10001, 0, url);
                break;
            }

            case ACTION_OPEN_LOCK_BY_SHORTCUT: {
                // A shortcut launch turns off background dimming, keeps the keyboard hidden and
                // plays no transition animation.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                overridePendingTransition(0, 0);
                Rect sourceBounds = intent.getSourceBounds();
                // Without the launching icon's bounds, it falls back to message 2056, the same one
                // ACTION_SHOW_OPEN_LOCK sends.
                if (sourceBounds == null) {
                    mMsgDispatcher.sendDelayed(2056, 0L);
                    break;
                }

                // Passes the icon bounds as key_1 to key_4 in the order left, top, right, bottom.
                // For example, an icon at (100,200)-(244,344) gives key_1=100 and key_4=344.
                Bundle data = new Bundle();
                data.putInt("key_1", sourceBounds.left);
                data.putInt("key_2", sourceBounds.top);
                data.putInt("key_3", sourceBounds.right);
                data.putInt("key_4", sourceBounds.bottom);

                Message message = Message.obtain();
                message.what = 2057;
                message.setData(data);
                mMsgDispatcher.sendDelayed(message, 0L);
                break;
            }

            case ACTION_SHOW_OPEN_LOCK: {
                mMsgDispatcher.sendDelayed(2056, 0L);
                break;
            }

            // ACTION_CLOSE shares the default branch, so both simply finish.
            case ACTION_CLOSE:
            default: {
                finish();
                break;
            }
        }
    }
}
