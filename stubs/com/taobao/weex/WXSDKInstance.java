// Stand-in for Weex's WXSDKInstance, one rendered page: there is no JavaScript engine in this build, so every render
// ends in onException with code "-1".
package com.taobao.weex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.taobao.weex.common.WXRenderStrategy;

import java.util.Map;

public class WXSDKInstance {
    public static final String ERR_NO_ENGINE = "-1";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IWXRenderListener renderListener;
    private boolean destroyed;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public Context getUIContext() {
        return context;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        this.renderListener = listener;
    }

    public void render(String pageName, String template, Map<String, Object> options, String jsonInitData,
                       WXRenderStrategy strategy) {
        render(pageName, template, options, jsonInitData, -1, -1, strategy);
    }

    public void render(String pageName, String template, Map<String, Object> options, String jsonInitData,
                       int width, int height, WXRenderStrategy strategy) {
        // Renders nothing and posts onException with code "-1" to the main thread. Weex instead
        // runs the template and reports onViewCreated and onRenderSuccess.
        failRender("Weex engine not available; page " + pageName + " not rendered");
    }

    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonInitData,
                            int width, int height, WXRenderStrategy strategy) {
        failRender("Weex engine not available; " + url + " not rendered");
    }

    private void failRender(final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && renderListener != null) {
                    renderListener.onException(WXSDKInstance.this, ERR_NO_ENGINE, message);
                }
            }
        });
    }

    public boolean isDestroy() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
        renderListener = null;
        handler.removeCallbacksAndMessages(null);
    }

    public void onActivityStart() {
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityStop() {
    }

    public void onActivityDestroy() {
        destroy();
    }

    public boolean onActivityBack() {
        return false;
    }
}
