/*
 * Gates a configured action on login and household certification before letting the invocation
 * continue. The function's params are parsed as a JSON object of strings, and the checks apply
 * only when "skey0" equals "1". In that case a logged-out user is sent to the login route, and a
 * logged-in but uncertified user is shown a certification dialog. Every other case, including
 * empty or unparseable params, falls through to actionInvocation.onNext, whose result is returned.
 */
package com.jalvono.configurable.interceptor;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalvono.configurable.core.ActionInvocation;
import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.configurable.view.CertificationDialog;
import com.jalvono.database.greendao.UserManager;
import com.jalvono.http.HttpRequestCache;
import com.jalvono.utils.LogUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UserCertificationInterceptor implements Interceptor {
    @Override
    public boolean doInterceptor(ActionInvocation actionInvocation, Context context, ConfigFunction data, Intent intent) {
        String param = data.getParams();
        Map<String, String> map = null;
        if ( !TextUtils.isEmpty(param)) {
            Gson gson = new Gson();
            try {
                map = gson.fromJson(param, new TypeToken<Map<String, String>>() {}.getType());
            } catch (Exception e) {
                LogUtils.e("Configurable", "parser server param json error " + param);
                e.printStackTrace();
            }
        }
        if (null != map) {
            String skey0 = map.get("skey0");
            if ( !TextUtils.isEmpty(skey0)) {
                if ("1".equals(skey0)) {
                    // Login is checked first, and certification is only consulted for a logged-in
                    // user.
                    if ( !UserManager.getInstance().isLogin()) {
                        //jump to login
                        ARouter.getInstance().build("/account/login").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
                        return true;
                    } else {
                        //judge the user if household certification
                        if ( !UserManager.getInstance().isHouseholdCertification()) {
                            showCertificationDialog(context);
                            return true;
                        }
                    }
                }
            }
        }
        return actionInvocation.onNext(context, data, intent);
    }

    /**
     * The dialog can be dismissed by back press or outside touch, and cancelling runs nothing, so
     * the original action is not resumed.
     */
    private void showCertificationDialog(Context context) {
        CertificationDialog dialog = new CertificationDialog(context);
        dialog.setOnCertificationClickListener(new CertificationDialog.OnCertificationClickListener() {
            @Override
            public void onSureClick() {
                umEvent(context);
                //push to certification page
                ARouter.getInstance().build("/baseLib/household_authentication").navigation();
            }

            @Override
            public void onCancelClick() {

            }
        });

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Records the analytics event with the current community id and name just before the
     * certification page is opened.
     */
    private void umEvent(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("community_id", String.valueOf(HttpRequestCache.getInstance().getCommunityId()));
        map.put("community_name", HttpRequestCache.getInstance().getCommunityName());
        MobclickAgent.onEvent(context, "YGJ_ZHRZ_0", map);
    }
}
