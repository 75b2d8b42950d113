/*
 * Shows a one-time disclaimer before a configured function runs. The function's params string is
 * read as a JSON object of strings. When it holds a non-empty "skey1" message and the per-function
 * flag in shared preferences is unset or true, a dialog is shown and the rest of the chain waits
 * for the dialog's confirm button. Confirming clears the flag, so later clicks on the same
 * function code skip the dialog.
 */
package com.jalvono.configurable.interceptor;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalvono.aptapi.cacheable.Cacheable;
import com.jalvono.cache.CacheManager;
import com.jalvono.configurable.core.ActionInvocation;
import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.configurable.view.DisclaimerDialog;
import com.jalvono.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * @describe 免责声明弹窗的拦截器
 */
public class DisclaimerInterceptor implements Interceptor {

    @Override
    public boolean doInterceptor(final ActionInvocation actionInvocation, final Context context, final ConfigFunction configFunction, final Intent intent) {
        LogUtils.d("Interceptor", "DisclaimerInterceptor.doInterceptor()");
        String params = configFunction.getParams();
        Map<String, String> param = null;
        if (!TextUtils.isEmpty(params)) {
            try {
                // The anonymous TypeToken subclass keeps the generic Map<String, String> type at
                // runtime, so Gson builds a map of strings.
                Type type = new TypeToken<Map<String, String>>() {
                }.getType();
                param = new Gson().fromJson(params, type);
            } catch (Exception e) {
                LogUtils.e("Configurable", "parser server param json error " + params);
                e.printStackTrace();
            }

        }
        if (param != null) {
            String disclaimerMsg = param.get("skey1");
            if (!TextUtils.isEmpty(disclaimerMsg)) {
                // The flag is keyed by the function code and defaults to true, so a code that was
                // never confirmed shows the dialog.
                if (CacheManager.getInstance().getBoolean(Cacheable.CACHETYPE.SHARE_PREFS, configFunction.getFuncCode(), true)) {
                    DisclaimerDialog disclaimerDialog = new DisclaimerDialog(context, disclaimerMsg);
                    disclaimerDialog.setOnDisclaimerClickListener(new DisclaimerDialog.OnDisclaimerClickListener() {
                        @Override
                        public void onSureClick() {
                            // The flag is written before the chain continues. The onNext result is
                            // dropped because this callback runs after doInterceptor has already
                            // returned.
                            CacheManager.getInstance().putBoolean(Cacheable.CACHETYPE.SHARE_PREFS, configFunction.getFuncCode(), false);
                            actionInvocation.onNext(context, configFunction, intent);
                        }
                    });
                    disclaimerDialog.setCancelable(true);
                    disclaimerDialog.setCanceledOnTouchOutside(true);
                    disclaimerDialog.show();
                    // Returns at once as consumed. If the user cancels or taps outside, onNext is
                    // never called and the flag stays set, so the dialog appears again on the next
                    // click.
                    return true;
                }
            }
        }
        return actionInvocation.onNext(context, configFunction, intent);
    }

}
