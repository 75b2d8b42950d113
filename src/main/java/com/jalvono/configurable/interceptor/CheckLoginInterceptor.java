/*
 * Guards a configured function behind login. When the user manager reports no logged-in user, it
 * routes to the login page and stops the chain. Otherwise it hands the call to the next step of
 * the invocation.
 */
package com.jalvono.configurable.interceptor;

import android.content.Context;
import android.content.Intent;

import com.jalvono.configurable.core.ActionInvocation;
import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.database.greendao.UserManager;
import com.jalvono.utils.LogUtils;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * @describe 检查登录
 */
public class CheckLoginInterceptor implements Interceptor {

    @Override
    public boolean doInterceptor(ActionInvocation actionInvocation, Context context, ConfigFunction configFunction, Intent intent) {
        LogUtils.d("Interceptor", "CheckNullInterceptor.doInterceptor()");
        //检查登录状态
        if (!UserManager.getInstance().isLogin()) {
            // Together the two flags start login as the root of a fresh task and clear the
            // existing back stack. NEW_TASK is also what allows the navigation to start from a
            // context that is not an activity.
            ARouter.getInstance()
                    .build("/account/login")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .navigation(context);
            // Returning true marks the action as consumed, so no later interceptor runs.
            return true;
        }
        return actionInvocation.onNext(context, configFunction, intent);
    }

}
