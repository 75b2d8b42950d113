// Stand-in for JD Kepler's KeplerApiManager: opens a JD page in the JD app when it is installed, else reports status 3 (no JD app).
package com.kepler.jd.login;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.sdk.bean.KelperTask;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

public class KeplerApiManager {
    private static final String JD_PACKAGE = "com.jingdong.app.mall";
    private static final KeplerApiManager WEB_VIEW_SERVICE = new KeplerApiManager();

    public static KeplerApiManager getWebViewService() {
        return WEB_VIEW_SERVICE;
    }

    public KelperTask openAppWebViewPage(Context context, String url, KeplerAttachParameter parameter,
                                         OpenAppAction action) {
        KelperTask task = new KelperTask();
        try {
            context.getPackageManager().getPackageInfo(JD_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            action.onStatus(OpenAppAction.OpenAppAction_result_NoJDAPP, "JD app not installed");
            return task;
        }
        action.onStatus(OpenAppAction.OpenAppAction_start, "");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(JD_PACKAGE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            action.onStatus(OpenAppAction.OpenAppAction_result_finish, "");
        } catch (ActivityNotFoundException e) {
            action.onStatus(2, "JD app could not open the page");
        }
        return task;
    }
}
