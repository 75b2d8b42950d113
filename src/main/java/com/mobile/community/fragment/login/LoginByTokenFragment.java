/*
 * Lets a user sign in by typing an access token, then runs a chain of requests where each response
 * in onResponseSuccess starts the next step. A non-empty token is stored on CommunityApplication
 * and a key request follows. The returned connect info is stored and the customer info is fetched.
 * The user info then decides between picking a community, loading the community's app config, or
 * leaving the screen. Each step writes shared state on CommunityApplication before the next
 * request starts, so the order of the chain must be kept.
 */
package com.mobile.community.fragment.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalvono.base.R;
import com.mobile.community.activity.MainNewActivity;
import com.mobile.community.activity.SelectCommunityActivity;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.bean.ad.AdReq;
import com.mobile.community.bean.ad.AdRes;
import com.mobile.community.bean.config.ConfigAppRes;
import com.mobile.community.bean.config.ConfigReq;
import com.mobile.community.bean.login.AuthorityConnect;
import com.mobile.community.bean.login.UserInfoReq;
import com.mobile.community.cache.ShoppingCartCommodity;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.TitleHeadLayout;

public class LoginByTokenFragment extends BaseNewFragment {
    /**
     * 创建一个新的实例 LoginByTokenFragment.
     */
    public LoginByTokenFragment() {
    }

    public static LoginByTokenFragment newInstance() {
        return new LoginByTokenFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.login_by_token_layout;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout headLayout) {
        super.initHeaderView(headLayout);
        headLayout.setTitleText("更换 Token");
        headLayout.hideRightImg();
    }

