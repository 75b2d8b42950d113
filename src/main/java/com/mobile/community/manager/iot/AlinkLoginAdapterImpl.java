/*
 * Connects the app's own account state to the Alink SDK's login adaptor. The SDK reads the
 * session, user id, nick name, avatar and login status from it, and each of these comes from
 * CommunityApplication's access token and UserInfo. AlinkSDKManager.init registers it as an
 * OnLoginListener, so it follows app login and logout and starts or ends the SDK session through
 * AlinkSDKRequestImpl. If login() is called with no token, it opens the app login screen and keeps
 * the SDK callback, which onLoginFailed later answers with code 400. If a token exists, login()
 * reports success at once.
 */
package com.mobile.community.manager.iot;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jalvono.library.BaseApplication;
import com.aliyun.alink.business.login.IAlinkLoginAdaptor;
import com.aliyun.alink.business.login.IAlinkLoginCallback;
import com.mobile.community.activity.UserLoginCenterTabActivity;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.manager.account.OnLoginListener;

public class AlinkLoginAdapterImpl implements IAlinkLoginAdaptor, OnLoginListener {
    private static final String TAG = AlinkSDKManager.class.getSimpleName();
    private static final String ACCOUNT_TYPE = "aliving";
    /**
     * Holds the callback from the most recent login() or logout() call. Only onLoginFailed reports
     * to it; onLoginSuccess starts the SDK login instead of calling it.
     */
    private IAlinkLoginCallback mIAlinkLoginCallback;

    @Override
    public void onLoginSuccess() {
        // Starts the SDK login with no listener after the app login succeeds. The success handler
        // in AlinkSDKRequestImpl then reloads the cached device and gateway lists.
        AlinkSDKManager.getInstance().getAliknkSDKRequest().login(BaseApplication.getApplication(), null);
    }

    @Override
    public void onLoginFailed() {
        if (mIAlinkLoginCallback != null) {
            mIAlinkLoginCallback.onFailure(400, "登录失败");
        }
    }

    @Override
    public void onLogout() {
        // Ends the SDK session with no listener, to follow the app logout.
        AlinkSDKManager.getInstance().getAliknkSDKRequest().logout(BaseApplication.getApplication(), null);
    }


    @Override
    public void login(Context context, IAlinkLoginCallback iAlinkLoginCallback) {
        this.mIAlinkLoginCallback = iAlinkLoginCallback;
        // A null access token means the app user is not logged in, so the login screen is opened
        // and the SDK callback is kept in the field instead of being answered here.
        if (CommunityApplication.getAccessToken() == null) {
            Intent intent = new Intent(context, UserLoginCenterTabActivity.class);
            // This flag is needed because Android requires FLAG_ACTIVITY_NEW_TASK to start an
            // activity from a Context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            iAlinkLoginCallback.onSuccess();
        }
    }

    @Override
    public void logout(Context context, IAlinkLoginCallback iAlinkLoginCallback) {
        this.mIAlinkLoginCallback = iAlinkLoginCallback;
        // Reports success only when the app already has no token. If a token exists, the callback
        // is stored but not called here.
        if (CommunityApplication.getAccessToken() == null) {
            iAlinkLoginCallback.onSuccess();
        }
    }

    @Override
    public String getSessionID() {
        // The app access token also serves as the SDK session id, so getSessionID and isLogin
        // always agree: a non-null token means logged in.
        return CommunityApplication.getAccessToken();
    }

    @Override
    public String getUserID() {
        // Returns null when no UserInfo is stored; getNickName and getAvatarUrl follow the same
        // rule.
        UserInfo userInfo = CommunityApplication.getUserInfo();
        if (userInfo != null) {
            return userInfo.getAccoutId();
        }
        return null;
    }

    @Override
    public String getNickName() {
        UserInfo userInfo = CommunityApplication.getUserInfo();
        if (userInfo != null) {
            return userInfo.getNickname();
        }
        return null;
    }

    @Override
    public String getAvatarUrl() {
        UserInfo userInfo = CommunityApplication.getUserInfo();
        if (userInfo != null) {
            return userInfo.getPortrait();
        }
        return null;
    }

    @Override
    public boolean isLogin() {
        return CommunityApplication.getAccessToken() != null;
    }

    @Override
    public void setInitResultCallback(IAlinkLoginCallback iAlinkLoginCallback) {

    }

    @Override
    public void refreshSession(Context context, int i, IAlinkLoginCallback iAlinkLoginCallback) {
        // Logs at error level and answers success synchronously, without contacting any server.
        Log.e(TAG, "refreshSession");
        iAlinkLoginCallback.onSuccess();
    }

    @Override
    public String getAccountType() {
        return ACCOUNT_TYPE;
    }

}
