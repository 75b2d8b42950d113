/*
 * Provides the shared success path for login screens. It marks the user as logged in, makes it the
 * current user and stores it in the database, and copies its community fields into the HTTP
 * request cache. It then posts a global login event and opens the main route.
 */
package com.jalvono.account.viewmodel;

import com.jalvono.database.greendao.UserManager;
import com.jalvono.database.model.User;
import com.jalvono.eventbus.EventBusManager;
import com.jalvono.eventbus.EventMessage;
import com.jalvono.http.HttpRequestCache;
import com.jalvono.library.viewmodel.LoadingDialogViewModel;
import com.alibaba.android.arouter.launcher.ARouter;

public class BaseLoginViewModel extends LoadingDialogViewModel {

    /**
     * This method changes the User object passed in, so the caller's instance afterwards carries
     * the login flag, type and time.
     */
    public void onLoginSuccess(User user) {
        user.setLogin(true); // 标志成功登录
        // The login type is set to 0 on every call.
        user.setLoginType(0);
        user.setLoginTime(System.currentTimeMillis()); // 记录登录成功的时间
        // The user becomes current and is saved before the event is posted, so handlers of the
        // event can already read the current user and the stored record.
        UserManager.getInstance().setUser(user); // 设置当前登录的用户
        UserManager.getInstance().insertIfNotExits(user); // 将登录成功的用户保存到数据库
        // 保存全局用户信息
        HttpRequestCache.getInstance().setCommunityId(user.getCommunityId());
        // The community ID and name are cached before navigation, so the main screen's requests
        // can use them.
        HttpRequestCache.getInstance().setCommunityName(user.getCommunityName());
        // 发送项目内全局通知
        EventBusManager.getInstance().post(new EventMessage<User>("from_account_login_success_to_all", user));
        // 跳转到主界面
        ARouter.getInstance().build("/main/main").navigation();
    }
}