    /**
     * Bound in initContentViews and read each time the login button is tapped.
     */
    EditText et;

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);

        et = getView(R.id.et);
        final Button btn = getView(R.id.btn_login_token);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Surrounding spaces are trimmed, so input made only of spaces counts as empty and
                // shows the toast instead of storing a token.
                String trim = et.getText().toString().trim();
                if (StringUtils.isEmpty(trim)) {
                    ToastUtils.showShortToast(getActivity(), "请输入token");
                } else {
                    // The token is stored before getAuthorityConnect runs, so the key request is
                    // started only after the new token has been set.
                    CommunityApplication.setAccessToken(trim);
                    getAuthorityConnect();
                }
            }
        });
    }

    /**
     * Second step of the chain, called only from the AuthorityConnect branch; its UserInfo result
     * does the routing in onResponseSuccess.
     */
    private void getUserInfo() {
        UserInfoReq userInfoReq = new UserInfoReq();
        addYJLGsonRequest2QueueByTag(new YJLGsonRequest<UserInfo>("base.customerservice.getCustomerInfo", UserInfo.class, LoginByTokenFragment.this), "login_token", BaseNewFragment.LoadingUiType.DIALOGTOAST);
        startQueueRequests(true, "login_token");
    }

    /**
     * First step of the chain, started from the login button; its AuthorityConnect response leads
     * to getUserInfo.
     */
    private void getAuthorityConnect() {
        // 请求服务器获取秘钥
        addYJLGsonRequest2QueueByTag(new YJLGsonRequest<AuthorityConnect>("account.authority.getkey", AuthorityConnect.class, LoginByTokenFragment.this), "getkey", LoadingUiType.DIALOGTOAST);
        startQueueRequests(true, "getkey");
    }

    /**
     * Optional last step, run only when no config is held for the user's community. It queues an
     * ad request and a config request on the default queue and starts both together.
     * onResponseSuccess has no AdRes branch, so only the ConfigAppRes response moves the flow on.
     */
    private void getConfigInfo() {
        // 获取配置列表
        AdReq adReq = new AdReq();
        // Both the ad and config requests ask for the community of the user just stored.
        adReq.setCommunityId(CommunityApplication.getCommunityId());
        addYJLGsonRequest2DefaultQueue(new YJLGsonRequest<AdRes>(adReq.getMethod(), adReq, AdRes.class, this));
        ConfigReq configReq = new ConfigReq();
        configReq.setMethod("base.confAppService.findCommunityAppConf");
        configReq.setCommunityId(CommunityApplication.getCommunityId());
        // When a config is already held, its version number is sent with the request; with none,
        // the version is left unset.
        if (CommunityApplication.getConfigApp() != null) {
            configReq.setVersionNo(CommunityApplication.getConfigApp().getVersionNo());
        }
        YJLGsonRequest<ConfigAppRes> req = new YJLGsonRequest<ConfigAppRes>(configReq.getMethod(), configReq, ConfigAppRes.class, this);
        req.setParserKey("data");
        addYJLGsonRequest2DefaultQueue(req);
        startDefaultQueueRequests(true);
    }


    /**
     * super runs first, then the response type picks the step: AuthorityConnect starts the user
     * info request, UserInfo routes the user, and ConfigAppRes stores the config and leaves the
     * screen.
     */
    @Override
    public void onResponseSuccess(Object obj, boolean isUseCache, Object flagObj, Object tagObj) {
        super.onResponseSuccess(obj, isUseCache, flagObj, tagObj);
        if (obj instanceof AuthorityConnect) {
            // 设置秘钥
            AuthorityConnect connect = (AuthorityConnect) obj;
            CommunityApplication.setConnectInfo(connect);
            getUserInfo();
        } else if (obj instanceof UserInfo) {
            // 登录返回
            UserInfo userInfo = (UserInfo) obj;
            CommunityApplication.setUid(userInfo.getAccoutId());
            CommunityApplication.setUserInfo(userInfo);
            //设置推送的别名和标签
            CommunityApplication.setTagAndAlias2Jpush(userInfo);
            LogUtils.e("jimmy----------aaaaaaa-------1111");
            // A community id of zero or less sends the user to community selection and closes this
            // screen; no config is loaded in that case.
            if (userInfo.getCommunityId() <= 0) {
                SelectCommunityActivity.startActivity(getActivity(), true);
                getActivity().finish();
            } else {
                // The id is turned into a string key, for example 42 becomes "42", to ask whether
                // that community's config is already held; if so the config requests are skipped.
                if (CommunityApplication.getApplication().hasConfigAppInfo(userInfo.getCommunityId() + "")) {
                    LogUtils.e("jimmy-----------------1111");
                    // Clears the cart count, the same as the ConfigAppRes branch, so both exit
                    // paths behave alike.
                    ShoppingCartCommodity.getInstance().setGoodNumber(0);
                    // 判断是否是超时，如果超时重新回到登陆前界面。否则进去到首页
                    if (CommunityApplication.getApplication().isOverTime()) {
                        // The result is set before finish so the activity that started this one
                        // receives RESULT_OK; the over-time flag is then cleared, so the next
                        // successful login takes the main-screen branch.
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                        CommunityApplication.getApplication().setOverTime(false);
                        LogUtils.e("jimmy-----------------2222");
                    } else {
                        // Otherwise the main screen opens and this activity finishes, so it is
                        // removed from the back stack.
                        Intent intent = new Intent(getActivity(), MainNewActivity.class);
                        getActivity().startActivity(intent);
                        getActivity().finish();
                        LogUtils.e("jimmy-----------------3333");
                    }
                } else {
                    getConfigInfo();
                    LogUtils.e("jimmy----------aaaaaaa----cccccccccccccc---1111");
                }

            }
        } else if (obj instanceof ConfigAppRes) {
            ConfigAppRes apps = (ConfigAppRes) obj;
            // Stores the fetched config, then ends exactly like the held-config path above.
            CommunityApplication.setConfigApp(apps.getConfApp());
            // 登陆成功之后把购物车的数量清空
            ShoppingCartCommodity.getInstance().setGoodNumber(0);
            // 判断是否是超时，如果超时重新回到登陆前界面。否则进去到首页
            if (CommunityApplication.getApplication().isOverTime()) {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                CommunityApplication.getApplication().setOverTime(false);
            } else {
                Intent intent = new Intent(getActivity(), MainNewActivity.class);
                getActivity().startActivity(intent);
                getActivity().finish();
            }
        }
    }
}
